/*
 * Base for switch services whose subclasses supply only a MIB module name. Each public call loads
 * that module into the adapter's SmiManager and then delegates to the inherited Ruijie-group logic
 * with the module name and root "ms". The front panel instead reads the device's cached SNMP map.
 * Beyond the inherited behaviour, it writes a save OID after a successful set, looks up the added
 * row's table, and deletes rows through their RowStatus column.
 */
package com.selvevio.client_server.server.restApi.services.adapter.snmp.utp;

import com.selvevio.client_server.server.restApi.controller.nmp.SmiManagerBean;
import com.selvevio.client_server.server.restApi.model.nmp.device.DeviceVisualization;
import com.selvevio.client_server.server.restApi.model.nmp.device.LedData;
import com.selvevio.client_server.server.restApi.model.nmp.device.PortData;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.DeviceChanges;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.DeviceChangesKey;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.DeviceData;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.Segment;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.Table;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.TableRecord;
import com.selvevio.client_server.server.restApi.services.adapter.snmp.rui.RuiAbstractAdapter;
import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.deviceOperationLogic.mibProcessor.MibFilesController;
import com.selvevio.log.NmpLogManager;
import com.snmp4j.smi.SmiManager;
import com.snmp4j.smi.SmiObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.snmp4j.smi.OID;

/**
 * The UTEPO group (MS4009xx, MS657308PMX). Tabs, values and table cells work as in the Ruijie
 * group, from the MIB module named like the model (root object "ms", files loaded by
 * MibFilesController); this group also adds and removes table rows and can save to flash.
 */
public abstract class UtpAbstractAdapter extends RuiAbstractAdapter {
	private static final String ROOT = "ms";
	/**
	 * Fixed for the adapter's lifetime; each public method reloads the current module into it
	 * before use.
	 */
	private final SmiManager smiManager = new SmiManagerBean().getSmiManager();

	/** The MIB module (model) name of the device type. */
	protected abstract String getModuleName();

	/** The MIB module of the model in the SmiManager. */
	public static SmiManager loadMib(SmiManager smiManager, String moduleName) {
		try {
			MibFilesController.readPredefinedDeviceMibFiles(smiManager, moduleName);
			MibFilesController.loadPredefinedDeviceCompiledModulesIntoRepository(smiManager, moduleName);
		} catch (Exception e) {
			// A failed read or load is only logged; the caller still gets the manager, without the
			// module if loading failed.
			NmpLogManager.getLogManager().debugLog(e);
		}
		return smiManager;
	}

	/** Front panel from the interface table: the ethernet ports (ifType 6), link up is green. */
	public static DeviceVisualization getIfTableVisualization(DeviceObject device, String projectNumber) {
		HashMap<String, String> snmp = device.getDeviceHashMapDataSNMP();
		DeviceVisualization visualization = new DeviceVisualization();
		visualization.setProjectNumber(projectNumber);
		visualization.setLeds(List.of(new LedData("system", false, "green"), new LedData("power", false, "green")));
		List<PortData> ports = new ArrayList<>();
		// IF-MIB ifTable columns: .1 ifIndex, .2 ifDescr, .3 ifType, .5 ifSpeed, .7 ifAdminStatus,
		// .8 ifOperStatus; the suffix after the column is the interface index.
		String ifIndexPrefix = ".1.3.6.1.2.1.2.2.1.1.";
		// Example: the key ".1.3.6.1.2.1.2.2.1.1.12" gives index "12". It is kept only if its
		// ifType value is "6". The indexes are then sorted as numbers, so "10" follows "9" rather
		// than "1".
		snmp.keySet().stream().filter(k -> k.startsWith(ifIndexPrefix)).map(k -> k.substring(ifIndexPrefix.length()))
				.filter(i -> "6".equals(snmp.get(".1.3.6.1.2.1.2.2.1.3." + i))).sorted((a, b) -> Integer.parseInt(a) - Integer.parseInt(b)).forEach(i -> {
					PortData port = new PortData();
					// Without an ifDescr value the port is named by its index.
					port.setPortName(snmp.getOrDefault(".1.3.6.1.2.1.2.2.1.2." + i, i));
					port.setPortCapacity(UtepoHelper.mapOidValue(device, ".1.3.6.1.2.1.2.2.1.5." + i, snmp.get(".1.3.6.1.2.1.2.2.1.5." + i)));
					// The value "1" in ifAdminStatus means up; any other value or a missing entry
					// gives a disabled port.
					port.setEnabled("1".equals(snmp.get(".1.3.6.1.2.1.2.2.1.7." + i)));
					// Green only when the port is enabled and ifOperStatus is "1"; an empty colour
					// means no link shown.
					port.setLinkColor(port.isEnabled() && "1".equals(snmp.get(".1.3.6.1.2.1.2.2.1.8." + i)) ? "green" : "");
					port.setPoeColor("");
					port.setMediaUsed("ETH");
					ports.add(port);
				});
		visualization.setPorts(ports);
		return visualization;
	}

