package com.selvevio.client_server.server.restApi.controller;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.client_server.server.restApi.model.sbm.datapoints.DataPointClassParameter;
import com.selvevio.client_server.server.restApi.model.sbm.datapoints.DataPointValue;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointModBusCs;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointModBusHr;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointMqttTopic;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorActorGroup;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorClimateConfig;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorHotelRoomStatus;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorHumanCentricLighting;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorScene;
import com.selvevio.smartOffice.model.smartOfficeModel.DeviceNode;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartDirectorNode;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClass;
import com.selvevio.smartOfficeWeb.controller.chart.creator.ChartCreator;

import io.swagger.annotations.ApiOperation;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * REST handlers under /sbm, among them the ones for data point classes,
 * data point reads and writes, history charts and bulk or single data
 * point value updates.
 */
@RestController
@RequestMapping("/sbm")
public class SbmApiRestController {

    /**
     * Returns every data point class as a JSON array.
     */
    @GetMapping (value = {"/v1.0/dp/get_dp_classes"}, produces = "application/json;charset=UTF-8")
    public String getDataPointClasses(HttpServletResponse res){
        // Any exception while building the list, not only a missing model, is answered with 404.
        try{
            ObjectMapper mapper = new ObjectMapper();
            ArrayNode jsonArrayBuilder = mapper.createArrayNode();
            List<DataPointClass> dpClasses = SmartOfficeModelController.getSmartOfficeModelController().getDataPointClasses();
            dpClasses.forEach((dpClass)->{
                jsonArrayBuilder.add(dpClass.getAsJsonObjectBuilder());
            });
            return jsonArrayBuilder.toString();
        }catch (Exception e){
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(HttpServletResponse.SC_NOT_FOUND);
            return null;
        }
    }

    /**
     * Updates the given parameters of one data point class and returns the saved class as JSON;
     * 404 if the class is unknown.
     */
    @ApiOperation(value = "Allow user to configure DPClass", notes = "DPClass Enum parameters: UNIT")
    @PutMapping(value = {"/v1.0/dp/set_dp_class/{dpClassName}"}, produces = "application/json;charset=UTF-8")
    public String setDataPointClass(@PathVariable DataPointClass.DataPointClassName dpClassName, @RequestBody EnumMap<DataPointClassParameter, String> values, HttpServletRequest req, HttpServletResponse res){
        DataPointClass dpClass = SmartOfficeModelController.getSmartOfficeModelController().getDataPointClass(dpClassName);
        if (dpClass != null) {
            try{
                // Only UNIT is applied; any other parameter in the body is ignored. An empty body
                // still saves the class unchanged and returns 200.
                for (Map.Entry<DataPointClassParameter, String> entry : values.entrySet()) {
                    switch (entry.getKey()) {
                        case UNIT:
                            dpClass.setUnit(entry.getValue());
                            break;
                        default:
                            break;
                    }
                }
                SmartOfficeModelController.getSmartOfficeModelController().saveDataPointClass(dpClass);
                res.setStatus(HttpServletResponse.SC_OK);
                return dpClass.getAsJsonObjectBuilder().toString();
            }catch (Exception e){
                // A setter or save that throws is answered with 406.
                res.setStatus(HttpServletResponse.SC_NOT_ACCEPTABLE);
                NmpLogManager.getLogManager().debugLog(e);
                return null;
            }

        }
        res.setStatus(HttpServletResponse.SC_NOT_FOUND);
        return null;
    }

    /**
     * Lists data points as a JSON array, optionally only the unassigned ones.
     */
    @GetMapping (value = {"/v1.0/dps"}, produces = "application/json;charset=UTF-8")
    @ResponseBody
    public String getDataPoints(@RequestParam(required = false) boolean unassigned_only, HttpServletRequest req, HttpServletResponse res){
        ArrayList<DataPoint> dpsList = null;

        // Spring binds a missing unassigned_only as false for a primitive boolean, so by default
        // all data points are listed.
        if (unassigned_only) {
            dpsList = SmartOfficeModelController.getSmartOfficeModelController().getDataPointsAllUnassigned();

        }else {
            dpsList = SmartOfficeModelController.getSmartOfficeModelController().getDataPointsAll();
        }

        // An empty result is treated like a missing one and answered with 404 rather than an empty
        // array.
        if (dpsList!=null && dpsList.size()!=0){
            JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
            dpsList.forEach((dp)->{
                jsonArrayBuilder.add(dp.getAsJsonObjectBuilder());
            });
            return jsonArrayBuilder.build().toString();
        }else {
            res.setStatus(HttpServletResponse.SC_NOT_FOUND);
            return null;
        }
    }

