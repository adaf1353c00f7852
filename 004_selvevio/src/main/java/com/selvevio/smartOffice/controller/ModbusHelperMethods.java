package com.selvevio.smartOffice.controller;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.client_server.server.restApi.exceptions.CustomException;
import com.selvevio.client_server.server.restApi.exceptions.ExceptionCode;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceDataBeans.ModBusDeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.smartOffice.model.smartOfficeModel.BuildingNode;
import com.selvevio.smartOffice.model.smartOfficeModel.DeviceNode;
import com.selvevio.smartOffice.model.smartOfficeModel.ModbusControllerNode;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;
import com.selvevio.smartOfficeWeb.model.buildingCustomization.modbus.ModbusDatapointModel;
import com.selvevio.smartOfficeWeb.model.buildingCustomization.modbus.ModbusDefinitionCsvModel;
import com.selvevio.smartOfficeWeb.model.buildingCustomization.modbus.ModbusDefinitionModel;
import com.selvevio.smartOfficeWeb.model.buildingCustomization.modbus.ModbusDeviceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.csv.CSVRecord;
import org.apache.commons.lang3.BooleanUtils;
import org.springframework.http.HttpStatus;

/**
 * Creates and updates modbus devices (ModBusDeviceObject in the device list) from the models sent
 * by the web client or read from a modbus definition CSV file, and places their data points in
 * the building structure.
 */
public class ModbusHelperMethods {

	/**
	 * Columns of a modbus definition CSV file (first row = header): one row per register.
	 */
	enum CsvModbusHeader {
		IpAddress("IP-Address"), Port("Port"), UnitId("UnitId"), RtuOverTcp("RtuOverTcp"), DeviceName("DeviceName"), RegisterType("RegisterType"),
		RegisterNo("RegisterNo"), DoubleWord("DoubleWord"), DataFormat("DataFormat"), Name("Name"), Description("Description"), Unit("Unit"), MinValue("MinValue"),
		MaxValue("MaxValue"), Editable("Editable"), Context("Context");

		private final String header;

		CsvModbusHeader(String header) {
			this.header = header;
		}

		public String getHeader() {
			return header;
		}
	}

	private ModBusDeviceObject findModbusDevice(String ipAddress) {
		DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(ipAddress);
		return device instanceof ModBusDeviceObject ? (ModBusDeviceObject) device : null;
	}

	/**
	 * The modbus device with its register definitions as JSON; a missing device gives DM007.
	 */
	public String getModbusDevice(String ipAddress) {
		ModBusDeviceObject device = findModbusDevice(ipAddress);
		if (device == null) {
			throw new CustomException(ExceptionCode.DM007, HttpStatus.NOT_FOUND);
		}
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode json = mapper.createObjectNode();
		json.put("modbusIpAddress", device.getDeviceAddress());
		json.put("port", device.getPort());
		json.put("unitId", device.getUnitId());
		json.put("modbusRtuOverTcp", device.isModbusRtuOverTcp());
		json.put("name", device.getDeviceName());
		json.put("autoRefresh", device.getAutoRefresh());
		json.put("autoRefreshInterval", device.getAutoRefreshInterval());
		ArrayNode dps = json.putArray("modbusDatapointModels");
		for (ModBusDeviceObject.ModBusDataPointDefinition def : device.getModBusDataPointDefinitionList()) {
			ObjectNode dp = dps.addObject();
			dp.put("registerType", String.valueOf(def.getType()));
			dp.put("register_no", def.getRegister_no());
			dp.put("dataFormat", String.valueOf(def.getDataFormat()));
			dp.put("doubleWord", def.isDoubleWord());
			dp.put("name", def.getName());
			dp.put("description", def.getDescription());
			dp.put("unit", def.getUnit());
			dp.put("minValue", String.valueOf(def.getMinValue()));
			dp.put("maxValue", String.valueOf(def.getMaxValue()));
			dp.put("editable", def.isEditable());
		}
		return json.toString();
	}

	/**
	 * The modbus device already listed under the model's IP address, or null. With update it takes
	 * the settings of the model; with clearDefinitions its registers and data point definitions
	 * are emptied, to be built again.
	 */
	public ModBusDeviceObject getAndUpdateIfNeededModbusDevice(ModbusDeviceModel model, boolean update, boolean clearDefinitions) {
		ModBusDeviceObject device = findModbusDevice(model.getModbusIpAddress());
		if (device != null) {
			if (update) {
				applySettings(device, model);
			}
			if (clearDefinitions) {
				device.clearModBusRegistersList();
				device.clearModBusDataPointDefinitionList();
			}
		}
		return device;
	}

