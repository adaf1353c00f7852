package com.selvevio.deviceDataBeans;

/**
 * WiFi access point managed by an upper management system: known by its IP and its ID in that
 * system. Its data are the JSON answers of the management system, kept under the keys below.
 */
public class WiFiAccessPointDeviceObject extends DeviceObject {

	private static final long serialVersionUID = 1L;

	/** Entry of the access point in the management system's device list. */
	public static final String nbi_emp_wdl_device_dataKey = "/nbi/emp/wdl/device";
	/** Device information. */
	public static final String nbi_device_dataKey = "/nbi/device";
	/** Active alarms. */
	public static final String nbi_device_events_activeAlarms_dataKey = "/nbi/device/events/activeAlarms";
	/** Connected WiFi clients. */
	public static final String nbi_emp_device_wifiStation_dataKey = "/nbi/emp/device/wifiStation";

	private String deviceID;

	public WiFiAccessPointDeviceObject(String deviceAddress, String deviceID) {
		super(deviceAddress);
		this.deviceID = deviceID;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}
}
