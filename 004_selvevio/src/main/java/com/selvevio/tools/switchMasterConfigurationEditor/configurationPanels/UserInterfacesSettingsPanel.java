/*
 * Lays out two groups: enable checkboxes for the user interfaces, each an UIEM key of the G frame,
 * and two console text rows of the M frame. A group still appears when its frame is missing; only
 * its rows are left out.
 */
package com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels;

import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.HashMap;

import org.eclipse.swt.widgets.Composite;

/**
 * User interfaces of the switch (G frame enable bits) and the console settings (M frame).
 */
public class UserInterfacesSettingsPanel extends KeySettingsPanel {

	public UserInterfacesSettingsPanel(String panelName, Composite mainControl, DeviceObject orginalDevice, DeviceObject masterDevice,
			HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges, boolean disablePanelActions) {
		super(panelName, mainControl, orginalDevice, masterDevice, masterConfigurationChanges, disablePanelActions);
	}

	@Override
	protected void createControls() {
		group(al.bundle.getString("info.txt255"));
		// Each UIEM key is one checkbox stored as "1" or "0"; the listing order differs from the
		// key numbers, so UIEM3 comes first.
		check("http / web", "G", "UIEM3");
		check("Telnet (Console)", "G", "UIEM2");
		check("Device Manager / NMP (UDP)", "G", "UIEM1");
		check("NMP (Secured UDP)", "G", "UIEM11");
		check("SNMPv1", "G", "UIEM0");
		check("SNMPv2c", "G", "UIEM7");
		check("SNMPv3", "G", "UIEM8");
		check("SSH Console", "G", "UIEM10");
		check(al.bundle.getString("info.txt258"), "G", "UIEM5");
		group("Console");
		text(al.bundle.getString("info.txt262"), "M", "CONSP");
		text(al.bundle.getString("info.txt263"), "M", "CONST");
	}
}
