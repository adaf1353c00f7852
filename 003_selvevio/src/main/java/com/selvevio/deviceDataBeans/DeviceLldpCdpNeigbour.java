package com.selvevio.deviceDataBeans;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A device seen by LLDP or CDP on one local port, as the device reports it.
 */
@Data
public class DeviceLldpCdpNeigbour implements Serializable {
	private static final long serialVersionUID = 1L;

	private int localPortId;
	private String localPortDescription;
	private String remoteMgmtAddress;
	private String remoteSysName;
	private String remoteSysDesc;
	private String remoteChassisId;
	private List<String> remoteCapabilitiesEnabled;
	private String remotePortIdentification;
	private String remotePortDescription;
}
