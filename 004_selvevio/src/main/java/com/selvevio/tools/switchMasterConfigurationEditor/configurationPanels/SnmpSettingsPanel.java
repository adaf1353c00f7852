/*
 * Builds an SWT panel for editing a master device's SNMP settings. It covers three SNMP version
 * checkboxes, the get and set community strings, the bridge MIB filtering mode, and the SNMPv3
 * engine ID with its user, group, view and access tables. Plain values are read from the device's
 * UDP data frames "G" and "P". The SNMPv3 tables are edited in a private copy of frame "6"
 * (tmpSnmpV3Frame) through the accessor d, and reach the device only when saveConfiguration stores
 * that copy. Each section has a "change" checkbox tagged with a frame id and a key list, and
 * saveChangesMap turns their selection into the shared change map that the sender receives. The
 * constructor must create every widget before fillConfigurationData runs, because filling first
 * clears and then repopulates those widgets; fillChangesMap then restores change marks saved by
 * earlier visits.
 */
package com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.tools.switchMasterConfigurationEditor.SwitchMasterConfigurationEditor;
import com.selvevio.tools.switchMasterConfigurationEditor.SwitchMasterConfigurationSender;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import java.util.Arrays;
import org.eclipse.swt.widgets.Control;

/*
 * SNMP settings panel of the switch master configuration editor. It builds the
 * SNMP, bridge MIB and SNMPv3 user, group, view and access controls, and wires
 * their actions.
 */
public class SnmpSettingsPanel implements SettingsPanel {

	/*
	 * Temporary SNMPv3 frame
	 */
	private byte[] tmpSnmpV3Frame = null;

	/*
	 * Configuration Editor Instance
	 */
	private SwitchMasterConfigurationEditor editor = null;

	/*
	 * Objects
	 */
	private DeviceObject masterDevice = null;

	/**
	 * Shared change map, keyed by panel name, then frame id, then key, with the value true for
	 * each key marked for sending. Only saveChangesMap writes this panel's entry; fillChangesMap
	 * reads it to restore the checkbox marks.
	 */
	private HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges = null;

	private String panelName = null;

	/**
	 * The seven "change" checkboxes, assigned near the end of the constructor. The change-box
	 * listeners and anyChangesSelected iterate this array, so none of them may run before it is
	 * set. fillChangesMap is the first caller that fires them.
	 */
	private Button[] btChangeAdditional = null;

	/**
	 * Application logic singleton; only its resource bundle is used here, for localized labels and
	 * messages.
	 */
	private ApplicationLogic al = null;

	/*
	 * Controls and control groups
	 */
	private Button btSnmpV1 = null;

	private Button btSnmpV2 = null;

	private Button btSnmpV3 = null;

	private Text txtGet = null;

	private Text txtSet = null;

	private Button bridgeMibModeUnfiltered = null;

	private Button bridgeMibModeFiltered = null;

	private Text engineIdTxt = null;

	/**
	 * Number of user slots in the frame, read from key "UC". It is a one-element array so that the
	 * anonymous listeners can read it. Every user scan loops over slots 0..userCount-1.
	 */
	final int[] userCount = new int[1];

	/**
	 * Occupied user slots. It is incremented on add and on load and decremented on delete; when it
	 * equals userCount the user Add button is disabled.
	 */
	final int[] usedUsersCounter = new int[1];

	/**
	 * Holder for the group Add button, so that delete listeners can re-enable it once a group slot
	 * frees up.
	 */
	final Button[] grpAddBt = new Button[1];

	/**
	 * Number of group slots, read from key "GC". Group slot indices are what user and access
	 * entries refer to through GTUIDX and ATGIDX.
	 */
	final int[] grpCount = new int[1];

	/**
	 * Occupied group slots; the group Add button is disabled when this reaches grpCount.
	 */
	final int[] usedGrpCounter = new int[1];

	/**
	 * Number of view slots, read from key "VC". Access entries refer to views by slot index in
	 * ATRVIDX, ATWVIDX and ATNVIDX.
	 */
	final int[] viewCount = new int[1];

	/**
	 * Occupied view slots; the view Add button is disabled when this reaches viewCount.
	 */
	final int[] usedViewCounter = new int[1];

	/**
	 * Holder for the access Add button, re-enabled by access delete listeners when a slot frees
	 * up.
	 */
	final Button[] accessAddBt = new Button[1];

	/**
	 * Number of access slots, read from key "AC". Every pass that rewrites group or view
	 * references in access entries loops over it.
	 */
	final int[] accessCount = new int[1];

	/**
	 * Occupied access slots; the access Add button is disabled when this reaches accessCount.
	 */
	final int[] usedAccessCounter = new int[1];

	/*
	 * Device operation
	 */
	private DeviceSelvevioUdpGetSetData d = null;

	/*
	 * Controls and control groups
	 */
	private Button userAddBt = null;

	/**
	 * User table with four columns; the last column holds a Delete link placed by a TableEditor.
	 */
	private Table userTable = null;

	/**
	 * Group table with five columns; column 4 holds the Delete link.
	 */
	private Table grpTable = null;

	private Button viewAddBt = null;

	/**
	 * View table with five columns; column 4 holds the Delete link.
	 */
	private Table viewTable = null;

	/**
	 * Access table with seven columns; column 6 holds the Delete link, and columns 3 to 5 show the
	 * view names or "none".
	 */
	private Table accessTable = null;

	/**
	 * Read-only combo of active user names. A group add looks up the selected user slot by this
	 * name.
	 */
	final Combo[] grpUsrNameCb = new Combo[1];

	/**
	 * Read-only combo of distinct active group names. An access add resolves the selected name to
	 * the lowest active group slot that carries it.
	 */
	final Combo[] accessGrpNameCb = new Combo[1];

	/**
	 * The three view combos start with a "none" entry at index 0. An access add maps that entry to
	 * the value 255, which the tables display as "none".
	 */
	final Combo[] accessReadViewNameCb = new Combo[1];

	final Combo[] accessWriteViewNameCb = new Combo[1];

	final Combo[] accessNotifyViewNameCb = new Combo[1];

	/**
	 * Delete links of group rows, keyed by slot index as a string. User deletion finds a group's
	 * link here and fires its selection listener, so that group removal runs its full cascade.
	 */
	final HashMap<String, Link> grpDelButtons = new HashMap<String, Link>();

	/**
	 * Delete links of view rows, keyed by slot index as a string. Deleting an include view fires
	 * the links of the exclude views with the same name.
	 */
	final HashMap<String, Link> viewDelButtons = new HashMap<String, Link>();

	/**
	 * Delete links of access rows, keyed by slot index as a string. Group and view deletions fire
	 * these links to remove access entries that are left without a group or without any view.
	 */
	final HashMap<String, Link> accessDelButtons = new HashMap<String, Link>();

	/**
	 * Access table rows keyed by slot index as a string. View deletion uses them to rewrite a view
	 * column to "none" without rebuilding the row.
	 */
	final HashMap<String, TableItem> accessTableItems = new HashMap<String, TableItem>();

