package com.selvevio.client_server.server.restApi.controller;

import ch.maxant.rules.CompileException;
import ch.maxant.rules.DuplicateNameException;
import ch.maxant.rules.ParseException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.applicationLogic.controller.UsersController;
import com.selvevio.applicationLogic.model.Users;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.launcher.websockets.wholeApp.AppName;
import com.selvevio.eventManager.EventsAmounts;
import com.selvevio.eventManager.activeAlarms.controller.ActiveAlarmsController;
import com.selvevio.eventManager.repository.controller.EventsController;
import com.selvevio.eventManager.repository.model.Events;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartOfficeModel.BuildingNode;
import com.selvevio.smartOffice.model.smartOfficeModel.RoomNode;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;
import com.selvevio.smartOfficeWeb.content.controller.UserStructureCache;
import com.selvevio.smartOfficeWeb.controller.rules.EventRules;
import com.selvevio.smartOfficeWeb.controller.rules.RulesController;
import com.selvevio.smartOfficeWeb.model.rules.RuleEntity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObjectBuilder;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.springframework.core.io.FileSystemResource;
import org.springframework.format.annotation.DateTimeFormat;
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

@RestController
@RequestMapping("/sbm")
public class SbmApiRestController {

    /**
     * Returns custom editor icons JSON array.
     * @return JSON string
     */
    @RequestMapping(value = "/v1.0/find_editor_custom_icons", method = RequestMethod.GET)
    @ResponseBody
    public String findEditorCustomIcons(HttpServletResponse response) {
        String locationPath = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir") + "/custom/upload/customEditorIcons";

        try {
            ObjectMapper mapper = new ObjectMapper();
            ArrayNode array = mapper.createArrayNode();

            File locationPathFile = new File(locationPath);

            File[] files = locationPathFile != null ? locationPathFile.listFiles() : null;
            if (files != null) {
                for (File file : files) {
                    if (file.isFile() && (file.getName().endsWith(".jpg") || file.getName().endsWith(".jpeg") || file.getName().endsWith(".png") || file.getName().endsWith(".svg"))) {
                        byte[] image = Files.readAllBytes(file.toPath());

                        ObjectNode object = mapper.createObjectNode();
                        if (file.getName().endsWith(".jpg")){
                            object.put("image", image);
                            object.put("type", "jpg");
                            object.put("name", file.getName());
                            array.add(object);
                        }else if (file.getName().endsWith(".jpeg")){
                            object.put("image", image);
                            object.put("type", "jpeg");
                            object.put("name", file.getName());
                            array.add(object);
                        }else if (file.getName().endsWith(".png")){
                            object.put("image", image);
                            object.put("type", "png");
                            object.put("name", file.getName());
                            array.add(object);
                        }else if (file.getName().endsWith(".svg")){
                            object.put("image", image);
                            object.put("type", "svg");
                            object.put("name", file.getName());
                            array.add(object);
                        }
                    }
                }
            }


            return array.toString();
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            return null;
        }
    }

    /**
     * Returns an uploaded file.
     * @param location location to file
     * @param fileName name of file
     * @param response
     * @return file resource, or null with status 404 if the file does not exist
     */
    @RequestMapping(value = "/v1.0/uploaded_files", method = RequestMethod.GET)
    @ResponseBody
    public FileSystemResource getFile(@RequestParam("location") String location, @RequestParam("file_name") String fileName,
                                      HttpServletResponse response) {
        String locationPath = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir") + "/custom/upload";
        String filePath = locationPath + location + "/" + fileName;
        File file = new File(filePath);
        if (!file.exists()) {
            response.setStatus(404);
            return null;
        } else if (!file.toPath().toAbsolutePath().normalize()
                .startsWith(new File(locationPath).toPath().toAbsolutePath().normalize())) {
            // only files inside the upload directory may be served
            response.setStatus(404);
            return null;
        } else {
            return new FileSystemResource(file);
        }
    }

