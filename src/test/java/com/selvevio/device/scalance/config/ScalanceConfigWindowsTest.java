/*
 * Checks three Scalance config windows: that the GVRP box reads the GVRP object, that the NAT
 * boxes follow an interface's NAT entry, and that two NTP peers created in one dialog get the next
 * free rows on a local responder. Each window call blocks while its window is open, so a display
 * timer registered first reads the widgets and closes the window. The results are checked only
 * after the call returns. The shared display is disposed once all tests of the class have run.
 */
package com.selvevio.device.scalance.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.selvevio.device.SnmpSwitchResponder;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.gui.GuiDisplay;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;

class ScalanceConfigWindowsTest {

	/** The ticked state of the check boxes in the group with the text, in the window open once the timer fires; closes it. */
	private static List<Boolean> checkBoxesLater(Display display, String group) {
		List<Boolean> ticked = new ArrayList<Boolean>();
		// The list is filled inside the timer, once the blocking displayConfigWindow call has
		// opened its window, and the caller reads it only after that call returns.
		display.timerExec(300, () -> {
			for (Shell shell : display.getShells()) {
				for (Control c : shell.getChildren()) {
					// Only the direct children of each shell are searched, so the group must sit
					// at the top level of the window.
					if (c instanceof Group && group.equals(((Group) c).getText())) {
						for (Control b : ((Composite) c).getChildren())
							if (b instanceof Button && (b.getStyle() & SWT.CHECK) != 0) ticked.add(((Button) b).getSelection());
					}
				}
				// Once any box has been collected, this shell and each shell after it in the loop
				// are closed, which ends the blocking window call.
				if (!ticked.isEmpty()) shell.close();
			}
		});
		return ticked;
	}

	@Test
	void gvrpBoxShowsTheGvrpStatusNotTheGmrpStatus() {
		Display display = GuiDisplay.getDisplayInstance();
		Shell parent = new Shell(display);
		DeviceObject device = new DeviceObject("127.0.0.1");
		// GVRP and GMRP get opposite values, so a box reading the GMRP object would show false and
		// fail the check.
		device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.7.1.1.5.0", "1"); // dot1qGvrpStatus enabled
		device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.6.1.1.3.0", "2"); // dot1dGmrpStatus disabled
		List<Boolean> ticked = checkBoxesLater(display, "GVRP");
		new ScalanceGVRPConfig().displayConfigWindow(parent, device);
		assertEquals(true, ticked.get(0));
		parent.dispose();
	}

	@Test
	void natBoxIsClearWhenNatIsDisabledOnTheInterface() {
		Display display = GuiDisplay.getDisplayInstance();
		Shell parent = new Shell(display);
		DeviceObject device = new DeviceObject("127.0.0.1");
		// Every key in this test uses interface index 9, so the window must join the interface,
		// its name and its NAT entry by that index.
		device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.2.2.1.3.9", "136");
		device.getDeviceHashMapDataSNMP().put(".1.3.6.1.4.1.4329.20.1.1.1.1.34.5.1.7.9", "vlan1");
		device.getDeviceHashMapDataSNMP().put(".1.3.6.1.4.1.4329.20.1.1.1.1.75.9.1.4.9", "1"); // entry active
		device.getDeviceHashMapDataSNMP().put(".1.3.6.1.4.1.4329.20.1.1.1.1.75.9.1.2.9", "2"); // NAT disabled
		device.getDeviceHashMapDataSNMP().put(".1.3.6.1.4.1.4329.20.1.1.1.1.75.9.1.3.9", "2"); // NAPT disabled
		List<Boolean> ticked = checkBoxesLater(display, "NAT - Interface Configuration");
		new ScalanceNatConfig().displayConfigWindow(parent, device);
		// entry status, NAT, NAPT
		assertEquals(List.of(true, false, false), ticked);
		parent.dispose();
	}

	/**
	 * Column prefix of the NTP peer table; keys are PEER plus column plus "." plus row.
	 */
	static final String PEER = ".1.3.6.1.4.1.4329.20.1.1.1.1.33.2.1.1.";

	// two NTP peers created in one dialog go to two new rows (2 and 3), beside the existing peer 1
	@Test
	void secondNtpPeerTakesTheNextFreeIndex() throws Exception {
		try (SnmpSwitchResponder agent = SnmpSwitchResponder.start("127.0.0.142")) {
			assumeTrue(agent != null, "port 161 cannot be bound here");
			// The responder and the cache both already hold row 1, so new peers must start at row
			// 2.
			agent.table.put(new OID(PEER + "2.1"), new Integer32(1));
			agent.table.put(new OID(PEER + "11.1"), new Integer32(1));
			DeviceObject device = new DeviceObject("127.0.0.142");
			device.getDeviceHashMapDataSNMP().put(PEER + "2.1", "1");
			device.getDeviceHashMapDataSNMP().put(PEER + "3.1", "7f:00:00:01");
			device.getDeviceHashMapDataSNMP().put(PEER + "4.1", "123");
			device.getDeviceHashMapDataSNMP().put(PEER + "8.1", "64");
			device.getDeviceHashMapDataSNMP().put(PEER + "11.1", "1");
			Display display = GuiDisplay.getDisplayInstance();
			Shell parent = new Shell(display);
			display.timerExec(300, () -> {
				Shell dialog = parent.getShells()[0];
				// The group is found by its title, and its fields and Create button are looked up
				// inside it.
				Group ntp = SnmpSwitchResponder.controls(dialog, Group.class).stream().filter(g -> g.getText().equals("NTP Client")).findFirst().get();
				List<Text> texts = SnmpSwitchResponder.controls(ntp, Text.class);
				Button create = SnmpSwitchResponder.controls(ntp, Button.class).stream().filter(b -> b.getText().equals("Create")).findFirst().get();
				// Create is pressed twice without reopening, so the second peer must skip the row
				// the first one has just taken.
				for (String address : new String[] {"10.0.0.1", "10.0.0.2"}) {
					texts.get(1).setText(address);
					texts.get(2).setText("123");
					texts.get(3).setText("64");
					create.notifyListeners(SWT.Selection, new Event());
				}
				dialog.close();
			});
			new ScalanceSystemTimeConfig().displayConfigWindow(parent, device);
			parent.dispose();

			// The responder holds the peer addresses as colon-separated hex octets.
			assertEquals("0a:00:00:01", String.valueOf(agent.get(PEER + "3.2")));
			assertEquals("0a:00:00:02", String.valueOf(agent.get(PEER + "3.3")));
		}
	}

	@AfterAll
	static void close() {
		GuiDisplay.getDisplayInstance().dispose();
	}
}
