/*
 * Draws a title label with the device name and address, then a grid of eight equal columns with
 * one 70 by 40 box per module, showing its slot and article number. Modules come from
 * Utilities.getModulesData, sorted by their "node:rack:slot" key string, and are filtered by node
 * and rack only. A negative id keeps every value of that part, and a null device draws nothing.
 */
package com.selvevio.device.teraMileChassis;

import com.selvevio.device.Utilities;
import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * The modules of a TeraMile rack (of all racks of the node with rackId -1), one box per slot
 * coloured by the module status: green ok, yellow warning or spare, red alarm, grey otherwise.
 */
public class TeraMileSystemVisualisation {

	public void displayVisualisation(DeviceObject device, int nodeId, int rackId, Composite deviceVisualisation) {
		if (device == null)
			return;
		deviceVisualisation.setLayout(new GridLayout(1, false));
		new Label(deviceVisualisation, SWT.NONE).setText(device.getDeviceName() + " (" + device.getDeviceAddress() + ")");
		Composite modules = new Composite(deviceVisualisation, SWT.BORDER);
		modules.setLayout(new GridLayout(8, true));
		for (Map.Entry<String, HashMap<Integer, String>> module : new TreeMap<String, HashMap<Integer, String>>(
				new Utilities(device).getModulesData()).entrySet()) {
			// Keys split into node, rack and slot; id[2] later labels the box.
			String[] id = module.getKey().split(":");
			if ((nodeId >= 0 && !id[0].equals("" + nodeId)) || (rackId >= 0 && !id[1].equals("" + rackId)))
				continue;
			String status = module.getValue().get(Utilities.STATUS);
			// A status equal to MODULE_STATUS_SPARE_MODE gives yellow like a warning; a null or
			// unknown status gives grey.
			int color = Utilities.MODULE_STATUS_OK.equals(status) ? SWT.COLOR_GREEN
					: Utilities.MODULE_STATUS_WARNING.equals(status) || Utilities.MODULE_STATUS_SPARE_MODE.equals(status) ? SWT.COLOR_YELLOW
					: Utilities.MODULE_STATUS_ALARM.equals(status) ? SWT.COLOR_RED : SWT.COLOR_GRAY;
			Label l = new Label(modules, SWT.CENTER | SWT.WRAP);
			l.setText(id[2] + "\n" + module.getValue().getOrDefault(Utilities.ARTICLE_NO, ""));
			l.setBackground(l.getDisplay().getSystemColor(color));
			GridData gd = new GridData(SWT.FILL, SWT.FILL, false, false);
			gd.widthHint = 70;
			gd.heightHint = 40;
			l.setLayoutData(gd);
		}
		// Lays out the parent again so that boxes added to a visible composite get sizes and
		// positions.
		deviceVisualisation.layout();
	}
}
