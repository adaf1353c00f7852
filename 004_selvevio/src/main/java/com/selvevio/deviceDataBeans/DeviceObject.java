package com.selvevio.deviceDataBeans;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.launcher.websockets.topology.TopologyServletController;
import com.selvevio.client_server.server.restApi.model.nmp.device.DeviceModel;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.deviceOperationLogic.DeviceHttpGetSetData;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.deviceOperationLogic.JsonApiCommunicationController;
import com.selvevio.interfaces.AccumulatedDbLogSource;
import com.selvevio.log.NmpLogManager;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;
import java.util.Properties;
import java.util.Random;
import java.util.logging.Logger;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.filter.Filters;
import org.jdom2.input.SAXBuilder;
import org.jdom2.xpath.XPathExpression;
import org.jdom2.xpath.XPathFactory;

public class DeviceObject implements DeviceTypeAndStatus, Serializable, AccumulatedDbLogSource {

	private String sessionUserName = "local";
	private String sessionUserPassword = "admin";

	private String sessionUserNameG6 = "admin";
	private String sessionUserPasswordG6 = "administrator";

	 /**
	  * Previously serialized DeviceObject instances can only be read back while this value stays
	  * the same.
	  */
	 private static final long serialVersionUID = 10000000001L;

	private String snmpVersion;

	private String snmpUsmUser;
	private String snmpAuthAlgorithm;
	private String snmpAuthPass;
	private String snmpPrivAlgorithm;
	private String snmpPrivPass;

    private String snmpContext;

	private String snmpGetCommunityString;
	private String snmpSetCommunityString;
	private int snmpRetriesCount;
	private int snmpTimeoutSec;
	private String ftpLogin;
	private String ftpPass;
	private boolean autoRefresh;
	private int autoRefreshInterval;
	private String customMibName;

	private String deviceAddress;

	private int deviceType;
	private int downloadDeviceType;
	private String deviceGroup;
	private String deviceDescription;
	private HashMap<String, String> deviceHashMapDataSNMP;
	private HashMap<String, String> devicePortDescHashMapDataSNMP;
	private HashMap<String, byte[]> udpData;

	private int deviceStatus;

	public enum DEVICE_MGNT_MODE {
		RW(0), RO(1), NONE(2);
		private int id;

		private DEVICE_MGNT_MODE(int id) {
			this.id = id;
		}

		/**
		 * Any id other than 0, 1 or 2 maps to NONE, so unknown stored values never throw. This int
		 * overload sits beside the enum's built-in valueOf(String).
		 */
		public static DEVICE_MGNT_MODE valueOf(int value) {
			switch (value) {
			case 0:
				return RW;
			case 1:
				return RO;
			case 2:
				return NONE;
			default:
				return NONE;
			}
		}

		public int getId() {
			return id;
		}
	}

	private int deviceWebServerStatus = -1;

	public long advancedCounter = -1l;

	public boolean globalAlarmConfirmed = false;

	public String lastResponseTime = "no response";
	public String lastPollTime = "no data poll";

	private int deviceAdditionalUserAlarmStatus;

	private HashMap<Integer, ArrayList<Boolean>> devicePortLinkAlarms;

	private long messageId = -1;

	private long initialTimestamp = -1l;

	private long creationTimestamp = -1l;

	/**
	 * Transient fields are not restored on deserialization. They come back as false or 0 rather
	 * than these initializer values, so lastPollTimestamp reads 0, not -1, after a reload.
	 */
	public transient boolean virtualDevice = false;

	public transient boolean previousAlarmStatus=false;

	public transient boolean deviceAccessible = false;

	public transient long lastPollTimestamp = -1l;
	public transient long lastResponseTimestamp = -1l;

