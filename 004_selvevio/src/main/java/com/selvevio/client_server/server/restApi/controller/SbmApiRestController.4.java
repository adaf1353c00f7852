package com.selvevio.client_server.server.restApi.controller;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.restApi.exceptions.CustomException;
import com.selvevio.client_server.server.restApi.model.sbm.datapoints.DataPointParameter;
import com.selvevio.client_server.server.restApi.model.sbm.datapoints.NewDataPointMqttTopic;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeController;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointMqttTopic;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorActorGroup;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorSensorGroup;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClass;

import io.swagger.annotations.ApiOperation;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * REST endpoints under /sbm. Each one delegates to the shared controller singletons and sets the
 * HTTP status on the response directly.
 */
@RestController
@RequestMapping ("/sbm")
public class SbmApiRestController {

    @DeleteMapping("/v1.0/dp/remove")
    public void removeDataPoints(
            @RequestParam("ids") long[] ids_datapoint,
            HttpServletRequest req,
            HttpServletResponse res) {
        SmartOfficeModelController.getSmartOfficeModelController().removeDataPoints(ids_datapoint);
        // The status is set to 200 with no body. An exception from removeDataPoints escapes to the
        // framework instead.
        res.setStatus(200);
    }

    @PostMapping("/v1.0/dp/add_dp_mqtt")
    public long addDataPointMqttTopic(@RequestBody NewDataPointMqttTopic newDataPoint,
                                      HttpServletRequest req,
                                      HttpServletResponse res) throws IOException {
        try {
            long dpId =  SmartOfficeModelController.getSmartOfficeModelController().addDataPointMqttTopic(
                    newDataPoint.getName(),
                    newDataPoint.getDataPointClassName(),
                    newDataPoint.isReadWrite(),
                    newDataPoint.getCustomId(),
                    newDataPoint.getMinValue(),
                    newDataPoint.getMaxValue(),
                    newDataPoint.isSaveHistory(),
                    newDataPoint.isLogOnValueChange(),
                    newDataPoint.getMqtt_topic(),
                    newDataPoint.isMqtt_retained());

            // -255L is the sentinel meaning the data point was not created. It maps to 409 here,
            // and the exception path below returns the same value.
            if(dpId != -255L) {
                res.setStatus(HttpServletResponse.SC_CREATED);
            } else {
                res.setStatus(HttpServletResponse.SC_CONFLICT);
            }

            return dpId;
        } catch (Exception e) {
            res.setStatus(HttpServletResponse.SC_EXPECTATION_FAILED);
            // sendError commits the response with the exception message, so the -255L returned
            // after it is not what the client receives.
            res.sendError(HttpServletResponse.SC_EXPECTATION_FAILED, e.getMessage());
            return -255L;
        }
    }

    @PostMapping(value = "/v1.0/dp/import_dps_mqtt",
            consumes = {MediaType.MULTIPART_FORM_DATA_VALUE},
            produces = "application/json;charset=UTF-8"
    )
    public @ResponseBody String importDataPointMqttTopic(
            @RequestPart(value = "file", required = true) MultipartFile file,
            HttpServletRequest req,
            HttpServletResponse res)  {

        Reader in = null;
        try {
            try {
                in = new InputStreamReader(file.getInputStream());
                // The first CSV row supplies the column names for every later record, so the
                // header row must be present and comma-separated.
                Iterable<CSVRecord> records = CSVFormat.EXCEL
                        .withDelimiter(',')
                        .withFirstRecordAsHeader()
                        .parse(in);

                // A non-null result means the file was rejected. The method then answers 422
                // through CustomException, and the import on the second pass never runs.
                String errors = SmartOfficeModelController.getSmartOfficeModelController().validateMqttTopicDefinitions(records);
                if(errors != null) {
                    throw new CustomException(errors, HttpStatus.UNPROCESSABLE_ENTITY);
                }

                // Commons CSV records can be read only once, in a single pass over the reader.
                // Validation has already used up the first parse, so the upload stream is opened
                // and parsed again before importing.
                in.close();

                in = new InputStreamReader(file.getInputStream());
                records = CSVFormat.EXCEL
                        .withDelimiter(',')
                        .withFirstRecordAsHeader()
                        .parse(in);

               SmartOfficeModelController.getSmartOfficeModelController().importDataPointMqttTopicDefinitions(records);
               in.close();
            } catch (IOException ie) {
                ie.printStackTrace();
                res.setStatus(HttpServletResponse.SC_FORBIDDEN);
                return null;
            }

            // Success answers 200 with a null body. The client has to rely on the status alone.
            res.setStatus(HttpServletResponse.SC_OK);
            return null;

        } catch (CustomException e) {
            e.printStackTrace();
            NmpLogManager.getLogManager().debugLog(e);
            // The CustomException is logged and then rethrown, so the 422 status and message
            // attached to it reach the client.
            throw e;
        }
    }


