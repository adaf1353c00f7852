/*
 * Builds the DHCP Snooping page of a UTEPO switch configuration window from the device's cached
 * SNMP values. For five switch models it first adds a global enable checkbox. It then adds a table
 * with one row per interface, each showing the port number and a NoTrust/Trust combo. Every OID is
 * made of a fixed prefix, the per-device segment from UtepoHelper.getSnmpOID and a branch suffix.
 * Editable widgets carry their OID under the "oid" data key and are handed in lists to
 * addSnmpWidgetsList.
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
import org.eclipse.swt.widgets.Widget;

/**
 * 
 *         DHCP Snooping configuration.
 */
public class Utepo_IpServiceDhcpSnooping extends Utepo_ConfigurationWindow {

	public Utepo_IpServiceDhcpSnooping(DeviceObject device, String name) {
		super(device, name);
	}

	@Override
	protected void createWindowContent() {
		HashMap<String, String> data = device.getDeviceHashMapDataSNMP();
		contentComposite.setLayout(new GridLayout(1, false));
		Button[] btDhcpSnoopEnable = new Button[1];

		// DHCP Snooping is implemented as a SELVEVIO oid for these devices
		if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M
				|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M
				|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX
				|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M
				|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M) {
			ArrayList<Widget> snmpWidgetsList = new ArrayList<>();
			Group grp = createSingleObjectsGroup("DHCP Snooping");
			Label l = new Label(grp, SWT.None);
			l.setText("DHCP Snooping");
			l.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
			String oid = new StringBuilder(".1.3.6.1.4.1.3181.10.120.")
					.append(UtepoHelper.getSnmpOID(device)).append(".7.3.1.0").toString();
			// The checkbox is ticked only when the cached value is exactly "1"; a missing OID
			// falls back to "-1" and leaves it cleared, as does any other value.
			boolean selected = data.getOrDefault(oid, "-1").equals("1") ? true : false;
			btDhcpSnoopEnable[0] = new Button(grp, SWT.CHECK);
			btDhcpSnoopEnable[0].setSelection(selected);
			btDhcpSnoopEnable[0].setData("oid", oid);
			snmpWidgetsList.add(btDhcpSnoopEnable[0]);
			addSnmpWidgetsList(snmpWidgetsList);
		}

		String tableEntryOid = new StringBuilder(".1.3.6.1.4.1.3181.10.120.").append(UtepoHelper.getSnmpOID(device))
				.append(".7.3.2.1").toString();
		if (tableEntryOid != null) {
			String[] tableHeaders = { "Port", "Port Trust Status" };
			Group grp = createTableGroup("", tableHeaders);
			ArrayList<Widget> snmpWidgetsListPortSettings = new ArrayList<>();
			// Row count comes from UtepoHelper.getIfNumber; with zero the table keeps its headers
			// but has no rows.
			int tableLength = UtepoHelper.getIfNumber(device);
			for (int i = 0; i < tableLength; i++) {
				int colIdx = 1;
				int rowIdx = i+1;

				// Columns are addressed as entry, column, row: for port 3 the label gets
				// tableEntryOid + ".1.3" and the trust combo tableEntryOid + ".2.3".
				String oid = new StringBuilder(tableEntryOid).append(".").append(colIdx++).append(".")
						.append(rowIdx).toString();
				Label l = new Label(grp, SWT.None);
				l.setText(String.valueOf(rowIdx));
				l.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
				// The label keeps its OID as data but is not added to the widget list, so only the
				// trust combo is registered per row.
				l.setData("oid", oid);

				oid = new StringBuilder(tableEntryOid).append(".").append(colIdx++).append(".")
						.append(rowIdx).toString();
				Combo cbPortTrust = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
				cbPortTrust.add("NoTrust");
				cbPortTrust.add("Trust");
				// Cached "0" selects NoTrust (index 0) and "1" selects Trust (index 1); any other
				// or missing value leaves the combo with no selection.
				if (data.getOrDefault(oid, "-1").equals("0"))
					cbPortTrust.select(0);
				else if (data.getOrDefault(oid, "-1").equals("1"))
					cbPortTrust.select(1);
				
				cbPortTrust.setData("oid",oid);
				snmpWidgetsListPortSettings.add(cbPortTrust);

			}
			addSnmpWidgetsList(snmpWidgetsListPortSettings);
		}
	}

	@Override
	protected void applyAction() {
	}
}
