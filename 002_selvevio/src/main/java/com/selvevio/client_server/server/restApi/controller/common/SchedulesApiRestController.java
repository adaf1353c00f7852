/*
 * Exposes REST endpoints for creating, updating, deleting and listing schedule definitions and
 * their tasks. Each handler persists changes through the ScheduleEntityController singleton and
 * keeps Quartz jobs in step through the SchedulesQuartzController singleton, in a fixed order per
 * operation. On add, the entity is saved first and jobs are registered afterwards. On delete, jobs
 * are dropped before the entity. Results go back as JSON text built from each entity's
 * getAsJsonObject builder, and failures map to a status code with a null body.
 */
package com.selvevio.client_server.server.restApi.controller.common;

import com.selvevio.client_server.server.restApi.model.sbm.scheduler.ScheduleTaskShape;
import com.selvevio.log.NmpLogManager;
import com.selvevio.taskExecutorService.scheduler.SchedulesQuartzController;
import com.selvevio.web.common.controller.scheduler.ScheduleEntityController;
import com.selvevio.web.common.controller.scheduler.ScheduleHelperEntityBuilder;
import com.selvevio.web.common.model.scheduler.ScheduleDefinition;
import com.selvevio.web.common.model.scheduler.ScheduleSubDefinition;
import com.selvevio.web.common.model.scheduler.ScheduleTask;

import java.util.ArrayList;
import java.util.List;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.MediaType;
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
 * Every route below is prefixed with "/common", so addNewScheduleDefinition answers at
 * /common/schedules/add_definition. The class holds no fields and reaches its services only
 * through static accessors.
 */
@RestController
@RequestMapping(value = "/common")
public class SchedulesApiRestController {

