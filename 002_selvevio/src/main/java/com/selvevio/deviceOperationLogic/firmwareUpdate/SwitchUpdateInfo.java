/*
 * Holds one device's firmware update state: start and end times, old and new versions, a status
 * code, messages and progress. Each change is sent to the web UI controller when one is given.
 * Setting the status also rebuilds the overall counts text and, when a scheduled task is attached,
 * records the status on the task and saves it through ScheduleEntityController.
 * getAsJsonNodeObject returns the same table fields as a JSON string.
 */
package com.selvevio.deviceOperationLogic.firmwareUpdate;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.launcher.websockets.firmwareUpdate.FirmwareUpdateServletController;
import com.selvevio.log.NmpLogManager;
import com.selvevio.web.common.controller.scheduler.ScheduleEntityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A null controller turns off all UI pushes, and a null task skips saving the schedule, so one
 * class serves both user and scheduled runs.
 */
public class SwitchUpdateInfo {

	private ObjectMapper mapper;
	private ApplicationLogic al;
	private String ipAddress;
	private String switchUpdateStartTime;
	private String switchUpdateEndTime;	
	private String switchOldFirmware;
	private String switchNewFirmware;
	/**
	 * Holds -1 until setSwitchUpdateStatus is called.
	 */
	private int switchUpdateStatus;
	private String switchUpdateAdditionalMessage;
	private String tftpClientMessage;
	private String updateMessage;
	private int progressBarStatus;
	private FirmwareUpdateServletController firmwareUpdateServletController;
	private com.selvevio.web.common.model.scheduler.FirmwareUpdate task;

	/**
	 * The start time is stamped here as local time in "dd.MM.yyyy HH:mm:ss" form, and both
	 * versions start as the same bundle text info.txt67.
	 */
	public SwitchUpdateInfo(String ipAddress, FirmwareUpdateServletController firmwareUpdateServletController, com.selvevio.web.common.model.scheduler.FirmwareUpdate task) {
		mapper = new ObjectMapper();
		this.firmwareUpdateServletController = firmwareUpdateServletController;
		this.task = task;
		Calendar now = Calendar.getInstance();  
		SimpleDateFormat formatterDate = new SimpleDateFormat("dd.MM.yyyy");
		SimpleDateFormat formatterTime = new SimpleDateFormat("HH:mm:ss");
		String time = formatterTime.format(now.getTime()); 
		String date = formatterDate.format(now.getTime());
		al = ApplicationLogic.getApplicationLogicInstance();
		switchUpdateStartTime = date + " " + time;
		switchOldFirmware  = al.bundle.getString("info.txt67");	
		switchNewFirmware  = al.bundle.getString("info.txt67");			
		switchUpdateStatus = -1;
		switchUpdateAdditionalMessage = "";	
		tftpClientMessage = "";
		this.ipAddress = ipAddress;
	}
	
	public int getSwitchUpdateStatus() {
		return switchUpdateStatus;
	}	
	
	/**
	 * The parameters come in the order total, finished, in progress, error, but the text lists
	 * total, in progress, finished, error, so callers must pass them by position. The counts are
	 * used only for the text.
	 */
	public void setSwitchUpdateStatus(int switchUpdateStatus, int ipListSize, int ipListFinishedSize, int ipListInProgressSize, int ipListFinishedErrorSize) {
		this.switchUpdateStatus = switchUpdateStatus;
		String msg = al.bundle.getString("info.txt868") + ": " + ipListSize + " " +al.bundle.getString("info.txt873") + ", "
				+ ipListInProgressSize + " " + al.bundle.getString("info.txt874") + ", " + ipListFinishedSize + " "
				+al.bundle.getString("info.txt875") + ", " + ipListFinishedErrorSize + " " +al.bundle.getString("info.txt876")+".";
		setUpdateMessage(msg);
		if(firmwareUpdateServletController != null)
			firmwareUpdateServletController.updateFirmwareTableStatus(ipAddress, "updateStatus", switchUpdateStatus);
		String t = al.bundle.getString("info.txt868") + ": " + ipListSize + " " +al.bundle.getString("info.txt873") + ", " + ipListInProgressSize + " "
				+al.bundle.getString("info.txt874") + ", " + ipListFinishedSize + " " + al.bundle.getString("info.txt875") + ", "
				+ ipListFinishedErrorSize + " " +al.bundle.getString("info.txt876") +".";
		if(firmwareUpdateServletController != null)
			firmwareUpdateServletController.updateFirmwareTotalStatus("globalStatusText", t);
		// With a scheduled task attached, every status change also saves the whole task.
		if(task != null) {
			task.updateDeviceStatus(ipAddress, switchUpdateStatus);
			ScheduleEntityController.getScheduleEntityController().updateScheduleTask(task);
		}
	}
	
	public String getSwitchOldFirmware() {
		return switchOldFirmware;
	}
	
