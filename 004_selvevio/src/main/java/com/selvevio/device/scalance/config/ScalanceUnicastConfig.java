/*
 * Builds and runs a modal SWT dialog for one device that shows its static unicast filtering
 * entries, per-port lock settings and per-port unknown-unicast blocking settings, all read from
 * the device's cached SNMP value map. Create, Set and Delete in the Filtering group each send an
 * SNMP set at once and, on success, update both that cache and the table. The lock and blocking
 * checkboxes are only read when Apply is pressed, and a background thread then sends them in two
 * sets. The widgets, parallel index lists and the shared cache tie the handlers together, and the
 * method only returns once the dialog is disposed.
 */
package com.selvevio.device.scalance.config;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.scalance.ScalanceHelper;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.gui.MsgBox;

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

public class ScalanceUnicastConfig {

		/**
		 * Blocks the caller by running its own event loop until the shell is disposed, so the
		 * handlers below run while this call is still active. Every value shown comes from
		 * device.getDeviceHashMapDataSNMP(), so the cache must already hold the walked tables or
		 * the table and lists stay empty.
		 */
		public void displayConfigWindow(final Shell parentShellFrame, final DeviceObject device) {
		final ApplicationLogic appLogic = ApplicationLogic.getApplicationLogicInstance();		
		// Application-modal, so input to the parent window is blocked while this dialog is open.
		final Shell shell = new Shell(parentShellFrame, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL );
		shell.setText("Unicast - " + device.getDeviceAddress() );    
	    shell.setImage(parentShellFrame.getImage());
	   
	    GridLayout gridLayout = new GridLayout(2, false);
	    GridLayout grp_GridLayout = new GridLayout(3, false);
	    grp_GridLayout.horizontalSpacing = 10;
	    
	    Group grpFiltering = new Group(shell, SWT.NONE);
		// Spans both columns of the shell's two-column layout, so the Filtering group sits on its
		// own row above the Locked Ports and Blocking groups, which share the next row.
		GridData grpFiltering_GridData = new GridData(GridData.FILL, GridData.FILL, true, true, 2, 1);
		grpFiltering.setLayoutData(grpFiltering_GridData);
	    grpFiltering.setLayout(grp_GridLayout);
	    grpFiltering.setText("Filtering");
			    	    		    
		GridData tableFiltering_GridData = new GridData(GridData.FILL, GridData.BEGINNING, true, false, 3, 1);
		tableFiltering_GridData.heightHint = 150;	
	    
	 	final Table tableFiltering = new Table(grpFiltering, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
	 	tableFiltering.setHeaderVisible(true);
	 	tableFiltering.setLinesVisible(true);
	 	tableFiltering.setLayoutData(tableFiltering_GridData);
	   	String[] titles = {"VLAN ID", "MAC Address", "Status", "Port"};
	      
	     for(String columnTitle: titles) {
	          TableColumn column = new TableColumn(tableFiltering, SWT.NONE);
	          column.setText(columnTitle);
	     }
	  	// OID prefixes end with a dot so a table index can be appended directly, for example
	  	// portIdOid + 5.
	  	String portIdOid = ".1.3.6.1.2.1.31.1.1.1.1.";	 
	  	String portIfTypeOid = ".1.3.6.1.2.1.2.2.1.3.";	 
	  	     
	    String dot1qFdbDynamicCountOid = ".1.3.6.1.2.1.17.7.1.2.1.1.2."; 		     
		String dot1qStaticUnicastAllowedToGoToOid = ".1.3.6.1.2.1.17.7.1.3.1.1.3.";
		String dot1qStaticUnicastStatusOid = ".1.3.6.1.2.1.17.7.1.3.1.1.4.";
	  	     
	 	// The VLAN combo offers the VLAN IDs that appear as indexes under the dynamic-count prefix
	 	// in the cache, not the VLANs of the existing static entries.
	 	ArrayList<Integer> vlanIds = ScalanceHelper.findTableIntIndexes(device, dot1qFdbDynamicCountOid);
	 	// Each element is the full index suffix after the allowed-to-go-to prefix, kept as a
	 	// string so it can be split into its parts and reused as a key.
	 	ArrayList<String> Idxs = ScalanceHelper.findTableOidIndexes(device, dot1qStaticUnicastAllowedToGoToOid);
	 	ArrayList<Integer> ifIdxs = ScalanceHelper.findTableIntIndexes(device, portIdOid);
	 	
	 	for(String idx: Idxs) {	 				 		
	 		// index: VLAN ID, six decimal MAC bytes, receive port
	 		String idxSplit[] = idx.split("\\.");
	 		// Indexes that do not split into exactly eight parts are skipped and get no table row.
	 		// For example "1.0.27.27.1.2.3.0" gives VLAN "1", MAC bytes "0.27.27.1.2.3" and
	 		// receive port "0".
	 		if (idxSplit.length == 8) {
	 			String vlanId = idxSplit[0];
	 			
	 			String mac = idxSplit[1] + "." + idxSplit[2] + "." + idxSplit[3] + "." + idxSplit[4] + "." + idxSplit[5] + "." + idxSplit[6];
	 			mac = ScalanceHelper.convertDecimalMacAddressStringToHexMacAddressString(mac);
	 			
	 			// A missing status shows as "-", and only the value "3" is turned into text, so
	 			// any other status value is shown as the raw number.
	 			String status = device.getDeviceHashMapDataSNMP().getOrDefault(dot1qStaticUnicastStatusOid + idx, "-");
	 			switch (status) {
	 			case "3": status = "permanent"; break;
	 			}
	 			
	 			String dot1qStaticUnicastAllowedToGoToVal = device.getDeviceHashMapDataSNMP().getOrDefault(dot1qStaticUnicastAllowedToGoToOid + idx, "-");	 		
	 			// Defaults to the raw port-list value, so if no interface index is a member of the
	 			// list the Port column shows that value and IFIDX stays -1.
	 			String port = dot1qStaticUnicastAllowedToGoToVal;
	 			int portIdx = -1;
		 		// Takes only the first interface index found in the port list and names it by its
		 		// cached portIdOid value, so an entry whose list holds several ports shows just
		 		// one of them.
		 		for (Integer ifIndex : ifIdxs) { 		 			
		 			if (ScalanceHelper.isPortMemberOfPortList(dot1qStaticUnicastAllowedToGoToVal, ifIndex)) {
				 		port = device.getDeviceHashMapDataSNMP().getOrDefault(portIdOid + ifIndex, "-"); 
				 		portIdx = ifIndex;
				 		break;
		 			}
		 		}  	 					 		
	 								 					 					 					 				 			
				TableItem ti = new TableItem(tableFiltering, SWT.NONE);
				ti.setText(0, vlanId);
				ti.setText(1, mac);							
		 		ti.setText(2, status);
		 		ti.setText(3, port);		 		
		 		// These keys are read back by the Set, Delete and selection handlers: IDX is the
		 		// full SNMP index, IFIDX the boxed interface index or -1, and VLANID the VLAN as a
		 		// string.
		 		ti.setData("IDX", idx);
		 		ti.setData("IFIDX", portIdx);
		 		ti.setData("VLANID", vlanId);
	 		}
	 	}				 		
	    
	 	// Packed after the rows are added so each column width fits both its title and the longest
	 	// cell.
	 	for (TableColumn column : tableFiltering.getColumns()) {
	 		column.pack();
        }
	 	
	 	//Combo
	 	final Label lbl_vlan = new Label(grpFiltering, SWT.NONE);
	 	lbl_vlan.setText("VLAN");	 	
	 	  
	 	final Label lbl_mac = new Label(grpFiltering, SWT.NONE);
	 	lbl_mac.setText("MAC");	
	 	  
	 	final Label lbl_port = new Label(grpFiltering, SWT.NONE);
	 	lbl_port.setText("Port");
	  
	 	final Combo vlanListCb = new Combo(grpFiltering, SWT.NONE|SWT.READ_ONLY);
	 	// Parallel to the combo's items: the combo's selection index is used to look up the VLAN
	 	// ID stored at the same position here.
	 	final ArrayList<Integer> vlanListCbIdxs = new ArrayList<Integer>();
	 	
	 	for (int vlanId : vlanIds) {
	 		vlanListCb.add(vlanId + "");
	 		vlanListCbIdxs.add(vlanId);
	 	}	 	 
	 	 
	 	//Text
	 	GridData mac_data = new GridData(GridData.BEGINNING, GridData.CENTER, false, false);	 		 	
	 	mac_data.widthHint = 150;
	 	final Text macTxt = new Text(grpFiltering, SWT.BORDER);
	 	macTxt.setLayoutData(mac_data);
	 	 
	 	//Port Combo
	 	final Combo portListCb = new Combo(grpFiltering, SWT.NONE|SWT.READ_ONLY);	 	 	 	  	
	 	final ArrayList<Integer> portListCbIdxs = new ArrayList<Integer>();
	 	
	 	for (int idx : ifIdxs) {
	 		// Only interface indexes 5 to 28 whose cached interface type value is "6" are offered,
	 		// and portListCbIdxs keeps their interface indexes in the same order as the combo
	 		// items.
	 		if ( idx >= 5 && idx <= 28 ) {
				
				String portIfTypeVal = device.getDeviceHashMapDataSNMP().getOrDefault(portIfTypeOid + idx, "-");
				if (portIfTypeVal.equals("6")) {
					portListCb.add(device.getDeviceHashMapDataSNMP().getOrDefault(portIdOid + idx, "-"));
					portListCbIdxs.add(idx);
			 	}	
	 		}	
	 	}	 	 

	 	final Button createBt, setBt, deleteBt;
	 		 	 	
	 			 	
        GridLayout gridLayout_setDel = new GridLayout(3, false);
        gridLayout_setDel.marginWidth = 0;
        gridLayout_setDel.marginTop = 0;
        gridLayout_setDel.marginRight = 0;
        gridLayout_setDel.marginLeft = 0;
        gridLayout_setDel.marginHeight = 0;
        gridLayout_setDel.marginBottom = 0;        
        
        Composite createDelCmp = new Composite(grpFiltering, SWT.NONE);
        GridData createDelCmpGd = new GridData(GridData.END, GridData.END, false, false, 3, 1);
        createDelCmp.setLayoutData(createDelCmpGd);
        createDelCmp.setLayout(gridLayout_setDel);	    	
	    	
        createBt = new Button(createDelCmp, SWT.PUSH); 	
        createBt.setText("Create");
        GridData createBtGd = new GridData(GridData.END, GridData.CENTER, true, false);
        createBt.setLayoutData(createBtGd);      	
        
        setBt = new Button(createDelCmp, SWT.PUSH); 	
        setBt.setText("Set");
        setBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false));	   
        
