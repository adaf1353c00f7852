/*
 * Shows a modal dialog for one device's uplinks with a "status trap" checkbox and a "detect trap"
 * checkbox per uplink slot, pre-set from the device's cached SNMP values. Apply turns every
 * checkbox into an SNMP set value and sends the whole map from a background thread. On success it
 * writes the same values back into the device cache, and it reports the outcome through
 * EventManager on the UI thread. The dialog closes as soon as the thread starts, without waiting
 * for the set to finish.
 */
package com.selvevio.device.gbeTdmMux;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class TdmMuxUplinkSettingsWindow {

	 public void displayTdmMuxUplinkWindow(final Shell parentShell, final DeviceObject device){
		
		 final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		 final Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		 sh.setText(al.bundle.getString("info.txt297")+" - "+device.getDeviceAddress());
		 // Places the dialog 100 px left of the parent's horizontal midpoint and 20 px below its
		 // top; e.g. parent x=300, width 800 gives x=300+400-100=600.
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
			 grpGl.numColumns = 3; 
			 grpGl.makeColumnsEqualWidth = true;
			 grpGl.marginHeight = 5;
			 grpGl.marginWidth = 5;
			 grpGl.horizontalSpacing = 10;
		grp.setLayout(grpGl);
		
		// The slot count defaults to 2 when the cache has no gtdmNumUplinkSlots.0 entry or its
		// value is not an integer; a count of 0 builds no rows and Apply then sends an empty map.
		int numInterfaces = 2;
		try{
			if(device.getDeviceHashMapDataSNMP().containsKey("gtdmNumUplinkSlots.0")){
				numInterfaces = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("gtdmNumUplinkSlots.0"));  
			}
		}catch(NumberFormatException e){
			numInterfaces = 2; 
		}
		
		// Copied into a final local so the anonymous Apply listener and its thread can read it.
		final int numInterfacesFin = numInterfaces;
		
		final Button btStatusTrapTab[] = new Button[numInterfaces];
		final Button btDetectTrapTab[] = new Button[numInterfaces];
		
		String[] label = new String[3];
			label[0] = "No."; 
			label[1] = al.bundle.getString("info.txt272"); 
			label[2] = al.bundle.getString("info.txt268"); 
			
		GridData grpGd = null;
		Label l  = null;
		// Header row: one label per column of the three-column group, so the label count must
		// match grpGl.numColumns.
		for(int i = 0; i<label.length; i++){
			grpGd = new GridData();
			 l = new Label(grp, SWT.NONE);
			 l.setText(label[i]);
			l.setLayoutData(grpGd);
		}
		grpGd = new GridData();
			grpGd.horizontalSpan = 3;
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL; 
		 l = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
		 	l.setLayoutData(grpGd);
					// Each pass adds exactly three cells (number, status box, detect box) to fill
					// one grid row; slot i uses array index i-1 and cache key suffix i.
					for(int i = 1; i <= numInterfaces; i++){
							grpGd = new GridData();
							 l = new Label(grp, SWT.NONE);
							 l.setText(""+i);
							l.setLayoutData(grpGd);
						grpGd = new GridData();
							grpGd.grabExcessHorizontalSpace = true;
							grpGd.horizontalAlignment = GridData.CENTER; 
						btStatusTrapTab[i-1] = new Button(grp, SWT.CHECK);
							btStatusTrapTab[i-1].setLayoutData(grpGd);
							// A missing key leaves the checkbox at its unselected default; any
							// stored value other than "1" also shows as unchecked.
							if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("uplStatusTrap."+i)){
								if(device.getDeviceHashMapDataSNMP().get("uplStatusTrap."+i).equals("1")){
									btStatusTrapTab[i-1].setSelection(true); 
								}else{
									btStatusTrapTab[i-1].setSelection(false);
								}
							}
						grpGd = new GridData();
							grpGd.grabExcessHorizontalSpace = true;
							grpGd.horizontalAlignment = GridData.CENTER; 
						btDetectTrapTab[i-1] = new Button(grp, SWT.CHECK);
							btDetectTrapTab[i-1].setLayoutData(grpGd);
							if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("uplDetectTrap."+i)){
								if(device.getDeviceHashMapDataSNMP().get("uplDetectTrap."+i).equals("1")){
									btDetectTrapTab[i-1].setSelection(true); 
								}else{
									btDetectTrapTab[i-1].setSelection(false);
								}
							}
					}
		// Second group holds the Apply and Close buttons side by side in two equal columns.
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
			btApp.addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(final SelectionEvent e){
					final HashMap<String, String> data = new HashMap<String, String>();
						// Every slot gets both OIDs, so the full checkbox state is sent, not just
						// the changed boxes; column .12 carries the status-trap boxes and .13 the
						// detect-trap boxes, with the slot number as the final suffix.
						for(int i = 0; i < numInterfacesFin; i++){
							if(btStatusTrapTab[i].getSelection()){
								data.put(".1.3.6.1.4.1.3181.8.2.4.3.1.12."+(i+1), "i1");
							}else{
								data.put(".1.3.6.1.4.1.3181.8.2.4.3.1.12."+(i+1), "i2");
							}
							if(btDetectTrapTab[i].getSelection()){
								data.put(".1.3.6.1.4.1.3181.8.2.4.3.1.13."+(i+1), "i1");
							}else{
								data.put(".1.3.6.1.4.1.3181.8.2.4.3.1.13."+(i+1), "i2");
							}
						}
						// The SNMP set runs off the UI thread so the dialog doesn't block;
						// syncExec is needed to post events back on the UI thread.
						new Thread(new Runnable(){
							public void run(){
							GuiDisplay.getDisplayInstance().syncExec(new Runnable(){
								public void run(){
									EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36")+"["+al.bundle.getString("info.txt300")+"]", false);
								}
							});
							
							final DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
							final boolean test = sender.setSELVEVIODeviceData(data, 1);
							// The cache is updated only after a successful set; substring(1)
							// strips the leading character, so "i1" becomes "1", which is the
							// value the checkboxes treat as checked when the dialog is next
							// opened.
							if(test == true){ 
								for(int i = 1; i <= numInterfacesFin; i++){
									if(data.containsKey(".1.3.6.1.4.1.3181.8.2.4.3.1.12."+i))
										device.getDeviceHashMapDataSNMP().put("uplStatusTrap."+i, data.get(".1.3.6.1.4.1.3181.8.2.4.3.1.12."+i).substring(1));
									if(data.containsKey(".1.3.6.1.4.1.3181.8.2.4.3.1.13."+i))
										device.getDeviceHashMapDataSNMP().put("uplDetectTrap."+i, data.get(".1.3.6.1.4.1.3181.8.2.4.3.1.13."+i).substring(1));
								}
							}
							final boolean testFin = test;
							GuiDisplay.getDisplayInstance().syncExec(new Runnable(){
								public void run(){
								if(testFin){
									EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+"["+al.bundle.getString("info.txt300")+"]", false);
								}else{
									EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+"["+al.bundle.getString("info.txt300")+"]", false);
								}
								}
							});
							}
						}).start();
						// Runs right after start(), so the dialog is disposed while the set may
						// still be running; the thread only uses the device and the prepared map,
						// not any widget.
						sh.close();
				}
			});
		grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL; 
		final Button btClose = new Button(grp, SWT.PUSH);
			btClose.setText(al.bundle.getString("global.buttonClose"));
			btClose.setLayoutData(grpGd);
			btClose.addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(SelectionEvent e){ 
					sh.close();
				}
			});
			
		sh.setLayout(shGl);
		sh.pack();
		sh.open();
		// Standard SWT modal loop: the caller stays in this method until the dialog is disposed by
		// Apply, Close or the title bar.
		while(!sh.isDisposed()){
			if(!GuiDisplay.getDisplayInstance().readAndDispatch()){
				GuiDisplay.getDisplayInstance().sleep();
			}
		}
	}
}
