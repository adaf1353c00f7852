/*
 * Adds the general tab and a "Modules" tab with a heading row per module followed by one row per
 * field of MODULE_FIELDS. Modules come from Utilities.getModulesData under keys of the form
 * "node:rack:slot", sorted as strings through a TreeMap. A negative nodeId, rackId or slotId lets
 * every value of that part through.
 */
package com.selvevio.device.teraMileChassis;

import com.selvevio.device.DeviceInfoTab;
import com.selvevio.device.Utilities;
import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;

/**
 * Info tabs of the TeraMile (LMMP) systems: the general data and the modules of the selected
 * rack (the selected slot only, when one is selected).
 */
public class TeraMileSystemCTabInfo {

	/**
	 * The label at position f is shown with the module value stored under integer key f, so the
	 * order here must match the keys 0 to 5 of the modules data.
	 */
	static final String[] MODULE_FIELDS = { "Article number", "Serial number", "Firmware version", "Hardware version",
			"Temperature", "Status" };

	public void createTextInfo(DeviceObject device, int nodeId, int rackId, int slotId, int moduleType,
			CTabFolder cTabFolder, Font textInfoFont) {
		DeviceInfoTab.createGeneralTab(device, cTabFolder, textInfoFont);
		Composite c = DeviceInfoTab.createTab(cTabFolder, "Modules");
		for (Map.Entry<String, HashMap<Integer, String>> module : new TreeMap<String, HashMap<Integer, String>>(
				new Utilities(device).getModulesData()).entrySet()) {
			String[] id = module.getKey().split(":");
			// Example: rackId 2 with nodeId and slotId at -1 keeps "1:2:0" and "1:2:7" but drops
			// "1:3:0"; ids are compared as text.
			if ((nodeId >= 0 && !id[0].equals("" + nodeId)) || (rackId >= 0 && !id[1].equals("" + rackId))
					|| (slotId >= 0 && !id[2].equals("" + slotId)))
				continue;
			DeviceInfoTab.addRow(c, textInfoFont, "Node " + id[0] + ", unit " + id[1] + ", slot " + id[2], "");
			for (int f = 0; f < MODULE_FIELDS.length; f++)
				DeviceInfoTab.addRow(c, textInfoFont, "    " + MODULE_FIELDS[f], module.getValue().get(f));
		}
		DeviceInfoTab.pack(c);
	}
}
