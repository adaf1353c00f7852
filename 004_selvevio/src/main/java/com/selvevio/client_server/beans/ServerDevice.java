/*
 * Declares the calls the client makes to the server about devices it manages. Most methods take
 * the device's IP address as their first argument; the two template getters take group and version
 * strings instead. Raw data comes back as byte arrays or maps keyed by strings or integers. G6 XML
 * uploads and actions return G6XmlResponse, and the JSON API calls return JsonApiResponseData.
 * Every argument and result crosses the remote bean boundary.
 */
package com.selvevio.client_server.beans;

import com.selvevio.device.xmlG6Switches.utilities.G6XmlResponse;
import com.selvevio.deviceOperationLogic.JsonApiResponseData;
import com.selvevio.lmmpProcessor.LmmpMsg;
import com.selvevio.network.JsonApiHttpClient;
import com.selvevio.networkAdministration.controller.activeAlarms.ActiveAlarm;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Remote access of the NMP client to the devices managed by the NMP server (polling, device data, configuration).
 */
public interface ServerDevice
{
	/**
	 * Returns the collected data as a map of string keys to untyped values; the caller passes the
	 * timestamp of its previous poll along with the address.
	 */
	public HashMap<String, Object> getAccumulatedDeviceData(String deviceAddress, long previousPollTimestamp);

	public int[] getRemoteDeviceStatus(String deviceIpAddress);

	public boolean isRemoteDeviceAccessible(String deviceIpAddress);

	/**
	 * The getters in this group return device data per protocol family: a single UDP frame, UDP
	 * and XML data as byte arrays keyed by string, and SNMP data as string pairs.
	 */
	public byte[] getRemoteDeviceUdpMFrame(String deviceIpAddress);

	public HashMap<String, byte[]> getRemoteUdpDeviceDataMap(String deviceIpAddress);

	public HashMap<String, byte[]> getRemoteXmlDeviceDataMap(String deviceIpAddress);

	public byte[] getRemoteXmlDeviceData(String deviceIpAddress, String xml_id, boolean status);

	public HashMap<String, String> getRemoteSnmpDeviceDataMap(String deviceIpAddress);

	/**
	 * Four nested integer-keyed maps that end in LmmpMsg objects, so a caller walks four integer
	 * levels to reach one message.
	 */
	public HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> getRemoteTeraMileDeviceDataMap(String deviceIpAddress);

	public HashMap<String, Integer> getRemoteTeraMileDeviceUnitSubtypeData(String deviceIpAddress);

	public HashMap<String, String> getRemoteDevicePortDescriptionMap(String deviceIpAddress);

	public HashMap<Integer, ArrayList<Boolean>> getRemoteDevicePortLinkAlarms(String deviceIpAddress);

	public HashMap<Integer, Long> getRemoteDevicePortUsageMap(String deviceIpAddress);

	/**
	 * forcePoll and groupPoll are passed through as flags; the boolean result reports the outcome
	 * of the poll request.
	 */
	public boolean pollRemoteDevice(String deviceIpAddress, boolean forcePoll, boolean groupPoll);

	/**
	 * Takes both a data frame and a send frame, identified by frameId, and returns an int status
	 * instead of a boolean.
	 */
	public int sendDeviceUdpConfiguration(String deviceAddress, String frameId, byte[] configurationDataFrame, byte[] configurationSendFrame);

	public boolean checkDeviceUdpDataSend(String deviceAddress, int what, boolean replaceFrame);

	public boolean sendDeviceSnmpConfiguration(String deviceAddress, HashMap<String, String> data, int snmpVersion);

	/**
	 * Needs the current admin password plus three new passwords; the result is a list of strings
	 * rather than a single flag.
	 */
	public ArrayList<String> changeDeviceTelnetPasswords(String deviceIpAddress, String currentAdminPass, String newAdminPass, String newUserPass, String newPublicPass);

	public void logDeviceStatistics(String deviceIpAddress);

	public G6XmlResponse uploadXmlResourceData(String deviceIpAddress, int port, String resourceName, byte[] resource, String destination_dir);

