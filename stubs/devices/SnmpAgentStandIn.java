/*
 * Stand-in for an SNMP managed device, not part of the product: it takes the place of the SNMP agent of the device
 * families the program reads over SNMP (MS, expert-line, modular-3 and desktop SNMP switches, MS400834M, UTEPO,
 * SCALANCE, non-vendor RFC MIB devices with IF-MIB and Q-BRIDGE, media converters, the modular 10G system with its
 * modules, the GbE TDM mux, the IP mux, the compact CWDM). It serves one walk file (snmpwalk -On output, see the
 * README, section Stand-ins) with snmp4j-agent: GET, GETNEXT, GETBULK and SET over SNMP v1/v2c (v3 for the user given
 * with -u) on ADDRESS/PORT; a SET changes the value a later GET shows, and a SET of a RowStatus column (a walk
 * value "active(1)", ...) to createAndGo(4)/createAndWait(5) adds the row, destroy(6) removes it; a SET of another
 * column at a new row index adds the row too. Lines typed on its standard input send traps to the program's trap port
 * ("trap linkDown 3", "trap linkUp 3", "trap coldStart"), show ("get OID") or save ("save FILE") its objects.
 *
 *   java -cp target/classes:$(cat target/cp.txt) devices.SnmpAgentStandIn -a 127.0.0.2 -w stubs/devices/non-vendor-rfc.walk
 */
