/*
 * Shows per-interface RMON Ethernet statistics as one SNMP table under the standard
 * etherStatsEntry OID, with thirteen column headers and no declared column types.
 */
package com.selvevio.device.switch_UTEPO.status;

import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Composite;

/**
 * Status tab of the RMON Ethernet statistics of each interface.
 */
public class Utepo_SystemStateTrafficStatistics extends Utepo_StatusPanel {

	public Utepo_SystemStateTrafficStatistics(DeviceObject device, String name) {
		super(device, name);
	}

	@Override
	protected void createPanelContent(DeviceObject device, Composite contentComposite) {
		// The headers follow the etherStatsEntry column order, from etherStatsIndex to
		// etherStatsCollisions; passing null for the types declares no SNMP type for any column.
		createTable("Traffic Statistics", ".1.3.6.1.2.1.16.1.1.1", 1, 1, new String[] { "Index", "Data Source", "Drop Events", "Octets", "Packets",
				"Broadcast Packets", "Multicast Packets", "CRC Align Errors", "Undersize Packets", "Oversize Packets", "Fragments", "Jabbers", "Collisions" }, null);
	}
}
