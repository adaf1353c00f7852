/*
 * Builds and saves a voice VLAN settings window for 28 ports, driven by SNMP values. The top part
 * is a table of entries: each row has a VLAN ID, an aging time, a traffic level, 28
 * port-membership checkboxes and a Delete button. The lower part has a mode, security and
 * discovery-protocol combo for each port. Values come from the device's cached map of OID strings,
 * and each widget keeps its own OID under the "oid" key so that applyAction can turn the widgets
 * back into set requests. Adding or deleting an entry writes the row's status column at once on a
 * worker thread and touches widgets only inside syncExec. createWindowContent must run before
 * insertEntry, addEntry or applyAction, because it creates the lists they use.
 */
package com.selvevio.device.oem_switch_MS400834M.config;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.gui.MsgBox;
import com.selvevio.log.NmpLogManager;

import java.util.ArrayList;
import java.util.BitSet;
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
import org.eclipse.swt.widgets.Text;

/**
 * The inherited device and contentComposite fields are used throughout; the base window calls
 * createWindowContent to build the content and applyAction to save it.
 */
public class MS400834M_VlanVoiceConfiguration extends MS400834M_ConfigurationWindow {
	public MS400834M_VlanVoiceConfiguration(DeviceObject device, String windowName) {
		super(device, windowName);
	}
	
	/**
	 * Element k of each of these five lists belongs to the same table row, so every add, dispose
	 * and clear must touch all five together to keep them aligned.
	 */
	private ArrayList<Text> txtVlanList = null;
	private ArrayList<Text> txtAgingTimeList = null;
	private ArrayList<Combo> cbTrafficList = null;
	private ArrayList<Button[]> btPortList = null;
	private ArrayList<Button> btDeleteList = null;
	/**
	 * Each of these three lists holds 28 port combos, with index 0 for port 1. They are filled
	 * once and never rebuilt.
	 */
	private ArrayList<Combo> cbPortModeList = null;
	private ArrayList<Combo> cbPortSecurityList = null;
	private ArrayList<Combo> cbPortDiscoveryProtocolList = null;
	
