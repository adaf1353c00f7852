package com.selvevio.device.modbus;

import com.selvevio.deviceDataBeans.ModBusDeviceObject;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Font;

/**
 * Info tabs of the ModBus devices: their register table.
 */
public class ModBusDeviceCTabInfo {

	public void createTextInfo(ModBusDeviceObject device, CTabFolder cTabFolder, Font textInfoFont) {
		new ModBusDeviceCTabInfoDataPoints().createTextInfo(device, cTabFolder, textInfoFont);
	}
}
