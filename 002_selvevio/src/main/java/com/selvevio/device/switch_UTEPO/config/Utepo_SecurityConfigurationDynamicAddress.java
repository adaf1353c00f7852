/*
 * Builds the dynamic address page for the five listed switch models as one group titled Aging
 * Config, holding a text field for the aging time. The value is read from the cached SNMP value at
 * the .2.3.3.0 OID under the device's prefix. The field carries its OID and the integer type "i"
 * and is registered through addSnmpWidgetsList. Other device types get an empty page.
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
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

public class Utepo_SecurityConfigurationDynamicAddress extends Utepo_ConfigurationWindow {

	public Utepo_SecurityConfigurationDynamicAddress(DeviceObject device, String name) {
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
			Group grp = createSingleObjectsGroup("Aging Config");

			Label l = new Label(grp, SWT.NONE);
			l.setText("Aging Time (10 - 1000000)");
			l.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
			
			// The security pages sit under .8, but this OID lies under .2.3.
			String oid = new StringBuilder(".1.3.6.1.4.1.3181.10.120.").append(UtepoHelper.getSnmpOID(device)).append(".2.3.3.0").toString();
			
			
			GridData gd = new GridData();
			gd.widthHint = 70;
			Text txtAgingTime = new Text(grp, SWT.BORDER);
			// When the OID is missing from the cache, the field shows 300, so the text alone does
			// not reveal whether the value came from the device.
			txtAgingTime.setText(data.getOrDefault(oid, "300"));
			txtAgingTime.setData("oid", oid);
			txtAgingTime.setData("type", "i");
			snmpWidgetsList.add(txtAgingTime);
			
			this.addSnmpWidgetsList(snmpWidgetsList);
		}
	}

	@Override
	protected void applyAction() {
	}
}
