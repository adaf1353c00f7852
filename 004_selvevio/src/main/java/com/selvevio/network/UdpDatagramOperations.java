package com.selvevio.network;

import com.fasterxml.jackson.databind.JsonNode;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.IpRequestDisplayerInterface;
import com.selvevio.client_server.beans.ServerDeviceDiscoveryBean;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.restApi.services.DevicesDiscoveryService;
import com.selvevio.device.jsonApiSwitches.JsonHandler;
import com.selvevio.device.xmlG6Switches.utilities.MD5Encrypter;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.eventManager.EventManager;
import com.selvevio.log.NmpLogManager;
import com.selvevio.tools.switchDhcpAutoconfig.SwitchDhcpAutoconfig;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.apache.commons.codec.digest.Crypt;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.net.util.SubnetUtils;

/**
 * UdpDatagramOperations class - contains functions to send/receive UDP datagrams from/for SELVEVIO devices
 * - for Server Operations or
 * - for GUI Client Operations
 * (in server mode the interface configuration is read from ServerSettings, otherwise from ApplicationLogic)
 */
public class UdpDatagramOperations {

    /**
     * Both loggers are shared by all instances: discovery traffic goes to the first, while the
     * second logs direct device exchanges in getUdpDatagram and the factory reset send.
     */
    private static Logger loggerDeviceDiscovery = NmpLogManager.getLogManager().getLogger(NmpLogManager.DefaultLogger.DeviceDiscovery);
    private static Logger loggerDeviceCommunication = NmpLogManager.getLogManager().getLogger(NmpLogManager.DefaultLogger.DeviceCommunication);

    /**
     * Read once in the constructor, so a later change of the IPv6 setting only affects instances
     * created after it; it decides whether the release methods also send their IPv6 multicast
     * form.
     */
    private boolean ipv6_discovery_used = false;

    /**
     * The BootP listener binds local port 67 and sendBootP addresses its replies to port 68; the
     * two constants are only used in that pair.
     */
    private int local_udp_port_bootp = 67;
    private int remote_udp_port_bootp = 68;
    /**
     * Destination port of the release frames, the G6 IP request, getUdpDatagram and the three
     * reset commands.
     */
    private int remote_udp_port = 1025;
    /**
     * JSON discovery and change-IP requests go out to this port, while startUtpDiscoveryThread
     * listens on local_utepo_discovery (55100).
     */
    private int remote_utepo_discovery_port = 55000;
    /**
     * Local port of the multicast listener started by startSwitchIpRequestThread; the G5 IP
     * request is sent to 8341 and ring error frames are received on 8342.
     */
    private int local_udp_port_ip_request = 8340;
    private int local_utepo_discovery = 55100;
    private int remote_udp_port_g5_ip_request = 8341;
    private int local_udp_port_ring_error = 8342;
    /**
     * Limited broadcast address; which interface carries it is chosen by the local address each
     * sending socket is bound to, not by this destination.
     */
    private String broadcast_ipv4 = "255.255.255.255";

    /**
     * These four sockets are static and shared across instances, each owned by one listener thread
     * that loops while its socket is open; closeDiscoverySockets, stopSwitchBootPThread and
     * closeRingErrorFrameSocket stop a thread by closing its socket.
     */
    public static MulticastSocket switchIpReqSoc;
    public static DatagramSocket utepoDiscoverySoc;
    public static DatagramSocket switchBootPSoc;
    public static DatagramSocket switchRingErrorFrame;

    /**
     * All-nodes link-local multicast group; used as destination of the IPv6 release frames and as
     * the group the IP request listener joins.
     */
    private String multicast_address = "FF02::1";

    /**
     * Created only in startSwitchIpRequestThread; the server-mode branches of the G6 handlers and
     * of the JSON listener call sendDataToSubscribers on it, so that start method has to run
     * first.
     */
    private DevicesDiscoveryService devicesDiscoveryService;

    /**
     * constructor
     */
    public UdpDatagramOperations() {

        // Snapshot of the IPv6 discovery setting; see the field comment for why it is not re-read
        // per call.
        ipv6_discovery_used = ApplicationLogic.getApplicationLogicInstance().isIPv6ForDeviceDiscoveryUsed();
    }


    /**
     * function sends the IP request release frame to all devices on network
     *
     * public access
     */
    public void releaseSwitchIpRequest() {
        // IPv4 is always sent; the IPv6 multicast variant follows only when IPv6 discovery was
        // enabled at construction.
        releaseSwitchIpRequest_v4();

        if (ipv6_discovery_used) {
            releaseSwitchIpRequest_v6();
        }
    }

