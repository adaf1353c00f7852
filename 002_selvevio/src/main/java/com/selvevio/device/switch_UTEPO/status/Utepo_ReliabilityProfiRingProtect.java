/*
 * Builds the Profi Ring Protect status tab: one standalone value followed by two labelled groups.
 * All values are integers read from the device's cached SNMP data, under a prefix that embeds the
 * segment returned by UtepoHelper.getSnmpOID(device).
 */
package com.selvevio.device.switch_UTEPO.status;

import static com.selvevio.device.switch_UTEPO.tools.UtepoHelper.SNMP_OBJECT_TYPE.INTEGER;

import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;
import com.selvevio.device.switch_UTEPO.tools.UtepoHelper.SNMP_OBJECT_TYPE;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Composite;

public class Utepo_ReliabilityProfiRingProtect extends Utepo_StatusPanel{

	public Utepo_ReliabilityProfiRingProtect(DeviceObject device, String name) {
		super(device, name);
	}

	@Override
	protected void createPanelContent(DeviceObject device, Composite contentComposite) {
		Composite containerForSingleValues = createContainerForSingleValues();

		// This reads leaf 14.0 of the .6.7 subtree, the index just after the thirteen leaves that
		// the two groups below cover.
		createSingleLabelValue(containerForSingleValues, "Profi Ring Network",".1.3.6.1.4.1.3181.10.120."+UtepoHelper.getSnmpOID(device)+".6.7.14.0", UtepoHelper.SNMP_OBJECT_TYPE.INTEGER);

		// Labels map to leaves by position, so the repeated "Ring Port" captions are still
		// distinct OIDs (leaves 2 and 3, then 5 and 6).
		String[] labels = new String[]{"Ring Network No", "Ring Port 1", "Ring Port 2", "Current State", "Ring Port 1", "Ring Port 2"};
		// When not null, types needs at least as many entries as labels, because the grid indexes
		// it by label position.
		SNMP_OBJECT_TYPE[] types = new SNMP_OBJECT_TYPE[]{INTEGER,INTEGER, INTEGER, INTEGER, INTEGER, INTEGER};
		String parentOid = ".1.3.6.1.4.1.3181.10.120."+UtepoHelper.getSnmpOID(device)+".6.7.";
		// A start index of 1 gives OIDs from parentOid+"1.0" through parentOid+"6.0".
		createLabelValueGrid("Profi Ring Network Group 1", parentOid, 1, labels, types);

		// The arrays are reassigned for the second group, which has seven labels, so its types
		// array also has seven entries.
		labels = new String[]{"Network Type","Ring Network No", "Ring Port 1", "Ring Port 2", "Current State", "Ring Port 1", "Ring Port 2"};
		types = new SNMP_OBJECT_TYPE[]{INTEGER, INTEGER,INTEGER, INTEGER, INTEGER, INTEGER, INTEGER};
		parentOid = ".1.3.6.1.4.1.3181.10.120."+UtepoHelper.getSnmpOID(device)+".6.7.";
		// Starting at 7 continues where group 1 stopped, so the seven labels read leaves 7.0 to
		// 13.0.
		createLabelValueGrid("Profi Ring Network Group 2", parentOid, 7, labels, types);
	}

}
