/*
 * Lays out the RADIUS rows: global access, accounting and MAC password options from the C frame,
 * the server timeout from the A frame, then one group per RADIUS server. The number of server
 * groups comes from RGU in the master device, and rows of a frame the device lacks are dropped by
 * the base class.
 */
package com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels;

import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.HashMap;

import org.eclipse.swt.widgets.Composite;

/**
 * RADIUS settings of the switch (C frame) and the server timeout of port access control (A frame).
 */
public class RadiusSettingsPanel extends KeySettingsPanel {

	public RadiusSettingsPanel(String panelName, Composite mainControl, DeviceObject orginalDevice, DeviceObject masterDevice,
			HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges, boolean disablePanelActions) {
		super(panelName, mainControl, orginalDevice, masterDevice, masterConfigurationChanges, disablePanelActions);
	}

	@Override
	protected void createControls() {
		group("RADIUS");
		check("RADIUS access", "C", "RG_ACCESS");
		check("RADIUS accounting", "C", "RG_ACCOUNT");
		// RG_MAC_AS_RAD_PASS: 0 = static password, 1 = MAC address as password
		combo("MAC authentication password", "C", "RG_MAC_AS_RAD_PASS", "Static password", "MAC address");
		text("Static password", "C", "RMP");
		text("MAC separator", "C", "RG_MAC_SEPARATOR");
		check(al.bundle.getString("info.txt1175"), "C", "RG_MAC_PASS_LOWER_CASE");
		text("RADIUS server timeout", "A", "ST");
		// Four server groups when RGU is not a number; an RGU of "2" gives groups 1 and 2, while
		// "0" or a negative value gives none.
		int srvCount = 4;
		try {
			srvCount = Integer.parseInt(masterDevice.getUdpData("C", "RGU"));
		} catch (NumberFormatException e) {
		}
		for (int i = 1; i <= srvCount; i++) {
			group("RADIUS Server " + i);
			// Keys carry the server number as suffix, so server 3 uses RSA3, RSI3, RSS3 and so on.
			text("Alias", "C", "RSA" + i);
			text("IP", "C", "RSI" + i);
			text("Secret", "C", "RSS" + i);
			check("Access", "C", "RSE_ACCESS" + i);
			text("Access port", "C", "RSP_ACCESS" + i);
			check("Accounting", "C", "RSE_ACCOUNT" + i);
			text("Accounting port", "C", "RSP_ACCOUNT" + i);
			text("Timeout", "C", "RST" + i);
		}
	}
}
