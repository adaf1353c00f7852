package com.selvevio.device.xmlG6Switches.firmwareUpdate;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.launcher.websockets.firmwareProgressTester.FirmwareProgressTesterServletController;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceHttpGetSetData;
import com.selvevio.log.NmpLogManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Polls the log file of an action executed on the device, e.g. a firmware update,
 * and sends its content as progress status to the web sockets.
 */
public class G6FirmwareProgressTester {

	private ApplicationLogic al = null; 
	private DeviceObject device = null;
	private String logFile = null; 
	
	/**
	 * Constructor
	 * @param device
	 * @param logFile
	 */
	public G6FirmwareProgressTester(DeviceObject device, String logFile){
		this.al = ApplicationLogic.getApplicationLogicInstance();
		this.device = device;
		this.logFile = logFile;
	}
		
	private DeviceHttpGetSetData httpClient = null;
	private Timer testerTimer = null;
	private TimerTask testerTimerTask = null;
	/**
	 * Number of failed downloads still allowed; at zero the polling stops with an error message.
	 */
	private int noDataCounter = 5;

	/**
	 * Starts the action status tester for the defined device
	 */
	public void startActionExecuteStatusTester() {
		
		//set the executing status in the firmware control panel
		FirmwareProgressTesterServletController.getInstance().updateFirmwareProgressStatus("progressEnabled", true);
		FirmwareProgressTesterServletController.getInstance().updateFirmwareProgressStatus("updateLogText", this.al.bundle.getString("commandExecution")+"\n");		
		
		//create the http client
		this.httpClient = new DeviceHttpGetSetData(device);
		
		//create the timer
		this.testerTimer = new Timer("G6 Action Status Tester");
		
		//create the timer task
		this.testerTimerTask = new TimerTask(){
			@Override
			public void run() {
				try{
					//download the log file from device and convert it to String
					byte[] data = null;
					// The update log and script logs are fetched through different download calls.
					if(logFile.equals("last_update_log")){
						data = httpClient.downloadLogTextFile(device.getDeviceAddress(), logFile);
					}else{
						data = httpClient.downloadScriptLogsTextFile(device.getDeviceAddress(), logFile);
					}
					if(data != null){
						String log = new String(data);
						//update the control panel
						FirmwareProgressTesterServletController.getInstance().updateFirmwareProgressStatus("updateLogText", log);
						
						// The log is compared in lower case, so the end markers match in any
						// letter case.
						if((log.toLowerCase().indexOf("end of action command") != -1) ||
							(log.toLowerCase().indexOf("end of action response") != -1)){
							//stop the whole progress
							FirmwareProgressTesterServletController.getInstance().updateFirmwareProgressStatus("progressEnabled", false);
							// Only the task is cancelled here; the Timer thread stays alive until
							// stopActionExecuteTester is called.
							testerTimerTask.cancel();
							testerTimerTask = null;						
						}						
					}else{
						//decrease the internal noDataCounter
						noDataCounter--;
					}					
						
					//stop the progress if the counter is reached
					if(noDataCounter == 0){
						//data not found -> stop the progress
						FirmwareProgressTesterServletController.getInstance().updateFirmwareProgressStatus("updateLogText", "Log file could not be loaded!");	
						FirmwareProgressTesterServletController.getInstance().updateFirmwareProgressStatus("progressEnabled", false);
						testerTimerTask.cancel();
						testerTimerTask = null;	
					}		
					
				}catch(Exception e){
					// Exceptions are only logged, so the schedule keeps running and a throwing
					// download does not reduce noDataCounter.
					NmpLogManager.getLogManager().debugLog(e);
				}
			}	
		};

		//schedule the task: once for the update log, otherwise every second
		if(logFile.equals("last_update_log")){
			// A one-shot run after 100 ms, so the no-data counter and end-marker checks apply only
			// to that single read.
			this.testerTimer.schedule(this.testerTimerTask, 100);			
	    }else{
	    	this.testerTimer.schedule(this.testerTimerTask, 100, 1000);		    	
	    }		
	}
	
	/**
	 * Stops the action execution tester
	 */
	public void stopActionExecuteTester(){
		//reset the firmware progress
		FirmwareProgressTesterServletController.getInstance().updateFirmwareProgressStatus("updateLogText", "");
		//stop the timer task
		try{
			if(this.testerTimerTask != null){
				this.testerTimerTask.cancel();
				this.testerTimerTask = null;
			}				
		}catch(Exception ex){
			ex.printStackTrace();
		}
		//stop the timer
		try{
			if(this.testerTimer != null){
				this.testerTimer.cancel();
				this.testerTimer = null;
			}				
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
