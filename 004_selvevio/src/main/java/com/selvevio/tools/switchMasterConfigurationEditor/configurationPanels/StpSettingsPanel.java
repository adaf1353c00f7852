/*
 * Lays out the B frame spanning tree rows: a bridge group with the mode combo and the bridge
 * timing values, then one group per port. Port keys are numbered from zero while labels count from
 * one, so port 1 uses S0_ENEP2, S0_PP and so on.
 */
package com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels;

import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.HashMap;

import org.eclipse.swt.widgets.Composite;

/**
 * Spanning tree settings of the switch (B frame): bridge values and the per-port settings.
 */
public class StpSettingsPanel extends KeySettingsPanel {

	public StpSettingsPanel(String panelName, Composite mainControl, DeviceObject orginalDevice, DeviceObject masterDevice,
			HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges, boolean disablePanelActions) {
		super(panelName, mainControl, orginalDevice, masterDevice, masterConfigurationChanges, disablePanelActions);
	}

	@Override
	protected void createControls() {
		group(al.bundle.getString("main.menu.devConfig"));
		// EN0: 0 = disabled, 1 = STP, 2 = RSTP; EN4 enables RSTP in MRM mode and is 0 when disabled
		combo("STP/RSTP", "B", "EN0", "disabled", "STP", "RSTP");
		check(al.bundle.getString("global.enable"), "B", "EN4");
		text(al.bundle.getString("info.txt670") + " [0..61440]", "B", "BP");
		text(al.bundle.getString("info.txt479") + " (sec) [1..10]", "B", "BHT");
		text(al.bundle.getString("info.txt478") + " (sec) [6..40]", "B", "BMA");
		text(al.bundle.getString("info.txt480") + " (sec) [4..30]", "B", "BFD");
		text(al.bundle.getString("info.txt671") + " [1..10]", "B", "THC");
		// The index runs from 0 to count minus one; with 8 ports the keys go from the S0_ prefix
		// to S7_.
		for (int i = 0; i < getPortCount(); i++) {
			group("STP " + al.bundle.getString("info.txt69") + " " + (i + 1));
			check(al.bundle.getString("global.enable"), "B", "S" + i + "_ENEP2");
			text(al.bundle.getString("info.txt161") + " [0..240]", "B", "S" + i + "_PP");
			text(al.bundle.getString("info.txt672") + " (0 = auto)", "B", "S" + i + "_CPC");
			// PTP0: 0 = force true, 1 = force false, 2 = auto
			combo(al.bundle.getString("info.txt584"), "B", "S" + i + "_PTP0", al.bundle.getString("info.txt674"),
					al.bundle.getString("info.txt675"), al.bundle.getString("info.txt488"));
			check(al.bundle.getString("info.txt585"), "B", "S" + i + "_ENEP0");
		}
	}
}
