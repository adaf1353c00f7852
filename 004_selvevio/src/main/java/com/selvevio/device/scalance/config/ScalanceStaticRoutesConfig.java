/*
 * Opens a modal window that lists a device's IPv4 static routes from its cached SNMP values and
 * lets the user create a route, change a route's metric (shown as Administrative Distance) or
 * delete one. Route rows come from index suffixes found under a static-route column prefix. Each
 * suffix encodes the destination, prefix length and next hop, and it is kept on its table item so
 * later writes can address the same row. The Create, Set and Delete handlers send SNMP sets
 * through DeviceGetSetDataSNMP, and only after the device accepts them do they update the device's
 * cached SNMP map and the table. Selecting a row fills the four input fields and enables Set and
 * Delete, while two private helpers parse dotted IPv4 strings into ints and test subnet
 * membership.
 */
package com.selvevio.device.scalance.config;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.scalance.ScalanceHelper;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.gui.MsgBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.apache.commons.net.util.SubnetUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class ScalanceStaticRoutesConfig {

	/**
	 * Builds the whole window in this call and then runs its own event loop, so it returns only
	 * after the user closes the window; the listeners below capture the widgets, the OID prefixes
	 * and the device.
	 */
	public void displayConfigWindow(Shell parentShell, DeviceObject device)		{

		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		// The window is application-modal, so the application's other windows take no input while
		// this one is open.
		final Shell sh = new Shell(parentShell, SWT.APPLICATION_MODAL | SWT.BORDER | SWT.CLOSE | SWT.TITLE);
		sh.setText("Static Routes - " + device.getDeviceAddress());
		sh.setImage(parentShell.getImage());

		GridLayout shGl = new GridLayout(1, false);

		// The group has four columns: the table and the button strip span all four, and the four
		// labels followed by the four text fields take one cell each, so each field sits under its
		// label.
		GridLayout grpGl = new GridLayout(4, false);
		grpGl.horizontalSpacing = 10;
		Group grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		grp.setLayout(grpGl);
		grp.setText("");

		GridData gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false, 4, 1);
		gd.heightHint = 150;

		final Table tableStaticRoutes = new Table(grp,SWT.BORDER | SWT.SINGLE | SWT.FULL_SELECTION);
		tableStaticRoutes.setHeaderVisible(true);
		tableStaticRoutes.setLinesVisible(true);
		tableStaticRoutes.setLayoutData(gd);
		String[] columns = { "Destination Network", "Subnet Mask", "Gateway", "Interface", "Administrative Distance", "Status" };
		for (String column : columns) {
			TableColumn tc = new TableColumn(tableStaticRoutes, SWT.NONE);
			tc.setText(column);
		}

		// Each prefix is a column prefix ending in a dot; a full key in the device's SNMP map is a
		// prefix plus a row index suffix.
		final String snMspsIfIpInterfaceNameOid =		".1.3.6.1.4.1.4329.20.1.1.1.1.34.5.1.7.";
		final String snMspsInetStaticRouteIfIndexOid =	".1.3.6.1.4.1.4329.20.1.1.1.1.13.1.32.1.7.";
		final String snMspsInetStaticRouteMetric1Oid =	".1.3.6.1.4.1.4329.20.1.1.1.1.13.1.32.1.12.";
		final String snMspsInetStaticRouteStatusOid =	".1.3.6.1.4.1.4329.20.1.1.1.1.13.1.32.1.13.";

		// Each returned string is a row index suffix that is appended to the column prefixes
		// below.
		ArrayList<String> idxs = ScalanceHelper.findTableOidIndexes(device, snMspsInetStaticRouteIfIndexOid);
		for (String idx : idxs) {
			// Suffix layout, the same one Create builds: position 0 is the destination type, 1-4
			// are the destination octets, 5-16 are zeros, 17 is the prefix length, 18-20 hold
			// further fields, 21 is the next-hop type and 22-25 are the gateway octets.
			String[] idxsplit = idx.split("\\.");
			String snMspsInetStaticRouteDestType = (idxsplit != null && idxsplit.length>=1 ?idxsplit[0]:null);
			String snMspsInetStaticRouteNextHopType = (idxsplit != null && idxsplit.length>=22 ?idxsplit[21]:null);
			// A row is skipped unless both position 0 and position 21 read 1, which also drops any
			// suffix shorter than 22 parts.
			if(snMspsInetStaticRouteDestType!=null && snMspsInetStaticRouteDestType.equals("1") && // only interested in ipv4
					snMspsInetStaticRouteNextHopType!=null && snMspsInetStaticRouteNextHopType.equals("1")) { // only interested in ipv4
				String snMspsInetStaticRouteDest = (idxsplit != null && idxsplit.length>=5 ? (idxsplit[1] + "." + idxsplit[2] + "." + idxsplit[3] + "." + idxsplit[4]) : "-");
				String snMspsInetStaticRoutePfxLen = (idxsplit != null && idxsplit.length>=18 ? idxsplit[17] : "-");
				String snMspsInetStaticRouteNextHop = (idxsplit != null && idxsplit.length>=23 ? (idxsplit[22] + "." + idxsplit[23] + "." + idxsplit[24] + "." + idxsplit[25]) : "-");
				// The interface cell takes two lookups: first the route's ifIndex value, then that
				// value used as the suffix of the interface-name prefix.
				String snMspsInetStaticRouteIfIndexVal = device.getDeviceHashMapDataSNMP().getOrDefault((snMspsInetStaticRouteIfIndexOid + idx), "-");
				String status="";
				// Status is worked out from the cache, not read from the status column: a route
				// shows as active only when both its ifIndex value and the matching interface name
				// are cached, and otherwise the interface cell is left blank.
				if(snMspsInetStaticRouteIfIndexVal.equals("-") || !device.getDeviceHashMapDataSNMP().containsKey(snMspsIfIpInterfaceNameOid + snMspsInetStaticRouteIfIndexVal)) {
					status="inactive";
					snMspsInetStaticRouteIfIndexVal = "";

				}
				else
				{
					snMspsInetStaticRouteIfIndexVal = device.getDeviceHashMapDataSNMP().getOrDefault((snMspsIfIpInterfaceNameOid + snMspsInetStaticRouteIfIndexVal), "-");
					status="active";
				}

				SubnetUtils utils = new SubnetUtils(snMspsInetStaticRouteDest + "/" + snMspsInetStaticRoutePfxLen);
				TableItem ti = new TableItem(tableStaticRoutes, SWT.NONE);
				ti.setText(0, snMspsInetStaticRouteDest);
				ti.setText(1, utils.getInfo().getNetmask());
				ti.setText(2, snMspsInetStaticRouteNextHop);
				ti.setText(3, snMspsInetStaticRouteIfIndexVal);
				// Column 4 shows the cached metric column value, or - when it is absent.
				ti.setText(4, device.getDeviceHashMapDataSNMP().getOrDefault((snMspsInetStaticRouteMetric1Oid + idx), "-"));
				ti.setText(5, status);
				// The raw suffix is kept on the item so the duplicate check, Set and Delete can
				// reuse it without rebuilding it from the cells.
				ti.setData("IDX", idx);
			}
		}
		// Columns are packed once here; rows that Create adds later do not repack them.
		for (TableColumn tc : tableStaticRoutes.getColumns()) {
			tc.pack();
		}

		Label l = new Label(grp, SWT.NONE);
		l.setText("Destination Network");

		l = new Label(grp, SWT.NONE);
		l.setText("Subnet Mask");

		l = new Label(grp, SWT.NONE);
		l.setText("Gateway");

		l = new Label(grp, SWT.NONE);
		l.setText("Administrative Distance");

		gd = new GridData();
		gd.widthHint = 100;
		final Text destinationNetworkTxt = new Text(grp, SWT.BORDER);
		destinationNetworkTxt.setLayoutData(gd);

		gd = new GridData();
		gd.widthHint = 100;
		final Text subnetMaskTxt = new Text(grp, SWT.BORDER);
		subnetMaskTxt.setLayoutData(gd);

		gd = new GridData();
		gd.widthHint = 100;
		final Text gatewayTxt = new Text(grp, SWT.BORDER);
		gatewayTxt.setLayoutData(gd);

		gd = new GridData();
		gd.widthHint = 50;
		final Text administrativeDistanceTxt = new Text(grp, SWT.BORDER);
		administrativeDistanceTxt.setLayoutData(gd);

 		// A margin-free, three-column strip for Create, Set and Delete that spans the group's four
 		// columns.
 		final GridLayout tableActionsCmpLayout = new GridLayout(3, false);
 		tableActionsCmpLayout.marginWidth = 0;
 		tableActionsCmpLayout.marginTop = 0;
 		tableActionsCmpLayout.marginRight = 0;
 		tableActionsCmpLayout.marginLeft = 0;
 		tableActionsCmpLayout.marginHeight = 0;
 		tableActionsCmpLayout.marginBottom = 0;
 		final Composite tableActionsCmp = new Composite(grp, SWT.NONE);
 		tableActionsCmp.setLayout(tableActionsCmpLayout);
 		tableActionsCmp.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 4, 1));

		final Button createBt = new Button(tableActionsCmp, SWT.PUSH);
		createBt.setText("Create");
		// Only Create grabs extra width, so with END alignment all three buttons gather at the
		// right edge.
		createBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false));
		createBt.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {

				// Validation stops at the first bad field and shows an error box; no SNMP traffic
				// is sent until all checks pass.
				if(!ApplicationLogic.getApplicationLogicInstance().isValidIPv4(destinationNetworkTxt.getText())) {
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Static Routes " + device.getDeviceAddress() ,"Destination Network: Invalid IP address!");
					return;
				}

				if(!ApplicationLogic.getApplicationLogicInstance().isValidIPv4(subnetMaskTxt.getText())) {
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Static Routes " + device.getDeviceAddress() ,"Subnet Mask: Invalid IP address!");
					return;
				}

				if(!ApplicationLogic.getApplicationLogicInstance().isValidIPv4(gatewayTxt.getText())) {
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Static Routes " + device.getDeviceAddress() ,"Gateway: Invalid IP address!");
					return;
				}

				try {
					// The metric must be -1 or 1 to 255: 0 and 256 fail the range test, and empty
					// or non-numeric text throws and lands in the catch, which shows the same
					// message.
					int val = Integer.parseInt(administrativeDistanceTxt.getText());
					if( (val != -1) && ( (val<1) || (val>255))){
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Static Routes " + device.getDeviceAddress() ,"Route Metric is not valid. It must be either -1 'not used' or between 1 and 255.");
						return;
					}
				}
				catch(Exception ex) {
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Static Routes " + device.getDeviceAddress() ,"Route Metric is not valid. It must be either -1 'not used' or between 1 and 255.");
					return;
				}

				String prefixLength;
				try {
					SubnetUtils utils = new SubnetUtils(destinationNetworkTxt.getText(), subnetMaskTxt.getText());
					String[] parts = utils.getInfo().getCidrSignature().split("/");
					prefixLength = (parts.length == 2 ? parts[1] : "24");
				}
				catch(IllegalArgumentException ex) {
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Static Routes " + device.getDeviceAddress() ,"Subnet Mask: Invalid subnet mask!");
					return;
				}

				final String requestedIdx = "1." + destinationNetworkTxt.getText()	+".0.0.0.0.0.0.0.0.0.0.0.0." + prefixLength + ".2.0.0.1." + gatewayTxt.getText() + ".0.0.0.0.0.0.0.0.0.0.0.0";

				// A route with the same destination, prefix length and gateway produces an
				// identical string, so it is refused before any write.
				for (TableItem ti : tableStaticRoutes.getItems()) {
					String existingIfIdx=(String) ti.getData("IDX");
					if(requestedIdx.equals(existingIfIdx)) {
						MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Entry already exists.");
						return;
					}
				}

				DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
				HashMap<String,String> data = new HashMap<>();

				// The row is written in three separate sets, each sent only if the one before it
				// succeeded: create the status entry, set the metric, then activate the row. The
				// status variable holds the latest result.
				data.put(snMspsInetStaticRouteStatusOid + requestedIdx, "i5"); //Create a row (partly) by creating this object.

				boolean status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				// Records whether the device accepted the create, so a later failure knows a
				// partly built row may exist on the device.
				boolean created = status;
				if(status) {
					data.clear();
					data.put(snMspsInetStaticRouteMetric1Oid + requestedIdx, "i" + administrativeDistanceTxt.getText()); // routing metric 1
					status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				}
				if(status) {
					data.clear();
					data.put(snMspsInetStaticRouteStatusOid + requestedIdx, "i1"); // Make the conceptual row available.
					status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				}

				// Add the new item to UI and internal hashmap
				if(status) {
					// After all three sets succeed, the cache receives the ifIndex, metric and
					// status keys for the new suffix. The metric is stored without the i prefix
					// that the set used.
					device.getDeviceHashMapDataSNMP().put(snMspsInetStaticRouteIfIndexOid + requestedIdx, "65535");
					device.getDeviceHashMapDataSNMP().put(snMspsInetStaticRouteMetric1Oid + requestedIdx, administrativeDistanceTxt.getText());
					device.getDeviceHashMapDataSNMP().put(snMspsInetStaticRouteStatusOid + requestedIdx, "1");

					TableItem ti = new TableItem(tableStaticRoutes, SWT.NONE);
					// The new row shows the typed values, a blank interface cell and inactive
					// status.
					ti.setText(new String[] {destinationNetworkTxt.getText(), subnetMaskTxt.getText(), gatewayTxt.getText(), "", administrativeDistanceTxt.getText(), "inactive" });
					ti.setData("IDX", requestedIdx);
				}
				else {
					data.clear();
					// The destroy is sent only when the first create succeeded and a later step
					// failed, and its own result is ignored.
					if(created) {
						data.put(snMspsInetStaticRouteStatusOid + requestedIdx, "i6"); //Deletes instance.
						setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
					}

					MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Changes not applied" );
				}
			}
		});

		// Set and Delete start disabled; the table's selection listener enables them once a row is
		// selected.
		final Button setBt = new Button(tableActionsCmp, SWT.PUSH);
		setBt.setText("Set");
		setBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		setBt.setEnabled(false);
		setBt.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {

				// Set applies the same metric rule as Create, and checks it before the selection,
				// so a bad value is reported even when no row is selected.
				try {
					int val = Integer.parseInt(administrativeDistanceTxt.getText());
					if( (val != -1) && ( (val<1) || (val>255))){
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Static Routes " + device.getDeviceAddress() ,"Route Metric is not valid. It must be either -1 'not used' or between 1 and 255.");
						return;
					}
				}
				catch(Exception ex) {
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Static Routes " + device.getDeviceAddress() ,"Route Metric is not valid. It must be either -1 'not used' or between 1 and 255.");
					return;
				}

				int selectedIdx = tableStaticRoutes.getSelectionIndex();
				// With no row selected, the click does nothing further.
				if(selectedIdx!= -1){
					TableItem ti = tableStaticRoutes.getItem(selectedIdx);
					if(ti!=null){
						// Only the metric may change here. If the address fields no longer match
						// the selected row, the user is told to use Create, and re-firing the
						// table selection refills the fields from that row.
						if(!destinationNetworkTxt.getText().equals(ti.getText(0)) ||
								!subnetMaskTxt.getText().equals(ti.getText(1)) ||
								!gatewayTxt.getText().equals(ti.getText(2))) {
							MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Use 'Create' to add new entry. Only 'Administrative Distance' can be set for existing entries.");
							tableStaticRoutes.notifyListeners(SWT.Selection, null);
							return;
						}

						String idx=(String) ti.getData("IDX");
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);

						HashMap<String,String> data = new HashMap<>();
						// Sends one set on the metric column of the stored suffix; on success the
						// cache and the table cell take the new value, and on failure both stay
						// unchanged.
						data.put(snMspsInetStaticRouteMetric1Oid + idx, "i" + administrativeDistanceTxt.getText()); // routing metric 1

						boolean status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						if(status) {

							device.getDeviceHashMapDataSNMP().put(snMspsInetStaticRouteMetric1Oid + idx, administrativeDistanceTxt.getText());

							ti.setText(4, administrativeDistanceTxt.getText());

						} else {
							MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Changes not applied" );
						}
					}
				}
			}
		});

		final Button deleteBt = new Button(tableActionsCmp, SWT.PUSH);
		deleteBt.setText("Delete");
		deleteBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		deleteBt.setEnabled(false);
		deleteBt.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {

				int selectedIdx = tableStaticRoutes.getSelectionIndex();
				if(selectedIdx!= -1){
					TableItem ti = tableStaticRoutes.getItem(selectedIdx);
					if(ti!=null){
						String idx=(String) ti.getData("IDX");
						// Deleting addresses only the status column of the stored suffix.
						String oid = snMspsInetStaticRouteStatusOid+ idx;
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						HashMap<String,String> data = new HashMap<>();
						data.put(oid, "i6"); //Remove a row (partly) by deleting this object. The whole row will be deleted.
						boolean status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						if(status) {

							// These prefixes are used only to clear the cache, so the other route
							// columns cached for this suffix are removed along with the ones this
							// window reads.
							final String snMspsInetStaticRouteTypeOid =		".1.3.6.1.4.1.4329.20.1.1.1.1.13.1.32.1.8.";
							final String snMspsInetStaticRouteProtoOid =	".1.3.6.1.4.1.4329.20.1.1.1.1.13.1.32.1.9.";
							final String snMspsInetStaticRouteAgeOid =		".1.3.6.1.4.1.4329.20.1.1.1.1.13.1.32.1.10.";
							final String snMspsInetStaticRouteNextHopASOid =".1.3.6.1.4.1.4329.20.1.1.1.1.13.1.32.1.11.";

							// clean up
							device.getDeviceHashMapDataSNMP().remove(snMspsInetStaticRouteIfIndexOid	+ idx);
							device.getDeviceHashMapDataSNMP().remove(snMspsInetStaticRouteTypeOid	+ idx);
							device.getDeviceHashMapDataSNMP().remove(snMspsInetStaticRouteProtoOid	+ idx);
							device.getDeviceHashMapDataSNMP().remove(snMspsInetStaticRouteAgeOid		 + idx);
							device.getDeviceHashMapDataSNMP().remove(snMspsInetStaticRouteNextHopASOid + idx);
							device.getDeviceHashMapDataSNMP().remove(snMspsInetStaticRouteMetric1Oid + idx);
							device.getDeviceHashMapDataSNMP().remove(snMspsInetStaticRouteStatusOid	+ idx);

							// The table row is removed only after the device accepts the delete;
							// on failure the row and the cache stay as they were.
							tableStaticRoutes.remove(selectedIdx);
						} else {
							MsgBox.displayBox(tableStaticRoutes.getShell(), SWT.ICON_ERROR | SWT.OK, device.getDeviceAddress(), "Error. Changes not applied" );
						}
					}
				}
				// Runs in both outcomes: after a removal nothing is selected, so the fields clear
				// and Set and Delete are disabled; after a failure the fields are refilled from
				// the row that is still selected.
				tableStaticRoutes.notifyListeners(SWT.Selection, null);
			}
		});

		// The selection listener for the table items
		tableStaticRoutes.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// This listener is also invoked directly through notifyListeners with a null
				// event, so it reads the selection from the table rather than from the event.
				TableItem ti = (tableStaticRoutes.getSelectionIndex()!= -1 ? tableStaticRoutes.getItem(tableStaticRoutes.getSelectionIndex()) : null);
				if(ti!=null) {
					// Copies columns 0, 1, 2 and 4; the interface and status cells have no input
					// field.
					destinationNetworkTxt.setText(ti.getText(0));
					subnetMaskTxt.setText(ti.getText(1));
					gatewayTxt.setText(ti.getText(2));
					administrativeDistanceTxt.setText(ti.getText(4));
				} else {
					destinationNetworkTxt.setText("");
					subnetMaskTxt.setText("");
					gatewayTxt.setText("");
					administrativeDistanceTxt.setText("");
				}

				// Set and Delete are usable only while a row is selected.
				deleteBt.setEnabled(tableStaticRoutes.getSelectionCount()  !=0);
				setBt.setEnabled(tableStaticRoutes.getSelectionCount()  !=0);
			}
		});

		Label horizontalLine = new Label (sh, SWT.HORIZONTAL | SWT.SEPARATOR);
		horizontalLine.setLayoutData( new GridData(SWT.FILL, GridData.CENTER, true, false, 1, 1));

 		final GridLayout actionCmpLayout = new GridLayout(2, false);
 		actionCmpLayout.marginWidth = 0;
 		actionCmpLayout.marginTop = 0;
 		actionCmpLayout.marginRight = 0;
 		actionCmpLayout.marginLeft = 0;
 		actionCmpLayout.marginHeight = 0;
 		actionCmpLayout.marginBottom = 0;
 		final Composite cmp = new Composite(sh, SWT.NONE);
 		cmp.setLayoutData(new GridData(GridData.END, GridData.END, false, false));
 		cmp.setLayout(actionCmpLayout);

		final Button btClose = new Button(cmp, SWT.PUSH);
		// The button text comes from the application's resource bundle.
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false, 2, 1));
		btClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				sh.close();
			}
		});

		// The layout is set last, then pack sizes the shell to its content before it opens.
		sh.setLayout(shGl);
		sh.pack();
		sh.open();
		// A local event loop keeps dispatching events until the shell is disposed, which is what
		// makes the method block.
		while (!sh.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch()) {
				GuiDisplay.getDisplayInstance().sleep(); } }
	}

	// Check if IP address (ipaddr) is in subnet (subnet) - with network mask
	private boolean isInSubnet(String ipaddr, String subnet, String mask) {
		int ipaddrInt = parseNumericAddress(ipaddr);
		if (ipaddrInt == 0) {
			return false;
		}
		int subnetInt = parseNumericAddress(subnet);
		if (subnetInt == 0) {
			return false;
		}
		int maskInt = parseNumericAddress(mask);
		if (maskInt == 0) {
			return false;
		}
		if ((ipaddrInt & maskInt) == subnetInt) {
			return true;
		} else {
			return false;
		}
	}

	// Parse an IPv4 address into its numeric form, 0 if invalid
	private int parseNumericAddress(String ipaddr) {
		int ipInt = 0;
		if ((ipaddr == null) || (ipaddr.length() < 7) || (ipaddr.length() > 15)) {
			return 0;
		}
		StringTokenizer token = new StringTokenizer(ipaddr, ".");
		// Exactly four dot-separated tokens are required.
		if (token.countTokens() != 4) {
			return 0;
		}
		while (token.hasMoreTokens()) {
			String ipNum = token.nextToken();
			try {
				// A non-numeric token throws and yields 0, like any other invalid input.
				int ipVal = Integer.valueOf(ipNum).intValue();
				if ((ipVal < 0) || (ipVal > 255)) {
					return 0;
				}
				ipInt = (ipInt << 8) + ipVal;
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return ipInt;
	}
}
