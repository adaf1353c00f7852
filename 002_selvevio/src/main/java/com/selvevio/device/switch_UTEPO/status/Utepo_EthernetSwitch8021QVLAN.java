/*
 * Builds the VLAN tab from standard Q-BRIDGE-MIB tables, with no vendor subtree: a multi-index
 * table of the static VLANs and a per-port VLAN table.
 */
package com.selvevio.device.switch_UTEPO.status;

import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Composite;

/**
 * Status tab of the 802.1Q VLANs (Q-BRIDGE static VLAN table) and the VLAN settings of each port.
 */
public class Utepo_EthernetSwitch8021QVLAN extends Utepo_StatusPanel {

	public Utepo_EthernetSwitch8021QVLAN(DeviceObject device, String name) {
		super(device, name);
	}

	@Override
	protected void createPanelContent(DeviceObject device, Composite contentComposite) {
		// dot1qVlanStaticEntry: one row per VLAN ID, with name, egress, forbidden egress and
		// untagged port columns.
		createMultiIndexTable("VLANs", ".1.3.6.1.2.1.17.7.1.4.3.1", 1, new String[] { "VLAN ID" },
				new String[] { "Name", "Egress Ports", "Forbidden Egress Ports", "Untagged Ports" });
		// dot1qPortVlanEntry: PVID, acceptable frame types and ingress filtering, for as many
		// ports as UtepoHelper.getIfNumber reports.
		createPortTable("Port VLAN", ".1.3.6.1.2.1.17.7.1.4.5.1", 1, new String[] { "Port", "PVID", "Acceptable Frame Types", "Ingress Filtering" },
				UtepoHelper.getIfNumber(device), null);
	}
}
