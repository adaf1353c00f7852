/*
 * Exercises an action widget in edit mode, where setEditValues fills the prompt from an existing
 * entry. The first test serves a G7 fixture with an injected editEntry action and captures the
 * communication logger's messages. It presses the widget's button and then Apply, looks for the
 * entry's array in the sent body, and uses a self-rearming timer to close the reply box. The
 * second test builds a table-array prompt with no device traffic and counts the controls after Add
 * rows.
 */
package com.selvevio.device.jsonApiSwitches.jsonGui.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.device.jsonApiSwitches.JsonApiActions;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.JsonApiCommunicationController;
import com.selvevio.gui.GuiDisplay;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import devices.JsonApiSwitchDevice;

class JsonNodeWidget_ActionTest {

	// editing an entry whose simple array field holds [1,2]: Apply without typing sends the
	// entry's array, not an empty one
	@Test
	void editOfASimpleArraySendsTheEntrysValues() throws Exception {
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode data = (ObjectNode) mapper.readTree(new File("stubs/devices/g7-switch.json"));
		// Action meta: a put to /api/v1/vlan/entry whose body field ports is an array of integers.
		ObjectNode meta = (ObjectNode) mapper.readTree("{\"type\":\"action\",\"method\":\"put\",\"url\":\"/api/v1/vlan/entry\","
				+ "\"body\":{\"ports\":{\"type\":\"array\",\"_child\":{\"type\":\"integer\"}}}}");
		((ObjectNode) data.get("resources")).putObject("/api/v1/vlan").putObject("_meta").set("editEntry", meta);
		File dataFile = File.createTempFile("g7-vlan-entry", ".json");
		dataFile.deleteOnExit();
		mapper.writeValue(dataFile, data);

		String address = "127.0.0.66";
		JsonApiSwitchDevice stand_in = new JsonApiSwitchDevice(address, dataFile.getPath(), 1025);
		// Outgoing requests are seen through this logger; its level is saved so finally can
		// restore it, since the logger outlives the test.
		Logger logger = JsonApiActions.loggerDeviceCommunication;
		Level level = logger.getLevel();
		// Thread-safe list, so publish can add from whichever thread logs while the assertion
		// streams it.
		List<String> sent = new CopyOnWriteArrayList<String>();
		Handler handler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				sent.add(record.getMessage());
			}
			@Override
			public void flush() {
			}
			@Override
			public void close() {
			}
		};
		Display display = GuiDisplay.getDisplayInstance();
		Shell shell = new Shell(display);
		try {
			DeviceObject device = new DeviceObject(address);
			device.setDeviceType(JsonApiCommunicationController.checkDeviceType(device));
			// Lowered to FINE so the request messages the assertion searches reach the handler.
			logger.setLevel(Level.FINE);
			logger.addHandler(handler);

			// Arguments: the path of the entry's action, its name, no current value, the resource
			// URL, the action meta and the device.
			JsonNodeWidget_Action widget = new JsonNodeWidget_Action("/vlans/0/editEntry", "editEntry", null, "/api/v1/vlan", meta, device);
			// Worked example: with ports [1,2] here and nothing typed, Apply must send
			// {"ports":[1,2]}, the exact substring the assertion looks for.
			widget.setEditValues(mapper.readTree("{\"ports\":[1,2]}"));
			// an entry's action sits in its row, inside the array's group
			Composite row = new Composite(new Composite(shell, SWT.NONE), SWT.NONE);
			Button button = (Button) widget.createControl(row, false);
			// The button opens the prompt as the shell's first child shell.
			button.notifyListeners(SWT.Selection, new Event());
			Shell prompt = shell.getShells()[0];
			Button apply = findButton(prompt, "Apply");
			// the answer is shown in a message box: close it once it is open
			display.timerExec(500, new Runnable() {
				public void run() {
					// Guard for a timer that fires after finally has disposed the shell.
					if (shell.isDisposed()) {
						return;
					}
					boolean closed = false;
					for (Shell dialog : shell.getShells()) {
						if (dialog != prompt) {
							dialog.close();
							closed = true;
						}
					}
					// Nothing was closed yet, so the box is not open: the same Runnable is
					// re-armed, which is why an anonymous class is used instead of a lambda.
					if (!closed) {
						display.timerExec(500, this);
					}
				}
			});
			// The timer is armed before this press, so a reply box opened during the press still
			// gets closed.
			apply.notifyListeners(SWT.Selection, new Event());
			assertTrue(sent.stream().anyMatch(m -> m.contains("{\"ports\":[1,2]}")), sent.toString());
		} finally {
			// Handler and level are restored before the shell and the device server go away,
			// whatever failed.
			logger.removeHandler(handler);
			logger.setLevel(level);
			shell.dispose();
			stand_in.close();
		}
	}

	// editing an entry whose table array has one row lacking the "on" column: the row shows and Add gives a second one
	@Test
	void editOfATableArrayAddsARowBeyondTheEntrys() throws Exception {
		ObjectMapper mapper = new ObjectMapper();
		// Body field rows: an array of objects with a string name column and a boolean on column.
		ObjectNode meta = (ObjectNode) mapper.readTree("{\"type\":\"action\",\"method\":\"put\",\"url\":\"/api/v1/x\",\"body\":{\"rows\":"
				+ "{\"type\":\"array\",\"_child\":{\"name\":{\"type\":\"string\"},\"on\":{\"type\":\"boolean\"}}}}}");
		Shell shell = new Shell(GuiDisplay.getDisplayInstance());
		try {
			JsonNodeWidget_Action widget = new JsonNodeWidget_Action("/x/0/editEntry", "editEntry", null, "/api/v1/x", meta, new DeviceObject("127.0.0.68"));
			// One row with name a and no on value, which the prompt must still show.
			widget.setEditValues(mapper.readTree("{\"rows\":[{\"name\":\"a\"}]}"));
			Button button = (Button) widget.createControl(new Composite(new Composite(shell, SWT.NONE), SWT.NONE), false);
			button.notifyListeners(SWT.Selection, new Event());
			findButton(shell.getShells()[0], "Add rows").notifyListeners(SWT.Selection, new Event());
			// The control count beside Add rows after one click; it covers the entry's row and the
			// added one, so a row dropped for lacking on would change it.
			assertEquals(9, findButton(shell.getShells()[0], "Add rows").getParent().getChildren().length);
		} finally {
			shell.dispose();
		}
	}

	/**
	 * Depth-first; returns the first button with exactly that text, or null when none under parent
	 * has it.
	 */
	private static Button findButton(Composite parent, String text) {
		for (Control control : parent.getChildren()) {
			if (control instanceof Button && text.equals(((Button) control).getText())) {
				return (Button) control;
			}
			if (control instanceof Composite) {
				Button button = findButton((Composite) control, text);
				if (button != null) {
					return button;
				}
			}
		}
		return null;
	}

	/**
	 * Disposes the shared display once all tests of this class have run.
	 */
	@AfterAll
	static void close() {
		GuiDisplay.getDisplayInstance().dispose();
	}
}
