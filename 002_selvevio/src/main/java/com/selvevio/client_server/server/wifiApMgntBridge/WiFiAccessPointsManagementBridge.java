/*
 * Links the device list to an upper management system that reports WiFi access points over an HTTP
 * JSON API. startBridge loads the connection settings, imports the access point list once and then
 * schedules the same import at a fixed rate; stopBridge cancels that schedule. Each import adds
 * access points whose LAN IP is not yet known, refreshes the ID and stored JSON of known ones, and
 * marks the list changed when needed. poolDeviceData fetches device info, active alarms and
 * connected WiFi clients for one access point and stores each answer on the device object. Every
 * request goes through httpClientGet with the shared URL and credentials.
 */
package com.selvevio.client_server.server.wifiApMgntBridge;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceDataBeans.WiFiAccessPointDeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.log.NmpLogManager;
import com.selvevio.taskExecutorService.NmpThreadExecutorService;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

public class WiFiAccessPointsManagementBridge {
	
	/**
	 * Single shared instance, created by the first call of the creating getter.
	 */
	private static WiFiAccessPointsManagementBridge askeyWiFiManagementBridge = null;
	
	private static Logger loggerDevicePoll = NmpLogManager.getLogManager().getLogger(NmpLogManager.DefaultLogger.DevicePoll);
	private static Logger debugLogger = NmpLogManager.getLogManager().getDebugLogger();
	
	private String url = null;
	private String user = null;
	private String password = null;
	/**
	 * Used as both the first delay and the period of the scheduled import.
	 */
	private int refreshTimeInMinutes = 1;
	
	/**
	 * Paths appended to the configured base URL; {$deviceID} is replaced with an access point's ID
	 * before each request.
	 */
	private String apiUrlDeviceList = "/nbi/emp/wdl/device/find/byFilters";
	private String apiUrlDeviceInfo = "/nbi/device/{$deviceID}";
	private String apiUrlDeviceActiveAlarms = "/nbi/device/{$deviceID}/events/activeAlarms/byFilters";
	private String apiUrlDeviceWiFiClientList = "/nbi/emp/device/{$deviceID}/wifiStation";
	
	private Runnable deviceListUpdateTask = null;
	ScheduledFuture<?> scheduledDeviceListUpdateTask = null;
	
	private WiFiAccessPointsManagementBridge() {
		
	}
	
	public static WiFiAccessPointsManagementBridge getAskeyWiFiManagementBridge() {
		if(askeyWiFiManagementBridge == null) askeyWiFiManagementBridge = new WiFiAccessPointsManagementBridge();
		return askeyWiFiManagementBridge;
	}
	
	/**
	 * Unlike the getter above, this one never creates the instance and returns null before it has
	 * been created.
	 */
	public static WiFiAccessPointsManagementBridge getAskeyWiFiManagementBridgeInstance() {
		return askeyWiFiManagementBridge;
	}
	
	/**
	 * configure must run first, because the import uses the URL and credentials it loads; the
	 * returned status comes from the immediate import only.
	 */
	public boolean startBridge() {
		configure();
		boolean status = updateDeviceList();
		deviceListUpdateTask = new Runnable() {
			@Override
			public void run() {
				updateDeviceList();
			}
		};
		// With the default of 1 minute, both the initial delay and the period are 60000 ms, so the
		// first scheduled import runs one minute after the immediate one.
		scheduledDeviceListUpdateTask =	NmpThreadExecutorService.getNmpThreadExecutorService().scheduleAtFixedRate(
				deviceListUpdateTask, refreshTimeInMinutes * 60 * 1000, refreshTimeInMinutes * 60 * 1000, TimeUnit.MILLISECONDS);
		return status;
	}
	
	public void stopBridge() {
		// Passing true interrupts an import that is running at that moment.
		if(scheduledDeviceListUpdateTask != null) scheduledDeviceListUpdateTask.cancel(true);
	}
	
	/**
	 * Each setting comes from server properties; a missing key leaves its field null.
	 */
	private void configure() {
		Properties serverProps = ServerSettings.getServerSettingsInstance().getConfiguration();
		url = serverProps.getProperty("wifiApBridgeUrl");
		user = serverProps.getProperty("wifiApBridgeLogin");
		password = serverProps.getProperty("wifiApBridgePass");
	}
	
