package com.selvevio.device.teraMileChassis.utilities;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.IpRequestDisplayerInterface;
import com.selvevio.client_server.beans.ServerDeviceDiscoveryBean;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.restApi.services.DevicesDiscoveryService;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.log.NmpLogManager;
import com.selvevio.network.UdpDatagramOperations;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Logger;

/**
 * IP discovery and IP setting of the MSP 1000 platforms. The chassis manager (NM3) answers the G6
 * discovery frame Y on UDP port 1025 (see DeviceSelvevioUdpGetSetData.isTypeG6OrMSP1000NM3), so the
 * discovery broadcasts the Y frame request and the new address is sent as the G6 IP request of
 * UdpDatagramOperations, answering the frame the platform sent.
 */
public class Msp1000IpOperations {

	private static Logger loggerDeviceDiscovery = NmpLogManager.getLogManager().getLogger(NmpLogManager.DefaultLogger.DeviceDiscovery);

	private static final int REMOTE_UDP_PORT = 1025;
	private static final int ANSWER_TIMEOUT = 12000;

	/** the last discovery answer of each platform by MAC: { request data (as IpRequestDisplayerInterface), frame } */
	private static final HashMap<String, Object[]> discovered = new HashMap<String, Object[]>();

	/**
	 * Broadcasts the Y frame request and, until no answer comes for 12 s, hands every platform that
	 * answers as an NM3 (the Y frame's device kind) to the displayer (on the server to the discovery results and their subscribers).
	 */
	public void autoDiscovery(IpRequestDisplayerInterface displayer) {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		String interfaceAddress = al.nmpServerMode ? ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("deviceInterfaceAddress", "0.0.0.0")
				: al.getApplicationConfigData().getOrDefault("defSnmpTrapInterface", "0.0.0.0");
		DeviceSelvevioUdpGetSetData udp = new DeviceSelvevioUdpGetSetData(null);
		try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName(interfaceAddress))) {
			socket.setBroadcast(true);
			socket.setSoTimeout(ANSWER_TIMEOUT);
			byte[] request = { 0, (byte) 'Y', 0 };
			socket.send(new DatagramPacket(request, request.length, InetAddress.getByName("255.255.255.255"), REMOTE_UDP_PORT));
			loggerDeviceDiscovery.info("MSP 1000 discovery via " + interfaceAddress);
			while (true) {
				byte[] buforIn = new byte[2048];
				DatagramPacket in = new DatagramPacket(buforIn, buforIn.length);
				socket.receive(in);
				byte[] frame = Arrays.copyOf(buforIn, in.getLength());
				if (frame.length < 12 || frame[0] != (byte) 0x59 && frame[0] != (byte) 0x79
						|| !udp.isNm3Frame(frame))
					continue;
				try {
					handleAnswer(displayer, udp, frame, in.getAddress().getHostAddress());
				} catch (Exception e) {
					NmpLogManager.getLogManager().debugLog(e);
				}
			}
		} catch (SocketTimeoutException e) {
			// no more answers
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	/**
	 * Shows the answer of a platform (request data as UdpDatagramOperations builds it for G6 frames) and keeps it.
	 */
	private void handleAnswer(IpRequestDisplayerInterface displayer, DeviceSelvevioUdpGetSetData udp, byte[] frame, String srcIp) {
		String[] tab = new String[13];
		String[] keys = { "DHCP", "IPv4", "MASK", "GATE", "NAME", "MAC", "ARTNO", "SERNO", "TID1", "TID2", "TID3", "TID4" };
		for (int i = 0; i < tab.length; i++)
			tab[i] = i < keys.length ? udp.getDataFrom_DISCOVERY_Y_frame(keys[i], frame) : "";
		if (tab[1].isEmpty() || tab[1].equals("0.0.0.0"))
			tab[1] = srcIp;
		synchronized (discovered) {
			discovered.put(tab[5], new Object[] { tab, frame });
		}
		if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
			for (ServerDeviceDiscoveryBean serverDeviceDiscovery : ServerDeviceDiscoveryBean.serverDeviceDiscoveries)
				serverDeviceDiscovery.addDiscoveredDeviceEntry(frame, tab);
			new DevicesDiscoveryService().sendDataToSubscribers(tab, frame);
		}
		else if (displayer != null)
			displayer.displayIpRequest(tab, frame, false);
		loggerDeviceDiscovery.info("MSP 1000 discovery answer from " + srcIp);
	}

	/**
	 * Sends the new IPv4 address (static, mask and gateway as discovered) to the platform of the MAC address
	 * found by the last discovery; false if no discovery found it. The call carries no password, so the
	 * default G6 secured session password (ssPassG6) signs the request, as in the discovery window.
	 */
	public boolean sendIpConfiguration(String ipAddress, String macAddress) {
		Object[] entry;
		synchronized (discovered) {
			entry = discovered.get(macAddress);
		}
		if (entry == null)
			return false;
		String[] data = ((String[]) entry[0]).clone();
		data[0] = "0";
		data[1] = ipAddress;
		new UdpDatagramOperations().sendIpRequest(data, (byte[]) entry[1],
				ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().getOrDefault("ssPassG6", ""));
		return true;
	}
}
