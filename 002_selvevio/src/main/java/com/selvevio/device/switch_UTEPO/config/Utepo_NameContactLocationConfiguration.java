/*
 * Opens a modal dialog for editing a switch's system name, location and contact, prefilled from
 * the device's cached SNMP values. Apply reads the three texts on the UI thread, closes the dialog
 * and starts a worker thread. The worker logs the action, writes the values by SNMP, refreshes the
 * cache on success, asks the device to save to flash and reports the outcome. Event-manager calls
 * from the worker go to the UI thread through syncExec. openWindow runs its own event loop, so it
 * returns only once the dialog is disposed.
 */
package com.selvevio.device.switch_UTEPO.config;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 *         Edit name, contact and location information
 */

public class Utepo_NameContactLocationConfiguration {

	public void openWindow(Shell parentShell, final DeviceObject device) {
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		// Creating window
		final Shell sh = new Shell(parentShell, SWT.CLOSE | SWT.TITLE | SWT.BORDER | SWT.APPLICATION_MODAL);
		// Title is the localized text, then " - ", then the device address.
		sh.setText(new StringBuilder(al.bundle.getString("popup.dev.txt26")).append(" - ")
				.append(device.getDeviceAddress()).toString());
		// Puts the dialog's left edge 100 pixels left of the parent's horizontal center and 20
		// pixels below its top; a parent at x=200 and 800 wide gives x=500.
		sh.setLocation(parentShell.getLocation().x + parentShell.getSize().x / 2 - 100,
				parentShell.getLocation().y + 20);
		sh.setImage(parentShell.getImage());
		GridLayout shGl = new GridLayout();
		shGl.numColumns = 1;
		shGl.makeColumnsEqualWidth = true;
		shGl.marginHeight = 5;
		shGl.marginWidth = 5;
		GridData shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = GridData.FILL;

		// Parent group for window content
		Group grp = new Group(sh, SWT.None);
		grp.setLayoutData(shGd);
		GridLayout grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 10;
		grp.setLayout(grpGl);

		// SysName
		GridData grpGd = new GridData();
		Label l = new Label(grp, SWT.None);
		l.setText(al.bundle.getString("info.txt13"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.widthHint = 150;
		final Text txtName = new Text(grp, SWT.BORDER);
		txtName.setLayoutData(grpGd);
		// A field is filled only when the cache exists and holds the OID, otherwise it stays
		// empty. The three OIDs are the standard MIB-II sysName, sysLocation and sysContact, and
		// their cached values pass through UtepoHelper.convertHexToString with ":" as separator.
		if (device.getDeviceHashMapDataSNMP() != null)
			if (device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.5.0"))
				txtName.setText(
						UtepoHelper.convertHexToString(device.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.5.0"), ":"));

		// SysLocation
		grpGd = new GridData();
		l = new Label(grp, SWT.None);
		l.setText(al.bundle.getString("info.txt14"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.widthHint = 150;
		final Text txtLocation = new Text(grp, SWT.BORDER);
		txtLocation.setLayoutData(grpGd);
		if (device.getDeviceHashMapDataSNMP() != null)
			if (device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.6.0"))
				txtLocation.setText(
						UtepoHelper.convertHexToString(device.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.6.0"), ":"));

		// SysContact
		grpGd = new GridData();
		l = new Label(grp, SWT.None);
		l.setText(al.bundle.getString("info.txt203"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.widthHint = 150;
		final Text txtContact = new Text(grp, SWT.BORDER);
		txtContact.setLayoutData(grpGd);
		if (device.getDeviceHashMapDataSNMP() != null)
			if (device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.4.0"))
				txtContact.setText(
						UtepoHelper.convertHexToString(device.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.4.0"), ":"));

		// Parent group for navigation buttons
		shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = GridData.FILL;
		grp = new Group(sh, SWT.None);
		grp.setLayoutData(shGd);
		grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grp.setLayout(grpGl);

		// Apply-Button
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		Button btApp = new Button(grp, SWT.PUSH);
		btApp.setText(al.bundle.getString("global.buttonApply"));
		btApp.setLayoutData(grpGd);
		btApp.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Values are read here on the UI thread because SWT widgets must not be touched
				// from the worker; each gets an "s" prefix, so name "Core1" is sent as "sCore1".
				HashMap<String, String> data = new HashMap<>();
				data.put(".1.3.6.1.2.1.1.4.0", new StringBuilder("s").append(txtContact.getText()).toString());
				data.put(".1.3.6.1.2.1.1.5.0", new StringBuilder("s").append(txtName.getText()).toString());
				data.put(".1.3.6.1.2.1.1.6.0", new StringBuilder("s").append(txtLocation.getText()).toString());
				// The SNMP exchange runs off the UI thread; sh.close() below runs right after
				// start(), so the dialog closes without waiting for the result.
				new Thread(new Runnable() {
					@Override
					public void run() {
						// syncExec is skipped once the display is disposed, for example during
						// application shutdown, because a disposed display cannot run it.
						if (!GuiDisplay.getDisplayInstance().isDisposed())
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								@Override
								public void run() {
									// Logs the user-initiated change with event code 7 before any
									// data is sent.
									EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(),
											device, 7, al.bundle.getString("msg.txt26_1"), false);
								}
							});

						// Send data to device
						DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
						// When this is false, both the cache update and the flash save are skipped
						// and the failure event follows.
						boolean test = sender.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						if (test) {
							// The cache gets the value without its one-character "s" prefix, so
							// "sCore1" is stored as "Core1".
							if (data.containsKey(".1.3.6.1.2.1.1.4.0"))
								device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.1.4.0",
										data.get(".1.3.6.1.2.1.1.4.0").substring(1));
							if (data.containsKey(".1.3.6.1.2.1.1.5.0"))
								device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.1.5.0",
										data.get(".1.3.6.1.2.1.1.5.0").substring(1));
							if (data.containsKey(".1.3.6.1.2.1.1.6.0"))
								device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.1.6.0",
										data.get(".1.3.6.1.2.1.1.6.0").substring(1));
						}

						// Save to flash
						if (test) {
							HashMap<String, String> saveToFlash = new HashMap<>();
							// Writes integer 1 ("i1") to the save-to-flash OID in the device's own
							// subtree; if this fails, failure is reported even though the values
							// were already set and cached.
							saveToFlash.put(
									new StringBuilder(".1.3.6.1.4.1.3181.10.120.")
											.append(UtepoHelper.getSnmpOID(device)).append(".5.1.0").toString(),
									"i1");
							test = sender.setSELVEVIODeviceDataUnsort(saveToFlash, device.getSnmpVersionNo());
						}

						// A final copy is needed because the anonymous Runnable may only capture
						// effectively final locals, and test is reassigned above.
						final boolean testFin = test;
						if (!GuiDisplay.getDisplayInstance().isDisposed()) {
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								@Override
								public void run() {
									// Success is reported as event code 8 and failure as 9, each
									// joining two localized texts.
									if (testFin)
										EventManager.getEventManager()
												.deviceEvent(device, 8,
														new StringBuilder(al.bundle.getString("msg.txt37")).append(" ")
																.append(al.bundle.getString("msg.txt40")).toString(),
														false);
									else
										EventManager.getEventManager()
												.deviceEvent(device, 9,
														new StringBuilder(al.bundle.getString("msg.txt37")).append(" ")
																.append(al.bundle.getString("msg.txt41")).toString(),
														false);
								}
							});
						}

					}
				}).start();
				sh.close();
			}
		});

		// Close-Button
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		Button btClose = new Button(grp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(grpGd);
		btClose.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				sh.close();
			}
		});

		sh.setLayout(shGl);
		sh.pack();
		sh.open();

		// The local event loop keeps the modal dialog responsive and blocks the caller until the
		// dialog is closed by Apply, Close or the title bar.
		while (!sh.isDisposed())
			if (!GuiDisplay.getDisplayInstance().readAndDispatch())
				GuiDisplay.getDisplayInstance().sleep();
	}

}