    /**
     * Returns locations in one json array as string.
     * @param userLogin user login
     * @return JSON string
     */
    @GetMapping("/v1.0/building_structure/get_locations")
    @ResponseBody
    public String getFilteredLocations(@RequestParam("login") String userLogin) {
        JsonArrayBuilder locationObjectList = Json.createArrayBuilder();

        SmartOfficeNode root = SmartOfficeModelController.getSmartOfficeModelController().getRoot();
        if (root != null) {
            List<SmartOfficeNode> locations = root.getChildren();
            for(SmartOfficeNode locationNode:locations){
                locationObjectList.add(locationNode.getAsJsonObject());
            }
        }
        return locationObjectList.build().toString();
    }

    /**
     * Returns filtered buildings for specific location with ID taken from query params.
     * @param userLogin user login
     * @param locationID location ID
     * @return JSON string
     */
    @GetMapping("/v1.0/building_structure/get_buildings")
    @ResponseBody
    public String getFilteredBuildings(@RequestParam("login") String userLogin, @RequestParam("id") int locationID) {
        JsonArrayBuilder buildingObjectList = Json.createArrayBuilder();

        SmartOfficeNode root = SmartOfficeModelController.getSmartOfficeModelController().getRoot();
        UserStructureCache userStructureCache = new UserStructureCache(-1, null, userLogin);
        LinkedList<BuildingNode> buildings = userStructureCache.getBuildings();

        if(root != null) {
            for (SmartOfficeNode buildingNode : buildings) {
                if (buildingNode.getParent().getId() == locationID) {
                    buildingObjectList.add(((BuildingNode) buildingNode).getAsJsonObject());
                }
            }
        }
        return buildingObjectList.build().toString();
    }

    /**
     * Returns filtered floor for specific building with ID taken from query params.
     * @param userLogin user login
     * @param buildingID building ID
     * @return JSON string
     */
    @GetMapping("/v1.0/building_structure/get_floors")
    @ResponseBody
    public String getFilteredFloors(@RequestParam("login") String userLogin, @RequestParam("id") int buildingID) {
        JsonArrayBuilder floorObjectList = Json.createArrayBuilder();

        SmartOfficeNode root = SmartOfficeModelController.getSmartOfficeModelController().getRoot();
        UserStructureCache userStructureCache = new UserStructureCache(-1, null, userLogin);
        LinkedList<SmartOfficeNode> floors = userStructureCache.getFilteredFloorsNodes();

        if(root != null) {
            for (SmartOfficeNode floorNode : floors) {
                if (floorNode.getParent().getParent().getId() == buildingID) {
                    floorObjectList.add(floorNode.getAsJsonObject());
                }
            }
        }
        return floorObjectList.build().toString();
    }

    /**
     * Returns filtered room for specific floor with ID taken from query params.
     * @param userLogin user login
     * @param floorID floor ID
     * @return JSON string
     */
    @GetMapping("/v1.0/building_structure/get_rooms")
    @ResponseBody
    public String getFilteredRooms(@RequestParam("login") String userLogin, @RequestParam("id") int floorID) {
        JsonArrayBuilder roomObjectList = Json.createArrayBuilder();

        SmartOfficeNode root = SmartOfficeModelController.getSmartOfficeModelController().getRoot();
        UserStructureCache userStructureCache = new UserStructureCache(-1, null, userLogin);
        LinkedList<RoomNode> rooms = userStructureCache.getBuildingRooms();

        if(root != null) {
            for (SmartOfficeNode roomNode : rooms) {
                if (roomNode.getParent().getId() == floorID) {
                    roomObjectList.add(roomNode.getAsJsonObject());
                }
            }
        }
        return roomObjectList.build().toString();
    }

    //********************************************************************//
    //*********************** RULES ENDPOINTS ****************************//
    //*******************************************************************//

    @GetMapping(value = "/v1.0/events/get-rules", produces = "application/json;charset=UTF-8")
    @ResponseBody
    public String getRules(HttpServletResponse res) {
        try {
            JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
            List<RuleEntity> rules = RulesController.getRulesController().getAllRules();
            if (rules == null) {
                res.setStatus(404);
                return null;
            }
            for (RuleEntity rule : rules) {
                jsonArrayBuilder.add(rule.getAsJsonObject());
            }
            return jsonArrayBuilder.build().toString();
        } catch (Exception e) {
            res.setStatus(404);
            return null;
        }
    }

