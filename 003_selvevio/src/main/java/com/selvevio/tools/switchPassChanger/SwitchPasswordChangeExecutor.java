/*
 * Changes switch passwords on a background thread and reports each device's outcome to the
 * password-change servlet controller. The constructor announces the start and the total count,
 * then hands the list to execute, which starts one thread that walks the devices in list order.
 * Read-write devices of type 110 or 115 get a G6 XML action that sets the admin password. Types
 * 112 to 117 other than 115 use the JSON API to change a named user's password and then save the
 * config. After each list entry the progress counter advances, and a finished notice follows the
 * last one.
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
	 * Holds the worker started by execute; a second call replaces the reference without stopping
	 * the earlier thread.
	 */
	private Thread thread = null;

	/**
	 * Stamps each status message as day.month.year and 24-hour time; format accepts the long from
	 * currentTimeMillis as a Number.
	 */
	final SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

	/***
	 * Creates a new SwitchPasswordChangeExecutor Object and starts changing the passwords of the given devices
	 * @param childDeviceNodesList
	 * @param newG6Admin
	 * @param jsonUser
	 * @param jsonUserPassword
	 */

	public SwitchPasswordChangeExecutor(ArrayList<DeviceObject> childDeviceNodesList, String newG6Admin, String jsonUser, String jsonUserPassword)
	{
		// The start notice and maximum go out before the thread exists, so every later progress
		// tick counts against a known total.
		SwitchToolPwChangeServletController.getInstance().updateSwitchPwToolStart();
		SwitchToolPwChangeServletController.getInstance().updateMaxProggressSize("maxProggressBar", childDeviceNodesList.size());
		// Returns as soon as the worker starts, so the passwords change after the constructor has
		// finished.
		execute(childDeviceNodesList, newG6Admin, jsonUser, jsonUserPassword);
	}

	public void execute(ArrayList<DeviceObject> childDeviceNodesList, String newG6Admin, String jsonUser, String jsonUserPassword){
		thread = new Thread() {
			public void run() {
				childDeviceNodesList.forEach(obj -> {
					DeviceObject devObject = obj;
					// Only read-write managed devices are changed; read-only ones get a notice in
					// the else-if below.
					if (devObject != null && (devObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW))) {
						// A device whose type matches but whose status is not 3 falls through to
						// the final else and is reported as unavailable or unsupported.
						String switchAddress = devObject.getDeviceAddress();
						// change password G6
						if ((devObject.getDeviceType() == 110 || devObject.getDeviceType() == 115)  
							&& devObject.getDeviceStatus() == 3) {
							// An empty admin password skips the device without a table message,
							// though progress still advances.
							if (!newG6Admin.equals("")) {
								// change admin pw for selected switch
								HashMap<String, String> parameters = new HashMap<String, String>();
				
								// set action parameters
								parameters.put("p1", "iaction");
								parameters.put("p2", "access.user.enter_password");
								parameters.put("p3", "admin");
								parameters.put("p4", newG6Admin);
				
								// start action
								G6Actions action = new G6Actions(devObject);
								G6XmlResponse response = action.fireAction(parameters);
								// Success means the response code equals the new password's
								// length: with a 10-character password, a code of 10 counts as
								// changed, and any other code reports the response message.
								if(response.getResponseCode() == newG6Admin.length()){
									// set PW in device object for follow up action
									devObject.setSecuredSessionUserPasswordG6(newG6Admin);
								}
								String message = formatter.format(System.currentTimeMillis())+" - "+switchAddress+" : "+ (response.getResponseCode() == newG6Admin.length() ? "Password changed" :  "Password not changed: "+ response.getResponseMessage());
								SwitchToolPwChangeServletController.getInstance().updateSwitchToolPwTableStatus(switchAddress, "message", message);
							}
						// change password via JSON API
						} else if ( (devObject.getDeviceType() == 112 || devObject.getDeviceType() == 113 || 
							devObject.getDeviceType() == 114 || devObject.getDeviceType() == 116 || devObject.getDeviceType() == 117) && 
							devObject.getDeviceStatus() == 3) {
							// The user name and password must both be non-empty; otherwise the
							// device gets no message.
							if(!jsonUser.equals("") && !jsonUserPassword.equals("")){
								// test first holds the change result and is then overwritten by
								// the save result, so "Password changed" appears only if both
								// succeed. The session password is updated before the save and
								// stays updated even if the save fails.
								boolean test = JsonApiActions.getJsonApiActions(devObject).changePassword(StaticJsonApiUrls.getStaticJsonApiUrls(devObject).api_url_user_password_change, StaticJsonApiUrls.getStaticJsonApiUrls(devObject).action_user_password_json_body, jsonUser, jsonUserPassword);
								// if pw has successfully been changed save
								if(test){							
									// only if the changed user is the session user
									if(devObject.getSecuredSessionUserNameG6().equals(jsonUser)){
										// update secured session user pw
										devObject.setSecuredSessionUserPasswordG6(jsonUserPassword);
									}
									// now save config specifically
									test = JsonApiActions.getJsonApiActions(devObject).saveConfig();	
								}
								String message = formatter.format(System.currentTimeMillis())+" - "+switchAddress+" : "+ (test ? "Password changed" : "Password not changed");
								SwitchToolPwChangeServletController.getInstance().updateSwitchToolPwTableStatus(switchAddress, "message", message);
							}							
						} else {
							// Reached by read-write devices with an unlisted type or a status
							// other than 3.
							String message = formatter.format(System.currentTimeMillis())+" - "+switchAddress+" : "+ "device not available or not supported by this tool";
							SwitchToolPwChangeServletController.getInstance().updateSwitchToolPwTableStatus(switchAddress, "message", message);
						}
					} else if (devObject != null) {
						// A null entry is skipped without a table status. Progress still
						// advances.
						String switchAddress = devObject.getDeviceAddress();
						String message = formatter.format(System.currentTimeMillis())+" - "+switchAddress+" : "+ "READ-ONLY device";
						SwitchToolPwChangeServletController.getInstance().updateSwitchToolPwTableStatus(switchAddress, "message", message);
					}
					// Runs for every entry, skipped ones included, so the count ends at the list
					// size set in the constructor.
					SwitchToolPwChangeServletController.getInstance().updateSwitchPwToolProgress();
				});
				// finish job
				SwitchToolPwChangeServletController.getInstance().updateSwitchPwToolFinished();
				return;
			}
		};
		thread.start();
	}
}
