/*
 * Runs a modal SWT dialog that moves a stored configuration from a replaced device onto a
 * replacement device that is already listed in the device tree. A search button finds the old
 * configuration first. In client mode it asks the server through ClientCommands, and the result
 * goes into ipCfg. Otherwise it lists the files in configurationsDir that match FileNameFilter,
 * and the result goes into filesList and oldDeviceIpAddress. The reconfigure button depends on
 * that state. It locates the new device by MAC, imports the configuration, checks whether the old
 * address still answers, re-applies IP settings (by hand or through changeDeviceIpAddress), and
 * for type 100 devices finally sends the M frame through applyConfigurationAtDevice. Each button
 * runs its network work on a worker thread while the UI thread keeps dispatching events.
 */
package com.selvevio.tools.rmaExchanger;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.device.converter.ConverterAdditionalActions;
import com.selvevio.device.converter.ConverterWindowIpSettings;
import com.selvevio.device.msSwitches.Switch;
import com.selvevio.device.msSwitches.SwitchApplyIpWindow;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.DevicesGuiTree;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.MsgBox;
import com.selvevio.log.NmpLogManager;
import com.selvevio.tools.ConfigImportExportTool;

import java.io.File;
import java.io.FilenameFilter;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;

/**
 * RMA configurator. <br>
 *
 */
public class RmaConfigurator {

	/**
	 * Taken once in the constructor. Its nmpClientMode flag chooses, throughout the dialog,
	 * between the server-backed path and the local file path, and its bundle supplies every UI
	 * string.
	 */
	private ApplicationLogic al  = null;

	/**
	 * Default constructor of {@link RmaConfigurator} class.
	 */
	public RmaConfigurator() {
		this.al = ApplicationLogic.getApplicationLogicInstance();
	}

	/**
	 * Dialog shell built by displayWindow. changeDeviceIpAddress also reads it and skips its tree
	 * updates when it is still null, because no window was ever opened by this instance.
	 */
	private Shell toolShell = null;
	/**
	 * Server search result in client mode. Index 0 is compared with "1" to pick the DHCP branch,
	 * and index 1 is used as the old device address. Null means not found, and then the
	 * reconfigure controls stay disabled.
	 */
	private String[] ipCfg = null;
	/**
	 * Directory scanned in standalone mode. It is set to the default DeviceConfigurationFiles
	 * folder when the window opens and replaced when the user picks another folder.
	 */
	private File configurationsDir = null;
	/**
	 * Files matched by the last local search. Reconfiguration reads only element 0, and the
	 * controls that lead there are enabled only when exactly one file matched.
	 */
	private File[] filesList = null;
	/**
	 * Search text of the last local search. It is later pinged to see whether the old device still
	 * answers, and it becomes the target address for the replacement device.
	 */
	private String oldDeviceIpAddress = null;
	/**
	 * Gateway, mask and DHCP setting of the old configuration, filled during reconfigure in
	 * standalone mode. They stay null until then and are passed to changeDeviceIpAddress in the
	 * order DHCP, IP, mask, gateway.
	 */
	private String oldDeviceGate = null;
	private String oldDeviceMask = null;
	/**
	 * Compared with "1" to mean DHCP on, which is the same encoding changeDeviceIpAddress uses for
	 * its first setting.
	 */
	private String oldDeviceDhcp = null;