	public void setSwitchOldFirmware(String switchOldFirmwareTmp) {
		// A null value is stored as the literal text "null", so the table always receives a
		// string.
		if(switchOldFirmwareTmp == null)
			this.switchOldFirmware = "null";
		else
			this.switchOldFirmware = switchOldFirmwareTmp;
		if(firmwareUpdateServletController != null)
			firmwareUpdateServletController.updateFirmwareTableStatus(ipAddress, "oldVersion", switchOldFirmware);
	}	
	
	public String getSwitchNewFirmware() {
		return switchNewFirmware;
	}
	
	public void setSwitchNewFirmware(String switchNewFirmwareTmp) {	
		if(switchNewFirmwareTmp == null)
			this.switchNewFirmware = "null";
		else
			this.switchNewFirmware = switchNewFirmwareTmp;
		if(firmwareUpdateServletController != null)
			firmwareUpdateServletController.updateFirmwareTableStatus(ipAddress, "newVersion", switchNewFirmware);		
	}
	
	public String getSwitchUpdateAdditionalMessage() {
		return switchUpdateAdditionalMessage;
	}	
	
	public void setSwitchUpdateAdditionalMessage(String switchUpdateAdditionalMessage) {
		this.switchUpdateAdditionalMessage = switchUpdateAdditionalMessage;
		if(firmwareUpdateServletController != null)
			firmwareUpdateServletController.updateFirmwareTableStatus(ipAddress, "message", switchUpdateAdditionalMessage);
	}
	
	public String getSwitchUpdateStartTime() {
		return switchUpdateStartTime;
	}	
	
	/**
	 * Stamps the current time in the same format as the start time, stores it and returns it.
	 */
	public String setSwitchUpdateEndTime() {
		Calendar now = Calendar.getInstance();  
		SimpleDateFormat formatterDate = new SimpleDateFormat("dd.MM.yyyy");
		SimpleDateFormat formatterTime = new SimpleDateFormat("HH:mm:ss");
		String time = formatterTime.format(now.getTime()); 
		String date = formatterDate.format(now.getTime());
		switchUpdateEndTime = date + " " + time;
		return switchUpdateEndTime;
	}
	
	public String getSwitchUpdateEndTime() {
		// Returns "not available" until setSwitchUpdateEndTime has been called.
		return switchUpdateEndTime != null?switchUpdateEndTime:"not available";
	}
	
	public String getTftpClientMessage() {
		return tftpClientMessage;
	}	
	
	/**
	 * The TFTP text also becomes the update message.
	 */
	public void setTftpClientMessage(String tftpClientMessage) {	
		this.tftpClientMessage = tftpClientMessage;
		setUpdateMessage(tftpClientMessage);
	}
	
	public int getProgressBarStatus() {
		return progressBarStatus;
	}	
	
	public void setProgressBarStatus(int progress) {	
		this.progressBarStatus = progress;
		if(firmwareUpdateServletController != null)
			firmwareUpdateServletController.updateFirmwareTableStatus(ipAddress, "progress", progressBarStatus);			
	}

	/**
	 * Only stored and read here; it is never sent to the UI.
	 */
	private boolean previousFtpServerStatus = false;
	
	public boolean isPreviousFtpServerStatus() {
		return previousFtpServerStatus;
	}

	public void setPreviousFtpServerStatus(boolean previousFtpServerStatus) {
		this.previousFtpServerStatus = previousFtpServerStatus;
	}

	public String getUpdateMessage() {
		return updateMessage;
	}

	/**
	 * The UI push resends switchUpdateAdditionalMessage in the message column; the new text is
	 * kept only for getUpdateMessage.
	 */
	public void setUpdateMessage(String updateMessage) {
		this.updateMessage = updateMessage;
		if(firmwareUpdateServletController != null)
			firmwareUpdateServletController.updateFirmwareTableStatus(ipAddress, "message", switchUpdateAdditionalMessage);
	}

	/**
	 * Sends a fixed progress of 5 for this device without changing progressBarStatus.
	 */
	public void fillProgressBar() {
		if(firmwareUpdateServletController != null)
			firmwareUpdateServletController.updateFirmwareTableStatus(ipAddress, "progress", 5);
	}

	/**
	 * Null strings become empty strings, and the keys match the column names used in the UI pushes
	 * above. On any exception the error is logged and an empty object "{}" is returned.
	 */
	public String getAsJsonNodeObject() {
		if(mapper == null)
			mapper = new ObjectMapper();
		try {
			ObjectNode jsonObjectBuilder = mapper.createObjectNode();
			jsonObjectBuilder.put("ipAddress", ipAddress == null? "": ipAddress);
			jsonObjectBuilder.put("oldVersion", switchOldFirmware == null? "": switchOldFirmware);
			jsonObjectBuilder.put("newVersion", switchNewFirmware == null? "": switchNewFirmware);
			jsonObjectBuilder.put("updateStatus", switchUpdateStatus);
			jsonObjectBuilder.put("message", switchUpdateAdditionalMessage == null? "": switchUpdateAdditionalMessage);
			jsonObjectBuilder.put("progress", progressBarStatus);
			return jsonObjectBuilder.toString();
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		return mapper.createObjectNode().toString();
	}
}
