/*
 * A Quartz job for device maintenance schedule tasks. It loads the task by the "taskID" in the job
 * data and, depending on the task type, starts a switch firmware update or writes a configuration
 * backup of chosen devices. Each handler returns a success flag, which becomes the task's status
 * and picks the event message. After dispatch the task's history flag and last fire time are set,
 * the task is saved, and a positive or negative event is raised, with the same closing steps as
 * SchedulesExecutor.
 */
package com.selvevio.taskExecutorService.scheduler;

import com.selvevio.device.jsonApiSwitches.firmwareUpdate.JsonApiSwitchFirmwareUpdateForWebClient;
import com.selvevio.device.xmlG6Switches.firmwareUpdate.G6SwitchFirmwareUpdate;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DeviceConfigurationLoadSave;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.eventManager.EventManager;
import com.selvevio.eventManager.EventsConfig;
import com.selvevio.eventManager.repository.controller.EventsController;
import com.selvevio.log.NmpLogManager;
import com.selvevio.web.common.controller.scheduler.ScheduleEntityController;
import com.selvevio.web.common.controller.scheduler.ScheduleHelperEntityBuilder;
import com.selvevio.web.common.model.scheduler.ConfigurationBackupExport;
import com.selvevio.web.common.model.scheduler.FirmwareUpdate;
import com.selvevio.web.common.model.scheduler.ScheduleTask;
import com.selvevio.web.common.model.scheduler.ScheduleTaskType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class SchedulesExecutorNMP implements Job
{

    /**
     * Picks the updater by the task's firmware generation: "G6" uses G6SwitchFirmwareUpdate, while
     * "G6s" and "G7" use JsonApiSwitchFirmwareUpdateForWebClient. The task's IPs, file path and
     * transfer options are passed through. True means the update procedure was started, not that
     * it finished; any other generation, or an exception while starting, gives false.
     */
    public boolean processFirmwareUpdateTask(FirmwareUpdate task)
    {
        // Passed to both updaters to mark the run as scheduled; the task itself is passed along
        // too.
        boolean scheduledTask = true;
        try
        {
            // The task's IPs are copied into a new list before being handed to the updater.
            List<String> ips = new ArrayList<>();
            if (task.getFirmwareGeneration().equals("G6"))
            {
                ips.addAll(task.getIpList());
                // Only the G6 updater also receives the reboot and delete-firmware options.
                G6SwitchFirmwareUpdate firmwareG6Update = new G6SwitchFirmwareUpdate(task.getFirmwareFilePath(),ips,task.isHttps(),task.isMultiThread(),task.isExternalFtp(),task.isReboot(),task.isDeleteFirmware(),task.getExternalFtpWrapper(),scheduledTask,task);
                firmwareG6Update.initStartUpdateProcedure();
                return true;

            }
            else if (task.getFirmwareGeneration().equals("G6s") || task.getFirmwareGeneration().equals("G7") )
            {
                ips.addAll(task.getIpList());
                JsonApiSwitchFirmwareUpdateForWebClient firmwareG6sG7Update = new JsonApiSwitchFirmwareUpdateForWebClient(task.getFirmwareFilePath(),ips,task.isHttps(),task.isMultiThread(),task.isExternalFtp(),task.getExternalFtpWrapper(),scheduledTask,task);
                firmwareG6sG7Update.initStartUpdateProcedure();
                return true;
            }
        }
        catch (Exception e)
        {
            NmpLogManager.getLogManager().debugLog(e);
        }
        return false;
    }

    /**
     * Works in two modes. A whole-directory backup takes every device under the logic-tree node
     * named by the task's node ID; otherwise each listed address is looked up in the device list.
     * Both modes write with MODE_BACKUP_SCHEDULED and the task's configuration ID and overwrite
     * flag. Returns false only for a missing node ID or an exception.
     */
    public boolean processBackupConfigExportTask(ConfigurationBackupExport task)
    {
        try
        {
            DeviceConfigurationLoadSave ls = new DeviceConfigurationLoadSave();
            if (task.isBackupWholeDirectory())
            {
                String nodeId = task.getNodeId();
                if(nodeId == null){
                    return false;
                }
                DevicesLogicTree deviceLogicTree = DevicesList.getDevicesListInstance().getLogicTree();
                DevicesLogicTree.TreeNode foundNode = deviceLogicTree.findTreeNodeById(nodeId);
                // If no node has that ID, nothing is written, yet the method still returns true.
                if (foundNode != null)
                {
                    List<DeviceObject> devices = DevicesList.getDevicesListInstance().getLogicTree().getTreeNodesChildsDevices(foundNode);
                    ls.writeDeviceConfig(task.getConfigurationId(),DeviceConfigurationLoadSave.MODE_BACKUP_SCHEDULED,devices,task.isOverwriteExisting(),null);
                }
            }
            else
            {
                ArrayList<DeviceObject> devices = new ArrayList<>();
                task.getIpList().forEach(deviceAddress ->
                {
                    // Null, unknown or unresolved addresses are dropped silently. A list with no
                    // known devices still calls writeDeviceConfig, with an empty list.
                    if (deviceAddress != null && DevicesList.getDevicesListInstance().containsDevice(deviceAddress))
                    {
                        if (DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress) != null)
                        {
                            devices.add(DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress));
                        }
                    }
                });
                ls.writeDeviceConfig(task.getConfigurationId(),DeviceConfigurationLoadSave.MODE_BACKUP_SCHEDULED,
                        devices,task.isOverwriteExisting(),null);
            }
            return true;
        }
        catch (Exception e)
        {
            NmpLogManager.getLogManager().debugLog(e);
            return false;
        }
    }

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException
    {
        long taskID = context.getMergedJobDataMap().getLong("taskID");
        ScheduleTask task = ScheduleEntityController.getScheduleEntityController().getScheduleTask(taskID);
        // One-element arrays match SchedulesExecutor, but nothing in this class sets errorMessage,
        // so a failed task always gets the generic device message.
        boolean[]status = new boolean[]{true};
        String[] errorMessage = new String[] {""};
        String message = "";

        // A task of any other type runs no handler; status stays true and message stays empty, so
        // it is recorded as a success.
        if (task.getTaskType().equals(ScheduleTaskType.FIRMWARE_UPDATE))
        {
            // The cast requires a firmware-update task to be loaded as a FirmwareUpdate instance.
            status[0] = processFirmwareUpdateTask((FirmwareUpdate)task);
            message = status[0] ? "The firmware update task has been processed" : errorMessage[0].equals("") ?
                    "There was a problem setting the value on the device. Make sure the device is working properly." : errorMessage[0];
        }
        else if (task.getTaskType().equals(ScheduleTaskType.BACKUP_CONFIG_EXPORT))
        {
            status[0] = processBackupConfigExportTask((ConfigurationBackupExport)task);
            message = status[0] ? "The backup configuration export task has been processed" : errorMessage[0].equals("") ?
                    "There was a problem setting the value on the device. Make sure the device is working properly." : errorMessage[0];
        }

        boolean isFinalExecute = context.getMergedJobDataMap().getBoolean("isFinalExecute");
        Date finalDate = context.getMergedJobDataMap().get("finalDate") != null ? (Date)context.getMergedJobDataMap().get("finalDate") : null;
        // A run flagged as final moves the task to history whatever the date check below finds.
        if (isFinalExecute)
        {
            task.setHistoryTask(true);
        }

        // the task becomes history when this firing matches the final date to the minute
        if (finalDate != null)
        {
            // Both times are cut to the minute, so a final date of 23:59:59 matches a fire time of
            // 23:59:00, but not one of 00:00:00 the next day.
            GregorianCalendar c1 = new GregorianCalendar();
            c1.setTime(finalDate);
            c1.set(Calendar.SECOND,0);
            c1.set(Calendar.MILLISECOND,0);

            Date d1 = context.getFireTime();
            GregorianCalendar c2 = new GregorianCalendar();
            c2.setTime(d1);
            c2.set(Calendar.SECOND,0);
            c2.set(Calendar.MILLISECOND,0);

            boolean isSame = c1.equals(c2);
            if (isSame)
            {
                task.setHistoryTask(true);
            }
        }

        // The fire time and status are saved whatever the outcome, so the stored task always
        // reflects the latest run.
        task.setPreviousExecution(context.getFireTime());
        task.setTaskStatus(status[0] ? "success" : "failed");
        ScheduleHelperEntityBuilder.getScheduleEntityController().updateScheduleTask(task);

        // The actions configured for event type 33 are attached to the event raised below.
        List<EventsController.Action> lA = EventsController.getEventsController()
                .getActionsForSpecificEventType(EventManager.getEventManager().getEventConfiguration(33));
        // Success raises a positive INFO event and failure a negative ERROR event; both carry the
        // message, the task name and the task ID.
        if (status[0])
        {
            EventsController.getEventsController().newEvent(null, null,
                    EventsConfig.Relevance.POSITIVE.getId(), EventsConfig.Severity.INFO.getId(),
                    false, message, lA, EventsConfig.Source.SCHEDULE, task.getTaskName(), true, 33,
                    task.getScheduleTaskID());
        } else
        {
            EventsController.getEventsController().newEvent(null, null,
                    EventsConfig.Relevance.NEGATIVE.getId(), EventsConfig.Severity.ERROR.getId(),
                    false, message, lA, EventsConfig.Source.SCHEDULE, task.getTaskName(), true, 33,
                    task.getScheduleTaskID());
        }
    }

}
