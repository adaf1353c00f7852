/*
 * Contract for device adapters: list the data names served, read one named data set from a device
 * by IP, and apply DeviceChanges to it.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter;

import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChanges;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceData;

import java.io.IOException;
import java.util.List;

public interface DeviceAdapter {
	List<String> getDeviceDataNames();

	DeviceData getDeviceData(String deviceIp, String dataName) throws IOException;

	void updateDevice(String deviceIp, String dataName, DeviceChanges deviceChanges);
}
