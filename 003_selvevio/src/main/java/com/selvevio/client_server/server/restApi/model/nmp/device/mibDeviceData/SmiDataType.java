/*
 * Kinds of SMI object: column, name, group, table entry, table and scalar.
 */
package com.selvevio.client_server.server.restApi.model.nmp.device.mibDeviceData;

public enum SmiDataType {
    OBJECT_TYPE_COLUMN,
    OBJECT_NAME,
    OBJECT_GROUP,
    OBJECT_TYPE_TABLE_ENTRY,
    OBJECT_TYPE_TABLE,
    OBJECT_TYPE_SCALAR;
}
