/*
 * Fills a status tab with the two 802.1P QoS values as a label and value grid, read from the
 * device's vendor SNMP subtree.
 */
package com.selvevio.device.switch_UTEPO.status;

import static com.selvevio.device.switch_UTEPO.tools.UtepoHelper.SNMP_OBJECT_TYPE.INTEGER;

import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;
import com.selvevio.device.switch_UTEPO.tools.UtepoHelper.SNMP_OBJECT_TYPE;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Composite;

/**
 * Status tab of the 802.1P QoS settings.
 */
public class Utepo_EthernetSwitch8021PQoS extends Utepo_StatusPanel {

	public Utepo_EthernetSwitch8021PQoS(DeviceObject device, String name) {
		super(device, name);
	}

	@Override
	protected void createPanelContent(DeviceObject device, Composite contentComposite) {
		// Vendor base OID: the fixed enterprise prefix plus the model-specific part from
		// UtepoHelper.getSnmpOID.
		String oem = ".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(device);
		// The prefix ends with "." for the helper to append each value's suffix; there are two
		// labels and two types, both INTEGER.
		createLabelValueGrid("802.1P QoS", oem + ".4.3.1.", new String[] { "802.1P QoS", "Scheduling Mode" }, new SNMP_OBJECT_TYPE[] { INTEGER, INTEGER });
	}
}
