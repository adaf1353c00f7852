package com.selvevio.device.desktopSwitch_MS453490M;

import com.selvevio.device.DeviceInfoTab;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Font;

/**
 * Info tabs of the MS453490M desktop switch: the general data and its interface table.
 */
public class SwitchDeskMS453490MCTabInfo {

	public void createTextInfo(DeviceObject device, CTabFolder cTabFolder, Font textInfoFont) {
		DeviceInfoTab.createGeneralTab(device, cTabFolder, textInfoFont);
		DeviceInfoTab.createDataTab(cTabFolder, textInfoFont, "Interfaces", device.getDeviceHashMapDataSNMP(), ".1.3.6.1.2.1.2.2.1.");
	}
}
