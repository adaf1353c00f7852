/*
 * Checks that the MST table of the spanning tree window shows the first VLAN mapped in each
 * instance's VLAN bitmap. A display timer finds the table in the open window, reads its VLAN
 * column and disposes the window so the blocking call returns.
 */
package com.selvevio.device.scalance.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.gui.GuiDisplay;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.Test;

class ScalanceSpanningTreeConfigTest {

	/**
	 * Depth-first search for the first table with five columns whose fifth header is "VLAN ID";
	 * gives null if there is none.
	 */
	private static Table mstGeneral(Control c) {
		if (c instanceof Table && ((Table) c).getColumnCount() == 5 && "VLAN ID".equals(((Table) c).getColumn(4).getText()))
			return (Table) c;
		if (c instanceof Composite)
			for (Control child : ((Composite) c).getChildren()) {
				Table t = mstGeneral(child);
				if (t != null) return t;
			}
		return null;
	}

	@Test
	void mstTableShowsTheFirstMappedVlanOfEachList() {
		DeviceObject device = new DeviceObject("127.0.0.7");
		// Four instances get a value in column 3, and the assertion expects one row per instance
		// in instance order.
		String mib = ".1.3.6.1.4.1.4329.20.1.1.1.1.6.";
		for (int instance = 1; instance <= 4; instance++)
			device.getDeviceHashMapDataSNMP().put(mib + "60.1.3." + instance, "32768");
		// the first bit of each list: VLAN 1, 1025, 2049, 3073
		device.getDeviceHashMapDataSNMP().put(mib + "47.1.6.1", "80:00");
		device.getDeviceHashMapDataSNMP().put(mib + "47.1.7.2", "80:00");
		device.getDeviceHashMapDataSNMP().put(mib + "47.1.8.3", "80:00");
		// 80:00 maps to offset 0 of a list, so the most significant bit of the first octet is
		// offset 0; 0x40 in the second octet is then offset 9, and 3073 + 9 = 3082.
		device.getDeviceHashMapDataSNMP().put(mib + "47.1.9.4", "00:40");
		Display display = GuiDisplay.getDisplayInstance();
		Shell parent = new Shell(display);
		List<String> vids = new ArrayList<String>();
		// 500 ms gives the window time to open before it is searched, and disposing each child
		// shell ends the blocking call.
		display.timerExec(500, () -> {
			for (Shell s : parent.getShells()) {
				Table t = mstGeneral(s);
				if (t != null)
					for (TableItem ti : t.getItems()) vids.add(ti.getText(4));
				s.dispose();
			}
		});
		try {
			new ScalanceSpanningTreeConfig().displayConfigWindow(parent, device);
		} finally {
			parent.dispose();
		}
		assertEquals(List.of("1", "1025", "2049", "3082"), vids);
	}
}
