package com.selvevio.device.modularSystem.geam;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.modularSystem.crossbar.CrossbarDeviceInfoWindow;
import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.HashMap;

import org.eclipse.swt.widgets.Shell;

/**
 * GEAM (etherplexer, MS416195M) module: the channels of this slot from the GEAM channel table of
 * the poll (geamChannelIndex, geamChannelSlotId, geamChannelFxLink, geamChannelTxLink ...).
 */
public class GeamSettingsWindow {

	public void settingsWindow(Shell parentShell, int slotNo, DeviceObject device, HashMap<String, String> deviceData) {
		CrossbarDeviceInfoWindow.tableWindow(parentShell, ApplicationLogic.getApplicationLogicInstance().bundle.getString("main.menu.devConfig"), slotNo, device, deviceData, "geamChannel");
	}
}
