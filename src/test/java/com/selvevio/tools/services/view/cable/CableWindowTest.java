/*
 * Opens the cable window in edit mode for a stored cable under a German locale, with display
 * timers filling in a new name, pressing Save and then closing every window left open. It then
 * checks that the name was saved and that the stored path loss came through unchanged.
 */
package com.selvevio.tools.services.view.cable;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.device.SnmpSwitchResponder;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.tools.helpers.SwtHelper.Mode;
import com.selvevio.tools.services.logic.objects.CableObject;

import java.util.Locale;

import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class CableWindowTest {

	// editing a stored cable with a comma locale shows its values as stored and saves them again
	@Test
	void editKeepsStoredValuesAndSavesWithCommaLocale() {
		Locale locale = Locale.getDefault();
		// GERMANY writes 1.25 as "1,25", so the window has to read the comma form back for the
		// path loss to stay 1.25.
		Locale.setDefault(Locale.GERMANY);
		try {
			CableObject cable = new CableObject("link", "", 1, 3, 1.25, 0.5, 0.35, 0.35, 0.25, 0.25);
			Shell parent = new Shell(GuiDisplay.getDisplayInstance());
			GuiDisplay.getDisplayInstance().timerExec(300, () -> {
				Shell window = parent.getShells()[0];
				SnmpSwitchResponder.text(window, 0).setText("link 2");
				SnmpSwitchResponder.press(window, "Save");
			});
			// Closes whatever is still open after 1500 ms, so no window is left behind if Save did
			// not close it.
			GuiDisplay.getDisplayInstance().timerExec(1500, () -> {
				for (Shell window : parent.getShells())
					window.close();
			});
			new CableWindow().openGUI(parent, Mode.EDIT, cable);
			assertEquals("link 2", cable.getName());
			assertEquals(1.25, cable.getPathLossA());
			parent.dispose();
		} finally {
			// Restores the default locale so that later tests format numbers as before.
			Locale.setDefault(locale);
		}
	}
}
