/*
 * Shows a modal SWT dialog for reading and changing a device's GVRP settings, then writes the
 * changes back to the device over SNMP. Current values come from the device's cached SNMP map.
 * Each checkbox stores its target OID under the "OID" data key. Apply turns the checkbox states
 * into OID-to-value maps and closes the dialog. A background thread then sets the global status
 * first and the per-port statuses only if that set succeeded, updates the cache, and reports the
 * result on the UI thread.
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
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class ScalanceGVRPConfig {
	
	/**
	 * Does not return until the dialog is disposed, because it runs its own event loop at the end.
	 * Every value shown is read from device.getDeviceHashMapDataSNMP(), so that map should already
	 * be filled.
	 */
	public void displayConfigWindow(Shell parentShell, final DeviceObject device) {
		final ApplicationLogic applicationLogic = ApplicationLogic.getApplicationLogicInstance();

		// Create new shell.
		final Shell shell = new Shell(parentShell,SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setText("GVRP - "+device.getDeviceAddress()); 	  
		shell.setImage(parentShell.getImage());
		
		// Setup layouts.
		GridLayout shellLayout = new GridLayout(2, false);
		GridLayout groupLayout = new GridLayout(2, false);
		groupLayout.horizontalSpacing = 10;		
		
		// Define OIDs.
		// Interfaces.
		final String portIfOperStatusOid = ".1.3.6.1.2.1.2.2.1.8.";										// Interface operation status.
		// Table OIDs end with a dot so an interface index can be appended, for example portIdOid+7
		// addresses interface 7.
		final String portIdOid = ".1.3.6.1.2.1.31.1.1.1.1.";											// Interface ID.
		final String portIfTypeOid = ".1.3.6.1.2.1.2.2.1.3.";											// Interface type.
		// Global.
		final String dot1qGvrpStatusOid  = ".1.3.6.1.2.1.17.7.1.1.5.0";									// Status of GVRP.
		// Ports.
		final String dot1qPortGvrpStatusOid = ".1.3.6.1.2.1.17.7.1.4.5.1.4.";							// Per-port GVRP status.
		
		// Create GUI.		
		// GVRP.
		// Rows.
		ArrayList<Integer> gvrpIfIdxs = ScalanceHelper.findTableIntIndexes(device, dot1qPortGvrpStatusOid);
		Label label;
		Group group = new Group(shell, SWT.NONE);
		group.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));
		group.setLayout(groupLayout);
		group.setText("GVRP");			
		label = new Label(group, SWT.NONE);
		label.setText("Enable GVRP");
		final Button dot1qGvrpStatusBt = new Button(group, SWT.CHECK);
		dot1qGvrpStatusBt.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 1, 1));
		dot1qGvrpStatusBt.setData("OID", dot1qGvrpStatusOid);
		// The box is checked only when the cached value is exactly "1". A missing key falls back
		// to "-", so the box stays unchecked.
		dot1qGvrpStatusBt.setSelection(device.getDeviceHashMapDataSNMP().getOrDefault(dot1qGvrpStatusOid, "-").equals("1"));		
		label = new Label(group, SWT.SEPARATOR | SWT.HORIZONTAL);	
		label.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));
		
		// Port config.
		// Rows.
		label = new Label(group, SWT.NONE);
		label.setText("Port");
		
		label = new Label(group, SWT.NONE);
		label.setText("Setting");
		// Add only Ethernet ports with an interface index from 5 to 28.
		ArrayList<Button> dot1qPortGvrpStatusBtList = new ArrayList<Button>();
		for (final int idx : gvrpIfIdxs) {
			// Indexes outside 5..28 are skipped, so rows follow the table indexes within this
			// range only.
			if (idx < 5 || idx > 28) {
				continue;
			}
			String portIfTypeVal = device.getDeviceHashMapDataSNMP().getOrDefault(portIfTypeOid+idx, "-");
			String portIfOperStatusVal = device.getDeviceHashMapDataSNMP().getOrDefault(portIfOperStatusOid+idx, "-");
			// Interface type 6 is ethernetCsmacd in IF-MIB, so non-Ethernet interfaces get no row.
			// The label shows the interface name, or "-" if it is not cached.
			if (portIfTypeVal.equals("6")) {
				label = new Label(group, SWT.NONE);
				label.setText(device.getDeviceHashMapDataSNMP().getOrDefault(portIdOid+idx, "-"));
				Button dot1qPortGvrpStatusBt = new Button(group, SWT.CHECK);
				dot1qPortGvrpStatusBt.setData("OID", dot1qPortGvrpStatusOid+idx);
				dot1qPortGvrpStatusBt.setSelection(gvrpIfIdxs.contains(idx) && device.getDeviceHashMapDataSNMP().getOrDefault(dot1qPortGvrpStatusOid+idx, "-").equals("1"));		
				dot1qPortGvrpStatusBt.setEnabled(gvrpIfIdxs.contains(idx));
				// The Apply handler reads this list, so every port checkbox must be added here to
				// be written back.
				dot1qPortGvrpStatusBtList.add(dot1qPortGvrpStatusBt);
			}
		}
			
		
		// Horizontal line.
		label = new Label(shell, SWT.SEPARATOR | SWT.HORIZONTAL);	
		label.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));
				
		// Buttons.
		GridLayout buttonCmpLayout = new GridLayout(2, false);
		buttonCmpLayout.marginWidth = 0;
		buttonCmpLayout.marginTop = 0;
		buttonCmpLayout.marginRight = 0;
		buttonCmpLayout.marginLeft = 0;
		buttonCmpLayout.marginHeight = 0;
		buttonCmpLayout.marginBottom = 0;
		Composite buttonComposite = new Composite(shell, SWT.NONE);
		buttonComposite.setLayoutData(new GridData(GridData.END, GridData.END, false, false, 2, 1));
		buttonComposite.setLayout(buttonCmpLayout);
		
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
	
		// Apply button.
		Button btApply = new Button(buttonComposite,SWT.PUSH);
		btApply.setText(applicationLogic.bundle.getString("global.buttonApply"));
		btApply.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));		
		btApply.addSelectionListener(new SelectionAdapter() { 
			public void widgetSelected(SelectionEvent e) {				
				final HashMap<String, String> dataDot1qGvrpStatus = new HashMap<String, String>();
				// A checked box gives "i1" and an unchecked one gives "i2". After a successful
				// set, the cache stores the value without the leading "i", for example "2".
				dataDot1qGvrpStatus.put(dot1qGvrpStatusBt.getData("OID").toString(), "i"+(dot1qGvrpStatusBt.getSelection() ? "1" : "2"));
				final HashMap<String, String> dataDot1qPortGvrpStatus = new HashMap<String, String>();
				for (Button btQPortGvrpStatus: dot1qPortGvrpStatusBtList) {
					// Only enabled port buttons are written, so a disabled row sends nothing.
					if (btQPortGvrpStatus.isEnabled()) {
						dataDot1qPortGvrpStatus.put(btQPortGvrpStatus.getData("OID").toString(), "i"+(btQPortGvrpStatus.getSelection() ? "1" : "2"));
					}
				}

				
				// Store changed settings to device.
				new Thread(new Runnable() {
					// SNMP sets run off the UI thread so the dialog can close at once. Any widget
					// or event work is passed back through syncExec.
					public void run() {
						// syncExec is skipped when the display is already disposed, because SWT
						// would otherwise throw.
						if (!GuiDisplay.getDisplayInstance().isDisposed()) {
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								public void run() {
									EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(),
											device,
											7, applicationLogic.bundle.getString("msg.txt26_1")+" [Multicast]", false);
								}
							});
						}
						
						DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);				
						// The global GVRP status is sent on its own, before any port setting.
						boolean test = sender.setSELVEVIODeviceData(dataDot1qGvrpStatus,device.getSnmpVersionNo());						
						if (test) {
							Iterator<String> oids = dataDot1qGvrpStatus.keySet().iterator();
							while (oids.hasNext()) {
								String oid = oids.next();
								// Only OIDs already in the cache are updated. A key that was never
								// cached is not added.
								if (device.getDeviceHashMapDataSNMP().containsKey(oid)) {
									device.getDeviceHashMapDataSNMP().put(oid, dataDot1qGvrpStatus.get(oid).substring(1));
								}
							}
						}
						
						// If the global set failed, the port set is skipped and test stays false,
						// so the failure path runs below.
						if (test) {
							test = sender.setSELVEVIODeviceData(dataDot1qPortGvrpStatus,device.getSnmpVersionNo());							
						}
						if (test) {
							Iterator<String> oids = dataDot1qPortGvrpStatus.keySet().iterator();
							while (oids.hasNext()) {
								String oid = oids.next();
								if (device.getDeviceHashMapDataSNMP().containsKey(oid)) {
									device.getDeviceHashMapDataSNMP().put(oid, dataDot1qPortGvrpStatus.get(oid).substring(1));
								}
							}
						}
						
						// A final copy is needed because the anonymous Runnable can only capture
						// effectively final locals.
						final boolean testFin = test;
						
						if (!GuiDisplay.getDisplayInstance().isDisposed()) {
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								public void run() {
									// A success logs one device event. A failure logs a different
									// event and also opens an error box on the active shell.
									if (testFin) {
										EventManager.getEventManager().deviceEvent(device,
												8, applicationLogic.bundle.getString("msg.txt37")+ " "+ applicationLogic.bundle.getString("msg.txt40")+" [Multicast]", false);
									}
									else {
										EventManager.getEventManager().deviceEvent(device,
												9, applicationLogic.bundle.getString("msg.txt37")+ " "+ applicationLogic.bundle.getString("msg.txt41")+" [Multicast]", false);
										MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK,
												"Multicast "+device.getDeviceAddress(),
												"Changes not applied");
									}
								}
							});						
						}
					}
				}).start();
				
				// The shell is closed right after the thread starts. The thread uses only the two
				// maps built above and never reads the disposed checkboxes.
				shell.close();
			}
		});
		
		gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		
		// Close button.
		Button btClose = new Button(buttonComposite,SWT.PUSH);
		btClose.setText(applicationLogic.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));		
		btClose.addSelectionListener(new SelectionAdapter() { 
			public void widgetSelected(SelectionEvent e) {			
				shell.close();			
			}
		});
		
		// Open.
		shell.setLayout(shellLayout);
	    // pack sizes the dialog to its rows, so the height grows with the number of Ethernet ports
	    // shown.
	    shell.pack();     	    	 
	    shell.open();	            
	    	    
	    // Both Apply and Close end this loop by closing the shell. The loop dispatches events on
	    // the shared display and sleeps when none are queued.
	    while (!shell.isDisposed ()) {    
	      if (!GuiDisplay.getDisplayInstance().readAndDispatch ()) {
	    	  GuiDisplay.getDisplayInstance().sleep ();
	      }
	    }
	}
}
