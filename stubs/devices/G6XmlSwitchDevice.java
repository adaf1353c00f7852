package devices;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.filter.Filters;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;
import org.jdom2.xpath.XPathFactory;

/**
 * Stand-in for a G6 switch with the XML/CGI interface (device type 110), as network.HttpClient,
 * DeviceHttpGetSetData, XmlHandler and G6Actions use it: HTTPS on ADDRESS:PORT (1025 by default,
 * the port the program tries first; 443 is its other choice), HTTP Basic logins, and UDP 1025
 * answering the read request of the G6 discovery frame Y and the discovery broadcast [0, 0x01] (the
 * Y frame with its checksum, as UdpDatagramOperations checks it). Everything it answers comes from one
 * data file: {@code <device><user name=".." password=".."/><xml name="factory_config">..</xml>
 * ..<log name="ACTION">output</log></device>}, each xml element one document
 * (&lt;group&gt;_config, &lt;group&gt;_status); a par may hold the {@code <define mask="1">text</define>}
 * elements of the document's template. A data file with msp1000_status is the NM3 of a TeraMile chassis.
 * <ul>
 * <li>GET /xml/NAME.xml: the document NAME (without defines), or the log an action left under its name;
 * NAME_template.xml: the document NAME with its defines</li>
 * <li>GET /cgi/prg, /cgi/prgeti: p1=set (p2 dot string such as app.smartdirector.scenes[2].name,
 * indexes from 1, p3 the value) changes the config document; p1=action/iaction (p2 the action)
 * runs the action and leaves its log, ended by "end of action command"; access.user.enter_password
 * (p3 user, p4 password) sets the user's password and answers the password's length as code; the configuration
 * folder actions copy the config documents; p1=reboot (a factory reset) takes them back from
 * the data file; p1=fldlst lists the folders</li>
 * <li>POST /cgi/upload: a config document (or only its changed pars) is taken into the running
 * document, or into folder DIR when its file name is DIR/NAME</li>
 * </ul>
 * Changes stay in memory; the data file is only read.
 *
 * Start: java -cp target/classes:$(cat target/cp.txt) devices.G6XmlSwitchDevice ADDRESS DATAFILE [PORT]
 */
public class G6XmlSwitchDevice {

	/** UDP port of the G6 frames */
	static final int UDP_PORT = 1025;
	/** Y frame: header version (12 byte header up to version 4), section ids of IP settings, device data and names */
	static final int Y_VERSION = 4, Y_SECTION_IP = 0, Y_SECTION_DEVICE = 1, Y_SECTION_USER = 2;
	/** device kind (device section byte 0): a G6 switch, the NM3 of a TeraMile chassis */
	static final int KIND_G6 = 0, KIND_NM3 = 1;
	/** discovery broadcast [0, 0x01]; its answer is the Y frame marked as answer (bit 7 of the version) with its checksum */
	static final int DISCOVERY = 0x01;

	protected final String address;
	protected final String dataFile;
	protected final Map<String, String> users = new LinkedHashMap<String, String>();
	protected final Map<String, Document> documents = new LinkedHashMap<String, Document>();
	protected final Map<String, String> logs = new LinkedHashMap<String, String>();
	protected final Map<String, Map<String, Document>> folders = new LinkedHashMap<String, Map<String, Document>>();
	protected Element data;
	private final HttpsServer server;
	private final DatagramSocket udp, broadcast;

	/** udpPort: UDP_PORT for the program, which asks only there */
	public G6XmlSwitchDevice(String address, String dataFile, int port, int udpPort) throws Exception {
		this.address = address;
		this.dataFile = dataFile;
		load();
		server = httpsServer(address, port);
		server.createContext("/", exchange -> {
			try {
				if (!authorized(exchange))
					reply(exchange, 401, "text/plain", "login required".getBytes());
				else
					handle(exchange);
			} catch (Exception e) {
				e.printStackTrace();
				reply(exchange, 500, "text/plain", String.valueOf(e).getBytes());
			} finally {
				exchange.close();
			}
		});
		server.start();
		udp = bind(new InetSocketAddress(address, udpPort));
		broadcast = bind(new InetSocketAddress(udpPort));
		for (DatagramSocket s : new DatagramSocket[] { udp, broadcast }) {
			Thread t = new Thread(() -> udpLoop(s));
			t.setDaemon(true);
			t.start();
		}
	}

