/*
 * Exposes building-customization endpoints under one REST base path and forwards each request to
 * model, topology, technic, chart-history and configuration controllers. Most handlers share one
 * error pattern: a CustomException leaves the method unchanged, while any other exception is
 * logged at debug level and turns into a null body, sometimes with a 500 status. Tree changes find
 * the node by id first, then act on it, and some keep chart history, tasks and templates in step
 * with the tree. File endpoints join a data-directory root with caller-supplied parts and check
 * the result with a canonical-path test before reading or writing.
 */
package com.selvevio.client_server.server.restApi.controller;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.restApi.exceptions.CustomException;
import com.selvevio.client_server.server.restApi.exceptions.ExceptionCode;
import com.selvevio.client_server.server.restApi.model.sbm.tree.TreeNodeType;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartDevices.SmartDevice;
import com.selvevio.smartOffice.model.smartOfficeModel.FolderNode;
import com.selvevio.smartOffice.model.smartOfficeModel.RoomNode;
import com.selvevio.smartOffice.model.smartOfficeModel.RoomNodeProperties;
import com.selvevio.smartOffice.model.smartOfficeModel.RoomType;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;
import com.selvevio.smartOfficeWeb.controller.buildingCustomization.GlobalConfigController;
import com.selvevio.smartOfficeWeb.controller.buildingCustomization.LookAndFeelConfigurationController;
import com.selvevio.smartOfficeWeb.controller.buildingCustomization.SmartOfficeWebTopologyController;
import com.selvevio.smartOfficeWeb.controller.chart.GlobalChartHistoryController;
import com.selvevio.smartOfficeWeb.controller.common.DatabaseGarbageController;
import com.selvevio.smartOfficeWeb.controller.technics.ExternalPageManager;
import com.selvevio.smartOfficeWeb.controller.technics.TechnicController;
import com.selvevio.smartOfficeWeb.model.buildingCustomization.BuildingConfigurationBuildingConfigModel;
import com.selvevio.smartOfficeWeb.model.buildingCustomization.BuildingConfigurationGlobalConfigModel;
import com.selvevio.smartOfficeWeb.model.buildingCustomization.CreateAutoBuilding;
import com.selvevio.smartOfficeWeb.model.buildingCustomization.LocalizationNodeRename;
import com.selvevio.smartOfficeWeb.model.buildingCustomization.LookAndFeelConfiguration;

import io.swagger.annotations.ApiOperation;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObjectBuilder;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.core.io.FileSystemResource;
import org.springframework.http.HttpStatus;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * Holds no fields, so requests share no state here; every handler either creates a short-lived
 * GlobalConfigController or DatabaseGarbageController, or calls the static accessors of the other
 * controllers, and all state lives behind those.
 */
@RestController
@RequestMapping("/sbm/v1.0/customize_building")
public class SbmBuildingConfigurationRestApiController {

  @ApiOperation(value = "Allow user to update global configuration", notes = "Currency, EnergyPriceMWh, triesConversion, carbonConversion update in db global config fields.")
  @PostMapping("/update_global_config")
  public @ResponseBody String updateGlobalConfig(@RequestBody BuildingConfigurationGlobalConfigModel buildingConfigWrapper, HttpServletRequest req, HttpServletResponse res) {
    // On success the body is null; a failure other than CustomException sets status 500, so
    // callers tell success from failure by status alone.
    try {
      GlobalConfigController gcController = new GlobalConfigController();
      gcController.updateGlobalConfig(buildingConfigWrapper);
    } catch (CustomException e) {
      // CustomException is thrown without a throws clause, so it is unchecked; its catch must come
      // before the catch of Exception, or the compiler rejects the later catch as unreachable and
      // the error code would be lost.
      throw e;
    } catch (Exception e) {
      NmpLogManager.getLogManager().debugLog(e);
      res.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
      return null;
    }
    return null;
  }

  @ApiOperation(value = "Allow user to update building configuration", notes = "ExceptionCode.BC010")
  @PostMapping("/update_building_config")
  public @ResponseBody String updateBuildingConfig(@RequestBody BuildingConfigurationBuildingConfigModel buildingConfigWrapper, HttpServletRequest req, HttpServletResponse res) {
    // Same flow as the global update: null body on success, status 500 with a debug log on any
    // other failure.
    try {
      GlobalConfigController gcController = new GlobalConfigController();
      gcController.updateBuildingConfig(buildingConfigWrapper);
    } catch (CustomException e) {
      throw e;
    } catch (Exception e) {
      NmpLogManager.getLogManager().debugLog(e);
      res.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
      return null;
    }
    return null;
  }

