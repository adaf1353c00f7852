package com.selvevio.client_server.server.restApi.controller;

import com.selvevio.applicationLogic.controller.UsersController;
import com.selvevio.applicationLogic.model.UserSelections;
import com.selvevio.applicationLogic.model.Users;
import com.selvevio.client_server.server.launcher.websockets.alarmsEventsCenter.AECServletController;
import com.selvevio.client_server.server.restApi.exceptions.CustomException;
import com.selvevio.client_server.server.restApi.model.common.TableColumnsSelectionWrapper;
import com.selvevio.client_server.server.restApi.model.common.alarms.ActiveAlarmDTO;
import com.selvevio.client_server.server.restApi.model.common.alarms.ActiveAlarmsWrapper;
import com.selvevio.client_server.server.restApi.model.common.alarms.AlarmCategoryDTO;
import com.selvevio.eventManager.activeAlarms.controller.ActiveAlarmsController;
import com.selvevio.eventManager.activeAlarms.controller.AlarmCategoryController;
import com.selvevio.eventManager.activeAlarms.model.AlarmCategory;
import com.selvevio.eventManager.activeAlarms.model.AlarmsAmounts;
import com.selvevio.eventManager.repository.controller.AlarmEventColorController;
import com.selvevio.eventManager.repository.model.AlarmEventColorConfiguration;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;

import io.swagger.annotations.ApiOperation;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObjectBuilder;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * REST endpoints under /sbm for the alarms and events center: filtered active alarms, table column
 * choices, alarm categories, the alarm/event color schema and data point refreshes. Failures are
 * mostly logged at debug level and answered with a null body.
 */
@RestController
@RequestMapping({"/sbm"})
public class SbmApiRestController {
    @GetMapping(produces = {"application/json;charset=UTF-8"}, value = {"/v1.0/events/get_filtered_active_alarms"})
    @ResponseBody
    public ActiveAlarmsWrapper getFilteredActiveAlarms(HttpServletResponse response,
                                                       @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") @RequestParam(value = "DATE_FROM", required = false, defaultValue = "") Calendar from,
                                                       @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") @RequestParam(value = "DATE_TO", required = false, defaultValue = "") Calendar to,
                                                       @RequestParam(value = "PAGE", required = false, defaultValue = "1") int page,
                                                       @RequestParam(value = "ROWS", required = false, defaultValue = "10") int rows,
                                                       @RequestParam(value = "SEARCH", required = false, defaultValue = "") String search,
                                                       @RequestParam(value = "SORT", required = false, defaultValue = "") String sortBy,
                                                       @RequestParam(value = "SEV", required = false, defaultValue = "") Long[] severity,
                                                       @RequestParam(value = "SRC", required = false, defaultValue = "") Integer[] source,
                                                       @RequestParam(value = "DP_CLASSES", required = false, defaultValue = "") String[] dpClassesNames,
                                                       @RequestParam(value = "CATEGORY", required = false, defaultValue = "") ArrayList<Long> categories) {

        // Read-only variant: the matching alarms are returned unchanged.
        boolean needToAcknowledge = false;
        return fetchFilteredAlarmsAndReturnJson(response, from, to, page, rows, search, sortBy, severity, source, dpClassesNames, categories, needToAcknowledge);
    }

    @GetMapping(produces = {"application/json;charset=UTF-8"}, value = {"/v1.0/events/acknowledge_filtered_alarms"})
    public ActiveAlarmsWrapper ActiveAlarmWrapper(HttpServletResponse response,
                                                  @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") @RequestParam(value = "DATE_FROM", required = false, defaultValue = "") Calendar from,
                                                  @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") @RequestParam(value = "DATE_TO", required = false, defaultValue = "") Calendar to,
                                                  @RequestParam(value = "PAGE", required = false, defaultValue = "1") int page,
                                                  @RequestParam(value = "ROWS", required = false, defaultValue = "10") int rows,
                                                  @RequestParam(value = "SEARCH", required = false, defaultValue = "") String search,
                                                  @RequestParam(value = "SORT", required = false, defaultValue = "") String sortBy,
                                                  @RequestParam(value = "SEV", required = false, defaultValue = "") Long[] severity,
                                                  @RequestParam(value = "SRC", required = false, defaultValue = "") Integer[] source,
                                                  @RequestParam(value = "DP_CLASSES", required = false, defaultValue = "") String[] dpClassesNames,
                                                  @RequestParam(value = "CATEGORY", required = false, defaultValue = "") ArrayList<Long> categories) {

        // Same filters as the read endpoint, but the matching page of alarms is acknowledged as it
        // is fetched.
        boolean needToAcknowledge = true;
        return fetchFilteredAlarmsAndReturnJson(response, from, to, page, rows, search, sortBy, severity, source, dpClassesNames, categories, needToAcknowledge);
    }

