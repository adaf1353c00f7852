package com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.gui.GuiDisplay;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class VlanSettingsPanelTest {

	// loading a master configuration reloads the open VLAN panel and then rebuilds it; the loaded change flags stay
	@Test
	void loadedChangeFlagsSurviveTheRebuildAfterReload() {
		DeviceObject device = new DeviceObject("127.0.0.62");
		HashMap<String, byte[]> frames = new HashMap<String, byte[]>();
		byte[] m = new byte[320];
		System.arraycopy("MS450860M".getBytes(StandardCharsets.US_ASCII), 0, m, 1, 9);
		System.arraycopy("1.4.2".getBytes(StandardCharsets.US_ASCII), 0, m, 73, 5);
		frames.put("M", m);
		frames.put("V", new byte[370]);
		frames.put("L", new byte[81]);
		device.setDeviceUdpDataMap(frames);
		Shell shell = new Shell(GuiDisplay.getDisplayInstance());
		Composite panelComposite = new Composite(shell, SWT.NONE);
		SettingsPanel panel = new VlanSettingsPanel("VLAN", panelComposite, device, device,
				new HashMap<String, HashMap<String, HashMap<String, Boolean>>>(), false);

		HashMap<String, HashMap<String, HashMap<String, Boolean>>> loaded = new HashMap<String, HashMap<String, HashMap<String, Boolean>>>();
		loaded.put("VLAN", new HashMap<String, HashMap<String, Boolean>>());
		loaded.get("VLAN").put("L", new HashMap<String, Boolean>());
		loaded.get("VLAN").get("L").put("VVID", true);
		panel.reloadPanel(device, loaded);
		for (Control control : panelComposite.getChildren())
			control.dispose();

		assertEquals(Boolean.TRUE, loaded.get("VLAN").get("L").get("VVID"));
		shell.dispose();
	}
}
