/*
 * Shows the link aggregation load balance mode as a single value and the aggregation groups as a
 * table, all taken from the device's vendor SNMP subtree.
 */
package com.selvevio.device.switch_UTEPO.status;

import static com.selvevio.device.switch_UTEPO.tools.UtepoHelper.SNMP_OBJECT_TYPE.INTEGER;

import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;
import com.selvevio.device.switch_UTEPO.tools.UtepoHelper.SNMP_OBJECT_TYPE;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Composite;

/**
 * Status tab of the link aggregation: load balance mode and aggregation groups.
 */
public class Utepo_EthernetSwitchLinkAggregation extends Utepo_StatusPanel {

	public Utepo_EthernetSwitchLinkAggregation(DeviceObject device, String name) {
		super(device, name);
	}

	@Override
	protected void createPanelContent(DeviceObject device, Composite contentComposite) {
		// The subtree depends on the model through UtepoHelper.getSnmpOID, so the same panel
		// serves each model.
		String oem = ".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(device);
		Composite container = createContainerForSingleValues();
		// The trailing ".0" is the scalar instance of the load balance object.
		createSingleLabelValue(container, "Load Balance", oem + ".4.1.1.0", INTEGER);
		// Only the third column, Aggregation Mode, is typed INTEGER; Group ID and Member Ports
		// have a null type.
		createTable("Aggregation Groups", oem + ".4.1.2.1", 1, 1, new String[] { "Group ID", "Member Ports", "Aggregation Mode" },
				new SNMP_OBJECT_TYPE[] { null, null, INTEGER });
	}
}
