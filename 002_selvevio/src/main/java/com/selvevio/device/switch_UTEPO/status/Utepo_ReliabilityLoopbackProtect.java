/*
 * Shows one row per port with its loopback protection setting and port state, read from .6.2.4.1
 * of the device's vendor SNMP subtree.
 */
package com.selvevio.device.switch_UTEPO.status;

import static com.selvevio.device.switch_UTEPO.tools.UtepoHelper.SNMP_OBJECT_TYPE.INTEGER;

import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;
import com.selvevio.device.switch_UTEPO.tools.UtepoHelper.SNMP_OBJECT_TYPE;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Composite;

/**
 * Status tab of the loopback protection of each port.
 */
public class Utepo_ReliabilityLoopbackProtect extends Utepo_StatusPanel {

	public Utepo_ReliabilityLoopbackProtect(DeviceObject device, String name) {
		super(device, name);
	}

	@Override
	protected void createPanelContent(DeviceObject device, Composite contentComposite) {
		// The base OID includes the model-specific part from UtepoHelper.getSnmpOID.
		String oem = ".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(device);
		// Both value columns are typed INTEGER; the row count comes from UtepoHelper.getIfNumber.
		createPortTable("Loopback Protect", oem + ".6.2.4.1", 2, new String[] { "Port", "Loopback Protect", "Port State" }, UtepoHelper.getIfNumber(device),
				new SNMP_OBJECT_TYPE[] { null, INTEGER, INTEGER });
	}
}