    @PostMapping(value = "/v1.0/dp/import_modbus",
            consumes = {MediaType.MULTIPART_FORM_DATA_VALUE},
            produces = "application/json;charset=UTF-8"
    )
    public @ResponseBody String importDataPointModbus(
            @RequestPart(value = "file", required = true) MultipartFile file,
            HttpServletRequest req,
            HttpServletResponse res) {
        try {

            // A non-null array lists the rows that were rejected. It is returned as the body with
            // 406. A null result answers 200 with an empty body.
            ArrayNode errorsArray = SmartOfficeModelController.getSmartOfficeModelController().importDataPointModbussDefinition(file.getInputStream());

            if(errorsArray != null) {
                res.setStatus(HttpServletResponse.SC_NOT_ACCEPTABLE);
                return errorsArray.toString();
            } else {
                res.setStatus(HttpServletResponse.SC_OK);
                return "";
            }

        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            // Any exception, including a failure to open the upload stream, answers 500 with an
            // empty body.
            res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            return "";
        }
    }

    @PutMapping(value = "/v1.0/dp/unassign_dp",
            produces = "application/json;charset=UTF-8")
    public boolean unassignDataPoints(
            @RequestParam("dp_ids") long[] ids_datapoint,
            HttpServletRequest req,
            HttpServletResponse res) {
        // A false result answers 500, and the same boolean is returned in the body.
        boolean status = SmartOfficeModelController.getSmartOfficeModelController().unassignDataPoints(ids_datapoint);

        if(status) {
            res.setStatus(HttpServletResponse.SC_OK);
        } else {
            res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }

        return status;
    }

    @PutMapping(value = "/v1.0/dp/assign_to_node",
            produces = "application/json;charset=UTF-8")
    public boolean assignDataPointsToParentNode(
            @RequestParam("dp_ids") long[] ids_datapoint,
            @RequestParam("parent_node_id") long id_parent_node,
            HttpServletRequest req,
            HttpServletResponse res) {
        // A false result answers 500, and the same boolean is returned in the body.
        boolean status = SmartOfficeModelController.getSmartOfficeModelController().setDataPointsParentNode(ids_datapoint, id_parent_node);

        if(status) {
            res.setStatus(HttpServletResponse.SC_OK);
        } else {
            res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }

        return status;
    }

    @PutMapping(value = "/v1.0/dp/check_and_assign_to_node",
            produces = "application/json;charset=UTF-8")
    public String assignDataPointsToParentNode(
            @RequestParam("dp_ids") long[] ids_datapoint,
            @RequestParam("parent_node_id") long id_parent_node,
            @RequestParam("force_set") boolean forceSet,
            HttpServletRequest req,
            HttpServletResponse res) {
        ArrayList<DataPoint> conflictList = SmartOfficeModelController.getSmartOfficeModelController()
                .checkAndSetDataPointsParentNode(ids_datapoint, id_parent_node, forceSet);

        // A non-empty list answers 409 with the conflicting points as a JSON array. An empty list
        // answers 200 with an empty body. Whether anything was assigned depends on forceSet inside
        // checkAndSetDataPointsParentNode.
        if(!conflictList.isEmpty()) {
            res.setStatus(HttpServletResponse.SC_CONFLICT);
            JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
            for(DataPoint dataPoint : conflictList) {
                jsonArrayBuilder.add(dataPoint.getAsJsonObject());
            }
            return jsonArrayBuilder.build().toString();
        } else {
            res.setStatus(HttpServletResponse.SC_OK);
            return "";
        }

    }