	public DeviceObject(String deviceAddress) {

		this.creationTimestamp = System.currentTimeMillis();

		this.deviceAddress = deviceAddress;

		setDeviceType(-1);

		downloadDeviceType = -1;

		deviceGroup = "Device List";

		deviceDescription = "";

		setDeviceStatus(0, false);


		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

		// In server mode every value has a fallback, and a non-numeric retry, timeout or interval
		// falls back to the same default. The other branch has no fallback: a missing key or
		// non-numeric value makes the constructor throw.
		if (al.nmpServerMode) {
			Properties config = ServerSettings.getServerSettingsInstance().getConfiguration();

			snmpVersion = "1";

			snmpUsmUser = config.getProperty("defaultDeviceSnmpV3UsmUser", "user");
			snmpAuthAlgorithm = config.getProperty("defaultDeviceSnmpV3AuthAlgorithm", "MD5");
			snmpAuthPass = config.getProperty("defaultDeviceSnmpV3AuthPassword", "password");
			snmpPrivAlgorithm = config.getProperty("defaultDeviceSnmpV3PrivAlgorithm", "DES");
			snmpPrivPass = config.getProperty("defaultDeviceSnmpV3PrivPassword", "password");
			snmpContext = config.getProperty("defaultDeviceSnmpV3Context", "context");

			snmpGetCommunityString = config.getProperty("defaultDeviceSnmpGetCommunity", "public");
			snmpSetCommunityString = config.getProperty("defaultDeviceSnmpSetCommunity", "private");
			try {
				snmpRetriesCount = Integer.parseInt(config.getProperty("defaultDeviceConnectionRetries", "2"));
			} catch (Exception e) {
				snmpRetriesCount = 2;
			}
			try {
				snmpTimeoutSec = Integer.parseInt(config.getProperty("defaultDeviceConnectionTimeout", "3"));
			} catch (Exception e) {
				snmpTimeoutSec = 3;
			}

			ftpLogin = config.getProperty("defaultDeviceFtpLogin", "admin");
			ftpPass = config.getProperty("defaultDeviceFtpPassword", "FTP_PASSWORD_PLACEHOLDER");

			sessionUserName = config.getProperty("defaultDeviceSecuredSessionUser", "local");
			sessionUserPassword = config.getProperty("defaultDeviceSecuredSessionPassword", "admin");

			sessionUserNameG6 = config.getProperty("defaultDeviceSecuredSessionUserG6", "admin");
			sessionUserPasswordG6 = config.getProperty("defaultDeviceSecuredSessionPasswordG6", "administrator");

			setG6NextLoginUpdate();

			// Only the exact string "true" enables auto refresh; "TRUE" or "yes" disable it.
			autoRefresh = config.getProperty("defaultDeviceAutoRefresh", "true").equals("true") ? true : false;
			// The first poll is due now plus 0 to 9 whole seconds (nextInt(10) gives 0..9, times
			// 1000). A device created at T is first due between T and T+9000 ms, which spreads out
			// devices created together. -1 means no auto poll.
			advancedCounter = autoRefresh ? System.currentTimeMillis() + (new Random().nextInt(10) * 1000) : -1l;
			try {
				autoRefreshInterval = Integer
						.parseInt(config.getProperty("defaultDeviceAutoPollInterval", "30"));
			} catch (Exception e) {
				autoRefreshInterval = 30;
			}
		} else {
			snmpVersion = (String) al.getApplicationConfigData().get("defSnmpVer");

			snmpUsmUser = (String) al.getApplicationConfigData().get("defSnmpUsmUser");
			snmpAuthAlgorithm = (String) al.getApplicationConfigData().get("defSnmpAuthAlg");
			snmpAuthPass = (String) al.getApplicationConfigData().get("defSnmpAuthPass");
			snmpPrivAlgorithm = (String) al.getApplicationConfigData().get("defSnmpPrivAlg");
			snmpPrivPass = (String) al.getApplicationConfigData().get("defSnmpPrivPass");
			snmpContext =  (String) al.getApplicationConfigData().get("defSnmpContext");

			snmpGetCommunityString = (String) al.getApplicationConfigData().get("defSnmpGet");
			snmpSetCommunityString = (String) al.getApplicationConfigData().get("defSnmpSet");
			snmpRetriesCount = Integer.parseInt((String) al.getApplicationConfigData().get("defSnmpRet"));
			snmpTimeoutSec = Integer.parseInt((String) al.getApplicationConfigData().get("defSnmpTO"));

			ftpLogin = (String) al.getApplicationConfigData().get("defFtpLog");
			ftpPass = (String) al.getApplicationConfigData().get("defFtpPass");

			sessionUserName = (String) al.getApplicationConfigData().get("ssUname");
			sessionUserPassword = (String) al.getApplicationConfigData().get("ssPass");

			sessionUserNameG6 = (String) al.getApplicationConfigData().get("ssUnameG6");
			sessionUserPasswordG6 = (String) al.getApplicationConfigData().get("ssPassG6");
			setG6NextLoginUpdate();

			// Only the value "1" enables auto refresh.
			if (((String) al.getApplicationConfigData().get("poolAuto")).equals("1")) {
				autoRefresh = true;
			} else {
				autoRefresh = false;
			}

			advancedCounter = autoRefresh ? System.currentTimeMillis() + (new Random().nextInt(10) * 1000) : -1l;

			// in case of autorefresh - remember interval
			autoRefreshInterval = Integer.parseInt((String) al.getApplicationConfigData().get("poolAutoInt"));

		}
	}

