package com.selvevio.client_server.server.gui;

/**
 * Names of the licence management views of the web client.
 */
public enum LicenseManagementUIViewsNames {
    LICENCE_INFO, LICENCE_RECORDS, LICENCE_AGREEMENT
}
