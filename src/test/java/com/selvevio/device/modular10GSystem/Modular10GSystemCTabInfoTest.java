package com.selvevio.device.modular10GSystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.SnmpSwitchResponder;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.gui.GuiLogicAndAdditionalWindows;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;

class Modular10GSystemCTabInfoTest {

	/**
	 * Enterprise prefix without a leading dot, because the keys here are snmp4j OIDs rather than
	 * the dotted strings used in the device's map.
	 */
	static final String ENT = "1.3.6.1.4.1.20044.";

	// a polled 5 slot chassis with an msXTPAPC and an msXTP8GRR gets a details tab per module, built
	// by the module's class from its slot's objects, and a click on a module in the picture selects its tab
	@Test
	void moduleDetailTabsAreBuiltForThePolledModules() throws Exception {
		try (SnmpSwitchResponder agent = SnmpSwitchResponder.start("127.0.0.26")) {
			// start gives null when port 161 cannot be bound on this loopback address, and the
			// test is then skipped rather than failed.
			assumeTrue(agent != null, "port 161 cannot be bound here");
			agent.table.put(new OID(ENT + "7.6.8.0"), new OctetString("msXTPchassis"));
			agent.table.put(new OID(ENT + "7.1.2.7.0"), new Integer32(0));
			// Each row is slot, module name and a subtree number; the row's OID column points into
			// ENT plus that number, and the module's own objects below are placed under the same
			// number (42 for slot 2, 48 for slot 3).
			String[][] rows = { { "2", "msXTPAPC", "42" }, { "3", "msXTP8GRR", "48" } };
			for (int i = 0; i < rows.length; i++) {
				agent.table.put(new OID(ENT + "7.1.2.1.1.1." + i), new Integer32(i));
				agent.table.put(new OID(ENT + "7.1.2.1.1.2." + i), new Integer32(Integer.parseInt(rows[i][0])));
				agent.table.put(new OID(ENT + "7.1.2.1.1.3." + i), new OctetString(rows[i][1]));
				agent.table.put(new OID(ENT + "7.1.2.1.1.7." + i), new OID(ENT + rows[i][2] + ".7"));
			}
			// One value per module, so each module tab can be checked for the value that was filed
			// under its own subtree.
			agent.table.put(new OID(ENT + "42.9.3.1.1.3.0"), new OctetString("west"));
			agent.table.put(new OID(ENT + "48.9.3.1.1.3.0"), new OctetString("client"));
			DeviceObject device = new DeviceObject("127.0.0.26");
			device.setDeviceType(DeviceTypeAndStatus.GIGA10_SMALL);
			device.setDeviceHashMapDataSNMP(new DeviceGetSetDataSNMP(device).getSELVEVIODeviceData(DeviceTypeAndStatus.GIGA10_SMALL));

			Shell shell = new Shell(GuiDisplay.getDisplayInstance());
			try {
				CTabFolder folder = new CTabFolder(shell, SWT.NONE);
				// The folder is registered on the shared GUI singleton before the tabs are built,
				// and the slot click at the end is checked against this folder's selection.
				GuiLogicAndAdditionalWindows.getInstance().cTabFolderText = folder;
				new Modular10GSystemCTabInfo().createTextInfo(device, folder, null);
				assertEquals(ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt4"), folder.getItem(2).getText());
				// The third top tab's control is itself a folder, with one tab per polled module
				// in table order.
				CTabFolder modules = (CTabFolder) folder.getItem(2).getControl();
				assertEquals("msXTPAPC in slot 2", modules.getItem(0).getText());
				assertEquals("msXTP8GRR in slot 3", modules.getItem(1).getText());
				assertTrue(texts((ExpandBar) modules.getItem(0).getControl()).contains("west"));
				assertTrue(texts((ExpandBar) modules.getItem(1).getControl()).contains("client"));

				Composite picture = new Composite(shell, SWT.NONE);
				new Modular10GSystemVisualisation().displayVisualisation(device, picture);
				// the buttons of the 5 slot chassis: two power, fan, dust filter, management, then slots 2..6
				SnmpSwitchResponder.controls(picture, Button.class).get(6).notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
				// Button index 6 is the second slot button, which is slot 3 with the msXTP8GRR, so
				// the click must select top tab 2 and module tab 1.
				assertEquals(2, folder.getSelectionIndex());
				assertEquals(1, modules.getSelectionIndex());
			} finally {
				shell.dispose();
			}
		}
	}

	/** the texts of the module tab's fields (its sections are the items of an expand bar) */
	static java.util.List<String> texts(ExpandBar bar) {
		// Collects the text of every Text control under each expand item's composite, in item
		// order, so callers can check for a value without knowing its position.
		java.util.List<String> found = new java.util.ArrayList<String>();
		for (ExpandItem item : bar.getItems())
			for (Text t : SnmpSwitchResponder.controls((Composite) item.getControl(), Text.class))
				found.add(t.getText());
		return found;
	}
}
