package com.selvevio.device.expertLineSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Shell;

/**
 * IP settings of an expert line switch. The device data names them swIpCfgDHCPStatus,
 * swIpCfgAddress, swIpCfgSubMask and swIpCfgGateway (row 1 of the IP configuration table the poll
 * reads at tree.1.2.1.1); the code shows no column numbers, so they are defined here:
 * 2 DHCP client (1 on, 2 off), 3 address, 4 mask, 5 gateway, 6 DNS server.
 */
public class SwitchExpertWindowIpSettings {

	static final String IP_CFG = ".1.2.1.1.";

	public void displayExpertSwitchIpSettings(Shell parentShell, DeviceObject device) {
		displayIpSettings(parentShell, device, SwitchExpertSettingsForm.expertOid(device));
	}

	/** The window for the switch tree at the given OID (the modular switch has the same table). */
	public static void displayIpSettings(Shell parentShell, DeviceObject device, String tree) {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		SwitchExpertSettingsForm f = new SwitchExpertSettingsForm(parentShell, device, "IP " + al.bundle.getString("popup.dev.txt2"));
		f.group(null, 2);
		f.label(al.bundle.getString("ipReq.dhcp"));
		f.check("swIpCfgDHCPStatus.1", tree + IP_CFG + "2.1");
		f.label(al.bundle.getString("ipReq.ip"));
		f.text("swIpCfgAddress.1", tree + IP_CFG + "3.1", 'a');
		f.label(al.bundle.getString("ipReq.mask"));
		f.text("swIpCfgSubMask.1", tree + IP_CFG + "4.1", 'a');
		f.label(al.bundle.getString("ipReq.gate"));
		f.text("swIpCfgGateway.1", tree + IP_CFG + "5.1", 'a');
		f.label("DNS");
		f.text("swIpCfgDNS.1", tree + IP_CFG + "6.1", 'a');
		f.open();
	}
}
