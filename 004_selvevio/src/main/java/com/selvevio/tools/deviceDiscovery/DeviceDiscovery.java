package com.selvevio.tools.deviceDiscovery;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.IpRequestDisplayerInterface;
import com.selvevio.client_server.beans.ServerDeviceDiscovery;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.device.teraMileChassis.utilities.Msp1000IpOperations;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree.TreeNode;
import com.selvevio.gui.DevicesGuiTree;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.gui.MsgBox;
import com.selvevio.log.NmpLogManager;
import com.selvevio.network.UdpDatagramOperations;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Device discovery of the desktop program: sends the discovery requests (MAC/IP request, UDP broadcast,
 * UTP JSON, SNMP broadcast, MSP 1000), shows every device that answers in the discovery window and adds the
 * checked ones to the device list ("Scan results"). In client mode the NMP server runs the discovery.
 * It is also the displayer of the IP and BootP requests the listeners of UdpDatagramOperations receive.
 */
public class DeviceDiscovery implements IpRequestDisplayerInterface {

	private static Logger loggerDeviceDiscovery = NmpLogManager.getLogManager().getLogger(NmpLogManager.DefaultLogger.DeviceDiscovery);

	private static DeviceDiscovery deviceDiscovery = null;

	private final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

	private Shell shell = null;
	private Table resultsTable = null;
	private Label statusLabel = null;

	public static synchronized DeviceDiscovery getInstance() {
		if (deviceDiscovery == null)
			deviceDiscovery = new DeviceDiscovery();
		return deviceDiscovery;
	}

	/**
	 * Starts the listeners of the discovery responses (and the BootP listener, if set) that are not running.
	 */
	public void startListeners() {
		UdpDatagramOperations udp = new UdpDatagramOperations();
		if (UdpDatagramOperations.switchIpReqSoc == null || UdpDatagramOperations.switchIpReqSoc.isClosed())
			udp.startSwitchIpRequestThread(this);
		if (UdpDatagramOperations.utepoDiscoverySoc == null || UdpDatagramOperations.utepoDiscoverySoc.isClosed())
			udp.startUtpDiscoveryThread(this);
		udp.startSwitchBootPThread(this);
	}

	/**
	 * Opens the discovery window and runs the chosen discovery methods in the background.
	 */
	public void discover(final boolean macDiscovery, final boolean udpDiscovery, final boolean utepoDiscovery,
			final boolean snmpDiscovery, final boolean msp1000Discovery) {
		openWindow();
		final boolean searchForNonMsSnmpDevices = "true".equals(al.getApplicationConfigData().get("disoverNonMsSnmpDevices"));
		loggerDeviceDiscovery.info("discovery started");
		if (!al.nmpClientMode)
			startListeners();
		new Thread(new Runnable() {
			public void run() {
				if (al.nmpClientMode) {
					ServerDeviceDiscovery remote = ClientCommands.getClientCommands().getServerDeviceDiscovery();
					if (remote == null) {
						showStatus("NMP Client-Server connection error.");
						return;
					}
					remote.deviceDiscovery(searchForNonMsSnmpDevices, macDiscovery, udpDiscovery, utepoDiscovery, snmpDiscovery, msp1000Discovery);
					// the server collects the answers for 15 s
					for (int i = 0; i < 15; i++) {
						try {
							Thread.sleep(1000);
							HashMap<String[], byte[]> results = remote.getDiscoveryResults();
							if (results != null)
								for (Map.Entry<String[], byte[]> entry : results.entrySet())
									displayIpRequest(entry.getKey(), entry.getValue(), false);
						} catch (Exception e) {
							NmpLogManager.getLogManager().debugLog(e);
						}
					}
					// the server's session ends, so it no longer collects answers for this client
					remote.finishDiscoveryProcedure();
				}
				else {
					UdpDatagramOperations udp = new UdpDatagramOperations();
					if (macDiscovery)
						udp.releaseSwitchIpRequest();
					if (utepoDiscovery)
						udp.releaseUtpDiscovery();
					if (udpDiscovery) {
						HashMap<String, String[]> results = udp.autoDiscovery(DeviceDiscovery.this);
						for (String address : results.keySet())
							addRow(address, new String[] {address, "", "", results.get(address)[0], "", results.get(address)[1], "", ""}, 3, null, null, null);
					}
					if (snmpDiscovery) {
						HashMap<String, DeviceObject> found = al.autoDiscoverySnmp(searchForNonMsSnmpDevices).get("new");
						for (String address : found.keySet())
							addRow(address, new String[] {address, "", "", "", "", "", "", "SNMP"}, 1, found.get(address), null, null);
					}
					if (msp1000Discovery)
						new Msp1000IpOperations().autoDiscovery(DeviceDiscovery.this);
				}
				showStatus(null);
			}
		}, "DeviceDiscovery").start();
	}

