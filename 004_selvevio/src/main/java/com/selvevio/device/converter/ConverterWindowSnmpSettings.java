/*
 * Builds and runs a modal SNMP settings dialog for a converter device, covering read and write
 * community strings, two trap destinations (enable, address, community) and an eight-row grid of
 * trap types, each row with a test button and one enable box per destination. Initial values come
 * from the device's UDP frame "C2" for the two UDP converter types when that frame is present,
 * otherwise from the deviceData map keyed by SNMP names. Apply takes one of two paths: for UDP
 * converters it writes the fields into frame C2 and sends the frame on a worker thread after an
 * accessibility check; for others it builds an OID-to-value map, sends it over SNMP on a worker
 * thread and, on success, copies the values back into deviceData and the device. The method blocks
 * in its own event loop until the dialog is disposed.
 */
package com.selvevio.device.converter;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.gui.MsgBox;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Holds no fields; every widget and flag lives in local variables of the single method, so each
 * call builds an independent dialog.
 */
public class ConverterWindowSnmpSettings {
	
	/**
	 * Display new configuration windows for monitoring and service settings (SNMP Settings)  
	 * @param parentShell
	 * @param device
	 * @param deviceData
	 */
	public void conwerterSnmpSettingsWindow(final Shell parentShell, final DeviceObject device, final HashMap<String,String> deviceData){
		
		// True only for UDP_CONV_12_NEW and UDP_CONV_24_NEW; this flag picks both where fields are
		// loaded from (frame C2 before deviceData) and which Apply path runs, and the listeners
		// below read it.
		final boolean udp = device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW || device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW;
		
		// Supplies the localized texts through al.bundle and the nmpClientMode flag that the Apply
		// handler checks later.
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		
		//new shell
		final Shell sh = new Shell(parentShell,SWT.APPLICATION_MODAL | SWT.SHELL_TRIM);
		sh.setText("SNMP" + " " + al.bundle.getString("popup.dev.txt2"));	
		// Places the dialog near the parent's horizontal middle, shifted 100 pixels left, and 20
		// pixels below its top; a parent at x=100 with width 800 gives x = 100 + 400 - 100 = 400.
		sh.setLocation(parentShell.getLocation().x + parentShell.getSize().x/2 - 100, parentShell.getLocation().y + 20);
		
		// Applied to the shell only after all children exist; the single column stacks the scroll
		// area above the button bar.
		GridLayout shGl = new GridLayout();
		shGl.numColumns = 1;
		shGl.makeColumnsEqualWidth = true;
		shGl.marginHeight = 5;
		shGl.marginWidth = 5;
		
		GridData shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = SWT.FILL;
		shellGd.grabExcessVerticalSpace = true;
		shellGd.verticalAlignment = SWT.FILL;
				
		// The scroll area grabs space in both directions, so it takes the leftover height, while
		// the button group added later grabs only horizontally.
		ScrolledComposite  sc = new ScrolledComposite(sh,SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setLayoutData(shellGd);
		
		// A vertical RowLayout with fill stacks the three groups and stretches each to the width
		// of the widest.
		RowLayout rl = new RowLayout(SWT.VERTICAL);
		rl.fill = true;	
		Composite container = new Composite(sc,SWT.NONE);
		container.setLayout(rl);
		
		
		//snmp community
	    Group grp = new Group(container,SWT.NONE);
	    grp.setText(al.bundle.getString("config.txt12"));
	    grp.setLayoutData(new RowData());
	    
		GridLayout grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 15;
		grp.setLayout(grpGl);
		
		GridData grpGd;
		Label l;
		
		//get community
		grpGd = new GridData();
		l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("snmp.get"));
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.widthHint = 120;
		final Text txtGetComm = new Text(grp,SWT.BORDER);
		txtGetComm.setLayoutData(grpGd);
		//load data
			if(udp && device.checkDeviceUdpDataFrame("C2")){
				txtGetComm.setText(device.getUdpData("C2", "GETCOMMUNITY"));
			}else if(deviceData != null && deviceData.get("snmpCommunityRead.0") != null){
				txtGetComm.setText(deviceData.get("snmpCommunityRead.0"));
			}
		
		//set community
		grpGd = new GridData();
		l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("snmp.set"));
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.widthHint = 120;
		final Text txtSetComm = new Text(grp,SWT.BORDER);
		txtSetComm.setLayoutData(grpGd);
		//load data
			if(udp && device.checkDeviceUdpDataFrame("C2")){
				// Same precedence as the get community, using frame field SETCOMMUNITY or map key
				// snmpCommunityWrite.0.
				txtSetComm.setText(device.getUdpData("C2", "SETCOMMUNITY"));
			}else if(deviceData != null && deviceData.get("snmpCommunityWrite.0") != null){
				txtSetComm.setText(deviceData.get("snmpCommunityWrite.0"));
			}
		
		
		//snmp trap
	    grp = new Group(container,SWT.NONE);
	    grp.setText("SNMP Trap");
	    grp.setLayoutData(new RowData());
	    
