package com.selvevio.device.scalance.status;

import com.selvevio.device.DeviceInfoTab;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.custom.CTabFolder;

/**
 * Info tabs of the SCALANCE switches: the general data, the system group and the interface table.
 */
public class ScalanceCTabInfo {

	public void createTextInfo(DeviceObject device, CTabFolder cTabFolder) {
		DeviceInfoTab.createGeneralTab(device, cTabFolder, null);
		DeviceInfoTab.createDataTab(cTabFolder, null, "System", device.getDeviceHashMapDataSNMP(), ".1.3.6.1.2.1.1.");
		DeviceInfoTab.createDataTab(cTabFolder, null, "Interfaces", device.getDeviceHashMapDataSNMP(), ".1.3.6.1.2.1.2.2.1.");
	}
}
