package com.selvevio.client_server.server.gui;

/**
 * Names of the building configuration views of the web client.
 */
public enum BuildingConfigUIViewsNames {
    BUILDING_CUSTOMIZATION, SOCD_GUIDE
}