	/** with SO_REUSEADDR, so that it runs beside the other UDP stand-ins */
	private static DatagramSocket bind(InetSocketAddress address) throws java.io.IOException {
		DatagramSocket s = new DatagramSocket(null);
		s.setReuseAddress(true);
		s.setBroadcast(true);
		s.bind(address);
		return s;
	}

	public void close() {
		server.stop(0);
		udp.close();
		broadcast.close();
	}

	/** (re)reads users, documents and action outputs from the data file */
	protected synchronized void load() throws Exception {
		data = parse(new FileInputStream(dataFile).readAllBytes()).getRootElement();
		users.clear();
		documents.clear();
		for (Element user : data.getChildren("user"))
			users.put(user.getAttributeValue("name"), user.getAttributeValue("password"));
		for (Element xml : data.getChildren("xml")) {
			Element doc = xml.clone();
			String name = doc.getAttributeValue("name");
			doc.removeAttribute("name");
			documents.put(name, new Document(doc));
		}
	}

	// ------------------------------------------------------------------ HTTPS

	/** HTTPS server on address:port with a self-signed certificate made for this run */
	static HttpsServer httpsServer(String address, int port) throws Exception {
		File dir = java.nio.file.Files.createTempDirectory("standin-tls").toFile();
		File keystore = new File(dir, "device.p12");
		String pass = "standin";
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "device",
				"-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=" + address, "-storetype", "PKCS12",
				"-keystore", keystore.getPath(), "-storepass", pass, "-keypass", pass).redirectErrorStream(true).start();
		p.getInputStream().readAllBytes();
		if (p.waitFor() != 0)
			throw new IllegalStateException("keytool failed");
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(keystore)) {
			ks.load(in, pass.toCharArray());
		}
		keystore.delete();
		dir.delete();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(address), port), 50);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.setExecutor(Executors.newCachedThreadPool());
		return server;
	}

	static void reply(HttpExchange exchange, int code, String type, byte[] body) {
		try {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
			if (body.length > 0)
				exchange.getResponseBody().write(body);
		} catch (Exception e) {
			// client gone
		}
	}

	static Map<String, String> query(String rawQuery) {
		Map<String, String> q = new LinkedHashMap<String, String>();
		if (rawQuery != null)
			for (String kv : rawQuery.split("&")) {
				int i = kv.indexOf('=');
				q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
						i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
			}
		return q;
	}

	/** the file parts of a multipart/form-data body: field name -> { file name or null, bytes } */
	static Map<String, Object[]> multipart(byte[] body, String contentType) {
		Map<String, Object[]> parts = new LinkedHashMap<String, Object[]>();
		String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0)
				continue;
			String header = part.substring(0, headerEnd);
			String name = header.replaceAll("(?s).*[; ]name=\"([^\"]*)\".*", "$1");
			String fileName = header.contains("filename=\"") ? header.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1") : null;
			String content = part.substring(headerEnd + 4);
			if (content.endsWith("\r\n"))
				content = content.substring(0, content.length() - 2);
			parts.put(name, new Object[] { fileName, content.getBytes(StandardCharsets.ISO_8859_1) });
		}
		return parts;
	}

	private boolean authorized(HttpExchange exchange) {
		String auth = exchange.getRequestHeaders().getFirst("Authorization");
		if (auth == null || !auth.startsWith("Basic "))
			return false;
		String[] up = new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":", 2);
		return up.length == 2 && up[1].equals(users.get(up[0]));
	}

	protected synchronized void handle(HttpExchange exchange) throws Exception {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
		System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
		if (path.startsWith("/xml/") && path.endsWith(".xml")) {
			String name = path.substring(5, path.length() - 4);
			String base = name.replaceAll("_template$", "");
			if (documents.containsKey(base))
				reply(exchange, 200, "text/xml", xml(name.equals(base) ? withoutDefines(documents.get(name)) : documents.get(base)));
			else if (logs.containsKey(name))
				reply(exchange, 200, "text/plain", logs.get(name).getBytes(StandardCharsets.UTF_8));
			else
				reply(exchange, 404, "text/plain", new byte[0]);
		} else if (path.equals("/cgi/prg") || path.equals("/cgi/prgeti")) {
			reply(exchange, 200, "text/xml", program(q));
		} else if (path.equals("/cgi/upload") && exchange.getRequestMethod().equals("POST")) {
			byte[] body = exchange.getRequestBody().readAllBytes();
			Object[] file = multipart(body, exchange.getRequestHeaders().getFirst("Content-Type")).get("file");
			reply(exchange, 200, "text/xml", file == null ? response(-1, "no file") : upload((String) file[0], (byte[]) file[1]));
		} else {
			reply(exchange, 404, "text/plain", new byte[0]);
		}
	}

	// ------------------------------------------------------------------ actions and settings

	static byte[] response(int code, String message, String... rows) {
		StringBuilder s = new StringBuilder("<response><code>" + code + "</code><message>" + message + "</message>");
		for (String row : rows)
			s.append("<row>").append(row).append("</row>");
		return s.append("</response>").toString().getBytes(StandardCharsets.UTF_8);
	}

	private byte[] program(Map<String, String> q) throws Exception {
		String p1 = q.getOrDefault("p1", "");
		String p2 = q.get("p2"), p3 = q.get("p3");
		switch (p1) {
		case "set":
			return setDotString(p2, p3) ? response(0, "ok") : response(-1, "unknown parameter " + p2);
		case "fldlst":
			return response(0, "ok", folders.keySet().stream().map(f -> "<name>" + f + "</name>").toArray(String[]::new));
		case "reboot":
			load();
			folders.clear();
			return response(0, "reset to factory defaults");
		case "action":
		case "iaction":
			if (p2 == null)
				return response(-1, "no action");
			if (p2.equals("access.user.enter_password") && p3 != null && q.get("p4") != null) {
				users.put(p3, q.get("p4"));
				return response(q.get("p4").length(), "password changed");
			}
			String result = action(p2, p3);
			logs.put(p2, result + "\nend of action command\n");
			return response(0, "ok");
		default:
			return response(-1, "unknown request " + p1);
		}
	}

	/** runs the action; returns its log text */
	private String action(String action, String argument) {
		StringBuilder log = new StringBuilder(action + (argument != null ? " " + argument : ""));
		Element output = data.getChildren("log").stream().filter(l -> action.equals(l.getAttributeValue("name"))).findFirst().orElse(null);
		if (output != null)
			log.append('\n').append(output.getText());
		if (action.equals("files.configuration.backup_to_folder") && argument != null) {
			Map<String, Document> folder = new LinkedHashMap<String, Document>();
			documents.forEach((name, doc) -> {
				if (name.endsWith("_config"))
					folder.put(name, doc.clone());
			});
			folders.put(argument, folder);
		} else if ((action.equals("files.configuration.restore_from_folder") || action.equals("files.configuration.commit_config"))
				&& argument != null && folders.containsKey(argument)) {
			folders.get(argument).forEach((name, doc) -> documents.put(name, doc.clone()));
		} else if (action.equals("files.configuration.delete_folder") && argument != null) {
			folders.remove(argument);
		} else if (action.equals("system.reboot_device")) {
			log.append("\nrebooting");
		}
		return log.toString();
	}

	/**
	 * [app.]GROUP.STRUCT...PAR with an index as [N] or a segment N (both from 1) on the struct or
	 * par; the value goes to that val of the par in GROUP_config (the first val without index)
	 */
	protected boolean setDotString(String dotString, String value) {
		if (dotString == null || value == null)
			return false;
		String[] seg = dotString.replaceFirst("^(?i)app\\.", "").split("\\.");
		Document doc = documents.get(seg[0] + "_config");
		if (doc == null)
			return false;
		StringBuilder xpath = new StringBuilder("//group[@name='" + seg[0] + "']");
		int idx = -1;
		for (int i = 1; i < seg.length; i++) {
			String s = seg[i];
			if (s.matches("\\d+")) {
				idx = Integer.parseInt(s) - 1;
				continue;
			}
			if (s.matches(".*\\[\\d+\\]")) {
				idx = Integer.parseInt(s.replaceAll(".*\\[(\\d+)\\]", "$1")) - 1;
				s = s.replaceAll("\\[\\d+\\]", "");
			}
			xpath.append(i == seg.length - 1 ? "//par[@name='" : "//struct[@name='").append(s).append("']");
		}
		List<Element> pars = XPathFactory.instance().compile(xpath.toString(), Filters.element()).evaluate(doc);
		if (pars.isEmpty())
			return false;
		List<Element> vals = pars.get(0).getChildren("val");
		for (int i = 0; i < vals.size(); i++) {
			String a = vals.get(i).getAttributeValue("idx");
			if (idx == -1 || (a != null ? Integer.parseInt(a) : i) == idx) {
				vals.get(i).setText(value);
				return true;
			}
		}
		return false;
	}

	/** takes an uploaded config document: the pars it holds replace those of the held document */
	private byte[] upload(String fileName, byte[] content) {
		String dir = fileName.contains("/") ? fileName.substring(0, fileName.lastIndexOf('/')) : null;
		String name = fileName.substring(fileName.lastIndexOf('/') + 1).replaceAll("\\.xml$", "");
		Document uploaded;
		try {
			uploaded = parse(content);
		} catch (Exception e) {
			logs.put("last_update_log", "file " + fileName + " taken (" + content.length + " bytes)\n");
			return response(0, "file stored");
		}
		Map<String, Document> target = dir == null ? documents : folders.computeIfAbsent(dir, d -> new LinkedHashMap<String, Document>());
		Document held = target.get(name);
		if (held == null) {
			target.put(name, uploaded);
			return response(0, "ok");
		}
		for (Element par : XPathFactory.instance().compile("//par", Filters.element()).evaluate(uploaded)) {
			StringBuilder xpath = new StringBuilder();
			for (Element e = par; e != null && !e.getName().equals("xml"); e = e.getParentElement())
				xpath.insert(0, "/" + e.getName() + (e.getAttributeValue("name") != null ? "[@name='" + e.getAttributeValue("name") + "']" : ""));
			List<Element> found = XPathFactory.instance().compile("/xml" + xpath, Filters.element()).evaluate(held);
			if (found.isEmpty())
				continue;
			found.get(0).removeChildren("val");
			for (Element val : par.getChildren("val"))
				found.get(0).addContent(val.clone());
		}
		return response(0, "ok");
	}

	// ------------------------------------------------------------------ UDP frame Y

	/** both sockets answer the Y request (the wildcard one the broadcast Y read), the wildcard one also the discovery broadcast */
	private void udpLoop(DatagramSocket socket) {
		byte[] buffer = new byte[2048];
		while (!socket.isClosed()) {
			try {
				DatagramPacket in = new DatagramPacket(buffer, buffer.length);
				socket.receive(in);
				byte[] frame = null;
				if (in.getLength() >= 2 && buffer[1] == 'Y')
					frame = frameY();
				else if (in.getLength() == 2 && buffer[0] == 0 && buffer[1] == DISCOVERY)
					frame = discoveryAnswer();
				if (frame != null)
					udp.send(new DatagramPacket(frame, frame.length, in.getSocketAddress()));
			} catch (Exception e) {
				// closed
			}
		}
	}

	/** text of the first val of the par in the document, "" when there is none */
	protected synchronized String value(String document, String group, String struct, String par) {
		Document doc = documents.get(document);
		if (doc == null)
			return "";
		String xpath = "//group[@name='" + group + "']" + (struct != null ? "//struct[@name='" + struct + "']" : "") + "//par[@name='" + par + "']/val";
		List<Element> vals = XPathFactory.instance().compile(xpath, Filters.element()).evaluate(doc);
		return vals.isEmpty() ? "" : vals.get(0).getText();
	}

	/** Y frame marked as discovery answer, its length counting the SHA-512 checksum (version 4) appended */
	synchronized byte[] discoveryAnswer() throws Exception {
		byte[] y = frameY();
		int length = y.length + 64;
		y[1] |= 0x80;
		y[10] = (byte) (length >> 8);
		y[11] = (byte) length;
		java.io.ByteArrayOutputStream f = new java.io.ByteArrayOutputStream();
		f.write(y);
		f.write(java.security.MessageDigest.getInstance("SHA-512").digest(y));
		return f.toByteArray();
	}

	/**
	 * the discovery frame Y: 12 byte header (frame id, version, frame length in bytes 10-11), the
	 * IP section (byte 8 DHCP mode, 9-12 address, 13-16 gateway, 17-20 mask), the device section (kind,
	 * MAC, then article, serial, project number, hardware and firmware version, each a length byte and the
	 * text) and the user section (name, location, group, likewise)
	 */
	synchronized byte[] frameY() throws Exception {
		java.io.ByteArrayOutputStream f = new java.io.ByteArrayOutputStream();
		f.write(new byte[12]);
		byte[] ip = new byte[21];
		String dhcp = value("ip_config", "ip", "v4_config", "dhcp_mode");
		ip[8] = (byte) (dhcp.isEmpty() ? 0 : Integer.parseInt(dhcp));
		System.arraycopy(InetAddress.getByName(address).getAddress(), 0, ip, 9, 4);
		System.arraycopy(ipv4(value("ip_config", "ip", "v4_config", "static_gateway")), 0, ip, 13, 4);
		System.arraycopy(ipv4(value("ip_config", "ip", "v4_config", "static_subnet_mask")), 0, ip, 17, 4);
		section(f, Y_SECTION_IP, ip);
		java.io.ByteArrayOutputStream device = new java.io.ByteArrayOutputStream();
		device.write(documents.containsKey("msp1000_status") ? KIND_NM3 : KIND_G6);
		String[] mac = value("factory_config", "factory", null, "device_mac").split("[:-]");
		for (int i = 0; i < 6; i++)
			device.write(mac.length == 6 ? Integer.parseInt(mac[i], 16) : 0);
		for (String text : new String[] { value("factory_config", "factory", null, "article_number"), value("factory_config", "factory", null, "serial_number"),
				value("factory_config", "factory", null, "project_number"), value("factory_config", "factory", null, "hardware_version"),
				value("system_status", "system", "firmware", "running_version") })
			lengthAndText(device, text);
		section(f, Y_SECTION_DEVICE, device.toByteArray());
		java.io.ByteArrayOutputStream user = new java.io.ByteArrayOutputStream();
		for (String par : new String[] { "sys_name", "sys_location", "sys_group" })
			lengthAndText(user, value("snmp_config", "snmp", "device_info", par));
		section(f, Y_SECTION_USER, user.toByteArray());
		byte[] frame = f.toByteArray();
		frame[0] = 'Y';
		frame[1] = Y_VERSION;
		frame[10] = (byte) (frame.length >> 8);
		frame[11] = (byte) frame.length;
		return frame;
	}

	private static void lengthAndText(java.io.ByteArrayOutputStream f, String value) {
		byte[] text = value.getBytes(StandardCharsets.UTF_8);
		f.write(Math.min(text.length, 255));
		f.write(text, 0, Math.min(text.length, 255));
	}

	/** the document as the switch serves it: its template's define elements left out */
	static Document withoutDefines(Document doc) {
		Document copy = doc.clone();
		for (Element define : XPathFactory.instance().compile("//define", Filters.element()).evaluate(copy))
			define.detach();
		return copy;
	}

	private static void section(java.io.ByteArrayOutputStream f, int id, byte[] data) {
		f.write(id);
		f.write(data.length >> 8);
		f.write(data.length);
		f.write(data, 0, data.length);
	}

	private static byte[] ipv4(String ip) {
		byte[] b = new byte[4];
		String[] p = ip.split("\\.");
		for (int i = 0; i < 4 && p.length == 4; i++)
			b[i] = (byte) Integer.parseInt(p[i].trim());
		return b;
	}

	// ------------------------------------------------------------------ XML

	static Document parse(byte[] data) throws Exception {
		SAXBuilder builder = new SAXBuilder();
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		builder.setExpandEntities(false);
		return builder.build(new ByteArrayInputStream(data));
	}

	static byte[] xml(Document doc) {
		return new XMLOutputter(Format.getRawFormat()).outputString(doc).getBytes(StandardCharsets.UTF_8);
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: devices.G6XmlSwitchDevice ADDRESS DATAFILE [PORT]");
			System.exit(1);
		}
		int port = args.length > 2 ? Integer.parseInt(args[2]) : 1025;
		new G6XmlSwitchDevice(args[0], args[1], port, UDP_PORT);
		System.out.println("G6 XML switch on " + args[0] + " (https " + port + ", udp " + UDP_PORT + ") from " + args[1]);
	}
}