    @ApiOperation(value = "Allow user to configure DP", notes = "DP Enum parameters: MIN_VAL, MAX_VAL, NAME, CUSTOM_ID, HISTORY, LOG_ON_VALUE_CHANGE, CLASS_NAME, MQTT : DATA_PATH, MQTT_RETAINED, READ_WRITE")
    @PutMapping(value = "/v1.0/configure_dp/{id}", produces = "application/json;charset=UTF-8")
    public String configureDatapoint(@PathVariable int id, @RequestBody EnumMap<DataPointParameter, String> values, HttpServletRequest req, HttpServletResponse res) {
        
        DataPoint dp = SmartOfficeModelController.getSmartOfficeModelController().getRoot().getDataPointById(id);
        if (dp != null) {
            
            try {
                // EnumMap iterates in the enum's declaration order, not in request order. A bad
                // value, such as MIN_VAL "abc", throws inside the loop. The client then gets 406,
                // parameters handled before it stay set in memory, and saveDatapoint is skipped.
                for(Map.Entry<DataPointParameter, String> entry : values.entrySet()) {

                    switch (entry.getKey()) {
                        
                        case MIN_VAL:
                            // The value is compared before it is set, so sending an unchanged
                            // minimum does not call the setter.
                            if (dp.getMinValue() != Double.parseDouble(entry.getValue())) {
                                dp.setMinValue(Double.parseDouble(entry.getValue()));
                            }
                            break;
                        case MAX_VAL:
                            if (dp.getMaxValue() != Double.parseDouble(entry.getValue())) {
                                dp.setMaxValue(Double.parseDouble(entry.getValue()));
                            }
                            break;
                        case NAME:
                            dp.setName(entry.getValue());
                            break;
                        case CUSTOM_ID:
                        	dp.setCustomId(entry.getValue());
                        	break;
						case HISTORY:
                            boolean bhistory;
                            // Only the exact lower-case string "true" enables the flag. "TRUE",
                            // "1" or "yes" all disable it. A null value throws and ends in 406.
                            bhistory = entry.getValue().equals("true");
                            dp.setSaveHistory(bhistory);
                            break;
						case LOG_ON_VALUE_CHANGE:
                            boolean blog;
                            blog = entry.getValue().equals("true");
                            dp.setLogOnValueChange(blog);
                            break;
                        case CLASS_NAME:
                            DataPointClass.DataPointClassName className = DataPointClass.DataPointClassName.fromString(entry.getValue());
                            dp.setDataPointClassName(className);
                            break;
						case MQTT_DATA_PATH:
                            // On a data point that is not an MQTT topic, the MQTT keys are ignored
                            // without any error.
                            if (dp instanceof DataPointMqttTopic) {
                            	((DataPointMqttTopic)dp).setMqtt_topic(entry.getValue());
                            }
                            break;
                        case MQTT_RETAINED:
                            if (dp instanceof DataPointMqttTopic) {
                                boolean mqttRetained;
                                mqttRetained = entry.getValue().equals("true");
                                ((DataPointMqttTopic)dp).setMqtt_retained(mqttRetained);
                            }
                            break;
                        case VALUE_UNIT:
                        	dp.setUnit(entry.getValue());
                            break;
                        case READ_WRITE:
                            boolean rw;
                            rw = entry.getValue().equals("true");
                            dp.setReadWrite(rw);
                            break;
                    }
                }

                // Nothing is persisted until every entry has been applied. One save covers all
                // changed parameters.
                SmartOfficeModelController.getSmartOfficeModelController().saveDatapoint(dp);
                res.setStatus(HttpServletResponse.SC_OK);
                return dp.getAsJsonObject().toString();

            } catch (Exception e) {
                res.setStatus(HttpServletResponse.SC_NOT_ACCEPTABLE);
                return null;
            }

        } else {
            // An unknown id answers 404 with a null body.
            res.setStatus(HttpServletResponse.SC_NOT_FOUND);
            return null;
        }
    }

