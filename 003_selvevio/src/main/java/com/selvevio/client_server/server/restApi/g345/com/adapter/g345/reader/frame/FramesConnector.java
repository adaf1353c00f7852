/*
 * Declares one fetch per frame kind. Each takes a device IP address as a string and returns the
 * raw frame bytes, and every fetch except getFFrame may throw IOException.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame;

import java.io.IOException;

public interface FramesConnector {
    byte[] getAFrame(String ipAddress) throws IOException;
    byte[] getBFrame(String ipAddress) throws IOException;
    byte[] getCFrame(String ipAddress) throws IOException;
    byte[] getDFrame(String ipAddress) throws IOException;
    byte[] getFFrame(String ipAddress);
    byte[] getGFrame(String ipAddress) throws IOException;
    byte[] getJFrame(String ipAddress) throws IOException;
    byte[] getLFrame(String ipAddress) throws IOException;
    byte[] getMFrame(String ipAddress) throws IOException;
    byte[] getNFrame(String ipAddress) throws IOException;
    byte[] getPFrame(String ipAddress) throws IOException;
    /**
     * The only fetch that also takes a port number; FramesServiceImpl adds 64 to it and sends the
     * result as the request's second byte.
     */
    byte[] getSFrame(String ipAddress, int portNumber) throws IOException;
    byte[] getTFrame(String ipAddress) throws IOException;
    byte[] getUFrame(String ipAddress) throws IOException;
    byte[] getXFrame(String ipAddress) throws IOException;
}
