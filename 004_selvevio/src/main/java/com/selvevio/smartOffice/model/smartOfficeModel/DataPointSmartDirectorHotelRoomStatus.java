package com.selvevio.smartOffice.model.smartOfficeModel;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.eventManager.EventManager;
import com.selvevio.network.HttpClient;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Hotel room status of a Smart Director (smartdirector_config hotel_room_status); the value is
 * the guest_status, the other parameters (dnd, mur ...) are read from and written to the struct.
 */
@Entity
@DiscriminatorValue("SD_ROOM_STATUS")
public class DataPointSmartDirectorHotelRoomStatus extends DataPoint {

	public String getParameterValue(String par) {
		DeviceObject device = getParentDeviceNode() != null ? getParentDeviceNode().getDeviceObject() : null;
		return device != null ? XmlHandler.getXmlHandlerInstance().getValue_stax(device, "smartdirector_config",
				XmlHandler.xpath_config_smartdirector_hotel_room_status + "/par[@name='" + par + "']") : null;
	}

	// Do not disturb
	public boolean isDnd() {
		return "1".equals(getParameterValue("dnd"));
	}

	// Make up room
	public boolean isMur() {
		return "1".equals(getParameterValue("mur"));
	}

	@Override
	public boolean isReadWrite() {
		return true;
	}

	public boolean writeValue(String par, String val, String user) {
		boolean status = writeStructValue(this, XmlHandler.xpath_config_smartdirector_hotel_room_status, "hotel_room_status", par, val, user);
		if (status && par.equals("guest_status")) {
			setValue(val);
		}
		return status;
	}

	/**
	 * Writes one parameter of a smartdirector struct on the device; the cached XML follows only a
	 * confirmed write. Event 8 logs a change, event 9 a refused one.
	 */
	static boolean writeStructValue(DataPoint dp, String structXpath, String struct, String par, String val, String user) {
		DeviceObject device = dp.getParentDeviceNode().getDeviceObject();
		String dotString = "app.smartdirector." + struct + "." + par;
		boolean status = HttpClient.getHttpClientInstace().g6DotStringApi_set(device.getDeviceAddress(), device.getHttpsCommunicationPort(), dotString, val);
		if (status) {
			XmlHandler.getXmlHandlerInstance().setValue(device, "smartdirector_config", structXpath + "/par[@name='" + par + "']", val);
		}
		EventManager.getEventManager().userDeviceEvent(user, device, status ? 8 : 9,
				ApplicationLogic.getApplicationLogicInstance().bundle.getString(status ? "value_changed" : "value_not_changed") + ": " + dotString + ", "
						+ ApplicationLogic.getApplicationLogicInstance().bundle.getString("value") + " = " + val, true);
		return status;
	}

	@Override
	public String getDataPath() {
		return super.getDataPath() + "/smartdirector/hotel_room_status";
	}

	@Override
	public boolean isEqual(Object o) {
		return o instanceof DataPointSmartDirectorHotelRoomStatus && super.isEqual(o);
	}
}
