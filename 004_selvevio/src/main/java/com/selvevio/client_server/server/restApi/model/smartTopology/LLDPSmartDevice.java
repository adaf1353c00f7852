package com.selvevio.client_server.server.restApi.model.smartTopology;

import lombok.Builder;
import lombok.Data;

/** An SLC/SIO device a smart director sees through LLDP, and the director port it is on. */
@Data
@Builder
public class LLDPSmartDevice {
	private String id;
	private String label;
	private String sysName;
	private String sysDesc;
	private String chassisId;
	private String devicePort;
}
