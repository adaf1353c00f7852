/*
 * Implements each frame fetch the same way. It builds a fixed request byte array, a one-byte
 * header, a frame length and two timeouts, and hands them with the address to the injected
 * UdpDatagramReader.getDatagram, returning whatever array comes back. The class holds no state
 * besides the reader, so its methods have no required call order. Every request starts with a zero
 * byte followed by a command byte. getSFrame derives that byte from the port number, and getFFrame
 * sends nothing and returns an empty array.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.udp.UdpDatagramReader;

import java.io.IOException;

import org.springframework.stereotype.Service;

/**
 * Registered as a Spring bean; Spring uses the single constructor to inject the UdpDatagramReader.
 */
@Service
public class FramesServiceImpl implements FramesConnector {

    /**
     * Shared by every fetch; each call passes all its settings as arguments, so nothing on the
     * reader is configured per frame.
     */
    private final UdpDatagramReader udpDatagram;

    public FramesServiceImpl(UdpDatagramReader udpDatagramReader){
        this.udpDatagram = udpDatagramReader;
    }


    @Override
    public byte[] getAFrame(String ipAddress) throws IOException {
        // The request is six bytes: a zero, the command byte 0x21, then 1, 2, 3, 4. C, D, G and T
        // use the same tail, while B, J, L, S, U and X pad with zeros instead.
        byte[] frameRequest = new byte[]{0, (byte) 0x21, 1, 2, 3, 4};
        byte[] frameHeader = new byte[]{(byte) 0x41};
        // The length and both timeouts are passed through as plain ints with no unit conversion
        // here. Every fetch uses 3 and 1000 for the timeouts; only the request, header and length
        // differ.
        int frameLength = 896;
        int socketTimeout = 3;
        int packetTimeout = 1000;
        // An IOException from the reader is not caught here, so a failed read surfaces to the
        // caller.
        return udpDatagram.getDatagram(ipAddress, frameRequest, frameHeader, frameLength, socketTimeout, packetTimeout);
    }

    @Override
    public byte[] getBFrame(String ipAddress) throws IOException {
        byte[] frameRequest = new byte[]{0, (byte) 0x22, 0, 0, 0, 0};
        byte[] frameHeader = new byte[]{(byte) 0x42};
        int frameLength = 561;
        int socketTimeout = 3;
        int packetTimeout = 1000;
        return udpDatagram.getDatagram(ipAddress, frameRequest, frameHeader, frameLength, socketTimeout, packetTimeout);
    }

    @Override
    public byte[] getCFrame(String ipAddress) throws IOException {
        byte[] frameRequest = new byte[]{0, (byte) 0x23, 1, 2, 3, 4};
        byte[] frameHeader = new byte[]{(byte) 0x43};
        int frameLength = 405;
        int socketTimeout = 3;
        int packetTimeout = 1000;
        return udpDatagram.getDatagram(ipAddress, frameRequest, frameHeader, frameLength, socketTimeout, packetTimeout);
    }

    @Override
    public byte[] getDFrame(String ipAddress) throws IOException {
        byte[] frameRequest = new byte[]{0, (byte) 0x24, 1, 2, 3, 4};
        byte[] frameHeader = new byte[]{(byte) 0x44};
        // 0x0101 is 257 in decimal.
        int frameLength = 0x0101;
        int socketTimeout = 3;
        int packetTimeout = 1000;
        return udpDatagram.getDatagram(ipAddress, frameRequest, frameHeader, frameLength, socketTimeout, packetTimeout);
    }

    @Override
    public byte[] getFFrame(String ipAddress) {
            return new byte[0];
    }

    @Override
    public byte[] getGFrame(String ipAddress) throws IOException {
        byte[] frameRequest = new byte[]{0, (byte) 0x26, 1, 2, 3, 4};
        byte[] frameHeader = new byte[]{(byte) 0x47};
        // 0x12 is 18 bytes, the shortest length of any fetch here.
        int frameLength = 0x12;
        int socketTimeout = 3;
        int packetTimeout = 1000;
        return udpDatagram.getDatagram(ipAddress, frameRequest, frameHeader, frameLength, socketTimeout, packetTimeout);
    }

    @Override
    public byte[] getJFrame(String ipAddress) throws IOException {
        byte[] frameRequest = new byte[]{0, (byte) 0x28, 0, 0, 0, 0};
        byte[] frameHeader = new byte[]{(byte) 0x4A};
        int frameLength = 366;
        int socketTimeout = 3;
        int packetTimeout = 1000;
        return udpDatagram.getDatagram(ipAddress, frameRequest, frameHeader, frameLength, socketTimeout, packetTimeout);
    }