  @GetMapping("/getGlobalConfig")
  public @ResponseBody String getGlobalConfig(HttpServletRequest req, HttpServletResponse res) {
    try {
      // The authenticated user's name is passed on so the configuration can be built for that
      // user.
      String contextUser = SecurityContextHolder.getContext().getAuthentication().getName();
      GlobalConfigController gcController = new GlobalConfigController();
      return gcController.buildGlobalConfiguration(contextUser);
    } catch (CustomException e) {
      throw e;
    } catch (Exception e) {
      // Unlike the update handlers, this path neither logs nor sets a status, so a failure shows
      // up only as a null body.
      return null;
    }
  }

  @ApiOperation(value = "Allow user to add new location node", notes = "Init location node in sbm tree structure. Possible error codes:  [BC001, BC002]")
  @PostMapping(value = "/add_location", produces = "application/json;charset=UTF-8")
  public @ResponseBody String addLocation(@RequestBody String locationName, HttpServletRequest req, HttpServletResponse res) {
    try {
      // A null parent makes the new node a top-level location; the type is passed as the literal
      // string that addNode otherwise gets from TreeNodeType.name().
      SmartOfficeWebTopologyController.getSmartOfficeWebTopologyController().addTreeNode("LOCATION", locationName, null);
    } catch (CustomException e) {
      throw e;
    } catch (Exception e) {
      NmpLogManager.getLogManager().debugLog(e);
      return null;
    }
    // Returns an empty string on success and null on a non-custom failure, so the two cases give
    // different bodies.
    return "";
  }

  @ApiOperation(value = "Allow user to add new node", notes = "Rename node in sbm tree structure. Possible error codes: [BC001, BC002]")
  @PostMapping(value = "/add_node/{nodeType}/{nodeId}", produces = "application/json;charset=UTF-8")
  public @ResponseBody String addNode(@PathVariable TreeNodeType nodeType, @PathVariable int nodeId, @RequestBody String nodeName, HttpServletRequest req, HttpServletResponse res) {
    try {
      // The parent is looked up by the path id; if no node has that id, null is passed on and the
      // topology controller decides what that means.
      SmartOfficeNode parentNode = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(nodeId);
      // The enum from the path is passed by name, e.g. a request to /add_node/BUILDING/12 sends
      // "BUILDING" with parent node 12.
      SmartOfficeNode node = SmartOfficeWebTopologyController.getSmartOfficeWebTopologyController().addTreeNode(nodeType.name(), nodeName, parentNode);
      // A new global chart is created only for buildings, and only when the topology call returned
      // a node, keyed by the new node's id and labelled with the requested name.
      if (node != null && nodeType == TreeNodeType.BUILDING) {
        int palettId = node.getId();
        GlobalChartHistoryController.getHistoryInstance().createGlobalChartForNewBuilding(palettId, nodeName);
      }
    } catch (CustomException e) {
      throw e;
    } catch (Exception e) {
      NmpLogManager.getLogManager().debugLog(e);
      return null;
    }
    return null;
  }

  @ApiOperation(value = "Get specific node properties", notes = "Informations about node in details. Localization info.")
  @GetMapping(value = "/node_properties/{nodeId}", produces = "application/json;charset=UTF-8")
  public @ResponseBody String getNodeProperties(@PathVariable int nodeId, HttpServletRequest req, HttpServletResponse res) {
    try {
      SmartOfficeNode node = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(nodeId);
      JsonObjectBuilder propJob = Json.createObjectBuilder();
      // A missing node fails with BC005 and status 406 before any property is read.
      if (node == null) {
        throw new CustomException(ExceptionCode.BC005, HttpStatus.NOT_ACCEPTABLE);
      }
      // The response looks like {"propertiesID":3,"locations":{"en":"Hall"}}: one id plus one
      // string field per localization entry.
      int nodePropertiesID = node.getNodeProperties().getNodePropertiesId();
      propJob.add("propertiesID", nodePropertiesID);
      Map<String, String> localizationMap = node.getNodeProperties().getLocalization();
      // When the node has no localization map, the "locations" key is left out entirely rather
      // than sent as an empty object.
      if (localizationMap != null) {
        JsonObjectBuilder locJob = Json.createObjectBuilder();
        for (Map.Entry<String, String> entry : localizationMap.entrySet()) {
          // The javax.json builder throws NullPointerException on a null value, so one null
          // translation ends in the generic catch and a null body.
          locJob.add(entry.getKey(), entry.getValue());
        }
        propJob.add("locations", locJob);
      }
      return propJob.build().toString();
    } catch (CustomException e) {
      throw e;
    } catch (Exception e) {
      NmpLogManager.getLogManager().debugLog(e);
      return null;
    }
  }

