/*
 * Starts one NmpServer for the whole class on a temp data folder, with free ports for the
 * database, web server, MQTT broker and FTPS server, and stops it once after all tests. The tests
 * share that server, its singletons and the temp folder, so records one test makes, such as the
 * admin's e-mail or listed devices, stay visible to the others. Most web calls go through send,
 * which attaches a token signed with the server's key, so no login request is needed. Method order
 * follows @Order; the takeover test carries the highest value and so runs after all others,
 * because it stops and restarts the server.
 */
package com.selvevio.client_server.server.launcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.controller.UsersController;
import com.selvevio.applicationLogic.model.Users;
import com.selvevio.client_server.server.DataCollector;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.launcher.security.JwtUtil;
import com.selvevio.client_server.server.launcher.security.LoginController;
import com.selvevio.client_server.server.userManager.LoginManager;
import com.selvevio.client_server.server.userManager.UserManager;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DeviceConfigurationLoadSave;
import com.selvevio.deviceDataBeans.ModBusDeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.smartOffice.controller.ModbusHelperMethods;
import com.selvevio.web.nmp.controller.topology.TopologyController;
import com.selvevio.smartOffice.controller.SmartDevicesController;
import com.selvevio.network.FtpsOperations;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;
import com.selvevio.smartOffice.model.smartOfficeModel.LocationNode;
import com.selvevio.smartOffice.model.smartOfficeModel.RootNode;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;
import com.selvevio.smartOffice.model.smartOfficeModel.BuildingNode;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorScene;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClass;
import com.selvevio.client_server.server.reports.controller.pdf.custom.CustomUserReportGenerator;
import com.selvevio.client_server.server.reports.model.customDpClass.CustomReportDataWrapper;
import com.selvevio.client_server.server.reports.utils.ReportsNames;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartDirectorNode;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;
import com.selvevio.client_server.server.launcher.websockets.dataPoints.DataPointsServletController;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.CleanupMode;
import org.junit.jupiter.api.io.TempDir;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.persistence.EntityManager;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import devices.ModbusDevice;
import devices.UdpFrameDeviceStandIn;

