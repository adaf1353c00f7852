/*
 * Serves the REST endpoints under /server/v1.0 that read and change the network devices held in
 * the shared DevicesList singleton, looking each device up by IP address in the logic tree's
 * device map. Status and configuration requests either parse per-device XML byte arrays through
 * XmlService or go to the device's JSON API through JsonApiCommunicationController and
 * JsonApiActions. After a JSON write succeeds, the URL is polled again so the cached device data
 * reflects the change. Modbus, template, backup, image and device-list requests mostly hand off to
 * helper and service objects, turning failures into null bodies, explicit HTTP status codes or
 * CustomException. A scheduled task forwards pending changes from DevicesChangesRepository to
 * every connected websocket client and then clears the repository.
 */
package com.selvevio.client_server.server.restApi.controller.nmp;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selvevio.applicationLogic.controller.UsersController;
import com.selvevio.client_server.server.ServerSettings;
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
import com.selvevio.client_server.server.restApi.model.nmp.device.configurationBackup.ConfigBackupsWrapper;
import com.selvevio.client_server.server.restApi.model.nmp.device.configurationBackup.ConfigurationBackup;
import com.selvevio.client_server.server.restApi.model.nmp.device.configurationBackup.DeviceConfigStatus;
import com.selvevio.client_server.server.restApi.repository.DevicesChangesRepository;
import com.selvevio.client_server.server.restApi.services.DeviceConfigurationService;
import com.selvevio.client_server.server.restApi.services.DeviceHelpers;
import com.selvevio.client_server.server.restApi.services.DeviceService;
import com.selvevio.client_server.server.restApi.services.DeviceVisualizationService;
import com.selvevio.client_server.server.restApi.services.adapter.snmp.service.SnmpDeviceService;
import com.selvevio.client_server.server.restApi.xmlparser.XmlService;
import com.selvevio.client_server.server.restApi.xmlparser.data.Category;
import com.selvevio.client_server.server.restApi.xmlparser.data.Group;
import com.selvevio.client_server.server.restApi.xmlparser.data.Xml;
import com.selvevio.client_server.server.userManager.UserData;
import com.selvevio.client_server.server.userManager.UserManager;
import com.selvevio.device.jsonApiSwitches.JsonApiActions;
import com.selvevio.device.jsonApiSwitches.JsonHandler;
import com.selvevio.device.jsonApiSwitches.StaticJsonApiUrls;
import com.selvevio.device.xmlG6Switches.utilities.XmlAccessRights;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.device.xmlG6Switches.utilities.XmlTemplateCache;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceDataBeans.ModBusDeviceObject;
import com.selvevio.deviceList.AclView;
import com.selvevio.deviceList.DeviceConfigurationLoadSave;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.deviceOperationLogic.JsonApiCommunicationController;
import com.selvevio.deviceOperationLogic.JsonApiResponseData;
import com.selvevio.log.NmpLogManager;
import com.selvevio.network.JsonApiHttpClient;
import com.selvevio.smartOffice.controller.ModbusHelperMethods;
import com.selvevio.smartOffice.controller.SmartDevicesController;
import com.selvevio.smartOfficeWeb.model.buildingCustomization.modbus.ModbusDefinitionModel;

import io.swagger.annotations.ApiOperation;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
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

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.HttpHeaders;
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
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/server/v1.0")
@EnableScheduling
public class DevicesController {
	/**
	 * Turns raw device XML byte arrays into Xml objects. Every XML status, config and template
	 * endpoint parses through it and returns null when it throws JAXBException.
	 */
	private final XmlService xmlService;
	private final DeviceTemplateDao deviceTemplateDao;
	private final DeviceService deviceService;
	/**
	 * Supplies ipToLong, which the IP range filters use so they compare addresses as numbers
	 * instead of as strings.
	 */
	private final DeviceHelpers deviceHelpers;
	/**
	 * Produces the tab lists and JSON child nodes for configuration and G7 status, and applies
	 * configuration or runs actions on XML devices.
	 */
	private final DeviceConfigurationService deviceConfigurationService;
	private final DeviceVisualizationService deviceVisualizationService;
	/**
	 * Used only in getVisualizationData, for the SNMP switch types listed there.
	 */
	private final SnmpDeviceService mibService;
 	private static final Pattern PATTERN = Pattern.compile(
            "^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");

	/**
	 * Guards the IP range filters. A bound that fails this check is ignored rather than rejected,
	 * so a malformed lowerIpRange such as "10.0.0" simply leaves the list unfiltered on that side.
	 */
	private boolean validate(String ip){
        return PATTERN.matcher(ip).matches();
    }
	
	/**
	 * Renames the device at ipAddress through the service. Any exception is logged and answered
	 * with 422 and no body. Success returns 200 with no body.
	 */
	@PutMapping("/device-name")
	public ResponseEntity<Void> changeDeviceName(@RequestParam String ipAddress, @RequestParam String deviceName) {
		try {
			// The service performs the lookup and rename. Whatever it throws, including an unknown
			// address if it throws on one, ends in the catch below.
			deviceService.changeDeviceName(ipAddress, deviceName);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return new ResponseEntity<>(HttpStatus.UNPROCESSABLE_ENTITY);
		}
		return new ResponseEntity<>(HttpStatus.OK);
	}
	
	/**
	 * Builds one page of device summaries through a fixed pipeline: collect from a tree node or
	 * from all devices, then filter by type, lower IP bound, upper IP bound and search text, then
	 * sort, then page. Every request parameter is required by Spring, but an empty string turns
	 * its step off. An unknown tree node or any exception produces a null body, not an empty page.
	 */
	@GetMapping("/devices-summary")
	@ResponseBody
	public Page getDevicesSummary(@RequestParam Long page, @RequestParam Long rowsPerPage, @RequestParam String treeNodeId, @RequestParam String sortBy, @RequestParam String sort, @RequestParam String searchText, @RequestParam String lowerIpRange, @RequestParam String upperIpRange, @RequestParam String deviceType) {
		try {
			List<DeviceSummary> devicesSummary = new ArrayList<DeviceSummary>();
			//get devices of the selected tree node, or all devices
			if (treeNodeId != null && !treeNodeId.equals("") && !treeNodeId.equals("0")) {
				DevicesLogicTree.TreeNode tn = DevicesList.getDevicesListInstance().getLogicTree().findTreeNodeById(treeNodeId);
				if (tn == null) {
					// An id that names no node returns null rather than an empty page, so the
					// client can tell a missing node apart from an empty one.
					return null;
				}
				// Returns the devices below the node. Null entries are skipped so that
				// DeviceSummary is never built from null.
				List<DeviceObject> devices = DevicesList.getDevicesListInstance().getLogicTree().getTreeNodesChildsDevices(tn);
				for (DeviceObject device : devices) {
					if (device != null) {
						devicesSummary.add(new DeviceSummary(device));
					}
				}
			} else {
				// This map is keyed by device IP address, the same key that every other endpoint
				// here uses with devicesMap.get.
				ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree().getDevicesList();
				
				for (Map.Entry<String, DeviceObject> entry : devicesMap.entrySet()) {
					devicesSummary.add(new DeviceSummary(entry.getValue()));
				}
			}
			
			//filter devices by device type
			if (deviceType != null && !deviceType.equals("")) {
				// The numeric device type of each summary is turned into the enum, and its type
				// name is compared with deviceType. The parameter is therefore a type name here,
				// whereas getFilteredDevices parses it as a number. A type code with no matching
				// enum constant throws, and the outer catch turns that into a null response.
				devicesSummary = devicesSummary.stream().filter(d -> DeviceTypeAndStatus.DeviceType.valueOf(d.getDeviceType()).getTypeName().equals(deviceType)).collect(Collectors.toList());
			}
			
			//filter devices by start ip range
			if (lowerIpRange != null && !lowerIpRange.equals("") && validate(lowerIpRange)) {
				long lowerIpRangeAsLong = deviceHelpers.ipToLong(lowerIpRange);
				devicesSummary = devicesSummary.stream().filter( d -> deviceHelpers.ipToLong(d.getIpAddress()) >= lowerIpRangeAsLong).collect(Collectors.toList());
			}
			
			//filter devices by end ip range
			if (upperIpRange != null && !upperIpRange.equals("") && validate(upperIpRange)) {
				long upperIpRangeAsLong = deviceHelpers.ipToLong(upperIpRange);
				devicesSummary = devicesSummary.stream().filter( d -> deviceHelpers.ipToLong(d.getIpAddress()) <= upperIpRangeAsLong).collect(Collectors.toList());
			}
			
			//filter devices by searchText
			if (searchText != null && !searchText.equals("")) {
				Predicate<DeviceSummary> searchByMacAddress
			    = e -> (e.getMacAddress().contains(searchText));
			 
				Predicate<DeviceSummary> searchByArticleNumber
			    = e -> (e.getArticleNo().contains(searchText));
			    
			    Predicate<DeviceSummary> searchByFirmwareVersion
			    = e -> (e.getFirmwareVersion().contains(searchText));
			    
			    Predicate<DeviceSummary> searchByIpAddress
			    = e -> (e.getIpAddress().contains(searchText));
			    
			    devicesSummary = devicesSummary.stream()
			                       .filter(searchByMacAddress
			                    		   .or(searchByArticleNumber)
			                    		   .or(searchByFirmwareVersion)
			                    		   .or(searchByIpAddress))
			                       .collect(Collectors.toList());
			}
			
			//sort results
			if (sort != null && !sort.equals("") && sortBy != null && !sortBy.equals("")) {
				// Sorting happens only when both the field name and the direction are non-empty.
				// Otherwise the order of collection, which for the whole map follows
				// ConcurrentHashMap iteration, is kept.
				devicesSummary = deviceService.sortByFieldName(devicesSummary, sortBy, sort);
			}
			
			// Paging runs last, so page boundaries and counts reflect the filtered and sorted
			// list.
			return Page.getPageOf(devicesSummary, rowsPerPage, page);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}
		
	}
	