  @ApiOperation(value = "Allow user to rename node", notes = "Rename node in sbm tree structure. Possible error codes: [BC004, BC005]")
  @PutMapping(value = "/rename_node/{nodeId}", produces = "application/json;charset=UTF-8")
  public @ResponseBody String renameNode(@RequestBody LocalizationNodeRename localizationNodeRename, @PathVariable int nodeId, HttpServletRequest req, HttpServletResponse res) {
    try {
      SmartOfficeNode node = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(nodeId);
      // The rename runs before the chart check, so node.getLabel() below already returns the new
      // name.
      SmartOfficeWebTopologyController.getSmartOfficeWebTopologyController().renameTreeNode(node, localizationNodeRename);
      // Matching on the exact simple class name means only instances whose runtime class is named
      // BuildingNode, not subclasses under another name, get their chart renamed.
      if (node != null && node.getClass().getSimpleName().equals("BuildingNode")) {
        int palettId = node.getId();
        // The chart is keyed by node id, so the new label replaces the old chart name for the same
        // building.
        GlobalChartHistoryController.getHistoryInstance().renameGlobalChartIfBuildingNameChanged(palettId, node.getLabel());
      }
    } catch (CustomException e) {
      throw e;
    } catch (Exception e) {
      NmpLogManager.getLogManager().debugLog(e);
      return null;
    }
    return null;
  }

  @ApiOperation(value = "Allow user to remove node", notes = "Remove node from sbm tree structure. Possible error codes: [BC003, BC005]")
  @DeleteMapping(value = "/remove_node/{nodeId}", produces = "application/json;charset=UTF-8")
  public @ResponseBody String removeNode(@PathVariable int nodeId, HttpServletRequest req, HttpServletResponse res) {
    try {
      SmartOfficeNode node = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(nodeId);
      // Cleanup runs before the node leaves the tree, while its class name, id and subtree are
      // still reachable; for an unknown id all three cleanups are skipped.
      if (node != null) {
        // The runtime class's simple name serves as the palette key, paired with the node id, to
        // find the charts and tasks that point at this node.
        String palett = node.getClass().getSimpleName();
        int palettId = node.getId();
        DatabaseGarbageController dgc = new DatabaseGarbageController();
        dgc.findAndCleanupGlobalChartsOnNodeDeleted(palett, palettId, node);
        dgc.findAndCleanupTaskOnNodeDeleted(palett, palettId, node);
        dgc.removeIndividualVisualizationTemplates(node);
      }

      // instanceof is false for null, so a missing node never reaches the technic branch; technic
      // folders get their storage removed by location path.
      if (node instanceof FolderNode && ((FolderNode) node).isTechnicNode()) {
        // The technic path is computed from the node before removeTreeNode runs, while the node is
        // still in the tree.
        String technicLocation = TechnicController.getTechnicController().findTechnicLocationPath(node);
        TechnicController.getTechnicController().removeTechnicFolder(technicLocation);
      }

      // Called even when the lookup returned null; what happens then is up to the topology
      // controller.
      SmartOfficeWebTopologyController.getSmartOfficeWebTopologyController().removeTreeNode(node);
    } catch (CustomException e) {
      throw e;
    } catch (Exception e) {
      NmpLogManager.getLogManager().debugLog(e);
      return null;
    }
    return null;
  }

  @ApiOperation(value = "Allow user to create building", notes = "Create automatically bulding. Possible error codes: [BAD_REQUEST, BC001]")
  @PostMapping(value = "/create_building/{locationId}", produces = "application/json;charset=UTF-8")
  public @ResponseBody String createBuilding(@PathVariable int locationId, @RequestBody CreateAutoBuilding autoBuildingModel, HttpServletRequest req, HttpServletResponse res) {
    try {
      SmartOfficeNode node = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(locationId);
      // Floor count, rooms per floor, room type and name come straight from the request body; the
      // looked-up location becomes the parent, and a bad id arrives there as null.
      SmartOfficeWebTopologyController.getSmartOfficeWebTopologyController().buildingCreatorAutomatically(node, autoBuildingModel.getBuildingName(), autoBuildingModel.getNoFloors(), autoBuildingModel.getNoRoomsOnFloor(),
          autoBuildingModel.getRoomType());
    } catch (CustomException e) {
      throw e;
    } catch (Exception e) {
      NmpLogManager.getLogManager().debugLog(e);
      return null;
    }
    return null;
  }

