/*
 * Shows a modal SWT dialog with two auto-logout timeouts, web and CLI, read from the device's
 * cached SNMP map, and writes both back to the device over SNMP. Each Text field keeps its own OID
 * as widget data. Apply validates and parses the fields, then builds an OID-to-value map and hands
 * it to a background thread. That thread logs the request, sends the values, updates the cache on
 * success and logs the outcome on the UI thread. The method runs its own event loop, so it returns
 * only after the dialog is disposed.
 */
package com.selvevio.device.scalance.config;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.scalance.ScalanceHelper;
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
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog to edit settings for auto logout
 *
 */
public class ScalanceAutologoutConfig {
	
	/**
	 * Display the config Dialog
	 * @param parentShell parent of the dialog
	 * @param device device to configure
	 */
	public void displayConfigWindow(final Shell parentShell, final DeviceObject device) {
		
		//get ApplicationLogic instance to know the actually selected 'Language Resource'
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		
		// APPLICATION_MODAL blocks input to the application's other windows while this dialog is
		// open.
		final Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL );
		sh.setText("Auto Logout - " + device.getDeviceAddress() );
		sh.setImage(parentShell.getImage());
		
		final GridLayout shGl = new GridLayout(1, false);
		// Two columns put each Label and the Text created after it on the same row.
		final GridLayout grpGl = new GridLayout(2, false);
		grpGl.horizontalSpacing = 10;
		
		Label l;
		GridData gd;
		final Group grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		grp.setLayout(grpGl);
		
		String val;
		
		//Web Base Management Timeout in second
		String oid = ".1.3.6.1.4.1.4329.20.1.1.1.1.20.7.0";
		l = new Label(grp, SWT.NONE);
		l.setText("Web Base Management [s]");
		gd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false); 
		gd.widthHint = 70;
		// If the OID is not in the cached map, the field shows "-" instead of a number.
		val = device.getDeviceHashMapDataSNMP().getOrDefault(oid, "-");
		final Text txtWebTimeout = new Text(grp, SWT.BORDER);
		txtWebTimeout.setLayoutData(gd);
		// The OID is stored on the widget because the local oid variable is reassigned, so the
		// Apply listener reads each key from its own field.
		txtWebTimeout.setData("OID", oid);
		txtWebTimeout.setText( val );
		
		//CLI (TELNET, SSH, Serial) Timeout in second
		oid = ".1.3.6.1.4.1.4329.6.3.8.1.3.0";
		l = new Label(grp, SWT.NONE);
		l.setText("CLI (TELNET, SSH, Serial) [s]");
		gd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false); 
		gd.widthHint = 70;
		val = device.getDeviceHashMapDataSNMP().getOrDefault(oid, "-");
		final Text txtCliTimeout = new Text(grp, SWT.BORDER);
		txtCliTimeout.setLayoutData(gd);
		txtCliTimeout.setData("OID", oid);
		txtCliTimeout.setText( val );
		
		// --- separator --- 
		l = new Label(sh, SWT.HORIZONTAL | SWT.SEPARATOR); 
		// The separator fills the width of the shell's single column, between the group and the
		// buttons.
		l.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 1, 1)); 
		
		final GridLayout actionCmpLayout = new GridLayout(2, false);
		actionCmpLayout.marginWidth = 0;
		actionCmpLayout.marginTop = 0;
		actionCmpLayout.marginRight = 0;
		actionCmpLayout.marginLeft = 0;
		actionCmpLayout.marginHeight = 0;
		actionCmpLayout.marginBottom = 0;
		// Holds the Apply and Close buttons side by side in the bottom-right corner.
		final Composite cmp = new Composite(sh, SWT.NONE);
		cmp.setLayoutData(new GridData(GridData.END, GridData.END, false, false));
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
				// Both fields must pass the helper check; if either fails, an error box appears
				// and the dialog stays open with its input.
				if( !ScalanceHelper.isPositiveNumber(txtWebTimeout.getText()) ||
					!ScalanceHelper.isPositiveNumber(txtCliTimeout.getText()) ) {
					MsgBox.displayBox(sh, SWT.OK|SWT.ICON_ERROR, sh.getText(), "Wrong values. Timeout range is 60-3600 s");
					return;	
				}
				//looks good, let's give the OIDs also a value
				try  {
					// Parsing can still throw, for example on a number beyond int range; the catch
					// below shows the same error and leaves the dialog open.
					int txtWebTimeoutVal = Integer.parseInt(txtWebTimeout.getText());
					int txtCliTimeoutVal = Integer.parseInt(txtCliTimeout.getText());
					final HashMap<String, String> data = new HashMap<String, String>();
					// Each value is a one-letter prefix followed by the number, e.g. a web timeout
					// of 300 becomes "i300"; the cache update below strips the prefix again.
					data.put( txtWebTimeout.getData("OID").toString(), "i" + txtWebTimeoutVal);
					data.put( txtCliTimeout.getData("OID").toString(), "g" + txtCliTimeoutVal );
					
					//now we create a new thread to set all the config at once!
					(new Thread(new Runnable(){
						public void run(){
							
							//notify Eventlog
							if(!GuiDisplay.getDisplayInstance().isDisposed() ) GuiDisplay.getDisplayInstance().syncExec(new Runnable() { 
								public void run() {
									EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt26_1") + " [Auto Logout]", false);
								}
							});
							
							//set data and modify HashMap
							final DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);			
							// Both OIDs go out in one call, and the returned flag says whether the
							// set succeeded.
							boolean test = sender.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
							if(test) {
								String oid; 
								Iterator<String> oids = data.keySet().iterator(); //get the OID via Iterator
								while (oids.hasNext()) {
									oid = oids.next();
									// Only OIDs already in the cache are updated, and substring(1)
									// drops the prefix, so "i300" is cached as "300".
									if( device.getDeviceHashMapDataSNMP().containsKey(oid) ) device.getDeviceHashMapDataSNMP().put(oid, data.get(oid).substring(1)); //update cached value
								}
							}
							
							//notify Eventlog
							final boolean testFin = test;
							if(!GuiDisplay.getDisplayInstance().isDisposed() ) GuiDisplay.getDisplayInstance().syncExec(new Runnable() { 
								public void run() {
									// Success logs event type 8; failure logs type 9 and shows an
									// error on the active shell, because this dialog is already
									// closed.
									if(testFin) {
										EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [Auto Logout]", false);
									}else {
										EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [Auto Logout]", false);
										MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.OK|SWT.ICON_ERROR, "Auto Logout " + device.getDeviceAddress(), "Changes not applied");
									}
								}
							});
						}
					})).start();
					
					// The dialog closes right after the thread starts, before the set has a
					// result.
					sh.close(); //close the dialog
				}catch(Exception ex) {
					MsgBox.displayBox(sh, SWT.OK|SWT.ICON_ERROR, sh.getText(), "Wrong values. Timeout range is 60-3600 s");
				}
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
    			// Closing discards any edits; nothing is sent to the device.
    			sh.close();
    		}
    	});
    		
		// The shell layout is set after all children exist, and pack sizes the dialog to fit them.
		sh.setLayout(shGl);
		sh.pack();
		sh.open();
		// This nested event loop keeps the call blocked until the dialog is disposed.
		while (!sh.isDisposed()) { //loop until the dialog is disposed
			if (!GuiDisplay.getDisplayInstance().readAndDispatch()) GuiDisplay.getDisplayInstance().sleep();
		}
	}	
}