    @ApiOperation(value = "Allow user to configure DPs", notes = "DP Enum parameters: MIN_VAL, MAX_VAL, NAME, CUSTOM_ID, HISTORY, LOG_ON_VALUE_CHANGE, CLASS_NAME, MQTT : DATA_PATH, MQTT_RETAINED, READ_WRITE")
    @PutMapping(value = "/v1.0/configure_dps", produces = "application/json;charset=UTF-8")
    public boolean configureDatapoints(@RequestParam("ids") ArrayList<Long> dpsIds, @RequestParam("parameter") DataPointParameter parameter, @RequestParam("value") String value, HttpServletRequest req, HttpServletResponse res) {

        ArrayList<DataPoint> dps = SmartOfficeModelController.getSmartOfficeModelController().getDataPointsByIds(dpsIds);

        try {

            // Only HISTORY and LOG_ON_VALUE_CHANGE change anything here. Any other parameter
            // leaves the points unchanged, but they are still saved and the call answers true.
            List<DataPoint> updated = dps.stream().map(dp -> {
                switch (parameter) {
                    case HISTORY:
                        // A null value counts as false here, unlike configureDatapoint, where a
                        // null value throws.
                        boolean saveHistory = value != null && value.equals("true");
                        dp.setSaveHistory(saveHistory);
                        break;
                    case LOG_ON_VALUE_CHANGE:
                        boolean logOnValueChange = value != null && value.equals("true");
                        dp.setLogOnValueChange(logOnValueChange);
                        break;
                }
                return dp;
            }).collect(Collectors.toList());

            SmartOfficeModelController.getSmartOfficeModelController().saveDatapoints(updated);
            res.setStatus(HttpServletResponse.SC_OK);
            return true;

        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            return false;
        }
    }

    @GetMapping(value = "/v1.0/members_of_so_group", produces = "application/json;charset=UTF-8")
    public @ResponseBody String getAssignedActorDataPointsOfActorGroup(@RequestParam("so_group_dp_id") int so_group_dp_id, HttpServletRequest req, HttpServletResponse res) {
        DataPoint dp  = SmartOfficeModelController.getSmartOfficeModelController().getRoot().getDataPointById(so_group_dp_id);
        if(dp != null) {
            if(dp instanceof DataPointSmartDirectorSensorGroup ||
                    dp instanceof DataPointSmartDirectorActorGroup) {
                List <DataPoint> membersOfSoGroup = null;
                if(dp instanceof DataPointSmartDirectorSensorGroup) {
                    membersOfSoGroup = ((DataPointSmartDirectorSensorGroup) dp).getAssignedSensorDataPoints();
                } else if(dp instanceof DataPointSmartDirectorActorGroup) {
                    membersOfSoGroup = ((DataPointSmartDirectorActorGroup) dp).getAssignedActorDataPoints();
                }
                // A missing id, a point that is not a sensor or actor group, and a group with no
                // members all answer 404 with a null body.
                if((membersOfSoGroup != null) && (membersOfSoGroup.size() > 0)) {
                    JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
                    for(DataPoint dataPoint : membersOfSoGroup) {
                        JsonObject jsonObject = dataPoint.getAsJsonObject();
                        // Members whose JSON form is null are left out of the array.
                        if(jsonObject != null) {
                            jsonArrayBuilder.add(jsonObject);
                        }
                    }
                    return jsonArrayBuilder.build().toString();
                } else {
                    res.setStatus(HttpServletResponse.SC_NOT_FOUND);
                    return null;
                }
            } else {
                res.setStatus(HttpServletResponse.SC_NOT_FOUND);
                return null;
            }
        } else {
            res.setStatus(HttpServletResponse.SC_NOT_FOUND);
            return null;
        }
    }

