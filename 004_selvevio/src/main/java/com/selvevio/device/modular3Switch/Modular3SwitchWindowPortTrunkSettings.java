/*
 * Builds and runs a modal SWT dialog for editing one device's port trunk settings, starting from
 * the device's cached SNMP value map. The left group edits one trunk at a time. The combo picks
 * the group, whose member ports are decoded from a colon-separated hex bitmap and listed beside
 * the free ports, and Add, Remove and the LACP box keep the two lists and the work-port count
 * consistent. The right group holds one LACP activity checkbox per port. Each Apply button builds
 * OID-to-value maps and writes them on a background thread through DeviceGetSetDataSNMP, copying
 * each accepted value back into the same cache map the dialog reads from.
 */
package com.selvevio.device.modular3Switch;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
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
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Has no fields: all dialog state lives in locals captured by the handlers, so each call builds an
 * independent dialog.
 */
public class Modular3SwitchWindowPortTrunkSettings {
	
	/**
	 * Reads the trunk number from a combo label of the form "TrunkNN": "Trunk07" gives 7 and
	 * "Trunk12" gives 12. Any text not starting with "Trunk", including the empty text of a combo
	 * with no items, gives 0. Every handler calls this again, so it reflects the current selection
	 * rather than the one at creation.
	 */
	private static int groupNumber(Combo cb) {
		String text = cb.getText();
		return text.startsWith("Trunk") ? Integer.parseInt(text.substring(5)) : 0;
	}
	
