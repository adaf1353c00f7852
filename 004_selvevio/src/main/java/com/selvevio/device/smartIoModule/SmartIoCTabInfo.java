package com.selvevio.device.smartIoModule;

import com.selvevio.device.DeviceInfoTab;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Font;

/**
 * Info tabs of the smart I/O modules: the general data and the polled values.
 */
public class SmartIoCTabInfo {

	public void createTextInfo(DeviceObject device, CTabFolder cTabFolder, Font textInfoFont) {
		DeviceInfoTab.createGeneralTab(device, cTabFolder, textInfoFont);
		DeviceInfoTab.createDataTab(cTabFolder, textInfoFont, "Status", device.getDeviceHashMapDataSNMP(), "");
	}
}