  @ApiOperation(value = "Allow user to find devices", notes = "Allow user to find all devices by Smart device type. Possible error codes: [BC006]")
  @GetMapping(value = "/find_devices/{deviceType}", produces = "application/json;charset=UTF-8")
  public @ResponseBody String findDevices(@PathVariable SmartDevice.SmartDeviceType deviceType, HttpServletRequest req, HttpServletResponse res) {
    try {
      // Returns the topology controller's string unchanged; Spring turns the path text into the
      // SmartDeviceType constant before this runs.
      return SmartOfficeWebTopologyController.getSmartOfficeWebTopologyController().findDevices(deviceType);
    } catch (CustomException e) {
      throw e;
    } catch (Exception e) {
      NmpLogManager.getLogManager().debugLog(e);
      return null;
    }
  }

  @ApiOperation(value = "Allow assign smart director to room", notes = "Allows assign smart director to room. Possible error codes: [BC006, BC007, BC008, BC009]")
  @PostMapping(value = "/assign_device_to_room/{roomId}", produces = "application/json;charset=UTF-8")
  public @ResponseBody String assignDeviceToRoomNode(@RequestBody String deviceIpAddress, @PathVariable int roomId, HttpServletRequest req, HttpServletResponse res) {
    try {
      // The whole raw request body is taken as the device address, so the client sends plain text,
      // not JSON.
      SmartOfficeWebTopologyController.getSmartOfficeWebTopologyController().addOrChangeParentDevice(deviceIpAddress, roomId);
    } catch (CustomException e) {
      throw e;
    } catch (Exception e) {
      NmpLogManager.getLogManager().debugLog(e);
      return null;
    }
    return null;
  }

  @ApiOperation(value = "Allow assign room type to selected room", notes = "It is possible to set room type and room number. In case room number isn't needed just send empty or null."
      + " Error code : BC008")
  @PutMapping(value = "/assign_room_type_to_room/{roomId}/{roomType}/{roomNumber}", produces = "application/json;charset=UTF-8")
  public @ResponseBody String assignRoomTypeToRoom(@PathVariable int roomId, @PathVariable String roomType, @PathVariable String roomNumber, HttpServletRequest req, HttpServletResponse res) {
    try {
      SmartOfficeNode node = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(roomId);
      // Any id that does not belong to a RoomNode, including an unknown id, fails with BC008 and
      // status 400 before anything changes.
      if (node != null && node instanceof RoomNode roomNode) {
        RoomNodeProperties roomProperties = roomNode.getRoomNodeProperties();
        // Room properties are created on first use, so a room that had none gets a fresh
        // properties object attached before the type is set.
        if (roomProperties == null) {
          roomProperties = new RoomNodeProperties();
          roomNode.setRoomNodeProperties(roomProperties);
        }
        RoomType rType = SmartOfficeModelController.getSmartOfficeModelController().getRoomType(roomType);
        // A type name that does not resolve leaves the old room type unchanged; the node is still
        // persisted and returned.
        if (rType != null) {
          roomProperties.setRoomType(rType);
        }
        // The room number is changed only when a non-empty value is sent; otherwise the stored
        // number stays.
        if (roomNumber != null && !roomNumber.isEmpty()) {
          roomProperties.setRoomNumber(roomNumber);
        }
        SmartOfficeModelController.getSmartOfficeModelController().persistNode(roomNode);
        // The response is the persisted room's own JSON form, so the client sees the stored state
        // after the update.
        return roomNode.getAsJsonObject().toString();
      } else {
        throw new CustomException(ExceptionCode.BC008, HttpStatus.BAD_REQUEST);
      }
    } catch (CustomException e) {
      throw e;
    } catch (Exception e) {
      NmpLogManager.getLogManager().debugLog(e);
      return null;
    }
  }

