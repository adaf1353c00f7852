/*
 * Builds and runs a modal SWT dialog that shows and edits a switch's multicast settings, using the
 * SNMP values cached in the DeviceObject's map and writing changes back through
 * DeviceGetSetDataSNMP. The static multicast table is edited at once: Create, Set and Delete send
 * their SNMP writes on the UI thread. Only when those writes succeed do they patch both the cached
 * map and the table row. The IGMP, MLD, GMRP and blocking controls are read only when Apply is
 * pressed. Apply copies them into OID-to-value maps, closes the dialog and sends the maps from a
 * background thread in a fixed order, stopping at the first failure. Every control is filled from
 * the cache with "-" as the default for an absent OID, so the dialog shows what was last read or
 * successfully written, not a fresh read.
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
import org.eclipse.swt.custom.TableEditor;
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
 * Holds no fields; each call to displayConfigWindow builds a new dialog, and all state the
 * listeners share lives in locals they capture.
 */
public class ScalanceMulticastConfig {

	/**
	 * Does not return until the shell is disposed, because it runs its own read-and-dispatch loop
	 * at the end, so it must be called on the UI thread. The listeners read the locals declared
	 * above them, which is why the OID strings, parallel lists and widgets are all created before
	 * any listener is added.
	 */
	public void displayConfigWindow(Shell parentShell, DeviceObject device) {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		// Application-modal, so other windows of the application take no input while this dialog
		// is open.
		Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		sh.setText("Multicast - " + device.getDeviceAddress());
		sh.setImage(parentShell.getImage());
		GridLayout shGl = new GridLayout(2, false);
		GridLayout grpGl = new GridLayout(1, false);
		grpGl.horizontalSpacing = 10;
		Group grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));
		grp.setLayout(grpGl);
		grp.setText("Groups");
		GridData gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false, 3, 1);
		gd.heightHint = 150;
		// Columns 0 to 2 are fixed (VLAN ID, MAC, Status), and one column per qualifying port is
		// appended after them. Every later loop that starts at column 3 depends on this layout and
		// on each port column carrying its interface index under "IFIDX".
		Table tableFiltering = new Table(grp, SWT.FULL_SELECTION | SWT.BORDER | SWT.SINGLE);
		tableFiltering.setHeaderVisible(true);
		tableFiltering.setLinesVisible(true);
		tableFiltering.setLayoutData(gd);
		Label label;
		String[] columns = { "VLAN ID", "MAC Address", "Status" };
		for (String column : columns) {
			TableColumn tc = new TableColumn(tableFiltering, SWT.NONE);
			tc.setText(column);
		}
		// Each prefix ends in a dot so that an index can be appended directly to build a full OID.
		String portIfOperStatusOid = ".1.3.6.1.2.1.2.2.1.8.";
		String portIdOid = ".1.3.6.1.2.1.31.1.1.1.1.";
		String portIfTypeOid = ".1.3.6.1.2.1.2.2.1.3.";
		// Indexes of the port-name column. The same list later drives the GMRP and blocking rows
		// and the MLD querier check; portIdOid and ifNameOid are the same prefix, so these indexes
		// fit both.
		ArrayList<Integer> ifIdxs = ScalanceHelper.findTableIntIndexes(device, portIdOid);
		// Only indexes 5 to 28 whose cached type value is "6" become port columns. The GMRP and
		// Blocking groups repeat exactly this filter in the same order, so their per-port cells
		// line up with these columns and with the port combos.
		for (int idx : ifIdxs) {
			if (idx < 5 || idx > 28)
				continue;
			String portIfTypeVal = device.getDeviceHashMapDataSNMP().getOrDefault(portIfTypeOid + idx, "-");
			if (portIfTypeVal.equals("6")) {
				TableColumn tc = new TableColumn(tableFiltering, SWT.NONE);
				tc.setText(device.getDeviceHashMapDataSNMP().getOrDefault(portIdOid + idx, "-"));
				// The interface index is stored on the column itself, so cells and combos can map
				// back to a port from the column number alone.
				tc.setData("IFIDX", idx);
			}
		}
		String dot1qFdbDynamicCountOid = ".1.3.6.1.2.1.17.7.1.2.1.1.2.";
		String dot1qStaticMulticastStaticEgressPortsOid = ".1.3.6.1.2.1.17.7.1.3.2.1.3.";
		String dot1qStaticMulticastForbiddenEgressPortsOid = ".1.3.6.1.2.1.17.7.1.3.2.1.4.";
		String dot1qStaticMulticastStatusOid = ".1.3.6.1.2.1.17.7.1.3.2.1.5.";
		// The VLAN list comes from the indexes of the dynamic FDB count column. It fills the VLAN
		// combo and the MLD table and drives the per-VLAN writes on Apply.
		ArrayList<Integer> vlanIds = ScalanceHelper.findTableIntIndexes(device, dot1qFdbDynamicCountOid);
		// Row indexes of the static multicast table, taken as the dotted suffixes that follow the
		// status OID.
		ArrayList<String> idxs = ScalanceHelper.findTableOidIndexes(device, dot1qStaticMulticastStatusOid);
		for (String idx : idxs) {
			String[] idxSplit = idx.split("\\.");
			// Only eight-part indexes are shown: VLAN id, six MAC octets and a final component.
			// For example, "1.1.0.94.0.0.1.0" gives VLAN "1" and octets "1.0.94.0.0.1". Rows of
			// any other length are skipped without a message.
			if (idxSplit.length == 8) {
				String vlanId = idxSplit[0];
				String mac = idxSplit[1] + "." + idxSplit[2] + "." + idxSplit[3] + "." + idxSplit[4] + "." + idxSplit[5] + "." + idxSplit[6];
				// The helper turns the dotted decimal octets into the MAC text shown in column 1.
				// The unconverted index is kept in IDX, so later OIDs never depend on this display
				// form.
				mac = ScalanceHelper.convertDecimalMacAddressStringToHexMacAddressString(mac);
				String status = device.getDeviceHashMapDataSNMP().getOrDefault(dot1qStaticMulticastStatusOid + idx, "-");
				// Status "3" is shown as "permanent", which is also the value Create writes. Any
				// other value is shown as cached, and an absent one as "-".
				switch (status) {
				case "3":
					status = "permanent";
					break;
				}
				// A port list absent from the cache defaults to "-", and that string is passed to
				// the membership check unchanged.
				String dot1qStaticMulticastStaticEgressPortsVal = device.getDeviceHashMapDataSNMP()
						.getOrDefault(dot1qStaticMulticastStaticEgressPortsOid + idx, "-");
				String dot1qStaticMulticastForbiddenEgressPortsVal = device.getDeviceHashMapDataSNMP()
						.getOrDefault(dot1qStaticMulticastForbiddenEgressPortsOid + idx, "-");
				TableItem ti = new TableItem(tableFiltering, SWT.NONE);
				ti.setText(0, vlanId);
				ti.setText(1, mac);
				ti.setText(2, status);
				// Egress wins over forbidden when a port is in both lists, so each cell shows M, F
				// or "-". The same precedence is used after Set, after Create and when the port
				// combos are loaded.
				for (int i = 3; i < tableFiltering.getColumnCount(); i++) {
					int ifIdx = (int) tableFiltering.getColumn(i).getData("IFIDX");
					boolean egress = ScalanceHelper.isPortMemberOfPortList(dot1qStaticMulticastStaticEgressPortsVal, ifIdx);
					boolean forbidden = ScalanceHelper.isPortMemberOfPortList(dot1qStaticMulticastForbiddenEgressPortsVal, ifIdx);
					if (egress)
						ti.setText(i, "M");
					else if (forbidden)
						ti.setText(i, "F");
					else
						ti.setText(i, "-");
				}
				// IDX holds the full index suffix used to build every OID for this row. VLANID is
				// kept as a string so a click on the row can select the VLAN combo.
				ti.setData("IDX", idx);
				ti.setData("VLANID", vlanId);
			}
		}
		for (TableColumn col : tableFiltering.getColumns())
			col.pack();
		// The edit area has one grid column per port. Row one holds the VLAN label and combo, then
		// the MAC label and the MAC text spanning ports minus three; row two holds the port names;
		// row three holds one combo per port. With eight ports the text spans five columns, and
		// each row fills all eight cells.
		GridLayout createDelCmpLayout = new GridLayout(tableFiltering.getColumnCount() - 3, false);
		createDelCmpLayout.marginWidth = 0;
		createDelCmpLayout.marginTop = 0;
		createDelCmpLayout.marginRight = 0;
		createDelCmpLayout.marginLeft = 0;
		createDelCmpLayout.marginHeight = 0;
		createDelCmpLayout.marginBottom = 0;
		Composite createDelCmp = new Composite(grp, SWT.NONE);
		createDelCmp.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false, 1, 1));
		createDelCmp.setLayout(createDelCmpLayout);
		label = new Label(createDelCmp, SWT.NONE);
		label.setText("VLAN");
		Combo vlanListCb = new Combo(createDelCmp, SWT.READ_ONLY);
		// Parallel to the combo items: combo index i maps to vlanListCbIdxs.get(i), which is how
		// every handler turns a selection back into a VLAN id.
		ArrayList<Integer> vlanListCbIdxs = new ArrayList<Integer>();
		for (int vlanId : vlanIds) {
			vlanListCb.add("" + vlanId);
			vlanListCbIdxs.add(vlanId);
		}
		label = new Label(createDelCmp, SWT.NONE);
		label.setText("MAC");
		gd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false, tableFiltering.getColumnCount() - 3 - 3, 1);
		gd.widthHint = 150;
		final Text macTxt = new Text(createDelCmp, SWT.BORDER);
		macTxt.setLayoutData(gd);
		// Port labels copy the column headers, so they follow the same order as the table columns
		// and the combos below them.
		for (int i = 3; i < tableFiltering.getColumnCount(); i++) {
			label = new Label(createDelCmp, SWT.NONE);
			label.setText(tableFiltering.getColumn(i).getText());
		}
		// Parallel lists: combo i belongs to table column i + 3 and to interface index
		// portSettCbIfIdxList.get(i). Items 0, 1 and 2 mean M, F and "-", and the handlers compare
		// selection indexes rather than text, so the add order must not change.
		final ArrayList<Combo> portSettCbList = new ArrayList<Combo>();
		final ArrayList<Integer> portSettCbIfIdxList = new ArrayList<Integer>();
		for (int i = 3; i < tableFiltering.getColumnCount(); i++) {
			int ifIdx = (int) tableFiltering.getColumn(i).getData("IFIDX");
			Combo portSettCb = new Combo(createDelCmp, SWT.READ_ONLY);
			portSettCb.add("M");
			portSettCb.add("F");
			portSettCb.add("-");
			portSettCbList.add(portSettCb);
			portSettCbIfIdxList.add(ifIdx);
			// Accepts a port choice only when a VLAN is chosen and the port appears in that VLAN's
			// cached static egress list; otherwise the combo falls back to "-". Choosing "-"
			// passes through the same checks.
			portSettCb.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					if (vlanListCb.getSelectionIndex() == -1) {
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Multicast " + device.getDeviceAddress(),
								"Select VLAN first.");
						portSettCb.select(2);
						return;
					}
					int vlanId = vlanListCbIdxs.get(vlanListCb.getSelectionIndex());
					String dot1qVlanStaticEgressPortsOid = ".1.3.6.1.2.1.17.7.1.4.3.1.2.";
					String egressPorts = device.getDeviceHashMapDataSNMP().getOrDefault(dot1qVlanStaticEgressPortsOid + vlanId, "-");
					if (!(ScalanceHelper.isPortMemberOfPortList(egressPorts, ifIdx))) {
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Multicast " + device.getDeviceAddress(),
								"Port is not a member of VLAN.");
						portSettCb.select(2);
						return;
					}
				}
			});
		}
		// Changing the VLAN resets every port combo to "-", so a port setting checked against one
		// VLAN is not carried over to another. Combo.select called from code fires no selection
		// event, so the row-click handler can set the VLAN and then the port combos without them
		// being reset.
		vlanListCb.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				for (int i = 0; i < portSettCbList.size(); i++) {
					Combo portSettCb = portSettCbList.get(i);
					portSettCb.select(2);
				}
			}
		});
		// A new three-column layout, one cell per action button, for a second composite placed
		// below the edit area in the same group.
		createDelCmpLayout = new GridLayout(3, false);
		createDelCmpLayout.marginWidth = 0;
		createDelCmpLayout.marginTop = 0;
		createDelCmpLayout.marginRight = 0;
		createDelCmpLayout.marginLeft = 0;
		createDelCmpLayout.marginHeight = 0;
		createDelCmpLayout.marginBottom = 0;
		createDelCmp = new Composite(grp, SWT.NONE);
		createDelCmp.setLayoutData(new GridData(SWT.END, SWT.END, false, false, 1, 1));
		createDelCmp.setLayout(createDelCmpLayout);
		final Button createBt = new Button(createDelCmp, SWT.PUSH);
		createBt.setText("Create");
		createBt.setLayoutData(new GridData(SWT.END, GridData.CENTER, true, false));
		final Button setBt = new Button(createDelCmp, SWT.PUSH);
		setBt.setText("Set");
		setBt.setLayoutData(new GridData(SWT.END, GridData.CENTER, true, false));
		final Button deleteBt = new Button(createDelCmp, SWT.PUSH);
		deleteBt.setText("Delete");
		deleteBt.setLayoutData(new GridData(SWT.END, GridData.CENTER, false, false));
		// Set changes an existing entry only. It needs a selected row, and the VLAN and MAC in the
		// editors must build exactly that row's index; otherwise the user is sent to Create.
		setBt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				String mac = macTxt.getText();
				// The MAC must use "-" between octets, as checked by the application's isValidMac.
				// Both Set and Create refuse other input before touching the device.
				if (!al.isValidMac(mac, "-")) {
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Multicast " + device.getDeviceAddress(),
							"Wrong MAC address value. Use '-' as separator.");
					return;
				}
				// With no row selected, the handler returns without any message once the MAC check
				// has passed.
				int selectedIdx = tableFiltering.getSelectionIndex();
				if (selectedIdx != -1) {
					TableItem ti = tableFiltering.getItem(selectedIdx);
					if (ti != null) {
						String idx = (String) ti.getData("IDX");
						if (vlanListCb.getSelectionIndex() == -1) {
							MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Multicast " + device.getDeviceAddress(),
									"Select VLAN first.");
							return;
						}
						int vlanId = vlanListCbIdxs.get(vlanListCb.getSelectionIndex());
						String macOid = ScalanceHelper.convertHexMacAddressStringToDecimalMacAddressOidString(mac, "-");
						// The index is built as VLAN id, the MAC in OID form and a trailing ".0",
						// the same eight-part shape the loader accepts. It is compared with the
						// row's IDX as a plain string.
						String requestedIdx = vlanId + "." + macOid + ".0";
						if (requestedIdx.equals(idx)) {
							// Both port lists are rebuilt from the combos, starting from the
							// all-zero string rather than from the cached lists. For each port, M
							// sets egress and clears forbidden, F does the opposite, and "-"
							// clears both; ports without a combo keep the starting value.
							String newStaticEgressPortMembers = "00:00:00:00:00:00:00:00";
							String newForbiddenEgressPortMembers = "00:00:00:00:00:00:00:00";
							for (int i = 0; i < portSettCbList.size(); i++) {
								Combo portSettCb = portSettCbList.get(i);
								int portId = portSettCbIfIdxList.get(i);
								if (portSettCb.getSelectionIndex() == 0) {
									newStaticEgressPortMembers = ScalanceHelper.setPortMemberOfPortList(newStaticEgressPortMembers, portId, true);
									newForbiddenEgressPortMembers = ScalanceHelper.setPortMemberOfPortList(newForbiddenEgressPortMembers, portId, false);
								} else if (portSettCb.getSelectionIndex() == 1) {
									newStaticEgressPortMembers = ScalanceHelper.setPortMemberOfPortList(newStaticEgressPortMembers, portId, false);
									newForbiddenEgressPortMembers = ScalanceHelper.setPortMemberOfPortList(newForbiddenEgressPortMembers, portId, true);
								} else {
									newStaticEgressPortMembers = ScalanceHelper.setPortMemberOfPortList(newStaticEgressPortMembers, portId, false);
									newForbiddenEgressPortMembers = ScalanceHelper.setPortMemberOfPortList(newForbiddenEgressPortMembers, portId, false);
								}
							}
							DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
							HashMap<String, String> data = new HashMap<String, String>();
							// The value sent carries a one-letter prefix, while the copy later put
							// into the cache does not. The egress list is written first, and the
							// forbidden list only if that write succeeded.
							data.put(dot1qStaticMulticastStaticEgressPortsOid + requestedIdx, "x" + newStaticEgressPortMembers);
							boolean status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
							if (status) {
								data.clear();
								data.put(dot1qStaticMulticastForbiddenEgressPortsOid + requestedIdx, "x" + newForbiddenEgressPortMembers);
								status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
							}
							// The cache and the row's cells change only when both writes succeed.
							// If either write fails, nothing is cached and the error box on this
							// dialog is shown instead.
							if (status) {
								device.getDeviceHashMapDataSNMP().put(dot1qStaticMulticastStaticEgressPortsOid + requestedIdx, newStaticEgressPortMembers);
								device.getDeviceHashMapDataSNMP().put(dot1qStaticMulticastForbiddenEgressPortsOid + requestedIdx, newForbiddenEgressPortMembers);
								for (int i = 3; i < tableFiltering.getColumnCount(); i++) {
									int ifIdx = (int) tableFiltering.getColumn(i).getData("IFIDX");
									boolean egress = ScalanceHelper.isPortMemberOfPortList(newStaticEgressPortMembers, ifIdx);
									boolean forbidden = ScalanceHelper.isPortMemberOfPortList(newForbiddenEgressPortMembers, ifIdx);
									if (egress)
										ti.setText(i, "M");
									else if (forbidden)
										ti.setText(i, "F");
									else
										ti.setText(i, "-");
								}
							} else {
								MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Changes not applied");
								return;
							}
						} else {
							MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Multicast " + device.getDeviceAddress(),
									"Use 'Create' to add new entry.");
							return;
						}
					}
				}
			}
		});
		// Create adds a new static entry. It checks the MAC and VLAN, rejects an index already in
		// the table, then writes status, egress list and forbidden list in that order, each only
		// if the previous write succeeded.
		createBt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				String mac = macTxt.getText();
				if (!al.isValidMac(mac, "-")) {
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Multicast " + device.getDeviceAddress(),
							"Wrong MAC address value. Use '-' as separator.");
					return;
				}
				if (vlanListCb.getSelectionIndex() == -1) {
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Multicast " + device.getDeviceAddress(),
							"Select VLAN first.");
					return;
				}
				int vlanId = vlanListCbIdxs.get(vlanListCb.getSelectionIndex());
				String macOid = ScalanceHelper.convertHexMacAddressStringToDecimalMacAddressOidString(mac, "-");
				String requestedIdx = vlanId + "." + macOid + ".0";
				// The duplicate check runs against the rows shown, which mirror the cache, not
				// against a fresh read from the device.
				for (TableItem ti : tableFiltering.getItems()) {
					String existingIdx = (String) ti.getData("IDX");
					if (existingIdx.equals(requestedIdx)) {
						MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Such entry already exists.");
						return;
					}
				}
				String newStaticEgressPortMembers = "00:00:00:00:00:00:00:00";
				String newForbiddenEgressPortMembers = "00:00:00:00:00:00:00:00";
				for (int i = 0; i < portSettCbList.size(); i++) {
					Combo portSettCb = portSettCbList.get(i);
					int portId = portSettCbIfIdxList.get(i);
					if (portSettCb.getSelectionIndex() == 0) {
						newStaticEgressPortMembers = ScalanceHelper.setPortMemberOfPortList(newStaticEgressPortMembers, portId, true);
						newForbiddenEgressPortMembers = ScalanceHelper.setPortMemberOfPortList(newForbiddenEgressPortMembers, portId, false);
					} else if (portSettCb.getSelectionIndex() == 1) {
						newStaticEgressPortMembers = ScalanceHelper.setPortMemberOfPortList(newStaticEgressPortMembers, portId, false);
						newForbiddenEgressPortMembers = ScalanceHelper.setPortMemberOfPortList(newForbiddenEgressPortMembers, portId, true);
					} else {
						newStaticEgressPortMembers = ScalanceHelper.setPortMemberOfPortList(newStaticEgressPortMembers, portId, false);
						newForbiddenEgressPortMembers = ScalanceHelper.setPortMemberOfPortList(newForbiddenEgressPortMembers, portId, false);
					}
				}
				DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
				HashMap<String, String> data = new HashMap<String, String>();
				// The entry's status is written first, with the value 3 that the loader shows as
				// "permanent"; the port lists are written only if it succeeded.
				data.put(dot1qStaticMulticastStatusOid + requestedIdx, "i3");
				boolean status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				if (status) {
					data.clear();
					data.put(dot1qStaticMulticastStaticEgressPortsOid + requestedIdx, "x" + newStaticEgressPortMembers);
					status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				}
				if (status) {
					data.clear();
					data.put(dot1qStaticMulticastForbiddenEgressPortsOid + requestedIdx, "x" + newForbiddenEgressPortMembers);
					status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				}
				// On success the cache receives the same three keys the loader reads, with status
				// cached as "3". The new row gets the same IDX and VLANID data as loaded rows, so
				// Set, Delete and a row click work on it straight away.
				if (status) {
					device.getDeviceHashMapDataSNMP().put(dot1qStaticMulticastStaticEgressPortsOid + requestedIdx, newStaticEgressPortMembers);
					device.getDeviceHashMapDataSNMP().put(dot1qStaticMulticastForbiddenEgressPortsOid + requestedIdx, newForbiddenEgressPortMembers);
					device.getDeviceHashMapDataSNMP().put(dot1qStaticMulticastStatusOid + requestedIdx, "3");
					TableItem ti = new TableItem(tableFiltering, SWT.NONE);
					ti.setText(0, "" + vlanId);
					ti.setText(1, mac);
					ti.setText(2, "permanent");
					for (int i = 3; i < tableFiltering.getColumnCount(); i++) {
						int ifIdx = (int) tableFiltering.getColumn(i).getData("IFIDX");
						boolean egress = ScalanceHelper.isPortMemberOfPortList(newStaticEgressPortMembers, ifIdx);
						boolean forbidden = ScalanceHelper.isPortMemberOfPortList(newForbiddenEgressPortMembers, ifIdx);
						if (egress)
							ti.setText(i, "M");
						else if (forbidden)
							ti.setText(i, "F");
						else
							ti.setText(i, "-");
					}
					ti.setData("IDX", requestedIdx);
					ti.setData("VLANID", "" + vlanId);
					return;
				} else {
					// On any failure, status value 2 is written to the same index, the same value
					// Delete uses. Its result is ignored, and the message suggests the MAC may not
					// be a multicast address.
					data.clear();
					data.put(dot1qStaticMulticastStatusOid + requestedIdx, "i2");
					setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
					MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Changes not applied. Check if eneterd MAC address is multicast MAC address.");
					return;
				}
			}
		});
		// Delete writes status value 2 to the selected row's index. Only on success are that
		// index's three cached keys removed and the row dropped, so the table and the cache stay
		// in step; with no selection nothing happens.
		deleteBt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				int selectedIdx = tableFiltering.getSelectionIndex();
				if (selectedIdx != -1) {
					TableItem ti = tableFiltering.getItem(selectedIdx);
					if (ti != null) {
						String idx = (String) ti.getData("IDX");
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						HashMap<String, String> data = new HashMap<String, String>();
						data.put(dot1qStaticMulticastStatusOid + idx, "i2");
						boolean status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						if (status) {
							device.getDeviceHashMapDataSNMP().remove(dot1qStaticMulticastStaticEgressPortsOid + idx);
							device.getDeviceHashMapDataSNMP().remove(dot1qStaticMulticastForbiddenEgressPortsOid + idx);
							device.getDeviceHashMapDataSNMP().remove(dot1qStaticMulticastStatusOid + idx);
							tableFiltering.remove(selectedIdx);
						} else {
							MsgBox.displayBox(tableFiltering.getShell(), SWT.ICON_ERROR | SWT.OK, device.getDeviceAddress(), "Error. Changes not applied");
						}
					}
				}
			}
		});
		// A row click loads the row into the editors. The VLAN combo is set only if the row's VLAN
		// is in the list, the MAC text comes from column 1, and each port combo is filled from the
		// cached egress and forbidden lists with egress first, as in the table.
		tableFiltering.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				TableItem ti = tableFiltering.getSelectionIndex() != -1 ? tableFiltering.getItem(tableFiltering.getSelectionIndex()) : null;
				if (ti != null) {
					String idx = (String) ti.getData("IDX");
					String vlanId = (String) ti.getData("VLANID");
					try {
						if (vlanListCbIdxs.indexOf(Integer.parseInt(vlanId)) != -1) {
							vlanListCb.select(vlanListCbIdxs.indexOf(Integer.parseInt(vlanId)));
						}
					} catch (Exception e1) {
						// non-numeric VLAN id: keep the current VLAN selection
					}
					// Column 1 holds MAC text produced by the loader or typed at Create, so it can
					// be passed straight back into Set.
					macTxt.setText(ti.getText(1));
					for (int i = 3; i < tableFiltering.getColumnCount(); i++) {
						int ifIdx = (int) tableFiltering.getColumn(i).getData("IFIDX");
						// The column is mapped to its combo through the interface index, which
						// relies on the combos having been created in column order.
						Combo portSettCb = portSettCbList.get(portSettCbIfIdxList.indexOf(ifIdx));
						String dot1qStaticMulticastStaticEgressPortsVal = device.getDeviceHashMapDataSNMP()
								.getOrDefault(dot1qStaticMulticastStaticEgressPortsOid + idx, "-");
						String dot1qStaticMulticastForbiddenEgressPortsVal = device.getDeviceHashMapDataSNMP()
								.getOrDefault(dot1qStaticMulticastForbiddenEgressPortsOid + idx, "-");
						boolean egress = ScalanceHelper.isPortMemberOfPortList(dot1qStaticMulticastStaticEgressPortsVal, ifIdx);
						boolean forbidden = ScalanceHelper.isPortMemberOfPortList(dot1qStaticMulticastForbiddenEgressPortsVal, ifIdx);
						if (egress)
							portSettCb.select(0);
						else if (forbidden)
							portSettCb.select(1);
						else
							portSettCb.select(2);

					}
				}
				// Set and Delete are enabled only when exactly one row is selected; the table is
				// SWT.SINGLE, so this is false only for an empty selection.
				setBt.setEnabled(tableFiltering.getSelectionCount() == 1);
				deleteBt.setEnabled(tableFiltering.getSelectionCount() == 1);
			}
		});
		// The IGMP group holds two check boxes and an aging-time field. Each stores its target OID
		// under "OID", so Apply reads the OID from the widget rather than from a separate
		// variable.
		grpGl = new GridLayout(2, false);
		grpGl.horizontalSpacing = 10;
		grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		grp.setLayout(grpGl);
		grp.setText("IGMP");
		label = new Label(grp, SWT.NONE);
		label.setText("IGMP Snooping");
		String snMspsSnoopStatusIgmpOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.9.2.1.20.0.1";
		final Button snMspsSnoopStatusIgmpBt = new Button(grp, SWT.CHECK);
		snMspsSnoopStatusIgmpBt.setData("OID", snMspsSnoopStatusIgmpOid);
		// The box is checked only when the cached value is "1", and Apply writes back 1 when
		// checked and 2 otherwise.
		snMspsSnoopStatusIgmpBt.setSelection(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsSnoopStatusIgmpOid, "-").equals("1"));
		label = new Label(grp, SWT.NONE);
		label.setText("IGMP Snooping Aging Time [s]");
		String snMspsSnoopPortPurgeIntervalIgmpOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.9.2.1.6.0.1";
		gd = new GridData();
		gd.widthHint = 70;
		final Text snMspsSnoopPortPurgeIntervalIgmpTxt = new Text(grp, SWT.BORDER);
		snMspsSnoopPortPurgeIntervalIgmpTxt.setLayoutData(gd);
		snMspsSnoopPortPurgeIntervalIgmpTxt.setData("OID", snMspsSnoopPortPurgeIntervalIgmpOid);
		// The field shows the cached value, or "-" when absent. Apply rejects anything outside 130
		// to 1225, so a "-" must be replaced before Apply can succeed.
		snMspsSnoopPortPurgeIntervalIgmpTxt.setText(
				device.getDeviceHashMapDataSNMP().getOrDefault(snMspsSnoopPortPurgeIntervalIgmpOid, "-"));
		label = new Label(grp, SWT.NONE);
		label.setText("IGMP Querier");
		String snMspsSnoopQuerierStatusIgmpOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.9.2.1.19.0.1";
		final Button snMspsSnoopQuerierStatusIgmpBt = new Button(grp, SWT.CHECK);
		snMspsSnoopQuerierStatusIgmpBt.setData("OID", snMspsSnoopQuerierStatusIgmpOid);
		snMspsSnoopQuerierStatusIgmpBt.setSelection(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsSnoopQuerierStatusIgmpOid, "-").equals("1"));
		grpGl = new GridLayout(2, false);
		grpGl.horizontalSpacing = 10;
		grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 1, 1));
		grp.setLayout(grpGl);
		grp.setText("MLD");
		label = new Label(grp, SWT.NONE);
		label.setText("MLD Snooping");
		String snMspsSnoopStatusMldOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.9.2.1.3.0.2";
		final Button snMspsSnoopStatusMldBt = new Button(grp, SWT.CHECK);
		snMspsSnoopStatusMldBt.setData("OID", snMspsSnoopStatusMldOid);
		snMspsSnoopStatusMldBt.setSelection(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsSnoopStatusMldOid, "-").equals("1"));
		label = new Label(grp, SWT.NONE);
		label.setText("MLD Snooping Aging Time [s]");
		String snMspsSnoopPortPurgeIntervalMldOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.9.2.1.6.0.2";
		gd = new GridData();
		gd.widthHint = 70;
		final Text snMspsSnoopPortPurgeIntervalMldTxt = new Text(grp, SWT.BORDER);
		snMspsSnoopPortPurgeIntervalMldTxt.setLayoutData(gd);
		snMspsSnoopPortPurgeIntervalMldTxt.setData("OID", snMspsSnoopPortPurgeIntervalMldOid);
		snMspsSnoopPortPurgeIntervalMldTxt.setText(
				device.getDeviceHashMapDataSNMP().getOrDefault(snMspsSnoopPortPurgeIntervalMldOid, "-"));
		gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1);
		gd.heightHint = 100;
		// Per-VLAN MLD table with one row per VLAN id. Check boxes are placed in columns 1 and 2
		// through TableEditor, and their OIDs end in the VLAN id and ".2", the same suffix the
		// row-status writes on Apply use.
		Table mldVlanSettTable = new Table(grp, SWT.HIDE_SELECTION | SWT.BORDER);
		mldVlanSettTable.setLayoutData(gd);
		mldVlanSettTable.setHeaderVisible(true);
		mldVlanSettTable.setLinesVisible(true);
		TableColumn tc = new TableColumn(mldVlanSettTable, SWT.NONE);
		tc.setText("VLAN ID");
		tc = new TableColumn(mldVlanSettTable, SWT.NONE);
		tc.setText("Snooping");
		tc = new TableColumn(mldVlanSettTable, SWT.NONE);
		tc.setText("Querier");
		String snMspsSnoopVlanSnoopStatusOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.9.3.1.4.0.";
		String snMspsSnoopVlanCfgQuerierOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.9.3.1.9.0.";
		String snMspsSnoopVlanRowStatusOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.9.3.1.12.0.";
		String ifNameOid = ".1.3.6.1.2.1.31.1.1.1.1.";
		String snMspsIp6IfAdminStatusOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.65.1.2.1.1.6.";
		ArrayList<Button> mldVlanSnoopingBtList = new ArrayList<Button>();
		ArrayList<Button> mldVlanQuerierBtList = new ArrayList<Button>();
		for (int vlanId : vlanIds) {
			TableItem ti = new TableItem(mldVlanSettTable, SWT.NONE);
			ti.setText(0, "" + vlanId);
			final Button mldVlanSnoopingBt = new Button(mldVlanSettTable, SWT.CHECK);
			mldVlanSnoopingBt.setData("OID", snMspsSnoopVlanSnoopStatusOid + vlanId + ".2");
			mldVlanSnoopingBt.setSelection(
					device.getDeviceHashMapDataSNMP().getOrDefault(snMspsSnoopVlanSnoopStatusOid + vlanId + ".2", "-").equals("1"));
			// pack gives the button its natural size, which the editor then uses as its minimum
			// width so the check box is not clipped.
			mldVlanSnoopingBt.pack();
			mldVlanSnoopingBtList.add(mldVlanSnoopingBt);
			TableEditor editor = new TableEditor(mldVlanSettTable);
			editor.minimumWidth = mldVlanSnoopingBt.getSize().x;
			editor.setEditor(mldVlanSnoopingBt, ti, 1);
			final Button mldVlanQuerierBt = new Button(mldVlanSettTable, SWT.CHECK);
			mldVlanQuerierBt.setData("OID", snMspsSnoopVlanCfgQuerierOid + vlanId + ".2");
			mldVlanQuerierBt
					.setSelection(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsSnoopVlanCfgQuerierOid + vlanId + ".2", "-").equals("1"));
			mldVlanQuerierBt.pack();
			// The querier may be toggled only while some interface whose cached name is "vlan"
			// plus the id has a cached IPv6 admin status of "1"; otherwise the box is unchecked
			// again. The check also runs when unchecking, where failing it simply leaves the box
			// unchecked.
			mldVlanQuerierBt.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					String ifName = "vlan" + vlanId;
					boolean ipv6Enabled = false;
					// Searches every index of the name column, not just the 5 to 28 port range
					// used for the table.
					for (int ifIdx : ifIdxs) {
						if (device.getDeviceHashMapDataSNMP().getOrDefault(ifNameOid + ifIdx, "-").equals(ifName) && (device
								.getDeviceHashMapDataSNMP().getOrDefault(snMspsIp6IfAdminStatusOid + ifIdx, "-")).equals("1")) {
							ipv6Enabled = true;
							break;
						}
					}
					if (!ipv6Enabled) {
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "MLD " + device.getDeviceAddress(),
								"IPv6 should be enabled on interface");
						mldVlanQuerierBt.setSelection(false);
					}
				}
			});
			mldVlanQuerierBtList.add(mldVlanQuerierBt);
			editor = new TableEditor(mldVlanSettTable);
			editor.minimumWidth = mldVlanQuerierBt.getSize().x;
			editor.setEditor(mldVlanQuerierBt, ti, 2);
		}
		for (TableColumn col : mldVlanSettTable.getColumns())
			col.pack();
		String dot1dGmrpStatusOid = ".1.3.6.1.2.1.17.6.1.1.3.0";
		String dot1dPortGmrpStatusOid = ".1.3.6.1.2.1.17.6.1.4.1.1.1.";
		// Ports with a cached per-port GMRP entry. Other ports get a disabled, unchecked box and
		// are left out of Apply.
		ArrayList<Integer> gmrpIfIdxs = ScalanceHelper.findTableIntIndexes(device, dot1dPortGmrpStatusOid);
		// One title cell plus one cell per port column; for example, eight port columns give nine
		// grid columns.
		grpGl = new GridLayout(tableFiltering.getColumnCount() - 3 + 1, false);
		grpGl.horizontalSpacing = 10;
		grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));
		grp.setLayout(grpGl);
		grp.setText("GMRP");
		label = new Label(grp, SWT.NONE);
		label.setText("Enable GMRP");
		final Button dot1dGmrpStatusBt = new Button(grp, SWT.CHECK);
		// Spans every port column so the "Enable GMRP" row fills the grid and the separator and
		// port rows start on a new line.
		dot1dGmrpStatusBt.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, tableFiltering.getColumnCount() - 3, 1));
		dot1dGmrpStatusBt.setData("OID", dot1dGmrpStatusOid);
		dot1dGmrpStatusBt.setSelection(device.getDeviceHashMapDataSNMP().getOrDefault(dot1dGmrpStatusOid, "-").equals("1"));
		new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL)
				.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, tableFiltering.getColumnCount() - 3 + 1, 1));
		label = new Label(grp, SWT.NONE);
		label.setText("Port");
		// Same index range and type filter as the table columns, so the names and the check boxes
		// below them line up per port.
		for (int idx : ifIdxs) {
			if (idx < 5 || idx > 28)
				continue;
			String portIfTypeVal = device.getDeviceHashMapDataSNMP().getOrDefault(portIfTypeOid + idx, "-");
			String portIfOperStatusVal = device.getDeviceHashMapDataSNMP().getOrDefault(portIfOperStatusOid + idx, "-");
			if (portIfTypeVal.equals("6")) {
				label = new Label(grp, SWT.NONE);
				label.setText(device.getDeviceHashMapDataSNMP().getOrDefault(portIdOid + idx, "-"));
			}
		}
		label = new Label(grp, SWT.NONE);
		label.setText("Setting");
		ArrayList<Button> dot1dPortGmrpStatusBtList = new ArrayList<Button>();
		for (int idx : ifIdxs) {
			if (idx < 5 || idx > 28)
				continue;
			String portIfTypeVal = device.getDeviceHashMapDataSNMP().getOrDefault(portIfTypeOid + idx, "-");
			String portIfOperStatusVal = device.getDeviceHashMapDataSNMP().getOrDefault(portIfOperStatusOid + idx, "-");
			if (portIfTypeVal.equals("6")) {
				final Button dot1dPortGmrpStatusBt = new Button(grp, SWT.CHECK);
				dot1dPortGmrpStatusBt.setData("OID", dot1dPortGmrpStatusOid + idx);
				dot1dPortGmrpStatusBt.setSelection(
						(gmrpIfIdxs.contains(idx)) && device.getDeviceHashMapDataSNMP().getOrDefault(dot1dPortGmrpStatusOid + idx, "-").equals("1"));
				dot1dPortGmrpStatusBt.setEnabled(gmrpIfIdxs.contains(idx));
				dot1dPortGmrpStatusBtList.add(dot1dPortGmrpStatusBt);
			}
		}
		grpGl = new GridLayout(tableFiltering.getColumnCount() - 3 + 1, false);
		grpGl.horizontalSpacing = 10;
		grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));
		grp.setLayout(grpGl);
		// Unknown-multicast blocking uses the same per-port layout as GMRP, but every port box is
		// enabled and every one is sent on Apply.
		grp.setText("Blocking");
		label = new Label(grp, SWT.NONE);
		label.setText("Port");
		for (int idx : ifIdxs) {
			if (idx < 5 || idx > 28)
				continue;
			String portIfTypeVal = device.getDeviceHashMapDataSNMP().getOrDefault(portIfTypeOid + idx, "-");
			String portIfOperStatusVal = device.getDeviceHashMapDataSNMP().getOrDefault(portIfOperStatusOid + idx, "-");
			if (portIfTypeVal.equals("6")) {
				label = new Label(grp, SWT.NONE);
				label.setText(device.getDeviceHashMapDataSNMP().getOrDefault(portIdOid + idx, "-"));
			}
		}
		String snMspsPortUnknownMulticastBlockingOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.29.90.1.9.";
		label = new Label(grp, SWT.NONE);
		label.setText("Setting");
		ArrayList<Button> snMspsPortUnknownMulticastBlockingBtList = new ArrayList<Button>();
		for (int idx : ifIdxs) {
			if (idx < 5 || idx > 28)
				continue;
			String portIfTypeVal = device.getDeviceHashMapDataSNMP().getOrDefault(portIfTypeOid + idx, "-");
			String portIfOperStatusVal = device.getDeviceHashMapDataSNMP().getOrDefault(portIfOperStatusOid + idx, "-");
			if (portIfTypeVal.equals("6")) {
				final Button snMspsPortUnknownMulticastBlockingBt = new Button(grp, SWT.CHECK);
				snMspsPortUnknownMulticastBlockingBt.setData("OID", snMspsPortUnknownMulticastBlockingOid + idx);
				snMspsPortUnknownMulticastBlockingBt.setSelection(
						device.getDeviceHashMapDataSNMP().getOrDefault(snMspsPortUnknownMulticastBlockingOid + idx, "-").equals("1"));
				snMspsPortUnknownMulticastBlockingBtList.add(snMspsPortUnknownMulticastBlockingBt);
			}
		}
		new Label(sh, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));
		GridLayout actionCmpLayout = new GridLayout(2, false);
		actionCmpLayout.marginWidth = 0;
		actionCmpLayout.marginTop = 0;
		actionCmpLayout.marginRight = 0;
		actionCmpLayout.marginLeft = 0;
		actionCmpLayout.marginHeight = 0;
		actionCmpLayout.marginBottom = 0;
		Composite cmp = new Composite(sh, SWT.NONE);
		cmp.setLayoutData(new GridData(SWT.END, SWT.END, false, false, 2, 1));
		cmp.setLayout(actionCmpLayout);
		GridData grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		Button btApply = new Button(cmp, SWT.PUSH);
		btApply.setText(al.bundle.getString("global.buttonApply"));
		btApply.setLayoutData(new GridData(SWT.END, GridData.CENTER, false, false));
		// Apply first checks both aging times, then copies every control into OID-to-value maps on
		// the UI thread, since SWT widgets may only be read there. It hands the maps to a
		// background thread and closes the dialog, so results are reported only through events and
		// a message box.
		btApply.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				try {
					// Integer.parseInt throws on "-" or blank text, which reaches the catch and
					// shows the same message as an out-of-range value.
					int val = Integer.parseInt(snMspsSnoopPortPurgeIntervalIgmpTxt.getText());
					if (val < 130 || val > 1225) {
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "IGMP " + device.getDeviceAddress(),
								"Valid IGMP Snooping Aging Time range is 130...1225");
						return;
					}
				} catch (Exception ex) {
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "IGMP " + device.getDeviceAddress(),
							"Valid IGMP Snooping Aging Time range is 130...1225");
					return;
				}
				try {
					int val = Integer.parseInt(snMspsSnoopPortPurgeIntervalMldTxt.getText());
					if (val < 130 || val > 1225) {
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "IGMP " + device.getDeviceAddress(),
								"Valid MLD Snooping Aging Time range is 130...1225");
						return;
					}
				} catch (Exception ex) {
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "IGMP " + device.getDeviceAddress(),
							"Valid MLD Snooping Aging Time range is 130...1225");
					return;
				}
				HashMap<String, String> dataDot1dGmrpStatus = new HashMap<String, String>();
				// Each map value is the new setting prefixed by one letter; check boxes send 1
				// when checked and 2 otherwise.
				dataDot1dGmrpStatus.put(dot1dGmrpStatusBt.getData("OID").toString(), "i" + (dot1dGmrpStatusBt.getSelection() ? "1" : "2"));
				HashMap<String, String> dataDot1dPortGmrpStatus = new HashMap<String, String>();
				// Disabled port boxes, those without a cached GMRP entry, are not sent at all.
				for (Button dot1dPortGmrpStatusBt : dot1dPortGmrpStatusBtList)
					if (dot1dPortGmrpStatusBt.isEnabled())
						dataDot1dPortGmrpStatus.put(dot1dPortGmrpStatusBt.getData("OID").toString(), "i" + (dot1dPortGmrpStatusBt.getSelection() ? "1" : "2"));
				HashMap<String, String> dataSnMspsPortUnknownMulticastBlocking = new HashMap<String, String>();
				for (Button snMspsPortUnknownMulticastBlockingBt : snMspsPortUnknownMulticastBlockingBtList)
					dataSnMspsPortUnknownMulticastBlocking.put(snMspsPortUnknownMulticastBlockingBt.getData("OID").toString(),
							"i" + (snMspsPortUnknownMulticastBlockingBt.getSelection() ? "1" : "2"));
				// IGMP and MLD scalars travel in a single request, with the aging times sent as
				// typed after the range check above.
				HashMap<String, String> dataSnMspsSnoop = new HashMap<String, String>();
				dataSnMspsSnoop.put(snMspsSnoopStatusIgmpBt.getData("OID").toString(), "i" + (snMspsSnoopStatusIgmpBt.getSelection() ? "1" : "2"));
				dataSnMspsSnoop.put(snMspsSnoopPortPurgeIntervalIgmpTxt.getData("OID").toString(), "i" + snMspsSnoopPortPurgeIntervalIgmpTxt.getText());
				dataSnMspsSnoop.put(snMspsSnoopQuerierStatusIgmpBt.getData("OID").toString(), "i" + (snMspsSnoopQuerierStatusIgmpBt.getSelection() ? "1" : "2"));
				dataSnMspsSnoop.put(snMspsSnoopStatusMldBt.getData("OID").toString(), "i" + (snMspsSnoopStatusMldBt.getSelection() ? "1" : "2"));
				dataSnMspsSnoop.put(snMspsSnoopPortPurgeIntervalMldTxt.getData("OID").toString(), "i" + snMspsSnoopPortPurgeIntervalMldTxt.getText());
				// Holds both check-box values for every VLAN; the per-VLAN loop on the thread
				// picks out the two keys of each VLAN in turn.
				HashMap<String, String> dataSnMspsSnoopTable = new HashMap<String, String>();
				for (Button mldVlanSnoopingBt : mldVlanSnoopingBtList)
					dataSnMspsSnoopTable.put(mldVlanSnoopingBt.getData("OID").toString(), "i" + (mldVlanSnoopingBt.getSelection() ? "1" : "2"));
				for (Button mldVlanQuerierBt : mldVlanQuerierBtList)
					dataSnMspsSnoopTable.put(mldVlanQuerierBt.getData("OID").toString(), "i" + (mldVlanQuerierBt.getSelection() ? "1" : "2"));
				// All SNMP writes run off the UI thread. Event logging and message boxes are sent
				// back through syncExec, and each of those calls is skipped if the display is
				// already disposed.
				new Thread(new Runnable() {
					public void run() {
						if (!(GuiDisplay.getDisplayInstance().isDisposed())) {
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								public void run() {
									EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
											al.bundle.getString("msg.txt26_1") + " [Multicast]", false);
								}
							});
						}
						DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
						// The groups go out in a fixed order: global GMRP, port GMRP,
						// unknown-multicast blocking, snoop scalars, then each VLAN row. test
						// gates every later step, so the first failure skips all that follow.
						boolean test = sender.setSELVEVIODeviceData(dataDot1dGmrpStatus, device.getSnmpVersionNo());
						if (test) {
							Iterator<String> oids = dataDot1dGmrpStatus.keySet().iterator();
							while (oids.hasNext()) {
								String oid = oids.next();
								// Only OIDs already in the cache are updated, with the prefix
								// stripped by substring(1); values for OIDs that were never read
								// are sent but not cached.
								if (device.getDeviceHashMapDataSNMP().containsKey(oid))
									device.getDeviceHashMapDataSNMP().put(oid, dataDot1dGmrpStatus.get(oid).substring(1));
							}
						}
						if (test)
							test = sender.setSELVEVIODeviceData(dataDot1dPortGmrpStatus, device.getSnmpVersionNo());
						if (test) {
							Iterator<String> oids = dataDot1dPortGmrpStatus.keySet().iterator();
							while (oids.hasNext()) {
								String oid = oids.next();
								if (device.getDeviceHashMapDataSNMP().containsKey(oid))
									device.getDeviceHashMapDataSNMP().put(oid, dataDot1dPortGmrpStatus.get(oid).substring(1));
							}
						}
						if (test)
							test = sender.setSELVEVIODeviceData(dataSnMspsPortUnknownMulticastBlocking, device.getSnmpVersionNo());
						if (test) {
							Iterator<String> oids = dataSnMspsPortUnknownMulticastBlocking.keySet().iterator();
							while (oids.hasNext()) {
								String oid = oids.next();
								if (device.getDeviceHashMapDataSNMP().containsKey(oid))
									device.getDeviceHashMapDataSNMP().put(oid, dataSnMspsPortUnknownMulticastBlocking.get(oid).substring(1));
							}
						}
						if (test)
							test = sender.setSELVEVIODeviceData(dataSnMspsSnoop, device.getSnmpVersionNo());
						if (test) {
							Iterator<String> oids = dataSnMspsSnoop.keySet().iterator();
							while (oids.hasNext()) {
								String oid = oids.next();
								if (device.getDeviceHashMapDataSNMP().containsKey(oid))
									device.getDeviceHashMapDataSNMP().put(oid, dataSnMspsSnoop.get(oid).substring(1));
							}
						}
						if (test) {
							// Each VLAN's MLD row is changed in three steps: write a first row
							// status, write the snooping and querier columns, then write row
							// status 1. A row absent from the cache gets 5 with rollback 6, and a
							// row cached as 1 gets 2 with rollback 1. Any other cached value gets
							// no first write, and test keeps its previous value.
							for (int vlanId : vlanIds) {
								HashMap<String, String> data = new HashMap<String, String>();
								// Remains null when no first status write was made, so no rollback
								// is sent for that row.
								String rollback = null;
								if (device.getDeviceHashMapDataSNMP().getOrDefault(snMspsSnoopVlanRowStatusOid + vlanId + ".2", "-")
										.equals("-")) {
									data.put(snMspsSnoopVlanRowStatusOid + vlanId + ".2", "i5");
									rollback = "i6";
									test = sender.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
								} else if (device.getDeviceHashMapDataSNMP().getOrDefault(snMspsSnoopVlanRowStatusOid + vlanId + ".2", "-")
										.equals("1")) {
									data.put(snMspsSnoopVlanRowStatusOid + vlanId + ".2", "i2");
									rollback = "i1";
									test = sender.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
								}
								if (test) {
									data.clear();
									// Both keys are present for every VLAN, since each id in
									// vlanIds got both buttons; the containsKey checks only guard
									// the lookup.
									if (dataSnMspsSnoopTable.containsKey(snMspsSnoopVlanSnoopStatusOid + vlanId + ".2")) {
										data.put(snMspsSnoopVlanSnoopStatusOid + vlanId + ".2", dataSnMspsSnoopTable.get(snMspsSnoopVlanSnoopStatusOid + vlanId + ".2"));
									}
									if (dataSnMspsSnoopTable.containsKey(snMspsSnoopVlanCfgQuerierOid + vlanId + ".2")) {
										data.put(snMspsSnoopVlanCfgQuerierOid + vlanId + ".2", dataSnMspsSnoopTable.get(snMspsSnoopVlanCfgQuerierOid + vlanId + ".2"));
									}
									test = sender.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
									if (test) {
										data.clear();
										data.put(snMspsSnoopVlanRowStatusOid + vlanId + ".2", "i1");
										test = sender.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
										// Only after the final status write succeeds does the
										// cache record both column values and status "1", so a
										// later Apply takes the "1" branch for this row.
										if (test) {
											device.getDeviceHashMapDataSNMP().put(snMspsSnoopVlanSnoopStatusOid + vlanId + ".2",
													dataSnMspsSnoopTable.get(snMspsSnoopVlanSnoopStatusOid + vlanId + ".2").substring(1));
											device.getDeviceHashMapDataSNMP().put(snMspsSnoopVlanCfgQuerierOid + vlanId + ".2",
													dataSnMspsSnoopTable.get(snMspsSnoopVlanCfgQuerierOid + vlanId + ".2").substring(1));
											device.getDeviceHashMapDataSNMP().put(snMspsSnoopVlanRowStatusOid + vlanId + ".2", "1");
										}
									} else if (rollback != null) {
										data.clear();
										data.put(snMspsSnoopVlanRowStatusOid + vlanId + ".2", rollback);
										sender.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
									}
								}
								// stop at the first VLAN whose settings could not be applied
								if (!test)
									break;
							}
						}
						// Copied into a final local so the UI-thread runnable can read the
						// outcome.
						final boolean testFin = test;
						if (!(GuiDisplay.getDisplayInstance().isDisposed())) {
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								public void run() {
									if (testFin) {
										EventManager.getEventManager().deviceEvent(device, 8,
												al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [Multicast]", false);
									} else {
										EventManager.getEventManager().deviceEvent(device, 9,
												al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [Multicast]", false);
										MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Multicast " + device.getDeviceAddress(), "Changes not applied");
									}
								}
							});
						}
					}
				}).start();
				// Closes the dialog without waiting for the thread; the thread works only on the
				// maps, vlanIds and the device, not on the widgets being disposed.
				sh.close();
			}
		});
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		Button btClose = new Button(cmp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(new GridData(SWT.END, GridData.CENTER, false, false));
		btClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				sh.close();
			}
		});
		// The layout is set and the shell packed only after every child exists, so pack measures
		// the final content.
		sh.setLayout(shGl);
		sh.pack();
		sh.open();
		// Local event loop: the method returns only after Close, Apply or the window frame
		// disposes the shell.
		while (!sh.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch()) {
				GuiDisplay.getDisplayInstance().sleep();
			}
		}
	}
}
