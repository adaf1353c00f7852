/*
 * Builds every status tab for one device in a fixed order. Each panel adds its own tab to the
 * shared CTabFolder as it is created, so tab order equals call order. Some panels appear for every
 * device. The others are gated on device.getDeviceType() matching the same five types, tested in
 * five separate blocks, so giving another type these tabs means extending every block.
 */
package com.selvevio.device.switch_UTEPO.status;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;

import org.eclipse.swt.custom.CTabFolder;

public class Utepo_StatusPanelFactory {
	
	private DeviceObject device;
	private CTabFolder cTabFolder;

	public Utepo_StatusPanelFactory(DeviceObject device, CTabFolder cTabFolder) {
		this.device = device;
		this.cTabFolder = cTabFolder;
	}
	
	public void createStatusPanels() {
		// This panel is created first, so if the folder starts empty it becomes the selected tab
		// through createPanel's first-item check.
		new Utepo_SystemStateSystemStatus(device, "System Information").createPanel(cTabFolder);
		new Utepo_SystemStateTrafficStatistics(device, "Traffic Statistics").createPanel(cTabFolder);
		
		// The MAC table appears only for the five listed types; for other types, Port Setting
		// follows Traffic Statistics directly.
		if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M
			|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M
			|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX
			|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M
			|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M
		) new Utepo_SystemStateMACAddressTable(device, "MAC Address Table").createPanel(cTabFolder);
		
		new Utepo_PortConfigurationPortSetting(device, "Port Setting").createPanel(cTabFolder);		
		
		if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M
			|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M
			|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX
			|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M
			|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M
		) new Utepo_SystemStateSfpInformation(device, "SFP Information").createPanel(cTabFolder);
		
		new Utepo_PortConfigurationRateLimit(device, "Rate Limit").createPanel(cTabFolder);
		new Utepo_PortConfigurationStormControl(device, "Storm Control").createPanel(cTabFolder);
		new Utepo_PortConfigurationPortIsolation(device, "Port Isolation").createPanel(cTabFolder);
		new Utepo_PortConfigurationPoESetting(device, "PoE Setting").createPanel(cTabFolder);
		
		if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M
			|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M
			|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX
			|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M
			|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M
		) {
			new Utepo_EthernetSwitchLinkAggregation(device, "Link Aggregation").createPanel(cTabFolder);
			new Utepo_EthernetSwitchVoiceVlan(device, "Voice VLAN").createPanel(cTabFolder);
		}
		
		new Utepo_EthernetSwitch8021QVLAN(device, "802.1Q VLAN").createPanel(cTabFolder);
		
		if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M
			|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M
			|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX
			|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M
			|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M
		)new Utepo_EthernetSwitch8021PQoS(device, "802.1P QoS").createPanel(cTabFolder);
		
		// The LLDP panel is built through createTextInfo, with the folder passed in, rather than
		// through the createPanel path used by the other panels.
		new Utepo_PortConfigurationLldpConfiguration().createTextInfo(device, cTabFolder, null);

		if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M
			|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M
			|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX
			|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M
			|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M
		){
			// The last three tabs exist only for the five listed types, and they always come after
			// the LLDP tab.
			new Utepo_Security8021xAuthentication(device, "802.1x Authentication").createPanel(cTabFolder);
			new Utepo_ReliabilityProfiRingProtect(device, "Profi Ring Protect").createPanel(cTabFolder);
			new Utepo_ReliabilityLoopbackProtect(device, "Loopback Protect").createPanel(cTabFolder);
		}
	}
	
}
