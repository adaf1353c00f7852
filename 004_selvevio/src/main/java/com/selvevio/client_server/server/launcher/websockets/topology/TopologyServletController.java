/*
 * Keeps one shared list of topology websocket clients and pushes refreshed topology JSON to every
 * client whose group device list contains a changed device. The entry point is
 * updateWebSocketClients, which resolves the device's tree node and its parent, then calls
 * updateClient for each matching client. updateClient builds the message through topologyAsJson
 * and sends it without waiting for delivery. topologyAsJson looks up the topology of the device's
 * parent node, refreshes its edge states for the device, and serializes three edge lists plus the
 * parent's node id.
 */
package com.selvevio.client_server.server.launcher.websockets.topology;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesLogicTree.TreeNode;
import com.selvevio.web.nmp.controller.topology.TopologyController;
import com.selvevio.web.nmp.model.topology.NodeTopology;
import com.selvevio.web.nmp.model.topology.TopologyEdge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TopologyServletController {

	/**
	 * Copy-on-write, so forEach in updateWebSocketClients walks a snapshot and a client added or
	 * removed during a broadcast cannot break the iteration.
	 */
	private List<TopologySocket> clients;
	private static TopologyServletController instance;

	private TopologyServletController() {
		clients = new CopyOnWriteArrayList<>();
	}

	/**
	 * Created on first call, after which every caller shares the same instance and therefore the
	 * same client list.
	 */
	public static TopologyServletController getInstance() {
		if (instance == null) {
			instance = new TopologyServletController();
		}
		return instance;
	}

	public List<TopologySocket> getClients() {
		return clients;
	}

	public void addClient(TopologySocket client) {
		clients.add(client);
	}

	public void removeClient(TopologySocket client) {
		if (clients.contains(client)) {
			clients.remove(client);
		}
	}

	/**
	 * Each edge becomes one object with the same keys. "type" is written only when non-null, so
	 * clients see the key missing rather than null. An empty list gives an empty array.
	 */
	public ArrayNode initJsonArray(List<TopologyEdge> list, ObjectMapper objm) {
		ArrayNode jArray = objm.createArrayNode();
		ArrayNode array = objm.createArrayNode();
		list.forEach(e -> {
			ObjectNode obj = objm.createObjectNode();
			obj.put("id", e.getId());
			obj.put("from", e.getFrom());
			obj.put("to", e.getTo());
			obj.put("portToName", e.getPortToName());
			obj.put("portFromName", e.getPortFromName());
			obj.put("portTo", e.getPortTo());
			obj.put("portFrom", e.getPortFrom());
			obj.put("portFromStatus", e.isPortFromStatus());
			obj.put("portToStatus", e.isPortToStatus());
			obj.put("ipAddressTo", e.getIpAddressTo());
			obj.put("ipAddressFrom", e.getIpAddressFrom());
			obj.put("deviceAlarm", e.isDeviceAlarm());
			if (e.getType() != null) {
				obj.put("type", e.getType());

			}
			array.add(obj);
		});
		return array;
	}

	/**
	 * Uses the parent node's id, so deviceTreeNode must have a parent; updateWebSocketClients
	 * checks this before calling. Returns null when either the topology lookup or the edge update
	 * gives null.
	 */
	public String topologyAsJson(TopologySocket client, TreeNode deviceTreeNode) {
		ObjectMapper objectMapper = new ObjectMapper();
		ObjectNode mainObj = objectMapper.createObjectNode();
		TreeNode parentNode = deviceTreeNode.getParentTreeNode();
		NodeTopology topology = TopologyController.getTopologyController().getTopologyByNodeId(parentNode.getId());
		NodeTopology updatedEdgesTop = TopologyController.getTopologyController().updateEdgesState(topology, deviceTreeNode);
		if (updatedEdgesTop != null && topology != null) {
			mainObj.set("edges", initJsonArray(updatedEdgesTop.getEdges(), objectMapper));
			mainObj.set("offMapEdges", initJsonArray(updatedEdgesTop.getOffMapEdges(), objectMapper));
			mainObj.set("physicalEdges", initJsonArray(updatedEdgesTop.getPhysicalEdges(), objectMapper));
			// Result shape:
			// {"edges":[...],"offMapEdges":[...],"physicalEdges":[...],"nodeId":...}.
			mainObj.put("nodeId", topology.getNodeId());// local parent switch
			return mainObj.toString();
		}

		return null;
	}

	public void updateClient(TopologySocket client, TreeNode node) {
		// A missing or closed session is skipped silently, and so is a null message.
		if (client.getSession() != null && client.getSession().isOpen()) {
			String message = topologyAsJson(client, node);
			if (message != null) {
				client.getSession().getRemote().sendStringByFuture(message);
			}
		}
	}

	public void updateWebSocketClients(DeviceObject deviceObject) {
		// Cheap exits come first, before any tree lookups, so a device change with no clients, no
		// tree node or no parent sends nothing.
		if (clients.isEmpty()) {
			return;
		}
		TreeNode deviceNode = (TreeNode) deviceObject.getTreeNode();
		if (deviceNode == null) {
			return;
		}

		TreeNode parentNode = deviceNode.getParentTreeNode();
		if (parentNode == null) {
			return;
		}

		clients.forEach(client -> {
			// clients that haven't selected a group yet have no device list
			if (client.getGroupDevices() != null && client.getGroupDevices().contains(deviceNode.getId())) {
				updateClient(client, deviceNode);
			}
		});
	}

}
