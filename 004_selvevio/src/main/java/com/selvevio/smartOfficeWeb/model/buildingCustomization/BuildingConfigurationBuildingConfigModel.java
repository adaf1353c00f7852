package com.selvevio.smartOfficeWeb.model.buildingCustomization;

import lombok.Data;

/**
 * Configuration of one building sent by the web client (values as entered, as text).
 */
@Data
public class BuildingConfigurationBuildingConfigModel {
	private int buildingId;
	private String annualConsumption;
}
