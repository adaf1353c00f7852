package com.selvevio.smartOfficeWeb.model.buildingCustomization;

import com.selvevio.deviceDataBeans.ModBusDeviceObject;
import com.selvevio.smartOffice.model.smartOfficeModel.DeviceNode;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;
import com.selvevio.smartOfficeWeb.model.buildingCustomization.modbus.ModbusDefinitionCsvModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The CSV rows imported for one modbus device, with the device, the node its data points go to
 * and its controller node.
 */
@Getter
@AllArgsConstructor
public class ModbusHashMapObjectWrapper {
	private ModBusDeviceObject modbusDeviceObject;
	private SmartOfficeNode parentNode;
	private DeviceNode modbusControllerNode;
	private List<ModbusDefinitionCsvModel> csvModels;
}
