package com.selvevio.deviceOperationLogic;

import com.selvevio.device.xmlG6Switches.utilities.G6XmlResponse;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.log.NmpLogManager;
import com.selvevio.network.HttpClient;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.logging.Logger;

/**
 * Reads and writes the XML documents and files of a G6 switch over its HTTPS interface
 * (network.HttpClient: documents GET /xml/&lt;name&gt;.xml, files POST /cgi/upload), logged in with
 * the G6 session user of the device. Polled documents go to the device data storage
 * ("&lt;group&gt;_config", "&lt;group&gt;_status").
 */
public class DeviceHttpGetSetData {

	private static Logger loggerDeviceCommunication = NmpLogManager.getLogManager().getLogger(NmpLogManager.DefaultLogger.DeviceCommunication);

	/** the documents read by a full poll */
	private static final String[] POLL_GROUPS = { "factory", "system", "files", "ip", "port", "vlan", "snmp", "logging",
			"access", "lldp", "pacc", "poe", "sfp", "mac", "rmon", "msp1000", "hardware", "smartoffice", "smartdirector" };

	private DeviceObject device;
	private HttpClient httpClient = HttpClient.getHttpClientInstace();

	public DeviceHttpGetSetData(DeviceObject device) {
		this.device = device;
	}

	private byte[] download(String address, String resourceName) {
		return httpClient.downloadResource(address, device.getHttpsCommunicationPort(), resourceName, true);
	}

	/** name of the document of group (or full document name) with the given suffix */
	private static String document(String name, String suffix) {
		return name.endsWith(suffix) ? name : name + suffix;
	}

	/**
	 * finds the HTTPS port of the switch (1025, else 443) and keeps it at the device
	 */
	public void checkRemotePort() {
		int port = 443;
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(device.getDeviceAddress(), 1025), 500);
			port = 1025;
		} catch (Exception e) {
			loggerDeviceCommunication.fine(device.getDeviceAddress() + ": no https/1025, using 443");
		}
		device.setHttpsCommunicationPort(port);
	}

	/**
	 * reads the document resourceName with the session user; returns { HTTP code, document }:
	 * 200 with the document, 401 when the switch refuses it to this user
	 */
	public Object[] checkDeviceAccessRights(String address, String resourceName) {
		byte[] data = download(address, resourceName);
		return new Object[] { data != null ? 200 : 401, data };
	}

	/**
	 * checks the session user at the switch; the result is kept in device.loggedIn
	 */
	public boolean login() {
		device.loggedIn = download(device.getDeviceAddress(), "factory_config") != null;
		return device.loggedIn;
	}

	/** requests carry the credentials themselves (HTTP Basic), so there is no session to end */
	public void logout() {
		device.loggedIn = false;
	}

	/**
	 * reads all documents of the switch into the device data storage
	 */
	public void poolData() {
		for (String group : POLL_GROUPS) {
			poolSpecifiedData(group);
		}
	}

	/**
	 * reads the config and status documents of group into the device data storage
	 */
	public void poolSpecifiedData(String group) {
		for (String suffix : new String[] { "_config", "_status" }) {
			byte[] data = download(device.getDeviceAddress(), group + suffix);
			if (data != null) {
				device.setDeviceXmlByteDataFrame(group + suffix, data, false);
			}
		}
	}

	public byte[] downloadDeviceConfigResource(String address, String group) {
		return download(address, document(group, "_config"));
	}

	public byte[] downloadDeviceStatusResource(String address, String group) {
		return download(address, document(group, "_status"));
	}

	public byte[] downloadDeviceConfigTemplate(String address, String group) {
		return download(address, document(group, "_config") + "_template");
	}

	public byte[] downloadDeviceStatusTemplate(String address, String group) {
		return download(address, document(group, "_status") + "_template");
	}

	/** log of the action actionName (e.g. files.scripts.execute) or the named log (last_update_log) */
	public byte[] downloadLogTextFile(String address, String logName) {
		return download(address, logName);
	}

	public byte[] downloadLogHistoryTextFile(String address, String logName) {
		return download(address, logName);
	}

	public byte[] downloadScriptLogsTextFile(String address, String actionName) {
		return download(address, actionName);
	}

	/** as downloadScriptLogsTextFile; the caller polls it every second */
	public byte[] downloadScriptLogsTextFile_short_timeout(String address, String actionName) {
		return download(address, actionName);
	}

	public byte[] downloadCliScriptFile(String address, String scriptName) {
		return download(address, scriptName);
	}

	public byte[] downloadAppsList(String address) {
		return download(address, "apps_status");
	}

	public byte[] downloadAppIcon(String address, boolean installed, String app_fname, String app_iname) {
		return download(address, (installed ? app_iname : app_fname));
	}

	private G6XmlResponse upload(String address, String fileName, byte[] data) {
		if (data == null) {
			G6XmlResponse response = new G6XmlResponse();
			response.setResponseMessage("No data");
			return response;
		}
		return httpClient.uploadFirmwarFile(address, device.getHttpsCommunicationPort(), fileName, new ByteArrayInputStream(data), device.loginLevel);
	}

	/**
	 * uploads the config document of resourceName ("snmp" for snmp_config); into destination_dir
	 * of the switch when given (e.g. nmp_restore), else as the running configuration
	 */
	public G6XmlResponse uploadResource(String address, String resourceName, byte[] data, String destination_dir) {
		String fileName = document(resourceName, "_config") + ".xml";
		return upload(address, destination_dir != null ? destination_dir + "/" + fileName : fileName, data);
	}

	/** uploads the short form (only the changed parameters) when there is one */
	public G6XmlResponse uploadShortXmlConfig(String address, String resourceName, byte[] data, byte[] data_short, String destination_dir) {
		return uploadResource(address, resourceName, data_short != null ? data_short : data, destination_dir);
	}

	public G6XmlResponse uploadCliScriptFile(String address, String scriptName, byte[] data) {
		return upload(address, scriptName, data);
	}
}
