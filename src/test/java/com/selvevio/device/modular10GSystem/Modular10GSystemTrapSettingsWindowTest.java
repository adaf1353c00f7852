/*
 * Checks that a trap receiver added in the 10G trap settings window is written to a local SNMP
 * responder and to the device's cached map. The window call blocks while its dialog is open, so a
 * display timer drives the dialog. The timer reads the receiver that is already shown, types a new
 * address and presses the add button. It then polls until the new cache key appears or 15 seconds
 * pass, and only then closes the dialog. The assertions run only after the window call returns.
 */
package com.selvevio.device.modular10GSystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.device.SnmpSwitchResponder;
import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.snmp4j.smi.IpAddress;

class Modular10GSystemTrapSettingsWindowTest {

	/**
	 * Column prefix of the manager table: a key is MANAGERS plus column plus "." plus row, so
	 * "2.1" is column 2 of row 1.
	 */
	static final String MANAGERS = ".1.3.6.1.4.1.20044.7.1.1.1.1.";

	// a trap receiver added in the window is set in the agent's manager table, in the first free row
	@Test
	void addedTrapReceiverIsSetOnTheAgent() throws Exception {
		try (SnmpSwitchResponder agent = SnmpSwitchResponder.start("127.0.0.22")) {
			assumeTrue(agent != null, "port 161 cannot be bound here");
			DeviceObject device = new DeviceObject("127.0.0.22");
			HashMap<String, String> data = new HashMap<String, String>();
			data.put(MANAGERS + "1.1", "1");
			data.put(MANAGERS + "2.1", "127.0.0.1");
			data.put(".1.3.6.1.4.1.20044.7.1.8.3.0", "traps");
			device.setDeviceHashMapDataSNMP(data);

			Display display = GuiDisplay.getDisplayInstance();
			Shell parent = new Shell(display);
			// The button label comes from the bundle, so press finds the add button whatever
			// language the program runs in.
			String add = ApplicationLogic.getApplicationLogicInstance().bundle.getString("main.menu.add");
			final String[] shown = new String[2];
			// The deadline is handed to closeWhenSet so that the dialog is closed even if the set
			// never reaches the cache.
			long end = System.currentTimeMillis() + 15000;
			display.timerExec(300, () -> {
				// The dialog opened last is taken from the end of the display's shell list.
				Shell dialog = display.getShells()[display.getShells().length - 1];
				shown[0] = SnmpSwitchResponder.controls(dialog, Combo.class).get(0).getText();
				SnmpSwitchResponder.text(dialog, 0).setText("127.0.0.9");
				SnmpSwitchResponder.press(dialog, add);
				closeWhenSet(display, dialog, device, end);
			});
			new Modular10GSystemTrapSettingsWindow().display10GTrapSettingsWindow(parent, device);
			parent.dispose();

			assertEquals("127.0.0.1", shown[0]);
			assertEquals(new IpAddress("127.0.0.9"), agent.get(MANAGERS + "2.2"));
			assertEquals("127.0.0.9", device.getDeviceHashMapDataSNMP().get(MANAGERS + "2.2"));
		}
	}

	/**
	 * Re-schedules itself every 100 ms on the UI thread instead of sleeping, so events keep being
	 * dispatched while the set completes.
	 */
	static void closeWhenSet(Display display, Shell dialog, DeviceObject device, long end) {
		if (device.getDeviceHashMapDataSNMP().containsKey(MANAGERS + "2.2") || System.currentTimeMillis() > end)
			dialog.close();
		else
			display.timerExec(100, () -> closeWhenSet(display, dialog, device, end));
	}
}
