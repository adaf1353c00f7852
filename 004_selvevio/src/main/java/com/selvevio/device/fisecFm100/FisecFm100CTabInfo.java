package com.selvevio.device.fisecFm100;

import com.selvevio.device.DeviceInfoTab;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Font;

/**
 * Info tabs of the FISEC FM100: the general data and the fiber link map.
 */
public class FisecFm100CTabInfo {

	public void createTextInfo(DeviceObject device, CTabFolder cTabFolder, Font textInfoFont) {
		DeviceInfoTab.createGeneralTab(device, cTabFolder, textInfoFont);
		new FisecFm100CTabBrowser().createBrowser(device, cTabFolder, textInfoFont);
	}
}
