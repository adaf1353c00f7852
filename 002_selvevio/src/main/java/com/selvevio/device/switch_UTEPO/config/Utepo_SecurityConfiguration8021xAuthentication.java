/*
 * Builds the 802.1X authentication page for five listed switch models from SNMP values already
 * cached on the device object. Other device types get an empty page. Each global setting becomes a
 * checkbox, combo or text field whose OID is a fixed prefix, then the part returned by
 * UtepoHelper.getSnmpOID, then a suffix under .8.1. Each widget stores its OID under "oid", and
 * text fields and table combos also store a "type" of "i" or "s". Per-port settings form a table
 * with one row per interface, read from columns 1 to 6 of the .8.1.8.1 entry. Widgets go to
 * addSnmpWidgetsList in three lists: the global checkbox, then the server fields, then the whole
 * table.
 */
package com.selvevio.device.switch_UTEPO.config;

import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

public class Utepo_SecurityConfiguration8021xAuthentication extends Utepo_ConfigurationWindow {

	public Utepo_SecurityConfiguration8021xAuthentication(DeviceObject device, String name) {
		super(device, name);

		// This runs after the field initializers, so the value holds once construction finishes.
		// Value 0 pairs with "MAC-Based" and 1 with "Port-Based", by position in
		// ctrlMethodsValues.
		ctrlMethodsValuesMap = new int[]{ 
				0, 1
		};
	}
	
	/**
	 * Position i here pairs with ctrlModeValuesMap[i], so both arrays must keep the same length
	 * and order; for example, a stored 2 pairs with "Auto".
	 */
	private String ctrlModeValues[] = {"Authorized force", "Auto", "Unauthorized force"};
	private int    ctrlModeValuesMap[] = {1, 2, 3};

	private String ctrlMethodsValues[] = {"MAC-Based", "Port-Based"};
	private int    ctrlMethodsValuesMap[];
	
