/*
 * Builds and runs a modal SWT dialog that shows and edits a device's DHCP client and DHCP server
 * settings over SNMP. Every widget is filled from the device's cached SNMP map, which maps OID
 * strings to value strings; "-" stands in wherever an OID is absent. The Set, Create and Delete
 * buttons write pool rows of the server table to the device at once through DeviceGetSetDataSNMP.
 * The client switches, the per-interface DHCP checkboxes and the server switches are sent only on
 * Apply, from a background thread, after the dialog has closed. Each successful write is copied
 * back into the same cache map without its one-letter prefix, so later reads of that map see the
 * new values.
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
 * Holds no state of its own: every widget, OID string and listener lives inside a single call of
 * displayConfigWindow.
 */
public class ScalanceDhcpConfig {

	/**
	 * Opens the dialog for device over parentShell and blocks in its own event loop until the
	 * shell is disposed, so the caller resumes only after Close, Apply or the window trim. No SNMP
	 * read happens here; the map from getDeviceHashMapDataSNMP() is used as it stands, and an OID
	 * missing from it shows as "-", an unchecked box or the first list entry.
	 */
	public void displayConfigWindow(Shell parentShell, DeviceObject device) {

		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		// APPLICATION_MODAL keeps input away from the parent window while this dialog is open. sh
		// is final because the Set, Create, Apply and Close listeners use it as the message-box
		// parent or close it.
		final Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		sh.setText("DHCP - " + device.getDeviceAddress());
		sh.setImage(parentShell.getImage());

		GridLayout shGl = new GridLayout(1, false);
		GridLayout grpGl = new GridLayout(2, false);
		grpGl.horizontalSpacing = 10;

		Group grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		grp.setLayout(grpGl);
		grp.setText("DHCP Client");

		String snMspsDhcpClientControlOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.17.1.1.0";
		Label l = new Label(grp, SWT.NONE);
		l.setText("DHCP Client");
		// An absent OID falls back to "-", which never equals "1", so the checkbox starts
		// unchecked instead of failing.
		String val = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsDhcpClientControlOid, "-");
		Button snMspsDhcpClientControlBt = new Button(grp, SWT.CHECK);
		// The OID is stored on the widget under the key "OID" so the Apply handler can read it
		// back with getData when it builds its write map.
		snMspsDhcpClientControlBt.setData("OID", snMspsDhcpClientControlOid);
		snMspsDhcpClientControlBt.setSelection(val.equals("1"));

		String snMspsDhcpClientModeOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.17.1.2.0";
		l = new Label(grp, SWT.NONE);
		l.setText("Client Mode");
		val = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsDhcpClientModeOid, "-");
		Combo snMspsDhcpClientModeCb = new Combo(grp, SWT.NONE | SWT.READ_ONLY);
		snMspsDhcpClientModeCb.setData("OID", snMspsDhcpClientModeOid);
		snMspsDhcpClientModeCb.add("enabled-via-mac-address");
		snMspsDhcpClientModeCb.add("enabled-via-client-id");
		snMspsDhcpClientModeCb.add("enabled-via-sysname");
		snMspsDhcpClientModeCb.add("enabled-via-nameofstation");
		// Device values "1" to "4" map to list positions 0 to 3, so "3" selects
		// "enabled-via-sysname". "-" or any other value falls back to position 0. Apply writes
		// getSelectionIndex() + 1, so a known value round-trips, and a fallback selection is
		// written back as 1.
		if (val.equals("1")) {
			snMspsDhcpClientModeCb.select(0);
		} else if (val.equals("2")) {
			snMspsDhcpClientModeCb.select(1);
		} else if (val.equals("3")) {
			snMspsDhcpClientModeCb.select(2);
		} else if (val.equals("4")) {
			snMspsDhcpClientModeCb.select(3);
		} else {
			snMspsDhcpClientModeCb.select(0);
		}

		String snMspsDhcpClientConfigFileRequestOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.17.1.3.0";
		l = new Label(grp, SWT.NONE);
		l.setText("DHCP Client Configuration Request (Opt.66, 67)");
		val = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsDhcpClientConfigFileRequestOid, "-");
		Button snMspsDhcpClientConfigFileRequestBt = new Button(grp, SWT.CHECK);
		snMspsDhcpClientConfigFileRequestBt.setData("OID", snMspsDhcpClientConfigFileRequestOid);
		snMspsDhcpClientConfigFileRequestBt.setSelection(val.equals("1"));

		String snMspsDhcpClientIdOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.17.1.4.0";
		l = new Label(grp, SWT.NONE);
		l.setText("Client ID");
		// The fixed 150-pixel width keeps a long client ID from widening the two-column group.
		// setTextLimit below caps typed input at 255 characters.
		GridData gd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);
		gd.widthHint = 150;
		val = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsDhcpClientIdOid, "-");
		Text snMspsDhcpClientIdTxt = new Text(grp, SWT.BORDER);
		snMspsDhcpClientIdTxt.setData("OID", snMspsDhcpClientIdOid);
		// An absent client ID shows the literal "-", which passes Apply's empty check and is sent
		// as it stands.
		snMspsDhcpClientIdTxt.setText(val);
		snMspsDhcpClientIdTxt.setLayoutData(gd);
		snMspsDhcpClientIdTxt.setTextLimit(255);

		// IF client
		gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1);
		gd.heightHint = 100;
		// Lists one row per interface with a DHCP checkbox. It spans both grid columns, and the
		// 100-pixel height hint keeps a long list from stretching the dialog.
		Table tableDhcpClient = new Table(grp, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		tableDhcpClient.setHeaderVisible(true);
		tableDhcpClient.setLinesVisible(true);
		tableDhcpClient.setLayoutData(gd);
		for (String column : new String[] { "Interface", "DHCP" }) {
			TableColumn tc = new TableColumn(tableDhcpClient, SWT.NONE);
			tc.setText(column);
		}
		// Both strings end in a dot so a row index can be appended directly; for interface 5 the
		// name is read at ifNameOid + "5".
		String ifNameOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.34.5.1.7.", snMspsIfIpAddrAllocMethodOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.34.5.1.1.";
		// Row indexes are looked up with the allocation-method column as the table prefix. ifIdxs
		// is also used later to fill the pool interface combo and to turn a combo position back
		// into an interface index, so its order must stay the same for all three uses.
		ArrayList<Integer> ifIdxs = ScalanceHelper.findTableIntIndexes(device, snMspsIfIpAddrAllocMethodOid);
		ArrayList<Button> ifDhcpBts = new ArrayList<Button>();
		for (int idx : ifIdxs) {
			TableItem ti = new TableItem(tableDhcpClient, SWT.NONE);
			ti.setText(0, device.getDeviceHashMapDataSNMP().getOrDefault(ifNameOid + idx, "-"));
			// Each row gets its own TableEditor so that a real checkbox sits in column 1.
			// grabHorizontal, grabVertical and FILL make the checkbox cover the whole cell.
			TableEditor editor = new TableEditor(tableDhcpClient);
			editor.grabHorizontal = true;
			editor.grabVertical = true;
			editor.horizontalAlignment = SWT.FILL;
			editor.verticalAlignment = SWT.FILL;
			Button ifDhcpBt = new Button(tableDhcpClient, SWT.CHECK);
			// Allocation method "3" shows as checked; any other value, including "-", shows
			// unchecked. Apply writes 3 for checked and 1 for unchecked, so an interface holding
			// any other value is rewritten to 1 if it is left unchecked.
			ifDhcpBt.setSelection(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsIfIpAddrAllocMethodOid + idx, "-").equals("3"));
			ifDhcpBt.setData("OID", snMspsIfIpAddrAllocMethodOid + idx);
			ifDhcpBts.add(ifDhcpBt);
			editor.setEditor(ifDhcpBt, ti, 1);
			// The row index is kept as item data, but Apply reads the full OID that the checkbox
			// itself carries.
			ti.setData("IDX", idx);
		}
		// Packing after all rows are added sizes each column to its header and its widest cell.
		for (TableColumn tc : tableDhcpClient.getColumns()) {
			tc.pack();
		}
		// END IF client

		// IF Server
		grpGl = new GridLayout(2, false);
		// The server group reuses the same two-column settings. grpGl and grp are reassigned, so
		// the client group is no longer reachable through these variables.
		grpGl.horizontalSpacing = 10;
		grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		grp.setLayout(grpGl);
		grp.setText("DHCP Server");

		String snMspsDhcpV4SrvActivatedOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.17.2.1.4.1.1.0";
		l = new Label(grp, SWT.NONE);
		l.setText("DHCP Server");
		val = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsDhcpV4SrvActivatedOid, "-");
		// Final because the Apply handler reads its selection and OID after this method has set up
		// the listeners.
		final Button snMspsDhcpV4SrvActivatedBt = new Button(grp, SWT.CHECK);
		snMspsDhcpV4SrvActivatedBt.setData("OID", snMspsDhcpV4SrvActivatedOid);
		snMspsDhcpV4SrvActivatedBt.setSelection(val.equals("1"));
		snMspsDhcpV4SrvActivatedBt.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));

		String snMspsDhcpV4SrvIcmpEchoProbeActivatedOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.17.2.1.4.1.2.0";
		l = new Label(grp, SWT.NONE);
		l.setText("Probe address with ICMP Echo before offer");
		val = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsDhcpV4SrvIcmpEchoProbeActivatedOid, "-");
		final Button snMspsDhcpV4SrvIcmpEchoProbeActivatedBt = new Button(grp, SWT.CHECK);
		snMspsDhcpV4SrvIcmpEchoProbeActivatedBt.setData("OID", snMspsDhcpV4SrvIcmpEchoProbeActivatedOid);
		snMspsDhcpV4SrvIcmpEchoProbeActivatedBt.setSelection(val.equals("1"));
		snMspsDhcpV4SrvIcmpEchoProbeActivatedBt.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));

		// Server pool table with one row per pool index; it spans both columns of the group.
		gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1);
		gd.heightHint = 100;
		Table tableDhcpServer = new Table(grp, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		tableDhcpServer.setHeaderVisible(true);
		tableDhcpServer.setLinesVisible(true);
		tableDhcpServer.setLayoutData(gd);
		for (String column : new String[] { "Pool ID", "Interface", "Enable", "Subnet", "Prefix length", "Lower IP Address", "Upper IP Address", "Lease Time [sec]" }) {
			TableColumn tc = new TableColumn(tableDhcpServer, SWT.NONE);
			tc.setText(column);
		}

		// Column OIDs of the pool table, each ending in a dot so that a row index can be appended.
		// They are final so the row, Set, Create and Delete listeners can build per-row OIDs from
		// them.
		final String snMspsDhcpV4SrvSubnetPoolIfIndexOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.17.2.1.4.2.1.2.";
		final String snMspsDhcpV4SrvSubnetPoolSubnetAddrOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.17.2.1.4.2.1.3.";
		final String snMspsDhcpV4SrvSubnetPoolPrfxLengthOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.17.2.1.4.2.1.4.";
		final String snMspsDhcpV4SrvSubnetPoolLowerAddressOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.17.2.1.4.2.1.5.";
		final String snMspsDhcpV4SrvSubnetPoolUpperAddressOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.17.2.1.4.2.1.6.";
		final String snMspsDhcpV4SrvSubnetPoolLeaseTimeOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.17.2.1.4.2.1.7.";
		final String snMspsDhcpV4SrvSubnetPoolRowStatusOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.17.2.1.4.2.1.12.";

		// Pool indexes are looked up with the pool interface-index column as the table prefix.
		ArrayList<Integer> idxs = ScalanceHelper.findTableIntIndexes(device, snMspsDhcpV4SrvSubnetPoolIfIndexOid);
		for (int idx : idxs) {
			// The pool stores an interface index, which is turned into a name through ifNameOid.
			// If the pool's own entry is absent, ifName stays "-". If the index is present but has
			// no cached name, the lookup also gives "-".
			String ifIdx = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsDhcpV4SrvSubnetPoolIfIndexOid + idx, "-"), ifName = ifIdx;
			if (!ifIdx.equals("-")) {
				ifName = device.getDeviceHashMapDataSNMP().getOrDefault(ifNameOid + ifIdx, "-");
			}
			String snMspsDhcpV4SrvSubnetPoolRowStatusVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsDhcpV4SrvSubnetPoolRowStatusOid + idx, "-");
			// Row status codes 1 to 6 are replaced by their RowStatus labels. Any other value,
			// including "-", is shown unchanged.
			switch (snMspsDhcpV4SrvSubnetPoolRowStatusVal) {
			case "1":
				snMspsDhcpV4SrvSubnetPoolRowStatusVal = "active";
				break;
			case "2":
				snMspsDhcpV4SrvSubnetPoolRowStatusVal = "not in service";
				break;
			case "3":
				snMspsDhcpV4SrvSubnetPoolRowStatusVal = "not ready";
				break;
			case "4":
				snMspsDhcpV4SrvSubnetPoolRowStatusVal = "create and go";
				break;
			case "5":
				snMspsDhcpV4SrvSubnetPoolRowStatusVal = "create and wait";
				break;
			case "6":
				snMspsDhcpV4SrvSubnetPoolRowStatusVal = "destroy";
				break;
			default:
				break;
			}
			String snMspsDhcpV4SrvSubnetPoolSubnetAddrVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsDhcpV4SrvSubnetPoolSubnetAddrOid + idx, "-");
			// The address is first parsed as colon-separated hex. If that throws for any reason,
			// the raw value is passed to the octet-string converter instead. The same pattern is
			// used for the lower and upper addresses below.
			try {
				snMspsDhcpV4SrvSubnetPoolSubnetAddrVal = ScalanceHelper.convertHexToIPv4(snMspsDhcpV4SrvSubnetPoolSubnetAddrVal, ":");
			} catch (Exception e) {
				snMspsDhcpV4SrvSubnetPoolSubnetAddrVal = ScalanceHelper.convertInetAddressOctetStringToIPv4(snMspsDhcpV4SrvSubnetPoolSubnetAddrVal);
			}
			String snMspsDhcpV4SrvSubnetPoolLowerAddressVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsDhcpV4SrvSubnetPoolLowerAddressOid + idx, "-");
			try {
				snMspsDhcpV4SrvSubnetPoolLowerAddressVal = ScalanceHelper.convertHexToIPv4(snMspsDhcpV4SrvSubnetPoolLowerAddressVal, ":");
			} catch (Exception e) {
				snMspsDhcpV4SrvSubnetPoolLowerAddressVal = ScalanceHelper.convertInetAddressOctetStringToIPv4(snMspsDhcpV4SrvSubnetPoolLowerAddressVal);
			}
			String snMspsDhcpV4SrvSubnetPoolUpperAddressVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsDhcpV4SrvSubnetPoolUpperAddressOid + idx, "-");
			try {
				snMspsDhcpV4SrvSubnetPoolUpperAddressVal = ScalanceHelper.convertHexToIPv4(snMspsDhcpV4SrvSubnetPoolUpperAddressVal, ":");
			} catch (Exception e) {
				snMspsDhcpV4SrvSubnetPoolUpperAddressVal = ScalanceHelper.convertInetAddressOctetStringToIPv4(snMspsDhcpV4SrvSubnetPoolUpperAddressVal);
			}

			TableItem ti = new TableItem(tableDhcpServer, SWT.NONE);
			// Column 0 shows the pool index itself. The same index is also stored as "IDX" item
			// data, which the selection, Set and Delete listeners read instead of parsing text.
			ti.setText(0, "" + idx);
			ti.setText(1, ifName);
			ti.setText(2, snMspsDhcpV4SrvSubnetPoolRowStatusVal);
			ti.setText(3, snMspsDhcpV4SrvSubnetPoolSubnetAddrVal);
			// Prefix length and lease time are shown as raw cached strings, without conversion.
			ti.setText(4, device.getDeviceHashMapDataSNMP().getOrDefault(snMspsDhcpV4SrvSubnetPoolPrfxLengthOid + idx, "-"));
			ti.setText(5, snMspsDhcpV4SrvSubnetPoolLowerAddressVal);
			ti.setText(6, snMspsDhcpV4SrvSubnetPoolUpperAddressVal);
			ti.setText(7, device.getDeviceHashMapDataSNMP().getOrDefault(snMspsDhcpV4SrvSubnetPoolLeaseTimeOid + idx, "-"));
			ti.setData("IDX", idx);
		}
		for (TableColumn tc : tableDhcpServer.getColumns()) {
			tc.pack();
		}

		// A margin-free, seven-column grid: the seven labels fill the first line and the matching
		// inputs sit under them in the same order. The last label grabs the extra width so the row
		// fills the group.
		GridLayout createDelInputCmpLayout = new GridLayout(7, false);
		createDelInputCmpLayout.marginWidth = 0;
		createDelInputCmpLayout.marginTop = 0;
		createDelInputCmpLayout.marginRight = 0;
		createDelInputCmpLayout.marginLeft = 0;
		createDelInputCmpLayout.marginHeight = 0;
		createDelInputCmpLayout.marginBottom = 0;

		Composite createDelInputCmp = new Composite(grp, SWT.NONE);
		createDelInputCmp.setLayoutData(new GridData(SWT.FILL, GridData.END, true, false, 2, 1));
		createDelInputCmp.setLayout(createDelInputCmpLayout);

		l = new Label(createDelInputCmp, SWT.NONE);
		l.setText("Interface");
		l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
		l = new Label(createDelInputCmp, SWT.NONE);
		l.setText("Enable");
		l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
		l = new Label(createDelInputCmp, SWT.NONE);
		l.setText("Subnet");
		l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
		l = new Label(createDelInputCmp, SWT.NONE);
		l.setText("Prefix Length");
		l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
		l = new Label(createDelInputCmp, SWT.NONE);
		l.setText("Lower IP Address");
		l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
		l = new Label(createDelInputCmp, SWT.NONE);
		l.setText("Higher IP Address");
		l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
		l = new Label(createDelInputCmp, SWT.NONE);
		l.setText("Leas Time [sec]");
		l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, true, false));

		gd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);
		final Combo interfaceCb = new Combo(createDelInputCmp, SWT.NONE | SWT.READ_ONLY);
		interfaceCb.setLayoutData(gd);
		// Filled in ifIdxs order, so combo position n names interface ifIdxs.get(n). Set and
		// Create rely on this to turn the selection back into an interface index.
		for (int idx : ifIdxs) {
			interfaceCb.add(device.getDeviceHashMapDataSNMP().getOrDefault(ifNameOid + idx, "-"));
		}
		gd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);
		final Button enableBt = new Button(createDelInputCmp, SWT.CHECK);
		enableBt.setLayoutData(gd);
		gd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);
		gd.widthHint = 100;
		final Text subnetTxt = new Text(createDelInputCmp, SWT.BORDER);
		subnetTxt.setLayoutData(gd);
		gd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);
		gd.widthHint = 40;
		final Text prefixLengthTxt = new Text(createDelInputCmp, SWT.BORDER);
		prefixLengthTxt.setLayoutData(gd);
		gd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);
		gd.widthHint = 100;
		final Text lowerIpAddressTxt = new Text(createDelInputCmp, SWT.BORDER);
		lowerIpAddressTxt.setLayoutData(gd);
		gd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);
		gd.widthHint = 100;
		final Text higherIpAddressTxt = new Text(createDelInputCmp, SWT.BORDER);
		higherIpAddressTxt.setLayoutData(gd);
		gd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);
		gd.widthHint = 40;
		final Text leasTimeTxt = new Text(createDelInputCmp, SWT.BORDER);
		leasTimeTxt.setLayoutData(gd);

		// Checking Enable disables every input field and unchecking it enables them again. Set
		// writes only enabled fields, so with Enable checked a Set sends nothing.
		enableBt.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				interfaceCb.setEnabled(!enableBt.getSelection());
				subnetTxt.setEnabled(!enableBt.getSelection());
				prefixLengthTxt.setEnabled(!enableBt.getSelection());
				lowerIpAddressTxt.setEnabled(!enableBt.getSelection());
				higherIpAddressTxt.setEnabled(!enableBt.getSelection());
				leasTimeTxt.setEnabled(!enableBt.getSelection());
			}
		});

		// Three-column button bar for Set, Create and Delete, aligned to the end of the group.
		GridLayout createDelCmpLayout = new GridLayout(3, false);
		createDelCmpLayout.marginWidth = 0;
		createDelCmpLayout.marginTop = 0;
		createDelCmpLayout.marginRight = 0;
		createDelCmpLayout.marginLeft = 0;
		createDelCmpLayout.marginHeight = 0;
		createDelCmpLayout.marginBottom = 0;

		Composite createDelCmp = new Composite(grp, SWT.NONE);
		createDelCmp.setLayoutData(new GridData(GridData.END, GridData.END, false, false, 2, 1));
		createDelCmp.setLayout(createDelCmpLayout);

		final Button setBt = new Button(createDelCmp, SWT.PUSH);
		setBt.setText("Set");
		setBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false));

		final Button createBt = new Button(createDelCmp, SWT.PUSH);
		createBt.setText("Create");
		createBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));

		final Button deleteBt = new Button(createDelCmp, SWT.PUSH);
		deleteBt.setText("Delete");
		deleteBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false));
		// Nothing is selected when the dialog opens, so Delete starts disabled. Set starts
		// enabled: with no row selected it validates the inputs and then returns without writing.
		deleteBt.setEnabled(tableDhcpServer.getSelectionCount() == 1);

		// Selecting a row copies it into the input fields. Enable reflects whether the cached row
		// status is "1", and the fields are enabled only while Enable is clear.
		tableDhcpServer.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// getSelectionIndex is -1 when the selection is cleared; in that case only the
				// button states at the end are updated.
				TableItem ti = tableDhcpServer.getSelectionIndex() != -1 ? tableDhcpServer.getItem(tableDhcpServer.getSelectionIndex()) : null;
				if (ti != null) {
					int idx = (int) ti.getData("IDX");
					// Reads the cached status rather than the column 2 label, so "-" or any code
					// other than 1 leaves Enable unchecked.
					enableBt.setSelection(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsDhcpV4SrvSubnetPoolRowStatusOid + idx, "-").equals("1"));
					String ifIdx = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsDhcpV4SrvSubnetPoolIfIndexOid + idx, "-"), ifName = ifIdx;
					if (!ifIdx.equals("-")) {
						ifName = device.getDeviceHashMapDataSNMP().getOrDefault(ifNameOid + ifIdx, "-");
						// The combo entry is matched by name. If the name is not in the list, for
						// example "-", the previous combo selection is kept.
						int selIdx = interfaceCb.indexOf(ifName);
						if (selIdx != -1) {
							interfaceCb.select(selIdx);
						}
					}
					interfaceCb.setEnabled(!enableBt.getSelection());
					// The text fields take the displayed cell strings, so the addresses arrive
					// already converted by the table fill, and prefix and lease arrive as raw
					// cached values.
					subnetTxt.setText(ti.getText(3));
					subnetTxt.setEnabled(!enableBt.getSelection());
					prefixLengthTxt.setText(ti.getText(4));
					prefixLengthTxt.setEnabled(!enableBt.getSelection());
					lowerIpAddressTxt.setText(ti.getText(5));
					lowerIpAddressTxt.setEnabled(!enableBt.getSelection());
					higherIpAddressTxt.setText(ti.getText(6));
					higherIpAddressTxt.setEnabled(!enableBt.getSelection());
					leasTimeTxt.setText(ti.getText(7));
					leasTimeTxt.setEnabled(!enableBt.getSelection());
				}
				// Delete needs exactly one selected row whose Enable is clear.
				deleteBt.setEnabled(tableDhcpServer.getSelectionCount() == 1 && !enableBt.getSelection());
				// Set is enabled for any single selection, including rows with Enable checked,
				// where it then sends nothing.
				setBt.setEnabled(tableDhcpServer.getSelectionCount() == 1);
			}
		});

		// Writes the edited fields of the selected pool row back to the device.
		setBt.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// An interface choice is required only while the combo is enabled. Prefix length
				// and lease time must pass isPositiveNumber, and the three addresses must pass
				// isValidIPv4. Any failure shows one generic message and writes nothing.
				if ((interfaceCb.isEnabled() && interfaceCb.getSelectionIndex() == -1)
						|| !ScalanceHelper.isPositiveNumber(prefixLengthTxt.getText()) || !ScalanceHelper.isPositiveNumber(leasTimeTxt.getText())
						|| !ApplicationLogic.getApplicationLogicInstance().isValidIPv4(subnetTxt.getText())
						|| !ApplicationLogic.getApplicationLogicInstance().isValidIPv4(lowerIpAddressTxt.getText())
						|| !ApplicationLogic.getApplicationLogicInstance().isValidIPv4(higherIpAddressTxt.getText())) {

					MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Wrong value entered.");
					return;
				}

				try {
					// Example: "24" passes; "33" shows the prefix message and returns.
					int prefixLengthInt = Integer.parseInt(prefixLengthTxt.getText());
					if (prefixLengthInt > 32) {
						MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Max prefix length for IPv4 is 32.");
						return;
					}
				} catch (Exception e1) {
					MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Wrong subnet prefix value.");
				}

				// Validation runs before this selection check, so with no row selected invalid
				// input still shows an error, while valid input just returns.
				int selectedIdx = tableDhcpServer.getSelectionIndex();
				if (selectedIdx == -1) {
					return;
				}
				TableItem ti = tableDhcpServer.getItem(selectedIdx);
				if (ti != null) {
					// idx is the pool index stored at fill time or at Create, so the OIDs built
					// below address the same device row that the item shows.
					int idx = (int) ti.getData("IDX");
					DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);

					HashMap<String, String> data = new HashMap<String, String>();
					// Only enabled fields go into data. Each value gets a one-letter prefix, and
					// addresses are first converted to colon-separated hex.
					if (interfaceCb.isEnabled()) {
						// Example: combo position 2 sends "i" followed by ifIdxs.get(2).
						data.put(snMspsDhcpV4SrvSubnetPoolIfIndexOid + idx, "i" + ifIdxs.get(interfaceCb.getSelectionIndex()));
					}
					if (subnetTxt.isEnabled()) {
						data.put(snMspsDhcpV4SrvSubnetPoolSubnetAddrOid + idx, "h" + ScalanceHelper.convertIPv4ToHex(subnetTxt.getText(), ":"));
					}
					if (prefixLengthTxt.isEnabled()) {
						data.put(snMspsDhcpV4SrvSubnetPoolPrfxLengthOid + idx, "g" + prefixLengthTxt.getText());
					}
					if (lowerIpAddressTxt.isEnabled()) {
						data.put(snMspsDhcpV4SrvSubnetPoolLowerAddressOid + idx, "h" + ScalanceHelper.convertIPv4ToHex(lowerIpAddressTxt.getText(), ":"));
					}
					if (higherIpAddressTxt.isEnabled()) {
						data.put(snMspsDhcpV4SrvSubnetPoolUpperAddressOid + idx, "h" + ScalanceHelper.convertIPv4ToHex(higherIpAddressTxt.getText(), ":"));
					}
					if (leasTimeTxt.isEnabled()) {
						data.put(snMspsDhcpV4SrvSubnetPoolLeaseTimeOid + idx, "u" + leasTimeTxt.getText());
					}

					boolean status = true;
					// Each OID is sent in its own request, so columns written earlier stay on the
					// device even if a later one fails. Each accepted value is copied into the
					// cache, and any failed request is reported to the user.
					Iterator<String> oids = data.keySet().iterator();
					while (oids.hasNext()) {
						String oid = oids.next();
						HashMap<String, String> tmp = new HashMap<String, String>();
						tmp.put(oid, data.get(oid));
						boolean stat = setter.setSELVEVIODeviceData(tmp, device.getSnmpVersionNo());
						// Prints the result, OID and map of each single write to standard output.
						System.out.println(stat + " : " + oid + " : " + tmp);
						// Accepted values are cached without their prefix letter; for example,
						// "g24" is stored as "24".
						if (stat) {
							device.getDeviceHashMapDataSNMP().put(oid, data.get(oid).substring(1));
						} else {
							status = false;
						}
					}
					// The table row is rewritten only when every write succeeded and at least one
					// field was sent. On any failure the row keeps its old text, even though some
					// columns may already be stored on the device and in the cache.
					if (!status) {
						MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Changes not applied");
					} else if (!data.isEmpty()) {
						ti.setText(1, interfaceCb.getText());
						ti.setText(3, subnetTxt.getText());
						ti.setText(4, prefixLengthTxt.getText());
						ti.setText(5, lowerIpAddressTxt.getText());
						ti.setText(6, higherIpAddressTxt.getText());
						ti.setText(7, leasTimeTxt.getText());
					}

				}
			}
		});

		// Adds a new pool row from the input fields; no table selection is needed.
		createBt.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Same checks as Set, except that an interface must always be chosen, whether or
				// not the combo is enabled.
				if (interfaceCb.getSelectionIndex() == -1
						|| !ScalanceHelper.isPositiveNumber(prefixLengthTxt.getText()) || !ScalanceHelper.isPositiveNumber(leasTimeTxt.getText())
						|| !ApplicationLogic.getApplicationLogicInstance().isValidIPv4(subnetTxt.getText())
						|| !ApplicationLogic.getApplicationLogicInstance().isValidIPv4(lowerIpAddressTxt.getText())
						|| !ApplicationLogic.getApplicationLogicInstance().isValidIPv4(higherIpAddressTxt.getText())) {

					MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Wrong value entered.");
					return;
				}

				try {
					int prefixLengthInt = Integer.parseInt(prefixLengthTxt.getText());
					if (prefixLengthInt > 32) {
						MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Max prefix length for IPv4 is 32.");
						return;
					}
				} catch (Exception e1) {
					MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Wrong subnet prefix value.");
				}

				// A new pool row goes through row status "create and wait" (5), then its columns
				// are written, then it is set to "active" (1). Each step runs only if the previous
				// one succeeded, and a failure after "create and wait" ends with a "destroy" (6) on
				// the same index.
				int idx = ScalanceHelper.findTableFirstFreeIndex(device, snMspsDhcpV4SrvSubnetPoolIfIndexOid);
				// The new row index idx, taken from findTableFirstFreeIndex over the pool
				// interface-index column, is used for every OID below and for the destroy on
				// failure.
				DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);

				HashMap<String, String> data = new HashMap<String, String>();
				// Row status 5 with the "i" prefix; the table fill labels 5 as "create and wait".
				data.put(snMspsDhcpV4SrvSubnetPoolRowStatusOid + idx, "i" + 5);

				boolean status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				// created records whether the first step succeeded, because status is overwritten
				// by later steps and the destroy below is sent only for a row the device accepted.
				boolean created = status;
				if (status) {
					data.clear();
					// All six columns are sent in one call, which returns a single status for them
					// together.
					data.put(snMspsDhcpV4SrvSubnetPoolIfIndexOid + idx, "i" + ifIdxs.get(interfaceCb.getSelectionIndex()));
					data.put(snMspsDhcpV4SrvSubnetPoolSubnetAddrOid + idx, "h" + ScalanceHelper.convertIPv4ToHex(subnetTxt.getText(), ":"));
					data.put(snMspsDhcpV4SrvSubnetPoolPrfxLengthOid + idx, "g" + prefixLengthTxt.getText());
					data.put(snMspsDhcpV4SrvSubnetPoolLowerAddressOid + idx, "h" + ScalanceHelper.convertIPv4ToHex(lowerIpAddressTxt.getText(), ":"));
					data.put(snMspsDhcpV4SrvSubnetPoolUpperAddressOid + idx, "h" + ScalanceHelper.convertIPv4ToHex(higherIpAddressTxt.getText(), ":"));
					data.put(snMspsDhcpV4SrvSubnetPoolLeaseTimeOid + idx, "u" + leasTimeTxt.getText());

					status = setter.setSELVEVIODeviceData(data, 
							device.getSnmpVersionNo());

					if (status) {
						data.clear();
						// Row status 1, the code the table labels "active".
						data.put(snMspsDhcpV4SrvSubnetPoolRowStatusOid + idx, "i" + 1);
						status = setter.setSELVEVIODeviceData(data, 
								device.getSnmpVersionNo());
					}
				}

				// At this point data holds only the row-status entry from the last step. It is
				// stored in the cache together with the interface index, so the next free index
				// skips this row.
				if (status) {
					Iterator<String> oids = data.keySet().iterator();
					while (oids.hasNext()) {
						String oid = oids.next();
						device.getDeviceHashMapDataSNMP().put(oid, data.get(oid).substring(1));
					}
					// The interface index is cached as a bare number, the same form the table fill
					// and the selection listener read through getOrDefault.
					device.getDeviceHashMapDataSNMP().put(snMspsDhcpV4SrvSubnetPoolIfIndexOid + idx, "" + ifIdxs.get(interfaceCb.getSelectionIndex()));
					TableItem ti = new TableItem(tableDhcpServer, SWT.NONE);
					ti.setText(1, interfaceCb.getText());
					ti.setText(2, enableBt.getSelection() ? "active" : "not in service");
					ti.setText(3, subnetTxt.getText());
					ti.setText(4, prefixLengthTxt.getText());
					ti.setText(5, lowerIpAddressTxt.getText());
					ti.setText(6, higherIpAddressTxt.getText());
					ti.setText(7, leasTimeTxt.getText());
					// Storing idx as item data lets Set and Delete on this new row address the
					// same device index.
					ti.setData("IDX", idx);
				} else {
					if (created) {
						data.clear();
						// The result of this destroy is not checked; the error message below is
						// shown either way.
						data.put(snMspsDhcpV4SrvSubnetPoolRowStatusOid + idx, "i" + 6);
						setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
					}
					MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Changes not applied");
				}

			}
		});

		// Destroys the selected pool row on the device.
		deleteBt.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				int selectedIdx = tableDhcpServer.getSelectionIndex();
				if (selectedIdx == -1) {
					return;
				}
				TableItem ti = tableDhcpServer.getItem(selectedIdx);
				if (ti != null) {
					int idx = (int) ti.getData("IDX");
					String oid = snMspsDhcpV4SrvSubnetPoolRowStatusOid + idx;
					DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);

					HashMap<String, String> data = new HashMap<String, String>();
					// Row status 6 with the "i" prefix, the code the table labels "destroy".
					data.put(oid, "i6");
					boolean status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
					// Cached columns and the table item are removed only after the device accepts
					// the destroy; on failure the row stays and an error is shown.
					if (status) {
						device.getDeviceHashMapDataSNMP().remove(snMspsDhcpV4SrvSubnetPoolIfIndexOid + idx);
						device.getDeviceHashMapDataSNMP().remove(snMspsDhcpV4SrvSubnetPoolSubnetAddrOid + idx);
						device.getDeviceHashMapDataSNMP().remove(snMspsDhcpV4SrvSubnetPoolPrfxLengthOid + idx);
						device.getDeviceHashMapDataSNMP().remove(snMspsDhcpV4SrvSubnetPoolLowerAddressOid + idx);
						device.getDeviceHashMapDataSNMP().remove(snMspsDhcpV4SrvSubnetPoolUpperAddressOid + idx);
						device.getDeviceHashMapDataSNMP().remove(snMspsDhcpV4SrvSubnetPoolLeaseTimeOid + idx);
						// The column with suffix 8 has no named constant here, but it is cleared
						// together with the named columns.
						device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.4.1.4329.20.1.1.1.1.17.2.1.4.2.1.8." + idx);
						device.getDeviceHashMapDataSNMP().remove(snMspsDhcpV4SrvSubnetPoolRowStatusOid + idx);
						// selectedIdx still points at this item, since nothing between the lookup
						// and here changes the table.
						tableDhcpServer.remove(selectedIdx);
					} else {
						// The table's shell is sh, so the error box stays over this dialog.
						MsgBox.displayBox(tableDhcpServer.getShell(), SWT.ICON_ERROR | SWT.OK, device.getDeviceAddress(), "Error. Changes not applied");
					}
				}
			}
		});
		// End IF Server

		new Label(sh, SWT.HORIZONTAL | SWT.SEPARATOR).setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 1, 1));

		// Margin-free, two-column bar at the bottom right of the shell for Apply and Close.
		GridLayout actionCmpLayout = new GridLayout(2, false);
		actionCmpLayout.marginWidth = 0;
		actionCmpLayout.marginTop = 0;
		actionCmpLayout.marginRight = 0;
		actionCmpLayout.marginLeft = 0;
		actionCmpLayout.marginHeight = 0;
		actionCmpLayout.marginBottom = 0;

		Composite cmp = new Composite(sh, SWT.NONE);
		cmp.setLayoutData(new GridData(GridData.END, GridData.END, false, false));
		cmp.setLayout(actionCmpLayout);

		GridData grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;

		Button btApply = new Button(cmp, SWT.PUSH);
		// Button labels come from the application's resource bundle in al.
		btApply.setText(al.bundle.getString("global.buttonApply"));
		btApply.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		// Reads every client and server switch into three write maps on the UI thread, starts a
		// background thread to send them, and closes the dialog at once.
		btApply.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {

				// Spaces are stripped first, so an ID made only of spaces is rejected as empty,
				// and the dialog stays open.
				if (snMspsDhcpClientIdTxt.getText().replaceAll(" ", "").equals("")) {
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "DHCP " + device.getDeviceAddress(), "Client ID cannot be empty!");
					return;
				}

				HashMap<String, String> data = new HashMap<String, String>();
				// Checkboxes map to 1 when checked and 2 when clear. The client mode sends its
				// list position plus one, and the ID is sent as text under its own prefix letter.
				data.put(snMspsDhcpClientControlBt.getData("OID").toString(), "i" + (snMspsDhcpClientControlBt.getSelection() ? "1" : "2"));
				data.put(snMspsDhcpClientModeCb.getData("OID").toString(), "i" + (snMspsDhcpClientModeCb.getSelectionIndex() + 1));
				data.put(snMspsDhcpClientConfigFileRequestBt.getData("OID").toString(), "i" + (snMspsDhcpClientConfigFileRequestBt.getSelection() ? "1" : "2"));
				data.put(snMspsDhcpClientIdTxt.getData("OID").toString(), "s" + snMspsDhcpClientIdTxt.getText());

				// One entry per interface row: checked writes 3 and clear writes 1.
				HashMap<String, String> dataIfDhcp = new HashMap<String, String>();
				for (Button button : ifDhcpBts) {
					dataIfDhcp.put(button.getData("OID").toString(), "i" + (button.getSelection() ? "3" : "1"));
				}

				HashMap<String, String> dataDhcpServer = new HashMap<String, String>();
				dataDhcpServer.put(snMspsDhcpV4SrvActivatedBt.getData("OID").toString(), "i" + (snMspsDhcpV4SrvActivatedBt.getSelection() ? "1" : "2"));
				dataDhcpServer.put(snMspsDhcpV4SrvIcmpEchoProbeActivatedBt.getData("OID").toString(), "i" + (snMspsDhcpV4SrvIcmpEchoProbeActivatedBt.getSelection() ? "1" : "2"));

				// The maps are built before the thread starts because SWT widgets can only be read
				// on the UI thread, and sh.close() below disposes them. The thread itself touches
				// only the maps, device and al.
				new Thread(new Runnable() {

					public void run() {

						// Event logging runs on the UI thread through syncExec, and only while the
						// display is not disposed. The numeric event codes are passed through
						// unchanged.
						if (!GuiDisplay.getDisplayInstance().isDisposed()) {
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								public void run() {
									EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
											al.bundle.getString("msg.txt26_1") + " [DHCP]", false);
								}
							});
						}

						DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
						// The three batches go out in order: client settings, per-interface
						// allocation, then the server switches. A failed batch skips the rest, and
						// only batches that succeeded are copied into the cache. These calls pass
						// device.getSnmpVersionNo() as the version argument.
						boolean test = sender.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						if (test) {
							Iterator<String> oids = data.keySet().iterator();
							while (oids.hasNext()) {
								String oid = oids.next();
								// Only OIDs already in the cache are updated, so a successful
								// write never adds a new key to the map.
								if (device.getDeviceHashMapDataSNMP().containsKey(oid)) {
									device.getDeviceHashMapDataSNMP().put(oid, data.get(oid).substring(1));
								}
							}
						}

						if (test) {
							test = sender.setSELVEVIODeviceData(dataIfDhcp, device.getSnmpVersionNo());
							if (test) {
								Iterator<String> oids = dataIfDhcp.keySet().iterator();
								while (oids.hasNext()) {
									String oid = oids.next();
									if (device.getDeviceHashMapDataSNMP().containsKey(oid)) {
										device.getDeviceHashMapDataSNMP().put(oid, dataIfDhcp.get(oid).substring(1));
									}
								}
							}
						}

						if (test) {
							test = sender.setSELVEVIODeviceData(dataDhcpServer, device.getSnmpVersionNo());
							if (test) {
								Iterator<String> oids = dataDhcpServer.keySet().iterator();
								while (oids.hasNext()) {
									String oid = oids.next();
									if (device.getDeviceHashMapDataSNMP().containsKey(oid)) {
										device.getDeviceHashMapDataSNMP().put(oid, dataDhcpServer.get(oid).substring(1));
									}
								}
							}
						}

						// Copied into a final local so the UI-thread runnable can read the
						// outcome.
						final boolean testFin = test;
						if (!GuiDisplay.getDisplayInstance().isDisposed()) {
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								public void run() {
									// Success logs one device event. Failure logs another and
									// shows an error box on whatever shell is active, since sh is
									// already closed by then.
									if (testFin) {
										EventManager.getEventManager().deviceEvent(device, 8,
												al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [DHCP]", false);
									} else {
										EventManager.getEventManager().deviceEvent(device, 9,
												al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [DHCP]", false);
										MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "DHCP " + device.getDeviceAddress(), "Changes not applied");
									}
								}
							});
						}
					}
				}).start();

				// Runs right after start(), so the dialog is gone before any write finishes. The
				// outcome is seen only through the event log or the error box.
				sh.close();
			}
		});

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;

		// Close discards unapplied client and server switches; pool changes made with Set, Create
		// or Delete are already on the device.
		Button btClose = new Button(cmp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		btClose.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				sh.close();
			}
		});

		// The shell layout is set last, before pack, so pack sizes the window to fit every group
		// and bar added above.
		sh.setLayout(shGl);
		sh.pack();
		sh.open();
		// Standard SWT loop: dispatch events while the shell exists and sleep while the queue is
		// empty. It ends when Close, Apply or the window trim disposes the shell.
		while (!sh.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch())
				GuiDisplay.getDisplayInstance().sleep();
		}

	}

}
