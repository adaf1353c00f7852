/*
 * Collects the addresses of the matching devices under a tree item and opens a modal dialog where
 * one update method is chosen. All the work happens in the constructor. The node list is gathered
 * first, then filtered by device type into the address list. The Update button's listener reads
 * the radio choices, closes the dialog, and hands the list and choices to the update procedure.
 */
package com.selvevio.device.jsonApiSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceList.DevicesLogicTree;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Firmware update of the JSON API switches of one tree item: the device itself, or the devices of
 * deviceType in a group. A dialog picks the push method (one by one or multi) or the pull from an
 * external FTP server, then JsonApiSwitchFirmwareUpdateProcedure runs the update.
 */
public class JsonApiSwitchFirmwareUpdateInit {

	public JsonApiSwitchFirmwareUpdateInit(Shell parentShell, TreeItem treeItem, boolean multiThread, int deviceType) {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

		// The tree item must carry its node under the key "node".
		DevicesLogicTree.TreeNode treeNode = (DevicesLogicTree.TreeNode) treeItem.getData("node");
		ArrayList<DevicesLogicTree.TreeNode> nodes = new ArrayList<DevicesLogicTree.TreeNode>();
		if (treeNode.isDevice()) {
			nodes.add(treeNode);
		} else {
			// A group fills the list with its child device nodes.
			treeNode.getChildDeviceNodesList(nodes);
		}
		ArrayList<String> ipList = new ArrayList<String>();
		for (DevicesLogicTree.TreeNode node : nodes) {
			// Nodes without a device object, or of another device type, are left out.
			if (node.getDeviceObject() != null && node.getDeviceObject().getDeviceType() == deviceType) {
				ipList.add(node.getDeviceObject().getDeviceAddress());
			}
		}
		// With no matching device, no dialog is shown at all.
		if (ipList.isEmpty()) {
			return;
		}

		// Two equal columns: the group spans both, and the Update and Close buttons share the
		// bottom row.
		Shell shell = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setText(al.bundle.getString("popup.dev.txt22"));
		shell.setImage(parentShell.getImage());
		shell.setLayout(new GridLayout(2, true));

		Group grp = new Group(shell, SWT.NONE);
		// The title shows the number of devices to update, e.g. " (3)" for three matching
		// addresses.
		grp.setText(al.bundle.getString("popup.dev.txt22") + " (" + ipList.size() + ")");
		grp.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));
		grp.setLayout(new GridLayout(1, false));

		Label l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("firmwareUpdateProcedure.pushMethod"));
		l.setForeground(l.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		// the three radios share one parent, so exactly one of them is selected
		Button btOneByOne = new Button(grp, SWT.RADIO);
		btOneByOne.setText(al.bundle.getString("info.txt701"));
		// The multiThread argument only picks the initial push radio; the user's final choice
		// wins.
		btOneByOne.setSelection(!multiThread);
		Button btMulti = new Button(grp, SWT.RADIO);
		btMulti.setText(al.bundle.getString("info.txt702"));
		btMulti.setSelection(multiThread);

		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("firmwareUpdateProcedure.pullMethod"));
		l.setForeground(l.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		// Starts unselected; choosing it clears both push radios, so multi is then false.
		Button btExternalFtpServer = new Button(grp, SWT.RADIO);
		btExternalFtpServer.setText(al.bundle.getString("firmwareUpdateProcedure.useExternalFtpServer"));

		Button btUpdate = new Button(shell, SWT.PUSH);
		btUpdate.setText(al.bundle.getString("popup.dev.txt22"));
		btUpdate.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		btUpdate.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				boolean externalFtp = btExternalFtpServer.getSelection();
				boolean multi = btMulti.getSelection();
				// the selections are read before closing disposes the buttons
				shell.close();
				// The address list is passed to the procedure, which receives the device list and
				// the two choices; every other argument is null or false here.
				new JsonApiSwitchFirmwareUpdateProcedure(ipList, externalFtp, multi, parentShell, null, null, null, null, false, null, null, null, null, null, null);
			}
		});

		Button btClose = new Button(shell, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		btClose.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				shell.close();
			}
		});

		shell.pack();
		// SWT open does not block: the constructor returns at once, and the dialog is served by
		// the caller's event loop.
		shell.open();
	}
}
