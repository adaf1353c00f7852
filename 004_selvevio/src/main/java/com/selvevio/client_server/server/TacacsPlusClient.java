/*
 * Checks a user's login against a TACACS+ server and then fetches that user's attributes. The
 * login method runs two separate exchanges in order, authentication and then authorization, and
 * each one opens its own Session with a fresh socket and a random session id. Session writes the
 * 12-byte header, keeps the sequence number in step with the server, and XORs each body with an
 * MD5-derived pad both on send and on receive. The result tells apart a refused user, a server
 * that could not be reached or understood, and success with the returned attributes.
 */
package com.selvevio.client_server.server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * TACACS+ client (RFC 8907): authenticates a user (ASCII, PAP or CHAP login), then asks for the
 * authorization of the configured service, whose attributes give the user's data
 * (access_level, name, lastname, email).
 */
public class TacacsPlusClient {

	public enum AUTH_TYPE {
		ASCII(1), PAP(2), CHAP(3);

		/**
		 * The authen_type value sent in both request bodies.
		 */
		final int code;

		AUTH_TYPE(int code) {
			this.code = code;
		}
	}

	public enum AUTH_STATUS {
		/** Authenticated and authorized. */
		AUTH_OK,
		/** The server refused the user. */
		AUTH_ERROR,
		/** No server, or no valid answer from it. */
		SERVER_ERROR
	}

	public static class TacacsPlusUserData {
		private final Map<String, String> attributes;

		TacacsPlusUserData(Map<String, String> attributes) {
			this.attributes = attributes;
		}

		public String getAccess_level() {
			// Gives an empty string when the server sent no access_level; the other getters give
			// null instead.
			return attributes.getOrDefault("access_level", "");
		}

		public String getName() {
			return attributes.get("name");
		}

		public String getLastName() {
			return attributes.get("lastname");
		}

		public String getEmail() {
			return attributes.get("email");
		}
	}

	public static class TacacsPlusAuthStatus {
		private final AUTH_STATUS authStatus;
		private final TacacsPlusUserData userData;

		TacacsPlusAuthStatus(AUTH_STATUS authStatus, TacacsPlusUserData userData) {
			this.authStatus = authStatus;
			this.userData = userData;
		}

		public AUTH_STATUS getAuthStatus() {
			return authStatus;
		}

		public TacacsPlusUserData getUserData() {
			return userData;
		}
	}

	private static final int TYPE_AUTHEN = 1, TYPE_AUTHOR = 2;
	private static final int AUTHEN_PASS = 1, AUTHEN_GETPASS = 5, AUTHOR_PASS_ADD = 1, AUTHOR_PASS_REPL = 2;

	private final String host;
	private final int port;
	private final String secret;
	private final AUTH_TYPE authType;
	private final int timeoutSeconds;
	private final boolean singleConnect;
	private final String serviceName;

	public TacacsPlusClient(String host, int port, String secret, AUTH_TYPE authType, int timeoutSeconds, boolean singleConnect, String serviceName) {
		this.host = host;
		this.port = port;
		this.secret = secret;
		this.authType = authType;
		this.timeoutSeconds = timeoutSeconds;
		this.singleConnect = singleConnect;
		this.serviceName = serviceName;
	}

	public TacacsPlusAuthStatus login(String user, String password) {
		try {
			// A refused authentication stops here, and authorize is never called.
			if (!authenticate(user, password)) return new TacacsPlusAuthStatus(AUTH_STATUS.AUTH_ERROR, null);
			Map<String, String> attributes = authorize(user);
			return attributes == null ? new TacacsPlusAuthStatus(AUTH_STATUS.AUTH_ERROR, null)
					: new TacacsPlusAuthStatus(AUTH_STATUS.AUTH_OK, new TacacsPlusUserData(attributes));
		} catch (Exception e) {
			// Any failure, such as no connection, a timeout, a session id mismatch or a short
			// reply, counts as a server error rather than a refusal.
			return new TacacsPlusAuthStatus(AUTH_STATUS.SERVER_ERROR, null);
		}
	}

