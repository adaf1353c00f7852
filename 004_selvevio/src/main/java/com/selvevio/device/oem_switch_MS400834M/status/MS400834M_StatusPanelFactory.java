package com.selvevio.device.oem_switch_MS400834M.status;

import com.selvevio.device.DeviceInfoTab;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.custom.CTabFolder;

/**
 * Status tabs of the MS400834M switch: the general data, the system group and the interface table
 * it answers over SNMP.
 */
public class MS400834M_StatusPanelFactory {

	private DeviceObject device;
	private CTabFolder cTabFolder;

	public MS400834M_StatusPanelFactory(DeviceObject device, CTabFolder cTabFolder) {
		this.device = device;
		this.cTabFolder = cTabFolder;
	}

	public void createStatusPanels() {
		DeviceInfoTab.createGeneralTab(device, cTabFolder, null);
		DeviceInfoTab.createDataTab(cTabFolder, null, "System", device.getDeviceHashMapDataSNMP(), ".1.3.6.1.2.1.1.");
		DeviceInfoTab.createDataTab(cTabFolder, null, "Interfaces", device.getDeviceHashMapDataSNMP(), ".1.3.6.1.2.1.2.2.1.");
	}
}
