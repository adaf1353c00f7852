package com.selvevio.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Message boxes of the application. They may be called from any thread; the box is opened on the GUI thread.
 */
public class MsgBox
{
	public static final int YES = SWT.YES;
	public static final int NO = SWT.NO;
	public static final int YES_TO_ALL = 1 << 20;

	/**
	 * Opens a message box with the given SWT style (icon and buttons) and returns the pressed button (SWT.OK, SWT.YES, ...).
	 */
	public static int displayBox(Shell shell, int style, String title, String message)
	{
		final int[] response = {SWT.CANCEL};
		run(() -> {
			MessageBox mb = new MessageBox(parent(shell), style);
			mb.setText(title == null ? "" : title);
			mb.setMessage(message == null ? "" : message);
			response[0] = mb.open();
		});
		return response[0];
	}

	/**
	 * Asks a question with the answers Yes, Yes to all and No; returns YES, YES_TO_ALL or NO.
	 */
	public static int displayYesToAllQuestionBox(Shell shell, String title, String message)
	{
		final int[] response = {NO};
		run(() -> {
			Shell dialog = new Shell(parent(shell), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
			dialog.setText(title == null ? "" : title);
			dialog.setLayout(new GridLayout(3, true));
			Label lbIcon = new Label(dialog, SWT.NONE);
			lbIcon.setImage(dialog.getDisplay().getSystemImage(SWT.ICON_QUESTION));
			Label lbMessage = new Label(dialog, SWT.WRAP);
			lbMessage.setText(message == null ? "" : message);
			lbMessage.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
			int[] answers = {YES, YES_TO_ALL, NO};
			String[] texts = {"Yes", "Yes to all", "No"};
			for (int i = 0; i < answers.length; i++)
			{
				final int answer = answers[i];
				Button bt = new Button(dialog, SWT.PUSH);
				bt.setText(texts[i]);
				bt.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
				bt.addListener(SWT.Selection, e -> { response[0] = answer; dialog.dispose(); });
			}
			dialog.pack();
			dialog.open();
			Display display = dialog.getDisplay();
			while (!dialog.isDisposed())
			{
				if (!display.readAndDispatch()) display.sleep();
			}
		});
		return response[0];
	}

	private static Shell parent(Shell shell)
	{
		if (shell != null && !shell.isDisposed()) return shell;
		Shell active = GuiDisplay.getDisplayInstance().getActiveShell();
		return active != null ? active : new Shell(GuiDisplay.getDisplayInstance());
	}

	private static void run(Runnable r)
	{
		Display display = GuiDisplay.getDisplayInstance();
		if (display.getThread() == Thread.currentThread()) r.run();
		else display.syncExec(r);
	}
}
