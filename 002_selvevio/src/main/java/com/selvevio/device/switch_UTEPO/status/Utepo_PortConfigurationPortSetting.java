/*
 * Shows one row per port taken from the standard IF-MIB ifEntry table. Because that is a standard
 * table, the tab needs no vendor subtree and does not call UtepoHelper.getSnmpOID.
 */
package com.selvevio.device.switch_UTEPO.status;

import static com.selvevio.device.switch_UTEPO.tools.UtepoHelper.SNMP_OBJECT_TYPE.INTEGER;

import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;
import com.selvevio.device.switch_UTEPO.tools.UtepoHelper.SNMP_OBJECT_TYPE;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Composite;

/**
 * Status tab of the ports from the interface table: description, type, MTU, speed, MAC address, administrative and operational state.
 */
public class Utepo_PortConfigurationPortSetting extends Utepo_StatusPanel {

	public Utepo_PortConfigurationPortSetting(DeviceObject device, String name) {
		super(device, name);
	}

	@Override
	protected void createPanelContent(DeviceObject device, Composite contentComposite) {
		// The headers after Port are ifDescr to ifOperStatus; Type, Speed and both status columns
		// are typed INTEGER. The row count comes from UtepoHelper.getIfNumber.
		createPortTable("Port Setting", ".1.3.6.1.2.1.2.2.1", 2, new String[] { "Port", "Description", "Type", "MTU", "Speed", "MAC Address", "Admin Status", "Oper Status" },
				UtepoHelper.getIfNumber(device), new SNMP_OBJECT_TYPE[] { null, null, INTEGER, null, INTEGER, null, INTEGER, INTEGER });
	}
}
