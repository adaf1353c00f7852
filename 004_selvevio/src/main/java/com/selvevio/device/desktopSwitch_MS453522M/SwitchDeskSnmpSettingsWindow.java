/*
 * Builds a modal SWT dialog that shows a device's SNMP get and set community strings and a table
 * of trap hosts (IP, port, community), each field pre-filled from the device's cached SNMP map
 * when the key exists. Apply checks every trap host row, collects all fields into a map keyed by
 * OID strings, and sends it on a background thread. On success, that thread writes the plain
 * values back into the cached map and the device's community strings. Event manager calls before
 * and after the send are run on the UI thread through syncExec. The method blocks in its own event
 * loop until the dialog is disposed.
 */
package com.selvevio.device.desktopSwitch_MS453522M;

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
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * 
 * @category Class to display SNMP Settings for the GbE desktop switches.
 *
 */

public class SwitchDeskSnmpSettingsWindow {
	
	
	/**
	 * 
	 * @param displayShell the Shell that calls this method
	 * @param device the device which configuration has to be changed
	 */
	public void displayGbEDeskSwitchSnmpSettings(Shell displayShell, final DeviceObject device){
		
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

		/*****		Shell | MAIN WINDOW		*****/
		//shell nst
		final Shell sh = new Shell(displayShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		sh.setText("SNMP - "+device.getDeviceAddress());
		// Places the dialog left of the parent's horizontal middle and just below its top. For
		// example, a parent at (200,100) that is 800 wide gives (200+400-100, 120) = (500,120).
		sh.setLocation(displayShell.getLocation().x + (displayShell.getSize().x /2) - 100, displayShell.getLocation().y + 20);
		sh.setImage(displayShell.getImage());
		//sh layout nst
		GridLayout shGl = new GridLayout();
		// This layout is only set on the shell just before pack at the end, after all three groups
		// have been added.
		shGl.numColumns = 1;
		shGl.makeColumnsEqualWidth = true;
		shGl.marginHeight = 5;
		shGl.marginWidth = 5;
		/*****		Group | WINDOW2 GROUP		*****/
		//group nst
		GridData shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = GridData.FILL;
		Group grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(shGd);
		//group layout nst
		GridLayout grpGl = new GridLayout();
		// Two equal columns hold a label and its text field, so each label/text pair fills one
		// row.
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 10;
		grp.setLayout(grpGl);
		/*****		Grid | WINDOW2 GROUP		*****/
		//label SNMP GET nst
		GridData grpGd = new GridData();
		Label l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("snmp.get"));
		l.setLayoutData(grpGd);
		//text SNMP GET nst
		grpGd = new GridData();
		grpGd.widthHint = 150;
		final Text txtSnmpGet = new Text(grp, SWT.BORDER);
		txtSnmpGet.setLayoutData(grpGd);
		// The null check comes first because the device may have no SNMP map yet; without the key,
		// the field stays empty.
		if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("ms453522mGetCommunity.0"))
			txtSnmpGet.setText(device.getDeviceHashMapDataSNMP().get("ms453522mGetCommunity.0"));
		//label SNMP SET nst
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("snmp.set"));
		l.setLayoutData(grpGd);
		//text SNMP SET nst
		grpGd = new GridData();
		grpGd.widthHint = 150;
		final Text txtSnmpSet = new Text(grp, SWT.BORDER);
		txtSnmpSet.setLayoutData(grpGd);
		if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("ms453522mSetCommunity.0"))
			txtSnmpSet.setText(device.getDeviceHashMapDataSNMP().get("ms453522mSetCommunity.0"));
		/*****		Group | WINDOW2 TRAP HOSTS		*****/
		//group trap hosts nst
		shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = GridData.FILL;
		grp = new Group(sh, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt167"));
		grp.setLayoutData(shGd);
		//group trap hosts layout nst
		grpGl = new GridLayout();
		// Four columns match the four header labels, and the separator below spans all four.
		grpGl.numColumns = 4;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 10;
		grp.setLayout(grpGl);
		//label column nst
		String columns[] = {"No",al.bundle.getString("info.txt168"),al.bundle.getString("info.txt151"),al.bundle.getString("config.txt12")};
		for(int i=0;i<columns.length;i++){
			grpGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(columns[i]);
			l.setLayoutData(grpGd);
		}
		//line nst
		grpGd = new GridData();
		grpGd.horizontalSpan = 4;
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		l = new Label(grp, SWT.SEPARATOR|SWT.HORIZONTAL);
		l.setLayoutData(grpGd);
		// The row count defaults to 6 and is replaced by the cached count only if that key exists
		// and parses as an int. A non-numeric value is ignored and 6 is kept; a count of 0 gives a
		// table with no rows.
		int traphostnumber = 6;
		try{if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("ms453522mTrapHostNumber.0"))
				traphostnumber = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("ms453522mTrapHostNumber.0"));}
		catch(NumberFormatException e){}
		// This is a final copy of the count, because the anonymous listener below can only capture
		// final locals.
		final int trapHostCountFin = traphostnumber;
		// These three arrays are parallel: index i holds row i's IP, port and community fields,
		// and Apply reads them by the same index.
		final Text[] txtIp = new Text[traphostnumber];
		final Text[] txtPort = new Text[traphostnumber];
		final Text[] txtCommunity = new Text[traphostnumber];
		for(int i=0;i<traphostnumber;i++){
			//number nst
			grpGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText((i+1)+".");
			l.setLayoutData(grpGd);
			//ip nst
			grpGd = new GridData();
			grpGd.widthHint = 100;
			txtIp[i] = new Text(grp, SWT.BORDER);
			txtIp[i].setLayoutData(grpGd);
			// Cache keys use 1-based suffixes while the arrays are 0-based, so row i=0 reads the
			// key ending in ".1".
			if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("ms453522mTrapHostIP."+(i+1)))
				txtIp[i].setText(device.getDeviceHashMapDataSNMP().get("ms453522mTrapHostIP."+(i+1)));
			//port nst
			grpGd = new GridData();
			grpGd.widthHint = 50;
			txtPort[i] = new Text(grp, SWT.BORDER);
			txtPort[i].setLayoutData(grpGd);
			if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("ms453522mTrapHostPort."+(i+1)))
				txtPort[i].setText(device.getDeviceHashMapDataSNMP().get("ms453522mTrapHostPort."+(i+1)));
			//community nst
			grpGd = new GridData();
			grpGd.widthHint = 120;
			txtCommunity[i] = new Text(grp, SWT.BORDER);
			txtCommunity[i].setLayoutData(grpGd);
			if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("ms453522mTrapHostCommunity."+(i+1)))
				txtCommunity[i].setText(device.getDeviceHashMapDataSNMP().get("ms453522mTrapHostCommunity."+(i+1)));
		}
		/*****		Group | WINDOW2 BUTTONS		*****/
		//group button nst
		shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = GridData.FILL;
		grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(shGd);
		//group button layout nst
		grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grp.setLayout(grpGl);
		//button apply nst
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		Button btApp = new Button(grp, SWT.PUSH);
		btApp.setText(al.bundle.getString("global.buttonApply"));
		btApp.setLayoutData(grpGd);
		btApp.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent e) {
				// test1 tracks IP validity and test2 tracks port parsing. The loop stops at the
				// first failure, so at most one flag ends false, and later rows are not checked.
				// The community fields and the get/set strings are not checked at all.
				boolean test1 = true;
				boolean test2 = true;
				for(int i=0;i<trapHostCountFin;i++){
					if(!al.isValidIPv4(txtIp[i].getText())){
						test1=false;
						break;
					}
					// A port only has to parse as an int here.
					try{Integer.parseInt(txtPort[i].getText());}catch(NumberFormatException ex){test2=false;break;}
				}
				if(test1 && test2){
					// The map is filled on the UI thread before the worker starts, because SWT
					// Text widgets may only be read from the UI thread.
					final HashMap<String,String> data = new HashMap<String,String>();
					// Each value gets a one-letter prefix that is passed to setSELVEVIODeviceData
					// with it. Communities use "s", IPs use "a" and ports use "i".
					data.put(".1.3.6.1.4.1.3181.10.14.1.1.2.1.0", "s"+txtSnmpGet.getText());
					data.put(".1.3.6.1.4.1.3181.10.14.1.1.2.2.0", "s"+txtSnmpSet.getText());
					for(int i=0;i<trapHostCountFin;i++){
						// Row i is written under OID suffix i+1, which matches the 1-based cache
						// keys used when the fields were filled.
						data.put(".1.3.6.1.4.1.3181.10.14.1.1.2.4.1.2."+(i+1), "a"+txtIp[i].getText());
						data.put(".1.3.6.1.4.1.3181.10.14.1.1.2.4.1.3."+(i+1), "i"+txtPort[i].getText());
						data.put(".1.3.6.1.4.1.3181.10.14.1.1.2.4.1.4."+(i+1), "s"+txtCommunity[i].getText());
					}
					// The SNMP set runs on a separate thread so the UI is not blocked. The dialog
					// closes right after start without waiting for the result.
					new Thread(new Runnable(){
						@Override
						public void run() {
							// ############ Event Manager ############
							if(!GuiDisplay.getDisplayInstance().isDisposed()){
								// syncExec runs the event on the UI thread and waits for it, so
								// the "started" event is logged before the send begins. The event
								// is skipped if the display is already disposed.
								GuiDisplay.getDisplayInstance().syncExec(new Runnable(){
									@Override
									public void run() {
										// ****************************************** EVENT FOR USER STARTED ACTION
										EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36")+" [SNMP]", false);
									}
								});
							}
							// ############ END HERE ############
							// ############ Set data ############
							DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
							boolean test = sender.setSELVEVIODeviceData(data, 1);
							// The cache is only updated when the set succeeds, so after a failure
							// the dialog shows the old values when it is reopened.
							if(test){
								// substring(1) strips the one-letter prefix added above, so the
								// cache holds the same plain text the dialog reads. For example,
								// "sabc" is stored as "abc".
								device.getDeviceHashMapDataSNMP().put("ms453522mGetCommunity.0", data.get(".1.3.6.1.4.1.3181.10.14.1.1.2.1.0").substring(1));
								device.getDeviceHashMapDataSNMP().put("ms453522mSetCommunity.0", data.get(".1.3.6.1.4.1.3181.10.14.1.1.2.2.0").substring(1));
								// The device's own community strings are updated too, not only the
								// map entries.
								device.setSnmpGetCommunityString(data.get(".1.3.6.1.4.1.3181.10.14.1.1.2.1.0").substring(1));
								device.setSnmpSetCommunityString(data.get(".1.3.6.1.4.1.3181.10.14.1.1.2.2.0").substring(1));
								for(int i=0;i<trapHostCountFin;i++){
									device.getDeviceHashMapDataSNMP().put("ms453522mTrapHostIP."+(i+1), data.get(".1.3.6.1.4.1.3181.10.14.1.1.2.4.1.2."+(i+1)).substring(1));
									device.getDeviceHashMapDataSNMP().put("ms453522mTrapHostPort."+(i+1), data.get(".1.3.6.1.4.1.3181.10.14.1.1.2.4.1.3."+(i+1)).substring(1));
									device.getDeviceHashMapDataSNMP().put("ms453522mTrapHostCommunity."+(i+1), data.get(".1.3.6.1.4.1.3181.10.14.1.1.2.4.1.4."+(i+1)).substring(1));
								}
							}
							// The result is copied to a final local so the inner Runnable can read
							// it.
							final boolean testFin = test;
							// ############ END HERE ############
							// ############ Event Manager ############
							if(!GuiDisplay.getDisplayInstance().isDisposed()){
								GuiDisplay.getDisplayInstance().syncExec(new Runnable(){
									@Override
									public void run() {
										// One of two events is raised, depending on whether the
										// set succeeded.
										if(testFin){
											// ****************************************** EVENT FOR USER COMPLETED ACTION
											EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+" [SNMP]", false);
										} else {
											// ****************************************** EVENT FOR USER FAILED ACTION
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" [SNMP]", false);
										}
									}
								});
							}
							// ############ END HERE ############
						}
					}).start();
					// Closing disposes the dialog, which ends the event loop below while the
					// worker thread may still be running.
					sh.close();
				} else {
					// The error box stays over the still-open dialog, so the user can correct the
					// fields and press Apply again.
					MessageBox mb = new MessageBox(sh, SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error"));
					String message = "";
					// Because the loop stops at the first failure, only one of these two messages
					// is ever shown.
					if(!test1)
						message = al.bundle.getString("global.error2"); 
					if(!test2)
						message = message + "\n" + al.bundle.getString("info.txt151") + " - " + al.bundle.getString("info.txt182");
					mb.setMessage(message);
					mb.open();
				}
			}
		});
		//button close nst
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		Button btClose = new Button(grp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(grpGd);
		btClose.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent e) {
				sh.close();
			}
		});
		//show shell and run the event loop until it is closed
		sh.setLayout(shGl);
		sh.pack();
		sh.open();
		// This local loop keeps dispatching UI events, so this method only returns to its caller
		// after the dialog is closed by either button or the window trim.
		while(!sh.isDisposed()){
			if(!GuiDisplay.getDisplayInstance().readAndDispatch())
				GuiDisplay.getDisplayInstance().sleep();
		}
	}
}
