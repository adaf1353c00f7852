/*
 * Stand-in for a device speaking the UDP frame protocol on port 1025, not part of the product: it takes the place of
 * the MS switches G3-G5 (type 100) and the UDP media converters (frames C0..C4). Its frames come from one data file
 * (format in the README, section Stand-ins). It answers the 3-byte read requests [0, id, id2 or index] with the stored frame
 * (the layout DeviceSelvevioUdpGetSetData parses), stores a frame the program writes back (name, IP settings, any
 * settings frame, W in parts W0..W3) so that a later read shows it (a changed IP in the M frame moves it to that address), applies the
 * reset frame 'I' (new IP settings, then it does not answer while it restarts, and moves to the new address) and
 * the statistics reset [0, 0x11] (counters of the frames marked "stats" become 0), and answers the discovery
 * broadcast [0, 0x01] with its M frame and the IP request release [0, 0x05, 0] with its IP request frame to port
 * 8340 (UdpDatagramOperations). A switch (a data file with an M frame) also takes a firmware file
 * by TFTP (write request on port 69, as TftpClient sends it; then it restarts) and the password change by telnet
 * (port 23, as switchPassChanger.Window and TelnetOperations use it: it asks for the admin password, then takes
 * "set password admin|user|public NEW", "save settings" and "logout" at the prompt, the M frame's CONSP or
 * "Console#"); its passwords come from the data file's "password USER VALUE" lines.
 * Lines typed on its standard input: "show ID", "save FILE".
 *
 *   java -cp target/classes:$(cat target/cp.txt) devices.UdpFrameDeviceStandIn -a 127.0.0.3 -d stubs/devices/ms-switch-g5.frames
 */
