/*
 * Uploads a CLI script to each selected switch, starts it there and polls the device's script log
 * until it reports completion, writing each step's message and state to the CLI script table
 * through CliScriptServletController. createTask queues one Runnable per device on the inherited
 * thread pool, and each task runs upload, then execute, then status polling, moving on only when
 * the previous step succeeded. A shared atomic counter of pending tasks is raised before
 * submission and lowered when a task finishes, so stopProcedure runs after the last one. Tasks do
 * nothing once the inherited inProgress flag is false, and the polling loop also ends when it
 * turns false.
 */
package com.selvevio.client_server.server.restApi.services.cliScripts;

import com.selvevio.client_server.server.launcher.websockets.cliScripts.CliScriptServletController;
import com.selvevio.device.xmlG6Switches.utilities.G6Actions;
import com.selvevio.device.xmlG6Switches.utilities.G6XmlResponse;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceHttpGetSetData;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.gui.GuiActions;
import com.selvevio.log.NmpLogManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.IOUtils;

public class G6CliScriptExecutor extends CliScriptExecutor {

	/**
	 * Shared by every task this executor queues; it is raised in createTask and lowered at the end
	 * of each task's run.
	 */
	private final AtomicInteger pendingTasks = new AtomicInteger();

	/**
	 * Constructor of G6CliScriptExecutor class.
	 * @param deviceList - List of devices to use on CLI Script upload
	 * @param cliPath - Path to CLI Script file
	 */
	public G6CliScriptExecutor(List<DeviceObject> deviceList, String cliPath) {
		super(deviceList, cliPath);
	}
	
