/*
 * Serves the device-management REST API under /server/v1.0, and once a second pushes device-tree
 * changes to websocket clients. Most handlers find a DeviceObject by its IP address in the map
 * held by the DevicesList singleton's logic tree. They then either parse that device's cached XML
 * byte arrays through XmlService or hand the device to an injected service or a JSON-API helper.
 * Modbus handlers go through ModbusHelperMethods and register results with the
 * SmartDevicesController singleton, and template handlers pass straight through to
 * DeviceTemplateDao. Change notifications are collected in the DevicesChangesRepository singleton,
 * then sent and cleared by the scheduled task at the end of the class.
 */
package com.selvevio.client_server.server.restApi.controller.nmp;

import com.fasterxml.jackson.databind.JsonNode;
import com.selvevio.applicationLogic.controller.UsersController;
import com.selvevio.client_server.server.launcher.websockets.devices.DevicesServletController;
import com.selvevio.client_server.server.launcher.websockets.devices.DevicesSocket;
import com.selvevio.client_server.server.restApi.dao.DeviceTemplateDao;
import com.selvevio.client_server.server.restApi.entities.DeviceTemplate;
import com.selvevio.client_server.server.restApi.exceptions.CustomException;
import com.selvevio.client_server.server.restApi.exceptions.ExceptionCode;
import com.selvevio.client_server.server.restApi.model.common.Page;
import com.selvevio.client_server.server.restApi.model.nmp.device.DeviceModel;
import com.selvevio.client_server.server.restApi.model.nmp.device.DeviceSummary;
import com.selvevio.client_server.server.restApi.model.nmp.device.DeviceVisualization;
import com.selvevio.client_server.server.restApi.model.nmp.device.SmartController;
import com.selvevio.client_server.server.restApi.model.nmp.device.configurationBackup.BackupDetails;
import com.selvevio.client_server.server.restApi.model.nmp.device.configurationBackup.ConfigurationBackup;
import com.selvevio.client_server.server.restApi.model.nmp.device.configurationBackup.DeviceConfigStatus;
import com.selvevio.client_server.server.restApi.repository.DevicesChangesRepository;
import com.selvevio.client_server.server.restApi.services.DeviceConfigurationService;
import com.selvevio.client_server.server.restApi.services.DeviceHelpers;
import com.selvevio.client_server.server.restApi.services.DeviceService;
import com.selvevio.client_server.server.restApi.services.DeviceVisualizationService;
import com.selvevio.client_server.server.restApi.xmlparser.XmlService;
import com.selvevio.client_server.server.restApi.xmlparser.data.Category;
import com.selvevio.client_server.server.restApi.xmlparser.data.Group;
import com.selvevio.client_server.server.restApi.xmlparser.data.Xml;
import com.selvevio.device.jsonApiSwitches.JsonApiActions;
import com.selvevio.device.jsonApiSwitches.JsonHandler;
import com.selvevio.device.xmlG6Switches.utilities.XmlAccessRights;
import com.selvevio.device.xmlG6Switches.utilities.XmlTemplateCache;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceDataBeans.ModBusDeviceObject;
import com.selvevio.deviceList.AclView;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceList.DevicesLogicTree.TreeNode;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.deviceOperationLogic.JsonApiCommunicationController;
import com.selvevio.deviceOperationLogic.JsonApiResponseData;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.ModbusHelperMethods;
import com.selvevio.smartOffice.controller.SmartDevicesController;
import com.selvevio.smartOfficeWeb.model.buildingCustomization.modbus.ModbusDefinitionModel;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.bind.JAXBException;

import org.json.JSONArray;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping(value = "/server/v1.0")
@EnableScheduling
public class DevicesController {

	/**
	 * Collaborators set once by the constructor. The device map itself is not held here: each
	 * handler fetches it again from the DevicesList singleton, so it always sees the current tree.
	 */
	private XmlService xmlService;
	private DeviceTemplateDao deviceTemplateDao;
	private DeviceService deviceService;
	private DeviceHelpers deviceHelpers;
	private DeviceConfigurationService deviceConfigurationService;
	private DeviceVisualizationService deviceVisualizationService;

	private static final java.util.regex.Pattern PATTERN = java.util.regex.Pattern
			.compile("^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");

	/**
	 * These fields are final and start from string literals, so they are compile-time constants.
	 * That is what allows them as case labels in fillControllersData; giving them a non-constant
	 * value would stop that switch from compiling.
	 */
	private final String name = "name";
	private final String hardware_id = "hardware_id";
	private final String device_type = "device_type";
	private final String operational_state = "operational_state";
	private final String vendor_name = "vendor_name";
	private final String article_number = "article_number";
	private final String serial_number = "serial_number";
	private final String hardware_revision = "hardware_revision";
	private final String software_version = "software_version";
	private final String additional_info = "additional_info";

	/**
	 * Spring constructor injection; all six services are required for the bean to be created.
	 */
	@Autowired
	public DevicesController(XmlService xmlService, DeviceTemplateDao deviceTemplateDao, DeviceService deviceService,
			DeviceHelpers deviceHelpers, DeviceConfigurationService deviceConfigurationService,
			DeviceVisualizationService deviceVisualizationService) {
		this.xmlService = xmlService;
		this.deviceTemplateDao = deviceTemplateDao;
		this.deviceService = deviceService;
		this.deviceHelpers = deviceHelpers;
		this.deviceConfigurationService = deviceConfigurationService;
		this.deviceVisualizationService = deviceVisualizationService;
	}

	/**
	 * Callers check for null and empty before calling, because Pattern.matcher throws on a null
	 * input.
	 */
	private boolean validate(final String ip) {
		return PATTERN.matcher(ip).matches();
	}

	/**
	 * Any exception from the rename, whatever its cause, is logged and answered with 422 and no
	 * body. Only a call that completes returns 200.
	 */
	@PutMapping("/device-name")
	public ResponseEntity<Void> changeDeviceName(@RequestParam String ipAddress, @RequestParam String deviceName) {
		try {
			deviceService.changeDeviceName(ipAddress, deviceName);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return new ResponseEntity<Void>(HttpStatus.UNPROCESSABLE_ENTITY);
		}

		return new ResponseEntity<Void>(HttpStatus.OK);
	}

