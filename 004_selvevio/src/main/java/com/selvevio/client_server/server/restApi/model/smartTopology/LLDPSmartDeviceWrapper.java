package com.selvevio.client_server.server.restApi.model.smartTopology;

import java.util.List;

import lombok.Builder;
import lombok.Data;

/** A smart director (by IP address) with the LLDP smart devices under it. */
@Data
@Builder
public class LLDPSmartDeviceWrapper {
	private String id;
	private String label;
	private List<LLDPSmartDevice> children;
}
