/*
 * Serves remote clients as a stateless EJB facade over the server's device registry. Most methods
 * look up a DeviceObject by address in the DevicesList singleton. They then either return data
 * already cached on that object, or pass it to a protocol helper (UDP, SNMP, HTTP/XML, JSON API,
 * Telnet or Modbus) for a live operation on the device. The bean has no fields, so all shared
 * state sits in singletons such as DevicesList, DataCollector, XmlTemplateCache and
 * ActiveAlarmsController. Failures are mostly caught and turned into null, false, -1 or a
 * G6XmlResponse carrying a message, so callers have to treat those values as "unknown device or
 * failed". Several upload and download methods write their result back into the device's XML
 * cache, and later cache reads return those bytes.
 */
package com.selvevio.client_server.beans;

import com.fasterxml.jackson.databind.JsonNode;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.DataCollector;
import com.selvevio.device.jsonApiSwitches.JsonApiActions;
import com.selvevio.device.jsonApiSwitches.JsonHandler;
import com.selvevio.device.teraMileChassis.utilities.Msp1000IpOperations;
import com.selvevio.device.xmlG6Switches.gui.G6AppInstallator;
import com.selvevio.device.xmlG6Switches.utilities.G6Actions;
import com.selvevio.device.xmlG6Switches.utilities.G6XmlResponse;
import com.selvevio.device.xmlG6Switches.utilities.XmlTemplateCache;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceDataBeans.ModBusDeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.deviceOperationLogic.DeviceHttpGetSetData;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.deviceOperationLogic.JsonApiCommunicationController;
import com.selvevio.deviceOperationLogic.JsonApiResponseData;
import com.selvevio.lmmpProcessor.LmmpMsg;
import com.selvevio.log.NmpLogManager;
import com.selvevio.network.JsonApiHttpClient;
import com.selvevio.network.TelnetOperations;
import com.selvevio.networkAdministration.controller.activeAlarms.ActiveAlarm;
import com.selvevio.networkAdministration.controller.activeAlarms.ActiveAlarmsController;
import com.selvevio.tools.gis_system.GisDataHandler;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.commons.io.IOUtils;

/**
 * Remote session bean whose every public method is an override of ServerDevice. Most of them begin
 * with the same lookup in DevicesList and return a neutral value when the address is not
 * registered.
 */
@Stateless
@Remote
public class ServerDeviceBean implements ServerDevice
{

