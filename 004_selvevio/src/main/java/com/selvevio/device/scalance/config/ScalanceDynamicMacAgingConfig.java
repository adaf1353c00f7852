/*
 * Shows a modal SWT dialog that turns dynamic MAC aging on or off and sets the aging time of the
 * learned MAC table, both filled in from the device's cached SNMP values. The checkbox and the
 * Text field each keep their OID under the "OID" data key. Apply checks the aging time, maps both
 * widgets to prefixed values keyed by OID, and passes the map to a background thread. That thread
 * logs the attempt, writes the values through DeviceGetSetDataSNMP using the device's SNMP
 * version, updates the cache on success and reports the result on the UI thread.
 * displayConfigWindow stays in its own event loop until the dialog is disposed.
 */
package com.selvevio.device.scalance.config;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.gui.MsgBox;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog to edit settings for MAC aging time
 *
 */
public class ScalanceDynamicMacAgingConfig {
	
	/**
	 * Display the config Dialog
	 * @param parentShell parent of the dialog
	 * @param device device to configure
	 */
	public void displayConfigWindow(final Shell parentShell, final DeviceObject device) {
		
		//get ApplicationLogic instance to know the actually selected 'Language Resource'
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		
		final Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL );
		sh.setText("Dynamic MAC Aging - " + device.getDeviceAddress() );
		sh.setImage(parentShell.getImage());
		
		// Two columns, with each label to the left of its control; the separator and button row
		// span both columns.
		final GridLayout shGl = new GridLayout(2, false);
		
		Label l = new Label(sh, SWT.NONE);
		l.setText("Dynamic MAC Aging");
				
