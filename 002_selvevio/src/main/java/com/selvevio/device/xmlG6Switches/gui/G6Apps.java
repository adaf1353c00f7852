/*
 * Modal window that lists the applications of a G6 switch and reads them again through G6Actions
 * after each install or uninstall. Install sends a chosen file through G6AppInstallator, and
 * Uninstall removes the one selected entry. Both run under a busy indicator and report their
 * result in a message box. init must run before any button or refresh, because it creates the
 * shell and the list they use.
 */
package com.selvevio.device.xmlG6Switches.gui;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.xmlG6Switches.utilities.G6Actions;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.gui.MsgBox;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

/**
 * Window listing the applications installed on a G6 switch, to install (upload) and uninstall them.
 */
public class G6Apps {

	private final DeviceObject device;
	private Shell shell;
	private List appList;

	public G6Apps(DeviceObject device) {
		this.device = device;
	}

	public void init(Shell parentShell) {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		// Application modal, so the parent window can't be used while this one is open.
		shell = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL);
		shell.setImage(parentShell.getImage());
		shell.setText("Applications - " + device.getDeviceAddress());
		// Three equal columns hold the three buttons, and the list spans all three.
		shell.setLayout(new GridLayout(3, true));
		appList = new List(shell, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1);
		gd.heightHint = 200;
		gd.widthHint = 300;
		appList.setLayoutData(gd);

		button("Install", () -> {
			FileDialog fd = new FileDialog(shell, SWT.OPEN);
			String path = fd.open();
			if (path != null) {
				// One-element arrays carry the result out of the lambda, which can't assign a
				// local; showWhile runs it and returns only afterwards, so result[0] is set when
				// read.
				G6AppInstallator.ActionResult[] result = new G6AppInstallator.ActionResult[1];
				BusyIndicator.showWhile(shell.getDisplay(), () -> result[0] = new G6AppInstallator().appFileUploadAction(device, new File(path)));
				MsgBox.displayBox(shell, result[0].isActionResult() ? SWT.ICON_INFORMATION : SWT.ICON_ERROR, shell.getText(), result[0].getMessage());
				refresh();
			}
		});
		button("Uninstall", () -> {
			// Nothing happens unless exactly one entry is selected.
			if (appList.getSelectionCount() == 1) {
				String app = appList.getSelection()[0];
				boolean[] ok = new boolean[1];
				BusyIndicator.showWhile(shell.getDisplay(), () -> ok[0] = new G6Actions(device).fireAction_deinstall_app(app));
				MsgBox.displayBox(shell, ok[0] ? SWT.ICON_INFORMATION : SWT.ICON_ERROR, shell.getText(),
						ok[0] ? "App uninstalled." : "App not uninstalled!");
				refresh();
			}
		});
		button(al.bundle.getString("global.buttonClose"), shell::close);
		refresh();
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

	/** Reads the installed applications from the switch. */
	private void refresh() {
		// The list is cleared first, so a null read leaves it empty; apps without an applist value
		// are skipped.
		appList.removeAll();
		ArrayList<HashMap<String, String>> apps = new G6Actions(device).fireAction_list_app_files();
		if (apps != null)
			for (HashMap<String, String> app : apps)
				if (app.get("applist") != null)
					appList.add(app.get("applist"));
	}
}