	/**
	 * Builds the status tabs of a device from its "__config" XML. A group becomes a tab when its
	 * trait is not "hidden", a data frame named "<group name in lowercase>_status" exists on the
	 * device, and the access check for that group does not return NO_ACCESS. The IP must be a key
	 * in the device map, and a JAXB parse failure returns null.
	 */
	@GetMapping(value = "/device-status-tabs")
	@ResponseBody
	public List<String> getDeviceStatusTabs(@RequestParam String deviceIpAddress) throws IOException {
		ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree().getDevicesList();
		
		DeviceObject device = devicesMap.get(deviceIpAddress);
		
		// The configuration document is used only to list group names. The tab content is served
		// later from the matching _status frame.
		InputStream in = new ByteArrayInputStream(device.getDeviceXmlByteArray("__config"));
		try {
            Xml configXml = this.xmlService.getXmlFromData(in);
            List<String> configs = new ArrayList<>();
            
            List<Category> categories = configXml.getCategory();
            for(Category category : categories) {
                List<Group> groups = category.getGroup();
                
                for(Group group : groups) {
                	// The trait comparison ignores case, so "Hidden" also hides the group. A null
                	// trait counts as visible.
                	boolean hidden = group.getTrait() == null ? false :group.getTrait().toLowerCase().equals("hidden");
                	// READ_ONLY is kept when the device has no XmlAccessRights object, and it is
                	// not NO_ACCESS, so such a group is shown whenever its status frame exists.
                	int groupAccessRights = XmlAccessRights.READ_ONLY;
                	
            		//check if any data frame in config exists in status
                	if(hidden) {
                		continue;
                	}else if(group.getName() != null && device.checkDeviceXmlDataFrame(group.getName().toLowerCase() + "_status")) {
                		// The rights are checked for the user name of the device's G6 secured
                		// session, not for the user calling this endpoint.
                		groupAccessRights = device.getXmlAccessRights() != null ? device.getXmlAccessRights().checkStatusGroupAccessRights(device.getSecuredSessionUserNameG6(), group.getName().toLowerCase()) : XmlAccessRights.READ_ONLY;
                		if (groupAccessRights != XmlAccessRights.NO_ACCESS) {
                			configs.add(group.getName());
                		}
                	}
                }

            }

            return configs;
        } catch (JAXBException e1) {
            NmpLogManager.getLogManager().debugLog(e1);
            return null;
        }
	}
	
	/**
	 * Returns the parsed "<xmlName>_status" frame of the device. For example, xmlName "port" reads
	 * "port_status". The IP must be a known device, and a parse failure is logged and gives null.
	 */
	@GetMapping(value = "/device-status")
	@ResponseBody
	public Xml getDeviceStatus(@RequestParam String deviceIpAddress, @RequestParam String xmlName) {
		ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree().getDevicesList();
		
		InputStream in = new ByteArrayInputStream((devicesMap.get(deviceIpAddress)).getDeviceXmlByteArray(xmlName + "_status"));
        try {
            return this.xmlService.getXmlFromData(in);
        } catch (JAXBException e1) {
            NmpLogManager.getLogManager().debugLog(e1);
            return null;
        }
	}

	
	/**
	 * Looks up the tab's JSON node through JsonHandler and expands its children with one of two
	 * service methods, chosen by the numeric device type. The device must exist in the map,
	 * because its type is read before any try block.
	 */
	@GetMapping(value = "/g7-device-status")
	@ResponseBody
	public List<JsonNode> getG7DeviceStatus(@RequestParam String deviceIpAddress, @RequestParam String tabName) {
		ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree().getDevicesList();
		
		DeviceObject device = devicesMap.get(deviceIpAddress);
		JsonNode jsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(device, tabName);
		
		// device types 113 and 114 use the G6s node structure
		if(device.getDeviceType() == 113 || device.getDeviceType() == 114) {
			try {
	        	// Any exception in either branch is logged and produces a null body instead of an
	        	// error status.
	        	return this.deviceConfigurationService.getAllJsonG6sNodesChildrenOfParent(jsonNode, tabName, device);
			} catch(Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
				return null;
			}
		}else {
			try {
	        	return this.deviceConfigurationService.getAllJsonNodesChildrenOfParent(jsonNode, tabName, device);
	        }catch(Exception e) {
	        	NmpLogManager.getLogManager().debugLog(e);
	        	return null;
	        }
		}
	}
	
	/**
	 * Parses the device's status frame first because the template version is known only from that
	 * document's header. The version then selects the cached status template for xmlName, and that
	 * template is parsed and returned. A JAXB failure in either parse returns null.
	 */
	@GetMapping(value = "/device-status-template")
	@ResponseBody
	public Xml getDeviceStatusTemplate(@RequestParam String deviceIpAddress, @RequestParam String xmlName) {
		ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree().getDevicesList();
		
		InputStream in = new ByteArrayInputStream((devicesMap.get(deviceIpAddress)).getDeviceXmlByteArray(xmlName + "_status"));
        try {
            Xml xmlStatus = this.xmlService.getXmlFromData(in);
            // The template cache is keyed by frame name and header version. The response therefore
            // describes the layout the device reports, not the newest template.
            byte[] xmlTemplate = XmlTemplateCache.getXmlTemplateCache().getStatusTemplate(xmlName, xmlStatus.getHeader().getVersion());
            InputStream xml = new ByteArrayInputStream(xmlTemplate);
            return this.xmlService.getXmlFromData(xml);
        } catch (JAXBException e1) {
            NmpLogManager.getLogManager().debugLog(e1);
            return null;
        }
	}
	
	/**
	 * Parses the device's "hardware_status" frame and lets deviceService extract the port names
	 * from it. A parse failure is logged and returns null.
	 */
	@GetMapping(value = "/device-status-ports")
	@ResponseBody
	public List<String> getDeviceStatusPorts(@RequestParam String deviceIpAddress) {
		ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree().getDevicesList();
		
		InputStream in = new ByteArrayInputStream((devicesMap.get(deviceIpAddress)).getDeviceXmlByteArray("hardware_status"));
		Xml xml;
		
		try {
			xml = this.xmlService.getXmlFromData(in);
		} catch (JAXBException e) {
			NmpLogManager.getLogManager().debugLog(e);
			return null;
        }
		 
		return this.deviceService.getDevicePorts(xml);
	}
	
	/**
	 * Returns the parsed "<xmlName>_config" frame, the configuration counterpart of
	 * getDeviceStatus.
	 */
	@GetMapping(value = "/device-config")
	@ResponseBody
	public Xml getDeviceConfiguration(@RequestParam String deviceIpAddress, @RequestParam String xmlName) {
		ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree().getDevicesList();
		
		InputStream in = new ByteArrayInputStream((devicesMap.get(deviceIpAddress)).getDeviceXmlByteArray(xmlName + "_config"));
        try {
            return this.xmlService.getXmlFromData(in);
        } catch (JAXBException e1) {
            NmpLogManager.getLogManager().debugLog(e1);
            return null;
        }
	}
	
