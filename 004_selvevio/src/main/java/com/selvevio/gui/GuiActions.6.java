package com.selvevio.gui;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.device.converter.ConverterUpdateFirmwareProcedure_New;
import com.selvevio.device.jsonApiSwitches.JsonApiSwitchFirmwareUpdateProcedure;
import com.selvevio.device.msSwitches.SwitchUpdateFirmwareProcedure;
import com.selvevio.device.xmlG6Switches.gui.G6SwitchUpdateFirmwareProcedure;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import java.util.ArrayList;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class GuiActions {
	private ApplicationLogic al=ApplicationLogic.getApplicationLogicInstance();
	
	// Firmware update entry point: checks the selected tree nodes, builds the
	// update dialog for the matching device type, and starts the matching update procedure.
	public void updateSelectedTreeNodesFirmware(ArrayList<DevicesLogicTree.TreeNode> selectedTreeNodes) {
		// The method does nothing, with no message, on a null or empty selection or while another
		// firmware update is running.
		if (selectedTreeNodes!=null && selectedTreeNodes.size()>0
				&& !GuiApplicationMain.firmwareUpdateInProgress) {
			boolean test=true;
			// In client mode, the update needs edit rights and an unlocked device list. Otherwise
			// the warning at the end is shown.
			if (al.nmpClientMode) {
				test=ClientLoginManager.getInstance().getDeviceListEditRights()
					&& !DevicesList.getDevicesListInstance().isDeviceListLocked();
			}
			
			if (test) {
				final ArrayList<String> updateIpAddresses=new ArrayList<String>();
				
				boolean deviceTypeTest=true;
				boolean g6Device=false;
				boolean g6NeoDevice=false;
				boolean g7Device=false;
				boolean g6sDevice=false;
				boolean g6sPlusDevice=false;
			
				// This is a one-element array so the Update listener can read it. It holds the
				// type of the first accepted node, and -1 means none yet.
				final int selectedDeviceType[]={-1};
				
				for (DevicesLogicTree.TreeNode treeNode : selectedTreeNodes) {
					// Nodes that are not devices, or whose type is not listed here, are skipped
					// silently. They are not counted as a type mismatch.
					if (treeNode!=null && treeNode.isDevice()
							&& treeNode.getDeviceObject()!=null
							&& treeNode.getDeviceObject().getDeviceType()!=-1
							&& (treeNode.getDeviceObject().getDeviceType()==100
									|| treeNode.getDeviceObject().getDeviceType()==110
									|| treeNode.getDeviceObject().getDeviceType()==115
									|| treeNode.getDeviceObject().getDeviceType()==DeviceTypeAndStatus.SNMP_CONV_24_NEW
									|| treeNode.getDeviceObject().getDeviceType()==DeviceTypeAndStatus.SNMP_CONV_12_NEW
									|| treeNode.getDeviceObject().getDeviceType()==112
									|| treeNode.getDeviceObject().getDeviceType()==113
									|| treeNode.getDeviceObject().getDeviceType()==114)) {
										
						if (selectedDeviceType[0]==-1) selectedDeviceType[0]=treeNode.getDeviceObject().getDeviceType();
						
						// The &= keeps the flag false once any accepted node differs from the
						// first type. The loop then stops at the break below and the warning
						// dialog is shown instead.
						deviceTypeTest&=selectedDeviceType[0]==treeNode.getDeviceObject().getDeviceType();
						
						if (deviceTypeTest) {
							updateIpAddresses.add(treeNode.getDeviceObject().getDeviceAddress());
							// The flags are overwritten for every accepted node. Since all
							// accepted nodes share one type, they end up describing that type.
							g6Device=treeNode.getDeviceObject().getDeviceType()==110;
							g6NeoDevice=treeNode.getDeviceObject().getDeviceType()==115;
							g7Device=treeNode.getDeviceObject().getDeviceType()==112;
							g6sDevice=treeNode.getDeviceObject().getDeviceType()==113;
							g6sPlusDevice=treeNode.getDeviceObject().getDeviceType()==114;
						}
					}
					
					if (!deviceTypeTest) break;
				}
				
				// If no node passed the filter, the type stays -1 and the address list is empty.
				// The dialog still opens, but Update matches no branch and starts nothing.
				if (deviceTypeTest) {
					final ApplicationLogic al=ApplicationLogic.getApplicationLogicInstance();
					final Shell shell = new Shell(GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(),SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
					shell.setImage(GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell().getImage());
					shell.setText(al.bundle.getString("popup.dev.txt22"));
					GridLayout shGl=new GridLayout();
					shGl.numColumns=1;
					GridData shGd=new GridData();
					shGd.grabExcessHorizontalSpace=true;
					shGd.horizontalAlignment=SWT.FILL;
					
					Group grp = new Group(shell, SWT.NONE);
					grp.setText(al.bundle.getString("info.txt700"));
					grp.setLayoutData(shGd);
					GridLayout grpGl=new GridLayout();
					grpGl.numColumns=1;
					grpGl.makeColumnsEqualWidth=false;	
					
					Label l=new Label(grp,SWT.NONE);
					l.setText(al.bundle.getString("firmwareUpdateProcedure.pushMethod"));
					l.setForeground(l.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
					l.setLayoutData(new GridData());
					
					l=new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
					l.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
					
			    	GridData grpGd=new GridData();
			    	
			    	// These radios share one parent with the external FTP radio added below, and
			    	// SWT makes radios in one parent mutually exclusive. Choosing external FTP
			    	// therefore clears both push choices, so the update runs with multiThread
			    	// false.
			    	final Button btOneByOne = new Button(grp,SWT.RADIO);
			    	btOneByOne.setText(al.bundle.getString("info.txt701"));
			    	btOneByOne.setLayoutData(grpGd);
			    	btOneByOne.setSelection(true);
			    	
			    	grpGd=new GridData();
			    	final Button btMulti = new Button(grp,SWT.RADIO);
			    	btMulti.setText(al.bundle.getString("info.txt702"));
			    	btMulti.setLayoutData(grpGd);
					
					grp.setLayout(grpGl);
					
					// These are one-element holders so the listeners can reach buttons that may
					// never be created. They stay null for types that do not get the matching
					// controls.
					final Button[] btG6HwVersion=new Button[1];
					final Button[] btExternalFtpServer=new Button[1];
					
					final Button btHttps[]=new Button[1];
					final Button btFtp[]=new Button[1];
					
					if (g6Device || g6NeoDevice) {
						l=new Label(grp,SWT.NONE);
						l.setText(al.bundle.getString("firmwareUpdateProcedure.pullMethod"));
						l.setForeground(l.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
						l.setLayoutData(new GridData());
						
						l=new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
						l.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));	
						
						btExternalFtpServer[0]= new Button(grp,SWT.RADIO);
						btExternalFtpServer[0].setText(al.bundle.getString("firmwareUpdateProcedure.useExternalFtpServer"));
						btExternalFtpServer[0].setLayoutData(new GridData());
					} else if (g7Device || g6sDevice || g6sPlusDevice) {
						l=new Label(grp,SWT.NONE);
						l.setText(al.bundle.getString("firmwareUpdateProcedure.pullMethod"));
						l.setForeground(l.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
						l.setLayoutData(new GridData());
						
						l=new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
						l.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
						
						btExternalFtpServer[0]= new Button(grp,SWT.RADIO);
						btExternalFtpServer[0].setText(al.bundle.getString("firmwareUpdateProcedure.useExternalFtpServer"));
						btExternalFtpServer[0].setLayoutData(new GridData());
					}
					
					// transfer protocol choice is only offered for G6 devices
					if (g6Device || g6NeoDevice) {
						shGd=new GridData();
						shGd.grabExcessHorizontalSpace=true;
						shGd.horizontalAlignment=SWT.FILL;
						
						grp = new Group(shell, SWT.NONE);
						grp.setText("HTTPS/FTP");
						grp.setLayoutData(shGd);
						grpGl=new GridLayout();
						grpGl.numColumns=2;
						grpGl.makeColumnsEqualWidth=false;
						
					
						grpGd=new GridData();
				    	btFtp[0] = new Button(grp,SWT.RADIO);
				    	btFtp[0].setText("FTP");
				    	btFtp[0].setLayoutData(grpGd);
				    	btFtp[0].setSelection(true);
				    	
				    	grpGd=new GridData();
				    	btHttps[0] = new Button(grp,SWT.RADIO);
				    	btHttps[0].setText("HTTPS ("+al.bundle.getString("encryptedTransfer")+")");
				    	btHttps[0].setLayoutData(grpGd);
						
						grp.setLayout(grpGl);
						
						// This is non-null here because the branch above created it under the same
						// condition. SWT also fires this when the radio is deselected, so the else
						// part restores FTP when a push method is picked.
						btExternalFtpServer[0].addSelectionListener(new SelectionAdapter() {
							@Override
							public void widgetSelected(SelectionEvent e) {
								// External FTP forces the FTP protocol and locks both protocol
								// radios.
								if (btExternalFtpServer[0].getSelection()) {
									btFtp[0].setEnabled(false);
									btFtp[0].setSelection(true);
									btHttps[0].setEnabled(false);
									btHttps[0].setSelection(false);
								} else {
									btFtp[0].setEnabled(true);
									btFtp[0].setSelection(true);
									btHttps[0].setEnabled(true);
									btHttps[0].setSelection(false);
								} 
							}
						});
					}
					
					shGd=new GridData();
					shGd.grabExcessHorizontalSpace=true;
					shGd.horizontalAlignment=SWT.FILL;
					
					grp=new Group(shell,SWT.NONE);
					grp.setLayoutData(shGd);
					grpGl=new GridLayout();
					grpGl.numColumns=2;
					grpGl.makeColumnsEqualWidth=true;
					
					grpGd=new GridData();
					grpGd.grabExcessHorizontalSpace=true;
					grpGd.horizontalAlignment=SWT.FILL;
					Button btUpdate = new Button(grp,SWT.PUSH);
					btUpdate.setText(al.bundle.getString("popup.dev.txt22"));
					btUpdate.setLayoutData(grpGd);
					btUpdate.addSelectionListener(new SelectionAdapter() {
						@Override
						public void widgetSelected(SelectionEvent e) {
							boolean multiThread=btMulti.getSelection();
							// This defaults to true when no protocol group exists. Only the
							// G6SwitchUpdateFirmwareProcedure calls receive it.
							boolean https=true;
							if (btHttps[0]!=null && !btHttps[0].isDisposed())  https=btHttps[0].getSelection();
							boolean externalFtp=false;
							if (btExternalFtpServer[0]!=null && !btExternalFtpServer[0].isDisposed()) externalFtp=btExternalFtpServer[0].getSelection();
							
							// Closing the shell disposes its widgets, so every selection has to be
							// read before this line.
							shell.close();
												
							// Types 110 and 115 start the same procedure with the same arguments.
							if (selectedDeviceType[0]==115) {
								new G6SwitchUpdateFirmwareProcedure(false,updateIpAddresses,externalFtp, https, multiThread, 
									GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), null, null, null, null, null, null,null,null,null,true, null);
							} else if (selectedDeviceType[0]==DeviceTypeAndStatus.SNMP_CONV_12_NEW || selectedDeviceType[0]==DeviceTypeAndStatus.SNMP_CONV_24_NEW) {
								new ConverterUpdateFirmwareProcedure_New(updateIpAddresses, multiThread, 
									GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), null, null, null);	
							} else if (selectedDeviceType[0]==110) {
									new G6SwitchUpdateFirmwareProcedure(false,updateIpAddresses,externalFtp, https, multiThread, 
										GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), null, null, null, null, null, null,null,null,null,true, null);
							} else if (selectedDeviceType[0]==112
									|| selectedDeviceType[0]==113
									|| selectedDeviceType[0]==114) {
									new JsonApiSwitchFirmwareUpdateProcedure(updateIpAddresses, externalFtp, multiThread, 
										GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), null, null, null, null, false,null,null,null,null,null,null);
							} else if (selectedDeviceType[0]==100) {
								new SwitchUpdateFirmwareProcedure(updateIpAddresses, multiThread, 
										GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), null, null, null);
							}
						}
					});
					grpGd=new GridData();
					grpGd.grabExcessHorizontalSpace=true;
					grpGd.horizontalAlignment=SWT.FILL;
					Button btClose = new Button(grp,SWT.PUSH);
					btClose.setText(al.bundle.getString("global.buttonClose"));
					btClose.setLayoutData(grpGd);
					btClose.addSelectionListener(new SelectionAdapter() {
						@Override
						public void widgetSelected(SelectionEvent e) {
							shell.close();
						}
					});
					
					grp.setLayout(grpGl);
					
					shell.setLayout(shGl);
					shell.pack();
					// open() does not block. This method returns while the dialog is showing, and
					// the update only starts from the Update button.
					shell.open();
				} else {
					String msg=al.bundle.getString("updateFirmware.differentDeviceTypesWarning");
					MsgBox.displayBox(GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), SWT.ICON_WARNING | SWT.OK,al.bundle.getString("popup.dev.txt22"), msg);
				}
			} else {
				String message=al.bundle.getString("info.txt1149");
				MsgBox.displayBox(GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), SWT.ICON_WARNING | SWT.OK,al.bundle.getString("info.txt1150"), message);			

			}
		}
	}
	
}
