package com.selvevio.smartOfficeWeb.model.buildingCustomization.modbus;

import com.selvevio.deviceDataBeans.ModBusDeviceObject;

import lombok.Data;

/**
 * One register of a modbus device read as a data point; a double word spans two registers.
 * context is the building structure path of the data point (see
 * ModbusHelperMethods.createContextAndAssigntToBuildingStructure).
 */
@Data
public class ModbusDatapointModel {
	private ModBusDeviceObject.ModBusType registerType;
	private int register_no;
	private boolean doubleWord;
	private ModBusDeviceObject.ModBusDataFormat dataFormat;
	private String name;
	private String description;
	private String unit;
	private double minValue = -255;
	private double maxValue = -255;
	private boolean editable;
	private String context;
}