	/**
	 * Builds the three groups, wires their handlers and then blocks in its own event loop until
	 * the dialog is closed.
	 */
	public void displayExpertSwitchPortTrunkWindow(Shell parentShell, final DeviceObject device) {
		
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		
		// The dialog is application-modal and owned by the parent shell; the handlers below use it
		// as the parent of their message boxes.
		final Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		sh.setText("Port trunk - aggregator" + " - " + device.getDeviceAddress());
		// Places the dialog 100 px left of the parent's horizontal centre and 20 px below its top
		// edge; pack() sets its size later.
		sh.setLocation(parentShell.getLocation().x + parentShell.getSize().x/2 - 100, parentShell.getLocation().y + 20);
		sh.setImage(parentShell.getImage());
		
		// Two equal-width columns: the trunk group and the LACP state group sit side by side, and
		// the Close group spans both.
		GridLayout shGl = new GridLayout();
		shGl.numColumns = 2;
		shGl.makeColumnsEqualWidth = true;
		shGl.marginHeight = 5;
		shGl.marginWidth = 5;
		
		GridData shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = SWT.FILL;
		
		Group grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(shGd);
		
		// Three columns; cells fill row by row, left to right, so the order in which widgets are
		// created decides where each one lands.
		GridLayout grpGl = new GridLayout();
		grpGl.numColumns = 3;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		
		GridData grpGd = new GridData();
		
		Label l = new Label(grp, SWT.NONE);
		l.setText("System priority");
		l.setLayoutData(grpGd);
		
		// A fresh GridData is made for every control, because SWT layout data must not be shared
		// between controls.
		grpGd = new GridData();
		grpGd.horizontalSpan = 2;
		grpGd.widthHint = 50;
		grpGd.horizontalAlignment = GridData.CENTER;
		
		final Text txtPrio = new Text(grp, SWT.BORDER);
		txtPrio.setLayoutData(grpGd);
		
		if (device.getDeviceHashMapDataSNMP().containsKey("swPortTrunkSysPri.0")) {
			txtPrio.setText(device.getDeviceHashMapDataSNMP().get("swPortTrunkSysPri.0"));
		}
		
		grpGd = new GridData();
		
		l = new Label(grp, SWT.NONE);
		l.setText("Group ID");
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.horizontalSpan = 2;
		grpGd.widthHint = 70;
		grpGd.horizontalAlignment = GridData.CENTER;
		
		final Combo cbGroupId = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
		// Only groups 1 to 13 that have a cached group name are offered. The number is zero-padded
		// to two digits, so 3 becomes "Trunk03" and 12 stays "Trunk12", which groupNumber parses
		// back.
		for (int i = 1; i <= 13; i++) {
			
			if (device.getDeviceHashMapDataSNMP().containsKey("swPortTrunkAggregatorGroupName." + i)) {
				cbGroupId.add("Trunk" + (i <= 9 ? "0" + i : i));
			}
		}
		// Selects the first offered group. With no items the out-of-range index is ignored, so the
		// text stays empty and groupNumber returns 0.
		cbGroupId.select(0);
		cbGroupId.setLayoutData(grpGd);
		
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText("LACP");
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.horizontalSpan = 2;
		grpGd.horizontalAlignment = GridData.CENTER;
		
		final Button btLacp = new Button(grp, SWT.CHECK);
		btLacp.setLayoutData(grpGd);
		
		// The LACP box is checked only when the selected group's cached status is exactly "1"; any
		// other value, or a missing key, leaves it unchecked.
		if (device.getDeviceHashMapDataSNMP().containsKey("swPortTrunkAggregatorLACPStatus." + groupNumber(cbGroupId))) {
			
			if (device.getDeviceHashMapDataSNMP().get("swPortTrunkAggregatorLACPStatus." + groupNumber(cbGroupId)).equals("1")) {
				btLacp.setSelection(true);
			}
		}
		
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText("Work ports");
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.horizontalSpan = 2;
		grpGd.horizontalAlignment = GridData.CENTER;
		grpGd.widthHint = 50;
		
		// Read-only; only Add and Remove change it, each time writing the number of items in the
		// work list.
		final Text txtWorkPorts = new Text(grp, SWT.READ_ONLY | SWT.BORDER);
		txtWorkPorts.setLayoutData(grpGd);
		
		if (device.getDeviceHashMapDataSNMP().containsKey("swPortTrunkAggregatorWorkPorts." + groupNumber(cbGroupId))) {
			txtWorkPorts.setText(device.getDeviceHashMapDataSNMP().get("swPortTrunkAggregatorWorkPorts." + groupNumber(cbGroupId)));
		}
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		grpGd.horizontalSpan = 3;
		
		new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(grpGd);
		
		// These bound every loop below: 26 ports and 13 trunk groups. Ports are named
		// "Port.<block>-<index>" with eight ports per block.
		final int portNo = 26;
		final int trunkGroups = 13;
		
		grpGd = new GridData();
		grpGd.horizontalAlignment = GridData.CENTER;
		
		l = new Label(grp, SWT.NONE);
		l.setText("Ports list");
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.horizontalAlignment = GridData.CENTER;
		
		l = new Label(grp, SWT.NONE);
		l.setText("<- - ->");
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.horizontalAlignment = GridData.CENTER;
		
		l = new Label(grp, SWT.NONE);
		l.setText("Work ports");
		l.setLayoutData(grpGd);
		
		// Both lists span two rows. The Add button takes the middle cell of the first row, and the
		// Remove button, created after the work list, is the only widget left for the second row,
		// so it lands in the middle column.
		grpGd = new GridData();
		grpGd.verticalSpan = 2;
		grpGd.grabExcessVerticalSpace = true;
		grpGd.verticalAlignment = SWT.FILL;
		grpGd.widthHint = 60;
		grpGd.heightHint = 100;

		final List portList = new List(grp, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL);
		for (int i = 0; i < portNo; i++) {
			// Index i maps to block i/8+1 and position i%8+1: i=0 gives "Port.1-1", i=8 gives
			// "Port.2-1" and i=25 gives "Port.4-2".
			portList.add("Port." + ((i/8) + 1) + "-" + ((i%8) + 1));
		}
		portList.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		grpGd.grabExcessVerticalSpace = true;
		grpGd.verticalAlignment = GridData.END;
		
		final Button btAdd = new Button(grp, SWT.PUSH);
		btAdd.setText("Add ->>");
		btAdd.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.verticalSpan = 2;
		grpGd.grabExcessVerticalSpace = true;
		grpGd.verticalAlignment = SWT.FILL;
		grpGd.widthHint = 60;
		grpGd.heightHint = 100;
		
		final List portTrunkList = new List(grp, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL);
		portTrunkList.setLayoutData(grpGd);
		
		// Every group's member bitmap is read, not only the selected one. Ports owned by any trunk
		// leave the free list, while only the selected group's ports go into the work list.
		for (int j = 1; j <= trunkGroups; j++) {
			
			if (device.getDeviceHashMapDataSNMP().containsKey("swPortTrunkAggregatorMemberPorts." + j)) {
				
				final String[] members = device.getDeviceHashMapDataSNMP().get("swPortTrunkAggregatorMemberPorts." + j).split(":");
				
				// The bitmap must be five colon-separated hex octets; any other count skips the
				// group and leaves its ports in the free list.
				if (members.length == 5) {
					
					// An octet that is not hex ends decoding for this group at that point; ports
					// already moved for it stay moved.
					try {
						
						for (int i = 0; i < members.length; i++) {
							
							// toBinaryString drops leading zeros, so the string can be shorter
							// than eight characters; the loop below reads it from its last
							// character, which is bit 0.
							String data = Integer.toBinaryString(Integer.parseInt(members[i], 16));//convert hex octet to binary
							
							// Octet i covers ports 8*i+1 to 8*i+8, so p is 1, 9, 17, 25 or 33.
							int p = 1;
							
							if (i == 0) {
								p = 1;
							}
							else if (i == 1) {
								p = 9;
							}
							else if (i == 2) {
								p = 17;
							}
							else if (i == 3) {
								p = 25;
							}
							else if (i == 4) {
								p = 33;
							}
							
							// Bit k of the octet, counted from the right, is port p+k. Example:
							// octet "05" gives "101"; with p=1, bits 0 and 2 are set, giving
							// "Port.1-1" and "Port.1-3". Octet "80" at p=9 gives "10000000", whose
							// first character is bit 7, port 16, "Port.2-8".
							for (int x = p; x < p + data.length(); x++) {
								
								if (data.charAt(data.length() - 1 - (x - p)) == '1') {
									
									// Ports above 26, such as every port from the fifth octet,
									// have no entry in the free list, so both indexOf checks fail
									// and they are skipped.
									final String port = "Port." + (((x - 1)/8) + 1) + "-" + (((x - 1)%8) + 1);
									
									// The add comes before the remove. A port already taken out by
									// a lower-numbered group is therefore not listed again for the
									// selected group.
									if (groupNumber(cbGroupId) == j) {
										
										if (portList.indexOf(port) != -1) {
											portTrunkList.add(port);
										}
									}
									
									if (portList.indexOf(port) != -1) {
										portList.remove(port);
									}
								}
							}
						}
					}
					catch (NumberFormatException ex) {
					}
				}
			}
		}
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		grpGd.grabExcessVerticalSpace = true;
		grpGd.verticalAlignment = SWT.BEGINNING;
		
		final Button btRemove = new Button(grp, SWT.PUSH);
		btRemove.setText("<<- Remove");
		btRemove.setLayoutData(grpGd);
		
		final int portNoFin = portNo;
		final int trunkGroupsFin = trunkGroups;
		
		// Switching groups rebuilds the LACP box, the work-port count and both lists from the
		// cache, using the same decoding as at startup. Unsaved Add or Remove changes for the
		// previous group are dropped.
		cbGroupId.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				
				if (device.getDeviceHashMapDataSNMP().containsKey("swPortTrunkAggregatorLACPStatus." + groupNumber(cbGroupId))
						&& device.getDeviceHashMapDataSNMP().get("swPortTrunkAggregatorLACPStatus." + groupNumber(cbGroupId)).equals("1")) {
					btLacp.setSelection(true);
				}
				else {
					btLacp.setSelection(false);
				}
				
				// When the new group has no cached work-port value, the previous group's number
				// stays in the field.
				if (device.getDeviceHashMapDataSNMP().containsKey("swPortTrunkAggregatorWorkPorts." + groupNumber(cbGroupId))) {
					txtWorkPorts.setText(device.getDeviceHashMapDataSNMP().get("swPortTrunkAggregatorWorkPorts." + groupNumber(cbGroupId)));
				}
				
				// Both lists are emptied and the free list refilled with all 26 ports before
				// decoding, so the result never depends on earlier edits.
				portList.removeAll();
				
				for (int i = 0; i < portNoFin; i++) {
					portList.add("Port." + ((i/8) + 1) + "-" + ((i%8) + 1));
				}
				
				portTrunkList.removeAll();
				
				for (int j = 1; j <= trunkGroupsFin; j++) {
					
					if (device.getDeviceHashMapDataSNMP().containsKey("swPortTrunkAggregatorMemberPorts." + j)) {
						
						String[] members = device.getDeviceHashMapDataSNMP().get("swPortTrunkAggregatorMemberPorts." + j).split(":");
						
						if (members.length == 5) {
							
							try {
								
								for (int i = 0; i < members.length; i++) {
									
									String data = Integer.toBinaryString(Integer.parseInt(members[i], 16));//convert hex octet to binary
									
									int p = 1;
									
									if (i == 0) {
										p = 1;
									}
									else if (i == 1) {
										p = 9;
									}
									else if (i == 2) {
										p = 17;
									}
									else if (i == 3) {
										p = 25;
									}
									else if (i == 4) {
										p = 33;
									}
									
									for (int x = p; x < p + data.length(); x++) {
										
										if (data.charAt(data.length() - 1 - (x - p)) == '1') {
											
											String port = "Port." + (((x - 1)/8) + 1) + "-" + (((x - 1)%8) + 1);
											
											if (groupNumber(cbGroupId) == j) {
												
												if (portList.indexOf(port) != -1) {
													portTrunkList.add(port);
												}
											}
											
											if (portList.indexOf(port) != -1) {
												portList.remove(port);
											}
										}
									}
								}
							}
							catch (NumberFormatException ex) {
							}
						}
					}
				}
			}
		});
		
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		grpGd.horizontalSpan = 3;
		
		new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		grpGd.horizontalSpan = 3;
		
		// Writes the selected trunk's priority, membership, LACP flag and work-port count; its
		// handler is attached further down.
		final Button btApp = new Button(grp, SWT.PUSH);
		btApp.setText(al.bundle.getString("global.buttonApply"));
		btApp.setLayoutData(grpGd);
		
		grp.setLayout(grpGl);
		
		shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = SWT.FILL;
		
		grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(shGd);
		
		// Four columns hold two port/checkbox pairs per row, so the 26 ports take 13 rows.
		grpGl = new GridLayout();
		grpGl.numColumns = 4;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		
		for (int i = 0; i < 2; i++) {
			
			grpGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText("Port");
			l.setLayoutData(grpGd);
						
			grpGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText("LACP State Activity");
			l.setLayoutData(grpGd);
		}
		
		grpGd = new GridData();
		grpGd.horizontalSpan = 4;
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		
		new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(grpGd);
		
		// One checkbox per port, at index i-1 for port i; both Apply handlers reach the boxes by
		// that index.
		final Button[] btLacpState = new Button[portNo];
		
		for (int i = 1; i <= portNo; i++) {
			
			grpGd = new GridData();
			
			l = new Label(grp, SWT.NONE);
			l.setText("Port." + (((i - 1)/8) + 1) + "-" + (((i - 1)%8) + 1));
			l.setLayoutData(grpGd);
			
			grpGd = new GridData();
			grpGd.horizontalAlignment = SWT.FILL;
			grpGd.grabExcessHorizontalSpace = true;
			
			btLacpState[i - 1] = new Button(grp, SWT.CHECK);
			btLacpState[i - 1].setLayoutData(grpGd);
			
			// A cached "1" gives a checked, enabled "Active" box, "2" an unchecked, enabled
			// "Passive" box, and "3" a disabled "N/A" box. A port with no cached value, or any
			// other value, keeps an enabled, unchecked box with no text.
			if (device.getDeviceHashMapDataSNMP().containsKey("swPortTrunkLACPStateActStatus." + i)) {
				
				if (device.getDeviceHashMapDataSNMP().get("swPortTrunkLACPStateActStatus." + i).equals("1")) {
					btLacpState[i - 1].setEnabled(true);
					btLacpState[i - 1].setSelection(true);
					btLacpState[i - 1].setText("Active");
				}
				else if (device.getDeviceHashMapDataSNMP().containsKey("swPortTrunkLACPStateActStatus." + i) && device.getDeviceHashMapDataSNMP().get("swPortTrunkLACPStateActStatus." + i).equals("2")) {
					btLacpState[i - 1].setEnabled(true);
					btLacpState[i - 1].setSelection(false);
					btLacpState[i - 1].setText("Passive");
				}
				else if (device.getDeviceHashMapDataSNMP().containsKey("swPortTrunkLACPStateActStatus." + i) && device.getDeviceHashMapDataSNMP().get("swPortTrunkLACPStateActStatus." + i).equals("3")) {
					btLacpState[i - 1].setEnabled(false);
					btLacpState[i - 1].setSelection(false);
					btLacpState[i - 1].setText("N/A");
				}
			}
		}
		
		grpGd = new GridData();
		grpGd.horizontalSpan = 4;
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		
		new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.horizontalSpan = 4;
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		
		final Button btApplyLacp = new Button(grp, SWT.PUSH);
		btApplyLacp.setText("Apply State Activity");
		btApplyLacp.setLayoutData(grpGd);
		
		// Only enabled boxes are written: checked sends "i1" and unchecked sends "i2", keyed by
		// the OID base plus the port number. Disabled "N/A" ports are left out, and if every box
		// is disabled nothing is sent and no thread starts.
		btApplyLacp.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				
				final HashMap<String, String> data = new HashMap<String, String>();
				
				for (int i = 0; i < portNoFin; i++) {
					
					if (btLacpState[i].isEnabled()) {
						
						if (btLacpState[i].getSelection()) {
							data.put(".1.3.6.1.4.1.3181.16.1.2.3.4.1.2." + (i + 1), "i1");
						}
						else {
							data.put(".1.3.6.1.4.1.3181.16.1.2.3.4.1.2." + (i + 1), "i2");
						}
					}
				}
				
				if (data.size() > 0) {
					
					//thread begin
					new Thread(new Runnable() {
						// The SNMP write runs off the UI thread. Every EventManager call goes
						// through syncExec onto the UI thread and is skipped once the display is
						// disposed.
						public void run() {
							
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [Port trunk - aggregator: LACP State Activity]", false);
									}
								});
							}
							
							boolean test = false;
							
							// A new sender is made per click, bound to this device; the boolean it
							// returns decides whether the cache is updated.
							final DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
							
							test = sender.setSELVEVIODeviceData(data, 1);
							
							if (test) {
								
								// Each value is cached without its one-letter prefix, so "i1" is
								// stored as "1", the same form the startup code shows as "Active".
								for (int i = 0; i < portNoFin; i++) {
									
									if (data.containsKey(".1.3.6.1.4.1.3181.16.1.2.3.4.1.2." + (i + 1))) {
										device.getDeviceHashMapDataSNMP().put("swPortTrunkLACPStateActStatus." + (i + 1), (data.get(".1.3.6.1.4.1.3181.16.1.2.3.4.1.2." + (i + 1))).substring(1));
									}
								}
							}
							
							// test is reassigned, so a final copy is needed for the Runnable to
							// capture it.
							final boolean testFin = test;
							
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										
										if (testFin) {
											EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [Port trunk - aggregator: LACP State Activity]", false);
										}
										else {
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [Port trunk - aggregator: LACP State Activity]", false);
										}
									}
								});
							}
						}
					}).start();
					//thread end
				}
			}
		});
		
		grp.setLayout(grpGl);
		
		// Builds four single-entry maps for the trunk whose number groupNumber gives at click
		// time, then writes them in order.
		btApp.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				
				final HashMap<String, String> data1 = new HashMap<String, String>();
				final HashMap<String, String> data2 = new HashMap<String, String>();
				final HashMap<String, String> data3 = new HashMap<String, String>();
				final HashMap<String, String> data4 = new HashMap<String, String>();
				
				// The priority text is sent as typed, behind an "i" prefix.
				data1.put(".1.3.6.1.4.1.3181.16.1.2.3.1.0", "i" + txtPrio.getText());
				
				// The group number is read from the selected "TrunkNN" label. With an empty combo
				// the number is 0.
				int index = groupNumber(cbGroupId);
				
				String items[] = portTrunkList.getItems();
				
				// Membership is encoded back into the five-octet form that the startup decode
				// reads. Each buffer is one octet written most significant bit first, so port
				// <block>-<n> sets character 8-n of buffer <block>: "Port.1-1" sets buffer1[7] and
				// "Port.1-8" sets buffer1[0].
				if (items != null && items.length > 0) {
					
					char buffer1[] = {'0', '0', '0', '0', '0', '0', '0', '0'};
					char buffer2[] = {'0', '0', '0', '0', '0', '0', '0', '0'};
					char buffer3[] = {'0', '0', '0', '0', '0', '0', '0', '0'};
					char buffer4[] = {'0', '0', '0', '0', '0', '0', '0', '0'};
					// Only names up to "Port.4-2" are matched, so buffer4 uses just its last two
					// characters and buffer5 stays all zero.
					char buffer5[] = {'0', '0', '0', '0', '0', '0', '0', '0'};
					
					for (String item : items) {
						
						if (item.equals("Port.1-1")) {
							buffer1[7] = '1';
							
							// While the trunk's LACP box is checked, each member's box in the
							// state group is also enabled, checked and labelled "Active". This
							// changes only the dialog; nothing is sent until Apply State Activity
							// is pressed.
							if (btLacp.getSelection()) {
								btLacpState[0].setEnabled(true);
								btLacpState[0].setSelection(true);
								btLacpState[0].setText("Active");
							}
						}
						else if (item.equals("Port.1-2")) {
							buffer1[6] = '1';
							
							if (btLacp.getSelection()) {
								btLacpState[1].setEnabled(true);
								btLacpState[1].setSelection(true);
								btLacpState[1].setText("Active");
							}
						}
						else if (item.equals("Port.1-3")) {
							buffer1[5] = '1';
							
							if (btLacp.getSelection()) {
								btLacpState[2].setEnabled(true);
								btLacpState[2].setSelection(true);
								btLacpState[2].setText("Active");
							}
						}
						else if (item.equals("Port.1-4")) {
							buffer1[4] = '1';
							
							if (btLacp.getSelection()) {
								btLacpState[3].setEnabled(true);
								btLacpState[3].setSelection(true);
								btLacpState[3].setText("Active");
							}
						}
						else if (item.equals("Port.1-5")) {
							buffer1[3] = '1';
							
							if (btLacp.getSelection()) {
								btLacpState[4].setEnabled(true);
								btLacpState[4].setSelection(true);
								btLacpState[4].setText("Active");
							}
						}
						else if (item.equals("Port.1-6")) {
							buffer1[2] = '1';
							
							if (btLacp.getSelection()) {
								btLacpState[5].setEnabled(true);
								btLacpState[5].setSelection(true);
								btLacpState[5].setText("Active");
							}
						}
						else if (item.equals("Port.1-7")) {
							buffer1[1] = '1';
							
							if (btLacp.getSelection()) {
								btLacpState[6].setEnabled(true);
								btLacpState[6].setSelection(true);
								btLacpState[6].setText("Active");
							}
						}
						else if (item.equals("Port.1-8")) {
							buffer1[0] = '1';
							
							if (btLacp.getSelection()) {
								btLacpState[7].setEnabled(true);
								btLacpState[7].setSelection(true);
								btLacpState[7].setText("Active");
							}
						}
						else if (item.equals("Port.2-1")) {
							buffer2[7] = '1';
							
							if (btLacp.getSelection()) {
								btLacpState[8].setEnabled(true);
								btLacpState[8].setSelection(true);
								btLacpState[8].setText("Active");
							}
						}
						else if (item.equals("Port.2-2")) {
							buffer2[6] = '1';
							
							if (btLacp.getSelection()) {
								btLacpState[9].setEnabled(true);
								btLacpState[9].setSelection(true);
								btLacpState[9].setText("Active");
							}
						}
						else if (item.equals("Port.2-3")) {
							buffer2[5] = '1';
							
							if (btLacp.getSelection()) {
								btLacpState[10].setEnabled(true);
								btLacpState[10].setSelection(true);
								btLacpState[10].setText("Active");
							}
						}
						else if (item.equals("Port.2-4")) {
							buffer2[4] = '1';
							
							if (btLacp.getSelection()) {
								btLacpState[11].setEnabled(true);
								btLacpState[11].setSelection(true);
								btLacpState[11].setText("Active");
							}
						}
						else if (item.equals("Port.2-5")) {
							buffer2[3] = '1';
							
							if (btLacp.getSelection()) {
								btLacpState[12].setEnabled(true);
								btLacpState[12].setSelection(true);
								btLacpState[12].setText("Active");
							}
						}
						else if (item.equals("Port.2-6")) {
							buffer2[2] = '1';
							
							if (btLacp.getSelection()) {
								btLacpState[13].setEnabled(true);
								btLacpState[13].setSelection(true);
								btLacpState[13].setText("Active");
							}
						}
						else if (item.equals("Port.2-7")) {
							buffer2[1] = '1';
							
							if (btLacp.getSelection()) {
								btLacpState[14].setEnabled(true);
								btLacpState[14].setSelection(true);
								btLacpState[14].setText("Active");
							}
						}
						else if (item.equals("Port.2-8")) {
							buffer2[0] = '1';
							
							if (btLacp.getSelection()) {
								btLacpState[15].setEnabled(true);
								btLacpState[15].setSelection(true);
								btLacpState[15].setText("Active");
							}
						}
						else if (item.equals("Port.3-1")) {
							buffer3[7] = '1';
							
							if (btLacp.getSelection()) {
								btLacpState[16].setEnabled(true);
								btLacpState[16].setSelection(true);
								btLacpState[16].setText("Active");
							}
						}
						else if (item.equals("Port.3-2")) {
							buffer3[6] = '1';
							
							if (btLacp.getSelection()) {
								btLacpState[17].setEnabled(true);
								btLacpState[17].setSelection(true);
								btLacpState[17].setText("Active");
							}
						}
						else if (item.equals("Port.3-3")) {
							buffer3[5] = '1';
							
							if (btLacp.getSelection()) {
								btLacpState[18].setEnabled(true);
								btLacpState[18].setSelection(true);
								btLacpState[18].setText("Active");
							}
						}
						else if (item.equals("Port.3-4")) {
							buffer3[4] = '1';
							
							if (btLacp.getSelection()) {
								btLacpState[19].setEnabled(true);
								btLacpState[19].setSelection(true);
								btLacpState[19].setText("Active");
							}
						}
						else if (item.equals("Port.3-5")) {
							buffer3[3] = '1';
							
							if (btLacp.getSelection()) {
								btLacpState[20].setEnabled(true);
								btLacpState[20].setSelection(true);
								btLacpState[20].setText("Active");
							}
						}
						else if (item.equals("Port.3-6")) {
							buffer3[2] = '1';
							
							if (btLacp.getSelection()) {
								btLacpState[21].setEnabled(true);
								btLacpState[21].setSelection(true);
								btLacpState[21].setText("Active");
							}
						}
						else if (item.equals("Port.3-7")) {
							buffer3[1] = '1';
							
							if (btLacp.getSelection()) {
								btLacpState[22].setEnabled(true);
								btLacpState[22].setSelection(true);
								btLacpState[22].setText("Active");
							}
						}
						else if (item.equals("Port.3-8")) {
							buffer3[0] = '1';
							
							if (btLacp.getSelection()) {
								btLacpState[23].setEnabled(true);
								btLacpState[23].setSelection(true);
								btLacpState[23].setText("Active");
							}
						}
						else if (item.equals("Port.4-1")) {
							buffer4[7] = '1';
							
							if (btLacp.getSelection()) {
								btLacpState[24].setEnabled(true);
								btLacpState[24].setSelection(true);
								btLacpState[24].setText("Active");
							}
						}
						else if (item.equals("Port.4-2")) {
							buffer4[6] = '1';
							
							if (btLacp.getSelection()) {
								btLacpState[25].setEnabled(true);
								btLacpState[25].setSelection(true);
								btLacpState[25].setText("Active");
							}
						}
					}
					
					try {
						
						// Example: ports 1-1 and 1-3 give buffer1 "00000101", which parses as 5
						// and becomes hex "5". Padding turns that into "05", so the value is
						// "h05:00:00:00:00".
						String s1 = Integer.toHexString(Integer.parseInt(String.copyValueOf(buffer1), 2));
						String s2 = Integer.toHexString(Integer.parseInt(String.copyValueOf(buffer2), 2));
						String s3 = Integer.toHexString(Integer.parseInt(String.copyValueOf(buffer3), 2));
						String s4 = Integer.toHexString(Integer.parseInt(String.copyValueOf(buffer4), 2));
						String s5 = Integer.toHexString(Integer.parseInt(String.copyValueOf(buffer5), 2));
						
						// toHexString gives a single digit for values under 16; the pad keeps
						// every octet two digits wide, as the decode expects.
						s1 = "" + (s1.length() == 1 ? "0" + s1 : s1);
						s2 = "" + (s2.length() == 1 ? "0" + s2 : s2);
						s3 = "" + (s3.length() == 1 ? "0" + s3 : s3);
						s4 = "" + (s4.length() == 1 ? "0" + s4 : s4);
						s5 = "" + (s5.length() == 1 ? "0" + s5 : s5);
						
						data2.put(".1.3.6.1.4.1.3181.16.1.2.3.2.1.3." + (index), "h" + s1 + ":" + s2 + ":" + s3 + ":" + s4 + ":" + s5);
					}
					catch (Exception ex) {
						data2.put(".1.3.6.1.4.1.3181.16.1.2.3.2.1.3." + (index), "h00:00:00:00:00");
					}
				}
				else {
					// An empty work list writes an all-zero bitmap, so the trunk is left with no
					// member ports.
					data2.put(".1.3.6.1.4.1.3181.16.1.2.3.2.1.3." + (index), "h00:00:00:00:00");
				}
				
				// A checked box sends "i1" and an unchecked one "i2". After a successful write the
				// cache holds "1" or "2", and only "1" checks the box on reload.
				data3.put(".1.3.6.1.4.1.3181.16.1.2.3.2.1.4." + (index), "i" + (btLacp.getSelection() ? "1" : "2"));
				
				// The work-port number comes from the read-only field, which Add and Remove set to
				// the size of the work list.
				data4.put(".1.3.6.1.4.1.3181.16.1.2.3.2.1.5." + (index), "i" + txtWorkPorts.getText());
				
				//thread begin
				new Thread(new Runnable() {
					// The four writes run in order on a background thread, each only if every
					// earlier one succeeded. A failure stops the chain, but values already
					// accepted stay in both the device and the cache.
					public void run() {
						
						if (!GuiDisplay.getDisplayInstance().isDisposed()) {
							
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								public void run() {
									EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [Port trunk - aggregator]", false);
								}
							});
						}
						
						boolean test = false;
						
						final DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
						
						test = sender.setSELVEVIODeviceData(data1, 1);
						
						// After each accepted write, the value without its prefix is stored under
						// the cache key the dialog reads. For example "h05:00:00:00:00" is cached
						// as "05:00:00:00:00", so switching groups or reopening shows it.
						if (test) {
							
							if (data1.containsKey(".1.3.6.1.4.1.3181.16.1.2.3.1.0")) {
								device.getDeviceHashMapDataSNMP().put("swPortTrunkSysPri.0", (data1.get(".1.3.6.1.4.1.3181.16.1.2.3.1.0")).substring(1));
							}
						}
						
						if (test) {
							
							test = sender.setSELVEVIODeviceData(data2, 1);
							
							if (test) {
								
								if (data2.containsKey(".1.3.6.1.4.1.3181.16.1.2.3.2.1.3." + (index))) {
									device.getDeviceHashMapDataSNMP().put("swPortTrunkAggregatorMemberPorts." + index, (data2.get(".1.3.6.1.4.1.3181.16.1.2.3.2.1.3." + (index))).substring(1));
								}
							}
						}
						
						if (test) {
							
							test = sender.setSELVEVIODeviceData(data3, 1);
							
							if (test) {
								
								if (data3.containsKey(".1.3.6.1.4.1.3181.16.1.2.3.2.1.4." + (index))) {
									device.getDeviceHashMapDataSNMP().put("swPortTrunkAggregatorLACPStatus." + index, (data3.get(".1.3.6.1.4.1.3181.16.1.2.3.2.1.4." + (index))).substring(1));
								}
							}
						}
						
						if (test) {
							
							test = sender.setSELVEVIODeviceData(data4, 1);
							
							if (test) {
								
								if (data4.containsKey(".1.3.6.1.4.1.3181.16.1.2.3.2.1.5." + (index))) {
									device.getDeviceHashMapDataSNMP().put("swPortTrunkAggregatorWorkPorts." + index, (data4.get(".1.3.6.1.4.1.3181.16.1.2.3.2.1.5." + (index))).substring(1));
								}
							}
						}
						
						// Holds true only when all four writes succeeded; it picks the success or
						// failure event below.
						final boolean testFin = test;
						
						if (!GuiDisplay.getDisplayInstance().isDisposed()) {
							
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								public void run() {
									
									if (testFin) {
										EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [Port trunk - aggregator]", false);
									}
									else {
										EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [Port trunk - aggregator]", false);
									}
								}
							});
						}
					}
				}).start();
				//thread end
			}
		});
		
		// Moves the selected free ports into the work list after two checks: the list may hold at
		// most four ports, and every new port must match a reference port on six cached settings.
		btAdd.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				
				String[] selection = portList.getSelection();
				
				if (selection != null && selection.length > 0) {
					
					// Example: three ports already listed plus two selected gives 5, which is
					// refused with an error box.
					if (portTrunkList.getItemCount() + selection.length <= 4) {
						
						String currentGroupName = cbGroupId.getText();
						
						String status = "x", neg = "x", speed = "x", duplex = "x", flowCtrl = "x", sec = "x";
						boolean foundedGroup = false;
						
						// The reference is first sought as a port-management entry, among indices
						// 1 to 26, whose name equals the group label, such as "Trunk01".
						L0: for (int i = 1; i <= portNo; i++) {
							
							if (device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortName." + i)) {
								
								if (device.getDeviceHashMapDataSNMP().get("swPortMgtPortName." + i).equals(currentGroupName)) {
									
									status = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortStatus." + i) ? device.getDeviceHashMapDataSNMP().get("swPortMgtPortStatus." + i) : "x";
									neg = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtNegotiation." + i) ? device.getDeviceHashMapDataSNMP().get("swPortMgtNegotiation." + i) : "x";
									speed = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtSpeed." + i) ? device.getDeviceHashMapDataSNMP().get("swPortMgtSpeed." + i) : "x";
									duplex = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtDuplex." + i) ? device.getDeviceHashMapDataSNMP().get("swPortMgtDuplex." + i) : "x";
									flowCtrl = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtFlowControl." + i) ? device.getDeviceHashMapDataSNMP().get("swPortMgtFlowControl." + i) : "x";
									sec = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtSecurity." + i) ? device.getDeviceHashMapDataSNMP().get("swPortMgtSecurity." + i) : "x";
									
									foundedGroup = true;
									
									break L0;
								}
							}
						}
						
						// Otherwise the reference is the first port already in the work list, or
						// the first selected port when the list is empty, so the first port added
						// to an empty trunk is compared with itself.
						if (!foundedGroup) {
							
							String currentPortName = selection[0];
							
							if (portTrunkList.getItems() != null && portTrunkList.getItems().length > 0) {
								currentPortName = portTrunkList.getItem(0);
							}
							
							L1: for (int i = 1; i <= portNo; i++) {
								
								if (device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortName." + i)) {
									
									if (device.getDeviceHashMapDataSNMP().get("swPortMgtPortName." + i).equals(currentPortName)) {
										
										status = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortStatus." + i) ? device.getDeviceHashMapDataSNMP().get("swPortMgtPortStatus." + i) : "x";
										neg = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtNegotiation." + i) ? device.getDeviceHashMapDataSNMP().get("swPortMgtNegotiation." + i) : "x";
										speed = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtSpeed." + i) ? device.getDeviceHashMapDataSNMP().get("swPortMgtSpeed." + i) : "x";
										duplex = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtDuplex." + i) ? device.getDeviceHashMapDataSNMP().get("swPortMgtDuplex." + i) : "x";
										flowCtrl = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtFlowControl." + i) ? device.getDeviceHashMapDataSNMP().get("swPortMgtFlowControl." + i) : "x";
										sec = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtSecurity." + i) ? device.getDeviceHashMapDataSNMP().get("swPortMgtSecurity." + i) : "x";
										
										foundedGroup = true;
										
										break L1;
									}
								}
							}
						}
						
						// If no reference is found, or any of its six settings is missing from the
						// cache ("x"), the handler ends without moving any port and without a
						// message.
						if (foundedGroup && !status.equals("x") && !neg.equals("x") && !speed.equals("x") && !duplex.equals("x") && !flowCtrl.equals("x") && !sec.equals("x")) {
						}
						else {
							return;
						}
						
						boolean portTest = true;
						
						// Each selected port is compared on status, negotiation, speed, duplex,
						// flow control and security. A selected port with no matching name entry
						// is not compared and passes. The first mismatch stops the scan.
						L2: for (String sel : selection) {
							
							for (int i = 1; i <= portNo; i++) {
								
								if (device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortName." + i)) {
									
									if (device.getDeviceHashMapDataSNMP().get("swPortMgtPortName." + i).equals(sel)) {
										
										String status1 = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortStatus." + i) ? device.getDeviceHashMapDataSNMP().get("swPortMgtPortStatus." + i) : "x";
										String neg1 = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtNegotiation." + i) ? device.getDeviceHashMapDataSNMP().get("swPortMgtNegotiation." + i) : "x";
										String speed1 = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtSpeed." + i) ? device.getDeviceHashMapDataSNMP().get("swPortMgtSpeed." + i) : "x";
										String duplex1 = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtDuplex." + i) ? device.getDeviceHashMapDataSNMP().get("swPortMgtDuplex." + i) : "x";
										String flowCtrl1 = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtFlowControl." + i) ? device.getDeviceHashMapDataSNMP().get("swPortMgtFlowControl." + i) : "x";
										String sec1 = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtSecurity." + i) ? device.getDeviceHashMapDataSNMP().get("swPortMgtSecurity." + i) : "x";
										
										if (status.equals(status1) && neg.equals(neg1) && speed.equals(speed1) && duplex.equals(duplex1) && flowCtrl.equals(flowCtrl1) && sec.equals(sec1)) {
										}
										else {
											portTest = false;
										}
										
										break;
									}
								}
							}
							
							if (!portTest) {
								break L2;
							}
						}
						
						// Ports are appended in selection order, and the field shows the new size
						// of the work list.
						if (portTest) {
							
							for (String sel : selection) {
								portList.remove(sel);
								portTrunkList.add(sel);
							}
							
							txtWorkPorts.setText(portTrunkList.getItemCount() + "");
						}
						else {
							
							MessageBox mb = new MessageBox(sh, SWT.ICON_ERROR);
							mb.setText("Error");
							mb.setMessage("The settings of ports in the same LACP Trunking Group must be the same!");
							mb.open();
						}
					}
					else {
						MessageBox mb = new MessageBox(sh, SWT.ICON_ERROR);
						mb.setText("Error");
						mb.setMessage("Port number must be <= 4");
						mb.open();
					}
				}
			}
		});

		// Moves the selected work ports back, appended at the end of the free list, so the free
		// list can be out of port order until the group is selected again.
		btRemove.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				
				String[] selection = portTrunkList.getSelection();
				
				if (selection != null && selection.length > 0) {
					
					for (String sel : selection) {
						portTrunkList.remove(sel);
						portList.add(sel);
					}
					
					txtWorkPorts.setText(portTrunkList.getItemCount() + "");
				}
				
				// LACP cannot stay on for an empty trunk, so the box is cleared; this matches the
				// rule in the LACP box's own handler.
				if (portTrunkList.getItemCount() == 0) {
					btLacp.setSelection(false);
				}
			}
		});

		// Turning LACP on while there are no work ports is undone at once and a warning is shown;
		// turning it off is always allowed.
		btLacp.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				
				if (btLacp.getSelection() && portTrunkList.getItemCount() == 0) {
					
					btLacp.setSelection(false);
					
					MessageBox mb = new MessageBox(sh, SWT.ICON_WARNING);
					mb.setText("Warning");
					mb.setMessage("Work ports should be at least one port");
					mb.open();
				}
			}
		});
		
		shGd = new GridData();
		shGd.horizontalSpan = 2;
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = SWT.FILL;
		
		grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(shGd);
		
		grpGl = new GridLayout();
		grpGl.numColumns = 1;
		grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		
		grp.setLayout(grpGl);
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		
		Button btClose = new Button(grp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(grpGd);
		
		btClose.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				
				// Closing disposes the shell, which ends the event loop below. devicePoolData then
				// runs on its own thread, so this handler returns at once.
				sh.close();
				
				//thread begin
				new Thread(new Runnable() {
					public void run() {
						device.devicePoolData();
					}
				}).start();
				//thread end
			}
		});
		
		// The shell layout is set last; pack then sizes the dialog to the preferred sizes of all
		// three groups.
		sh.setLayout(shGl);
		
		sh.pack();
		sh.open();
		
		// Runs the event loop here until the shell is disposed, so the method returns only after
		// the dialog closes; sleep waits whenever no event is queued.
		while (!sh.isDisposed()) {
			
			if (!GuiDisplay.getDisplayInstance().readAndDispatch()) {
				GuiDisplay.getDisplayInstance().sleep();
			}
		}
	}
}
