package com.selvevio.client_server.server.restApi.model.nmp.device;

import java.util.List;

import lombok.Data;

/** What the web client draws of a device: its project (front panel), extensions, LEDs and ports. */
@Data
public class DeviceVisualization {
	private String projectNumber;
	private List<String> extensions;
	private List<LedData> leds;
	private List<PortData> ports;
}