	/** One TACACS+ session: the packets of one exchange share the session id and count seq_no up. */
	private class Session implements AutoCloseable {
		final Socket socket = new Socket();
		/**
		 * Each Session draws a new random id; receive rejects any reply that carries a different
		 * one.
		 */
		final int sessionId = new SecureRandom().nextInt();
		final int version;
		int seq = 1;

		Session(int minorVersion) throws IOException {
			// 0xC0 puts major version 0xC in the high nibble; the minor version goes in the low
			// nibble.
			version = 0xC0 | minorVersion;
			socket.connect(new InetSocketAddress(host, port), timeoutSeconds * 1000);
			socket.setSoTimeout(timeoutSeconds * 1000);
		}

		void send(int type, byte[] body) throws Exception {
			ByteBuffer b = ByteBuffer.allocate(12 + body.length);
			// Header order: version, type, seq_no, flags (0x04 is the single-connect flag),
			// session id, then the body length. The length is of the plain body, which the XOR
			// keeps the same.
			b.put((byte) version).put((byte) type).put((byte) seq).put((byte) (singleConnect ? 0x04 : 0)).putInt(sessionId).putInt(body.length);
			b.put(crypt(body, seq));
			OutputStream out = socket.getOutputStream();
			out.write(b.array());
			out.flush();
			// The client sends odd sequence numbers starting at 1; receive resets seq to the
			// server's value plus one.
			seq++;
		}

		byte[] receive() throws Exception {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			byte[] header = new byte[12];
			in.readFully(header);
			ByteBuffer h = ByteBuffer.wrap(header);
			h.get();
			h.get();
			int rseq = h.get() & 0xff;
			h.get();
			if (h.getInt() != sessionId) throw new IOException("TACACS+ session id mismatch");
			byte[] body = new byte[h.getInt()];
			in.readFully(body);
			// For example, a reply with seq_no 2 makes the next send use 3.
			seq = rseq + 1;
			return crypt(body, rseq);
		}

		/** Body obfuscation: XOR with MD5(session_id, key, version, seq_no[, previous hash]) blocks. */
		byte[] crypt(byte[] body, int seqNo) throws Exception {
			// With no secret set, the body is sent and read as plain bytes.
			if (secret == null || secret.isEmpty()) return body;
			byte[] out = new byte[body.length];
			byte[] prev = new byte[0];
			// Each 16-byte block of the pad hashes the previous block's digest as well. For
			// example, a 20-byte body uses two digests, and only the first 4 bytes of the second
			// one.
			for (int i = 0; i < body.length; i += 16) {
				MessageDigest md5 = MessageDigest.getInstance("MD5");
				md5.update(ByteBuffer.allocate(4).putInt(sessionId).array());
				md5.update(secret.getBytes(StandardCharsets.UTF_8));
				md5.update((byte) version);
				md5.update((byte) seqNo);
				md5.update(prev);
				prev = md5.digest();
				for (int j = 0; j < 16 && i + j < body.length; j++) out[i + j] = (byte) (body[i + j] ^ prev[j]);
			}
			return out;
		}

		@Override
		public void close() throws IOException {
			socket.close();
		}
	}

	private static byte[] bytes(String s) {
		return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
	}

