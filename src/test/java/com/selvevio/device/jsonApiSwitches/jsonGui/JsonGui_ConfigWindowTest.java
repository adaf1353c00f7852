/*
 * Checks that an SNMP configuration window of a G6s switch, built from one readwrite sysName
 * field, disables its write buttons when no admin is logged in. The window is opened on a fresh
 * parent shell. A recursive search gathers every Apply and OK button in the parent's child shells,
 * and exactly two must exist, each disabled.
 */
package com.selvevio.device.jsonApiSwitches.jsonGui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.gui.GuiDisplay;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class JsonGui_ConfigWindowTest {

	/**
	 * Depth-first search that appends every Button whose text matches and descends into each
	 * Composite child; shells and groups are Composites too, so nested controls are covered.
	 */
	private static void collectButtons(Composite parent, String text, List<Button> found) {
		for (Control c : parent.getChildren()) {
			if (c instanceof Button && text.equals(((Button) c).getText())) {
				found.add((Button) c);
			}
			if (c instanceof Composite) {
				collectButtons((Composite) c, text, found);
			}
		}
	}

	// with no admin logged in, the SNMP settings window of a G6s switch offers no Apply and no OK
	@Test
	void withoutAdminTheG6sWindowCannotWrite() throws Exception {
		// A precondition, not setup: the test expects the shared application state to have no
		// admin logged in and fails outright otherwise.
		assertFalse(ApplicationLogic.getApplicationLogicInstance().getAdminLoggedStatus());
		ObjectMapper mapper = new ObjectMapper();
		DeviceObject device = new DeviceObject("127.0.0.65");
		device.setDeviceType(113);
		JsonGui_ConfigWindow window = new JsonGui_ConfigWindow(device, "/api/v1/userinterface/snmp/configuration",
				mapper.readTree("{\"sysName\":\"G6s lab switch\"}"),
				mapper.readTree("{\"sysName\":{\"type\":\"string\",\"accessmode\":\"readwrite\"}}"));
		Shell parent = new Shell(GuiDisplay.getDisplayInstance());
		try {
			window.config_window(parent);
			List<Button> buttons = new ArrayList<Button>();
			for (Shell shell : parent.getShells()) {
				collectButtons(shell, "Apply", buttons);
				collectButtons(shell, "OK", buttons);
			}
			// Checking the count first keeps the loop below from passing on an empty list.
			assertEquals(2, buttons.size());
			for (Button button : buttons) {
				assertFalse(button.getEnabled(), button.getText());
			}
		} finally {
			parent.dispose();
		}
	}

	/**
	 * Disposes the shared display once all tests of this class have run.
	 */
	@AfterAll
	static void close() {
		GuiDisplay.getDisplayInstance().dispose();
	}
}
