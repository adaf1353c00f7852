/*
 * JPA entity in the APP schema for one global summary chart; its id is generated by the database,
 * and its data point definitions are loaded together with it.
 */
package com.selvevio.smartOfficeWeb.model.chart.global;

import com.selvevio.client_server.server.restApi.model.sbm.tree.FolderCategory;
import com.selvevio.client_server.server.restApi.model.sbm.tree.RoomAutomationPallett;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointDefinition;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * Chart summing up one data point class over a node (e.g. the power consumption of a building); its
 * values are collected hourly into the GlobalHistory table.
 */
@Entity
@Table(schema = "APP")
@NamedQueries({
		// Used by ChartsEntityController; the list query returns the charts in id order.
		@NamedQuery(name = "getGlobalSummaryChartsObject", query = "select c from GlobalSummaryChart c order by c.globalSummaryChartID"),
		@NamedQuery(name = "getGlobalSummaryChartObject", query = "select c from GlobalSummaryChart c where c.globalSummaryChartID = :id") })
@Getter
@Setter
public class GlobalSummaryChart {

	// Filled by the database's identity column when the chart is persisted.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long globalSummaryChartID;

	private String name;
	private String version;
	// GlobalDataExecutor compares this with the name of each data point's class to pick the data
	// points.
	private String chartClass;
	private String chartType;
	private String userName;
	private boolean predefinedChart;

	// Stored as the constant's name, so reordering the enum keeps stored rows readable.
	@Enumerated(EnumType.STRING)
	private FolderCategory folderCategory;

	@Enumerated(EnumType.STRING)
	private RoomAutomationPallett pallett;

	// Node id that GlobalDataExecutor looks up to find the data points to summarize.
	private int pallettDataId;

	// Eager fetching loads the definitions with the chart, so reading them needs no further query.
	@ElementCollection(fetch = FetchType.EAGER)
	private List<DataPointDefinition> definitionsDps = new ArrayList<>();
}
