/*
 * Shows a modal dialog for starting a TFTP firmware update on a multiplexer or carrier device over
 * SNMP. The single method reads the device's cached SNMP map to decide whether updates are
 * supported at all. It uses the same map to prefill the server address, file path and VLAN
 * settings, and, for device types other than IP_MUX_1 and IP_MUX_4, the carrier ethernet port.
 * Pressing the update button validates the input, writes the parameters in one SNMP set and, only
 * if that succeeds, sends a second set that starts the update, then closes the dialog. The method
 * blocks in its own event loop until the dialog is disposed.
 */
package com.selvevio.device.ipMux;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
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
 * Holds no fields, so each call builds and owns its own dialog and calls do not affect one
 * another.
 */
public class IpMuxFirmwareUpdateWindow {

	
	/**
	 * The parent shell owns both the dialog and the fallback message box. The method returns only
	 * after the dialog closes, either by the user or after an update attempt.
	 */
	public void updateFirmwareMux(final Shell sShell, final DeviceObject device) {
		final ApplicationLogic applicationLogic = ApplicationLogic.getApplicationLogicInstance();
		
		// The dialog opens only when the map exists and holds tftpUpdateSupported.0 with the exact
		// text 1. A missing map, a missing key or any other value falls through to the information
		// box at the end.
		if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("tftpUpdateSupported.0") && 
				(device.getDeviceHashMapDataSNMP().get("tftpUpdateSupported.0")).equals("1"))
		{
		
			// APPLICATION_MODAL blocks input to the application's other windows while the dialog
			// is open.
			final Shell shUpdate = new Shell(sShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
			shUpdate.setText(applicationLogic.bundle.getString("popup.dev.txt22") + " " + device.getDeviceAddress());
			shUpdate.setImage(sShell.getImage());
			shUpdate.setLocation(200, 100);
			// gl is applied to the shell only just before pack, so the shell's size is computed
			// once all controls exist.
			GridLayout gl = new GridLayout();
			gl.numColumns = 1;
			gl.marginHeight = 5;
			gl.marginWidth = 5;
			
			GridData gd = new GridData();
			gd.grabExcessHorizontalSpace = true;
			gd.horizontalAlignment = SWT.FILL;
			Group grp = new Group(shUpdate, SWT.NONE);
			grp.setLayoutData(gd);
			GridLayout glGrp = new GridLayout();
			glGrp.numColumns = 2;
			glGrp.makeColumnsEqualWidth = false;
			glGrp.marginHeight = 5;
			glGrp.marginWidth = 5;
			glGrp.horizontalSpacing = 25;
			grp.setLayout(glGrp);
			
			GridData gdGrp = new GridData();
			gdGrp.grabExcessHorizontalSpace = false;
			Label l = new Label(grp, SWT.NONE);
			l.setText("TFTP " + applicationLogic.bundle.getString("info.txt290"));
			l.setLayoutData(gdGrp);
			
			gdGrp = new GridData();
			gdGrp.grabExcessHorizontalSpace = false;
			gdGrp.widthHint = 120;
			final Text txtAddress = new Text(grp, SWT.BORDER);
			// Fields are prefilled from the cached SNMP values, and a missing key leaves the field
			// empty.
			if(device.getDeviceHashMapDataSNMP().containsKey("tftpSvrAddress.0")) txtAddress.setText(device.getDeviceHashMapDataSNMP().get("tftpSvrAddress.0"));
			txtAddress.setLayoutData(gdGrp);
			gdGrp = new GridData();
			gdGrp.grabExcessHorizontalSpace = false;
			l = new Label(grp, SWT.NONE);
			l.setText(applicationLogic.bundle.getString("info.txt291"));
			l.setLayoutData(gdGrp);
			
			gdGrp = new GridData();
			gdGrp.grabExcessHorizontalSpace = false;
			gdGrp.widthHint = 200;
			final Text txtPath = new Text(grp, SWT.BORDER);
			if(device.getDeviceHashMapDataSNMP().containsKey("tftpSvrFilePath.0")) txtPath.setText(device.getDeviceHashMapDataSNMP().get("tftpSvrFilePath.0"));
			txtPath.setLayoutData(gdGrp);
			
			gdGrp = new GridData();
			gdGrp.grabExcessHorizontalSpace = false;
			l = new Label(grp, SWT.NONE);
			l.setText("Vlan");
			l.setLayoutData(gdGrp);
			
			gdGrp = new GridData();
			gdGrp.grabExcessHorizontalSpace = false;
			final Button btVlan = new Button(grp, SWT.CHECK);
			btVlan.setText(applicationLogic.bundle.getString("global.enable"));
			// The checkbox starts checked only when tftpVlanEnable.0 is exactly 1.
			if(device.getDeviceHashMapDataSNMP().containsKey("tftpVlanEnable.0") && 
				(device.getDeviceHashMapDataSNMP().get("tftpVlanEnable.0")).equals("1"))
					btVlan.setSelection(true);
			else
				btVlan.setSelection(false);
			btVlan.setLayoutData(gdGrp);
			
			gdGrp = new GridData();
			gdGrp.grabExcessHorizontalSpace = false;
			l = new Label(grp, SWT.NONE);
			l.setText("Vlan ID");
			l.setLayoutData(gdGrp);
			gdGrp = new GridData();
			gdGrp.grabExcessHorizontalSpace = false;
			gdGrp.widthHint = 50;
			final Text txtVlanId = new Text(grp, SWT.BORDER);
			if(device.getDeviceHashMapDataSNMP().containsKey("tftpVlanID.0")) txtVlanId.setText(device.getDeviceHashMapDataSNMP().get("tftpVlanID.0"));
			txtVlanId.setLayoutData(gdGrp);
			txtVlanId.setToolTipText("0...4095");
			// VLAN ID and priority start disabled when VLAN is off. The listener below keeps them
			// in step with the checkbox afterwards.
			if(!btVlan.getSelection()) txtVlanId.setEnabled(false);
			
			gdGrp = new GridData();
			gdGrp.grabExcessHorizontalSpace = false;
			l = new Label(grp, SWT.NONE);
			l.setText(applicationLogic.bundle.getString("info.txt38"));
			l.setLayoutData(gdGrp);
			gdGrp = new GridData();
			gdGrp.grabExcessHorizontalSpace = false;
			gdGrp.widthHint = 30;
			// Read-only, so the priority can only be one of the eight entries. What gets sent is
			// the index of the chosen entry, which for 0 to 7 equals its text.
			final Combo cbPrio = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
			cbPrio.add("0");
			cbPrio.add("1");
			cbPrio.add("2");
			cbPrio.add("3");
			cbPrio.add("4");
			cbPrio.add("5");
			cbPrio.add("6");
			cbPrio.add("7");
			cbPrio.setLayoutData(gdGrp);
			if(device.getDeviceHashMapDataSNMP().containsKey("tftpVlanPrio.0"))	cbPrio.setText(device.getDeviceHashMapDataSNMP().get("tftpVlanPrio.0"));
			if(!btVlan.getSelection())	cbPrio.setEnabled(false);
			
			btVlan.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					if(btVlan.getSelection())
					{
						txtVlanId.setEnabled(true);
						cbPrio.setEnabled(true);
					}
					else
					{
						txtVlanId.setEnabled(false);
						cbPrio.setEnabled(false);
					}
				}
			});
			
			// carrier devices: ethernet port used for the update
			gdGrp = new GridData();
			gdGrp.grabExcessHorizontalSpace = false;
			Combo cbPortMode = null;
			// Every device type other than IP_MUX_1 and IP_MUX_4 is treated as a carrier and gets
			// the port row. The same test later picks the carrier OID branch and adds the port
			// value when sending.
			if(device.getDeviceType() != DeviceTypeAndStatus.IP_MUX_1 && device.getDeviceType() != DeviceTypeAndStatus.IP_MUX_4)
			{
				// carrier
				l = new Label(grp, SWT.NONE);
				l.setText(applicationLogic.bundle.getString("info.txt292"));
				l.setLayoutData(gdGrp);
				gdGrp = new GridData();
				gdGrp.grabExcessHorizontalSpace = false;
				gdGrp.widthHint = 70;
				cbPortMode = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
				cbPortMode.add("any");
				cbPortMode.add("local-1");
				cbPortMode.add("local-2");
				cbPortMode.add("local-3");
				cbPortMode.add("local-4");
				cbPortMode.add("remote-1");
				cbPortMode.add("remote-2");
				cbPortMode.add("remote-3");
				cbPortMode.add("remote-4");
				cbPortMode.add("disabled");
				cbPortMode.setLayoutData(gdGrp);
				cbPortMode.setToolTipText("The ethernet port used for software update over TFTP.\nThis object is only applicable when carrier mode is active.\nIt describes the ethernet port that is enabled for\nthe software update cycle. Local ports are the ethernet ports\non this device, remote ports are on the remote device.\nWhen enterprise mode is active, software update\ncan be done over any ethernet port.");
				if(device.getDeviceHashMapDataSNMP().containsKey("tftpCarrierModePort.0"))
				{
					// The stored number is used directly as the entry index, so 5 selects
					// remote-1. Text that is not a number is ignored and leaves nothing selected.
					try{ cbPortMode.select(Integer.parseInt(device.getDeviceHashMapDataSNMP().get("tftpCarrierModePort.0"))); }
					catch(NumberFormatException nfe) {}
				}
				// When gtdmEthernetMode.0 is 1, the port is forced to index 0 (any) and locked,
				// matching the tooltip's note that enterprise mode updates over any port.
				if(device.getDeviceHashMapDataSNMP().containsKey("gtdmEthernetMode.0") && (device.getDeviceHashMapDataSNMP().get("gtdmEthernetMode.0")).equals("1"))
				{
					// enterprise mode
					cbPortMode.setEnabled(false);
					cbPortMode.select(0); // any
				}
			}
			// A final copy lets the listener capture it. It stays null for IP_MUX_1 and IP_MUX_4,
			// and it is only read under the same carrier test when sending.
			final Combo cbPortModeFin = cbPortMode;
			
			gd = new GridData();
			gd.grabExcessHorizontalSpace = true;
			gd.horizontalAlignment = SWT.FILL;
			grp = new Group(shUpdate, SWT.NONE);
			grp.setLayoutData(gd);
			glGrp = new GridLayout();
			glGrp.numColumns = 1;
			glGrp.marginHeight = 5;
			glGrp.marginWidth = 5;
			grp.setLayout(glGrp);
			
			gdGrp = new GridData();
			gdGrp.grabExcessHorizontalSpace = true;
			gdGrp.horizontalAlignment = SWT.FILL;
			Button bt = new Button(grp, SWT.PUSH);
			bt.setText(applicationLogic.bundle.getString("popup.dev.txt22"));
			bt.setLayoutData(gdGrp);
			bt.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					
					boolean test = true;
					// The server address must pass the IPv4 check, whether or not VLAN is enabled.
					if(!ApplicationLogic.getApplicationLogicInstance().isValidIPv4(txtAddress.getText())) test = false;
					if(txtVlanId.isEnabled())
					{
						try
						{
							// The VLAN ID is checked only while its field is enabled. For example,
							// 4096 fails the range, and an empty or non-numeric entry throws and
							// also fails.
							if(Integer.parseInt(txtVlanId.getText()) < 0 || Integer.parseInt(txtVlanId.getText()) > 4095) test = false;
						}
						catch(NumberFormatException nfe)
						{
							test = false;
						}
					}
					if(test)
					{
						// The worker thread at once hands the work back to the display thread with
						// syncExec. The SNMP sets and message boxes therefore run on the UI thread
						// after this handler returns.
						new Thread(new Runnable() {		
							public void run() {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {

									public void run() {
										
										// parameter
										int x = 4, y = 3;
										// Mux types use y=3 and x=4, giving
										// .1.3.6.1.4.1.3181.8.3.4.10.N.0. Carriers use y=2 and
										// x=5, giving .1.3.6.1.4.1.3181.8.2.5.10.N.0, where N
										// picks the parameter below.
										if(device.getDeviceType() == DeviceTypeAndStatus.IP_MUX_1 || device.getDeviceType() == DeviceTypeAndStatus.IP_MUX_4)
										{
											// mux
											x = 4;
											y = 3;
										}
										else
										{
											// carrier - e.g. 3181.8.2.5.10.2.0
											x = 5;
											y = 2;
										}
										DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
										HashMap<String, String> data = new HashMap<String, String>();
										// Each value carries a one-letter prefix ahead of its
										// text, as setSELVEVIODeviceData receives it: a for the
										// address, s for the path and i for the numeric items.
										data.put(".1.3.6.1.4.1.3181.8." + y + "." + x + ".10.2.0", "a" + txtAddress.getText()); // address
										data.put(".1.3.6.1.4.1.3181.8." + y + "." + x + ".10.3.0", "s" + txtPath.getText()); // path
										if(btVlan.getSelection()) data.put(".1.3.6.1.4.1.3181.8." + y + "." + x + ".10.4.0", "i1"); // vlan enable
										else data.put(".1.3.6.1.4.1.3181.8." + y + "." + x + ".10.4.0", "i0");
										// The VLAN ID and priority are written in every case. Only
										// the enable flag at .10.4.0 follows the checkbox.
										data.put(".1.3.6.1.4.1.3181.8." + y + "." + x + ".10.5.0", "i" + txtVlanId.getText()); // vlan id
										data.put(".1.3.6.1.4.1.3181.8." + y + "." + x + ".10.6.0", "i" + cbPrio.getSelectionIndex()); // vlan prio
										if(device.getDeviceType() != DeviceTypeAndStatus.IP_MUX_1 && device.getDeviceType() != DeviceTypeAndStatus.IP_MUX_4)
											// carrier fw ethernet port
											data.put(".1.3.6.1.4.1.3181.8." + y + "." + x + ".10.9.0", "i" + cbPortModeFin.getSelectionIndex()); 
										// Parameters are written first, in one set. The start
										// command at .10.7.0 goes in a separate set only after
										// that succeeds, so a failed parameter write never starts
										// an update.
										boolean test = setter.setSELVEVIODeviceData(data, 1);
										if(test)
										{
											HashMap<String, String> dataStart = new HashMap<String, String>();
											dataStart.put(".1.3.6.1.4.1.3181.8." + y + "." + x + ".10.7.0", "i1"); // start fw
											test = setter.setSELVEVIODeviceData(dataStart, 1);
											if(test)
											{
												// On success, a user event is logged under the
												// current user name before the information box is
												// shown.
												EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 12, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt20"), false);
												MessageBox mb = new MessageBox(shUpdate, SWT.ICON_INFORMATION);
												mb.setText(applicationLogic.bundle.getString("popup.dev.txt22"));
												mb.setMessage(applicationLogic.bundle.getString("info.txt294"));
												mb.open();
											}
											else
											{
												MessageBox mb = new MessageBox(shUpdate, SWT.ICON_ERROR);
												mb.setText(applicationLogic.bundle.getString("global.error"));
												mb.setMessage("Starting update error - please check SNMP set community string and try again");
												mb.open();
											}
										} 
										else
										{
											MessageBox mb = new MessageBox(shUpdate, SWT.ICON_ERROR);
											mb.setText(applicationLogic.bundle.getString("global.error"));
											mb.setMessage("Setting parameters error - please check SNMP set community string and try again");
											mb.open();
										}
										// The dialog closes after every attempt, success or
										// failure. This ends the event loop below and lets the
										// method return.
										shUpdate.close();
								   }
								});
							}
						}).start();
					}
					else
					{
						// Invalid input only shows the error and leaves the dialog open for
						// correction.
						MessageBox mb = new MessageBox(shUpdate, SWT.ICON_ERROR);
						mb.setText(applicationLogic.bundle.getString("global.error"));
						mb.setMessage(applicationLogic.bundle.getString("global.error2") + "\nVLAN ID -> 0...4095");
						mb.open();
					}
				}
			});					
			
			shUpdate.setLayout(gl);
			shUpdate.pack();
			shUpdate.open();
			
			// This local event loop keeps the caller blocked while still dispatching UI events,
			// including the queued syncExec work, until the dialog is disposed.
			while(!shUpdate.isDisposed()) 
			{
				if(!GuiDisplay.getDisplayInstance().readAndDispatch()) GuiDisplay.getDisplayInstance().sleep();
			}
		}
		else
		{
			// Devices without a map or without TFTP update support get only this notice on the
			// parent shell.
			MessageBox mb = new MessageBox(sShell, SWT.ICON_INFORMATION);
			mb.setText(applicationLogic.bundle.getString("popup.dev.txt22"));
			mb.setMessage(applicationLogic.bundle.getString("info.txt289"));
			mb.open();
		}
	}
}