	/**
	 * Always reads defaults from the given application config map, whatever the server mode. Every
	 * key read here must be present, and the retry, timeout and interval values must be numeric.
	 */
	public DeviceObject(String deviceAddress, ApplicationLogic al) {
		this.creationTimestamp = System.currentTimeMillis();
		snmpVersion = (String) al.getApplicationConfigData().get("defSnmpVer");
		snmpUsmUser = (String) al.getApplicationConfigData().get("defSnmpUsmUser");
		snmpAuthAlgorithm = (String) al.getApplicationConfigData().get("defSnmpAuthAlg");
		snmpAuthPass = (String) al.getApplicationConfigData().get("defSnmpAuthPass");
		snmpPrivAlgorithm = (String) al.getApplicationConfigData().get("defSnmpPrivAlg");
		snmpPrivPass = (String) al.getApplicationConfigData().get("defSnmpPrivPass");
		snmpContext =  (String) al.getApplicationConfigData().get("defSnmpContext");


		snmpGetCommunityString = (String) al.getApplicationConfigData().get("defSnmpGet");
		snmpSetCommunityString = (String) al.getApplicationConfigData().get("defSnmpSet");
		snmpRetriesCount = Integer.parseInt((String) al.getApplicationConfigData().get("defSnmpRet"));
		snmpTimeoutSec = Integer.parseInt((String) al.getApplicationConfigData().get("defSnmpTO"));
		ftpLogin = (String) al.getApplicationConfigData().get("defFtpLog");
		ftpPass = (String) al.getApplicationConfigData().get("defFtpPass");
		this.deviceAddress = deviceAddress;
		setDeviceType(-1);

		downloadDeviceType = -1;

		deviceGroup = "Device List";
		deviceDescription = "";

		sessionUserName = (String) al.getApplicationConfigData().get("ssUname");
		sessionUserPassword = (String) al.getApplicationConfigData().get("ssPass");

		sessionUserNameG6 = (String) al.getApplicationConfigData().get("ssUnameG6");
		sessionUserPasswordG6 = (String) al.getApplicationConfigData().get("ssPassG6");
		setG6NextLoginUpdate();

		autoRefreshInterval = Integer.parseInt((String) al.getApplicationConfigData().get("poolAutoInt"));

		setDeviceStatus(0, false);

		if (((String) al.getApplicationConfigData().get("poolAuto")).equals("1")) {
			autoRefresh = true;
			advancedCounter = System.currentTimeMillis() + (new Random().nextInt(10) * 1000);
		} else {
			autoRefresh = false;
			advancedCounter = -1l;
		}
	}

	/**
	 * SNMPv3 settings and snmpVersion stay null here. advancedCounter is scheduled even when
	 * autoRefresh is false.
	 */
	public DeviceObject(String deviceAddress, String snmpGetCommunityString, String snmpSetCommunityString,
			int snmpRetriesCount, int snmpTimeoutSec, String ftpLogin, String ftpPass,

			String deviceGroup, String deviceDescription, boolean autoRefresh, int autoRefreshInterval) {

		this.creationTimestamp = System.currentTimeMillis();

		this.snmpGetCommunityString = snmpGetCommunityString;
		this.snmpSetCommunityString = snmpSetCommunityString;
		this.snmpRetriesCount = snmpRetriesCount;
		this.snmpTimeoutSec = snmpTimeoutSec;
		this.ftpLogin = ftpLogin;
		this.ftpPass = ftpPass;
		this.deviceAddress = deviceAddress;

		setDeviceType(-1);

		downloadDeviceType = -1;

		this.deviceGroup = deviceGroup;
		this.deviceDescription = deviceDescription;

		this.autoRefresh = autoRefresh;
		this.autoRefreshInterval = autoRefreshInterval;

		setDeviceStatus(0, false);

		advancedCounter = System.currentTimeMillis() + (new Random().nextInt(10) * 1000);

		setG6NextLoginUpdate();
	}