package devices;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class UdpFrameDeviceStandIn {

	/** request [0, 0x01]: discovery broadcast, answered with the M frame */
	static final int DISCOVERY = 0x01;
	/** request [0, 0x05, 0]: IP request release, answered with the IP request frame to port 8340 */
	static final int IP_REQUEST_RELEASE = 0x05;
	/** request [0, 0x11]: statistics reset */
	static final int STATISTICS_RESET = 0x11;
	/** reset frame: 'I', IP address, gateway, subnet mask (4 bytes each, in order) */
	static final int RESET = 0x49;
	/** time the device does not answer after a reset, as it restarts */
	static final long RESTART_MS = 3000;
	/** IP request frame of a G5 switch: magic 04 F2 D7 5C; the IP assignment answer starts 36 BD C1 9A */
	static final byte[] IP_REQUEST = { 0x04, (byte) 0xF2, (byte) 0xD7, 0x5C }, IP_ASSIGN = { 0x36, (byte) 0xBD, (byte) 0xC1, (byte) 0x9A };
	static final int IP_REQUEST_PORT = 8340, IP_ASSIGN_PORT = 8341;
	/** TFTP (firmware) and telnet (passwords) ports; the console prompt when the M frame holds no CONSP */
	static final int TFTP_PORT = 69, TELNET_PORT = 23;
	static final String PROMPT = "Console#", LOGIN_FAILED = "login incorrect!";

	/** telnet passwords by user (admin, user, public) */
	final Map<String, String> passwords = new TreeMap<String, String>();
	private java.net.ServerSocket telnet;
	private DatagramSocket tftp;

	/** frames by id ("M", "P", "C0", ...) */
	final Map<String, byte[]> frames = new TreeMap<String, byte[]>();
	/** ids of the frames holding statistics counters, and from which byte on */
	final Map<String, Integer> statistics = new TreeMap<String, Integer>();
	private DatagramSocket socket, broadcastSocket, assignSocket;
	private volatile long restartUntil = 0;

	/**
	 * loads the data file: "frame ID LENGTH [stats FROM]" starts a frame (its first byte(s) hold the id), then
	 * "OFFSET TYPE VALUE" lines: text, hex (bytes "0F 01"), byte, word (big endian), ip, iprev (reversed), mac
	 */
	public void load(String dataFile) throws IOException {
		byte[] frame = null;
		for (String raw : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
			String line = raw.replaceAll("#.*", "").trim();
			if (line.isEmpty()) continue;
			String[] w = line.split("\\s+", 3);
			if (w[0].equals("password") && w.length == 3) {
				passwords.put(w[1], w[2]);
				continue;
			}
			if (w[0].equals("frame")) {
				String[] f = line.split("\\s+");
				frame = new byte[Integer.parseInt(f[2])];
				for (int i = 0; i < f[1].length(); i++) frame[i] = (byte) f[1].charAt(i);
				frames.put(f[1], frame);
				if (f.length > 4 && f[3].equals("stats")) statistics.put(f[1], Integer.parseInt(f[4]));
				continue;
			}
			if (frame == null || w.length < 3) throw new IOException("data line outside a frame or without value: " + raw);
			put(frame, Integer.parseInt(w[0]), w[1], w[2]);
		}
	}

	static void put(byte[] frame, int o, String type, String value) {
		switch (type) {
		case "text":
			byte[] text = value.replaceAll("^\"|\"$", "").getBytes(StandardCharsets.ISO_8859_1);
			System.arraycopy(text, 0, frame, o, text.length);
			break;
		case "hex":
			String[] hex = value.split("[\\s:-]+");
			for (int i = 0; i < hex.length; i++) frame[o + i] = (byte) Integer.parseInt(hex[i], 16);
			break;
		case "byte": frame[o] = (byte) Integer.parseInt(value); break;
		case "word": frame[o] = (byte) (Integer.parseInt(value) >> 8); frame[o + 1] = (byte) Integer.parseInt(value); break;
		case "ip":
		case "iprev":
			String[] ip = value.split("\\.");
			for (int i = 0; i < 4; i++) frame[type.equals("ip") ? o + i : o + 3 - i] = (byte) Integer.parseInt(ip[i]);
			break;
		case "mac":
			String[] mac = value.split("[-:]");
			for (int i = 0; i < 6; i++) frame[o + i] = (byte) Integer.parseInt(mac[i], 16);
			break;
		default: throw new IllegalArgumentException("type " + type);
		}
	}

	/** the frames as they are now, in data file form (hex lines of 16 bytes) */
	public void save(String dataFile) throws IOException {
		try (PrintWriter out = new PrintWriter(dataFile, "UTF-8")) {
			for (Map.Entry<String, String> e : passwords.entrySet())
				out.println("password " + e.getKey() + " " + e.getValue());
			for (Map.Entry<String, byte[]> e : frames.entrySet()) {
				Integer stats = statistics.get(e.getKey());
				out.println("frame " + e.getKey() + " " + e.getValue().length + (stats != null ? " stats " + stats : ""));
				for (int o = e.getKey().length(); o < e.getValue().length; o += 16) {
					StringBuilder sb = new StringBuilder();
					for (int i = o; i < Math.min(o + 16, e.getValue().length); i++) sb.append(String.format("%02X ", e.getValue()[i]));
					out.println(o + " hex " + sb.toString().trim());
				}
			}
		}
	}

	/** the frame a read request [0, id, second] asks for: id + second character ("C0"), id + index ("I2"), or id */
	byte[] frameFor(byte id, byte second) {
		String one = String.valueOf((char) id);
		byte[] frame = Character.isLetterOrDigit(second) ? frames.get(one + (char) second) : null;
		if (frame == null && second != 0) frame = frames.get(one + (second & 0xff));
		return frame != null ? frame : frames.get(one);
	}

	/** the stored frame a written frame replaces: the one its first two bytes name, else its first byte */
	String writtenFrameId(byte[] data) {
		String two = new String(data, 0, 2, StandardCharsets.ISO_8859_1);
		return frames.containsKey(two) ? two : frames.containsKey(two.substring(0, 1)) ? two.substring(0, 1) : null;
	}

	/**
	 * Handles one datagram; returns the answer to send back to the sender, or null for none.
	 */
	public synchronized byte[] handle(byte[] data, InetAddress from) throws IOException {
		if (System.currentTimeMillis() < restartUntil || data.length < 2) return null;
		if (data[0] == 0 && data[1] == DISCOVERY && data.length == 2) return frames.get("M");
		if (data[0] == 0 && data[1] == STATISTICS_RESET && data.length == 2) {
			for (Map.Entry<String, Integer> e : statistics.entrySet()) {
				byte[] frame = frames.get(e.getKey());
				Arrays.fill(frame, e.getValue(), frame.length, (byte) 0);
			}
			return null;
		}
		if (data[0] == 0 && data[1] == IP_REQUEST_RELEASE && data.length == 3) {
			sendIpRequest(from);
			return null;
		}
		if (data[0] == 0 && data.length == 3) return frameFor(data[1], data[2]);
		if (data[0] == RESET && data.length == 13 && frames.containsKey("M")) {
			byte[] before = frames.get("M").clone();
			setIpSettings(Arrays.copyOfRange(data, 1, 5), Arrays.copyOfRange(data, 9, 13), Arrays.copyOfRange(data, 5, 9));
			restartUntil = System.currentTimeMillis() + RESTART_MS;
			moveIfReaddressed(before);
			return null;
		}
		String id = data.length > 3 ? writtenFrameId(data) : null;
		if (id != null && id.equals("W") && data.length < frames.get(id).length) {
			// a part W0..W3 of the VLAN table: byte 1 its number, then its entries, in place from byte 1 on
			System.arraycopy(data, 2, frames.get(id), 1 + data[1] * (data.length - 2), data.length - 2);
			return data.clone();
		}
		if (id != null) {
			// a written frame replaces the stored one; the device acknowledges it with the frame it now holds
			byte[] before = frames.put(id, data.clone());
			if (id.equals("M")) moveIfReaddressed(before);
			return data.clone();
		}
		return null;
	}

	/**
	 * when new IP settings (reset frame or written M frame) change the IP of the M frame (offsets 24-27, reversed) from
	 * that of before, the device answers on the new address; it stays on the old one if this host has no such address
	 */
	private void moveIfReaddressed(byte[] before) throws IOException {
		byte[] m = frames.get("M");
		if (socket == null || Arrays.equals(Arrays.copyOfRange(before, 24, 28), Arrays.copyOfRange(m, 24, 28))) return;
		InetAddress to = InetAddress.getByAddress(new byte[] { m[27], m[26], m[25], m[24] });
		DatagramSocket old = socket;
		try {
			socket = bind(new InetSocketAddress(to, old.getLocalPort()));
		} catch (IOException e) {
			System.out.println("stays on " + old.getLocalAddress().getHostAddress() + ": " + e);
			return;
		}
		serve(socket, false);
		old.close();
	}

	/** IP address, mask and gateway into the M frame (fields IP, MASK, GATE of DeviceSelvevioUdpGetSetData) */
	private void setIpSettings(byte[] ip, byte[] mask, byte[] gate) {
		byte[] m = frames.get("M");
		for (int i = 0; i < 4; i++) m[24 + 3 - i] = ip[i];
		System.arraycopy(mask, 0, m, 85, 4);
		System.arraycopy(gate, 0, m, 89, 4);
	}

	/**
	 * IP request frame, from the M frame: magic, 4 request id bytes, IP, mask, gateway, MAC, article number (9),
	 * serial number (8), name (25), DHCP flag, 2 spare bytes, part name (21) - as UdpDatagramOperations reads it
	 */
	byte[] ipRequestFrame() {
		byte[] m = frames.get("M"), f = new byte[92];
		System.arraycopy(IP_REQUEST, 0, f, 0, 4);
		for (int i = 0; i < 4; i++) f[8 + i] = m[27 - i];
		System.arraycopy(m, 85, f, 12, 4);
		System.arraycopy(m, 89, f, 16, 4);
		System.arraycopy(m, 18, f, 20, 6);
		System.arraycopy(m, 1, f, 26, 9);
		System.arraycopy(m, 10, f, 35, 8);
		System.arraycopy(m, 38, f, 43, 25);
		f[68] = (byte) (m[95] & 1);
		if (m.length >= 210) System.arraycopy(m, 189, f, 71, 21);
		return f;
	}

	private void sendIpRequest(InetAddress to) throws IOException {
		if (!frames.containsKey("M")) return;
		byte[] f = ipRequestFrame();
		socket.send(new DatagramPacket(f, f.length, to, IP_REQUEST_PORT));
	}

	/** an IP assignment for this device's MAC: IP, mask, gateway, name and DHCP flag into the M frame */
	synchronized boolean applyIpAssignment(byte[] a) {
		byte[] m = frames.get("M");
		if (m == null || a.length < 92 || !Arrays.equals(Arrays.copyOf(a, 4), IP_ASSIGN)
				|| !Arrays.equals(Arrays.copyOfRange(a, 20, 26), Arrays.copyOfRange(m, 18, 24))) return false;
		setIpSettings(Arrays.copyOfRange(a, 8, 12), Arrays.copyOfRange(a, 12, 16), Arrays.copyOfRange(a, 16, 20));
		System.arraycopy(a, 43, m, 38, 25);
		m[95] = (byte) ((m[95] & ~1) | (a[68] & 1));
		return true;
	}

	private static DatagramSocket bind(InetSocketAddress address) throws IOException {
		DatagramSocket s = new DatagramSocket(null);
		s.setReuseAddress(true);
		s.setBroadcast(true);
		s.bind(address);
		return s;
	}

	/** discovery requests only: the wildcard socket also gets unicasts to addresses no stand-in holds */
	static boolean isDiscovery(byte[] d) {
		return d.length >= 2 && d[0] == 0 && (d[1] == DISCOVERY && d.length == 2 || d[1] == IP_REQUEST_RELEASE && d.length == 3);
	}

	private void serve(DatagramSocket from, boolean ipAssignments) {
		Thread t = new Thread(() -> {
			byte[] buffer = new byte[2048];
			while (!from.isClosed()) {
				try {
					DatagramPacket in = new DatagramPacket(buffer, buffer.length);
					from.receive(in);
					byte[] data = Arrays.copyOf(in.getData(), in.getLength());
					if (ipAssignments) {
						if (applyIpAssignment(data)) System.out.println("IP assignment applied");
						continue;
					}
					if (from == broadcastSocket && !isDiscovery(data)) continue;
					byte[] answer = handle(data, in.getAddress());
					if (answer != null) socket.send(new DatagramPacket(answer, answer.length, in.getSocketAddress()));
				} catch (IOException e) {
					if (!from.isClosed()) System.out.println(e);
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Listens on address/port; with broadcast also on the wildcard address for the discovery broadcasts, and on the
	 * IP assignment port (all with SO_REUSEADDR, so several stand-ins can run side by side).
	 */
	public void start(String address, int port, boolean broadcast) throws IOException {
		socket = bind(new InetSocketAddress(address, port));
		serve(socket, false);
		if (broadcast) {
			broadcastSocket = bind(new InetSocketAddress(port));
			serve(broadcastSocket, false);
			assignSocket = bind(new InetSocketAddress(IP_ASSIGN_PORT));
			serve(assignSocket, true);
		}
	}

	public void stop() {
		for (DatagramSocket s : new DatagramSocket[] { socket, broadcastSocket, assignSocket, tftp })
			if (s != null) s.close();
		try {
			if (telnet != null) telnet.close();
		} catch (IOException e) {
		}
	}

	/** the switch's console prompt: CONSP of the M frame, else PROMPT */
	synchronized String prompt() {
		byte[] m = frames.get("M");
		String consp = m != null && m.length >= 304 ? new String(m, 288, 16, StandardCharsets.ISO_8859_1).replaceAll("\u0000.*", "").trim() : "";
		return consp.isEmpty() ? PROMPT : consp;
	}

	/** a text line of the telnet client, its option negotiation (IAC, 0xFF, and two bytes) left out; null at the end */
	static String telnetLine(java.io.InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (int c; (c = in.read()) != -1;) {
			if (c == 0xFF) {
				in.read();
				in.read();
			} else if (c == '\n') {
				return sb.toString().trim();
			} else if (c != '\r' && c != 0) {
				sb.append((char) c);
			}
		}
		return sb.length() > 0 ? sb.toString() : null;
	}

	/** one telnet session: the admin password, then the commands at the prompt */
	void telnetSession(java.net.Socket s) {
		try (java.net.Socket session = s) {
			java.io.InputStream in = session.getInputStream();
			PrintWriter out = new PrintWriter(new java.io.OutputStreamWriter(session.getOutputStream(), StandardCharsets.ISO_8859_1), true);
			out.print("\r\nPassword:");
			out.flush();
			String line = telnetLine(in);
			synchronized (this) {
				if (line == null || !line.equals(passwords.get("admin"))) {
					out.print("\r\n" + LOGIN_FAILED + "\r\n");
					out.flush();
					return;
				}
			}
			out.print("\r\n" + prompt());
			out.flush();
			while ((line = telnetLine(in)) != null && !line.equals("logout")) {
				String[] w = line.split("\\s+");
				String answer;
				synchronized (this) {
					if (w.length == 4 && w[0].equals("set") && w[1].equals("password") && passwords.containsKey(w[2])) {
						passwords.put(w[2], w[3]);
						answer = "password of " + w[2] + " changed";
					} else if (line.equals("save settings")) {
						answer = "settings saved";
					} else {
						answer = "unknown command: " + line;
					}
				}
				System.out.println("telnet: " + (w.length == 4 ? "set password " + w[2] : line) + " -> " + answer);
				out.print("\r\n" + answer + "\r\n" + prompt());
				out.flush();
			}
		} catch (IOException e) {
			// session ended
		}
	}

	/** a TFTP write request: takes the file in 512 byte blocks on a new port, acknowledges each, then restarts */
	void tftpTransfer(org.apache.commons.net.tftp.TFTPWriteRequestPacket request) {
		org.apache.commons.net.tftp.TFTP transfer = new org.apache.commons.net.tftp.TFTP();
		java.io.ByteArrayOutputStream file = new java.io.ByteArrayOutputStream();
		try {
			transfer.open(0, InetAddress.getByName(socket.getLocalAddress().getHostAddress()));
			transfer.setSoTimeout(5000);
			transfer.send(new org.apache.commons.net.tftp.TFTPAckPacket(request.getAddress(), request.getPort(), 0));
			for (int block = 1;; block++) {
				org.apache.commons.net.tftp.TFTPPacket p = transfer.receive();
				if (!(p instanceof org.apache.commons.net.tftp.TFTPDataPacket)) break;
				org.apache.commons.net.tftp.TFTPDataPacket data = (org.apache.commons.net.tftp.TFTPDataPacket) p;
				if (data.getBlockNumber() == block) file.write(data.getData(), data.getDataOffset(), data.getDataLength());
				else block--;
				transfer.send(new org.apache.commons.net.tftp.TFTPAckPacket(p.getAddress(), p.getPort(), data.getBlockNumber()));
				if (data.getDataLength() < org.apache.commons.net.tftp.TFTPDataPacket.MAX_DATA_LENGTH && data.getBlockNumber() == block) break;
			}
			System.out.println("firmware " + request.getFilename() + " taken (" + file.size() + " bytes), restarting");
			restartUntil = System.currentTimeMillis() + RESTART_MS;
		} catch (Exception e) {
			System.out.println("TFTP transfer of " + request.getFilename() + " failed: " + e);
		} finally {
			transfer.close();
		}
	}

	/** the switch's TFTP and telnet services on its address */
	void startSwitchServices(String address) throws IOException {
		tftp = new DatagramSocket(new InetSocketAddress(address, TFTP_PORT));
		Thread t = new Thread(() -> {
			byte[] buffer = new byte[1024];
			while (!tftp.isClosed()) {
				try {
					DatagramPacket in = new DatagramPacket(buffer, buffer.length);
					tftp.receive(in);
					org.apache.commons.net.tftp.TFTPPacket p = org.apache.commons.net.tftp.TFTPPacket.newTFTPPacket(in);
					if (p instanceof org.apache.commons.net.tftp.TFTPWriteRequestPacket)
						tftpTransfer((org.apache.commons.net.tftp.TFTPWriteRequestPacket) p);
				} catch (Exception e) {
					if (!tftp.isClosed()) System.out.println("TFTP: " + e);
				}
			}
		});
		t.setDaemon(true);
		t.start();
		telnet = new java.net.ServerSocket(TELNET_PORT, 5, InetAddress.getByName(address));
		Thread a = new Thread(() -> {
			while (!telnet.isClosed()) {
				try {
					java.net.Socket s = telnet.accept();
					Thread session = new Thread(() -> telnetSession(s));
					session.setDaemon(true);
					session.start();
				} catch (IOException e) {
					// closed
				}
			}
		});
		a.setDaemon(true);
		a.start();
	}

	public static void main(String[] args) throws Exception {
		String address = "127.0.0.1", data = null;
		int port = 1025;
		boolean broadcast = true;
		for (int i = 0; i < args.length; i++) {
			switch (args[i]) {
			case "-a": address = args[++i]; break;
			case "-p": port = Integer.parseInt(args[++i]); break;
			case "-d": data = args[++i]; break;
			case "-nobroadcast": broadcast = false; break;
			default: data = null; i = args.length;
			}
		}
		if (data == null) {
			System.err.println("devices.UdpFrameDeviceStandIn -d DATAFILE [-a ADDRESS (127.0.0.1)] [-p PORT (1025)] [-nobroadcast]\n"
					+ "stdin: show ID | save FILE");
			System.exit(1);
		}
		UdpFrameDeviceStandIn device = new UdpFrameDeviceStandIn();
		device.load(data);
		device.start(address, port, broadcast);
		if (device.frames.containsKey("M")) device.startSwitchServices(address);
		System.out.println("UDP frame stand-in on " + address + "/" + port + " serving " + data + " (frames " + device.frames.keySet() + ")");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		Set<String> commands = new HashSet<String>(Arrays.asList("show", "save"));
		while ((line = in.readLine()) != null) {
			String[] w = line.trim().split("\\s+");
			if (w.length < 2 || !commands.contains(w[0])) {
				if (!w[0].isEmpty()) System.out.println("show ID | save FILE");
			} else if (w[0].equals("save")) {
				device.save(w[1]);
				System.out.println("saved " + w[1]);
			} else {
				byte[] f = device.frames.get(w[1]);
				StringBuilder sb = new StringBuilder();
				if (f != null) for (byte b : f) sb.append(String.format("%02X ", b));
				System.out.println(f == null ? "no frame " + w[1] : sb.toString().trim());
			}
		}
		Thread.currentThread().join();
	}
}
