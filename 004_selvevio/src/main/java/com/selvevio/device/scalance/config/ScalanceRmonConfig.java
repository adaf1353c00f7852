/*
 * Builds and runs a modal SWT dialog for the RMON settings of one device, reading from and writing
 * back to the device's cached SNMP map. The Statistics part lists etherStats rows and can create
 * or invalidate them. The History part does the same for historyControl rows and can also edit
 * buckets and interval. Each table row carries its RMON row index and its interface index as item
 * data, which the selection, create and delete listeners share with the lists kept in step with
 * the port combos. Row changes are sent by SNMP at once, while the RMON enable checkbox is only
 * sent when Apply starts a background thread.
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
 * Holds no fields; all state lives in locals of displayConfigWindow and in the device object that
 * the listeners capture.
 */
public class ScalanceRmonConfig {

	/**
	 * Blocks until the dialog is disposed, because it ends with its own event loop. Widgets are
	 * created top to bottom: statistics group, history group, history buttons, separator, then
	 * Apply and Close. The listeners capture the final locals declared here, so the cached map of
	 * device is both their input and the place where successful changes are recorded.
	 */
	public void displayConfigWindow(Shell parentShell, DeviceObject device) {
		// The IF-MIB ifIndex, ifType and ifName column OIDs end with a dot, so appending an index
		// with + gives a full instance OID; for example, portIfTypeOid + 7 gives
		// .1.3.6.1.2.1.2.2.1.3.7.
		String portIfIdxOid = ".1.3.6.1.2.1.2.2.1.1.";
		String portIfTypeOid = ".1.3.6.1.2.1.2.2.1.3.";
		String portIdOid = ".1.3.6.1.2.1.31.1.1.1.1.";
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		final Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		sh.setText("RMON - " + device.getDeviceAddress());
		sh.setImage(parentShell.getImage());
		org.eclipse.swt.layout.GridLayout shGl = new org.eclipse.swt.layout.GridLayout(1, false);
		org.eclipse.swt.layout.GridLayout grpGl = new org.eclipse.swt.layout.GridLayout(4, false);
		grpGl.horizontalSpacing = 10;
		Group grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		grp.setLayout(grpGl);
		grp.setText("Statistics");
		String snMspsRmonEnableStatusOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.12.3.0";
		Label l = new Label(grp, SWT.NONE);
		l.setText("RMON");
		final Button rmonBt = new Button(grp, SWT.CHECK);
		// Checked only when the cached value is exactly 1; a missing OID falls back to - and
		// leaves the box unchecked.
		rmonBt.setSelection(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsRmonEnableStatusOid, "-").equals("1"));
		// The OID is stored on the widget so that Apply can build its request from the button
		// alone.
		rmonBt.setData("OID", snMspsRmonEnableStatusOid);
		rmonBt.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 3, 1));
		GridData gd = new GridData(SWT.FILL, GridData.BEGINNING, true, false, 4, 1);
		gd.heightHint = 150;
		final Table tableStatistics = new Table(grp, SWT.BORDER | SWT.FULL_SELECTION | SWT.SINGLE);
		tableStatistics.setHeaderVisible(true);
		tableStatistics.setLinesVisible(true);
		tableStatistics.setLayoutData(gd);
		String[] columnNames = new String[] { "Port", "Status" };
		for (String column : columnNames) {
			TableColumn tc = new TableColumn(tableStatistics, SWT.NONE);
			tc.setText(column);
		}
		// Columns of the RMON etherStatsTable; index, data source, owner and status are the ones
		// this dialog writes or caches on create.
		String etherStatsIndexOid = ".1.3.6.1.2.1.16.1.1.1.1.";
		String etherStatsDataSourceOid = ".1.3.6.1.2.1.16.1.1.1.2.";
		String etherStatsOwnerOid = ".1.3.6.1.2.1.16.1.1.1.20.";
		String etherStatsStatusOid = ".1.3.6.1.2.1.16.1.1.1.21.";
		// Rows are found from the status instances of the table, and each found index is then
		// resolved to a port below.
		ArrayList<Integer> idxs = ScalanceHelper.findTableIntIndexes(device, etherStatsStatusOid);
		for (int idx : idxs) {
			String etherStatsDataSourceVal = device.getDeviceHashMapDataSNMP().getOrDefault(etherStatsDataSourceOid + idx, "-");
			// A dot is prefixed to the data source and the ifIndex base OID is deleted from it, so
			// a cached 1.3.6.1.2.1.2.2.1.1.7 gives 7. If anything other than an integer is left,
			// the parse fails and the row is skipped.
			String ifOid = "." + etherStatsDataSourceVal;
			String ifIdx = ifOid.replaceAll(portIfIdxOid, "");
			int ifIdxInt = -1;
			try {
				ifIdxInt = Integer.parseInt(ifIdx);
			} catch (Exception e) {
				continue;
			}
			// Only interface indexes 5 to 28 with ifType 6 are listed, which is the same filter
			// the port combo applies below.
			if (ifIdxInt < 5 || ifIdxInt > 28) {
				continue;
			}
			String portIfTypeVal = device.getDeviceHashMapDataSNMP().getOrDefault(portIfTypeOid + ifIdx, "-");
			if (!portIfTypeVal.equals("6")) {
				continue;
			}
			String etherStatsStatusVal = device.getDeviceHashMapDataSNMP().getOrDefault(etherStatsStatusOid + idx, "-");
			// Known status numbers are shown by name; any other value, including the - default, is
			// shown as it is.
			switch (etherStatsStatusVal) {
			case "1": {
				etherStatsStatusVal = "valid";
				break;
			}
			case "2": {
				etherStatsStatusVal = "createRequest";
				break;
			}
			case "3": {
				etherStatsStatusVal = "underCreation";
				break;
			}
			case "4": {
				etherStatsStatusVal = "invalid";
			}
			}
			TableItem ti = new TableItem(tableStatistics, SWT.NONE);
			ti.setText(0, device.getDeviceHashMapDataSNMP().getOrDefault(portIdOid + ifIdx, "-"));
			ti.setText(1, etherStatsStatusVal);
			// IDX is the RMON row index used in SNMP writes. IFIDX is the interface index, used to
			// sync the combo and to refuse a second row for the same port.
			ti.setData("IDX", idx);
			ti.setData("IFIDX", ifIdxInt);
		}
		// Columns are packed after the rows are added, so their widths fit the content.
		for (TableColumn tc : tableStatistics.getColumns()) {
			tc.pack();
		}
		l = new Label(grp, SWT.NONE);
		l.setText("Port");
		final Combo statsPortListCb = new Combo(grp, SWT.READ_ONLY);
		ArrayList<Integer> ifIdxsAll = ScalanceHelper.findTableIntIndexes(device, portIfIdxOid);
		// Kept in step with the combo items: position i holds the ifIndex of combo item i. This is
		// how a combo selection becomes an interface index and back.
		final ArrayList<Integer> statsIfIdxsCbList = new ArrayList<>();
		for (int idx : ifIdxsAll) {
			if (idx < 5 || idx > 28) {
				continue;
			}
			String portIfTypeVal = device.getDeviceHashMapDataSNMP().getOrDefault(portIfTypeOid + idx, "-");
			if (!portIfTypeVal.equals("6")) {
				continue;
			}
			statsPortListCb.add(device.getDeviceHashMapDataSNMP().getOrDefault(portIdOid + idx, "-"));
			statsIfIdxsCbList.add(idx);
		}
		final Button statsCreateBt = new Button(grp, SWT.PUSH);
		statsCreateBt.setText("Create");
		statsCreateBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false));
		final Button statsDeleteBt = new Button(grp, SWT.PUSH);
		statsDeleteBt.setText("Delete");
		statsDeleteBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		tableStatistics.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Selecting a row moves the combo to that row's port when the port is in the list.
				// Delete is enabled only when exactly one row is selected.
				final TableItem ti = tableStatistics.getSelectionIndex() != -1 ? tableStatistics.getItem(tableStatistics.getSelectionIndex()) : null;
				if (ti != null) {
					int ifIdx = (int) ti.getData("IFIDX");
					if (statsIfIdxsCbList.indexOf(ifIdx) != -1) {
						statsPortListCb.select(statsIfIdxsCbList.indexOf(ifIdx));
					}
				}
				statsDeleteBt.setEnabled(tableStatistics.getSelectionCount() == 1);
			}
		});
		statsCreateBt.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Nothing happens without a selected port, since the lookup in the list kept in
				// step with the combo needs a valid position.
				if (statsPortListCb.getSelectionIndex() == -1) {
					return;
				}
				// The helper picks the new row index from the device and the status column base
				// OID.
				int idx = ScalanceHelper.findTableFirstFreeIndex(device, etherStatsStatusOid);
				int requestedIffIdx = statsIfIdxsCbList.get(statsPortListCb.getSelectionIndex());
				// Only one statistics row per interface is allowed. The check only looks at listed
				// rows, so a device row that was filtered out above is not considered.
				for (TableItem ti : tableStatistics.getItems()) {
					int existingIfIdx = (int) ti.getData("IFIDX");
					if (requestedIffIdx == existingIfIdx) {
						MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Entry for selected interface already exists.");
						return;
					}
				}
				// A new row goes createRequest (2), then data source and owner, then valid (1).
				// Each step runs only if the previous one succeeded. A failure after the
				// createRequest sets the row to invalid (4) so a half-built row does not stay on
				// the device.
				DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
				boolean status;
				HashMap<String, String> data = new HashMap<>();
				data.put(etherStatsStatusOid + idx, "i2");//createRequest
				status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				boolean created = status;
				if (status) {
					data.clear();
					// The data source is sent with an o prefix instead of i and points at ifIndex
					// of the chosen port; for example, port index 7 gives o.1.3.6.1.2.1.2.2.1.1.7.
					data.put(etherStatsDataSourceOid + idx, "o" + portIfIdxOid + statsIfIdxsCbList.get(statsPortListCb.getSelectionIndex()));
					data.put(etherStatsOwnerOid + idx, "smonitor");
					status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				}
				if (status) {
					data.clear();
					data.put(etherStatsStatusOid + idx, "i1");//valid
					status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				}
				if (status) {
					// Once the device has accepted all three steps, the cache is updated without
					// the leading type letter, and a row is appended so that later duplicate
					// checks and Delete can see it.
					device.getDeviceHashMapDataSNMP().put(etherStatsIndexOid + idx, "" + idx);
					device.getDeviceHashMapDataSNMP().put(etherStatsDataSourceOid + idx, portIfIdxOid +statsIfIdxsCbList.get(statsPortListCb.getSelectionIndex()));
					device.getDeviceHashMapDataSNMP().put(etherStatsOwnerOid + idx, "monitor");
					device.getDeviceHashMapDataSNMP().put(etherStatsStatusOid + idx, "1");
					TableItem ti = new TableItem(tableStatistics, SWT.NONE);
					ti.setText(new String[]{statsPortListCb.getText(), "valid"});
					ti.setData("IDX", idx);
					ti.setData("IFIDX", requestedIffIdx);
				} else {
					// created is true only if the createRequest itself succeeded, so no invalid
					// status is sent when the device never accepted the row.
					if (created) {
						data.clear();
						data.put(etherStatsStatusOid + idx, "i4");//invalid
						status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
					}
					MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Changes not applied");
				}
			}
		});
		statsDeleteBt.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Delete acts only on the selected row, and nothing changes locally unless the
				// device accepts the invalid (4) status.
				int selectedIdx = tableStatistics.getSelectionIndex();
				if (selectedIdx != -1) {
					TableItem ti = tableStatistics.getItem(selectedIdx);
					if (ti == null) {
						return;
					}
					int idx = (int) ti.getData("IDX");
					String oid = etherStatsStatusOid + idx;
					DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
					boolean status;
					HashMap<String, String> data = new HashMap<>();
					data.put(oid, "i4");//i1:valid,i2:createRequest,i3:underCreation,i4:invalid
					status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
					if (status) {
						// Every cached etherStats column of this row, 1 through 21, is dropped, so
						// the row and its counters no longer appear in the cache.
						device.getDeviceHashMapDataSNMP().remove(etherStatsIndexOid + idx);
						device.getDeviceHashMapDataSNMP().remove(etherStatsDataSourceOid + idx);
						device.getDeviceHashMapDataSNMP().remove(etherStatsDataSourceOid + idx);
						device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.16.1.1.1.3." + idx);
						device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.16.1.1.1.4." + idx);
						device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.16.1.1.1.5." + idx);
						device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.16.1.1.1.6." + idx);
						device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.16.1.1.1.7." + idx);
						device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.16.1.1.1.8." + idx);
						device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.16.1.1.1.9." + idx);
						device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.16.1.1.1.10." + idx);
						device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.16.1.1.1.11." + idx);
						device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.16.1.1.1.12." + idx);
						device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.16.1.1.1.13." + idx);
						device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.16.1.1.1.14." + idx);
						device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.16.1.1.1.15." + idx);
						device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.16.1.1.1.16." + idx);
						device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.16.1.1.1.17." + idx);
						device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.16.1.1.1.18." + idx);
						device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.16.1.1.1.19." + idx);
						device.getDeviceHashMapDataSNMP().remove(etherStatsOwnerOid + idx);
						device.getDeviceHashMapDataSNMP().remove(etherStatsStatusOid + idx);
						// The item is removed by the position read at the start of the handler.
						tableStatistics.remove(selectedIdx);
					} else {
						MsgBox.displayBox(tableStatistics.getShell(), SWT.ICON_ERROR | SWT.OK, device.getDeviceAddress(), "Error. Changes not applied");
					}
				}
			}
		});
		grpGl = new org.eclipse.swt.layout.GridLayout(3, false);
		grpGl.horizontalSpacing = 10;
		grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		grp.setLayout(grpGl);
		grp.setText("History");
		gd = new GridData(SWT.FILL, GridData.BEGINNING, true, false, 3, 1);
		gd.heightHint = 150;
		final Table tableHistory = new Table(grp, SWT.BORDER | SWT.FULL_SELECTION | SWT.SINGLE);
		tableHistory.setHeaderVisible(true);
		tableHistory.setLinesVisible(true);
		tableHistory.setLayoutData(gd);
		columnNames = new String[] { "Port", "History", "Buckets", "Interval [s]" };
		for (String column : columnNames) {
			TableColumn tc = new TableColumn(tableHistory, SWT.NONE);
			tc.setText(column);
		}
		// Columns of the RMON historyControlTable; data source, buckets requested, interval and
		// status are the ones this dialog writes.
		String historyControlIndexOid = ".1.3.6.1.2.1.16.2.1.1.1.";
		String historyControlDataSourceOid = ".1.3.6.1.2.1.16.2.1.1.2.";
		String historyControlStatusOid = ".1.3.6.1.2.1.16.2.1.1.7.";
		String historyControlBucketsRequestedOid = ".1.3.6.1.2.1.16.2.1.1.3.";
		String historyControlIntervalOid = ".1.3.6.1.2.1.16.2.1.1.5.";
		// Rows are found, filtered and labelled in the same way as in the statistics table.
		// Buckets and Interval show the cached values as they are.
		idxs = ScalanceHelper.findTableIntIndexes(device, historyControlStatusOid);
		for (int idx : idxs) {
			String historyControlDataSourceVal = device.getDeviceHashMapDataSNMP().getOrDefault(historyControlDataSourceOid + idx, "-");
			String ifOid = "." + historyControlDataSourceVal;
			String ifIdx = ifOid.replaceAll(portIfIdxOid, "");
			int ifIdxInt = -1;
			try {
				ifIdxInt = Integer.parseInt(ifIdx);
			} catch (Exception e) {
				continue;
			}
			if (ifIdxInt < 5 || ifIdxInt > 28) {
				continue;
			}
			String portIfTypeVal = device.getDeviceHashMapDataSNMP().getOrDefault(portIfTypeOid + ifIdx, "-");
			if (!portIfTypeVal.equals("6")) {
				continue;
			}
			String historyControlStatusVal = device.getDeviceHashMapDataSNMP().getOrDefault(historyControlStatusOid + idx, "-");
			switch (historyControlStatusVal) {
			case "1": {
				historyControlStatusVal = "valid";
				break;
			}
			case "2": {
				historyControlStatusVal = "createRequest";
				break;
			}
			case "3": {
				historyControlStatusVal = "underCreation";
				break;
			}
			case "4": {
				historyControlStatusVal = "invalid";
			}
			}
			TableItem ti = new TableItem(tableHistory, SWT.NONE);
			ti.setText(0, device.getDeviceHashMapDataSNMP().getOrDefault(portIdOid + ifIdx, "-"));
			ti.setText(1, historyControlStatusVal);
			ti.setText(2, device.getDeviceHashMapDataSNMP().getOrDefault(historyControlBucketsRequestedOid + idx, "-"));
			ti.setText(3, device.getDeviceHashMapDataSNMP().getOrDefault(historyControlIntervalOid + idx, "-"));
			ti.setData("IDX", idx);
			ti.setData("IFIDX", ifIdxInt);
		}
		for (TableColumn tc : tableHistory.getColumns()) {
			tc.pack();
		}
		l = new Label(grp, SWT.NONE);
		l.setText("Port");
		l = new Label(grp, SWT.NONE);
		l.setText("Buckets");
		l = new Label(grp, SWT.NONE);
		l.setText("Interval [s]");
		// Built from the same ifIdxsAll and filter as the statistics combo, with its own list kept
		// in step with it.
		final Combo historyPortListCb = new Combo(grp, SWT.READ_ONLY);
		final ArrayList<Integer> historyIfIdxsCbList = new ArrayList<>();
		for (int idx : ifIdxsAll) {
			if (idx < 5 || idx > 28) {
				continue;
			}
			String portIfTypeVal = device.getDeviceHashMapDataSNMP().getOrDefault(portIfTypeOid + idx, "-");
			if (!portIfTypeVal.equals("6")) {
				continue;
			}
			historyPortListCb.add(device.getDeviceHashMapDataSNMP().getOrDefault(portIdOid + idx, "-"));
			historyIfIdxsCbList.add(idx);
		}
		// Each text box gets its own GridData, since a layout data object is not shared between
		// two controls.
		gd = new GridData();
		gd.widthHint = 70;
		final Text bucketsTxt = new Text(grp, SWT.BORDER);
		bucketsTxt.setLayoutData(gd);
		gd = new GridData();
		gd.widthHint = 70;
		final Text intervalTxt = new Text(grp, SWT.BORDER);
		intervalTxt.setLayoutData(gd);
		org.eclipse.swt.layout.GridLayout createDelCmpLayout = new org.eclipse.swt.layout.GridLayout(3, false);
		createDelCmpLayout.marginWidth = 0;
		createDelCmpLayout.marginTop = 0;
		createDelCmpLayout.marginRight = 0;
		createDelCmpLayout.marginLeft = 0;
		createDelCmpLayout.marginHeight = 0;
		createDelCmpLayout.marginBottom = 0;
		// The history buttons sit in a composite on the shell, below the History group rather than
		// inside it.
		Composite createDelCmp = new Composite(sh, SWT.NONE);
		createDelCmp.setLayoutData(new GridData(GridData.END, GridData.END, false, false));
		createDelCmp.setLayout(createDelCmpLayout);
		final Button historyCreateBt = new Button(createDelCmp, SWT.PUSH);
		historyCreateBt.setText("Create");
		historyCreateBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false));
		final Button historySetBt = new Button(createDelCmp, SWT.PUSH);
		historySetBt.setText("Set");
		historySetBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false));
		final Button historyDeleteBt = new Button(createDelCmp, SWT.PUSH);
		historyDeleteBt.setText("Delete");
		historyDeleteBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		historySetBt.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Both fields must parse as integers, with buckets in 1 to 65535 and interval in 1
				// to 3600 seconds. A buckets value of 0 or abc stops here with an error box, and
				// nothing is sent.
				try {
					int val = Integer.parseInt(bucketsTxt.getText());
					if (val < 1 || val > 65535) {
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "RMON " + device.getDeviceAddress(),
								"Wrong buckets value. Accepted values from range: 1...65535.");
						return;
					}
				} catch (Exception ex) {
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "RMON " + device.getDeviceAddress(),
							"Wrong buckets value. Accepted values from range: 1...65535.");
					return;
				}
				try {
					int val = Integer.parseInt(intervalTxt.getText());
					if (val < 1 || val > 3600) {
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "RMON " + device.getDeviceAddress(),
								"Wrong interval value. Accepted values from range: 1...3600.");
						return;
					}
				} catch (Exception ex) {
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "RMON " + device.getDeviceAddress(),
							"Wrong interval value. Accepted values from range: 1...3600.");
					return;
				}
				// Set edits the selected row in place; with no selection it does nothing after the
				// validation.
				int selectedIdx = tableHistory.getSelectionIndex();
				if (selectedIdx != -1) {
					TableItem ti = tableHistory.getItem(selectedIdx);
					if (ti == null) {
						return;
					}
					int idx = (int) ti.getData("IDX");
					int ifIdx = (int) ti.getData("IFIDX");
					int requestedIffIdx = historyIfIdxsCbList.get(historyPortListCb.getSelectionIndex());
					// A duplicate check is needed only when the port changes. Keeping the same
					// port can't collide, but moving a row from ifIndex 7 to 9 is refused when
					// another row already uses 9.
					if (requestedIffIdx != ifIdx) {
						for (TableItem tmpTi : tableHistory.getItems()) {
							int existingIfIdx = (int) tmpTi.getData("IFIDX");
							if (requestedIffIdx == existingIfIdx) {
								MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Entry for selected interface already exists.");
								return;
							}
						}
					}
					DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
					boolean status;
					HashMap<String, String> data = new HashMap<>();
					// The row is put into underCreation (3) before its columns are written and
					// then set back to valid (1). Each step runs only if the previous one
					// succeeded.
					data.put(historyControlStatusOid + idx, "i3");
					status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
					if (status) {
						data.clear();
						// The data source is rewritten only when a different port was chosen;
						// buckets and interval are always sent.
						if (requestedIffIdx != ifIdx) {
							data.put(historyControlDataSourceOid + idx, "o" + portIfIdxOid + historyIfIdxsCbList.get(historyPortListCb.getSelectionIndex()));
						}
						// The values are sent as the typed text with an i prefix; the validation
						// above ensures they parse within range.
						data.put(historyControlBucketsRequestedOid + idx, "i" + bucketsTxt.getText());
						data.put(historyControlIntervalOid + idx, "i" + intervalTxt.getText());
						status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
					}
					if (status) {
						data.clear();
						data.put(historyControlStatusOid + idx, "i1");
						status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
					}
					// The cache and the row text are updated only after every step succeeded. IDX
					// stays the same because the row is edited, not recreated.
					if (status) {
						if (requestedIffIdx != ifIdx) {
							device.getDeviceHashMapDataSNMP().put(historyControlDataSourceOid + idx, portIfIdxOid + historyIfIdxsCbList.get(historyPortListCb.getSelectionIndex()));
						}
						device.getDeviceHashMapDataSNMP().put(historyControlBucketsRequestedOid + idx, bucketsTxt.getText());
						device.getDeviceHashMapDataSNMP().put(historyControlIntervalOid + idx, intervalTxt.getText());
						device.getDeviceHashMapDataSNMP().put(historyControlStatusOid + idx, "1");
						ti.setText(new String[] { historyPortListCb.getText(), "valid", bucketsTxt.getText(), intervalTxt.getText() });
						ti.setData("IFIDX", requestedIffIdx);
					} else {
						// On a failure at any step, valid (1) is sent again and the cache and
						// table are left as they were.
						data.clear();
						data.put(historyControlStatusOid + idx, "i1");
						status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Changes not applied");
					}
				}
			}
		});
		historyCreateBt.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				try {
					int val = Integer.parseInt(bucketsTxt.getText());
					if (val < 1 || val > 65535) {
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "RMON " + device.getDeviceAddress(),
								"Wrong buckets value. Accepted values from range: 1...65535.");
						return;
					}
				} catch (Exception ex) {
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "RMON " + device.getDeviceAddress(),
							"Wrong buckets value. Accepted values from range: 1...65535.");
					return;
				}
				try {
					int val = Integer.parseInt(intervalTxt.getText());
					if (val < 1 || val > 3600) {
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "RMON " + device.getDeviceAddress(),
								"Wrong interval value. Accepted values from range: 1...3600.");
						return;
					}
				} catch (Exception ex) {
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "RMON " + device.getDeviceAddress(),
							"Wrong interval value. Accepted values from range: 1...3600.");
					return;
				}
				// Same create sequence as for statistics: createRequest (2), then columns, then
				// valid (1). A failure after the createRequest ends in invalid (4).
				if (historyPortListCb.getSelectionIndex() == -1) {
					return;
				}
				// The new row index comes from the helper for the history status column, and the
				// duplicate check below looks only at listed history rows.
				int idx = ScalanceHelper.findTableFirstFreeIndex(device, historyControlStatusOid);
				int requestedIffIdx = historyIfIdxsCbList.get(historyPortListCb.getSelectionIndex());
				for (TableItem ti : tableHistory.getItems()) {
					int existingIfIdx = (int) ti.getData("IFIDX");
					if (requestedIffIdx == existingIfIdx) {
						MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Entry for selected interface already exists.");
						return;
					}
				}
				DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
				boolean status;
				HashMap<String, String> data = new HashMap<>();
				data.put(historyControlStatusOid + idx, "i2");
				status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				boolean created = status;
				if (status) {
					data.clear();
					// Data source, buckets and interval go in one request after the createRequest,
					// and valid (1) follows in a third request.
					data.put(historyControlDataSourceOid + idx, "o" + portIfIdxOid + historyIfIdxsCbList.get(historyPortListCb.getSelectionIndex()));
					data.put(historyControlBucketsRequestedOid + idx, "i" + bucketsTxt.getText());
					data.put(historyControlIntervalOid + idx, "i" + intervalTxt.getText());
					status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				}
				if (status) {
					data.clear();
					data.put(historyControlStatusOid + idx, "i1");
					status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				}
				if (status) {
					// The cache is filled with the same values that were sent, without type
					// letters, so a later Set or selection reads them back.
					device.getDeviceHashMapDataSNMP().put(historyControlIndexOid + idx, "" + idx);
					device.getDeviceHashMapDataSNMP().put(historyControlDataSourceOid + idx, portIfIdxOid + historyIfIdxsCbList.get(historyPortListCb.getSelectionIndex()));
					device.getDeviceHashMapDataSNMP().put(historyControlBucketsRequestedOid + idx, bucketsTxt.getText());
					device.getDeviceHashMapDataSNMP().put(historyControlIntervalOid + idx, intervalTxt.getText());
					device.getDeviceHashMapDataSNMP().put(historyControlStatusOid + idx, "1");
					TableItem ti = new TableItem(tableHistory, SWT.NONE);
					ti.setText(new String[] { historyPortListCb.getText(), "valid", bucketsTxt.getText(), intervalTxt.getText() });
					ti.setData("IDX", idx);
					ti.setData("IFIDX", requestedIffIdx);
				} else {
					// Invalid (4) is sent only if the createRequest was accepted, so a row that
					// was never started is not touched.
					if (created) {
						data.clear();
						data.put(historyControlStatusOid + idx, "i4");
						status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
					}
					MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Changes not applied");
				}
			}
		});
		historyDeleteBt.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				int selectedIdx = tableHistory.getSelectionIndex();
				if (selectedIdx != -1) {
					TableItem ti = tableHistory.getItem(selectedIdx);
					if (ti == null) {
						return;
					}
					int idx = (int) ti.getData("IDX");
					String oid = historyControlStatusOid + idx;
					DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
					boolean status;
					HashMap<String, String> data = new HashMap<>();
					data.put(oid, "i4");
					status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
					if (status) {
						// All seven historyControl columns of this row are dropped from the cache
						// once the device accepts invalid (4).
						device.getDeviceHashMapDataSNMP().remove(historyControlIndexOid + idx);
						device.getDeviceHashMapDataSNMP().remove(historyControlDataSourceOid + idx);
						device.getDeviceHashMapDataSNMP().remove(historyControlBucketsRequestedOid + idx);
						device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.16.2.1.1.4." + idx);
						device.getDeviceHashMapDataSNMP().remove(historyControlIntervalOid + idx);
						device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.16.2.1.1.6." + idx);
						device.getDeviceHashMapDataSNMP().remove(historyControlStatusOid + idx);
						tableHistory.remove(selectedIdx);
					} else {
						MsgBox.displayBox(tableHistory.getShell(), SWT.ICON_ERROR | SWT.OK, device.getDeviceAddress(), "Error. Changes not applied");
					}
				}
			}
		});
		tableHistory.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Selecting a row loads its port, buckets and interval into the edit fields from
				// the cache, so Set starts from the current values. Set and Delete are enabled
				// only when exactly one row is selected.
				final TableItem ti = tableHistory.getSelectionIndex() != -1 ? tableHistory.getItem(tableHistory.getSelectionIndex()) : null;
				if (ti != null) {
					int idx = (int) ti.getData("IDX");
					int ifIdx = (int) ti.getData("IFIDX");
					if (historyIfIdxsCbList.indexOf(ifIdx) != -1) {
						historyPortListCb.select(historyIfIdxsCbList.indexOf(ifIdx));
					}
					bucketsTxt.setText(device.getDeviceHashMapDataSNMP().getOrDefault(historyControlBucketsRequestedOid + idx, "-"));
					intervalTxt.setText(device.getDeviceHashMapDataSNMP().getOrDefault(historyControlIntervalOid + idx, "-"));
				}
				historySetBt.setEnabled(tableHistory.getSelectionCount() == 1);
				historyDeleteBt.setEnabled(tableHistory.getSelectionCount() == 1);
			}
		});
		Label horizontalLine = new Label(sh, SWT.HORIZONTAL | SWT.SEPARATOR); // horizontal line
		horizontalLine.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 5, 1));
		org.eclipse.swt.layout.GridLayout actionCmpLayout = new org.eclipse.swt.layout.GridLayout(2, false);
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
		// Button labels come from the resource bundle of the application logic, unlike the fixed
		// texts used elsewhere in the dialog.
		btApply.setText(al.bundle.getString("global.buttonApply"));
		btApply.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		btApply.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				final HashMap<String, String> data = new HashMap<String, String>();
				// Only the RMON checkbox is applied here: checked sends 1, unchecked sends 2,
				// under the OID stored on the button.
				data.put(rmonBt.getData("OID").toString(), "i" + (rmonBt.getSelection() ? "1" : "2"));
				// The SNMP set runs on a new thread so that the UI is not blocked. Event logging
				// and the error box go through syncExec because they touch the UI and must run on
				// the display thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Checking isDisposed first avoids calling syncExec on a display that has
						// already gone away.
						if (!GuiDisplay.getDisplayInstance().isDisposed()) {
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								@Override
								public void run() {
									EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
											al.bundle.getString("msg.txt26_1") + " [RMON]", false);
								}
							});
						}
						DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
						boolean test = sender.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						if (test) {
							Iterator<String> oids = data.keySet().iterator();
							while (oids.hasNext()) {
								String oid = oids.next();
								// Only OIDs already in the cache are updated, with the type letter
								// stripped: i1 is stored as 1, which is what the checkbox tests
								// when the dialog is opened again.
								if (device.getDeviceHashMapDataSNMP().containsKey(oid)) {
									device.getDeviceHashMapDataSNMP().put(oid, data.get(oid).substring(1));
								}
							}
						}
						final boolean testFin = test;
						if (!GuiDisplay.getDisplayInstance().isDisposed()) {
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								@Override
								public void run() {
									// The outcome is logged as a device event either way; on
									// failure an error box is shown on whatever shell is active,
									// since this dialog is already closed.
									if (testFin) {
										EventManager.getEventManager().deviceEvent(device, 8,
												al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [RMON]", false);
									} else {
										EventManager.getEventManager().deviceEvent(device, 9,
												al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [RMON]", false);
										MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK,
												"RMON" + device.getDeviceAddress(), "Changes not applied");
									}
								}
							});
						}
					}
				}).start();
				// The dialog closes right after the thread starts, without waiting for the result.
				// The thread uses only data and device, not the dialog widgets.
				sh.close();
			}
		});
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		Button btClose = new Button(cmp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		btClose.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				sh.close();
			}
		});
		// The shell layout is set after all children exist, and pack then sizes the dialog to fit
		// them.
		sh.setLayout(shGl);
		sh.pack();
		sh.open();
		// Local event loop: the method returns only after the shell is disposed, whether by Close,
		// by Apply or by the window frame.
		while (!sh.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch()) {
				GuiDisplay.getDisplayInstance().sleep();
			}
		}
	}
}
