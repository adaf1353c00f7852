package com.selvevio.client_server.server.restApi.services.adapter.snmp.utils;

import com.selvevio.client_server.server.restApi.model.nmp.device.data.DeviceChangesKey;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.TableRecord;
import com.selvevio.client_server.server.restApi.model.nmp.device.mibDeviceData.DataType;
import com.selvevio.deviceOperationLogic.mibProcessor.MibDataProcessor;
import com.snmp4j.smi.SmiObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** MIB helpers of the SNMP device adapters; the SMI rules are those of MibDataProcessor. */
public class SnmpDataUtils {

	public static boolean isFolderNode(SmiObject node) {
		return MibDataProcessor.isFolderNode(node);
	}

	/** The data type of an SMI syntax id. */
	public static DataType getDataType(int smiSyntax) {
		return MibDataProcessor.getDataType(smiSyntax);
	}

	/** The one-letter type prefix an SNMP set value carries. */
	public static String getDataTypeId(DataType type) {
		return MibDataProcessor.getDataTypeId(type);
	}

	/**
	 * The cells of the record's rows: key id is the table entry OID, columnId the column (OID),
	 * rowId the row's "id" value.
	 */
	public static Map<DeviceChangesKey, Object> getTableRows(TableRecord record) {
		Map<DeviceChangesKey, Object> cells = new LinkedHashMap<DeviceChangesKey, Object>();
		if (record.getRows() == null) return cells;
		for (Map<String, Object> row : record.getRows()) {
			Object rowId = row.get("id");
			for (Map.Entry<String, Object> cell : row.entrySet()) {
				if (cell.getKey().equals("id")) continue;
				cells.put(DeviceChangesKey.builder().key(record.getKey()).id(record.getId()).columnId(cell.getKey()).rowId(String.valueOf(rowId)).build(),
						cell.getValue());
			}
		}
		return cells;
	}
}
