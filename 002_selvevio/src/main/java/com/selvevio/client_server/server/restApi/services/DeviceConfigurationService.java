/*
 * Pushes configuration and actions to devices and gathers their configuration tabs and JSON nodes.
 * applyDeviceConfiguration and runDeviceAction throw DM010 with status 422 when the device does
 * not answer positively. A successful action then starts receiveDeviceData, which polls the
 * action's log on a background timer and forwards each download to the requesting user's websocket
 * through sendData. The tab methods read the device's stored configuration XML or its JSON API
 * root items. The two JSON walkers follow _links items recursively to collect leaf nodes.
 */
package com.selvevio.client_server.server.restApi.services;

import com.fasterxml.jackson.databind.JsonNode;
import com.selvevio.client_server.server.launcher.websockets.deviceAction.DeviceActionController;
import com.selvevio.client_server.server.restApi.exceptions.CustomException;
import com.selvevio.client_server.server.restApi.exceptions.ExceptionCode;
import com.selvevio.client_server.server.restApi.xmlparser.XmlService;
import com.selvevio.client_server.server.restApi.xmlparser.data.Category;
import com.selvevio.client_server.server.restApi.xmlparser.data.Group;
import com.selvevio.client_server.server.restApi.xmlparser.data.Xml;
import com.selvevio.device.jsonApiSwitches.JsonHandler;
import com.selvevio.device.xmlG6Switches.utilities.G6Actions;
import com.selvevio.device.xmlG6Switches.utilities.G6XmlResponse;
import com.selvevio.device.xmlG6Switches.utilities.XmlAccessRights;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceHttpGetSetData;
import com.selvevio.deviceOperationLogic.JsonApiCommunicationController;
import com.selvevio.log.NmpLogManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.bind.JAXBException;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

@Service
public class DeviceConfigurationService {

	private XmlService xmlService;
	/**
	 * These fields keep the timer and task of the most recent receiveDeviceData call; the running
	 * task sets testerTimerTask to null when it stops polling.
	 */
	private TimerTask testerTimerTask;
	private int noDataCounter = 5;
	private Timer testerTimer = null;

	@Autowired
	public DeviceConfigurationService() {
		this.xmlService = new XmlService();
	}

	public void applyDeviceConfiguration(DeviceObject device, Xml xml, String xmlName, boolean saveOnCard)
			throws Exception {
		DeviceHttpGetSetData deviceHttpGetSetData = new DeviceHttpGetSetData(device);
		byte[] congifFileBytes = xmlService.getDataFromJson(xml);
		G6XmlResponse g6XmlResponse = deviceHttpGetSetData.uploadResource(device.getDeviceAddress(), xmlName,
				congifFileBytes, null);

		// The commit is sent before the upload response is checked, so it runs whatever the upload
		// result.
		if (saveOnCard) {
			G6Actions g6Actions = new G6Actions(device);
			g6Actions.fireAction_commit_config("running");
		}

		// Only a non-null positive response refreshes the uploaded data from the device and
		// returns; a null or negative one falls through to the exception.
		if (g6XmlResponse != null) {
			if (g6XmlResponse.isPositiveResponse()) {
				deviceHttpGetSetData.poolSpecifiedData(xmlName);
				return;
			}
		}

		throw new CustomException(ExceptionCode.DM010, HttpStatus.UNPROCESSABLE_ENTITY);
	}

	/*
	 * The main philosophy of running a device action: In case we're dealing with
	 * an array then we should go with fire actionI functionality if the data
	 * pointed to the kind of element is within an array (explicitly) if inside an
	 * array element it's not clear which is which then we should fire a user
	 * distinction functionality
	 */