	public List<String> getHeadings(DeviceObject device) {
		return getDeviceHeadingNames(device, loadMib(smiManager, getModuleName()), getModuleName(), ROOT);
	}

	public DeviceData getDeviceData(DeviceObject device, String tabName) {
		return getRuijiDeviceData(device, tabName, getModuleName(), loadMib(smiManager, getModuleName()));
	}

	public DeviceVisualization getDeviceVisualizationData(DeviceObject device) {
		return getDeviceVisualizationData(device, smiManager);
	}

	@Override
	protected DeviceVisualization getDeviceVisualizationData(DeviceObject device, SmiManager smiManager) {
		// The SmiManager argument is ignored; every model of the group uses the interface-table
		// panel under its own module name.
		return getIfTableVisualization(device, getModuleName());
	}

	/** Saving to flash sets the model's save OID (".5.1.0" of its private tree) to 1. */
	public boolean setDeviceData(DeviceObject device, DeviceChanges deviceChanges, boolean saveToFlashMemory) {
		// The inherited write runs first; the flash save is attempted only when it succeeded.
		boolean test = setRuiDeviceData(device, getModuleName(), deviceChanges, saveToFlashMemory, loadMib(smiManager, getModuleName()));
		if (test && saveToFlashMemory) {
			HashMap<String, String> saveToFlash = new HashMap<>();
			// The model-specific part of the OID comes from UtepoHelper for this device.
			saveToFlash.put(".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(device) + ".5.1.0", "i1");
			// The save result replaces the set result, so a failed save makes the method return
			// false even though the values were written.
			test = new DeviceGetSetDataSNMP(device).setSELVEVIODeviceDataUnsort(saveToFlash, device.getSnmpVersionNo());
		}
		return test;
	}

	/** Writes the cells of the new row; returns the table as read back, or null if they were not set. */
	public Table addTableRecord(DeviceObject device, TableRecord newTableRecords) {
		return addTableRecords(device, newTableRecords, loadMib(smiManager, getModuleName()));
	}

	@Override
	protected Table addTableRecords(DeviceObject device, TableRecord newTableRecords, SmiManager smiManager) {
		// Adding reuses the update path: the new row's cells are written as ordinary changes, and
		// a failed write returns null before anything is read.
		if (!updateTableRecords(device, getModuleName(), newTableRecords, smiManager)) return null;
		// table entry -> table -> folder node holding it
		OID folder = new OID(newTableRecords.getId());
		// Drops the last two sub-identifiers. For an entry id "1.3.6.1.4.1.9.7.3.1", the table is
		// "…7.3" and the folder is "…7".
		folder.trim(2);
		// Builds the folder's data from the device's cached SNMP map; a folder that yields no data
		// gives null.
		DeviceData data = processObjectData(smiManager, device.getDeviceHashMapDataSNMP(), smiManager.findSmiObject(folder));
		if (data == null) return null;
		// Segments without tables are skipped; the first table whose key matches the record's key
		// is returned.
		for (Segment segment : data.getSegmentList())
			if (segment.getTableList() != null)
				for (Table table : segment.getTableList())
					if (table.getKey().equals(newTableRecords.getKey())) return table;
		// No table in the folder carries the record's key.
		return null;
	}

	public boolean updateTableRecord(DeviceObject device, TableRecord tableRecords) {
		return updateTableRecords(device, getModuleName(), tableRecords, loadMib(smiManager, getModuleName()));
	}

	public boolean removeTableRecord(DeviceObject device, DeviceChangesKey removedTableRecordKey) {
		return removeTableRecords(device, getModuleName(), removedTableRecordKey, loadMib(smiManager, getModuleName()));
	}

	/** Sets the row's RowStatus column (the column named "...RowStatus") to destroy(6). */
	@Override
	protected boolean removeTableRecords(DeviceObject device, String mainModuleName, DeviceChangesKey removedTableRecordKey, SmiManager smiManager) {
		SmiObject entry = smiManager.findSmiObject(mainModuleName, removedTableRecordKey.getKey());
		// An unknown key or an entry without columns cannot be removed.
		if (entry == null || entry.getChildren() == null) return false;
		for (SmiObject column : entry.getChildren()) {
			// Only the first column whose name ends in "RowStatus" is written; a table without
			// such a column returns false.
			if (column.getObjectName().endsWith("RowStatus")) {
				HashMap<String, String> actions = new HashMap<>();
				// The row OID is the column OID plus the row id. For column
				// "1.3.6.1.4.1.9.7.3.1.5" and row "4", the result is ".1.3.6.1.4.1.9.7.3.1.5.4".
				actions.put("." + column.getOID().toDottedString() + "." + removedTableRecordKey.getRowId(), "i6");
				return performChanges(actions, device);
			}
		}
		return false;
	}
}
