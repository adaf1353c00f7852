/*
 * Exposes REST endpoints under /sbm/v1.0/schedules for creating, changing, deleting and listing
 * schedule definitions and their tasks, and for listing what a task can target. Each handler reads
 * and writes entities through the ScheduleEntityController singleton. Definition updates and
 * deletes, and task adds and deletes, also call the SchedulesQuartzController singleton, so stored
 * data and scheduled jobs are changed in the same request. Results go back as JSON text built with
 * javax.json. Every handler catches its own exceptions and answers status 500 with a null body,
 * and several also log the exception through NmpLogManager.
 */
package com.selvevio.client_server.server.restApi.controller;

import com.selvevio.client_server.server.restApi.model.sbm.scheduler.ScheduleTaskShape;
import com.selvevio.client_server.server.restApi.model.sbm.tree.RoomAutomationPallett;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartOfficeModel.RoomType;
import com.selvevio.smartOfficeWeb.content.controller.SmartOfficeJsonTreeController;
import com.selvevio.smartOfficeWeb.controller.scheduler.ScheduleEntityController;
import com.selvevio.smartOfficeWeb.controller.scheduler.ScheduleHelperEntityBuilder;
import com.selvevio.web.common.model.scheduler.ScheduleDefinition;
import com.selvevio.web.common.model.scheduler.ScheduleSubDefinition;
import com.selvevio.web.common.model.scheduler.ScheduleTask;
import com.selvevio.taskExecutorService.scheduler.SchedulesQuartzController;

import java.util.ArrayList;
import java.util.List;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObjectBuilder;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.DeleteMapping;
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
 * This class is a RestApi Controller for receive schedules events
 *
 */
@RestController
@RequestMapping(value = "/sbm")
public class SbmSchedulesApiRestController {

    /**
     * Saves a new definition together with the sub-definitions in the request body. It answers 200
     * with the definition's JSON, or 500 with a null body if anything throws, including when the
     * definitions list is null and forEach fails on it.
     */
    @PostMapping(value = "/v1.0/schedules/add_definition", produces = "application/json;charset=UTF-8")
    public @ResponseBody String addNewScheduleDefinition(@RequestBody ScheduleDefinition scheduleDefinition, HttpServletRequest req, HttpServletResponse res) {
        try {
            List<ScheduleSubDefinition> definitions = scheduleDefinition.getDefinitions();
            // The body only carries the parent-to-child list, so each child gets its
            // back-reference to the definition here, before the add below stores them.
            definitions.forEach(d -> {
                d.setParentDefinition(scheduleDefinition);
            });
            ScheduleEntityController.getScheduleEntityController().addScheduleDefinition(scheduleDefinition);
            res.setStatus(200);
            return scheduleDefinition.getAsJsonObject().build().toString();
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(500);
            return null;
        }
    }

