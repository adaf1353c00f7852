package com.selvevio.client_server.server.restApi.services.adapter.snmp.interfaces;

import com.selvevio.client_server.server.restApi.model.nmp.device.DeviceVisualization;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.DeviceChanges;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.DeviceChangesKey;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.DeviceData;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.Table;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.TableRecord;
import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.List;

/**
 * What the device-data REST api asks of an SNMP device: its tabs, the data of one tab, its
 * visualization, and changes of values and table rows.
 */
public interface SnmpAdapterInterface {

    List<String> getHeadings(DeviceObject device);

    DeviceData getDeviceData(DeviceObject device, String tabName);

    DeviceVisualization getDeviceVisualizationData(DeviceObject device);

    boolean setDeviceData(DeviceObject device, DeviceChanges deviceChanges, boolean saveToFlashMemory);

    Table addTableRecord(DeviceObject device, TableRecord newTableRecords);

    boolean updateTableRecord(DeviceObject device, TableRecord tableRecords);

    boolean removeTableRecord(DeviceObject device, DeviceChangesKey removedTableRecordKey);
}
