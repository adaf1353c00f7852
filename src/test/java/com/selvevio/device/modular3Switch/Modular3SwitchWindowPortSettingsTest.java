/*
 * Checks that a port whose type value is 2 keeps its first two combos disabled after its enable
 * box is cleared and ticked again, while the third combo is enabled. A display timer does the
 * toggling and reads the combos, then closes the window so the blocking window call returns.
 */
package com.selvevio.device.modular3Switch;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.device.SnmpSwitchResponder;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class Modular3SwitchWindowPortSettingsTest {

	// a port whose type fixes Force/1000 keeps its link and speed combos fixed when it is disabled and enabled again
	@Test
	void fixedPortStaysFixedAfterReEnable() {
		DeviceObject device = new DeviceObject("127.0.0.31");
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("swPortMgtPortName.1", "Port.1-1");
		data.put("swPortMgtPortStatus.1", "1");
		// This type value is the one that fixes link and speed, per the comment on the test.
		data.put("swPortStatType.1", "2");
		device.setDeviceHashMapDataSNMP(data);
		Shell parent = new Shell(GuiDisplay.getDisplayInstance());
		final boolean[] enabled = new boolean[3];
		GuiDisplay.getDisplayInstance().timerExec(300, () -> {
			Shell window = parent.getShells()[0];
			Button enable = SnmpSwitchResponder.controls(window, Button.class).get(0);
			// setSelection alone fires no listener in SWT, so each change is followed by an
			// explicit Selection event.
			enable.setSelection(false);
			enable.notifyListeners(SWT.Selection, new Event());
			enable.setSelection(true);
			enable.notifyListeners(SWT.Selection, new Event());
			// The combo states are read before the window is closed, because its widgets are gone
			// afterwards.
			for (int i = 0; i < 3; i++)
				enabled[i] = SnmpSwitchResponder.controls(window, Combo.class).get(i).isEnabled();
			window.close();
		});
		new Modular3SwitchWindowPortSettings().displayExpertSwitchPortSettingsWindow(parent, device);
		assertEquals("[false, false, true]", java.util.Arrays.toString(enabled));
		parent.dispose();
	}
}
