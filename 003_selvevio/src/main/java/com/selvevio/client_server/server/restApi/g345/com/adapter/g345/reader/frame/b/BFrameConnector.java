/*
 * Declares read-only accessors that decode one raw byte-array frame. Some return single
 * bridge-wide values as integers, a flag or text. Others return lists holding one entry per port,
 * as integers, flags or formatted strings.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.b;

import java.util.List;

public interface BFrameConnector {
    boolean isStpEnabled(byte[] bFrame);

    int getStpMode(byte[] bFrame);

    int getStpVersion(byte[] bFrame);

    int getBridgePriority(byte[] bFrame);

    int getHelloTime(byte[] bFrame);

    int getBridgeMaxAge(byte[] bFrame);

    int getForwardDelay(byte[] bFrame);

    int getTxHold(byte[] bFrame);

    String getMacDesignatedRoot(byte[] bFrame);

    /**
     * Unlike the other scalar getters, this returns the value as decimal text, not an int.
     */
    String getDesignatedPriority(byte[] bFrame);

    int getRootPort(byte[] bFrame);

    int getRootCost(byte[] bFrame);

    int getStpTopologyChanges(byte[] bFrame);

    int getTimeSinceTopologyChange(byte[] bFrame);

    List<Integer> getPortStatusList(byte[] bFrame);

    List<Integer> getPortRoleList(byte[] bFrame);

    List<Integer> getPortPathCost(byte[] bFrame);

    List<Integer> getDesignatedCost(byte[] bFrame);

    /**
     * Each entry is text built from a number and a MAC address, one entry per port.
     */
    List<String> getDesignatedBridgeId(byte[] bFrame);

    List<String> getDesignatedPortId(byte[] bFrame);

    List<Integer> getOperEdgePort(byte[] bFrame);

    List<Integer> getOperPointToPoint(byte[] bFrame);

    List<Boolean> getEnabledPortList(byte[] bFrame);

    List<Integer> getPortPriorityList(byte[] bFrame);

    List<Integer> getPortPathCostList(byte[] bFrame);

    List<Integer> getAdminPointToPointList(byte[] bFrame);

    List<Boolean> getAdminEdgePortList(byte[] bFrame);
}