    // Shared by the read and acknowledge endpoints. It turns query values into controller
    // arguments and wraps the result with the filtered count, total count and category list, which
    // always ends with "Other" (-1).
    public ActiveAlarmsWrapper fetchFilteredAlarmsAndReturnJson(HttpServletResponse response,
                                                                Calendar from,
                                                                Calendar to,
                                                                int page,
                                                                int rows,
                                                                String search,
                                                                String sortBy,
                                                                Long[] severity,
                                                                Integer[] source,
                                                                String[] dpClassesNames,
                                                                ArrayList<Long> categories,
                                                                boolean isNeedToAcknowledge)
    {
        String sortColumnName = "";
        String sortDirection = "";

        // SORT must be exactly "column,direction", e.g. "time,desc". Any other number of comma
        // parts leaves both values empty, and the request goes on unsorted by this value.
        if (sortBy != null) {
            String[] sortValues = sortBy.split(",");
            if (sortValues.length == 2) {
                sortColumnName = sortValues[0];
                sortDirection = sortValues[1];
            }
        }

        Date dateFrom = (from != null) ? from.getTime() : null;
        Date dateTo = (to != null) ? to.getTime() : null;

        // PAGE is 1-based, so page 3 with 10 rows gives offset 20.
        int firsResult = (page - 1) * rows;

        // Category IDs are resolved to names here because the alarm query filters by category
        // name. IDs that match no stored category are silently dropped.
        ArrayList<String> names = new ArrayList<>();
        AlarmCategoryController.getAlarmCategoryController().getAllAlarmCategories().forEach(alarmCat -> {
            if (categories.contains(alarmCat.getAlarmCategoryID())) {
                names.add(alarmCat.getCategoryName());
            }
        });
        // -1 is the pseudo-ID for alarms without a category. It must match the "Other" entry
        // appended to the category list below, or selecting it in the client would filter nothing.
        long otherId = -1L;
        if (categories.contains(otherId)) {
            names.add("Other");
        }

        String[] namesAsArray = new String[names.size()];
        namesAsArray = names.toArray(namesAsArray);

        // The last flag decides whether the matching alarms are only read or also acknowledged.
        // The rest of this method is identical for both endpoints.
        AlarmsAmounts alarmsHelpObj = ActiveAlarmsController.getInstance().getFilteredActiveAlarms(dateFrom, dateTo, sortColumnName,
                sortDirection, severity, source, dpClassesNames, namesAsArray, search, firsResult, rows, isNeedToAcknowledge);

        List<ActiveAlarmDTO> alarms = new ArrayList<>();

        // Null entries and entries without a DTO are skipped. The returned list can therefore be
        // shorter than ROWS even when the counts below are larger.
        alarmsHelpObj.getActiveAlarms().forEach(al -> {
            if (al != null) {
                var alarmObj = al.getActiveAlarmDTO();
                if (alarmObj != null) {
                    alarms.add(alarmObj);
                }
            }
        });

        List<AlarmCategory> alarmCategories = AlarmCategoryController.getAlarmCategoryController().getAllAlarmCategories();
        List<AlarmCategoryDTO> alCategories = new ArrayList<>();

        alarmCategories.forEach(ac -> alCategories.add(new AlarmCategoryDTO(ac.getCategoryName(), ac.getAlarmCategoryID())));
        // Appended after the stored categories so the client can offer the "Other" filter, with
        // the same -1 ID accepted above.
        alCategories.add(new AlarmCategoryDTO("Other", -1L)); // Add Other into the list.

        ActiveAlarmsWrapper alarmsData = new ActiveAlarmsWrapper();

        // Both counts come from the query result, not from the size of the alarms list.
        alarmsData.setFilteredAmount(alarmsHelpObj.getFilteredAmount());
        alarmsData.setTotalAmount(alarmsHelpObj.getTotalAmount());
        alarmsData.setAlarmCategories(alCategories);
        alarmsData.setAlarms(alarms);

        return alarmsData;
    }

    @PostMapping(produces = {"application/json;charset=UTF-8"}, value = {"/v1.0/events/set_table_columns_selection"})
    @ResponseBody
    public void setAlarmsTableColumnsSelection(@RequestBody TableColumnsSelectionWrapper wrapper, @RequestParam(value = "page_type") int pageType, HttpServletRequest req, HttpServletResponse res) {
        // Any failure is only logged. The caller gets a normal empty response and cannot tell that
        // nothing was saved.
        try {
            UsersController.setColumnsOrderAndVisibilityAEC(wrapper.getTableColumnsSelection(), pageType);
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
        }
    }

