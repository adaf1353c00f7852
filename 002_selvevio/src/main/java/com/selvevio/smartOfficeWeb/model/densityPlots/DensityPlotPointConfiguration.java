/*
 * Holds a plot's display settings as an embeddable value whose fields become columns of the owning
 * entity's table. They cover three color and gradient offset pairs, a radius, a point scale, and a
 * width and height. DensityPlot reads them through the getters when it builds its JSON,
 * substituting its own fallbacks only when no configuration object exists.
 */
package com.selvevio.smartOfficeWeb.model.densityPlots;

import javax.persistence.Embeddable;

@Embeddable
public class DensityPlotPointConfiguration {

	private String fColor;
	/**
	 * These are primitives, so an unset offset reads as 0.0 here, not the 0.9, 0.5 or 0.1 that
	 * DensityPlot uses only when the whole configuration is missing.
	 */
	private float fGradientOffset;
	private String sColor;
	private float sGradientOffset;
	private String tColor;
	private float tGradientOffset;
	private int radius;

	/**
	 * Free-form text such as "100%". When it is null, DensityPlot writes "100%" instead.
	 */
	private String width;
	private String height;
	private int scalePoint;

	public int getScalePoint() {
		return scalePoint;
	}

	public void setScalePoint(int scalePoint) {
		this.scalePoint = scalePoint;
	}

	public String getfColor() {
		return fColor;
	}

	public void setfColor(String fColor) {
		this.fColor = fColor;
	}

	public String getsColor() {
		return sColor;
	}

	public void setsColor(String sColor) {
		this.sColor = sColor;
	}

	public String gettColor() {
		return tColor;
	}

	public void settColor(String tColor) {
		this.tColor = tColor;
	}

	public int getRadius() {
		return radius;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public float getfGradientOffset() {
		return fGradientOffset;
	}

	public void setfGradientOffset(float fGradientOffset) {
		this.fGradientOffset = fGradientOffset;
	}

	public float getsGradientOffset() {
		return sGradientOffset;
	}

	public void setsGradientOffset(float sGradientOffset) {
		this.sGradientOffset = sGradientOffset;
	}

	public float gettGradientOffset() {
		return tGradientOffset;
	}

	public void settGradientOffset(float tGradientOffset) {
		this.tGradientOffset = tGradientOffset;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

}
