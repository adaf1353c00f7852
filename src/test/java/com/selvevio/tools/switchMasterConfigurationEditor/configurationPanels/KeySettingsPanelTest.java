package com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.gui.GuiDisplay;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.function.BiFunction;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class KeySettingsPanelTest {

	/**
	 * Loading a master configuration reloads the open panel with the loaded change flags and then rebuilds it:
	 * the flag frame/key set true in the loaded map, whose state after the old panel is disposed is returned.
	 */
	private static Boolean loadedFlagAfterRebuild(DeviceObject device, String name, String frame, String key,
			BiFunction<Composite, HashMap<String, HashMap<String, HashMap<String, Boolean>>>, SettingsPanel> panelOf) {
		Shell shell = new Shell(GuiDisplay.getDisplayInstance());
		Composite panelComposite = new Composite(shell, SWT.NONE);
		SettingsPanel panel = panelOf.apply(panelComposite, new HashMap<String, HashMap<String, HashMap<String, Boolean>>>());

		HashMap<String, HashMap<String, HashMap<String, Boolean>>> loaded = new HashMap<String, HashMap<String, HashMap<String, Boolean>>>();
		loaded.put(name, new HashMap<String, HashMap<String, Boolean>>());
		loaded.get(name).put(frame, new HashMap<String, Boolean>());
		loaded.get(name).get(frame).put(key, true);
		panel.reloadPanel(device, loaded);
		for (Control control : panelComposite.getChildren())
			control.dispose();

		Boolean flag = loaded.get(name).get(frame).get(key);
		shell.dispose();
		return flag;
	}

	// the IP panel (a KeySettingsPanel) keeps the loaded gateway change flag
	@Test
	void loadedChangeFlagsSurviveTheRebuildAfterReload() {
		DeviceObject device = new DeviceObject("127.0.0.61");
		HashMap<String, byte[]> frames = new HashMap<String, byte[]>();
		frames.put("M", new byte[320]);
		device.setDeviceUdpDataMap(frames);
		assertEquals(Boolean.TRUE, loadedFlagAfterRebuild(device, "IP", "M", "GATE",
				(composite, changes) -> new IpSettingsPanel("IP", composite, device, device, changes, false)));
	}

	// the VLAN panel keeps the loaded voice VLAN change flag
	@Test
	void loadedVlanChangeFlagsSurviveTheRebuildAfterReload() {
		DeviceObject device = new DeviceObject("127.0.0.62");
		HashMap<String, byte[]> frames = new HashMap<String, byte[]>();
		byte[] m = new byte[320];
		System.arraycopy("MS450860M".getBytes(StandardCharsets.US_ASCII), 0, m, 1, 9);
		System.arraycopy("1.4.2".getBytes(StandardCharsets.US_ASCII), 0, m, 73, 5);
		frames.put("M", m);
		frames.put("V", new byte[370]);
		frames.put("L", new byte[81]);
		device.setDeviceUdpDataMap(frames);
		assertEquals(Boolean.TRUE, loadedFlagAfterRebuild(device, "VLAN", "L", "VVID",
				(composite, changes) -> new VlanSettingsPanel("VLAN", composite, device, device, changes, false)));
	}
}
