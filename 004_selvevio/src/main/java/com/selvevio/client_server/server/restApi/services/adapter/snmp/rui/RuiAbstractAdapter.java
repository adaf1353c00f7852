package com.selvevio.client_server.server.restApi.services.adapter.snmp.rui;

import com.selvevio.client_server.server.restApi.model.nmp.device.DeviceVisualization;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.DeviceChanges;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.DeviceChangesKey;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.DeviceData;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.Table;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.TableRecord;
import com.selvevio.client_server.server.restApi.services.adapter.snmp.interfaces.SnmpAbstractAdapter;
import com.selvevio.client_server.server.restApi.services.adapter.snmp.utils.SnmpDataUtils;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.log.NmpLogManager;
import com.snmp4j.smi.SmiManager;
import com.snmp4j.smi.SmiObject;
import com.snmp4j.smi.SmiObjectType;
import com.snmp4j.smi.SmiSyntaxElement;
import com.snmp4j.smi.SmiType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.snmp4j.smi.OID;

/**
 * It extends the SnmpAbstractAdapter class and implements the methods for ruij based group devices
 */
public abstract class RuiAbstractAdapter extends SnmpAbstractAdapter {

    //Ruij Element Names of Checkbox/Toggle switch components
    private static final Set<String> checkboxComponentElements1 = Set.of("enable","disable");
    private static final Set<String> checkboxComponentElements2 = Set.of("enabled","disabled");

    //To map the visualization data for graph plotting
    protected abstract DeviceVisualization getDeviceVisualizationData(DeviceObject device, SmiManager smiManager);

    //To map the heading names/tabs in the devices from the children of the given mib node
    @Override
    protected final List<String> getDeviceHeadingNames(DeviceObject device, SmiManager smiManager, String moduleName, String objectName) {
        List<String> names = new ArrayList<>();
        SmiObject smiObject = smiManager.findSmiObject(moduleName, objectName);
        // Returns an empty list when the node is missing or has no children.
        if (smiObject != null && smiObject.getChildren() != null && !smiObject.getChildren().isEmpty()) {
            smiObject.getChildren().forEach(tab -> names.add(tab.getObjectName()));
        }
        return names;
    }

    /**
     * Method used to retrieve ruiji device data in the tabs of devices i.e all folder nodes
     * @param device DeviceObject for which data is to be retrieved
     * @param tabName - Tab name will be one of the folder node names
     * @param moduleName - Module name of the folder node
     * @param smiManager To get mib node information
     * @return If a folder node is not present then null will be returned
     */
    protected DeviceData getRuijiDeviceData(DeviceObject device, String tabName, String moduleName, SmiManager smiManager) {
        SmiObject found = smiManager.findSmiObject(moduleName, tabName);
        // Only folder nodes are read. Any other node type gives null, just like a missing node.
        if(found!=null && SnmpDataUtils.isFolderNode(found)) {
            return processObjectData(smiManager, device.getDeviceHashMapDataSNMP(), found);
        }
        return null;
    }

    /**
     * Method to set leaf node data of devices that belongs to ..-mib.ruijie.ruijie- ..-group
     * @param device DeviceObject - Device to be queried
     * @param moduleName Module name
     * @param deviceChanges DeviceChanges object containing desired device changes
     * @return A call to the performChanges() method is made so true will be returned if changes successful else false will be returned
     */
    protected boolean setRuiDeviceData(DeviceObject device, String moduleName, DeviceChanges deviceChanges, boolean saveToFlashMemory, SmiManager smiManager) {
        HashMap<String, String> actions = new HashMap<>();
        Map<String, Object> deviceComponentsChanges = deviceChanges.getDeviceComponentsChanges();
        for(Map.Entry<String, Object> entry : deviceComponentsChanges.entrySet()){
            // The key must hold "~", with the OID after it. With no "~", keys[1] throws
            // ArrayIndexOutOfBoundsException.
            String[] keys = entry.getKey().split("~");
            String key = keys[0];
            String oid = keys[1];
            // The OID part carries one wrapping character at each end, which is cut off before
            // parsing. A part of length n keeps characters 1 to n-2. The action is still keyed by
            // the unstripped string.
            SmiObject currentObj = smiManager.findSmiObject(new OID(oid.substring(1, oid.length() - 1)));
            // Changes whose OID matches no loaded MIB object are skipped without error.
            if (currentObj == null) {
                continue;
            }
            int objectType = currentObj.getSmiSyntax();
            SmiObjectType type = smiManager.findSmiObjectType(currentObj.getOID());
            List<SmiSyntaxElement> elements = type.getSyntax().getElements();
            //Data type of 2 = Enumerated type. Checkbox is triggered only for enumerated types only
            if(objectType == 2 && elements.size() == 2 && (checkboxComponentElements1.stream().allMatch(c -> elements.stream().anyMatch(d -> d.getLabel().equals(c)))
                    || checkboxComponentElements2.stream().allMatch(c -> elements.stream().anyMatch(d -> d.getLabel().equals(c)))) && entry.getValue() instanceof Boolean){
                // true is sent as "1" and false as "0", after the type id prefix.
                actions.put(oid, SnmpDataUtils.getDataTypeId(SnmpDataUtils.getDataType(objectType)) + (((Boolean) entry.getValue()) ? "1" : "0"));
            }
            //Generic data types
            else{
                // The value is added by string concatenation, so a null value is sent as the text
                // "null".
                actions.put(oid, SnmpDataUtils.getDataTypeId(SnmpDataUtils.getDataType(objectType))+entry.getValue());
            }
        }
        return performChanges(actions, device);
    }