	@Override
	public void createWindowContent() {
		// This is the cached value map keyed by OID with a leading dot, and missing keys fall back
		// to the defaults given below. The same map is later handed to addEntry.
		HashMap<String, String> data = device.getDeviceHashMapDataSNMP();
		
		contentComposite.setLayout(new GridLayout(1, false));
		// The 32 columns are the VLAN ID, aging time and traffic columns, 28 port checkboxes and
		// Delete. insertEntry creates exactly 32 widgets per row, so each entry fills one grid
		// line.
		GridLayout gl = new GridLayout(32, false);
		gl.horizontalSpacing = 15;
		Group grpVoiceVLANConfiguration = new Group(contentComposite, SWT.NONE);
		grpVoiceVLANConfiguration.setText("Voice VLAN Configuration");
		grpVoiceVLANConfiguration.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		grpVoiceVLANConfiguration.setLayout(gl);
		
		Label l = new Label(grpVoiceVLANConfiguration, SWT.NONE);
		l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 1, 1));
		l.setText("VLAN ID");
		
		l = new Label(grpVoiceVLANConfiguration, SWT.NONE);
		l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 1, 1));
		l.setText("Aging Time (10 - 10000000)");
		
		l = new Label(grpVoiceVLANConfiguration, SWT.NONE);
		l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 1, 1));
		l.setText("Traffic");
		
		for(int i = 0; i < 28; i++) {
			l = new Label(grpVoiceVLANConfiguration, SWT.NONE);
			l.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false, 1, 1));
			l.setText("P" + (i + 1));
		}
		
		l = new Label(grpVoiceVLANConfiguration, SWT.NONE);
		l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 1, 1));
		l.setText("Delete");
		
		new Label(grpVoiceVLANConfiguration, SWT.SEPARATOR | SWT.HORIZONTAL)
				.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 32, 1));
		
		txtVlanList = new ArrayList<Text>();
		txtAgingTimeList = new ArrayList<Text>();
		cbTrafficList = new ArrayList<Combo>();
		btPortList = new ArrayList<Button[]>();
		btDeleteList = new ArrayList<Button>();
		
		// Rows keep the device's numbers, which may have gaps. They are taken from the VLAN ID
		// column.
		for(int i : rowIndexes(data, ".1.3.6.1.4.1.3181.16.5.1.10.6.1.1.1.2"))
			insertEntry(grpVoiceVLANConfiguration, i, data, false);
		
		Button btAddEntry = new Button(contentComposite, SWT.PUSH);
		btAddEntry.setText("Add Entry");
		btAddEntry.setLayoutData(new GridData(GridData.END, SWT.BEGINNING, true, false));
		btAddEntry.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The new row index is one past the highest row index shown.
				addEntry(grpVoiceVLANConfiguration, nextRowIndex(btDeleteList), data);
			}
		});
		
		// There are four columns: the port-number label and its three combos.
		gl = new GridLayout(4, false);
		gl.horizontalSpacing = 15;
		Group grpVoiceVLANPortConfiguration = new Group(contentComposite, SWT.NONE);
		grpVoiceVLANPortConfiguration.setText("Port Configuration");
		grpVoiceVLANPortConfiguration.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		grpVoiceVLANPortConfiguration.setLayout(gl);
		
		l = new Label(grpVoiceVLANPortConfiguration, SWT.NONE);
		l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 1, 1));
		l.setText("Port");
		
		l = new Label(grpVoiceVLANPortConfiguration, SWT.NONE);
		l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 1, 1));
		l.setText("Mode");
		
		l = new Label(grpVoiceVLANPortConfiguration, SWT.NONE);
		l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 1, 1));
		l.setText("Security");
		
		l = new Label(grpVoiceVLANPortConfiguration, SWT.NONE);
		l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 1, 1));
		l.setText("Discovery Protocol");
		
		new Label(grpVoiceVLANPortConfiguration, SWT.SEPARATOR | SWT.HORIZONTAL)
				.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 4, 1));
		
		cbPortModeList = new ArrayList<Combo>();
		cbPortSecurityList = new ArrayList<Combo>();
		cbPortDiscoveryProtocolList = new ArrayList<Combo>();
		
		// Port numbers here are 1-based and are appended to each column OID.
		for(int i = 1; i <= 28; i++) {
			l = new Label(grpVoiceVLANPortConfiguration, SWT.NONE);
			l.setText("" + i);
			
			Combo cbPortMode = new Combo(grpVoiceVLANPortConfiguration, SWT.READ_ONLY);
			cbPortMode.setData("oid", ".1.3.6.1.4.1.3181.16.5.1.10.6.2.1.1.2." + i);
			cbPortMode.add("Auto");
			cbPortMode.add("Forced");
			// A device value of 1 selects Auto and 2 selects Forced. Any other value, or a missing
			// key, shows Auto. applyAction writes back index + 1, so Forced goes out as 2.
			if(data.getOrDefault(cbPortMode.getData("oid"), "1").equals("1")) {
				cbPortMode.select(0);
			} else if(data.getOrDefault(cbPortMode.getData("oid"), "1").equals("2")) {
				cbPortMode.select(1);
			} else {
				cbPortMode.select(0);
			}
			cbPortModeList.add(cbPortMode);
			
			Combo cbPortSecurity = new Combo(grpVoiceVLANPortConfiguration, SWT.READ_ONLY);
			cbPortSecurity.setData("oid", ".1.3.6.1.4.1.3181.16.5.1.10.6.2.1.1.3." + i);
			cbPortSecurity.add("Disabled");
			cbPortSecurity.add("Enabled");
			// Security maps 0 and 1 straight to the item index, and applyAction writes the index
			// back unchanged.
			if(data.getOrDefault(cbPortSecurity.getData("oid"), "0").equals("0")) {
				cbPortSecurity.select(0);
			} else if(data.getOrDefault(cbPortSecurity.getData("oid"), "0").equals("1")) {
				cbPortSecurity.select(1);
			} else {
				cbPortSecurity.select(0);
			}
			cbPortSecurityList.add(cbPortSecurity);
			
			Combo cbPortDiscoveryProtocol = new Combo(grpVoiceVLANPortConfiguration, SWT.READ_ONLY);
			cbPortDiscoveryProtocol.setData("oid", ".1.3.6.1.4.1.3181.16.5.1.10.6.2.1.1.4." + i);
			cbPortDiscoveryProtocol.add("OUI");
			cbPortDiscoveryProtocol.add("LLDP");
			cbPortDiscoveryProtocol.add("Both");
			cbPortDiscoveryProtocol.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
			// Discovery protocol values 0, 1 and 2 become OUI, LLDP and Both, and any other value
			// shows OUI. The index is written back as is.
			if(data.getOrDefault(cbPortDiscoveryProtocol.getData("oid"), "0").equals("0")) {
				cbPortDiscoveryProtocol.select(0);
			} else if(data.getOrDefault(cbPortDiscoveryProtocol.getData("oid"), "0").equals("1")) {
				cbPortDiscoveryProtocol.select(1);
			} else if(data.getOrDefault(cbPortDiscoveryProtocol.getData("oid"), "0").equals("2")) {
				cbPortDiscoveryProtocol.select(2);
			} else {
				cbPortDiscoveryProtocol.select(0);
			}
			cbPortDiscoveryProtocolList.add(cbPortDiscoveryProtocol);
		}
	}
	
	/**
	 * Appends one 32-widget row for device row index i, both to the grid and to the parallel
	 * lists. With createNew, every field is editable. Otherwise the fields are editable only when
	 * the row's status column (...6.i) holds something other than 1, and an absent status counts
	 * as 1, so such rows stay read-only and applyAction skips their disabled fields.
	 */
	private void insertEntry(Group grp, int i, HashMap<String, String> data, boolean createNew) {
		GridData gd = new GridData();
		gd.widthHint = 30;
		Text txtVlan = new Text(grp, SWT.BORDER);
		txtVlan.setLayoutData(gd);
		txtVlan.setData("oid", ".1.3.6.1.4.1.3181.16.5.1.10.6.1.1.1.2." + i);
		{
			txtVlan.setText(data.getOrDefault(txtVlan.getData("oid"), ""));
			txtVlan.setEnabled(createNew ? true : !data.getOrDefault(".1.3.6.1.4.1.3181.16.5.1.10.6.1.1.1.6." + i, "1").equals("1"));
		}
		txtVlanList.add(txtVlan);
		
		gd = new GridData();
		gd.widthHint = 30;
		Text txtAgingTime = new Text(grp, SWT.BORDER);
		txtAgingTime.setLayoutData(gd);
		txtAgingTime.setData("oid", ".1.3.6.1.4.1.3181.16.5.1.10.6.1.1.1.3." + i);
		{
			txtAgingTime.setText(data.getOrDefault(txtAgingTime.getData("oid"), ""));
			txtAgingTime.setEnabled(createNew ? true : !data.getOrDefault(".1.3.6.1.4.1.3181.16.5.1.10.6.1.1.1.6." + i, "1").equals("1"));
		}
		txtAgingTimeList.add(txtAgingTime);
		
		Combo cbTraffic = new Combo(grp, SWT.READ_ONLY);
		cbTraffic.setLayoutData(gd);
		cbTraffic.setData("oid", ".1.3.6.1.4.1.3181.16.5.1.10.6.1.1.1.4." + i);
		for(int x = 0; x <= 7; x++) {
			if(x == 0) {
				cbTraffic.add("0 (Low)");
			} else if(x == 7) {
				cbTraffic.add("7 (High)");
			} else {
				cbTraffic.add("" + x);
			}
		}
		// The stored value is used directly as the item index, so 0 to 7 map to the eight items.
		// Text that can't be parsed falls back to 0 (Low).
		try {
			cbTraffic.select(Integer.parseInt(data.getOrDefault(cbTraffic.getData("oid"), "0")));
		} catch (Exception e) {
			cbTraffic.select(0);
		}
		cbTraffic.setEnabled(createNew ? true : !data.getOrDefault(".1.3.6.1.4.1.3181.16.5.1.10.6.1.1.1.6." + i, "1").equals("1"));
		cbTrafficList.add(cbTraffic);
		
		// Membership is four colon-separated hex octets, defaulting to all zeros when absent.
		// Octets are read right to left: ports 0-7 come from the last octet, 8-15 from the third,
		// 16-23 from the second and 24-27 from the first, each at bit port % 8.
		String[] portMembers = data.getOrDefault(".1.3.6.1.4.1.3181.16.5.1.10.6.1.1.1.5." + i, "00:00:00:00").split(":");
		Button[] btPort = new Button[28];
		for(int port = 0; port < btPort.length; port++) {
			btPort[port] = new Button(grp, SWT.CHECK);
			btPort[port].setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
			btPort[port].setSelection(false);
			// All 28 checkboxes carry the row's membership OID, and applyAction reads it from the
			// first one.
			btPort[port].setData("oid", ".1.3.6.1.4.1.3181.16.5.1.10.6.1.1.1.5." + i);
			
			try {
				// Any other octet count leaves every box unchecked. An octet that fails to parse
				// clears each port it covers, one catch per port.
				if(portMembers.length == 4) {
					String tmpStr = null;
					if(port < 8) {
						tmpStr = portMembers[3];
					} else if(port < 16) {
						tmpStr = portMembers[2];
					} else if(port < 24) {
						tmpStr = portMembers[1];
					} else if(port < 32) {
						tmpStr = portMembers[0];
					}
					// Example: for "00:00:01:05" the last octet 0x05 has bits 0 and 2 set, so P1
					// and P3 are checked, and the third octet 0x01 sets bit 0 for port index 8,
					// which is P9.
					btPort[port].setSelection(((Integer.parseInt(tmpStr, 16) >> (port % 8)) & 1) == 1 ? true : false);
				}
			} catch(Exception e) {
				btPort[port].setSelection(false);
			}
		}
		btPortList.add(btPort);
		
		Button btDelete = new Button(grp, SWT.PUSH);
		btDelete.setText("Delete");
		btDelete.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
		btDelete.setData("oid", ".1.3.6.1.4.1.3181.16.5.1.10.6.1.1.1.6." + i);
		// val holds the row's status as loaded: 5 for rows made through Add Entry, otherwise the
		// device value, defaulting to 1. applyAction writes status 1 for every row whose val isn't
		// 1.
		btDelete.setData("val", createNew ? "5" : data.getOrDefault(btDelete.getData("oid"), "1"));
		btDelete.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The button is disabled at once so a second click can't send another delete while
				// the request runs; it is re-enabled only on failure.
				btDelete.setEnabled(false);
				final HashMap<String, String> data = new HashMap<String, String>();
				// This writes 6 to this row's status column. This local map shadows the outer data
				// parameter.
				data.put(btDelete.getData("oid").toString(), "i6");
				(new Thread(new Runnable() {
					public void run() {
						DeviceGetSetDataSNMP snmp_op = new DeviceGetSetDataSNMP(device);
						// The set and the follow-up poll run off the UI thread, and widgets are
						// touched only inside syncExec below.
						final boolean test = snmp_op.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						if(test) {
							try {
								// After a successful set, the code waits a second and re-reads the
								// entry table so that the device map used for rebuilding is
								// refreshed. A polling failure is only logged, and the rebuild
								// still goes ahead.
								Thread.sleep(1000);
								snmp_op.pollSnmpTableData("1.3.6.1.4.1.3181.16.5.1.10.6.1.1");
							} catch (Exception e) {
								NmpLogManager.getLogManager().debugLog(e);
							}
						}
						
						final boolean testFin = test;
						// When the display is already disposed, the result is dropped and no
						// message or rebuild happens.
						if(!GuiDisplay.getDisplayInstance().isDisposed()) {
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								public void run() {
									if(testFin) {
										MsgBox.displayBox(grp.getShell(), SWT.ICON_INFORMATION, "Voice VLAN Configuration",
												"Voice VLAN Configuration entry deleted!");
										EventManager.getEventManager().deviceEvent(device,
												8,
												ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt37") + " "
														+ ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt40") + " [Voice VLAN Configuration entry deleted!]",
												false);
										
										// Row indexes of the other rows are gathered while their
										// buttons still exist, leaving out the deleted row
										// whatever the poll returned.
										ArrayList<Integer> rows = new ArrayList<Integer>();
										for(Button bt : btDeleteList)
											if(bt != btDelete)
												rows.add(rowIndex(bt));
										// All rows are disposed and the lists cleared. The
										// surviving rows are then recreated in their old order
										// from the refreshed device map with createNew false, so
										// each row's editability and Delete val follow its current
										// status.
										for(int i = 0; i < txtVlanList.size(); i++) {
											txtVlanList.get(i).dispose();
											txtAgingTimeList.get(i).dispose();
											cbTrafficList.get(i).dispose();
											for(Button button : btPortList.get(i))
												button.dispose();
											btDeleteList.get(i).dispose();
										}
										grp.pack(); grp.layout();
										
										txtVlanList.clear();
										txtAgingTimeList.clear();
										cbTrafficList.clear();
										btPortList.clear();
										btDeleteList.clear();
										
										contentComposite.layout();
										contentComposite.pack();
										
										for(int row : rows)
											insertEntry(grp, row, device.getDeviceHashMapDataSNMP(), false);
										contentComposite.layout();
										contentComposite.pack();
									} else {
										MsgBox.displayBox(grp.getShell(), SWT.ICON_ERROR, "Voice VLAN Configuration",
												"Voice VLAN Configuration entry not deleted!");
										EventManager.getEventManager().deviceEvent(device,
												9,
												ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt37") + " "
														+ ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt41") + " [Voice VLAN Configuration entry not deleted!]",
												false);
										// On failure the row is left as it was and can be deleted
										// again.
										btDelete.setEnabled(true);
									}
								}
							});
						}
					}
				})).start();
			}
		});
		btDeleteList.add(btDelete);
	}
	
	/**
	 * Creates device row i by writing 5 to its status column on a worker thread, then on the UI
	 * thread appends an editable row only if the set succeeded. The row is filled from data, the
	 * map captured when the window was built, so its fields show that map's values or the
	 * defaults. The shell is laid out and packed again so the window grows to fit the new row.
	 */
	private void addEntry(final Group grp, final int i, final HashMap<String, String> data) {
		Thread t = new Thread(new Runnable() {
			public void run() {
				DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
				HashMap<String, String> createRow = new HashMap<String, String>();
				createRow.put(".1.3.6.1.4.1.3181.16.5.1.10.6.1.1.1.6." + i, "i5");
				final boolean test = sender.setSELVEVIODeviceData(createRow, device.getSnmpVersionNo());
				contentComposite.getDisplay().syncExec(new Runnable() {
					public void run() {
						if(test) {
							insertEntry(grp, i, data, true);
							grp.layout(); grp.pack();
							contentComposite.layout(); contentComposite.pack();
							contentComposite.getShell().layout();
							contentComposite.getShell().pack();
							
							MsgBox.displayBox(contentComposite.getShell(), SWT.ICON_INFORMATION, contentComposite.getShell().getText(), "Entry created.");
						} else {
							MsgBox.displayBox(contentComposite.getShell(), SWT.ICON_ERROR, contentComposite.getShell().getText(), "Entry not created.");
						}
					}
				});
			}
		});
		t.start();
	}
	
	@Override
	public void applyAction() {
		// Three maps are collected from the widgets and passed to sendSnmpSetRequest in this
		// order: entry values, status changes, then port settings.
		HashMap<String, String> data1 = new HashMap<String, String>();
		{
			for(int i = 0; i < txtVlanList.size(); i++) {
				if(!btDeleteList.get(i).getSelection()) {
					Text txtVlan = txtVlanList.get(i);
					// Disabled fields belong to rows loaded read-only and are not written. Values
					// carry an i before decimal text and an x before the hex membership string.
					if(txtVlan.isEnabled())
						data1.put(txtVlan.getData("oid").toString(), "i" + txtVlan.getText());
					
					Text txtAgingTime = txtAgingTimeList.get(i);
					if(txtAgingTime.isEnabled())
						data1.put(txtAgingTime.getData("oid").toString(), "i" + txtAgingTime.getText());
					
					Combo cbTraffic = cbTrafficList.get(i);
					if(cbTraffic.isEnabled())
						data1.put(cbTraffic.getData("oid").toString(), "i" + cbTraffic.getSelectionIndex());
					
					Button[] portMembers = btPortList.get(i);
					
					// Port membership is always written, even for read-only rows. Bit n of the
					// BitSet is port index n. toByteArray puts bits 0-7 in its first byte and
					// drops trailing zero bytes, hence the copy into a zeroed 4-byte array.
					BitSet bs = new BitSet(32);
					for(int port = 0; port < 28; port++)
					{
						boolean selected = portMembers[port].getSelection();
						if(selected) {
							bs.set(port);
						}						
					}
					byte[] bytes = new byte[4];
					byte[] tmp = bs.toByteArray();
					for (int x = 0; x < tmp.length; x ++)
						bytes[x] = tmp[x];
					String data = "";
					// Bytes are written highest first to mirror the parsing in insertEntry.
					// Example: with P1, P3 and P9 checked, bits 0, 2 and 8 are set, toByteArray
					// gives {0x05, 0x01}, and the string becomes 0:0:1:5. toHexString doesn't pad,
					// so single digits stay one character.
					for (int x = 0; x < 4 ; x ++)
						data += Integer.toHexString(bytes[3 - x] & 0xFF) + (x < 3 ? ":" : "");
					data1.put(portMembers[0].getData("oid").toString(), "x" + data);
				}
			}
		}
		
		HashMap<String, String> data2 = new HashMap<String, String>();
		{
			// Rows whose loaded status is not 1, including every row added in this window, get
			// status 1 written.
			for(Button btDelete : btDeleteList) {
				String val = btDelete.getData("val").toString();
				if(!val.equals("1")) {
					data2.put(btDelete.getData("oid").toString(), "i1");
				}
			}
		}
		
		HashMap<String, String> data3 = new HashMap<String, String>();
		{
			// All 28 ports are always written. Mode sends index + 1, while security and discovery
			// protocol send the index itself.
			for(int i = 0; i < 28; i++) {
				Combo cbPortMode = cbPortModeList.get(i);
				data3.put(cbPortMode.getData("oid").toString(), "i" + (cbPortMode.getSelectionIndex() + 1));
				
				Combo cbPortSecurity = cbPortSecurityList.get(i);
				data3.put(cbPortSecurity.getData("oid").toString(), "i" + (cbPortSecurity.getSelectionIndex()));
				
				Combo cbPortDiscoveryProtocol = cbPortDiscoveryProtocolList.get(i);
				data3.put(cbPortDiscoveryProtocol.getData("oid").toString(), "i" + (cbPortDiscoveryProtocol.getSelectionIndex()));
			}
		}
		
		// The entry table root, without its leading dot, is passed along with the three maps.
		sendSnmpSetRequest(new String[] { "1.3.6.1.4.1.3181.16.5.1.10.6.1.1" }, data1, data2, data3);
	}
}
