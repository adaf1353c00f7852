/*
 * Lists the field keys for B frame data, from bridge-wide values to per-port settings and table
 * keys. Each constant carries a camelCase string, and that string, not the constant name, is what
 * the enum presents as text.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames;

public enum BFrameFields {
    SPANNING_TREE_FUNCTION("spanningTreeFunction"),
    BRIDGE_PRIORITY("bridgePriority"),
    BRIDGE_ID("bridgeId"),
    STP_TOPOLOGY_CHANGES("stpTopologyChanges"),
    HELLO_TIME("helloTime"),
    MAX_AGE("maxAge"),
    FORWARD_DELAY("forwardDelay"),
    TX_HOLD_COUNT("txHoldCount"),
    TIME_SINCE_TOPOLOGY_CHANGE("timeSinceTopologyChange"),
    DESIGNATED_ROOT_ID("designatedRootId"),
    ROOT_PORT("rootPort"),
    ROOT_PATH_COST("rootPathCost"),
    STATUS("status"),
    DESIGNATED_COST("designatedCost"),
    DESIGNATED_BRIDGE_ID("designatedBridgeId"),
    DESIGNATED_PORT_ID("designatedPortId"),
    OPER_POINT_TO_POINT("operPointToPoint"),
    OPER_EDGE_PORT("operEdgePort"),
    ROLE("role"),
    MODE("mode"),
    PRIORITY("priority"),
    ADMIN_PATH_COST("adminPathCost"),
    ADMIN_POINT_TO_POINT("adminPointToPoint"),
    ADMIN_EDGE_PORT("adminEdgePort"),
    MIGRATION("migration"),
    PORT_PATH_COST("portPathCost"),
    STP_VERSION("stpVersion"),
    STP_MODE("stpMode"),
    STP_PORT_SETTINGS_TABLE("stpPortSettingsTable"),
    STP_PORT_SETTINGS("stpPortSettings"),
    ENABLED("enabled");

    private final String name;

    BFrameFields(String name) {
        this.name = name;
    }

    /**
     * Returning the stored key means string concatenation and toString() both give, for example,
     * "helloTime" for HELLO_TIME.
     */
    @Override
    public String toString() {
        return name;
    }
}