	@Override
	protected void createWindowContent() {

		// Only cached values keyed by the full OID string are read; nothing is fetched here, so a
		// missing key falls back to the getOrDefault default used at each field.
		HashMap<String, String> data = this.device.getDeviceHashMapDataSNMP();

		this.contentComposite.setLayout(new GridLayout(1, false));
		
		Button btGlopbalSetting[] = new Button[1];
		
		// The same five-model check guards the table further down; a model added here but not
		// there would get the global fields without the port table.
		if ( (this.device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M)  
			|| (this.device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M)
			|| (this.device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX)
			|| (this.device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M)
			|| (this.device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M) ) {

			ArrayList<Widget> snmpWidgetsList = new ArrayList<>();
			Group grp = createSingleObjectsGroup("");

			Label l = new Label(grp, SWT.NONE);
			l.setText("Global Setting");
			l.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
			
			String oid = new StringBuilder(".1.3.6.1.4.1.3181.10.120.").append(UtepoHelper.getSnmpOID(device)).append(".8.1.1.0").toString();
			// The box is checked only for the exact string "1"; a missing OID yields "-1", and
			// that or any other value leaves the box clear.
			boolean selected = data.getOrDefault(oid, "-1").equals("1");
			btGlopbalSetting[0] = new Button(grp, SWT.CHECK);
			btGlopbalSetting[0].setSelection(selected);
			btGlopbalSetting[0].setData("oid", oid);
			snmpWidgetsList.add(btGlopbalSetting[0]);
			
			// The global checkbox is registered as its own list, before the server fields get a
			// fresh list and group.
			this.addSnmpWidgetsList(snmpWidgetsList);
			
			//Timing Update Authentication
			snmpWidgetsList = new ArrayList<>();
			grp = createSingleObjectsGroup("");

			l = new Label(grp, SWT.NONE);
			l.setText("Timing Update Authentication (60 - 40000000)");
			l.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
			
			oid = new StringBuilder(".1.3.6.1.4.1.3181.10.120.").append(UtepoHelper.getSnmpOID(device)).append(".8.1.2.0").toString();
			
			GridData gd = new GridData();
			gd.widthHint = 70;
			Text txtTimingUpdateAuthentication = new Text(grp, SWT.BORDER);
			txtTimingUpdateAuthentication.setText(data.getOrDefault(oid, ""));
			txtTimingUpdateAuthentication.setData("oid", oid);
			txtTimingUpdateAuthentication.setData("type", "i");
			txtTimingUpdateAuthentication.setLayoutData(gd);
			snmpWidgetsList.add(txtTimingUpdateAuthentication);
			
			//Radius Server
			l = new Label(grp, SWT.NONE);
			l.setText("Radius Server");
			l.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
			
			oid = new StringBuilder(".1.3.6.1.4.1.3181.10.120.").append(UtepoHelper.getSnmpOID(device)).append(".8.1.3.0").toString();
			
			Combo cbRadiusServer = new Combo(grp, SWT.READ_ONLY);
			cbRadiusServer.add("Remote");
			cbRadiusServer.add("Local");
			
			// 0 selects Remote and 1 selects Local; a missing or other value leaves the read-only
			// combo with no selection. Unlike the table combos, this combo gets no "type" entry.
			if(data.getOrDefault(oid, "-1").equals("0")) {
				cbRadiusServer.select(0);
			} else if(data.getOrDefault(oid, "-1").equals("1")) {
				cbRadiusServer.select(1);
			}
			
			cbRadiusServer.setData("oid", oid);
			snmpWidgetsList.add(cbRadiusServer);
			
			//Radius Server IP Address
			l = new Label(grp, SWT.NONE);
			l.setText("Radius Server IP Address");
			l.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
			
			oid = new StringBuilder(".1.3.6.1.4.1.3181.10.120.").append(UtepoHelper.getSnmpOID(device)).append(".8.1.4.0").toString();
			
			gd = new GridData();
			gd.widthHint = 150;
			Text txtRadiusServerIPAddress = new Text(grp, SWT.BORDER);
						
			
			// The raw cached value is passed through getValue as a HEXSTRING object to produce the
			// displayed text, while the other text fields show the cached string unchanged.
			txtRadiusServerIPAddress.setText(UtepoHelper.getValue(this.device, UtepoHelper.SNMP_OBJECT_TYPE.HEXSTRING, oid , data.getOrDefault(oid, "")));
			txtRadiusServerIPAddress.setData("oid", oid);
			txtRadiusServerIPAddress.setData("type", "s");
			txtRadiusServerIPAddress.setLayoutData(gd);
			snmpWidgetsList.add(txtRadiusServerIPAddress);
			
			//Radius Server Shared Key
			l = new Label(grp, SWT.NONE);
			l.setText("Radius Server Shared Key");
			l.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
			
			oid = new StringBuilder(".1.3.6.1.4.1.3181.10.120.").append(UtepoHelper.getSnmpOID(device)).append(".8.1.5.0").toString();
			
			gd = new GridData();
			gd.widthHint = 150;
			// PASSWORD masks the typed characters, but the cached key is still placed into the
			// field as is.
			Text txtRadiusServerSharedKey = new Text(grp, SWT.BORDER | SWT.PASSWORD);
			txtRadiusServerSharedKey.setText(data.getOrDefault(oid, ""));
			txtRadiusServerSharedKey.setData("oid", oid);
			txtRadiusServerSharedKey.setData("type", "s");
			txtRadiusServerSharedKey.setLayoutData(gd);
			snmpWidgetsList.add(txtRadiusServerSharedKey);
			
			//Billing Server Port No
			l = new Label(grp, SWT.NONE);
			l.setText("Billing Server Port No (0 - 65535)");
			l.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
			
			oid = new StringBuilder(".1.3.6.1.4.1.3181.10.120.").append(UtepoHelper.getSnmpOID(device)).append(".8.1.6.0").toString();
			
			gd = new GridData();
			gd.widthHint = 70;
			Text txtBillingServerPortNo = new Text(grp, SWT.BORDER);
			txtBillingServerPortNo.setText(data.getOrDefault(oid, ""));
			txtBillingServerPortNo.setData("oid", oid);
			txtBillingServerPortNo.setData("type", "i");
			txtBillingServerPortNo.setLayoutData(gd);
			snmpWidgetsList.add(txtBillingServerPortNo);
			
			//Authentication Server Port No
			l = new Label(grp, SWT.NONE);
			l.setText("Authentication Server Port No (0 - 65535)");
			l.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
			
			oid = new StringBuilder(".1.3.6.1.4.1.3181.10.120.").append(UtepoHelper.getSnmpOID(device)).append(".8.1.7.0").toString();
			
			gd = new GridData();
			gd.widthHint = 70;
			Text txtAuthenticationServerPortNo = new Text(grp, SWT.BORDER);
			txtAuthenticationServerPortNo.setText(data.getOrDefault(oid, ""));
			txtAuthenticationServerPortNo.setData("oid", oid);
			txtAuthenticationServerPortNo.setData("type", "i");
			txtAuthenticationServerPortNo.setLayoutData(gd);
			snmpWidgetsList.add(txtAuthenticationServerPortNo);
			
			// The timing field and all five server fields go in one list, in creation order.
			this.addSnmpWidgetsList(snmpWidgetsList);
		}
		
		// This stays null for any other device type, and that skips the whole table.
		String tableEntryOid = null;
		
		if ( (this.device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M) 
			|| (this.device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M)
			|| (this.device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX)
			|| (this.device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M)
			|| (this.device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M) ) {
			tableEntryOid = new StringBuilder(".1.3.6.1.4.1.3181.10.120.").append(UtepoHelper.getSnmpOID(device)).append(".8.1.8.1").toString();
		}
		
		if(tableEntryOid != null) {
			String tableHeaders[] = {"Port ID", "Control Mode", "Control Method", "Max User Number", "Fail VLAN", "Guest VLAN"};
			Group grpTable = createTableGroup("", tableHeaders);
			ArrayList<Widget> snmpWidgetsListAuthentcationTable = new ArrayList<>();			
			
			// There is one row per interface count; a count of zero or less still creates the
			// header group but no rows.
			int tableLength = UtepoHelper.getIfNumber(this.device);
			for (int i = 0; i < tableLength; i++) {
				// colIdx starts at 1 and is post-incremented as each OID is built, so the six
				// columns read 1 to 6 in tableHeaders order. rowIdx is one-based, so for the first
				// row Control Mode reads tableEntryOid + ".2.1".
				int colIdx = 1;
				int rowIdx = i+1;
				
				//Static SNMP text like Port ID
				String oid = new StringBuilder(String.valueOf(tableEntryOid)).append(".").append(colIdx++).append(".").append(rowIdx).toString();
				// Port ID is a plain label and is not added to the widget list, so it is display
				// only; a missing value shows "-".
				Label l = new Label(grpTable, SWT.NONE);
				l.setText(data.getOrDefault(oid, "-"));
				l.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
				l.setData("oid", oid);

				//Control Mode
				oid = new StringBuilder(String.valueOf(tableEntryOid)).append(".").append(colIdx++).append(".").append(rowIdx).toString();
				// The stored integer, or "-1" when missing, is matched against ctrlModeValuesMap,
				// and the index found is passed straight to select on the combo.
				int selectIdx = UtepoHelper.findIntValueIndex(data.getOrDefault(oid, "-1"), ctrlModeValuesMap);
				
				Combo comboEntryMode = new Combo(grpTable, SWT.READ_ONLY);
				comboEntryMode.setItems(ctrlModeValues);
				// The combo carries its values map under "valuesMap" next to its OID, so the
				// widget holds both the label order and the matching device integers.
				comboEntryMode.setData("valuesMap", ctrlModeValuesMap);
				comboEntryMode.select(selectIdx);
				comboEntryMode.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
				comboEntryMode.setData("oid", oid);
				comboEntryMode.setData("type", "i");
				snmpWidgetsListAuthentcationTable.add(comboEntryMode);		
				
				//Control Method
				oid = new StringBuilder(String.valueOf(tableEntryOid)).append(".").append(colIdx++).append(".").append(rowIdx).toString();
				// This is the same lookup as Control Mode, against the two-entry methods map set
				// in the constructor.
				selectIdx = UtepoHelper.findIntValueIndex(data.getOrDefault(oid, "-1"), ctrlMethodsValuesMap);
				
				Combo comboEntryMethod = new Combo(grpTable, SWT.READ_ONLY);
				comboEntryMethod.setItems(ctrlMethodsValues);
				comboEntryMethod.setData("valuesMap", ctrlMethodsValuesMap);
				comboEntryMethod.select(selectIdx);
				comboEntryMethod.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
				comboEntryMethod.setData("oid", oid);
				comboEntryMethod.setData("type", "i");
				snmpWidgetsListAuthentcationTable.add(comboEntryMethod);	
				
				//Max User Number
				oid = new StringBuilder(String.valueOf(tableEntryOid)).append(".").append(colIdx++).append(".").append(rowIdx).toString();				
				Text txtMaxUSerNo = new Text(grpTable, SWT.BORDER);
				// A missing value shows "-" here, unlike the empty default in the global text
				// fields.
				txtMaxUSerNo.setText(data.getOrDefault(oid, "-"));
				GridData gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
				gd.widthHint = 70;
				txtMaxUSerNo.setLayoutData(gd);
				txtMaxUSerNo.setData("oid", oid);
				txtMaxUSerNo.setData("type", "i");
				snmpWidgetsListAuthentcationTable.add(txtMaxUSerNo);
				
				//Fail VLAN
				oid = new StringBuilder(String.valueOf(tableEntryOid)).append(".").append(colIdx++).append(".").append(rowIdx).toString();				
				Text txtFailVlan = new Text(grpTable, SWT.BORDER);
				txtFailVlan.setText(data.getOrDefault(oid, "-"));
				gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
				gd.widthHint = 70;
				txtFailVlan.setLayoutData(gd);
				txtFailVlan.setData("oid", oid);
				txtFailVlan.setData("type", "i");
				snmpWidgetsListAuthentcationTable.add(txtFailVlan);
				
				//Guest VLAN
				oid = new StringBuilder(String.valueOf(tableEntryOid)).append(".").append(colIdx++).append(".").append(rowIdx).toString();
				Text txtGuestVlan = new Text(grpTable, SWT.BORDER);
				txtGuestVlan.setText(data.getOrDefault(oid, "-"));
				gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
				gd.widthHint = 70;
				txtGuestVlan.setLayoutData(gd);
				txtGuestVlan.setData("oid", oid);
				txtGuestVlan.setData("type", "i");
				snmpWidgetsListAuthentcationTable.add(txtGuestVlan);
			}
			
			// The whole table, five editable widgets per row, is registered as one list.
			this.addSnmpWidgetsList(snmpWidgetsListAuthentcationTable);
		}
	}
	
	@Override
	protected void applyAction() {
	}
}
