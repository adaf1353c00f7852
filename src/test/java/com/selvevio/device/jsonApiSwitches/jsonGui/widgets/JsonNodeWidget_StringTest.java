package com.selvevio.device.jsonApiSwitches.jsonGui.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selvevio.gui.GuiDisplay;

import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class JsonNodeWidget_StringTest {

	// a writable value with a unit shown in exposed (status) mode reads "300 sec." in its field;
	// the value is still the device's one and the field is not modified
	@Test
	void exposedFieldWithAUnitKeepsTheDeviceValue() throws Exception {
		ObjectMapper mapper = new ObjectMapper();
		JsonNodeWidget_String widget = new JsonNodeWidget_String("/agingTime", "agingTime", mapper.readTree("\"300\""),
				"/api/v1/switching/configuration", mapper.readTree("{\"type\":\"string\",\"accessmode\":\"readwrite\",\"unit\":\"seconds\"}"));
		Shell shell = new Shell(GuiDisplay.getDisplayInstance());
		try {
			widget.createControl(shell, true);
			assertEquals("300", widget.getValue());
			assertFalse(widget.isModified());
		} finally {
			shell.dispose();
		}
	}

	@AfterAll
	static void close() {
		GuiDisplay.getDisplayInstance().dispose();
	}
}
