/*
 * Fills a white two-column composite with label and value rows for a Raman amplifier: name and
 * address, a status text from the status code, the last response time, the MIB-II system values
 * present and every value under the enterprise subtree. Each addRow call writes one label and one
 * coloured value, so it fills one grid row.
 */
package com.selvevio.device.raman;

import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Front view of a Raman amplifier: name, address and state of the device, the MIB-II system
 * values and the values of its enterprise subtree (1.3.6.1.4.1.22468) as the poll read them.
 */
public class RamanVisualisation {

	public void displayVisualisation(DeviceObject device, Composite deviceVisualisation) {
		deviceVisualisation.setBackground(deviceVisualisation.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		deviceVisualisation.setLayout(new GridLayout(2, false));
		HashMap<String, String> data = device.getDeviceHashMapDataSNMP();
		int status = device.getDeviceStatus();
		addRow(deviceVisualisation, "Device", device.getDeviceName() + " (" + device.getDeviceAddress() + ")", SWT.COLOR_BLACK);
		// Codes 3 and 8 read as OK in green and 2 as no response in red. Code 0 reads as not
		// polled and any other code as polling, both in grey.
		addRow(deviceVisualisation, "Status", (status == 3 || status == 8) ? "OK" : status == 2 ? "No response" : status == 0 ? "Not polled" : "Polling",
				(status == 3 || status == 8) ? SWT.COLOR_DARK_GREEN : status == 2 ? SWT.COLOR_RED : SWT.COLOR_DARK_GRAY);
		addRow(deviceVisualisation, "Last response", device.lastResponseTime, SWT.COLOR_BLACK);
		if (data != null) {
			String[][] system = { { "Description", ".1.3.6.1.2.1.1.1.0" }, { "Uptime", ".1.3.6.1.2.1.1.3.0" },
					{ "Contact", ".1.3.6.1.2.1.1.4.0" }, { "Name", ".1.3.6.1.2.1.1.5.0" }, { "Location", ".1.3.6.1.2.1.1.6.0" } };
			for (String[] row : system)
				if (data.containsKey(row[1]))
					addRow(deviceVisualisation, row[0], data.get(row[1]), SWT.COLOR_BLUE);
			// The TreeMap copy sorts the keys as strings, so ".10" comes before ".2" among sibling
			// OIDs.
			for (Map.Entry<String, String> entry : new TreeMap<String, String>(data).entrySet())
				if (entry.getKey().startsWith(".1.3.6.1.4.1.22468."))
					addRow(deviceVisualisation, entry.getKey(), entry.getValue(), SWT.COLOR_BLUE);
		}
		deviceVisualisation.layout();
	}

	private void addRow(Composite c, String label, String value, int color) {
		Label l = new Label(c, SWT.NONE);
		l.setBackground(c.getBackground());
		l.setText(label);
		l = new Label(c, SWT.NONE);
		l.setBackground(c.getBackground());
		l.setForeground(c.getDisplay().getSystemColor(color));
		// A null value shows as "-".
		l.setText(value != null ? value : "-");
	}
}