/**
 * The server started on a new data folder: database, web server and MQTT broker up, the first
 * administrator can log in, and a data point CSV uploaded to the web API is stored.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NmpServerTest {

	// kept: polls of the test's devices that are under way when the server stops still write their events there
	@TempDir(cleanup = CleanupMode.NEVER)
	static Path home;
	/**
	 * Ports picked in start and used by the tests that connect to the web server, the broker and
	 * the FTPS server.
	 */
	static int httpPort;
	static int mqttPort;
	static int ftpPort;

	/**
	 * Binding port 0 lets the OS pick a free port; the socket is closed before the number is used,
	 * so another process could take the port in the meantime.
	 */
	static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/**
	 * Paths are set before reloadConfiguration, so the settings are read from the temp folder, and
	 * the ports are set before startServer runs.
	 */
	@BeforeAll
	static void start() throws Exception {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		al.nmpServerMode = true;
		al.setStaticAppPath(home.toString());
		al.setAppDataPath(home.toString());
		ServerSettings.getServerSettingsInstance().reloadConfiguration();
		// a Derby engine booted by an earlier test keeps its derby.system.home: boot it again here
		System.setProperty("derby.system.home", DerbyDb.getDatabaseHome());
		// A Derby system shutdown reports itself by throwing SQLException even when it succeeds,
		// so the exception is ignored; creating the EmbeddedDriver afterwards boots the engine
		// again.
		try {
			DriverManager.getConnection("jdbc:derby:;shutdown=true");
		} catch (SQLException e) {
		}
		new org.apache.derby.jdbc.EmbeddedDriver();
		// HTTP and broker ports are kept in static fields because the tests connect to them; the
		// database port is only written into the settings.
		httpPort = freePort();
		mqttPort = freePort();
		Properties cfg = ServerSettings.getServerSettingsInstance().getConfiguration();
		cfg.setProperty("dbPort", Integer.toString(freePort()));
		cfg.setProperty("httpPort", Integer.toString(httpPort));
		// Starts the broker on local IPv4 at the free port that
		// startsDatabaseWebServerAndBrokerWithItsSettings connects to.
		cfg.setProperty("mqtt_broker_local_ipv4", "true");
		cfg.setProperty("mqtt_broker_local_ipv4_port", Integer.toString(mqttPort));
		ftpPort = freePort();
		cfg.setProperty("ftpPort", Integer.toString(ftpPort));
		// The FTPS password that ftpsServerTakesTheClientsLogin logs in with and that the takeover
		// test passes again on restart.
		cfg.setProperty("ftpPass", "ftp-test");
		// The database port also goes into the application config under nmps_db_port, so both
		// places carry the same number.
		al.getApplicationConfigData().put("nmps_db_port", cfg.getProperty("dbPort"));
		// A failure here fails the whole class, since every test relies on the running server.
		assertTrue(NmpServer.getNmpServerInstance().startServer(true, null));
	}

	@AfterAll
	static void stop() {
		// Stops the server once after every test, including the one started again by the takeover
		// test's Launcher.
		NmpServer.getNmpServerInstance().stopServer();
	}

	@Test
	void startsDatabaseWebServerAndBrokerWithItsSettings() throws Exception {
		// Besides the ready flag, a plain TCP connect shows that something listens on the broker
		// port.
		assertTrue(MqttBroker.getMqttBrokerInstance().isReady());
		new Socket("127.0.0.1", mqttPort).close();
		// A non-null root shows that the smart office model has been loaded.
		assertNotNull(SmartOfficeModelController.getSmartOfficeModelController().getRoot());
	}

	// without replication too: the NMP clients upload their firmware files to the FTPS server the server names them
	@Test
	void ftpsServerTakesTheClientsLogin() throws Exception {
		FtpsOperations ftp = new FtpsOperations(true);
		// Logs in as msserverftp with the password set in start.
		assertTrue(ftp.connectAndLogin("127.0.0.1", ftpPort, "msserverftp", "ftp-test"));
		ftp.disconnect();
	}

	@Test
	void firstAdministratorLogsInAndIsAskedToChangeThePassword() {
		// On the fresh data folder the admin account accepts admin as its password.
		LoginManager.CheckLoginStatus status = new LoginManager().checkLogin("admin", "admin");
		assertTrue(status.loginStatus);
		assertEquals(0, status.rights);
		// The new admin record is flagged to ask for a password change.
		assertTrue(UsersController.getUserByLogin("admin").isPassword_change_request());
	}

	@Test
	void serverMailsItsUsersWithAnAddress() throws Exception {
		Users admin = UsersController.getUserByLogin("admin");
		// The address is saved on the admin record before setupEmailDelivery collects its
		// recipients; this change stays for later tests.
		admin.setEmail("admin@example.org");
		UsersController.updateUser(admin);
		com.selvevio.network.EmailDelivery delivery = com.selvevio.network.EmailDelivery.getEmailDelivery(true);
		delivery.setupEmailDelivery();
		// The private recipients list is read by reflection.
		java.lang.reflect.Field recipients = delivery.getClass().getDeclaredField("recipients");
		recipients.setAccessible(true);
		assertTrue(((java.util.List<?>) recipients.get(delivery)).contains("admin@example.org"));
	}

	/** A request of the logged-in administrator to the web server; returns status and body. */
	static HttpResponse<String> send(String method, String path, String contentType, String body) throws Exception {
		Users admin = UsersController.getUserByLogin("admin");
		// The token is signed with the server's signing key for admin and its id; -1 is passed as
		// it stands.
		String token = JwtUtil.generateToken(LoginController.signingKey, "admin", -1, admin.getId());
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + httpPort + path))
				.header("Cookie", "token=" + token + "; user_login=admin; user_id=" + admin.getId()).header("Accept", "application/json")
				.method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
		// A null content type sends no Content-Type header, and a null body sends no body, as the
		// GET and DELETE calls need.
		if (contentType != null)
			request.header("Content-Type", contentType);
		// Each call builds a new HttpClient and returns the status and the body as a string.
		return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	@Test
	void dataPointCsvUploadIsStored() throws Exception {
		// One header line and one data row in CRLF lines; the row's context puts the data point
		// under a site and a building.
		String csv = "Name,DataPointClass,ReadWriteMode,MinValue,MaxValue,SaveHistory,LogOnValueChange,MQTT-Topic,MQTT-Retained,Context\r\n"
				+ "Room temp,Temperature,false,0,50,true,false,test/room1/temp,false,bt://Site A/Building 1\r\n";
		// A multipart body built by hand with boundary b: the part starts with --b, and --b--
		// closes the body.
		String body = "--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"dps.csv\"\r\nContent-Type: text/csv\r\n\r\n"
				+ csv + "\r\n--b--\r\n";
		assertEquals(200, send("POST", "/api/sbm/v1.0/dp/import_dps_mqtt", "multipart/form-data; boundary=b", body).statusCode());
		// Passes if any data point in the whole model is named Room temp.
		assertTrue(SmartOfficeModelController.getSmartOfficeModelController().getDataPointsAll().stream()
				.anyMatch(dp -> "Room temp".equals(dp.getName())));
	}

	// the server's list is saved at each change over the API, and a device added there gets a tree node id
	@Test
	void deviceAddedOverTheApiIsSavedWithItsId() throws Exception {
		String group = send("POST", "/api/server/v1.0/logic-tree/group", "application/json", "{\"text\":\"Floor 1\",\"parent\":\"\"}").body();
		// The greedy .* before "id" makes the regex take the last id in the body, e.g. the group's
		// id when it is the last one in the JSON.
		String groupId = group.replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
		assertEquals(200, send("POST", "/api/server/v1.0/device?treeNodeId=" + groupId, "application/json", "{\"ipAddress\":\"127.0.0.9\"}").statusCode());
		// The device is the group's first child; its node must already have an id.
		DevicesLogicTree.TreeNode node = DevicesList.getDevicesListInstance().getLogicTree().findTreeNodeById(groupId).getChildNodes().get(0);
		assertNotNull(node.getId());
		// Reloading the list from disk and finding the node by the same id shows that the id was
		// saved with the list.
		assertTrue(DevicesList.getDevicesListInstance().loadDevicesList(null));
		assertEquals("127.0.0.9", DevicesList.getDevicesListInstance().getLogicTree().findTreeNodeById(node.getId()).getDeviceObject().getDeviceAddress());
	}

	static DataPoint polledDataPoint(String name, String value) throws Exception {
		DataCollector.getDataCollector().pollRequest(DevicesList.getDevicesListInstance().getDeviceObject("127.0.0.67"));
		for (int i = 0; i < 100; i++) {
			DataPoint dp = SmartOfficeModelController.getSmartOfficeModelController().getDataPointsAll().stream()
					.filter(d -> name.equals(d.getName())).findFirst().orElse(null);
			if (dp != null && value.equals(dp.getValue()))
				return dp;
			Thread.sleep(100);
		}
		// Null after about 10 seconds without a match.
		return null;
	}

	// a ModBus definition imported over the web API gives the ModBus controller node of the device (stand-in from
	// stubs/devices/modbus-device.txt) data points that the server's poll fills from the registers; a data point
	// written over the API changes the register
	@Test
	void modbusDataPointReadsAndWritesItsRegister() throws Exception {
		int port = freePort();
		// Serves registers described in the file on a free port; close in finally releases it.
		ModbusDevice stand_in = new ModbusDevice("127.0.0.67", "stubs/devices/modbus-device.txt", port);
		try {
			// Holding register 1, UINT16, limits 0 to 5 and editable, so a write over the API
			// reaches the register.
			String csv = "IP-Address,Port,UnitId,RtuOverTcp,DeviceName,RegisterType,RegisterNo,DoubleWord,DataFormat,Name,Description,Unit,MinValue,MaxValue,Editable,Context\r\n"
					+ "127.0.0.67," + port + ",1,false,room controller,HOLDING_REGISTER,1,false,UINT16,fan level,,,0,5,true,tt://Plant/Hall/HVAC\r\n";
			String body = "--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"modbus.csv\"\r\nContent-Type: text/csv\r\n\r\n"
					+ csv + "\r\n--b--\r\n";
			// listed as the web client's create-modbus-device does (that route counts devices against the licence)
			ModBusDeviceObject device = new ModBusDeviceObject("127.0.0.67", port, DeviceTypeAndStatus.MODBUS_DEVICE, "room controller");
			// The device is listed in the tree and among the smart devices, and assigned to the
			// context's folder, before the import that needs its node.
			DevicesList.getDevicesListInstance().getLogicTree().addTreeRootNode("ModBus", false).addChildNode("127.0.0.67", true).setDeviceObject(device, true);
			SmartDevicesController.getSmartDevicesController().updateSmartDevicesList(device);
			int folderId = new ModbusHelperMethods().createContextAndAssigntToBuildingStructure("tt://Plant/Hall/HVAC").getId();
			assertEquals(200, send("POST", "/api/sbm/v1.0/customize_building/assign_device_to_room/" + folderId, "text/plain", "127.0.0.67").statusCode());
			assertEquals(200, send("POST", "/api/sbm/v1.0/dp/import_modbus", "multipart/form-data; boundary=b", body).statusCode());

			// Register values come back formatted as decimals, so 3 reads as 3.0.
			DataPoint fanLevel = polledDataPoint("fan level", "3.0");
			assertNotNull(fanLevel);
			// Writes 4 through the data point; the next poll must then read 4.0 back from the
			// register.
			assertEquals(200, send("PUT", "/api/sbm/v1.0/dp?id=" + fanLevel.getId(), "application/json", "{\"value\":\"4\"}").statusCode());
			assertNotNull(polledDataPoint("fan level", "4.0"));
		} finally {
			stand_in.close();
		}
	}

	// ModBus data points defined over the web API: one with a room context is made on the device's controller node,
	// shows in that room and takes the register's value at the poll
	@Test
	void modbusDataPointDefinedOverTheApiShowsInItsRoom() throws Exception {
		int port = freePort();
		ModbusDevice stand_in = new ModbusDevice("127.0.0.68", "stubs/devices/modbus-device.txt", port);
		try {
			ModBusDeviceObject device = new ModBusDeviceObject("127.0.0.68", port, DeviceTypeAndStatus.MODBUS_DEVICE, "room sensor");
			DevicesList.getDevicesListInstance().getLogicTree().addTreeRootNode("ModBus 2", false).addChildNode("127.0.0.68", true).setDeviceObject(device, true);
			String context = "bt://Site C/Building 3/Floor 1/Room 2";
			// Device and data point are defined in one PUT, with treeNodeId=none and the room's
			// context on the data point.
			assertEquals(200, send("PUT", "/api/server/v1.0/create-modbus-device-with-dps?treeNodeId=none", "application/json", "{\"modbusDeviceModel\":{\"modbusIpAddress\":\"127.0.0.68\",\"port\":"
					+ port + "},\"modbusDatapointModels\":[{\"registerType\":\"INPUT_REGISTER\",\"register_no\":1,\"dataFormat\":\"UINT16\",\"name\":\"humidity\",\"context\":\"" + context + "\"}]}").statusCode());
			// Called after the PUT, so it yields the room node of that context.
			SmartOfficeNode room = new ModbusHelperMethods().createContextAndAssigntToBuildingStructure(context);
			DataCollector.getDataCollector().pollRequest(device);
			// Polls the room's data point JSON every 100 ms, up to 100 times, for the register
			// value 45.0.
			for (int i = 0; i < 100 && !room.getDataPointsAsJsonObject(true).toString().contains("\"value\":\"45.0\""); i++)
				Thread.sleep(100);
			assertTrue(room.getDataPointsAsJsonObject(true).toString().contains("\"value\":\"45.0\""));
		} finally {
			stand_in.close();
		}
	}

	// a data point of a SmartDirector in a room (a scene switched) reaches the websocket clients watching that room
	@Test
	void smartDirectorSceneChangeReachesTheRoomsWatchers() throws Exception {
		// The scene's director sits in a room of its own, so only clients watching that room
		// qualify.
		SmartOfficeNode room = new ModbusHelperMethods().createContextAndAssigntToBuildingStructure("bt://Site D/Building 4/Floor 1/Room 1");
		SmartDirectorNode director = new SmartDirectorNode();
		director.setLabel("director");
		director.setDeviceIpAddress("127.0.0.69");
		SmartOfficeModelController.getSmartOfficeModelController().addNode(room, director);
		DataPointSmartDirectorScene scene = new DataPointSmartDirectorScene();
		director.addDataPoint(scene);
		// The scene is persisted before it is watched, giving it the id that the websocket
		// messages refer to.
		SmartOfficeModelController.getSmartOfficeModelController().persistDatapoints(List.of(scene));
		List<String> got = new CopyOnWriteArrayList<>();
		Users admin = UsersController.getUserByLogin("admin");
		String token = JwtUtil.generateToken(LoginController.signingKey, "admin", -1, admin.getId());
		// The socket carries the same cookies that send uses.
		WebSocket ws = HttpClient.newHttpClient().newWebSocketBuilder().header("Cookie", "token=" + token + "; user_login=admin; user_id=" + admin.getId())
				.buildAsync(URI.create("ws://127.0.0.1:" + httpPort + "/dpsws/"), new WebSocket.Listener() {
					public CompletionStage<?> onText(WebSocket w, CharSequence text, boolean last) {
						got.add(text.toString());
						// Asks for the next message after each one; the Listener's default onOpen
						// asks for the first.
						w.request(1);
						return null;
					}
				}).join();
		ws.sendText("{\"roomId\":" + room.getId() + "}", true).join();
		// Waits up to 5 seconds until the server lists a client with this room selected, so the
		// change below is not sent before the subscription is in place.
		for (int i = 0; i < 50 && DataPointsServletController.getInstance().getClients().stream().noneMatch(c -> Integer.valueOf(room.getId()).equals(c.getSelectedRoomId())); i++)
			Thread.sleep(100);
		// Switching the scene should push one message to the watching client.
		scene.setValue("true");
		for (int i = 0; i < 50 && got.isEmpty(); i++)
			Thread.sleep(100);
		// Waits up to 5 seconds for a message, then checks that the first one carries the new
		// value.
		assertTrue(got.get(0).contains("\"value\":\"true\""));
		ws.sendClose(WebSocket.NORMAL_CLOSURE, "").join();
	}

	// the custom user report gives its values in the unit of the data point class
	@Test
	void customUserReportShowsTheClassUnit() throws Exception {
		CustomReportDataWrapper w = new CustomReportDataWrapper();
		// The Site E and Hall5 context yields a building node named Hall5, which the report's file
		// name starts with.
		w.setBuildingNode((BuildingNode) new ModbusHelperMethods().createContextAndAssigntToBuildingStructure("bt://Site E/Hall5"));
		w.setClassName(DataPointClass.DataPointClassName.Temperature);
		w.setDataType(DataPointClass.DataType.NUMERIC);
		// Both time frames span from the epoch to now.
		for (Map<String, Date> frame : List.of(w.getTimeFrame1(), w.getTimeFrame2())) {
			frame.put("from", new Date(0));
			frame.put("to", new Date());
		}
		new CustomUserReportGenerator(w).generateReport();
		// The PDF is found in the report directory by its DPCU_Hall5 prefix.
		Path pdf = Files.list(Path.of(ReportsNames.REPORT_DESTINATION_DIRECTORY)).filter(f -> f.getFileName().toString().startsWith("DPCU_Hall5")).findFirst().get();
		try (PDDocument doc = PDDocument.load(pdf.toFile())) {
			String text = new PDFTextStripper().getText(doc);
			// The extracted text is passed as the failure message, so a mismatch shows what the
			// PDF held.
			assertTrue(text.contains("value: 0.0°C"), text);
		}
	}

	// a G5 switch (stand-in from stubs/devices/ms-switch-g5.frames) takes back the configuration backup made of it
	@Test
	void g5ConfigurationBackupIsExportedAndImportedBack() throws Exception {
		UdpFrameDeviceStandIn stand = new UdpFrameDeviceStandIn();
		stand.load("stubs/devices/ms-switch-g5.frames");
		stand.start("127.0.0.71", 1025, false);
		try {
			DeviceObject device = new DeviceObject("127.0.0.71");
			DevicesList.getDevicesListInstance().getLogicTree().addTreeRootNode("G5", false).addChildNode("127.0.0.71", true).setDeviceObject(device, true);
			// Type check and pool read with the arguments as they stand; export and import need
			// the device's data read first.
			device.checkDeviceType(1, 1);
			device.devicePoolData();
			// The export answers one entry per device, and status 0 is the value this test
			// expects.
			assertEquals("[{\"ipAddress\":\"127.0.0.71\",\"status\":0}]",
					send("PUT", "/api/server/v1.0/devices/config/export?devicesIps=127.0.0.71", "application/json", "{\"configurationId\":\"g5\"}").body());
			// its ports part (the U frame) as the import of the web API restores it with the other parts
			assertTrue(new DeviceConfigurationLoadSave().readDeviceConfig(new ArrayList<>(List.of(device)), true, null, -1, "g5", false, true, false, false, false, false, false,
					false, false, false, false, false, false, false, false, false, false, false));
		} finally {
			stand.stop();
		}
	}

	@Test
	void globalConfigurationReadsBack() throws Exception {
		send("POST", "/api/sbm/v1.0/customize_building/update_global_config", "application/json", "{\"currency\":\"EUR\",\"energyPriceMWh\":\"120\"}");
		assertTrue(send("GET", "/api/sbm/v1.0/customize_building/getGlobalConfig", null, null).body().contains("\"currency\":\"EUR\""));
	}

	// a navigation item held by an access level is deleted, and a failed delete leaves later writes working
	@Test
	void navigationItemDeleteKeepsLaterWritesWorking() throws Exception {
		String path = "/api/server/users/ui-view-permissions/navigation-item";
		String created = send("POST", path, "application/json", "{\"title\":\"Docs\",\"url\":\"/docs\",\"globalItem\":true}").body();
		String itemId = created.replaceAll(".*\"navigationItem\":\\{\"id\":(\\d+).*", "$1");
		assertEquals(200, send("DELETE", path + "?itemId=" + itemId, null, null).statusCode());
		assertEquals(404, send("DELETE", path + "?itemId=" + itemId, null, null).statusCode());
		assertEquals(200, send("PUT", "/api/sbm/v1.0/update_aec_color_schema", "application/json", "{\"errorSeverityColor\":\"#FF0000\"}").statusCode());
	}

	// an https InfluxDB whose certificate the JVM does not trust is not used
	@Test
	void anInfluxDbWithAnUntrustedCertificateIsNotUsed() throws Exception {
		Path ks = home.resolve("influx.p12");
		new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair", "-keystore", ks.toString(),
				"-storepass", "influx", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-ext", "SAN=IP:127.0.0.1").start().waitFor();
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(KeyStore.getInstance(ks.toFile(), "influx".toCharArray()), "influx".toCharArray());
		// Null trust managers and random source take the JVM defaults; only the key managers
		// matter for the server side.
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), null, null);
		HttpsServer influx = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		influx.setHttpsConfigurator(new HttpsConfigurator(tls));
		Properties cfg = ServerSettings.getServerSettingsInstance().getConfiguration();
		// User and password are empty and the database name sbmdb, so nothing but the certificate
		// differs from the plain HTTP case.
		cfg.setProperty("influxdb_user", "");
		cfg.setProperty("influxdb_password", "");
		cfg.setProperty("influxdb_dbname", "sbmdb");
		// The untrusted https server must make reload report false.
		assertFalse(influxReload(influx, "https"));
	}

	// an InfluxDB user, password and database name absent from the settings are taken as empty and sbmdb
	@Test
	void anInfluxDbWithoutUserPasswordAndNameSettingsIsUsed() throws Exception {
		HttpServer influx = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		Properties cfg = ServerSettings.getServerSettingsInstance().getConfiguration();
		// With the three keys removed, reload has to fall back to an empty user and password and
		// the database name sbmdb.
		cfg.remove("influxdb_user");
		cfg.remove("influxdb_password");
		cfg.remove("influxdb_dbname");
		assertTrue(influxReload(influx, "http"));
	}

	// whether the InfluxDB client, enabled toward influx (a stand-in answering every query with the database list sbmdb), starts
	private static boolean influxReload(HttpServer influx, String scheme) {
		influx.createContext("/", x -> {
			// Every path gets the same database list holding sbmdb, along with a version header.
			byte[] body = "{\"results\":[{\"series\":[{\"name\":\"databases\",\"values\":[[\"sbmdb\"]]}]}]}".getBytes();
			x.getResponseHeaders().add("X-Influxdb-Version", "1.6.7");
			x.sendResponseHeaders(200, body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		influx.start();
		Properties cfg = ServerSettings.getServerSettingsInstance().getConfiguration();
		// The URL uses the scheme passed in and the server's ephemeral port.
		cfg.setProperty("influxdb_url", scheme + "://127.0.0.1:" + influx.getAddress().getPort());
		cfg.setProperty("influxdb_client", "true");
		try {
			return InfluxDbClient.getInfluxDbClient().reload();
		} finally {
			// Disables the client again and stops the server right away, so later tests run
			// without an InfluxDB connection.
			cfg.remove("influxdb_client");
			InfluxDbClient.getInfluxDbClient().disconnect();
			influx.stop(0);
		}
	}

	// a firmware upload that cannot be written (a file where its folder should be) is not answered as accepted
	@Test
	void firmwareUploadThatCannotBeWrittenFails() throws Exception {
		Path folder = home.resolve("Store/Firmware/G7X");
		Files.createDirectories(folder.getParent());
		// A plain file where the firmware folder G7X belongs makes writing the upload fail.
		Files.writeString(folder, "not a folder");
		String body = "--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"fw.bin\"\r\nContent-Type: application/octet-stream\r\n\r\nfirmware\r\n"
				+ "--b\r\nContent-Disposition: form-data; name=\"file_name\"\r\n\r\nfw.bin\r\n"
				+ "--b\r\nContent-Disposition: form-data; name=\"file_directory\"\r\n\r\nG7X\r\n--b--\r\n";
		try {
			// The failed write must be answered with 404, not as accepted.
			assertEquals(404, send("POST", "/api/sbm/v1.0/firmware-update/upload-firmware", "multipart/form-data; boundary=b", body).statusCode());
		} finally {
			// Removes the file, so the path is free again for other tests on the same folder.
			Files.delete(folder);
		}
	}

	// a dashboard save or image import whose widget image cannot be written (a file where the images folder should be) fails
	@Test
	void dashboardWidgetImageThatCannotBeWrittenFails() throws Exception {
		Path images = home.resolve("custom/dashboard_widgets_images");
		Files.createDirectories(images.getParent());
		Files.writeString(images, "not a folder");
		String image = "--b\r\nContent-Disposition: form-data; name=\"files\"; filename=\"w1.png\"\r\nContent-Type: image/png\r\n\r\nimage\r\n--b--\r\n";
		// The JSON part is followed by the image part, whose text already ends with --b--, so one
		// string closes both bodies.
		String dashboard = "--b\r\nContent-Disposition: form-data; name=\"json\"\r\nContent-Type: application/json\r\n\r\n{\"title\":\"With image\",\"cards\":[]}\r\n" + image;
		try {
			// Both routes must answer 500 while the images folder is a file.
			assertEquals(500, send("POST", "/api/sbm/dashboards/save_dashboard", "multipart/form-data; boundary=b", dashboard).statusCode());
			assertEquals(500, send("POST", "/api/sbm/dashboards/save-no-exisiting-widget-images", "multipart/form-data; boundary=b", image).statusCode());
		} finally {
			Files.delete(images);
		}
	}

	// a topology background that cannot be deleted (a folder with content under its name) fails its removal instead of holding the request
	@Test
	void topologyBackgroundThatCannotBeDeletedFails() throws Exception {
		// A folder named image with content stops the background held from being deleted.
		Path background = Files.createDirectories(home.resolve("custom/topology/backgrounds/held/image"));
		try {
			// assertTimeoutPreemptively runs the removal in another thread and fails after 30
			// seconds; an IOException thrown inside passes through to assertThrows.
			assertThrows(java.io.IOException.class, () -> assertTimeoutPreemptively(java.time.Duration.ofSeconds(30),
					() -> TopologyController.getTopologyController().removeBackgroundImage("held")));
		} finally {
			// Deletes the inner folder first, since a folder must be empty before it can be
			// deleted.
			Files.delete(background);
			Files.delete(background.getParent());
		}
	}

	// a logout with a token this server did not sign (e.g. kept from before a restart) logs nobody out; the user's own does
	@Test
	void logoutNeedsTheTokenOfTheUserItNames() throws Exception {
		send("GET", "/api/sbm/v1.0/locations", null, null);
		Users admin = UsersController.getUserByLogin("admin");
		URI logout = URI.create("http://127.0.0.1:" + httpPort + "/security/auth/logout_user");
		String cookies = "; user_login=admin; user_id=" + admin.getId();
		// A token signed with another key must get 406 and leave admin registered.
		assertEquals(406, HttpClient.newHttpClient().send(HttpRequest.newBuilder(logout).header("Cookie", "token="
				+ JwtUtil.generateToken("anotherKey", "admin", -1, admin.getId()) + cookies).build(), HttpResponse.BodyHandlers.discarding()).statusCode());
		assertTrue(UserManager.getUserManager().isUserRegistered("admin"));
		// A token signed with the server's key logs admin out.
		assertEquals(200, HttpClient.newHttpClient().send(HttpRequest.newBuilder(logout).header("Cookie", "token="
				+ JwtUtil.generateToken(LoginController.signingKey, "admin", -1, admin.getId()) + cookies).build(), HttpResponse.BodyHandlers.discarding()).statusCode());
		assertFalse(UserManager.getUserManager().isUserRegistered("admin"));
	}

	// a takeover inside the process (Replication's stop and start without replication, port -1) keeps the saved
	// replication settings and serves the SBM model of the database, with a location the partner's sync wrote there,
	// with no user logged in
	@Test
	@Order(Integer.MAX_VALUE)
	void takeoverKeepsTheSavedReplicationAndLoadsTheSbmModelAgain() throws Exception {
		Properties saved = new Properties();
		// setProperties saves these replication settings; the settings file is read back at the
		// end.
		saved.setProperty("replication", "enable");
		saved.setProperty("replicationServerPort", "4003");
		ServerSettings.getServerSettingsInstance().setProperties(saved);
		// written as SmartOfficeModelController.addNewDeviceNodeToRoot writes a node, past the model in memory
		EntityManager em = SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory().getLocalEntityManager();
		// The location goes straight into the database, past the model in memory, so it shows up
		// only if the restart loads the model again.
		LocationNode location = new LocationNode();
		location.setLabel("Synced Site");
		em.getTransaction().begin();
		em.find(RootNode.class, 1).addChild(location);
		em.persist(location);
		em.getTransaction().commit();
		em.close();
		Launcher launcher = new Launcher(true);
		// This request registers admin as logged in before the restart.
		send("GET", "/api/sbm/v1.0/locations", null, null);
		launcher.stopServer();
		// Restarts on the same HTTP, FTP and database ports with the same FTP login.
		launcher.startServer(true, "127.0.0.1", "127.0.0.1", httpPort, false, 4000, ftpPort, "msserverftp", "ftp-test",
				Integer.parseInt(ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dbPort")), false, -1, "127.0.0.1", "127.0.0.1", 4000);
		// the admin the request above logged in is not after it, as in a new process: it takes no licensed user away
		assertFalse(UserManager.getUserManager().isUserRegistered("admin"));
		// The synced location must be served after the restart.
		assertTrue(send("GET", "/api/sbm/v1.0/locations", null, null).body().contains("Synced Site"));
		saved.clear();
		// The settings file in home must still hold the replication values saved above.
		try (java.io.Reader in = Files.newBufferedReader(home.resolve(ServerSettings.SETTINGS_FILE))) {
			saved.load(in);
		}
		assertEquals("enable", saved.getProperty("replication"));
		assertEquals("4003", saved.getProperty("replicationServerPort"));
	}
}
