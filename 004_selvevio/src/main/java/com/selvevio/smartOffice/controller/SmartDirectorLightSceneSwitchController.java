/*
 * Sends a light scene index to a smart director device. In client mode the request goes through
 * the remote interface from ClientCommands. Otherwise the device is called directly over HTTP, its
 * "smartoffice" data is polled again, and SmartOfficeController refreshes the matching node
 * status.
 */
package com.selvevio.smartOffice.controller;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceHttpGetSetData;
import com.selvevio.network.HttpClient;

public class SmartDirectorLightSceneSwitchController {

	private String SCENES_CONTROL = "BTN_Scenes";

	/**
	 * These indices are sent as the value of the BTN_Scenes control.
	 */
	public static int SCENE_IDX_OFF = 0;
	public static int SCENE_IDX_AUTO = 1;
	public static int SCENE_IDX_DIMM = 2;
	public static int SCENE_IDX_MAX = 3;
	public static int SCENE_IDX_EMERGENCY = 7;

	public SmartDirectorLightSceneSwitchController() {

	}

	/**
	 * Returns the result of the remote call or the HTTP call. Any failure in direct mode returns
	 * false.
	 */
	public boolean executeSceneChange(DeviceObject device, int sceneIdx) {
		if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode) {
			return ClientCommands.getClientCommands().getSmartOfficeRemoteInterface().setSmartDirectorLightScene(device, sceneIdx);
		} else {
			try {
				HttpClient client = HttpClient.getHttpClientInstace();
				if (device == null) {
					return false;
				}
				// The scene index is sent as a decimal string, so SCENE_IDX_DIMM sends "2".
				boolean status = client.smartOfficeRemoteAccess(device.getDeviceAddress(), device.getHttpsCommunicationPort(), true, this.SCENES_CONTROL, "" + sceneIdx);
				// Blocks the calling thread for 500 ms before the re-poll, so the data that is
				// read back reflects the new scene.
				Thread.sleep(500);   // let director process and update state
				DeviceHttpGetSetData refresher = new DeviceHttpGetSetData(device);   // just refresh data for given device immidiately
				refresher.poolSpecifiedData("smartoffice");
				SmartOfficeController.getSmartOfficeController().updateSmartDeviceStatus(device);  // this will update device status model accordingly
				return status;
			} catch (Exception e) {
				return false;
			}
		}
	}
}
