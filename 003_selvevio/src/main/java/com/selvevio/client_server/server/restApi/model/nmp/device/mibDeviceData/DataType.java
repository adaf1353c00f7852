/*
 * Kinds of value a field or column may hold; SegmentData and Column each carry one.
 */
package com.selvevio.client_server.server.restApi.model.nmp.device.mibDeviceData;

public enum DataType {
    STRING,
    NUMBER,
    SELECT,
    DATE,
    MAC,
    IP_ADDRESS,
    UNSIGNED,
    BOOLEAN,
    UP_TIME,
    TEMPERATURE,
    MULTISELECT,
    LABEL,
    PORT_MASK,
    DOUBLE,
    BOOLEAN_LIST,
    MAC_LIST,
    LABEL_LIST;
}
