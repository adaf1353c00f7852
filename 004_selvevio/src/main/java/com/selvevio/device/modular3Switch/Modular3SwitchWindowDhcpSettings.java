/*
 * Shows a modal dialog for editing the switch's DHCP server settings and writes the changes back
 * over SNMP. Initial values come from the device's cached SNMP data map. The enable checkbox
 * controls whether the six text fields are editable, both at start-up and whenever it is toggled.
 * On Apply, once all five address fields pass IPv4 validation, the values go into two maps from
 * OID to type-prefixed value and the dialog closes. A background thread then sends both maps,
 * updates the cached map on success, and reports the start and the outcome to the event manager on
 * the UI thread. The method runs its own event loop and returns only after the dialog is disposed.
 */
package com.selvevio.device.modular3Switch;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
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

public class Modular3SwitchWindowDhcpSettings {
	
	/**
	 Display the Window for the DHCP Settings of the switch
	 */
	public void displayExpertSwitchDhcpSettings(Shell parentShell, final DeviceObject device) {
		
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		
		final Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		sh.setText("DHCP Server - " + al.bundle.getString("main.menu.appSett.sett") + " - " + device.getDeviceAddress());
		// Places the dialog 20 pixels below the parent's top edge, with its left edge 100 pixels
		// left of the parent's horizontal centre.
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
		grpGl.horizontalSpacing = 10;
		
		grp.setLayout(grpGl);
		
		GridData grpGd = new GridData();
		
		Label l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("ipReq.dhcp") + " server");
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		final Button btDhcpServ = new Button(grp, SWT.CHECK);
		btDhcpServ.setLayoutData(grpGd);
		
		// The cached map may be null, so every read is guarded. The box is ticked only when the
		// stored status is exactly "1". A missing key or any other value leaves it unticked, which
		// disables the fields below.
		if (device.getDeviceHashMapDataSNMP() != null) {
			if (
				   (device.getDeviceHashMapDataSNMP().containsKey("swDHCPServerCfgStatus.1"))
				&& (device.getDeviceHashMapDataSNMP().get("swDHCPServerCfgStatus.1").equals("1"))
			) {
				btDhcpServ.setSelection(true);
			}
		}
		
		grpGd = new GridData();
		
		l = new Label(grp, SWT.NONE);
		l.setText("Low IP Address");
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.widthHint = 100;
		final Text txtIpLow = new Text(grp, SWT.BORDER);
		txtIpLow.setLayoutData(grpGd);
		
		if (device.getDeviceHashMapDataSNMP() != null) {
			if (device.getDeviceHashMapDataSNMP().containsKey("swDHCPServerCfgLowIPAddr.1")) {
				txtIpLow.setText(device.getDeviceHashMapDataSNMP().get("swDHCPServerCfgLowIPAddr.1"));
			}
		}
		
		// Each field's enabled state is set right after its value is loaded, so a disabled server
		// shows its stored values greyed out.
		if (!btDhcpServ.getSelection()) txtIpLow.setEnabled(false);
		
		grpGd = new GridData();
		
		l = new Label(grp, SWT.NONE);
		l.setText("High IP Address");
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.widthHint = 100;
		final Text txtHighIp = new Text(grp, SWT.BORDER);
		txtHighIp.setLayoutData(grpGd);
		
		if (device.getDeviceHashMapDataSNMP() != null) {
			if (device.getDeviceHashMapDataSNMP().containsKey("swDHCPServerCfgHighIPAddr.1")) {
				txtHighIp.setText(device.getDeviceHashMapDataSNMP().get("swDHCPServerCfgHighIPAddr.1"));
			}
		}
		
		if (!btDhcpServ.getSelection()) txtHighIp.setEnabled(false);
		