    /**
     * Before saving, it links every posted sub-definition and task back to the posted definition
     * so each child points at its parent. It also stamps each task with the caller's user name.
     * Jobs are registered only after addScheduleDefinition returns, so a failed save skips
     * straight to the catch with nothing scheduled.
     */
    @PostMapping(value = "/schedules/add_definition", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
    @ResponseBody
    public String addNewScheduleDefinition(@RequestBody ScheduleDefinition scheduleDefinition, HttpServletRequest req, HttpServletResponse res) {
        try {
            // Both lists must be non-null. A null list throws here or at the isEmpty check, and
            // the catch turns that into a 500.
            List<ScheduleSubDefinition> definitions = scheduleDefinition.getDefinitions();
            List<ScheduleTask> tasks = scheduleDefinition.getScheduleTasks();
            definitions.forEach(d -> d.setParentDefinition(scheduleDefinition));
            if(!tasks.isEmpty()) {
                tasks.forEach(task -> {
                    task.setParentDefinition(scheduleDefinition);
                    // This needs an authenticated Spring Security context. Spring returns null
                    // from getAuthentication() when there is none, and the resulting
                    // NullPointerException ends as a 500. Every task in one request gets the same
                    // name.
                    task.setUserName(SecurityContextHolder.getContext().getAuthentication().getName());
                });
            }
            ScheduleEntityController.getScheduleEntityController().addScheduleDefinition(scheduleDefinition);
            if(!tasks.isEmpty()) {
                tasks.forEach(task -> {
                    // If registering one task throws, the definition stays saved and tasks
                    // registered before it stay scheduled, yet the caller still gets a 500.
                    SchedulesQuartzController.getScheduleInstance().addScheduleTaskJob(task);
                });
            }
            res.setStatus(HttpServletResponse.SC_OK);
            return scheduleDefinition.getAsJsonObject().build().toString();
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            // A null return under @ResponseBody gives an empty body, so the client sees only the
            // status code.
            return null;
        }
    }

    /**
     * Loads the stored definition named by the request's ID and copies the new name onto it. It
     * then reconciles sub-definitions: incoming entries without an ID become new objects, entries
     * whose ID matches a stored one update it in place, and stored entries left unmatched are
     * deleted. On success no status is set, so the servlet default of 200 applies.
     */
    @PutMapping(value = "/schedules/update_schedule_definition", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
    @ResponseBody
    public String updateScheduleDefinition(@RequestBody ScheduleDefinition newScheduleDefinition, HttpServletRequest req, HttpServletResponse res) {
        try {
            Long scheduleDefinitionID = newScheduleDefinition.getScheduleDefinitionID();
            // The delete handler shows this lookup can return null. An unknown ID then fails at
            // the next line and ends as a 500, not a 404.
            ScheduleDefinition scheduleDefinition = ScheduleEntityController.getScheduleEntityController().getScheduleDefinition(scheduleDefinitionID);
            List<ScheduleSubDefinition> scheduleSubDefinitions = scheduleDefinition.getDefinitions();
            List<ScheduleSubDefinition> listOfScheduleSubDefinitions = new ArrayList<>();
            List<Long> listExistingIds = new ArrayList<>();
            scheduleDefinition.setScheduleDefinitionName(newScheduleDefinition.getScheduleDefinitionName());
            scheduleDefinition.setScheduleDefinitionID(scheduleDefinitionID);
            scheduleDefinition.setScheduleTasks(scheduleDefinition.getScheduleTasks());
            newScheduleDefinition.getScheduleTasks().forEach(nst -> nst.setParentDefinition(scheduleDefinition));
            newScheduleDefinition.getDefinitions().forEach(nsd -> {
                // A null ID marks a brand-new sub-definition. It is built field by field and held
                // in listOfScheduleSubDefinitions until after the deletion pass. Adding it earlier
                // would put an ID-less entry into scheduleSubDefinitions, which that pass would
                // then collect.
                if(nsd.getScheduleSubDefinitionID() == null) {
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
                    ssd.setParentDefinition(scheduleDefinition);
                    listOfScheduleSubDefinitions.add(ssd);
                } else {
                    // The IDs are compared through intValue(). An incoming ID that matches no
                    // stored entry is silently dropped, so nothing is updated or added for it. A
                    // matched ID goes into listExistingIds so the deletion pass keeps that entry.
                    ScheduleSubDefinition oldSubDef = scheduleSubDefinitions.stream().filter(ssd -> nsd.getScheduleSubDefinitionID().intValue() == ssd.getScheduleSubDefinitionID().intValue()).findAny().orElse(null);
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
                        oldSubDef.setParentDefinition(scheduleDefinition);
                        listExistingIds.add(oldSubDef.getScheduleSubDefinitionID());
                    }
                }
            });
            // Entries to delete are gathered in a separate list because removing from
            // scheduleSubDefinitions inside its own forEach would throw
            // ConcurrentModificationException. For example, stored IDs {1,2,3} and incoming
            // {1,3,new} remove 2, update 1 and 3, and then append the new entry, giving {1,3,new}.
            ArrayList<ScheduleSubDefinition> subDefinitionsToDelete = new ArrayList<>();
            scheduleSubDefinitions.forEach(ssd -> {
               if(!listExistingIds.contains(ssd.getScheduleSubDefinitionID())){
                   subDefinitionsToDelete.add(ssd);
               }
            });
            subDefinitionsToDelete.forEach(sdtd -> {
                // Only entries carrying an ID are dropped from the list and from storage.
                if(sdtd.getScheduleSubDefinitionID() != null) {
                    scheduleSubDefinitions.remove(sdtd);
                    ScheduleEntityController.getScheduleEntityController().removeScheduleSubDefinition(sdtd);
                }
            });
            listOfScheduleSubDefinitions.forEach(ssdn -> scheduleSubDefinitions.add(ssdn));
            // The definition is persisted before findAndUpdateDefinitionTasks runs, so the job
            // update sees the reconciled sub-definitions.
            ScheduleEntityController.getScheduleEntityController().updateScheduleDefinition(scheduleDefinition);
            SchedulesQuartzController.getScheduleInstance().findAndUpdateDefinitionTasks(scheduleDefinition);
            return scheduleDefinition.getAsJsonObject().build().toString();
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            return null;
        }
    }

    /**
     * Returns 404 when no definition has the ID. Quartz jobs are removed before the entity, so if
     * job removal throws, the definition stays stored and a 500 is returned. A successful call
     * answers 200 with an empty body.
     */
    @DeleteMapping(value = "/schedules/delete_definition/{scheduleDefinitionID}", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
    @ResponseBody
    public String deleteScheduleDefinition(@PathVariable int scheduleDefinitionID, HttpServletRequest req, HttpServletResponse res) {
        try {
            ScheduleDefinition sd = ScheduleEntityController.getScheduleEntityController().getScheduleDefinition(scheduleDefinitionID);
            if (sd == null) {
                res.setStatus(HttpServletResponse.SC_NOT_FOUND);
                return null;
            }
            SchedulesQuartzController.getScheduleInstance().findAndDeleteDefinitionTasks(sd);
            ScheduleEntityController.getScheduleEntityController().removeScheduleDefinition(sd);
            res.setStatus(HttpServletResponse.SC_OK);
            return null;
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            return null;
        }
    }

    /**
     * search is optional and arrives as null when absent. It is passed on as-is together with
     * appName. A null result gives 404, while an empty list gives 200 with "[]".
     */
    @GetMapping("/schedules/{appName}/find_schedule_definitions")
    @ResponseBody
    public String findAllScheduleDefinitions(@RequestParam(name = "search", required = false) String search,
                                   @PathVariable String appName, HttpServletRequest req, HttpServletResponse res) {
        try {
            JsonArrayBuilder jab = Json.createArrayBuilder();
            List<ScheduleDefinition> scheduleDefinitions = ScheduleEntityController.getScheduleEntityController().getAllScheduleDefinitions(search, appName);
            if(scheduleDefinitions == null) {
                res.setStatus(HttpServletResponse.SC_NOT_FOUND);
                return null;
            }
            scheduleDefinitions.forEach(sd -> {
                // JsonArrayBuilder.add accepts a JsonObjectBuilder and builds the object when
                // adding it.
                jab.add(sd.getAsJsonObject());
            });
            res.setStatus(HttpServletResponse.SC_OK);
            return jab.build().toString();
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            return null;
        }
    }

    /**
     * Builds a fresh ScheduleTask from the posted shape, stamps it with the caller's name and
     * attaches it to the parent definition found by parentDefinitionID. An unknown parent leaves
     * scheduleDefinition null, and the add at the next step throws, ending in a 500.
     */
    @PostMapping(value = "/schedules/add_task", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
    @ResponseBody
    public String addNewScheduleTask(@RequestBody ScheduleTaskShape scheduleTaskShape, HttpServletRequest req, HttpServletResponse res) {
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
            scheduleTask.setUserName(contextUser);
            scheduleTask.setDefinitionsDps(scheduleTaskShape.getDefinitionsDps());
            ScheduleDefinition scheduleDefinition = ScheduleEntityController.getScheduleEntityController().getScheduleDefinition(scheduleTaskShape.getParentDefinitionID());
            // The task is linked both ways: it is added to the parent's task list and given the
            // parent as its definition, before anything is saved.
            scheduleDefinition.getScheduleTasks().add(scheduleTask);
            scheduleTask.setParentDefinition(scheduleDefinition);
            // The object returned by addScheduleTask, not the local scheduleTask, is used for the
            // job and for the response. The parent is updated only after the task is saved, and
            // the job is registered last.
            ScheduleTask task = ScheduleEntityController.getScheduleEntityController().addScheduleTask(scheduleTask);
            ScheduleEntityController.getScheduleEntityController().updateScheduleDefinition(scheduleDefinition);
            SchedulesQuartzController.getScheduleInstance().addScheduleTaskJob(task);
            res.setStatus(HttpServletResponse.SC_OK);
            return task.getAsJsonObject().build().toString();
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            return null;
        }
    }

    /**
     * The whole update, including the lookup and the field copy, is delegated to
     * ScheduleHelperEntityBuilder along with the shape and the caller's name. This method only
     * serializes the returned task and maps failures to a 500.
     */
    @PutMapping(value = "/schedules/update_schedule_task", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
    @ResponseBody
    public String updateScheduleTask(@RequestBody ScheduleTaskShape scheduleTaskShape, HttpServletRequest req, HttpServletResponse res) {
        try {
            String contextUser = SecurityContextHolder.getContext().getAuthentication().getName();
            ScheduleTask scheduleTask = ScheduleHelperEntityBuilder.getScheduleEntityController().updateScheduleTask(scheduleTaskShape, contextUser);
            res.setStatus(HttpServletResponse.SC_OK);
            return scheduleTask.getAsJsonObject().build().toString();
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            return null;
        }
    }

    /**
     * The steps run in order: look up the task (404 if absent), drop it from a freshly loaded
     * parent's task list and save the parent, delete its Quartz job, and finally remove the task
     * entity. If any step throws, the earlier steps stay done and a 500 is returned.
     */
    @DeleteMapping(value = "/schedules/delete_task/{scheduleTaskID}", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
    @ResponseBody
    public String deleteScheduleTask(@PathVariable int scheduleTaskID, HttpServletRequest req, HttpServletResponse res) {
        try {
            ScheduleTask st = ScheduleEntityController.getScheduleEntityController().getScheduleTask(scheduleTaskID);
            if (st == null) {
                res.setStatus(HttpServletResponse.SC_NOT_FOUND);
                return null;
            }
            ScheduleDefinition scheduleDefinition = ScheduleEntityController.getScheduleEntityController().getScheduleDefinition(st.getParentDefinition().getScheduleDefinitionID());
            // List.remove relies on ScheduleTask equality because the parent list comes from a
            // separate lookup. If no equal element is present, nothing is removed and the later
            // steps still run.
            scheduleDefinition.getScheduleTasks().remove(st);
            ScheduleEntityController.getScheduleEntityController().updateScheduleDefinition(scheduleDefinition);
            SchedulesQuartzController.getScheduleInstance().deleteScheduleTaskJob(st);
            ScheduleEntityController.getScheduleEntityController().removeScheduleTask(st);
            res.setStatus(HttpServletResponse.SC_OK);
            return null;
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            return null;
        }
    }

    /**
     * The third argument is fixed at false for this listing. The 404/200 rules match the
     * definition search. Exceptions here are not sent to NmpLogManager, so only the 500 status
     * reports them.
     */
    @GetMapping("/schedules/{appName}/find_schedule_tasks")
    @ResponseBody
    public String findAllScheduleTasks(@RequestParam(name = "search", required = false) String search,
                                             @PathVariable String appName, HttpServletRequest req, HttpServletResponse res) {
        try {
            JsonArrayBuilder jab = Json.createArrayBuilder();
            List<ScheduleTask> scheduleTasks = ScheduleEntityController.getScheduleEntityController().getAllScheduleTasks(search, appName, false);
            if(scheduleTasks == null) {
                res.setStatus(HttpServletResponse.SC_NOT_FOUND);
                return null;
            }
            scheduleTasks.forEach(sd -> {
                jab.add(sd.getAsJsonObject());
            });
            res.setStatus(HttpServletResponse.SC_OK);
            return jab.build().toString();
        } catch (Exception e) {
            res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            return null;
        }
    }

    /**
     * Runs the same query with the same arguments as find_schedule_tasks, then keeps only tasks
     * whose isHistoryTask() is true.
     */
    @GetMapping("/schedules/{appName}/find_history_tasks")
    @ResponseBody
    public String findHistoryTasks(@RequestParam(name = "search", required = false) String search,
                                                   @PathVariable String appName, HttpServletRequest req, HttpServletResponse res) {
        try {
            JsonArrayBuilder jab = Json.createArrayBuilder();
            List<ScheduleTask> scheduleTasks = ScheduleEntityController.getScheduleEntityController().getAllScheduleTasks(search, appName, false);
            if(scheduleTasks == null) {
                res.setStatus(HttpServletResponse.SC_NOT_FOUND);
                return null;
            }
            scheduleTasks.forEach(sd -> {
                // Filtering happens after the null check, so a non-null list holding no history
                // tasks answers 200 with "[]" rather than 404.
                if(sd.isHistoryTask()) {
                    jab.add(sd.getAsJsonObject());
                }
            });
            res.setStatus(HttpServletResponse.SC_OK);
            return jab.build().toString();
        } catch (Exception e) {
            res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            return null;
        }
    }

    @GetMapping("/schedules/{appName}/test/{taskID}")
    @ResponseBody
    public String testSchedule(@PathVariable int taskID, @PathVariable String appName, HttpServletRequest req, HttpServletResponse res) {
        try {
            JsonArrayBuilder jab = Json.createArrayBuilder();
            res.setStatus(HttpServletResponse.SC_OK);
            return jab.build().toString();
        } catch (Exception e) {
            res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            return null;
        }
    }
}