	/**
	 * Builds every control, wires its listeners, then fills the controls from masterDevice and
	 * restores the change marks. orginalDevice is used only by the restore button.
	 * disablePanelActions omits the apply button and narrows the button row from 3 to 2 columns.
	 * Listeners below that name masterDevice capture this constructor argument, not the field, so
	 * reloadPanel does not change what they use.
	 */
	public SnmpSettingsPanel(String panelName, Composite mainControl, DeviceObject orginalDevice,
			DeviceObject masterDevice,
			HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges,
			boolean disablePanelActions, SwitchMasterConfigurationEditor editor) {
		this.panelName = panelName;
		this.masterDevice = masterDevice;
		this.masterConfigurationChanges = masterConfigurationChanges;
		this.editor = editor;

		/*
		 * Device data accessor
		 */
		d = new DeviceSelvevioUdpGetSetData(masterDevice);

		/*
		 * Get instance of application logic
		 */
		al = ApplicationLogic.getApplicationLogicInstance();

		/*
		 * Create main container
		 */
		mainControl.setLayout(new GridLayout(1, true));

		/*
		 * Scrolled Composite
		 */
		ScrolledComposite scrolledComposite = new ScrolledComposite(mainControl,
				SWT.H_SCROLL | SWT.V_SCROLL | SWT.H_SCROLL);
		scrolledComposite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));

		/*
		 * Shell Container
		 */
		Composite parentControl = new Composite(scrolledComposite, SWT.NONE);

		/*
		 * Holder of the "select all parameters" button (created further below)
		 * ____________________________________________________________________
		 */
		final Button[] selectAllParameters = new Button[1];

		/*
		 * Main shell layout
		 * ____________________________________________________________________
		 */
		GridLayout shellGl = new GridLayout();
		shellGl.numColumns = 1;
		shellGl.makeColumnsEqualWidth = false;
		shellGl.marginHeight = 5;
		shellGl.marginWidth = 5;
		shellGl.horizontalSpacing = 15;
		parentControl.setLayout(shellGl);
		GridData shellGd = new GridData();
		shellGd.grabExcessVerticalSpace = true;
		shellGd.horizontalAlignment = GridData.FILL;

		/*
		 * ==========================
		 * ----------------------------------------- SNMP enabled
		 * ------------------------------------------------ ==========================
		 */
		Group grp = new Group(parentControl, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt178"));
		grp.setLayoutData(shellGd);
		GridLayout grpGl = new GridLayout();
		grpGl.numColumns = 9;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 15;
		grp.setLayout(grpGl);
		GridData grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = false;
		grpGd.horizontalAlignment = GridData.BEGINNING;
		Label l = new Label(grp, SWT.NONE);
		l.setText("SNMPv1 - " + al.bundle.getString("global.enable"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.BEGINNING;
		btSnmpV1 = new Button(grp, SWT.CHECK);
		btSnmpV1.setLayoutData(grpGd);
		// The box is enabled only if frame "G" exists and UISM0 is "1", and its state comes from
		// UIEM0. saveConfiguration writes UIEM0 only while the box is enabled, so a disabled box
		// never alters the device.
		btSnmpV1.setEnabled(masterDevice.checkDeviceUdpDataFrame("G")
				&& masterDevice.getUdpData("G", "UISM0").equals("1"));
		btSnmpV1.setSelection(masterDevice.getUdpData("G", "UIEM0").equals("1"));
		// The "FID" and "KID" data tie this change box to key UIEM0 of frame "G"; saveChangesMap
		// and fillChangesMap use exactly these tags.
		final Button btChangeSnmpV1 = new Button(grp, SWT.CHECK);
		btChangeSnmpV1.setText(al.bundle.getString("info.txt1140"));
		btChangeSnmpV1.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false));
		btChangeSnmpV1.setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		btChangeSnmpV1.setData("FID", "G");
		btChangeSnmpV1.setData("KID", new String[] { "UIEM0" });
		// Checking the box sets select-all only if every non-null change box is now checked;
		// unchecking it clears select-all. Example: with six of the seven boxes checked, checking
		// this one ticks select-all, and unchecking any box unticks it again.
		btChangeSnmpV1.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (((Button) e.widget).getSelection()) {
					boolean selection = true;
					for (Button button : SnmpSettingsPanel.this.btChangeAdditional) {
						if (button != null)
							selection &= button.getSelection();
					}
					selectAllParameters[0].setSelection(selection);
				} else {
					selectAllParameters[0].setSelection(false);
				}
			}
		});

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = false;
		grpGd.horizontalAlignment = GridData.BEGINNING;
		l = new Label(grp, SWT.NONE);
		l.setText("SNMPv2c - " + al.bundle.getString("global.enable"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.BEGINNING;
		btSnmpV2 = new Button(grp, SWT.CHECK);
		btSnmpV2.setLayoutData(grpGd);
		// Same rule as v1, using UISM7 and UIEM7 in frame "G".
		btSnmpV2.setEnabled(masterDevice.checkDeviceUdpDataFrame("G")
				&& masterDevice.getUdpData("G", "UISM7").equals("1"));
		btSnmpV2.setSelection(masterDevice.getUdpData("G", "UIEM7").equals("1"));
		final Button btChangeSnmpV2 = new Button(grp, SWT.CHECK);
		btChangeSnmpV2.setText(al.bundle.getString("info.txt1140"));
		btChangeSnmpV2.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false));
		btChangeSnmpV2.setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		btChangeSnmpV2.setData("FID", "G");
		btChangeSnmpV2.setData("KID", new String[] { "UIEM7" });
		// Same select-all bookkeeping as the v1 change box.
		btChangeSnmpV2.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (((Button) e.widget).getSelection()) {
					boolean selection = true;
					for (Button button : SnmpSettingsPanel.this.btChangeAdditional) {
						if (button != null)
							selection &= button.getSelection();
					}
					selectAllParameters[0].setSelection(selection);
				} else {
					selectAllParameters[0].setSelection(false);
				}
			}
		});

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = false;
		grpGd.horizontalAlignment = GridData.BEGINNING;
		l = new Label(grp, SWT.NONE);
		l.setText("SNMPv3 - " + al.bundle.getString("global.enable"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.BEGINNING;
		btSnmpV3 = new Button(grp, SWT.CHECK);
		btSnmpV3.setLayoutData(grpGd);
		// Same rule as v1, using UISM8 and UIEM8 in frame "G".
		btSnmpV3.setEnabled(masterDevice.checkDeviceUdpDataFrame("G")
				&& masterDevice.getUdpData("G", "UISM8").equals("1"));
		btSnmpV3.setSelection(masterDevice.getUdpData("G", "UIEM8").equals("1"));
		final Button btChangeSnmpV3 = new Button(grp, SWT.CHECK);
		btChangeSnmpV3.setText(al.bundle.getString("info.txt1140"));
		btChangeSnmpV3.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false));
		btChangeSnmpV3.setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		btChangeSnmpV3.setData("FID", "G");
		btChangeSnmpV3.setData("KID", new String[] { "UIEM8" });
		// Same select-all bookkeeping as the v1 change box.
		btChangeSnmpV3.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (((Button) e.widget).getSelection()) {
					boolean selection = true;
					for (Button button : SnmpSettingsPanel.this.btChangeAdditional) {
						if (button != null)
							selection &= button.getSelection();
					}
					selectAllParameters[0].setSelection(selection);
				} else {
					selectAllParameters[0].setSelection(false);
				}
			}
		});

		/*
		 * Listeners
		 */
		SelectionAdapter selectionAdapter = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (btSnmpV1.getSelection() && btSnmpV3.getSelection()) {
					btSnmpV3.setSelection(false);
					btChangeSnmpV3.setSelection(true);
				}
				if (btSnmpV2.getSelection() && btSnmpV3.getSelection()) {
					btSnmpV3.setSelection(false);
					btChangeSnmpV3.setSelection(true);
				}
			}
		};
		btSnmpV1.addSelectionListener(selectionAdapter);
		btSnmpV2.addSelectionListener(selectionAdapter);
		// The mirror rule: turning v3 on unchecks v1 and v2 and marks their change boxes. During
		// fillConfigurationData, v3 is notified last, so a device reporting both v1 and v3 as on
		// loads with only v3 checked and the v1 change box marked.
		btSnmpV3.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (btSnmpV3.getSelection()) {
					if (btSnmpV1.getSelection()) {
						btSnmpV1.setSelection(false);
						btChangeSnmpV1.setSelection(true);
					}
					if (btSnmpV2.getSelection()) {
						btSnmpV2.setSelection(false);
						btChangeSnmpV2.setSelection(true);
					}
				}
			}
		});

		/*
		 * ============================ ---------------------------------------- SNMP G/S
		 * ----------------------------------------- ============================
		 */
		shellGd = new GridData();
		shellGd.grabExcessVerticalSpace = true;
		shellGd.horizontalAlignment = GridData.FILL;
		grp = new Group(parentControl, SWT.NONE);
		grp.setText("SNMP v1/v2c");
		grp.setLayoutData(shellGd);
		grp.setLayout(grpGl);
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = false;
		grpGd.horizontalAlignment = GridData.FILL;
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("snmp.get"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		grpGd.widthHint = 120;
		txtGet = new Text(grp, SWT.BORDER);
		// Community strings are limited to 16 characters. The initial value comes from P/GC;
		// clearConfigurationData later replaces it with "public" until fillConfigurationData
		// restores the device value.
		txtGet.setTextLimit(16);
		txtGet.setText(masterDevice.getUdpData("P", "GC"));
		txtGet.setLayoutData(grpGd);
		Button btChangeSnmpGetStr = new Button(grp, SWT.CHECK);
		btChangeSnmpGetStr.setText(al.bundle.getString("info.txt1140"));
		btChangeSnmpGetStr.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false));
		btChangeSnmpGetStr.setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		btChangeSnmpGetStr.setData("FID", "P");
		btChangeSnmpGetStr.setData("KID", new String[] { "GC" });
		// Same select-all bookkeeping as the version change boxes.
		btChangeSnmpGetStr.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (((Button) e.widget).getSelection()) {
					boolean selection = true;
					for (Button button : SnmpSettingsPanel.this.btChangeAdditional) {
						if (button != null)
							selection &= button.getSelection();
					}
					selectAllParameters[0].setSelection(selection);
				} else {
					selectAllParameters[0].setSelection(false);
				}
			}
		});

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = false;
		grpGd.horizontalAlignment = GridData.FILL;
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("snmp.set"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		grpGd.widthHint = 120;
		txtSet = new Text(grp, SWT.BORDER);
		// The set community is limited to 16 characters and read from P/SC.
		txtSet.setTextLimit(16);
		txtSet.setText(masterDevice.getUdpData("P", "SC"));
		txtSet.setLayoutData(grpGd);
		Button btChangeSnmpSetStr = new Button(grp, SWT.CHECK);
		btChangeSnmpSetStr.setText(al.bundle.getString("info.txt1140"));
		btChangeSnmpSetStr.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false));
		btChangeSnmpSetStr.setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		btChangeSnmpSetStr.setData("FID", "P");
		btChangeSnmpSetStr.setData("KID", new String[] { "SC" });
		// Same select-all bookkeeping as the other change boxes.
		btChangeSnmpSetStr.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (((Button) e.widget).getSelection()) {
					boolean selection = true;
					for (Button button : SnmpSettingsPanel.this.btChangeAdditional) {
						if (button != null)
							selection &= button.getSelection();
					}
					selectAllParameters[0].setSelection(selection);
				} else {
					selectAllParameters[0].setSelection(false);
				}
			}
		});

		/*
		 * ============================ ---------------------------------------- Bridge MIB mode
		 * ----------------------------------------- ============================
		 */
		shellGd = new GridData();
		shellGd.grabExcessVerticalSpace = true;
		shellGd.horizontalAlignment = GridData.FILL;
		grp = new Group(parentControl, SWT.NONE);
		grp.setText("Bridge MIB mode");
		grp.setLayoutData(shellGd);
		grpGl = new GridLayout();
		grpGl.numColumns = 3;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 15;
		grp.setLayout(grpGl);
		// This change box spans all three columns of the bridge MIB group and is tied to key MFLT
		// of frame "P".
		Button btChangeBridgeMibMode = new Button(grp, SWT.CHECK);
		btChangeBridgeMibMode.setText(al.bundle.getString("info.txt1140"));
		btChangeBridgeMibMode.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 3, 1));
		btChangeBridgeMibMode.setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		btChangeBridgeMibMode.setBackground(parentControl.getDisplay().getSystemColor(SWT.COLOR_GRAY));
		btChangeBridgeMibMode.setData("FID", "P");
		btChangeBridgeMibMode.setData("KID", new String[] { "MFLT" });
		// Same select-all bookkeeping as the other change boxes.
		btChangeBridgeMibMode.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (((Button) e.widget).getSelection()) {
					boolean selection = true;
					for (Button button : SnmpSettingsPanel.this.btChangeAdditional) {
						if (button != null)
							selection &= button.getSelection();
					}
					selectAllParameters[0].setSelection(selection);
				} else {
					selectAllParameters[0].setSelection(false);
				}
			}
		});
		l = new Label(grp, SWT.NONE);
		l.setText("MAC Address Table");
		l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
		bridgeMibModeUnfiltered = new Button(grp, SWT.RADIO);
		bridgeMibModeUnfiltered.setText("unfiltered (all ports)");
		// Both radios are enabled only when P/PVIDX is "1". When PVIDX is not "1", neither radio
		// is selected, and saveConfiguration leaves MFLT untouched.
		bridgeMibModeUnfiltered.setEnabled((masterDevice.getUdpData("P", "PVIDX").equals("1")));
		bridgeMibModeFiltered = new Button(grp, SWT.RADIO);
		bridgeMibModeFiltered.setText("filtered (user ports only)");
		bridgeMibModeFiltered.setEnabled((masterDevice.getUdpData("P", "PVIDX").equals("1")));
		// MFLT "1" selects filtered and any other value selects unfiltered; saveConfiguration
		// writes "1" back only when filtered is selected.
		if (masterDevice.getUdpData("P", "PVIDX").equals("1")) {
			if (masterDevice.getUdpData("P", "MFLT").equals("1")) {
				bridgeMibModeFiltered.setSelection(true);
				bridgeMibModeUnfiltered.setSelection(false);
			} else {
				bridgeMibModeFiltered.setSelection(false);
				bridgeMibModeUnfiltered.setSelection(true);
			}
		}

		/*
		 * ============================ ---------------------------------------- SNMPv3 Config
		 * ----------------------------------------- ============================
		 */
		shellGd = new GridData();
		shellGd.grabExcessVerticalSpace = true;
		shellGd.horizontalAlignment = GridData.FILL;
		grp = new Group(parentControl, SWT.NONE);
		grp.setText("SNMP v3");
		grp.setLayoutData(shellGd);
		grpGl = new GridLayout();
		grpGl.numColumns = 5;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 15;
		grp.setLayout(grpGl);
		// A single change box covers the whole SNMPv3 section: engine ID and all four tables.
		Button btChangeSnmpV3Cfg = new Button(grp, SWT.CHECK);
		btChangeSnmpV3Cfg.setText(al.bundle.getString("info.txt1140"));
		btChangeSnmpV3Cfg.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 5, 1));
		btChangeSnmpV3Cfg.setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		btChangeSnmpV3Cfg.setBackground(parentControl.getDisplay().getSystemColor(SWT.COLOR_GRAY));
		btChangeSnmpV3Cfg.setData("FID", "6");
		// The key list holds the single string "_ALL_" for frame "6" instead of individual keys;
		// saveChangesMap stores it like any other key.
		btChangeSnmpV3Cfg.setData("KID", new String[] { "_ALL_" });
		// Same select-all bookkeeping as the other change boxes.
		btChangeSnmpV3Cfg.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (((Button) e.widget).getSelection()) {
					boolean selection = true;
					for (Button button : SnmpSettingsPanel.this.btChangeAdditional) {
						if (button != null)
							selection &= button.getSelection();
					}
					selectAllParameters[0].setSelection(selection);
				} else {
					selectAllParameters[0].setSelection(false);
				}
			}
		});
		l = new Label(grp, SWT.NONE);
		l.setText("EngineID");
		l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
		GridData gd = new GridData();
		gd.widthHint = 250;
		engineIdTxt = new Text(grp, SWT.BORDER);
		engineIdTxt.setLayoutData(gd);
		// The engine ID field allows 26 characters, and the apply button accepts only exactly 26
		// hex digits. The field is disabled and empty when frame "6" is missing.
		engineIdTxt.setTextLimit(26);
		engineIdTxt.setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		engineIdTxt.setText((masterDevice.checkDeviceUdpDataFrame("6") ? masterDevice.getUdpData("6", "EID") : ""));
		Button btSetDefault = new Button(grp, SWT.PUSH);
		btSetDefault.setText("Set to default value");
		btSetDefault.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
		btSetDefault.setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		// Replaces the field with 6/DEID from the constructor's device; the new value reaches the
		// device only when saveConfiguration writes EID.
		btSetDefault.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				engineIdTxt.setText(masterDevice.getUdpData("6", "DEID"));
			}
		});
		l = new Label(grp, SWT.NONE);
		l.setText("Engine Boots: ");
		l.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false));
		l = new Label(grp, SWT.NONE);
		// Engine boots is shown read-only from 6/EB and is never written back.
		l.setText(masterDevice.checkDeviceUdpDataFrame("6") ? masterDevice.getUdpData("6", "EB") : "");
		l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
		l = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
		l.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 5, 1));

		l = new Label(grp, SWT.NONE);
		l.setText("USM Settings");
		l.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, false, 5, 1));
		Composite c = new Composite(grp, SWT.NONE);
		c.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 5, 1));
		c.setLayout(new GridLayout(7, false));
		l = new Label(c, SWT.NONE);
		l.setLayoutData(new GridData());
		l.setText("User name:");
		// User names are limited to 15 characters. The add handler rejects blank names and names
		// already held by an active user slot.
		final Text userNameTxt = new Text(c, SWT.BORDER | SWT.SINGLE);
		userNameTxt.setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		userNameTxt.setTextLimit(15);
		gd = new GridData();
		gd.widthHint = 150;
		userNameTxt.setLayoutData(gd);
		l = new Label(c, SWT.NONE);
		l.setLayoutData(new GridData());
		l.setText("Authentication (MD5):");
		// Passwords are limited to 15 characters. A non-empty password shorter than 8 is rejected,
		// and an empty one means that security feature is off.
		final Text userAuthTxt = new Text(c, SWT.BORDER | SWT.SINGLE);
		userAuthTxt.setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		userAuthTxt.setTextLimit(15);
		gd = new GridData();
		gd.widthHint = 150;
		userAuthTxt.setLayoutData(gd);
		l = new Label(c, SWT.NONE);
		l.setLayoutData(new GridData());
		l.setText("Privacy (DES):");
		final Text userPrivTxt = new Text(c, SWT.BORDER | SWT.SINGLE);
		userPrivTxt.setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		userPrivTxt.setTextLimit(15);
		gd = new GridData();
		gd.widthHint = 150;
		userPrivTxt.setLayoutData(gd);
		userAddBt = new Button(c, SWT.PUSH);
		userAddBt.setText("Add");
		userAddBt.setLayoutData(new GridData());
		gd = new GridData(GridData.FILL, GridData.CENTER, true, false, 5, 1);
		gd.heightHint = 60;
		// Rows are created directly as TableItems, and each row gets a Link in the Action column
		// through a TableEditor.
		userTable = new Table(grp, SWT.BORDER | SWT.HIDE_SELECTION | SWT.VIRTUAL);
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

		l = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
		l.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 5, 1));

		l = new Label(grp, SWT.NONE);
		l.setText("VACM Settings");
		l.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, false, 5, 1));
		c = new Composite(grp, SWT.NONE);
		c.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 5, 1));
		c.setLayout(new GridLayout(5, false));
		l = new Label(c, SWT.NONE);
		l.setLayoutData(new GridData());
		l.setText("Group name:");
		final Text grpNameTxt = new Text(c, SWT.BORDER | SWT.SINGLE);
		grpNameTxt.setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		grpNameTxt.setTextLimit(15);
		gd = new GridData();
		gd.widthHint = 150;
		grpNameTxt.setLayoutData(gd);
		l = new Label(c, SWT.NONE);
		l.setLayoutData(new GridData());
		l.setText("Security name:");
		// Read-only combo listing active user names; the group add resolves the chosen name back
		// to a user slot.
		grpUsrNameCb[0] = new Combo(c, SWT.BORDER | SWT.READ_ONLY);
		gd = new GridData();
		gd.widthHint = 150;
		grpUsrNameCb[0].setLayoutData(gd);
		grpAddBt[0] = new Button(c, SWT.PUSH);
		grpAddBt[0].setText("Add");
		grpAddBt[0].setLayoutData(new GridData());

		l = new Label(grp, SWT.NONE);
		// The label states a maximum, but the limit actually enforced is grpCount read from the
		// frame's GC key.
		l.setText("Group Table (max. 4 Entries)");
		l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false, 5, 1));
		gd = new GridData(GridData.FILL, GridData.CENTER, true, false, 5, 1);
		gd.heightHint = 60;
		grpTable = new Table(grp, SWT.BORDER | SWT.HIDE_SELECTION | SWT.VIRTUAL);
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

		c = new Composite(grp, SWT.NONE);
		c.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 5, 1));
		c.setLayout(new GridLayout(9, false));
		l = new Label(c, SWT.NONE);
		l.setLayoutData(new GridData());
		l.setText("View name:");
		final Text viewNameTxt = new Text(c, SWT.BORDER | SWT.SINGLE);
		viewNameTxt.setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		viewNameTxt.setTextLimit(15);
		gd = new GridData();
		gd.widthHint = 150;
		viewNameTxt.setLayoutData(gd);
		l = new Label(c, SWT.NONE);
		l.setLayoutData(new GridData());
		l.setText("Type:");
		final Combo viewTypeCb = new Combo(c, SWT.BORDER | SWT.READ_ONLY);
		viewTypeCb.setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		viewTypeCb.add("include");
		viewTypeCb.add("exclude");
		viewTypeCb.select(0);
		gd = new GridData();
		gd.widthHint = 90;
		viewTypeCb.setLayoutData(gd);
		l = new Label(c, SWT.NONE);
		l.setLayoutData(new GridData());
		l.setText("Subtree OID:");
		final Combo viewOidCb = new Combo(c, SWT.BORDER | SWT.READ_ONLY);
		viewOidCb.setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		// OID choices come from frame "5", parsed by a fresh accessor, when that frame exists;
		// otherwise the only choice is ".1.3.6.1.". Index 0 is preselected, so the add handler
		// always has a selection.
		viewOidCb.setItems((masterDevice.checkDeviceUdpDataFrame("5"))
				? new DeviceSelvevioUdpGetSetData(masterDevice)
						.getDataFrom_SNMPv3OidList_5_frame(masterDevice.getDeviceUdpDataFrame("5"))
				: new String[] { ".1.3.6.1." });
		viewOidCb.select(0);
		gd = new GridData();
		gd.widthHint = 180;
		viewOidCb.setLayoutData(gd);
		l = new Label(c, SWT.NONE);
		l.setLayoutData(new GridData());
		l.setText("Mask (hex):");
		final Text viewMaskTxt = new Text(c, SWT.BORDER | SWT.SINGLE);
		viewMaskTxt.setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		// The mask is limited to 4 characters and must parse as hexadecimal. An empty mask fails
		// the parse and is rejected.
		viewMaskTxt.setTextLimit(4);
		gd = new GridData();
		gd.widthHint = 80;
		viewMaskTxt.setLayoutData(gd);
		viewAddBt = new Button(c, SWT.PUSH);
		viewAddBt.setText("Add");
		viewAddBt.setLayoutData(new GridData());

		l = new Label(grp, SWT.NONE);
		l.setText("View Table (max. 8 Entries)");
		l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false, 5, 1));
		gd = new GridData(GridData.FILL, GridData.CENTER, true, false, 5, 1);
		gd.heightHint = 60;
		viewTable = new Table(grp, SWT.BORDER | SWT.HIDE_SELECTION | SWT.VIRTUAL);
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

		c = new Composite(grp, SWT.NONE);
		c.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 5, 1));
		c.setLayout(new GridLayout(9, false));
		l = new Label(c, SWT.NONE);
		l.setLayoutData(new GridData());
		l.setText("Group name:");
		accessGrpNameCb[0] = new Combo(c, SWT.BORDER | SWT.READ_ONLY);
		gd = new GridData();
		gd.widthHint = 150;
		accessGrpNameCb[0].setLayoutData(gd);
		l = new Label(c, SWT.NONE);
		l.setLayoutData(new GridData());
		l.setText("Read view:");
		accessReadViewNameCb[0] = new Combo(c, SWT.BORDER | SWT.READ_ONLY);
		// Index 0 of each view combo means "no view". clearConfigurationData later replaces this
		// entry with "none", but the index rule stays the same.
		accessReadViewNameCb[0].add("(none)");
		gd = new GridData();
		gd.widthHint = 100;
		accessReadViewNameCb[0].setLayoutData(gd);
		l = new Label(c, SWT.NONE);
		l.setLayoutData(new GridData());
		l.setText("Write view:");
		accessWriteViewNameCb[0] = new Combo(c, SWT.BORDER | SWT.READ_ONLY);
		accessWriteViewNameCb[0].add("(none)");
		gd = new GridData();
		gd.widthHint = 100;
		accessWriteViewNameCb[0].setLayoutData(gd);
		l = new Label(c, SWT.NONE);
		l.setLayoutData(new GridData());
		l.setText("Notify view:");
		accessNotifyViewNameCb[0] = new Combo(c, SWT.BORDER | SWT.READ_ONLY);
		accessNotifyViewNameCb[0].add("(none)");
		gd = new GridData();
		gd.widthHint = 100;
		accessNotifyViewNameCb[0].setLayoutData(gd);
		accessAddBt[0] = new Button(c, SWT.PUSH);
		accessAddBt[0].setText("Add");
		// Only the access Add button is enabled here from frame "6"; the other Add buttons get
		// their state in fillConfigurationData.
		accessAddBt[0].setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		accessAddBt[0].setLayoutData(new GridData());

		l = new Label(grp, SWT.NONE);
		l.setText("Access Table (max. 4 Entries)");
		l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false, 5, 1));
		gd = new GridData(GridData.FILL, GridData.CENTER, true, false, 5, 1);
		gd.heightHint = 60;
		accessTable = new Table(grp, SWT.BORDER | SWT.HIDE_SELECTION | SWT.VIRTUAL);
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

		/*
		 * Button Listeners
		 */
		userAddBt.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Kept in an array because the Delete listener created below captures the slot
				// index chosen here.
				final int[] freeIndex = { -1 };

				boolean nameTest = true;
				String newName = userNameTxt.getText();
				// Only spaces are stripped before the emptiness test, so a name of only spaces
				// counts as empty.
				if (newName.replaceAll(" ", "").equals("")) {
					nameTest = false;
				}
				if (nameTest) {
					// One pass over all user slots. An active slot (flag _0 "1") with the same
					// name fails the name test, and the first inactive slot becomes the target. If
					// every slot is active, freeIndex stays -1 and nothing is written.
					for (int i = 0; i < SnmpSettingsPanel.this.userCount[0]; i++) {
						if (d.getDataFrom_SNMPv3_6_frame("UTFLG" + i + "_0", tmpSnmpV3Frame).equals("1")
								&& d.getDataFrom_SNMPv3_6_frame("UTNAME" + i, tmpSnmpV3Frame).equals(newName)) {
							nameTest = false;
						}
						if (freeIndex[0] == -1
								&& d.getDataFrom_SNMPv3_6_frame("UTFLG" + i + "_0", tmpSnmpV3Frame).equals("0")) {
							freeIndex[0] = i;
						}
					}
				}

				boolean authTest = true;
				boolean privTest = true;
				boolean secTest = true;
				String newAuth = userAuthTxt.getText();
				String newPriv = userPrivTxt.getText();
				// Empty passwords are allowed; a non-empty one must reach 8 characters (the text
				// limit caps it at 15). Privacy without authentication fails secTest. Example:
				// auth empty and priv "abcdefgh" fails with the "'NoAuthPriv' security level is
				// invalid" message.
				if (!newAuth.equals("")) {
					if (newAuth.length() < 8) {
						authTest = false;
					}
				}
				if (!newPriv.equals("")) {
					if (newPriv.length() < 8) {
						privTest = false;
					}
				}
				if (newAuth.equals("")) {
					if (!newPriv.equals("")) {
						secTest = false;
					}
				}
				if (freeIndex[0] != -1 && nameTest && authTest && privTest && secTest) {
					// Passwords are not written into the frame. They are kept in the editor's
					// userPass map under the slot index as {auth, priv}, with null for an empty
					// one, and that map is passed to the sender on apply.
					editor.userPass.put(freeIndex[0], new String[] { (newAuth.equals("") ? null : newAuth),
							(newPriv.equals("") ? null : newPriv) });

					// Writes name and flags into the slot: _0 active, _7 "1", _1 and _2 from
					// whether each password was given, _5 and _6 "0". The table row is then read
					// back from the frame, so it shows what the frame holds.
					d.setDataTo_SNMPv3_6_frame("UTNAME" + freeIndex[0], tmpSnmpV3Frame, userNameTxt.getText());
					d.setDataTo_SNMPv3_6_frame("UTFLG" + freeIndex[0] + "_0", tmpSnmpV3Frame, "1");
					d.setDataTo_SNMPv3_6_frame("UTFLG" + freeIndex[0] + "_7", tmpSnmpV3Frame, "1");
					d.setDataTo_SNMPv3_6_frame("UTFLG" + freeIndex[0] + "_1", tmpSnmpV3Frame,
							(newAuth.equals("") ? "0" : "1"));
					d.setDataTo_SNMPv3_6_frame("UTFLG" + freeIndex[0] + "_2", tmpSnmpV3Frame,
							(newPriv.equals("") ? "0" : "1"));
					d.setDataTo_SNMPv3_6_frame("UTFLG" + freeIndex[0] + "_5", tmpSnmpV3Frame, "0");

					d.setDataTo_SNMPv3_6_frame("UTFLG" + freeIndex[0] + "_6", tmpSnmpV3Frame, "0");

					final TableItem userTableItem = new TableItem(userTable, SWT.NONE);
					userTableItem.setText(0, d.getDataFrom_SNMPv3_6_frame("UTNAME" + freeIndex[0], tmpSnmpV3Frame));
					userTableItem.setText(1, (d.getDataFrom_SNMPv3_6_frame("UTFLG" + freeIndex[0] + "_1", tmpSnmpV3Frame)
							.equals("1")) ? "Auth" : "NoAuth");
					userTableItem.setText(2, (d.getDataFrom_SNMPv3_6_frame("UTFLG" + freeIndex[0] + "_2", tmpSnmpV3Frame)
							.equals("1")) ? "Priv" : "NoPriv");

					final TableEditor userDelEditor = new TableEditor(userTable);
					final Link userDelBt = new Link(userTable, SWT.CENTER);
					// Deletion removes the stored passwords, clears flags _0, _1, _2, _5 and _6,
					// and sets _7 to "1". The name stays in the frame, which is why the combo
					// removal below can still read it.
					userDelBt.addSelectionListener(new SelectionAdapter() {
						@Override
						public void widgetSelected(SelectionEvent e) {
							if (editor.userPass.containsKey(freeIndex[0])) {
								editor.userPass.remove(freeIndex[0]);
							}

							d.setDataTo_SNMPv3_6_frame("UTFLG" + freeIndex[0] + "_0", tmpSnmpV3Frame, "0");
							d.setDataTo_SNMPv3_6_frame("UTFLG" + freeIndex[0] + "_1", tmpSnmpV3Frame, "0");
							d.setDataTo_SNMPv3_6_frame("UTFLG" + freeIndex[0] + "_2", tmpSnmpV3Frame, "0");
							d.setDataTo_SNMPv3_6_frame("UTFLG" + freeIndex[0] + "_5", tmpSnmpV3Frame, "0");
							d.setDataTo_SNMPv3_6_frame("UTFLG" + freeIndex[0] + "_6", tmpSnmpV3Frame, "0");
							d.setDataTo_SNMPv3_6_frame("UTFLG" + freeIndex[0] + "_7", tmpSnmpV3Frame, "1");
							userDelBt.dispose();
							userDelEditor.dispose();
							// The row is removed by its current index, because earlier deletions
							// shift the positions of later rows.
							userTable.remove(userTable.indexOf(userTableItem));
							// pack then setWidth(100) resets the Action column to its fixed width
							// after the row count changes.
							userTable.getColumns()[userTable.getColumnCount() - 1].pack();
							userTable.getColumns()[userTable.getColumnCount() - 1].setWidth(100);
							SnmpSettingsPanel.this.usedUsersCounter[0]--;
							// Any deletion leaves a free slot, so the Add button is enabled again.
							if (SnmpSettingsPanel.this.usedUsersCounter[0] < SnmpSettingsPanel.this.userCount[0]) {
								SnmpSettingsPanel.this.userAddBt.setEnabled(true);
							}

							/*
							 * Group user combo box (name of the deleted user, still kept in the frame)
							 */
							grpUsrNameCb[0].remove(d.getDataFrom_SNMPv3_6_frame("UTNAME" + freeIndex[0], tmpSnmpV3Frame));
							grpUsrNameCb[0].select(0);

							/*
							 * Groups
							 */
							for (int i = 0; i < SnmpSettingsPanel.this.grpCount[0]; i++) {
								if (d.getDataFrom_SNMPv3_6_frame("GTFLG" + i + "_0", tmpSnmpV3Frame).equals("1")
										&& d.getDataFrom_SNMPv3_6_frame("GTUIDX" + i, tmpSnmpV3Frame)
												.equals("" + freeIndex[0])) {
									if (grpDelButtons.containsKey("" + i) && grpDelButtons.get("" + i) != null
											&& !grpDelButtons.get("" + i).isDisposed()) {
										grpDelButtons.get("" + i).notifyListeners(SWT.Selection, null);
									}
								}
							}
						}
					});
					userDelBt.setText("<a>Delete</a>");
					userDelBt.computeSize(100, userTable.getItemHeight());
					userDelBt.setBackground(userTableItem.getBackground());
					userDelEditor.grabHorizontal = true;
					userDelEditor.minimumHeight = userDelBt.getSize().x;
					userDelEditor.minimumWidth = userDelBt.getSize().y;
					// The link is placed in column 3, the Action column of the user table.
					userDelEditor.setEditor(userDelBt, userTableItem, 3);
					userDelEditor.horizontalAlignment = SWT.CENTER;

					// Once every slot is in use, Add is disabled, so the handler is not reached
					// while the table is full.
					SnmpSettingsPanel.this.usedUsersCounter[0]++;
					if (SnmpSettingsPanel.this.usedUsersCounter[0] == SnmpSettingsPanel.this.userCount[0]) {
						SnmpSettingsPanel.this.userAddBt.setEnabled(false);
					}

					/*
					 * Group user combo box
					 */
					grpUsrNameCb[0].add(userNameTxt.getText());
					grpUsrNameCb[0].select(0);
				} else {
					// Builds one line per failed check, joined by newlines.
					String message = "";
					if (!nameTest) {
						message = message + "- User name should not be empty\n" + "- User name has to be unique";
					}
					if (!(authTest && privTest)) {
						message = message + ((!message.equals("")) ? "\n" : "")
								+ "- Invalid password length (8 <= lenght <= 15)";
					}
					if (!secTest) {
						message = message + ((!message.equals("")) ? "\n" : "") + "- 'NoAuthPriv' security level is "
								+ "invalid";
					}

					MessageBox mb = new MessageBox(parentControl.getShell(), SWT.ICON_ERROR);
					mb.setText("Error");
					mb.setMessage(message);
					mb.open();
				}
			}
		});

		// Adds a group entry that binds the selected user to a group name. A name may span several
		// slots (one per member user), but each user may appear in only one group slot.
		grpAddBt[0].addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Lowest active slot carrying the entered group name, before and after the add.
				// Access entries refer to a group by one slot (ATGIDX), and this pair lets them be
				// repointed if the lowest slot changes. Example: "g" in slot 2 and slot 0 free;
				// the add fills slot 0, so ATGIDX "2" becomes "0".
				int oldAddLowestIndex = -1;
				int newAddLowestIndex = -1;

				final int[] selectedUserIndex = { -1 };
				boolean userAuth = false;
				boolean userPriv = false;
				// A null selection means the combo is empty, which leads to "Define users first".
				String selectedUserName = (grpUsrNameCb[0].getSelectionIndex() != -1)
						? grpUsrNameCb[0].getItem(grpUsrNameCb[0].getSelectionIndex())
						: null;
				if (selectedUserName != null) {
					// Resolves the chosen name to its active user slot and records that user's
					// auth and priv flags, which the group entry must match.
					for (int i = 0; i < SnmpSettingsPanel.this.userCount[0]; i++) {
						if (d.getDataFrom_SNMPv3_6_frame("UTFLG" + i + "_0", tmpSnmpV3Frame).equals("1") && d
								.getDataFrom_SNMPv3_6_frame("UTNAME" + i, tmpSnmpV3Frame).equals(selectedUserName)) {
							selectedUserIndex[0] = i;
							userAuth = d.getDataFrom_SNMPv3_6_frame("UTFLG" + i + "_1", tmpSnmpV3Frame).equals("1");
							userPriv = d.getDataFrom_SNMPv3_6_frame("UTFLG" + i + "_2", tmpSnmpV3Frame).equals("1");

							break;
						}
					}
					// First inactive group slot. If there is none, or the user slot was not found,
					// the handler ends without any message.
					final int[] freeIndex = { -1 };
					for (int i = 0; i < SnmpSettingsPanel.this.grpCount[0]; i++) {
						if (freeIndex[0] == -1
								&& d.getDataFrom_SNMPv3_6_frame("GTFLG" + i + "_0", tmpSnmpV3Frame).equals("0")) {
							freeIndex[0] = i;

							break;
						}
					}

					if (freeIndex[0] != -1 && selectedUserIndex[0] != -1) {
						boolean testSelectedUser = true;
						// A user already referenced by an active group slot cannot be added to
						// another group.
						for (int i = 0; i < SnmpSettingsPanel.this.grpCount[0]; i++) {
							if (d.getDataFrom_SNMPv3_6_frame("GTFLG" + i + "_0", tmpSnmpV3Frame).equals("1") && d
									.getDataFrom_SNMPv3_6_frame("GTUIDX" + i, tmpSnmpV3Frame).equals("" + selectedUserIndex[0])) {
								testSelectedUser = false;
								break;
							}
						}

						boolean grpNameTest = true;
						String enteredGroupName = grpNameTxt.getText();
						if (enteredGroupName.replaceAll(" ", "").equals("")) {
							grpNameTest = false;
						}
						if (testSelectedUser && grpNameTest) {
							boolean uniqueGrpName = true;
							boolean grpAuth = false;
							boolean grpPriv = false;
							// When the name already exists, the flags of the last matching active
							// slot are kept. The new member's auth and priv must equal them.
							// Example: existing "g" is AuthNoPriv and the chosen user has auth and
							// priv, so the result is "Security level mismatch".
							for (int i = 0; i < SnmpSettingsPanel.this.grpCount[0]; i++) {
								if (d.getDataFrom_SNMPv3_6_frame("GTFLG" + i + "_0", tmpSnmpV3Frame).equals("1") && d
										.getDataFrom_SNMPv3_6_frame("GTNAME" + i, tmpSnmpV3Frame).equals(enteredGroupName)) {
									uniqueGrpName = false;
									grpAuth = d.getDataFrom_SNMPv3_6_frame("GTFLG" + i + "_1", tmpSnmpV3Frame)
											.equals("1");
									grpPriv = d.getDataFrom_SNMPv3_6_frame("GTFLG" + i + "_2", tmpSnmpV3Frame)
											.equals("1");
								}
							}

							boolean doIt = true;
							if (!uniqueGrpName) {
								if (userAuth == grpAuth && userPriv == grpPriv) {
									doIt = true;
								} else {
									doIt = false;
								}
							}
							if (doIt) {
								// Taken before the new slot is marked active, so that the
								// comparison after the add can detect a lower slot taking over the
								// name.
								for (int i = 0; i < SnmpSettingsPanel.this.grpCount[0]; i++) {
									if (d.getDataFrom_SNMPv3_6_frame("GTNAME" + i, tmpSnmpV3Frame)
											.equals(enteredGroupName)
											&& d.getDataFrom_SNMPv3_6_frame("GTFLG" + i + "_0", tmpSnmpV3Frame)
													.equals("1")) {
										oldAddLowestIndex = i;
										break;
									}
								}

								// The group slot copies the user's flags as its security level and
								// stores the user slot in GTUIDX.
								d.setDataTo_SNMPv3_6_frame("GTFLG" + freeIndex[0] + "_0", tmpSnmpV3Frame, "1");
								d.setDataTo_SNMPv3_6_frame("GTFLG" + freeIndex[0] + "_1", tmpSnmpV3Frame, ((userAuth)
										? "1"
										: "0"));
								d.setDataTo_SNMPv3_6_frame("GTFLG" + freeIndex[0] + "_2", tmpSnmpV3Frame, ((userPriv)
										? "1"
										: "0"));
								d.setDataTo_SNMPv3_6_frame("GTNAME" + freeIndex[0], tmpSnmpV3Frame,
										("" + enteredGroupName));
								d.setDataTo_SNMPv3_6_frame("GTUIDX" + freeIndex[0], tmpSnmpV3Frame,
										("" + selectedUserIndex[0]));

								final TableItem grpTableItem = new TableItem(grpTable, SWT.NONE);
								grpTableItem
										.setText(0, d.getDataFrom_SNMPv3_6_frame("GTNAME" + freeIndex[0], tmpSnmpV3Frame));
								grpTableItem.setText(1, "v3");
								grpTableItem.setText(2, d.getDataFrom_SNMPv3_6_frame(
										"UTNAME" + selectedUserIndex[0], tmpSnmpV3Frame));

								// Builds labels such as "AuthPriv" or "NoAuthNoPriv" by joining
								// the two flag texts.
								String secLevel = (d.getDataFrom_SNMPv3_6_frame("GTFLG" + freeIndex[0] + "_1",
										tmpSnmpV3Frame).equals("1")) ? "Auth" : "NoAuth";
								secLevel = secLevel + ((d.getDataFrom_SNMPv3_6_frame("GTFLG" + freeIndex[0] + "_2",
										tmpSnmpV3Frame).equals("1")) ? "Priv" : "NoPriv");

								grpTableItem.setText(3, secLevel);

								final TableEditor grpDelEditor = new TableEditor(grpTable);
								final Link grpDelBt = new Link(grpTable, SWT.CENTER);
								grpDelBt.setText("<a>Delete</a>");
								grpDelBt.computeSize(100, grpTable.getItemHeight());
								grpDelBt.setBackground(grpTableItem.getBackground());
								// Deletes this group slot, repoints access entries to the
								// remaining lowest slot with the same name, and removes or deletes
								// what no longer has a group.
								grpDelBt.addSelectionListener(new SelectionAdapter() {
									@Override
									public void widgetSelected(SelectionEvent e) {
										// The name is read while the slot is still active, because
										// the lowest-slot searches below compare against it.
										String delName = d.getDataFrom_SNMPv3_6_frame("GTNAME" + freeIndex[0],
												tmpSnmpV3Frame);

										// Lowest active slot with this name before the flag is
										// cleared; it is compared with the result of the second
										// search after the flag is cleared.
										int oldDelLowestIndex = -1;
										int newDelLowestIndex = -1;
										for (int i = 0; i < SnmpSettingsPanel.this.grpCount[0]; i++) {
											if (d.getDataFrom_SNMPv3_6_frame("GTNAME" + i, tmpSnmpV3Frame)
													.equals(delName)
													&& d.getDataFrom_SNMPv3_6_frame("GTFLG" + i + "_0",
															tmpSnmpV3Frame).equals("1")) {

												oldDelLowestIndex = i;
												break;
											}
										}

										d.setDataTo_SNMPv3_6_frame("GTFLG" + freeIndex[0] + "_0", tmpSnmpV3Frame, "0");
										grpDelBt.dispose();
										grpDelButtons.remove(freeIndex[0]);
										grpDelEditor.dispose();
										grpTable.remove(grpTable.indexOf(grpTableItem));
										grpTable.getColumns()[grpTable.getColumnCount() - 1].pack();
										grpTable.getColumns()[grpTable.getColumnCount() - 1].setWidth(100);
										SnmpSettingsPanel.this.usedGrpCounter[0]--;
										if (SnmpSettingsPanel.this.usedGrpCounter[0] < SnmpSettingsPanel.this.grpCount[0]) {
											SnmpSettingsPanel.this.grpAddBt[0].setEnabled(true);
										}

										for (int i = 0; i < SnmpSettingsPanel.this.grpCount[0]; i++) {
											if (d.getDataFrom_SNMPv3_6_frame("GTNAME" + i, tmpSnmpV3Frame)
													.equals(delName)
													&& d.getDataFrom_SNMPv3_6_frame("GTFLG" + i + "_0",
															tmpSnmpV3Frame).equals("1")) {

												newDelLowestIndex = i;
												break;
											}
										}
										// Example: "g" in slots 0 and 3, and slot 0 is deleted.
										// The old lowest slot is 0 and the new one is 3, so access
										// entries with ATGIDX "0" become "3".
										if (newDelLowestIndex != -1 && oldDelLowestIndex != -1
												&& oldDelLowestIndex != newDelLowestIndex) {
											for (int i = 0; i < SnmpSettingsPanel.this.accessCount[0]; i++) {
												if (d.getDataFrom_SNMPv3_6_frame("ATGIDX" + i, tmpSnmpV3Frame)
														.equals("" + oldDelLowestIndex)) {
													d.setDataTo_SNMPv3_6_frame("ATGIDX" + i, tmpSnmpV3Frame,
															("" + newDelLowestIndex));
												}
											}
										}

										// The loop stops at the first match, so grpNameCounter
										// ends at 0 or 1; 0 means no active slot keeps the name.
										int grpNameCounter = 0;
										int grpIndex = -1;
										for (int i = 0; i < SnmpSettingsPanel.this.grpCount[0]; i++) {
											if (d.getDataFrom_SNMPv3_6_frame("GTFLG" + i + "_0", tmpSnmpV3Frame)
													.equals("1") && d
															.getDataFrom_SNMPv3_6_frame("GTNAME" + i, tmpSnmpV3Frame).equals(
																	d.getDataFrom_SNMPv3_6_frame(
																			"GTNAME" + freeIndex[0],
																			tmpSnmpV3Frame))) {
												grpNameCounter++;
												grpIndex = i;

												break;
											}
										}
										// With no slot left under the name, it is removed from the
										// access group combo.
										if (grpNameCounter == 0) {
											if (accessGrpNameCb[0].indexOf(d.getDataFrom_SNMPv3_6_frame(
													"GTNAME" + freeIndex[0], tmpSnmpV3Frame)) != -1) {
												accessGrpNameCb[0].remove(d
														.getDataFrom_SNMPv3_6_frame("GTNAME" + freeIndex[0],
																tmpSnmpV3Frame));
												accessGrpNameCb[0].select(0);
											}
										}

										// Access entries still pointing at this slot are deleted
										// through their links when the name has gone; otherwise
										// they are repointed to the remaining slot grpIndex.
										for (int i = 0; i < SnmpSettingsPanel.this.accessCount[0]; i++) {
											if (d.getDataFrom_SNMPv3_6_frame("ATFLG" + i + "_0", tmpSnmpV3Frame)
													.equals("1") && d
															.getDataFrom_SNMPv3_6_frame("ATGIDX" + i, tmpSnmpV3Frame).equals(
																	("" + freeIndex[0]))) {
												if (grpNameCounter == 0) {
													if (accessDelButtons.containsKey("" + i)
															&& accessDelButtons.get("" + i) != null
															&& !accessDelButtons.get("" + i).isDisposed()) {
														accessDelButtons.get("" + i).notifyListeners(SWT.Selection,
																null);
													}
												} else {
													if (grpIndex != -1) {
														d.setDataTo_SNMPv3_6_frame("ATGIDX" + i, tmpSnmpV3Frame,
																("" + grpIndex));
													}
												}
											}
										}
									}
								});
								// The link is registered under the new slot key, so that user
								// deletion can reach it.
								grpDelButtons.put(("" + freeIndex[0]), grpDelBt);
								grpDelEditor.grabHorizontal = true;
								grpDelEditor.minimumHeight = grpDelBt.getSize().x;
								grpDelEditor.minimumWidth = grpDelBt.getSize().y;
								grpDelEditor.setEditor(grpDelBt, grpTableItem, 4);
								grpDelEditor.horizontalAlignment = SWT.CENTER;

								SnmpSettingsPanel.this.usedGrpCounter[0]++;
								if (SnmpSettingsPanel.this.usedGrpCounter[0] == SnmpSettingsPanel.this.grpCount[0]) {
									SnmpSettingsPanel.this.grpAddBt[0].setEnabled(false);
								}

								// The name is added to the access combo only when it is new, so
								// that combo keeps each group name once.
								if (uniqueGrpName) {
									/*
									 * Access group combo box
									 */
									accessGrpNameCb[0]
											.add(d.getDataFrom_SNMPv3_6_frame("GTNAME" + freeIndex[0], tmpSnmpV3Frame));
									accessGrpNameCb[0].select(0);
								}

								// After the add, the lowest slot is recomputed. If the new slot is
								// below the old lowest, the access references move to it.
								for (int i = 0; i < SnmpSettingsPanel.this.grpCount[0]; i++) {
									if (d.getDataFrom_SNMPv3_6_frame("GTNAME" + i, tmpSnmpV3Frame)
											.equals(enteredGroupName)
											&& d.getDataFrom_SNMPv3_6_frame("GTFLG" + i + "_0", tmpSnmpV3Frame)
													.equals("1")) {
										newAddLowestIndex = i;
										break;
									}
								}
								if (newAddLowestIndex != -1 && oldAddLowestIndex != -1
										&& oldAddLowestIndex != newAddLowestIndex) {
									for (int i = 0; i < SnmpSettingsPanel.this.accessCount[0]; i++) {
										if (d.getDataFrom_SNMPv3_6_frame("ATGIDX" + i, tmpSnmpV3Frame)
												.equals("" + oldAddLowestIndex)) {
											d.setDataTo_SNMPv3_6_frame("ATGIDX" + i, tmpSnmpV3Frame,
													("" + newAddLowestIndex));
										}
									}
								}
							} else {
								String message = "Security level mismatch";

								MessageBox mb = new MessageBox(parentControl.getShell(), SWT.ICON_ERROR);
								mb.setText("Error");
								mb.setMessage(message);
								mb.open();
							}
						} else {
							String message = "";
							if (!grpNameTest) {
								message = message + "- Group name should not be empty";
							}
							if (!testSelectedUser) {
								message = message + ((!message.equals("")) ? "\n" : "") + "- User name already used";
							}
							MessageBox mb = new MessageBox(parentControl.getShell(), SWT.ICON_ERROR);
							mb.setText("Error");
							mb.setMessage(message);
							mb.open();
						}
					}
				} else {
					MessageBox mb = new MessageBox(parentControl.getShell(), SWT.ICON_ERROR);
					mb.setText("Error");
					mb.setMessage("Define users first");
					mb.open();
				}
			}
		});

		// Adds an include or exclude view entry. An include name must be new, and an exclude needs
		// an include with the same name plus an OID strictly under every active entry of that
		// name.
		viewAddBt.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				int oldAddLowestIndex = -1;
				int newAddLowestIndex = -1;

				final int[] freeIndex = { -1 };
				boolean nameTest = true;
				boolean includeNotExistTest = true;
				boolean excludeOidTest = true;
				boolean includeNameUsedTest = true;
				boolean maskTest = true;

				String newName = viewNameTxt.getText();
				if (newName.replaceAll(" ", "").equals("")) {
					nameTest = false;
				}
				if (nameTest) {
					// First inactive view slot; -1 when all slots are in use, and the add then
					// fails.
					for (int i = 0; i < SnmpSettingsPanel.this.viewCount[0]; i++) {
						if (d.getDataFrom_SNMPv3_6_frame("VTFLG" + i + "_0", tmpSnmpV3Frame).equals("0")) {
							freeIndex[0] = i;
							break;
						}
					}
					// Lowest active slot already using this name, used to repoint access view
					// references after the add.
					for (int i = 0; i < SnmpSettingsPanel.this.viewCount[0]; i++) {
						if (d.getDataFrom_SNMPv3_6_frame("VTNAME" + i, tmpSnmpV3Frame).equals(newName)
								&& d.getDataFrom_SNMPv3_6_frame("VTFLG" + i + "_0", tmpSnmpV3Frame).equals("1")) {
							oldAddLowestIndex = i;
							break;
						}
					}

					String mask = viewMaskTxt.getText();
					// Only parseability is checked; the 4-character text limit bounds the value to
					// at most FFFF.
					try {
						Integer.parseInt(mask, 16);
					} catch (Exception ex) {
						maskTest = false;
					}

					// Combo index 1 is "exclude". The loop leaves includeNotExistTest true only if
					// it hits an active include (_3 "0") with this name; each non-matching slot
					// sets it false. With zero view slots the loop does not run and the flag stays
					// true.
					if (viewTypeCb.getSelectionIndex() == 1) {
						for (int i = 0; i < SnmpSettingsPanel.this.viewCount[0]; i++) {
							if (d.getDataFrom_SNMPv3_6_frame("VTFLG" + i + "_0", tmpSnmpV3Frame).equals("1")
									&& d.getDataFrom_SNMPv3_6_frame("VTNAME" + i, tmpSnmpV3Frame).equals(newName)
									&& d.getDataFrom_SNMPv3_6_frame("VTFLG" + i + "_3", tmpSnmpV3Frame).equals("0")) {
								includeNotExistTest = true;
								break;
							}
							includeNotExistTest = false;
						}

						// Every active entry with this name constrains the new OID: the OID must
						// be strictly longer and start with that entry's OID. Example: include
						// ".1.3.6.1." with new ".1.3.6.1.2.1." passes, while the same ".1.3.6.1."
						// fails because it is not longer.
						if (includeNotExistTest) {
							for (int i = 0; i < SnmpSettingsPanel.this.viewCount[0]; i++) {
								if (d.getDataFrom_SNMPv3_6_frame("VTFLG" + i + "_0", tmpSnmpV3Frame).equals("1")
										&& d.getDataFrom_SNMPv3_6_frame("VTNAME" + i, tmpSnmpV3Frame).equals(newName)) {
									String includeOid = d.getDataFrom_SNMPv3_6_frame("VTOID" + i, tmpSnmpV3Frame);
									String newOid = viewOidCb.getItem(viewOidCb.getSelectionIndex());
									if (newOid.length() > includeOid.length()) {
										if (!newOid.startsWith(includeOid)) {
											excludeOidTest = false;
											break;
										}
									} else {
										excludeOidTest = false;
										break;
									}
								}
							}
						}
					} else {
						// An include must not share its name with any active view slot, include or
						// exclude.
						for (int i = 0; i < SnmpSettingsPanel.this.viewCount[0]; i++) {
							if (d.getDataFrom_SNMPv3_6_frame("VTFLG" + i + "_0", tmpSnmpV3Frame).equals("1")
									&& d.getDataFrom_SNMPv3_6_frame("VTNAME" + i, tmpSnmpV3Frame).equals(newName)) {
								includeNameUsedTest = false;
								break;
							}
						}
					}
				}

				if (freeIndex[0] != -1 && nameTest && includeNameUsedTest && includeNotExistTest && excludeOidTest
						&& maskTest) {
					// Flag _3 stores the combo index, so "0" means include and "1" means exclude,
					// matching how the table labels it.
					d.setDataTo_SNMPv3_6_frame("VTNAME" + freeIndex[0], tmpSnmpV3Frame, (viewNameTxt.getText()));
					d.setDataTo_SNMPv3_6_frame("VTFLG" + freeIndex[0] + "_0", tmpSnmpV3Frame, "1");

					d.setDataTo_SNMPv3_6_frame("VTFLG" + freeIndex[0] + "_3", tmpSnmpV3Frame,
							("" + viewTypeCb.getSelectionIndex()));
					d.setDataTo_SNMPv3_6_frame("VTOID" + freeIndex[0], tmpSnmpV3Frame,
							("" + viewOidCb.getItem(viewOidCb.getSelectionIndex())));
					d.setDataTo_SNMPv3_6_frame("VTMASK" + freeIndex[0], tmpSnmpV3Frame, ("" + viewMaskTxt.getText()));

					final TableItem viewTableItem = new TableItem(viewTable, SWT.NONE);
					viewTableItem.setText(0, d.getDataFrom_SNMPv3_6_frame("VTNAME" + freeIndex[0], tmpSnmpV3Frame));
					viewTableItem.setText(1, (d.getDataFrom_SNMPv3_6_frame("VTFLG" + freeIndex[0] + "_3", tmpSnmpV3Frame)
							.equals("1")) ? "exclude" : "include");
					viewTableItem.setText(2, d.getDataFrom_SNMPv3_6_frame("VTOID" + freeIndex[0], tmpSnmpV3Frame));
					viewTableItem.setText(3, d.getDataFrom_SNMPv3_6_frame("VTMASK" + freeIndex[0], tmpSnmpV3Frame));

					final TableEditor viewDelEditor = new TableEditor(viewTable);
					final Link viewDelBt = new Link(viewTable, SWT.CENTER);
					viewDelBt.setText("<a>Delete</a>");
					viewDelBt.computeSize(100, viewTable.getItemHeight());
					viewDelBt.setBackground(viewTableItem.getBackground());
					// Deletes the view slot. Deleting an include first deletes its same-named
					// excludes. Access references are then repointed or set to 255, and access
					// entries left with no view are deleted.
					viewDelBt.addSelectionListener(new SelectionAdapter() {
						@Override
						public void widgetSelected(SelectionEvent e) {
							String delName = d.getDataFrom_SNMPv3_6_frame("VTNAME" + freeIndex[0], tmpSnmpV3Frame);
							// Deleting an include fires the Delete link of every active exclude
							// with the same name, so no exclude outlives its include.
							if (d.getDataFrom_SNMPv3_6_frame("VTFLG" + freeIndex[0] + "_3", tmpSnmpV3Frame)
									.equals("0")) {
								for (int i = 0; i < SnmpSettingsPanel.this.viewCount[0]; i++) {
									if (d.getDataFrom_SNMPv3_6_frame("VTNAME" + i, tmpSnmpV3Frame).equals(delName)
											&& d.getDataFrom_SNMPv3_6_frame("VTFLG" + i + "_0", tmpSnmpV3Frame)
													.equals("1")
											&& d.getDataFrom_SNMPv3_6_frame("VTFLG" + i + "_3", tmpSnmpV3Frame)
													.equals("1")) {
										viewDelButtons.get("" + i).notifyListeners(SWT.Selection, null);
									}
								}
							}

							// Same lowest-slot comparison as group deletion, applied to all three
							// view columns of the access entries.
							int oldDelLowestIndex = -1;
							int newDelLowestIndex = -1;
							for (int i = 0; i < SnmpSettingsPanel.this.viewCount[0]; i++) {
								if (d.getDataFrom_SNMPv3_6_frame("VTNAME" + i, tmpSnmpV3Frame).equals(delName)
										&& d.getDataFrom_SNMPv3_6_frame("VTFLG" + i + "_0", tmpSnmpV3Frame)
												.equals("1")) {
									oldDelLowestIndex = i;
									break;
								}
							}

							d.setDataTo_SNMPv3_6_frame("VTFLG" + freeIndex[0] + "_0", tmpSnmpV3Frame, "0");
							viewDelBt.dispose();
							viewDelButtons.remove(freeIndex[0]);
							viewDelEditor.dispose();
							viewTable.remove(viewTable.indexOf(viewTableItem));
							viewTable.getColumns()[viewTable.getColumnCount() - 1].pack();
							viewTable.getColumns()[viewTable.getColumnCount() - 1].setWidth(100);
							SnmpSettingsPanel.this.usedViewCounter[0]--;
							if (SnmpSettingsPanel.this.usedViewCounter[0] < SnmpSettingsPanel.this.viewCount[0]) {
								SnmpSettingsPanel.this.viewAddBt.setEnabled(true);
							}

							for (int i = 0; i < SnmpSettingsPanel.this.viewCount[0]; i++) {
								if (d.getDataFrom_SNMPv3_6_frame("VTNAME" + i, tmpSnmpV3Frame).equals(delName)
										&& d.getDataFrom_SNMPv3_6_frame("VTFLG" + i + "_0", tmpSnmpV3Frame)
												.equals("1")) {
									newDelLowestIndex = i;
									break;
								}
							}
							if (newDelLowestIndex != -1 && oldDelLowestIndex != -1
									&& oldDelLowestIndex != newDelLowestIndex) {
								for (int i = 0; i < SnmpSettingsPanel.this.accessCount[0]; i++) {
									if (d.getDataFrom_SNMPv3_6_frame("ATRVIDX" + i, tmpSnmpV3Frame)
											.equals("" + oldDelLowestIndex)) {
										d.setDataTo_SNMPv3_6_frame("ATRVIDX" + i, tmpSnmpV3Frame,
												("" + newDelLowestIndex));
									}
									if (d.getDataFrom_SNMPv3_6_frame("ATWVIDX" + i, tmpSnmpV3Frame)
											.equals("" + oldDelLowestIndex)) {
										d.setDataTo_SNMPv3_6_frame("ATWVIDX" + i, tmpSnmpV3Frame,
												("" + newDelLowestIndex));
									}
									if (d.getDataFrom_SNMPv3_6_frame("ATNVIDX" + i, tmpSnmpV3Frame)
											.equals("" + oldDelLowestIndex)) {
										d.setDataTo_SNMPv3_6_frame("ATNVIDX" + i, tmpSnmpV3Frame,
												("" + newDelLowestIndex));
									}
								}
							}

							// Counts active slots still named delName; only at 0 is the name
							// removed from the three access view combos.
							int counter = 0;
							for (int i = 0; i < SnmpSettingsPanel.this.viewCount[0]; i++) {
								if (d.getDataFrom_SNMPv3_6_frame("VTNAME" + i, tmpSnmpV3Frame).equals(delName)
										&& d.getDataFrom_SNMPv3_6_frame("VTFLG" + i + "_0", tmpSnmpV3Frame)
												.equals("1")) {
									counter++;
								}
							}
							if (counter == 0) {
								if (accessReadViewNameCb[0].indexOf(d.getDataFrom_SNMPv3_6_frame(
										"VTNAME" + freeIndex[0], tmpSnmpV3Frame)) != -1) {
									accessReadViewNameCb[0]
											.remove(accessReadViewNameCb[0]
													.indexOf(d.getDataFrom_SNMPv3_6_frame("VTNAME" + freeIndex[0],
															tmpSnmpV3Frame)));
									accessReadViewNameCb[0].select(0);
								}
							}
							if (counter == 0) {
								if (accessWriteViewNameCb[0].indexOf(d.getDataFrom_SNMPv3_6_frame(
										"VTNAME" + freeIndex[0], tmpSnmpV3Frame)) != -1) {
									accessWriteViewNameCb[0]
											.remove(accessWriteViewNameCb[0]
													.indexOf(d.getDataFrom_SNMPv3_6_frame("VTNAME" + freeIndex[0],
															tmpSnmpV3Frame)));
									accessWriteViewNameCb[0].select(0);
								}
							}
							if (counter == 0) {
								if (accessNotifyViewNameCb[0].indexOf(d.getDataFrom_SNMPv3_6_frame(
										"VTNAME" + freeIndex[0], tmpSnmpV3Frame)) != -1) {
									accessNotifyViewNameCb[0]
											.remove(accessNotifyViewNameCb[0]
													.indexOf(d.getDataFrom_SNMPv3_6_frame("VTNAME" + freeIndex[0],
															tmpSnmpV3Frame)));
									accessNotifyViewNameCb[0].select(0);
								}
							}

							// Each access column that points at this slot becomes 255 ("none" in
							// the row), and columns already at 255 are counted too. Example: read
							// = this slot, write and notify = 255, so after the rewrite all three
							// are 255 and the access entry is deleted through its link.
							for (int i = 0; i < SnmpSettingsPanel.this.accessCount[0]; i++) {
								if (d.getDataFrom_SNMPv3_6_frame("ATFLG" + i + "_0", tmpSnmpV3Frame).equals("1")
										&& (d.getDataFrom_SNMPv3_6_frame("ATRVIDX" + i, tmpSnmpV3Frame)
												.equals(("" + freeIndex[0]))
												|| d.getDataFrom_SNMPv3_6_frame("ATWVIDX" + i, tmpSnmpV3Frame)
														.equals(("" + freeIndex[0]))
												|| d.getDataFrom_SNMPv3_6_frame("ATNVIDX" + i, tmpSnmpV3Frame)
														.equals(("" + freeIndex[0])))) {
									int noneCounter = 0;
									if (d.getDataFrom_SNMPv3_6_frame("ATRVIDX" + i, tmpSnmpV3Frame)
											.equals(("" + freeIndex[0]))) {
										d.setDataTo_SNMPv3_6_frame("ATRVIDX" + i, tmpSnmpV3Frame, "255");
										noneCounter++;
										if (accessTableItems.containsKey("" + i)
												&& accessTableItems.get("" + i) != null
												&& !accessTableItems.get("" + i).isDisposed()) {
											accessTableItems.get("" + i).setText(3, "none");
										}
									} else {
										if (d.getDataFrom_SNMPv3_6_frame("ATRVIDX" + i, tmpSnmpV3Frame).equals("255")) {
											noneCounter++;
										}
									}
									if (d.getDataFrom_SNMPv3_6_frame("ATWVIDX" + i, tmpSnmpV3Frame)
											.equals(("" + freeIndex[0]))) {
										d.setDataTo_SNMPv3_6_frame("ATWVIDX" + i, tmpSnmpV3Frame, "255");
										noneCounter++;
										if (accessTableItems.containsKey("" + i)
												&& accessTableItems.get("" + i) != null
												&& !accessTableItems.get("" + i).isDisposed()) {
											accessTableItems.get("" + i).setText(4, "none");
										}
									} else {
										if (d.getDataFrom_SNMPv3_6_frame("ATWVIDX" + i, tmpSnmpV3Frame).equals("255")) {
											noneCounter++;
										}
									}
									if (d.getDataFrom_SNMPv3_6_frame("ATNVIDX" + i, tmpSnmpV3Frame)
											.equals(("" + freeIndex[0]))) {
										d.setDataTo_SNMPv3_6_frame("ATNVIDX" + i, tmpSnmpV3Frame, "255");
										noneCounter++;
										if (accessTableItems.containsKey("" + i)
												&& accessTableItems.get("" + i) != null
												&& !accessTableItems.get("" + i).isDisposed()) {
											accessTableItems.get("" + i).setText(5, "none");
										}
									} else {
										if (d.getDataFrom_SNMPv3_6_frame("ATNVIDX" + i, tmpSnmpV3Frame).equals("255")) {
											noneCounter++;
										}
									}
									if (noneCounter == 3) {
										if (accessDelButtons.containsKey("" + i) && accessDelButtons.get("" + i) != null
												&& !accessDelButtons.get("" + i).isDisposed()) {
											accessDelButtons.get("" + i).notifyListeners(SWT.Selection, null);
										}
									}
								}
							}
						}
					});
					// Registers the link under the slot key, so that a later include deletion can
					// fire it.
					viewDelButtons.put(("" + freeIndex[0]), viewDelBt);
					viewDelEditor.grabHorizontal = true;
					viewDelEditor.minimumHeight = viewDelBt.getSize().x;
					viewDelEditor.minimumWidth = viewDelBt.getSize().y;
					viewDelEditor.setEditor(viewDelBt, viewTableItem, 4);
					viewDelEditor.horizontalAlignment = SWT.CENTER;

					// Disables Add once every view slot is in use.
					SnmpSettingsPanel.this.usedViewCounter[0]++;
					if (SnmpSettingsPanel.this.usedViewCounter[0] == SnmpSettingsPanel.this.viewCount[0]) {
						SnmpSettingsPanel.this.viewAddBt.setEnabled(false);
					}

					/*
					 * Access read view combo box
					 */
					accessReadViewNameCb[0].add(d.getDataFrom_SNMPv3_6_frame("VTNAME" + freeIndex[0], tmpSnmpV3Frame));

					/*
					 * Access write view combo box
					 */
					accessWriteViewNameCb[0]
							.add(d.getDataFrom_SNMPv3_6_frame("VTNAME" + freeIndex[0], tmpSnmpV3Frame));

					/*
					 * Access notify view combo box
					 */
					accessNotifyViewNameCb[0]
							.add(d.getDataFrom_SNMPv3_6_frame("VTNAME" + freeIndex[0], tmpSnmpV3Frame));

					// Same lowest-slot recomputation as in the group add, applied to the three
					// view columns.
					for (int i = 0; i < SnmpSettingsPanel.this.viewCount[0]; i++) {
						if (d.getDataFrom_SNMPv3_6_frame("VTNAME" + i, tmpSnmpV3Frame).equals(newName)
								&& d.getDataFrom_SNMPv3_6_frame("VTFLG" + i + "_0", tmpSnmpV3Frame).equals("1")) {
							newAddLowestIndex = i;
							break;
						}
					}
					if (newAddLowestIndex != -1 && oldAddLowestIndex != -1
							&& oldAddLowestIndex != newAddLowestIndex) {
						for (int i = 0; i < SnmpSettingsPanel.this.accessCount[0]; i++) {
							if (d.getDataFrom_SNMPv3_6_frame("ATRVIDX" + i, tmpSnmpV3Frame)
									.equals("" + oldAddLowestIndex)) {
								d.setDataTo_SNMPv3_6_frame("ATRVIDX" + i, tmpSnmpV3Frame,
										("" + newAddLowestIndex));
							}
							if (d.getDataFrom_SNMPv3_6_frame("ATWVIDX" + i, tmpSnmpV3Frame)
									.equals("" + oldAddLowestIndex)) {
								d.setDataTo_SNMPv3_6_frame("ATWVIDX" + i, tmpSnmpV3Frame,
										("" + newAddLowestIndex));
							}
							if (d.getDataFrom_SNMPv3_6_frame("ATNVIDX" + i, tmpSnmpV3Frame)
									.equals("" + oldAddLowestIndex)) {
								d.setDataTo_SNMPv3_6_frame("ATNVIDX" + i, tmpSnmpV3Frame,
										("" + newAddLowestIndex));
							}
						}
					}
				} else {
					// Collects the message of every failed check into one error box.
					String message = "";
					if (!nameTest) {
						message = message + "- View name should not be empty\n";
					}
					if (!includeNameUsedTest) {
						message = message + ((!message.equals("")) ? "\n" : "")
								+ "- 'Include' view with the same name already exist";
					}
					if (!includeNotExistTest) {
						message = message + ((!message.equals("")) ? "\n" : "")
								+ "- 'An 'exclude' view may be defined only if an "
								+ "'include' view with same name already exists";
					}
					if (!excludeOidTest) {
						message = message + ((!message.equals("")) ? "\n" : "") + "- Not a 'sub-oid'";
					}
					if (!maskTest) {
						message = message + ((!message.equals("")) ? "\n" : "") + "- Invalid mask'";
					}

					MessageBox mb = new MessageBox(parentControl.getShell(), SWT.ICON_ERROR);
					mb.setText("Error");
					mb.setMessage(message);
					mb.open();
				}
			}
		});

		// Adds an access entry linking one group name to read, write and notify views. Each group
		// name may have only one entry, and at least one view must be chosen.
		accessAddBt[0].addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				final int[] selectedReadViewIndex = { -1 };
				final int[] selectedWriteViewIndex = { -1 };
				final int[] selectedNotifyViewIndex = { -1 };

				String selectedReadViewName = accessReadViewNameCb[0]
						.getItem(accessReadViewNameCb[0].getSelectionIndex());
				String selectedWriteViewName = accessWriteViewNameCb[0]
						.getItem(accessWriteViewNameCb[0].getSelectionIndex());
				String selectedNotifyViewName = accessNotifyViewNameCb[0]
						.getItem(accessNotifyViewNameCb[0].getSelectionIndex());

				// Resolves each view combo: index 0 gives 255, and any other choice gives the
				// first active slot with that name. With zero view slots the loop does not run,
				// the indices stay -1, and those columns are not written below.
				for (int i = 0; i < SnmpSettingsPanel.this.viewCount[0]; i++) {
					if (accessReadViewNameCb[0].getSelectionIndex() != 0 && selectedReadViewIndex[0] == -1
							&& d.getDataFrom_SNMPv3_6_frame("VTFLG" + i + "_0", tmpSnmpV3Frame).equals("1")
							&& d.getDataFrom_SNMPv3_6_frame("VTNAME" + i, tmpSnmpV3Frame).equals(selectedReadViewName)) {
						selectedReadViewIndex[0] = i;
					} else {
						if (accessReadViewNameCb[0].getSelectionIndex() == 0) {
							selectedReadViewIndex[0] = 255;
						}
					}

					if (accessWriteViewNameCb[0].getSelectionIndex() != 0 && selectedWriteViewIndex[0] == -1
							&& d.getDataFrom_SNMPv3_6_frame("VTFLG" + i + "_0", tmpSnmpV3Frame).equals("1")
							&& d.getDataFrom_SNMPv3_6_frame("VTNAME" + i, tmpSnmpV3Frame)
									.equals(selectedWriteViewName)) {
						selectedWriteViewIndex[0] = i;
					} else {
						if (accessWriteViewNameCb[0].getSelectionIndex() == 0) {
							selectedWriteViewIndex[0] = 255;
						}
					}

					if (accessNotifyViewNameCb[0].getSelectionIndex() != 0 && selectedNotifyViewIndex[0] == -1
							&& d.getDataFrom_SNMPv3_6_frame("VTFLG" + i + "_0", tmpSnmpV3Frame).equals("1")
							&& d.getDataFrom_SNMPv3_6_frame("VTNAME" + i, tmpSnmpV3Frame)
									.equals(selectedNotifyViewName)) {
						selectedNotifyViewIndex[0] = i;
					} else {
						if (accessNotifyViewNameCb[0].getSelectionIndex() == 0) {
							selectedNotifyViewIndex[0] = 255;
						}
					}
				}

				// A null group selection means no groups exist; the handler warns and returns
				// before any frame change.
				final int[] selectedGroupIndex = { -1 };
				String selectedGroupName = (accessGrpNameCb[0].getSelectionIndex() != -1)
						? accessGrpNameCb[0].getItem(accessGrpNameCb[0].getSelectionIndex())
						: null;
				if (selectedGroupName != null) {
					for (int i = 0; i < SnmpSettingsPanel.this.grpCount[0]; i++) {
						if (d.getDataFrom_SNMPv3_6_frame("GTFLG" + i + "_0", tmpSnmpV3Frame).equals("1")
								&& d.getDataFrom_SNMPv3_6_frame("GTNAME" + i, tmpSnmpV3Frame)
										.equals(selectedGroupName)) {
							selectedGroupIndex[0] = i;
							break;
						}
					}
				} else {
					MessageBox mb = new MessageBox(parentControl.getShell(), SWT.ICON_ERROR);
					mb.setText("Error");
					mb.setMessage("Define groups first");
					mb.open();

					return;
				}

				// First inactive access slot; when none exists, or the group was not resolved, the
				// "Define groups first" box is shown.
				final int[] freeIndex = { -1 };
				for (int i = 0; i < SnmpSettingsPanel.this.accessCount[0]; i++) {
					if (d.getDataFrom_SNMPv3_6_frame("ATFLG" + i + "_0", tmpSnmpV3Frame).equals("0")) {
						freeIndex[0] = i;
						break;
					}
				}

				if (freeIndex[0] != -1 && selectedGroupIndex[0] != -1) {
					boolean uniqueGrpName = true;
					// Compares group names rather than slots, so a name spread over several group
					// slots still gets only one access entry.
					for (int i = 0; i < SnmpSettingsPanel.this.accessCount[0]; i++) {
						String grpName = d.getDataFrom_SNMPv3_6_frame(
								"GTNAME" + d.getDataFrom_SNMPv3_6_frame("ATGIDX" + i, tmpSnmpV3Frame),
								tmpSnmpV3Frame);
						String selGrpName = d.getDataFrom_SNMPv3_6_frame("GTNAME" + selectedGroupIndex[0],
								tmpSnmpV3Frame);
						if (d.getDataFrom_SNMPv3_6_frame("ATFLG" + i + "_0", tmpSnmpV3Frame).equals("1")
								&& grpName.equals(selGrpName)) {
							uniqueGrpName = false;
							break;
						}
					}

					// All three columns set to 255 means no view was chosen, and the entry is
					// rejected.
					boolean viewSelectedTest = true;
					if (selectedReadViewIndex[0] == 255 && selectedWriteViewIndex[0] == 255
							&& selectedNotifyViewIndex[0] == 255) {
						viewSelectedTest = false;
					}
					if (uniqueGrpName && viewSelectedTest) {
						d.setDataTo_SNMPv3_6_frame("ATFLG" + freeIndex[0] + "_0", tmpSnmpV3Frame, "1");
						d.setDataTo_SNMPv3_6_frame("ATGIDX" + freeIndex[0], tmpSnmpV3Frame,
								("" + selectedGroupIndex[0]));

						if (selectedReadViewIndex[0] != -1) {
							d.setDataTo_SNMPv3_6_frame("ATRVIDX" + freeIndex[0], tmpSnmpV3Frame,
									("" + selectedReadViewIndex[0]));
						}
						if (selectedWriteViewIndex[0] != -1) {
							d.setDataTo_SNMPv3_6_frame("ATWVIDX" + freeIndex[0], tmpSnmpV3Frame,
									("" + selectedWriteViewIndex[0]));
						}
						if (selectedNotifyViewIndex[0] != -1) {
							d.setDataTo_SNMPv3_6_frame("ATNVIDX" + freeIndex[0], tmpSnmpV3Frame,
									("" + selectedNotifyViewIndex[0]));
						}

						// Every cell is read back through the stored indices: group name and
						// security level via ATGIDX, view names via the view indices, or "none"
						// for 255.
						final TableItem accessTableItem = new TableItem(accessTable, SWT.NONE);
						accessTableItem.setText(0, d.getDataFrom_SNMPv3_6_frame(
								"GTNAME" + d.getDataFrom_SNMPv3_6_frame("ATGIDX" + freeIndex[0], tmpSnmpV3Frame),
								tmpSnmpV3Frame));
						accessTableItem.setText(1, "v3");
						String secLevel = (d.getDataFrom_SNMPv3_6_frame("GTFLG"
								+ d.getDataFrom_SNMPv3_6_frame("ATGIDX" + freeIndex[0], tmpSnmpV3Frame) + "_1",
								tmpSnmpV3Frame).equals("1")) ? "Auth" : "NoAuth";
						secLevel = secLevel + ((d.getDataFrom_SNMPv3_6_frame("GTFLG"
								+ d.getDataFrom_SNMPv3_6_frame("ATGIDX" + freeIndex[0], tmpSnmpV3Frame) + "_2",
								tmpSnmpV3Frame).equals("1")) ? "Priv" : "NoPriv");
						accessTableItem.setText(2, secLevel);
						accessTableItem.setText(3,
								(selectedReadViewIndex[0] == 255) ? "none"
										: d.getDataFrom_SNMPv3_6_frame(
												"VTNAME"
														+ d.getDataFrom_SNMPv3_6_frame("ATRVIDX" + freeIndex[0],
																tmpSnmpV3Frame),
												tmpSnmpV3Frame));
						accessTableItem.setText(4,
								(selectedWriteViewIndex[0] == 255) ? "none"
										: d.getDataFrom_SNMPv3_6_frame(
												"VTNAME"
														+ d.getDataFrom_SNMPv3_6_frame("ATWVIDX" + freeIndex[0],
																tmpSnmpV3Frame),
												tmpSnmpV3Frame));
						accessTableItem.setText(5,
								(selectedNotifyViewIndex[0] == 255) ? "none"
										: d.getDataFrom_SNMPv3_6_frame(
												"VTNAME"
														+ d.getDataFrom_SNMPv3_6_frame("ATNVIDX" + freeIndex[0],
																tmpSnmpV3Frame),
												tmpSnmpV3Frame));

						final TableEditor accessDelEditor = new TableEditor(accessTable);
						final Link accessDelBt = new Link(accessTable, SWT.CENTER);
						accessDelBt.setText("<a>Delete</a>");
						accessDelBt.computeSize(100, accessTable.getItemHeight());
						accessDelBt.setBackground(accessTableItem.getBackground());
						// Deleting an access entry clears only its _0 flag; the stored group and
						// view indices stay in the slot until it is reused.
						accessDelBt.addSelectionListener(new SelectionAdapter() {
							@Override
							public void widgetSelected(SelectionEvent e) {
								d.setDataTo_SNMPv3_6_frame("ATFLG" + freeIndex[0] + "_0", tmpSnmpV3Frame, "0");
								accessDelBt.dispose();
								accessDelButtons.remove(freeIndex[0]);
								accessTableItems.remove(freeIndex[0]);
								accessDelEditor.dispose();
								accessTable.remove(accessTable.indexOf(accessTableItem));
								accessTable.getColumns()[accessTable.getColumnCount() - 1].pack();
								accessTable.getColumns()[accessTable.getColumnCount() - 1].setWidth(100);
								SnmpSettingsPanel.this.usedAccessCounter[0]--;
								if (SnmpSettingsPanel.this.usedAccessCounter[0] < SnmpSettingsPanel.this.accessCount[0]) {
									SnmpSettingsPanel.this.accessAddBt[0].setEnabled(true);
								}
							}
						});
						// Registered under the slot key, so that group and view deletions can find
						// this row and its link.
						accessDelButtons.put(("" + freeIndex[0]), accessDelBt);
						accessTableItems.put(("" + freeIndex[0]), accessTableItem);
						accessDelEditor.grabHorizontal = true;
						accessDelEditor.minimumHeight = accessDelBt.getSize().x;
						accessDelEditor.minimumWidth = accessDelBt.getSize().y;
						accessDelEditor.setEditor(accessDelBt, accessTableItem, 6);
						accessDelEditor.horizontalAlignment = SWT.CENTER;

						SnmpSettingsPanel.this.usedAccessCounter[0]++;
						if (SnmpSettingsPanel.this.usedAccessCounter[0] == SnmpSettingsPanel.this.accessCount[0]) {
							SnmpSettingsPanel.this.accessAddBt[0].setEnabled(false);
						}
					} else {
						String message = "";
						if (!uniqueGrpName) {
							message = message + "- Group name already used\n";
						}
						if (!viewSelectedTest) {
							message = message + ((!message.equals("")) ? "\n" : "") + "- No view selected";
						}
						MessageBox mb = new MessageBox(parentControl.getShell(), SWT.ICON_ERROR);
						mb.setText("Error");
						mb.setMessage(message);
						mb.open();
					}
				} else {
					MessageBox mb = new MessageBox(parentControl.getShell(), SWT.ICON_ERROR);
					mb.setText("Error");
					mb.setMessage("Define groups first");
					mb.open();
				}
			}
		});

		/*
		 * Parent control settings
		 */
		parentControl.pack();

		/*
		 * Scrolled composite settings
		 */
		scrolledComposite.setContent(parentControl);
		// Triples the vertical scroll step so that the long panel scrolls faster per wheel notch
		// or arrow click.
		scrolledComposite.getVerticalBar().setIncrement(scrolledComposite.getVerticalBar().getIncrement() * 3);
		scrolledComposite.addListener(SWT.Activate, new Listener() {
			@Override
			public void handleEvent(Event e) {
				((ScrolledComposite) e.widget).setFocus();
			}
		});

		/*
		 * ======================== Panel action controls (composite) ========================
		 */
		Composite panelAction = new Composite(mainControl, SWT.NONE);
		panelAction.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, false));
		panelAction.setLayout(new GridLayout(1, true));

		/*
		 * Array of all changeable parameters (buttons)
		 * ____________________________________________________________
		 */
		this.btChangeAdditional = new Button[] { btChangeSnmpV1, btChangeSnmpV2, btChangeSnmpV3, btChangeSnmpGetStr,
				btChangeSnmpSetStr, btChangeSnmpV3Cfg, btChangeBridgeMibMode };

		l = new Label(panelAction, SWT.SEPARATOR | SWT.HORIZONTAL);
		l.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));

		selectAllParameters[0] = new Button(panelAction, SWT.CHECK);
		selectAllParameters[0].setText(al.bundle.getString("info.txt1146"));
		selectAllParameters[0].setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		selectAllParameters[0].setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, false));
		// Sets every change box to the select-all state. setSelection fires no events, so the
		// boxes' own listeners do not run.
		selectAllParameters[0].addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				for (Button button : SnmpSettingsPanel.this.btChangeAdditional) {
					if (button != null)
						button.setSelection(((Button) e.widget).getSelection());
				}
			}
		});
		shellGd = new GridData();
		shellGd.grabExcessVerticalSpace = true;
		shellGd.horizontalAlignment = GridData.FILL;

		l = new Label(panelAction, SWT.SEPARATOR | SWT.HORIZONTAL);
		l.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));

		c = new Composite(panelAction, SWT.NONE);
		c.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
		// Two columns without the apply button and three with it, so the buttons fill the row
		// evenly.
		c.setLayout(new GridLayout((disablePanelActions) ? 2 : 3, true));
		Button clearConfigurationButton = new Button(c, SWT.PUSH);
		clearConfigurationButton.setText(al.bundle.getString("info.txt721"));
		clearConfigurationButton.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		// Resets widgets and the frame copy to defaults. It then unticks select-all and fires its
		// listener, which unticks every change box.
		clearConfigurationButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				clearConfigurationData(masterDevice);
				selectAllParameters[0].setSelection(false);
				selectAllParameters[0].notifyListeners(SWT.Selection, null);
			}
		});
		Button orginalConfigurationButton = new Button(c, SWT.PUSH);
		orginalConfigurationButton.setText(al.bundle.getString("info.txt1141"));
		orginalConfigurationButton.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		// Refills the panel from the untouched original device. fillConfigurationData copies that
		// device's frame "6" into tmpSnmpV3Frame.
		orginalConfigurationButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				fillConfigurationData(orginalDevice);
			}
		});

		if (!disablePanelActions) {
			Button applyChangesButton = new Button(c, SWT.PUSH);
			applyChangesButton.setText(al.bundle.getString("info.txt1142"));
			applyChangesButton.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
			applyChangesButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// The engine ID must be exactly 26 characters, checked in pairs as hex digits.
					// Example: 25 characters fails on length, and a 'g' at any position fails the
					// digit test.
					boolean test = true;
					int len = engineIdTxt.getText().length();
					if (len == 26) {
						for (int i = 0; i < len; i += 2) {
							int val1 = Character.digit(engineIdTxt.getText().charAt(i), 16);
							int val2 = Character.digit(engineIdTxt.getText().charAt(i + 1), 16);
							if (val1 == -1 || val2 == -1) {
								test = false;
								break;
							}
						}
					} else {
						test = false;
					}

					// The error is shown only while the field is enabled; without frame "6" the
					// field is disabled and the check is skipped.
					if (!test && engineIdTxt.isEnabled()) {
						MessageBox mb = new MessageBox(parentControl.getShell(), SWT.ICON_ERROR);
						mb.setText(al.bundle.getString("global.error"));
						mb.setMessage("Invalid engine ID format");
						mb.open();
					} else {
						// Nothing is sent unless some change box is checked. Otherwise the change
						// map is saved, the widgets are written into the device, and the sender
						// gets the map and the stored passwords.
						if (anyChangesSelected(btChangeAdditional)) {
							saveChangesMap(panelName, btChangeAdditional, masterConfigurationChanges);
							saveConfiguration(masterDevice);
							new SwitchMasterConfigurationSender(parentControl.getShell(), panelName, masterDevice,
									masterConfigurationChanges, editor.userPass);
						} else {
							MessageBox mb = new MessageBox(parentControl.getShell(), SWT.ICON_WARNING);
							mb.setText(al.bundle.getString("info.txt1061"));
							mb.setMessage(al.bundle.getString("info.txt1129"));
							mb.open();
						}
					}
				}
			});
		}

		/*
		 * Initial configuration data fill
		 */
		fillConfigurationData(masterDevice);
		fillChangesMap(panelName, btChangeAdditional, masterConfigurationChanges);

		/*
		 * Dispose listener
		 */
		parentControl.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				/*
				 * Update tab item image (set indicator image)
				 */
				TabItem tabItem = (TabItem) mainControl.getData("TabItem");
				if (tabItem != null && !tabItem.isDisposed()) {
					if (anyChangesSelected(btChangeAdditional)) {
						tabItem.setImage(SwitchMasterConfigurationEditor.update_indicator);
					} else {
						tabItem.setImage(SwitchMasterConfigurationEditor.update_indicator_disabled);
					}
				}

				/*
				 * Save changes map and configuration
				 */
				saveChangesMap(panelName, btChangeAdditional, masterConfigurationChanges);
				saveConfiguration(masterDevice);
			}
		});
	}

	/**
	 * Returns true as soon as one non-null box is checked; change starts false, so the loop branch
	 * always runs.
	 */
	private boolean anyChangesSelected(Button[] btChangeAdd) {
		boolean change = false;

		if (!change) {
			for (Button button : btChangeAdd) {
				if (button != null) {
					if (button.getSelection()) {
						change = true;
						break;
					}
				}
			}
		} else {
			return change;
		}

		return change;
	}

	/**
	 * For each change box, if any of its keys is stored as true under its frame id for this panel,
	 * checks the box and fires its listener so that select-all stays consistent. With no entry for
	 * the panel, nothing changes.
	 */
	private void fillChangesMap(String panelName, Button[] btChangeAdd,
			HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges) {
		HashMap<String, HashMap<String, Boolean>> panelChanges = null;
		if (masterConfigurationChanges.containsKey(panelName)) {
			panelChanges = masterConfigurationChanges.get(panelName);
		}

		if (panelChanges != null) {
			for (Button button : btChangeAdd) {
				if (button != null) {
					String fid = (String) button.getData("FID");
					String[] kid = (String[]) button.getData("KID");
					if (fid != null && kid != null && kid.length > 0) {
						if (panelChanges.containsKey(fid)) {
							HashMap<String, Boolean> frameChanges = panelChanges.get(fid);
							for (String key : kid) {
								if (frameChanges.containsKey(key)) {
									if (frameChanges.get(key)) {
										button.setSelection(true);
										button.notifyListeners(SWT.Selection, null);
									}
								}
							}
						}
					}
				}
			}
		}
	}


	/**
	 * Clears first, then takes a fresh copy of frame "6" so that edits do not touch the device
	 * until saveConfiguration. The clear step runs against the previous copy, which is null on the
	 * first call so its zeroing is skipped; the slot counts are read again from the new copy
	 * below.
	 */
	private void fillConfigurationData(DeviceObject masterDevice) {
		clearConfigurationData(masterDevice);
		
		if (masterDevice.checkDeviceUdpDataFrame("6")) {
			tmpSnmpV3Frame = Arrays.copyOf(masterDevice.getDeviceUdpDataFrame("6"), masterDevice.getDeviceUdpDataFrame("6").length);
		}
		
		// Each version box is set and then notified in v1, v2, v3 order. v3 is handled last, so
		// when the device reports v3 together with v1 or v2, v3 stays checked and the others are
		// unchecked with their change boxes marked.
		btSnmpV1.setEnabled(masterDevice.checkDeviceUdpDataFrame("G")&&(masterDevice.getUdpData("G",  "UISM0").equals("1")));
        btSnmpV1.setSelection(masterDevice.getUdpData("G", "UIEM0").equals("1"));
        btSnmpV1.notifyListeners(SWT.Selection, null);

        btSnmpV2.setEnabled(masterDevice.checkDeviceUdpDataFrame("G")&&(masterDevice.getUdpData("G",  "UISM7").equals("1")));
        btSnmpV2.setSelection(masterDevice.getUdpData("G", "UIEM7").equals("1"));
        btSnmpV2.notifyListeners(SWT.Selection, null);

        btSnmpV3.setEnabled(masterDevice.checkDeviceUdpDataFrame("G")&&(masterDevice.getUdpData("G",  "UISM8").equals("1")));
        btSnmpV3.setSelection(masterDevice.getUdpData("G", "UIEM8").equals("1"));
        btSnmpV3.notifyListeners(SWT.Selection, null);
        
		txtGet.setText(masterDevice.getUdpData("P", "GC"));
		txtSet.setText(masterDevice.getUdpData("P", "SC"));
        
		// The radios are set only when frame "P" exists and PVIDX is "1"; otherwise they keep the
		// state clearConfigurationData left.
		if (masterDevice.checkDeviceUdpDataFrame("P")&&masterDevice.getUdpData("P",  "PVIDX").equals("1")) {
			if(masterDevice.getUdpData("P", "MFLT").equals("1")) {
        		bridgeMibModeFiltered.setSelection(true);
        		bridgeMibModeUnfiltered.setSelection(false);
        	} else {
        		bridgeMibModeFiltered.setSelection(false);
        		bridgeMibModeUnfiltered.setSelection(true);
        	}
		}
		
		
		engineIdTxt.setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		engineIdTxt.setText(masterDevice.checkDeviceUdpDataFrame("6")?masterDevice.getUdpData("6", "EID"):"");
		
		userAddBt.setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		
		// The slot count is parsed from "UC". If parsing fails, the previous count is kept. Each
		// active slot gets a row and a Delete link bound to its index.
		if (masterDevice.checkDeviceUdpDataFrame("6")) {
			// add users
			// current user count
			try {
			userCount[0] = Integer.parseInt(d.getDataFrom_SNMPv3_6_frame("UC", tmpSnmpV3Frame));
			} catch (Exception ex) {}
			for (int i=0;i<userCount[0];i++) {
				if (d.getDataFrom_SNMPv3_6_frame("UTFLG" + i + "_0", tmpSnmpV3Frame).equals("1")) {
				final int index = i;
				final TableItem userTableItem = new TableItem(userTable, SWT.NONE);
				userTableItem.setText(0, d.getDataFrom_SNMPv3_6_frame("UTNAME"+i, tmpSnmpV3Frame));
				userTableItem.setText(1, d.getDataFrom_SNMPv3_6_frame("UTFLG"+i+"_1", tmpSnmpV3Frame).equals("1")?"Auth":"NoAuth");
				userTableItem.setText(2, d.getDataFrom_SNMPv3_6_frame("UTFLG"+i+"_2", tmpSnmpV3Frame).equals("1")?"Priv":"NoPriv");
				final TableEditor userDelEditor = new TableEditor(userTable);
				final Link userDelBt = new Link(userTable, SWT.CENTER);
				userDelBt.setText("<a>Delete</a>");
				userDelBt.computeSize(100, userTable.getItemHeight());
				userDelBt.setBackground(userTableItem.getBackground());
				// This loaded-row delete clears flag _0 and sets _7 to "1", removes the stored
				// passwords, and cascades to groups through their links.
				userDelBt.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						if (editor.userPass.containsKey(index)) {
							editor.userPass.remove(index);
						}
						d.setDataTo_SNMPv3_6_frame("UTFLG" + index + "_0", tmpSnmpV3Frame, "0");
						d.setDataTo_SNMPv3_6_frame("UTFLG" + index + "_7", tmpSnmpV3Frame, "1");
						userDelBt.dispose();
						userDelEditor.dispose();
						userTable.remove(userTable.indexOf(userTableItem));
						userTable.getColumns()[userTable.getColumnCount()-1].pack();
						userTable.getColumns()[userTable.getColumnCount()-1].setWidth(100);
						
						usedUsersCounter[0]--;
						if (usedUsersCounter[0]<userCount[0]) {
							userAddBt.setEnabled(true);
						}
						
						
						// remove username from group combobox
						grpUsrNameCb[0].remove(d.getDataFrom_SNMPv3_6_frame("UTNAME" + index, tmpSnmpV3Frame));
						grpUsrNameCb[0].select(0);
						

						// delete associated groups
						for (int i=0;i<grpCount[0];i++) {
							// Fires the delete of each active group bound to this user, if its
							// link is registered and alive.
							if ((d.getDataFrom_SNMPv3_6_frame("GTFLG" + i + "_0", tmpSnmpV3Frame).equals("1")) && (d.getDataFrom_SNMPv3_6_frame("GTUIDX" + i, tmpSnmpV3Frame).equals("" + index))&&(grpDelButtons.containsKey("" + i)&&(grpDelButtons.get("" + i)!=null)&&(!grpDelButtons.get("" + i).isDisposed()))) {
								grpDelButtons.get("" + i).notifyListeners(SWT.Selection, null);
							}
						}
					}
				});
				userDelEditor.grabHorizontal = true;
				userDelEditor.minimumHeight = userDelBt.getSize().x;
				userDelEditor.minimumWidth = userDelBt.getSize().y;
				userDelEditor.setEditor(userDelBt, userTableItem, 3);
				userDelEditor.horizontalAlignment = 4;
				usedUsersCounter[0]++;
				}
			}
			// Disables Add when every user slot is occupied.
			if (usedUsersCounter[0]==userCount[0]) {
				userAddBt.setEnabled(false);
			}
		}
		
		grpUsrNameCb[0].setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		grpAddBt[0].setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		// Lists the name of every active user slot, so group membership can be chosen.
		if (masterDevice.checkDeviceUdpDataFrame("6")) {
			for (int i=0;i<userCount[0];i++) {
				if (d.getDataFrom_SNMPv3_6_frame("UTFLG" + i + "_0", tmpSnmpV3Frame).equals("1")) {
					grpUsrNameCb[0].add(d.getDataFrom_SNMPv3_6_frame("UTNAME" + i, tmpSnmpV3Frame));
				}
			}
			grpUsrNameCb[0].select(0);
		}

		// Groups are loaded from "GC". The security name column follows GTUIDX to the user slot's
		// UTNAME.
		if (masterDevice.checkDeviceUdpDataFrame("6")) {
			// add groups
			// current group count
			try {
			grpCount[0] = Integer.parseInt(d.getDataFrom_SNMPv3_6_frame("GC", tmpSnmpV3Frame));
			} catch (Exception ex) {}
			for (int i=0;i<grpCount[0];i++) {
				if (d.getDataFrom_SNMPv3_6_frame("GTFLG" + i + "_0", tmpSnmpV3Frame).equals("1")) {
				final int index = i;
				final TableItem grpTableItem = new TableItem(grpTable, SWT.NONE);
				grpTableItem.setText(0, d.getDataFrom_SNMPv3_6_frame("GTNAME"+i, tmpSnmpV3Frame));
				grpTableItem.setText(1, "v3");
				grpTableItem.setText(2, d.getDataFrom_SNMPv3_6_frame("UTNAME"+d.getDataFrom_SNMPv3_6_frame("GTUIDX"+i, tmpSnmpV3Frame), tmpSnmpV3Frame));
				String secLevel = (d.getDataFrom_SNMPv3_6_frame("GTFLG"+i+"_1", tmpSnmpV3Frame).equals("1")?"Auth":"NoAuth") + (d.getDataFrom_SNMPv3_6_frame("GTFLG" + i + "_2", tmpSnmpV3Frame).equals("1")?"Priv":"NoPriv");
				grpTableItem.setText(3, secLevel);
				
				final TableEditor grpDelEditor = new TableEditor(grpTable);
				final Link grpDelBt = new Link(grpTable, SWT.CENTER);
				grpDelBt.setText("<a>Delete</a>");
				grpDelBt.computeSize(100, grpTable.getItemHeight());
				grpDelBt.setBackground(grpTableItem.getBackground());
				// Same delete behaviour as groups added in the session, bound to the loaded slot
				// index.
				grpDelBt.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						String delName = d.getDataFrom_SNMPv3_6_frame("GTNAME"+index, tmpSnmpV3Frame);
						int oldDelLowestIndex = -1;
						int newDelLowestIndex = -1;
						for (int i=0;i<grpCount[0];i++) {
							if ((d.getDataFrom_SNMPv3_6_frame("GTNAME"+i, tmpSnmpV3Frame).equals(delName))&&(d.getDataFrom_SNMPv3_6_frame("GTFLG" + i + "_0", tmpSnmpV3Frame).equals("1"))) {
								oldDelLowestIndex = i;
								break;
							}
						}
						d.setDataTo_SNMPv3_6_frame("GTFLG" + index + "_0", tmpSnmpV3Frame, "0");
						grpDelBt.dispose();
						grpDelButtons.remove(index);
						grpDelEditor.dispose();
						grpTable.remove(grpTable.indexOf(grpTableItem));
						grpTable.getColumns()[grpTable.getColumnCount()-1].pack();
						grpTable.getColumns()[grpTable.getColumnCount()-1].setWidth(100);
						
						usedGrpCounter[0]--;
						if (usedGrpCounter[0]<grpCount[0]) {
							grpAddBt[0].setEnabled(true);
						}

						for (int i=0;i<grpCount[0];i++) {
							if ((d.getDataFrom_SNMPv3_6_frame("GTNAME"+i, tmpSnmpV3Frame).equals(delName))&&(d.getDataFrom_SNMPv3_6_frame("GTFLG" + i + "_0", tmpSnmpV3Frame).equals("1"))) {
								newDelLowestIndex = i;
								break;
							}
						}
						if ((newDelLowestIndex!=-1)&&(oldDelLowestIndex!=-1)&&(oldDelLowestIndex!=newDelLowestIndex)) {
							// switch group reference for access entries
							for (int i=0;i<accessCount[0];i++) {
								if (d.getDataFrom_SNMPv3_6_frame("ATGIDX" + i, tmpSnmpV3Frame).equals("" + oldDelLowestIndex)) {
									d.setDataTo_SNMPv3_6_frame("ATGIDX" + i, tmpSnmpV3Frame, "" + newDelLowestIndex);
								}
							}
						}
						
						// remove group name from follow up comboboxes & delete access entries if necessary
						int grpNameCounter = 0;
						int grpIndex = -1; 
						for (int i=0;i<grpCount[0];i++) {
							if ((d.getDataFrom_SNMPv3_6_frame("GTFLG" + i + "_0", tmpSnmpV3Frame).equals("1")) && (d.getDataFrom_SNMPv3_6_frame("GTNAME" + i, tmpSnmpV3Frame).equals(d.getDataFrom_SNMPv3_6_frame("GTNAME" + index, tmpSnmpV3Frame)))) {
								grpNameCounter++;
								grpIndex = i;
								break;
							}
						}
						if ((grpNameCounter==0)&&(accessGrpNameCb[0].indexOf(d.getDataFrom_SNMPv3_6_frame("GTNAME" + index, tmpSnmpV3Frame))!=-1)) {
							accessGrpNameCb[0].remove(d.getDataFrom_SNMPv3_6_frame("GTNAME" + index, tmpSnmpV3Frame));
							accessGrpNameCb[0].select(0);
						}

						for (int i=0;i<accessCount[0];i++) {
							if ((d.getDataFrom_SNMPv3_6_frame("ATFLG" + i + "_0", tmpSnmpV3Frame).equals("1")) && (d.getDataFrom_SNMPv3_6_frame("ATGIDX" + i, tmpSnmpV3Frame).equals("" + index))) {
								if (grpNameCounter==0) {
									if ((accessDelButtons.containsKey("" + i))&&(accessDelButtons.get("" + i)!=null)&&(!accessDelButtons.get("" + i).isDisposed())) {
										accessDelButtons.get("" + i).notifyListeners(SWT.Selection, null);
									}
								} else {
									if (grpIndex!=-1) {
										d.setDataTo_SNMPv3_6_frame("ATGIDX" + i, tmpSnmpV3Frame, "" + grpIndex);
									}
								}
							}
						}
					}
				});
				// Registers the link so that user deletions can cascade to this group.
				grpDelButtons.put("" + i, grpDelBt);
				grpDelEditor.grabHorizontal = true;
				grpDelEditor.minimumHeight = grpDelBt.getSize().x;
				grpDelEditor.minimumWidth = grpDelBt.getSize().y;
				grpDelEditor.setEditor(grpDelBt, grpTableItem, 4);
				grpDelEditor.horizontalAlignment = SWT.CENTER;
				usedGrpCounter[0]++;
				}
			}
			// Disables Add when every group slot is occupied.
			if (usedGrpCounter[0]==grpCount[0]) {
				grpAddBt[0].setEnabled(false);
			}
		}
		
		viewAddBt.setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		
		// Views are loaded from "VC"; flag _3 "1" shows as exclude and anything else as include.
		if (masterDevice.checkDeviceUdpDataFrame("6")) {
			// add views
			// current view count
			try {
			viewCount[0] = Integer.parseInt(d.getDataFrom_SNMPv3_6_frame("VC", tmpSnmpV3Frame));
			} catch (Exception ex) {}
			for (int i=0;i<viewCount[0];i++) {
				if (d.getDataFrom_SNMPv3_6_frame("VTFLG" + i + "_0", tmpSnmpV3Frame).equals("1")) {
				final int index = i;
				final TableItem viewTableItem = new TableItem(viewTable, SWT.NONE);
				viewTableItem.setText(0, d.getDataFrom_SNMPv3_6_frame("VTNAME"+i, tmpSnmpV3Frame));
				viewTableItem.setText(1, d.getDataFrom_SNMPv3_6_frame("VTFLG"+i+"_3", tmpSnmpV3Frame).equals("1")?"exclude":"include");
				viewTableItem.setText(2, d.getDataFrom_SNMPv3_6_frame("VTOID" + i, tmpSnmpV3Frame));
				viewTableItem.setText(3, d.getDataFrom_SNMPv3_6_frame("VTMASK" + i, tmpSnmpV3Frame));
				
				final TableEditor viewDelEditor = new TableEditor(viewTable);
				final Link viewDelBt = new Link(viewTable, SWT.CENTER);
				viewDelBt.setText("<a>Delete</a>");
				viewDelBt.computeSize(100, viewTable.getItemHeight());
				viewDelBt.setBackground(viewTableItem.getBackground());
				viewDelBt.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						String delName = d.getDataFrom_SNMPv3_6_frame("VTNAME"+index, tmpSnmpV3Frame);
						if(d.getDataFrom_SNMPv3_6_frame("VTFLG"+index+"_3", tmpSnmpV3Frame).equals("0")) {   // include: also delete the exclude entries of this view
							for (int i=0;i<viewCount[0];i++) {
								if ((d.getDataFrom_SNMPv3_6_frame("VTNAME"+i, tmpSnmpV3Frame).equals(delName))&&(d.getDataFrom_SNMPv3_6_frame("VTFLG" + i + "_0", tmpSnmpV3Frame).equals("1"))&&(d.getDataFrom_SNMPv3_6_frame("VTFLG"+i+"_3", tmpSnmpV3Frame).equals("1"))) {
									// Fires the delete of each same-named exclude before this
									// include is cleared.
									viewDelButtons.get("" + i).notifyListeners(SWT.Selection, null);
								}
							}
						}
						
						
						
						
						int oldDelLowestIndex = -1;
						int newDelLowestIndex = -1;
						for (int i=0;i<viewCount[0];i++) {
							if ((d.getDataFrom_SNMPv3_6_frame("VTNAME"+i, tmpSnmpV3Frame).equals(delName))&&(d.getDataFrom_SNMPv3_6_frame("VTFLG" + i + "_0", tmpSnmpV3Frame).equals("1"))) {
								oldDelLowestIndex = i;
								break;
							}
						}
						d.setDataTo_SNMPv3_6_frame("VTFLG" + index + "_0", tmpSnmpV3Frame, "0");
						viewDelBt.dispose();
						viewDelButtons.remove(index);
						viewDelEditor.dispose();
						viewTable.remove(viewTable.indexOf(viewTableItem));
						viewTable.getColumns()[viewTable.getColumnCount()-1].pack();
						viewTable.getColumns()[viewTable.getColumnCount()-1].setWidth(100);
						
						usedViewCounter[0]--;
						if (usedViewCounter[0]<viewCount[0]) {
							viewAddBt.setEnabled(true);
						}
						
						for (int i=0;i<viewCount[0];i++) {
							if ((d.getDataFrom_SNMPv3_6_frame("VTNAME"+i, tmpSnmpV3Frame).equals(delName))&&(d.getDataFrom_SNMPv3_6_frame("VTFLG" + i + "_0", tmpSnmpV3Frame).equals("1"))) {
								newDelLowestIndex = i;
								break;
							}
						}
						// Repoints access view references from the old lowest slot of the name to
						// the new one.
						if ((newDelLowestIndex!=-1)&&(oldDelLowestIndex!=-1)&&(oldDelLowestIndex!=newDelLowestIndex)) {
							// switch view reference for access entries
							for (int i=0;i<accessCount[0];i++) {
								if (d.getDataFrom_SNMPv3_6_frame("ATRVIDX" + i, tmpSnmpV3Frame).equals("" + oldDelLowestIndex)) {
									d.setDataTo_SNMPv3_6_frame("ATRVIDX" + i, tmpSnmpV3Frame, "" + newDelLowestIndex);
								}
								if (d.getDataFrom_SNMPv3_6_frame("ATWVIDX" + i, tmpSnmpV3Frame).equals("" + oldDelLowestIndex)) {
									d.setDataTo_SNMPv3_6_frame("ATWVIDX" + i, tmpSnmpV3Frame, "" + newDelLowestIndex);
								}
								if (d.getDataFrom_SNMPv3_6_frame("ATNVIDX" + i, tmpSnmpV3Frame).equals("" + oldDelLowestIndex)) {
									d.setDataTo_SNMPv3_6_frame("ATNVIDX" + i, tmpSnmpV3Frame, "" + newDelLowestIndex);
								}
							}
						}
						
						// remove view name from follow up comboboxes & clear access references if necessary
						int counter = 0;
						for (int i=0;i<viewCount[0];i++) {
							if ((d.getDataFrom_SNMPv3_6_frame("VTNAME" + i, tmpSnmpV3Frame).equals(delName))&&(d.getDataFrom_SNMPv3_6_frame("VTFLG" + i + "_0", tmpSnmpV3Frame).equals("1"))) {
								counter++;
							}
						}
						if ((counter==0)&&(accessReadViewNameCb[0].indexOf(d.getDataFrom_SNMPv3_6_frame("VTNAME" + index, tmpSnmpV3Frame))!=-1)) {
							accessReadViewNameCb[0].remove(accessReadViewNameCb[0].indexOf(d.getDataFrom_SNMPv3_6_frame("VTNAME" + index, tmpSnmpV3Frame)));
							accessReadViewNameCb[0].select(0);
						}
						if ((counter==0)&&(accessWriteViewNameCb[0].indexOf(d.getDataFrom_SNMPv3_6_frame("VTNAME" + index, tmpSnmpV3Frame))!=-1)) {
							accessWriteViewNameCb[0].remove(accessWriteViewNameCb[0].indexOf(d.getDataFrom_SNMPv3_6_frame("VTNAME" + index, tmpSnmpV3Frame)));
							accessWriteViewNameCb[0].select(0);
						}
						if ((counter==0)&&(accessNotifyViewNameCb[0].indexOf(d.getDataFrom_SNMPv3_6_frame("VTNAME" + index, tmpSnmpV3Frame))!=-1)) {
							accessNotifyViewNameCb[0].remove(accessNotifyViewNameCb[0].indexOf(d.getDataFrom_SNMPv3_6_frame("VTNAME" + index, tmpSnmpV3Frame)));
							accessNotifyViewNameCb[0].select(0);
						}
						
						for (int i=0;i<accessCount[0];i++) {
							// Clears references to this slot in the three access columns, and
							// deletes the entry when all three end up at 255.
							if ((d.getDataFrom_SNMPv3_6_frame("ATFLG" + i + "_0", tmpSnmpV3Frame).equals("1")) && (d.getDataFrom_SNMPv3_6_frame("ATRVIDX" + i, tmpSnmpV3Frame).equals("" + index)||d.getDataFrom_SNMPv3_6_frame("ATWVIDX" + i, tmpSnmpV3Frame).equals("" + index)||d.getDataFrom_SNMPv3_6_frame("ATNVIDX" + i, tmpSnmpV3Frame).equals("" + index))) {
								int noneCounter = 0;
								if (d.getDataFrom_SNMPv3_6_frame("ATRVIDX" + i, tmpSnmpV3Frame).equals("" + index)) {
									d.setDataTo_SNMPv3_6_frame("ATRVIDX" + i, tmpSnmpV3Frame, "" + 255);
									noneCounter++;
									if ((accessTableItems.containsKey("" + i))&&(accessTableItems.get("" + i)!=null)&&(!accessTableItems.get("" + i).isDisposed())) {
										accessTableItems.get("" + i).setText(3, "none");
									}
								} else if (d.getDataFrom_SNMPv3_6_frame("ATRVIDX" + i, tmpSnmpV3Frame).equals("" + 255)) {
									noneCounter++;
								}
								if (d.getDataFrom_SNMPv3_6_frame("ATWVIDX" + i, tmpSnmpV3Frame).equals("" + index)) {
									d.setDataTo_SNMPv3_6_frame("ATWVIDX" + i, tmpSnmpV3Frame, "" + 255);
									noneCounter++;
									if ((accessTableItems.containsKey("" + i))&&(accessTableItems.get("" + i)!=null)&&(!accessTableItems.get("" + i).isDisposed())) {
										accessTableItems.get("" + i).setText(4, "none");
									}
								} else if (d.getDataFrom_SNMPv3_6_frame("ATWVIDX" + i, tmpSnmpV3Frame).equals("" + 255)) {
									noneCounter++;
								}
								if (d.getDataFrom_SNMPv3_6_frame("ATNVIDX" + i, tmpSnmpV3Frame).equals("" + index)) {
									d.setDataTo_SNMPv3_6_frame("ATNVIDX" + i, tmpSnmpV3Frame, "" + 255);
									noneCounter++;
									if ((accessTableItems.containsKey("" + i))&&(accessTableItems.get("" + i)!=null)&&(!accessTableItems.get("" + i).isDisposed())) {
										accessTableItems.get("" + i).setText(5, "none");
									}
								} else if (d.getDataFrom_SNMPv3_6_frame("ATNVIDX" + i, tmpSnmpV3Frame).equals("" + 255)) {
									noneCounter++;
								}
								if ((noneCounter==3)&&(accessDelButtons.containsKey("" + i))&&(accessDelButtons.get("" + i)!=null)&&(!accessDelButtons.get("" + i).isDisposed())) {
									accessDelButtons.get("" + i).notifyListeners(SWT.Selection, null);
								}
							}
						}
					}
				});
				// Registers the link so that include deletions and later cascades can reach it.
				viewDelButtons.put("" + i, viewDelBt);
				viewDelEditor.grabHorizontal = true;
				viewDelEditor.minimumHeight = viewDelBt.getSize().x;
				viewDelEditor.minimumWidth = viewDelBt.getSize().y;
				viewDelEditor.setEditor(viewDelBt, viewTableItem, 4);
				viewDelEditor.horizontalAlignment = SWT.CENTER;
				usedViewCounter[0]++;
				}
			}
			// Disables Add when every view slot is occupied.
			if (usedViewCounter[0]==viewCount[0]) {
				viewAddBt.setEnabled(false);
			}
		}
		
		// Adds each distinct active group name once, checked with indexOf, so a name spread over
		// several slots appears a single time.
		accessGrpNameCb[0].setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		for (int i=0;i<grpCount[0];i++) {
			if (d.getDataFrom_SNMPv3_6_frame("GTFLG" + i + "_0", tmpSnmpV3Frame).equals("1") && (accessGrpNameCb[0].indexOf(d.getDataFrom_SNMPv3_6_frame("GTNAME" + i, tmpSnmpV3Frame)) == -1)) {
				accessGrpNameCb[0].add(d.getDataFrom_SNMPv3_6_frame("GTNAME" + i, tmpSnmpV3Frame));
			}
		}
		accessGrpNameCb[0].select(0);    
		
		// Each view combo gets every distinct active view name after the "none" entry at index 0.
		accessReadViewNameCb[0].setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		for (int i=0;i<viewCount[0];i++) {
			if (d.getDataFrom_SNMPv3_6_frame("VTFLG" + i + "_0", tmpSnmpV3Frame).equals("1") && (accessReadViewNameCb[0].indexOf(d.getDataFrom_SNMPv3_6_frame("VTNAME" + i, tmpSnmpV3Frame)) == -1)) {
				accessReadViewNameCb[0].add(d.getDataFrom_SNMPv3_6_frame("VTNAME" + i, tmpSnmpV3Frame));
			}
		}
		accessReadViewNameCb[0].select(0);

		accessWriteViewNameCb[0].setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		for (int i=0;i<viewCount[0];i++) {
			if (d.getDataFrom_SNMPv3_6_frame("VTFLG" + i + "_0", tmpSnmpV3Frame).equals("1") && (accessWriteViewNameCb[0].indexOf(d.getDataFrom_SNMPv3_6_frame("VTNAME" + i, tmpSnmpV3Frame)) == -1)) {
				accessWriteViewNameCb[0].add(d.getDataFrom_SNMPv3_6_frame("VTNAME" + i, tmpSnmpV3Frame));
			}
		}
		accessWriteViewNameCb[0].select(0);

		accessNotifyViewNameCb[0].setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		for (int i=0;i<viewCount[0];i++) {
			if (d.getDataFrom_SNMPv3_6_frame("VTFLG" + i + "_0", tmpSnmpV3Frame).equals("1") && (accessNotifyViewNameCb[0].indexOf(d.getDataFrom_SNMPv3_6_frame("VTNAME" + i, tmpSnmpV3Frame)) == -1)) {
				accessNotifyViewNameCb[0].add(d.getDataFrom_SNMPv3_6_frame("VTNAME" + i, tmpSnmpV3Frame));
			}
		}
		accessNotifyViewNameCb[0].select(0);

		
		// Access entries are loaded from "AC". Group name and security level follow ATGIDX, and
		// each view column follows its index or shows "none" for 255.
		if (masterDevice.checkDeviceUdpDataFrame("6")) {
			// add access
			// current access count
			try {
			accessCount[0] = Integer.parseInt(d.getDataFrom_SNMPv3_6_frame("AC", tmpSnmpV3Frame));
			} catch (Exception ex) {}
			for (int i=0;i<accessCount[0];i++) {
				if (d.getDataFrom_SNMPv3_6_frame("ATFLG" + i + "_0", tmpSnmpV3Frame).equals("1")) {
				final int index = i;
				final TableItem accessTableItem = new TableItem(accessTable, SWT.NONE);
				accessTableItem.setText(0, d.getDataFrom_SNMPv3_6_frame("GTNAME"+d.getDataFrom_SNMPv3_6_frame("ATGIDX"+i, tmpSnmpV3Frame), tmpSnmpV3Frame));
				accessTableItem.setText(1, "v3");
				String secLevel = (d.getDataFrom_SNMPv3_6_frame("GTFLG"+d.getDataFrom_SNMPv3_6_frame("ATGIDX"+i, tmpSnmpV3Frame)+"_1", tmpSnmpV3Frame).equals("1")?"Auth":"NoAuth") + (d.getDataFrom_SNMPv3_6_frame("GTFLG" + d.getDataFrom_SNMPv3_6_frame("ATGIDX"+i, tmpSnmpV3Frame) + "_2", tmpSnmpV3Frame).equals("1")?"Priv":"NoPriv");
				accessTableItem.setText(2, secLevel);
				accessTableItem.setText(3, d.getDataFrom_SNMPv3_6_frame("ATRVIDX"+i, tmpSnmpV3Frame).equals("255")?"none":d.getDataFrom_SNMPv3_6_frame("VTNAME"+d.getDataFrom_SNMPv3_6_frame("ATRVIDX"+i, tmpSnmpV3Frame), tmpSnmpV3Frame));
				accessTableItem.setText(4, d.getDataFrom_SNMPv3_6_frame("ATWVIDX"+i, tmpSnmpV3Frame).equals("255")?"none":d.getDataFrom_SNMPv3_6_frame("VTNAME"+d.getDataFrom_SNMPv3_6_frame("ATWVIDX"+i, tmpSnmpV3Frame), tmpSnmpV3Frame));
				accessTableItem.setText(5, d.getDataFrom_SNMPv3_6_frame("ATNVIDX"+i, tmpSnmpV3Frame).equals("255")?"none":d.getDataFrom_SNMPv3_6_frame("VTNAME"+d.getDataFrom_SNMPv3_6_frame("ATNVIDX"+i, tmpSnmpV3Frame), tmpSnmpV3Frame));
				
				final TableEditor accessDelEditor = new TableEditor(accessTable);
				final Link accessDelBt = new Link(accessTable, SWT.CENTER);
				accessDelBt.setText("<a>Delete</a>");
				accessDelBt.computeSize(100, viewTable.getItemHeight());
				accessDelBt.setBackground(accessTableItem.getBackground());
				// Same behaviour as the session-added access delete: clears flag _0, removes the
				// row and link, and re-enables Add.
				accessDelBt.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						d.setDataTo_SNMPv3_6_frame("ATFLG"+index+"_0", tmpSnmpV3Frame, "0");
						accessDelBt.dispose();
						accessDelButtons.remove(index);
						accessTableItems.remove(index);
						accessDelEditor.dispose();
						accessTable.remove(accessTable.indexOf(accessTableItem));
						accessTable.getColumns()[accessTable.getColumnCount()-1].pack();
						accessTable.getColumns()[accessTable.getColumnCount()-1].setWidth(100);
						
						usedAccessCounter[0]--;
						if (usedAccessCounter[0]<accessCount[0]) {
							accessAddBt[0].setEnabled(true);
						}
					}
				});
				accessDelBt.setBackground(accessTableItem.getBackground());
				// Registered by slot key, so that group and view deletions can find the link and
				// the row.
				accessDelButtons.put("" + i, accessDelBt);
				accessTableItems.put("" + i, accessTableItem);

				accessDelEditor.grabHorizontal = true;
				accessDelEditor.minimumHeight = accessDelBt.getSize().x;
				accessDelEditor.minimumWidth = accessDelBt.getSize().y;
				accessDelEditor.setEditor(accessDelBt, accessTableItem, 6);
				accessDelEditor.horizontalAlignment = SWT.CENTER;
				usedAccessCounter[0]++;
				}
			}
			// Disables Add when every access slot is occupied.
			if (usedAccessCounter[0]==accessCount[0]) {
				accessAddBt[0].setEnabled(false);
			}
		}
	}
	


	/**
	 * Resets every control to defaults, empties the four tables, and zeros most of the frame copy.
	 * Version boxes are unchecked, communities become "public" and "private", and the engine ID
	 * takes 6/DEID. It never writes to the device; only saveConfiguration does that.
	 */
	private void clearConfigurationData(DeviceObject masterDevice) {
		// The used counters must be zero before fillConfigurationData recounts occupied slots, or
		// the Add buttons would be disabled too early.
		usedUsersCounter[0] = 0;
		usedGrpCounter[0] = 0;
		usedViewCounter[0] = 0;
		usedAccessCounter[0] = 0;
		this.btSnmpV1.setEnabled(masterDevice.checkDeviceUdpDataFrame("G")
				&& masterDevice.getUdpData("G", "UISM0").equals("1"));
		this.btSnmpV1.setSelection(false);
		// Notifying with all three boxes unchecked triggers no exclusivity change.
		this.btSnmpV1.notifyListeners(SWT.Selection, null);
		this.btSnmpV2.setEnabled(masterDevice.checkDeviceUdpDataFrame("G")
				&& masterDevice.getUdpData("G", "UISM7").equals("1"));
		this.btSnmpV2.setSelection(false);
		this.btSnmpV2.notifyListeners(SWT.Selection, null);
		this.btSnmpV3.setEnabled(masterDevice.checkDeviceUdpDataFrame("G")
				&& masterDevice.getUdpData("G", "UISM8").equals("1"));
		this.btSnmpV3.setSelection(false);
		this.btSnmpV3.notifyListeners(SWT.Selection, null);

		this.txtGet.setText("public");
		this.txtSet.setText("private");

		// With PVIDX "1", the default is unfiltered; otherwise both radios end up unselected.
		if (masterDevice.checkDeviceUdpDataFrame("P") && masterDevice.getUdpData("P", "PVIDX").equals("1")) {
			bridgeMibModeFiltered.setSelection(false);
			bridgeMibModeUnfiltered.setSelection(true);
		} else {
			bridgeMibModeFiltered.setSelection(false);
			bridgeMibModeUnfiltered.setSelection(false);

		}

		engineIdTxt.setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		engineIdTxt.setText((masterDevice.checkDeviceUdpDataFrame("6") ? masterDevice.getUdpData("6", "DEID") : ""));

		userAddBt.setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		// Removing items does not dispose the Delete links, which are child controls of the table,
		// so they are disposed separately.
		userTable.clearAll();
		userTable.removeAll();
		for (Control c : userTable.getChildren())
			c.dispose();
		// The count is read from the current frame copy, which is the previous one when called
		// from fillConfigurationData.
		if (masterDevice.checkDeviceUdpDataFrame("6")) {
			try {
				userCount[0] = Integer.parseInt(d.getDataFrom_SNMPv3_6_frame("UC", tmpSnmpV3Frame));
			} catch (Exception e) {

			}
			userAddBt.setEnabled(true);

		}

		grpUsrNameCb[0].setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		grpUsrNameCb[0].removeAll();

		grpAddBt[0].setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		grpTable.clearAll();
		grpTable.removeAll();
		for (Control c : grpTable.getChildren())
			c.dispose();
		if (masterDevice.checkDeviceUdpDataFrame("6")) {
			try {
				grpCount[0] = Integer.parseInt(d.getDataFrom_SNMPv3_6_frame("GC", tmpSnmpV3Frame));
			} catch (Exception e) {

			}
			grpAddBt[0].setEnabled(true);

		}

		viewAddBt.setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		viewTable.clearAll();
		viewTable.removeAll();
		for (Control c : viewTable.getChildren())
			c.dispose();
		if (masterDevice.checkDeviceUdpDataFrame("6")) {
			try {
				viewCount[0] = Integer.parseInt(d.getDataFrom_SNMPv3_6_frame("VC", tmpSnmpV3Frame));
			} catch (Exception e) {

			}

			viewAddBt.setEnabled(true);
		}

		accessGrpNameCb[0].setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		accessGrpNameCb[0].removeAll();
		accessReadViewNameCb[0].setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		accessReadViewNameCb[0].removeAll();
		// Index 0 must be the no-view entry, because the access add maps index 0 to 255.
		accessReadViewNameCb[0].add("none");
		accessReadViewNameCb[0].select(0);
		accessWriteViewNameCb[0].setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		accessWriteViewNameCb[0].removeAll();
		accessWriteViewNameCb[0].add("none");
		accessWriteViewNameCb[0].select(0);
		accessNotifyViewNameCb[0].setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		accessNotifyViewNameCb[0].removeAll();
		accessNotifyViewNameCb[0].add("none");
		accessNotifyViewNameCb[0].select(0);
		accessTable.clearAll();
		accessTable.removeAll();
		for (Control c : accessTable.getChildren())
			c.dispose();
		if (masterDevice.checkDeviceUdpDataFrame("6")) {
			try {
				accessCount[0] = Integer.parseInt(d.getDataFrom_SNMPv3_6_frame("AC", tmpSnmpV3Frame));
			} catch (Exception e) {

			}
			accessAddBt[0].setEnabled(true);

		}
		// Zero the SNMPv3 frame from byte 37 on, keeping bytes 105, 178 and 459
		if (tmpSnmpV3Frame != null) {
			// Works only on the in-memory copy; the device frame changes only when
			// saveConfiguration stores the copy.
			for (int i = 37; i < tmpSnmpV3Frame.length; i++) {
				if (i == 105 || i == 178 || i == 459)
					continue;
				tmpSnmpV3Frame[i] = 0;
			}
		}
	}

	/**
	 * Rewrites this panel's change entries from the change boxes. Each box's keys are first
	 * removed and then set to true only if the box is checked, so an unchecked box leaves no
	 * entry. Example: a box unchecked after a save removes UIEM0 from the "G" map.
	 */
	private void saveChangesMap(String panelName, Button[] btChangeAdditional,
			HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges) {
		HashMap<String, HashMap<String, Boolean>> panelChanges = null;
		if (masterConfigurationChanges.containsKey(panelName)) {
			panelChanges = masterConfigurationChanges.get(panelName);
		} else {
			// Creates the panel's map on first save, so fillChangesMap finds it on the next visit.
			panelChanges = new HashMap<String, HashMap<String, Boolean>>();
			masterConfigurationChanges.put(panelName, panelChanges);
		}

		for (Button bt : btChangeAdditional) {
			if (bt != null) {
				String fid = (String) bt.getData("FID");
				String[] kid = (String[]) bt.getData("KID");
				if (fid != null && kid != null && kid.length > 0) {
					HashMap<String, Boolean> frameChanges = null;
					if (panelChanges.containsKey(fid)) {
						frameChanges = panelChanges.get(fid);
						for (String key : kid) { // If some keys are
													// already there from
													// previous changes,
													// we reset them
							frameChanges.remove(key); // so that changes
														// are saved
														// correctly
						}
					} else {
						frameChanges = new HashMap<String, Boolean>();
						panelChanges.put(fid, frameChanges);
					}
					if (bt.getSelection()) { // only saves changes
												// that are enabled
						for (String key : kid) {
							frameChanges.put(key, true);
						}
					}
				}
			}
		}
	}

	/**
	 * Writes widget state into the device object. Version flags are written only for enabled
	 * boxes, and MFLT only when PVIDX is "1" and both radios are enabled. Frame "6" is replaced by
	 * the edited copy, and EID is then set from the text field.
	 */
	private void saveConfiguration(DeviceObject device) {
		// SNMP Versions
		if (device.checkDeviceUdpDataFrame("G")) {
			if (btSnmpV1.isEnabled())
				device.setDeviceUdpData("G", "UIEM0", (btSnmpV1.getSelection() ? "1" : "0"));
			if (btSnmpV2.isEnabled())
				device.setDeviceUdpData("G", "UIEM7", (btSnmpV2.getSelection() ? "1" : "0"));
			if (btSnmpV3.isEnabled())
				device.setDeviceUdpData("G", "UIEM8", (btSnmpV3.getSelection() ? "1" : "0"));
		}
		// Community strings and bridge MIB mode
		if (device.checkDeviceUdpDataFrame("P")) {
			device.setDeviceUdpData("P", "GC", txtGet.getText());
			device.setDeviceUdpData("P", "SC", txtSet.getText());
			if (device.getUdpData("P", "PVIDX").equals("1") && bridgeMibModeFiltered.isEnabled()
					&& bridgeMibModeUnfiltered.isEnabled()) {
				device.setDeviceUdpData("P", "MFLT", (bridgeMibModeFiltered.getSelection() ? "1" : "0"));
			}
		}
		// SNMP V3 settings
		if (device.checkDeviceUdpDataFrame("6")) {
			// Stores the whole edited frame copy, which carries all four SNMPv3 tables, at once.
			device.setDeviceUdpDataFrame("6", tmpSnmpV3Frame, true);
			device.setDeviceUdpData("6", "EID", engineIdTxt.getText());
		}
	}

	/**
	 * Same two save steps as the dispose listener, so the editor can save on request.
	 */
	@Override
	public void savePanel() {
		// Save panel data to device
		saveChangesMap(panelName, btChangeAdditional, masterConfigurationChanges);
		saveConfiguration(masterDevice);
	}

	/**
	 * Replaces only the two fields that savePanel uses; the widgets are not refilled here.
	 */
	@Override
	public void reloadPanel(DeviceObject masterDevice,
			HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges) {
		this.masterDevice = masterDevice;
		this.masterConfigurationChanges = masterConfigurationChanges;
	}
}
