package com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels;

import com.selvevio.device.msSwitches.Switch;
import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.HashMap;

import org.eclipse.swt.widgets.Composite;

/**
 * Prioritization settings of the switch (M frame): priority scheme, tag and DiffServ priority
 * and the priority of each port.
 */
public class PrioritizationSettingsPanel extends KeySettingsPanel {

	public PrioritizationSettingsPanel(String panelName, Composite mainControl, DeviceObject orginalDevice, DeviceObject masterDevice,
			HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges, boolean disablePanelActions) {
		super(panelName, mainControl, orginalDevice, masterDevice, masterConfigurationChanges, disablePanelActions);
	}

	@Override
	protected void createControls() {
		String articleNumber = masterDevice.getUdpData("M", "ARTNO");

		group(al.bundle.getString("popup.dev.txt9"));
		text("Priority scheme", "M", "PRIOS");
		check("Tag " + al.bundle.getString("popup.dev.txt9"), "M", "VPRIO");
		text("IEEE 802.1p-Tag", "M", "IEEEPRIO");
		check("DiffServ " + al.bundle.getString("popup.dev.txt9"), "M", "DSP");

		// Each port priority is two bits: PP/EPP low bit, GPP/GEPP high bit, keyed by the port bit.
		group(al.bundle.getString("info.txt69") + " " + al.bundle.getString("popup.dev.txt9"));
		for (int i = 1; i <= getPortCount(); i++) {
			int bit = Switch.getPortBit(articleNumber, i);
			if (bit == -1)
				continue;
			check(al.bundle.getString("info.txt69") + " " + i + " (bit 0)", "M", (i <= 8 ? "PP" : "EPP") + bit);
			check(al.bundle.getString("info.txt69") + " " + i + " (bit 1)", "M", (i <= 8 ? "GPP" : "GEPP") + bit);
		}
	}
}
