package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.udp;

import com.selvevio.client_server.server.ServerSettings;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * Class for getting data from the device in UDP Datagram format
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class UdpDatagramReader {
    /**
     * Every request goes to this fixed device port; the local port is chosen by the system.
     */
    private final int remote_udp_port = 1025;

    /**
     * Method for getting data from device using UDP protocol in datagram format.
     *
     * @param ipAddress device IP address
     * @param bufforOut bytes array for sending frame to device
     * @param frameId   id of expected type of frame
     * @param sizeIn    the size of the type of datagram expected from the device
     * @return datagram in return
     */
    public byte[] getDatagram(String ipAddress, byte[] bufforOut, byte[] frameId, int sizeIn, int retry, int timeout) throws IOException {
        byte[] buforIn;
        // Binds to the configured local interface, or to all interfaces when the setting is
        // absent.
        String interfaceAddress = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("deviceInterfaceAddress", "0.0.0.0");
        DatagramSocket switchSocket = null;
        try {
            switchSocket = new DatagramSocket(0, InetAddress.getByName(interfaceAddress));
            switchSocket.setSoTimeout(timeout);
            InetAddress remote = InetAddress.getByName(ipAddress);
            DatagramPacket out = new DatagramPacket(bufforOut, bufforOut.length, remote, remote_udp_port);
            buforIn = new byte[sizeIn];
            DatagramPacket in = new DatagramPacket(buforIn, buforIn.length);
            // Each failed attempt, including a timeout, costs one retry and resends the request;
            // with retry 0 or below the loop only ends when a matching reply arrives.
            int n = retry;
            while (true) {
                switchSocket.send(out);
                try {
                    boolean idStatus;
                    // Replies whose leading bytes do not equal frameId are dropped and the socket
                    // waits again under the same timeout.
                    do {
                        switchSocket.receive(in);
                        idStatus = true;
                        for (int i = 0; i < frameId.length; i++) {
                            if (buforIn[i] != frameId[i]) {
                                idStatus = false;
                                break;
                            }
                        }
                    } while (!idStatus);
                    // The buffer has length sizeIn; bytes past the received packet length keep
                    // earlier contents.
                    return buforIn;
                } catch (Exception e) {
                    n--;
                    e.printStackTrace();
                    log.error(e.getMessage());
                    if (n == 0) {
                        break;
                    }
                }
            }
        } catch (UnknownHostException | SocketException e) {
            e.printStackTrace();
            log.error(e.getMessage());
        } finally {
            if (switchSocket != null) {
                switchSocket.close();
            }
        }
        // An empty array signals that no matching reply came or the socket could not be set up.
        return new byte[]{};
    }
}
