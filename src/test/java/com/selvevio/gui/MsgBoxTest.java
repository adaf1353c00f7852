/*
 * Drives MsgBox.displayYesToAllQuestionBox without a user. pressLater schedules a timer that fires
 * a Selection event on the matching button while the modal dialog runs its event loop. The shared
 * display is disposed once after all tests.
 */
package com.selvevio.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class MsgBoxTest {

	/** Presses the button with the text in the dialog that is open once the timer fires. */
	private static void pressLater(Display display, String text) {
		// The timer has to be set before the blocking call, which returns only after a button is
		// pressed.
		display.timerExec(300, () -> {
			for (Shell shell : display.getShells()) {
				for (Control c : shell.getChildren()) {
					// Only direct children of each open shell are searched, and the first button
					// with matching text is pressed.
					if (c instanceof Button && text.equals(((Button) c).getText())) {
						c.notifyListeners(SWT.Selection, null);
						return;
					}
				}
			}
		});
	}

	@Test
	void yesToAllQuestionAnswersThePressedButton() {
		Display display = GuiDisplay.getDisplayInstance();
		Shell parent = new Shell(display);
		pressLater(display, "Yes to all");
		// The pressed button decides the return value: YES_TO_ALL here, NO in the second call.
		assertEquals(MsgBox.YES_TO_ALL, MsgBox.displayYesToAllQuestionBox(parent, "", "Delete?"));
		pressLater(display, "No");
		assertEquals(MsgBox.NO, MsgBox.displayYesToAllQuestionBox(parent, "", "Delete?"));
		parent.dispose();
	}

	@AfterAll
	static void close() {
		GuiDisplay.getDisplayInstance().dispose();
	}
}
