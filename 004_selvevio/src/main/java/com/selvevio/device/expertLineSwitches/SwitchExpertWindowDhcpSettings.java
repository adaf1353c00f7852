/*
 * Builds and runs a modal SWT dialog for viewing and changing the DHCP server settings of one
 * switch. It first fills a checkbox and six text fields from the device's cached SNMP map. On
 * Apply it checks the five address fields and builds SNMP set maps whose OID prefix depends on the
 * device type. A background thread sends them, writes the values back into the cache only if every
 * send succeeded, and posts events on the UI thread. The dialog closes at once, without waiting
 * for that thread.
 */
package com.selvevio.device.expertLineSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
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

/**
 * Holds no fields: all dialog state lives in locals of the single method, which anonymous
 * listeners capture, so every call builds an independent window.
 */
public class SwitchExpertWindowDhcpSettings {

	/**
	 * Opens a window and displays the groups that can be displayed
	 * @param parentShell
	 */
	public void displayExpertSwitchDhcpSettings(final Shell parentShell, final DeviceObject device) {
		// Blocks the caller until the dialog is disposed, because the event loop at the end of
		// this method keeps pumping events; both Apply (after valid input) and Close end the loop
		// by closing the shell.
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		/**
		 * Create and open shell window
		 */
		final Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		// The title ends with the device address so several dialogs for different switches can be
		// told apart.
		sh.setText("DHCP Server - " + al.bundle.getString("main.menu.appSett.sett") + " - " + device.getDeviceAddress());
		// Places the dialog 100 pixels left of the parent's horizontal centre and 20 pixels below
		// its top, e.g. a parent at x=200 with width 800 puts it at x=500.
		sh.setLocation(parentShell.getLocation().x+(parentShell.getSize().x/2)-100, parentShell.getLocation().y+20);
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
		/**
		 * Dynamic host configuration
		 */
		GridData grpGd = new GridData();
		Label l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("ipReq.dhcp")+" "+"server");
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		final Button btDhcpServ = new Button(grp, SWT.CHECK);
		btDhcpServ.setLayoutData(grpGd);
		// The checkbox starts ticked only when the cached status is exactly "1"; a missing map, a
		// missing key or any other value leaves it unticked.
		if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("swDHCPServerCfgStatus.1")) {
			if (device.getDeviceHashMapDataSNMP().get("swDHCPServerCfgStatus.1").equals("1")) {
				btDhcpServ.setSelection(true);
			}
		}
		/**
		 * Ip addresse low
		 */
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt437"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.widthHint = 100;
		final Text txtIpLow = new Text(grp, SWT.BORDER);
		txtIpLow.setLayoutData(grpGd);
		// Each field is left empty when the map or its key is missing; the cached value is shown
		// as-is, without checking it.
		if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("swDHCPServerCfgLowIPAddr.1")) {
			txtIpLow.setText(device.getDeviceHashMapDataSNMP().get("swDHCPServerCfgLowIPAddr.1"));
		}
		// Every field starts disabled when the server checkbox is unticked; the checkbox listener
		// below keeps them in step afterwards.
		if (!btDhcpServ.getSelection()) {
			txtIpLow.setEnabled(false);
		}
		/**
		 * Ip addresse high
		 */
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt436"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.widthHint = 100;
		final Text txtHighIp = new Text(grp, SWT.BORDER);
		txtHighIp.setLayoutData(grpGd);
		if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("swDHCPServerCfgHighIPAddr.1")) {
			txtHighIp.setText(device.getDeviceHashMapDataSNMP().get("swDHCPServerCfgHighIPAddr.1"));
		}
		if (!btDhcpServ.getSelection()) {
			txtHighIp.setEnabled(false);
		}

		/**
		 * Mask
		 */
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("ipReq.mask"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.widthHint = 100;
		final Text txtMask = new Text(grp, SWT.BORDER);
		txtMask.setLayoutData(grpGd);
		if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("swDHCPServerCfgSubMask.1")) {
			txtMask.setText(device.getDeviceHashMapDataSNMP().get("swDHCPServerCfgSubMask.1"));
		}
		if (!btDhcpServ.getSelection()) {
			txtMask.setEnabled(false);
		}
		/**
		 * Gate
		 */
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("ipReq.gate"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.widthHint = 100;
		final Text txtGate = new Text(grp, SWT.BORDER);
		txtGate.setLayoutData(grpGd);
		if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("swDHCPServerCfgGateway.1")) {
			txtGate.setText(device.getDeviceHashMapDataSNMP().get("swDHCPServerCfgGateway.1"));
		}
		if (!btDhcpServ.getSelection()) {
			txtGate.setEnabled(false);
		}
		/**
		 * Dns
		 */
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText("DNS");
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.widthHint = 100;
		final Text txtDNS = new Text(grp, SWT.BORDER);
		txtDNS.setLayoutData(grpGd);
		if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("swDHCPServerCfgDNS.1")) {
			txtDNS.setText(device.getDeviceHashMapDataSNMP().get("swDHCPServerCfgDNS.1"));
		}
		if (!btDhcpServ.getSelection()) {
			txtDNS.setEnabled(false);
		}
		/**
		 * Lease time
		 */
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt438"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.widthHint = 100;
		final Text txtLeasT = new Text(grp, SWT.BORDER);
		txtLeasT.setLayoutData(grpGd);
		if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("swDHCPServerCfgLeaseTime.1")) {
			txtLeasT.setText(device.getDeviceHashMapDataSNMP().get("swDHCPServerCfgLeaseTime.1"));
		}
		// Allows only an empty, blank or integer lease time while typing; the Apply handler does
		// not check this field again.
		txtLeasT.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				try {
					// Blank text such as "   " is accepted here, but the parse below uses the
					// untrimmed text, so " 12" fails and is reset.
					if (!txtLeasT.getText().replaceAll(" ", "").equals("")) {
						Integer.parseInt(txtLeasT.getText());
					}
				} catch (NumberFormatException e1) {
					// Any non-integer entry such as "12a" is replaced with 86400; that setText
					// fires this listener again, and since 86400 parses the loop stops there.
					txtLeasT.setText("86400");
				}
			}
		});

		if (!btDhcpServ.getSelection()) {
			txtLeasT.setEnabled(false);
		}

		/**
		 * Enables or disables the input fields with the DHCP server checkbox
		 */
		btDhcpServ.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Turns all six fields on or off together, the same rule the initial setup
				// applies.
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
		/**
		 * Creating buttons
		 */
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
		Button btApp = new Button(grp, SWT.PUSH);
		btApp.setText(al.bundle.getString("global.buttonApply"));
		btApp.setLayoutData(grpGd);
		btApp.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// One-element arrays keep the captured references final while still letting the
				// type checks below change their contents before the background Runnable reads
				// them.
				String[] devId = new String[]{"1"};
				String[] devType = new String[]{"17"};
				// Unknown device types keep the defaults "1" and "17"; only the old 8TX type
				// changes both parts, e.g. 6TX gives the status OID
				// .1.3.6.1.4.1.3181.17.1.3.1.3.1.1.2.1.
				if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX) {
					devId[0] = "1";
				} else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD) {
					devId[0] = "64";
					devType[0] = "303";
				} else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX) {
					devId[0] = "3";
				} else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX) {
					devId[0] = "2";
				}
				// All five address fields must pass the IPv4 check even when the server is being
				// switched off; any failure shows the error box and keeps the dialog open.
				if (al.isValidIPv4(txtDNS.getText())&& al.isValidIPv4(txtIpLow.getText()) &&
						al.isValidIPv4(txtHighIp.getText()) && al.isValidIPv4(txtGate.getText()) && 
						al.isValidIPv4(txtMask.getText())) {
					/**
					 * Data 1 and data 2 init
					 */
					final HashMap<String,String> data1 = new HashMap<String,String>();
					final HashMap<String,String> data2 = new HashMap<String,String>();
					// Each value carries a one-letter prefix, "i" before the status and lease time
					// and "a" before addresses, which substring(1) strips when the cache is
					// updated; a disabled server sends only the status, so data2 stays empty.
					if (!btDhcpServ.getSelection()) {
						data1.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".1.3.1.1.2.1", "i2");
					} else {
						data1.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".1.3.1.1.2.1", "i1");
						data2.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".1.3.1.1.3.1", "a"+txtIpLow.getText());
						data2.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".1.3.1.1.4.1", "a"+txtHighIp.getText());
						data2.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".1.3.1.1.5.1", "a"+txtMask.getText());
						data2.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".1.3.1.1.6.1", "a"+txtGate.getText());
						data2.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".1.3.1.1.7.1", "a"+txtDNS.getText());
						data2.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".1.3.1.1.8.1", "i"+txtLeasT.getText());
					}
					// The SNMP sets run off the UI thread so the dialog can close without waiting,
					// while every event call is routed back through syncExec onto the display
					// thread.
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Skipping syncExec on a disposed display avoids failures when the
							// application is shutting down while the thread still runs.
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									@Override
									public void run() {
										EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36")+ " " + "[DHCP Server]", false);
									}
								});
							}
							DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
							// The status map is always sent first, so the server is switched on or
							// off before its range, mask, gateway, DNS and lease are written.
							boolean test1 = sender.setSELVEVIODeviceData(data1, 1);
							boolean test2 = true;
							// test2 stays true when nothing was queued, so a disable-only apply is
							// judged by the status send alone.
							if (data2.size() > 0) {
								test2 = sender.setSELVEVIODeviceData(data2, 1);
							}
							boolean globalTest = true; 
							if (test1 && test2) {
								globalTest = true;
							} else {
								globalTest = false;
							}
							// The cache is updated only when every send succeeded, so a partial
							// failure leaves the previously read values shown the next time the
							// dialog opens.
							if (globalTest) {
								if (data1.containsKey(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".1.3.1.1.2.1")) {
									// Writes into the same keys the dialog reads at start-up,
									// without the value prefix, so reopening shows what was just
									// applied.
									device.getDeviceHashMapDataSNMP().put("swDHCPServerCfgStatus.1", 
											data1.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".1.3.1.1.2.1").substring(1));
								}
								if (data2.containsKey(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".1.3.1.1.3.1")) {
									device.getDeviceHashMapDataSNMP().put("swDHCPServerCfgLowIPAddr.1", 
											data2.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".1.3.1.1.3.1").substring(1));
								}
								if (data2.containsKey(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".1.3.1.1.4.1")) {
									device.getDeviceHashMapDataSNMP().put("swDHCPServerCfgHighIPAddr.1", 
											data2.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".1.3.1.1.4.1").substring(1));
								}
								if (data2.containsKey(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".1.3.1.1.5.1")) {
									device.getDeviceHashMapDataSNMP().put("swDHCPServerCfgSubMask.1", 
											data2.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".1.3.1.1.5.1").substring(1));
								}
								if (data2.containsKey(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".1.3.1.1.6.1")) {
									device.getDeviceHashMapDataSNMP().put("swDHCPServerCfgGateway.1", 
											data2.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".1.3.1.1.6.1").substring(1));
								}
								if (data2.containsKey(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".1.3.1.1.7.1")) {
									device.getDeviceHashMapDataSNMP().put("swDHCPServerCfgDNS.1", 
											data2.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".1.3.1.1.7.1").substring(1));
								}
								if (data2.containsKey(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".1.3.1.1.8.1")) {
									device.getDeviceHashMapDataSNMP().put("swDHCPServerCfgLeaseTime.1", 
											data2.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".1.3.1.1.8.1").substring(1));
								}
							}
							// Copied into a final local so the UI-thread Runnable can read the
							// combined result.
							final boolean testFin = globalTest;
							// Event code 8 reports success and 9 failure, each tagged "[DHCP
							// Server]" like the start event sent before the sets.
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									@Override
									public void run() {
										if (testFin) {
											EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37")+ " " + al.bundle.getString("msg.txt40") + " " + "[DHCP Server]", false);
										} else {
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+ " " + al.bundle.getString("msg.txt41") + " " + "[DHCP Server]", false);
										}
									}
								});
							}
						}
					}).start();
					// Closes right after starting the thread, so the outcome reaches the user only
					// through the events, not in this dialog.
					sh.close();
				} else {
					// The error box is parented to this dialog and blocks until dismissed, after
					// which the user can correct the fields.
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
			@Override
			public void widgetSelected(SelectionEvent e) {
				sh.close();
			}
		});
		/**
		 * Add layout to shell window
		 */
		sh.setLayout(shGl);
		// Layout is set and the shell packed only after all widgets exist, so the dialog is sized
		// to fit both groups.
		sh.pack();
		sh.open();

		/**
		 * While shell window is not disposed
		 */
		while(!sh.isDisposed()){
			// Sleeping when no event is pending keeps this nested loop from spinning; it exits
			// once sh.close() disposes the shell.
			if(!GuiDisplay.getDisplayInstance().readAndDispatch()) GuiDisplay.getDisplayInstance().sleep();
		}
	}
}
