/*
 * Listens for SNMP notifications on UDP port 162 of the address in "defSnmpTrapInterface",
 * accepting v1/v2c traps whose community equals "defTrapComm" and v3 traps from USM users
 * registered per device. A single static instance is created lazily by getTrapReceiverInstance,
 * and only when "defSnmpTrapStart" is "1"; stopTrapReceiver closes it and clears the reference so
 * that a later call binds a fresh one. The constructor wires the dispatcher, transport and
 * responder, loads the users of all listed devices and only then starts listening. Each accepted
 * notification is acknowledged if it is an inform, recorded as a device event, imported into the
 * matching device object and passed to the smart office trap handler.
 */
package com.selvevio.network;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.eventManager.EventManager;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeSnmpTrapHandler;

import java.net.InetAddress;
import java.util.Map;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Receives the SNMP traps of the managed devices on port 162 of the interface set in "defSnmpTrapInterface" (v1 and v2c
 * with the community "defTrapComm", v3 with the USM users of the devices), logs each as an event and hands it to the device
 * that sent it.
 */
public class SnmpTrapReceiver
{
	/**
	 * Null while stopped, when disabled by the setting, or when construction threw; both static
	 * methods read and write it under the class lock.
	 */
	private static SnmpTrapReceiver trapReceiver = null;

	/**
	 * Kept as a field so that addUSMUser can register further v3 users after the receiver is
	 * running.
	 */
	private final USM usm;
	private final Snmp snmp;