	private void applySettings(ModBusDeviceObject device, ModbusDeviceModel model) {
		device.setPort(model.getPort());
		device.setUnitId(model.getUnitId());
		device.setModbusRtuOverTcp(model.isModbusRtuOverTcp());
		device.setDeviceDescription(model.getName());
		device.setAutoRefresh(model.isAutoRefresh());
		device.setAutoRefreshInterval(model.getAutoRefreshInterval());
	}

	/**
	 * Adds a new modbus device to the device list below parent (the root when null). The licensed
	 * number of devices is not exceeded.
	 */
	public ModBusDeviceObject createModbusDeviceObject(ModbusDeviceModel model, DevicesLogicTree.TreeNode parent) {
		if (DevicesList.getDevicesListInstance().getDevicesListSize() >= Nmpv2LicenseManager.getLicenseManager().getMaxPossibleNumberOfManagedDevices()) {
			throw new CustomException("Licensed number of devices reached: " + Nmpv2LicenseManager.getLicenseManager().getMaxPossibleNumberOfManagedDevices(),
					HttpStatus.NOT_ACCEPTABLE);
		}
		ModBusDeviceObject device = new ModBusDeviceObject(model.getModbusIpAddress(), model.getPort(), DeviceTypeAndStatus.MODBUS_DEVICE, model.getName());
		applySettings(device, model);
		if (parent == null) {
			parent = DevicesList.getDevicesListInstance().getLogicTree().getRootNodeWithFlag(0);
		}
		parent.addChildNode(device.getDeviceAddress(), true, UUID.randomUUID().toString()).setDeviceObject(device, true);
		return device;
	}

	private void addDefinition(ModBusDeviceObject device, ModbusDatapointModel dp) {
		device.addModBusRegister(dp.getRegisterType(), dp.getRegister_no(), dp.isDoubleWord() ? 2 : 1);
		device.addModBusDataPointDefinition(dp.getRegisterType(), dp.getDataFormat(), dp.getRegister_no(), dp.getName(), dp.getDescription(), null,
				dp.getMinValue(), dp.getMaxValue(), dp.getUnit(), null, null, dp.isEditable());
	}

	/**
	 * Creates the modbus device of the model below the tree node (or, with update, rebuilds the
	 * existing one) with the model's register definitions.
	 */
	public void buildModbusDevice(String treeNodeId, ModbusDefinitionModel model, boolean update) {
		ModBusDeviceObject device = getAndUpdateIfNeededModbusDevice(model.getModbusDeviceModel(), update, update);
		if (device != null && !update) {
			throw new CustomException(ExceptionCode.MD001, HttpStatus.NOT_ACCEPTABLE);
		}
		if (device == null) {
			device = createModbusDeviceObject(model.getModbusDeviceModel(), DevicesList.getDevicesListInstance().getLogicTree().findTreeNodeById(treeNodeId));
		}
		// as the data point CSV import: a data point with a context is made on the device's controller node
		// (which adds its definition) and assigned to the node of its context
		List<ModbusDefinitionCsvModel> placed = new ArrayList<>();
		for (ModbusDatapointModel dp : model.getModbusDatapointModels()) {
			SmartOfficeNode parentNode = createContextAndAssigntToBuildingStructure(dp.getContext());
			if (parentNode == null) {
				addDefinition(device, dp);
				continue;
			}
			device.addModBusRegister(dp.getRegisterType(), dp.getRegister_no(), dp.isDoubleWord() ? 2 : 1);
			ModbusDeviceModel deviceModel = new ModbusDeviceModel();
			deviceModel.setParentNodeId(parentNode.getId());
			placed.add(new ModbusDefinitionCsvModel(deviceModel, dp));
		}
		SmartDevicesController.getSmartDevicesController().updateSmartDevicesList(device);
		SmartOfficeController.getSmartOfficeController().updateSmartDeviceStatus(device);
		List<DeviceNode> deviceNodes = SmartOfficeModelController.getSmartOfficeModelController().getSmartDeviceNodesByIp(device.getDeviceAddress());
		if (deviceNodes != null && !deviceNodes.isEmpty() && deviceNodes.get(0) instanceof ModbusControllerNode) {
			((ModbusControllerNode) deviceNodes.get(0)).addDataPointModels(placed, device);
		}
	}

