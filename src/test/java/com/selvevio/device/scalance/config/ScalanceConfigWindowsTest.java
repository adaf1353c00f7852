package com.selvevio.device.scalance.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.gui.GuiDisplay;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class ScalanceConfigWindowsTest {

	/** The ticked state of the check boxes in the group with the text, in the window open once the timer fires; closes it. */
	private static List<Boolean> checkBoxesLater(Display display, String group) {
		List<Boolean> ticked = new ArrayList<Boolean>();
		display.timerExec(300, () -> {
			for (Shell shell : display.getShells()) {
				for (Control c : shell.getChildren()) {
					if (c instanceof Group && group.equals(((Group) c).getText())) {
						for (Control b : ((Composite) c).getChildren())
							if (b instanceof Button && (b.getStyle() & SWT.CHECK) != 0) ticked.add(((Button) b).getSelection());
					}
				}
				if (!ticked.isEmpty()) shell.close();
			}
		});
		return ticked;
	}

	@Test
	void gvrpBoxShowsTheGvrpStatusNotTheGmrpStatus() {
		Display display = GuiDisplay.getDisplayInstance();
		Shell parent = new Shell(display);
		DeviceObject device = new DeviceObject("127.0.0.1");
		device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.7.1.1.5.0", "1"); // dot1qGvrpStatus enabled
		device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.6.1.1.3.0", "2"); // dot1dGmrpStatus disabled
		List<Boolean> ticked = checkBoxesLater(display, "GVRP");
		new ScalanceGVRPConfig().displayConfigWindow(parent, device);
		assertEquals(true, ticked.get(0));
		parent.dispose();
	}

	@Test
	void natBoxIsClearWhenNatIsDisabledOnTheInterface() {
		Display display = GuiDisplay.getDisplayInstance();
		Shell parent = new Shell(display);
		DeviceObject device = new DeviceObject("127.0.0.1");
		device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.2.2.1.3.9", "136");
		device.getDeviceHashMapDataSNMP().put(".1.3.6.1.4.1.4329.20.1.1.1.1.34.5.1.7.9", "vlan1");
		device.getDeviceHashMapDataSNMP().put(".1.3.6.1.4.1.4329.20.1.1.1.1.75.9.1.4.9", "1"); // entry active
		device.getDeviceHashMapDataSNMP().put(".1.3.6.1.4.1.4329.20.1.1.1.1.75.9.1.2.9", "2"); // NAT disabled
		device.getDeviceHashMapDataSNMP().put(".1.3.6.1.4.1.4329.20.1.1.1.1.75.9.1.3.9", "2"); // NAPT disabled
		List<Boolean> ticked = checkBoxesLater(display, "NAT - Interface Configuration");
		new ScalanceNatConfig().displayConfigWindow(parent, device);
		// entry status, NAT, NAPT
		assertEquals(List.of(true, false, false), ticked);
		parent.dispose();
	}

	@AfterAll
	static void close() {
		GuiDisplay.getDisplayInstance().dispose();
	}
}
