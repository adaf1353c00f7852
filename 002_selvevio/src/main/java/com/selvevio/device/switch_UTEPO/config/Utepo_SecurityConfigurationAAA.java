/*
 * Builds the AAA page for the five listed switch models as a single read-only combo for the login
 * authentication source. The combo is filled from the cached SNMP value at the .8.2.1.0 OID under
 * the device's prefix. It carries that OID under "oid" and is handed to addSnmpWidgetsList in a
 * one-item list. Other device types get an empty page with only the layout set.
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
import org.eclipse.swt.widgets.Widget;

public class Utepo_SecurityConfigurationAAA extends Utepo_ConfigurationWindow {

	public Utepo_SecurityConfigurationAAA(DeviceObject device, String name) {
		super(device, name);
	}

	@Override
	protected void createWindowContent() {

		HashMap<String, String> data = this.device.getDeviceHashMapDataSNMP();

		this.contentComposite.setLayout(new GridLayout(1, false));
		
		if ( (this.device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M) 
			|| (this.device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M)
			|| (this.device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX)
			|| (this.device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M)
			|| (this.device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M) ) {

			ArrayList<Widget> snmpWidgetsList = new ArrayList<>();
			Group grp = createSingleObjectsGroup("");

			Label l = new Label(grp, SWT.NONE);
			l.setText("Authentication login");
			l.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
			
			String oid = new StringBuilder(".1.3.6.1.4.1.3181.10.120.").append(UtepoHelper.getSnmpOID(device)).append(".8.2.1.0").toString();
			
			Combo cbAuthenticationLogin = new Combo(grp, SWT.READ_ONLY);
			cbAuthenticationLogin.add("Local");
			cbAuthenticationLogin.add("Radius");
			
			// 0 selects Local and 1 selects Radius; a missing OID reads as "-1" and, like any
			// other value, leaves nothing selected. No "type" entry is set on this combo.
			if(data.getOrDefault(oid, "-1").equals("0")) {
				cbAuthenticationLogin.select(0);
			} else if(data.getOrDefault(oid, "-1").equals("1")) {
				cbAuthenticationLogin.select(1);
			}
			
			cbAuthenticationLogin.setData("oid", oid);
			snmpWidgetsList.add(cbAuthenticationLogin);
			
			this.addSnmpWidgetsList(snmpWidgetsList);
		}
	}

	@Override
	protected void applyAction() {
	}
}
