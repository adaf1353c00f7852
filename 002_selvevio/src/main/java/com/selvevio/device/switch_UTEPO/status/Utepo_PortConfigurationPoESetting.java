/*
 * Builds a status tab from two SNMP reads: a label/value grid of three power settings and a port
 * table with five headed columns, sized by UtepoHelper.getPoeIfNumber. Both read under one base
 * OID made of a fixed prefix, a per-device part from UtepoHelper and a suffix chosen by device
 * type.
 */
package com.selvevio.device.switch_UTEPO.status;

import static com.selvevio.device.switch_UTEPO.tools.UtepoHelper.SNMP_OBJECT_TYPE.INTEGER;

import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;
import com.selvevio.device.switch_UTEPO.tools.UtepoHelper.SNMP_OBJECT_TYPE;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;

import org.eclipse.swt.widgets.Composite;

/**
 * Status tab of the PoE power settings and the PoE state of each PoE port.
 */
public class Utepo_PortConfigurationPoESetting extends Utepo_StatusPanel {

	public Utepo_PortConfigurationPoESetting(DeviceObject device, String name) {
		super(device, name);
	}

	@Override
	protected void createPanelContent(DeviceObject device, Composite contentComposite) {
		String oem = ".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(device);
		// Only the two 8x1G RJ / 2x1G SFP types, industrial and desk, use ".4.1"; every other
		// device type gets ".3.5", so a new type with the first layout must be added to this test.
		String specific = device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_IND_8x1G_RJ_2x1G_SFP
				|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_DESK_8x1G_RJ_2x1G_SFP ? ".4.1" : ".3.5";
		createLabelValueGrid("Power Setting", oem + specific + ".1.", new String[] { "Power provided", "Overload limit", "Reserved rate" }, null);
		createPortTable("Port Control", oem + specific + ".3.2.1", 2, new int[] { 2, 4, 5, 6 }, new String[] { "Port", "Port Mark", "Power Limit [0-30W]", "Priority", "PoE Status" },
				UtepoHelper.getPoeIfNumber(device), new SNMP_OBJECT_TYPE[] { null, null, null, INTEGER, INTEGER });
	}
}
