package com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class KeySettingsPanelTest {

	// loading a master configuration reloads the open panel and then rebuilds it; the loaded change flags stay
	@Test
	void loadedChangeFlagsSurviveTheRebuildAfterReload() {
		DeviceObject device = new DeviceObject("127.0.0.61");
		HashMap<String, byte[]> frames = new HashMap<String, byte[]>();
		frames.put("M", new byte[320]);
		device.setDeviceUdpDataMap(frames);
		Shell shell = new Shell(GuiDisplay.getDisplayInstance());
		Composite panelComposite = new Composite(shell, SWT.NONE);
		SettingsPanel panel = new IpSettingsPanel("IP", panelComposite, device, device,
				new HashMap<String, HashMap<String, HashMap<String, Boolean>>>(), false);

		HashMap<String, HashMap<String, HashMap<String, Boolean>>> loaded = new HashMap<String, HashMap<String, HashMap<String, Boolean>>>();
		loaded.put("IP", new HashMap<String, HashMap<String, Boolean>>());
		loaded.get("IP").put("M", new HashMap<String, Boolean>());
		loaded.get("IP").get("M").put("GATE", true);
		panel.reloadPanel(device, loaded);
		for (Control control : panelComposite.getChildren())
			control.dispose();

		assertEquals(Boolean.TRUE, loaded.get("IP").get("M").get("GATE"));
		shell.dispose();
	}
}
