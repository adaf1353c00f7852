/*
 * Turns a command-line style argument array into SNMP settings, picks a shared Snmp session from
 * SnmpSession, builds a community target (v1/v2c) or a USM target (v3), and then sends a GET,
 * GETNEXT or GETBULK, a subtree walk, a SET, or a broadcast discovery GET. Every operation parses
 * its arguments again first, so the option fields always hold the last parsed request and are
 * shared by all operations of one instance. Exceptions are logged and turned into null for queries
 * or false for sets.
 */
package com.selvevio.network;

import com.selvevio.log.NmpLogManager;
import com.selvevio.mibFactory.MibParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.snmp4j.AbstractTarget;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.UserTarget;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.UnsignedInteger32;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.util.DefaultPDUFactory;
import org.snmp4j.util.TreeEvent;
import org.snmp4j.util.TreeUtils;

/**
 * One SNMP request given in command line form, e.g.
 * {"-r","1","-t","5000","-v","2c","-c","public","-p","GETBULK","-Cr","6","10.0.0.1/161","1.3.6.1.2.1.1"}.
 * Options: -d debug, -r retries, -t timeout [ms], -v 1|2c|3, -c community, -u USM user,
 * -a MD5|SHA, -A auth password, -x DES|AES, -X privacy password, -n context, -p GET|GETNEXT|GETBULK|SET,
 * -Cr max repetitions, -Cn non repeaters, -Ow walk the subtree; then address/port and the OIDs.
 * Results map "." + OID (or the MIB name when a MibParser knows it) to the value text; null means
 * no or an error response.
 */
public class SnmpRequest {

	/**
	 * Kept as given; set and scan always parse this array, and a query parses it when no other
	 * request is passed.
	 */
	private final String[] command;
	private final boolean discovery;

	/**
	 * Filled only by parse, which resets them first so options of an earlier request do not carry
	 * over.
	 */
	private String version, community, user, authAlg, authPass, privAlg, privPass, context, pduType;
	private int retries, maxRepetitions, nonRepeaters;
	private long timeout;
	private boolean walk;
	private String address;
	private String[] oids = new String[0];

	public SnmpRequest(String[] command) {
		this(command, false);
	}

	/**
	 * @param discovery true to send over the discovery socket (broadcast search)
	 */
	public SnmpRequest(String[] command, boolean discovery) {
		this.command = command;
		this.discovery = discovery;
	}

	private void parse(String[] args) {
		version = "2c";
		community = "public";
		user = authAlg = authPass = privAlg = privPass = context = null;
		retries = 1;
		timeout = 5000;
		pduType = "GET";
		maxRepetitions = 10;
		nonRepeaters = 0;
		walk = false;
		int i = 0;
		for (; i < args.length && args[i] != null && args[i].startsWith("-"); i++) {
			String opt = args[i];
			if (opt.equals("-Ow")) { walk = true; continue; }
			// Every option except -Ow consumes the next argument, including -d and unknown ones.
			// When the option is last, the value is null and a numeric option throws
			// NumberFormatException, which the calling operation logs.
			String value = i + 1 < args.length ? args[++i] : null;
			switch (opt) {
			case "-r": retries = Integer.parseInt(value); break;
			case "-t": timeout = Long.parseLong(value); break;
			case "-v": version = value; break;
			case "-c": community = value; break;
			case "-u": user = value; break;
			case "-a": authAlg = value; break;
			case "-A": authPass = value; break;
			case "-x": privAlg = value; break;
			case "-X": privPass = value; break;
			case "-n": context = value; break;
			case "-p": pduType = value; break;
			case "-Cr": maxRepetitions = Integer.parseInt(value); break;
			case "-Cn": nonRepeaters = Integer.parseInt(value); break;
			default: break; // -d and unknown options with a value
			}
		}
		// With no argument left, the address is null and there are no OIDs; getSnmp then throws on
		// the null address, and the caller catches it.
		address = i < args.length ? args[i++] : null;
		oids = new String[args.length - i];
		System.arraycopy(args, i, oids, 0, oids.length);
	}

	private Snmp getSnmp() {
		boolean ipv6 = address.indexOf(':') != -1;
		Snmp snmp = null;
		// The discovery sockets are tried first; if one is not available (null), the normal
		// session of the same IP family is used.
		if (discovery) snmp = ipv6 ? SnmpSession.getSnmp_IPV6_Discovery() : SnmpSession.getSnmp_IPV4_Discovery();
		if (snmp == null) snmp = ipv6 ? SnmpSession.getSnmp_IPV6() : SnmpSession.getSnmp_IPV4();
		return snmp;
	}

