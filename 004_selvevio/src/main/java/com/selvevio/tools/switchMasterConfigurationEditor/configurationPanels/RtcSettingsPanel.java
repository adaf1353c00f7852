/*
 * Builds a panel with one RTC group holding a single text row for the TS key of the X frame; the
 * row is left out when the master device has no X frame.
 */
package com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels;

import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.HashMap;

import org.eclipse.swt.widgets.Composite;

/**
 * Real time clock of the switch (X frame).
 */
public class RtcSettingsPanel extends KeySettingsPanel {

	public RtcSettingsPanel(String panelName, Composite mainControl, DeviceObject orginalDevice, DeviceObject masterDevice,
			HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges, boolean disablePanelActions) {
		super(panelName, mainControl, orginalDevice, masterDevice, masterConfigurationChanges, disablePanelActions);
	}

	@Override
	protected void createControls() {
		group("RTC");
		text(al.bundle.getString("info.txt1088"), "X", "TS");
	}
}
