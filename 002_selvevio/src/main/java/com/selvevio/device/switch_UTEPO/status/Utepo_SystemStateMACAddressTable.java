/*
 * Builds the MAC address status tab as one SNMP table read from a vendor subtree whose path
 * includes the part UtepoHelper.getSnmpOID returns for this device; the five headers line up with
 * the five type entries, and only Type is declared INTEGER.
 */
package com.selvevio.device.switch_UTEPO.status;

import static com.selvevio.device.switch_UTEPO.tools.UtepoHelper.SNMP_OBJECT_TYPE.INTEGER;

import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;
import com.selvevio.device.switch_UTEPO.tools.UtepoHelper.SNMP_OBJECT_TYPE;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Composite;

/**
 * Status tab of the MAC address table (dynamic and static entries).
 */
public class Utepo_SystemStateMACAddressTable extends Utepo_StatusPanel {

	public Utepo_SystemStateMACAddressTable(DeviceObject device, String name) {
		super(device, name);
	}

	@Override
	protected void createPanelContent(DeviceObject device, Composite contentComposite) {
		// The table path depends on the device, because the suffix from getSnmpOID is appended to
		// the fixed prefix before ".2.3.2.1".
		String oem = ".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(device);
		createTable("MAC Address Table", oem + ".2.3.2.1", 1, 1, new String[] { "Index", "MAC Address", "VLAN ID", "Port", "Type" },
				new SNMP_OBJECT_TYPE[] { null, null, null, null, INTEGER });
	}
}
