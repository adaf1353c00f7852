/*
 * Declares nine fixed constants, whose declaration order sets each ordinal value.
 */
package com.selvevio.client_server.server.gui;

public enum NMPUIViewsNames {
    DEVICES,GROUPS,STATISTICS,MAINTENANCE,STORE,TOPOLOGY,ALARMS_EVENTS,TOOLS,DASHBOARD
}
