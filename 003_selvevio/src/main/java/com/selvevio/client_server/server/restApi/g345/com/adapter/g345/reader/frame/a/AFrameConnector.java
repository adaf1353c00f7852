/*
 * Declares read-only accessors. Each takes a raw byte-array frame and returns one decoded value: a
 * single integer or flag, a list with one integer per port, or per-port lists of boolean flags and
 * MAC strings.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.a;

import java.util.List;

public interface AFrameConnector {

    int getRadiusTimeout(byte[] aFrame);

    boolean isAuthenticationEnabled(byte[] aFrame);

    int getModeForUnauthorizedPorts(byte[] aFrame);

    int getDefaultVlanForUnauthorizedPorts(byte[] aFrame);

    List<Integer> getAuthPortMode(byte[] aFrame);

    List<Integer> getMaxMacCount(byte[] aFrame);

    int getMaxAllowedHosts(byte[] aFrame);

    List<List<Boolean>> getPortEnabledMacList(byte[] aFrame);

    List<List<Boolean>> getPortLearnMacList(byte[] aFrame);

    List<List<String>> getPortMacList(byte[] aFrame);

}
