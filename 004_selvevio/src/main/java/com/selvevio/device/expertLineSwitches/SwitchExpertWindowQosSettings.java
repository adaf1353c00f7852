/*
 * Builds a modal dialog that edits a switch's QoS settings, pre-filled from the device's cached
 * SNMP value map, and writes the chosen values back to the device over SNMP. The priority-type
 * combo decides which of three tables is enabled: per-port, CoS (8 entries) or ToS (64 entries).
 * It does this when the dialog opens and again whenever the selection changes. On Apply, only the
 * enabled tables are gathered into OID-to-value maps, and a background thread sends them in order,
 * stops at the first failure and copies each accepted batch back into the cache. The method blocks
 * in its own event loop until the shell is disposed.
 */
package com.selvevio.device.expertLineSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;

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

public class SwitchExpertWindowQosSettings {

	
	/**
	 * Must be called on the UI thread of the shared display, because it creates widgets and pumps
	 * that display's events until the dialog is closed.
	 */
	public void displayExpertSwitchWindow(final Shell parentShell, final DeviceObject device){
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		// APPLICATION_MODAL blocks input to the application's other windows while this dialog is
		// open.
		final Shell sh = new Shell(parentShell,SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		sh.setText("QoS - "+device.getDeviceAddress());
		sh.setLocation(20, 10);

		sh.setImage(parentShell.getImage());
		GridLayout shGl = new GridLayout();
		shGl.numColumns = 1;
		shGl.makeColumnsEqualWidth=true;
		shGl.marginHeight = 5;
		shGl.marginWidth = 5;

		// Every control gets its own GridData object, because SWT layout data must not be shared
		// between controls; the same pattern repeats for each group below.
		GridData shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment=SWT.FILL;

		Group grp = new Group(sh,SWT.NONE);
		grp.setLayoutData(shGd);

		GridLayout grpGl = new GridLayout();
		grpGl.numColumns = 3;
		grpGl.makeColumnsEqualWidth=true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		
		GridData grpGd = new GridData();
		Label l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("info.txt569"));
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.horizontalAlignment=SWT.BEGINNING;
		final Button bt8421 = new Button(grp,SWT.RADIO);
		bt8421.setLayoutData(grpGd);
		bt8421.setText(al.bundle.getString("info.txt570"));
		// A stored qosPolicy of "1" selects the first radio and "2" selects the second. Any other
		// value, a missing key or a null map leaves both unselected, and Apply then sends "2".
		if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("qosPolicy.0") && 
				device.getDeviceHashMapDataSNMP().get("qosPolicy.0").equals("1")){
			bt8421.setSelection(true);
		}
		
