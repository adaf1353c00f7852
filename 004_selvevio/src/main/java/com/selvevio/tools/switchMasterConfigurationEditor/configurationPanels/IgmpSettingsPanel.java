/*
 * Lays out the multicast snooping settings of the switch as controls bound to keys of frame J.
 * Global flags and timer values come first, then a per-port section.
 */
package com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels;

import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.HashMap;

import org.eclipse.swt.widgets.Composite;

/**
 * Multicast snooping settings of the switch (J frame).
 */
public class IgmpSettingsPanel extends KeySettingsPanel {

	public IgmpSettingsPanel(String panelName, Composite mainControl, DeviceObject orginalDevice, DeviceObject masterDevice,
			HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges, boolean disablePanelActions) {
		super(panelName, mainControl, orginalDevice, masterDevice, masterConfigurationChanges, disablePanelActions);
	}

	@Override
	protected void createControls() {
		group("IGMP " + al.bundle.getString("info.txt178"));
		check("IGMP Snooping", "J", "GF0");
		check("Flood unknown multicast", "J", "GF1");
		check("Flooding", "J", "GF2");
		check("Report aggregation", "J", "GF3");
		// GF4 is stored inverted by the device: 0 = multicast router detection on
		check("Multicast router detection off", "J", "GF4");
		check("Querier", "J", "GF5");
		// Group limit and the five timer fields below are free text bound to their J keys, with no
		// range shown in their labels.
		text("Group limit", "J", "IGL");
		text("Group membership interval", "J", "GMI");
		text("Max. response time", "J", "MRT");
		text("Last member query time", "J", "LMQT");
		text("Neighbor dead interval", "J", "NDI");
		text("Router aging time by query", "J", "RATBQ");
		group("IGMP " + al.bundle.getString("info.txt69"));
		// Two checks per port, an enable bound to PEMi and a static router port bound to SRPMi; a
		// switch with 8 ports gets 16 checks, PEM1 to PEM8 and SRPM1 to SRPM8.
		for (int i = 1; i <= getPortCount(); i++) {
			check(al.bundle.getString("info.txt69") + " " + i + " " + al.bundle.getString("global.enable"), "J", "PEM" + i);
			check(al.bundle.getString("info.txt69") + " " + i + " static router port", "J", "SRPM" + i);
		}
	}
}
