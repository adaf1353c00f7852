package com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels;

import com.selvevio.device.msSwitches.Switch;
import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.HashMap;

import org.eclipse.swt.widgets.Composite;

/**
 * Port settings of the switch. Ports 1 to 8 use the M frame keys, higher ports the "E" prefixed
 * keys, both with the port bit of the article; alias and the other extended port values are in the
 * U frame by port number.
 */
public class PortSettingsPanel extends KeySettingsPanel {

	public PortSettingsPanel(String panelName, Composite mainControl, DeviceObject orginalDevice, DeviceObject masterDevice,
			HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges, boolean disablePanelActions) {
		super(panelName, mainControl, orginalDevice, masterDevice, masterConfigurationChanges, disablePanelActions);
	}

	@Override
	protected void createControls() {
		String articleNumber = masterDevice.getUdpData("M", "ARTNO");
		for (int i = 1; i <= getPortCount(); i++) {
			int bit = Switch.getPortBit(articleNumber, i);
			if (bit == -1)
				continue;
			String e = (i <= 8) ? "" : "E";
			group(al.bundle.getString("info.txt69") + " " + i + " (" + Switch.getPortConnector(articleNumber, i) + ")");
			text("Alias", "U", "PA" + i);
			check(al.bundle.getString("global.enable"), "M", e + "PS" + bit);
			check("Autonegotiation", "M", e + "AN" + bit);
			// speed: SS/GSS 0/0 = 10, 1/0 = 100, 0/1 = 1000
			check("Speed 100", "M", e + "SS" + bit);
			check("Speed 1000", "M", "G" + e + "SS" + bit);
			check("Full duplex", "M", e + "DUS" + bit);
			if (i <= 8)
				check("Auto MDI", "M", "AC" + bit);
			// FCSEF: 0 = flow control on
			check("Flow control off", "U", "FCSEF" + i);
			if (masterDevice.getUdpData("U", "AGF" + i).length() > 0)
				check("Advertise Gigabit", "U", "AGF" + i);
		}
	}
}