	/**
	 * The node named by a context path ("bt://Location/Building/Floor/Room" in the room automation
	 * part, "tt://Location/Building/Folder/..." in the technics part), created where missing; null
	 * for another context.
	 */
	public SmartOfficeNode createContextAndAssigntToBuildingStructure(String context) {
		boolean roomAutomation = context != null && context.startsWith("bt://");
		if (context == null || !(roomAutomation || context.startsWith("tt://"))) {
			return null;
		}
		SmartOfficeModelController controller = SmartOfficeModelController.getSmartOfficeModelController();
		String[] labels = context.substring(5).split("/");
		SmartOfficeNode node = controller.getRoot();
		for (int i = 0; i < labels.length && node != null; i++) {
			if (node instanceof BuildingNode) {
				node = roomAutomation ? ((BuildingNode) node).getRoomAutomationNode() : ((BuildingNode) node).getTechnicsNode();
			}
			SmartOfficeNode child = node.findChildByLabel(labels[i]);
			if (child == null) {
				String type = i == 0 ? "LOCATION" : i == 1 ? "BUILDING" : roomAutomation && i == 2 ? "FLOOR" : roomAutomation && i == 3 ? "ROOM" : "FOLDER";
				child = controller.addNode(node, type, labels[i]);
			}
			node = child;
		}
		return node;
	}

	/**
	 * Reads the rows of a modbus definition CSV file. A row with wrong values adds
	 * {"row": n, column header: "ModbusError"...} to errorsArray and is left out.
	 */
	public List<ModbusDefinitionCsvModel> buildModbusDefinitionModelList(Iterable<CSVRecord> records, ObjectMapper mapper, ArrayNode errorsArray) {
		List<ModbusDefinitionCsvModel> models = new ArrayList<>();
		int rowIndex = 1;
		for (CSVRecord record : records) {
			ObjectNode errors = mapper.createObjectNode();
			ModbusDeviceModel device = new ModbusDeviceModel();
			ModbusDatapointModel dp = new ModbusDatapointModel();
			for (CsvModbusHeader header : CsvModbusHeader.values()) {
				String value = record.isMapped(header.getHeader()) ? record.get(header.getHeader()).trim() : "";
				try {
					switch (header) {
					case IpAddress:
						if (!value.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
							throw new IllegalArgumentException();
						}
						device.setModbusIpAddress(value);
						break;
					case Port:
						device.setPort(value.isEmpty() ? 502 : Integer.parseInt(value));
						break;
					case UnitId:
						device.setUnitId(value.isEmpty() ? 1 : Integer.parseInt(value));
						break;
					case RtuOverTcp:
						device.setModbusRtuOverTcp(BooleanUtils.toBoolean(value));
						break;
					case DeviceName:
						device.setName(value);
						break;
					case RegisterType:
						dp.setRegisterType(ModBusDeviceObject.ModBusType.valueOf(value.toUpperCase()));
						break;
					case RegisterNo:
						dp.setRegister_no(Integer.parseInt(value));
						break;
					case DoubleWord:
						dp.setDoubleWord(BooleanUtils.toBoolean(value));
						break;
					case DataFormat:
						dp.setDataFormat(ModBusDeviceObject.ModBusDataFormat.valueOf(value.toUpperCase()));
						break;
					case Name:
						if (value.isEmpty()) {
							throw new IllegalArgumentException();
						}
						dp.setName(value);
						break;
					case Description:
						dp.setDescription(value);
						break;
					case Unit:
						dp.setUnit(value);
						break;
					case MinValue:
						dp.setMinValue(value.isEmpty() ? -255 : Double.parseDouble(value));
						break;
					case MaxValue:
						dp.setMaxValue(value.isEmpty() ? -255 : Double.parseDouble(value));
						break;
					case Editable:
						dp.setEditable(BooleanUtils.toBoolean(value));
						break;
					case Context:
						dp.setContext(value);
						break;
					}
				} catch (Exception e) {
					errors.put(header.getHeader(), "ModbusError" + header.name());
				}
			}
			if (errors.isEmpty()) {
				models.add(new ModbusDefinitionCsvModel(device, dp));
			} else {
				errors.put("row", rowIndex);
				errorsArray.add(errors);
			}
			rowIndex++;
		}
		return models;
	}
}