		grpGd = new GridData();
		grpGd.horizontalAlignment=SWT.BEGINNING;
		final Button btStrict = new Button(grp,SWT.RADIO);
		btStrict.setLayoutData(grpGd);
		btStrict.setText(al.bundle.getString("info.txt571"));
		if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("qosPolicy.0") && 
				device.getDeviceHashMapDataSNMP().get("qosPolicy.0").equals("2")){
			btStrict.setSelection(true);
		}
		
		grpGd = new GridData();
		l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("info.txt572"));
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.horizontalSpan = 2;
		grpGd.horizontalAlignment=SWT.BEGINNING;
		// Six entries at positions 0 to 5; the stored priority type is one-based, so a stored 3
		// selects index 2.
		final Combo cbType = new Combo(grp,SWT.READ_ONLY | SWT.BORDER);
		cbType.add(al.bundle.getString("info.txt573"));
		cbType.add(al.bundle.getString("info.txt574"));
		cbType.add(al.bundle.getString("info.txt575"));
		cbType.add(al.bundle.getString("info.txt576"));
		cbType.add(al.bundle.getString("info.txt577"));
		cbType.add(al.bundle.getString("info.txt230"));
		cbType.setLayoutData(grpGd);
		// If the key is missing, no entry is selected, getSelectionIndex returns -1, no enable
		// branch below matches, and all three tables stay enabled. A value that is not a number
		// falls back to index 0, and SWT ignores an out-of-range index passed to select.
		if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("qosPriorityType.0")){
			try{
				int x = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("qosPriorityType.0"));
				cbType.select(x-1);
			}catch (Exception e) {
				cbType.select(0);
			}
		}
	
		grp.setLayout(grpGl);


		final Group grpPortBased;
		final Combo[] cbPortBased;

		// Number of port columns per switch model: 8, 10 or 18. Any other device type gets no port
		// combos.
		int portNo = 0;
		if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX){
			portNo = 8;
		}else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX || device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD){
			portNo = 10;
		}else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX){
			portNo = 18;
		}

		shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment=SWT.FILL;
		
		grpPortBased = new Group(sh,SWT.NONE);
		grpPortBased.setText(al.bundle.getString("info.txt578"));
		grpPortBased.setLayoutData(shGd);

		grpGl = new GridLayout();
		grpGl.numColumns = portNo;
		grpGl.makeColumnsEqualWidth=true;
		grpGl.marginHeight = 2;
		grpGl.marginWidth = 2;
		
		cbPortBased = new Combo[portNo];
		for(int i=0;i<portNo;i++){
			grpGd = new GridData();
			l = new Label(grpPortBased,SWT.NONE);
			// Pads the port number to two digits, so port 3 becomes "Port.03" and port 12 becomes
			// "Port.12".
			l.setText("Port."+((i+1<10)? "0"+(i+1):""+(i+1) ));
			l.setLayoutData(grpGd);
		}
		// All labels are created before any combo. With one grid column per port, the labels fill
		// the first row and the combos the second, so each combo sits under its label.
		for(int i=0;i<portNo;i++){
			grpGd = new GridData();
			grpGd.horizontalAlignment=SWT.BEGINNING;
			cbPortBased[i] = new Combo(grpPortBased,SWT.READ_ONLY | SWT.BORDER);
			cbPortBased[i].add(al.bundle.getString("info.txt579"));
			cbPortBased[i].add(al.bundle.getString("info.txt547"));
			cbPortBased[i].add(al.bundle.getString("info.txt580"));
			cbPortBased[i].add(al.bundle.getString("info.txt546"));
			cbPortBased[i].setLayoutData(grpGd);
			// Cache keys are one-based, so combo 0 reads "qosPortBasedPriority.1". A stored 2
			// selects entry 1; a missing or unparsable value selects entry 0.
			if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("qosPortBasedPriority."+(i+1))){
				try{
					int x = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("qosPortBasedPriority."+(i+1)));
					cbPortBased[i].select(x-1);
				}catch (Exception e) {
					cbPortBased[i].select(0);
				}
			}else{
				cbPortBased[i].select(0);
			}
		}

		grpPortBased.setLayout(grpGl);
		
		
		
		
		
		shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment=SWT.FILL;
		
		final Group grpCoS = new Group(sh,SWT.NONE);
		grpCoS.setText("CoS");
		grpCoS.setLayoutData(shGd);
		
		grpGl = new GridLayout();
		grpGl.numColumns = 8;
		grpGl.makeColumnsEqualWidth=true;
		grpGl.marginHeight = 2;
		grpGl.marginWidth = 2;
		// CoS cache keys are zero-based, "qosCOS.0" to "qosCOS.7", unlike the port keys.
		final Combo[] cbCoS = new Combo[8];
		for(int i=0;i<8;i++){
			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace=true;
			grpGd.horizontalAlignment=GridData.CENTER;
			l = new Label(grpCoS,SWT.NONE);
			l.setText(""+i);
			l.setLayoutData(grpGd);
		}
		for(int i=0;i<8;i++){
			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace=true;
			grpGd.horizontalAlignment=GridData.CENTER;
			cbCoS[i] = new Combo(grpCoS,SWT.READ_ONLY | SWT.BORDER);
			cbCoS[i].add(al.bundle.getString("info.txt579"));
			cbCoS[i].add(al.bundle.getString("info.txt547"));
			cbCoS[i].add(al.bundle.getString("info.txt580"));
			cbCoS[i].add(al.bundle.getString("info.txt546"));
			cbCoS[i].setLayoutData(grpGd);
			if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("qosCOS."+i)){
				try{
					int x = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("qosCOS."+i));
					cbCoS[i].select(x-1);
				}catch (Exception e) {
					cbCoS[i].select(0);
				}
			}else{
				cbCoS[i].select(0);
			}
		}

		grpCoS.setLayout(grpGl);




		
		shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment=SWT.FILL;
		
		final Group grpToS = new Group(sh,SWT.NONE);
		grpToS.setText("ToS");
		grpToS.setLayoutData(shGd);
		
		grpGl = new GridLayout();
		grpGl.numColumns = 8;
		grpGl.makeColumnsEqualWidth=true;
		grpGl.marginHeight = 2;
		grpGl.marginWidth = 2;
		
		// The 64 ToS combos are laid out as eight pairs of rows: eight labels, then eight combos.
		// indexL numbers the labels and indexC the combos, both running from 0 to 63, so row pair
		// x, column i holds entry 8x+i (x=3, i=5 gives 29).
		final Combo[] cbToS = new Combo[64];
		int indexL = 0;
		int indexC = 0;
		for(int x=0;x<8;x++){
			for(int i=0;i<8;i++){
			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace=true;
			grpGd.horizontalAlignment=GridData.CENTER;
			l = new Label(grpToS,SWT.NONE);
			l.setText(""+indexL);
			l.setLayoutData(grpGd);
			indexL++;
			}
			
			for(int i=0;i<8;i++){
				grpGd = new GridData();
				grpGd.grabExcessHorizontalSpace=true;
				grpGd.horizontalAlignment=GridData.CENTER;
				cbToS[indexC] = new Combo(grpToS,SWT.READ_ONLY | SWT.BORDER);
				cbToS[indexC].add(al.bundle.getString("info.txt579"));
				cbToS[indexC].add(al.bundle.getString("info.txt547"));
				cbToS[indexC].add(al.bundle.getString("info.txt580"));
				cbToS[indexC].add(al.bundle.getString("info.txt546"));
				cbToS[indexC].setLayoutData(grpGd);
				// Same lookup rule as the other tables, using zero-based "qosTOS." keys.
				if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("qosTOS."+indexC)){
					try{
						int y = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("qosTOS."+indexC));
						cbToS[indexC].select(y-1);
					}catch (Exception e) {
						cbToS[indexC].select(0);
					}
				}else{
					cbToS[indexC].select(0);
				}
				indexC++;
				}
		}

		grpToS.setLayout(grpGl);
		
		

		
		// Sets the starting state from the loaded type. Index 0 enables the port table only, 1 CoS
		// only, 2 ToS only, 3 or 4 both CoS and ToS, and 5 none. Both the group and each combo are
		// toggled. Apply reads the group's enabled flag to decide what to send.
		if(cbType.getSelectionIndex() == 5){
			grpPortBased.setEnabled(false);
			for(Combo combo : cbPortBased){
				combo.setEnabled(false);				
			}
			grpCoS.setEnabled(false);
			for(Combo combo : cbCoS){
				combo.setEnabled(false);				
			}
			grpToS.setEnabled(false);
			for(Combo combo : cbToS){
				combo.setEnabled(false);				
			}
		}else if(cbType.getSelectionIndex() == 0){
			grpPortBased.setEnabled(true);
			for(Combo combo : cbPortBased){
				combo.setEnabled(true);				
			}
			grpCoS.setEnabled(false);
			for(Combo combo : cbCoS){
				combo.setEnabled(false);				
			}
			grpToS.setEnabled(false);
			for(Combo combo : cbToS){
				combo.setEnabled(false);				
			}
		}else if(cbType.getSelectionIndex() == 1){
			grpPortBased.setEnabled(false);
			for(Combo combo : cbPortBased){
				combo.setEnabled(false);				
			}
			grpCoS.setEnabled(true);
			for(Combo combo : cbCoS){
				combo.setEnabled(true);				
			}
			grpToS.setEnabled(false);
				for(Combo combo : cbToS){
					combo.setEnabled(false);				
				}
		}else if(cbType.getSelectionIndex() == 2){
			grpPortBased.setEnabled(false);
			for(Combo combo : cbPortBased){
				combo.setEnabled(false);				
			}
			grpCoS.setEnabled(false);
			for(Combo combo : cbCoS){
				combo.setEnabled(false);				
			}
			grpToS.setEnabled(true);
			for(Combo combo : cbToS){
				combo.setEnabled(true);				
			}
		}else if(cbType.getSelectionIndex() == 3 || cbType.getSelectionIndex() == 4){
			grpPortBased.setEnabled(false);
			for(Combo combo : cbPortBased){
				combo.setEnabled(false);				
			}
			grpCoS.setEnabled(true);
			for(Combo combo : cbCoS){
				combo.setEnabled(true);				
			}
			grpToS.setEnabled(true);
			for(Combo combo : cbToS){
				combo.setEnabled(true);				
			}
		}



		// Reapplies the same mapping on every change. The two copies must stay identical, or
		// reselecting the loaded type could produce a different state from the one shown when the
		// dialog opened.
		cbType.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				if(cbType.getSelectionIndex() == 5){
					grpPortBased.setEnabled(false);
					for(Combo combo : cbPortBased){
						combo.setEnabled(false);				
					}
					grpCoS.setEnabled(false);
					for(Combo combo : cbCoS){
						combo.setEnabled(false);				
					}
					grpToS.setEnabled(false);
					for(Combo combo : cbToS){
						combo.setEnabled(false);				
					}
				}else if(cbType.getSelectionIndex() == 0){
					grpPortBased.setEnabled(true);
					for(Combo combo : cbPortBased){
						combo.setEnabled(true);				
					}
					grpCoS.setEnabled(false);
					for(Combo combo : cbCoS){
						combo.setEnabled(false);				
					}
					grpToS.setEnabled(false);
					for(Combo combo : cbToS){
						combo.setEnabled(false);				
					}
				}else if(cbType.getSelectionIndex() == 1){
					grpPortBased.setEnabled(false);
					for(Combo combo : cbPortBased){
						combo.setEnabled(false);				
					}
					grpCoS.setEnabled(true);
					for(Combo combo : cbCoS){
						combo.setEnabled(true);				
					}
					grpToS.setEnabled(false);
					for(Combo combo : cbToS){
						combo.setEnabled(false);				
					}
				}else if(cbType.getSelectionIndex() == 2){
					grpPortBased.setEnabled(false);
					for(Combo combo : cbPortBased){
						combo.setEnabled(false);				
					}
					grpCoS.setEnabled(false);
					for(Combo combo : cbCoS){
						combo.setEnabled(false);				
					}
					grpToS.setEnabled(true);
					for(Combo combo : cbToS){
						combo.setEnabled(true);				
					}
				}else if(cbType.getSelectionIndex() == 3 || cbType.getSelectionIndex() == 4){
					grpPortBased.setEnabled(false);
					for(Combo combo : cbPortBased){
						combo.setEnabled(false);				
					}
					grpCoS.setEnabled(true);
					for(Combo combo : cbCoS){
						combo.setEnabled(true);				
					}
					grpToS.setEnabled(true);
					for(Combo combo : cbToS){
						combo.setEnabled(true);				
					}
				}
			}
		});
		



		//Buttons
		shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment=SWT.FILL;

		grp = new Group(sh,SWT.NONE);
		grp.setLayoutData(shGd);

		grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth=true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		
		grp.setLayout(grpGl);
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace=true;
		grpGd.horizontalAlignment=SWT.FILL;
		Button btApp = new Button(grp,SWT.PUSH);
		btApp.setText(al.bundle.getString("global.buttonApply"));
		btApp.setLayoutData(grpGd);
		btApp.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Single-element arrays let the branches below choose values while the anonymous
				// Runnable captures the final reference. The defaults "1" and "17" cover 8TX and
				// any type not listed; only 8TX_OLD changes the device-type part of the OID.
				final String[] devId = {"1"};
				final String[] devType = {"17"};
				if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX){
					devId[0] = "1";
				}else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD){
					devId[0] = "64";
					devType[0] = "303";
				}else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX){
					devId[0] = "3";
				}else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX){
					devId[0] = "2";
				}

				
				final HashMap<String, String> data1 = new HashMap<String, String>();
				// Each value is the one-based combo choice prefixed with "i", and the prefix is
				// stripped with substring(1) when an accepted value is copied back to the cache.
				// For example, the first radio gives "i1", otherwise "i2", and type index 3 gives
				// "i4".
				data1.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.3.1.0", "i"+((bt8421.getSelection())? "1" : "2"));
				data1.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.3.2.0", "i"+(cbType.getSelectionIndex()+1));
				
				final HashMap<String, String> data2 = new HashMap<String, String>();
				// Only enabled tables are collected. A disabled table leaves its map empty, and
				// that map is then skipped when sending.
				if(grpPortBased.isEnabled()){
					for(int i = 1;i<= cbPortBased.length; i++){
						// The OID suffix is the one-based port number, matching the one-based
						// cache key read when the dialog opened.
						data2.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.3.3.1.2."+i, "i"+(cbPortBased[i-1].getSelectionIndex()+1));
					}
				}
				
				final HashMap<String, String> data3 = new HashMap<String, String>();
				if(grpCoS.isEnabled()){
					for(int i = 0;i< cbCoS.length; i++){
						data3.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.3.4.1.2."+i, "i"+(cbCoS[i].getSelectionIndex()+1));
					}
				}
				
				// ToS entries are split into eight batches of eight, keyed "0" to "7", and each
				// batch goes in its own SNMP set; batch "2" holds suffixes 16 to 23.
				final HashMap<String, HashMap<String, String>> data4 = new HashMap<String, HashMap<String,String>>();
				if(grpToS.isEnabled()){
					int index = 0;
					for(int i = 0;i< 8; i++){
						HashMap<String, String> tmp = new HashMap<String, String>();
						for(int x =0;x<8;x++){
							tmp.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.3.5.1.2."+index, "i"+(cbToS[index].getSelectionIndex()+1));
							index++;
						}
						data4.put(""+i,tmp);
					}
				}

				
				// Sending runs off the UI thread so the dialog can close without waiting. Each
				// event-manager call is routed back through syncExec onto the display thread and
				// is skipped if the display has been disposed.
				new Thread(new Runnable() {
					@Override
					public void run() {
						if(!(GuiDisplay.getDisplayInstance()).isDisposed()){
							(GuiDisplay.getDisplayInstance()).syncExec(new Runnable() {
								@Override
								public void run() {
									EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [QoS]", false);
								}
							});
						}
						DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
						// Batches go in a fixed order: general settings, ports, CoS, then ToS.
						// Each later batch is sent only if every earlier one succeeded, and the
						// cache is updated only for batches the device accepted, so after a
						// failure the remaining cache entries keep their old values.
						boolean test = sender.setSELVEVIODeviceData(data1, 1);
						if(test){
							if(data1.containsKey(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.3.1.0")){
								device.getDeviceHashMapDataSNMP().put("qosPolicy.0", data1.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.3.1.0").substring(1));
							}
							if(data1.containsKey(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.3.2.0")){
								device.getDeviceHashMapDataSNMP().put("qosPriorityType.0", data1.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.3.2.0").substring(1));
							}
						}
						
						if(test && data2.size()>0){
							test = sender.setSELVEVIODeviceData(data2, 1);
							if(test){
								// The counter runs from 1 to size, which matches the keys because
								// data2 holds one entry per port numbered from 1.
								for(int i = 1; i<= data2.size(); i++){
									if(data2.containsKey(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.3.3.1.2."+i)){
										device.getDeviceHashMapDataSNMP().put("qosPortBasedPriority."+i, data2.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.3.3.1.2."+i).substring(1));
									}
								}
							}
						}
						
						if(test && data3.size()>0){
							test = sender.setSELVEVIODeviceData(data3, 1);
							if(test){
								// Zero-based here, matching the CoS suffixes 0 to 7 used when the
								// map was filled.
								for(int i=0;i<data3.size();i++){
									if(data3.containsKey(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.3.4.1.2."+i)){
										device.getDeviceHashMapDataSNMP().put("qosCOS."+i, data3.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.3.4.1.2."+i).substring(1));
									}
								}
							}
						}
						
						if(test && data4.size()>0){
							// The key set is used only for its count. Batches are fetched by the
							// keys "0" to "7" in turn, so they are sent in ascending order
							// whatever the HashMap's iteration order.
							Object[] keySet = data4.keySet().toArray();
							for(int x=0;x<keySet.length;x++){
								HashMap<String, String> tmp = data4.get(""+x);
								if(tmp != null && tmp.size()>0){
									test = sender.setSELVEVIODeviceData(tmp, 1);
									if(test){
										// Batch x covers indices x*8 to x*8+size-1, the same
										// numbers used as the OID suffix and the qosTOS cache key.
										for(int i=x*8;i<(x*8)+tmp.size();i++){
											if(tmp.containsKey(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.3.5.1.2."+i)){
												device.getDeviceHashMapDataSNMP().put("qosTOS."+i, tmp.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.3.5.1.2."+i).substring(1));
											}
										}
									}
								}
								// Stops at the first rejected ToS batch, so later batches are not
								// sent and the final report shows failure.
								if(!test){
									break;
								}
							}
						}
						
						// Copied into a final local so the syncExec Runnable can read it; it
						// selects which of the two result messages is logged.
						final boolean testFin = test;
						if(!(GuiDisplay.getDisplayInstance()).isDisposed()){
							(GuiDisplay.getDisplayInstance()).syncExec(new Runnable() {
								@Override
								public void run(){
									if((testFin)){
										EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " +al.bundle.getString("msg.txt40") + " [QoS]", false);
									}
									else{
										EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " +al.bundle.getString("msg.txt41") + " [QoS]", false);
									}
								}});
							}
						}
				}).start();

				// Closes the dialog right after starting the thread, so the result reaches the
				// user only through the event manager.
				sh.close();
			}});
		
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace=true;
		grpGd.horizontalAlignment=SWT.FILL;
		Button btClose = new Button(grp,SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(grpGd);
		btClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				sh.close();
			}});

		sh.setLayout(shGl);
		sh.pack();
		sh.open();
		// This local event loop keeps the method from returning until the dialog is disposed by
		// Apply, Close or the title-bar close.
		while(!sh.isDisposed()){
			if(!(GuiDisplay.getDisplayInstance()).readAndDispatch()){
				(GuiDisplay.getDisplayInstance()).sleep();
			}
		}
	}
}