	/**
	 * Builds one page of device summaries in a fixed order. It picks the source set, then filters
	 * by type, lower IP bound, upper IP bound and search text, then sorts, and pages last. Each
	 * step replaces the list, so each filter narrows the result of the ones before it.
	 */
	@GetMapping("/devices-summary")
	@ResponseBody
	public Page getDevicesSummary(@RequestParam Long page, @RequestParam Long rowsPerPage,
			@RequestParam String treeNodeId, @RequestParam String sortBy, @RequestParam String sort,
			@RequestParam String searchText, @RequestParam String lowerIpRange, @RequestParam String upperIpRange,
			@RequestParam String deviceType) {
		try {
			List<DeviceSummary> devicesSummary = new ArrayList<>();
			// An empty treeNodeId or "0" selects every device in the map. Any other id restricts
			// the result to the devices under that tree node.
			if (treeNodeId != null && !treeNodeId.equals("") && !treeNodeId.equals("0")) {
				TreeNode tn = DevicesList.getDevicesListInstance().getLogicTree()
						.findTreeNodeById(treeNodeId);
				// An unknown node id yields a null response body rather than an empty page.
				if (tn == null) {
					return null;
				}
				List<DeviceObject> devices = DevicesList.getDevicesListInstance().getLogicTree()
						.getTreeNodesChildsDevices(tn);
				for (DeviceObject device : devices) {
					// Null entries in the subtree device list are skipped so that no summary is
					// built from null.
					if (device != null) {
						devicesSummary.add(new DeviceSummary(device));
					}
				}
			} else {
				// ConcurrentHashMap iteration order is not defined, so when no sort is requested
				// the order of rows, and which rows land on a given page, is not guaranteed.
				ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance()
						.getLogicTree().getDevicesList();
				for (Map.Entry<String, DeviceObject> entry : devicesMap.entrySet()) {
					devicesSummary.add(new DeviceSummary(entry.getValue()));
				}
			}

			// The summary's device type is looked up with Enum.valueOf and compared by its type
			// name. A summary whose type string matches no constant makes valueOf throw, and the
			// outer catch then turns the whole request into a null response.
			if (deviceType != null && !deviceType.equals("")) {
				devicesSummary = devicesSummary.stream()
						.filter(d -> DeviceTypeAndStatus.DeviceType.valueOf(d.getDeviceType()).getTypeName()
								.equals(deviceType))
						.collect(Collectors.toList());
			}

			if (lowerIpRange != null && !lowerIpRange.equals("") && this.validate(lowerIpRange)) {
				long lowerIpRangeAsLong = this.deviceHelpers.ipToLong(lowerIpRange);
				devicesSummary = devicesSummary.stream()
						.filter(d -> this.deviceHelpers.ipToLong(d.getIpAddress()) >= lowerIpRangeAsLong)
						.collect(Collectors.toList());
			}

			if (upperIpRange != null && !upperIpRange.equals("") && this.validate(upperIpRange)) {
				long upperIpRangeAsLong = this.deviceHelpers.ipToLong(upperIpRange);
				devicesSummary = devicesSummary.stream()
						.filter(d -> this.deviceHelpers.ipToLong(d.getIpAddress()) <= upperIpRangeAsLong)
						.collect(Collectors.toList());
			}

			// Case-sensitive substring match on MAC address, article number, firmware version and
			// IP address, and a summary is kept if any one of them matches. The predicates are
			// chained with or(), so evaluation stops at the first match; "0A:1B" matches on the
			// MAC and the other fields are not read.
			if (searchText != null && !searchText.equals("")) {
				Predicate<DeviceSummary> searchByMacAddress = (summary) -> summary.getMacAddress()
						.contains(searchText);
				Predicate<DeviceSummary> searchByArticleNumber = (summary) -> summary.getArticleNo()
						.contains(searchText);
				Predicate<DeviceSummary> searchByFirmwareVersion = (summary) -> summary.getFirmwareVersion()
						.contains(searchText);
				Predicate<DeviceSummary> searchByIpAddress = (summary) -> summary.getIpAddress().contains(searchText);
				devicesSummary = devicesSummary.stream().filter(searchByMacAddress.or(searchByArticleNumber)
						.or(searchByFirmwareVersion).or(searchByIpAddress)).collect(Collectors.toList());
			}
			// Sorting happens only when both the direction and the field name are given; either
			// one alone is ignored.
			if (sort != null && !sort.equals("") && sortBy != null && !sortBy.equals("")) {
				devicesSummary = this.deviceService.sortByFieldName(devicesSummary, sortBy, sort);
			}

			// Paging comes last, so the row count and page slices reflect the filtered and sorted
			// set rather than the whole tree.
			return Page.getPageOf(devicesSummary, rowsPerPage, page);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}
	}

	/**
	 * Lists the status tabs to show for a device. It parses the device's "__config" XML and walks
	 * every category and group. A group's name is kept only if the group is not hidden, the device
	 * holds a "<lowercased name>_status" data frame, and the user's access to that group is not
	 * NO_ACCESS. An IP that is not in the map leaves device null, and the call throws before any
	 * parsing.
	 */
	@GetMapping("/device-status-tabs")
	@ResponseBody
	public List<String> getDeviceStatusTabs(@RequestParam String deviceIpAddress) throws IOException {

		ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree()
				.getDevicesList();
		DeviceObject device = devicesMap.get(deviceIpAddress);

		InputStream in = new ByteArrayInputStream(device.getDeviceXmlByteArray("__config"));
		try {
			Xml configXml = xmlService.getXmlFromData(in);
			List<String> configs = new ArrayList<String>();

			List<Category> categories = configXml.getCategory();
			for (Category category : categories) {
				List<Group> groups = category.getGroup();
				for (Group group : groups) {
					// A missing trait counts as visible; otherwise the trait is compared to
					// "hidden" without regard to case.
					boolean hidden = (group.getTrait() == null) ? false
							: group.getTrait().toLowerCase().equals("hidden");
					if (!hidden && group.getName() != null && device
							.checkDeviceXmlDataFrame(group.getName().toLowerCase() + "_status")) {

						// Without an access-rights object on the device, the group is treated as
						// READ_ONLY and therefore shown. With one, rights are checked for the
						// session user against the lowercased group name.
						int groupAccessRights = (device.getXmlAccessRights() != null) ? device.getXmlAccessRights()
								.checkStatusGroupAccessRights(device.getSecuredSessionUserNameG6(),
										group.getName().toLowerCase())
								: XmlAccessRights.READ_ONLY;

						if (groupAccessRights != XmlAccessRights.NO_ACCESS) {
							configs.add(group.getName());
						}
					}
				}
			}
			return configs;
		} catch (JAXBException e) {
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}
	}

