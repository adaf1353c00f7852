package com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels;

import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.HashMap;

import org.eclipse.swt.widgets.Composite;

/**
 * IP settings of the switch (M frame). The address itself is device specific and is not part of
 * a master configuration; the address mode, mask and gateway are.
 */
public class IpSettingsPanel extends KeySettingsPanel {

	public IpSettingsPanel(String panelName, Composite mainControl, DeviceObject orginalDevice, DeviceObject masterDevice,
			HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges, boolean disablePanelActions) {
		super(panelName, mainControl, orginalDevice, masterDevice, masterConfigurationChanges, disablePanelActions);
	}

	@Override
	protected void createControls() {
		group("IP " + al.bundle.getString("main.menu.appSett.sett"));
		check("DHCP", "M", "DHCP");
		text("Netmask", "M", "MASK");
		text("Gateway", "M", "GATE");
	}
}
