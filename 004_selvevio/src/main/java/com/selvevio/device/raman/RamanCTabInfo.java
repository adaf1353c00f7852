package com.selvevio.device.raman;

import com.selvevio.device.DeviceInfoTab;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Font;

/**
 * Info tabs of the Raman amplifiers: the general data and the polled values.
 */
public class RamanCTabInfo {

	public void createTextInfo(DeviceObject device, CTabFolder cTabFolder, Font textInfoFont) {
		DeviceInfoTab.createGeneralTab(device, cTabFolder, textInfoFont);
		DeviceInfoTab.createDataTab(cTabFolder, textInfoFont, "Status", device.getDeviceHashMapDataSNMP(), "");
	}
}
