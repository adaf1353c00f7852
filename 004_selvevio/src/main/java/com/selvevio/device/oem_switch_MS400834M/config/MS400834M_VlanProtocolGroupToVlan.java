/*
 * Shows a device's protocol-group-to-VLAN table as a grid of editable rows and writes changes back
 * over SNMP. createWindowContent builds the header and one row per device row index through
 * insertEntry, which stores each widget's column OID in its "oid" data and appends the widget to
 * four parallel lists. Add Entry and each row's Delete button send a single status set on a
 * background thread, then switch to the UI thread to add a row or rebuild every row. applyAction
 * later reads the same lists by index to build the set requests, so the four lists must stay in
 * matching order.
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
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Window for the protocol group to VLAN table. The four lists are parallel: list index k holds the
 * widgets of the k-th row shown.
 */
public class MS400834M_VlanProtocolGroupToVlan extends MS400834M_ConfigurationWindow{
	public MS400834M_VlanProtocolGroupToVlan(DeviceObject device, String title) {
		super(device, title);
	}
	
	private ArrayList<Text> txtGroupList=null;
	private ArrayList<Text> txtVlanList=null;
	private ArrayList<Button[]> btPortList=null;
	private ArrayList<Button> btDeleteList=null;
	
	@Override
	public void createWindowContent() {
		HashMap<String, String> data=device.getDeviceHashMapDataSNMP();
		Label l=null;
		
		contentComposite.setLayout(new GridLayout(1, false));
		// Thirty-one columns hold the group name, the VLAN ID, 28 port check boxes and Delete; the
		// header labels and the separator span below must add up to this count.
		GridLayout gl=new GridLayout(31, false);
		gl.horizontalSpacing=15;
		Group grpGroupNametoVLANmappingTable = new Group(contentComposite, SWT.NONE);
		grpGroupNametoVLANmappingTable.setText("Group Name to VLAN mapping Table");
		grpGroupNametoVLANmappingTable.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		grpGroupNametoVLANmappingTable.setLayout(gl);
		
		l=new Label(grpGroupNametoVLANmappingTable, SWT.NONE);
		l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 1,1));
		l.setText("Group Name");
		
		l=new Label(grpGroupNametoVLANmappingTable, SWT.NONE);
		l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 1,1));
		l.setText("VLAN ID");
				
		for(int i=0; i<28; i++){
			l=new Label(grpGroupNametoVLANmappingTable, SWT.NONE);
			l.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false, 1,1));
			l.setText("P"+(i+1));
		}
		
		l=new Label(grpGroupNametoVLANmappingTable, SWT.NONE);
		l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 1,1));
		l.setText("Delete");
		
		Label separator1 = new Label(grpGroupNametoVLANmappingTable, SWT.SEPARATOR | SWT.HORIZONTAL);
		separator1.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 31, 1));
		
		txtGroupList=new ArrayList<Text>();
		txtVlanList=new ArrayList<Text>();
		btPortList=new ArrayList<Button[]>();
		btDeleteList=new ArrayList<Button>();
		
		// Rows keep the device's numbers, which may have gaps.
		for(int i : rowIndexes(data, ".1.3.6.1.4.1.3181.16.5.1.10.3.2.2.1.1.2")){
			// Existing rows are built with createNew false, so only rows whose status is not 1
			// stay editable.
			insertEntry(grpGroupNametoVLANmappingTable, i, data, false);
		}
		
		Button btAddEntry=new Button(contentComposite, SWT.PUSH);
		btAddEntry.setText("Add Entry");
		btAddEntry.setLayoutData(new GridData(GridData.END, SWT.BEGINNING, true, false));
		btAddEntry.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The new row index is one past the highest row index shown.
				addEntry(grpGroupNametoVLANmappingTable, nextRowIndex(btDeleteList), data);
			}
		});
	}
	
	/**
	 * Appends one row for device row index i to grp and to the four lists, in column order. Values
	 * come from data, keyed by the column OID plus "." and i. Missing keys give empty text, no
	 * ports and status 1. With createNew true every field is editable and the Delete button's val
	 * is 5, so applyAction will later send 1 for this row.
	 */
	private void insertEntry(final Group grp, final int i, HashMap<String, String> data, final boolean createNew){
		GridData gd=new GridData();
		gd.widthHint=80;
		Text txtGroup=new Text(grp, SWT.BORDER);
		txtGroup.setLayoutData(gd);
		
		txtGroup.setData("oid", ".1.3.6.1.4.1.3181.16.5.1.10.3.2.2.1.1.2."+i);
		
		txtGroup.setText(data.getOrDefault(txtGroup.getData("oid"), ""));
		
		//Editable for new entries and entries that are not active
		txtGroup.setEnabled(createNew ? true : ((!data.getOrDefault(".1.3.6.1.4.1.3181.16.5.1.10.3.2.2.1.1.5."+i, "1").equals("1")) ? true : false));
		
		txtGroupList.add(txtGroup);
		
		gd=new GridData();
		gd.widthHint=20;
		Text txtVlan=new Text(grp, SWT.BORDER);
		txtVlan.setLayoutData(gd);
		
		txtVlan.setData("oid", ".1.3.6.1.4.1.3181.16.5.1.10.3.2.2.1.1.3."+i);
		
		txtVlan.setText(data.getOrDefault(txtVlan.getData("oid"), ""));
		
		//Editable for new entries and entries that are not active
		txtVlan.setEnabled(createNew ? true : ((!data.getOrDefault(".1.3.6.1.4.1.3181.16.5.1.10.3.2.2.1.1.5."+i, "1").equals("1")) ? true : false));
		
		txtVlanList.add(txtVlan);
				
		// The port list is four colon-separated hex bytes; a missing key leaves every port clear.
		String[] portMembers= data.getOrDefault(".1.3.6.1.4.1.3181.16.5.1.10.3.2.2.1.1.4."+i, "00:00:00:00").split(":");
		
		Button btPort[]=new Button[28];
		for(int port=0; port < 28; port++){
			btPort[port]=new Button(grp, SWT.CHECK);
			btPort[port].setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
			btPort[port].setSelection(false);
			
			btPort[port].setData("oid", ".1.3.6.1.4.1.3181.16.5.1.10.3.2.2.1.1.4."+i);
			
			try{
				// Byte 3 holds P1–P8, byte 2 P9–P16, byte 1 P17–P24 and byte 0 P25–P28, each port
				// at bit port%8. For "00:00:01:05", 0x05 selects P1 and P3 and 0x01 selects P9.
				// Any other byte count, or a byte that fails to parse, leaves the box clear.
				if(portMembers.length==4){
					String tmpStr=null;
					if(port < 8)
						tmpStr=portMembers[3];
					else if(port < 16)
						tmpStr=portMembers[2];
					else if(port < 24)
						tmpStr=portMembers[1];
					else if(port < 32)
						tmpStr=portMembers[0];
					
					btPort[port].setSelection(((Integer.parseInt(tmpStr, 16) >> (port%8) & 1) == 1));
				}
			}catch(Exception e){btPort[port].setSelection(false);}
		}
		
		btPortList.add(btPort);
		
		final Button btDelete=new Button(grp, SWT.PUSH);
		btDelete.setText("Delete");
		btDelete.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
		btDelete.setData("oid", ".1.3.6.1.4.1.3181.16.5.1.10.3.2.2.1.1.5."+i);
		// val holds the row's status as read, or 5 for a new row; applyAction activates any row
		// whose val is not 1.
		btDelete.setData("val", (createNew ? "5" : data.getOrDefault(btDelete.getData("oid"), "1")));
		btDelete.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The button stays disabled while the request runs so the delete cannot be sent
				// twice; it is re-enabled only if the set fails.
				btDelete.setEnabled(false);
				final HashMap<String, String> data=new HashMap<>();
				// Only this row's status is set, to 6.
				data.put(btDelete.getData("oid").toString(), "i6");
				
				new Thread(new Runnable() {
					@Override
					public void run() {
						DeviceGetSetDataSNMP snmp_op = new DeviceGetSetDataSNMP(device);
						final boolean test=snmp_op.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
												
						if(test){
							try {
								// After a successful delete the table is polled again after a
								// one-second pause, before the rows are rebuilt.
								Thread.sleep(1000);
								snmp_op.pollSnmpTableData("1.3.6.1.4.1.3181.16.5.1.10.3.2.2.1");
							} catch (Exception e) {NmpLogManager.getLogManager().debugLog(e);}
						}
						
						// UI work must run on the display thread; nothing is shown if the display
						// is already disposed.
						if(!GuiDisplay.getDisplayInstance().isDisposed())
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								@Override
								public void run() {
									if(test){
										MsgBox.displayBox(grp.getShell(), SWT.ICON_INFORMATION, "Protocol Group to VLAN", "Protocol Group to VLAN configuration entry deleted!");
										
										EventManager.getEventManager().deviceEvent(device, 8, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt37")+" "+ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt40")+" [Protocol Group to VLAN configuration entry deleted!]", false);
										
										// Every row is rebuilt from the re-polled data rather than
										// removing one row.
										for(int i=0; i < txtGroupList.size(); i++){
											txtGroupList.get(i).dispose();
											txtVlanList.get(i).dispose();
											for(Button button:btPortList.get(i)) button.dispose();
											btDeleteList.get(i).dispose();
										}
										
										grp.pack(); grp.layout();
										
										// The lists are emptied only after the widgets are
										// disposed, because the loop above walks them by index.
										txtGroupList.clear();
										txtVlanList.clear();
										btPortList.clear();
										btDeleteList.clear();
										
										contentComposite.layout();
										contentComposite.pack();
										
										// Rows are rebuilt from the device's data map read again
										// here, not from the map captured when the window opened.
										for(int i : rowIndexes(device.getDeviceHashMapDataSNMP(), ".1.3.6.1.4.1.3181.16.5.1.10.3.2.2.1.1.2")){
											insertEntry(grp, i, device.getDeviceHashMapDataSNMP(), false);
										}
										
										contentComposite.layout();
										contentComposite.pack();
									}
									else{
										MsgBox.displayBox(grp.getShell(), SWT.ICON_ERROR, "Protocol Group to VLAN", "Protocol Group to VLAN configuration entry not deleted!");
										
										EventManager.getEventManager().deviceEvent(device, 9, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt37")+" "+ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt41")+" [Protocol Group to VLAN configuration entry not deleted!]", false);
										
										btDelete.setEnabled(true);
									}
								}
							});
					}
				}).start();
			}		
		});
		
		btDeleteList.add(btDelete);
	}
	
	/**
	 * Asks the device to create row index i by sending status 5 off the UI thread, and adds the
	 * row to the grid only if that set succeeds. The new row is filled from data, the map captured
	 * when the window opened, so its fields are empty unless that map already held keys for index
	 * i.
	 */
	private void addEntry(final Group grp, final int i, final HashMap<String, String> data){
		Thread t=new Thread(new Runnable() {
			@Override
			public void run() {
				DeviceGetSetDataSNMP sender=new DeviceGetSetDataSNMP(device);
				
				HashMap<String, String> createRow= new HashMap<>();
				createRow.put(".1.3.6.1.4.1.3181.16.5.1.10.3.2.2.1.1.5."+i, "i5");
				
				final boolean test= sender.setSELVEVIODeviceData(createRow, device.getSnmpVersionNo());
				contentComposite.getDisplay().syncExec(new Runnable() {
					@Override
					public void run() {
						if(test){
							insertEntry(grp, i, data, true);
							
							// The group, the content and the shell are laid out and packed in turn
							// so the window grows to show the extra row.
							grp.layout();
							grp.pack();
							
							contentComposite.layout();
							contentComposite.pack();
							
							contentComposite.getShell().layout();
							contentComposite.getShell().pack();
							
							MsgBox.displayBox(contentComposite.getShell(), SWT.ICON_INFORMATION, contentComposite.getShell().getText(), "Entry created.");
						}
						else
							MsgBox.displayBox(contentComposite.getShell(), SWT.ICON_ERROR, contentComposite.getShell().getText(), "Entry not created.");
					}
				});
			}
		});
		t.start();
	}
	
	/**
	 * Builds two maps from the rows: data1 holds the column values and data2 the status changes;
	 * both go to sendSnmpSetRequest together with the table OID.
	 */
	@Override
	public void applyAction() {
		HashMap<String, String> data1=new HashMap<>();
		for(int i=0; i < txtGroupList.size(); i++){
			// Rows whose Delete button reports selection are skipped. A disabled group or VLAN
			// field is not sent, so rows read with status 1 send only their port list.
			if(!btDeleteList.get(i).getSelection()){
				Text txtGroup=txtGroupList.get(i);
				// Each value carries a one-letter tag in front of it: s for the group name, i for
				// the VLAN ID and x for the port list.
				if(txtGroup.isEnabled()) data1.put(txtGroup.getData("oid").toString(), "s"+txtGroup.getText());
				
				Text txtVlan=txtVlanList.get(i);
				if(txtVlan.isEnabled()) data1.put(txtVlan.getData("oid").toString(), "i"+txtVlan.getText());
				
				Button[] portMembers=btPortList.get(i);
				// Port k maps to bit k. BitSet.toByteArray puts bits 0–7 in byte 0 and stops after
				// the last byte with a set bit, so its result is copied into a fixed four-byte
				// array, with any missing bytes left zero.
				java.util.BitSet bs=new java.util.BitSet(32);
				for(int port=0; port < 28; port++){
					boolean selected=portMembers[port].getSelection();
					if(selected) bs.set(port);
				}
				byte[] bytes = new byte[32 / 8];
				byte[] tmp=bs.toByteArray();
				for(int x=0; x < tmp.length; x++)
		            bytes[x]=tmp[x];
				
				String data=""; 
				// Bytes are written highest first, matching the layout parsed in insertEntry. With
				// P1, P3 and P9 set, the bytes are 05, 01, 00, 00 and the string is 0:0:1:5, since
				// toHexString adds no leading zero.
				for(int x=0; x < 4; x++){
		            data+=Integer.toHexString(bytes[3-x] & 0xff)+(x < 3 ? ":" : "");
				}
				data1.put(portMembers[0].getData("oid").toString(), "x"+data);
			}
		}
		
		HashMap<String, String> data2=new HashMap<>();
		for(Button btDelete:btDeleteList){
			String val=btDelete.getData("val").toString();
			
			//Activate entries that are not active yet
			if(!val.equals("1")){
				// Rows created in this window (val 5), or read with any status other than 1, are
				// set to 1.
				data2.put(btDelete.getData("oid").toString(), "i1");
			}
		}
		
		sendSnmpSetRequest(new String[]{"1.3.6.1.4.1.3181.16.5.1.10.3.2.2.1"}, data1, data2);
	}
}
