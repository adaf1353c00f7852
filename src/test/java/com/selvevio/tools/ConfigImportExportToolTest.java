package com.selvevio.tools;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.gui.GuiDisplay;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class ConfigImportExportToolTest {

	/** The buttons of the composite and of the composites in it. */
	private static boolean hasButton(Control control, String text) {
		if (control instanceof Button && text.equals(((Button) control).getText()))
			return true;
		if (control instanceof org.eclipse.swt.widgets.Composite)
			for (Control c : ((org.eclipse.swt.widgets.Composite) control).getChildren())
				if (hasButton(c, text))
					return true;
		return false;
	}

	// the NMP client's export window: backups through the server, and their schedule on the server
	@Test
	void clientExportWindowBacksUpThroughTheServer() {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		boolean clientMode = al.nmpClientMode;
		Display display = GuiDisplay.getDisplayInstance();
		Shell parent = new Shell(display);
		boolean[] shown = new boolean[1];
		Runnable check = () -> {
			for (Shell shell : parent.getShells()) {
				shown[0] |= hasButton(shell, al.bundle.getString("deviceConfigTool.scheduleBackup"));
				shell.close();
			}
		};
		al.nmpClientMode = true;
		try {
			display.timerExec(500, check);
			new ConfigImportExportTool(true, true, parent, null);
			assertTrue(shown[0]);
		} finally {
			display.timerExec(-1, check);
			al.nmpClientMode = clientMode;
			parent.dispose();
		}
	}

	// a binary configuration (.bmscf, the device's frame map) is read back through the class filter
	@Test
	void aBinaryConfigurationImportsBack() throws Exception {
		HashMap<String, byte[]> frames = new HashMap<String, byte[]>();
		frames.put("M", new byte[] { 'M', 1, 2 });
		File file = File.createTempFile("config", ".bmscf");
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(frames);
		}
		assertArrayEquals(frames.get("M"), new ConfigImportExportTool().getBinaryConfiguration(file.getPath()).get("M"));
		file.delete();
	}
}
