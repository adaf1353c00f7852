/*
 * Sends a raw byte frame as one UDP datagram to a device's host on a fixed remote port, opening a
 * fresh socket for each call and closing it afterwards.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.udp;

import com.selvevio.log.NmpLogManager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class UdpDatagramWriter {
    private static final Logger log = LoggerFactory.getLogger(UdpDatagramWriter.class);
    /**
     * Every datagram goes to this same remote port; only the host changes from call to call.
     */
    private final int remote_udp_port = 1025;

    /**
     * A bad host name throws before anything is sent; send failures are logged and rethrown.
     */
    public void sendDeviceDatagramFrame(String ipAddress, byte[] frame) throws IOException {
        InetAddress remote = InetAddress.getByName(ipAddress);
        DatagramPacket out = new DatagramPacket(frame, frame.length);
        out.setPort(remote_udp_port);
        out.setAddress(remote);
        out.setLength(frame.length);
        DatagramSocket socket = null;
        try {
            log.info("Send frame ip: " + ipAddress + ", frame: " + Arrays.toString(frame));
            // Port 0 lets the operating system pick any free local port, so calls running at once
            // never fight over one bound port.
            socket = new DatagramSocket(0);
            socket.send(out);
        } catch (IOException e) {
            log.error(e.getMessage());
            NmpLogManager.getLogManager().debugLog(e);
            throw e;
        } finally {
            assert socket != null;
            socket.close();
        }
    }
}
