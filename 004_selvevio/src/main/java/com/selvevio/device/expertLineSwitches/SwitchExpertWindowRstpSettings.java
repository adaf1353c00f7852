/*
 * Shows a modal dialog for reading and changing a switch's RSTP settings over SNMP. The single
 * method fills its widgets from the device's cached SNMP map (keys such as "rstpPriority.0" and
 * per-port "rstpPerPortCfgPathCost.N") and falls back to fixed defaults. It enables those widgets
 * only while the RSTP checkbox is ticked. Apply checks the bridge timers, builds up to three
 * batches of OID/value pairs and starts a thread that sends them in order, stops at the first
 * failed send, writes each accepted value back into the same cache and logs the outcome through
 * EventManager. The method blocks in its own event loop until the dialog is disposed.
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
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

/**
 * Has no fields; every widget and value lives in locals of the one method, and the listeners and
 * the send thread capture them.
 */
public class SwitchExpertWindowRstpSettings {
	
	/**
	 * Opens the dialog only when the cached SNMP map exists and its "mRingStatus.0" entry is
	 * absent or "2"; otherwise it shows at most a notice and returns. When the dialog opens, the
	 * call does not return until the user closes it.
	 */
	public void displayExpertSwitchWindow(final Shell parentShell, final DeviceObject device) {
		
		
		//redundancy ring and rstp doesn't work together
		if ( (device.getDeviceHashMapDataSNMP()!=null && 
				(	
					(device.getDeviceHashMapDataSNMP().containsKey("mRingStatus.0") && device.getDeviceHashMapDataSNMP().get("mRingStatus.0").equals("2"))	|| (!device.getDeviceHashMapDataSNMP().containsKey("mRingStatus.0"))
				)
		)){
		// The ApplicationLogic singleton supplies the resource bundle for every label and message
		// below, and the Apply listener and its thread capture it.
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
			
			//create new shell
			final Shell sh = new Shell(parentShell,SWT.DIALOG_TRIM|SWT.APPLICATION_MODAL);
			sh.setText("RSTP - "+device.getDeviceAddress());
			// Places the dialog 100 pixels left of the parent's horizontal centre and 20 pixels
			// below its top edge; a parent at x=200 with width 800 puts the dialog at x=500.
			sh.setLocation(parentShell.getLocation().x + parentShell.getSize().x/2 - 100, parentShell.getLocation().y + 20);
			sh.setImage(parentShell.getImage());
			// The shell's one-column layout stacks the three groups vertically; it is attached
			// only just before pack at the end.
			GridLayout shGl = new GridLayout();
			shGl.numColumns=1;
			shGl.makeColumnsEqualWidth = true;
			shGl.marginHeight = 5;
			shGl.marginWidth = 5;
			// SWT does not allow one GridData to be shared between controls, so a new instance is
			// built for each group and each widget below.
			GridData shGd = new GridData();
			shGd.grabExcessHorizontalSpace = true;
			shGd.horizontalAlignment = GridData.FILL;			
			
			//####BEGIN RSTP SETTINGS
			Group grp = new Group(sh,SWT.NONE);  //new group
	        grp.setLayoutData(shGd); //grid data of group
	        GridLayout grpGl = new GridLayout(); //grid layout of group
			// Four columns give two label/control pairs per row: the checkbox row spans two cells
			// for each part, then priority/max age and hello/forward delay pair up.
			grpGl.numColumns = 4;
			grpGl.makeColumnsEqualWidth = true;
			grpGl.marginHeight = 5;
			grpGl.marginWidth = 5;
			GridData grpGd = new GridData();
			grpGd.horizontalSpan = 2;
			Label l = new Label(grp,SWT.None);
			l.setText("RSTP "+al.bundle.getString("info.txt103"));
			l.setLayoutData(grpGd);
			grpGd = new GridData();
			grpGd.horizontalSpan = 2;
			grpGd.horizontalAlignment = GridData.BEGINNING;
			final Button btRstp = new Button(grp,SWT.CHECK);
			btRstp.setLayoutData(grpGd);
			// The checkbox is ticked only when cached "rstpStatus.0" is "1"; any other value or a
			// missing entry leaves it unticked, and this also sets the starting enabled state
			// below.
			if ( (device.getDeviceHashMapDataSNMP()!=null) && (device.getDeviceHashMapDataSNMP().containsKey("rstpStatus.0")) &&
				 device.getDeviceHashMapDataSNMP().get("rstpStatus.0").equals("1")) btRstp.setSelection(true);

			grpGd = new GridData();
			l = new Label(grp,SWT.None);
			l.setText(al.bundle.getString("info.txt161"));
			l.setLayoutData(grpGd);
			grpGd = new GridData();
			grpGd.horizontalAlignment = GridData.BEGINNING;
			final Combo cbPrio = new Combo(grp,SWT.BORDER|SWT.READ_ONLY);
			//set prio
			for (int i=0;i<=15;i++) cbPrio.add(""+(i*4096));
			// If the cached priority is not one of those strings, indexOf returns -1 and SWT's
			// Combo.select ignores an out-of-range index, so no item is selected.
			if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().containsKey("rstpPriority.0"))
				cbPrio.select(cbPrio.indexOf(device.getDeviceHashMapDataSNMP().get("rstpPriority.0")));
			
			grpGd = new GridData();
			l = new Label(grp,SWT.None);
			l.setText(al.bundle.getString("info.txt478")); //max age
			l.setLayoutData(grpGd);
			grpGd = new GridData();
			grpGd.horizontalAlignment = GridData.BEGINNING;
			final Spinner spMaxAge = new Spinner(grp,SWT.BORDER);
			// Max age range is 6 to 40; the default is 20.
			spMaxAge.setMinimum(6);
			spMaxAge.setMaximum(40);
			//set default value
			//load existing value
			if (device.getDeviceHashMapDataSNMP() != null
					&& device.getDeviceHashMapDataSNMP().containsKey("rstpMaxAge.0")) {
				// Cached text that does not parse falls back to 20. A numeric value outside 6..40
				// is moved into the range by Spinner.setSelection, so 50 becomes 40.
				try {
					int x = Integer.parseInt(device
							.getDeviceHashMapDataSNMP().get("rstpMaxAge.0"));
					spMaxAge.setSelection(x);
				} catch (Exception e) {
					spMaxAge.setSelection(20);
				}
			} else
				spMaxAge.setSelection(20);

			grpGd = new GridData();
			l = new Label(grp,SWT.None);
			l.setText(al.bundle.getString("info.txt479")); //hello time
			l.setLayoutData(grpGd);
			grpGd = new GridData();
			grpGd.horizontalAlignment = GridData.BEGINNING;
			final Spinner spHelloTime = new Spinner(grp,SWT.BORDER);
			// Hello time range is 2 to 10, with 2 used both when the entry is missing and when it
			// does not parse.
			spHelloTime.setMinimum(2);
			spHelloTime.setMaximum(10);
			//set default value
			//load existing value
			if ( (device.getDeviceHashMapDataSNMP()!=null) && 
				 (device.getDeviceHashMapDataSNMP().containsKey("rstpHelloTime.0")) ){
				try {
					int x = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("rstpHelloTime.0"));
					spHelloTime.setSelection(x);
				}catch (Exception ex){
					spHelloTime.setSelection(2);
				}
			}else spHelloTime.setSelection(2);

