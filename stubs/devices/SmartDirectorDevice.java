package devices;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.jdom2.Element;
import org.jdom2.filter.Filters;
import org.jdom2.xpath.XPathFactory;

/**
 * Stand-in for a SmartDirector (a G6 switch running the smart office / SmartDirector app), as
 * SmartDirectorLightSceneSwitchController, SmartDirectorNode and the SmartDirector data points use
 * it: the G6 XML switch of G6XmlSwitchDevice (its smartoffice_* and smartdirector_* documents come
 * from the data file) with
 * <ul>
 * <li>GET /cgi/smartoffice?name=CONTROL&amp;value=V: sets a control of the data file's
 * {@code <control name=".." value=".."/>} elements (BTN_Scenes: the index of the active scene)</li>
 * <li>GET /cgi/prgeti?p1=smartdirector&amp;p2=operate&amp;p3=scene&amp;p5=N: activates scene N (counted from 1),
 * BTN_Scenes becomes N-1</li>
 * <li>POST /cgi/json?App.smartdirector.operate.json_api with {"cmd":"scene"}: the active scene,
 * {"result":[{"scene":N,"name":".."}]}, N counted from 1, the name from smartdirector_config; with "name" it
 * first activates the scene of that name</li>
 * </ul>
 *
 * Start: java -cp target/classes:$(cat target/cp.txt) devices.SmartDirectorDevice ADDRESS DATAFILE [PORT]
 */
public class SmartDirectorDevice extends G6XmlSwitchDevice {

	/** control holding the active scene, and the JSON interface of the app's operations */
	static final String SCENES_CONTROL = "BTN_Scenes", OPERATE = "App.smartdirector.operate.json_api";

	public SmartDirectorDevice(String address, String dataFile, int port, int udpPort) throws Exception {
		super(address, dataFile, port, udpPort);
	}

	private Element control(String name) {
		for (Element c : data.getChildren("control"))
			if (c.getAttributeValue("name").equals(name))
				return c;
		return null;
	}

	@Override
	protected synchronized void handle(HttpExchange exchange) throws Exception {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
		if (path.equals("/cgi/smartoffice")) {
			System.out.println("GET " + exchange.getRequestURI());
			Element c = control(q.getOrDefault("name", ""));
			if (c == null || q.get("value") == null) {
				reply(exchange, 404, "text/plain", new byte[0]);
				return;
			}
			c.setAttribute("value", q.get("value"));
			reply(exchange, 200, "text/plain", "ok".getBytes());
		} else if (path.equals("/cgi/prgeti") && "smartdirector".equals(q.get("p1")) && "operate".equals(q.get("p2")) && "scene".equals(q.get("p3"))) {
			// a scene data point's activation: p5 the scene counted from 1
			System.out.println("GET " + exchange.getRequestURI());
			Element scene = control(SCENES_CONTROL);
			if (scene == null || q.get("p5") == null) {
				reply(exchange, 200, "text/xml", response(-1, "no scene"));
				return;
			}
			scene.setAttribute("value", Integer.toString(Integer.parseInt(q.get("p5")) - 1));
			reply(exchange, 200, "text/xml", response(0, "ok"));
		} else if (path.equals("/cgi/json")) {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String dotString = java.net.URLDecoder.decode(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
			System.out.println("POST " + exchange.getRequestURI() + " " + body);
			if (!dotString.equals(OPERATE)) {
				reply(exchange, 404, "text/plain", new byte[0]);
				return;
			}
			StringBuilder result = new StringBuilder("{\"result\":[");
			Element scene = control(SCENES_CONTROL);
			if (body.replaceAll("\\s", "").contains("\"cmd\":\"scene\"") && scene != null) {
				// with "name": activates the scene of that name (a scene data point written by operate)
				java.util.regex.Matcher name = java.util.regex.Pattern.compile("\"name\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
				for (int i = 0; i < 32 && name.find(0); i++)
					if (sceneName(i).equals(name.group(1)))
						scene.setAttribute("value", Integer.toString(i));
				int idx = Integer.parseInt(scene.getAttributeValue("value"));
				result.append("{\"scene\":").append(idx + 1).append(",\"name\":\"").append(sceneName(idx)).append("\"}");
			}
			reply(exchange, 200, "application/json", result.append("]}").toString().getBytes(StandardCharsets.UTF_8));
		} else {
			super.handle(exchange);
		}
	}

	/** name of the scene with the index in smartdirector_config (struct scenes, par name) */
	private String sceneName(int idx) {
		if (!documents.containsKey("smartdirector_config"))
			return "";
		List<Element> vals = XPathFactory.instance().compile("//group[@name='smartdirector']//struct[@name='scenes']/par[@name='name']/val",
				Filters.element()).evaluate(documents.get("smartdirector_config"));
		for (int i = 0; i < vals.size(); i++) {
			String a = vals.get(i).getAttributeValue("idx");
			if ((a != null ? Integer.parseInt(a) : i) == idx)
				return vals.get(i).getText();
		}
		return "";
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: devices.SmartDirectorDevice ADDRESS DATAFILE [PORT]");
			System.exit(1);
		}
		int port = args.length > 2 ? Integer.parseInt(args[2]) : 1025;
		new SmartDirectorDevice(args[0], args[1], port, UDP_PORT);
		System.out.println("SmartDirector on " + args[0] + " (https " + port + ", udp " + UDP_PORT + ") from " + args[1]);
	}
}
