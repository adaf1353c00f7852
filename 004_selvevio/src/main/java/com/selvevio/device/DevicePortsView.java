package com.selvevio.device;

import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.Map;
import java.util.function.IntPredicate;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Front view of a device in the visualisation area: its name and one box per port, green with
 * link, grey without, from the polled data of the device.
 */
public class DevicePortsView {

	/** Number of polled table rows under the key prefix ("swPortStatLink." ...). */
	public static int countKeys(Map<String, String> data, String prefix) {
		int count = 0;
		if (data != null)
			for (String key : data.keySet())
				if (key.startsWith(prefix) && key.substring(prefix.length()).matches("\\d+"))
					count++;
		return count;
	}

	/** Ports with the link state the device object tells. */
	public static void displayPorts(DeviceObject device, Composite deviceVisualisation, int portCount) {
		if (device != null)
			displayPorts(device, deviceVisualisation, portCount, port -> device.checkDeviceLinkStatus(-1, -1, -1, port));
	}

	/** Ports with the link state link tells for the port index from 0. */
	public static void displayPorts(DeviceObject device, Composite deviceVisualisation, int portCount, IntPredicate link) {
		if (device == null)
			return;
		deviceVisualisation.setLayout(new GridLayout(1, false));
		Label name = new Label(deviceVisualisation, SWT.NONE);
		name.setText(device.getDeviceName() + " (" + device.getDeviceAddress() + ")");
		Composite ports = new Composite(deviceVisualisation, SWT.BORDER);
		ports.setLayout(new GridLayout(Math.max(1, Math.min(portCount, 16)), true));
		ports.setBackground(ports.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		for (int port = 0; port < portCount; port++) {
			boolean up = link.test(port);
			Label l = new Label(ports, SWT.CENTER);
			l.setText("" + (port + 1));
			l.setBackground(l.getDisplay().getSystemColor(up ? SWT.COLOR_GREEN : SWT.COLOR_GRAY));
			l.setToolTipText("Port " + (port + 1) + ": " + (up ? "link up" : "link down"));
			GridData gd = new GridData(SWT.FILL, SWT.FILL, false, false);
			gd.widthHint = 28;
			gd.heightHint = 20;
			l.setLayoutData(gd);
		}
		deviceVisualisation.layout();
	}
}
