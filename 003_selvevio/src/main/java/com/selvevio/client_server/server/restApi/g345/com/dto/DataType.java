/*
 * Lists the kinds of value that a Column can declare through its dataType.
 */
package com.selvevio.client_server.server.restApi.g345.com.dto;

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
