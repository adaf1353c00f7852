/*
 * Lays out the CDP settings of the switch as controls, each bound to a key of frame H: global
 * enable, version, message interval, hold time, a further flag, and one enable check per port.
 */
package com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels;

import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.HashMap;

import org.eclipse.swt.widgets.Composite;

/**
 * CDP settings of the switch (H frame).
 */
public class CdpSettingsPanel extends KeySettingsPanel {

	public CdpSettingsPanel(String panelName, Composite mainControl, DeviceObject orginalDevice, DeviceObject masterDevice,
			HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges, boolean disablePanelActions) {
		super(panelName, mainControl, orginalDevice, masterDevice, masterConfigurationChanges, disablePanelActions);
	}

	@Override
	protected void createControls() {
		group(al.bundle.getString("info.txt178"));
		check("CDP " + al.bundle.getString("global.enable"), "H", "GF0");
		// GF1: 0 = CDP v1, 1 = CDP v2
		combo(al.bundle.getString("info.txt103"), "H", "GF1", "CDP v1", "CDP v2");
		text(al.bundle.getString("info.txt951") + " [sec. 5..254]", "H", "MSGP");
		text(al.bundle.getString("info.txt952") + " [sec. 10..255]", "H", "TTL");
		check(al.bundle.getString("info.txt953"), "H", "GF2");
		group("CDP " + al.bundle.getString("info.txt950"));
		// One check per port, with keys PEM1 up to PEMn, where n is the switch's port count; with
		// 8 ports the last one is PEM8.
		for (int i = 1; i <= getPortCount(); i++)
			check(al.bundle.getString("info.txt69") + " " + i, "H", "PEM" + i);
	}
}
