/*
 * Shows a modal dialog for one switch device with an IGMP snooping checkbox and a three-entry
 * query combo, both preset from the device's cached SNMP values under igmpStatus.0 and
 * igmpQuery.0. Apply builds two SNMP set entries whose OIDs depend on the device type, closes the
 * dialog and sends them on a background thread, which posts events to the display thread before
 * and after the set. On success the cache is updated, so the dialog reopens with the new values.
 * The call blocks in its own event loop until the dialog is disposed.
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
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Holds no state; each call to displayExpertSwitchWindow builds a fresh dialog.
 */
public class SwitchExpertWindowIgmpSettings {

	public SwitchExpertWindowIgmpSettings() {
	}

	
	/**
	 * Anzeige Window zur Adminstration vom Switch
	 * 
	 */
	public void displayExpertSwitchWindow(Shell parentShell, final DeviceObject device) {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

		// APPLICATION_MODAL blocks input to the application's other windows while the dialog is
		// open; sh is final so the button listeners can close it.
		final Shell sh = new Shell(parentShell, SWT.CLOSE | SWT.APPLICATION_MODAL|SWT.TITLE|SWT.BORDER);
		sh.setText("IGMP - "+device.getDeviceAddress());
		
		//Mitte des MAIN Fenster bestimmen
		sh.setLocation(
				parentShell.getLocation().x+(parentShell.getSize().x/2)-100,
				parentShell.getLocation().y + 20);
		sh.setImage(parentShell.getImage());
		GridLayout shGl = new GridLayout();
		shGl.numColumns = 1;
		shGl.makeColumnsEqualWidth = true;
		shGl.marginHeight = 5;
		shGl.marginWidth = 5;
		GridData shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = SWT.FILL;
		// -------------
		
		// Gruppen
		Group grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(shGd);
		GridLayout grpGl = new GridLayout();
		// Two columns pair each label with its control, so labels and controls must be created in
		// alternating order.
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		GridData grpGd = new GridData();
		
		Label l = new Label(grp, SWT.NONE);
		l.setText("IGMP Snooping");
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.horizontalAlignment = SWT.BEGINNING;
		final Button btSnooping = new Button(grp, SWT.CHECK);
		btSnooping.setLayoutData(grpGd);
		// Checked only when the cached value is exactly "1"; a missing map, a missing key or any
		// other value leaves it unchecked.
		if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().containsKey("igmpStatus.0")) {
			if(device.getDeviceHashMapDataSNMP().get("igmpStatus.0").equals("1")) 
				btSnooping.setSelection(true);
		}
		
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText("IGMP Query");
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.horizontalAlignment = SWT.BEGINNING;
		final Combo cbQuery = new Combo(grp, SWT.BORDER|SWT.READ_ONLY);
		cbQuery.add(al.bundle.getString("info.txt488"));
		cbQuery.add(al.bundle.getString("info.txt424"));
		cbQuery.add(al.bundle.getString("info.txt425"));
		cbQuery.setLayoutData(grpGd);
		if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().containsKey("igmpQuery.0")) {
			try {
				// The device value is one-based and the combo index zero-based, so a cached "2"
				// selects index 1. A non-numeric value falls back to index 0, and without the key
				// nothing is selected.
				int x = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("igmpQuery.0"));
				cbQuery.select(x-1);	// choose
			}catch(Exception ex) {
				cbQuery.select(0);
			}
		}
		
		grp.setLayout(grpGl);
		// -------------
		
		// -------------
		shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = SWT.FILL;
		// Gruppen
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
		grpGd.horizontalAlignment = SWT.FILL;
		final Button btApp = new Button(grp, SWT.PUSH);
		btApp.setText(al.bundle.getString("global.buttonApply"));
		btApp.setLayoutData(grpGd);
		btApp.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent arg0) {
				// One-element arrays act as final holders so the anonymous thread can read values
				// chosen here; device types not listed below keep the defaults "1" and "17".
				final String[] devId= {"1"};	// for SNMP-Request (Positioning in OID)
				final String[] devType= {"17"};	// for SNMP-Request (Positioning in OID)
				if(device.getDeviceType()==DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX) {
					devId[0] = "1";
				}else if(device.getDeviceType()==DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD) {
					devId[0] = "64";
					devType[0] = "303";
				}
				else if(device.getDeviceType()==DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX) {
					devId[0] = "3";
				}else if(device.getDeviceType()==DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX) {
					devId[0] = "2";
				}
				
				final HashMap<String, String> data = new HashMap<String, String>();
				// Each value carries the type prefix "i": snooping on writes "i1" and off writes
				// "i2". For the OLD 8TX type the key reads .1.3.6.1.4.1.3181.303.1.64.3.5.1.0.
				data.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.5.1.0", "i"+(btSnooping.getSelection()?1:2));
				// Reverses the mapping used when loading, so combo index 1 is written as "i2".
				data.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.5.2.0", "i"+(cbQuery.getSelectionIndex()+1));
				
				// Multiple Calls mit Thread
				new Thread(new Runnable() {
					// The SNMP set runs off the UI thread so the windows stay responsive, while
					// the event calls are run on the display thread through syncExec.
					public void run() {
						// Skipped when the display is already disposed, so nothing is posted to
						// it.
						if(!GuiDisplay.getDisplayInstance().isDisposed())
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								public void run() {
									EventManager.getEventManager().userDeviceEvent(
											EventManager.getCurrentUserName(),
											device, 7, 
											al.bundle.getString("msg.txt36")+" [IGMP]", false);
								}
							});
						
						DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
						boolean test = sender.setSELVEVIODeviceData(data, 1);
						// The cache is changed only after a successful set; substring(1) drops the
						// "i" prefix so the stored "1" or "2" matches what the dialog reads when
						// it is built.
						if(test) {
							// store the values just written in the local copy (without type prefix)
							if(data.containsKey(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.5.1.0"))	// Stage 1
								device.getDeviceHashMapDataSNMP().put("igmpStatus.0", data.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.5.1.0").substring(1));
							if(data.containsKey(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.5.2.0"))	// Stage 2
								device.getDeviceHashMapDataSNMP().put("igmpQuery.0", data.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.5.2.0").substring(1));
						}
						// Final copy of the result for the inner Runnable; success and failure are
						// reported with different event codes and messages.
						final boolean testFin = test;
						if(!GuiDisplay.getDisplayInstance().isDisposed())
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								public void run() {
									if(testFin) EventManager.getEventManager().deviceEvent(device,
											8, al.bundle.getString("msg.txt37")+" " + al.bundle.getString("msg.txt40")+" [IGMP]", false);
									else EventManager.getEventManager().deviceEvent(device,
											9, al.bundle.getString("msg.txt37")+" " + al.bundle.getString("msg.txt41")+" [IGMP]", false);
								}
							});
						
					}
				}).start();
				
				// Closes right after starting the thread without waiting for the result; the
				// widget values were already copied into data, so the thread does not touch the
				// disposed widgets.
				sh.close();
			}
		});

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		final Button btClose = new Button(grp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(grpGd);
		btClose.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent arg0) {
				sh.close();
			}
		});
		
		
		sh.setLayout(shGl);

		// pack sizes the shell to its contents before it is shown.
		sh.pack();
		sh.open();

		// This local event loop keeps the method from returning until the dialog is closed by
		// either button or the title-bar close.
		while (!sh.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch())
				GuiDisplay.getDisplayInstance().sleep();
		}
	}

}
