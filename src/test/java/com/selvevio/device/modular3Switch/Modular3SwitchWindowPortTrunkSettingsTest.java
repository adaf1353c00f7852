/*
 * Checks that, with only trunk group 2 in the data, the first entry in the trunk window shows
 * group 2's LACP state. A display timer reads the first check box and closes the window so the
 * blocking window call returns.
 */
package com.selvevio.device.modular3Switch;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.device.SnmpSwitchResponder;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class Modular3SwitchWindowPortTrunkSettingsTest {

	// with no group 1 listed, the first entry Trunk02 shows group 2's LACP state, not group 1's
	@Test
	void listedGroupShowsItsOwnLacpState() {
		DeviceObject device = new DeviceObject("127.0.0.32");
		HashMap<String, String> data = new HashMap<String, String>();
		// No key with index 1 exists, so a window reading LACP by list position instead of group
		// index would find nothing and show the box clear.
		data.put("swPortTrunkAggregatorGroupName.2", "Trunk 2");
		data.put("swPortTrunkAggregatorLACPStatus.2", "1");
		device.setDeviceHashMapDataSNMP(data);
		Shell parent = new Shell(GuiDisplay.getDisplayInstance());
		final boolean[] lacp = new boolean[1];
		GuiDisplay.getDisplayInstance().timerExec(300, () -> {
			Shell window = parent.getShells()[0];
			lacp[0] = SnmpSwitchResponder.controls(window, Button.class).get(0).getSelection();
			window.close();
		});
		new Modular3SwitchWindowPortTrunkSettings().displayExpertSwitchPortTrunkWindow(parent, device);
		assertTrue(lacp[0]);
		parent.dispose();
	}
}
