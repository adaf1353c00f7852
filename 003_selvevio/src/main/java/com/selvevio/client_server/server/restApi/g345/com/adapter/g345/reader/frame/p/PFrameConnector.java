/*
 * Reads two NUL-padded 16-byte community strings from a P frame.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.p;

public interface PFrameConnector {
    String getCommunityString(byte[] pFrames);

    String getSetCommunityString(byte[] pFrames);

}
