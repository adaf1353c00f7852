/*
 * Builds and runs a modal SWT dialog that shows a device's spanning tree settings from its cached
 * SNMP values and writes edited values back over SNMP. A single method reads the device's cached
 * OID-to-value map, turns each value into a check box, combo, text field, label or table row, and
 * tags every editable widget with its full OID under the "OID" data key. The editable port widgets
 * are also collected into lists, which the Apply listener later walks to validate input and build
 * per-section value maps. The MST instance table has its own Set and Delete buttons, which write
 * single values at once and patch the cache and the table. Apply sends its maps in a fixed order
 * on a background thread, updates the cache only for groups the device accepted, and reports the
 * outcome through events on the UI thread.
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
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Has no fields; all dialog state lives in local variables of displayConfigWindow and in the
 * anonymous listeners that capture them.
 */
public class ScalanceSpanningTreeConfig {
	
	/**
	 * Builds the whole dialog, opens it, and runs its own event loop, so the call returns only
	 * after the dialog is disposed. The device's cached SNMP map is read with "-" as the default
	 * for every missing OID, so an absent value shows as "-" and never selects a combo entry or
	 * ticks a check box.
	 */
	public void displayConfigWindow(Shell parentShell, DeviceObject device){
		
		ApplicationLogic appLogic = ApplicationLogic.getApplicationLogicInstance();
		
		// APPLICATION_MODAL blocks input to the other windows of the application while this dialog
		// is open, and parentShell must be non-null because its image is copied on the next lines.
		Shell shell = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		
		shell.setText("Spanning Tree - "+device.getDeviceAddress());
		shell.setImage(parentShell.getImage());
		// Two columns for the shell's groups; the layout is only set on the shell near the end,
		// just before pack computes the size.
		GridLayout shellLayout = new GridLayout(2, false);
		GridData gd = null;
		GridLayout glCmp = null;
		Group grp = null;
		
		Label label = null;
		
		//------------------------------------------------------------------------------------------------------------------
		//						Definitions of the used OIDs and objects
		//------------------------------------------------------------------------------------------------------------------
		
		final Combo snMspsMstForceProtocolVersionCb;
		// Declared final because the protocol listener and the Apply listener capture these
		// widgets; Java requires captured locals to be final or effectively final.
		final Text snMspsMstCistBridgeHelloTimeTxt, snMspsMstCistBridgeForwardDelayTxt, snMspsMstCistBridgeMaxAgeTxt, snMspsMstMaxHopCountTxt, snMspsMstMstiRegionNameTxt, snMspsMstMstiRegionVersionTxt;
		// Each list gets one widget per displayed port, or per port and MST instance, in the order
		// the rows are built; the Apply listener walks these lists to validate and collect values,
		// so a widget added to the grid but not to its list is never sent.
		ArrayList<Button> snMspsMstCistForcePortStateBtList;
		ArrayList<Text> snMspsMstCistPortPriorityTxtList, snMspsMstCistPortAdminPathCostTxtList;
		ArrayList<Button> snMspsMstCistPortAdminEdgeStatusBtList, snMspsMstCistPortAutoEdgeStatusBtList;
		ArrayList<Combo> snMspsMstCistPortAdminP2PCbList;
		ArrayList<Text> snMspsMstCistPortHelloTimeTxtList;
		ArrayList<Button> snMspsMstMstiForcePortStateBtList;
		ArrayList<Text> snMspsMstMstiPortPriorityTxtList, snMspsMstMstiPortAdminPathCostTxtList;
		ArrayList<Button> snMspsPortEnhPassListCompBtList;
		
		
		// Common Spanning Tree OIDs
		
		String snMspsMstModuleStatusOid 					= ".1.3.6.1.4.1.4329.20.1.1.1.1.6.4.0";
		// Each scalar OID ends in ".0", the key under which the cache holds it; the table OIDs
		// further down end in "." and get an index appended.
		String snMspsMstModuleStatusVal	  					= device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMstModuleStatusOid, "-");
		String snMspsMstForceProtocolVersionOid				= ".1.3.6.1.4.1.4329.20.1.1.1.1.6.25.0";
		String snMspsMstForceProtocolVersionVal				= device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMstForceProtocolVersionOid, "-");
		String snMspsMstCistBridgePriorityOid				= ".1.3.6.1.4.1.4329.20.1.1.1.1.6.14.0";
		String snMspsMstCistBridgePriorityVal				= device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMstCistBridgePriorityOid, "-");
		String snMspsMstCistBridgeHelloTimeOid				= ".1.3.6.1.4.1.4329.20.1.1.1.1.6.39.0";
		String snMspsMstCistBridgeHelloTimeVal				= device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMstCistBridgeHelloTimeOid, "-");
		String snMspsMstCistBridgeForwardDelayOid			= ".1.3.6.1.4.1.4329.20.1.1.1.1.6.16.0";
		String snMspsMstCistBridgeForwardDelayVal			= device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMstCistBridgeForwardDelayOid, "-");
		String snMspsMstCistBridgeMaxAgeOid					= ".1.3.6.1.4.1.4329.20.1.1.1.1.6.15.0";
		String snMspsMstCistBridgeMaxAgeVal					= device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMstCistBridgeMaxAgeOid, "-");
		String snMspsMstMaxHopCountOid						= ".1.3.6.1.4.1.4329.20.1.1.1.1.6.7.0";
		String snMspsMstMaxHopCountVal						= device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMstMaxHopCountOid, "-");
		String snMspsMstMstiRegionNameOid					= ".1.3.6.1.4.1.4329.20.1.1.1.1.6.28.0";
		String snMspsMstMstiRegionNameVal					= device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMstMstiRegionNameOid, "-");
		String snMspsMstMstiRegionVersionOid				= ".1.3.6.1.4.1.4329.20.1.1.1.1.6.29.0";
		String snMspsMstMstiRegionVersionVal				= device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMstMstiRegionVersionOid, "-");
		
		// the device stores these values scaled by 100
		try{
			// Integer division drops any remainder, so a cached 200 shows as "2" and 250 also
			// shows as "2". A value that does not parse, such as the "-" default, stays unchanged,
			// and the Apply checks later reject it until the user types a number.
			snMspsMstCistBridgeHelloTimeVal = ""+Integer.parseInt(snMspsMstCistBridgeHelloTimeVal)/100;
		}catch(Exception e){}
		try{
			snMspsMstCistBridgeForwardDelayVal = ""+Integer.parseInt(snMspsMstCistBridgeForwardDelayVal)/100;
		}catch(Exception e){}
		try{
			snMspsMstCistBridgeMaxAgeVal = ""+Integer.parseInt(snMspsMstCistBridgeMaxAgeVal)/100;
		}catch(Exception e){}
		try{
			// Hop count is scaled the same way and is multiplied back by 100 on Apply, so the
			// round trip of a cached 2000 is "20" in the field and "i2000" on write.
			snMspsMstMaxHopCountVal = ""+Integer.parseInt(snMspsMstMaxHopCountVal)/100;
		}catch(Exception e){}
		
		// CIST Port OIDs
		
		String portIfTypeOid = ".1.3.6.1.2.1.2.2.1.3.";
		String portIfOperStatusOid = ".1.3.6.1.2.1.2.2.1.8.";
		String portIdOid	= ".1.3.6.1.2.1.31.1.1.1.1.";
		String snMspsMstCistForcePortStateOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.6.63.1.13.";
		String snMspsMstCistPortPriorityOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.6.63.1.3.";
		String snMspsMstCistPortAdminPathCostOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.6.63.1.46.";
		String snMspsMstCistPortPathCostOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.6.63.1.2.";
		String snMspsMstCistPortStateOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.6.63.1.12.";
		String snMspsMstCistPortForwardTransitionsOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.6.63.1.14.";
		String snMspsMstCistPortAdminEdgeStatusOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.6.63.1.9.";
		String snMspsMstCistPortAutoEdgeStatusOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.6.63.1.43.";
		String snMspsMstCistPortAdminP2POid = ".1.3.6.1.4.1.4329.20.1.1.1.1.6.63.1.7.";
		String snMspsMstCistPortHelloTimeOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.6.63.1.40.";
		
		// Filled once from the port index table below and reused by the MST port section, so both
		// sections walk the same port indexes in the same order.
		ArrayList<Integer> ifIdxs = null;
		
		// MSTI OIDs
		
		String snMspsMstBrgAddressOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.6.8.0";
		String snMspsMstMstiBridgePriorityOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.6.60.1.3.";
		String snMspsMstInstanceVlanMappedOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.6.47.1.6.";
		String snMspsMstInstanceVlanMapped2kOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.6.47.1.7.";
		String snMspsMstInstanceVlanMapped3kOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.6.47.1.8.";
		String snMspsMstInstanceVlanMapped4kOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.6.47.1.9.";
		
		ArrayList<Integer> mstpIdxs;
		
		// MST Instances
		
		String snMspsMstMapVlanIndexOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.6.47.1.2.";
		String snMspsMstUnMapVlanIndexOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.6.47.1.3.";
		String snMspsMstSetVlanListOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.6.47.1.4.";
		String snMspsMstResetVlanListOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.6.47.1.5.";
		
		// MSTI Port OIDs
		
		String snMspsMstMstiForcePortStateOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.6.64.1.8.";
		String snMspsMstMstiPortPriorityOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.6.64.1.3.";
		String snMspsMstMstiPortAdminPathCostOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.6.64.1.21.";
		String snMspsMstMstiPortPathCostOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.6.64.1.2.";
		String snMspsMstMstiPortStateOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.6.64.1.7.";
		String snMspsMstMstiPortForwardTransitionsOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.6.64.1.9.";
		
		// Enhanced Passive Listening Compatibility
		
		String snMspsEnhancedPassiveListeningCompatibilityOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.1.35.0";
		String snMspsPortEnhPassListCompOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.29.90.1.13.";
		String snMspsPortIndex = ".1.3.6.1.4.1.4329.20.1.1.1.1.29.90.1.1.";
		
		
		// The General group uses two columns, so each label is followed by the widget it names.
		glCmp = new GridLayout(2, false);
		glCmp.horizontalSpacing = 10;
		
		grp = new Group(shell, SWT.NONE);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		grp.setLayout(glCmp);
		grp.setText("General");
		
		label = new Label(grp, SWT.NONE);
		label.setText("Spanning Tree");
		
		// Ticked only when the cached value is exactly "1"; Apply writes 1 when ticked and 2
		// otherwise.
		final Button snMspsMstModuleStatusBt = new Button(grp, SWT.CHECK);
		snMspsMstModuleStatusBt.setData("OID", snMspsMstModuleStatusOid);
		snMspsMstModuleStatusBt.setSelection(snMspsMstModuleStatusVal.equals("1"));
		
		label = new Label(grp, SWT.NONE);
		label.setText("Protocol Compatibility");
		
		snMspsMstForceProtocolVersionCb = new Combo(grp, SWT.READ_ONLY);
		snMspsMstForceProtocolVersionCb.setData("OID", snMspsMstForceProtocolVersionOid);
		snMspsMstForceProtocolVersionCb.add("STP");
		snMspsMstForceProtocolVersionCb.add("RSTP");
		snMspsMstForceProtocolVersionCb.add("MSTP");
		
		// The cached protocol values 0, 2 and 3 map to combo indexes 0, 1 and 2; any other value,
		// including "-", leaves nothing selected.
		switch(snMspsMstForceProtocolVersionVal)
		{
		case "0":
			snMspsMstForceProtocolVersionCb.select(0);
			break;
		case "2":
			snMspsMstForceProtocolVersionCb.select(1);
			break;
		case "3":
			snMspsMstForceProtocolVersionCb.select(2);
			break;
		default:
			break;
		}
		
		glCmp = new GridLayout(4, false);
		glCmp.horizontalSpacing = 10;
		
		grp = new Group(shell, SWT.NONE);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		grp.setLayout(glCmp);
		grp.setText("Common Internal Spanning Tree (CIST) General");
		
		label = new Label(grp, SWT.NONE);
		label.setText("Bridge Priority");
		
		gd = new GridData();
		gd.widthHint = 70;
		
		final Text snMspsMstCistBridgePriorityTxt = new Text(grp, SWT.BORDER);
		snMspsMstCistBridgePriorityTxt.setLayoutData(gd);
		snMspsMstCistBridgePriorityTxt.setData("OID", snMspsMstCistBridgePriorityOid);
		snMspsMstCistBridgePriorityTxt.setText(snMspsMstCistBridgePriorityVal);
		
		label = new Label(grp, SWT.NONE);
		label.setText("Bridge Hello Time");
		
		gd = new GridData();
		gd.widthHint = 70;
		
		snMspsMstCistBridgeHelloTimeTxt = new Text(grp, SWT.BORDER);
		snMspsMstCistBridgeHelloTimeTxt.setLayoutData(gd);
		snMspsMstCistBridgeHelloTimeTxt.setData("OID", snMspsMstCistBridgeHelloTimeOid);
		snMspsMstCistBridgeHelloTimeTxt.setText(snMspsMstCistBridgeHelloTimeVal);
		
		label = new Label(grp, SWT.NONE);
		label.setText("Bridge Forward Delay");
		
		gd = new GridData();
		gd.widthHint = 70;
		
		snMspsMstCistBridgeForwardDelayTxt = new Text(grp, SWT.BORDER);
		snMspsMstCistBridgeForwardDelayTxt.setLayoutData(gd);
		snMspsMstCistBridgeForwardDelayTxt.setData("OID", snMspsMstCistBridgeForwardDelayOid);
		snMspsMstCistBridgeForwardDelayTxt.setText(snMspsMstCistBridgeForwardDelayVal);
		
		label = new Label(grp, SWT.NONE);
		label.setText("Bridge Max Age[/100s]");
		
		gd = new GridData();
		gd.widthHint = 70;
		
		snMspsMstCistBridgeMaxAgeTxt = new Text(grp, SWT.BORDER);
		snMspsMstCistBridgeMaxAgeTxt.setLayoutData(gd);
		snMspsMstCistBridgeMaxAgeTxt.setData("OID", snMspsMstCistBridgeMaxAgeOid);
		snMspsMstCistBridgeMaxAgeTxt.setText(snMspsMstCistBridgeMaxAgeVal);
		
		label = new Label(grp, SWT.NONE);
		label.setText("Bridge Max Hop Count");
		
		gd = new GridData();
		gd.widthHint = 70;
		
		snMspsMstMaxHopCountTxt = new Text(grp, SWT.BORDER);
		snMspsMstMaxHopCountTxt.setLayoutData(gd);
		snMspsMstMaxHopCountTxt.setData("OID", snMspsMstMaxHopCountOid);
		snMspsMstMaxHopCountTxt.setText(snMspsMstMaxHopCountVal);
		
		label = new Label(grp, SWT.NONE);
		label.setText("Region Name");
		
		gd = new GridData();
		gd.widthHint = 150;
		// The region name is kept in the cache as a ":"-separated hex string and shown as text;
		// Apply converts it back with convertStringToHex before sending.
		snMspsMstMstiRegionNameVal = ScalanceHelper.convertHexToString(snMspsMstMstiRegionNameVal, ":");
		
		snMspsMstMstiRegionNameTxt = new Text(grp, SWT.BORDER);
		snMspsMstMstiRegionNameTxt.setLayoutData(gd);
		snMspsMstMstiRegionNameTxt.setData("OID", snMspsMstMstiRegionNameOid);
		snMspsMstMstiRegionNameTxt.setText(snMspsMstMstiRegionNameVal);
		

		label = new Label(grp, SWT.NONE);
		label.setText("Region Version");
		
		gd = new GridData();
		gd.widthHint = 70;
		
		snMspsMstMstiRegionVersionTxt = new Text(grp, SWT.BORDER);
		snMspsMstMstiRegionVersionTxt.setLayoutData(gd);
		snMspsMstMstiRegionVersionTxt.setData("OID", snMspsMstMstiRegionVersionOid);
		snMspsMstMstiRegionVersionTxt.setText(snMspsMstMstiRegionVersionVal);
		
		// Index 2 is the third combo entry, "MSTP". With it selected, the bridge hello time field
		// is disabled and the region name, region version and hop count fields are enabled; any
		// other choice reverses this. Apply only sends fields that are enabled, so this listener
		// also decides which of them get written.
		snMspsMstForceProtocolVersionCb.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				snMspsMstCistBridgeHelloTimeTxt.setEnabled(!(snMspsMstForceProtocolVersionCb.getSelectionIndex() == 2));
				snMspsMstMstiRegionNameTxt.setEnabled((snMspsMstForceProtocolVersionCb.getSelectionIndex() == 2));
				snMspsMstMstiRegionVersionTxt.setEnabled((snMspsMstForceProtocolVersionCb.getSelectionIndex() == 2));
				snMspsMstMaxHopCountTxt.setEnabled((snMspsMstForceProtocolVersionCb.getSelectionIndex() == 2));
			}
		});
		// Fires the listener once with no event so the initial enabled states match the loaded
		// protocol; with nothing selected the index is -1, so hello time stays enabled and the
		// three MSTP fields are disabled.
		snMspsMstForceProtocolVersionCb.notifyListeners(SWT.Selection, null);
		
		// The grid has as many columns as headers, and each port row below adds exactly eleven
		// widgets in header order; adding or removing a cell without changing this array shifts
		// every following row.
		String[] columns = new String[] {"Port", "Spanning Tree Status", "Priority", "Cost Calc.", "Path Cost", "State", "Fwd. Trans.", "Admin Edge", "Auto Edge", "P.t.P. Type", "Hello Time"};
		
		// Spans both shell columns with a fixed height of 200, so long port lists scroll inside
		// the group instead of growing the dialog.
		gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1);
		gd.heightHint = 200;
		
		grp = new Group(shell, SWT.NONE);
		grp.setLayoutData(gd);
		grp.setLayout(new GridLayout(columns.length, false));
		grp.setText("Common Internal Spanning Tree (CIST) Port");
		
		// The table composite is the scrolled content; its size is fixed by the pack call after
		// the rows are built.
		ScrolledComposite sc = new ScrolledComposite(grp, SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, columns.length, 1));
		
		GridLayout glTable = new GridLayout(columns.length, false);
		glTable.horizontalSpacing = 15;
		
		Composite cmpCistPort = new Composite(sc, SWT.NONE);
		cmpCistPort.setLayout(glTable);
		
		for(String column : columns)
		{
			label = new Label(cmpCistPort, SWT.NONE);
			label.setText(column);
		}
		
		// A horizontal separator spanning every column, placed right after the header labels.
		label = new Label(cmpCistPort, SWT.HORIZONTAL | SWT.SEPARATOR );
		label.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, columns.length, 1));
		
		snMspsMstCistForcePortStateBtList = new ArrayList<Button>();
		
		snMspsMstCistPortPriorityTxtList  = new ArrayList<Text>();
		snMspsMstCistPortAdminPathCostTxtList = new ArrayList<Text>();
		
		snMspsMstCistPortAdminEdgeStatusBtList = new ArrayList<Button>();
		snMspsMstCistPortAutoEdgeStatusBtList = new ArrayList<Button>();
		
		snMspsMstCistPortAdminP2PCbList = new ArrayList<Combo>();
		
		snMspsMstCistPortHelloTimeTxtList = new ArrayList<Text>();
		
		snMspsMstMstiForcePortStateBtList = new ArrayList<Button>();
		
		snMspsMstMstiPortPriorityTxtList = new ArrayList<Text>();
		snMspsMstMstiPortAdminPathCostTxtList = new ArrayList<Text>();
		
		// Holds the first VLAN found for each MST instance; -1 means none found, and each instance
		// row overwrites it.
		int vid = -1;

		// Returns the integer indexes present under the port index table prefix in the cache; the
		// same list drives the CIST port rows and the MST port rows.
		ifIdxs = ScalanceHelper.findTableIntIndexes(device, snMspsPortIndex);
		
		for(int ifIdx : ifIdxs)
		{
			// Only indexes 5 through 28 get rows; every other index is skipped without a row.
			if(ifIdx >= 5 && ifIdx <= 28)
			{
				// These use the interface index as the last OID component, so the port's type,
				// status and name come from the same index as its spanning tree values.
				String portIfTypeVal = device.getDeviceHashMapDataSNMP().getOrDefault(portIfTypeOid+(ifIdx), "-");
				String portIfOperStatusVal = device.getDeviceHashMapDataSNMP().getOrDefault(portIfOperStatusOid+(ifIdx), "-");
				
				// A port is listed when its oper status value is not "6" and its type value is "6"
				// or "161"; a missing value reads as "-", which fails the type test, so ports
				// without cached type data are left out.
				if(!portIfOperStatusVal.equals("6") && (portIfTypeVal.equals("6") || portIfTypeVal.equals("161")))
				{
					label = new Label(cmpCistPort, SWT.NONE);
					label.setText(device.getDeviceHashMapDataSNMP().getOrDefault(portIdOid+ifIdx, "-"));
					
					Button snMspsMstCistForcePortStateBt = new Button(cmpCistPort, SWT.CHECK);
					// The per-port OID is the prefix plus the interface index, such as the prefix
					// followed by "7" for index 7, and is stored on the widget so Apply can use it
					// as the map key.
					snMspsMstCistForcePortStateBt.setData("OID", snMspsMstCistForcePortStateOid+(ifIdx));
					// Ticked only for "1"; Apply writes 1 when ticked and 0 when cleared, unlike
					// the edge and listening check boxes, which write 1 or 2.
					snMspsMstCistForcePortStateBt.setSelection(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMstCistForcePortStateOid+(ifIdx), "-").equals("1"));
					snMspsMstCistForcePortStateBtList.add(snMspsMstCistForcePortStateBt);
					
					gd = new GridData();
					gd.widthHint = 50;
					
					// Priority is edited as plain text; Apply later requires each value to parse
					// as 0 to 240.
					Text snMspsMstCistPortPriorityTxt = new Text(cmpCistPort, SWT.BORDER);
					snMspsMstCistPortPriorityTxt.setLayoutData(gd);
					snMspsMstCistPortPriorityTxt.setData("OID", snMspsMstCistPortPriorityOid+(ifIdx));
					snMspsMstCistPortPriorityTxt.setText(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMstCistPortPriorityOid+(ifIdx), "-"));
					snMspsMstCistPortPriorityTxtList.add(snMspsMstCistPortPriorityTxt);
					
					gd = new GridData();
					gd.widthHint = 50;
					
					// The admin path cost field feeds the "Cost Calc." column; Apply requires 0 to
					// 200000000.
					Text snMspsMstCistPortAdminPathCostTxt = new Text(cmpCistPort, SWT.BORDER);
					snMspsMstCistPortAdminPathCostTxt.setLayoutData(gd);
					snMspsMstCistPortAdminPathCostTxt.setData("OID", snMspsMstCistPortAdminPathCostOid+(ifIdx));
					snMspsMstCistPortAdminPathCostTxt.setText(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMstCistPortAdminPathCostOid+(ifIdx), "-"));
					snMspsMstCistPortAdminPathCostTxtList.add(snMspsMstCistPortAdminPathCostTxt);
					
					// The actual path cost is shown as a read-only label and is never written
					// back.
					label = new Label(cmpCistPort, SWT.NONE);
					label.setText(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMstCistPortPathCostOid+(ifIdx), "-"));
					
					String snMspsMstCistPortStateVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMstCistPortStateOid+(ifIdx), "-");
					
					// State values 1, 2, 4 and 5 are shown as words; any other value, such as "3"
					// or the "-" default, is shown as it stands.
					switch(snMspsMstCistPortStateVal){
					case "1":
						snMspsMstCistPortStateVal = "disabled";
						break;
					case "2":
						snMspsMstCistPortStateVal = "discarding";
						break;
					case "4":
						snMspsMstCistPortStateVal = "learning";
						break;
					case "5":
						snMspsMstCistPortStateVal = "forwarding";
						break;
					default:
						break;
					}
					
					label = new Label(cmpCistPort, SWT.NONE);
					label.setText(snMspsMstCistPortStateVal);
					
					// Forward transitions are display-only, read straight from the cache.
					label = new Label(cmpCistPort, SWT.NONE);
					label.setText(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMstCistPortForwardTransitionsOid+(ifIdx), "-"));
					
					// Both edge check boxes tick only on "1" and are written as 1 or 2.
					Button snMspsMstCistPortAdminEdgeStatusBt = new Button(cmpCistPort, SWT.CHECK);
					snMspsMstCistPortAdminEdgeStatusBt.setData("OID", snMspsMstCistPortAdminEdgeStatusOid+(ifIdx));
					snMspsMstCistPortAdminEdgeStatusBt.setSelection(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMstCistPortAdminEdgeStatusOid+(ifIdx), "-").equals("1"));
					snMspsMstCistPortAdminEdgeStatusBtList.add(snMspsMstCistPortAdminEdgeStatusBt);
					
					Button snMspsMstCistPortAutoEdgeStatusBt  = new Button(cmpCistPort, SWT.CHECK);
					snMspsMstCistPortAutoEdgeStatusBt.setData("OID", snMspsMstCistPortAutoEdgeStatusOid+(ifIdx));
					snMspsMstCistPortAutoEdgeStatusBt.setSelection(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMstCistPortAutoEdgeStatusOid+(ifIdx), "-").equals("1"));
					snMspsMstCistPortAutoEdgeStatusBtList.add(snMspsMstCistPortAutoEdgeStatusBt);
					
					// The combo index is used as the written value without mapping, so entries
					// must stay in this order for 0, 1 and 2 to keep matching the cached values
					// read below.
					final Combo snMspsMstCistPortAdminP2PCb = new Combo(cmpCistPort, SWT.READ_ONLY);
					snMspsMstCistPortAdminP2PCb.setData("OID", snMspsMstCistPortAdminP2POid+(ifIdx));
					snMspsMstCistPortAdminP2PCb.add("P.t.P");
					snMspsMstCistPortAdminP2PCb.add("Shared Media");
					snMspsMstCistPortAdminP2PCb.add("Auto");
					
					String snMspsMstCistPortAdminP2PVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMstCistPortAdminP2POid+(ifIdx), "-");
					
					switch(snMspsMstCistPortAdminP2PVal)
					{
					case "0":
						snMspsMstCistPortAdminP2PCb.select(0);
						break;
					case "1":
						snMspsMstCistPortAdminP2PCb.select(1);
						break;
					case "2":
						snMspsMstCistPortAdminP2PCb.select(2);
						break;
					default:
						break;
					}
					
					snMspsMstCistPortAdminP2PCbList.add(snMspsMstCistPortAdminP2PCb);
					
					gd = new GridData();
					gd.widthHint = 50;
					
					// The per-port hello time is read and written as typed, without the scaling by
					// 100 that the bridge hello time gets.
					Text snMspsMstCistPortHelloTimeTxt = new Text(cmpCistPort, SWT.BORDER);
					snMspsMstCistPortHelloTimeTxt.setLayoutData(gd);
					snMspsMstCistPortHelloTimeTxt.setData("OID", snMspsMstCistPortHelloTimeOid+(ifIdx));
					snMspsMstCistPortHelloTimeTxt.setText(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMstCistPortHelloTimeOid+(ifIdx), "-"));
					snMspsMstCistPortHelloTimeTxtList.add(snMspsMstCistPortHelloTimeTxt);
				}
			}
		}
		
		// Packing before setContent gives the content composite its full preferred size, so the
		// scrolled composite can show scrollbars when it is larger than the 200-pixel group.
		cmpCistPort.pack();
		
		sc.setContent(cmpCistPort);
		
		gd = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		
		grp = new Group(shell, SWT.NONE);
		grp.setLayoutData(gd);
		grp.setLayout(new GridLayout(3, false));
		grp.setText("Multiple Spanning Tree (MST) General");
		
		// SINGLE allows at most one selected row, which the Set and Delete listeners rely on
		// through getSelectionIndex.
		final Table tableMstGeneral = new Table(grp, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
        tableMstGeneral.setHeaderVisible(true);
        tableMstGeneral.setLinesVisible(true);
        tableMstGeneral.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
        
        columns = new String[] {"MSTP Instance ID", "Root Address", "Root Priority", "Bridge Priority", "VLAN ID"};		
        
        for(String column : columns)
        {
        	TableColumn tc = new TableColumn(tableMstGeneral, SWT.NONE);
        	tc.setText(column);
        }
		
		// One row per index found under the MSTI bridge priority table prefix, so an instance
		// without a cached bridge priority gets no row.
		mstpIdxs = ScalanceHelper.findTableIntIndexes(device, snMspsMstMstiBridgePriorityOid);
		
		for(int mstpIdx : mstpIdxs)
		{
            // Takes the first VLAN bit set in the instance's first mapped VLAN list, or -1 when
            // none is set or the value is missing.
            vid = ScalanceHelper.getFirstVidMemberOfVidList(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMstInstanceVlanMappedOid+(mstpIdx), "-"));
            // The helper gives the bit position from 0, and the first bit is VLAN 1.
            vid = (vid == -1) ? vid : vid+1;
			
			// not found in the first VLAN list: try the following lists with their offsets
			if(vid == -1)
			{
				vid = ScalanceHelper.getFirstVidMemberOfVidList(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMstInstanceVlanMapped2kOid+(mstpIdx), "-"));
				// Keeps -1 so the next list is tried. Otherwise the helper's result is shifted
				// into this list's block, whose first bit is VLAN 1025, 2049 or 3073. A result of
				// 5 becomes 1030 here, 2054 in the 3k list and 3078 in the 4k list.
				vid = (vid == -1) ? vid : vid+1025;
			}
			
			// Reached only if the first two lists had no VLAN; the same -1 test chains through the
			// remaining lists, and the first list with a match wins.
			if(vid == -1)
			{
				vid = ScalanceHelper.getFirstVidMemberOfVidList(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMstInstanceVlanMapped3kOid+(mstpIdx), "-"));
				vid = (vid == -1) ? vid : vid+2049;
			}
			
			if(vid == -1)
			{
				vid = ScalanceHelper.getFirstVidMemberOfVidList(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMstInstanceVlanMapped4kOid+(mstpIdx), "-"));
				vid = (vid == -1)? vid : vid+3073;
			}
			
			// Columns 1 and 2 are filled from the scalar bridge address and the CIST bridge
			// priority, so they show the same values in every row; only columns 0, 3 and 4 vary by
			// instance.
			TableItem ti = new TableItem(tableMstGeneral, SWT.NONE);
			ti.setText(0, ""+mstpIdx);
			ti.setText(1, device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMstBrgAddressOid, "-"));
			ti.setText(2, device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMstCistBridgePriorityOid, "-"));
			ti.setText(3, device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMstMstiBridgePriorityOid+(mstpIdx), "-"));
			// Shows an empty cell when no VLAN was found, while the row's data keeps -1.
			ti.setText(4, (vid != -1) ? Integer.toString(vid) : "");
			// IDX and VLANID are read back by the Set and Delete listeners, so they must be set on
			// every row the table gets.
			ti.setData("IDX", mstpIdx);
			ti.setData("VLANID", vid);
		}
		
		// Columns are packed after the rows exist so each width fits both header and cell text.
		for(TableColumn tc : tableMstGeneral.getColumns())
		{
			tc.pack();
		}
		
		// Three labels over three fields; the grid's three columns line them up under one another.
		Label lblInstanceId = new Label(grp, SWT.NONE);
		lblInstanceId.setText("Instance ID");
		
		Label lblBridgePriority = new Label(grp, SWT.NONE);
		lblBridgePriority.setText("Bridge Priority");

		Label lblVlanId = new Label(grp, SWT.NONE);
		lblVlanId.setText("VLAN ID");

		gd = new GridData(SWT.FILL, GridData.CENTER, true, false);
		
		// Display-only: disabled and filled from the selected row's instance ID cell.
		final Text instanceIdTxt = new Text(grp, SWT.BORDER);
		instanceIdTxt.setLayoutData(gd);
		instanceIdTxt.setEnabled(false);
		
		gd = new GridData(SWT.FILL, GridData.CENTER, true, false);
		
		// The only editable field in this row; Set writes its value as the instance's bridge
		// priority.
		final Text bridgePrioTxt = new Text(grp, SWT.BORDER);
		bridgePrioTxt.setLayoutData(gd);
		
		gd = new GridData(SWT.FILL, GridData.CENTER, true, false);
		
		// Disabled yet still validated by Set, so a row whose VLAN cell is empty makes Set fail
		// with the VLAN ID range message.
		final Text vlanIdTxt = new Text(grp, SWT.BORDER);
		vlanIdTxt.setLayoutData(gd);
		vlanIdTxt.setEnabled(false);
		
		// Zero margins keep the button bar aligned with the fields above it.
		glCmp = new GridLayout(3, false);
		glCmp.marginWidth = 0;
		glCmp.marginTop = 0;
		glCmp.marginRight = 0;
		glCmp.marginLeft = 0;
		glCmp.marginHeight = 0;
		glCmp.marginBottom = 0;
		
		Composite createDelCmp = new Composite(grp, SWT.NONE);
		createDelCmp.setLayoutData(new GridData(GridData.END, GridData.END, false, false, 2, 1));
		createDelCmp.setLayout(glCmp);
		
		Button createBt = new Button(createDelCmp, SWT.PUSH);
		createBt.setText("Create");
		createBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false));
		createBt.setEnabled(false);
		
		// Enabled from the start, unlike Delete; with no row selected, Set still runs its checks
		// but then writes nothing.
		final Button setBt = new Button(createDelCmp, SWT.PUSH);
		setBt.setText("Set");
		setBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false));
		
		
		final Button deleteBt = new Button(createDelCmp, SWT.PUSH);
		deleteBt.setText("Delete");
		deleteBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		deleteBt.setEnabled(false);
		
		// Writes only the selected instance's bridge priority, synchronously on the UI thread,
		// after both input checks pass.
		setBt.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				
				try{

					int val = Integer.parseInt(bridgePrioTxt.getText());
					// A priority must be a multiple of 4096 between 0 and 61440: 32768 passes,
					// 32769 fails the step test, and 65536 fails the upper bound. Text that does
					// not parse lands in the catch and shows the same message.
					if(val < 0 || val > 61440 || (val % 4096) != 0)
					{
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Spanning Tree "+device.getDeviceAddress(), "Bridge Priority range: 0 to 61440 in steps of 4096");
						return;
					}
				}catch(Exception ex){
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Spanning Tree "+device.getDeviceAddress(), "Bridge Priority range: 0 to 61440 in steps of 4096");
					return;
				}
				
				
				try{
					
					// The VLAN text comes from column 4 of the selected row, so an empty cell
					// fails the parse and a value of 1 through 4094 passes.
					int val = Integer.parseInt(vlanIdTxt.getText());
					if(val < 1 || val > 4094)
					{
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Spanning Tree "+device.getDeviceAddress(), "VLAN ID range: 1 to 4094");
						return;
					}
				}catch(Exception ex){
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Spanning Tree "+device.getDeviceAddress(), "VLAN ID range: 1 to 4094");
					return;
				}
				
				// -1 means no selection, which skips the write without a message.
				int selectedIdx = tableMstGeneral.getSelectionIndex();
				
				if(selectedIdx != -1)
				{
					TableItem ti = tableMstGeneral.getItem(selectedIdx);
					
					if(ti != null)
					{
						// The Integer stored under IDX is unboxed by this cast.
						int idx = (int) ti.getData("IDX");
						
						String bridgePrio = bridgePrioTxt.getText();
						
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						HashMap<String, String> data = new HashMap<>();
						
						// The key is the MSTI bridge priority prefix plus the instance index; the
						// "i" prefix is a type tag on the value passed to the setter.
						data.put(snMspsMstMstiBridgePriorityOid + idx, "i"+bridgePrio);
						
						boolean status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						
						if(status)
						{
							// The cache and the table cell are updated only after the device
							// accepted the write, and the cache keeps the value without the type
							// prefix.
							device.getDeviceHashMapDataSNMP().put(snMspsMstMstiBridgePriorityOid + idx, bridgePrio);
							
							ti.setText(3, bridgePrio);
						}
						else
						{
							// The error box is parented on this dialog because Set keeps the
							// dialog open.
							MsgBox.displayBox(shell, SWT.ICON_ERROR | SWT.OK, shell.getText(), "Changes not applied");
						}
					}
				}
			}
		});
		
		// Removes the selected MST instance by writing its VLAN to the unmap OID, then drops the
		// instance's cached entries and its table row if the write succeeded.
		deleteBt.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				
				int selectedIdx = tableMstGeneral.getSelectionIndex();
				
				if(selectedIdx != -1)
				{
					TableItem ti = tableMstGeneral.getItem(selectedIdx);
					
					if(ti != null)
					{
						int idx = (int) ti.getData("IDX");
						
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						// Thirty is passed as the timeout for this write, where Apply's sender
						// gets sixty.
						setter.setTimeOut(30);
						HashMap<String, String> data = new HashMap<>();
						
						// Sends the VLAN stored on the row when the table was built, not the text
						// field, with the same "i" type prefix Set uses.
						data.put(snMspsMstUnMapVlanIndexOid + idx, "i"+((int) ti.getData("VLANID")));
						
						boolean status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						
						if(status)
						{
							// Clears the instance's cached keys so a reopened dialog and the index
							// search at build time no longer see it.
							device.getDeviceHashMapDataSNMP().remove(snMspsMstMapVlanIndexOid + idx);
							device.getDeviceHashMapDataSNMP().remove(snMspsMstUnMapVlanIndexOid + idx);
							device.getDeviceHashMapDataSNMP().remove(snMspsMstSetVlanListOid + idx);
							device.getDeviceHashMapDataSNMP().remove(snMspsMstResetVlanListOid + idx);
							device.getDeviceHashMapDataSNMP().remove(snMspsMstInstanceVlanMappedOid + idx);
							device.getDeviceHashMapDataSNMP().remove(snMspsMstInstanceVlanMapped2kOid + idx);
							device.getDeviceHashMapDataSNMP().remove(snMspsMstInstanceVlanMapped3kOid + idx);
							device.getDeviceHashMapDataSNMP().remove(snMspsMstInstanceVlanMapped4kOid + idx);
							device.getDeviceHashMapDataSNMP().remove(snMspsMstMstiBridgePriorityOid + idx);
							device.getDeviceHashMapDataSNMP().remove(snMspsMstMstiBridgePriorityOid + idx);
							device.getDeviceHashMapDataSNMP().remove(snMspsMstMstiBridgePriorityOid + idx);
							
							// The table index used here is the one read before the write; the
							// table is not changed in between.
							tableMstGeneral.remove(selectedIdx);
						}
						else
						{
							MsgBox.displayBox(shell, SWT.ICON_ERROR | SWT.OK, shell.getText(), "Changes not applied");
						}
					}
				}
			}
		});
		
		// Copies the selected row's instance ID, bridge priority and VLAN cells into the three
		// fields, then enables Set and Delete.
		tableMstGeneral.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent e) {
				// Reading the selection index up front avoids calling getItem with -1.
				TableItem ti = (tableMstGeneral.getSelectionIndex() != -1) ? tableMstGeneral.getItem(tableMstGeneral.getSelectionIndex()) : null;
				
				if(ti != null)
				{
					instanceIdTxt.setText(ti.getText(0));
					bridgePrioTxt.setText(ti.getText(3));
					vlanIdTxt.setText(ti.getText(4));
				}
				
				// With SINGLE selection the count is 0 or 1, so both buttons are enabled exactly
				// when a row is selected.
				setBt.setEnabled(tableMstGeneral.getSelectionCount() == 1);
				deleteBt.setEnabled(tableMstGeneral.getSelectionCount() == 1);
				
			}
				
		});
		
		// Occupies one column and two rows of the shell grid, next to the MST general and MST port
		// groups.
		gd = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 2);
		
		grp = new Group(shell, SWT.NONE);
		grp.setLayoutData(gd);
		grp.setLayout(new GridLayout(2, false));
		grp.setText("Enhanced Passive Listening Compatibility");
		
		label = new Label(grp, SWT.NONE);
		label.setText("Enable");
		
		// Ticked only when the cached value is "1"; Apply writes 1 or 2.
		Button snMspsEnhancedPassiveListeningCompatibilityBt = new  Button(grp, SWT.CHECK);
		snMspsEnhancedPassiveListeningCompatibilityBt.setData("OID",  snMspsEnhancedPassiveListeningCompatibilityOid);
		snMspsEnhancedPassiveListeningCompatibilityBt.setSelection(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsEnhancedPassiveListeningCompatibilityOid,"-").equals("1"));
		
		columns = new String[] {"Port", "Setting"};
		
		for(String column : columns)
		{
			label = new Label(grp, SWT.NONE);
			label.setText(column);
		}
		
		// The two header labels fill one grid row, and the separator spans both columns so the
		// port rows start on a fresh line.
		label = new Label(grp, SWT.HORIZONTAL | SWT.SEPARATOR);
		label.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));
		
		snMspsPortEnhPassListCompBtList = new ArrayList<Button>();
		
		// This repeats the same index lookup as ifIdxs, so the same port filter yields the same
		// ports in both sections.
		ArrayList<Integer> idxs = ScalanceHelper.findTableIntIndexes(device, snMspsPortIndex);
		
		for(int idx : idxs)
		{
			if(idx >= 5 && idx <= 28)
			{
				String portIfTypeVal = device.getDeviceHashMapDataSNMP().getOrDefault(portIfTypeOid+(idx), "-");
				String portIfOperStatusVal = device.getDeviceHashMapDataSNMP().getOrDefault(portIfOperStatusOid+(idx), "-");
				
				if(!portIfOperStatusVal.equals("6") && (portIfTypeVal.equals("6") || portIfTypeVal.equals("161")))
				{
					label = new Label(grp, SWT.NONE);
					label.setText(device.getDeviceHashMapDataSNMP().getOrDefault(portIdOid+idx, "-"));
					
					// One check box per listed port, tagged with the prefix plus the port index
					// and collected for Apply.
					Button snMspsPortEnhPassListCompBt = new Button(grp, SWT.CHECK);
					snMspsPortEnhPassListCompBt.setData("OID", snMspsPortEnhPassListCompOid+(idx));
					snMspsPortEnhPassListCompBt.setSelection(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsPortEnhPassListCompOid+(idx), "-").equals("1"));
					
					snMspsPortEnhPassListCompBtList.add(snMspsPortEnhPassListCompBt);
				}
			}
		}
		
		// Eight headers; each row below adds eight widgets in this order.
		columns = new String[] {"Port", "MSTP Instance ID", "MSTP Status", "Priority", "Cost Calc.", "Path Cost", "State", "Fwd. Trans."};
		
		// Spans one shell column with a fixed height of 200, so many port and instance rows scroll
		// inside the group.
		gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false, 1, 1);
		gd.heightHint = 200;
		
		grp = new Group(shell, SWT.NONE);
		grp.setLayoutData(gd);
		grp.setLayout(new GridLayout(columns.length, false));
		grp.setText("Multiple Spanning Tree (MST) Port");
		
		sc = new ScrolledComposite(grp, SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, columns.length, 1));
		
		glTable = new GridLayout(columns.length, false);
		glTable.horizontalSpacing = 15;
		
		Composite cmpMstpPort = new Composite(sc, SWT.NONE);
		cmpMstpPort.setLayout(glTable);
		
		for(String column : columns)
		{
			label = new Label(cmpMstpPort, SWT.NONE);
			label.setText(column);
		}
		
		label = new Label(cmpMstpPort, SWT.HORIZONTAL | SWT.SEPARATOR );
		label.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, columns.length, 1));
		
		// Uses the same port filter as the CIST section and adds one row per port for every MST
		// instance, so 4 ports and 3 instances give 12 rows.
		for(int ifIdx : ifIdxs)
		{
			if(ifIdx >= 5 && ifIdx <= 28)
			{
				String portIfTypeVal = device.getDeviceHashMapDataSNMP().getOrDefault(portIfTypeOid+(ifIdx), "-");
				String portIfOperStatusVal = device.getDeviceHashMapDataSNMP().getOrDefault(portIfOperStatusOid+(ifIdx), "-");
				
				if(!portIfOperStatusVal.equals("6") && (portIfTypeVal.equals("6") || portIfTypeVal.equals("161")))
				{
					// With no instances, ports pass the filter but add no rows, leaving only the
					// header.
					for(int mstpIdx : mstpIdxs)
					{
						label = new Label(cmpMstpPort, SWT.NONE);
						label.setText(device.getDeviceHashMapDataSNMP().getOrDefault(portIdOid+ifIdx, "-"));
						
						label = new Label(cmpMstpPort, SWT.NONE);
						label.setText(""+mstpIdx);
						
						Button snMspsMstMstiForcePortStateBt = new Button(cmpMstpPort, SWT.CHECK);
						// The OID suffix is the port index, a dot, and the instance index; port 7
						// in instance 1 gives the prefix followed by "7.1".
						snMspsMstMstiForcePortStateBt.setData("OID", snMspsMstMstiForcePortStateOid+(ifIdx)+"."+mstpIdx);
						// Ticked only for "1"; Apply writes 1 or 0, as for the CIST force port
						// state.
						snMspsMstMstiForcePortStateBt.setSelection(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMstMstiForcePortStateOid+(ifIdx)+"."+mstpIdx, "-").equals("1"));
						snMspsMstMstiForcePortStateBtList.add(snMspsMstMstiForcePortStateBt);
						
						gd = new GridData();
						gd.widthHint = 50;
						
						Text snMspsMstMstiPortPriorityTxt = new Text(cmpMstpPort, SWT.BORDER);
						snMspsMstMstiPortPriorityTxt.setLayoutData(gd);
						snMspsMstMstiPortPriorityTxt.setData("OID", snMspsMstMstiPortPriorityOid+(ifIdx)+"."+mstpIdx);
						snMspsMstMstiPortPriorityTxt.setText(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMstMstiPortPriorityOid+(ifIdx)+"."+mstpIdx, "-"));
						snMspsMstMstiPortPriorityTxtList.add(snMspsMstMstiPortPriorityTxt);
						
						gd = new GridData();
						gd.widthHint = 50;
						
						Text snMspsMstMstiPortAdminPathCostTxt = new Text(cmpMstpPort, SWT.BORDER);
						snMspsMstMstiPortAdminPathCostTxt.setLayoutData(gd);
						snMspsMstMstiPortAdminPathCostTxt.setData("OID", snMspsMstMstiPortAdminPathCostOid+(ifIdx)+"."+mstpIdx);
						snMspsMstMstiPortAdminPathCostTxt.setText(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMstMstiPortAdminPathCostOid+(ifIdx)+"."+mstpIdx, "-"));
						snMspsMstMstiPortAdminPathCostTxtList.add(snMspsMstMstiPortAdminPathCostTxt);
						
						label = new Label(cmpMstpPort, SWT.NONE);
						// The actual MSTI path cost is a read-only label and is not collected for
						// Apply.
						label.setText(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMstMstiPortPathCostOid+(ifIdx)+"."+mstpIdx, "-"));
						
						String snMspsMstMstiPortStateVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMstMstiPortStateOid+(ifIdx)+"."+mstpIdx, "-");
						
						// The same state words as the CIST table; other values are shown as they
						// stand.
						switch(snMspsMstMstiPortStateVal)
						{
						case "1":
							snMspsMstMstiPortStateVal = "disabled";
							break;
						case "2":
							snMspsMstMstiPortStateVal = "discarding";
							break;
						case "4":
							snMspsMstMstiPortStateVal = "learning";
							break;
						case "5":
							snMspsMstMstiPortStateVal = "forwarding";
							break;
						default:
							break;
						}
						
						label = new Label(cmpMstpPort, SWT.NONE);
						label.setText(snMspsMstMstiPortStateVal);
						
						label = new Label(cmpMstpPort, SWT.NONE);
						label.setText(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMstMstiPortForwardTransitionsOid+(ifIdx)+"."+mstpIdx, "-"));
					}
				}
			}
		}
		
		// Packed before setContent, for the same reason as the CIST port table.
		cmpMstpPort.pack();
		
		sc.setContent(cmpMstpPort);
		
			// A separator spanning both shell columns sets the Apply and Close buttons apart from
			// the groups.
			gd = new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1);
			
			new Label(shell, SWT.HORIZONTAL | SWT.SEPARATOR).setLayoutData(gd);


			glCmp = new GridLayout(2, false);
			glCmp.marginWidth = 0;
			glCmp.marginTop = 0;
			glCmp.marginRight = 0;
			glCmp.marginLeft = 0;
			glCmp.marginHeight = 0;
			glCmp.marginBottom = 0;

			gd = new GridData(GridData.END, GridData.END, false, false, 2, 1);

			// Right-aligned across both columns, holding the Apply and Close buttons.
			Composite cmp = new Composite(shell, SWT.NONE);
			cmp.setLayoutData(gd);
			cmp.setLayout(glCmp);

			GridData grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL;
			
			Button btApply = new Button(cmp, SWT.PUSH);
			btApply.setText(appLogic.bundle.getString("global.buttonApply"));
			btApply.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
			// Checks the inputs in a fixed order and stops at the first failure with a message,
			// before anything is sent. When all checks pass, it copies every widget value into
			// maps on the UI thread, starts a background thread to send them, and closes the
			// dialog at once.
			btApply.addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(SelectionEvent e) {
					
					try{
						
						// Uses the same rule as the MST Set button: 0 to 61440 in steps of 4096.
						int val = Integer.parseInt(snMspsMstCistBridgePriorityTxt.getText());
						if(val < 0 || val > 61440 || (val % 4096) != 0)
						{
							MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Spanning Tree "+device.getDeviceAddress(), "Bridge Priority range: 0 to 61440 in steps of 4096");
							return;
						}
					}catch(Exception ex){
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Spanning Tree "+device.getDeviceAddress(), "Bridge Priority range: 0 to 61440 in steps of 4096");
						return;
					}
					
					try{
						
						// The field holds whole seconds, so only 1 or 2 pass; it is multiplied by
						// 100 when sent. The check runs even when the field is disabled.
						int val = Integer.parseInt(snMspsMstCistBridgeHelloTimeTxt.getText());
						if(val != 1 && val != 2)
						{
							MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Spanning Tree "+device.getDeviceAddress(), "Bridge Hello Time must be 1 or 2 sec");
							return;
						}
					}catch(Exception ex){
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Spanning Tree "+device.getDeviceAddress(), "Bridge Hello Time must be 1 or 2 sec");
						return;
					}
	
					try{
	
						// Both values must parse; a failure in either lands in the shared catch
						// and shows both ranges.
						int val1 = Integer.parseInt(snMspsMstCistBridgeForwardDelayTxt.getText());
						int val2 = Integer.parseInt(snMspsMstCistBridgeMaxAgeTxt.getText());

						if(val1 < 4 || val1 > 30)
						{
							MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Spanning Tree "+device.getDeviceAddress(), "Bridge Forward Delay must be 4 to 30 sec");
							return;
						}

						if(val2 < 6 || val2 > 40)
						{
							MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Spanning Tree "+device.getDeviceAddress(), "Bridge Max Age must be 6 to 40 sec");
							return;
						}
						
						// Forward delay and max age must also satisfy 2 * (forward delay - 1) >=
						// max age. For example, 15 and 20 pass because 28 >= 20, but 4 and 8 fail
						// because 6 < 8.
						if(2*(val1-1) < val2)
						{
							MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Spanning Tree "+device.getDeviceAddress(), "2 * (Bridge Forward Delay - 1) >= Bridge Max Age");
							return;
						}
						
					}catch(Exception ex){
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Spanning Tree "+device.getDeviceAddress(), "Bridge Forward Delay must be 4 to 30 sec\nBridge Max Age must be 6 to 40 sec");
						return;
					}

					try{

						// Hop count is checked as 6 to 40 in the field's units and multiplied by
						// 100 when sent.
						int val = Integer.parseInt(snMspsMstMaxHopCountTxt.getText());
						if(val < 6 || val > 40)
						{
							MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Spanning Tree "+device.getDeviceAddress(), "Bridge Max Hop Count must be 6 to 40");
							return;
						}
					}catch(Exception ex){
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Spanning Tree "+device.getDeviceAddress(), "Bridge Max Hop Count must be 6 to 40");
						return;
					}
				
					try{

						int val = 0;
						// Each loop stops at the first bad field; an empty list passes without a
						// check. Any non-numeric field, such as a "-" left from a missing value,
						// fails the parse.
						for(Text snMspsMstCistPortPriorityTxt : snMspsMstCistPortPriorityTxtList)
						{	
							val = Integer.parseInt(snMspsMstCistPortPriorityTxt.getText());
							if(val < 0 || val > 240)
							{
								MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Spanning Tree "+device.getDeviceAddress(), "Port Priority must be 0 to 240");
								return;
							}
						}
					}catch(Exception ex){
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Spanning Tree "+device.getDeviceAddress(), "Port Priority must be 0 to 240");
						return;
					}
					
					try{

						int val = 0;
						for(Text snMspsMstCistPortAdminPathCostTxt : snMspsMstCistPortAdminPathCostTxtList)
						{
							val = Integer.parseInt(snMspsMstCistPortAdminPathCostTxt.getText());
							if(val < 0 || val > 200000000)
							{
								MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Spanning Tree "+device.getDeviceAddress(), "Port Cost Calc. must be 0 to 200000000");
								return;
							}
						}
					}catch(Exception ex){
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Spanning Tree "+device.getDeviceAddress(), "Port Cost Calc. must be 0 to 200000000");
						return;
					}

					try{

						int val = 0;
						for(Text snMspsMstMstiPortPriorityTxt : snMspsMstMstiPortPriorityTxtList)
						{
							val = Integer.parseInt(snMspsMstMstiPortPriorityTxt.getText());
							if(val < 0 || val > 240)
							{
								MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Spanning Tree "+device.getDeviceAddress(), "Port Priority must be 0 to 240");
								return;
							}
						}
					}catch(Exception ex){
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Spanning Tree "+device.getDeviceAddress(), "Port Priority must be 0 to 240");
						return;
					}
					
					try{

						int val = 0;
						for(Text snMspsMstMstiPortAdminPathCostTxt : snMspsMstMstiPortAdminPathCostTxtList)
						{
							val = Integer.parseInt(snMspsMstMstiPortAdminPathCostTxt.getText());
							if(val < 0 || val > 200000000)
							{
								MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Spanning Tree "+device.getDeviceAddress(), "Port Cost Calc. must be 0 to 200000000");
								return;
							}
						}
					}catch(Exception ex){
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Spanning Tree "+device.getDeviceAddress(), "Port Cost Calc. must be 0 to 200000000");
						return;
					}
					
					// Values are grouped into one map per section so that each group goes out in
					// its own set call, in the order the thread below fixes.
					HashMap<String, String> dataGeneral = new HashMap<String, String>();
					// Each value carries a one-letter type prefix, which the cache update later
					// strips with substring(1).
					dataGeneral.put(snMspsMstModuleStatusBt.getData("OID").toString(), "i"+(snMspsMstModuleStatusBt.getSelection() ? "1" : "2"));
					// Reverses the read mapping: index 0 sends 0, index 1 sends 2 and index 2
					// sends 3. With nothing selected, the index is -1 and the sum gives 0.
					dataGeneral.put(snMspsMstForceProtocolVersionCb.getData("OID").toString(), "i"+(snMspsMstForceProtocolVersionCb.getSelectionIndex() == 0 ? 0 : snMspsMstForceProtocolVersionCb.getSelectionIndex()+1));

					HashMap<String, String> dataCistGeneral = new HashMap<String, String>();
					dataCistGeneral.put(snMspsMstCistBridgePriorityTxt.getData("OID").toString(), "i"+snMspsMstCistBridgePriorityTxt.getText());

					// Only enabled fields are sent, so the protocol listener decides whether hello
					// time or the MSTP-only fields go out. Seconds are scaled back by 100, so a
					// hello time of 2 is sent as "i200".
					if(snMspsMstCistBridgeHelloTimeTxt.isEnabled())
						dataCistGeneral.put(snMspsMstCistBridgeHelloTimeTxt.getData("OID").toString(), "i"+Integer.parseInt(snMspsMstCistBridgeHelloTimeTxt.getText())*100);

					// The protocol listener never disables forward delay or max age, so both are
					// always part of this map.
					if(snMspsMstCistBridgeForwardDelayTxt.isEnabled())
						dataCistGeneral.put(snMspsMstCistBridgeForwardDelayTxt.getData("OID").toString(), "i"+Integer.parseInt(snMspsMstCistBridgeForwardDelayTxt.getText())*100);

					if(snMspsMstCistBridgeMaxAgeTxt.isEnabled())
						dataCistGeneral.put(snMspsMstCistBridgeMaxAgeTxt.getData("OID").toString(), "i"+Integer.parseInt(snMspsMstCistBridgeMaxAgeTxt.getText())*100);

					if(snMspsMstMaxHopCountTxt.isEnabled())
						dataCistGeneral.put(snMspsMstMaxHopCountTxt.getData("OID").toString(), "i"+Integer.parseInt(snMspsMstMaxHopCountTxt.getText())*100);

					if(snMspsMstMstiRegionVersionTxt.isEnabled())
						dataCistGeneral.put(snMspsMstMstiRegionVersionTxt.getData("OID").toString(), "i"+snMspsMstMstiRegionVersionTxt.getText());
					
					// "h" tags the hex form of the typed region name, which is converted with the
					// same ":" separator used when it was read.
					if(snMspsMstMstiRegionNameTxt.isEnabled())
						dataCistGeneral.put(snMspsMstMstiRegionNameTxt.getData("OID").toString(), "h"+ScalanceHelper.convertStringToHex(snMspsMstMstiRegionNameTxt.getText(), ":"));

					HashMap<String, String> dataCistPortState = new HashMap<String, String>();

					// A cleared check box writes 0 here, while the edge and listening check boxes
					// write 2.
					for(Button snMspsMstCistForcePortStateBt : snMspsMstCistForcePortStateBtList)
						dataCistPortState.put(snMspsMstCistForcePortStateBt.getData("OID").toString(), "i"+(snMspsMstCistForcePortStateBt.getSelection() ? "1" : "0"));

					HashMap<String, String> dataCistPortPriority = new HashMap<String, String>();

					for(Text snMspsMstCistPortPriorityTxt : snMspsMstCistPortPriorityTxtList)
						dataCistPortPriority.put(snMspsMstCistPortPriorityTxt.getData("OID").toString(), "i"+snMspsMstCistPortPriorityTxt.getText());

					HashMap<String, String> dataCistPortAdminPathCost = new HashMap<String, String>();

					for(Text snMspsMstCistPortAdminPathCostTxt : snMspsMstCistPortAdminPathCostTxtList)
						dataCistPortAdminPathCost.put(snMspsMstCistPortAdminPathCostTxt.getData("OID").toString(), "i"+snMspsMstCistPortAdminPathCostTxt.getText());

					HashMap<String, String> dataCistPortAdminEdgeStatus = new HashMap<String, String>();

					for(Button snMspsMstCistPortAdminEdgeStatusBt : snMspsMstCistPortAdminEdgeStatusBtList)
						dataCistPortAdminEdgeStatus.put(snMspsMstCistPortAdminEdgeStatusBt.getData("OID").toString(), "i"+(snMspsMstCistPortAdminEdgeStatusBt.getSelection() ? "1" : "2"));

					HashMap<String, String> dataCistPortAutoEdgeStatus = new HashMap<String, String>();

					for(Button snMspsMstCistPortAutoEdgeStatusBt : snMspsMstCistPortAutoEdgeStatusBtList)
						dataCistPortAutoEdgeStatus.put(snMspsMstCistPortAutoEdgeStatusBt.getData("OID").toString(), "i"+(snMspsMstCistPortAutoEdgeStatusBt.getSelection() ? "1" : "2"));

					HashMap<String, String> dataCistPortAdminP2P = new HashMap<String, String>();

					// The combo index is sent as the value; with no entry selected, -1 would be
					// sent.
					for(Combo snMspsMstCistPortAdminP2PCb : snMspsMstCistPortAdminP2PCbList)
						dataCistPortAdminP2P.put(snMspsMstCistPortAdminP2PCb.getData("OID").toString(), "i"+snMspsMstCistPortAdminP2PCb.getSelectionIndex());

					HashMap<String, String> dataCistPortHelloTime = new HashMap<String, String>();

					for(Text snMspsMstCistPortHelloTimeTxt : snMspsMstCistPortHelloTimeTxtList)
						dataCistPortHelloTime.put(snMspsMstCistPortHelloTimeTxt.getData("OID").toString(), "i"+snMspsMstCistPortHelloTimeTxt.getText());

					HashMap<String, String> dataMstPortState = new HashMap<String, String>();

					// MSTI port rows add their keys with the port and instance suffix, so each
					// row's values get distinct map entries.
					for(Button snMspsMstMstiForcePortStateBt : snMspsMstMstiForcePortStateBtList)
						dataMstPortState.put(snMspsMstMstiForcePortStateBt.getData("OID").toString(), "i"+(snMspsMstMstiForcePortStateBt.getSelection() ? "1" : "0"));

					HashMap<String, String> dataMstPortPriority = new HashMap<String, String>();

					for(Text snMspsMstMstiPortPriorityTxt : snMspsMstMstiPortPriorityTxtList)
						dataMstPortPriority.put(snMspsMstMstiPortPriorityTxt.getData("OID").toString(), "i"+snMspsMstMstiPortPriorityTxt.getText());

					HashMap<String, String> dataMstPortAdminPathCost = new HashMap<String, String>();

					for(Text snMspsMstMstiPortAdminPathCostTxt : snMspsMstMstiPortAdminPathCostTxtList)
						dataMstPortAdminPathCost.put(snMspsMstMstiPortAdminPathCostTxt.getData("OID").toString(), "i"+snMspsMstMstiPortAdminPathCostTxt.getText());

					HashMap<String, String> dataSnMspsPortEnhPassListComp = new HashMap<String, String>();

					for(Button snMspsPortEnhPassListCompBt : snMspsPortEnhPassListCompBtList)
						dataSnMspsPortEnhPassListComp.put(snMspsPortEnhPassListCompBt.getData("OID").toString(), "i"+(snMspsPortEnhPassListCompBt.getSelection() ? "1" : "2"));


					HashMap<String, String> dataSnMspsEnhancedPassiveListeningCompatibility = new HashMap<String, String>();

					// A single entry map for the global listening switch; it is sent last.
					dataSnMspsEnhancedPassiveListeningCompatibility.put(snMspsEnhancedPassiveListeningCompatibilityBt.getData("OID").toString(), "i"+(snMspsEnhancedPassiveListeningCompatibilityBt.getSelection() ? "1" : "2"));
					
					// The set calls run off the UI thread so the dialog can close without waiting
					// for the device. The thread uses only the maps built above and the device
					// object, so the widgets may already be disposed while it runs.
					new Thread(new Runnable(){

						@Override
						public void run() {

							// Events are raised via syncExec so they run on the UI thread; the
							// disposed check skips them once the display has been shut down.
							if(!GuiDisplay.getDisplayInstance().isDisposed())
							{
								GuiDisplay.getDisplayInstance().syncExec(new Runnable(){
									public void run() {
										EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, appLogic.bundle.getString("msg.txt26_1")+" [Spanning Tree]", false);
									}
								});
							}

							// Every group sent by this thread uses the same sender, with a timeout
							// of 60.
							DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
							sender.setTimeOut(60);
							// Starts true so the first group is sent; from then on it holds the
							// result of the latest set call.
							boolean test = true;

							int cnt = 0;

							// each group is only sent if all previous groups were applied
							if(test)
							{
								test = sender.setSELVEVIODeviceData(dataGeneral, device.getSnmpVersionNo());
								// The counter numbers each group in send order next to its result.
								System.out.println(cnt++ + " " + test);
								if(test)
								{
									for(Iterator<String> oids = dataGeneral.keySet().iterator(); oids.hasNext();)
									{
										String oid = oids.next();
										// Only keys already present in the cache are updated, so
										// an OID that was never read stays absent. The stored
										// value drops the one-letter type prefix, so "i200" is
										// cached as "200".
										if(device.getDeviceHashMapDataSNMP().containsKey(oid))
											device.getDeviceHashMapDataSNMP().put(oid, dataGeneral.get(oid).substring(1));
									}
								}
							}

							if(test)
							{
								test = sender.setSELVEVIODeviceData(dataCistGeneral, device.getSnmpVersionNo());
								System.out.println(cnt++ + " " + test);
								if(test)
								{
									for(Iterator<String> oids = dataCistGeneral.keySet().iterator(); oids.hasNext();)
									{
										String oid = oids.next();
										if(device.getDeviceHashMapDataSNMP().containsKey(oid))
											device.getDeviceHashMapDataSNMP().put(oid, dataCistGeneral.get(oid).substring(1));
									}
								}
							}

							// The CIST port groups follow the general groups in this order: admin
							// edge, P2P, admin path cost, auto edge, hello time, priority, and
							// force port state.
							if(test)
							{            
								test = sender.setSELVEVIODeviceData(dataCistPortAdminEdgeStatus, device.getSnmpVersionNo());
								System.out.println(cnt++ + " " + test);
								if(test)
								{
									for(Iterator<String> oids = dataCistPortAdminEdgeStatus.keySet().iterator(); oids.hasNext();)
									{
										String oid = oids.next();
										if(device.getDeviceHashMapDataSNMP().containsKey(oid))
											device.getDeviceHashMapDataSNMP().put(oid, dataCistPortAdminEdgeStatus.get(oid).substring(1));
									}
								}
							}

							if(test)
							{           
								test = sender.setSELVEVIODeviceData(dataCistPortAdminP2P, device.getSnmpVersionNo());
								System.out.println(cnt++ + " " + test);
								if(test)
								{
									for(Iterator<String> oids = dataCistPortAdminP2P.keySet().iterator(); oids.hasNext();)
									{
										String oid = oids.next();
										if(device.getDeviceHashMapDataSNMP().containsKey(oid))
											device.getDeviceHashMapDataSNMP().put(oid, dataCistPortAdminP2P.get(oid).substring(1));
									}
								}
							}

							if(test)
							{          
								test = sender.setSELVEVIODeviceData(dataCistPortAdminPathCost, device.getSnmpVersionNo());
								System.out.println(cnt++ + " " + test);
								if(test)
								{
									for(Iterator<String> oids = dataCistPortAdminPathCost.keySet().iterator(); oids.hasNext();)
									{
										String oid = oids.next();
										if(device.getDeviceHashMapDataSNMP().containsKey(oid))
											device.getDeviceHashMapDataSNMP().put(oid, dataCistPortAdminPathCost.get(oid).substring(1));
									}
								}
							}

							if(test)
							{         
								test = sender.setSELVEVIODeviceData(dataCistPortAutoEdgeStatus, device.getSnmpVersionNo());
								System.out.println(cnt++ + " " + test);
								if(test)
								{
									for(Iterator<String> oids = dataCistPortAutoEdgeStatus.keySet().iterator(); oids.hasNext();)
									{
										String oid = oids.next();
										if(device.getDeviceHashMapDataSNMP().containsKey(oid))
											device.getDeviceHashMapDataSNMP().put(oid, dataCistPortAutoEdgeStatus.get(oid).substring(1));
									}
								}
							}

							if(test)
							{         
								test = sender.setSELVEVIODeviceData(dataCistPortHelloTime, device.getSnmpVersionNo());
								System.out.println(cnt++ + " " + test);
								if(test)
								{
									for(Iterator<String> oids = dataCistPortHelloTime.keySet().iterator(); oids.hasNext();)
									{
										String oid = oids.next();
										if(device.getDeviceHashMapDataSNMP().containsKey(oid))
											device.getDeviceHashMapDataSNMP().put(oid, dataCistPortHelloTime.get(oid).substring(1));
									}
								}
								
							}

							if(test)
							{
								test = sender.setSELVEVIODeviceData(dataCistPortPriority, device.getSnmpVersionNo());
								System.out.println(cnt++ + " " + test);
								if(test)
								{
									for(Iterator<String> oids = dataCistPortPriority.keySet().iterator(); oids.hasNext();)
									{
										String oid = oids.next();
										if(device.getDeviceHashMapDataSNMP().containsKey(oid))
											device.getDeviceHashMapDataSNMP().put(oid, dataCistPortPriority.get(oid).substring(1));
									}
								}
							}

							if(test)
							{
								test = sender.setSELVEVIODeviceData(dataCistPortState, device.getSnmpVersionNo());
								System.out.println(cnt++ + " " + test);
								if(test)
								{
									for(Iterator<String> oids = dataCistPortState.keySet().iterator(); oids.hasNext();)
									{
										String oid = oids.next();
										if(device.getDeviceHashMapDataSNMP().containsKey(oid))
											device.getDeviceHashMapDataSNMP().put(oid, dataCistPortState.get(oid).substring(1));
									}
								}
							}

							// The MST port groups come next: admin path cost, priority, and force
							// port state, followed by the per-port and global listening settings.
							if(test)
							{
								test = sender.setSELVEVIODeviceData(dataMstPortAdminPathCost, device.getSnmpVersionNo());
								System.out.println(cnt++ + " " + test);
								if(test)
								{
									for(Iterator<String> oids = dataMstPortAdminPathCost.keySet().iterator(); oids.hasNext();)
									{
										String oid = oids.next();
										if(device.getDeviceHashMapDataSNMP().containsKey(oid))
											device.getDeviceHashMapDataSNMP().put(oid, dataMstPortAdminPathCost.get(oid).substring(1));
									}
								}
							}

							if(test)
							{   
								test = sender.setSELVEVIODeviceData(dataMstPortPriority, device.getSnmpVersionNo());
								System.out.println(cnt++ + " " + test);
								if(test)
								{
									for(Iterator<String> oids = dataMstPortPriority.keySet().iterator(); oids.hasNext();)
									{
										String oid = oids.next();
										if(device.getDeviceHashMapDataSNMP().containsKey(oid))
											device.getDeviceHashMapDataSNMP().put(oid, dataMstPortPriority.get(oid).substring(1));
									}
								}
							}

							if(test)
							{          
								test = sender.setSELVEVIODeviceData(dataMstPortState, device.getSnmpVersionNo());
								System.out.println(cnt++ + " " + test);
								if(test)
								{
									for(Iterator<String> oids = dataMstPortState.keySet().iterator(); oids.hasNext();)
									{
										String oid = oids.next();
										if(device.getDeviceHashMapDataSNMP().containsKey(oid))
											device.getDeviceHashMapDataSNMP().put(oid, dataMstPortState.get(oid).substring(1));
									}
								}
							}

							if(test)
							{        
								test = sender.setSELVEVIODeviceData(dataSnMspsPortEnhPassListComp, device.getSnmpVersionNo());
								System.out.println(cnt++ + " " + test);
								if(test)
								{
									for(Iterator<String> oids = dataSnMspsPortEnhPassListComp.keySet().iterator(); oids.hasNext();)
									{
										String oid = oids.next();
										if(device.getDeviceHashMapDataSNMP().containsKey(oid))
											device.getDeviceHashMapDataSNMP().put(oid, dataSnMspsPortEnhPassListComp.get(oid).substring(1));
									}
								}
							}

							if(test)
							{     
								test = sender.setSELVEVIODeviceData(dataSnMspsEnhancedPassiveListeningCompatibility, device.getSnmpVersionNo());
								System.out.println(cnt++ + " " + test + " : " + dataSnMspsEnhancedPassiveListeningCompatibility);
								if(test)
								{
									for(Iterator<String> oids = dataSnMspsEnhancedPassiveListeningCompatibility.keySet().iterator(); oids.hasNext();)
									{
										String oid = oids.next();
										if(device.getDeviceHashMapDataSNMP().containsKey(oid))
											device.getDeviceHashMapDataSNMP().put(oid, dataSnMspsEnhancedPassiveListeningCompatibility.get(oid).substring(1));
									}
								}
							}

							// Copied into a final local so the UI runnable below can capture the
							// final outcome.
							final boolean testFin = test;

							if(!GuiDisplay.getDisplayInstance().isDisposed())
							{
								GuiDisplay.getDisplayInstance().syncExec(new Runnable(){
									public void run() {
										// A success event is logged if every group was sent;
										// otherwise a failure event is logged and an error box is
										// shown over whichever shell is active, since this dialog
										// has already closed.
										if(testFin)
											EventManager.getEventManager().deviceEvent(device, 8, appLogic.bundle.getString("msg.txt37")+" "+appLogic.bundle.getString("msg.txt40")+" [Spanning Tree]", false);
										else{
											EventManager.getEventManager().deviceEvent(device, 9, appLogic.bundle.getString("msg.txt37")+" "+appLogic.bundle.getString("msg.txt41")+" [Spanning Tree]", false);
											MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Spanning Tree "+device.getDeviceAddress(), "Changes not applied");
										}
									}
								});
							}



						}}).start();
					
					// Closes right after starting the thread, so the sending and its result happen
					// after the dialog is gone and the caller has returned.
					shell.close();
				}

		
			});
			
			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL;
			
			Button btClose = new Button(cmp, SWT.PUSH);
			btClose.setText(appLogic.bundle.getString("global.buttonClose"));
			btClose.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
			// Closes without sending anything; edits stay only in the disposed widgets, and the
			// cache is unchanged.
			btClose.addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(SelectionEvent e) {
					shell.close();
				}
			});
		
		// The shell's layout is set only after all children exist; pack then sizes the dialog to
		// the preferred size of its groups.
		shell.setLayout(shellLayout);
		shell.pack();
		shell.open();
		
		// A local event loop keeps displayConfigWindow from returning until the dialog is
		// disposed, whether by Apply, Close or the window frame.
		while (!shell.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch())
				GuiDisplay.getDisplayInstance().sleep();
		}
	}
}