        deleteBt = new Button(createDelCmp, SWT.PUSH); 	
        deleteBt.setText("Delete");
        deleteBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));	   

		// Set only changes the port of the selected existing entry; the VLAN and MAC typed in must
		// match that row's index, so it cannot rename an entry.
		setBt.addSelectionListener(new SelectionAdapter() {
	   		public void widgetSelected(SelectionEvent e) {
	   			
	   			String mac = macTxt.getText();
	   			// The MAC must use '-' as its separator because the same separator is passed when
	   			// it is turned into OID form below.
	   			if (! appLogic.isValidMac(mac, "-")) {
	    		 	MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK,"Unicast Filtering " + device.getDeviceAddress(),"Wrong MAC address value. Use '-' as separator.");
	    		 	return;
	   			} 	 					    	 	
	    	 	
	   			if (vlanListCb.getSelectionIndex() == -1) {
	    		 	MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK,"Unicast Filtering " + device.getDeviceAddress(),"Select a VLAN.");
	    		 	return;
	   			}
	   			int vlanId = vlanListCbIdxs.get(vlanListCb.getSelectionIndex());
	   			
	   			String dot1qVlanStaticEgressPortsOid = ".1.3.6.1.2.1.17.7.1.4.3.1.2.";
	   			// Looks up the chosen VLAN's egress ports in the cache, falling back to "-" when
	   			// the VLAN has no cached value, and refuses the change when no port is a member.
	   			String egressPorts = device.getDeviceHashMapDataSNMP().getOrDefault(dot1qVlanStaticEgressPortsOid + vlanId, "-");
	   			boolean anyMember = ScalanceHelper.isAnyPortMemberOfPortList(egressPorts);
	   			if (! anyMember) {
	    		 	MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK,"Unicast Filtering " + device.getDeviceAddress(),"VLAN has no egress ports.");
	        		return;			   			
	   			}	   			
	   			
		   		int selectionIndex = tableFiltering.getSelectionIndex();
	        	// With no row selected the handler does nothing after the checks pass, with no
	        	// message.
	        	if (selectionIndex != -1) {
			        TableItem ti = tableFiltering.getItem(selectionIndex);        
			        	        
			        if (ti != null) {
		    			String idx = (String) ti.getData("IDX");
		    			
		    			String macOid = ScalanceHelper.convertHexMacAddressStringToDecimalMacAddressOidString(mac, "-");
		    			// Builds the index the same way the table rows were parsed: VLAN, six
		    			// decimal MAC bytes, then receive port 0. For VLAN 1 and MAC bytes
		    			// 0.27.27.1.2.3 this gives "1.0.27.27.1.2.3.0".
		    			String requestedIdx = vlanId + "." + macOid + ".0";
		    			
		    			if (! requestedIdx.equals(idx)) {
				    		MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK,"Unicast Filtering " + device.getDeviceAddress(),"Use 'Create' to add new entry.");
		    				return;
		    			}
		    				    			
		    			if (portListCb.getSelectionIndex() == -1) {
				    		MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK,"Unicast Filtering " + device.getDeviceAddress(),"Select a port.");
		    				return;
		    			}
		    			int portId = portListCbIdxs.get(portListCb.getSelectionIndex());
		    			String portName = portListCb.getItem(portListCb.getSelectionIndex());

		    			// Starts from an eight-byte list with every bit cleared and sets only the
		    			// chosen port, so the new list replaces any ports held before rather than
		    			// adding to them.
		    			String newPortMembers = "00:00:00:00:00:00:00:00";
	    				newPortMembers = ScalanceHelper.setPortMemberOfPortList(newPortMembers, portId, true);
	    				
	    				DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
	    				
		    			HashMap<String, String> data = new HashMap<String, String>();
	    				// The value sent carries an "x" prefix, while the cache at the next
	    				// success step stores the list without it.
	    				data.put(dot1qStaticUnicastAllowedToGoToOid + requestedIdx, "x" + newPortMembers);
	    				boolean status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
	    				if(status == true) {
	    					device.getDeviceHashMapDataSNMP().put(dot1qStaticUnicastAllowedToGoToOid + requestedIdx, newPortMembers);
	    					
		    				ti.setText(3, portName);
		    				ti.setData("IFIDX", portId);	    					    				
	    				} else {	
		              		// On failure, tries to write the previously cached port list back to
		              		// the device before telling the user nothing was applied; the table
		              		// row and cache are left unchanged.
		              		data.clear();
		              		data.put(dot1qStaticUnicastAllowedToGoToOid + requestedIdx, "x" + device.getDeviceHashMapDataSNMP().get(dot1qStaticUnicastAllowedToGoToOid + requestedIdx));
		              		setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
		              		MsgBox.displayBox(shell, SWT.ICON_ERROR | SWT.OK, shell.getText(), "Changes not applied");
	    				}	   				    				
			        }
	        	}	   			
				
	   		}});	        
	        
	 	createBt.addSelectionListener(new SelectionAdapter() {
	   		public void widgetSelected(SelectionEvent e) {
	   			// Both combos are checked before the MAC, so an empty form reports the missing
	   			// selections first.
	   			if (vlanListCb.getSelectionIndex() == -1 || portListCb.getSelectionIndex() == -1) {
	    		 	MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK,"Unicast " + device.getDeviceAddress(),"Select a VLAN and a port.");
	    		 	return;
	   			}
	   			
	   			String mac = macTxt.getText();
	   			if (! appLogic.isValidMac(mac, "-")) {
	    		 	MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK,"Unicast " + device.getDeviceAddress(),"Wrong MAC address value. Use '-' as separator.");
	    		 	return;
	   			} 
	   			
	    	 	
	   			int vlanId = vlanListCbIdxs.get(vlanListCb.getSelectionIndex());
	    	 	
	   			String dot1qVlanStaticEgressPortsOid = ".1.3.6.1.2.1.17.7.1.4.3.1.2.";
	   			String egressPorts = device.getDeviceHashMapDataSNMP().getOrDefault(dot1qVlanStaticEgressPortsOid + vlanId, "-");
	   			boolean anyMember = ScalanceHelper.isAnyPortMemberOfPortList(egressPorts);
	   			if (! anyMember) {
	    		 	MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK,"Unicast " + device.getDeviceAddress(),"VLAN has no egress ports.");
	        		return;			   			
	   			}	   			    	 	

		    	String macOid = ScalanceHelper.convertHexMacAddressStringToDecimalMacAddressOidString(mac, "-");
		    	String requestedIdx = vlanId + "." + macOid + ".0";
		    			
   		 		// Rejects duplicates by comparing the requested index with the IDX data of every
   		 		// existing row, which reflects the cache as last loaded plus this dialog's own
   		 		// changes.
   		 		for (TableItem ti : tableFiltering.getItems()) {
	    			String idx = (String) ti.getData("IDX");
	    			if (idx.equals(requestedIdx)) {	    					    				
	             		MsgBox.displayBox(shell, SWT.ICON_ERROR | SWT.OK, shell.getText(), "Such entry already exists.");
	             		return;
	    			}
	    		}
    			
	    		int portId = portListCbIdxs.get(portListCb.getSelectionIndex());
	    		String portName = portListCb.getItem(portListCb.getSelectionIndex());

	    		String newPortMembers = "00:00:00:00:00:00:00:00";
	    		newPortMembers = ScalanceHelper.setPortMemberOfPortList(newPortMembers, portId, true);
	    				
	    		DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);	    				
	    		HashMap<String, String> data = new HashMap<String, String>();
	    		// Creating is two separate sets: first the status value 3 that makes the row, then
	    		// the port list, because the row must exist before its port list can be written.
	    		data.put(dot1qStaticUnicastStatusOid + requestedIdx, "i3");
	    		
	    		boolean status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
	    		// Remembers whether the row was created so a failure on the port-list step can be
	    		// undone.
	    		boolean created = status;
	    		if (status == true) {
		    		data.clear();
		    		data.put(dot1qStaticUnicastAllowedToGoToOid + requestedIdx, "x" + newPortMembers);	    					
		    		status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
	    		}
	    				
				if(status == true) {
					// The cache and the new table row are updated only when both sets succeed; the
					// stored status "3" is what the table shows as "permanent".
					device.getDeviceHashMapDataSNMP().put(dot1qStaticUnicastAllowedToGoToOid + requestedIdx, newPortMembers);
					device.getDeviceHashMapDataSNMP().put(dot1qStaticUnicastStatusOid + requestedIdx, "3");
					
					TableItem ti = new TableItem(tableFiltering, SWT.NONE);		    						    
			 		ti.setText(0, vlanId + "");
					ti.setText(1, mac);							
			 		ti.setText(2, "permanent");
			 		ti.setText(3, portName);
			 		ti.setData("IDX", requestedIdx);
			 		ti.setData("IFIDX", portId);
			 		ti.setData("VLANID", vlanId + "");							
					
				} else {	
		       		// If the row was created but its port list failed, writes status 2, the same
		       		// value Delete uses, to remove the half-made row again.
		       		if (created) {
		       			data.clear();
		       			data.put(dot1qStaticUnicastStatusOid + requestedIdx, "i2");	              		
		       			setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
		       		}
		       		MsgBox.displayBox(shell, SWT.ICON_ERROR | SWT.OK, shell.getText(), "Changes not applied");
				}	   				    				
			        	
	   		}});
	 	
	 	deleteBt.addSelectionListener(new SelectionAdapter() {
	   		public void widgetSelected(SelectionEvent e) {
	   			
	   			int selectionIndex = tableFiltering.getSelectionIndex();
	        	if (selectionIndex != -1) {
			        TableItem ti = tableFiltering.getItem(selectionIndex);        
			        	        
			        if (ti != null) {
		    			String idx = (String) ti.getData("IDX");
	    				
	    				DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
		    			HashMap<String, String> data = new HashMap<String, String>();
	    				// Delete sends only the status value 2 for the row's index; on success
	    				// both cached values for that index are dropped along with the table row.
	    				data.put(dot1qStaticUnicastStatusOid + idx, "i2");

	    				boolean status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
	    				if(status == true) {
	    					device.getDeviceHashMapDataSNMP().remove(dot1qStaticUnicastAllowedToGoToOid + idx);
	    					device.getDeviceHashMapDataSNMP().remove(dot1qStaticUnicastStatusOid + idx);
	    					
	    					// Removes by the index read at the start of the handler, which still
	    					// points at the same row because nothing else runs in between on the
	    					// UI thread.
	    					tableFiltering.remove(selectionIndex);
	    				} else {	
	    					MsgBox.displayBox(tableFiltering.getShell(), SWT.ICON_ERROR | SWT.OK,device.getDeviceAddress(),"Error. Changes not applied");
	    				}							   				    					    				
			        }
	        	}
	   		}});
	 	
	 	tableFiltering.addSelectionListener(new SelectionAdapter() {
	   		public void widgetSelected(SelectionEvent e) {
	   			
	   	       // Copies the selected row back into the inputs so Set can be used on it without
	   	       // retyping the VLAN and MAC.
	   	       TableItem ti = (tableFiltering.getSelectionIndex() != -1) ? tableFiltering.getItem(tableFiltering.getSelectionIndex()) : null;
	           if (ti != null) {
	           	
	           	// IFIDX is always stored as a boxed int, so the unboxing cast holds; -1 matches no
	           	// combo entry and leaves the port combo unchanged.
	           	int ifIdx = (int) ti.getData("IFIDX");
	           	String vlanId = (String) ti.getData("VLANID");

			     // The VLAN is parsed from the stored string; any parse failure is swallowed and
			     // the VLAN combo keeps its current selection.
			     try {				    	
	   				if (vlanListCbIdxs.indexOf(Integer.parseInt(vlanId)) != -1 )  { vlanListCb.select(vlanListCbIdxs.indexOf(Integer.parseInt(vlanId))); }
		    	   } catch (Exception ex) {}	    	   	
	           	
	           	macTxt.setText(ti.getText(1)); 											
 		 		
 		 		if (portListCbIdxs.indexOf(ifIdx) != -1) portListCb.select(portListCbIdxs.indexOf(ifIdx));
	           }
	           
	           // Set and Delete are enabled only while exactly one row is selected; the table is
	           // single-select, so this follows whether any row is selected.
	           setBt.setEnabled(tableFiltering.getSelectionCount() == 1);
	           deleteBt.setEnabled(tableFiltering.getSelectionCount() == 1);
	   		}});	 	

	    
	    
	    String portIfOperStatusOid = ".1.3.6.1.2.1.2.2.1.8."; 	    	
	    
	    // Reuses the grp_GridLayout and grpFiltering variables for new widgets; the Filtering
	    // group and its listeners keep their own references and are not affected.
	    grp_GridLayout = new GridLayout(2, false);
	    grp_GridLayout.horizontalSpacing = 10;
	    grpFiltering = new Group(shell, SWT.NONE);
		grpFiltering.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
	    grpFiltering.setLayout(grp_GridLayout);
	    grpFiltering.setText("Locked Ports");
	 	      
	   	titles = new String[]{"Port", "Setting"};
	      
	     for(String columnTitle: titles) {
			Label lbl_type = new Label(grpFiltering, SWT.NONE);
		 	lbl_type.setText(columnTitle);
	     } 	     
 
	 	Label separator_ = new Label(grpFiltering, SWT.SEPARATOR|SWT.HORIZONTAL);
	 	GridData separator_GridData = new GridData(GridData.FILL, GridData.CENTER, true, false, 2, 1);
	 	separator_.setLayoutData(separator_GridData);  
	    
	 	final String snMspsPortLockStateOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.29.90.1.3.";

	 	// From here ifIdxs holds the indexes of the lock-state table, and the Blocking group below
	 	// reuses this list, so a port gets a blocking checkbox only if it also has a cached
	 	// lock-state value.
	 	ifIdxs = ScalanceHelper.findTableIntIndexes(device, snMspsPortLockStateOid);
	 	
	 	final ArrayList<Button> snMspsPortLockStateBtList = new ArrayList<Button>();
	 	for (int idx : ifIdxs) {
	 		// Same filter as the port combo: interface indexes 5 to 28 with cached type value "6",
	 		// each shown as a name label and a checkbox in the two-column grid.
	 		if (idx >= 5 && idx <= 28) {
				
				String portIfTypeVal = device.getDeviceHashMapDataSNMP().getOrDefault(portIfTypeOid + idx, "-");
				String portIfOperStatusVal = device.getDeviceHashMapDataSNMP().getOrDefault(portIfOperStatusOid + idx, "-");
				
				if (portIfTypeVal.equals("6")) {
					
					Label lbl = new Label(grpFiltering, SWT.NONE);
					lbl.setText(device.getDeviceHashMapDataSNMP().getOrDefault(portIdOid + idx, "-"));
					                                           			                                                      						
					final Button snMspsPortLockStateBt = new Button(grpFiltering, SWT.CHECK);
					// The checkbox keeps its own full OID, so Apply can build the set request from
					// the button list alone.
					snMspsPortLockStateBt.setData("OID", snMspsPortLockStateOid + idx);
					// Checked when the cached lock state is "2"; Apply writes 2 for checked and 1
					// for unchecked, so an unchanged box sends back a value in the same two-state
					// mapping.
					snMspsPortLockStateBt.setSelection( device.getDeviceHashMapDataSNMP().getOrDefault(snMspsPortLockStateOid + idx, "-").equals("2"));
					snMspsPortLockStateBtList.add(snMspsPortLockStateBt);								
				}
	 		}
	 	}
	 	
	 	grp_GridLayout = new GridLayout(2, false);
	    grp_GridLayout.horizontalSpacing = 10;
	    grpFiltering = new Group(shell, SWT.NONE);
		grpFiltering.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
	    grpFiltering.setLayout(grp_GridLayout);
	    grpFiltering.setText("Blocking");
	 	      
	   	titles = new String[]{"Port", "Setting"};
	      
	     for(String columnTitle: titles) {
			Label lbl_type = new Label(grpFiltering, SWT.NONE);
		 	lbl_type.setText(columnTitle);
	     }
	     
	 	Label separator__ = new Label(grpFiltering, SWT.SEPARATOR|SWT.HORIZONTAL);
	 	GridData separator__GridData = new GridData(GridData.FILL, GridData.CENTER, true, false, 2, 1);
	 	separator__.setLayoutData(separator__GridData); 	 
	    
	 	final String snMspsPortUnknownUnicastBlockingOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.29.90.1.11.";

	 	final ArrayList<Button> snMspsPortUnknownUnicastBlockingBtList = new ArrayList<Button>();
	 	for (int idx : ifIdxs) {
	 		if (idx >= 5 && idx <= 28) {
				
				String portIfTypeVal = device.getDeviceHashMapDataSNMP().getOrDefault(portIfTypeOid + idx, "-");
				String portIfOperStatusVal = device.getDeviceHashMapDataSNMP().getOrDefault(portIfOperStatusOid + idx, "-");
				
				if (portIfTypeVal.equals("6")) {
					
					Label lbl = new Label(grpFiltering, SWT.NONE);
					lbl.setText(device.getDeviceHashMapDataSNMP().getOrDefault(portIdOid + idx, "-"));
					                                           			                                                      						
					final Button snMspsPortUnknownUnicastBlockingBt = new Button(grpFiltering, SWT.CHECK);
					snMspsPortUnknownUnicastBlockingBt.setData("OID", snMspsPortUnknownUnicastBlockingOid + idx);
					// For blocking the mapping is the reverse of the lock state: "1" is checked,
					// and Apply writes 1 for checked and 2 for unchecked.
					snMspsPortUnknownUnicastBlockingBt.setSelection( device.getDeviceHashMapDataSNMP().getOrDefault(snMspsPortUnknownUnicastBlockingOid + idx, "-").equals("1"));
					snMspsPortUnknownUnicastBlockingBtList.add(snMspsPortUnknownUnicastBlockingBt);								
				}
	 		}
	 	}
	 	
	 	// Spans both columns to separate the setting groups from the button row.
	 	new Label(shell, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(GridData.FILL,GridData.CENTER, true, false, 2, 1));
	 	
	    GridLayout grpActionCmpLayout = new GridLayout(2, false);
	    grpActionCmpLayout.marginWidth = 0;
	    grpActionCmpLayout.marginTop = 0;
	    grpActionCmpLayout.marginRight = 0;
	    grpActionCmpLayout.marginLeft = 0;
	    grpActionCmpLayout.marginHeight = 0;
	    grpActionCmpLayout.marginBottom = 0;
	    
	    Composite cmp = new Composite(shell, SWT.NONE);
	    GridData grpButtonCmp_GridData = new GridData(GridData.END, GridData.END, false, false, 2, 1);
	    cmp.setLayoutData(grpButtonCmp_GridData);
	    cmp.setLayout(grpActionCmpLayout);   		
		
		GridData grpGd = new GridData ();
        grpGd.grabExcessHorizontalSpace =true;
        grpGd.horizontalAlignment = GridData.FILL;
        
	    final Button btApply = new Button(cmp, SWT.PUSH);
	 	btApply.setText(appLogic.bundle.getString("global.buttonApply")); 
        btApply.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));	           	
		
	 	// Apply writes every listed checkbox, not only changed ones, in two SNMP sets run on a
	 	// background thread; the dialog closes right after the thread starts.
	 	btApply.addSelectionListener(new SelectionAdapter() {
	   		public void widgetSelected(SelectionEvent e) {
	   			
	   			final HashMap<String, String> dataSnMspsPortLockState = new HashMap<String, String>();
	 	
	    		// Checkbox states are read here on the UI thread, because SWT widgets may only be
	    		// accessed from that thread and the worker thread must not touch them.
	    		for(Button snMspsPortLockStateBt : snMspsPortLockStateBtList) { 	    			
	   			    dataSnMspsPortLockState.put( snMspsPortLockStateBt.getData("OID").toString(), "i" + ( snMspsPortLockStateBt.getSelection() ? "2" : "1")  );
	   			}

	    		final HashMap<String, String> dataSnMspsPortUnknownUnicastBlocking = new HashMap<String, String>();
	    		
	    		for(Button snMspsPortUnknownUnicastBlockingBt : snMspsPortUnknownUnicastBlockingBtList) { 	    			
	    			dataSnMspsPortUnknownUnicastBlocking.put( snMspsPortUnknownUnicastBlockingBt.getData("OID").toString(), "i" + ( snMspsPortUnknownUnicastBlockingBt.getSelection() ? "1" : "2")  );
	    		}
	    		
	        	Thread thread = new Thread (new Runnable() {
	           		public void run () {
	    					
	    				// Event logging goes through syncExec because it runs on the UI thread;
	    				// the isDisposed check avoids posting to a display that has already shut
	    				// down.
	    				if (!GuiDisplay.getDisplayInstance().isDisposed()) GuiDisplay.getDisplayInstance().syncExec(new Runnable() { public void run() {
	    					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, appLogic.bundle.getString("msg.txt26_1") + " [Unicast]", false);	
	    				}});   		    				           
		    				
	    				DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
						boolean test = sender.setSELVEVIODeviceData(dataSnMspsPortLockState, device.getSnmpVersionNo());
						    						    				    			
						if(test == true) {
							// Updates only OIDs already in the cache, storing the sent value
							// without its one-character type prefix, for example "i2" becomes "2".
							for (Iterator<String> oids = dataSnMspsPortLockState.keySet().iterator(); oids.hasNext() ;) {
								String oid = oids.next();
								if(device.getDeviceHashMapDataSNMP().containsKey(oid))
									device.getDeviceHashMapDataSNMP().put(oid, dataSnMspsPortLockState.get(oid).substring(1));    			    				    						
								}
							}   
						
	    				// The blocking settings are sent only if the lock settings succeeded, so a
	    				// failed first set leaves both groups unsent past that point and reports
	    				// failure.
	    				if(test == true) {
							test = sender.setSELVEVIODeviceData(dataSnMspsPortUnknownUnicastBlocking, device.getSnmpVersionNo());
	    				}

	    				if(test == true) {
							for (Iterator<String> oids = dataSnMspsPortUnknownUnicastBlocking.keySet().iterator(); oids.hasNext() ;) {
								String oid = oids.next();
								if(device.getDeviceHashMapDataSNMP().containsKey(oid))
									device.getDeviceHashMapDataSNMP().put(oid, dataSnMspsPortUnknownUnicastBlocking.get(oid).substring(1));    			    				    						
								}
							}   						
						
						// Copied into a final local so the anonymous Runnable below can read the
						// result.
						final boolean testFin = test;
				    	// The dialog is already closed by now, so the outcome is reported as a
				    	// device event and, on failure, in a message box on whichever shell is
				    	// active.
				    	if (!GuiDisplay.getDisplayInstance().isDisposed()) GuiDisplay.getDisplayInstance().syncExec(new Runnable() { public void run() {				    					
				    		if(testFin == true) {
				    			EventManager.getEventManager().deviceEvent(device, 8, appLogic.bundle.getString("msg.txt37") + " " + appLogic.bundle.getString("msg.txt40") + " [Unicast]", false);		
				    		} else {
				    			EventManager.getEventManager().deviceEvent(device, 9, appLogic.bundle.getString("msg.txt37") + " " + appLogic.bundle.getString("msg.txt41") + " [Unicast]", false);
	    					    MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Unicast " + device.getDeviceAddress(),"Changes not applied");    					    			    			    					    			
				    		}	    						    				    					
				    	}});				    				    						    				
	    			}
	    		});                
	    		thread.start();  	
	    		// Closing does not wait for the thread; the worker uses only the device, the
	    		// prepared maps and the shared display, not this shell's widgets.
	    		shell.close();
	   		}});	   	
	 	
	    grpGd = new GridData ();
        grpGd.grabExcessHorizontalSpace =true;
        grpGd.horizontalAlignment = GridData.FILL;
	    
	    Button btClose = new Button(cmp, SWT.PUSH);
	 	btClose.setText(appLogic.bundle.getString("global.buttonClose")); 
	    btClose.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));	       	    	
	 	
	    // Close discards any unapplied checkbox changes; Create, Set and Delete have already been
	    // sent when they were pressed.
	    btClose.addSelectionListener(new SelectionAdapter() {
	   		public void widgetSelected(SelectionEvent e) {
	   			shell.close();
	   		}});

    // The layout is set after all children exist, and pack sizes the shell to fit them before it
    // opens.
    shell.setLayout(gridLayout);
    shell.pack();
   
    shell.open();
 
    // Nested event loop that keeps this method from returning until the shell is disposed by
    // Apply, Close or the window trim.
    while (!shell.isDisposed()) {
		    if (!GuiDisplay.getDisplayInstance().readAndDispatch()) {
		    	GuiDisplay.getDisplayInstance().sleep();
		    }
	} 
}
}
