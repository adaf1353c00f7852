/*
 * Builds and runs a modal SWT dialog for viewing and changing a device's clock settings: manual
 * date and time, NTP server, time zone, NTP sync mode, daylight saving offset, and daylight start
 * and end. Each widget starts from the device's SNMP data map, looked up by key, and falls back to
 * a built-in default when the key is missing or its text does not parse. On Apply the inputs are
 * checked and packed into two OID-keyed maps. A background thread sends both maps through
 * DeviceGetSetDataSNMP and notifies EventManager on the UI thread before and after the send. When
 * both sends succeed, the first batch is written back to the map in the format it was read from,
 * so reopening the dialog shows the new values.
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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

/**
 * Holds no fields: every widget is a local of the one method, so each call builds its own
 * independent dialog.
 */
public class SwitchDeskTimeSettingsWindow {

	/**
	 * No setup is needed, because all state is created per call in
	 * displayGbEDeskSwitchTimeSettings.
	 */
	public SwitchDeskTimeSettingsWindow() {
		
	}
	
	/**
	 * Does not return until the dialog is disposed, because it runs its own event loop at the end;
	 * device must be non-null.
	 */
	public void displayGbEDeskSwitchTimeSettings(Shell parentShell, final DeviceObject device) {		

		/**** ApplicationLogic Instance ****/
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		
		// APPLICATION_MODAL blocks input to the application's other windows while the dialog is
		// open, and DIALOG_TRIM gives it a title bar and close box.
		final Shell sh = new Shell(parentShell, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
		sh.setText(al.bundle.getString("info.txt327") + " - " + device.getDeviceAddress());
		
		/** place dialog near the top center of the parent shell **/
		sh.setLocation(parentShell.getLocation().x+(parentShell.getSize().x/2) - 100, parentShell.getLocation().y+20);
		
		/** set image **/
		sh.setImage(parentShell.getImage());
		
		/*** create main composite layout ***/
		final GridLayout shGl = new GridLayout();
		// A single column stacks the settings group above the button group.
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
		// Seven columns fit one caption plus the six date-time spinners; full-width rows use a
		// caption plus a widget spanning the other six cells.
		grpGl.numColumns = 7;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 10;
		grpGl.verticalSpacing = 10;
		grp.setLayout(grpGl);
		
		// current time
		GridData grpGd = new GridData();
		Label l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt341"));
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.horizontalSpan = 6;
		l = new Label(grp, SWT.NONE);
		// If the map is null or lacks the key, a placeholder text from the bundle is shown
		// instead.
		if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("ms453522mSystemCurrentTime.0")) {
			l.setText(device.getDeviceHashMapDataSNMP().get("ms453522mSystemCurrentTime.0"));
		} else {
			l.setText(al.bundle.getString("info.txt23"));
		}
		l.setLayoutData(grpGd);
		
		// The empty first entry fills the caption column, so the six headers sit directly above
		// the six spinners created below.
		String[] txt = {"", "YYYY", "MM", "DD", "hh", "mm", "ss"};
		for(int i=0; i<7; i++) {
			grpGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(txt[i]);
			l.setLayoutData(grpGd);
		}
		
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt327") + " - " + al.bundle.getString("popup.dev.txt2"));
		l.setLayoutData(grpGd);
		
		Spinner[] spinTimeSett = new Spinner[6];
		// currTimeDef supplies a field whose text fails to parse, while currTime supplies all six
		// fields when the key is absent.
		Integer[] currTimeDef = {2000, 1, 1, 0, 0, 0};
		String[] currTime = {"2000", "1", "1", "0", "0", "0"};
		if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("ms453522mManualTimeSetting.0")) {
			// The stored value is split on '/' and read positionally: year, month, day, hour,
			// minute, second.
			currTime = device.getDeviceHashMapDataSNMP().get("ms453522mManualTimeSetting.0").split("/");
		} 
		
