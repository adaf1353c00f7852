package com.selvevio.client_server.server.launcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.controller.UsersController;
import com.selvevio.applicationLogic.model.Users;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.launcher.security.JwtUtil;
import com.selvevio.client_server.server.launcher.security.LoginController;
import com.selvevio.client_server.server.userManager.LoginManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;

import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The server started on a new data folder: database, web server and MQTT broker up, the first
 * administrator can log in, and a data point CSV uploaded to the web API is stored.
 */
class NmpServerTest {

	@TempDir
	static Path home;
	static int httpPort;
	static int mqttPort;

	static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	@BeforeAll
	static void start() throws Exception {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		al.nmpServerMode = true;
		al.setStaticAppPath(home.toString());
		al.setAppDataPath(home.toString());
		ServerSettings.getServerSettingsInstance().reloadConfiguration();
		// a Derby engine booted by an earlier test keeps its derby.system.home: boot it again here
		System.setProperty("derby.system.home", DerbyDb.getDatabaseHome());
		try {
			DriverManager.getConnection("jdbc:derby:;shutdown=true");
		} catch (SQLException e) {
		}
		new org.apache.derby.jdbc.EmbeddedDriver();
		httpPort = freePort();
		mqttPort = freePort();
		Properties cfg = ServerSettings.getServerSettingsInstance().getConfiguration();
		cfg.setProperty("dbPort", Integer.toString(freePort()));
		cfg.setProperty("httpPort", Integer.toString(httpPort));
		cfg.setProperty("mqtt_broker_local_ipv4", "true");
		cfg.setProperty("mqtt_broker_local_ipv4_port", Integer.toString(mqttPort));
		al.getApplicationConfigData().put("nmps_db_port", cfg.getProperty("dbPort"));
		assertTrue(NmpServer.getNmpServerInstance().startServer(true, null));
	}

	@AfterAll
	static void stop() {
		NmpServer.getNmpServerInstance().stopServer();
	}

	@Test
	void startsDatabaseWebServerAndBrokerWithItsSettings() throws Exception {
		assertTrue(MqttBroker.getMqttBrokerInstance().isReady());
		new Socket("127.0.0.1", mqttPort).close();
		assertNotNull(SmartOfficeModelController.getSmartOfficeModelController().getRoot());
	}

	@Test
	void firstAdministratorLogsInAndIsAskedToChangeThePassword() {
		LoginManager.CheckLoginStatus status = new LoginManager().checkLogin("admin", "admin");
		assertTrue(status.loginStatus);
		assertEquals(0, status.rights);
		assertTrue(UsersController.getUserByLogin("admin").isPassword_change_request());
	}

	@Test
	void dataPointCsvUploadIsStored() throws Exception {
		Users admin = UsersController.getUserByLogin("admin");
		String token = JwtUtil.generateToken(LoginController.signingKey, "admin", -1, admin.getId());
		String csv = "Name,DataPointClass,ReadWriteMode,MinValue,MaxValue,SaveHistory,LogOnValueChange,MQTT-Topic,MQTT-Retained,Context\r\n"
				+ "Room temp,Temperature,false,0,50,true,false,test/room1/temp,false,bt://Site A/Building 1\r\n";
		String body = "--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"dps.csv\"\r\nContent-Type: text/csv\r\n\r\n"
				+ csv + "\r\n--b--\r\n";
		HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + httpPort + "/api/sbm/v1.0/dp/import_dps_mqtt"))
				.header("Content-Type", "multipart/form-data; boundary=b")
				.header("Cookie", "token=" + token + "; user_login=admin; user_id=" + admin.getId())
				.POST(HttpRequest.BodyPublishers.ofString(body)).build();
		assertEquals(200, HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).statusCode());
		assertTrue(SmartOfficeModelController.getSmartOfficeModelController().getDataPointsAll().stream()
				.anyMatch(dp -> "Room temp".equals(dp.getName())));
	}
}
