package com.selvevio.device.switch_Ruijie.MS400991M.tools;

import com.selvevio.device.switch_UTEPO.tools.UtepoFirmwareUpdate;
import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;
import com.selvevio.device.switch_UTEPO.tools.UtepoHelper.DEFINED_OID;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.web.common.model.scheduler.ExternalTFTPWrapper;

import java.util.List;

/**
 * Firmware update of the MS400991M switches, the procedure of the UTEPO switches (SNMP sets of TFTP server,
 * file name and upgrade action; the switch loads the file from the external TFTP server).
 * Fixed here: the firmware objects are taken at the places they have in the UTEPO MIBs (.5.5.1-3.0), under
 * the enterprise subtree the MS400991M poll reads (1.3.6.1.4.1.6339.100); the running version is sysDescr.
 */
public class SwitchMS400991FirmwareUpdate extends UtepoFirmwareUpdate {

	private static final String ENTERPRISE_OID = ".1.3.6.1.4.1.6339.100";

	public SwitchMS400991FirmwareUpdate(String firmwareFilePath, List<String> ipList, boolean multiThread, boolean externalFileServer,
			ExternalTFTPWrapper externalTftpWrapper, boolean scheduledTask, com.selvevio.web.common.model.scheduler.FirmwareUpdate task) {
		super(firmwareFilePath, ipList, multiThread, externalFileServer, externalTftpWrapper, scheduledTask, task);
	}

	@Override
	protected String getOid(DEFINED_OID oid, DeviceObject device) {
		switch (oid) {
		case systemManagement_firmware_tftpIPConfig:
			return ENTERPRISE_OID + ".5.5.1.0";
		case systemManagement_firmware_tftpFirmwareNameConfig:
			return ENTERPRISE_OID + ".5.5.2.0";
		case systemManagement_firmware_aciton:
			return ENTERPRISE_OID + ".5.5.3.0";
		default:
			return "";
		}
	}

	@Override
	protected String getRunningFirmwareVersion(DeviceObject device) {
		String value = device.getDeviceHashMapDataSNMP() == null ? null : device.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.1.0");
		return value == null ? "" : UtepoHelper.convertHexToString(value, ":");
	}
}
