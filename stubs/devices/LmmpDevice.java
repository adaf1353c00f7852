package devices;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the LMMP service of a TeraMile (MSP 1000) chassis on TCP 4010: SLIP framed LMMP
 * frames as LmmpMsg and LmmpProcessor lay them out ([7][node][rack][slot, bit 7 front][type][sub]
 * [flags][data length][data] and a checksum byte, the low 8 bits of the sum of the bytes before
 * it). The modules and the frames they hold come from a data file, lines
 * "NODE:RACK:SLOT FRAME tokens": a token is a hex byte, a "quoted text" or @OFFSET (next bytes
 * from there). A request to a module (a frame with an empty data field, as the discover sends
 * for 3, 14, 26) is answered with the module's frame of that type. Configuration frames, as
 * LmmpConfigurationManager sends them: 16 with code 0xC2 reads the module configuration, 18 with
 * code 0x20 its NMS settings; 16 with 0xC3 and 18 with 0x21 carry saved data to write. The data
 * lines of 16 and 18 hold the bytes after the code. A read answer repeats the read code as data
 * byte 0; a write is kept (not written to the file) and answered as a read of the new data.
 *
 * Start: java -cp target/classes:$(cat target/cp.txt) devices.LmmpDevice ADDRESS DATAFILE [PORT]
 */
public class LmmpDevice {

	static final int SLIP_END = 0xC0, SLIP_ESC = 0xDB, SLIP_ESC_END = 0xDC, SLIP_ESC_ESC = 0xDD;
	/** configuration codes (data byte 0): read and write of frame 16, read and write of frame 18 */
	static final int CFG_READ = 0xC2, CFG_WRITE = 0xC3, NMS_READ = 0x20, NMS_WRITE = 0x21;

	/** "node:rack:slot" -> frame type -> data field */
	private final Map<String, Map<Integer, int[]>> modules = new HashMap<String, Map<Integer, int[]>>();
	private final ServerSocket server;
	private final java.util.List<Socket> connections = new java.util.concurrent.CopyOnWriteArrayList<Socket>();

	public LmmpDevice(String address, String dataFile, int port) throws Exception {
		Pattern token = Pattern.compile("\"[^\"]*\"|\\S+");
		for (String line : Files.readAllLines(Paths.get(dataFile))) {
			line = line.replaceAll("#.*", "").trim();
			Matcher m = token.matcher(line);
			if (!m.find())
				continue;
			String module = m.group();
			m.find();
			int type = Integer.parseInt(m.group());
			int[] data = new int[256];
			int cursor = 0, length = 0;
			while (m.find()) {
				String t = m.group();
				if (t.startsWith("@"))
					cursor = Integer.parseInt(t.substring(1));
				else if (t.startsWith("\""))
					for (byte b : t.substring(1, t.length() - 1).getBytes(StandardCharsets.US_ASCII))
						data[cursor++] = b & 0xFF;
				else
					data[cursor++] = Integer.parseInt(t, 16);
				length = Math.max(length, cursor);
			}
			modules.computeIfAbsent(module, k -> new HashMap<Integer, int[]>()).put(type, Arrays.copyOf(data, length));
		}
		server = new ServerSocket(port, 10, InetAddress.getByName(address));
		Thread accept = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket s = server.accept();
					connections.add(s);
					Thread t = new Thread(() -> serve(s));
					t.setDaemon(true);
					t.start();
				} catch (Exception e) {
					// closed
				}
			}
		});
		accept.setDaemon(true);
		accept.start();
	}

	public void close() throws Exception {
		server.close();
		for (Socket s : connections)
			s.close();
	}

	/** reads SLIP frames until the connection ends */
	private void serve(Socket s) {
		try (Socket socket = s) {
			InputStream in = socket.getInputStream();
			OutputStream out = socket.getOutputStream();
			int[] frame = new int[512];
			int length = 0;
			boolean esc = false;
			for (int b; (b = in.read()) != -1;) {
				if (esc) {
					esc = false;
					b = b == SLIP_ESC_END ? SLIP_END : b == SLIP_ESC_ESC ? SLIP_ESC : b;
				} else if (b == SLIP_ESC) {
					esc = true;
					continue;
				} else if (b == SLIP_END) {
					if (length > 8 && checksum(frame, length - 1) == frame[length - 1])
						handle(Arrays.copyOf(frame, length - 1), out);
					length = 0;
					continue;
				}
				if (length < frame.length)
					frame[length++] = b;
			}
		} catch (Exception e) {
			// connection ended
		} finally {
			connections.remove(s);
		}
	}

	private synchronized void handle(int[] frame, OutputStream out) throws Exception {
		if (frame[0] != 7)
			return;
		String key = frame[1] + ":" + frame[2] + ":" + (frame[3] & 0x7F);
		Map<Integer, int[]> module = modules.get(key);
		if (module == null)
			return;
		int type = frame[4];
		int[] data = Arrays.copyOfRange(frame, 8, Math.min(frame.length, 8 + frame[7]));
		int code = data.length > 0 ? data[0] : -1;
		System.out.println("LMMP request " + type + (code >= 0 ? " code " + code : "") + " to " + key);
		if ((type == 16 && code == CFG_WRITE) || (type == 18 && code == NMS_WRITE)) {
			module.put(type, Arrays.copyOfRange(data, 1, data.length));
			code = type == 16 ? CFG_READ : NMS_READ;
		}
		int[] held = module.get(type);
		if (held == null)
			return;
		if ((type == 16 && code == CFG_READ) || (type == 18 && code == NMS_READ)) {
			int[] answer = new int[held.length + 1];
			answer[0] = code;
			System.arraycopy(held, 0, answer, 1, held.length);
			held = answer;
		}
		int[] reply = new int[8 + held.length];
		reply[0] = 7;
		reply[1] = frame[1];
		reply[2] = frame[2];
		reply[3] = (frame[3] & 0x7F) | 0x80;
		reply[4] = type;
		reply[7] = held.length;
		System.arraycopy(held, 0, reply, 8, held.length);
		out.write(encode(reply));
		out.flush();
	}

	static int checksum(int[] frame, int length) {
		int sum = 0;
		for (int i = 0; i < length; i++)
			sum += frame[i];
		return sum & 0xFF;
	}

	static byte[] encode(int[] frame) {
		ByteArrayOutputStream slip = new ByteArrayOutputStream();
		slip.write(SLIP_END);
		for (int i = 0; i <= frame.length; i++) {
			int b = i < frame.length ? frame[i] & 0xFF : checksum(frame, frame.length);
			if (b == SLIP_END || b == SLIP_ESC) {
				slip.write(SLIP_ESC);
				b = b == SLIP_END ? SLIP_ESC_END : SLIP_ESC_ESC;
			}
			slip.write(b);
		}
		slip.write(SLIP_END);
		return slip.toByteArray();
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: devices.LmmpDevice ADDRESS DATAFILE [PORT]");
			System.exit(1);
		}
		int port = args.length > 2 ? Integer.parseInt(args[2]) : 4010;
		new LmmpDevice(args[0], args[1], port);
		System.out.println("LMMP device on " + args[0] + ":" + port + " from " + args[1]);
		Thread.currentThread().join();
	}
}
