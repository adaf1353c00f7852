/*
 * Builds the 802.1x Authentication status tab from cached SNMP data. It shows two scalar integers
 * in a two-column label/value container, then a per-port table.
 */
package com.selvevio.device.switch_UTEPO.status;

import static com.selvevio.device.switch_UTEPO.tools.UtepoHelper.SNMP_OBJECT_TYPE.INTEGER;

import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;
import com.selvevio.device.switch_UTEPO.tools.UtepoHelper.SNMP_OBJECT_TYPE;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Composite;

public class Utepo_Security8021xAuthentication extends Utepo_StatusPanel {

	public Utepo_Security8021xAuthentication(DeviceObject device, String name) {
		super(device, name);
	}

	@Override
	protected void createPanelContent(DeviceObject device, Composite contentComposite) {
		Composite containerForSingleValues = createContainerForSingleValues();
		
		createSingleLabelValue(containerForSingleValues, "Global Setting",".1.3.6.1.4.1.3181.10.120."+UtepoHelper.getSnmpOID(device)+".8.1.1.0", INTEGER);
		createSingleLabelValue(containerForSingleValues, "Radius Server",".1.3.6.1.4.1.3181.10.120."+UtepoHelper.getSnmpOID(device)+".8.1.3.0", INTEGER);

		String[] headers = new String[]{"Port ID","Control Mode","Control Method","Max User Number","Fail VLAN","Guest VLAN"};
		// The empty group name gives an untitled frame. Columns come from tableEntryOid.1 to .6,
		// and rows run from entry 1 up to the length reported for column .1. For example, the
		// Guest VLAN cell of entry 4 is read from tableEntryOid.6.4.
		createTable("", ".1.3.6.1.4.1.3181.10.120."+UtepoHelper.getSnmpOID(device)+".8.1.8.1", 1, 1, headers , new SNMP_OBJECT_TYPE[]{INTEGER,INTEGER,INTEGER,INTEGER,INTEGER,INTEGER});
	}

}