    //PutMapping ScheduleDefinition
    @PutMapping(value = "/v1.0/schedules/update_schedule_definition", produces = "application/json;charset=UTF-8")
    public @ResponseBody String updateScheduleDefinition(@RequestBody ScheduleDefinition newScheduleDefinition, HttpServletRequest req, HttpServletResponse res) {
        // Merges the request into the stored definition instead of replacing it. The name is
        // copied over, request sub-definitions with no ID are created fresh, and those whose ID
        // matches a stored one are overwritten field by field. Stored sub-definitions the request
        // no longer names are deleted. The definition is then saved and its Quartz jobs are
        // refreshed. The success path returns the JSON without setting a status explicitly.
        try {
            Long scheduleDefinitionID = newScheduleDefinition.getScheduleDefinitionID();
            // If no definition has this ID and the lookup returns null, the next call throws and
            // the handler answers 500.
            ScheduleDefinition scheduleDefinition = ScheduleEntityController.getScheduleEntityController().getScheduleDefinition(scheduleDefinitionID);
            List<ScheduleSubDefinition> scheduleSubDefinitions = scheduleDefinition.getDefinitions();
            // New sub-definitions are collected here and appended only after the delete pass, so
            // that pass walks stored sub-definitions only.
            List<ScheduleSubDefinition> listOfScheduleSubDefinitions = new ArrayList<>();
            // Holds the IDs of stored sub-definitions that the request still names. Any stored
            // entry whose ID is missing from this list is removed below.
            List<Long> listExistingIds = new ArrayList<>();


            scheduleDefinition.setScheduleDefinitionName(newScheduleDefinition.getScheduleDefinitionName());
            scheduleDefinition.setScheduleDefinitionID(scheduleDefinitionID);
            scheduleDefinition.setScheduleTasks(scheduleDefinition.getScheduleTasks());
            // Each task in the request body gets its parent set to the stored definition, not to
            // the request object.
            newScheduleDefinition.getScheduleTasks().forEach(nst -> {
                nst.setParentDefinition(scheduleDefinition);
            });
            newScheduleDefinition.getDefinitions().forEach(nsd -> {
                // A null ID marks a sub-definition that is new to this definition. A fresh entity
                // is built by copying each field, rather than storing the request object itself.
                if (nsd.getScheduleSubDefinitionID() == null) {
                    ScheduleSubDefinition ssd = new ScheduleSubDefinition();
                    ssd.setSubDefName(nsd.getSubDefName());
                    ssd.setDateTimeStart(nsd.getDateTimeStart());
                    ssd.setDateTimeEnd(nsd.getDateTimeEnd());
                    ssd.setZone(nsd.getZone());
                    ssd.setHasEndDate(nsd.isHasEndDate());
                    ssd.setRepeat(nsd.isRepeat());
                    ssd.setEndsValue(nsd.getEndsValue());
                    ssd.setEndsOn(nsd.getEndsOn());
                    ssd.setEndsAfterOccurences(nsd.getEndsAfterOccurences());
                    ssd.setRecurrentType(nsd.getRecurrentType());
                    ssd.setEveryDayCount(nsd.getEveryDayCount());
                    ssd.setWeekdays(nsd.getWeekdays());
                    ssd.setEveryMonthCount(nsd.getEveryMonthCount());
                    ssd.setEveryYearCount(nsd.getEveryYearCount());
                    // set parent Schedule Definition
                    ssd.setParentDefinition(scheduleDefinition);
                    listOfScheduleSubDefinitions.add(ssd);
                } else {
                    // Finds the stored sub-definition with the same ID by comparing the int values
                    // of the two Long IDs. If none matches, the request entry is ignored: it is
                    // not updated, not created, and not recorded. Example: request IDs {5, 9} and
                    // stored IDs {5, 7} give 5 updated, 9 dropped, and 7 deleted below.
                    ScheduleSubDefinition oldSubDef = scheduleSubDefinitions.stream().filter(ssdd -> nsd.getScheduleSubDefinitionID().intValue() == ssdd.getScheduleSubDefinitionID().intValue()).findAny().orElse(null);
                    if (oldSubDef != null) {
                        oldSubDef.setSubDefName(nsd.getSubDefName());
                        oldSubDef.setDateTimeStart(nsd.getDateTimeStart());
                        oldSubDef.setDateTimeEnd(nsd.getDateTimeEnd());
                        oldSubDef.setZone(nsd.getZone());
                        oldSubDef.setHasEndDate(nsd.isHasEndDate());
                        oldSubDef.setRepeat(nsd.isRepeat());
                        oldSubDef.setEndsValue(nsd.getEndsValue());
                        oldSubDef.setEndsOn(nsd.getEndsOn());
                        oldSubDef.setEndsAfterOccurences(nsd.getEndsAfterOccurences());
                        oldSubDef.setRecurrentType(nsd.getRecurrentType());
                        oldSubDef.setEveryDayCount(nsd.getEveryDayCount());
                        oldSubDef.setWeekdays(nsd.getWeekdays());
                        oldSubDef.setEveryMonthCount(nsd.getEveryMonthCount());
                        oldSubDef.setEveryYearCount(nsd.getEveryYearCount());
                        // set parent Schedule Definition
                        oldSubDef.setParentDefinition(scheduleDefinition);
                        // Recording the ID keeps this sub-definition out of the delete pass.
                        listExistingIds.add(oldSubDef.getScheduleSubDefinitionID());
                    }
                }
            });
            // Candidates are gathered first and removed afterwards. Removing from
            // scheduleSubDefinitions inside its own forEach would change the list while iterating
            // it, which standard Java lists reject with ConcurrentModificationException.
            ArrayList<ScheduleSubDefinition> subDefinitionsToDelete = new ArrayList<>();
            scheduleSubDefinitions.forEach(ssd -> {
                if (!listExistingIds.contains(ssd.getScheduleSubDefinitionID())) {
                    subDefinitionsToDelete.add(ssd);
                }
            });
            // delete old SubDefinition
            subDefinitionsToDelete.forEach(sdtd -> {
                // Only entries that carry an ID are removed, both from the in-memory list and from
                // the store.
                if (sdtd.getScheduleSubDefinitionID()!= null)  {
                    scheduleSubDefinitions.remove(sdtd);
                    ScheduleEntityController.getScheduleEntityController().removeScheduleSubDefinition(sdtd);
                }

            });

            // add new SubDefinitions
            listOfScheduleSubDefinitions.forEach(ssdn -> {
                scheduleSubDefinitions.add(ssdn);
            });

            // The definition is persisted once its sub-definition list is final. The saved
            // definition is then handed to the Quartz controller so that its tasks' jobs are found
            // and updated.
            ScheduleEntityController.getScheduleEntityController().updateScheduleDefinition(scheduleDefinition);
            SchedulesQuartzController.getScheduleInstance().findAndUpdateDefinitionTasks(scheduleDefinition);
            return scheduleDefinition.getAsJsonObject().build().toString();
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(500);
            return null;
        }

    }


