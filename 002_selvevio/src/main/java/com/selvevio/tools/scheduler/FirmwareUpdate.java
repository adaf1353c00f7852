/*
 * Holds the settings of one firmware update task and, when it fires or is started, hands them to
 * the update procedure matching deviceType. Each procedure is constructed with this task so it can
 * report back, for example through sendTaskStatusNotification. initTimerTask covers timed runs and
 * startTask covers immediate runs. Both pick a path by application mode: in standalone mode
 * procedures get the application shell, in server mode they get null or a no-GUI variant, and in
 * client mode no procedure starts. The fields are read only when a run begins, so the setters must
 * be called before that.
 */
package com.selvevio.tools.scheduler;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.converter.ConverterUpdateFirmwareProcedure_New;
import com.selvevio.device.jsonApiSwitches.JsonApiSwitchFirmwareUpdateProcedure;
import com.selvevio.device.msSwitches.SwitchUpdateFirmwareProcedure;
import com.selvevio.device.msSwitches.SwitchUpdateFirmwareProcedureNoGui;
import com.selvevio.device.xmlG6Switches.gui.G6SwitchUpdateFirmwareProcedure;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.gui.GuiDisplay;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimerTask;

public class FirmwareUpdate extends ScheduledTask {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Reference to this task for the anonymous TimerTask and Runnable below, where `this` would
	 * mean the inner object. It is passed to every procedure.
	 */
	private FirmwareUpdate this_task = null;
	
	/**
	 * Values for deviceType. The default deviceType of 0 matches none of them, so a run with no
	 * type set only changes the status and posts the start event.
	 */
	public static int DEVICE_MS_UDP_SWITCH = 1;
	public static int DEVICE_MS_CONVERTER = 2;
	public static int DEVICE_MS_XML_SWITCH = 3;
	public static int DEVICE_JSON_API_SWITCH = 4;
	
	private File firmwareFilePath;
	private String logFilePath;
	private boolean multiThread;
	private boolean https;
	private ArrayList<String> ipList;
	private int deviceType = 0;
	private String firmwareFileName;
	/**
	 * Passed only to the XML and JSON API switch procedures, next to firmwareFilePath.
	 */
	private String originalFirmwareFileName;
	private boolean externalFtp;
	private String ftpFirmwareFilePath;
	private String ftpAddress;
	private String ftpPort;
	private String ftpUser;
	private String ftpPassword;
	private String ftpClientsNo;
	private boolean ftpsEnabeld;
	private boolean deleteFwFile;
	private boolean g6NeoHardware;

	/**
	 * HTTPS starts on and external FTP starts off. multiThread, FTPS, deleteFwFile and the G6 flag
	 * start false as plain booleans.
	 */
	public FirmwareUpdate() {
		this_task = this;
		https = true;
		externalFtp = false;
	}
	
	public File getFirmwareFilePath() {
		return firmwareFilePath;
	}
	
	/**
	 * Unlike getFileName, this reads the name from firmwareFilePath and not from the
	 * firmwareFileName field. With no file set, it returns a localized placeholder text.
	 */
	public String getFirmwareFileName() {
		return (firmwareFilePath != null) ? firmwareFilePath.getName() : ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt864"); 
	}

	public void setFirmwareFilePath(File firmwareFilePath) {
		this.firmwareFilePath = firmwareFilePath;
	}

	public String getLogFilePath() {
		return logFilePath;
	}

	public void setLogFilePath(String logFilePath) {
		this.logFilePath = logFilePath;
	}
	
	/**
	 * Returns firmwareFileName, a field that no run in this class reads. The procedures receive
	 * originalFirmwareFileName and firmwareFilePath instead.
	 */
	public String getFileName() {
		return firmwareFileName;
	}

	public void setFileName(String fileName) {
		this.firmwareFileName = fileName;
	}
	
	public String getOriginalFileName() {
		return originalFirmwareFileName;
	}

	public void setOriginalFileName(String originalFileName) {
		this.originalFirmwareFileName = originalFileName;
	}

	public boolean isMultiThread() {
		return multiThread;
	}

	public void setMultiThread(boolean multiThread) {
		this.multiThread = multiThread;
	}

	public boolean isHttps() {
		return https;
	}

	public void setHttps(boolean https) {
		this.https = https;
	}

	public boolean isExternalFtp() {
		return externalFtp;
	}

	public void setExternalFtp(boolean externalFtp) {
		this.externalFtp = externalFtp;
	}

	public String getFtpFirmwareFilePath() {
		return ftpFirmwareFilePath;
	}

	public void setFtpFirmwareFilePath(String ftpFirmwareFilePath) {
		this.ftpFirmwareFilePath = ftpFirmwareFilePath;
	}

	public String getFtpAddress() {
		return ftpAddress;
	}

	public void setFtpAddress(String ftpAddress) {
		this.ftpAddress = ftpAddress;
	}

