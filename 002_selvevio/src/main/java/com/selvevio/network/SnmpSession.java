package com.selvevio.network;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.log.NmpLogManager;

import java.io.IOException;

import org.snmp4j.Snmp;
import org.snmp4j.asn1.BER;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.MessageProcessingModel;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.AbstractTransportMapping;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Holds four independent SNMP stacks as static state: one per address family for general device
 * traffic and one per family for discovery. All share the same local engine ID so every stack
 * presents the same SNMPv3 identity.
 */
public class SnmpSession {

	// singleton instance
	private static SnmpSession instance = null;

	// Snmp object used for all SNMP communication towards IPv4 devices (IP
	// scans, Polling and Trap receiving
	private static Snmp snmp_ipv4 = null;
	// transport layer of 'snmp_ipv4'
	private static AbstractTransportMapping<?> transport_ipv4 = null;
	// Snmp object used for all SNMP communication towards IPv4 devices related
	// to device discovery (IP
	// scans, Polling and Trap receiving
	private static Snmp snmp_ipv4_discovery = null;
	// transport layer of 'snmp_ipv4_discovery'
	private static AbstractTransportMapping<?> transport_ipv4_discovery = null;

	// Snmp object used for all SNMP communication towards IPv6 devices (IP
	// scans, Polling and Trap receiving
	private static Snmp snmp_ipv6 = null;
	// transport layer of 'snmp_ipv6'
	private static AbstractTransportMapping<?> transport_ipv6 = null;
	// Snmp object used for all SNMP communication towards IPv6 devices related
	// to device discovery (IP
	// scans, Polling and Trap receiving
	private static Snmp snmp_ipv6_discovery = null;
	// transport layer of 'snmp_ipv6_discovery'
	private static AbstractTransportMapping<?> transport_ipv6_discovery = null;

	private static OctetString localEngineID = null;
	private static int engineBootCount = 0;

	static {
		// Turned off before any Snmp object exists so that incoming messages whose BER sequence
		// length does not match the actual content are still decoded rather than rejected.
		BER.setCheckSequenceLength(false);
		// Created once per class load, so the engine ID stays stable across stopSnmpSession() and
		// later re-creation of the stacks in the same process.
		localEngineID = new OctetString(MPv3.createLocalEngineID());
		engineBootCount = 0;
	}

	/**
	 * Builds the general IPv4 stack, optionally the IPv6 stack, registers the USM and then starts
	 * both discovery stacks. An IOException aborts the remaining steps, is logged and closes every
	 * stack opened so far, so the instance is not kept and the next getter call tries again.
	 */
	private SnmpSession() {
		try {
			// interfaceAddress - constant usually 0.0.0.0
			String interfaceAddress = "0.0.0.0";
			if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
				interfaceAddress = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("deviceInterfaceAddress", "0.0.0.0");
			} else {
				interfaceAddress = (String) ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpTrapInterface");
			}

			UdpAddress udpAddress = new UdpAddress(interfaceAddress + "/" + 0);
			transport_ipv4 = new DefaultUdpTransportMapping(udpAddress);
			snmp_ipv4 = new Snmp(transport_ipv4);

			// Each Snmp object has its own MPv3 instance, so the shared engine ID must be set on
			// every stack separately.
			MPv3 defaultMPv3 = (MPv3) snmp_ipv4.getMessageProcessingModel(MessageProcessingModel.MPv3);
			defaultMPv3.setLocalEngineID(localEngineID.getValue());

			// ipV6 stuff
			boolean ipv6_used = ApplicationLogic.getApplicationLogicInstance().isIPv6ForDeviceCommunicationUsed();

			// When IPv6 device communication is off, snmp_ipv6 stays null and getSnmp_IPV6()
			// returns null.
			if (ipv6_used) {
				// interfaceAddress - constant usually ::
				interfaceAddress = "::";
				if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
					interfaceAddress = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("deviceInterfaceAddressV6", "::");
				} else {
					interfaceAddress = (String) ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("ipv6Interface");
				}

				udpAddress = new UdpAddress(interfaceAddress + "/" + 0);
				transport_ipv6 = new DefaultUdpTransportMapping(udpAddress);
				snmp_ipv6 = new Snmp(transport_ipv6);

				defaultMPv3 = (MPv3) snmp_ipv6.getMessageProcessingModel(MessageProcessingModel.MPv3);
				defaultMPv3.setLocalEngineID(localEngineID.getValue());
			}