    //DeleteMapping ScheduleDefinition
    @DeleteMapping(value = "/v1.0/schedules/delete_definition/{scheduleDefinitionID}", produces = "application/json;charset=UTF-8")
    public @ResponseBody String deleteScheduleDefinition(@PathVariable int scheduleDefinitionID, HttpServletRequest req, HttpServletResponse res) {
        // Answers 404 with a null body when no definition has the ID. Otherwise it answers 200
        // with a null body once the jobs and the entity are removed.
        try {
            ScheduleDefinition sd = ScheduleEntityController.getScheduleEntityController().getScheduleDefinition(scheduleDefinitionID);
            if (sd == null) {
                res.setStatus(404);
                return null;
            }
            // The definition's jobs are located from the still-existing entity, before
            // removeScheduleDefinition deletes it.
            SchedulesQuartzController.getScheduleInstance().findAndDeleteDefinitionTasks(sd);
            ScheduleEntityController.getScheduleEntityController().removeScheduleDefinition(sd);
            res.setStatus(200);
            return null;
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(500);
            return null;
        }
    }

    //GetMapping ScheduleDefinition
    @GetMapping("/v1.0/schedules/find_schedule_definitions")
    public @ResponseBody String findAllScheduleDefinitions(@RequestParam(name = "search", required = false) String search, HttpServletRequest req, HttpServletResponse res) {
        // The optional search text is passed to the entity controller as given, so it may be null.
        // A null result answers 404, an empty list answers 200 with "[]", and otherwise each
        // definition becomes one element of the array.
        try {
            JsonArrayBuilder jab = Json.createArrayBuilder();
            List<ScheduleDefinition> scheduleDefinitions = ScheduleEntityController.getScheduleEntityController().getAllScheduleDefinitions(search);
            if (scheduleDefinitions == null) {
                res.setStatus(404);
                return null;
            }
            scheduleDefinitions.forEach(sd -> {
                jab.add(sd.getAsJsonObject());
            });
            res.setStatus(200);
            return jab.build().toString();
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(500);
            return null;
        }
    }

