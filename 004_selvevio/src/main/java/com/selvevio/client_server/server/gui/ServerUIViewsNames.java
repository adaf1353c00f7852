package com.selvevio.client_server.server.gui;

/**
 * Names of the server settings views of the web client.
 */
public enum ServerUIViewsNames {
    SETTINGS, CERTIFICATES
}
