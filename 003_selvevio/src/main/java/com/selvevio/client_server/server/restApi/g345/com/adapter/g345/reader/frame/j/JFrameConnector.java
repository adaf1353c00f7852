/*
 * Declares read accessors over a raw J frame byte array holding IGMP snooping settings and
 * counters: on/off flags, single numbers such as limits, times and message counts, and lists of
 * sixteen per-slot values (mode, robustness, VLAN id, times, querier addresses, active state).
 * Each method takes the whole frame and returns one value decoded from it.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.j;

import java.util.List;

public interface JFrameConnector {


    boolean isIgmpSnoopingEnabled(byte[] jFrame);

    boolean isFastLeaveEnabled(byte[] jFrame);

    boolean isFloodingUnregisterEnable(byte[] jFrame);

    boolean isReportAggregationEnable(byte[] jFrame);

    int getGroupLimit(byte[] jFrame);

    int getNumberOfMulticastGroups(byte[] jFrame);

    int getCountOfReceivedGeneralQuery(byte[] jFrame);

    int getCountOfSpecificQuery(byte[] jFrame);

    int getReceivedIgmpCount(byte[] jFrame);

    int getIgmpLeaveCount(byte[] jFrame);

    int getAdvertisementCount(byte[] jFrame);

    int getTerminationCount(byte[] jFrame);

    int getUnsupportedCount(byte[] jFrame);

    int getErrorCount(byte[] jFrame);

    int getTransmittedSolicitationMessages(byte[] jFrame);

    /**
     * Returns a number rather than a boolean, though the implementation yields only 1 or 0.
     */
    int getRouterDetection(byte[] jFrame);

    int getGroupMembershipInterval(byte[] jFrame);

    int getMaximumResponseTime(byte[] jFrame);

    int getLastMemberQueryTime(byte[] jFrame);

    int getMulticastRouterNeighbourDeadInterval(byte[] jFrame);

    int getMulticastRouterAgingTime(byte[] jFrame);

    boolean isIgmpQuerierEnabled(byte[] jFrame);

    int getNumberOfUsedQueries(byte[] jFrame);

    List<Integer> getModeList(byte[] jFrame);

    List<Integer> getRobustnessList(byte[] jFrame);

    List<Integer> getVlanIdList(byte[] jFrame);

    List<Integer> getResponseTimeList(byte[] jFrame);

    List<String> getQueryIpv4List(byte[] jFrame);

    List<Boolean> getActiveList(byte[] jFrame);

    List<String> getActiveIpList(byte[] jFrame);

    List<Integer> getIntervalTimeList(byte[] jFrame);
}
