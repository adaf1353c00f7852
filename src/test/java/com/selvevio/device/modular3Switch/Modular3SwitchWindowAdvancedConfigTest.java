/*
 * Checks the modular 3 switch advanced config window against a responder on 127.0.0.17. The device
 * is polled over its tree, and the window must show the polled MAC aging value. Pressing apply
 * with a new value must then reach both the responder's table and the cached map. A display timer
 * drives the window while displaySwitchAdvancedConfigWindow blocks, and the responder is closed in
 * a finally block.
 */
package com.selvevio.device.modular3Switch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.SnmpSwitchResponder;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.gui.GuiDisplay;

import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;

class Modular3SwitchWindowAdvancedConfigTest {

	// the modular switch is polled over its tree, and its window shows the polled value and sets the new one
	@Test
	void polledValueIsShownAndTheNewOneSetThroughTheSnmpHelper() throws Exception {
		SnmpSwitchResponder sw = new SnmpSwitchResponder("127.0.0.17");
		try {
			// The aging object starts at 300 on the responder and is read back at the end to see
			// that 600 arrived.
			OID aging = new OID("1.3.6.1.4.1.3181.16.1.1.6.1.0");
			// The standard sysName object, read back from the cache to prove that the poll reached
			// this responder.
			sw.table.put(new OID("1.3.6.1.2.1.1.5.0"), new OctetString("modular switch"));
			sw.table.put(aging, new Integer32(300));
			sw.table.put(new OID("1.3.6.1.4.1.3181.16.1.3.5.1.0"), new Integer32(1));
			DeviceObject device = new DeviceObject("127.0.0.17");
			device.setDeviceType(DeviceTypeAndStatus.SNMP_SWITCH_MODULAR_3);
			device.setDeviceHashMapDataSNMP(new DeviceGetSetDataSNMP(device).getSELVEVIODeviceData(device.getDeviceType()));
			// The poll files this value under the dotted OID with a leading dot, while the aging
			// value is later looked for under the name key macAgingTime.0.
			assertEquals("modular switch", device.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.5.0"));

			Shell parent = new Shell(GuiDisplay.getDisplayInstance());
			final String[] shown = new String[1];
			GuiDisplay.getDisplayInstance().timerExec(300, () -> {
				Shell window = parent.getShells()[0];
				shown[0] = SnmpSwitchResponder.text(window, 0).getText();
				SnmpSwitchResponder.text(window, 0).setText("600");
				SnmpSwitchResponder.press(window, ApplicationLogic.getApplicationLogicInstance().bundle.getString("global.buttonApply"));
			});
			new Modular3SwitchWindowAdvancedConfig().displaySwitchAdvancedConfigWindow(parent, device);
			assertEquals("300", shown[0]);
			// The set completes after the window has returned, so the cache is polled for up to 10
			// seconds before the responder's table is checked.
			assertTrue(SnmpSwitchResponder.waitFor(() -> "600".equals(device.getDeviceHashMapDataSNMP().get("macAgingTime.0")), 10000));
			assertEquals(new Integer32(600), sw.table.get(aging));
			parent.dispose();
		} finally {
			sw.close();
		}
	}
}