	/**
	 * Only non-null model fields are copied. The rest keep their field initializer values or Java
	 * defaults (null, 0, false). creationTimestamp and advancedCounter stay -1, and deviceStatus
	 * and deviceGroup are not set. The SNMP version is always "2c" for devices built this way.
	 */
	public DeviceObject(DeviceModel deviceData) {

		Optional.ofNullable(deviceData.getIpAddress()).ifPresentOrElse(value -> this.deviceAddress = value,
				() -> new IllegalArgumentException("Lack of ip address"));

		Optional.ofNullable(deviceData.getSnmpGetCommunityString())
				.ifPresent(value -> this.snmpGetCommunityString = value);

		Optional.ofNullable(deviceData.getSnmpSetCommunityString())
				.ifPresent(value -> this.snmpSetCommunityString = value);

		Optional.ofNullable(deviceData.getConnectionRetries()).ifPresent(value -> this.snmpRetriesCount = value);

		Optional.ofNullable(deviceData.getConnectionTimeOut()).ifPresent(value -> this.snmpTimeoutSec = value);

		Optional.ofNullable(deviceData.getFtpLogin()).ifPresent(value -> this.ftpLogin = value);

		Optional.ofNullable(deviceData.getFtpPassword()).ifPresent(value -> this.ftpPass = value);

		Optional.ofNullable(deviceData.isAutorefresh()).ifPresent(value -> this.autoRefresh = value);

		Optional.ofNullable(deviceData.getDataAutoPollTimeInterval())
				.ifPresent(value -> this.autoRefreshInterval = value);

		Optional.ofNullable(deviceData.getUsmUser()).ifPresent(value -> this.snmpUsmUser = value);

		Optional.ofNullable(deviceData.getAuthAlgorithm()).ifPresent(value -> this.snmpAuthAlgorithm = value);

		Optional.ofNullable(deviceData.getAuthPassword()).ifPresent(value -> this.snmpAuthPass = value);

		Optional.ofNullable(deviceData.getPrivacyAlgorithm()).ifPresent(value -> this.snmpPrivAlgorithm = value);

		Optional.ofNullable(deviceData.getPrivacyPassword()).ifPresent(value -> this.snmpPrivPass = value);
		
		Optional.ofNullable(deviceData.getContextName()).ifPresent(value -> this.snmpContext = value);

		Optional.ofNullable(deviceData.getSecuredSessionUserName()).ifPresent(value -> this.sessionUserName = value);

		Optional.ofNullable(deviceData.getSecuredSessionPassword()).ifPresent(value -> this.sessionUserPassword = value);

		Optional.ofNullable(deviceData.getSecuredSessionUserNameG6()).ifPresent(value -> this.sessionUserNameG6 = value);

		Optional.ofNullable(deviceData.getSecuredSessionPasswordG6()).ifPresent(value -> this.sessionUserPasswordG6 = value);

		Optional.ofNullable(deviceData.getCustomMibName()).ifPresent(value -> this.customMibName = value);

		Optional.ofNullable(deviceData.getCustomMibName()).ifPresent(value -> this.customMibName = value);


		this.snmpVersion = "2c";

		setDeviceType(-1);

		downloadDeviceType = -1;

		this.deviceDescription = "";
	}

	/**
	 * Detects or confirms the device type and updates type, status, accessibility and
	 * downloadDeviceType.
	 */
	public void checkDeviceType() {
		Logger loggerDeviceCommunication = NmpLogManager.getLogManager()
				.getLogger(NmpLogManager.DefaultLogger.DeviceCommunication);

		loggerDeviceCommunication.fine(deviceAddress + ": checking device type");
		

		// With IPv6 disabled for device communication, an IPv6 address is marked unreachable
		// without sending any probe.
		if (ApplicationLogic.getApplicationLogicInstance().isIPv6ForDeviceCommunicationUsed() == false
				&& ApplicationLogic.getApplicationLogicInstance().isValidIPv6(getDeviceAddress())) {

			loggerDeviceCommunication.fine(deviceAddress + ": device address IPv6, but IPv6 not used by NMP");
			setDeviceStatus(2, true);
			setDeviceType(-1);
			this.deviceAccessible = false;
			return;
		} else {
			setDeviceStatus(6, true);
		}
		int currentDeviceType = getDeviceType();
		int newDeviceType = -1;

		DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this);

		DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);

		// Unknown or non-SELVEVIO SNMP devices go through full discovery: UDP first, then the
		// JSON API, then SNMP. The first result other than -1 wins.
		if (currentDeviceType == -1 || currentDeviceType == SNMP_NON_SELVEVIO) {
			loggerDeviceCommunication.fine(deviceAddress + ": check if G6 or older Gx device type");

			newDeviceType = udpOP.checkDeviceType(-1);

			if (newDeviceType == -1) {
				loggerDeviceCommunication.fine(deviceAddress + ": check if G7 or G6s");

				newDeviceType = JsonApiCommunicationController.checkDeviceType(this);
			}

			if (newDeviceType == -1) {
				loggerDeviceCommunication.fine(deviceAddress + ": check if SNMP based device");
				// snmpTimeoutSec is in seconds and the SNMP check takes milliseconds (3 s gives
				// 3000).
				newDeviceType = snmpOP.checkSELVEVIODeviceMainType(snmpTimeoutSec * 1000, -1);
			}
		} else {

			loggerDeviceCommunication.fine(deviceAddress + ": confirm device type, current is " + currentDeviceType);
			// A known type is only confirmed with the protocol that matches it, instead of
			// repeating full discovery.
			if (currentDeviceType == 110 || currentDeviceType == 115
					|| currentDeviceType == 111
					|| (currentDeviceType == LMMP_DEVICE && checkDeviceUdpDataFrame("Y"))) {
				newDeviceType = udpOP.isTypeG6OrMSP1000NM3(-1);
			} else {

				if (currentDeviceType == 112 || currentDeviceType == 113 || currentDeviceType == 114) {
					newDeviceType = JsonApiCommunicationController.checkDeviceType(this);
				} else if (currentDeviceType == 100) {
					newDeviceType = udpOP.isTypeG5OrOlderUDP(-1);
				} else if (currentDeviceType == UDP_CONV_12_NEW || currentDeviceType == UDP_CONV_24_NEW) {
					newDeviceType = udpOP.isTypeMediaConverter(-1);
				} else {
					newDeviceType = snmpOP.checkSELVEVIODeviceMainType(snmpTimeoutSec * 1000,
							getSnmpVersionNo());
				}

			}

		}

		if (newDeviceType != -1) {

			setDeviceStatus(0, false);
			setDeviceType(newDeviceType);
			this.deviceAccessible = true;
			// Types 110 and 115 get an extra HTTP check of the factory configuration. Its result
			// can replace the type just set.
			if (newDeviceType == 110 || newDeviceType == 115) {

				DeviceHttpGetSetData http = new DeviceHttpGetSetData(this);

				try {
					http.checkRemotePort();

					Object[] data = http.checkDeviceAccessRights(this.getDeviceAddress(), "factory_config");

					// The reply is expected as {status code, body bytes}. Any other shape counts
					// as not detected.
					if (data != null && data.length == 2) {

						if (data[0].equals(200) && data[1] != null) {

							SAXBuilder builder = new SAXBuilder();
							// the reply comes from the network: no external entities
							builder.setExpandEntities(false);
							builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
							builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

							XPathFactory xpathfactory = XPathFactory.instance();

							// Creating the XMLDocument object
							Document document_xml_config = builder
									.build(new ByteArrayInputStream((byte[]) data[1]));

							// Creating the XPathExpression object
							XPathExpression<Element> xparthexpr = xpathfactory.compile(
									"//xml//config//group[@name='factory']//par[@name='hardware_version']",
									Filters.element());

							// Evaluating the XPath expression to extract the hardware version
							Element element_hardware_version = xparthexpr.evaluateFirst(document_xml_config);

							// Null-safe chain: a missing hardware_version element leaves the value
							// null instead of throwing.
							String element_hardware_version_val = (element_hardware_version != null)
									? element_hardware_version.getValue()
									: null;
							element_hardware_version_val = (element_hardware_version_val != null)
									? element_hardware_version_val.strip().trim()
									: null;

							newDeviceType = (element_hardware_version_val != null
									&& element_hardware_version_val.startsWith("2")) ? 110 : 110;

						} else if (data[0].equals(401)) {
							newDeviceType = 111;
						} else {
							newDeviceType = -1;
						}
					} else {
						newDeviceType = -1;
					}
				} catch (Exception e) {
					newDeviceType = -1;
					NmpLogManager.getLogManager().debugLog(e);
				}
				http = null;
			}

		} else {

			// If the device was never identified, a 1000 ms reachability check decides
			// deviceAccessible.
			if (currentDeviceType == -1) {
				loggerDeviceCommunication.fine(deviceAddress + ": device type could not be detected, unavailable?");
				setDeviceStatus(2, true);
				deviceWebServerStatus = -1;
				try {
					this.deviceAccessible = InetAddress.getByName(this.getDeviceAddress()).isReachable(1000);
				} catch (Exception e) {
					this.deviceAccessible = false;
				}
			} else {

				// If a previously known type fails to confirm, the type is reset and full
				// discovery runs once more. The rerun takes the -1 path, which never recurses, so
				// this nests at most one level.
				setDeviceType(-1);
				checkDeviceType();
			}
		}
		this.downloadDeviceType = newDeviceType;
		loggerDeviceCommunication.fine(deviceAddress + ": detected device type = "+DeviceType.valueOf(newDeviceType));
	}

	/**
	 * timeout is in seconds and ret is the retry count for the UDP probe. Returns the detected
	 * type or -1. deviceType and downloadDeviceType are updated after every stage, so a stage that
	 * finds nothing leaves -1 stored.
	 */
	public int checkDeviceType(int timeout, int ret) {

		Logger loggerDeviceCommunication = NmpLogManager.getLogManager()
				.getLogger(NmpLogManager.DefaultLogger.DeviceCommunication);
		loggerDeviceCommunication.fine(deviceAddress + ": checking device type (timeout = " + timeout + ", retries = "
				+ ret + ")");

		if (ApplicationLogic.getApplicationLogicInstance().isIPv6ForDeviceCommunicationUsed() == false
				&& ApplicationLogic.getApplicationLogicInstance().isValidIPv6(getDeviceAddress())) {

			loggerDeviceCommunication.fine(deviceAddress + ": device address IPv6, but IPv6 not used by NMP");
			setDeviceStatus(2, true);
			setDeviceType(-1);
			this.deviceAccessible = false;
			return -1;
		}

		// Seconds to milliseconds, then one fifth. A timeout of 3 gives 600 ms, and integer
		// division makes 0 give 0.
		int t = (timeout * 1000) / 5;

		DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this, timeout, ret);
		int newType = udpOP.checkDeviceType(t);
		setDeviceType(newType);
		this.downloadDeviceType = newType;

		if (deviceType == -1) {
			loggerDeviceCommunication.fine(deviceAddress + ": check if G7 or G6s");
			// The JSON API check does not receive the timeout or retry values given here.
			newType = JsonApiCommunicationController.checkDeviceType(this);
			setDeviceType(newType);
			this.downloadDeviceType = newType;
		}

		if (deviceType == -1) {
			DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);

			newType = snmpOP.checkSELVEVIODeviceMainType(t, -1);

			setDeviceType(newType);

			this.downloadDeviceType = newType;

		}
		loggerDeviceCommunication.fine(deviceAddress + ": detected device type = "+newType);
		return deviceType;
	}


	/**
	 * Runs type detection with one retry, so it also changes the stored device type. Any exception
	 * gives false.
	 */
	public boolean isAccesible(int timeout) {

		try {
			boolean test = this.checkDeviceType(timeout, 1) != -1;

			return test;
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		return false;
	}



	/**
	 * updates network topology map for web GUI
	 */
	public void actualizeTopologyLinks() {

			// Errors while notifying web socket clients are only logged, so callers are never
			// interrupted.
			try {

				TopologyServletController.getInstance().updateWebSocketClients(this);

			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
			}


	}

}