			// The USM is added to the global SecurityModels singleton, which all stacks share. It
			// must exist before listen() so SNMPv3 messages received right away can be processed.
			USM usm = new USM(SecurityProtocols.getInstance(), localEngineID, engineBootCount);

			SecurityModels.getInstance().addSecurityModel(usm);
			snmp_ipv4.listen();
			if (ipv6_used)
				snmp_ipv6.listen();
			// The discovery stacks are initialised only after the main stacks are listening and
			// catch their own exceptions, so a failure there does not undo the main stacks.
			initSnmp_IPV4_Discovery();
			initSnmp_IPV6_Discovery();
		} catch (IOException e) {
			NmpLogManager.getLogManager().debugLog(e);
			stopSnmpSession();
		}
	}

	/**
	 * Does not return the instance; callers use the static getters. Not synchronized, so
	 * concurrent first calls can create the stacks twice.
	 */
	public static void getInstance() {
		if (instance == null) {
			instance = new SnmpSession();
			if (snmp_ipv4 == null) {
				instance = null;
			}
		}
	}

	/**
	 * @return the Snmp object for all SNMP communication towards IPv4 devices
	 *         (IP scans, Polling and Trap receiving
	 */
	public static Snmp getSnmp_IPV4() {
		// A getter called after stopSnmpSession() re-creates all stacks lazily.
		if (instance == null) {
			getInstance();
		}
		return snmp_ipv4;
	}

	/**
	 * @return the Snmp object for all SNMP communication towards IPv6 devices
	 *         (IP scans, Polling and Trap receiving
	 */
	public static Snmp getSnmp_IPV6() {
		if (instance == null) {
			getInstance();
		}
		return snmp_ipv6;
	}

	/**
	 * Initialize Snmp_IPv4_Discovery Communication stack.
	 */
	public static void initSnmp_IPV4_Discovery() {
		try {
			// When the configured discovery interface is missing from the client config, null is
			// concatenated, giving "null/0", and the resulting failure is only logged.
			UdpAddress udpAddress = new UdpAddress(getSnmp_IPV4_DiscoveryInterface() + "/" + 0);
			transport_ipv4_discovery = new DefaultUdpTransportMapping(udpAddress);
			snmp_ipv4_discovery = new Snmp(transport_ipv4_discovery);

			MPv3 defaultMPv3 = (MPv3) snmp_ipv4_discovery.getMessageProcessingModel(MessageProcessingModel.MPv3);
			defaultMPv3.setLocalEngineID(localEngineID.getValue());
			snmp_ipv4_discovery.listen();
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	/**
	 * @return the Snmp object for SNMP communication towards IPv4 devices
	 *         related to device discovery
	 */
	public static Snmp getSnmp_IPV4_Discovery() {
		if (instance == null) {
			getInstance();
		}
		return snmp_ipv4_discovery;
	}

	/**
	 * Reloads the Snmp_IPv4_Discovery Communication stack.
	 */
	public static void reloadSnmp_IPV4_Discovery() {
		// The old stack must be closed before init so its socket is released and the fields are
		// not overwritten while still open.
		stopSnmp_IPV4_Discovery();
		initSnmp_IPV4_Discovery();
	}

	/**
	 * @return IPv4 Address, where SNMP trap receiver needs to be bound to for
	 *         IPV4 device discovery
	 */
	public static String getSnmp_IPV4_DiscoveryInterface() {
		String interfaceAddress = "0.0.0.0";
		if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
			interfaceAddress = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("deviceDiscoveryIPv4InterfaceAddress", "0.0.0.0");
		} else {
			interfaceAddress = (String) ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("ipv4DiscoveryInterface");
		}
		return interfaceAddress;
	}

	/**
	 * Closes the transport and snmp objects for communication stack used for
	 * IPv4 discovery
	 */
	public static void stopSnmp_IPV4_Discovery() {
		try {
			// The transport is closed before the Snmp object. Both fields are nulled even if
			// closing throws.
			if (transport_ipv4_discovery != null) {
				transport_ipv4_discovery.close();
			}
			if (snmp_ipv4_discovery != null) {
				snmp_ipv4_discovery.close();
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		transport_ipv4_discovery = null;
		snmp_ipv4_discovery = null;
	}

	/**
	 * Initialize Snmp_IPv6_Discovery Communication stack.
	 */
	public static void initSnmp_IPV6_Discovery() {
		try {
			// ipV6 stuff
			boolean ipv6_discovery_used = ApplicationLogic.getApplicationLogicInstance().isIPv6ForDeviceDiscoveryUsed();
			// When IPv6 discovery is disabled the fields keep their prior values, which are null
			// after a stop.
			if (ipv6_discovery_used) {
				UdpAddress udpAddress = new UdpAddress(getSnmp_IPV6_DiscoveryInterface() + "/" + 0);
				transport_ipv6_discovery = new DefaultUdpTransportMapping(udpAddress);
				snmp_ipv6_discovery = new Snmp(transport_ipv6_discovery);

				MPv3 defaultMPv3 = (MPv3) snmp_ipv6_discovery.getMessageProcessingModel(MessageProcessingModel.MPv3);
				defaultMPv3.setLocalEngineID(localEngineID.getValue());
				snmp_ipv6_discovery.listen();
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	/**
	 * Reloads the Snmp_IPv6_Discovery Communication stack.
	 */
	public static void reloadSnmp_IPV6_Discovery() {
		stopSnmp_IPV6_Discovery();
		initSnmp_IPV6_Discovery();
	}

	/**
	 * @return IPv6 Address, where SNMP trap receiver needs to be bound to for
	 *         IPV6 device discovery
	 */
	public static String getSnmp_IPV6_DiscoveryInterface() {
		// In server mode the default is the loopback address, not "::", so without a configured
		// address only local traffic is received.
		String interfaceAddress = "::";
		if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
			interfaceAddress = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("deviceDiscoveryIPv6InterfaceAddress", "0:0:0:0:0:0:0:1");
		} else {
			interfaceAddress = (String) ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("ipv6DiscoveryInterface");
		}
		return interfaceAddress;
	}

	/**
	 * @return the Snmp object for all SNMP communication towards IPv6 devices
	 *         (IP scans, Polling and Trap receiving for device discovery on
	 *         IPV6)
	 */
	public static Snmp getSnmp_IPV6_Discovery() {
		if (instance == null) {
			getInstance();
		}
		return snmp_ipv6_discovery;
	}

	/**
	 * Closes the transport and snmp objects for communication stack used for
	 * IPv6 discovery
	 */
	public static void stopSnmp_IPV6_Discovery() {
		try {
			if (transport_ipv6_discovery != null) {
				transport_ipv6_discovery.close();
			}
			if (snmp_ipv6_discovery != null) {
				snmp_ipv6_discovery.close();
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		transport_ipv6_discovery = null;
		snmp_ipv6_discovery = null;
	}

	public static OctetString getLocalEngineId() {
		return localEngineID;
	}

	/**
	 * Stops SNMP communication stack for devices communication IPv4/IPv6 as
	 * well as the communication stack for devices discovery.
	 */
	public static void stopSnmpSession() {
		// A single IOException skips the remaining closes in this block, but the fields are still
		// nulled and the discovery stacks are still stopped.
		try {
			if (transport_ipv4 != null) {
				transport_ipv4.close();
			}
			if (snmp_ipv4 != null) {
				snmp_ipv4.close();
			}

			if (transport_ipv6 != null) {
				transport_ipv6.close();
			}
			if (snmp_ipv6 != null) {
				snmp_ipv6.close();
			}
		} catch (IOException e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		transport_ipv4 = null;
		snmp_ipv4 = null;

		transport_ipv6 = null;
		snmp_ipv6 = null;

		stopSnmp_IPV4_Discovery();
		stopSnmp_IPV6_Discovery();
		// Reset last so the next getter call rebuilds every stack with the same engine ID.
		instance = null;
	}

}