	/**
	 * Method is called to create task in task queue.
	 * Task cliScriptUploadAction and cliScriptExecuteAcion are called sequentially to upload
	 * and execute CLI script on the G6 switch provided as function parameter.
	 * @param device - G6 switch to use on CLI script upload and execution
	 */
	@Override
	public void createTask(DeviceObject device) {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				// Checked when the task actually starts, so a task reached after inProgress turns
				// false returns without touching the table, the progress or the counter.
				if(inProgress) {
					String ipAddr = device.getDeviceAddress();
					// device type 110 is the G6 switch type, device status 2 blocks configuration
					if(device.getDeviceStatus() != 2 && (device.getDeviceType() == 110 || (device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE && device.checkDeviceUdpDataFrame("Y")))) {
						CliScriptServletController.getInstance().updateCliScriptTableStatus(ipAddr, "actionMessage", "Sending configuration CLI Script");
						CliScriptServletController.getInstance().updateCliScriptTableStatus(ipAddr, "actionState", CliActionStates.ACTION);
						// A failed upload skips execution and polling, and the device row ends in
						// the ERROR state with the upload message.
						ActionResult ar = cliScriptUploadAction(device);
						if(ar.isActionResult()) {
							CliScriptServletController.getInstance().updateCliScriptTableStatus(ipAddr, "actionMessage", ar.getActionMessage());
							CliScriptServletController.getInstance().updateCliScriptTableStatus(ipAddr, "actionState", CliActionStates.SUCCESS);
							ar = cliScriptExecuteAcion(device);
							if(ar.isActionResult()) {
								CliScriptServletController.getInstance().updateCliScriptTableStatus(ipAddr, "actionMessage", ar.getActionMessage());
								CliScriptServletController.getInstance().updateCliScriptTableStatus(ipAddr, "actionState", CliActionStates.SUCCESS);
								// Blocks this pool thread until the device log shows the script
								// ended, inProgress turns false, or 40 reads fail.
								int test = cliScriptExecuteStatus(device);
								// Left in ACTION rather than SUCCESS because the script was
								// started but its outcome is unknown.
								if(test == EXECUTED_NO_STATUS) {
									CliScriptServletController.getInstance().updateCliScriptTableStatus(ipAddr, "actionMessage", 
											"CLI Script transferred and started correctly, device not responding!");
									CliScriptServletController.getInstance().updateCliScriptTableStatus(ipAddr, "actionState", CliActionStates.ACTION);
								} else if(test == EXECUTED_WITH_ERRORS) {
									CliScriptServletController.getInstance().updateCliScriptTableStatus(ipAddr, "actionMessage", 
											"CLI Script was executed with errors. See the log file for details!");
									CliScriptServletController.getInstance().updateCliScriptTableStatus(ipAddr, "actionState", CliActionStates.ERROR);
								} else {
									CliScriptServletController.getInstance().updateCliScriptTableStatus(ipAddr, "actionMessage", 
											"CLI Script was executed. See the log file for details.");
									CliScriptServletController.getInstance().updateCliScriptTableStatus(ipAddr, "actionState", CliActionStates.SUCCESS);
								}
							} else {
								CliScriptServletController.getInstance().updateCliScriptTableStatus(ipAddr, "actionMessage", ar.getActionMessage());
								CliScriptServletController.getInstance().updateCliScriptTableStatus(ipAddr, "actionState", CliActionStates.ERROR);
							}
							// Requested after any successful upload, whether or not the execute
							// command was accepted.
							GuiActions.getGuiActionsInstance().devicePollRequest(device, true, true);
						} else {
							CliScriptServletController.getInstance().updateCliScriptTableStatus(ipAddr, "actionMessage", ar.getActionMessage());
							CliScriptServletController.getInstance().updateCliScriptTableStatus(ipAddr, "actionState", CliActionStates.ERROR);
						}
					} else {
						CliScriptServletController.getInstance().updateCliScriptTableStatus(ipAddr, "actionMessage", "Wrong device type! Configuration not possible!");
						CliScriptServletController.getInstance().updateCliScriptTableStatus(ipAddr, "actionState", CliActionStates.ERROR);
					}
					// Sent once per finished device, including devices rejected by the type check.
					CliScriptServletController.getInstance().updateCliScriptProgress(-1);
					// Only the last task still pending ends the procedure.
					if(pendingTasks.decrementAndGet() == 0) {
						stopProcedure();
					}
				}
			}			
		};
		// Raised before the task is handed to the pool, so this task's own decrement always
		// follows its increment.
		pendingTasks.incrementAndGet();
		threadPool.execute(task);
	}
	
	/**
	 * Copies the script line by line into a temp file and uploads those bytes. When more than one
	 * device is targeted, lines starting case-insensitively with the static IPv4 or IPv6 address
	 * keys are dropped, e.g. "Device.IP.V6_Address=..." is skipped for three devices but kept for
	 * one.
	 */
	private ActionResult cliScriptUploadAction(DeviceObject device) {
		ActionResult ar = new ActionResult(false, "");
		try {
			File temp = File.createTempFile("tempfile_" + System.currentTimeMillis(), ".tmp");
			BufferedReader reader = new BufferedReader(new FileReader(cliScriptFile));
			BufferedWriter writer = new BufferedWriter(new FileWriter(temp));
			String currentLine;
			while ((currentLine = reader.readLine()) != null) {
				if (deviceList.size() > 1
						&& (currentLine.toLowerCase().startsWith("device.ip.v4_config.static_device_ip") || currentLine.toLowerCase().startsWith("device.ip.v6_address"))) {
					continue;
				}
				writer.write(currentLine);
				// Each line ends with the server's platform line separator, whatever endings the
				// source file used.
				writer.write(System.getProperty("line.separator"));
			}
			// Without the flush, buffered lines would be missing when the temp file is read back
			// below.
			writer.flush();
			FileInputStream fileInputStream = new FileInputStream(temp);
			byte[] cliBytes = IOUtils.toByteArray(fileInputStream);
			fileInputStream.close();
			DeviceHttpGetSetData deviceHttpGetSetData = new DeviceHttpGetSetData(device);
			// Uploaded under the source file's name, which cliScriptExecuteAcion later passes to
			// the device to run it.
			G6XmlResponse g6XmlResponse = deviceHttpGetSetData.uploadCliScriptFile(device.getDeviceAddress(), cliScriptFile.getName(), cliBytes);
			// Success needs a positive response and no upper-case "ERROR" in its message; the
			// check is case-sensitive.
			if (g6XmlResponse.isPositiveResponse() && g6XmlResponse.getResponseMessage().indexOf("ERROR") == -1) {
				ar.setActionResult(true);
				ar.setActionMessage("CLI script was uploaded");
			} else {
				ar.setActionResult(false);
				ar.setActionMessage("CLI script was not uploaded (" + g6XmlResponse.getResponseMessage() + ")");
			}
			reader.close();
			writer.close();
			temp.delete();
			return ar;
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			ar.setActionResult(false);
			ar.setActionMessage("CLI script was not uploaded (" + e.getMessage() + ")");
		}
		return ar;
	}
	
	/**
	 * Asks the switch to run the uploaded script by file name; the result only reflects whether
	 * that command succeeded, not the script's outcome.
	 */
	private ActionResult cliScriptExecuteAcion(DeviceObject device) {
		ActionResult ar = new ActionResult(false, "");
		boolean test = new G6Actions(device).fireAction_execute_cli_script(cliScriptFile.getName());
		if (test == false) {
			ar.setActionResult(false);
			ar.setActionMessage("CLI script was not executed");
		} else {
			ar.setActionResult(true);
			ar.setActionMessage("Executing CLI script, please wait...");
		}
		return ar;
	}
	
	/**
	 * Return codes of cliScriptExecuteStatus, compared by the task to choose the final table
	 * message and state.
	 */
	private int EXECUTED_NO_STATUS = -1;
	private int EXECUTED_CORRECTLY = 0;
	private int EXECUTED_WITH_ERRORS = 1;
	
	/**
	 * Reads the device's script execution log once a second. The script counts as finished when
	 * the log contains "end of action command" or "end of action response", ignoring case. It then
	 * counts as failed when the log also contains both "script file completed with" and "error",
	 * e.g. "script file completed with 2 errors".
	 */
	private int cliScriptExecuteStatus(DeviceObject device) {
		boolean executed = false;
		boolean executionStatus = false;
		boolean noStatus = false;
		// Only null reads or exceptions use up this budget; a readable log without an end marker
		// costs nothing, so polling continues while inProgress holds.
		int dataNullCounter = 40;
		DeviceHttpGetSetData deviceHttp = new DeviceHttpGetSetData(device);
		do {
			try {
				Thread.sleep(1000);
				byte[] data = deviceHttp.downloadScriptLogsTextFile_short_timeout(device.getDeviceAddress(), "files.scripts.execute");
				if (data != null) {
					String log = new String(data);
					if (log.toLowerCase().indexOf("end of action command") != -1 || log.toLowerCase().indexOf("end of action response") != -1) {
						if(log.toLowerCase().indexOf("script file completed with") != -1 && 
								log.toLowerCase().indexOf("error") != -1) executionStatus = false;
						else executionStatus = true;
						executed = true;
					}
				} else dataNullCounter --;
			} catch (Exception e){
				NmpLogManager.getLogManager().debugLog(e);
				dataNullCounter --;
			}
			// When the budget runs out first, the loop ends and the method reports
			// EXECUTED_NO_STATUS.
			if (dataNullCounter == 0 && executed == false) {
				executed = true;
				noStatus = true;
			}
		} while (inProgress && !executed);
		// executed is still false only when inProgress turned false before any end marker
		// appeared, which is also reported as no status.
		if(executed) {
			if(executionStatus && noStatus == false) return EXECUTED_CORRECTLY;
			else if(noStatus) return EXECUTED_NO_STATUS;
			else return EXECUTED_WITH_ERRORS;
		}
		else return EXECUTED_NO_STATUS;
	}
	
}
