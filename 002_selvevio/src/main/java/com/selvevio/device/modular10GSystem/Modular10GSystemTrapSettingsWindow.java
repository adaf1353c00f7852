/*
 * Builds a modal dialog that edits the 10G system agent's trap community and its trap manager
 * table, starting from the values the poll stored in the device's SNMP map. The Add, Delete and
 * Apply handlers each build a map from OID to value, prefixed by a type letter, and hand it to
 * send. send performs the SNMP set on a worker thread and, on success, runs a callback on the
 * display thread. That callback keeps three things in step: the polled map, the receivers combo,
 * and the receivers map from address to row. The method blocks in its own event loop until the
 * shell is disposed.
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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * SNMP trap settings of the 10G system agent: the trap community (.7.1.8.3.0, the third of the
 * community strings every poll reads) and the managers the agent sends its traps to, the manager
 * table of the agent group that every poll walks and the system settings window edits as well
 * (.7.1.1.1.1: index .1.n, address .2.n, row status .3.n with 6 = destroy).
 */
public class Modular10GSystemTrapSettingsWindow {

	protected void display10GTrapSettingsWindow(Shell parentShell, final DeviceObject device) {
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		final String ent = ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid;
		// Column prefixes of the manager table, completed by the row number; for example, row 3's
		// address is at ent + ".7.1.1.1.1.2.3".
		final String indexStart = ent + ".7.1.1.1.1.1.", addressStart = ent + ".7.1.1.1.1.2.", statusStart = ent + ".7.1.1.1.1.3.";
		final String trapCommunity = ent + ".7.1.8.3.0";

		final Shell shell = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setText("SNMP Trap - " + device.getDeviceAddress());
		// Places the dialog 100 px left of the parent's horizontal centre and 20 px below its top
		// edge.
		shell.setLocation(parentShell.getLocation().x + (parentShell.getSize().x / 2) - 100, parentShell.getLocation().y + 20);
		shell.setImage(parentShell.getImage());
		shell.setLayout(new GridLayout(1, true));
		Group grp = new Group(shell, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt167"));
		grp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		grp.setLayout(new GridLayout(2, false));

		final Text txtReceiver = new Text(grp, SWT.BORDER);
		txtReceiver.setLayoutData(new GridData(120, SWT.DEFAULT));
		Button btAdd = new Button(grp, SWT.PUSH);
		btAdd.setText(al.bundle.getString("main.menu.add"));
		btAdd.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		final Combo cbReceivers = new Combo(grp, SWT.READ_ONLY | SWT.BORDER);
		cbReceivers.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		Button btDel = new Button(grp, SWT.PUSH);
		btDel.setText(al.bundle.getString("main.menu.del"));
		btDel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// receiver address -> row index, as the poll stored them
		final HashMap<String, Integer> receivers = new HashMap<String, Integer>();
		// Scans rows 0 to 30 for polled addresses. If two rows hold the same address, the combo
		// lists it twice and receivers keeps the later row.
		for (int i = 0; i <= 30; i++) {
			String address = device.getDeviceHashMapDataSNMP().get(addressStart + i);
			if (address != null) {
				cbReceivers.add(address);
				receivers.put(address, i);
			}
		}
		// Selects the first entry so that Delete has an address to act on without a user choice.
		if (cbReceivers.getItemCount() != 0)
			cbReceivers.select(0);

		new Label(grp, SWT.NONE).setText(al.bundle.getString("info.txt169"));
		final Text txtCommunity = new Text(grp, SWT.BORDER);
		txtCommunity.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if (device.getDeviceHashMapDataSNMP().get(trapCommunity) != null)
			txtCommunity.setText(device.getDeviceHashMapDataSNMP().get(trapCommunity));

		btAdd.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				final String address = txtReceiver.getText();
				// A known address is ignored silently, before it is validated.
				if (receivers.containsKey(address))
					return;
				if (!al.isValidIPv4(address)) {
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error"));
					mb.setMessage(al.bundle.getString("global.error1"));
					mb.open();
					return;
				}
				// the first row the agent does not hold
				int index = 1;
				// Takes the lowest row from 1 to 30 whose index OID is absent from the polled map;
				// with rows 1 and 2 held, row 3 is used.
				while (index <= 30 && device.getDeviceHashMapDataSNMP().containsKey(indexStart + index))
					index++;
				// With all 30 rows held, nothing is sent and no message is shown.
				if (index > 30)
					return;
				final int row = index;
				final HashMap<String, String> data = new HashMap<String, String>();
				data.put(indexStart + row, "i" + row);
				data.put(addressStart + row, "a" + address);
				send(device, data, "[Add trap receiver: " + address + "]", new Runnable() {
					public void run() {
						// Writing the row into the polled map lets the next Add pick the following
						// row before any poll runs. The dispose check covers a dialog closed while
						// the set was in flight.
						device.getDeviceHashMapDataSNMP().put(indexStart + row, "" + row);
						device.getDeviceHashMapDataSNMP().put(addressStart + row, address);
						if (!cbReceivers.isDisposed()) {
							cbReceivers.add(address);
							cbReceivers.select(cbReceivers.indexOf(address));
						}
						receivers.put(address, row);
					}
				});
			}
		});

		btDel.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// On a read-only combo this is the selected item, or empty when nothing is
				// selected; receivers does not hold the empty string unless the poll stored an
				// empty address.
				final String address = cbReceivers.getText();
				if (!receivers.containsKey(address))
					return;
				final int row = receivers.get(address);
				final HashMap<String, String> data = new HashMap<String, String>();
				// Row status 6 destroys the row on the agent.
				data.put(statusStart + row, "i6");
				send(device, data, "[Delete trap receiver: " + address + "]", new Runnable() {
					public void run() {
						// Removing all three OIDs frees the row for the free-row search in Add.
						device.getDeviceHashMapDataSNMP().remove(indexStart + row);
						device.getDeviceHashMapDataSNMP().remove(addressStart + row);
						device.getDeviceHashMapDataSNMP().remove(statusStart + row);
						if (!cbReceivers.isDisposed()) {
							cbReceivers.remove(address);
							if (cbReceivers.getItemCount() != 0)
								cbReceivers.select(0);
						}
						receivers.remove(address);
					}
				});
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
				// The type letter is stripped again by substring(1) when the local copy is
				// updated.
				data.put(trapCommunity, "s" + txtCommunity.getText());
				send(device, data, "[Trap community]", new Runnable() {
					public void run() {
						device.getDeviceHashMapDataSNMP().put(trapCommunity, data.get(trapCommunity).substring(1));
					}
				});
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
		// Dispatches events until the shell is disposed, so the caller stays blocked while the
		// handlers run.
		while (!shell.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch())
				GuiDisplay.getDisplayInstance().sleep();
		}
	}

	/**
	 * logs the user request, sends the set on its own thread and, back on the display thread,
	 * logs the result and on success runs onSuccess (the local copy and the window follow)
	 */
	private void send(final DeviceObject device, final HashMap<String, String> data, final String what, final Runnable onSuccess) {
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		// The request is logged before the set starts; the result is logged later, on the display
		// thread.
		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " " + what, false);
		new Thread(new Runnable() {
			public void run() {
				// Runs off the display thread so the dialog stays responsive while the agent
				// answers.
				final boolean test = new DeviceGetSetDataSNMP(device).setSELVEVIODeviceData(data, 2);
				// If the display is already disposed, no result is logged and onSuccess never
				// runs.
				if (!GuiDisplay.getDisplayInstance().isDisposed())
					GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
						public void run() {
							if (test) {
								EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " " + what, false);
								onSuccess.run();
							} else
								EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " " + what, false);
						}
					});
			}
		}).start();
	}
}