    @Override
    public byte[] getLFrame(String ipAddress) throws IOException {
        byte[] frameRequest = new byte[]{0, (byte) 0x07, 0, 0, 0, 0};
        byte[] frameHeader = new byte[]{(byte) 0x4C};
        int frameLength = 81;
        int socketTimeout = 3;
        int packetTimeout = 1000;
        return udpDatagram.getDatagram(ipAddress, frameRequest, frameHeader, frameLength, socketTimeout, packetTimeout);
    }

    @Override
    public byte[] getMFrame(String ipAddress) throws IOException {
        // Only M and P send a two-byte request, consisting of just the zero and the command byte.
        byte[] frameRequest = new byte[]{0, (byte) 0x01};
        byte[] frameHeader = new byte[]{(byte) 0x4D};
        int frameLength = 320;
        int socketTimeout = 3;
        int packetTimeout = 1000;
        return udpDatagram.getDatagram(ipAddress, frameRequest, frameHeader, frameLength, socketTimeout, packetTimeout);
    }

    @Override
    public byte[] getNFrame(String ipAddress) throws IOException {
        // The longest request in this class: every byte after the command byte 0x32 is zero.
        byte[] frameRequest = new byte[]{0, (byte) 0x32, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        byte[] frameHeader = new byte[]{(byte) 0x4E};
        int frameLength = 409;
        int socketTimeout = 3;
        int packetTimeout = 1000;
        return udpDatagram.getDatagram(ipAddress, frameRequest, frameHeader, frameLength, socketTimeout, packetTimeout);
    }

    @Override
    public byte[] getPFrame(String ipAddress) throws IOException {
        byte[] frameRequest = new byte[]{0, (byte) 0x20};
        byte[] frameHeader = new byte[]{(byte) 0x50};
        int frameLength = 77;
        int socketTimeout = 3;
        int packetTimeout = 1000;
        return udpDatagram.getDatagram(ipAddress, frameRequest, frameHeader, frameLength, socketTimeout, packetTimeout);
    }

    @Override
    public byte[] getSFrame(String ipAddress, int portNumber) throws IOException {
        // Moves the port into the command byte. For example, port 1 gives 65 (0x41) and port 10
        // gives 74. Only the parameter copy changes, not the caller's value.
        portNumber += 64;
        // The cast keeps the low eight bits, so ports 0 to 191 give distinct bytes 64 to 255. Sums
        // of 128 or more are stored as negative Java bytes with the same bit pattern, and port 192
        // sums to 256, which becomes 0.
        byte[] frameRequest = new byte[]{0, (byte) portNumber, 0, 0, 0, 0};
        byte[] frameHeader = new byte[]{(byte) 0x53};
        int frameLength = 86;
        int socketTimeout = 3;
        int packetTimeout = 1000;
        return udpDatagram.getDatagram(ipAddress, frameRequest, frameHeader, frameLength, socketTimeout, packetTimeout);
    }

    @Override
    public byte[] getTFrame(String ipAddress) throws IOException {
        byte[] frameRequest = new byte[]{0, (byte) 0x25, 1, 2, 3, 4};
        byte[] frameHeader = new byte[]{(byte) 0x54};
        int frameLength = 417;
        int socketTimeout = 3;
        int packetTimeout = 1000;
        return udpDatagram.getDatagram(ipAddress, frameRequest, frameHeader, frameLength, socketTimeout, packetTimeout);
    }

    @Override
    public byte[] getUFrame(String ipAddress) throws IOException {
        byte[] frameRequest = new byte[]{0, (byte) 0x27, 0, 0, 0, 0};
        byte[] frameHeader = new byte[]{(byte) 0x55};
        int frameLength = 855;
        int socketTimeout = 3;
        int packetTimeout = 1000;
        return udpDatagram.getDatagram(ipAddress, frameRequest, frameHeader, frameLength, socketTimeout, packetTimeout);
    }

    @Override
    public byte[] getXFrame(String ipAddress) throws IOException {
        byte[] frameRequest = new byte[]{0, (byte) 0x34, 0, 0, 0, 0};
        byte[] frameHeader = new byte[]{(byte) 0x58};
        // 0x31 is 49 bytes.
        int frameLength = 0x31;
        int socketTimeout = 3;
        int packetTimeout = 1000;
        return udpDatagram.getDatagram(ipAddress, frameRequest, frameHeader, frameLength, socketTimeout, packetTimeout);
    }
}
