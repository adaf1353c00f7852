/*
 * Builds and runs a modal SWT dialog for viewing and editing the VLAN table of ports 1 to 8 and
 * the per-port VLAN rules of one device. It takes its starting values from the device's cached
 * SNMP map and writes changes through DeviceGetSetDataSNMP. The single method lays out three
 * groups: a scrollable VLAN list with apply and delete buttons on each row, an add-VLAN row, and a
 * per-port rule table, followed by a close button. The apply, delete and add handlers read their
 * widgets on the UI thread and, once input is accepted, start a worker thread. That thread logs a
 * user event, performs the SNMP set, updates the cached map on success and reports the result
 * through EventManager inside syncExec. The method runs its own event loop and returns only after
 * the dialog is disposed.
 */
package com.selvevio.device.desktopSwitch_MS453522M;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.log.NmpLogManager;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Declares no fields. All state lives in locals of displayVlanSettingsWindow and in the values its
 * anonymous listeners capture, so each call builds a separate window whose rows, checkboxes and
 * buttons belong only to that window.
 */
public class SwitchDeskVlanSettingsWindow {

	
	/**
	 * This method is used to display the VLAN settings window
	 * 
	 * @param shell parent shell
	 * @param device
	 */
	public void displayVlanSettingsWindow(Shell shell, final DeviceObject device) {
		
		// The application singleton is used here only for its resource bundle, which supplies the
		// localized labels, button captions and event message fragments used throughout the
		// dialog.
		final ApplicationLogic appLogic = ApplicationLogic.getApplicationLogicInstance();
		
		// Snapshot reference to the cached SNMP map taken when the window opens. Initial widget
		// values are read from it, and some failure paths later restore old values from it rather
		// than from the map the device holds at that moment.
		final HashMap<String, String> deviceData;
		//get the device information
		deviceData = device.getDeviceHashMapDataSNMP();
		
		//get this shell and create the GUI
		final Shell tempshell = shell;
		// APPLICATION_MODAL blocks input to the other application windows while this dialog is
		// open. Together with the event loop at the end, this makes the call behave like a
		// blocking dialog for the caller.
		final Shell vlanShell = new Shell(tempshell, 
				  SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		vlanShell.setText("VLAN - " + device.getDeviceAddress());		
		// Centres the dialog roughly on the parent horizontally and places it just below the
		// parent's top edge. For example, with the parent at (200, 100) and a width of 800, the
		// dialog is placed at x = 200 + 400 - 100 = 500 and y = 120.
		vlanShell.setLocation((tempshell.getLocation().x + tempshell.getSize().x / 2) - 100, tempshell.getLocation().y + 20);
		vlanShell.setImage(tempshell.getImage());		
		// This layout is only attached to vlanShell at the very end, just before pack. Every group
		// added to the shell therefore stacks in this single column.
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.makeColumnsEqualWidth = true;
		layout.marginHeight = 5;
		layout.marginWidth = 5;
		
		// The same gridData variable is reassigned before each widget. A fresh GridData must be
		// created every time, because SWT layout data objects must not be shared between controls.
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
	    gridData.horizontalAlignment = SWT.FILL;
	    
	    //group holding the scrollable VLAN table
	    Group grpVlanInfo = new Group(vlanShell, SWT.NONE);
	    // The group's caption comes from the bundle. The group holds the scrollable VLAN list, a
	    // separator and the add-VLAN row, stacked vertically by the RowLayout below.
	    grpVlanInfo.setText(appLogic.bundle.getString("info.txt1112"));
	    grpVlanInfo.setLayoutData(gridData);
	    
	    //set layout
	    RowLayout rowLayout = new RowLayout(); 
	    rowLayout.type = SWT.VERTICAL;
	    rowLayout.fill = true;
	    rowLayout.justify = true;
	    grpVlanInfo.setLayout(rowLayout); 
		
		RowData containerRowData = new RowData();
		// A fixed 200-pixel height turns the VLAN list into a viewport. Rows beyond that height
		// are reached with the vertical scrollbar, not by growing the dialog.
		containerRowData.height = 200;
		
		// Only vertical scrolling is enabled. Because expand mode is never switched on, the
		// content composite must have its size set explicitly; see the computeSize calls after
		// rows are built, added or deleted.
		final ScrolledComposite container = new ScrolledComposite(grpVlanInfo, SWT.V_SCROLL);
		container.setLayoutData(containerRowData);
		
		final Composite tableComposite = new Composite(container, SWT.NONE);
		GridLayout tableLayout = new GridLayout();
		tableLayout.marginHeight = 5;
		tableLayout.marginWidth = 5;
		tableLayout.makeColumnsEqualWidth = false;
		// Five columns: name, VID, port checkboxes, apply and delete. Each VLAN row adds exactly
		// five cells, and delete disposes exactly those five, so the rows that remain stay aligned
		// in the grid.
		tableLayout.numColumns = 5;
		tableComposite.setLayout(tableLayout);
	      
	    // Two empty headers sit above the apply and delete button columns, so the header row also
	    // fills exactly five cells.
	    String[] headers = {appLogic.bundle.getString("info.txt243"), "VID", appLogic.bundle.getString("info.txt200"), "", ""};
		for (String headerText : headers) {	   
			gridData = new GridData();
		    Label titleLabel = new Label(tableComposite, SWT.NONE);
		    titleLabel.setText(headerText);
		    titleLabel.setLayoutData(gridData);
		}
		
		
		//add separator
		gridData = new GridData();
	    gridData.grabExcessHorizontalSpace = true;
	    gridData.horizontalAlignment = SWT.FILL;
	    // Spanning all five columns makes the separator occupy a whole grid row. It does not shift
	    // the VLAN cells that follow.
	    gridData.horizontalSpan = 5;
	    Label separatorLabel = new Label (tableComposite, SWT.SEPARATOR | SWT.HORIZONTAL);
	    separatorLabel.setLayoutData(gridData);
	    
		
	    //get existing static untagged ports
		String existingStaticUntaggedPorts = null;

	    
	    // OID prefixes for the VLAN name and member-mask columns. Each key in the cached map is
	    // the prefix followed by the VID, so VLAN 10's name lives under vlanNameOID + "10".
	    String vlanNameOID = ".1.3.6.1.2.1.17.7.1.4.3.1.1.";
	    String staticVlanMask = ".1.3.6.1.2.1.17.7.1.4.3.1.2.";

	    //loop through all VLANs in the switch
	    for (int i = 1; i <= 4094; i++) {

	    	// The loop variable keeps changing, so the listeners created in this iteration capture
	    	// this copy. Each row's apply and delete handlers then address the VID of their own
	    	// row.
	    	final int finalI = i;
	    	
	    	//if the VLAN exists, display information
	    	if (deviceData!=null && deviceData.containsKey(vlanNameOID + i ) && 
	    						deviceData.containsKey(staticVlanMask + i ) ) {
	    		
	    		//remember static untagged ports of the first VLAN
	    		if (existingStaticUntaggedPorts == null) {
	   	    		// Only the untagged mask of the lowest VID that has both a name and a member
	   	    		// mask is kept. If that VLAN has no mask under the ".4." column, the variable
	   	    		// stays null and the next VLAN is tried. The kept value later drives the Mode
	   	    		// combo of every port.
	   	    		existingStaticUntaggedPorts = deviceData.containsKey(".1.3.6.1.2.1.17.7.1.4.3.1.4."+i) ? 
	   	    				deviceData.get(".1.3.6.1.2.1.17.7.1.4.3.1.4."+i) : null;
	   	    	}
	    		
	    		// The name field is editable. Its text is sent with the row's apply button and
	    		// restored from the snapshot map if that write fails.
	    		gridData = new GridData();
		    	gridData.widthHint = 100;
		    	final Text txtName = new Text(tableComposite, SWT.BORDER);
		    	txtName.setText(deviceData.get(vlanNameOID+i));
		    	txtName.setLayoutData(gridData);
		    	
		    	gridData = new GridData();
		    	gridData.widthHint = 50;
		    	// The VID field is disabled because the VID identifies the row. The apply and
		    	// delete handlers read it only to put it into event messages.
		    	final Text txtVid = new Text(tableComposite, SWT.BORDER);
		    	txtVid.setEnabled(false);
		    	txtVid.setText(""+i);
		    	txtVid.setLayoutData(gridData);
		    		    	
		    	gridData = new GridData();
	            // Holds the eight port checkboxes, labelled 1 to 8. Button index x corresponds to
	            // port x+1 and to bit x of the first byte of the member mask.
	            final Composite c = new Composite(tableComposite, SWT.NONE);
	            c.setLayout( new RowLayout(SWT.HORIZONTAL));

	            final Button portMemberCheckButton[] = new Button[8];
	            
	            for (int x=0 ; x<8 ; x++)
	            {
	                final RowData editorRd = new RowData();
	                portMemberCheckButton[x] = new Button (c, SWT.CHECK);
	                portMemberCheckButton[x].setText("" + (x+1));
	                portMemberCheckButton[x].setLayoutData(editorRd);
	            }
	            // Packing the checkbox composite before it gets its layout data gives it its
	            // preferred size. That size becomes the width of the third grid column.
	            c.pack();
		    	c.setLayoutData(gridData);
		    	
		    	
		    	//add port members
		    	 String portMembers = deviceData.get(staticVlanMask+i);
		    	 if (portMembers!=null) {
		    		 
		    		 // The cached mask is expected as four colon-separated hex groups. If any
		    		 // other count appears, no checkbox is pre-selected. Only the first group is
		    		 // read, because only ports 1 to 8 are shown.
		    		 String[] members = portMembers.split(":");
		    		 if (members.length==4) {
		    			 try {
							// Example: "05:00:00:00" gives members[0] = "05", which parses to 5
							// and has the binary form "101". A non-hex group throws, and the empty
							// catch leaves that row's checkboxes clear.
							String data = Integer.toBinaryString(Integer.parseInt(members[0], 16));
							for (int x=1 ; x<(1+data.length()) ; x++)
							 {
							 
								 // Walks the binary string from its last character, so the least
								 // significant bit maps to button 0. For "101", x=1 reads index 2
								 // ('1', port 1), x=2 reads index 1 ('0') and x=3 reads index 0
								 // ('1', port 3).
								 if (data.charAt(data.length()-1 - (x-1)) == '1')
									 portMemberCheckButton[x-1].setSelection(true);
							 }
							
							
						} catch (Exception e) {
						}
		    			
		    		 }
		    		 
		    		 
		    	 }
		    	 
		    	

	            gridData = new GridData();
	            // Sends the row's current name and checkbox mask for this VID. No validation is
	            // applied, because the VID is fixed and the name is sent as typed.
	            final Button btApply = new Button(tableComposite, SWT.PUSH);
		    	btApply.setText(appLogic.bundle.getString("global.buttonApply"));
		    	btApply.addSelectionListener(new SelectionAdapter() {
		    		@Override
				    public void widgetSelected(SelectionEvent e) {

		    			// Values are read here on the UI thread. Widgets may only be touched on
		    			// that thread, and the worker below uses these strings instead of the
		    			// widgets.
		    			String vlanAlias = txtName.getText();
		    			String vlanId = txtVid.getText();
		    			
		    			HashMap<String, String> data = new HashMap<String, String>();
	    		    	// The value carries a one-letter prefix ahead of the name. That string is
	    		    	// what goes to setSELVEVIODeviceData, while the cache update below stores
	    		    	// the name without the prefix.
	    		    	data.put(".1.3.6.1.2.1.17.7.1.4.3.1.1."+finalI, "s"+vlanAlias);
	    		        
	    		        // Rebuilds the first mask byte from the checkboxes. Bit i is set when port
	    		        // i+1 is ticked, so ports 1 and 3 give 1 | 4 = 5.
	    		        int x = 0;
	    		        
	    		        //get port members
	    				try {
							for (int i = 0 ; i<8 ; i++)
							{
							   if (portMemberCheckButton[i].getSelection()) {
							       // Math.pow returns a double, so the result is cast back to int.
							       // For i up to 7 the values 1 to 128 are exact.
							       x |= (int) Math.pow(2,i);
							   }
							}
	    				} catch (Exception ex) {
							NmpLogManager.getLogManager().debugLog(ex);
						}
	    				
	    		        // toHexString does not pad. A mask of 5 becomes "5", so the value sent is
	    		        // "h5:00:00:00", while ports 5 to 8 give values such as "f0". The three
	    		        // trailing groups are always zero, because only eight ports exist here.
	    		        String xx1 = Integer.toHexString(x);
	    		        data.put(".1.3.6.1.2.1.17.7.1.4.3.1.2."+finalI, "h"+xx1+":00:00:00");
	    		        
	    		        // The same mask is kept without the leading letter, in the same shape the
	    		        // cache holds and the row parser above reads.
	    		        final String newPortMembers = xx1+":00:00:00";

	    		        // The SNMP set runs on a new thread, so the dialog keeps processing events
	    		        // while the device answers. Every widget access from this thread goes
	    		        // through syncExec.
	    		        new Thread(new Runnable(){

	    		        	public void run()
	    					{				   

	    						// syncExec must not be called on a disposed display. This guard
	    						// skips the user-event log after the application has shut its
	    						// display, but the SNMP write still proceeds.
	    						if (!GuiDisplay.getDisplayInstance().isDisposed()) {
					    			GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {
									    	
											// Logs who asked for the change before the write is
											// attempted. The outcome is logged separately after
											// the set returns, so both entries appear even when
											// the write fails.
											EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, appLogic.bundle.getString("msg.txt36") + " [" + appLogic.bundle.getString("main.menu.edit") + " - VLAN: VID" + vlanId + "]", false);
									    
										}
					    			});
					    		}
	    						
	    						// A new sender is created for each click, bound to this device.
	    						// The boolean result of the set decides both the cache update and
	    						// which outcome message is logged.
	    						DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
	    		        		boolean test = sender.setSELVEVIODeviceData(data, 1);		    		   
	    		        		final boolean testFin = test;
	    		        		
	    		        		if (test) {//if update ok, update device data
	    		        			if (device.getDeviceHashMapDataSNMP() != null ) {
	    		        				// The cache is updated only after a successful set, so the
	    		        				// map keeps mirroring what the device accepted. Later rule
	    		        				// reads and the add-VLAN duplicate check depend on this
	    		        				// map.
	    		        				device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.7.1.4.3.1.1."+finalI, vlanAlias);
	    		        				device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.7.1.4.3.1.2."+finalI, newPortMembers);
	    		        			}
	    		        			
	    		        		}
	                   //report result
	                   if (!GuiDisplay.getDisplayInstance().isDisposed()) {
		    			// The outcome is logged on the UI thread. syncExec blocks this worker
		    			// until the UI has run it, which keeps testFin and the widget checks in
		    			// order.
		    			GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
							public void run() {
						    	//update event manager
			        			if (testFin) {
			        				EventManager.getEventManager().deviceEvent(device, 8, appLogic.bundle.getString("msg.txt37") + " " + 
			     	                		appLogic.bundle.getString("msg.txt40") + " [" + appLogic.bundle.getString("main.menu.edit") + " - VLAN: VID" + vlanId + "]", false);//success 
			        				
			        				// The dialog may have been closed while the set was in flight.
			        				// Checking vlanShell before touching txtName avoids calling
			        				// setText on a disposed widget.
			        				if (vlanShell!=null && !vlanShell.isDisposed()) {
			        					
			        					//set text, alias has been changed
			        					txtName.setText(vlanAlias);
			        					
			        				}
			        				
			        			} else {
			        				// On failure, the name field is reset to the name read when
			        				// the window opened. The checkbox state is left as the user
			        				// set it.
			        				EventManager.getEventManager().deviceEvent(device, 9, appLogic.bundle.getString("msg.txt37") + " " + 
			     	                		appLogic.bundle.getString("msg.txt41") + " [" + appLogic.bundle.getString("main.menu.edit") + " - VLAN: VID" + vlanId + "]", false);//error
			        				if (vlanShell!=null && !vlanShell.isDisposed()) {
			        					
			        					//restore previous alias
			        					txtName.setText(deviceData.get(vlanNameOID+finalI));
			        					
			        				}
			        			}
						    	
							}
		    			});
		    		}
	                   
	    				}
	    			
	    		        }).start();
		    		    		    	
		    	}
	    	    });
		    	// The layout data is attached after the listener. Since gridData was just
		    	// recreated, the apply cell is laid out with default alignment.
		    	btApply.setLayoutData(gridData);
		    	
		    	
		    	gridData = new GridData();
	            // Deletes this VLAN on the device. On success, it removes the row's five cells and
	            // the VLAN's cache entries.
	            final Button btDelete = new Button(tableComposite, SWT.PUSH);
		    	btDelete.setText(appLogic.bundle.getString("main.menu.del"));
		    	btDelete.setLayoutData(gridData);
		    	btDelete.addSelectionListener(new SelectionAdapter() {
		    		@Override
				    public void widgetSelected(SelectionEvent e) {

		    			String vlanAlias = txtName.getText();
		    			String vlanId = txtVid.getText();
		    			
		    			HashMap<String, String> data = new HashMap<String, String>();
	    		    	// Deletion is a single write to the ".5." column of this VID with the
	    		    	// value "i6". The add handler uses the same column and value to roll back
	    		    	// a half-created VLAN.
	    		    	data.put(".1.3.6.1.2.1.17.7.1.4.3.1.5."+finalI, "i6");

	    		    	new Thread(new Runnable() {
	    					public void run()
	    					{			   
	    						
	    						if (!GuiDisplay.getDisplayInstance().isDisposed()) {
					    			GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {
									    	
											EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, appLogic.bundle.getString("msg.txt36") + " [" + appLogic.bundle.getString("main.menu.del") + " VLAN: VID" + vlanId + ", " + appLogic.bundle.getString("info.txt243") + ": " + vlanAlias + "]", false);										
											
										}
					    			});
					    		}
	    			
	    						// The result of this single set decides whether the row disappears
	    						// from the window and the cache. No partial clean-up happens on
	    						// failure.
	    						DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
	    		        		boolean test = sender.setSELVEVIODeviceData(data, 1);		    		   
	    		        		
	    		        		if (test) {//if operation ok
	    		        			if (vlanShell!=null && !vlanShell.isDisposed()) {
					    				GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
											public void run() {
												
												// All five cells of the row are disposed together,
												// keeping the five-column grid aligned for the rows
												// below. txtName is read by the event text only
												// through the vlanAlias copy, so disposing it here
												// does not affect the later report.
												txtName.dispose();
												txtVid.dispose();
												c.dispose();
												btApply.dispose();
												btDelete.dispose();
												
												// computeSize(-1, -1) asks for the preferred size,
												// since -1 is SWT.DEFAULT. Setting that size shrinks
												// the scrolled content to the remaining rows so the
												// scrollbar range matches.
												Point pt = tableComposite.computeSize(-1, -1);
											    tableComposite.setSize(pt);
											    tableComposite.update();
												
											}
						    			});
					    			}

	    		        			
	    		        			//remove ref. from device object
			        				if (device.getDeviceHashMapDataSNMP() != null ) {
			        					// Removes every column this dialog knows for the VID,
			        					// including untagged and ".3." entries it never edits. The
			        					// add check and the tag-rule code then no longer see the
			        					// VLAN.
			        					device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.17.7.1.4.3.1.1."+finalI);
			        					device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.17.7.1.4.3.1.2."+finalI);
			        					device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.17.7.1.4.3.1.3."+finalI);
			        					device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.17.7.1.4.3.1.4."+finalI);
			        					device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.17.7.1.4.3.1.5."+finalI);
			        				}
			        				
	    		        		}
	    		        		
	    		        		// A final copy of the result is needed because the anonymous
	    		        		// Runnable can capture only effectively final locals.
	    		        		final boolean testFin = test;
				                //report result
	    		        		if (!GuiDisplay.getDisplayInstance().isDisposed()) {
	    		        			GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
	    		        				public void run() {
	    		        					//update event manager
				    		        		if (testFin) {
				    		        			EventManager.getEventManager().deviceEvent(device, 8, appLogic.bundle.getString("msg.txt37") + " " + 
					     	    		                appLogic.bundle.getString("msg.txt40") + " [" + appLogic.bundle.getString("main.menu.del") + " VLAN: VID" + vlanId + ", " + appLogic.bundle.getString("info.txt243") + ": " + vlanAlias + "]", false);//success 				        			
				    		        		} else {
				    		        			EventManager.getEventManager().deviceEvent(device, 8, appLogic.bundle.getString("msg.txt37") + " " + 
				     	    		                appLogic.bundle.getString("msg.txt41") + " [" + appLogic.bundle.getString("main.menu.del") + " VLAN: VID" + vlanId + ", " + appLogic.bundle.getString("info.txt243") + ": " + vlanAlias + "]", false);//error  				        			
				    		        		}
	    		        				}
	    		        			});
	    		        		}
	    				}

	    		        }).start();
	    	    		    		    	
		    	
		    		}//end select
	    	    });
		    	
	    	}
	    }
	    
	    // Sizing the content to its preferred size after all rows exist lets the ScrolledComposite
	    // compute its scroll range. Without it the content would keep a zero size and show
	    // nothing.
	    Point pt = tableComposite.computeSize(-1, -1);
	    tableComposite.setSize(pt);
	    container.setContent(tableComposite);
	    
	    //display separator
		containerRowData = new RowData();
		// A separator between the scrolled VLAN list and the add row. With default RowData it
		// takes its preferred size within the vertical RowLayout, which fills the group's width.
		Label newLabel = new Label(grpVlanInfo, SWT.SEPARATOR | SWT.HORIZONTAL);
		newLabel.setLayoutData(containerRowData);
	    
	    //display row to add VLAN
	    containerRowData = new RowData();
	    
	    // The add-VLAN row sits outside the scrolled area, so it stays visible however many VLANs
	    // are listed.
	    final Composite cAdd = new Composite(grpVlanInfo, SWT.NONE);
		cAdd.setLayoutData(containerRowData);
		
		tableLayout = new GridLayout();
		tableLayout.marginHeight = 5;
		tableLayout.marginWidth = 5;
		tableLayout.makeColumnsEqualWidth = false;
		// Four columns: name, VID, port checkboxes and the add button. It has no delete column,
		// unlike the VLAN table.
		tableLayout.numColumns = 4;
		cAdd.setLayout(tableLayout);	
		
		String[] h = {appLogic.bundle.getString("info.txt243"), "VID", appLogic.bundle.getString("info.txt200"), ""};
		for (String headerText : h) {	   
			gridData = new GridData();
		    Label titleLabel = new Label(cAdd, SWT.NONE);
		    titleLabel.setText(headerText);
		    titleLabel.setLayoutData(gridData);
		}
		
		gridData = new GridData();
	    gridData.widthHint = 100;
	    // Starts empty. Its text becomes the new VLAN's name and is sent without validation, so an
	    // empty field sends an empty name.
	    final Text txtName = new Text(cAdd, SWT.BORDER);
	    txtName.setLayoutData(gridData);
	    
	    gridData = new GridData();
    	gridData.widthHint = 50;
    	// Unlike the table rows, the VID is editable here. It is parsed and range-checked in the
    	// add handler before anything is sent.
    	final Text txtVid = new Text(cAdd, SWT.BORDER);
    	txtVid.setLayoutData(gridData);
    		    	
    	gridData = new GridData();
        
        final Composite c = new Composite(cAdd, SWT.NONE);
        c.setLayout( new RowLayout(SWT.HORIZONTAL));
        
        // These checkboxes build the member mask of the new VLAN in the same bit order as the
        // table rows: button x is bit x, which is port x+1.
        final Button portMemberCheckButton[] = new Button[8];
        
        for (int x=0 ; x<8 ; x++)
        {
            final RowData editorRd = new RowData();
            portMemberCheckButton[x] = new Button (c, SWT.CHECK);
            portMemberCheckButton[x].setText("" + (x+1));
            portMemberCheckButton[x].setLayoutData(editorRd);
        }
        c.pack();
    	c.setLayoutData(gridData);
		

		gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
	    gridData.horizontalAlignment = SWT.FILL;
        // Grabs the remaining width, so the add button stretches to fill the fourth column.
        final Button btAddVlan = new Button(cAdd, SWT.PUSH);
	    btAddVlan.setText(appLogic.bundle.getString("info.txt631"));
	    btAddVlan.setLayoutData(gridData);
	    btAddVlan.addSelectionListener(new SelectionAdapter() {
    		@Override
		    public void widgetSelected(SelectionEvent e) {
    	    	
    	    	// Read on the UI thread. These strings are captured by the worker and by the new
    	    	// row built on success.
    	    	String vlanAlias = txtName.getText();
    	    	String vlanId = txtVid.getText();
		        
		        // Same bit build as in the row apply handler. For example, ticking ports 2 and 8
		        // gives 2 | 128 = 130, hex "82", so newPortMembers is "82:00:00:00".
		        int x = 0;
		        final String newPortMembers;
		        
		        try {
					for (int i = 0 ; i<8 ; i++)
					{
					   if (portMemberCheckButton[i].getSelection()) {
					       x |= (int) Math.pow(2,i);
					   }
					}
				} catch (Exception ex) {
					NmpLogManager.getLogManager().debugLog(ex);
				}
				
		        String xx1 = Integer.toHexString(x);
		        newPortMembers = xx1+":00:00:00";
		        
    	    	
		      //put information into a hashmap 
				HashMap<String, String> data = new HashMap<String, String>();
		        // Creation is split into two sets. The ".5." write with "i4" comes first on its
		        // own, and the name and mask in data1 follow only if it succeeds. The VID text is
		        // used unparsed in these keys, so they are built before the check below but only
		        // sent if it passes.
		        data.put(".1.3.6.1.2.1.17.7.1.4.3.1.5."+vlanId, "i4");
		        
		        HashMap<String, String> data1 = new HashMap<String, String>();
		        data1.put(".1.3.6.1.2.1.17.7.1.4.3.1.1."+vlanId, "s"+vlanAlias);
		        data1.put(".1.3.6.1.2.1.17.7.1.4.3.1.2."+vlanId, "h"+xx1+":00:00:00");
		         
		         
		      //check valid VLAN ID
    	    	boolean existingVlan = false;
    	        // Despite its name, existingVlan ends up true only when the VID parses, lies in
    	        // 1..4094 and is not yet a key in the snapshot map. For example, "0", "4095",
    	        // "abc" or an already listed VID all lead to the error box.
    	        int vlanID = -1;
    	        try {
    	        	vlanID = Integer.parseInt(vlanId);
    	        	if (vlanID < 1 || vlanID > 4094) {
    	        		existingVlan = false;
    	        	} else {
    	        		existingVlan = true;	
    	        	}
    	        	
    	        	if (existingVlan) {
    	        		// The duplicate test reads the snapshot map with the parsed number as the
    	        		// key suffix. Leading zeros are dropped here ("010" checks key "...10"),
    	        		// while the sets above use the raw text.
    	        		existingVlan = !deviceData.containsKey(".1.3.6.1.2.1.17.7.1.4.3.1.1."+vlanID);
    	        	}
				} catch (Exception ex) {
					existingVlan = false;
				}
    	        
    	        //if this VLAN ID does not already exist
    	        if (existingVlan) {
    	        //send to the device
		        	new Thread(new Runnable() {
   
    					public void run()
    					{	
    		        		// Same pattern as the row handlers: log the request on the UI thread,
    		        		// send from the worker, then report the result.
    		        		if (!GuiDisplay.getDisplayInstance().isDisposed()) {
    			    			GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
    								public void run() {
    							    	
    									EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, appLogic.bundle.getString("msg.txt36") + " [" + appLogic.bundle.getString("info.txt631") + ": VID" + vlanId + ", " + appLogic.bundle.getString("info.txt243") + ": " + vlanAlias + "]", false);
    							    
    								}
    				    			});
    				    		}
    		        		
    		        		DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
    		        		// First set. If it fails, nothing else is sent, test stays false, and
    		        		// only the failure is reported.
    		        		boolean test = sender.setSELVEVIODeviceData(data, 1);
    		        		
    		        		
    		        		
    		        		if (test) {//send the second package if the first is OK
    		        			// Second set, carrying the name and member mask. Its result
    		        			// replaces test, so the reported outcome covers both steps.
    		        			test = sender.setSELVEVIODeviceData(data1, 1);
    		        			if (test) {
    		        		
	    		        		
	    	    		           //add to gui
	    		        		   if (vlanShell!=null && !vlanShell.isDisposed()) {
			    		        		
			    	    		        // Builds the new row inside the scrolled table on the UI
			    	    		        // thread. syncExec returns only after the row exists, so
			    	    		        // the cache update below happens after the row is visible.
			    	    		        GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {
											GridData gridData = new GridData();
									    	gridData.widthHint = 100;
									    	
									    	// These locals shadow the add row's txtName, txtVid, c
									    	// and portMemberCheckButton inside this Runnable. The
									    	// new row's apply and delete handlers therefore bind
									    	// to the new row's widgets, not to the add row's.
									    	final Text txtName = new Text(tableComposite, SWT.BORDER);
									    	txtName.setText(vlanAlias);
									    	txtName.setLayoutData(gridData);
									    	
									    	gridData = new GridData();
									    	gridData.widthHint = 50;
									    	final Text txtVid = new Text(tableComposite, SWT.BORDER);
									    	txtVid.setEnabled(false);
									    	txtVid.setText(vlanId);
									    	txtVid.setLayoutData(gridData);
									    		    	
									    	gridData = new GridData();
								            final Composite c = new Composite(tableComposite, SWT.NONE);
								            c.setLayout( new RowLayout(SWT.HORIZONTAL));
	
								            // A fresh array for the new row, filled and
								            // pre-selected from newPortMembers exactly as the
								            // initial rows are from the cache.
								            final Button portMemberCheckButton[] = new Button[8];
								            
								            for (int x=0 ; x<8 ; x++)
								            {
								                final RowData editorRd = new RowData();
								                portMemberCheckButton[x] = new Button (c, SWT.CHECK);
								                portMemberCheckButton[x].setText("" + (x+1));
								                portMemberCheckButton[x].setLayoutData(editorRd);
								            }
								            c.pack();
									    	c.setLayoutData(gridData);
									    	
									    	
									    	//add port members
									    	 String portMembers = newPortMembers;
									    	 if (portMembers!=null) {
									    		 
									    		 String[] members = portMembers.split(":");
									    		 if (members.length==4) {			    		 
									    			 try {
															String data = Integer.toBinaryString(Integer.parseInt(members[0], 16));
															for (int x=1 ; x<(1+data.length()) ; x++)
															 {
															 
																 // Same least-significant-bit-first mapping as the
																 // initial rows. "82" gives binary "10000010", which
																 // ticks buttons 1 and 7, that is ports 2 and 8.
																 if (data.charAt(data.length()-1 - (x-1)) == '1') {
																	 portMemberCheckButton[x-1].setSelection(true);
																 }
															 }
															
														} catch (Exception e) {
														}
									    				 		    			
									    		 }
									    	 }
									    	 
									    	gridData = new GridData();
								            // Unlike the initial rows, these handlers address the
								            // VLAN by the VID field text, since no loop index
								            // exists for a row added at runtime. The field is
								            // disabled, so it still holds the VID the row was
								            // created with.
								            final Button btApply = new Button(tableComposite, SWT.PUSH);
									    	btApply.setText(appLogic.bundle.getString("global.buttonApply"));
									    	btApply.addSelectionListener(new SelectionAdapter() {
									    		@Override
											    public void widgetSelected(SelectionEvent e) {

									    			String vlanAlias = txtName.getText();
									    			String vlanId = txtVid.getText();
									    			
									    			HashMap<String, String> data = new HashMap<String, String>();
								    		    	// Same prefixed name write as the initial rows'
								    		    	// apply, keyed by the VID text.
								    		    	data.put(".1.3.6.1.2.1.17.7.1.4.3.1.1."+vlanId, "s"+vlanAlias);
								    		        
								    		        int x = 0;
								    		        
								    		        //get port members
								    				try {
														for (int i = 0 ; i<8 ; i++)
														{
														   if (portMemberCheckButton[i].getSelection()) {
														       x |= (int) Math.pow(2,i);
														   }
														}
										    		} catch (Exception ex) {
														NmpLogManager.getLogManager().debugLog(ex);
													}
								    				
								    		        String xx1 = Integer.toHexString(x);
								    		        data.put(".1.3.6.1.2.1.17.7.1.4.3.1.2."+vlanId, "h"+xx1+":00:00:00");
								    		        
								    		        final String newPortMembers = xx1+":00:00:00";
									    		        
										    		        
										    		        // Same worker sequence as the initial rows' apply:
										    		        // log the request, send, update the cache on
										    		        // success, report the outcome.
										    		        new Thread(new Runnable() {
										    		        	public void run()
										    					{	
										    		        		if (!GuiDisplay.getDisplayInstance().isDisposed()) {
											    		        		GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
																		public void run() {
																	    	
																			EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, appLogic.bundle.getString("msg.txt36") + " [" + appLogic.bundle.getString("main.menu.edit") + " - VLAN: VID" + vlanId + "]", false);
																	    
																		}
														    			});
														    			
														    		}
										    		        		
										    		        		DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
										    		        		boolean test = sender.setSELVEVIODeviceData(data, 1);		    		   
										    		        		
										    		        		final boolean testFin = test;
										    		        		
										    		        		if (test) {//if update ok, update device data
										    		        			if (device.getDeviceHashMapDataSNMP() != null ) {
										    		        				// Keeps the cache in step with the device, using the
										    		        				// unprefixed name and mask, exactly as the initial
										    		        				// rows do.
										    		        				device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.7.1.4.3.1.1."+vlanId, vlanAlias);
										    		        				device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.7.1.4.3.1.2."+vlanId, newPortMembers);
										    		        			}
										    		        			
										    		        		}
										    		        
										    			
										    			
											    			//report result
										    		        if (!GuiDisplay.getDisplayInstance().isDisposed()) {
												    			GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
																	public void run() {
																	    
																		if (testFin) {
													    		        	
													    		        	//update event manager
													    		        	EventManager.getEventManager().deviceEvent(device, 8, appLogic.bundle.getString("msg.txt37") + " " + 
																            appLogic.bundle.getString("msg.txt40") + " [" + appLogic.bundle.getString("main.menu.edit") + " - VLAN: VID" + vlanId + "]", false);//success 
													    		        
													    		        	if (vlanShell!=null && !vlanShell.isDisposed()) {
													    		        		//set text, alias has been changed
													    				    	txtName.setText(vlanAlias);
													    					
													    		        	}
													    		        	
													    		        } else {
													    		        	
													    		        	EventManager.getEventManager().deviceEvent(device, 9, appLogic.bundle.getString("msg.txt37") + " " + 
													    	                		appLogic.bundle.getString("msg.txt41") + " [" + appLogic.bundle.getString("main.menu.edit") + " - VLAN: VID" + vlanId + "]", false);//error
				           	    	
													    		        	if (vlanShell!=null && !vlanShell.isDisposed()) {
						    		        		
													    		        		//restore previous alias
													    		        		txtName.setText(deviceData.get(vlanNameOID+vlanId));
													    		        		
													    		        	}
													    		        }
                        		 
																	}
												    			});
												    		}
										    			
										    		 }			        		   
										    		        }).start();
										    		        
									    		        }
									    	    });
									    	btApply.setLayoutData(gridData);
										    
									    	gridData = new GridData();
								            // Deletes a VLAN that was added in this session,
								            // mirroring the initial rows' delete with the VID text
								            // as the key suffix.
								            final Button btDelete = new Button(tableComposite, SWT.PUSH);
									    	btDelete.setText(appLogic.bundle.getString("main.menu.del"));
									    	btDelete.setLayoutData(gridData);
									    	btDelete.addSelectionListener(new SelectionAdapter() {
									    		@Override
											    public void widgetSelected(SelectionEvent e) {

									    			String vlanAlias = txtName.getText();
									    			String vlanId = txtVid.getText();
									    			
									    			HashMap<String, String> data = new HashMap<String, String>();
								    		    	// Same single ".5." write with "i6" as the initial
								    		    	// rows' delete.
								    		    	data.put(".1.3.6.1.2.1.17.7.1.4.3.1.5."+vlanId, "i6");

								    		    	new Thread(new Runnable() {
								    					public void run()
								    					{			   
								    						
								    						if (!GuiDisplay.getDisplayInstance().isDisposed()) {
												    			GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
																	public void run() {
																    	
																		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, appLogic.bundle.getString("msg.txt36") + " [" + appLogic.bundle.getString("main.menu.del") + " VLAN: VID" + vlanId + ", " + appLogic.bundle.getString("info.txt243") + ": " + vlanAlias + "]", false);										
																		
																	}
												    			});
												    		}
								    			
								    						DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
								    		        		boolean test = sender.setSELVEVIODeviceData(data, 1);		    		   
								    		        		
								    		        		if (test) {//if operation ok
								    		        			if (vlanShell!=null && !vlanShell.isDisposed()) {
												    				GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
																		public void run() {
																			
																			// Disposes the new row's five cells, keeping the
																			// five-column grid aligned.
																			txtName.dispose();
																			txtVid.dispose();
																			c.dispose();
																			btApply.dispose();
																			btDelete.dispose();
																			
																			Point pt = tableComposite.computeSize(-1, -1);
																		    tableComposite.setSize(pt);
																		    tableComposite.update();
																			
																		}
													    			});
												    			}

								    		        			
								    		        			//remove ref. from device object
										        				if (device.getDeviceHashMapDataSNMP() != null ) {
										        					// Clears all five cached columns for this VID,
										        					// including those the add handler filled with
										        					// defaults.
										        					device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.17.7.1.4.3.1.1."+vlanId);
										        					device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.17.7.1.4.3.1.2."+vlanId);
										        					device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.17.7.1.4.3.1.3."+vlanId);
										        					device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.17.7.1.4.3.1.4."+vlanId);
										        					device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.17.7.1.4.3.1.5."+vlanId);
										        				}
										        				
								    		        		}
								    		        		
								    		        		final boolean testFin = test;
											                //report result
								    		        		if (!GuiDisplay.getDisplayInstance().isDisposed()) {
											    			GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
											        				public void run() {
											        					//update event manager
										    		        		    if (testFin) {
										    		        			    EventManager.getEventManager().deviceEvent(device, 8, appLogic.bundle.getString("msg.txt37") + " " + 
											     	    		                    appLogic.bundle.getString("msg.txt40") + " [" + appLogic.bundle.getString("main.menu.del") + " VLAN: VID" + vlanId + ", " + appLogic.bundle.getString("info.txt243") + ": " + vlanAlias + "]", false);//success 				        			
										    		        		        } else {
											    		        			    EventManager.getEventManager().deviceEvent(device, 8, appLogic.bundle.getString("msg.txt37") + " " + 
											     	    		                appLogic.bundle.getString("msg.txt41") + " [" + appLogic.bundle.getString("main.menu.del") + " VLAN: VID" + vlanId + ", " + appLogic.bundle.getString("info.txt243") + ": " + vlanAlias + "]", false);//error  				        			
										    		        		        }
										    		        			}
											    		        	});
											                    }
								    		        
								    				  }

								    		        }).start();
								    	    		    		    	
									    		        }//action
									    	    });
									    	
									    	// Resizes the scrolled content after the row is
									    	// appended. Without this, the new row would lie
									    	// outside the content's old size and be clipped.
									    	Point pt = tableComposite.computeSize(-1, -1);
										    tableComposite.setSize(pt);
										    tableComposite.update();
											
										}
					    			});
			    		           
    		        	    	   }
    		        	    	   
    		        	    	   //store the new VLAN in the device object
    		        	    	   if (device.getDeviceHashMapDataSNMP() != null ) {
    		        	    		   // Seeds the cache with all five columns of the new VLAN.
    		        	    		   // The name and mask are stored without their prefixes, and
    		        	    		   // the ".3." and ".4." columns get zero masks and ".5." gets
    		        	    		   // "1". The later duplicate check and the delete clean-up
    		        	    		   // then see a complete entry.
    		        	    		   device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.7.1.4.3.1.1."+vlanId, vlanAlias);
    		        	    		   device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.7.1.4.3.1.2."+vlanId, newPortMembers);
    		        	    		   device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.7.1.4.3.1.3."+vlanId, "00:00:00:00");
    		        	    		   device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.7.1.4.3.1.4."+vlanId, "00:00:00:00");
    		        	    		   device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.7.1.4.3.1.5."+vlanId, "1");
    		        	    	   }
    		        	    	 } else {
    		        	    		 //second package failed, remove the created VLAN again
    		        	    		 data.put(".1.3.6.1.2.1.17.7.1.4.3.1.5."+vlanId, "i6");
    		        	    		 // Rolls back the entry created by the first set by sending
    		        	    		 // "i6" to the same ".5." key. Its result is ignored, test
    		        	    		 // stays false, and the failure message is logged.
    		        	    		 sender.setSELVEVIODeviceData(data, 1);
    		        	    	 }
    		        		}//end ok
    		        		
    		        		// The copy is taken after both sets, so a first-step success followed
    		        		// by a second-step failure is reported as a failure.
    		        		final boolean testFin = test;
    		        		//report result
    		        		if (!GuiDisplay.getDisplayInstance().isDisposed()) {
    		        			GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
    		        				public void run() {
    		        					//update event manager
    		        					if (testFin) {
    		        						// The success and failure messages use different
    		        						// bundle keys in the bracketed part ("info.txt303" and
    		        						// "info.txt303_1").
    		        						EventManager.getEventManager().deviceEvent(device, 8, appLogic.bundle.getString("msg.txt37") + " " + 
    		        								appLogic.bundle.getString("msg.txt40") + " [VLAN - " + appLogic.bundle.getString("info.txt303") + ": VID" + vlanId + ", " + appLogic.bundle.getString("info.txt243") + ": " + vlanAlias + "]", false);//success
    		        					} else {
    		        						EventManager.getEventManager().deviceEvent(device, 9, appLogic.bundle.getString("msg.txt37") + " " + 
    		        								appLogic.bundle.getString("msg.txt41") + " [VLAN - " + appLogic.bundle.getString("info.txt303_1") + ": VID" + vlanId + ", " + appLogic.bundle.getString("info.txt243") + ": " + vlanAlias + "]", false);//error
    		        					}
    		        				}
    		        			});
    		        		}
    		   
    		        	}
    		        }).start();
		        }//VLAN ID format is not correct
		        else {

	    	    	// Shown on the UI thread when the VID is not a number, lies outside 1..4094 or
	    	    	// already exists. The same text covers all three cases, and nothing is sent.
	    	    	MessageBox mb = new MessageBox(vlanShell, SWT.ICON_ERROR);
	    	        mb.setText(appLogic.bundle.getString("global.error"));
	    	        mb.setMessage(appLogic.bundle.getString("info.txt1113")+" (0 < VID < 4095)");
	    	        mb.open();
		        }
				
    		}
	    });
		
		
		//port VLAN tag rules
		gridData = new GridData();
	    gridData.grabExcessHorizontalSpace = true;
	    gridData.horizontalAlignment = SWT.FILL;
		// Second section of the dialog, with one row per port that has complete data in the
		// snapshot map.
		Group grp = new Group(vlanShell, SWT.NONE);
		grp.setText("Vlan tag rule");
		grp.setLayoutData(gridData);
		
		tableLayout = new GridLayout();
		tableLayout.marginHeight = 5;
		tableLayout.marginWidth = 5;
		tableLayout.horizontalSpacing = 15;
		tableLayout.makeColumnsEqualWidth = false;
		// Six columns: port number, PVID, ingress check, frame-type combo, mode combo and apply.
		// Each displayed port fills exactly six cells.
		tableLayout.numColumns = 6;
		grp.setLayout(tableLayout);
		 
		// These header texts are fixed English strings, unlike the bundle-driven headers of the
		// VLAN section.
		String[] ingressHeader = {"Port no", "PVID", "Ingress filtering", "Acceptable Frame Types", "Mode", ""};
		for (String headerText : ingressHeader) {
			gridData = new GridData();
		    Label titleLabel = new Label(grp, SWT.NONE);
		    titleLabel.setText(headerText);
		    titleLabel.setLayoutData(gridData);
		}
		
		//add separator
		gridData = new GridData();
	    gridData.grabExcessHorizontalSpace = true;
	    gridData.horizontalAlignment = SWT.FILL;
	    // Spans all six columns so the separator takes a full grid row.
	    gridData.horizontalSpan = 6;
	    separatorLabel = new Label (grp, SWT.SEPARATOR | SWT.HORIZONTAL);
	    separatorLabel.setLayoutData(gridData);
			
		//parse the static untagged port mask
		int existingStaticUntaggedPortsInt = -1;
		// Starts at -1, whose bits are all set. If no untagged mask was found, or its first group
		// fails to parse, every port's bit test succeeds and the port shows as Access.
		if (existingStaticUntaggedPorts!=null) {
			String[] xTable = existingStaticUntaggedPorts.split(":");
			if (xTable!=null && xTable.length>=1) {
				try {
					// Only the first hex group is parsed, covering ports 1 to 8. For example,
					// "0f:00:00:00" gives 15, so ports 1 to 4 show Access and 5 to 8 show Trunk.
					existingStaticUntaggedPortsInt = Integer.parseInt(xTable[0], 16);
				} catch (Exception e) {
				}
			}
		}
		
		
		//display the VLAN settings of each port
		for (int i = 1; i <= 8; i++) {
    		
    		//if the port data exists, display information
    		final int finalI = i;
    		// A port is listed only if its PVID (".1."), frame-type (".2.") and ingress (".3.")
    		// entries are all present. Ports with partial data are skipped, which also spares the
    		// equals calls below from a null.
    		if (deviceData!=null && deviceData.containsKey(".1.3.6.1.2.1.17.7.1.4.5.1.1."+i ) &&  
    							deviceData.containsKey(".1.3.6.1.2.1.17.7.1.4.5.1.3."+i ) &&  
		    					deviceData.containsKey(".1.3.6.1.2.1.17.7.1.4.5.1.2."+i )  
		    				) {
    				
		    	gridData = new GridData();
	    	    Label portLabel = new Label(grp, SWT.NONE);
	    	    portLabel.setText(""+i);
		    	portLabel.setLayoutData(gridData);
		    	
		    	gridData = new GridData();
	    	    gridData.widthHint = 50;
		    	final Text txtPvid = new Text(grp, SWT.BORDER);
		    	// The PVID is editable. It is validated as 1..4094 only when apply is pressed.
		    	txtPvid.setText(deviceData.get(".1.3.6.1.2.1.17.7.1.4.5.1.1."+i));
		    	txtPvid.setLayoutData(gridData);

				gridData = new GridData();
			    gridData.horizontalAlignment = GridData.CENTER;
		    	
				final Button btIngressFilt = new Button(grp, SWT.CHECK);
			    btIngressFilt.setLayoutData(gridData);
			    // A cached value of "1" ticks the box, and anything else leaves it clear. Apply
			    // writes 1 or 2 back accordingly.
			    btIngressFilt.setSelection(deviceData.get(".1.3.6.1.2.1.17.7.1.4.5.1.3."+i).equals("1"));
			    
			    gridData = new GridData();
		    	final Combo cbAcceptableFrameTypes = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
		        cbAcceptableFrameTypes.setLayoutData(gridData);
		        cbAcceptableFrameTypes.add("All");
		        cbAcceptableFrameTypes.add("OnlyVlanTagged");
		        // A cached "1" selects index 0 ("All"), and any other value selects index 1. Apply
		        // maps the index back the same way, so index 0 is written as 1 and index 1 as 2.
		        cbAcceptableFrameTypes.select(deviceData.get(".1.3.6.1.2.1.17.7.1.4.5.1.2."+i).equals("1") ? 0 : 1);
			    
		        
		        gridData = new GridData();
		    	final Combo cbMode = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
		        cbMode.setLayoutData(gridData);
		        cbMode.add("Access");
		        cbMode.add("Trunk");
		        // Mode is display-only. It is derived from the untagged mask and is never sent by
		        // the apply button.
		        cbMode.setEnabled(false);
		        
		        //use the static untagged port mask to display mode (trunk/access)
	        	int test = existingStaticUntaggedPortsInt & (int) Math.pow(2,i-1);
		        if (test!=0) {
		        	cbMode.select(0);
		        } else {
		        	cbMode.select(1);
		        }
		        
		        
			    gridData = new GridData();
			    gridData.grabExcessHorizontalSpace = true;
			    gridData.horizontalAlignment = GridData.CENTER;
		        // Sends the PVID, ingress filtering and frame types of this port in a single set.
		        final Button btApply = new Button(grp, SWT.PUSH);
		    	btApply.setText(appLogic.bundle.getString("global.buttonApply"));
		    	btApply.setLayoutData(gridData);
		    	btApply.addSelectionListener(new SelectionAdapter() {
		    		@Override
				    public void widgetSelected(SelectionEvent e) {

		    			String pvid = txtPvid.getText();
		    			// A ticked box becomes 1 and a cleared box 2, the same coding the display
		    			// reads back.
		    			int ingressFilt = btIngressFilt.getSelection() ? 1 : 2;
		    			int allowedFrameTypes = cbAcceptableFrameTypes.getSelectionIndex()==0 ? 1 : 2;
		    			
		    			HashMap<String, String> data = new HashMap<String, String>();
	    		    	// The PVID carries a different leading letter from the integer fields. The
	    		    	// cache stores all three values without their letters.
	    		    	data.put(".1.3.6.1.2.1.17.7.1.4.5.1.1."+finalI, "g"+pvid);
	    		    	data.put(".1.3.6.1.2.1.17.7.1.4.5.1.3."+finalI, "i"+ingressFilt);
	    		    	data.put(".1.3.6.1.2.1.17.7.1.4.5.1.2."+finalI, "i"+allowedFrameTypes);
	    		    	
	    		    	 //check valid VLAN ID
		    	        int vlanID = -1;
		    	        boolean validVlan = false;
		    	        try {
		    	        	// The map is filled before this check but is sent only when the PVID
		    	        	// parses to a value in 1..4094.
		    	        	vlanID = Integer.parseInt(pvid);
		    	        	if (vlanID < 1 || vlanID > 4094) {
		    	        		validVlan = false;
		    	        	} else {
		    	        		validVlan = true;	
		    	        	}
						} catch (Exception ex) {
							validVlan = false;
						}
		    	        
		    	        //if this VLAN ID is valid
		    	        if (validVlan) {
		    	        //send to the device
				        	new Thread(new Runnable() {
			   
			    					public void run()
			    					{			   
			    						if (!GuiDisplay.getDisplayInstance().isDisposed()) {
							    			GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
												public void run() {
											    	
													EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, appLogic.bundle.getString("msg.txt36") + " [Edit Port VLAN tag rule: port" + finalI + "]", false);
											    
												}
							    			});
							    		}
			    						
			    						// The three port fields go out in one set, so they succeed
			    						// or fail together.
			    						DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
			    		        		boolean test = sender.setSELVEVIODeviceData(data, 1);		    		   
			    		        		
			    		        		if (test) {//if update ok, update device data
			    		        			if (device.getDeviceHashMapDataSNMP() != null ) {
			    		        				// Caches the values the device accepted, without the
			    		        				// letter prefixes, in the same form the display code
			    		        				// reads them.
			    		        				device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.7.1.4.5.1.1."+finalI, ""+pvid);
			    		        				device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.7.1.4.5.1.3."+finalI, ""+ingressFilt);
			    		        				device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.7.1.4.5.1.2."+finalI, ""+allowedFrameTypes);
			    		        			}
			    		        			
			    		        		} else {//error while uploading the changes, revert to previous values
			    		        			// On failure, all three widgets revert. The PVID comes
			    		        			// from the map the device holds now, while ingress
			    		        			// filtering and frame types come from the snapshot
			    		        			// taken when the window opened.
			    		        			if (vlanShell!=null && !vlanShell.isDisposed()) {
			    		        				GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
												public void run() {

					    		        			//set to previous pvid
					    		        			txtPvid.setText(device.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.17.7.1.4.5.1.1."+finalI));
					    		        			
					    		        			//set ingress filtering
					    		        			btIngressFilt.setSelection(deviceData.get(".1.3.6.1.2.1.17.7.1.4.5.1.3."+finalI).equals("1"));
							    			    
					    		        			//restore acceptable frame types
									    			cbAcceptableFrameTypes.select(deviceData.get(".1.3.6.1.2.1.17.7.1.4.5.1.2."+finalI).equals("1") ? 0 : 1);
											    }
							    			});
			    		        		}
			    		        	}
			    		        		
			    		        		// Copied so the reporting Runnable can capture the result.
			    		        		final boolean testFin = test;
						                //report result
						                if (!GuiDisplay.getDisplayInstance().isDisposed()) {
					    			GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {
										    
											if (testFin) {
													    		        	
												//update event manager
												EventManager.getEventManager().deviceEvent(device, 8, appLogic.bundle.getString("msg.txt37") + " " + 
													appLogic.bundle.getString("msg.txt40") + " [Edit Port VLAN tag rule: port" + finalI + "]", false);//success 
											} else {
													    		        	
												EventManager.getEventManager().deviceEvent(device, 9, appLogic.bundle.getString("msg.txt37") + " " + 
													appLogic.bundle.getString("msg.txt41") + " [Edit Port VLAN tag rule: port" + finalI + "]", false);//error
											}
										}
					    			});
								}
			    				}
			    				
			    		        }).start();
				    	      }//VLAN ID format is not correct
				    		        else {

				    	    	// Shown when the PVID is not a number or is outside 1..4094.
				    	    	// Nothing is sent and the widgets keep the user's input.
				    	    	MessageBox mb = new MessageBox(vlanShell, SWT.ICON_ERROR);
				    	        mb.setText(appLogic.bundle.getString("global.error"));
				    	        mb.setMessage(appLogic.bundle.getString("info.txt1113")+" (0 < VID < 4095)");
				    	        mb.open();
				    	      }
		    	
		    	   }
		    	 });
		    	  
    		  }
    	    }
		
		
				
		//add Close Button
		gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = SWT.FILL;
		// The close button sits in its own group at the bottom, stretched across the dialog width.
		Group grpBtClose = new Group(vlanShell, SWT.NONE);
		grpBtClose.setLayoutData(gridData);
		
		GridLayout layoutClose = new GridLayout();
		layoutClose.numColumns = 1;
		layoutClose.makeColumnsEqualWidth = true;
		layoutClose.marginHeight = 5;
		layoutClose.marginWidth = 5;
		grpBtClose.setLayout(layoutClose);
		
		gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
	    gridData.horizontalAlignment = SWT.FILL;
		Button btClose = new Button(grpBtClose, SWT.PUSH);
		btClose.setText(appLogic.bundle.getString("global.buttonClose"));
	    btClose.setLayoutData(gridData);
	    btClose.addSelectionListener(new SelectionAdapter() {
	    	@Override
		    public void widgetSelected(SelectionEvent e) {
			    // Closing the shell disposes it, which ends the event loop below and lets
			    // displayVlanSettingsWindow return. Worker threads still running check vlanShell
			    // before touching widgets.
			    vlanShell.close();
		    }
	    });

		//open window
		vlanShell.setLayout(layout);
		// pack sizes the dialog to its content. The VLAN list keeps its fixed 200-pixel viewport,
		// so only the add row and port rules affect the height beyond it.
		vlanShell.pack();
		vlanShell.open();
		
		
		//main loop
		while (!vlanShell.isDisposed()) {
			// A nested event loop: the caller stays blocked here, while events, including the
			// syncExec runnables posted by the worker threads, keep being dispatched until the
			// dialog is disposed.
			if (!GuiDisplay.getDisplayInstance().readAndDispatch())
				GuiDisplay.getDisplayInstance().sleep();
		}
	    
	}
	
}
