package com.selvevio.client_server.server.gui;

/**
 * Names of the user management views of the web client.
 */
public enum UsersUIViewsNames {
    USERS_LIST, USERS_INTERFACE_PERMISSIONS, NETWORK_PERMISSIONS, BUILDING_PERMISSIONS, GENERAL_SETTINGS, STATISTICS
}