  @ApiOperation(value = "Allow assign room type to many rooms", notes = "It is possible to set room type for many rooms. In case room number isn't needed just send empty or null."
      + " Error code : BC008")
  @PutMapping(value = "/assign_room_type_to_many_rooms/{roomType}", produces = "application/json;charset=UTF-8")
  public @ResponseBody String assignRoomTypeToManyRooms(@RequestBody Long[] roomIds, @PathVariable String roomType, HttpServletRequest req, HttpServletResponse res) {
    try {
      // Collects the JSON of every room updated; an empty id array gives the response "[]".
      JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();

      // Set to false by any id that is not a room, but the loop goes on, so the check after the
      // loop decides the response.
      boolean status = true;
      for (Long roomId : roomIds) {
        SmartOfficeNode node = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(roomId);
        if (node != null && node instanceof RoomNode roomNode) {
          RoomNodeProperties roomProperties = roomNode.getRoomNodeProperties();
          if (roomProperties == null) {
            roomProperties = new RoomNodeProperties();
            roomNode.setRoomNodeProperties(roomProperties);
          }
          // The type is resolved again for each room; an unknown name leaves every room's type
          // unchanged while still persisting it.
          RoomType rType = SmartOfficeModelController.getSmartOfficeModelController().getRoomType(roomType);
          if (rType != null) {
            roomProperties.setRoomType(rType);
          }

          // Each valid room is persisted inside the loop, so with ids [5, 7] where 7 is not a
          // room, room 5 is already saved when BC008 is thrown and no array is returned.
          SmartOfficeModelController.getSmartOfficeModelController().persistNode(roomNode);
          jsonArrayBuilder.add(roomNode.getAsJsonObject());
        } else {
          status = false;
        }
      }

      // One bad id turns the whole response into BC008 with status 400, even though the valid
      // rooms stay updated.
      if (!status) {
        throw new CustomException(ExceptionCode.BC008, HttpStatus.BAD_REQUEST);
      }

      return jsonArrayBuilder.build().toString();
    } catch (CustomException e) {
      throw e;
    } catch (Exception e) {
      NmpLogManager.getLogManager().debugLog(e);
      return null;
    }
  }

  @ApiOperation(value = "Allow upload technic visualization", notes = "Params: File, Location (Example location - /custom/technics/id/image_name.svg OR use /get_technic_index_path to get location by node id)")
  @PostMapping("/upload_technic_visualization")
  public void uploadTechnicVisualization(@RequestParam("file") MultipartFile file, @RequestParam("location") String location, HttpServletRequest httpServletRequest, HttpServletResponse res) {
    try {
      // The target path is the caller's location string; with a void return and no status set
      // here, a non-custom failure leaves only a debug log.
      TechnicController.getTechnicController().uploadTechnicVisualization(location, file);
    } catch (CustomException e) {
      throw e;
    } catch (Exception e) {
      NmpLogManager.getLogManager().debugLog(e);
    }
  }

  @ApiOperation(value = "Allow remove technic visualization", notes = "Param: Location (Example location - /custom/technics/id/image_name.svg OR use /get_technic_index_path to get location by node id)")
  @DeleteMapping("/remove_technic_visualization")
  public void removeTechnicVisualization(@RequestParam("location") String location, HttpServletRequest httpServletRequest, HttpServletResponse res) {
    try {
      // Deletion is delegated entirely by location; void return, so non-custom failures are only
      // logged.
      TechnicController.getTechnicController().removeTechnicVisualizationFiles(location);
    } catch (CustomException e) {
      throw e;
    } catch (Exception e) {
      NmpLogManager.getLogManager().debugLog(e);
    }
  }

  @ApiOperation(value = "Allow upload technic pdf", notes = "Params: File, Location (Example location - /custom/technics/id/image_name.svg OR use /get_technic_index_path to get location by node id)")
  @PostMapping("/upload_technic_pdf")
  public void uploadTechnicPdf(@RequestParam("file") MultipartFile file, @RequestParam("location") String location, HttpServletRequest httpServletRequest, HttpServletResponse res) {
    try {
      // Same flow as the SVG upload, but the file goes through the PDF upload path of the technic
      // controller.
      TechnicController.getTechnicController().uploadTechnicPdf(location, file);
    } catch (CustomException e) {
      throw e;
    } catch (Exception e) {
      NmpLogManager.getLogManager().debugLog(e);
    }
  }

  @ApiOperation(value = "Allow remove technic pdf", notes = "Param: Location (Example location - /custom/technics/id/image_name.svg OR use /get_technic_index_path to get location by node id)")
  @DeleteMapping("/remove_technic_pdf")
  public void removeTechnicPdf(@RequestParam("location") String location, HttpServletRequest httpServletRequest, HttpServletResponse res) {
    try {
      // Removes the PDF stored at the given location; non-custom failures are only logged.
      TechnicController.getTechnicController().removeTechnicPdfFile(location);
    } catch (CustomException e) {
      throw e;
    } catch (Exception e) {
      NmpLogManager.getLogManager().debugLog(e);
    }
  }

