/*
 * Checks that the PoE status tab fills a port's row from the port table's columns, giving the
 * name, the power limit, a priority word and an on/off word.
 */
package com.selvevio.device.switch_UTEPO.status;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.device.SnmpSwitchResponder;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.Test;

class Utepo_PortConfigurationPoESettingTest {

	// the PoE status tab shows a port's mark, power limit, priority and on/off from the port table's columns
	// 2, 4, 5 and 6, those the PoE settings window reads and sets
	@Test
	void portRowShowsTheColumnsOfTheSettingsWindow() {
		DeviceObject device = new DeviceObject("127.0.0.9");
		device.setDeviceType(DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M);
		HashMap<String, String> data = new HashMap<String, String>();
		data.put(".1.3.6.1.4.1.3181.10.120.1.3.5.3.1.0", "1");
		// Columns 1 to 6 of port row 1, filed below as column then ".1".
		String[] columns = { "1", "port 1", "30", "15", "2", "0" };
		for (int c = 0; c < columns.length; c++)
			data.put(".1.3.6.1.4.1.3181.10.120.1.3.5.3.2.1." + (c + 1) + ".1", columns[c]);
		device.setDeviceHashMapDataSNMP(data);
		Shell shell = new Shell(GuiDisplay.getDisplayInstance());
		try {
			CTabFolder folder = new CTabFolder(shell, SWT.NONE);
			new Utepo_PortConfigurationPoESetting(device, "PoE Setting").createPanel(folder);
			TableItem row = SnmpSwitchResponder.controls(folder, Table.class).get(0).getItem(0);
			// Column 2 gives the name, column 4 gives 15, 2 in column 5 is shown as high and 0 in
			// column 6 as off; column 3's 30 is not shown.
			assertEquals("port 1|15|high|off", row.getText(1) + "|" + row.getText(2) + "|" + row.getText(3) + "|" + row.getText(4));
		} finally {
			shell.dispose();
		}
	}
}
