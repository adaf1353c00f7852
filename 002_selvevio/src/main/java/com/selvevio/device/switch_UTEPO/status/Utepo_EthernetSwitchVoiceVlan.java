/*
 * Shows the voice VLAN state as a single value and the voice device entries as a table, both read
 * from the device's vendor SNMP subtree.
 */
package com.selvevio.device.switch_UTEPO.status;

import static com.selvevio.device.switch_UTEPO.tools.UtepoHelper.SNMP_OBJECT_TYPE.INTEGER;

import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;
import com.selvevio.device.switch_UTEPO.tools.UtepoHelper.SNMP_OBJECT_TYPE;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Composite;

/**
 * Status tab of the voice VLAN: its state and the voice device entries.
 */
public class Utepo_EthernetSwitchVoiceVlan extends Utepo_StatusPanel {

	public Utepo_EthernetSwitchVoiceVlan(DeviceObject device, String name) {
		super(device, name);
	}

	@Override
	protected void createPanelContent(DeviceObject device, Composite contentComposite) {
		String oem = ".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(device);
		// The single value sits in its own container above the table.
		Composite container = createContainerForSingleValues();
		// Scalar object (".0" instance) under .4.7.1 of the vendor subtree.
		createSingleLabelValue(container, "Voice VLAN", oem + ".4.7.1.0", INTEGER);
		// Passes an empty title; there are seven headers and seven types, and only Mode is
		// INTEGER.
		createTable("", oem + ".4.7.2.1", 1, 1, new String[] { "ID", "Mode", "Aging Time", "Port", "MAC", "Mask", "Description" },
				new SNMP_OBJECT_TYPE[] { null, INTEGER, null, null, null, null, null });
	}
}