	/**
	 * Builds one snapshot map for a polling client. An unknown address or any exception gives
	 * null. Otherwise the map holds "status" and "poll_info", plus the protocol-specific data maps
	 * only when the device qualifies by type and status.
	 */
	@Override
	public HashMap<String, Object> getAccumulatedDeviceData(String deviceAddress, long previousPollTimestamp)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);
			if (requestedDevice == null)
			{
				return null;
			}

			HashMap<String, Object> deviceDataHashMap = new HashMap<String, Object>();

			// Slot layout: 0 device type, 1 device status, 2 additional user alarm status, 3
			// management mode id. The first three match the array that getRemoteDeviceStatus
			// returns.
			int[] deviceStatus = new int[4];
			deviceStatus[0] = requestedDevice.getDeviceType();
			deviceStatus[1] = requestedDevice.getDeviceStatus();
			deviceStatus[2] = requestedDevice.getDeviceAdditionalUserAlarmStatus();
			deviceStatus[3] = requestedDevice.getMgntMode().getId();
			deviceDataHashMap.put("status", deviceStatus);

			// Slot layout: 0 lastPollTimestamp, 1 lastResponseTimestamp, 2 advancedCounter.
			// getDeviceInfo labels advancedCounter as the next poll timestamp.
			long[] pollInfo = new long[3];
			pollInfo[0] = requestedDevice.lastPollTimestamp;
			pollInfo[1] = requestedDevice.lastResponseTimestamp;
			pollInfo[2] = requestedDevice.advancedCounter;
			deviceDataHashMap.put("poll_info", pollInfo);

			// Data maps are attached only when the type is not -1 and the status is 3, 8 or 7. For
			// example, a device with status 2 yields a map holding only "status" and "poll_info".
			if (requestedDevice != null && requestedDevice.getDeviceType() != -1
					&& (requestedDevice.getDeviceStatus() == 3 || requestedDevice.getDeviceStatus() == 8 || requestedDevice.getDeviceStatus() == 7))
			{
				// The ModBus subclass is tested before any type number, so a ModBusDeviceObject
				// always gets "modbus_data" and never one of the type-specific maps below.
				if ( requestedDevice instanceof ModBusDeviceObject)
				{
					deviceDataHashMap.put("modbus_data", ((ModBusDeviceObject)requestedDevice).getModBusRegistersRawData());
				}
				else if (requestedDevice.getDeviceType() == 100)
				{
					// Type 100 gets its UDP frame map plus the boolean from
					// isSecuredSessionRequired under "flag_ssr".
					deviceDataHashMap.put("udp_map", requestedDevice.getDeviceUdpDataMap());
					deviceDataHashMap.put("flag_ssr", requestedDevice.isSecuredSessionRequired());
				}
				else if (requestedDevice.getDeviceType() == 110
						|| requestedDevice.getDeviceType() == 115
						|| requestedDevice.getDeviceType() == 111)
				{
					// Types 110, 115 and 111 carry both UDP frames and XML data.
					deviceDataHashMap.put("udp_map", requestedDevice.getDeviceUdpDataMap());
					deviceDataHashMap.put("xml_map", requestedDevice.getDeviceXmlDataMap());
				}
				else if (requestedDevice.getDeviceType() == 112
						|| requestedDevice.getDeviceType() == 113
						|| requestedDevice.getDeviceType() == 114)
				{
					// Types 112, 113 and 114 share the JSON data map with the Askey Wi-Fi access
					// point branch below.
					deviceDataHashMap.put("json_map", requestedDevice.getDeviceJsonDataMap());
				}
				else if (requestedDevice.getDeviceType() == DeviceTypeAndStatus.WIFI_ACCESS_POINT_ASKEY)
				{
					deviceDataHashMap.put("json_map", requestedDevice.getDeviceJsonDataMap());
				}
				else if (requestedDevice.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE)
				{
					// The TeraMile data goes under the key "llmp_map" and the unit subtypes under
					// "llmp_subtype_map". Client code must read these exact keys.
					deviceDataHashMap.put("llmp_map", requestedDevice.getTeraMileDeviceData());
					deviceDataHashMap.put("llmp_subtype_map", requestedDevice.getLmmpDeviceUnitSubtypeData());
					deviceDataHashMap.put("udp_map", requestedDevice.getDeviceUdpDataMap());
					deviceDataHashMap.put("xml_map", requestedDevice.getDeviceXmlDataMap());
				}
				else if (requestedDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW
						|| requestedDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW)
				{
					// The two new SNMP converter types carry UDP frames as well as SNMP values.
					deviceDataHashMap.put("udp_map", requestedDevice.getDeviceUdpDataMap());
					deviceDataHashMap.put("snmp_map", requestedDevice.getDeviceHashMapDataSNMP());
				}
				else
				{
					// Any type not matched above falls back to the SNMP value map alone.
					deviceDataHashMap.put("snmp_map", requestedDevice.getDeviceHashMapDataSNMP());
				}

				// These three entries are added after every branch, ModBus included.
				deviceDataHashMap.put("port_desc_map", requestedDevice.getDevicePortDescHashMapDataSNMP());
				deviceDataHashMap.put("port_alarms_map", requestedDevice.getDevicePortLinkAlarms());
				deviceDataHashMap.put("additional_data", requestedDevice.getDeviceAdditionalDataMap());

				// Port usage is read in its own try, so an exception there drops only
				// "port_usage_map" and the rest of the snapshot is still returned.
				try
				{
					deviceDataHashMap.put("port_usage_map", requestedDevice.getPortUsageMap());
				}
				catch (Exception e)
				{

				}
			}

			return deviceDataHashMap;

		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Returns type, status and additional user alarm status in that order. An unknown address or
	 * an exception gives null.
	 */
	@Override
	public int[] getRemoteDeviceStatus(String deviceIpAddress)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice == null)
			{
				return null;
			}

			int[] deviceStatus = new int[3];

			deviceStatus[0] = requestedDevice.getDeviceType();
			deviceStatus[1] = requestedDevice.getDeviceStatus();
			deviceStatus[2] = requestedDevice.getDeviceAdditionalUserAlarmStatus();

			return deviceStatus;

		}
		catch (Exception e)
		{
			return null;
		}
	}

	@Override
	public boolean isRemoteDeviceAccessible(String deviceIpAddress)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice == null)
			{
				return false;
			}

			// Delegates to the device with the fixed argument 5. An unknown address or an
			// exception gives false.
			return requestedDevice.isAccesible(5);

		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Performs a live UDP exchange instead of reading the cache. It opens a secured session with
	 * arguments -1 and false, reads the hardware switch info frame, then closes the session. An
	 * unknown address or any exception gives null.
	 */
	@Override
	public byte[] getRemoteDeviceUdpMFrame(String deviceIpAddress)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice == null)
			{
				return null;
			}

			byte[] m_frame = null;

			DeviceSelvevioUdpGetSetData udpOp = new DeviceSelvevioUdpGetSetData(requestedDevice);
			udpOp.startSecuredSession(-1, false);
			m_frame = udpOp.getHardwareSwitchInfo();
			udpOp.closeSecuredSession();

			return m_frame;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Returns the UDP frame map held by the device object, without contacting the device.
	 */
	@Override
	public HashMap<String, byte[]> getRemoteUdpDeviceDataMap(String deviceIpAddress)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice == null)
			{
				return null;
			}

			return requestedDevice.getDeviceUdpDataMap();

		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Returns the XML data map held by the device object, without contacting the device.
	 */
	@Override
	public HashMap<String, byte[]> getRemoteXmlDeviceDataMap(String deviceIpAddress)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice == null)
			{
				return null;
			}

			return requestedDevice.getDeviceXmlDataMap();

		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Reads one cached XML resource. The key is xml_id plus a suffix, for example "ports" with
	 * status true gives "ports_status" and with false gives "ports_config". This matches the keys
	 * the upload and download methods store under.
	 */
	@Override
	public byte[] getRemoteXmlDeviceData(String deviceIpAddress, String xml_id, boolean status)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice == null)
			{
				return null;
			}

			return requestedDevice.getDeviceXmlByteArray(xml_id + (status ? "_status" : "_config"));

		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Returns the device object's SNMP values keyed by string.
	 */
	@Override
	public HashMap<String, String> getRemoteSnmpDeviceDataMap(String deviceIpAddress)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice == null)
			{
				return null;
			}

			return requestedDevice.getDeviceHashMapDataSNMP();

		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Returns the nested TeraMile message map: four levels of Integer keys ending in LmmpMsg
	 * values.
	 */
	@Override
	public HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> getRemoteTeraMileDeviceDataMap(String deviceIpAddress)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice == null)
			{
				return null;
			}

			return requestedDevice.getTeraMileDeviceData();

		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Returns the LMMP unit subtype map; getAccumulatedDeviceData sends the same data as
	 * "llmp_subtype_map".
	 */
	@Override
	public HashMap<String, Integer> getRemoteTeraMileDeviceUnitSubtypeData(String deviceIpAddress)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice == null)
			{
				return null;
			}

			return requestedDevice.getLmmpDeviceUnitSubtypeData();

		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Returns the SNMP port description map; getAccumulatedDeviceData sends the same data as
	 * "port_desc_map".
	 */
	@Override
	public HashMap<String, String> getRemoteDevicePortDescriptionMap(String deviceIpAddress)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice == null)
			{
				return null;
			}

			return requestedDevice.getDevicePortDescHashMapDataSNMP();

		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Returns the link alarm flags per port, one list of Booleans per port number.
	 */
	@Override
	public HashMap<Integer, ArrayList<Boolean>> getRemoteDevicePortLinkAlarms(String deviceIpAddress)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice == null)
			{
				return null;
			}

			return requestedDevice.getDevicePortLinkAlarms();

		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Unlike the snapshot method, an exception from getPortUsageMap here makes the whole call
	 * return null.
	 */
	@Override
	public HashMap<Integer, Long> getRemoteDevicePortUsageMap(String deviceIpAddress)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice == null)
			{
				return null;
			}

			return requestedDevice.getPortUsageMap();

		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Queues a poll through DataCollector instead of polling inline. It returns true whenever the
	 * device is registered, even when the request is skipped, and false only for an unknown
	 * address or an exception.
	 */
	@Override
	public boolean pollRemoteDevice(String deviceIpAddress, boolean forcePoll, boolean groupPoll)
	{
		Logger loggerDevicePoll = NmpLogManager.getLogManager().getLogger(NmpLogManager.DefaultLogger.DevicePoll);

		try
		{
			loggerDevicePoll.info(deviceIpAddress + " (forcePoll = " + forcePoll + " , groupPoll = " + groupPoll + ")");

			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);

			if (requestedDevice != null)
			{
				// Milliseconds since the last recorded poll, compared below against 5 * 60 * 1000
				// = 300000.
				long pollDiff = System.currentTimeMillis() - requestedDevice.lastPollTimestamp;

				// forcePoll always queues. groupPoll queues only when at least 300000 ms have
				// passed. For example, a last poll 200000 ms ago with groupPoll true and forcePoll
				// false is skipped and only logged.
				if (forcePoll || (pollDiff >= 5 * 60 * 1000L && groupPoll))
				{
					loggerDevicePoll.finest(deviceIpAddress + " (send request to DataCollector)");
					DataCollector.getDataCollector().pollRequest(requestedDevice);
				}
				else
				{
					loggerDevicePoll.finest(deviceIpAddress + " (polled less then 5 minutes ago)");
				}

				return true;
			}
			else
			{
				loggerDevicePoll.warning(deviceIpAddress + " not at the server list");
				return false;
			}
		}
		catch (Exception e)
		{
			loggerDevicePoll.severe(e.getMessage());
			return false;
		}
	}

	/**
	 * Returns the status from sendDeviceFrameSettings. It returns -1 when the address is not both
	 * contained in and resolvable from DevicesList, or on any exception, which is also logged.
	 */
	@Override
	public int sendDeviceUdpConfiguration(String deviceAddress, String frameId, byte[] configurationDataFrame, byte[] configurationSendFrame)
	{
		try
		{
			int sessionStatus = -1;

			if (DevicesList.getDevicesListInstance().containsDevice(deviceAddress) && DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress) != null)
			{
				DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);

				// The local frame cache is updated only when frameId and configurationDataFrame
				// are non-null and the device accepts frameId. The send below happens either way,
				// using configurationSendFrame.
				if (frameId != null && configurationDataFrame != null && device.checkDeviceUdpDataFrame(frameId))
				{
					device.setDeviceUdpDataFrame(frameId, configurationDataFrame, false);
				}

				sessionStatus = new DeviceSelvevioUdpGetSetData(device).sendDeviceFrameSettings(frameId, configurationSendFrame);
			}

			return sessionStatus;
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			return -1;
		}
	}

	/**
	 * Delegates the check to ApplicationLogic with the device object, the what code and the
	 * replaceFrame flag. An unknown address or an exception gives false.
	 */
	@Override
	public boolean checkDeviceUdpDataSend(String deviceAddress, int what, boolean replaceFrame)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);

			if (requestedDevice == null)
			{
				return false;
			}

			return ApplicationLogic.getApplicationLogicInstance().checkSwitchDataSend(requestedDevice, what, replaceFrame);

		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Writes the given SNMP name/value pairs through DeviceGetSetDataSNMP, using the requested
	 * SNMP version.
	 */
	@Override
	public boolean sendDeviceSnmpConfiguration(String deviceAddress, HashMap<String, String> data, int snmpVersion)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);

			if (requestedDevice == null)
			{
				return false;
			}

			DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(requestedDevice);
			return sender.setSELVEVIODeviceData(data, snmpVersion);

		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Changes up to three device passwords over Telnet and returns one human-readable line per
	 * step, each prefixed with the address. It returns null only if the outer block throws.
	 * Exceptions during the Telnet session add "error" instead.
	 */
	@Override
	public ArrayList<String> changeDeviceTelnetPasswords(String deviceIpAddress, String currentAdminPass, String newAdminPass, String newUserPass, String newPublicPass)
	{
		try
		{
			ArrayList<String> results = new ArrayList<String>();
			// Holds the prompt in a one-element array so it can be replaced after connecting. It
			// is also used as a regular expression pattern in the replaceAll calls below.
			String[] prompt =
			{ "Console#" };

			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			// Only type 100 and the two new SNMP converter types with status 3 are handled.
			// Anything else, including an unknown address, gives the single line "Device not
			// available".
			if (requestedDevice != null
					&& (requestedDevice.getDeviceType() == 100 || requestedDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW || requestedDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW)
					&& requestedDevice.getDeviceStatus() == 3)
			{
				try
				{
					TelnetOperations telnet = new TelnetOperations();

					String message = telnet.connect(deviceIpAddress);
					// Cleans the connect message by removing prompt matches and turning CR and LF
					// into spaces, so each result stays on one line.
					results.add(deviceIpAddress + " : " + message.replaceAll(prompt[0], "").replace('\n', ' ').replace('\r', ' '));

					if (telnet.getConnection())
					{
						if (requestedDevice.getDeviceType() == 100)
						{
							// A non-empty UDP value at "M" / "CONSP" replaces the default
							// "Console#" prompt for type 100 devices.
							String tmp = requestedDevice.getUdpData("M", "CONSP");
							if (!tmp.equals(""))
							{
								prompt[0] = tmp;
							}
						}

						telnet.setTelnetPrompt(prompt[0]);
						// Logs in with the current admin password. The second argument is the text
						// passed to loginUserSwitch as the login failure marker.
						boolean loginTest = telnet.loginUserSwitch(currentAdminPass, "login incorrect!");
						if (loginTest)
						{
							// An empty new password skips that command, so a caller can change
							// just one of the three.
							if (!newAdminPass.equals(""))
							{
								String message1 = telnet.sendCommand("set password admin " + newAdminPass);
								if (message1 != null)
								{
									// Response cleanup removes prompt matches, turns CR, LF, ESC
									// (char 27) and '[' into spaces, and strips "1m" and "0m"
									// terminal colour remnants.
									results.add(deviceIpAddress + " : " + message1.replaceAll(prompt[0], "").replace('\n', ' ').replace('\r', ' ').replace((char) 27, ' ').replace('[', ' ').replaceAll("1m", "").replaceAll("0m", "").replaceAll("10m", ""));
								}
							}

							if (!newUserPass.equals(""))
							{
								String message2 = telnet.sendCommand("set password user " + newUserPass);
								if (message2 != null)
								{
									results.add(deviceIpAddress + " : " + message2.replaceAll(prompt[0], "").replace('\n', ' ').replace('\r', ' ').replace((char) 27, ' ').replace('[', ' ').replaceAll("1m", "").replaceAll("0m", "").replaceAll("10m", ""));
								}
							}

							if (!newPublicPass.equals(""))
							{
								String message2 = telnet.sendCommand("set password public " + newPublicPass);
								if (message2 != null)
								{
									results.add(deviceIpAddress + " : " + message2.replaceAll(prompt[0], "").replace('\n', ' ').replace('\r', ' ').replace((char) 27, ' ').replace('[', ' ').replaceAll("1m", "").replaceAll("0m", "").replaceAll("10m", ""));
								}
							}

							// "save settings" is sent only when at least one password command was
							// sent.
							if (!newAdminPass.equals("") || !newUserPass.equals("") || !newPublicPass.equals(""))
							{
								String message3 = telnet.sendCommand("save settings");
								if (message3 != null)
								{
									results.add(deviceIpAddress + " : " + message3.replaceAll(prompt[0], "").replace('\n', ' ').replace('\r', ' ').replace((char) 27, ' ').replace('[', ' ').replaceAll("1m", "").replaceAll("0m", "").replaceAll("10m", ""));
								}
							}

							// Logout and disconnect happen only on the successful-login path.
							telnet.sendCommand("logout");
							telnet.disconnect();
						}
						else
						{
							results.add(deviceIpAddress + " : admin password incorrect - not logged in");
						}
					}
				}
				catch (Exception e)
				{
					results.add(deviceIpAddress + " : error");
				}

			}
			else
			{
				results.add(deviceIpAddress + " : Device not available");
			}
			return results;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Asks DataCollector to store statistics for a registered device, passing null as the second
	 * argument. Any exception is ignored.
	 */
	@Override
	public void logDeviceStatistics(String deviceIpAddress)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice != null)
			{
				DataCollector.getDataCollector().saveDeviceStats(requestedDevice, null);
			}
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * Uploads an XML resource over HTTP, then caches the uploaded bytes under resourceName +
	 * "_config".
	 */
	@Override
	public G6XmlResponse uploadXmlResourceData(String deviceIpAddress, int port, String resourceName, byte[] resource, String destination_dir)
	{
		try
		{
			G6XmlResponse g6XmlResponse = new G6XmlResponse();
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice == null)
			{
				g6XmlResponse.setResponseMessage("Server device does not exist!");
				return g6XmlResponse;
			}

			try
			{
				DeviceHttpGetSetData deviceHttpGetSetData = new DeviceHttpGetSetData(requestedDevice);

				g6XmlResponse = deviceHttpGetSetData.uploadResource(requestedDevice.getDeviceAddress(), resourceName, resource, destination_dir);

				// The cache is written whenever uploadResource returns without throwing, whatever
				// the returned response reports. A later getRemoteXmlDeviceData with status false
				// then returns these bytes.
				requestedDevice.setDeviceXmlByteDataFrame(resourceName + "_config", resource, false);

				return g6XmlResponse;
			}
			catch (Exception e)
			{
				NmpLogManager.getLogManager().debugLog(e);
				// An exception during upload is reported through the response message; the cache
				// is not written in that case.
				g6XmlResponse.setResponseMessage(e.getMessage());
				return g6XmlResponse;
			}
		}
		catch (Exception e)
		{
			// The outer catch uses the same text as the unknown-device case, so callers cannot
			// tell the two apart from the message.
			G6XmlResponse g6XmlResponse = new G6XmlResponse();
			g6XmlResponse.setResponseMessage("Server device does not exist!");
			return g6XmlResponse;
		}
	}

	/**
	 * Same flow as uploadXmlResourceData, but both the full and the short form are sent. Only the
	 * full resource is cached under "_config".
	 */
	@Override
	public G6XmlResponse uploadShortXmlResourceData(String deviceIpAddress, int port, String resourceName, byte[] resource, byte[] resource_short, String destination_dir)
	{
		try
		{
			G6XmlResponse g6XmlResponse = new G6XmlResponse();
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice == null)
			{
				g6XmlResponse.setResponseMessage("Server device does not exist!");
				return g6XmlResponse;
			}

			try
			{
				DeviceHttpGetSetData deviceHttpGetSetData = new DeviceHttpGetSetData(requestedDevice);

				g6XmlResponse = deviceHttpGetSetData.uploadShortXmlConfig(requestedDevice.getDeviceAddress(), resourceName, resource, resource_short, destination_dir);

				requestedDevice.setDeviceXmlByteDataFrame(resourceName + "_config", resource, false);

				return g6XmlResponse;
			}
			catch (Exception e)
			{
				NmpLogManager.getLogManager().debugLog(e);
				g6XmlResponse.setResponseMessage(e.getMessage());
				return g6XmlResponse;
			}
		}
		catch (Exception e)
		{
			G6XmlResponse g6XmlResponse = new G6XmlResponse();
			g6XmlResponse.setResponseMessage("Server device does not exist!");
			return g6XmlResponse;
		}
	}

	/**
	 * Downloads a status or config resource over HTTP and caches non-null results under
	 * resourceName with "_status" or "_config". Null means an unknown device, an empty download or
	 * an exception.
	 */
	@Override
	public byte[] downloadXmlResourceData(String deviceIpAddress, int port, String resourceName, boolean statusResource)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice == null)
			{
				return null;
			}

			try
			{
				DeviceHttpGetSetData deviceHttpGetSetData = new DeviceHttpGetSetData(requestedDevice);

				if (statusResource)
				{
					byte[] xmlData_Status = deviceHttpGetSetData.downloadDeviceStatusResource(requestedDevice.getDeviceAddress(), resourceName);

					if (xmlData_Status != null)
					{
						requestedDevice.setDeviceXmlByteDataFrame(resourceName + "_status", xmlData_Status, false);
					}

					return xmlData_Status;
				}
				else
				{
					byte[] xmlData_Config = deviceHttpGetSetData.downloadDeviceConfigResource(requestedDevice.getDeviceAddress(), resourceName);

					if (xmlData_Config != null)
					{
						requestedDevice.setDeviceXmlByteDataFrame(resourceName + "_config", xmlData_Config, false);
					}

					return xmlData_Config;
				}
			}
			catch (Exception e)
			{
				NmpLogManager.getLogManager().debugLog(e);
				return null;
			}
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Fetches a status or config template over HTTP. Templates are returned without touching the
	 * device's XML cache.
	 */
	@Override
	public byte[] downloadXmlTemplateData(String deviceIpAddress, int port, String resourceName, boolean isStatusResource)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice == null)
			{
				return null;
			}

			try
			{
				DeviceHttpGetSetData deviceHttpGetSetData = new DeviceHttpGetSetData(requestedDevice);

				if (isStatusResource)
				{
					return deviceHttpGetSetData.downloadDeviceStatusTemplate(requestedDevice.getDeviceAddress(), resourceName);
				}
				else
				{
					return deviceHttpGetSetData.downloadDeviceConfigTemplate(requestedDevice.getDeviceAddress(), resourceName);
				}
			}
			catch (Exception e)
			{
				NmpLogManager.getLogManager().debugLog(e);
				return null;
			}
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Runs a G6 action built from actionParameters through G6Actions.fireAction. An unknown
	 * address or any exception gives a response with "Server device does not exist!".
	 */
	@Override
	public G6XmlResponse fireG6DeviceAction(String deviceIpAddress, HashMap<String, String> actionParameters)
	{
		try
		{
			G6XmlResponse g6XmlResponse = new G6XmlResponse();

			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);

			if (requestedDevice != null)
			{
				g6XmlResponse = new G6Actions(requestedDevice).fireAction(actionParameters);
			}
			else
			{
				g6XmlResponse.setResponseMessage("Server device does not exist!");
			}

			return g6XmlResponse;
		}
		catch (Exception e)
		{
			G6XmlResponse g6XmlResponse = new G6XmlResponse();
			g6XmlResponse.setResponseMessage("Server device does not exist!");
			return g6XmlResponse;
		}
	}

	/**
	 * Same as fireG6DeviceAction, but routed through G6Actions.fireAction_cgiprgeti.
	 */
	@Override
	public G6XmlResponse fireG6DeviceAction_cgiprgeti(String deviceIpAddress, HashMap<String, String> actionParameters)
	{
		try
		{
			G6XmlResponse g6XmlResponse = new G6XmlResponse();

			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);

			if (requestedDevice != null)
			{
				g6XmlResponse = new G6Actions(requestedDevice).fireAction_cgiprgeti(actionParameters);
			}
			else
			{
				g6XmlResponse.setResponseMessage("Server device does not exist!");
			}

			return g6XmlResponse;
		}
		catch (Exception e)
		{
			G6XmlResponse g6XmlResponse = new G6XmlResponse();
			g6XmlResponse.setResponseMessage("Server device does not exist!");
			return g6XmlResponse;
		}
	}

	/**
	 * Downloads a log text file. Unlike the XML methods, it passes the caller's address string
	 * instead of requestedDevice.getDeviceAddress().
	 */
	@Override
	public byte[] downloadLogTextFile(String deviceIpAddress, int port, String resourceName)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice == null)
			{
				return null;
			}

			try
			{
				DeviceHttpGetSetData deviceHttpGetSetData = new DeviceHttpGetSetData(requestedDevice);

				return deviceHttpGetSetData.downloadLogTextFile(deviceIpAddress, resourceName);
			}
			catch (Exception e)
			{
				NmpLogManager.getLogManager().debugLog(e);
				return null;
			}
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Downloads the log history file in the same way as downloadLogTextFile.
	 */
	@Override
	public byte[] downloadLogHistoryTextFile(String deviceIpAddress, int port, String resourceName)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice == null)
			{
				return null;
			}

			try
			{
				DeviceHttpGetSetData deviceHttpGetSetData = new DeviceHttpGetSetData(requestedDevice);

				return deviceHttpGetSetData.downloadLogHistoryTextFile(deviceIpAddress, resourceName);
			}
			catch (Exception e)
			{
				NmpLogManager.getLogManager().debugLog(e);
				return null;
			}
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Downloads a CLI script file in the same way as downloadLogTextFile.
	 */
	@Override
	public byte[] downloadCliScriptFile(String deviceIpAddress, int port, String resourceName)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice == null)
			{
				return null;
			}

			try
			{
				DeviceHttpGetSetData deviceHttpGetSetData = new DeviceHttpGetSetData(requestedDevice);

				return deviceHttpGetSetData.downloadCliScriptFile(deviceIpAddress, resourceName);
			}
			catch (Exception e)
			{
				NmpLogManager.getLogManager().debugLog(e);
				return null;
			}
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Downloads script logs in the same way as downloadLogTextFile.
	 */
	@Override
	public byte[] downloadScriptLogsTextFile(String deviceIpAddress, int port, String resourceName)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice == null)
			{
				return null;
			}

			try
			{
				DeviceHttpGetSetData deviceHttpGetSetData = new DeviceHttpGetSetData(requestedDevice);

				return deviceHttpGetSetData.downloadScriptLogsTextFile(deviceIpAddress, resourceName);
			}
			catch (Exception e)
			{
				NmpLogManager.getLogManager().debugLog(e);
				return null;
			}
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Fetches an app icon for an installed or not-installed app, identified by the file name and
	 * the icon name.
	 */
	@Override
	public byte[] downloadAppIcon(String deviceIpAddress, int port, boolean installed, String app_fname, String app_iname)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice == null)
			{
				return null;
			}

			try
			{
				DeviceHttpGetSetData deviceHttpGetSetData = new DeviceHttpGetSetData(requestedDevice);

				return deviceHttpGetSetData.downloadAppIcon(deviceIpAddress, installed, app_fname, app_iname);
			}
			catch (Exception e)
			{
				NmpLogManager.getLogManager().debugLog(e);
				return null;
			}
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Downloads the device's app list as raw bytes.
	 */
	@Override
	public byte[] getListOfApps(String deviceIpAddress, int port)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice == null)
			{
				return null;
			}

			try
			{
				DeviceHttpGetSetData deviceHttpGetSetData = new DeviceHttpGetSetData(requestedDevice);

				return deviceHttpGetSetData.downloadAppsList(deviceIpAddress);
			}
			catch (Exception e)
			{
				NmpLogManager.getLogManager().debugLog(e);
				return null;
			}
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Installs an app file taken from the server's FTP folder under the application data path. It
	 * returns false for an unknown device, a missing file, a path that leaves that folder, or any
	 * exception.
	 */
	@Override
	public boolean uploadAppFile(String deviceIpAddress, String appFileName)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice == null)
			{
				return false;
			}

			File appDir = new File(ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/FTP/").getCanonicalFile();
			File appFile = new File(ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/FTP/" + appFileName);
			if (appFile == null || !appFile.exists())
			{
				return false;
			}

			// The canonical file path must begin with the canonical FTP folder plus a separator.
			// For example, appFileName "../x.app" resolves one level up and is rejected, while
			// "x.app" resolves to FTP/x.app and passes.
			if (!appFile.getCanonicalPath().startsWith(appDir.getPath() + File.separator))
			{
				return false;
			}

			G6AppInstallator appInstallator = new G6AppInstallator();
			// The result comes from the installer's ActionResult flag.
			G6AppInstallator.ActionResult test = appInstallator.appFileUploadAction(requestedDevice, appFile);

			return test.isActionResult();
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			return false;
		}
	}

	/**
	 * Uploads a CLI script over HTTP. Unlike the XML uploads, nothing is cached on the device
	 * object.
	 */
	@Override
	public G6XmlResponse uploadCliScriptResourceData(String deviceIpAddress, int port, String resourceName, byte[] resource)
	{
		try
		{
			G6XmlResponse g6XmlResponse = new G6XmlResponse();
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice == null)
			{
				g6XmlResponse.setResponseMessage("Server device does not exist!");
				return g6XmlResponse;
			}

			try
			{
				DeviceHttpGetSetData deviceHttpGetSetData = new DeviceHttpGetSetData(requestedDevice);

				g6XmlResponse = deviceHttpGetSetData.uploadCliScriptFile(requestedDevice.getDeviceAddress(), resourceName, resource);

				return g6XmlResponse;
			}
			catch (Exception e)
			{
				NmpLogManager.getLogManager().debugLog(e);
				g6XmlResponse.setResponseMessage(e.getMessage());
				return g6XmlResponse;
			}
		}
		catch (Exception e)
		{
			G6XmlResponse g6XmlResponse = new G6XmlResponse();
			g6XmlResponse.setResponseMessage("Server device does not exist!");
			return g6XmlResponse;
		}
	}

	/**
	 * Serves a configuration template from XmlTemplateCache, with no device lookup. It passes
	 * false as the fourth argument of containsConfigTemplate and returns null when the template is
	 * not found.
	 */
	@Override
	public byte[] getXmlConfigurationTemplate(String group_name, String version_tool, String version_group)
	{
		if (XmlTemplateCache.getXmlTemplateCache().containsConfigTemplate(group_name, version_tool, version_group, false))
		{
			return XmlTemplateCache.getXmlTemplateCache().getConfigTemplate(group_name, version_tool, version_group);
		}

		return null;
	}

	/**
	 * Same as getXmlConfigurationTemplate for status templates, keyed by group name and version.
	 */
	@Override
	public byte[] getXmlStatusTemplate(String group_name, String version)
	{
		if (XmlTemplateCache.getXmlTemplateCache().containsStatusTemplate(group_name, version, false))
		{
			return XmlTemplateCache.getXmlTemplateCache().getStatusTemplate(group_name, version);
		}

		return null;
	}

	/**
	 * Sends an IP configuration addressed by MAC through Msp1000IpOperations. No registry lookup
	 * is involved, and any exception gives false.
	 */
	@Override
	public boolean sendNewMsp1000PlatformIpConfiguration(String ipAddress, String macAddress)
	{
		try
		{
			return new Msp1000IpOperations().sendIpConfiguration(ipAddress, macAddress);
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Probes an address for its device type, but first refuses any address that is a broadcast
	 * address of a local non-loopback interface, returning -1 for it. A match, or any exception,
	 * also gives -1.
	 */
	@Override
	public int checkScannedDeviceType(String ipAddress, int timeOut, int ret)
	{
		try
		{
			ArrayList<String> bsList = new ArrayList<String>();
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces.hasMoreElements())
			{
				NetworkInterface networkInterface = interfaces.nextElement();
				if (networkInterface.isLoopback())
				{
					continue; // skip the loopback interface
				}

				for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses())
				{
					if (interfaceAddress != null)
					{
						// IPv6 interface addresses have no broadcast address and return null here,
						// so they are skipped.
						InetAddress broadcast = interfaceAddress.getBroadcast();
						if (broadcast == null)
						{
							continue;
						}
						else
						{
							bsList.add(broadcast.toString().substring(1));
						}
					}
				}
			}
			if (!bsList.contains(ipAddress))
			{
				int type = -1;
				// The probe uses a fresh DeviceObject that is not added to DevicesList, so
				// scanning does not change the registry.
				DeviceObject tmpDevice = new DeviceObject(ipAddress);
				type = tmpDevice.checkDeviceType(timeOut, ret);
				return type;
			}
			else{
				return -1;

			}

		}
		catch (Exception e)
		{
			return -1;
		}
	}

	/**
	 * Delegates to the GIS data handler singleton with the given address.
	 */
	@Override
	public boolean removeGISFailurePoint(String addrIP)
	{
		return GisDataHandler.get().removeFailurePoint(addrIP);
	}

	/**
	 * Builds a plain-text diagnostic dump for one address. Input that isValidIPv4 rejects gives
	 * the empty string. There is no try block, so exceptions reach the caller.
	 */
	@Override
	public String getDeviceInfo(String deviceIp)
	{
		String input = deviceIp;
		String data = "";
		if (ApplicationLogic.getApplicationLogicInstance().isValidIPv4(input))
		{

			data += "SERVER DEVICE INFO: " + input + "\n";

			if (DevicesList.getDevicesListInstance().containsDevice(input))
			{
				DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(input);
				data += "Device: " + device.getDeviceAddressx() + "\n";
				data += "Last Poll: " + device.lastPollTime + "\n";
				data += "Last Response: " + device.lastResponseTime + "\n";
				// A single Calendar instance is reused to render each of the three millisecond
				// timestamps as a readable date next to the raw value.
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(device.lastPollTimestamp);
				data += "Last Poll Timestamp: " + device.lastPollTimestamp + " (" + c.getTime().toString() + ")\n";
				c.setTimeInMillis(device.lastResponseTimestamp);
				data += "Last Response Timestamp: " + device.lastResponseTimestamp + " (" + c.getTime().toString() + ")\n";
				c.setTimeInMillis(device.advancedCounter);
				data += "Next Pool Timestamp: " + device.advancedCounter + " (" + c.getTime().toString() + ")\n";
				data += "Status: " + device.getDeviceStatus() + "\n";
				data += "Type: " + device.getDeviceType() + "\n";
				data += "Data UDP: " + device.getDeviceUdpDataMap() + "\n";

				data += "Data SNMP: " + device.getDeviceHashMapDataSNMP() + "\n";
				data += "Data XML: " + device.getDeviceXmlDataMap() + "\n";

				// Also reports whether the address is currently in DataCollector's poll queue,
				// along with the queue summary.
				data += "IsAtTheQueue: " + DataCollector.getDataCollector().isAtThePollQueue(deviceIp) + "\n";
				data += "QueueInfo: " + DataCollector.getDataCollector().queueInfo() + "\n";

			}
			else
			{
				data += "Device not at the list....\n";
			}

		}
		return data;
	}

	/**
	 * Writes a Modbus data point value for the given user. It returns false for an unknown
	 * address, a device that is not a ModBusDeviceObject, or an exception, which is also logged.
	 */
	@Override
	public boolean writeModbusDataPointRegister(String userName, String deviceIpAddress, long dataPointId, double newValue)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice == null)
			{
				return false;
			}

			if ( !  (requestedDevice instanceof ModBusDeviceObject))
			{
				return false;
			}

			return ((ModBusDeviceObject)requestedDevice).writeModbusDataPointRegister(userName, dataPointId, newValue);

		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			return false;
		}
	}

	/**
	 * Returns the device object's active alarm list, or null for an unknown address or an
	 * exception.
	 */
	@Override
	public ArrayList<ActiveAlarm> getActiveAlarmsList(String deviceIpAddress)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice == null)
			{
				return null;
			}

			return requestedDevice.getActiveAlarmsList();

		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * The device lookup only gates the call. The removal itself goes through
	 * ActiveAlarmsController, keyed by the address string and the alarm fields.
	 */
	@Override
	public boolean removeActiveAlarm(String deviceAddress, long timestamp, int eventGroup, int objSource, int objPortId, int objObjectId, int portStatusSubcode)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);
			if (requestedDevice == null)
			{
				return false;
			}

			return ActiveAlarmsController.getActiveAlarmsController().removeActiveAlarm(deviceAddress, timestamp, eventGroup, objSource, objPortId, objObjectId, portStatusSubcode);

		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Imports a configuration through the JsonApiActions instance obtained for the device,
	 * optionally rebooting afterwards.
	 */
	@Override
	public boolean jsonApiConfigImport(String deviceIpAddress, byte[] config_bytes, boolean autoReboot)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice == null)
			{
				return false;
			}

			return JsonApiActions.getJsonApiActions(requestedDevice).configImport(config_bytes, autoReboot);

		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Sends a POST to the device's JSON API through a new JsonApiCommunicationController. An
	 * unknown address or an exception gives null.
	 */
	@Override
	public JsonApiResponseData postJsonApiData(String deviceIpAddress, String api_url, String postData)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice == null)
			{
				return null;
			}

			return new JsonApiCommunicationController(requestedDevice).postData(api_url, postData);

		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Sends a PUT to the device's JSON API, in the same way as postJsonApiData.
	 */
	@Override
	public JsonApiResponseData putJsonApiData(String deviceIpAddress, String api_url, String putData)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice == null)
			{
				return null;
			}

			return new JsonApiCommunicationController(requestedDevice).putData(api_url, putData);

		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Writes fileBytes to a temporary file named "firmware_" plus the current milliseconds with
	 * suffix ".img", then uploads that file with the given HTTP method and form fields. On the
	 * normal path the streams are closed and the file deleted once the upload returns.
	 */
	@Override
	public JsonApiResponseData uploadJsonApiFile(String deviceIpAddress, String api_url, JsonApiHttpClient.HttpMethod method, byte[] fileBytes, String formDataKey, String fileName, HashMap<String, String> params)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice == null)
			{
				return null;
			}

			ByteArrayInputStream bais = new ByteArrayInputStream(fileBytes);
			File tempFvFile = File.createTempFile("firmware_" + System.currentTimeMillis(), ".img");

			FileOutputStream out = new FileOutputStream(tempFvFile);
			IOUtils.copy(bais, out);

			JsonApiResponseData responseData = new JsonApiCommunicationController(requestedDevice).uploadFile(api_url, method, tempFvFile, formDataKey, fileName, params);

			bais.close();
			out.close();
			tempFvFile.delete();

			return responseData;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Sends a DELETE to the device's JSON API, in the same way as postJsonApiData.
	 */
	@Override
	public JsonApiResponseData deleteJsonApiData(String deviceIpAddress, String api_url, String deleteData)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice == null)
			{
				return null;
			}

			return new JsonApiCommunicationController(requestedDevice).deleteData(api_url, deleteData);

		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Sends a GET to the device's JSON API; withMeta is passed through to getData.
	 */
	@Override
	public JsonApiResponseData getJsonApiData(String deviceIpAddress, String api_url, boolean withMeta)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice == null)
			{
				return null;
			}

			return new JsonApiCommunicationController(requestedDevice).getData(api_url, withMeta);

		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Runs a named JSON API action. The action metadata arrives as a JSON string and is parsed
	 * here into a JsonNode.
	 */
	@Override
	public JsonApiResponseData executeJsonApiAction(String deviceIpAddress, String action_url, String action, String actionMetaJsonNodeString, String mode)
	{
		try
		{
			DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
			if (requestedDevice == null)
			{
				return null;
			}

			// The string is turned into bytes with the platform default charset before JsonHandler
			// parses it.
			JsonNode actionMetaJsonNode = JsonHandler.getJsonHandler().resourceToJson(actionMetaJsonNodeString.getBytes());

			return JsonApiActions.getJsonApiActions(requestedDevice).executeAction(action_url, action, actionMetaJsonNode, mode);

		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Returns the secured session user level, or -1 for an unknown address. There is no try block,
	 * so exceptions reach the caller.
	 */
	@Override
	public int getSwitchSecuredSessionUserLevel(String deviceIpAddress)
	{
		DeviceObject requestedDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
		return requestedDevice == null ? -1 : requestedDevice.getSecuredSessionUserLevel();
	}

}