		grpGd = new GridData();
		
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("ipReq.mask"));
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.widthHint = 100;
		final Text txtMask = new Text(grp, SWT.BORDER);
		txtMask.setLayoutData(grpGd);
		
		if (device.getDeviceHashMapDataSNMP() != null) {
			if (device.getDeviceHashMapDataSNMP().containsKey("swDHCPServerCfgSubMask.1")) {
				txtMask.setText(device.getDeviceHashMapDataSNMP().get("swDHCPServerCfgSubMask.1"));
			}
		}
		
		if (!btDhcpServ.getSelection()) txtMask.setEnabled(false);
		
		grpGd = new GridData();
		
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("ipReq.gate"));
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.widthHint = 100;
		final Text txtGate = new Text(grp, SWT.BORDER);
		txtGate.setLayoutData(grpGd);
		
		if (device.getDeviceHashMapDataSNMP() != null) {
			if (device.getDeviceHashMapDataSNMP().containsKey("swDHCPServerCfgGateway.1")) {
				txtGate.setText(device.getDeviceHashMapDataSNMP().get("swDHCPServerCfgGateway.1"));
			}
		}
		
		if (!btDhcpServ.getSelection()) txtGate.setEnabled(false);
		
		grpGd = new GridData();
		
		l = new Label(grp, SWT.NONE);
		l.setText("DNS");
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.widthHint = 100;
		final Text txtDNS = new Text(grp, SWT.BORDER);
		txtDNS.setLayoutData(grpGd);
		
		if (device.getDeviceHashMapDataSNMP() != null) {
			if (device.getDeviceHashMapDataSNMP().containsKey("swDHCPServerCfgDNS.1")) {
				txtDNS.setText(device.getDeviceHashMapDataSNMP().get("swDHCPServerCfgDNS.1"));
			}
		}
		
		if (!btDhcpServ.getSelection()) txtDNS.setEnabled(false);
		
		grpGd = new GridData();
		
		l = new Label(grp, SWT.NONE);
		l.setText("Leas Time (sec)");
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.widthHint = 100;
		final Text txtLeasT = new Text(grp, SWT.BORDER);
		txtLeasT.setLayoutData(grpGd);
		
		if (device.getDeviceHashMapDataSNMP() != null) {
			if (device.getDeviceHashMapDataSNMP().containsKey("swDHCPServerCfgLeaseTime.1")) {
				txtLeasT.setText(device.getDeviceHashMapDataSNMP().get("swDHCPServerCfgLeaseTime.1"));
			}
		}
		
		// non-numeric lease time falls back to the default of one day
		txtLeasT.addModifyListener(new ModifyListener() {
		
			// Setting the text from inside this listener fires it again. That second pass parses
			// "86400" without error, so the reset cannot loop.
			@Override
			public void modifyText(ModifyEvent e) {
				try {
					// Text that is empty or only spaces is accepted as is. Any other text must
					// parse as a whole int, so "3600" is kept, while "36 00" or "1h" fails.
					// Surrounding spaces are not trimmed before parsing.
					if (!txtLeasT.getText().replaceAll(" ", "").equals("")) Integer.parseInt(txtLeasT.getText());
				} catch (NumberFormatException e1) {
					txtLeasT.setText("86400");
				}
			} 
		});
		
		if (!btDhcpServ.getSelection()) txtLeasT.setEnabled(false);
		
		// Toggling the box only changes whether the fields are editable. Their contents stay as
		// they are, so values typed earlier are kept across toggles.
		btDhcpServ.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (!btDhcpServ.getSelection()) {
					txtIpLow.setEnabled(false);
					txtHighIp.setEnabled(false);
					txtMask.setEnabled(false);
					txtGate.setEnabled(false);
					txtDNS.setEnabled(false);
					txtLeasT.setEnabled(false);
				} else {
					txtIpLow.setEnabled(true);
					txtHighIp.setEnabled(true);
					txtMask.setEnabled(true);
					txtGate.setEnabled(true);
					txtDNS.setEnabled(true);
					txtLeasT.setEnabled(true);
				}
			} 
		});
		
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
				
				// All five address fields must be valid IPv4 strings before anything is sent, even
				// when the server is being disabled and only the status value will be written. The
				// lease time is not checked here beyond the modify listener.
				if (
				       (al.isValidIPv4(txtDNS.getText()))
					&& (al.isValidIPv4(txtIpLow.getText()))
					&& (al.isValidIPv4(txtHighIp.getText()))
					&& (al.isValidIPv4(txtGate.getText()))
					&& (al.isValidIPv4(txtMask.getText()))
				) {
					// The maps are filled here, before the dialog closes, so all widget text is
					// read on the UI thread while the widgets still exist. The worker thread
					// touches only these maps and never the widgets.
					final HashMap<String, String> data1 = new HashMap<String, String>();
					final HashMap<String, String> data2 = new HashMap<String, String>();
					
					// Disabling sends only the status value "2". Enabling sends status "1" and
					// also fills the second map with the six settings. Each value carries a
					// one-letter type prefix, which is stripped with substring(1) when the cache
					// is updated.
					if (!btDhcpServ.getSelection()) {
						data1.put(".1.3.6.1.4.1.3181.16.1.1.3.1.1.2.1", "i" + "2");
					} else {
						data1.put(".1.3.6.1.4.1.3181.16.1.1.3.1.1.2.1", "i" + "1");
						data2.put(".1.3.6.1.4.1.3181.16.1.1.3.1.1.3.1", "a" + txtIpLow.getText());
						data2.put(".1.3.6.1.4.1.3181.16.1.1.3.1.1.4.1", "a" + txtHighIp.getText());
						data2.put(".1.3.6.1.4.1.3181.16.1.1.3.1.1.5.1", "a" + txtMask.getText());
						data2.put(".1.3.6.1.4.1.3181.16.1.1.3.1.1.6.1", "a" + txtGate.getText());
						data2.put(".1.3.6.1.4.1.3181.16.1.1.3.1.1.7.1", "a" + txtDNS.getText());
						data2.put(".1.3.6.1.4.1.3181.16.1.1.3.1.1.8.1", "i" + txtLeasT.getText());
					}
					
					// The SNMP writes run off the UI thread so the dialog can close at once. Each
					// event-manager call goes through syncExec, which makes the worker wait until
					// the UI thread has logged it.
					new Thread(new Runnable() {
						public void run() {
							// syncExec is skipped when the display is already disposed, for
							// example after the application shuts down.
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [DHCP Server]", false);
									}
								});
							}
							DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
							// The status is always sent first, in its own request. The settings
							// map is sent only when it is non-empty, that is, only when enabling.
							// The second request is sent even if the first one fails.
							boolean test1 = sender.setSELVEVIODeviceData(data1, 1);
							boolean test2 = true;
							if (data2.size() > 0) test2 = sender.setSELVEVIODeviceData(data2, 1);
							
							// The outcome is a success only if both requests return true. When the
							// server is disabled, the unsent second request counts as true.
							boolean globalTest = true;
							if (test1 && test2) {
								globalTest = true;
							} else {
								globalTest = false;
							}
							
							// The cache is updated only after a full success, so a partial failure
							// leaves the old values in place. Only keys that were actually sent
							// are copied, with the prefix removed. For example, "i1" is stored as
							// "1", which the checkbox test above reads back as ticked.
							if (globalTest && device.getDeviceHashMapDataSNMP() != null) {
								if (data1.containsKey(".1.3.6.1.4.1.3181.16.1.1.3.1.1.2.1")) device.getDeviceHashMapDataSNMP().put("swDHCPServerCfgStatus.1", data1.get(".1.3.6.1.4.1.3181.16.1.1.3.1.1.2.1").substring(1));
								if (data2.containsKey(".1.3.6.1.4.1.3181.16.1.1.3.1.1.3.1")) device.getDeviceHashMapDataSNMP().put("swDHCPServerCfgLowIPAddr.1", data2.get(".1.3.6.1.4.1.3181.16.1.1.3.1.1.3.1").substring(1));
								if (data2.containsKey(".1.3.6.1.4.1.3181.16.1.1.3.1.1.4.1")) device.getDeviceHashMapDataSNMP().put("swDHCPServerCfgHighIPAddr.1", data2.get(".1.3.6.1.4.1.3181.16.1.1.3.1.1.4.1").substring(1));
								if (data2.containsKey(".1.3.6.1.4.1.3181.16.1.1.3.1.1.5.1")) device.getDeviceHashMapDataSNMP().put("swDHCPServerCfgSubMask.1", data2.get(".1.3.6.1.4.1.3181.16.1.1.3.1.1.5.1").substring(1));
								if (data2.containsKey(".1.3.6.1.4.1.3181.16.1.1.3.1.1.6.1")) device.getDeviceHashMapDataSNMP().put("swDHCPServerCfgGateway.1", data2.get(".1.3.6.1.4.1.3181.16.1.1.3.1.1.6.1").substring(1));
								if (data2.containsKey(".1.3.6.1.4.1.3181.16.1.1.3.1.1.7.1")) device.getDeviceHashMapDataSNMP().put("swDHCPServerCfgDNS.1", data2.get(".1.3.6.1.4.1.3181.16.1.1.3.1.1.7.1").substring(1));
								if (data2.containsKey(".1.3.6.1.4.1.3181.16.1.1.3.1.1.8.1")) device.getDeviceHashMapDataSNMP().put("swDHCPServerCfgLeaseTime.1", data2.get(".1.3.6.1.4.1.3181.16.1.1.3.1.1.8.1").substring(1));								
							}
							
							// The result is copied into a final local so the anonymous Runnable
							// can capture it.
							final boolean testFin = globalTest;
							
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										// On success the event is raised with code 8, otherwise
										// with code 9. Both use the same message prefix followed
										// by a success or failure text.
										if (testFin) {
											EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [DHCP Server]", false);
										} else {
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [DHCP Server]", false);
										}
									}
								});
							}
						}
					}).start();
					
					// Closing disposes the shell, which ends the event loop below. The worker
					// thread keeps running after this method returns.
					sh.close();
				} else {
					// Invalid input keeps the dialog open with its values intact so the user can
					// correct them. Nothing is sent in this case.
					MessageBox mb = new MessageBox(sh, SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error1"));
					mb.setMessage(al.bundle.getString("global.error2"));
					mb.open();
				}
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
		
		// The shell layout is set last, after all children exist, so that pack() sizes the dialog
		// to fit both groups.
		sh.setLayout(shGl);
		sh.pack();
		sh.open();
		
		// This nested event loop blocks the caller until the dialog is disposed. The dialog is
		// disposed either by Close, by a successful Apply, or by the window's own close control.
		while (!sh.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch()) {
				GuiDisplay.getDisplayInstance().sleep();
			}
		}
	}
}