    @PostMapping(value = "/v1.0/events/add-rule", produces = "application/json;charset=UTF-8")
    public String addRule(@RequestBody RuleEntity rule, HttpServletRequest req, HttpServletResponse res) throws IOException {
        try {
            RuleEntity ruleEntity = EventRules.getEventRules().addNewRule(rule.getName(), rule.getExpression(), rule.getOutcome(), rule.getPriority(), rule.getNamespace(), rule.getDescription(), rule.getJsonStructure(), rule.getRuleEditorJSON(), rule.getEventEditorJSON(), rule.getRuleActiveMode(), rule.getVersion());
            res.setStatus(200);
            return ruleEntity.getAsJsonObject().toString();
        } catch (DuplicateNameException e) {
            res.sendError(409, e.getMessage());
        } catch (CompileException | ParseException e) {
            res.setStatus(404);
        }
        return null;
    }

    @PutMapping(value = "/v1.0/events/edit-rule", produces = "application/json;charset=UTF-8")
    public String editRule(@RequestBody RuleEntity rule, HttpServletRequest req, HttpServletResponse res) throws IOException {
        try {
            RuleEntity ruleEntity = EventRules.getEventRules().updateRule(rule.getRuleEntityID(), rule.getName(), rule.getExpression(), rule.getOutcome(), rule.getPriority(), rule.getNamespace(), rule.getDescription(), rule.getJsonStructure(), rule.getRuleEditorJSON(), rule.getEventEditorJSON(), rule.getRuleActiveMode(), rule.getVersion());
            res.setStatus(200);
            return ruleEntity.getAsJsonObject().toString();
        } catch (DuplicateNameException e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.sendError(409, e.getMessage());
        } catch (CompileException | ParseException e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(404);
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(404);
            return null;
        }
        return null;
    }

    @DeleteMapping(value = "/v1.0/events/remove-rule", produces = "application/json;charset=UTF-8")
    public long removeRule(@RequestParam(value = "rule_entity_id") long ruleEntityId, HttpServletRequest req, HttpServletResponse res) {
        try {
            ActiveAlarmsController.getInstance().removeRuleAlarms(ruleEntityId);
            EventRules.getEventRules().removeRule(ruleEntityId);
            res.setStatus(200);
            return ruleEntityId;
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(404);
            return -1;
        }
    }

    /**
     * This method sets response code [ResponseCode 200 = OK, others == ERROR] and returns description text.
     * @param infoText description of server response
     * @param responseCode HTTP request response code
     * @return String text
     */
    private String handleReturn(HttpServletResponse response, String infoText, int responseCode) {
        response.setStatus(responseCode);
        return infoText;
    }

    /**
     * Returns filtered events
     */
    public String fetchFilteredEventsAsJson(HttpServletResponse response, Calendar from, Calendar to, int page, int rows, String search, String sortBy, Long[] severity, Integer[] relevance, Integer[] source,
                                            Integer[] acknowledge, int fetchEventsTarget, List<String> searchByColumns, long dpId, Integer[] eventsTypes, long scheduleTaskId, List<Long> dpsIds, AppName appName) {
        try {
            // both time bounds are required
            if (from != null && to != null) {
                String sortColumnName = "";
                String sortDirection = "";
                if (sortBy != null) {
                    String[] sortValues = sortBy.split(",");
                    if (sortValues.length == 2){
                        sortColumnName = sortValues[0];
                        sortDirection = sortValues[1];
                    }
                }

                int firsResult = (page - 1) * rows;
                if (fetchEventsTarget == EventsController.getEventsController().FETCH_EVENTS_FOR_ACK || fetchEventsTarget == EventsController.getEventsController().FETCH_EVENTS_FOR_DELETE) {
                    // events for acknowledgement or deletion are not paginated
                    firsResult = 0;
                }

                Users user = UsersController.getUserByLogin(SecurityContextHolder.getContext().getAuthentication().getName());
                if (user == null) {
                    return handleReturn(response, "User have to be logged in", 404);
                }

                // use controller and calendar time data to fetch data from database
                EventsAmounts eventsHelpObj = EventsController.getEventsController().getFilteredEvents(from.getTime(), to.getTime(), sortColumnName, sortDirection, severity,
                        relevance, source, acknowledge, search, firsResult, rows, fetchEventsTarget, searchByColumns, dpId, user.getId(), eventsTypes, scheduleTaskId, null, dpsIds, appName);

                JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
                JsonObjectBuilder jsonObjectBuilder = Json.createObjectBuilder();

                for (Events ev : eventsHelpObj.getFilteredEvents()) {
                    jsonArrayBuilder.add(ev.getAsJsonObject());
                }
                // add total amount info to response
                jsonObjectBuilder.add("totalAmount", eventsHelpObj.getTotalAmount());
                // add filtered amount of events info to response
                jsonObjectBuilder.add("filteredAmount", eventsHelpObj.getFilteredAmount());
                // add events Json array
                jsonObjectBuilder.add("events", jsonArrayBuilder);
                return jsonObjectBuilder.build().toString();
            } else {
                return handleReturn(response, "Time value for FROM and TO cannot be empty!", 406);
            }
        } catch (Exception e) {
            response.setStatus(404);
            return null;
        }
    }