package devices;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.snmp4j.CommunityTarget;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.agent.CommandProcessor;
import org.snmp4j.agent.DefaultMOServer;
import org.snmp4j.agent.MOScope;
import org.snmp4j.agent.ManagedObject;
import org.snmp4j.agent.mo.MOAccessImpl;
import org.snmp4j.agent.mo.MOScalar;
import org.snmp4j.agent.mo.snmp.CoexistenceInfo;
import org.snmp4j.agent.mo.snmp.CoexistenceInfoProvider;
import org.snmp4j.agent.request.SubRequest;
import org.snmp4j.agent.security.VACM;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.AbstractVariable;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Counter64;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SnmpAgentStandIn {

	private static final OID SYS_UP_TIME = new OID("1.3.6.1.2.1.1.3.0");
	private static final OID SNMP_TRAP_OID = new OID("1.3.6.1.6.3.1.1.4.1.0");
	/** IF-MIB ifIndex, ifAdminStatus, ifOperStatus columns (instance = interface number) */
	private static final OID IF_INDEX = new OID("1.3.6.1.2.1.2.2.1.1"), IF_ADMIN = new OID("1.3.6.1.2.1.2.2.1.7"),
			IF_OPER = new OID("1.3.6.1.2.1.2.2.1.8");
	/** standard notifications of SNMPv2-MIB / IF-MIB (snmpTraps.1, .3, .4) */
	private static final OID COLD_START = new OID("1.3.6.1.6.3.1.1.5.1"), LINK_DOWN = new OID("1.3.6.1.6.3.1.1.5.3"),
			LINK_UP = new OID("1.3.6.1.6.3.1.1.5.4");

	private final DefaultMOServer server = new DefaultMOServer();
	/** the same objects in the context v3 requests name */
	private final DefaultMOServer contextServer = new DefaultMOServer();
	private final long started = System.currentTimeMillis();
	private Snmp snmp;
	private String readCommunity = "public", writeCommunity = "private";
	private String trapHost = "127.0.0.1", trapCommunity = "public";
	/** SNMPv3 user (none: v3 requests go unanswered), its MD5|SHA and DES|AES pass phrases, the context it names */
	private String v3User, v3AuthAlg = "MD5", v3AuthPass, v3PrivAlg = "DES", v3PrivPass, v3Context;
	private int trapPort = 162;

	/** one object of the walk file; it takes a SET of its own syntax */
	private class WalkObject extends MOScalar<Variable> {
		/** a RowStatus column: createAndGo/createAndWait make the row active/notInService, destroy removes it */
		final boolean rowStatus;

		WalkObject(OID oid, Variable value, boolean rowStatus) {
			super(oid, MOAccessImpl.ACCESS_READ_WRITE, value);
			this.rowStatus = rowStatus;
		}

		protected int changeValue(Variable value) {
			int v = rowStatus ? value.toInt() : 0;
			return super.changeValue(v == 4 ? new Integer32(1) : v == 5 ? new Integer32(2) : value);
		}

		public void cleanup(SubRequest<?> request) {
			super.cleanup(request);
			if (rowStatus && getValue().toInt() == 6) destroyRow(oid);
		}

		/** a walk object is one instance, also inside a table (MOScalar would cover the whole column) */
		public OID getLowerBound() { return oid; }
		public OID getUpperBound() { return oid; }
		public boolean isLowerIncluded() { return true; }
		public boolean isUpperIncluded() { return true; }
	}

	private static final Pattern LINE = Pattern.compile("^\\s*\\.?([0-9.]+)\\s*=\\s*(?:([A-Za-z0-9-]+):\\s*)?(.*)$");

	/**
	 * value of a walk line: STRING, Hex-STRING, INTEGER (also "up(1)"), Gauge32, Counter32, Counter64,
	 * Timeticks ("(123) 0:00:01.23" or 123), IpAddress, OID, "" (an empty string without type)
	 */
	static Variable parseValue(String type, String text) {
		text = text.trim();
		if (type == null) return new OctetString(text.replaceAll("^\"|\"$", ""));
		Matcher inParens = Pattern.compile("\\((-?\\d+)\\)").matcher(text);
		String number = inParens.find() ? inParens.group(1) : text.split("\\s")[0];
		switch (type) {
		case "STRING": return new OctetString(text.replaceAll("^\"|\"$", ""));
		case "Hex-STRING": return OctetString.fromHexString(text.replaceAll("\\s+", ":").replaceAll("^:|:$", ""));
		case "INTEGER": return new Integer32(Integer.parseInt(number));
		case "Gauge32": return new Gauge32(Long.parseLong(number));
		case "Counter32": return new Counter32(Long.parseLong(number));
		case "Counter64": return new Counter64(Long.parseLong(number));
		case "Timeticks": return new TimeTicks(Long.parseLong(number));
		case "IpAddress": return new IpAddress(text);
		case "OID": return new OID(text.replaceAll("^\\.", ""));
		default: return new Null();
		}
	}

	/** walk line form of a value; a string with a line break in hex, so that it stays one line */
	static String formatValue(Variable v) {
		switch (v.getSyntax()) {
		case 2: return "INTEGER: " + v;
		case 4: return ((OctetString) v).isPrintable() && !v.toString().matches("(?s).*[\\r\\n].*") ? "STRING: \"" + v + "\"" : "Hex-STRING: " + ((OctetString) v).toHexString(' ').toUpperCase();
		case 6: return "OID: ." + v;
		case 64: return "IpAddress: " + v;
		case 65: return "Counter32: " + v;
		case 66: return "Gauge32: " + v;
		case 67: return "Timeticks: (" + ((TimeTicks) v).getValue() + ") " + v;
		case 70: return "Counter64: " + v;
		default: return "\"\"";
		}
	}

	/** loads the walk file; lines that are not OID = value (comments, blank lines) are skipped */
	public void load(String walkFile) throws IOException {
		for (String line : Files.readAllLines(Paths.get(walkFile), StandardCharsets.UTF_8)) {
			Matcher m = LINE.matcher(line);
			if (line.trim().startsWith("#") || !m.matches()) continue;
			OID oid = new OID(m.group(1));
			try {
				register(new WalkObject(oid, parseValue(m.group(2), m.group(3)), ROW_STATUS.matcher(m.group(3)).find()));
			} catch (Exception e) {
				throw new IOException("walk line: " + line, e);
			}
		}
	}

	private static final Pattern ROW_STATUS = Pattern.compile("^(active|notInService|notReady)\\(\\d\\)");

	private void register(WalkObject mo) throws Exception {
		ManagedObject<?> old = server.getManagedObject(mo.getOid(), null);
		if (old != null) server.unregister(old, null);
		server.register(mo, null);
		if (v3Context != null) {
			OctetString context = new OctetString(v3Context);
			old = contextServer.getManagedObject(mo.getOid(), context);
			if (old != null) contextServer.unregister(old, context);
			contextServer.register(mo, context);
		}
	}

	/** the walk objects of the row of a table instance: same entry, same length, same last (index) sub-identifier */
	private List<WalkObject> row(OID instance) {
		OID entry = new OID(instance.getValue(), 0, instance.size() - 2);
		List<WalkObject> row = new ArrayList<WalkObject>();
		for (ManagedObject<?> mo : server.getRegistry().values())
			if (mo instanceof WalkObject && ((WalkObject) mo).getOid().size() == instance.size() && ((WalkObject) mo).getOid().startsWith(entry)
					&& ((WalkObject) mo).getOid().last() == instance.last())
				row.add((WalkObject) mo);
		return row;
	}

	/**
	 * createAndGo(4)/createAndWait(5) to a RowStatus instance not yet there, or a SET of another column of a row not
	 * yet there (agents that create a row from its index and values, as the 10G manager table): adds the row with
	 * every column that another row of the table has (an empty string, zero octets of the same length, or 0; its
	 * RowStatus active when the row is made without one), before the SET runs
	 */
	private void createRow(OID instance, Variable value) throws Exception {
		if (server.getManagedObject(instance, null) != null || instance.last() == 0)
			return;
		boolean create = value instanceof Integer32 && (value.toInt() == 4 || value.toInt() == 5);
		OID column = new OID(instance.getValue(), 0, instance.size() - 1), entry = new OID(instance.getValue(), 0, instance.size() - 2);
		Map<OID, Variable> columns = new java.util.TreeMap<OID, Variable>();
		Set<OID> statusColumns = new HashSet<OID>();
		for (ManagedObject<?> mo : server.getRegistry().values())
			if (mo instanceof WalkObject && ((WalkObject) mo).getOid().size() == instance.size() && ((WalkObject) mo).getOid().startsWith(entry)) {
				WalkObject w = (WalkObject) mo;
				OID c = new OID(w.getOid().getValue(), 0, w.getOid().size() - 1);
				columns.putIfAbsent(c, w.getValue());
				if (w.rowStatus) statusColumns.add(c);
			}
		boolean statusColumn = statusColumns.contains(column);
		if (statusColumn ? !create : !columns.containsKey(column)) return;
		for (Map.Entry<OID, Variable> c : columns.entrySet()) {
			Variable v = c.getValue();
			Variable empty = v instanceof OctetString && !((OctetString) v).isPrintable() ? new OctetString(new byte[((OctetString) v).length()])
					: statusColumns.contains(c.getKey()) && !statusColumn ? new Integer32(1) : AbstractVariable.createFromSyntax(v.getSyntax());
			register(new WalkObject(new OID(c.getKey()).append(instance.last()), empty, statusColumns.contains(c.getKey())));
		}
		countVlans();
	}

	private void destroyRow(OID instance) {
		for (WalkObject mo : row(instance)) {
			server.unregister(mo, null);
			if (v3Context != null) contextServer.unregister(mo, new OctetString(v3Context));
		}
		countVlans();
	}

	/** Q-BRIDGE-MIB: dot1qNumVlans counts the rows of dot1qVlanStaticTable (their dot1qVlanStaticRowStatus) */
	private static final OID DOT1Q_NUM_VLANS = new OID("1.3.6.1.2.1.17.7.1.1.4.0"), DOT1Q_VLAN_STATIC_ROW_STATUS = new OID("1.3.6.1.2.1.17.7.1.4.3.1.5");

	private void countVlans() {
		int n = 0;
		for (ManagedObject<?> mo : server.getRegistry().values())
			if (mo instanceof WalkObject && ((WalkObject) mo).getOid().startsWith(DOT1Q_VLAN_STATIC_ROW_STATUS)) n++;
		if (get(DOT1Q_NUM_VLANS) != null) set(DOT1Q_NUM_VLANS, new Gauge32(n));
	}

	public Variable get(OID oid) {
		ManagedObject<?> mo = server.getManagedObject(oid, null);
		return mo instanceof WalkObject ? ((WalkObject) mo).getValue() : null;
	}

	public void set(OID oid, Variable value) {
		ManagedObject<?> mo = server.getManagedObject(oid, null);
		if (mo instanceof WalkObject) ((WalkObject) mo).setValue(value);
	}

	/** writes the objects as they are now in walk file form */
	public void save(String walkFile) throws IOException {
		try (PrintWriter out = new PrintWriter(walkFile, "UTF-8")) {
			java.util.TreeMap<OID, String> objects = new java.util.TreeMap<OID, String>(); // once, also when in two contexts
			String[] status = { "", "active", "notInService", "notReady" };
			for (Map.Entry<MOScope, ManagedObject<?>> e : server.getRegistry().entrySet())
				if (e.getValue() instanceof WalkObject) {
					WalkObject w = (WalkObject) e.getValue();
					int v = w.rowStatus ? w.getValue().toInt() : 0;
					objects.put(w.getOid(), w.rowStatus && v >= 1 && v <= 3 ? "INTEGER: " + status[v] + "(" + v + ")" : formatValue(w.getValue()));
				}
			for (Map.Entry<OID, String> e : objects.entrySet()) out.println("." + e.getKey() + " = " + e.getValue());
		}
	}

	/**
	 * Read access with the read or the write community, write access with the write community only (the
	 * security name of a v1/v2c request is its community).
	 */
	private class CommunityAccess implements VACM {
		public int isAccessAllowed(OctetString context, OctetString securityName, int model, int level, int viewType, OID oid) {
			return getViewName(context, securityName, model, level, viewType) != null ? VACM_OK : VACM_NOT_IN_VIEW;
		}

		public int isAccessAllowed(OctetString viewName, OID oid) {
			return VACM_OK;
		}

		public OctetString getViewName(OctetString context, OctetString securityName, int model, int level, int viewType) {
			String community = securityName.toString();
			boolean ok = model == 3 ? community.equals(v3User) : viewType == VIEW_WRITE ? community.equals(writeCommunity)
					: community.equals(readCommunity) || community.equals(writeCommunity);
			return ok ? new OctetString(viewType == VIEW_WRITE ? "write" : "read") : null;
		}
	}

	/** a request with the read or write community reaches the default context under the community's name */
	private class CommunityContext implements CoexistenceInfoProvider {
		private final OctetString engineId;

		CommunityContext(OctetString engineId) {
			this.engineId = engineId;
		}

		public CoexistenceInfo[] getCoexistenceInfo(OctetString community) {
			boolean known = community.toString().equals(readCommunity) || community.toString().equals(writeCommunity);
			return known ? new CoexistenceInfo[] { new CoexistenceInfo(community, engineId, new OctetString()) } : null;
		}

		public OctetString getCommunity(OctetString securityName, OctetString contextEngineID, OctetString contextName) {
			return securityName;
		}

		public boolean passesFilter(Address address, CoexistenceInfo info) {
			return true;
		}
	}

	public void start(String address, int port) throws IOException {
		MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
		dispatcher.addMessageProcessingModel(new MPv1());
		dispatcher.addMessageProcessingModel(new MPv2c());
		OctetString engineId = new OctetString(MPv3.createLocalEngineID());
		if (v3User != null) {
			// MD5 and DES, which the program offers, are not among snmp4j's defaults
			SecurityProtocols protocols = SecurityProtocols.getInstance().addDefaultProtocols();
			protocols.addAuthenticationProtocol(new AuthMD5());
			protocols.addPrivacyProtocol(new PrivDES());
			USM usm = new USM(protocols, engineId, 0);
			OID auth = v3AuthPass == null ? null : "SHA".equalsIgnoreCase(v3AuthAlg) ? AuthSHA.ID : AuthMD5.ID;
			OID priv = auth == null || v3PrivPass == null ? null : "AES".equalsIgnoreCase(v3PrivAlg) ? PrivAES128.ID : PrivDES.ID;
			usm.addUser(new UsmUser(new OctetString(v3User), auth, auth == null ? null : new OctetString(v3AuthPass), priv,
					priv == null ? null : new OctetString(v3PrivPass)));
			dispatcher.addMessageProcessingModel(new MPv3(usm));
		}
		snmp = new Snmp(dispatcher, new DefaultUdpTransportMapping(new UdpAddress(address + "/" + port)));
		CommandProcessor processor = new CommandProcessor(engineId);
		processor.setVacm(new CommunityAccess());
		processor.setCoexistenceProvider(new CommunityContext(engineId));
		processor.addMOServer(server);
		if (v3Context != null) {
			contextServer.addContext(new OctetString(v3Context));
			processor.addMOServer(contextServer);
		}
		// rows a SET creates are there before the command processor runs it
		snmp.addCommandResponder(new org.snmp4j.CommandResponder() {
			public <A extends Address> void processPdu(org.snmp4j.CommandResponderEvent<A> event) {
				String user = event.getSecurityName() == null ? "" : new String(event.getSecurityName());
				if (event.getPDU() != null && event.getPDU().getType() == PDU.SET && (user.equals(writeCommunity) || user.equals(v3User)))
					for (VariableBinding vb : event.getPDU().getVariableBindings())
						try {
							createRow(vb.getOid(), vb.getVariable());
						} catch (Exception e) {
							System.out.println("row " + vb.getOid() + ": " + e);
						}
			}
		});
		snmp.addCommandResponder(processor);
		snmp.listen();
	}

	public void stop() throws IOException {
		if (snmp != null) snmp.close();
	}

	/**
	 * Sends a v2c notification to the trap receiver: coldStart, or linkDown/linkUp of interface n with its
	 * ifIndex, ifAdminStatus and ifOperStatus; the interface's ifOperStatus is set to down(2)/up(1) first.
	 */
	public void sendTrap(String name, int n) throws IOException {
		List<VariableBinding> vbs = new ArrayList<VariableBinding>();
		OID trapOid = COLD_START;
		if (name.equals("linkDown") || name.equals("linkUp")) {
			trapOid = name.equals("linkDown") ? LINK_DOWN : LINK_UP;
			set(new OID(IF_OPER).append(n), new Integer32(name.equals("linkDown") ? 2 : 1));
			for (OID column : new OID[] { IF_INDEX, IF_ADMIN, IF_OPER }) {
				Variable v = get(new OID(column).append(n));
				vbs.add(new VariableBinding(new OID(column).append(n), v != null ? v : new Integer32(column == IF_INDEX ? n : 1)));
			}
		} else if (!name.equals("coldStart")) {
			throw new IllegalArgumentException("trap coldStart | linkDown N | linkUp N");
		}
		PDU pdu = new PDU();
		pdu.setType(PDU.TRAP);
		pdu.add(new VariableBinding(SYS_UP_TIME, new TimeTicks((System.currentTimeMillis() - started) / 10)));
		pdu.add(new VariableBinding(SNMP_TRAP_OID, trapOid));
		for (VariableBinding vb : vbs) pdu.add(vb);
		CommunityTarget<UdpAddress> target = new CommunityTarget<UdpAddress>(new UdpAddress(trapHost + "/" + trapPort), new OctetString(trapCommunity));
		target.setVersion(SnmpConstants.version2c);
		snmp.send(pdu, target);
	}

	private static String usage() {
		return "devices.SnmpAgentStandIn -w WALKFILE [-a ADDRESS (127.0.0.1)] [-p PORT (161)] [-c READ_COMMUNITY (public)]\n"
				+ "    [-s WRITE_COMMUNITY (private)] [-t TRAPHOST (127.0.0.1)] [-tp TRAPPORT (162)] [-tc TRAP_COMMUNITY (public)]\n"
				+ "    [-u V3USER [-A AUTHPASS] [-aa MD5|SHA] [-X PRIVPASS] [-xa DES|AES] [-n CONTEXT]]\n"
				+ "stdin: trap coldStart | trap linkDown N | trap linkUp N | get OID | save FILE";
	}

	public static void main(String[] args) throws Exception {
		SnmpAgentStandIn agent = new SnmpAgentStandIn();
		String address = "127.0.0.1", walk = null;
		int port = 161;
		for (int i = 0; i + 1 < args.length; i += 2) {
			switch (args[i]) {
			case "-a": address = args[i + 1]; break;
			case "-p": port = Integer.parseInt(args[i + 1]); break;
			case "-w": walk = args[i + 1]; break;
			case "-c": agent.readCommunity = args[i + 1]; break;
			case "-s": agent.writeCommunity = args[i + 1]; break;
			case "-t": agent.trapHost = args[i + 1]; break;
			case "-tp": agent.trapPort = Integer.parseInt(args[i + 1]); break;
			case "-tc": agent.trapCommunity = args[i + 1]; break;
			case "-u": agent.v3User = args[i + 1]; break;
			case "-A": agent.v3AuthPass = args[i + 1]; break;
			case "-aa": agent.v3AuthAlg = args[i + 1]; break;
			case "-X": agent.v3PrivPass = args[i + 1]; break;
			case "-xa": agent.v3PrivAlg = args[i + 1]; break;
			case "-n": agent.v3Context = args[i + 1]; break;
			default: System.err.println(usage()); System.exit(1);
			}
		}
		if (walk == null) {
			System.err.println(usage());
			System.exit(1);
		}
		agent.load(walk);
		agent.start(address, port);
		System.out.println("SNMP stand-in on " + address + "/" + port + " serving " + walk + " (" + agent.server.getRegistry().size() + " objects)");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			String[] w = line.trim().split("\\s+");
			try {
				if (w[0].equals("trap")) {
					agent.sendTrap(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0);
					System.out.println("sent " + w[1] + " to " + agent.trapHost + "/" + agent.trapPort);
				} else if (w[0].equals("get")) {
					Variable v = agent.get(new OID(w[1].replaceAll("^\\.", "")));
					System.out.println(w[1] + " = " + (v == null ? "noSuchObject" : formatValue(v)));
				} else if (w[0].equals("save")) {
					agent.save(w[1]);
					System.out.println("saved " + w[1]);
				} else if (!w[0].isEmpty()) {
					System.out.println(usage());
				}
			} catch (Exception e) {
				System.out.println(e);
			}
		}
		// standard input closed (started in the background): keep serving
		Thread.currentThread().join();
	}
}
