/*
 * Builds Quartz jobs and triggers from stored schedule tasks and keeps one Quartz scheduler for
 * each of the two applications, which getAppScheduler picks by application name. For each
 * sub-definition of a task's parent definition, addScheduleTaskJob creates a start job and, when
 * an end date exists, an end job, using cron triggers for repeating events and one-shot triggers
 * for single events. While building jobs it writes first, previous and end execution times back to
 * the task through the entity controller. Updating means deleting every job in the task's job
 * group and then adding them again. Trigger groups are named "Group_<taskId>" and job groups
 * "Group_Job_<taskId>", and the next-run lookup and the delete rely on those names.
 */
package com.selvevio.taskExecutorService.scheduler;

import com.selvevio.client_server.server.launcher.websockets.wholeApp.AppName;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOfficeWeb.helpers.EndsValue;
import com.selvevio.smartOfficeWeb.helpers.RecurrentType;
import com.selvevio.smartOfficeWeb.helpers.ScheduleWeekdays;
import com.selvevio.web.common.controller.scheduler.ScheduleEntityController;
import com.selvevio.web.common.controller.scheduler.ScheduleHelperEntityBuilder;
import com.selvevio.web.common.model.scheduler.ScheduleDefinition;
import com.selvevio.web.common.model.scheduler.ScheduleSubDefinition;
import com.selvevio.web.common.model.scheduler.ScheduleTask;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;

import org.quartz.CronScheduleBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.quartz.TriggerUtils;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.impl.calendar.BaseCalendar;
import org.quartz.impl.matchers.GroupMatcher;
import org.quartz.spi.OperableTrigger;

/**
 * Process-wide holder of the two running schedulers; get it through getScheduleInstance, and after
 * shutdownScheduler that method builds fresh schedulers.
 */
public class SchedulesQuartzController {

    /**
     * Cleared by shutdownScheduler so the next getScheduleInstance call runs init again.
     */
    private static SchedulesQuartzController scheduleQuartzController = null;
    private Scheduler sbmScheduler;
    private Scheduler nmpScheduler;

    private SchedulesQuartzController() {
        init();
    }

    /**
     * Creates the controller lazily on first call, which also starts both schedulers through init.
     */
    public static SchedulesQuartzController getScheduleInstance() {
        if(scheduleQuartzController == null) {
            scheduleQuartzController = new SchedulesQuartzController();
        }
        return scheduleQuartzController;
    }

    /**
     * Registers jobs for every task the entity controller returns for these arguments; a null list
     * registers nothing.
     */
    public void initTasksFromDB() {
        List<ScheduleTask> scheduleTasks = ScheduleEntityController.getScheduleEntityController().getAllScheduleTasks(null, "", true);
        if(scheduleTasks != null) {
            scheduleTasks.forEach(task -> addScheduleTaskJob(task));
        }
    }

    /**
     * Minute-precision pattern used only by the console output in testTask.
     */
    DateTimeFormatter testFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm");


    /**
     * Returns a started scheduler, or null after logging if Quartz fails to create or start it.
     * Each scheduler gets its own instance name so the factory yields two separate schedulers,
     * each with a 10-thread pool.
     */
    private Scheduler initializeScheduler(String name) {
        try {
            Properties config = new Properties();
            config.setProperty("org.quartz.scheduler.instanceName", name);
            config.setProperty("org.quartz.threadPool.threadCount", "10");
            config.setProperty("org.quartz.threadPool.threadPriority", "5");

            SchedulerFactory schedFact = new StdSchedulerFactory(config);
            Scheduler scheduler = schedFact.getScheduler();
            scheduler.start();
            return scheduler;
        } catch (SchedulerException e) {
            NmpLogManager.getLogManager().debugLog(e);
        }
        return null;
    }

    private void init() {
        sbmScheduler = initializeScheduler("SbmTaskScheduler");
        nmpScheduler = initializeScheduler("NmpTaskScheduler");
    }

    boolean test = true;