	private AbstractTarget<UdpAddress> getTarget(Snmp snmp) {
		AbstractTarget<UdpAddress> target;
		if (version.equals("3")) {
			OctetString securityName = new OctetString(user);
			// Authentication is used only when an auth password is given; SHA is used only for -a
			// SHA (any case), and any other or no value gives MD5.
			OID authProtocol = authPass == null ? null : ("SHA".equalsIgnoreCase(authAlg) ? AuthSHA.ID : AuthMD5.ID);
			// Privacy needs both passwords; DES is used only when named, otherwise AES-128.
			OID privProtocol = authPass == null || privPass == null ? null : ("DES".equalsIgnoreCase(privAlg) ? PrivDES.ID : PrivAES128.ID);
			snmp.getUSM().addUser(new UsmUser(securityName, authProtocol,
					authProtocol == null ? null : new OctetString(authPass), privProtocol,
					privProtocol == null ? null : new OctetString(privPass)));
			target = new UserTarget<UdpAddress>();
			target.setSecurityName(securityName);
			// The security level follows the protocols chosen, e.g. only -A gives AUTH_NOPRIV and
			// -A with -X gives AUTH_PRIV.
			target.setSecurityLevel(privProtocol != null ? SecurityLevel.AUTH_PRIV
					: authProtocol != null ? SecurityLevel.AUTH_NOPRIV : SecurityLevel.NOAUTH_NOPRIV);
			target.setVersion(SnmpConstants.version3);
		} else {
			target = new CommunityTarget<UdpAddress>(null, new OctetString(community));
			// Any version other than "1" or "3" is sent as 2c.
			target.setVersion(version.equals("1") ? SnmpConstants.version1 : SnmpConstants.version2c);
		}
		target.setAddress(new UdpAddress(address));
		target.setRetries(retries);
		target.setTimeout(timeout);
		return target;
	}

	private PDU newPdu(int type) {
		PDU pdu;
		if (version.equals("3")) {
			// SNMPv3 needs a ScopedPDU, which carries the -n context name.
			pdu = new ScopedPDU();
			if (context != null) ((ScopedPDU) pdu).setContextName(new OctetString(context));
		} else {
			pdu = new PDU();
		}
		pdu.setType(type);
		return pdu;
	}

	private static void put(HashMap<String, String> result, VariableBinding vb, MibParser mp) {
		// Null and exception values (noSuchObject, noSuchInstance, endOfMibView) are skipped, so
		// OIDs the agent lacks are simply absent from the result.
		if (vb.getVariable() == null || vb.getVariable().isException()) return;
		String oid = "." + vb.getOid().toDottedString();
		// The key is the MIB name with index, e.g. "artNo.1", when the parser knows a prefix of
		// the OID; otherwise it is "." plus the dotted OID.
		String name = mp != null ? mp.getObjectName(vb.getOid()) : null;
		result.put(name != null ? name : oid, vb.getVariable().toString());
	}

	/** Sends the request given to the constructor. */
	public HashMap<String, String> performSnmpOperation(MibParser mp) {
		return performSnmpOperation(command, mp);
	}

	/** Sends the given request (GET, GETNEXT, GETBULK, or a walk with -Ow). */
	public HashMap<String, String> performSnmpOperation(String[] request, MibParser mp) {
		HashMap<String, String> result = new HashMap<String, String>();
		try {
			parse(request != null ? request : command);
			Snmp snmp = getSnmp();
			AbstractTarget<UdpAddress> target = getTarget(snmp);
			if (walk) {
				// A walk uses GETBULK only when -p GETBULK is given and the version is not 1;
				// otherwise it uses GETNEXT.
				int type = version.equals("1") || !pduType.equals("GETBULK") ? PDU.GETNEXT : PDU.GETBULK;
				DefaultPDUFactory factory = new DefaultPDUFactory(type);
				factory.setMaxRepetitions(maxRepetitions);
				if (context != null) factory.setContextName(new OctetString(context));
				TreeUtils treeUtils = new TreeUtils(snmp, factory);
				for (String oid : oids) {
					List<TreeEvent> events = treeUtils.getSubtree(target, new OID(oid));
					for (TreeEvent event : events) {
						// One error event discards the whole walk, including values already
						// collected for earlier OIDs.
						if (event.isError()) return null;
						if (event.getVariableBindings() != null)
							for (VariableBinding vb : event.getVariableBindings()) put(result, vb, mp);
					}
				}
				return result;
			}
			// Any other -p value, including SET, is sent as a GET here; sets go through
			// performSnmpSetOperation.
			int type = pduType.equals("GETNEXT") ? PDU.GETNEXT : pduType.equals("GETBULK") ? PDU.GETBULK : PDU.GET;
			// SNMPv1 has no GETBULK, so it is replaced by GETNEXT.
			if (type == PDU.GETBULK && version.equals("1")) type = PDU.GETNEXT;
			PDU pdu = newPdu(type);
			if (type == PDU.GETBULK) {
				pdu.setMaxRepetitions(maxRepetitions);
				pdu.setNonRepeaters(nonRepeaters);
			}
			for (String oid : oids) pdu.add(new VariableBinding(new OID(oid)));
			ResponseEvent<UdpAddress> event = snmp.send(pdu, target);
			PDU response = event.getResponse();
			// No response means a timeout after all retries; any error status drops every binding
			// of the response.
			if (response == null || response.getErrorStatus() != PDU.noError) return null;
			for (VariableBinding vb : response.getVariableBindings()) put(result, vb, mp);
			return result;
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}
	}

