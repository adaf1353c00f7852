package com.selvevio.smartOffice.model.smartOfficeModel;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceDataBeans.ModBusDeviceObject;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOfficeWeb.model.buildingCustomization.modbus.ModbusDatapointModel;
import com.selvevio.smartOfficeWeb.model.buildingCustomization.modbus.ModbusDefinitionCsvModel;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.NamedQuery;

/**
 * Node of a modbus controller (a ModBusDeviceObject of the device list). Its data points are the
 * registers imported for it; their values come from the device's data point definitions.
 */
@Entity
@DiscriminatorValue("MODBUSCONTROLLER")
@NamedQuery(name = "getModbusControllerNodes", query = "select n from ModbusControllerNode n")
public class ModbusControllerNode extends DeviceNode {

	/**
	 * Available while the device is in the device list and answering (status 1, 3, 6 or 7, as for
	 * smart directors).
	 */
	@Override
	public boolean isDeviceAvailable() {
		DeviceObject device = getDeviceObject();
		return device instanceof ModBusDeviceObject && (device.getDeviceStatus() == 1 || device.getDeviceStatus() == 3
				|| device.getDeviceStatus() == 6 || device.getDeviceStatus() == 7);
	}

	@Override
	public boolean updateStatus() {
		GeneralNodeStatus newStatus;
		if (getDeviceObject() == null) {
			addProblem(SmartOfficeProblem.RESOURCE_MODBUS_CONTROLLER, SmartOfficeProblem.TYPE_NOT_AT_THE_LIST);
			newStatus = GeneralNodeStatus.ALARM;
		} else {
			removeProblem(SmartOfficeProblem.RESOURCE_MODBUS_CONTROLLER, SmartOfficeProblem.TYPE_NOT_AT_THE_LIST);
			if (isDeviceAvailable()) {
				removeProblem(SmartOfficeProblem.RESOURCE_MODBUS_CONTROLLER, SmartOfficeProblem.TYPE_UNAVAILABLE);
				newStatus = GeneralNodeStatus.OK;
			} else {
				addProblem(SmartOfficeProblem.RESOURCE_MODBUS_CONTROLLER, SmartOfficeProblem.TYPE_UNAVAILABLE);
				newStatus = GeneralNodeStatus.ALARM;
			}
		}
		device_node_status = newStatus == GeneralNodeStatus.OK;
		generalNodeStatus = newStatus;
		if (device_node_status) {
			updateDataPoints();
		} else {
			setDataPointsState(DataPoint.State.DEVICE_ERROR);
		}
		updateParentGeneralNodeStatus();
		return device_node_status;
	}

	/**
	 * Copies the values of the device's data point definitions into the data points of the same
	 * registers; a register the device no longer defines makes its data point ORPHAN.
	 */
	@Override
	protected void updateDataPoints() {
		for (DataPoint dp : getDataPoints()) {
			if (dp instanceof DataPointModBus) {
				ModBusDeviceObject.ModBusDataPointDefinition def = ((DataPointModBus) dp).getDefinition();
				if (def == null) {
					dp.setState(DataPoint.State.ORPHAN);
				} else {
					dp.setValue(Double.toString(def.getTransformedValue()));
					dp.setState(def.isAlarmState() ? DataPoint.State.ALARM : DataPoint.State.OK);
				}
			}
		}
	}

	/**
	 * Creates the data points of imported register definitions (those not present yet) and
	 * assigns each to the node named by its device model (parentNodeId).
	 */
	public void addDataPointModels(List<ModbusDefinitionCsvModel> csvModels, ModBusDeviceObject modbusDeviceObject) {
		List<DataPoint> newDataPoints = new ArrayList<>();
		SmartOfficeModelController controller = SmartOfficeModelController.getSmartOfficeModelController();
		for (ModbusDefinitionCsvModel model : csvModels) {
			ModbusDatapointModel dpModel = model.getModbusDatapointModel();
			// the import emptied the device's definitions; the data point reads its value through the definition of its register
			modbusDeviceObject.addModBusDataPointDefinition(dpModel.getRegisterType(), dpModel.getDataFormat(), dpModel.getRegister_no(), dpModel.getName(),
					dpModel.getDescription(), null, dpModel.getMinValue(), dpModel.getMaxValue(), dpModel.getUnit(), null, null, dpModel.isEditable());
			DataPointModBus dp = dpModel.getRegisterType() == ModBusDeviceObject.ModBusType.HOLDING_REGISTER ? new DataPointModBusHr()
					: dpModel.getRegisterType() == ModBusDeviceObject.ModBusType.COIL_STATUS ? new DataPointModBusCs() : new DataPointModBus();
			dp.setRegisterType(dpModel.getRegisterType());
			dp.setRegister_no(dpModel.getRegister_no());
			dp.setName(dpModel.getName());
			dp.setUnit(dpModel.getUnit() == null || dpModel.getUnit().isEmpty() ? null : dpModel.getUnit());
			dp.setMinValue(dpModel.getMinValue());
			dp.setMaxValue(dpModel.getMaxValue());
			if (containsDataPoint(dp) != null) {
				continue;
			}
			addDataPoint(dp);
			SmartOfficeNode parentNode = controller.findNodeById(model.getModbusDeviceModel().getParentNodeId());
			if (parentNode != null) {
				parentNode.assignDataPoint(dp);
			}
			newDataPoints.add(dp);
		}
		if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode && !newDataPoints.isEmpty()) {
			controller.persistDatapoints(newDataPoints);
			controller.refreshNode(this);
			// the nodes they are assigned to take the same (refreshed) data points, whose values the polls set
			newDataPoints.stream().map(DataPoint::getParentNode).filter(n -> n != null && n != this).distinct().forEach(controller::refreshNode);
			updateDataPoints();
		}
	}
}
