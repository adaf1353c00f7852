package com.selvevio.device.nonSelvevioSnmp;

import com.selvevio.device.DeviceInfoTab;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Font;

/**
 * Info tabs of SNMP devices of other makers: the general data, the system group and the interface table.
 */
public class NonSelvevioDeviceCTabInfo {

	public void createTextInfo(DeviceObject device, CTabFolder cTabFolder, Font textInfoFont) {
		DeviceInfoTab.createGeneralTab(device, cTabFolder, textInfoFont);
		DeviceInfoTab.createDataTab(cTabFolder, textInfoFont, "System", device.getDeviceHashMapDataSNMP(), ".1.3.6.1.2.1.1.");
		DeviceInfoTab.createDataTab(cTabFolder, textInfoFont, "Interfaces", device.getDeviceHashMapDataSNMP(), ".1.3.6.1.2.1.2.2.1.");
	}
}
