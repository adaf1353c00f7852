/*
 * Draws the ports of a G7 switch, taking the port count from the size of the "ports" array in the
 * device's JSON port status.
 */
package com.selvevio.device.jsonApiSwitches.g7;

import com.fasterxml.jackson.databind.JsonNode;
import com.selvevio.device.DevicePortsView;
import com.selvevio.device.jsonApiSwitches.JsonHandler;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Composite;

/**
 * Ports of the G7 switches, one per port of their JSON port status.
 */
public class G7SwitchVisualisation {

	public void displayVisualisation(DeviceObject device, Composite deviceVisualisation) {
		if (device != null)
			DevicePortsView.displayPorts(device, deviceVisualisation, portCount(device));
	}

	private int portCount(DeviceObject device) {
		JsonNode status = JsonHandler.getJsonHandler().getDeviceJsonNode(device, "/api/v1/ports/basic/status");
		// A missing status node, or one without "ports", gives zero, so the view is drawn with no
		// ports.
		return status != null && status.has("ports") ? status.get("ports").size() : 0;
	}
}