	/**
	 * Method displays the RMA configurator window.<br>
	 *
	 * @param parentShell - the parent shell for displayed windows.
	 */
	public void displayWindow(Shell parentShell) {
		// Application modal. The loop at the end of this method keeps displayWindow from returning
		// until the shell is disposed.
		this.toolShell = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL | SWT.SINGLE);
		this.toolShell.setText(this.al.bundle.getString("info.txt1173"));
		this.toolShell.setLayout(new GridLayout(3, false));
		// One-element array so the anonymous listeners can reach a button that is created only
		// outside client mode. The element stays null in client mode, which is why every enable
		// and disable call checks it first.
		Button[] btConfigurationsDir = new Button[1];
		if (!this.al.nmpClientMode) {
			// Default directory, used until the user chooses another one. Searching works without
			// ever opening the directory dialog.
			this.configurationsDir = new File(this.al.getAppDataPath()+"/DeviceConfigurationFiles");
			String fileSeparator = System.getProperty("file.separator");
			btConfigurationsDir[0] = new Button(this.toolShell, SWT.PUSH);
			btConfigurationsDir[0].setText(this.al.bundle.getString("info.txt1182"));
			btConfigurationsDir[0].setLayoutData(new GridData());
			Label labelConfigurationsDir = new Label(this.toolShell, SWT.NONE);
			// The label shows the default folder passed through pathLengthShortener with a limit
			// argument of 60, so long paths do not widen the dialog.
			labelConfigurationsDir.setText(this.al.bundle.getString("global.default")+": "+this.al.pathLengthShortener(this.al.getAppDataPath()+fileSeparator+"DeviceConfigurationFiles", 60));
			labelConfigurationsDir.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 2, 1));
			btConfigurationsDir[0].addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					DirectoryDialog dd = new DirectoryDialog(RmaConfigurator.this.toolShell);
					dd.setText(RmaConfigurator.this.al.bundle.getString("info.txt830"));
					dd.setMessage(RmaConfigurator.this.al.bundle.getString("info.txt805"));
					dd.setFilterPath(RmaConfigurator.this.al.getAppDataPath()+"/DeviceConfigurationFiles");
					String dir = dd.open();
					// Cancelling the dialog returns null, which keeps the previously chosen
					// directory and label.
					if (dir != null) {
						RmaConfigurator.this.configurationsDir = new File(dir);
						labelConfigurationsDir.setText(RmaConfigurator.this.al.pathLengthShortener(dir, 60));
						labelConfigurationsDir.pack();
					}
				}
			});
			Label hSeparator01 = new Label(this.toolShell, SWT.SEPARATOR | SWT.HORIZONTAL);
			hSeparator01.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 3, 1));
		}
		Label l = new Label(this.toolShell, SWT.NONE);
		l.setText(this.al.nmpClientMode ? this.al.bundle.getString("info.txt1183") : this.al.bundle.getString("info.txt1184"));
		l.setLayoutData(new GridData());
		GridData gd = new GridData();
		gd.widthHint = 200;
		final Text oldDevice = new Text(this.toolShell, SWT.BORDER);
		// In client mode the field is prefilled with the same fixed prefix as the new device
		// field, so the user completes an identifier. In standalone mode it starts empty, because
		// the text is matched against file names as an IP address.
		oldDevice.setText(this.al.nmpClientMode ? "00-60-A7-" : "");
		oldDevice.setLayoutData(gd);
		final Button btSearchConfiguration = new Button(this.toolShell, SWT.PUSH);
		btSearchConfiguration.setText(this.al.bundle.getString("info.txt720"));
		btSearchConfiguration.setLayoutData(new GridData());
		final Label cfgFoundLabel = new Label(this.toolShell, SWT.NONE);
		cfgFoundLabel.setText(this.al.bundle.getString("info.txt1185"));
		cfgFoundLabel.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 3, 1));
		Label hSeparator02 = new Label(this.toolShell, SWT.SEPARATOR | SWT.HORIZONTAL);
		hSeparator02.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 3, 1));
		l = new Label(this.toolShell, SWT.NONE);
		l.setText(this.al.bundle.getString("rmaReconfigurator.reconfigureIpAddressManually"));
		l.setLayoutData(new GridData());
		final Button btReconfigureIpAddressManually = new Button(this.toolShell, SWT.CHECK);
		btReconfigureIpAddressManually.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false, 2, 1));
		// The checkbox, the new device field and the reconfigure button start disabled and are
		// enabled only after a search succeeds.
		btReconfigureIpAddressManually.setEnabled(false);

		l = new Label(this.toolShell, SWT.NONE);
		l.setText(this.al.bundle.getString("info.txt1186"));
		l.setLayoutData(new GridData());
		gd = new GridData();
		gd.widthHint = 200;
		final Text newDevice = new Text(this.toolShell, SWT.BORDER);
		newDevice.setText("00-60-A7-");
		newDevice.setLayoutData(gd);
		newDevice.setEnabled(false);
		final Button btReconfigure = new Button(this.toolShell, SWT.PUSH);
		btReconfigure.setText(this.al.bundle.getString("info.txt1187"));
		btReconfigure.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, false));
		btReconfigure.setEnabled(false);
		
		Label hSeparator04 = new Label(this.toolShell, SWT.SEPARATOR | SWT.HORIZONTAL);
		hSeparator04.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 3, 1));
		
		final Button btClose = new Button(this.toolShell, SWT.PUSH);
		btClose.setText(this.al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, false, 3, 1));
		btClose.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {				
				RmaConfigurator.this.toolShell.close();
			}
		});

		btSearchConfiguration.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Read on the UI thread before the worker starts, because SWT widgets may only be
				// touched from the display thread. It is upper-cased so that lower-case input
				// still matches.
				final String oldDeviceToSearch = oldDevice.getText().toUpperCase();
				// The job runs on the UI thread inside BusyIndicator. It disables every control,
				// starts a worker and spins the event loop until the worker sets done, so the
				// dialog keeps repainting while the busy cursor shows.
				Runnable longJob = new Runnable() {
					boolean done = false;
					public void run() {
						//No time out
						if (btConfigurationsDir[0] != null) btConfigurationsDir[0].setEnabled(false);
						oldDevice.setEnabled(false);
						btSearchConfiguration.setEnabled(false);
						newDevice.setEnabled(false);
						btReconfigureIpAddressManually.setEnabled(false);
						btReconfigure.setEnabled(false);
						btClose.setEnabled(false);
						cfgFoundLabel.setText(RmaConfigurator.this.al.bundle.getString("rmaTool.message1"));
						cfgFoundLabel.pack();
						Thread thread = new Thread(new Runnable() {
							public void run() {
								// The worker stops at once if the dialog closed between the click
								// and the thread start. done then stays false, but the waiting
								// loop also ends on disposal.
								if (RmaConfigurator.this.toolShell.isDisposed()) return;
								if (RmaConfigurator.this.al.nmpClientMode) {
									try {
										try {
											RmaConfigurator.this.ipCfg = ClientCommands.getClientCommands().getDeviceConfigurationOperations().searchDeviceConfiguration(oldDeviceToSearch);
										} catch (Exception e1) {
											MsgBox.displayBox(RmaConfigurator.this.toolShell, SWT.ICON_WARNING, "NMP Client", "NMP Client-Server connection error.\nRestart NMP Client and check NMP Server status.");
										}
									} catch (Exception e1) {
									}
								} else {
									// When the directory is missing nothing is listed, and
									// filesList and oldDeviceIpAddress keep the values left by any
									// earlier search.
									if (RmaConfigurator.this.configurationsDir != null && RmaConfigurator.this.configurationsDir.exists()) {
										FileNameFilter fileNameFilter = new FileNameFilter();
										fileNameFilter.setIpAddress(oldDeviceToSearch);
										RmaConfigurator.this.filesList = RmaConfigurator.this.configurationsDir.listFiles(fileNameFilter);
										RmaConfigurator.this.oldDeviceIpAddress = oldDeviceToSearch;
									}
								}
								// Setting done and then waking the display makes the sleeping UI
								// thread re-check the loop condition. Without wake it could sleep
								// until some unrelated event arrived.
								done = true;
								RmaConfigurator.this.toolShell.getDisplay().wake();
							}
						});
						thread.start();
						while (!this.done && !RmaConfigurator.this.toolShell.isDisposed()) {
							if (!RmaConfigurator.this.toolShell.getDisplay().readAndDispatch()) {
								RmaConfigurator.this.toolShell.getDisplay().sleep();
							}
						}
						// Controls are re-enabled only if the user did not close the dialog while
						// the search ran. Calling setEnabled on disposed widgets would throw.
						if (!RmaConfigurator.this.toolShell.isDisposed()) {
							//Enable all controls when action ends. Set "not found" string if configuration not found.
							if (btConfigurationsDir[0] != null) btConfigurationsDir[0].setEnabled(true);
							oldDevice.setEnabled(true);
							btSearchConfiguration.setEnabled(true);
							btClose.setEnabled(true);
							if (RmaConfigurator.this.al.nmpClientMode) {
								// In client mode any non-null ipCfg counts as found, and the label
								// reports the old address from index 1.
								String info = RmaConfigurator.this.ipCfg == null ? "not found" : "found (old device IP address: "+RmaConfigurator.this.ipCfg[1]+")";
								cfgFoundLabel.setText(RmaConfigurator.this.al.bundle.getString("info.txt1185") + ": " + info);
								if (RmaConfigurator.this.ipCfg != null) {
									newDevice.setEnabled(true);
									btReconfigureIpAddressManually.setEnabled(true);
									btReconfigure.setEnabled(true);
								}
							} else {
								// Exactly one matching file counts as found. Zero files or several
								// files both report "not found" and leave reconfigure disabled,
								// because reconfiguration uses only the first file.
								String info = RmaConfigurator.this.filesList != null && RmaConfigurator.this.filesList.length == 1 ? "found" : "not found";
								cfgFoundLabel.setText(RmaConfigurator.this.al.bundle.getString("info.txt1185") + ": " + info);
								if (RmaConfigurator.this.filesList != null && RmaConfigurator.this.filesList.length == 1) {
									newDevice.setEnabled(true);
									btReconfigureIpAddressManually.setEnabled(true);
									btReconfigure.setEnabled(true);								
								}
							}
							cfgFoundLabel.pack();
						}
					}
				};
				// showWhile runs the job synchronously on the calling UI thread with a busy
				// cursor. The event loop inside the job is what keeps the dialog alive meanwhile.
				BusyIndicator.showWhile(RmaConfigurator.this.toolShell.getDisplay(), longJob);
			}
		});

		btReconfigure.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				Runnable longJob = new Runnable() {
					boolean done = false;
					boolean cfgApplyTest = false;
					boolean oldIpAccessible = false;
					boolean ipApplyTest = false;
					public void run() {
						// The MAC and the checkbox state are read here on the UI thread, so the
						// worker never reads widgets.
						final String newDeviceMac = newDevice.getText().toUpperCase();
						//No time out
						if (btConfigurationsDir[0] != null) btConfigurationsDir[0].setEnabled(false);
						oldDevice.setEnabled(false);
						btSearchConfiguration.setEnabled(false);
						newDevice.setEnabled(false);
						btReconfigureIpAddressManually.setEnabled(false);
						btReconfigure.setEnabled(false);
						btClose.setEnabled(false);
						final boolean reconfigureIpManually = btReconfigureIpAddressManually.getSelection();

						Thread thread = new Thread(new Runnable() {
							public void run() {
								if (RmaConfigurator.this.toolShell.isDisposed()) return;
								try {
									DeviceObject rmaDeviceTmp = null;
									// Only child nodes of the root node flagged 3 are searched,
									// and a node counts only when its device status is 3. Each
									// device family compares the MAC from a different source, and
									// the first match ends the search.
									DevicesLogicTree.TreeNode rmaList = DevicesList.getDevicesListInstance().getLogicTree().getRootNodeWithFlag(3);
									if (rmaList != null) {
										ArrayList<DevicesLogicTree.TreeNode> childDeviceNodesList = new ArrayList<DevicesLogicTree.TreeNode>();
										rmaList.getChildDeviceNodesList(childDeviceNodesList);
										for (DevicesLogicTree.TreeNode rmaDeviceNode : childDeviceNodesList) {
											if (rmaDeviceNode != null && rmaDeviceNode.isDevice() && rmaDeviceNode.getDeviceObject() != null && rmaDeviceNode.getDeviceObject().getDeviceStatus() == 3) {
												// Type 100 devices compare the MAC field of their
												// "M" UDP frame, and only when that frame is
												// present.
												if (rmaDeviceNode.getDeviceObject().getDeviceType() == 100 && rmaDeviceNode.getDeviceObject().checkDeviceUdpDataFrame("M") && rmaDeviceNode.getDeviceObject().getUdpData("M", "MAC").equals(newDeviceMac)) {
													rmaDeviceTmp = rmaDeviceNode.getDeviceObject();
													break;
												}
												// UDP converter types use the "C0" frame instead of
												// "M".
												if ((rmaDeviceNode.getDeviceObject().getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW || rmaDeviceNode.getDeviceObject().getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW) && rmaDeviceNode.getDeviceObject().checkDeviceUdpDataFrame("C0") && rmaDeviceNode.getDeviceObject().getUdpData("C0", "MAC").equals(newDeviceMac)) {
													rmaDeviceTmp = rmaDeviceNode.getDeviceObject();
													break;
												}
												if ((rmaDeviceNode.getDeviceObject().getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW || rmaDeviceNode.getDeviceObject().getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW) && rmaDeviceNode.getDeviceObject().getDeviceHashMapDataSNMP() != null) {
													String macAddess = rmaDeviceNode.getDeviceObject().getDeviceHashMapDataSNMP().get("agentMacAddress.0");
													// SNMP converters are compared as upper case with
													// colons turned into dashes. For example,
													// "aa:bb:cc:dd:ee:ff" becomes "AA-BB-CC-DD-EE-FF",
													// which equals the upper-cased input
													// "aa-bb-cc-dd-ee-ff".
													if (macAddess != null && (macAddess.toUpperCase().equals(newDeviceMac) || macAddess.toUpperCase().replaceAll(":", "-").equals(newDeviceMac))) {
														rmaDeviceTmp = rmaDeviceNode.getDeviceObject();
														break;
													}
												}
											}
										}							
									}
									// Set only on the standalone type 100 path. The later M frame
									// step checks it again and fails when it is null.
									HashMap<String, byte[]> deviceConfig = null;
									if (rmaDeviceTmp == null) {
										MsgBox.displayBox(RmaConfigurator.this.toolShell, SWT.OK | SWT.ICON_INFORMATION, "RMA configuration", "RMA device with entered MAC address is not available at the RMA List");									
									} else {
										final DeviceObject rmaDevice = rmaDeviceTmp;
										// Only type 100 and the SNMP converter types have an
										// import branch. Any other matched device leaves
										// cfgApplyTest false and ends in the "not applied"
										// message.
										if (RmaConfigurator.this.al.nmpClientMode) {
											try {
												if (rmaDevice.getDeviceType() == 100) {
													// The server imports the stored configuration for
													// the old address in ipCfg[1] onto the new device,
													// under the logged-in user.
													cfgApplyTest = ClientCommands.getClientCommands().getDeviceConfigurationOperations().importAndSaveRmaDeviceConfig(rmaDevice.getDeviceAddress(), ClientLoginManager.getInstance().getUser(), RmaConfigurator.this.ipCfg[1]);
												} else if (rmaDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW || 
														rmaDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW) {
													cfgApplyTest = ClientCommands.getClientCommands().getDeviceConfigurationOperations().importLastSingleDeviceConfigurationByIp(rmaDevice.getDeviceAddress(), ClientLoginManager.getInstance().getUser(), RmaConfigurator.this.ipCfg[1], true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, false, true);
												}
											} catch (Exception e1) {
												MsgBox.displayBox(RmaConfigurator.this.toolShell, SWT.ICON_WARNING, "NMP Client", "NMP Client-Server connection error.\nRestart NMP Client and check NMP Server status.");
											}
										} else if (rmaDevice.getDeviceType() == 100) {
											ConfigImportExportTool cfgImport = new ConfigImportExportTool();
											// Depends on a prior successful local search, since
											// filesList[0] is the single matching file.
											deviceConfig = cfgImport.getBinaryConfiguration(RmaConfigurator.this.filesList[0].getAbsolutePath());
											if (deviceConfig != null) {
												DeviceSelvevioUdpGetSetData setter = new DeviceSelvevioUdpGetSetData(rmaDevice);
												// Gateway, mask and DHCP are read from the stored M
												// frame before anything is sent. The replacement
												// device can then receive the old network settings
												// through changeDeviceIpAddress.
												RmaConfigurator.this.oldDeviceGate = setter.getDataFrom_HARDWARE_M_frame("GATE", deviceConfig.get("M")); 
												RmaConfigurator.this.oldDeviceMask = setter.getDataFrom_HARDWARE_M_frame("MASK", deviceConfig.get("M")); 
												RmaConfigurator.this.oldDeviceDhcp = setter.getDataFrom_HARDWARE_M_frame("DHCP", deviceConfig.get("M")); 
												// saveConfigurationAtDevice sends every frame except
												// M. The M frame, which holds the address settings,
												// is sent later by applyConfigurationAtDevice once
												// the IP change is done.
												cfgApplyTest = saveConfigurationAtDevice(rmaDevice, deviceConfig);
											} else {
												cfgApplyTest = false;
											}
										} else if (rmaDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW || rmaDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW) {
											boolean importTest = new ConverterAdditionalActions().importConverterConfiguration(rmaDevice, RmaConfigurator.this.filesList[0].getAbsolutePath(), true, false);
											if (importTest) {
												// For converters each value comes from a CONFIG_ key
												// when the import left one in the SNMP map, and
												// otherwise from the device's current settings. DHCP
												// mode "on" becomes "1" and anything else becomes
												// "2".
												RmaConfigurator.this.oldDeviceGate = rmaDevice.getDeviceHashMapDataSNMP() != null && rmaDevice.getDeviceHashMapDataSNMP().containsKey("CONFIG_GATE") ? rmaDevice.getDeviceHashMapDataSNMP().get("CONFIG_GATE") : rmaDevice.getDeviceGatewayAddress();
												RmaConfigurator.this.oldDeviceMask = rmaDevice.getDeviceHashMapDataSNMP() != null && rmaDevice.getDeviceHashMapDataSNMP().containsKey("CONFIG_MASK") ? rmaDevice.getDeviceHashMapDataSNMP().get("CONFIG_MASK") : rmaDevice.getDeviceSubnetMask();
												RmaConfigurator.this.oldDeviceDhcp = rmaDevice.getDeviceHashMapDataSNMP() != null && rmaDevice.getDeviceHashMapDataSNMP().containsKey("CONFIG_DHCP") ? rmaDevice.getDeviceHashMapDataSNMP().get("CONFIG_DHCP") : (rmaDevice.getDeviceDhcpMode().equals("on") ? "1" : "2");
												cfgApplyTest = true;
											} else {
												cfgApplyTest = false;
											}
										}
										// The fixed waits are 30 s for type 100 and 60 s for SNMP
										// converters. Other types do not wait.
										if (cfgApplyTest) {
											//Wait to flash write
											try {
												if (rmaDevice.getDeviceType() == 100) {
													Thread.sleep(30000);
												} else if (rmaDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW || 
														rmaDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW) {
													Thread.sleep(60000);
												}
											} catch (InterruptedException e1) {
											}
											//Check if device not in DHCP mode and IP address still exist
											if (RmaConfigurator.this.al.nmpClientMode) {
												// Reachability is tested only when the old setting
												// is not DHCP ("1"). With DHCP, oldIpAccessible
												// stays false, and the automatic IP change runs
												// unless the manual checkbox was ticked.
												if (!RmaConfigurator.this.ipCfg[0].equals("1")) {
													try {
														oldIpAccessible = ClientCommands.getClientCommands().getDeviceConfigurationOperations().isDeviceAccessible(RmaConfigurator.this.ipCfg[1]);
													} catch (Exception e1) {
														MsgBox.displayBox(RmaConfigurator.this.toolShell, SWT.ICON_WARNING, "NMP Client", "NMP Client-Server connection error.\nRestart NMP Client and check NMP Server status.");
													}
												}
											} else {
												if (!RmaConfigurator.this.oldDeviceDhcp.equals("1")) {
													try {
														// isReachable is given a 5000 ms timeout. If it
														// fails, a temporary DeviceObject at the old address
														// tries type detection and its deviceAccessible
														// result is used. Any exception counts as not
														// accessible.
														oldIpAccessible = InetAddress.getByName(RmaConfigurator.this.oldDeviceIpAddress).isReachable(5000);
														if (!oldIpAccessible) {
															DeviceObject tmpDev = new DeviceObject(RmaConfigurator.this.oldDeviceIpAddress);
															tmpDev.checkDeviceType();
															oldIpAccessible = tmpDev.deviceAccessible;
														}
													} catch (Exception e1) {
														oldIpAccessible = false;
													}
												}
											}
											// One-element arrays let the Runnable given to
											// syncExec pass results back. The address starts as
											// the old one, and the type 100 window may replace
											// both address and name, but only through a
											// two-element result.
											String newIpAddress[] = new String[] {RmaConfigurator.this.al.nmpClientMode ? RmaConfigurator.this.ipCfg[1] : RmaConfigurator.this.oldDeviceIpAddress};
											final String newDeviceName[] = new String[1];
											// The manual path runs when the old address still
											// answers, so its settings cannot be reused
											// automatically, or when the user ticked manual IP
											// configuration.
											if (oldIpAccessible || reconfigureIpManually) {
												if (!RmaConfigurator.this.toolShell.isDisposed()) {
													if (oldIpAccessible) MsgBox.displayBox(RmaConfigurator.this.toolShell, SWT.OK | SWT.ICON_WARNING, "RMA configuration", "Old device ip address is still accessibe. Configure device ip settings manually.");
													// The IP windows are opened through syncExec because
													// SWT widgets must be created on the display thread,
													// not on this worker.
													RmaConfigurator.this.toolShell.getDisplay().syncExec(new Runnable() {
														public void run() {
															if (rmaDevice.getDeviceType() == 100) {
																String returnData[] = new SwitchApplyIpWindow().displayApplyIpToSwitchWindow(RmaConfigurator.this.toolShell, rmaDevice, true);
																if (returnData != null && returnData.length == 2) {
																	newIpAddress[0] = returnData[0];
																	newDeviceName[0] = returnData[1];
																}
															} else if (rmaDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW || 
																	rmaDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW) {
																new ConverterWindowIpSettings().conwerterIpSettingsWindow(RmaConfigurator.this.toolShell, rmaDevice, rmaDevice.getDeviceHashMapDataSNMP(), true);
															}
														}
													});
													//Wait device IP settings apply
													try {
														// After the window returns, the worker waits 80 s
														// for type 100 or 30 s for converters. The manual
														// path then counts as applied whatever the device
														// did.
														if (rmaDevice.getDeviceType() == 100) {
															Thread.sleep(80000);	
														} else if (rmaDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW || 
																rmaDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW) {
															Thread.sleep(30000);
														}
													} catch (InterruptedException e1) {
														NmpLogManager.getLogManager().debugLog(e1);
													}
													ipApplyTest = true;
												}
											} else {
												if (RmaConfigurator.this.al.nmpClientMode) {
													try {
														// In client mode the server receives the whole ipCfg
														// array and changes the new device's address.
														ipApplyTest = ClientCommands.getClientCommands().getDeviceConfigurationOperations().changeDeviceIpAddress(rmaDevice.getDeviceAddress(), RmaConfigurator.this.ipCfg);
													} catch (Exception e1) {
														MsgBox.displayBox(RmaConfigurator.this.toolShell, SWT.ICON_WARNING, "NMP Client", "NMP Client-Server connection error.\nRestart NMP Client and check NMP Server status.");
													}
												} else {
													// The order must match the indexes that
													// changeDeviceIpAddress reads: 0 is DHCP, 1 is IP, 2
													// is mask and 3 is gateway.
													String[] newIpSettings = new String[] {RmaConfigurator.this.oldDeviceDhcp, RmaConfigurator.this.oldDeviceIpAddress, RmaConfigurator.this.oldDeviceMask, RmaConfigurator.this.oldDeviceGate};
													
													ipApplyTest = changeDeviceIpAddress(rmaDevice.getDeviceAddress(), newIpSettings);
												}
											}
											// Only type 100 devices get the M frame afterwards.
											// Converters had their full configuration imported
											// before the IP step.
											if (ipApplyTest && rmaDevice.getDeviceType() == 100) {
												// The target is the address from the manual window
												// when that path ran, and otherwise the old device
												// address.
												String newDevAddress = oldIpAccessible || reconfigureIpManually ? newIpAddress[0] : (RmaConfigurator.this.al.nmpClientMode ? RmaConfigurator.this.ipCfg[1] : RmaConfigurator.this.oldDeviceIpAddress);
												if (RmaConfigurator.this.al.nmpClientMode) {
													cfgApplyTest = ClientCommands.getClientCommands().getDeviceConfigurationOperations().applyRmaConfiguration(newDeviceName[0], newDevAddress, RmaConfigurator.this.ipCfg[1], ClientLoginManager.getInstance().getUser());
												} else {
													if (deviceConfig != null) {
														// In standalone mode changeDeviceIpAddress has
														// already moved the device object to its new
														// address, so the M frame goes to the device's
														// current address.
														cfgApplyTest = applyConfigurationAtDevice(rmaDevice, deviceConfig, newDeviceName[0]);
													} else {
														cfgApplyTest = false;
													}
												}
											}
											// Configuration failure is reported before IP failure,
											// so when both fail the user sees only "Configuration
											// not applied!".
											if (cfgApplyTest && ipApplyTest) {
												EventManager.getEventManager().deviceEvent(rmaDevice, 8, "RMA configurator: RMA device reconfigured!", false);
												MsgBox.displayBox(RmaConfigurator.this.toolShell, SWT.OK | SWT.ICON_INFORMATION, "RMA configuration", "RMA device reconfigured!");
											} else if (!cfgApplyTest) {
												EventManager.getEventManager().deviceEvent(rmaDevice, 9, "RMA configurator: Configuration not applied!", false);
												MsgBox.displayBox(RmaConfigurator.this.toolShell, SWT.OK | SWT.ICON_ERROR, "RMA configuration", "RMA configurator: Configuration not applied!");
											} else if (!ipApplyTest) {
												EventManager.getEventManager().deviceEvent(rmaDevice, 9, "RMA configurator: IP settings not applied!", false);
												MsgBox.displayBox(RmaConfigurator.this.toolShell, SWT.OK | SWT.ICON_ERROR, "RMA configuration", "IP settings not applied!");
											}
										} else {
											EventManager.getEventManager().deviceEvent(rmaDevice, 9, "RMA configurator: Configuration not applied!", false);
											MsgBox.displayBox(RmaConfigurator.this.toolShell, SWT.OK | SWT.ICON_ERROR, "RMA configuration", "RMA configurator: Configuration not applied!");
										}
									}
								} catch (Exception e1) {
									// Any exception, including one thrown while a message box or
									// IP window is shown, is only logged. done is still set, so
									// the controls are re-enabled.
									NmpLogManager.getLogManager().debugLog(e1);
								}
								done = true;
								RmaConfigurator.this.toolShell.getDisplay().wake();
							}
						});
						thread.start();
						while (!this.done && !RmaConfigurator.this.toolShell.isDisposed()) {
							if (!RmaConfigurator.this.toolShell.getDisplay().readAndDispatch()) {
								RmaConfigurator.this.toolShell.getDisplay().sleep();
							}
						}
						// Unlike after a search, all controls are re-enabled whatever the outcome.
						// The user can retry with the same search result without searching again.
						if (!RmaConfigurator.this.toolShell.isDisposed()) {
							//Enable all controls when action ends
							if (btConfigurationsDir[0] != null) btConfigurationsDir[0].setEnabled(true);
							oldDevice.setEnabled(true);
							btSearchConfiguration.setEnabled(true);
							newDevice.setEnabled(true);
							btReconfigureIpAddressManually.setEnabled(true);
							btReconfigure.setEnabled(true);
							btClose.setEnabled(true);
						}
					}
				};
				BusyIndicator.showWhile(RmaConfigurator.this.toolShell.getDisplay(), longJob);
			}
		});

		this.toolShell.pack();
		this.toolShell.open();
		// Local event loop that makes displayWindow block until the dialog is closed, either with
		// the Close button or the window trim.
		while (!this.toolShell.isDisposed()) {
			if (!this.toolShell.getDisplay().readAndDispatch()) this.toolShell.getDisplay().sleep();
		}
	}
	
	/**
	 * Applies settings in the order DHCP, IP, mask, gateway to the listed device at
	 * currenDeviceAddress, then finds it on the network again and re-keys it in the device list.
	 * Type 100 devices get the settings through their M frame. When DHCP is "1" they are found
	 * again by MAC through switch discovery, and otherwise at the static address. SNMP converters
	 * are configured through SNMP sets. The method returns false for any other type or when the
	 * device is not listed.
	 */
	public boolean changeDeviceIpAddress(String currenDeviceAddress, String newIpSettings[]) {
		System.out.println("RMA -> Changing device address: "+currenDeviceAddress+" to: DHCP = "+newIpSettings[0]+", IP = "+newIpSettings[1]+", MASK = "+newIpSettings[2]+", GATE = "+newIpSettings[3]);
		DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(currenDeviceAddress);
		if (device != null && device.getDeviceType() == 100) {
			// The MAC is captured before sending. After a DHCP change the new address is unknown,
			// and only the MAC can identify the device among discovery results.
			String macAddress = device.getUdpData("M", "MAC");
			device.setDeviceUdpData("M", "DHCP", newIpSettings[0]);
			device.setDeviceUdpData("M", "IP", newIpSettings[1]);
			device.setDeviceUdpData("M", "MASK", newIpSettings[2]);
			device.setDeviceUdpData("M", "GATE", newIpSettings[3]);
			//Address may still change if DHCP is used
			String newAddress = newIpSettings[1];
			new DeviceSelvevioUdpGetSetData(device).sendIpSettings(device);
			//Wait for device reset
			System.out.println("RMA -> Changing device address: new IP configuration sent, waiting 20 seconds for a device reset");
			try {
				// Waits a fixed 40000 ms before looking for the device again.
				Thread.sleep(40000);
			} catch (InterruptedException e2) {
			}
			// -1 means the device was not detected. It stays -1 when DHCP discovery finds no
			// matching MAC, and the method then returns false.
			int checkedType = -1;
			if (newIpSettings[0].equals("1")) {
				//DHCP, check ip address in DHCP network segment
				HashMap<String, HashMap<String, DeviceObject>> discoveryResults = ApplicationLogic.getApplicationLogicInstance().autoDiscoverySelvevioSwitch();
				System.out.println("RMA -> Changing device address: discovery results: "+discoveryResults);
				// Results under "new" are searched before those under "old", and the first MAC
				// match wins.
				String[] keys = new String[] {"new", "old"};
				LOOP:
				for (String key : keys) {
					boolean found = false;					
					HashMap<String, DeviceObject> devices = discoveryResults.get(key);
					if (devices != null && devices.size() > 0) {
						Object[] keySet = devices.keySet().toArray();
						for (Object ip : keySet) {							
							DeviceObject tmp = devices.get(ip);
							tmp.checkDeviceType();	
							if (tmp.getDeviceType() == 100) {
								byte[] mFrame = new DeviceSelvevioUdpGetSetData(tmp, 2, 5).getHardwareSwitchInfo();
								if (mFrame != null && new DeviceSelvevioUdpGetSetData(tmp).getDataFrom_HARDWARE_M_frame("MAC", mFrame).equals(macAddress)) {
									found = true;
									newAddress = (String) ip;
									//Recheck device at new address
									checkedType = new DeviceSelvevioUdpGetSetData(tmp.cloneDeviceObject(newAddress), 4, 5).checkDeviceType(-1);
									break;
								}
							}
						}
					}
					if (found) {
						System.out.println("RMA -> Changing device address: checking device (with new DHCP IP) availability and type -> "+checkedType+" with new IP = "+newAddress);
						break LOOP;
					}
				}
			} else {
				checkedType = new DeviceSelvevioUdpGetSetData(device.cloneDeviceObject(newAddress), 4, 5).checkDeviceType(-1);
				System.out.println("RMA -> Changing device address: checking device (with new static IP) availability and type -> "+checkedType+" with new IP = "+newAddress);
			}
			if (checkedType != -1) {
				if (DevicesList.getDevicesListInstance().containsDevice(newAddress)) {
					DeviceObject oldDevice = DevicesList.getDevicesListInstance().getDeviceObject(newAddress);
					GuiActions.getGuiActionsInstance().devicePollAction(oldDevice, true, false);
					final ArrayList<Object> copies = device.getAllNodeCopies();
					if (copies != null && this.toolShell != null)	{ // no tree window on the server
						this.toolShell.getDisplay().syncExec(new Runnable() {
							public void run() {
								for (int x = 0, size = copies.size(); x < size; x++) {
									TreeItem nodeTreeItem =((DevicesLogicTree.TreeNode) copies.get(0)).getNodeTreeItem();
									DevicesGuiTree.getDevicesTreeInstance().deleteTreeItems(new TreeItem[] {nodeTreeItem}, false, true);
								}
							}
						});
					}
				} else {
					device.setDeviceAddress(newAddress);
					device.refreshTreeNodes(true, true);
					// put runs before remove. This branch is reached only when the new address is
					// not already listed, so the two keys differ and the remove cannot drop the
					// new entry.
					DevicesList.getDevicesListInstance().getLogicTree().getDevicesList().put(newAddress, device);
					DevicesList.getDevicesListInstance().getLogicTree().getDevicesList().remove(currenDeviceAddress);
					GuiActions.getGuiActionsInstance().devicePollAction(device, true, false);
				}
				System.out.println("RMA -> Changing device address: device with new IP configuration detected");
				return true;
			}
			System.out.println("RMA -> Changing device address: device with new IP configuration not detected");
			return false;
		} else if (device != null && (device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW || device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW)) {
			// The MAC is read before the change, for the DHCP discovery match below.
			String macAddress = device.getDeviceHashMapDataSNMP().get("agentMacAddress.0");
			HashMap<String, String> data = new HashMap<String, String>();
			String newAddress = newIpSettings[1];
			// With DHCP ("1") only the first value is set. With a static address the IP, mask and
			// gateway from indexes 1 to 3 are added, each with an "a" prefix.
			if (newIpSettings[0].equals("1")) {
				data.put(".1.3.6.1.4.1.3181.3.10.2.3.0", "i1");						
			} else {
				data.put(".1.3.6.1.4.1.3181.3.10.2.3.0", "i2");
				data.put(".1.3.6.1.4.1.3181.3.10.2.4.0", "a"+newIpSettings[1]);
				data.put(".1.3.6.1.4.1.3181.3.10.2.5.0", "a"+newIpSettings[2]);
				data.put(".1.3.6.1.4.1.3181.3.10.2.6.0", "a"+newIpSettings[3]);						
			}
			//Short wait before sending the IP settings
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e2) {
			}
			DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
			// A second set with one further value follows only when this first set succeeds. It is
			// sent after 1 s and followed by a 20 s wait.
			boolean test = sender.setSELVEVIODeviceData(data, 1);
			//Wait for network setup completion
			if (test) {
				data = new HashMap<String, String>();
				data.put(".1.3.6.1.4.1.3181.3.10.2.7.0", "i1");
				//Wait moment
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e2) {
				}
				sender.setSELVEVIODeviceData(data, 1);
				try {
					Thread.sleep(20000);
				} catch (InterruptedException e2) {
				}
			}
			if (test && newIpSettings[0].equals("1")) {
				//DHCP, check device ip address in DHCP network segment
				HashMap<String, HashMap<String, DeviceObject>> discoveryResults = ApplicationLogic.getApplicationLogicInstance().autoDiscoverySnmp(false);
				String[] keys = new String[] {"new", "old"};
				LOOP:
				for (String key : keys) {
					boolean found = false;					
					HashMap<String, DeviceObject> devices = discoveryResults.get(key);
					if (devices != null && devices.size() > 0) {
						Object[] keySet = devices.keySet().toArray();
						for (Object ip : keySet) {							
							DeviceObject tmp = devices.get(ip);
							tmp.checkDeviceType();
							if (tmp.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW || tmp.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW) {
								String newIpMac = new DeviceGetSetDataSNMP(tmp).getSingleSnmpOid("1.3.6.1.4.1.3181.3.10.2.2.0");
								if (newIpMac != null && newIpMac.equals(macAddress)) {
									found = true;
									newAddress = (String) ip;
									break LOOP;
								}
							}
						}
					}
					if (found) break LOOP;
				}
			}
			// The device list is updated only when the first SNMP set succeeded.
			if (test) {
				if (DevicesList.getDevicesListInstance().containsDevice(newIpSettings[1])) {
					DeviceObject oldDevice = DevicesList.getDevicesListInstance().getDeviceObject(newIpSettings[1]);
					GuiActions.getGuiActionsInstance().devicePollAction(oldDevice, true, false);
					final ArrayList<Object> copies = device.getAllNodeCopies();
					if (copies != null && this.toolShell != null)	{ // no tree window on the server
						this.toolShell.getDisplay().syncExec(new Runnable() {
							public void run() {
								for (int x = 0, size = copies.size(); x < size; x++) {
									TreeItem nodeTreeItem =((DevicesLogicTree.TreeNode) copies.get(0)).getNodeTreeItem();
									DevicesGuiTree.getDevicesTreeInstance().deleteTreeItems(new TreeItem[] {nodeTreeItem}, false, true);
								}
							}
						});
					}
				} else {
					device.setDeviceAddress(newAddress);				
					device.refreshTreeNodes(true,  true);
					DevicesList.getDevicesListInstance().getLogicTree().getDevicesList().put(newAddress, device);
					DevicesList.getDevicesListInstance().getLogicTree().getDevicesList().remove(currenDeviceAddress);
					GuiActions.getGuiActionsInstance().devicePollAction(device, true, false);
				}
			}
			// The result is the first SNMP set's result, not whether the device was found again at
			// its new address.
			return test;
		} else {
			System.out.println("RMA -> Changing device address failed, device not available at the device list");
			return false;
		}
	}

	/**
	 * Method saves configuration at new switches.
	 * @param device - new device object
	 * @param deviceConfig - map with device configuration
	 * @return - {@code true} if the configuration apply operation was successful. Otherwise - false.
	 */
	public boolean saveConfigurationAtDevice(DeviceObject device, HashMap<String, ?> deviceConfig) {
		// Sends every stored UDP frame except M in sorted key order, then the G frame. While
		// sessionStatus is -1 no send has failed, and after the first failure the ternaries skip
		// all further sends. For example, keys A, B, G, M, W send A, then B followed by a 30 s
		// wait, then W0 to W3 under key W, then G. The method returns true only when G exists on
		// both sides and every send kept status -1.
		if (device.getDeviceType() == 100) {
			System.out.println("RMA -> UDP frames: correct device type detected");
			DeviceSelvevioUdpGetSetData deviceAction = new DeviceSelvevioUdpGetSetData(device);
			Object[] keySet = deviceConfig.keySet().toArray();
			// Keys are sorted as strings, so the send order is fixed and does not depend on the
			// map's iteration order.
			Arrays.sort(keySet);
			int sessionStatus = -1;
			System.out.println("RMA -> UDP frames: device config = "+deviceConfig);
			for (int x = 0; x < keySet.length; x++) {
				//UDP frames send - first in sorted order, all except M and G frames
				if (!keySet[x].toString().equals("M") && !keySet[x].toString().equals("G")) {
					System.out.println("RMA -> UDP frames: sending "+keySet[x].toString()+" frame");
					// A frame is written only when the device already has a frame of that key. The
					// stored bytes replace the device frame before its send version is taken, and
					// each value must be a byte array or the cast throws.
					if (!keySet[x].toString().equals("W") && device.checkDeviceUdpDataFrame(keySet[x].toString())) {
						device.setDeviceUdpDataFrame(keySet[x].toString(), (byte[]) deviceConfig.get(keySet[x]), true);
						sessionStatus = sessionStatus == -1 ? deviceAction.sendDeviceFrameSettings(keySet[x].toString(), device.getDeviceUdpDataSendFrame(keySet[x].toString())) : sessionStatus;
						if (keySet[x].toString().equals("B")) {
							try {
								Thread.sleep(30000);
							} catch (InterruptedException e) {
								
							}
						}
					} else if (keySet[x].toString().equals("W") && device.checkDeviceUdpDataFrame(keySet[x].toString())) {
						device.setDeviceUdpDataFrame(keySet[x].toString(), (byte[]) deviceConfig.get(keySet[x]), true);
						// The W frame is sent as four parts, W0 to W3, all under the frame name
						// "W".
						for (int xx = 0; xx < 4; xx++) {
							sessionStatus = sessionStatus == -1 ? deviceAction.sendDeviceFrameSettings("W", device.getDeviceUdpDataSendFrame("W"+xx)) : sessionStatus;
						}
					}
				} else {
					System.out.println("RMA -> UDP frames: "+keySet[x].toString()+" frame ommited");
				}
			}
			//G frame last, with save settings confirmation
			if (deviceConfig.containsKey("G") && device.checkDeviceUdpDataFrame("G")) {
				device.setDeviceUdpDataFrame("G", (byte[]) deviceConfig.get("G"), true);
				byte[] b = device.getDeviceUdpDataSendFrame("G");
				// Byte 98 of the G send frame is set to 8 before sending. That is the save
				// settings flag the log line reports.
				b[98] = 8;
				sessionStatus = sessionStatus == -1 ? deviceAction.sendDeviceFrameSettings("G", b) : sessionStatus;
				System.out.println("RMA -> UDP frames: G frame with save settings flag sent");
				if (sessionStatus != -1) {
					// A failed session raises event 6 with the text from
					// Switch.resolveSecuredSessionResponseCode and returns false. Any failure in
					// an earlier frame is reported here too.
					EventManager.getEventManager().deviceEvent(device, 6, "RMA configurator: "+Switch.resolveSecuredSessionResponseCode(sessionStatus), false);
					return false;
				}
				return true;
			} else {
				System.out.println("RMA -> UDP frames: G frame not found");
			}
		} else {
			System.out.println("RMA -> UDP frames: wrong device type");
		}
		return false;
	}

	/**
	 * Method applies the M frame of the loaded configuration to device.
	 * @param device - the device to which the configuration will be applied.
	 * @param deviceConfig - configuration to apply.
	 * @param newDeviceName - new device name.
	 * @return - {@code true} if the configuration apply operation was successful. Otherwise - false.
	 */
	public boolean applyConfigurationAtDevice(DeviceObject device, HashMap<String, ?> deviceConfig, String newDeviceName) {
		// Replaces the device's M frame with the stored one and sends it as a single frame. The
		// stored frame holds the old device's settings, and a non-blank newDeviceName overrides
		// the UDS field first. A name of only spaces is ignored. The method returns true when the
		// send status is -1, and false for a wrong type, a missing M frame or a failed send.
		System.out.println("RMA -> M frame: sending M frame");
		if (device.getDeviceType() == 100) {
			System.out.println("RMA -> M frame: correct device type detected");
			DeviceSelvevioUdpGetSetData deviceAction = new DeviceSelvevioUdpGetSetData(device);
			if (deviceConfig.containsKey("M") && device.checkDeviceUdpDataFrame("M")) {
				System.out.println("RMA -> M frame: M frame sent");
				device.setDeviceUdpDataFrame("M", (byte[]) deviceConfig.get("M"), true);
				if (newDeviceName != null && !newDeviceName.replaceAll(" ", "").equals("")) device.setDeviceUdpData("M", "UDS", newDeviceName);
				int sessionStatus = deviceAction.sendDeviceFrameSettings("M", device.getDeviceUdpDataSendFrame("M"));
				if (sessionStatus != -1) {
					EventManager.getEventManager().deviceEvent(device, 6, "RMA configurator: "+Switch.resolveSecuredSessionResponseCode(sessionStatus), false);
					return false;
				}
				return true;
			} else {
				System.out.println("RMA -> M frame: M frame not found");
			}
		} else {
			System.out.println("RMA -> M frame: wrong device type");
		}
		return false;
	}

	/**
	 * Files filter for device configuration files.<br>
	 *
	 */
	private class FileNameFilter implements FilenameFilter {
		public FileNameFilter() {}

		/**
		 * Three configuration file extensions are accepted, and the name must also contain the IP
		 * address in one of three positions.
		 */
		private String oldMsSwitchCfgFormatExtension = ".mscf";
		private String newMsSwitchCfgFormatExtension = ".bmscf";
		private String mpcCfgExtension = ".mpccf";
		/**
		 * Default used until setIpAddress is called. The search always calls it before listing.
		 */
		private String ipAddress = "0.0.0.0";

		/**
		 * Sets the ip address used in files filter.<br>
		 *
		 * @param ipAddress - ip address tu use
		 */
		public void setIpAddress(String ipAddress) {
			this.ipAddress = ipAddress;
		}

		/**
		 * Method checks if file can be accepted (by name).<br>
		 *
		 * @param dir - file directory (not used)
		 * @param name - file name to check
		 * @return - <code>true</code> if the filename can be accepted
		 */
		public boolean accept(File dir, String name) {
			if ((name.startsWith(this.ipAddress+".") || name.startsWith(this.ipAddress+"_") || name.contains("_"+this.ipAddress+".")) && (name.endsWith(this.oldMsSwitchCfgFormatExtension) || name.endsWith(this.newMsSwitchCfgFormatExtension) || name.endsWith(this.mpcCfgExtension))) return true;
			return false;
		}
	}

}
