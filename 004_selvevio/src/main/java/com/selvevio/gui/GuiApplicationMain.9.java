package com.selvevio.gui;
import com.selvevio.device.converter.ConverterCTabInfo;
import com.selvevio.device.desktopSwitch_MS453490M.SwitchDeskMS453490MCTabInfo;
import com.selvevio.device.desktopSwitch_MS453522M.SwitchDeskCTabInfo;
import com.selvevio.device.expertLineSwitches.SwitchExpertCTabInfo;
import com.selvevio.device.fisecFm100.FisecFm100CTabInfo;
import com.selvevio.device.ipMux.IpMuxCTabInfo;
import com.selvevio.device.jsonApiSwitches.jsonGui.JsonGui_SwitchCTabInfo;
import com.selvevio.device.modbus.ModBusDeviceCTabInfo;
import com.selvevio.device.modular3Switch.Modular3SwitchCTabInfo;
import com.selvevio.device.msSwitches.SwitchCTabInfo;
import com.selvevio.device.nonSelvevioSnmp.NonSelvevioDeviceCTabInfo;
import com.selvevio.device.oem_switch_MS400834M.status.MS400834M_StatusPanelFactory;
import com.selvevio.device.raman.RamanCTabInfo;
import com.selvevio.device.scalance.status.ScalanceCTabInfo;
import com.selvevio.device.smartIoModule.SmartIoCTabInfo;
import com.selvevio.device.switch_MS653410MX.status.MS653410MX_StatusPanelFactory;
import com.selvevio.device.switch_UTEPO.status.Utepo_StatusPanelFactory;
import com.selvevio.device.teraMileChassis.TeraMileSystemCTabInfo;
import com.selvevio.device.wifiApAskey.WiFiApAskeyCTabInfo;
import com.selvevio.device.xmlG6Switches.gui.G6SwitchCTabInfo;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceDataBeans.ModBusDeviceObject;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.log.NmpLogManager;
import java.io.BufferedWriter;
import java.io.FileWriter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Builds the text info tab folder inside backTextComposite. The folder itself is kept in
 * glanw.cTabFolderText, so glanw must be set before any method here runs.
 */
public class GuiApplicationMain {

	public GuiLogicAndAdditionalWindows glanw = null;

	public Composite backTextComposite = null;

