package com.selvevio.smartOfficeWeb.model.buildingCustomization;

import lombok.Data;

/**
 * Global building configuration sent by the web client (values as entered, as text).
 */
@Data
public class BuildingConfigurationGlobalConfigModel {
	private String currency;
	private String energyPriceMWh;
	private String triesConversion;
	private String carbonConversion;
}
