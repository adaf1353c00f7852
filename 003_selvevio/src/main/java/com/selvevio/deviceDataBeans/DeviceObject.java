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

/**
 * Managed device with its connection settings and state. Detects the device
 * type and checks whether the device is reachable.
 */
public class DeviceObject implements DeviceTypeAndStatus, Serializable, AccumulatedDbLogSource {

	private String sessionUserName = "local";
	private String sessionUserPassword = "admin";

	private String sessionUserNameG6 = "admin";
	private String sessionUserPasswordG6 = "administrator";
	/**
	 * Changing this value makes previously serialized instances unreadable.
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

		DEVICE_MGNT_MODE(int id) {
			this.id = id;
		}

		/**
		 * Unknown ids map to NONE, the same as id 2.
		 */
		public static final DEVICE_MGNT_MODE valueOf(int value) {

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
			return this.id;
		}
	}

	private int deviceWebServerStatus;
	public long advancedCounter;
	public boolean globalAlarmConfirmed;
	public String lastResponseTime;
	public String lastPollTime;
	private int deviceAdditionalUserAlarmStatus;

	private HashMap<Integer, ArrayList<Boolean>> devicePortLinkAlarms;

	private long messageId;
	private long initialTimestamp;
	private long creationTimestamp;
	/**
	 * Transient fields are not restored on deserialization. They come back as false or 0, not the
	 * -1 the constructors set.
	 */
	public transient boolean virtualDevice;
	public transient boolean previousAlarmStatus;
	public transient boolean deviceAccessible;
	public transient long lastPollTimestamp;
	public transient long lastResponseTimestamp;

	public DeviceObject(String deviceAddress) {
		deviceWebServerStatus = -1;
		advancedCounter = -1;
		globalAlarmConfirmed = false;
		lastResponseTime = "no response";
		lastPollTime = "no data poll";
		messageId = -1;
		initialTimestamp = -1;
		creationTimestamp = -1;
		previousAlarmStatus = false;
		deviceAccessible = false;
		lastPollTimestamp = -1;
		lastResponseTimestamp = -1;

		creationTimestamp = System.currentTimeMillis();
		this.deviceAddress = deviceAddress;
		setDeviceType(-1);
		downloadDeviceType = -1;
		deviceGroup = "Device List";
		deviceDescription = "";
		setDeviceStatus(0, false);
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		if (al.nmpServerMode == true) {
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
			// An unparseable value falls back to the same default the property lookup uses.
			try {
				this.snmpRetriesCount = Integer.parseInt(config.getProperty("defaultDeviceConnectionRetries", "2"));
			} catch (Exception ign) {
				this.snmpRetriesCount = 2;
			}
			try {
				this.snmpTimeoutSec = Integer.parseInt(config.getProperty("defaultDeviceConnectionTimeout", "3"));
			} catch (Exception ign) {
				this.snmpTimeoutSec = 3;
			}
			ftpLogin = config.getProperty("defaultDeviceFtpLogin", "admin");
			ftpPass = config.getProperty("defaultDeviceFtpPassword", "changeme");

			sessionUserName = config.getProperty("defaultDeviceSecuredSessionUser", "local");
			sessionUserPassword = config.getProperty("defaultDeviceSecuredSessionPassword", "admin");
			sessionUserNameG6 = config.getProperty("defaultDeviceSecuredSessionUserG6", "admin");
			sessionUserPasswordG6 = config.getProperty("defaultDeviceSecuredSessionPasswordG6", "administrator");
			setG6NextLoginUpdate();

			// Only the exact string "true" enables auto refresh. Any other value, including
			// "TRUE", disables it.
			autoRefresh = config.getProperty("defaultDeviceAutoRefresh", "true").equals("true") ? true : false;
			// The first poll is spread over 0 to 9 whole seconds from now, for example now + 7000
			// ms, so devices created together do not poll at the same instant. -1 means no
			// automatic polling.
			advancedCounter = (autoRefresh == true) ? System.currentTimeMillis() + new Random().nextInt(10) * 1000
					: -1;
			try {
				this.autoRefreshInterval = Integer.parseInt(config.getProperty("defaultDeviceAutoPollInterval", "30"));
			} catch (Exception ign) {
				this.autoRefreshInterval = 30;
			}
		} else {
			snmpVersion = (String) al.getApplicationConfigData().get("defSnmpVer");
			snmpUsmUser = (String) al.getApplicationConfigData().get("defSnmpUsmUser");
			snmpAuthAlgorithm = (String) al.getApplicationConfigData().get("defSnmpAuthAlg");
			snmpAuthPass = (String) al.getApplicationConfigData().get("defSnmpAuthPass");
			snmpPrivAlgorithm = (String) al.getApplicationConfigData().get("defSnmpPrivAlg");
			snmpPrivPass = (String) al.getApplicationConfigData().get("defSnmpPrivPass");
			snmpContext = (String) al.getApplicationConfigData().get("defSnmpContext");
			snmpGetCommunityString = (String) al.getApplicationConfigData().get("defSnmpGet");
			snmpSetCommunityString = (String) al.getApplicationConfigData().get("defSnmpSet");
			// In this branch the config keys must exist and hold integers. parseInt throws on null
			// or non-numeric text, and the constructor then fails.
			snmpRetriesCount = Integer.parseInt((String) al.getApplicationConfigData().get("defSnmpRet"));
			snmpTimeoutSec = Integer.parseInt((String) al.getApplicationConfigData().get("defSnmpTO"));
			ftpLogin = (String) al.getApplicationConfigData().get("defFtpLog");
			ftpPass = (String) al.getApplicationConfigData().get("defFtpPass");

			sessionUserName = (String) al.getApplicationConfigData().get("ssUname");
			sessionUserPassword = (String) al.getApplicationConfigData().get("ssPass");
			sessionUserNameG6 = (String) al.getApplicationConfigData().get("ssUnameG6");
			sessionUserPasswordG6 = (String) al.getApplicationConfigData().get("ssPassG6");
			setG6NextLoginUpdate();

			// Only "1" enables auto polling. A missing key throws a NullPointerException here.
			if (((String) al.getApplicationConfigData().get("poolAuto")).equals("1")) {
				autoRefresh = true;
			} else {
				autoRefresh = false;
			}
			advancedCounter = (autoRefresh == true) ? System.currentTimeMillis() + new Random().nextInt(10) * 1000
					: -1;
			autoRefreshInterval = Integer.parseInt((String) al.getApplicationConfigData().get("poolAutoInt"));
		}

	}

	/**
	 * Takes defaults from the given instance's config map and never consults server mode or
	 * ServerSettings.
	 */
	public DeviceObject(String deviceAddress, ApplicationLogic al) {
		deviceWebServerStatus = -1;
		advancedCounter = -1;
		globalAlarmConfirmed = false;
		lastResponseTime = "no response";
		lastPollTime = "no data poll";
		messageId = -1;
		initialTimestamp = -1;
		creationTimestamp = -1;
		previousAlarmStatus = false;
		deviceAccessible = false;
		lastPollTimestamp = -1;
		lastResponseTimestamp = -1;
		creationTimestamp = System.currentTimeMillis();
		snmpVersion = (String) al.getApplicationConfigData().get("defSnmpVer");
		snmpUsmUser = (String) al.getApplicationConfigData().get("defSnmpUsmUser");
		snmpAuthAlgorithm = (String) al.getApplicationConfigData().get("defSnmpAuthAlg");
		snmpAuthPass = (String) al.getApplicationConfigData().get("defSnmpAuthPass");
		snmpPrivAlgorithm = (String) al.getApplicationConfigData().get("defSnmpPrivAlg");
		snmpPrivPass = (String) al.getApplicationConfigData().get("defSnmpPrivPass");
		snmpContext = (String) al.getApplicationConfigData().get("defSnmpContext");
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
		// Auto polling here, like in the map-based branch above, requires "poolAuto" to be exactly
		// "1".
		if (((String) al.getApplicationConfigData().get("poolAuto")).equals("1")) {
			autoRefresh = true;
			advancedCounter = System.currentTimeMillis() + new Random().nextInt(10) * 1000;
		} else {
			autoRefresh = false;
			advancedCounter = -1;
		}

	}

	/**
	 * The SNMPv3 fields and snmpVersion stay null. Session credentials keep the field
	 * initializers.
	 */
	public DeviceObject(String deviceAddress, String snmpGetCommunityString, String snmpSetCommunityString,
			int snmpRetriesCount, int snmpTimeoutSec, String ftpLogin, String ftpPass, String deviceGroup,
			String deviceDescription, boolean autoRefresh, int autoRefreshInterval) {
		deviceWebServerStatus = -1;
		advancedCounter = -1;
		globalAlarmConfirmed = false;
		lastResponseTime = "no response";
		lastPollTime = "no data poll";
		messageId = -1;
		initialTimestamp = -1;
		creationTimestamp = -1;
		previousAlarmStatus = false;
		deviceAccessible = false;
		lastPollTimestamp = -1;
		lastResponseTimestamp = -1;
		creationTimestamp = System.currentTimeMillis();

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
		this.setDeviceStatus(0, false);
		// advancedCounter is set whether or not autoRefresh is true.
		advancedCounter = System.currentTimeMillis() + new Random().nextInt(10) * 1000;
		setG6NextLoginUpdate();
	}

	/**
	 * Values the model leaves null keep the field initializers or Java defaults, such as null, 0
	 * or false. deviceGroup stays null, creationTimestamp stays -1, and the SNMP version is always
	 * "2c".
	 */
	public DeviceObject(DeviceModel deviceData) {
		deviceWebServerStatus = -1;
		advancedCounter = -1;
		globalAlarmConfirmed = false;
		lastResponseTime = "no response";
		lastPollTime = "no data poll";
		messageId = -1;
		initialTimestamp = -1;
		creationTimestamp = -1;
		previousAlarmStatus = false;
		deviceAccessible = false;
		lastPollTimestamp = -1;
		lastResponseTimestamp = -1;

		Optional.ofNullable(deviceData.getIpAddress()).ifPresentOrElse(value -> deviceAddress = value,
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

		Optional.ofNullable(deviceData.getUsmUser()).ifPresent(value -> snmpUsmUser = value);
		Optional.ofNullable(deviceData.getAuthAlgorithm()).ifPresent(value -> snmpAuthAlgorithm = value);
		Optional.ofNullable(deviceData.getAuthPassword()).ifPresent(value -> snmpAuthPass = value);
		Optional.ofNullable(deviceData.getPrivacyAlgorithm()).ifPresent(value -> snmpPrivAlgorithm = value);
		Optional.ofNullable(deviceData.getPrivacyPassword()).ifPresent(value -> snmpPrivPass = value);
		Optional.ofNullable(deviceData.getContextName()).ifPresent(value -> snmpContext = value);
		Optional.ofNullable(deviceData.getSecuredSessionUserName()).ifPresent(value -> sessionUserName = value);
		Optional.ofNullable(deviceData.getSecuredSessionPassword()).ifPresent(value -> sessionUserPassword = value);
		Optional.ofNullable(deviceData.getSecuredSessionUserNameG6()).ifPresent(value -> sessionUserNameG6 = value);
		Optional.ofNullable(deviceData.getSecuredSessionPasswordG6()).ifPresent(value -> sessionUserPasswordG6 = value);
		Optional.ofNullable(deviceData.getCustomMibName()).ifPresent(value -> customMibName = value);
		Optional.ofNullable(deviceData.getCustomMibName()).ifPresent(value -> customMibName = value);

		snmpVersion = "2c";
		setDeviceType(-1);
		downloadDeviceType = -1;
		deviceDescription = "";
	}

	public void checkDeviceType() {
		Logger loggerDeviceCommunication = NmpLogManager.getLogManager()
				.getLogger(NmpLogManager.DefaultLogger.DeviceCommunication);
		loggerDeviceCommunication.fine(deviceAddress + ": checking device type");

		// When IPv6 is switched off for device communication, an IPv6 address is never probed. The
		// device gets status 2 and type -1.
		if (!ApplicationLogic.getApplicationLogicInstance().isIPv6ForDeviceCommunicationUsed()
				&& ApplicationLogic.getApplicationLogicInstance().isValidIPv6(this.getDeviceAddress())) {
			loggerDeviceCommunication.fine(deviceAddress + ": device address IPv6, but IPv6 not used by NMP");
			setDeviceStatus(2, true);
			setDeviceType(-1);
			this.deviceAccessible = false;
			return;
		}

		// Status 6 holds only while probing. Every exit below overwrites it: 0 on success, 2 when
		// nothing answers, or whatever the nested call sets.
		this.setDeviceStatus(6, true);
		int currentDeviceType = getDeviceType();
		int newDeviceType = -1;
		final DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this);
		DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
		// A full scan runs when the type is unknown or the device was only seen as a plain SNMP
		// device. The order is UDP, then JSON API, then SNMP, and the first result other than -1
		// wins.
		if (currentDeviceType == -1 || currentDeviceType == SNMP_NON_SELVEVIO) {
			loggerDeviceCommunication.fine(deviceAddress + ": check if G6 or older Gx device type");
			newDeviceType = udpOP.checkDeviceType(-1);
			if (newDeviceType == -1) {
				loggerDeviceCommunication.fine(deviceAddress + ": check if G7 or G6s");
				newDeviceType = JsonApiCommunicationController.checkDeviceType(this);
			}
			if (newDeviceType == -1) {
				loggerDeviceCommunication.fine(deviceAddress + ": check if SNMP based device");
				newDeviceType = snmpOP.checkSELVEVIODeviceMainType(this.snmpTimeoutSec * 1000, -1);
			}
		} else {
			// A known type is confirmed only with the protocol that type answers on, which avoids
			// the slower full scan.
			loggerDeviceCommunication.fine(deviceAddress + ": confirm device type, current is " + currentDeviceType);
			if (currentDeviceType == 110 || currentDeviceType == 115 || currentDeviceType == 111
					|| (currentDeviceType == LMMP_DEVICE && this.checkDeviceUdpDataFrame("Y") == true)) {
				newDeviceType = udpOP.isTypeG6OrMSP1000NM3(-1);
			} else if (currentDeviceType == 112 || currentDeviceType == 113 || currentDeviceType == 114
					|| currentDeviceType == 116 || currentDeviceType == 117) {
				newDeviceType = JsonApiCommunicationController.checkDeviceType(this);
			} else if (currentDeviceType == 100) {
				newDeviceType = udpOP.isTypeG5OrOlderUDP(-1);
			} else if (currentDeviceType == UDP_CONV_12_NEW || currentDeviceType == UDP_CONV_24_NEW) {
				newDeviceType = udpOP.isTypeMediaConverter(-1);

			} else {
				// The SNMP confirmation reuses the configured SNMP version, while the full scan
				// passes -1. The timeout is in milliseconds, for example 3 s becomes 3000.
				newDeviceType = snmpOP.checkSELVEVIODeviceMainType(this.snmpTimeoutSec * 1000, this.getSnmpVersionNo());
			}
		}
		if (newDeviceType != -1) {
			setDeviceStatus(0, false);
			this.setDeviceType(newDeviceType);
			this.deviceAccessible = true;
			// Only types 110 and 115 get the extra HTTP check. setDeviceType already ran with the
			// detected value, so a failure here changes only downloadDeviceType and the logged
			// type, not deviceType or deviceAccessible.
			if (newDeviceType == 110 || newDeviceType == 115) {
				DeviceHttpGetSetData http = new DeviceHttpGetSetData(this);
				try {
					http.checkRemotePort();
					Object data[] = http.checkDeviceAccessRights(this.getDeviceAddress(), "factory_config");
					// The reply is expected as [status code, body bytes]. A 200 with a body is
					// parsed, 401 maps to type 111, and anything else, including a wrong length or
					// null, gives -1.
					if (data != null && data.length == 2) {
						if (data[0].equals(200) && data[1] != null) {
							SAXBuilder builder = new SAXBuilder();
							// External entities, external DTDs and entity expansion are switched
							// off, so parsing the device's XML never loads anything beyond the
							// returned bytes.
							builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
							builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
							builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
							builder.setExpandEntities(false);
							XPathFactory xpathfactory = XPathFactory.instance();
							final Document document_xml_config = builder
									.build(new ByteArrayInputStream((byte[]) data[1]));
							XPathExpression<Element> xparthexpr = xpathfactory.compile(
									"//xml//config//group[@name='factory']//par[@name='hardware_version']",
									Filters.element());

							// The XPath takes the first match only. A missing element leaves the
							// value null rather than throwing.
							Element element_hardware_version = (Element) xparthexpr.evaluateFirst(document_xml_config);
							String element_hardware_version_val = element_hardware_version != null
									? element_hardware_version.getValue()
									: null;
							// strip() already removes the surrounding whitespace that trim() would
							// remove.
							element_hardware_version_val = element_hardware_version_val != null
									? element_hardware_version_val.strip().trim()
									: null;
							newDeviceType = element_hardware_version_val != null
									&& element_hardware_version_val.startsWith("2") ? 110 : 110;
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
			// The ping runs only when no type was ever found. Its 1000 ms isReachable result is
			// the only source of deviceAccessible in this case, and any exception counts as not
			// reachable.
			if (currentDeviceType == -1) {
				loggerDeviceCommunication
						.fine(deviceAddress + ": device type could not be detected, unavailable?");
				setDeviceStatus(2, true);
				this.deviceWebServerStatus = -1;
				try {
					this.deviceAccessible = (InetAddress.getByName(this.getDeviceAddress()).isReachable(1000));
				} catch (Exception e) {
					this.deviceAccessible = false;
				}
			} else {
				setDeviceType(-1);
				// The type was reset to -1 just before this call, so the nested call takes the
				// full-scan branch. If that also fails, it goes to the unreachable branch and does
				// not recurse again. At most one extra full detection follows a failed
				// confirmation.
				this.checkDeviceType();
			}
		}
		// This is the final result, including the HTTP refinement. It may be -1 even though
		// deviceType kept the value found above.
		downloadDeviceType = newDeviceType;
		loggerDeviceCommunication.fine(deviceAddress + ": detected device type = "
				+ DeviceTypeAndStatus.DeviceType.valueOf(newDeviceType));
	}

	/**
	 * Returns the detected type or -1. Unlike checkDeviceType(), status and deviceAccessible
	 * change only in the IPv6 case, and there is no HTTP refinement for 110 or 115.
	 */
	public int checkDeviceType(int timeout, int ret) {
		Logger loggerDeviceCommunication = NmpLogManager.getLogManager()
				.getLogger(NmpLogManager.DefaultLogger.DeviceCommunication);
		loggerDeviceCommunication
				.fine(deviceAddress + ": checking device type (timeout = " + timeout + ", retries = " + ret + ")");

		if (!ApplicationLogic.getApplicationLogicInstance().isIPv6ForDeviceCommunicationUsed()
				&& ApplicationLogic.getApplicationLogicInstance().isValidIPv6(this.getDeviceAddress())) {
			loggerDeviceCommunication.fine(deviceAddress + ": device address IPv6, but IPv6 not used by NMP");
			setDeviceStatus(2, true);
			setDeviceType(-1);
			this.deviceAccessible = false;
			return -1;
		}

		// timeout is in seconds, and t is one fifth of it in milliseconds, for example 5 becomes
		// 1000. Integer division truncates, so 0 gives 0.
		int t = (timeout * 1000) / 5;
		final DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this, timeout, ret);
		int newType = udpOP.checkDeviceType(t);
		setDeviceType(newType);
		this.downloadDeviceType = newType;
		if (this.deviceType == -1) {
			loggerDeviceCommunication.fine(deviceAddress + ": check if G7 or G6s");
			newType = JsonApiCommunicationController.checkDeviceType(this);
			setDeviceType(newType);
			this.downloadDeviceType = newType;
		}
		if (this.deviceType == -1) {
			final DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
			newType = snmpOP.checkSELVEVIODeviceMainType(t, -1);
			setDeviceType(newType);
			this.downloadDeviceType = newType;
		}
		loggerDeviceCommunication.fine(deviceAddress + ": detected device type = " + newType);
		return this.deviceType;
	}

	public boolean isAccesible(int timeout) {
		try {
			// Retries are fixed at 1. Any exception during detection counts as not accessible.
			boolean test = checkDeviceType(timeout, 1) != -1;
			return test;
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return false;
		}
	}

	/**
	 * Failures while pushing to topology clients are only logged and never reach the caller.
	 */
	public void actualizeTopologyLinks() {
		try {
			TopologyServletController.getInstance().updateWebSocketClients(this);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}
}