    /**
     * Returns one data point as JSON, or 404 when the id is unknown or the point yields no JSON.
     */
    @GetMapping (value = {"/v1.0/dp"}, produces = "application/json;charset=UTF-8")
    @ResponseBody
    public String getDataPoint(@RequestParam("id") long id_datapoint, HttpServletRequest req, HttpServletResponse res){
        DataPoint dp = SmartOfficeModelController.getSmartOfficeModelController().getRoot().getDataPointById(id_datapoint);

        if (dp!=null && dp instanceof DataPoint){
            JsonObject json = dp.getAsJsonObject();

            if (json!=null){
                return json.toString();
            }else {
                res.setStatus(HttpServletResponse.SC_NOT_FOUND);
                return null;
            }
        }else {
            res.setStatus(HttpServletResponse.SC_NOT_FOUND);
            return null;
        }
    }

    /**
     * Returns the history of one point from timestart days ago up to now, wrapped as {"history":
     * [...]}.
     */
    @GetMapping (value = {"/v1.0/dphistory"}, produces = "application/json;charset=UTF-8")
    @ResponseBody
    public String getDataPointHistory(@RequestParam("id") long id_datapoint, @RequestParam("timestart") int daysBefore, HttpServletRequest req, HttpServletResponse res){
        DataPoint dp = SmartOfficeModelController.getSmartOfficeModelController().getRoot().getDataPointById(id_datapoint);

        if (dp!=null && dp instanceof DataPoint){

            Calendar cal = Calendar.getInstance();
            // The start is daysBefore whole days back from the current time: timestart=7 at noon
            // on the 10th starts at noon on the 3rd. A negative value moves the start into the
            // future.
            cal.add(Calendar.DATE, -daysBefore);
            ArrayNode chartArray = new ChartCreator().createRestChartData(dp, cal);

            if (chartArray == null)
                return null;

            ObjectMapper mapper = new ObjectMapper();
            ObjectNode jsonObjectBuilder = mapper.createObjectNode();
            jsonObjectBuilder.set("history", chartArray);
            return jsonObjectBuilder.toString();
        }else {
            res.setStatus(HttpServletResponse.SC_NOT_FOUND);
            return null;
        }
    }

    /**
     * Returns the history of several points under "history", each entry carrying name, chartType,
     * lineType, dpClassName and data.
     */
    @PostMapping(value = "/v1.0/dphistoryGroup",
            produces = { "application/json;charset=UTF-8" })
    @ResponseBody
    public String getDataPointHistoryGroup(@RequestParam("timestart") int daysBefore, @RequestBody List<Long> ids, HttpServletRequest req, HttpServletResponse res) {
        ArrayList<DataPoint> dpList = new ArrayList<>();
        // Ids that match no data point are dropped without notice; 404 comes only when none of
        // them match.
        for (Long id : ids) {
            DataPoint dp = SmartOfficeModelController.getSmartOfficeModelController().getRoot().getDataPointById(id);
            if (dp!=null && dp instanceof DataPoint) {
                dpList.add(dp);
            }
        }
        if (dpList!=null && ! dpList.isEmpty()){

            // One start instant is computed for the whole group, so every series covers the same
            // range.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, -daysBefore);

            ChartCreator chartCreator = new ChartCreator();
            ObjectMapper mapper = new ObjectMapper();
            ArrayNode jsonArrayBuilder = mapper.createArrayNode();
            for (DataPoint dataPoint : dpList) {
                ArrayNode chartArray = chartCreator.createRestChartData(dataPoint, cal);
                ObjectNode jsonObjectBuilder = mapper.createObjectNode();
                jsonObjectBuilder.put("name", dataPoint.getName());
                jsonObjectBuilder.put("chartType", "CUSTOM");
                jsonObjectBuilder.put("lineType", chartCreator.getChartLineType(dataPoint.getDataPointClassName().getName()));
                jsonObjectBuilder.put("dpClassName", dataPoint.getDataPointClassName().getName());
                jsonObjectBuilder.set("data", chartArray);
                jsonArrayBuilder.add(jsonObjectBuilder);
            }

            if (jsonArrayBuilder == null)
                return null;

            ObjectNode jsonObjectBuilder = mapper.createObjectNode();
            jsonObjectBuilder.set("history", jsonArrayBuilder);
            return jsonObjectBuilder.toString();
        }else {
            res.setStatus(HttpServletResponse.SC_NOT_FOUND);
            return null;
        }
    }

