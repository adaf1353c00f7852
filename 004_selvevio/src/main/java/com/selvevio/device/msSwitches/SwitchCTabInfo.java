/*
 * Fills a tab folder with a general tab and an SFP tab for a switch, each filled by its own helper
 * given the tab item it owns.
 */
package com.selvevio.device.msSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.graphics.Font;

/**
 * Info tabs of the UDP managed switches: the general tab and the SFP tab.
 */
public class SwitchCTabInfo {

	public void createTextInfo(DeviceObject device, CTabFolder cTabFolder, Font textInfoFont, String deviceName) {
		CTabItem general = new CTabItem(cTabFolder, SWT.NONE);
		general.setText(ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt1"));
		new SwitchCTabInfoGeneral().createTextInfo(device, cTabFolder, general, textInfoFont);
		CTabItem sfp = new CTabItem(cTabFolder, SWT.NONE);
		sfp.setText("SFP");
		new SwitchCTabInfoSfp().createTextInfo(device, cTabFolder, sfp, textInfoFont);
		// The SFP tab is added last, so selection is moved back and the folder opens on the
		// general tab.
		cTabFolder.setSelection(general);
	}
}
