/*
 * Lays out the P frame SNMP rows: get and set community texts, then two fixed trap destination
 * groups with enable, destination and community, then a group of seven trap flag checkboxes.
 */
package com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels;

import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.HashMap;

import org.eclipse.swt.widgets.Composite;

/**
 * SNMP settings of switches without the trap frame (P frame): communities and two trap
 * destinations.
 */
public class SnmpSmallSettingsPanel extends KeySettingsPanel {

	public SnmpSmallSettingsPanel(String panelName, Composite mainControl, DeviceObject orginalDevice, DeviceObject masterDevice,
			HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges, boolean disablePanelActions) {
		super(panelName, mainControl, orginalDevice, masterDevice, masterConfigurationChanges, disablePanelActions);
	}

	@Override
	protected void createControls() {
		group("SNMP");
		text(al.bundle.getString("snmp.get"), "P", "GC");
		text(al.bundle.getString("snmp.set"), "P", "SC");
		// Exactly two destinations; the index is both the label number and the key suffix, giving
		// DE1, TD1, TC1 and DE2, TD2, TC2.
		for (int i = 1; i <= 2; i++) {
			group(al.bundle.getString("info.txt167") + " " + i);
			check(al.bundle.getString("global.enable"), "P", "DE" + i);
			text(al.bundle.getString("info.txt168") + " " + i, "P", "TD" + i);
			text(al.bundle.getString("info.txt169") + " " + i, "P", "TC" + i);
		}
		group(al.bundle.getString("info.txt170"));
		check(al.bundle.getString("info.txt171"), "P", "TF0");
		check(al.bundle.getString("info.txt172"), "P", "TF1");
		// The on-screen order follows the labels, so TF3 is listed before TF2; each checkbox still
		// reads and writes its own key.
		check(al.bundle.getString("info.txt173"), "P", "TF3");
		check(al.bundle.getString("info.txt174"), "P", "TF2");
		check(al.bundle.getString("info.txt175"), "P", "TF4");
		check(al.bundle.getString("info.txt176"), "P", "TF5");
		check(al.bundle.getString("info.txt177"), "P", "TF6");
	}
}
