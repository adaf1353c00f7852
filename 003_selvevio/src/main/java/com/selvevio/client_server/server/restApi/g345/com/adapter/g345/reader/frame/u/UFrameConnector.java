/*
 * Declares readers that pull port aliases, a protocol version, gigabit flags, flow control and
 * port roles from a frame.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.u;

import java.util.List;

public interface UFrameConnector {
    List<String> getPortAliasList(byte[] frame);

    int getProtocolVersion(byte[] frame);

    List<Boolean> getAdvertiseGigabit(byte[] frame);

    List<Integer> getFlowControlList(byte[] frame);

    List<Integer> getPortRoleList(byte[] frame);
}
