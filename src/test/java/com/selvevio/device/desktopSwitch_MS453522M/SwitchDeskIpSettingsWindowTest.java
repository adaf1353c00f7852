/*
 * Drives the desktop switch's IP settings dialog against a local SNMP responder. A timer reads the
 * shown address, types a new value into the fourth text field and presses Apply. The test then
 * dispatches events until the polled map holds the new value. The checks tie the dialog's fields
 * to the responder's OIDs and to the map's keys.
 */
package com.selvevio.device.desktopSwitch_MS453522M;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.device.SnmpSwitchResponder;
import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;

class SwitchDeskIpSettingsWindowTest {

	/**
	 * Prefix of the OIDs the test fills and reads; the suffixes n.0 select each setting.
	 */
	static final String IP = ".1.3.6.1.4.1.3181.10.14.1.1.1.2.";

	// the IP window shows the polled settings and sets the changed ones on the switch
	@Test
	void appliedIpSettingsAreSetOnTheSwitch() throws Exception {
		try (SnmpSwitchResponder desk = SnmpSwitchResponder.start("127.0.0.23")) {
			// start gives null when it cannot bind port 161; the test is then skipped rather than
			// failed.
			assumeTrue(desk != null, "port 161 cannot be bound here");
			DeviceObject device = new DeviceObject("127.0.0.23");
			HashMap<String, String> data = new HashMap<String, String>();
			data.put(IP + "1.0", "0");
			data.put(IP + "2.0", "127.0.0.23");
			data.put(IP + "3.0", "255.0.0.0");
			data.put(IP + "4.0", "127.0.0.1");
			data.put(IP + "5.0", "0");
			data.put(IP + "6.0", "127.0.0.53");
			device.setDeviceHashMapDataSNMP(data);

			Display display = GuiDisplay.getDisplayInstance();
			Shell parent = new Shell(display);
			String apply = ApplicationLogic.getApplicationLogicInstance().bundle.getString("global.buttonApply");
			final String[] shown = new String[1];
			display.timerExec(300, () -> {
				// The dialog is taken as the last shell the display lists, not looked up through
				// parent.
				Shell dialog = display.getShells()[display.getShells().length - 1];
				shown[0] = SnmpSwitchResponder.text(dialog, 0).getText();
				SnmpSwitchResponder.text(dialog, 3).setText("127.0.0.54");
				SnmpSwitchResponder.press(dialog, apply);
			});
			new SwitchDeskIpSettingsWindow().displayGbEDeskSwitchIpSettings(parent, device);
			// Events are dispatched here for up to 15 s so the timer and the work Apply starts can
			// run. The loop stops once the map's ms453522mDnsServer.0 entry reads the new value.
			// When readAndDispatch returns false no event was pending, so the loop sleeps 20 ms
			// instead of spinning.
			long end = System.currentTimeMillis() + 15000;
			while (!"127.0.0.54".equals(device.getDeviceHashMapDataSNMP().get("ms453522mDnsServer.0")) && System.currentTimeMillis() < end)
				if (!display.readAndDispatch())
					Thread.sleep(20);
			parent.dispose();

			assertEquals("127.0.0.23", shown[0]);
			assertEquals(new IpAddress("127.0.0.54"), desk.get(IP + "6.0"));
			assertEquals(new IpAddress("255.0.0.0"), desk.get(IP + "3.0"));
			assertEquals(new Integer32(0), desk.get(IP + "1.0"));
			assertEquals("127.0.0.54", device.getDeviceHashMapDataSNMP().get("ms453522mDnsServer.0"));
		}
	}
}
