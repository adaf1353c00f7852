/*
 * Builds and runs a modal SWT dialog that shows and edits a device's route-map rows over SNMP, in
 * five groups: General entries, destination matches, next-hop matches, set actions, and
 * interface/value matches. Each group fills a table from the device's cached SNMP map, whose keys
 * are a column OID prefix followed by a row index. Its buttons write RowStatus and column values
 * through DeviceGetSetDataSNMP, and only after a write succeeds is the change copied into that
 * same cache and into the table. Every row index starts with the route-map name, encoded as its
 * length and then one number per character, followed by the sequence number; the match groups
 * append their own suffixes after that. The match and set groups choose a route map from combos
 * built from the General group's indexes. The method returns only after the dialog is closed,
 * because it runs its own event loop.
 */
package com.selvevio.device.scalance.config;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.scalance.ScalanceHelper;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.gui.MsgBox;
import com.selvevio.log.NmpLogManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.net.util.SubnetUtils;
import org.eclipse.swt.SWT;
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
 * Has no fields: every widget, OID prefix and index list is local to displayConfigWindow and
 * captured by the anonymous listeners, so each call builds a separate dialog with its own state.
 */
public class ScalanceRouteMaps {

	/**
	 * Builds all five groups from the data already cached in device, wires the button handlers,
	 * then blocks in a dispatch loop until the shell is disposed. Handlers that succeed change
	 * both the device and device.getDeviceHashMapDataSNMP(), so the caller sees the updated cache
	 * after this returns.
	 */
	public void displayConfigWindow(Shell parentShell, DeviceObject device) {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

		// APPLICATION_MODAL blocks input to the rest of the application while this dialog is open.
		// The loop at the end of the method keeps it open.
		final Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		sh.setText("Route Maps - " + device.getDeviceAddress());
		sh.setImage(parentShell.getImage());

		// shGl gives the shell two columns, so the groups sit two per row. It is applied to the
		// shell only just before pack(), once every child exists.
		GridLayout shGl = new GridLayout(2, false);
		GridLayout grpGl = new GridLayout(3, false);			
		grpGl.horizontalSpacing = 10;		
		Group grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));		
		grp.setLayout(grpGl);
		grp.setText("General");
		// The table spans all three group columns; the labels, inputs and actions row below use
		// those same three columns. heightHint fixes the visible height at 150 pixels however many
		// rows there are.
		GridData gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false, 3, 1);
		gd.heightHint = 150;
		final Table tableGeneral = new Table(grp, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		tableGeneral.setHeaderVisible(true);
		tableGeneral.setLinesVisible(true);
		tableGeneral.setLayoutData(gd);

		for(String column:new String[] {"Name","Sequence Number","Action"}) {
			TableColumn tc = new TableColumn(tableGeneral, SWT.NONE);
			tc.setText(column);
		}		

		// Both prefixes end with a dot, so a full cache or SNMP key is the prefix followed
		// directly by a row index string.
		String snMspsRMapAccessOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.53.1.1.1.3.";					
		String snMspsRMapRowStatusOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.53.1.1.1.4.";
		// The returned strings are used as row index suffixes. The Destination, Next Hop, Set and
		// Interface/Value route-map combos are all built from this one list, read once when the
		// window opens.
		ArrayList<String> oidRMapAccessIdxs = ScalanceHelper.findTableOidIndexes(device, snMspsRMapAccessOid);

		for(String idx:oidRMapAccessIdxs) {
			String[] idxsplit = idx.split("\\.");
			String snMspsRMapName = null;
			try {
				if(idxsplit != null && idxsplit.length >= 3) {
					snMspsRMapName = "";
					// The loop skips element 0 (the length) and the last element (the sequence
					// number), so the name comes only from the parts in between; the length value
					// itself is never checked.
					for(int nameCharIdx=1; nameCharIdx<idxsplit.length-1; nameCharIdx++)
						snMspsRMapName = snMspsRMapName + ((char)Integer.parseInt(idxsplit[nameCharIdx]));
				}
			}catch(Exception e) {
				// A non-numeric part makes parseInt throw; the row is then logged and skipped,
				// because a null name fails the check below.
				NmpLogManager.getLogManager().debugLog(e);
				snMspsRMapName = null;
			}
			String snMspsRMapSeqNum = (idxsplit != null && idxsplit.length >= 3) ? idxsplit[idxsplit.length-1] : null;
			if(snMspsRMapName != null && snMspsRMapSeqNum != null) {
				// A missing access value shows as "-". Only "1" and "2" are turned into words; any
				// other value is shown as it is.
				String snMspsRMapAccessVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsRMapAccessOid + idx, "-");
				switch(snMspsRMapAccessVal) {
				case "1":
					snMspsRMapAccessVal = "permit";
					break;
				case "2":
					snMspsRMapAccessVal = "deny";
					break;
				}
				TableItem ti = new TableItem(tableGeneral, SWT.NONE);
				ti.setText(0, snMspsRMapName);
				ti.setText(1, snMspsRMapSeqNum);
				ti.setText(2, snMspsRMapAccessVal);
				// The raw index is kept on the item so that the Create, Set and Delete handlers
				// can match and address the row without encoding the name again.
				ti.setData("IDX", idx);
			}
		}

		// Columns are packed after the rows are added, so each width fits the longest text loaded.
		for(TableColumn tc:tableGeneral.getColumns())
			tc.pack();

		// These labels fill the three grid columns above the matching input widgets created next.
		new Label(grp, SWT.NONE).setText("Name");
		new Label(grp, SWT.NONE).setText("Sequence Number");
		new Label(grp, SWT.NONE).setText("Action");

		gd = new GridData();
		gd.widthHint = 100;
		final Text snMspsRMapNameTxt = new Text(grp, SWT.BORDER);			
		snMspsRMapNameTxt.setLayoutData(gd);
		// At most 20 characters can be typed; each one becomes one more part of the row index.
		snMspsRMapNameTxt.setTextLimit(20);

		// Sequence numbers 1 to 10 are offered. Handlers use the selection position plus 1 as the
		// sequence number, so the item order must stay ascending with no gaps.
		final Combo snMspsRMapSeqNumCb = new Combo(grp, SWT.READ_ONLY);			
		snMspsRMapSeqNumCb.add("1");
		snMspsRMapSeqNumCb.add("2");
		snMspsRMapSeqNumCb.add("3");
		snMspsRMapSeqNumCb.add("4");
		snMspsRMapSeqNumCb.add("5");
		snMspsRMapSeqNumCb.add("6");
		snMspsRMapSeqNumCb.add("7");
		snMspsRMapSeqNumCb.add("8");
		snMspsRMapSeqNumCb.add("9");
		snMspsRMapSeqNumCb.add("10");
		snMspsRMapSeqNumCb.select(0);

		// The position plus 1 is written as the access value (permit 1, deny 2), which matches how
		// values are translated when the table is filled.
		final Combo snMspsRMapAccessCb = new Combo(grp, SWT.READ_ONLY);			
		snMspsRMapAccessCb.add("permit");
		snMspsRMapAccessCb.add("deny");
		snMspsRMapAccessCb.select(0);

		// The composite spans all three group columns and is right-aligned, so the three buttons
		// sit together under the inputs.
		Composite actionsCmp = new Composite(grp, SWT.NONE);
		GridLayout glActionsCmp = new GridLayout(3, false);
		glActionsCmp.marginWidth = 0;
		glActionsCmp.marginTop = 0;
		glActionsCmp.marginRight = 0;
		glActionsCmp.marginLeft = 0;
		glActionsCmp.marginHeight = 0;
		glActionsCmp.marginBottom = 0;
		actionsCmp.setLayout(glActionsCmp);
		actionsCmp.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false, 3, 1));

		final Button createGeneralBt = new Button(actionsCmp, SWT.PUSH);
		createGeneralBt.setText("Create");			
		createGeneralBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false));

		final Button setGeneralBt = new Button(actionsCmp, SWT.PUSH);
		setGeneralBt.setText("Set");			
		setGeneralBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));

		final Button deleteGeneralBt = new Button(actionsCmp, SWT.PUSH);
		deleteGeneralBt.setText("Delete");			
		deleteGeneralBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));			

		// Copies the selected row into the form. ArrayUtils.indexOf returns -1 for text not found
		// among the combo items, such as a sequence number above 10 read from the device; SWT
		// ignores out-of-range indices in select, so that combo keeps its earlier choice.
		tableGeneral.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				TableItem ti = (tableGeneral.getSelectionIndex() != -1) ? tableGeneral.getItem(tableGeneral.getSelectionIndex()) : null;
				if(ti != null) {
					snMspsRMapNameTxt.setText(ti.getText(0));
					snMspsRMapSeqNumCb.select(ArrayUtils.indexOf(snMspsRMapSeqNumCb.getItems(), ti.getText(1)));
					snMspsRMapAccessCb.select(ArrayUtils.indexOf(snMspsRMapAccessCb.getItems(), ti.getText(2)));
				}
				// Set and Delete start enabled; they are only switched by selection changes here,
				// and are enabled when exactly one row is selected.
				setGeneralBt.setEnabled(tableGeneral.getSelectionCount() == 1);
				deleteGeneralBt.setEnabled(tableGeneral.getSelectionCount() == 1);
			}});			

		// Creates a new route-map entry from the form fields in three SNMP steps. The device cache
		// and the table change only if every step succeeds.
		createGeneralBt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				// Only space characters are removed before the emptiness test, so a name made only
				// of spaces is rejected, but any other character, tabs included, passes.
				if(snMspsRMapNameTxt.getText().replace(" ", "").equals("")) {
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), 
							SWT.ICON_ERROR | SWT.OK, sh.getText(), "Name cannot be empty!");
					return;
				}

				String snMspsRMapNameOid = "";
				for(int charIdx=0; charIdx<snMspsRMapNameTxt.getText().length(); charIdx++)
					snMspsRMapNameOid += Integer.toString(snMspsRMapNameTxt.getText().charAt(charIdx)) + ".";
				String requestedIdx = snMspsRMapNameTxt.getText().length() + "." + 
						snMspsRMapNameOid + 
						(snMspsRMapSeqNumCb.getSelectionIndex()+1);

				// Duplicates are found only among the rows shown in this table, not by reading the
				// device again.
				for (TableItem ti:tableGeneral.getItems()) {
					String existingIfIdx = (String)ti.getData("IDX");
					if(requestedIdx.equals(existingIfIdx)) {
						MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Route Map already exists.");
						return;
					}				
				}

				// The writes follow the SNMP RowStatus order: createAndWait (5), then the access
				// column, then active (1). Each step runs only if the one before it succeeded.
				DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
				HashMap<String, String> data = new HashMap<>();
				data.put(snMspsRMapRowStatusOid + requestedIdx, "i5");
				boolean status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				// created records whether the row now exists on the device, so that the failure
				// branch knows whether a destroy is needed.
				boolean created = status;
				if(status) {
					data.clear();
					// The value string is the type letter "i" followed by the access number, 1 or
					// 2.
					data.put(snMspsRMapAccessOid + requestedIdx, "i" + (snMspsRMapAccessCb.getSelectionIndex()+1));						
					status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				}
				if(status) {
					data.clear();
					data.put(snMspsRMapRowStatusOid + requestedIdx, "i1");
					status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());					
				}
				// The cache stores plain numbers without the type letter, which is the form the
				// table-fill switch compares against if the window is opened again.
				if(status) {
					device.getDeviceHashMapDataSNMP().put(snMspsRMapAccessOid + requestedIdx,"" + (snMspsRMapAccessCb.getSelectionIndex()+1));
					device.getDeviceHashMapDataSNMP().put(snMspsRMapRowStatusOid + requestedIdx, "1");
					// The new row takes its texts from the form, and its IDX is the index that was
					// just written, so Set and Delete can find it.
					TableItem ti = new TableItem(tableGeneral, SWT.NONE);
					ti.setText(new String [] {							
							snMspsRMapNameTxt.getText(),
							snMspsRMapSeqNumCb.getText(),
							snMspsRMapAccessCb.getText()
					});
					ti.setData("IDX", requestedIdx);								
				}else {
					// When a step after the create fails, the row is destroyed with RowStatus 6 so
					// no half-built inactive row stays on the device. Its result is ignored.
					if(created) {
						data.clear();
						data.put(snMspsRMapRowStatusOid + requestedIdx, "i6");
						setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());					
					}
					MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Changes not applied. Check if provided values are correct.");
				}
			}});

		// Updates the access of an existing entry. The row is found from the name and sequence in
		// the form, not from the table selection, so editing those fields points the update at a
		// different entry.
		setGeneralBt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				if(snMspsRMapNameTxt.getText().replace(" ", "").equals("")) {
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), 
							SWT.ICON_ERROR | SWT.OK, sh.getText(), "Name cannot be empty!");
					return;
				}

				String snMspsRMapNameOid = "";
				for(int charIdx=0; charIdx<snMspsRMapNameTxt.getText().length(); charIdx++)
					snMspsRMapNameOid += Integer.toString(snMspsRMapNameTxt.getText().charAt(charIdx)) + ".";

				TableItem selectedTableItem = null;
				boolean existing = false;
				String requestedIdx = snMspsRMapNameTxt.getText().length() + "." + 
						snMspsRMapNameOid + 
						(snMspsRMapSeqNumCb.getSelectionIndex()+1);
				System.out.println(requestedIdx);
				for (TableItem ti:tableGeneral.getItems()) {
					String existingIfIdx = (String)ti.getData("IDX");
					if(requestedIdx.equals(existingIfIdx)) {
						selectedTableItem = ti;
						existing = true;
						break;
					}				
				}

				// An index that is not in the table is refused here; new entries must go through
				// Create.
				if(!existing) {
					MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Use 'Create' to add new entry.");
					return;
				}

				DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
				HashMap<String, String> data = new HashMap<>();
				// The row is first set to notInService (2) so that its access column can be
				// changed, then set back to active (1) after the write.
				data.put(snMspsRMapRowStatusOid + requestedIdx, "i2");
				boolean status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				if(status) {
					data.clear();
					data.put(snMspsRMapAccessOid + requestedIdx, "i" + (snMspsRMapAccessCb.getSelectionIndex()+1));						
					status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				}
				if(status) {
					data.clear();
					data.put(snMspsRMapRowStatusOid + requestedIdx, "i1");
					status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());					
				}
				if(status) {
					device.getDeviceHashMapDataSNMP().put(snMspsRMapAccessOid + requestedIdx,"" + (snMspsRMapAccessCb.getSelectionIndex()+1));
					device.getDeviceHashMapDataSNMP().put(snMspsRMapRowStatusOid + requestedIdx, "1");
					// Only the Action column changes, because the name and sequence number are the
					// index itself.
					selectedTableItem.setText(2, snMspsRMapAccessCb.getText());
					selectedTableItem.setData("IDX", requestedIdx);
				}else {
					// Whichever step failed, active (1) is written once more so that the entry
					// does not stay out of service. Its result is ignored.
					data.clear();
					data.put(snMspsRMapRowStatusOid + requestedIdx, "i1");
					setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());					
					MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Changes not applied. Check if provided values are correct.");
				}
			}});

		// Deletes the selected route-map entry by writing destroy (6) to its row status, using the
		// index stored on the item.
		deleteGeneralBt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				int selectedIdx = tableGeneral.getSelectionIndex();
				if(selectedIdx != -1) {
					TableItem ti = tableGeneral.getItem(selectedIdx);
					if(ti != null) {
						String idx = (String)ti.getData("IDX");
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						HashMap<String, String> data = new HashMap<>();
						data.put(snMspsRMapRowStatusOid + idx, "i6");
						boolean status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						if(status) {
							// Both cached columns of the row are removed, so that reopening the
							// dialog from the cache does not list it again.
							device.getDeviceHashMapDataSNMP().remove(snMspsRMapAccessOid + idx);
							device.getDeviceHashMapDataSNMP().remove(snMspsRMapRowStatusOid + idx);
							// The table allows only a single selection, so the stored position is
							// still the row that was deleted.
							tableGeneral.remove(selectedIdx);
						}else {
							MsgBox.displayBox(tableGeneral.getShell(), SWT.ICON_ERROR | SWT.OK, device.getDeviceAddress(), "Error. Changes not applied");
						}
					}
				}
			}			
		});

		// Destination match

		grpGl = new GridLayout(3, false);			
		// The Destination Match group uses the same three-column layout: table, labels, inputs,
		// then actions.
		grpGl.horizontalSpacing = 10;		
		grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));		
		grp.setLayout(grpGl);
		grp.setText("Destination Match");
		gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false, 3, 1);
		gd.heightHint = 150;
		final Table tableDestinationMatch = new Table(grp, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		tableDestinationMatch.setHeaderVisible(true);
		tableDestinationMatch.setLinesVisible(true);
		tableDestinationMatch.setLayoutData(gd);

		for(String column:new String[] {"Route Map (Name/Seq.No.)","IP Address","Subnet Mask"}) {
			TableColumn tc = new TableColumn(tableDestinationMatch, SWT.NONE);
			tc.setText(column);
		}		

		// Only the row-status column is read; each destination match row is known from its index
		// alone.
		String snMspsRMapMatchDestRowStatusOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.53.1.2.1.4.";		
		ArrayList<String> oidRMapMatchDestIdxs = ScalanceHelper.findTableOidIndexes(device, snMspsRMapMatchDestRowStatusOid);

		for(String idx:oidRMapMatchDestIdxs) {
			// Index layout: name length n, n char codes, sequence number, the fixed pair 1 and 4,
			// four address octets in reverse, and a prefix length. For example
			// "2.114.109.3.1.4.d.c.b.a.24" gives rm/3, address a.b.c.d and prefix 24.
			String[] idxsplit = idx.split("\\.");
			String snMspsRMapName = null;
			String snMspsRMapSeqNum = null;
			String ipAddress = null;
			String subnetMask = null;			
			try {
				// idxsplit[0] is parsed before any check. A non-numeric or missing first part
				// throws, and the row is skipped.
				int nameLength = Integer.parseInt(idxsplit[0]);
				if(idxsplit != null && idxsplit.length >= nameLength + 2) {
					snMspsRMapName = "";
					for(int nameCharIdx=1; nameCharIdx<=nameLength; nameCharIdx++)
						snMspsRMapName = snMspsRMapName + ((char)Integer.parseInt(idxsplit[nameCharIdx]));
					snMspsRMapSeqNum = idxsplit[nameLength+1];
				}
				// The address is read only when at least n+9 parts exist, so index n+8 is present,
				// and only when the fixed pair is exactly "1" then "4". Any other layout leaves
				// ipAddress null, and the row is not shown.
				if(idxsplit != null && idxsplit.length >= nameLength + 2 + 7 && idxsplit[nameLength+2].equals("1") && idxsplit[nameLength+3].equals("4")) {
					ipAddress = idxsplit[nameLength + 7] + "." + idxsplit[nameLength + 6] + "." + idxsplit[nameLength + 5] + "." + idxsplit[nameLength + 4];
					subnetMask = idxsplit[nameLength + 8];
				}
			}catch(Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
				snMspsRMapName = null;
				snMspsRMapSeqNum = null;
			}
			// Rows are shown only when the name, sequence, address and prefix were all decoded and
			// the rebuilt address passes the IPv4 check.
			if(snMspsRMapName != null && snMspsRMapSeqNum != null && ipAddress != null && 
					ApplicationLogic.getApplicationLogicInstance().isValidIPv4(ipAddress) && subnetMask != null) {
				// SubnetUtils turns the prefix length into a dotted mask; for example, prefix 24
				// is shown as 255.255.255.0.
				SubnetUtils utils = new SubnetUtils(ipAddress + "/" + subnetMask);
				TableItem ti = new TableItem(tableDestinationMatch, SWT.NONE);
				ti.setText(0, snMspsRMapName + "/" + snMspsRMapSeqNum);
				ti.setText(1, ipAddress);
				ti.setText(2, utils.getInfo().getNetmask());
				ti.setData("IDX", idx);
			}
		}

		for(TableColumn tc:tableDestinationMatch.getColumns())
			tc.pack();

		new Label(grp, SWT.NONE).setText("Route Map (Name/Seq.No.)");
		new Label(grp, SWT.NONE).setText("IP Address");			
		new Label(grp, SWT.NONE).setText("Subnet Mask");

		// This list runs parallel to the combo: item i of the combo belongs to index i of the
		// list, so both are always added together.
		ArrayList<String> snMspsRMapMatchDestNameSeqNumIdx = new ArrayList<>();
		final Combo snMspsRMapMatchDestNameSeqNumCb = new Combo(grp, SWT.READ_ONLY);			
		// Uses the same name and sequence decoding as the General table, so the combo text reads
		// "name/seq".
		for(String idx:oidRMapAccessIdxs) {
			String[] idxsplit = idx.split("\\.");
			String snMspsRMapName = null;
			try {
				if(idxsplit != null && idxsplit.length >= 3) {
					snMspsRMapName = "";
					for(int nameCharIdx=1; nameCharIdx<idxsplit.length-1; nameCharIdx++)
						snMspsRMapName = snMspsRMapName + ((char)Integer.parseInt(idxsplit[nameCharIdx]));
				}
			}catch(Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
				snMspsRMapName = null;
			}
			String snMspsRMapSeqNum = (idxsplit != null && idxsplit.length >= 3) ? idxsplit[idxsplit.length-1] : null;
			if(snMspsRMapName != null && snMspsRMapSeqNum != null) {
				snMspsRMapMatchDestNameSeqNumCb.add(snMspsRMapName + "/" + snMspsRMapSeqNum);
				snMspsRMapMatchDestNameSeqNumIdx.add(idx);
			}
		}
		// On an empty combo, select(0) is ignored and the selection index stays -1, which the
		// Create handler reports as "No route map available."
		snMspsRMapMatchDestNameSeqNumCb.select(0);

		gd = new GridData();
		gd.widthHint = 100;
		final Text snMspsRMapMatchDestIpAddressTxt = new Text(grp, SWT.BORDER);			
		snMspsRMapMatchDestIpAddressTxt.setLayoutData(gd);

		gd = new GridData();
		gd.widthHint = 100;
		final Text snMspsRMapMatchDestSunetMAskAddressTxt = new Text(grp, SWT.BORDER);			
		snMspsRMapMatchDestSunetMAskAddressTxt.setLayoutData(gd);			

		actionsCmp = new Composite(grp, SWT.NONE);
		// This actions composite has two columns, for its Create and Delete buttons.
		glActionsCmp = new GridLayout(2, false);
		glActionsCmp.marginWidth = 0;
		glActionsCmp.marginTop = 0;
		glActionsCmp.marginRight = 0;
		glActionsCmp.marginLeft = 0;
		glActionsCmp.marginHeight = 0;
		glActionsCmp.marginBottom = 0;
		actionsCmp.setLayout(glActionsCmp);
		actionsCmp.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false, 3, 1));

		final Button createDestMatchBt = new Button(actionsCmp, SWT.PUSH);
		createDestMatchBt.setText("Create");			
		createDestMatchBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false));

		final Button deleteDestMatchBt = new Button(actionsCmp, SWT.PUSH);
		deleteDestMatchBt.setText("Delete");			
		deleteDestMatchBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));

		// Delete is enabled only when exactly one row is selected. It starts enabled until the
		// first selection event.
		tableDestinationMatch.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				deleteDestMatchBt.setEnabled(tableDestinationMatch.getSelectionCount() == 1);
			}});			

		// Creates a destination match in one SNMP step. It first checks the two text fields, then
		// builds the row index from the chosen route map, the address and the prefix length.
		createDestMatchBt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				// Both the address and the mask must pass the IPv4 format check before SubnetUtils
				// is asked to parse them.
				if(!ApplicationLogic.getApplicationLogicInstance().isValidIPv4(snMspsRMapMatchDestIpAddressTxt.getText()) ||
						!ApplicationLogic.getApplicationLogicInstance().isValidIPv4(snMspsRMapMatchDestSunetMAskAddressTxt.getText())) {
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, sh.getText(), "Wrong IPv4 address format!");
					return;
				}

				SubnetUtils utils;
				try {
					utils = new SubnetUtils(snMspsRMapMatchDestIpAddressTxt.getText(), snMspsRMapMatchDestSunetMAskAddressTxt.getText());
				} catch (IllegalArgumentException ex) {
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, sh.getText(), "Wrong subnet mask!");
					return;
				}
				String cidr = utils.getInfo().getCidrSignature();		

				if(snMspsRMapMatchDestNameSeqNumCb.getSelectionIndex() == -1) {
					MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "No route map available.");
					return;
				}
				// The combo position picks the matching route-map index from the parallel list
				// built above.
				String requestedIdx = snMspsRMapMatchDestNameSeqNumIdx.get(snMspsRMapMatchDestNameSeqNumCb.getSelectionIndex());
				requestedIdx = requestedIdx + ".1.4";
				String cidrSplit[] = cidr.split("/");
				String networkAddress = cidrSplit[0];
				String[] networkAddressSplit = networkAddress.split("\\.");
				// The octets are appended in reverse order, d.c.b.a for address a.b.c.d, which is
				// the order the table-fill code reads back from positions n+7 down to n+4.
				requestedIdx = requestedIdx + "." + networkAddressSplit[3] + "." + networkAddressSplit[2] + "." + networkAddressSplit[1] + "." + networkAddressSplit[0]; 
				requestedIdx = requestedIdx + "." + cidrSplit[1];

				// Two entries conflict when the route map, the address part and the prefix are all
				// equal.
				for (TableItem ti:tableDestinationMatch.getItems()) {
					String existingIfIdx = (String)ti.getData("IDX");
					if(requestedIdx.equals(existingIfIdx)) {
						MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Route Map match already exists.");
						return;
					}				
				}

				DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
				HashMap<String, String> data = new HashMap<>();
				// createAndGo (4) creates the row and makes it active in a single request, so
				// there is nothing to roll back.
				data.put(snMspsRMapMatchDestRowStatusOid + requestedIdx, "i4");
				boolean status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				if(status) {
					// Only a row status is cached for these rows, so the stored value "1" is
					// enough for the row to be found again from the cache.
					device.getDeviceHashMapDataSNMP().put(snMspsRMapMatchDestRowStatusOid + requestedIdx, "1");
					TableItem ti = new TableItem(tableDestinationMatch, SWT.NONE);
					// The row shows the mask as typed, while rows loaded from the device show the
					// netmask rebuilt from the prefix length.
					ti.setText(new String [] {							
							snMspsRMapMatchDestNameSeqNumCb.getText(),
							snMspsRMapMatchDestIpAddressTxt.getText(),
							snMspsRMapMatchDestSunetMAskAddressTxt.getText()
					});
					ti.setData("IDX", requestedIdx);								
				}else {
					MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Changes not applied. Check if provided values are correct.");
				}
			}});

		// Deletes the selected destination match with destroy (6), then removes its cached row
		// status and its table row.
		deleteDestMatchBt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				int selectedIdx = tableDestinationMatch.getSelectionIndex();
				if(selectedIdx != -1) {
					TableItem ti = tableDestinationMatch.getItem(selectedIdx);
					if(ti != null) {
						String idx = (String)ti.getData("IDX");
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						HashMap<String, String> data = new HashMap<>();
						data.put(snMspsRMapMatchDestRowStatusOid + idx, "i6");
						boolean status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						if(status) {
							device.getDeviceHashMapDataSNMP().remove(snMspsRMapMatchDestRowStatusOid + idx);
							tableDestinationMatch.remove(selectedIdx);
						}else {
							MsgBox.displayBox(tableDestinationMatch.getShell(), SWT.ICON_ERROR | SWT.OK, device.getDeviceAddress(), "Error. Changes not applied");
						}
					}
				}
			}			
		});

		// Next-Hop Match

		grpGl = new GridLayout(2, false);			
		// The Next Hop Match group has two columns, one for the route map and one for the address.
		grpGl.horizontalSpacing = 10;		
		grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));		
		grp.setLayout(grpGl);
		grp.setText("Next Hop Match");
		gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1);
		gd.heightHint = 150;
		final Table tableNextHopMatch = new Table(grp, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		tableNextHopMatch.setHeaderVisible(true);
		tableNextHopMatch.setLinesVisible(true);
		tableNextHopMatch.setLayoutData(gd);

		for(String column:new String[] {"Route Map (Name/Seq.No.)","IP Address"}) {
			TableColumn tc = new TableColumn(tableNextHopMatch, SWT.NONE);
			tc.setText(column);
		}		

		// As with destination matches, only the row-status column is used, to list the rows.
		String snMspsRMapMatchNextHopRowStatusOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.53.1.4.1.3.";
		ArrayList<String> oidRMapMatchNextHopIdxs = ScalanceHelper.findTableOidIndexes(device, snMspsRMapMatchNextHopRowStatusOid);

		for(String idx:oidRMapMatchNextHopIdxs) {
			// Index layout: name length n, n char codes, sequence number, the fixed pair 1 and 4,
			// then four address octets in reverse, with no prefix. The check below therefore needs
			// n+8 parts, which makes index n+7 the last one present.
			String[] idxsplit = idx.split("\\.");
			String snMspsRMapName = null;
			String snMspsRMapSeqNum = null;
			String ipAddress = null;
			try {				
				int nameLength = Integer.parseInt(idxsplit[0]);
				if(idxsplit != null && idxsplit.length >= nameLength + 2) {
					snMspsRMapName = "";
					for(int nameCharIdx=1; nameCharIdx<=nameLength; nameCharIdx++)
						snMspsRMapName = snMspsRMapName + ((char)Integer.parseInt(idxsplit[nameCharIdx]));
					snMspsRMapSeqNum = idxsplit[nameLength+1];
				}
				// The address is rebuilt as parts n+7, n+6, n+5 and n+4, which puts the reversed
				// octets back into normal order.
				if(idxsplit != null && idxsplit.length >= nameLength + 2 + 6 && idxsplit[nameLength+2].equals("1") && idxsplit[nameLength+3].equals("4")) {
					ipAddress = idxsplit[nameLength + 7] + "." + idxsplit[nameLength + 6] + "." + idxsplit[nameLength + 5] + "." + idxsplit[nameLength + 4];
				}
			}catch(Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
				snMspsRMapName = null;
				snMspsRMapSeqNum = null;
			}
			if(snMspsRMapName != null && snMspsRMapSeqNum != null && ipAddress != null && 
					ApplicationLogic.getApplicationLogicInstance().isValidIPv4(ipAddress)) {
				TableItem ti = new TableItem(tableNextHopMatch, SWT.NONE);
				ti.setText(0, snMspsRMapName + "/" + snMspsRMapSeqNum);
				ti.setText(1, ipAddress);
				ti.setData("IDX", idx);
			}
		}

		for(TableColumn tc:tableNextHopMatch.getColumns())
			tc.pack();

		new Label(grp, SWT.NONE).setText("Route Map (Name/Seq.No.)");
		new Label(grp, SWT.NONE).setText("IP Address");			

		// This list runs parallel to the next-hop combo, in the same way as the destination-match
		// list.
		ArrayList<String> snMspsRMapMatchNextHopNameSeqNumIdx = new ArrayList<>();
		final Combo snMspsRMapMatchNextHopNameSeqNumCb = new Combo(grp, SWT.READ_ONLY);			
		for(String idx:oidRMapAccessIdxs) {
			String[] idxsplit = idx.split("\\.");
			String snMspsRMapName = null;
			try {
				if(idxsplit != null && idxsplit.length >= 3) {
					snMspsRMapName = "";
					for(int nameCharIdx=1; nameCharIdx<idxsplit.length-1; nameCharIdx++)
						snMspsRMapName = snMspsRMapName + ((char)Integer.parseInt(idxsplit[nameCharIdx]));
				}
			}catch(Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
				snMspsRMapName = null;
			}
			String snMspsRMapSeqNum = (idxsplit != null && idxsplit.length >= 3) ? idxsplit[idxsplit.length-1] : null;
			if(snMspsRMapName != null && snMspsRMapSeqNum != null) {
				snMspsRMapMatchNextHopNameSeqNumCb.add(snMspsRMapName + "/" + snMspsRMapSeqNum);
				snMspsRMapMatchNextHopNameSeqNumIdx.add(idx);
			}
		}
		// On an empty combo, select(0) is ignored, which leads to the "No route map available."
		// check in Create.
		snMspsRMapMatchNextHopNameSeqNumCb.select(0);

		gd = new GridData();
		gd.widthHint = 100;
		final Text snMspsRMapMatchNextHopIpAddressTxt = new Text(grp, SWT.BORDER);			
		snMspsRMapMatchNextHopIpAddressTxt.setLayoutData(gd);			

		actionsCmp = new Composite(grp, SWT.NONE);
		glActionsCmp = new GridLayout(2, false);
		glActionsCmp.marginWidth = 0;
		glActionsCmp.marginTop = 0;
		glActionsCmp.marginRight = 0;
		glActionsCmp.marginLeft = 0;
		glActionsCmp.marginHeight = 0;
		glActionsCmp.marginBottom = 0;
		actionsCmp.setLayout(glActionsCmp);
		actionsCmp.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false, 3, 1));

		final Button createNextHopMatchBt = new Button(actionsCmp, SWT.PUSH);
		createNextHopMatchBt.setText("Create");			
		createNextHopMatchBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false));

		final Button deleteNextHopMatchBt = new Button(actionsCmp, SWT.PUSH);
		deleteNextHopMatchBt.setText("Delete");			
		deleteNextHopMatchBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));			

		tableNextHopMatch.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				deleteNextHopMatchBt.setEnabled(tableNextHopMatch.getSelectionCount() == 1);
			}});			

		// Creates a next-hop match in one createAndGo (4) write. Its index is the route-map index,
		// then ".1.4", then the typed address with its octets reversed.
		createNextHopMatchBt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(!ApplicationLogic.getApplicationLogicInstance().isValidIPv4(snMspsRMapMatchNextHopIpAddressTxt.getText())) {
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, sh.getText(), "Wrong IPv4 address format!");
					return;
				}

				if(snMspsRMapMatchNextHopNameSeqNumCb.getSelectionIndex() == -1) {
					MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "No route map available.");
					return;
				}
				String requestedIdx = snMspsRMapMatchNextHopNameSeqNumIdx.get(snMspsRMapMatchNextHopNameSeqNumCb.getSelectionIndex());
				requestedIdx = requestedIdx + ".1.4";
				// The typed address is used as it is; the IPv4 check above is what makes the split
				// into four parts usable.
				String networkAddress = snMspsRMapMatchNextHopIpAddressTxt.getText();
				String[] networkAddressSplit = networkAddress.split("\\.");
				requestedIdx = requestedIdx + "." + networkAddressSplit[3] + "." + networkAddressSplit[2] + "." + networkAddressSplit[1] + "." + networkAddressSplit[0]; 

				// A duplicate means the same route map and the same next-hop address.
				for (TableItem ti:tableNextHopMatch.getItems()) {
					String existingIfIdx = (String)ti.getData("IDX");
					if(requestedIdx.equals(existingIfIdx)) {
						MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Route Map match already exists.");
						return;
					}				
				}

				DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
				HashMap<String, String> data = new HashMap<>();
				data.put(snMspsRMapMatchNextHopRowStatusOid + requestedIdx, "i4");
				boolean status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				if(status) {
					device.getDeviceHashMapDataSNMP().put(snMspsRMapMatchNextHopRowStatusOid + requestedIdx, "1");
					TableItem ti = new TableItem(tableNextHopMatch, SWT.NONE);
					ti.setText(new String [] {							
							snMspsRMapMatchNextHopNameSeqNumCb.getText(),
							snMspsRMapMatchNextHopIpAddressTxt.getText()
					});
					ti.setData("IDX", requestedIdx);								
				}else {
					MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Changes not applied. Check if provided values are correct.");
				}
			}});

		// Deletes the selected next-hop match with destroy (6), then removes its cached row status
		// and its table row.
		deleteNextHopMatchBt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				int selectedIdx = tableNextHopMatch.getSelectionIndex();
				if(selectedIdx != -1) {
					TableItem ti = tableNextHopMatch.getItem(selectedIdx);
					if(ti != null) {
						String idx = (String)ti.getData("IDX");
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						HashMap<String, String> data = new HashMap<>();
						data.put(snMspsRMapMatchNextHopRowStatusOid + idx, "i6");
						boolean status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						if(status) {
							device.getDeviceHashMapDataSNMP().remove(snMspsRMapMatchNextHopRowStatusOid + idx);
							tableNextHopMatch.remove(selectedIdx);
						}else {
							MsgBox.displayBox(tableNextHopMatch.getShell(), SWT.ICON_ERROR | SWT.OK, device.getDeviceAddress(), "Error. Changes not applied");
						}
					}
				}
			}			
		});

		// Set

		grpGl = new GridLayout(3, false);			
		// The Set group lists metric and tag actions, one row per route-map entry.
		grpGl.horizontalSpacing = 10;		
		grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));		
		grp.setLayout(grpGl);
		grp.setText("Set");
		gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false, 3, 1);
		gd.heightHint = 150;
		final Table tableSet = new Table(grp, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		tableSet.setHeaderVisible(true);
		tableSet.setLinesVisible(true);
		tableSet.setLayoutData(gd);

		for(String column:new String[] {"Route Map (Name/Seq.No.)","Metric","Tag"}) {
			TableColumn tc = new TableColumn(tableSet, SWT.NONE);
			tc.setText(column);
		}		

		// These prefixes are the row-status, metric and tag columns of one table. The delete
		// handler removes columns 1 through 14 under the same table prefix.
		String snMspsRMapSetRowStatusOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.53.1.6.1.14.";
		String snMspsRMapSetMetricOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.53.1.6.1.4.";
		String snMspsRMapSetTagOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.53.1.6.1.5.";
		ArrayList<String> oidRMapSetIdxs = ScalanceHelper.findTableOidIndexes(device, snMspsRMapSetRowStatusOid);

		// A Set row index is the route-map index itself, n, the chars and the sequence number, so
		// it decodes with the length-based loop and has no suffix.
		for(String idx:oidRMapSetIdxs) {
			String[] idxsplit = idx.split("\\.");
			String snMspsRMapName = null;
			String snMspsRMapSeqNum = null;			
			try {
				int nameLength = Integer.parseInt(idxsplit[0]);
				if(idxsplit != null && idxsplit.length >= nameLength + 2) {
					snMspsRMapName = "";
					for(int nameCharIdx=1; nameCharIdx<=nameLength; nameCharIdx++)
						snMspsRMapName = snMspsRMapName + ((char)Integer.parseInt(idxsplit[nameCharIdx]));
					snMspsRMapSeqNum = idxsplit[nameLength+1];
				}
			}catch(Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
				snMspsRMapName = null;
				snMspsRMapSeqNum = null;
			}
			if(snMspsRMapName != null && snMspsRMapSeqNum != null) {
				TableItem ti = new TableItem(tableSet, SWT.NONE);
				ti.setText(0, snMspsRMapName + "/" + snMspsRMapSeqNum);
				// Metric and tag come from the cache, and "-" is shown when either one was not
				// read.
				ti.setText(1, device.getDeviceHashMapDataSNMP().getOrDefault(snMspsRMapSetMetricOid + idx, "-"));
				ti.setText(2, device.getDeviceHashMapDataSNMP().getOrDefault(snMspsRMapSetTagOid + idx, "-"));
				ti.setData("IDX", idx);				
			}
		}

		for(TableColumn tc:tableSet.getColumns())
			tc.pack();

		new Label(grp, SWT.NONE).setText("Route Map (Name/Seq.No.)");
		new Label(grp, SWT.NONE).setText("Metric");			
		new Label(grp, SWT.NONE).setText("Tag");					

		// This list runs parallel to the Set combo; its entries are route-map indexes that are
		// used directly as Set row indexes.
		ArrayList<String> snMspsRMapSetNameSeqNumIdx = new ArrayList<>();
		final Combo snMspsRMapSetNameSeqNumCb = new Combo(grp, SWT.READ_ONLY);			
		for(String idx:oidRMapAccessIdxs) {
			String[] idxsplit = idx.split("\\.");
			String snMspsRMapName = null;
			try {
				if(idxsplit != null && idxsplit.length >= 3) {
					snMspsRMapName = "";
					for(int nameCharIdx=1; nameCharIdx<idxsplit.length-1; nameCharIdx++)
						snMspsRMapName = snMspsRMapName + ((char)Integer.parseInt(idxsplit[nameCharIdx]));
				}
			}catch(Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
				snMspsRMapName = null;
			}
			String snMspsRMapSeqNum = (idxsplit != null && idxsplit.length >= 3) ? idxsplit[idxsplit.length-1] : null;
			if(snMspsRMapName != null && snMspsRMapSeqNum != null) {
				snMspsRMapSetNameSeqNumCb.add(snMspsRMapName + "/" + snMspsRMapSeqNum);
				snMspsRMapSetNameSeqNumIdx.add(idx);
			}
		}
		snMspsRMapSetNameSeqNumCb.select(0);

		gd = new GridData();
		gd.widthHint = 70;
		final Text snMspsRMapSetMetricTxt = new Text(grp, SWT.BORDER);			
		snMspsRMapSetMetricTxt.setLayoutData(gd);

		gd = new GridData();
		gd.widthHint = 70;
		final Text snMspsRMapSetTagTxt = new Text(grp, SWT.BORDER);			
		snMspsRMapSetTagTxt.setLayoutData(gd);


		actionsCmp = new Composite(grp, SWT.NONE);
		glActionsCmp = new GridLayout(3, false);
		glActionsCmp.marginWidth = 0;
		glActionsCmp.marginTop = 0;
		glActionsCmp.marginRight = 0;
		glActionsCmp.marginLeft = 0;
		glActionsCmp.marginHeight = 0;
		glActionsCmp.marginBottom = 0;
		actionsCmp.setLayout(glActionsCmp);
		actionsCmp.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false, 3, 1));

		final Button createSetBt = new Button(actionsCmp, SWT.PUSH);
		createSetBt.setText("Create");			
		createSetBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false));

		final Button setSetBt = new Button(actionsCmp, SWT.PUSH);
		setSetBt.setText("Set");			
		setSetBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false));

		final Button deleteSetBt = new Button(actionsCmp, SWT.PUSH);
		deleteSetBt.setText("Delete");			
		deleteSetBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));

		// Copies the selected row into the form. The route map is found by its "name/seq" text,
		// and text not found leaves the combo's earlier choice in place.
		tableSet.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				TableItem ti = (tableSet.getSelectionIndex() != -1) ? tableSet.getItem(tableSet.getSelectionIndex()) : null;
				if(ti != null) {
					snMspsRMapSetNameSeqNumCb.select(ArrayUtils.indexOf(snMspsRMapSetNameSeqNumCb.getItems(), ti.getText(0)));
					snMspsRMapSetMetricTxt.setText(ti.getText(1));
					snMspsRMapSetTagTxt.setText(ti.getText(2));
				}
				setSetBt.setEnabled(tableSet.getSelectionCount() == 1);
				deleteSetBt.setEnabled(tableSet.getSelectionCount() == 1);
			}});										

		// Creates a Set row for the chosen route map: it checks metric and tag, then runs
		// createAndWait (5), writes metric and tag, and sets active (1).
		createSetBt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				try {
					// parseInt fails on empty text, on non-digits and on values beyond the int
					// range. All of these get the same message as a negative metric.
					int val = Integer.parseInt(snMspsRMapSetMetricTxt.getText());
					if(val < 0) {
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), 
								SWT.ICON_ERROR | SWT.OK, sh.getText(), "Metric value must be number >= 0!");
						return;
					}
				}catch(Exception ex) {
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), 
							SWT.ICON_ERROR | SWT.OK, sh.getText(), "Metric value must be number >= 0!");
					return;					
				}

				try {
					// The tag must be at least 1; 0, negative numbers and non-numeric text are all
					// refused.
					int val = Integer.parseInt(snMspsRMapSetTagTxt.getText());
					if(val < 1) {
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), 
								SWT.ICON_ERROR | SWT.OK, sh.getText(), "Tag value must be number >= 1!");
						return;
					}
				}catch(Exception ex) {
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), 
							SWT.ICON_ERROR | SWT.OK, sh.getText(), "Tag value must be number >= 1!");
					return;					
				}

				if(snMspsRMapSetNameSeqNumCb.getSelectionIndex() == -1) {
					MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "No route map available.");
					return;
				}
				// Since the Set index equals the route-map index, each route-map entry can have at
				// most one Set row.
				String requestedIdx = snMspsRMapSetNameSeqNumIdx.get(snMspsRMapSetNameSeqNumCb.getSelectionIndex());

				for (TableItem ti:tableSet.getItems()) {
					String existingIfIdx = (String)ti.getData("IDX");
					if(requestedIdx.equals(existingIfIdx)) {
						MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Route Map already exists.");
						return;
					}				
				}

				DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
				HashMap<String, String> data = new HashMap<>();
				// createAndWait (5) leaves the row on the device but not active, so that metric
				// and tag can be written before it is activated.
				data.put(snMspsRMapSetRowStatusOid + requestedIdx, "i5");
				boolean status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				boolean created = status;
				if(status) {
					data.clear();
					// Metric and tag go in one request, the metric with type letter "i" and the
					// tag with "u", each followed by the typed text.
					data.put(snMspsRMapSetMetricOid + requestedIdx, "i" + snMspsRMapSetMetricTxt.getText());												
					data.put(snMspsRMapSetTagOid + requestedIdx, "u" + snMspsRMapSetTagTxt.getText());
					status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				}
				if(status) {
					data.clear();
					data.put(snMspsRMapSetRowStatusOid + requestedIdx, "i1");
					status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());					
				}
				if(status) {
					// The cache keeps the typed text without type letters, the same form the
					// table-fill code reads with getOrDefault.
					device.getDeviceHashMapDataSNMP().put(snMspsRMapSetMetricOid + requestedIdx, snMspsRMapSetMetricTxt.getText());
					device.getDeviceHashMapDataSNMP().put(snMspsRMapSetTagOid + requestedIdx, snMspsRMapSetTagTxt.getText());
					device.getDeviceHashMapDataSNMP().put(snMspsRMapSetRowStatusOid + requestedIdx, "1");
					TableItem ti = new TableItem(tableSet, SWT.NONE);
					ti.setText(new String [] {							
							snMspsRMapSetNameSeqNumCb.getText(),
							snMspsRMapSetMetricTxt.getText(),
							snMspsRMapSetTagTxt.getText()
					});
					ti.setData("IDX", requestedIdx);								
				}else {
					// A row already created with createAndWait is destroyed again with RowStatus 6.
					if(created) {
						data.clear();
						data.put(snMspsRMapSetRowStatusOid + requestedIdx, "i6");
						setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
					}
					MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Changes not applied. Check if provided values are correct.");
				}
			}});

		// Changes the metric and tag of an existing Set row. It uses the same checks as Create,
		// and the row is found from the route-map combo, not from the table selection.
		setSetBt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				try {
					int val = Integer.parseInt(snMspsRMapSetMetricTxt.getText());
					if(val < 0) {
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), 
								SWT.ICON_ERROR | SWT.OK, sh.getText(), "Metric value must be number >= 0!");
						return;
					}
				}catch(Exception ex) {
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), 
							SWT.ICON_ERROR | SWT.OK, sh.getText(), "Metric value must be number >= 0!");
					return;					
				}

				try {
					int val = Integer.parseInt(snMspsRMapSetTagTxt.getText());
					if(val < 1) {
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), 
								SWT.ICON_ERROR | SWT.OK, sh.getText(), "Tag value must be number >= 1!");
						return;
					}
				}catch(Exception ex) {
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), 
							SWT.ICON_ERROR | SWT.OK, sh.getText(), "Tag value must be number >= 1!");
					return;					
				}

				TableItem existingEntryTi = null;
				boolean newEntry = true;
				if(snMspsRMapSetNameSeqNumCb.getSelectionIndex() == -1) {
					MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "No route map available.");
					return;
				}
				String requestedIdx = snMspsRMapSetNameSeqNumIdx.get(snMspsRMapSetNameSeqNumCb.getSelectionIndex());

				for (TableItem ti:tableSet.getItems()) {
					String existingIfIdx = (String)ti.getData("IDX");
					if(requestedIdx.equals(existingIfIdx)) {
						existingEntryTi = ti;
						newEntry = false;
						break;
					}				
				}

				// If the chosen route map has no Set row yet, the user is sent to Create.
				if(newEntry) {
					MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Use 'Create' to add new entry.");
					return;
				} 

				DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
				HashMap<String, String> data = new HashMap<>();
				// notInService (2) comes first, then the new metric and tag, then active (1),
				// which is the same three-step order as in the General Set.
				data.put(snMspsRMapSetRowStatusOid + requestedIdx, "i2");
				boolean status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				if(status) {
					data.clear();
					data.put(snMspsRMapSetMetricOid + requestedIdx, "i" + snMspsRMapSetMetricTxt.getText());							
					data.put(snMspsRMapSetTagOid + requestedIdx, "u" + snMspsRMapSetTagTxt.getText());
					status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				}
				if(status) {
					data.clear();
					data.put(snMspsRMapSetRowStatusOid + requestedIdx, "i1");
					status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());					
				}
				if(status) {
					device.getDeviceHashMapDataSNMP().put(snMspsRMapSetMetricOid + requestedIdx, snMspsRMapSetMetricTxt.getText());
					device.getDeviceHashMapDataSNMP().put(snMspsRMapSetTagOid + requestedIdx, snMspsRMapSetTagTxt.getText());
					device.getDeviceHashMapDataSNMP().put(snMspsRMapSetRowStatusOid + requestedIdx, "1");
					// All three columns are rewritten from the form. The first stays the same,
					// since it is the key that found this row.
					existingEntryTi.setText(new String [] {							
							snMspsRMapSetNameSeqNumCb.getText(),
							snMspsRMapSetMetricTxt.getText(),
							snMspsRMapSetTagTxt.getText()
					});
					existingEntryTi.setData("IDX", requestedIdx);								
				}else {
					// The row is set back to active (1) so it does not stay disabled.
					data.clear();
					data.put(snMspsRMapSetRowStatusOid + requestedIdx, "i1");
					setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
					MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Changes not applied. Check if provided values are correct.");
				}
			}});

		// Deletes the selected Set row with destroy (6) and removes its cached values.
		deleteSetBt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				int selectedIdx = tableSet.getSelectionIndex();
				if(selectedIdx != -1) {
					TableItem ti = tableSet.getItem(selectedIdx);
					if(ti != null) {
						String idx = (String)ti.getData("IDX");
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						HashMap<String, String> data = new HashMap<>();
						data.put(snMspsRMapSetRowStatusOid + idx, "i6");
						boolean status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						if(status) {
							// drop every cached column (1..14) of the deleted row
							for(int i=1; i<=14; i++) 
								device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.4.1.4329.20.1.1.1.1.53.1.6.1." + i + "." + idx);
							tableSet.remove(selectedIdx);
						}else {
							MsgBox.displayBox(tableSet.getShell(), SWT.ICON_ERROR | SWT.OK, device.getDeviceAddress(), "Error. Changes not applied");
						}
					}
				}
			}			
		});

		// Interface and Value match

		grpGl = new GridLayout(7, false);			
		// Seven columns hold the route map, the type and five value widgets. The group spans both
		// shell columns, so it takes a full row.
		grpGl.horizontalSpacing = 10;		
		grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));		
		grp.setLayout(grpGl);
		grp.setText("Interface And Value Match");
		gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false, 7, 1);
		gd.heightHint = 150;
		final Table tableInterfaceValueMatch = new Table(grp, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		tableInterfaceValueMatch.setHeaderVisible(true);
		tableInterfaceValueMatch.setLinesVisible(true);
		tableInterfaceValueMatch.setLayoutData(gd);

		for(String column:new String[] {"Route Map (Name/Seq.No.)","Type","Value"}) {
			TableColumn tc = new TableColumn(tableInterfaceValueMatch, SWT.NONE);
			tc.setText(column);
		}		
		
		// Interface name values are cached by interface index. The same prefix labels the
		// interface column in the table and the items in the interface combo.
		String snMspsIfIpInterfaceNameOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.34.5.1.7."; 
		String snMspsRMapMatchRowStatusOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.53.1.5.1.3.";
		ArrayList<String> oidRMapInterfaceValueMatchIdxs = ScalanceHelper.findTableOidIndexes(device, snMspsRMapMatchRowStatusOid);

		// Index layout: name length n, n char codes, sequence number, match type, match value. For
		// example "2.114.109.3.8.4" gives rm/3, type 8 (route type) and value 4 (remote).
		for(String idx:oidRMapInterfaceValueMatchIdxs) {
			String[] idxsplit = idx.split("\\.");
			String snMspsRMapName = null;
			String snMspsRMapSeqNum = null;
			String snMspsRMapMatchType = null;
			String snMspsRMapMatchValue = null;
			try {				
				int nameLength = Integer.parseInt(idxsplit[0]);
				// Only n+2 parts are checked. If part n+3 is missing, reading it throws inside the
				// try, and the row is skipped.
				if(idxsplit != null && idxsplit.length >= nameLength + 2) {
					snMspsRMapName = "";
					for(int nameCharIdx=1; nameCharIdx<=nameLength; nameCharIdx++)
						snMspsRMapName = snMspsRMapName + ((char)Integer.parseInt(idxsplit[nameCharIdx]));
					snMspsRMapSeqNum = idxsplit[nameLength+1];
					snMspsRMapMatchType = idxsplit[nameLength+2];
					snMspsRMapMatchValue = idxsplit[nameLength+3];
				}
			}catch(Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
				snMspsRMapName = null;
				snMspsRMapSeqNum = null;
				snMspsRMapMatchType = null;
				snMspsRMapMatchValue = null;
			}
			if(snMspsRMapName != null && snMspsRMapSeqNum != null && snMspsRMapMatchType != null && snMspsRMapMatchValue != null) {
				// The value is translated by type: under 8, 3 and 4 become local and remote; under
				// 7, 1 to 4 become the four metric types; under 4 the value is an interface index
				// looked up by name. Values for metric (5) and tag (6), and unknown values, are
				// shown as they are.
				if(snMspsRMapMatchType.equals("8")) {
					switch(snMspsRMapMatchValue) {
					case "3":
						snMspsRMapMatchValue = "local";
						break;
					case "4":
						snMspsRMapMatchValue = "remote";
						break;
					}
				}else {
					if(snMspsRMapMatchType.equals("7")) {
						switch(snMspsRMapMatchValue) {
						case "1":
							snMspsRMapMatchValue = "intra-area";
							break;
						case "2":
							snMspsRMapMatchValue = "inter-area";
							break;
						case "3":
							snMspsRMapMatchValue = "type-1-external";
							break;
						case "4":
							snMspsRMapMatchValue = "type-2-external";
							break;
						}							
					}else {
						if(snMspsRMapMatchType.equals("4")) {
							snMspsRMapMatchValue = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsIfIpInterfaceNameOid + snMspsRMapMatchValue, "-");							
						}
					}
				}
				// The numeric type is replaced by its name. Types outside 4 to 8 are shown as they
				// are.
				switch(snMspsRMapMatchType) {
				case "4":
					snMspsRMapMatchType = "interface";
					break;
				case "5":
					snMspsRMapMatchType = "metric";
					break;
				case "6":
					snMspsRMapMatchType = "tag";
					break;
				case "7":
					snMspsRMapMatchType = "metric type";
					break;
				case "8":
					snMspsRMapMatchType = "route type";
					break;
				}
				TableItem ti = new TableItem(tableInterfaceValueMatch, SWT.NONE);
				ti.setText(0, snMspsRMapName + "/" + snMspsRMapSeqNum);
				ti.setText(1, snMspsRMapMatchType);				
				ti.setText(2, snMspsRMapMatchValue);
				ti.setData("IDX", idx);								
			}
		}

		for(TableColumn tc:tableInterfaceValueMatch.getColumns())
			tc.pack();

		// One label per column. The widget order below matches it: route map, type, interface,
		// metric, tag, route type, metric type.
		new Label(grp, SWT.NONE).setText("Route Map (Name/Seq.No.)");			
		new Label(grp, SWT.NONE).setText("Type");		
		new Label(grp, SWT.NONE).setText("Interface");
		new Label(grp, SWT.NONE).setText("Metric");			
		new Label(grp, SWT.NONE).setText("Tag");			
		new Label(grp, SWT.NONE).setText("Route Type");
		new Label(grp, SWT.NONE).setText("Metric Type");		

		ArrayList<String> snMspsRMapInterfaceValueMatchNameSeqNumIdx = new ArrayList<>();
		final Combo snMspsRMapInterfaceValueMatchNameSeqNumCb = new Combo(grp, SWT.READ_ONLY);			
		for(String idx:oidRMapAccessIdxs) {
			String[] idxsplit = idx.split("\\.");
			String snMspsRMapName = null;
			try {
				if(idxsplit != null && idxsplit.length >= 3) {
					snMspsRMapName = "";
					for(int nameCharIdx=1; nameCharIdx<idxsplit.length-1; nameCharIdx++)
						snMspsRMapName = snMspsRMapName + ((char)Integer.parseInt(idxsplit[nameCharIdx]));
				}
			}catch(Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
				snMspsRMapName = null;
			}
			String snMspsRMapSeqNum = (idxsplit != null && idxsplit.length >= 3) ? idxsplit[idxsplit.length-1] : null;
			if(snMspsRMapName != null && snMspsRMapSeqNum != null) {
				snMspsRMapInterfaceValueMatchNameSeqNumCb.add(snMspsRMapName + "/" + snMspsRMapSeqNum);
				snMspsRMapInterfaceValueMatchNameSeqNumIdx.add(idx);
			}
		}
		snMspsRMapInterfaceValueMatchNameSeqNumCb.select(0);

		// The position plus 4 is the type code written into the index (interface 4 through route
		// type 8). The item order must therefore match the decoding switch above.
		final Combo snMspsRMapMatchTypeCb = new Combo(grp, SWT.READ_ONLY);			
		snMspsRMapMatchTypeCb.add("interface");
		snMspsRMapMatchTypeCb.add("metric");
		snMspsRMapMatchTypeCb.add("tag");
		snMspsRMapMatchTypeCb.add("metric type");
		snMspsRMapMatchTypeCb.add("route type");
		snMspsRMapMatchTypeCb.select(0);

		// This list runs parallel to the interface combo and holds each item's interface index,
		// which is what goes into the row index.
		ArrayList<Integer> snMspsRMapMatchTypeInterfaceCbList = new ArrayList<>(); 
		final Combo snMspsRMapMatchTypeInterfaceCb = new Combo(grp, SWT.READ_ONLY | SWT.BORDER);
		// This is the IF-MIB ifType column, read from the same device cache as every other value.
		String ifTypeOid = ".1.3.6.1.2.1.2.2.1.3.";
		ArrayList<Integer> idxsInt = ScalanceHelper.findTableIntIndexes(device, ifTypeOid);
		for(int idx:idxsInt) {
			String snMspsIfMainTypeVal = device.getDeviceHashMapDataSNMP().getOrDefault(ifTypeOid + idx, "-");
			// Only interfaces whose type value equals 136 are offered. Each is named from the
			// interface-name column under the same index, or "-" if that name is not cached.
			if(snMspsIfMainTypeVal.equals("136")) {
				String ipIfName = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsIfIpInterfaceNameOid + idx, "-");
				snMspsRMapMatchTypeInterfaceCb.add(ipIfName);
				snMspsRMapMatchTypeInterfaceCbList.add(idx);
			}
		}
		snMspsRMapMatchTypeInterfaceCb.select(0);

		gd = new GridData();
		gd.widthHint = 70;
		final Text snMspsRMapMatchTypeMetricTxt = new Text(grp, SWT.BORDER);			
		snMspsRMapMatchTypeMetricTxt.setLayoutData(gd);			
		// Metric, tag, route type and metric type start disabled, because the type combo starts on
		// "interface".
		snMspsRMapMatchTypeMetricTxt.setEnabled(false);

		gd = new GridData();
		gd.widthHint = 70;
		final Text snMspsRMapMatchTypeTagTxt = new Text(grp, SWT.BORDER);			
		snMspsRMapMatchTypeTagTxt.setLayoutData(gd);			
		snMspsRMapMatchTypeTagTxt.setEnabled(false);

		final Combo snMspsRMapMatchTypeRouteTypeCb = new Combo(grp, SWT.READ_ONLY);			
		snMspsRMapMatchTypeRouteTypeCb.add("local");
		snMspsRMapMatchTypeRouteTypeCb.add("remote");
		snMspsRMapMatchTypeRouteTypeCb.select(0);			
		snMspsRMapMatchTypeRouteTypeCb.setEnabled(false);

		final Combo snMspsRMapMatchTypeMetricTypeCb = new Combo(grp, SWT.READ_ONLY);			
		snMspsRMapMatchTypeMetricTypeCb.add("intra-area");
		snMspsRMapMatchTypeMetricTypeCb.add("inter-area");
		snMspsRMapMatchTypeMetricTypeCb.add("type-1-external");
		snMspsRMapMatchTypeMetricTypeCb.add("type-2-external");
		snMspsRMapMatchTypeMetricTypeCb.select(0);
		snMspsRMapMatchTypeMetricTypeCb.setEnabled(false);

		// Exactly one value widget is enabled, the one for the chosen type. The Create handler
		// checks input by testing which field is enabled, so this listener must stay in step with
		// the type order.
		snMspsRMapMatchTypeCb.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				int sel = snMspsRMapMatchTypeCb.getSelectionIndex();
				snMspsRMapMatchTypeInterfaceCb.setEnabled(sel == 0);
				snMspsRMapMatchTypeMetricTxt.setEnabled(sel == 1);
				snMspsRMapMatchTypeTagTxt.setEnabled(sel == 2);
				snMspsRMapMatchTypeMetricTypeCb.setEnabled(sel == 3);
				snMspsRMapMatchTypeRouteTypeCb.setEnabled(sel == 4);
			}});										

		actionsCmp = new Composite(grp, SWT.NONE);
		glActionsCmp = new GridLayout(2, false);
		glActionsCmp.marginWidth = 0;
		glActionsCmp.marginTop = 0;
		glActionsCmp.marginRight = 0;
		glActionsCmp.marginLeft = 0;
		glActionsCmp.marginHeight = 0;
		glActionsCmp.marginBottom = 0;
		actionsCmp.setLayout(glActionsCmp);	
		actionsCmp.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false, 7, 1));

		final Button createInterfaceValueMatchBt = new Button(actionsCmp, SWT.PUSH);
		createInterfaceValueMatchBt.setText("Create");			
		createInterfaceValueMatchBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false));			

		final Button deleteInterfaceValueMatchBt = new Button(actionsCmp, SWT.PUSH);
		deleteInterfaceValueMatchBt.setText("Delete");			
		deleteInterfaceValueMatchBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));

		tableInterfaceValueMatch.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				deleteInterfaceValueMatchBt.setEnabled(tableInterfaceValueMatch.getSelectionCount() == 1);
			}});			

		// Creates an interface/value match in one createAndGo (4) write. The index is the
		// route-map index, the type code, and a value that depends on the type.
		createInterfaceValueMatchBt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				// Metric and tag are checked only when their field is enabled, meaning that type
				// is chosen; both must lie between 1 and 16777215.
				if(snMspsRMapMatchTypeMetricTxt.isEnabled()) {
					try {
						int val = Integer.parseInt(snMspsRMapMatchTypeMetricTxt.getText());
						if(val < 1 || val > (16777215)) {
							MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), 
									SWT.ICON_ERROR | SWT.OK, sh.getText(), "Match metric is not valid. It must be between 1 and 16777215!");
							return;
						}
					}catch(Exception ex) {
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), 
								SWT.ICON_ERROR | SWT.OK, sh.getText(), "Match metric is not valid. It must be between 1 and 16777215!");
						return;					
					}
				}

				if(snMspsRMapMatchTypeTagTxt.isEnabled()) {
					try {
						int val = Integer.parseInt(snMspsRMapMatchTypeTagTxt.getText());
						if(val < 1 || val > (16777215)) {
							MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), 
									SWT.ICON_ERROR | SWT.OK, sh.getText(), "Match tag is not valid. It must be between 1 and 16777215!");
							return;
						}
					}catch(Exception ex) {
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), 
								SWT.ICON_ERROR | SWT.OK, sh.getText(), "Match tag is not valid. It must be between 1 and 16777215!");
						return;					
					}
				}

				if(snMspsRMapInterfaceValueMatchNameSeqNumCb.getSelectionIndex() == -1) {
					MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "No route map available.");
					return;
				}
				String requestedIdx = snMspsRMapInterfaceValueMatchNameSeqNumIdx.get(snMspsRMapInterfaceValueMatchNameSeqNumCb.getSelectionIndex());
				// match type index on the device is the combo position offset by 4
				requestedIdx = requestedIdx + "." + (snMspsRMapMatchTypeCb.getSelectionIndex() + 4); 										
				String tableValue = "";
				// Value by type: the interface index; the typed metric or tag; the metric-type
				// position plus 1, which gives 1 to 4; or the route-type position plus 3, which
				// gives local 3 and remote 4. For example, route type "remote" gives the suffix
				// ".8.4".
				if(snMspsRMapMatchTypeCb.getSelectionIndex() == 0)  { 
					if(snMspsRMapMatchTypeInterfaceCb.getSelectionIndex() == -1) {
						MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "No interface available.");
						return;
					}
					// The interface combo's position picks the stored interface index, not the
					// displayed name.
					requestedIdx = requestedIdx + "." + snMspsRMapMatchTypeInterfaceCbList.get(snMspsRMapMatchTypeInterfaceCb.getSelectionIndex());
					tableValue = snMspsRMapMatchTypeInterfaceCb.getItem(snMspsRMapMatchTypeInterfaceCb.getSelectionIndex());
				}else
					if(snMspsRMapMatchTypeCb.getSelectionIndex() == 1) {
						requestedIdx = requestedIdx + "." + snMspsRMapMatchTypeMetricTxt.getText();
						tableValue = snMspsRMapMatchTypeMetricTxt.getText();
					}else
						if(snMspsRMapMatchTypeCb.getSelectionIndex() == 2) {
							requestedIdx = requestedIdx + "." + snMspsRMapMatchTypeTagTxt.getText();
							tableValue = snMspsRMapMatchTypeTagTxt.getText();
						}else
							if(snMspsRMapMatchTypeCb.getSelectionIndex() == 3) {
								requestedIdx = requestedIdx + "." + (snMspsRMapMatchTypeMetricTypeCb.getSelectionIndex() + 1);
								tableValue = snMspsRMapMatchTypeMetricTypeCb.getItem(snMspsRMapMatchTypeMetricTypeCb.getSelectionIndex());
							}else
								if(snMspsRMapMatchTypeCb.getSelectionIndex() == 4) {
									requestedIdx = requestedIdx + "." + (snMspsRMapMatchTypeRouteTypeCb.getSelectionIndex() + 3);
									tableValue = snMspsRMapMatchTypeRouteTypeCb.getItem(snMspsRMapMatchTypeRouteTypeCb.getSelectionIndex());
								}

				// A duplicate means the same route map, type and value.
				for (TableItem ti:tableInterfaceValueMatch.getItems()) {
					String existingIfIdx = (String)ti.getData("IDX");
					if(requestedIdx.equals(existingIfIdx)) {
						MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Route Map match already exists.");
						return;
					}				
				}				

				DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
				HashMap<String, String> data = new HashMap<>();
				data.put(snMspsRMapMatchRowStatusOid + requestedIdx, "i4");
				boolean status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				if(status) {
					device.getDeviceHashMapDataSNMP().put(snMspsRMapMatchRowStatusOid + requestedIdx, "1");
					// The row shows the type name and value text directly, which matches what the
					// table-fill code produces for the same index.
					TableItem ti = new TableItem(tableInterfaceValueMatch, SWT.NONE);
					ti.setText(new String [] {							
							snMspsRMapInterfaceValueMatchNameSeqNumCb.getText(),
							snMspsRMapMatchTypeCb.getText(),
							tableValue							
					});
					ti.setData("IDX", requestedIdx);								
				}else {
					MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Changes not applied. Check if provided values are correct.");
				}					
			}});		

		// Deletes the selected interface/value match with destroy (6), then removes its cached row
		// status and its table row.
		deleteInterfaceValueMatchBt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				int selectedIdx = tableInterfaceValueMatch.getSelectionIndex();
				if(selectedIdx != -1) {
					TableItem ti = tableInterfaceValueMatch.getItem(selectedIdx);
					if(ti != null) {
						String idx = (String)ti.getData("IDX");
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						HashMap<String, String> data = new HashMap<>();
						data.put(snMspsRMapMatchRowStatusOid + idx, "i6");
						boolean status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						if(status) {
							device.getDeviceHashMapDataSNMP().remove(snMspsRMapMatchRowStatusOid + idx);
							tableInterfaceValueMatch.remove(selectedIdx);
						}else {
							MsgBox.displayBox(tableInterfaceValueMatch.getShell(), SWT.ICON_ERROR | SWT.OK, device.getDeviceAddress(), "Error. Changes not applied");
						}
					}
				}
			}			
		});


		// Separator and Buttons
		new Label(sh, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));

		// A margin-free single-column composite holds the Close button at the bottom right, under
		// the separator.
		GridLayout actionCmpLayout = new GridLayout(1, false);
		actionCmpLayout.marginWidth = 0;
		actionCmpLayout.marginTop = 0;
		actionCmpLayout.marginRight = 0;
		actionCmpLayout.marginLeft = 0;
		actionCmpLayout.marginHeight = 0;
		actionCmpLayout.marginBottom = 0;
		Composite cmp = new Composite(sh, SWT.NONE);
		cmp.setLayoutData(new GridData(GridData.END, GridData.END, false, false, 2, 1));
		cmp.setLayout(actionCmpLayout);

		GridData grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;

		Button btClose = new Button(cmp, SWT.PUSH);
		// The button text comes from the application's resource bundle, under key
		// global.buttonClose.
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		btClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Closing disposes the shell, which ends the dispatch loop and lets
				// displayConfigWindow return.
				sh.close();
			}});		

		// Open Shell
		sh.setLayout(shGl);
		// pack() sizes the shell from its children, which gives the tables their 150-pixel height
		// and the packed column widths.
		sh.pack();
		sh.open();		
		// This loop keeps processing events until the shell is disposed, which is why the method
		// does not return while the dialog is open.
		while(!sh.isDisposed()) {			
			if(!GuiDisplay.getDisplayInstance().readAndDispatch()) 
				GuiDisplay.getDisplayInstance().sleep();		
		}
	}		
}
