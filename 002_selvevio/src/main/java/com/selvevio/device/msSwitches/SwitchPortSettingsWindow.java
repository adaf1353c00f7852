/*
 * Shows a modal table with one row per port of the article, read through the Switch helpers:
 * alias, enable, autonegotiation, speed, duplex, Auto MDI and flow control. Apply writes the
 * choices into the device's M frame, and into the U frame when one exists, then closes the dialog.
 * A background thread checks that the device answers, sends the frames with retries and posts the
 * outcome as device events. Arrays are indexed by port number from 1 with slot 0 unused, and a bit
 * of -1 marks a port that gets no row and no writes.
 */
package com.selvevio.device.msSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiActions;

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
import org.eclipse.swt.widgets.Text;

/**
 * This class displays the port settings of Selvevio MS devices. Ports 1 to 8 use the M frame
 * keys, higher ports the "E" prefixed keys, both with the port bit of the article; alias and flow
 * control are in the U frame by port number.
 */
public class SwitchPortSettingsWindow {
	public void displayPortSettingsWindow(final Shell parentShell, final DeviceObject device) {

		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		final String articleNumber = device.getUdpData("M", "ARTNO");
		final boolean uFrame = device.checkDeviceUdpDataFrame("U");

		final Shell shell = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setText(al.bundle.getString("info.txt151") + " - " + device.getDeviceAddress());
		shell.setLocation(parentShell.getLocation().x + parentShell.getSize().x / 2 - 300, parentShell.getLocation().y + 20);
		shell.setImage(parentShell.getImage());
		shell.setLayout(new GridLayout(1, false));

		Group grp = new Group(shell, SWT.NONE);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		grp.setLayout(new GridLayout(8, false));
		String[] columns = { "Port", "Alias", al.bundle.getString("global.enable"), "Autonegotiation", "Speed", "Duplex", "Auto MDI", "Flow control" };
		for (String c : columns)
			new Label(grp, SWT.NONE).setText(c);

		// Math.max keeps a negative port count from sizing the arrays below one; such an article
		// then gets no rows.
		int portCount = Math.max(Switch.getPortCount(articleNumber), 0);
		final int[] bits = new int[portCount + 1];
		final Text[] txtAlias = new Text[portCount + 1];
		final Button[] btEnable = new Button[portCount + 1];
		final Button[] btAuto = new Button[portCount + 1];
		final Combo[] cbSpeed = new Combo[portCount + 1];
		final Combo[] cbDuplex = new Combo[portCount + 1];
		final Button[] btMdi = new Button[portCount + 1];
		final Button[] btFlow = new Button[portCount + 1];
		for (int i = 1; i <= portCount; i++) {
			bits[i] = Switch.getPortBit(articleNumber, i);
			if (bits[i] == -1)
				continue;
			// Each row adds exactly eight widgets, matching the eight column headings of the grid.
			new Label(grp, SWT.NONE).setText(i + " (" + Switch.getPortConnector(articleNumber, i) + ")");
			txtAlias[i] = new Text(grp, SWT.BORDER);
			txtAlias[i].setTextLimit(20);
			txtAlias[i].setLayoutData(new GridData(120, SWT.DEFAULT));
			txtAlias[i].setText(Switch.getPortAlias_Settings(device, i));
			// Without a U frame the alias and flow control cannot be sent, so their controls are
			// disabled.
			txtAlias[i].setEnabled(uFrame);
			btEnable[i] = new Button(grp, SWT.CHECK);
			btEnable[i].setSelection(Switch.getPortStatus_Settings(device, articleNumber, i));
			btAuto[i] = new Button(grp, SWT.CHECK);
			btAuto[i].setSelection(Switch.getPortAutoNegotiation_Settings(device, articleNumber, i));
			cbSpeed[i] = new Combo(grp, SWT.READ_ONLY);
			cbSpeed[i].setItems(new String[] { "10", "100", "1000" });
			cbSpeed[i].setText(Switch.getPortSpeed_Settings(device, articleNumber, i));
			cbDuplex[i] = new Combo(grp, SWT.READ_ONLY);
			cbDuplex[i].setItems(new String[] { "HDX", "FDX" });
			cbDuplex[i].setText(Switch.getPortDuplex_Settings(device, articleNumber, i));
			btMdi[i] = new Button(grp, SWT.CHECK);
			btMdi[i].setSelection(Switch.getPortAutoMdi_Settings(device, articleNumber, i));
			// Auto MDI exists only on the copper ports 1 to 8
			btMdi[i].setEnabled(i <= 8);
			btFlow[i] = new Button(grp, SWT.CHECK);
			btFlow[i].setSelection(Switch.getPortFlowCtrl_Settings(device, articleNumber, i) == 1);
			btFlow[i].setEnabled(uFrame);
		}

		Group grpBt = new Group(shell, SWT.NONE);
		grpBt.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		grpBt.setLayout(new GridLayout(2, true));
		Button btApply = new Button(grpBt, SWT.PUSH);
		btApply.setText(al.bundle.getString("global.buttonApply"));
		btApply.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		btApply.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The values go into the device's frame data on the UI thread before the dialog
				// closes; only the send runs in the thread.
				for (int i = 1; i < bits.length; i++) {
					if (bits[i] == -1)
						continue;
					// Ports above 8 use "E" keys: port 10 with bit 2 writes EPS2, EAN2, ESS2,
					// GESS2 and EDUS2.
					String ext = (i <= 8) ? "" : "E";
					device.setDeviceUdpData("M", ext + "PS" + bits[i], btEnable[i].getSelection() ? "1" : "0");
					device.setDeviceUdpData("M", ext + "AN" + bits[i], btAuto[i].getSelection() ? "1" : "0");
					// speed: SS/GSS 0/0 = 10, 1/0 = 100, 0/1 = 1000
					if (cbSpeed[i].getSelectionIndex() != -1) {
						device.setDeviceUdpData("M", ext + "SS" + bits[i], cbSpeed[i].getSelectionIndex() == 1 ? "1" : "0");
						device.setDeviceUdpData("M", "G" + ext + "SS" + bits[i], cbSpeed[i].getSelectionIndex() == 2 ? "1" : "0");
					}
					if (cbDuplex[i].getSelectionIndex() != -1)
						device.setDeviceUdpData("M", ext + "DUS" + bits[i], cbDuplex[i].getSelectionIndex() == 1 ? "1" : "0");
					// AC has no E variant, so ports above 8 keep their stored value.
					if (i <= 8)
						device.setDeviceUdpData("M", "AC" + bits[i], btMdi[i].getSelection() ? "1" : "0");
					if (uFrame) {
						device.setDeviceUdpData("U", "PA" + i, txtAlias[i].getText());
						// FCSEF: 0 = flow control on
						device.setDeviceUdpData("U", "FCSEF" + i, btFlow[i].getSelection() ? "0" : "1");
					}
				}
				shell.close();
				new Thread() {
					public void run() {
						EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [Port]", false);
						int returnCode = -1;
						boolean status;
						// In client mode the server is asked whether the device is reachable; any
						// exception there counts as unreachable.
						if (al.nmpClientMode) {
							try {
								status = ClientCommands.getClientCommands().getDeviceConfigurationOperations().isDeviceAccessible(device.getDeviceAddress());
							} catch (Exception ex) {
								status = false;
							}
						} else
							status = device.isAccesible(5);
						// An unreachable device is only polled and nothing is sent; status stays
						// false, so the failure event follows.
						if (status) {
							DeviceSelvevioUdpGetSetData sender = new DeviceSelvevioUdpGetSetData(device);
							// Runs up to getSnmpRetriesCount rounds. Each round sends the U frame
							// first if present, and the M frame only while the return code is
							// still -1. A code other than -1 ends the loop. Otherwise the round
							// waits 5 s and asks checkSwitchDataSend, passing true on the last
							// round; a true answer also ends the loop.
							for (int i = 1; i <= device.getSnmpRetriesCount(); i++) {
								if (uFrame)
									returnCode = sender.sendDeviceFrameSettings("U", device.getDeviceUdpDataSendFrame("U"));
								returnCode = (returnCode == -1) ? sender.sendDeviceFrameSettings("M", device.getDeviceUdpDataSendFrame("M")) : returnCode;
								if (returnCode != -1)
									break;
								try {
									Thread.sleep(5000);
								} catch (Exception ex) {
								}
								status = al.checkSwitchDataSend(device, 0, i == device.getSnmpRetriesCount());
								if (status)
									break;
							}
						} else
							GuiActions.getGuiActionsInstance().devicePollRequest(device, true, false);
						// A code other than -1 gives a response event and a poll. The failure
						// event is then posted as well, since success needs both status and -1.
						if (returnCode != -1) {
							EventManager.getEventManager().deviceEvent(device, 6, Switch.resolveSecuredSessionResponseCode(returnCode), false);
							GuiActions.getGuiActionsInstance().devicePollRequest(device, true, true);
						}
						if (status && returnCode == -1)
							EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [Port]", false);
						else
							EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [Port]", false);
					}
				}.start();
			}
		});
		Button btClose = new Button(grpBt, SWT.PUSH);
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
			if (!shell.getDisplay().readAndDispatch())
				shell.getDisplay().sleep();
		}
	}
}
