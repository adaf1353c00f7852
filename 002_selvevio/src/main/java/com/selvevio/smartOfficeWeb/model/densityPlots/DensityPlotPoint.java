/*
 * Persists one marker on a density plot, placed at px and py and tied to a data point by dpId, and
 * renders it as a Jackson tree. The point owns the foreign key to its plot. Serialization resolves
 * dpId through the SmartOfficeModelController singleton so it can embed that data point's JSON.
 */
package com.selvevio.smartOfficeWeb.model.densityPlots;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity
public class DensityPlotPoint {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long densityPlotPointId;

	/**
	 * Owning side of the plot relation. parent_density_plot_id is written from this field, so it
	 * must be set for the point to show up in the plot's list. nullable allows a point with no
	 * plot.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "parent_density_plot_id", nullable=true)
	private DensityPlot parentDensityPlot;

	/**
	 * Coordinates are stored as strings and serialized unchanged.
	 */
	private String px;

	private String py;

	/**
	 * Holds only the id; the data point itself is looked up when serializing.
	 */
	private Long dpId;

	private int pointRadius;

	public DensityPlotPoint() {
		super();
	}

	public Long getDensityPlotPointId() {
		return densityPlotPointId;
	}

	public void setDensityPlotPointId(Long densityPlotPointId) {
		this.densityPlotPointId = densityPlotPointId;
	}

	public String getPx() {
		return px;
	}

	public void setPx(String px) {
		this.px = px;
	}

	public String getPy() {
		return py;
	}

	public void setPy(String py) {
		this.py = py;
	}

	public Long getDpId() {
		return dpId;
	}

	public void setDpId(Long dpId) {
		this.dpId = dpId;
	}

	public int getPointRadius() {
		return pointRadius;
	}

	public void setPointRadius(int pointRadius) {
		this.pointRadius = pointRadius;
	}

	public DensityPlot getParentDensityPlot() {
		return parentDensityPlot;
	}

	public void setParentDensityPlot(DensityPlot parentDensityPlot) {
		this.parentDensityPlot = parentDensityPlot;
	}

	/**
	 * A null id or dpId is written as JSON null. The dp key is added only when the lookup finds a
	 * data point, and the same mapper builds that node. Any exception is logged and null is
	 * returned, which the plot's serializer then stores as a null array entry.
	 */
	@JsonIgnore
	public ObjectNode getAsJsonObject(ObjectMapper mapper) {

		try {
			if (mapper == null) {
				mapper = new ObjectMapper();
			}
			ObjectNode jsonObject = mapper.createObjectNode();
			jsonObject.put("id", densityPlotPointId);
			jsonObject.put("px", px);
			jsonObject.put("py", py);
			jsonObject.put("dpId", dpId);
			jsonObject.put("pointRadius", pointRadius);

			DataPoint dp = SmartOfficeModelController.getSmartOfficeModelController().findDataPointById(dpId);
			if (dp != null) {
				jsonObject.set("dp", dp.getAsJsonNodeObject(mapper));
			}

			return jsonObject;

		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		return null;

	}
}