	/**
	 * Throws away the current tab folder and builds a new one for the given device or tree
	 * selection. nodeId, rackId, slotId and moduleType are only passed on in the LMMP branch. A
	 * device type of -1 falls through to the single info.txt8 tab. So does a null device when more
	 * than one tree node is selected.
	 */
	public void createTextTabs(DeviceObject device, int nodeId, int rackId,
			int slotId, int moduleType) {
		
		// Without a live parent there is nowhere to build the folder. The old folder is left in
		// place.
		if (backTextComposite == null || backTextComposite.isDisposed())
			return;
		
		// text of the previously selected tab, restored after the tabs are rebuilt
		String deviceName = "";
		
		if (glanw.cTabFolderText != null && !glanw.cTabFolderText.isDisposed()) {
			// The title is read before the old folder is disposed, because its items die with it.
			// It is kept only when the old folder had two or more tabs. With a single tab,
			// deviceName stays empty and the new folder opens on its first tab.
			deviceName = glanw.cTabFolderText.getSelection() != null && glanw.cTabFolderText.getItemCount() > 1 && !glanw.cTabFolderText.getSelection().isDisposed() ? glanw.cTabFolderText.getSelection().getText() : "";
			glanw.cTabFolderText.dispose();
		}

		// A new folder is made on every call rather than reusing the old one. Any listeners a
		// builder added to the old folder go away with it.
		glanw.cTabFolderText = new CTabFolder(backTextComposite, SWT.BORDER);
		glanw.cTabFolderText.setSimple(true);
		
		if(glanw.textInfoFont != null)
			glanw.cTabFolderText.setFont(glanw.textInfoFont);
		glanw.cTabFolderText.setSelectionForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
		// Kept hidden while tabs are added, then shown again at the end of this method.
		glanw.cTabFolderText.setVisible(false);
		
		// No device and nothing selected in the tree, so the group info tab is built with a null
		// node.
		if (device == null && DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelectionCount() == 0) {
			
			CTabItem textTabItem1 = new CTabItem(glanw.cTabFolderText, SWT.NONE);

			createSelectedGroupInfo(textTabItem1, null);
			
		}
		else
			if (device == null && DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelectionCount() == 1) {
				
				CTabItem textTabItem1 = new CTabItem(glanw.cTabFolderText, SWT.NONE);
				
				DevicesLogicTree.TreeNode nodeUserObj = (DevicesLogicTree.TreeNode)DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection()[0].getData("node");
				
				// A selected node that is itself a device is passed on as null.
				// createSelectedGroupInfo only receives group nodes.
				nodeUserObj = nodeUserObj != null && !nodeUserObj.isDevice() ? nodeUserObj : null;
				 
				createSelectedGroupInfo(textTabItem1, nodeUserObj);
				
				
			}
			else
				if (device != null && device.getDeviceType() != -1) {

					// These types get a general tab and a modules tab. The modules tab is still
					// created, left empty, when there is no SNMP data. This keeps the tab count
					// the same for restoring by title.
					if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_2 || device.getDeviceType() == DeviceTypeAndStatus.SNMP_3
							|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_14 || device.getDeviceType() == DeviceTypeAndStatus.SNMP_28) {

						CTabItem textTabItem1 = new CTabItem(
								glanw.cTabFolderText, SWT.NONE);
						textTabItem1.setText(glanw.al.bundle
								.getString("info.txt1"));

						createDeviceGeneralInfoSelvevioSnmp(device,
								textTabItem1);
						
						CTabItem textTabItem2 = new CTabItem(
							glanw.cTabFolderText, SWT.NONE);
						textTabItem2.setText(glanw.al.bundle
								.getString("info.txt3"));
						
						if(device.getDeviceHashMapDataSNMP() != null) {
							
							createDeviceModulesTableSelvevioSnmp(device,
									textTabItem2);
							
						}
						
						
					}
					else {

						if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW 
								|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_OLD
								|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW
								|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_OLD 
								|| device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW
								|| device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW){

							ConverterCTabInfo converterCTabInfo = new ConverterCTabInfo();
							
							converterCTabInfo.createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont);

						}else
							if (device.getDeviceType() == DeviceTypeAndStatus.IP_MUX_1 || device.getDeviceType() == DeviceTypeAndStatus.IP_MUX_4) {

								IpMuxCTabInfo ipMuxCTabInfo = new IpMuxCTabInfo();
								
								ipMuxCTabInfo.createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont);

							}
							else
								if (device.getDeviceType() == DeviceTypeAndStatus.SMART_IO_MODULE) {
									SmartIoCTabInfo smartIoCTabInfo = new SmartIoCTabInfo();

									smartIoCTabInfo.createTextInfo(device,glanw.cTabFolderText, glanw.textInfoFont);
								}
								else if(device.getDeviceType() == DeviceTypeAndStatus.FISEC_FM_100) {
		                    		  new FisecFm100CTabInfo().createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont);
		                      }
								else
									if (device.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_2 || device.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_4
											|| device.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_8) {

										// Five tabs: general, uplink, Ethernet, E1/T1 and Vlan.
										// Every tab exists even without SNMP data, and only its
										// content is skipped.
										CTabItem textTabItem1 = new CTabItem(glanw.cTabFolderText, SWT.NONE);
										textTabItem1.setText(glanw.al.bundle.getString("info.txt1"));
										createDeviceGeneralInfoSelvevioSnmp(device, textTabItem1);

										CTabItem textTabItem2 = new CTabItem(glanw.cTabFolderText, SWT.NONE);
										textTabItem2.setText(glanw.al.bundle.getString("info.txt274"));
										if(device.getDeviceHashMapDataSNMP() != null) {
											createTdmMuxUplinkTable(device, textTabItem2);
										}

										CTabItem textTabItem3 = new CTabItem(glanw.cTabFolderText, SWT.NONE);
										textTabItem3.setText(glanw.al.bundle.getString("info.txt275"));
										if(device.getDeviceHashMapDataSNMP() != null) {
											createTdmMuxEthernetTable(device, textTabItem3);
										}

										CTabItem textTabItem4 = new CTabItem(glanw.cTabFolderText, SWT.NONE);
										textTabItem4.setText(glanw.al.bundle.getString("info.txt276"));
										if(device.getDeviceHashMapDataSNMP() != null) {
											createTdmMuxE1T1Table(device, textTabItem4);
										}

										CTabItem textTabItem5 = new CTabItem(glanw.cTabFolderText, SWT.NONE);
										textTabItem5.setText("Vlan");
										if(device.getDeviceHashMapDataSNMP() != null) {
											createTdmMuxVlanTable(device, textTabItem5);
										}
									}
									else
										if (device.getDeviceType() != -1 && device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE) {
											// GUI for the LMMP device
											
											TeraMileSystemCTabInfo tabInfoCrate = new TeraMileSystemCTabInfo();
											
											tabInfoCrate.createTextInfo(device, nodeId, rackId, slotId, moduleType, glanw.cTabFolderText, glanw.textInfoFont);
										}else
											
											if (device.getDeviceType() == DeviceTypeAndStatus.RAMAN) {
												RamanCTabInfo ramanCTabInfo = new RamanCTabInfo();

												ramanCTabInfo.createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont);
											}
											else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_NON_SELVEVIO) {
												NonSelvevioDeviceCTabInfo nonSelvevioDeviceCTabInfo = new NonSelvevioDeviceCTabInfo();

												nonSelvevioDeviceCTabInfo.createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont);
											}
											else if (device.getDeviceType() == DeviceTypeAndStatus.CWDM_8) {

												// Eight tabs in a fixed order. As with the other
												// SNMP layouts, the titles are created even when
												// getDeviceHashMapDataSNMP() is null.
												CTabItem textTabItem1 = new CTabItem(glanw.cTabFolderText, SWT.NONE);
												textTabItem1.setText(glanw.al.bundle.getString("info.txt1"));
												createDeviceGeneralInfoSelvevioSnmp(device, textTabItem1);

												CTabItem textTabItem2 = new CTabItem(glanw.cTabFolderText, SWT.NONE);
												textTabItem2.setText(glanw.al.bundle.getString("info.txt745"));
												if(device.getDeviceHashMapDataSNMP() != null) {
													createCwdmPortTable(device, textTabItem2);
												}


												CTabItem textTabItem3 = new CTabItem(glanw.cTabFolderText, SWT.NONE);
												textTabItem3.setText(glanw.al.bundle.getString("info.txt746"));
												if(device.getDeviceHashMapDataSNMP() != null) {
													createCwdmLocalModuleTable(device, textTabItem3);
												}


												CTabItem textTabItem4 = new CTabItem(glanw.cTabFolderText, SWT.NONE);
												textTabItem4.setText(glanw.al.bundle.getString("info.txt747"));
												if(device.getDeviceHashMapDataSNMP() != null) {
													createCwdmLineModuleTable(device, textTabItem4);
												}


												CTabItem textTabItem5 = new CTabItem(glanw.cTabFolderText, SWT.NONE);
												textTabItem5.setText(glanw.al.bundle.getString("info.txt748"));
												if(device.getDeviceHashMapDataSNMP() != null) {
													createCwdmPowerModuleTable(device, textTabItem5);
												}

												CTabItem textTabItem6 = new CTabItem(glanw.cTabFolderText, SWT.NONE);
												textTabItem6.setText(glanw.al.bundle.getString("info.txt749"));
												if(device.getDeviceHashMapDataSNMP() != null) {
													createCwdmLineIntTable(device, textTabItem6);
												}

												CTabItem textTabItem7 = new CTabItem(glanw.cTabFolderText, SWT.NONE);
												textTabItem7.setText(glanw.al.bundle.getString("info.txt750"));
												if(device.getDeviceHashMapDataSNMP() != null) {
													createCwdmPassiveModuleTable(device, textTabItem7);
												}

												CTabItem textTabItem8 = new CTabItem(glanw.cTabFolderText, SWT.NONE);
												textTabItem8.setText(glanw.al.bundle.getString("info.txt751"));
												if(device.getDeviceHashMapDataSNMP() != null) {
													createCwdmChProtTable(device, textTabItem8);
												}
											}
											else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MS453522M) {
												SwitchDeskCTabInfo switchDesk = new SwitchDeskCTabInfo();

												switchDesk.createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont);

											}
											else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MS453490M) {
												SwitchDeskMS453490MCTabInfo switchDesk = new SwitchDeskMS453490MCTabInfo();

												switchDesk.createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont);
											
											}
											else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MS400834M) {
												
												MS400834M_StatusPanelFactory snmpSwitchDesk = new MS400834M_StatusPanelFactory(device, glanw.cTabFolderText);
												snmpSwitchDesk.createStatusPanels();
												
											}
											else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MS653410MX) {
												
												MS653410MX_StatusPanelFactory statusPanelFactory = new MS653410MX_StatusPanelFactory(device, glanw.cTabFolderText);
												statusPanelFactory.createStatusPanels();
												
											}
											else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400970M 
														|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400980M
														|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400981M
														|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS657308PMX
														|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP
														|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP
														|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400990M) {
												
												Utepo_StatusPanelFactory snmpSwitchDesk = new Utepo_StatusPanelFactory(device, glanw.cTabFolderText);
												snmpSwitchDesk.createStatusPanels();
												
												
											}
											else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400991M) {
												// These UTP switch types use the same builder as
												// non-SelveVio SNMP devices.
												NonSelvevioDeviceCTabInfo nonSelvevioDeviceCTabInfo = new NonSelvevioDeviceCTabInfo();

												nonSelvevioDeviceCTabInfo.createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont);
												
											}
											else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400995M) {
												NonSelvevioDeviceCTabInfo nonSelvevioDeviceCTabInfo = new NonSelvevioDeviceCTabInfo();

												nonSelvevioDeviceCTabInfo.createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont);
											}
											else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400996M) {
												NonSelvevioDeviceCTabInfo nonSelvevioDeviceCTabInfo = new NonSelvevioDeviceCTabInfo();

												nonSelvevioDeviceCTabInfo.createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont);
											}
											else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX
													|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD
													|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX
													|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX) {
												
												SwitchExpertCTabInfo switchExpertCTabInfo = new SwitchExpertCTabInfo();
												
											
												switchExpertCTabInfo.createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont);
											}
											else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MODULAR_3) {
												
												Modular3SwitchCTabInfo modular3SwitchCTabInfo = new Modular3SwitchCTabInfo();
			
												modular3SwitchCTabInfo.createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont);
												
											}
											else if(device.getDeviceType() == 100) {
												SwitchCTabInfo switchCTabInfo = new SwitchCTabInfo();
												
											
												switchCTabInfo.createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont, deviceName);
											}
											else if(device.getDeviceType() == 110 || device.getDeviceType() == 115 || device.getDeviceType() == 111) {
												
												G6SwitchCTabInfo xmlGSwitchCTabInfo = new G6SwitchCTabInfo();
												
											
												xmlGSwitchCTabInfo.createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont, deviceName);
											}
											else if(device.getDeviceType() == 112) {
												JsonGui_SwitchCTabInfo jsonGui_SwitchCTabInfo = new JsonGui_SwitchCTabInfo();
												
											
												jsonGui_SwitchCTabInfo.createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont, deviceName);
											}
											else if(device.getDeviceType() == 113 || device.getDeviceType() == 114) {
												JsonGui_SwitchCTabInfo jsonGui_SwitchCTabInfo = new JsonGui_SwitchCTabInfo();
												
											
												jsonGui_SwitchCTabInfo.createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont, deviceName);
											}
											else if(device.getDeviceType() == DeviceTypeAndStatus.WIFI_ACCESS_POINT_ASKEY ) {
												WiFiApAskeyCTabInfo wiFiApAskeyCTabInfo = new WiFiApAskeyCTabInfo();
												
											
												wiFiApAskeyCTabInfo.createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont);
											} else if (device.getDeviceType() ==  DeviceTypeAndStatus.MODBUS_DEVICE && device instanceof ModBusDeviceObject) {
												ModBusDeviceObject modBusDeviceObject = (ModBusDeviceObject) device;
												ModBusDeviceCTabInfo modBusDeviceCTabInfo = new ModBusDeviceCTabInfo();
												modBusDeviceCTabInfo.createTextInfo(modBusDeviceObject, glanw.cTabFolderText, glanw.textInfoFont);
											}
											else if(device.getDeviceType() == DeviceTypeAndStatus.SCALANCE || device.getDeviceType() == DeviceTypeAndStatus.SCALANCE_XM408_4C_L3
													|| device.getDeviceType() == DeviceTypeAndStatus.SCALANCE_XM408_8C_L3
													|| device.getDeviceType() == DeviceTypeAndStatus.SCALANCE_XM408_4C
													|| device.getDeviceType() == DeviceTypeAndStatus.SCALANCE_XM408_8C) {
												ScalanceCTabInfo scalanceCTabInfo = new ScalanceCTabInfo();
												
												// The Scalance builder is the only one here that
												// gets no font.
												scalanceCTabInfo.createTextInfo(device, glanw.cTabFolderText);
												
												
											}

					}

				}
				else {

					// Fallback when there is no usable device type, or several tree nodes are
					// selected without a device.
					CTabItem textTabItem1 = new CTabItem(
							glanw.cTabFolderText, SWT.NONE);
					textTabItem1.setText(glanw.al.bundle
							.getString("info.txt8"));

				}

		// Restores the previous tab by its title. If that title is gone, the first tab is used
		// instead.
		CTabItem[] selectedTab = glanw.cTabFolderText.getItems();
		
		if(selectedTab != null && !deviceName.equals("")) {
			
			boolean isSelected = false;
			
			for(CTabItem select : selectedTab) {
				
				// Titles are compared exactly, and only the first matching tab is considered.
				if(select.getText().equals(deviceName)) {
					
					if(select != null && glanw.cTabFolderText.indexOf(select) != -1) {
						
						glanw.cTabFolderText.setSelection(select);
						// setSelection does not fire SWT.Selection, so the event is sent by hand.
						// This lets the tab's selection listeners fill its content.
						Event event = new Event();
						event.item = select;
						glanw.cTabFolderText.notifyListeners(SWT.Selection, event);
						isSelected = true;
						
					}
					break;
				}
					
			}
			
			// The previous title no longer exists, for example after switching to another device
			// type.
			if(!isSelected) {
				
				// On an empty folder, setSelection(0) selects nothing. The event then carries a
				// null item.
				glanw.cTabFolderText.setSelection(0);
				Event event = new Event();
				event.item = glanw.cTabFolderText.getSelection();
				glanw.cTabFolderText.notifyListeners(SWT.Selection, event);
				
			}
			
		}else if(selectedTab != null && deviceName.equals("")){
			// No title to restore, so the first tab is selected and announced in the same way.
			glanw.cTabFolderText.setSelection(0);
			Event event = new Event();
			event.item = glanw.cTabFolderText.getSelection();
			glanw.cTabFolderText.notifyListeners(SWT.Selection, event);
		}
		
		// Shown only after a tab is selected, so the folder is never displayed half built.
		glanw.cTabFolderText.setVisible(true);
		// The new folder replaced a disposed child, so the parent has to lay out again to size it.
		backTextComposite.layout();

	}

	
	/**
	 * Writes the table as semicolon-separated text: a header line, then one line per row. Every
	 * field is followed by a ';', including the last. For example, columns Id, Name, Rx and a row
	 * "1, p1, 42" give "Name;Rx;" and "p1;42;".
	 */
	private void exportStatisticsTable(String fileName, Table table) {
	
		if(table == null || table.isDisposed())
			return;
		
		try {
			TableColumn[] column = table.getColumns();
			TableItem[] item = table.getItems();
			// A table without columns or without rows writes no file at all. An existing file is
			// left untouched in that case.
			if (column != null && column.length > 0 && item != null && item.length > 0) {
				// FileWriter replaces any existing file and writes in the platform default
				// charset.
				BufferedWriter out = new BufferedWriter(new FileWriter(fileName));
				// the first column is skipped in the export
				String head = "";
				for (int i = 1; i < column.length; i++) {
					head = head + column[i].getText() + ";";
				}
				out.write(head + "\n");
				for (TableItem it : item) {
					String line = "";
					for (int i = 1; i < column.length; i++) {
						line = line + it.getText(i) + ";";
					}
					out.write(line + "\n");
				}
				out.close();
			}
		} catch (Exception e) {
			// Any I/O or widget error ends the export and is only written to the debug log. A
			// partly written file may remain.
			NmpLogManager.getLogManager().debugLog(e);
		}
		
		
	}
	
}