    /**
     * function sends the IP request release frame to all devices via IPv4 broadcast
     *
     * private access
     */
    private void releaseSwitchIpRequest_v4() {
        try {
            String selectedInterfaceAddress = "0.0.0.0";

            if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                selectedInterfaceAddress = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("deviceDiscoveryIPv4InterfaceAddress", "0.0.0.0");
            } else {
                selectedInterfaceAddress = ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("ipv4DiscoveryInterface");
            }

            loggerDeviceDiscovery.info("release IPv4 switch IpRequest via " + ((selectedInterfaceAddress.equals("0.0.0.0")) ? "all interfaces" : selectedInterfaceAddress));

            // Three-byte frame where only byte 1 is set (0x05); bytes 0 and 2 stay zero from array
            // initialisation.
            byte buforOut[] = new byte[3];

            buforOut[1] = (byte)0x05;


            // Destination is always the limited broadcast, independent of which interface
            // addresses are matched below.
            InetAddress remote = InetAddress.getByName(broadcast_ipv4);
            // One packet object is built once and reused for every matching interface socket,
            // since address, port and payload do not change.
            DatagramPacket out = new DatagramPacket(buforOut, buforOut.length);
            out.setPort(remote_udp_port);
            out.setAddress(remote);
            out.setLength(buforOut.length);



            try {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                while (interfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = interfaces.nextElement();
                    // Loopback interfaces are skipped so the request only leaves on real network
                    // interfaces.
                    if (networkInterface.isLoopback())
                        continue;    // Don't want to broadcast to the loopback interface
                    // An interface can carry several addresses; each address is handled
                    // separately, so an interface with two IPv4 addresses sends the frame twice.
                    for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {

                        if (interfaceAddress.getAddress() instanceof Inet4Address == false) {    // IPv4 only
                            continue;
                        }

                        if (selectedInterfaceAddress.equals("0.0.0.0") == false && !selectedInterfaceAddress.equals(interfaceAddress.getAddress().getHostAddress())) {
                            continue;
                        }
                        // Addresses that report no broadcast address are skipped; the value is
                        // only tested for null and is not used as destination.
                        InetAddress broadcast = interfaceAddress.getBroadcast();
                        if (broadcast == null) {
                            continue;
                        }
                        try {
                            // Binding to the interface address with port 0 lets the system pick a
                            // free port and makes the datagram leave from that address.
                            DatagramSocket socket = new DatagramSocket(0, interfaceAddress.getAddress()); // bind the socket to the interface, will be on random port
                            socket.setBroadcast(true);


                            loggerDeviceDiscovery.fine("send UDP request " + ArrayUtils.toString(buforOut) + " via " + interfaceAddress);
                            // The frame is sent three times 200 ms apart, because UDP gives no
                            // delivery guarantee; each matching address therefore blocks the
                            // caller for about 400 ms.
                            socket.send(out);
                            Thread.sleep(200);
                            socket.send(out);
                            Thread.sleep(200);
                            socket.send(out);

                            socket.close();
                        } catch (Exception e) {
                            // A failure on one address is logged at fine level and the loop moves
                            // on to the next address.
                            loggerDeviceDiscovery.fine("interface = " + interfaceAddress + " -> " + e.getMessage());
                        }
                    }
                }
            } catch (SocketException e) {
                // Covers failure to list the network interfaces; the per-address failures are
                // handled by the inner catch.
                loggerDeviceDiscovery.fine(e.getMessage());
            }
        }
        catch (Exception e) {
            loggerDeviceDiscovery.severe(e.getMessage());
        }
    }

    /**
     * function sends the IP request release frame to all devices via IPv6 link-local multicast
     *
     * private access
     */
    private void releaseSwitchIpRequest_v6() {
        try {
            String selectedInterfaceAddress = "0:0:0:0:0:0:0:0";

            if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                selectedInterfaceAddress = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("deviceDiscoveryIPv6InterfaceAddress", "0:0:0:0:0:0:0:0");
            } else {
                // Same null rule as the IPv4 variant: a missing config key makes the log line
                // throw and the outer catch logs and ends the call.
                selectedInterfaceAddress = ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("ipv6DiscoveryInterface");
            }

            loggerDeviceDiscovery.info("release IPv6 switch IpRequest via " + ((selectedInterfaceAddress.equals("0:0:0:0:0:0:0:0")) ? "all interfaces" : selectedInterfaceAddress));

            byte buforOut[] = new byte[3];

            // Same three-byte payload as the IPv4 release; only transport and destination differ.
            buforOut[1] = (byte)0x05;

            // send ip request to FF02::1 (link-local multicast address)
            InetAddress remote = InetAddress.getByName(multicast_address);
            // Reused for every matching IPv6 address, like the IPv4 packet.
            DatagramPacket out = new DatagramPacket(buforOut, buforOut.length);
            out.setPort(remote_udp_port);
            out.setAddress(remote);
            out.setLength(buforOut.length);


            try {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                while (interfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = interfaces.nextElement();
                    if (networkInterface.isLoopback())
                        continue;    // Don't want to broadcast to the loopback interface
                    for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {

                        // Only IPv6 addresses are used here; IPv4 ones are covered by
                        // releaseSwitchIpRequest_v4.
                        if (interfaceAddress.getAddress() instanceof Inet6Address == false) {
                            continue;
                        }

                        // Host addresses of link-local IPv6 addresses can carry a scope suffix; it
                        // is cut off before the comparison, e.g. "fe80::1%eth0" becomes "fe80::1".
                        String ipv6Address = interfaceAddress.getAddress().getHostAddress();

                        // strip the '%<scope>' suffix from the IPv6 address
                        ipv6Address = (ipv6Address.indexOf("%") != -1) ? ipv6Address.substring(0, ipv6Address.indexOf("%")) : ipv6Address;

                        // The configured IPv6 address has to match the stripped text exactly, so
                        // the configured value must be written without a scope suffix.
                        if (selectedInterfaceAddress.equals("0:0:0:0:0:0:0:0") == false && !selectedInterfaceAddress.equals(ipv6Address)) {
                            continue;
                        }

                        try {
                            // The socket is bound to the full address object, scope included, so
                            // the multicast leaves from that address's interface.
                            DatagramSocket socket = new DatagramSocket(0, interfaceAddress.getAddress()); // bind the socket to the interface, will be on random port
                            socket.setBroadcast(true);


                            loggerDeviceDiscovery.fine("send UDP request " + ArrayUtils.toString(buforOut) + " via " + interfaceAddress);
                            // Three sends 200 ms apart, as for IPv4.
                            socket.send(out);
                            Thread.sleep(200);
                            socket.send(out);
                            Thread.sleep(200);
                            socket.send(out);

                            socket.close();
                        } catch (Exception e) {
                            loggerDeviceDiscovery.fine("interface = " + interfaceAddress + " -> " + e.getMessage());
                        }
                    }
                }
            } catch (SocketException e) {
                loggerDeviceDiscovery.fine(e.getMessage());
                NmpLogManager.getLogManager().debugLog(e);
            }
        }
        catch (Exception e) {
            loggerDeviceDiscovery.severe(e.getMessage());
            NmpLogManager.getLogManager().debugLog(e);
        }
    }

    /**
     * function sends Ip Request to device based on data received from device
     * (protocol G5 or G6 request frame is used based on first byte of frame)
     *
     * public access
     */
    public void sendIpRequest(String[] data, byte[] buforIn, String password) {
        // Chooses the frame format from the received discovery frame: byte 0 0x59 with a password
        // gives the G6 format, the fixed four-byte signature gives G5, anything else is only
        // logged.
        loggerDeviceDiscovery.info("data = " + ArrayUtils.toString(data));

        // A 0x59 frame with a null password falls through to the G5 test, which fails on byte 0,
        // so it ends in the "unknown format" warning and nothing is sent; buforIn needs at least
        // four bytes for the G5 test.
        if (buforIn[0] == (byte)(0x59) && password != null) {
            // send IP Request to G6/G7/G6s
            sendG6IpRequest(data, buforIn, password);
        }

        else if (buforIn[0] == (byte)(0x04) && buforIn[1] == (byte)(0xf2) && buforIn[2] == (byte)(0xd7) && buforIn[3] == (byte)(0x5c)) {
            // send IP Request to G5 (old protocol)
            sendG5IpRequest(data, buforIn);
        }
        else {
            // unknown format
            loggerDeviceDiscovery.warning("unknown format");
        }
    }

    /**
     * function sends IP Request to G5 (old protocol)
     *
     * private access
     */
    private void sendG5IpRequest(String[] data, byte[] buforIn) {

        // parse input data to bytes
        int i;
        String tmp1, tmp2;
        int maxSizeOut = 92;
        byte buforOut[] = new byte[maxSizeOut];

        //header
        buforOut[0] = (byte)54;		buforOut[1] = (byte)189;	buforOut[2] = (byte)193;	buforOut[3] = (byte)154;
        // Bytes 4..7 are copied from the received frame, so the reply carries the same four bytes
        // the device sent at those offsets.
        for(i=4;i< 8;i++) buforOut[i] = buforIn[i];

        tmp1 = data[1];
        tmp2 = tmp1.substring(0,tmp1.indexOf("."));
        buforOut[8] = (byte)Integer.parseInt(tmp2);	tmp1 = tmp1.substring(tmp1.indexOf(".")+1);
        tmp2 = tmp1.substring(0,tmp1.indexOf("."));
        buforOut[9] = (byte)Integer.parseInt(tmp2);	tmp1 = tmp1.substring(tmp1.indexOf(".")+1);
        tmp2 = tmp1.substring(0,tmp1.indexOf("."));
        buforOut[10] = (byte)Integer.parseInt(tmp2);	tmp1 = tmp1.substring(tmp1.indexOf(".")+1);
        // The byte cast keeps the low eight bits, so 192 is stored as -64, which is the bit
        // pattern 0xC0 the frame needs.
        buforOut[11] = (byte)Integer.parseInt(tmp1);

        tmp1 = data[2];
        tmp2 = tmp1.substring(0,tmp1.indexOf("."));
        buforOut[12] = (byte)Integer.parseInt(tmp2);	tmp1 = tmp1.substring(tmp1.indexOf(".")+1);
        tmp2 = tmp1.substring(0,tmp1.indexOf("."));
        buforOut[13] = (byte)Integer.parseInt(tmp2);	tmp1 = tmp1.substring(tmp1.indexOf(".")+1);
        tmp2 = tmp1.substring(0,tmp1.indexOf("."));
        buforOut[14] = (byte)Integer.parseInt(tmp2);	tmp1 = tmp1.substring(tmp1.indexOf(".")+1);
        buforOut[15] = (byte)Integer.parseInt(tmp1);

        tmp1 = data[3];
        tmp2 = tmp1.substring(0,tmp1.indexOf("."));
        buforOut[16] = (byte)Integer.parseInt(tmp2);	tmp1 = tmp1.substring(tmp1.indexOf(".")+1);
        tmp2 = tmp1.substring(0,tmp1.indexOf("."));
        buforOut[17] = (byte)Integer.parseInt(tmp2);	tmp1 = tmp1.substring(tmp1.indexOf(".")+1);
        tmp2 = tmp1.substring(0,tmp1.indexOf("."));
        buforOut[18] = (byte)Integer.parseInt(tmp2);	tmp1 = tmp1.substring(tmp1.indexOf(".")+1);
        buforOut[19] = (byte)Integer.parseInt(tmp1);

        // Bytes 20..25 take the six MAC bytes parsed from data[5] in xx-xx-xx-xx-xx-xx form.
        byte[] macByte = getBytesFromMac(data[5]);
        for(i=20;i<26;i++) buforOut[i] = macByte[i-20] ;

        // Uses the platform default charset, so non-ASCII text can produce more bytes than
        // characters.
        byte buf[] = data[6].getBytes();

        // Bytes 26..34 are zeroed and then filled with data[6]; a longer value spills into 35+,
        // but those bytes are zeroed and rewritten by the next field, so at most 9 bytes survive.
        for(i=26;i<35;i++) buforOut[i] = 0;	for(i= 0;i<buf.length;i++) buforOut[26+i] = buf[i];

        buf = data[7].getBytes();

        // Bytes 35..42 take data[7] the same way; overflow into 43+ is wiped when the name field
        // is zeroed next.
        for(i=0;i< 8;i++) buforOut[i+35] = 0;	for(i=35;i<35+buf.length;i++) buforOut[i] = buf[i-35];

        buf = data[4].getBytes();
        // Bytes 43..67 hold the device name from data[4], up to 25 bytes; the fields must be
        // written in this order for each zeroing step to trim the previous field.
        for(i=0;i<25;i++) buforOut[i+43] = 0;	for(i=43;i<buf.length+43;i++) buforOut[i] = buf[i-43];

        // Byte 68 is the DHCP flag: only "1" sets it, any other value, "2" included, gives 0.
        if(data[0].equals("1")) buforOut[68] = (byte)1; else buforOut[68] = (byte)0;

        // Bytes 69 and 70 are echoed from the received frame.
        for(i=69;i<71;i++) buforOut[i] = buforIn[i];

        buf = data[12].getBytes();
        // Bytes 71..91 take data[12], up to 21 bytes; since this is the last field nothing trims
        // it, and a value over 21 bytes runs past the 92-byte buffer and throws.
        for(i=71;i<92;i++) buforOut[i] = 0;	for(i=0; i<buf.length; i++) buforOut[71+i] = buf[i];

        // send G5 ip request frame in broadcast via interface
        try {
            // The G5 request always goes to the limited broadcast, never unicast.
            InetAddress remote = InetAddress.getByName(broadcast_ipv4);
            // Set up data-holding object
            DatagramPacket out = new DatagramPacket(buforOut,buforOut.length);
            out.setPort(remote_udp_port_g5_ip_request);
            out.setAddress(remote);
            // 0x5c is 92, the full buffer length.
            out.setLength(0x5c);

            // send data packet containing out to the datagram set
            String interfaceAddress = "0.0.0.0";

            // Same interface selection keys as the release methods, not the deviceInterfaceAddress
            // key used by the direct commands.
            if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                interfaceAddress = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("deviceDiscoveryIPv4InterfaceAddress", "0.0.0.0");
            } else {
                interfaceAddress = ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("ipv4DiscoveryInterface");
            }

            if (interfaceAddress.equals("0.0.0.0")) {
                loggerDeviceDiscovery.fine("send IP Config via all interfaces to " + broadcast_ipv4 + ":" + remote_udp_port_g5_ip_request);

                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                while (interfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = interfaces.nextElement();

                    if (networkInterface.isLoopback()) {
                        continue;
                    }

                    // Unlike the release methods, no broadcast-address filter is applied here, so
                    // every IPv4 address is tried.
                    for (InterfaceAddress ifAddress : networkInterface.getInterfaceAddresses()) {

                        if (ifAddress.getAddress() instanceof Inet4Address == false) {    // IPv4 only
                            continue;
                        }

                        try {
                            // Converting the address to text and back yields the same address; the
                            // socket is bound to it with a system-chosen port.
                            DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName(ifAddress.getAddress().getHostAddress()));

                            socket.send(out);
                            socket.close();

                            loggerDeviceDiscovery.fine("send IP Config via interface " + ifAddress.getAddress().getHostAddress());
                        } catch (Exception e) {
                            loggerDeviceDiscovery.fine("interface = " + interfaceAddress + " -> " + e.getMessage());
                        }
                    }
                }
            }
            else {
                // A bind failure on the configured address throws to the outer catch, which logs
                // it as severe, so nothing is sent.
                DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName(interfaceAddress));

                socket.send(out);
                socket.close();

                loggerDeviceDiscovery.fine("send IP Config via interface " + interfaceAddress + " to " + broadcast_ipv4 + ":" + remote_udp_port_g5_ip_request);
            }

        } catch (Exception e) {
            // Covers errors from sending and interface lookup; errors from the parsing steps above
            // are outside this try.
            loggerDeviceDiscovery.severe("send IP Config failed -> " + e.getMessage());
            debug("sendG5IpRequest", e);
        }
    }


    /**
     * function sends IP Request to G6/G7/G6s switches (new protocol)
     *
     * private access
     */
    private void sendG6IpRequest(String[] data, byte[] buforIn, String password) {

        try {
            // The low seven bits of byte 1 are the frame version; the top bit is handled
            // separately (see the header byte 1 step).
            int fv = buforIn[1] & 0x7f;

            // Version 4 and above use SHA-512 with 64-byte checksums, lower versions MD5 with
            // 16-byte ones; e.g. byte 1 = 0x84 gives version 4, SHA-512.
            boolean sha512_used = (fv >= 4) ? true : false;
            int checksum_length = (sha512_used) ? 64 : 16;
            String algorithm = (sha512_used) ? "SHA-512" : "MD5";

            // HEADER SECTION

            DeviceSelvevioUdpGetSetData udp = new DeviceSelvevioUdpGetSetData(null);
            // Versions up to 4 use a 12-byte header; from version 5 it is 52 bytes, with the
            // 40-byte salt at 10..49 and the frame size moved from 10..11 to 50..51.
            byte[] section_header = new byte[(fv <= 4) ? 12 : 52];

            // Versions 3 and above use 0x79 as byte 0, older ones keep 0x59.
            section_header[0] = ((buforIn[1] & 0x7f) >= 3) ? (byte)0x79 : (byte)0x59;
            // Sets the top bit of the version byte, so incoming 0x04 and 0x84 both become 0x84.
            section_header[1] = (byte)(buforIn[1] | 0x80);	// rw

            // Bytes 2..5 of the received header are copied unchanged.
            System.arraycopy(buforIn, 2, section_header, 2, 4);

            // generate random number used in <device-id>_<random-number>_<admin-password-hash>

            SecureRandom sr = new SecureRandom();
            // Four random bytes go into header bytes 6..9 and, for versions other than 4, also
            // into the credential string, so each request produces a different checksum.
            byte[] rndBytes = new byte[4];
            sr.nextBytes(rndBytes);

            System.arraycopy(rndBytes, 0, section_header, 6, 4);  // rn

            // Only version 5 and above carry the salt; the same 40 bytes are read again later to
            // hash the password.
            if (fv >= 5) {
                // salt string - [10..49]
                System.arraycopy(buforIn, 10, section_header, 10, 40);
            }

            // Offsets 8..20 of the returned array are overwritten below, so it must hold at least
            // 21 bytes; its other bytes are left as returned.
            byte[] ip_bytes = udp.getSectionBytes(buforIn, 0);

            // Byte 8 is the DHCP mode: "1" gives 1, "2" gives 2, anything else 0.
            if (data[0].equals("1")) ip_bytes[8] = (byte)1;
            else if (data[0].equals("2")) ip_bytes[8] = (byte)2;
            else ip_bytes[8] = (byte)0;

            // The device's current address from the received frame; it later decides whether the
            // request can be sent by unicast.
            String original_ip = udp.getDataFrom_DISCOVERY_Y_frame("IPv4", buforIn);

            // Split on literal dots; a value with fewer than four parts throws
            // ArrayIndexOutOfBoundsException, which the outer catch logs, and nothing is sent.
            String tmp[] = data[1].split("\\.");

            ip_bytes[9] = (byte)Integer.parseInt(tmp[0]);
            ip_bytes[10] = (byte)Integer.parseInt(tmp[1]);
            ip_bytes[11] = (byte)Integer.parseInt(tmp[2]);
            ip_bytes[12] = (byte)Integer.parseInt(tmp[3]);

            // Offsets 13..16 take data[3] and offsets 17..20 take data[2], so the second address
            // written is data[3] even though it has the higher index.
            tmp = data[3].split("\\.");
            ip_bytes[13] = (byte)Integer.parseInt(tmp[0]);
            ip_bytes[14] = (byte)Integer.parseInt(tmp[1]);
            ip_bytes[15] = (byte)Integer.parseInt(tmp[2]);
            ip_bytes[16] = (byte)Integer.parseInt(tmp[3]);

            tmp = data[2].split("\\.");
            ip_bytes[17] = (byte)Integer.parseInt(tmp[0]);
            ip_bytes[18] = (byte)Integer.parseInt(tmp[1]);
            ip_bytes[19] = (byte)Integer.parseInt(tmp[2]);
            ip_bytes[20] = (byte)Integer.parseInt(tmp[3]);

            // Every section is one type byte (0 for IP, 2 for user, 3 for credentials), two
            // big-endian length bytes and the body; e.g. a 21-byte body gets the prefix 00 00 15.
            byte[] section_ip = new byte[ip_bytes.length + 3];

            section_ip[0] = 0;
            // ByteBuffer writes the int big-endian, so bytes[2] and bytes[3] are its low 16 bits;
            // a length above 65535 keeps only those bits.
            byte[] bytes = ByteBuffer.allocate(4).putInt(ip_bytes.length).array();   // section length in two bytes
            section_ip[1] = bytes[2];
            section_ip[2] = bytes[3];

            System.arraycopy(ip_bytes, 0, section_ip, 3, ip_bytes.length);

            // Only the name is taken from the user; location and group are read from the received
            // frame and written back unchanged.
            String deviceName = data[4];
            String deviceLocation = udp.getDataFrom_DISCOVERY_Y_frame("LOCATION", buforIn);
            String deviceGroup = udp.getDataFrom_DISCOVERY_Y_frame("GROUP", buforIn);

            // Each of the three strings is preceded by one length byte; e.g. name "sw1", empty
            // location and group "g" give 1+3+1+0+1+1 = 7, so section_user is 10 bytes.
            int sectionLenght = 1 + deviceName.getBytes().length + 1 + deviceLocation.getBytes().length + 1 + deviceGroup.getBytes().length;

            byte[] section_user = new byte[3 + sectionLenght];
            // Section type 2, user data.
            section_user[0] = 2;

            bytes = ByteBuffer.allocate(4).putInt(sectionLenght).array();
            section_user[1] = bytes[2];
            section_user[2] = bytes[3];

            // each user field: one length byte followed by the field bytes
            int offset = 3;

            // The length byte is a single byte, so a field over 255 bytes has its length wrap
            // while all its bytes are still copied.
            bytes = deviceName.getBytes();
            section_user[offset + 0] = (byte)bytes.length;

            for(int i = 0; i<bytes.length; i++) {
                section_user[offset + 1 + i] = bytes[i];
            }

            // Advances past the length byte and the field just written; the next field starts
            // there.
            offset = offset + 1 + bytes.length;

            bytes = deviceLocation.getBytes();
            section_user[offset + 0] = (byte)bytes.length;

            for(int i = 0; i<bytes.length; i++) {
                section_user[offset + 1 + i] = bytes[i];
            }

            offset = offset + 1 + bytes.length;

            bytes = deviceGroup.getBytes();
            section_user[offset + 0] = (byte)bytes.length;

            for(int i = 0; i<bytes.length; i++) {
                section_user[offset + 1 + i] = bytes[i];
            }

            // CHECKSUM SECTION

            byte[] section_credentials = new byte[3 + checksum_length];
            // Section type 3, credentials; the length is one byte and equals the checksum length,
            // 16 or 64.
            section_credentials[0] = (byte)0x03;
            section_credentials[1] = 0;
            section_credentials[2] = (byte)checksum_length;	// checksum length

            // generate checksum based on data from frame

            // <device-id>_<random-number>_<admin-password-hash>

            String security = password;

            // Before version 4 the hashed string is "<mac>_<random>_<password hash>", the password
            // hash coming from MD5Encrypter with a fixed salt.
            if (sha512_used == false) {
                // add device id
                String macAddress = data[5];

                // The four random header bytes read as a signed big-endian int: 00 00 01 00 gives
                // 256, FF FF FF FF gives -1.
                ByteBuffer wrapped = ByteBuffer.wrap(rndBytes); // big-endian by default
                int rndNum = wrapped.getInt();

                // compute admin password md5
                MD5Encrypter md5e = new MD5Encrypter();
                String md5Pass = md5e.md5CryptWithSalt(password, "MSG60");

                // E.g. data[5] "00-11-22-33-44-55" and random 256 give "00-11-22-33-44-55_256_"
                // followed by the password hash.
                security = macAddress + "_" + rndNum + "_" + md5Pass;
            }
            else {
                // From version 5 the password is hashed with the salt sent by the device; version
                // 4 alone hashes the plain password without MAC or random number.
                if (fv >= 5) {
                    // add device id
                    String macAddress = data[5];

                    ByteBuffer wrapped = ByteBuffer.wrap(rndBytes); // big-endian by default
                    int rndNum = wrapped.getInt();

                    // compute admin password hash with the salt from the frame
                    byte[] saltBytes = new byte[40];
                    // Salt bytes 10..49 of the received frame, the same bytes copied into the
                    // outgoing header.
                    System.arraycopy(buforIn, 10, saltBytes, 0, 40);
                    // Decoded with the default charset and trimmed, which drops surrounding blanks
                    // and control characters such as zero padding.
                    String salt = new String(saltBytes).trim();

                    // Commons-codec Crypt picks its algorithm from the salt prefix; the result is
                    // the hash text put into the credential string.
                    String hashedPass = Crypt.crypt(password.getBytes("UTF-8"), salt);
                    security = macAddress + "_" + rndNum + "_" + hashedPass;
                } else {
                    security = password;
                }
            }

            // The same digest object produces the credential hash and, later, the whole-frame
            // checksum; digest() resets it between the two uses.
            MessageDigest md = MessageDigest.getInstance(algorithm);

            byte[] thedigest = md.digest(security.getBytes("UTF-8"));

            // The whole digest is copied, because its size (16 for MD5, 64 for SHA-512) equals
            // checksum_length.
            System.arraycopy(thedigest, 0, section_credentials, 3, checksum_length);

            // creating Y FRAME and checksum
            // then appending checksum to G6 Y frame and setting FS

            int frame_size = section_header.length + section_ip.length + section_user.length + section_credentials.length;

            // The size field counts the trailing frame checksum as well; e.g. version 4 with
            // header 12, IP 24, user 10 and credentials 67 gives frame_size 113 and FS 177.
            bytes = ByteBuffer.allocate(4).putInt(frame_size + checksum_length).array();
            // The size is written into the header before the frame is assembled and hashed,
            // because the frame checksum covers the header including this field.
            section_header[(fv <= 4) ? 10 : 50] = bytes[2];
            section_header[(fv <= 4) ? 11 : 51] = bytes[3];

            // Holds every section except the trailing checksum; this is the exact range the frame
            // digest covers.
            byte[] y_frame = new byte[frame_size];

            System.arraycopy(section_header, 0, y_frame, 0, section_header.length);
            System.arraycopy(section_ip, 0, y_frame, section_header.length, section_ip.length);
            System.arraycopy(section_user, 0, y_frame, section_header.length + section_ip.length, section_user.length);
            System.arraycopy(section_credentials, 0, y_frame, section_header.length + section_ip.length + section_user.length, section_credentials.length);

            // Digest over the whole frame without the checksum; the receiving handlers check
            // incoming frames the same way, with the last 16 or 64 bytes as checksum.
            thedigest = md.digest(y_frame);

            // send G6 ip request frame in broadcast via interface
            String interfaceAddress = "0.0.0.0";

            // Interface selection uses the same keys as the release methods.
            if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                interfaceAddress = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("deviceDiscoveryIPv4InterfaceAddress", "0.0.0.0");
            } else {
                interfaceAddress = ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("ipv4DiscoveryInterface");
            }

            // Final datagram: frame followed by its checksum, FS bytes long.
            byte[] buforOut = new byte[frame_size + checksum_length];

            System.arraycopy(y_frame, 0, buforOut, 0, y_frame.length);
            System.arraycopy(thedigest, 0, buforOut, y_frame.length, checksum_length);

            // unicast to the current device IP is used only when it lies in the subnet of the selected interface

            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(InetAddress.getByName(interfaceAddress));

            boolean isInRange = false;

            // Looks up the prefix length of the configured address on its interface, so the subnet
            // check uses the real network size.
            if (networkInterface != null) {
                // Default prefix if the configured address is not found among the interface's
                // addresses.
                short networkPrefixLength = 24;
                List<InterfaceAddress> ifAddressList = networkInterface.getInterfaceAddresses();
                for (InterfaceAddress ifAddress : ifAddressList) {
                    if (ifAddress.getAddress().getHostAddress().equals(interfaceAddress)) {
                        networkPrefixLength = ifAddress.getNetworkPrefixLength();
                        break;
                    }
                }

                final SubnetUtils utils = new SubnetUtils(interfaceAddress + "/" + networkPrefixLength);
                final SubnetUtils.SubnetInfo info = utils.getInfo();
                isInRange = info.isInRange(original_ip);
            }

            InetAddress remote = InetAddress.getByName(broadcast_ipv4);

            if ((buforIn[1] & 0x7f) < 3 && !original_ip.equals("0.0.0.0") && !original_ip.equals("255.255.255.255") && isInRange) {
                remote = InetAddress.getByName(original_ip);
            }
            else {
                remote = InetAddress.getByName(broadcast_ipv4);
            }

            // The packet is reused for every interface socket below.
            DatagramPacket out = new DatagramPacket(buforOut, buforOut.length);
            out.setPort(remote_udp_port);
            out.setAddress(remote);
            out.setLength(buforOut.length);

            // Same sending rule as the G5 request: every non-loopback IPv4 address, or one socket
            // bound to the configured address.
            if (interfaceAddress.equals("0.0.0.0")) {
                loggerDeviceDiscovery.fine("send IP Config via all interfaces to " + remote + ":" + remote_udp_port);

                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                while (interfaces.hasMoreElements()) {
                    // Reuses the variable from the subnet lookup; its earlier value is no longer
                    // needed.
                    networkInterface = interfaces.nextElement();

                    if (networkInterface.isLoopback()) {
                        continue;
                    }

                    for (InterfaceAddress ifAddress : networkInterface.getInterfaceAddresses()) {

                        if (ifAddress.getAddress() instanceof Inet4Address == false) {    // IPv4 only
                            continue;
                        }

                        try {
                            DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName(ifAddress.getAddress().getHostAddress()));

                            socket.send(out);
                            socket.close();

                            loggerDeviceDiscovery.fine("send IP Config via interface " + ifAddress.getAddress().getHostAddress());
                        } catch (Exception e) {
                            loggerDeviceDiscovery.fine("interface = " + interfaceAddress + " -> " + e.getMessage());
                        }
                    }
                }
            }
            else {
                DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName(interfaceAddress));

                socket.send(out);
                socket.close();

                loggerDeviceDiscovery.fine("send IP Config via interface " + interfaceAddress + " to " + remote + ":" + remote_udp_port);
            }
        }
        catch (Exception e) {
            loggerDeviceDiscovery.severe("send IP Config failed -> " + e.getMessage());
            debug("sendG6IpRequest", e);
        }
    }

    /**
     * MAC addresses whose BootP request was last shown as new; the BootP thread alternates: first
     * request shows the frame and records the MAC, the next one reports a repeat and removes it,
     * the third shows it again.
     */
    private ArrayList<String> bootPcheck = new ArrayList<>();

    /**
     * function sending to network BootP response for devices requesting this setting
     *
     * public access
     */
    public void sendBootP(String []data,byte []buforIn)
    {
        // Builds a 250-byte BootP reply from the request in buforIn and the user values: data[0]
        // client address, data[1] server address, data[2] gateway, data[4] hostname.
        int i;
        String tmp1,tmp2;
        int maxSizeOut = 250;
        // buforIn must hold at least 242 bytes, since bytes up to 241 are copied from it.
        byte buforOut[] = new byte[maxSizeOut];

        // 0x02 marks the datagram as a reply in the BOOTP layout, whose requests carry 0x01 there.
        buforOut[0] = (byte)0x02;
        // Bytes 1..15 (hardware type and length, hops, transaction id, seconds, flags, client
        // address) are echoed so the client can match the reply.
        for(i=1;i<=15;i++) buforOut[i] = buforIn[i];

        //Your IP Address
        tmp1 = data[0];
        // Same manual dotted-quad parsing as sendG5IpRequest, into bytes 16..19; a value without
        // three dots throws and this part is not inside the try.
        tmp2 = tmp1.substring(0,tmp1.indexOf("."));
        buforOut[16] = (byte)Integer.parseInt(tmp2);	tmp1 = tmp1.substring(tmp1.indexOf(".")+1);
        tmp2 = tmp1.substring(0,tmp1.indexOf("."));
        buforOut[17] = (byte)Integer.parseInt(tmp2);	tmp1 = tmp1.substring(tmp1.indexOf(".")+1);
        tmp2 = tmp1.substring(0,tmp1.indexOf("."));
        buforOut[18] = (byte)Integer.parseInt(tmp2);	tmp1 = tmp1.substring(tmp1.indexOf(".")+1);
        buforOut[19] = (byte)Integer.parseInt(tmp1);

        // Bytes 20..23 are echoed from the request.
        for(i=20;i<=23;i++) buforOut[i] = buforIn[i];

        //Server IP Address
        tmp1 = data[1];
        // data[1] goes into bytes 24..27; the BootP listener reads the same offsets into tab[1].
        tmp2 = tmp1.substring(0,tmp1.indexOf("."));
        buforOut[24] = (byte)Integer.parseInt(tmp2);	tmp1 = tmp1.substring(tmp1.indexOf(".")+1);
        tmp2 = tmp1.substring(0,tmp1.indexOf("."));
        buforOut[25] = (byte)Integer.parseInt(tmp2);	tmp1 = tmp1.substring(tmp1.indexOf(".")+1);
        tmp2 = tmp1.substring(0,tmp1.indexOf("."));
        buforOut[26] = (byte)Integer.parseInt(tmp2);	tmp1 = tmp1.substring(tmp1.indexOf(".")+1);
        buforOut[27] = (byte)Integer.parseInt(tmp1);

        // Bytes 28..43, which start with the client hardware address, are echoed unchanged.
        for(i=28;i<=43;i++) buforOut[i] = buforIn[i];

        // Server hostname
        byte buf[] = data[4].getBytes();
        // Hostname area 44..107 is zeroed and filled with data[4]; more than 64 bytes spill into
        // the next area, which is then overwritten by the copy that follows.
        for(i=44;i<=107;i++) buforOut[i] = 0;	for(i=44;i<buf.length+44;i++) buforOut[i] = buf[i-44];
        // Bytes 108..241 are copied from the request; this also overwrites any hostname overflow.
        for(i=108;i<=241;i++) buforOut[i] = buforIn[i];

        // Default gateway IP Address
        tmp1 = data[2];
        // Gateway at 242..245, the offsets the BootP listener reads into tab[2].
        tmp2 = tmp1.substring(0,tmp1.indexOf("."));
        buforOut[242] = (byte)Integer.parseInt(tmp2);	tmp1 = tmp1.substring(tmp1.indexOf(".")+1);
        tmp2 = tmp1.substring(0,tmp1.indexOf("."));
        buforOut[243] = (byte)Integer.parseInt(tmp2);	tmp1 = tmp1.substring(tmp1.indexOf(".")+1);
        tmp2 = tmp1.substring(0,tmp1.indexOf("."));
        buforOut[244] = (byte)Integer.parseInt(tmp2);	tmp1 = tmp1.substring(tmp1.indexOf(".")+1);
        buforOut[245] = (byte)Integer.parseInt(tmp1);

        // Fixed trailing bytes 0x80, 1, 0, 0xff at 246..249.
        buforOut[246] = (byte)0x80;
        buforOut[247] = (byte)1;
        buforOut[248] = (byte)0;
        buforOut[249] = (byte)0xff;

        // send BootP
        try {
            // Replies are broadcast, since the client has no address yet.
            InetAddress remote = InetAddress.getByName(broadcast_ipv4);
            // Set up data-holding object
            DatagramPacket out = new DatagramPacket(buforOut,buforOut.length);
            out.setPort(remote_udp_port_bootp);
            out.setAddress(remote);
            out.setLength(250);

            // Sends through the static BootP socket, so startSwitchBootPThread must have opened
            // it; I/O errors are swallowed, and a null socket throws NullPointerException, which
            // is not caught here.
            switchBootPSoc.send(out);


        } catch (UnknownHostException e) {
        } catch (SocketException e) {
        } catch (IOException e) {
        }

    }


    /**
     * function sends broadcast message to devices on network to automatically discover all devices in network
     *
     * public access
     */
    public HashMap<String,String[]> autoDiscovery(Object displayer) {

        // Maps device address to {name, type text}; a later reply from the same address replaces
        // the earlier entry.
        HashMap<String,String[]> results = new HashMap<String,String[]>();

        DatagramSocket socket=null;
        InetAddress remote = null;
        try
        {
            // Broadcast request; replies come back to the socket that sent it.
            remote = InetAddress.getByName(broadcast_ipv4);

            // Two-byte request with byte 1 = 0x01 and byte 0 zero.
            byte buforOut[] = new byte[2];

            //Set event class
            buforOut[1] = (byte)0x01;

            // Set up data-holding object
            DatagramPacket out = new DatagramPacket(buforOut,buforOut.length);
            out.setPort(remote_udp_port);
            out.setAddress(remote);
            out.setLength(2);

            // Replies larger than 1024 bytes are truncated by receive.
            int maxSizeIn = 1024;
            byte buforIn[] = new byte[maxSizeIn];

            // Set up data-holding object
            DatagramPacket in = new DatagramPacket(buforIn,buforIn.length);

            // create socket and send data to devices
            String interfaceAddress = "0.0.0.0";

            // Uses deviceInterfaceAddress / defSnmpTrapInterface, the keys of the direct commands,
            // not the discovery interface keys.
            if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                interfaceAddress = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("deviceInterfaceAddress", "0.0.0.0");
            } else {
                interfaceAddress = ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpTrapInterface");
            }

            socket = new DatagramSocket(0, InetAddress.getByName(interfaceAddress));

            // Each receive waits up to 12 s and a reply restarts the wait, so the method returns
            // only after 12 s without any reply.
            socket.setSoTimeout(12000);
            socket.send(out);

            // Ends only by an exception: a timeout closes the socket and returns the collected
            // map, any other exception returns it without closing.
            while(true)
            {
                socket.receive(in);

                // Copy handed to the beans or displayer, so later parsing never affects what they
                // keep.
                byte buforIn_copy[] = Arrays.copyOf(buforIn, buforIn.length);

                // Reply with 0x4D in byte 0: fields are read at fixed offsets.
                if (buforIn_copy[0] == 0x4D)	// G5 or older
                {
                    String temp = "";
                    int counter = 0;
                    for(int i = 27; i >23;i--)
                    {
                        if(counter<3) temp = temp + (buforIn_copy[i]&255) + ".";
                        else temp = temp + (buforIn_copy[i]&255);
                        counter++;
                    }
                    String address = temp;

                    String[] data = new String[2];

                    byte x[] = new byte[25];
                    // Name bytes 38..62; deleteNullCharacters cuts it at the first zero.
                    for(int i = 38, iii = 0; i < 63; i++) x[iii++] = buforIn_copy[i];
                    data[0] = new String(deleteNullCharacters(x));

                    String tempPart = "";

                    x = new byte[9];
                    // Bytes 1..9 give the type text; if it contains the marker "MSxxx", bytes
                    // 189..209 are used instead.
                    for(int i = 1, iii = 0; i < 10; i++) x[iii++] = buforIn_copy[i];
                    tempPart = new String(deleteNullCharacters(x));
                    if(tempPart.indexOf("MSxxx")!=-1)
                    {
                        tempPart = "";
                        x = new byte[21];
                        for(int i = 189, iii = 0; i < 210; i++) x[iii++] = buforIn_copy[i];
                        tempPart = new String(deleteNullCharacters(x));
                    }
                    data[1] = tempPart;
                    results.put(address, data);

                    // Builds the 13-slot layout the listeners use, so these replies can go to the
                    // same consumers.
                    String[] tab = new String[13];
                    for(int i = 0; i < tab.length; i++) tab[i] = "";
                    try{
                        int bitNo = 0;
                        // DHCP flag is bit 0 of byte 95.
                        tab[0] = DeviceSelvevioUdpGetSetData.getBitFromByte(buforIn_copy[95], bitNo) ? "1" : "0";
                    }
                    catch(NumberFormatException ex){}

                    // Address taken from the sender of the datagram, not from the frame.
                    tab[1] = in.getAddress().getHostAddress();

                    {
                        try {
                            byte[] copy = new byte[4];
                            // Offsets 85..88 and 89..92 are decoded into tab[2] and tab[3].
                            System.arraycopy(buforIn_copy, 85, copy, 0, copy.length);
                            tab[2] =  DeviceSelvevioUdpGetSetData.getIpStringFromBytes(copy, false);
                        } catch ( Exception e){}
                    }
                    {
                        try {
                            byte[] copy = new byte[4];
                            System.arraycopy(buforIn_copy, 89, copy, 0, copy.length);
                            tab[3] =  DeviceSelvevioUdpGetSetData.getIpStringFromBytes(copy, false);
                        } catch ( Exception e){}
                    }
                    tab[4] = data[0];
                    try {
                        byte[] copy = new byte[6];
                        // MAC bytes 18..23.
                        System.arraycopy(buforIn_copy, 18, copy, 0, copy.length);
                        tab[5] =  getMAC(copy);
                    } catch ( Exception e){}
                    tab[6] = data[1];
                    try {
                        byte[] copy = new byte[8];
                        // Bytes 10..17 as text for tab[7].
                        System.arraycopy(buforIn_copy, 10, copy, 0, copy.length);
                        tab[7] =  new String(deleteNullCharacters(copy));
                    } catch ( Exception e){}
                    // Server mode feeds every discovery bean; the standalone GUI (neither server
                    // nor client) shows it through the displayer; client mode only returns the
                    // map.
                    if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                        for (ServerDeviceDiscoveryBean serverDeviceDiscovery : ServerDeviceDiscoveryBean.serverDeviceDiscoveries)
                            serverDeviceDiscovery.addDiscoveredDeviceEntry(buforIn_copy, tab);
                    }
                    else if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode && !ApplicationLogic.getApplicationLogicInstance().nmpClientMode && displayer != null) {
                        ((IpRequestDisplayerInterface)displayer).displayIpRequest(tab, buforIn_copy, false);
                    }
                }
                else if (buforIn_copy[0] == (byte)0x59) {	// G6/G7/G6s
                    // 0x59 replies are only added to the map, through the frame parser; their
                    // checksum is not checked and they are not passed to beans or displayer.
                    DeviceSelvevioUdpGetSetData udp = new DeviceSelvevioUdpGetSetData(null);

                    String address = in.getAddress().getHostAddress();

                    String[] data = new String[2];
                    // NAME becomes the map name and ARTNO the type text, matching data[0] and
                    // data[1] of the 0x4D branch.
                    data[0] = udp.getDataFrom_DISCOVERY_Y_frame("NAME", buforIn_copy);
                    data[1] = udp.getDataFrom_DISCOVERY_Y_frame("ARTNO", buforIn_copy);

                    results.put(address, data);
                }
                else if (buforIn_copy[0] == 0x8) {    // G6s
                    // Replies with 0x08 in byte 0 are listed with a fixed label and no type, since
                    // no fields are parsed from them.
                    String address = in.getAddress().getHostAddress();

                    String[] data = new String[2];
                    data[0] = "Switch - Secured Session Required";
                    data[1] = "";

                    results.put(address, data);
                }

                // A fresh buffer and packet restore the full 1024-byte receive length, which
                // receive shrinks to each datagram's size.
                buforIn = new byte[maxSizeIn];
                in = new DatagramPacket(buforIn,buforIn.length);
            }
        }
        catch (SocketTimeoutException ex)
        {
            // Only the timeout path closes the socket.
            try{
                if(socket!=null)socket.close();
            }catch(Exception e){}
        }
        catch (Exception e)
        {
        }
        // Empty when no reply arrived in the first 12 s or when setup failed.
        return results;
    }


    /**
     * function starts thread receiving broadcast messages from devices to detect them
     *
     * public access
     */
    public boolean startSwitchIpRequestThread(Object displayer)
    {
        // The subscriber service is created before the socket opens, so it exists by the time the
        // thread's first reply arrives.
        devicesDiscoveryService = new DevicesDiscoveryService();

        boolean test = false;

        try
        {
            String interfaceAddress = "0.0.0.0";

            // The listener joins the IPv6 all-nodes group and also receives IPv4 replies sent to
            // port 8340, telling them apart later by source address.
            InetAddress group = InetAddress.getByName(multicast_address);
            // A bind or join failure is logged in debug, the method returns false and no thread
            // starts.
            switchIpReqSoc = new MulticastSocket(local_udp_port_ip_request);
            switchIpReqSoc.joinGroup(group);

            test =true;
        } catch (Exception e) {
            debug("startSwitchIpRequestThread (port: " + local_udp_port_ip_request + ")", e);
            test = false;
        }

        // The thread is started only after the socket is open and the group joined.
        if(test)
        {
            Thread thread = new Thread(new Runnable()
            {
                public void run()
                {
                    try 
                    {	
                        int i,maxSizeIn = 1024;
                        byte buforIn[] = new byte[maxSizeIn];

                        DatagramPacket in = new DatagramPacket(buforIn,buforIn.length);
                        // One 13-slot array per reply; a new array is made after each accepted
                        // reply so consumers keep the one they received.
                        String[] tab = new String[13];

                        byte tmp[] = new byte[6];

                        // Ends when closeDiscoverySockets closes the socket: the blocked receive
                        // then throws, the outer catch logs it and the thread ends.
                        while(!switchIpReqSoc.isClosed())
                        {
                            // Blocks until a datagram arrives.
                            switchIpReqSoc.receive(in);

                            loggerDeviceDiscovery.info("received discovery response from " + in.getAddress().getHostAddress());

                            // The source address text decides the protocol family of the reply.
                            boolean isIpv4Response = ApplicationLogic.getApplicationLogicInstance().isValidIPv4(in.getAddress().getHostAddress());
                            boolean isIpv6Response = ApplicationLogic.getApplicationLogicInstance().isValidIPv6(in.getAddress().getHostAddress());

                            // G5 signature compared as signed bytes: -14, -41 and 92 are 0xF2,
                            // 0xD7 and 0x5C.
                            if (isIpv4Response && buforIn[0]==4 && buforIn[1]==-14 && buforIn[2]==-41 && buforIn[3]==92)	// 0x04 0xF2 0xD7 0x5C
                            {
                                //data
                                for(i=0;i<tab.length;i++) tab[i] = "";

                                // Any nonzero byte 68 means DHCP is on.
                                if(buforIn[68]==0) tab[0] = "0"; else tab[0] = "1";

                                // Bytes 8..11, 12..15 and 16..19 become dotted quads through
                                // getStringData, which gives values 0..255.
                                tab[1] = ""; for(i=8; i<12;i++) { tab[1] += getStringData(buforIn[i]); if(i<11) tab[1] += ".";}
                                tab[2] = ""; for(i=12;i<16;i++) { tab[2] += getStringData(buforIn[i]); if(i<15) tab[2] += "."; }
                                tab[3] = ""; for(i=16;i<20;i++) { tab[3] += getStringData(buforIn[i]); if(i<19) tab[3] += "."; }

                                tab[4] = "";
                                byte copy[] = new byte[25];
                                // Name bytes 43..67, cut at the first zero.
                                System.arraycopy( buforIn, 43, copy, 0, copy.length );
                                String data = new String(deleteNullCharacters(copy));
                                tab[4] =  data;

                                tab[5] = "";
                                // MAC bytes 20..25.
                                for(i=20;i<26;i++) tmp[i-20] = buforIn[i];
                                tab[5] = getMAC(tmp);

                                // Each byte of 26..34 and 35..42 becomes one char, and trailing
                                // zero bytes stay in the text as NUL characters.
                                tab[6] = ""; for(i=26;i<35;i++) { tab[6] = tab[6] + (char)buforIn[i]; }
                                tab[7] = ""; for(i=35;i<43;i++) { tab[7] = tab[7] + (char)buforIn[i]; }

                                tab[8] = ""; tab[9] = ""; tab[10] = ""; tab[11] = "";
                                // tab[8]..tab[11] hold bytes 4..7 as signed decimals, e.g. byte
                                // 0xF0 becomes "-16".
                                for(i=4;i<8;i++) tab[4+i] = buforIn[i]+"";

                                // tab[12] takes bytes 71..91 as characters, the extra text field
                                // of the G5 frame.
                                tab[12] = ""; for(i=71;i<92;i++) { tab[12] = tab[12] + (char)buforIn[i]; }

                                if (tab[0].equals("1") && tab[1].equals("0.0.0.0"))	// use the source address when the device reports 0.0.0.0
                                {
                                    tab[1] = in.getAddress().getHostAddress();
                                }

                                // Outside server mode the displayer must implement
                                // IpRequestDisplayerInterface; the cast and call are in the
                                // thread's outer try, so a failure there ends the listener.
                                if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode)
                                {
                                    for (ServerDeviceDiscoveryBean serverDeviceDiscovery : ServerDeviceDiscoveryBean.serverDeviceDiscoveries)
                                        serverDeviceDiscovery.addDiscoveredDeviceEntry(buforIn, tab);

                                    HashMap<String[], byte[]> ipRequest = new HashMap<String[], byte[]>();
                                    ipRequest.put(tab, buforIn);
                                }
                                else ((IpRequestDisplayerInterface)displayer).displayIpRequest(tab, buforIn, false);

                                loggerDeviceDiscovery.info("received G5 or older discovery response from " + tab[1]);

                                // New buffer, packet and array after handing the old ones to
                                // consumers, so the next receive cannot overwrite data they hold.
                                buforIn = new byte[maxSizeIn];
                                in = new DatagramPacket(buforIn,buforIn.length);
                                tab = new String[13];	tmp = new byte[6];
                            }
                            else if (isIpv4Response && buforIn[0]==5 && buforIn[1]==-14 && buforIn[2]==-41 && buforIn[3]==92)	// 0x05 0xF2 0xD7 0x5C
                            {
                                // Frames with 0x05 in byte 0 are used only in server mode, where
                                // they start a DHCP autoconfiguration task.
                                if(ApplicationLogic.getApplicationLogicInstance().nmpServerMode)
                                {
                                    byte copy[] = new byte[6];
                                    // MAC bytes 37..42.
                                    System.arraycopy( buforIn, 37, copy, 0, copy.length );
                                    String macAddress = getMAC(copy);

                                    copy = new byte[13];
                                    // Firmware text at 86..98.
                                    System.arraycopy( buforIn, 86, copy, 0, copy.length );
                                    String currentFirmwareVersion = new String(deleteNullCharacters(copy));

                                    copy = new byte[129];
                                    // Boot file name at 210..338, cut at the first zero.
                                    System.arraycopy( buforIn, 210, copy, 0, copy.length );
                                    String bootFileName = new String(deleteNullCharacters(copy));
                                    
                                    // The task is keyed by the sender's address together with the
                                    // MAC, firmware and boot file read above.
                                    SwitchDhcpAutoconfig.getSwitchDhcpAutoconfig().createTask(in.getAddress().getHostAddress(), macAddress, currentFirmwareVersion, bootFileName);
                                }
                            }
                            else if ((isIpv4Response || isIpv6Response) && buforIn[0]==(byte)0x59 && (buforIn[1] & 0x80) == 0x80 && (buforIn[1] & 0x7f) >= 2)	// G6/G7/G6s
                            {
                                // Handler errors are caught per frame, so a malformed frame does
                                // not stop the listener.
                                if (isIpv4Response) {
                                    try {
                                        handleIpRequestDiscoveryFrame_v4(displayer, in.getAddress().getHostAddress(), buforIn);
                                    }
                                    catch (Exception e) {
                                        debug("handleIpRequestDiscoveryFrame_v4", e);
                                    }
                                }
                                else if (isIpv6Response) {
                                    try {
                                        handleIpRequestDiscoveryFrame_v6(displayer, in.getAddress().getHostAddress(), buforIn);
                                    }
                                    catch (Exception e) {
                                        debug("handleIpRequestDiscoveryFrame_v6", e);
                                    }
                                }

                                // Fresh buffer and packet, since the handlers may have passed the
                                // old buffer to consumers.
                                buforIn = new byte[maxSizeIn];
                                in = new DatagramPacket(buforIn,buforIn.length);
                            }
                        }
                    } catch (Exception e) { 						
                        // Reached when the socket is closed or a failure escapes a branch; the
                        // thread then ends.
                        debug("startSwitchIpRequestThread", e); 				
                    }
                }
            });
            thread.setName("SwitchIPRequestsListenerThread");
            thread.start();
        }
        return test;
    }

    /**
     * function handling IPv4 device discovery response for G6/7 and G6s devices (checking and sending response to user interface)
     */
    private void handleIpRequestDiscoveryFrame_v4(Object displayer, String srcIp, byte[] buforIn) throws NoSuchAlgorithmException {

        // All slots start empty; the checksum must match before any of them is filled.
        String[] tab = new String[13];
        for (int i = 0; i < tab.length; i++) tab[i] = "";

        DeviceSelvevioUdpGetSetData udp = new DeviceSelvevioUdpGetSetData(null);

        // The frame size comes from the header; bytes after it in the 1024-byte buffer are
        // ignored.
        int fs = Integer.parseInt(udp.getDataFrom_DISCOVERY_Y_frame("FS", buforIn));
        // A size larger than the buffer, or smaller than the checksum length, throws here or
        // below, and the listener catches it for this frame only.
        byte[] frame = new byte[fs];
        System.arraycopy(buforIn, 0, frame, 0, fs);

        // Same version rule as sendG6IpRequest: version 4 and above use SHA-512 and 64-byte
        // checksums.
        int fv = buforIn[1] & 0x7f;
        boolean sha512_used = (fv >= 4) ? true : false;
        int checksum_length = (sha512_used) ? 64 : 16;

        // E.g. FS 177 at version 4: bytes 0..112 are hashed and bytes 113..176 are the expected
        // checksum.
        byte[] y_frame = new byte[fs - checksum_length];
        System.arraycopy(frame, 0, y_frame, 0, fs - checksum_length);

        byte[] checksum = new byte[checksum_length];
        System.arraycopy(frame, (frame.length-checksum_length), checksum, 0, checksum_length);

        String algorithm = (sha512_used) ? "SHA-512" : "MD5";

        MessageDigest md = MessageDigest.getInstance(algorithm);
        // The checksum covers every byte before it, the same scheme sendG6IpRequest uses for its
        // requests.
        byte[] checksum_calculated = md.digest(y_frame);

        loggerDeviceDiscovery.fine("received IPv4 G6/G7/G6s discovery response: version " + fv + ", alg = " + algorithm + ", is_checksum_correct = " + Arrays.equals(checksum, checksum_calculated));

        // Frames with a wrong checksum are dropped with only the fine-level log line.
        if (Arrays.equals(checksum, checksum_calculated))
        {
            // Field names are passed to the frame parser; the order of slots matches the G5
            // listener branch, tab[2] mask and tab[3] gateway.
            tab[0] = udp.getDataFrom_DISCOVERY_Y_frame("DHCP", buforIn);
            tab[1] = udp.getDataFrom_DISCOVERY_Y_frame("IPv4", buforIn);
            tab[2] = udp.getDataFrom_DISCOVERY_Y_frame("MASK", buforIn);
            tab[3] = udp.getDataFrom_DISCOVERY_Y_frame("GATE", buforIn);
            tab[4] = udp.getDataFrom_DISCOVERY_Y_frame("NAME", buforIn);
            tab[5] = udp.getDataFrom_DISCOVERY_Y_frame("MAC", buforIn);
            tab[6] = udp.getDataFrom_DISCOVERY_Y_frame("ARTNO", buforIn);
            tab[7] = udp.getDataFrom_DISCOVERY_Y_frame("SERNO", buforIn);

            // tab[8]..tab[11] take the four TID fields, where the G5 branch puts header bytes
            // 4..7.
            tab[8] = udp.getDataFrom_DISCOVERY_Y_frame("TID1", buforIn);
            tab[9] = udp.getDataFrom_DISCOVERY_Y_frame("TID2", buforIn);
            tab[10] = udp.getDataFrom_DISCOVERY_Y_frame("TID3", buforIn);
            tab[11] = udp.getDataFrom_DISCOVERY_Y_frame("TID4", buforIn);

            tab[12] = "";

            // DHCP modes "1" and "2" both count, unlike the G5 branch, which only knows "1".
            if ((tab[0].equals("1") || tab[0].equals("2")) && tab[1].equals("0.0.0.0"))    // use the source address when the device reports 0.0.0.0
            {
                tab[1] = srcIp;
            }


            // Server mode pushes the entry to subscribed clients and to every discovery bean; the
            // GUI shows it through the displayer.
            if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                // send device discovery to subscribing clients
                devicesDiscoveryService.sendDataToSubscribers(tab, buforIn);

                for (ServerDeviceDiscoveryBean serverDeviceDiscovery : ServerDeviceDiscoveryBean.serverDeviceDiscoveries)
				{
					serverDeviceDiscovery.addDiscoveredDeviceEntry(buforIn, tab);
				}

                HashMap<String[], byte[]> ipRequest = new HashMap<String[], byte[]>();
                ipRequest.put(tab, buforIn);
            }
            else
            {
                ((IpRequestDisplayerInterface)displayer).displayIpRequest(tab, buforIn, false);
            }

            loggerDeviceDiscovery.info("received correct IPv4 G6/G7/G6s discovery response from " + tab[1]);
        }
    }

    /**
     * function handling IPv6 device discovery response for G6/7 and G6s devices (checking and sending response to user interface)
     */
    private void handleIpRequestDiscoveryFrame_v6(Object displayer, String srcIp, byte[] buforIn) throws NoSuchAlgorithmException {

        // Same checksum scheme as the IPv4 handler; only the filled fields differ.
        String[] tab = new String[13];
        for (int i = 0; i < tab.length; i++) tab[i] = "";

        DeviceSelvevioUdpGetSetData udp = new DeviceSelvevioUdpGetSetData(null);

        // Same size and checksum checks as handleIpRequestDiscoveryFrame_v4.
        int fs = Integer.parseInt(udp.getDataFrom_DISCOVERY_Y_frame("FS", buforIn));
        byte[] frame = new byte[fs];
        System.arraycopy(buforIn, 0, frame, 0, fs);

        int fv = buforIn[1] & 0x7f;
        boolean sha512_used = (fv >= 4) ? true : false;
        int checksum_length = (sha512_used) ? 64 : 16;

        byte[] y_frame = new byte[fs - checksum_length];
        System.arraycopy(frame, 0, y_frame, 0, fs - checksum_length);

        byte[] checksum = new byte[checksum_length];
        System.arraycopy(frame, (frame.length-checksum_length), checksum, 0, checksum_length);

        String algorithm = (sha512_used) ? "SHA-512" : "MD5";

        MessageDigest md = MessageDigest.getInstance(algorithm);
        byte[] checksum_calculated = md.digest(y_frame);

        loggerDeviceDiscovery.fine("received IPv6 G6/G7/G6s discovery response from " + srcIp + ": version " + fv + ", alg = " + algorithm + ", is_checksum_correct = " + Arrays.equals(checksum, checksum_calculated));

        // Entries are only built for frames whose checksum matches.
        if (Arrays.equals(checksum, checksum_calculated))
        {
            // DHCP, mask and gateway are not used for IPv6
            tab[0] = "-1";
            // The sender's address without its scope suffix, e.g. "fe80::1%eth0" gives "fe80::1".
            tab[1] = (srcIp.indexOf("%") != -1) ? srcIp.substring(0, srcIp.indexOf("%")) : srcIp;
            tab[2] = "-1";
            tab[3] = "-1";

            tab[4] = udp.getDataFrom_DISCOVERY_Y_frame("NAME", buforIn);
            // The "IPv6_" prefix makes the MAC text of an IPv6 entry differ from the IPv4 entry of
            // the same device.
            tab[5] = "IPv6_" + udp.getDataFrom_DISCOVERY_Y_frame("MAC", buforIn);
            tab[6] = udp.getDataFrom_DISCOVERY_Y_frame("ARTNO", buforIn);
            tab[7] = udp.getDataFrom_DISCOVERY_Y_frame("SERNO", buforIn);

            tab[8] = udp.getDataFrom_DISCOVERY_Y_frame("TID1", buforIn);
            tab[9] = udp.getDataFrom_DISCOVERY_Y_frame("TID2", buforIn);
            tab[10] = udp.getDataFrom_DISCOVERY_Y_frame("TID3", buforIn);
            tab[11] = udp.getDataFrom_DISCOVERY_Y_frame("TID4", buforIn);

            tab[12] = "";

            if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode)
            {
                // send device discovery to subscribing clients
                devicesDiscoveryService.sendDataToSubscribers(tab, buforIn);

                for (ServerDeviceDiscoveryBean serverDeviceDiscovery : ServerDeviceDiscoveryBean.serverDeviceDiscoveries)
				{
					serverDeviceDiscovery.addDiscoveredDeviceEntry(buforIn, tab);
				}

                HashMap<String[], byte[]> ipRequest = new HashMap<String[], byte[]>();
                ipRequest.put(tab, buforIn);
            }
            else
            {
                ((IpRequestDisplayerInterface)displayer).displayIpRequest(tab, buforIn, false);
            }

            loggerDeviceDiscovery.info("received correct IPv6 G6/G7/G6s discovery response from " + tab[1]);
        }
    }

    /**
     * function starts thread receiving broadcast messages from devices for BootP
     *
     * public access
     */
    public boolean startSwitchBootPThread(Object displayer)
    {
        // Stays false in server and client mode, so the BootP listener only runs in the standalone
        // GUI.
        boolean useBootP = false;
        // Both mode flags must be false for the config to be read.
        if(ApplicationLogic.getApplicationLogicInstance().nmpServerMode == false && ApplicationLogic.getApplicationLogicInstance().nmpClientMode == false)
        {
            HashMap<String, String> config = ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData();

            // A missing defBootpListenerStart key makes get return null, and the equals call
            // throws.
            useBootP = config != null && config.get("defBootpListenerStart").equals("1");
        }

        // An open socket means a listener already runs, so no second one is started.
        boolean bootPAlreadyStarted = switchBootPSoc != null && !switchBootPSoc.isClosed();

        // Returns true without starting anything when BootP is not wanted or already running, so
        // false only means the bind failed.
        if ( useBootP && !bootPAlreadyStarted )
        {
            boolean testBootP = false;

            try
            {
                // Binds port 67 on the defSnmpTrapInterface address; sendBootP later sends through
                // the same socket.
                switchBootPSoc = new DatagramSocket(local_udp_port_bootp, InetAddress.getByName(
                        ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpTrapInterface")));

                testBootP =true;
            }
            catch(Exception e1)
            {
                testBootP = false;
            }

            // The thread object is always created but only started when the bind succeeded.
            Thread thread = new Thread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        int i;
                        // Up to 308 bytes are read; checked offsets go up to 265.
                        int maxSizeIn = 308;
                        byte buforIn[] = new byte[maxSizeIn];

                        DatagramPacket in = new DatagramPacket(buforIn,buforIn.length);
                        // Five slots: client address, server address, gateway, MAC, hostname.
                        String[] tab = new String[5];
                        byte tmp[] = new byte[6];

                        // Runs until stopSwitchBootPThread closes the socket, whose receive then
                        // throws and ends the thread silently.
                        while(!switchBootPSoc.isClosed())
                        {
                            switchBootPSoc.receive(in);

                            // Slots start as empty strings so the address loops can append to
                            // them.
                            for(i=0; i<tab.length; i++) tab[i] = "";

                            // Only requests with op and hardware type 1, a hardware address
                            // starting with the fixed three-byte prefix 00 60 A7, and the fixed
                            // bytes at 246, 247 and 265 are handled; other datagrams are ignored.
                            if(buforIn[0]==1 && buforIn[1]==1 && buforIn[28]==0 && buforIn[29]==0x60 && buforIn[30]==(byte)0xa7 && buforIn[265]==(byte)0xff && buforIn[246]==12 && buforIn[247]==17)
                            {
                                //data
                                for(i=12; i<=15;i++) { tab[0] += getStringData(buforIn[i]); if(i<15) tab[0] += ".";}
                                // Server address from 24..27 and gateway from 242..245, the
                                // offsets sendBootP writes them to.
                                for(i=24; i<=27;i++) { tab[1] += getStringData(buforIn[i]); if(i<27) tab[1] += ".";}
                                for(i=242;i<=245;i++) { tab[2] += getStringData(buforIn[i]); if(i<245)tab[2] += ".";}

                                // MAC from 28..33, the start of the hardware address field.
                                for(i=28;i<=33;i++) tmp[i-28] = buforIn[i];
                                tab[3] = "";
                                tab[3] = getMAC(tmp);

                                tab[4] = "";
                                // Hostname area 44..107, cut at the first zero.
                                byte copy[] = new byte[64];
                                System.arraycopy( buforIn, 44, copy, 0, copy.length );
                                String data = new String(deleteNullCharacters(copy));
                                tab[4] =  data;

                                // First (or odd-numbered) request from a MAC shows the full frame;
                                // the next one is reported with a null frame and the repeat flag.
                                if(bootPcheck.indexOf(tab[3])==-1)
                                {
                                    ((IpRequestDisplayerInterface)displayer).displayBootPRequest(tab, buforIn, false);
                                    // Recording the MAC makes the next request from it take the
                                    // repeat branch.
                                    bootPcheck.add(tab[3]);
                                }
                                else
                                {
                                    ((IpRequestDisplayerInterface)displayer).displayBootPRequest(tab, null, true);
                                    // Removing the MAC makes the following request count as new
                                    // again.
                                    bootPcheck.remove(tab[3]);
                                }
                            }

                            // New buffer, packet and arrays for every datagram, accepted or not,
                            // so the displayer keeps the ones it was given.
                            buforIn = new byte[maxSizeIn];
                            in = new DatagramPacket(buforIn,buforIn.length);
                            tab = new String[5];
                            tmp = new byte[6];
                        }
                    }
                    catch (SocketException e) {
                    }
                    catch (IOException e) {
                    }
                }
            });
            // Without a successful bind the socket field is not usable, so the thread is not
            // started.
            if(testBootP) thread.start();

            return testBootP;
        }

        // Nothing to start counts as success.
        return true;
    }

    /**
     * function closes thread receiving broadcast messages from devices for BootP
     *
     * public access
     */
    public static void stopSwitchBootPThread()
    {
        try
        {
            // Closing makes the BootP thread's receive throw and end the thread.
            if(switchBootPSoc != null && !switchBootPSoc.isClosed())
            {
                switchBootPSoc.close();
                // Clearing the field makes the next startSwitchBootPThread call see no running
                // listener.
                switchBootPSoc = null;
            }
        }
        catch(Exception e)
        {
            NmpLogManager.getLogManager().debugLog(e);
        }
    }

    /**
     * function starts receiver of ring error frames from devices (ring up/down)
     *
     * public access
     */
    public boolean startSwitchRingErrorFrameListener() {

        // Returns false when port 8342 cannot be bound on the defSnmpTrapInterface address; the
        // thread is then not started.
        boolean test = false;

        try
        {
            switchRingErrorFrame = new DatagramSocket(local_udp_port_ring_error, InetAddress.getByName(
                    ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpTrapInterface")));
            test =true;
        }
        catch(Exception e1)
        {
            test = false;
        }

        // Created unconditionally and started only on a successful bind.
        Thread thread = new Thread(new Runnable() 
        {      
            public void run() 
            {	
                // Both maps are keyed "<source address>_<ring number>" and live only inside this
                // thread: frameTimes holds the last reported frame time, startTimes the first
                // frame seen, which is never removed.
                HashMap<String,Calendar> frameTimes = new HashMap<String,Calendar>();
                HashMap<String,Calendar> startTimes = new HashMap<String,Calendar>();

                try
                {
                    // Frames are at most 19 bytes; byte 18 is the ring number.
                    int maxSizeIn = 19;
                    byte buforIn[] = new byte[maxSizeIn];

                    DatagramPacket in = new DatagramPacket(buforIn,buforIn.length);	
            
                    // Ends when closeRingErrorFrameSocket closes the socket and the receive
                    // throws.
                    while(!switchRingErrorFrame.isClosed())
                    {                                                
                        switchRingErrorFrame.receive(in);
                        String frameType = "";
                        String ipAddr = in.getAddress().getHostAddress();
                        String serNo = "";
                        String macAdr = "";
                        String ringNo = "";

                        // Only frames with byte 0 = 0 and byte 1 = 69 or 70 are handled; the two
                        // values select the two frame type texts.
                        if(buforIn[0]==0 && buforIn[1]==69 || buforIn[0]==0 && buforIn[1]==70)
                        {
                            // Ring number read unsigned, 0..255.
                            ringNo = (buforIn[18]&255)+"";
                            // The MAC is rebuilt from the fixed first bytes 0 and 96 (0x60) and
                            // frame bytes 2..5.
                            byte macByte[] = new byte[]{0,(byte)96,buforIn[2],buforIn[3],buforIn[4],buforIn[5]};
                            macAdr = getMAC(macByte);
                            // Serial number from bytes 6..13, cut at the first zero.
                            byte x[] = new byte[]{buforIn[6], buforIn[7], buforIn[8], buforIn[9], buforIn[10], buforIn[11], buforIn[12], buforIn[13]};
                            serNo = new String(deleteNullCharacters(x));

                            // Frame type texts come from the resource bundle keys info.txt250 and
                            // info.txt251.
                            if(buforIn[0]==0 && buforIn[1]==69) frameType = ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt250");
                            else if(buforIn[0]==0 && buforIn[1]==70) frameType = ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt251");

                            // One timestamp per frame, used for every comparison below.
                            Calendar newTime = Calendar.getInstance();
                            // For a key seen for the first time both reference times are this
                            // frame's own time, so both differences are zero and the first frame
                            // never raises an event.
                            Calendar tmp = frameTimes.containsKey(ipAddr+"_"+ringNo)? frameTimes.get(ipAddr+"_"+ringNo):newTime;
                            Calendar tmpStart = startTimes.containsKey(ipAddr+"_"+ringNo)? startTimes.get(ipAddr+"_"+ringNo):newTime;

                            // Entries are only added here; frameTimes is later updated only when
                            // an event is raised.
                            if(!frameTimes.containsKey(ipAddr+"_"+ringNo)) frameTimes.put(ipAddr+"_"+ringNo, newTime);
                            if(!startTimes.containsKey(ipAddr+"_"+ringNo)) startTimes.put(ipAddr+"_"+ringNo, newTime);

                            // frames_difference measures time since the last event for this key,
                            // difference time since its first frame.
                            long frames_difference = (newTime.getTimeInMillis() - tmp.getTimeInMillis());
                            long difference = (newTime.getTimeInMillis() - tmpStart.getTimeInMillis());
                            String time = "";

                            // Events fire 300 s after the last one, or every 15 s while the first
                            // frame is 15 s to 2 min old; e.g. frames every 5 s report at 15, 30
                            // ... 120 s, then next at 420 s.
                            if(frames_difference >= 300*1000 || ((difference >= 1000*15 && difference <= 1000*60*2) && frames_difference >= 1000*15))
                            {
                                frameTimes.put(ipAddr+"_"+ringNo, newTime);
                                // Milliseconds become an hh:mm:ss text: 3725000 ms gives 3725 s,
                                // "05" seconds, 62 minutes giving "02", and 1 hour, so "01:02:05".
                                difference/=1000;
                                time = difference%60<10?"0"+difference%60:""+difference%60;
                                difference/=60;
                                time = difference%60<10?("0"+difference%60+":"+time):(difference%60+":"+time);
                                difference/=60;
                                // Hours are not wrapped, so a duration of 100 hours or more gives
                                // three digits.
                                time = difference<10?("0"+difference+":"+time):(difference+":"+time);
                                time = " (for "+time+" h) ";
                                String message = frameType+time+"->  "+ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt45")+" "+ringNo+", "+ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt252")+": "+ApplicationLogic.getApplicationLogicInstance().bundle.getString("ipReq.ser")+" "+serNo+", "+ApplicationLogic.getApplicationLogicInstance().bundle.getString("ipReq.mac")+" "+macAdr;
                                // Raised as device event type 15 for the sending address, with the
                                // text built from resource strings.
                                EventManager.getEventManager().deviceEvent(ipAddr, 15, message, true);
                            }

                            // Array copy of the keys, so entries can be removed while looping.
                            Object[] keySet = frameTimes.keySet().toArray();

                            for(int i = 0; i<keySet.length; i++)
                            {
                                tmpStart = frameTimes.get(keySet[i]);
                                difference = (newTime.getTimeInMillis() - tmpStart.getTimeInMillis());

                                // Entries without an event for 20 minutes are removed; the next
                                // frame for that key restarts the 300-second wait while its start
                                // time stays.
                                if(difference >= 1000*60*20)
                                {
                                    frameTimes.remove(keySet[i]);
                                }
                            }
                        }                    
                    }
                } catch (SocketException e) { 						
                } catch (IOException e) { 						
                }				
            }
        });

        // Same boolean is returned: true only when the socket bound and the thread started.
        if(test) thread.start();

        return test;
    }

    /**
     * function sends UDP data to device (address) and returns its response
     *
     * protected access
     */
    protected byte[] getUdpDatagram(DeviceObject device, byte[] buforOut, byte[] frameId, int sizeIn, int retry, int timeout)
    {
        // A null device returns null without sending anything.
        if(device!=null)
        {
            // The device supplies its socket with the given timeout; it is closed here after
            // success and after failure.
            DatagramSocket switchSocket = device.getDatagramSocket(timeout);
            String address = device.getDeviceAddress();
            try
            {
                // Set up data-holding object
                loggerDeviceCommunication.fine(address + ":" + remote_udp_port + ": udp request :" + ArrayUtils.toString(buforOut) + ", expected fame ID = " + ArrayUtils.toString(frameId));

                InetAddress remote = InetAddress.getByName(address);
                // Requests go to the device's address on port 1025.
                DatagramPacket out = new DatagramPacket(buforOut, buforOut.length, remote, remote_udp_port);

                // The full sizeIn-byte buffer is returned on success, not trimmed to the length of
                // the received datagram.
                byte buforIn[] = new byte[sizeIn];
                DatagramPacket in = new DatagramPacket(buforIn, buforIn.length);

                boolean idStatus = false;

                // Counts sends: e.g. retry 3 allows up to three send-and-wait rounds; 0 or a
                // negative value never reaches zero in the decrement, so the loop repeats until a
                // matching reply arrives.
                int retryCount = retry;

                // Each round sends the request again and then waits for a matching reply.
                while (true)
                {
                    // The request is sent again at the start of every round.
                    switchSocket.send(out);

                    try
                    {
                        // skip received frames until one with the expected frame ID arrives
                        do {
                            // Frames whose leading bytes differ from frameId are discarded and the
                            // wait continues; each receive waits the full timeout again.
                            switchSocket.receive(in);

                            // A reply matches when its first frameId.length bytes equal frameId.
                            idStatus = true;
                            for (int i = 0; i < frameId.length; i++) {
                                if (buforIn[i] != frameId[i]) {
                                    idStatus = false;
                                    break;
                                }
                            }
                        } while (idStatus == false);

                        // Closed before returning, so the next call gets a socket from the device
                        // again.
                        device.closeDatagramSocket();

                        loggerDeviceCommunication.fine(address + ":" + remote_udp_port + ": received UDP packet with correct ID");

                        // The buffer holds the matching reply.
                        return buforIn;
                    }
                    catch (Exception e)
                    {
                        // Timeouts and other receive errors cost one retry; at zero the loop ends
                        // and null is returned.
                        if (--retryCount == 0)
                        {
                            break;
                        }
                    }
                }
            }
            catch (Exception e) {
                loggerDeviceCommunication.severe(device.getDeviceAddress() + ": " + e.getMessage());
            }
        }

        // Also runs after an exception in setup, so the socket is closed on every failure path.
        if (device != null) {
            device.closeDatagramSocket();
        }

        return null;
    }

    /**
     * function send UDP message to reset switch
     *
     * protected access
     */
    protected void resetSwitch(DeviceObject device)
    {
        // The M-frame values of address, gateway and mask stored on the device are sent back in
        // the reset frame; if any is missing nothing is sent.
        String ip = device.getUdpData("M", "IP");
        String ga = device.getUdpData("M", "GATE");
        String su = device.getUdpData("M", "MASK");

        if(ip==null||ga==null||su==null) {
            return ;
        }

        int[] ipDec = new int[4];
        int[] gaDec = new int[4];
        int[] suDec = new int[4];

        for(int i = 0; i < 4; i++)
        {
            // The dot test uses only the address string, so gateway and mask must have the same
            // dotted form or the parse throws.
            if(ip.indexOf(".")!=-1) {
                ipDec[i] = Integer.parseInt(ip.substring(0,ip.indexOf(".")));
                gaDec[i] = Integer.parseInt(ga.substring(0,ga.indexOf(".")));
                suDec[i] = Integer.parseInt(su.substring(0,su.indexOf(".")));
            }
            else {
                ipDec[i] = Integer.parseInt(ip);
                gaDec[i] = Integer.parseInt(ga);
                suDec[i] = Integer.parseInt(su);
            }
            // After the last octet no dot is left and the strings stay as they are.
            if(ip.indexOf(".")!=-1) {
                ip = ip.substring(ip.indexOf(".")+1);
                ga = ga.substring(ga.indexOf(".")+1);
                su = su.substring(su.indexOf(".")+1);
            }
        }
        DatagramSocket socket=null;
        int maxSizeOut = 13;
        byte buforOut[] = new byte[maxSizeOut];
        InetAddress remote = null;

        try {
            // An unknown host is only logged in debug and the method goes on with a null
            // destination.
            remote = InetAddress.getByName(device.getDeviceAddress());
        } catch (UnknownHostException e) {
            NmpLogManager.getLogManager().debugLog(e);
        }
        // 13-byte frame: 0x49, then the address, gateway and mask octets.
        buforOut[0] = (byte)0x49;
        buforOut[1] = (byte)ipDec[0];
        buforOut[2] = (byte)ipDec[1];
        buforOut[3] = (byte)ipDec[2];
        buforOut[4] = (byte)ipDec[3];
        buforOut[5] = (byte)gaDec[0];
        buforOut[6] = (byte)gaDec[1];
        buforOut[7] = (byte)gaDec[2];
        buforOut[8] = (byte)gaDec[3];
        buforOut[9] = (byte)suDec[0];
        buforOut[10] = (byte)suDec[1];
        buforOut[11] = (byte)suDec[2];
        buforOut[12] = (byte)suDec[3];
        // Sent to port 1025 of the device.
        DatagramPacket out = new DatagramPacket(buforOut,buforOut.length);
        out.setPort(remote_udp_port);
        out.setAddress(remote);
        out.setLength(13);
        try
        {
            String interfaceAddress = "0.0.0.0";

            // Same interface keys as autoDiscovery and the other direct commands.
            if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                interfaceAddress = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("deviceInterfaceAddress", "0.0.0.0");
            } else {
                interfaceAddress = ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpTrapInterface");
            }

            // One socket bound to the configured address with a system-chosen port, closed right
            // after the send.
            socket = new DatagramSocket(0, InetAddress.getByName(interfaceAddress));

            socket.send(out);
            socket.close();
        }
        catch (IOException e1)
        {
            NmpLogManager.getLogManager().debugLog(e1);
        }
    }

    /**
     * function send UDP message to reset switches statistics
     *
     * protected access
     */
    protected void resetSwitchStats(DeviceObject device)
    {
        // Two-byte command 0x00 0x11; every error is swallowed.
        int maxSizeOut = 2;
        byte buforOut[] = new byte[maxSizeOut];
        InetAddress remote = null;

        try {
            remote = InetAddress.getByName(device.getDeviceAddress());
        } catch(UnknownHostException e) {}

        // Byte 0 zero, byte 1 the command value.
        buforOut[0] = (byte)0x00;
        buforOut[1] = (byte)0x11;

        DatagramPacket out = new DatagramPacket(buforOut,buforOut.length);
        out.setPort(remote_udp_port);
        out.setAddress(remote);
        out.setLength(2);

        // Same interface selection as resetSwitch.
        try {
            String interfaceAddress = "0.0.0.0";

            if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                interfaceAddress = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("deviceInterfaceAddress", "0.0.0.0");
            } else {
                interfaceAddress = ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpTrapInterface");
            }

            // If the send throws, the IOException is swallowed.
            DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName(interfaceAddress));

            socket.send(out);
            socket.close();
        } catch(IOException e) {}
    }



    /**
     * factory reset datagram of the G5 and older switches (UDP port 1025). The code shows no such
     * frame: it is defined here in the form of the statistics reset command (0, command byte),
     * with command 0x12, the one after the statistics reset (0x11). The switch answers nothing
     * and restarts with its factory settings.
     */
    private static final byte[] FACTORY_RESET_FRAME = { (byte)0x00, (byte)0x12 };

    /**
     * function send UDP message to reset the switch to its factory settings
     *
     * protected access
     */
    protected void resetSwitchToFactoryDefaults(DeviceObject device)
    {
        try {
            // The static two-byte frame goes to port 1025 of the device's address; an unknown host
            // throws an IOException that is logged in debug.
            DatagramPacket out = new DatagramPacket(FACTORY_RESET_FRAME, FACTORY_RESET_FRAME.length, InetAddress.getByName(device.getDeviceAddress()), remote_udp_port);

            // Same interface selection as the other direct commands.
            String interfaceAddress = "0.0.0.0";

            if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                interfaceAddress = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("deviceInterfaceAddress", "0.0.0.0");
            } else {
                interfaceAddress = ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpTrapInterface");
            }

            // Bound to the configured interface address with a system-chosen port.
            DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName(interfaceAddress));

            loggerDeviceCommunication.fine(device.getDeviceAddress() + ":" + remote_udp_port + ": factory reset " + ArrayUtils.toString(FACTORY_RESET_FRAME));
            socket.send(out);
            socket.close();
        } catch(IOException e) {
            NmpLogManager.getLogManager().debugLog(e);
        }
    }



    /**
     * function sends the UTP JSON discovery request to all devices on network
     *
     * public access
     */
    public void releaseUtpDiscovery() {
        // The IPv4 JSON request is always sent, the IPv6 variant only when IPv6 discovery was
        // enabled at construction.
        releaseUtpDiscovery_v4();

        if (ipv6_discovery_used) {
            releaseUtpDiscovery_v6();
        }
    }

    /**
     * function sends the UTP JSON discovery request to all devices via IPv4 broadcast
     *
     * private access
     */
    private void releaseUtpDiscovery_v4() {
        try {
            // Same interface selection and missing-key behaviour as releaseSwitchIpRequest_v4.
            String selectedInterfaceAddress = "0.0.0.0";

            if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                selectedInterfaceAddress = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("deviceDiscoveryIPv4InterfaceAddress", "0.0.0.0");
            } else {
                selectedInterfaceAddress = ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("ipv4DiscoveryInterface");
            }

            loggerDeviceDiscovery.info("release IPv4 switch UtpDiscovery via " + ((selectedInterfaceAddress.equals("0.0.0.0")) ? "all interfaces" : selectedInterfaceAddress));


            // { "BroadcastVersionCode": 1,"Action": "DiscoveryRequest"}
            String jsonDiscoveryRequest = "{\"BroadcastVersionCode\": 1,\"Action\": \"DiscoveryRequest\"}";
            // ASCII-only JSON, so the default charset gives one byte per character.
            byte buforOut[] = jsonDiscoveryRequest.getBytes();


            // Broadcast to port 55000; replies are expected on the separate listener socket.
            InetAddress remote = InetAddress.getByName(broadcast_ipv4);
            DatagramPacket out = new DatagramPacket(buforOut, buforOut.length);
            out.setPort(remote_utepo_discovery_port);
            out.setAddress(remote);
            out.setLength(buforOut.length);



            // Same per-address loop as the binary release: loopback, non-IPv4, non-matching and
            // broadcast-less addresses are skipped.
            try {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                while (interfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = interfaces.nextElement();
                    if (networkInterface.isLoopback())
                        continue;    // Don't want to broadcast to the loopback interface
                    for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {

                        if (interfaceAddress.getAddress() instanceof Inet4Address == false) {    // IPv4 only
                            continue;
                        }

                        if (selectedInterfaceAddress.equals("0.0.0.0") == false && !selectedInterfaceAddress.equals(interfaceAddress.getAddress().getHostAddress())) {
                            continue;
                        }
                        InetAddress broadcast = interfaceAddress.getBroadcast();
                        if (broadcast == null) {
                            continue;
                        }
                        try {
                            // Bound to the interface address so the broadcast leaves from that
                            // address.
                            DatagramSocket socket = new DatagramSocket(0, interfaceAddress.getAddress()); // bind the socket to the interface, will be on random port
                            socket.setBroadcast(true);


                            loggerDeviceDiscovery.fine("send UDP request " + jsonDiscoveryRequest + " via " + interfaceAddress);
                            // The IPv4 JSON request is sent twice, 200 ms apart, where the IPv6
                            // variant sends three times.
                            socket.send(out);
                            Thread.sleep(200);
                            socket.send(out);

                            socket.close();
                        } catch (Exception e) {
                            loggerDeviceDiscovery.fine("interface = " + interfaceAddress + " -> " + e.getMessage());
                        }
                    }
                }
            } catch (SocketException e) {
                loggerDeviceDiscovery.fine(e.getMessage());
            }
        }
        catch (Exception e) {
            loggerDeviceDiscovery.severe(e.getMessage());
        }
    }

    /**
     * function sends the UTP JSON discovery request to all devices via IPv6 link-local multicast
     *
     * private access
     */
    private void releaseUtpDiscovery_v6() {
        try {
            // The all-zero IPv6 text selects every interface.
            String selectedInterfaceAddress = "0:0:0:0:0:0:0:0";

            if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                selectedInterfaceAddress = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("deviceDiscoveryIPv6InterfaceAddress", "0:0:0:0:0:0:0:0");
            } else {
                selectedInterfaceAddress = ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("ipv6DiscoveryInterface");
            }

            loggerDeviceDiscovery.info("release IPv6 switch UtpDiscovery via " + ((selectedInterfaceAddress.equals("0:0:0:0:0:0:0:0")) ? "all interfaces" : selectedInterfaceAddress));

            // { "BroadcastVersionCode": 1,"Action": "DiscoveryRequest"}
            String jsonDiscoveryRequest = "{\"BroadcastVersionCode\": 1,\"Action\": \"DiscoveryRequest\"}";
            // Same JSON payload as the IPv4 variant.
            byte buforOut[] = jsonDiscoveryRequest.getBytes();

            // send ip request to FF02::1 (link-local multicast address)
            InetAddress remote = InetAddress.getByName(multicast_address);
            // Multicast to the link-local all-nodes group on port 55000.
            DatagramPacket out = new DatagramPacket(buforOut, buforOut.length);
            out.setPort(remote_utepo_discovery_port);
            out.setAddress(remote);
            out.setLength(buforOut.length);


            try {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                while (interfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = interfaces.nextElement();
                    if (networkInterface.isLoopback())
                        continue;    // Don't want to broadcast to the loopback interface
                    for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {

                        if (interfaceAddress.getAddress() instanceof Inet6Address == false) {
                            continue;
                        }

                        String ipv6Address = interfaceAddress.getAddress().getHostAddress();

                        // strip the '%<scope>' suffix from the IPv6 address
                        ipv6Address = (ipv6Address.indexOf("%") != -1) ? ipv6Address.substring(0, ipv6Address.indexOf("%")) : ipv6Address;

                        if (selectedInterfaceAddress.equals("0:0:0:0:0:0:0:0") == false && !selectedInterfaceAddress.equals(ipv6Address)) {
                            continue;
                        }

                        try {
                            DatagramSocket socket = new DatagramSocket(0, interfaceAddress.getAddress()); // bind the socket to the interface, will be on random port
                            socket.setBroadcast(true);


                            loggerDeviceDiscovery.fine("send UDP request " + jsonDiscoveryRequest + " via " + interfaceAddress);
                            // Three sends 200 ms apart for each matching IPv6 address.
                            socket.send(out);
                            Thread.sleep(200);
                            socket.send(out);
                            Thread.sleep(200);
                            socket.send(out);

                            socket.close();
                        } catch (Exception e) {
                            loggerDeviceDiscovery.fine("interface = " + interfaceAddress + " -> " + e.getMessage());
                        }
                    }
                }
            } catch (SocketException e) {
                loggerDeviceDiscovery.fine(e.getMessage());
            }
        }
        catch (Exception e) {
            loggerDeviceDiscovery.severe(e.getMessage());
        }
    }

    /**
     * function sends IP Request to UTP device based on data provided by user and received from device
     *
     * public access
     */
    public void sendUtpIpRequest(String[] data, String password) {

        try {
            // Only "1" selects DHCP; any other value, "2" included, asks for static settings.
            String dhcpMode = data[0].equals("1") ? "dhcp" : "static";
            String ipAddress = data[1];
            // data[2] is the mask and data[3] the gateway, the order of tab[2] and tab[3] in the
            // listeners.
            String netMask = data[2];
            String gateway = data[3];
            String deviceName = data[4];
            String mac = data[5];

            // Lower-case 32-character hex MD5 of the password; a null password makes this throw,
            // which the outer catch logs.
            String security = DigestUtils.md5Hex( password );

            // { "BroadcastVersionCode": 1,"Action": "ChangeIpRequest","mac": "<mac>","upnp-name": "<name>", "admin-pwd":"<password-md5>", "ipv4":{"method":"static","address":"203.0.113.9","subnet-mask":"255.255.255.0","gateway":"203.0.113.4"}}
            String ipv4 = dhcpMode.equals("dhcp") ? "{\"method\": \"" + dhcpMode + "\"}" : "{\"method\": \"" + dhcpMode + "\", \"address\": \"" + ipAddress + "\", \"subnet-mask\": \"" + netMask + "\", \"gateway\": \"" + gateway + "\"}";
            // The name is escaped for JSON while MAC and addresses are inserted as given; for DHCP
            // the ipv4 object holds only the method.
            String jsonDiscoveryRequest = "{\"BroadcastVersionCode\": 1,\"Action\": \"ChangeIpRequest\",\"mac\": \"" + mac + "\",\"upnp-name\": \"" + escapeJson(deviceName) + "\",\"admin-pwd\": \"" + security + "\",\"ipv4\":" + ipv4 + "}";
            // the password hash is masked in log output
            String jsonForLog = jsonDiscoveryRequest.replace(security, "***");
            // Sent in the default charset.
            byte buforOut[] = jsonDiscoveryRequest.getBytes();

            // Always broadcast, as the device may not be reachable at its current address.
            InetAddress remote = InetAddress.getByName(broadcast_ipv4);
            DatagramPacket out = new DatagramPacket(buforOut, buforOut.length);
            out.setPort(remote_utepo_discovery_port);
            out.setAddress(remote);
            out.setLength(buforOut.length);

            // Same interface keys as the G5 and G6 requests.
            String interfaceAddress = "0.0.0.0";

            if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                interfaceAddress = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("deviceDiscoveryIPv4InterfaceAddress", "0.0.0.0");
            } else {
                interfaceAddress = ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("ipv4DiscoveryInterface");
            }

            if (interfaceAddress.equals("0.0.0.0")) {
                loggerDeviceDiscovery.fine("send UTP IP Config via all interfaces to " + remote + ":" + remote_utepo_discovery_port + " (" + jsonForLog + ")");

                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                while (interfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = interfaces.nextElement();

                    if (networkInterface.isLoopback()) {
                        continue;
                    }

                    for (InterfaceAddress ifAddress : networkInterface.getInterfaceAddresses()) {

                        if (ifAddress.getAddress() instanceof Inet4Address == false) {    // IPv4 only
                            continue;
                        }

                        try {
                            DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName(ifAddress.getAddress().getHostAddress()));

                            socket.send(out);
                            socket.close();

                            loggerDeviceDiscovery.fine("send UTP IP Config via interface " + ifAddress.getAddress().getHostAddress());
                        } catch (Exception e) {
                            loggerDeviceDiscovery.fine("interface = " + interfaceAddress + " -> " + e.getMessage());
                        }
                    }
                }
            }
            else {
                DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName(interfaceAddress));

                socket.send(out);
                socket.close();

                loggerDeviceDiscovery.fine("send UTP IP Config via interface " + interfaceAddress + " to " + remote + ":" + remote_utepo_discovery_port + " (" + jsonForLog + ")");
            }
        }
        catch (Exception e) {
            // Any failure, including an unbindable configured address, ends the call with a severe
            // log line.
            loggerDeviceDiscovery.severe("send UTP IP Config failed -> " + e.getMessage());
        }
    }


    /**
     * function starts thread receiving UTP JSON discovery responses from devices to detect them
     *
     * public access
     */
    public boolean startUtpDiscoveryThread(Object displayer)
    {
        // Returns false when port 55100 cannot be bound; no thread is started then.
        boolean test = false;

        try
        {
            String interfaceAddress = "0.0.0.0";

            // Always bound to the wildcard address, not to a configured interface.
            utepoDiscoverySoc = new DatagramSocket(local_utepo_discovery, InetAddress.getByName(interfaceAddress));

            test =true;
        } catch (Exception e) {
            debug("startUtpDiscoveryThread (port: " + local_utepo_discovery + ")", e);
            test = false;
        }

        if (test)
        {
            // The thread handles discovery replies and change-IP results on the same socket.
            Thread thread = new Thread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        int i,maxSizeIn = 1024;
                        byte buforIn[] = new byte[maxSizeIn];

                        DatagramPacket in = new DatagramPacket(buforIn,buforIn.length);
                        // A new array is made after each handled JSON message so consumers keep
                        // their copy.
                        String[] tab = new String[13];

                        // Runs until closeDiscoverySockets closes the socket.
                        while (!utepoDiscoverySoc.isClosed())
                        {
                            utepoDiscoverySoc.receive(in);

                            // The whole buffer is logged as text; after the first datagram it
                            // holds only the latest reply.
                            loggerDeviceDiscovery.info("received UTP JSON  discovery response from " + in.getAddress().getHostAddress() + " (" + (new String(buforIn)).strip() + ")");

                            // The source address decides which interface field (ipv4 or ipv6) is
                            // searched.
                            boolean isIpv4Response = ApplicationLogic.getApplicationLogicInstance().isValidIPv4(in.getAddress().getHostAddress());
                            boolean isIpv6Response = ApplicationLogic.getApplicationLogicInstance().isValidIPv6(in.getAddress().getHostAddress());

                            // json to frame objects
                            JsonNode discoveryJson = JsonHandler.getJsonHandler().resourceToJson(buforIn);


                            // A non-null result means the datagram parsed as JSON; buffer and
                            // array are replaced only after such datagrams.
                            if (discoveryJson != null)
                            {
                                // discovery JSON frame

                                //data
                                for (i=0; i<tab.length; i++) tab[i] = "";

                                // The parsed form is logged at fine level for tracing.
                                loggerDeviceDiscovery.fine("UTP JSON discovery response: " + discoveryJson.toString());


                                // {"Action":"DiscoveryResponse","Model":"<model>","DeviceName":"<name>","SerialNumber":"<serial>","interfaces":[{"method":"dhcp","ipv4":"169.254.27.201","subnet_mask":"255.255.0.0","prefix_length":16,"gateway":"","link_detected":false,"mac":"<mac>","id":"eth0"},{"mac":"<mac>","id":"eth1"}]}

                                if (discoveryJson.has("Action") && discoveryJson.get("Action").textValue().equals("DiscoveryResponse")  && discoveryJson.has("Model") && discoveryJson.has("interfaces") && discoveryJson.get("interfaces").isArray())
                                {
                                    // A discovery reply needs Action "DiscoveryResponse", a Model
                                    // and an interfaces array.
                                    if (isIpv4Response)
                                    {
                                        // Searches the interfaces array for the first usable IPv4
                                        // entry.
                                        JsonNode interfacesArray = discoveryJson.get("interfaces");
                                        Iterator<JsonNode> interfacesElements = interfacesArray.elements();

                                        String ipv4 = null;
                                        String mask = "";
                                        String gateway = "";
                                        String dhcpMethod = null;
                                        String macAddress = null;

                                        // The first interface with a valid ipv4, a mac and a
                                        // method wins, e.g. eth0 with an address is used and eth1
                                        // with only a mac is skipped.
                                        while (interfacesElements.hasNext()) {
                                            JsonNode interfaceElement = interfacesElements.next();

                                            // Mask and gateway are optional and default to empty
                                            // text.
                                            if (interfaceElement.has("ipv4") && ApplicationLogic.getApplicationLogicInstance().isValidIPv4(interfaceElement.get("ipv4").textValue()) && interfaceElement.has("mac") && interfaceElement.has("method")) {
                                                ipv4 = interfaceElement.get("ipv4").textValue();
                                                mask = interfaceElement.has("subnet_mask") ? interfaceElement.get("subnet_mask").textValue() : "";
                                                gateway = interfaceElement.has("gateway") ? interfaceElement.get("gateway").textValue() : "";
                                                macAddress = interfaceElement.get("mac").textValue();
                                                dhcpMethod = interfaceElement.get("method").textValue();
                                                break;
                                            }
                                        }

                                        // Replies without any usable interface are logged as
                                        // severe and not shown.
                                        if (ipv4 != null && dhcpMethod != null && macAddress != null) {
                                            // "static" gives "0", every other method, such as
                                            // "dhcp", gives "1".
                                            tab[0] = dhcpMethod.equals("static") ? "0" : "1";
                                            tab[1] = ipv4;
                                            tab[2] = mask;
                                            tab[3] = gateway;
                                            tab[4] = discoveryJson.has("DeviceName") ? discoveryJson.get("DeviceName").textValue() : "";
                                            tab[5] = macAddress;
                                            tab[6] = discoveryJson.get("Model").textValue();
                                            // The serial keeps only letters, digits, underscore
                                            // and hyphen.
                                            tab[7] = discoveryJson.has("SerialNumber") ? discoveryJson.get("SerialNumber").textValue().replaceAll("[^a-zA-Z0-9_-]", "") : "";

                                            tab[8] = "";
                                            tab[9] = "";
                                            tab[10] = "";
                                            tab[11] = "";
                                            // "!UTEPO!" in tab[12] marks entries from the JSON
                                            // protocol, so consumers can tell them from binary
                                            // frames.
                                            tab[12] = "!UTEPO!";

                                            // The reported ipv4 only selected the interface; the
                                            // displayed address is the sender's.
                                            tab[1] = in.getAddress().getHostAddress();  // SRC IPv4

                                            // Server mode pushes to subscribed clients and every
                                            // discovery bean, the GUI uses the displayer.
                                            if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                                                // send device discovery to subscribing clients
                                                devicesDiscoveryService.sendDataToSubscribers(tab, buforIn);

                                                for (ServerDeviceDiscoveryBean serverDeviceDiscovery : ServerDeviceDiscoveryBean.serverDeviceDiscoveries)
                                                {
                                                    serverDeviceDiscovery.addDiscoveredDeviceEntry(buforIn, tab);
                                                }
                                            }
                                            else {
                                                ((IpRequestDisplayerInterface)displayer).displayIpRequest(tab, buforIn, false);
                                            }

                                            loggerDeviceDiscovery.info("received correct IPv4 UTP JSON discovery response from " + tab[1]);
                                        }
                                        else {
                                            loggerDeviceDiscovery.severe("received IPv4 UTP JSON discovery response does not contain all needed values");
                                        }
                                    }
                                    else if (isIpv6Response) {
                                        // Searches the interfaces array for the first entry with a
                                        // valid ipv6, a mac and a method.
                                        JsonNode interfacesArray = discoveryJson.get("interfaces");
                                        Iterator<JsonNode> interfacesElements = interfacesArray.elements();

                                        String ipv6 = null;
                                        String dhcpMethod = null;
                                        String macAddress = null;

                                        while (interfacesElements.hasNext()) {
                                            JsonNode interfaceElement = interfacesElements.next();

                                            // Same selection rule as the IPv4 search, using the
                                            // ipv6 field.
                                            if (interfaceElement.has("ipv6") && ApplicationLogic.getApplicationLogicInstance().isValidIPv6(interfaceElement.get("ipv6").textValue()) && interfaceElement.has("mac") && interfaceElement.has("method"))
                                            {
                                                ipv6 = interfaceElement.get("ipv6").textValue();
                                                macAddress = interfaceElement.get("mac").textValue();
                                                dhcpMethod = interfaceElement.get("method").textValue();
                                                break;
                                            }
                                        }

                                        // Missing values give a severe log line instead of an
                                        // entry.
                                        if (ipv6 != null && dhcpMethod != null && macAddress != null)
                                        {
                                            // Same mapping of the method to "0" or "1" as for
                                            // IPv4.
                                            tab[0] = dhcpMethod.equals("static") ? "0" : "1";
                                            tab[1] = ipv6;
                                            tab[2] = "";
                                            tab[3] = "";
                                            tab[4] = discoveryJson.has("DeviceName") ? discoveryJson.get("DeviceName").textValue() : "";
                                            tab[5] = macAddress;
                                            tab[6] = discoveryJson.get("Model").textValue();
                                            tab[7] = discoveryJson.has("SerialNumber") ? discoveryJson.get("SerialNumber").textValue().replaceAll("[^a-zA-Z0-9_-]", "") : "";

                                            tab[8] = "";
                                            tab[9] = "";
                                            tab[10] = "";
                                            tab[11] = "";
                                            tab[12] = "!UTEPO!";

                                            // As for IPv4, the sender's address replaces the
                                            // reported one.
                                            tab[1] = in.getAddress().getHostAddress();  // SRC IPv6

                                            if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                                                // send device discovery to subscribing clients
                                                devicesDiscoveryService.sendDataToSubscribers(tab, buforIn);

                                                for (ServerDeviceDiscoveryBean serverDeviceDiscovery : ServerDeviceDiscoveryBean.serverDeviceDiscoveries)
                                                {
                                                    serverDeviceDiscovery.addDiscoveredDeviceEntry(buforIn, tab);
                                                }
                                            }
                                            else {
                                                ((IpRequestDisplayerInterface)displayer).displayIpRequest(tab, buforIn, false);
                                            }

                                            loggerDeviceDiscovery.info("received correct IPv6 UTP JSON discovery response from " + tab[1]);
                                        }
                                        else {
                                            loggerDeviceDiscovery.severe("received IPv6 UTP JSON discovery response does not contain all needed values");
                                        }
                                    }
                                }
                                else if (discoveryJson.has("success")) {
                                    // change IP JSON frame

                                    String ipv4 = null;
                                    String mask = "";
                                    String gateway = "";
                                    String dhcpMethod = "";

                                    // A "success" key marks a change-IP result rather than a
                                    // discovery reply.
                                    JsonNode ipv4Array = discoveryJson.has("ipv4") ? discoveryJson.get("ipv4") : null;

                                    // Every ipv4 subfield is optional and defaults to empty text.
                                    if (ipv4Array != null) {
                                        ipv4 = ipv4Array.has("address") ? ipv4Array.get("address").textValue() : "";
                                        mask = ipv4Array.has("subnet_mask") ? ipv4Array.get("subnet_mask").textValue() : "";

                                        gateway = ipv4Array.has("gateway") ? ipv4Array.get("gateway").textValue() : "";
                                        dhcpMethod = ipv4Array.has("method") ? ipv4Array.get("method").textValue() : "";
                                    }

                                    // A success of 1 counts only with Action "ChangeIpResponse"
                                    // and a mac; a success of 0 needs only the mac, and any other
                                    // value leads to no entry.
                                    if (discoveryJson.has("Action") && discoveryJson.get("Action").textValue().equals("ChangeIpResponse") && discoveryJson.has("mac") && discoveryJson.get("success").asInt() == 1) {
                                        // { "Action": "ChangeIpResponse","mac": "<mac>","upnp-name": "<name>","success": 1, "ipv4":{"method": "static"}}
                                        tab[0] = dhcpMethod.equals("static") ? "0" : "1";
                                        // Prefers the address the device reports, else the
                                        // sender's address.
                                        tab[1] = (ipv4 != null && !ipv4.equals("")) ? ipv4 : in.getAddress().getHostAddress();
                                        tab[2] = mask;
                                        tab[3] = gateway;
                                        tab[4] = discoveryJson.has("upnp-name") ? discoveryJson.get("upnp-name").textValue() : "";
                                        tab[5] = discoveryJson.has("mac") ? discoveryJson.get("mac").textValue() : "";
                                        tab[6] = "";
                                        tab[7] = "";

                                        tab[8] = "true"; // change IP request succeeded
                                        tab[9] = "";
                                        tab[10] = "";
                                        tab[11] = "";
                                        tab[12] = "!UTEPO!";

                                        if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                                            // send device discovery to subscribing clients
                                            devicesDiscoveryService.sendDataToSubscribers(tab, buforIn);

                                            for (ServerDeviceDiscoveryBean serverDeviceDiscovery : ServerDeviceDiscoveryBean.serverDeviceDiscoveries)
                                            {
                                                serverDeviceDiscovery.addDiscoveredDeviceEntry(buforIn, tab);
                                            }
                                        }
                                        else {
                                            ((IpRequestDisplayerInterface)displayer).displayIpRequest(tab, buforIn, false);
                                        }

                                        loggerDeviceDiscovery.info("Success: IPv4 UTP JSON ChangeIpResponse from " + tab[1]);
                                    }
                                    else if (discoveryJson.has("mac") && discoveryJson.get("success").asInt() == 0) {
                                        // {"success": 0, "mac": "<mac>","upnp-name": "<name>", "ipv4":{"method": "static" }}
                                        tab[0] = dhcpMethod.equals("static") ? "0" : "1";
                                        // Failure entries use the same slots; only tab[8] differs.
                                        tab[1] = (ipv4 != null && !ipv4.equals("")) ? ipv4 : in.getAddress().getHostAddress();
                                        tab[2] = mask;
                                        tab[3] = gateway;
                                        tab[4] = discoveryJson.has("upnp-name") ? discoveryJson.get("upnp-name").textValue() : "";
                                        tab[5] = discoveryJson.has("mac") ? discoveryJson.get("mac").textValue() : "";
                                        tab[6] = "";
                                        tab[7] = "";

                                        // tab[8] carries the change-IP result as "true" or "false"
                                        // text.
                                        tab[8] = "false";
                                        tab[9] = "";
                                        tab[10] = "";
                                        tab[11] = "";
                                        tab[12] = "!UTEPO!";

                                        // display to user and update user about command result


                                        if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                                            // send device discovery to subscribing clients
                                            devicesDiscoveryService.sendDataToSubscribers(tab, buforIn);

                                            for (ServerDeviceDiscoveryBean serverDeviceDiscovery : ServerDeviceDiscoveryBean.serverDeviceDiscoveries)
                                            {
                                                serverDeviceDiscovery.addDiscoveredDeviceEntry(buforIn, tab);
                                            }
                                        }
                                        else {
                                            ((IpRequestDisplayerInterface)displayer).displayIpRequest(tab, buforIn, false);
                                        }

                                        loggerDeviceDiscovery.warning("Failure: IPv4 UTP JSON ChangeIpResponse from " + tab[1]);
                                    }
                                }
                                else {
                                    // JSON without a known shape is only logged.
                                    loggerDeviceDiscovery.severe("received unknown JSON response");
                                }

                                // Fresh buffer, packet and array after every parsed message, since
                                // consumers may hold the old ones.
                                buforIn = new byte[maxSizeIn];
                                in = new DatagramPacket(buforIn,buforIn.length);
                                tab = new String[13];
                            }
                        }
                    } catch (Exception e) {
                        // Reached when the socket is closed or a failure escapes; the listener
                        // then ends.
                        debug("startUtpDiscoveryThread_v4", e);
                    }
                }
            });
            // Named thread, so it can be identified in thread dumps.
            thread.setName("SwitchUtpDiscoveryListenerThread");
            thread.start();
        }

        return test;
    }


    /**
     * function closes all active sockets used to receive responses from devices
     *
     * public access
     */
    public static void closeDiscoverySockets()
    {
        // Closing each socket makes its listener's receive throw and ends that thread; BootP and
        // ring error sockets are closed by their own methods.
        if(switchIpReqSoc != null && !switchIpReqSoc.isClosed())
        {
            switchIpReqSoc.close();
        }

        // The JSON discovery listener is stopped together with the binary one.
        if (utepoDiscoverySoc != null && !utepoDiscoverySoc.isClosed()) {
            utepoDiscoverySoc.close();
        }
    }

    /**
     * function closes UDP socket
     *
     * public access
     */
    public static void closeRingErrorFrameSocket()
    {
        // Ends the ring error thread on its next receive.
        if(switchRingErrorFrame != null && !switchRingErrorFrame.isClosed())
        {
            switchRingErrorFrame.close();
        }
    }

    /**
     * function transfers byte to its unsigned decimal String value (0..255)
     */
    public static String getStringData(byte tmp)
    {
        // Rebuilds the unsigned value from the two nibbles: byte -64 (0xC0) gives 12*16 + 0 = 192,
        // so results are always 0..255.
        int tmp1 = (int)tmp;
        // Masking after the sign-extending cast keeps only the high nibble of the original byte.
        tmp1 = tmp1& 0xf0;
        tmp1 = tmp1 >> 4;
        // Shifted high nibble times 16 plus the low nibble below gives the unsigned byte value.
        int result = tmp1*16;
        tmp1 = (int)tmp;
        tmp1 = tmp1& 0x0f;
        result += tmp1;
        return Integer.toString(result);
    }

    /**
     * function transfers bytes to String address in format xx-xx-xx-xx-xx-xx (byte)
     */
    public static String getMAC(byte []tmp)
    {
        // Uses the first six bytes of the array, upper-case hex, dash-separated: 00 11 22 33 44 5F
        // gives "00-11-22-33-44-5F".
        int tmp1;
        String temp = "";
        // Fewer than six bytes throw ArrayIndexOutOfBoundsException.
        for(int i = 0; i < 6; i++)
        {
            tmp1 = (int)tmp[i];
            tmp1 = tmp1& 0xf0;
            tmp1 = tmp1 >> 4;
            temp = temp + toHEX(tmp1);
            tmp1 = (int)tmp[i];
            tmp1 = tmp1& 0x0f;
            // The last byte gets no trailing dash.
            if(i < 5) temp = temp + toHEX(tmp1)+"-";
            else temp = temp + toHEX(tmp1);
        }
        return temp;
    }


    /**
     * function transfers String address to bytes (xx-xx-xx-xx-xx-xx - xx - hex byte)
     */
    public static byte[] getBytesFromMac(String mac)
    {
        // Parts beyond the sixth throw, missing parts leave zero bytes.
        byte []macBytes = new byte[6];
        // Only dashes separate parts; colon-separated text yields a single part.
        String []tabMac = mac.split("-");

        for(int i = 0; i < tabMac.length; i++)
        {
            // Each part must have at least two characters; only the first two are used.
            String char1 = ""+tabMac[i].charAt(0);
            String char2 = ""+tabMac[i].charAt(1);
            // Two hex digits become an eight-character binary text, e.g. "0a" gives "00001010".
            String binary = fromHex(char1)+fromHex(char2);
            // The binary text is converted to its numeric value and cast to a byte, e.g.
            // "00001010" gives 10.
            macBytes[i] = (byte)(int)DeviceSelvevioUdpGetSetData.bin2decimal(binary);
        }
        return macBytes;
    }

    /**
     * function transfers int to HEX
     */
    private static String toHEX(int digit)
    {
        // Maps 0..15 to upper-case hex digits.
        if(digit==0) return "0";if(digit==1) return "1";if(digit==2) return "2";if(digit==3) return "3";if(digit==4) return "4";if(digit==5) return "5";if(digit==6) return "6";if(digit==7) return "7";
        if(digit==8) return "8";if(digit==9) return "9";if(digit==10) return "A";if(digit==11) return "B";if(digit==12) return "C";if(digit==13) return "D";if(digit==14) return "E";if(digit==15) return "F";
        // Values outside 0..15 give null.
        return null;
    }

    /**
     * function transfer HEX to Binary code
     */
    private static String fromHex(String hex)
    {
        // Accepts upper- and lower-case hex digits and returns four binary digits.
        if(hex.equals("0")) return "0000";if(hex.equals("1")) return "0001";if(hex.equals("2")) return "0010";if(hex.equals("3")) return "0011";
        if(hex.equals("4")) return "0100";if(hex.equals("5")) return "0101";if(hex.equals("6")) return "0110";if(hex.equals("7")) return "0111";
        if(hex.equals("8")) return "1000";if(hex.equals("9")) return "1001";if(hex.equals("A")||hex.equals("a")) return "1010";if(hex.equals("B")||hex.equals("b")) return "1011";
        if(hex.equals("C")||hex.equals("c")) return "1100";if(hex.equals("D")||hex.equals("d")) return "1101";if(hex.equals("E")||hex.equals("e")) return "1110";if(hex.equals("F")||hex.equals("f")) return "1111";
        // Any other text gives null.
        return null;
    }

    /**
     * function delete extra null characters from byte table
     */
    public static byte []deleteNullCharacters(byte oldTab[])
    {
        // Returns the first run of text: leading bytes below 32 are skipped and the result ends at
        // the next zero byte, e.g. {0,0,'a','b',0,'c'} gives "ab".
        int startPointer = 0;
        int endPointer = -1;

        for(int i = 0; i<oldTab.length; i++)
        {
            // Negative bytes (0x80..0xFF) count as text, so non-ASCII bytes are kept.
            if(oldTab[i]>=32||oldTab[i]<0)
            {
                startPointer = i;
                break;
            }
        }
        // Without a zero byte the result runs to the end of the array.
        for(int i = startPointer; i<oldTab.length; i++)
        {
            // Only a zero ends the text; other control bytes after the start are kept.
            if(oldTab[i] == 0)
            {
                endPointer = i;
                break;
            }
            else endPointer = i+1;
        }
        // An all-zero array yields an empty array, while an array of only non-zero control bytes
        // is returned whole because the start stays at 0.
        byte newTab[] = new byte[endPointer-startPointer];
        for(int i = 0; i<newTab.length; i++) newTab[i] = oldTab[i+startPointer];
        return newTab;
    }

    /**
     * function escapes backslashes and quotes for use inside a JSON string value
     */
    private static String escapeJson(String value)
    {
        // Backslashes are escaped first so the backslashes added for quotes are not doubled: a"b\c
        // becomes a\"b\\c; null passes through.
        return value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * function passes exceptions to the debug log
     */
    private void debug(String function, Exception e)
    {
        // Only the exception reaches the shared debug log.
        NmpLogManager.getLogManager().debugLog(e);
    }
}