  @ApiOperation(value = "Allow upload technic portlet", notes = "Params: File, Location (Example location - /custom/technics/id OR use /get_technic_index_path to get location by node id)  Error code: "
      + "BC012")
  @PostMapping("/upload_technic_portlet")
  public String uploadTechnicPortlet(@RequestParam("file") MultipartFile file, @RequestParam("location") String location, @RequestParam("name") String name, HttpServletRequest httpServletRequest,
      HttpServletResponse res) {
    try {
      // The uploader's name goes with the archive and display name, so the stored portlet info can
      // record who added it.
      String contextUser = SecurityContextHolder.getContext().getAuthentication().getName();
      ObjectNode builderInfo = TechnicController.getTechnicController().uploadTechnicWebZipFile(location, file, contextUser, name);
      // A null result from the controller gives a null body rather than the text "null".
      if (builderInfo == null) {
        return null;
      }
      return builderInfo.toString();
    } catch (CustomException e) {
      throw e;
    } catch (Exception e) {
      NmpLogManager.getLogManager().debugLog(e);
    }
    // Reached only after a logged non-custom failure, so the body is null then too.
    return null;
  }

  @ApiOperation(value = "Allow remove technic portlet files", notes = "Param: Location (Example location - /custom/technics/id/image_name.svg OR use /get_technic_index_path to get location by node id)")
  @DeleteMapping("/remove_technic_portlet")
  public void removeTechnicPortlet(@RequestParam("location") String location, HttpServletRequest httpServletRequest, HttpServletResponse res) {
    try {
      // Removes portlet files by location; failures other than CustomException are only logged.
      TechnicController.getTechnicController().removeTechnicPortlet(location);
    } catch (CustomException e) {
      throw e;
    } catch (Exception e) {
      NmpLogManager.getLogManager().debugLog(e);
    }
  }

  @ApiOperation(value = "Get technic svg visualization", notes = "Param: Location (Example location - /custom/technics/id/ OR use /get_technic_index_path to get location by node id) + image_name.svg")
  @RequestMapping(value = "/get_technic_visualization", method = RequestMethod.GET)
  public FileSystemResource getTechnicVisualization(@RequestParam("location") String location, HttpServletResponse res) {
    try {
      // The returned FileSystemResource is streamed by Spring as the response body; a null from a
      // failure gives an empty response.
      return TechnicController.getTechnicController().getTechnicVisualization(location);
    } catch (CustomException e) {
      throw e;
    } catch (Exception e) {
      NmpLogManager.getLogManager().debugLog(e);
      return null;
    }
  }

  @ApiOperation(value = "Check if portlet (index.html) exists", notes = "Param: Location (Example location - /custom/technics/id/ OR use /get_technic_index_path to get location by node id)")
  @RequestMapping(value = "/check_potlet_exists", method = RequestMethod.GET)
  public String getTechnicPortlet(@RequestParam("location") String location, HttpServletResponse res) {
    try {
      // A location without the index page fails with BC012 and status 400 before any portlet info
      // is read.
      boolean containsIndexHtml = TechnicController.getTechnicController().getTechnicPortlet(location);
      if (containsIndexHtml == false) {
        throw new CustomException(ExceptionCode.BC012, HttpStatus.BAD_REQUEST);
      }
      // Info is read only after the existence check passes; a null result gives a null body.
      ObjectNode portletInfoBuilder = TechnicController.getTechnicController().getTechnicPortletInfo(location);
      if (portletInfoBuilder == null) {
        return null;
      }
      return portletInfoBuilder.toString();
    } catch (CustomException e) {
      throw e;
    } catch (Exception e) {
      NmpLogManager.getLogManager().debugLog(e);
      return null;
    }
  }

  @ApiOperation(value = "Check if pdf (info.pdf) exists", notes = "Param: Location (Example location - /custom/technics/id/ OR use /get_technic_index_path to get location by node id)")
  @RequestMapping(value = "/check_pdf_exists", method = RequestMethod.GET)
  public boolean getTechnicPdf(@RequestParam("location") String location, HttpServletResponse res) {
    try {
      // The method either returns true or throws BC012; false is returned only when some other
      // exception was caught and logged.
      boolean containsIndexHtml = TechnicController.getTechnicController().getTechnicPdf(location);

      if (containsIndexHtml == false) {
        throw new CustomException(ExceptionCode.BC012, HttpStatus.BAD_REQUEST);
      }
      return true;
    } catch (CustomException e) {
      throw e;
    } catch (Exception e) {
      NmpLogManager.getLogManager().debugLog(e);
      return false;
    }
  }

