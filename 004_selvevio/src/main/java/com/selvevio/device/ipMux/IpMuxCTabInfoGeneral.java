/*
 * Adds a tab to the given folder that lists a device's general information as label/value pairs in
 * a scrollable two-column grid, then selects that tab. Labels and the SNMP cache keys they read
 * are held in parallel arrays, and rows are built only for IP_MUX_1 and IP_MUX_4 devices. For any
 * other type, or when the device has no SNMP cache, the tab is created with no rows. DiffServ and
 * VLAN mode values are turned into display text by SelvevioMibDataResolver. Other values are shown
 * as cached, and a missing value shows a fallback text from the bundle.
 */
package com.selvevio.device.ipMux;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.SelvevioMibDataResolver;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.gui.GuiDisplay;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class IpMuxCTabInfoGeneral {

	public void createTextInfo(final DeviceObject device, final CTabFolder cTabFolder, final Font textInfoFont){
		
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
				//***fill cTabInfoGeneral with text****		
						final CTabItem cTabFolderItem = new CTabItem(cTabFolder, SWT.NONE);
							cTabFolderItem.setText(al.bundle.getString("info.txt1"));
						final GridLayout glGeneralInfo = new GridLayout();
							glGeneralInfo.numColumns = 2; 
							glGeneralInfo.makeColumnsEqualWidth = false;
							glGeneralInfo.marginHeight = 10;
							glGeneralInfo.marginWidth = 10;
							glGeneralInfo.horizontalSpacing = 20;
						// The content composite is later sized to its own preferred size, and the
						// scrolled composite shows scroll bars when that size exceeds the visible
						// tab area.
						final ScrolledComposite scrolledGeneralInfo = new ScrolledComposite(cTabFolder, SWT.V_SCROLL | SWT.H_SCROLL);
						final Composite compositGeneralInfo = new Composite(scrolledGeneralInfo, SWT.NONE);
							compositGeneralInfo.setLayout(glGeneralInfo);
							if(device.getDeviceHashMapDataSNMP() != null){
								String[] labels = new String[0];
								String[] keys = new String[0];
								if(device.getDeviceType() == DeviceTypeAndStatus.IP_MUX_1 || device.getDeviceType() == DeviceTypeAndStatus.IP_MUX_4){
										// labelsSnmp[i] names the value read from keysSnmp[i];
										// both arrays must keep the same length and order, since
										// the loop indexes keys with the label count.
										final String[] labelsSnmp = {"Device Description", "Device name", "Contact", "Location", "GRE Port",
																"ToS/DiffServ", "VLAN Mode", "VLAN ID", "VLAN Prio",  
																"Unit type", "Software rev.", "Software date", "Serial no", "Number of module slots", "Last update status"};	
										final String[] keysSnmp = {"deviceName.0", ".1.3.6.1.2.1.1.5.0", ".1.3.6.1.2.1.1.4.0", ".1.3.6.1.2.1.1.6.0", "deviceProtocolPort.0", 
												"deviceDiffServ.0", "deviceVlanMode.0", "deviceVlanID.0", "deviceVlanPrio.0",
												"unitType.0", "unitSoftwareRevision.0", "unitSoftwareDate.0", "unitSerialNumber.0", "deviceMdlSlots.0", "tftpLastUpdateResult.0"};
										labels = labelsSnmp;
										keys = keysSnmp;
								}
								
								// Each pass adds two cells, a label in the first grid column and
								// its value in the second, so the grid stays two columns wide.
								for(int i = 0; i<labels.length; i++){
									Label l = new Label(compositGeneralInfo, SWT.NONE);
										if(textInfoFont != null){
											l.setFont(textInfoFont);
										}
										l.setText(labels[i]);
										// Packing first gives the label its natural size, and that
										// width becomes its widthHint so the grid column neither
										// stretches nor clips the text.
										l.pack();
										GridData gd = new GridData();
											gd.widthHint = l.getSize().x;
											gd.horizontalAlignment = GridData.BEGINNING;
										l.setLayoutData(gd);
									l = new Label(compositGeneralInfo, SWT.NONE);
										// Values are drawn in blue to set them apart from their
										// captions.
										l.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
										if(textInfoFont != null){
											l.setFont(textInfoFont);
										}
										if((device.getDeviceHashMapDataSNMP() != null && (device.getDeviceType() == DeviceTypeAndStatus.IP_MUX_1 || device.getDeviceType() == DeviceTypeAndStatus.IP_MUX_4)) && device.getDeviceHashMapDataSNMP().get(keys[i]) != null){
											if(keys[i].equals("deviceDiffServ.0") || keys[i].equals("deviceVlanMode.0")){
												// The resolver is given IP_MUX_1 for both IP mux
												// types, so IP_MUX_4 devices get the same decoding
												// of these two keys.
												l.setText(SelvevioMibDataResolver.ipMuxTdmMuxDataResolver(device.getDeviceHashMapDataSNMP().get(keys[i]), keys[i].toString(), DeviceTypeAndStatus.IP_MUX_1));
											}else{
												l.setText(device.getDeviceHashMapDataSNMP().get(keys[i]));
											}
										}else if((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_2 || device.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_4 || device.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_8) && device.getDeviceHashMapDataSNMP().get(keys[i]) != null){
											if(keys[i].equals("unitPowerSupply1Status.0") || keys[i].equals("unitPowerSupply2Status.0") || keys[i].equals("gtdmActiveUplink.0") || keys[i].equals("gtdmEthernetMode.0") || keys[i].equals("gtdmInterfacesMode.0")){
												l.setText(SelvevioMibDataResolver.ipMuxTdmMuxDataResolver(device.getDeviceHashMapDataSNMP().get(keys[i]), keys[i].toString(), DeviceTypeAndStatus.GTDM_MUX_2));
											}else{
												l.setText(device.getDeviceHashMapDataSNMP().get(keys[i]));
											}
										}else if((device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(keys[i]) != null) && (keys[i].equals("telnet") || keys[i].equals("www"))){
											l.setText(SelvevioMibDataResolver.portStatusResolver(device.getDeviceHashMapDataSNMP().get(keys[i])));
										}else if(!keys[i].equals("")){
											l.setText(al.bundle.getString("info.txt23"));
										}
										l.pack();
										gd = new GridData();
											gd.widthHint = l.getSize().x;
											gd.horizontalAlignment = GridData.BEGINNING;
										l.setLayoutData(gd);
								}
							}	
							compositGeneralInfo.setLayout(glGeneralInfo);
							// Sizes the content to its preferred size; the scrolled composite
							// displays it at that size rather than stretching it.
							compositGeneralInfo.pack();
						scrolledGeneralInfo.setContent(compositGeneralInfo);
					cTabFolderItem.setControl(scrolledGeneralInfo);
		// Brings the newly added tab to the front.
		cTabFolder.setSelection(cTabFolderItem);
	}
}
