package devices;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for a switch with the HTTPS JSON API, G7 (device type 112) and G6s (113, 114, 116,
 * 117), as JsonApiCommunicationController, JsonApiActions and the G6s/G7 StaticJsonApiUrls use it:
 * HTTPS on ADDRESS:PORT (1025 by default, the port the program tries first; 443 is its other
 * choice). The data file holds the login accounts and the resources by path:
 * {"accounts":{"admin":"admin"},"resources":{"/api/v1/system/information":{..},..}}; actions are
 * the entries of a resource's "_meta" with "type":"action" and their "url" and "method".
 * <ul>
 * <li>POST /api/v1/login {"account","password"} gives {"token"}; other requests carry it as a
 * bearer token</li>
 * <li>GET a path: its resource, with "_links":{"items":[{"href":CHILD}..]} naming the paths one
 * level down, and "_meta" only with ?providemeta=true (a trailing "/" is dropped)</li>
 * <li>PUT a path: the body's fields replace those of the resource (the running configuration);
 * PUT /api/v1/user/password/change {"user","password"} changes an account</li>
 * <li>actions: configSave keeps the running configuration as the startup one; rebootDevice and
 * configurationReset return to the startup one; maintenanceSystemconfigShowConfiguration answers
 * {"data"} of /api/v1/maintenance/systemconfig/show, which an upload of a file to
 * /api/v1/maintenance/systemconfig/import/local replaces; other actions are accepted</li>
 * <li>POST of a file to /api/v1/maintenance/firmware/upgrade/local is taken with {"result":"ok"}; the running
 * firmware version stays, the stand-in reads none from the file</li>
 * </ul>
 * The startup configuration is the data file as read; it is not written back.
 *
 * Start: java -cp target/classes:$(cat target/cp.txt) devices.JsonApiSwitchDevice ADDRESS DATAFILE [PORT]
 */
public class JsonApiSwitchDevice {

	/** the URLs this stand-in serves beyond its resources (those of G6sStaticJsonApiUrls and G7StaticJsonApiUrls) */
	static final String LOGIN = "/api/v1/login", PASSWORD_CHANGE = "/api/v1/user/password/change",
			CONFIG_SHOW = "/api/v1/maintenance/systemconfig/show", CONFIG_IMPORT = "/api/v1/maintenance/systemconfig/import/local",
			FIRMWARE_UPLOAD = "/api/v1/maintenance/firmware/upgrade/local";

	private final ObjectMapper mapper = new ObjectMapper();
	private final ObjectNode accounts;
	private ObjectNode startup;
	private ObjectNode running;
	private final Set<String> tokens = new LinkedHashSet<String>();
	private final HttpsServer server;

