package com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels;

import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.HashMap;

/**
 * A category panel of the switch master configuration editor. The editor keeps the panel that is
 * shown and calls it when the configuration is saved, applied or reloaded from a file.
 */
public interface SettingsPanel {

	/**
	 * Writes the change flags of the panel into the changes map and the control values into the
	 * master device.
	 */
	public void savePanel();

	/**
	 * Points the panel at a newly loaded master device and changes map.
	 */
	public void reloadPanel(DeviceObject masterDevice,
			HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges);
}
