package com.selvevio.device.xmlG6Switches.gui;

import com.selvevio.device.DeviceInfoTab;
import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.TreeSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;

/**
 * Info tabs of the G6 switches: the general data and one tab per status document of the switch
 * ("hardware_status" shows as "hardware"), drawn from the document and its template.
 */
public class G6SwitchCTabInfo {

	public void createTextInfo(DeviceObject device, CTabFolder cTabFolder, Font textInfoFont, String deviceName) {
		DeviceInfoTab.createGeneralTab(device, cTabFolder, textInfoFont);
		if (device.getDeviceXmlDataMap() == null)
			return;
		for (String key : new TreeSet<String>(device.getDeviceXmlDataMap().keySet())) {
			if (!key.endsWith("_status"))
				continue;
			String name = key.substring(0, key.length() - "_status".length());
			CTabItem item = new CTabItem(cTabFolder, SWT.NONE);
			item.setText(name);
			Composite c = new Composite(cTabFolder, SWT.NONE);
			new XMLGui_StatusPanel(device, name).status_panel(c, null, null, true);
			item.setControl(c);
		}
	}
}
