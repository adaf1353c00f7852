/*
 * Builds and runs a modal SWT dialog that edits a converter's name, location, contact and group,
 * plus its console prompt and timeout. Each field is prefilled from the device's UDP "C0" frame
 * or, failing that, from its SNMP value map. On Apply, the values go into the C0 frame and are
 * sent over UDP, or are passed as an OID-keyed map to DeviceGetSetDataSNMP. In both paths a
 * background thread then copies the location, contact or group to other SNMP converters, as the
 * per-field check boxes choose. Worker threads route most event-log calls to the UI thread through
 * syncExec, and displayWindow blocks in its own event loop until the shell is disposed.
 */
package com.selvevio.device.converter;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.DevicesGuiTree;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.GuiDisplay;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;

/** Class for device setting popup window (Converter) */
public class ConverterWindowDeviceSettingsWindow {

	/**
	 * Method to display the window to user
	 * 
	 * @param parentShell Parent shell
	 * @param device Device to configure
	 */
	public void displayWindow(Shell parentShell,DeviceObject device) {
		boolean udp;
		// Only the two UDP_CONV_*_NEW types count as UDP here, and for them the C0 frame wins over
		// the SNMP map when filling fields; every other type reads the SNMP map only.
		udp=(device.getDeviceType()==DeviceTypeAndStatus.UDP_CONV_12_NEW || device.getDeviceType()==DeviceTypeAndStatus.UDP_CONV_24_NEW);
		ApplicationLogic appLogic= ApplicationLogic.getApplicationLogicInstance();
		// APPLICATION_MODAL blocks input to the application's other windows while the dialog is
		// open.
		Shell shell = new Shell(parentShell,SWT.DIALOG_TRIM|SWT.APPLICATION_MODAL);
		shell.setText(appLogic.bundle.getString("popup.dev.txt26")+" - "+device.getDeviceAddress());
		// Puts the dialog 100 px left of the parent's horizontal centre and 20 px below its top; a
		// parent at x=200 with width 800 gives x = 200 + 400 - 100 = 500.
		shell.setLocation(parentShell.getLocation().x+parentShell.getSize().x/2 - 100, parentShell.getLocation().y+20);
		shell.setImage(parentShell.getImage());
		
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.makeColumnsEqualWidth = true;
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;
		
		GridData gd=new GridData();
		gd.grabExcessHorizontalSpace=true;
		gd.horizontalAlignment=GridData.FILL;
		
		// The first group uses four columns so each row can hold a label, a text field and the two
		// propagation check boxes.
		Group group=new Group(shell, SWT.NONE);				
		group.setLayoutData(gd);
		
		GridLayout groupLayout = new GridLayout();
		groupLayout.numColumns = 4;
		groupLayout.makeColumnsEqualWidth = false;
		groupLayout.marginHeight = 5;
		groupLayout.marginWidth = 5;				
		groupLayout.horizontalSpacing=10;
		group.setLayout(groupLayout);
		
		gd=new GridData();		
		Label label=new Label(group, SWT.NONE);
		label.setText(appLogic.bundle.getString("info.txt708"));
		label.setLayoutData(gd);
		
		gd=new GridData();
		gd.widthHint=150;
		// Spanning three columns fills the row, because the name row has no check boxes and is
		// never copied to other devices.
		gd.horizontalSpan=3;
		final Text txtName=new Text(group, SWT.BORDER);		
		// Input is capped at 25 characters; the same cap is used for location, contact, group and
		// console timeout.
		txtName.setTextLimit(25);
		txtName.setLayoutData(gd);
		// If the device is UDP and has a C0 frame, that frame is used; otherwise the SNMP map is
		// used if the key exists; if neither holds, the field stays empty.
		if (udp && device.checkDeviceUdpDataFrame("C0"))
			txtName.setText(device.getUdpData("C0", "NAME"));
		else if (device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().containsKey("deviceName.0"))
			txtName.setText(device.getDeviceHashMapDataSNMP().get("deviceName.0"));
		
		gd=new GridData();		
		label=new Label(group, SWT.NONE);
		label.setText(appLogic.bundle.getString("info.txt14"));
		label.setLayoutData(gd);
		
		gd=new GridData();
		gd.widthHint=150;
		final Text txtLocation=new Text(group, SWT.BORDER);		
		txtLocation.setTextLimit(25);
		txtLocation.setLayoutData(gd);
		if (udp && device.checkDeviceUdpDataFrame("C0"))
			txtLocation.setText(device.getUdpData("C0", "LOCATION"));
		else if (device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().containsKey("deviceLocation.0"))
			txtLocation.setText(device.getDeviceHashMapDataSNMP().get("deviceLocation.0"));
		
		gd=new GridData();		
		// A checked "Grp" box marks the field for copying to converters under the selected tree
		// node, and a checked "All" box marks it for every converter in the devices list; see the
		// Apply handler.
		final Button btLocationGrp=new Button(group,SWT.CHECK);
		btLocationGrp.setLayoutData(gd);
		btLocationGrp.setText(appLogic.bundle.getString("info.txt1073"));
		
		gd=new GridData();
		final Button btLocationAll=new Button(group,SWT.CHECK);
		btLocationAll.setLayoutData(gd);
		btLocationAll.setText(appLogic.bundle.getString("info.txt1074"));
		
		gd=new GridData();		
		label=new Label(group, SWT.NONE);
		label.setText(appLogic.bundle.getString("info.txt203"));
		label.setLayoutData(gd);
		
		gd=new GridData();
		gd.widthHint=150;
		final Text txtContact=new Text(group, SWT.BORDER);		
		txtContact.setTextLimit(25);
		txtContact.setLayoutData(gd);
		if (udp && device.checkDeviceUdpDataFrame("C0"))
			txtContact.setText(device.getUdpData("C0", "CONTACT"));
		else if (device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().containsKey("deviceContact.0"))
			txtContact.setText(device.getDeviceHashMapDataSNMP().get("deviceContact.0"));
		
		gd=new GridData();		
		final Button btContactGrp=new Button(group,SWT.CHECK);
		btContactGrp.setLayoutData(gd);
		btContactGrp.setText(appLogic.bundle.getString("info.txt1073"));
		
		gd=new GridData();
		final Button btContactAll=new Button(group,SWT.CHECK);
		btContactAll.setLayoutData(gd);
		btContactAll.setText(appLogic.bundle.getString("info.txt1074"));
		
		gd=new GridData();		
		label=new Label(group, SWT.NONE);
		label.setText(appLogic.bundle.getString("info.txt232"));
		label.setLayoutData(gd);
		
		gd=new GridData();
		gd.widthHint=150;
		final Text txtGroup=new Text(group, SWT.BORDER);		
		txtGroup.setTextLimit(25);
		txtGroup.setLayoutData(gd);
		if (udp && device.checkDeviceUdpDataFrame("C0"))
			txtGroup.setText(device.getUdpData("C0", "GROUP"));
		else if (device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().containsKey("deviceGroup.0"))
			txtGroup.setText(device.getDeviceHashMapDataSNMP().get("deviceGroup.0"));
		
		gd=new GridData();		
		final Button btGroupGrp=new Button(group,SWT.CHECK);
		btGroupGrp.setLayoutData(gd);
		btGroupGrp.setText(appLogic.bundle.getString("info.txt1073"));
		
		gd=new GridData();
		final Button btGroupAll=new Button(group,SWT.CHECK);
		btGroupAll.setLayoutData(gd);
		btGroupAll.setText(appLogic.bundle.getString("info.txt1074"));
		
		// Keeps each row's Grp/All pair mutually exclusive. When the user checks one box while its
		// partner is already checked, the partner is cleared. For example, with Location All
		// checked, checking Location Grp unchecks All. Unchecking a box never changes its partner.
		SelectionAdapter adpt=new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event){
				// The widget that fired the event decides which pair is examined, so one adapter
				// can serve all six boxes.
				if (event.widget.equals(btLocationGrp) || event.widget.equals(btLocationAll)){
					if (btLocationGrp.getSelection() && btLocationAll.getSelection() && event.widget.equals(btLocationGrp)) btLocationAll.setSelection(false);
					if (btLocationGrp.getSelection() && btLocationAll.getSelection() && event.widget.equals(btLocationAll)) btLocationGrp.setSelection(false);			
				}else if (event.widget.equals(btContactGrp) || event.widget.equals(btContactAll)){
					if (btContactGrp.getSelection() && btContactAll.getSelection() && event.widget.equals(btContactGrp)) btContactAll.setSelection(false);
					if (btContactGrp.getSelection() && btContactAll.getSelection() && event.widget.equals(btContactAll)) btContactGrp.setSelection(false);			
				}else if (event.widget.equals(btGroupGrp) || event.widget.equals(btGroupAll)){
					if (btGroupGrp.getSelection() && btGroupAll.getSelection() && event.widget.equals(btGroupGrp)) btGroupAll.setSelection(false);
					if (btGroupGrp.getSelection() && btGroupAll.getSelection() && event.widget.equals(btGroupAll)) btGroupGrp.setSelection(false);
				}
			}
		};
		
		// The same listener instance is shared by all six check boxes.
		btLocationGrp.addSelectionListener(adpt);
		btLocationAll.addSelectionListener(adpt);
		btContactGrp.addSelectionListener(adpt);
		btContactAll.addSelectionListener(adpt);
		btGroupGrp.addSelectionListener(adpt);
		btGroupAll.addSelectionListener(adpt);
		
		gd=new GridData();
		gd.grabExcessHorizontalSpace=true;
		gd.horizontalAlignment=GridData.FILL;
		
		// The second group holds the console settings in a label/text two-column layout.
		group=new Group(shell, SWT.NONE);				
		group.setLayoutData(gd);
		
		groupLayout = new GridLayout();
		groupLayout.numColumns=2;
		groupLayout.makeColumnsEqualWidth=false;
		groupLayout.marginHeight = 5;
		groupLayout.marginWidth = 5;				
		groupLayout.horizontalSpacing=10;
		group.setLayout(groupLayout);
		
		gd=new GridData();		
		label=new Label(group, SWT.NONE);
		label.setText(appLogic.bundle.getString("info.txt262"));
		label.setLayoutData(gd);
		
		gd=new GridData();
		gd.widthHint=150;
		final Text txtConsolePrompt=new Text(group, SWT.BORDER);		
		// The console prompt has a 16-character cap, shorter than the 25 used by the other fields.
		txtConsolePrompt.setTextLimit(16);
		txtConsolePrompt.setLayoutData(gd);
		// The console fields are enabled only when a C0 frame exists, whatever the udp flag says.
		// For a device known only through SNMP they stay disabled and empty.
		txtConsolePrompt.setEnabled(device.checkDeviceUdpDataFrame("C0"));
		if (device.checkDeviceUdpDataFrame("C0"))
			txtConsolePrompt.setText(device.getUdpData("C0", "CONSP"));
		
		gd=new GridData();		
		label=new Label(group, SWT.NONE);
		label.setText(appLogic.bundle.getString("info.txt263"));
		label.setLayoutData(gd);
		
		gd=new GridData();
		gd.widthHint=150;
		final Text txtConsoleTimeout=new Text(group, SWT.BORDER);		
		txtConsoleTimeout.setTextLimit(25);
		txtConsoleTimeout.setLayoutData(gd);
		txtConsoleTimeout.setEnabled(device.checkDeviceUdpDataFrame("C0"));
		if (device.checkDeviceUdpDataFrame("C0"))
			txtConsoleTimeout.setText(device.getUdpData("C0", "CONST"));
		
		gd=new GridData();
		gd.grabExcessHorizontalSpace=true;
		gd.horizontalAlignment=GridData.FILL;
		
		// The third group holds Apply and Close in two equal-width columns.
		group=new Group(shell, SWT.NONE);				
		group.setLayoutData(gd);
		
		groupLayout = new GridLayout();
		groupLayout.numColumns=2;
		groupLayout.makeColumnsEqualWidth=true;
		groupLayout.marginHeight = 5;
		groupLayout.marginWidth = 5;				
		group.setLayout(groupLayout);
		
		gd=new GridData();
		gd.grabExcessHorizontalSpace=true;
		gd.horizontalAlignment=GridData.FILL;
		Button btApp=new Button(group, SWT.PUSH);
		btApp.setText(appLogic.bundle.getString("global.buttonApply"));
		btApp.setLayoutData(gd);		
		btApp.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent event) {
				// The UDP path runs for UDP types and also for any device that has a C0 frame.
				// Every other device goes to the SNMP branch below.
				if (udp || device.checkDeviceUdpDataFrame("C0")){
					// Widget texts are copied into finals here because the worker thread must not
					// read SWT widgets, and the shell is closed right after the thread starts; the
					// copies later refresh the SNMP map.
					final String deviceName=txtName.getText(),
							deviceGroup=txtGroup.getText(),
							deviceLocation=txtLocation.getText(),
							deviceContact=txtContact.getText(),
							deviceCPrompt=txtConsolePrompt.getText(),
							deviceCTimeout=txtConsoleTimeout.getText();
					
					// The edited values are written into the device's C0 frame first, because the
					// worker later sends that frame. The name also becomes the device description,
					// and refreshTreeNodes is called on the UI thread before the rest of the frame
					// is set.
					device.setDeviceUdpData("C0", "NAME", txtName.getText());
					device.setDeviceDescription(txtName.getText());
					device.refreshTreeNodes(false, true);
					device.setDeviceUdpData("C0", "GROUP", txtGroup.getText());
					device.setDeviceUdpData("C0", "LOCATION", txtLocation.getText());
					device.setDeviceUdpData("C0", "CONTACT", txtContact.getText());
					device.setDeviceUdpData("C0", "CONSP", txtConsolePrompt.getText());
					device.setDeviceUdpData("C0", "CONST", txtConsoleTimeout.getText());
					
					// Builds the map for "Grp" targets. The code pairs ".5.0" with group, ".6.0"
					// with location and ".7.0" with contact. Each value gets an "s" prefix, which
					// is later stripped with substring(1) when the cache is updated. The name is
					// never propagated.
					HashMap<String, String> data=new HashMap<String, String>();				
					if (btGroupGrp.getSelection()) data.put(".1.3.6.1.4.1.3181.3.10.1.5.0", "s"+txtGroup.getText());
					if (btLocationGrp.getSelection()) data.put(".1.3.6.1.4.1.3181.3.10.1.6.0", "s"+txtLocation.getText());
					if (btContactGrp.getSelection()) data.put(".1.3.6.1.4.1.3181.3.10.1.7.0", "s"+txtContact.getText());
					
					// dataGrp keeps the first map, and the local variable is then reused for a
					// fresh map of the "All" selections.
					final HashMap<String, String> dataGrp=data;				
					data=new HashMap<String, String>();				
					if (btGroupAll.getSelection()) data.put(".1.3.6.1.4.1.3181.3.10.1.5.0", "s"+txtGroup.getText());
					if (btLocationAll.getSelection()) data.put(".1.3.6.1.4.1.3181.3.10.1.6.0", "s"+txtLocation.getText());
					if (btContactAll.getSelection())data.put(".1.3.6.1.4.1.3181.3.10.1.7.0", "s"+txtContact.getText());
									
					final HashMap<String, String> dataAll=data;
					// The one-element array lets the anonymous thread read a node chosen here. It
					// holds a node only when exactly one tree item is selected; otherwise it stays
					// null and no device counts as a "Grp" target.
					final DevicesLogicTree.TreeNode[] treeNode=new DevicesLogicTree.TreeNode[1];
					// The tree selection is read on the UI thread, before the worker starts.
					TreeItem[] ti=DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection();
					if (ti!=null && ti.length==1){
						treeNode[0]=(DevicesLogicTree.TreeNode)ti[0].getData("node") ;
					}				
					
					// The network work runs on a separate thread so the UI stays responsive; the
					// dialog closes at once without waiting for it.
					new Thread(){
						public void run() {						
							ArrayList<DevicesLogicTree.TreeNode> childNodesGrp=new ArrayList<DevicesLogicTree.TreeNode>();
							if (treeNode[0] != null){	
								// Fills childNodesGrp with the device nodes under the selected
								// node.
								treeNode[0].getChildDeviceNodesList(childNodesGrp);
							}				
							ArrayList<String> ipGrp=new ArrayList<String>();						
							for (int i=0;i<childNodesGrp.size();i++){
								DeviceObject tmp=childNodesGrp.get(i).getDeviceObject();						
								// Only SNMP_CONV_12_NEW and SNMP_CONV_24_NEW devices are targets,
								// and the edited device is excluded by comparing addresses.
								if (tmp!=null && !tmp.getDeviceAddress().equals(device.getDeviceAddress()) 
									&& (tmp.getDeviceType()==DeviceTypeAndStatus.SNMP_CONV_12_NEW || tmp.getDeviceType()==DeviceTypeAndStatus.SNMP_CONV_24_NEW)){
									ipGrp.add(tmp.getDeviceAddress());
								}
							}
							// ipAll holds every listed converter that passes the same filter.
							// Because the send loop walks only ipAll, a "Grp" target receives data
							// only if it is also in the devices list.
							Object[] keySet=DevicesList.getDevicesListInstance().getLogicTree().getDevicesList().keySet().toArray();					
							ArrayList<String> ipAll=new ArrayList<String>();					
							for (int i=0;i<keySet.length;i++){
								DeviceObject tmp=DevicesList.getDevicesListInstance().getDeviceObject((String)keySet[i]);
								if (tmp!=null && !tmp.getDeviceAddress().equals(device.getDeviceAddress()) 
									&& (tmp.getDeviceType()==DeviceTypeAndStatus.SNMP_CONV_12_NEW || tmp.getDeviceType()==DeviceTypeAndStatus.SNMP_CONV_24_NEW)){
									ipAll.add((String)keySet[i]);
								}
							}				
							
							// Logs the start of the operation for the edited device; this call is
							// made directly from the worker thread.
							EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(),device,7,appLogic.bundle.getString("msg.txt36")+" ["+appLogic.bundle.getString("msg.txt26_1")+"]",false);
							
							// status starts as true. Outside client mode it becomes the result of
							// isAccesible(5). In client mode the server is asked through
							// ClientCommands, and any exception counts as unreachable.
							boolean status=true;
							// picker and server
							if(!appLogic.nmpClientMode){
								status=device.isAccesible(5);
							}
							
							if(appLogic.nmpClientMode){
								status=false;
								final String deviceAddress=device.getDeviceAddress();
								try{
									status=ClientCommands.getClientCommands().getDeviceConfigurationOperations().isDeviceAccessible(deviceAddress);
								}catch(Exception e){
									status=false;
								}
								
							}
							
							// An unreachable device gets a poll request instead of the send, but
							// the propagation loop below still runs.
							if (!status){
								GuiActions.getGuiActionsInstance().devicePollRequest(device,true,false);
							}else{
								// When reachable, the C0 frame is sent first and
								// saveSettingsConverter is called after it. If the device has an
								// SNMP map, that map is then updated with the snapshot values so
								// readers of those keys see the new settings.
								DeviceSelvevioUdpGetSetData sender=new DeviceSelvevioUdpGetSetData(device);
								
								sender.sendDeviceFrameSettings("C0",device.getDeviceUdpDataSendFrame("C0"));
								sender.saveSettingsConverter();
								if (device.getDeviceHashMapDataSNMP()!=null){
									device.getDeviceHashMapDataSNMP().put("deviceContact.0",deviceContact);
									device.getDeviceHashMapDataSNMP().put("deviceName.0",deviceName);
									device.getDeviceHashMapDataSNMP().put("deviceLocation.0",deviceLocation);
									device.getDeviceHashMapDataSNMP().put("deviceGroup.0",deviceGroup);
									device.getDeviceHashMapDataSNMP().put("consolePrompt.0",deviceCPrompt);
									device.getDeviceHashMapDataSNMP().put("consoleTimeout.0",deviceCTimeout);
								}
							}
							// Each target's map starts from the "All" selections, and the "Grp"
							// selections are added on top when the target is also in ipGrp.
							// Example: with Location All and Contact Grp checked, a device under
							// the selected node gets location and contact, and any other converter
							// gets location only.
							for (int i=0;i<ipAll.size();i++){
								DeviceObject tmp=DevicesList.getDevicesListInstance().getDeviceObject(ipAll.get(i));							
								if (tmp!=null){									
									HashMap<String, String> dataTmp=new HashMap<String, String>();
									dataTmp.putAll(dataAll);
									if (ipGrp.contains(ipAll.get(i))) dataTmp.putAll(dataGrp);
									
									// A target with an empty merged map is skipped, and no events
									// are logged for it.
									if (dataTmp.size()!=0){
										// isDisposed is checked before each syncExec because
										// syncExec cannot run on a disposed display. syncExec also
										// blocks this thread until the UI thread has run the
										// Runnable.
										if (!GuiDisplay.getDisplayInstance().isDisposed()) {
											GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
												public void run() {													
														EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(),tmp,7,appLogic.bundle.getString("msg.txt36")+" ["+appLogic.bundle.getString("msg.txt26_1")+"]",false);
												}
											});
										}
										DeviceGetSetDataSNMP sender=new DeviceGetSetDataSNMP(tmp);								
										// Only on success are the sent values copied into the
										// target's SNMP cache, with the "s" prefix removed by
										// substring(1).
										boolean testTmp=sender.setSELVEVIODeviceData(dataTmp, 1);
										if (testTmp){									
											if (dataTmp.containsKey(".1.3.6.1.4.1.3181.3.10.1.7.0"))
												tmp.getDeviceHashMapDataSNMP().put("deviceContact.0", dataTmp.get(".1.3.6.1.4.1.3181.3.10.1.7.0").substring(1));
											if (dataTmp.containsKey(".1.3.6.1.4.1.3181.3.10.1.4.0"))
												tmp.getDeviceHashMapDataSNMP().put("deviceName.0", dataTmp.get(".1.3.6.1.4.1.3181.3.10.1.4.0").substring(1));
											if (dataTmp.containsKey(".1.3.6.1.4.1.3181.3.10.1.6.0"))
												tmp.getDeviceHashMapDataSNMP().put("deviceLocation.0", dataTmp.get(".1.3.6.1.4.1.3181.3.10.1.6.0").substring(1));
											if (dataTmp.containsKey(".1.3.6.1.4.1.3181.3.10.1.5.0"))
												tmp.getDeviceHashMapDataSNMP().put("deviceGroup.0", dataTmp.get(".1.3.6.1.4.1.3181.3.10.1.5.0").substring(1));
										}
										// The result is copied into a final for the Runnable. A
										// success logs event 8 for the target, and a failure logs
										// event 9.
										final boolean testFinTmp=testTmp;
										if (!GuiDisplay.getDisplayInstance().isDisposed()) {
											GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
												public void run() {													
														if (testFinTmp){														
															EventManager.getEventManager().deviceEvent(tmp,8,appLogic.bundle.getString("msg.txt37")+" "+appLogic.bundle.getString("msg.txt40")+" ["+appLogic.bundle.getString("msg.txt26_1")+"]",false);
														}else{
															EventManager.getEventManager().deviceEvent(tmp,9,appLogic.bundle.getString("msg.txt37")+" "+appLogic.bundle.getString("msg.txt41")+" ["+appLogic.bundle.getString("msg.txt26_1")+"]",false);
														}
												}
											});
										}
									}
								}
							}
						}
					}.start();
				}else{
					// In the SNMP path all four text fields are always sent to the edited device.
					// The console prompt and timeout are not sent.
					final HashMap<String, String> data=new HashMap<String, String>();
					data.put(".1.3.6.1.4.1.3181.3.10.1.4.0","s"+txtName.getText());
					data.put(".1.3.6.1.4.1.3181.3.10.1.5.0", "s"+txtGroup.getText());
					data.put(".1.3.6.1.4.1.3181.3.10.1.6.0", "s"+txtLocation.getText());
					data.put(".1.3.6.1.4.1.3181.3.10.1.7.0", "s"+txtContact.getText());
					
					// The Grp and All maps are built exactly as in the UDP path, but here each is
					// its own final map.
					final HashMap<String, String> dataGrp=new HashMap<String, String>();
					if (btGroupGrp.getSelection()) dataGrp.put(".1.3.6.1.4.1.3181.3.10.1.5.0", "s"+txtGroup.getText());
					if (btLocationGrp.getSelection()) dataGrp.put(".1.3.6.1.4.1.3181.3.10.1.6.0", "s"+txtLocation.getText());
					if (btContactGrp.getSelection()) dataGrp.put(".1.3.6.1.4.1.3181.3.10.1.7.0", "s"+txtContact.getText());
					
					final HashMap<String, String> dataAll=new HashMap<String, String>();
					if (btGroupAll.getSelection()) dataAll.put(".1.3.6.1.4.1.3181.3.10.1.5.0", "s"+txtGroup.getText());
					if (btLocationAll.getSelection()) dataAll.put(".1.3.6.1.4.1.3181.3.10.1.6.0", "s"+txtLocation.getText());
					if (btContactAll.getSelection()) dataAll.put(".1.3.6.1.4.1.3181.3.10.1.7.0", "s"+txtContact.getText());
									
					// The target node is captured the same way as in the UDP path: it is set only
					// when exactly one tree item is selected.
					final DevicesLogicTree.TreeNode[] treeNode=new DevicesLogicTree.TreeNode[1];
					TreeItem[] ti=DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection();
					if (ti!=null && ti.length==1){
						treeNode[0]=(DevicesLogicTree.TreeNode)ti[0].getData("node") ;
					}				
					
					new Thread(){
						public void run() {						
							ArrayList<DevicesLogicTree.TreeNode> childNodesGrp=new ArrayList<DevicesLogicTree.TreeNode>();
							if (treeNode[0] != null){	
								treeNode[0].getChildDeviceNodesList(childNodesGrp);
							}				
							ArrayList<String> ipGrp=new ArrayList<String>();						
							for (int i=0;i<childNodesGrp.size();i++){
								DeviceObject tmp=childNodesGrp.get(i).getDeviceObject();						
								if (tmp!=null && !tmp.getDeviceAddress().equals(device.getDeviceAddress()) 
									&& (tmp.getDeviceType()==DeviceTypeAndStatus.SNMP_CONV_12_NEW || tmp.getDeviceType()==DeviceTypeAndStatus.SNMP_CONV_24_NEW)){
									ipGrp.add(tmp.getDeviceAddress());
								}
							}
							Object[] keySet=DevicesList.getDevicesListInstance().getLogicTree().getDevicesList().keySet().toArray();					
							ArrayList<String> ipAll=new ArrayList<String>();					
							for (int i=0;i<keySet.length;i++){
								DeviceObject tmp=DevicesList.getDevicesListInstance().getDeviceObject((String)keySet[i]);
								if (tmp!=null && !tmp.getDeviceAddress().equals(device.getDeviceAddress()) 
									&& (tmp.getDeviceType()==DeviceTypeAndStatus.SNMP_CONV_12_NEW || tmp.getDeviceType()==DeviceTypeAndStatus.SNMP_CONV_24_NEW)){
									ipAll.add((String)keySet[i]);
								}
							}
								
							// Unlike in the UDP path, the start event is logged here through
							// syncExec on the UI thread.
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(),device,7,appLogic.bundle.getString("msg.txt36")+" ["+appLogic.bundle.getString("msg.txt26_1")+"]",false);
										}
								});
							}
							
							DeviceGetSetDataSNMP sender=new DeviceGetSetDataSNMP(device);								
							
							// The edited device's SNMP cache is updated only when the send
							// succeeds. Again, substring(1) removes the "s" prefix.
							boolean test=sender.setSELVEVIODeviceData(data, 1);
							if (test){
								if (data.containsKey(".1.3.6.1.4.1.3181.3.10.1.7.0")) device.getDeviceHashMapDataSNMP().put("deviceContact.0", data.get(".1.3.6.1.4.1.3181.3.10.1.7.0").substring(1));
								if (data.containsKey(".1.3.6.1.4.1.3181.3.10.1.4.0")) device.getDeviceHashMapDataSNMP().put("deviceName.0", data.get(".1.3.6.1.4.1.3181.3.10.1.4.0").substring(1));
								if (data.containsKey(".1.3.6.1.4.1.3181.3.10.1.6.0")) device.getDeviceHashMapDataSNMP().put("deviceLocation.0", data.get(".1.3.6.1.4.1.3181.3.10.1.6.0").substring(1));
								if (data.containsKey(".1.3.6.1.4.1.3181.3.10.1.5.0")) device.getDeviceHashMapDataSNMP().put("deviceGroup.0", data.get(".1.3.6.1.4.1.3181.3.10.1.5.0").substring(1));
							}
							// A final copy of the result lets the Runnable log event 8 or 9 for
							// the edited device.
							final boolean testFin=test;
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {													
											if (testFin){
												EventManager.getEventManager().deviceEvent(device,8,appLogic.bundle.getString("msg.txt37")+" "+appLogic.bundle.getString("msg.txt40")+" ["+appLogic.bundle.getString("msg.txt26_1")+"]",false);
											}else{
												EventManager.getEventManager().deviceEvent(device,9,appLogic.bundle.getString("msg.txt37")+" "+appLogic.bundle.getString("msg.txt41")+" ["+appLogic.bundle.getString("msg.txt26_1")+"]",false);
											}
									}
								});
							}
							// The target loop reuses the sender variable, creating a new
							// DeviceGetSetDataSNMP for each target converter.
							boolean testTmp;
							for (int i=0;i<ipAll.size();i++){
								DeviceObject tmp=DevicesList.getDevicesListInstance().getDeviceObject(ipAll.get(i));							
								if (tmp!=null) {									
									HashMap<String, String> dataTmp=new HashMap<String, String>();
									// The "All" entries go in first and the "Grp" entries are
									// added on top for members of ipGrp, as in the UDP path.
									dataTmp.putAll(dataAll);
									if (ipGrp.contains(ipAll.get(i))) dataTmp.putAll(dataGrp);
									
									if (dataTmp.size()!=0){
										if (!GuiDisplay.getDisplayInstance().isDisposed()) {
											GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
												public void run() {													
														EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(),device,7,appLogic.bundle.getString("msg.txt36")+" ["+appLogic.bundle.getString("msg.txt26_1")+"]",false);
														}
											});
										}
										sender=new DeviceGetSetDataSNMP(tmp);								
										testTmp=sender.setSELVEVIODeviceData(dataTmp, 1);
										
										if (testTmp){									
											if (dataTmp.containsKey(".1.3.6.1.4.1.3181.3.10.1.7.0"))
												tmp.getDeviceHashMapDataSNMP().put("deviceContact.0", dataTmp.get(".1.3.6.1.4.1.3181.3.10.1.7.0").substring(1));
											if (dataTmp.containsKey(".1.3.6.1.4.1.3181.3.10.1.4.0"))
												tmp.getDeviceHashMapDataSNMP().put("deviceName.0", dataTmp.get(".1.3.6.1.4.1.3181.3.10.1.4.0").substring(1));
											if (dataTmp.containsKey(".1.3.6.1.4.1.3181.3.10.1.6.0"))
												tmp.getDeviceHashMapDataSNMP().put("deviceLocation.0", dataTmp.get(".1.3.6.1.4.1.3181.3.10.1.6.0").substring(1));
											if (dataTmp.containsKey(".1.3.6.1.4.1.3181.3.10.1.5.0"))
												tmp.getDeviceHashMapDataSNMP().put("deviceGroup.0", dataTmp.get(".1.3.6.1.4.1.3181.3.10.1.5.0").substring(1));
										}
										final boolean testFinTmp=testTmp;
										if (!GuiDisplay.getDisplayInstance().isDisposed()) {
											GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
												public void run() {													
														if (testFinTmp){														
															EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(),device,7,appLogic.bundle.getString("msg.txt37")+" "+appLogic.bundle.getString("msg.txt40")+" ["+appLogic.bundle.getString("msg.txt26_1")+"]",false);
														}else{
															EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(),device,7,appLogic.bundle.getString("msg.txt37")+" "+appLogic.bundle.getString("msg.txt41")+" ["+appLogic.bundle.getString("msg.txt26_1")+"]",false);
														}
												}
											});
										}
									}
								}
							}
						}
					}.start();
				}
				// The shell closes as soon as the worker has started. From then on the thread
				// relies only on the values it captured.
				shell.close();					
			}
		});
		
		gd=new GridData();
		gd.grabExcessHorizontalSpace=true;
		gd.horizontalAlignment=GridData.FILL;
		// Close only disposes the shell, so unsaved edits are discarded and nothing is sent.
		Button btClose=new Button(group, SWT.PUSH);
		btClose.setText(appLogic.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(gd);
		btClose.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				shell.close();
			}				
		});
		
		// The shell layout is set after all children exist, and pack then sizes the dialog to
		// their preferred sizes.
		shell.setLayout(gridLayout);
		
		shell.pack();
		shell.open();
		// This local event loop keeps displayWindow from returning until the shell is disposed by
		// Apply, Close or the title bar; it sleeps whenever no events are pending.
		while (!shell.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch()){				
				GuiDisplay.getDisplayInstance().sleep();
			}
		}
	}

}
