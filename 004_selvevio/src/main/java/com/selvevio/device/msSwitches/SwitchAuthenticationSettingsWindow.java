/*
 * Builds and runs a modal SWT dialog for a switch's RADIUS / 802.1x settings. Initial values come
 * from the device's "A" UDP data block, and the number of per-port rows comes from the article
 * number in the "M" block. Send validates the RADIUS IP and port, copies every field back into the
 * device's "A" data, closes the dialog and hands transmission, retries and event logging to a
 * background thread. The checkbox switches every other input on or off together, and the method
 * does not return until the shell is disposed.
 */
package com.selvevio.device.msSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.gui.MsgBox;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SwitchAuthenticationSettingsWindow {
	/**
	 * Display the authentication (RADIUS / 802.1x) configuration window
	 * @param parent
	 * @param device
	 */
	public void displayAuthenticationSettingsWindow(Shell parent, final DeviceObject device){
		 final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		 final Shell shell = new Shell(parent, SWT.DIALOG_TRIM|SWT.APPLICATION_MODAL);	
		 shell.setText(al.bundle.getString("info.txt7")+" - "+device.getDeviceAddress());
		 // Puts the dialog's left edge 300 px left of the parent's horizontal centre and 20 px
		 // below its top; e.g. a parent at x=100 with width 1000 gives x = 100 + 500 - 300 = 300.
		 shell.setLocation(parent.getLocation().x+(parent.getSize().x/2)-300, parent.getLocation().y+20);
		 shell.setImage(parent.getImage());
		 
		 
		 //Main shell grid layout creating
		 GridLayout shellGl = new GridLayout();
		 shellGl.numColumns = 1;
	     shellGl.makeColumnsEqualWidth = false;
	     shellGl.marginHeight = 5;
	     shellGl.marginWidth = 5;
	     shellGl.horizontalSpacing = 15;	
	     
	     //Main shell grid layout data creating
	     GridData shellGd = new GridData();
	     shellGd.grabExcessVerticalSpace = true;
	     shellGd.horizontalAlignment = SWT.FILL;
	     
	     //--------------------------------------------------------------------------------------------------------\\
	     //																		                                   \\
	     //													  Radius														   \\
	     //																											   \\
	     //--------------------------------------------------------------------------------------------------------\\
	     Group grpBasic = new Group(shell, SWT.NONE);
	     grpBasic.setText(al.bundle.getString("info.txt178"));
	     grpBasic.setLayoutData(shellGd);
	     
	     GridLayout basicGl = new GridLayout();
	     basicGl.numColumns = 2;
	     basicGl.makeColumnsEqualWidth = false;
	     basicGl.horizontalSpacing = 15;	
	     basicGl.marginHeight = 5;
	     basicGl.marginWidth = 5;
	     grpBasic.setLayout(basicGl);
	     
	     GridData basicGd = new GridData();
	     basicGd.horizontalSpan = 2;
	     
	     final Button btAutEn = new Button(grpBasic, SWT.CHECK);
	     btAutEn.setText(al.bundle.getString("info.txt179"));
	     btAutEn.setLayoutData(basicGd);
	     // Only the exact value "1" checks the box; any other stored value leaves authentication
	     // shown as disabled.
	     if(device.getUdpData("A", "EN").equals("1")){
	    	 btAutEn.setSelection(true);
	     }
	     
	     //**** Radius IP
	     basicGd = new GridData();
	     
	     Label label = new Label(grpBasic, SWT.NONE);
	     label.setText(al.bundle.getString("info.txt180"));
 		 label.setLayoutData(basicGd);
 		
 		 basicGd = new GridData();
 		 basicGd.widthHint = 150;
 		final Text txtRadiusIp = new Text(grpBasic, SWT.BORDER);	
 		txtRadiusIp.setLayoutData(basicGd);
 		// Each input starts with the checkbox's enabled state; the selection listener added
 		// further down keeps them in step afterwards.
 		if(!btAutEn.getSelection()){
 			txtRadiusIp.setEnabled(false);
 		}
 		txtRadiusIp.setText(device.getUdpData("A", "IP"));
 		
 		//**** Radius Port
 		basicGd = new GridData();
 		
 		label = new Label(grpBasic, SWT.NONE);
	     label.setText(al.bundle.getString("info.txt181"));
 		 label.setLayoutData(basicGd);
 		
 		 basicGd = new GridData();
 		 basicGd.widthHint = 150;
 		final Text txtRadiusPort = new Text(grpBasic, SWT.BORDER);	
 		txtRadiusPort.setLayoutData(basicGd);
 		
 		//Only numeric port values are accepted, anything else is reset to 0
 		txtRadiusPort.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				try{
					Integer.parseInt(txtRadiusPort.getText());
				}
				catch(NumberFormatException ex){
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error"));
					mb.setMessage(al.bundle.getString("info.txt182"));
					mb.open();
					txtRadiusPort.setText("0");
				}
				
			}
		});
 		
 		if(!btAutEn.getSelection()){
 			txtRadiusPort.setEnabled(false);
 		}
 		txtRadiusPort.setText(device.getUdpData("A", "UP"));
 		
 		//**** Radius Secret
 		basicGd = new GridData();
 		
 		label = new Label(grpBasic, SWT.NONE);
	     label.setText(al.bundle.getString("info.txt183"));
 		 label.setLayoutData(basicGd);
 		
 		 basicGd = new GridData();
 		 basicGd.widthHint = 150;
 		final Text txtRadiusSec = new Text(grpBasic, SWT.BORDER);	
 		txtRadiusSec.setLayoutData(basicGd);
 		if(!btAutEn.getSelection()){
 			txtRadiusSec.setEnabled(false);
 		}
 		txtRadiusSec.setText(device.getUdpData("A", "RS"));
 		
 		grpBasic.pack();

	     //--------------------------------------------------------------------------------------------------------\\
	     //																		                                   \\
	     //												Port Config															   \\
	     //																											   \\
	     //--------------------------------------------------------------------------------------------------------\\
 		shellGd = new GridData();
 		shellGd.grabExcessVerticalSpace = true;
 		shellGd.horizontalAlignment = SWT.FILL;
 		final Group grpPort = new Group(shell, SWT.NONE);
 		grpPort.setText(al.bundle.getString("info.txt184"));
 		grpPort.setLayoutData(shellGd);
 		
 		GridLayout portGl = new GridLayout();
 		portGl.numColumns = 2;
 		portGl.makeColumnsEqualWidth = false;
 		portGl.horizontalSpacing = 15;	
 		portGl.marginHeight = 5;
 		portGl.marginWidth = 5;
 		grpPort.setLayout(portGl);
 		
 		// The article number decides how many port rows are built; labels are 1-based while
 		// comboMode is 0-based.
 		String articleNumber = device.getUdpData("M", "ARTNO");
 		int count = Switch.getPortCount(articleNumber);
 		final Combo[] comboMode = new Combo[count];
 		for(int i=1; i<=count; i++){
 			GridData portGd = new GridData();
 			
 			label = new Label(grpPort, SWT.NONE);
 			 label.setText(al.bundle.getString("info.txt151")+" "+i+":");
 			 label.setLayoutData(portGd);
 			
 			portGd = new GridData();
 			
 			comboMode[i-1] = new Combo(grpPort, SWT.READ_ONLY);
 			// The item order is the stored mode value: index 0 is 802.1x, 1 is force-unauthorized,
 			// 2 is force-authorized.
 			comboMode[i-1].add("IEEE 802.1x Authentication");
 			comboMode[i-1].add("force-unauthorized");
 			comboMode[i-1].add("force-authorized");
 			comboMode[i-1].setLayoutData(portGd);
 			if(!btAutEn.getSelection()){
 				comboMode[i-1].setEnabled(false);
 			}
 			// The "AM<n>" value is used directly as the selection index. A non-numeric value is
 			// swallowed, and SWT ignores an out-of-range index, so the combo is left with no
 			// selection and is later saved as "-1".
 			try{
 				int mode = Integer.parseInt(device.getUdpData("A", "AM"+i));
 				comboMode[i-1].select(mode);
 			}
 			catch(NumberFormatException ex){}
 		}
 		grpPort.pack();

 		// Enables or disables the IP, port and secret fields and every port combo together,
 		// matching the initial state set above.
 		btAutEn.addSelectionListener(new SelectionAdapter() {
 			public void widgetSelected(SelectionEvent event) {
 				if(btAutEn.getSelection()){
 					txtRadiusIp.setEnabled(true);
 					txtRadiusPort.setEnabled(true);
 					txtRadiusSec.setEnabled(true);
 					for(int i=0; i<comboMode.length; i++){
 						comboMode[i].setEnabled(true);
 					}
 				}
 				else{
 					txtRadiusIp.setEnabled(false);
 					txtRadiusPort.setEnabled(false);
 					txtRadiusSec.setEnabled(false);
 					for(int i=0; i<comboMode.length; i++){
 						comboMode[i].setEnabled(false);
 					}
 				}
 				
 			}
 		});
 		
	     //--------------------------------------------------------------------------------------------------------\\
	     //																		                                   \\
	     //												 Send / Close Buttons												   \\
	     //																											   \\
	     //--------------------------------------------------------------------------------------------------------\\
 		shellGd = new GridData();
 		shellGd.grabExcessVerticalSpace = true;
 		shellGd.horizontalAlignment = SWT.FILL;
 		Group grpAction = new Group(shell, SWT.NONE);
 		grpAction.setLayoutData(shellGd);
 		
 		GridLayout actionGl = new GridLayout();
 		actionGl.numColumns = 2;
 		actionGl.makeColumnsEqualWidth = true;
 		actionGl.horizontalSpacing = 15;	
 		actionGl.marginHeight = 5;
 		actionGl.marginWidth = 5;
 		grpAction.setLayout(actionGl);
 		
 		GridData actionGd = new GridData();
 		actionGd.grabExcessHorizontalSpace = true;
 		actionGd.horizontalAlignment = SWT.FILL;
 		Button btSend = new Button(grpAction, SWT.PUSH);
 		btSend.setText(al.bundle.getString("bt.1"));
 		btSend.setLayoutData(actionGd);
 		btSend.addSelectionListener(new SelectionAdapter() {
 			public void widgetSelected(SelectionEvent event) {
 				
 				// The IP is checked even when authentication is unchecked, so an invalid address
 				// blocks saving the disabled state as well.
 				if(!al.isValidIPv4(txtRadiusIp.getText().toString())){
 					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error1"));
					mb.setMessage(al.bundle.getString("global.error2"));
					mb.open(); 
					return;
 				}
 				else{
 					// The modify listener keeps the text parseable, so only the 0..65535 range is
 					// tested here; e.g. "70000" parses but lands in the error branch and nothing
 					// is written.
 					if((Integer.parseInt(txtRadiusPort.getText()) >= 0) && Integer.parseInt(txtRadiusPort.getText()) <= 65535){
 						String setData = "0";
 						if(btAutEn.getSelection()){
 							setData = "1";
 						}
 						// These calls only update the device object's local "A" data; nothing
 						// reaches the switch until the background thread sends the frames.
 						device.setDeviceUdpData("A", "EN", setData);
 						device.setDeviceUdpData("A", "IP", txtRadiusIp.getText());
 						device.setDeviceUdpData("A", "UP", txtRadiusPort.getText());
 						device.setDeviceUdpData("A", "RS", txtRadiusSec.getText());
 						for(int i=0; i<comboMode.length; i++){
 							// getSelectionIndex() is stored as text, giving "0"-"2", or "-1" when
 							// a combo has no selection.
 							setData = comboMode[i].getSelectionIndex()+"";
 							device.setDeviceUdpData("A", "AM"+(i+1), setData);
 						}
 					}
 					else{
 						MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
 						mb.setText(al.bundle.getString("info.txt185"));
 						mb.setMessage(al.bundle.getString("info.txt186"));
 						mb.open();
 						return;
 					}
 				}
 				// Closing before the thread starts lets the event loop at the end exit, so the
 				// caller continues while sending runs in the background.
 				shell.close();
 				
 				//EVENT
 				Thread tEvent = new Thread(){
 				    public void run(){
 				    	EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36")+" [Authentication]", false);
 						
 						int returnCode = -1;
 						boolean status = true;
 						// In client mode the server is asked whether the device is reachable, and
 						// any exception counts as unreachable; otherwise the device is probed
 						// directly.
 						if(al.nmpClientMode){
 							try{
 								status = ClientCommands.getClientCommands().getDeviceConfigurationOperations().isDeviceAccessible(device.getDeviceAddress());
 							}
 							catch(Exception ex){
 								status = false;
 							}
 						}
 						else{
 							status = device.isAccesible(5);
 						}	
 						if(status){													//Device accessible
 							//**** Send data to device
							DeviceSelvevioUdpGetSetData sender = new DeviceSelvevioUdpGetSetData(device);
 							// A return code of -1 is treated as a successful send. The "M" frame
 							// goes out only if the "A" send returned -1, and once a code other
 							// than -1 appears it is kept and the loop ends. After two -1 results
 							// it waits 5 s and asks checkSwitchDataSend whether the data arrived,
 							// passing replaceFrame true only on the final attempt. If that check
 							// fails on every attempt, status ends false. A retry count of 0 skips
 							// the loop, leaving status true and returnCode -1.
 							for(int i=1; i<=device.getSnmpRetriesCount(); i++){
 					    		returnCode = returnCode == -1 ? sender.sendDeviceFrameSettings("A", device.getDeviceUdpDataSendFrame("A")) : returnCode;
 					    		returnCode = returnCode == -1 ? sender.sendDeviceFrameSettings("M", device.getDeviceUdpDataSendFrame("M")) : returnCode;
 					    		if(returnCode == -1){
 					    			try{
 					    				Thread.sleep(5000);
 					    			}
 					    			catch(Exception ex){}
 					    			boolean replaceFrame = i == device.getSnmpRetriesCount(); 
 					    			status = al.checkSwitchDataSend(device, 6, replaceFrame);
 					    			if (status)
 					    				break;
 					    		}
 					    		else{
 					    			break;
 					    		}
 							}
 						}
 						else{														//Device not accessible
 							// Nothing is sent to an unreachable device; it is only queued for
 							// polling, and status stays false, so the failure event is logged
 							// below.
 							GuiActions.getGuiActionsInstance().devicePollRequest(device, true, false);
 						}	
 						// Any code other than -1 is turned into text by
 						// Switch.resolveSecuredSessionResponseCode and logged as event 6. The
 						// device is then polled and an error box is shown on the main application
 						// shell.
 						if(returnCode != -1){
 							EventManager.getEventManager().deviceEvent(device, 6, Switch.resolveSecuredSessionResponseCode(returnCode), false);
 							
 							GuiActions.getGuiActionsInstance().devicePollRequest(device, true, true);
 							MsgBox.displayBox(GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), SWT.ICON_ERROR, al.bundle.getString("global.error"), al.bundle.getString("switchSecuredSession.warningMessage")+": "+device.getDeviceName()+" ("+device.getDeviceAddress()+")");
 						}	
 						//**** Events
 						if(status && returnCode == -1){
 							EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37")+" "+ al.bundle.getString("msg.txt40")+" [Authentication]", false);
 						}
 						else{
 							EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+"  "+ al.bundle.getString("msg.txt41")+" [Authentication]", false);
 						}
 						
 				    }
 				  };
 				tEvent.start();		
 			}
 		});
 		
 		actionGd = new GridData();
 		actionGd.grabExcessHorizontalSpace = true;
 		actionGd.horizontalAlignment = SWT.FILL;
 		Button btClose = new Button(grpAction, SWT.PUSH);
 		btClose.setText(al.bundle.getString("global.buttonClose"));
 		btClose.setLayoutData(actionGd);
 		btClose.addSelectionListener(new SelectionAdapter() {
 			public void widgetSelected(SelectionEvent event) {
 				shell.close();
 			}
 		});	

 		
 		//Shell ending
 		shell.setLayout(shellGl); 
 	     shell.pack();
 	     shell.open();
 	     
 	     // Keeps dispatching UI events until the shell is disposed, by Send, Close or the window
 	     // trim, so this method blocks its caller for the dialog's lifetime.
 	     while(!shell.isDisposed())	{
 	    	if (!shell.getDisplay().readAndDispatch()){
 	    		shell.getDisplay().sleep();		
 	    	}
		 }	
	}
}
