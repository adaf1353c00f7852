/*
 * Builds the PoE page of a UTEPO switch configuration window from cached SNMP values. A "Power
 * setting" group holds three integer text fields. A "Port Control" table gives one row per PoE
 * port with port number, port mark, power limit, priority and on/off status. The device type picks
 * the OID branch under the per-device segment from UtepoHelper.getSnmpOID: one suffix for the five
 * MS models, another for the two L2 8x1G models, and none for any other type. Editable widgets
 * carry their OID under "oid" and are passed in lists to addSnmpWidgetsList.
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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

/**
 *
 *         Setting UTEPO OID for POE settings: power settings and per port
 *         control.
 */
public class Utepo_PortConfigurationPoESetting extends Utepo_ConfigurationWindow {

	public Utepo_PortConfigurationPoESetting(DeviceObject device, String name) {
		super(device, name);
	}

	@Override
	protected void createWindowContent() {
		HashMap<String, String> data = device.getDeviceHashMapDataSNMP();
		contentComposite.setLayout(new GridLayout(1, false));

		// Power settings
		ArrayList<Widget> snmpWidgetsList = new ArrayList<>();
		Group grp = createSingleObjectsGroup("Power setting");
		Label l = new Label(grp, SWT.None);
		l.setText("Power provided");
		l.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
		// An MS400970M gets ".3.5.1", so "Power provided" reads prefix + segment + ".3.5.1.1.0";
		// an unlisted type leaves the suffix empty, and the OID then ends in segment + ".1.0".
		String deviceSepcific = "";
		if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M
				|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M
				|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX
				|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M
				|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M)
			deviceSepcific = ".3.5.1";
		else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_IND_8x1G_RJ_2x1G_SFP
				|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_DESK_8x1G_RJ_2x1G_SFP)
			deviceSepcific = ".4.1.1";
		String oid = new StringBuilder(".1.3.6.1.4.1.3181.10.120.").append(UtepoHelper.getSnmpOID(device))
				.append(deviceSepcific).append(".1.0").toString();
		Text txt = new Text(grp, SWT.BORDER);
		// A missing cache entry shows "-" instead of a number.
		txt.setText(data.getOrDefault(oid, "-"));
		GridData gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
		gd.widthHint = 70;
		txt.setLayoutData(gd);
		txt.setData("oid", oid);
		// Tags the field with type "i", the same letter this package puts before integer values it
		// sends, as in the save-to-flash "i1".
		txt.setData("type", "i");
		snmpWidgetsList.add(txt);

		l = new Label(grp, SWT.None);
		l.setText("Overload limit");
		l.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
		oid = new StringBuilder(".1.3.6.1.4.1.3181.10.120.").append(UtepoHelper.getSnmpOID(device))
				.append(deviceSepcific).append(".2.0").toString();
		txt = new Text(grp, SWT.BORDER);
		txt.setText(data.getOrDefault(oid, "-"));
		gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
		gd.widthHint = 70;
		txt.setLayoutData(gd);
		txt.setData("oid", oid);
		txt.setData("type", "i");
		snmpWidgetsList.add(txt);
		
		l = new Label(grp, SWT.None);
		l.setText("Reserved rate");
		l.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
		oid = new StringBuilder(".1.3.6.1.4.1.3181.10.120.").append(UtepoHelper.getSnmpOID(device))
				.append(deviceSepcific).append(".3.0").toString();
		txt = new Text(grp, SWT.BORDER);
		txt.setText(data.getOrDefault(oid, "-"));
		gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
		gd.widthHint = 70;
		txt.setLayoutData(gd);
		txt.setData("oid", oid);
		txt.setData("type", "i");
		snmpWidgetsList.add(txt);
		
		// The three power fields are registered as one list, separate from the table's lists.
		addSnmpWidgetsList(snmpWidgetsList);

		// The table uses the branch one level up, ".3.5" or ".4.1", so for an MS400970M
		// tableEntryOid ends in ".3.5.3.2.1".
		deviceSepcific = "";
		if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M
				|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M
				|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX
				|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M
				|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M)
			deviceSepcific = ".3.5";
		else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_IND_8x1G_RJ_2x1G_SFP
				|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_DESK_8x1G_RJ_2x1G_SFP)
			deviceSepcific = ".4.1";

		String tableEntryOid = new StringBuilder(".1.3.6.1.4.1.3181.10.120.").append(UtepoHelper.getSnmpOID(device))
				.append(deviceSepcific).append(".3.2.1").toString();
		String[] tableHeaders = { "Port", "Port Mark", "Power Limit [0-30W]", "Priority", "PoE Status" };
		grp = createTableGroup("Port Control", tableHeaders);
		ArrayList<Widget> snmpWidgetsListPortSettings = new ArrayList<>();
		ArrayList<Widget> snmpWidgetsListPortSettingsOnOff = new ArrayList<>();
		// Rows come from UtepoHelper.getPoeIfNumber rather than getIfNumber; zero leaves a table
		// with headers only.
		int tableLength = UtepoHelper.getPoeIfNumber(device);
		for (int i = 0; i < tableLength; i++) {
			int colIdx = 1;
			int rowIdx = i + 1;

			// Port index
			oid = new StringBuilder(tableEntryOid).append(".").append(colIdx++).append(".").append(rowIdx).toString();
			// The port number label and the port mark label below keep their OIDs as data but are
			// not added to any widget list, so they are display only.
			l = new Label(grp, SWT.None);
			l.setText(String.valueOf(rowIdx));
			l.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
			l.setData("oid", oid);

			// Port mark
			oid = new StringBuilder(tableEntryOid).append(".").append(colIdx++).append(".").append(rowIdx).toString();
			l = new Label(grp, SWT.None);
			// Port mark shows the cached value, or "-" if it is missing.
			l.setText(data.getOrDefault(oid, "-"));
			l.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
			l.setData("oid", oid);

			// Power limit
			oid = new StringBuilder(tableEntryOid).append(".").append(colIdx++).append(".").append(rowIdx).toString();
			oid = new StringBuilder(tableEntryOid).append(".").append(colIdx++).append(".").append(rowIdx).toString();
			txt = new Text(grp, SWT.BORDER);
			txt.setText(data.getOrDefault(oid, "-"));
			gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
			gd.widthHint = 70;
			txt.setLayoutData(gd);
			txt.setData("oid", oid);
			txt.setData("type", "i");
			snmpWidgetsListPortSettings.add(txt);

			// Priority
			String[] values = { "low", "middle", "high" };
			int[] valuesMap = null;
			oid = new StringBuilder(tableEntryOid).append(".").append(colIdx++).append(".").append(rowIdx).toString();
			// The combo index comes from UtepoHelper.findIntValueIndex on the cached value, with
			// "-1" passed when the OID is missing; the same valuesMap is stored on the combo under
			// "valuesMap".
			int selectIdx = UtepoHelper.findIntValueIndex(data.getOrDefault(oid, "-1"), valuesMap);
			Combo combo = new Combo(grp, SWT.READ_ONLY);
			combo.setItems(values);
			combo.setData("valuesMap", valuesMap);
			combo.select(selectIdx);
			combo.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
			combo.setData("oid", oid);
			snmpWidgetsListPortSettings.add(combo);

			// Status
			values = new String[] { "off", "on" };
			valuesMap = null;
			oid = new StringBuilder(tableEntryOid).append(".").append(colIdx++).append(".").append(rowIdx).toString();
			selectIdx = UtepoHelper.findIntValueIndex(data.getOrDefault(oid, "-1"), valuesMap);
			combo = new Combo(grp, SWT.READ_ONLY);
			combo.setItems(values);
			combo.setData("valuesMap", valuesMap);
			combo.select(selectIdx);
			combo.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
			combo.setData("oid", oid);
			// Status combos go into their own list, which is registered before the list holding
			// the power-limit fields and priority combos.
			snmpWidgetsListPortSettingsOnOff.add(combo);
		}
		addSnmpWidgetsList(snmpWidgetsListPortSettingsOnOff);
		addSnmpWidgetsList(snmpWidgetsListPortSettings);
	}

	@Override
	protected void applyAction() {
	}
}
