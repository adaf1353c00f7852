package com.selvevio.deviceOperationLogic;

import java.util.Map;
import java.util.TreeMap;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Test stand-in of an SNMP device on a loopback address, port 161 (the port DeviceGetSetDataSNMP
 * sends to): it answers GET, GETNEXT and SET from its table. start() gives null where port 161
 * cannot be bound (not root).
 */
public class SnmpDeviceStandIn implements AutoCloseable {

	public final TreeMap<OID, Variable> table = new TreeMap<OID, Variable>();
	private Snmp snmp;

	public static SnmpDeviceStandIn start(String ip) {
		SnmpDeviceStandIn device = new SnmpDeviceStandIn();
		try {
			device.snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress(ip + "/161")));
		} catch (Exception notPermitted) {
			return null;
		}
		device.snmp.addCommandResponder(new CommandResponder() {
			public <A extends Address> void processPdu(CommandResponderEvent<A> e) {
				PDU request = e.getPDU(), response = new PDU();
				response.setType(PDU.RESPONSE);
				response.setRequestID(request.getRequestID());
				synchronized (device.table) {
					for (VariableBinding vb : request.getVariableBindings()) {
						if (request.getType() == PDU.SET) device.table.put(vb.getOid(), vb.getVariable());
						Map.Entry<OID, Variable> next = device.table.higherEntry(vb.getOid());
						Variable value = device.table.get(vb.getOid());
						response.add(request.getType() != PDU.GETNEXT ? new VariableBinding(vb.getOid(), value != null ? value : Null.noSuchObject)
								: next != null ? new VariableBinding(next.getKey(), next.getValue()) : new VariableBinding(vb.getOid(), Null.endOfMibView));
					}
				}
				try {
					e.getMessageDispatcher().returnResponsePdu(e.getMessageProcessingModel(), e.getSecurityModel(), e.getSecurityName(),
							e.getSecurityLevel(), response, e.getMaxSizeResponsePDU(), e.getStateReference(), new StatusInformation());
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
				e.setProcessed(true);
			}
		});
		try {
			device.snmp.listen();
		} catch (Exception notPermitted) {
			return null;
		}
		return device;
	}

	public Variable get(String oid) {
		synchronized (table) {
			return table.get(new OID(oid));
		}
	}

	public void close() throws Exception {
		snmp.close();
	}
}
