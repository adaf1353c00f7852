/*
 * Lays out the D frame syslog rows: a global enable, then one group per syslog server, numbered
 * from one.
 */
package com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels;

import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.HashMap;

import org.eclipse.swt.widgets.Composite;

/**
 * Syslog settings of the switch (D frame): global enable and the syslog servers.
 */
public class SyslogSettingsPanel extends KeySettingsPanel {

	public SyslogSettingsPanel(String panelName, Composite mainControl, DeviceObject orginalDevice, DeviceObject masterDevice,
			HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges, boolean disablePanelActions) {
		super(panelName, mainControl, orginalDevice, masterDevice, masterConfigurationChanges, disablePanelActions);
	}

	@Override
	protected void createControls() {
		group(al.bundle.getString("info.txt178"));
		check(al.bundle.getString("info.txt248"), "D", "SGE");
		// No server groups when SGU is not a number; an SGU of "3" gives servers 1 to 3.
		int srvCount = 0;
		try {
			srvCount = Integer.parseInt(masterDevice.getUdpData("D", "SGU"));
		} catch (NumberFormatException e) {
		}
		for (int srv = 1; srv <= srvCount; srv++) {
			group("Syslog Server " + srv);
			text(al.bundle.getString("info.txt243"), "D", "SSA" + srv);
			// SSE_E and SSE_F share the SSE_ prefix with the server number as suffix; SSE_E is a
			// checkbox while SSE_F is a free text row.
			check(al.bundle.getString("info.txt244"), "D", "SSE_E" + srv);
			text("IP", "D", "SSI" + srv);
			text("UDP Port", "D", "SSP" + srv);
			text(al.bundle.getString("info.txt249"), "D", "SSE_F" + srv);
		}
	}
}
