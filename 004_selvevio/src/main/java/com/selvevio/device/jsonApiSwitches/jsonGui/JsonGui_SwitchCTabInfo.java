package com.selvevio.device.jsonApiSwitches.jsonGui;

import com.selvevio.device.DeviceInfoTab;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Font;

/**
 * Info tabs of the JSON API switches (G6s, G7): the general data of the device.
 */
public class JsonGui_SwitchCTabInfo {

	public void createTextInfo(DeviceObject device, CTabFolder cTabFolder, Font textInfoFont, String deviceName) {
		DeviceInfoTab.createGeneralTab(device, cTabFolder, textInfoFont);
	}
}
