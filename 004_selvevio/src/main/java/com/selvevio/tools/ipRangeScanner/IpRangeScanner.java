/*
 * Shows the scanner window and runs its own event loop until the window closes. A click on the
 * scan button validates the range, keeps it in the singleton for the next opening, and calls scan,
 * which starts a background thread that feeds addresses to a 16-thread pool. Each probe result
 * goes back to the GUI thread through asyncExec, which moves the progress bar and adds any found
 * device as a checked row. The volatile stopScan flag is set by the button while a scan runs or by
 * closing the window, and both the feeder loop and each probe read it.
 */
package com.selvevio.tools.ipRangeScanner;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree.TreeNode;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus.DeviceType;
import com.selvevio.gui.DevicesGuiTree;
import com.selvevio.gui.MsgBox;
import com.selvevio.log.NmpLogManager;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Network scanner window: probes every address of an IPv4 range for a managed device type (UDP, JSON API,
 * SNMP, as DeviceObject.checkDeviceType does; in client mode the NMP server probes) and adds the checked
 * found devices to the device list ("Scan results.IP range scan").
 */
public class IpRangeScanner {

	private static IpRangeScanner ipRangeScanner = null;

	private final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

	/** range of the last scan, shown again when the window opens */
	private String startIp = "";
	private String endIp = "";

	private volatile boolean stopScan = false;

	public static synchronized IpRangeScanner getIpRangeScanner() {
		if (ipRangeScanner == null)
			ipRangeScanner = new IpRangeScanner();
		return ipRangeScanner;
	}

