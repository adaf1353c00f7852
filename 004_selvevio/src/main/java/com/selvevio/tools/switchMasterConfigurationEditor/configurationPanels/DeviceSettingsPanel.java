/*
 * Lays out the device settings panel from the master device's own data. Its article number,
 * firmware version and capability flags in frame L decide which sections appear. The system
 * information fields are always shown; the rate limit, rings, ring coupling, port monitoring and
 * alarm sections are each added only when their check passes. All controls are bound to keys of
 * frame M, except the rate limit, which is bound to frame L.
 */
package com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels;

import com.selvevio.device.msSwitches.Switch;
import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.HashMap;

import org.eclipse.swt.widgets.Composite;

/**
 * Device settings of the switch (M and L frames): system information, rings, ring coupling, port
 * monitoring and the alarm contact, each shown only where the switch supports it.
 */
public class DeviceSettingsPanel extends KeySettingsPanel {

	public DeviceSettingsPanel(String panelName, Composite mainControl, DeviceObject orginalDevice, DeviceObject masterDevice,
			HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges, boolean disablePanelActions) {
		super(panelName, mainControl, orginalDevice, masterDevice, masterConfigurationChanges, disablePanelActions);
	}

	@Override
	protected void createControls() {
		// Read once and passed to each Switch gate below, so every section is decided from the
		// same master device data.
		String articleNumber = masterDevice.getUdpData("M", "ARTNO");
		String firmwareVersion = masterDevice.getUdpData("M", "SREV");

		group(al.bundle.getString("info.txt143"));
		text(al.bundle.getString("info.txt232"), "M", "GRP");
		text(al.bundle.getString("info.txt203"), "M", "CONTACT");
		text(al.bundle.getString("info.txt204"), "M", "LOCATION");
		// The rate limit combo appears only when the master's L frame flag SF2_26 is "1".
		if (masterDevice.getUdpData("L", "SF2_26").equals("1"))
			combo(al.bundle.getString("mgntPortRateLimiting"), "L", "MRL", "unlimited", "128 kbps", "256 kbps", "512 kbps", "1 Mbps", "2 Mbps",
					"4 Mbps", "8 Mbps");

		if (Switch.enableRingSettings(masterDevice, articleNumber, firmwareVersion)) {
			// One group per ring, with keys suffixed by the ring number; for ring 2 these are
			// RIM2, RIC2, RIN2 and, where supported, RING2PORT1 and RING2PORT2.
			for (int i = 1; i <= Switch.getRingNumber(masterDevice, articleNumber); i++) {
				group(al.bundle.getString("info.txt148") + " [" + i + "]");
				check(al.bundle.getString("global.enable"), "M", "RIM" + i);
				check(al.bundle.getString("info.txt423"), "M", "RIC" + i);
				text(al.bundle.getString("info.txt149"), "M", "RIN" + i);
				// Ring port fields are added only when the master's L frame flag SF2_7 is "1";
				// otherwise the ring group holds just its enable, a check and a text field.
				if (masterDevice.getUdpData("L", "SF2_7").equals("1")) {
					text("Ring port A", "M", "RING" + i + "PORT1");
					text("Ring port B", "M", "RING" + i + "PORT2");
				}
			}
		}

		// Unlike the ring and port monitor gates, this check uses only the article number and
		// firmware version, not the device itself.
		if (Switch.enableRingCouplingSettings(articleNumber, firmwareVersion)) {
			group(al.bundle.getString("info.txt644"));
			check(al.bundle.getString("global.enable"), "M", "RCLM_EN");
			// RCLM_CC: 1 = main, 0 = backup
			combo(al.bundle.getString("info.txt369_1"), "M", "RCLM_CC", al.bundle.getString("info.txt497"), al.bundle.getString("info.txt645"));
			text(al.bundle.getString("info.txt646"), "M", "RCIP");
			text(al.bundle.getString("info.txt453"), "M", "RCPORT");
		}

		if (Switch.enablePortMonitorSettings(masterDevice, articleNumber, firmwareVersion)) {
			group(al.bundle.getString("info.txt150"));
			check(al.bundle.getString("global.enable"), "M", "MOMDE");
			// MOMDTXRX / MOMDHUB: 1/0 = TX, 0/0 = TX & RX, 0/1 = hub
			check("TX", "M", "MOMDTXRX");
			check("Hub", "M", "MOMDHUB");
			text("Monitored port", "M", "MOSRC");
			text("Monitoring port", "M", "MODEST");
		}

		if (Switch.enableFefSettings(articleNumber, firmwareVersion)) {
			group("Alarm");
			check("FEFI " + al.bundle.getString("global.enable"), "M", "ALM");
		}
	}
}
