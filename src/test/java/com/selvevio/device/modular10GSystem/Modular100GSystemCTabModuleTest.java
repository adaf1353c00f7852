package com.selvevio.device.modular10GSystem;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.selvevio.device.SnmpSwitchResponder;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.Test;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;

/** The 100G module tabs, built from a module's polled objects ("slot<n>_" keys). */
class Modular100GSystemCTabModuleTest {

	static final String ENT = ".1.3.6.1.4.1.20044.";

	/** the first group with the text in the sections (expand items) of the module tab */
	static Group group(CTabItem tab, String text) {
		for (ExpandItem item : ((ExpandBar) tab.getControl()).getItems())
			for (Group g : SnmpSwitchResponder.controls((Composite) item.getControl(), Group.class))
				if (text.equals(g.getText()))
					return g;
		throw new AssertionError("no group " + text);
	}

	/** the "Client ports" group of an msXTP100G10MP in slot 3 whose slot reports mode 0, in a tab of the shell */
	static Group clientPortsOfA10MPInSlot3Mode0(Shell shell) {
		DeviceObject device = new DeviceObject("127.0.0.29");
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("slot3_" + ENT + "54.9.5.1.2.0", "0");
		device.setDeviceHashMapDataSNMP(data);
		CTabFolder folder = new CTabFolder(shell, SWT.NONE);
		CTabItem tab = new CTabItem(folder, SWT.NONE);
		new Modular100GSystemCTabModule_msXTP100G10MP().createModuleDetails(folder, tab, device, 3);
		return group(tab, "Client ports");
	}

	// an msXTP100G10MP in slot 3 in mode 0 shows its eight client ports (1-4, 9-12), by the mode of its own slot
	@Test
	void modeIsReadFromTheModulesSlot() {
		Shell shell = new Shell(GuiDisplay.getDisplayInstance());
		try {
			Table loopbacks = SnmpSwitchResponder.controls(clientPortsOfA10MPInSlot3Mode0(shell), Table.class).get(0);
			assertEquals(1 + 8, loopbacks.getColumnCount());
		} finally {
			shell.dispose();
		}
	}

	// a client port without a polled loopback value has no check box; Apply still runs
	@Test
	void clientLoopbackApplyWithoutCheckBoxes() {
		Shell shell = new Shell(GuiDisplay.getDisplayInstance());
		try {
			Button apply = SnmpSwitchResponder.controls(clientPortsOfA10MPInSlot3Mode0(shell), Button.class).get(0);
			assertDoesNotThrow(() -> apply.notifyListeners(SWT.Selection, new Event()));
		} finally {
			shell.dispose();
		}
	}

	// a cold reset of an msXTP100GE40 (module 57) makes the module's own active memory bank active again
	@Test
	void coldResetActivatesTheModulesMemoryBank() throws Exception {
		try (SnmpSwitchResponder agent = SnmpSwitchResponder.start("127.0.0.28")) {
			assumeTrue(agent != null, "port 161 cannot be bound here");
			agent.table.put(new OID(ENT + "7.1.2.7.0"), new Integer32(0));
			agent.table.put(new OID(ENT + "57.8.1.1.1.0"), new Integer32(2));
			DeviceObject device = new DeviceObject("127.0.0.28");
			device.setDeviceHashMapDataSNMP(new HashMap<String, String>());
			Shell shell = new Shell(GuiDisplay.getDisplayInstance());
			try {
				CTabFolder folder = new CTabFolder(shell, SWT.NONE);
				CTabItem tab = new CTabItem(folder, SWT.NONE);
				new Modular100GSystemCTabModule_msXTP100GE40().createModuleDetails(folder, tab, device, 2);
				Group other = group(tab, "Other controls");
				assertEquals("Module cold reset", SnmpSwitchResponder.controls(other, Label.class).get(0).getText());
				SnmpSwitchResponder.controls(other, Button.class).get(0).notifyListeners(SWT.Selection, new Event());
				assertTrue(SnmpSwitchResponder.waitFor(() -> agent.get(ENT + "57.6.1.5.5.0") != null, 15000));
			} finally {
				shell.dispose();
			}
		}
	}
}