    /**
     * Writes a value to a SmartDirector data point through its operate call and returns the device
     * response as JSON.
     */
    @PostMapping(value = { "/v1.0/dp/write_value_by_operate" }, produces = { "application/json;charset=UTF-8" })
    @ResponseBody
    public String writeValueByOperate(@RequestParam(name = "dp_id") long dpId,
                                      @RequestParam(name = "without_update", required = false, defaultValue = "false") boolean withoutUpdate,
                                      @RequestParam String value,
                                      @RequestParam(name = "force_value", required = false, defaultValue = "false") boolean forceValue,
                                      @RequestParam DataPointClass.DataPointClassName target, HttpServletResponse res) {
        DataPoint dp = SmartOfficeModelController.getSmartOfficeModelController().findDataPointById(dpId);
        // All three checks are needed before the device object is queried; any missing link is
        // answered with 404.
        if (dp != null && dp.getParentDeviceNode() != null && dp.getParentDeviceNode().getDeviceObject() != null) {
            DeviceNode dev = dp.getParentDeviceNode();
            // The cast relies on isSmartDirector() being true only for nodes that are
            // SmartDirectorNode instances.
            if (dev.getDeviceObject().isSmartDirector()) {
                SmartDirectorNode deviceNode = (SmartDirectorNode)dev;
                JsonNode response = deviceNode.writeDpValueByOperate(dp.getName(), value, forceValue, target);
                // Runs before the null check, so handleOperateResponse also gets a null response.
                // without_update=true skips this step but still returns the response.
                if (!withoutUpdate)
                    deviceNode.handleOperateResponse(response, dp);
                if (response != null) {
                    return response.toString();
                }
                // A null response from the device is reported as 304 with an empty body.
                res.setStatus(HttpServletResponse.SC_NOT_MODIFIED);
            } else {
                res.setStatus(HttpServletResponse.SC_NOT_FOUND);
            }
        } else {
            res.setStatus(HttpServletResponse.SC_NOT_FOUND);
        }
        return null;
    }

    /**
     * Reads a SmartDirector data point value through its operate call; 404 for unknown points,
     * non-SmartDirector devices or a null response.
     */
    @GetMapping(value = { "/v1.0/dp/read_value_by_operate" }, produces = { "application/json;charset=UTF-8" })
    @ResponseBody
    public String readValueFromOperate(@RequestParam(name = "dp_id") long dpId, @RequestParam DataPointClass.DataPointClassName target, HttpServletResponse res) {
        DataPoint dp = SmartOfficeModelController.getSmartOfficeModelController().findDataPointById(dpId);
        if (dp != null && dp.getParentDeviceNode() != null && dp.getParentDeviceNode().getDeviceObject() != null) {
            DeviceNode dev = dp.getParentDeviceNode();
            if (dev.getDeviceObject().isSmartDirector()) {
                SmartDirectorNode deviceNode = (SmartDirectorNode)dev;
                JsonNode response = deviceNode.readValueFromOperate(dp.getName(), target);
                if (response != null)
                    return response.toString();
            }
            res.setStatus(HttpServletResponse.SC_NOT_FOUND);
        } else {
            res.setStatus(HttpServletResponse.SC_NOT_FOUND);
        }
        return null;
    }

