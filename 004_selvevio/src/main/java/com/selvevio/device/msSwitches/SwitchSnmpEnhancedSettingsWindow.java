/*
 * Builds and runs a modal SWT dialog for one switch's SNMP settings: version enable checkboxes,
 * v1/v2c community strings, a bridge MIB port filter choice, and an SNMPv3 editor with user,
 * group, view and access tables. SNMPv3 edits do not touch the device object directly; every add
 * and delete reads and writes numbered slot fields of tmpSnmpV3Frame through a
 * DeviceSelvevioUdpGetSetData helper, and the listeners keep table rows, delete links and combo
 * entries in step with those slots. Deletes cascade: removing a user deletes its groups, and
 * removing a group or view repoints or deletes access entries, by firing the other rows' delete
 * links from code. Apply validates the engine ID, copies the edited values and the working frame
 * into the device, closes the window and sends the frames with retries on a background thread,
 * while the method itself blocks in an event loop until the shell is disposed.
 */
package com.selvevio.device.msSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.gui.MsgBox;

import java.util.Arrays;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.TableEditor;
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
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Keeps one piece of state in a field, the working SNMPv3 frame; all other dialog state lives in
 * locals of displayTrapSettingsWindow, which its anonymous listeners capture.
 */
public class SwitchSnmpEnhancedSettingsWindow {
	
	// working copy of the SNMPv3 frame, written back to the device on apply
	private byte[] tmpSnmpV3Frame = null;