	/**
	 * Shows (or with remove takes away) a device answering the IP request discovery; requestData holds
	 * dhcp, ip, mask, gateway, name, MAC, article no. and serial no.
	 */
	public void displayIpRequest(String[] requestData, byte[] frame, boolean remove) {
		String key = requestData[5] != null && !requestData[5].isEmpty() ? requestData[5] : requestData[1];
		if (remove)
			removeRow(key);
		else
			addRow(key, new String[] {requestData[1], requestData[2], requestData[3], requestData[4], requestData[5],
					requestData[6], requestData[7], requestData[0]}, 3, null, requestData.clone(), frame);
	}

	/**
	 * Shows (or with remove takes away) a BootP request; requestData holds ip, server ip, gateway, MAC and name.
	 */
	public void displayBootPRequest(String[] requestData, byte[] frame, boolean remove) {
		if (remove)
			removeRow(requestData[3]);
		else
			addRow(requestData[3], new String[] {requestData[0], "", requestData[2], requestData[4], requestData[3],
					"", "", "BootP"}, 3, null, requestData.clone(), frame);
	}

	private void openWindow() {
		if (shell != null && !shell.isDisposed()) {
			shell.setActive();
			return;
		}
		Display display = GuiDisplay.getDisplayInstance();
		Shell parent = display.getActiveShell() != null ? display.getActiveShell() : display.getShells()[0];
		shell = new Shell(parent, SWT.SHELL_TRIM);
		shell.setText(al.bundle.getString("info.txt810"));
		shell.setLayout(new GridLayout(3, false));
		resultsTable = new Table(shell, SWT.CHECK | SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);
		resultsTable.setHeaderVisible(true);
		resultsTable.setLinesVisible(true);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1);
		gd.heightHint = 300;
		resultsTable.setLayoutData(gd);
		for (String key : new String[] {"ipReq.ip", "ipReq.mask", "ipReq.gate", "info.txt708", "ipReq.mac", "ipReq.art", "ipReq.ser", "ipReq.dhcp"}) {
			TableColumn tc = new TableColumn(resultsTable, SWT.LEFT);
			tc.setText(al.bundle.getString(key));
			tc.setWidth(110);
		}
		statusLabel = new Label(shell, SWT.NONE);
		statusLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		statusLabel.setText(al.bundle.getString("global.progres") + "...");
		Button btAdd = new Button(shell, SWT.PUSH);
		btAdd.setText(al.bundle.getString("addNew.button"));
		btAdd.addListener(SWT.Selection, e -> addCheckedDevices());
		Button btClose = new Button(shell, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.addListener(SWT.Selection, e -> shell.close());
		resultsTable.addListener(SWT.DefaultSelection, e -> openIpSettingsDialog((TableItem) e.item));
		shell.pack();
		shell.open();
	}

	/**
	 * Adds the row of a device, or updates the row with the same key (MAC or address).
	 * scanType - the "Scan results" group the device goes to; device - the found device object, if any;
	 * request, frame - the IP/BootP request the address settings are answered with, if any
	 */
	private void addRow(final String key, final String[] texts, final int scanType, final DeviceObject device, final String[] request, final byte[] frame) {
		asyncExec(new Runnable() {
			public void run() {
				TableItem item = null;
				for (TableItem ti : resultsTable.getItems()) {
					if (key.equals(ti.getData("key")))
						item = ti;
					else if (key.equals(ti.getText(0)))
						return; // already shown with the fuller data of its IP request
				}
				if (item == null) {
					item = new TableItem(resultsTable, SWT.NONE);
					item.setData("key", key);
				}
				item.setText(texts);
				item.setData("scanType", scanType);
				item.setData("device", device);
				item.setData("request", request);
				item.setData("frame", frame);
				statusLabel.setText(al.bundle.getString("info.txt811") + ": " + resultsTable.getItemCount());
			}
		});
	}

	private void removeRow(final String key) {
		asyncExec(new Runnable() {
			public void run() {
				for (TableItem ti : resultsTable.getItems())
					if (key.equals(ti.getData("key")))
						ti.dispose();
			}
		});
	}

	/**
	 * finished is shown with a null message
	 */
	private void showStatus(final String message) {
		asyncExec(new Runnable() {
			public void run() {
				statusLabel.setText(message != null ? message : al.bundle.getString("info.txt811") + ": " + resultsTable.getItemCount());
			}
		});
	}

	/**
	 * runs on the GUI thread while the window is open
	 */
	private void asyncExec(final Runnable runnable) {
		final Shell windowShell = shell;
		if (windowShell == null || windowShell.isDisposed())
			return;
		windowShell.getDisplay().asyncExec(new Runnable() {
			public void run() {
				if (!windowShell.isDisposed())
					runnable.run();
			}
		});
	}

