package com.selvevio.device.converter;

import com.selvevio.device.DeviceInfoTab;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Font;

/**
 * Info tabs of the media converters: the general data and the polled channel values.
 */
public class ConverterCTabInfo {

	public void createTextInfo(DeviceObject device, CTabFolder cTabFolder, Font textInfoFont) {
		DeviceInfoTab.createGeneralTab(device, cTabFolder, textInfoFont);
		DeviceInfoTab.createDataTab(cTabFolder, textInfoFont, "Channels", device.getDeviceHashMapDataSNMP(), "channel", "tpConfig.", "foConfig.", "flPort", "tlPort");
	}
}
