/*
 * Declares the DeviceType enum, which has no constants.
 */
package com.selvevio.client_server.server.restApi.enums;

public enum DeviceType {
}
