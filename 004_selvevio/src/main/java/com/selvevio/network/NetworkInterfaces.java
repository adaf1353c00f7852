package com.selvevio.network;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.tools.deviceDiscovery.DeviceDiscovery;

/**
 * Restarts the network services of NMP Professional (stand alone) after their interface or start settings
 * were changed in the application settings; starts and stops the same services for the NMP server.
 */
public class NetworkInterfaces
{
	/**
	 * @param deviceCommunicationInterface - the IPv4/IPv6 device communication interface changed: the services
	 *            bound to it (trap receiver, BootP listener, ring error frame listener) are bound anew
	 * @param snmpTrapListener - the trap receiver is stopped and started as "defSnmpTrapStart" asks
	 * @param bootPListener - the BootP listener is stopped and started as "defBootpListenerStart" asks
	 * @param deviceDiscoveryListeners - the discovery response listeners are started anew
	 */
	public static void restartNmpProfessionalNetworkServices(boolean deviceCommunicationInterface, boolean snmpTrapListener,
			boolean bootPListener, boolean deviceDiscoveryListeners)
	{
		if (deviceCommunicationInterface || snmpTrapListener)
		{
			SnmpTrapReceiver.stopTrapReceiver();
			SnmpTrapReceiver.getTrapReceiverInstance(true);
		}
		if (deviceCommunicationInterface || bootPListener)
		{
			UdpDatagramOperations.stopSwitchBootPThread();
			new UdpDatagramOperations().startSwitchBootPThread(DeviceDiscovery.getInstance());
		}
		if (deviceCommunicationInterface && UdpDatagramOperations.switchRingErrorFrame != null)
		{
			UdpDatagramOperations.closeRingErrorFrameSocket();
			new UdpDatagramOperations().startSwitchRingErrorFrameListener();
		}
		if (deviceDiscoveryListeners)
		{
			UdpDatagramOperations.closeDiscoverySockets();
			DeviceDiscovery.getInstance().startListeners();
		}
	}

	/**
	 * Starts the device listeners of the NMP server on its device interface: the SNMP trap receiver, the IP request
	 * (and UTP discovery) listeners, the BootP listener (UdpDatagramOperations runs it in stand alone mode only) and the
	 * ring error frame listener.
	 */
	public static void startNmpServerNetworkServices(String deviceInterfaceAddress)
	{
		ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().put("defSnmpTrapInterface", deviceInterfaceAddress);
		SnmpTrapReceiver.getTrapReceiverInstance(true);
		DeviceDiscovery.getInstance().startListeners();
		new UdpDatagramOperations().startSwitchRingErrorFrameListener();
	}

	/**
	 * Stops the trap receiver and closes the sockets of the device listeners.
	 */
	public static void stopNetworkServices()
	{
		SnmpTrapReceiver.stopTrapReceiver();
		UdpDatagramOperations.closeDiscoverySockets();
		UdpDatagramOperations.stopSwitchBootPThread();
		UdpDatagramOperations.closeRingErrorFrameSocket();
	}
}