    // Returns the current user's column order and visibility as
    // [{"columnId":..,"columnVisibility":..}], in the map's insertion order.
    @GetMapping(produces = {"application/json;charset=UTF-8"}, value = {"/v1.0/events/get_table_columns_selection"})
    @ResponseBody
    public String getTableColumnsSelection(@RequestParam(value = "page_type") int pageType, HttpServletRequest req, HttpServletResponse res) {
        try {
            Users user = UsersController.getUserByLogin(SecurityContextHolder.getContext().getAuthentication().getName());
            if (user != null) {
                JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();

                UserSelections selections = user.getUserSelections();

                LinkedHashMap<Integer, Boolean> selection;
                if (selections != null) {
                    // Only CLIENT_ALARMS selects the alarms table. Every other page type reads the
                    // events table selection.
                    if (pageType == AECServletController.CLIENT_ALARMS) {
                        selection = selections.getAlarmsTableColumnsSelectionAEC();
                    } else {
                        selection = selections.getEventsTableColumnsSelectionAEC();
                    }
                    JsonObjectBuilder jsonObjectBuilder = Json.createObjectBuilder();
                    if (selection != null) {
                        selection.forEach((e1, e2) -> {
                            jsonObjectBuilder.add("columnId", e1);
                            jsonObjectBuilder.add("columnVisibility", e2);
                            jsonArrayBuilder.add(jsonObjectBuilder.build());
                        });
                    }
                }
                // A user without stored selections gets an empty array, not an error.
                return jsonArrayBuilder.build().toString();
            }
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(500);
        }
        // Reached when no user matches the login name.
        res.setStatus(404);
        return null;
    }

    @GetMapping(produces = {"application/json;charset=UTF-8"}, value = {"/v1.0/events/get_alarm_categories"})
    public String getAlarmCategories(HttpServletResponse res) {
        try {
            JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
            List<AlarmCategory> categories = AlarmCategoryController.getAlarmCategoryController().getAllAlarmCategories();
            // A null category list is answered as an empty array with 200, so clients need not
            // handle a missing body here.
            if (categories == null) {
                res.setStatus(200);
                return jsonArrayBuilder.build().toString();
            }
            for (AlarmCategory category : categories) {
                jsonArrayBuilder.add(category.getAsJsonObject());
            }
            return jsonArrayBuilder.build().toString();
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(404);
            return null;
        }
    }

    @PostMapping(produces = {"application/json;charset=UTF-8"}, value = {"/v1.0/events/add_alarm_category"})
    public String addAlarmCategory(@RequestBody AlarmCategory alarmCategory, HttpServletRequest req, HttpServletResponse res) {
        try {
            AlarmCategory category = AlarmCategoryController.getAlarmCategoryController().addAlarmCategory(alarmCategory);
            return category.getAsJsonObject().toString();

        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(404);
        }
        return null;
    }

    // Adds a category only if none has the same name; otherwise the existing one is returned.
    // Either way the client gets a category carrying a stored ID.
    @PostMapping(produces = {"application/json;charset=UTF-8"}, value = {"/v1.0/events/compare_add_category"})
    public String compareAddCategory(@RequestBody AlarmCategory alarmCategory, HttpServletRequest req, HttpServletResponse res) {
        try {
            var categories = AlarmCategoryController.getAlarmCategoryController().getAllAlarmCategories();
            // Name comparison is exact and case-sensitive, so "Fire" and "fire" count as different
            // categories.
            var contains = categories.stream()
                    .filter(cat1 -> cat1.getCategoryName().equals(alarmCategory.getCategoryName()))
                    .findFirst().isPresent();
            if (!contains) {
                AlarmCategory category = AlarmCategoryController.getAlarmCategoryController().addAlarmCategory(alarmCategory);
                return category.getAsJsonObject().toString();
            } else {
                var cat = categories.stream()
                        .filter(categ -> categ.getCategoryName().equals(alarmCategory.getCategoryName()))
                        .findFirst().orElse(null);
                if (cat == null) {
                    return null;
                } else {
                    return cat.getAsJsonObject().toString();
                }
            }

        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(404);
        }
        return null;
    }

