package com.selvevio.client_server.server.restApi.services.adapter.snmp.interfaces;

import com.selvevio.client_server.server.restApi.model.nmp.device.data.DeviceData;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.Segment;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.Table;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.mibProcessor.MibDataProcessor;
import com.selvevio.log.NmpLogManager;
import com.snmp4j.smi.SmiManager;
import com.snmp4j.smi.SmiObject;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Base of the SNMP (MIB driven) device adapters: the tabs of a device are MIB folder nodes, their
 * data comes from the device's polled SNMP values.
 */
public abstract class SnmpAbstractAdapter {

	/** The tab names of the device: the children of the given MIB node. */
	protected abstract List<String> getDeviceHeadingNames(DeviceObject device, SmiManager smiManager, String moduleName, String objectName);

	/** Sets the OID values (type prefix + value) on the device; true if all were set. */
	protected abstract boolean performChanges(HashMap<String, String> actions, DeviceObject device);

	/** The segments (scalars and tables) below a MIB folder node, with the device's values. */
	protected DeviceData processObjectData(SmiManager smiManager, HashMap<String, String> deviceDataMap, SmiObject folderNode) {
		try {
			com.selvevio.client_server.server.restApi.model.nmp.device.mibDeviceData.DeviceData mib = MibDataProcessor.processObjectData(smiManager, deviceDataMap, folderNode);
			List<Segment> segments = mib.getSegmentList().stream().map(s -> Segment.builder().key(s.getKey()).segmentDataList(s.getSegmentDataList())
					.tableList(s.getTableList() == null ? null
							: s.getTableList().stream().map(t -> Table.builder().key(t.getKey()).columns(t.getColumns()).rows(t.getRows()).numerated(t.isNumerated()).build())
									.collect(Collectors.toList()))
					.build()).collect(Collectors.toList());
			return DeviceData.builder().dataName(mib.getDataName()).segmentList(segments).build();
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}
	}
}
