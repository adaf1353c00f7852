/*
 * Builds a modal SWT dialog that shows one row per qualifying switch port, filled from the device
 * object's cached SNMP map: three check boxes (unicast/DLF, broadcast and multicast ingress
 * limiting) and two text fields (total ingress rate and egress rate). Each widget stores its full
 * OID under the "OID" data key and is appended to one of five lists, which stay parallel by row.
 * Apply validates the text fields, turns the widget states into five OID-to-value maps and closes
 * the dialog. A background thread then writes the maps to the device one after another, stops at
 * the first failure, and copies each successful write back into the cached map. The method runs
 * its own event loop, so it only returns once the dialog is disposed.
 */
package com.selvevio.device.scalance.config;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.scalance.ScalanceHelper;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.gui.MsgBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ScalanceRateControlConfig {
	
	public void displayConfigWindow(Shell parentShell, DeviceObject device){
		
		// Used only for the localized button labels and event-manager message texts.
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		// Application-modal, so the rest of the GUI is blocked while this dialog is open; the
		// event loop at the end keeps this method from returning early.
		final Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		sh.setText("Rate Control - "+device.getDeviceAddress());
		sh.setImage(parentShell.getImage());
		// Two columns: the group, the separator and the button composite each span both. The
		// layout is attached to the shell only after all children exist.
		GridLayout shGl = new GridLayout(2, false);
		// Must equal the header count and the number of widgets added per port row (one label,
		// three check boxes, two text fields), or GridLayout wraps cells into the wrong columns.
		final int columns=6;
	    GridLayout grpGl = new GridLayout(columns, false);
	    grpGl.horizontalSpacing=10;
	    final Group grp = new Group(sh, SWT.NONE);
	    grp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
	    grp.setLayout(grpGl);
	    String[] headers= {"Port","Limit Ingress Unicast(DLF)","Limit Ingress Broadcast","Limit Ingress Multicast","Total Ingress Rate pkts/s","Egress Rate kb/s"};
	    for (String column : headers) {
	    	Label l = new Label(grp, SWT.NONE);
			l.setText(column);
		}
	    // Spans all six columns so the first data row starts on a fresh grid row under the
	    // headers.
	    new Label(grp, SWT.SEPARATOR|SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, columns, 1));
		// Prefixes for the five settings. The port index is appended to each to form the key
		// looked up in the cached SNMP map, stored on the widget, and sent on Apply.
		String snMspsPortIndex=".1.3.6.1.4.1.4329.20.1.1.1.1.29.90.1.1.";
		String portIfTypeOid=".1.3.6.1.2.1.2.2.1.3.";
		String portIfOperStatusOid=".1.3.6.1.2.1.2.2.1.8.";
		String portIdOid=".1.3.6.1.2.1.31.1.1.1.1.";
		String snMspsConfigRateCtrlDLFLimitValueOid=".1.3.6.1.4.1.4329.20.1.1.1.1.1.3.1.2.";
		String snMspsConfigRateCtrlBCASTLimitValueOid=".1.3.6.1.4.1.4329.20.1.1.1.1.1.3.1.3.";
		String snMspsConfigRateCtrlMCASTLimitValueOid=".1.3.6.1.4.1.4329.20.1.1.1.1.1.3.1.4.";
		String snMspsConfigRateCtrlLimitValueOid=".1.3.6.1.4.1.4329.20.1.1.1.1.1.15.1.2.";
		String snMspsConfigRateCtrlPortRateLimitOid=".1.3.6.1.4.1.4329.20.1.1.1.1.1.3.1.5.";
		// Entry i of every list belongs to the same port row, because all five lists get one
		// element in the same loop iteration. Apply's index-based loops depend on this alignment.
		final ArrayList<Button> snMspsConfigRateCtrlDLFLimitValueBtList=new ArrayList<>();
		final ArrayList<Button> snMspsConfigRateCtrlBCASTLimitValueBtList=new ArrayList<>();
		final ArrayList<Button> snMspsConfigRateCtrlMCASTLimitValueBtList=new ArrayList<>();
		final ArrayList<Text> snMspsConfigRateCtrlLimitValueTxtList=new ArrayList<>();
		final ArrayList<Text> snMspsConfigRateCtrlPortRateLimitTxtList=new ArrayList<>();
		// Port indexes come from the cached table under snMspsPortIndex; only indexes 5 through 28
		// inclusive get a row.
		for (int idx: ScalanceHelper.findTableIntIndexes(device,snMspsPortIndex)) {
			if (idx<5||idx>28) continue;
			// A missing type or status defaults to "-". This matches neither "6" nor "161", so a
			// port with no cached type is skipped.
			String portIfTypeVal=device.getDeviceHashMapDataSNMP().getOrDefault(portIfTypeOid+idx, "-");
			String portIfOperStatusVal=device.getDeviceHashMapDataSNMP().getOrDefault(portIfOperStatusOid+idx, "-");
			// A row is shown only if the status is not "6" and the type is "6" or "161". Example:
			// type "6" with status "1" is shown; type "161" with status "6" is skipped; type "24"
			// is skipped.
			if (portIfOperStatusVal.equals("6")||!(portIfTypeVal.equals("6")||portIfTypeVal.equals("161"))) continue;
			Label l = new Label(grp, SWT.NONE);
			// Port name as cached, or "-" when absent.
			l.setText(device.getDeviceHashMapDataSNMP().getOrDefault(portIdOid+idx, "-"));
			// A missing value defaults to "0", which leaves the box unchecked. Any other cached
			// value, such as "500", checks it. The number itself is not shown: on Apply a checked
			// box sends the row's total ingress rate instead.
			String snMspsConfigRateCtrlDLFLimitValueVal=device.getDeviceHashMapDataSNMP().getOrDefault(snMspsConfigRateCtrlDLFLimitValueOid+idx, "0");
			final Button snMspsConfigRateCtrlDLFLimitValueBt = new Button(grp, SWT.CHECK);
			snMspsConfigRateCtrlDLFLimitValueBt.setSelection(!snMspsConfigRateCtrlDLFLimitValueVal.equals("0"));
			snMspsConfigRateCtrlDLFLimitValueBt.setData("OID",snMspsConfigRateCtrlDLFLimitValueOid+idx);
			snMspsConfigRateCtrlDLFLimitValueBtList.add(snMspsConfigRateCtrlDLFLimitValueBt);
			String snMspsConfigRateCtrlBCASTLimitValueVal=device.getDeviceHashMapDataSNMP().getOrDefault(snMspsConfigRateCtrlBCASTLimitValueOid+idx, "0");
			final Button snMspsConfigRateCtrlBCASTLimitValueBt = new Button(grp, SWT.CHECK);
			snMspsConfigRateCtrlBCASTLimitValueBt.setSelection(!snMspsConfigRateCtrlBCASTLimitValueVal.equals("0"));
			snMspsConfigRateCtrlBCASTLimitValueBt.setData("OID",snMspsConfigRateCtrlBCASTLimitValueOid+idx);
			snMspsConfigRateCtrlBCASTLimitValueBtList.add(snMspsConfigRateCtrlBCASTLimitValueBt);
			String snMspsConfigRateCtrlMCASTLimitValueVal=device.getDeviceHashMapDataSNMP().getOrDefault(snMspsConfigRateCtrlMCASTLimitValueOid+idx, "0");
			final Button snMspsConfigRateCtrlMCASTLimitValueBt = new Button(grp, SWT.CHECK);
			snMspsConfigRateCtrlMCASTLimitValueBt.setSelection(!snMspsConfigRateCtrlMCASTLimitValueVal.equals("0"));
			snMspsConfigRateCtrlMCASTLimitValueBt.setData("OID",snMspsConfigRateCtrlMCASTLimitValueOid+idx);
			snMspsConfigRateCtrlMCASTLimitValueBtList.add(snMspsConfigRateCtrlMCASTLimitValueBt);
			GridData gd;
			gd= new GridData();
			gd.widthHint=70;
			final Text snMspsConfigRateCtrlLimitValueTxt = new Text(grp, SWT.BORDER);
			snMspsConfigRateCtrlLimitValueTxt.setLayoutData(gd);
			// The OID travels with the widget, so Apply can build its maps without knowing the
			// port index.
			snMspsConfigRateCtrlLimitValueTxt.setData("OID",snMspsConfigRateCtrlLimitValueOid+idx);
			// Prefilled from the cache, or "0" when the entry is absent.
			snMspsConfigRateCtrlLimitValueTxt.setText(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsConfigRateCtrlLimitValueOid+idx, "0"));
			snMspsConfigRateCtrlLimitValueTxtList.add(snMspsConfigRateCtrlLimitValueTxt);
			gd= new GridData();
			gd.widthHint=70;
			final Text snMspsConfigRateCtrlPortRateLimitTxt = new Text(grp, SWT.BORDER);
			snMspsConfigRateCtrlPortRateLimitTxt.setLayoutData(gd);
			snMspsConfigRateCtrlPortRateLimitTxt.setData("OID",snMspsConfigRateCtrlPortRateLimitOid+idx);
			snMspsConfigRateCtrlPortRateLimitTxt.setText(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsConfigRateCtrlPortRateLimitOid+idx, "0"));
			snMspsConfigRateCtrlPortRateLimitTxtList.add(snMspsConfigRateCtrlPortRateLimitTxt);
			
			// Guards ticking the box. It reads this row's total ingress rate text. A value of 0,
			// or text that Integer.parseInt rejects (for example "" or "12a"), shows an error and
			// clears the box. The handler also runs when the box is unticked, where clearing it
			// again changes nothing. Negative numbers pass this check.
			snMspsConfigRateCtrlDLFLimitValueBt.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					int val;
					try {
						val = Integer.parseInt(snMspsConfigRateCtrlLimitValueTxt.getText());
						if(val==0) {
							// 33 equals ImageError (MsgBox)
							MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), 33, "Rate Control "+device.getDeviceAddress(), "Total Ingress Rate must be higher than 0 to enable limiting!");
							snMspsConfigRateCtrlDLFLimitValueBt.setSelection(false);
						}
					} catch (Exception ex) {
						// 33 equals ImageError (MsgBox)
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), 33, "Rate Control "+device.getDeviceAddress(), "Total Ingress Rate must be higher than 0 to enable limiting!");
						snMspsConfigRateCtrlDLFLimitValueBt.setSelection(false);
					}
				}
			});
			// Same guard as the unicast box, applied to the broadcast box of this row.
			snMspsConfigRateCtrlBCASTLimitValueBt.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					int val;
					try {
						val = Integer.parseInt(snMspsConfigRateCtrlLimitValueTxt.getText());
						if(val==0) {
							// 33 equals ImageError (MsgBox)
							MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), 33, "Rate Control "+device.getDeviceAddress(), "Total Ingress Rate must be higher than 0 to enable limiting!");
							snMspsConfigRateCtrlBCASTLimitValueBt.setSelection(false);
						}
					} catch (Exception ex) {
						// 33 equals ImageError (MsgBox)
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), 33, "Rate Control "+device.getDeviceAddress(), "Total Ingress Rate must be higher than 0 to enable limiting!");
						snMspsConfigRateCtrlBCASTLimitValueBt.setSelection(false);
					}
				}
			});
			// Same guard as the unicast box, applied to the multicast box of this row.
			snMspsConfigRateCtrlMCASTLimitValueBt.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					int val;
					try {
						val = Integer.parseInt(snMspsConfigRateCtrlLimitValueTxt.getText());
						if(val==0) {
							// 33 equals ImageError (MsgBox)
							MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), 33, "Rate Control "+device.getDeviceAddress(), "Total Ingress Rate must be higher than 0 to enable limiting!");
							snMspsConfigRateCtrlMCASTLimitValueBt.setSelection(false);
						}
					} catch (Exception ex) {
						// 33 equals ImageError (MsgBox)
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), 33, "Rate Control "+device.getDeviceAddress(), "Total Ingress Rate must be higher than 0 to enable limiting!");
						snMspsConfigRateCtrlMCASTLimitValueBt.setSelection(false);
					}
				}
			});
		}
		// Separates the port grid from the action buttons and spans both shell columns.
		new Label(sh, SWT.SEPARATOR|SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));
		// All margins are zero so the Apply/Close pair sits flush within its composite at the
		// dialog's bottom-right.
		final GridLayout actionCmpLayout = new GridLayout(2,false);
		actionCmpLayout.marginWidth=0;
		actionCmpLayout.marginTop=0;
		actionCmpLayout.marginRight=0;
		actionCmpLayout.marginLeft=0;
		actionCmpLayout.marginHeight=0;
		actionCmpLayout.marginBottom=0;
		Composite cmp = new Composite(sh, SWT.NONE);
		cmp.setLayoutData(new GridData(GridData.END, GridData.END, false, false, 2, 1));
		cmp.setLayout(actionCmpLayout);
		GridData grpGd;
		grpGd= new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		final Button btApply = new Button(cmp,SWT.PUSH);
		btApply.setText(al.bundle.getString("global.buttonApply"));
		btApply.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		// Apply copies all widget values into maps before the shell is closed. The widgets are
		// disposed by sh.close(), so the background thread must work only on these copies.
		btApply.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				//check input values
				for (Text snMspsConfigRateCtrlLimitValueTxt: snMspsConfigRateCtrlLimitValueTxtList) {
					if (ScalanceHelper.isPositiveNumber(snMspsConfigRateCtrlLimitValueTxt.getText())) continue;
					// 33 equals ImageError (MsgBox)
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), 33, "Rate Control "+device.getDeviceAddress(), "Wrong Total Ingress Rate value!");
					return;
				}
				// Egress fields are checked only after all ingress fields have passed, so at most
				// one error box appears per click.
				for (Text snMspsConfigRateCtrlPortRateLimitTxt: snMspsConfigRateCtrlPortRateLimitTxtList) {
					if (ScalanceHelper.isPositiveNumber(snMspsConfigRateCtrlPortRateLimitTxt.getText())) continue;
					// 33 equals ImageError (MsgBox)
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), 33, "Rate Control "+device.getDeviceAddress(), "Wrong Egress Rate value!");
					return;
				}
				// Each value is the field text with an "i" prefix. That string is what the SNMP
				// setter receives, and the write-back below strips the prefix again with
				// substring(1).
				HashMap<String, String> dataSnMspsConfigRateCtrlPortRateLimit=new HashMap<>();
				for (Text snMspsConfigRateCtrlPortRateLimitTxt: snMspsConfigRateCtrlPortRateLimitTxtList) {
					dataSnMspsConfigRateCtrlPortRateLimit.put(snMspsConfigRateCtrlPortRateLimitTxt.getData("OID").toString(), "i"+snMspsConfigRateCtrlPortRateLimitTxt.getText());
				}
				HashMap<String, String> dataSnMspsConfigRateCtrlLimit=new HashMap<>();
				for (Text snMspsConfigRateCtrlLimitValueTxt: snMspsConfigRateCtrlLimitValueTxtList) {
					dataSnMspsConfigRateCtrlLimit.put(snMspsConfigRateCtrlLimitValueTxt.getData("OID").toString(), "i"+snMspsConfigRateCtrlLimitValueTxt.getText());
				}
				// Index i pairs each check box with the ingress-rate field of the same row.
				// Example: a ticked box with rate "500" yields "i500"; an unticked box yields "i0"
				// whatever the rate text is.
				HashMap<String, String> dataSnMspsConfigRateCtrlDLFLimit=new HashMap<>();
				for (int i = 0; i < snMspsConfigRateCtrlDLFLimitValueBtList.size(); i++) {
					Button snMspsConfigRateCtrlDLFLimitValueBt = snMspsConfigRateCtrlDLFLimitValueBtList.get(i);
					Text snMspsConfigRateCtrlLimitValueTxt = snMspsConfigRateCtrlLimitValueTxtList.get(i);
					dataSnMspsConfigRateCtrlDLFLimit.put(snMspsConfigRateCtrlDLFLimitValueBt.getData("OID").toString(), "i"+(snMspsConfigRateCtrlDLFLimitValueBt.getSelection()?snMspsConfigRateCtrlLimitValueTxt.getText():"0"));
				}
				HashMap<String, String> dataSnMspsConfigRateCtrlBCASTLimit=new HashMap<>();
				for (int i = 0; i < snMspsConfigRateCtrlBCASTLimitValueBtList.size(); i++) {
					Button snMspsConfigRateCtrlBCASTLimitValueBt = snMspsConfigRateCtrlBCASTLimitValueBtList.get(i);
					Text snMspsConfigRateCtrlLimitValueTxt = snMspsConfigRateCtrlLimitValueTxtList.get(i);
					dataSnMspsConfigRateCtrlBCASTLimit.put(snMspsConfigRateCtrlBCASTLimitValueBt.getData("OID").toString(), "i"+(snMspsConfigRateCtrlBCASTLimitValueBt.getSelection()?snMspsConfigRateCtrlLimitValueTxt.getText():"0"));
				}
				HashMap<String, String> dataSnMspsConfigRateCtrlMCASTLimit=new HashMap<>();
				for (int i = 0; i < snMspsConfigRateCtrlMCASTLimitValueBtList.size(); i++) {
					Button snMspsConfigRateCtrlMCASTLimitValueBt = snMspsConfigRateCtrlMCASTLimitValueBtList.get(i);
					Text snMspsConfigRateCtrlLimitValueTxt = snMspsConfigRateCtrlLimitValueTxtList.get(i);
					dataSnMspsConfigRateCtrlMCASTLimit.put(snMspsConfigRateCtrlMCASTLimitValueBt.getData("OID").toString(), "i"+(snMspsConfigRateCtrlMCASTLimitValueBt.getSelection()?snMspsConfigRateCtrlLimitValueTxt.getText():"0"));
				}
				// The SNMP writes run off the UI thread, so the dialog closes immediately instead
				// of freezing during the network round trips.
				new Thread(new Runnable() {
					@Override
					public void run() {
		        		// The event manager is called through syncExec because this code runs on a
		        		// non-UI thread. The disposed check avoids calling into a Display that has
		        		// already shut down.
		        		if(!GuiDisplay.getDisplayInstance().isDisposed()){
		        			GuiDisplay.getDisplayInstance().syncExec(new Runnable(){
		        				@Override
		        				public void run() {
		        					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt26_1")+" [Rate Control]", false);
		        				}
		        			});
		        		}
		        		boolean test;
		        		// Write order is egress rate, total ingress rate, unicast, broadcast, then
		        		// multicast. Each write runs only if every earlier one succeeded. A
		        		// mid-sequence failure leaves the earlier settings applied on the device
		        		// and skips the later ones.
		        		DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
		        		test = sender.setSELVEVIODeviceData(dataSnMspsConfigRateCtrlPortRateLimit, device.getSnmpVersionNo());
			        	if (test) {
			        		// If the Device Set was successful also set the values in the local device object 
			        		for(Iterator<String> oids = dataSnMspsConfigRateCtrlPortRateLimit.keySet().iterator(); oids.hasNext();){
			        			String oid = oids.next();
			        			if(device.getDeviceHashMapDataSNMP().containsKey(oid)){
			        				device.getDeviceHashMapDataSNMP().put(oid, dataSnMspsConfigRateCtrlPortRateLimit.get(oid).substring(1));
			        			}
			        		}
			        	}
		        		if (test) {
		        			// The total ingress rate is written before the per-type limit flags,
		        			// which send that same number when ticked.
		        			test = sender.setSELVEVIODeviceData(dataSnMspsConfigRateCtrlLimit, device.getSnmpVersionNo());
			        		if (test) {
			        			// If the Device Set was successful also set the values in the local device object 
			        			for(Iterator<String> oids = dataSnMspsConfigRateCtrlLimit.keySet().iterator(); oids.hasNext();){
			        				String oid = oids.next();
			        				if(device.getDeviceHashMapDataSNMP().containsKey(oid)){
			        					device.getDeviceHashMapDataSNMP().put(oid, dataSnMspsConfigRateCtrlLimit.get(oid).substring(1));
			        				}
			        			}
			        		}
		        		}
		        		if (test) {
		        			// The limit maps contain either the row's ingress rate or "i0", as
		        			// built on Apply.
		        			test = sender.setSELVEVIODeviceData(dataSnMspsConfigRateCtrlDLFLimit, device.getSnmpVersionNo());
			        		if (test) {
			        			// If the Device Set was successful also set the values in the local device object 
			        			for(Iterator<String> oids = dataSnMspsConfigRateCtrlDLFLimit.keySet().iterator(); oids.hasNext();){
			        				String oid = oids.next();
			        				if(device.getDeviceHashMapDataSNMP().containsKey(oid)){
			        					device.getDeviceHashMapDataSNMP().put(oid, dataSnMspsConfigRateCtrlDLFLimit.get(oid).substring(1));
			        				}
			        			}
			        		}
		        		}
		        		if (test) {
		        			test = sender.setSELVEVIODeviceData(dataSnMspsConfigRateCtrlBCASTLimit, device.getSnmpVersionNo());
			        		if (test) {
			        			// If the Device Set was successful also set the values in the local device object 
			        			for(Iterator<String> oids = dataSnMspsConfigRateCtrlBCASTLimit.keySet().iterator(); oids.hasNext();){
			        				String oid = oids.next();
			        				if(device.getDeviceHashMapDataSNMP().containsKey(oid)){
			        					device.getDeviceHashMapDataSNMP().put(oid, dataSnMspsConfigRateCtrlBCASTLimit.get(oid).substring(1));
			        				}
			        			}
			        		}
		        		}
		        		if (test) {
		        			test = sender.setSELVEVIODeviceData(dataSnMspsConfigRateCtrlMCASTLimit, device.getSnmpVersionNo());
			        		if (test) {
			        			// If the Device Set was successful also set the values in the local device object 
			        			for(Iterator<String> oids = dataSnMspsConfigRateCtrlMCASTLimit.keySet().iterator(); oids.hasNext();){
			        				String oid = oids.next();
			        				if(device.getDeviceHashMapDataSNMP().containsKey(oid)){
			        					device.getDeviceHashMapDataSNMP().put(oid, dataSnMspsConfigRateCtrlMCASTLimit.get(oid).substring(1));
			        				}
			        			}
			        		}
		        		}
		        		// A final copy, because the anonymous Runnable below cannot read the
		        		// reassigned test variable.
		        		final boolean testFin=test;
		        		// Reports the outcome on the UI thread. Success adds one event, and
		        		// failure adds an error event plus a message box. No rollback is attempted
		        		// for settings that were already written.
		        		if(!GuiDisplay.getDisplayInstance().isDisposed()){
		        			GuiDisplay.getDisplayInstance().syncExec(new Runnable(){
		        				@Override
		        				public void run() {
		        					//Send Event Manager Message or raise an alert
		        					if (testFin) {
		        						// Add a Success message to the Event Manager list.
		        						EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+" [Rate Control]", false);
		        					}
		        					else {
		        						// Add a Error message to the Event Manager list.
		        						EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" [Rate Control]", false);
		        						// 33 equals ImageError (MsgBox)
		        						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), 33, "Rate Control "+device.getDeviceAddress(), "Changes not applied");
		        					}
		        				}
		        			});
		        		}
					}
				}).start();
				// Closes without waiting for the thread, so the result shows up later as an event
				// or error box rather than in this dialog.
				sh.close();
			}
		});
		grpGd= new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		final Button btClose = new Button(cmp,SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		// Closing discards all edits; nothing is sent to the device and the cache is unchanged.
		btClose.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				//Exit
				sh.close();
			}
		});
		// Pack sizes the shell to the grid, so the dialog's height grows with the number of
		// qualifying ports.
		sh.setLayout(shGl);
		sh.pack();
		sh.open();
		// This local loop blocks the caller until the shell is disposed by Apply, Close or the
		// window trim. A background write started by Apply may still be running when the method
		// returns.
		Display display = GuiDisplay.getDisplayInstance();
		// start local message queue
		while (!sh.isDisposed()) {
			if (!display.readAndDispatch()) display.sleep();
		}
	}
}