	/**
	 * Must run on the SWT UI thread, because it creates widgets and then spins its own
	 * readAndDispatch loop; it returns only after the dialog is disposed by Close, by Apply or by
	 * the window manager. Edits are staged in widgets and in tmpSnmpV3Frame and reach the device
	 * object only in the Apply handler.
	 */
	public void displayTrapSettingsWindow(final Shell parentShell, final DeviceObject device) {
		// Works on a copy of frame "6" so that table edits stay off the device until Apply;
		// closing without Apply simply drops the copy.
		if (device.checkDeviceUdpDataFrame("6"))
			tmpSnmpV3Frame = Arrays.copyOf(device.getDeviceUdpDataFrame("6"), device.getDeviceUdpDataFrame("6").length);
			
		final ApplicationLogic appLogic = ApplicationLogic.getApplicationLogicInstance();
		boolean allowCommunityStringReconfiguration = true;
		
		// Only user levels 3 and 0 may change the community strings and the SNMPv3 section. In
		// client mode the level is requested from the remote side, and any exception there turns
		// editing off rather than on; locally, the device's own secured-session level decides.
		if (appLogic.nmpClientMode) {
			int usrLvl;
			try {
				usrLvl = ClientCommands.getClientCommands().getRemoteDevice().getSwitchSecuredSessionUserLevel(device.getDeviceAddress());
				allowCommunityStringReconfiguration = (usrLvl == 3) || (usrLvl == 0);
			} catch (Exception e) {
				allowCommunityStringReconfiguration = false;
			}

		} else {
			allowCommunityStringReconfiguration = 
				((device.getSecuredSessionUserLevel() == 3) || (device.getSecuredSessionUserLevel() == 0));
		}

		// create new shell
		final Shell shell = new Shell(parentShell, SWT.SHELL_TRIM | SWT.APPLICATION_MODAL);
		shell.setText("SNMP " + appLogic.bundle.getString("main.menu.appSett.sett") + " - " + device.getDeviceAddress());
		// Places a 600-pixel span centred on the parent: with the parent at x=100 and 1000 pixels
		// wide, x = 100 + 500 - 300 = 300; the top edge is always at y=50.
		shell.setLocation(parentShell.getLocation().x + (parentShell.getSize().x / 2) - 300, 50);
		shell.setImage(parentShell.getImage());

		// layout
		GridLayout shellGl = new GridLayout();
		shellGl.numColumns = 1;
		shellGl.makeColumnsEqualWidth = false;
		shellGl.marginHeight = 5;
		shellGl.marginWidth = 5;
		shellGl.horizontalSpacing = 15;
		shell.setLayout(shellGl);

		// shell gridData
		GridData shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = GridData.FILL;
		shellGd.grabExcessVerticalSpace = true;
		shellGd.verticalAlignment = GridData.FILL;

		// Everything except the Apply and Close bar goes inside this scrolled area; its content is
		// set only after the container is packed near the end, so the scroll range matches the
		// full packed size.
		final ScrolledComposite sc = new ScrolledComposite(shell, SWT.V_SCROLL | SWT.H_SCROLL);
		
		sc.setLayoutData(shellGd);

		// A vertical RowLayout with fill stacks the groups and stretches each to the width of the
		// widest one.
		RowLayout rowLayout = new RowLayout(SWT.VERTICAL);
		rowLayout.fill = true;
		
		final Composite container = new Composite(sc, SWT.NONE);
		container.setLayout(rowLayout);
		
		// The first group holds the three version checkboxes on a six-column grid, with a label
		// and a box for each version on one row.
		Group grp = new Group(container, SWT.NONE);
		grp.setText(appLogic.bundle.getString("info.txt178"));
		grp.setLayoutData(new RowData());

		
		GridLayout grpGl = new GridLayout();
		grpGl.numColumns = 6;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 15;
		grp.setLayout(grpGl);

		GridData grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = false;
		grpGd.horizontalAlignment = GridData.BEGINNING;

		Label label = new Label(grp, SWT.NONE);
		label.setText("SNMPv1 - "+appLogic.bundle.getString("global.enable"));
		label.setLayoutData(grpGd);

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.BEGINNING;

		final Button btSnmpV1 = new Button(grp, SWT.CHECK);
		btSnmpV1.setLayoutData(grpGd);
		// Each version checkbox is editable only when frame "G" exists and its UISM field is "1",
		// while its checked state comes from the UIEM field. Apply writes UIEM back only for
		// enabled boxes, so a greyed box leaves the device value as it was.
		btSnmpV1.setEnabled(device.checkDeviceUdpDataFrame("G") && device.getUdpData("G", "UISM0").equals("1"));
		btSnmpV1.setSelection(device.getUdpData("G", "UIEM0").equals("1"));

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = false;
		grpGd.horizontalAlignment = GridData.BEGINNING;

		label = new Label(grp, SWT.NONE);
		label.setText("SNMPv2c - "+appLogic.bundle.getString("global.enable"));
		label.setLayoutData(grpGd);

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.BEGINNING;

		final Button btSnmpV2 = new Button(grp, SWT.CHECK);
		btSnmpV2.setLayoutData(grpGd);
		btSnmpV2.setEnabled(device.checkDeviceUdpDataFrame("G") && device.getUdpData("G", "UISM7").equals("1"));
		btSnmpV2.setSelection(device.getUdpData("G", "UIEM7").equals("1"));

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = false;
		grpGd.horizontalAlignment = GridData.BEGINNING;
		
		label = new Label(grp, SWT.NONE);
		label.setText("SNMPv3 - "+appLogic.bundle.getString("global.enable"));
		label.setLayoutData(grpGd);

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.BEGINNING;

		final Button btSnmpV3 = new Button(grp, SWT.CHECK);
		btSnmpV3.setLayoutData(grpGd);
		btSnmpV3.setEnabled(device.checkDeviceUdpDataFrame("G") && device.getUdpData("G", "UISM8").equals("1"));
		btSnmpV3.setSelection(device.getUdpData("G", "UIEM8").equals("1"));
		
		// Keeps SNMPv3 exclusive: checking v1 or v2c clears v3, and checking v3 clears both, while
		// v1 and v2c may be on together. In SWT, setSelection does not raise selection events, so
		// these listeners do not trigger one another.
		SelectionAdapter selectionAdapter = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (btSnmpV1.getSelection()) {
					btSnmpV3.setSelection(false);
				}
				if (btSnmpV2.getSelection()) {
					btSnmpV3.setSelection(false);
				}
			}
		};
		btSnmpV1.addSelectionListener(selectionAdapter);	
		btSnmpV2.addSelectionListener(selectionAdapter);
		btSnmpV3.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (btSnmpV3.getSelection()) {
					btSnmpV1.setSelection(false);	
					btSnmpV2.setSelection(false);
				}
			}
		});
		

		grp = new Group(container, SWT.NONE);
		grp.setText("SNMP v1/v2c");
		grp.setLayoutData(new RowData());

		// Reuses the six-column layout of the first group; the two label and text pairs fill four
		// of its columns.
		grp.setLayout(grpGl);

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = false;
		grpGd.horizontalAlignment = GridData.FILL;

		label = new Label(grp, SWT.NONE);
		label.setText(appLogic.bundle.getString("snmp.get"));
		label.setLayoutData(grpGd);

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		grpGd.widthHint=120;

		final Text txtGet = new Text(grp, SWT.BORDER);
		// Community strings are capped at 16 characters. Apply writes both fields whenever frame
		// "P" exists, so when the fields are disabled the loaded values are written back
		// unchanged.
		txtGet.setTextLimit(16);
		txtGet.setText(device.getUdpData("P", "GC"));
		txtGet.setLayoutData(grpGd);
		txtGet.setEnabled(allowCommunityStringReconfiguration);

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = false;
		grpGd.horizontalAlignment = GridData.FILL;

		label = new Label(grp, SWT.NONE);
		label.setText(appLogic.bundle.getString("snmp.set"));
		label.setLayoutData(grpGd);

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		grpGd.widthHint=120;

		final Text txtSet = new Text(grp, SWT.BORDER);
		txtSet.setTextLimit(16);
		txtSet.setText(device.getUdpData("P", "SC"));
		txtSet.setLayoutData(grpGd);
		txtSet.setEnabled(allowCommunityStringReconfiguration);

		grp = new Group(container, SWT.NONE);
		grp.setText("Bridge MIB mode");
		grp.setLayoutData(new RowData());
				
		// Three columns: the heading label followed by the two radio buttons.
		GridLayout gl = new GridLayout(3, false);
		grp.setLayout(gl);
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = false;
		grpGd.horizontalAlignment = GridData.FILL;

		label = new Label(grp, SWT.NONE);
		label.setText(appLogic.bundle.getString("info.txt505"));
		label.setLayoutData(grpGd);

		final Button btAllPorts = new Button(grp, SWT.RADIO);
		btAllPorts.setText("unfiltered (all ports)");
		btAllPorts.setLayoutData(new GridData());
		// Both radio buttons are usable only when PVIDX is "1", and Apply writes MFLT only under
		// that same condition.
		btAllPorts.setEnabled(device.getUdpData("P", "PVIDX").equals("1"));

		final Button btFiltered = new Button(grp, SWT.RADIO);
		btFiltered.setText("filtered (user ports only)");
		btFiltered.setLayoutData(new GridData());
		btFiltered.setEnabled(device.getUdpData("P", "PVIDX").equals("1"));

		// MFLT "1" selects the filtered mode and any other value selects the unfiltered one, so
		// exactly one radio button starts selected.
		if (device.getUdpData("P", "MFLT").equals("1")) 
			btFiltered.setSelection(true);
		else
			btAllPorts.setSelection(true);

		grp = new Group(container, SWT.NONE);
		grp.setText("SNMP v3");
		grp.setLayoutData(new RowData());
		//disable the content of the group if not enable by the user
		grp.setEnabled(allowCommunityStringReconfiguration && btSnmpV3.isEnabled());

		grpGl = new GridLayout();
		grpGl.numColumns = 5;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 15;
		grp.setLayout(grpGl);

		// label - engine ID
		label = new Label(grp, SWT.NONE);
		label.setText("EngineID");
				
		GridData gd = new GridData(GridData.BEGINNING, GridData.CENTER, false, false);
		label.setLayoutData(gd);
				
		// text - engine ID
				
		gd = new GridData();
		gd.widthHint = 250;
				
		final Text engineIdTxt = new Text(grp, SWT.BORDER);
		engineIdTxt.setLayoutData(gd);
		// The 26-character limit matches Apply, which accepts only exactly 26 hexadecimal
		// characters.
		engineIdTxt.setTextLimit(26);
		engineIdTxt.setEnabled(btSnmpV3.isEnabled());
		// Without frame "6" the field starts empty; Apply would then reject it if v3 were checked
		// and the field enabled, because a shorter text fails the length test.
		engineIdTxt.setText((device.checkDeviceUdpDataFrame("6")) ? device.getUdpData("6", "EID") : "");
				
		Button btSetDefault = new Button(grp, SWT.PUSH);
		btSetDefault.setText("Set to default value");
		btSetDefault.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
		btSetDefault.setEnabled(btSnmpV3.isEnabled());

		btSetDefault.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Copies DEID from the device's frame "6", not from the working copy, into the
				// text box; nothing is stored until Apply writes EID.
				engineIdTxt.setText(device.getUdpData("6", "DEID"));
						
			}
		});
				
		// label - engine boots
		label = new Label(grp, SWT.NONE);
		label.setText("Engine Boots: ");
				
		gd = new GridData(GridData.END, GridData.CENTER, true, false);
		label.setLayoutData(gd);
				
		// text - engine boots
		label = new Label(grp, SWT.NONE);
		// Engine Boots is display only; no control in the dialog edits it.
		label.setText((device.checkDeviceUdpDataFrame("6")) ? device.getUdpData("6", "EB") : "");
		gd = new GridData(GridData.BEGINNING, GridData.CENTER, false, false);
		label.setLayoutData(gd);
				
		// Holds passwords typed for users added in this dialog, keyed by user slot number as
		// {auth, priv}, with null for an empty field. Users loaded from the frame get no entry,
		// and deleting a user drops its entry. The map is read only when the frame "6" send buffer
		// is filled just before sending.
		final HashMap<Integer, String[]> userPass = new HashMap<Integer, String[]>();
		// Anonymous listeners can capture only effectively final locals, so mutable counters and
		// widgets created later are wrapped in one-element arrays. Each table has a slot count
		// read from the frame (UC, GC, VC, AC) and a used counter of active rows; its Add button
		// is disabled whenever the used counter equals the slot count and is enabled again by any
		// delete.
		final int[] userCount = new int[1];
		final int[] usedUsersCounter = new int[1];
		final Button[] grpAddBt = new Button[1];
		final int[] grpCount = new int[1];
		final int[] usedGrpCounter = new int[1];
		final int[] viewCount = new int[1];
		final int[] usedViewCounter = new int[1];
		final Button[] accessAddBt = new Button[1];
		final int[] accessCount = new int[1]; 
		final int[] usedAccessCounter = new int[1];
		
		// The user delete listeners are built before these combos exist; the holders let them
		// reach the combos created further down, which exist by the time any link can be clicked.
		final Combo[] grpUsrNameCb = new Combo[1];
		final Combo[] accessGrpNameCb = new Combo[1];
		final Combo[] accessReadViewNameCb  = new Combo[1];
		final Combo[] accessWriteViewNameCb = new Combo[1];
		final Combo[] accessNotifyViewNameCb = new Combo[1];
		
		// Maps from a slot number written as a String to that row's delete link or access row, so
		// a delete in one table can fire a delete link in another table or relabel an access row.
		// Users have no such map because nothing cascades into the user table.
		final HashMap<String, Link> grpDelButtons = new HashMap<String, Link>();
		final HashMap<String, Link> viewDelButtons = new HashMap<String, Link>();
		final HashMap<String, Link> accessDelButtons = new HashMap<String, Link>();
		final HashMap<String, TableItem> accessTableItems = new HashMap<String, TableItem>();
		
		// label - seperator
		label = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);	
		// Spans all five columns of the v3 group's grid, as do the headings, input rows and tables
		// below.
		gd = new GridData(GridData.FILL, GridData.CENTER, true, false, 5, 1);
		label.setLayoutData(gd);

		// label - USM
		label = new Label(grp, SWT.NONE);
		label.setText("USM Settings");
		gd = new GridData(GridData.CENTER, GridData.CENTER, true, false, 5, 1);
		label.setLayoutData(gd);

		// Input row for users: three labels, three text fields and the Add button on seven
		// columns.
		Composite c = new Composite(grp, SWT.NONE);
		c.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 5, 1));
		c.setLayout(new GridLayout(7, false));
		// label - user name
		label = new Label(c, SWT.NONE);
		label.setLayoutData(new GridData());
		label.setText("User name:");
		
		// text - user name
		final Text userNameTxt = new Text(c, SWT.SINGLE | SWT.BORDER);
		userNameTxt.setEnabled(btSnmpV3.isEnabled());
		// User names are limited to 15 characters, as are both password fields below, which is the
		// upper bound quoted in the password length error.
		userNameTxt.setTextLimit(15);
		gd = new GridData();
		gd.widthHint = 150;
		userNameTxt.setLayoutData(gd);

		// label - authentication
		label = new Label(c, SWT.NONE);
		label.setLayoutData(new GridData());
		label.setText("Authentication (MD5):");
		
		// text - authentication
		final Text userAuthTxt = new Text(c, SWT.SINGLE | SWT.BORDER);
		userAuthTxt.setEnabled(btSnmpV3.isEnabled());
		userAuthTxt.setTextLimit(15);
		gd = new GridData();
		gd.widthHint = 150;
		userAuthTxt.setLayoutData(gd);
		
		// label - privacy
		label = new Label(c, SWT.NONE);
		label.setLayoutData(new GridData());
		label.setText("Privacy (DES):");
		
		// text - privacy
		final Text userPrivTxt = new Text(c, SWT.SINGLE | SWT.BORDER);
		userPrivTxt.setEnabled(btSnmpV3.isEnabled());
		userPrivTxt.setTextLimit(15);
		gd = new GridData();
		gd.widthHint = 150;
		userPrivTxt.setLayoutData(gd);
		
		// button
		final Button userAddBt = new Button(c, SWT.PUSH);
		userAddBt.setText("Add");
		userAddBt.setEnabled(btSnmpV3.isEnabled());
		userAddBt.setLayoutData(new GridData());
		
		// table
		gd = new GridData(GridData.FILL, GridData.CENTER, true, false, 5, 1);
		gd.heightHint = 60;
		final Table userTable = new Table(grp, SWT.BORDER | SWT.HIDE_SELECTION | SWT.VIRTUAL);
		userTable.setLayoutData(gd);
		userTable.setHeaderVisible(true);
		userTable.setLinesVisible(true);
		
		TableColumn tc = new TableColumn(userTable, SWT.NONE);
		tc.setText("User name");
		tc.setWidth(155);
		
		tc = new TableColumn(userTable, SWT.NONE);
		tc.setText("Authentication (MD5)");
		tc.setWidth(155);		
		
		tc = new TableColumn(userTable, SWT.NONE);
		tc.setText("Privacy (DES)");
		tc.setWidth(155);
		
		tc = new TableColumn(userTable, SWT.NONE);
		tc.setText("Action");
		tc.setWidth(100);
		
		// One helper reads and writes named fields of whatever byte array it is given; in this
		// dialog that is always tmpSnmpV3Frame, except for the OID list read from frame "5".
		final DeviceSelvevioUdpGetSetData frameData = new DeviceSelvevioUdpGetSetData(device);
		if (device.checkDeviceUdpDataFrame("6")) {
			try {
				// UC gives the number of user slots; a missing or non-numeric value leaves 0, so
				// no rows are built and the Add button ends disabled because 0 used equals 0
				// slots.
				userCount[0] = Integer.parseInt(frameData.getDataFrom_SNMPv3_6_frame("UC",tmpSnmpV3Frame));
			} catch (Exception e) {
			}
			
			for(int i = 0; i < userCount[0]; i++) {
				// A slot is in use when UTFLG_0 is "1"; only those slots become rows, and the
				// others form the free pool from which Add takes the lowest number. Loaded rows
				// follow slot order, and rows added later are appended at the end.
				if (frameData.getDataFrom_SNMPv3_6_frame("UTFLG"+i+"_0",tmpSnmpV3Frame).equals("1")) {
					// iFin freezes this slot number for the delete listener, which runs long after
					// the loop variable has moved on.
					final int iFin = i;
					final TableItem userTableItem = new TableItem(userTable, SWT.NONE);	
					userTableItem.setText(0, frameData.getDataFrom_SNMPv3_6_frame("UTNAME"+i,tmpSnmpV3Frame));
					userTableItem.setText(1, frameData.getDataFrom_SNMPv3_6_frame("UTFLG"+i+"_1",tmpSnmpV3Frame).equals("1")?"Auth":"NoAuth");
					userTableItem.setText(2, frameData.getDataFrom_SNMPv3_6_frame("UTFLG"+i+"_2",tmpSnmpV3Frame).equals("1")?"Priv":"NoPriv");
					
					// button - delete
					final TableEditor userDelEditor = new TableEditor(userTable);
					final Link userDelBt = new Link(userTable, SWT.CENTER);
					userDelBt.setText("<a>Delete</a>");
					userDelBt.computeSize(100, userTable.getItemHeight());
					userDelBt.setBackground(userTableItem.getBackground());
					// Deleting a loaded user clears its flags _0, _1, _2, _5 and _6 and sets _7 to
					// "1" in the working frame; the _7 flags are set back to "0" on the device
					// only after an Apply send. The row, link and editor are removed, the Add
					// button comes back, the name leaves the group security-name combo, and every
					// active group whose GTUIDX names this slot is deleted by firing its link.
					userDelBt.addSelectionListener(new SelectionAdapter() {
						public void widgetSelected(SelectionEvent e) {
							// Drops any password entry held for this slot so that it is not sent
							// with a user added later in the same slot.
							if (userPass.containsKey(iFin)) 
								userPass.remove(iFin);
							
							frameData.setDataTo_SNMPv3_6_frame("UTFLG"+iFin+"_0",tmpSnmpV3Frame,"0");
							frameData.setDataTo_SNMPv3_6_frame("UTFLG"+iFin+"_1",tmpSnmpV3Frame,"0");
							frameData.setDataTo_SNMPv3_6_frame("UTFLG"+iFin+"_2",tmpSnmpV3Frame,"0");							
							frameData.setDataTo_SNMPv3_6_frame("UTFLG"+iFin+"_5",tmpSnmpV3Frame,"0");
							frameData.setDataTo_SNMPv3_6_frame("UTFLG"+iFin+"_6",tmpSnmpV3Frame,"0");
							frameData.setDataTo_SNMPv3_6_frame("UTFLG"+iFin+"_7",tmpSnmpV3Frame,"1");
							
							userDelBt.dispose();
							userDelEditor.dispose();
							// The row index is looked up at click time because earlier deletions
							// shift the rows.
							userTable.remove(userTable.indexOf(userTableItem));
							// pack sizes the column to its content, then setWidth puts it back to
							// the fixed 100 pixels used for the Action column.
							userTable.getColumns()[userTable.getColumnCount()-1].pack();
							userTable.getColumns()[userTable.getColumnCount()-1].setWidth(100);
							
							usedUsersCounter[0]--;
							if (usedUsersCounter[0] < userCount[0])
								userAddBt.setEnabled(true);
							
							// UTNAME was not written above, so this still reads the deleted user's
							// name; select(0) moves the combo to its first remaining entry.
							grpUsrNameCb[0].remove(frameData.getDataFrom_SNMPv3_6_frame("UTNAME"+iFin,tmpSnmpV3Frame));
							grpUsrNameCb[0].select(0);
							
							// Cascades to groups: any active group slot whose GTUIDX equals this
							// user slot is removed by firing its delete link, which in turn may
							// repoint or delete access entries. Links that are already disposed,
							// or were never registered, are skipped.
							for(int i = 0; i < grpCount[0]; i++) {
								if (frameData.getDataFrom_SNMPv3_6_frame("GTFLG"+i+"_0", tmpSnmpV3Frame).equals("1") && frameData.getDataFrom_SNMPv3_6_frame("GTUIDX"+i, tmpSnmpV3Frame).equals(""+iFin)) {
									if (grpDelButtons.containsKey(""+i)) {
										if (grpDelButtons.get(""+i) != null && !grpDelButtons.get(""+i).isDisposed())
											grpDelButtons.get(""+i).notifyListeners(SWT.Selection, null);
									}
								}
							}
										
						} // End of widgetSelected(SelectionEvent e)
						
					});
					userDelEditor.grabHorizontal = true;
					userDelEditor.minimumHeight = userDelBt.getSize().x;
					userDelEditor.minimumWidth = userDelBt.getSize().y;
					// Attaches the link to column 3, the Action column; grabHorizontal makes it
					// fill the cell width.
					userDelEditor.setEditor(userDelBt, userTableItem, 3);
					userDelEditor.horizontalAlignment = SWT.FILL;
					
					// Counts only slots with UTFLG_0 "1", so after the loop the counter equals the
					// number of rows.
					usedUsersCounter[0]++;
				}
				
			}
			
			// With every slot in use there is nowhere to store a new user, so Add is disabled
			// until a delete frees one.
			if (usedUsersCounter[0] == userCount[0])
				userAddBt.setEnabled(false);
			
		}
		
		// label - seperator
		label = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);	
		gd = new GridData(GridData.FILL, GridData.CENTER, true, false, 5, 1);
		label.setLayoutData(gd);
		
		// label - VACM
		label = new Label(grp, SWT.NONE);
		label.setText("VACM Settings");
		gd = new GridData(GridData.CENTER, GridData.CENTER, true, false, 5, 1);
		label.setLayoutData(gd);
		
		// Input row for groups: the name text, the security-name combo and the Add button.
		c = new Composite(grp, SWT.NONE);
		c.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 5, 1));
		c.setLayout(new GridLayout(5, false));
		
		// label - group name
		label = new Label(c, SWT.NONE);
		label.setLayoutData(new GridData());
		label.setText("Group name:");
		
		// text - group name
		final Text grpNameTxt = new Text(c, SWT.SINGLE | SWT.BORDER);
		grpNameTxt.setEnabled(btSnmpV3.isEnabled());
		grpNameTxt.setTextLimit(15);
		gd = new GridData();
		gd.widthHint = 150;
		grpNameTxt.setLayoutData(gd);
		
		// label - user
		label = new Label(c, SWT.NONE);
		label.setLayoutData(new GridData());
		label.setText("Security name:");
		
		// cb - user	
		grpUsrNameCb[0] = new Combo(c, SWT.BORDER | SWT.READ_ONLY);
		grpUsrNameCb[0].setEnabled(btSnmpV3.isEnabled());
		
		if (device.checkDeviceUdpDataFrame("6")) {
			for (int i = 0; i < userCount[0]; i++) {
				// Offers the names of active users in slot order; select(0) picks the first, and
				// on an empty list it leaves the selection at -1, which group Add treats as no
				// user.
				if (frameData.getDataFrom_SNMPv3_6_frame("UTFLG"+i+"_0", tmpSnmpV3Frame).equals("1"))
					grpUsrNameCb[0].add(frameData.getDataFrom_SNMPv3_6_frame("UTNAME"+i, tmpSnmpV3Frame));	
			}
			
			grpUsrNameCb[0].select(0);
		}
		
		gd = new GridData();
		gd.widthHint = 150;
		grpUsrNameCb[0].setLayoutData(gd);
		
		// button
		grpAddBt[0] = new Button(c, SWT.PUSH);
		grpAddBt[0].setText("Add");
		grpAddBt[0].setEnabled(btSnmpV3.isEnabled());
		grpAddBt[0].setLayoutData(new GridData());
		
		// label - group table
		label = new Label(grp, SWT.NONE);
		label.setText("Group Table (max. 4 Entries)");
		label.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false, 5, 1));
		
		// table
		gd = new GridData(GridData.FILL, GridData.CENTER, true, false, 5, 1);
		gd.heightHint = 60;
		final Table grpTable = new Table(grp, SWT.BORDER | SWT.HIDE_SELECTION | SWT.VIRTUAL);
		grpTable.setLayoutData(gd);
		grpTable.setHeaderVisible(true);
		grpTable.setLinesVisible(true);
		
		tc = new TableColumn(grpTable, SWT.NONE);
		tc.setText("Group name");
		tc.setWidth(155);
		
		tc = new TableColumn(grpTable, SWT.CENTER);
		tc.setText("SecModel");
		tc.setWidth(70);		
		
		tc = new TableColumn(grpTable, SWT.NONE);
		tc.setText("Security name");
		tc.setWidth(155);
		
		tc = new TableColumn(grpTable, SWT.CENTER);
		tc.setText("SecLevel");
		tc.setWidth(200);		
		
		tc = new TableColumn(grpTable, SWT.NONE);
		tc.setText("Action");
		tc.setWidth(100);
		
		if (device.checkDeviceUdpDataFrame("6")) {
			try {
				// GC gives the number of group slots; a failed parse leaves 0 and the table empty.
				grpCount[0] = Integer.parseInt(frameData.getDataFrom_SNMPv3_6_frame("GC", tmpSnmpV3Frame));	
			} catch (Exception e) {
			}
			
			for (int i = 0; i < grpCount[0]; i++) {
				if (frameData.getDataFrom_SNMPv3_6_frame("GTFLG"+i+"_0", tmpSnmpV3Frame).equals("1")) {
					final int iFin = i;
					final TableItem grpTableItem = new TableItem(grpTable, SWT.NONE);
					grpTableItem.setText(0, frameData.getDataFrom_SNMPv3_6_frame("GTNAME"+i, tmpSnmpV3Frame));					
					grpTableItem.setText(1, "v3");								
					// GTUIDX holds a user slot number; the Security name column shows the UTNAME
					// stored at that slot when the row is built.
					grpTableItem.setText(2, frameData.getDataFrom_SNMPv3_6_frame("UTNAME"+frameData.getDataFrom_SNMPv3_6_frame("GTUIDX"+i, tmpSnmpV3Frame), tmpSnmpV3Frame));						
					// Builds the level text from the group's own flags _1 and _2: "1","1" gives
					// "AuthPriv", "1","0" gives "AuthNoPriv", and "0","0" gives "NoAuthNoPriv".
					String secLevel = "";
					String auth = frameData.getDataFrom_SNMPv3_6_frame("GTFLG"+i+"_1", tmpSnmpV3Frame).equals("1")?"Auth":"NoAuth";
					secLevel += auth;
					String priv = frameData.getDataFrom_SNMPv3_6_frame("GTFLG"+i+"_2", tmpSnmpV3Frame).equals("1")?"Priv":"NoPriv";
					secLevel += priv;
					grpTableItem.setText(3, secLevel);					
					
					// button - delete
					final TableEditor grpDelEditor = new TableEditor(grpTable);
					final Link grpDelBt = new Link(grpTable, SWT.CENTER);
					grpDelBt.setText("<a>Delete</a>");
					grpDelBt.computeSize(100, grpTable.getItemHeight());
					grpDelBt.setBackground(grpTableItem.getBackground());
					// Several group slots can share one name, one per user. Access entries point
					// at a group through ATGIDX, and this code keeps them on the lowest active
					// slot of that name. It records the lowest slot, clears this slot's flag,
					// looks again, and if the lowest slot moved it repoints ATGIDX. Then, if no
					// active slot keeps the name, the name leaves the access combo and access
					// entries on this slot are deleted; otherwise they move to the remaining slot.
					grpDelBt.addSelectionListener(new SelectionAdapter() {
						public void widgetSelected(SelectionEvent e) {
							// The name is read before the flag is cleared, so the lookups below
							// find the surviving slots with the same name.
							String delName = frameData.getDataFrom_SNMPv3_6_frame("GTNAME"+iFin, tmpSnmpV3Frame);
							int oldDelLowestIndex = -1;
							int newDelLowestIndex = -1;
							
							// Worked example: "ops" is in slots 0 and 2, with one access entry
							// whose ATGIDX is 0. Deleting slot 0 finds 0 here and 2 after the flag
							// is cleared, so the entry moves to 2; deleting slot 2 finds 0 both
							// times and nothing moves.
							for (int i = 0; i < grpCount[0]; i++) {
								if (frameData.getDataFrom_SNMPv3_6_frame("GTNAME"+i, tmpSnmpV3Frame).equals(delName) && 
									frameData.getDataFrom_SNMPv3_6_frame("GTFLG"+i+"_0", tmpSnmpV3Frame).equals("1")) {
									oldDelLowestIndex = i;
									break;
								}
							}
							
							// Only flag _0 is cleared; the name and the other fields of the slot
							// stay in the frame.
							frameData.setDataTo_SNMPv3_6_frame("GTFLG"+iFin+"_0", tmpSnmpV3Frame,"0");
							
							grpDelBt.dispose();
							grpDelButtons.remove(iFin);
							grpDelEditor.dispose();
							grpTable.remove(grpTable.indexOf(grpTableItem));
							grpTable.getColumns()[grpTable.getColumnCount()-1].pack();
							grpTable.getColumns()[grpTable.getColumnCount() - 1].setWidth(100);
							
							usedGrpCounter[0]--;
							if (usedGrpCounter[0] < grpCount[0])
								grpAddBt[0].setEnabled(true);
							
							for (int i = 0; i < grpCount[0]; i++) {
								if (frameData.getDataFrom_SNMPv3_6_frame("GTNAME"+i, tmpSnmpV3Frame).equals(delName) && 
									frameData.getDataFrom_SNMPv3_6_frame("GTFLG"+i+"_0", tmpSnmpV3Frame).equals("1")) {
									newDelLowestIndex = i;
									break;
								}
							}
							
							if (newDelLowestIndex != -1 && oldDelLowestIndex != -1 && 
								oldDelLowestIndex != newDelLowestIndex) {
								for (int i = 0; i < accessCount[0]; i++) {
									if (frameData.getDataFrom_SNMPv3_6_frame("ATGIDX"+i, tmpSnmpV3Frame).equals(""+oldDelLowestIndex))
										frameData.setDataTo_SNMPv3_6_frame("ATGIDX"+i, tmpSnmpV3Frame,""+newDelLowestIndex);									
								}
							}
							
							// The loop stops at the first match, so grpNameCounter ends as 0 or 1:
							// it says whether any active slot still carries this name, and
							// grpIndex is the lowest such slot.
							int grpNameCounter = 0;
							int grpIndex = -1;
							for (int i = 0; i < grpCount[0]; i++) {
								if (frameData.getDataFrom_SNMPv3_6_frame("GTFLG"+i+"_0", tmpSnmpV3Frame).equals("1") && 
									frameData.getDataFrom_SNMPv3_6_frame("GTNAME"+i, tmpSnmpV3Frame).equals(frameData.getDataFrom_SNMPv3_6_frame("GTNAME"+iFin, tmpSnmpV3Frame))) {
									grpNameCounter++;
									grpIndex = i;
									break;
								}
							}
							
							// The name leaves the access group combo only when its last slot is
							// gone, because that combo lists each name once.
							if (grpNameCounter == 0) {
								if (accessGrpNameCb[0].indexOf(frameData.getDataFrom_SNMPv3_6_frame("GTNAME"+iFin, tmpSnmpV3Frame)) != -1) {
									accessGrpNameCb[0].remove(frameData.getDataFrom_SNMPv3_6_frame("GTNAME"+iFin, tmpSnmpV3Frame));
									accessGrpNameCb[0].select(0);
								}
							}
							
							// Handles access entries that still point at the deleted slot: if the
							// name is gone they are deleted through their own links, otherwise
							// they are moved to grpIndex.
							for (int i = 0; i < accessCount[0]; i++) {
								if (frameData.getDataFrom_SNMPv3_6_frame("ATFLG"+i+"_0", tmpSnmpV3Frame).equals("1") && 
									frameData.getDataFrom_SNMPv3_6_frame("ATGIDX"+i, tmpSnmpV3Frame).equals(""+iFin)) {
									if (grpNameCounter == 0) {
										if (accessDelButtons.containsKey(""+i)) {
											if (accessDelButtons.get(""+i) != null && !accessDelButtons.get(""+i).isDisposed())
												accessDelButtons.get(""+i).notifyListeners(SWT.Selection, null);
										}
									} else {
										if (grpIndex != -1)
											frameData.setDataTo_SNMPv3_6_frame("ATGIDX"+i, tmpSnmpV3Frame, ""+grpIndex);
									}
								}
							}
										
						} // End of widgetSelected(SelectionEvent e)
					});
					
					// Registers the link under the slot number so that user deletes can find and
					// fire it.
					grpDelButtons.put(""+i, grpDelBt);
					
					grpDelEditor.grabHorizontal = true;
					grpDelEditor.minimumHeight = grpDelBt.getSize().x;
					grpDelEditor.minimumWidth = grpDelBt.getSize().y;
					grpDelEditor.setEditor(grpDelBt, grpTableItem, 4);
					grpDelEditor.horizontalAlignment = SWT.CENTER;
					
					usedGrpCounter[0]++;
				}
			
			}
			
			// As with users, a full table disables Add until a delete frees a slot.
			if (usedGrpCounter[0] == grpCount[0])
				grpAddBt[0].setEnabled(false);
			
		}
		
		// Input row for views on nine columns: four label and control pairs plus the Add button.
		c = new Composite(grp, SWT.NONE);
		c.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 5, 1));
		c.setLayout(new GridLayout(9, false));
		
		// label - view name
		label = new Label(c, SWT.NONE);
		label.setLayoutData(new GridData());
		label.setText("View name:");
		
		// text - view name
		final Text viewNameTxt = new Text(c, SWT.SINGLE | SWT.BORDER);
		viewNameTxt.setEnabled(btSnmpV3.isEnabled());
		viewNameTxt.setTextLimit(15);
		gd = new GridData();
		gd.widthHint = 150;
		viewNameTxt.setLayoutData(gd);
		
		// label - type
		label = new Label(c, SWT.NONE);
		label.setLayoutData(new GridData());
		label.setText("Type:");
		
		// cb - view type
		final Combo viewTypeCb = new Combo(c, SWT.BORDER | SWT.READ_ONLY);
		viewTypeCb.setEnabled(btSnmpV3.isEnabled());
		viewTypeCb.add("include");
		viewTypeCb.add("exclude");
		viewTypeCb.select(0);
		gd = new GridData();
		gd.widthHint = 90;
		viewTypeCb.setLayoutData(gd);
		
		// label - OID
		label = new Label(c, SWT.NONE);
		label.setLayoutData(new GridData());
		label.setText("Subtree OID:");
		
		// cb - oid
		final Combo viewOidCb = new Combo(c, SWT.BORDER | SWT.READ_ONLY);
		viewOidCb.setEnabled(btSnmpV3.isEnabled());
		// Subtree OIDs can only be picked from a list: the one read from frame "5" when it is
		// present, otherwise a single fixed prefix.
		String[] viewOidCbItems = (device.checkDeviceUdpDataFrame("5"))?new DeviceSelvevioUdpGetSetData(device).getDataFrom_SNMPv3OidList_5_frame(device.getDeviceUdpDataFrame("5")):(new String[] {".1.3.6.1."});
		viewOidCb.setItems(viewOidCbItems);
		viewOidCb.select(0);
		gd = new GridData();
		gd.widthHint = 180;
		viewOidCb.setLayoutData(gd);
		
		// label - mask
		label = new Label(c, SWT.NONE);
		label.setLayoutData(new GridData());
		label.setText("Mask (hex):");
		
		// text - mask
		final Text viewMaskTxt = new Text(c, SWT.SINGLE | SWT.BORDER);
		viewMaskTxt.setEnabled(btSnmpV3.isEnabled());
		// The mask is at most four characters and must parse as hexadecimal on Add, so its value
		// lies between 0 and FFFF.
		viewMaskTxt.setTextLimit(4);
		gd = new GridData();
		gd.widthHint = 80;
		viewMaskTxt.setLayoutData(gd);
		
		// button
		final Button viewAddBt = new Button(c, SWT.PUSH);
		viewAddBt.setText("Add");
		viewAddBt.setEnabled(btSnmpV3.isEnabled());
		viewAddBt.setLayoutData(new GridData());
		
		// label - view table
		label = new Label(grp, SWT.NONE);
		label.setText("View Table (max. 8 Entries)");
		label.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false, 5, 1));
		
		// table
		gd = new GridData(GridData.FILL, GridData.CENTER, true, false, 5, 1);
		gd.heightHint = 60;
		final Table viewTable = new Table(grp, SWT.BORDER | SWT.HIDE_SELECTION | SWT.VIRTUAL);
		viewTable.setLayoutData(gd);
		viewTable.setHeaderVisible(true);
		viewTable.setLinesVisible(true);
		
		tc = new TableColumn(viewTable, SWT.NONE);
		tc.setText("View name");
		tc.setWidth(155);
		
		tc = new TableColumn(viewTable, SWT.CENTER);
		tc.setText("Type");
		tc.setWidth(100);		
		
		tc = new TableColumn(viewTable, SWT.CENTER);
		tc.setText("subtree OID");
		tc.setWidth(230);
		
		tc = new TableColumn(viewTable, SWT.NONE);
		tc.setText("Mask (hex)");
		tc.setWidth(90);	
		
		tc = new TableColumn(viewTable, SWT.NONE);
		tc.setText("Action");
		tc.setWidth(100);
		
		if (device.checkDeviceUdpDataFrame("6")) {
			try {
				// VC gives the number of view slots; a failed parse leaves 0.
				viewCount[0] = Integer.parseInt(frameData.getDataFrom_SNMPv3_6_frame("VC",tmpSnmpV3Frame));
			} catch (Exception e) {
			}
			
			for (int i = 0; i < viewCount[0]; i++) {
				if (frameData.getDataFrom_SNMPv3_6_frame("VTFLG"+i+"_0",tmpSnmpV3Frame).equals("1")) {
					final int iFin = i;
					final TableItem viewTableItem = new TableItem(viewTable, SWT.NONE);
					viewTableItem.setText(0, frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+i,tmpSnmpV3Frame));
					// VTFLG_3 "1" is shown as exclude and any other value as include; Add writes
					// the type combo's index there, 0 for include and 1 for exclude.
					viewTableItem.setText(1, frameData.getDataFrom_SNMPv3_6_frame("VTFLG"+i+"_3",tmpSnmpV3Frame).equals("1")?"exclude":"include");
					viewTableItem.setText(2, frameData.getDataFrom_SNMPv3_6_frame("VTOID"+i,tmpSnmpV3Frame));
					viewTableItem.setText(3, frameData.getDataFrom_SNMPv3_6_frame("VTMASK"+i,tmpSnmpV3Frame));					
					
					// button - delete
					final TableEditor viewDelEditor = new TableEditor(viewTable);
					final Link viewDelBt = new Link(viewTable, SWT.CENTER);
					viewDelBt.setText("<a>Delete</a>");
					viewDelBt.computeSize(100, viewTable.getItemHeight());
					viewDelBt.setBackground(viewTableItem.getBackground());
					// Deleting a view first handles dependent excludes: when this slot is an
					// include (VTFLG_3 "0"), every active exclude of the same name is deleted
					// through its link, because Add allows an exclude only beside an include of
					// that name. The rest mirrors the group delete, keeping ATRVIDX, ATWVIDX and
					// ATNVIDX on the lowest active slot of a name, and setting fields that still
					// name this slot to 255, which is shown as none.
					viewDelBt.addSelectionListener(new SelectionAdapter() {
						public void widgetSelected(SelectionEvent e) {
							String delName = frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+iFin, tmpSnmpV3Frame);
							
							if (frameData.getDataFrom_SNMPv3_6_frame("VTFLG"+iFin+"_3", tmpSnmpV3Frame).equals("0")) {
								for (int i = 0; i < viewCount[0]; i++) {
									if (frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+i, tmpSnmpV3Frame).equals(delName) 
										&& frameData.getDataFrom_SNMPv3_6_frame("VTFLG"+i+"_0", tmpSnmpV3Frame).equals("1")
										&& frameData.getDataFrom_SNMPv3_6_frame("VTFLG"+i+"_3", tmpSnmpV3Frame).equals("1")) {
										viewDelButtons.get(""+i).notifyListeners(SWT.Selection, null);
									} 
								}
							}
								
							// Same lowest-slot tracking as for groups: with an include of "all" in
							// slot 4, an exclude of "all" in slot 1 and an access read view of 1,
							// deleting slot 1 finds 1 now and 4 once its flag is cleared, so
							// ATRVIDX moves from 1 to 4.
							int oldDelLowestIndex = -1;
							int newDelLowestIndex = -1;
							
							for (int i = 0; i < viewCount[0]; i++) {
								if (frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+i, tmpSnmpV3Frame).equals(delName) && 
									frameData.getDataFrom_SNMPv3_6_frame("VTFLG"+i+"_0", tmpSnmpV3Frame).equals("1")) {
									oldDelLowestIndex = i;
									break;
								}
							}
							
							frameData.setDataTo_SNMPv3_6_frame("VTFLG"+iFin+"_0", tmpSnmpV3Frame,"0");
							
							viewDelBt.dispose();
							viewDelButtons.remove(iFin);
							viewDelEditor.dispose();
							viewTable.remove(viewTable.indexOf(viewTableItem));
							viewTable.getColumns()[viewTable.getColumnCount()-1].pack();
							viewTable.getColumns()[viewTable.getColumnCount() - 1].setWidth(100);
							
							usedViewCounter[0]--;
							if (usedViewCounter[0] < viewCount[0])
								viewAddBt.setEnabled(true);
							
							for (int i = 0; i < viewCount[0]; i++) {
								if (frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+i, tmpSnmpV3Frame).equals(delName) &&
									frameData.getDataFrom_SNMPv3_6_frame("VTFLG"+i+"_0", tmpSnmpV3Frame).equals("1")) {
									newDelLowestIndex = i;
									break;
								}
							}
							
							if (newDelLowestIndex != -1 && oldDelLowestIndex != -1 && 
								oldDelLowestIndex != newDelLowestIndex) {
								for (int i = 0; i < accessCount[0]; i++) {
									if (frameData.getDataFrom_SNMPv3_6_frame("ATRVIDX"+i, tmpSnmpV3Frame).equals(""+oldDelLowestIndex))
										frameData.setDataTo_SNMPv3_6_frame("ATRVIDX"+i, tmpSnmpV3Frame,""+newDelLowestIndex);
									
									if (frameData.getDataFrom_SNMPv3_6_frame("ATWVIDX"+i, tmpSnmpV3Frame).equals(""+oldDelLowestIndex))
										frameData.setDataTo_SNMPv3_6_frame("ATWVIDX"+i, tmpSnmpV3Frame,""+newDelLowestIndex);	
									
									if (frameData.getDataFrom_SNMPv3_6_frame("ATNVIDX"+i, tmpSnmpV3Frame).equals(""+oldDelLowestIndex))
										frameData.setDataTo_SNMPv3_6_frame("ATNVIDX"+i, tmpSnmpV3Frame,""+newDelLowestIndex);	
								}
							}
							
							// Unlike the group delete, this loop does not stop early, but only
							// whether counter is zero matters: at zero, the name leaves all three
							// view combos.
							int counter = 0;
							for (int i = 0; i < viewCount[0]; i++) {
								if (frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+i, tmpSnmpV3Frame).equals(delName) &&
									frameData.getDataFrom_SNMPv3_6_frame("VTFLG"+i+"_0", tmpSnmpV3Frame).equals("1")) {
									counter++;
								}
							}
								
							if (counter == 0) {
								if (accessReadViewNameCb[0].indexOf(frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+iFin, tmpSnmpV3Frame)) != -1) {
									accessReadViewNameCb[0].remove(accessReadViewNameCb[0].indexOf(frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+iFin, tmpSnmpV3Frame)));
									accessReadViewNameCb[0].select(0);
								}
							}
							
							if (counter == 0) {
								if (accessWriteViewNameCb[0].indexOf(frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+iFin, tmpSnmpV3Frame)) != -1) {
									accessWriteViewNameCb[0].remove(accessWriteViewNameCb[0].indexOf(frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+iFin, tmpSnmpV3Frame)));
									accessWriteViewNameCb[0].select(0);
								}
							}
							
							if (counter == 0) {
								if (accessNotifyViewNameCb[0].indexOf(frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+iFin, tmpSnmpV3Frame)) != -1) {
									accessNotifyViewNameCb[0].remove(accessNotifyViewNameCb[0].indexOf(frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+iFin, tmpSnmpV3Frame)));
									accessNotifyViewNameCb[0].select(0);
								}
							}
							
							// For each active access entry with a view field on this slot, that
							// field becomes 255 and its cell shows none. noneCounter counts the
							// fields that are 255 after this step; when all three are, the entry
							// grants no view and is deleted through its link. Example: read 3,
							// write 255, notify 255; deleting slot 3 gives 1 + 1 + 1 = 3, so the
							// entry is deleted.
							for (int i = 0; i < accessCount[0]; i++) {
								if (frameData.getDataFrom_SNMPv3_6_frame("ATFLG"+i+"_0", tmpSnmpV3Frame).equals("1") && 
									(frameData.getDataFrom_SNMPv3_6_frame("ATRVIDX"+i, tmpSnmpV3Frame).equals(""+iFin) ||
									frameData.getDataFrom_SNMPv3_6_frame("ATWVIDX"+i, tmpSnmpV3Frame).equals(""+iFin) ||
									frameData.getDataFrom_SNMPv3_6_frame("ATNVIDX"+i, tmpSnmpV3Frame).equals(""+iFin))) {
									int noneCounter = 0;
									
									if (frameData.getDataFrom_SNMPv3_6_frame("ATRVIDX"+i, tmpSnmpV3Frame).equals(""+iFin)) {
										frameData.setDataTo_SNMPv3_6_frame("ATRVIDX"+i, tmpSnmpV3Frame,"255");
										noneCounter++;
										
										if (accessTableItems.containsKey(""+i)) {
											if (accessTableItems.get(""+i) != null && !accessTableItems.get(""+i).isDisposed())
												accessTableItems.get(""+i).setText(3, "none");
										}
									} else {
										if (frameData.getDataFrom_SNMPv3_6_frame("ATRVIDX"+i, tmpSnmpV3Frame).equals("255")) {
											noneCounter++;
										}
									}
									
									if (frameData.getDataFrom_SNMPv3_6_frame("ATWVIDX"+i, tmpSnmpV3Frame).equals(""+iFin)) {
										frameData.setDataTo_SNMPv3_6_frame("ATWVIDX"+i, tmpSnmpV3Frame,"255");
										noneCounter++;
										
										if (accessTableItems.containsKey(""+i)) {
											if (accessTableItems.get(""+i) != null && !accessTableItems.get(""+i).isDisposed())
												accessTableItems.get(""+i).setText(4, "none");
										}
									} else {
										if (frameData.getDataFrom_SNMPv3_6_frame("ATWVIDX"+i, tmpSnmpV3Frame).equals("255")) {
											noneCounter++;
										}
									}
									
									if (frameData.getDataFrom_SNMPv3_6_frame("ATNVIDX"+i, tmpSnmpV3Frame).equals(""+iFin)) {
										frameData.setDataTo_SNMPv3_6_frame("ATNVIDX"+i, tmpSnmpV3Frame,"255");
										noneCounter++;
										
										if (accessTableItems.containsKey(""+i)) {
											if (accessTableItems.get(""+i) != null && !accessTableItems.get(""+i).isDisposed())
												accessTableItems.get(""+i).setText(5, "none");
										}
									} else {
										if (frameData.getDataFrom_SNMPv3_6_frame("ATNVIDX"+i, tmpSnmpV3Frame).equals("255")) {
											noneCounter++;
										}
									}
									
									if (noneCounter == 3) {
										if (accessDelButtons.containsKey(""+i)) {
											if (accessDelButtons.get(""+i) != null && !accessDelButtons.get(""+i).isDisposed())
												accessDelButtons.get(""+i).notifyListeners(SWT.Selection, null);
										}
									}
								}
							}
										
						} // End of widgetSelected(SelectionEvent e)
						
					});
					
					// Registers the link under its slot number so that include deletes and the
					// exclude cascade can fire it.
					viewDelButtons.put(""+i, viewDelBt);
					
					viewDelEditor.grabHorizontal = true;
					viewDelEditor.minimumHeight = viewDelBt.getSize().x;
					viewDelEditor.minimumWidth = viewDelBt.getSize().y;
					viewDelEditor.setEditor(viewDelBt, viewTableItem, 4);
					viewDelEditor.horizontalAlignment = SWT.CENTER;
					
					usedViewCounter[0]++;					
				}
			}
			
			// A full view table disables Add until a delete frees a slot.
			if (usedViewCounter[0] == viewCount[0])
				viewAddBt.setEnabled(false);
			
		}
		
		// Input row for access entries: the group combo, three view combos and the Add button.
		c = new Composite(grp, SWT.NONE);
		c.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 5, 1));
		c.setLayout(new GridLayout(9, false));
		
		// label - group name
		label = new Label(c, SWT.NONE);
		label.setLayoutData(new GridData());
		label.setText("Group name:");
		
		// cb - group name
		accessGrpNameCb[0] = new Combo(c, SWT.BORDER | SWT.READ_ONLY);
		accessGrpNameCb[0].setEnabled(btSnmpV3.isEnabled());
		
		// Several group slots can share a name, so each name is added only once; Add then resolves
		// it to the lowest active slot of that name.
		for (int i = 0; i < grpCount[0]; i++) {
			if (frameData.getDataFrom_SNMPv3_6_frame("GTFLG"+i+"_0", tmpSnmpV3Frame).equals("1") && accessGrpNameCb[0].indexOf(frameData.getDataFrom_SNMPv3_6_frame("GTNAME"+i, tmpSnmpV3Frame)) == -1)
				accessGrpNameCb[0].add((frameData.getDataFrom_SNMPv3_6_frame("GTNAME"+i, tmpSnmpV3Frame)));
		}
		
		accessGrpNameCb[0].select(0);
		
		gd = new GridData();
		gd.widthHint = 150;
		accessGrpNameCb[0].setLayoutData(gd);
		
		// label - read view name
		label = new Label(c, SWT.NONE);
		label.setLayoutData(new GridData());
		label.setText("Read view:");
		
		// cb - read view name
		accessReadViewNameCb[0] = new Combo(c, SWT.BORDER | SWT.READ_ONLY);
		accessReadViewNameCb[0].setEnabled(btSnmpV3.isEnabled());
		// "(none)" sits at index 0 and starts selected, so the combo is not empty when Add reads
		// its selection; Add maps index 0 to 255.
		accessReadViewNameCb[0].add("(none)");
		
		for (int i = 0; i < viewCount[0]; i++) {
			if (frameData.getDataFrom_SNMPv3_6_frame("VTFLG"+i+"_0", tmpSnmpV3Frame).equals("1") && accessReadViewNameCb[0].indexOf(frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+i, tmpSnmpV3Frame)) == -1)
				accessReadViewNameCb[0].add((frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+i, tmpSnmpV3Frame)));
		}
		
		accessReadViewNameCb[0].select(0);
		
		gd = new GridData();
		gd.widthHint = 100;
		accessReadViewNameCb[0].setLayoutData(gd);
		
		// label - write view name
		label = new Label(c, SWT.NONE);
		label.setLayoutData(new GridData());
		label.setText("Write view:");
		
		// cb - write view name
		accessWriteViewNameCb[0] = new Combo(c, SWT.BORDER | SWT.READ_ONLY);
		accessWriteViewNameCb[0].setEnabled(btSnmpV3.isEnabled());
		accessWriteViewNameCb[0].add("(none)");
		
		for (int i = 0; i < viewCount[0]; i++) {
			if (frameData.getDataFrom_SNMPv3_6_frame("VTFLG"+i+"_0", tmpSnmpV3Frame).equals("1") && accessWriteViewNameCb[0].indexOf(frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+i, tmpSnmpV3Frame)) == -1)
				accessWriteViewNameCb[0].add((frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+i, tmpSnmpV3Frame)));
		}
		
		accessWriteViewNameCb[0].select(0);
		
		gd = new GridData();
		gd.widthHint = 100;
		accessWriteViewNameCb[0].setLayoutData(gd);
		
		// label - notify view name
		label = new Label(c, SWT.NONE);
		label.setLayoutData(new GridData());
		label.setText("Notify view:");
		
		// cb - notify view name
		accessNotifyViewNameCb[0] = new Combo(c, SWT.BORDER | SWT.READ_ONLY);
		accessNotifyViewNameCb[0].setEnabled(btSnmpV3.isEnabled());
		accessNotifyViewNameCb[0].add("(none)");
		
		for (int i = 0; i < viewCount[0]; i++) {
			if (frameData.getDataFrom_SNMPv3_6_frame("VTFLG"+i+"_0", tmpSnmpV3Frame).equals("1") && accessNotifyViewNameCb[0].indexOf(frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+i, tmpSnmpV3Frame)) == -1)
				accessNotifyViewNameCb[0].add((frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+i, tmpSnmpV3Frame)));
		}
		
		accessNotifyViewNameCb[0].select(0);
		
		gd = new GridData();
		gd.widthHint = 100;
		accessNotifyViewNameCb[0].setLayoutData(gd);
		
		// button
		accessAddBt[0] = new Button(c, SWT.PUSH);
		accessAddBt[0].setText("Add");
		accessAddBt[0].setEnabled(btSnmpV3.isEnabled());
		accessAddBt[0].setLayoutData(new GridData());
		
		// label - access table
		label = new Label(grp, SWT.NONE);
		label.setText("Access Table (max. 4 Entries)");
		label.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false, 5, 1));
		
		// table
		gd = new GridData(GridData.FILL, GridData.CENTER, true, false, 5, 1);
		gd.heightHint = 60;
		final Table accessTable = new Table(grp, SWT.BORDER | SWT.HIDE_SELECTION | SWT.VIRTUAL);
		accessTable.setLayoutData(gd);
		accessTable.setHeaderVisible(true);
		accessTable.setLinesVisible(true);
		
		tc = new TableColumn(accessTable, SWT.NONE);
		tc.setText("Group name");
		tc.setWidth(155);		
		
		tc = new TableColumn(accessTable, SWT.CENTER);
		tc.setText("SecModel");
		tc.setWidth(70);		
		
		tc = new TableColumn(accessTable, SWT.CENTER);
		tc.setText("SecLevel");
		tc.setWidth(180);		
		
		tc = new TableColumn(accessTable, SWT.NONE);
		tc.setText("Read view");
		tc.setWidth(130);	
		
		tc = new TableColumn(accessTable, SWT.NONE);
		tc.setText("Write view");
		tc.setWidth(130);	
		
		tc = new TableColumn(accessTable, SWT.NONE);
		tc.setText("Notify view");
		tc.setWidth(130);	
		
		tc = new TableColumn(accessTable, SWT.CENTER);
		tc.setText("Action");
		tc.setWidth(100);
		
		if (device.checkDeviceUdpDataFrame("6")) {
			try {
				accessCount[0] = Integer.parseInt(frameData.getDataFrom_SNMPv3_6_frame("AC",tmpSnmpV3Frame));	
			} catch (Exception e) {
			}
			
			for (int i = 0; i < accessCount[0]; i++) {
				if (frameData.getDataFrom_SNMPv3_6_frame("ATFLG"+i+"_0", tmpSnmpV3Frame).equals("1")) {
					final int iFin = i;
					final TableItem accessTableItem = new TableItem(accessTable, SWT.NONE);
					// ATGIDX holds a group slot number; the group name and security level columns
					// are read from that slot's GTNAME and its flags _1 and _2.
					accessTableItem.setText(0, frameData.getDataFrom_SNMPv3_6_frame("GTNAME"+frameData.getDataFrom_SNMPv3_6_frame("ATGIDX"+i, tmpSnmpV3Frame), tmpSnmpV3Frame));	
					accessTableItem.setText(1, "v3");	
					String secLevel = "";
					String auth = frameData.getDataFrom_SNMPv3_6_frame("GTFLG"+frameData.getDataFrom_SNMPv3_6_frame("ATGIDX"+i, tmpSnmpV3Frame)+"_1", tmpSnmpV3Frame).equals("1")?"Auth":"NoAuth";
					secLevel += auth;
					String priv = frameData.getDataFrom_SNMPv3_6_frame("GTFLG"+frameData.getDataFrom_SNMPv3_6_frame("ATGIDX"+i, tmpSnmpV3Frame)+"_2", tmpSnmpV3Frame).equals("1")?"Priv":"NoPriv";
					secLevel += priv;
					accessTableItem.setText(2, secLevel);					
					// A view field of 255 is shown as none; any other value is a view slot number
					// whose VTNAME is shown.
					accessTableItem.setText(3, (frameData.getDataFrom_SNMPv3_6_frame("ATRVIDX"+i, tmpSnmpV3Frame).equals("255"))?"none":frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+frameData.getDataFrom_SNMPv3_6_frame("ATRVIDX"+i, tmpSnmpV3Frame), tmpSnmpV3Frame));
					accessTableItem.setText(4, (frameData.getDataFrom_SNMPv3_6_frame("ATWVIDX"+i, tmpSnmpV3Frame).equals("255"))?"none":frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+frameData.getDataFrom_SNMPv3_6_frame("ATWVIDX"+i, tmpSnmpV3Frame), tmpSnmpV3Frame));
					accessTableItem.setText(5, (frameData.getDataFrom_SNMPv3_6_frame("ATNVIDX"+i, tmpSnmpV3Frame).equals("255"))?"none":frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+frameData.getDataFrom_SNMPv3_6_frame("ATNVIDX"+i, tmpSnmpV3Frame), tmpSnmpV3Frame));
					
					// button - delete
					final TableEditor accessDelEditor = new TableEditor(accessTable);
					final Link accessDelBt = new Link(accessTable, SWT.CENTER);
					accessDelBt.setText("<a>Delete</a>");
					accessDelBt.computeSize(100, viewTable.getItemHeight());
					accessDelBt.setBackground(accessTableItem.getBackground());
					// Deleting an access entry cascades nowhere: it clears ATFLG_0, removes the
					// row and its map entries, and frees the slot for Add.
					accessDelBt.addSelectionListener(new SelectionAdapter() {
						public void widgetSelected(SelectionEvent e) {
							frameData.setDataTo_SNMPv3_6_frame("ATFLG"+iFin+"_0",tmpSnmpV3Frame,"0");
							accessDelBt.dispose();
							accessDelButtons.remove(iFin);
							accessTableItems.remove(iFin);
							accessDelEditor.dispose();
							accessTable.remove(accessTable.indexOf(accessTableItem));
							// Resets the Action column to its fixed width after the row is
							// removed, as in the other tables.
							accessTable.getColumns()[accessTable.getColumnCount()-1].pack();
							accessTable.getColumns()[accessTable.getColumnCount() - 1].setWidth(100);
							
							usedAccessCounter[0]--;
							if (usedAccessCounter[0] < accessCount[0])
								accessAddBt[0].setEnabled(true);
										
						} // End of widgetSelected(SelectionEvent e)
						
					});
					accessDelBt.setBackground(accessTableItem.getBackground());
					// Both maps are keyed by slot number so that group and view deletes can find
					// this row to delete or relabel.
					accessDelButtons.put(""+i, accessDelBt);
					accessTableItems.put(""+i, accessTableItem);
					
					accessDelEditor.grabHorizontal = true;
					accessDelEditor.minimumHeight = accessDelBt.getSize().x;
					accessDelEditor.minimumWidth = accessDelBt.getSize().y;
					accessDelEditor.setEditor(accessDelBt, accessTableItem, 6);
					accessDelEditor.horizontalAlignment = SWT.CENTER;
					
					usedAccessCounter[0]++;	
					
				}
				
			}
			
			if (usedAccessCounter[0] == accessCount[0])
				accessAddBt[0].setEnabled(false);
			
		}
		
		// Adds a user to the lowest free slot. The name must not be blank once spaces are removed
		// and must differ from every active user's name. Passwords may be empty or at least 8
		// characters, with the field limit capping them at 15, and privacy without authentication
		// is refused. Example: auth "abcd1234" with empty privacy passes as AuthNoPriv, auth "abc"
		// fails the length check, and empty auth with privacy "abcd1234" fails as NoAuthPriv.
		userAddBt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// freeIndex is a new array on each click, so the delete listener built below keeps
				// its own slot number even after later adds.
				int[] freeIndex = {-1};
				boolean nameTest = true;
				String newName = userNameTxt.getText();
				
				if (newName.replaceAll(" ", "").equals("")) 
					nameTest = false;
				
				if (nameTest) {
					for (int i = 0; i < userCount[0]; i++) {
						if (frameData.getDataFrom_SNMPv3_6_frame("UTFLG"+i+"_0", tmpSnmpV3Frame).equals("1") && frameData.getDataFrom_SNMPv3_6_frame("UTNAME"+i, tmpSnmpV3Frame).equals(newName))
							nameTest = false;
							
						// The free slot is searched only when the name is not blank; the first
						// slot with UTFLG_0 "0" is taken.
						if (freeIndex[0] == -1 && frameData.getDataFrom_SNMPv3_6_frame("UTFLG"+i+"_0", tmpSnmpV3Frame).equals("0"))
							freeIndex[0] = i;
					}
				}
				
				boolean authTest = true;
				boolean privTest = true;
				boolean secTest = true;
				String newAuth = userAuthTxt.getText();
				String newPriv = userPrivTxt.getText();
				
				if (!newAuth.equals("") && newAuth.length() < 8)
					authTest = false;
				if (!newPriv.equals("") && newPriv.length() < 8)
					privTest = false;
				if (newAuth.equals("") && !newPriv.equals(""))
					secTest = false;
				
				if (freeIndex[0] != -1 && nameTest && authTest && privTest && secTest) {
					// Passwords are kept only in userPass, with null for an empty field; the frame
					// gets only the name and the flags _0, _7, _1 and _2.
					userPass.put(freeIndex[0], new String[] {newAuth.equals("")?null:newAuth, newPriv.equals("")?null:newPriv});
					
					frameData.setDataTo_SNMPv3_6_frame("UTNAME"+freeIndex[0],tmpSnmpV3Frame,userNameTxt.getText());
					frameData.setDataTo_SNMPv3_6_frame("UTFLG"+freeIndex[0]+"_0",tmpSnmpV3Frame,"1");
					frameData.setDataTo_SNMPv3_6_frame("UTFLG"+freeIndex[0]+"_7",tmpSnmpV3Frame,"1");
					frameData.setDataTo_SNMPv3_6_frame("UTFLG"+freeIndex[0]+"_1",tmpSnmpV3Frame,(!newAuth.equals(""))?"1":"0");
					frameData.setDataTo_SNMPv3_6_frame("UTFLG"+freeIndex[0]+"_2",tmpSnmpV3Frame,(!newPriv.equals(""))?"1":"0");
					
					final TableItem userTableItem = new TableItem(userTable, SWT.NONE);	
					userTableItem.setText(0, frameData.getDataFrom_SNMPv3_6_frame("UTNAME"+freeIndex[0],tmpSnmpV3Frame));
					userTableItem.setText(1, frameData.getDataFrom_SNMPv3_6_frame("UTFLG"+freeIndex[0]+"_1",tmpSnmpV3Frame).equals("1")?"Auth":"NoAuth");
					userTableItem.setText(2, frameData.getDataFrom_SNMPv3_6_frame("UTFLG"+freeIndex[0]+"_2",tmpSnmpV3Frame).equals("1")?"Priv":"NoPriv");
					
					// button - delete
					final TableEditor userDelEditor = new TableEditor(userTable);
					final Link userDelBt = new Link(userTable, SWT.CENTER);
					// Delete for a user added in this session: it clears only flag _0 and sets _7,
					// then updates the table, the Add button, the group combo and the dependent
					// groups in the same way as the delete for loaded users.
					userDelBt.addSelectionListener(new SelectionAdapter() {
						public void widgetSelected(SelectionEvent e) {
							if (userPass.containsKey(freeIndex[0])) 
								userPass.remove(freeIndex[0]);
							
							frameData.setDataTo_SNMPv3_6_frame("UTFLG"+freeIndex[0]+"_0",tmpSnmpV3Frame,"0");
							frameData.setDataTo_SNMPv3_6_frame("UTFLG"+freeIndex[0]+"_7",tmpSnmpV3Frame,"1");
							
							userDelBt.dispose();
							userDelEditor.dispose();
							userTable.remove(userTable.indexOf(userTableItem));
							userTable.getColumns()[userTable.getColumnCount()-1].pack();
							userTable.getColumns()[userTable.getColumnCount()-1].setWidth(100);
							
							usedUsersCounter[0]--;
							if (usedUsersCounter[0] < userCount[0])
								userAddBt.setEnabled(true);
							
							grpUsrNameCb[0].remove(frameData.getDataFrom_SNMPv3_6_frame("UTNAME"+freeIndex[0],tmpSnmpV3Frame));
							grpUsrNameCb[0].select(0);
							
							for(int i = 0; i < grpCount[0]; i++) {
								if (frameData.getDataFrom_SNMPv3_6_frame("GTFLG"+i+"_0", tmpSnmpV3Frame).equals("1") && frameData.getDataFrom_SNMPv3_6_frame("GTUIDX"+i, tmpSnmpV3Frame).equals(""+freeIndex[0])) {
									if (grpDelButtons.containsKey(""+i)) {
										if (grpDelButtons.get(""+i) != null && !grpDelButtons.get(""+i).isDisposed())
											grpDelButtons.get(""+i).notifyListeners(SWT.Selection, null);
									}
								}
							}
										
						} // End of widgetSelected(SelectionEvent e)
						
					});
					userDelBt.setText("<a>Delete</a>");
					userDelBt.computeSize(100, userTable.getItemHeight());
					userDelBt.setBackground(userTableItem.getBackground());
					userDelEditor.grabHorizontal = true;
					userDelEditor.minimumHeight = userDelBt.getSize().x;
					userDelEditor.minimumWidth = userDelBt.getSize().y;
					userDelEditor.setEditor(userDelBt, userTableItem, 3);
					userDelEditor.horizontalAlignment = SWT.CENTER;
					
					usedUsersCounter[0]++;
					
					if (usedUsersCounter[0] == userCount[0])
						userAddBt.setEnabled(false);
					
					// The new name becomes available as a security name for groups.
					grpUsrNameCb[0].add(userNameTxt.getText());
					grpUsrNameCb[0].select(0);
					
				} else {
					// Each failed check adds its own line to one error box; a blank or duplicate
					// name produces both name lines at once.
					String message = "";
					if (!nameTest) {
						message += "- User name should not be empty" +
									"\n- User name has to be unique";
					}
					
					if (!authTest || !privTest) {
						message += (!message.equals(""))?"\n":"";
						message += "- Invalid password length (8 <= lenght <= 15)";
					}
					
					if (!secTest) {
						message += (!message.equals(""))?"\n":"";
						message += "- 'NoAuthPriv' security level is invalid";
					}
						
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
					mb.setText("Error");
					mb.setMessage(message);
					mb.open();
				}
			}
			
		});
		
		// Adds a group slot that links the entered name to the selected user. The user's auth and
		// priv flags become the group's flags, a user may belong to one group only, and a name
		// already in use may be reused only by users with the same level. Example: "ops" exists as
		// AuthPriv, so adding an AuthNoPriv user to "ops" shows the level mismatch. With no free
		// slot, or no active user matching the combo text, the click does nothing.
		grpAddBt[0].addSelectionListener(new SelectionAdapter() {		
			public void widgetSelected(SelectionEvent e) {
				int oldAddLowestIndex = -1;
				int newAddLowestIndex = -1;
				final int[] selectedUserIndex = {-1};
				boolean userAuth = false;
				boolean userPriv = false;
				// An empty security-name combo has selection -1, which leads to the "Define users
				// first" message.
				String selectedUserName = (grpUsrNameCb[0].getSelectionIndex() != -1)?grpUsrNameCb[0].getItem(grpUsrNameCb[0].getSelectionIndex()):null;
				if (selectedUserName != null) {
					for(int i = 0; i < userCount[0]; i++) {
						if (frameData.getDataFrom_SNMPv3_6_frame("UTFLG"+i+"_0", tmpSnmpV3Frame).equals("1") && frameData.getDataFrom_SNMPv3_6_frame("UTNAME"+i, tmpSnmpV3Frame).equals(selectedUserName)) {
							selectedUserIndex[0] = i;
							userAuth = frameData.getDataFrom_SNMPv3_6_frame("UTFLG"+i+"_1", tmpSnmpV3Frame).equals("1");
							userPriv = frameData.getDataFrom_SNMPv3_6_frame("UTFLG"+i+"_2", tmpSnmpV3Frame).equals("1");
							break;
						}
							
					}
					
					int[] freeIndex = {-1};
					for (int i = 0; i < grpCount[0]; i++) {
						if (freeIndex[0] == -1 && frameData.getDataFrom_SNMPv3_6_frame("GTFLG"+i+"_0", tmpSnmpV3Frame).equals("0")) {
							freeIndex[0] = i;
							break;
						}			
					}
					
					// Both a free group slot and a matching active user are needed before any
					// further check runs.
					if (freeIndex[0] != -1 && selectedUserIndex[0] != -1) {
						boolean testSelectedUser = true;
						
						// A user already referenced by any active group's GTUIDX cannot join a
						// second group.
						for (int i = 0; i < grpCount[0]; i++) {
							if (frameData.getDataFrom_SNMPv3_6_frame("GTFLG"+i+"_0", tmpSnmpV3Frame).equals("1") && frameData.getDataFrom_SNMPv3_6_frame("GTUIDX"+i, tmpSnmpV3Frame).equals(""+selectedUserIndex[0])) {
								testSelectedUser = false;
								break;
							}
						}
						
						// Group names that are blank once spaces are removed are refused.
						boolean grpNameTest = true;
						String enteredGroupName = grpNameTxt.getText();
						if (enteredGroupName.replaceAll(" ", "").equals("")) 
							grpNameTest = false;
						
						if (testSelectedUser && grpNameTest) {
							boolean uniqueGrpName = true;
							boolean grpAuth = false;
							boolean grpPriv = false;
							
							for (int i = 0; i < grpCount[0]; i++) {
								// grpAuth and grpPriv come from the last active slot with this
								// name, and the check below compares them with the user's level.
								if (frameData.getDataFrom_SNMPv3_6_frame("GTFLG"+i+"_0", tmpSnmpV3Frame).equals("1") && frameData.getDataFrom_SNMPv3_6_frame("GTNAME"+i, tmpSnmpV3Frame).equals(enteredGroupName)) {
									uniqueGrpName = false;
									grpAuth = frameData.getDataFrom_SNMPv3_6_frame("GTFLG"+i+"_1", tmpSnmpV3Frame).equals("1");
									grpPriv = frameData.getDataFrom_SNMPv3_6_frame("GTFLG"+i+"_2", tmpSnmpV3Frame).equals("1");
								}
							}
							
							boolean doIt = true;
							if (!uniqueGrpName) {
								if (userAuth != grpAuth || userPriv != grpPriv) 
									doIt = false;	
								else
									doIt = true;
							}
							
							if (doIt) {	
								// Records the lowest active slot of the name before the new slot
								// is written, for the repointing at the end.
								for (int i = 0; i < grpCount[0]; i++) {
									if (frameData.getDataFrom_SNMPv3_6_frame("GTNAME"+i, tmpSnmpV3Frame).equals(enteredGroupName) && 
										frameData.getDataFrom_SNMPv3_6_frame("GTFLG"+i+"_0", tmpSnmpV3Frame).equals("1")) {
										oldAddLowestIndex = i;
										break;
									}
								}
								
								// Writes the new slot: flag _0 on, level flags copied from the
								// user, the name, and GTUIDX set to the user's slot number.
								frameData.setDataTo_SNMPv3_6_frame("GTFLG"+freeIndex[0]+"_0", tmpSnmpV3Frame,"1");
								frameData.setDataTo_SNMPv3_6_frame("GTFLG"+freeIndex[0]+"_1", tmpSnmpV3Frame, userAuth?"1":"0");
								frameData.setDataTo_SNMPv3_6_frame("GTFLG"+freeIndex[0]+"_2", tmpSnmpV3Frame,userPriv?"1":"0");
								frameData.setDataTo_SNMPv3_6_frame("GTNAME"+freeIndex[0], tmpSnmpV3Frame,""+enteredGroupName);
								frameData.setDataTo_SNMPv3_6_frame("GTUIDX"+freeIndex[0], tmpSnmpV3Frame,""+selectedUserIndex[0]);
								
								final TableItem grpTableItem = new TableItem(grpTable, SWT.NONE);
								grpTableItem.setText(0, frameData.getDataFrom_SNMPv3_6_frame("GTNAME"+freeIndex[0], tmpSnmpV3Frame));
								grpTableItem.setText(1, "v3");
								grpTableItem.setText(2, frameData.getDataFrom_SNMPv3_6_frame("UTNAME"+selectedUserIndex[0], tmpSnmpV3Frame));
								String secLevel = "";
								String auth = frameData.getDataFrom_SNMPv3_6_frame("GTFLG"+freeIndex[0]+"_1", tmpSnmpV3Frame).equals("1")?"Auth":"NoAuth";
								secLevel += auth;
								String priv = frameData.getDataFrom_SNMPv3_6_frame("GTFLG"+freeIndex[0]+"_2", tmpSnmpV3Frame).equals("1")?"Priv":"NoPriv";
								secLevel += priv;
								grpTableItem.setText(3, secLevel);
								
								// button - delete
								final TableEditor grpDelEditor = new TableEditor(grpTable);
								final Link grpDelBt = new Link(grpTable, SWT.CENTER);
								grpDelBt.setText("<a>Delete</a>");
								grpDelBt.computeSize(100, grpTable.getItemHeight());
								grpDelBt.setBackground(grpTableItem.getBackground());
								// Same delete logic as for loaded rows, keyed by this add's
								// freeIndex.
								grpDelBt.addSelectionListener(new SelectionAdapter() {
									public void widgetSelected(SelectionEvent e) {
										String delName = frameData.getDataFrom_SNMPv3_6_frame("GTNAME"+freeIndex[0], tmpSnmpV3Frame);
										
										int oldDelLowestIndex = -1;
										int newDelLowestIndex = -1;
										
										for (int i = 0; i < grpCount[0]; i++) {
											if (frameData.getDataFrom_SNMPv3_6_frame("GTNAME"+i, tmpSnmpV3Frame).equals(delName) && 
												frameData.getDataFrom_SNMPv3_6_frame("GTFLG"+i+"_0", tmpSnmpV3Frame).equals("1")) {
												oldDelLowestIndex = i;
												break;
											}
										}
										
										frameData.setDataTo_SNMPv3_6_frame("GTFLG"+freeIndex[0]+"_0", tmpSnmpV3Frame,"0");
										
										grpDelBt.dispose();
										grpDelButtons.remove(freeIndex[0]);
										grpDelEditor.dispose();
										grpTable.remove(grpTable.indexOf(grpTableItem));
										grpTable.getColumns()[grpTable.getColumnCount()-1].pack();
										grpTable.getColumns()[grpTable.getColumnCount() - 1].setWidth(100);
										
										usedGrpCounter[0]--;
										if (usedGrpCounter[0] < grpCount[0])
											grpAddBt[0].setEnabled(true);
										
										for (int i = 0; i < grpCount[0]; i++) {
											if (frameData.getDataFrom_SNMPv3_6_frame("GTNAME"+i, tmpSnmpV3Frame).equals(delName) && 
												frameData.getDataFrom_SNMPv3_6_frame("GTFLG"+i+"_0", tmpSnmpV3Frame).equals("1")) {
												newDelLowestIndex = i;
												break;
											}
										}
										
										if (newDelLowestIndex != -1 && oldDelLowestIndex != -1 && 
											oldDelLowestIndex != newDelLowestIndex) {
											for (int i = 0; i < accessCount[0]; i++) {
												if (frameData.getDataFrom_SNMPv3_6_frame("ATGIDX"+i, tmpSnmpV3Frame).equals(""+oldDelLowestIndex))
													frameData.setDataTo_SNMPv3_6_frame("ATGIDX"+i, tmpSnmpV3Frame,""+newDelLowestIndex);									
											}
										}
										
										int grpNameCounter = 0;
										int grpIndex = -1;
										for (int i = 0; i < grpCount[0]; i++) {
											if (frameData.getDataFrom_SNMPv3_6_frame("GTFLG"+i+"_0", tmpSnmpV3Frame).equals("1") && 
												frameData.getDataFrom_SNMPv3_6_frame("GTNAME"+i, tmpSnmpV3Frame).equals(frameData.getDataFrom_SNMPv3_6_frame("GTNAME"+freeIndex[0], tmpSnmpV3Frame))) {
												grpNameCounter++;
												grpIndex = i;
												break;
											}
										}
										
										if (grpNameCounter == 0) {
											if (accessGrpNameCb[0].indexOf(frameData.getDataFrom_SNMPv3_6_frame("GTNAME"+freeIndex[0], tmpSnmpV3Frame)) != -1) {
												accessGrpNameCb[0].remove(frameData.getDataFrom_SNMPv3_6_frame("GTNAME"+freeIndex[0], tmpSnmpV3Frame));
												accessGrpNameCb[0].select(0);
											}
										}
										
										for (int i = 0; i < accessCount[0]; i++) {
											if (frameData.getDataFrom_SNMPv3_6_frame("ATFLG"+i+"_0", tmpSnmpV3Frame).equals("1") && 
												frameData.getDataFrom_SNMPv3_6_frame("ATGIDX"+i, tmpSnmpV3Frame).equals(""+freeIndex[0])) {
												if (grpNameCounter == 0) {
													if (accessDelButtons.containsKey(""+i)) {
														if (accessDelButtons.get(""+i) != null && !accessDelButtons.get(""+i).isDisposed())
															accessDelButtons.get(""+i).notifyListeners(SWT.Selection, null);
													}
												} else {
													if (grpIndex != -1)
														frameData.setDataTo_SNMPv3_6_frame("ATGIDX"+i, tmpSnmpV3Frame, ""+grpIndex);
												}
											}
										}
														
									} // End of widgetSelected(SelectionEvent e)
									
								});	
								
								grpDelButtons.put(""+freeIndex[0], grpDelBt);
								
								grpDelEditor.grabHorizontal = true;
								grpDelEditor.minimumHeight = grpDelBt.getSize().x;
								grpDelEditor.minimumWidth = grpDelBt.getSize().y;
								grpDelEditor.setEditor(grpDelBt, grpTableItem, 4);
								grpDelEditor.horizontalAlignment = SWT.CENTER;
								
								usedGrpCounter[0]++;
								
								if (usedGrpCounter[0] == grpCount[0])
									grpAddBt[0].setEnabled(false);
								
								// A reused name is already in the access group combo, so only a
								// new name is added.
								if (uniqueGrpName) {
									accessGrpNameCb[0].add((frameData.getDataFrom_SNMPv3_6_frame("GTNAME"+freeIndex[0], tmpSnmpV3Frame)));
									accessGrpNameCb[0].select(0);
								}
								
								// If the new slot is lower than the name's previous lowest slot,
								// access entries move to it: with "ops" in slot 2 and an access
								// entry on 2, a new "ops" in free slot 0 gives old 2 and new 0, so
								// ATGIDX changes from 2 to 0.
								for (int i = 0; i < grpCount[0]; i++) {
									if (frameData.getDataFrom_SNMPv3_6_frame("GTNAME"+i, tmpSnmpV3Frame).equals(enteredGroupName) && 
										frameData.getDataFrom_SNMPv3_6_frame("GTFLG"+i+"_0", tmpSnmpV3Frame).equals("1")) {
										newAddLowestIndex = i;
										break;
									}
								}
								
								if (newAddLowestIndex != -1 && oldAddLowestIndex != -1 && 
									oldAddLowestIndex != newAddLowestIndex) {
									for (int i = 0; i < accessCount[0]; i++) {
										if (frameData.getDataFrom_SNMPv3_6_frame("ATGIDX"+i, tmpSnmpV3Frame).equals(""+oldAddLowestIndex))
											frameData.setDataTo_SNMPv3_6_frame("ATGIDX"+i, tmpSnmpV3Frame,""+newAddLowestIndex);									
									}
								}
							} else {
								String message = "Security level mismatch";
								MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
								mb.setText(appLogic.bundle.getString("global.error"));
								mb.setMessage(message);
								mb.open();
							}
							
						} else {
							String message = "";
							if (!grpNameTest)
								message += "- Group name should not be empty";
							if (!testSelectedUser)
								message += ((!message.equals(""))?"\n":"") + "- User name already used";
								
							MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
							mb.setText(appLogic.bundle.getString("global.error"));
							mb.setMessage(message);
							mb.open();
						}
					}
					
				}  else {
					// Reached when no security name is selected, which happens when there are no
					// users.
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
					mb.setText(appLogic.bundle.getString("global.error"));
					mb.setMessage("Define users first");
					mb.open();
				}
			}
			
		});
		
		// Adds a view entry to the lowest free slot. The name must not be blank and the mask must
		// parse as hex. An include (type index 0) needs a name that no active view uses. An
		// exclude (index 1) needs an active include of that name, and its OID must be strictly
		// longer than, and start with, the OID of every active entry with that name.
		viewAddBt.addSelectionListener(new SelectionAdapter() {		
			public void widgetSelected(SelectionEvent e) {
				int oldAddLowestIndex = -1;
				int newAddLowestIndex = -1;
				int[] freeIndex = {-1};
				boolean nameTest = true;
				boolean includeNotExistTest = true;
				boolean excludeOidTest = true;
				boolean includeNameUsedTest = true;
				boolean maskTest = true;
				String newName = viewNameTxt.getText();
				
				if (newName.replaceAll(" ", "").equals("")) 
					nameTest = false;
					
				if (nameTest) {
					for (int i = 0; i < viewCount[0]; i++) {
						// The free slot and the name's current lowest slot are searched only when
						// the name is not blank.
						if (frameData.getDataFrom_SNMPv3_6_frame("VTFLG"+i+"_0", tmpSnmpV3Frame).equals("0")) {
							freeIndex[0] = i;
							break;
						}
					}
					
					for (int i = 0; i < viewCount[0]; i++) {
						if (frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+i, tmpSnmpV3Frame).equals(newName) &&
							frameData.getDataFrom_SNMPv3_6_frame("VTFLG"+i+"_0", tmpSnmpV3Frame).equals("1")) {
							oldAddLowestIndex = i;
							break;
						}
					}
					
					String mask = viewMaskTxt.getText();
					try {
						// A non-hex mask such as "G1" fails here; with at most four characters the
						// value stays within FFFF.
						Integer.parseInt(mask, 16);
					} catch (Exception e2) {
						maskTest = false;
					}
					
					// The loop leaves includeNotExistTest true only if it breaks on an active
					// include of the same name; each entry passed before that sets it false, so
					// without such an include it ends false.
					if (viewTypeCb.getSelectionIndex() == 1) {
						for (int i = 0; i < viewCount[0]; i++) {
							if (frameData.getDataFrom_SNMPv3_6_frame("VTFLG"+i+"_0", tmpSnmpV3Frame).equals("1") &&
								frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+i, tmpSnmpV3Frame).equals(newName) &&
								frameData.getDataFrom_SNMPv3_6_frame("VTFLG"+i+"_3", tmpSnmpV3Frame).equals("0")) {
										includeNotExistTest = true;
										break;
							} else {
								includeNotExistTest = false;
							}
						}
						
						if (includeNotExistTest) {
							// Worked example: with an include "all" on ".1.3.6.1.", a new exclude
							// on ".1.3.6.1.2.1." passes because it is longer and starts with it;
							// an exclude on ".1.3.6.1." fails because it is not longer.
							for (int i = 0; i < viewCount[0]; i++) {
								if (frameData.getDataFrom_SNMPv3_6_frame("VTFLG"+i+"_0", tmpSnmpV3Frame).equals("1") &&
									frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+i, tmpSnmpV3Frame).equals(newName)) {
									String includeOid = frameData.getDataFrom_SNMPv3_6_frame("VTOID"+i, tmpSnmpV3Frame);
									String newOid = viewOidCb.getItem(viewOidCb.getSelectionIndex());
									
									if (newOid.length() <= includeOid.length()) {
										excludeOidTest = false;
										break;
									} else {
										if (!newOid.startsWith(includeOid)) {
											excludeOidTest = false;
											break;
										}
									}
								}
							}
						}
					} else {
						// An include name must be new: any active entry with the same name,
						// include or exclude, blocks it.
						for (int i = 0; i < viewCount[0]; i++) {
							if (frameData.getDataFrom_SNMPv3_6_frame("VTFLG"+i+"_0", tmpSnmpV3Frame).equals("1") &&
								frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+i, tmpSnmpV3Frame).equals(newName)) {
								includeNameUsedTest = false;
								break;
							}
						}
					}
				}
				
				if (freeIndex[0] != -1 && nameTest && includeNameUsedTest && includeNotExistTest && excludeOidTest && maskTest) {
					// Writes the name, the in-use flag, the type index, the OID text and the mask
					// text into the free slot.
					frameData.setDataTo_SNMPv3_6_frame("VTNAME"+freeIndex[0], tmpSnmpV3Frame,viewNameTxt.getText());
					frameData.setDataTo_SNMPv3_6_frame("VTFLG"+freeIndex[0]+"_0", tmpSnmpV3Frame,"1");
					frameData.setDataTo_SNMPv3_6_frame("VTFLG"+freeIndex[0]+"_3", tmpSnmpV3Frame, ""+viewTypeCb.getSelectionIndex());
					frameData.setDataTo_SNMPv3_6_frame("VTOID"+freeIndex[0], tmpSnmpV3Frame,""+viewOidCb.getItem(viewOidCb.getSelectionIndex()));
					frameData.setDataTo_SNMPv3_6_frame("VTMASK"+freeIndex[0], tmpSnmpV3Frame,""+viewMaskTxt.getText());
					
					final TableItem viewTableItem = new TableItem(viewTable, SWT.NONE);
					viewTableItem.setText(0, frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+freeIndex[0], tmpSnmpV3Frame));
					viewTableItem.setText(1, frameData.getDataFrom_SNMPv3_6_frame("VTFLG"+freeIndex[0]+"_3", tmpSnmpV3Frame).equals("1")?"exclude":"include");
					viewTableItem.setText(2, frameData.getDataFrom_SNMPv3_6_frame("VTOID"+freeIndex[0], tmpSnmpV3Frame));
					viewTableItem.setText(3, frameData.getDataFrom_SNMPv3_6_frame("VTMASK"+freeIndex[0], tmpSnmpV3Frame));	
					
					// button - delete
					final TableEditor viewDelEditor = new TableEditor(viewTable);
					final Link viewDelBt = new Link(viewTable, SWT.CENTER);	
					viewDelBt.setText("<a>Delete</a>");
					viewDelBt.computeSize(100, viewTable.getItemHeight());
					viewDelBt.setBackground(viewTableItem.getBackground());
					// Same delete logic as for loaded view rows, keyed by this add's freeIndex.
					viewDelBt.addSelectionListener(new SelectionAdapter() {
						public void widgetSelected(SelectionEvent e) {
							String delName = frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+freeIndex[0], tmpSnmpV3Frame);
							
							if (frameData.getDataFrom_SNMPv3_6_frame("VTFLG"+freeIndex[0]+"_3", tmpSnmpV3Frame).equals("0")) {
								for (int i = 0; i < viewCount[0]; i++) {
									if (frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+i, tmpSnmpV3Frame).equals(delName) && 
										frameData.getDataFrom_SNMPv3_6_frame("VTFLG"+i+"_0", tmpSnmpV3Frame).equals("1") &&
										frameData.getDataFrom_SNMPv3_6_frame("VTFLG"+i+"_3", tmpSnmpV3Frame).equals("1")) {
										viewDelButtons.get(""+i).notifyListeners(SWT.Selection, null);
									} 
								}
							}
								
							int oldDelLowestIndex = -1;
							int newDelLowestIndex = -1;
							
							for (int i = 0; i < viewCount[0]; i++) {
								if (frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+i, tmpSnmpV3Frame).equals(delName) && 
									frameData.getDataFrom_SNMPv3_6_frame("VTFLG"+i+"_0", tmpSnmpV3Frame).equals("1")) {
									oldDelLowestIndex = i;
									break;
								}
							}
									
							frameData.setDataTo_SNMPv3_6_frame("VTFLG"+freeIndex[0]+"_0", tmpSnmpV3Frame,"0");
							
							viewDelBt.dispose();
							viewDelButtons.remove(freeIndex[0]);
							viewDelEditor.dispose();
							viewTable.remove(viewTable.indexOf(viewTableItem));
							viewTable.getColumns()[viewTable.getColumnCount()-1].pack();
							viewTable.getColumns()[viewTable.getColumnCount() - 1].setWidth(100);
							
							usedViewCounter[0]--;
							if (usedViewCounter[0] < viewCount[0])
								viewAddBt.setEnabled(true);
							
							for (int i = 0; i < viewCount[0]; i++) {
								if (frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+i, tmpSnmpV3Frame).equals(delName) &&
									frameData.getDataFrom_SNMPv3_6_frame("VTFLG"+i+"_0", tmpSnmpV3Frame).equals("1")) {
									newDelLowestIndex = i;
									break;
								}
							}
							
							if (newDelLowestIndex != -1 && oldDelLowestIndex != -1 && 
								oldDelLowestIndex != newDelLowestIndex) {
								for (int i = 0; i < accessCount[0]; i++) {
									if (frameData.getDataFrom_SNMPv3_6_frame("ATRVIDX"+i, tmpSnmpV3Frame).equals(""+oldDelLowestIndex))
										frameData.setDataTo_SNMPv3_6_frame("ATRVIDX"+i, tmpSnmpV3Frame,""+newDelLowestIndex);
									
									if (frameData.getDataFrom_SNMPv3_6_frame("ATWVIDX"+i, tmpSnmpV3Frame).equals(""+oldDelLowestIndex))
										frameData.setDataTo_SNMPv3_6_frame("ATWVIDX"+i, tmpSnmpV3Frame,""+newDelLowestIndex);
									
									if (frameData.getDataFrom_SNMPv3_6_frame("ATNVIDX"+i, tmpSnmpV3Frame).equals(""+oldDelLowestIndex))
										frameData.setDataTo_SNMPv3_6_frame("ATNVIDX"+i, tmpSnmpV3Frame,""+newDelLowestIndex);	
								}
							}
							
							int counter = 0;
							for (int i = 0; i < viewCount[0]; i++) {
								if (frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+i, tmpSnmpV3Frame).equals(delName) &&
									frameData.getDataFrom_SNMPv3_6_frame("VTFLG"+i+"_0", tmpSnmpV3Frame).equals("1")) {
									counter++;
								}
							}
							
							if (counter == 0) {
								if (accessReadViewNameCb[0].indexOf(frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+freeIndex[0], tmpSnmpV3Frame)) != -1) {
									accessReadViewNameCb[0].remove(accessReadViewNameCb[0].indexOf(frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+freeIndex[0], tmpSnmpV3Frame)));
									accessReadViewNameCb[0].select(0);
								}
							}
							
							if (counter == 0) {
								if (accessWriteViewNameCb[0].indexOf(frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+freeIndex[0], tmpSnmpV3Frame)) != -1) {
									accessWriteViewNameCb[0].remove(accessWriteViewNameCb[0].indexOf(frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+freeIndex[0], tmpSnmpV3Frame)));
									accessWriteViewNameCb[0].select(0);
								}
							}
							
							if (counter == 0) {
								if (accessNotifyViewNameCb[0].indexOf(frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+freeIndex[0], tmpSnmpV3Frame)) != -1) {
									accessNotifyViewNameCb[0].remove(accessNotifyViewNameCb[0].indexOf(frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+freeIndex[0], tmpSnmpV3Frame)));
									accessNotifyViewNameCb[0].select(0);
								}
							}
							
							for (int i = 0; i < accessCount[0]; i++) {
								if (frameData.getDataFrom_SNMPv3_6_frame("ATFLG"+i+"_0", tmpSnmpV3Frame).equals("1") && 
									(frameData.getDataFrom_SNMPv3_6_frame("ATRVIDX"+i, tmpSnmpV3Frame).equals(""+freeIndex[0]) ||
									frameData.getDataFrom_SNMPv3_6_frame("ATWVIDX"+i, tmpSnmpV3Frame).equals(""+freeIndex[0]) ||
									frameData.getDataFrom_SNMPv3_6_frame("ATNVIDX"+i, tmpSnmpV3Frame).equals(""+freeIndex[0]))) {
									int noneCounter = 0;
									
									if (frameData.getDataFrom_SNMPv3_6_frame("ATRVIDX"+i, tmpSnmpV3Frame).equals(""+freeIndex[0])) {
										frameData.setDataTo_SNMPv3_6_frame("ATRVIDX"+i, tmpSnmpV3Frame,"255");
										noneCounter++;
										
										if (accessTableItems.containsKey(""+i)) {
											if (accessTableItems.get(""+i) != null && !accessTableItems.get(""+i).isDisposed())
												accessTableItems.get(""+i).setText(3, "none");
										}
									} else {
										if (frameData.getDataFrom_SNMPv3_6_frame("ATRVIDX"+i, tmpSnmpV3Frame).equals("255"))
											noneCounter++;
									}
									
									if (frameData.getDataFrom_SNMPv3_6_frame("ATWVIDX"+i, tmpSnmpV3Frame).equals(""+freeIndex[0])) {
										frameData.setDataTo_SNMPv3_6_frame("ATWVIDX"+i, tmpSnmpV3Frame,"255");
										noneCounter++;
										
										if (accessTableItems.containsKey(""+i)) {
											if (accessTableItems.get(""+i) != null && !accessTableItems.get(""+i).isDisposed())
												accessTableItems.get(""+i).setText(4, "none");
										}
									} else {
										if (frameData.getDataFrom_SNMPv3_6_frame("ATWVIDX"+i, tmpSnmpV3Frame).equals("255"))
											noneCounter++;
									}
									
									if (frameData.getDataFrom_SNMPv3_6_frame("ATNVIDX"+i, tmpSnmpV3Frame).equals(""+freeIndex[0])) {
										frameData.setDataTo_SNMPv3_6_frame("ATNVIDX"+i, tmpSnmpV3Frame,"255");
										noneCounter++;
										
										if (accessTableItems.containsKey(""+i)) {
											if (accessTableItems.get(""+i) != null && !accessTableItems.get(""+i).isDisposed())
												accessTableItems.get(""+i).setText(5, "none");
										}
									} else { 
										if (frameData.getDataFrom_SNMPv3_6_frame("ATNVIDX"+i, tmpSnmpV3Frame).equals("255"))
											noneCounter++;
									}
									
									if (noneCounter == 3) {
										if (accessDelButtons.containsKey(""+i)) {
											if (accessDelButtons.get(""+i) != null && !accessDelButtons.get(""+i).isDisposed())
												accessDelButtons.get(""+i).notifyListeners(SWT.Selection, null);
										}
									}
								}
							}
										
						} // End of widgetSelected(SelectionEvent e)
								
					});
							
					viewDelButtons.put(""+freeIndex[0], viewDelBt);

					viewDelEditor.grabHorizontal = true;
					viewDelEditor.minimumHeight = viewDelBt.getSize().x;
					viewDelEditor.minimumWidth = viewDelBt.getSize().y;
					viewDelEditor.setEditor(viewDelBt, viewTableItem, 4);
					viewDelEditor.horizontalAlignment = SWT.CENTER;
					
					usedViewCounter[0]++;		
					
					if (usedViewCounter[0] == viewCount[0])
						viewAddBt.setEnabled(false);
					
					// The name is added to each view combo only if it is absent, because an
					// include and its excludes share one name.
					if (accessReadViewNameCb[0].indexOf(frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+freeIndex[0], tmpSnmpV3Frame)) == -1)
						accessReadViewNameCb[0].add((frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+freeIndex[0], tmpSnmpV3Frame)));
					if (accessWriteViewNameCb[0].indexOf(frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+freeIndex[0], tmpSnmpV3Frame)) == -1)
						accessWriteViewNameCb[0].add((frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+freeIndex[0], tmpSnmpV3Frame)));
					if (accessNotifyViewNameCb[0].indexOf(frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+freeIndex[0], tmpSnmpV3Frame)) == -1)
						accessNotifyViewNameCb[0].add((frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+freeIndex[0], tmpSnmpV3Frame)));
					
					// As with groups, access view fields move to the new slot when it is lower
					// than the name's previous lowest slot.
					for (int i = 0; i < viewCount[0]; i++) {
						if (frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+i, tmpSnmpV3Frame).equals(newName) &&
							frameData.getDataFrom_SNMPv3_6_frame("VTFLG"+i+"_0", tmpSnmpV3Frame).equals("1")) {
							newAddLowestIndex = i;
							break;
						}
					}
					
					if (newAddLowestIndex != -1 && oldAddLowestIndex != -1 && 
							oldAddLowestIndex != newAddLowestIndex) {
						for (int i = 0; i < accessCount[0]; i++) {
							if (frameData.getDataFrom_SNMPv3_6_frame("ATRVIDX"+i, tmpSnmpV3Frame).equals(""+oldAddLowestIndex))
								frameData.setDataTo_SNMPv3_6_frame("ATRVIDX"+i, tmpSnmpV3Frame,""+newAddLowestIndex);
								
							if (frameData.getDataFrom_SNMPv3_6_frame("ATWVIDX"+i, tmpSnmpV3Frame).equals(""+oldAddLowestIndex))
								frameData.setDataTo_SNMPv3_6_frame("ATWVIDX"+i, tmpSnmpV3Frame,""+newAddLowestIndex);
								
							if (frameData.getDataFrom_SNMPv3_6_frame("ATNVIDX"+i, tmpSnmpV3Frame).equals(""+oldAddLowestIndex))
								frameData.setDataTo_SNMPv3_6_frame("ATNVIDX"+i, tmpSnmpV3Frame,""+newAddLowestIndex);	
						}
					}
			
				} else {
					// Each failed check contributes one line to a single error box.
					String message = "";
					
					if (!nameTest)
						message += "- View name should not be empty" +
									"\n";
				
					if (!includeNameUsedTest)
						message += ((!message.equals(""))?"\n":"") +
									"- 'Include' view with the same name already exist";
					
					if (!includeNotExistTest)
						message += ((!message.equals(""))?"\n":"") +
									"- 'An 'exclude' view may be defined only if an 'include' view with same name already exists";
					
					if (!excludeOidTest) 
						message += ((!message.equals(""))?"\n":"") +
									"- Not a 'sub-oid'";
					
					if (!maskTest)
						message += ((!message.equals(""))?"\n":"") +
									"- Invalid mask'";
					
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
					mb.setText("Error");
					mb.setMessage(message);
					mb.open();
				}
			}
				
		});
		
		// Adds an access entry for the selected group with read, write and notify views. Choosing
		// "(none)" gives 255; any other choice gives the lowest active slot with that name. The
		// group must not already have an access entry, compared by name, and at least one view
		// must be set, so choosing "(none)" for all three fails with "No view selected".
		accessAddBt[0].addSelectionListener(new SelectionAdapter() {	
			public void widgetSelected(SelectionEvent e) {
				final int[] selectedReadViewIndex = {-1};
				final int[] selectedWriteViewIndex = {-1};
				final int[] selectedNotifyViewIndex = {-1};
				String selectedReadViewName = accessReadViewNameCb[0].getItem(accessReadViewNameCb[0].getSelectionIndex());
				String selectedWriteViewName = accessWriteViewNameCb[0].getItem(accessWriteViewNameCb[0].getSelectionIndex());
				String selectedNotifyViewName = accessNotifyViewNameCb[0].getItem(accessNotifyViewNameCb[0].getSelectionIndex());
				
				// One pass sets all three indexes; the -1 guard keeps the first, and so the
				// lowest, matching slot for each.
				for (int i = 0; i < viewCount[0]; i++) {
					if (accessReadViewNameCb[0].getSelectionIndex() != 0 && 
						selectedReadViewIndex[0] == -1 && 
						frameData.getDataFrom_SNMPv3_6_frame("VTFLG"+i+"_0", tmpSnmpV3Frame).equals("1") && 
						frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+i, tmpSnmpV3Frame).equals(selectedReadViewName)) {
							selectedReadViewIndex[0] = i;
					} else {
						if (accessReadViewNameCb[0].getSelectionIndex() == 0)
							selectedReadViewIndex[0] = 255;
					}
					
					if (accessWriteViewNameCb[0].getSelectionIndex() != 0 && 
						selectedWriteViewIndex[0] == -1 && 
						frameData.getDataFrom_SNMPv3_6_frame("VTFLG"+i+"_0", tmpSnmpV3Frame).equals("1") && 
						frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+i, tmpSnmpV3Frame).equals(selectedWriteViewName)) {
						selectedWriteViewIndex[0] = i;
					} else {
						if (accessWriteViewNameCb[0].getSelectionIndex() == 0)
							selectedWriteViewIndex[0] = 255;
					}
					
					if (accessNotifyViewNameCb[0].getSelectionIndex() != 0 && 
						selectedNotifyViewIndex[0] == -1 && 
						frameData.getDataFrom_SNMPv3_6_frame("VTFLG"+i+"_0", tmpSnmpV3Frame).equals("1") && 
						frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+i, tmpSnmpV3Frame).equals(selectedNotifyViewName)) {
						selectedNotifyViewIndex[0] = i;
					} else {
						if (accessNotifyViewNameCb[0].getSelectionIndex() == 0)
							selectedNotifyViewIndex[0] = 255;
					}
				}
				
				// The group is resolved to the lowest active slot with its name, the slot that
				// group deletes keep ATGIDX on.
				String selectedGroupName = (accessGrpNameCb[0].getSelectionIndex() != -1)?accessGrpNameCb[0].getItem(accessGrpNameCb[0].getSelectionIndex()):null;
				final int[] selectedGroupIndex = {-1};
				if (selectedGroupName != null) {
					for (int i = 0; i < grpCount[0]; i++) {
						if (frameData.getDataFrom_SNMPv3_6_frame("GTFLG"+i+"_0", tmpSnmpV3Frame).equals("1") && frameData.getDataFrom_SNMPv3_6_frame("GTNAME"+i, tmpSnmpV3Frame).equals(selectedGroupName)) {
							selectedGroupIndex[0] = i;
							break;
						}
							
					}
					
					// Takes the lowest free access slot; if there is none, the click shows "Define
					// groups first" even though a group is selected.
					int[] freeIndex = {-1};
					for (int i = 0; i < accessCount[0]; i++) {
						if (frameData.getDataFrom_SNMPv3_6_frame("ATFLG"+i+"_0", tmpSnmpV3Frame).equals("0")) {
							freeIndex[0] = i;
							break;
						}
					}
					
					if (freeIndex[0] != -1 && selectedGroupIndex[0] != -1) {
						boolean uniqueGrpName = true;
						// Reads the group name through each access slot's ATGIDX before testing
						// ATFLG_0, so inactive slots are read but never count.
						for (int i = 0; i < accessCount[0]; i++) {
							String grpName = frameData.getDataFrom_SNMPv3_6_frame("GTNAME"+frameData.getDataFrom_SNMPv3_6_frame("ATGIDX"+i, tmpSnmpV3Frame), tmpSnmpV3Frame);
							String selGrpName = frameData.getDataFrom_SNMPv3_6_frame("GTNAME"+selectedGroupIndex[0], tmpSnmpV3Frame);
							
							if (frameData.getDataFrom_SNMPv3_6_frame("ATFLG"+i+"_0", tmpSnmpV3Frame).equals("1") && grpName.equals(selGrpName)) {
								uniqueGrpName = false;
								break;
							}
						}
						
						boolean viewSelectedTest = true;
						if (selectedReadViewIndex[0] == 255 && selectedWriteViewIndex[0] == 255 && selectedNotifyViewIndex[0] == 255)
							viewSelectedTest = false;
						
						if (uniqueGrpName && viewSelectedTest) {
							frameData.setDataTo_SNMPv3_6_frame("ATFLG"+freeIndex[0]+"_0", tmpSnmpV3Frame,"1");
							
							frameData.setDataTo_SNMPv3_6_frame("ATGIDX"+freeIndex[0], tmpSnmpV3Frame,""+selectedGroupIndex[0]);
							
							// Fields are written only when resolved; 255 is a valid value here and
							// stands for no view.
							if (selectedReadViewIndex[0] != -1)
								frameData.setDataTo_SNMPv3_6_frame("ATRVIDX"+freeIndex[0], tmpSnmpV3Frame,""+selectedReadViewIndex[0]);
							
							if (selectedWriteViewIndex[0] != -1)
								frameData.setDataTo_SNMPv3_6_frame("ATWVIDX"+freeIndex[0], tmpSnmpV3Frame,""+selectedWriteViewIndex[0]);
							
							if (selectedNotifyViewIndex[0] != -1)
								frameData.setDataTo_SNMPv3_6_frame("ATNVIDX"+freeIndex[0], tmpSnmpV3Frame,""+selectedNotifyViewIndex[0]);
							
							final TableItem accessTableItem = new TableItem(accessTable, SWT.NONE);
							accessTableItem.setText(0, frameData.getDataFrom_SNMPv3_6_frame("GTNAME"+frameData.getDataFrom_SNMPv3_6_frame("ATGIDX"+freeIndex[0], tmpSnmpV3Frame), tmpSnmpV3Frame));	
							accessTableItem.setText(1, "v3");	
							String secLevel = "";
							String auth = frameData.getDataFrom_SNMPv3_6_frame("GTFLG"+frameData.getDataFrom_SNMPv3_6_frame("ATGIDX"+freeIndex[0], tmpSnmpV3Frame)+"_1", tmpSnmpV3Frame).equals("1")?"Auth":"NoAuth";
							secLevel += auth;
							String priv = frameData.getDataFrom_SNMPv3_6_frame("GTFLG"+frameData.getDataFrom_SNMPv3_6_frame("ATGIDX"+freeIndex[0], tmpSnmpV3Frame)+"_2", tmpSnmpV3Frame).equals("1")?"Priv":"NoPriv";
							secLevel += priv;
							accessTableItem.setText(2, secLevel);					
							accessTableItem.setText(3, (selectedReadViewIndex[0] == 255)?"none":frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+frameData.getDataFrom_SNMPv3_6_frame("ATRVIDX"+freeIndex[0], tmpSnmpV3Frame), tmpSnmpV3Frame));
							accessTableItem.setText(4, (selectedWriteViewIndex[0] == 255)?"none":frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+frameData.getDataFrom_SNMPv3_6_frame("ATWVIDX"+freeIndex[0], tmpSnmpV3Frame), tmpSnmpV3Frame));
							accessTableItem.setText(5, (selectedNotifyViewIndex[0] == 255)?"none":frameData.getDataFrom_SNMPv3_6_frame("VTNAME"+frameData.getDataFrom_SNMPv3_6_frame("ATNVIDX"+freeIndex[0], tmpSnmpV3Frame), tmpSnmpV3Frame));
							
							// button - delete
							final TableEditor accessDelEditor = new TableEditor(accessTable);
							final Link accessDelBt = new Link(accessTable, SWT.CENTER);
							accessDelBt.setText("<a>Delete</a>");
							accessDelBt.computeSize(100, accessTable.getItemHeight());
							accessDelBt.setBackground(accessTableItem.getBackground());
							accessDelBt.addSelectionListener(new SelectionAdapter() {
								public void widgetSelected(SelectionEvent e) {
									frameData.setDataTo_SNMPv3_6_frame("ATFLG"+freeIndex[0]+"_0",tmpSnmpV3Frame,"0");
									accessDelBt.dispose();
									accessDelButtons.remove(freeIndex[0]);
									accessTableItems.remove(freeIndex[0]);
									accessDelEditor.dispose();
									accessTable.remove(accessTable.indexOf(accessTableItem));
									accessTable.getColumns()[accessTable.getColumnCount()-1].pack();
									accessTable.getColumns()[accessTable.getColumnCount() - 1].setWidth(100);
									
									usedAccessCounter[0]--;
									if (usedAccessCounter[0] < accessCount[0])
										accessAddBt[0].setEnabled(true);
												
								} // End of widgetSelected(SelectionEvent e)
								
							});
							// Registered like loaded rows so that later group and view deletes can
							// reach this entry.
							accessDelButtons.put(""+freeIndex[0], accessDelBt);
							accessTableItems.put(""+freeIndex[0], accessTableItem);
							
							accessDelEditor.grabHorizontal = true;
							accessDelEditor.minimumHeight = accessDelBt.getSize().x;
							accessDelEditor.minimumWidth = accessDelBt.getSize().y;
							accessDelEditor.setEditor(accessDelBt, accessTableItem, 6);
							accessDelEditor.horizontalAlignment = SWT.CENTER;
							
							usedAccessCounter[0]++;
							
							if (usedAccessCounter[0] == accessCount[0])
								accessAddBt[0].setEnabled(false);
							
						} else {
							String message = "";
							
							if (!uniqueGrpName)
								message += "- Group name already used" +
										   "\n";
							
							if (!viewSelectedTest)
								message += ((!message.equals(""))?"\n":"") +
								   "- No view selected";
												
							MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
							mb.setText("Error");
							mb.setMessage(message);
							mb.open();
						}
					} else {
						// The no-slot and no-group cases show the same message as the empty group
						// combo below.
						MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
						mb.setText("Error");
						mb.setMessage("Define groups first");
						mb.open();
					}
				} else {
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
					mb.setText("Error");
					mb.setMessage("Define groups first");
					mb.open();
				}
			}
			
		});

		// Sets the enabled flag of the v3 group's children from the user level: direct children
		// other than labels and composites, and non-label children of each composite. Table is a
		// Composite in SWT, so the tables are not switched themselves, but their Delete links are.
		// The group's own enabled state, set earlier from the level and the v3 checkbox, still
		// greys everything when it is off.
		Control[] snmpv3Controls = grp.getChildren();
		if (snmpv3Controls != null) {
			for (Control control : snmpv3Controls) {
				if (!(control instanceof Label) && !(control instanceof Composite))
					control.setEnabled(allowCommunityStringReconfiguration);
				else if (control instanceof Composite) {
					Control[] compChildren = ((Composite) control).getChildren();
					if (compChildren != null) {
						for (Control compControl : compChildren) {
							if (!(compControl instanceof Label))
								compControl.setEnabled(allowCommunityStringReconfiguration);
						}	
					}
				}
			}
		}

		// Packing before setContent gives the container its full preferred size, which the
		// scrolled composite then scrolls over.
		container.pack();
		sc.setContent(container);
		
		// layout
		shellGd = new GridData();
		shellGd.horizontalAlignment = GridData.FILL;

		// The Apply and Close bar sits outside the scrolled area so that it stays visible.
		grp = new Group(shell, SWT.NONE);
		grp.setLayoutData(shellGd);

		grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 5;
		grp.setLayout(grpGl);

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;

		Button btApp = new Button(grp, SWT.PUSH);
		btApp.setText(appLogic.bundle.getString("bt.1"));
		btApp.setLayoutData(grpGd);
		// Apply validates, copies the dialog's values into the device, closes the dialog and sends
		// on a background thread; a validation failure keeps the dialog open and changes nothing.
		btApp.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				
				boolean test = true;
				
				// The engine ID is checked only when v3 is checked and both the field and the v3
				// box are effectively enabled. Characters are tested in pairs, which over the even
				// length of 26 covers every character: a 25-character value fails the length test,
				// and one containing "G" fails the digit test.
				if (engineIdTxt.isEnabled() && btSnmpV3.isEnabled() && btSnmpV3.getSelection()) {
					int len = engineIdTxt.getText().length();
					if (len == 26) { // engine ID must be exactly 26 hex digits
						for (int i = 0; i < len; i += 2) {
							int val1 = Character.digit(engineIdTxt.getText().charAt(i), 16);
							int val2 = Character.digit(engineIdTxt.getText().charAt(i + 1), 16);
							if (val1 == -1 || val2 == -1) {
								test = false;
								break;
							}			
						}
					} else 
						test = false;
				}
				if (!test) {
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
					mb.setText(appLogic.bundle.getString("global.error"));
					mb.setMessage("Invalid engine ID format");
					mb.open();
				} else {
					// Only enabled checkboxes are written, so a version the device does not offer
					// keeps its stored value.
					if (device.checkDeviceUdpDataFrame("G")) {
						if (btSnmpV1.isEnabled()) 
							device.setDeviceUdpData("G", "UIEM0", btSnmpV1.getSelection()?"1":"0");
						if (btSnmpV2.isEnabled()) 
							device.setDeviceUdpData("G", "UIEM7", btSnmpV2.getSelection()?"1":"0");
						if (btSnmpV3.isEnabled())
							device.setDeviceUdpData("G", "UIEM8", btSnmpV3.getSelection()?"1":"0");
					}
					
					if (device.checkDeviceUdpDataFrame("P")) {
						device.setDeviceUdpData("P", "GC", txtGet.getText());
						device.setDeviceUdpData("P", "SC", txtSet.getText());
							
						// MFLT is written only under the same PVIDX condition that enabled the
						// radio buttons.
						if (device.getUdpData("P", "PVIDX").equals("1") && btFiltered.isEnabled() && btAllPorts.isEnabled())
							device.setDeviceUdpData("P", "MFLT", btFiltered.getSelection()?"1":"0");
					}
					
					if (device.checkDeviceUdpDataFrame("6")) {
						// Stores the edited working frame on the device, then the typed engine ID,
						// so the ID is the last value set.
						device.setDeviceUdpDataFrame("6", tmpSnmpV3Frame, true);
						device.setDeviceUdpData("6", "EID", engineIdTxt.getText());
					}
					
					// Closing ends the event loop below, so the method returns while the send
					// thread is still running.
					shell.close();
					
					// Sends off the UI thread. After logging the start, it checks that the device
					// is reachable, remotely in client mode or locally otherwise. Each attempt
					// sends frames "G", "P", "6" and "M", each only while returnCode is still -1,
					// so the first rejection code is kept and later frames are skipped; it then
					// waits 5 seconds and asks checkSwitchDataSend whether the data took effect.
					Thread thd = new Thread() {
						public void run() {
							EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 
							7, appLogic.bundle.getString("msg.txt36") + " [SNMP]", false);
							// status starts true and returnCode starts at -1, meaning no rejection
							// so far.
							boolean status = true;
							int returnCode = -1;
							if (appLogic.nmpClientMode) {
								try {
									status = ClientCommands.getClientCommands().getDeviceConfigurationOperations().isDeviceAccessible(device.getDeviceAddress());
								} catch (Exception e) {
									status = false;
								} 
							} else
								status = device.isAccesible(5);
							
							if (status) {
								DeviceSelvevioUdpGetSetData sender = new DeviceSelvevioUdpGetSetData(device);
								// Example with a retry count of 3: attempts 1 and 2 resend and
								// recheck, and only attempt 3 passes replaceFrame true to
								// checkSwitchDataSend; a true status or a rejection code ends the
								// loop early.
								for(int i = 1; i <= device.getSnmpRetriesCount(); i++) {
									if (device.checkDeviceUdpDataFrame("G")) {
										returnCode = (returnCode == -1)?sender.sendDeviceFrameSettings("G", device.getDeviceUdpDataSendFrame("G")):returnCode;
									}
									
									if (device.checkDeviceUdpDataFrame("P")) {
										returnCode = (returnCode == -1)?sender.sendDeviceFrameSettings("P", device.getDeviceUdpDataSendFrame("P")):returnCode;
									}
									
									if (device.checkDeviceUdpDataFrame("6")) {
										byte[] sendFrame = device.getDeviceUdpDataSendFrame("6");
										// Passwords from userPass are put into this send buffer
										// just before it is sent.
										sendFrame = sender.fillSNMPv3_6_frame_withAuthPrivInfo(sendFrame, userPass);
										returnCode = (returnCode == -1)?sender.sendDeviceFrameSettings("6", sendFrame) : returnCode;						
									}
									
									returnCode = (returnCode == -1)?sender.sendDeviceFrameSettings("M", device.getDeviceUdpDataSendFrame("M")):returnCode;
									
									if (returnCode != -1) // a code other than -1 means the device rejected a frame
										break;															
	
									try {
										Thread.sleep(5000);
									} catch (Exception e) {
										//Ignore
									}
									
									// replaceFrame is true only on the last attempt.
									boolean replaceFrame = (i == device.getSnmpRetriesCount());
									status = appLogic.checkSwitchDataSend(device, 5, replaceFrame); 
						
									if (status)
										break;
								}
								
								// Once the device was reachable, the _7 flags of every slot in the
								// four tables are reset to "0" in the device's frame, whatever the
								// send outcome.
								for(int i = 0; i < userCount[0]; i++) 
									device.setDeviceUdpData("6", "UTFLG"+i+"_7", "0");
								for(int i = 0; i < grpCount[0]; i++) 
									device.setDeviceUdpData("6", "GTFLG"+i+"_7", "0");
								for(int i = 0; i < viewCount[0]; i++) 
									device.setDeviceUdpData("6", "VTFLG"+i+"_7", "0");
								for(int i = 0; i < accessCount[0]; i++) 
									device.setDeviceUdpData("6", "ATFLG"+i+"_7", "0");
								
							} else { // not accessible
								// An unreachable device is only polled; status stays false, so the
								// failure event below is logged.
								GuiActions.getGuiActionsInstance().devicePollRequest(device, true, false);
							}
											
							if (returnCode != -1) { // Frame send failed
								// A rejection code is turned into a message and logged, followed
								// by a poll and an error box on the main application shell.
								EventManager.getEventManager().deviceEvent(device, 6, Switch.resolveSecuredSessionResponseCode(returnCode), false);
								GuiActions.getGuiActionsInstance().devicePollRequest(device, true, true);
								MsgBox.displayBox(GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), SWT.ICON_ERROR, appLogic.bundle.getString("global.error"),
										appLogic.bundle.getString("switchSecuredSession.warningMessage")+": "+device.getDeviceName()+" ("+device.getDeviceAddress()+")");
							} 
							
							// Success is logged only when the device was reachable and no frame
							// was rejected; when retries ran, status is the result of the last
							// check.
							if (status && returnCode == -1) {
								EventManager.getEventManager().deviceEvent(device, 8, appLogic.bundle.getString("msg.txt37")+" "+appLogic.bundle.getString("msg.txt40") + " [SNMP]", false);
							}
							else {
								EventManager.getEventManager().deviceEvent(device, 9, appLogic.bundle.getString("msg.txt37")+"  "+appLogic.bundle.getString("msg.txt41") + " [SNMP]", false);
							}
						} // End of run()
					};
					thd.start();
				
				} // End of else Invalid engine ID format
			}
					
		});

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;

		final Button btClose = new Button(grp, SWT.PUSH);
		btClose.setText(appLogic.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(grpGd);
		btClose.addSelectionListener(new SelectionAdapter() {
	      public void widgetSelected(SelectionEvent e) {
	        shell.close();
	      }
	    });
		
		// Uses a computed window size when one is available, otherwise the packed size; 400 by 300
		// is the minimum.
		Point windowSize = GuiActions.calculateWindowSize(shell);
		if(windowSize == null)
			shell.pack();
		else
			shell.setSize(windowSize);
		
		shell.setMinimumSize(400, 300);
		shell.open();

		// Spins the SWT event loop until the shell is disposed, so this call blocks its caller
		// like a modal dialog.
		while (!shell.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch())
				GuiDisplay.getDisplayInstance().sleep();
		}

	}

}