    /**
     * Writes the same value to several data points and returns the points that could not be
     * written.
     */
    @PutMapping (value = {"/v1.0/dp_array"}, produces = "application/json;charset=UTF-8")
    @ResponseBody
    public String setDataPointArray(@RequestParam("id") long[] ids_datapoint, @RequestBody DataPointValue value, HttpServletRequest req, HttpServletResponse res){

        // The authenticated user's name is passed to every write below.
        String username = SecurityContextHolder.getContext().getAuthentication().getName();
        List<DataPoint> dpsWithError = new ArrayList<>();

        for (long id_datapoint : ids_datapoint){
            DataPoint dp = SmartOfficeModelController.getSmartOfficeModelController().getRoot().getDataPointById(id_datapoint);
            if (dp!=null){
                if (!dp.isReadWrite()){
                    dpsWithError.add(dp);
                }else if (dp instanceof DataPointModBusHr || dp instanceof DataPointModBusCs){    /*Modbus*/
                    try {
                        boolean writeStatus = dp.writeValue(value.getValue(), true, username);
                        if (!writeStatus)
                            dpsWithError.add(dp);
                    }catch (Exception e1){
                        dpsWithError.add(dp);
                    }
                }else if (dp instanceof DataPointSmartDirectorActorGroup){
                    try {
                        double value_double = Double.parseDouble(value.getValue());

                        boolean writeStatus;

                        // A value that parses to exactly -255 (also "-255.0" or "-2.55e2") is sent
                        // as an empty string instead of the number. Every other numeric value is
                        // passed on as the original text.
                        if (value_double == -255) {
                            writeStatus = ((DataPointSmartDirectorActorGroup) dp).writeValue("", true, username);
                        } else {
                            writeStatus = dp.writeValue(value.getValue(), true, username);
                        }
                        if (!writeStatus)
                            dpsWithError.add(dp);
                    }catch (Exception e){
                        // Reached both when the value is not numeric and when a write inside the
                        // try throws; in the second case the raw string is written once more. An
                        // exception from this write is not caught and ends the whole request, so
                        // later ids are not processed.
                        boolean writeStatus = ((DataPointSmartDirectorActorGroup)dp).writeValue(value.getValue(), true, username);

                        if (!writeStatus)
                            dpsWithError.add(dp);
                    }
                }else if (dp instanceof DataPointSmartDirectorClimateConfig){
                    try {
                        double value_double = Double.parseDouble(value.getValue());
                        // The number is cut to an int before writing, truncating toward zero:
                        // "21.7" becomes "21" and "-0.9" becomes "0". Values beyond the int range
                        // are clamped to Integer.MAX_VALUE or MIN_VALUE. Text that is not a
                        // number, or a null value, throws here and falls to the catch, which
                        // writes the raw string instead.
                        boolean writeStatus = ((DataPointSmartDirectorClimateConfig)dp).writeValue(value.getPar(), Integer.toString((int)value_double), username);
                        if (!writeStatus)
                            dpsWithError.add(dp);
                    }catch (Exception e){
                        boolean writeStatus = ((DataPointSmartDirectorClimateConfig)dp).writeValue(value.getPar(), value.getValue(), username);
                        if (!writeStatus)
                            dpsWithError.add(dp);
                    }
                }else if (dp instanceof DataPointSmartDirectorScene){
                    try {
                        double value_double = Double.parseDouble(value.getValue());
                        boolean writeStatus = ((DataPointSmartDirectorScene)dp).writeValue(value.getPar(), Integer.toString((int)value_double), username);
                        if (!writeStatus)
                            dpsWithError.add(dp);
                    }catch (Exception e){
                        boolean writeStatus = ((DataPointSmartDirectorScene)dp).writeValue(value.getPar(), value.getValue(), username);
                        if (!writeStatus)
                            dpsWithError.add(dp);
                    }
                }else if (dp instanceof DataPointSmartDirectorHotelRoomStatus){
                    try {
                        double value_double = Double.parseDouble(value.getValue());
                        boolean writeStatus = ((DataPointSmartDirectorHotelRoomStatus)dp).writeValue(value.getPar(), Integer.toString((int)value_double), username);
                        if (!writeStatus)
                            dpsWithError.add(dp);
                    }catch (Exception e){
                        boolean writeStatus = ((DataPointSmartDirectorHotelRoomStatus)dp).writeValue(value.getPar(), value.getValue(), username);
                        if (!writeStatus)
                            dpsWithError.add(dp);
                    }
                }else if (dp instanceof DataPointSmartDirectorHumanCentricLighting){
                    try {
                        double value_double = Double.parseDouble(value.getValue());
                        boolean writeStatus = ((DataPointSmartDirectorHumanCentricLighting)dp).writeValue(value.getPar(), Integer.toString((int)value_double), username);
                        if (!writeStatus)
                            dpsWithError.add(dp);
                    }catch (Exception e){
                        boolean writeStatus = ((DataPointSmartDirectorHumanCentricLighting)dp).writeValue(value.getPar(), value.getValue(), username);
                        if (!writeStatus)
                            dpsWithError.add(dp);
                    }
                }else if (dp instanceof DataPointMqttTopic){
                    try{
                        boolean writeStatus = dp.writeValue(value.getValue(), true, username);
                        if (!writeStatus)
                            dpsWithError.add(dp);
                    }catch (Exception e){
                        dpsWithError.add(dp);
                    }

                }else {
                    dpsWithError.add(dp);
                }
            }
        }
        // The status is always 200. Failures show up only in the body, as the list of points that
        // were read-only, of an unsupported type, or whose write returned false or threw. Ids with
        // no matching point are skipped and appear nowhere.
        res.setStatus(HttpServletResponse.SC_OK);
        ObjectMapper mapper = new ObjectMapper();
        ArrayNode jsonArrayBuilder = mapper.createArrayNode();
        dpsWithError.forEach((dp)->{
            jsonArrayBuilder.add(dp.getAsJsonNodeObject(mapper));
        });
        return jsonArrayBuilder.toString();
    }