	private boolean authenticate(String user, String password) throws Exception {
		byte[] data = new byte[0];
		// PAP sends the password in the START data; ASCII sends no data and gives the password
		// later, when the server asks for it.
		if (authType == AUTH_TYPE.PAP) data = bytes(password);
		if (authType == AUTH_TYPE.CHAP) {
			byte id = (byte) new SecureRandom().nextInt(256);
			byte[] challenge = new byte[16];
			new SecureRandom().nextBytes(challenge);
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// CHAP response = MD5(id, password, challenge); the data is id, challenge, response,
			// in that order.
			md5.update(id);
			md5.update(bytes(password));
			md5.update(challenge);
			ByteArrayOutputStream d = new ByteArrayOutputStream();
			d.write(id);
			d.write(challenge);
			d.write(md5.digest());
			data = d.toByteArray();
		}
		// The port field is "nmp" and the remote address is empty.
		byte[] u = bytes(user), p = bytes("nmp"), r = bytes("");
		ByteArrayOutputStream start = new ByteArrayOutputStream();
		// START body: action LOGIN, privilege level 1, the auth type, service LOGIN, then the four
		// field lengths.
		start.write(new byte[] { 1, 1, (byte) authType.code, 1, (byte) u.length, (byte) p.length, (byte) r.length, (byte) data.length });
		start.write(u);
		start.write(p);
		start.write(r);
		start.write(data);
		// PAP and CHAP need minor version 1; ASCII uses minor version 0.
		try (Session s = new Session(authType == AUTH_TYPE.ASCII ? 0 : 1)) {
			s.send(TYPE_AUTHEN, start.toByteArray());
			int status = s.receive()[0] & 0xff;
			// In an ASCII login the server asks for the password; a CONTINUE carries it as the
			// user message, with no data and no flags.
			if (status == AUTHEN_GETPASS) {
				byte[] pw = bytes(password);
				ByteBuffer cont = ByteBuffer.allocate(5 + pw.length);
				cont.putShort((short) pw.length).putShort((short) 0).put((byte) 0).put(pw);
				s.send(TYPE_AUTHEN, cont.array());
				status = s.receive()[0] & 0xff;
			}
			// Any status other than pass, including a second GETPASS, counts as a refusal.
			return status == AUTHEN_PASS;
		}
	}

	/** The attributes of the authorization answer, or null when refused. */
	private Map<String, String> authorize(String user) throws Exception {
		byte[] u = bytes(user), p = bytes("nmp"), r = bytes("");
		byte[][] args = { bytes("service=" + serviceName), bytes("cmd=") };
		ByteArrayOutputStream req = new ByteArrayOutputStream();
		// First byte 6 is the TACACS+ authen_method; the argument lengths follow the fixed fields,
		// and the argument texts come last.
		req.write(new byte[] { 6, 1, (byte) authType.code, 1, (byte) u.length, (byte) p.length, (byte) r.length, (byte) args.length });
		for (byte[] a : args) req.write(a.length);
		req.write(u);
		req.write(p);
		req.write(r);
		for (byte[] a : args) req.write(a);
		try (Session s = new Session(0)) {
			s.send(TYPE_AUTHOR, req.toByteArray());
			ByteBuffer b = ByteBuffer.wrap(s.receive());
			int status = b.get() & 0xff;
			// Both pass-add and pass-replace are accepted; anything else makes authorize return
			// null, which login reports as AUTH_ERROR.
			if (status != AUTHOR_PASS_ADD && status != AUTHOR_PASS_REPL) return null;
			int argCnt = b.get() & 0xff;
			int msgLen = b.getShort() & 0xffff, dataLen = b.getShort() & 0xffff;
			int[] lens = new int[argCnt];
			for (int i = 0; i < argCnt; i++) lens[i] = b.get() & 0xff;
			// Skips the server message and the data so the buffer stands at the first argument.
			b.position(b.position() + msgLen + dataLen);
			Map<String, String> attributes = new HashMap<String, String>();
			for (int len : lens) {
				byte[] a = new byte[len];
				b.get(a);
				String arg = new String(a, StandardCharsets.UTF_8);
				// '=' marks a mandatory argument and '*' an optional one; for example
				// "access_level=15" stores key access_level with value 15. A separator at position
				// 0 or none at all drops the argument.
				int sep = arg.indexOf('=') >= 0 ? arg.indexOf('=') : arg.indexOf('*');
				if (sep > 0) attributes.put(arg.substring(0, sep), arg.substring(sep + 1));
			}
			return attributes;
		}
	}
}
