package com.selvevio.tools;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.launcher.websockets.deviceSearchTool.DeviceSearchToolSocketController;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class DeviceSearchTool {
	// ======= GUI FIELDS ==========
	private boolean webClientMode = false;
	private ApplicationLogic al;
		
	private Shell sh = null;
	private Text[] ipv4Text = null;
	private Text ipv6Text = null;
	
	private Text[] macText = null;
	private Text[] authIpText = null;
	private Text[] authMacText = null; 
	private Text authUserName = null;
	private Text[] macTableText = null;
	private Button btSkipUplinksPorts = null;
	private Button btSkipMacNoUplinks = null;
	private Text txtSkipMacNoUplinks = null;
	private Button[] btAuthUserType = null;
	private Button btAndOption = null, btOrOption = null;
	private Button btCaseSensOption = null;
		
	private ProgressBar progressBar = null;
	private Button btSearch = null;
	private Button btClearIn = null, btClearRes = null, btExportResultsToDeviceList = null, btExportResultsToFile = null, 
		btClose = null;	
	Table resultsTable = null;
		
	public void closeDeviceSearchToolWindow() {
		if(sh != null && !sh.isDisposed()) 
			sh.close();
	}
	private void updateGui(boolean searchInProgress) {
		if(sh != null && !sh.isDisposed()) {
			// syncExec runs on the UI thread and blocks the caller until done, because SWT widgets
			// may only be touched there. Assumes every field is built once the shell exists.
			sh.getDisplay().syncExec(new Runnable() {
				@Override
				public void run() {
					btSearch.setText(searchInProgress ? al.bundle.getString("info.txt205") : al.bundle.getString("info.txt720"));
					progressBar.setSelection(0);
					
					btClearIn.setEnabled(!searchInProgress);
					btClearRes.setEnabled(!searchInProgress);
					btExportResultsToDeviceList.setEnabled(!searchInProgress);
					btExportResultsToFile.setEnabled(!searchInProgress);
					btClose.setEnabled(!searchInProgress);
					
					for(Text text : ipv4Text) text.setEnabled(!searchInProgress);
					ipv6Text.setEnabled(!searchInProgress);
					for(Text text : macText) {
							//The first three MAC fields are left as they are
							if (!text.equals(macText[0]) && !text.equals(macText[1]) && !text.equals(macText[2])){
								text.setEnabled(!searchInProgress);
							}
					}
					for(Text text : authIpText) text.setEnabled(!searchInProgress);
					for(Text text : authMacText)
						text.setEnabled(!searchInProgress); 
					
					for(Text text : macTableText)
						text.setEnabled(!searchInProgress);
					btSkipUplinksPorts.setEnabled(!searchInProgress);
					btSkipMacNoUplinks.setEnabled(!searchInProgress);
					txtSkipMacNoUplinks.setEnabled(!searchInProgress);
					
					authUserName.setEnabled(!searchInProgress);
					btAuthUserType[0].setEnabled(!searchInProgress);
					btAuthUserType[1].setEnabled(!searchInProgress);
					btAuthUserType[2].setEnabled(!searchInProgress);
					btAndOption.setEnabled(!searchInProgress);
					btOrOption.setEnabled(!searchInProgress);
					btCaseSensOption.setEnabled(!searchInProgress);
				}
			});
		}
	}
	
	public String groupNamePrompt(Shell parentShell) {
		// One-element array so the OK listener can write the result; if the dialog is cancelled or
		// closed, this default name is returned, while OK with an empty field returns an empty
		// string.
		final String[] grpName = {"Search results"};
		final Shell dialog = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		dialog.setText(al.bundle.getString("info.txt718") + ": " + al.bundle.getString("info.txt595"));
		FormLayout formLayout = new FormLayout();
		formLayout.marginWidth = 10;
		formLayout.marginHeight = 10;
		formLayout.spacing = 10;
		dialog.setLayout(formLayout);
		Label label = new Label(dialog, SWT.NONE);
		label.setText("Type a name for search results group:");
		FormData data = new FormData();
		label.setLayoutData(data);
		
		final Button cancel = new Button(dialog, SWT.PUSH);
		cancel.setText("Cancel");
		data = new FormData();
		data.width = 60;
		data.right = new FormAttachment(100, 0);
		data.bottom = new FormAttachment(100, 0);
		cancel.setLayoutData(data);
		cancel.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				dialog.close();
			}
		});
		final Text text = new Text(dialog, SWT.BORDER);
		data = new FormData();
		data.width = 200;
		data.left = new FormAttachment(label, 0, SWT.DEFAULT);
		data.right = new FormAttachment(100, 0);
		data.top = new FormAttachment(label, 0, SWT.CENTER);
		// Attaching the bottom to the Cancel button keeps the text field above the button row.
		data.bottom = new FormAttachment(cancel, 0, SWT.DEFAULT);
		text.setLayoutData(data);
		
		Button ok = new Button(dialog, SWT.PUSH);
		ok.setText("OK");
		data = new FormData();
		data.width = 60;
		data.right = new FormAttachment(cancel, 0, SWT.DEFAULT);
		data.bottom = new FormAttachment(100, 0);
		ok.setLayoutData(data);
		ok.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				grpName[0] = text.getText();
				dialog.close();
			}
		});
		dialog.setDefaultButton(ok);
		dialog.pack();
		dialog.open();
		// Nested event loop: the method blocks until the dialog is disposed, so it must be called
		// on the UI thread, and it returns only after OK, Cancel or the window being closed.
		while (!dialog.isDisposed()) {
			if (!dialog.getDisplay().readAndDispatch())
				dialog.getDisplay().sleep();
		}
		return grpName[0];
	}
	private void updateProgressBar(final int selection, final String sessionId) {
		if(!webClientMode) {
			if(sh != null && !sh.isDisposed()) {
				// The shell can be disposed between this check and the UI thread running the task,
				// hence the second dispose check inside.
				sh.getDisplay().syncExec(new Runnable() {
					@Override
					public void run() {
						if(progressBar != null && !progressBar.isDisposed()) {
							progressBar.setSelection(selection);
						}
					}
				});
			}
		} else {
			// In web client mode there is no local shell; progress is pushed per session through
			// the socket controller.
			DeviceSearchToolSocketController.getInstance().updateProgressBar(selection, sessionId);
		}
	}
	private void updateResultsTable(final String deviceAddress, final String deviceName, final String info, final String sessionId) {
		if(!webClientMode) {
			if(sh != null && !sh.isDisposed()) {
				sh.getDisplay().syncExec(new Runnable() {
					@Override
					public void run() {		
						TableItem ti = new TableItem(resultsTable, SWT.NONE);
						ti.setText(new String[] { deviceAddress, deviceName, info });
						// The address is also stored under the key "IP" so it can be read back
						// from the row without parsing its text.
						ti.setData("IP", deviceAddress);

						// Shades every odd row, e.g. rows 1 and 3 gray, rows 0 and 2 left default.
						if ((resultsTable.indexOf(ti) % 2) != 0) {
							ti.setBackground(resultsTable.getDisplay().getSystemColor(SWT.COLOR_GRAY));
						}
					}
				});
			}
		} else {
			// Only the address and name reach the web client; the info column is not sent.
			DeviceSearchToolSocketController.getInstance().updateDevicesTable(sessionId, deviceAddress, deviceName);
		}
	}
	
	private boolean searching = false;

}
