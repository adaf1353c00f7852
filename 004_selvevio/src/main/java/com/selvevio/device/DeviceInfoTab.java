package com.selvevio.device;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Tabs of label / value rows for the device info panels: the general data every device object
 * keeps from its polls, and tables of the polled values of a device family.
 */
public class DeviceInfoTab {

	/** A tab with a two column grid in a scrolled area; the grid is returned. */
	public static Composite createTab(CTabFolder cTabFolder, String title) {
		CTabItem item = new CTabItem(cTabFolder, SWT.NONE);
		item.setText(title);
		ScrolledComposite sc = new ScrolledComposite(cTabFolder, SWT.V_SCROLL | SWT.H_SCROLL);
		Composite c = new Composite(sc, SWT.NONE);
		GridLayout gl = new GridLayout(2, false);
		gl.marginHeight = 10;
		gl.marginWidth = 10;
		gl.horizontalSpacing = 20;
		c.setLayout(gl);
		sc.setContent(c);
		item.setControl(sc);
		if (cTabFolder.getSelectionIndex() < 0)
			cTabFolder.setSelection(item);
		return c;
	}

	public static void addRow(Composite c, Font font, String label, String value) {
		Label l = new Label(c, SWT.NONE);
		l.setText(label);
		Label v = new Label(c, SWT.NONE);
		v.setForeground(c.getDisplay().getSystemColor(SWT.COLOR_BLUE));
		v.setText(value != null ? value : "-");
		if (font != null) {
			l.setFont(font);
			v.setFont(font);
		}
	}

	public static void pack(Composite c) {
		c.setSize(c.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}

	/** The general tab: name, addresses, article, versions, state of the device. */
	public static Composite createGeneralTab(DeviceObject device, CTabFolder cTabFolder, Font font) {
		Composite c = createTab(cTabFolder, ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt1"));
		String[][] rows = { { "Device name", device.getDeviceName() }, { "IP address", device.getDeviceAddress() },
				{ "Subnet mask", device.getDeviceSubnetMask() }, { "Gateway", device.getDeviceGatewayAddress() },
				{ "DHCP", device.getDeviceDhcpMode() }, { "MAC address", device.getDeviceMac() },
				{ "Article number", device.getDeviceArticleNo() }, { "Serial number", device.getDeviceSerialNo() },
				{ "Hardware version", device.getDeviceHardwareVersion() },
				{ "Firmware version", device.getDeviceFirmwareVersion() }, { "Location", device.getDeviceLocation() },
				{ "Contact", device.getDeviceContact() }, { "Uptime", device.getDeviceUptime() },
				{ "Temperature", device.getDeviceTemperature() } };
		for (String[] row : rows)
			addRow(c, font, row[0], row[1]);
		pack(c);
		return c;
	}

	/** A tab with the polled values whose key starts with one of the prefixes, sorted by key. */
	public static void createDataTab(CTabFolder cTabFolder, Font font, String title, Map<String, String> data, String... prefixes) {
		if (data == null)
			return;
		Composite c = createTab(cTabFolder, title);
		for (Map.Entry<String, String> entry : new java.util.TreeMap<String, String>(data).entrySet())
			for (String prefix : prefixes)
				if (entry.getKey().startsWith(prefix)) {
					addRow(c, font, entry.getKey(), entry.getValue());
					break;
				}
		pack(c);
	}
}
