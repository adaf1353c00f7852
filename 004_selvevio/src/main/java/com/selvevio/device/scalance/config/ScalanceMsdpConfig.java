/*
 * Builds and runs a modal SWT dialog that shows and edits a device's MSDP settings over SNMP,
 * reading initial values from the device's cached SNMP map (keyed by OID plus index, with "-" used
 * wherever a key is missing). The upper group edits the global enable flag, originator interface,
 * cache lifetime and listener port. The lower group lists peers from a device table and lets the
 * user create, change or delete peer rows. Peer actions write to the device at once and then patch
 * both the cached map and the table. Apply validates the global fields, closes the dialog and
 * sends the values on a background thread, reporting the result through the event manager.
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

public class ScalanceMsdpConfig {

	public void displayConfigWindow(final Shell parentShell, final DeviceObject device) {
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

		// APPLICATION_MODAL blocks the parent window, and the dispatch loop at the end of this
		// method keeps the call from returning until this shell is disposed.
		final Shell sh = new Shell(parentShell, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
		sh.setText("Multicast Source Discovery Protocol" + " - " + device.getDeviceAddress());
		sh.setImage(parentShell.getImage());
		GridLayout shGl = new GridLayout(1, false);
		GridLayout grpGl = new GridLayout(2, false);
		grpGl.horizontalSpacing = 10;
		
		Group grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
		grp.setLayout(grpGl);
		grp.setText("MSDP");
		
		Label l;
		
		String snMspsMsdpIPv4AdminStatOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.78.1.2.0"; // no Index
		l = new Label(grp, SWT.NONE);
		l.setText("MSDP");
		final Button snMspsMsdpIPv4AdminStatBt = new Button(grp, SWT.CHECK);
		// A cached value of "1" means enabled; a missing key gives "-" and leaves the box
		// unchecked. Apply writes 1 or 2 back under the same OID.
		snMspsMsdpIPv4AdminStatBt.setSelection((device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMsdpIPv4AdminStatOid, "-").equals("1")) ? true : false);
		snMspsMsdpIPv4AdminStatBt.setData("OID", snMspsMsdpIPv4AdminStatOid);
		snMspsMsdpIPv4AdminStatBt.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 1, 1));
		
		String snMspsMsdpRPAddressOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.78.1.14.1.2.1"; // no Index
		l = new Label(grp, SWT.NONE);
		l.setText("Originator ID");
		// Holds the bare IPv4 address for each combo entry at the same position, so combo index i
		// and list index i always describe one interface. The local-address combo in the peer
		// group is later filled from this list.
		final ArrayList<String> snMspsMsdpRPAddressCbList = new ArrayList<String>();
		final Combo snMspsMsdpRPAddressCb = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
		snMspsMsdpRPAddressCb.setData("OID", snMspsMsdpIPv4AdminStatOid);
		snMspsMsdpRPAddressCb.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 1, 1));
		snMspsMsdpRPAddressCb.setEnabled(false);		
		String snMspsIfIpInterfaceNameOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.34.5.1.7.";
		String snMspsIfIpAddrOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.34.5.1.2.";
		// Lists every primary IP interface that has an address cached; interfaces whose address
		// lookup gives "-" are skipped, so they appear in neither the combo nor the list.
		for(int idx : ScalanceHelper.findTableIntIndexes(device, snMspsIfIpInterfaceNameOid)) {
			String snMspsIfIpAddrVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsIfIpAddrOid + idx, "-");
			if(!snMspsIfIpAddrVal.equals("-")) {
				String ipIfName = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsIfIpInterfaceNameOid + idx, "-");
				snMspsMsdpRPAddressCb.add(ipIfName + " (" + snMspsIfIpAddrVal + ")");
				snMspsMsdpRPAddressCbList.add(snMspsIfIpAddrVal);
			}
		}
		String snMspsIfSecondaryIpInterfaceNameOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.34.11.1.5.";
		ArrayList<String> idxsSecondary = ScalanceHelper.findTableOidIndexes(device, snMspsIfSecondaryIpInterfaceNameOid);
		// Secondary addresses are encoded in the table index itself: only five-part indexes are
		// used, and their last four parts form the dotted address. For example, index "3.10.0.0.5"
		// becomes address 10.0.0.5.
		for(String idx : idxsSecondary ) {
			String[] idxSplit = idx.split("\\.");
			if(idxSplit.length == 5) {
				String ipAddress =  idxSplit[1] + "." + idxSplit[2] + "." + idxSplit[3] + "." + idxSplit[4];
				String ipIfName = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsIfSecondaryIpInterfaceNameOid + idx, "-");
				snMspsMsdpRPAddressCb.add(ipIfName + " (" + ipAddress + ")");
				snMspsMsdpRPAddressCbList.add(ipAddress);
			}
		}
		// select previous value if any
		String snMspsMsdpRPAddressVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMsdpRPAddressOid, "-");
		// The stored originator address is converted and then cut to its first four dot-separated
		// parts. A result with fewer than four parts becomes null, which skips preselection and
		// leaves the combo empty.
		String snMspsMsdpRPAddressValConverted = ScalanceHelper.convertHexToIPv4(snMspsMsdpRPAddressVal, ":");
		String snMspsMsdpRPAddressValTrimmed = snMspsMsdpRPAddressValConverted.split("\\.").length>=4?snMspsMsdpRPAddressValConverted.split("\\.")[0] + 
				"." + snMspsMsdpRPAddressValConverted.split("\\.")[1] + 
				"." + snMspsMsdpRPAddressValConverted.split("\\.")[2] + 
				"." + snMspsMsdpRPAddressValConverted.split("\\.")[3]:null;
		if(snMspsMsdpRPAddressValTrimmed != null && ApplicationLogic.getApplicationLogicInstance().isValidIPv4(snMspsMsdpRPAddressValTrimmed)) {
			// Searches the parallel address list rather than the combo text, because the combo
			// shows "name (address)" and would never equal a bare address.
			for(int i=0; i<snMspsMsdpRPAddressCbList.size(); i++){ 
				String ip = snMspsMsdpRPAddressCbList.get(i);
				if(ip.equals(snMspsMsdpRPAddressValTrimmed)) {
					snMspsMsdpRPAddressCb.select(i);
					break;
				}
			}
		}

		String snMspsMsdpCacheLifetimeOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.78.1.4.0"; // no Index
		l = new Label(grp, SWT.NONE);
		l.setText("Cache Life Time [ms]");
		GridData gd = new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 1, 1);
		gd.widthHint = 150;
		final Text snMspsMsdpCacheLifetimeTxt = new Text(grp, SWT.BORDER);
		snMspsMsdpCacheLifetimeTxt.setText(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMsdpCacheLifetimeOid, "-"));
		snMspsMsdpCacheLifetimeTxt.setData("OID", snMspsMsdpCacheLifetimeOid);
		snMspsMsdpCacheLifetimeTxt.setLayoutData(gd);
		// The text fields start enabled only when MSDP was enabled on the device. Their enabled
		// state later decides whether Apply validates and sends them.
		snMspsMsdpCacheLifetimeTxt.setEnabled(snMspsMsdpIPv4AdminStatBt.getSelection());
		
		String snMspsMsdpListenerPortOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.78.1.8.0"; // no Index
		l = new Label(grp, SWT.NONE);
		l.setText("Listener Port");
		gd = new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 1, 1);
		gd.widthHint = 150;
		final Text snMspsMsdpListenerPortTxt = new Text(grp, SWT.BORDER);
		snMspsMsdpListenerPortTxt.setText(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMsdpListenerPortOid, "-"));
		snMspsMsdpListenerPortTxt.setData("OID", snMspsMsdpListenerPortOid);
		snMspsMsdpListenerPortTxt.setLayoutData(gd);
		snMspsMsdpListenerPortTxt.setEnabled(snMspsMsdpIPv4AdminStatBt.getSelection());
		
		// Toggling the enable box switches the two text fields on and off, and with them whether
		// Apply includes those values.
		snMspsMsdpIPv4AdminStatBt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				snMspsMsdpRPAddressCb.setEnabled(false);
				snMspsMsdpCacheLifetimeTxt.setEnabled(snMspsMsdpIPv4AdminStatBt.getSelection());
				snMspsMsdpListenerPortTxt.setEnabled(snMspsMsdpIPv4AdminStatBt.getSelection());
			}
		});
		
		grpGl = new GridLayout(7, false);
		grpGl.horizontalSpacing = 10;
		grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
		grp.setLayout(grpGl);
		grp.setText("Peer");
		
		// The table spans all seven columns of the peer group so the edit row below can sit under
		// it one widget per column.
		gd = new GridData(GridData.FILL, GridData.BEGINNING, true, false, 7, 1);
		gd.heightHint = 150;
		final Table tablePeer= new Table(grp, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		tablePeer.setHeaderVisible(true);
		tablePeer.setLinesVisible(true);
		tablePeer.setLayoutData(gd);
		// The header array holds eight titles, so the table has eight columns although the group
		// grid has seven. Column positions 0 to 7 are relied on by setText and getText in every
		// handler below.
		String[] columns = {"Peer Address", "Local Address", "Admin Status", "Connection Status", "Keepalive interval [s]", "Peer Hold Time Interval [s]", "Connect Retry Interval [s]", "TTL Threshold"} ;
		for(String column : columns) {
			TableColumn tc = new TableColumn(tablePeer, SWT.NONE);
			tc.setText(column);
		}
		
		String snMspsMsdpPeerLocalAddressOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.78.1.11.1.16.";
		String snMspsMsdpPeerAdminStatusOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.78.1.11.1.37.";
		String snMspsMsdpPeerStateOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.78.1.11.1.3.";
		String snMspsMsdpPeerKeepAliveConfiguredOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.78.1.11.1.19.";
		String snMspsMsdpPeerHoldTimeConfiguredOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.78.1.11.1.18.";
		String snMspsMsdpPeerConnectRetryIntervalOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.78.1.11.1.17.";
		String snMspsMsdpPeerDataTtlOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.78.1.11.1.20.";
		String snMspsMsdpPeerStatusOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.78.1.11.1.21.";
		// Peer rows are discovered from the local-address column. Each row index starts with an
		// address type; type "1" is followed by four IPv4 octets and then padding, the same layout
		// that Create builds.
		ArrayList<String> oidIdxs = ScalanceHelper.findTableOidIndexes(device, snMspsMsdpPeerLocalAddressOid);
		for(String idx : oidIdxs) {
			String snMspsMsdpPeerLocalAddressVal, snMspsMsdpPeerAdminStatusVal, snMspsMsdpPeerStateVal, peerIpAddressVal;
			String[] idxsplit = idx.split("\\.");
			String addressType = idxsplit!=null&&idxsplit.length>=1?idxsplit[0]:null;
			peerIpAddressVal = "-";
			// Any index that is not type 1 with at least five parts keeps "-" as its peer address.
			// That value is then checked by isValidIPv4 before a row is added.
			if(addressType.equals("1") && addressType!= null && idxsplit.length>=5) {
				// IPv4 index: 1.first-octet.second-octet.third-octet.last-octet
				peerIpAddressVal = idxsplit[1] + "." + idxsplit[2] + "." + idxsplit[3] + "." + idxsplit[4];
			}
			if(ApplicationLogic.getApplicationLogicInstance().isValidIPv4(peerIpAddressVal)) {
				snMspsMsdpPeerLocalAddressVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMsdpPeerLocalAddressOid + idx, "-");
				snMspsMsdpPeerLocalAddressVal = ScalanceHelper.convertHexToIPv4(snMspsMsdpPeerLocalAddressVal, ":");
				// Like the originator address, the local address keeps only its first four dotted
				// parts, and becomes "-" when there are fewer. The result is what the selection
				// handler later looks up in the local-address combo.
				snMspsMsdpPeerLocalAddressVal = snMspsMsdpPeerLocalAddressVal.split("\\.").length>=4?snMspsMsdpPeerLocalAddressVal.split("\\.")[0] + 
						"." + snMspsMsdpPeerLocalAddressVal.split("\\.")[1] + 
						"." + snMspsMsdpPeerLocalAddressVal.split("\\.")[2] + 
						"." + snMspsMsdpPeerLocalAddressVal.split("\\.")[3]:"-";
				snMspsMsdpPeerAdminStatusVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMsdpPeerAdminStatusOid + idx, "-");
				// Codes other than those listed are shown raw, so a missing value shows as "-".
				switch(snMspsMsdpPeerAdminStatusVal) {
					case "1": snMspsMsdpPeerAdminStatusVal = "established"; break;
					case "2": snMspsMsdpPeerAdminStatusVal = "disabled"; break;
				}
				snMspsMsdpPeerStateVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMsdpPeerStateOid + idx, "-");
				// This mapping also drives Create: a new row is cached with state "2" or "5" so a
				// reopened window shows "listen" or "disabled".
				switch(snMspsMsdpPeerStateVal) {
					case "1": snMspsMsdpPeerStateVal = "inactive"; break;
					case "2": snMspsMsdpPeerStateVal = "listen"; break;
					case "3": snMspsMsdpPeerStateVal = "connecting"; break;
					case "4": snMspsMsdpPeerStateVal = "established"; break;
					case "5": snMspsMsdpPeerStateVal = "disabled"; break;
				}
	
				final TableItem ti = new TableItem(tablePeer, SWT.NONE);
				ti.setText(0, peerIpAddressVal);
				ti.setText(1, snMspsMsdpPeerLocalAddressVal);
				ti.setText(2, snMspsMsdpPeerAdminStatusVal);
				ti.setText(3, snMspsMsdpPeerStateVal);
				ti.setText(4, device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMsdpPeerKeepAliveConfiguredOid + idx, "-"));
				ti.setText(5, device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMsdpPeerHoldTimeConfiguredOid + idx, "-"));
				ti.setText(6, device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMsdpPeerConnectRetryIntervalOid + idx, "-"));
				ti.setText(7, device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMsdpPeerDataTtlOid + idx, "-"));
				// The raw table index is kept on the row and is the only link from a table row
				// back to its SNMP OIDs in the Set and Delete handlers.
				ti.setData("IDX", idx);
			}
		}
		// Packing after the rows are added sizes each column to its widest content.
		for(TableColumn tc : tablePeer.getColumns()) tc.pack();

		l = new Label(grp, SWT.NONE);
		l.setText("Peer Address");
		l = new Label(grp, SWT.NONE);
		l.setText("Local Address");
		l = new Label(grp, SWT.NONE);
		l.setText("Admin Status");
		l = new Label(grp, SWT.NONE);
		l.setText("Keepalive Int. [s]");
		l = new Label(grp, SWT.NONE);
		l.setText("Peer Hold Time Int. [s]");
		l = new Label(grp, SWT.NONE);
		l.setText("Connect Retry Int. [s]");
		l = new Label(grp, SWT.NONE);
		l.setText("TTL Threshold");
		
		gd = new GridData();
		gd.widthHint = 100;
		final Text peerAddressTxt = new Text(grp, SWT.BORDER);
		peerAddressTxt.setLayoutData(gd);
		
		String[] ifAddresses = new String[snMspsMsdpRPAddressCbList.size()];
		snMspsMsdpRPAddressCbList.toArray(ifAddresses);
		// Items are bare addresses taken from the originator list. This is why the address in
		// table column 1 can be found here with indexOf.
		final Combo localAddressCb = new Combo(grp, SWT.READ_ONLY);
		localAddressCb.setItems(ifAddresses);
		final Button adminStatusBt = new Button(grp, SWT.CHECK);
	
		gd = new GridData();
		gd.widthHint = 50;
		final Text keepAliveIntTxt = new Text(grp, SWT.BORDER);
		keepAliveIntTxt.setLayoutData(gd);
		gd = new GridData();
		gd.widthHint = 50;
		final Text peerHoldTimeIntTxt = new Text(grp, SWT.BORDER);
		peerHoldTimeIntTxt.setLayoutData(gd);
		gd = new GridData();
		gd.widthHint = 50;
		final Text connectRetryIntTxt = new Text(grp, SWT.BORDER);
		connectRetryIntTxt.setLayoutData(gd);
		gd = new GridData();
		gd.widthHint = 50;
		final Text ttlThresholdIntTxt = new Text(grp, SWT.BORDER);
		ttlThresholdIntTxt.setLayoutData(gd);
		
		Composite actionsCmp = new Composite(grp, SWT.NONE);
		GridLayout glActionsCmp = new GridLayout(3, false);
		glActionsCmp.marginWidth = 0;
		glActionsCmp.marginTop = 0;
		glActionsCmp.marginRight = 0;
		glActionsCmp.marginLeft = 0;
		glActionsCmp.marginHeight = 0;
		glActionsCmp.marginBottom = 0;
		actionsCmp.setLayout(glActionsCmp);
		actionsCmp.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false, 7, 1));
		final Button peerSetBt = new Button(actionsCmp, SWT.PUSH);
		peerSetBt.setText("Set");
		peerSetBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false));
		final Button peerCreateBt = new Button(actionsCmp, SWT.PUSH);
		peerCreateBt.setText("Create");
		peerCreateBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		final Button peerDeleteBt = new Button(actionsCmp, SWT.PUSH);
		peerDeleteBt.setText("Delete");
		peerDeleteBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		
		tablePeer.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Copies the selected row into the edit fields. Most values are re-read from the
				// cached map rather than from the row text, so the admin checkbox is set from the
				// raw code "1" and not from the displayed word.
				TableItem ti = (tablePeer.getSelectionIndex() != -1) ? tablePeer.getItem(tablePeer.getSelectionIndex()) : null;
				if(ti != null) {
					String idx = (String)ti.getData("IDX");
					peerAddressTxt.setText(ti.getText(0));
					// If the row's local address is not in the combo, indexOf returns -1.
					// Out-of-range indexes are ignored by Combo.select, so the previous choice
					// stays visible.
					localAddressCb.select(localAddressCb.indexOf(ti.getText(1)));
					adminStatusBt.setSelection(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMsdpPeerAdminStatusOid + idx, "-").equals("1")?true:false);
					keepAliveIntTxt.setText(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMsdpPeerKeepAliveConfiguredOid + idx, "-"));
					peerHoldTimeIntTxt.setText(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMsdpPeerHoldTimeConfiguredOid + idx, "-"));
					connectRetryIntTxt.setText(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMsdpPeerConnectRetryIntervalOid + idx, "-"));
					ttlThresholdIntTxt.setText(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsMsdpPeerDataTtlOid + idx, "-"));
				}
				// Set and Delete are enabled only while exactly one row is selected. Their
				// handlers still check for no selection, because a row can be removed while these
				// buttons stay enabled.
				peerSetBt.setEnabled(tablePeer.getSelectionCount()==1);
				peerDeleteBt.setEnabled(tablePeer.getSelectionCount()==1);
			}
		});
		
		peerCreateBt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				String peerAddress = peerAddressTxt.getText();
				// Checks run in this order, and the first failure shows a message and stops the
				// handler before anything is written to the device.
				if(!ApplicationLogic.getApplicationLogicInstance().isValidIPv4(peerAddress)) {
					MsgBox.displayBox(sh, SWT.ICON_ERROR|SWT.OK, sh.getText(), "Peer address is not a valid IPv4 address.");
					return;
				}
				// Rejects a peer whose address text already appears in column 0 of the table,
				// since the row index is derived from that address alone.
				for(TableItem ti : tablePeer.getItems()) {
					String existingPeerAddress = ti.getText(0);
					if(peerAddress.equals(existingPeerAddress)) {
						MsgBox.displayBox(sh, SWT.ICON_ERROR|SWT.OK, sh.getText(), "Peer already exists.");
						return;
					}
				}
				if(localAddressCb.getSelectionIndex() == -1) {
					MsgBox.displayBox(sh, SWT.ICON_ERROR, sh.getText(), "Local address must be chosen.");
					return;
				}
				// Non-numeric text throws during parsing and gets the same message as an
				// out-of-range number. For example, "abc" or an empty field fails, and 0 or 30
				// passes.
				try {
					int val = Integer.parseInt(keepAliveIntTxt.getText());
					if(val != 0 &&  (val < 1 || val > 21845)) {
						MsgBox.displayBox(sh, SWT.ICON_ERROR, sh.getText(), "Keepalive interval: value must be 0 or in between 1 and " + 21845);
						return;
					}
				} catch (Exception ex) {
					MsgBox.displayBox(sh, SWT.ICON_ERROR, sh.getText(), "Keepalive interval: value must be 0 or in between 1 and " + 21845);
					return;
				}
				try {
					int val = Integer.parseInt(peerHoldTimeIntTxt.getText());
					if(val != 0 &&  (val < 3 || val > 65535)) {
						MsgBox.displayBox(sh, SWT.ICON_ERROR, sh.getText(), "Peer Hold Time Interval: value must be 0 or in between 3 and " + 65535);
						return;
					}
				} catch (Exception ex) {
					MsgBox.displayBox(sh, SWT.ICON_ERROR, sh.getText(), "Peer Hold Time Interval: value must be 0 or in between 3 and " + 65535);
					return;
				}
				try {
					int val = Integer.parseInt(connectRetryIntTxt.getText());
					if(val < 1 || val > 65535) {
						MsgBox.displayBox(sh, SWT.ICON_ERROR, sh.getText(), "Connect Retry Interval: value must be in between 1 and " + 65535);
						return;
					}
				} catch (Exception ex) {
					MsgBox.displayBox(sh, SWT.ICON_ERROR, sh.getText(), "Connect Retry Interval: value must be in between 1 and " + 65535);
					return;
				}
				try {
					int val = Integer.parseInt(ttlThresholdIntTxt.getText());
					if(val < 0 || val > 255) {
						MsgBox.displayBox(sh, SWT.ICON_ERROR, sh.getText(), "TTL Threshold: value must be in between 0 and " + 255);
						return;
					}
				} catch (Exception ex) {
					MsgBox.displayBox(sh, SWT.ICON_ERROR, sh.getText(), "TTL Threshold: value must be in between 0 and " + 255);
					return;
				}
				
				String idx = "1." + peerAddress + ".0.0.0" + ".0.0.0.0.0.0.0.0.0";
				DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device); 
				HashMap<String, String> data = new HashMap<String, String>();
				// The leading letter of each value is a type tag for the setter; the rest is the
				// value. The row is created first, then its columns are filled, then it is
				// activated with 1 (active in the SNMP RowStatus convention).
				data.put(snMspsMsdpPeerStatusOid + idx , "i" + 5); // createAndWait
				boolean status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				if(status) {
					data.clear();
					// The chosen local address is converted to colon-separated hex and padded with
					// twelve zero bytes, mirroring the zero padding in the row index.
					data.put(snMspsMsdpPeerLocalAddressOid + idx , "h" + ScalanceHelper.convertIPv4ToHex(localAddressCb.getItem(localAddressCb.getSelectionIndex()), ":") + ":00:00:00:00:00:00:00:00:00:00:00:00");
					data.put(snMspsMsdpPeerAdminStatusOid + idx , "i" + (adminStatusBt.getSelection()? 1:2)); 
					data.put(snMspsMsdpPeerKeepAliveConfiguredOid + idx , "i" + keepAliveIntTxt.getText()); 
					data.put(snMspsMsdpPeerHoldTimeConfiguredOid + idx , "i" + peerHoldTimeIntTxt.getText()); 
					data.put(snMspsMsdpPeerConnectRetryIntervalOid + idx , "i" + connectRetryIntTxt.getText()); 
					data.put(snMspsMsdpPeerDataTtlOid + idx , "i" + ttlThresholdIntTxt.getText()); 
					// Each step runs only if the previous one succeeded, so status holds the
					// result of the last attempted step.
					status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				}
				if(status) {
					data.clear();
					data.put(snMspsMsdpPeerStatusOid + idx , "i" + 1); 
					status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				}
				if(status) {
						// On success the cached map is patched by hand so that reopening the
						// dialog or selecting the new row shows the new peer without a fresh read
						// from the device.
						device.getDeviceHashMapDataSNMP().put(snMspsMsdpPeerLocalAddressOid + idx, ScalanceHelper.convertIPv4ToHex(localAddressCb.getItem(localAddressCb.getSelectionIndex()), ":") + ":00:00:00:00:00:00:00:00:00:00:00:00");
						device.getDeviceHashMapDataSNMP().put(snMspsMsdpPeerAdminStatusOid + idx, adminStatusBt.getSelection()? "1" : "2"); 
						device.getDeviceHashMapDataSNMP().put(snMspsMsdpPeerStateOid + idx, adminStatusBt.getSelection()? "2" : "5"); 
						device.getDeviceHashMapDataSNMP().put(snMspsMsdpPeerKeepAliveConfiguredOid + idx, keepAliveIntTxt.getText()); 
						device.getDeviceHashMapDataSNMP().put(snMspsMsdpPeerHoldTimeConfiguredOid + idx, peerHoldTimeIntTxt.getText()); 
						device.getDeviceHashMapDataSNMP().put(snMspsMsdpPeerConnectRetryIntervalOid + idx, connectRetryIntTxt.getText()); 
						device.getDeviceHashMapDataSNMP().put(snMspsMsdpPeerDataTtlOid + idx, ttlThresholdIntTxt.getText()); 
						
						// The texts mirror the load-time mappings: an enabled peer appears as
						// "established" and "listen", a disabled one as "disabled" in both
						// columns.
						TableItem ti = new TableItem(tablePeer, SWT.NONE);
						ti.setText(0, peerAddress);
						ti.setText(1, localAddressCb.getItem(localAddressCb.getSelectionIndex()));
						ti.setText(2, adminStatusBt.getSelection() ? "established" : "disabled");
						ti.setText(3, adminStatusBt.getSelection() ? "listen" : "disabled");
						ti.setText(4, keepAliveIntTxt.getText());
						ti.setText(5, peerHoldTimeIntTxt.getText());
						ti.setText(6, connectRetryIntTxt.getText());
						ti.setText(7, ttlThresholdIntTxt.getText());
						ti.setData("IDX", idx);
						EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [MSDP-Peer]", false);
				} else {
						// If any step failed, a destroy request is sent for the half-built row and
						// its own result is ignored. Neither the table nor the cached map has been
						// changed at this point.
						data.clear();
						data.put(snMspsMsdpPeerStatusOid + idx , "i" + 6); // destroy
						setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						MsgBox.displayBox(sh, SWT.ICON_ERROR|SWT.OK, sh.getText(), "Changes not applied");
				}
			}
		});
		
		peerSetBt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Uses the same range checks as Create. The peer address and local address are not
				// edited here, because they are part of the row's identity.
				try {
					int val = Integer.parseInt(keepAliveIntTxt.getText());
					if(val != 0 &&  (val < 1 || val > 21845)) {
						MsgBox.displayBox(sh, SWT.ICON_ERROR, sh.getText(), "Keepalive interval: value must be 0 or in between 1 and " + 21845);
						return;
					}
				} catch (Exception ex) {
					MsgBox.displayBox(sh, SWT.ICON_ERROR, sh.getText(), "Keepalive interval: value must be 0 or in between 1 and " + 21845);
					return;
				}
				try {
					int val = Integer.parseInt(peerHoldTimeIntTxt.getText());
					if(val != 0 &&  (val < 3 || val > 65535)) {
						MsgBox.displayBox(sh, SWT.ICON_ERROR, sh.getText(), "Peer Hold Time Interval: value must be 0 or in between 3 and " + 65535);
						return;
					}
				} catch (Exception ex) {
					MsgBox.displayBox(sh, SWT.ICON_ERROR, sh.getText(), "Peer Hold Time Interval: value must be 0 or in between 3 and " + 65535);
					return;
				}
				try {
					int val = Integer.parseInt(connectRetryIntTxt.getText());
					if(val < 1 || val > 65535) {
						MsgBox.displayBox(sh, SWT.ICON_ERROR, sh.getText(), "Connect Retry Interval: value must be in between 1 and " + 65535);
						return;
					}
				} catch (Exception ex) {
					MsgBox.displayBox(sh, SWT.ICON_ERROR, sh.getText(), "Connect Retry Interval: value must be in between 1 and " + 65535);
					return;
				}
				try {
					int val = Integer.parseInt(ttlThresholdIntTxt.getText());
					if(val < 0 || val > 255) {
						MsgBox.displayBox(sh, SWT.ICON_ERROR, sh.getText(), "TTL Threshold: value must be in between 0 and " + 255);
						return;
					}
				} catch (Exception ex) {
					MsgBox.displayBox(sh, SWT.ICON_ERROR, sh.getText(), "TTL Threshold: value must be in between 0 and " + 255);
					return;
				}
				
				int selectedIdx = tablePeer.getSelectionIndex();
				if(selectedIdx != -1) {
					TableItem ti =  tablePeer.getItem(selectedIdx);
					if(ti != null) {
						String idx = (String)ti.getData("IDX");
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device); 
						HashMap<String, String> data = new HashMap<String, String>();
						// Sends only the editable columns of the selected row, addressed by the
						// index stored on that row.
						data.put(snMspsMsdpPeerAdminStatusOid + idx , "i" + (adminStatusBt.getSelection()? 1:2)); 
						data.put(snMspsMsdpPeerKeepAliveConfiguredOid + idx , "i" + keepAliveIntTxt.getText()); 
						data.put(snMspsMsdpPeerHoldTimeConfiguredOid + idx , "i" + peerHoldTimeIntTxt.getText()); 
						data.put(snMspsMsdpPeerConnectRetryIntervalOid + idx , "i" + connectRetryIntTxt.getText()); 
						data.put(snMspsMsdpPeerDataTtlOid + idx , "i" + ttlThresholdIntTxt.getText()); 
						boolean status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						if(status) {
							// Updates only OIDs already in the cached map, storing each value
							// without its leading type letter. For example, "i30" is cached as
							// "30".
							Iterator<String> oids = data.keySet().iterator();
							while ( oids.hasNext() ) {
								String oid = oids.next();
								if(device.getDeviceHashMapDataSNMP().containsKey(oid))
									device.getDeviceHashMapDataSNMP().put(oid, data.get(oid).substring(1));
							}
							// Status texts are set from the checkbox with the same mapping Create
							// uses, not re-read from the device.
							ti.setText(2, adminStatusBt.getSelection() ? "established" : "disabled");
							ti.setText(3, adminStatusBt.getSelection() ? "listen" : "disabled");
							ti.setText(4, keepAliveIntTxt.getText());
							ti.setText(5, peerHoldTimeIntTxt.getText());
							ti.setText(6, connectRetryIntTxt.getText());
							ti.setText(7, ttlThresholdIntTxt.getText());

							EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " "+ al.bundle.getString("msg.txt40") + " [MSDP-Peer]", false);
						} else {
							MsgBox.displayBox(tablePeer.getShell(), SWT.ICON_ERROR|SWT.OK, device.getDeviceAddress(), "Error. Changes not applied");
						}	
					}
				}
			}
		});
		
		peerDeleteBt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				int selectedIdx = tablePeer.getSelectionIndex();
				if(selectedIdx != -1) {
					TableItem ti =  tablePeer.getItem(selectedIdx);
					if(ti != null) {
						// A single destroy request on the status column removes the whole peer row
						// on the device.
						String idx = (String)ti.getData("IDX");
						String oid = snMspsMsdpPeerStatusOid + idx;
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device); 
						HashMap<String, String> data = new HashMap<String, String>();
						data.put(oid , "i6"); // destroy
						boolean status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						if(status) {
							// Column numbers 3 to 37 cover every peer column this dialog reads or
							// writes under this table prefix, so no stale values for the deleted
							// index stay in the cache.
							for(int i = 3; i <= 37; i++) {
								device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.4.1.4329.20.1.1.1.1.78.1.11.1." + i + "." + idx);
							}
							// The edit fields keep the deleted row's values after removal. Set
							// checks that a row is still selected before writing anything.
							tablePeer.remove(selectedIdx);
						} else {
							MsgBox.displayBox(tablePeer.getShell(), SWT.ICON_ERROR|SWT.OK, device.getDeviceAddress(), "Error. Changes not applied");
						}
					}
				}
			}
		});
		
		l = new Label(sh, SWT.SEPARATOR | SWT.HORIZONTAL);
		l.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 5, 1));
		
		GridLayout actionCmpLayout = new GridLayout(2, false);
		actionCmpLayout.marginWidth = 0;
		actionCmpLayout.marginTop = 0;
		actionCmpLayout.marginRight = 0;
		actionCmpLayout.marginLeft = 0;
		actionCmpLayout.marginHeight = 0;
		actionCmpLayout.marginBottom = 0;
		final Composite cmp = new Composite(sh, SWT.NONE);
		cmp.setLayoutData(new GridData(GridData.END, GridData.END, false, false));
		cmp.setLayout(actionCmpLayout);
		
		GridData grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		final Button btApply = new Button(cmp, SWT.PUSH);
		btApply.setText(al.bundle.getString("global.buttonApply"));
		btApply.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		btApply.addSelectionListener( new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Disabled fields are neither validated nor sent, so with MSDP unchecked only the
				// enable flag goes to the device.
				if(snMspsMsdpCacheLifetimeTxt.isEnabled()) {
					try {
						int val = Integer.parseInt(snMspsMsdpCacheLifetimeTxt.getText());
						// Accepts 0 or 70 to 65535; for example, 50 is rejected, while 0 and 70
						// pass.
						if(val != 0 &&  (val < 70 || val > 65535)) {
							MsgBox.displayBox(sh, SWT.ICON_ERROR, sh.getText(), "Cache Life Time: value must be 0 or in between 70 and " + 65535);
							return;
						}
					} catch (Exception ex) {
						MsgBox.displayBox(sh, SWT.ICON_ERROR, sh.getText(), "Cache Life Time: value must be 0 or in between 70 and " + 65535);
						return;
					}
				}
				if(snMspsMsdpListenerPortTxt.isEnabled()) {
					try {
						int val = Integer.parseInt(snMspsMsdpListenerPortTxt.getText());
						// Accepts 639 or 1024 to 65535; for example, 1000 is rejected, while 639
						// and 1024 pass.
						if(val != 639 &&  (val < 1024 || val > 65535)) {
							MsgBox.displayBox(sh, SWT.ICON_ERROR, sh.getText(), "Listener Porte: value must be 639 or in between 1024 and " + 65535);
							return;
						}
					} catch (Exception ex) {
						MsgBox.displayBox(sh, SWT.ICON_ERROR, sh.getText(), "Listener Porte: value must be 639 or in between 1024 and " + 65535);
						return;
					}
				}
				// The enable flag goes in its own request and is sent before the other MSDP
				// values; those values are sent only if this first request succeeds.
				HashMap<String, String> dataMsdpEn = new HashMap<String, String>();
				dataMsdpEn.put(snMspsMsdpIPv4AdminStatBt.getData("OID").toString(), "i" + (snMspsMsdpIPv4AdminStatBt.getSelection()?"1":"2"));
				
				HashMap<String, String> dataMsdp = new HashMap<String, String>();
				if(snMspsMsdpCacheLifetimeTxt.isEnabled())
					dataMsdp.put(snMspsMsdpCacheLifetimeTxt.getData("OID").toString(), "t" + snMspsMsdpCacheLifetimeTxt.getText());
				if(snMspsMsdpListenerPortTxt.isEnabled())
					dataMsdp.put(snMspsMsdpListenerPortTxt.getData("OID").toString(), "i" + snMspsMsdpListenerPortTxt.getText());
				
				// SNMP sets run on a separate thread so the UI stays responsive. Every
				// event-manager and message-box call is passed back to the display thread with
				// syncExec, and only while the display is not disposed.
				final Thread scalanceConfigThread = new Thread(new Runnable() {
					public void run() {
						
						if(!GuiDisplay.getDisplayInstance().isDisposed()) {
							GuiDisplay.getDisplayInstance().syncExec( new Runnable() { public void run() {
								EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt26_1") + " [MSDP]", false);
							}});
						}
						
						DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
						boolean test = sender.setSELVEVIODeviceData(dataMsdpEn, device.getSnmpVersionNo());
						
						if(test) {
							Iterator<String> oids = dataMsdpEn.keySet().iterator();
							while ( oids.hasNext() ) {
								String oid = oids.next();
								if(device.getDeviceHashMapDataSNMP().containsKey(oid))
									device.getDeviceHashMapDataSNMP().put(oid, dataMsdpEn.get(oid).substring(1));
							}
						}
						
						// When the first request fails the second is skipped, and test stays
						// false, so one failure message covers both.
						if(test && ! dataMsdp.isEmpty()) {
							sender = new DeviceGetSetDataSNMP(device);
							test = sender.setSELVEVIODeviceData(dataMsdp, device.getSnmpVersionNo());
							
							if(test) {
								Iterator<String> oids = dataMsdp.keySet().iterator();
								while ( oids.hasNext() ) {
									String oid = oids.next();
									if(device.getDeviceHashMapDataSNMP().containsKey(oid))
										device.getDeviceHashMapDataSNMP().put(oid, dataMsdp.get(oid).substring(1));
								}
							}
						}
						
						final boolean testFin = test;
						
						if(!GuiDisplay.getDisplayInstance().isDisposed()) {
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								public void run() {
									if(testFin)
										EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " "+ al.bundle.getString("msg.txt40") + " [MSDP]", false);
									else {
										EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [MSDP]", false);
										// The dialog has already closed by this point, so the
										// message goes to whichever shell is active.
										MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR|SWT.OK, "MSDP" + device.getDeviceAddress(), "Changes not applied");
									}
								}
							} );
						}
					}
				});
				
				scalanceConfigThread.start();
				
				// The dialog closes right after the thread starts and does not wait for the
				// result; any cache updates the thread makes happen after the window is gone.
				sh.close();
			}
		});
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		final Button btClose = new Button(cmp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		btClose.addSelectionListener( new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				sh.close();
			}
		});
		
		// The shell layout is set after all children exist; pack then sizes the window to fit them
		// before it opens.
		sh.setLayout(shGl);
		sh.pack();

		sh.open();

		// Standard SWT modal loop: events are dispatched until this shell is closed by Apply,
		// Close or the window trim.
		while (!sh.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch()) {
				GuiDisplay.getDisplayInstance().sleep();
			}
		}
	}

}
