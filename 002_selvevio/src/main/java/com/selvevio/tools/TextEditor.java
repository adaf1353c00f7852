/*
 * Opens its own window over the parent shell when constructed, with a multi-line text area above
 * four buttons: open, save, save as and close. Opening and saving go through an SWT file dialog
 * and read or write the whole file as UTF-8. The file last opened or saved becomes the target of a
 * plain save and is shown in the title.
 */
package com.selvevio.tools;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.gui.MsgBox;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Plain text editor window for CLI script files on the local disk: open, edit, save (as).
 */
public class TextEditor {

	private final Shell shell;
	private final Text text;
	/**
	 * Null until a file has been opened or saved; while it is null, Save asks for a path.
	 */
	private File file = null;

	public TextEditor(Shell parentShell) {
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		shell = new Shell(parentShell, SWT.SHELL_TRIM);
		shell.setImage(parentShell.getImage());
		// Four equal columns: the text area spans all four, and each button takes one.
		shell.setLayout(new GridLayout(4, true));
		setTitle();

		text = new Text(shell, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1);
		gd.widthHint = 600;
		gd.heightHint = 400;
		text.setLayoutData(gd);

		button("Open", () -> {
			String path = dialog(SWT.OPEN);
			if (path != null) {
				try {
					text.setText(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
					// Set only after the read succeeds, so a failed open keeps the previous file
					// and text.
					file = new File(path);
					setTitle();
				} catch (IOException e) {
					MsgBox.displayBox(shell, SWT.ICON_ERROR, al.bundle.getString("global.error"), e.getMessage());
				}
			}
		});
		button(al.bundle.getString("global.save"), () -> save(file != null ? file.getPath() : dialog(SWT.SAVE)));
		button("Save as", () -> save(dialog(SWT.SAVE)));
		button(al.bundle.getString("global.buttonClose"), shell::close);

		shell.pack();
		shell.open();
	}

	private void button(String label, Runnable action) {
		Button bt = new Button(shell, SWT.PUSH);
		bt.setText(label);
		bt.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		bt.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				action.run();
			}
		});
	}

	private String dialog(int style) {
		FileDialog fd = new FileDialog(shell, style);
		// The save dialog then asks for confirmation before overwriting an existing file.
		fd.setOverwrite(true);
		// Returns null when the dialog is cancelled; open and save then do nothing.
		return fd.open();
	}

	private void save(String path) {
		if (path == null) {
			return;
		}
		try {
			// Replaces the whole file with the text; on failure the current file stays unchanged
			// and an error box shows the message.
			Files.write(new File(path).toPath(), text.getText().getBytes(StandardCharsets.UTF_8));
			file = new File(path);
			setTitle();
		} catch (IOException e) {
			ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
			MsgBox.displayBox(shell, SWT.ICON_ERROR, al.bundle.getString("global.saveError"), e.getMessage());
		}
	}

	private void setTitle() {
		shell.setText("CLI Script Editor" + (file != null ? " - " + file.getName() : ""));
	}
}