    /**
     * Prints a trigger's key, group, cron text and start, end, final and next fire times, plus the
     * next fire time rendered in the sub-definition's zone; it changes no state.
     */
    private void testTask(String cronTask, Trigger trigger, ScheduleSubDefinition subDefinition, String triggerGroup) {
        System.out.println("*");
        System.out.println("*");
        System.out.println("-----------------------SUB DEFINITION NAME: " + subDefinition.getSubDefName() + " --------------------");
        System.out.println("-----------------------SUB DEFINITION ID: " + subDefinition.getScheduleSubDefinitionID() + " --------------------");
         System.out.println("-----------------------TRIGGER KEY: " + trigger.getKey() + " --------------------");
        System.out.println("-----------------------TRIGGER GROUP: " + triggerGroup + " --------------------");

        System.out.println(" --- CRON EXPRESSION --- : " + cronTask);
        System.out.println("TRIGGER -- Start Time: " + trigger.getStartTime());
        System.out.println("TRIGGER -- Final fire time: " + trigger.getFinalFireTime());
        System.out.println("TRIGGER -- Next fire time after: " + trigger.getFireTimeAfter(new Date()));

        ZonedDateTime zonedFireTime = toZoneDateTime(trigger.getFireTimeAfter(new Date()), subDefinition.getZone());
        if(zonedFireTime != null) {
            System.out.println("Format time:" + zonedFireTime.toLocalDateTime().format(testFormat) + ", Zoned offset: " + zonedFireTime.getOffset());
        }

        System.out.println("TRIGGER -- End time: " + trigger.getEndTime());

        System.out.println("*");
        System.out.println("*");
    }

    /**
     * Returns the earliest next fire time after now among all triggers in the task's "Group_<id>"
     * trigger group. Example: triggers due at 10:00 and 09:00 give 09:00. A null fire time is
     * replaced by the next trigger's time because only a null holder accepts it unchecked. Returns
     * null when the group is empty or any scheduler call throws.
     */
    public Date findNextExecutionDate(ScheduleTask task) {
        try {
            Scheduler scheduler = getAppScheduler(task.getParentDefinition().getAppName().getValue());
            String group = "Group_" + task.getScheduleTaskID().longValue();
            // One-element array so the lambda below can replace the running minimum.
            Date[] nextDate = new Date[1];
            Set<TriggerKey> triggerKeys = scheduler.getTriggerKeys(GroupMatcher.triggerGroupEquals(group));
            triggerKeys.forEach(tKey -> {
                try {
                    Trigger t = scheduler.getTrigger(tKey);
                    Date triggerNextTime = t.getFireTimeAfter(new Date());
                    if(nextDate[0] == null) {
                        nextDate[0] = triggerNextTime;
                    } else if (triggerNextTime != null && nextDate[0].after(triggerNextTime)) {
                        nextDate[0] = triggerNextTime;
                    }
                } catch (SchedulerException e1) {
                    NmpLogManager.getLogManager().debugLog(e1);
                }
            });
            return nextDate[0];
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
        }
        return null;
    }

