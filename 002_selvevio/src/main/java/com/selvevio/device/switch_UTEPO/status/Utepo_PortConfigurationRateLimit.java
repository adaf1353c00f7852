/*
 * Shows the global rate limit setting as a single value and the ingress and egress limits of each
 * port as a table, both from the device's vendor SNMP subtree.
 */
package com.selvevio.device.switch_UTEPO.status;

import static com.selvevio.device.switch_UTEPO.tools.UtepoHelper.SNMP_OBJECT_TYPE.INTEGER;

import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;
import com.selvevio.device.switch_UTEPO.tools.UtepoHelper.SNMP_OBJECT_TYPE;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Composite;

/**
 * Status tab of the ingress and egress rate limit of each port.
 */
public class Utepo_PortConfigurationRateLimit extends Utepo_StatusPanel {

	public Utepo_PortConfigurationRateLimit(DeviceObject device, String name) {
		super(device, name);
	}

	@Override
	protected void createPanelContent(DeviceObject device, Composite contentComposite) {
		// The vendor base is built as in the other UTEPO tabs, with the model-specific part from
		// UtepoHelper.getSnmpOID.
		String oem = ".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(device);
		Composite container = createContainerForSingleValues();
		// Scalar ".0" instance under .3.2.1; the port table follows at .3.2.2.1.
		createSingleLabelValue(container, "Rate Limit", oem + ".3.2.1.0", INTEGER);
		// One row per port from UtepoHelper.getIfNumber; both rate columns are typed INTEGER.
		createPortTable("Rate Limit", oem + ".3.2.2.1", 3, new String[] { "Port", "Ingress Rate", "Egress Rate" }, UtepoHelper.getIfNumber(device),
				new SNMP_OBJECT_TYPE[] { null, INTEGER, INTEGER });
	}
}
