package com.selvevio.device.switch_UTEPO.status;

import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Composite;

/**
 * LLDP tab: the global LLDP settings and the neighbours the switch learned (LLDP-MIB).
 */
public class Utepo_PortConfigurationLldpConfiguration {

	/**
	 * Adds the tab to the folder, named tabName or "LLDP".
	 */
	public void createTextInfo(DeviceObject device, CTabFolder cTabFolder, String tabName) {
		new Utepo_StatusPanel(device, tabName != null ? tabName : "LLDP") {
			@Override
			protected void createPanelContent(DeviceObject device, Composite contentComposite) {
				createLabelValueGrid("LLDP Configuration", ".1.0.8802.1.1.2.1.1.",
						new String[] { "Message Tx Interval", "Message Tx Hold Multiplier", "Reinit Delay", "Tx Delay" }, null);
				createMultiIndexTable("Neighbours", ".1.0.8802.1.1.2.1.4.1.1", 4, new String[] { "Time Mark", "Local Port", "Index" },
						new String[] { "Chassis ID Subtype", "Chassis ID", "Port ID Subtype", "Port ID", "Port Description", "System Name",
								"System Description" });
			}
		}.createPanel(cTabFolder);
	}
}