    @GetMapping(value = "/v1.0/cslc/info", produces = "application/json;charset=UTF-8")
    public @ResponseBody String getCentralSmartLightingControllerInfo(HttpServletResponse res) {
        JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
        ConcurrentHashMap<String,DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree().getDevicesList();
        Iterator<String> it = devicesMap.keySet().iterator();
        // iter counts every device visited, including those the filter skips. The fallback name
        // therefore follows the map's iteration order. For example, if the third key visited has a
        // blank director name, it gets "LZ 3". ConcurrentHashMap does not define that order, so
        // the label for a device can change between calls.
        int iter = 0;
        while(it.hasNext()) {
            iter++;
            String key = it.next();
            DeviceObject device = devicesMap.get(key);
            // Only smart-assigned devices of type 110 or 115 that carry a smartdirector_config
            // frame are listed.
            if(  SmartOfficeController.getSmartOfficeController().isDeviceAssignedAsSmartDevice(device)  &&(
                    ((device.getDeviceType() == 110) || ( device.getDeviceType() == 115)) &&
                            device.checkDeviceXmlDataFrame("smartdirector_config")
                    ) ) {
                JsonObjectBuilder jsonObjectBuilder = Json.createObjectBuilder();
                //get ip address
                String ipaddress = key;
                String name  = device.getDeviceName();
                String deviceName = XmlHandler.getXmlHandlerInstance().getValue_stax(device, "smartdirector_config", XmlHandler.xpath_config_smartdirector_names_director);

                jsonObjectBuilder.add("ip_address", ipaddress);
                jsonObjectBuilder.add("name", name);
                // A null or empty director name falls back to "LZ " plus the running device count.
                jsonObjectBuilder.add("device_name", (null != deviceName ? ((!deviceName.isEmpty()) ? deviceName  : ("LZ " + iter)) : ("LZ " + iter)));
                
                HashMap<String,String> room_config_list = XmlHandler.getXmlHandlerInstance().getStructMap_stax(device, "smartdirector_config", XmlHandler.xpath_config_smartdirector_room_config);
               
                if(room_config_list != null && room_config_list.size() > 0) {
                    String number_of_light_zones = (room_config_list.get("number_of_light_zones") != null ? room_config_list.get("number_of_light_zones") : "No data");
                    String number_of_blinds_zones = (room_config_list.get("number_of_blinds_zones") != null ? room_config_list.get("number_of_blinds_zones") : "No data");
                    String number_of_climate_zones =  (room_config_list.get("number_of_climate_zones") != null ? room_config_list.get("number_of_climate_zones") : "No data");
                    jsonObjectBuilder.add("number_of_light_zones", number_of_light_zones);
                    jsonObjectBuilder.add("number_of_blinds_zones", number_of_blinds_zones);
                    jsonObjectBuilder.add("number_of_climate_zones", number_of_climate_zones);

                    try {
                        JsonObjectBuilder panelJsonObjectBuilder = Json.createObjectBuilder();
                        // If the count is missing, it reads "No data". parseInt then throws, the
                        // catch below swallows it, and light_panel_type_zones is left out of the
                        // object.
                        int nolz = Integer.parseInt(number_of_light_zones);
                        if(nolz > 0) {
                            // Zone keys run from 1 to nolz inclusive. For nolz = 3, the keys are
                            // panel_type_zone_1, panel_type_zone_2 and panel_type_zone_3. A
                            // missing key gets "No data".
                            for(int i = 1; i < nolz + 1; i++) {
                                String panel_type_zone = (room_config_list.get("panel_type_zone_" + i) != null ? room_config_list.get("panel_type_zone_" + i) : "No data");
                                panelJsonObjectBuilder.add("panel_type_zone_" + i, panel_type_zone);
                            }
                            jsonObjectBuilder.add("light_panel_type_zones", panelJsonObjectBuilder.build());
                        }
                    } catch (Exception e) {

                    }
                }

               
                HashMap<String,HashMap<Integer,String>> light_zone_setup_list = XmlHandler.getXmlHandlerInstance().getIndexStructureMap_stax(device, "smartdirector_config", XmlHandler.xpath_config_smartdirector_light_zone_setup);
                // If the first path yields nothing, the alternative cslc path is read. The result
                // must not be null, because isEmpty is called on it directly.
                if(light_zone_setup_list.isEmpty()) {
                    light_zone_setup_list = XmlHandler.getXmlHandlerInstance().getIndexStructureMap_stax(device, "smartdirector_config", XmlHandler.xpath_config_smartdirector_light_zone_setup_cslc);
                }
                Iterator<Integer> lightNamesIter =  (light_zone_setup_list.get("name") != null ? light_zone_setup_list.get("name").keySet().iterator() : null);
                JsonArrayBuilder zoneSetupNamesJsonObjectBuilder = Json.createArrayBuilder();
                if(lightNamesIter != null) {
                    while (lightNamesIter.hasNext()) {
                        String lightZoneSetupName = light_zone_setup_list.get("name").get(lightNamesIter.next());
                        zoneSetupNamesJsonObjectBuilder.add(lightZoneSetupName);
                    }
                }
                jsonObjectBuilder.add("light_zone_setup_names", zoneSetupNamesJsonObjectBuilder.build());

                jsonArrayBuilder.add(jsonObjectBuilder.build());

            }
        }
        // The builder is created above and never reassigned. So with no matching devices, the
        // response is "[]" with the default status.
        if(jsonArrayBuilder != null) {
            
            return jsonArrayBuilder.build().toString();
        } else {
            res.setStatus(HttpServletResponse.SC_NOT_FOUND);
            return null;
        }
    }