    // On success the requested ID is echoed back so the client can drop that row. Any failure in
    // lookup or removal gives 404 with no body.
    @DeleteMapping(produces = "application/json;charset=UTF-8", value = {"/v1.0/events/remove_alarm_category"})
    public Long removeAlarmCategory(@RequestParam(value = "alarmCategoryID") Long alarmCategoryID, HttpServletRequest req, HttpServletResponse res) {
        try {
            AlarmCategory category = AlarmCategoryController.getAlarmCategoryController().getAlarmCategory(alarmCategoryID);
            AlarmCategoryController.getAlarmCategoryController().removeAlarmCategory(category);
            return alarmCategoryID;
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(404);
            return null;
        }
    }

    // The category ID is taken from the query parameter. Only the name is copied from the body, so
    // any ID or other field in the body is ignored.
    @PutMapping(produces = {"application/json;charset=UTF-8"}, value = {"/v1.0/events/update_alarm_category"})
    public String updateAlarmCategory(@RequestBody AlarmCategory alarmCategory, @RequestParam(value = "alarmCategoryID") Long alarmCategoryID, HttpServletRequest req, HttpServletResponse res) {
        try {
            AlarmCategory category = AlarmCategoryController.getAlarmCategoryController().getAlarmCategory(alarmCategoryID);
            category.setCategoryName(alarmCategory.getCategoryName());
            AlarmCategory updatedCategory = AlarmCategoryController.getAlarmCategoryController().updateAlarmCategory(category);
            return updatedCategory.getAsJsonObject().toString();
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(404);
            return null;
        }
    }

    // Upserts the single color configuration. It updates the stored object in place when one
    // exists and otherwise persists the request body as the first configuration.
    @ApiOperation(value = "Save/Update color schema for alarm and event",
            notes = "Save/Update color schema for alarms and events")
    @PutMapping(value = "/v1.0/update_aec_color_schema", produces = "application/json;charset=UTF-8")
    @ResponseBody
    public String updateAECColorSchema(@RequestBody AlarmEventColorConfiguration alarmEventColorConfigurationModel, HttpServletRequest req, HttpServletResponse res) {

        try {

            AlarmEventColorConfiguration alarmEventColorConfiguration = AlarmEventColorController.getLookAndFeelConfigurationController().getAlarmEventColorConfiguration();

            // Every severity and relevance color, background and font, is copied. A field added to
            // the configuration must also be copied here, or updates would keep its old value.
            if (alarmEventColorConfiguration != null) {
                alarmEventColorConfiguration.setDisabledSeverityColor(alarmEventColorConfigurationModel.getDisabledSeverityColor());
                alarmEventColorConfiguration.setInformationSeverityColor(alarmEventColorConfigurationModel.getInformationSeverityColor());
                alarmEventColorConfiguration.setNoticeSeverityColor(alarmEventColorConfigurationModel.getNoticeSeverityColor());
                alarmEventColorConfiguration.setWarningSeverityColor(alarmEventColorConfigurationModel.getWarningSeverityColor());
                alarmEventColorConfiguration.setErrorSeverityColor(alarmEventColorConfigurationModel.getErrorSeverityColor());
                alarmEventColorConfiguration.setCriticalSeverityColor(alarmEventColorConfigurationModel.getCriticalSeverityColor());
                alarmEventColorConfiguration.setAlertSeverityColor(alarmEventColorConfigurationModel.getAlertSeverityColor());
                alarmEventColorConfiguration.setEmergencySeverityColor(alarmEventColorConfigurationModel.getEmergencySeverityColor());
                alarmEventColorConfiguration.setDebugSeverityColor(alarmEventColorConfigurationModel.getDebugSeverityColor());

                alarmEventColorConfiguration.setPositiveRelevanceColor(alarmEventColorConfigurationModel.getPositiveRelevanceColor());
                alarmEventColorConfiguration.setNegativeRelevanceColor(alarmEventColorConfigurationModel.getNegativeRelevanceColor());
                alarmEventColorConfiguration.setInformationRelevanceColor(alarmEventColorConfigurationModel.getInformationRelevanceColor());

                alarmEventColorConfiguration.setDisabledSeverityFontColor(alarmEventColorConfigurationModel.getDisabledSeverityFontColor());
                alarmEventColorConfiguration.setInformationSeverityFontColor(alarmEventColorConfigurationModel.getInformationSeverityFontColor());
                alarmEventColorConfiguration.setNoticeSeverityFontColor(alarmEventColorConfigurationModel.getNoticeSeverityFontColor());
                alarmEventColorConfiguration.setWarningSeverityFontColor(alarmEventColorConfigurationModel.getWarningSeverityFontColor());
                alarmEventColorConfiguration.setErrorSeverityFontColor(alarmEventColorConfigurationModel.getErrorSeverityFontColor());
                alarmEventColorConfiguration.setCriticalSeverityFontColor(alarmEventColorConfigurationModel.getCriticalSeverityFontColor());
                alarmEventColorConfiguration.setAlertSeverityFontColor(alarmEventColorConfigurationModel.getAlertSeverityFontColor());
                alarmEventColorConfiguration.setEmergencySeverityFontColor(alarmEventColorConfigurationModel.getEmergencySeverityFontColor());
                alarmEventColorConfiguration.setDebugSeverityFontColor(alarmEventColorConfigurationModel.getDebugSeverityFontColor());
                alarmEventColorConfiguration.setPositiveRelevanceFontColor(alarmEventColorConfigurationModel.getPositiveRelevanceFontColor());
                alarmEventColorConfiguration.setNegativeRelevanceFontColor(alarmEventColorConfigurationModel.getNegativeRelevanceFontColor());
                alarmEventColorConfiguration.setInformationRelevanceFontColor(alarmEventColorConfigurationModel.getInformationRelevanceFontColor());

                AlarmEventColorController.getLookAndFeelConfigurationController().updateAlarmEventColorConfiguration(alarmEventColorConfiguration);
            } else {
                AlarmEventColorController.getLookAndFeelConfigurationController().saveAlarmEventColorConfiguration(alarmEventColorConfigurationModel);
            }

            // The response echoes the request body, not the stored object.
            return alarmEventColorConfigurationModel.getAsJsonObject().toString();
        } catch (CustomException e) {
            // CustomException is rethrown so it keeps its own error handling. Any other failure
            // returns a null body with the status left unchanged.
            throw e;
        } catch (Exception ex) {
            return null;
        }
    }