		for(int i=0; i<6; i++) {
			grpGd = new GridData();
			spinTimeSett[i] = new Spinner(grp, SWT.BORDER);
			spinTimeSett[i].setLayoutData(grpGd);
			spinTimeSett[i].setIncrement(1);
			int val = currTimeDef[i];
			try {
				// Each field parses on its own, so one bad part falls back to its default without
				// affecting the others.
				val = Integer.parseInt(currTime[i]);
			} catch(NumberFormatException ex) {
				val = currTimeDef[i];
			}
			if(i == 0) {
				// Arguments are selection, min, max, digits, increment and page increment; years
				// are limited to 2000 through 2036, and later branches use calendar ranges.
				spinTimeSett[i].setValues(val, 2000, 2036, 0, 1, 1);
			} else if(i == 1) {
				spinTimeSett[i].setValues(val, 1, 12, 0, 1, 1);
			} else if(i == 2) {
				spinTimeSett[i].setValues(val, 1, 31, 0, 1, 1);
			} else if(i == 3) {
				spinTimeSett[i].setValues(val, 0, 23, 0, 1, 1);
			} else if(i == 4) {
				spinTimeSett[i].setValues(val, 0, 59, 0, 1, 1);
			} else if(i == 5) {
				spinTimeSett[i].setValues(val, 0, 59, 0, 1, 1);
			}
		}
		
