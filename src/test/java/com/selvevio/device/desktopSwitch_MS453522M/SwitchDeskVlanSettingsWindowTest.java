/*
 * Adds VLAN 10, named lab, through the desktop switch's VLAN window against an SNMP agent loaded
 * from a walk file. The test reads the agent's entries for index 10, deletes the new row through
 * its Delete button and waits for the agent to drop it. Every window step runs from one timer
 * inside the call that shows the window. The results leave the lambda through arrays that are
 * asserted once that call returns.
 */
package com.selvevio.device.desktopSwitch_MS453522M;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.SnmpSwitchResponder;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.gui.GuiDisplay;

import devices.SnmpAgentStandIn;

import java.util.HashMap;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;

class SwitchDeskVlanSettingsWindowTest {

	/**
	 * Written without a leading dot, because agent lookups build OID objects from it; the polled
	 * map's keys below add the dot.
	 */
	static final String VLAN = "1.3.6.1.2.1.17.7.1.4.3.1.";

	// a VLAN added in the window is created on the switch (RowStatus createAndGo, then name), and deleted again
	@Test
	void vlanIsAddedAndDeletedOnTheSwitch() throws Exception {
		SnmpAgentStandIn agent = new SnmpAgentStandIn();
		agent.load("stubs/devices/desktop-ms453522m.walk");
		try {
			// Binding port 161 may be refused; the catch turns that into a skipped test.
			agent.start("127.0.0.27", 161);
		} catch (Exception notPermitted) {
			assumeTrue(false, "port 161 cannot be bound here");
		}
		DeviceObject device = new DeviceObject("127.0.0.27");
		HashMap<String, String> data = new HashMap<String, String>();
		// Polled entries for VLAN 1, so the window starts with one row and one Delete button.
		data.put("." + VLAN + "1.1", "default");
		data.put("." + VLAN + "2.1", "ff:c0:00:00");
		device.setDeviceHashMapDataSNMP(data);
		Display display = GuiDisplay.getDisplayInstance();
		Shell parent = new Shell(display);
		final Variable[] added = new Variable[2];
		final boolean[] deleted = new boolean[1];
		display.timerExec(300, () -> {
			Shell dialog = display.getShells()[display.getShells().length - 1];
			SnmpSwitchResponder.text(dialog, 2).setText("lab");
			SnmpSwitchResponder.text(dialog, 3).setText("10");
			SnmpSwitchResponder.press(dialog, ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt631"));
			String del = ApplicationLogic.getApplicationLogicInstance().bundle.getString("main.menu.del");
			// Waits up to 15 s for the window to show two Delete buttons, VLAN 1's and the new
			// one's, before the agent is read.
			SnmpSwitchResponder.waitFor(() -> SnmpSwitchResponder.controls(dialog, Button.class).stream().filter(b -> b.getText().equals(del)).count() == 2, 15000);
			// Columns 1 and 5 at index 10; the assertions expect lab and 1.
			added[0] = agent.get(new OID(VLAN + "1.10"));
			added[1] = agent.get(new OID(VLAN + "5.10"));
			Button[] buttons = SnmpSwitchResponder.controls(dialog, Button.class).stream().filter(b -> b.getText().equals(del)).toArray(Button[]::new);
			// The last Delete button is taken as the new VLAN's row, which relies on rows
			// appearing in index order.
			buttons[buttons.length - 1].notifyListeners(SWT.Selection, new Event());
			deleted[0] = SnmpSwitchResponder.waitFor(() -> agent.get(new OID(VLAN + "5.10")) == null, 15000);
			// Closing only after the window is back to one Delete button lets the call below
			// return with the redraw finished.
			SnmpSwitchResponder.waitFor(() -> SnmpSwitchResponder.controls(dialog, Button.class).stream().filter(b -> b.getText().equals(del)).count() == 1, 15000);
			dialog.close();
		});
		new SwitchDeskVlanSettingsWindow().displayVlanSettingsWindow(parent, device);
		parent.dispose();
		agent.stop();

		assertEquals("lab", String.valueOf(added[0]));
		assertEquals("1", String.valueOf(added[1]));
		assertEquals(true, deleted[0]);
		// Column 1 of index 10 must be gone too, not only column 5.
		assertNull(agent.get(new OID(VLAN + "1.10")));
	}
	// a port untagged in the first VLAN shows mode Access, a tagged one Trunk
	@Test
	void untaggedPortShowsAccess() {
		assertEquals(List.of("Access", "Trunk"), SnmpSwitchResponder.vlanPortModes((parent, device) -> new SwitchDeskVlanSettingsWindow().displayVlanSettingsWindow(parent, device)));
	}
}
