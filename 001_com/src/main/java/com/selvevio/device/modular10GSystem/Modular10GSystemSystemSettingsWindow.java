/*
 * Builds and runs a modal settings dialog for one modular 10G device. The device's cached SNMP map
 * fills the dialog. Each Apply or Add/Delete button writes a batch of prefixed SNMP values on a
 * background thread, then goes back to the UI thread through syncExec to log the outcome and, on
 * success, update that cache. The dialog has three groups: trap manager addresses, chassis
 * options, and identity and community strings. The managers map and the delete combo are shared by
 * the add and delete listeners and must stay in step with the cache. The method returns only after
 * the dialog is closed, because it runs its own event loop.
 */
package com.selvevio.device.modular10GSystem;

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

public class Modular10GSystemSystemSettingsWindow {
	protected void display10GSettingsWindow (Shell parentShell, DeviceObject device) {
		ApplicationLogic al =ApplicationLogic.getApplicationLogicInstance();

		// Each key except contact and location is built under the enterprise prefix from
		// Modular10GSystemAdditionlActions.entOid. They are declared final so the anonymous
		// listeners below can capture them.
		final String nameKey=".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.5.0";	
		final String contactKey=".1.3.6.1.2.1.1.4.0";
		final String locationKey=".1.3.6.1.2.1.1.6.0";
		final String getSnmp=".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.8.1.0";
		final String setSnmp=".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.8.2.0";
		final String trapSnmp=".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.8.3.0";
		final String rightEthPort=".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.2.3.17.1.0";
		final String chassisSplitEth=".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.2.3.17.2.0";
		final String dccSettings=".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.2.3.18.0";
		final String pmAutoRestore=".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.2.3.25.2.0";
		final String pmAutoBackup=".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.2.3.25.1.0";
		final String cliAccess=".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.2.3.27.0";
		final String save=".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.2.2.23.1.0";
		final String reset=".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.2.2.5.3.0";
	
		
		
		
		// APPLICATION_MODAL blocks input to the parent while this dialog is open. The
		// read-and-dispatch loop at the end keeps the call blocked until the dialog is disposed.
		final Shell shell = new Shell(parentShell, SWT.CLOSE|SWT.BORDER|SWT.TITLE | SWT.APPLICATION_MODAL);
		shell.setText(al.bundle.getString("popup.dev.txt26")+" - "+device.getDeviceAddress());
		// Places the dialog 300 px left of the parent's horizontal centre and 20 px below its top.
		// For a parent at x=100 with width 1000, the left edge lands at 100+500-300=300.
		shell.setLocation(parentShell.getLocation().x+(parentShell.getSize().x/2)-300, parentShell.getLocation().y+20);
		shell.setImage(parentShell.getImage());
		GridLayout shellGl = new GridLayout();
		shellGl.numColumns = 1;
		shellGl.makeColumnsEqualWidth = true;
		shellGl.marginHeight = 5;
		shellGl.marginWidth = 5;
		shellGl.horizontalSpacing = 5;
		shell.setLayout(shellGl);
		GridData shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = GridData.FILL;
		Group grp = new Group(shell, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt201")+" - "+al.bundle.getString("main.menu.appSett.sett"));
		grp.setLayoutData(shellGd);
		GridLayout descGl = new GridLayout();
		descGl.numColumns = 3;
		descGl.makeColumnsEqualWidth = false;
		descGl.marginHeight = 5;
		descGl.marginWidth = 5;
		grp.setLayout(descGl);
		GridData gd = new GridData();

		Label l=new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt201")+" [IP] - "+al.bundle.getString("main.menu.add"));
		l.setLayoutData(gd);
		gd = new GridData();
		gd.widthHint = 120;
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		final Text managerIp=new Text(grp, SWT.BORDER);
		managerIp.setLayoutData(gd);

		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		final Button btAddManager=new Button(grp, SWT.PUSH);
		btAddManager.setText(al.bundle.getString("main.menu.add"));
		btAddManager.setLayoutData(gd);

		gd = new GridData();
		l=new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt201")+" - "+al.bundle.getString("main.menu.del"));
		l.setLayoutData(gd);
		gd = new GridData();
		gd.widthHint = 120;
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		final Combo managerIpDel=new Combo(grp,  SWT.READ_ONLY| SWT.BORDER);
		managerIpDel.setLayoutData(gd);
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		// Maps each manager address shown in the delete combo to its table index. The delete
		// listener uses it to find which row to remove, and the add listener uses it to reject an
		// address already listed. Because the address is the key, two rows holding the same
		// address keep only the last index read.
		final HashMap<String, Integer> managers=new HashMap<>();
		Button btDelManager=new Button(grp, SWT.PUSH);
		btDelManager.setText(al.bundle.getString("main.menu.del"));
		btDelManager.setLayoutData(gd);
		
		// Scans cached address entries with suffixes 0 through 29 and lists each one found. The
		// add listener picks free slots from 1 through 30 by looking at the index column instead.
		for (int i=0;i<30;i++) {
			final String managerAddressStart=".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.1.1.1.2.";
			if (device.getDeviceHashMapDataSNMP().containsKey(managerAddressStart+i)) {
				managerIpDel.add(device.getDeviceHashMapDataSNMP().get(managerAddressStart+i));
				managers.put(device.getDeviceHashMapDataSNMP().get(managerAddressStart+i), i);
			}
		}
		// Preselects the first manager only when at least one was found. An empty combo is left
		// with no selection.
		if (managerIpDel.getItemCount()!=0) managerIpDel.select(0);

	
	//Adding new Managers
		
		btAddManager.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				
				// The else below pairs with the IPv4 check, not with this duplicate check. An
				// address already listed is ignored silently, and only an invalid address shows
				// the error box.
				if (managers.containsKey(managerIp.getText())==false)
				if (al.isValidIPv4(managerIp.getText())==true) { 
					// Uses the first index from 1 to 30 with no cached index entry. If all 30 are
					// present, the loop ends without writing anything and gives no message.
					for (int i=1;i<=30;i++) {
						final String managerIndexStart=".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.1.1.1.1.";
						final String managerAddressStart=".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.1.1.1.2.";
						if (!device.getDeviceHashMapDataSNMP().containsKey(managerIndexStart+i)) {
							final HashMap<String, String> data=new HashMap<String, String>();
							// Writes both the index column and the address column for the chosen
							// row. Each value carries a one-letter prefix ahead of its payload.
							// For slot 3 the index value is "i3".
							data.put(managerIndexStart+i, "i"+i);
							data.put(managerAddressStart+i, "a"+managerIp.getText());
							final String finalManagerAddress=managerIp.getText();
							// Copies the text and loop index into finals now. The worker thread
							// and the syncExec callback then use the values from the moment of the
							// click, even if the field changes meanwhile.
							final int index=i;
							
							// Logs the user's request before the write starts. The outcome is
							// logged separately once the thread finishes.
							EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
									al.bundle.getString("msg.txt36")+" [Add manager IP: "+finalManagerAddress+"]",false);
							// The SNMP set runs off the UI thread so the dialog stays responsive
							// while the device answers.
							new Thread(new Runnable() {
							    @Override
							    public void run() {
							    	DeviceGetSetDataSNMP setter=new DeviceGetSetDataSNMP(device);
							    	final boolean test = setter.setSELVEVIODeviceData(data, 2);
									// Widgets and the shared cache are touched only inside
									// syncExec, so every combo and map update happens on the UI
									// thread.
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {
											if (test) {
												EventManager.getEventManager().deviceEvent(device, 8,
														al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+" [Add manager IP: "+finalManagerAddress+"]",false);
												// On success, the cache stores the same row without
												// the type prefixes. For slot 3 that is index "3"
												// and the bare address. This keeps later free-slot
												// searches from reusing the slot.
												device.getDeviceHashMapDataSNMP().put(managerIndexStart+index, ""+index);
												device.getDeviceHashMapDataSNMP().put(managerAddressStart+index, finalManagerAddress);
												managerIpDel.add(finalManagerAddress);
												managers.put(finalManagerAddress, index);
											}else 
												EventManager.getEventManager().deviceEvent(device, 8,
														al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" [Add manager IP: "+finalManagerAddress+"]",false);
										}
									});
							    }
							  }).start();
							// Stops after the first free slot, so one click adds exactly one
							// manager.
							break;
						}
					} //end for	
				}
				else {
					MessageBox mb=new MessageBox(shell,  SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error"));
					mb.setMessage(al.bundle.getString("global.error1"));
					mb.open();
				}
			}
		});
		
		//Delete managers from list
		
		btDelManager.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
								
				// Reads the selected entry of the read-only combo. With nothing listed, the text
				// is not in managers, index stays -1 and nothing is sent.
				final String finalManagerAddress=managerIpDel.getText();
				int index=-1;
				if (managers.containsKey(finalManagerAddress)==true) index=managers.get(finalManagerAddress);
				if (index!=-1) {
					final String managerIndex=".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.1.1.1.1."+index;
					final String managerAddress=".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.1.1.1.2."+index;
					// Removal writes a single value to the third column of the same row. The index
					// and address columns are then dropped only from the local cache, after the
					// device accepts the write.
					final String managerIndexDelete=".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.1.1.1.3."+index;
					final HashMap<String, String> data=new HashMap<String, String>();
					data.put(managerIndexDelete, "i6");

					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
							al.bundle.getString("msg.txt36")+" [Delete manager IP: "+finalManagerAddress+"]",false);
					
					new Thread(new Runnable() {
					    @Override
					    public void run() {
					    	DeviceGetSetDataSNMP setter=new DeviceGetSetDataSNMP(device);
					    	final boolean test = setter.setSELVEVIODeviceData(data, 2);
						    									
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								public void run() {
									if (test) {
										EventManager.getEventManager().deviceEvent(device, 8,
												al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+" [Delete manager IP: "+finalManagerAddress+"]",false);
										// Clears all three cached columns for the row. Otherwise
										// the add listener would still see the index entry as
										// taken and the combo would drift from the cache.
										if (device.getDeviceHashMapDataSNMP().containsKey(managerIndex)) 
											device.getDeviceHashMapDataSNMP().remove(managerIndex);
										if (device.getDeviceHashMapDataSNMP().containsKey(managerAddress))
											device.getDeviceHashMapDataSNMP().remove(managerAddress);
										if (device.getDeviceHashMapDataSNMP().containsKey(managerIndexDelete))
											device.getDeviceHashMapDataSNMP().remove(managerIndexDelete);
										managerIpDel.remove(finalManagerAddress);
										// Reselects the first remaining entry so the combo does
										// not show the removed address.
										managerIpDel.select(0);
										managers.remove(finalManagerAddress);
									}else 
										EventManager.getEventManager().deviceEvent(device, 9,
												al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" [Delete manager IP: "+finalManagerAddress+"]",false);
								}
							});
					    }
					  }).start();
				}
				
			}
		});
		
		shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = GridData.FILL;
		grp = new Group(shell, SWT.NONE);
		grp.setLayoutData(shellGd);
		descGl = new GridLayout();
		descGl.numColumns = 2;
		descGl.makeColumnsEqualWidth = false;
		descGl.marginHeight = 5;
		descGl.marginWidth = 5;
		descGl.horizontalSpacing = 15;
		grp.setLayout(descGl);
		
		gd = new GridData();
		l=new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("system10G.rightEthenrentPortEnable"));
		l.setLayoutData(gd);
		gd = new GridData();
		gd.widthHint = 60;
		gd.horizontalAlignment = GridData.CENTER;
		final Button btRightEth=new Button(grp, SWT.CHECK);
		btRightEth.setLayoutData(gd);
		// Each checkbox starts unchecked and is checked only when the cached value matches its
		// "on" code. Right Ethernet uses "1", while chassis split, auto backup and auto restore
		// use "2". A missing key leaves the box unchecked.
		if (device.getDeviceHashMapDataSNMP() !=null)
			if (device.getDeviceHashMapDataSNMP().containsKey(rightEthPort))
				if (device.getDeviceHashMapDataSNMP().get(rightEthPort).equals("1")) btRightEth.setSelection(true);
		
		gd = new GridData();
		l=new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("system10G.chassisSplitEthernet"));
		l.setLayoutData(gd);
		gd = new GridData();
		gd.widthHint = 60;
		gd.horizontalAlignment = GridData.CENTER;
		final Button btChassisSplit=new Button(grp, SWT.CHECK);
		btChassisSplit.setLayoutData(gd);
		if (device.getDeviceHashMapDataSNMP() !=null)
			if (device.getDeviceHashMapDataSNMP().containsKey(chassisSplitEth))
				if (device.getDeviceHashMapDataSNMP().get(chassisSplitEth).equals("2")) btChassisSplit.setSelection(true);
		
		gd = new GridData();
		l=new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("system10G.autoModuleConfigBackup"));
		l.setLayoutData(gd);
		gd = new GridData();
		gd.widthHint = 60;
		gd.horizontalAlignment = GridData.CENTER;
		final Button btAutoBackup=new Button(grp, SWT.CHECK);
		btAutoBackup.setLayoutData(gd);
		if (device.getDeviceHashMapDataSNMP() !=null)
			if (device.getDeviceHashMapDataSNMP().containsKey(pmAutoBackup))
				if (device.getDeviceHashMapDataSNMP().get(pmAutoBackup).equals("2")) btAutoBackup.setSelection(true);
		
		gd = new GridData();
		l=new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("system10G.autoModuleConfigRestore"));
		l.setLayoutData(gd);
		gd = new GridData();
		gd.widthHint = 60;
		gd.horizontalAlignment = GridData.CENTER;
		final Button btAutoRestore=new Button(grp, SWT.CHECK);
		btAutoRestore.setLayoutData(gd);
		if (device.getDeviceHashMapDataSNMP() !=null)
			if (device.getDeviceHashMapDataSNMP().containsKey(pmAutoRestore))
				if (device.getDeviceHashMapDataSNMP().get(pmAutoRestore).equals("2")) btAutoRestore.setSelection(true);
		
		
		gd = new GridData();
		l=new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("system10G.CLIaccess"));
		l.setLayoutData(gd);
		gd = new GridData();
		gd.horizontalAlignment = GridData.CENTER;
		final Combo cbCliAccess=new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
		// The item order is meaningful. Selection index 0, 1 or 2 is both the cached value read
		// below and the value written on apply.
		cbCliAccess.add("no cli");
		cbCliAccess.add("cli by ssh");
		cbCliAccess.add("cli by telnet");
		cbCliAccess.select(0);
		cbCliAccess.setLayoutData(gd);
		if (device.getDeviceHashMapDataSNMP() !=null)
			if (device.getDeviceHashMapDataSNMP().containsKey(cliAccess))
				if (device.getDeviceHashMapDataSNMP().get(cliAccess).equals("0")) cbCliAccess.select(0);
				else if (device.getDeviceHashMapDataSNMP().get(cliAccess).equals("1")) cbCliAccess.select(1);
				else if (device.getDeviceHashMapDataSNMP().get(cliAccess).equals("2")) cbCliAccess.select(2);
		
		// A one-element array holds the DCC checkbox so the anonymous listeners can refer to a
		// button that is created only for the 6HU and 7HU types. For other types the slot stays
		// null, and apply then leaves the DCC key out.
		final Button[] btDcc=new Button[1];
		if (device.getDeviceType()==DeviceTypeAndStatus.GIGA10_BIG_6HU || device.getDeviceType()==DeviceTypeAndStatus.GIGA10_BIG_7HU) {
			gd = new GridData();
			l=new Label(grp, SWT.NONE);
			l.setText(al.bundle.getString("info.txt815"));
			l.setLayoutData(gd);
			gd = new GridData();
			gd.grabExcessHorizontalSpace=true;
			gd.horizontalAlignment = GridData.CENTER;
			btDcc[0]=new Button(grp, SWT.CHECK);
			btDcc[0].setLayoutData(gd);
			// Cached value "1" selects the 2-6-10-14-18 slot layout. Any other value, or a missing
			// key, shows 2-4-6-8-10.
			if (device.getDeviceHashMapDataSNMP() !=null
					&& device.getDeviceHashMapDataSNMP().containsKey(dccSettings)
					&& device.getDeviceHashMapDataSNMP().get(dccSettings).equals("1")) {btDcc[0].setSelection(true); btDcc[0].setText("slots 2-6-10-14-18");}
			else {btDcc[0].setSelection(false);btDcc[0].setText("slots 2-4-6-8-10");}
			btDcc[0].addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					if (btDcc[0].getSelection()== true)  btDcc[0].setText("slots 2-6-10-14-18");
					else  btDcc[0].setText("slots 2-4-6-8-10");
					// The caption length changes with the state, so the parent is laid out again
					// to resize the button to its new text.
					btDcc[0].getParent().layout();
				}
			});

			
			
		}

		gd = new GridData();
		gd.horizontalSpan=2;
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		final Button btSendCfg=new Button(grp, SWT.PUSH);
		btSendCfg.setText(al.bundle.getString("global.buttonApply"));
		btSendCfg.setLayoutData(gd);
		
		btSendCfg.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				final HashMap<String, String> data=new HashMap<String, String>();
				String message="";
				// Every chassis option is sent on each apply, whether it changed or not. The
				// message string collects a readable summary of the same choices for the event
				// log.
				if (btRightEth.getSelection()==true) {data.put(rightEthPort, "i1");message="Right eth port on";}
				else {data.put(rightEthPort, "i2");message="Right eth port off";}
				// Chassis split, auto backup and auto restore send "i2" when checked and "i1" when
				// not. These match the "2" the initial state checks for.
				if (btChassisSplit.getSelection()==true) {data.put(chassisSplitEth, "i2");message=message+", chassis split eht on";}
				else {data.put(chassisSplitEth, "i1");message=message+", chassis split eht off";}
				if (btAutoBackup.getSelection()==true) {data.put(pmAutoBackup, "i2");message=message+", modules cfg auto backup on";}
				else {data.put(pmAutoBackup, "i1");message=message+", modules cfg auto backup off";}
				if (btAutoRestore.getSelection()==true) {data.put(pmAutoRestore, "i2");message=message+", modules cfg auto restore on";}
				else {data.put(pmAutoRestore, "i1");message=message+", modules cfg auto restore off";}
				if (cbCliAccess.getSelectionIndex()==0) {data.put(cliAccess, "i0");message=message+", no cli";}
				else if (cbCliAccess.getSelectionIndex()==1) {data.put(cliAccess, "i1");message=message+", cli by ssh";}
				else if (cbCliAccess.getSelectionIndex()==2) {data.put(cliAccess, "i2");message=message+", cli by telnet";}
				if (btDcc[0] !=null) 
					if (btDcc[0].getSelection()==true) {data.put(dccSettings, "i1");message=message+", DCC slots 2-6-10-14-18";}
					else {data.put(dccSettings, "i0");message=message+", DCC slots 2-4-6-8-10";}
				
				// Two more single-key batches follow the settings. data1 writes the save key and
				// data2 writes the reset key, both sent after the settings in that order.
				final HashMap<String, String> data1=new HashMap<String, String>();
				data1.put(save,"i2");
				final HashMap<String, String> data2=new HashMap<String, String>();
				data2.put(reset,"i2");

				final String messageFin=message;
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
						al.bundle.getString("msg.txt36")+" ["+messageFin+"]",false);
				
				new Thread(new Runnable() {
				    @Override
				    public void run() {
				    	DeviceGetSetDataSNMP setter=new DeviceGetSetDataSNMP(device);
				    	// Only the result of the settings write decides the success or failure
				    	// event. The save and reset calls run whatever that result was, and their
				    	// own results are discarded.
				    	final boolean test = setter.setSELVEVIODeviceData(data, 2);
						setter.setSELVEVIODeviceData(data1, 2);
						setter.setSELVEVIODeviceData(data2, 2);
					    									
						GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
							public void run() {
								if (test) {
									EventManager.getEventManager().deviceEvent(device, 8,
											al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+" ["+messageFin+"]",false);
									// After success, only the DCC entry is written back to the
									// cache, and only when the cache already had it. The prefix is
									// stripped, so "i1" is stored as "1". The other options keep
									// their old cached values until the device is read again.
									if (device.getDeviceHashMapDataSNMP().containsKey(dccSettings))
										if (data.containsKey(dccSettings))
											device.getDeviceHashMapDataSNMP().put(dccSettings, data.get(dccSettings).substring(1));
								}else 
									EventManager.getEventManager().deviceEvent(device, 9,
											al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+messageFin+"]",false);
							}
						});
				    }
				  }).start();
				
				
			}
		});
		
		shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = GridData.FILL;
		grp = new Group(shell, SWT.NONE);
		grp.setLayoutData(shellGd);
		descGl = new GridLayout();
		descGl.numColumns = 2;
		descGl.makeColumnsEqualWidth = false;
		descGl.marginHeight = 5;
		descGl.marginWidth = 5;
		grp.setLayout(descGl);

		gd = new GridData();
		l=new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("config.txt16")+":");
		l.setLayoutData(gd);
		gd = new GridData();
		gd.widthHint = 150;
		final Text txtName=new Text(grp, SWT.BORDER);
		txtName.setLayoutData(gd);
		// Each identity and community field is filled only when its key is in the cache, and is
		// otherwise left empty.
		if (device.getDeviceHashMapDataSNMP().get(nameKey)!=null)
			txtName.setText(device.getDeviceHashMapDataSNMP().get(nameKey));
		
		gd = new GridData();
		l=new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt203")+":");
		l.setLayoutData(gd);
		gd = new GridData();
		gd.widthHint = 150;
		final Text txtContact=new Text(grp, SWT.BORDER);
		txtContact.setLayoutData(gd);
		if (device.getDeviceHashMapDataSNMP().get(contactKey)!=null)
			txtContact.setText("www.vendor.example");
		// The contact field is read-only, and the apply handler below does not send it.
		txtContact.setEnabled(false);

		gd = new GridData();
		l=new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt204")+":");
		l.setLayoutData(gd);
		gd = new GridData();
		gd.widthHint = 150;
		final Text txtLocation=new Text(grp, SWT.BORDER);
		txtLocation.setLayoutData(gd);
		if (device.getDeviceHashMapDataSNMP().get(locationKey)!=null)
			txtLocation.setText(device.getDeviceHashMapDataSNMP().get(locationKey));

		
		gd = new GridData();
		l=new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("snmp.get"));
		l.setLayoutData(gd);
		gd = new GridData();
		gd.widthHint = 150;
		final Text txtGet=new Text(grp, SWT.BORDER);
		txtGet.setLayoutData(gd);
		if (device.getDeviceHashMapDataSNMP().get(getSnmp)!=null)
			txtGet.setText(device.getDeviceHashMapDataSNMP().get(getSnmp));
		
		gd = new GridData();
		l=new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("snmp.set"));
		l.setLayoutData(gd);
		gd = new GridData();
		gd.widthHint = 150;
		final Text txtSet=new Text(grp, SWT.BORDER);
		txtSet.setLayoutData(gd);
		// This field shows the device object's set community string rather than the cached entry.
		// It is filled only when the cache holds the set key.
		if (device.getDeviceHashMapDataSNMP().get(setSnmp)!=null)
			txtSet.setText(device.getSnmpSetCommunityString());
		
		gd = new GridData();
		l=new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt169"));
		l.setLayoutData(gd);
		gd = new GridData();
		gd.widthHint = 150;
		final Text txtTrap=new Text(grp, SWT.BORDER);
		txtTrap.setLayoutData(gd);
		if (device.getDeviceHashMapDataSNMP().get(trapSnmp)!=null)
			txtTrap.setText(device.getDeviceHashMapDataSNMP().get(trapSnmp));
		
		gd = new GridData();
		gd.horizontalSpan=2;
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		final Button btApp=new Button(grp, SWT.PUSH);
		btApp.setText(al.bundle.getString("global.buttonApply"));
		btApp.setLayoutData(gd);
		
		btApp.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
						al.bundle.getString("msg.txt36")+"[Contact, Location, Community Strings]",false);
				
				// Every value gets an "s" prefix. An empty field is therefore still sent, as the
				// single character "s", and ends up cached as an empty string.
				final HashMap<String, String> data=new HashMap<String, String>();
				data.put(nameKey, "s"+txtName.getText());
				data.put(locationKey, "s"+txtLocation.getText());
				data.put(getSnmp, "s"+txtGet.getText());
				data.put(setSnmp, "s"+txtSet.getText());
				data.put(trapSnmp, "s"+txtTrap.getText());
				
				Thread thread = new Thread(new Runnable() {
				    @Override
				    public void run() {
				    	DeviceGetSetDataSNMP setter=new DeviceGetSetDataSNMP(device);
				    	final boolean test = setter.setSELVEVIODeviceData(data, 2);
					    									
						GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
							public void run() {
								if (test) {
									EventManager.getEventManager().deviceEvent(device, 8,
											al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+"[Contact, Location, Community Strings]",false);
									// On success the cache takes the sent values without their
									// prefix. The device object's community strings and
									// description are then refreshed from that cache, so later
									// SNMP calls use the new strings.
									device.getDeviceHashMapDataSNMP().put(nameKey, data.get(nameKey).substring(1));
									device.getDeviceHashMapDataSNMP().put(locationKey, data.get(locationKey).substring(1));
									device.getDeviceHashMapDataSNMP().put(getSnmp, data.get(getSnmp).substring(1));
									device.getDeviceHashMapDataSNMP().put(setSnmp, data.get(setSnmp).substring(1));
									device.getDeviceHashMapDataSNMP().put(trapSnmp, data.get(trapSnmp).substring(1));
									device.setSnmpGetCommunityString(device.getDeviceHashMapDataSNMP().get(getSnmp));
									device.setSnmpSetCommunityString(device.getDeviceHashMapDataSNMP().get(setSnmp));
									device.setDeviceDescription(device.getDeviceHashMapDataSNMP().get(nameKey));
									// Redraws the device's tree entries so the new description
									// appears outside this dialog.
									device.refreshTreeNodes(false, true);
								}else 
									EventManager.getEventManager().deviceEvent(device, 9,
											al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+"[Contact, Location, Community Strings]",false);
							}
						});
				    }
				  });

				
				thread.start();
		
				
			}
		});

		
		// The close group is a separate one-column row, so its button spans the dialog's full
		// width.
		shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = GridData.FILL;
		grp = new Group(shell, SWT.NONE);
		grp.setLayoutData(shellGd);
		descGl = new GridLayout();
		descGl.numColumns = 1;
		descGl.makeColumnsEqualWidth = true;
		descGl.marginHeight = 5;
		descGl.marginWidth = 5;
		grp.setLayout(descGl);
		shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = GridData.FILL;
		Button btClose=new Button(grp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(shellGd);
		btClose.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				shell.close();
			}
		});

		// pack sizes the shell to its contents before it is shown. Groups added after this call
		// would not be counted.
		shell.pack();
		shell.open();
		// A local event loop that keeps the method from returning until the shell is disposed. The
		// close button or the title bar ends it, and the worker threads' syncExec callbacks are
		// dispatched through this loop while it runs.
		while (!shell.isDisposed()) {
			if (!parentShell.getDisplay().readAndDispatch()) {
				parentShell.getDisplay().sleep();
			}
		}
	}
}