	public String getFtpPort() {
		return ftpPort;
	}

	public void setFtpPort(String ftpPort) {
		this.ftpPort = ftpPort;
	}

	public String getFtpUser() {
		return ftpUser;
	}

	public void setFtpUser(String ftpUser) {
		this.ftpUser = ftpUser;
	}

	public String getFtpPassword() {
		return ftpPassword;
	}

	public void setFtpPassword(String ftpPassword) {
		this.ftpPassword = ftpPassword;
	}

	public String getFtpClientsNo() {
		return ftpClientsNo;
	}

	public void setFtpClientsNo(String ftpClientsNo) {
		this.ftpClientsNo = ftpClientsNo;
	}
	
	public boolean getDeleteFwFile() {
		return deleteFwFile;
	}

	public void setDeleteFwFile(boolean deleteFwFile) {
		this.deleteFwFile = deleteFwFile;
	}
	
	public boolean getFtpsEnabled() {
		return ftpsEnabeld;
	}

	public void setFtpsEnabled(boolean ftpsEnabeld) {
		this.ftpsEnabeld = ftpsEnabeld;
	}

	public ArrayList<String> getIpList() {
		return ipList;
	}

	public void setIpList(ArrayList<String> ipList) {
		this.ipList = ipList;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	/**
	 * Only the XML switch procedure receives this flag, in both standalone and server mode.
	 */
	public void setG6NeoHadrware(boolean g6NeoHardware) {
		this.g6NeoHardware = g6NeoHardware;
	}

	/**
	 * Tells the result of the finished task (the procedure's summary) as a system event.
	 */
	public void sendTaskStatusNotification(String notification) {
		// A null notification posts nothing. Otherwise the event text is the task name, a blank
		// line, then the notification.
		if (notification != null)
			EventManager.getEventManager().systemEvent(0, getName() + "\n\n" + notification);
	}

	@Override
	public TimerTask initTimerTask() {
		// Builds the TimerTask only once and sets the waiting status at that moment. Later calls
		// return null while the inherited field keeps the first task, so the caller must keep the
		// value from the first call.
		if(timerTask == null) 
		{
			setStatus(TASK_STATUS_WAITING);
			timerTask = new TimerTask() {
	            @Override
	            public void run() {
	            	// In standalone mode the work is moved onto the SWT display thread with
	            	// syncExec, which waits until it finishes. The procedures there receive the
	            	// application shell, and SWT widgets must be used from that thread.
	            	if(!ApplicationLogic.getApplicationLogicInstance().nmpServerMode && !ApplicationLogic.getApplicationLogicInstance().nmpClientMode) {
		            	GuiDisplay.getDisplayInstance().syncExec(
		            		new Runnable() {
		            			@Override
		            			public void run() {
					            	setStatus(TASK_STATUS_RUNNING);
					        		EventManager.getEventManager().systemEvent(0,
					        				new StringBuilder(ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt705")).append(" - ").append(getName()).
					        				append(" (").append(ApplicationLogic.getApplicationLogicInstance().bundle.getString("popup.dev.txt22")).append(")").toString());
					        		
					        		// UDP switch and converter procedures get the shell, IP list,
					        		// thread mode, firmware file and log path. XML switches also
					        		// get the G6 flag, HTTPS, FTP settings and deleteFwFile. JSON
					        		// API switches get the FTP settings including FTPS. Any other
					        		// type starts nothing.
					        		if(deviceType == DEVICE_MS_UDP_SWITCH) {
					        			new SwitchUpdateFirmwareProcedure(ipList, multiThread, GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), firmwareFilePath, logFilePath, this_task);
					        		}
					        		else if(deviceType == DEVICE_MS_XML_SWITCH) {
					        			new G6SwitchUpdateFirmwareProcedure(g6NeoHardware, ipList, externalFtp, https, multiThread, GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), firmwareFilePath, logFilePath, originalFirmwareFileName, ftpFirmwareFilePath, ftpAddress, ftpPort, ftpUser, ftpPassword, ftpClientsNo, deleteFwFile, this_task);
					        		}
					        		else if(deviceType == DEVICE_JSON_API_SWITCH){
					        			new JsonApiSwitchFirmwareUpdateProcedure(ipList, externalFtp, multiThread, GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), firmwareFilePath, logFilePath, originalFirmwareFileName, ftpFirmwareFilePath, ftpsEnabeld, ftpAddress, ftpPort, ftpUser, ftpPassword, ftpClientsNo, this_task);
					        		}
					        		else if(deviceType == DEVICE_MS_CONVERTER) {
					        			new ConverterUpdateFirmwareProcedure_New(ipList, multiThread, GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), firmwareFilePath, logFilePath, this_task);
					        		}
					            }
				            }
						);
	            	}
	            	else if(ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
		            	setStatus(TASK_STATUS_RUNNING);
		        		EventManager.getEventManager().systemEvent(0,
		        				new StringBuilder(ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt705")).append(" - ").append(getName()).
		        				append(" (").append(ApplicationLogic.getApplicationLogicInstance().bundle.getString("popup.dev.txt22")).append(")").toString());
		        		
		        		if(deviceType == DEVICE_MS_UDP_SWITCH) {
		        			new SwitchUpdateFirmwareProcedureNoGui(ipList, multiThread, firmwareFilePath, this_task);
		        		}
		        		else if(deviceType == DEVICE_MS_XML_SWITCH) {
		        			new G6SwitchUpdateFirmwareProcedure(g6NeoHardware, ipList, externalFtp, https, multiThread, null, firmwareFilePath, logFilePath, originalFirmwareFileName, ftpFirmwareFilePath, ftpAddress, ftpPort, ftpUser, ftpPassword, ftpClientsNo, deleteFwFile, this_task);
		        		}
		        		else if(deviceType == DEVICE_JSON_API_SWITCH){
		        			// Here FTPS uses the configured setting in server mode, as
		        			// startTask() does.
		        			new JsonApiSwitchFirmwareUpdateProcedure(ipList, externalFtp, multiThread, null, firmwareFilePath, logFilePath, originalFirmwareFileName, ftpFirmwareFilePath, ftpsEnabeld, ftpAddress, ftpPort, ftpUser, ftpPassword, ftpClientsNo, this_task);
		        		}
	            	}
	            }
			};
			
			return timerTask;
		}
		