    @RequestMapping("/v1.0/upload_file")
    public void uploadFile(@RequestParam("file") MultipartFile file, @RequestParam("location") String location,
                           HttpServletRequest httpServletRequest, HttpServletResponse res){

    	String locationPath = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir") + "/custom/upload";
        try {
        	File directory = new File(locationPath);
        	// mkdir creates only the last path level and returns false instead of throwing. If the
        	// "custom" parent is missing, transferTo fails and the client gets 404.
        	if(!directory.exists())
        		directory.mkdir();
            // ".svg" is always appended, so the location must not include an extension.
            File fileToWrite = new File(locationPath+"/"+location+".svg"); // File Object
            // reject names that resolve outside the upload directory
            if(!fileToWrite.getCanonicalPath().startsWith(directory.getCanonicalPath() + File.separator)) {
                res.setStatus(HttpServletResponse.SC_BAD_REQUEST);
                return;
            }
            if(!new File(locationPath).exists()) {
            	new File(locationPath).mkdir();
            }
            file.transferTo(fileToWrite);
        } catch (IllegalStateException | IOException e) {
            // Write failures are reported as 404, and success as 202.
            res.setStatus(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        res.setStatus(HttpServletResponse.SC_ACCEPTED);
    }
    
    @RequestMapping("/v1.0/upload_file_ext")
    public void uploadFile(@RequestParam("file") MultipartFile file, @RequestParam("location") String location,
                           @RequestParam("ext") String ext, HttpServletRequest httpServletRequest, HttpServletResponse res){

    	String locationPath = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir") + "/custom/upload";
        try {
        	File directory = new File(locationPath);
        	if(!directory.exists())
        		directory.mkdir();
            // ext is appended as given, so it must include its own dot, for example ".png" rather
            // than "png".
            File fileToWrite = new File(locationPath+"/"+location+ext); // File Object
            // reject names that resolve outside the upload directory
            if(!fileToWrite.getCanonicalPath().startsWith(directory.getCanonicalPath() + File.separator)) {
                res.setStatus(HttpServletResponse.SC_BAD_REQUEST);
                return;
            }
            if(!new File(locationPath).exists()) {
            	new File(locationPath).mkdir();
            }
            file.transferTo(fileToWrite);
        } catch (IllegalStateException | IOException e) {
        	e.printStackTrace();
            res.setStatus(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        res.setStatus(HttpServletResponse.SC_ACCEPTED);
    }

    @RequestMapping(value = "/v1.0/upload_editor_custom_icon_ext")
    public void uploadCustomEditorIcon(@RequestParam("file") MultipartFile file, @RequestParam("location") String fileName,
                           @RequestParam("ext") String ext, HttpServletRequest httpServletRequest, HttpServletResponse res){
        String locationPath = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir") + "/custom/upload/customEditorIcons";
        try {
            File directory = new File(locationPath);
            // This only creates the last directory level, so "custom/upload" must already exist
            // for an icon write to succeed.
            if(!directory.exists())
                directory.mkdir();
            // fileName and ext are joined directly, so the ext value must include its own dot.
            File fileToWrite = new File(locationPath+"/"+fileName+ext); // File Object
            // reject names that resolve outside the upload directory
            if(!fileToWrite.getCanonicalPath().startsWith(directory.getCanonicalPath() + File.separator)) {
                res.setStatus(HttpServletResponse.SC_BAD_REQUEST);
                return;
            }
            if(!new File(locationPath).exists()) {
                new File(locationPath).mkdir();
            }
            file.transferTo(fileToWrite);
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
            res.setStatus(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        res.setStatus(HttpServletResponse.SC_ACCEPTED);
    }


}
