/*
 * Sends JSON API requests over HTTP or HTTPS and returns each answer as a JsonApiResponseData of
 * status code and body. One shared instance, made by getHttpClientInstace, builds its SSL socket
 * factory once. The GET, POST, PUT, DELETE and upload helpers all funnel into request, which opens
 * the connection, sets method, timeouts, headers and an optional body, then reads the response.
 * Failures are logged and reported as code -1 with a null body rather than thrown.
 */
package com.selvevio.network;

import com.selvevio.deviceOperationLogic.JsonApiResponseData;
import com.selvevio.log.NmpLogManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * HTTP(S) client of the JSON API of the switches. The switches use their own (self-signed) certificates, so the
 * connections accept any certificate. A request carries the session token as a bearer token; the answer is the
 * response code with the body.
 */
public class JsonApiHttpClient
{
	public enum HttpMethod
	{
		GET, POST, PUT, DELETE;

		/**
		 * Matching ignores case and surrounding spaces, so " post " gives POST. Null gives null,
		 * and an unknown name makes valueOf throw IllegalArgumentException.
		 */
		public static HttpMethod fromString(String method)
		{
			return method == null ? null : HttpMethod.valueOf(method.trim().toUpperCase());
		}
	}

	/**
	 * Used for both the connect and read timeout whenever a caller passes a negative timeout.
	 */
	private static final int DEFAULT_TIMEOUT = 10000;

	private static JsonApiHttpClient httpClient = null;

	private SSLSocketFactory sslSocketFactory = null;

	/**
	 * If building the TLS context fails, the error is only logged and sslSocketFactory stays null.
	 * request then leaves HTTPS connections with the platform's default socket factory.
	 */
	private JsonApiHttpClient()
	{
		try
		{
			TrustManager[] trustAll = new TrustManager[] {new X509TrustManager() {
				public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
				public void checkClientTrusted(X509Certificate[] certs, String authType) { }
				public void checkServerTrusted(X509Certificate[] certs, String authType) { }
			}};
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, trustAll, new java.security.SecureRandom());
			sslSocketFactory = sslContext.getSocketFactory();
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	/**
	 * Lazily creates the single shared client; being synchronized, concurrent first calls build
	 * only one.
	 */
	public static synchronized JsonApiHttpClient getHttpClientInstace()
	{
		if (httpClient == null) httpClient = new JsonApiHttpClient();
		return httpClient;
	}

	/**
	 * Sends no body and uses the default timeout.
	 */
	public JsonApiResponseData getData(String uri, String token)
	{
		return request(HttpMethod.GET, uri, token, null, null, -1);
	}

	/**
	 * timeout in ms, -1 for the default.
	 */
	public JsonApiResponseData postData(String uri, String token, String data, int timeout)
	{
		// The string is sent as UTF-8 JSON. Null data sends no body at all, because request writes
		// only when the bytes are non-null.
		return request(HttpMethod.POST, uri, token, data == null ? null : data.getBytes(StandardCharsets.UTF_8), "application/json", timeout);
	}

	public JsonApiResponseData putData(String uri, String token, String data, int timeout)
	{
		return request(HttpMethod.PUT, uri, token, data == null ? null : data.getBytes(StandardCharsets.UTF_8), "application/json", timeout);
	}

	/**
	 * Carries a JSON body only if data is given, and always uses the default timeout.
	 */
	public JsonApiResponseData deleteData(String uri, String token, String data)
	{
		return request(HttpMethod.DELETE, uri, token, data == null ? null : data.getBytes(StandardCharsets.UTF_8), "application/json", -1);
	}

	/**
	 * Sends the file as multipart form data (the file under formDataKey, the params as further fields).
	 */
	public JsonApiResponseData uploadFile(String uri, HttpMethod method, String token, File file, String formDataKey, String fileName, HashMap<String, String> params)
	{
		try
		{
			// A random boundary keeps the part separator from clashing with the file content or
			// the field values.
			String boundary = "----NmpBoundary" + UUID.randomUUID().toString().replace("-", "");
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (params != null)
			{
				for (Map.Entry<String, String> param : params.entrySet())
				{
					// Each parameter becomes its own form-data part, written before the file part.
					body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
				}
			}
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + formDataKey + "\"; filename=\"" + fileName
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			// The whole file is read into memory before sending, so the body is the file size plus
			// the part headers.
			body.write(Files.readAllBytes(file.toPath()));
			body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
			// Timeout 0 means no timeout for HttpURLConnection, so long uploads are not cut off;
			// -1 would select the 10 s default.
			return request(method, uri, token, body.toByteArray(), "multipart/form-data; boundary=" + boundary, 0);
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			// An unreadable file gives the same -1 answer as a failed request.
			return new JsonApiResponseData(-1, null);
		}
	}

	private JsonApiResponseData request(HttpMethod method, String uri, String token, byte[] data, String contentType, int timeout)
	{
		HttpURLConnection connection = null;
		try
		{
			connection = (HttpURLConnection) new URL(uri).openConnection();
			if (connection instanceof HttpsURLConnection && sslSocketFactory != null)
			{
				((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
				((HttpsURLConnection) connection).setHostnameVerifier((host, session) -> true);
			}
			connection.setRequestMethod(method.name());
			// Only a negative timeout picks DEFAULT_TIMEOUT; zero or positive values are used as
			// given. For example, -1 gives 10000 ms.
			connection.setConnectTimeout(timeout < 0 ? DEFAULT_TIMEOUT : timeout);
			connection.setReadTimeout(timeout < 0 ? DEFAULT_TIMEOUT : timeout);
			connection.setRequestProperty("Accept", "application/json");
			// Without a token no Authorization header is sent.
			if (token != null) connection.setRequestProperty("Authorization", "Bearer " + token);
			if (data != null)
			{
				// Output must be enabled before getOutputStream can be used for the body.
				// try-with-resources closes the stream before the response code is read.
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", contentType);
				try (OutputStream out = connection.getOutputStream())
				{
					out.write(data);
				}
			}
			int code = connection.getResponseCode();
			// For status 400 and above the body comes from the error stream, because
			// getInputStream would throw. That stream may be null, which yields an empty body.
			InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
			byte[] body = in == null ? new byte[0] : in.readAllBytes();
			if (in != null) in.close();
			return new JsonApiResponseData(code, body);
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			return new JsonApiResponseData(-1, null);
		}
		finally
		{
			// Disconnect runs on success and failure alike.
			if (connection != null) connection.disconnect();
		}
	}
}
