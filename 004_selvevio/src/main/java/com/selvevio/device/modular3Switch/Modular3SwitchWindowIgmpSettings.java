/*
 * Shows a modal dialog for switching IGMP on or off and choosing the IGMP query mode, then writes
 * both settings to the device over SNMP. The checkbox and the three-entry combo are filled from
 * the device's cached SNMP data map. Apply builds one OID-to-value map, closes the dialog, and
 * sends the map on a background thread. That thread updates the cache on success and logs the
 * start and the result through the event manager on the UI thread. The method blocks in its own
 * event loop until the dialog is disposed.
 */
package com.selvevio.device.modular3Switch;

import com.selvevio.applicationLogic.ApplicationLogic;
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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class Modular3SwitchWindowIgmpSettings {
	
	/**
	 Display the Window for the IGMP Settings of the switch
	 */
	public void displayExpertSwitchWindow(Shell parentShell, final DeviceObject device) {
		
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		
		final Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		sh.setText("IGMP - " + device.getDeviceAddress());
		sh.setLocation(parentShell.getLocation().x + (parentShell.getSize().x / 2) - 100, parentShell.getLocation().y + 20);
		sh.setImage(parentShell.getImage());
		
		GridLayout shGl = new GridLayout();
		shGl.numColumns = 1;
		shGl.makeColumnsEqualWidth = true;
		shGl.marginHeight = 5;
		shGl.marginWidth = 5;
		
		GridData shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = GridData.FILL;
		
		Group grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(shGd);
		
		GridLayout grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		
		GridData grpGd = new GridData();
		
		Label l = new Label(grp, SWT.NONE);
		l.setText("IGMP Protocol");
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.horizontalAlignment = GridData.BEGINNING;
		final Button btSnooping = new Button(grp, SWT.CHECK);
		btSnooping.setLayoutData(grpGd);
		
		// The box is ticked only when the stored status is the string "1". A missing map, a
		// missing key or any other value leaves it unticked.
		if (device.getDeviceHashMapDataSNMP() != null) {
			if (
				   (device.getDeviceHashMapDataSNMP().containsKey("igmpStatus.0"))
				&& (device.getDeviceHashMapDataSNMP().get("igmpStatus.0").equals("1"))
			) {
				btSnooping.setSelection(true);
			}
		}
		
		grpGd = new GridData();
		
		l = new Label(grp, SWT.NONE);
		l.setText("IGMP Query");
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.horizontalAlignment = GridData.BEGINNING;
		final Combo cbQuery = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
		cbQuery.add("Auto");
		cbQuery.add("Enabled");
		cbQuery.add("Disabled");
		cbQuery.setLayoutData(grpGd);
		
		if (device.getDeviceHashMapDataSNMP() != null) {
			if (device.getDeviceHashMapDataSNMP().containsKey("igmpQuery.0")) {
				try {
					// The stored value is one-based and the combo index is zero-based, so a stored
					// "2" selects index 1, "Enabled". A value that does not parse falls back to
					// index 0, "Auto". A missing key leaves the combo with no selection.
					int x = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("igmpQuery.0"));
					cbQuery.select(x - 1);
				} catch (Exception e) {
					cbQuery.select(0);
				}
			}
		}
		
		grp.setLayout(grpGl);
		
		//-- Buttons
		
		shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = GridData.FILL;
		
		grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(shGd);
		
		grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		
		grp.setLayout(grpGl);
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		
		final Button btApp = new Button(grp, SWT.PUSH);
		btApp.setText(al.bundle.getString("global.buttonApply"));
		btApp.setLayoutData(grpGd);
		btApp.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				
				final HashMap<String, String> data = new HashMap<String, String>();
				// The checkbox state becomes "1" when ticked and "2" when not. The leading "i" is
				// a type prefix that is stripped when the cache is updated.
				data.put(".1.3.6.1.4.1.3181.16.1.3.5.1.0", "i" + (btSnooping.getSelection() ? "1" : "2"));
				// With no selection the index is -1, so the query mode is left out of the request.
				// Otherwise the index is shifted back to one-based, so "Disabled" at index 2 is
				// sent as "i3".
				if (cbQuery.getSelectionIndex() >= 0) data.put(".1.3.6.1.4.1.3181.16.1.3.5.2.0", "i" + (cbQuery.getSelectionIndex() + 1));
				
				// The map is built before the dialog closes, so the worker never reads the
				// widgets. Event-manager calls are routed through syncExec onto the UI thread.
				new Thread(new Runnable() {
					public void run() {
						if (!GuiDisplay.getDisplayInstance().isDisposed()) {
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								public void run() {
									EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [IGMP]", false);
								}
							});
						}
						DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
						// One request carries both values, so they succeed or fail together.
						boolean test = sender.setSELVEVIODeviceData(data, 1);
						
						// On success each sent value is cached without its prefix. This lets the
						// combo's index mapping above read it back correctly the next time the
						// dialog opens.
						if (test) {
							if (data.containsKey(".1.3.6.1.4.1.3181.16.1.3.5.1.0")) device.getDeviceHashMapDataSNMP().put("igmpStatus.0", data.get(".1.3.6.1.4.1.3181.16.1.3.5.1.0").substring(1));
							if (data.containsKey(".1.3.6.1.4.1.3181.16.1.3.5.2.0")) device.getDeviceHashMapDataSNMP().put("igmpQuery.0", data.get(".1.3.6.1.4.1.3181.16.1.3.5.2.0").substring(1));
						}
						
						final boolean testFin = test;
						
						// syncExec is skipped when the display is disposed. The result is logged
						// with code 8 on success and code 9 on failure.
						if (!GuiDisplay.getDisplayInstance().isDisposed()) {
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								public void run() {
									if (testFin) {
										EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [IGMP]", false);
									} else {
										EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [IGMP]", false);
									}
								}
							});
						}
					}
				}).start();
				
				// Apply does not check the result before closing. The dialog closes at once, and
				// the worker reports the outcome later through the event manager.
				sh.close();
			}
		});
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		
		Button btClose = new Button(grp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(grpGd);
		btClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				sh.close();
			}
		});
		
		sh.setLayout(shGl);
		sh.pack();
		sh.open();
		
		// The caller stays blocked here, dispatching UI events, until the dialog is disposed.
		while (!sh.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch()) {
				GuiDisplay.getDisplayInstance().sleep();
			}
		}
	}
}