	public JsonApiSwitchDevice(String address, String dataFile, int port) throws Exception {
		JsonNode data = mapper.readTree(new File(dataFile));
		accounts = (ObjectNode) data.get("accounts");
		startup = (ObjectNode) data.get("resources");
		running = startup.deepCopy();
		server = G6XmlSwitchDevice.httpsServer(address, port);
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (Exception e) {
				e.printStackTrace();
				G6XmlSwitchDevice.reply(exchange, 500, "text/plain", String.valueOf(e).getBytes());
			} finally {
				exchange.close();
			}
		});
		server.start();
	}

	public void close() {
		server.stop(0);
	}

	private void json(HttpExchange exchange, int code, JsonNode body) throws Exception {
		G6XmlSwitchDevice.reply(exchange, code, "application/json", mapper.writeValueAsBytes(body));
	}

	private synchronized void handle(HttpExchange exchange) throws Exception {
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getPath();
		if (path.length() > 1 && path.endsWith("/"))
			path = path.substring(0, path.length() - 1);
		Map<String, String> q = G6XmlSwitchDevice.query(exchange.getRequestURI().getRawQuery());
		byte[] body = exchange.getRequestBody().readAllBytes();
		System.out.println(method + " " + exchange.getRequestURI() + (body.length > 0 && body.length < 500 ? " " + new String(body, StandardCharsets.UTF_8) : ""));
		if (path.equals(LOGIN) && method.equals("POST")) {
			JsonNode login = mapper.readTree(body);
			String account = login.path("account").asText(), password = login.path("password").asText();
			if (!accounts.has(account) || !accounts.get(account).asText().equals(password)) {
				json(exchange, 401, mapper.createObjectNode().put("error", "login failed"));
				return;
			}
			String token = UUID.randomUUID().toString();
			tokens.add(token);
			json(exchange, 200, mapper.createObjectNode().put("token", token));
			return;
		}
		String auth = exchange.getRequestHeaders().getFirst("Authorization");
		if (auth == null || !tokens.contains(auth.replaceFirst("^Bearer ", ""))) {
			json(exchange, 401, mapper.createObjectNode().put("error", "no login"));
			return;
		}
		String action = action(path, method);
		if (action != null) {
			json(exchange, 200, runAction(action));
		} else if (method.equals("GET")) {
			JsonNode resource = resource(path, "true".equals(q.get("providemeta")));
			if (resource == null)
				json(exchange, 404, mapper.createObjectNode().put("error", "not found"));
			else
				json(exchange, 200, resource);
		} else if (path.equals(CONFIG_IMPORT) && (method.equals("PUT") || method.equals("POST"))) {
			Object[] file = G6XmlSwitchDevice.multipart(body, exchange.getRequestHeaders().getFirst("Content-Type")).get("file");
			if (file == null || !running.has(CONFIG_SHOW)) {
				json(exchange, 400, mapper.createObjectNode().put("error", "no file"));
				return;
			}
			((ObjectNode) running.get(CONFIG_SHOW)).put("data", new String((byte[]) file[1], StandardCharsets.UTF_8));
			json(exchange, 200, mapper.createObjectNode());
		} else if (path.equals(FIRMWARE_UPLOAD) && method.equals("POST")) {
			boolean taken = G6XmlSwitchDevice.multipart(body, exchange.getRequestHeaders().getFirst("Content-Type")).get("file") != null;
			json(exchange, taken ? 200 : 400, mapper.createObjectNode().put("result", taken ? "ok" : "no file"));
		} else if (method.equals("PUT") && path.equals(PASSWORD_CHANGE)) {
			JsonNode change = mapper.readTree(body);
			if (!accounts.has(change.path("user").asText())) {
				json(exchange, 404, mapper.createObjectNode().put("error", "unknown user"));
				return;
			}
			accounts.put(change.get("user").asText(), change.path("password").asText());
			json(exchange, 200, mapper.createObjectNode());
		} else if (method.equals("PUT") && running.has(path)) {
			ObjectNode resource = (ObjectNode) running.get(path);
			Iterator<Map.Entry<String, JsonNode>> fields = mapper.readTree(body).fields();
			while (fields.hasNext()) {
				Map.Entry<String, JsonNode> f = fields.next();
				if (!f.getKey().startsWith("_"))
					resource.set(f.getKey(), f.getValue());
			}
			json(exchange, 200, resource(path, false));
		} else {
			json(exchange, running.has(path) ? 405 : 404, mapper.createObjectNode().put("error", "not supported"));
		}
	}

	/** the resource at path with its links, null when there is nothing at or below it */
	private JsonNode resource(String path, boolean withMeta) {
		ObjectNode resource = running.has(path) ? ((ObjectNode) running.get(path)).deepCopy() : null;
		Set<String> children = new LinkedHashSet<String>();
		Iterator<String> paths = running.fieldNames();
		while (paths.hasNext()) {
			String p = paths.next();
			if (p.startsWith(path + "/"))
				children.add(p.substring(path.length() + 1).split("/")[0]);
		}
		if (resource == null && children.isEmpty())
			return null;
		if (resource == null)
			resource = mapper.createObjectNode();
		if (!withMeta)
			resource.remove("_meta");
		if (!children.isEmpty()) {
			ArrayNode items = resource.putObject("_links").putArray("items");
			for (String child : children)
				items.addObject().put("href", child);
		}
		return resource;
	}

	/** name of the action whose meta entry has this url and method, null when there is none */
	private String action(String path, String method) {
		Iterator<JsonNode> resources = running.elements();
		while (resources.hasNext()) {
			Iterator<Map.Entry<String, JsonNode>> meta = resources.next().path("_meta").fields();
			while (meta.hasNext()) {
				Map.Entry<String, JsonNode> m = meta.next();
				if (m.getValue().path("type").asText().equals("action") && m.getValue().path("method").asText().equalsIgnoreCase(method)
						&& m.getValue().path("url").asText().replaceAll("/$", "").equals(path))
					return m.getKey();
			}
		}
		return null;
	}

	private JsonNode runAction(String action) {
		ObjectNode answer = mapper.createObjectNode();
		switch (action) {
		case "configSave":
			startup = running.deepCopy();
			break;
		case "rebootDevice":
		case "configurationReset":
			running = startup.deepCopy();
			break;
		case "maintenanceSystemconfigShowConfiguration":
			answer.put("data", running.path(CONFIG_SHOW).path("data").asText());
			break;
		default:
			break;
		}
		return answer;
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: devices.JsonApiSwitchDevice ADDRESS DATAFILE [PORT]");
			System.exit(1);
		}
		int port = args.length > 2 ? Integer.parseInt(args[2]) : 1025;
		new JsonApiSwitchDevice(args[0], args[1], port);
		System.out.println("JSON API switch on " + args[0] + " (https " + port + ") from " + args[1]);
	}
}
