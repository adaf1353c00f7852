/*
 * Reads MAC addresses, port numbers and VLAN ids from 49 eight-byte entries.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.n;

import java.util.List;

public interface NFrameConnector {
    List<String> getMacAddressList(byte[] nFrames);

    /**
     * A port byte of 11 is returned as "M".
     */
    List<String> getPortNoList(byte[] nFrames);

    List<Integer> getVlanIdList(byte[] nFrames);
}