  @GetMapping("/get_technic_index_path")
  public String getTechnicFolderPath(@RequestParam long nodeId, HttpServletRequest httpServletRequest, HttpServletResponse res) {
    try {
      // The long parameter is narrowed to int, so ids above Integer.MAX_VALUE wrap, e.g.
      // 4294967297 becomes 1.
      SmartOfficeNode technicNode = SmartOfficeModelController.getSmartOfficeModelController().findNodeById((int) nodeId);
      // The technic folder path found for the node is the base for both index lookups below.
      String technicLocation = TechnicController.getTechnicController().findTechnicLocationPath(technicNode);
      String name = technicNode.getLabel();
      // Both lookups work from the same technic location; "path" and "indexPath" in the response
      // carry the two results side by side.
      String indexPath = ExternalPageManager.getIndexHtmlPathIfExists(technicLocation);
      String technicIndexPath = ExternalPageManager.getIndexHtmlLocationPathIfExists(technicLocation);

      var mapper = new ObjectMapper();
      ObjectNode jsonObjectBuilder = mapper.createObjectNode();
      jsonObjectBuilder.put("name", name);
      // ObjectNode.put with a null string stores a JSON null, so a missing index page gives
      // "path":null rather than dropping the key.
      jsonObjectBuilder.put("path", indexPath);
      jsonObjectBuilder.put("indexPath", technicIndexPath);
      jsonObjectBuilder.put("technicLocation", technicLocation);

      return jsonObjectBuilder.toString();
    } catch (CustomException e) {
      throw e;
    } catch (Exception e) {
      NmpLogManager.getLogManager().debugLog(e);
      return null;
    }

  }