	/**
	 * Dialog of the address settings of a device that sent an IP request (or BootP request): the settings are
	 * sent to it as the answer (in client mode by the server).
	 */
	private void openIpSettingsDialog(TableItem item) {
		final String[] request = (String[]) item.getData("request");
		if (request == null)
			return; // the UDP broadcast and SNMP answers can't be answered with settings
		final byte[] frame = (byte[]) item.getData("frame");
		final boolean bootP = "BootP".equals(item.getText(7));
		final boolean utp = request.length > 12 && "!UTEPO!".equals(request[12]);
		final Shell dialog = new Shell(shell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		dialog.setText(item.getText(4));
		dialog.setLayout(new GridLayout(2, false));
		final Text[] fields = new Text[5];
		String[] labels = {"ipReq.ip", "ipReq.mask", "ipReq.gate", "info.txt708", "ftp.password"};
		for (int i = 0; i < fields.length; i++) {
			if (bootP && i == 1 || bootP && i == 4)
				continue; // a BootP answer has no mask and needs no password
			new Label(dialog, SWT.NONE).setText(al.bundle.getString(labels[i]) + ":");
			fields[i] = new Text(dialog, SWT.BORDER | (i == 4 ? SWT.PASSWORD : SWT.NONE));
			fields[i].setLayoutData(new GridData(200, SWT.DEFAULT));
			fields[i].setText(i < 4 ? item.getText(i) : al.getApplicationConfigData().getOrDefault("ssPassG6", ""));
		}
		final Button btDhcp = new Button(dialog, SWT.CHECK);
		btDhcp.setText(al.bundle.getString("ipReq.dhcp"));
		btDhcp.setSelection("1".equals(request[0]));
		btDhcp.setVisible(!bootP);
		Button btApply = new Button(dialog, SWT.PUSH);
		btApply.setText(al.bundle.getString("global.buttonApply"));
		btApply.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false));
		btApply.addListener(SWT.Selection, e -> {
			String[] data = request.clone();
			if (bootP) {
				data[0] = fields[0].getText().trim();
				data[2] = fields[2].getText().trim();
				data[4] = fields[3].getText().trim();
			}
			else {
				data[0] = btDhcp.getSelection() ? "1" : "0";
				for (int i = 0; i < 4; i++)
					data[i + 1] = fields[i].getText().trim();
			}
			if (!al.isValidIPv4(fields[0].getText().trim())) {
				MsgBox.displayBox(dialog, SWT.ICON_WARNING | SWT.OK, dialog.getText(), al.bundle.getString("ipReq.ip"));
				return;
			}
			String password = bootP ? null : fields[4].getText();
			new Thread(() -> {
				try {
					if (al.nmpClientMode) {
						ServerDeviceDiscovery remote = ClientCommands.getClientCommands().getServerDeviceDiscovery();
						if (utp) remote.sendUtpIpRequest(data, password);
						else remote.sendIpRequest(data, frame, password);
					}
					else if (bootP) new UdpDatagramOperations().sendBootP(data, frame);
					else if (utp) new UdpDatagramOperations().sendUtpIpRequest(data, password);
					else new UdpDatagramOperations().sendIpRequest(data, frame, password);
				} catch (Exception ex) {
					NmpLogManager.getLogManager().debugLog(ex);
				}
			}, "DeviceDiscoveryIpRequest").start();
			dialog.close();
		});
		dialog.pack();
		dialog.open();
	}

	/**
	 * Puts the checked devices that are not in the device list into the scan results groups of the list and tree.
	 */
	private void addCheckedDevices() {
		HashMap<Integer, HashMap<String, DeviceObject>> byScanType = new HashMap<Integer, HashMap<String, DeviceObject>>();
		for (TableItem ti : resultsTable.getItems()) {
			String address = ti.getText(0);
			// a device without an address yet (0.0.0.0, DHCP) can't be added
			if (!ti.getChecked() || !al.isValidIPv4(address) && !al.isValidIPv6(address) || "0.0.0.0".equals(address) || DevicesList.getDevicesListInstance().containsDevice(address))
				continue;
			DeviceObject device = ti.getData("device") != null ? (DeviceObject) ti.getData("device") : new DeviceObject(address, al);
			byScanType.computeIfAbsent((Integer) ti.getData("scanType"), k -> new HashMap<String, DeviceObject>()).put(address, device);
			ti.dispose();
		}
		for (Map.Entry<Integer, HashMap<String, DeviceObject>> entry : byScanType.entrySet()) {
			TreeNode node = DevicesList.getDevicesListInstance().addScanResultsToList(entry.getValue(), entry.getKey());
			if (node != null && DevicesGuiTree.getDevicesTreeInstance().getGuiTree() != null && !DevicesGuiTree.getDevicesTreeInstance().getGuiTree().isDisposed())
				DevicesGuiTree.getDevicesTreeInstance().addImportedItems(node);
		}
		DevicesList.getDevicesListInstance().setDeviceListId();
		statusLabel.setText(al.bundle.getString("info.txt811") + ": " + resultsTable.getItemCount());
	}
}