		//global data - enable Dynamic MAC Aging
		String snMspsConfigSwitchAgingEnableOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.1.20.0";
		Button snMspsConfigSwitchAgingEnableBt = new Button(sh, SWT.CHECK);
		snMspsConfigSwitchAgingEnableBt.setData("OID", snMspsConfigSwitchAgingEnableOid );
		// The box starts checked only when the cached value is exactly "1"; "2", "-" for a missing
		// value, or any other text leaves it unchecked.
		snMspsConfigSwitchAgingEnableBt.setSelection( device.getDeviceHashMapDataSNMP().getOrDefault(snMspsConfigSwitchAgingEnableOid, "-").equals("1") );	
		snMspsConfigSwitchAgingEnableBt.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false) );
		
		l = new Label(sh, SWT.NONE);
		l.setText("Aging Time [s]");

		//global data - aging time of the learned MAC table
		String dot1dTpAgingTimeOid = ".1.3.6.1.2.1.17.4.2.0";
		// A missing cached value shows as "-", which fails parseInt on Apply, so it must be
		// replaced before anything is sent.
		String dot1dTpAgingTime = device.getDeviceHashMapDataSNMP().getOrDefault(dot1dTpAgingTimeOid, "-");
		final Text dot1dTpAgingTimeTxt = new Text(sh, SWT.BORDER); //Text widget for aging time
		dot1dTpAgingTimeTxt.setData("OID", dot1dTpAgingTimeOid);
		dot1dTpAgingTimeTxt.setText(dot1dTpAgingTime);
		GridData gd = new GridData();
		gd.widthHint = 100;
		dot1dTpAgingTimeTxt.setLayoutData(gd);
		
		// --- separator --- 
		l = new Label(sh, SWT.HORIZONTAL | SWT.SEPARATOR); 
		// A horizontal span of 2 stretches the separator across both columns.
		l.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1)); 
		
		final GridLayout actionCmpLayout = new GridLayout(2, false);
		actionCmpLayout.marginWidth = 0;
		actionCmpLayout.marginTop = 0;
		actionCmpLayout.marginRight = 0;
		actionCmpLayout.marginLeft = 0;
		actionCmpLayout.marginHeight = 0;
		actionCmpLayout.marginBottom = 0;
		final Composite cmp = new Composite(sh, SWT.NONE);
		// A span of 2 puts the button row on its own line, aligned to the bottom-right.
		cmp.setLayoutData(new GridData(GridData.END, GridData.END, false, false, 2, 1));
		cmp.setLayout(actionCmpLayout);
				
		GridData grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		
		final Button btApply = new Button(cmp, SWT.PUSH);
		btApply.setText( al.bundle.getString("global.buttonApply") ); 
		btApply.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		
		//Apply button listener
		btApply.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				//check value of Aging Time
				try {
					// The range is inclusive: 10 and 630 pass, while 9 or 631 are rejected and the
					// dialog stays open.
					int val = Integer.parseInt(dot1dTpAgingTimeTxt.getText());	
					if(val < 10 || val > 630) {
						// Errors go to the display's active shell, with a title naming the device.
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.OK|SWT.ICON_ERROR, "Dynamic MAC Aging " + device.getDeviceAddress(), "Valid Aging Time range is 10...630");
						return;
					}	
				}catch(Exception ex) {
					// Non-numeric text, including "-" or an empty field, and numbers beyond the
					// int range throw in parseInt and get the same message.
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.OK|SWT.ICON_ERROR, "Dynamic MAC Aging " + device.getDeviceAddress(), "Valid Aging Time range is 10...630");
					return;
				}
							
				//set data
				final HashMap<String, String> globalData = new HashMap<String, String> ();
				// Checked maps to "i1" and unchecked to "i2"; the cache update strips the prefix,
				// so the cache gets "1" or "2", the same values the box is filled from.
				globalData.put(snMspsConfigSwitchAgingEnableBt.getData("OID").toString(), 		"i" + (snMspsConfigSwitchAgingEnableBt.getSelection()?1:2));
				// The field text is sent as typed after the check above, e.g. "300" becomes
				// "i300".
				globalData.put(dot1dTpAgingTimeTxt.getData("OID").toString(), "i" + dot1dTpAgingTimeTxt.getText());
										
				//now we create a new thread to set all the config at once!
				(new Thread(new Runnable(){
					public void run(){
						
						//notify Eventlog
						if(!GuiDisplay.getDisplayInstance().isDisposed() ) GuiDisplay.getDisplayInstance().syncExec(new Runnable() { 
							public void run() {
								EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt26_1") + " [Dynamic MAC Aging]", false);
							}
						});
						
						//set data and modify HashMap
						final DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);			
						// Uses the device's own SNMP version number for the write; true means the
						// write succeeded.
						boolean test = sender.setSELVEVIODeviceData(globalData, device.getSnmpVersionNo());
						if(test) {
							String oid; 
							Iterator<String> oids = globalData.keySet().iterator(); //get the OID via Iterator
							while (oids.hasNext()) {
								oid = oids.next();
								// Only keys already cached are updated, so the cache gains no new
								// entries; "i300" is stored as "300".
								if( device.getDeviceHashMapDataSNMP().containsKey(oid) ) device.getDeviceHashMapDataSNMP().put(oid, globalData.get(oid).substring(1)); //update cached value
							}
						}
						
						//notify Eventlog
						final boolean testFin = test;
						if(!GuiDisplay.getDisplayInstance().isDisposed() ) GuiDisplay.getDisplayInstance().syncExec(new Runnable() { 
							public void run() {
								if(testFin) {
									EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [Dynamic MAC Aging]", false);
								}else {
									EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [Dynamic MAC Aging]", false);
									// The dialog is usually closed by now, so the box attaches to
									// whichever shell is active.
									MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.OK|SWT.ICON_ERROR, "Dynamic MAC Aging " + device.getDeviceAddress(), "Changes not applied");
								}
							}
						});
					}
				})).start();
				
				// Closes right away; the result is reported later through the event log and, on
				// failure, a message box.
				sh.close();
			}
		});
		
    	grpGd = new GridData();
    	grpGd.grabExcessHorizontalSpace = true;
    	grpGd.horizontalAlignment = SWT.FILL;
    		
    	final Button btClose = new Button(cmp, SWT.PUSH);
    	btClose.setText( al.bundle.getString("global.buttonClose") ); 
    	btClose.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false)); 
    			
    	//Close button listener
    	btClose.addSelectionListener(new SelectionAdapter() {
    		public void widgetSelected(SelectionEvent e) {
    			sh.close();
    		}
    	});
    		
		// The layout is set before pack so that the computed size accounts for it.
		sh.setLayout(shGl);
		sh.pack();
		sh.open();
		// Blocks until the dialog is disposed, sleeping whenever no events are pending.
		while (!sh.isDisposed()) { //loop until the dialog is disposed
			if (!GuiDisplay.getDisplayInstance().readAndDispatch()) GuiDisplay.getDisplayInstance().sleep();
		}
	}	
}
