package com.selvevio.client_server.server.gui;

/**
 * Names of the views the NMP and SBM applications of the web client share.
 */
public enum CommonUIViewsNames {
    AEC, SCHEDULES, DATAPOINT_MANAGEMENT, SMART_TOPOLOGY
}
