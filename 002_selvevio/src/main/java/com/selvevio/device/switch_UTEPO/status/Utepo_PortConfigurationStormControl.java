/*
 * Shows one row per port with its broadcast, multicast and unknown unicast storm limits, read from
 * .3.3.1.1 of the device's vendor SNMP subtree.
 */
package com.selvevio.device.switch_UTEPO.status;

import static com.selvevio.device.switch_UTEPO.tools.UtepoHelper.SNMP_OBJECT_TYPE.INTEGER;

import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;
import com.selvevio.device.switch_UTEPO.tools.UtepoHelper.SNMP_OBJECT_TYPE;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Composite;

/**
 * Status tab of the broadcast, multicast and unknown unicast storm limits of each port.
 */
public class Utepo_PortConfigurationStormControl extends Utepo_StatusPanel {

	public Utepo_PortConfigurationStormControl(DeviceObject device, String name) {
		super(device, name);
	}

	@Override
	protected void createPanelContent(DeviceObject device, Composite contentComposite) {
		// The model-specific subtree comes from UtepoHelper.getSnmpOID.
		String oem = ".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(device);
		// There are four headers and four types; every limit column is INTEGER, and the row count
		// comes from UtepoHelper.getIfNumber.
		createPortTable("Storm Control", oem + ".3.3.1.1", 2, new String[] { "Port", "Broadcast", "Multicast", "Unknown Unicast" },
				UtepoHelper.getIfNumber(device), new SNMP_OBJECT_TYPE[] { null, INTEGER, INTEGER, INTEGER });
	}
}