    //To add new table records in routing tables for devices that belongs to ..-mib.ruijie.ruijie- ..-group
    //to be done for devices belonging to specific product ruijie groups which have routing tables
    protected Table addTableRecords(DeviceObject device, TableRecord newTableRecords, SmiManager smiManager) {
        return null;
    }

    //To update table records in routing tables for devices that belongs to ..-mib.ruijie.ruijie- ..-group
    protected boolean updateTableRecords(DeviceObject device, String moduleName, TableRecord updatedTableRecord, SmiManager smiManager){
        HashMap<String, String> actions = new HashMap<>();
        Map<DeviceChangesKey, Object> updatedRows = SnmpDataUtils.getTableRows(updatedTableRecord);
        for(Map.Entry<DeviceChangesKey, Object> entry : updatedRows.entrySet()){
            DeviceChangesKey changedRowRecord = entry.getKey();
            SmiObject tableEntryObj = smiManager.findSmiObject(new OID(changedRowRecord.getId()));
            // Rows whose id is not a table entry, or whose column id matches no child column, are
            // skipped without error.
            if (tableEntryObj != null && tableEntryObj.getType() == SmiType.OBJECT_TYPE_TABLE_ENTRY) {
                List<? extends SmiObject> columns = tableEntryObj.getChildren();
                if(columns.stream().anyMatch(c -> c.getOID().toDottedString().equals(changedRowRecord.getColumnId()))){
                    // If several columns match, the first one is used.
                    SmiObject column = columns.stream().filter(c -> c.getOID().toDottedString().equals(changedRowRecord.getColumnId())).collect(Collectors.toList()).get(0);
                    int objectType = column.getSmiSyntax();
                    String columnTypeId = SnmpDataUtils.getDataTypeId(SnmpDataUtils.getDataType(objectType));
                    // The instance OID is the column OID plus the row id, with a leading dot.
                    // Column 1.3.6.1.2 and row 5 give ".1.3.6.1.2.5".
                    String rowId = "."+column.getOID().toDottedString()+"."+changedRowRecord.getRowId();
                    actions.put(rowId, columnTypeId+entry.getValue());
                }
            }
        }
        return performChanges(actions, device);
    }

    //To make post device changes on the target ruijie devices
    @Override
    protected boolean performChanges(HashMap<String, String> actions, DeviceObject device){
        DeviceGetSetDataSNMP snmpClient = new DeviceGetSetDataSNMP(device);
        snmpClient.setTimeOut(60);
        boolean test = true;
        // An empty map sends nothing and counts as success.
        if(actions!=null && !actions.isEmpty()){
            boolean single_test = snmpClient.setSELVEVIODeviceData(actions, device.getSnmpVersionNo());
            if(single_test) {
                Iterator<String> oids = actions.keySet().iterator();
                while (oids.hasNext()) {
                    String oid = oids.next();
                    // The cached value drops the first character, which is the type id prefix
                    // added by the callers. The cache is updated only after the whole set
                    // succeeded.
                    device.getDeviceHashMapDataSNMP().put(oid, actions.get(oid).substring(1));
                }
            }
            test &= single_test;
        }

        Set<String> oids = actions.keySet();
        String[] refresh_oids = Arrays.copyOf(oids.toArray(), oids.size(), String[].class);
        //if snmp setting succeeded then poll data for each oid to refresh the cached table
        if (test && refresh_oids != null) {
            try {
                for (String refresh_oid : refresh_oids) {
                    snmpClient.pollSnmpTableData(refresh_oid);
                }
            } catch (Exception e) {
                NmpLogManager.getLogManager().debugLog(e);
            }
        }
        return test;
    }

    protected boolean removeTableRecords(DeviceObject device, String mainModuleName, DeviceChangesKey removedTableRecordKey, SmiManager smiManager) {
        //to be done for ruijie groups which have routing tables
        return false;
    }
}