	/**
	 * Returns true when the response parsed and had a "data" node, even if that array was empty;
	 * an HTTP failure or a parse error gives false.
	 */
	private boolean updateDeviceList() {
		boolean status = false;
		String jsonResponse = httpClientGet(url + apiUrlDeviceList);
		if(jsonResponse != null) {
			try {
				ObjectMapper jacksonObjMapper = new ObjectMapper();
				JsonNode jsonNode = jacksonObjMapper.readTree(jsonResponse);
				if(jsonNode != null && jsonNode.has("data")) {
					boolean deviceListModified = false;
					// Both maps are keyed by LAN IP, so two entries with the same IP leave only
					// the last one.
					HashMap<String, DeviceObject> newAps = new HashMap<String, DeviceObject>(); 
					HashMap<String, byte[]> newApsTmpData = new HashMap<String, byte[]>();
					for(Iterator<JsonNode> dataIterator = jsonNode.get("data").elements();dataIterator.hasNext();) {
						JsonNode ap = dataIterator.next();
						// Entries missing either "id" or "lanIp" are skipped without a log
						// message.
						if(ap != null && ap.has("id") && ap.has("lanIp")) {
							String apID = ap.get("id").asText();
							String apIP = ap.get("lanIp").asText();
							// Access points are matched by IP, not by ID, so an ID that changes at
							// the same IP updates the existing object instead of adding a new one.
							boolean alreadyExists = DevicesList.getDevicesListInstance().containsDevice(apIP);
							if(!alreadyExists) {
								debugLogger.warning("Found new WiFi Access Point with IP  = " + apIP + ", ID = " + apID);
								WiFiAccessPointDeviceObject device = new WiFiAccessPointDeviceObject(apIP, apID);
								newAps.put(apIP, device);
								newApsTmpData.put(apIP, ap.toString().getBytes());
							} else {
								DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(apIP);
								// A device already listed at that IP that is not a WiFi access
								// point object is left unchanged.
								if(device != null && device instanceof WiFiAccessPointDeviceObject) {
									if(!((WiFiAccessPointDeviceObject)device).getDeviceID().equals(apID)) {
										debugLogger.warning("Existing WiFi Access Point with IP  = " + apIP + " has new ID = " + apID);
										((WiFiAccessPointDeviceObject)device).setDeviceID(apID);
										deviceListModified = true;
									}
									device.setDeviceType(DeviceTypeAndStatus.WIFI_ACCESS_POINT_ASKEY);
									device.setDeviceJsonByteDataFrame(WiFiAccessPointDeviceObject.nbi_emp_wdl_device_dataKey, ap.toString().getBytes(), false);
								}
							}
						}
					}
					if(newAps.size() != 0) {
						debugLogger.warning("Add " + newAps.size() + " newly detected WiFi Access Points");
						// New access points are added together in one batch under this group
						// label, and their type and JSON frame are set only after they are in the
						// list.
						DevicesList.getDevicesListInstance().addSearchResultsToList(newAps, "WiFi Access Points");
						deviceListModified = true;
						for(Iterator<String> ips = newApsTmpData.keySet().iterator();ips.hasNext();) {
							String ip = ips.next();
							DeviceObject device = newAps.getOrDefault(ip, null);
							if(device != null) {
								device.setDeviceType(DeviceTypeAndStatus.WIFI_ACCESS_POINT_ASKEY);
								device.setDeviceJsonByteDataFrame(WiFiAccessPointDeviceObject.nbi_emp_wdl_device_dataKey, newApsTmpData.get(ip), false);
							}
						}
					}
					// The list ID is renewed only when an access point was added or changed ID,
					// not when only the stored JSON was refreshed.
					if(deviceListModified) DevicesList.getDevicesListInstance().setDeviceListId();
					status = true;
				}
			} catch (IOException e) {
				NmpLogManager.getLogManager().debugLog(e);
			}
		} else 
			debugLogger.warning("Could not load device list from upper management system (URL  = " + url);
		return status;
	}
	
