/*
 * Lays out the T frame trap rows: a global enable and one group per trap destination, with the
 * count taken from STFUD and four as fallback. Inside each destination, event rows appear only for
 * events the device flags as supported.
 */
package com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels;

import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.HashMap;

import org.eclipse.swt.widgets.Composite;

/**
 * SNMP trap destinations of the switch (T frame).
 */
public class SnmpTrapsSettingsPanel extends KeySettingsPanel {

	// number of trap events the T frame can flag as supported (STSE)
	private static final int EVENT_COUNT = 24;

	public SnmpTrapsSettingsPanel(String panelName, Composite mainControl, DeviceObject orginalDevice, DeviceObject masterDevice,
			HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges, boolean disablePanelActions) {
		super(panelName, mainControl, orginalDevice, masterDevice, masterConfigurationChanges, disablePanelActions);
	}

	@Override
	protected void createControls() {
		group("SNMP - Traps");
		check(al.bundle.getString("global.enable"), "T", "STFGE");
		int srvCount = 4;
		try {
			// A non-numeric STFUD keeps the four destinations set above.
			srvCount = Integer.parseInt(masterDevice.getUdpData("T", "STFUD"));
		} catch (NumberFormatException e) {
		}
		for (int i = 1; i <= srvCount; i++) {
			group("Trap destination " + i);
			text("Alias", "T", "STA" + i);
			text("IP", "T", "STI" + i);
			text("Community", "T", "STC" + i);
			// version bits _0/_1: 00 = disabled, 10 = v1, 01 = v2c, 11 = v3
			check("Version bit 0", "T", "STE" + i + "_0");
			check("Version bit 1", "T", "STE" + i + "_1");
			check("Inform", "T", "STE" + i + "_4");
			// User index, retries and timeout keys count from zero, so destination 1 uses UIDX0,
			// RETR0 and TMO0.
			text("User index", "T", "UIDX" + (i - 1));
			text("Retries", "T", "RETR" + (i - 1));
			text("Timeout", "T", "TMO" + (i - 1));
			for (int u = 0; u < EVENT_COUNT; u++) {
				// An event row exists only where the STSE key of that event reads "1"; with STSE5
				// set, destination 2 gets a row for STEE2_5.
				if (masterDevice.getUdpData("T", "STSE" + u).equals("1"))
					check("Event " + u, "T", "STEE" + i + "_" + u);
			}
		}
	}
}
