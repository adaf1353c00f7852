package com.selvevio.device.expertLineSwitches;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.SnmpSwitchResponder;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;

import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;

class SwitchExpertWindowIpSettingsTest {

	// the IP window of a 16TX switch shows the polled address and sets the new one in the switch's tree
	@Test
	void ipWindowShowsAndSetsTheAddressThroughTheSnmpHelper() throws Exception {
		// The responder answers for this address; the assertion at the end reads its OID table
		// directly through the table field.
		SnmpSwitchResponder sw = new SnmpSwitchResponder("127.0.0.16");
		try {
			DeviceObject device = new DeviceObject("127.0.0.16");
			device.setDeviceType(DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX);
			HashMap<String, String> data = new HashMap<String, String>();
			data.put("swIpCfgAddress.1", "10.1.1.16");
			device.setDeviceHashMapDataSNMP(data);
			Shell parent = new Shell(GuiDisplay.getDisplayInstance());
			final String[] shown = new String[1];
			GuiDisplay.getDisplayInstance().timerExec(300, () -> {
				Shell window = parent.getShells()[0];
				shown[0] = SnmpSwitchResponder.text(window, 0).getText();
				SnmpSwitchResponder.text(window, 0).setText("127.0.0.99");
				SnmpSwitchResponder.press(window, ApplicationLogic.getApplicationLogicInstance().bundle.getString("global.buttonApply"));
			});
			// The shown value is asserted after this call, so the timer must have fired while the
			// window was open.
			new SwitchExpertWindowIpSettings().displayExpertSwitchIpSettings(parent, device);
			assertEquals("10.1.1.16", shown[0]);
			OID address = new OID("1.3.6.1.4.1.3181.17.1.2.1.2.1.1.3.1");
			// The set and the map refresh come after Apply, so the map is checked repeatedly for
			// up to 10 s instead of read once.
			assertTrue(SnmpSwitchResponder.waitFor(() -> "127.0.0.99".equals(device.getDeviceHashMapDataSNMP().get("swIpCfgAddress.1")), 10000));
			assertEquals(new IpAddress("127.0.0.99"), sw.table.get(address));
			parent.dispose();
		} finally {
			sw.close();
		}
	}
}
