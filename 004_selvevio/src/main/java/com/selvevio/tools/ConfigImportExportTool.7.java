package com.selvevio.tools;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.converter.ConverterAdditionalActions;
import com.selvevio.device.msSwitches.Switch;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.gui.GuiApplicationMain;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class ConfigImportExportTool {
	
	//Application core
	private ApplicationLogic al = null;
	
	//Dialog
	private boolean specificConfigurationFileMode = true;
	private boolean singleDevice = false;

	private Table statusTable = null;
	private ProgressBar progressBar = null;
	private Button showAllFilter = null;
	private Button showErrFilter = null;
	private Button showImpFilter = null;
	
	//temporary import / export data
	private HashMap<DevicesLogicTree.TreeNode, TableItem> tableItemList = null;
	private HashMap<DevicesLogicTree.TreeNode, Integer> statusItemList = null;
	private HashMap<DevicesLogicTree.TreeNode, String> messageItemList = null;
	private ArrayList<DevicesLogicTree.TreeNode> childDeviceNodesList = null;
	
	//dialog controls
	private Button selectPathButton = null;
	
	private Button selectAllCategoriesBt = null;
	private Button categoryPortSettingsBt = null;
	private Button categoryDeviceSettingsBt = null;
	private Button categoryPoeBt = null;
	private Button categoryQosBt = null;
	private Button categoryVlanBt = null;
	private Button categorySnmpBt = null;
	private Button categorySnmp_overwriteG6SnmpEngineIdBt = null;
	private Button categoryPortAccessControlBt = null;
	private Button categoryRadiusBt = null;
	private Button categorySyslogBt = null;
	private Button categoryStpBt = null;
	private Button categoryIgmpBt = null;
	private Button categoryUserInterfacesBt = null;
	private Button categoryCdpBt = null;
	private Button categoryRtcBt = null;
	private Button categoryLacpBt = null;
	private Button categoryMsp1000Bt = null;
	
	private Button importAndApplyButton = null;
	private Button importIntoEditorButton = null;
	
	/**
	 * Imports configuration into every node in childDeviceNodesList on a background thread, writes
	 * each node's status (0 ok, 1 error, 2 impossible) and message into the result maps, and
	 * updates the table and progress bar as it goes. In specific-file mode path is one file used
	 * for every device; otherwise it is a directory searched per device.
	 */
	private void importConfigurationFiles(final boolean apply, String path, final Shell parentShell) {
		
		// The result maps are rebuilt on each import, so a run that finds no path still clears the
		// previous results.
		statusItemList = new HashMap<DevicesLogicTree.TreeNode, Integer> ();
		messageItemList = new HashMap<DevicesLogicTree.TreeNode, String> ();
		
		if(path==null && !specificConfigurationFileMode) {
			//use standard save path
			path = al.getAppDataPath()+"/"+"DeviceConfigurationFiles";
		}
		final String directoryPath = path;
		
		if(directoryPath!=null) {
			final File configuration = new File(directoryPath);
			
			// The maximum is the node count; each finished device sets the selection to j+1, so
			// the bar is full once the last node is done.
			if(this.progressBar!=null && !this.progressBar.isDisposed())
				this.progressBar.setMaximum(this.childDeviceNodesList.size());
			
			// If the path does not exist, no thread starts and the controls are not re-enabled
			// here.
			if(configuration.exists()) {
			
				//read out which configuration categories the user has selected
				final boolean portSet = this.categoryPortSettingsBt.getSelection();
				final boolean deviceSet = this.categoryDeviceSettingsBt.getSelection();
				final boolean poeSet = this.categoryPoeBt.getSelection();
				final boolean prioSet = this.categoryQosBt.getSelection();
				final boolean vlanSet = this.categoryVlanBt.getSelection();
				final boolean snmpSet = this.categorySnmpBt.getSelection();
				final boolean pacSet = this.categoryPortAccessControlBt.getSelection();
				final boolean radiusSet = this.categoryRadiusBt.getSelection();
				final boolean syslogSet = this.categorySyslogBt.getSelection();
				final boolean stpSet = this.categoryStpBt.getSelection();
				final boolean igmpSet = this.categoryIgmpBt.getSelection();
				final boolean userInterfacesSet = this.categoryUserInterfacesBt.getSelection();
				final boolean cdpSet = this.categoryCdpBt.getSelection();
				final boolean rtcSet = this.categoryRtcBt.getSelection();
				final boolean lacpSet = this.categoryLacpBt.getSelection();
				final boolean msp1000Set = this.categoryMsp1000Bt.getSelection();
				final boolean snmp_overwriteG6SnmpEngineId = this.categorySnmp_overwriteG6SnmpEngineIdBt.getSelection();
				
				Thread importThread = new Thread(new Runnable() {
					@Override
					public void run() {
						// One-element arrays let the anonymous Runnables change values that must
						// stay effectively final.
						final int statusOkCounter[] = new int[1];
						final int statusErrorCounter[] = new int[1];
						final int statusImpossibleCounter[] = new int[1];
						final FileNameFilter fileNameFilter = new FileNameFilter();
						for (int i=0; i<ConfigImportExportTool.this.childDeviceNodesList.size(); i++) {
							
							// The asyncExec runnables run later on the UI thread, after i has
							// moved on, so they use this fixed copy.
							final int j = i;
							
							final boolean stopLoop[] = new boolean[1];
							if(importAndApplyButton!=null && !importAndApplyButton.isDisposed())
								importAndApplyButton.getDisplay().asyncExec(new Runnable() {
									public void run() {
										// An enabled or disposed import-and-apply button is taken
										// as the stop request. The flag is set asynchronously, so
										// the check below may only see it on a later pass.
										if(importAndApplyButton.isDisposed() || (!importAndApplyButton.isDisposed() && importAndApplyButton.isEnabled())) {
											//User stopped import
											stopLoop[0] = true;
										}
									}
								});
							else
								stopLoop[0] = true;
							
							// With no parent shell the loop ends before any device is processed.
							if(stopLoop[0]==true || parentShell==null) {
								//We return if the user has stopped this
								break;
							}
							
							//update the list of devices
							if(progressBar!=null && !progressBar.isDisposed())
							progressBar.getDisplay().asyncExec(new Runnable() {
								public void run() {
									if(ConfigImportExportTool.this.statusTable.isDisposed())
										return;
									// Skips nodes that have no table row yet, so get(j) is only
									// used for rows the table holds.
									if(ConfigImportExportTool.this.statusTable.getItemCount()<=j)
										return;
									TableItem ti = ConfigImportExportTool.this.tableItemList.get(ConfigImportExportTool.this.childDeviceNodesList.get(j));
									if(ti==null || ti.isDisposed())
										return;
									ti.setText(2, "In progress. Please wait...");
									if(!ConfigImportExportTool.this.statusTable.isDisposed())
										ConfigImportExportTool.this.statusTable.showItem(ti);
									//dynamic column size
									for (TableColumn tc : ConfigImportExportTool.this.statusTable.getColumns()) {
										tc.pack();
									}
								}
							});
							
							//import configuration file
							DeviceObject device = ConfigImportExportTool.this.childDeviceNodesList.get(i).getDeviceObject();
							// Everything starts as ERROR with the generic message; only the
							// success path sets 0 and "ok", and only the unsupported and read-only
							// paths set 2.
							final int importStatus[] = new int[]{1}; //0 -> OK, 1 -> ERROR, 2-> IMPOSSIBLE
							final String importMessage[] = new String[]{al.bundle.getString("global.error")};
							
							// Only RW devices whose status is neither 0 nor 2 are tried. RO
							// devices count as impossible; a null device or any other case counts
							// as an error with the default message.
							if(device!=null && device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW) && device.getDeviceStatus()!=2 && device.getDeviceStatus()!=0) {
								
								String ipAddress = device.getDeviceAddress();
								
								if( (device.getDeviceType() == 100 && device.checkDeviceUdpDataFrame("M")) ||
									(device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE && device.checkDeviceUdpDataFrame("Y")) ||
									(device.getDeviceType() == 110 && device.checkDeviceUdpDataFrame("Y")) ||
									(device.getDeviceType() == 115 && device.checkDeviceUdpDataFrame("Y")) ||
									device.getDeviceType() == 112 ||
									device.getDeviceType() == 113 ||
									device.getDeviceType() == 114 ||
									( (device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW || device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW) && device.checkDeviceUdpDataFrame("C0")) ||
									device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW || device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW) {
									//import configuration file
									File[] filesList = null;
									if(!specificConfigurationFileMode) {
										//find the file of this device
										fileNameFilter.setIpAddress(ipAddress.replaceAll(":", "_"));
										filesList = configuration.listFiles(fileNameFilter);
									}
									else {
										filesList = new File[]{configuration};
									}
									
									// Exactly one matching file is needed; zero or several matches
									// both give "cfg file not found".
									if(filesList!=null && filesList.length==1 && filesList[0]!=null && filesList[0].exists()) {
										
										boolean importTest = false;
											
										if(device.getDeviceType() == 100 && device.checkDeviceUdpDataFrame("M")) {
											int sessionStatus = -1;
											String fileName = filesList[0].getName();
											
											// The extension is matched anywhere in the name, not
											// only at the end. A file whose extension fits no
											// branch leaves importTest false and counts as an
											// error.
											if(fileName.indexOf(".mscf")!=-1) {
												importTest = importSwitchConfiguration(device,filesList[0].getAbsolutePath(), portSet, deviceSet, poeSet, prioSet, vlanSet, snmpSet, pacSet, radiusSet,syslogSet,stpSet,igmpSet,userInterfacesSet,cdpSet,rtcSet);
												if(apply) {
													//apply changes made before
													sessionStatus = applyConfiguration(device, portSet, deviceSet, poeSet, prioSet, vlanSet, snmpSet, pacSet, radiusSet, syslogSet, stpSet, igmpSet, userInterfacesSet, cdpSet, rtcSet);
													// -1 means the session succeeded; any other code
													// turns the result into an error with the resolved
													// text as message.
													if(sessionStatus != -1) {
														importTest = false;
														importMessage[0] = Switch.resolveSecuredSessionResponseCode(sessionStatus);
													}
												}
											}
											else if(fileName.indexOf(".bmscf")!=-1) {
												
												boolean importPossible = true;
												//check switch types
												int switchCfgType = getMsSwitchConfigurationFileType(filesList[0].getAbsolutePath());
												int devType = Switch.getSwitchType(device.getUdpData("M", "ARTNO"));
												// A binary file is only imported when its switch
												// type equals the type derived from the device's
												// ARTNO; otherwise nothing is written to the device.
												if(devType!=switchCfgType) {
													importPossible = false;
												}
												
												if(importPossible) {
													importTest = importBinarySwitchConfiguration(false,true,device, filesList[0].getAbsolutePath(), portSet, deviceSet, poeSet, prioSet, vlanSet, snmpSet, pacSet, radiusSet,syslogSet,stpSet,igmpSet,userInterfacesSet,cdpSet,rtcSet);
													if(apply) {
														//apply changes made before
														sessionStatus = applyConfiguration(device, portSet, deviceSet, poeSet, prioSet, vlanSet, snmpSet, pacSet, radiusSet, syslogSet, stpSet, igmpSet, userInterfacesSet, cdpSet, rtcSet);
														if(sessionStatus != -1) {
															importTest = false;
															importMessage[0] = Switch.resolveSecuredSessionResponseCode(sessionStatus);
														}
													}
												}
												else {
													importTest = false;
													importMessage[0] = al.bundle.getString("info.txt961");
												}
											}
										}
										else if((device.getDeviceType() == 110 && device.checkDeviceUdpDataFrame("Y")) ||
												(device.getDeviceType() == 115 && device.checkDeviceUdpDataFrame("Y")) ||
												(device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE && device.checkDeviceUdpDataFrame("Y"))) {
											//XML configuration handling
											String fileName = filesList[0].getName();
											if(fileName.indexOf(".xml")!=-1) {
												importTest = importXMLSwitchConfiguration(false,true, device, filesList[0].getAbsolutePath(),portSet,deviceSet,poeSet,prioSet,vlanSet,snmpSet,pacSet,radiusSet,syslogSet,stpSet,igmpSet,userInterfacesSet,cdpSet,rtcSet,lacpSet,msp1000Set,snmp_overwriteG6SnmpEngineId);
												if(apply) {
													// Apply runs only after a successful import. A
													// failed apply keeps the generic error message.
													if(importTest) {
														boolean sessionStatus = applyXmlConfiguration(device, null, portSet,deviceSet,poeSet,prioSet,vlanSet,snmpSet,pacSet,radiusSet,syslogSet,stpSet,igmpSet,userInterfacesSet,cdpSet,rtcSet,lacpSet,msp1000Set);
														if(!sessionStatus) {
															importTest = false;
														}
													}
												}
											}
										}
										else if (device.getDeviceType() == 112){
											//G7 device
											String fileName = filesList[0].getName();
											if(fileName.indexOf(".yml")!=-1) {
												importTest = importG7DeviceConfiguration(device, filesList[0].getAbsolutePath());
											}
										}
										else if (device.getDeviceType() == 113 || 
												device.getDeviceType() == 114){
											//G6s device
											String fileName = filesList[0].getName();
											if(fileName.indexOf(".g6s")!=-1) {
												importTest = importG6sDeviceConfiguration(device, filesList[0].getAbsolutePath());
											}
										}
										else if( (device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW || device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW) && device.checkDeviceUdpDataFrame("C0") ) {
											//UDP converter
											String fileName = filesList[0].getName();
											if(fileName.indexOf(".bmpccf")!=-1) {
												// For this converter the apply result is ignored;
												// the import result alone decides the status.
												importTest = importBinarySwitchConfiguration(false,true,device, filesList[0].getAbsolutePath(), portSet, deviceSet, poeSet, prioSet, vlanSet, snmpSet, pacSet, radiusSet,syslogSet,stpSet,igmpSet,userInterfacesSet,cdpSet,rtcSet);
												//apply changes made before
												if(apply)
													applyConfiguration(device, portSet, deviceSet, poeSet, prioSet, vlanSet, snmpSet, pacSet, radiusSet, syslogSet, stpSet, igmpSet, userInterfacesSet, cdpSet, rtcSet);
											}
										}
										else if( device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW || device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW) {
											//SNMP converter
											String fileName = filesList[0].getName();
											if(fileName.indexOf(".mpccf")!=-1) {
												ConverterAdditionalActions cc = new ConverterAdditionalActions();
												// The converter helper applies the file itself when
												// apply is true, so there is no separate apply step
												// here.
												importTest = cc.importConverterConfiguration(device, filesList[0].getAbsolutePath(), apply, !singleDevice);
											}
										}
										
										if(importTest) {
											//update result to ok
											importStatus[0] = 0;
											importMessage[0] = "ok";
											statusOkCounter[0]++;
										}

										else {
											//update result to error
											statusErrorCounter[0]++;
										}
									}
									else {
										//update result to error: no configuration file
										importMessage[0] = "cfg file not found";
										statusErrorCounter[0]++;
									}
								}
								//unsupported devices
								else {
									//update result to impossible
									importStatus[0] = 2;
									// Device types not listed in the support check are marked
									// impossible and do not count as errors.
									importMessage[0] = al.bundle.getString("info.txt1110");
									statusImpossibleCounter[0]++;
								}
							}
							//not RW mode
							else if (device!=null && device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO)) {
								importStatus[0] = 2;
								importMessage[0] = "READ-ONLY device";
								statusImpossibleCounter[0]++;
							}
							else {
								//update result to error
								statusErrorCounter[0]++;
							}
							
							// The maps are written from the worker thread, one entry per node,
							// after the status is final.
							ConfigImportExportTool.this.statusItemList.put(ConfigImportExportTool.this.childDeviceNodesList.get(i), importStatus[0]);
							ConfigImportExportTool.this.messageItemList.put(ConfigImportExportTool.this.childDeviceNodesList.get(i), importMessage[0]);
							
							//update the list of devices
							if(progressBar!=null && !progressBar.isDisposed())
							progressBar.getDisplay().asyncExec(new Runnable() {
								public void run() {
									if(!progressBar.isDisposed())
										progressBar.setSelection(j+1);
									if(ConfigImportExportTool.this.statusTable.isDisposed())
										return;
									if(ConfigImportExportTool.this.statusTable.getItemCount()<=j)
										return;
									TableItem ti = ConfigImportExportTool.this.tableItemList.get(ConfigImportExportTool.this.childDeviceNodesList.get(j));
									if(ti==null || ti.isDisposed())
										return;
									ti.setText(2, importMessage[0]);
									// Background colour follows the status code: 0 green, 1 red, 2
									// orange.
									if(importStatus[0]==0) {
										ti.setBackground(2, GuiApplicationMain.cPastelLightGreen);
									}
									else if(importStatus[0]==1) {
										ti.setBackground(2, GuiApplicationMain.cPastelLightRed);
									}
									else if(importStatus[0]==2) {
										ti.setBackground(2, GuiApplicationMain.cPastelLightOrange);
									}
									if(!ConfigImportExportTool.this.statusTable.isDisposed())
										ConfigImportExportTool.this.statusTable.showItem(ti);
									//dynamic column size
									for (TableColumn tc : ConfigImportExportTool.this.statusTable.getColumns()) {
										tc.pack();
									}
								}
							});
						}
						
						// syncExec makes the worker wait until the controls are enabled again.
						// This also runs after a stop, so the dialog is usable either way.
						if(parentShell!=null && !parentShell.isDisposed())
							parentShell.getDisplay().syncExec(new Runnable() {
								public void run() {
									
									if(!selectPathButton.isDisposed())
										selectPathButton.setEnabled(true);
									
									//select all button
									if(!selectAllCategoriesBt.isDisposed())
										selectAllCategoriesBt.setEnabled(true);
									//individual categories
									if(!categoryPortSettingsBt.isDisposed())
										categoryPortSettingsBt.setEnabled(!selectAllCategoriesBt.getSelection());
									if(!categoryDeviceSettingsBt.isDisposed())
										categoryDeviceSettingsBt.setEnabled(!selectAllCategoriesBt.getSelection());
									if(!categoryPoeBt.isDisposed())
										categoryPoeBt.setEnabled(!selectAllCategoriesBt.getSelection());
									if(!categoryQosBt.isDisposed())
										categoryQosBt.setEnabled(!selectAllCategoriesBt.getSelection());
									if(!categoryVlanBt.isDisposed())
										categoryVlanBt.setEnabled(!selectAllCategoriesBt.getSelection());
									if(!categorySnmpBt.isDisposed())
										categorySnmpBt.setEnabled(!selectAllCategoriesBt.getSelection());
									if(!categorySnmp_overwriteG6SnmpEngineIdBt.isDisposed())
										categorySnmp_overwriteG6SnmpEngineIdBt.setEnabled(true);
									if(!categoryPortAccessControlBt.isDisposed())
										categoryPortAccessControlBt.setEnabled(!selectAllCategoriesBt.getSelection());
									if(!categoryRadiusBt.isDisposed())
										categoryRadiusBt.setEnabled(!selectAllCategoriesBt.getSelection());
									if(!categorySyslogBt.isDisposed())
										categorySyslogBt.setEnabled(!selectAllCategoriesBt.getSelection());
									if(!categoryStpBt.isDisposed())
										categoryStpBt.setEnabled(!selectAllCategoriesBt.getSelection());
									if(!categoryIgmpBt.isDisposed())
										categoryIgmpBt.setEnabled(!selectAllCategoriesBt.getSelection());
									if(!categoryUserInterfacesBt.isDisposed())
										categoryUserInterfacesBt.setEnabled(!selectAllCategoriesBt.getSelection());
									if(!categoryCdpBt.isDisposed())
										categoryCdpBt.setEnabled(!selectAllCategoriesBt.getSelection());
									if(!categoryRtcBt.isDisposed())
										categoryRtcBt.setEnabled(!selectAllCategoriesBt.getSelection());
									if(!categoryLacpBt.isDisposed())
										categoryLacpBt.setEnabled(!selectAllCategoriesBt.getSelection());
									if(!categoryMsp1000Bt.isDisposed())
										categoryMsp1000Bt.setEnabled(!selectAllCategoriesBt.getSelection());
									
									if(!importAndApplyButton.isDisposed())
										importAndApplyButton.setEnabled(true);
									if(importIntoEditorButton!=null && !importIntoEditorButton.isDisposed())
										importIntoEditorButton.setEnabled(true);
									if(!showAllFilter.isDisposed())
										showAllFilter.setEnabled(true);
									if(!showErrFilter.isDisposed())
										showErrFilter.setEnabled(true);
									if(!showImpFilter.isDisposed())
										showImpFilter.setEnabled(true);
								}
							});
					}
				}); //importThread
				importThread.start();
			}
		}
	}
}