    /**
     * Writes one data point and reports the result only through the status: 404 unknown, 403
     * read-only, 304 write returned false, 406 unsupported type or a Modbus or MQTT write that
     * threw.
     */
    @PutMapping (value = {"/v1.0/dp"}, produces="application/json;charset=UTF-8")
    public void setDataPoint(@RequestParam("id") long id_datapoint, @RequestBody DataPointValue value, HttpServletRequest req, HttpServletResponse res){

        String username = SecurityContextHolder.getContext().getAuthentication().getName();

        DataPoint dp = SmartOfficeModelController.getSmartOfficeModelController().getRoot().getDataPointById(id_datapoint);
        if (dp == null){
            res.setStatus(HttpServletResponse.SC_NOT_FOUND);
            return;
        }

        if (!dp.isReadWrite()){
            res.setStatus(HttpServletResponse.SC_FORBIDDEN);
            return;
        }

        // Stays 200 when no branch overrides it. That happens for a scene with no par whose value
        // is not "true": nothing is written and the caller still gets 200.
        int response = HttpServletResponse.SC_OK;

        if (dp instanceof DataPointModBusHr || dp instanceof DataPointModBusCs){    /*Modbus*/
            try {
                boolean writeStatus = dp.writeValue(value.getValue(), true, username);
                response = writeStatus ? HttpServletResponse.SC_OK : HttpServletResponse.SC_NOT_MODIFIED;
            }catch (Exception e){
                response = HttpServletResponse.SC_NOT_ACCEPTABLE;
            }
        }else if (dp instanceof DataPointSmartDirectorActorGroup){
            try {
                double value_double = Double.parseDouble(value.getValue());

                boolean writeStatus;

                if (value_double == -255) {
                    writeStatus = ((DataPointSmartDirectorActorGroup) dp).writeValue("", true, username);
                } else {
                    writeStatus = dp.writeValue(value.getValue(), true, username);
                }
                response = writeStatus ? HttpServletResponse.SC_OK : HttpServletResponse.SC_NOT_MODIFIED;
            }catch (Exception e){
                boolean writeStatus = ((DataPointSmartDirectorActorGroup)dp).writeValue(value.getValue(), true, username);
                response = writeStatus ? HttpServletResponse.SC_OK : HttpServletResponse.SC_NOT_MODIFIED;
            }
        }else if (dp instanceof DataPointSmartDirectorClimateConfig){
            try {
                double value_double = Double.parseDouble(value.getValue());
                boolean writeStatus = ((DataPointSmartDirectorClimateConfig)dp).writeValue(value.getPar(), Integer.toString((int)value_double), username);
                response = writeStatus ? HttpServletResponse.SC_OK : HttpServletResponse.SC_NOT_MODIFIED;
            }catch (Exception e){
                boolean writeStatus = ((DataPointSmartDirectorClimateConfig)dp).writeValue(value.getPar(), value.getValue(), username);
                response = writeStatus ? HttpServletResponse.SC_OK : HttpServletResponse.SC_NOT_MODIFIED;
            }
        }else if (dp instanceof DataPointSmartDirectorScene){
            try {
                // With a par the scene gets a numeric parameter write; without one the value is
                // read as a flag that only triggers activation. The bulk endpoint has no
                // activation path and always calls writeValue with the par.
                if (value.getPar()!= null){
                    double value_double = Double.parseDouble(value.getValue());
                    boolean writeStatus = ((DataPointSmartDirectorScene)dp).writeValue(value.getPar(), Integer.toString((int)value_double), username);
                    response = writeStatus ? HttpServletResponse.SC_OK : HttpServletResponse.SC_NOT_MODIFIED;
                }else {
                    // Boolean.valueOf is true only for "true" in any letter case and never throws;
                    // anything else, including null, means no activation.
                    boolean value_boolean = Boolean.valueOf(value.getValue());
                    if (value_boolean){
                        boolean writeStatus = ((DataPointSmartDirectorScene)dp).activateScene(false, username);
                        response = writeStatus ? HttpServletResponse.SC_OK : HttpServletResponse.SC_NOT_MODIFIED;
                    }
                }
            }catch (Exception e){
                if (value.getPar()!= null){
                    boolean writeStatus = ((DataPointSmartDirectorScene)dp).writeValue(value.getPar(), value.getValue(), username);
                    response = writeStatus ? HttpServletResponse.SC_OK : HttpServletResponse.SC_NOT_MODIFIED;
                }else {
                    boolean value_boolean = Boolean.valueOf(value.getValue());
                    if (value_boolean){
                        boolean writeStatus = ((DataPointSmartDirectorScene)dp).activateScene(false, username);
                        response = writeStatus ? HttpServletResponse.SC_OK : HttpServletResponse.SC_NOT_MODIFIED;
                    }
                }
            }
        }else if (dp instanceof DataPointSmartDirectorHotelRoomStatus){
            try {
                double value_double = Double.parseDouble(value.getValue());
                boolean writeStatus = ((DataPointSmartDirectorHotelRoomStatus)dp).writeValue(value.getPar(), Integer.toString((int)value_double), username);
                response = writeStatus ? HttpServletResponse.SC_OK : HttpServletResponse.SC_NOT_MODIFIED;
            }catch (Exception e){
                boolean writeStatus = ((DataPointSmartDirectorHotelRoomStatus)dp).writeValue(value.getPar(), value.getValue(), username);
                response = writeStatus ? HttpServletResponse.SC_OK : HttpServletResponse.SC_NOT_MODIFIED;
            }
        }else if (dp instanceof DataPointSmartDirectorHumanCentricLighting){
            try {
                double value_double = Double.parseDouble(value.getValue());
                boolean writeStatus = ((DataPointSmartDirectorHumanCentricLighting)dp).writeValue(value.getPar(), Integer.toString((int)value_double), username);
                response = writeStatus ? HttpServletResponse.SC_OK : HttpServletResponse.SC_NOT_MODIFIED;
            }catch (Exception e){
                boolean writeStatus = ((DataPointSmartDirectorHumanCentricLighting)dp).writeValue(value.getPar(), value.getValue(), username);
                response = writeStatus ? HttpServletResponse.SC_OK : HttpServletResponse.SC_NOT_MODIFIED;
            }
        }else if (dp instanceof DataPointMqttTopic){
            try{
                boolean writeStatus = dp.writeValue(value.getValue(), true, username);
                response = writeStatus ? HttpServletResponse.SC_OK : HttpServletResponse.SC_NOT_MODIFIED;
            }catch (Exception e){
                response = HttpServletResponse.SC_NOT_ACCEPTABLE;
            }
        }else {
            response = HttpServletResponse.SC_NOT_ACCEPTABLE;
        }
        res.setStatus(response);
    }
}