	public void runDeviceAction(DeviceObject device, String actionType, String actionPath) {
		if (device != null) {
			G6XmlResponse response = null;
			HashMap<String, String> parameters = new HashMap<>();
			// Segments are split on ';' and the last one is the value. For ARRAY, "a;b;c;3;on"
			// gives p2 "a.b.c", p3 "3" and p4 "on". ARRAY_MANUAL with the same path sends p1..p3
			// as a, b, c, then p4 "3", p5 "on", p6 "1" and p7 "0". The default case turns "a;b;on"
			// into p2 "a.b" and p3 "on". ARRAY needs at least two segments and ARRAY_MANUAL at
			// least three.
			String[] names = actionPath.split("\\;");
			String value = names[names.length - 1];
			String actionPathUpdated = "";
			switch (actionType) {
			case "ARRAY":
				actionPathUpdated = String.join(".", Arrays.copyOf(names, names.length - 2));

				parameters.put("p1", "iaction");
				parameters.put("p2", actionPathUpdated);
				parameters.put("p3", names[names.length - 2] + "");
				parameters.put("p4", value);
				break;
			case "ARRAY_MANUAL":
				actionPathUpdated = String.join(".", Arrays.copyOf(names, names.length - 2));

				parameters.put("p1", names[0]);
				parameters.put("p2", names[1]);
				parameters.put("p3", names[2]);
				parameters.put("p4", names[names.length - 2] + "");
				parameters.put("p5", value);
				parameters.put("p6", "1");
				parameters.put("p7", "0");
				break;
			default:
				actionPathUpdated = String.join(".", Arrays.copyOf(names, names.length - 1));

				parameters.put("p1", "action");
				parameters.put("p2", actionPathUpdated);
				parameters.put("p3", value);
			}

			// ARRAY_MANUAL goes through fireAction_cgiprgeti, and every other type through
			// fireAction.
			if (actionType.equals("ARRAY_MANUAL")) {
				response = new G6Actions(device).fireAction_cgiprgeti(parameters);
			} else
				response = new G6Actions(device).fireAction(parameters);

			if (!response.isPositiveResponse()) {
				throw new CustomException(ExceptionCode.DM010, HttpStatus.UNPROCESSABLE_ENTITY);
			}

			// The user name is read from the calling thread's security context, so this needs an
			// authenticated request; log polling then uses the dotted path built above.
			String contextUser = SecurityContextHolder.getContext().getAuthentication().getName();
			receiveDeviceData(actionPathUpdated, device, contextUser);
		}

	}

	private void sendData(String message, String contextUser) {
		DeviceActionController actionController = DeviceActionController.getInstance();
		JSONObject obj = new JSONObject();
		// A null message yields an empty JSON object.
		if (message != null) {
			obj.put("message", message);
		}
		actionController.updateWebSocketClient(obj.toString(), contextUser);
	}

	public void receiveDeviceData(final String actionPath, final DeviceObject device, final String contextUser) {
		final DeviceHttpGetSetData httpClient = new DeviceHttpGetSetData(device);
		// Each call polls with its own counter and timer; the service fields only keep the latest.
		noDataCounter = 5;
		// Each call creates its own timer thread.
		final Timer timer = testerTimer = new Timer("G6 Action Status Tester");
		final TimerTask task = testerTimerTask = new TimerTask() {
			private int noDataCounter = 5;

			@Override
			public void run() {
				try {
					byte[] data = null;

					// last_update_log is fetched as a log text file, and any other path as a
					// script log.
					if (actionPath.equals("last_update_log"))
						data = httpClient.downloadLogTextFile(device.getDeviceAddress(), actionPath);
					else
						data = httpClient.downloadScriptLogsTextFile(device.getDeviceAddress(), actionPath);

					// Every downloaded chunk is forwarded, and polling stops once the lower-cased
					// text contains either end marker; new String decodes with the platform
					// default charset.
					if (data != null) {
						String log = new String(data);
						sendData(log, contextUser);
						if (log.toLowerCase().indexOf("end of action command") != -1
								|| log.toLowerCase().indexOf("end of action response") != -1) {
							// Cancelling the timer stops later runs and ends its thread.
							timer.cancel();
							testerTimerTask = null;
						}
					} else
						noDataCounter--;

					// Five empty downloads, about five seconds at the one-second period, end
					// polling with an error message; exceptions are only logged and do not count
					// toward the five.
					if (noDataCounter == 0) {
						sendData("Log file could not be loaded!", contextUser);
						timer.cancel();
						testerTimerTask = null;
					}
				} catch (Exception e) {
					NmpLogManager.getLogManager().debugLog(e);
				}
				if (actionPath.equals("last_update_log"))
					timer.cancel();
			}
		};
		// last_update_log runs once after 100 ms and its timer is cancelled after that run; other
		// paths poll every 1000 ms after a 100 ms delay.
		if (actionPath.equals("last_update_log"))
			timer.schedule(task, 100);
		else
			timer.schedule(task, 100, 1000);
	}

