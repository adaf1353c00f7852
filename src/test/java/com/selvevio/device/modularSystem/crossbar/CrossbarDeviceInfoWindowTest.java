/*
 * Checks that CrossbarDeviceInfoWindow.fillTable copies into the SWT table only those rows of the
 * given prefix whose slot id matches. The four port rows are split between slot 3 and slot 5.
 */
package com.selvevio.device.modularSystem.crossbar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.Test;

class CrossbarDeviceInfoWindowTest {

	@Test
	void portTableShowsOnlyTheRowsOfTheSlot() {
		HashMap<String, String> data = new HashMap<String, String>();
		for (int i = 1; i <= 4; i++) {
			data.put("ocbPortIndex." + i, "" + i);
			data.put("ocbPortSlotId." + i, i <= 2 ? "3" : "5");
			data.put("ocbPortTxDep." + i, "0");
		}
		data.put("ocbIndex.1", "1");
		data.put("artNo.3", "MS416453MR");
		Shell shell = new Shell(GuiDisplay.getDisplayInstance());
		Table table = new Table(shell, 0);
		// Slot 5 selects rows 3 and 4, so the first cell of the first row is index "3". The
		// ocbPort prefix has three fields, which give the three columns; the ocbIndex and artNo
		// keys add none.
		CrossbarDeviceInfoWindow.fillTable(table, "ocbPort", 5, data);
		assertEquals(3, table.getColumnCount());
		assertEquals(2, table.getItemCount());
		assertEquals("3", table.getItem(0).getText(0));
		shell.dispose();
	}
}