    // Deletes the stored configuration and answers with a freshly built default. Nothing new is
    // saved, so later reads fall back to defaults through the null branch of getAECColorSchema.
    @ApiOperation(value = "Restore to default color schema for alarm and event",
            notes = "Restore to default color schema for alarms and events")
    @DeleteMapping(value = "/v1.0/restore_default_aec_color_schema", produces = "application/json;charset=UTF-8")
    @ResponseBody
    public String restoreToDefaultAECColorSchema(HttpServletRequest req, HttpServletResponse res) {

        try {
            AlarmEventColorConfiguration alarmEventColorConfiguration = AlarmEventColorController.getLookAndFeelConfigurationController().getAlarmEventColorConfiguration();

            AlarmEventColorController.getLookAndFeelConfigurationController().removeAlarmEventColorConfiguration(alarmEventColorConfiguration);

            AlarmEventColorConfiguration co = new AlarmEventColorConfiguration();
            return co.getAsJsonObject().toString();

        } catch (CustomException e) {
            throw e;
        } catch (Exception ex) {
            return null;
        }
    }

    @ApiOperation(value = "get alarms events color schema", notes = "")
    @GetMapping(value = "/v1.0/get_aec_color_schema", produces = "application/json;charset=UTF-8")
    @ResponseBody
    public String getAECColorSchema(HttpServletRequest req, HttpServletResponse res) {
        try {

            AlarmEventColorConfiguration aecColorConfiguration = AlarmEventColorController.getLookAndFeelConfigurationController().getAlarmEventColorConfiguration();

            // No stored configuration means defaults. These are built per request and not
            // persisted.
            if (aecColorConfiguration == null) {
                aecColorConfiguration = new AlarmEventColorConfiguration();
                return aecColorConfiguration.getAsJsonObject().toString();
            } else {
                return aecColorConfiguration.getAsJsonObject().toString();
            }

        } catch (CustomException e) {
            throw e;
        } catch (Exception ex) {
            return null;
        }
    }

    // Returns the current state of each requested data point, in the order of the IDs sent.
    @PostMapping(produces = {"application/json;charset=UTF-8"}, value = {"/v1.0/datapoint/get_updated_data_points"})
    public String getUpdatedDatapoints(@RequestBody Long[] ids, HttpServletRequest req, HttpServletResponse res) {
        try {
            JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
            // A missing body is treated as not found rather than as an empty list.
            if (ids == null) {
                res.setStatus(404);
                return null;
            }

            // One ID that cannot be resolved or serialized fails the whole request with 404.
            // Partial results are never returned.
            for (Long id : ids) {
                DataPoint dp = SmartOfficeModelController.getSmartOfficeModelController().getRoot().getDataPointById(id);
                jsonArrayBuilder.add(dp.getAsJsonObject());
            }
            return jsonArrayBuilder.build().toString();
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(404);
        }
        return null;
    }

}
