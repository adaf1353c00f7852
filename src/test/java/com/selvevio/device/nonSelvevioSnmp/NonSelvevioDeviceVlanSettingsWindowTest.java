package com.selvevio.device.nonSelvevioSnmp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.device.SnmpSwitchResponder;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.gui.GuiDisplay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class NonSelvevioDeviceVlanSettingsWindowTest {

	// a port untagged in the first VLAN shows mode Access, a tagged one Trunk
	@Test
	void untaggedPortShowsAccess() {
		DeviceObject device = new DeviceObject("127.0.0.27");
		HashMap<String, String> data = new HashMap<String, String>();
		data.put(".1.3.6.1.2.1.17.7.1.4.3.1.1.1", "default");
		data.put(".1.3.6.1.2.1.17.7.1.4.3.1.2.1", "03:00:00:00");
		data.put(".1.3.6.1.2.1.17.7.1.4.3.1.4.1", "01:00:00:00");
		for (int port = 1; port <= 2; port++) {
			data.put(".1.3.6.1.2.1.17.7.1.4.5.1.1." + port, "1");
			data.put(".1.3.6.1.2.1.17.7.1.4.5.1.2." + port, "1");
			data.put(".1.3.6.1.2.1.17.7.1.4.5.1.3." + port, "2");
		}
		device.setDeviceHashMapDataSNMP(data);
		Display display = GuiDisplay.getDisplayInstance();
		Shell parent = new Shell(display);
		final List<String> modes = new ArrayList<String>();
		display.timerExec(300, () -> {
			Shell dialog = display.getShells()[display.getShells().length - 1];
			for (Combo mode : SnmpSwitchResponder.controls(dialog, Combo.class))
				if (mode.getItemCount() > 0 && mode.getItem(0).equals("Access"))
					modes.add(mode.getText());
			dialog.close();
		});
		new NonSelvevioDeviceVlanSettingsWindow().displayVlanSettingsWindow(parent, device);
		parent.dispose();

		assertEquals(List.of("Access", "Trunk"), modes);
	}
}
