package com.selvevio.network;

import com.selvevio.device.xmlG6Switches.utilities.G6XmlResponse;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.log.NmpLogManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * HTTP(S) client of the XML/CGI interface of the G6 switches. The switches use their own
 * (self-signed) certificates, so the connections accept any certificate. Requests authenticate with
 * HTTP Basic: the shared instance uses the G6 session user and password kept on the device object,
 * an instance from getNewHttpClient the given ones.
 * <ul>
 * <li>actions: GET /cgi/prg (or /cgi/prgeti) with the action parameters (p1, p2 ..., bidx) as query,
 * answered by an XML response ({@link G6XmlResponse})</li>
 * <li>documents: GET /xml/&lt;name&gt;.xml (e.g. hardware_status)</li>
 * <li>files (firmware, apps): POST /cgi/upload, multipart field "file", answered by an XML response</li>
 * <li>JSON interface: POST /cgi/json?&lt;dot string&gt; with the JSON value as body</li>
 * <li>smart office remote access: GET /cgi/smartoffice?name=..&amp;value=..</li>
 * </ul>
 */
public class HttpClient {

	private static final int TIMEOUT = 10000;
	private static final int UPLOAD_TIMEOUT = 600000;

	private static HttpClient httpClient = null;

	private final String user;
	private final String password;
	private SSLSocketFactory sslSocketFactory = null;

	private HttpClient(String user, String password) {
		this.user = user;
		this.password = password;
		try {
			TrustManager[] trustAll = new TrustManager[] { new X509TrustManager() {
				public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
				public void checkClientTrusted(X509Certificate[] certs, String authType) { }
				public void checkServerTrusted(X509Certificate[] certs, String authType) { }
			} };
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, trustAll, new java.security.SecureRandom());
			sslSocketFactory = sslContext.getSocketFactory();
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	public static synchronized HttpClient getHttpClientInstace() {
		if (httpClient == null)
			httpClient = new HttpClient(null, null);
		return httpClient;
	}

	/**
	 * A client logging in with the given credentials instead of those of the device objects.
	 */
	public static HttpClient getNewHttpClient(String user, String password) {
		return new HttpClient(user, password);
	}

	/**
	 * Runs an action (p1 = action, p2 ... its arguments). The login level of the user is checked by
	 * the switch itself.
	 */
	public G6XmlResponse startAction(String sessionUser, String address, int port, Map<String, String> parameters, int loginLevel) {
		return xmlResponse(request("GET", url(true, address, port, "/cgi/prg", parameters), sessionUser, address, null, null, TIMEOUT));
	}

	/** As startAction, for the actions of the cgiprgeti interface. */
	public G6XmlResponse startAction_cgiprgeti(String sessionUser, String address, int port, Map<String, String> parameters, int loginLevel) {
		return xmlResponse(request("GET", url(true, address, port, "/cgi/prgeti", parameters), sessionUser, address, null, null, TIMEOUT));
	}

	/** Sets the parameter given by its dot string (e.g. smartdirector.scenes.1.active) to val. */
	public boolean g6DotStringApi_set(String address, int port, String dotString, String val) {
		Map<String, String> parameters = new LinkedHashMap<>();
		parameters.put("p1", "set");
		parameters.put("p2", dotString);
		parameters.put("p3", val);
		return startAction(null, address, port, parameters, 0).isPositiveResponse();
	}

	/** Sends jsonValue to the JSON interface of the dot string; the JSON answer, null on failure. */
	public String g6CgiJsonApi(String address, int port, String dotString, String jsonValue) {
		Response r = request("POST", url(true, address, port, "/cgi/json?" + enc(dotString), null), null, address,
				jsonValue != null ? jsonValue.getBytes(StandardCharsets.UTF_8) : null, "application/json", TIMEOUT);
		return r.code == 200 ? new String(r.body, StandardCharsets.UTF_8) : null;
	}

	/** Sets a value of the smart office remote access (scenes, climate ...); true if the switch took it. */
	public boolean smartOfficeRemoteAccess(String address, int port, boolean https, String name, String value) {
		Map<String, String> parameters = new LinkedHashMap<>();
		parameters.put("name", name);
		parameters.put("value", value);
		return request("GET", url(https, address, port, "/cgi/smartoffice", parameters), null, address, null, null, TIMEOUT).code == 200;
	}

	/** The XML document resourceName (e.g. lldp_status), null on failure. */
	public byte[] downloadResource(String address, int port, String resourceName, boolean https) {
		Response r = request("GET", url(https, address, port, "/xml/" + enc(resourceName) + ".xml", null), null, address, null, null, TIMEOUT);
		return r.code == 200 ? r.body : null;
	}

	/** Uploads a firmware or app file to the switch. */
	public G6XmlResponse uploadFirmwarFile(String address, int port, String fileName, InputStream file, int loginLevel) {
		try {
			String boundary = "----NmpBoundary" + UUID.randomUUID().toString().replace("-", "");
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			body.write(file.readAllBytes());
			body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
			return xmlResponse(request("POST", url(true, address, port, "/cgi/upload", null), null, address, body.toByteArray(),
					"multipart/form-data; boundary=" + boundary, UPLOAD_TIMEOUT));
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			G6XmlResponse response = new G6XmlResponse();
			response.setResponseMessage(e.getMessage());
			return response;
		}
	}

	private static String enc(String s) {
		return URLEncoder.encode(s != null ? s : "", StandardCharsets.UTF_8);
	}

	private static String url(boolean https, String address, int port, String path, Map<String, String> parameters) {
		StringBuilder url = new StringBuilder(https ? "https://" : "http://");
		url.append(address.contains(":") ? "[" + address + "]" : address).append(':').append(port).append(path);
		if (parameters != null) {
			char separator = '?';
			for (Map.Entry<String, String> p : parameters.entrySet()) {
				url.append(separator).append(enc(p.getKey())).append('=').append(enc(p.getValue()));
				separator = '&';
			}
		}
		return url.toString();
	}

	private static G6XmlResponse xmlResponse(Response r) {
		if (r.code == 200)
			return new G6XmlResponse(r.body);
		G6XmlResponse response = new G6XmlResponse();
		response.setResponseMessage(r.code == -1 ? "No connection" : "HTTP " + r.code);
		return response;
	}

	private static class Response {
		final int code;
		final byte[] body;

		Response(int code, byte[] body) {
			this.code = code;
			this.body = body;
		}
	}

	private Response request(String method, String url, String sessionUser, String address, byte[] data, String contentType, int timeout) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			if (connection instanceof HttpsURLConnection && sslSocketFactory != null) {
				((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
				((HttpsURLConnection) connection).setHostnameVerifier((host, session) -> true);
			}
			connection.setRequestMethod(method);
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(timeout);
			String login = user;
			String pass = password;
			if (login == null) {
				DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(address);
				if (device != null) {
					login = sessionUser != null ? sessionUser : device.getSecuredSessionUserNameG6();
					pass = device.getSecuredSessionUserPasswordG6();
				}
			}
			if (login != null)
				connection.setRequestProperty("Authorization",
						"Basic " + Base64.getEncoder().encodeToString((login + ":" + (pass != null ? pass : "")).getBytes(StandardCharsets.UTF_8)));
			if (data != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", contentType);
				try (OutputStream out = connection.getOutputStream()) {
					out.write(data);
				}
			}
			int code = connection.getResponseCode();
			InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
			byte[] body = in == null ? new byte[0] : in.readAllBytes();
			if (in != null)
				in.close();
			return new Response(code, body);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return new Response(-1, new byte[0]);
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}
}
