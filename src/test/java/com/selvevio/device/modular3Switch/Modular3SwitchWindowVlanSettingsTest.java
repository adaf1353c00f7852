/*
 * Checks that the VLAN window lists Trunk.1 as a member of a port-based VLAN whose member bitmap
 * matches the trunk's member ports. A display timer selects the VLAN, reads the member list and
 * closes the window so the blocking call returns.
 */
package com.selvevio.device.modular3Switch;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.device.SnmpSwitchResponder;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.gui.GuiDisplay;

import java.util.Arrays;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class Modular3SwitchWindowVlanSettingsTest {

	// a port-based VLAN whose members are ports 9 and 10, aggregated in Trunk.1, shows Trunk.1 among its ports
	@Test
	void trunkOfPortsAbove8IsShownAsMember() {
		DeviceObject device = new DeviceObject("127.0.0.33");
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("vlanOperationMode.0", "1");
		for (int i = 1; i <= 8; i++)
			data.put("swPortMgtPortName." + i, "Port.1-" + i);
		data.put("swPortMgtPortName.9", "Trunk.1");
		data.put("swPortMgtPortName.10", "Port.2-3");
		// The trunk's aggregator bitmap and VLAN 1's member bitmap are the same value, so the
		// window can match the trunk's ports against the VLAN's members.
		data.put("swPortTrunkAggregatorMemberPorts.1", "00:03:00:00:00");
		data.put("vlanPortBasedIndex.1", "1");
		data.put("vlanPortBasedGroupName.1", "lab");
		data.put("vlanPortBasedVid.1", "1");
		data.put("vlanPortBasedMembers.1", "00:03:00:00:00");
		data.put("vlanPortBasedStatus.1", "1");
		device.setDeviceHashMapDataSNMP(data);
		Shell parent = new Shell(GuiDisplay.getDisplayInstance());
		final String[][] members = new String[1][];
		GuiDisplay.getDisplayInstance().timerExec(300, () -> {
			Shell window = parent.getShells()[0];
			java.util.List<List> lists = SnmpSwitchResponder.controls(window, List.class);
			// select alone fires no listener, so a Selection event is sent to make the window load
			// the group's members.
			lists.get(0).select(0);
			lists.get(0).notifyListeners(SWT.Selection, new Event());
			// The third list in the window holds the selected VLAN's members.
			members[0] = lists.get(2).getItems();
			window.close();
		});
		new Modular3SwitchWindowVlanSettings().displayExpertSwitchWindow(parent, device);
		parent.dispose();
		// Exactly one member is expected, and the assertion runs after the parent is disposed
		// because only the copied item array is used.
		assertEquals("[Trunk.1]", Arrays.toString(members[0]));
	}
}
