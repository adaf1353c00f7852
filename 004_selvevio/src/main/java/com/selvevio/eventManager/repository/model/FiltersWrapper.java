/*
 * Carries the filter values of an events or alarms query as one object. Most filters are public
 * fields that also get Lombok accessors, and clone gives a copy to vary.
 */
package com.selvevio.eventManager.repository.model;

import com.selvevio.smartOffice.model.smartOfficeModel.DeviceNode;
import com.selvevio.smartOffice.model.smartOfficeModel.RoomNode;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** The filters of an events/alarms query of the alarms and events center and its charts. */
@Getter
@Setter
public class FiltersWrapper implements Cloneable {
	public Date from;
	public Date to;
	public Long[] severity;
	public Integer[] relevance;
	public Integer[] source;
	public Integer[] acknowledge;
	public Integer[] eventsTypes;
	public List<Long> rulesIds;
	private List<Long> dpsIds;
	public String[] dpClassesNames;
	public Long[] categories;
	public String chartCategoryKey;
	private boolean amountsOnly;
	private SmartOfficeNode selectedNode;
	private List<String> srcIds;
	/**
	 * The constructor does not set srcId, showUnassigned, rooms or devices, so they stay null or
	 * false until their setters run.
	 */
	private String srcId;
	private boolean showUnassigned;
	private RoomNode[] rooms;
	private DeviceNode[] devices;

	public FiltersWrapper(Date from, Date to, Long[] severity, Integer[] relevance, Integer[] source, Integer[] acknowledge, Integer[] eventsTypes,
			List<Long> rulesIds, List<Long> dpsIds, String[] dpClassesNames, Long[] categories, String chartCategoryKey, boolean amountsOnly,
			SmartOfficeNode selectedNode, List<String> srcIds) {
		this.from = from;
		this.to = to;
		this.severity = severity;
		this.relevance = relevance;
		this.source = source;
		this.acknowledge = acknowledge;
		this.eventsTypes = eventsTypes;
		this.rulesIds = rulesIds;
		this.dpsIds = dpsIds;
		this.dpClassesNames = dpClassesNames;
		this.categories = categories;
		this.chartCategoryKey = chartCategoryKey;
		this.amountsOnly = amountsOnly;
		this.selectedNode = selectedNode;
		this.srcIds = srcIds;
	}

	@Override
	public FiltersWrapper clone() throws CloneNotSupportedException {
		// Object.clone copies only references, so the arrays, lists and selected node are shared
		// with the original. Replace a field rather than change it in place to keep the original
		// intact.
		return (FiltersWrapper) super.clone();
	}
}
