/*
 * Groups the devices of the device list by normalized MAC address and shows, in a modal SWT
 * dialog, one row for each MAC that has more than one device. Each row lists that MAC's addresses
 * and names. findDuplicates builds the groups and openTool displays them. openTool runs its own
 * event loop, so it returns only after the dialog is closed.
 */
package com.selvevio.tools;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.gui.DevicesGuiTree;

import java.util.ArrayList;
import java.util.TreeMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Finds devices listed more than once under different addresses (same MAC address) and shows them; a double click
 * selects the first entry in the devices tree.
 */
public class DuplicatedDeviceEntriesDetector
{
	private final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

	/**
	 * The listed devices by MAC address, only MAC addresses with more than one device.
	 */
	TreeMap<String, ArrayList<DeviceObject>> findDuplicates()
	{
		TreeMap<String, ArrayList<DeviceObject>> byMac = new TreeMap<String, ArrayList<DeviceObject>>();
		for (DeviceObject device : DevicesList.getDevicesListInstance().getLogicTree().getDevicesList().values())
		{
			// Trimming and upper-casing make " 00:1a:2b " and "00:1A:2B" the same key. Empty MACs
			// are skipped so that devices without one are not grouped together.
			String mac = device.getDeviceMac().trim().toUpperCase();
			if (!mac.isEmpty()) byMac.computeIfAbsent(mac, k -> new ArrayList<DeviceObject>()).add(device);
		}
		// Removing groups through the values view also removes their keys. The TreeMap keeps the
		// MACs sorted, which gives the table its row order.
		byMac.values().removeIf(devices -> devices.size() < 2);
		return byMac;
	}

	public void openTool(Shell parentShell)
	{
		final Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL);
		sh.setText(al.bundle.getString("menu.edit.detectDuplicatedDevices"));
		sh.setLayout(new GridLayout(1, false));
		final Table table = new Table(sh, SWT.BORDER | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.heightHint = 250;
		table.setLayoutData(gd);
		new TableColumn(table, SWT.LEFT).setText(al.bundle.getString("duplicatedDevices.mac"));
		new TableColumn(table, SWT.LEFT).setText(al.bundle.getString("duplicatedDevices.addresses"));
		new TableColumn(table, SWT.LEFT).setText(al.bundle.getString("duplicatedDevices.names"));
		TreeMap<String, ArrayList<DeviceObject>> duplicates = findDuplicates();
		for (String mac : duplicates.keySet())
		{
			StringBuilder addresses = new StringBuilder();
			StringBuilder names = new StringBuilder();
			for (DeviceObject device : duplicates.get(mac))
			{
				addresses.append(addresses.length() > 0 ? ", " : "").append(device.getDeviceAddress());
				names.append(names.length() > 0 ? ", " : "").append(device.getDeviceName() == null ? "" : device.getDeviceName());
			}
			TableItem item = new TableItem(table, SWT.NONE);
			item.setText(new String[] {mac, addresses.toString(), names.toString()});
			// Only the group's first device is stored on the row, and the double-click listener
			// below selects that device in the devices tree.
			item.setData("device", duplicates.get(mac).get(0));
		}
		// When there are no duplicates, a single message row is shown. It carries no device data,
		// so double-clicking it does nothing.
		if (duplicates.isEmpty())
		{
			new TableItem(table, SWT.NONE).setText(new String[] {al.bundle.getString("duplicatedDevices.none"), "", ""});
		}
		for (TableColumn column : table.getColumns()) column.pack();
		table.addListener(SWT.DefaultSelection, e -> {
			if (e.item != null && e.item.getData("device") != null) DevicesGuiTree.getDevicesTreeInstance().selectTreeNode((DeviceObject) e.item.getData("device"));
		});
		Button btClose = new Button(sh, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false));
		btClose.addListener(SWT.Selection, e -> sh.close());
		sh.pack();
		sh.open();
		// This nested event loop blocks until the dialog is disposed, whether by the close button
		// or the window trim.
		while (!sh.isDisposed())
		{
			if (!sh.getDisplay().readAndDispatch()) sh.getDisplay().sleep();
		}
	}
}