	private SnmpTrapReceiver() throws Exception
	{
		Map<String, String> config = ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData();
		// Read once here, so a changed community takes effect only after the receiver is stopped
		// and built again.
		final String community = config.get("defTrapComm");
		usm = new USM(SecurityProtocols.getInstance().addDefaultProtocols(), new OctetString(MPv3.createLocalEngineID()), 0);
		MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
		dispatcher.addMessageProcessingModel(new MPv1());
		dispatcher.addMessageProcessingModel(new MPv2c());
		dispatcher.addMessageProcessingModel(new MPv3(usm));
		// When the setting is absent, InetAddress.getByName(null) gives the loopback address; a
		// bind failure throws out of the constructor and leaves no instance.
		DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(new UdpAddress(InetAddress.getByName(config.get("defSnmpTrapInterface")), 162));
		snmp = new Snmp(dispatcher, transport);
		snmp.addCommandResponder(new CommandResponder() {
			@Override
			public <A extends Address> void processPdu(CommandResponderEvent<A> event)
			{
				PDU pdu = event.getPDU();
				if (pdu == null) return;
				// Requests such as GET or SET are dropped; only the three notification types go
				// on.
				if (pdu.getType() != PDU.V1TRAP && pdu.getType() != PDU.TRAP && pdu.getType() != PDU.INFORM) return;
				// Model 3 is USM, which has already authenticated v3 messages; for v1/v2c the
				// security name carries the community, which must match exactly, and a missing
				// "defTrapComm" rejects every v1/v2c trap.
				if (event.getSecurityModel() != 3 && (community == null || !community.equals(new String(event.getSecurityName()))))
				{
					return;
				}
				// An inform waits for an acknowledgement, so a RESPONSE copying its bindings with
				// zero error status is sent back through the request's own state reference; if
				// sending fails, the trap is still handled.
				if (pdu.getType() == PDU.INFORM)
				{
					PDU response = (PDU) pdu.clone();
					response.setErrorIndex(0);
					response.setErrorStatus(0);
					response.setType(PDU.RESPONSE);
					try
					{
						event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(), event.getSecurityModel(), event.getSecurityName(),
								event.getSecurityLevel(), response, event.getMaxSizeResponsePDU(), event.getStateReference(), new StatusInformation());
					}
					catch (Exception e)
					{
						NmpLogManager.getLogManager().debugLog(e);
					}
				}
				handleTrap(event);
			}
		});
		initUSMUserEntries();
		// Listening starts only after the users are loaded, so v3 traps arriving at once can
		// already be authenticated.
		snmp.listen();
	}

	/**
	 * The running receiver; with start it is started if the "defSnmpTrapStart" setting asks for it.
	 */
	public static synchronized SnmpTrapReceiver getTrapReceiverInstance(boolean start)
	{
		// With start false, or the setting not "1", nothing is created and the current value,
		// possibly null, is returned.
		if (trapReceiver == null && start && "1".equals(ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpTrapStart")))
		{
			try
			{
				trapReceiver = new SnmpTrapReceiver();
			}
			catch (Exception e)
			{
				NmpLogManager.getLogManager().debugLog(e);
			}
		}
		return trapReceiver;
	}

	/**
	 * Stops the running receiver (its port is free again); the next getTrapReceiverInstance(true) starts a new one.
	 */
	public static synchronized void stopTrapReceiver()
	{
		if (trapReceiver != null)
		{
			try
			{
				trapReceiver.snmp.close();
			}
			catch (Exception e)
			{
				NmpLogManager.getLogManager().debugLog(e);
			}
			// Cleared even when close threw, so the next start always builds a new receiver.
			trapReceiver = null;
		}
	}

	private void handleTrap(CommandResponderEvent<?> event)
	{
		Address source = event.getPeerAddress();
		// Peers that are not IP addresses give null, and the trap is dropped unless a v1 agent
		// address supplies one.
		String address = source instanceof IpAddress ? ((IpAddress) source).getInetAddress().getHostAddress() : null;
		PDU pdu = event.getPDU();
		if (pdu instanceof PDUv1 && ((PDUv1) pdu).getAgentAddress() != null && !"0.0.0.0".equals(((PDUv1) pdu).getAgentAddress().toString()))
		{
			address = ((PDUv1) pdu).getAgentAddress().toString();
		}
		if (address == null) return;
		// every trap taken is an event "SNMP trap received" (type 3) of the address that sent it
		EventManager.getEventManager().deviceEvent(address, 3, "SNMP trap received: " + (pdu instanceof PDUv1 ? "enterprise " + ((PDUv1) pdu).getEnterprise()
				+ ", generic " + ((PDUv1) pdu).getGenericTrap() + ", specific " + ((PDUv1) pdu).getSpecificTrap() + ", " : "") + pdu.getVariableBindings(), false);
		DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(address);
		if (device != null)
		{
			VariableBinding[] vbs = pdu.getVariableBindings().toArray(new VariableBinding[0]);
			if (pdu instanceof PDUv1)
			{
				PDUv1 v1 = (PDUv1) pdu;
				// true selects the v1 form with enterprise, generic and specific; other versions
				// pass null and -1 because those values travel in the bindings.
				device.importDataFromTrap(true, v1.getEnterprise().toString(), v1.getGenericTrap(), v1.getSpecificTrap(), vbs);
			}
			else
			{
				device.importDataFromTrap(false, null, -1, -1, vbs);
			}
		}
		// Reached for every trap with an address, whether or not the device is listed.
		SmartOfficeSnmpTrapHandler.getSmartOfficeSnmpTrapHandler().handleTrap(address);
	}

	/**
	 * Adds the SNMPv3 users of all listed devices.
	 */
	public void initUSMUserEntries()
	{
		for (DeviceObject device : DevicesList.getDevicesListInstance().getLogicTree().getDevicesList().values())
		{
			addUSMUser(device.getDeviceAddress(), device.getSnmpUsmUser(), device.getSnmpAuthPass(), device.getSnmpAuthAlgorithm(), device.getSnmpPrivPass(), device.getSnmpPrivAlgorithm());
		}
	}

	/**
	 * Adds the SNMPv3 user a device sends its traps with (MD5 or SHA authentication, DES or AES privacy).
	 */
	public void addUSMUser(String deviceAddress, String user, String authPass, String authAlgorithm, String privPass, String privAlgorithm)
	{
		if (user == null || user.isEmpty()) return;
		// No auth password means no authentication; otherwise an algorithm containing "SHA" in any
		// case, e.g. "hmac-sha", picks SHA, and anything else picks MD5.
		OID auth = authPass == null || authPass.isEmpty() ? null : (authAlgorithm != null && authAlgorithm.toUpperCase().contains("SHA") ? AuthSHA.ID : AuthMD5.ID);
		// Privacy needs authentication: an algorithm containing "AES" picks AES-128, any other
		// DES.
		OID priv = auth == null || privPass == null || privPass.isEmpty() ? null : (privAlgorithm != null && privAlgorithm.toUpperCase().contains("AES") ? PrivAES128.ID : PrivDES.ID);
		usm.addUser(new OctetString(user), new UsmUser(new OctetString(user), auth, auth == null ? null : new OctetString(authPass), priv,
				priv == null ? null : new OctetString(privPass)));
	}
}
