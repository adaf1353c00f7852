/*
 * Builds and runs a modal SWT dialog that shows and edits a device's IGMP settings through SNMP,
 * using the device's cached OID-to-value map as its data source. A global checkbox holds the IGMP
 * enable flag. A table lists the configured interfaces, and a form below it edits one interface.
 * Create, Set and Delete write to the device at once with a chain of SNMP sets and mirror each
 * success into the cache and the table. Apply sends only the global flag, on a background thread,
 * and closes the dialog without waiting for the result.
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
import java.util.Arrays;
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
 * Stateless; all dialog state lives in the final locals of displayConfigWindow that the anonymous
 * listeners capture.
 */
public class ScalanceIgmpConfig
{
	/**
	 * Blocks the caller in its own event loop until the dialog is disposed, so the listeners below
	 * run while this method is still on the stack.
	 */
	public void displayConfigWindow(Shell parentShell, final DeviceObject device)
	{
		final ApplicationLogic applicationLogic = ApplicationLogic.getApplicationLogicInstance();
		
		// Application-modal, so the parent window takes no input while the dialog is open.
		final Shell shell = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL); 
		shell.setText("Internet Group Management Protocol - " + device.getDeviceAddress());
		shell.setImage(parentShell.getImage());
		
		GridLayout shellLayout = new GridLayout(1, false);
		
		GridLayout panelLayout = new GridLayout(2, false);
		panelLayout.horizontalSpacing = 10;
		
		Group pnlOptions = new Group(shell, SWT.NONE);
		pnlOptions.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		pnlOptions.setLayout(panelLayout);
		pnlOptions.setText("IGMP");
		
		// The global flag's OID is kept on the checkbox as "OID" data, and Apply reads the key
		// back from there.
		final String snMspsMgmdIgmpGlobalStatusOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.77.1.1.0";
		Label labelGlobalIgmpState = new Label(pnlOptions, SWT.NONE);
		labelGlobalIgmpState.setText("Enable IGMP");
		