    @GetMapping(value = "/v1.0/events/get_filtered_events", produces = "application/json;charset=UTF-8")
    @ResponseBody
    public String getFilteredEvents(HttpServletResponse response,
            @RequestParam(name = "DATE_FROM", required = false, defaultValue = "") @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") Calendar from,
            @RequestParam(name = "DATE_TO", required = false, defaultValue = "") @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") Calendar to,
            @RequestParam(name = "PAGE", required = false, defaultValue = "1") int page, @RequestParam(name = "ROWS", required = false, defaultValue = "20") int rows,
            @RequestParam(name = "SEARCH", required = false, defaultValue = "") String search, @RequestParam(name = "SORT", required = false, defaultValue = "") String sortBy,
            @RequestParam(name = "SEV", required = false, defaultValue = "") Long[] severity, @RequestParam(name = "REL", required = false, defaultValue = "") Integer[] relevance,
            @RequestParam(name = "SRC", required = false, defaultValue = "") Integer[] source, @RequestParam(name = "ACK", required = false, defaultValue = "") Integer[] acknowledge,
            @RequestParam(name = "SEARCH_BY_COLUMNS", required = false, defaultValue = "") List<String> searchByColumns, @RequestParam(name = "DP_ID", required = false, defaultValue = "0") long dpId,
            @RequestParam(name = "TYPES", required = false, defaultValue = "") Integer[] eventsTypes, @RequestParam(name = "DPS_IDS", required = false, defaultValue = "") List<Long> dpsIds,
            @RequestParam(name = "SCHEDULE_TASK_ID", required = false, defaultValue = "0") long scheduleTaskId, @RequestParam(name = "APPNAME", required = false, defaultValue = "SBM") AppName appName) {
        return fetchFilteredEventsAsJson(response, from, to, page, rows, search, sortBy, severity, relevance, source, acknowledge, EventsController.getEventsController().FETCH_EVENTS, searchByColumns, dpId, eventsTypes, scheduleTaskId, dpsIds, appName);
    }