	/**
	 * Like uploadXmlResourceData, but carries a second, short byte array alongside the full
	 * resource.
	 */
	public G6XmlResponse uploadShortXmlResourceData(String deviceIpAddress, int port, String resourceName, byte[] resource, byte[] resource_short, String destination_dir);

	public byte[] downloadXmlResourceData(String deviceIpAddress, int port, String resourceName, boolean statusResource);

	public byte[] downloadXmlTemplateData(String deviceIpAddress, int port, String resourceName, boolean isStatusResource);

	/**
	 * The two G6 action calls take the same parameter map and differ only in the method chosen.
	 */
	public G6XmlResponse fireG6DeviceAction(String deviceIpAddress, HashMap<String, String> actionParameters);

	public G6XmlResponse fireG6DeviceAction_cgiprgeti(String deviceIpAddress, HashMap<String, String> actionParameters);

	public byte[] downloadLogTextFile(String deviceIpAddress, int port, String resourceName);

	public byte[] downloadLogHistoryTextFile(String deviceIpAddress, int port, String resourceName);

	public byte[] downloadCliScriptFile(String deviceIpAddress, int port, String resourceName);

	public byte[] downloadScriptLogsTextFile(String deviceIpAddress, int port, String resourceName);

	public byte[] downloadAppIcon(String deviceIpAddress, int port, boolean installed, String app_fname, String app_iname);

	public byte[] getListOfApps(String deviceIpAddress, int port);

	public boolean uploadAppFile(String deviceIpAddress, String appFileName);

	public G6XmlResponse uploadCliScriptResourceData(String deviceIpAddress, int port, String resourceName, byte[] resource);

	/**
	 * Unlike the device calls, the two template getters are keyed by group name and version
	 * strings, not by a device address.
	 */
	public byte[] getXmlConfigurationTemplate(String group_name, String version_tool, String version_group);

	public byte[] getXmlStatusTemplate(String group_name, String version);

	public boolean sendNewMsp1000PlatformIpConfiguration(String ipAddress, String macAddress);

	public int checkScannedDeviceType(String ipAddress, int timeOut, int ret);

	public boolean removeGISFailurePoint(String addrIP);

	public String getDeviceInfo(String deviceIp);

	/**
	 * The user name comes first and the device address second; the data point is identified by a
	 * long id and receives a double value.
	 */
	public boolean writeModbusDataPointRegister(String userName, String deviceIpAddress, long dataPointId, double newValue);

	public ArrayList<ActiveAlarm> getActiveAlarmsList(String deviceIpAddress);

	/**
	 * An active alarm is identified by the whole tuple of timestamp, event group, source, port id,
	 * object id and port status subcode.
	 */
	public boolean removeActiveAlarm(String deviceAddress, long timestamp, int eventGroup, int objSource, int objPortId, int objObjectId, int portStatusSubcode);

	public boolean jsonApiConfigImport(String deviceIpAddress, byte[] config_bytes, boolean autoReboot);

	public JsonApiResponseData postJsonApiData(String deviceIpAddress, String api_url, String postData);

	public JsonApiResponseData putJsonApiData(String deviceIpAddress, String api_url, String putData);

	/**
	 * The HTTP method is passed explicitly, together with the form-data key, the file name and a
	 * map of extra parameters.
	 */
	public JsonApiResponseData uploadJsonApiFile(String deviceIpAddress, String api_url, JsonApiHttpClient.HttpMethod method, byte[] fileBytes, String formDataKey, String fileName, HashMap<String, String> params);

	public JsonApiResponseData deleteJsonApiData(String deviceIpAddress, String api_url, String deleteData);

	public JsonApiResponseData getJsonApiData(String deviceIpAddress, String api_url, boolean withMeta);

	/**
	 * The action metadata travels as a JSON string, not as a parsed node.
	 */
	public JsonApiResponseData executeJsonApiAction(String deviceIpAddress, String action_url, String action, String actionMetaJsonNodeString, String mode);

	/**
	 * The user level of the secured session the server holds with the switch (-1 for an unknown device).
	 */
	public int getSwitchSecuredSessionUserLevel(String deviceIpAddress);
}
