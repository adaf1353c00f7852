/*
 * Same delegation as the MS400991M service, differing only in MODULE: every public method calls an
 * inherited RuiAbstractAdapter helper. Headings, tab data, value changes and row updates load the
 * module's MIB through UtpAbstractAdapter.loadMib on each call, and row removal gets the
 * SmiManager instead. The SmiManager is the only state kept between calls.
 */
package com.selvevio.client_server.server.restApi.services.adapter.snmp.rui.processors;

import com.selvevio.client_server.server.restApi.controller.nmp.SmiManagerBean;
import com.selvevio.client_server.server.restApi.model.nmp.device.DeviceVisualization;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.DeviceChanges;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.DeviceChangesKey;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.DeviceData;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.TableRecord;
import com.selvevio.client_server.server.restApi.services.adapter.snmp.rui.RuiAbstractAdapter;
import com.selvevio.client_server.server.restApi.services.adapter.snmp.utp.UtpAbstractAdapter;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.snmp4j.smi.SmiManager;

import java.util.List;

import org.springframework.stereotype.Service;

/** The MS400995M switch: MIB module "MS400995M", root object "ms", ports from the interface table. */
@Service
public class MS400995MService extends RuiAbstractAdapter {
	private static final String MODULE = "MS400995M";
	/**
	 * Created per instance through a new SmiManagerBean, not shared with other services.
	 */
	private final SmiManager smiManager = new SmiManagerBean().getSmiManager();

	public List<String> getHeadings(DeviceObject device) {
		// Headings come from the MIB below root object "ms".
		return getDeviceHeadingNames(device, UtpAbstractAdapter.loadMib(smiManager, MODULE), MODULE, "ms");
	}

	public DeviceData getDeviceData(DeviceObject device, String tabName) {
		// tabName picks which part of the MIB is read from the device and returned.
		return getRuijiDeviceData(device, tabName, MODULE, UtpAbstractAdapter.loadMib(smiManager, MODULE));
	}

	public DeviceVisualization getDeviceVisualizationData(DeviceObject device) {
		return getDeviceVisualizationData(device, smiManager);
	}

	@Override
	protected DeviceVisualization getDeviceVisualizationData(DeviceObject device, SmiManager smiManager) {
		// Built from the interface table for MODULE, without going through the SmiManager.
		return UtpAbstractAdapter.getIfTableVisualization(device, MODULE);
	}

	public boolean setDeviceData(DeviceObject device, DeviceChanges deviceChanges, boolean saveToFlashMemory) {
		// The flag that decides whether changes go to flash memory is forwarded unchanged.
		return setRuiDeviceData(device, MODULE, deviceChanges, saveToFlashMemory, UtpAbstractAdapter.loadMib(smiManager, MODULE));
	}

	public boolean updateTableRecord(DeviceObject device, TableRecord tableRecords) {
		return updateTableRecords(device, MODULE, tableRecords, UtpAbstractAdapter.loadMib(smiManager, MODULE));
	}

	public boolean removeTableRecord(DeviceObject device, DeviceChangesKey removedTableRecordKey) {
		// Removal is the one call that passes the SmiManager in place of a loaded MIB.
		return removeTableRecords(device, MODULE, removedTableRecordKey, smiManager);
	}
}