	/**
	 * Returns the parsed "<xmlName>_status" XML as cached on the device. Parse errors are logged
	 * and give null.
	 */
	@GetMapping("/device-status")
	@ResponseBody
	public Xml getDeviceStatus(@RequestParam String deviceIpAddress, @RequestParam String xmlName) {
		ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree()
				.getDevicesList();
		InputStream in = new ByteArrayInputStream(
				devicesMap.get(deviceIpAddress).getDeviceXmlByteArray(xmlName + "_status"));
		try {
			Xml xmlJson = xmlService.getXmlFromData(in);
			return xmlJson;
		} catch (JAXBException e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		return null;
	}

	/**
	 * Builds the JSON node for the requested tab, then picks the traversal by device type code:
	 * 113 and 114 use the G6s variant and every other code uses the generic one. Failures in
	 * either branch are logged and give null.
	 */
	@GetMapping("/g7-device-status")
	@ResponseBody
	public List<JsonNode> getG7DeviceStatus(@RequestParam String deviceIpAddress, @RequestParam String tabName) {

		ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree()
				.getDevicesList();
		DeviceObject device = devicesMap.get(deviceIpAddress);
		JsonNode jsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(device, tabName);

		if (device.getDeviceType() == 113 || device.getDeviceType() == 114) {// G6+
			try {
				return this.deviceConfigurationService.getAllJsonG6sNodesChildrenOfParent(jsonNode, tabName, device);
			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
			}
		} else {// G7
			try {
				return this.deviceConfigurationService.getAllJsonNodesChildrenOfParent(jsonNode, tabName, device);
			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
			}
		}
		return null;
	}

	/**
	 * Parsing the device's status XML must come first, because the header version it carries
	 * selects the matching template from XmlTemplateCache. The template bytes are then parsed and
	 * returned in place of the device data.
	 */
	@GetMapping("/device-status-template")
	@ResponseBody
	public Xml getDeviceStatusTemplate(@RequestParam String deviceIpAddress, @RequestParam String xmlName) {
		ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree()
				.getDevicesList();
		InputStream in = new ByteArrayInputStream(
				devicesMap.get(deviceIpAddress).getDeviceXmlByteArray(xmlName + "_status"));
		try {
			Xml xmlStatus = xmlService.getXmlFromData(in);
			byte[] xmlTemplate = XmlTemplateCache.getXmlTemplateCache().getStatusTemplate(xmlName,
					xmlStatus.getHeader().getVersion());
			InputStream xml = new ByteArrayInputStream(xmlTemplate);
			Xml xmlJson = xmlService.getXmlFromData(xml);
			return xmlJson;
		} catch (JAXBException e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		return null;
	}

	/**
	 * Reads the "hardware_status" XML and lets the device service extract the port list from it. A
	 * parse failure returns null before the service is called.
	 */
	@GetMapping("/device-status-ports")
	@ResponseBody
	public List<String> getDeviceStatusPorts(@RequestParam String deviceIpAddress) {
		ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree()
				.getDevicesList();
		InputStream in = new ByteArrayInputStream(
				devicesMap.get(deviceIpAddress).getDeviceXmlByteArray("hardware_status"));
		Xml xml;
		try {
			xml = xmlService.getXmlFromData(in);
		} catch (JAXBException e) {
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}
		return this.deviceService.getDevicePorts(xml);
	}

	/**
	 * Returns the parsed "<xmlName>_config" XML from the device cache, or null after logging a
	 * parse error.
	 */
	@GetMapping("/device-config")
	@ResponseBody
	public Xml getDeviceConfiguration(@RequestParam String deviceIpAddress, @RequestParam String xmlName) {
		ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree()
				.getDevicesList();
		InputStream in = new ByteArrayInputStream(
				devicesMap.get(deviceIpAddress).getDeviceXmlByteArray(xmlName + "_config"));
		try {
			Xml xmlJson = xmlService.getXmlFromData(in);
			return xmlJson;
		} catch (JAXBException e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		return null;
	}

	/**
	 * Same order as the status template: the device's config XML is parsed first, because the
	 * template is keyed by name together with the header's tool version and group version.
	 */
	@GetMapping("/device-config-template")
	@ResponseBody
	public Xml getDeviceConfigurationTemplate(@RequestParam String deviceIpAddress, @RequestParam String xmlName) {

		ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree()
				.getDevicesList();
		InputStream in = new ByteArrayInputStream(
				devicesMap.get(deviceIpAddress).getDeviceXmlByteArray(xmlName + "_config"));
		try {
			Xml xmlConfiguration = xmlService.getXmlFromData(in);
			byte[] xmlTemplate = XmlTemplateCache.getXmlTemplateCache().getConfigTemplate(xmlName,
					xmlConfiguration.getHeader().getVersion_tool(), xmlConfiguration.getHeader().getVersion_group());
			InputStream xml = new ByteArrayInputStream(xmlTemplate);
			Xml xmlJson = xmlService.getXmlFromData(xml);
			return xmlJson;
		} catch (JAXBException e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		return null;
	}

	/**
	 * Chooses the tab builder by device type code: 110 uses getG6Tabs, and 112, 113 and 114 use
	 * getG7Tabs. Any other code is answered with DM011 and 406 Not Acceptable.
	 */
	@GetMapping("/device-config-tabs")
	@ResponseBody
	public List<String> getDeviceConfigTabs(@RequestParam String deviceIpAddress) throws IOException {

		ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree()
				.getDevicesList();
		DeviceObject device = devicesMap.get(deviceIpAddress);

		switch (device.getDeviceType()) {
		case 110:
			return this.deviceConfigurationService.getG6Tabs(device);
		case 112:
			return this.deviceConfigurationService.getG7Tabs(device);
		case 113:
			return this.deviceConfigurationService.getG7Tabs(device);
		case 114:
			return this.deviceConfigurationService.getG7Tabs(device);
		default:
			throw new CustomException(ExceptionCode.DM011, HttpStatus.NOT_ACCEPTABLE);
		}
	}

	/**
	 * Applies a posted XML configuration to the device, and saveOnCard is passed through
	 * unchanged. Exceptions are not caught here and reach Spring's error handling.
	 */
	@PostMapping("/device-config")
	public void updateDevice(@RequestParam String deviceIpAddress, @RequestParam String xmlType,
			@RequestParam boolean saveOnCard, @RequestBody Xml xml) throws Exception {

		ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree()
				.getDevicesList();
		DeviceObject device = devicesMap.get(deviceIpAddress);
		this.deviceConfigurationService.applyDeviceConfiguration(device, xml, xmlType, saveOnCard);
	}

	/**
	 * Shares its path with the POST above and is told apart only by the HTTP method. It runs the
	 * named action on the device at actionPath.
	 */
	@PutMapping("/device-config")
	public void runDeviceG6Action(@RequestParam String deviceIpAddress, @RequestParam String actionPath,
			@RequestParam String actionType) {
		ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree()
				.getDevicesList();
		DeviceObject device = devicesMap.get(deviceIpAddress);
		this.deviceConfigurationService.runDeviceAction(device, actionType, actionPath);
	}

	/**
	 * Sends the JSON body to the device with a PUT on apiUrl and returns the device's reply as
	 * JSON. Success is judged in two ways. For IPv4 or IPv6 configuration URLs, a valid response
	 * or a -255 code whose body reads "TIMEOUT" counts as applied, and no config save is issued.
	 * For any other URL, the response must be valid and saveConfig must then succeed. Every
	 * failure is answered with DM010 and 406.
	 */
	@PutMapping("/g7-device-config")
	public JsonNode applyNewConfig(@RequestParam String deviceIpAddress, @RequestParam String apiUrl,
			@RequestBody JsonNode data, @RequestParam Boolean applyOnSdCard) {
		ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree()
				.getDevicesList();
		DeviceObject device = devicesMap.get(deviceIpAddress);

		JsonApiCommunicationController g7CommunicationController = new JsonApiCommunicationController(device);
		JsonApiResponseData responseData = g7CommunicationController.putData(apiUrl, data);
		JsonNode responseJsonNode = JsonHandler.getJsonHandler().resourceToJson(responseData.getData());

		boolean applyTest = (responseData != null && responseData.isValid()) ? true : false;
		boolean ipChange = false;
		if (apiUrl.endsWith("/ip/v4/configuration") || apiUrl.endsWith("/ip/v6/configuration")) {
			applyTest = (responseData != null && responseData.isValid()) || (responseData != null
					&& (responseData.getResponseCode()) == -255
					&& responseData.getData() != null && new String(responseData.getData()).equals("TIMEOUT")) ? true
							: false;
			if (apiUrl.endsWith("/ip/v4/configuration") && data.has("ipAddress")) {
				if (!data.get("ipAddress").asText().equals(device.getDeviceAddress())) {
					ipChange = true;
				}
			}
		} else {
			// An invalid response is rejected at once, so saveConfig is never called after a
			// failed PUT.
			applyTest = (responseData != null && responseData.isValid()) ? true : false;
			if (!applyTest) {
				throw new CustomException(ExceptionCode.DM010, HttpStatus.NOT_ACCEPTABLE);
			}
			applyTest = JsonApiActions.getJsonApiActions(device).saveConfig();

		}

		// After a successful apply the URL is polled again to refresh the device's cached JSON.
		// The poll is skipped when the IPv4 address was changed.
		if (applyTest) {
			if (!ipChange) {
				g7CommunicationController.pollJson(apiUrl);
			}
			return responseJsonNode;
		} else {
			throw new CustomException(ExceptionCode.DM010, HttpStatus.NOT_ACCEPTABLE);
		}
	}

	/**
	 * Runs a device action described by JSON. The body is either a wrapper with both
	 * "metaProperty" and "params", or the meta object itself. For example,
	 * {"metaProperty":{"url":"/a","label":"Add Entry"},"params":{"x":1}} gives url "/a" and params
	 * sent as the string {"x":1}. If only one of the two wrapper keys is present, the whole body
	 * is taken as the meta and its top-level "url" is used. Every rejection below uses DM010 and
	 * 406.
	 */
	@PutMapping("/g7-device-action")
	public JsonNode runDeviceG7Action(@RequestParam String deviceIpAddress, @RequestBody JsonNode meta,
			@RequestParam String property) {
		JsonNode metaNode = null;
		JsonNode params = null;
		String url = "";
		if (meta != null) {
			if (meta.get("metaProperty") != null && meta.get("params") != null) {
				metaNode = meta.get("metaProperty");
				params = meta.get("params");
				url = metaNode.get("url").asText();
			} else {
				metaNode = meta;
				url = meta.get("url").asText();
			}

			ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree()
					.getDevicesList();
			DeviceObject device = devicesMap.get(deviceIpAddress);

			if (device != null) {
				if (url != null) {
					JsonApiResponseData responseData = JsonApiActions.getJsonApiActions(device).executeAction(url,
							property, metaNode, (params != null) ? params.toString() : null);
					// Only response code 200 counts as success; any other code, including other
					// 2xx codes, is rejected.
					if (responseData.getResponseCode() == 200) {
						// The config is saved only when the label, lowercased, contains "entry"
						// together with "add", "edit" or "delete". "Delete Entry" therefore
						// triggers a save, while "Edit" or "Add item" do not. The result of
						// saveConfig is not checked.
						if (metaNode.has("label") && metaNode.get("label").asText().toLowerCase().contains("entry")
								&& (metaNode.get("label").asText().toLowerCase().contains("add")
										|| metaNode.get("label").asText().toLowerCase().contains("edit")
										|| metaNode.get("label").asText().toLowerCase().contains("delete"))) {
							JsonApiActions.getJsonApiActions(device).saveConfig();
						}
						// After the action the URL is polled so that the device's cached JSON
						// reflects the change, and only then is the action's response converted
						// and returned.
						JsonApiCommunicationController g7CommunicationController = new JsonApiCommunicationController(
								device);
						g7CommunicationController.pollJson(url);
						JsonNode responseJsonNode = JsonHandler.getJsonHandler()
								.resourceToJson(responseData.getData());
						return responseJsonNode;
					} else {
						throw new CustomException(ExceptionCode.DM010, HttpStatus.NOT_ACCEPTABLE);
					}
				} else {
					throw new CustomException(ExceptionCode.DM010, HttpStatus.NOT_ACCEPTABLE);
				}
			} else {
				throw new CustomException(ExceptionCode.DM010, HttpStatus.NOT_ACCEPTABLE);
			}
		} else {
			throw new CustomException(ExceptionCode.DM010, HttpStatus.NOT_ACCEPTABLE);
		}
	}

	/**
	 * Fetches a Modbus device description as a JSON string. CustomException is rethrown so that
	 * its code and status reach the client, while any other failure is logged and yields a null
	 * body.
	 */
	@GetMapping(value = "/get-modbus-device", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
	@ResponseBody
	public String createModbusDeviceWithDps(@RequestParam String modbusDeviceIp, HttpServletRequest req,
			HttpServletResponse res) {
		try {
			ModbusHelperMethods helperMethods = new ModbusHelperMethods();
			return helperMethods.getModbusDevice(modbusDeviceIp);
		} catch (CustomException e) {
			throw e;
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}
	}

	/**
	 * Builds a Modbus device and its data points under the given tree node, with the update flag
	 * false. An empty string signals success, and errors are handled as in the GET above.
	 */
	@PostMapping(value = "/create-modbus-device-with-dps", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
	@ResponseBody
	public String createModbusDeviceWithDps(@RequestBody ModbusDefinitionModel modbusModels,
			@RequestParam String treeNodeId, HttpServletRequest req, HttpServletResponse res) {
		try {
			ModbusHelperMethods helperMethods = new ModbusHelperMethods();
			helperMethods.buildModbusDevice(treeNodeId, modbusModels, false);
			return "";
		} catch (CustomException e) {
			throw e;
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}
	}

	/**
	 * Same path as the POST; the only difference is that buildModbusDevice receives true as its
	 * update flag.
	 */
	@PutMapping(value = "/create-modbus-device-with-dps", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
	@ResponseBody
	public String updateModbusDeviceWithDps(@RequestBody ModbusDefinitionModel modbusModels,
			@RequestParam String treeNodeId, HttpServletRequest req, HttpServletResponse res) {
		try {
			ModbusHelperMethods helperMethods = new ModbusHelperMethods();
			helperMethods.buildModbusDevice(treeNodeId, modbusModels, true);
			return "";
		} catch (CustomException e) {
			throw e;
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}
	}

	/**
	 * Adds a Modbus device under a tree node, or under root node 0 when the node is not found. An
	 * existing device with the same definition is rejected with MD001 and 406. Any other exception
	 * returns null without being logged, and success returns an empty string.
	 */
	@PostMapping(value = "/create-modbus-device", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
	@ResponseBody
	public String createModbusDevice(@RequestBody ModbusDefinitionModel model, @RequestParam String treeNodeId,
			HttpServletRequest req, HttpServletResponse res) {
		try {
			TreeNode parentNode = null;
			if (treeNodeId != "0") {
				parentNode = DevicesList.getDevicesListInstance().getLogicTree().findTreeNodeById(treeNodeId);
			}

			if (parentNode == null) {
				// If element is empty or null, assign the root node
				parentNode = DevicesList.getDevicesListInstance().getLogicTree().getRootNodeWithFlag(0);
			}

			ModbusHelperMethods helperMethods = new ModbusHelperMethods();
			ModBusDeviceObject modBusDeviceObjectOld = helperMethods
					.getAndUpdateIfNeededModbusDevice(model.getModbusDeviceModel(), false, false);
			// The lookup is called with both flags false. A non-null result therefore means the
			// device is already known, and the request stops before a second object is created.
			if (modBusDeviceObjectOld != null) {
				// Modbus Device already exists. No need to add it to smart devices list.
				throw new CustomException(ExceptionCode.MD001, HttpStatus.NOT_ACCEPTABLE);
			}

			SmartDevicesController controller = SmartDevicesController.getSmartDevicesController();
			ModBusDeviceObject modbusDeviceObject = helperMethods.createModbusDeviceObject(model.getModbusDeviceModel(),
					parentNode);

			controller.updateSmartDevicesList(modbusDeviceObject);
		} catch (CustomException e) {
			throw e;
		} catch (Exception e) {
			return null;
		}
		return "";
	}

	/**
	 * Works as an upsert. The lookup runs with both flags true, and when nothing is found a new
	 * object is created under the parent as in the POST. Either way, the resulting object is
	 * passed to updateSmartDevicesList. As in the POST, other exceptions return null without
	 * logging.
	 */
	@PutMapping(value = "/create-modbus-device", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
	@ResponseBody
	public String updateModbusDevice(@RequestBody ModbusDefinitionModel model, @RequestParam String treeNodeId,
			HttpServletRequest req, HttpServletResponse res) {
		try {
			TreeNode parentNode = null;
			if (treeNodeId != "0") {
				parentNode = DevicesList.getDevicesListInstance().getLogicTree().findTreeNodeById(treeNodeId);
			}

			if (parentNode == null) {
				// If element is empty or null, assign the root node
				parentNode = DevicesList.getDevicesListInstance().getLogicTree().getRootNodeWithFlag(0);
			}

			ModbusHelperMethods helperMethods = new ModbusHelperMethods();
			SmartDevicesController controller = SmartDevicesController.getSmartDevicesController();
			ModBusDeviceObject modBusDeviceObjectOld = helperMethods
					.getAndUpdateIfNeededModbusDevice(model.getModbusDeviceModel(), true, true);
			if (modBusDeviceObjectOld == null) {
				// Modbus Device does not exist. So, add the new device to smart devices list.
				ModBusDeviceObject modbusDeviceObject = helperMethods
						.createModbusDeviceObject(model.getModbusDeviceModel(), parentNode);
				controller.updateSmartDevicesList(modbusDeviceObject);
			} else {
				controller.updateSmartDevicesList(modBusDeviceObjectOld);
			}
		} catch (CustomException e) {
			throw e;
		} catch (Exception e) {
			return null;
		}
		return "";
	}

	/**
	 * The device-template endpoints pass straight to DeviceTemplateDao, with the same path for
	 * list, add, update and delete, told apart by HTTP method. Add and update return whatever the
	 * DAO returns for the stored template.
	 */
	@GetMapping("/device-template")
	public List<DeviceTemplate> getDeviceTemplates() {
		return this.deviceTemplateDao.getAllDeviceTemplates();
	}

	@PostMapping("/device-template")
	public DeviceTemplate addDeviceTemplate(@RequestBody DeviceTemplate deviceTemplate) {
		return this.deviceTemplateDao.addDeviceTemplate(deviceTemplate);
	}

	@PutMapping("/device-template")
	public DeviceTemplate updateDeviceTemplate(@RequestBody DeviceTemplate deviceTemplate) {
		return this.deviceTemplateDao.updateDeviceTemplate(deviceTemplate);
	}

	/**
	 * Removes a template by its numeric id; the DAO decides what happens when that id does not
	 * exist.
	 */
	@DeleteMapping("/device-template")
	public void deleteDeviceTemplate(@RequestParam Long id) {
		this.deviceTemplateDao.removeDeviceTemplate(id);
	}

	/**
	 * Returns a DeviceModel only when the id names a tree node that is a device. A folder node, an
	 * unknown id or an empty id all give null.
	 */
	@GetMapping("/device")
	public DeviceModel getDeviceCommuncationSettings(@RequestParam String treeNodeId) {
		DevicesLogicTree deviceLogicTree = DevicesList.getDevicesListInstance().getLogicTree();
		if (treeNodeId != null && !treeNodeId.equals("")) {
			TreeNode tn = deviceLogicTree.findTreeNodeById(treeNodeId);
			if (tn != null && tn.isDevice()) {
				return new DeviceModel(tn.getDeviceObject());
			}
			return null;
		}
		return null;
	}

	/**
	 * Creates a device from the posted model under the given tree node, with all rules left to
	 * DeviceService.
	 */
	@PostMapping("/device")
	public void addNewDevice(@RequestBody DeviceModel newDevice, @RequestParam String treeNodeId) {
		this.deviceService.addNewDevice(newDevice, treeNodeId);
	}

	/**
	 * An overload of addNewDevice on a separate path. It takes an uploaded CSV file and hands it
	 * to DeviceService for a bulk import.
	 */
	@PostMapping("/devices-csv")
	public void addNewDevice(@RequestBody MultipartFile file) {
		this.deviceService.uploadDeviceFromCsvFile(file);
	}

	@GetMapping("/duplicated-devices")
	public void getDuplicatedDevices() {
		this.deviceService.getDuplicatedDevices();
	}

	public void fillControllersData(HashMap<Integer, String> map, Map<String, SmartController> controllersMap,
			String valueKey, String ipAddress) {

		map.forEach((index, value) -> {
			String key = ipAddress + "_" + index;
			SmartController ctrl = controllersMap.get(key);
			if (ctrl != null) {
				switch (valueKey) {
				case name:
					break;
				case hardware_id:
					ctrl.setHardwareId(value);
					ctrl.setDeviceType(value);
					ctrl.setOperationalState(value);
					ctrl.setVendorName(value);
					ctrl.setArticleNumber(value);
					ctrl.setSerialNumber(value);
					ctrl.setHardwareRevision(value);
					ctrl.setSoftwareVersion(value);
					ctrl.setAdditionalInfo(value);
					break;
				case device_type:
					ctrl.setDeviceType(value);
					ctrl.setOperationalState(value);
					ctrl.setVendorName(value);
					ctrl.setArticleNumber(value);
					ctrl.setSerialNumber(value);
					ctrl.setHardwareRevision(value);
					ctrl.setSoftwareVersion(value);
					ctrl.setAdditionalInfo(value);
					break;
				case operational_state:
					ctrl.setOperationalState(value);
					ctrl.setVendorName(value);
					ctrl.setArticleNumber(value);
					ctrl.setSerialNumber(value);
					ctrl.setHardwareRevision(value);
					ctrl.setSoftwareVersion(value);
					ctrl.setAdditionalInfo(value);
					break;
				case vendor_name:
					ctrl.setVendorName(value);
					ctrl.setArticleNumber(value);
					ctrl.setSerialNumber(value);
					ctrl.setHardwareRevision(value);
					ctrl.setSoftwareVersion(value);
					ctrl.setAdditionalInfo(value);
					break;
				case article_number:
					ctrl.setArticleNumber(value);
					ctrl.setSerialNumber(value);
					ctrl.setHardwareRevision(value);
					ctrl.setSoftwareVersion(value);
					ctrl.setAdditionalInfo(value);
					break;
				case serial_number:
					ctrl.setSerialNumber(value);
					ctrl.setHardwareRevision(value);
					ctrl.setSoftwareVersion(value);
					ctrl.setAdditionalInfo(value);
					break;
				case hardware_revision:
					ctrl.setHardwareRevision(value);
					ctrl.setSoftwareVersion(value);
					ctrl.setAdditionalInfo(value);
					break;
				case software_version:
					ctrl.setSoftwareVersion(value);
					ctrl.setAdditionalInfo(value);
					break;
				case additional_info:
					ctrl.setAdditionalInfo(value);
					break;
				}
				controllersMap.put(key, ctrl);
			}
		});
	}

	@GetMapping(value = "/smart-controllers", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
	@ResponseBody
	public ResponseEntity<Map<String, SmartController>> getSmartController() {
		return null;
	}

	@PutMapping(value = "/devices/config/export", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
	@ResponseBody
	public ArrayList<DeviceConfigStatus> exportDevicesConfig(@RequestBody BackupDetails details,
			@RequestParam ArrayList<String> list, HttpServletResponse response) {
		return null;
	}

	@PutMapping(value = "/devices/config/import", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
	@ResponseBody
	public ArrayList<DeviceConfigStatus> importDevicesConfig(@RequestParam ArrayList<String> list,
			@RequestParam(required = false, defaultValue = "-1") int backupIndex,
			@RequestParam(required = false, defaultValue = "") String fileName, HttpServletResponse response) {
		return null;
	}

	private ArrayList<TreeNode> getAllTreeNodes(ArrayList<TreeNode> childDeviceNodesList,
			ArrayList<TreeNode> rootNodes) {
		if (rootNodes != null) {
			for (int i = 0; i < rootNodes.size(); i++) {
				if (rootNodes.get(i).isDevice()) {
					childDeviceNodesList.add(rootNodes.get(i));
				} else {
					rootNodes.get(i).getChildDeviceNodesList(childDeviceNodesList);
				}
			}
			return childDeviceNodesList;
		}
		return childDeviceNodesList;
	}

	private List<DeviceObject> getFilteredDevices(List<String> devicesIps, boolean allDevices, String deviceType,
			String lowerIpRange, String upperIpRange) throws CloneNotSupportedException {
		DevicesLogicTree tree = (DevicesLogicTree) DevicesList.getDevicesListInstance().getLogicTree().clone();

		String login = SecurityContextHolder.getContext().getAuthentication().getName();
		tree.applyAclListRules(login, UsersController
				.getUserByLogin(login).getRights());
		ArrayList<TreeNode> treeRootNodes = tree.getAllTreeRootNodesList();
		ArrayList<TreeNode> userNodes = new ArrayList<>();
		getAllTreeNodes(userNodes, treeRootNodes);

		List<DeviceObject> devices = new ArrayList<>();
		List<DeviceObject> temporaryDevs = new ArrayList<>();

		if (allDevices) {
			userNodes.forEach(treeNode -> {
				if (treeNode.getAccessMode() == AclView.ACCESS_MODE_READ_WRITE) {
					temporaryDevs.add(treeNode.getDeviceObject());
				}
			});
		} else {
			userNodes.forEach(treeNode -> {
				if (devicesIps.contains(treeNode.getDeviceObject().getDeviceAddress())) {
					temporaryDevs.add(treeNode.getDeviceObject());
				}
			});
		}
		devices = temporaryDevs;
		if (deviceType != null && !deviceType.equals("")) {
			devices = devices.stream().filter(d -> d.getDeviceType() == Integer.parseInt(deviceType))
					.collect(Collectors.toList());
		}

		if (lowerIpRange != null && !lowerIpRange.equals("") && this.validate(lowerIpRange)) {
			long lowerIpRangeAsLong = this.deviceHelpers.ipToLong(lowerIpRange);
			devices = devices.stream()
					.filter(d -> this.deviceHelpers.ipToLong(d.getDeviceAddress()) >= lowerIpRangeAsLong)
					.collect(Collectors.toList());
		}

		if (upperIpRange != null && !upperIpRange.equals("") && this.validate(upperIpRange)) {
			long upperIpRangeAsLong = this.deviceHelpers.ipToLong(upperIpRange);
			devices = devices.stream()
					.filter(d -> this.deviceHelpers.ipToLong(d.getDeviceAddress()) <= upperIpRangeAsLong)
					.collect(Collectors.toList());
		}
		return devices;
	}

	@GetMapping(value = "/devices/configs", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
	@ResponseBody
	public List<ConfigurationBackup> getDevicesConfigs(@RequestParam List<String> list, @RequestParam boolean latestOnly,
			@RequestParam(required = false) String searchText, @RequestParam(required = false) String sortBy,
			@RequestParam(required = false) String sort,
			@RequestParam(required = false, defaultValue = "") @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") Calendar startDate,
			@RequestParam(required = false, defaultValue = "") @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") Calendar endDate,
			@RequestParam(required = false, defaultValue = "0") Long page,
			@RequestParam(required = false, defaultValue = "") String filterName,
			@RequestParam(required = false, defaultValue = "") String filterValue,
			@RequestParam(required = false, defaultValue = "") String filterOperator,
			@RequestParam(required = false, defaultValue = "0") Integer rowsPerPage, HttpServletResponse response) {
		return null;
	}

	@DeleteMapping(value = "/devices/config", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
	@ResponseBody
	public void deleteBackupConfiguration(@RequestParam int configId, @RequestParam String ipAddress,
			@RequestParam String configType, HttpServletResponse response) {
	}

	@DeleteMapping(value = "/devices/configs", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
	@ResponseBody
	public void deleteBackupConfiguration(@RequestBody List<ConfigurationBackup> list, HttpServletResponse response) {
	}

	@GetMapping(value = "/devices/config/export_to_file", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
	@ResponseBody
	public byte[] exportBackupConfig(@RequestParam Integer configId, @RequestParam String ipAddress,
			@RequestParam String configType, HttpServletResponse response) {
		return null;
	}

	/**
	 * Returns visualization data for one device. A null or empty IP and an unknown device both
	 * give null. The device type code then picks the builder: 110 is built from three parsed XMLs,
	 * 112, 113, 100 and 114 each have their own service method taking the device, and any other
	 * code gives null.
	 */
	@GetMapping("/device-visualization-data")
	@ResponseBody
	public DeviceVisualization getVisualizationData(@RequestParam String ipAddress) {
		try {
			if (ipAddress == null || ipAddress.equals("")) {
				return null;
			}
			ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree()
					.getDevicesList();
			DeviceObject device = devicesMap.get(ipAddress);
			if (device == null) {
				return null;
			}
			if (device.getDeviceType() == 110) {
				// The three XMLs are read in one order and passed on in that order: hardware
				// status, port status, then port config. If any parse fails, the error is logged
				// and control falls through to the final null return.
				InputStream hardwareStatus = new ByteArrayInputStream(
						devicesMap.get(ipAddress).getDeviceXmlByteArray("hardware_status"));
				InputStream portsStatus = new ByteArrayInputStream(
						devicesMap.get(ipAddress).getDeviceXmlByteArray("port_status"));
				InputStream portsConfig = new ByteArrayInputStream(
						devicesMap.get(ipAddress).getDeviceXmlByteArray("port_config"));

				try {
					Xml hardwareStatusXml = xmlService.getXmlFromData(hardwareStatus);
					Xml portsStatusXml = xmlService.getXmlFromData(portsStatus);
					Xml portsConfigXml = xmlService.getXmlFromData(portsConfig);
					DeviceVisualization deviceVisualizationData = this.deviceVisualizationService
							.getG6DeviceVisualizationData(hardwareStatusXml, portsStatusXml, portsConfigXml);
					return deviceVisualizationData;
				} catch (JAXBException e) {
					NmpLogManager.getLogManager().debugLog(e);
				}
			} else if (device.getDeviceType() == 112) {
				return this.deviceVisualizationService.getG7DeviceVisualizationData(device);
			} else if (device.getDeviceType() == 113) {
				return this.deviceVisualizationService.getG6sDeviceVisualizationData(device);
			} else if (device.getDeviceType() == 100) {
				return this.deviceVisualizationService.getG345DeviceVisualizationData(device);
			} else if (device.getDeviceType() == 114) {
				return this.deviceVisualizationService.getG6sPlusDeviceVisualizationData(device);
			} else {
				return null;
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}
		return null;
	}

	/**
	 * Exports the device list as a zip file. IOException or ClassNotFoundException from the
	 * service is logged and answered with DM015 and 417 Expectation Failed.
	 */
	@RequestMapping(value = "/devices/nmp-device-list", produces = "application/zip", method = RequestMethod.GET)
	@ResponseBody
	public byte[] getNmpDeviceListFile() {
		try {
			return this.deviceService.getNmpDeviceListFile();
		} catch (IOException | ClassNotFoundException e) {
			NmpLogManager.getLogManager().debugLog(e);
			throw new CustomException(ExceptionCode.DM015, HttpStatus.EXPECTATION_FAILED);
		}		
	}

	/**
	 * Imports a device-list file from its raw bytes. Any failure, including reading the upload,
	 * becomes DM016 with 417, and the cause is not logged.
	 */
	@PostMapping("/devices/nmp-device-list")
	public void importNmpDeviceList(@RequestBody MultipartFile file) throws IOException {
		try {
			this.deviceService.uploadNmpDeviceListFile(file.getBytes());
		} catch (Exception e) {
			throw new CustomException(ExceptionCode.DM016, HttpStatus.EXPECTATION_FAILED);
		}	
	}

	/**
	 * Returns the stored image bytes for a device IP. Any failure is logged and mapped to DM015
	 * with 417.
	 */
	@GetMapping("/devices/device-image")
	@ResponseBody
	public byte[] getDeviceImage(@RequestParam String ipAddress) {
		try {
			return this.deviceService.getDeviceImage(ipAddress);
		} catch (Exception e) {			
			NmpLogManager.getLogManager().debugLog(e);
			throw new CustomException(ExceptionCode.DM015, HttpStatus.EXPECTATION_FAILED);
		}
	}

	/**
	 * Stores an uploaded device image from its raw bytes. Failures are logged and become DM015
	 * with 417.
	 */
	@PostMapping("/devices/device-image")
	public void importDeviceImage(@RequestBody MultipartFile file) {
		try {
			this.deviceService.addDeviceImage(file.getBytes());
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			throw new CustomException(ExceptionCode.DM015, HttpStatus.EXPECTATION_FAILED);
		}
	}

	/**
	 * Adds a device from an uploaded G6 snapshot file. Reading and import errors are logged and
	 * become DM015 with 417.
	 */
	@PostMapping("/devices/g6-snapshot")
	public void importDeviceG6Snapshot(@RequestBody MultipartFile file) {
		try {
			this.deviceService.addDeviceFromG6Snapshot(file.getBytes());
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			throw new CustomException(ExceptionCode.DM015, HttpStatus.EXPECTATION_FAILED);
		}
	}

	/**
	 * Runs every 1000 ms, measured from the start of one run to the next. When changes are
	 * pending, each connected websocket client receives the same JSON array of the changed
	 * summaries, and the repository is cleared only after every client has been sent it. With no
	 * changes, nothing is sent and nothing is cleared.
	 */
	@Scheduled(fixedRate = 1000)
	public void publishTreeChanges() {
		DevicesChangesRepository repo = DevicesChangesRepository.getInstance();
		List<DeviceSummary> deviceChanges = repo.publishChangesList();
		if (deviceChanges != null && deviceChanges.size() > 0) {
			DevicesServletController d = DevicesServletController.getInstance();
			for (DevicesSocket client : d.getClients()) {
				// The JSONArray is built from the summary objects and turned into a string inside
				// the loop, so each client gets its own, identical copy of the text.
				JSONArray obj = new JSONArray(deviceChanges);
				d.updateClient(client, obj.toString());
			}
			repo.clearChangesList();
		}
	}
}
