/*
 * Fills the visualization composite with a white two-column grid of label and value rows. Three
 * rows always come from the device object. Up to eight more come from the polled SNMP map, each
 * added only when its key has a value.
 */
package com.selvevio.device.ipMux;

import com.selvevio.applicationLogic.SelvevioMibDataResolver;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Front view of an IP multiplexer: name, address and state of the device and the unit values the
 * poll read (muxpdhoverip MIB names).
 */
public class IpMuxVisualisation {

	public void displayVisualisation(DeviceObject device, Composite deviceVisualisation) {
		deviceVisualisation.setBackground(deviceVisualisation.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		deviceVisualisation.setLayout(new GridLayout(2, false));
		HashMap<String, String> data = device.getDeviceHashMapDataSNMP();
		int status = device.getDeviceStatus();
		addRow(deviceVisualisation, "Device", device.getDeviceName() + " (" + device.getDeviceAddress() + ")", SWT.COLOR_BLACK);
		// Status 3 or 8 shows OK in dark green and 2 shows No response in red. Status 0 shows Not
		// polled and any other value shows Polling, both in dark grey; status 5, for example,
		// gives Polling.
		addRow(deviceVisualisation, "Status", (status == 3 || status == 8) ? "OK" : status == 2 ? "No response" : status == 0 ? "Not polled" : "Polling",
				(status == 3 || status == 8) ? SWT.COLOR_DARK_GREEN : status == 2 ? SWT.COLOR_RED : SWT.COLOR_DARK_GRAY);
		addRow(deviceVisualisation, "Last response", device.lastResponseTime, SWT.COLOR_BLACK);
		// With no polled data, only the Device, Status and Last response rows are shown.
		if (data != null) {
			String[][] rows = { { "Device Description", "deviceName.0" }, { "Unit type", "unitType.0" },
					{ "Number of module slots", "deviceMdlSlots.0" }, { "Software rev.", "unitSoftwareRevision.0" },
					{ "Serial no", "unitSerialNumber.0" }, { "GRE Port", "deviceProtocolPort.0" },
					{ "VLAN Mode", "deviceVlanMode.0" }, { "VLAN ID", "deviceVlanID.0" } };
			// Only deviceVlanMode.0 is passed through ipMuxTdmMuxDataResolver with IP_MUX_1; the
			// other values show as polled.
			for (String[] row : rows)
				if (data.get(row[1]) != null)
					addRow(deviceVisualisation, row[0], row[1].equals("deviceVlanMode.0")
							? SelvevioMibDataResolver.ipMuxTdmMuxDataResolver(data.get(row[1]), row[1], DeviceTypeAndStatus.IP_MUX_1) : data.get(row[1]), SWT.COLOR_BLUE);
		}
		// The labels were added after the layout was set, so layout() is called to position the
		// new rows.
		deviceVisualisation.layout();
	}

	private void addRow(Composite c, String label, String value, int color) {
		Label l = new Label(c, SWT.NONE);
		// Each label copies the white background set above so the rows blend with the composite.
		l.setBackground(c.getBackground());
		l.setText(label);
		l = new Label(c, SWT.NONE);
		l.setBackground(c.getBackground());
		l.setForeground(c.getDisplay().getSystemColor(color));
		l.setText(value != null ? value : "-");
	}
}