	/**
	 * Opens the scanner window; returns when it is closed.
	 */
	public void networkScannerWindow(Shell parentShell) {
		final Shell sh = new Shell(parentShell, SWT.SHELL_TRIM);
		sh.setText(al.bundle.getString("main.menu.devS.scan"));
		sh.setLayout(new GridLayout(4, false));
		new Label(sh, SWT.NONE).setText(al.bundle.getString("rmaIpRangeScanner.startIp") + ":");
		final Text txStartIp = new Text(sh, SWT.BORDER);
		txStartIp.setText(startIp);
		txStartIp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		new Label(sh, SWT.NONE).setText(al.bundle.getString("rmaIpRangeScanner.endIp") + ":");
		final Text txEndIp = new Text(sh, SWT.BORDER);
		txEndIp.setText(endIp);
		txEndIp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		new Label(sh, SWT.NONE).setText(al.bundle.getString("config.txt7") + " [s]:");
		final Spinner spTimeout = new Spinner(sh, SWT.BORDER);
		// The timeout default comes from the SNMP timeout setting, or 3 seconds when it is missing
		// or not a number. The spinner allows 1 to 60 with a page step of 5.
		spTimeout.setValues(parse(al.getApplicationConfigData().get("defSnmpTO"), 3), 1, 60, 0, 1, 5);
		final Button btScan = new Button(sh, SWT.PUSH);
		btScan.setText(al.bundle.getString("scheduler.startNow"));
		btScan.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false, 2, 1));

		final Table table = new Table(sh, SWT.CHECK | SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1);
		gd.heightHint = 250;
		table.setLayoutData(gd);
		TableColumn tc = new TableColumn(table, SWT.LEFT);
		tc.setText(al.bundle.getString("ipReq.ip"));
		tc.setWidth(140);
		tc = new TableColumn(table, SWT.LEFT);
		tc.setText(al.bundle.getString("scaner.dev"));
		tc.setWidth(200);

		final ProgressBar progressBar = new ProgressBar(sh, SWT.SMOOTH);
		progressBar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
		final Label lbResult = new Label(sh, SWT.NONE);
		lbResult.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		Button btAdd = new Button(sh, SWT.PUSH);
		btAdd.setText(al.bundle.getString("addNew.button"));
		Button btClose = new Button(sh, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));

		btScan.addListener(SWT.Selection, e -> {
			// The "running" data on the button turns it into a stop button while a scan runs. It
			// is cleared only by the final asyncExec in scan.
			if (btScan.getData("running") != null) {
				stopScan = true;
				return;
			}
			long from = al.ipToLong(txStartIp.getText().trim());
			long to = al.ipToLong(txEndIp.getText().trim());
			// The scan is refused when the start address gives a negative value or the end lies
			// below the start.
			if (from < 0 || to < from) {
				MsgBox.displayBox(sh, SWT.ICON_WARNING | SWT.OK, sh.getText(), al.bundle.getString("rmaIpRangeScanner.startIp") + " / " + al.bundle.getString("rmaIpRangeScanner.endIp"));
				return;
			}
			startIp = txStartIp.getText().trim();
			endIp = txEndIp.getText().trim();
			table.removeAll();
			progressBar.setMaximum((int) Math.min(Integer.MAX_VALUE, to - from + 1));
			progressBar.setSelection(0);
			btScan.setData("running", true);
			btScan.setText(al.bundle.getString("info.txt205"));
			scan(sh, from, to, spTimeout.getSelection(), table, progressBar, lbResult, btScan);
		});
		btAdd.addListener(SWT.Selection, e -> {
			HashMap<String, DeviceObject> devices = new HashMap<String, DeviceObject>();
			// Rows already in the device list are skipped and stay in the table. Added rows are
			// disposed, so a second click cannot add them again.
			for (TableItem ti : table.getItems()) {
				if (ti.getChecked() && !DevicesList.getDevicesListInstance().containsDevice(ti.getText(0))) {
					devices.put(ti.getText(0), new DeviceObject(ti.getText(0), al));
					ti.dispose();
				}
			}
			// When no tree node is returned, the GUI tree is left unchanged.
			TreeNode node = DevicesList.getDevicesListInstance().addScanResultsToList(devices, 4);
			if (node != null && DevicesGuiTree.getDevicesTreeInstance().getGuiTree() != null && !DevicesGuiTree.getDevicesTreeInstance().getGuiTree().isDisposed())
				DevicesGuiTree.getDevicesTreeInstance().addImportedItems(node);
			DevicesList.getDevicesListInstance().setDeviceListId();
		});
		btClose.addListener(SWT.Selection, e -> sh.close());
		// Closing the window mid-scan stops the feeder loop. Later probe results are dropped by
		// the isDisposed checks.
		sh.addListener(SWT.Dispose, e -> stopScan = true);

		sh.pack();
		sh.open();
		// Blocks the caller until the window is disposed.
		while (!sh.isDisposed()) {
			if (!sh.getDisplay().readAndDispatch()) sh.getDisplay().sleep();
		}
	}

	/**
	 * Probes the addresses from..to (16 at a time) and shows each device found; the window is updated
	 * from the GUI thread.
	 */
	private void scan(final Shell sh, final long from, final long to, final int timeout, final Table table,
			final ProgressBar progressBar, final Label lbResult, final Button btScan) {
		// Reset on the calling thread before the worker starts, so a stop from an earlier scan or
		// window cannot end this one.
		stopScan = false;
		// Retries come from the SNMP retry setting, default 1.
		final int retries = parse(al.getApplicationConfigData().get("defSnmpRet"), 1);
		final Display display = sh.getDisplay();
		new Thread(() -> {
			ThreadPoolExecutor pool = (ThreadPoolExecutor) Executors.newFixedThreadPool(16);
			// Addresses are longs, so the loop ends cleanly at the top of the range. Stop ends it
			// early.
			for (long ip = from; ip <= to && !stopScan; ip++) {
				final String address = al.longToIp(ip);
				pool.execute(() -> {
					// -1 means no type: the address was skipped, was not answered, or the probe
					// threw.
					int type = -1;
					// devices of the list are not probed again
					if (!stopScan && !DevicesList.getDevicesListInstance().containsDevice(address)) {
						try {
							// In client mode the NMP server does the probing; otherwise this
							// machine does.
							type = al.nmpClientMode ? ClientCommands.getClientCommands().getRemoteDevice().checkScannedDeviceType(address, timeout, retries)
									: new DeviceObject(address).checkDeviceType(timeout, retries);
						} catch (Exception ex) {
							NmpLogManager.getLogManager().debugLog(ex);
						}
					}
					final int foundType = type;
					// Widgets may only be touched on the GUI thread. Every address moves the
					// progress bar once, even skipped ones and those queued after Stop, since they
					// skip the probe.
					display.asyncExec(() -> {
						if (sh.isDisposed()) return;
						progressBar.setSelection(progressBar.getSelection() + 1);
						if (foundType == -1) return;
						DeviceType deviceType = DeviceType.valueOf(foundType);
						TableItem ti = new TableItem(table, SWT.NONE);
						// When the type code maps to no DeviceType, the number itself is shown.
						ti.setText(new String[] {address, deviceType != null ? deviceType.getTypeName() : "" + foundType});
						ti.setChecked(true);
						lbResult.setText(al.bundle.getString("rmaIpRangeScanner.found") + ": " + table.getItemCount());
					});
				});
				// hold back while 64 addresses wait, so Stop takes effect at once
				while (pool.getQueue().size() > 64 && !stopScan) {
					try {
						Thread.sleep(50);
					} catch (InterruptedException ex) {
						return;
					}
				}
			}
			// shutdown lets the queued probes finish, and the wait below blocks until they do.
			pool.shutdown();
			try {
				pool.awaitTermination(1, TimeUnit.DAYS);
			} catch (InterruptedException ex) {
				// Restores the interrupt flag that awaitTermination cleared.
				Thread.currentThread().interrupt();
			}
			// Puts the button back to start mode and shows the final count.
			display.asyncExec(() -> {
				if (sh.isDisposed()) return;
				btScan.setData("running", null);
				btScan.setText(al.bundle.getString("scheduler.startNow"));
				lbResult.setText(al.bundle.getString("rmaIpRangeScanner.found") + ": " + table.getItemCount());
			});
		}, "IpRangeScanner").start();
	}

	/**
	 * Any value Integer.parseInt rejects, null included, gives the default.
	 */
	private static int parse(String value, int defaultValue) {
		try {
			return Integer.parseInt(value);
		} catch (Exception e) {
			return defaultValue;
		}
	}
}