	public List<String> getG6Tabs(DeviceObject device) {
		InputStream in = new ByteArrayInputStream(device.getDeviceXmlByteArray("__config"));
		try {
			Xml configXml = xmlService.getXmlFromData(in);
			List<String> configs = new ArrayList<>();

			List<Category> categories = configXml.getCategory();
			for (Category category : categories) {
				List<Group> groups = category.getGroup();

				for (Group group : groups) {
					// A group is listed when it has a name and its trait is not "hidden" in any
					// letter case. It also needs a stored "<name>_config" frame in lower case, and
					// its access for the secured session user must not be NO_ACCESS. When the
					// device has no access rights object, access counts as READ_ONLY. For example,
					// group "Network" with frame "network_config" is returned as "Network", in XML
					// order.
					boolean hidden = (group.getTrait() == null) ? false
							: group.getTrait().toLowerCase().equals("hidden");
					if (group.getName() != null && !hidden) {
						if (device.checkDeviceXmlDataFrame(group.getName().toLowerCase() + "_config")) {
							int groupAccessRights = XmlAccessRights.READ_ONLY;
							if (device.getXmlAccessRights() != null) {
								groupAccessRights = device.getXmlAccessRights().checkConfigGroupAccessRights(
										device.getSecuredSessionUserNameG6(), group.getName().toLowerCase());
							}

							if (!(groupAccessRights == XmlAccessRights.NO_ACCESS)) {
								configs.add(group.getName());
							}
						}
					}
				}
			}
			return configs;

		} catch (JAXBException e) {
			// A parse failure is logged and null is returned, not an empty list.
			NmpLogManager.getLogManager().debugLog(e);
		}
		return null;
	}

	public List<String> getG7Tabs(DeviceObject device) {
		// Arrays.asList gives a fixed-size list backed by the returned array.
		return Arrays.asList(JsonApiCommunicationController.getApiRootItems(device));
	}

	public List<JsonNode> getAllJsonNodesChildrenOfParent(JsonNode jsonNode, String paths, DeviceObject device) {
		JsonNode linksJsonNode = jsonNode.has("_links") ? jsonNode.get("_links") : null;

		// Nodes with _links.items are expanded depth first in link order. Any other node is a leaf
		// and is fetched again from the device at its path. The result holds only leaves, and an
		// empty items array yields an empty list.
		if (linksJsonNode != null && linksJsonNode.has("items")) {
			// recurse into each linked item, passing on the path extended by its href
			List<JsonNode> allNodes = new ArrayList<>();
			JsonNode jsNodeItems = linksJsonNode.get("items");
			Iterator<JsonNode> elements = jsNodeItems.elements();
			while (elements.hasNext()) {
				JsonNode element = elements.next();
				// The href is appended without a separator, so "/api" and "/net" give "/api/net".
				JsonNode deviceNode = JsonHandler.getJsonHandler().getDeviceJsonNode(device,
						paths + element.get("href").textValue());
				allNodes.addAll(getAllJsonNodesChildrenOfParent(deviceNode,
						paths + element.get("href").textValue(), device));
			}

			return allNodes;
		}

		return Arrays
				.<JsonNode>asList(
						JsonHandler
						.getJsonHandler()
						.getDeviceJsonNode(device, paths));
	}
	
	public List<JsonNode> getAllJsonG6sNodesChildrenOfParent(JsonNode jsonNode, String paths, DeviceObject device) {
		JsonNode linksJsonNode = jsonNode.has("_links") ? jsonNode.get("_links") : null;

		if (linksJsonNode != null && linksJsonNode.has("items")) {
			// recurse into each linked item, passing on the path extended by its href
			List<JsonNode> allNodes = new ArrayList<>();
			JsonNode jsNodeItems = linksJsonNode.get("items");
			Iterator<JsonNode> elements = jsNodeItems.elements();
			while (elements.hasNext()) {
				JsonNode element = elements.next();
				// Here a "/" is inserted between path and href, so "cfg" and "net" give "cfg/net".
				JsonNode deviceNode = JsonHandler.getJsonHandler().getDeviceJsonNode(device,
						paths + "/" + element.get("href").textValue());
				allNodes.addAll(getAllJsonG6sNodesChildrenOfParent(deviceNode,
						paths + "/" + element.get("href").textValue(), device));
			}

			return allNodes;
		}

		// A leaf comes back as a one-element fixed-size list, fetched from the device at paths.
		return Arrays
				.<JsonNode>asList(
						JsonHandler
						.getJsonHandler()
						.getDeviceJsonNode(device, paths));
	}
}
