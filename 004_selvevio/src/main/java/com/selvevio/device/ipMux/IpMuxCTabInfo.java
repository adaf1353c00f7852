/*
 * Hands the IP multiplexer's info tabs to a new IpMuxCTabInfoGeneral, created on each call.
 */
package com.selvevio.device.ipMux;

import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Font;

/**
 * Info tabs of the IP multiplexers.
 */
public class IpMuxCTabInfo {

	public void createTextInfo(DeviceObject device, CTabFolder cTabFolder, Font textInfoFont) {
		new IpMuxCTabInfoGeneral().createTextInfo(device, cTabFolder, textInfoFont);
	}
}
