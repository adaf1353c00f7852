/*
 * Runs TacacsPlusClient against a small TACACS+ server thread on a free local port. crypt builds
 * the body pad the way a server does, and because it is an XOR, it both decodes requests and
 * encodes replies. The server checks the PAP password on authentication and answers authorization
 * with two fixed attributes, which the client must expose as user data.
 */
package com.selvevio.client_server.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.client_server.server.TacacsPlusClient.AUTH_STATUS;
import com.selvevio.client_server.server.TacacsPlusClient.AUTH_TYPE;
import com.selvevio.client_server.server.TacacsPlusClient.TacacsPlusAuthStatus;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.jupiter.api.Test;

class TacacsPlusClientTest {

	static final String KEY = "tacacskey";

	/** RFC 8907 body obfuscation, as the server side does it. */
	static byte[] crypt(byte[] body, int session, int version, int seq) throws Exception {
		// Each 16 byte block is XORed with an MD5 digest of session id, key, version, sequence
		// number and the previous digest, and prev starts empty for the first block. A 20 byte
		// body takes two digests, and its last 4 bytes use the first 4 bytes of the second digest.
		byte[] out = new byte[body.length], prev = new byte[0];
		for (int i = 0; i < body.length; i += 16) {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(ByteBuffer.allocate(4).putInt(session).array());
			md5.update(KEY.getBytes(StandardCharsets.UTF_8));
			md5.update((byte) version);
			md5.update((byte) seq);
			md5.update(prev);
			prev = md5.digest();
			for (int j = 0; j < 16 && i + j < body.length; j++) out[i + j] = (byte) (body[i + j] ^ prev[j]);
		}
		return out;
	}

	/** A TACACS+ server for one PAP login: password "pw" passes, the authorization gives the user's attributes. */
	static Thread server(ServerSocket ss) {
		Thread t = new Thread(() -> {
			try {
				// Serves at most two connections, authentication and then authorization; a refused
				// password ends the thread after the first.
				for (int n = 0; n < 2; n++) {
					try (Socket s = ss.accept()) {
						DataInputStream in = new DataInputStream(s.getInputStream());
						byte[] h = new byte[12];
						in.readFully(h);
						ByteBuffer hb = ByteBuffer.wrap(h);
						int version = hb.get() & 0xff, type = hb.get(), seq = hb.get();
						hb.get();
						int session = hb.getInt();
						byte[] body = new byte[hb.getInt()];
						in.readFully(body);
						body = crypt(body, session, version, seq);
						byte[] reply;
						if (type == 1) {
							// In type 1 packets, bytes 4 to 7 give the lengths of user, port,
							// remote address and data, and the fields start at offset 8, so the
							// password is the data after the other three. The reply's first byte
							// is 1 for pw and 2 otherwise.
							int userLen = body[4], portLen = body[5], remLen = body[6], dataLen = body[7];
							String pw = new String(body, 8 + userLen + portLen + remLen, dataLen, StandardCharsets.UTF_8);
							reply = new byte[] { (byte) (pw.equals("pw") ? 1 : 2), 0, 0, 0, 0, 0 };
						} else {
							byte[][] args = { "access_level=admin".getBytes(), "name=Ann".getBytes() };
							// Six fixed bytes, one length byte per attribute, then the attributes:
							// 6 + 2 + 18 + 8 = 34 bytes here.
							ByteBuffer r = ByteBuffer.allocate(6 + 2 + args[0].length + args[1].length);
							r.put((byte) 1).put((byte) 2).putShort((short) 0).putShort((short) 0).put((byte) args[0].length).put((byte) args[1].length).put(args[0]).put(args[1]);
							reply = r.array();
						}
						ByteBuffer out = ByteBuffer.allocate(12 + reply.length);
						// The reply uses sequence number seq + 1 and is encrypted with that same
						// number, since the pad depends on it.
						out.put((byte) version).put((byte) type).put((byte) (seq + 1)).put((byte) 0).putInt(session).putInt(reply.length)
								.put(crypt(reply, session, version, seq + 1));
						OutputStream os = s.getOutputStream();
						os.write(out.array());
						os.flush();
						if (reply[0] == 2) return;
					}
				}
			} catch (Exception e) {
			}
		});
		t.start();
		return t;
	}

	// a TACACS+ login gives the user's access level from the server
	@Test
	void papLoginReturnsTheUsersAttributes() throws Exception {
		try (ServerSocket ss = new ServerSocket(0)) {
			server(ss);
			TacacsPlusAuthStatus status = new TacacsPlusClient("127.0.0.1", ss.getLocalPort(), KEY, AUTH_TYPE.PAP, 5, false, "nmp").login("ann", "pw");
			assertEquals(AUTH_STATUS.AUTH_OK, status.getAuthStatus());
			assertEquals("admin", status.getUserData().getAccess_level());
			assertEquals("Ann", status.getUserData().getName());
		}
	}

	@Test
	void wrongPasswordIsRefusedAndNoServerIsAServerError() throws Exception {
		int port;
		try (ServerSocket ss = new ServerSocket(0)) {
			port = ss.getLocalPort();
			server(ss);
			assertEquals(AUTH_STATUS.AUTH_ERROR, new TacacsPlusClient("127.0.0.1", port, KEY, AUTH_TYPE.PAP, 5, false, "nmp").login("ann", "bad").getAuthStatus());
		}
		// The ServerSocket is closed by now, so nothing listens on the port and the login must
		// give SERVER_ERROR, not the AUTH_ERROR of a wrong password.
		assertEquals(AUTH_STATUS.SERVER_ERROR, new TacacsPlusClient("127.0.0.1", port, KEY, AUTH_TYPE.PAP, 1, false, "nmp").login("ann", "pw").getAuthStatus());
	}
}