    //GetMapping pallett data options
    @GetMapping("/v1.0/schedules/get_pallett_data_options/{pallett}")
    public @ResponseBody String getPallettDataOptions(@PathVariable RoomAutomationPallett pallett, HttpServletRequest req, HttpServletResponse res) {

        // Returns the choices for one pallett type. For RoomType it builds a JSON array of
        // name/key pairs; for the four node and folder types it returns the JSON text from
        // SmartOfficeJsonTreeController; any other value returns a null body. The tree branches do
        // not set a status explicitly, and exceptions here answer 500.
        try {
            // If the security context holds no authentication, getAuthentication() returns null,
            // this line throws, and the handler answers 500.
            String contextUser = SecurityContextHolder.getContext().getAuthentication().getName();
            if (pallett.equals(RoomAutomationPallett.RoomType)) {
                JsonArrayBuilder jab = Json.createArrayBuilder();
                List<RoomType> roomTypes = SmartOfficeModelController.getSmartOfficeModelController().getRoomTypes();
                roomTypes.forEach(roomType -> {
                    JsonObjectBuilder jsonObjectBuilder = Json.createObjectBuilder();
                    jsonObjectBuilder.add("name", roomType.getLabel());
                    // A room type labelled "Office" with id 3 becomes {"name":"Office","key":3};
                    // the key is the ID narrowed to an int.
                    jsonObjectBuilder.add("key", roomType.getId().intValue());
                    jab.add(jsonObjectBuilder);
                });
                res.setStatus(200);
                return jab.build().toString();
            } else if (pallett.equals(RoomAutomationPallett.RoomNode)) {
                // A new tree controller is built for every request, using the current user name.
                SmartOfficeJsonTreeController smr = new SmartOfficeJsonTreeController(contextUser);
                return smr.getFilteredBuildingsRooms().toString();
            } else if (pallett.equals(RoomAutomationPallett.FloorNode)) {
                SmartOfficeJsonTreeController smfl = new SmartOfficeJsonTreeController(contextUser);
                return smfl.getFilteredBuildingsFloors().toString();
            } else if (pallett.equals(RoomAutomationPallett.BuildingNode)) {
                SmartOfficeJsonTreeController smfl = new SmartOfficeJsonTreeController(contextUser);
                return smfl.getFilteredBuildings().toString();
            } else if (pallett.equals(RoomAutomationPallett.FolderNode)) {
                SmartOfficeJsonTreeController smf = new SmartOfficeJsonTreeController(contextUser);
                return smf.getAllTechnicFolders().toString();
            } else {
                return null;
            }

        } catch (Exception e) {
            res.setStatus(500);
            return null;
        }
    }

    //PostMapping ScheduleTask
    @PostMapping(value = "/v1.0/schedules/add_task", produces = "application/json;charset=UTF-8")
    public @ResponseBody String addNewScheduleTask(@RequestBody ScheduleTaskShape scheduleTaskShape, HttpServletRequest req, HttpServletResponse res) {
        // Builds a task from the request shape, stamps it with the current user, and links it to
        // its parent definition on both sides. It then saves the task, saves the definition, and
        // registers a Quartz job. If no parent definition is found, the add below throws and the
        // handler answers 500.
        try {
            String contextUser = SecurityContextHolder.getContext().getAuthentication().getName();
            ScheduleTask scheduleTask = new ScheduleTask();
            scheduleTask.setTaskName(scheduleTaskShape.getTaskName());
            scheduleTask.setTaskDescription(scheduleTaskShape.getTaskDescription());
            scheduleTask.setTaskCategory(scheduleTaskShape.getTaskCategory());
            scheduleTask.setPallett(scheduleTaskShape.getPallett());
            scheduleTask.setPallettDataId(scheduleTaskShape.getPallettDataId());
            scheduleTask.setValueStart(scheduleTaskShape.getValueStart());
            scheduleTask.setValueEnd(scheduleTaskShape.getValueEnd());
            scheduleTask.setPallettDataId(scheduleTaskShape.getPallettDataId());
            // The owner comes from the authenticated user, not from the request body.
            scheduleTask.setUserName(contextUser);
            scheduleTask.setDefinitionsDps(scheduleTaskShape.getDefinitionsDps());
            ScheduleDefinition scheduleDefinition = ScheduleEntityController.getScheduleEntityController().getScheduleDefinition(scheduleTaskShape.getParentDefinitionID());
            // The task joins the parent's list here, and the next line sets the task's
            // back-reference, so both sides agree before either is saved.
            scheduleDefinition.getScheduleTasks().add(scheduleTask);
            scheduleTask.setParentDefinition(scheduleDefinition);
            // The job registered below uses the task object returned by addScheduleTask, not the
            // local scheduleTask.
            ScheduleTask task = ScheduleEntityController.getScheduleEntityController().addScheduleTask(scheduleTask);
            ScheduleEntityController.getScheduleEntityController().updateScheduleDefinition(scheduleDefinition);
            SchedulesQuartzController.getScheduleInstance().addScheduleTaskJob(task);
            res.setStatus(200);
            return task.getAsJsonObject().build().toString();
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(500);
            return null;
        }
    }


    //PutMapping ScheduleTask
    @PutMapping(value = "/v1.0/schedules/update_schedule_task", produces = "application/json;charset=UTF-8")
    public @ResponseBody String updateScheduleTask(@RequestBody ScheduleTaskShape scheduleTaskShape, HttpServletRequest req, HttpServletResponse res) {
        try {

            // All update logic is delegated to ScheduleHelperEntityBuilder, which receives the
            // shape and the user name. The task it returns is serialised as the response.
            String contextUser = SecurityContextHolder.getContext().getAuthentication().getName();
            ScheduleTask scheduleTask = ScheduleHelperEntityBuilder.getScheduleEntityController().updateScheduleTask(scheduleTaskShape, contextUser);
            res.setStatus(200);
            return scheduleTask.getAsJsonObject().build().toString();
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(500);
            return null;
        }
    }

