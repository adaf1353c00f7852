package com.selvevio.smartOffice.model.smartOfficeModel;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceDataBeans.ModBusDeviceObject;

import javax.json.JsonObjectBuilder;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;

/**
 * Data point of one register of a modbus device; its value is the transformed value of the
 * device's data point definition for the same register type and number. Input registers and
 * input statuses are read only; see {@link DataPointModBusHr} and {@link DataPointModBusCs}.
 */
@Entity
@DiscriminatorValue("MODBUS")
public class DataPointModBus extends DataPoint {

	protected int register_no = -1;

	@Enumerated(EnumType.STRING)
	protected ModBusDeviceObject.ModBusType registerType;

	public int getRegister_no() {
		return register_no;
	}

	public void setRegister_no(int register_no) {
		this.register_no = register_no;
	}

	public ModBusDeviceObject.ModBusType getRegisterType() {
		return registerType;
	}

	public void setRegisterType(ModBusDeviceObject.ModBusType registerType) {
		this.registerType = registerType;
	}

	/**
	 * The definition of this register in the modbus device, or null.
	 */
	public ModBusDeviceObject.ModBusDataPointDefinition getDefinition() {
		DeviceObject device = getParentDeviceNode() != null ? getParentDeviceNode().getDeviceObject() : null;
		if (device instanceof ModBusDeviceObject) {
			for (ModBusDeviceObject.ModBusDataPointDefinition def : ((ModBusDeviceObject) device).getModBusDataPointDefinitionList()) {
				if (def.getType() == registerType && def.getRegister_no() == register_no) {
					return def;
				}
			}
		}
		return null;
	}

	/**
	 * Writes the register on the device (holding registers and coils only); the value follows on
	 * the next poll.
	 */
	@Override
	public boolean writeValue(String value, boolean log_write_status, String user) {
		ModBusDeviceObject.ModBusDataPointDefinition def = getDefinition();
		if (!isReadWrite() || def == null) {
			return false;
		}
		((ModBusDeviceObject) getParentDeviceNode().getDeviceObject()).writeModbusRegister(user, def, Double.parseDouble(value));
		return true;
	}

	@Override
	public String getDataPath() {
		return super.getDataPath() + "/modbus/" + registerType + "/" + register_no;
	}

	@Override
	public boolean isEqual(Object o) {
		return o instanceof DataPointModBus && super.isEqual(o) && ((DataPointModBus) o).registerType == registerType
				&& ((DataPointModBus) o).register_no == register_no;
	}

	@Override
	public ObjectNode getAsJsonNodeObject(ObjectMapper mapper) {
		ObjectNode json = super.getAsJsonNodeObject(mapper);
		json.put("type", "modbus");
		json.put("register_no", register_no);
		json.put("register_type", String.valueOf(registerType));
		return json;
	}

	@Override
	public JsonObjectBuilder getAsJsonObjectBuilder() {
		JsonObjectBuilder json = super.getAsJsonObjectBuilder();
		json.add("type", "modbus");
		json.add("register_no", register_no);
		json.add("register_type", String.valueOf(registerType));
		return json;
	}
}