			grpGd = new GridData();
			l = new Label(grp,SWT.None);
			l.setText(al.bundle.getString("info.txt480")); //forward delay time
			l.setLayoutData(grpGd);
			grpGd = new GridData();
			grpGd.horizontalAlignment = GridData.BEGINNING;
			final Spinner spFwdDelTime = new Spinner(grp,SWT.BORDER);
			// Forward delay range is 4 to 30 with default 15. Together with max age 20 and hello
			// 2, these defaults pass the timer rule checked on Apply.
			spFwdDelTime.setMinimum(4);
			spFwdDelTime.setMaximum(30);
			//set default value
			//load existing value
			if ( (device.getDeviceHashMapDataSNMP()!=null) && 
				 (device.getDeviceHashMapDataSNMP().containsKey("rstpForwardDelayTime.0")) ){
				try {
					int x = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("rstpForwardDelayTime.0"));
					spFwdDelTime.setSelection(x);
				}catch (Exception ex){
					spFwdDelTime.setSelection(15);
				}
			}else spFwdDelTime.setSelection(15);

			// The layout is set after the children exist; it takes effect when the shell is packed
			// at the end.
			grp.setLayout(grpGl); //set new layout
			//####END RSTP SETTINGS
			
			//####BEGIN MORE RSTP SETTINGS
			shGd = new GridData();
			shGd.grabExcessHorizontalSpace = true;
			shGd.horizontalAlignment = GridData.FILL;			
			grp = new Group(sh,SWT.NONE);  //new group
	        grp.setLayoutData(shGd); //grid data of group
			grpGl = new GridLayout();
			// Six columns match the six header labels and the six cells of each port row: port
			// number, path cost, priority, P2P, edge, non-STP.
			grpGl.numColumns = 6;
			grpGl.makeColumnsEqualWidth = false;
			grpGl.marginHeight = 5;
			grpGl.marginWidth = 5;
			grpGd = new GridData();
			l = new Label(grp,SWT.None);
			l.setText(al.bundle.getString("info.txt151"));
			l.setLayoutData(grpGd);
			grpGd = new GridData();
			l = new Label(grp,SWT.None);
			// The range appears only in the header text; the path cost field below is free text
			// and is sent as typed.
			l.setText(al.bundle.getString("info.txt482")+" (1-200000000)");
			l.setLayoutData(grpGd);
			grpGd = new GridData();
			l = new Label(grp,SWT.None);
			l.setText(al.bundle.getString("info.txt161"));
			l.setLayoutData(grpGd);
			grpGd = new GridData();
			l = new Label(grp,SWT.None);
			l.setText(al.bundle.getString("info.txt584"));
			l.setLayoutData(grpGd);
			grpGd = new GridData();
			l = new Label(grp,SWT.None);
			l.setText(al.bundle.getString("info.txt585"));
			l.setLayoutData(grpGd);
			grpGd = new GridData();
			l = new Label(grp,SWT.None);
			l.setText(al.bundle.getString("info.txt586"));
			l.setLayoutData(grpGd);
			grpGd = new GridData();
			grpGd.horizontalSpan = 6;
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL;			
			// The separator spans all six columns, so the port rows begin on a fresh grid row.
			new Label(grp,SWT.SEPARATOR|SWT.HORIZONTAL).setLayoutData(grpGd);
			//detect port no
			int portNo = 0;
			// Row count per model: 6TX gets 8 rows, both 8TX variants 10, 16TX 18. Any other
			// device type leaves portNo at 0, so every per-port array is empty, no rows are drawn
			// and Apply sends no per-port settings.
			if(device.getDeviceType()==DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX) portNo = 8;
			else if(device.getDeviceType()==DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX || device.getDeviceType()==DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD) portNo = 10;
			else if(device.getDeviceType()==DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX) portNo = 18;
			// The five arrays are parallel: index p holds the widgets for port p+1, and the Apply
			// listener reads them by the same index.
			final Text[] txtPathCost =new Text[portNo];
			final Combo[] cbPriority = new Combo[portNo];
			final Combo[] cbAdminP2P = new Combo[portNo];
			final Combo[] cbAdminEdge = new Combo[portNo];
			final Combo[] cbAdminNonStp = new Combo[portNo];
			for (int port=0;port<portNo;port++){
				grpGd = new GridData();
				l = new Label(grp, SWT.None);
				// Rows are labelled 1-based, matching the ".N" suffix of the cached per-port keys
				// and of the per-port OIDs built on Apply.
				l.setText("" + (port + 1));
				l.setLayoutData(grpGd);
				// path cost
				grpGd = new GridData();
				grpGd.grabExcessHorizontalSpace = true;
				grpGd.horizontalAlignment = GridData.FILL;
				txtPathCost[port] = new Text(grp, SWT.BORDER);
				txtPathCost[port].setLayoutData(grpGd);
				// set existing value
				if (device.getDeviceHashMapDataSNMP().containsKey("rstpPerPortCfgPathCost."	+ (port + 1)))
					txtPathCost[port].setText(device.getDeviceHashMapDataSNMP().get("rstpPerPortCfgPathCost."+ (port + 1)));
				else txtPathCost[port].setText("200000"); // default value
				// priority
				grpGd = new GridData();
				grpGd.grabExcessHorizontalSpace = true;
				grpGd.horizontalAlignment = GridData.CENTER;
				cbPriority[port] = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
				// Port priority choices are 0, 16, ... 240. An existing value is matched by its
				// exact text, otherwise "128" is selected.
				for (int x = 0; x <= 15; x++)
					cbPriority[port].add("" + (x * 16));
				cbPriority[port].setLayoutData(grpGd);
				// set available value, default value 128
				if (device.getDeviceHashMapDataSNMP() != null
						&& device
								.getDeviceHashMapDataSNMP()
								.containsKey(
										"rstpPerPortCfgPriority." + (port + 1)))
					cbPriority[port].select(cbPriority[port]
							.indexOf(device.getDeviceHashMapDataSNMP()
									.get("rstpPerPortCfgPriority."
											+ (port + 1))));
				else
					cbPriority[port].select(cbPriority[port].indexOf("128"));
				// admin P2P
				grpGd = new GridData();
				grpGd.grabExcessHorizontalSpace = true;
				grpGd.horizontalAlignment = GridData.CENTER;
				cbAdminP2P[port] = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
				cbAdminP2P[port].add(al.bundle.getString("info.txt489")); // on
				cbAdminP2P[port].add(al.bundle.getString("info.txt490")); // off
				cbAdminP2P[port].add(al.bundle.getString("info.txt488")); // auto
				cbAdminP2P[port].setLayoutData(grpGd);
				// set available value, default value auto
				if (device.getDeviceHashMapDataSNMP() != null
						&& device
								.getDeviceHashMapDataSNMP()
								.containsKey(
										"rstpPerPortCfgAdminP2P."
												+ (port + 1))) { // load existing
																	// value
					try {
						int x = Integer.parseInt(device
								.getDeviceHashMapDataSNMP().get(
										"rstpPerPortCfgAdminP2P."
												+ (port + 1)));
						// Cached codes map to list positions by subtracting one: 1 is on, 2 off, 3
						// auto, and Apply adds one back to the selection index. A missing or
						// non-numeric entry selects auto (index 2); a code such as 0 gives index
						// -1, which Combo.select ignores.
						cbAdminP2P[port].select(x - 1);
					} catch (Exception ex) {
						cbAdminP2P[port].select(2);
					}
				} else
					cbAdminP2P[port].select(2);
				// admin edge
				grpGd = new GridData();
				grpGd.grabExcessHorizontalSpace = true;
				grpGd.horizontalAlignment = GridData.CENTER;
				cbAdminEdge[port] = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
				cbAdminEdge[port].add(al.bundle.getString("info.txt489")); // on
				cbAdminEdge[port].add(al.bundle.getString("info.txt490")); // off
				cbAdminEdge[port].setLayoutData(grpGd);
				// set available value, default value on
				if (device.getDeviceHashMapDataSNMP() != null
						&& device
								.getDeviceHashMapDataSNMP()
								.containsKey(
										"rstpPerPortCfgAdminEdge."
												+ (port + 1))) { // load existing
																	// data
					try {
						int x = Integer.parseInt(device
								.getDeviceHashMapDataSNMP().get(
										"rstpPerPortCfgAdminEdge."
												+ (port + 1)));
						// Uses the same code-minus-one mapping with two entries; the default is
						// index 0, which is on.
						cbAdminEdge[port].select(x - 1);
					} catch (Exception ex) {
						cbAdminEdge[port].select(0);
					}
				} else
					cbAdminEdge[port].select(0);
				// admin nonstp
				grpGd = new GridData();
				grpGd.grabExcessHorizontalSpace = true;
				grpGd.horizontalAlignment = GridData.CENTER;
				cbAdminNonStp[port] = new Combo(grp, SWT.BORDER| SWT.READ_ONLY);
				cbAdminNonStp[port].add(al.bundle.getString("info.txt489")); // on
				cbAdminNonStp[port].add(al.bundle.getString("info.txt490")); // off
				cbAdminNonStp[port].setLayoutData(grpGd);
				// set available value, default value off
				if (device.getDeviceHashMapDataSNMP() != null
						&& device
								.getDeviceHashMapDataSNMP()
								.containsKey(
										"rstpPerPortCfgAdminNonStp."
												+ (port + 1))) { // load existing
																	// data
					try {
						int x = Integer.parseInt(device
								.getDeviceHashMapDataSNMP().get(
										"rstpPerPortCfgAdminNonStp."
												+ (port + 1)));
						// The default here is index 1 (off); a cached "1" selects on.
						cbAdminNonStp[port].select(x - 1);
					} catch (Exception ex) {
						cbAdminNonStp[port].select(1);
					}
				} else
					cbAdminNonStp[port].select(1);
			}
			grp.setLayout(grpGl); //set new layout
			
			//dis- or enable rstp settings
			if (btRstp.getSelection()){
				cbPrio.setEnabled(true);
				spMaxAge.setEnabled(true);
				spHelloTime.setEnabled(true);
				spFwdDelTime.setEnabled(true);
				for (Text text : txtPathCost) text.setEnabled(true);
				for (Combo combo : cbPriority) combo.setEnabled(true);
				for (Combo combo : cbAdminP2P) combo.setEnabled(true);
				for (Combo combo : cbAdminEdge) combo.setEnabled(true);
				for (Combo combo : cbAdminNonStp) combo.setEnabled(true);
			}else{
				cbPrio.setEnabled(false);
				spMaxAge.setEnabled(false);
				spHelloTime.setEnabled(false);
				spFwdDelTime.setEnabled(false);
				for (Text text : txtPathCost) text.setEnabled(false);
				for (Combo combo : cbPriority) combo.setEnabled(false);
				for (Combo combo : cbAdminP2P) combo.setEnabled(false);
				for (Combo combo : cbAdminEdge) combo.setEnabled(false);
				for (Combo combo : cbAdminNonStp) combo.setEnabled(false);
			}
			
			btRstp.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Disabled fields keep their values; with the box unticked, Apply sends only
					// the admin status.
					if (btRstp.getSelection()){
						cbPrio.setEnabled(true);
						spMaxAge.setEnabled(true);
						spHelloTime.setEnabled(true);
						spFwdDelTime.setEnabled(true);
						for (Text text : txtPathCost) text.setEnabled(true);
						for (Combo combo : cbPriority) combo.setEnabled(true);
						for (Combo combo : cbAdminP2P) combo.setEnabled(true);
						for (Combo combo : cbAdminEdge) combo.setEnabled(true);
						for (Combo combo : cbAdminNonStp) combo.setEnabled(true);
					}else{
						cbPrio.setEnabled(false);
						spMaxAge.setEnabled(false);
						spHelloTime.setEnabled(false);
						spFwdDelTime.setEnabled(false);
						for (Text text : txtPathCost) text.setEnabled(false);
						for (Combo combo : cbPriority) combo.setEnabled(false);
						for (Combo combo : cbAdminP2P) combo.setEnabled(false);
						for (Combo combo : cbAdminEdge) combo.setEnabled(false);
						for (Combo combo : cbAdminNonStp) combo.setEnabled(false);
					}
					
				}
			});
			
			// //BUTTONS//////////
			shGd = new GridData();
			shGd.grabExcessHorizontalSpace = true;
			shGd.horizontalAlignment = GridData.FILL;			
			grp = new Group(sh,SWT.NONE);  //new group
	        grp.setLayoutData(shGd); //grid data of group
			grpGl = new GridLayout();
			// Two equal columns hold the Apply and Close buttons.
			grpGl.numColumns = 2;
			grpGl.makeColumnsEqualWidth = true;
			grpGl.marginHeight = 5;
			grpGl.marginWidth = 5;
			grp.setLayout(grpGl); //set new layout
			
			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL;
			Button btApp = new Button(grp, SWT.PUSH);
			btApp.setText(al.bundle.getString("global.buttonApply"));
			btApp.setLayoutData(grpGd);
			btApp.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// The timer check runs only when RSTP is ticked; with RSTP off the spinner
					// values are not sent, so they are not checked.
					boolean dataTest = true;
					if (btRstp.getSelection()){
						//check data timers
						if ( ( 2*(spFwdDelTime.getSelection()-1) >= spMaxAge.getSelection() ) &&
							 ( spMaxAge.getSelection() >= 2*(spHelloTime.getSelection()+1) ) ) dataTest = true;
						else dataTest = false;
					}
					if (dataTest) {
						//set device number
						//devId 1=expert8TX; devId 2=expert16TX; devId 3=expert6TX
						//devId 64=expert8TX_old, changed devType too !!!
						String devId[] = new String[]{"1"};
						String devType[] = new String[]{"17"};
						if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX) {
							devId[0] = "1";
						} else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD) {
							devId[0] = "64";
							devType[0] = "303";
						} else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX) {
							devId[0] = "3";
						} else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX) {
							devId[0] = "2";
						}

						// RSTP status
						HashMap<String, String> data1 = new HashMap<String, String>();
						// Admin status is always sent: "1" when ticked, "2" when not. For the old
						// 8TX the OID is ".1.3.6.1.4.1.3181.303.1.64.3.2.1.0". Each value has a
						// leading "i", which substring(1) later strips before caching.
						data1.put(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".3.2.1.0", "i" + (btRstp.getSelection() ? "1" : "2")); //rstpAdminStatus
						//RSTP timers-prio
						HashMap<String, String> data2 = new HashMap<String, String>();
						// Bridge priority and timers form a separate batch only when RSTP is on;
						// otherwise data2 stays empty and is skipped.
						if (btRstp.getSelection()) {
							data2.put(".1.3.6.1.4.1.3181."+ devType[0] + ".1." + devId[0] + ".3.2.2.0", "i"+ cbPrio.getText());
							data2.put(".1.3.6.1.4.1.3181."+ devType[0] + ".1." + devId[0]+ ".3.2.3.0", "i"+ spMaxAge.getSelection());
							data2.put(".1.3.6.1.4.1.3181."+ devType[0] + ".1." + devId[0] + ".3.2.4.0", "i"+ spHelloTime.getSelection());
							data2.put(".1.3.6.1.4.1.3181."+ devType[0] + ".1." + devId[0] + ".3.2.5.0", "i"+ spFwdDelTime.getSelection());
						}
						//more RSTP settings
						HashMap<String, HashMap<String,String>> data3 = new HashMap<String, HashMap<String,String>>();
						if (btRstp.getSelection()) {
							// Builds one map per port, keyed in data3 by the 1-based port number
							// as a string. The columns .2 to .6 under ".3.2.7.1." hold path cost,
							// priority, P2P, edge and non-STP, with the port number appended last.
							// Combo indexes are sent plus one, so P2P "auto" at index 2 becomes
							// "i3".
							for (int i=0;i<txtPathCost.length;i++){
								HashMap<String, String> tmp =  new HashMap<String, String>();
								tmp.put(".1.3.6.1.4.1.3181."+ devType[0] + ".1." + devId[0] + ".3.2.7.1.2."+(i+1),"i"+txtPathCost[i].getText());
								tmp.put(".1.3.6.1.4.1.3181."+ devType[0] + ".1." + devId[0] + ".3.2.7.1.3."+(i+1),"i"+cbPriority[i].getText());
								tmp.put(".1.3.6.1.4.1.3181."+ devType[0] + ".1." + devId[0] + ".3.2.7.1.4."+(i+1),"i"+(cbAdminP2P[i].getSelectionIndex()+1));
								tmp.put(".1.3.6.1.4.1.3181."+ devType[0] + ".1." + devId[0] + ".3.2.7.1.5."+(i+1),"i"+(cbAdminEdge[i].getSelectionIndex()+1));
								tmp.put(".1.3.6.1.4.1.3181."+ devType[0] + ".1." + devId[0] + ".3.2.7.1.6."+(i+1),"i"+(cbAdminNonStp[i].getSelectionIndex()+1));
								data3.put(""+(i+1),tmp);
							}
						}
						// Sending runs on a new thread so the dialog can close at once. Its GUI
						// work goes through syncExec on the shared display and is skipped if that
						// display is already disposed.
						new Thread(new Runnable() {
							public void run() {
								// print message into logbook
								if (!GuiDisplay.getDisplayInstance()
										.isDisposed())
									GuiDisplay
											.getDisplayInstance()
											.syncExec(
													new Runnable() {
														public void run() {
															// Logs the user-started change with event code 7
															// before any data is sent.
															EventManager
																	.getEventManager()
																	.userDeviceEvent(
																			EventManager
																					.getCurrentUserName(),
																			device,
																			7,
																			al.bundle
																					.getString("msg.txt36")
																					+ " [RSTP]",
																			false);
														}
													});
								// send data
								DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
								// The status batch goes first. data2 and each port batch are sent
								// only while every earlier send has succeeded, so a failure leaves
								// all later settings unsent and uncached.
								boolean test = sender.setSELVEVIODeviceData(data1,1);
								//stop test if first step didn't successful
								//update data
								if ( (test) && (data1.containsKey(".1.3.6.1.4.1.3181."+ devType[0] + ".1." + devId[0] + ".3.2.1.0")) )
									device.getDeviceHashMapDataSNMP().put("rstpStatus.0",data1.get(".1.3.6.1.4.1.3181."+ devType[0] + ".1." + devId[0] + ".3.2.1.0").substring(1));
								if (test && data2.size()>0) {
									test = sender.setSELVEVIODeviceData(data2,1);
									//only if was previously successful
									if (test){
										//update data
										if ( (data2.containsKey(".1.3.6.1.4.1.3181."+ devType[0] + ".1." + devId[0] + ".3.2.2.0")) )
											device.getDeviceHashMapDataSNMP().put("rstpPriority.0",data2.get(".1.3.6.1.4.1.3181."+ devType[0] + ".1." + devId[0] + ".3.2.2.0").substring(1));
										if ( (data2.containsKey(".1.3.6.1.4.1.3181."+ devType[0] + ".1." + devId[0] + ".3.2.3.0")) )
											device.getDeviceHashMapDataSNMP().put("rstpMaxAge.0",data2.get(".1.3.6.1.4.1.3181."+ devType[0] + ".1." + devId[0] + ".3.2.3.0").substring(1));
										if ( (data2.containsKey(".1.3.6.1.4.1.3181."+ devType[0] + ".1." + devId[0] + ".3.2.4.0")) )
											device.getDeviceHashMapDataSNMP().put("rstpHelloTime.0",data2.get(".1.3.6.1.4.1.3181."+ devType[0] + ".1." + devId[0] + ".3.2.4.0").substring(1));
										if ( (data2.containsKey(".1.3.6.1.4.1.3181."+ devType[0] + ".1." + devId[0] + ".3.2.5.0")) )
											device.getDeviceHashMapDataSNMP().put("rstpForwardDelayTime.0",data2.get(".1.3.6.1.4.1.3181."+ devType[0] + ".1." + devId[0] + ".3.2.5.0").substring(1));
									}
								}
								if (test && data3.size()>0) {
									// Ports are sent in the HashMap's iteration order, which need
									// not be 1..N. The loop breaks at the first failing port, so
									// ports sent before it stay cached as applied and the rest are
									// neither sent nor cached.
									Object[] keySet = data3.keySet().toArray();
									for (int i=0;i<keySet.length;i++){
										HashMap<String, String> tmp = data3.get(keySet[i]);
										test = sender.setSELVEVIODeviceData(tmp,1);
										if (!test) break; //abort if data are not send
										Object[] keySetTmp = tmp.keySet().toArray();
										for (int x=0;x < keySetTmp.length;x++){
											if (tmp.containsKey(keySetTmp[x])){
												// The column part of the OID picks the cache key,
												// and the data3 key (the port number) supplies its
												// ".N" suffix: ".3.2.7.1.4." with port "3" updates
												// "rstpPerPortCfgAdminP2P.3".
												if ( ((String)keySetTmp[x]).indexOf(".3.2.7.1.2.") != -1)
													device.getDeviceHashMapDataSNMP().put("rstpPerPortCfgPathCost."+keySet[i],tmp.get(keySetTmp[x]).substring(1));
												else if ( ((String)keySetTmp[x]).indexOf(".3.2.7.1.3.") != -1)
													device.getDeviceHashMapDataSNMP().put("rstpPerPortCfgPriority."+keySet[i],tmp.get(keySetTmp[x]).substring(1));
												else if ( ((String)keySetTmp[x]).indexOf(".3.2.7.1.4.") != -1)
													device.getDeviceHashMapDataSNMP().put("rstpPerPortCfgAdminP2P."+keySet[i],tmp.get(keySetTmp[x]).substring(1));
												else if ( ((String)keySetTmp[x]).indexOf(".3.2.7.1.5.") != -1)
													device.getDeviceHashMapDataSNMP().put("rstpPerPortCfgAdminEdge."+keySet[i],tmp.get(keySetTmp[x]).substring(1));
												else if ( ((String)keySetTmp[x]).indexOf(".3.2.7.1.6.") != -1)
													device.getDeviceHashMapDataSNMP().put("rstpPerPortCfgAdminNonStp."+keySet[i],tmp.get(keySetTmp[x]).substring(1));
											}
										}
									}
								}
								// test ends true only if every send that was tried succeeded. It
								// is copied into a final local so the inner Runnable can read it.
								final boolean testFin = test;
								// print message into logbook
								if (!GuiDisplay.getDisplayInstance().isDisposed()) {
									GuiDisplay.getDisplayInstance().syncExec(
											new Runnable() {
												public void run() {
													// Success logs event code 8 and failure code 9, each
													// with the combined message texts and an "[RSTP]"
													// tag.
													if (testFin) {
														EventManager
																.getEventManager()
																.deviceEvent(
																		device,
																		8,
																		al.bundle
																				.getString("msg.txt37")
																				+ " "
																				+ al.bundle
																						.getString("msg.txt40") +" [RSTP]",
																		false);
													} else {
														EventManager
																.getEventManager()
																.deviceEvent(
																		device,
																		9,
																		al.bundle
																				.getString("msg.txt37")
																				+ " "
																				+ al.bundle
																						.getString("msg.txt41") +" [RSTP]",
																		false);
													}
												}
											});
								}
							}
						}).start();
						// Closes the dialog right after starting the thread, before the sends
						// finish; this also ends the dispatch loop below.
						sh.close();
					}else{
						// On a failed timer check nothing is sent, and the dialog stays open so
						// the values can be corrected.
						MessageBox mb = new MessageBox(sh,SWT.ICON_ERROR);
						mb.setText("Error");
						mb.setMessage("2*(Forward Delay Time-1) should be greater than or equal to the Max Age.\nThe Max Age should be greater than or equal to 2*(Hello Time + 1).");
						mb.open();
					}
				}
			});
			
			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL;
			Button btClose = new Button(grp, SWT.PUSH);
			btClose.setText(al.bundle.getString("global.buttonClose"));
			btClose.setLayoutData(grpGd);
			btClose.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e1) {
					// Close drops all edits: nothing is sent and the cache is left unchanged.
					sh.close();
				}
			});
			
			//show window
			sh.setLayout(shGl);
			sh.pack();
			sh.open();
    		//read and dispatch via the display
    		while (!sh.isDisposed()) {
    			// Local modal loop; the method returns once sh is disposed, whether by Apply,
    			// Close or the window trim.
    			if (!GuiDisplay.getDisplayInstance().readAndDispatch()) GuiDisplay.getDisplayInstance().sleep();
    		}
		}else{
			//error message because redundancy ring is active
			if ((device.getDeviceHashMapDataSNMP()!=null) && 
				 device.getDeviceHashMapDataSNMP().containsKey("mRingStatus.0") &&
				 device.getDeviceHashMapDataSNMP().get("mRingStatus.0").equals("1")){
				// Shown only when ring status is exactly "1". Any other value besides "2", or a
				// null map, skips both the dialog and this notice. The notice uses the parent
				// shell because no dialog was created.
				MessageBox mb = new MessageBox(parentShell,SWT.ICON_INFORMATION);
				mb.setText(ApplicationLogic.getApplicationLogicInstance().bundle.getString("global.error"));
				mb.setMessage(ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt587"));
				mb.open();
			}
		}	
	}
}