    //DeleteMapping ScheduleTask
    @DeleteMapping(value = "/v1.0/schedules/delete_task/{scheduleTaskID}", produces = "application/json;charset=UTF-8")
    public @ResponseBody String deleteScheduleTask(@PathVariable int scheduleTaskID, HttpServletRequest req, HttpServletResponse res) {
        // Answers 404 when no task has the ID. Otherwise it detaches the task from its parent
        // definition and saves the definition, then deletes the Quartz job, then removes the task
        // entity, and answers 200 with a null body.
        try {
            ScheduleTask st = ScheduleEntityController.getScheduleEntityController().getScheduleTask(scheduleTaskID);
            if (st == null) {
                res.setStatus(404);
                return null;
            }
            // The parent is reloaded by its ID through the entity controller rather than used
            // straight from st.getParentDefinition().
            ScheduleDefinition scheduleDefinition = ScheduleEntityController.getScheduleEntityController().getScheduleDefinition(st.getParentDefinition().getScheduleDefinitionID());
            // List.remove matches with equals, so st is only taken out of the reloaded list if an
            // element there equals it.
            scheduleDefinition.getScheduleTasks().remove(st);
            ScheduleEntityController.getScheduleEntityController().updateScheduleDefinition(scheduleDefinition);

            // The job is deleted before the entity, so st is still a stored task when the Quartz
            // controller receives it.
            SchedulesQuartzController.getScheduleInstance().deleteScheduleTaskJob(st);
            ScheduleEntityController.getScheduleEntityController().removeScheduleTask(st);
            res.setStatus(200);
            return null;
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(500);
            return null;
        }
    }

    //GetMapping ScheduleTask
    @GetMapping("/v1.0/schedules/find_schedule_tasks")
    public @ResponseBody String findAllScheduleTasks(@RequestParam(name = "search", required = false) String search, HttpServletRequest req, HttpServletResponse res) {
        // Works like the definition search: a null list answers 404, an empty list answers "[]",
        // and otherwise every returned task is serialised.
        try {
            JsonArrayBuilder jab = Json.createArrayBuilder();
            List<ScheduleTask> scheduleTasks = ScheduleEntityController.getScheduleEntityController().getAllScheduleTasks(search);
            if (scheduleTasks == null) {
                res.setStatus(404);
                return null;
            }
            scheduleTasks.forEach(sd -> {
                jab.add(sd.getAsJsonObject());
            });
            res.setStatus(200);
            return jab.build().toString();
        } catch (Exception e) {
            res.setStatus(500);
            return null;
        }
    }

    // GET history tasks if isHistoryTask is true
    @GetMapping("/v1.0/schedules/find_history_tasks")
    public @ResponseBody String findHistoryTasks(@RequestParam(name = "search", required = false) String search, HttpServletRequest req, HttpServletResponse res) {
        // Runs the same task query as the task search, then keeps only tasks whose isHistoryTask()
        // is true. Any search text is applied first. An empty result still answers 200 with "[]".
        try {
            JsonArrayBuilder jab = Json.createArrayBuilder();
            List<ScheduleTask> scheduleTasks = ScheduleEntityController.getScheduleEntityController().getAllScheduleTasks(search);
            if (scheduleTasks == null) {
                res.setStatus(404);
                return null;
            }
            scheduleTasks.forEach(sd -> {
                if (sd.isHistoryTask()) {
                    jab.add(sd.getAsJsonObject());
                }
            });
            res.setStatus(200);
            return jab.build().toString();
        } catch (Exception e) {
            res.setStatus(500);
            return null;
        }
    }

    /**
     * Always answers 200 with an empty JSON array, "[]".
     */
    @GetMapping("/v1.0/schedules/test/{taskID}")
    public @ResponseBody String testSchedule(@PathVariable int taskID, HttpServletRequest req, HttpServletResponse res) {
        try {
            JsonArrayBuilder jab = Json.createArrayBuilder();
            res.setStatus(200);
            return jab.build().toString();
        } catch (Exception e) {
            res.setStatus(500);
            return null;
        }
    }

}
