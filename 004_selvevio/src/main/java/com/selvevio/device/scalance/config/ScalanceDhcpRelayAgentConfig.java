/*
 * Builds and runs a modal SWT dialog that shows and edits a device's DHCP relay settings over
 * SNMP. Initial values come from the device's cached OID-to-string map, and changes are written
 * through DeviceGetSetDataSNMP. The general flags, the common agent interface and the circuit-ID
 * option bits are collected and sent together only when Apply is pressed, from a background thread
 * after the dialog closes. The server-address table and the per-interface table instead write to
 * the device at once from their Create, Set and Delete handlers. On success those handlers patch
 * both the cached map and the table rows, so the view stays in step without a re-read, and the
 * widgets share state through captured locals and parallel lists that map combo positions to SNMP
 * table indexes.
 */
package com.selvevio.device.scalance.config;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.scalance.ScalanceHelper;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.gui.MsgBox;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Has no fields: each call to displayConfigWindow builds an independent dialog whose whole state
 * lives in that call's locals and listener closures.
 */
public class ScalanceDhcpRelayAgentConfig {
	
	/**
	 * Blocks until the dialog is disposed, because it runs its own readAndDispatch loop at the
	 * end. The device must already carry its SNMP cache, since every initial value is read from
	 * getDeviceHashMapDataSNMP, and a missing key falls back to "-" or another default instead of
	 * being read from the device.
	 */
	public void displayConfigWindow(Shell parentShell, DeviceObject device) {
		// Used only for the bundle strings of the Apply and Close buttons and of the event-log
		// messages.
		ApplicationLogic al=ApplicationLogic.getApplicationLogicInstance();
		
		// Parented to parentShell and application-modal, so the caller's windows take no input
		// while this dialog is open.
		Shell sh=new Shell(parentShell, SWT.DIALOG_TRIM|SWT.APPLICATION_MODAL);
		sh.setText("Dynamic Host Configuration Protocol (DHCP) Relay Agent - "+device.getDeviceAddress());
		sh.setImage(parentShell.getImage());
		
		GridLayout shGl=new GridLayout(1, false);
		// Two columns pair each label with its control, one setting per row.
		GridLayout grpGl=new GridLayout(2, false);
		grpGl.horizontalSpacing=10;

		Group grp=new Group(sh, SWT.NONE); grp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true)); grp.setLayout(grpGl); grp.setText("General");
		Label l;
		
		//DHCP Relay Agent
		String snMspsDhcpRelayingOid=".1.3.6.1.4.1.4329.20.1.1.1.1.17.3.1.0";
		// Each setting below adds a Label and then a control, filling one row of the two-column
		// group; adding or removing only one of the pair shifts every later row.
		l=new Label(grp, SWT.NONE); 
		l.setText("DHCP Relay Agent"); //$NON-NLS-1$
		Button snMspsDhcpRelayingBt=new Button(grp, SWT.CHECK); 
		// Checked only when the cached value is exactly "1". A missing OID yields "-" and leaves
		// the box unchecked, and Apply then writes "i2" for it.
		snMspsDhcpRelayingBt.setSelection( device.getDeviceHashMapDataSNMP().getOrDefault(snMspsDhcpRelayingOid, "-").equals("1"));
		// The OID is stored on the widget so Apply can read it back with getData("OID").
		snMspsDhcpRelayingBt.setData("OID", snMspsDhcpRelayingOid);
		snMspsDhcpRelayingBt.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 1, 1));
		
		//Send Option82
		String snMspsDhcpRelayRAIOptionControlOid=".1.3.6.1.4.1.4329.20.1.1.1.1.17.3.5.0";
		String snMspsDhcpRelayRAICircuitIDSubOptionControlOid=".1.3.6.1.4.1.4329.20.1.1.1.1.17.3.6.0";
		String snMspsDhcpRelayRAIRemoteIDSubOptionControlOid=".1.3.6.1.4.1.4329.20.1.1.1.1.17.3.7.0";
		String snMspsDhcpRelayRAISubnetMaskSubOptionControlOid=".1.3.6.1.4.1.4329.20.1.1.1.1.17.3.8.0";
		l=new Label(grp, SWT.NONE); 
		l.setText("Send Option 82"); //$NON-NLS-1$
		Button sendOption82Bt=new Button(grp, SWT.CHECK); 
		// One checkbox stands for four device flags. It is checked only when all four cached
		// values are "1": three at "1" and one at "2" shows unchecked. Apply then writes the same
		// value to all four OIDs, so a mixed state is overwritten either way.
		sendOption82Bt.setSelection( device.getDeviceHashMapDataSNMP().getOrDefault(snMspsDhcpRelayRAIOptionControlOid, "-").equals("1") 
								  && device.getDeviceHashMapDataSNMP().getOrDefault(snMspsDhcpRelayRAICircuitIDSubOptionControlOid, "-").equals("1")
								  && device.getDeviceHashMapDataSNMP().getOrDefault(snMspsDhcpRelayRAIRemoteIDSubOptionControlOid, "-").equals("1")
								  && device.getDeviceHashMapDataSNMP().getOrDefault(snMspsDhcpRelayRAISubnetMaskSubOptionControlOid, "-").equals("1"));
		// No OID is attached to this box; Apply uses the four OID strings above directly.
		sendOption82Bt.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 1, 1));
		
		//Common Agent Address
		String snMspsDhcpRelayRAIAddressFieldActivatedOid=".1.3.6.1.4.1.4329.20.1.1.1.1.17.3.9.0";
		l=new Label(grp, SWT.NONE); 
		l.setText("Common Agent Address"); //$NON-NLS-1$
		Button snMspsDhcpRelayRAIAddressFieldActivatedBt=new Button(grp, SWT.CHECK); 
		snMspsDhcpRelayRAIAddressFieldActivatedBt.setSelection( device.getDeviceHashMapDataSNMP().getOrDefault(snMspsDhcpRelayRAIAddressFieldActivatedOid, "-").equals("1"));
		snMspsDhcpRelayRAIAddressFieldActivatedBt.setData("OID", snMspsDhcpRelayRAIAddressFieldActivatedOid);
		snMspsDhcpRelayRAIAddressFieldActivatedBt.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 1, 1));		
		
		//Common Agent Interface
		String snMspsIfIpInterfaceNameOid=".1.3.6.1.4.1.4329.20.1.1.1.1.34.5.1.7.";
		// The interface name, address and type columns share one integer index, so each value is
		// read by appending the same index to these prefixes, e.g. prefix+"5".
		String snMspsIfIpAddrOid=".1.3.6.1.4.1.4329.20.1.1.1.1.34.5.1.2.";
		String ifTypeOid=".1.3.6.1.2.1.2.2.1.3.";
		String snMspsDhcpRelayRAIAddressFieldInterfaceOid=".1.3.6.1.4.1.4329.20.1.1.1.1.17.3.10.0";
		l=new Label(grp, SWT.NONE); 
		l.setText("Common Agent Interface"); //$NON-NLS-1$
		// Parallel lists: position i in the combo, in this id list and in the ip list describes
		// the same interface, so a combo selection index is turned into an SNMP index through the
		// id list.
		ArrayList<Integer> snMspsDhcpRelayRAIAddressFieldInterfaceCbIdList = new ArrayList<Integer>();
		ArrayList<String> snMspsDhcpRelayRAIAddressFieldInterfaceCbIpList = new ArrayList<String>();
		Combo snMspsDhcpRelayRAIAddressFieldInterfaceCb = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
		snMspsDhcpRelayRAIAddressFieldInterfaceCb.setData("OID", snMspsDhcpRelayRAIAddressFieldInterfaceOid);
		String snMspsDhcpRelayRAIAddressFieldInterfaceVal=device.getDeviceHashMapDataSNMP().getOrDefault(snMspsDhcpRelayRAIAddressFieldInterfaceOid, "-");
		// Indexes are found from the interface-name column. idxsInt is reused later to fill the
		// per-interface combo, so both combos list the same interfaces in the same order.
		ArrayList<Integer> idxsInt=ScalanceHelper.findTableIntIndexes(device, snMspsIfIpInterfaceNameOid);
		for(int idx : idxsInt) {
			//fill combo box - interfaces of type 136 only
			String snMspsIfMainTypeVal=device.getDeviceHashMapDataSNMP().getOrDefault(ifTypeOid+idx, "-");
			// Only rows whose cached type is exactly "136" are offered; a row with no cached type
			// reads "-" and is skipped.
			if(snMspsIfMainTypeVal.equals("136")) {
				String ipIfName=device.getDeviceHashMapDataSNMP().getOrDefault(snMspsIfIpInterfaceNameOid+idx, "-");
				String snMspsIfIpAddrVal=device.getDeviceHashMapDataSNMP().getOrDefault(snMspsIfIpAddrOid+idx, "-");
				
				snMspsDhcpRelayRAIAddressFieldInterfaceCb.add(ipIfName);
				snMspsDhcpRelayRAIAddressFieldInterfaceCbIdList.add(idx);
				snMspsDhcpRelayRAIAddressFieldInterfaceCbIpList.add(snMspsIfIpAddrVal);
			}
		}
		// Walks the id list to find the combo position of the cached interface index: ids [3, 7,
		// 9] and a cached value "7" select position 1. With no match nothing is selected, and
		// Apply then leaves this OID unwritten.
		int selectedIfIdx=0;
		for(int ifIdx : snMspsDhcpRelayRAIAddressFieldInterfaceCbIdList) {
			if(snMspsDhcpRelayRAIAddressFieldInterfaceVal.equals(""+ifIdx)) {
				snMspsDhcpRelayRAIAddressFieldInterfaceCb.select(selectedIfIdx);
				break;
			}
			selectedIfIdx++;
		}

		/*******************************
		 * DHCP SERVER IP ADDRESS
		 ******************************/
		String snMspsDhcpRelaySrvAddressRowStatusOid=".1.3.6.1.4.1.4329.20.1.1.1.1.17.3.17.1.2.";
		// Four columns let the table span the full row while the label, text field and two buttons
		// share one row beneath it.
		grpGl=new GridLayout(4, false);
		grpGl.horizontalSpacing=10;
		grp=new Group(sh, SWT.NONE); grp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true)); grp.setLayout(grpGl); grp.setText("Server IP Address");
		// The fixed heightHint keeps the table from growing to fit every row.
		GridData gd=new GridData(SWT.FILL, SWT.BEGINNING, true, false, 4, 1); gd.heightHint=100;
		Table tableServerIpAddress=new Table(grp, SWT.SINGLE|SWT.BORDER|SWT.FULL_SELECTION);
		tableServerIpAddress.setHeaderVisible(true);
		tableServerIpAddress.setLinesVisible(true);
		tableServerIpAddress.setLayoutData(gd);
		String[] serverHeaders = {"Server IP Address"};
		for(String column : serverHeaders) {
			TableColumn tc=new TableColumn(tableServerIpAddress, SWT.NONE);  
			tc.setText(column);
		}
		{
			ArrayList<String> oidIdxs=ScalanceHelper.findTableOidIndexes(device, snMspsDhcpRelaySrvAddressRowStatusOid);
			for(String idx : oidIdxs) {
				//expect only IP address format x.x.x.x
				String[] idxsplit=idx.split("\\.");
				String snMspsDhcpRelaySrvIpAddress=null;
				// An index becomes a row only if it has exactly four dot-separated parts and then
				// passes isValidIPv4; anything else is ignored.
				if(idxsplit!=null && idxsplit.length==4) {
					snMspsDhcpRelaySrvIpAddress=idx;
				}
				
				if(snMspsDhcpRelaySrvIpAddress!=null) {
					if(ApplicationLogic.getApplicationLogicInstance().isValidIPv4(snMspsDhcpRelaySrvIpAddress)) {
						TableItem ti=new TableItem(tableServerIpAddress, SWT.NONE);
						ti.setText(0, snMspsDhcpRelaySrvIpAddress);
						// IDX keeps the index string so Delete can rebuild the row-status OID from
						// it.
						ti.setData("IDX", idx);
					}
				}
			}
		}
		// Packing after the rows are filled sizes the column to the longest address.
		for (TableColumn tc : tableServerIpAddress.getColumns()) {
			tc.pack();
		}
		l=new Label(grp, SWT.NONE); 
		l.setText("Server IP Address"); //$NON-NLS-1$
		gd=new GridData(); gd.widthHint=100;
		Text snMspsDhcpRelaySrvIpAddressTxt=new Text(grp, SWT.BORDER); snMspsDhcpRelaySrvIpAddressTxt.setLayoutData(gd);
		Button createServerIpAddressBt=new Button(grp, SWT.PUSH);
		createServerIpAddressBt.setText("Create");
		createServerIpAddressBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		Button deleteServerIpAddressBt=new Button(grp, SWT.PUSH);
		deleteServerIpAddressBt.setText("Delete");
		deleteServerIpAddressBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		// Delete is enabled exactly when one row is selected. The Delete handler also fires this
		// listener by hand after removing a row, so the button follows the now empty selection.
		tableServerIpAddress.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				deleteServerIpAddressBt.setEnabled(tableServerIpAddress.getSelectionCount()==1);
			}
		});
		
		// Three checks run before anything is sent, each returning early with a message box. The
		// text must pass isValidIPv4, must not equal the address of any interface under the
		// interface-name indexes, and must not match an IDX already in the table.
		createServerIpAddressBt.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				//check if correct IP address and not equal to any interface address
				if( ApplicationLogic.getApplicationLogicInstance().isValidIPv4(snMspsDhcpRelaySrvIpAddressTxt.getText()) == false) {
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR|SWT.OK, "Dynamic Host Configuration Protocol (DHCP) "+device.getDeviceAddress(), "Server IP Address: Invalid IP address!"); //$NON-NLS-1$
					return;
				}
				else {
					boolean test=true;
					// Indexes are re-read from the cache at click time, and every such interface
					// is compared, whatever its type column holds.
					ArrayList<Integer> idxsInt=ScalanceHelper.findTableIntIndexes(device, snMspsIfIpInterfaceNameOid);
					for(int idx : idxsInt) {
						String snMspsIfMainTypeVal=device.getDeviceHashMapDataSNMP().getOrDefault(ifTypeOid+idx, "-");
						String snMspsIfIpAddrVal=device.getDeviceHashMapDataSNMP().getOrDefault(snMspsIfIpAddrOid+idx, "-");
						
						if(snMspsDhcpRelaySrvIpAddressTxt.getText().equals(snMspsIfIpAddrVal)) {
							test=false;
							break;
						}
					}
					if(test==false) {
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR|SWT.OK, "Dynamic Host Configuration Protocol (DHCP) "+device.getDeviceAddress(), "This address is the address of a configured Subnet."); //$NON-NLS-1$
						return;
					}
				}
				//check if already existing
				{
					// The typed text doubles as the table index, so an existing row with the same
					// IDX string means the server is already listed.
					String requestedIdx=snMspsDhcpRelaySrvIpAddressTxt.getText();
					for(TableItem ti : tableServerIpAddress.getItems()) {
						String existingIfIdx=(String)ti.getData("IDX");
						if(requestedIdx.equals(existingIfIdx)) {
							MsgBox.displayBox(sh, SWT.ICON_ERROR|SWT.OK, sh.getText(), "DHCP Relay Server already existing."); //$NON-NLS-1$
							return;
						}
					}
				}
				//perform
		        DeviceGetSetDataSNMP setter=new DeviceGetSetDataSNMP(device);
		        HashMap<String, String> data = new HashMap<String, String>();
		        // The address is appended to the row-status prefix to form the row's OID, matching
		        // how the rows loaded at open time are indexed.
		        String oid=snMspsDhcpRelaySrvAddressRowStatusOid+snMspsDhcpRelaySrvIpAddressTxt.getText();
		        // The whole row is requested with one write of value 4 to its row-status column,
		        // using the "i" prefix that every integer value in this dialog carries.
		        data.put(oid, "i4");
		        boolean status=setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
		        // The cache and table change only on success. The cache records "1" for the row
		        // status, and the new row uses the typed text for both cell and IDX, just like
		        // rows loaded at open time.
		        if(status) {
		        	device.getDeviceHashMapDataSNMP().put(oid, "1");
		        	{
		        		TableItem ti=new TableItem(tableServerIpAddress, SWT.NONE); 
		        		ti.setText(0, snMspsDhcpRelaySrvIpAddressTxt.getText());
		        		ti.setData("IDX", snMspsDhcpRelaySrvIpAddressTxt.getText());
		        	}
		        }
		        else {
		        	// On failure the same OID is sent value 6, the value the interface code below
		        	// labels destroy, so a half-created row is not left on the device. The result
		        	// of that second request is not checked.
		        	data.clear();
					data.put(oid, "i6");
					setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
					MsgBox.displayBox(sh, SWT.ICON_ERROR|SWT.OK, sh.getText(), "Changes not applied. Check if provided values are correct."); //$NON-NLS-1$
		        }
			}
		});
		deleteServerIpAddressBt.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Uses the stored IDX, not the cell text, to rebuild the OID. On success the cache
				// key is removed and the row dropped; on failure the table and cache stay
				// untouched.
				int selectedIdx=tableServerIpAddress.getSelectionIndex();
				if(selectedIdx!=-1) {
					TableItem ti=tableServerIpAddress.getItem(selectedIdx);
					if(ti!=null) {
						String idx=(String)ti.getData("IDX");
						String oid=snMspsDhcpRelaySrvAddressRowStatusOid+idx;
						DeviceGetSetDataSNMP setter=new DeviceGetSetDataSNMP(device);
						HashMap<String, String> data = new HashMap<String, String>();
						data.put(oid, "i6");
				        boolean status=setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				        if(status) {
				        	device.getDeviceHashMapDataSNMP().remove(oid);
				        	tableServerIpAddress.remove(selectedIdx);
				            // Removing a row clears the selection without an SWT selection event,
				            // so one is fired to let the table listener recompute the Delete
				            // button.
				            tableServerIpAddress.notifyListeners(SWT.Selection, null);
				        }
				        else MsgBox.displayBox(tableServerIpAddress.getShell(), SWT.ICON_ERROR|SWT.OK, device.getDeviceAddress(), "Error. Changes not applied");
					}
				}
			}
		});
		
		/*******************************
		 * DHCP Server option
		 ******************************/
		grpGl=new GridLayout(2, false);
		grpGl.horizontalSpacing=10;
		grp=new Group(sh, SWT.NONE); grp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true)); grp.setLayout(grpGl); grp.setText("Option");
		/** Option 82 - specific configuration **/
		//Circuit ID
		String snMspsDhcpConfigDhcpCircuitOptionOid=".1.3.6.1.4.1.4329.20.1.1.1.1.17.3.16.0";
		// The circuit option is cached as colon-separated fields; the default "00:00:00:00" gives
		// no bits when the OID is absent.
		String snMspsDhcpConfigDhcpCircuitOptionVal=device.getDeviceHashMapDataSNMP().getOrDefault(snMspsDhcpConfigDhcpCircuitOptionOid, "00:00:00:00");
		BigInteger snMspsDhcpConfigDhcpCircuitOptionValInt=BigInteger.valueOf(0);
		// Only the first field is parsed, and as a decimal integer: "05:00:00:00" gives 5, i.e.
		// bits 0 and 2. If the first field is not a decimal number, parseInt throws and the empty
		// catch keeps 0, so all three boxes start unchecked.
		try {
		    String[] split;
		    split = snMspsDhcpConfigDhcpCircuitOptionVal.split(":");
			if(split!=null && split.length>=1) {
				int val=Integer.parseInt(split[0]);
				snMspsDhcpConfigDhcpCircuitOptionValInt=BigInteger.valueOf(val);
			}
		} catch (Exception e1) {
		}
		//Index
		l=new Label(grp, SWT.NONE); 
		l.setText("Circuit ID Router Index"); //$NON-NLS-1$
		Button snMspsDhcpConfigDhcpCircuitOption1Bt=new Button(grp, SWT.CHECK); 
		// Bits 0, 1 and 2 of that first field drive the three checkboxes; a value of 5 checks the
		// first and third.
		snMspsDhcpConfigDhcpCircuitOption1Bt.setSelection( snMspsDhcpConfigDhcpCircuitOptionValInt.testBit(0));
		// All three boxes carry the same OID because they are bits of one value, which Apply
		// writes once from the combined bits.
		snMspsDhcpConfigDhcpCircuitOption1Bt.setData("OID", snMspsDhcpConfigDhcpCircuitOptionOid);
		snMspsDhcpConfigDhcpCircuitOption1Bt.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 1, 1));
		//ReceiveVLAN
		l=new Label(grp, SWT.NONE); 
		l.setText("Circuit ID Receive VLAN ID"); //$NON-NLS-1$
		Button snMspsDhcpConfigDhcpCircuitOption2Bt=new Button(grp, SWT.CHECK); 
		snMspsDhcpConfigDhcpCircuitOption2Bt.setSelection( snMspsDhcpConfigDhcpCircuitOptionValInt.testBit(1));
		snMspsDhcpConfigDhcpCircuitOption2Bt.setData("OID", snMspsDhcpConfigDhcpCircuitOptionOid);
		snMspsDhcpConfigDhcpCircuitOption2Bt.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 1, 1));		
		//ReceivePort
		l=new Label(grp, SWT.NONE); 
		l.setText("Circuit ID Receive Port"); //$NON-NLS-1$
		Button snMspsDhcpConfigDhcpCircuitOption3Bt=new Button(grp, SWT.CHECK); 
		snMspsDhcpConfigDhcpCircuitOption3Bt.setSelection( snMspsDhcpConfigDhcpCircuitOptionValInt.testBit(2));
		snMspsDhcpConfigDhcpCircuitOption3Bt.setData("OID", snMspsDhcpConfigDhcpCircuitOptionOid);
		snMspsDhcpConfigDhcpCircuitOption3Bt.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 1, 1));

		//Remote ID - cannot be changed !!!
		String snMspsDhcpRelayRemoteIdOid=".1.3.6.1.4.1.4329.20.1.1.1.1.17.3.19.0";
		l=new Label(grp, SWT.NONE); 
		l.setText("Remote ID"); //$NON-NLS-1$
		// Shown as a plain label, so it cannot be edited here. The same cached value is copied
		// into the Remote ID field when MAC Address is chosen as the source.
		l=new Label(grp, SWT.NONE); 
		l.setText(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsDhcpRelayRemoteIdOid, "-")); //$NON-NLS-1$
		
		
		/*******************************
		 * DHCP Interface specific configuration
		 ******************************/
		String snMspsDhcpRelayIfCircuitIdOid=".1.3.6.1.4.1.4329.20.1.1.1.1.17.3.18.1.1.";
		// These four columns share one integer index, in the same index space as the
		// interface-name column; that is how each row's interface name is looked up.
		String snMspsDhcpRelayIfRemoteIdOid=".1.3.6.1.4.1.4329.20.1.1.1.1.17.3.18.1.2.";
		String snMspsDhcpRelayIfRowStatusOid=".1.3.6.1.4.1.4329.20.1.1.1.1.17.3.18.1.3.";
		String snMspsDhcpRelayIfRemoteIdSourceOid=".1.3.6.1.4.1.4329.20.1.1.1.1.17.3.18.1.4.";
		// Five columns line up the five header labels and the five editors below the table, one
		// editor per table column.
		grpGl=new GridLayout(5, false);
		grpGl.horizontalSpacing=10;
		grp=new Group(sh, SWT.NONE); grp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true)); grp.setLayout(grpGl); grp.setText("Interface specific configuration");
		gd=new GridData(SWT.FILL, SWT.BEGINNING, true, false, 5, 1); gd.heightHint=100;
		Table tableInterfaceSpecificConfiguration=new Table(grp, SWT.SINGLE|SWT.BORDER|SWT.FULL_SELECTION);
		tableInterfaceSpecificConfiguration.setHeaderVisible(true);
		tableInterfaceSpecificConfiguration.setLinesVisible(true);
		tableInterfaceSpecificConfiguration.setLayoutData(gd);
		String[] interfaceHeaders = {"Interface","Remote ID Type","Remote ID","Circuit ID Type","Circuit ID"};
		for(String column : interfaceHeaders) {
			TableColumn tc=new TableColumn(tableInterfaceSpecificConfiguration, SWT.NONE);  
			tc.setText(column);
		}
		{
			// Rows come from the indexes found under the row-status column.
			ArrayList<Integer> idxs=ScalanceHelper.findTableIntIndexes(device, snMspsDhcpRelayIfRowStatusOid);
			for(int idx : idxs) {
				String ipIfName=device.getDeviceHashMapDataSNMP().getOrDefault(snMspsIfIpInterfaceNameOid+idx, "-");
				
				String snMspsDhcpRelayIfRemoteIdSourceVal=device.getDeviceHashMapDataSNMP().getOrDefault(snMspsDhcpRelayIfRemoteIdSourceOid+idx, "-");
				String snMspsDhcpRelayIfRemoteIdVal=device.getDeviceHashMapDataSNMP().getOrDefault(snMspsDhcpRelayIfRemoteIdOid+idx, "-");
				String snMspsDhcpRelayIfCircuitIdVal=device.getDeviceHashMapDataSNMP().getOrDefault(snMspsDhcpRelayIfCircuitIdOid+idx, "-");
				
				// The shown type is derived, not read directly. A remote ID that passes
				// isValidIPv4 is shown as "IP Address" whatever the source column says. Otherwise
				// a source of "2" shows "MAC Address", and anything else, including a missing "-",
				// shows "Free Text".
				if(ApplicationLogic.getApplicationLogicInstance().isValidIPv4(snMspsDhcpRelayIfRemoteIdVal)) {
					snMspsDhcpRelayIfRemoteIdSourceVal="IP Address";
				}
				else {
					if(snMspsDhcpRelayIfRemoteIdSourceVal.equals("2")) {
						snMspsDhcpRelayIfRemoteIdSourceVal="MAC Address";
					}
					else {
						snMspsDhcpRelayIfRemoteIdSourceVal="Free Text";
					}
				}
				
				TableItem ti=new TableItem(tableInterfaceSpecificConfiguration, SWT.NONE);
				ti.setText(0, ipIfName);
				ti.setText(1, snMspsDhcpRelayIfRemoteIdSourceVal);
				ti.setText(2, snMspsDhcpRelayIfRemoteIdVal);
				// A circuit ID of "0" is shown as Predefined with "-" as its value; any other
				// value, e.g. "42", is shown as Free Number with the number itself.
				ti.setText(3, snMspsDhcpRelayIfCircuitIdVal.equals("0")? "Predefined" : "Free Number");
				ti.setText(4, snMspsDhcpRelayIfCircuitIdVal.equals("0")? "-" : snMspsDhcpRelayIfCircuitIdVal);
				// IDX is stored as a boxed Integer here and in Create and Set, and every reader
				// casts it back with (int); storing any other type there would make that cast
				// throw.
				ti.setData("IDX", idx);
			}
		}
		for (TableColumn tc : tableInterfaceSpecificConfiguration.getColumns()) {
			tc.pack();
		}
		// The labels fill the first grid row, and the editors created next fill the second in the
		// same order: interface, remote ID type, remote ID, circuit ID type, circuit ID.
		l=new Label(grp, SWT.NONE); 
		l.setText("Interface"); //$NON-NLS-1$
		l=new Label(grp, SWT.NONE); 
		l.setText("Remote ID Type"); //$NON-NLS-1$
		l=new Label(grp, SWT.NONE); 
		l.setText("Remote ID"); //$NON-NLS-1$
		l=new Label(grp, SWT.NONE); 
		l.setText("Circuit ID Type"); //$NON-NLS-1$
		l=new Label(grp, SWT.NONE); 
		l.setText("Circuit ID"); //$NON-NLS-1$
	
		// Same parallel-list layout as for the common agent interface: combo position i maps to
		// id-list entry i and to that interface's cached address, which the IP Address source
		// copies into the Remote ID field.
		ArrayList<Integer> snMspsDhcpRelayIfCircuitIdInterfaceCbIdList = new ArrayList<Integer>();
		ArrayList<String> snMspsDhcpRelayIfCircuitIdInterfaceCbIpList = new ArrayList<String>(); //remote id contain IP address as default value
		Combo snMspsDhcpRelayIfCircuitIdInterfaceCb = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
		{
			// Reuses idxsInt from the general section instead of reading the indexes again, so the
			// list reflects the cache as it was when the dialog opened.
			for(int idx : idxsInt) {
				//fill combo box - interfaces of type 136 only
				String snMspsIfMainTypeVal=device.getDeviceHashMapDataSNMP().getOrDefault(ifTypeOid+idx, "-");
				if(snMspsIfMainTypeVal.equals("136")) {
					String ipIfName=device.getDeviceHashMapDataSNMP().getOrDefault(snMspsIfIpInterfaceNameOid+idx, "-");
					String snMspsIfIpAddrVal=device.getDeviceHashMapDataSNMP().getOrDefault(snMspsIfIpAddrOid+idx, "-");
					
					snMspsDhcpRelayIfCircuitIdInterfaceCb.add(ipIfName);
					snMspsDhcpRelayIfCircuitIdInterfaceCbIdList.add(idx);
					snMspsDhcpRelayIfCircuitIdInterfaceCbIpList.add(snMspsIfIpAddrVal);
				}
			}
		}

		snMspsDhcpRelayIfCircuitIdInterfaceCb.select(0); //always select first position
		Combo snMspsDhcpRelayIfRemoteIdSourceCb = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
		snMspsDhcpRelayIfRemoteIdSourceCb.add("IP Address");
		snMspsDhcpRelayIfRemoteIdSourceCb.add("MAC Address");
		snMspsDhcpRelayIfRemoteIdSourceCb.add("Free Text");
		// The defaults match the listeners' states for these choices, so no event is needed. Free
		// Text leaves the Remote ID field empty and editable, and Predefined leaves the circuit
		// field disabled and showing "-".
		snMspsDhcpRelayIfRemoteIdSourceCb.select(2);
		gd=new GridData(); gd.widthHint=100;
		Text snMspsDhcpRelayIfRemoteIdTxt=new Text(grp, SWT.BORDER); snMspsDhcpRelayIfRemoteIdTxt.setLayoutData(gd);
		Combo snMspsDhcpRelayIfCircuitIdTypeCb = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
		snMspsDhcpRelayIfCircuitIdTypeCb.add("Predefined");
		snMspsDhcpRelayIfCircuitIdTypeCb.add("Free Number");
		snMspsDhcpRelayIfCircuitIdTypeCb.select(0);
		gd=new GridData(); gd.widthHint=100;
		Text snMspsDhcpRelayIfCircuitIdTxt=new Text(grp, SWT.BORDER); snMspsDhcpRelayIfCircuitIdTxt.setLayoutData(gd);
		snMspsDhcpRelayIfCircuitIdTxt.setEnabled(false);
		snMspsDhcpRelayIfCircuitIdTxt.setText("-");

		// IP Address fills the disabled field with the address of the interface currently chosen
		// in the interface combo. MAC Address fills it with the device-wide remote ID shown above,
		// and Free Text clears it for typing. No listener is attached to the interface combo, so
		// the IP text reflects the interface chosen at the time of this selection.
		snMspsDhcpRelayIfRemoteIdSourceCb.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if(snMspsDhcpRelayIfRemoteIdSourceCb.getSelectionIndex()==0) {
					snMspsDhcpRelayIfRemoteIdTxt.setEnabled(false);
					snMspsDhcpRelayIfRemoteIdTxt.setText(snMspsDhcpRelayIfCircuitIdInterfaceCbIpList.get(snMspsDhcpRelayIfCircuitIdInterfaceCb.getSelectionIndex()));
				}
				else if(snMspsDhcpRelayIfRemoteIdSourceCb.getSelectionIndex()==1) {
					snMspsDhcpRelayIfRemoteIdTxt.setEnabled(false);
					snMspsDhcpRelayIfRemoteIdTxt.setText(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsDhcpRelayRemoteIdOid, "-"));
				}
				else {
					snMspsDhcpRelayIfRemoteIdTxt.setEnabled(true);
					snMspsDhcpRelayIfRemoteIdTxt.setText("");					
				}
			}
		});
		// Predefined disables the field and shows "-". Set and Create then send 0 as the circuit
		// ID, because they test isEnabled and not the text.
		snMspsDhcpRelayIfCircuitIdTypeCb.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if(snMspsDhcpRelayIfCircuitIdTypeCb.getSelectionIndex()==0) {
					snMspsDhcpRelayIfCircuitIdTxt.setEnabled(false);
					snMspsDhcpRelayIfCircuitIdTxt.setText("-");
				}
				else {
					snMspsDhcpRelayIfCircuitIdTxt.setEnabled(true);
					snMspsDhcpRelayIfCircuitIdTxt.setText("");					
				}
			}
		});		
		
		// A nested three-column composite spanning all five columns puts the action buttons on
		// their own right-aligned row.
		Composite actionsCmp=new Composite(grp, SWT.NONE);
		GridLayout glActionsCmp=new GridLayout(3, false);
		glActionsCmp.marginWidth=0; glActionsCmp.marginTop=0; glActionsCmp.marginRight=0; glActionsCmp.marginLeft=0; glActionsCmp.marginHeight =0; glActionsCmp.marginBottom =0;
		actionsCmp.setLayout(glActionsCmp);
		actionsCmp.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false, 5, 1));
		Button createInterfaceSpecificConfigurationBt=new Button(actionsCmp, SWT.PUSH);
		createInterfaceSpecificConfigurationBt.setText("Create");
		createInterfaceSpecificConfigurationBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		
		Button setInterfaceSpecificConfigurationBt=new Button(actionsCmp, SWT.PUSH);
		setInterfaceSpecificConfigurationBt.setText("Set");
		setInterfaceSpecificConfigurationBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		
		Button deleteInterfaceSpecificConfigurationBt=new Button(actionsCmp, SWT.PUSH);
		deleteInterfaceSpecificConfigurationBt.setText("Delete");
		deleteInterfaceSpecificConfigurationBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		// Selecting a row enables Set and Delete and copies the row back into the editors, so it
		// can be changed and written with Set.
		tableInterfaceSpecificConfiguration.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				setInterfaceSpecificConfigurationBt.setEnabled(tableInterfaceSpecificConfiguration.getSelectionCount()==1);
				deleteInterfaceSpecificConfigurationBt.setEnabled(tableInterfaceSpecificConfiguration.getSelectionCount()==1);
				//fill values
				int selectedIdx=tableInterfaceSpecificConfiguration.getSelectionIndex();
				if(selectedIdx!=-1) {
					TableItem ti=tableInterfaceSpecificConfiguration.getItem(selectedIdx);
					int idx=(int)ti.getData("IDX");

					// The interface combo is selected by matching the row's name text. This must
					// happen before the remote-source listener fires below, because its IP Address
					// branch reads the address at the combo's current position.
					snMspsDhcpRelayIfCircuitIdInterfaceCb.select(snMspsDhcpRelayIfCircuitIdInterfaceCb.indexOf(ti.getText(0)));
					snMspsDhcpRelayIfRemoteIdTxt.setText(ti.getText(2));
					
					//check if remote id source is our IP address
					if(ApplicationLogic.getApplicationLogicInstance().isValidIPv4(ti.getText(2))) {
						snMspsDhcpRelayIfRemoteIdSourceCb.select(0);
						snMspsDhcpRelayIfRemoteIdSourceCb.notifyListeners(SWT.Selection, null);
					}
					else {
						String snMspsDhcpRelayIfRemoteIdSourceVal=device.getDeviceHashMapDataSNMP().getOrDefault(snMspsDhcpRelayIfRemoteIdSourceOid+idx, "-");
						if(snMspsDhcpRelayIfRemoteIdSourceVal.equals("2")) {
							snMspsDhcpRelayIfRemoteIdSourceCb.select(1);
							snMspsDhcpRelayIfRemoteIdSourceCb.notifyListeners(SWT.Selection, null);
						}
						else {
							// Free Text is selected without firing the listener, which would clear
							// the field. The row's remote ID is put back and the field enabled by
							// hand instead.
							snMspsDhcpRelayIfRemoteIdSourceCb.select(2);
							snMspsDhcpRelayIfRemoteIdTxt.setText(ti.getText(2));
							snMspsDhcpRelayIfRemoteIdTxt.setEnabled(true);
						}
					}
					
					// The circuit fields are refilled from the cache, not from the cell text,
					// using the same rule that "0" means Predefined.
					String snMspsDhcpRelayIfCircuitIdVal=device.getDeviceHashMapDataSNMP().getOrDefault(snMspsDhcpRelayIfCircuitIdOid+idx, "-");
					if(snMspsDhcpRelayIfCircuitIdVal.equals("0")) {
						snMspsDhcpRelayIfCircuitIdTypeCb.select(0);
						snMspsDhcpRelayIfCircuitIdTxt.setText("-");
						snMspsDhcpRelayIfCircuitIdTxt.setEnabled(false);
					}
					else {
						snMspsDhcpRelayIfCircuitIdTypeCb.select(1);
						snMspsDhcpRelayIfCircuitIdTxt.setText(snMspsDhcpRelayIfCircuitIdVal);
						snMspsDhcpRelayIfCircuitIdTxt.setEnabled(true);
					}
				}
			}
		});
		// Writes the editors to an existing row as a chain of separate SNMP requests, each sent
		// only if the one before succeeded: row status 2, circuit ID, the remote ID source if it
		// changed, the remote ID value, then row status 1.
		setInterfaceSpecificConfigurationBt.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				//perform shell check
				if(snMspsDhcpRelayIfCircuitIdTxt.isEnabled()) {
					int val=-1;
					try {
						val=Integer.parseInt(snMspsDhcpRelayIfCircuitIdTxt.getText());
						if(val<0) {
							MsgBox.displayBox(sh, SWT.ICON_ERROR|SWT.OK, sh.getText(), "Circuit ID must be a number >= 0."); //$NON-NLS-1$
							return;
						}
					}catch(Exception ex) {
						MsgBox.displayBox(sh, SWT.ICON_ERROR|SWT.OK, sh.getText(), "Circuit ID must be a number >= 0."); //$NON-NLS-1$
						return;
					}
				}
				TableItem selectedTableItem=null;
				boolean existing=false;
				//check if already existing
				{
					// The chosen interface must already have a row; its TableItem is kept so the
					// row can be updated in place on success.
					int requestedIdx=snMspsDhcpRelayIfCircuitIdInterfaceCbIdList.get(snMspsDhcpRelayIfCircuitIdInterfaceCb.getSelectionIndex());
					for(TableItem ti : tableInterfaceSpecificConfiguration.getItems()) {
						int existingIfIdx=(int)ti.getData("IDX");
						if(requestedIdx==existingIfIdx) {
							selectedTableItem=ti;
							existing=true;
							break;
						}
					}
					if(existing==false) {
						MsgBox.displayBox(sh, SWT.ICON_ERROR|SWT.OK, sh.getText(), "Use 'Create' to add new entry for selected interface"); //$NON-NLS-1$
						return;
					}
				}
				//set configuration
				DeviceGetSetDataSNMP setter=new DeviceGetSetDataSNMP(device);
				HashMap<String, String> data = new HashMap<String, String>();
				int idx=snMspsDhcpRelayIfCircuitIdInterfaceCbIdList.get(snMspsDhcpRelayIfCircuitIdInterfaceCb.getSelectionIndex());
				boolean status;
				
				// The row is taken out of service before its columns are written and reactivated
				// at the end. If any step fails, the else branch below still tries to reactivate
				// it.
				data.put(snMspsDhcpRelayIfRowStatusOid+idx, "i2"); //not in service
				status=setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());

				if(status) {
					data.clear();
					// With Predefined the field is disabled and "u0" is sent; with Free Number the
					// text is sent as typed, so "42" gives "u42".
					data.put(snMspsDhcpRelayIfCircuitIdOid+idx, "u"+(snMspsDhcpRelayIfCircuitIdTxt.isEnabled()? snMspsDhcpRelayIfCircuitIdTxt.getText() : 0)); //circuit id
					status=setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				}
				if(status) {
					data.clear();
					String currentVal=device.getDeviceHashMapDataSNMP().getOrDefault(snMspsDhcpRelayIfRemoteIdSourceOid+idx, "-");
					//source need to be changed
					if(snMspsDhcpRelayIfRemoteIdSourceCb.getSelectionIndex()==1 && currentVal.equals("2")==false) {
						data.put(snMspsDhcpRelayIfRemoteIdSourceOid+idx, "i"+"2"); //mac
					}
					//source need to be changed
					else if(snMspsDhcpRelayIfRemoteIdSourceCb.getSelectionIndex()!=1 && currentVal.equals("1")==false) {
						data.put(snMspsDhcpRelayIfRemoteIdSourceOid+idx, "i"+"1"); //ip
					}
					//source oid will be set
					if(data.size()>0) {
						status=setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
					}
					//nothing to do
					else {
						status=true;
					}
				}
				
				if(status) {
					data.clear();
					// The remote ID value is written only when the source is not MAC. For Free
					// Text it is sent exactly as typed, including an empty string.
					if(snMspsDhcpRelayIfRemoteIdSourceCb.getSelectionIndex()!=1) {
						data.put(snMspsDhcpRelayIfRemoteIdOid+idx, "s"+snMspsDhcpRelayIfRemoteIdTxt.getText()); //id-value
						status=setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());						
					}
				}
				
				if(status) {
					data.clear();
					data.put(snMspsDhcpRelayIfRowStatusOid+idx, "i1"); //active
					status=setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				}
				
				if(status) {
					// On success the cache gets the values that were sent, without type prefixes,
					// so reselecting the row shows them; the source is cached as "2" for MAC and
					// "1" otherwise.
					device.getDeviceHashMapDataSNMP().put(snMspsDhcpRelayIfRowStatusOid+idx, "1");
					device.getDeviceHashMapDataSNMP().put(snMspsDhcpRelayIfCircuitIdOid+idx, snMspsDhcpRelayIfCircuitIdTxt.isEnabled()? snMspsDhcpRelayIfCircuitIdTxt.getText() : "0");
					device.getDeviceHashMapDataSNMP().put(snMspsDhcpRelayIfRemoteIdOid+idx, snMspsDhcpRelayIfRemoteIdTxt.getText());
					device.getDeviceHashMapDataSNMP().put(snMspsDhcpRelayIfRemoteIdSourceOid+idx, snMspsDhcpRelayIfRemoteIdSourceCb.getSelectionIndex()==1? "2" : "1");
					{
						// The cells are rebuilt from the editors' current texts, in table column
						// order.
						selectedTableItem.setText(new String[] {
								snMspsDhcpRelayIfCircuitIdInterfaceCb.getText()
								,snMspsDhcpRelayIfRemoteIdSourceCb.getText()
								,snMspsDhcpRelayIfRemoteIdTxt.getText()
								,snMspsDhcpRelayIfCircuitIdTypeCb.getText()
								,snMspsDhcpRelayIfCircuitIdTxt.isEnabled()? snMspsDhcpRelayIfCircuitIdTxt.getText() : "-"
						});
				        selectedTableItem.setData("IDX", idx);						
					}
				}
		        else {
		        	// A failure at any step ends here. Row status 1 is sent to bring the row back
		        	// into service, its result is not checked, and neither the cache nor the table
		        	// changes.
		        	data.clear();
					data.put(snMspsDhcpRelayIfRowStatusOid+idx, "i1"); //set row back to active
					status=setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
					
					MsgBox.displayBox(sh, SWT.ICON_ERROR|SWT.OK, sh.getText(), "Changes not applied. Check if provided values are correct."); //$NON-NLS-1$
		        }
			}
		});
		// Follows the Set chain with three differences: the chosen interface must not yet have a
		// row, the row starts with value 5 instead of 2, and the source column is always written.
		// On any failure row status 6 is sent to drop the partly created row.
		createInterfaceSpecificConfigurationBt.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				//perform shell check
				if(snMspsDhcpRelayIfCircuitIdTxt.isEnabled()) {
					int val=-1;
					try {
						val=Integer.parseInt(snMspsDhcpRelayIfCircuitIdTxt.getText());
						if(val<0) {
							MsgBox.displayBox(sh, SWT.ICON_ERROR|SWT.OK, sh.getText(), "Circuit ID must be a number >= 0."); //$NON-NLS-1$
							return;
						}
					}catch(Exception ex) {
						MsgBox.displayBox(sh, SWT.ICON_ERROR|SWT.OK, sh.getText(), "Circuit ID must be a number >= 0."); //$NON-NLS-1$
						return;
					}
				}
				//check if already existing
				{
					// Only the interface index is compared, so a second entry for the same
					// interface is refused even if its other values differ.
					int requestedIdx=snMspsDhcpRelayIfCircuitIdInterfaceCbIdList.get(snMspsDhcpRelayIfCircuitIdInterfaceCb.getSelectionIndex());
					for(TableItem ti : tableInterfaceSpecificConfiguration.getItems()) {
						int existingIfIdx=(int)ti.getData("IDX");
						if(requestedIdx==existingIfIdx) {
							MsgBox.displayBox(sh, SWT.ICON_ERROR|SWT.OK, sh.getText(), "Entry already exists for selected interface."); //$NON-NLS-1$
							return;
						}
					}
				}
				//set configuration
				DeviceGetSetDataSNMP setter=new DeviceGetSetDataSNMP(device);
				HashMap<String, String> data = new HashMap<String, String>();
				int idx=snMspsDhcpRelayIfCircuitIdInterfaceCbIdList.get(snMspsDhcpRelayIfCircuitIdInterfaceCb.getSelectionIndex());
				boolean status;
				data.put(snMspsDhcpRelayIfRowStatusOid+idx, "i5"); //create
				status=setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				
				if(status) {
					data.clear();
					data.put(snMspsDhcpRelayIfCircuitIdOid+idx, "u"+(snMspsDhcpRelayIfCircuitIdTxt.isEnabled()? snMspsDhcpRelayIfCircuitIdTxt.getText() : 0)); //circuit id
					status=setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				}
				if(status) {
					data.clear();
					if(snMspsDhcpRelayIfRemoteIdSourceCb.getSelectionIndex()==1) {
						data.put(snMspsDhcpRelayIfRemoteIdSourceOid+idx, "i"+"2"); //mac
					}
					else {
						data.put(snMspsDhcpRelayIfRemoteIdSourceOid+idx, "i"+"1"); //ip
					}
					status=setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				}					

				if(status) {
					data.clear();
					if(snMspsDhcpRelayIfRemoteIdSourceCb.getSelectionIndex()!=1) {
						data.put(snMspsDhcpRelayIfRemoteIdOid+idx, "s"+snMspsDhcpRelayIfRemoteIdTxt.getText()); //id-value
						status=setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());						
					}
				}
				if(status) {
					data.clear();
					data.put(snMspsDhcpRelayIfRowStatusOid+idx, "i1"); //active
					status=setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				}
				
				if(status) {
					device.getDeviceHashMapDataSNMP().put(snMspsDhcpRelayIfRowStatusOid+idx, "1");
					device.getDeviceHashMapDataSNMP().put(snMspsDhcpRelayIfCircuitIdOid+idx, snMspsDhcpRelayIfCircuitIdTxt.isEnabled()? snMspsDhcpRelayIfCircuitIdTxt.getText() : "0");
					device.getDeviceHashMapDataSNMP().put(snMspsDhcpRelayIfRemoteIdOid+idx, snMspsDhcpRelayIfRemoteIdTxt.getText());
					device.getDeviceHashMapDataSNMP().put(snMspsDhcpRelayIfRemoteIdSourceOid+idx, snMspsDhcpRelayIfRemoteIdSourceCb.getSelectionIndex()==1? "2" : "1");
					{
						// The new row gets the interface index as IDX, so Set and Delete find it
						// the same way as rows loaded at open time.
						TableItem ti=new TableItem(tableInterfaceSpecificConfiguration, SWT.NONE);
						ti.setText( new String[] {
								snMspsDhcpRelayIfCircuitIdInterfaceCb.getText()
								,snMspsDhcpRelayIfRemoteIdSourceCb.getText()
								,snMspsDhcpRelayIfRemoteIdTxt.getText()
								,snMspsDhcpRelayIfCircuitIdTypeCb.getText()
								,snMspsDhcpRelayIfCircuitIdTxt.isEnabled()? snMspsDhcpRelayIfCircuitIdTxt.getText() : "-"
						});
				        ti.setData("IDX", idx);						
					}
				}
		        else {
		        	data.clear();
					data.put(snMspsDhcpRelayIfRowStatusOid+idx, "i6"); //destroy
					status=setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
					MsgBox.displayBox(sh, SWT.ICON_ERROR|SWT.OK, sh.getText(), "Changes not applied. Check if provided values are correct."); //$NON-NLS-1$
		        }
			}
		});
		deleteInterfaceSpecificConfigurationBt.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// On success, value 6 removes the row on the device, and then all four cached
				// columns for that index are dropped, so the cache holds nothing of the removed
				// row. On failure the table and cache stay as they were.
				int selectedIdx=tableInterfaceSpecificConfiguration.getSelectionIndex();
				if(selectedIdx!=-1) {
					TableItem ti=tableInterfaceSpecificConfiguration.getItem(selectedIdx);
					if(ti!=null) {
						int idx=(int)ti.getData("IDX");
						String oid=snMspsDhcpRelayIfRowStatusOid+idx;
						DeviceGetSetDataSNMP setter=new DeviceGetSetDataSNMP(device);
						HashMap<String, String> data = new HashMap<String, String>();
						data.put(oid, "i6");
				        boolean status=setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				        if(status) {
				        	//clear cache for each oid
				        	device.getDeviceHashMapDataSNMP().remove(snMspsDhcpRelayIfCircuitIdOid+idx);
				        	device.getDeviceHashMapDataSNMP().remove(snMspsDhcpRelayIfRemoteIdOid+idx);
				        	device.getDeviceHashMapDataSNMP().remove(snMspsDhcpRelayIfRowStatusOid+idx);
				        	device.getDeviceHashMapDataSNMP().remove(snMspsDhcpRelayIfRemoteIdSourceOid+idx);
				        	{
					        	tableInterfaceSpecificConfiguration.remove(selectedIdx);						
				        	}
				        }
				        else MsgBox.displayBox(tableInterfaceSpecificConfiguration.getShell(), SWT.ICON_ERROR|SWT.OK, device.getDeviceAddress(), "Error. Changes not applied");
					}
				}
			}
		});
		
		//Separator
		new Label(sh,  SWT.SEPARATOR|SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 5, 1));
		
		/**
		 * Action buttons
		 */
		GridLayout actionCmpLayout=new GridLayout(2, false);
		// Zero margins keep the button composite flush with the dialog edge.
		actionCmpLayout.marginWidth=0; actionCmpLayout.marginTop=0; actionCmpLayout.marginRight=0; actionCmpLayout.marginLeft=0; actionCmpLayout.marginHeight =0; actionCmpLayout.marginBottom =0;
		// Two columns so Apply and Close sit side by side at the lower right.
		Composite cmp=new Composite(sh, SWT.NONE); cmp.setLayoutData(new GridData(GridData.END, GridData.END, false, false)); cmp.setLayout(actionCmpLayout);
		GridData grpGd=new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		Button btApply=new Button(cmp, SWT.PUSH); btApply.setText(al.bundle.getString("global.buttonApply")); btApply.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		// Collects every general setting into one OID-to-value map, each value carrying a
		// one-letter type prefix, and sends the map in a single call on a background thread.
		btApply.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				HashMap<String, String> data = new HashMap<String, String>();

				// Checkboxes map to "i1" when checked and to "i2" when not.
				data.put(snMspsDhcpRelayingBt.getData("OID").toString(), "i"+(snMspsDhcpRelayingBt.getSelection()? "1" : "2") ); //DHCP relaying
				
				data.put(snMspsDhcpRelayRAIOptionControlOid, "i"+(sendOption82Bt.getSelection()? "1" : "2") ); //Send Option 82 (all 4 parts)
				data.put(snMspsDhcpRelayRAICircuitIDSubOptionControlOid, "i"+(sendOption82Bt.getSelection()? "1" : "2") );
				data.put(snMspsDhcpRelayRAIRemoteIDSubOptionControlOid, "i"+(sendOption82Bt.getSelection()? "1" : "2") );
				data.put(snMspsDhcpRelayRAISubnetMaskSubOptionControlOid, "i"+(sendOption82Bt.getSelection()? "1" : "2") );
				
				data.put(snMspsDhcpRelayRAIAddressFieldActivatedBt.getData("OID").toString(), "i"+(snMspsDhcpRelayRAIAddressFieldActivatedBt.getSelection()? "1" : "2") ); //Common Agent Address
				// The common agent interface is sent only when the combo has a selection. If the
				// cached index matched no listed interface and the user chose none, the OID is
				// left out.
				if(snMspsDhcpRelayRAIAddressFieldInterfaceCb.getSelectionIndex()!=-1) {
					data.put(snMspsDhcpRelayRAIAddressFieldInterfaceCb.getData("OID").toString(), "i"+snMspsDhcpRelayRAIAddressFieldInterfaceCbIdList.get(snMspsDhcpRelayRAIAddressFieldInterfaceCb.getSelectionIndex()) ); //Common Agent Interface
				}
				
				// Weights 1, 2 and 4 rebuild the bit field read at open time, so bitsVal is 0 to 7
				// and always one digit. Router index and receive port checked give 5 and the value
				// "h05:00:00:00".
				int bitsVal=0;
				if(snMspsDhcpConfigDhcpCircuitOption1Bt.getSelection()) bitsVal++;
				if(snMspsDhcpConfigDhcpCircuitOption2Bt.getSelection()) bitsVal+=2;
				if(snMspsDhcpConfigDhcpCircuitOption3Bt.getSelection()) bitsVal+=4;				
				data.put(snMspsDhcpConfigDhcpCircuitOptionOid, "h0"+bitsVal+":00:00:00");

		      	// The SNMP request runs off the UI thread. Each GUI or event-manager call inside
		      	// goes through syncExec and is skipped if the display is already disposed. The map
		      	// is not changed after the thread starts.
		      	new Thread(new Runnable() {
					@Override
					public void run() {
						if(!GuiDisplay.getDisplayInstance().isDisposed()) {
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								@Override
								public void run() {
									EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt26_1")+" [DHCP Relay Agent]", false);
								}
							});
						}							
						DeviceGetSetDataSNMP sender=new DeviceGetSetDataSNMP(device);
						boolean test=sender.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						
						if(test) {
							Iterator<String> oids=data.keySet().iterator();
							while(oids.hasNext()) {
								String oid=oids.next();
								
								// Only OIDs already in the cache are updated, with the prefix
								// letter stripped: "i1" is cached as "1" and "h05:00:00:00" as
								// "05:00:00:00", which the parser above reads back as 5. OIDs
								// missing from the cache stay missing.
								if(device.getDeviceHashMapDataSNMP().containsKey(oid)) {
									device.getDeviceHashMapDataSNMP().put(oid, data.get(oid).substring(1));									
								}
							}
						}
						// The result is passed to the UI thread to log success or failure. On
						// failure an error box also opens on whatever shell is active, since this
						// dialog is already closed by then.
						final boolean testFin=test;
						if(!GuiDisplay.getDisplayInstance().isDisposed()) {
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								@Override
								public void run() {
									if(testFin) {
										EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+" [DHCP Relay Agent]", false);
									}
									else {
										EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" [DHCP Relay Agent]", false);
										MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR|SWT.OK, "DHCP Relay Agent"+device.getDeviceAddress(), "Changes not applied"); //$NON-NLS-1$	
									}
								}
							});
						}							
					}
			     }).start();
				// The dialog closes right after the thread starts, without waiting for the result,
				// so the outcome is reported only through the event log and the error box.
				sh.close();
			}
		});
		grpGd=new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		// Close discards general and option edits not yet applied. Changes made with Create, Set
		// or Delete have already been sent to the device.
		Button btClose=new Button(cmp, SWT.PUSH); btClose.setText(al.bundle.getString("global.buttonClose")); btClose.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		btClose.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				sh.close();
			}
		});
		
		// The shell layout is set only after all children exist, and pack then sizes the dialog to
		// fit them.
		sh.setLayout(shGl);
		sh.pack();
		sh.open();
		// Local event loop: the method returns only after the shell is disposed by Apply, Close or
		// the window trim.
		while (!sh.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch()) {
				GuiDisplay.getDisplayInstance().sleep();
			}
		}
	}
}
