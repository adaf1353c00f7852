/*
 * Builds and runs a modal SWT dialog that shows the per-port settings of an expert line switch,
 * taken from the device's cached SNMP values, and writes edited values back. The method counts the
 * ports that have a name entry and creates one grid row of seven controls per port. It pre-selects
 * each control from its cached value and wires listeners so that disabling a port or choosing
 * automatic negotiation greys out the dependent controls. Apply turns the row states into a map
 * from OID strings to values, closes the window and hands the map to a background thread that
 * sends it, logs events before and after, waits ten seconds and re-reads the device. The call
 * blocks in its own event loop until the dialog is disposed.
 */
package com.selvevio.device.expertLineSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class SwitchExpertWindowPortSettings {
	
	
	
	/**
	 * Blocks the caller until the dialog is closed. The device must already hold its SNMP values,
	 * since every control reads its initial state from getDeviceHashMapDataSNMP, using keys with a
	 * port suffix from 1 up to the counted port total.
	 */
	public void displayExpertSwitchPortSettingsWindow(Shell parentShell,DeviceObject device){
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

		GridLayout shGl;
        GridData  shGd;

        Group grp;
        GridLayout grpGl;
        GridData grpGd;

		Label l;
		
		Button[] btEnable;
		Combo[] cbNeg;
		Combo[] cbSpeed;
		Combo[] cbDuplex;
		Button[] btFlowCtrl;
		Button[] btSec;
		
		// Application-modal, so the parent window takes no input while the local event loop at the
		// end of this method runs.
		final Shell sh = new Shell(parentShell, (SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL));
		sh.setText(al.bundle.getString("info.txt142")+" - " + device.getDeviceAddress());
		// Places the dialog 100 pixels left of the parent's horizontal middle and 20 pixels below
		// its top edge; pack sets the size later.
		sh.setLocation(parentShell.getLocation().x + parentShell.getSize().x / 2 - 100, parentShell.getLocation().y + 20);
		sh.setImage(parentShell.getImage());

		shGl = new GridLayout();
		shGl.numColumns = 1;
		shGl.makeColumnsEqualWidth = true;
		shGl.marginHeight = 5;
		shGl.marginWidth = 5;

		shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = SWT.FILL;

		grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(shGd);
		grpGl = new GridLayout();
		// Seven columns match the seven header labels and the seven widgets each port row adds
		// (name, enable, negotiation, speed, duplex, flow control, security). Adding a control to
		// a row needs this count and the separator span changed together, or the rows shift.
		grpGl.numColumns = 7;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGd = new GridData();

		l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("info.txt151"));
		l.setLayoutData(grpGd);

		grpGd = new GridData();
		l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("global.status"));
		l.setLayoutData(grpGd);

		grpGd = new GridData();
		l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("info.txt107"));
		l.setLayoutData(grpGd);

		grpGd = new GridData();
		l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("info.txt105"));
		l.setLayoutData(grpGd);

		grpGd = new GridData();
		l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("info.txt106"));
		l.setLayoutData(grpGd);

		grpGd = new GridData();
		l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("info.txt260"));
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("config.txt1"));
		l.setLayoutData(grpGd);

		grpGd = new GridData();
		grpGd.horizontalSpan = 7;
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		l = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
		l.setLayoutData(grpGd);



		// count the consecutive ports (at most 18) that the device reports a name for
		int grpNo = 0;
		// Stops at the first missing name, so with names for ports 1 to 5 and 7 the dialog shows 5
		// rows and port 7 is left out; a device without a name for port 1 gets no rows at all.
		for(int i=1; i<=18 ; i++){
			if(!device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortName." + Integer.toString(i))){
				break;
			}
			grpNo = grpNo + 1;
		}


        // All six arrays are indexed by port number minus one and are shared with the listeners
        // below, which find the row's controls through the captured port number.
        btEnable = new Button[grpNo];
        cbNeg = new Combo[grpNo];
        cbSpeed = new Combo[grpNo];
        cbDuplex = new Combo[grpNo];
        btFlowCtrl = new Button[grpNo];
        btSec = new Button[grpNo];

		for(int i=1;i<=grpNo;i++){
			grpGd = new GridData();
			Label ll = new Label(grp,SWT.NONE);
			if(device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortName." +  Integer.toString(i))) ll.setText(device.getDeviceHashMapDataSNMP().get("swPortMgtPortName." +  Integer.toString(i)));
			ll.setLayoutData(grpGd);

			grpGd = new GridData();
			grpGd.horizontalAlignment = GridData.CENTER;
			btEnable[i - 1] = new Button(grp, SWT.CHECK);
			btEnable[i - 1].setText(al.bundle.getString("global.enable"));
			// Only the cached value 1 ticks the box; any other value or a missing key shows the
			// port as disabled.
			if((device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortStatus." +  Integer.toString(i))) && (device.getDeviceHashMapDataSNMP().get("swPortMgtPortStatus." +  Integer.toString(i)).equals("1"))) btEnable[i - 1].setSelection(true);
			btEnable[i - 1].setLayoutData(grpGd);

			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = SWT.FILL;
			cbNeg[i - 1] = new Combo(grp, SWT.READ_ONLY | SWT.BORDER);
			cbNeg[i - 1].add(al.bundle.getString("info.txt488"));
			cbNeg[i - 1].add(al.bundle.getString("info.txt559"));
			// Value 2 selects the second entry and anything else the first; Apply writes the index
			// plus one, so an unchanged choice is written back as the value it was read as.
			if((device.getDeviceHashMapDataSNMP().containsKey("swPortMgtNegotiation." +  Integer.toString(i))) && (device.getDeviceHashMapDataSNMP().get("swPortMgtNegotiation." +  Integer.toString(i)).equals("2"))) {
				cbNeg[i - 1].select(1);
			}else{
				cbNeg[i - 1].select(0);
			}
			cbNeg[i - 1].setLayoutData(grpGd);

			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = SWT.FILL;
			cbSpeed[i - 1] = new Combo(grp, SWT.READ_ONLY | SWT.BORDER);
			cbSpeed[i - 1].setLayoutData(grpGd);

			// collect the physical port numbers behind this entry (a single port or the members of a trunk)
			ArrayList<String> portNo = new ArrayList<String>();
			try {
				// The label text is the cached port name. replaceAll treats "Port." as a pattern
				// whose dot matches any one character, so "Port.3" becomes 3. Names of another
				// form give no port numbers, and any parse error is swallowed, leaving the list
				// empty or partial.
				if (ll.getText().indexOf("Port.") != -1) {
					int x = Integer.parseInt(ll.getText().replaceAll("Port.", ""));
					portNo.add("" + x);
				} else if (ll.getText().indexOf("Trunk.") != -1) {
					int x = Integer.parseInt(ll.getText().replaceAll("Trunk.", ""));

					if (device.getDeviceHashMapDataSNMP().containsKey("swPortTrunkAggregatorMemberPorts." +  Integer.toString(x))){
						// The member value is expected as three hexadecimal octets separated by
						// colons; any other count adds no ports.
						String[] octets = device.getDeviceHashMapDataSNMP().get("swPortTrunkAggregatorMemberPorts." +  Integer.toString(x)).split(":");
						if (octets.length == 3) {
							for (int octetIndex = 0 ; octetIndex < 3; octetIndex++){
								// Bit k, counted from the least significant end of octet n, marks
								// port n*8+k+1: for "00:03:00" the middle octet is binary 11,
								// giving ports 9 and 10.
								String members = Integer.toBinaryString(Integer.parseInt(octets[octetIndex], 16));
								for (int bitIndex = 0 ; bitIndex < members.length(); bitIndex++){
									if (members.charAt(members.length() - 1 - bitIndex) == '1'){
										portNo.add("" + (bitIndex + 1 + (octetIndex * 8)));
									}
								}
							}
						}
					}

				}
			}catch(Exception e){}

			// The speed choices depend on the device type and on whether the entry covers the
			// listed higher ports. Those ports offer only 1000; the rest offer 10 and 100, plus
			// 1000 on the 6TX. Any other device type gets an empty speed list.
			if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX) {
				if (portNo.contains("7") || portNo.contains("8")) {
					cbSpeed[i - 1].add("1000");
				}else{
					cbSpeed[i - 1].add("10");
					cbSpeed[i - 1].add("100");
					cbSpeed[i - 1].add("1000");
				}
			}else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX || device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD) {
				if (portNo.contains("9") || portNo.contains("10")) {
					cbSpeed[i - 1].add("1000");
				}else{
					cbSpeed[i - 1].add("10");
					cbSpeed[i - 1].add("100");
				}
			}else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX) {
				if (portNo.contains("17") || portNo.contains("18")) {
					cbSpeed[i - 1].add("1000");
				}else{
					cbSpeed[i - 1].add("10");
					cbSpeed[i - 1].add("100");
				}
			}


			// The cached speed codes 1, 2 and 3 stand for 10, 100 and 1000, as in Apply. With a
			// single 1000 entry, only code 3 selects it, and a code with no matching entry leaves
			// the combo with no selection.
			if (cbSpeed[i - 1].getItemCount() == 1){
				if((device.getDeviceHashMapDataSNMP().containsKey("swPortMgtSpeed." +  Integer.toString(i))) && (device.getDeviceHashMapDataSNMP().get("swPortMgtSpeed." +  Integer.toString(i)).equals("3"))) {
					cbSpeed[i - 1].select(0);
				}
			}else if (cbSpeed[i - 1].getItemCount() == 2){

				if((device.getDeviceHashMapDataSNMP().containsKey("swPortMgtSpeed." +  Integer.toString(i))) && (device.getDeviceHashMapDataSNMP().get("swPortMgtSpeed." +  Integer.toString(i)).equals("1"))) {
					cbSpeed[i - 1].select(0);
				} else if ((device.getDeviceHashMapDataSNMP().containsKey("swPortMgtSpeed." +  Integer.toString(i))) && (device.getDeviceHashMapDataSNMP().get("swPortMgtSpeed." +  Integer.toString(i)).equals("2"))) {
					cbSpeed[i - 1].select(1);
				}

			}else if (cbSpeed[i - 1].getItemCount() == 3){
				if((device.getDeviceHashMapDataSNMP().containsKey("swPortMgtSpeed." +  Integer.toString(i))) && (device.getDeviceHashMapDataSNMP().get("swPortMgtSpeed." +  Integer.toString(i)).equals("1"))) {
					cbSpeed[i - 1].select(0);
				}else if((device.getDeviceHashMapDataSNMP().containsKey("swPortMgtSpeed." +  Integer.toString(i))) && (device.getDeviceHashMapDataSNMP().get("swPortMgtSpeed." +  Integer.toString(i)).equals("2"))) {
					cbSpeed[i - 1].select(1);
				}else if((device.getDeviceHashMapDataSNMP().containsKey("swPortMgtSpeed." +  Integer.toString(i))) && (device.getDeviceHashMapDataSNMP().get("swPortMgtSpeed." +  Integer.toString(i)).equals("3"))) {
					cbSpeed[i - 1].select(2);
				}
			}


			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = SWT.FILL;
			cbDuplex[i - 1] = new Combo(grp, SWT.READ_ONLY | SWT.BORDER);
			cbDuplex[i - 1].add("FDX");
			cbDuplex[i - 1].add("HDX");
			cbDuplex[i - 1].setLayoutData(grpGd);
			// Value 2 shows HDX; anything else, including a missing key, shows FDX.
			if((device.getDeviceHashMapDataSNMP().containsKey("swPortMgtDuplex." +  Integer.toString(i))) && (device.getDeviceHashMapDataSNMP().get("swPortMgtDuplex." +  Integer.toString(i)).equals("2"))) {
				cbDuplex[i - 1].select(1);
			}else{
				cbDuplex[i - 1].select(0);
			}

			// Speed and duplex stay editable only under manual negotiation and when the speed list
			// is not a single entry. An empty speed list does not count as single, so it stays
			// editable under manual negotiation.
			if (cbNeg[i - 1].getSelectionIndex() == 0 || cbSpeed[i - 1].getItemCount() == 1) {
				cbSpeed[i - 1].setEnabled(false);
				cbDuplex[i - 1].setEnabled(false);
			}

			// A fixed copy of the loop counter is captured because the anonymous listener cannot
			// use i, which changes on each pass.
			final int negPort = i;
			cbNeg[i - 1].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// Repeats the rule applied when the row was built, so toggling negotiation
					// gives the same result as the initial state.
					if (cbNeg[negPort - 1].getSelectionIndex() == 0 || cbSpeed[negPort - 1].getItemCount() == 1) {
						cbSpeed[negPort - 1].setEnabled(false);
						cbDuplex[negPort - 1].setEnabled(false);
					}else{
						cbSpeed[negPort - 1].setEnabled(true);
						cbDuplex[negPort - 1].setEnabled(true);
					}
				}
			});

			grpGd = new GridData();
			grpGd.horizontalAlignment = GridData.CENTER;
			btFlowCtrl[i - 1] = new Button(grp,SWT.CHECK);
			// Flow control is ticked for value 2, unlike the enable and security columns, which
			// use 1; Apply writes it back the same way (checked 2, unchecked 1).
			if((device.getDeviceHashMapDataSNMP().containsKey("swPortMgtFlowControl." +  Integer.toString(i))) && (device.getDeviceHashMapDataSNMP().get("swPortMgtFlowControl." +  Integer.toString(i)).equals("2"))) btFlowCtrl[i - 1].setSelection(true);
			btFlowCtrl[i - 1].setLayoutData(grpGd);

			grpGd = new GridData();
			grpGd.horizontalAlignment = GridData.CENTER;
			btSec[i - 1] = new Button(grp, SWT.CHECK);
			btSec[i - 1].setText(al.bundle.getString("global.enable"));
			if((device.getDeviceHashMapDataSNMP().containsKey("swPortMgtSecurity." +  Integer.toString(i))) && (device.getDeviceHashMapDataSNMP().get("swPortMgtSecurity." +  Integer.toString(i)).equals("1"))) btSec[i - 1].setSelection(true);
			btSec[i - 1].setLayoutData(grpGd);

			// A disabled port greys out every other control in its row, overriding the negotiation
			// rule above.
			if(!btEnable[i - 1].getSelection()){
				cbNeg[i - 1].setEnabled(false);
				cbSpeed[i - 1].setEnabled(false);
				cbDuplex[i - 1].setEnabled(false);
				btFlowCtrl[i - 1].setEnabled(false);
				btSec[i - 1].setEnabled(false);
			}

			final int enablePort = i;
			btEnable[i - 1].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					if(!btEnable[enablePort - 1].getSelection()){
						cbNeg[enablePort - 1].setEnabled(false);
						cbSpeed[enablePort - 1].setEnabled(false);
						cbDuplex[enablePort - 1].setEnabled(false);
						btFlowCtrl[enablePort - 1].setEnabled(false);
						btSec[enablePort - 1].setEnabled(false);
					}else{
						cbNeg[enablePort - 1].setEnabled(true);
						// Re-enabling does not switch speed and duplex on directly. Firing a
						// selection event on the negotiation combo lets its listener decide them
						// with the negotiation rule.
						cbNeg[enablePort - 1].notifyListeners(SWT.Selection,null);
						btFlowCtrl[enablePort - 1].setEnabled(true);
						btSec[enablePort - 1].setEnabled(true);
					}
				}
			});

		}
		grp.setLayout(grpGl);


		shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = SWT.FILL;
		grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(shGd);
		grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grp.setLayout(grpGl);

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		final int grpNoFin = grpNo;
		Button btApp = new Button(grp,SWT.PUSH);
		btApp.setText(al.bundle.getString("global.buttonApply"));
		btApp.setLayoutData(grpGd);
		btApp.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				// Defaults used for any device type not named below; only the old 8TX changes the
				// second value.
				final String[] devId = {"1"};
				final String[]devType = {"17"};


				if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX){
					devId[0] = "1";
				} else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD){
					devId[0] = "64";
					devType[0] = "303";
				} else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX){
					devId[0] = "3";
				} else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX){
					devId[0] = "2";
				}

				HashMap<String, String> datax = new HashMap<>();
				for(int i=1;i<=grpNoFin;i++){
					// Each key is the prefix, the type value, ".1.", the id value, ".2.1.1.", a
					// column number and the port number. For an old 8TX, port 2 enabled gives key
					// ".1.3.6.1.4.1.3181.303.1.64.2.1.1.3.2" with value "i1". A disabled port gets
					// only this entry, with "i2", and its other settings are not sent.
					datax.put(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".2.1.1.3." + Integer.toString(i),"i" + (btEnable[i - 1].getSelection() ? "1" : "2"));// enable/disable
					if(btEnable[i - 1].getSelection()){
						datax.put(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".2.1.1.4." + Integer.toString(i),"i" + (cbNeg[i - 1].getSelectionIndex() + 1));//negotiation
						// Speed and duplex are sent only under manual negotiation and only for
						// enabled combos; when the speed text is none of the three listed values,
						// 1 is sent.
						if(cbNeg[i - 1].getSelectionIndex() == 1){ // if manual
							if(cbSpeed[i - 1].isEnabled()){
								int setData = 1;
								if(cbSpeed[i - 1].getText().equals("10")) setData = 1;
								else if(cbSpeed[i - 1].getText().equals("100")) setData = 2;
								else if(cbSpeed[i - 1].getText().equals("1000")) setData = 3;
								datax.put(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".2.1.1.5." + Integer.toString(i),"i" + setData);//speed
							}
							if(cbDuplex[i - 1].isEnabled()){
								int setData = 1;
								if(cbDuplex[i - 1].getText().equals("FDX")) setData = 1;
								else if(cbDuplex[i - 1].getText().equals("HDX")) setData = 2;
								datax.put(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".2.1.1.6." + Integer.toString(i),"i" + setData);//duplex
							}
						}
						datax.put(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".2.1.1.7." + Integer.toString(i),"i" + (btFlowCtrl[i - 1].getSelection() ? "2" : "1"));//flow control
						datax.put(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".2.1.1.8." + Integer.toString(i),"i" + (btSec[i - 1].getSelection() ? "1" : "2"));//security
					}
				}

				// The map is complete before the thread starts and the thread reads no widget, so
				// closing the shell right after starting it does not change what is sent.
				new Thread(new Runnable() {
					@Override
					public void run() {

						// The EventManager calls run on the display thread through syncExec, which
						// blocks this thread until they return; the check skips them once the
						// display has been disposed.
						if (!GuiDisplay.getDisplayInstance().isDisposed()) {
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								@Override
								public void run() {
									EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("info.txt142") + "]", false);
								}
							});
						}

						DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
						boolean testFin = true;

						// Sends the whole map in one call; the second argument is passed as given.
						sender.setSELVEVIODeviceData(datax, 2);

						if (!GuiDisplay.getDisplayInstance().isDisposed()) {
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								@Override
								public void run() {
									EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [" + al.bundle.getString("info.txt142") + "]", false);
								}
							});
						}

						// Waits ten seconds before re-reading the device with devicePoolData; an
						// interrupt only ends the wait early.
						try {Thread.sleep(1000 * 10);} catch (Exception e1) {}
						device.devicePoolData();
					}
				}).start();
				// Closes the dialog as soon as the send is started, so this window shows no
				// result.
				sh.close();
			}
		});

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		Button btClose = new Button(grp,SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(grpGd);
		btClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				sh.close();
			}
		});

		sh.setLayout(shGl);
		sh.pack();

		sh.open();

		// Set up the event loop.
		while (!sh.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch()) {
				// If no more entries in event queue
				GuiDisplay.getDisplayInstance().sleep();
			}
		}
		
	}

}
