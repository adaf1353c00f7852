/*
 * Uploads one CLI script file to a set of devices in parallel on the base class's thread pool, and
 * reports each device's state to the CLI script servlet controller. createTask wraps each device
 * in a Runnable and adds it to pendingTasks. Each task checks that the device is in RW management
 * mode and has an accepted status and type. It then uploads the file through the device's JSON API
 * and writes the resulting message and action state to the status table. The procedure is stopped
 * when the last active task finds the queue empty, or when pendingTasks drops back to zero.
 */
package com.selvevio.client_server.server.restApi.services.cliScripts;

import com.selvevio.client_server.server.launcher.websockets.cliScripts.CliScriptServletController;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.JsonApiCommunicationController;
import com.selvevio.deviceOperationLogic.JsonApiResponseData;
import com.selvevio.gui.GuiActions;
import com.selvevio.log.NmpLogManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class G7CliScriptExecutor extends CliScriptExecutor {

    /**
     * Counts tasks that have been created but have not yet finished; each task decrements it once
     * at the end of its run when inProgress is set.
     */
    private final AtomicInteger pendingTasks = new AtomicInteger();

    public G7CliScriptExecutor(List<DeviceObject> deviceList, String cliPath) {
        super(deviceList, cliPath);
    }

    @Override
    public void createTask(DeviceObject device) {
        Runnable task = new Runnable() {

            @Override
            public void run() {

                // Once the base class's inProgress flag is false, a task that has not started yet
                // returns at once, with no status update, progress update or decrement.
                if (inProgress) {

                    String ipAddr = device.getDeviceAddress();
                    if (device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW)) {
                        // Only a device whose status is not 2 and whose type is one of these five
                        // codes gets the upload; any other RW device is marked with a
                        // wrong-device-type error.
                        if (device.getDeviceStatus() != 2
                                && (device.getDeviceType() == 112
                                || device.getDeviceType() == 113
                                || device.getDeviceType() == 114
                                || device.getDeviceType() == 116
                                || device.getDeviceType() == 117
                        )) {

                            CliScriptServletController.getInstance().updateCliScriptTableStatus(ipAddr, "actionMessage", "Sending configuration CLI Script");
                            CliScriptServletController.getInstance().updateCliScriptTableStatus(ipAddr, "actionState", CliActionStates.ACTION);

                            ActionResult ar = cliScriptUploadAction(device);
                            // After a successful upload the device is polled again, so values the
                            // script changed are read back into the model.
                            if (ar.isActionResult()) {
                                CliScriptServletController.getInstance().updateCliScriptTableStatus(ipAddr, "actionMessage", ar.getActionMessage());
                                CliScriptServletController.getInstance().updateCliScriptTableStatus(ipAddr, "actionState", CliActionStates.SUCCESS);

                                /* Update of all the changed values of this device */
                                GuiActions.getGuiActionsInstance().devicePollRequest(device, true, true);
                            }
                            else {
                                CliScriptServletController.getInstance().updateCliScriptTableStatus(ipAddr, "actionMessage", ar.getActionMessage());
                                CliScriptServletController.getInstance().updateCliScriptTableStatus(ipAddr, "actionState", CliActionStates.ERROR);
                            }

                            // Every outcome branch calls updateCliScriptProgress(-1) exactly once
                            // for each device that is handled.
                            CliScriptServletController.getInstance().updateCliScriptProgress(-1);
                        }
                        else {
                            CliScriptServletController.getInstance().updateCliScriptTableStatus(ipAddr, "actionMessage", "Wrong device type! Configuration not possible!");
                            CliScriptServletController.getInstance().updateCliScriptTableStatus(ipAddr, "actionState", CliActionStates.ERROR);
                            CliScriptServletController.getInstance().updateCliScriptProgress(-1);
                        }

                        // The queue is empty and this thread is the only active one, so this is
                        // the last task running and the procedure can end.
                        if (threadPool.getQueue().size() == 0 && threadPool.getActiveCount() == 1) {
                            stopProcedure();
                        }
                    }
                    else {
                        CliScriptServletController.getInstance().updateCliScriptTableStatus(ipAddr, "actionMessage", "READ-ONLY device");
                        CliScriptServletController.getInstance().updateCliScriptTableStatus(ipAddr, "actionState", CliActionStates.ERROR);
                        CliScriptServletController.getInstance().updateCliScriptProgress(-1);
                    }

                    if (pendingTasks.decrementAndGet() == 0) {
                        stopProcedure();
                    }
                }
            }
        };

        // The counter is raised before execute, so it already includes this task even if the pool
        // finishes the task immediately.
        pendingTasks.incrementAndGet();
        threadPool.execute(task);
    }

    /**
     * Never throws: a null or invalid response, or any exception from the controller, becomes an
     * ActionResult with false and a message explaining why.
     */
    private ActionResult cliScriptUploadAction(DeviceObject device) {
        ActionResult ar = new ActionResult(false, "");

        try {
            JsonApiCommunicationController controller = new JsonApiCommunicationController(device);
            JsonApiResponseData responseData = controller.uploadFile(
                    controller.staticJsonApiUrls.api_url_maintenance_cliscript_run_scriptFile_local,
                    controller.staticJsonApiUrls.file_upload_http_method,
                    cliScriptFile,
                    controller.staticJsonApiUrls.file_upload_form_data_key,
                    cliScriptFile.getName(),
                    null);

            if (responseData != null && responseData.isValid()) {
                ar.setActionResult(true);
                ar.setActionMessage("CLI script was executed");
            }
            else {
                ar.setActionResult(false);
                // The device's reply bytes are decoded with the platform default charset and shown
                // in brackets; with no response or no data the brackets are empty.
                ar.setActionMessage("CLI script was not executed (" + (responseData != null && responseData.getData() != null ? new String(responseData.getData()) : "") + ")");
            }

        }
        catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            ar.setActionResult(false);
            ar.setActionMessage("CLI script was not executed (" + e.getMessage() + ")");
        }

        return ar;
    }
}
