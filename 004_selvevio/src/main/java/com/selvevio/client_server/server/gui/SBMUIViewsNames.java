package com.selvevio.client_server.server.gui;

/**
 * Names of the smart building management views of the web client.
 */
public enum SBMUIViewsNames {
    DASHBOARDS, BUILDING_STATUS, CHARTS, DENSITY_PLOTS, TECHNICS, SBM_STORE
}