	//return true if any data was loaded
	public boolean poolDeviceData(WiFiAccessPointDeviceObject device) {
		loggerDevicePoll.fine("[" + device.getDeviceAddress() + ":" + device.getDeviceID()+ "] start data loading for WiFi Access Point");
		boolean anyDataLoaded = false;
		//read device info
		loggerDevicePoll.fine("[" + device.getDeviceAddress() + ":" + device.getDeviceID()+ "] load data " + url + apiUrlDeviceInfo.replace("{$deviceID}", device.getDeviceID()));
		// For a device with ID "17", this requests the base URL followed by "/nbi/device/17".
		String jsonResponse = httpClientGet(url + apiUrlDeviceInfo.replace("{$deviceID}", device.getDeviceID()));
		if(jsonResponse != null) {
			device.setDeviceJsonByteDataFrame(WiFiAccessPointDeviceObject.nbi_device_dataKey, jsonResponse.getBytes(), false);
			anyDataLoaded = true;
		} else {
			loggerDevicePoll.warning("[" + device.getDeviceAddress() + ":" + device.getDeviceID()+ "] could not load data for " 
						+ url + apiUrlDeviceInfo.replace("{$deviceID}", device.getDeviceID()));
		}
		//read active alarms
		loggerDevicePoll.fine("[" + device.getDeviceAddress() + ":" + device.getDeviceID()+ "] load data " + url + apiUrlDeviceActiveAlarms.replace("{$deviceID}", device.getDeviceID()));
		jsonResponse = httpClientGet(url + apiUrlDeviceActiveAlarms.replace("{$deviceID}", device.getDeviceID()));
		if(jsonResponse != null) {
			device.setDeviceJsonByteDataFrame(WiFiAccessPointDeviceObject.nbi_device_events_activeAlarms_dataKey, jsonResponse.getBytes(), false);
			anyDataLoaded = true;
		} else {
			loggerDevicePoll.warning("[" + device.getDeviceAddress() + ":" + device.getDeviceID()+ "] could not load data for " 
						+ url + apiUrlDeviceActiveAlarms.replace("{$deviceID}", device.getDeviceID()));
		}
		//read connected Wi-Fi clients
		loggerDevicePoll.fine("[" + device.getDeviceAddress() + ":" + device.getDeviceID()+ "] load data " + url + apiUrlDeviceWiFiClientList.replace("{$deviceID}", device.getDeviceID()));
		jsonResponse = httpClientGet(url + apiUrlDeviceWiFiClientList.replace("{$deviceID}", device.getDeviceID()));
		if(jsonResponse != null) {
			device.setDeviceJsonByteDataFrame(WiFiAccessPointDeviceObject.nbi_emp_device_wifiStation_dataKey, jsonResponse.getBytes(), false);
			anyDataLoaded = true;
		} else {
			loggerDevicePoll.warning("[" + device.getDeviceAddress() + ":" + device.getDeviceID()+ "] could not load data for " 
						+ url + apiUrlDeviceWiFiClientList.replace("{$deviceID}", device.getDeviceID()));
		}
		loggerDevicePoll.fine("[" + device.getDeviceAddress() + ":" + device.getDeviceID()+ "] finished data loading for WiFi Access Point");
		if(!anyDataLoaded) {
			loggerDevicePoll.warning("[" + device.getDeviceAddress() + ":" + device.getDeviceID()+ "] could not load any data");
		}
		return anyDataLoaded;
	}
	
	/**
	 * Builds a new HttpClient for each call and sends a GET with basic authentication; it returns
	 * the body only on status 200, and null for any other status or any exception.
	 */
	private String httpClientGet(String url) {
		String responseBody = null;
		try {
			HttpClient client = HttpClient.newHttpClient();
			// The header value is "Basic " followed by the Base64 form of user, a colon and
			// password.
			HttpRequest request = HttpRequest.newBuilder().GET().uri(new URI(url)).header("Authorization", "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes())).build();
			HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
			if(response.statusCode() == 200) responseBody = response.body();
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		return responseBody;
	}

}