    /**
     * Reads the year, month, day, hour and minute of the Date as seen in the JVM default time
     * zone, then pins that same wall-clock time to the given zone, dropping seconds and nanos.
     * Example: a Date shown as 2024-03-05 09:30 locally with zone "Europe/Paris" becomes 09:30
     * Paris time. Null input gives null; an unknown zone id makes ZoneId.of throw.
     */
    private ZonedDateTime toZoneDateTime(Date d, String zone) {
        if(d == null) {
            return null;
        }
        Calendar c = new GregorianCalendar();
        c.setTime(d);
        ZoneId zoneId = ZoneId.of(zone);
        // Calendar months run from 0, so one is added for ZonedDateTime's 1-based month.
        return ZonedDateTime.of(c.get(Calendar.YEAR), (c.get(Calendar.MONTH) + 1), c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), 0, 0, zoneId);
    }


    /**
     * Maps weekday indices 0 to 6 onto Quartz day-of-week names MON to SUN; any other index yields
     * an empty string.
     */
    private String getMonthNameByInt(Integer val) {
        if(val == 0) {
            return "MON";
        } else if (val == 1) {
            return "TUE";
        } else if (val == 2) {
            return "WED";
        } else if (val == 3) {
            return "THU";
        } else if (val == 4) {
            return "FRI";
        } else if (val == 5) {
            return "SAT";
        } else if (val == 6) {
            return "SUN";
        }
        return "";
    }

    /**
     * Produces a seven-field Quartz cron string (seconds, minutes, hours, day of month, month, day
     * of week, year) that always fires at second 0 of the event's minute and hour. With 09:30 on
     * the 15th of June the results are: Daily every 2 days gives "0 30 9 1/2 * ? *", Weekly on
     * indices 0 and 2 gives "0 30 9 ? * MON,WED *", Monthly every 3 months gives "0 30 9 15 1/3 ?
     * *", and Yearly gives "0 30 9 15 6 ? *".
     */
    private String buildCronExpression(ZonedDateTime zdt, RecurrentType recurrentType, ScheduleSubDefinition subDefinition) {
        String withScheduleStartTime = "0 " + zdt.getMinute() + " " + zdt.getHour() + " ";
        StringBuilder cronBuilder = new StringBuilder();
        cronBuilder.append(withScheduleStartTime);
        if(recurrentType == RecurrentType.Daily) {
            //add daily description
            cronBuilder.append("1/" + subDefinition.getEveryDayCount() + " * ? *");
        }
        else if (recurrentType == RecurrentType.Weekly) {
            //add weekly description
            cronBuilder.append("? * ");
            // Joins the selected weekdays with commas; the trailing comma is trimmed below.
            String weekdays = "";
            for (ScheduleWeekdays weekDay : subDefinition.getWeekdays()) {
                weekdays += getMonthNameByInt(weekDay.getValue()) + ",";
            }
            if(weekdays.endsWith(",")) {
                weekdays = weekdays.substring(0, (weekdays.length() - 1));
            }
            cronBuilder.append(weekdays);
            cronBuilder.append(" ");
            cronBuilder.append("*");

        }
        else if(recurrentType == RecurrentType.Monthly) {
            //add monthly description
            cronBuilder.append(zdt.getDayOfMonth());
            cronBuilder.append(" 1/" + subDefinition.getEveryMonthCount() + " ? *");
        }
        else if(recurrentType == RecurrentType.Yearly) {
            //add yearly description
            cronBuilder.append(zdt.getDayOfMonth() + " " + zdt.getMonthValue() + " ? *");
        }
        return cronBuilder.toString();
    }

    /**
     * Schedules one repeating cron job for a sub-definition, either its start or its end time
     * according to isStartDate. It may return early without scheduling when the computed end time
     * is already past. Exceptions from Quartz, cron parsing or persistence are logged and
     * swallowed.
     */
    private boolean generateScheduleRepeatJob(ScheduleSubDefinition subDefinition, ScheduleTask scheduleTask, ZonedDateTime zonedEventDate, boolean isStartDate) {
        try {
            long taskId = scheduleTask.getScheduleTaskID();
            String prefix = isStartDate ? String.valueOf("Start_") : String.valueOf("End_");
            String groupKey = "Group_" + taskId;
            // For example, task 7 with sub-definition 3 gives "Start_7-3", and the trigger and job
            // are named "Start_7-3Trigger" and "Start_7-3Job".
            String key = prefix + taskId + "-" + subDefinition.getScheduleSubDefinitionID();
            String groupKeyJob = "Group_Job_" + taskId;

            String cronTask = buildCronExpression(zonedEventDate, subDefinition.getRecurrentType(), subDefinition);

            Trigger trigger = null;
            // The cron fields came from zonedEventDate, so this instant is also the earliest time
            // the trigger may fire.
            Date out = Date.from(zonedEventDate.toInstant());

            // The cron is evaluated in the event's own zone, so hour and minute keep their local
            // meaning across offset changes.
            TimeZone timeZone = TimeZone.getTimeZone(zonedEventDate.getZone().getId());

            // Misfires are ignored, so a firing missed while the scheduler was down runs at the
            // next cron time instead of catching up.
            trigger = TriggerBuilder.newTrigger().withIdentity(key + "Trigger", groupKey)
                    .startAt(out)
                    .withSchedule(CronScheduleBuilder.cronSchedule(cronTask).withMisfireHandlingInstructionDoNothing().inTimeZone(timeZone))
                    .build();
            // Stays null for EndsValue.Never, leaving the trigger without an end time.
            Date endAt = null;
            if(subDefinition.getEndsValue() != EndsValue.Never) {
                if(subDefinition.getEndsValue() == EndsValue.On) {
                    ZonedDateTime zonedEnd = toZoneDateTime(subDefinition.getEndsOn(), subDefinition.getZone());
                    endAt = Date.from(zonedEnd.toInstant());
                } else if (subDefinition.getEndsValue() == EndsValue.After) {
                    // Needs the trigger built above, so the end time is derived from its cron and
                    // start time: the fire time of the Nth occurrence.
                    endAt =  TriggerUtils.computeEndTimeToAllowParticularNumberOfFirings((OperableTrigger) trigger, new BaseCalendar(timeZone), subDefinition.getEndsAfterOccurences());
                }
            }
            // Rebuilds the trigger with the computed end time, since Quartz triggers are not
            // changed in place.
            trigger = trigger.getTriggerBuilder().endAt(endAt).build();

            // NMP tasks run SchedulesExecutorNMP and all other applications run SchedulesExecutor;
            // the job group matches the one deleteScheduleTaskJob removes.
            JobDetail job = JobBuilder.newJob(scheduleTask.getParentDefinition().getAppName().equals(AppName.NMP) ? SchedulesExecutorNMP.class : SchedulesExecutor.class)
                    .withIdentity(key + "Job", groupKeyJob)
                    .build();
            job.getJobDataMap().put("taskID", taskId);
            job.getJobDataMap().put("isEndValue", !isStartDate);

            boolean isNeedUpdateObject = false;

            // Execution bookkeeping is written by the end job when the sub-definition has an end
            // date, or by the only job when it has none.
            if((!isStartDate && subDefinition.isHasEndDate()) || !subDefinition.isHasEndDate()) {
                if(endAt != null) {
                    // An end time already past means the trigger would never fire, so the task is
                    // marked as history and saved, and no job is scheduled.
                    boolean neverFireTask = endAt.before(new Date());
                    job.getJobDataMap().put("finalDate", endAt);
                    isNeedUpdateObject = true;
                    scheduleTask.setFirstExecution(out);
                    scheduleTask.setPreviousExecution(null);
                    scheduleTask.setEndExecution(endAt);
                    scheduleTask.setHistoryTask(neverFireTask);
                    if(neverFireTask) {
                        ScheduleHelperEntityBuilder.getScheduleEntityController().updateScheduleTask(scheduleTask);
                        return false;
                    }
                }
            }

            // Start job without end date: reset the bookkeeping for a fresh run that is not
            // history.
            if(!subDefinition.isHasEndDate() && isStartDate) {
                isNeedUpdateObject = true;
                scheduleTask.setFirstExecution(out);
                scheduleTask.setPreviousExecution(null);
                scheduleTask.setEndExecution(endAt);
                scheduleTask.setHistoryTask(false);
            }

            // The first execution is owned by the start job when there is an end date, or by the
            // only job otherwise.
            if( (subDefinition.isHasEndDate() && isStartDate) || (!subDefinition.isHasEndDate()) ) {
                isNeedUpdateObject = true;
                scheduleTask.setFirstExecution(out);
            }


            // Persists at most once even when several branches above changed the task.
            if(isNeedUpdateObject) {
                ScheduleHelperEntityBuilder.getScheduleEntityController().updateScheduleTask(scheduleTask);
            }

            testTask(cronTask, trigger, subDefinition, groupKey);
            Scheduler scheduler = getAppScheduler(scheduleTask.getParentDefinition().getAppName().getValue());
            scheduler.scheduleJob(job, trigger);
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
        }
        return false;
    }

    /**
     * Schedules one job that fires once at the given local time in the sub-definition's zone, for
     * the start or end event. The trigger has only a start time, so Quartz uses its default
     * run-once schedule. Exceptions are logged and swallowed.
     */
    private boolean generateScheduleSingleJob(ScheduleSubDefinition subDefinition, ScheduleTask scheduleTask, LocalDateTime ldt, boolean isStartDate) {
        try {
            long taskId = scheduleTask.getScheduleTaskID();
            String prefix = isStartDate ? String.valueOf("Start_") : String.valueOf("End_");
            String key = prefix + taskId +"-" + subDefinition.getScheduleSubDefinitionID();
            String groupKey = "Group_" + taskId;
            String groupKeyJob = "Group_Job_" + taskId;

            ZoneId zoneId = ZoneId.of(subDefinition.getZone());
            Date out = Date.from(ldt.atZone(zoneId).toInstant());

            Trigger trigger = TriggerBuilder.newTrigger().withIdentity(key + "Trigger", groupKey)
                    .startAt(out)
                    .build();

            // True when this job is the last for the sub-definition: the end job if an end date
            // exists, otherwise the start job. The executor receives it as "isFinalExecute".
            boolean isFinalExecute = false;
            boolean isNeedUpdateObject = false;
            // Here the end execution is the job's own fire time, since a single job has no later
            // occurrence.
            if((!isStartDate && subDefinition.isHasEndDate()) || !subDefinition.isHasEndDate()) {
                isFinalExecute = true;
                isNeedUpdateObject = true;
                scheduleTask.setPreviousExecution(null);
                scheduleTask.setEndExecution(out);
                scheduleTask.setHistoryTask(false);
            }
            if( (subDefinition.isHasEndDate() && isStartDate) || (!subDefinition.isHasEndDate()) ) {
                isNeedUpdateObject = true;
                scheduleTask.setFirstExecution(out);
            }

            if(isNeedUpdateObject) {
                ScheduleHelperEntityBuilder.getScheduleEntityController().updateScheduleTask(scheduleTask);
            }

            JobDetail job = JobBuilder.newJob(scheduleTask.getParentDefinition().getAppName().equals(AppName.NMP) ? SchedulesExecutorNMP.class : SchedulesExecutor.class)
                    .withIdentity(key + "Job", groupKeyJob)
                    .build();
            job.getJobDataMap().put("taskID", taskId);
            job.getJobDataMap().put("isEndValue", !isStartDate);
            job.getJobDataMap().put("isFinalExecute", isFinalExecute);
            testTask("NOT DEFINED", trigger, subDefinition, groupKey);
            Scheduler scheduler = getAppScheduler(scheduleTask.getParentDefinition().getAppName().getValue());
            scheduler.scheduleJob(job, trigger);
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
        }
        return false;
    }

    /**
     * Removes every job in the task's "Group_Job_<id>" group; Quartz removes the triggers of
     * deleted jobs with them. If the matching scheduler is missing or shut down, a new one is
     * created first so the lookup has a running scheduler. The boolean is Quartz's deleteJobs
     * result.
     */
    public boolean deleteScheduleTaskJob(ScheduleTask scheduleTask) throws SchedulerException {
        String appName = scheduleTask.getParentDefinition().getAppName().getValue();
        Scheduler scheduler = getAppScheduler(appName);
        if(scheduler == null || scheduler.isShutdown()) {
            // Any application value other than SBM's reinitialises the NMP scheduler, matching
            // getAppScheduler.
            if(appName.equals(AppName.SBM.getValue())) {
                sbmScheduler = initializeScheduler("SbmTaskScheduler");
                scheduler = sbmScheduler;
            } else {
                nmpScheduler = initializeScheduler("NmpTaskScheduler");
                scheduler = nmpScheduler;
            }
        }

        String group = "Group_Job_" + scheduleTask.getScheduleTaskID().longValue();

        Set<JobKey> jobKeys = scheduler.getJobKeys(GroupMatcher.jobGroupEquals(group));
        List<JobKey> targetList = new ArrayList<JobKey>(jobKeys);

        return scheduler.deleteJobs(targetList);
    }

    /**
     * Re-adds the task's jobs only when the delete reports success, so a partial delete leaves the
     * task without new jobs.
     */
    public boolean updateScheduleTaskJob(ScheduleTask scheduleTask) {
        try {
            if(deleteScheduleTaskJob(scheduleTask)) {
                addScheduleTaskJob(scheduleTask);
            }
        } catch (SchedulerException e) {
            NmpLogManager.getLogManager().debugLog(e);
        }
        return false;
    }

    /**
     * Rebuilds the jobs of every task under the definition, one task at a time.
     */
    public void findAndUpdateDefinitionTasks(ScheduleDefinition definition) {
        definition.getScheduleTasks().forEach(task -> updateScheduleTaskJob(task));
    }

    /**
     * A failure for one task is logged and the loop continues with the rest.
     */
    public void findAndDeleteDefinitionTasks(ScheduleDefinition definition) {
        definition.getScheduleTasks().forEach(task -> {
            try {
                deleteScheduleTaskJob(task);
            } catch (SchedulerException e) {
                NmpLogManager.getLogManager().debugLog(e);
            }
        });
    }

    /**
     * Walks each sub-definition of the task's parent definition and schedules its jobs; a task
     * without a parent definition gets none. An exception in any sub-definition stops the loop and
     * is logged.
     */
    public boolean addScheduleTaskJob(ScheduleTask scheduleTask) {
        try {
            ScheduleDefinition scheduleDefinition = scheduleTask.getParentDefinition();
            if(scheduleDefinition == null) {
                return false;
            }
            List<ScheduleSubDefinition> listOfScheduleDefinitions = scheduleDefinition.getDefinitions();
            listOfScheduleDefinitions.forEach(subDefinition -> {

                ZonedDateTime zoneEventStart = toZoneDateTime(subDefinition.getDateTimeStart(), subDefinition.getZone());

                boolean hasEndDate = subDefinition.isHasEndDate();
                // Repeating events are scheduled even if their start lies in the past; the cron
                // trigger simply fires at its next matching time.
                if(subDefinition.isRepeat()) {
                    // repeat event
                    generateScheduleRepeatJob(subDefinition, scheduleTask, zoneEventStart, true);
                    if(hasEndDate) {
                        ZonedDateTime zoneEventEnd = toZoneDateTime(subDefinition.getDateTimeEnd(), subDefinition.getZone());
                        generateScheduleRepeatJob(subDefinition, scheduleTask, zoneEventEnd, false);
                    }
                } else {
                    // single event
                    if(zoneEventStart.isAfter(ZonedDateTime.now())) {
                        generateScheduleSingleJob(subDefinition, scheduleTask, zoneEventStart.toLocalDateTime(), true);
                    }
                    if(hasEndDate) {
                        ZonedDateTime zoneEventEnd = toZoneDateTime(subDefinition.getDateTimeEnd(), subDefinition.getZone());
                        if(zoneEventEnd.isAfter(ZonedDateTime.now())) {
                            generateScheduleSingleJob(subDefinition, scheduleTask, zoneEventEnd.toLocalDateTime(), false);
                        }

                    }
                }

            });
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
        }
        return false;
    }


    /**
     * Shuts down whichever schedulers are running and drops the instance so later calls rebuild
     * it. If the first shutdown throws, the instance is not cleared.
     */
    public static void shutdownScheduler() {
        try {
            if (scheduleQuartzController != null && scheduleQuartzController.sbmScheduler.isStarted()) {
                scheduleQuartzController.sbmScheduler.shutdown();
            }

            if (scheduleQuartzController != null && scheduleQuartzController.nmpScheduler.isStarted()) {
                scheduleQuartzController.nmpScheduler.shutdown();
            }
            scheduleQuartzController = null;
        } catch (SchedulerException e) {
            NmpLogManager.getLogManager().debugLog(e);
        }
    }


    /**
     * The SBM application value maps to its own scheduler; every other value, including unknown
     * ones, maps to the NMP scheduler.
     */
    public Scheduler getAppScheduler(String appName) {
        if(appName.equals(AppName.SBM.getValue())) {
            return sbmScheduler;
        }
        return nmpScheduler;
    }

}
