package com.selvevio.device.modularSystem.crossbar;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;
import java.util.TreeMap;
import java.util.TreeSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Crossbar module (MS416453MR) information: its crossbar and port tables as the modular system
 * poll stores them ("ocbIndex.1", "ocbPortSlotId.3" ...). The static helpers build the table
 * windows of the other crossbar and GEAM windows too.
 */
public class CrossbarDeviceInfoWindow {

	/** Table name prefixes of the module tables; a column belongs to the first prefix it starts with. */
	private static final String[] TABLES = { "ocbPort", "ocbAlarm", "ocb", "geamChannel" };

	public void crossbarDeviceInfoWindow(Shell parentShell, int slotNo, HashMap<String, String> deviceData) {
		tableWindow(parentShell, ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt135"), slotNo, null, deviceData, "ocb", "ocbPort");
	}

	/**
	 * Opens a modal window with one table per prefix (rows of a table with a slot id column only
	 * for this slot) and blocks until it is closed. Refresh polls the device again, or without a
	 * device re-reads the data map the poll keeps up to date.
	 */
	public static void tableWindow(final Shell parentShell, String title, final int slotNo, final DeviceObject device, final HashMap<String, String> deviceData, final String... prefixes) {
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		final Shell shell = new Shell(parentShell, SWT.CLOSE | SWT.BORDER | SWT.TITLE | SWT.RESIZE | SWT.APPLICATION_MODAL);
		shell.setText(title + " - Slot " + slotNo);
		shell.setImage(parentShell.getImage());
		shell.setLayout(new GridLayout(1, false));
		final Table[] tables = new Table[prefixes.length];
		for (int i = 0; i < prefixes.length; i++) {
			Group grp = new Group(shell, SWT.NONE);
			grp.setText(prefixes[i]);
			grp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			grp.setLayout(new GridLayout(1, false));
			tables[i] = new Table(grp, SWT.BORDER | SWT.FULL_SELECTION);
			tables[i].setHeaderVisible(true);
			tables[i].setLinesVisible(true);
			GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
			gd.heightHint = 150;
			tables[i].setLayoutData(gd);
		}
		final Runnable fill = new Runnable() {
			public void run() {
				for (int i = 0; i < prefixes.length; i++)
					fillTable(tables[i], prefixes[i], slotNo, device != null ? device.getDeviceHashMapDataSNMP() : deviceData);
			}
		};
		fill.run();

		Group grp = new Group(shell, SWT.NONE);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		grp.setLayout(new GridLayout(2, true));
		final Button btRefresh = new Button(grp, SWT.PUSH);
		btRefresh.setText(al.bundle.getString("info.txt959"));
		btRefresh.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		btRefresh.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (device == null) {
					fill.run();
					return;
				}
				btRefresh.setEnabled(false);
				// The poll runs off the UI thread; the tables are filled again on the display thread.
				new Thread(new Runnable() {
					public void run() {
						device.devicePoolData();
						GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
							public void run() {
								if (!shell.isDisposed()) {
									fill.run();
									btRefresh.setEnabled(true);
								}
							}
						});
					}
				}).start();
			}
		});
		Button btClose = new Button(grp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		btClose.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				shell.close();
			}
		});

		shell.pack();
		shell.setLocation(parentShell.getLocation().x + 20, parentShell.getLocation().y + 20);
		shell.open();
		while (!shell.isDisposed()) {
			if (!parentShell.getDisplay().readAndDispatch()) {
				parentShell.getDisplay().sleep();
			}
		}
	}

	/** The table of the prefix: one column per "column.row" key name, one line per row index. */
	static void fillTable(Table table, String prefix, int slotNo, HashMap<String, String> data) {
		table.removeAll();
		for (TableColumn c : table.getColumns())
			c.dispose();
		if (data == null)
			return;
		TreeSet<String> columns = new TreeSet<String>();
		TreeMap<Integer, HashMap<String, String>> rows = new TreeMap<Integer, HashMap<String, String>>();
		for (String key : data.keySet().toArray(new String[0])) {
			int dot = key.lastIndexOf('.');
			if (dot < 1 || !prefix.equals(tableOf(key.substring(0, dot))))
				continue;
			try {
				int row = Integer.parseInt(key.substring(dot + 1));
				columns.add(key.substring(0, dot));
				if (!rows.containsKey(row))
					rows.put(row, new HashMap<String, String>());
				rows.get(row).put(key.substring(0, dot), data.get(key));
			} catch (NumberFormatException e) {
				// not a table row
			}
		}
		String slotColumn = prefix + "SlotId";
		for (String column : columns) {
			TableColumn tc = new TableColumn(table, SWT.LEFT);
			tc.setText(column);
		}
		for (HashMap<String, String> row : rows.values()) {
			if (row.containsKey(slotColumn) && !row.get(slotColumn).equals("" + slotNo))
				continue;
			TableItem item = new TableItem(table, SWT.NONE);
			int i = 0;
			for (String column : columns)
				item.setText(i++, row.containsKey(column) ? row.get(column) : "");
		}
		for (TableColumn c : table.getColumns())
			c.pack();
	}

	private static String tableOf(String column) {
		for (String table : TABLES)
			if (column.startsWith(table))
				return table;
		return null;
	}
}
