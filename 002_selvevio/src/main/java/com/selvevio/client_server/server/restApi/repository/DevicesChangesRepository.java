/*
 * Holds one process-wide list of DeviceSummary changes, reached through a lazily created
 * singleton; producers append to the list, and a consumer reads it and then clears it.
 */
package com.selvevio.client_server.server.restApi.repository;

import com.selvevio.client_server.server.restApi.model.nmp.device.DeviceSummary;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DevicesChangesRepository {

	private static volatile DevicesChangesRepository instance = null;
	private List<DeviceSummary> changes;

	private DevicesChangesRepository() {
		// the server's poll threads add while the devices websocket publishes
		changes = new CopyOnWriteArrayList<>();
		// The instance field is set only after this constructor returns, so this check fires only
		// when another object is built once the singleton already exists.
		if (instance != null) {
			throw new RuntimeException("Not allowed. Please use getInstance() method");
		}
	}

	public static DevicesChangesRepository getInstance() {
		// Double-checked locking: the volatile field lets the unlocked first read see a fully
		// built instance, and the second check under the lock stops two threads from each creating
		// one.
		if (instance == null) {
			synchronized (DevicesChangesRepository.class) {
				if (instance == null) {
					instance = new DevicesChangesRepository();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns the live list rather than a copy, so later adds and clearChangesList show through to
	 * the caller.
	 */
	public List<DeviceSummary> publishChangesList() {
		return changes;
	}
	
	public void clearChangesList() {
		changes.clear();
	}

	public void putChangedDeviceData(DeviceSummary deviceSummary) {		
		changes.add(deviceSummary);			
	}

}