    @GetMapping(value = "/v1.0/events/acknowledge_filtered_events", produces = "application/json;charset=UTF-8")
    public String acknowledgeFilteredEvents(HttpServletResponse response,
            @RequestParam(name = "DATE_FROM", required = false, defaultValue = "") @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") Calendar from,
            @RequestParam(name = "DATE_TO", required = false, defaultValue = "") @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") Calendar to,
            @RequestParam(name = "PAGE", required = false, defaultValue = "1") int page, @RequestParam(name = "ROWS", required = false, defaultValue = "20") int rows,
            @RequestParam(name = "SEARCH", required = false, defaultValue = "") String search, @RequestParam(name = "SORT", required = false, defaultValue = "") String sortBy,
            @RequestParam(name = "SEV", required = false, defaultValue = "") Long[] severity, @RequestParam(name = "REL", required = false, defaultValue = "") Integer[] relevance,
            @RequestParam(name = "SRC", required = false, defaultValue = "") Integer[] source, @RequestParam(name = "ACK", required = false, defaultValue = "") Integer[] acknowledge,
            @RequestParam(name = "SEARCH_BY_COLUMNS", required = false, defaultValue = "") List<String> searchByColumns, @RequestParam(name = "DP_ID", required = false, defaultValue = "0") long dpId,
            @RequestParam(name = "TYPES", required = false, defaultValue = "") Integer[] eventsTypes, @RequestParam(name = "SCHEDULE_TASK_ID", required = false, defaultValue = "0") long scheduleTaskId) {
        return fetchFilteredEventsAsJson(response, from, to, page, rows, search, sortBy, severity, relevance, source, acknowledge, EventsController.getEventsController().FETCH_EVENTS_FOR_ACK, searchByColumns, dpId, eventsTypes, scheduleTaskId, null, null);
    }

    @GetMapping(value = "/v1.0/events/delete_filtered_events", produces = "application/json;charset=UTF-8")
    public String deleteFilteredEvents(HttpServletResponse response,
            @RequestParam(name = "DATE_FROM", required = false, defaultValue = "") @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") Calendar from,
            @RequestParam(name = "DATE_TO", required = false, defaultValue = "") @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") Calendar to,
            @RequestParam(name = "PAGE", required = false, defaultValue = "1") int page, @RequestParam(name = "ROWS", required = false, defaultValue = "20") int rows,
            @RequestParam(name = "SEARCH", required = false, defaultValue = "") String search, @RequestParam(name = "SORT", required = false, defaultValue = "") String sortBy,
            @RequestParam(name = "SEV", required = false, defaultValue = "") Long[] severity, @RequestParam(name = "REL", required = false, defaultValue = "") Integer[] relevance,
            @RequestParam(name = "SRC", required = false, defaultValue = "") Integer[] source, @RequestParam(name = "ACK", required = false, defaultValue = "") Integer[] acknowledge,
            @RequestParam(name = "SEARCH_BY_COLUMNS", required = false, defaultValue = "") List<String> searchByColumns, @RequestParam(name = "DP_ID", required = false, defaultValue = "0") long dpId,
            @RequestParam(name = "TYPES", required = false, defaultValue = "") Integer[] eventsTypes, @RequestParam(name = "SCHEDULE_TASK_ID", required = false, defaultValue = "0") long scheduleTaskId) {
        return fetchFilteredEventsAsJson(response, from, to, page, rows, search, sortBy, severity, relevance, source, acknowledge, EventsController.getEventsController().FETCH_EVENTS_FOR_DELETE, searchByColumns, dpId, eventsTypes, scheduleTaskId, null, null);
    }

    @PutMapping(value = "/v1.0/events/acknowledge_selected_events", produces = "application/json;charset=UTF-8")
    public String acknowledgeSelectedEvents(@RequestBody List<Long> idsToAck, HttpServletRequest req, HttpServletResponse res) {
        List<Events> eventsToACK = null;
        try {
            if (!idsToAck.isEmpty()) {
                JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
                eventsToACK = EventsController.getEventsController().getEventsByIds(idsToAck);
                eventsToACK.forEach(event -> {
                    EventsController.getEventsController().acknowledgeEvent(event);
                    jsonArrayBuilder.add(event.getAsJsonObject());
                });
                return jsonArrayBuilder.build().toString();
            } else {
                res.setStatus(404);
                return null;
            }
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(404);
            return null;
        }
    }

    @PutMapping(value = "/v1.0/events/delete_selected_events", produces = "application/json;charset=UTF-8")
    public boolean deleteFilteredEvents(@RequestBody List<Long> eventIds, @RequestParam(name = "USER_ID", required = false, defaultValue = "5") int userId,
                                        HttpServletRequest req, HttpServletResponse res) {
        try {
            if (!eventIds.isEmpty()) {
                EventsController.getEventsController().deleteSelectedEvents(eventIds, userId);
                return true;
            } else {
                res.setStatus(400);
                return false;
            }
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(404);
            return false;
        }
    }
}