  // True if the file resolves to the base directory itself or somewhere below it
  private static boolean isInsideDirectory(File baseDir, File file) {
    // Canonical paths resolve ".." segments and symbolic links first, so "base/../x" is judged by
    // where it really points.
    try {
      String basePath = baseDir.getCanonicalPath();
      String filePath = file.getCanonicalPath();
      // The added separator keeps sibling names apart: with base /d/conf, /d/conf2/a.json starts
      // with "/d/conf" but not with "/d/conf/", so it is rejected.
      return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * With no method given, this mapping accepts any HTTP method on the path.
   */
  @RequestMapping("/upload_configuration_file")
  public @ResponseBody String uploadConfigurationFile(@RequestParam("file") MultipartFile file, @RequestParam("location") String location, @RequestParam("file_name") String fileName, HttpServletRequest httpServletRequest,
      HttpServletResponse res) {

    String pathFile;
    File fileToWrite;

    // All configuration files live under the dataDir setting plus "/custom/configuration", and the
    // same root is used by the two read endpoints below.
    String locationPath = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir") + "/custom/configuration";
    try {
      // The check uses the same concatenation as the write target, so a location or file name that
      // climbs out of the root ends with status 400 before any directory is created.
      if (!isInsideDirectory(new File(locationPath), new File(locationPath + "/" + location + "/" + fileName))) {
        res.setStatus(HttpStatus.BAD_REQUEST.value());
        return null;
      }

      File directory = new File(locationPath);
      if (!directory.exists()) {
        // mkdirs creates the whole root chain when the data directory is fresh.
        directory.mkdirs();
      }

      File directory2 = new File(locationPath + "/" + location);
      if (!directory2.exists()) {
        // mkdir creates only one level, so a location such as "a/b" whose "a" does not yet exist
        // stays missing and transferTo fails with an IOException.
        directory2.mkdir();
      }

      pathFile = locationPath + "/" + location + "/" + fileName;

      fileToWrite = new File(pathFile);

      if (!new File(locationPath).exists()) {
        new File(locationPath).mkdir();
      }
      // Spring's transferTo writes the upload to the target file; a write failure is caught below.
      file.transferTo(fileToWrite);
      // The returned path is relative to the data directory, the same form that
      // get_configuration_file_path returns.
      return "/custom/configuration/" + location + "/" + fileName;
    } catch (IllegalStateException | IOException e) {
      NmpLogManager.getLogManager().debugLog(e);
      // Both a write failure and an already-consumed upload (IllegalStateException) report status
      // 404 with a null body.
      res.setStatus(404);
      return null;
    }
  }

  @GetMapping("/get_configuration_file")
  @RequestMapping(value = "/get_configuration_file", method = RequestMethod.GET)
  public FileSystemResource getConfiguratioFile(@RequestParam("location") String location, @RequestParam("file_name") String fileName, HttpServletResponse res) {
    File file;
    String baseDir = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir") + "/custom/configuration";
    // The file path is built by joining base, location and file name with "/", the same layout the
    // upload uses.
    String locationPath = baseDir + "/" + location + "/" + fileName;
    try {
      file = new File(locationPath);
      // Paths that resolve outside the base fail with 400; existing files inside it are returned
      // for Spring to stream.
      if (!isInsideDirectory(new File(baseDir), file)) {
        throw new CustomException(HttpStatus.BAD_REQUEST);
      }
      if (!file.exists()) {
        // A missing file is reported as 204 through the custom exception, not as 404.
        throw new CustomException(HttpStatus.NO_CONTENT);
      }
      return new FileSystemResource(file);
    } catch (IllegalStateException e) {
      throw new CustomException(HttpStatus.BAD_REQUEST);
    }
  }

  @GetMapping("/get_configuration_file_path")
  @RequestMapping(value = "/get_configuration_file_path", method = RequestMethod.GET)
  public String getConfiguratioFilePath(@RequestParam("location") String location, @RequestParam("file_name") String fileName, HttpServletResponse res) {
    File file;
    String baseDir = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir") + "/custom/configuration";
    // Uses the same path building and checks as get_configuration_file, but returns only the
    // relative path, not the file.
    String locationPath = baseDir + "/" + location + "/" + fileName;
    try {
      file = new File(locationPath);
      if (!isInsideDirectory(new File(baseDir), file)) {
        throw new CustomException(HttpStatus.BAD_REQUEST);
      }
      if (!file.exists()) {
        throw new CustomException(HttpStatus.NO_CONTENT);
      }
      // The returned string has the form the upload returns, e.g. location "lobby" and name
      // "a.json" give "/custom/configuration/lobby/a.json".
      return "/custom/configuration/" + location + "/" + fileName;
    } catch (IllegalStateException e) {
      throw new CustomException(HttpStatus.BAD_REQUEST);
    }
  }

  @ApiOperation(value = "Save/Update default look and feel parameters", notes = "")
  @PutMapping(value = "/update_look_and_feel_parameters", produces = "application/json;charset=UTF-8")
  public @ResponseBody String updateLookAndFeelParams(@RequestParam("language") String language, @RequestParam("theme") String theme, HttpServletRequest req, HttpServletResponse res) {

    try {
      // Acts as an upsert: an existing configuration is edited in place and updated, otherwise a
      // new one is created and saved.
      LookAndFeelConfiguration lookAndFeelConfigurationModel = LookAndFeelConfigurationController.getLookAndFeelConfigurationController().getLookAndFeelConfiguration();
      if (lookAndFeelConfigurationModel != null) {
        lookAndFeelConfigurationModel.setDefaultLanguage(language);
        lookAndFeelConfigurationModel.setDefaultTheme(theme);
        LookAndFeelConfigurationController.getLookAndFeelConfigurationController().updateLookAndFeelConfiguration(lookAndFeelConfigurationModel);
      } else {
        LookAndFeelConfiguration configuration = new LookAndFeelConfiguration();
        configuration.setDefaultLanguage(language);
        configuration.setDefaultTheme(theme);
        // Only language and theme are set on the new object; any other fields keep their
        // constructor defaults.
        LookAndFeelConfigurationController.getLookAndFeelConfigurationController().saveLookAndFeelConfiguration(configuration);
      }
    } catch (CustomException e) {
      throw e;
    } catch (Exception e) {
      NmpLogManager.getLogManager().debugLog(e);
      res.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
      return null;
    }
    return null;
  }

  @ApiOperation(value = "get default look and feel parameters", notes = "")
  @GetMapping(value = "/get_look_and_feel_parameters", produces = "application/json;charset=UTF-8")
  public @ResponseBody String getLookAndFeelParams(HttpServletRequest req, HttpServletResponse res) {
    try {
      LookAndFeelConfiguration lookAndFeelConfigurationModel = LookAndFeelConfigurationController.getLookAndFeelConfigurationController().getLookAndFeelConfiguration();

      // When nothing is stored, fixed defaults "en" and "dark" are returned without being saved,
      // so the next call sees no stored configuration either.
      if (lookAndFeelConfigurationModel == null) {
        var mapper = new ObjectMapper();
        ObjectNode jsonObjectBuilder = mapper.createObjectNode();
        jsonObjectBuilder.put("defaultLanguage", "en");
        jsonObjectBuilder.put("defaultTheme", "dark");

        return jsonObjectBuilder.toString();
      }

      return lookAndFeelConfigurationModel.getAsJsonObject().toString();
    } catch (CustomException e) {
      throw e;
    } catch (Exception e) {
      // A non-custom failure returns a null body with no log entry and no status change.
      return null;
    }
  }
}