		grpGl = new GridLayout();
		// Four columns: row label, enable box, address, community; the header row starts with an
		// empty cell so the three captions sit over columns two to four.
		grpGl.numColumns = 4;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 15;
		grp.setLayout(grpGl);
		
		grpGd = new GridData();
		l = new Label(grp,SWT.NONE);
		l.setText("");
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("global.enable"));
		l.setLayoutData(grpGd);
		
		//manager ip
		grpGd = new GridData();
		l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("info.txt168"));
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("info.txt169"));
		l.setLayoutData(grpGd);

		final Text txtIpDest1;
		final Text txtComDest1;
		final Text txtIpDest2;
		final Text txtComDest2;
		
		//manager 1
			//label
			grpGd = new GridData();
			l = new Label(grp,SWT.NONE);
			l.setText(al.bundle.getString("info.txt167") + " 1:");
			l.setLayoutData(grpGd);
			//enable 1
			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = SWT.FILL;
			final Button btEn1 = new Button(grp,SWT.CHECK);
			btEn1.setLayoutData(grpGd);
			//load
			if(udp && device.checkDeviceUdpDataFrame("C2")){
				// In the UDP case the box is checked only when the frame field equals "1"; in the
				// map case any other value leaves the box unchecked.
				btEn1.setSelection(device.getUdpData("C2", "DESTEN_1").equals("1"));
			}else if(deviceData != null && deviceData.get("snmpTrapDestEn.1") != null){
				if(deviceData.get("snmpTrapDestEn.1").equals("1")){
					btEn1.setSelection(true);
				}	
			}
		
			//manager 1 ip dest
			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.widthHint = 110;
			grpGd.horizontalAlignment = SWT.FILL;
			// The width hint sets a preferred width of 110 pixels, while fill with grab lets the
			// field widen with the window.
			txtIpDest1 = new Text(grp,SWT.BORDER);
			txtIpDest1.setLayoutData(grpGd);
			//load
			if(udp && device.checkDeviceUdpDataFrame("C2")){
				txtIpDest1.setText(device.getUdpData("C2", "DESTIP_1"));
			}else if(deviceData != null && deviceData.get("snmpTrapDestIP.1") != null){
				txtIpDest1.setText(deviceData.get("snmpTrapDestIP.1"));
			}
			
			//manager 1 comunity dest
			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.widthHint = 110;
			grpGd.horizontalAlignment = SWT.FILL;
			txtComDest1 = new Text(grp,SWT.BORDER);
			txtComDest1.setLayoutData(grpGd);
			//load
			if(udp && device.checkDeviceUdpDataFrame("C2")){
				txtComDest1.setText(device.getUdpData("C2", "DESTTRAPCOMMUNITY_1"));
			}else if(deviceData != null && deviceData.get("snmpTrapDestCommunity.1") != null){
				txtComDest1.setText(deviceData.get("snmpTrapDestCommunity.1"));
			}
		
		//manager 2
			//label
			grpGd = new GridData();
			l = new Label(grp,SWT.NONE);
			l.setText(al.bundle.getString("info.txt167") + " 2:");
			l.setLayoutData(grpGd);
			//enable 2
			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = SWT.FILL;
			final Button btEn2 = new Button(grp,SWT.CHECK);
			btEn2.setLayoutData(grpGd);
			//load
			if(udp && device.checkDeviceUdpDataFrame("C2")){
				btEn2.setSelection(device.getUdpData("C2", "DESTEN_2").equals("1"));
			}else if(deviceData != null && deviceData.get("snmpTrapDestEn.2") != null){
				if(deviceData.get("snmpTrapDestEn.2").equals("1")){
					btEn2.setSelection(true);
				}
			}
			
			//manager 2 ip dest
			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.widthHint = 110;
			grpGd.horizontalAlignment = SWT.FILL;
			txtIpDest2 = new Text(grp,SWT.BORDER);
			txtIpDest2.setLayoutData(grpGd);
			//load
			if(udp && device.checkDeviceUdpDataFrame("C2")){
				txtIpDest2.setText(device.getUdpData("C2", "DESTIP_2"));
			}else if(deviceData != null && deviceData.get("snmpTrapDestIP.2") != null){
				txtIpDest2.setText(deviceData.get("snmpTrapDestIP.2"));
			}
			
			//manager 2 comunity dest
			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.widthHint = 110;
			grpGd.horizontalAlignment = SWT.FILL;
			txtComDest2 = new Text(grp,SWT.BORDER);
			txtComDest2.setLayoutData(grpGd);
			//load
			if(udp && device.checkDeviceUdpDataFrame("C2")){
				txtComDest2.setText(device.getUdpData("C2", "DESTTRAPCOMMUNITY_2"));
			}else if(deviceData != null && deviceData.get("snmpTrapDestCommunity.2") != null){
				txtComDest2.setText(deviceData.get("snmpTrapDestCommunity.2"));
			}
		
		
		
		//traps list
	    grp = new Group(container,SWT.NONE);
	    // Four columns again: trap name, test button, manager 1 box, manager 2 box, with the
	    // header row led by an empty cell.
	    grp.setText(al.bundle.getString("info.txt170"));
	    grp.setLayoutData(new RowData());
	    
		grpGl = new GridLayout();
		grpGl.makeColumnsEqualWidth = false;
		grpGl.numColumns = 4;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 15;
		grp.setLayout(grpGl);
		
		grpGd = new GridData();
		l = new Label(grp,SWT.NONE);
		l.setText("");
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("info.txt1072"));
		l.setLayoutData(grpGd);
		
		//manager 1
			//label
			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.CENTER;
			l = new Label(grp,SWT.NONE);
			l.setText(al.bundle.getString("info.txt167") + " 1");
			l.setLayoutData(grpGd);
		
		//manager 2
			//label
			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.CENTER;
			l = new Label(grp,SWT.NONE);
			l.setText(al.bundle.getString("info.txt167") + " 2");
			l.setLayoutData(grpGd);
			
			
		//trap names
		String[] keyText = new String[] {
				
			al.bundle.getString("info.txt171"),
			al.bundle.getString("info.txt174"),
			"TP " + al.bundle.getString("info.txt172"),
			"FO " + al.bundle.getString("info.txt172"),
			al.bundle.getString("login.errorTitle"),
			al.bundle.getString("info.txt33"),
			al.bundle.getString("info.txt32"),
			al.bundle.getString("info.txt173")
		};
		
		// Runs parallel to keyText, so index i names the same trap in both; keyData[i] plus the
		// destination number gives the map key, e.g. i=2 for manager 1 gives
		// "snmpTrapTpLinkChange.1". The same index picks frame bit DESTTRAPMASK_m_BIT_i and, in
		// the Apply handler, OID column i+5.
		String[] keyData = new String[] {
				"snmpTrapColdstart.",
				"snmpTrapFactoryReset.",
				"snmpTrapTpLinkChange.",
				"snmpTrapFoLinkChange.",
				"snmpTrapLoginFailure.",
				"snmpTrapSupplyStatusChange.",
				"snmpTrapFanStatusChange.",
				"snmpTrapTemperatureLevel."
		};
		
		//buttons for 2 managers
		final Button[] btEnEvent1 = new Button[8];
		// Sized 8 to match the eight entries of keyText and keyData and the fixed loops of 8 in
		// the Apply handler.
		final Button[] btEnEvent2 = new Button[8];
		
		for(int i = 0; i < keyText.length; ++i){		
			// Copy of i for the listener below, because an anonymous class can only capture locals
			// that never change, and i changes on each pass.
			final int j = i;
			
			//name
			grpGd = new GridData();
			l = new Label(grp,SWT.NONE);
			l.setText(keyText[i]);
			l.setLayoutData(grpGd);
			
			//button test
			grpGd = new GridData();
			final Button btTest = new Button(grp,SWT.PUSH);
			btTest.setText(al.bundle.getString("info.txt1072"));
			btTest.setLayoutData(grpGd);
			btTest.addSelectionListener(new SelectionAdapter() {

				@Override  
				public void widgetSelected(SelectionEvent e) {
					
					// The SNMP set runs on a new thread so the UI thread keeps dispatching events
					// during the request; its boolean result is not checked here.
					new Thread(new Runnable() {		
						public void run() {
							HashMap<String,String> data = new HashMap<String,String>();
							// Rows are numbered from 1 in the value: the first row sends "i1", the
							// eighth "i8".
							data.put(".1.3.6.1.4.1.3181.3.10.3.3.0", "i" + (j + 1));																						 
							new DeviceGetSetDataSNMP(device).setSELVEVIODeviceData(data, 1);
						}
					}).start();		
				}
			});

			
			//manager 1
				//button
				grpGd = new GridData();
				grpGd.grabExcessHorizontalSpace = true;
				grpGd.horizontalAlignment = GridData.CENTER;
				btEnEvent1[i] = new Button(grp,SWT.CHECK);
				btEnEvent1[i].setLayoutData(grpGd);
				//load
				if(udp && device.checkDeviceUdpDataFrame("C2")){
					// The bit name comes from the row index, e.g. row 0 for manager 1 reads
					// DESTTRAPMASK_1_BIT_0.
					btEnEvent1[i].setSelection(device.getUdpData("C2", "DESTTRAPMASK_1_BIT_" + i).equals("1"));
				}else if(deviceData != null && deviceData.get(keyData[i] + "1") != null){
					if(deviceData.get(keyData[i] + "1").equals("1")){
						btEnEvent1[i].setSelection(true);
					}
				}
			
			//manager 2
				//button
				grpGd = new GridData();
				grpGd.grabExcessHorizontalSpace = true;
				grpGd.horizontalAlignment = GridData.CENTER;
				btEnEvent2[i] = new Button(grp,SWT.CHECK);
				btEnEvent2[i].setLayoutData(grpGd);
				//load
				if(udp && device.checkDeviceUdpDataFrame("C2")){
					btEnEvent2[i].setSelection(device.getUdpData("C2", "DESTTRAPMASK_2_BIT_" + i).equals("1"));
				}else if(deviceData != null && deviceData.get(keyData[i] + "2") != null){
					if(deviceData.get(keyData[i] + "2").equals("1")){
						btEnEvent2[i].setSelection(true);
					}
				}	
		}
		

		// Packing before setContent gives the container its preferred size; no expand settings are
		// made on the ScrolledComposite, so this size decides when scrollbars appear.
		container.pack();
		
		sc.setContent(container);
	
		//buttons 	
	    GridData shGd = new GridData();
	    shGd.grabExcessHorizontalSpace = true;
	    shGd.horizontalAlignment = SWT.FILL;
	    
	 	// The button group is a direct child of the shell, not of the scrolled content, so Apply
	 	// and Close stay visible while the settings scroll.
	 	grp = new Group(sh,SWT.NONE);
	    grp.setLayoutData(shGd);
	    
	    
		grpGl = new GridLayout();
		grpGl.makeColumnsEqualWidth = true;
		grpGl.numColumns = 2;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grp.setLayout(grpGl);

	    grpGd = new GridData();
	    grpGd.grabExcessHorizontalSpace = true;
	    grpGd.horizontalAlignment = SWT.FILL;
		Button btApp = new Button(grp,SWT.PUSH);
		btApp.setText(al.bundle.getString("global.buttonApply"));
		btApp.setLayoutData(grpGd);
		// Every widget is read here on the UI thread before any worker starts, because SWT widgets
		// may only be touched from the UI thread and sh.close() at the end of this handler
		// disposes them.
		btApp.addSelectionListener(new SelectionAdapter() { 
			  
			  public void widgetSelected(SelectionEvent event) {
				  
				  //save settings udp
				  if(udp){
					  
					  //set data
						  device.setDeviceUdpData("C2", "GETCOMMUNITY", txtGetComm.getText());
						  device.setDeviceUdpData("C2", "SETCOMMUNITY", txtSetComm.getText());
						  //manager 1
						  device.setDeviceUdpData("C2", "DESTEN_1", btEn1.getSelection() ? "1" : "0");
						  device.setDeviceUdpData("C2", "DESTIP_1", txtIpDest1.getText());
						  device.setDeviceUdpData("C2", "DESTTRAPCOMMUNITY_1", txtComDest1.getText());
						  //manager 2
						  device.setDeviceUdpData("C2", "DESTEN_2", btEn2.getSelection() ? "1" : "0");
						  device.setDeviceUdpData("C2", "DESTIP_2", txtIpDest2.getText());
						  device.setDeviceUdpData("C2", "DESTTRAPCOMMUNITY_2", txtComDest2.getText());
						  //traps
						  for(int i = 0; i < 8; ++i){
							  // Writes both managers' bits for rows 0 to 7 into frame C2; nothing
							  // is sent here, the thread below sends the frame returned by
							  // getDeviceUdpDataSendFrame("C2").
							  device.setDeviceUdpData("C2", "DESTTRAPMASK_1_BIT_" + i, btEnEvent1[i].getSelection() ? "1" : "0");
							  device.setDeviceUdpData("C2", "DESTTRAPMASK_2_BIT_" + i, btEnEvent2[i].getSelection() ? "1" : "0");
						  }
					 
					  
					  //send config thread
					  new Thread(){
							//run
							public void run(){
								
								//add event
								EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,al.bundle.getString("msg.txt36") + " [SNMP]",false);
				    					
								//test connect
								boolean status = true;
								
								// Decides accessibility before sending: in client mode the server
								// is asked, and any exception from that call counts as not
								// accessible.
								if(al.nmpClientMode){
									//client mode, check status on server
									try {
										status = ClientCommands.getClientCommands().getDeviceConfigurationOperations().isDeviceAccessible(device.getDeviceAddress());
									} catch (Exception e) {
										status = false;
									}
								}else{	
									//test on device
									status = device.isAccesible(5);
								}
				    					
				    					
								// When the device is not accessible no settings are sent and a
								// poll request is issued instead; the values already written into
								// frame C2 stay in the device object.
								if(!status){
				    						
									//send polling packet
									GuiActions.getGuiActionsInstance().devicePollRequest(device, true, false);
								}else{
									//send settings
									DeviceSelvevioUdpGetSetData sender = new DeviceSelvevioUdpGetSetData(device);
									// Sends frame C2 first and then calls saveSettingsConverter,
									// in that order.
									sender.sendDeviceFrameSettings("C2", device.getDeviceUdpDataSendFrame("C2"));
									sender.saveSettingsConverter();
								}
									
							};
					  }.start();
					  
				  }else{
					  //set snmp data for device 
					  HashMap<String,String> data = new HashMap<String,String>();
					
					  // Each entry pairs an OID string with a value whose leading letter is passed
					  // along with the text to setSELVEVIODeviceData; the get community is sent as
					  // "s" plus the field text.
					  data.put(".1.3.6.1.4.1.3181.3.10.3.1.0", "s" + txtGetComm.getText());		
					  
					  final String snmpGet = txtGetComm.getText();
					  String snmpSett = txtSetComm.getText();
					  // If the set community text contains "*****", the device's stored set
					  // community string is sent and later saved instead of the field text.
					  if(snmpSett.indexOf("*****") != -1){
						  snmpSett = device.getSnmpSetCommunityString();
					  }
					  data.put(".1.3.6.1.4.1.3181.3.10.3.2.0", "s" + snmpSett);
					  final String snmpSet = snmpSett;
					  
					  final String enDes1;
					  final String ipDes1;
					  final String comDes1;
					  // An enabled destination sends three entries (enable "i1", address prefixed
					  // "a", community prefixed "s"); a disabled one sends only enable "i2". Both
					  // branches still capture the address and community texts for the map update
					  // after success.
					  if(btEn1.getSelection()){
						  data.put(".1.3.6.1.4.1.3181.3.10.3.5.1.2.1", "i1");
						  enDes1 = "1";
						  data.put(".1.3.6.1.4.1.3181.3.10.3.5.1.3.1", "a" + txtIpDest1.getText());
						  ipDes1 = txtIpDest1.getText();
						  data.put(".1.3.6.1.4.1.3181.3.10.3.5.1.4.1", "s" + txtComDest1.getText());
						  comDes1 = txtComDest1.getText();
					  }else{
						  data.put(".1.3.6.1.4.1.3181.3.10.3.5.1.2.1", "i2");
						  enDes1 = "2";
						  ipDes1 = txtIpDest1.getText();
						  comDes1 = txtComDest1.getText();	  
					  }
					  
					  final String enDes2;
					  final String ipDes2;
					  final String comDes2;
					  if(btEn2.getSelection()){
						  data.put(".1.3.6.1.4.1.3181.3.10.3.5.1.2.2", "i1");
						  enDes2 = "1";
						  data.put(".1.3.6.1.4.1.3181.3.10.3.5.1.3.2", "a" + txtIpDest2.getText());
						  ipDes2 = txtIpDest2.getText();
						  data.put(".1.3.6.1.4.1.3181.3.10.3.5.1.4.2", "s" + txtComDest2.getText());
						  comDes2 = txtComDest2.getText();
					  }else{
						  data.put(".1.3.6.1.4.1.3181.3.10.3.5.1.2.2", "i2");
						  enDes2 = "2";
						  ipDes2 = txtIpDest2.getText();
						  comDes2 = txtComDest2.getText();	  
					  }
					  
					  // Records each trap box as "1" or "2", mirroring the "i1" or "i2" sent, so
					  // deviceData receives the same values the loader compares against "1".
					  final String[] txtFilt1 = new String[8];
					  final String[] txtFilt2 = new String[8];
					  for(int i = 0; i < 8; ++i){
						  if(btEnEvent1[i].getSelection()){
							  // The OID column is i+5 and the last arc is the destination: row 0
							  // for manager 1 gives ".1.3.6.1.4.1.3181.3.10.3.5.1.5.1", row 7 for
							  // manager 2 gives ".1.3.6.1.4.1.3181.3.10.3.5.1.12.2".
							  data.put(".1.3.6.1.4.1.3181.3.10.3.5.1." + (i + 5) + ".1", "i1");
							  txtFilt1[i] =  "1";
						  }else{
							  data.put(".1.3.6.1.4.1.3181.3.10.3.5.1." + (i + 5) + ".1", "i2");
							  txtFilt1[i] =  "2";
						  }
						  if(btEnEvent2[i].getSelection()){
							  data.put(".1.3.6.1.4.1.3181.3.10.3.5.1." + (i + 5) + ".2", "i1");
							  txtFilt2[i] =  "1";
						  }else{
							  data.put(".1.3.6.1.4.1.3181.3.10.3.5.1." + (i + 5) + ".2", "i2");
							  txtFilt2[i] = "2";
						  }
					  }
					
					  //send data in sparate thread
					  new Thread(new Runnable() {
							
					 		// Logs the attempt, sends, then logs the outcome; it uses only the
					 		// captured strings and the data map, never the widgets, which may
					 		// already be disposed.
					 		public void run() {
					 			
					 			//add to event
					 			EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,al.bundle.getString("msg.txt36") + " [SNMP]",false);
							
					 			//send data
					 		 	DeviceGetSetDataSNMP sender =  new DeviceGetSetDataSNMP(device);	
					    		// True leads to the success event and the local updates below;
					    		// false only logs the failure event.
					    		boolean test = sender.setSELVEVIODeviceData(data, 1);
					    		
					    		//test set data
					    		if(test){
					    			EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [SNMP]",false);
					    			
					    			// With no deviceData map, the map updates for the settings
					    			// and the trap filters are skipped.
					    			if(deviceData != null){
						    			//save data to hash map
						    			deviceData.put("snmpCommunityRead.0",snmpGet);
						    			// These writes happen on the worker thread, into the map
						    			// the caller passed in.
						    			deviceData.put("snmpCommunityWrite.0",snmpSet);
						    			deviceData.put("snmpTrapDestEn.1",enDes1);
						    			deviceData.put("snmpTrapDestEn.2",enDes2);
						    			deviceData.put("snmpTrapDestIP.1",ipDes1);
						    			deviceData.put("snmpTrapDestIP.2",ipDes2);
						    			deviceData.put("snmpTrapDestCommunity.1",comDes1);
						    			deviceData.put("snmpTrapDestCommunity.2",comDes2);
						    			
					    			}
					    			
					    			//trap filter keys
					    			final String[] keys = new String[]{
					    					"snmpTrapColdstart.",
					    					"snmpTrapFactoryReset.",
					    					"snmpTrapTpLinkChange.",
					    					"snmpTrapFoLinkChange.",
					    					"snmpTrapLoginFailure.",
					    					"snmpTrapSupplyStatusChange.",
					    					"snmpTrapFanStatusChange.",
					    					"snmpTrapTemperatureLevel."
					    			};
					    			
					    			// The loop condition repeats the null check, so with no map
					    			// nothing is written.
					    			for(int i = 0 ; deviceData != null && i < keys.length; ++i){
					    				deviceData.put(keys[i] + "1", txtFilt1[i]);
					    				deviceData.put(keys[i] + "2", txtFilt2[i]);
					    			}
					    			
					    			//client mode
					    			if(al.nmpClientMode){
					    				// In client mode the device's local community strings are
					    				// left unchanged; the message box appears only while the
					    				// main application shell exists and is not disposed.
					    				if(GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell() != null && !GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell().isDisposed()){
					        				MsgBox.displayBox(GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), SWT.ICON_INFORMATION | SWT.OK,al.bundle.getString("info.txt1150"),"[" + device.getDeviceAddress() +"] SNMP " + al.bundle.getString("popup.dev.txt2") + ": " + al.bundle.getString("msg.txt37") + " "  + al.bundle.getString("msg.txt40") +"\n\n" +  
					        							al.bundle.getString("updateCommunicationParameters.communityStrings"));
					        			}
					    			}else{
					    				//update local community strings
					    				device.setSnmpGetCommunityString(snmpGet);
					    				// Replaces the device's stored community strings with the
					    				// values just written; snmpSet already holds the stored
					    				// string when the field contained "*****".
					    				device.setSnmpSetCommunityString(snmpSet);
					    			}   			
					    			
					    		}else{
					    			// On failure deviceData and the device's community strings are
					    			// left unchanged.
					    			EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [SNMP]",false);
					    		}
				    		}
					        
					  }).start();	
				  }
				  // Closes the dialog right after starting the worker, so Apply never waits for
				  // the result; the outcome shows only through the logged events and, in client
				  // mode, the message box.
				  sh.close();   
			  }
		});
		
	    grpGd = new GridData();
	    grpGd.grabExcessHorizontalSpace = true;
	    grpGd.horizontalAlignment = SWT.FILL;
		Button btClose = new Button(grp,SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(grpGd);
		// Close discards all edits; nothing is written to the device or deviceData.
		btClose.addSelectionListener(new SelectionAdapter() { 
			  
			  public void widgetSelected(SelectionEvent event) {
				  sh.close();
			  }
		});
		
		
		sh.setLayout(shGl);

		// A null result from calculateWindowSize falls back to the packed preferred size.
		Point windowSize = GuiActions.calculateWindowSize(sh);
		if(windowSize == null){
			sh.pack();
	 	}else{
	 		sh.setSize(windowSize);
	 	}
		
		// The 400 by 300 minimum applies to later user resizing regardless of the computed size.
		sh.setMinimumSize(400, 300);
		 
		sh.open();
		
		
		//wait for close
		while(!sh.isDisposed()){                      
			// Local event loop: the method returns only after the shell is disposed by Apply,
			// Close or the window's own close control, and it sleeps whenever no event is pending
			// instead of spinning.
			if(!GuiDisplay.getDisplayInstance().readAndDispatch()){
				GuiDisplay.getDisplayInstance().sleep();
	        }	                     
		} 		
	}
}