	/**
	 * Makes the SNMP value of a set entry. The first letter gives the type: i Integer32,
	 * u UnsignedInteger32, g Gauge32, c Counter32, t TimeTicks, s text, h/x hex octets
	 * ("00:1f:..."), a IP address, o OID.
	 */
	static Variable toVariable(String value) {
		// "i1" gives Integer32 1 and "sabc" gives the text "abc"; an empty value throws, which
		// only set() catches.
		String v = value.substring(1);
		switch (value.charAt(0)) {
		case 'i': return new Integer32(Integer.parseInt(v.trim()));
		case 'u': return new UnsignedInteger32(Long.parseLong(v.trim()));
		case 'g': return new Gauge32(Long.parseLong(v.trim()));
		case 'c': return new Counter32(Long.parseLong(v.trim()));
		case 't': return new TimeTicks(Long.parseLong(v.trim()));
		case 'h':
		case 'x': return OctetString.fromHexString(v.trim());
		case 'a': return new IpAddress(v.trim());
		case 'o':
		case 'O': return new OID(v.trim());
		// Text after the type letter is not trimmed; an unknown type letter also gives text
		// without its first character.
		default: return new OctetString(v);
		}
	}

	private boolean set(Map<String, String> values) {
		try {
			parse(command);
			Snmp snmp = getSnmp();
			PDU pdu = newPdu(PDU.SET);
			for (Map.Entry<String, String> entry : values.entrySet())
				pdu.add(new VariableBinding(new OID(entry.getKey()), toVariable(entry.getValue())));
			ResponseEvent<UdpAddress> event = snmp.send(pdu, getTarget(snmp));
			// Succeeds only with a response whose error status is noError; a timeout gives false.
			return event.getResponse() != null && event.getResponse().getErrorStatus() == PDU.noError;
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return false;
		}
	}

	/** Sets the values (OID -> typed value, see toVariable) in one request, ordered by OID. */
	public boolean performSnmpSetOperation(HashMap<String, String> values) {
		TreeMap<OID, String> sorted = new TreeMap<OID, String>();
		// Sorting by OID compares numerically, e.g. 1.3.6.1.9 comes before 1.3.6.1.10, which is
		// the reverse of plain string order.
		for (Map.Entry<String, String> entry : values.entrySet()) sorted.put(new OID(entry.getKey()), entry.getKey());
		java.util.LinkedHashMap<String, String> ordered = new java.util.LinkedHashMap<String, String>();
		// The LinkedHashMap keeps that sorted order until the bindings are added in set().
		for (String key : sorted.values()) ordered.put(key, values.get(key));
		return set(ordered);
	}

	/** Sets the values in the order the map gives them. */
	public boolean performSnmpSetOperationUnsort(HashMap<String, String> values) {
		// A plain HashMap gives no defined order; a LinkedHashMap argument keeps its insertion
		// order.
		return set(values);
	}

	/**
	 * Sends the request to a broadcast/multicast address and collects every answer until the
	 * timeout: device IP -> value of the first OID (sysObjectID).
	 */
	public HashMap<String, String> scanForSNMPDevices(Object displayer, boolean searchForNonMsSnmp) {
		final HashMap<String, String> found = new HashMap<String, String>();
		try {
			parse(command);
			Snmp snmp = getSnmp();
			PDU pdu = newPdu(PDU.GET);
			for (String oid : oids) pdu.add(new VariableBinding(new OID(oid)));
			AbstractTarget<UdpAddress> target = getTarget(snmp);
			ResponseListener listener = new ResponseListener() {
				@Override
				public <A extends org.snmp4j.smi.Address> void onResponse(ResponseEvent<A> event) {
					PDU response = event.getResponse();
					// Replies are stored by sender IP, and a repeated reply from the same device
					// overwrites the earlier one.
					if (response != null && response.size() > 0 && event.getPeerAddress() instanceof UdpAddress) {
						// The listener runs on the transport thread while this thread sleeps, so
						// every access to found is synchronized.
						synchronized (found) {
							found.put(((UdpAddress) event.getPeerAddress()).getInetAddress().getHostAddress(),
									response.get(0).getVariable().toString());
						}
					}
				}
			};
			snmp.send(pdu, target, null, listener);
			// Waits for the full time the retries could take, e.g. 5000 ms with 1 retry is 10 s;
			// then cancel drops the pending request so later replies are not collected.
			Thread.sleep(timeout * (retries + 1));
			snmp.cancel(pdu, listener);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		synchronized (found) {
			// Returns a copy made under the lock, so late listener calls cannot change the
			// returned map.
			return new HashMap<String, String>(found);
		}
	}
}