		// server address
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt328"));
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.horizontalSpan = 6;
		// The hint keeps the address field at a usable width, since the caption column alone would
		// leave it narrow.
		grpGd.widthHint = 100;
		final Text txtNtpAdd = new Text(grp, SWT.BORDER);
		if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("ms453522mNTPServer.0")) {
			txtNtpAdd.setText(device.getDeviceHashMapDataSNMP().get("ms453522mNTPServer.0"));
		}
		txtNtpAdd.setLayoutData(grpGd);
		
		// time zone
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt329"));
		l.setLayoutData(grpGd);
		
		// There are 26 entries from -12 to +13, so index = offset + 12; for example, a stored -5
		// selects index 7, "-05-GMT -05:00".
		String timeZone[] = {"-12-GMT -12:00", "-11-GMT -11:00", "-10-GMT -10:00", "-09-GMT -09:00", 
				"-08-GMT -08:00", "-07-GMT -07:00", "-06-GMT -06:00", "-05-GMT -05:00", "-04-GMT -04:00", 
				"-03-GMT -03:00", "-02-GMT -02:00", "-01-GMT -01:00", "+00-GMT +00:00", "+01-GMT +01:00", 
				"+02-GMT +02:00", "+03-GMT +03:00", "+04-GMT +04:00", "+05-GMT +05:00", "+06-GMT +06:00",
				"+07-GMT +07:00", "+08-GMT +08:00", "+09-GMT +09:00", "+10-GMT +10:00", "+11-GMT +11:00", 
				"+12-GMT +12:00", "+13-GMT +13:00"};
		grpGd = new GridData();
		grpGd.horizontalSpan = 6;
		final Combo cbNtpTimeZone = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
		cbNtpTimeZone.setItems(timeZone);
		if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("ms453522mNTPTimeZone.0")) {
			try {
				// The +12 shift maps the stored signed offset to its list index; text that does
				// not parse selects index 12, "+00-GMT +00:00".
				cbNtpTimeZone.select(Integer.parseInt(device.getDeviceHashMapDataSNMP().get("ms453522mNTPTimeZone.0"))+12);
			} catch(NumberFormatException ex) {
				cbNtpTimeZone.select(12);
			}
		} 
		cbNtpTimeZone.setLayoutData(grpGd);
		
		// NTP sync
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt340"));
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.horizontalSpan = 6;
		final Combo cbNtpTimeSync = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
		// The item index is the value sent: 0 for "do nothing", 1 for "sync".
		cbNtpTimeSync.add("do nothing");
		cbNtpTimeSync.add("sync");
		if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("ms453522mNTPTimeSync.0")) {
			try {
				// The stored number is used directly as the index; text that does not parse
				// selects "sync".
				cbNtpTimeSync.select(Integer.parseInt(device.getDeviceHashMapDataSNMP().get("ms453522mNTPTimeSync.0")));
			} catch(NumberFormatException ex) {
				cbNtpTimeSync.select(1);
			}
		} 
		cbNtpTimeSync.setLayoutData(grpGd);
		
		// daylight saving time
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt342"));
		l.setLayoutData(grpGd);
		
		// There are 11 entries from -5 to 5, so index = value + 5; a stored 2 selects index 7.
		String[] daySaveVal = {"-5", "-4" , "-3", "-2", "-1", "0", "1", "2", "3", "4", "5"};
		grpGd = new GridData();
		grpGd.horizontalSpan = 6;
		final Combo cbDaySave = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
		cbDaySave.setItems(daySaveVal);
		if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("ms453522mDaylightSavingTime.0")) {
			try {
				// Text that does not parse selects index 0, which is "-5". When the key is absent
				// the combo stays unselected, and Apply is refused until the user picks a value.
				cbDaySave.select(Integer.parseInt(device.getDeviceHashMapDataSNMP().get("ms453522mDaylightSavingTime.0"))+5);
			} catch(NumberFormatException ex) {
				cbDaySave.select(0);
			}
		} 
		cbDaySave.setLayoutData(grpGd);
		
		// These labels are shared by the start and end rows. Each row is a caption plus three
		// label/spinner pairs, filling all seven columns.
		String[] labels = {"MM", "DD", "hh"};
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt343"));
		l.setLayoutData(grpGd);
		
		Spinner[] spinDaySaveStart = new Spinner[3];
		Integer[] currTimeDaySaveStartDef = {1, 1, 0};
		String[] currTimeDaySaveStart = {"1", "1", "0"};
		if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("ms453522mDaylightStartTime.0")) {
			// Split like the manual time, but into three fields: month, day and hour.
			currTimeDaySaveStart = device.getDeviceHashMapDataSNMP().get("ms453522mDaylightStartTime.0").split("/");
		}
		
		for(int i=0; i<3; i++) {
			grpGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(labels[i]);
			l.setLayoutData(grpGd);
			
			grpGd = new GridData();
			spinDaySaveStart[i] = new Spinner(grp, SWT.BORDER);
			spinDaySaveStart[i].setLayoutData(grpGd);
			spinDaySaveStart[i].setIncrement(1);
			int val = currTimeDaySaveStartDef[i];
			try {
				val = Integer.parseInt(currTimeDaySaveStart[i]);
			} catch(NumberFormatException ex) {
				val = currTimeDaySaveStartDef[i];
			}
			if(i == 0) {
				spinDaySaveStart[i].setValues(val, 1, 12, 0, 1, 1);
			} else if(i == 1) {
				spinDaySaveStart[i].setValues(val, 1, 31, 0, 1, 1);
			} else if(i == 2) {
				spinDaySaveStart[i].setValues(val, 0, 23, 0, 1, 1);
			}
		}
		
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt344"));
		l.setLayoutData(grpGd);
		
		Spinner[] spinDaySaveEnd = new Spinner[3];
		Integer[] currTimeDaySaveEndDef = {1, 1, 0};
		String[] currTimeDaySaveEnd = {"1", "1", "0"};
		if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("ms453522mDaylightEndTime.0")) {
			// Uses the same three-field format and defaults as the start row.
			currTimeDaySaveEnd = device.getDeviceHashMapDataSNMP().get("ms453522mDaylightEndTime.0").split("/");
		}
		
		for(int i=0; i<3; i++) {
			grpGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(labels[i]);
			l.setLayoutData(grpGd);
			
			grpGd = new GridData();
			spinDaySaveEnd[i] = new Spinner(grp, SWT.BORDER);
			spinDaySaveEnd[i].setLayoutData(grpGd);
			spinDaySaveEnd[i].setIncrement(1);
			int val = currTimeDaySaveEndDef[i];
			try {
				val = Integer.parseInt(currTimeDaySaveEnd[i]);
			} catch(NumberFormatException ex) {
				val = currTimeDaySaveEndDef[i];
			}
			if(i == 0) {
				spinDaySaveEnd[i].setValues(val, 1, 12, 0, 1, 1);
			} else if(i == 1) {
				spinDaySaveEnd[i].setValues(val, 1, 31, 0, 1, 1);
			} else if(i == 2) {
				spinDaySaveEnd[i].setValues(val, 0, 23, 0, 1, 1);
			}
		}
		
		/*** create group for apply and close button ***/
		shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = GridData.FILL;
		
		// grp now refers to a new second group; the settings group stays attached to the shell.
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
		final Button btApp = new Button(grp, SWT.PUSH);
		btApp.setText(al.bundle.getString("global.buttonApply"));
		btApp.setLayoutData(grpGd);
		btApp.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Only an IPv4 address is accepted as the NTP server, and the time zone, NTP sync
				// and daylight combos must each have a selection. Anything else shows an error
				// box, sends nothing and leaves the dialog open.
				if(al.isValidIPv4(txtNtpAdd.getText()) && cbNtpTimeZone.getSelectionIndex() >= 0 && cbNtpTimeSync.getSelectionIndex() >= 0 && cbDaySave.getSelectionIndex() >= 0) {
					// All widget values are copied into these maps on the UI thread, because the
					// sender thread below must not touch SWT widgets. data2 holds only the sync
					// mode, which goes out in a separate second call.
					final HashMap<String, String> data1 = new HashMap<String, String>();
					HashMap<String, String> data2 = new HashMap<String, String>();
					
					// time
					String manualTime = "";
					// Joins the selections with '/' and no trailing slash; for example, three
					// selections x, y, z become "x/y/z", the same layout the dialog splits when it
					// reads the map.
					for(int i=0; i<=spinTimeSett.length-1; i++) {
						if(i < spinTimeSett.length-1) {
							manualTime = manualTime + spinTimeSett[i].getSelection() + "/";
						} else {
							manualTime = manualTime + spinTimeSett[i].getSelection();
						}
					}
					// Each value carries a one-letter prefix, 's' for the joined and address
					// strings and 'i' for numeric values; the prefix is stripped when values are
					// copied back to the map.
					data1.put(".1.3.6.1.4.1.3181.10.14.1.1.1.3.2.0", "s"+manualTime);
					// server
					data1.put(".1.3.6.1.4.1.3181.10.14.1.1.1.3.3.0", "s"+txtNtpAdd.getText());
					// timezone
					data1.put(".1.3.6.1.4.1.3181.10.14.1.1.1.3.4.0", "i"+(cbNtpTimeZone.getSelectionIndex()-12));
					// daysave
					data1.put(".1.3.6.1.4.1.3181.10.14.1.1.1.3.6.0", "i"+(cbDaySave.getSelectionIndex()-5));
					
					// daysavestart
					manualTime = "";
					for(int i=0; i<=spinDaySaveStart.length-1; i++) {
						if(i < spinDaySaveStart.length-1) {
							manualTime = manualTime + spinDaySaveStart[i].getSelection() + "/";
						} else {
							manualTime = manualTime + spinDaySaveStart[i].getSelection();
						}
					}
					data1.put(".1.3.6.1.4.1.3181.10.14.1.1.1.3.7.0", "s"+manualTime);
					
					// daysaveend
					manualTime = "";
					for(int i=0; i<=spinDaySaveEnd.length-1; i++) {
						if(i < spinDaySaveEnd.length-1) {
							manualTime = manualTime + spinDaySaveEnd[i].getSelection() + "/";
						} else {
							manualTime = manualTime + spinDaySaveEnd[i].getSelection();
						}
					}
					data1.put(".1.3.6.1.4.1.3181.10.14.1.1.1.3.8.0", "s"+manualTime);
					
					// ntpsync
					data2.put(".1.3.6.1.4.1.3181.10.14.1.1.1.3.5.0", "i"+cbNtpTimeSync.getSelectionIndex());
				
					// The SNMP sends run off the UI thread so the interface is not blocked while
					// the device answers.
					final Thread senderThread = new Thread(new Runnable() {
						@Override
						public void run() {
							// notify event manager
							if(!GuiDisplay.getDisplayInstance().isDisposed()) {
								// syncExec runs the notification on the UI thread and waits for
								// it, so this event is logged before any data is sent.
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									@Override
									public void run() {
										EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " ["+  al.bundle.getString("info.txt327") + "]", false);
									}
								});
							}
							
							DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
							// Both calls always run, since each result is stored before testing;
							// the send counts as successful only if both return true.
							boolean test1 = sender.setSELVEVIODeviceData(data1, 1);
							boolean test2 = sender.setSELVEVIODeviceData(data2, 1);
							
							boolean globalTest = true;
							if(test1 && test2) {
								// successfull
								device.getDeviceHashMapDataSNMP().put("ms453522mManualTimeSetting.0", data1.get(".1.3.6.1.4.1.3181.10.14.1.1.1.3.2.0").substring(1));
								device.getDeviceHashMapDataSNMP().put("ms453522mNTPServer.0", data1.get(".1.3.6.1.4.1.3181.10.14.1.1.1.3.3.0").substring(1));
								device.getDeviceHashMapDataSNMP().put("ms453522mNTPTimeZone.0", data1.get(".1.3.6.1.4.1.3181.10.14.1.1.1.3.4.0").substring(1));
								device.getDeviceHashMapDataSNMP().put("ms453522mDaylightSavingTime.0", data1.get(".1.3.6.1.4.1.3181.10.14.1.1.1.3.6.0").substring(1));
								device.getDeviceHashMapDataSNMP().put("ms453522mDaylightStartTime.0", data1.get(".1.3.6.1.4.1.3181.10.14.1.1.1.3.7.0").substring(1));
								device.getDeviceHashMapDataSNMP().put("ms453522mDaylightEndTime.0", data1.get(".1.3.6.1.4.1.3181.10.14.1.1.1.3.8.0").substring(1));
								globalTest = true;
							} else {
								// not successfull
								globalTest = false;
							}
							
							// A final copy is needed so the anonymous Runnable can capture the
							// result.
							final boolean testFin = globalTest;
							if(!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {

									@Override
									public void run() {
										// Success and failure are reported with different event
										// codes, 8 and 9, and different bundle texts.
										if(testFin) {
											// success
											// notify event manager
											EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " ["+  al.bundle.getString("info.txt327") + "]", false);
										} else {
											// not successfull
											// notify event manager
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " ["+  al.bundle.getString("info.txt327") + "]", false);
										}
									}
								});
							}
						}
					});
					senderThread.start();
					// The dialog closes right after the thread starts; the outcome is reported
					// only through EventManager.
					sh.close();
				} else {
					// A failed check leaves the dialog open with all inputs unchanged, so the user
					// can correct them.
					MessageBox mb = new MessageBox(sh, SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error1"));
					mb.setMessage(al.bundle.getString("global.error2"));
					mb.open();
				}
			}
		});
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		final Button btClose = new Button(grp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(grpGd);
		btClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Closes without sending anything or changing the device map.
				sh.close();
			}
		});
		
		/**** set window layout and pack window **/
		sh.setLayout(shGl);
		// pack sizes the shell to its content, so the size follows the widest row.
		sh.pack();
		/**** open window ****/
		sh.open();
		// Dispatches events until the shell is disposed, either by Apply, Close or the title-bar
		// close box; this is what makes the method block.
		while (!sh.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch())
				GuiDisplay.getDisplayInstance().sleep();
		}
	}

}
