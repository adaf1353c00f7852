/*
 * Singleton controller that keeps the smart devices model in step with discovered device objects,
 * keyed by device address. updateSmartDevicesList decides for each device whether to add it,
 * remove it or leave it, and returns a SmartDeviceStatus. SmartOfficeController uses that status
 * to choose between refreshing existing nodes and creating a new one.
 */
package com.selvevio.smartOffice.controller;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceDataBeans.ModBusDeviceObject;
import com.selvevio.smartOffice.model.smartDevices.SmartDevice;
import com.selvevio.smartOffice.model.smartDevices.SmartDevicesModel;

public class SmartDevicesController {

	public enum SmartDeviceStatus {
		UNKNOWN, REMOVED, ADDED, UPDATED
	}

	private static SmartDevicesController smartDevicesTableController = null;

	private SmartDevicesModel deviecesModel = null;

	private SmartDevicesController() {
		this.deviecesModel = SmartDevicesModel.getSmartDevicesModelInstance();
	}

	/**
	 * The instance is created on the first call, and every later call returns that same instance.
	 */
	public static SmartDevicesController getSmartDevicesController() {
		if (smartDevicesTableController == null) {
			smartDevicesTableController = new SmartDevicesController();
		}
		return smartDevicesTableController;
	}

	public SmartDevicesModel getModel() {
		return this.deviecesModel;
	}

	/**
	 * Removal is keyed by the device's IP address, and nothing happens while the model is null.
	 */
	public void removeSmartDevice(SmartDevice smartDevice) {
		if (this.deviecesModel != null) {
			this.deviecesModel.removeSmartDevice(smartDevice.getIpAddress());
		}
	}

	/**
	 * A device not yet in the model is added (ADDED). A device that is present is removed
	 * (REMOVED) only if it is neither a ModBusDeviceObject nor a smart director. Otherwise it
	 * stays as it is and UPDATED is reported.
	 */
	public SmartDeviceStatus updateSmartDevicesList(DeviceObject smartDeviceObject) {
		boolean isModelContainsDevice = this.deviecesModel.containsDevice(smartDeviceObject.getDeviceAddressx());
		if (isModelContainsDevice) { // if contains
			if (!(smartDeviceObject instanceof ModBusDeviceObject)) {
				// For example, a listed plain DeviceObject with isSmartDirector() false is
				// removed, while the same device with isSmartDirector() true is kept and reported
				// as UPDATED.
				if (!smartDeviceObject.isSmartDirector()) {
					// case when device is not modbus / not director / contains in list -> remove it
					this.deviecesModel.removeSmartDevice(smartDeviceObject.getDeviceAddressx());
					return SmartDeviceStatus.REMOVED;
				} else {
					return SmartDeviceStatus.UPDATED; // already in list, does not need update
				}
			} else {
				return SmartDeviceStatus.UPDATED; // already in list, does not need update
			}
		} else if (!isModelContainsDevice) { // not contains > add
			this.deviecesModel.addSmartDevice(smartDeviceObject.getDeviceAddressx());
			return SmartDeviceStatus.ADDED;
		}
		return SmartDeviceStatus.UNKNOWN;
	}

}