		return null;
	}

	/**
	 * An immediate run records the start time, sets the running status and posts the start event
	 * before the mode check. These therefore happen even in client mode, where no procedure is
	 * started.
	 */
	@Override
	public void startTask() {
    	setStartTime(Calendar.getInstance());
    	setStatus(TASK_STATUS_RUNNING);
    	
		EventManager.getEventManager().systemEvent(0,
				new StringBuilder(ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt705")).append(" - ").append(getName()).
				append(" (").append(ApplicationLogic.getApplicationLogicInstance().bundle.getString("popup.dev.txt22")).append(")").toString());

    	// This is the same standalone dispatch as the timer path, but it runs directly on the
    	// caller's thread rather than through syncExec.
    	if(!ApplicationLogic.getApplicationLogicInstance().nmpServerMode && !ApplicationLogic.getApplicationLogicInstance().nmpClientMode) {
    		if(deviceType == DEVICE_MS_UDP_SWITCH) {
    			new SwitchUpdateFirmwareProcedure(ipList, multiThread, GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), firmwareFilePath, logFilePath, this_task);
    		}
    		else if(deviceType == DEVICE_MS_XML_SWITCH) {
    			new G6SwitchUpdateFirmwareProcedure(g6NeoHardware, ipList, externalFtp, https, multiThread, GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), firmwareFilePath, logFilePath, originalFirmwareFileName, ftpFirmwareFilePath, ftpAddress, ftpPort, ftpUser, ftpPassword, ftpClientsNo, deleteFwFile, this_task);
    		}
    		else if(deviceType == DEVICE_JSON_API_SWITCH){
    			new JsonApiSwitchFirmwareUpdateProcedure(ipList, externalFtp, multiThread, GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), firmwareFilePath, logFilePath, originalFirmwareFileName, ftpFirmwareFilePath, ftpsEnabeld, ftpAddress, ftpPort, ftpUser, ftpPassword, ftpClientsNo, this_task);
    		}
    		else if(deviceType == DEVICE_MS_CONVERTER) {
    			new ConverterUpdateFirmwareProcedure_New(ipList, multiThread, GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), firmwareFilePath, logFilePath, this_task);
    		}
    	}
    	else if(ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
    		// In server mode only XML and JSON API switch types start a procedure here. A UDP
    		// switch or converter type gets only the running status, the start time and the start
    		// event.
    		if(deviceType != DEVICE_MS_UDP_SWITCH) {
		    	if(deviceType == DEVICE_MS_XML_SWITCH) {
		    		new G6SwitchUpdateFirmwareProcedure(g6NeoHardware, ipList, externalFtp, https, multiThread, null, firmwareFilePath, logFilePath, originalFirmwareFileName, ftpFirmwareFilePath, ftpAddress, ftpPort, ftpUser, ftpPassword, ftpClientsNo, deleteFwFile, this_task);
		    	}
		    	else if(deviceType == DEVICE_JSON_API_SWITCH){
		    		new JsonApiSwitchFirmwareUpdateProcedure(ipList, externalFtp, multiThread, null, firmwareFilePath, logFilePath, originalFirmwareFileName, ftpFirmwareFilePath, ftpsEnabeld, ftpAddress, ftpPort, ftpUser, ftpPassword, ftpClientsNo, this_task);
		    	}
    		}
    	}
	}

}