		final Button snMspsMgmdIgmpGlobalStatusBt = new Button(pnlOptions, SWT.CHECK);
		// Checked only when the cached value is exactly "1"; a missing key falls back to "-" and
		// leaves the box unchecked.
		snMspsMgmdIgmpGlobalStatusBt.setSelection(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMgmdIgmpGlobalStatusOid, "-").equals("1"));
		snMspsMgmdIgmpGlobalStatusBt.setData("OID", snMspsMgmdIgmpGlobalStatusOid);
		snMspsMgmdIgmpGlobalStatusBt.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 1, 1));
	
		panelLayout = new GridLayout(6, false);
		panelLayout.horizontalSpacing = 10;
		
		pnlOptions = new Group(shell, SWT.NONE);
		pnlOptions.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		pnlOptions.setLayout(panelLayout);
		pnlOptions.setText("Interfaces");
		
		GridData gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false, 6, 1);
		gd.heightHint = 150;
		final Table tableInterfaces = new Table(pnlOptions, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
		tableInterfaces.setHeaderVisible(true);
		tableInterfaces.setLinesVisible(true);
		tableInterfaces.setLayoutData(gd);

		String[] columns = { "Interface", "Version", "Query Interval [s]", "Max Response Time [1/10 s]", "Explicit Tracking", "Admin State", "Operational State" };
		for (String column : columns)
		{
			TableColumn tc = new TableColumn(tableInterfaces, SWT.NULL);
			tc.setText(column);
		}
		
		final String snMspsMgmdInterfaceNameOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.34.5.1.7.";
		final String snMspsMgmdInterfaceAdminStatusOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.77.1.9.1.3.";
		final String snMspsMgmdInterfaceChannelTrackStatusOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.77.1.9.1.26.";
		final String snMspsMgmdInterfaceOperStatusOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.77.1.9.1.5.";
		final String igmpInterfaceStatusOid = ".1.3.6.1.2.1.85.1.1.1.3.";
		final String igmpInterfaceVersionOid = ".1.3.6.1.2.1.85.1.1.1.4.";
		final String igmpInterfaceQueryIntervalOid = ".1.3.6.1.2.1.85.1.1.1.2.";
		final String igmpInterfaceQueryMaxResponseTimeOid = ".1.3.6.1.2.1.85.1.1.1.6.";
		
		// Each returned index string is split on dots. For an index "12.1", "12" becomes the
		// ifIndex and "1" the second part that is tested below.
		ArrayList<String> oidIdxs = ScalanceHelper.findTableOidIndexes(device, snMspsMgmdInterfaceAdminStatusOid);
		for (String idx : oidIdxs)
		{
			String[] idxsplit = idx.split("\\.");
			// An index without a dot leaves interfaceAddrType null, and that entry gets no row.
			String interfaceIfIndex = (idxsplit != null && idxsplit.length >= 1) ? idxsplit[0] : null;
			String interfaceAddrType = (idxsplit != null && idxsplit.length >= 2) ? idxsplit[1] : null;
			// Only entries whose second index part is "1" are listed; Create writes its MGMD
			// columns with the same ".1" suffix so new rows match this filter.
			if (interfaceAddrType != null && interfaceAddrType.equals("1"))
			{
				TableItem ti = new TableItem(tableInterfaces, SWT.NONE);
				// Name, version, interval and response time are looked up by the bare ifIndex,
				// while the MGMD tracking and state columns below use the full index; any missing
				// value shows as "-".
				ti.setText(0, device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMgmdInterfaceNameOid + interfaceIfIndex, "-"));
				ti.setText(1, device.getDeviceHashMapDataSNMP().getOrDefault(igmpInterfaceVersionOid + interfaceIfIndex, "-"));
				ti.setText(2, device.getDeviceHashMapDataSNMP().getOrDefault(igmpInterfaceQueryIntervalOid + interfaceIfIndex, "-"));
				ti.setText(3, device.getDeviceHashMapDataSNMP().getOrDefault(igmpInterfaceQueryMaxResponseTimeOid + interfaceIfIndex, "-"));
				// Anything other than "1", including the "-" fallback, is shown as "disabled" or
				// "down".
				ti.setText(4, device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMgmdInterfaceChannelTrackStatusOid + idx, "-").equals("1") ? "enabled" : "disabled");
				ti.setText(5, device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMgmdInterfaceAdminStatusOid + idx, "-").equals("1") ? "up" : "down");
				ti.setText(6, device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMgmdInterfaceOperStatusOid + idx, "-").equals("1") ? "up" : "down");
				// IDX holds the full index and IFIDX the bare ifIndex; Set, Delete and the
				// duplicate check in Create all rely on these two keys.
				ti.setData("IDX", idx);
				ti.setData("IFIDX", interfaceIfIndex);
			}
		}
		// Columns are packed after the rows are added, so each width fits both header and content.
		for (TableColumn tc : tableInterfaces.getColumns())
		{
			tc.pack();
		}
		
		Label label;
		
		label = new Label(pnlOptions, SWT.NONE);
		label.setText("Interface");
		
		label = new Label(pnlOptions, SWT.NONE);
		label.setText("Version");
		
		label = new Label(pnlOptions, SWT.NONE);
		label.setText("Query Interval[s]");
		
		label = new Label(pnlOptions, SWT.NONE);
		label.setText("Max. Response Time[1/10 s]");
		
		label = new Label(pnlOptions, SWT.NONE);
		label.setText("Explicit Tracking");
		
		label = new Label(pnlOptions, SWT.NONE);
		label.setText("Admin State");
		
		// Parallel to the combo's items: position n holds the ifIndex string for combo item n, so
		// a combo selection index maps straight to an ifIndex.
		final ArrayList<String> interfaceCbList = new ArrayList<>();
		final Combo interfaceCb = new Combo(pnlOptions, SWT.BORDER | SWT.READ_ONLY);
		{
			String ifTypeOid = ".1.3.6.1.2.1.2.2.1.3.";
			// Every ifIndex in the interface-type column is scanned, and only entries whose cached
			// type equals "136" are offered.
			ArrayList<Integer> idxs = ScalanceHelper.findTableIntIndexes(device, ifTypeOid);
			{
				for (int ifIndex : idxs)
				{
					String snMspsIfMainTypeVal = device.getDeviceHashMapDataSNMP().getOrDefault(ifTypeOid + ifIndex, "-");
					if (snMspsIfMainTypeVal.equals("136"))
					{
						// The display name comes from the same name column that the table uses,
						// here keyed by the int ifIndex.
						String ipIfName = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMgmdInterfaceNameOid + ifIndex, "-");
						interfaceCb.add(ipIfName);
						interfaceCbList.add(""+ifIndex);
					}
				}
			}
		}
		
		// Item positions 0, 1 and 2 hold versions "1", "2" and "3", so the value written is
		// selection index + 1; for example, index 2 gives "u3".
		final Combo versionCb = new Combo(pnlOptions, SWT.BORDER | SWT.READ_ONLY);
		versionCb.add("1");
		versionCb.add("2");
		versionCb.add("3");
		
		gd = new GridData();
		gd.widthHint = 50;
		final Text queryIntervalTxt = new Text(pnlOptions, SWT.BORDER);
		queryIntervalTxt.setLayoutData(gd);
		
		gd = new GridData();
		gd.widthHint = 50;
		final Text maxResponseTimeTxt = new Text(pnlOptions, SWT.BORDER);
		maxResponseTimeTxt.setLayoutData(gd);
		
		final Button explicitTrackingBt = new Button(pnlOptions, SWT.CHECK);
		final Button adminStateBt = new Button(pnlOptions, SWT.CHECK);
		
		// Runs after the new version is already selected. If tracking is on and the choice is not
		// "3", the selection is forced back to index 2, since tracking needs version 3.
		versionCb.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				if (explicitTrackingBt.getSelection() && versionCb.getSelectionIndex() != 2)
				{
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "IGMP " + device.getDeviceAddress(), "Explicit tracking should be disabled for changing the interface version to V2/V1");
					versionCb.select(2);
					return;
				}
			}
		});
		
		// Runs after the checkbox has toggled. Ticking tracking while the version is anything but
		// "3", including no version at all (index -1), unticks it again.
		explicitTrackingBt.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				if (explicitTrackingBt.getSelection() && versionCb.getSelectionIndex() != 2)
				{
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "IGMP " + device.getDeviceAddress(), "Explicit tracking can be enabled for IGMPv3 interface only!");
					explicitTrackingBt.setSelection(false);
					return;
				}
			}
		});
		
		Composite actionsCmp = new Composite(pnlOptions, SWT.NONE);
		GridLayout glActionsCmp = new GridLayout(3, false);
		glActionsCmp.marginWidth = 0;
		glActionsCmp.marginTop = 0;
		glActionsCmp.marginRight = 0;
		glActionsCmp.marginLeft = 0;
		glActionsCmp.marginHeight = 0;
		glActionsCmp.marginBottom = 0;
		actionsCmp.setLayout(glActionsCmp);
		// The action row spans all six form columns and is pushed to the right edge.
		actionsCmp.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false, 6, 1));
		
		final Button createBt = new Button(actionsCmp, SWT.PUSH);
		createBt.setText("Create");
		createBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		
		final Button setBt = new Button(actionsCmp, SWT.PUSH);
		setBt.setText("Set");
		setBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		
		final Button deleteBt = new Button(actionsCmp, SWT.PUSH);
		deleteBt.setText("Delete");
		deleteBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		
		// Copies the picked row into the form so that it can be edited and written back with Set.
		tableInterfaces.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				TableItem ti = (tableInterfaces.getSelectionIndex() != -1) ? tableInterfaces.getItem(tableInterfaces.getSelectionIndex()) : null;
				if (ti != null)
				{
					String idx = (String)ti.getData("IDX");
					String ifidx = (String)ti.getData("IFIDX");
					// Maps the row's ifIndex back to its combo position through interfaceCbList.
					interfaceCb.select(interfaceCbList.indexOf(ifidx));
					// Finds the version by item text, so a cached value other than "1", "2" or "3"
					// gives index -1.
					versionCb.select(Arrays.asList(versionCb.getItems()).indexOf(ti.getText(1)));
					queryIntervalTxt.setText(ti.getText(2));
					maxResponseTimeTxt.setText(ti.getText(3));
					// Tracking and admin state are read from the cache by the full index, not
					// parsed from the row's "enabled"/"up" text.
					explicitTrackingBt.setSelection(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMgmdInterfaceChannelTrackStatusOid + idx, "-").equals("1"));
					adminStateBt.setSelection(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMgmdInterfaceAdminStatusOid + idx, "-").equals("1"));
				}
				setBt.setEnabled(tableInterfaces.getSelectionCount() == 1);
				deleteBt.setEnabled(tableInterfaces.getSelectionCount() == 1);
			}
		});
	
		createBt.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// Every check runs before the first SNMP write, so input that fails validation
				// never creates a partial entry on the device.
				if (interfaceCb.getSelectionIndex() == -1)
				{
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "IGMP " + device.getDeviceAddress(), "No Interface selected!");
					return;
				}
				if (versionCb.getSelectionIndex() == -1)
				{
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "IGMP " + device.getDeviceAddress(), "No Version selected!");
					return;
				}
				try
				{
					// Text that is not a number makes parseInt throw, and the catch shows the same
					// range message as the bounds check.
					int val = Integer.parseInt(queryIntervalTxt.getText());
					if (val < 1 || val > 31744)
					{
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "IGMP " + device.getDeviceAddress(), "Query Interval: value must be in between 1 and 31744 seconds!");
						return;
					}
				}
				catch (Exception ex)
				{
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "IGMP " + device.getDeviceAddress(), "Query Interval: value must be in between 1 and 31744 seconds!");
					return;
				}
				try
				{
					int val = Integer.parseInt(maxResponseTimeTxt.getText());
					if (val < 1 || val > 255)
					{
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "IGMP " + device.getDeviceAddress(), "Max. Response Time: value must be in between 1 and 255 tenths of seconds!");
						return;
					}
				}
				catch (Exception ex)
				{
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "IGMP " + device.getDeviceAddress(), "Max. Response Time: value must be in between 1 and 255 tenths of seconds!");
					return;
				}
				// Repeats the tracking rule here because the form can be filled in any order;
				// version must be "3" (index 2) when tracking is on.
				if (explicitTrackingBt.getSelection() && versionCb.getSelectionIndex() != 2)
				{
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "IGMP " + device.getDeviceAddress(), "Explicit tracking can be enabled for IGMPv3 interface only!");
					return;
				}
				
				// Entries are keyed by ifIndex, so an interface that already has a row cannot be
				// created twice.
				String requestedIdx = interfaceCbList.get(interfaceCb.getSelectionIndex());
				for (TableItem ti : tableInterfaces.getItems())
				{
					String existingIfIdx = (String)ti.getData("IFIDX");
					if (requestedIdx.equals(existingIfIdx))
					{
						MsgBox.displayBox(shell, SWT.ICON_ERROR | SWT.OK, shell.getText(), "Entry already exists.");
						return;
					}
				}
				
				DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
				HashMap<String, String> data = new HashMap<>();
				// The new entry's status column is written with "i5" alone before any parameter is
				// set. Each later step runs only if the step before it succeeded. The first
				// character of each value is a type prefix, which Apply strips with substring(1)
				// before caching.
				data.put(igmpInterfaceStatusOid + requestedIdx, "i5");
				
				boolean status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				if (status)
				{
					data.clear();
					// Values go in as "u" plus the number; query interval and response time use
					// the raw text that was validated above.
					data.put(igmpInterfaceVersionOid + requestedIdx, "u" + (versionCb.getSelectionIndex() + 1));
					data.put(igmpInterfaceQueryIntervalOid + requestedIdx, "u" + queryIntervalTxt.getText());
					data.put(igmpInterfaceQueryMaxResponseTimeOid + requestedIdx, "u" + maxResponseTimeTxt.getText());
					status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				}
				if (status)
				{
					data.clear();
					// The status column is written again, now with "i1", after the parameters are
					// in place.
					data.put(igmpInterfaceStatusOid + requestedIdx, "i1");
					status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				}
				if (status)
				{
					data.clear();
					// The MGMD columns are keyed by ifIndex + ".1". Admin state is sent as 1 or 2,
					// and tracking as 1 or 0.
					data.put(snMspsMgmdInterfaceAdminStatusOid + requestedIdx + ".1", "i" + (adminStateBt.getSelection() ? "1" : "2"));
					data.put(snMspsMgmdInterfaceChannelTrackStatusOid + requestedIdx + ".1", "i" + (explicitTrackingBt.getSelection() ? "1" : "0"));
					status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				}
				
				// The cache is updated only after all four sets succeed, so a reopened dialog
				// reflects what the device accepted.
				if (status)
				{
					device.getDeviceHashMapDataSNMP().put(igmpInterfaceStatusOid + requestedIdx, "1");
					device.getDeviceHashMapDataSNMP().put(igmpInterfaceVersionOid + requestedIdx, "" + (versionCb.getSelectionIndex() + 1));
					device.getDeviceHashMapDataSNMP().put(igmpInterfaceQueryIntervalOid + requestedIdx, queryIntervalTxt.getText());
					device.getDeviceHashMapDataSNMP().put(igmpInterfaceQueryMaxResponseTimeOid + requestedIdx, maxResponseTimeTxt.getText());
					device.getDeviceHashMapDataSNMP().put(snMspsMgmdInterfaceAdminStatusOid + requestedIdx + ".1", adminStateBt.getSelection() ? "1" : "2");
					device.getDeviceHashMapDataSNMP().put(snMspsMgmdInterfaceChannelTrackStatusOid + requestedIdx + ".1", explicitTrackingBt.getSelection() ? "1" : "0");
					// The cache records operational state "1", but the new row shows "-" in that
					// column.
					device.getDeviceHashMapDataSNMP().put(snMspsMgmdInterfaceOperStatusOid + requestedIdx + ".1", "1");
					
					TableItem ti = new TableItem(tableInterfaces, SWT.NONE);
					ti.setText(new String[] {	interfaceCb.getItem(interfaceCb.getSelectionIndex()),
												versionCb.getItem(versionCb.getSelectionIndex()),
												queryIntervalTxt.getText(),
												maxResponseTimeTxt.getText(),
												explicitTrackingBt.getSelection() ? "enabled" : "disabled",
												adminStateBt.getSelection() ? "up" : "down",
												"-"});
					// Same IDX/IFIDX pair as the rows built at load time, so Set and Delete treat
					// this row like any other.
					ti.setData("IDX", requestedIdx + ".1");
					ti.setData("IFIDX", requestedIdx);
				}
				else
				{
					// On any failed step the status column is written with "i6", the value Delete
					// uses, before the error is shown.
					data.clear();
					data.put(igmpInterfaceStatusOid + requestedIdx, "i6");
					setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
					MsgBox.displayBox(shell, SWT.ICON_ERROR | SWT.OK, shell.getText(), "Changes not applied. Check if provided values are correct.");
				}
			}
		});
	
		setBt.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				if (interfaceCb.getSelectionIndex() == -1)
				{
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "IGMP " + device.getDeviceAddress(), "No Interface selected!");
					return;
				}
				if (versionCb.getSelectionIndex() == -1)
				{
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "IGMP " + device.getDeviceAddress(), "No Version selected!");
					return;
				}
				try
				{
					int val = Integer.parseInt(queryIntervalTxt.getText());
					if (val < 1 || val > 31744)
					{
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "IGMP " + device.getDeviceAddress(), "Query Interval: value must be in between 1 and 31744 seconds!");
						return;
					}
				}
				catch (Exception ex)
				{
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "IGMP " + device.getDeviceAddress(), "Query Interval: value must be in between 1 and 31744 seconds!");
					return;
				}
				try
				{
					int val = Integer.parseInt(maxResponseTimeTxt.getText());
					if (val < 1 || val > 255)
					{
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "IGMP " + device.getDeviceAddress(), "Max. Response Time: value must be in between 1 and 255 tenths of seconds!");
						return;
					}
				}
				catch (Exception ex)
				{
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "IGMP " + device.getDeviceAddress(), "Max. Response Time: value must be in between 1 and 255 tenths of seconds!");
					return;
				}
				if (explicitTrackingBt.getSelection() && versionCb.getSelectionIndex() != 2)
				{
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "IGMP " + device.getDeviceAddress(), "Explicit tracking can be enabled for IGMPv3 interface only!");
					return;
				}
				
				// The combo's interface must already have a row, and the values are written to that
				// row's ifIndex.
				int i = tableInterfaces.getSelectionIndex();
				// Nothing happens when no row is selected.
				if (i != -1)
				{
					TableItem ti = tableInterfaces.getItem(i);
					if (ti != null)
					{
						String ifidx = (String)ti.getData("IFIDX");
						
						// check if create requested
						boolean isNewEntry = true;
						// The row actually updated is the one whose ifIndex matches the combo's
						// interface, not necessarily the selected row; ti and ifidx are replaced
						// when a match is found.
						String requestedIdx = interfaceCbList.get(interfaceCb.getSelectionIndex());
						for (TableItem tmp : tableInterfaces.getItems())
						{
							String existingIfIdx = (String)tmp.getData("IFIDX");
							if (requestedIdx.equals(existingIfIdx))
							{
								isNewEntry = false;
								ti = tmp;
								ifidx = existingIfIdx;
								break;
							}
						}
						if (isNewEntry)
						{
							MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "IGMP " + device.getDeviceAddress(), "Use 'Create' in order to create new entry!");
							return;
						}

						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						HashMap<String, String> data = new HashMap<>();
	
						boolean status = true;
						// disable explicit tracking first so the version can be changed
						{
							data.clear();
							data.put(snMspsMgmdInterfaceChannelTrackStatusOid + ifidx + ".1", "i0");
							// This first write sets tracking to "i0" regardless of the checkbox;
							// the desired value is written in the last step.
							status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						}
						if (status)
						{
							data.clear();
							data.put(igmpInterfaceVersionOid + ifidx, "u" + (versionCb.getSelectionIndex() + 1));
							data.put(igmpInterfaceQueryIntervalOid + ifidx, "u" + queryIntervalTxt.getText());
							data.put(igmpInterfaceQueryMaxResponseTimeOid + ifidx, "u" + maxResponseTimeTxt.getText());
							// Same prefix and version encoding as in Create; the status column
							// itself is not written here.
							status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						}
						if (status)
						{
							data.clear();
							data.put(snMspsMgmdInterfaceAdminStatusOid + ifidx + ".1", "i" + (adminStateBt.getSelection() ? "1" : "2"));
							data.put(snMspsMgmdInterfaceChannelTrackStatusOid + ifidx + ".1", "i" + (explicitTrackingBt.getSelection() ? "1" : "0"));
							status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						}
						
						// On success the cache, including status "1", and the row text are brought
						// in line with what was sent.
						if (status)
						{
							device.getDeviceHashMapDataSNMP().put(igmpInterfaceStatusOid + ifidx, "1");
							device.getDeviceHashMapDataSNMP().put(igmpInterfaceVersionOid + ifidx, "" + (versionCb.getSelectionIndex() + 1));
							device.getDeviceHashMapDataSNMP().put(igmpInterfaceQueryIntervalOid + ifidx, queryIntervalTxt.getText());
							device.getDeviceHashMapDataSNMP().put(igmpInterfaceQueryMaxResponseTimeOid + ifidx, maxResponseTimeTxt.getText());
							device.getDeviceHashMapDataSNMP().put(snMspsMgmdInterfaceAdminStatusOid + ifidx + ".1", adminStateBt.getSelection() ? "1" : "2");
							device.getDeviceHashMapDataSNMP().put(snMspsMgmdInterfaceChannelTrackStatusOid + ifidx + ".1", explicitTrackingBt.getSelection() ? "1" : "0");
							
							// The array has six entries, so column 6, the operational state, keeps
							// its previous text.
							ti.setText(new String[] {	interfaceCb.getItem(interfaceCb.getSelectionIndex()),
														versionCb.getItem(versionCb.getSelectionIndex()),
														queryIntervalTxt.getText(),
														maxResponseTimeTxt.getText(),
														explicitTrackingBt.getSelection() ? "enabled" : "disabled",
														adminStateBt.getSelection() ? "up" : "down"});
						}
						else
						{
							MsgBox.displayBox(shell, SWT.ICON_ERROR | SWT.OK, shell.getText(), "Changes not applied. Check if provided values are correct.");
						}
					}
				}
			}
		});
	
		deleteBt.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				int i = tableInterfaces.getSelectionIndex();
				if (i != -1)
				{
					TableItem ti = tableInterfaces.getItem(i);
					if (ti != null)
					{
						String idx = (String)ti.getData("IDX");
						String ifidx = (String)ti.getData("IFIDX");
						// Deletion writes "i6" to the status column, keyed by the bare ifIndex.
						String oid = igmpInterfaceStatusOid + ifidx;
						
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						HashMap<String, String> data = new HashMap<>();
	
						data.put(oid, "i6");
						boolean status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						// The cache and the table row change only after the device accepted the
						// delete.
						if (status)
						{
							// Clears cached MGMD columns 3 to 47 under the full index and, below,
							// standard columns 2 to 15 under the bare ifIndex, so the deleted
							// row's values are gone from the cache.
							for (int idx2 = 3; idx2 <= 47; idx2++)
							{
								device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.4.1.4329.20.1.1.1.1.77.1.9.1." + idx2 + "." +  idx);
							}
							for (int idx2 = 2; idx2 <= 15; idx2++)
							{
								device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.85.1.1.1." + idx2 + "." +  ifidx);
							}
							// Removed by position i, which was read at the start of this handler.
							tableInterfaces.remove(i);
						}
						else
						{
							MsgBox.displayBox(tableInterfaces.getShell(), SWT.ICON_ERROR | SWT.OK, device.getDeviceAddress(), "Error. Changes not applied");
						}
					}
				}
			}
		});
	
		//Separator
		Label horizontal = new Label(shell, SWT.HORIZONTAL | SWT.SEPARATOR);
		horizontal.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 6, 1));
		
		//action Composite
		GridLayout panelLayoutInner = new GridLayout(2, false);
		panelLayoutInner.marginWidth = 0;
		panelLayoutInner.marginTop = 0;
		panelLayoutInner.marginRight = 0;
		panelLayoutInner.marginLeft = 0;
		panelLayoutInner.marginHeight = 0;
		panelLayoutInner.marginBottom = 0;
		// Holds Apply and Close at the bottom right of the dialog; the zero margins keep them
		// flush with that edge.
		Composite fullBtComposite = new Composite(shell, SWT.NONE);
		fullBtComposite.setLayoutData(new GridData(GridData.END, GridData.END, false, false));
		fullBtComposite.setLayout(panelLayoutInner);
	
		//Apply Button
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.horizontalAlignment = GridData.FILL;
		final Button btApply = new Button(fullBtComposite, SWT.PUSH);
		// Button texts come from the application's resource bundle.
		btApply.setText(applicationLogic.bundle.getString("global.buttonApply"));
		btApply.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		btApply.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// Apply sends only the global IGMP flag, "i1" when checked and "i2" otherwise;
				// interface changes were already written by Create, Set or Delete.
				HashMap<String, String> dataPim = new HashMap<>();
				dataPim.put(snMspsMgmdIgmpGlobalStatusBt.getData("OID").toString(), "i" + (snMspsMgmdIgmpGlobalStatusBt.getSelection() ? "1" : "2"));
			
				// The SNMP set runs off the UI thread. Logging and message boxes are sent back
				// with syncExec, because SWT widgets may only be touched on the display thread.
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						// The thread can outlive the dialog, so each hop to the display first
						// checks that the display still exists.
						if (!GuiDisplay.getDisplayInstance().isDisposed())
						{
							GuiDisplay.getDisplayInstance().syncExec(new Runnable()
							{
								@Override
								public void run()
								{
									EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, applicationLogic.bundle.getString("msg.txt26_1") + " [IGMP]", false);
								}
							});
						}
						DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
						boolean test = sender.setSELVEVIODeviceData(dataPim, device.getSnmpVersionNo());
						if (test)
						{
							Iterator<String> oids = dataPim.keySet().iterator();
							while (oids.hasNext())
							{
								String oid = oids.next();
								// Only keys already in the cache are refreshed. substring(1) drops
								// the type prefix, so "i1" is stored as "1".
								if (device.getDeviceHashMapDataSNMP().containsKey(oid))
								{
									device.getDeviceHashMapDataSNMP().put(oid, dataPim.get(oid).substring(1));
								}
							}
						}
						
						// syncExec needs a final copy of the result to capture.
						final boolean testFin = test;
						if (!GuiDisplay.getDisplayInstance().isDisposed())
						{
							GuiDisplay.getDisplayInstance().syncExec(new Runnable()
							{
								@Override
								public void run()
								{
									if (testFin == true)
									{
										EventManager.getEventManager().deviceEvent(device, 8, applicationLogic.bundle.getString("msg.txt37") + " " + applicationLogic.bundle.getString("msg.txt40") + " [IGMP]", false);
									}
									else
									{
										EventManager.getEventManager().deviceEvent(device, 9, applicationLogic.bundle.getString("msg.txt37") + " " + applicationLogic.bundle.getString("msg.txt41") + " [IGMP]", false);
										// The dialog may already be closed, so the error box is
										// shown on whatever shell is active then.
										MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "IGMP" + device.getDeviceAddress(), "Changes not applied");
									}
								}
							});
						}
						
						
					}
				}).start();
				// Closes at once, without waiting for the worker, so the result reaches the user
				// only through events and the error box.
				shell.close();
			}
		});
		
		//Close Button
		gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.horizontalAlignment = GridData.FILL;
		Button btClose = new Button(fullBtComposite, SWT.PUSH);
		btClose.setText(applicationLogic.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		btClose.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				shell.close();
			}
		});

		// The shell layout is set just before pack so that pack sizes every group and widget added
		// above.
		shell.setLayout(shellLayout);
		shell.pack();
		shell.open();

		// Standard SWT modal loop: dispatches events, sleeps when none are queued, and returns
		// once either button closes the shell.
		while (!shell.isDisposed())
		{
			if (!GuiDisplay.getDisplayInstance().readAndDispatch())
				GuiDisplay.getDisplayInstance().sleep();
		}
		
	}
}
