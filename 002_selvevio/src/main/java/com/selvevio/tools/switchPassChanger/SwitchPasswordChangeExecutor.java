/*
 * Changes switch passwords on a background thread and reports each device's outcome and the
 * overall progress to the SwitchToolPwChangeServletController singleton. Constructing the executor
 * sends the start notice, sets the progress maximum to the list size and then calls execute. For
 * each device, the worker picks one of three paths: a read-only notice, a G6 XML action, or a JSON
 * API change followed by a config save. It sends one progress step per device, then a finished
 * notice after the last device.
 */
package com.selvevio.tools.switchPassChanger;

import com.selvevio.client_server.server.launcher.websockets.switchToolPwChange.SwitchToolPwChangeServletController;
import com.selvevio.device.jsonApiSwitches.JsonApiActions;
import com.selvevio.device.jsonApiSwitches.StaticJsonApiUrls;
import com.selvevio.device.xmlG6Switches.utilities.G6Actions;
import com.selvevio.device.xmlG6Switches.utilities.G6XmlResponse;
import com.selvevio.deviceDataBeans.DeviceObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class SwitchPasswordChangeExecutor {
	
	/**
	 * Holds the worker thread; every execute call replaces it with a new one.
	 */
	private Thread thread = null;
	/**
	 * Adds a day.month.year hours:minutes:seconds timestamp in front of every status message the
	 * worker sends.
	 */
	final SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
	
	/**
	 * The start notice and the progress maximum are sent before the thread exists, so the worker's
	 * progress steps always arrive after them.
	 */
	public SwitchPasswordChangeExecutor(final ArrayList<DeviceObject> childDeviceNodesList, final String newG6Admin, 
										final String jsonUser, final String jsonUserPassword) {
		SwitchToolPwChangeServletController.getInstance().updateSwitchPwToolStart();
		SwitchToolPwChangeServletController.getInstance().updateMaxProggressSize("maxProggressBar", childDeviceNodesList.size());
		this.execute(childDeviceNodesList, newG6Admin, jsonUser, jsonUserPassword);
	}
	
	
	public void execute(final ArrayList<DeviceObject> childDeviceNodesList, final String newG6Admin, 
						final String jsonUser, final String jsonUserPassword) {
		
		this.thread = new Thread() {
			public void run() {
				
				// Devices are handled one after another in list order, and each one reaches the
				// progress step exactly once, whichever branch it takes.
				childDeviceNodesList.forEach(device -> {
					DeviceObject devObject = device;
					// The null test comes first so getMgntMode is never called on a null entry; a
					// null device is reported under an empty address.
					if (devObject == null || !devObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW)){
						//no device object available OR READ-ONLY switch
						final String switchAddress = devObject != null ? devObject.getDeviceAddress() : "";
						final String message = SwitchPasswordChangeExecutor.this.formatter.format(System.currentTimeMillis())+" - "+switchAddress+" : READ-ONLY device";
						SwitchToolPwChangeServletController.getInstance().updateSwitchToolPwTableStatus(switchAddress, "message", message);
					}else{
						final String switchAddress = devObject.getDeviceAddress();
						// Only type 110 with status 3 takes the G6 path; the other listed types
						// need the same status for the JSON path.
						if (devObject.getDeviceType() == 110 && 
								devObject.getDeviceStatus() == 3) {
							//this is a G6 switch -> change password
							if (!newG6Admin.equals("")) {
								//the new password is not empty
								HashMap<String, String> parameters = new HashMap<>();
								parameters.put("p1", "iaction");
								parameters.put("p2", "access.user.enter_password");
								parameters.put("p3", "admin");
								parameters.put("p4", newG6Admin);
								final G6Actions action = new G6Actions(devObject);
								final G6XmlResponse response = action.fireAction(parameters);
								// A change counts as successful only if the response code equals
								// the new password's length, for example 8 for an eight-character
								// password; only then is the stored session password replaced.
								if (response.getResponseCode() == newG6Admin.length()) {
									//successful
									devObject.setSecuredSessionUserPasswordG6(newG6Admin);
								}
								final String message = SwitchPasswordChangeExecutor.this.formatter.format(System.currentTimeMillis())+" - "+switchAddress+" : "+((response.getResponseCode() == newG6Admin.length()) ? "Password changed" : ("Password not changed: "+response.getResponseMessage()));
								SwitchToolPwChangeServletController.getInstance().updateSwitchToolPwTableStatus(switchAddress, "message", message);
							}
						}else if ((devObject.getDeviceType() == 112 || 
								devObject.getDeviceType() == 113 || 
								devObject.getDeviceType() == 114) &&
								devObject.getDeviceStatus() == 3) {
							//this is a JSON API switch -> change password
							if (!jsonUser.equals("")  &&  !jsonUserPassword.equals("")) {
								// An empty user or password skips this branch entirely, so the
								// device gets no message, only the progress step.
								boolean test = JsonApiActions.getJsonApiActions(devObject).changePassword(
										StaticJsonApiUrls.getStaticJsonApiUrls(devObject).api_url_user_password_change, 
										StaticJsonApiUrls.getStaticJsonApiUrls(devObject).action_user_password_json_body, 
										jsonUser, 
										jsonUserPassword);
								if (test) {
									// The stored session password is updated only when the changed
									// user is the session user; the configuration is always saved and
									// the reported result then depends on the save.
									if (devObject.getSecuredSessionUserNameG6().equals(jsonUser)) {
										//we changed the session password
										devObject.setSecuredSessionUserPasswordG6(jsonUserPassword);
									}
									//save config
									test = JsonApiActions.getJsonApiActions(devObject).saveConfig();
								}
								// test is false if either the password change or the following
								// config save failed.
								final String message = SwitchPasswordChangeExecutor.this.formatter.format(System.currentTimeMillis())+" - "+switchAddress+" : "+(test ? "Password changed" : "Password not changed");
								SwitchToolPwChangeServletController.getInstance().updateSwitchToolPwTableStatus(switchAddress, "message", message);
							}
						}else{
							// Any RW device outside the handled type and status combinations is
							// reported as unsupported.
							final String message = SwitchPasswordChangeExecutor.this.formatter.format(System.currentTimeMillis())+" - "+switchAddress+" : device not available or not supported by this tool";
							SwitchToolPwChangeServletController.getInstance().updateSwitchToolPwTableStatus(switchAddress, "message", message);
						}
					}
					//increase proggress bar
					SwitchToolPwChangeServletController.getInstance().updateSwitchPwToolProgress();
				});
				
				//terminate password change tool
				SwitchToolPwChangeServletController.getInstance().updateSwitchPwToolFinished();
			}
		};
		// start returns at once, so execute does not wait; the worker itself sends the finished
		// notice.
		this.thread.start();
	}

}
