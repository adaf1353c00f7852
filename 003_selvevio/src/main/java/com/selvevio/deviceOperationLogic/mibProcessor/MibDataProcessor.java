package com.selvevio.deviceOperationLogic.mibProcessor;

import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChanges;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChangesKey;
import com.selvevio.client_server.server.restApi.model.nmp.device.mibDeviceData.Column;
import com.selvevio.client_server.server.restApi.model.nmp.device.mibDeviceData.DataType;
import com.selvevio.client_server.server.restApi.model.nmp.device.mibDeviceData.DeviceData;
import com.selvevio.client_server.server.restApi.model.nmp.device.mibDeviceData.RowValue;
import com.selvevio.client_server.server.restApi.model.nmp.device.mibDeviceData.Segment;
import com.selvevio.client_server.server.restApi.model.nmp.device.mibDeviceData.SegmentData;
import com.selvevio.client_server.server.restApi.model.nmp.device.mibDeviceData.SmiDataType;
import com.selvevio.client_server.server.restApi.model.nmp.device.mibDeviceData.Table;
import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.log.NmpLogManager;
import com.snmp4j.smi.SmiManager;
import com.snmp4j.smi.SmiObject;
import com.snmp4j.smi.SmiObjectType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.snmp4j.smi.OID;

public class MibDataProcessor {

    static final String whiteSpacesRegex = "\u0000.*";

    public static DeviceData processObjectData(SmiManager smiManager, HashMap<String, String> deviceDataMap, SmiObject foundSnmpNode) throws IOException {
        DeviceData deviceData = new DeviceData();
        List<Segment> segments = new ArrayList<>();

        addSegments(smiManager, segments, deviceDataMap, foundSnmpNode, true);

        deviceData.setSegmentList(segments);
        deviceData.setDataName(foundSnmpNode.getObjectName());

        return deviceData;
    }