	/**
	 * Like getDeviceStatusTemplate, but the configuration template is chosen by two header values,
	 * version_tool and version_group, read from the device's current "<xmlName>_config" frame.
	 */
	@GetMapping(value = "/device-config-template")
	@ResponseBody
	public Xml getDeviceConfigurationTemplate(@RequestParam String deviceIpAddress, @RequestParam String xmlName) {
		ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree().getDevicesList();
		
		InputStream in = new ByteArrayInputStream((devicesMap.get(deviceIpAddress)).getDeviceXmlByteArray(xmlName + "_config"));
        try {
            Xml xmlConfiguration = this.xmlService.getXmlFromData(in);
            byte[] xmlTemplate = XmlTemplateCache.getXmlTemplateCache().getConfigTemplate(xmlName, xmlConfiguration.getHeader().getVersion_tool(), xmlConfiguration.getHeader().getVersion_group());
            InputStream xml = new ByteArrayInputStream(xmlTemplate);
            return this.xmlService.getXmlFromData(xml);
        } catch (JAXBException e1) {
            NmpLogManager.getLogManager().debugLog(e1);
            return null;
        }
	}
	
	/**
	 * Picks the tab builder by numeric device type. Types 110 and 115 use getG6Tabs, and 112, 113
	 * and 114 use getG7Tabs. Any other type is refused with CustomException DM011 and
	 * NOT_ACCEPTABLE. The device must exist in the map.
	 */
	@GetMapping(value = "/device-config-tabs")
	@ResponseBody
	public List<String> getDeviceConfigTabs(@RequestParam String deviceIpAddress) throws IOException {
		ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree().getDevicesList();
		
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
		case 115:
			return this.deviceConfigurationService.getG6Tabs(device);
		default:
			throw new CustomException(ExceptionCode.DM011, HttpStatus.NOT_ACCEPTABLE);
		}
	}
	
	/**
	 * Writes a full Xml configuration of the given xmlType to the device, and also to its card
	 * when saveOnCard is true. Exceptions are not caught here and pass to Spring's error handling.
	 */
	@PostMapping(value = "/device-config")
	public void updateDevice(@RequestParam String deviceIpAddress, @RequestParam String xmlType, @RequestParam boolean saveOnCard,  @RequestBody Xml xml) throws Exception {
		ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree().getDevicesList();
		DeviceObject device = devicesMap.get(deviceIpAddress);
		this.deviceConfigurationService.applyDeviceConfiguration(device, xml, xmlType, saveOnCard);
		
	}
	
	/**
	 * Runs one action on an XML device through the configuration service. actionType and
	 * actionPath are passed unchanged and in swapped order relative to this method's parameters.
	 */
	@PutMapping(value = "/device-config")
	public void runDeviceG6Action(@RequestParam String deviceIpAddress, @RequestParam String actionPath, @RequestParam String actionType) {
		ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree().getDevicesList();
		DeviceObject device = devicesMap.get(deviceIpAddress);
		this.deviceConfigurationService.runDeviceAction(device, actionType, actionPath);
	}
	
	//apply whole tabs configuration on dev
	@PutMapping(value = "/g7-device-config")
	public JsonNode applyNewConfig(@RequestParam String deviceIpAddress, @RequestParam String apiUrl, @RequestBody JsonNode data, @RequestParam Boolean applyOnSdCard) {
		// Sends the whole tab JSON to apiUrl with PUT. IP configuration URLs also accept a TIMEOUT
		// response as success. Every other URL must get a valid response, and then the
		// configuration is saved, with the save result deciding success. On success the URL is
		// polled again unless the IPv4 address changed, and the device's own response JSON is
		// returned. Every failure throws DM010 with NOT_ACCEPTABLE.
		ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree().getDevicesList();
		DeviceObject device = devicesMap.get(deviceIpAddress);
		JsonApiCommunicationController g7CommunicationController = new JsonApiCommunicationController(device);
		
		JsonApiResponseData responseData = g7CommunicationController.putData(apiUrl, data);
		// The response body is converted before the validity checks so it can be returned
		// unchanged once the checks pass.
		JsonNode responseJsonNode = JsonHandler.getJsonHandler().resourceToJson(responseData.getData());
		boolean applyTest = responseData != null && responseData.isValid();
		// Set only for an IPv4 address change. The device then answers on a new address, so the
		// poll of the old one is skipped.
		boolean ipChange = false;
		if(apiUrl.endsWith("/ip/v4/configuration")
				|| apiUrl.endsWith("/ip/v6/configuration")) {
			//for ip configuration a TIMEOUT response is also accepted as success
			applyTest = responseData != null && (responseData.isValid() || (responseData.getResponseCode() == -255 && responseData.getData() != null && new String(responseData.getData()).equals("TIMEOUT")));
	    	if(apiUrl.endsWith("/ip/v4/configuration") && data.has("ipAddress") &&
	    			!data.get("ipAddress").asText().equals(device.getDeviceAddress())) {
	    		ipChange = true;
	    	}
		}else {	 
			// For non-IP URLs an invalid PUT fails at once. When it is valid, applyTest takes the
			// result of saveConfig, so a failed save also ends in DM010 further down.
			applyTest = (responseData != null && responseData.isValid());
			if(!applyTest) {
				throw new CustomException(ExceptionCode.DM010, HttpStatus.NOT_ACCEPTABLE);
			}
			applyTest = JsonApiActions.getJsonApiActions(device).saveConfig();
		}
		
		if(applyTest) {
			if(!ipChange) {
				// Re-reads the same URL so the device data cached on the server matches what was
				// just applied.
				g7CommunicationController.pollJson(apiUrl);
			}
			return responseJsonNode;
		}else {
			throw new CustomException(ExceptionCode.DM010, HttpStatus.NOT_ACCEPTABLE);
		}
	}
	
	//run single action on dev
	@PostMapping(value = "/g7-device-action", consumes = {MediaType.APPLICATION_JSON_VALUE, MediaType.MULTIPART_FORM_DATA_VALUE})
	public JsonNode runDeviceG7Action(@RequestPart(value = "deviceIpAddress") String deviceIpAddress, @RequestPart(value = "property") String property, @RequestPart(value = "metaData") String metaNodeString, @RequestPart(name= "file", required = false, value = "") MultipartFile file) throws JsonMappingException, JsonProcessingException {
		ObjectMapper objectMapper = new ObjectMapper();
		
		JsonNode meta = objectMapper.readTree(metaNodeString);
		JsonNode metaNode = null;
		JsonNode params = null;
		String url = "";
		
		if(meta != null) {
			metaNode = meta.get("metaProperty");
			// metaProperty and its url must be present, because both are read before any null
			// check.
			url = metaNode.get("url").asText();
			
			// params is kept only when metaProperty and params are both present. Otherwise it
			// stays null and no arguments are sent.
			if(meta.get("metaProperty") != null && meta.get("params") != null) {
				params = meta.get("params");
			}
		
			ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree().getDevicesList();
			DeviceObject device = devicesMap.get(deviceIpAddress.replace("\"", ""));
			
			
			if(device != null && url != null) {
				if(file != null && !file.isEmpty()) {
					
					// The import URL is compared with the device's own static URL set, so each
					// device type can define a different import endpoint.
					if(url.equals(StaticJsonApiUrls.getStaticJsonApiUrls(device).api_url_maintenance_systemconfig_import_local)) {
						try {
							// Auto reboot is true only when params contains the auto-reboot key
							// somewhere (findValue searches nested nodes) and its value reads as
							// boolean true. A missing key or missing params means no reboot.
							boolean test = JsonApiActions.getJsonApiActions(device).configImport(file.getBytes(), params != null && params.findValue(StaticJsonApiUrls.getStaticJsonApiUrls(device).api_action_key_auto_reboot) != null && params.findValue(StaticJsonApiUrls.getStaticJsonApiUrls(device).api_action_key_auto_reboot).asBoolean());
							if(test)
								return objectMapper.readTree("{\"result\": \"ok\"}");
							else
								return objectMapper.readTree("{\"result\": \"error\"}");
						} catch (IOException e) {
							NmpLogManager.getLogManager().debugLog(e);
							throw new CustomException(ExceptionCode.DM010, HttpStatus.NOT_ACCEPTABLE);
						}
					}else {
						JsonApiCommunicationController client = new JsonApiCommunicationController(device);
						File tmp = null;
						try {
							// Both the temporary file suffix and the upload name come from
							// file.getName(), which for a Spring MultipartFile is the form part
							// name, not the client's original filename.
							tmp = File.createTempFile("tmp_g6s_file", file.getName());
							// deleteOnExit covers the case where the explicit delete in the
							// finally block does not run.
							tmp.deleteOnExit();
							file.transferTo(tmp);
							
							// params becomes a string map, with the "file" entry dropped because
							// the file travels as its own multipart part. An empty or absent map
							// is sent as null, so no extra form fields are added.
							HashMap<String, String> paramsAsMap = objectMapper.convertValue(params, new TypeReference<HashMap<String, String>>(){});
							if (paramsAsMap != null) {
								paramsAsMap.remove("file");
							}
							
							// The HTTP method comes from metaProperty.method. Only a 200 response
							// counts as ok, and anything else, including other 2xx codes, returns
							// the error JSON.
							JsonApiResponseData jard = client.uploadFile(url, JsonApiHttpClient.HttpMethod.fromString(metaNode.get("method").asText()), tmp, "file", file.getName(), (paramsAsMap != null && paramsAsMap.size() > 0)? paramsAsMap : null);
							if(jard.getResponseCode() == 200)
								return objectMapper.readTree("{\"result\": \"ok\"}");
							else
								return objectMapper.readTree("{\"result\": \"error\"}");
						} catch (IOException e) {
							NmpLogManager.getLogManager().debugLog(e);
							throw new CustomException(ExceptionCode.DM010, HttpStatus.NOT_ACCEPTABLE);
						} finally {
							tmp.delete();
						}
					}
					
				}else {
					// Without a file the params object is passed as a JSON string, or null when
					// absent. A non-200 response falls through to the DM010 at the end.
					JsonApiResponseData responseData = JsonApiActions.getJsonApiActions(device).executeAction(url, property, metaNode, (params != null) ? params.toString() : null);
					if(responseData.getResponseCode() == 200) {
						// The configuration is saved when the label, ignoring case, contains
						// "entry" together with "add", "edit" or "delete". For example "Add Entry"
						// and "delete entry" trigger a save, while "Entry list" and "Add user" do
						// not.
						if(metaNode.has("label") 
						&& metaNode.get("label").asText().toLowerCase().contains("entry")
						&& (metaNode.get("label").asText().toLowerCase().contains("add")
								|| metaNode.get("label").asText().toLowerCase().contains("edit")
								|| metaNode.get("label").asText().toLowerCase().contains("delete")
						)
						){
							JsonApiActions.getJsonApiActions(device).saveConfig();
						}

						// Polls the action URL again so the cached device data includes the result
						// of the action.
						JsonApiCommunicationController g7CommunicationController = new JsonApiCommunicationController(device);
						g7CommunicationController.pollJson(url);
						return JsonHandler.getJsonHandler().resourceToJson(responseData.getData());
					}
				}
			}
		}
		
		// Reached when meta is null, the device is unknown or the action did not return 200. A
		// file upload never gets here, since each file path returns or throws.
		throw new CustomException(ExceptionCode.DM010, HttpStatus.NOT_ACCEPTABLE);
	}
	
	/**
	 * Returns the Modbus device at modbusDeviceIp as the JSON string built by ModbusHelperMethods.
	 * CustomException is rethrown so its status reaches the client, and any other exception is
	 * logged and gives a null body.
	 */
	@GetMapping(value = "/get-modbus-device", produces = "application/json;charset=UTF-8")
	@ResponseBody
	public String createModbusDeviceWithDps(@RequestParam String modbusDeviceIp, HttpServletRequest req, HttpServletResponse res) {
		try {
			ModbusHelperMethods helperMethods = new ModbusHelperMethods();
			return helperMethods.getModbusDevice(modbusDeviceIp);
		}catch (CustomException e) {
			throw e;
		}catch(Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}
	}
	
	/**
	 * Creates a Modbus device together with its data points under treeNodeId. The false flag
	 * passed to buildModbusDevice is the only difference from the PUT below. Success returns an
	 * empty string.
	 */
	@PostMapping(value = "/create-modbus-device-with-dps", produces = "application/json;charset=UTF-8")
	@ResponseBody
	public String createModbusDeviceWithDps(@RequestBody ModbusDefinitionModel modbusModels, @RequestParam String treeNodeId, HttpServletRequest req, HttpServletResponse res) {
		try {
			ModbusHelperMethods helperMethods = new ModbusHelperMethods();
			helperMethods.buildModbusDevice(treeNodeId, modbusModels, false);
			
			return "";
		}catch (CustomException e) {
			throw e;
		}catch(Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}
	}
	
	/**
	 * Same mapping path as the POST above but with PUT, passing true to buildModbusDevice for an
	 * update.
	 */
	@PutMapping(value = "/create-modbus-device-with-dps", produces = "application/json;charset=UTF-8")
	@ResponseBody
	public String updateModbusDeviceWithDps(@RequestBody ModbusDefinitionModel modbusModels, @RequestParam String treeNodeId, HttpServletRequest req, HttpServletResponse res) {
		try {
			ModbusHelperMethods helperMethods = new ModbusHelperMethods();
			helperMethods.buildModbusDevice(treeNodeId, modbusModels, true);
			
			return "";
		}catch (CustomException e) {
			throw e;
		}catch(Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}
	}
	
	/**
	 * Resolves the tree node from the device currently registered at deviceAddress, so the caller
	 * does not need the node id. An unknown device, or one without a tree node, is refused with
	 * MD001.
	 */
	@PutMapping(value = "/update-modbus-device-dps", produces = "application/json;charset=UTF-8")
	@ResponseBody
	public String updateModbusDeviceDps(@RequestBody ModbusDefinitionModel modbusModels, @RequestParam String deviceAddress, HttpServletRequest req, HttpServletResponse res) {
		try {
			DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);
			DevicesLogicTree.TreeNode treeNode = (device != null) ? (DevicesLogicTree.TreeNode) device.getTreeNode() : null;
			
			if(treeNode == null) {
				// Thrown inside the try block, but the first catch rethrows CustomException, so
				// MD001 reaches the client unchanged.
				throw new CustomException(ExceptionCode.MD001, HttpStatus.NOT_ACCEPTABLE);
			}
			ModbusHelperMethods helperMethods = new ModbusHelperMethods();
			helperMethods.buildModbusDevice(treeNode.getId(), modbusModels, true);
			
			return "";
		}catch (CustomException e) {
			throw e;
		}catch(Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}
	}
	
	/**
	 * Creates a Modbus device under the given node, or under the root returned by
	 * getRootNodeWithFlag(0) when no node is found. It refuses with MD001 if a matching Modbus
	 * device already exists, and otherwise builds the object and registers it with
	 * SmartDevicesController. Exceptions other than CustomException give a null body without being
	 * logged.
	 */
	@PostMapping(value = "/create-modbus-device", produces = "application/json;charset=UTF-8")
	@ResponseBody
	public String createModbusDevice(@RequestBody ModbusDefinitionModel model, @RequestParam String treeNodeId, HttpServletRequest req, HttpServletResponse res) {
		try {
			DevicesLogicTree.TreeNode parentNode = null;
			if(treeNodeId != "0") {
				parentNode = DevicesList.getDevicesListInstance().getLogicTree().findTreeNodeById(treeNodeId);	
			}
			// Covers both an id of "0" and an id that names no node. Either way the device goes
			// under the flagged root node.
			if(parentNode == null) {
				parentNode = DevicesList.getDevicesListInstance().getLogicTree().getRootNodeWithFlag(0);
			}
			
			ModbusHelperMethods helperMethods = new ModbusHelperMethods();
			// Both flags are false, so the call is used only as an existence check. Its result
			// decides between MD001 and creation.
			ModBusDeviceObject modBusDeviceObjectOld = helperMethods.getAndUpdateIfNeededModbusDevice(model.getModbusDeviceModel(), false, false);
			
			if(modBusDeviceObjectOld != null) {
				throw new CustomException(ExceptionCode.MD001, HttpStatus.NOT_ACCEPTABLE);
			}
			
			SmartDevicesController controller = SmartDevicesController.getSmartDevicesController();
			ModBusDeviceObject modbusDeviceObject = helperMethods.createModbusDeviceObject(model.getModbusDeviceModel(), parentNode);
			controller.updateSmartDevicesList(modbusDeviceObject);
			
			return "";
		}catch (CustomException e) {
			throw e;
		}catch(Exception e) {
			return null;
		}
	}
	
	/**
	 * Upsert form of createModbusDevice. The lookup runs with both flags true, and when it finds
	 * no device a new one is created under the resolved parent. Either way the resulting object is
	 * passed to updateSmartDevicesList.
	 */
	@PutMapping(value = "/create-modbus-device", produces = "application/json;charset=UTF-8")
	@ResponseBody
	public String updateModbusDevice(@RequestBody ModbusDefinitionModel model, @RequestParam String treeNodeId, HttpServletRequest req, HttpServletResponse res) {
		try {
			DevicesLogicTree.TreeNode parentNode = null;
			if(treeNodeId != "0") {
				parentNode = DevicesList.getDevicesListInstance().getLogicTree().findTreeNodeById(treeNodeId);	
			}
			if(parentNode == null) {
				parentNode = DevicesList.getDevicesListInstance().getLogicTree().getRootNodeWithFlag(0);
			}
			
			ModbusHelperMethods helperMethods = new ModbusHelperMethods();
			SmartDevicesController controller = SmartDevicesController.getSmartDevicesController();
			// When an existing device is returned, it is the object the helper already looked up
			// and possibly updated, and that object is what gets registered below.
			ModBusDeviceObject modBusDeviceObjectOld = helperMethods.getAndUpdateIfNeededModbusDevice(model.getModbusDeviceModel(), true, true);
			
			if(modBusDeviceObjectOld == null) {
				ModBusDeviceObject modbusDeviceObject = helperMethods.createModbusDeviceObject(model.getModbusDeviceModel(), parentNode);
				controller.updateSmartDevicesList(modbusDeviceObject);
			}else {
				controller.updateSmartDevicesList(modBusDeviceObjectOld);
			}
			
			return "";
		}catch (CustomException e) {
			throw e;
		}catch(Exception e) {
			return null;
		}
	}

	
	/**
	 * The template endpoints are thin delegations to DeviceTemplateDao. Their return values and
	 * exceptions pass straight through to Spring.
	 */
	@GetMapping(value = "/device-template")
	public List<DeviceTemplate> getDeviceTemplates() {
		return deviceTemplateDao.getAllDeviceTemplates();
	}
	
	@PostMapping(value = "/device-template")
	public DeviceTemplate addDeviceTemplate(@RequestBody DeviceTemplate deviceTemplate) {
		return deviceTemplateDao.addDeviceTemplate(deviceTemplate);
	}
	
	@PutMapping(value = "/device-template")
	public DeviceTemplate updateDeviceTemplate(@RequestBody DeviceTemplate deviceTemplate) {
		return deviceTemplateDao.updateDeviceTemplate(deviceTemplate);
	}
	
	@DeleteMapping(value = "/device-template")
	public void deleteDeviceTemplate(@RequestParam Long id) {
		deviceTemplateDao.removeDeviceTemplate(id);
	}
	
	/**
	 * Returns the communication settings only when treeNodeId names an existing node that is a
	 * device node. A folder node, an unknown id or an empty id gives null.
	 */
	@GetMapping(value = "/device")
	public DeviceModel getDeviceCommuncationSettings(@RequestParam String treeNodeId) {
		DevicesLogicTree deviceLogicTree = DevicesList.getDevicesListInstance().getLogicTree();
		if (treeNodeId != null && !treeNodeId.equals("")) {
			DevicesLogicTree.TreeNode tn = deviceLogicTree.findTreeNodeById(treeNodeId);
			if (tn != null && tn.isDevice()) {
				return new DeviceModel(tn.getDeviceObject());
			} else {
				return null;
			}
		}
		return null;
	}
	
	/**
	 * Adds a device described by DeviceModel under treeNodeId. Placement and validation are
	 * handled by the service.
	 */
	@PostMapping(value = "/device")
	public void addNewDevice(@RequestBody DeviceModel newDevice, @RequestParam String treeNodeId) {
		this.deviceService.addNewDevice(newDevice, treeNodeId);
	}
	
	/**
	 * Registers devices read from an uploaded CSV file. Same method name as the JSON variant, told
	 * apart by its parameters and the mapping path.
	 */
	@PostMapping(value = "/devices-csv")
	public void addNewDevice(@RequestBody MultipartFile file) {
		this.deviceService.uploadDeviceFromCsvFile(file);
	}
	
	/**
	 * Calls the service's duplicate check. Whatever that call produces is not returned in the HTTP
	 * response.
	 */
	@GetMapping(value = "/duplicated-devices")
	public void getDuplicatedDevices() {
		this.deviceService.getDuplicatedDevices();
	}
	
	public void fillControllersData(HashMap<Integer, String> map, Map<String, SmartController> controllersMap, String valueKey, String ipAddress) {
		map.forEach( (k,value) ->  {
			String key = ipAddress+"_"+k;
			SmartController ctrl = controllersMap.get(key);

			if(ctrl != null) {
				switch(valueKey) {
				    case "hardware_id": 
				    	ctrl.setHardwareId(value);
				    	break;
				    case "device_type":
				        ctrl.setDeviceType(value);
				        break;
				    case "operational_state":
				        ctrl.setOperationalState(value);
				        break;
				    case "vendor_name":
				        ctrl.setVendorName(value);
				        break;
				    case "article_number":
				        ctrl.setArticleNumber(value);
				        break;
				    case "serial_number":
				        ctrl.setSerialNumber(value);
				        break;
				    case "hardware_revision":
				        ctrl.setHardwareRevision(value);
				        break;
				    case "software_version":
				        ctrl.setSoftwareVersion(value);
				        break;
				    case "additional_info":
				        ctrl.setAdditionalInfo(value);
				        break;
				}
				controllersMap.put(key, ctrl);
			}
		});
	}
	
	/**
	 * Collects the smart controllers reported in each device's "smartoffice_status" frame. Entries
	 * of the "name" map create the controllers, and the other fields are then filled by index
	 * through fillControllersData. Controllers left with no device type, or with type "0", are
	 * removed. Any exception returns null instead of a response entity.
	 */
	@ApiOperation("Get list of smart controllers of smart directors")
	@GetMapping(value = "/smart-controllers", produces = "application/json;charset=UTF-8")
	@ResponseBody
	public ResponseEntity<Map<String, SmartController>> getSmartController() {
		Map<String, SmartController> controllersMap = new HashMap<>();
		try {
			ConcurrentHashMap<String, DeviceObject> devs = DevicesList.getDevicesListInstance().getLogicTree().getDevicesList();
			
			devs.forEach((ipAddress, dev) -> {
				// The map is field name to index to value, read from the device-information XPath
				// of the smartoffice status frame.
				HashMap<String, HashMap<Integer, String>> devMap = XmlHandler.getXmlHandlerInstance().getIndexStructureMap_stax(dev, "smartoffice_status", XmlHandler.xpath_status_smartoffice_device_information);
				// Devices without smart-office data give an empty map and add nothing. A non-empty
				// map must contain a "name" entry, which is what creates the controllers.
				if(!devMap.isEmpty()) {
					
					devMap.get("name").forEach( (k,value) ->  {
						String key = ipAddress+"_"+k;
						SmartController ctrl = new SmartController();
						ctrl.setParentDeviceIpAddress(ipAddress);
						ctrl.setName(value);
						controllersMap.put(key, ctrl);
					});
					
					fillControllersData(devMap.get("hardware_id"), controllersMap, "hardware_id", ipAddress);
					fillControllersData(devMap.get("device_type"), controllersMap, "device_type", ipAddress);
					fillControllersData(devMap.get("operational_state"), controllersMap, "operational_state", ipAddress);
					fillControllersData(devMap.get("vendor_name"), controllersMap, "vendor_name", ipAddress);
					fillControllersData(devMap.get("article_number"), controllersMap, "article_number", ipAddress);
					fillControllersData(devMap.get("serial_number"), controllersMap, "serial_number", ipAddress);
					fillControllersData(devMap.get("hardware_revision"), controllersMap, "hardware_revision", ipAddress);
					fillControllersData(devMap.get("software_version"), controllersMap, "software_version", ipAddress);
					fillControllersData(devMap.get("additional_info"), controllersMap, "additional_info", ipAddress);
					
				}
			});
			
			
			// Keys are collected first and removed afterwards, because removing from a HashMap
			// inside its own forEach would throw ConcurrentModificationException.
			List<String> toFilter = new ArrayList<String>();
			controllersMap.forEach((key, value) -> {
				if((value != null && value.getDeviceType() == null) || value.getDeviceType().equals("0")) {
					toFilter.add(key);
				}
			});
			
			toFilter.forEach((keyToRemove) ->{
				controllersMap.remove(keyToRemove);
			});
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}
		
		return new ResponseEntity<>(controllersMap, HttpStatus.OK);
	}
	
	/**
	 * Writes configuration backups. In whole-directory mode every device under backup.getNodeId()
	 * is written in one scheduled-mode call without user data, and the returned list stays empty.
	 * Otherwise each address gets its own manual-mode call, and its integer result is recorded. A
	 * null node id answers 404, an unknown node answers 200 with nothing written, and any
	 * exception sets 500.
	 */
	@ApiOperation(value="Export devices configurations")
	@PutMapping(value = "/devices/config/export", produces = "application/json;charset=UTF-8")
	@ResponseBody
	public ArrayList<DeviceConfigStatus> exportDevicesConfig(@RequestBody BackupDetails backup, @RequestParam ArrayList<String> devicesIps, HttpServletResponse res) {
		ArrayList<DeviceConfigStatus> statusList = new ArrayList<DeviceConfigStatus>();
		try {
			UserManager userManager = UserManager.getUserManager();
			HashMap<String, UserData> usersData = userManager.getUsersData();
			// The caller's UserData is found by the login name of the authenticated Spring
			// Security principal.
			UserData userData = usersData.get(SecurityContextHolder.getContext().getAuthentication().getName());
			
			DeviceConfigurationLoadSave ls = new DeviceConfigurationLoadSave();
			if(backup.isBackupWholeDirectory()) {
				String nodeId = backup.getNodeId();
				if(nodeId == null) {
					res.setStatus(404);
					return statusList;
				}
				DevicesLogicTree deviceLogicTree = DevicesList.getDevicesListInstance().getLogicTree();
				DevicesLogicTree.TreeNode foundNode = deviceLogicTree.findTreeNodeById(nodeId);
				if(foundNode != null) {
					List<DeviceObject> devices = DevicesList.getDevicesListInstance().getLogicTree().getTreeNodesChildsDevices(foundNode);
					ls.writeDeviceConfig(backup.getConfigurationId(), DeviceConfigurationLoadSave.MODE_BACKUP_SCHEDULED, devices, backup.isOverwriteExisting(), null);
				}
			}else {
				devicesIps.forEach(deviceAddress -> {
					// An unknown address still produces a call with an empty device list, and its
					// status is reported under that address.
					ArrayList<DeviceObject> devices = new ArrayList<>();
					if(deviceAddress != null && DevicesList.getDevicesListInstance().containsDevice(deviceAddress)) {
						if(DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress) != null)
							devices.add(DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress));
					}
					int status = ls.writeDeviceConfig(backup.getConfigurationId(), DeviceConfigurationLoadSave.MODE_BACKUP_MANUAL, devices, backup.isOverwriteExisting(), userData);
					statusList.add(new DeviceConfigStatus(deviceAddress, status));
				});
			}
			res.setStatus(200);
		}catch(Exception e) {
			res.setStatus(500);
			NmpLogManager.getLogManager().debugLog(e);
		}
		return statusList;
	}
	
	/**
	 * Restores a stored configuration onto each listed device. The configuration is found by
	 * backupId when it is not -1, and otherwise by backupName. When the existence check fails, no
	 * device is touched, the list comes back empty and the response status is left unchanged. Any
	 * exception sets 500.
	 */
	@ApiOperation(value="Import configuration on devices")
	@PutMapping(value = "/devices/config/import", produces = "application/json;charset=UTF-8")
	@ResponseBody
	public ArrayList<DeviceConfigStatus> importDevicesConfig(@RequestParam ArrayList<String> devicesIps, @RequestParam(required = false, defaultValue = "-1") int backupId, @RequestParam(required = false, defaultValue = "") String backupName, HttpServletResponse res) {
		ArrayList<DeviceConfigStatus> statusList = new ArrayList<DeviceConfigStatus>();
		try {
			// A name made only of spaces falls back to the scheduled backup name. For example "  "
			// becomes SCHEDULED_BACKUP_CFG_NAME and "weekly" stays "weekly". Since backupName
			// defaults to "", null arises only if Spring supplies it.
			String configName = backupName != null ?  ((!backupName.replaceAll(" ", "").equals("")) ? backupName : DeviceConfigurationLoadSave.SCHEDULED_BACKUP_CFG_NAME) : null; 
			DeviceConfigurationLoadSave ls = new DeviceConfigurationLoadSave();
			UserManager userManager = UserManager.getUserManager();
			HashMap<String, UserData> usersData = userManager.getUsersData();
			UserData userData = usersData.get(SecurityContextHolder.getContext().getAuthentication().getName());
			boolean configExists = false;
			
			// An id takes priority over the name. When both are absent, the existence check is
			// skipped and the import is attempted.
			if(backupId != -1) {
				configExists = new DeviceConfigurationLoadSave().checkIfConfigExists(backupId);
			} else {
				if(backupName != null) {
					configExists = new DeviceConfigurationLoadSave().checkIfConfigExists(backupName);
				} else {
					configExists = true;
				}
			}
			if(configExists) {
				devicesIps.forEach(deviceAddress -> {
					ArrayList<DeviceObject> devices = new ArrayList<>();
					// Each address is imported separately, so one missing or failing device does
					// not stop the others. A missing device is passed on as an empty list.
					if(deviceAddress != null && DevicesList.getDevicesListInstance().containsDevice(deviceAddress)) {
						if(DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress) != null)
							devices.add(DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress));
					}
					boolean status = ls.readDeviceConfig(devices, true, userData, backupId, configName, false, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true);
					// 0 - success, 1 - error
					int value = status ? 0 : 1;
					statusList.add(new DeviceConfigStatus(deviceAddress, value));
				});
				
				res.setStatus(200);
			}
		}catch(Exception e) {
			res.setStatus(500);
			NmpLogManager.getLogManager().debugLog(e);
		}
		return statusList;
	}
	
	/**
	 * Fills childDeviceNodesList with every device node reachable from rootNodes and returns that
	 * same list. Roots that are devices are added directly, and other roots add their descendants
	 * through getChildDeviceNodesList. Null roots leave the list unchanged.
	 */
	private ArrayList<DevicesLogicTree.TreeNode> getAllTreeNodes(ArrayList<DevicesLogicTree.TreeNode> childDeviceNodesList, ArrayList<DevicesLogicTree.TreeNode> rootNodes){
		if(rootNodes != null) {
			for(int i = 0; i < rootNodes.size(); i++) {
				if(rootNodes.get(i).isDevice()) {
					childDeviceNodesList.add(rootNodes.get(i));
				}else {
					rootNodes.get(i).getChildDeviceNodesList(childDeviceNodesList);
				}
			}
			
			return childDeviceNodesList;
		}
		return childDeviceNodesList;
	}
	
	/**
	 * Picks the devices the current user may see. The shared tree is cloned so that applying this
	 * user's ACL rules does not alter the global tree. With allDevices, only nodes in READ_WRITE
	 * mode are taken. Otherwise nodes whose address is in devicesIps are taken, whatever their
	 * access mode. Type and IP range filters follow.
	 */
	private List<DeviceObject> getFilteredDevices(List<String> devicesIps, boolean allDevices, String deviceType, String lowerIpRange, String upperIpRange) throws CloneNotSupportedException{
		//get devices from nmp tree
		DevicesLogicTree tree = (DevicesLogicTree) DevicesList.getDevicesListInstance().getLogicTree().clone();
		String login = SecurityContextHolder.getContext().getAuthentication().getName();
        // Rights come from the user record matching the authenticated login. The ACL pass decides
        // which nodes remain in the cloned tree and their access mode.
        tree.applyAclListRules(login, UsersController.getUserByLogin(login).getRights());
		ArrayList<DevicesLogicTree.TreeNode> treeRootNodes = tree.getAllTreeRootNodesList();
		ArrayList<DevicesLogicTree.TreeNode> userNodes = new ArrayList<>();
		this.getAllTreeNodes(userNodes, treeRootNodes);
		List<DeviceObject> devices = new ArrayList<DeviceObject>();
		
		List<DeviceObject> temporaryDevs = new ArrayList<>();
		
		if(allDevices) {
			userNodes.forEach(treeNode -> {
				if(treeNode.getAccessMode() == AclView.ACCESS_MODE_READ_WRITE) {
					temporaryDevs.add(treeNode.getDeviceObject());
				}
			});
		}else {
			userNodes.forEach(treeNode -> {
				
				// Only addresses that survive the ACL pass can be selected, so listing an address
				// in devicesIps does not add a device the user cannot see.
				if(devicesIps.contains(treeNode.getDeviceObject().getDeviceAddress())) {
					temporaryDevs.add(treeNode.getDeviceObject());
				}
			});
		}
		
		devices = temporaryDevs;
		
		//filter devices by device type
		if (deviceType != null && !deviceType.equals("")) {
			// deviceType is a numeric code here, unlike the type name that getDevicesSummary
			// expects. Input that is not a number throws NumberFormatException, which
			// getDevicesConfigs turns into 500.
			devices = devices.stream().filter(d -> d.getDeviceType() == Integer.parseInt(deviceType)).collect(Collectors.toList());
		}
		
		//filter devices by start ip range
		if (lowerIpRange != null && !lowerIpRange.equals("") && validate(lowerIpRange)) {
			long lowerIpRangeAsLong = deviceHelpers.ipToLong(lowerIpRange);
			devices = devices.stream().filter( d -> deviceHelpers.ipToLong(d.getDeviceAddress()) >= lowerIpRangeAsLong).collect(Collectors.toList());
		}
		
		//filter devices by end ip range
		if (upperIpRange != null && !upperIpRange.equals("") && validate(upperIpRange)) {
			long upperIpRangeAsLong = deviceHelpers.ipToLong(upperIpRange);
			devices = devices.stream().filter( d -> deviceHelpers.ipToLong(d.getDeviceAddress()) <= upperIpRangeAsLong).collect(Collectors.toList());
		}
		
		return devices;
	}
	
	/**
	 * Lists stored configuration backups for the devices the user may access, with date range,
	 * search, sort and paging applied by DeviceConfigurationLoadSave. devicesIps is replaced by
	 * the addresses of the filtered devices, so addresses that were filtered out are never
	 * queried. Dates use the pattern dd.MM.yyyy HH:mm:ss. Any exception sets 500 and returns null.
	 */
	@ApiOperation(value="Get list of device configuration backups")
	@GetMapping(value = "/devices/configs", produces = "application/json;charset=UTF-8")
	@ResponseBody
	public ConfigBackupsWrapper getDevicesConfigs(@RequestParam List<String> devicesIps, @RequestParam boolean allDevices, @RequestParam(required = false) String lowerIpRange, @RequestParam(required = false) String upperIpRange, @RequestParam(required = false) String deviceType, @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") @RequestParam(required = false, defaultValue = "") Calendar startDate, @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") @RequestParam(required = false, defaultValue = "") Calendar endDate, @RequestParam(required = false, defaultValue = "0") Long page, @RequestParam(required = false, defaultValue = "") String sort, @RequestParam(required = false, defaultValue = "") String sortBy, @RequestParam(required = false, defaultValue = "") String searchText, @RequestParam(required = false, defaultValue = "0") Integer rowsPerPage, HttpServletResponse res) {
		try {
			DeviceConfigurationLoadSave ls = new DeviceConfigurationLoadSave();
			List<DeviceObject> devices = this.getFilteredDevices(devicesIps, allDevices, deviceType, lowerIpRange, upperIpRange);
			devicesIps = devices.stream().map(dev -> dev.getDeviceAddress()).collect(Collectors.toList());
			res.setStatus(200);
			return ls.getConfigsFromDevices(devicesIps, startDate, endDate, sortBy, sort, searchText, page, rowsPerPage, devices);
		}catch(Exception e) {
			res.setStatus(500);
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}
	}
	
	/**
	 * Deletes one backup identified by id, name and device address on behalf of the calling user.
	 * 200 on success and 500 on any exception, with no body either way.
	 */
	@ApiOperation(value="Delete device backup configuration")
	@DeleteMapping(value = "/devices/config", produces = "application/json;charset=UTF-8")
	@ResponseBody
	public void deleteBackupConfiguration(@RequestParam int backupId, @RequestParam String backupName, @RequestParam String ipAddress, HttpServletResponse res) {
		try {
			DeviceConfigurationLoadSave ls = new DeviceConfigurationLoadSave();
			UserManager userManager = UserManager.getUserManager();
			HashMap<String, UserData> usersData = userManager.getUsersData();
			UserData userData = usersData.get(SecurityContextHolder.getContext().getAuthentication().getName());
			ls.deleteDbConfig(backupId, backupName, ipAddress, userData);
			res.setStatus(200);
		} catch (Exception e) {
			res.setStatus(500);
			NmpLogManager.getLogManager().debugLog(e);
		}
	}
	
	/**
	 * Bulk form of the delete above, one deleteDbConfig call per entry. A null body deletes
	 * nothing and still answers 200. An exception partway through leaves earlier deletions in
	 * place and sets 500.
	 */
	@ApiOperation(value="Delete device backup configurations")
	@DeleteMapping(value = "/devices/configs", produces = "application/json;charset=UTF-8")
	@ResponseBody
	public void deleteBackupConfiguration(@RequestBody List<ConfigurationBackup> backups, HttpServletResponse res) {
		try {
			DeviceConfigurationLoadSave ls = new DeviceConfigurationLoadSave();
			UserManager userManager = UserManager.getUserManager();
			HashMap<String, UserData> usersData = userManager.getUsersData();
			UserData userData = usersData.get(SecurityContextHolder.getContext().getAuthentication().getName());
			
			if(backups != null) {
				backups.forEach( backup -> {
					ls.deleteDbConfig(backup.getId(), backup.getBackupName(), backup.getIpAddress(), userData);
				});
			}
			res.setStatus(200);
		} catch (Exception e) {
			res.setStatus(500);
			NmpLogManager.getLogManager().debugLog(e);
		}
	}
	
	/**
	 * Exports one backup to a file under the configured dataDir, reads it fully into memory,
	 * deletes it and returns the bytes with its name in a "file-name" header. An export that
	 * reports failure, has no directory or left no file answers 404, and any exception answers
	 * 500.
	 */
	@ApiOperation(value="Export device backup configuration")
	@GetMapping(value = "/devices/config/export_to_file", produces = "application/json;charset=UTF-8")
	@ResponseBody
	public byte[] exportBackupConfig(@RequestParam Integer backupId, @RequestParam String backupName, @RequestParam String ipAddress, HttpServletResponse res) {
		DeviceConfigurationLoadSave ls = new DeviceConfigurationLoadSave();
		String tempDirPath = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir");
		try {
			DeviceConfigurationLoadSave.ExportConfigInfo info = ls.exportConfigToFile(backupId, backupName, ipAddress, tempDirPath);
			String dir = info.getDirectory();
			// getDirectory holds the path of the exported file itself, which is opened and read
			// here.
			if (info.isStatus() && dir != null) {
				File temporaryFile = new File(dir);
				 
				if (temporaryFile.exists()) {
					byte[] bytesOfFile;
					// try-with-resources closes the stream before the delete below, so the file is
					// no longer held open when it is removed.
					try (FileInputStream fis = new FileInputStream(temporaryFile)) {
						bytesOfFile = IOUtils.toByteArray(fis);
					}
					temporaryFile.delete();
					res.setStatus(200);
					res.setHeader("file-name", info.getFileName());
					return bytesOfFile;
				}
			}
		} catch (Exception error) {
			res.setStatus(500);
			NmpLogManager.getLogManager().debugLog(error);
			return null;
		}
		res.setStatus(404);
		return null;
	}
	
	/**
	 * Chooses a visualization builder from the device's type enum. The listed SNMP switch models
	 * use mibService. The UDP, G7X, G7COMBO and G7MACSEC types each have their own service method.
	 * The two XML switch types are built from parsed status and config frames. A blank address, an
	 * unknown device, an unlisted type or any exception gives null.
	 */
	@GetMapping(value = "/device-visualization-data")
	@ResponseBody
	public DeviceVisualization getVisualizationData(@RequestParam String ipAddress) {
		try {
			if (ipAddress == null || ipAddress.equals("")) {
				return null;
			}
			
			ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree().getDevicesList();
			
			DeviceObject device = devicesMap.get(ipAddress);
			
			if (device == null) {
				return null;
			}
			
			switch (DeviceTypeAndStatus.DeviceType.valueOf(device.getDeviceType())) {
			case SNMP_SWITCH_UTP_MS400996M:
			case SNMP_SWITCH_UTP_MS400995M:
			case SNMP_SWITCH_UTP_MS400991M:
			case SNMP_SWITCH_UTP_MS657308PMX:
			case SNMP_SWITCH_UTP_MS400981M:
			case SNMP_SWITCH_UTP_MS400990M:
			case SNMP_SWITCH_UTP_MS400980M:
			case SNMP_SWITCH_UTP_MS400970M: {
				return this.mibService.getDeviceVisualizationData(device);				
			}
			
			case SWITCH_SELVEVIO_UDP: {
				return this.deviceVisualizationService.getG345DeviceVisualizationData(device);
			}
			
			case SWITCH_SELVEVIO_XML:
			case SWITCH_SELVEVIO_XML_NEO: {
				// All four frames are read and parsed, so a JAXB failure on any of them returns
				// null for the whole visualization.
				InputStream hardwareStatus = new ByteArrayInputStream(devicesMap.get(ipAddress).getDeviceXmlByteArray("hardware_status"));
				InputStream portsStatus = new ByteArrayInputStream(devicesMap.get(ipAddress).getDeviceXmlByteArray("port_status"));
				InputStream portsConfig = new ByteArrayInputStream(devicesMap.get(ipAddress).getDeviceXmlByteArray("port_config"));
				InputStream factoryConfig = new ByteArrayInputStream(devicesMap.get(ipAddress).getDeviceXmlByteArray("factory_config"));
				
				try {
					Xml hardwareStatusXml = this.xmlService.getXmlFromData(hardwareStatus);
					Xml portsStatusXml = this.xmlService.getXmlFromData(portsStatus);
					Xml portsConfigXml = this.xmlService.getXmlFromData(portsConfig);
					Xml factoryConfigXml = this.xmlService.getXmlFromData(factoryConfig);
					return this.deviceVisualizationService.getG6DeviceVisualizationData(hardwareStatusXml, portsStatusXml, portsConfigXml);
				} catch (JAXBException e1) {
					NmpLogManager.getLogManager().debugLog(e1);
					return null;
				}
			}
			
			case SWITCH_SELVEVIO_G7X: {
				return this.deviceVisualizationService.getG7DeviceVisualizationData(device);
			}
			
			case SWITCH_SELVEVIO_G7COMBO: {
				return this.deviceVisualizationService.getG6sDeviceVisualizationData(device);		
			}
			
			case SWITCH_SELVEVIO_G7MACSEC: {
				return this.deviceVisualizationService.getG6sPlusDeviceVisualizationData(device);
			}
			
			default:
				return null;
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}
	}

	/**
	 * Streams the device list archive as application/zip. Read or deserialisation failures are
	 * logged and reported as DM015 with EXPECTATION_FAILED.
	 */
	@RequestMapping(value = "/devices/nmp-device-list", produces = "application/zip", method = RequestMethod.GET)
	@ResponseBody
	public byte[] getNmpDeviceListFile() {
		try {
			return deviceService.getNmpDeviceListFile();
		}catch (IOException | ClassNotFoundException e) {
			NmpLogManager.getLogManager().debugLog(e);
			throw new  CustomException(ExceptionCode.DM015, HttpStatus.EXPECTATION_FAILED);
		} 
	}

	/**
	 * Imports a device list archive produced by the export above. Any failure, including reading
	 * the upload, is reported as DM016.
	 */
	@PostMapping(value = "/devices/nmp-device-list")
	public void importNmpDeviceList(@RequestBody MultipartFile file) throws IOException {
		try {
			deviceService.uploadNmpDeviceListFile(file.getBytes());
		}catch(Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			throw new  CustomException(ExceptionCode.DM016, HttpStatus.EXPECTATION_FAILED);
		}
	}
	
	/**
	 * Returns the stored image of one device as a file download named "device_image_<ip>.dimg",
	 * for example device_image_10.0.0.1.dimg. The DM017 raised for a null or empty image is caught
	 * by the catch below, so clients receive DM015 in that case too.
	 */
	@GetMapping(value = "/devices/device-image")
	@ResponseBody
	public ResponseEntity<byte[]> getDeviceImage(@RequestParam String ipAddress) {
		try {
			byte[] deviceImageByteArray = deviceService.getDeviceImage(ipAddress);
			
			if(deviceImageByteArray == null || deviceImageByteArray.length <= 0) {
				throw new  CustomException(ExceptionCode.DM017, HttpStatus.EXPECTATION_FAILED);
			}
			HttpHeaders header = new HttpHeaders();
		    header.setContentType(MediaType.APPLICATION_OCTET_STREAM);
		    header.setContentLength(deviceImageByteArray.length);
		    header.set(HttpHeaders.CONTENT_DISPOSITION, "attachment; filename=device_image_" + ipAddress + ".dimg");
		    return new ResponseEntity<byte[]>(deviceImageByteArray, header, HttpStatus.OK);
		}catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			throw new  CustomException(ExceptionCode.DM015, HttpStatus.EXPECTATION_FAILED);
		} 
	}

	/**
	 * Adds a device from uploaded image bytes. Any failure is logged and reported as DM015.
	 */
	@PostMapping(value = "/devices/device-image")
	public void importDeviceImage(@RequestBody MultipartFile file) {
		try {
			deviceService.addDeviceImage(file.getBytes());
		}catch(Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			throw new  CustomException(ExceptionCode.DM015, HttpStatus.EXPECTATION_FAILED);
		}
	}
	
	/**
	 * Adds a device from an uploaded G6 snapshot. It uses the same DM015 error mapping as the
	 * image import.
	 */
	@PostMapping(value = "/devices/g6-snapshot")
	public void importDeviceG6Snapshot(@RequestBody MultipartFile file) {
		try {
			deviceService.addDeviceFromG6Snapshot(file.getBytes());
		}catch(Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			throw new  CustomException(ExceptionCode.DM015, HttpStatus.EXPECTATION_FAILED);
		}
	}
	
	/**
	 * Publish devices tree changes based on {@link DevicesChangesRepository} implementation
	 * every 5 seconds
	 */
	@Scheduled(fixedRate = 5000)
	public void publishTreeChanges() {
		// Only a non-empty change list is sent. The list is serialised again for each connected
		// client and is cleared after all clients have been updated, so the next run sends only
		// changes recorded since.
		DevicesChangesRepository repo = DevicesChangesRepository.getInstance();
		List<DeviceSummary> deviceChanges = repo.publishChangesList();
		if(deviceChanges != null && deviceChanges.size() > 0) {
			DevicesServletController d = DevicesServletController.getInstance();
			
			for (DevicesSocket client : d.getClients()) {
				JSONArray obj = new JSONArray(deviceChanges);
				d.updateClient(client, obj.toString());
			}
			repo.clearChangesList();
		}
		
		
	}
	/**
	 * The single constructor lets Spring inject all seven collaborators. Every field is final and
	 * set only here.
	 */
	public DevicesController(XmlService xmlService, DeviceTemplateDao deviceTemplateDao,
			DeviceService deviceService, DeviceHelpers deviceHelpers,
			DeviceConfigurationService deviceConfigurationService, DeviceVisualizationService deviceVisualizationService,
			SnmpDeviceService mibService) {
		super();
		this.xmlService = xmlService;
		this.deviceTemplateDao = deviceTemplateDao;
		this.deviceService = deviceService;
		this.deviceHelpers = deviceHelpers;
		this.deviceConfigurationService = deviceConfigurationService;
		this.deviceVisualizationService = deviceVisualizationService;
		this.mibService = mibService;
	}	
}
