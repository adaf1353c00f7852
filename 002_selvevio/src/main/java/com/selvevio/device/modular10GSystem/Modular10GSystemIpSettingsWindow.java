/*
 * Shows a modal dialog with the agent's DHCP switch and its static IP, subnet mask and gateway,
 * filled from the device's cached SNMP values keyed by full OID. On Apply the DHCP value is always
 * sent, and the three addresses only when DHCP is off and all of them pass validation. A
 * background thread sets them, updates the cache, then issues the save and reset sets. It reports
 * the result as a device event on the display thread.
 */
package com.selvevio.device.modular10GSystem;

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
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * IP settings of the 10G system agent: address, subnet mask, DHCP (1 off, 2 on) and gateway of
 * the agent group (.7.1.1), the values the device list and the inventory read. Like the system
 * settings window it saves the configuration and resets the agent after the set.
 */
public class Modular10GSystemIpSettingsWindow {

	protected void display10GIpSettingsWindow(Shell parentShell, final DeviceObject device) {
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		// All OIDs hang below the enterprise OID from Modular10GSystemAdditionlActions.entOid.
		// oids is in the same order as the labels below: IP, mask, gateway.
		final String ent = ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid;
		final String[] oids = { ent + ".7.1.1.2.0", ent + ".7.1.1.4.0", ent + ".7.1.1.5.1.2.0" };
		final String dhcp = ent + ".7.1.1.3.0";

		final Shell shell = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setText("IP " + al.bundle.getString("popup.dev.txt2") + " - " + device.getDeviceAddress());
		shell.setLocation(parentShell.getLocation().x + (parentShell.getSize().x / 2) - 100, parentShell.getLocation().y + 20);
		shell.setImage(parentShell.getImage());
		shell.setLayout(new GridLayout(1, true));
		Group grp = new Group(shell, SWT.NONE);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		grp.setLayout(new GridLayout(2, false));

		final Button btDhcp = new Button(grp, SWT.CHECK);
		btDhcp.setText("DHCP");
		btDhcp.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false, 2, 1));
		// A missing DHCP value leaves the box unchecked, so the address fields start editable.
		btDhcp.setSelection("2".equals(device.getDeviceHashMapDataSNMP().get(dhcp)));
		String[] labels = { "IP", "Subnet mask", "Gateway" };
		final Text[] txt = new Text[3];
		for (int i = 0; i < 3; i++) {
			new Label(grp, SWT.NONE).setText(labels[i]);
			txt[i] = new Text(grp, SWT.BORDER);
			txt[i].setLayoutData(new GridData(120, SWT.DEFAULT));
			if (device.getDeviceHashMapDataSNMP().get(oids[i]) != null)
				txt[i].setText(device.getDeviceHashMapDataSNMP().get(oids[i]));
			// The fields stay disabled while DHCP is checked; the listener below keeps them in
			// step with the box.
			txt[i].setEnabled(!btDhcp.getSelection());
		}
		btDhcp.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				for (Text t : txt)
					t.setEnabled(!btDhcp.getSelection());
			}
		});

		grp = new Group(shell, SWT.NONE);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		grp.setLayout(new GridLayout(2, true));
		Button btApp = new Button(grp, SWT.PUSH);
		btApp.setText(al.bundle.getString("global.buttonApply"));
		btApp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		btApp.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				final HashMap<String, String> data = new HashMap<String, String>();
				// "i2" means on and "i1" means off. This entry is part of every set, even when the
				// addresses are not.
				data.put(dhcp, "i" + (btDhcp.getSelection() ? 2 : 1));
				if (!btDhcp.getSelection())
					for (int i = 0; i < 3; i++) {
						// The first field failing isValidIPv4 shows the error box and returns, so
						// nothing is sent and the dialog stays open with the user's input.
						if (!al.isValidIPv4(txt[i].getText())) {
							MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
							mb.setText(al.bundle.getString("global.error"));
							mb.setMessage(al.bundle.getString("global.error2"));
							mb.open();
							return;
						}
						data.put(oids[i], "a" + txt[i].getText());
					}
				// Save and reset each go out as their own set, only after the settings set
				// succeeded.
				final HashMap<String, String> save = new HashMap<String, String>();
				save.put(ent + ".7.2.2.23.1.0", "i2");
				final HashMap<String, String> reset = new HashMap<String, String>();
				reset.put(ent + ".7.2.2.5.3.0", "i2");
				// The start event is posted directly because this handler already runs on the UI
				// thread.
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [IP]", false);
				new Thread(new Runnable() {
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						// test reflects only this first set. The outcomes of the save and reset
						// sets are not checked and do not change the reported result.
						final boolean test = setter.setSELVEVIODeviceData(data, 2);
						// Here the cache is keyed by full OID. For example, with DHCP on it gets
						// dhcp -> "2", so reopening the dialog shows the box checked.
						if (test) {
							// store the values just written in the local copy (without type prefix)
							for (String oid : data.keySet())
								device.getDeviceHashMapDataSNMP().put(oid, data.get(oid).substring(1));
							setter.setSELVEVIODeviceData(save, 2);
							setter.setSELVEVIODeviceData(reset, 2);
						}
						if (!GuiDisplay.getDisplayInstance().isDisposed())
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								public void run() {
									if (test)
										EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [IP]", false);
									else
										EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [IP]", false);
								}
							});
					}
				}).start();
				// The dialog closes at once, while the worker keeps running with its own data,
				// save and reset maps.
				shell.close();
			}
		});
		Button btClose = new Button(grp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		btClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				shell.close();
			}
		});

		shell.pack();
		shell.open();
		while (!shell.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch())
				GuiDisplay.getDisplayInstance().sleep();
		}
	}
}
