package com.selvevio.device.desktopSwitch_MS453522M;

import com.selvevio.device.DeviceInfoTab;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Font;

/**
 * Info tabs of the MS453522M desktop switch: the general data and its port status.
 */
public class SwitchDeskCTabInfo {

	public void createTextInfo(DeviceObject device, CTabFolder cTabFolder, Font textInfoFont) {
		DeviceInfoTab.createGeneralTab(device, cTabFolder, textInfoFont);
		DeviceInfoTab.createDataTab(cTabFolder, textInfoFont, "Ports", device.getDeviceHashMapDataSNMP(), "ms453522mPortStatus");
	}
}