    public static void addSegments(SmiManager smiManager, List<Segment> segments, HashMap<String, String> deviceDataMap, SmiObject smiNode, boolean isMainSegment) {
        try {
            List<? extends SmiObject> segmentData = smiNode.getChildren().stream()
                    .filter(node -> !node.getType().toString().equals(SmiDataType.OBJECT_NAME.toString()))
                    .collect(Collectors.toList());

            // get main node's segment if any
            if (!segmentData.isEmpty() && isMainSegment) {
                Segment mainNodeSegment = new Segment();
                initializeSegmentData(mainNodeSegment, smiNode, smiManager, deviceDataMap);
                segments.add(mainNodeSegment);
            }

            List<? extends SmiObject> folders = smiNode.getChildren().stream()
                    .filter(node -> node.getType().toString().equals(SmiDataType.OBJECT_NAME.toString()))
                    .collect(Collectors.toList());

            folders.forEach(segmentNode -> {
                List<? extends SmiObject> segmentsOnly = segmentNode.getChildren().stream()
                        .filter(node -> !node.getType().toString().equals(SmiDataType.OBJECT_NAME.toString()))
                        .collect(Collectors.toList());

                Segment segmentObject = new Segment();
                initializeSegmentData(segmentObject, segmentNode, smiManager, deviceDataMap);
                addSegments(smiManager, segments, deviceDataMap, segmentNode, false);

                if (!segmentsOnly.isEmpty()) {
                    segments.add(segmentObject);
                }
            });
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isFolderNode(SmiObject node) {
        if (
                node.getType().toString().equals(SmiDataType.OBJECT_NAME.toString()) ||
                        node.getType().toString().equals(SmiDataType.OBJECT_GROUP.toString())) {
            return true;
        }

        return false;
    }

    public static boolean isSegmentDataNode(SmiObject node) {
        if (
                node.getType().toString().equals(SmiDataType.OBJECT_TYPE_TABLE.toString()) ||
                        node.getType().toString().equals(SmiDataType.OBJECT_TYPE_SCALAR.toString())
        ) {
            return true;
        }

        return false;
    }

    public static void initializeSegmentData(Segment segment, SmiObject segmentNode, SmiManager smiManager, HashMap<String, String> deviceDataMap) {
        segment.setKey(segmentNode.getObjectName());
        List<Table> tables = new ArrayList<>();
        List<SegmentData> segmentsDataList = new ArrayList<>();

        List<? extends SmiObject> childNodesToAdd = segmentNode.getChildren().stream()
                .filter(childNode -> isSegmentDataNode(childNode))
                .collect(Collectors.toList());

        childNodesToAdd.forEach(childNode -> {

            SmiDataType whichType = Arrays.asList(SmiDataType.values()).stream()
                    .filter(t -> t.toString().equals(childNode.getType().toString()))
                    .findFirst()
                    .orElse(null);

            if (whichType.equals(SmiDataType.OBJECT_TYPE_TABLE)) {
                childNode.getChildren().forEach(tableEntry -> {
                    Table table = new Table();
                    List<Map<String, Object>> rows = new ArrayList<>();
                    List<Column> columns = new ArrayList<>();
                    int[] rowsAmount = new int[]{-1};

                    tableEntry.getChildren().forEach(columnEntry -> {

                        SmiObjectType type1 = smiManager.findSmiObjectType(columnEntry.getOID());

                        Map<Object, Object> options1 = new HashMap<>();

                        Column col = new Column();
                        col.setKey(columnEntry.getObjectName());
                        col.setDescription(columnEntry.getDescription());
                        col.setEditable(isEditable(type1.getMaxAccess().getSmiValue()));
                        col.setDataType(getDataType(columnEntry.getSmiSyntax()));

                        type1.getSyntax().getElements().forEach(opt -> {

                            if (opt.toString().contains("..")) {
                                col.setRange(opt.toString());
                            } else {
                                if (col.getDataType() != DataType.SELECT) {
                                    col.setDataType(DataType.SELECT);
                                }
                                options1.put(opt.getValue(), opt.getLabel());
                            }
                        });
                        col.setId(columnEntry.getOID().toDottedString());

                        if (!options1.isEmpty()) {
                            if (options1.size() == 2 && options1.containsKey(0L) && options1.get(0L).equals("disable") && options1.containsKey(1L) && options1.get(1L).equals("enable")) {
                                col.setDataType(DataType.BOOLEAN);
                            } else {
                                col.setOptions(options1);
                            }
                        }

                        columns.add(col);

                        // get table rows amount one time per table
                        if (rowsAmount[0] == -1) {
                            rowsAmount[0] = getRowsAmount(columnEntry.getOID().toDottedString(), deviceDataMap);
                        }
                    });

                    if (rowsAmount[0] > 0) {
                        for (int iterator = 1; iterator < rowsAmount[0]; iterator++) {
                            int index = iterator;
                            List<RowValue<Object, Object>> rowValues = new ArrayList<>();

                            tableEntry.getChildren().forEach(col -> {
                                RowValue<Object, Object> rv = new RowValue<>();
                                rv.setKey(col.getObjectName());

                                String valueKey = new StringBuilder(".").append(col.getOID().toDottedString()).append(".").append(index).toString();
                                String value = deviceDataMap.get(valueKey);

                                if (value == null) {
                                    value = "";
                                }

                                rv.setValue(value);
                                rowValues.add(rv);
                            });

                            Map<String, Object> rowsMap = rowValues.stream().collect(Collectors.toMap(kv -> kv.getKey().toString(), k -> k.getValue()));
                            rowsMap.put("id", iterator);
                            rows.add(rowsMap);
                        }
                    }

                    table.setColumns(columns);
                    table.setRows(rows);
                    table.setKey(tableEntry.getObjectName());
                    tables.add(table);
                });

                segment.setTableList(tables);
                segment.setSegmentDataList(segmentsDataList);

            } else if (whichType.equals(SmiDataType.OBJECT_TYPE_SCALAR)) {
                SegmentData data = new SegmentData();
                SmiObjectType type = smiManager.findSmiObjectType(childNode.getOID());
                Map<Object, Object> options = new HashMap<>();

                data.setKey(childNode.getObjectName());
                data.setEditable(isEditable(type.getMaxAccess().getSmiValue()));
                data.setDataType(getDataType(childNode.getSmiSyntax()));

                type.getSyntax().getElements().forEach(opt -> {

                    if (opt.toString().contains(".")) {
                        data.setRange(opt.toString());
                    } else {
                        if (data.getDataType() != DataType.SELECT) {
                            data.setDataType(DataType.SELECT);
                        }
                        options.put(opt.getValue(), opt.getLabel());
                    }
                });

                if (!options.isEmpty()) {
                    if (options.size() == 2 && options.containsKey(0L) && options.get(0L).equals("disable") && options.containsKey(1L) && options.get(1L).equals("enable")) {
                        data.setDataType(DataType.BOOLEAN);
                    } else {
                        data.setOptions(options);
                    }
                }

                String key = new StringBuilder(".").append(childNode.getOID().toDottedString()).append(".").append("0").toString();
                data.setValue(getValue(deviceDataMap, key, data.getDataType()));
                data.setId(new StringBuilder(childNode.getOID().toDottedString()).append(".0").toString());
                segmentsDataList.add(data);
            }

            segment.setTableList(tables);
            segment.setSegmentDataList(segmentsDataList);
        });
    }

    public static Object getValue(HashMap<String, String> deviceDataMap, String key, DataType type) {
        Object value = deviceDataMap.get(key);

        if (type.equals(DataType.STRING) && value != null) {
            value = String.valueOf(UtepoHelper.convertHexToString(deviceDataMap.get(key), ":")).replaceAll(whiteSpacesRegex, "");
        }

        return value;
    }

    public static DataType getDataType(int type) {
        switch (type) {
            case 2:
                return DataType.NUMBER;
            case 4:
                return DataType.STRING;
            case 64:
                return DataType.IP_ADDRESS;
            case 65:
                return DataType.NUMBER;
            case 66:
                return DataType.UNSIGNED;
            case 67:
                return DataType.STRING;
            case 70:
                return DataType.NUMBER;
            default:
                return DataType.STRING;
        }
    }

    public static boolean isEditable(String access) {
        if (access.equals("read-write") || access.equals("read-create")) {
            return true;
        }

        return false;
    }

    // returns one past the last present row index, or -1 when the table has no rows
    private static int getRowsAmount(String columnId, HashMap<String, String> deviceDataMap) {
        boolean anyChange = false;
        int index = 1;

        String key = new StringBuilder(".").append(columnId).append(".").append(index).toString();

        while (deviceDataMap.containsKey(key)) {
            if (anyChange == false) {
                anyChange = true;
            }

            index++;

            key = new StringBuilder(".").append(columnId).append(".").append(index).toString();
        }

        return anyChange == false ? -1 : index;
    }

    public static Map.Entry<String, Object> getRowIndex(Map<String, Object> row) {
        Map.Entry<String, Object> rowIndex = row.entrySet().stream().filter(r -> {
            Object key = r.getKey();

            if (key != null && key.equals("id")) {
                return true;
            }

            return false;
        }).findFirst().orElse(null);

        return rowIndex;
    }

    public static Column getColumn(List<Column> columns, String columnName) {
        return columns.stream().filter(column -> column.getKey().equals(columnName)).findFirst().orElse(null);
    }

    public static String getDataTypeId(DataType type) {
        if (type == null) {
            return "s";
        } else if (type.equals(DataType.NUMBER)) {
            return "i";
        } else if (type.equals(DataType.STRING)) {
            return "s";
        } else if (type.equals(DataType.UNSIGNED)) {
            return "u";
        } else if (type.equals(DataType.IP_ADDRESS)) {
            return "a";
        }

        return "s";
    }


    private static Map<DeviceChangesKey, Object> getTableChanges(DeviceChanges deviceChanges) {
        Map<DeviceChangesKey, Object> tableChanges = new HashMap<>();

        for (Map.Entry<?, Object> entry : deviceChanges.getDeviceTableChanges().entrySet()) {
            String[] keys = String.valueOf(entry.getKey()).split("~");

            tableChanges.put(
                    DeviceChangesKey.builder()
                            .key(keys[0])
                            .columnKey(keys[1])
                            .rowId(Integer.parseInt(keys[2]))
                            .id(keys[3])
                            .build(),
                    entry.getValue());
        }

        return tableChanges;
    }

    public static boolean setDeviceData(DeviceObject device, DeviceChanges data, SmiManager smiManager) {
        DeviceGetSetDataSNMP snmpClient = new DeviceGetSetDataSNMP(device);
        snmpClient.setTimeOut(60);

        HashMap<String, String> actions = new HashMap<>();

        final Map<String, Object> deviceComponentsChanges = data.getDeviceComponentsChanges();

        final Map<DeviceChangesKey, Object> deviceTableChanges = getTableChanges(data);

        int objectType;

        for (Map.Entry<String, Object> entry : deviceComponentsChanges.entrySet()) {
            String[] keys = entry.getKey().split("~");
            String key = keys[0];
            String oid = keys[1];

            objectType = smiManager.findSmiObject("MS400990M", key).getSmiSyntax();
            actions.put(oid, new StringBuilder(getDataTypeId(getDataType(objectType))).append(entry.getValue()).toString());
        }

        for (Map.Entry<DeviceChangesKey, Object> entry : deviceTableChanges.entrySet()) {
            DeviceChangesKey key = entry.getKey();

            objectType = smiManager.findSmiObject(new OID(key.getId())).getSmiSyntax();

            String columnTypeId = getDataTypeId(getDataType(objectType));
            String rowId = new StringBuilder(".").append(key.getId()).append(".").append(key.getRowId()).toString();

            actions.put(rowId, new StringBuilder(columnTypeId).append(entry.getValue()).toString());
        }

        boolean test = true;
        if (actions != null && !actions.isEmpty()) {
            boolean single_test = snmpClient.setSELVEVIODeviceDataUnsort(actions, device.getSnmpVersionNo());
            if (single_test) {
                Iterator<String> oids = actions.keySet().iterator();

                while (oids.hasNext()) {
                    String oid = oids.next();
                    device.getDeviceHashMapDataSNMP().put(oid, actions.get(oid).substring(1));
                }
            }

            test &= single_test;
        }

        if (test) {
            HashMap<String, String> saveToFlash = new HashMap<>();
            saveToFlash.put(new StringBuilder(".1.3.6.1.4.1.3181.10.120.")
                    .append(UtepoHelper.getSnmpOID(device))
                    .append(".5.1.0").toString(), "i1");

            test = snmpClient.setSELVEVIODeviceDataUnsort(saveToFlash, device.getSnmpVersionNo());
        }

        final Set<String> oids = actions.keySet();
        final String[] refresh_oids = Arrays.copyOf(oids.toArray(), oids.size(), String[].class);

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

    public static boolean requirePredefinedMSFiles(DeviceObject device) {
        if (device.getCustomMibName() == null || device.getCustomMibName().equals("")) {
            if (device.getDeviceType() != DeviceTypeAndStatus.SNMP_NON_SELVEVIO) {
                return true;
            }
        }

        return false;
    }
}
