/*
 * Lists the field keys for J frame data, covering mode and timing values, query counters and the
 * querier configuration table. Each constant stores a camelCase key, and text built from a
 * constant uses that key.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames;

public enum JFrameFields {
    MODE("mode"),
    ROBUSTNESS("robustness"),
    VLAN_ID("vlanId"),
    INTERVAL("interval"),
    RESPONSE("response"),
    QUERY_IP_V4("queryIpV4"),
    ACTIVE("active"),
    IGMP_ENABLED("igmpEnabled"),
    FAST_LEAVE_ENABLED("fastLeaveEnabled"),
    REPORT_AGGREGATION("reportAggregation"),
    FLOODING_UNREGISTER("floodingUnregister"),
    GROUP_LIMIT("groupLimit"),
    NUMBER_OF_MULTICAST_GROUPS("numberOfMulticastGroups"),
    ROUTER_DETECTION("routerDetection"),
    GENERAL_QUERY("generalQuery"),
    GROUP_SPECIFIC_QUERY("groupSpecificQuery"),
    REPORT_QUERY("reportQuery"),
    LEAVE_QUERY("leaveQuery"),
    ADVERTISEMENT_QUERY("advertisementQuery"),
    TERMINATION_QUERY("terminationQuery"),
    UNSUPPORTED_QUERY("unsupportedQuery"),
    ERROR_QUERY("errorQuery"),
    TRANSMITTED_SOLICITATION_MESSAGES("transmittedSolicitationMessages"),
    GROUP_MEMBERSHIP_INTERVAL("groupMembershipInterval"),
    MAXIMUM_RESPONSE_TIME("maximumResponseTime"),
    LAST_MEMBER_QUERY_TIME("lastMemberQueryTime"),
    MULTICAST_ROUTER_NEIGHBOUR_DEAD_INTERVAL("multicastRouterNeighbourDeadInterval"),
    MULTICAST_ROUTER_AGING_TIME("multicastRouterAgingTime"),
    IGMP_QUERIER("igmpQuerier"),
    QUERIER_CONFIG_TABLE("querierConfigTable"),
    ACTIVE_IP("activeIp");

    private final String name;

    JFrameFields(String name) {
        this.name = name;
    }

    /**
     * Overridden so that, for example, QUERIER_CONFIG_TABLE yields "querierConfigTable" and not
     * the upper-case constant name.
     */
    @Override
    public String toString() {
        return name;
    }
}
