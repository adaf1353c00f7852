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
import com.selvevio.device.modular10GSystem.Modular10GSystemAdditionlActions;
import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;
import com.selvevio.device.xmlG6Switches.utilities.G6Actions;
import com.selvevio.eventManager.EventManager;
import com.selvevio.lmmpProcessor.Lmmp;
import com.selvevio.lmmpProcessor.LmmpProcessor;
import java.util.Iterator;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import com.selvevio.device.modularSystem.AdditionalAlarms_ModularSystem;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceList.DevicesLogicTree;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import com.fasterxml.jackson.databind.JsonNode;
import com.selvevio.device.jsonApiSwitches.JsonHandler;
import com.selvevio.device.msSwitches.Switch;
import com.selvevio.device.converter.ConverterMibDataResolver;
import java.util.Map;
import java.util.stream.Collectors;
import com.selvevio.device.modular10GSystem.ModulesDescriptor_10G;
import com.selvevio.device.modularSystem.ModulesDescriptor_MsCwdm;
import com.selvevio.device.teraMileChassis.utilities.ModulesDescriptor_LMMP;
import com.selvevio.gui.DevicesGuiTree;
import com.selvevio.lmmpProcessor.LmmpMsg;
import org.snmp4j.smi.VariableBinding;
import com.selvevio.device.xmlG6Switches.utilities.XmlAccessRights;
import java.net.DatagramSocket;
import java.util.concurrent.ConcurrentHashMap;
import com.selvevio.networkAdministration.controller.activeAlarms.ActiveAlarm;
import com.selvevio.smartOffice.model.smartStatistics.StatisticDB;
import com.selvevio.tools.services.logic.objects.ServiceObject;
import com.selvevio.deviceList.DevicesList;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.List;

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
	private int deviceWebServerStatus=-1;
	public long advancedCounter = -1;
	public boolean globalAlarmConfirmed = false;
	public String lastResponseTime="no response";
	public String lastPollTime="no data poll";
	private int deviceAdditionalUserAlarmStatus;

	private HashMap<Integer, ArrayList<Boolean>> devicePortLinkAlarms;
	private long messageId = -1;
	private long initialTimestamp = -1;
	private long creationTimestamp = -1;
	/**
	 * Transient fields are not restored on deserialization. They come back as false or 0, not the
	 * -1 the constructors set.
	 */
	public transient boolean virtualDevice;
	public transient boolean previousAlarmStatus=false;
	public transient boolean deviceAccessible;
	public transient long lastPollTimestamp=-1;
	public transient long lastResponseTimestamp=-1;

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
			snmpVersion = al.getApplicationConfigData().get("defSnmpVer");
			snmpUsmUser = al.getApplicationConfigData().get("defSnmpUsmUser");
			snmpAuthAlgorithm = al.getApplicationConfigData().get("defSnmpAuthAlg");
			snmpAuthPass = al.getApplicationConfigData().get("defSnmpAuthPass");
			snmpPrivAlgorithm = al.getApplicationConfigData().get("defSnmpPrivAlg");
			snmpPrivPass = al.getApplicationConfigData().get("defSnmpPrivPass");
			snmpContext = al.getApplicationConfigData().get("defSnmpContext");
			snmpGetCommunityString = al.getApplicationConfigData().get("defSnmpGet");
			snmpSetCommunityString = al.getApplicationConfigData().get("defSnmpSet");
			// In this branch the config keys must exist and hold integers. parseInt throws on null
			// or non-numeric text, and the constructor then fails.
			snmpRetriesCount = Integer.parseInt(al.getApplicationConfigData().get("defSnmpRet"));
			snmpTimeoutSec = Integer.parseInt(al.getApplicationConfigData().get("defSnmpTO"));
			ftpLogin = al.getApplicationConfigData().get("defFtpLog");
			ftpPass = al.getApplicationConfigData().get("defFtpPass");

			sessionUserName = al.getApplicationConfigData().get("ssUname");
			sessionUserPassword = al.getApplicationConfigData().get("ssPass");
			sessionUserNameG6 = al.getApplicationConfigData().get("ssUnameG6");
			sessionUserPasswordG6 = al.getApplicationConfigData().get("ssPassG6");
			setG6NextLoginUpdate();

			// Only "1" enables auto polling. A missing key throws a NullPointerException here.
			if (al.getApplicationConfigData().get("poolAuto").equals("1")) {
				autoRefresh = true;
			} else {
				autoRefresh = false;
			}
			advancedCounter = (autoRefresh == true) ? System.currentTimeMillis() + new Random().nextInt(10) * 1000
					: -1;
			autoRefreshInterval = Integer.parseInt(al.getApplicationConfigData().get("poolAutoInt"));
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
		snmpVersion = al.getApplicationConfigData().get("defSnmpVer");
		snmpUsmUser = al.getApplicationConfigData().get("defSnmpUsmUser");
		snmpAuthAlgorithm = al.getApplicationConfigData().get("defSnmpAuthAlg");
		snmpAuthPass = al.getApplicationConfigData().get("defSnmpAuthPass");
		snmpPrivAlgorithm = al.getApplicationConfigData().get("defSnmpPrivAlg");
		snmpPrivPass = al.getApplicationConfigData().get("defSnmpPrivPass");
		snmpContext = al.getApplicationConfigData().get("defSnmpContext");
		snmpGetCommunityString = al.getApplicationConfigData().get("defSnmpGet");
		snmpSetCommunityString = al.getApplicationConfigData().get("defSnmpSet");
		snmpRetriesCount = Integer.parseInt(al.getApplicationConfigData().get("defSnmpRet"));
		snmpTimeoutSec = Integer.parseInt(al.getApplicationConfigData().get("defSnmpTO"));
		ftpLogin = al.getApplicationConfigData().get("defFtpLog");
		ftpPass = al.getApplicationConfigData().get("defFtpPass");

		this.deviceAddress = deviceAddress;
		setDeviceType(-1);
		downloadDeviceType = -1;
		deviceGroup = "Device List";
		deviceDescription = "";

		sessionUserName = al.getApplicationConfigData().get("ssUname");
		sessionUserPassword = al.getApplicationConfigData().get("ssPass");
		sessionUserNameG6 = al.getApplicationConfigData().get("ssUnameG6");
		sessionUserPasswordG6 = al.getApplicationConfigData().get("ssPassG6");
		setG6NextLoginUpdate();

		autoRefreshInterval = Integer.parseInt(al.getApplicationConfigData().get("poolAutoInt"));
		setDeviceStatus(0, false);
		// Auto polling here, like in the map-based branch above, requires "poolAuto" to be exactly
		// "1".
		if (al.getApplicationConfigData().get("poolAuto").equals("1")) {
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
		Optional.ofNullable(deviceData.getSecuredSessionUserNameG345()).ifPresent(value -> sessionUserName = value);
		Optional.ofNullable(deviceData.getSecuredSessionPasswordG345()).ifPresent(value -> sessionUserPassword = value);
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
							Element element_hardware_version = xparthexpr.evaluateFirst(document_xml_config);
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
				return;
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



    /**
     * Pollt die Daten des Geräts und setzt Status und Geräte-Beschreibung neu
     */
    public void devicePoolData() {
        // Exactly one branch runs, chosen by deviceType in the order written. Each branch sets
        // status 1 before its first request and normally ends by setting 2, 3 or 8. All polled
        // data goes to the DeviceDataStorage entry keyed by deviceAddress.
        Logger loggerDevicePoll = NmpLogManager.getLogManager().getLogger(NmpLogManager.DefaultLogger.DevicePoll);
        loggerDevicePoll.fine(this.deviceAddress + ": polling device data");

        // Every branch requires downloadDeviceType != -1, so -1 falls through to the final else
        // and no request is sent. Only this branch strips single quotes from the keys and checks
        // deviceDescription and the appended map for null.
        if (this.downloadDeviceType != -1 && this.deviceType == SNMP_NON_SELVEVIO) {
            // loads get and save data from "non SELVEVIO" devices which do offer a SNMP interface
            this.setDeviceStatus(1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            // A null or empty result appends nothing and leaves the description as it is, then
            // ends with status 2.
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap (keys without quotes)
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(
                            temp.entrySet().stream().collect(HashMap::new,
                                    (m, e) -> m.put(e.getKey().replaceAll("'", ""), e.getValue()), HashMap::putAll)
                        );

                // set and/or check name
                if (deviceHashMapDataSNMP != null && deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (this.deviceDescription != null
                            && !this.deviceDescription.equals("")
                            && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent(this, 16,
                                "Device name was changed at the device -> from '"
                                        + this.deviceDescription
                                        + "' to '"
                                        + deviceHashMapDataSNMP
                                        .get(".1.3.6.1.2.1.1.5.0")
                                        + "'", true);
                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                }
                // cache some values
                this.setCachedValues();
                // Status 3 follows setCachedValues, so the cached values are in place by the time
                // the status reads 3.
                this.setDeviceStatus(3, true);
                // Clearing temp does not touch the appended data here, because collect built a
                // separate map with the stripped keys.
                temp.clear();
            } else {
                this.setDeviceStatus(2, true);
            }
            temp = null;
            snmpOP = null;
        } else if (this.downloadDeviceType != -1 && (this.deviceType == SNMP_2 || this.deviceType == SNMP_3 || this.deviceType == SNMP_14 ||this.deviceType == SNMP_28 )) {

            this.setDeviceStatus(1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);

                // set and/or check name
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '"+ this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                }
                this.setCachedValues();
                this.setDeviceStatus(3, true);
                // Here temp itself was passed to append, so clearing it leaves the stored data
                // intact only if append does not keep that map.
                temp.clear();
            } else {
                this.setDeviceStatus(2, true);
            }
            temp = null;
            snmpOP = null;
        } else if (this.downloadDeviceType != -1 && this.deviceType == CWDM_8) {
            this.setDeviceStatus(1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);
                // set and/or check name
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (!this.deviceDescription.equals("")
                            && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent( this, 16,
                                "Device name was changed at the device -> from '"+ this.deviceDescription + "' to '"+ deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                }
                this.setCachedValues();
                this.setDeviceStatus(3, true);
            } else {
                this.setDeviceStatus(2, true);
            }
        }
        else if (this.downloadDeviceType != -1 && (this.deviceType == SMART_IO_MODULE || this.deviceType == FISEC_FM_100)) {
            this.setDeviceStatus( 1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);

                // set and/or check name
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent( this, 16,
                                "Device name was changed at the device -> from '" + this.deviceDescription
                                        + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);

                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                }
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus(2, true);
            }
        }
        else if (this.downloadDeviceType != -1 && (this.deviceType == IP_MUX_1 || this.deviceType == IP_MUX_4)) {
            this.setDeviceStatus( 1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);
                // set and/or check name
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent (this, 16,
                                "Device name was changed at the device -> from '"+ this.deviceDescription
                                        + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);

                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                }
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        } else if (this.downloadDeviceType != -1 && (this.deviceType == GTDM_MUX_2 || this.deviceType == GTDM_MUX_4 || this.deviceType == GTDM_MUX_8)) {
            this.setDeviceStatus( 1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);
                // set and/or check name
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent( this,  16,
                                "Device name was changed at the device -> from '"+ this.deviceDescription + "' to '"
                                        + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);

                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                }
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        } else if (this.downloadDeviceType != -1 && this.deviceType == SNMP_SWITCH_MS453522M) {
            this.setDeviceStatus( 1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);
                // set and/or check name
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent( this,  16,
                                "Device name was changed at the device -> from '"+ this.deviceDescription + "' to '"
                                        + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);

                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                }
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        } else if (this.downloadDeviceType != -1 && this.deviceType == SNMP_SWITCH_MS453490M) {
            this.setDeviceStatus( 1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);
                // set and/or check name
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent( this,  16,
                                "Device name was changed at the device -> from '"+ this.deviceDescription + "' to '"
                                        + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);

                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                }
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        } else if (this.downloadDeviceType != -1 && this.deviceType == SNMP_SWITCH_MS400834M) {
            this.setDeviceStatus( 1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);
                // set and/or check name
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent( this,  16,
                                "Device name was changed at the device -> from '"+ this.deviceDescription + "' to '"
                                        + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);

                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                }
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        } else if (this.downloadDeviceType != -1 && this.deviceType == SNMP_SWITCH_MS653410MX) {
            this.setDeviceStatus( 1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);
                // set and/or check name
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent( this,  16,
                                "Device name was changed at the device -> from '"+ this.deviceDescription + "' to '"
                                        + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);

                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                }
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        } else if (this.downloadDeviceType != -1 && (this.deviceType == SNMP_SWITCH_UTP_MS400980M || this.deviceType == SNMP_SWITCH_UTP_MS400970M || this.deviceType == SNMP_SWITCH_UTP_MS657308PMX || this.deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP || this.deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP || this.deviceType == SNMP_SWITCH_UTP_MS400981M || this.deviceType == SNMP_SWITCH_UTP_MS400990M)) {
            this.setDeviceStatus( 1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);
                // set and/or check name (delivered as hex string)
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (this.deviceDescription != null && !this.deviceDescription.equals("") && !this.deviceDescription.equals(UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":")) ) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent( this,  16,
                                "Device name was changed at the device -> from '"+ this.deviceDescription + "' to '"
                                        + UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":") + "'", true);

                    }
                    // update
                    this.setDeviceDescription(UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":"));
                }
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        } else if (this.downloadDeviceType != -1 && this.deviceType == SNMP_SWITCH_UTP_MS400991M) {
            this.setDeviceStatus( 1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);
                // set and/or check name (delivered as hex string)
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (this.deviceDescription != null && !this.deviceDescription.equals("") && !this.deviceDescription.equals(UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":")) ) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent(this, 16,
                                "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":") + "'", true);
                    }
                    // update
                    this.setDeviceDescription(UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":"));
                }
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        } else if (this.downloadDeviceType != -1 && (this.deviceType == SNMP_SWITCH_UTP_MS400995M || this.deviceType == SNMP_SWITCH_UTP_MS400996M)) {
            this.setDeviceStatus( 1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);
                // set and/or check name (delivered as hex string)
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (this.deviceDescription != null && !this.deviceDescription.equals("") && !this.deviceDescription.equals(UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":")) ) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent(this, 16,
                                "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":") + "'", true);
                    }
                    // update
                    this.setDeviceDescription(UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":"));
                }
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        } else if (this.downloadDeviceType != -1 && (this.deviceType == SNMP_SWITCH_EXPERT_8TX_OLD || this.deviceType == SNMP_SWITCH_EXPERT_8TX || this.deviceType == SNMP_SWITCH_EXPERT_6TX || this.deviceType == SNMP_SWITCH_EXPERT_16TX)) {
            this.setDeviceStatus( 1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);
                // set and/or check name
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent( this,  16,
                                "Device name was changed at the device -> from '"+ this.deviceDescription + "' to '"
                                        + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);

                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                }
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        } else if (this.downloadDeviceType != -1 && this.deviceType == SNMP_SWITCH_MODULAR_3) {
            this.setDeviceStatus( 1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);
                // set and/or check name
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent( this,  16,
                                "Device name was changed at the device -> from '"+ this.deviceDescription+ "' to '"
                                        + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);

                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                }
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        } else if (this.downloadDeviceType != -1 && this.deviceType == SNMP_CONV_24_OLD) {
            this.setDeviceStatus(1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);
                // set and/or check name
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent( this, 16,
                                "Device name was changed at the device -> from '"+ this.deviceDescription + "' to '"
                                        + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);

                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                }
                this.setCachedValues();
                this.setDeviceStatus(3, true);
            } else {
                this.setDeviceStatus(2, true);
            }
        } else if (this.downloadDeviceType != -1 && (this.deviceType == SNMP_CONV_24_NEW || this.deviceType == SNMP_CONV_12_NEW)) {
            this.setDeviceStatus( 1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);

                /** get console settings from UDP */
                DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this);
                // If hwInfo is null, the console keys are not added and the map is left as it was.
                // The poll still counts as successful because the SNMP data was present.
                byte[] hwInfo = udpOP.getHardwareConverterInfo();
                if (hwInfo != null) {
                    // This local hides the udpData field, which stays unchanged. For these
                    // converters the storage entry's UDP map is replaced by a new empty map on
                    // each poll that returns hwInfo, and the hwInfo bytes are not put into it.
                    HashMap<String, byte[]> udpData = new HashMap<String, byte[]>();
                    DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setDeviceUdpDataMap(udpData);
                    String consolePrompt = udpOP.getDataFrom_CONV_HARDWARE_C0_frame("CONSP", hwInfo);
                    String consoleTimeout = udpOP.getDataFrom_CONV_HARDWARE_C0_frame("CONST", hwInfo);
                    // The console values are written into the map returned by append before
                    // setCachedValues runs.
                    deviceHashMapDataSNMP.put("consolePrompt.0", consolePrompt);
                    deviceHashMapDataSNMP.put("consoleTimeout.0", consoleTimeout);
                }

                // set and/or check name
                if (deviceHashMapDataSNMP.containsKey("deviceName.0"))
                {
                    // check if name was changed at device
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get("deviceName.0")))
                    {

                        // name was changed at device
                        EventManager.getEventManager().deviceEvent( this, 16,

                                "Device name was changed at the device -> from '"+ this.deviceDescription + "' to '"
                                        + deviceHashMapDataSNMP.get("deviceName.0") + "'", true);

                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get("deviceName.0"));
                }
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        } else if (this.downloadDeviceType != -1 && (this.deviceType == GIGA10_SMALL || this.deviceType == GIGA10_SMALL_8SLOT || this.deviceType == GIGA10_BIG_6HU || this.deviceType == GIGA10_BIG_7HU || this.deviceType == GIGA100_1HU)) {
            this.setDeviceStatus( 1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);
                // set and/or check name
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.20044.7.1.5.0")) {
                    // check if name was changed at device
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.20044.7.1.5.0"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent( this,  16,
                                "Device name was changed at the device -> from '"+ this.deviceDescription + "' to '"
                                        + deviceHashMapDataSNMP.get(".1.3.6.1.4.1.20044.7.1.5.0") + "'", true);

                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.20044.7.1.5.0"));
                }
                else if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent( this,  16,
                                "Device name was changed at the device -> from '"+ this.deviceDescription + "' to '"
                                        + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);

                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                }
                // set alarms lists
                Modular10GSystemAdditionlActions.setActiveAlarmsList(this);

                // The alarm list is rebuilt only after a successful SNMP poll, before the cached
                // values and status 3.
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        } else if (this.downloadDeviceType != -1 && this.deviceType == RAMAN) {
            this.setDeviceStatus(1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                        EventManager.getEventManager().deviceEvent( this, 16,
                                "Device name was changed at the device -> from '"+ this.deviceDescription + "' to '"
                                        + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
                    }
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                }
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        }
        else if (this.downloadDeviceType != -1 && (this.deviceType == UDP_CONV_12_NEW || this.deviceType == UDP_CONV_24_NEW)) {
            this.setDeviceStatus(1, true);
            DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this);
            HashMap<String, byte[]> udpData = udpOP.getDataFromConverter();
            DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setDeviceUdpDataMap(udpData);

            // A poll counts only if the C0 frame arrived. The name is read from its NAME field,
            // and the description is updated even when it has not changed.
            if (udpData != null && udpData.size() > 0 && udpData.containsKey("C0")) {
                // check if name was changed at device
                if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(this.getUdpData("C0", "NAME"))) {
                    // name was changed at device
                    EventManager.getEventManager().deviceEvent( this,  16,
                            "Device name was changed at the device -> from '"+ this.deviceDescription + "' to '"
                                    + this.getUdpData("C0", "NAME") + "'", true);
                }
                // update
                this.setDeviceDescription(this.getUdpData("C0", "NAME"));
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        }
        else if (this.downloadDeviceType != -1 && this.deviceType == LMMP_DEVICE) {
            this.setDeviceStatus(1, true);

            DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this);
            // The inner null test cannot be true once the outer test has passed, so this condition
            // means a UDP map is already stored and holds at least one frame. Only then are frames
            // merged; otherwise the stored map is replaced as a whole.
            if(DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).getDeviceUdpDataMap() != null &&
            (DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).getDeviceUdpDataMap() == null ||
                    DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).getDeviceUdpDataMap().size() != 0)) {
                // In a merge, frame ids in the new result overwrite their stored bytes. Frames
                // missing from this poll keep the bytes from an earlier poll, so one failed frame
                // does not erase older data.
                HashMap<String, byte[]> tmpData = udpOP.getDataFromG6Device();
                for (Iterator<String> it = tmpData.keySet().iterator(); it.hasNext(); ) {
                    String frameId = it.next();
                    DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setDeviceUdpDataFrame(frameId, tmpData.get(frameId));
                }
                tmpData = null;
            } else {
                HashMap<String, byte[]> udpData = udpOP.getDataFromG6Device();
                DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setDeviceUdpDataMap(udpData);
            }
            // test if the udp port is online
            if(DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).checkDeviceUdpDataFrame("Y")) {
                // udp port is online -> poll the xml data
                DeviceHttpGetSetData xmlOP = new DeviceHttpGetSetData(this);
                // XML is polled only when the Y frame shows the UDP side answered. Success then
                // needs both Y and factory_config in the entry.
                xmlOP.poolData();
                // test if all was ok
                if(DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress) != null &&
                   DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).checkDeviceUdpDataFrame("Y") &&
                   DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).checkDeviceXmlDataFrame("factory_config")) {
                    // set values
                    this.setCachedValues();
                    // This 3 is provisional; the processor check below sets the status again.
                    this.setDeviceStatus(3, true);
                }
            } else {
                // get data from SNMP
                DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
                // If the Y frame is missing, the LMMP branch falls back to SNMP only to refresh
                // the name. No status is set here; the processor check below decides it.
                HashMap<String, String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
                if (temp != null && temp.size() > 0) {
                    // append data to the stored HashMap
                    HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);

                    // set and/or check name
                    if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                        // check if name was changed at device
                        if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                            // name was changed at device
                            EventManager.getEventManager().deviceEvent(this, 16,
                                    "Device name was changed at the device -> from '"
                                            + this.deviceDescription
                                            + "' to '"
                                            + deviceHashMapDataSNMP
                                            .get(".1.3.6.1.2.1.1.5.0")
                                            + "'", true);
                        }
                        // update
                        this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                    }
                }
            }

            // call lmmpProcessor to check polled data and start a discover
            LmmpProcessor lmmpProcessor = Lmmp.lmmpInstance().getLmmpProcessor(this);
            // The final LMMP status is decided only here. A processor means 3 and no processor
            // means 2, whatever the UDP, XML or SNMP steps above returned, so the 3 set earlier
            // after the XML check can still become 2. setUsedNodeId runs before discover on every
            // poll.
            if(lmmpProcessor != null) {
                lmmpProcessor.setUsedNodeId();
                lmmpProcessor.discover();
                // set values
                this.setCachedValues();
                this.setDeviceStatus(3, true);
            } else {
                this.setDeviceStatus(2, true);
            }
        }
        else if (this.downloadDeviceType != -1 && this.deviceType == 100) { // switch
            // Type 100, the switch, is polled over UDP only, with no SNMP or XML.
            this.setDeviceStatus(1, true);
            DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this);

            // The same merge-or-replace rule as the LMMP branch, but the merge skips locked
            // frames.
            if(DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).getDeviceUdpDataMap() != null &&
                    DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).getDeviceUdpDataMap().size() != 0) {
                HashMap<String, byte[]> tmpData = udpOP.getDataFromSwitch();
                for (Iterator<String> it = tmpData.keySet().iterator(); it.hasNext(); ) {
                    String frameId = it.next();
                    // Locked frames keep their stored bytes even when the switch sent newer data.
                    if (!this.isFrameLocked(frameId))
                        DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setDeviceUdpDataFrame(frameId, tmpData.get(frameId));
                }
                tmpData = null;
            } else {
                // On the replacement path the whole map is stored without consulting
                // isFrameLocked, so locks only take effect once a non-empty map exists.
                DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setDeviceUdpDataMap(udpOP.getDataFromSwitch());
            }

            // A poll counts only if the M frame is present. The name comes from its UDS field.
            if (DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).checkDeviceUdpDataFrame("M")) {
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(this.getUdpData("M", "UDS"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent(this, 16,
                                "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + this.getUdpData("M", "UDS") + "'", true);
                    }
                // update
                this.setDeviceDescription(this.getUdpData("M", "UDS"));
                // fill the device port usage map
                this.fillDevicePortUsageMap();
                // The port usage map is filled before cached values are taken and status 3 is set.
                this.setCachedValues();
                this.setDeviceStatus(3, true);
            } else {
                this.setDeviceStatus(2, true);
            }
        }
        else if (this.downloadDeviceType != -1 && (this.deviceType == 110 || this.deviceType == 115 || this.deviceType == 111)) // G6 device
        {
            // G6 codes 110, 115 and 111 always merge or replace UDP frames first. Only the
            // download type decides whether XML follows.
            this.setDeviceStatus( 1, true);
            DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this);

            if(DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).getDeviceUdpDataMap() != null &&
               DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).getDeviceUdpDataMap().size() != 0) {
                HashMap<String, byte[]> tmpData = udpOP.getDataFromG6Device();
                for (Iterator<String> it = tmpData.keySet().iterator(); it.hasNext(); ) {
                    String frameId = it.next();
                    DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setDeviceUdpDataFrame(frameId, tmpData.get(frameId));
                }
                tmpData = null;
            } else {
                DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setDeviceUdpDataMap(udpOP.getDataFromG6Device());
            }


            // This tests downloadDeviceType, not deviceType, so only 110 and 115 poll XML. Any
            // other value skips XML and ends with status 8 or 2, and setCachedValues is never
            // called on that path.
            if (this.downloadDeviceType == 110 || this.downloadDeviceType == 115) {
                DeviceHttpGetSetData xmlOP = new DeviceHttpGetSetData(this);
                xmlOP.poolData();
                // test if all was ok
                if(DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress) != null &&
                        DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).checkDeviceUdpDataFrame("Y") &&
                        DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).checkDeviceXmlDataFrame("factory_config")) {
                    // fill the device port usage map
                    this.fillDevicePortUsageMap();
                    // store the free memory values
                    HashMap<String, Double> freeMemory = new G6Actions(this).fireAction_get_available_memory();
                    // Each memory value is stored only when its device key is returned. A missing
                    // key leaves the stored value untouched for this poll.
                    if(freeMemory.containsKey("/dev/root")) {
                        DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setAdditionalData(DeviceDataStorage.STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_ROOT, freeMemory.get("/dev/root"));
                    }
                    if(freeMemory.containsKey("/dev/ram0")) {
                        DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setAdditionalData(DeviceDataStorage.STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_RAM0, freeMemory.get("/dev/ram0"));
                    }
                    if(freeMemory.containsKey("/dev/ram1")) {
                        DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setAdditionalData(DeviceDataStorage.STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_RAM1, freeMemory.get("/dev/ram1"));
                    }
                    this.setCachedValues();
                    this.setDeviceStatus(3, true);
                } else {
                    this.setDeviceStatus( 2, true);
                }
            } else {
                // test if the udp port is online
                if(DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).checkDeviceUdpDataFrame("Y")) {
                    // Status 8 is set without setCachedValues, so cached values stay as the last
                    // successful XML poll left them.
                    this.setDeviceStatus(8, true);
                } else {
                    this.setDeviceStatus( 2, true);
                }
            }
        }
        else if ( this.downloadDeviceType != -1 && this.deviceType == 112 ) // G7 device
        {
            // G7 is polled through the JSON API. Every detail of the poll stays inside the
            // controller.
            this.setDeviceStatus( 1, true);
            JsonApiCommunicationController g7CommunicationController = new JsonApiCommunicationController(this);
            g7CommunicationController.pollData();
            // The only success test is that the storage entry still exists after pollData. Its
            // result is not inspected, so any poll that leaves the entry in place ends with status
            // 3.
            if(DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress) != null) {
                // set values
                this.setCachedValues();
                this.setDeviceStatus(3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        }
        else if (this.downloadDeviceType != -1 && (this.deviceType == 113 || this.deviceType == 114 || this.deviceType == 116 || this.deviceType == 117)) // G6S device
        {
            // The same JSON sequence as the G7 branch, for codes 113, 114, 116 and 117.
            this.setDeviceStatus( 1, true);
            JsonApiCommunicationController g6sCommunicationController = new JsonApiCommunicationController(this);
            g6sCommunicationController.pollData();
            if(DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress) != null) {
                // set values
                this.setCachedValues();
                this.setDeviceStatus(3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        }
        else if (this.downloadDeviceType != -1 && (this.deviceType == SCALANCE || this.deviceType == SCALANCE_XM408_4C_L3  || this.deviceType == SCALANCE_XM408_8C_L3 || this.deviceType == SCALANCE_XM408_4C || this.deviceType == SCALANCE_XM408_8C) )
        {
            this.setDeviceStatus( 1, true);

            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);

                // set and/or check name
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent( this,  16,
                                "Device name was changed at the device -> from '"+ this.deviceDescription + "' to '"
                                        + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);

                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                }
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        }
        else
        {
            // Reached for any unknown type and for downloadDeviceType -1. Status goes to 2 without
            // status 1 and without contacting the device.
            this.setDeviceStatus( 2, true);
        }

        // This logs the status as the chosen branch left it.
        loggerDevicePoll.fine(this.deviceAddress + ": polling device data finished, device status = " + this.deviceStatus);
    }




    /**
     * checks the device for a changed firmware or device type, depending on the download device type
     *
     * @return true if new version data or a new device type was taken over
     */
    public boolean deviceCheckFirmwareUpdateStatus() {        
        String oldVer, newVer[] = null;
        // Every branch returns, so at most one check runs per call, and the first matching
        // download type wins.
        if (downloadDeviceType == SNMP_2 || downloadDeviceType == SNMP_3
                || downloadDeviceType == SNMP_14 || downloadDeviceType == SNMP_28) {
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            newVer = snmpOP.checkSELVEVIOAgentUpdateStatus(deviceType);
            // This local map hides the field of the same name, so the puts below go into the map
            // returned by the storage entry.
            oldVer = ""; HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceHashMapDataSNMP();
            if (deviceHashMapDataSNMP != null && deviceHashMapDataSNMP.get("agentVersion.0") != null) {
                oldVer = deviceHashMapDataSNMP.get("agentVersion.0");
            }
            // newVer is only taken over when it has exactly two elements: [0] is the version and
            // [1] is the text for the second key. A missing stored version is compared as "", so
            // any returned version counts as a change.
            if ( ( newVer != null && newVer.length == 2 )
                    && !oldVer.equals(newVer[0]) ) {
                if (newVer != null && newVer.length == 2) {
                    deviceHashMapDataSNMP.put("agentVersion.0", newVer[0]);
                    deviceHashMapDataSNMP.put(".1.3.6.1.2.1.1.1.0", newVer[1]);
                } else {
                    return false;
                }
                return true;
            } else {
                return false;
            }
        }

        // Same pattern as the SNMP branch above, but the version is kept under agentFirmware.0 and
        // the second element under deviceName.0.
        if (downloadDeviceType == SNMP_CONV_12_NEW || downloadDeviceType == SNMP_CONV_24_NEW) {
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            newVer = snmpOP.checkSELVEVIOAgentUpdateStatus(deviceType);
            oldVer = ""; HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceHashMapDataSNMP();
            if (deviceHashMapDataSNMP != null && deviceHashMapDataSNMP.get("agentFirmware.0") != null) {
                oldVer = deviceHashMapDataSNMP.get("agentFirmware.0");
            }
            if (( newVer != null && newVer.length == 2 )
                    && !oldVer.equals(newVer[0]) ) {
                if ( newVer != null && newVer.length == 2 ) {
                    deviceHashMapDataSNMP.put("agentFirmware.0", newVer[0]);
                    deviceHashMapDataSNMP.put("deviceName.0", newVer[1]);
                } else {
                    return false;
                }
                return true;
            } else {
                return false;
            }
        }

        if (downloadDeviceType == UDP_CONV_12_NEW || downloadDeviceType == UDP_CONV_24_NEW) {   //check media converter
            DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this, 2, 1);
            // The call gets -1 and returns -1 when no type is found, which leaves deviceType
            // unchanged and gives false.
            int newDeviceType = udpOP.isTypeMediaConverter(-1);
            udpOP = null;
            if (newDeviceType == -1) {
                return false;
            } else {
                deviceType = newDeviceType;
                return true;
            }
        }

        if (downloadDeviceType == 100) {
            DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this, 2, 1);
            int newDeviceType = udpOP.isTypeG5OrOlderUDP(-1);
            udpOP = null;
            if (newDeviceType == -1) {
                return false;
            } else {
                deviceType = newDeviceType;
                return true;
            }
        }

        // LMMP_DEVICE takes this path only while the storage entry holds a "Y" frame.
        if (downloadDeviceType == 110 || downloadDeviceType == 115
                || (downloadDeviceType == LMMP_DEVICE && checkDeviceUdpDataFrame("Y"))) {
            DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this, 3, 2);
            int newDeviceType = udpOP.isTypeG6OrMSP1000NM3(-1);
            udpOP = null;
            if (newDeviceType == -1) {
                return false;
            } else {
                deviceType = newDeviceType;
                return true;
            }
        }

        if (downloadDeviceType == 112 || downloadDeviceType == 113 || downloadDeviceType == 114
                || downloadDeviceType == 116 || downloadDeviceType == 117) {
            // A result of -1 means the JSON API check failed, and deviceType is kept.
            int newDeviceType = JsonApiCommunicationController.checkDeviceType(this);
            if (newDeviceType == -1) {
                return false;
            } else {
                deviceType = newDeviceType;
                return true;
            }
        }

	// No check applies to this download type, so nothing is changed.
	return false;
}

    /**
     * return the last creation timestamp of this device object
     *
     * @return creation timestamp of this device object
     */
    public long getCreationTimestamp() {
        return creationTimestamp;
    }

    /**
     * check if this device object was created within the last 24 hours
     * this method checks if the created timestamp is equal to
     * or after the timestamp from 24 hours ago and before the current timestamp
     *
     * @return true if the object was created within the last 24 hours
     */
    public boolean isAddedWithinLast24h() {
        if (creationTimestamp != -1) {
            Instant creation = Instant.ofEpochMilli(creationTimestamp);
            Instant now = Instant.now();
            Instant twentyFourHoursEarlier = now.minus(24, ChronoUnit.HOURS);
            // The start bound is inclusive and now is exclusive. A creation exactly 24 h ago gives
            // true, while one equal to now or 1 ms in the future gives false.
            boolean within24Hours = !creation.isBefore(twentyFourHoursEarlier) && creation.isBefore(now);
            return within24Hours;
        }
        return false;
    }

    /**
     * Returns the value for key from the frame named by dataIdentifier, or "" when there is no
     * map, no frame under that identifier, no valid frame or no matching branch.
     */
    public String getUdpData(String dataIdentifier, String key) {
        String data = "";
        HashMap<String, byte[]> udpData = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceUdpDataMap();
        // Both this map check and checkDeviceUdpDataFrame in each branch must pass before a frame
        // is parsed.
        if (udpData == null || !udpData.containsKey(dataIdentifier)) {
            return data;
        }
        DeviceSelvevioUdpGetSetData operation = new DeviceSelvevioUdpGetSetData(this);
        // Single-letter frames need an exact identifier. R, S, 6, 4, 7 and C0 to C4 are matched by
        // prefix, so suffixed identifiers such as "S3" reach their parser with the full
        // identifier. "C" is tested by equality before the C0 to C4 prefixes, so "C0" does not
        // fall into the RADIUS branch.
        if (dataIdentifier.equals("P") && checkDeviceUdpDataFrame("P")) {
            data = operation.getDataFrom_SNMP_P_frame(key, udpData.get("P"));
        } else if (dataIdentifier.equals("T") && checkDeviceUdpDataFrame("T")) {
            data = operation.getDataFrom_TRAP_T_frame(key, udpData.get("T"));
        } else if (dataIdentifier.equals("G") && checkDeviceUdpDataFrame("G")) {
            data = operation.getDataFrom_ADMIN_G_frame(key, udpData.get("G"));
        } else if (dataIdentifier.equals("D") && checkDeviceUdpDataFrame("D")) {
            data = operation.getDataFrom_SYSLOG_D_frame(key, udpData.get("D"));
        } else if (dataIdentifier.equals("L") && checkDeviceUdpDataFrame("L")) {
            data = operation.getDataFrom_ENHANCED_SWITCH_L_frame(key, udpData.get("L"));
        } else if (dataIdentifier.equals("W") && checkDeviceUdpDataFrame("W")) {
            data = operation.getDataFrom_EXT_VLAN_W_frame(key, udpData.get("W"));
        } else if (dataIdentifier.equals("H") && checkDeviceUdpDataFrame("H")) {
            data = operation.getDataFrom_CDP_H_frame(key, udpData.get("H"));
        } else if (dataIdentifier.equals("N") && checkDeviceUdpDataFrame("N")) {
            data = operation.getDataFrom_MAC_TABLE_ENTRY_N_frame(key, udpData.get("N"));
        } else if (dataIdentifier.equals("C") && checkDeviceUdpDataFrame("C")) {
            data = operation.getDataFrom_RADIUS_C_frame(key, udpData.get("C"));
        } else if (dataIdentifier.equals("A") && checkDeviceUdpDataFrame("A")) {
            data = operation.getDataFrom_AUTHENTICATION_A_frame(key, udpData.get("A"));
        } else if (dataIdentifier.equals("U") && checkDeviceUdpDataFrame("U")) {
            data = operation.getDataFrom_ENHANCED_PORT_U_frame(key, udpData.get("U"));
        } else if (dataIdentifier.equals("B") && checkDeviceUdpDataFrame("B")) {
            data = operation.getDataFrom_RSTP_B_frame(key, udpData.get("B"));
        } else if (dataIdentifier.equals("V") && checkDeviceUdpDataFrame("V")) {
            data = operation.getDataFrom_VLAN_V_frame(key, udpData.get("V"));
        } else if (dataIdentifier.equals("M") && checkDeviceUdpDataFrame("M")) {
            data = operation.getDataFrom_HARDWARE_M_frame(key, udpData.get("M"));
        } else if (dataIdentifier.equals("J") && checkDeviceUdpDataFrame("J")) {
            data = operation.getDataFrom_IGMP_J_frame(key, udpData.get(dataIdentifier));
        } else if (dataIdentifier.equals("X") && checkDeviceUdpDataFrame("X")) {
            data = operation.getDataFrom_RTC_X_frame(key, udpData.get(dataIdentifier));
        } else if (dataIdentifier.equals("K") && checkDeviceUdpDataFrame("K")) {
            data = operation.getDataFrom_IGMP_K_frame(key, udpData.get(dataIdentifier));
        } else if (dataIdentifier.startsWith("R") && checkDeviceUdpDataFrame(dataIdentifier)) {
            data = operation.getDataFrom_AUTHENTICATION_STATUS_Rx_frame(key, udpData.get(dataIdentifier));
        } else if (dataIdentifier.startsWith("S") && checkDeviceUdpDataFrame(dataIdentifier)) {
            data = operation.getDataFrom_PORT_STATS_Sx_frame(key, udpData.get(dataIdentifier));
        } else if (dataIdentifier.startsWith("6") && checkDeviceUdpDataFrame(dataIdentifier)) {
            data = operation.getDataFrom_SNMPv3_6_frame(key, udpData.get(dataIdentifier));
        } else if (dataIdentifier.startsWith("4") && checkDeviceUdpDataFrame(dataIdentifier)) {
            data = operation.getDataFrom_SfpInfo_4_frame(key, udpData.get(dataIdentifier));
        } else if (dataIdentifier.startsWith("7") && checkDeviceUdpDataFrame(dataIdentifier)) {
            data = operation.getDataFrom_IPv6_7_frame(key, udpData.get(dataIdentifier));
        } else if (dataIdentifier.startsWith("C0") && checkDeviceUdpDataFrame(dataIdentifier)) {
            data = operation.getDataFrom_CONV_HARDWARE_C0_frame(key, udpData.get(dataIdentifier));
        } else if (dataIdentifier.startsWith("C1") && checkDeviceUdpDataFrame(dataIdentifier)) {
            data = operation.getDataFrom_CONV_CHANNEL_C1_frame(key, udpData.get(dataIdentifier));
        } else if (dataIdentifier.startsWith("C2") && checkDeviceUdpDataFrame(dataIdentifier)) {
            data = operation.getDataFrom_CONV_SNMP_C2_frame(key, udpData.get(dataIdentifier));
        } else if (dataIdentifier.startsWith("C3") && checkDeviceUdpDataFrame(dataIdentifier)) {
            data = operation.getDataFrom_CONV_SYSLOG_C3_frame(key, udpData.get(dataIdentifier));
        } else if (dataIdentifier.startsWith("C4") && checkDeviceUdpDataFrame(dataIdentifier)) {
            data = operation.getDataFrom_CONV_ADMIN_C4_frame(key, udpData.get(dataIdentifier));
        } else if (dataIdentifier.equals("Y") && checkDeviceUdpDataFrame(dataIdentifier)) {
            data = operation.getDataFrom_DISCOVERY_Y_frame(key, udpData.get(dataIdentifier));
        }
        return data;
    }

    /**
     * Writes data for key into the stored frame. Only the identifiers listed below can be written,
     * all by exact match, so suffixed ones such as "S3" and the N, K, R, S and Y frames are not
     * written here.
     */
    public void setDeviceUdpData(String dataIdentifier, String key, String data) {
        HashMap<String, byte[]> udpData = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceUdpDataMap();
        if (udpData == null || !udpData.containsKey(dataIdentifier)) {
            return;
        }
        // The frame is locked before any branch modifies it.
        lockFrame(dataIdentifier);
        DeviceSelvevioUdpGetSetData operation = new DeviceSelvevioUdpGetSetData(this);
        if (dataIdentifier.equals("P") && checkDeviceUdpDataFrame("P")) {
            operation.setDataTo_SNMP_P_frame(key, udpData.get("P"), data);
        } else if (dataIdentifier.equals("T") && checkDeviceUdpDataFrame("T")) {
            operation.setDataTo_TRAP_T_frame(key, udpData.get("T"), data);
        } else if (dataIdentifier.equals("G") && checkDeviceUdpDataFrame("G")) {
            operation.setDataTo_ADMIN_G_frame(key, udpData.get("G"), data);
        } else if (dataIdentifier.equals("D") && checkDeviceUdpDataFrame("D")) {
            operation.setDataTo_SYSLOG_D_frame(key, udpData.get("D"), data);
        } else if (dataIdentifier.equals("L") && checkDeviceUdpDataFrame("L")) {
            operation.setDataTo_ENHANCED_SWITCH_L_frame(key, udpData.get("L"), data);
        } else if (dataIdentifier.equals("W") && checkDeviceUdpDataFrame("W")) {
            operation.setDataTo_EXT_VLAN_W_frame(key, udpData.get("W"), data);
        } else if (dataIdentifier.equals("H") && checkDeviceUdpDataFrame("H")) {
            operation.setDataTo_CDP_H_frame(key, udpData.get("H"), data);
        } else if (dataIdentifier.equals("C") && checkDeviceUdpDataFrame("C")) {
            operation.setDataTo_RADIUS_C_frame(key, udpData.get("C"), data);
        } else if (dataIdentifier.equals("A") && checkDeviceUdpDataFrame("A")) {
            operation.setDataTo_AUTHENTICATION_A_frame(key, udpData.get("A"), data);
        } else if (dataIdentifier.equals("U") && checkDeviceUdpDataFrame("U")) {
            operation.setDataTo_ENHANCED_PORT_U_frame(key, udpData.get("U"), data);
        } else if (dataIdentifier.equals("B") && checkDeviceUdpDataFrame("B")) {
            operation.setDataTo_RSTP_B_frame(key, udpData.get("B"), data);
        } else if (dataIdentifier.equals("V") && checkDeviceUdpDataFrame("V")) {
            operation.setDataTo_VLAN_V_frame(key, udpData.get("V"), data);
        } else if (dataIdentifier.equals("M") && checkDeviceUdpDataFrame("M")) {
            operation.setDataTo_HARDWARE_M_frame(key, udpData.get("M"), data);
        } else if (dataIdentifier.equals("J") && checkDeviceUdpDataFrame("J")) {
            operation.setDataTo_IGMP_J_frame(key, udpData.get("J"), data);
        } else if (dataIdentifier.equals("X") && checkDeviceUdpDataFrame("X")) {
            operation.setDataTo_RTC_X_frame(key, udpData.get("X"), data);
        } else if (dataIdentifier.equals("6") && checkDeviceUdpDataFrame("6")) {
            operation.setDataTo_SNMPv3_6_frame(key, udpData.get("6"), data);
        } else if (dataIdentifier.equals("4") && checkDeviceUdpDataFrame("4")) {
            operation.setDataTo_SfpInfo_4_frame(key, udpData.get("4"), data);
        } else if (dataIdentifier.equals("7") && checkDeviceUdpDataFrame("7")) {
            operation.setDataTo_IPv6_7_frame(key, udpData.get("7"), data);
        } else if (dataIdentifier.equals("C0") && checkDeviceUdpDataFrame("C0")) {
            operation.setDataTo_CONV_HARDWARE_C0_frame(key, udpData.get("C0"), data);
        } else if (dataIdentifier.equals("C1") && checkDeviceUdpDataFrame("C1")) {
            operation.setDataTo_CONV_CHANNEL_C1_frame(key, udpData.get("C1"), data);
        } else if (dataIdentifier.equals("C2") && checkDeviceUdpDataFrame("C2")) {
            operation.setDataTo_CONV_SNMP_C2_frame(key, udpData.get("C2"), data);
        } else if (dataIdentifier.equals("C3") && checkDeviceUdpDataFrame("C3")) {
            operation.setDataTo_CONV_SYSLOG_C3_frame(key, udpData.get("C3"), data);
        } else if (dataIdentifier.equals("C4") && checkDeviceUdpDataFrame("C4")) {
            operation.setDataTo_CONV_ADMIN_C4_frame(key, udpData.get("C4"), data);
        }
    }

    /**
     * Asks the storage entry for this address whether the frame is present and valid.
     */
    public boolean checkDeviceUdpDataFrame(String dataIdentifier) {
        return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).checkDeviceUdpDataFrame(dataIdentifier);
    }

    public byte[] getDeviceUdpDataFrame(String dataIdentifier) {
        return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getUdpData(dataIdentifier);
    }

    /**
     * The frame is written only when the storage entry already reports it. When requested, the
     * lock is taken before the write.
     */
    public void setDeviceUdpDataFrame(String dataIdentifier, byte[] data, boolean lockFrame) {
        if (DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).checkDeviceUdpDataFrame(dataIdentifier)) {
        	if (lockFrame) {
        		lockFrame(dataIdentifier);
        	}
            DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).setDeviceUdpDataFrame(dataIdentifier, data);
        }
    }

	/**
	 * A deserialized object has a null hostname rather than "", which getDeviceHostname reports as
	 * "-".
	 */
	protected transient String hostname="";
	
	
	/**
	 * 
	 * @brief
	 * only for udpData: return byte array to send
	 * 
	 * @param dataIdentifier
	 * frame identification char
	 * 
	 * @return
	 * frame as byte array or null if there is no value for given dataIdentifier
	 */
	public byte[] getDeviceUdpDataSendFrame(String dataIdentifier) {
		
		// The frame data comes from the shared storage entry for deviceAddress, not from the
		// udpData field, so the address must be set before this is called.
		HashMap<String, byte[]> udpData = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).getDeviceUdpDataMap();
		// Identifiers starting with "W" are all looked up under the single key "W"; any other
		// identifier must be present under its own key. A null map or a missing key goes straight
		// to the null return.
		DeviceSelvevioUdpGetSetData operation = new DeviceSelvevioUdpGetSetData(this);
		// check if there is UDP Data, and is there something for given dataIdentifier
		if (udpData != null && (!dataIdentifier.startsWith("W") && udpData.containsKey(dataIdentifier)
			|| dataIdentifier.startsWith("W") && udpData.containsKey("W"))) {
			// Every branch follows the same order: the frame must pass checkDeviceUdpDataFrame,
			// then it is unlocked, then built. If the check fails, no other branch matches, so the
			// method returns null.
			if (dataIdentifier.equals("P") && this.checkDeviceUdpDataFrame("P")) {
				this.unlockFrame(dataIdentifier);
				return operation.createFrameToSend_SNMP_P(udpData.get(dataIdentifier));
			} // P
			if (dataIdentifier.equals("T") && this.checkDeviceUdpDataFrame("T")) {
				this.unlockFrame(dataIdentifier);
				return operation.createFrameToSend_TRAP_T(udpData.get(dataIdentifier));
			} // T
			if (dataIdentifier.equals("G") && this.checkDeviceUdpDataFrame("G")) {
				this.unlockFrame(dataIdentifier);
				return operation.createFrameToSend_ADMIN_G(udpData.get(dataIdentifier));
			} // G
			if (dataIdentifier.equals("D") && this.checkDeviceUdpDataFrame("D")) {
				this.unlockFrame(dataIdentifier);
				return operation.createFrameToSend_SYSLOG_D(udpData.get(dataIdentifier));
			} // D
			if (dataIdentifier.equals("L") && this.checkDeviceUdpDataFrame("L")) {
				this.unlockFrame(dataIdentifier);
				return operation.createFrameToSend_ENHANCED_SWITCH_L(udpData.get(dataIdentifier));
			} // L
			
			// W
			if (dataIdentifier.startsWith("W") && this.checkDeviceUdpDataFrame("W")){
				// Only the key "W" is unlocked, but the builder gets the full identifier, so the
				// characters after "W" reach it as given.
				this.unlockFrame("W");
					return operation.createFrameToSend_EXT_VLAN_W(dataIdentifier, udpData.get("W"));
				
			} // W (for VLAN only)
			if (dataIdentifier.equals("H") && this.checkDeviceUdpDataFrame("H")) {
				this.unlockFrame(dataIdentifier);
				return operation.createFrameToSend_CDP_H(udpData.get(dataIdentifier));
			} // H
			if (dataIdentifier.equals("C") && this.checkDeviceUdpDataFrame("C")) {
				this.unlockFrame(dataIdentifier);
				return operation.createFrameToSend_RADIUS_C(udpData.get(dataIdentifier));
			} // C
			if (dataIdentifier.equals("A") && this.checkDeviceUdpDataFrame("A")){
				this.unlockFrame(dataIdentifier);
				return operation.createFrameToSend_AUTHENTICATION_A(udpData.get(dataIdentifier));
			} // A
			if (dataIdentifier.equals("B") && this.checkDeviceUdpDataFrame("B")) {
				this.unlockFrame(dataIdentifier);
				return operation.createFrameToSend_RSTP_B(udpData.get(dataIdentifier));
			} // B
			if (dataIdentifier.equals("U") && this.checkDeviceUdpDataFrame("U")) {
				this.unlockFrame(dataIdentifier);
				return operation.createFrameToSend_ENHANCED_PORT_U(udpData.get(dataIdentifier));
			} // U
			if (dataIdentifier.equals("V") && this.checkDeviceUdpDataFrame("V")) {
				this.unlockFrame(dataIdentifier);
				return operation.createFrameToSend_VLAN_V(udpData.get(dataIdentifier));
			} // V
			if (dataIdentifier.equals("M") && this.checkDeviceUdpDataFrame("M")) {
				this.unlockFrame(dataIdentifier);
				return operation.createFrameToSend_HARDWARE_M(udpData.get(dataIdentifier));
			} // M
			if (dataIdentifier.equals("J") && this.checkDeviceUdpDataFrame("J")){
				this.unlockFrame(dataIdentifier);
				return operation.createFrameToSend_IGMP_J(udpData.get(dataIdentifier));
			} // J
			if (dataIdentifier.equals("X") && this.checkDeviceUdpDataFrame("X")) {
				this.unlockFrame(dataIdentifier);
				return operation.createFrameToSend_RTC_X(udpData.get(dataIdentifier));
			} // X
			
			if (dataIdentifier.equals("6") && this.checkDeviceUdpDataFrame("6")) {
				this.unlockFrame(dataIdentifier);
				
				return operation.createFrameToSend_SNMPv3_6(udpData.get(dataIdentifier));
			} // 6
			
			if (dataIdentifier.equals("7") && this.checkDeviceUdpDataFrame("7")) {
				this.unlockFrame(dataIdentifier);
				return operation.createFrameToSend_IPv6_7(udpData.get(dataIdentifier));
			} // 7
			// Matching uses equals, so "C0" through "C4" never fall into the "C" branch, and "C"
			// never falls into theirs.
			if (dataIdentifier.equals("C0") && this.checkDeviceUdpDataFrame("C0")) {
				this.unlockFrame(dataIdentifier);
				return operation.createFrameToSend_CONV_HARDWARE_C0(udpData.get(dataIdentifier));
			} 
			if (dataIdentifier.equals("C2") && this.checkDeviceUdpDataFrame("C2")) {
				this.unlockFrame(dataIdentifier);
				return operation.createFrameToSend_CONV_SNMP_C2(udpData.get(dataIdentifier));
			} 
			if (dataIdentifier.equals("C3") && this.checkDeviceUdpDataFrame("C3")) {
				this.unlockFrame(dataIdentifier);
				return operation.createFrameToSend_CONV_SYSLOG_C3(udpData.get(dataIdentifier));
			} 
			if (dataIdentifier.equals("C4") && this.checkDeviceUdpDataFrame("C4")) {
				this.unlockFrame(dataIdentifier);
				return operation.createFrameToSend_CONV_ADMIN_C4(udpData.get(dataIdentifier));
			} 
		} // if
		// Reached when there is no map, no entry, a failed frame check, or an identifier that none
		// of the branches handle.
		return null;
	} // getDeviceUdpDataSendFrame(String)
	
	/**
	 * 
	 * @brief
	 * return map from container
	 * 
	 * @return
	 * map with data to send
	 */
	public HashMap<String, byte[]> getDeviceUdpDataMap() {
		// The UDP map lives in the storage entry keyed by deviceAddress, not in this object.
		return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceUdpDataMap();
	} // getDeviceUdpDataMap()
	
	/**
	 * 
	 * @param udpData
	 * map with data to send
	 */
	public void setDeviceUdpDataMap(HashMap<String, byte[]> udpData) {
		DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).setDeviceUdpDataMap(udpData);
		// This runs only after the new map has been stored in the container.
		this.setCachedValues();
	}// setDeviceUdpDataMap
	
	/**
	 * 
	 * @return
	 * HashMap<String, String> deviceHashMapDataSNMP from the container
	 */
	public HashMap<String, String> getDeviceHashMapDataSNMP() {
		// This map is read from the storage entry for deviceAddress as well.
		return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceHashMapDataSNMP();
	}
	
	/**
	 * 
	 * @param deviceHashMapData
	 * list of snmp oid data to send
	 */
	public void setDeviceHashMapDataSNMP(HashMap<String, String> deviceHashMapData) {
		DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).setDeviceHashMapDataSNMP(deviceHashMapData);
	}
	
	/**
	 * 
	 * @param devicePortDescHashMapData
	 */
	public void setDevicePortDescHashMapDataSNMP(HashMap<String, String> devicePortDescHashMapData) {
		// Unlike the SNMP data map, the port description map is kept in this object itself.
		this.devicePortDescHashMapDataSNMP = devicePortDescHashMapData;
	}
    
	/**
	 * 
	 * @return
	 * HashMap<String, String> devicePortDescHashMapDataSNMP
	 */
	public HashMap<String, String> getDevicePortDescHashMapDataSNMP() {
		return devicePortDescHashMapDataSNMP;
	}

	/**
	 * 
	 * @return
	 * device address (uses as identification)
	 */
	public String getDeviceAddress() {
		return this.deviceAddress;
	}
	
	public String getDeviceAddressx() {
		return deviceAddress;
	}
	
	/**
	 * 
	 * @param deviceAddress
	 * device address (uses as identification)
	 */
	public void setDeviceAddress(String deviceAddress) {
		this.deviceAddress = deviceAddress;
	}
	
	/**
	 * 
	 * @return
	 * device type
	 */
	public int getDeviceType() {
		return this.deviceType;
	}

	/**
	 * 
	 * @param deviceType
	 */
	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
		// The storage entry is updated under the current deviceAddress, so the address must be set
		// before the type.
		DeviceDataStorage.getDeviceDataContainer().updateDeviceDataStorage(deviceAddress, deviceType);
	}
	
	/**
	 * 
	 * @return
	 * device download type
	 */
	public int getDownloadDeviceType() {
		return this.downloadDeviceType;
	}

	/**
	 * 
	 * @param downloadDeviceType
	 */
	protected void setDownloadDeviceType(int downloadDeviceType) {
		this.downloadDeviceType = downloadDeviceType;
	}

	/**
	 * 
	 * @return
	 * ftp login
	 */
	public String getFtpLogin() {
		return this.ftpLogin;
	}

	/**
	 * 
	 * @param ftpLogin
	 */
	public void setFtpLogin(String ftpLogin) {
		this.ftpLogin = ftpLogin;
	}
	
	/**
	 * 
	 * @return
	 * ftp password
	 */
	public String getFtpPass() {
		return this.ftpPass;
	}

	/**
	 * 
	 * @param ftpPass
	 */
	public void setFtpPass(String ftpPass) {
		this.ftpPass 	= ftpPass;
	}
	
	/**
	 * 
	 * @return
	 * snmp get community string
	 */
	public String getSnmpGetCommunityString() {
		return this.snmpGetCommunityString;
	}

	/**
	 * 
	 * @param snmpGetCommunityString
	 */	
	public void setSnmpGetCommunityString(String snmpGetCommunityString) {
		this.snmpGetCommunityString = snmpGetCommunityString;
	}

	/**
	 * 
	 * @return
	 * snmp set community string
	 */
	public String getSnmpSetCommunityString() {
		return this.snmpSetCommunityString;
	}

	/**
	 * 
	 * @param snmpSetCommunityString
	 */
	public void setSnmpSetCommunityString(String snmpSetCommunityString) {
		this.snmpSetCommunityString = snmpSetCommunityString;
	}

	/**
	 * 
	 * @return
	 * snmp retries count
	 */
	public int getSnmpRetriesCount() {
		return this.snmpRetriesCount;
	}

	/**
	 * 
	 * @param snmpRetriesCount
	 */
	public void setSnmpRetriesCount(int snmpRetriesCount) {
		this.snmpRetriesCount = snmpRetriesCount;
	}

	/**
	 * 
	 * @return
	 * snmp timeout in seconds
	 */
	public int getSnmpTimeoutSec() {
		return this.snmpTimeoutSec;
	}

	/**
	 * 
	 * @param snmpTimeoutSec
	 */
	public void setSnmpTimeoutSec(int snmpTimeoutSec) {
		this.snmpTimeoutSec = snmpTimeoutSec;
	}
	
	/**
	 * 
	 * @return
	 * device group name
	 */
	public String getDeviceGroup() {
		return this.deviceGroup;
	}

	/**
	 * 
	 * @param deviceGroup
	 */
	public void setDeviceGroup(String deviceGroup) {
		this.deviceGroup = deviceGroup;
	}

	/**
	 * 
	 * @param includeItself
	 * include the node itself in the chain string
	 * @return
	 * device group names chain as string
	 */
	public String getDeviceGroupChain(boolean includeItself) {
		// Returns "" when there is no tree node or it is not a DevicesLogicTree.TreeNode. Names
		// run from root to node. For node "S1" under "F2" under "Site", includeItself true gives
		// "Site->F2->S1" and false gives "Site->F2". A root node with includeItself false gives
		// "".
		if (this.getTreeNode() instanceof DevicesLogicTree.TreeNode) {
			DevicesLogicTree.TreeNode treeNode = (DevicesLogicTree.TreeNode)this.getTreeNode();
			if(!includeItself && treeNode != null) {
				treeNode = treeNode.getParentTreeNode();
			}
			
			if (treeNode!=null) {
				String groupChain = treeNode.getTreeNodeName();
				treeNode = treeNode.getParentTreeNode();
				while (treeNode != null) {
					groupChain = treeNode.getTreeNodeName() + "->" + groupChain;
					treeNode = treeNode.getParentTreeNode();
				}
				return groupChain;
			} else {
				return "";
			}
		} else 
			return "";
	}
	
	/**
	 * 
	 * @return
	 * device name
	 */
	public String getDeviceName() {
		// Every occurrence of one vendor name is replaced by the other. A null description yields
		// "".
		return (this.deviceDescription != null) ? 
				this.deviceDescription.replaceAll("Ekinops", "SELVEVIO") : "";
	}	
	/**
	 * 
	 * @return
	 * device paramater in UDP frame PARAM_DEVICE_HOSTNAME
	 */
	public String getDeviceHostname() {
		// A null hostname is shown as "-".
		return (this.hostname != null) ? 
				this.hostname : "-";
	}
	 /**
	  * Only types 110 and 115 with a "Y" frame and "hardware_status" XML are read. "1" gives
	  * "yes", any other value including null gives "no", any exception gives "-", and all other
	  * devices get "-".
	  */
	 public String getDevicePoePoweredDeviceStatus(){
		String value="-";
		// look for XML STATUS variable
		if ((this.deviceType==110 || this.deviceType==115)
				 && this.checkDeviceUdpDataFrame("Y") && checkDeviceXmlDataFrame("hardware_status")){	
		   	try{ 		
		   		String tmpstr= XmlHandler.getXmlHandlerInstance().getValue_stax(this, "hardware_status", XmlHandler.xpath_status_hardware_running_on_poe);
		   		if(tmpstr!=null && tmpstr.equals("1"))
		   			value="yes";
		   		else 
		   			value="no";
		   	}catch(Exception exc){
		   		value="-";
		   	}
		}	 
		return value;
	 }
	/**
	 * 
	 * @param deviceDescription
	 */
	public void setDeviceDescription(String deviceDescription) {
		this.deviceDescription = deviceDescription;
		// The hostname mirrors the description only for the listed switch types. The check uses
		// the type already stored, so setDeviceType has to run first.
		if (this.deviceType==SNMP_SWITCH_UTP_MS400980M || this.deviceType==SNMP_SWITCH_UTP_MS400970M || 
				this.deviceType==SNMP_SWITCH_UTP_MS657308PMX ||
				this.deviceType==SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP || this.deviceType==SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP ||
				 this.deviceType==SNMP_SWITCH_UTP_MS400981M || this.deviceType==SNMP_SWITCH_UTP_MS400990M)
			this.hostname=this.deviceDescription;
	}
	
	/**
	 * 
	 * @return
	 * device status
	 */
	public int getDeviceStatus() {
		return this.deviceStatus;
	}
	
	/**
	 * 
	 * @param deviceStatus
	 */
	public void setDeviceStatus(int deviceStatus, boolean refreshTreeNode) {
		// The formatters are created on every call because SimpleDateFormat is not thread-safe and
		// must not be shared between callers.
		Calendar now = Calendar.getInstance();
		SimpleDateFormat formatterDate = new SimpleDateFormat("dd.MM.yyyy");
		SimpleDateFormat formatterTime = new SimpleDateFormat("HH:mm:ss");
		String time=formatterTime.format(now.getTime());
		String date=formatterDate.format(now.getTime());
		// previousAlarmStatus changes only when the old status is 2, 3 or 8: it becomes true for 2
		// and false for 3 or 8. Any other old status leaves it as it was. This must run before
		// deviceStatus is overwritten.
		if(this.deviceStatus==2 || this.deviceStatus==3 || this.deviceStatus==8) 
			this.previousAlarmStatus=(this.deviceStatus!=3 && this.deviceStatus!=8);
		this.deviceStatus = deviceStatus; 
		long timstamp=System.currentTimeMillis();
		// Statuses 3 and 8 count as a response. Additional alarms are checked again only when port
		// link alarms exist, and with updateTree false, so the tree is refreshed at most once, at
		// the end.
		if(this.deviceStatus==3 || this.deviceStatus==8){
				this.lastResponseTime=date +" - "+time;
			
				this.lastResponseTimestamp=timstamp;
				if(this.devicePortLinkAlarms!=null && this.devicePortLinkAlarms.size()>0)
					this.setDeviceAdditionalUserAlarmStatus(new AdditionalAlarms_ModularSystem().checkTdmAlarmStatus(this),false);
		}
			
		// The poll time is updated for every status, not only for responses.
		this.lastPollTime = date +" - "+time;
		this.lastPollTimestamp=timstamp;
		if (refreshTreeNode) refreshTreeNodes(true, true);
	}
	
	/**
	 * 
	 * @param deviceStatus
	 */
	public void setDeviceStatus(int deviceStatus, long lastPool, long lastResponse, boolean refreshTreeNode) {

		
		// lastPool and lastResponse are epoch milliseconds and are formatted in the same "date -
		// time" form as the other overload.
		SimpleDateFormat formatterDate = new SimpleDateFormat("dd.MM.yyyy");
		SimpleDateFormat formatterTime = new SimpleDateFormat("HH:mm:ss");
		if(this.deviceStatus==2 || this.deviceStatus==3 || this.deviceStatus==8) 
			this.previousAlarmStatus=(this.deviceStatus!=3 && this.deviceStatus!=8);
		this.deviceStatus = deviceStatus; 
		
		// Same response rule as the other overload, but it stores the supplied lastResponse
		// instead of the current time.
		if(this.deviceStatus==3 || this.deviceStatus==8){
			this.lastResponseTime=formatterDate.format(Long.valueOf(lastResponse))+" - "+formatterTime.format(Long.valueOf(lastResponse));
		
			this.lastResponseTimestamp=lastResponse;
			if(this.devicePortLinkAlarms!=null && this.devicePortLinkAlarms.size()>0)
				this.setDeviceAdditionalUserAlarmStatus(new AdditionalAlarms_ModularSystem().checkTdmAlarmStatus(this),false);
		}
			
		if(this.lastPollTimestamp<=0)
			this.lastPollTime="no data poll";
		else
			this.lastPollTime = formatterDate.format(Long.valueOf(lastPool)) +" - "+formatterTime.format(Long.valueOf(lastPool));
		this.lastPollTimestamp=lastPool;
		if (refreshTreeNode) refreshTreeNodes(true, true);
	}
	
	/**
	 * 
	 * @return
	 * device user alarm status
	 */
	public int getDeviceAdditionalUserAlarmStatus() {
		return this.deviceAdditionalUserAlarmStatus;
	}
	
	/**
	 * 
	 * @param deviceUserAlarmStatus
	 * evaluate user alarms by performing operations on already scanned data
	 */
	public void setDeviceAdditionalUserAlarmStatus(int deviceUserAlarmStatus, boolean updateTree) {
		// With updateTree false only the value is stored; setDeviceStatus relies on this to avoid
		// refreshing twice.
		this.deviceAdditionalUserAlarmStatus = deviceUserAlarmStatus;
		if (updateTree) refreshTreeNodes(true, true);
	}

	public int getDeviceWebServerStatus() {
		return this.deviceWebServerStatus;
	}
	
	/**
	 * 
	 * @param deviceWebServerStatus
	 */
	public void setDeviceWebServerStatus(int deviceWebServerStatus) {
		this.deviceWebServerStatus = deviceWebServerStatus;
	}
	
	/**
	 * 
	 * @return
	 * auto-refresh
	 */
	public boolean getAutoRefresh() {
		return this.autoRefresh;			
	}
	
	/**
	 * 
	 * @param autoRefresh
	 */
	public void setAutoRefresh(boolean autoRefresh) {
		this.autoRefresh = autoRefresh;
	}
	
	/**
	 * 
	 * @return
	 * auto-refresh interval in seconds
	 */
	public int getAutoRefreshInterval() {
		return this.autoRefreshInterval;			
	}
	
	/**
	 * 
	 * @param autoRefreshInterval
	 */
	public void setAutoRefreshInterval(int autoRefreshInterval) {
		this.autoRefreshInterval = autoRefreshInterval;
	}

	/**
	 * 
	 * @return
	 * snmpVersion
	 */
	public String getSnmpVersion() {
		// A null version is reported as "2c".
		return this.snmpVersion!=null ? this.snmpVersion : "2c";
	}
	
	/**
	 * 
	 * @return
	 * snmpVersion number
	 */
	public int getSnmpVersionNo() {
		// Matching is exact and case-sensitive, so null or any other text maps to 2.
		if("1".equals(this.snmpVersion))
			return 1;
		else if("2c".equals(this.snmpVersion))
			return 2;
		else if("3".equals(this.snmpVersion))
			return 3;
		else
			return 2; // default is 2c
	}
	
	/**
	 * 
	 * @param snmpVersion
	 */
	public void setSnmpVersion(String snmpVersion) {
		this.snmpVersion = snmpVersion;
	}
	
	/**
	 * 
	 * @return
	 * snmpv3 usmUser
	 */
	public String getSnmpUsmUser() {
		return this.snmpUsmUser;
	}
	
	/**
	 * 
	 * @param snmpUsmUser
	 */
	public void setSnmpUsmUser(String snmpUsmUser) {
		this.snmpUsmUser = snmpUsmUser;
	}
	
	/**
	 * 
	 * @return
	 * snmpv3 authentication algorithm aka authentication protocol, ex. MD5, SHA1
	 */
	public String getSnmpAuthAlgorithm() {
		return this.snmpAuthAlgorithm;
	}
	
	/**
	 * 
	 * @param snmpAuthAlgorithm
	 */
	public void setSnmpAuthAlgorithm(String snmpAuthAlgorithm) {
		this.snmpAuthAlgorithm = snmpAuthAlgorithm;
	}
	
	/**
	 * 
	 * @return
	 * snmpv3 authentication pass
	 */
	public String getSnmpAuthPass() {
		return this.snmpAuthPass;
	}
	
	/**
	 * 
	 * @param snmpAuthPass
	 */
	public void setSnmpAuthPass(String snmpAuthPass) {
		this.snmpAuthPass = snmpAuthPass;
	}
	
	/**
	 * 
	 * @return
	 * snmpv3 privacy algorithm (aka privacy protocol), ex. DES, AES
	 */
	public String getSnmpPrivAlgorithm() {
		return this.snmpPrivAlgorithm;
	}
	
	/**
	 * 
	 * @param snmpPrivAlgorithm
	 */
	public void setSnmpPrivAlgorithm(String snmpPrivAlgorithm) {
		this.snmpPrivAlgorithm = snmpPrivAlgorithm;
	}

	/**
	 * @return the snmpPrivPass
	 */
	public String getSnmpPrivPass() {
		return snmpPrivPass;
	}

	/**
	 * @param snmpPrivPass the snmpPrivPass to set
	 */
	public void setSnmpPrivPass(String snmpPrivPass) {
		this.snmpPrivPass = snmpPrivPass;
	}

	/**
	 * @return the snmpContext
	 */
	public String getSnmpContext() {
		return snmpContext;
	}

	/**
	 * @param snmpContext the snmpContext to set
	 */
	public void setSnmpContext(String snmpContext) {
		this.snmpContext = snmpContext;
	}
	
	/**
	 * When this map is non-empty, each response status triggers a fresh additional alarm check.
	 */
	public HashMap<Integer, ArrayList<Boolean>> getDevicePortLinkAlarms() {
		return devicePortLinkAlarms;
	}

	public void setDevicePortLinkAlarms(HashMap<Integer, ArrayList<Boolean>> devicePortLinkAlarms) {
		this.devicePortLinkAlarms = devicePortLinkAlarms;
	}


	/**
	 * Decides whether the given port has link up, using the SNMP, XML or JSON data stored for this device.
	 */
	public boolean checkDeviceLinkStatus(int nodeId, int unitId, int moduleNo, int portNo) {
		
		// The result starts as up. Every SNMP path that finds no stored value, an unknown module
		// name, an unhandled port number or an unlisted device type leaves it unchanged, so
		// missing data reads as link up. Only the XML branch and the catch blocks of the JSON
		// branches turn failures into down. nodeId and unitId are only passed on in the LMMP
		// branch.
		boolean link = true;
		// This local map is the shared storage entry for deviceAddress and hides the field of the
		// same name. Branches that name deviceHashMapDataSNMP read this local map. Branches that
		// call getDeviceHashMapDataSNMP() go through the getter instead.
		HashMap<String,String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceHashMapDataSNMP();
		// Each SNMP branch also requires the map to be non-null. With a null map these types fall
		// through to the later tests and otherwise keep the default up.
		if(deviceHashMapDataSNMP != null && (deviceType == SNMP_14 
				|| deviceType == SNMP_28
				|| deviceType == SNMP_2
				|| deviceType == SNMP_3))
		{						
			// For this article number the link values are kept per channel, not in the per-module
			// tp/fb keys used below. The article lookup key uses the 1-based slot, moduleNo+1.
			if(deviceHashMapDataSNMP.containsKey("artNo."+(moduleNo+1)) && deviceHashMapDataSNMP.get("artNo."+(moduleNo+1)).indexOf("MS416195")!=-1)
			{
				// This one-element array holds the first matching channel index. It stays -1 when
				// none of the 84 entries carries this slot.
				int[] dataIndex = {-1};
				
				// Channel entries are numbered 1 to 84 and the scan stops at the first channel
				// whose slot id equals the 1-based slot. That channel and the two after it are
				// taken as belonging to this module.
				for(int u=1;u<=84;u++)
				{
					if(deviceHashMapDataSNMP.get("geamChannelSlotId."+u) != null && deviceHashMapDataSNMP.get("geamChannelSlotId."+u).equals(""+(moduleNo+1)))
					{
						dataIndex[0] = u;
						break;
					}
				}
				// When no channel carries this slot, nothing is read and the port reports up.
				if(dataIndex[0] != -1)
				{
					String key = "";
					// Each of the three consecutive channels carries an Fx and a Tx value. Ports 0
					// and 1 read channel u, ports 2 and 3 read u+1, and ports 4 and 5 read u+2.
					// For example, with the channel found at 10, port 3 gives key
					// geamChannelTxLink.11. Ports above 5 build no key and keep the default.
					if(portNo == 0)
					{
						key = "geamChannelFxLink."+(dataIndex[0]+0);
					}
					else if(portNo == 1)
					{
						key = "geamChannelTxLink."+(dataIndex[0]+0);
					}
					else if(portNo == 2)
					{
						key = "geamChannelFxLink."+(dataIndex[0]+1);
					}
					else if(portNo == 3)
					{
						key = "geamChannelTxLink."+(dataIndex[0]+1);
					}
					else if(portNo == 4)
					{
						key = "geamChannelFxLink."+(dataIndex[0]+2);
					}
					else if(portNo == 5)
					{
						key = "geamChannelTxLink."+(dataIndex[0]+2);
					}
					// "1" means up, and "2" or "-255" means down. Any other value or a missing key
					// leaves the default up.
					if(deviceHashMapDataSNMP != null && deviceHashMapDataSNMP.containsKey(key) && deviceHashMapDataSNMP.get(key).equals("1"))
					{
						link = true;
					}
					else if(deviceHashMapDataSNMP != null && deviceHashMapDataSNMP.containsKey(key) && (deviceHashMapDataSNMP.get(key).equals("2") || deviceHashMapDataSNMP.get(key).equals("-255")))
					{
						link = false;
					}
				}
			}
			else
			{
				String key = "";
				if(deviceHashMapDataSNMP.containsKey("artNo."+(moduleNo+1)))
				{
					String[] ports = getModulePorts(deviceHashMapDataSNMP.get("artNo."+(moduleNo+1)));
					// Remapping only happens when the port list has fewer than 4 entries and still
					// reaches past portNo. A null list, a list of 4 or more, or a portNo beyond
					// the list keeps the caller's number as the key selector.
					if(ports != null && ports.length > portNo && ports.length < 4)
					{
						// The caller's port number is translated into the fixed four-key layout
						// using what its descriptor contains. A first port marked FO reads fbLink1
						// (1), and a second port marked FO reads fbLink2 (3). A second port marked
						// TP reads tpLink2 (2), and a third port marked FO reads fbLink2 (3). For
						// example, a list of {"TP","FO"} with port 1 reads fbLink2. A first port
						// marked TP keeps 0 and reads tpLink1.
						if(portNo == 0 && ports[portNo].indexOf("FO")!=-1)
						{
							portNo = 1;
						}
						else if(portNo == 1 && ports[portNo].indexOf("FO")!=-1)
						{
							// FO is tested before TP, so a second descriptor containing both
							// markers maps to 3.
							portNo = 3;
						}
						else if(portNo == 1 && ports[portNo].indexOf("TP")!=-1)
						{
							portNo = 2;
						}
						else if(portNo == 2 && ports[portNo].indexOf("FO")!=-1)
						{
							portNo = 3;
						}						
					}
				}
				// Ports 0 to 3 pick tpLink1, fbLink1, tpLink2 and fbLink2, each suffixed with the
				// 1-based slot. Ports above 3 build no key and keep the default up.
				if(portNo == 0)
				{
					key = "tpLink1." + (moduleNo + 1);
				} 
				else if(portNo == 1)
				{
					key = "fbLink1."+(moduleNo+1);
				} 
				else if(portNo == 2)
				{
					key = "tpLink2."+(moduleNo+1);
				} 
				else if(portNo == 3)
				{
					key = "fbLink2."+(moduleNo+1);
				}
					
				// "1" means up, and "0" or "2" means down. "-255" is not a down value here, unlike
				// the channel lookup above; it leaves the default up.
				if(deviceHashMapDataSNMP != null && deviceHashMapDataSNMP.containsKey(key) && deviceHashMapDataSNMP.get(key).equals("1"))
				{
					link = true;
				} 
				else if(deviceHashMapDataSNMP != null && deviceHashMapDataSNMP.containsKey(key) && (deviceHashMapDataSNMP.get(key).equals("0") || deviceHashMapDataSNMP.get(key).equals("2") ))
				{
					link = false;
				}
			}

		}
		else if(deviceHashMapDataSNMP != null && deviceType == GIGA100_1HU) // 1 HU model common oid
		{
			
			String name = "";
			int linePortCount = -1;
			int moduleId = moduleNo + 1;

			// unit slot module list, the first slot is the control card
			for(int u=0;u<=1;u++)
			{
				// Only entries 0 and 1 of the module list are checked, and this loop has no break.
				// When both entries carry this slot, entry 1 is evaluated after entry 0 and can
				// overwrite the link set for it. name and linePortCount are declared outside the
				// loop, so entry 1 reuses entry 0's values where its own are missing. Column 2
				// holds the slot number compared with moduleNo+1, column 3 the module name and
				// column 5 the line port count.
				if(deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.2."+u) && deviceHashMapDataSNMP.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.2."+u) != null && deviceHashMapDataSNMP.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.2."+u).equals(""+(moduleNo + 1)))
				{
					if(deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.3."+u) && deviceHashMapDataSNMP.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.3."+u) != null)
					{
						name = deviceHashMapDataSNMP.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.3."+u);
					}
					if(deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.5."+u) && deviceHashMapDataSNMP.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.5."+u) != null)
					{
						try
						{
							// A non-numeric count is swallowed and leaves -1. That skips the
							// module at the check below and keeps the default up.
							linePortCount = Integer.parseInt(deviceHashMapDataSNMP.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.5."+u));
						}
						catch(Exception e)
						{
							
						}
					}
					// A module is only evaluated when both its name and its line port count were
					// found. Otherwise the port reports up.
					if(!name.equals("") && linePortCount != -1)
					{
						// For these names, port 0 reads the scalar values ending in .0. Any other
						// port reads the tables at index portNo-1, so port 3 reads index 2. All
						// three values must equal "1", and a missing or different one makes the
						// port down. Any other module name keeps the default up.
						if(name.equals("RM_10010MP") || name.equals("msXTP100G10MP-RM") || name.equals("msXTP100G10MP"))
						{				
							// port 0 is the network block, the other ports are client ports
							if(portNo == 0)
							{					
								// Module values are stored under a "slot<moduleId>_" prefix, so
								// each lookup uses the 1-based slot. Two modules with the same
								// names in different slots keep separate values.
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.3.3.24.1.7.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.3.3.24.1.7.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.3.3.24.1.7.0").equals("1"))
								{
									///// Oid to Check if admin has enabled the port
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.3.3.24.1.2.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.3.3.24.1.2.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.3.3.24.1.2.0").equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.3.2.152.1.2.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.3.2.152.1.2.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.3.2.152.1.2.0").equals("1"))
										{
											link = true;
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.2.3.8.1.7."+(portNo - 1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.2.3.8.1.7."+(portNo - 1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.2.3.8.1.7."+(portNo - 1)).equals("1"))
							{
								///// Oid to Check if admin has enabled the port
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.2.3.8.1.2."+(portNo - 1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.2.3.8.1.2."+(portNo - 1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.2.3.8.1.2."+(portNo - 1)).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.2.2.88.1.3."+(portNo - 1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.2.2.88.1.3."+(portNo - 1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.2.2.88.1.3."+(portNo - 1)).equals("1"))
									{	
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else
							{
								link  = false;
							}
						} 
						else if(name.equals("msXTP100GE40")) 
						{               
							// This has the same layout as the names above, under this module's own
							// prefix: port 0 reads scalars, and port n reads index n-1, so port 1
							// reads index 0.
							if(portNo == 0)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.3.3.24.1.7.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.3.3.24.1.7.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.3.3.24.1.7.0").equals("1"))
								{
									///// Oid to Check if admin has enabled the port
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.3.3.24.1.2.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.3.3.24.1.2.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.3.3.24.1.2.0").equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.3.2.152.1.2.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.3.2.152.1.2.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.3.2.152.1.2.0").equals("1"))
										{
											link = true;
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.2.3.8.1.7."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.2.3.8.1.7."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.2.3.8.1.7."+(portNo-1)).equals("1"))
								{
									///// Oid to Check if admin has enabled the port
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.2.3.8.1.2."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.2.3.8.1.2."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.2.3.8.1.2."+(portNo-1)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.2.2.88.1.3."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.2.2.88.1.3."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.2.2.88.1.3."+(portNo-1)).equals("1"))
										{   
											link = true;
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link  = false;
								}
							}
						} 
					}
				}							
			}
		}
		else if(deviceHashMapDataSNMP != null && (deviceType == GIGA10_SMALL || 
				 deviceType == GIGA10_SMALL_8SLOT || 
				 deviceType == GIGA10_BIG_6HU || 
				 deviceType == GIGA10_BIG_7HU)) // mostly uses "entOid" prefix
		{
			
			String name = "";
			int linePortCount = -1;
			int moduleId = moduleNo + 1;

			// unit slot module list, only the first entry of the module is looked at
			for(int u=0;u<25;u++)
			{
				// Up to 25 module entries are scanned. The break at the end of this block stops at
				// the first entry whose slot matches, whether or not its name is handled below.
				if(deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.2."+u) && deviceHashMapDataSNMP.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.2."+u) != null && deviceHashMapDataSNMP.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.2."+u).equals(""+(moduleNo + 1)))
				{
					if(deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.3."+u) && deviceHashMapDataSNMP.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.3."+u) != null)
					{
						name = deviceHashMapDataSNMP.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.3."+u);
					}
					if(deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.5."+u) && deviceHashMapDataSNMP.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.5."+u) != null)
					{
						try
						{
							linePortCount = Integer.parseInt(deviceHashMapDataSNMP.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.5."+u));
						}
						catch(Exception e)
						{
							
						}
					}
					// A count that failed to parse stays -1 and skips every module check, leaving
					// the port up. Only some module layouts below depend on the count.
					if(!name.equals("") && linePortCount != -1)
					{
						// Port 1 reads the .2.3 scalars and port 0 the .2.2 scalars. Both the
						// first and the second value must be "1". Other ports keep the default up.
						if(name.equals("msXTP2G53R")) 
						{				
							if(portNo == 1)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".21.2.3.3.7.1.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".21.2.3.3.7.1.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".21.2.3.3.7.1.0").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".21.2.3.3.24.4.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".21.2.3.3.24.4.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".21.2.3.3.24.4.0").equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}	
							else if(portNo == 0)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".21.2.2.3.8.1.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".21.2.2.3.8.1.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".21.2.2.3.8.1.0").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".21.2.2.3.16.4.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".21.2.2.3.16.4.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".21.2.2.3.16.4.0").equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
						}
						else if(name.equals("msXTPAPC"))
						{
							// Ports 0 and 1 share one stored value, so they always report the
							// same. Other ports keep the default up.
							if(portNo == 0 || portNo == 1)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".42.2.1.2.64.16.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".42.2.1.2.64.16.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".42.2.1.2.64.16.0").equals("1"))
								{
									link = true;
								}
								else
								{
									link = false;
								}
							}
						}
						else if(name.equals("msXTPO6006MP"))
						{
							// Ports 0 to 5 read the .2.2 tables at portNo. From port 6 on, they
							// read the .2.3 tables at portNo-6, so port 7 reads index 1.
							if(portNo <= 5)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".70.2.2.3.8.1.2."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".70.2.2.3.8.1.2."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".70.2.2.3.8.1.2."+portNo).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".70.2.2.2.88.1.3."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".70.2.2.2.88.1.3."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".70.2.2.2.88.1.3."+portNo).equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else
							{
								int p = portNo - 6;
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".70.2.3.3.24.1.2."+p) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".70.2.3.3.24.1.2."+p) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".70.2.3.3.24.1.2."+p).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".70.2.3.2.152.1.3."+p) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".70.2.3.2.152.1.3."+p) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".70.2.3.2.152.1.3."+p).equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
						}
						else if(name.equals("msXTP20020E40MA")) 
						{				
							// Ports 0 to 19 read the .2.2 tables at portNo, except ports 2, 5, 8
							// and 11, which are always down. From port 20 on, the .2.3 tables are
							// read at portNo-20.
							if(portNo <= 19)
							{					
								if(portNo != 2 && portNo != 5 && portNo != 8 && portNo != 11)
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.2.2.3.8.1.2."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.2.2.3.8.1.2."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.2.2.3.8.1.2."+portNo).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.2.2.2.152.1.3."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.2.2.2.152.1.3."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.2.2.2.152.1.3."+portNo).equals("1"))
										{
											link = true;
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else
							{
								// Port 20 reads index 0 and port 23 reads index 3.
								int p = portNo - 20;
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.2.3.3.40.1.2."+p) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.2.3.3.40.1.2."+p) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.2.3.3.40.1.2."+p).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.2.3.2.196.1.2."+p) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.2.3.2.196.1.2."+p) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.2.3.2.196.1.2."+p).equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
						} 
						else if(name.equals("msXTP200G20MPF-PM")) 
						{				
							// Ports 0 to 19 read the .2.2 tables at portNo, and from port 20 the
							// .2.3 tables at portNo-20. Port 21 reads index 1.
							if(portNo <= 19)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".87.2.2.3.8.1.2."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".87.2.2.3.8.1.2."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".87.2.2.3.8.1.2."+portNo).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".87.2.2.2.152.1.3."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".87.2.2.2.152.1.3."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".87.2.2.2.152.1.3."+portNo).equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else
							{
								int p = portNo - 20;
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".87.2.3.3.40.1.2."+p) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".87.2.3.3.40.1.2."+p) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".87.2.3.3.40.1.2."+p).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".87.2.3.2.196.1.2."+p) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".87.2.3.2.196.1.2."+p) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".87.2.3.2.196.1.2."+p).equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
						}	 
						else if(name.equals("PM_100G-AGG") || name.equals("msXTP100G-AGG")) 
						{				
							// Ports 0 to 9 read the .2.2 tables at portNo. Every higher port reads
							// index 0 of the .2.3 tables, so ports 10 and up all report the same
							// value.
							if(portNo <= 9)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".91.2.2.3.8.1.2."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".91.2.2.3.8.1.2."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".91.2.2.3.8.1.2."+portNo).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".91.2.2.2.152.1.3."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".91.2.2.2.152.1.3."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".91.2.2.2.152.1.3."+portNo).equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}												
								}
								else
								{
									link = false;
								}
							}				
							else
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".91.2.3.3.40.1.2.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".91.2.3.3.40.1.2.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".91.2.3.3.40.1.2.0").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".91.2.3.2.196.1.2.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".91.2.3.2.196.1.2.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".91.2.3.2.196.1.2.0").equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}						
								}
								else
								{
									link = false;
								}
							}		
						} 
						else if(name.equals("msXTPCRYPTO") || name.equals("msXTPCRYPTO-E40")) 
						{				
							// Ports 0 to 9 read the .2.2 tables at portNo. Every higher port reads
							// index 0 of the .2.3 tables and reports alike.
							if(portNo <= 9)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".96.2.2.3.8.1.2."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".96.2.2.3.8.1.2."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".96.2.2.3.8.1.2."+portNo).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".96.2.2.2.152.1.3."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".96.2.2.2.152.1.3."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".96.2.2.2.152.1.3."+portNo).equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}				
							else
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".96.2.3.3.40.1.2.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".96.2.3.3.40.1.2.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".96.2.3.3.40.1.2.0").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".96.2.3.2.196.1.2.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".96.2.3.2.196.1.2.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".96.2.3.2.196.1.2.0").equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}	
								}
								else
								{
									link = false;
								}
							}										
						}
						else if(name.equals("msXTPCRYPTO-E100-PM")) 
						{				
							// Ports 0 and 1 read the .2.2 tables at portNo. Every higher port
							// reads index 0 of the .2.3 tables, so ports 2 and up report alike.
							if(portNo <= 1)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".101.2.2.3.8.1.2."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".101.2.2.3.8.1.2."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".101.2.2.3.8.1.2."+portNo).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".101.2.2.2.152.1.3."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".101.2.2.2.152.1.3."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".101.2.2.2.152.1.3."+portNo).equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}				
							else
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".101.2.3.3.40.1.2.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".101.2.3.3.40.1.2.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".101.2.3.3.40.1.2.0").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".101.2.3.2.196.1.2.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".101.2.3.2.196.1.2.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".101.2.3.2.196.1.2.0").equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}	
								}
								else
								{
									link = false;
								}
							}										
						}
						else if(name.equals("PM_200FRS02") || name.equals("msXTP200FRS02")) 
						{				
							// Ports 0 and 1 read the .2.2 tables at portNo. Every higher port
							// shares index 0 of the .2.3 tables.
							if(portNo <= 1)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".90.2.2.3.8.1.2."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".90.2.2.3.8.1.2."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".90.2.2.3.8.1.2."+portNo).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".90.2.2.2.152.1.3."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".90.2.2.2.152.1.3."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".90.2.2.2.152.1.3."+portNo).equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}												
								}
								else
								{
									link = false;
								}
							}				
							else
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".90.2.3.3.40.1.2.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".90.2.3.3.40.1.2.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".90.2.3.3.40.1.2.0").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".90.2.3.2.196.1.2.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".90.2.3.2.196.1.2.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".90.2.3.2.196.1.2.0").equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}	
								}
								else
								{
									link = false;
								}
							}									
						} 
						else if(name.equals("msXTP1G2TDM4")) 
						{				
							// Port 4 reads the .2.3 values at index 0. Every other port reads the
							// .2.2 tables at portNo itself, without an offset, so port 5 reads
							// index 5 and port 0 reads index 0.
							if(portNo == 4)
							{
								//// backplane interface
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".16.2.3.3.7.1.2.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".16.2.3.3.7.1.2.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".16.2.3.3.7.1.2.0").equals("1"))
								{
									/// operation status
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".16.2.3.3.64.1.5.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".16.2.3.3.64.1.5.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".16.2.3.3.64.1.5.0").equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else 
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".16.2.2.3.8.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".16.2.2.3.8.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".16.2.2.3.8.1.2."+(portNo)).equals("1"))
								{
									/// operation status
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".16.2.2.3.16.1.5."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".16.2.2.3.16.1.5."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".16.2.2.3.16.1.5."+(portNo)).equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}	
								}
								else
								{
									link = false;
								}											
							}				
						}
						else if(name.equals("msXTP10GLH") || name.equals("msXTP10GVLH") || name.equals("msXTPC10G") || name.equals("msXTPC10GHC")) 
						{				
							// Port 1 reads the .2.2 scalars and port 0 the .2.3 scalars. Other
							// ports keep the default up.
							if(portNo == 1)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.2.3.8.1.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.2.3.8.1.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.2.3.8.1.0").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.2.3.16.4.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.2.3.16.4.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.2.3.16.4.0").equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else if(portNo == 0)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.3.3.7.1.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.3.3.7.1.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.3.3.7.1.0").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.3.3.133.16.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.3.3.133.16.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.3.3.133.16.0").equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
						}
						else if(name.equals("PM_OTDR") || name.equals("msXTPOTDR-PM")) 
						{				
							// Ports 0 and 1 are always reported down. Other ports keep the default
							// up.
							if(portNo == 0)
							{
								link = false;
							}
							else if(portNo == 1)
							{
								link = false;
							}
						}
						else if(name.equals("msXTP10GRR") || name.equals("msXTP10GRRT")) 
						{				
							// Port 0 reads the .2.3 scalars and port 1 the .2.2 scalars. Other
							// ports keep the default up.
							if(portNo == 0)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.3.3.7.1.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.3.3.7.1.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.3.3.7.1.0").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.3.3.27.4.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.3.3.27.4.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.3.3.27.4.0").equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else if(portNo == 1)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.2.3.8.1.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.2.3.8.1.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.2.3.8.1.0").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.2.3.19.4.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.2.3.19.4.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.2.3.19.4.0").equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
						}
						else if(name.equals("msXTP10GTDM4V")) 
						{				
							// Ports 0 and 1 read the .2.3 tables at portNo and need both values at
							// "1". Port 6 has its own case.
							if(portNo == 0 || portNo == 1)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.2.3.3.7.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.2.3.3.7.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.2.3.3.7.1.2."+(portNo)).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.2.3.3.133.1.17."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.2.3.3.133.1.17."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.2.3.3.133.1.17."+(portNo)).equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}							
								}
								else
								{
									link = false;
								}					
							}
							else if(portNo == 6)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.2.2.3.8.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.2.2.3.8.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.2.2.3.8.1.2."+(portNo)).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.2.2.3.16.1.5."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.2.2.3.16.1.5."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.2.2.3.16.1.5."+(portNo-1)).equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else
							{
								// Any port other than 0, 1 and 6 only needs the single status
								// value at portNo-1; no enable value is checked. Port 3 reads
								// index 2.
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.2.2.3.16.1.5."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.2.2.3.16.1.5."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.2.2.3.16.1.5."+(portNo-1)).equals("1"))
								{
									link = true;
								}
								else
								{
									link = false;
								}
							}
						}
						else if(name.equals("msXTP10GTDM2")) 
						{				
							// Ports 0 and 1 read the .2.3 tables with three checks.
							if(portNo == 0 || portNo == 1)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.3.3.7.1.2."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.3.3.7.1.2."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.3.3.7.1.2."+portNo).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.3.3.7.1.7."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.3.3.7.1.7."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.3.3.7.1.7."+portNo).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.3.3.133.1.17."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.3.3.133.1.17."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.3.3.133.1.17."+(portNo-1)).equals("1"))
										{
											link = true;
										}
										else
										{
											link = false;
										}													
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else
							{
								// Every port other than 0 and 1 reads index 0 of the .2.2 tables,
								// so they all report the same value.
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.2.3.8.1.2.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.2.3.8.1.2.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.2.3.8.1.2.0").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.2.3.8.1.7.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.2.3.8.1.7.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.2.3.8.1.7.0").equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.2.3.16.1.5.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.2.3.16.1.5.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.2.3.16.1.5.0").equals("1"))
										{
											link = true;
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
						}
						else if(name.equals("msXTP8GRR")) 
						{				
							// Port 0 reads the .2.3 scalars and port 1 the .2.2 scalars. Other
							// ports keep the default up.
							if(portNo == 0)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.3.3.7.1.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.3.3.7.1.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.3.3.7.1.0").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.3.3.27.4.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.3.3.27.4.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.3.3.27.4.0").equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else if(portNo == 1)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.2.3.8.1.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.2.3.8.1.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.2.3.8.1.0").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.2.3.19.4.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.2.3.19.4.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.2.3.19.4.0").equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
						}
						else if(name.equals("msXTPOSC")) 
						{				
							// Port 1 reads the .2.3 scalars and port 0 the .2.2 scalars. Other
							// ports keep the default up.
							if(portNo == 1)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".14.2.3.3.7.1.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".14.2.3.3.7.1.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".14.2.3.3.7.1.0").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".14.2.3.3.24.4.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".14.2.3.3.24.4.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".14.2.3.3.24.4.0").equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}	
							else if(portNo == 0)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".14.2.2.3.8.1.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".14.2.2.3.8.1.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".14.2.2.3.8.1.0").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".14.2.2.3.16.4.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".14.2.2.3.16.4.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".14.2.2.3.16.4.0").equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
						} 
						else if(name.equals("msXTPE1008")) 
						{				
							// Only a line port count of 1 is handled, and every port stays up for
							// other counts. Port 0 reads the .2.3 tables at index 0. Other ports
							// read the .2.2 tables at portNo-1, so port 2 reads index 1.
							if(linePortCount == 1)
							{
								if(portNo == 0)
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.3.3.24.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.3.3.24.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.3.3.24.1.2."+(portNo)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.3.3.24.1.7."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.3.3.24.1.7."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.3.3.24.1.7."+(portNo)).equals("1"))
										{
											/////	Backplane
											if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.3.2.152.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.3.2.152.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.3.2.152.1.2."+(portNo)).equals("1"))
											{
												link = true;
											}
											else
											{
												link = false;
											}
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.2.3.8.1.2."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.2.3.8.1.2."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.2.3.8.1.2."+(portNo-1)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.2.3.8.1.7."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.2.3.8.1.7."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.2.3.8.1.7."+(portNo-1)).equals("1"))
										{
											/////	Backplane
											if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.2.2.88.1.3."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.2.2.88.1.3."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.2.2.88.1.3."+(portNo-1)).equals("1"))
											{
												link = true;
											}
											else
											{
												link = false;
											}
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
							}
						}
						else if(name.equals("msXTP600FRS06-SF")) 
						{				
							// Port 0 reads the .2.3 tables at index 0. Other ports read the .2.2
							// tables at portNo-1, so port 4 reads index 3. The line port count is
							// not consulted.
							if(portNo == 0)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.3.3.40.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.3.3.40.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.3.3.40.1.2."+(portNo)).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.3.3.40.1.7."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.3.3.40.1.7."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.3.3.40.1.7."+(portNo)).equals("1"))
									{
										/////	Backplane
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.3.2.196.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.3.2.196.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.3.2.196.1.2."+(portNo)).equals("1"))
										{
											link = true;
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.2.3.8.1.2."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.2.3.8.1.2."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.2.3.8.1.2."+(portNo-1)).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.2.3.8.1.7."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.2.3.8.1.7."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.2.3.8.1.7."+(portNo-1)).equals("1"))
									{
										/////	Backplane
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.2.2.152.1.3."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.2.2.152.1.3."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.2.2.152.1.3."+(portNo-1)).equals("1"))
										{
											link = true;
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
						} 
						else if(name.equals("msXTP10GTDMXC") || name.equals("msXTP10GTDM8") || name.equals("msXTP10GTDM8T") || name.equals("msXTP10GD")) 
						{				
							// The line port count sets the offset. With a count of 1, port 0 reads
							// the .2.3 tables and other ports read the .2.2 tables at portNo-1.
							// With a count of 2, ports 0 and 1 read the .2.3 tables and other
							// ports read at portNo-2, so port 5 reads index 3. Any other count
							// keeps every port up.
							if(linePortCount == 1)
							{
								if(portNo == 0)
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.7.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.7.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.7.1.2."+(portNo)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.7.1.7."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.7.1.7."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.7.1.7."+(portNo)).equals("1"))
										{
											if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.133.1.17."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.133.1.17."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.133.1.17."+(portNo)).equals("1"))
											{
												link = true;
											}
											else
											{
												link = false;
											}													
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									// With one line port, port 3 reads .2.2 index 2.
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.8.1.2."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.8.1.2."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.8.1.2."+(portNo-1)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.8.1.7."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.8.1.7."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.8.1.7."+(portNo-1)).equals("1"))
										{
											if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.16.1.5."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.16.1.5."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.16.1.5."+(portNo-1)).equals("1"))
											{
												link = true;
											}
											else
											{
												link = false;
											}
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
							}
							else if(linePortCount == 2)
							{
								if(portNo == 0 || portNo == 1)
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.7.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.7.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.7.1.2."+(portNo)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.7.1.7."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.7.1.7."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.7.1.7."+(portNo)).equals("1"))
										{
											if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.133.1.17."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.133.1.17."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.133.1.17."+(portNo)).equals("1"))
											{
												link = true;
											}
											else
											{
												link = false;
											}													
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									// With two line ports, port 2 reads .2.2 index 0.
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.8.1.2."+(portNo-2)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.8.1.2."+(portNo-2)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.8.1.2."+(portNo-2)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.8.1.7."+(portNo-2)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.8.1.7."+(portNo-2)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.8.1.7."+(portNo-2)).equals("1"))
										{
											if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.16.1.5."+(portNo-2)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.16.1.5."+(portNo-2)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.16.1.5."+(portNo-2)).equals("1"))
											{
												link = true;
											}
											else
											{
												link = false;
											}
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
							}
						}
						else if(name.equals("msXTP10GTDM8DC") || name.equals("msXTP10GTDM8GE") || name.equals("msXTP10G8GEC")) 
						{				
							// Only a line port count of 2 is handled. Ports 0 and 1 read the .2.3
							// tables, and other ports read the .2.2 tables at portNo-2. For other
							// counts every port stays up.
							if(linePortCount == 2)
							{
								if(portNo == 0 || portNo == 1)
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.3.3.7.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.3.3.7.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.3.3.7.1.2."+(portNo)).equals("1"))
									{
										/// operation status
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.3.3.7.1.7."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.3.3.7.1.7."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.3.3.7.1.7."+portNo).equals("1"))
										{
											if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.3.3.133.1.17."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.3.3.133.1.17."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.3.3.133.1.17."+portNo).equals("1"))
											{
												link = true;
											}
											else
											{
												link = false;
											}
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.2.3.8.1.2."+(portNo-2)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.2.3.8.1.2."+(portNo-2)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.2.3.8.1.2."+(portNo-2)).equals("1"))
									{
										/// operation status
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.2.3.8.1.7."+(portNo-2)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.2.3.8.1.7."+(portNo-2)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.2.3.8.1.7."+(portNo-2)).equals("1"))
										{
											if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.2.3.16.1.5."+(portNo-2)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.2.3.16.1.5."+(portNo-2)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.2.3.16.1.5."+(portNo-2)).equals("1"))
											{
												link = true;
											}
											else
											{
												link = false;
											}
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
							}
						} 
						else if(name.equals("msXTP10G8MPC") || name.equals("msXTP10G8MPLH") || name.equals("msXTP10G8MPHC")) 
						{				
							// Only a line port count of 2 is handled. Ports 0 and 1 read the .2.3
							// tables, and port 4 reads .2.2 index 2. For other counts every port
							// stays up.
							if(linePortCount == 2)
							{
								if(portNo == 0 || portNo == 1)
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.3.3.7.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.3.3.7.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.3.3.7.1.2."+(portNo)).equals("1"))
									{
										/// operation status
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.3.3.7.1.7."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.3.3.7.1.7."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.3.3.7.1.7."+portNo).equals("1"))
										{
											if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.3.3.133.1.17."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.3.3.133.1.17."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.3.3.133.1.17."+portNo).equals("1"))
											{
												link = true;
											}
											else
											{
												link = false;
											}
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.2.3.8.1.2."+(portNo-2)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.2.3.8.1.2."+(portNo-2)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.2.3.8.1.2."+(portNo-2)).equals("1"))
									{
										/// operation status
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.2.3.8.1.7."+(portNo-2)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.2.3.8.1.7."+(portNo-2)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.2.3.8.1.7."+(portNo-2)).equals("1"))
										{
											if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.2.3.16.1.5."+(portNo-2)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.2.3.16.1.5."+(portNo-2)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.2.3.16.1.5."+(portNo-2)).equals("1"))
											{
												link = true;
											}
											else
											{
												link = false;
											}
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
							}
						}
						else if(name.equals("msXTP10GTDM5") || name.equals("msXTP10GTDM5T")) 
						{				
							// Port 0 reads the .2.3 tables at index 0. Other ports read the .2.2
							// tables at portNo-1, regardless of the line port count.
							if(portNo == 0)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.3.3.7.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.3.3.7.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.3.3.7.1.2."+(portNo)).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.3.3.7.1.7."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.3.3.7.1.7."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.3.3.7.1.7."+(portNo)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.3.3.133.1.17."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.3.3.133.1.17."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.3.3.133.1.17."+(portNo)).equals("1"))
										{
											link = true;
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.2.3.8.1.2."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.2.3.8.1.2."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.2.3.8.1.2."+(portNo-1)).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.2.3.8.1.7."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.2.3.8.1.7."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.2.3.8.1.7."+(portNo-1)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.2.3.16.1.5."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.2.3.16.1.5."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.2.3.16.1.5."+(portNo-1)).equals("1"))
										{
											link = true;
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
						}
						else if(name.equals("msXTP10GTDM4") || name.equals("msXTP10GTDM4T") || name.equals("msXTP10GTD")) 
						{				
							// Only a line port count of 1 is handled, and every port stays up for
							// other counts. Port 0 reads the .2.3 tables, and other ports read the
							// .2.2 tables at portNo-1.
							if(linePortCount == 1)
							{					
								if(portNo == 0)
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.3.3.7.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.3.3.7.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.3.3.7.1.2."+(portNo)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.3.3.7.1.7."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.3.3.7.1.7."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.3.3.7.1.7."+(portNo)).equals("1"))
										{
											if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.3.3.133.1.17."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.3.3.133.1.17."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.3.3.133.1.17."+(portNo)).equals("1"))
											{
												link = true;
											}
											else
											{
												link = false;
											}													
										}
										else
										{
											link  = false;
										}
									}
									else
									{
										link  = false;
									}
								}
								else
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.2.3.8.1.2."+(portNo -1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.2.3.8.1.2."+(portNo -1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.2.3.8.1.2."+(portNo -1)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.2.3.8.1.7."+(portNo -1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.2.3.8.1.7."+(portNo -1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.2.3.8.1.7."+(portNo -1)).equals("1"))
										{
											if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.2.3.16.1.5."+(portNo -1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.2.3.16.1.5."+(portNo -1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.2.3.16.1.5."+(portNo -1)).equals("1"))
											{
												link = true;
											}
											else
											{
												link = false;
											}
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
							}
						}
						else if(name.equals("msXTP4G43R")) 
						{				
							// even ports are line ports, odd ports are backplane ports
							if(portNo == 0 || portNo == 2 || portNo == 4 || portNo == 6) 
							{
								// Even ports are halved onto the table index: port 0 reads index
								// 0, port 4 reads index 2 and port 6 reads index 3. portNo is
								// overwritten here, so after this line it no longer holds the
								// caller's number.
								portNo = portNo/2;
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.2.3.8.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.2.3.8.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.2.3.8.1.2."+(portNo)).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.2.3.8.1.7."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.2.3.8.1.7."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.2.3.8.1.7."+(portNo)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.2.3.16.1.5."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.2.3.16.1.5."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.2.3.16.1.5."+(portNo)).equals("1"))
										{
											link = true;
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else if(portNo == 1 || portNo == 3 || portNo == 5 || portNo == 7)
							{
								// Odd ports map as (portNo-1)/2: port 1 reads index 0, port 5
								// reads index 2 and port 7 reads index 3. Ports above 7 take
								// neither branch and keep the default up.
								portNo = (portNo-1)/2;
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.3.3.12.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.3.3.12.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.3.3.12.1.2."+(portNo)).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.3.3.12.1.7."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.3.3.12.1.7."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.3.3.12.1.7."+(portNo)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.3.3.20.1.5."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.3.3.20.1.5."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.3.3.20.1.5."+(portNo)).equals("1"))
										{
											link = true;
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
						}
						else if(name.equals("msXTP16G43R")) 
						{				
							// even ports are line ports, odd ports are backplane ports
							if(portNo == 0 || portNo == 2 || portNo == 4 || portNo == 6) 
							{
								// This uses the same even-port halving as the branch above, but
								// under this module's own prefix. Port 6 reads index 3 and
								// overwrites portNo.
								portNo = portNo/2;
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.2.3.8.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.2.3.8.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.2.3.8.1.2."+(portNo)).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.2.3.8.1.7."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.2.3.8.1.7."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.2.3.8.1.7."+(portNo)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.2.3.16.1.5."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.2.3.16.1.5."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.2.3.16.1.5."+(portNo)).equals("1"))
										{
											link = true;
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else if(portNo == 1 || portNo == 3 || portNo == 5 || portNo == 7)
							{
								// This uses the same odd-port mapping as above: port 3 reads index
								// 1. Ports above 7 keep the default up.
								portNo = (portNo-1)/2;
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.3.3.12.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.3.3.12.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.3.3.12.1.2."+(portNo)).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.3.3.12.1.7."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.3.3.12.1.7."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.3.3.12.1.7."+(portNo)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.3.3.20.1.5."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.3.3.20.1.5."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.3.3.20.1.5."+(portNo)).equals("1"))
										{
											link = true;
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
						}
						else if(name.equals("msXTP2G5TDM3")) 
						{				
							// The port number is shifted up by one before any test, so the
							// conditions below use shifted numbers. Caller port 0 becomes 1 and
							// reads .2.2 table index 2. Caller ports 1 and 2 become 2 and 3 and
							// read .2.2 indexes 0 and 1. Caller ports 3 and 4 become 4 and 5 and
							// read .2.3 indexes 0 and 1. Caller ports above 4 match no test and
							// keep the default up.
							portNo = portNo + 1;
							if(portNo == 2 || portNo == 3)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.8.1.2."+(portNo - 2)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.8.1.2."+(portNo - 2)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.8.1.2."+(portNo - 2)).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.8.1.7."+(portNo - 2)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.8.1.7."+(portNo - 2)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.8.1.7."+(portNo - 2)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.16.1.5."+(portNo - 2)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.16.1.5."+(portNo - 2)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.16.1.5."+(portNo - 2)).equals("1"))
										{
											link = true;
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else if(portNo == 1)
							{
								// Shifted port 1, which is caller port 0, reads .2.2 index 2 with
								// fixed keys.
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.8.1.2.2") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.8.1.2.2") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.8.1.2.2").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.8.1.7.2") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.8.1.7.2") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.8.1.7.2").equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.16.1.5.2") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.16.1.5.2") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.16.1.5.2").equals("1"))
										{
											link = true;
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}										
							}
							else if(portNo == 4 || portNo == 5)
							{
								// The shifted number is reduced again here, so caller port 3 ends
								// at index 0 and caller port 4 at index 1. Moving this line below
								// the first lookup would read indexes 4 and 5 instead.
								portNo = portNo - 4;
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.3.3.4.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.3.3.4.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.3.3.4.1.2."+(portNo)).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.3.3.4.1.7."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.3.3.4.1.7."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.3.3.4.1.7."+(portNo)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.3.3.160.1.5."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.3.3.160.1.5."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.3.3.160.1.5."+(portNo)).equals("1"))
										{
											link = true;
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
						}
						else if(name.equals("msXTPOAB") || name.equals("msXTPoab") || name.equals("msXTPOAB-E") || name.equals("msXTPOAB-EO") || name.equals("PMOAB-E")) 
						{				
							// Ports 0 and 2 share one stored value. Every other port is down.
							if(portNo == 0 || portNo == 2)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".23.2.2.3.35.4.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".23.2.2.3.35.4.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".23.2.2.3.35.4.0").equals("1"))
								{
									link = true;
								}
								else
								{
									link = false;
								}
							}	
							else
							{
								link = false;
							}
						}
						else if(name.equals("msXTPOABP-E") || name.equals("msXTPOABP-EO") || name.equals("msXTPOABP-LC")) 
						{				
							// Ports 0 and 1 read separate scalars. Every other port is down.
							if(portNo == 0)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".9.2.2.3.35.4.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".9.2.2.3.35.4.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".9.2.2.3.35.4.0").equals("1"))
								{
									link = true;
								}
								else
								{
									link = false;
								}
							}	
							else if(portNo == 1)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".9.2.3.3.43.4.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".9.2.3.3.43.4.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".9.2.3.3.43.4.0").equals("1"))
								{
									link = true;
								}
								else
								{
									link = false;
								}
							}
							else
							{
								link = false;
							}
						}
						else if(name.equals("msXTPLPM1") || name.equals("PM_OPS2")) 
						{				
							// Ports 0 and 1 read index 0 and index 1 of the same tables. Every
							// other port is down.
							if(portNo == 0)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".71.2.3.2.32.1.2.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".71.2.3.2.32.1.2.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".71.2.3.2.32.1.2.0").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".71.2.3.2.32.1.4.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".71.2.3.2.32.1.4.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".71.2.3.2.32.1.4.0").equals("1"))
									{
										link = true;						
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else if(portNo == 1)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".71.2.3.2.32.1.2.1") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".71.2.3.2.32.1.2.1") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".71.2.3.2.32.1.2.1").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".71.2.3.2.32.1.4.1") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".71.2.3.2.32.1.4.1") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".71.2.3.2.32.1.4.1").equals("1"))
									{
										link = true;						
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}	
							else
							{
								link = false;
							}
						} 
						else if(name.equals("msXTPOAB-17")) 
						{				
							// Port 0 reads a .2.3 scalar and port 1 a .2.2 scalar. Every other
							// port is down.
							if(portNo == 0)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".61.2.3.3.43.4.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".61.2.3.3.43.4.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".61.2.3.3.43.4.0").equals("1"))
								{
									link = true;
								}
								else
								{
									link = false;
								}
							}	
							else if(portNo == 1)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".61.2.2.3.35.4.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".61.2.2.3.35.4.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".61.2.2.3.35.4.0").equals("1"))
								{
									link = true;
								}
								else
								{
									link = false;
								}
							}
							else
							{
								link = false;
							}
						}
						else if(name.equals("msXTPOABP") || name.equals("msXTPoabp") || name.equals("pm_oabp")) 
						{				
							// Ports 0 to 3 share one stored value and always report alike. Every
							// other port is down.
							if(portNo == 0 || portNo == 2 ||portNo == 1 || portNo == 3)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".9.2.2.3.35.4.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".9.2.2.3.35.4.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".9.2.2.3.35.4.0").equals("1"))
								{
									link = true;
								}
								else
								{
									link = false;
								}
							}	
							else
							{
								link = false;
							}
						}
						else if(name.equals("msXTPETH")) 
						{				
							// This is always down, regardless of port or stored data.
							link = false;
						}
						else if(name.equals("msXTPOAIL")) 
						{				
							// This is always down, regardless of port or stored data.
							link = false;		
						}
					}
					// The scan stops at the first entry matching the slot, whether or not its name
					// was handled. A later entry for the same slot is never evaluated.
					break;
				}							
			}
		}
		else if(deviceHashMapDataSNMP != null && (deviceType == SNMP_SWITCH_EXPERT_6TX
				  || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD
				  || deviceType == SNMP_SWITCH_EXPERT_8TX
				  || deviceType == SNMP_SWITCH_EXPERT_16TX))
		{
			// The link value is only consulted when the state value is "1". When the state is
			// anything else or absent, link keeps the default up. Both keys use the 1-based port.
			if(deviceHashMapDataSNMP.containsKey("swPortStatState."+(portNo+1)) && deviceHashMapDataSNMP.get("swPortStatState."+(portNo+1)).equals("1"))
			{
				if(deviceHashMapDataSNMP.containsKey("swPortStatLink."+(portNo+1)) && deviceHashMapDataSNMP.get("swPortStatLink."+(portNo+1)).equals("1"))
				{
					link = true;
				}
				else
				{
					link = false;
				}
			}
				
		}
		else if(deviceHashMapDataSNMP != null && deviceType == SNMP_SWITCH_MS453522M)
		{

			// The state counts as enabled when the value is absent or does not contain "Disable".
			// The test is case-sensitive, so missing data does not turn the port down here.
			boolean state = (deviceHashMapDataSNMP.get("ms453522mPortStatusPortState."+(portNo+1)) == null || deviceHashMapDataSNMP.get("ms453522mPortStatusPortState."+(portNo+1)).indexOf("Disable") == -1)?true:false;
			// Link needs a value containing "up", and an absent value means down. This is a
			// substring test, so any value containing those two letters counts.
			boolean power = (deviceHashMapDataSNMP.get("ms453522mPortStatusLink."+(portNo+1))!= null && deviceHashMapDataSNMP.get("ms453522mPortStatusLink."+(portNo+1)).indexOf("up")!=-1)?true:false;
			if(state && power)
			{
				link = true;
			}
			else
			{
				link = false;
			}
		}
		else if(deviceHashMapDataSNMP != null && deviceType == SNMP_SWITCH_MS400834M)
		{

			// These are columns 7 and 8 of the standard interface table, admin and operational
			// status, at ifIndex portNo+1. Both must be "1" for the port to be up; a missing value
			// means down.
			boolean state = (deviceHashMapDataSNMP.get(".1.3.6.1.2.1.2.2.1.7."+(portNo+1))!= null && deviceHashMapDataSNMP.get(".1.3.6.1.2.1.2.2.1.7."+(portNo+1)).equals("1"))?true:false;
			boolean power = (deviceHashMapDataSNMP.get(".1.3.6.1.2.1.2.2.1.8."+(portNo+1))!= null && deviceHashMapDataSNMP.get(".1.3.6.1.2.1.2.2.1.8."+(portNo+1)).equals("1"))?true:false;		

			if(state && power)
			{
				link = true;
			}
			else
			{
				link = false;
			}
		}
		else if(deviceHashMapDataSNMP != null && deviceType == SNMP_SWITCH_MS653410MX)
		{

			// ifIndex is portNo+1, so port 0 reads ifIndex 1. Only the operational status column
			// is read here, and the admin status is not consulted.
			int ifIndex = portNo+1;

			// This reads through getDeviceHashMapDataSNMP(), not through the local map checked at
			// the branch condition.
			if(getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.2.2.1.8."+ifIndex) && getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.2.2.1.8."+ifIndex).equals("1"))
			{
				link = true;
			}
			else
			{
				link = false;
			}
		}
		else if(deviceHashMapDataSNMP != null && (deviceType == SNMP_SWITCH_UTP_MS400980M || 
				deviceType == SNMP_SWITCH_UTP_MS400970M || 
				deviceType == SNMP_SWITCH_UTP_MS657308PMX ||
				deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP || 
				deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP ||
				deviceType == SNMP_SWITCH_UTP_MS400981M || 
				deviceType == SNMP_SWITCH_UTP_MS400990M))
		{
			// This uses the same rule as the branch above. Only operational status at ifIndex
			// portNo+1 decides, and a missing value means down.
			int ifIndex = portNo+1;

			if(getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.2.2.1.8."+ifIndex) && getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.2.2.1.8."+ifIndex).equals("1"))
			{
				link = true;
			}
			else
			{
				link = false;
			}
		}
		else if(deviceType == 100) 
		{
			// The port is passed 1-based here.
			boolean deviceStatus = Switch.getPortLink_Status(this, getUdpData("M", "ARTNO"), portNo+1);
				
			// The ON/OFF text mirrors deviceStatus one to one, so link ends equal to the returned
			// flag.
			String linkRes = deviceStatus?"ON":"OFF";
				
			if(linkRes.equals("ON"))
			{
				link = true;
			}
			else if(linkRes.equals("OFF"))
			{
				link = false;
			}
		}
		else if (deviceType == 110 || deviceType == 115) {
			try {
				// Without a "port_status" frame the port is reported down. Missing data means up
				// in the SNMP branches but down here.
				if (checkDeviceXmlDataFrame("port_status"))
				{
					try {
						
						// portNo is passed unchanged as the index. A null value fails at equals,
						// and that failure is caught below as down.
						String value = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this,
								"port_status", XmlHandler.xpath_status_port_status_link_up, portNo);
						
						if(value.equals("1"))
						{
							link = true;
						}
						else {
							link = false;
						}
					} catch (Exception e) {
						
						// A failed value lookup is reported as down without logging. Only failures
						// of the frame check reach the logging catch.
						link = false;
					}
				}
				else
				{
					link = false;
				}
			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
				link = false;
			}

		}
		else if (deviceType == 112) 
		{
			try {
				
				// This endpoint, the "list" array and the "portNo" field differ from those read
				// for types 113 to 117. Changing one branch does not carry over to the other.
				JsonNode portsStatusJsonNode =  JsonHandler.getJsonHandler().getDeviceJsonNode(this, "/api/v1/port/basic/status");
				
				// stays as it is when the port is not listed
				boolean linkUp = link;
				
				// When the node or its "list" array is missing, linkUp keeps the incoming link.
				// That is still true here, so the port reads as up.
				if (portsStatusJsonNode != null && portsStatusJsonNode.has("list")) {
					
					JsonNode portsStatusListJsonNode = portsStatusJsonNode.get("list");
					
					if (portsStatusListJsonNode != null && portsStatusListJsonNode.isArray()) {
						
						Iterator<JsonNode> elementsList = portsStatusListJsonNode.elements();
						JsonNode portStatusListJsonNode;
						
						while (true) {
							
							if (!elementsList.hasNext()) {
								break;
							}
							
							portStatusListJsonNode = elementsList.next();
							
							// The JSON port number is 1-based. Jackson's asInt gives 0 for
							// non-numeric values, which never equals portNo+1 for a non-negative
							// portNo.
							if (portStatusListJsonNode.has("portNo") && portStatusListJsonNode.get("portNo").asInt() == (portNo + 1)) {
								
								if (portStatusListJsonNode.has("linkUp")) {
									
									// Values Jackson cannot read as a boolean give false. An entry
									// with a matching port but no linkUp field is skipped, and the
									// search goes on to later entries.
									linkUp = portStatusListJsonNode.get("linkUp").asBoolean(false);
									
									break;
								}
							}
						}
					}
				}
				
				// This returns from inside the try. Only an exception reaches the final return,
				// and then link is false.
				return (linkUp);
				
			} catch (Exception e) {
				// A failed request or parse is logged and the port is reported down.
				NmpLogManager.getLogManager().debugLog(e);
				link = false;
			}
		}	
		else if (deviceType == 113 || deviceType == 114
				 || deviceType == 116 || deviceType == 117) 
		{
			try {
				
				// This endpoint uses the "ports" array and the "port" field. The port value is the
				// 1-based number.
				JsonNode portsStatusJsonNode =  JsonHandler.getJsonHandler().getDeviceJsonNode(this, "/api/v1/ports/basic/status");
				
				// stays as it is when the port is not listed
				boolean linkUp = link;
				
				if (portsStatusJsonNode != null && portsStatusJsonNode.has("ports")) {
					
					JsonNode portsStatusListJsonNode = portsStatusJsonNode.get("ports");
					
					if (portsStatusListJsonNode != null && portsStatusListJsonNode.isArray()) {
						
						Iterator<JsonNode> elementsList = portsStatusListJsonNode.elements();
						JsonNode portStatusListJsonNode;
						
						while (true) {
							
							if (!elementsList.hasNext()) {
								break;
							}
							
							portStatusListJsonNode = elementsList.next();
							
							// A port listed twice only counts once, at its first entry that has a
							// status field.
							if (portStatusListJsonNode.has("port") && portStatusListJsonNode.get("port").asInt() == (portNo + 1)) {
								
								if (portStatusListJsonNode.has("status")) {
									
									// A null status reads as empty text and so counts as down.
									String statusString = portStatusListJsonNode.get("status").asText("");
									
									// Only this exact text means up, and any other status is down.
									// An unlisted port keeps the incoming true.
									linkUp = statusString.equals("PORTS_STATUS_STATUS_UP");
									
									break;
								}
							}
						}
					}
				}
				
				// This returns from inside the try. Only an exception reaches the final return,
				// with link false.
				return (linkUp);
				
			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
				link = false;
			}
		}
		else if(deviceType == LMMP_DEVICE) {
			// The module is passed 1-based but the port stays 0-based, unlike most other branches
			// of this method.
			link = checkLmmpModuleLinkStatus(nodeId, unitId, moduleNo+1, portNo);
		}
		else if(deviceType == DeviceTypeAndStatus.SNMP_NON_SELVEVIO) {
			
			// This uses the same ifIndex and operational-status rule as the switch branches above,
			// read through the getter.
			int ifIndex = portNo+1;

			if(getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.2.2.1.8."+ifIndex) && getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.2.2.1.8."+ifIndex).equals("1"))
			{
				link = true;
			}
			else
			{
				link = false;
			}
		}
		// Every branch reaches this return except the successful JSON paths, which return
		// directly.
		return link;
	}


	/**
	 * Transient, so it is not serialized and reads false after deserialization.
	 */
	private transient boolean deviceAlarmIndicator = false;
	
	/**
	 * check if SFP present, returns true, if yes
	 * @param moduleNo
	 * @param portNo
	 * @return true if SFP present
	 */
	public boolean checkDeviceSfpPresence(int moduleNo, int portNo) {
		// result starts false and is returned unchanged when the map is null, no row matches, the
		// module name is not handled or the port falls outside the handled ranges.
		boolean result = false;
		// The map is fetched from the shared storage entry for deviceAddress on every call, not
		// from this object's own field. The answer therefore reflects whatever that entry holds at
		// the time of the call.
		HashMap<String, String> hmSnmpData = 
				DeviceDataStorage.getDeviceDataContainer().
				getDeviceDataStorageEntry(deviceAddress).getDeviceHashMapDataSNMP();
		// For these types the answer comes from the flat extPortSlotId and extPortNumber keys
		// rather than the per-slot tables. moduleNo and portNo are matched as decimal strings.
		if (deviceType == SNMP_14 || deviceType == SNMP_28 || deviceType == SNMP_2 || deviceType == SNMP_3) {
			// Rows 1 to 168 inclusive are scanned; the first row whose slot and port both match
			// ends the loop with true.
			for (int i = 1; i <= 168; i++) {
				// Both keys must exist under the same row index i, so a slot match in one row and
				// a port match in another do not count.
				if (hmSnmpData != null && 
						hmSnmpData.containsKey("extPortSlotId." + i) &&
						hmSnmpData.get("extPortSlotId." + i).equals("" + moduleNo) && 
						hmSnmpData != null && hmSnmpData.containsKey("extPortNumber." + i) &&
						hmSnmpData.get("extPortNumber." + i).equals("" + portNo)) {
					result = true;
					break;
				}
			}
		} else if (hmSnmpData != null && deviceType == DeviceTypeAndStatus.GIGA100_1HU){
				// Declared outside the loop, so a name or port read in row 0 is still set when row
				// 1 is tested, even if row 1 has no such entry.
				String moduleNameTemp = "";
				int siOrPmPortTemp = -1;
			// Only table rows 0 and 1 are scanned, and a match does not end the loop. When both
			// rows carry this slot, the later row decides the result.
			for (int i = 0; i <= 1; i++) {
				// The .2 value is compared with moduleNo + 1, so moduleNo 0 matches the value "1".
				if (hmSnmpData.containsKey(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.2." + i) &&
						hmSnmpData.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.2." + i) != null &&
						hmSnmpData.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.2." + i).equals("" + (moduleNo + 1))) {
					
					if(hmSnmpData.containsKey(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.3." + i) &&
							hmSnmpData.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.3." + i) !=null) {
						moduleNameTemp = hmSnmpData.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.3." + i);
					}
					
					if(hmSnmpData.containsKey(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.5." + i) &&
							hmSnmpData.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.5." + i) !=null) {
						try {
							// A value that does not parse leaves -1, which blocks the port checks
							// below and keeps result false.
							siOrPmPortTemp = Integer.parseInt(hmSnmpData.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.5." + i));
						}catch(Exception e) {
						}
					}
					
					// Both the name and the parsed number must be present, though the number
					// itself is not used further in this branch.
					if(!moduleNameTemp.equals("") && siOrPmPortTemp!=-1) {
						
						// Only these three names are handled for this type; any other module
						// leaves result false.
						if(moduleNameTemp.equals("RM_10010MP") || moduleNameTemp.equals("msXTP100G10MP-RM") || moduleNameTemp.equals("msXTP100G10MP")) {
							if(portNo==0) {
								// Port 0 counts as present only when both of these slot values
								// equal "1"; a missing key or any other value gives false.
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".54.2.3.3.24.1.7.0")
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".54.2.3.3.24.1.7.0") != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".54.2.3.3.24.1.7.0").equals("1")) {
									if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".54.2.3.3.24.1.2.0")
											&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".54.2.3.3.24.1.2.0") != null
											&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".54.2.3.3.24.1.2.0").equals("1")) {
										result = true;
									}else result=false;
								}else {
									result = false;
								}
								
							}else {
								// The other ports are looked up at index portNo - 1, so port 1
								// reads index 0. The same two-value rule applies.
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".54.2.2.3.8.1.7." + (portNo-1))
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".54.2.2.3.8.1.7." + (portNo-1)) != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".54.2.2.3.8.1.7." + (portNo-1)).equals("1")) {
									if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".54.2.2.3.8.1.2." + (portNo-1))
											&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".54.2.2.3.8.1.2." + (portNo-1)) != null
											&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".54.2.2.3.8.1.2." + (portNo-1)).equals("1")) {
										result = true;
									}else result=false;
								}else {
									result = false;
								}
								
							}
						}
											
				   }
				   				   
				}
			}
		}
	
			
		
		else if (hmSnmpData != null && (deviceType == GIGA10_SMALL || deviceType == GIGA10_SMALL_8SLOT ||
				deviceType == GIGA10_BIG_6HU || deviceType == GIGA10_BIG_7HU || deviceType == DeviceTypeAndStatus.GIGA100_1HU)) {
			String moduleNameTemp = "";
			int siOrPmPortTemp = -1;
			// Up to 25 rows are scanned, but processing stops after the first row whose .2 value
			// equals moduleNo + 1, whether or not a module rule applied.
			for (int i = 0; i < 25; i++) {
				// Per-slot values are then read with the prefix "slot", moduleNo + 1 and an
				// underscore, so moduleNo 2 reads keys starting with "slot3_".
				if (hmSnmpData.containsKey(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.2." + i) &&
						hmSnmpData.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.2." + i) != null &&
						hmSnmpData.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.2." + i).equals("" + (moduleNo + 1))) {
					
					if(hmSnmpData.containsKey(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.3." + i) &&
							hmSnmpData.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.3." + i) !=null) {
						moduleNameTemp = hmSnmpData.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.3." + i);
					}
					
					if(hmSnmpData.containsKey(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.5." + i) &&
							hmSnmpData.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.5." + i) !=null) {
						try {
							siOrPmPortTemp = Integer.parseInt(hmSnmpData.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.5." + i));
						}catch(Exception e) {
						}
					}
					
					// A row without a name or without a parsable .5 value skips every module rule
					// and leaves result false.
					if(!moduleNameTemp.equals("") && siOrPmPortTemp!=-1) {
						
						// Each rule below reads one value and treats only "1" as present; a
						// missing key or any other value gives false. Every outcome leaves the
						// loop at once.
						if(moduleNameTemp.equals("msXTP2G53R")) {
							// Port 1 reads the .2.3.3.7 value and port 0 reads the .2.2.3.8 value;
							// any other port leaves result false.
							if(portNo==1) {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".21.2.3.3.7.1.0")
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".21.2.3.3.7.1.0") != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".21.2.3.3.7.1.0").equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}else if(portNo==0) {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".21.2.2.3.8.1.0")
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".21.2.2.3.8.1.0") != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".21.2.2.3.8.1.0").equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}
						}else if(moduleNameTemp.equals("msXTPO6006MP")) {
							// Ports 0 to 5 read the first table at their own number. Higher ports
							// read the second table at portNo - 6, so port 7 reads index 1.
							if(portNo<=5) {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".70.2.2.3.8.1.2."+portNo)
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".70.2.2.3.8.1.2."+portNo) != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".70.2.2.3.8.1.2."+portNo).equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}else {
								int useport = portNo-6; 
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".70.2.3.3.24.1.2."+useport)
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".70.2.3.3.24.1.2."+useport) != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".70.2.3.3.24.1.2."+useport).equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}
								
						}else if(moduleNameTemp.equals("msXTP20020E40MA")) {
							if(portNo<=19) {
								// These four ports answer false without any lookup.
								if(portNo==2 || portNo==5 || portNo==8 || portNo==11) {
									result = false;
									break;
								}
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".69.2.2.3.8.1.2."+portNo)
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".69.2.2.3.8.1.2."+portNo) != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".69.2.2.3.8.1.2."+portNo).equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}else {
								// Ports from 20 read the second table at portNo - 20, so port 21
								// reads index 1.
								int useport = portNo-20;
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".69.2.3.3.40.1.2."+useport)
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".69.2.3.3.40.1.2."+useport) != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".69.2.3.3.40.1.2."+useport).equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}
								
						}else if(moduleNameTemp.equals("msXTP200G20MPF-PM")) {
							// Same split at port 20 as the module above, with no skipped ports.
							if(portNo<=19) {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".87.2.2.3.8.1.2."+portNo)
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".87.2.2.3.8.1.2."+portNo) != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".87.2.2.3.8.1.2."+portNo).equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}else {
								int useport = portNo-20;
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".87.2.3.3.40.1.2."+useport)
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".87.2.3.3.40.1.2."+useport) != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".87.2.3.3.40.1.2."+useport).equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}
								
						}else if(moduleNameTemp.equals("msXTPCRYPTO-E100-PM")) {
							// Ports 0 and 1 read the first table at their own number. Every higher
							// port reads the same fixed index 0 of the second table.
							if(portNo<=1) {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".101.2.2.3.8.1.2."+portNo)
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".101.2.2.3.8.1.2."+portNo) != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".101.2.2.3.8.1.2."+portNo).equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;	
							}else {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".101.2.3.3.40.1.2.0")
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".101.2.3.3.40.1.2.0") != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".101.2.3.3.40.1.2.0").equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}
						}else if(moduleNameTemp.equals("PM_200FRS02") || moduleNameTemp.equals("msXTP200FRS02")) {
							// Same layout as the module above: ports 0 and 1 are indexed, and any
							// higher port reads fixed index 0.
							if(portNo<=1) {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".90.2.2.3.8.1.2."+portNo)
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".90.2.2.3.8.1.2."+portNo) != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".90.2.2.3.8.1.2."+portNo).equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;	
							}else {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".90.2.3.3.40.1.2.0")
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".90.2.3.3.40.1.2.0") != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".90.2.3.3.40.1.2.0").equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}
						
						}else if(moduleNameTemp.equals("msXTPCRYPTO") || moduleNameTemp.equals("msXTPCRYPTO-E40")) {
							// Ports 0 to 9 are indexed directly; every port from 10 reads fixed
							// index 0 of the second table.
							if(portNo<=9) {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".96.2.2.3.8.1.2."+portNo)
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".96.2.2.3.8.1.2."+portNo) != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".96.2.2.3.8.1.2."+portNo).equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;	
							}else {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".96.2.3.3.40.1.2.0")
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".96.2.3.3.40.1.2.0") != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".96.2.3.3.40.1.2.0").equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}
						}else if(moduleNameTemp.equals("PM_100G-AGG") || moduleNameTemp.equals("msXTP100G-AGG")) {
							// Same split at port 10 as the module above.
							if(portNo<=9) {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".91.2.2.3.8.1.2."+portNo)
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".91.2.2.3.8.1.2."+portNo) != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".91.2.2.3.8.1.2."+portNo).equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;	
							}else {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".91.2.3.3.40.1.2.0")
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".91.2.3.3.40.1.2.0") != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".91.2.3.3.40.1.2.0").equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}
						}else if(moduleNameTemp.equals("msXTP10GTDM4V")) {
							// Ports 0 and 1 read the .3.3.7 table. Only port 6 reads the .2.3.8
							// table, at index 6 itself. Any other port leaves result false.
							if(portNo==0 || portNo==1) {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".32.2.3.3.7.1.2."+portNo)
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".32.2.3.3.7.1.2."+portNo) != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".32.2.3.3.7.1.2."+portNo).equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}else if(portNo==6) {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".32.2.2.3.8.1.2."+portNo)
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".32.2.2.3.8.1.2."+portNo) != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".32.2.2.3.8.1.2."+portNo).equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}
							
						}
						else if(moduleNameTemp.equals("msXTP10GTDM2")) {
							// Ports 0 and 1 are indexed in the first table; any other port reads
							// fixed index 0 of the second.
							if(portNo==0 || portNo==1) {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".50.2.3.3.7.1.2."+portNo)
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".50.2.3.3.7.1.2."+portNo) != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".50.2.3.3.7.1.2."+portNo).equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}else {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".50.2.2.3.8.1.2.0")
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".50.2.2.3.8.1.2.0") != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".50.2.2.3.8.1.2.0").equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}
							
						}
						else if(moduleNameTemp.equals("msXTP10GLH") || moduleNameTemp.equals("msXTP10GVLH")
								|| moduleNameTemp.equals("msXTPC10G") || moduleNameTemp.equals("msXTPC10GHC")) {
							// Port 1 reads the .2.2.3.8 value and port 0 reads the .2.3.3.7 value;
							// any other port leaves result false.
							if(portNo==1) {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".10.2.2.3.8.1.0")
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".10.2.2.3.8.1.0") != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".10.2.2.3.8.1.0").equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}else if(portNo==0) {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".10.2.3.3.7.1.0")
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".10.2.3.3.7.1.0") != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".10.2.3.3.7.1.0").equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}
						}else if(moduleNameTemp.equals("PM_OTDR") || moduleNameTemp.equals("msXTPOTDR-PM")) {
							// Both ports read the same .3.3.24 table, at index 0 or 1; other ports
							// leave result false.
							if(portNo==0) {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".95.2.3.3.24.1.2.0")
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".95.2.3.3.24.1.2.0") != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".95.2.3.3.24.1.2.0").equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}else if(portNo==1) {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".95.2.3.3.24.1.2.1")
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".95.2.3.3.24.1.2.1") != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".95.2.3.3.24.1.2.1").equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}
						}else if(moduleNameTemp.equals("msXTP1G2TDM4")) {
							// Every port except 4 is looked up at its own number, and a number
							// with no entry gives false. Port 4 reads fixed index 0 of the second
							// table.
							if(portNo!=4) {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".16.2.2.3.8.1.2."+portNo)
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".16.2.2.3.8.1.2."+portNo) != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".16.2.2.3.8.1.2."+portNo).equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;	
							}else {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".16.2.3.3.7.1.2.0")
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".16.2.3.3.7.1.2.0") != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".16.2.3.3.7.1.2.0").equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}
						}else if(moduleNameTemp.equals("msXTP10GRR") || moduleNameTemp.equals("msXTP10GRRT")) {
							// Port 0 reads the .2.3.3.7 value and port 1 reads the .2.2.3.8 value;
							// other ports leave result false.
							if(portNo==0) {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".8.2.3.3.7.1.0")
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".8.2.3.3.7.1.0") != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".8.2.3.3.7.1.0").equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}else if(portNo==1) {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".8.2.2.3.8.1.0")
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".8.2.2.3.8.1.0") != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".8.2.2.3.8.1.0").equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}
						}else if(moduleNameTemp.equals("msXTP8GRR")) {
							// Port 0 reads the .2.3.3.7 value and port 1 reads the .2.2.3.8 value;
							// other ports leave result false.
							if(portNo==0) {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".48.2.3.3.7.1.0")
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".48.2.3.3.7.1.0") != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".48.2.3.3.7.1.0").equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}else if(portNo==1) {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".48.2.2.3.8.1.0")
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".48.2.2.3.8.1.0") != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".48.2.2.3.8.1.0").equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}
						}else if(moduleNameTemp.equals("msXTPOSC")) {
							// Port 1 reads the .2.3.3.7 value and port 0 reads the .2.2.3.8 value;
							// other ports leave result false.
							if(portNo==1) {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".14.2.3.3.7.1.0")
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".14.2.3.3.7.1.0") != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".14.2.3.3.7.1.0").equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}else if(portNo==0) {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".14.2.2.3.8.1.0")
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".14.2.2.3.8.1.0") != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".14.2.2.3.8.1.0").equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}
						}else if(moduleNameTemp.equals("msXTPE1008")) {
							// Only the layout with one leading port is handled. Port 0 reads the
							// .3.3.24 table, and port 4 reads index 3 of the .2.3.8 table.
							if(siOrPmPortTemp==1) {
								if(portNo==0) {
									if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".79.2.3.3.24.1.2."+portNo)
											&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".79.2.3.3.24.1.2."+portNo) != null
											&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".79.2.3.3.24.1.2."+portNo).equals("1")) {
										result = true;
									}else {
										result = false;
									}
									break;		
								}else {
									if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".79.2.2.3.8.1.2."+(portNo-1))
											&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".79.2.2.3.8.1.2."+(portNo-1)) != null
											&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".79.2.2.3.8.1.2."+(portNo-1)).equals("1")) {
										result = true;
									}else {
										result = false;
									}
									break;
								}
							}
						}else if(moduleNameTemp.equals("msXTP600FRS06-SF")) {
							// Port 0 reads index 0 of the .3.3.40 table; other ports read the
							// .2.3.8 table at portNo - 1.
							if(portNo==0) {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".115.2.3.3.40.1.2."+portNo)
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".115.2.3.3.40.1.2."+portNo) != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".115.2.3.3.40.1.2."+portNo).equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}else {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".115.2.2.3.8.1.2."+(portNo-1))
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".115.2.2.3.8.1.2."+(portNo-1)) != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".115.2.2.3.8.1.2."+(portNo-1)).equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}
							
						}else if(moduleNameTemp.equals("msXTP10GTDMXC") || moduleNameTemp.equals("msXTP10GTDM8")
								|| moduleNameTemp.equals("msXTP10GTDM8T") || moduleNameTemp.equals("msXTP10GD")) {
							// For these modules siOrPmPortTemp gives how many leading ports are
							// read from the .3.2.3.3.7 table. The remaining ports are shifted down
							// by that count into the .3.2.2.3.8 table, so with a value of 2, port
							// 5 reads index 3. Any value other than 1 or 2 leaves result false.
							if(siOrPmPortTemp==2) {
								if(portNo==0 || portNo==1) {
									if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".3.2.3.3.7.1.2."+portNo)
											&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".3.2.3.3.7.1.2."+portNo) != null
											&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".3.2.3.3.7.1.2."+portNo).equals("1")) {
										result = true;
									}else {
										result = false;
									}
									break;
								}else {
									if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".3.2.2.3.8.1.2."+(portNo-2))
											&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".3.2.2.3.8.1.2."+(portNo-2)) != null
											&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".3.2.2.3.8.1.2."+(portNo-2)).equals("1")) {
										result = true;
									}else {
										result = false;
									}
									break;
								}
								
							}else if(siOrPmPortTemp==1) {
								// With one leading port, only port 0 stays in the first table, and
								// port 3 reads index 2 of the second.
								if(portNo==0) {
									if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".3.2.3.3.7.1.2."+portNo)
											&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".3.2.3.3.7.1.2."+portNo) != null
											&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".3.2.3.3.7.1.2."+portNo).equals("1")) {
										result = true;
									}else {
										result = false;
									}
									break;		
								}else {
									if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".3.2.2.3.8.1.2."+(portNo-1))
											&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".3.2.2.3.8.1.2."+(portNo-1)) != null
											&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".3.2.2.3.8.1.2."+(portNo-1)).equals("1")) {
										result = true;
									}else {
										result = false;
									}
									break;
								}
							}
							
						}else if(moduleNameTemp.equals("msXTP10G8MPC") || moduleNameTemp.equals("msXTP10G8MPLH") || moduleNameTemp.equals("msXTP10G8MPHC")) {
							// Only the layout with two leading ports is handled here; other
							// siOrPmPortTemp values leave result false. Port 4 reads index 2 of
							// the second table.
							if(siOrPmPortTemp==2) {
								if(portNo==0 || portNo==1) {
									if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".47.2.3.3.7.1.2."+portNo)
											&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".47.2.3.3.7.1.2."+portNo) != null
											&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".47.2.3.3.7.1.2."+portNo).equals("1")) {
										result = true;
									}else {
										result = false;
									}
									break;
								}else {
									if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".47.2.2.3.8.1.2."+(portNo-2))
											&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".47.2.2.3.8.1.2."+(portNo-2)) != null
											&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.2.2.3.8.1.2." + (portNo-2)).equals("1")) {
										result = true;
									}else {
										result = false;
									}
									break;
								}
								
							}
						}else  if(moduleNameTemp.equals("msXTP10GTDM8DC") || moduleNameTemp.equals("msXTP10GTDM8GE") || moduleNameTemp.equals("msXTP10G8GEC")) {
							// Only the layout with two leading ports is handled; port 2 reads
							// index 0 of the second table.
							if(siOrPmPortTemp==2) {
								if(portNo==0 || portNo==1) {
									if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".27.2.3.3.7.1.2."+portNo)
											&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".27.2.3.3.7.1.2."+portNo) != null
											&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".27.2.3.3.7.1.2."+portNo).equals("1")) {
										result = true;
									}else {
										result = false;
									}
									break;
								}else {
									if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".27.2.2.3.8.1.2."+(portNo-2))
											&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".27.2.2.3.8.1.2."+(portNo-2)) != null
											&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".27.2.2.3.8.1.2."+(portNo-2)).equals("1")) {
										result = true;
									}else {
										result = false;
									}
									break;
								}
								
								
							}
						}
						else if(moduleNameTemp.equals("msXTP10GTDM5") || moduleNameTemp.equals("msXTP10GTDM5T")) {
							// Port 0 reads the first table; port 3 reads index 2 of the second.
							if(portNo==0) {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".26.2.3.3.7.1.2."+portNo)
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".26.2.3.3.7.1.2."+portNo) != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".26.2.3.3.7.1.2."+portNo).equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}else {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".26.2.2.3.8.1.2."+(portNo-1))
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".26.2.2.3.8.1.2."+(portNo-1)) != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".26.2.2.3.8.1.2."+(portNo-1)).equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}
							
						}else if(moduleNameTemp.equals("msXTP10GTDM4") || moduleNameTemp.equals("msXTP10GTDM4T") || moduleNameTemp.equals("msXTP10GTD")) {
							// Only the layout with one leading port is handled; port 2 reads index
							// 1 of the second table.
							if(siOrPmPortTemp==1) {
								if(portNo==0) {
									if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".18.2.3.3.7.1.2."+portNo)
											&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".18.2.3.3.7.1.2."+portNo) != null
											&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".18.2.3.3.7.1.2."+portNo).equals("1")) {
										result = true;
									}else {
										result = false;
									}
									break;
								}else {
									if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".18.2.2.3.8.1.2." + (portNo-1))
											&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".18.2.2.3.8.1.2." + (portNo-1)) != null
											&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".18.2.2.3.8.1.2." + (portNo-1)).equals("1")) {
										result = true;
									}else {
										result = false;
									}
									break;
								}
								
							}
						}else if(moduleNameTemp.equals("msXTP4G43R")){
							if (portNo==0 || portNo==2 || portNo==4 || portNo==6) {
								// Even ports go to the first table at half their number, so port 6
								// reads index 3. portNo is overwritten here, which has no further
								// effect because the loop ends right after.
								portNo=portNo/2;
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".25.2.2.3.8.1.2."+portNo)
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".25.2.2.3.8.1.2."+portNo) != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".25.2.2.3.8.1.2."+portNo).equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}else if(portNo==1 || portNo==3 || portNo==5 || portNo==7) {
								// Odd ports go to the second table at (portNo - 1) / 2, so port 7
								// reads index 3. Ports above 7 match neither test and leave result
								// false.
								portNo = (portNo-1) / 2;
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".25.2.3.3.12.1.2."+portNo)
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".25.2.3.3.12.1.2."+portNo) != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".25.2.3.3.12.1.2."+portNo).equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}
						}else if(moduleNameTemp.equals("msXTP16G43R")){
							if (portNo==0 || portNo==2 || portNo==4 || portNo==6) {
								// Same mapping as the module above: even ports at half their
								// number, so port 4 reads index 2.
								portNo=portNo/2;
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".77.2.2.3.8.1.2."+portNo)
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".77.2.2.3.8.1.2."+portNo) != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".77.2.2.3.8.1.2."+portNo).equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}else if(portNo==1 || portNo==3 || portNo==5 || portNo==7) {
								// Odd ports at (portNo - 1) / 2; ports above 7 leave result false.
								portNo = (portNo-1) / 2;
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".77.2.3.3.12.1.2."+portNo)
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".77.2.3.3.12.1.2."+portNo) != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".77.2.3.3.12.1.2."+portNo).equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}
						}else if(moduleNameTemp.equals("msXTP2G5TDM3")) {
							// The port is shifted to one-based before the checks. Caller port 0
							// becomes 1 and reads fixed index 2. Ports 1 and 2 become 2 and 3 and
							// read indices 0 and 1. Ports 3 and 4 become 4 and 5 and read indices
							// 0 and 1 of the second table. Any other port leaves result false.
							portNo++;
							if (portNo==2 || portNo==3) {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".13.2.2.3.8.1.2."+(portNo-2))
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".13.2.2.3.8.1.2."+(portNo-2)) != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".13.2.2.3.8.1.2."+(portNo-2)).equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}else if(portNo==1) {
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".13.2.2.3.8.1.2.2")
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".13.2.2.3.8.1.2.2") != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".13.2.2.3.8.1.2.2").equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}else if(portNo==4 || portNo==5) {
								portNo = portNo-4;
								if (hmSnmpData.containsKey("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".13.2.3.3.4.1.2."+portNo)
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".13.2.3.3.4.1.2."+portNo) != null
										&& hmSnmpData.get("slot" + (moduleNo+1) + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +".13.2.3.3.4.1.2."+portNo).equals("1")) {
									result = true;
								}else {
									result = false;
								}
								break;
							}
											
						}
						
					}
					
					// only the first table entry for this slot is evaluated
					break;
				}
			}
			
		}
		return result;
	}
		
	
	public boolean isGlobalAlarmConfirmed() {
		return globalAlarmConfirmed;
	}

	/**
	 * Confirming the alarm also clears deviceAlarmIndicator; passing false leaves the indicator
	 * unchanged.
	 */
	public void setGlobalAlarmConfirmed(boolean globalAlarmConfirmed) {
		this.globalAlarmConfirmed = globalAlarmConfirmed;
		if (globalAlarmConfirmed) deviceAlarmIndicator = false;
	}



    /**
     * These fields start as "" on construction. They keep their previous value whenever the branch
     * for the device type does not assign them.
     */
    protected String mask = "";
    protected String gateway = "";
    protected String dhcp_mode = "";
    protected String mac = "";
    protected String article_no = "";
    protected String serial_no = "";
    protected String hw_ver = "";
    protected String inv_str = "";
    protected String firmware_ver = "";
    protected String contact = "";
    protected String location = "";

    /**
     * Java serialization does not write transient fields. Field initialisers do not run on
     * deserialisation, so these come back as null, not "". They stay null until a branch of
     * setCachedValues assigns them.
     */
    protected transient String uptime = "";
    protected transient String temperature = "";
    protected transient String total_poe_power_consumed = "";

    /**
     * Set cached values from data containers.
     */
    public void setCachedValues() {
        // Fills the cached fields according to deviceType. Type 100 and the UDP converter types
        // read UDP frames. 110, 115 and LMMP_DEVICE read XML plus the "Y" frame. 112, and 113,
        // 114, 116 and 117, read JSON resources. Types below 100 other than -1 read the SNMP map.
        if (deviceType == 100) {
            // Each UDP frame is checked on its own. A missing frame leaves untouched only the
            // fields that would have come from it.
            if (checkDeviceUdpDataFrame("M")) {
                deviceDescription = getUdpData("M", "UDS");
                location = getUdpData("M", "LOCATION");
                contact = getUdpData("M", "CONTACT");
                inv_str = getUdpData("L", "IS");

                mac = getUdpData("M", "MAC");
                firmware_ver = getUdpData("M", "SREV");
                article_no = getUdpData("M", "ARTNO");
                serial_no = getUdpData("M", "SERNO");
                gateway = getUdpData("M", "GATE");
                mask = getUdpData("M", "MASK");
                // Only "1" counts as on. Any other value, including an empty one, shows as off.
                dhcp_mode = getUdpData("M", "DHCP").equals("1") ? "on" : "off";
                temperature = getUdpData("M", "TEMP");
            }
            if (checkDeviceUdpDataFrame("L")) {
                hw_ver = getUdpData("L", "HWS");
            }
            if (checkDeviceUdpDataFrame("G")) {
                uptime = getUdpData("G", "UPT");
            }

        } else if ((deviceType == 110 && checkDeviceUdpDataFrame("Y")) || (deviceType == 115 && checkDeviceUdpDataFrame("Y")) || (deviceType == LMMP_DEVICE && checkDeviceUdpDataFrame("Y"))) {
            // The steps in this try run in order. An exception from any XML read or parse skips
            // the remaining XML blocks and all the "Y" frame reads below. The catch then refills
            // only the description, from the UDP NAME field.
            try {
                if (checkDeviceXmlDataFrame("snmp_config")) {
                    // A missing XML value gives "" rather than null.
                    String value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "snmp_config", XmlHandler.xpath_config_snmp_device_info_sys_location);
                    location = (value != null) ? value : "";

                    value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "snmp_config", XmlHandler.xpath_config_snmp_device_info_sys_contact);
                    contact = (value != null) ? value : "";
                }

                if (checkDeviceXmlDataFrame("system_config")) {
                    String value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "system_config", XmlHandler.xpath_config_system_inventory);
                    inv_str = (value != null) ? value : "";

                    value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "snmp_config", XmlHandler.xpath_config_snmp_device_info_sys_name);
                    deviceDescription = (value != null) ? value : "";

                }

                if (checkDeviceXmlDataFrame("system_status")) {
                    String value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "system_status", XmlHandler.xpath_status_system_uptime);
                    // The XML value is a count of seconds. A non-numeric value throws
                    // NumberFormatException, and control passes to the outer catch.
                    uptime = (value != null) ? ApplicationLogic.formatSecondsIntoHHMMSS(Long.parseLong(value)) : "";

                    value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "system_status", XmlHandler.xpath_status_system_temperature);
                    temperature = (value != null) ? value : "";
                }

                if (checkDeviceXmlDataFrame("ip_config")) {
                    String value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "ip_config", XmlHandler.xpath_config_ip_hostname);
                    hostname = (value != null) ? value : "";
                }

                if (checkDeviceXmlDataFrame("poe_status")) {
                    String value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "poe_status", XmlHandler.xpath_status_poe_total_power_consumed);

                    // This block has its own try, so a missing PoE total (parseDouble(null) throws
                    // NullPointerException) or a non-numeric one clears only this field. The rest
                    // of the block carries on. The reading is divided by 1000, so "12500" becomes
                    // "12.5".
                    try {
                        double total_poe_power_consumed_num = Double.parseDouble(value);
                        total_poe_power_consumed_num = total_poe_power_consumed_num / 1000.0;
                        total_poe_power_consumed = Double.toString(total_poe_power_consumed_num);
                    } catch (Exception e) {
                        NmpLogManager.getLogManager().debugLog(e);
                        total_poe_power_consumed = "";
                    }

                }

                mac = getUdpData("Y", "MAC");
                hw_ver = getUdpData("Y", "HWVER");

                firmware_ver = getUdpData("Y", "FWVER");
                article_no = getUdpData("Y", "ARTNO");
                serial_no = getUdpData("Y", "SERNO");
                gateway = getUdpData("Y", "GATE");
                mask = getUdpData("Y", "MASK");

                // Maps the codes "0", "1" and "2" to text. Any other code gives "?".
                String dhcpMode = getUdpData("Y", "DHCP");
                switch (dhcpMode) {
                    case "0":
                        dhcp_mode = "off";
                        break;
                    case "1":
                        dhcp_mode = "on";
                        break;
                    case "2":
                        dhcp_mode = "on with script";
                        break;
                    default:
                        dhcp_mode = "?";
                }
            } catch (Exception e) {
                deviceDescription = getUdpData("Y", "NAME");
            }
            // Runs whether or not the try above completed.
            setG6_ring_data();
        } else if (deviceType == 112) {
            // JsonNode.get returns null for an absent field, so asText on it throws
            // NullPointerException. That exception is logged and skips every resource read after
            // it in this try. Fields assigned before the failure keep their new values.
            try {
                if (checkDeviceJsonDataFrame("/api/v1/system/information/factory")) {
                    JsonNode informationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/system/information/factory"));
                    if (informationJsonNode != null) {
                        article_no = informationJsonNode.get("articleNumber").asText();
                        mac = informationJsonNode.get("deviceMAC").asText();
                        serial_no = informationJsonNode.get("serialNumber").asText();
                        hw_ver = informationJsonNode.get("hardwareVersion").asText();
                        inv_str = informationJsonNode.get("inventory").asText();
                    }
                }

                if (checkDeviceJsonDataFrame("/api/v1/system/information/system-status")) {
                    JsonNode informationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/system/information/system-status"));
                    if (informationJsonNode != null) {
                        temperature = informationJsonNode.get("temperature").asText();
                        try {
                            uptime = ApplicationLogic.formatSecondsIntoHHMMSS(informationJsonNode.get("uptime").asLong());
                        } catch (Exception ignored) {
                            uptime = informationJsonNode.get("uptime").asText();
                        }
                    }
                }

                if (checkDeviceJsonDataFrame("/api/v1/port/poe/status")) {
                    JsonNode informationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/port/poe/status"));
                    if (informationJsonNode != null) {
                        total_poe_power_consumed = informationJsonNode.get("totalPowerConsumed").asText();
                    }
                }

                if (checkDeviceJsonDataFrame("/api/v1/system/information/firmware")) {
                    JsonNode informationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/system/information/firmware"));
                    if (informationJsonNode != null) {
                        firmware_ver = informationJsonNode.get("runningVersion").asText();

                    }
                }

                if (checkDeviceJsonDataFrame("/api/v1/ip/v4/status")) {
                    JsonNode ipv4JsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/ip/v4/status"));
                    // Gateway and mask come from the dynamic values in the status resource. The
                    // DHCP mode comes from the configuration resource below.
                    if (ipv4JsonNode != null) {
                        gateway = ipv4JsonNode.get("dynamicGateway").asText();
                        mask = ipv4JsonNode.get("dynamicSubnetMask").asText();
                    }
                }

                if (checkDeviceJsonDataFrame("/api/v1/ip/v4/configuration")) {
                    JsonNode ipv4JsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/ip/v4/configuration"));
                    if (ipv4JsonNode != null) {
                        dhcp_mode = ipv4JsonNode.get("dhcpMode").asText();
                    }
                }

                if (checkDeviceJsonDataFrame("/api/v1/ip/basic")) {
                    JsonNode ipv4JsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/ip/basic"));
                    if (ipv4JsonNode != null) {
                        hostname = ipv4JsonNode.get("hostname").asText();
                    }
                }

                if (checkDeviceJsonDataFrame("/api/v1/ui/snmp/configuration")) {
                    JsonNode ipv4JsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/ui/snmp/configuration"));
                    if (ipv4JsonNode != null) {
                        location = ipv4JsonNode.get("sysLocation").asText();
                        contact = ipv4JsonNode.get("sysContact").asText();
                        deviceDescription = ipv4JsonNode.get("sysName").asText();
                    }
                }
            } catch (Exception e) {
                NmpLogManager.getLogManager().debugLog(e);
            }
        } else if (deviceType == 113 || deviceType == 114 || deviceType == 116 || deviceType == 117) {
            // The same rule as in the branch above applies: a field missing from any resource
            // aborts the remaining reads. The exception is the PoE total, which has its own try.
            try {
                if (checkDeviceJsonDataFrame("/api/v1/system/information")) {
                    JsonNode informationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/system/information"));
                    if (informationJsonNode != null) {
                        article_no = informationJsonNode.get("article").asText();
                        serial_no = informationJsonNode.get("serialNumber").asText();
                        temperature = informationJsonNode.get("cpuTemperature").asText();
                        uptime = informationJsonNode.get("upTime").asText();
                        firmware_ver = informationJsonNode.get("softwareVersion").asText();
                    }
                }

                if (checkDeviceJsonDataFrame("/api/v1/poe/status")) {
                    JsonNode informationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/poe/status"));
                    if (informationJsonNode != null) {
                        try {
                            // This read has its own try, so a missing total is only logged and the
                            // later resources are still read.
                            total_poe_power_consumed = informationJsonNode.get("totalPowerConsumed").asText();
                        } catch (Exception e) {
                            NmpLogManager.getLogManager().debugLog(e);
                        }
                    }
                }

                if (checkDeviceJsonDataFrame("/api/v1/system/hardware/configuration")) {
                    JsonNode hardwareJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/system/hardware/configuration"));
                    if (hardwareJsonNode != null) {
                        mac = hardwareJsonNode.get("macAddress").asText();
                    }
                }

                if (checkDeviceJsonDataFrame("/api/v1/system/configuration")) {
                    JsonNode configurationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/system/configuration"));
                    if (configurationJsonNode != null) {
                        inv_str = configurationJsonNode.get("inventory").asText();
                    }
                }

                if (checkDeviceJsonDataFrame("/api/v1/userinterface/snmp/configuration")) {
                    JsonNode configurationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/userinterface/snmp/configuration"));
                    if (configurationJsonNode != null) {
                        deviceDescription = configurationJsonNode.get("sysName").asText();
                        location = configurationJsonNode.get("sysLocation").asText();
                        contact = configurationJsonNode.get("sysContact").asText();
                    }
                }

                if (checkDeviceJsonDataFrame("/api/v1/system/ipaddress/hostname")) {
                    JsonNode configurationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/system/ipaddress/hostname"));
                    if (configurationJsonNode != null) {
                        hostname = configurationJsonNode.get("hostname").asText();
                    }
                }

                if (checkDeviceJsonDataFrame("/api/v1/system/ipaddress/ipv4/configuration")) {
                    JsonNode ipv4ConfigurationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/system/ipaddress/ipv4/configuration"));
                    // has() guards the nested "mainip" object before use, but its three fields are
                    // read without a guard.
                    if (ipv4ConfigurationJsonNode != null && ipv4ConfigurationJsonNode.has("mainip")) {
                        JsonNode ipv4ConfigurationMainIpJsonNode = ipv4ConfigurationJsonNode.get("mainip");
                        if (ipv4ConfigurationMainIpJsonNode != null) {
                            dhcp_mode = ipv4ConfigurationMainIpJsonNode.get("dhcpClient").asText();
                            gateway = ipv4ConfigurationMainIpJsonNode.get("gw").asText();
                            mask = ipv4ConfigurationMainIpJsonNode.get("mask").asText();
                        }
                    }
                }
            } catch (Exception e) {
                NmpLogManager.getLogManager().debugLog(e);
            }
        } else if ((deviceType == UDP_CONV_12_NEW || deviceType == UDP_CONV_24_NEW) && checkDeviceUdpDataFrame("C0")) {
            deviceDescription = getUdpData("C0", "NAME");
            location = getUdpData("C0", "LOCATION");
            contact = getUdpData("C0", "CONTACT");

            mac = getUdpData("C0", "MAC");
            firmware_ver = getUdpData("C0", "SREV");
            article_no = getUdpData("C0", "ARTNO");
            serial_no = getUdpData("C0", "SERNO");
            gateway = getUdpData("C0", "GATE");
            mask = getUdpData("C0", "MASK");
            uptime = getUdpData("C0", "UPT");

            dhcp_mode = getUdpData("C0", "DHCP").equals("1") ? "on" : "off";
        } else if (deviceType == -1 || deviceType >= 100) {
            // do nothing
        } else {

            // This local map shadows the field of the same name and is read from the storage entry
            // for deviceAddress. Calls to getDeviceHashMapDataSNMP() further down go through the
            // accessor, not through this local.
            HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceHashMapDataSNMP();
            if (deviceHashMapDataSNMP != null) {
                if (deviceType == SNMP_CONV_12_NEW || deviceType == SNMP_CONV_24_NEW) {
                    deviceDescription = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("deviceName.0") && (deviceHashMapDataSNMP.get("deviceName.0") != null)) ? deviceHashMapDataSNMP.get("deviceName.0") : "";
                    location = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("deviceLocation.0") && (deviceHashMapDataSNMP.get("deviceLocation.0") != null)) ? deviceHashMapDataSNMP.get("deviceLocation.0") : "";
                    contact = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("deviceContact.0") && (deviceHashMapDataSNMP.get("deviceContact.0") != null)) ? deviceHashMapDataSNMP.get("deviceContact.0") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400980M
                        || deviceType == SNMP_SWITCH_UTP_MS400970M
                        || deviceType == SNMP_SWITCH_UTP_MS657308PMX
                        || deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP
                        || deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP
                        || deviceType == SNMP_SWITCH_UTP_MS400981M
                        || deviceType == SNMP_SWITCH_UTP_MS400990M) {
                    // Values for this group arrive hex-encoded. UtepoHelper turns them into text,
                    // with ":" passed as the separator.
                    deviceDescription = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":") : "";
                    location = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.6.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.6.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.6.0"), ":") : "";
                    contact = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.4.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.4.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.4.0"), ":") : "";
                } else if (deviceType == GIGA10_BIG_6HU || deviceType == GIGA10_BIG_7HU || deviceType == GIGA10_SMALL || deviceType == GIGA10_SMALL_8SLOT || deviceType == GIGA100_1HU) {
                    // The description is taken in this order of preference: the
                    // enterprise-specific name key, then the standard system name, then a fixed
                    // default.
                    if ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.20044.7.1.5.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.20044.7.1.5.0") != null)) {
                        deviceDescription = deviceHashMapDataSNMP.get(".1.3.6.1.4.1.20044.7.1.5.0");
                    } else if ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") != null)) {
                        deviceDescription = deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0");
                    } else {
                        deviceDescription = "SELVEVIO MSP3000";
                    }
                    // The check ignores case, but the rewrite covers only the all-upper,
                    // capitalised and all-lower spellings of that brand name. Any other mix of
                    // case is kept as it is.
                    if (deviceDescription.toUpperCase().contains("EKINOPS")) {
                        deviceDescription = deviceDescription.replaceAll("EKINOPS", "SELVEVIO").replaceAll("Ekinops", "SELVEVIO").replaceAll("ekinops", "SELVEVIO");
                    }
                    location = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.6.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.6.0") != null)) ? deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.6.0") : "";
                    contact = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.4.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.4.0") != null)) ? deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.4.0") : "";
                    if (contact.toUpperCase().contains("EKINOPS")) {
                        // A contact that mentions that brand in any case is replaced whole by a
                        // fixed support address.
                        contact = "support@vendor.example";
                    }
                } else {
                    deviceDescription = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") != null)) ? deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") : "";
                    location = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.6.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.6.0") != null)) ? deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.6.0") : "";
                    contact = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.4.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.4.0") != null)) ? deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.4.0") : "";
                }


                // Every type in the SNMP branch shows "-" as its inventory string.
                inv_str = "-";

                if (deviceType == SNMP_SWITCH_MS453522M) {
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("ms453522mHostMacAddress.0") && (deviceHashMapDataSNMP.get("ms453522mHostMacAddress.0") != null)) ? deviceHashMapDataSNMP.get("ms453522mHostMacAddress.0") : "";
                } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("agentMacAddress.0") && (deviceHashMapDataSNMP.get("agentMacAddress.0") != null)) ? deviceHashMapDataSNMP.get("agentMacAddress.0") : "";
                } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.2.2.1.6.2") && (deviceHashMapDataSNMP.get(".1.3.6.1.2.1.2.2.1.6.2") != null)) ? deviceHashMapDataSNMP.get(".1.3.6.1.2.1.2.2.1.6.2") : "";
                } else if (deviceType == SNMP_SWITCH_EXPERT_16TX || deviceType == SNMP_SWITCH_EXPERT_6TX || deviceType == SNMP_SWITCH_EXPERT_8TX || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD) {
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("swMacAddress.1") && (deviceHashMapDataSNMP.get("swMacAddress.1") != null)) ? deviceHashMapDataSNMP.get("swMacAddress.1") : "";
                } else if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.2.2.1.6.2") && (deviceHashMapDataSNMP.get(".1.3.6.1.2.1.2.2.1.6.2") != null)) ? deviceHashMapDataSNMP.get(".1.3.6.1.2.1.2.2.1.6.2") : "";
                } else if (deviceType == CWDM_8) {
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.2.2.1.6.2") && (deviceHashMapDataSNMP.get(".1.3.6.1.2.1.2.2.1.6.2") != null)) ? deviceHashMapDataSNMP.get(".1.3.6.1.2.1.2.2.1.6.2") : "";
                } else if (deviceType == GIGA10_BIG_6HU || deviceType == GIGA10_BIG_7HU || deviceType == GIGA10_SMALL || deviceType == GIGA10_SMALL_8SLOT || deviceType == GIGA100_1HU) {
                    // For this group, an absent MAC shows "-" rather than "".
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.2.2.1.6.2") && (deviceHashMapDataSNMP.get(".1.3.6.1.2.1.2.2.1.6.2") != null)) ? deviceHashMapDataSNMP.get(".1.3.6.1.2.1.2.2.1.6.2") : "-";
                } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("MAC") && (deviceHashMapDataSNMP.get("MAC") != null)) ? deviceHashMapDataSNMP.get("MAC") : "";
                } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("MAC") && (deviceHashMapDataSNMP.get("MAC") != null)) ? deviceHashMapDataSNMP.get("MAC") : "";
                } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.1.20.2.12.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.1.20.2.12.0") != null)) ? deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.1.20.2.12.0") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_MS657308PMX) {
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.5.2.1.2.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.5.2.1.2.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.5.2.1.2.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP) {
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.6.2.1.2.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.6.2.1.2.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.6.2.1.2.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP) {
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.4.2.1.2.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.4.2.1.2.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.4.2.1.2.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400981M) {
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.2.2.1.2.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.2.2.1.2.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.2.2.1.2.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400990M) {
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.3.2.1.2.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.3.2.1.2.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.3.2.1.2.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400980M) {
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.1.2.1.2.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.1.2.1.2.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.1.2.1.2.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400970M) {
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.9.2.1.2.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.9.2.1.2.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.9.2.1.2.0"), ":") : "";
                } else {
                    // Types with no MAC source listed above show "-".
                    mac = "-";
                }

                // This chain has no final else. So do the chains for firmware, article, serial,
                // gateway, mask, uptime, DHCP, hostname and temperature. A type not listed keeps
                // whatever value the field held before this call, which is "" on a newly
                // constructed object.
                if (deviceType == SNMP_SWITCH_MS453522M) {
                    hw_ver = "-";
                } else if (deviceType == SNMP_SWITCH_EXPERT_16TX || deviceType == SNMP_SWITCH_EXPERT_6TX || deviceType == SNMP_SWITCH_EXPERT_8TX || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD) {
                    hw_ver = "-";
                } else if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                    hw_ver = "-";
                } else if (deviceType == GIGA10_BIG_6HU || deviceType == GIGA10_BIG_7HU || deviceType == GIGA10_SMALL || deviceType == GIGA10_SMALL_8SLOT || deviceType == GIGA100_1HU) {
                    String hwInv = null;
                    // The key is built from Modular10GSystemAdditionlActions.entOid. The brand
                    // name in its three spellings is rewritten in the hardware inventory text
                    // before the labels are searched.
                    if (getDeviceHashMapDataSNMP() != null && getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.6.1.0")) {
                        hwInv = getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.6.1.0");
                        hwInv = hwInv.replaceAll("ekinops", "SELVEVIO");
                        hwInv = hwInv.replaceAll("Ekinops", "SELVEVIO");
                        hwInv = hwInv.replaceAll("EKINOPS", "SELVEVIO");
                    }

                    if (hwInv != null) {
                        String start_search = "Part Number";
                        int start = hwInv.indexOf(start_search);
                        if (start != -1) {
                            // Takes the text between the "Part Number" label and the next line
                            // break, then drops every colon and space. For example, "Part Number :
                            // AB-12 X\n" gives "AB-12X". A line break must follow the label. With
                            // none, indexOf returns -1 and substring throws; nothing in this
                            // branch catches that, so the method ends before the MAC is
                            // normalised.
                            hw_ver = hwInv.substring(start + start_search.length(), hwInv.indexOf("\n", start + start_search.length())).replaceAll(":", "").replaceAll(" ", "");
                        } else {
                            hw_ver = "-";
                        }
                    } else {
                        hw_ver = "-";
                    }
                } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                    hw_ver = "-";
                } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                    hw_ver = "-";
                } else if (deviceType == CWDM_8) {
                    hw_ver = "-";
                } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                    hw_ver = "-";
                } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                    hw_ver = "-";
                } else if (deviceType == SNMP_SWITCH_UTP_MS657308PMX) {
                    hw_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.5.2.1.4.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.5.2.1.4.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.5.2.1.4.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP) {
                    hw_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.6.2.1.4.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.6.2.1.4.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.6.2.1.4.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP) {
                    hw_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.4.2.1.4.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.4.2.1.4.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.4.2.1.4.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400981M) {
                    hw_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.2.2.1.4.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.2.2.1.4.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.2.2.1.4.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400990M) {
                    hw_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.3.2.1.4.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.3.2.1.4.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.3.2.1.4.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400980M) {
                    hw_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.1.2.1.4.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.1.2.1.4.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.1.2.1.4.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400970M) {
                    hw_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.9.2.1.4.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.9.2.1.4.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.9.2.1.4.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                    hw_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.1.20.2.11.1.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.1.20.2.11.1.0") != null)) ? deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.1.20.2.11.1.0") : "";
                }

                if (deviceType == SNMP_SWITCH_MS453522M) {
                    firmware_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("ms453522mFirmwareVersion.0") && (deviceHashMapDataSNMP.get("ms453522mFirmwareVersion.0") != null)) ? deviceHashMapDataSNMP.get("ms453522mFirmwareVersion.0") : "";
                } else if (deviceType == SNMP_SWITCH_EXPERT_16TX || deviceType == SNMP_SWITCH_EXPERT_6TX || deviceType == SNMP_SWITCH_EXPERT_8TX || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD) {
                    firmware_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("swFwVer.1") && (deviceHashMapDataSNMP.get("swFwVer.1") != null)) ? deviceHashMapDataSNMP.get("swFwVer.1") : "";
                } else if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                    firmware_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("agentVersion.0") && (deviceHashMapDataSNMP.get("agentVersion.0") != null)) ? deviceHashMapDataSNMP.get("agentVersion.0") : "";
                } else if (deviceType == GIGA10_BIG_6HU || deviceType == GIGA10_BIG_7HU || deviceType == GIGA10_SMALL || deviceType == GIGA10_SMALL_8SLOT || deviceType == GIGA100_1HU) {
                    String swInv = null;
                    // The release name follows the "Active Release Name" label and is cut out
                    // under the same line-break rule as the part number. When it is absent, the
                    // firmware becomes "", whereas the part number and serial fall back to "-".
                    if (getDeviceHashMapDataSNMP() != null && getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.6.2.0")) {
                        swInv = getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.6.2.0");
                        swInv = swInv.replaceAll("ekinops", "SELVEVIO");
                        swInv = swInv.replaceAll("Ekinops", "SELVEVIO");
                        swInv = swInv.replaceAll("EKINOPS", "SELVEVIO");
                    }

                    if (swInv != null) {
                        String start_search = "Active Release Name";
                        int start = swInv.indexOf(start_search);
                        if (start != -1) {
                            firmware_ver = swInv.substring(start + start_search.length(), swInv.indexOf("\n", start + start_search.length())).replaceAll(":", "").replaceAll(" ", "");
                        } else {
                            firmware_ver = "";
                        }
                    } else {
                        firmware_ver = "";
                    }
                } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                    // Old and new converters keep the version under different keys. The raw value
                    // goes through ConverterMibDataResolver together with its key name.
                    firmware_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("agentVersion.0") && (deviceHashMapDataSNMP.get("agentVersion.0") != null)) ? ConverterMibDataResolver.multiPortConverterDataResolver(deviceHashMapDataSNMP.get("agentVersion.0"), "agentVersion.0") : "";
                } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                    firmware_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("agentFirmware.0") && (deviceHashMapDataSNMP.get("agentFirmware.0") != null)) ? ConverterMibDataResolver.multiPortConverterDataResolver(deviceHashMapDataSNMP.get("agentFirmware.0"), "agentFirmware.0") : "";
                } else if (deviceType == CWDM_8) {
                    firmware_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("agentFirmware.0") && (deviceHashMapDataSNMP.get("agentFirmware.0") != null)) ? deviceHashMapDataSNMP.get("agentFirmware.0") : "";
                } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                    firmware_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("unitSoftwareRevision.0") && (deviceHashMapDataSNMP.get("unitSoftwareRevision.0") != null)) ? deviceHashMapDataSNMP.get("unitSoftwareRevision.0") : "";
                } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                    firmware_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("gtdmDeviceSoftwareRevision.0") && (deviceHashMapDataSNMP.get("gtdmDeviceSoftwareRevision.0") != null)) ? deviceHashMapDataSNMP.get("gtdmDeviceSoftwareRevision.0") : "";
                } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                    firmware_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.1.20.2.4.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.1.20.2.4.0") != null)) ? deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.1.20.2.4.0") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_MS657308PMX) {
                    firmware_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.5.2.1.3.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.5.2.1.3.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.5.2.1.3.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP) {
                    firmware_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.6.2.1.3.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.6.2.1.3.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.6.2.1.3.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP) {
                    firmware_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.4.2.1.3.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.4.2.1.3.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.4.2.1.3.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400981M) {
                    firmware_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.2.2.1.3.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.2.2.1.3.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.2.2.1.3.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400990M) {
                    firmware_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.3.2.1.3.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.3.2.1.3.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.3.2.1.3.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400980M) {
                    firmware_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.1.2.1.3.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.1.2.1.3.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.1.2.1.3.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400970M) {
                    firmware_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.9.2.1.3.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.9.2.1.3.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.9.2.1.3.0"), ":") : "";
                }

                if (deviceType == SNMP_SWITCH_MS453522M) {
                    article_no = "MS453522M";
                } else if (deviceType == SNMP_SWITCH_EXPERT_16TX || deviceType == SNMP_SWITCH_EXPERT_6TX || deviceType == SNMP_SWITCH_EXPERT_8TX || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD) {
                    String art_no;
                    // Reads the type through the getter. Any code in this group other than the
                    // four listed gives "unknown".
                    switch (getDeviceType()) {
                        case 70:
                            art_no = "MS651310M";
                            break;
                        case 71:
                            art_no = "MS651220PM-48";
                            break;
                        case 72:
                            art_no = "MS651230M";
                            break;
                        case 73:
                            art_no = "MS655166PM-48";
                            break;
                        default:
                            art_no = "unknown";
                            break;
                    }
                    article_no = art_no;
                } else if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                    article_no = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("agentArtNo.0") && (deviceHashMapDataSNMP.get("agentArtNo.0") != null)) ? deviceHashMapDataSNMP.get("agentArtNo.0") : "";
                } else if (deviceType == GIGA10_BIG_6HU || deviceType == GIGA10_BIG_7HU || deviceType == GIGA10_SMALL || deviceType == GIGA10_SMALL_8SLOT || deviceType == GIGA100_1HU) {
                    article_no = "MS430520M";
                } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                    // Old converters and CWDM_8 index their article and serial keys with ".1"; new
                    // converters use ".0".
                    article_no = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("deviceArtNo.1") && (deviceHashMapDataSNMP.get("deviceArtNo.1") != null)) ? deviceHashMapDataSNMP.get("deviceArtNo.1") : "";
                } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                    article_no = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("deviceArtNo.0") && (deviceHashMapDataSNMP.get("deviceArtNo.0") != null)) ? deviceHashMapDataSNMP.get("deviceArtNo.0") : "";
                } else if (deviceType == CWDM_8) {
                    article_no = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("deviceArtNo.1") && (deviceHashMapDataSNMP.get("deviceArtNo.1") != null)) ? deviceHashMapDataSNMP.get("deviceArtNo.1") : "";
                } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                    article_no = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("ARTNO") && (deviceHashMapDataSNMP.get("ARTNO") != null)) ? deviceHashMapDataSNMP.get("ARTNO") : "";
                } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                    article_no = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("ARTNO") && (deviceHashMapDataSNMP.get("ARTNO") != null)) ? deviceHashMapDataSNMP.get("ARTNO") : "";
                } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                    article_no = "MS653410MX";
                } else if (deviceType == SNMP_SWITCH_UTP_MS657308PMX) {
                    article_no = "MS657308PMX";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400970M) {
                    article_no = "MS400970M";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400980M) {
                    article_no = "MS400980M";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400981M) {
                    article_no = "MS400981M";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400990M) {
                    article_no = "MS400990M";
                } else if (deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP) {
                    article_no = "MS657409PMX";
                } else if (deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP) {
                    article_no = "MS453536PM";
                }

                if (deviceType == SNMP_SWITCH_MS453522M) {
                    serial_no = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("ms453522mSerialNumber.0") && (deviceHashMapDataSNMP.get("ms453522mSerialNumber.0") != null)) ? deviceHashMapDataSNMP.get("ms453522mSerialNumber.0") : "";
                } else if (deviceType == SNMP_SWITCH_EXPERT_16TX || deviceType == SNMP_SWITCH_EXPERT_6TX || deviceType == SNMP_SWITCH_EXPERT_8TX || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD) {
                    serial_no = "";
                } else if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                    serial_no = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("agentSerNo.0") && (deviceHashMapDataSNMP.get("agentSerNo.0") != null)) ? deviceHashMapDataSNMP.get("agentSerNo.0") : "";
                } else if (deviceType == GIGA10_BIG_6HU || deviceType == GIGA10_BIG_7HU || deviceType == GIGA10_SMALL || deviceType == GIGA10_SMALL_8SLOT || deviceType == GIGA100_1HU) {

                    // The hardware inventory text is read a second time for the serial, with the
                    // same rewrite and the same line-break precondition.
                    String hwInv = null;
                    if (getDeviceHashMapDataSNMP() != null && getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.6.1.0")) {
                        hwInv = getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.6.1.0");
                        hwInv = hwInv.replaceAll("ekinops", "SELVEVIO");
                        hwInv = hwInv.replaceAll("Ekinops", "SELVEVIO");
                        hwInv = hwInv.replaceAll("EKINOPS", "SELVEVIO");
                    }

                    if (hwInv != null) {
                        String start_search = "Serial Number";
                        int start = hwInv.indexOf(start_search);
                        if (start != -1) {
                            serial_no = hwInv.substring(start + start_search.length(), hwInv.indexOf("\n", start + start_search.length())).replaceAll(":", "").replaceAll(" ", "");
                        } else {
                            serial_no = "-";
                        }
                    } else {
                        serial_no = "-";
                    }
                } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                    serial_no = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("deviceSerNo.0") && (deviceHashMapDataSNMP.get("deviceSerNo.0") != null)) ? deviceHashMapDataSNMP.get("deviceSerNo.0") : "";
                } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                    serial_no = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("deviceSerNo.1") && (deviceHashMapDataSNMP.get("deviceSerNo.1") != null)) ? deviceHashMapDataSNMP.get("deviceSerNo.1") : "";
                } else if (deviceType == CWDM_8) {
                    serial_no = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("deviceSerNo.1") && (deviceHashMapDataSNMP.get("deviceSerNo.1") != null)) ? deviceHashMapDataSNMP.get("deviceSerNo.1") : "";
                } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                    serial_no = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("unitSerialNumber.0") && (deviceHashMapDataSNMP.get("unitSerialNumber.0") != null)) ? deviceHashMapDataSNMP.get("unitSerialNumber.0") : "";
                } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                    serial_no = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("gtdmDeviceSerialNumber.0") && (deviceHashMapDataSNMP.get("gtdmDeviceSerialNumber.0") != null)) ? deviceHashMapDataSNMP.get("gtdmDeviceSerialNumber.0") : "";
                } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                    // An absent serial gives "-".
                    serial_no = getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.3181.1.20.217.1.7.0.1") ? getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.3181.1.20.217.1.7.0.1") : "-";
                }

                if (deviceType == SNMP_SWITCH_MS453522M) {
                    gateway = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("ms453522mDefaultGateway.0") && (deviceHashMapDataSNMP.get("ms453522mDefaultGateway.0") != null)) ? deviceHashMapDataSNMP.get("ms453522mDefaultGateway.0") : "";
                } else if (deviceType == SNMP_SWITCH_EXPERT_16TX || deviceType == SNMP_SWITCH_EXPERT_6TX || deviceType == SNMP_SWITCH_EXPERT_8TX || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD) {
                    gateway = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("swIpCfgGateway.1") && (deviceHashMapDataSNMP.get("swIpCfgGateway.1") != null)) ? deviceHashMapDataSNMP.get("swIpCfgGateway.1") : "";
                } else if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                    gateway = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("GATE") && (deviceHashMapDataSNMP.get("GATE") != null)) ? deviceHashMapDataSNMP.get("GATE") : "";
                } else if (deviceType == GIGA10_BIG_6HU || deviceType == GIGA10_BIG_7HU || deviceType == GIGA10_SMALL || deviceType == GIGA10_SMALL_8SLOT || deviceType == GIGA100_1HU) {

                    gateway = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.20044.7.1.1.5.1.2.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.20044.7.1.1.5.1.2.0") != null)) ? deviceHashMapDataSNMP.get(".1.3.6.1.4.1.20044.7.1.1.5.1.2.0") : "-";
                } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                    gateway = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("agentGateway.0") && (deviceHashMapDataSNMP.get("agentGateway.0") != null)) ? deviceHashMapDataSNMP.get("agentGateway.0") : "";
                } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                    gateway = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("agentGateway.0") && (deviceHashMapDataSNMP.get("agentGateway.0") != null)) ? deviceHashMapDataSNMP.get("agentGateway.0") : "";
                } else if (deviceType == CWDM_8) {
                    gateway = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("agentGateway.0") && (deviceHashMapDataSNMP.get("agentGateway.0") != null)) ? deviceHashMapDataSNMP.get("agentGateway.0") : "";
                } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                    gateway = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("GATE") && (deviceHashMapDataSNMP.get("GATE") != null)) ? deviceHashMapDataSNMP.get("GATE") : "";
                } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                    gateway = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("GATE") && (deviceHashMapDataSNMP.get("GATE") != null)) ? deviceHashMapDataSNMP.get("GATE") : "";
                } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                    String oid = null;
                    // This picks the first key with the prefix in HashMap iteration order. That
                    // order is unspecified, so when several rows match, which one supplies the
                    // gateway is not fixed.
                    for (Iterator<String> oidsiter = getDeviceHashMapDataSNMP().keySet().iterator(); oidsiter.hasNext(); ) {
                        oid = oidsiter.next();
                        if (!oid.startsWith(".1.3.6.1.4.1.3181.1.20.26.17.1.1.4.")) {
                            oid = null;
                            continue;
                        }
                        break;
                    }
                    // the gateway stays unchanged when no matching entry exists
                    if (oid != null) {
                        gateway = getDeviceHashMapDataSNMP().containsKey(oid) ? getDeviceHashMapDataSNMP().get(oid) : "-";
                    }
                } else if (deviceType == SNMP_SWITCH_UTP_MS400970M
                        || deviceType == SNMP_SWITCH_UTP_MS400980M
                        || deviceType == SNMP_SWITCH_UTP_MS400990M
                        || deviceType == SNMP_SWITCH_UTP_MS657308PMX
                        || deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP
                        || deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP
                        || deviceType == SNMP_SWITCH_UTP_MS400981M) {
                    int oid = UtepoHelper.getSnmpOID(this);
                    Map<String, String> filteredMap = getDeviceHashMapDataSNMP().entrySet().stream().filter(x -> x.getKey().startsWith(".1.3.6.1.4.1.3181.10.120." + oid + ".13.1.1.1.1.") && x.getValue().equals("0.0.0.0")).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

                    if (filteredMap != null && filteredMap.size() == 1) {
                        try {
                            String key = filteredMap.keySet().iterator().next();
                            String keyIndex = key.substring(key.lastIndexOf(".") + 1);
                            gateway = getDeviceHashMapDataSNMP().getOrDefault(".1.3.6.1.4.1.3181.10.120." + oid + ".13.1.1.1.2." + keyIndex, "");
                        } catch (Exception e) {
                        }
                    }
                }

                if (deviceType == SNMP_SWITCH_MS453522M) {
                    mask = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("ms453522mNetMask.0") && (deviceHashMapDataSNMP.get("ms453522mNetMask.0") != null)) ? deviceHashMapDataSNMP.get("ms453522mNetMask.0") : "";
                } else if (deviceType == SNMP_SWITCH_EXPERT_16TX || deviceType == SNMP_SWITCH_EXPERT_6TX || deviceType == SNMP_SWITCH_EXPERT_8TX || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD) {
                    mask = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("swIpCfgSubMask.1") && (deviceHashMapDataSNMP.get("swIpCfgSubMask.1") != null)) ? deviceHashMapDataSNMP.get("swIpCfgSubMask.1") : "";
                } else if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                    mask = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("MASK") && (deviceHashMapDataSNMP.get("MASK") != null)) ? deviceHashMapDataSNMP.get("MASK") : "";
                } else if (deviceType == GIGA10_BIG_6HU || deviceType == GIGA10_BIG_7HU || deviceType == GIGA10_SMALL || deviceType == GIGA10_SMALL_8SLOT || deviceType == GIGA100_1HU) {
                    mask = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.1.4.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.1.4.0") != null)) ? deviceHashMapDataSNMP.get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.1.4.0") : "";
                } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                    mask = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("agentSubnetMask.0") && (deviceHashMapDataSNMP.get("agentSubnetMask.0") != null)) ? deviceHashMapDataSNMP.get("agentSubnetMask.0") : "";
                } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                    mask = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("agentSubnetMask.0") && (deviceHashMapDataSNMP.get("agentSubnetMask.0") != null)) ? deviceHashMapDataSNMP.get("agentSubnetMask.0") : "";
                } else if (deviceType == CWDM_8) {
                    mask = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("agentSubnetMask.0") && (deviceHashMapDataSNMP.get("agentSubnetMask.0") != null)) ? deviceHashMapDataSNMP.get("agentSubnetMask.0") : "";
                } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                    mask = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("MASK") && (deviceHashMapDataSNMP.get("MASK") != null)) ? deviceHashMapDataSNMP.get("MASK") : "";
                } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                    mask = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("MASK") && (deviceHashMapDataSNMP.get("MASK") != null)) ? deviceHashMapDataSNMP.get("MASK") : "";
                } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                    mask = getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.3181.1.20.26.1.1.3." + deviceAddress) ? getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.3181.1.20.26.1.1.3." + deviceAddress) : "-";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400970M
                        || deviceType == SNMP_SWITCH_UTP_MS400980M
                        || deviceType == SNMP_SWITCH_UTP_MS400990M
                        || deviceType == SNMP_SWITCH_UTP_MS657308PMX
                        || deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP
                        || deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP
                        || deviceType == SNMP_SWITCH_UTP_MS400981M) {
                    int oid = UtepoHelper.getSnmpOID(this);

                    String ipAddressPrefix = deviceAddress.substring(0, deviceAddress.lastIndexOf("."));
                    // As with the gateway, the mask is read only when exactly one row matches.
                    // That row's index selects the ".7." column; otherwise the mask stays as it
                    // was.
                    Map<String, String> filteredMap = getDeviceHashMapDataSNMP().entrySet().stream().filter(x -> x.getKey().startsWith(".1.3.6.1.4.1.3181.10.120." + oid + ".13.1.1.1.1.") && x.getValue().startsWith(ipAddressPrefix)).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

                    if (filteredMap != null && filteredMap.size() == 1) {
                        try {
                            String key = filteredMap.keySet().iterator().next();
                            String keyIndex = key.substring(key.lastIndexOf(".") + 1);
                            mask = getDeviceHashMapDataSNMP().getOrDefault(".1.3.6.1.4.1.3181.10.120." + oid + ".13.1.1.1.7." + keyIndex, "");
                        } catch (Exception e) {
                        }
                    }
                }

                if (deviceType == SNMP_SWITCH_MS453522M) {
                    // The SNMP uptime is stored as received, without the seconds formatting used
                    // on the XML path. An absent value shows "-".
                    uptime = getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-";
                } else if (deviceType == SNMP_SWITCH_EXPERT_16TX || deviceType == SNMP_SWITCH_EXPERT_6TX || deviceType == SNMP_SWITCH_EXPERT_8TX || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD) {
                    uptime = getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-";
                } else if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                    uptime = getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-";
                } else if (deviceType == GIGA10_BIG_6HU || deviceType == GIGA10_BIG_7HU || deviceType == GIGA10_SMALL || deviceType == GIGA10_SMALL_8SLOT || deviceType == GIGA100_1HU) {
                    uptime = getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-";
                } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                    uptime = getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-";
                } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                    uptime = getDeviceHashMapDataSNMP().containsKey("deviceUpTime.0") ? getDeviceHashMapDataSNMP().get("deviceUpTime.0") : "-";
                } else if (deviceType == CWDM_8) {
                    uptime = getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-";
                } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                    uptime = getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-";
                } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                    uptime = getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-";
                } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                    uptime = getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400970M
                        || deviceType == SNMP_SWITCH_UTP_MS400980M
                        || deviceType == SNMP_SWITCH_UTP_MS400990M
                        || deviceType == SNMP_SWITCH_UTP_MS657308PMX
                        || deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP
                        || deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP
                        || deviceType == SNMP_SWITCH_UTP_MS400981M) {
                    uptime = getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-";
                }

                if (deviceType == SNMP_SWITCH_MS453522M) {
                    // If the key is present, "1" means on and anything else off. If the key is
                    // absent, the mode is "unknown".
                    dhcp_mode = getDeviceHashMapDataSNMP().containsKey("ms453522mDhcpSetting.0") ? (getDeviceHashMapDataSNMP().get("ms453522mDhcpSetting.0").equals("1") ? "on" : "off") : "unknown";
                } else if (deviceType == SNMP_SWITCH_EXPERT_16TX || deviceType == SNMP_SWITCH_EXPERT_6TX || deviceType == SNMP_SWITCH_EXPERT_8TX || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD) {
                    dhcp_mode = getDeviceHashMapDataSNMP().containsKey("swIpCfgDHCPStatus.1") ? (getDeviceHashMapDataSNMP().get("swIpCfgDHCPStatus.1").equals("1") ? "on" : "off") : "unknown";
                } else if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                    dhcp_mode = "off";
                } else if (deviceType == GIGA10_BIG_6HU || deviceType == GIGA10_BIG_7HU || deviceType == GIGA10_SMALL || deviceType == GIGA10_SMALL_8SLOT || deviceType == GIGA100_1HU) {
                    // For this group the code "2" means on, while most other types use "1".
                    dhcp_mode = (getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.1.3.0") ? (getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.1.3.0").equals("2") ? "on" : "off") : "unknown");
                } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                    dhcp_mode = "off";
                } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                    dhcp_mode = getDeviceHashMapDataSNMP().containsKey("agentIpMode.0") ? (getDeviceHashMapDataSNMP().get("agentIpMode.0").equals("1") ? "on" : "off") : "unknown";
                } else if (deviceType == CWDM_8) {
                    dhcp_mode = "off";
                } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                    // The stored DHCP text is shown as it is.
                    dhcp_mode = getDeviceHashMapDataSNMP().containsKey("DHCP") ? getDeviceHashMapDataSNMP().get("DHCP") : "unknown";
                } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                    dhcp_mode = getDeviceHashMapDataSNMP().containsKey("DHCP") ? getDeviceHashMapDataSNMP().get("DHCP") : "unknown";
                } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                    // This key ends with the device address, like the mask key. "2" means on, and
                    // an absent key gives "-".
                    dhcp_mode = getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.3181.1.20.26.1.1.10." + deviceAddress) ? (getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.3181.1.20.26.1.1.10." + deviceAddress).equals("2") ? "on" : "off") : "-";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400970M
                        || deviceType == SNMP_SWITCH_UTP_MS400980M
                        || deviceType == SNMP_SWITCH_UTP_MS400990M
                        || deviceType == SNMP_SWITCH_UTP_MS657308PMX
                        || deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP
                        || deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP
                        || deviceType == SNMP_SWITCH_UTP_MS400981M) {
                    int oid = UtepoHelper.getSnmpOID(this);

                    String ipAddressPrefix = deviceAddress.substring(0, deviceAddress.lastIndexOf("."));
                    // The same single-row rule applies, on a table whose ".4." column holds the
                    // address and whose ".3." column holds the DHCP code. "0" maps to "off" and
                    // "1" to "on". Any other value, including a missing entry, gives "".
                    Map<String, String> filteredMap = getDeviceHashMapDataSNMP().entrySet().stream().filter(x -> x.getKey().startsWith(".1.3.6.1.4.1.3181.10.120." + oid + ".7.1.1.1.4.") && x.getValue().startsWith(ipAddressPrefix)).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

                    if (filteredMap != null && filteredMap.size() == 1) {
                        try {
                            String key = filteredMap.keySet().iterator().next();
                            String keyIndex = key.substring(key.lastIndexOf(".") + 1);
                            String dhcpModeTmp = getDeviceHashMapDataSNMP().getOrDefault(".1.3.6.1.4.1.3181.10.120." + oid + ".7.1.1.1.3." + keyIndex, "");
                            if (dhcpModeTmp.equals("0")) {
                                dhcp_mode = "off";
                            } else if (dhcpModeTmp.equals("1")) {
                                dhcp_mode = "on";
                            } else {
                                dhcp_mode = "";
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                if (deviceType == SNMP_SWITCH_MS653410MX) {
                    hostname = getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.5.0") ? getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.5.0") : "-";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400970M
                        || deviceType == SNMP_SWITCH_UTP_MS400980M
                        || deviceType == SNMP_SWITCH_UTP_MS400990M
                        || deviceType == SNMP_SWITCH_UTP_MS657308PMX
                        || deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP
                        || deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP
                        || deviceType == SNMP_SWITCH_UTP_MS400981M) {
                    // The key is built from the value UtepoHelper.getSnmpOID returns for this
                    // device, the same one used for the gateway and mask tables.
                    hostname = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(this) + ".2.1.1.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(this) + ".2.1.1.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(this) + ".2.1.1.0"), ":") : "";
                    // After the hex conversion, characters matched by \P{Print} are removed.
                    // Without flags that class covers everything outside printable ASCII, so
                    // non-ASCII characters go as well.
                    total_poe_power_consumed = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(this) + ".3.5.2.1.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(this) + ".3.5.2.1.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(this) + ".3.5.2.1.0"), ":").replaceAll("\\P{Print}", "") : "";
                }

                if (deviceType == SNMP_SWITCH_MS653410MX) {
                    temperature = getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.3181.1.20.83.2.1.1.1.4.68420482") ? getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.3181.1.20.83.2.1.1.1.4.68420482") : "-";
                }
            }
        }

        // Runs after every branch, including the one that does nothing. Hyphens become colons and
        // letters become upper case, so "00-1a-2b-3c-4d-5e" becomes "00:1A:2B:3C:4D:5E". mac must
        // not be null at this point.
        mac = mac.replaceAll("-", ":").toUpperCase();
    }


	
	private HashMap<Integer, HashMap<Integer,HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData = null;
	
	private HashMap<String, byte[]> xmlData;
	
	public String getDeviceLocation() {
		String ret = "";
		if(location != null) {
			ret = location;
		}else {
			ret = "";
		}
		return ret;
	}
	public String getDeviceContact() {
		String ret = "";
		if(contact != null) {
			ret = contact;
		}else {
			ret = "";
		}
		return ret;
	}
	public String getDeviceInventoryString() {
		String ret = "";
		if(inv_str != null) {
			ret = inv_str;
		}else {
			ret = "";
		}
		return ret;
	}
	public String getDeviceMac() {
		String ret = "";
		if(mac != null) {
			ret = mac;
		}else {
			ret = "";
		}
		return ret;
	}
	public String getDeviceHardwareVersion() {
		String ret = "";
		if(hw_ver != null) {
			ret = hw_ver;
		}else {
			ret = "";
		}
		return ret;
	}
	public String getDeviceFirmwareVersion() {
		String ret = "";
		if(firmware_ver != null) {
			ret = firmware_ver;
		}else {
			ret = "";
		}
		return ret;
	}
	public String getDeviceArticleNo() {
		String ret = "";
		if(article_no != null) {
			ret = article_no;
		}else {
			ret = "";
		}
		return ret;
	}
	public String getDeviceSerialNo() {
		String ret = "";
		if(serial_no != null) {
			ret = serial_no;
		}else {
			ret = "";
		}
		return ret;
	}
	public String getDeviceGatewayAddress() {
		String ret = "";
		if(gateway != null) {
			ret = gateway;
		}else {
			ret = "";
		}
		return ret;
	}
	public String getDeviceSubnetMask() {
		String ret = "";
		if(mask != null) {
			ret = mask;
		}else {
			ret = "";
		}
		return ret;
	}
	
	
	
	public String getDeviceUptime() {
		String ret = "";
		if(uptime != null) {
			ret = uptime;
		}else {
			ret = "";
		}
		return ret;
	}
	public String getDeviceDhcpMode() {
		String ret = "";
		if(dhcp_mode != null) {
			ret = dhcp_mode;
		}else {
			ret = "";
		}
		return ret;
	}
	public String getDeviceTemperature() {
		String ret = "";
		if(temperature != null) {
			// The unit is appended even when the value is empty. For example, "" gives " ℃", while
			// "41" gives "41 ℃".
			ret = temperature + " ℃";
		}else {
			ret = "";
		}
		return ret;
	}
	
	public String getPoeTotalPowerConsumed() {
		String ret = "";
		if(total_poe_power_consumed != null) {
			// A blank value returns "" without a unit, so no bare " W" is shown. "12.5" gives
			// "12.5 W".
			if(total_poe_power_consumed.trim().equals("")) {
				ret = "";
			}else {
				ret = total_poe_power_consumed + " W";
			}
			
		}else {
			ret = "";
		}
		return ret;
	}
	

	
	
	/**
	 * Returns modules list of the device
	 * @return <HashMap<Integer, String> first value - slot number, second value - article no
	 * */
	public HashMap<Integer, String> getModulesList() {
		HashMap<Integer, String> deviceModules = null;
		// This reads the map from the storage entry for this address, not from this object's own
		// field, which the local variable shadows.
		HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceHashMapDataSNMP();
		if(deviceType == DeviceTypeAndStatus.SNMP_2 ||
		deviceType == DeviceTypeAndStatus.SNMP_3 ||
		deviceType == DeviceTypeAndStatus.SNMP_14 ||
		deviceType == DeviceTypeAndStatus.SNMP_28) {
			if(deviceHashMapDataSNMP != null){
				deviceModules = new HashMap<Integer, String>();
				// The numeric device type also serves as the highest slot number scanned. Slots
				// run from 1 and skip missing or "unknown" article numbers.
				for(int i = 1; i<= deviceType; i++) {
					if(deviceHashMapDataSNMP.get("artNo."+i) != null && (!deviceHashMapDataSNMP.get("artNo."+i).equals("unknown")))deviceModules.put(i, deviceHashMapDataSNMP.get("artNo."+i));
				}
			}
		}else if(deviceType == DeviceTypeAndStatus.GIGA10_SMALL || 
				deviceType == DeviceTypeAndStatus.GIGA10_SMALL_8SLOT || 
				deviceType == DeviceTypeAndStatus.GIGA10_BIG_6HU || 
				deviceType == DeviceTypeAndStatus.GIGA10_BIG_7HU ||
				deviceType == DeviceTypeAndStatus.GIGA100_1HU) {
			if(deviceHashMapDataSNMP != null){
				deviceModules = new HashMap<Integer, String>();
				Object[] keySet =deviceHashMapDataSNMP.keySet().toArray();
				for(int i = 0; i < keySet.length; i++) {
					// Only index entries are considered. The value of each one is used as the row
					// suffix for the slot number (.2) and the article number (.3).
					if(!keySet[i].toString().startsWith(".1.3.6.1.4.1."+
								Modular10GSystemAdditionlActions.entOid+
								".7.1.2.1.1.1.")) continue;
					if(deviceHashMapDataSNMP.get(".1.3.6.1.4.1."+
							Modular10GSystemAdditionlActions.entOid+
							".7.1.2.1.1.2." +
							deviceHashMapDataSNMP.get(keySet[i])) == null) continue;//nieobecnosc identyfikacji slotu
																					// bedze powodowala zrzutem modulu z wyswietlania
					if(deviceHashMapDataSNMP.get(".1.3.6.1.4.1."+
							Modular10GSystemAdditionlActions.entOid+
							".7.1.2.1.1.3." +
							deviceHashMapDataSNMP.get(keySet[i])) != null) {
						try {
							deviceModules.put(
									Integer.parseInt(
											deviceHashMapDataSNMP.get(".1.3.6.1.4.1."+
													Modular10GSystemAdditionlActions.entOid+
													".7.1.2.1.1.2." +
													deviceHashMapDataSNMP.get(keySet[i])
											)
							),
									deviceHashMapDataSNMP.get(".1.3.6.1.4.1."+
											Modular10GSystemAdditionlActions.entOid+
											".7.1.2.1.1.3." +
											deviceHashMapDataSNMP.get(keySet[i])));
						}catch(NumberFormatException e) {}
					}
				}
			}
		}else if(deviceType == 100){
			// Single-unit devices report one module under slot 0. Types 100, 110 and 115 take it
			// from the UDP frame, and the others from the stored article number.
			deviceModules = new HashMap<Integer, String>();
			deviceModules.put(0, getUdpData("M", "ARTNO"));
		}else if(deviceType == 110 || 
				deviceType == 115){
			deviceModules = new HashMap<Integer, String>();
			deviceModules.put(0, getUdpData("Y", "ARTNO"));
		}else if(deviceType == 112){
			deviceModules = new HashMap<Integer, String>();
			deviceModules.put(0, getDeviceArticleNo());
		}else if(deviceType == 113 || 
				deviceType == 114 || 
				deviceType == 116 || 
				deviceType == 117){
			deviceModules = new HashMap<Integer, String>();
			deviceModules.put(0, getDeviceArticleNo());
		}
		return deviceModules;
	}
	
	
	/** 
	 * Returns list of module ports descriptors. Array contains elements like that<br>
	 * "1 [RJ45] 	 or 	1 / 10 [SFP]"<br>
	 * Descriptors are connector names
	 * */
	public String[] getModulePorts(String artNo) {
		//MS
		if(deviceType == DeviceTypeAndStatus.SNMP_2 ||
		deviceType == DeviceTypeAndStatus.SNMP_3 ||
		deviceType == DeviceTypeAndStatus.SNMP_14 ||
		deviceType == DeviceTypeAndStatus.SNMP_28) {
			return ModulesDescriptor_MsCwdm.getModulePortList(artNo);
		}//M10G
		else if(deviceType == DeviceTypeAndStatus.GIGA10_SMALL || 
				deviceType == DeviceTypeAndStatus.GIGA10_SMALL_8SLOT || 
				deviceType == DeviceTypeAndStatus.GIGA10_BIG_6HU || 
				deviceType == DeviceTypeAndStatus.GIGA10_BIG_7HU ||
				deviceType == DeviceTypeAndStatus.GIGA100_1HU){
			return ModulesDescriptor_10G.getModulePortList(artNo);
		}//lmmp
		else if(deviceType == DeviceTypeAndStatus.LMMP_DEVICE){
			
			return ModulesDescriptor_LMMP.getModulePortList(artNo);
			
		}
		else if(deviceType == 100){
			//preparing list of ports names
			if(Switch.getPortCount(artNo) > 0) {
				String[] ports = new String[Switch.getPortCount(artNo)];
				// Ports are numbered from 1 while the array index starts at 0.
				for(int i = 1; i <= ports.length; i++) ports[i-1] = i + " ["+Switch.getPortConnector(artNo, i)+"]";
				return ports;
			}else return null;
		}
		else if(deviceType == 110 || 
				deviceType == 115){
			//preparing list of ports names
			try {
				if(!checkDeviceXmlDataFrame("hardware_status")) return null;
				String value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "hardware_status", XmlHandler.xpath_status_hardware_num_of_ports);
				int num_of_ports = 0;
				try {
					// If the port count cannot be read, it stays 0 and an empty array is returned,
					// not null.
					num_of_ports = Integer.parseInt(value);
				}catch(Exception e){
					//exception when parsing number of ports
				}
				String[] ports = new String[num_of_ports];
				for(int i = 1; i <= ports.length; i++) {
					long portProperties = 0;
			        short userSlot = -1;
			        short userPort = -1;
					// If any per-port value fails to parse, the values not yet read keep their
					// defaults, giving labels such as "-1 / -1".
					try {
						value = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this, "hardware_status", XmlHandler.xpath_status_hardware_port_info_properties, i-1);//indexes of ports in xml start from 0
				        portProperties = Long.parseLong(value);
				        value = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this, "hardware_status", XmlHandler.xpath_status_hardware_port_info_user_slot, i-1);
				        userSlot = Short.parseShort(value);
				        value = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this, "hardware_status", XmlHandler.xpath_status_hardware_port_info_user_port, i-1);
				        userPort = Short.parseShort(value);
					}catch(Exception e) {
						//exception when retrieving ports data
					}
					String connector = "";
					// Bits are tested in order RJ45, SFP, SC, so 0x30 yields " [RJ45]". With none
					// of the three bits set, the label has no connector suffix.
					if((portProperties & 0x0010) != 0) {
						connector = " [RJ45]";
					}else if((portProperties & 0x0020) != 0) {
						connector = " [SFP]";
					}else if((portProperties & 0x0040) != 0) {
						connector = " [SC]";
					}
					ports[i-1] = userSlot + " / " + userPort + connector;
				}
				return ports;
			}catch(Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
				return null;
			}
		}
			
		else if(deviceType == 112) {
			String[] ports = {"1 [RJ45]",
							 "2 [RJ45]",
							 "3 [RJ45]",
							 "4 [RJ45]",
							 "5 [SFP]",
				 			 "6 [SFP]",
				 			 "7 [RJ45]"};
			return ports;
		}
		else if(deviceType == 113) {
			String[] ports = {"1 [RJ45]",
							 "2 [RJ45]",
							 "3 [RJ45]",
							 "4 [RJ45]",
							 "5 [RJ45/SFP]",
				 			 "6 [RJ45/SFP]"};
			return ports;
		}
		else if(deviceType == 114 || 
				deviceType == 116 || 
				deviceType == 117) {
			String[] ports = {"1 [RJ45]",
							 "2 [RJ45]",
							 "3 [RJ45]",
							 "4 [RJ45]",
							 "5 [RJ45]",
				 			 "6 [RJ45]",
				 			 "7 [SFP]",
				 			 "8 [SFP]"};
			return ports;
		}
		
		return null;
	}
	
	
	/**
     * Function used to get HashMap with port monitor's parameters inside
     * @param artNo - article number of module, 
     * @param slotNo - integer meaning slot number of slot containing this module
     * @param portNo - integer number of port on module
     * @return hashMap with monitoring parameters of port of module<br>
     * 					or null when device is not M10G
     * */
    public HashMap<String, String> getModulePortMonitorParameters(String artNo, int slotNo, int portNo) {
    	if(deviceType == DeviceTypeAndStatus.SNMP_2 ||
		deviceType == DeviceTypeAndStatus.SNMP_3 ||
		deviceType == DeviceTypeAndStatus.SNMP_14 ||
		deviceType == DeviceTypeAndStatus.SNMP_28) {
    		//monitoring on mcwdm and ms boxes not supported
			return null;
		}//M10G
		else if(deviceType == DeviceTypeAndStatus.GIGA10_SMALL || 
				deviceType == DeviceTypeAndStatus.GIGA10_SMALL_8SLOT || 
				deviceType == DeviceTypeAndStatus.GIGA10_BIG_6HU || 
				deviceType == DeviceTypeAndStatus.GIGA10_BIG_7HU ||
				deviceType == DeviceTypeAndStatus.GIGA100_1HU){
			return ModulesDescriptor_10G.getModulePortMonitorParameters(artNo, slotNo, portNo);
		}else return null;
    } 
	
	/**
	 * Sets the alarm indicator on object.<br>
	 * Always cleared when the global alarm is confirmed
	 * */
	public void setAlarmIndicator(boolean alarmIndicator) {
		// Once the global alarm is confirmed, the indicator is forced off whatever value is
		// passed.
		if(globalAlarmConfirmed) {
			deviceAlarmIndicator = false;
			return;
		}
		deviceAlarmIndicator = alarmIndicator;
	}
	/**
	 * Returns the alarm indicator status. true - is alarm, false - no alarm
	 * */
	public boolean getAlarmIndicator() {
		return deviceAlarmIndicator;
	}
	
	public void importDataFromTrap(boolean v1Trap, String enterprise, int generic, int specific, VariableBinding[] vbsTab) {
		try {
			// Traps are ignored while the status is 2 (alarm) or 0. Only type 100 is handled
			// below; other types return without any update.
			if(this.deviceStatus != 2 && this.deviceStatus != 0) {
				
				boolean linkChange = false;
				boolean linkUp = false;
				int interfaceNo = -1;
				
				boolean sfpStatusChange = false;
				int sfpNo = -1;
				boolean sfpDetect = false;
				//here import via SNMP traps
				if(this.deviceType == 100) {
					String ArtNo = this.getUdpData("M", "ARTNO");
					for(int i = 0; i < vbsTab.length; i++) {
						//case of proper linkUp/linkDown
						if(vbsTab[i].getOid().toString().equals("1.3.6.1.6.3.1.1.4.1.0")) {
							if(vbsTab[i].toValueString().equals("1.3.6.1.6.3.1.1.5.3")){//LINK DOWN;
								linkChange = true;
								linkUp = false;
							}else if(vbsTab[i].toValueString().equals("1.3.6.1.6.3.1.1.5.4")){//LINK UP
								linkChange = true;
								linkUp = true;
							}else if(vbsTab[i].toValueString().equals("1.3.6.1.4.1.3181.10.3.100.1")){//LINK UP/DOWN
								linkChange = true;
							}else if(vbsTab[i].toValueString().equals("1.3.6.1.4.1.3181.10.3.100.9")){//SFP STATUS
								sfpStatusChange = true;
							}
							
						}
						//gets interface no
						if(vbsTab[i].getOid().toString().equals("1.3.6.1.2.1.2.2.1.1.1")||
								vbsTab[i].getOid().toString().startsWith("1.3.6.1.4.1.3181.10.3.3.10.1.1.")) {
							// A non-numeric value throws here and is caught by the outer catch, so
							// the whole trap is dropped, including any flags already gathered.
							interfaceNo = Integer.parseInt(vbsTab[i].toValueString());
						}
						//retrieve interface link Up/Down info
						if(vbsTab[i].getOid().toString().startsWith("1.3.6.1.4.1.3181.10.3.3.10.1.3.")) {
							linkUp = Integer.parseInt(vbsTab[i].toValueString()) == 1 ? true : false;
						}
						//retrieve interface ID with changed SFP status event
						if(vbsTab[i].getOid().toString().startsWith("1.3.6.1.4.1.3181.10.3.9.10.1.2.")) {
							sfpNo = Integer.parseInt(vbsTab[i].toValueString());
						}
						//retrieve if SFP is unpresent or not
						if(vbsTab[i].getOid().toString().startsWith("1.3.6.1.4.1.3181.10.3.9.10.1.3.")) {
							sfpDetect = Integer.parseInt(vbsTab[i].toValueString()) == 1 ? true : false;
						}
						
						
						// This check sits inside the binding loop, so a v1 trap with an empty
						// binding list never sets the link flags from generic/specific. Generic 2
						// is the standard linkDown and 3 is linkUp; generic 6 is enterprise
						// specific.
						if(v1Trap){
							if(specific == 0 && (generic == 2 || generic == 3)) {
								linkChange = true;
								if(generic == 2){
									linkUp = false;
								}else if(generic == 3){
									linkUp = true;
								}
							}
							if(enterprise.startsWith("1.3.6.1.4.1.3181.10.3")) {
								if(generic == 6 && specific == 1) {
									linkChange = true;
								}else if(generic == 6 && specific == 9) {
									sfpStatusChange = true;
								}
							}
						}
					}
					// A link change takes precedence over an SFP change, so one trap updates at
					// most one value. Interfaces up to 8 go to an "LS" key and higher ones to an
					// "ELS" key. For example, interface 9 gives "ELS" plus its port bit.
					// Interfaces with no port bit for this article number are ignored.
					if(linkChange && interfaceNo != -1 && Switch.getPortBit(ArtNo, interfaceNo) != -1 && this.checkDeviceUdpDataFrame("M")) {
						String key = "LS" + Switch.getPortBit(ArtNo, interfaceNo);
						if(interfaceNo <= 8) {
							key = "LS" + Switch.getPortBit(ArtNo, interfaceNo);
						}else {
							key = "ELS" + Switch.getPortBit(ArtNo, interfaceNo);
						}
						this.setDeviceUdpData("M", key, linkUp == true ? "1":"0");
					}else if(sfpStatusChange && sfpNo != -1 && this.checkDeviceUdpDataFrame("4")) {
						this.setDeviceUdpData("4", "SET0SFP_DETECT", sfpDetect == true ? "1":"0");
					}
					// The alarm counters are left unchanged because a trap only changes link or
					// SFP values. The nodes are refreshed synchronously.
					this.refreshTreeNodes(false, true);
					DevicesGuiTree.getDevicesTreeInstance().notifySelectedDeviceTreeItem(this);
				}
			}
		}catch(Exception e) {
			//errors while processing trap data are ignored
		}
	}
	
	
	
	/**
	 * Nodes
	 * */
	private ArrayList<Object> treeNodes = null;
	
	private ArrayList<DevicesLogicTree.ChannelConnection> channelConnections;
	
	public void addTreeNode(Object treeNode) {
		if(treeNodes == null) {
			treeNodes = new ArrayList<Object>();
		}
		// Copies are deduplicated by equals, so adding the same node twice keeps one entry.
		if(!treeNodes.contains(treeNode)) {
			treeNodes.add(treeNode);	
		}
	}
	public Object getTreeNode() {
		if(treeNodes != null && treeNodes.size() > 0) {
			// The first registered copy stands for the device when the caller does not name a
			// parent.
			return treeNodes.get(0);
		}else {
			return null;
		}
	}
	/**
	 * There can be more than one copy of the device node.
	 * To choose proper instance of TreeNode we compare the parent TreeNode of all TreeNode instances
	 * */
	public Object getTreeNodeOfParentNode(DevicesLogicTree.TreeNode parentNode) {
		// A single copy is returned without comparing its parent. With several copies, every
		// element must be a TreeNode, and null is returned when no parent matches.
		if(treeNodes != null && treeNodes.size() == 1) {
			return treeNodes.get(0);
		}else if(treeNodes != null && treeNodes.size() > 1) {
			Object treeNode = null;
			for (Iterator<Object> iterator = treeNodes.iterator(); iterator.hasNext();) {
				DevicesLogicTree.TreeNode currentNode = (DevicesLogicTree.TreeNode) iterator.next();
				if(currentNode != null && currentNode.getParentTreeNode().equals(parentNode)) {
					treeNode = currentNode;
					break;
				}
			}
			return treeNode;
		}else {
			return null;
		}
	}
	
	public boolean hasNodeCopies() {
		if(treeNodes != null && treeNodes.size() > 1) {
			return true;
		}else
		{
			return false;	
		}
	}
	public ArrayList<Object> getAllNodeCopies() {
		// This returns the live list, not a copy, and it is null until the first node is added.
		return treeNodes;
	}
	
	public void refreshTreeNodes(boolean changeAlarmCountr, boolean sync) {
		if(treeNodes != null)
		{
			//refresh alarm counter first
			if(changeAlarmCountr) {
				// This method never changes previousAlarmStatus. The caller must update it after
				// the call, otherwise the next call increments or decrements the counters again.
				if(deviceStatus == 3 || 
					deviceStatus == 8) {
					if(previousAlarmStatus){
						for(int i = 0; i<treeNodes.size(); i++) {
							((DevicesLogicTree.TreeNode)(treeNodes.get(i))).decreaseAlarmCounter();
								if(sync) {
									((DevicesLogicTree.TreeNode)(treeNodes.get(i))).refreshParentTreeNodesGroupAlarmCounter();
								}else {
									((DevicesLogicTree.TreeNode)(treeNodes.get(i))).refreshParentTreeNodesGroupAlarmCounter_noSync();
								}
						}
					}
				}else if(deviceStatus == 2) {
					if(!previousAlarmStatus){
						for(int i = 0; i<treeNodes.size(); i++) {
							((DevicesLogicTree.TreeNode)(treeNodes.get(i))).increaseAlarmCounter();
							if(sync) {
								((DevicesLogicTree.TreeNode)(treeNodes.get(i))).refreshParentTreeNodesGroupAlarmCounter();
							}else {
								((DevicesLogicTree.TreeNode)(treeNodes.get(i))).refreshParentTreeNodesGroupAlarmCounter_noSync();
							}
						}
					}
				}
			}
			//propagate changes down to nodes
			for(int i = 0; i<treeNodes.size(); i++) {
				((DevicesLogicTree.TreeNode)(treeNodes.get(i))).changeTreeNodeName(deviceAddress);
				if(sync) {
					((DevicesLogicTree.TreeNode)(treeNodes.get(i))).refreshNodeTreeItemLook(false);
				}else {
					((DevicesLogicTree.TreeNode)(treeNodes.get(i))).refreshNodeTreeItemLook_noSync(false);
				}
			}
		}
	}
	
	
	public void removeTreeNode(Object treeNode) {
		if(treeNodes != null) {
			if(treeNodes.contains(treeNode)) {
				treeNodes.remove(treeNode);
			}
		}
	}
	public void removeAllNodes() {
		if(treeNodes != null) {
			treeNodes.clear();
		}
	}
	/**
	 * Checks if the device node should by visible on tree.
	 * */
	public boolean isDeviceTreeNodeVisible() {
		boolean visible = false;
		// Outside client mode the device is always visible. In client mode it is visible only if
		// at least one copy is visible, and hidden when it has no copies.
		if(ApplicationLogic.getApplicationLogicInstance().nmpClientMode == false) {
			visible = true;
		}else {
			if(this.getAllNodeCopies() != null) {
				for (Iterator<Object> iterator = this.getAllNodeCopies().iterator(); iterator.hasNext();) {
					Object treeNode = iterator.next();
					if(treeNode != null && treeNode instanceof DevicesLogicTree.TreeNode && ((DevicesLogicTree.TreeNode)treeNode).isVisibleOnTree()) {
						visible = true;
						break;
					}
				}
			}else {
				visible = false;
			}
		}
		return visible;
	}
	
	/**
	 * Resets type, status and counters of the device.
	 * The type is set to -1 and the status to 0
	 * */
	public void clearToSaveObject() {
		// The address, device variables and data maps are not reset here. The data maps are
		// handled by copyDataBeforeClearing.
		deviceType = -1;
		downloadDeviceType = -1;
		deviceGroup = "";
		deviceStatus = 0;
		previousAlarmStatus = false;
		deviceWebServerStatus = -1;
		advancedCounter = -1;
		// The message id survives clearing in server and client mode and is reset only in
		// standalone mode.
		if(ApplicationLogic.getApplicationLogicInstance().nmpServerMode || ApplicationLogic.getApplicationLogicInstance().nmpClientMode) {
			
		}else {
			messageId = -1;
		}
	}
	
	/**
	 * Copy data from device before clearing
	 * Returns copies of the data maps, or null on error
	 * */
	public HashMap<String, HashMap<?,?>> copyDataBeforeClearing(){
		// Each present map is copied under "snmp", "udp", "xml" or "lmmp", then cleared and
		// nulled. An absent map adds no key. The copies are shallow, so byte arrays and nested
		// maps are shared with the result.
		HashMap<String ,HashMap<?,?>> dataMaps = null;
		try {
			dataMaps = new HashMap<String, HashMap<?,?>>();
			if(deviceHashMapDataSNMP != null) {
				dataMaps.put("snmp", new HashMap<String, String>(this.deviceHashMapDataSNMP));
				this.deviceHashMapDataSNMP.clear();
				this.deviceHashMapDataSNMP = null;
			}
			
			if(udpData != null) {
				dataMaps.put("udp", new HashMap<String, byte[]>(this.udpData));
				this.udpData.clear();
				this.udpData = null;
			}
			if(xmlData != null) {
				dataMaps.put("xml", new HashMap<String, byte[]>(this.xmlData));
				this.xmlData.clear();
				this.xmlData = null;
			}
			if(teraMileDeviceData != null) {
				dataMaps.put("lmmp", new HashMap<Integer, HashMap<Integer,HashMap<Integer, HashMap<Integer, LmmpMsg>>>>(this.teraMileDeviceData));
				this.teraMileDeviceData.clear();
				this.teraMileDeviceData = null;
			}
		}catch(Exception e){
			// On failure, maps handled before the error are already cleared and nulled, and their
			// copies are lost with the discarded result.
			return null;
		}
		
		return dataMaps;
	}


    /**
     * Restores the mapped data for this device object from the given data container. Existing data entries are
     * replaced by copies of the given ones.
     *
     * @param dataMaps The de-serialized data entries.
     */
    public void restoreDataAfterClearing(HashMap<String, HashMap<?, ?>> dataMaps) {
        // Keys are applied in the order snmp, udp, xml, lmmp. A missing key leaves that data
        // unchanged. An exception, such as a null map under a present key, is swallowed and skips
        // every later key.
        try {
            if (dataMaps != null) {
                if (dataMaps.containsKey("snmp")) {
                    HashMap<String, String> tmp = (HashMap<String, String>) dataMaps.get("snmp");
                    deviceHashMapDataSNMP = new HashMap<>(tmp);
                }
                if (dataMaps.containsKey("udp")) {
                    HashMap<String, byte[]> tmp = (HashMap<String, byte[]>) dataMaps.get("udp");
                    udpData = new HashMap<>(tmp);
                }
                if (dataMaps.containsKey("xml")) {
                    HashMap<String, byte[]> tmp = (HashMap<String, byte[]>) dataMaps.get("xml");
                    xmlData = new HashMap<>(tmp);
                }
                if (dataMaps.containsKey("lmmp")) {
                    HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> tmp = (HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>>) dataMaps.get("lmmp");
                    // Only this field is set here, not the DeviceDataStorage map that the LMMP
                    // accessors read. The HashMap copy is shallow, so the inner node, rack and
                    // slot maps stay shared with the given container.
                    teraMileDeviceData = new HashMap<>(tmp);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Add a ChannelConnection instance.
     *
     * @param connection The ChannelConnection to add.
     */
    public void addChannelConnection(DevicesLogicTree.ChannelConnection connection) {
        // The list is created even when the connection is null, so it can exist while empty.
        if (channelConnections == null) {
            channelConnections = new ArrayList<>();
        }
        if (connection != null) {
            // The connection takes the device type at the moment it is added. Later changes to
            // deviceType do not reach it.
            connection.setDeviceType(deviceType);
            channelConnections.add(connection);
        }
    }

    /**
     * Removes a ChannelConnection instance. If no more ChannelConnection objects are available, the ArrayList is
     * totally removed.
     *
     * @param connection The ChannelConnection to remove.
     */
    public void removeChannelConnection(DevicesLogicTree.ChannelConnection connection) {
        if (channelConnections != null) {
            channelConnections.remove(connection);
            // An empty list is dropped, so getChannelConnections returns null rather than an empty
            // list.
            if (channelConnections.size() == 0) {
                channelConnections = null;
            }
        }
    }

    /**
     * Get the ChannelConnection objects.
     *
     * @return The list of the ChannelConnection objects or null if there are none.
     */
    public ArrayList<DevicesLogicTree.ChannelConnection> getChannelConnections() {
        return channelConnections;
    }

    /**
     * Represents a matrix to remember the port usage times in the device at a specific status.
     */
    private transient HashMap<Integer, Long> portUsageMap = null;

    /**
     * Get the port usage map from the device. This can get out of sync. <p></p> The element(s) in this map remember the
     * port numbers where a link was up and the timestamp of that time. Ports which are entered for the first time
     * without a link get the value -1. <b> Please re-check this map with the actual port link status and if
     * required this map must be rebuilt.</b><br></br> <b> Please note, that not for all devices this map contains valid
     * content. </b>
     *
     * @return The port mapped usage map.
     */
    public HashMap<Integer, Long> getPortUsageMap() {
        return portUsageMap;
    }

    /**
     * Set the matrix with the port usage times of the device.
     *
     * @param portUsageMap The matrix to set.
     */
    public void setPortUsageMap(HashMap<Integer, Long> portUsageMap) {
        this.portUsageMap = portUsageMap;
    }

    /**
     * Refresh the port usage map from the UDP "M" frame data or, for XML based devices, from the XML status data.
     */
    private void fillDevicePortUsageMap() {
        // UDP "M" frame data with an article number takes precedence. XML status data is used only
        // for device types 110 and 115 when no such frame is present.
        if ((checkDeviceUdpDataFrame("M")) && (getUdpData("M", "ARTNO") != null)) {
            if (portUsageMap == null) {
                portUsageMap = new HashMap<>();
            }
            String articleNumber = getUdpData("M", "ARTNO");
            int portMask = Switch.getNoUplinkPortMask(getUdpData("M", "ARTNO"));
            for (int i = 1; i <= Switch.getPortCount(articleNumber); i++) {   // consider port counts here
                // Bit i-1 of the mask stands for port i. With a mask of 0x3, ports 1 and 2 are
                // skipped and keep whatever entry they already had.
                if ((portMask & (1 << (i - 1))) != 0) { // not necessary to derive link status for this port
                    continue;
                }
                boolean link = Switch.getPortLink_Status(this, articleNumber, i);
                // A port seen for the first time without a link gets -1. A port with a link gets
                // the current time on every refresh. When a link drops later, the last timestamp
                // is kept.
                if (!portUsageMap.containsKey(i)) {
                    portUsageMap.put(i, -1L);
                }
                if (link) {
                    portUsageMap.put(i, System.currentTimeMillis());
                }
            }
        } else if ((deviceType == 110) || (deviceType == 115)) {
            if ((checkDeviceUdpDataFrame("Y"))) {   // device port usage map available only with valid y frame data
                try {
                    if (portUsageMap == null) {
                        portUsageMap = new HashMap<>();
                    }
                    String num_of_ports = XmlHandler.getXmlHandlerInstance().getValue_stax(DeviceObject.this, "hardware_status",
                            XmlHandler.xpath_status_hardware_num_of_ports);
                    HashMap<Integer, String> portRole = XmlHandler.getXmlHandlerInstance().getIndexValueMap_stax(DeviceObject.this, "port_config",
                            XmlHandler.xpath_config_port_config_role);
                    HashMap<Integer, String> portLink = XmlHandler.getXmlHandlerInstance().getIndexValueMap_stax(DeviceObject.this, "port_status",
                            XmlHandler.xpath_status_port_status_link_up);
                    // A null or non-numeric port count throws here. The catch below then leaves
                    // the map as it is, possibly newly created and empty.
                    int num_of_ports_int = Integer.parseInt(num_of_ports);
                    for (int i = 0; i < num_of_ports_int; i++) {
                        // This branch indexes ports from 0, the UDP branch from 1. Only ports
                        // whose role is "0" or "1" and that have a link entry are tracked.
                        if ((!portRole.containsKey(i)) || (!(portRole.get(i).equals("0") || portRole.get(i).equals("1")))) {
                            continue;
                        }
                        if (!portLink.containsKey(i)) {
                            continue;
                        }
                        boolean link = portLink.get(i).equals("1") ? true : false;//link up/down
                        if (!portUsageMap.containsKey(i)) {
                            portUsageMap.put(i, -1L);
                        }
                        if (link) {
                            portUsageMap.put(i, System.currentTimeMillis());
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Set the current UDP frame message number received from this device as in accumulated messages the last status.
     * Accumulated messages can safely set or reset the message ID by sending a <code>-1</code>.
     *
     * @param dbMessageId The number of received UDP frames or <code>-1</code> to reset the information.
     */
    @Override
    public void setAccumulatedMessageId(long dbMessageId) {
        if (dbMessageId == -1) {
            messageId = -1;
            initialTimestamp = -1;
        } else {
            // The start time is taken only on the change from -1 to a real ID, so later IDs keep
            // the original start. Sending -1 clears both values.
            if (messageId == -1) {
                initialTimestamp = System.currentTimeMillis();
            }
            messageId = dbMessageId;
        }
    }

    /**
     * Get the actual message counter, counted during accumulated messages. A <code>-1</code> indicates, that the
     * message counter is not set.
     *
     * @return The message counter or <code>-1</code> if not set.
     */
    @Override
    public long getAccumulatedMessageId() {
        return messageId;
    }

    /**
     * Get initial timestamp of accumulation counter.
     *
     * @return The timestamp for starting accumulating data or <code>-1</code> if in non-accumulating state.
     */
    @Override
    public long getInitialAccumulatedMessageTimestamp() {
        return initialTimestamp;
    }

    /**
     * Maps "node:unit" keys to the TeraMile LMMP device subtype of that rack unit.
     */
    private transient HashMap<String, Integer> lmmpDeviceUnitSubtype = null;

    /**
     * Add a new TeraMile LMMP device data message.
     *
     * @param lmmpMsg The new device data message.
     */
    public void addTeraMileModuleData(LmmpMsg lmmpMsg) {

        int msgType = lmmpMsg.getMessageType();
        int nodeId = lmmpMsg.getSourceNodeId();
        int rackId = lmmpMsg.getSourceRackId();
        int slotId = lmmpMsg.getSourceSlotId();
        boolean frontModule = lmmpMsg.isSourceFrontModule();

        // Only front-module messages are stored. All others are ignored.
        if (frontModule) {
            HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>> nodeData;
            HashMap<Integer, HashMap<Integer, LmmpMsg>> rackData;
            HashMap<Integer, LmmpMsg> slotData;

            // This local hides the field of the same name. The map changed here is the one
            // DeviceDataStorage holds for deviceAddress, so that entry and its map must already
            // exist or this throws.
            HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();

            boolean newNodeId = false, newRackId = false;
            if (!teraMileDeviceData.containsKey(nodeId)) {
                nodeData = new HashMap<>();
                teraMileDeviceData.put(nodeId, nodeData);
                newNodeId = true;
            } else {
                nodeData = teraMileDeviceData.get(nodeId);
            }
            if (!nodeData.containsKey(rackId)) {
                rackData = new HashMap<>();
                nodeData.put(rackId, rackData);
                newRackId = true;
            } else {
                rackData = nodeData.get(rackId);
            }
            if (!rackData.containsKey(slotId)) {
                slotData = new HashMap<>();
                rackData.put(slotId, slotData);
            } else {
                slotData = rackData.get(slotId);
            }
            // Messages are keyed by type, so a newer message of the same type replaces the older
            // one.
            slotData.put(lmmpMsg.getMessageType(), lmmpMsg);

            boolean newModule = false;
            // Types 26 and 14 also store a built entry under slot key -1 that marks the slot as
            // holding a valid module. newModule is true only when that entry did not exist before.
            if (msgType == 26 || msgType == 14) {
                // mark the slot as holding a valid module
                LmmpMsg validSlotMsg = new LmmpMsg();
                validSlotMsg.setMessageType(2, 0, false);
                validSlotMsg.setBit8At(0, 1);
                validSlotMsg.setDataFieldLength(1);
                if (!slotData.containsKey(-1)) {
                    newModule = true;
                }
                slotData.put(-1, validSlotMsg);
            }

            // Tree and GUI updates happen only outside server mode.
            if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                // A type 26 message that also creates a node or rack is refreshed in both loops.
                if ((newNodeId || newRackId) && treeNodes != null) {
                    for (int i = 0; i < treeNodes.size(); i++) { // iterate through number of deployed views

                        if (newNodeId) {
                            ((DevicesLogicTree.TreeNode) treeNodes.get(i)).setupStackNodeTreeNode(nodeId);
                        }
                        if (newRackId) {
                            ((DevicesLogicTree.TreeNode) treeNodes.get(i)).setupStackUnitTreeNode(nodeId, rackId);
                        }
                        ((DevicesLogicTree.TreeNode) treeNodes.get(i)).refreshRackUnitModules(nodeId, rackId, newModule);
                        if( msgType == 26 ) {
                            DevicesGuiTree.getDevicesTreeInstance().refreshRackUnitModuleTreeItemIndicator(
                                    (DevicesLogicTree.TreeNode) treeNodes.get( i ), lmmpMsg.getSourceNodeId(), lmmpMsg.getSourceRackId(), lmmpMsg.getSourceSlotId(), lmmpMsg);
                        }

                    }
                }
                if (msgType == 26) {
                    if (treeNodes != null) {
                        for (int i = 0; i < treeNodes.size(); i++) // iterate through number of deployed views
                        {
                            ((DevicesLogicTree.TreeNode) treeNodes.get(i)).refreshRackUnitModules(nodeId, rackId, newModule);
                            if (DevicesGuiTree.getDevicesTreeInstance() != null) {
                                DevicesGuiTree.getDevicesTreeInstance().refreshRackUnitModuleTreeItemIndicator((DevicesLogicTree.TreeNode) treeNodes.get(i), lmmpMsg.getSourceNodeId(), lmmpMsg.getSourceRackId(), lmmpMsg.getSourceSlotId(), lmmpMsg);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Get the full TeraMile LMMP device data object.
     *
     * @return The nodes from the lmmp modules.
     */
    public HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> getTeraMileDeviceData() {
        return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();
    }

    /**
     * Set the TeraMile LMMP device data object. An existing and valid map is replaced.
     *
     * @param tmDeviceData The new device data object for the lmmp modules.
     */
    public void setTeraMileDeviceData(HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> tmDeviceData) {
        // The views are rebuilt from the map that setDeviceLmmpDataMap returns. Nothing is
        // refreshed when it returns null or when there are no views.
        HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).setDeviceLmmpDataMap(tmDeviceData);
        if (teraMileDeviceData != null && treeNodes != null) {

            for (int i = 0; i < treeNodes.size(); i++) // iterate through number of deployed views
            {
                DevicesLogicTree.TreeNode treeNode = (DevicesLogicTree.TreeNode) treeNodes.get(i);
                if (treeNode != null) {

                    Iterator<Integer> nodeIds = teraMileDeviceData.keySet().iterator();

                    while (nodeIds.hasNext()) {
                        int nodeId = nodeIds.next();
                        if (treeNode.getStackNodeTreeNode(nodeId) == null) {
                            treeNode.setupStackNodeTreeNode(nodeId); // create all nodes
                        }

                        if (teraMileDeviceData.get(nodeId) != null) {
                            Iterator<Integer> rackIds = teraMileDeviceData.get(nodeId).keySet().iterator();
                            while (rackIds.hasNext()) {
                                int rackId = rackIds.next();
                                if (treeNode.getStackUnitTreeNode(rackId) == null) {
                                    treeNode.setupStackUnitTreeNode(nodeId, rackId); // create all rack-units
                                }
                                // Every known rack is refreshed as holding new modules, even if
                                // its tree node already existed.
                                treeNode.refreshRackUnitModules(nodeId, rackId, true); // add all available modules
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Get the TeraMile LMMP device data by node id, rack id and slot id.
     *
     * @param nodeId  The stack node id.
     * @param rackId  The rack unit id.
     * @param slotId  The module slot id.
     * @param msgType The message type.
     * @return The lmmp message or null.
     */
    public LmmpMsg getTeraMileDeviceData(int nodeId, int rackId, int slotId, int msgType) {
        HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();

        if (teraMileDeviceData != null && teraMileDeviceData.containsKey(nodeId)) {
            HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>> nodeData = teraMileDeviceData.get(nodeId);

            if (nodeData != null && nodeData.containsKey(rackId)) {
                HashMap<Integer, HashMap<Integer, LmmpMsg>> rackData = nodeData.get(rackId);

                if (rackData != null && rackData.containsKey(slotId) && rackData.get(slotId) != null) {
                    HashMap<Integer, LmmpMsg> slotData = rackData.get(slotId);

                    if (slotData != null && slotData.containsKey(msgType) && slotData.get(msgType) != null) {
                        return slotData.get(msgType);
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Check, if a TeraMile LMMP device data by node id, rack id and slot id is available.
     *
     * @param nodeId  The stack node id.
     * @param rackId  The rack unit id.
     * @param slotId  The module slot id.
     * @param msgType The message type.
     * @return True, if TeraMile LMMP device data is available, otherwise false.
     */
    public boolean isLmmpFrameAvailable(int nodeId, int rackId, int slotId, int msgType) {
        HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();
        if (teraMileDeviceData != null && teraMileDeviceData.containsKey(nodeId)) {
            HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>> nodeData = teraMileDeviceData.get(nodeId);
            if (nodeData != null && nodeData.containsKey(rackId)) {
                HashMap<Integer, HashMap<Integer, LmmpMsg>> rackData = nodeData.get(rackId);
                if (rackData != null && rackData.containsKey(slotId) && rackData.get(slotId) != null) {
                    HashMap<Integer, LmmpMsg> slotData = rackData.get(slotId);
                    if (slotData != null && slotData.containsKey(msgType) && slotData.get(msgType) != null) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Set the module working mode ( LED status ) from an accumulated LMMP TRAP message. The stored LMMP LED_STATUS
     * message (type = 0x1A) is updated and the device tree indicators are refreshed.
     *
     * @param trapMsg The LMMP message ( type should be 0x0F).
     */
    public void setTeraMileDeviceModuleLedStatus(LmmpMsg trapMsg) {
        HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();
        if (teraMileDeviceData != null && !(trapMsg == null) && trapMsg.getMessageType() == 15) {
            LmmpMsg ledMsg = getTeraMileDeviceData(trapMsg.getSourceNodeId(), trapMsg.getSourceRackId(), trapMsg.getSourceSlotId(), 26);
            if (ledMsg != null) {
                try {
                    // The 16-bit value at offset 16 of the trap is compared with offset 2 of the
                    // stored LED message. Views are refreshed and status data is downloaded again
                    // only when the two differ.
                    if (trapMsg.getBit16At(16) != ledMsg.getBit16At(2)) {
                        ledMsg.setBit16At(2, trapMsg.getBit16At(16)); // copy led mode value from trap message
                        // treeNodes must be non-null here. Otherwise the loop throws, the outer
                        // catch swallows the exception, and the downloads below are skipped.
                        for (int i = 0; i < treeNodes.size(); i++) { // iterate through number of deployed views
                            DevicesGuiTree.getDevicesTreeInstance().refreshRackUnitModuleTreeItemIndicator((DevicesLogicTree.TreeNode) treeNodes.get(i), ledMsg.getSourceNodeId(), ledMsg.getSourceRackId(), ledMsg.getSourceSlotId(), ledMsg);
                        }
                        if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                            try {
                                DeviceHttpGetSetData httpsClient = new DeviceHttpGetSetData(this);

                                // Each download is stored as soon as it returns. If the second one
                                // fails, the first is already stored and the selected tree item is
                                // not notified.
                                byte[] data = httpsClient.downloadDeviceStatusResource(getDeviceAddress(), "msp1000_status");
                                setDeviceXmlByteDataFrame("msp1000_status", data, false);
                                data = httpsClient.downloadDeviceStatusResource(getDeviceAddress(), "sfp_status");
                                setDeviceXmlByteDataFrame("sfp_status", data, false);

                                DevicesGuiTree.getDevicesTreeInstance().notifySelectedDeviceTreeItem(this);

                            } catch (Exception ex) {
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Determine the status color of a TeraMile LMMP stack node and / or rack unit from the LED status messages
     * (type 26) of its modules. The module with the highest status wins.
     *
     * @param nodeId The stack node id number to check modules from, or <code>-1</code> for checking all stack nodes.
     * @param rackId The rack unit id number to check modules from, or <code>-1</code> for checking all rack units.
     * @return The color code of the highest status found, or <code>-1</code> if no status is available.
     */
    public int calculateTeraMileDeviceStatus(int nodeId, int rackId) {

        HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();
        // The index is the rank computed per slot below. A higher index wins in the Math.max
        // chain, whatever colour code it maps to.
        int priorityList[] = {15, 5, 7, 3};
        int maxPriority = -1;

        if (teraMileDeviceData != null) {
            for (Object node : teraMileDeviceData.keySet().toArray()) {
                if (nodeId != -1 && nodeId != (Integer) node) {
                    continue; // optionally check only node-x
                }

                HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>> nodeData = teraMileDeviceData.get(((Integer) node));
                int maxPriorityInNode = -1;
                if (nodeData != null) {
                    for (Object rack : nodeData.keySet().toArray()) {
                        if (rackId != -1 && rackId != (Integer) rack) {
                            continue; // optionally check only rack-x
                        }

                        HashMap<Integer, HashMap<Integer, LmmpMsg>> rackData = nodeData.get((rack));
                        int maxPriorityInRack = -1;

                        if (rackData != null) {
                            for (Object slot : rackData.keySet().toArray()) {

                                int maxPriorityInSlot = -1;

                                HashMap<Integer, LmmpMsg> slotData = rackData.get(slot);

                                if (slotData != null && slotData.containsKey(26) && slotData.get(26) != null) {
                                    LmmpMsg lmmpMsg = slotData.get(26);
                                    // Byte 3 of the stored type 26 message is read as a set of
                                    // alarm class bits.
                                    int alarmClass = lmmpMsg.getBit8At(3);

                                    int currentPriority = -1;
                                    // Only the first matching bit counts, tested in the order 8,
                                    // 2, 4, 1. An alarm class of 0x0A therefore ranks 0 (colour
                                    // 15), not 3, even though bit 2 is also set.
                                    if ((alarmClass & 8) != 0) {
                                        currentPriority = 0;
                                    } else if ((alarmClass & 2) != 0) {
                                        currentPriority = 3;
                                    } else if ((alarmClass & 4) != 0) {
                                        currentPriority = 2;
                                    } else if ((alarmClass & 1) != 0) {
                                        currentPriority = 1;
                                    }
                                    maxPriorityInSlot = Math.max(maxPriorityInSlot, currentPriority);
                                }
                                maxPriorityInRack = Math.max(maxPriorityInRack, maxPriorityInSlot);
                            }
                        }
                        maxPriorityInNode = Math.max(maxPriorityInNode, maxPriorityInRack);
                    }
                }
                maxPriority = Math.max(maxPriority, maxPriorityInNode);
            }
        }
        // The rank is an index into priorityList, so ranks 0 to 3 give colour codes 15, 5, 7 and
        // 3. For example, an alarm class of 0x02 gives rank 3 and returns 3, and 0x08 gives rank 0
        // and returns 15. When no module has an LED status message, the result is -1.
        return maxPriority != -1 ? priorityList[maxPriority] : -1;
    }

    /**
     * Clear all passive modules state.
     */
    public void clearPassiveModulesData() {
        HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();

        if (teraMileDeviceData != null) {
            // The key arrays are snapshots, so entries can be removed from the maps during the
            // loop without a ConcurrentModificationException.
            for (Object node : teraMileDeviceData.keySet().toArray()) {

                HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>> nodeData = teraMileDeviceData.get(node);

                if (nodeData != null) {
                    for (Object rack : nodeData.keySet().toArray()) {

                        HashMap<Integer, HashMap<Integer, LmmpMsg>> rackData = nodeData.get(rack);

                        if (rackData != null) {
                            for (Object slot : rackData.keySet().toArray()) {

                                HashMap<Integer, LmmpMsg> slotData = rackData.get(slot);

                                if (slotData != null && slotData.containsKey(26) && slotData.get(26) != null) {
                                    LmmpMsg lmmpMsg = slotData.get(26);

                                    // When byte 1 of the LED message equals 3, the whole slot is
                                    // removed, including every other message type stored for it.
                                    if (lmmpMsg.getBit8At(1) == 3) {

                                        rackData.remove(slot);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Set the TeraMile LMMP device subtype for a specific rack unit.
     *
     * @param nodeId            The node id.
     * @param unitId            The rack unit id.
     * @param lmmpDeviceSubtype The TeraMile LMMP device subtype for this rack unit.
     */
    public void setLmmpDeviceUnitSubtype(int nodeId, int unitId, int lmmpDeviceSubtype) {
        if (lmmpDeviceUnitSubtype == null) {
            lmmpDeviceUnitSubtype = new HashMap<>();
        }
        // The key joins both IDs with a colon, so node 2 and unit 5 give "2:5".
        lmmpDeviceUnitSubtype.put(nodeId + ":" + unitId, lmmpDeviceSubtype);
    }

    /**
     * Get the LMMP device subtype for a specific rack unit.
     *
     * @param nodeId The node id.
     * @param unitId The rack unit id.
     * @return The LMMP device subtype for this rack unit or <code>-1</code> if non-existing.
     */
    public int getLmmpDeviceUnitSubtype(int nodeId, int unitId) {
        // A value is returned only when the map exists and holds the "node:unit" key.
        if (lmmpDeviceUnitSubtype != null && (lmmpDeviceUnitSubtype == null || lmmpDeviceUnitSubtype.containsKey(nodeId + ":" + unitId))) {
            return (lmmpDeviceUnitSubtype.get(nodeId + ":" + unitId)).intValue();
        }
        return -1;
    }

    /**
     * Get the LMMP device unit subtype data map.
     *
     * @return The node and unit mapped subtypes.
     */
    public HashMap<String, Integer> getLmmpDeviceUnitSubtypeData() {
        return lmmpDeviceUnitSubtype;
    }


	
	public void setLmmpDeviceUnitSubtypeData(HashMap<String, Integer> lmmpDeviceUnitSubtypeData) {
		lmmpDeviceUnitSubtype=lmmpDeviceUnitSubtypeData;
	}
	
	/**
	 * Node IDs key set iterator
	 * @return
	 */
	public Iterator<Integer> getLmmpDeviceNodeIds() {
		Iterator<Integer> nodeIds=null;
		// Map nesting is node ID, then unit ID, then slot ID, then entry ID, giving an LmmpMsg.
		// Returns null when the device has no LMMP map.
		HashMap<Integer, HashMap<Integer,HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData=DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();
		if (teraMileDeviceData!=null)
			nodeIds=teraMileDeviceData.keySet().iterator();
		
		return nodeIds;
	}
	
	/**
	 * Unit IDs key set iterator of given node, returns null if unit map not present
	 * @param nodeId
	 * @return
	 */
	public Iterator<Integer> getLmmpDeviceUnitIds(int nodeId) {
		Iterator<Integer> unitIds=null;
		HashMap<Integer, HashMap<Integer,HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData=DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();
		if (teraMileDeviceData!=null && teraMileDeviceData.containsKey(nodeId) && 
				teraMileDeviceData.get(nodeId)!=null) 
				unitIds=teraMileDeviceData.get(nodeId).keySet().iterator();
		return unitIds;
	}
	
	/**
	 * Modules list map (slot,module_name) for given node and unit<br>
	 * null if any of the maps not found<br>
	 * @param nodeId
	 * @param unitId
	 * @return
	 */
	public HashMap<Integer, String> getLmmpDeviceModulesList(int nodeId, int unitId) {
		HashMap<Integer, String> modulesList=null;
		HashMap<Integer, HashMap<Integer,HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData=DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();
		if (teraMileDeviceData!=null) {
			if (teraMileDeviceData.containsKey(nodeId) && teraMileDeviceData.get(nodeId)!=null) {
				if (teraMileDeviceData.get(nodeId).containsKey(unitId) && teraMileDeviceData.get(nodeId).get(unitId)!=null) {
					modulesList=new HashMap<Integer, String>();
					HashMap<Integer,HashMap<Integer, LmmpMsg>> unit=teraMileDeviceData.get(nodeId).get(unitId);
					// Iterates over a snapshot of the slot keys taken by toArray.
					for (Object slotId : unit.keySet().toArray()) {
						int moduleType=-1;
						HashMap<Integer, LmmpMsg> slotData=unit.get(slotId);
						// -1: valid slot entry, 26: led status entry
						if (slotData.containsKey(-1) && 
								slotData.containsKey(26)) {
							// The module type is byte 1 of the LED status entry, the same byte
							// checkLmmpModuleLinkStatus reads.
							moduleType=slotData.get(26).getBit8At(1);
							modulesList.put((Integer) slotId, Lmmp.resolveModuleName(moduleType, true));
						}
					}
				}
			}
		}
		return modulesList;
	}

	/**
	 * Returns link status for specific port on given device
	 * @param nodeId - node ID
	 * @param unitId - unit ID
	 * @param slotNo - slot number
	 * @param portNo - port number
	 * @return
	 */
	public boolean checkLmmpModuleLinkStatus(final int nodeId, final int unitId,final int slotNo, final int portNo) {
		// Defaults to up. This value is returned when any of the three entries is missing, when
		// portNo is 4 or more, and when the module type matches no case below.
		boolean linkStatus=true;

			// 26: led status, 14: status info, -1: valid slot
			LmmpMsg msgLeds=this.getTeraMileDeviceData(nodeId, unitId, slotNo,26);
			LmmpMsg msgStatus=this.getTeraMileDeviceData(nodeId,  unitId, slotNo,14);
			LmmpMsg msgValidSlot=this.getTeraMileDeviceData(nodeId,  unitId, slotNo,-1);

			if (msgStatus!=null && msgLeds!=null && msgValidSlot!=null ) {
			    int moduleType=msgLeds.getBit8At(1);

			    // One flag per port 0..3; -1 means no port-status block was seen for that port.
			    int[] portFlags = {-1,-1,-1,-1};
			    int ofs = 2;
			    // unpack status blocks: index_type, len, data

			    int blocks = msgStatus.getBit8At(1);
			    // length of the last recognized block is kept for unrecognized blocks
			    int len = 0;

			    // if number of blocks is suspicious, skip unpacking
			    if (blocks <= 5) {
			      for (int i1 = 0; i1 < blocks; i1++) {

			        if ((msgStatus.getBit8At(ofs)) == 0x41)  { // index_type: ports status
			          len = msgStatus.getBit8At(ofs+1);
			        } else if ((msgStatus.getBit8At(ofs)) == 0x81)  { // index_type: port status
			          len = msgStatus.getBit8At(ofs+1);
			          int port = msgStatus.getBit8At(ofs+2);
			          // Port numbers outside 0..3 are ignored rather than stored.
			          if (port >= 0 && port < portFlags.length)
			            portFlags[port] = msgStatus.getBit8At(ofs+3);
			        }
			        // Each block is index_type, len, then len data bytes. For example, a 0x81
			        // block with len 2 at offset 2 moves the offset to 6. An unrecognized block is
			        // skipped using the previous block's len, or 0 if none was read yet.
			        ofs += len+2; // data + index_type + len
			      }
			    }

			    if(portNo < portFlags.length){
			        switch (moduleType) {
				        case 0x65:
				        case 0x6c:
				        case 0x6e:
				        {

				        	// If the "Y" frame check fails, the break leaves linkStatus at its
				        	// default true.
				        	if (!checkDeviceUdpDataFrame("Y"))
				        		break;
				        	try {
					        	int MPidx = portNo;
					        	// Ports 2 and 3 are read at XML indices 4 and 5; ports 0 and 1
					        	// keep their own index.
					        	if (portNo==2 || portNo==3)
					        		MPidx += 2;
					        	if (checkDeviceXmlDataFrame("port_status")) {
							        try {
								        	String temp=XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this, "port_status", XmlHandler.xpath_status_port_status_link_up, MPidx);
							        	    linkStatus=(temp.equals("1")?true:false);
							        } catch(Exception e) {
								        linkStatus=false;
							        }
					        	} else
					        		linkStatus=false;
				        	} catch(Exception e) {
				        		NmpLogManager.getLogManager().debugLog(e);
				        		linkStatus=false;
				        	}
				        } break;
				        case 0x36:
				        case 0x3d:
				        case 0x54:
				        case 0x55:
				        case 0x3e:
				        case 0x58:
				        case 0x38:
				        case 0x3c:
				        case 0x3f:
				        case 0x57:
				        {
				        	// A port without a status block counts as up. Any of bits 0x80, 0x40,
				        	// 0x10 or 0x02 marks it down.
				        	if(portFlags[portNo] == -1){
				        		linkStatus=true;
				        	} else if((portFlags[portNo] & 0x80) != 0) {
				        		linkStatus=false;
				        	} else if((portFlags[portNo] & 0x40) != 0) {
				        		linkStatus=false;
				        	} else if((portFlags[portNo] & 0x02) != 0) {
				        		linkStatus=false;
				        	} else if((portFlags[portNo] & 0x10) != 0) {
				        		linkStatus=false;
				        	} else {
				        		linkStatus=true;
				        	}
				        } break;
				        // These module types always report the link as up.
				        case 0x03:
				        case 0x66:
				        {
				        	linkStatus=true;
				        } break;

			    	}

			    }

			}

		return linkStatus;
	}
	
	/**
	 * Update all nodes LMMP unit->node map element
	 */
	public void updateLmmpDeviceUnitNodeMapElement() {
		// Every tree node copy showing this device is refreshed; null entries and entries of other
		// types are skipped.
		if (this.getAllNodeCopies()!=null) {
			ArrayList<Object> treeNodes=this.getAllNodeCopies();
			for (int i=0;i<treeNodes.size();i++) {
				if (treeNodes.get(i)!=null && treeNodes.get(i) instanceof DevicesLogicTree.TreeNode) {
					((DevicesLogicTree.TreeNode) treeNodes.get(i)).refreshNodeTreeItemLook(true);
				}
			}
		}
	}
	
	public void updateLmmpDeviceRackUnitModules(int nodeId, int rackId) {
		if (this.getAllNodeCopies()!=null) {
			ArrayList<Object> treeNodes=this.getAllNodeCopies();
			for (int i=0;i<treeNodes.size();i++) {
				if (treeNodes.get(i)!=null && treeNodes.get(i) instanceof DevicesLogicTree.TreeNode) {
					((DevicesLogicTree.TreeNode) treeNodes.get(i)).refreshRackUnitModules(nodeId,rackId,true);
				}
			}
		}
	}

	public void updateLmmpDeviceRackUnitModules_xml() {
		// Without a GUI tree there is nothing to refresh.
		if (DevicesGuiTree.getDevicesTreeInstance()==null) return;
		try {
			int nodeId = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(this, "msp1000_status", XmlHandler.xpath_status_msp1000_system_status_used_node_id));
			int unitId = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(this, "msp1000_status", XmlHandler.xpath_status_msp1000_system_status_local_rack));
			HashMap<String, HashMap<Integer, String>> msp1000_module_status = XmlHandler.getXmlHandlerInstance().getIndexStructureMap_stax(this, "msp1000_status", XmlHandler.xpath_status_msp1000_module_status);
			if (msp1000_module_status != null && msp1000_module_status.containsKey("module")
			    && msp1000_module_status.containsKey("system_ok")
			    && msp1000_module_status.containsKey("error_condition")
			    && msp1000_module_status.containsKey("test_mode")
			    && msp1000_module_status.containsKey("spare_part")) {
				// Covers a fixed 12 slots, 0..11; the tree receives them 1-based, as slotId+1. A
				// slot missing from any of the five maps, or a non-numeric node or rack value,
				// throws, and the catch below ends the update for the remaining slots.
				for (int slotId=0;slotId<12;slotId++) {
					String moduleType= msp1000_module_status.get("module").get(slotId);
					boolean system_ok = msp1000_module_status.get("system_ok").get(slotId).equals("1");
					boolean error_condition = msp1000_module_status.get("error_condition").get(slotId).equals("1");
					boolean test_mode = msp1000_module_status.get("test_mode").get(slotId).equals("1");
					boolean spare_part = msp1000_module_status.get("spare_part").get(slotId).equals("1");
					if (this.getAllNodeCopies()!=null) {
						ArrayList<Object> treeNodes=this.getAllNodeCopies();
						for (int i=0;i<treeNodes.size();i++) {
							if (treeNodes.get(i)!=null && treeNodes.get(i) instanceof DevicesLogicTree.TreeNode) {
			
								DevicesGuiTree.getDevicesTreeInstance().refreshRackUnitModuleTreeItemIndicators_xml((DevicesLogicTree.TreeNode) treeNodes.get(i),
																			nodeId,
																			unitId,
																			slotId+1,
																			moduleType,
																			system_ok,
																			error_condition,
																			test_mode,
																			spare_part
												);
							}
						}
					}
				}
			}
		} catch(Exception e) { 
			NmpLogManager.getLogManager().debugLog(e);
		}
	}
	/**
	 * Session state is transient, so after deserialization it starts again as not required, with
	 * ID, protocol version and user level 0.
	 */
	private transient boolean sessionRequired=false;
	private transient int sessionId=0;
	private transient int protocolVersion=0;
	private transient int userLevel=0;
	
	/**
	 * Set session user name for TeraMile communication<br>
	 * the user name is always "local"<br>
	 * @param sessionUserName
	 */
	public void setSecuredSessionUserName(String sessionUserName) {
		// The argument is ignored; the TeraMile user name stays "local".
		this.sessionUserName="local";
	}
	
	/**
	 * Get session user name for TeraMile communication
	 * @return
	 */
	public String getSecuredSessionUserName() {
		this.sessionUserName="local";
		return sessionUserName;
	}
	
	/**
	 * Set session user password for TeraMile communication
	 * @param sessionUserPassword
	 */
	public void setSecuredSessionUserPassword(String sessionUserPassword) {
		this.sessionUserPassword=sessionUserPassword;
	}
	
	/**
	 * Get session user password for TeraMile communication
	 * @return
	 */
	public String getSecuredSessionUserPassword() {
		return this.sessionUserPassword;
	}
	
	/**
	 * Check if secure session is required
	 * @return
	 */
	public boolean isSecuredSessionRequired() {
		return this.sessionRequired;
	}
	
	/**
	 * Set secure session requirement
	 * @param sessionRequired
	 */
	public void setSecuredSessionRequired(boolean sessionRequired) {
		this.sessionRequired=sessionRequired;
	}
	
	/**
	 * Get Id of secure session opened between GUI client and device
	 * @return
	 */
	public int getSecuredSessionId() {
		return this.sessionId;
	}
	
	/**
	 * Set device session Id
	 * @param sessionId
	 */
	public void setSecuredSessionId(int sessionId) {
		this.sessionId=sessionId;
	}
	
	/**
	 * Get session protocol version
	 * @return
	 */
	public int getSecuredSessionProtocolVersion() {
		return this.protocolVersion;
	}
	
	/**
	 * Set secure session protocol version
	 * @param protocolVersion
	 */
	public void setSecuredSessionProtocolVersion(int protocolVersion) {
		this.protocolVersion=protocolVersion;
	}
	
	/**
	 * Get user level<br>
	 * @return user level
	 */
	public int getSecuredSessionUserLevel() {
		return this.userLevel;
	}
	
	/**
	 * Set user level<br>
	 * @param userLevel
	 */
	public void setSecuredSessionUserLevel(int userLevel) {
		this.userLevel=userLevel;
	}

	/**
	 * Make a copy of DeviceObject
	 * @param ipAddress
	 * @return DeviceObject clone
	 */
	public DeviceObject cloneDeviceObject(String ipAddress) {
		// Copies settings and credentials only. Session IDs, login state, frame locks, the socket
		// and tree nodes start fresh. Device data comes from whatever storage entry ipAddress maps
		// to.
		DeviceObject clone = new DeviceObject(ipAddress);
		clone.snmpVersion = snmpVersion;
		clone.snmpUsmUser = snmpUsmUser;
		clone.snmpAuthAlgorithm = snmpAuthAlgorithm;
		clone.snmpAuthPass = snmpAuthPass;
		clone.snmpPrivAlgorithm = snmpPrivAlgorithm;
		clone.snmpPrivPass = snmpPrivPass;
		clone.snmpContext = snmpContext;
		clone.snmpGetCommunityString = snmpGetCommunityString;
		clone.snmpSetCommunityString = snmpSetCommunityString;
		clone.snmpRetriesCount = snmpRetriesCount;
		clone.snmpTimeoutSec = snmpTimeoutSec;
		clone.ftpLogin = ftpLogin;
		clone.ftpPass = ftpPass;
		clone.deviceType = deviceType;
		clone.downloadDeviceType = downloadDeviceType;

		clone.sessionUserName = sessionUserName;
		clone.sessionUserPassword = sessionUserPassword;

		clone.sessionUserNameG6 = sessionUserNameG6;
		clone.sessionUserPasswordG6 = sessionUserPasswordG6;

		clone.autoRefreshInterval = autoRefreshInterval;

		clone.deviceStatus = deviceStatus;
		return clone;
	}
	
	/**
	 * udp data processing
	 */
	
	/**
	 * block data received flag for particular UDP data frame
	 */
	private transient ConcurrentHashMap<String,Long> lockedUdpFrames;
	
	/**
	 * Stores the lock time; locking an already locked frame restarts its one-minute window.
	 */
	public void lockFrame(String frameId) {
		if (lockedUdpFrames==null)
			lockedUdpFrames=new ConcurrentHashMap<String,Long>();
		lockedUdpFrames.put(frameId, System.currentTimeMillis());
	}
	
	public void unlockFrame(String frameId) {
		if (lockedUdpFrames!=null && lockedUdpFrames.containsKey(frameId))
			lockedUdpFrames.remove(frameId);
	}

	public void unlockAllFrames() {
		if (lockedUdpFrames != null)
			lockedUdpFrames.clear();
	}

	public boolean isFrameLocked(String frameId) {
		if (lockedUdpFrames!=null && lockedUdpFrames.containsKey(frameId)) {
			long lockTime=lockedUdpFrames.get(frameId);
			long currentTime=System.currentTimeMillis();
			long difference=currentTime-lockTime;
			// For example, a frame locked at t=0 counts as locked up to t=59999 ms. The first
			// check at or after 60000 ms removes the lock.
			if(difference>=(60L*1000)) {	// lock older than one minute expires
				lockedUdpFrames.remove(frameId);
				return false;
			}
			return true;
		} else
			return false;
	}

	/**
	 * Get DatagramSocket<br>
	 * Returned socket must be closed using "closeDatagramSocket" method<br>
	 * @return DatagramSocket to be used in data transmission
	 */
	private transient DatagramSocket switchSocket=null;
	public DatagramSocket getDatagramSocket(int soTimeout) {
		// The socket is reused until it is closed. A later soTimeout is not applied to a reused
		// socket; only the value given at creation counts.
		if (switchSocket==null || (switchSocket!=null && switchSocket.isClosed())) {
			boolean ipv6 = ApplicationLogic.getApplicationLogicInstance().isValidIPv6(deviceAddress);
			String interfaceAddress = ipv6 ? "0:0:0:0:0:0:0:0" : "0.0.0.0";
			if (ipv6) {
				if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
					// Server mode reads the bind address from the server configuration; the client
					// reads it from the application config data.
					interfaceAddress = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("deviceInterfaceAddressV6", "0:0:0:0:0:0:0:0") ;
				} else {
					interfaceAddress = ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("ipv6Interface");
				}
			} else {
				if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
					interfaceAddress = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("deviceInterfaceAddress", "0.0.0.0") ;
				} else {
					interfaceAddress = ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpTrapInterface");
				}
			}
			try {
				// Port 0 binds an ephemeral local port. On failure the exception is swallowed and
				// switchSocket keeps its previous value, which may be null or a closed socket.
				switchSocket = new DatagramSocket(0, InetAddress.getByName(interfaceAddress));
				switchSocket.setSoTimeout(soTimeout);
			} catch (Exception e) {}
		}
		return switchSocket;
	}

	/**
	 * Close DatagramSocket
	 */
	public void closeDatagramSocket() {
		if (switchSocket!=null) {
			switchSocket.close();
			switchSocket=null;
		}
	}
	public transient boolean loggedIn = false;
	public transient int loginLevel = 0;
	public transient long loginStatusCounter = 0;
	public transient int httpsPort = 0;

	public void setSecuredSessionUserNameG6(String sessionUserNameG6) {
		// A logged-in G6 session is logged out before the name changes, but only when deviceStatus
		// is 3 and the type is 110 or 115, so the next login uses the new name.
		if (loggedIn && !(this.sessionUserNameG6.equals(sessionUserNameG6))
						&& (deviceStatus==3)
						&& ((deviceType==110) || (deviceType==115))) {
			new DeviceHttpGetSetData(this).logout();
		}
		this.sessionUserNameG6=sessionUserNameG6;
	}
	
	public String getSecuredSessionUserNameG6() {
		// A null name falls back to "admin".
		if (sessionUserNameG6==null)
			setSecuredSessionUserNameG6("admin");
		return this.sessionUserNameG6;
	}
	
	public void setSecuredSessionUserPasswordG6(String sessionUserPasswordG6) {
		this.sessionUserPasswordG6=sessionUserPasswordG6;
	}
	
	public String getSecuredSessionUserPasswordG6() {
		// A null G6 password falls back to the TeraMile session password.
		if (sessionUserPasswordG6==null)
			setSecuredSessionUserPasswordG6(getSecuredSessionUserPassword());
		return this.sessionUserPasswordG6;
	}
	
	public void setG6NextLoginUpdate() {
		// Schedules the next login check 5 minutes plus a random 0 to 59 s ahead. For example, now
		// + 300000 + 42000 ms.
		loginStatusCounter=System.currentTimeMillis()+(1000*60*5)+((new Random()).nextInt(60)*1000);
	}

	public int getHttpsCommunicationPort() {
		// 0 means no port was set, and 1025 is used.
		if (httpsPort==0)
			return 1025;
		else
			return httpsPort;
	}
	
	public void setHttpsCommunicationPort(int port) {
		httpsPort = port;
	}
	
	public HashMap<String, byte[]> getDeviceXmlDataMap() {
		return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceXmlDataMap();
	}
	
	public void setDeviceXmlDataMap(HashMap<String, byte[]> xmlData) {
		DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).setDeviceXmlDataMap(xmlData);
		// Replacing the whole map must be followed by a cache rebuild, or cached values would
		// describe the old data.
		setCachedValues(); // create or clear cache
	}
	
	/**
	 * Check for particular xml data available
	 * @param dataIdentifier
	 * @return true if xml data present
	 */
	public boolean checkDeviceXmlDataFrame(String dataIdentifier) {
		return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).checkDeviceXmlDataFrame(dataIdentifier);
	}
	
	/**
	 * Return particular xml data item
	 * @param resource_name
	 * @return byte array containing xml data
	 */
	public byte[] getDeviceXmlByteArray(String resource_name) {
		return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceXmlByteArray(resource_name);
	}

	/**
	 * Return particular xml data item, not compressed
	 * @param resource_name
	 * @return byte array containing xml data
	 */
	public byte[] getDeviceXmlByteArray_not_compressed(String resource_name) {
		return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceXmlByteArray_not_compressed(resource_name);
	}
	
	public void setDeviceXmlByteDataFrame(String resource_name, byte[] byte_array, boolean lockFrame) {
		if (byte_array!=null) {
			// The lock is set before storing, and only when data is present; a null array changes
			// nothing.
			if (lockFrame)
				lockFrame(resource_name);
			DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).setDeviceXmlByteDataFrame(resource_name,byte_array);
			// New logging configuration changes the trap detail level, so that level is recomputed
			// from this frame.
			if (resource_name.equals("logging_config"))
				setTrapDetailLevel();
		}
	}
	
	/**
	 * Access rights map
	 */
	private transient XmlAccessRights accessRights=null;
	
	public void setXmlAccessRights() {
		// accessRights stays null until an "access_config" frame exists, so the getter retries on
		// each call. Once built, it is not rebuilt here when that frame changes.
		if (checkDeviceXmlDataFrame("access_config"))
			accessRights = new XmlAccessRights(this);
	}

	public XmlAccessRights getXmlAccessRights() {
		if (accessRights == null)
			setXmlAccessRights();
		return accessRights;
	}
	
	/**
	 * json data
	 */
	public HashMap<String, byte[]> getDeviceJsonDataMap() {
		return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceJsonDataMap();
	}
	
	public void setDeviceJsonDataMap(HashMap<String, byte[]> xmlData) {
		DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).setDeviceJsonDataMap(xmlData);
		setCachedValues(); // create or clear cache
	}
	
	/**
	 * Check for particular json data available
	 * @param dataIdentifier
	 * @return true if json data present
	 */
	public boolean checkDeviceJsonDataFrame(String dataIdentifier) {
		return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).checkDeviceJsonDataFrame(dataIdentifier);
	}
	
	/**
	 * Return particular json data item
	 * @param resource_name
	 * @return byte array containing json data
	 */
	public byte[] getDeviceJsonByteArray(String resource_name) {
		return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceJsonByteArray(resource_name);
	}

	/**
	 * Return particular json data item, not compressed
	 * @param resource_name
	 * @return byte array containing json data
	 */
	public byte[] getDeviceJsonByteArray_not_compressed(String resource_name) {
		return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceJsonByteArray_not_compressed(resource_name);
	}


	
	public void setDeviceJsonByteDataFrame(String resource_name, byte[] byte_array, boolean lockFrame)
	{
		if(byte_array != null)
		{
			if(lockFrame)
			{
				// lock frame!
				this.lockFrame(resource_name);
			}
			// A null array is ignored and the frame is not locked. Otherwise the lock is taken
			// before the new data is stored.
			DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).setDeviceJsonByteDataFrame(resource_name, byte_array);
		}
	}
	
	public Object getDeviceAdditionalData(String key)
	{
		HashMap<String, Object> additionalData = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getAdditionalDataMap();
		// Returns null both when the key is absent and when the entry has no additional data map.
		if (additionalData != null && additionalData.containsKey(key))
			return additionalData.get(key);
		else
			return null;
	}
	
	public HashMap<String, Object> getDeviceAdditionalDataMap()
	{
		return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getAdditionalDataMap();
	}
	
	public void setDeviceAdditionalDataMap(HashMap<String, Object> additionalDataMap)
	{
		DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).setAdditionalDataMap(additionalDataMap);
	}
	
	// Non Static for SNMP Setting
	public boolean snmpVisualizationStackedUnits = false;
	public int snmpVisualizationDevNumPortsPerLine = 12;
	public int snmpVisualizationDevNumPortsPerUnit = 12;
	public boolean autoMeasurementStarted = false;
	public int mesaurementIntervalIndex = 1;
	public String devicePairedWith = null;
	
	
	
	/**
	 * The download type is forced to match, and the storage entry is updated for the new type.
	 */
	public void setVirtualDeviceType(int deviceType) {
		this.deviceType = deviceType;
		this.downloadDeviceType = deviceType;
		DeviceDataStorage.getDeviceDataContainer().updateDeviceDataStorage(deviceAddress, deviceType);
	}
	
	public void initVirtualDeviceDataStorage() {
		// Pushes whatever the local maps currently hold into storage, which is null after
		// clearVirtualDeviceLocalDataMaps.
		setDeviceHashMapDataSNMP(deviceHashMapDataSNMP);
		setDeviceXmlDataMap(xmlData);
		setDeviceUdpDataMap(udpData);
	}
	
	public void initVirtualDeviceLocalDataMaps() {
		deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceHashMapDataSNMP();
		xmlData = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceXmlDataMap();
		udpData = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceUdpDataMap();
	}

	/**
	 * Only drops the local references. The storage entry keeps its maps.
	 */
	public void clearVirtualDeviceLocalDataMaps() {
		deviceHashMapDataSNMP = null;
		xmlData = null;
		udpData = null;
	}
	
	public transient ArrayList<ServiceObject> parentServices = null;
	public transient ArrayList<ServiceObject> parentServiceInService = null;
	public transient Integer directorHistoryId = null;
	public transient StatisticDB.DirectorMode directorHistoryMode = null;
	/**
	 * Deserialized objects start with false here, not true.
	 */
	public transient boolean short_trap = true;
	/**
	 * In server mode the trap interface is the server's deviceInterfaceAddress, defaulting to
	 * 127.0.0.1. Otherwise it is the defSnmpTrapInterface setting. Any exception, including a
	 * non-numeric detail level, leaves short_trap unchanged.
	 */
	private void setTrapDetailLevel(){
		try
		{
			ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
			
			if ((al.nmpServerMode || !al.nmpClientMode)&& this.checkDeviceXmlDataFrame("logging_config")) // only for Server/Standalone
			{
				HashMap<String,HashMap<Integer,String>> logging_target = XmlHandler.getXmlHandlerInstance()
						.getIndexStructureMap_stax(this, "logging_config",XmlHandler.xpath_config_logging_target);
				if (logging_target != null && logging_target.containsKey("host_address"))
				{
					HashMap<Integer, String> host_address = logging_target.get("host_address");
					if(host_address != null)
					{
						String trap_interface = ((al.nmpServerMode)?ServerSettings.getServerSettingsInstance().getConfiguration()
								  .getProperty("deviceInterfaceAddress", "127.0.0.1"):
								 al.getApplicationConfigData().get("defSnmpTrapInterface"));
						Iterator<Integer> keys_iterator = host_address.keySet().iterator();
						while(keys_iterator.hasNext())
						{
							int key = keys_iterator.next();
							if(host_address.get(key) != null && host_address.get(key).equals(trap_interface))
							{
								// found matching trap configuration
								// check detail-level
								HashMap<Integer, String> detail_level = logging_target.get("detail_level");
								if(detail_level != null && detail_level.containsKey(key))
								{
									// Detail level "0" gives short traps and any other number
									// gives full traps. If several host entries match, the last
									// one iterated wins.
									this.short_trap = (Integer.parseInt(detail_level.get(key))==0);
								}
							}
						}
								
					}
				}
			}
		}catch(Exception ex) {}
	}
	
	/**
	 * Type 111 is accepted here but can never pass isSmartDirector.
	 */
	public boolean canBeSmartOfficeDeviceType(){
		if(deviceType == 110
				|| deviceType == 115 || deviceType == 111) return true;
		return false;
	}

	public boolean isSmartOfficeDeviceType(){
		return isSmartDirector();
	}
	
	// Smart director specific

	public transient boolean isSmartDirectorInitialized = false;
	public transient boolean isSmartDirector = false;
	
	/**
	 * Status 2 always counts as a smart director. Otherwise only types 110 and 115 qualify, and
	 * only if smartoffice_config has the enable flag set to "1". Only a positive result is cached,
	 * so a negative result is checked again against the XML on every call.
	 */
	public boolean isSmartDirector(){
		if(deviceStatus == 2) {
				return true;
		}

		// only device types 110 and 115 can be smart directors
		if(!(deviceType == 110 || deviceType == 115)) {
			return false;
		}

		// check the smart office setting in the XML configuration once
		if(!isSmartDirectorInitialized) {
			if(this.checkDeviceXmlDataFrame("smartoffice_config")
					&& XmlHandler.getXmlHandlerInstance().getValue_stax(this, "smartoffice_config", XmlHandler.xpath_config_smartoffice_enable_smart_office).equals("1")) {
				isSmartDirectorInitialized = true;
				isSmartDirector = true;
			} 
			else {
				return false;
			}
		} else {
			// isSmartDirectorInitialized is only set together with isSmartDirector = true, so this
			// branch returns true.
			return isSmartDirector;
		}
		
		return true;
	}

	private transient ArrayList<ActiveAlarm> activeAlarmsList;

	/**
	 * The raw list, including inactive alarms. It may be null.
	 */
	public ArrayList<ActiveAlarm> getAlarmsList() {
		return activeAlarmsList;
	}

	/**
	 * Returns null rather than an empty list when nothing is active. The result is a new list, so
	 * changing it leaves the stored list untouched.
	 */
	public ArrayList<ActiveAlarm> getActiveAlarmsList() {
		ArrayList<ActiveAlarm> alarms = null;
		if (activeAlarmsList != null){
			for(ActiveAlarm activeAlarm : activeAlarmsList){
				if(activeAlarm.isActive()){
					if(alarms == null) alarms = new ArrayList<>();
					alarms.add(activeAlarm);
				}
			}
		}
		return alarms;
	}

	public void setActiveAlarmsList(ArrayList<ActiveAlarm> activeAlarmsList) {
		this.activeAlarmsList = activeAlarmsList;
	}

	public void addActiveAlarm(ActiveAlarm activeAlarm) {
		if (activeAlarmsList == null) {
			activeAlarmsList = new ArrayList<>();
		}
		activeAlarmsList.add(activeAlarm);
	}

	/**
	 * The alarm is not added to the list here. Only its state, count and timestamp change.
	 */
	public void setActiveAlarmActive(ActiveAlarm activeAlarm){
		if(activeAlarm != null) {
			activeAlarm.setLastSeenTimestamp();
			activeAlarm.increaseCount();
			activeAlarm.setActive(true);
		}
	}

	public void removeActiveAlarm(ActiveAlarm activeAlarm) {
		if (activeAlarmsList != null && activeAlarmsList.contains(activeAlarm)) {
			activeAlarmsList.remove(activeAlarm);
		}
	}

	/**
	 * The alarm stays in the list, only flagged inactive.
	 */
	public void inactivateAlarm(ActiveAlarm activeAlarm) {
		if (activeAlarm != null) {
			activeAlarm.setActive(false);
		}
	}


	////////////
	/// G6 ring meta data  --- // --- //
	///////////
	
	private transient String r1e = null;
	private transient String r1m = null;
	private transient String r1s = null;
	private transient String r2e = null;
	private transient String r2m = null;
	private transient String r2s = null;
	
	/**
	 * Index 0 of each XML list fills the ring-1 fields and index 1 fills the ring-2 fields.
	 * Missing entries become "0".
	 */
	private void setG6_ring_data()
	{
		HashMap<String,HashMap<Integer,String>> ring_config = XmlHandler.getXmlHandlerInstance()
						.getIndexStructureMap_stax(this, "ring_config",XmlHandler.xpath_config_ring_config);
		
		if(ring_config.containsKey("enable_ring") && ring_config.get("enable_ring") != null)
		{
			HashMap<Integer, String> enable_ring = ring_config.get("enable_ring");
			r1e = (enable_ring.containsKey(0) && enable_ring.get(0) != null)?enable_ring.get(0):"0";
			r2e = (enable_ring.containsKey(1) && enable_ring.get(1) != null)?enable_ring.get(1):"0";
		}
		else
		{
			r1e = "0";
			r2e = "0";
		}
		
		if(ring_config.containsKey("ring_master") && ring_config.get("ring_master") != null)
		{
			HashMap<Integer, String> ring_master = ring_config.get("ring_master");
			r1m = (ring_master.containsKey(0) && ring_master.get(0) != null)?ring_master.get(0):"0";
			r2m = (ring_master.containsKey(1) && ring_master.get(1) != null)?ring_master.get(1):"0";
		}
		else
		{
			r1m = "0";
			r2m = "0";
		}
		
		HashMap<String,HashMap<Integer,String>> ring_status = XmlHandler.getXmlHandlerInstance()
				.getIndexStructureMap_stax(this, "ring_status",XmlHandler.xpath_status_ring_status);
		if(ring_status.containsKey("global_ring_alarm") && ring_status.get("global_ring_alarm") != null)
		{
			HashMap<Integer, String> global_ring_alarm = ring_status.get("global_ring_alarm");
			r1s = (global_ring_alarm.containsKey(0) && global_ring_alarm.get(0) != null)?global_ring_alarm.get(0):"0";
			r2s = (global_ring_alarm.containsKey(1) && global_ring_alarm.get(1) != null)?global_ring_alarm.get(1):"0";
		}
		else
		{
			r1s = "0";
			r2s = "0";
		}
	}

	/**
	 * Ring ids other than 0 or 1 give "0", and so does any field not yet filled by
	 * setG6_ring_data.
	 */
	public String getG6_ring_config_enable_ring(int desiredRingId)
	{
		//call this method only for the g6 series devices!
		
		if(desiredRingId == 0)
		{
			return (r1e != null)?r1e:"0";
		}
		else if(desiredRingId == 1)
		{
			return (r2e != null)?r2e:"0";
		}
		return "0";
	}
	
	public String getG6_ring_config_ring_master(int desiredRingId)
	{
		//call this method only for the g6 series devices!
		
		if(desiredRingId == 0)
		{
			return (r1m != null)?r1m:"0";
		}
		else if(desiredRingId == 1)
		{
			return (r2m != null)?r2m:"0";
		}
		return "0";
	}
	
	public String getG6_ring_status_global_ring_alarm(int desiredRingId)
	{
		//call this method only for the g6 series devices!
		if(desiredRingId == 0)
		{
			return (r1s != null)?r1s:"0";
		}
		else if(desiredRingId == 1)
		{
			return (r2s != null)?r2s:"0";
		}
		return "0";
	}
	


   /**
    * This field is not serialized. readObject sets it back to RW, so any mode set before
    * serialization is lost after a round trip.
    */
   private transient DEVICE_MGNT_MODE mgntMode = DEVICE_MGNT_MODE.RW;

   public DEVICE_MGNT_MODE getMgntMode() {
      return mgntMode;
   }

   /**
    * Choosing NONE clears both type fields to -1 and the status to 0. Choosing RW or RO afterwards
    * does not restore them. The argument must not be null: the field is assigned first, and the
    * equals call then throws.
    */
   public void setMgntMode (DEVICE_MGNT_MODE mgntMode) {
      this.mgntMode = mgntMode;
      if (this.mgntMode.equals(DEVICE_MGNT_MODE.NONE)) {
         deviceType = -1;
         downloadDeviceType = -1;
         deviceStatus = 0;
      }
   }

   /**
    * Java does not run this class's field initializers when it deserializes a Serializable object,
    * so this method sets the transient fields instead. Without it, mgntMode would come back null
    * and httpsPort would come back 0. defaultReadObject must run first so the stream is read in
    * order; after that, the transient fields are reset to RW and 443.
    */
   private void readObject (java.io.ObjectInputStream in)
   throws IOException, ClassNotFoundException {
      in.defaultReadObject();
      mgntMode = DEVICE_MGNT_MODE.RW;
      httpsPort = 443;
   }

   /**
    * Collects LLDP and CDP neighbours from the data source that matches the device type: XML
    * frames, one of two JSON API layouts, or an SNMP value map. It always returns a list, which is
    * empty when no branch matches the type or the needed data is missing. The remote address is
    * validated only in the XML and JSON paths; the SNMP path takes entries as found.
    */
   public List<DeviceLldpCdpNeigbour> getLldpCdpNeighbors() {
      List<DeviceLldpCdpNeigbour> neighbors = new ArrayList<>();

      // The LMMP device type takes this path only when its UDP frame passes the check for "Y".
      if (getDeviceType() == 110 ||
            getDeviceType() == 115 ||
            (getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE && checkDeviceUdpDataFrame("Y"))) {
         // LLDP or CDP has to be enabled in the device configuration
         if (checkDeviceXmlDataFrame("lldp_config")) {
            // Neighbours are read only when LLDP or CDP is switched on, meaning either flag reads
            // exactly "1".
            if (XmlHandler.getXmlHandlerInstance().getValue_stax(this, "lldp_config",
                  XmlHandler.xpath_config_lldp_config_enable_lldp).equals("1") ||
                  XmlHandler.getXmlHandlerInstance().getValue_stax(this, "lldp_config",
                        XmlHandler.xpath_config_lldp_config_enable_cdp).equals("1")) {
               // To process LLDP received update from hardware
               if (checkDeviceXmlDataFrame("lldp_status")) {
                  // Now that we have some status data fetched from hardware, we can process them
                  // to get the LLPD neighbors
                  int portCount = 0;
                  // A missing or unparsable port count leaves portCount at 0, so the loop below
                  // does not run and the list stays empty.
                  try {
                     portCount = Integer.parseInt(
                           XmlHandler.getXmlHandlerInstance().getValue_stax(this, "hardware_status",
                                 XmlHandler.xpath_status_hardware_num_of_ports));
                  } catch (Exception e) {
                  }
                  // i is the zero-based local port index. It serves both as the row index for the
                  // overview reads and as the bit position in the port masks.
                  for (int i = 0; i < portCount; i++) {
                     // Reading the remote MGMT IP address of the device the local port is connected to
                     String remoteIp = null;
                     // Two status layouts are handled. One is an overview holding a management IP
                     // per port. The other is a remote management table whose rows carry a local
                     // port mask and an address.
                     if (XmlHandler.getXmlHandlerInstance().isXmlNodeExists(this, "lldp_status",
                           XmlHandler.xpath_status_lldp_received_overview_mgmt_ip)) {
                        remoteIp = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this, "lldp_status",
                              XmlHandler.xpath_status_lldp_received_overview_mgmt_ip, i);
                     } else {
                        // Reading the remote MGMT IP addresses information
                        HashMap<String, HashMap<Integer, String>> lldpRemoteMgntData = XmlHandler.getXmlHandlerInstance().
                              getIndexStructureMap_stax(this, "lldp_status", XmlHandler.xpath_status_lldp_received_remote_mgmt);
                        if (lldpRemoteMgntData.containsKey("local_port") && lldpRemoteMgntData.containsKey("mgmt_address")) {
                           HashMap<Integer, String> lldpRemoteMgntData_localPort = lldpRemoteMgntData.get("local_port");
                           // The first row whose mask contains port i supplies the address. Later
                           // rows for the same port are ignored.
                           for (int idx : lldpRemoteMgntData_localPort.keySet()) {
                              String val = lldpRemoteMgntData_localPort.get(idx);
                              boolean portIsIncludedAtPortMask = false;
                              if (val != null) {
                                 // Converting to "long"
                                 long portMask = val.indexOf("0x") != -1 ? Long.parseLong(val.substring(2), 16) : Long.parseLong(val);
                                 // Example: mask 5 selects ports 0 and 2, because for i = 2 the
                                 // test is 5 & 4 = 4.
                                 portIsIncludedAtPortMask = (portMask & (int) Math.pow(2, i)) != 0;
                              }
                              if (portIsIncludedAtPortMask) {
                                 HashMap<Integer, String> lldpRemoteMgntData_mgmtAddress = lldpRemoteMgntData.get("mgmt_address");
                                 remoteIp = lldpRemoteMgntData_mgmtAddress.get(idx);
                                 break;
                              }
                           }
                        }
                     }

                     // An IPv4 address is accepted as it is. An IPv6 address is accepted only if
                     // the device list does not already contain it. A port with no readable
                     // address produces no neighbour.
                     if (remoteIp != null &&
                           (ApplicationLogic.getApplicationLogicInstance().isValidIPv4(remoteIp) ||
                                 (ApplicationLogic.getApplicationLogicInstance().isValidIPv6(remoteIp) &&
                                       !DevicesList.getDevicesListInstance().containsDevice(remoteIp)))) {
                        // At least the remote MGMT IP address is valid so we can go ahead and process the rest
                        // of the information as well. First reading the System Name and System Description
                        String remoteSysName = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this, "lldp_status",
                              XmlHandler.xpath_status_lldp_received_overview_sys_name, i);
                        String remoteSysDesc = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this, "lldp_status",
                              XmlHandler.xpath_status_lldp_received_overview_sys_desc, i);
                        String remoteChassisId = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this, "lldp_status",
                              XmlHandler.xpath_status_lldp_received_overview_chassis_id, i);

                        String remoteCapabilitiesEnabledRaw = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this, "lldp_status",
                              XmlHandler.xpath_status_lldp_received_overview_capabilities_enabled, i);

                        String remotePortId = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this, "lldp_status",
                              XmlHandler.xpath_status_lldp_received_overview_port_identification, i);

                        String remotePortDesc = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this, "lldp_status",
                              XmlHandler.xpath_status_lldp_received_overview_port_description, i);

                        DeviceLldpCdpNeigbour neighbor = new DeviceLldpCdpNeigbour();
                        neighbor.setLocalPortId(i);
                        // The local description comes from the port index lookup for i, not from
                        // the status frame.
                        neighbor.setLocalPortDescription(XmlHandler.getXmlHandlerInstance().getPortIndex(this, Integer.toString(i)));
                        neighbor.setRemoteMgmtAddress(remoteIp);
                        neighbor.setRemoteSysName(remoteSysName);
                        neighbor.setRemoteSysDesc(remoteSysDesc);
                        neighbor.setRemoteChassisId(remoteChassisId);

                        List<String> remoteCapabilitiesEnabled = new ArrayList<>();
                        // Each comma-separated token is matched exactly against the single-bit
                        // values. For example, "4,16" gives BRIDGE and ROUTER, while a combined
                        // value such as "20", or a token with surrounding spaces, becomes OTHER. A
                        // null raw value leaves the list empty.
                        if (remoteCapabilitiesEnabledRaw != null) {
                           String[] remoteCapabilitiesEnabledArray = remoteCapabilitiesEnabledRaw.split(",");
                           if (remoteCapabilitiesEnabledArray != null) {
                              for (String remoteCapabilityEnabledRaw : remoteCapabilitiesEnabledArray) {
                                 if (remoteCapabilityEnabledRaw.equals("1")) {
                                    remoteCapabilitiesEnabled.add("OTHER");
                                 } else if (remoteCapabilityEnabledRaw.equals("2")) {
                                    remoteCapabilitiesEnabled.add("REPEATER");
                                 } else if (remoteCapabilityEnabledRaw.equals("4")) {
                                    remoteCapabilitiesEnabled.add("BRIDGE");
                                 } else if (remoteCapabilityEnabledRaw.equals("8")) {
                                    remoteCapabilitiesEnabled.add("WLAN");
                                 } else if (remoteCapabilityEnabledRaw.equals("16")) {
                                    remoteCapabilitiesEnabled.add("ROUTER");
                                 } else if (remoteCapabilityEnabledRaw.equals("32")) {
                                    remoteCapabilitiesEnabled.add("TELEPHONE");
                                 } else if (remoteCapabilityEnabledRaw.equals("64")) {
                                    remoteCapabilitiesEnabled.add("DOCSIS");
                                 } else if (remoteCapabilityEnabledRaw.equals("128")) {
                                    remoteCapabilitiesEnabled.add("STATION");
                                 } else {
                                    remoteCapabilitiesEnabled.add("OTHER");
                                 }
                              }
                           }
                        }
                        neighbor.setRemoteCapabilitiesEnabled(remoteCapabilitiesEnabled);
                        neighbor.setRemotePortIdentification(remotePortId);
                        neighbor.setRemotePortDescription(remotePortDesc);

                        neighbors.add(neighbor);
                     }
                  }
               }
            }
         }
      } else if (getDeviceType() == 112) {
         // Any exception stops collection for this device and is logged at debug level. Neighbours
         // added before the exception are still returned.
         try {
            if (checkDeviceJsonDataFrame("/api/v1/discovery/cdp/neighbor-information")
                  || checkDeviceJsonDataFrame("/api/v1/discovery/lldp/neighbor-information")) {
               // If we end up with having non-null CDP Neighbor Information, we have to check
               // & validate a series of non-null & non-empty values
               JsonNode cdpNeighborInformationJsonNode = JsonHandler.getJsonHandler().
                     getDeviceJsonNode(this, "/api/v1/discovery/cdp/neighbor-information");
               if (cdpNeighborInformationJsonNode != null && cdpNeighborInformationJsonNode.has("list")) {
                  JsonNode cdpNeighborInformationListJsonNode = cdpNeighborInformationJsonNode.get("list");
                  if (cdpNeighborInformationListJsonNode != null && cdpNeighborInformationListJsonNode.isArray()) {
                     for (Iterator<JsonNode> elementsList = cdpNeighborInformationListJsonNode.elements(); elementsList.hasNext(); ) {
                        JsonNode neighborInformationJsonNode = elementsList.next();
                        // First we should make sure all the required information is present
                        if (neighborInformationJsonNode.has("address") &&
                              neighborInformationJsonNode.has("portNo") &&
                              neighborInformationJsonNode.has("portThroughInterface")) {
                           // Fetching the Remote IP Address
                           JsonNode remoteAddressJsonNode = neighborInformationJsonNode.get("address");
                           if (remoteAddressJsonNode != null && remoteAddressJsonNode.has("ip") &&
                                 remoteAddressJsonNode.get("ip").isArray()) {
                              // Only the first entry of the ip array is used.
                              JsonNode remoteAddressIpJsonNode = remoteAddressJsonNode.get("ip").elements().next();
                              if (remoteAddressIpJsonNode.has("addr") &&
                                    (ApplicationLogic.getApplicationLogicInstance().isValidIPv4(remoteAddressIpJsonNode.get("addr").asText()) ||
                                          ApplicationLogic.getApplicationLogicInstance().isValidIPv6(remoteAddressIpJsonNode.get("addr").asText()))) {
                                 // At this point, the remote IP address is not empty or null so
                                 // we can go ahead & parse the rest of the information
                                 String remoteIp = remoteAddressIpJsonNode.get("addr").asText();
                                 // Jackson's asInt() returns 0 for a port number that is not
                                 // numeric. The same field also provides the text description.
                                 int localPortNo = neighborInformationJsonNode.get("portNo").asInt();
                                 String localPortDesc = neighborInformationJsonNode.get("portNo").asText();
                                 String remoteSysName = neighborInformationJsonNode.has("systemName") ?
                                       neighborInformationJsonNode.get("systemName").asText("") : "";
                                 // These stay empty for CDP entries; the only descriptive field
                                 // taken from the CDP data is the system name.
                                 String remoteSysDesc = "";
                                 String remoteChassisId = "";
                                 // portThroughInterface fills both the remote port id and the
                                 // remote port description. If the field holds JSON null, the id
                                 // becomes the text "null" while the description becomes "".
                                 String remotePortId = neighborInformationJsonNode.get("portThroughInterface").asText();
                                 String remotePortDesc = neighborInformationJsonNode.get("portThroughInterface").asText("");

                                 JsonNode remoteCapabilitiesEnabledRaw = neighborInformationJsonNode.get("capability");

                                 DeviceLldpCdpNeigbour neighbor = new DeviceLldpCdpNeigbour();
                                 neighbor.setLocalPortId(localPortNo);
                                 neighbor.setLocalPortDescription(localPortDesc);
                                 neighbor.setRemoteMgmtAddress(remoteIp);
                                 neighbor.setRemoteSysName(remoteSysName);
                                 neighbor.setRemoteSysDesc(remoteSysDesc);
                                 neighbor.setRemoteChassisId(remoteChassisId);

                                 List<String> remoteCapabilitiesEnabled = new ArrayList<>();
                                 if (remoteCapabilitiesEnabledRaw != null) {
                                    for (Iterator<JsonNode> iter = remoteCapabilitiesEnabledRaw.elements(); iter.hasNext(); ) {
                                       JsonNode element = iter.next();
                                       String remoteCapabilityEnabledRaw = element.asText();
                                       // All three bridge-like CDP values map to BRIDGE, so a
                                       // neighbour reporting more than one of them gets BRIDGE
                                       // more than once. Any value not listed becomes OTHER.
                                       if (remoteCapabilityEnabledRaw.equals("CDP_CAPABILITY_OPTIONS_REPEATER")) {
                                          remoteCapabilitiesEnabled.add("REPEATER");
                                       } else if (remoteCapabilityEnabledRaw.equals("CDP_CAPABILITY_OPTIONS_TRANSPARENT_BRIDGE") ||
                                             remoteCapabilityEnabledRaw.equals("CDP_CAPABILITY_OPTIONS_SOURCE_ROUTE_BRIDGE") ||
                                             remoteCapabilityEnabledRaw.equals("CDP_CAPABILITY_OPTIONS_SWITCH")) {
                                          remoteCapabilitiesEnabled.add("BRIDGE");
                                       } else if (remoteCapabilityEnabledRaw.equals("CDP_CAPABILITY_OPTIONS_ROUTER")) {
                                          remoteCapabilitiesEnabled.add("ROUTER");
                                       } else if (remoteCapabilityEnabledRaw.equals("CDP_CAPABILITY_OPTIONS_VOIP_PHONE")) {
                                          remoteCapabilitiesEnabled.add("TELEPHONE");
                                       } else if (remoteCapabilityEnabledRaw.equals("CDP_CAPABILITY_OPTIONS_HOST")) {
                                          remoteCapabilitiesEnabled.add("STATION");
                                       } else {
                                          remoteCapabilitiesEnabled.add("OTHER");
                                       }
                                    }
                                 }
                                 neighbor.setRemoteCapabilitiesEnabled(remoteCapabilitiesEnabled);
                                 neighbor.setRemotePortIdentification(remotePortId);
                                 neighbor.setRemotePortDescription(remotePortDesc);

                                 neighbors.add(neighbor);
                              }
                           }
                        }
                     }
                  }
               }

               JsonNode lldpNeighborInformationJsonNode = JsonHandler.getJsonHandler().
                     getDeviceJsonNode(this, "/api/v1/discovery/lldp/neighbor-information");
               if (lldpNeighborInformationJsonNode != null && lldpNeighborInformationJsonNode.has("remote")) {
                  JsonNode lldpNeighborInformationListJsonNode = lldpNeighborInformationJsonNode.get("remote");
                  if (lldpNeighborInformationListJsonNode != null && lldpNeighborInformationListJsonNode.isArray()) {
                     for (Iterator<JsonNode> elementsList = lldpNeighborInformationListJsonNode.elements(); elementsList.hasNext(); ) {
                        JsonNode neighborInformationJsonNode = elementsList.next();
                        // First we should make sure all the required information is present
                        if (neighborInformationJsonNode.has("mgmtIP") &&
                              neighborInformationJsonNode.has("portNo") &&
                              neighborInformationJsonNode.has("portIdentification")) {
                           JsonNode remoteAddressJsonNode = neighborInformationJsonNode.get("mgmtIP");
                           if (remoteAddressJsonNode != null && remoteAddressJsonNode.isArray()) {
                              // Only the first mgmtIP entry is used.
                              JsonNode remoteAddressIpJsonNode = remoteAddressJsonNode.elements().next();
                              if (remoteAddressIpJsonNode != null &&
                                    (ApplicationLogic.getApplicationLogicInstance().isValidIPv4(remoteAddressIpJsonNode.asText()) ||
                                          ApplicationLogic.getApplicationLogicInstance().isValidIPv6(remoteAddressIpJsonNode.asText()))) {
                                 // Parsing the corresponding LLDP Neighbor
                                 String remoteIp = remoteAddressIpJsonNode.asText();
                                 int localPortNo = neighborInformationJsonNode.get("portNo").asInt();
                                 String localPortDesc = neighborInformationJsonNode.get("portNo").asText();
                                 // Optional fields default to "" when they are absent or JSON
                                 // null. The required portIdentification uses plain asText(), so a
                                 // JSON null there becomes "null".
                                 String remoteSysName = neighborInformationJsonNode.has("sysName") ? neighborInformationJsonNode.get("sysName").asText("") : "";
                                 String remoteSysDesc = neighborInformationJsonNode.has("sysDesc") ? neighborInformationJsonNode.get("sysDesc").asText("") : "";
                                 String remoteChassisId = neighborInformationJsonNode.has("chassisID") ? neighborInformationJsonNode.get("chassisID").asText("") : "";
                                 String remotePortId = neighborInformationJsonNode.get("portIdentification").asText();
                                 String remotePortDesc = neighborInformationJsonNode.has("portDescription") ? neighborInformationJsonNode.get("portDescription").asText("") : "";

                                 JsonNode remoteCapabilitiesEnabledRaw = neighborInformationJsonNode.get("capabilitiesEnabled");

                                 DeviceLldpCdpNeigbour neighbor = new DeviceLldpCdpNeigbour();
                                 neighbor.setLocalPortId(localPortNo);
                                 neighbor.setLocalPortDescription(localPortDesc);
                                 neighbor.setRemoteMgmtAddress(remoteIp);
                                 neighbor.setRemoteSysName(remoteSysName);
                                 neighbor.setRemoteSysDesc(remoteSysDesc);
                                 neighbor.setRemoteChassisId(remoteChassisId);

                                 List<String> remoteCapabilitiesEnabled = new ArrayList<>();
                                 if (remoteCapabilitiesEnabledRaw != null) {
                                    for (Iterator<JsonNode> iter = remoteCapabilitiesEnabledRaw.elements(); iter.hasNext(); ) {
                                       JsonNode element = iter.next();
                                       String remoteCapabilityEnabledRaw = element.asText();
                                       if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_OTHER")) {
                                          remoteCapabilitiesEnabled.add("OTHER");
                                       } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_REPEATER")) {
                                          remoteCapabilitiesEnabled.add("REPEATER");
                                       } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_BRIDGE")) {
                                          remoteCapabilitiesEnabled.add("BRIDGE");
                                       } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_WLAN")) {
                                          remoteCapabilitiesEnabled.add("WLAN");
                                       } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_ROUTER")) {
                                          remoteCapabilitiesEnabled.add("ROUTER");
                                       } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_TELEPHONE")) {
                                          remoteCapabilitiesEnabled.add("TELEPHONE");
                                       } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_DOCSIS")) {
                                          remoteCapabilitiesEnabled.add("DOCSIS");
                                       } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_STATION")) {
                                          remoteCapabilitiesEnabled.add("STATION");
                                       } else {
                                          remoteCapabilitiesEnabled.add("OTHER");
                                       }
                                    }
                                 }
                                 neighbor.setRemoteCapabilitiesEnabled(remoteCapabilitiesEnabled);
                                 neighbor.setRemotePortIdentification(remotePortId);
                                 neighbor.setRemotePortDescription(remotePortDesc);

                                 neighbors.add(neighbor);
                              }
                           }
                        }
                     }
                  }
               }
            }
         } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
         }
      } else if (getDeviceType() == 113 || getDeviceType() == 114 ||
            getDeviceType() == 116 || getDeviceType() == 117) {
         try {
            if (checkDeviceJsonDataFrame("/api/v1/discovery/lldp/neighbors")) {
               // If we end up with having non-null LLDP Neighbor Information, we have to check
               // & validate a series of non-null & non-empty values
               JsonNode lldpNeighborInformationJsonNode = JsonHandler.getJsonHandler().
                     getDeviceJsonNode(this, "/api/v1/discovery/lldp/neighbors");
               if (lldpNeighborInformationJsonNode != null && lldpNeighborInformationJsonNode.has("ports")) {
                  JsonNode lldpNeighborInformationListJsonNode = lldpNeighborInformationJsonNode.get("ports");
                  if (lldpNeighborInformationListJsonNode != null && lldpNeighborInformationListJsonNode.isArray()) {
                     for (Iterator<JsonNode> elementsList = lldpNeighborInformationListJsonNode.elements(); elementsList.hasNext(); ) {
                        JsonNode neighborInformationJsonNode = elementsList.next();
                        // First we should make sure all the required information is present
                        if (neighborInformationJsonNode.has("port") &&
                              neighborInformationJsonNode.has("neighbourInfo")) {
                           JsonNode neighbourInfo = neighborInformationJsonNode.get("neighbourInfo");
                           // A field named manageIpv4 is also accepted when it holds IPv6 text.
                           // Entries without a valid address, or without portID, are skipped.
                           if (neighbourInfo != null && neighbourInfo.has("manageIpv4") &&
                                 (ApplicationLogic.getApplicationLogicInstance().isValidIPv4(neighbourInfo.get("manageIpv4").asText("")) ||
                                       ApplicationLogic.getApplicationLogicInstance().isValidIPv6(neighbourInfo.get("manageIpv4").asText(""))) &&
                                 neighbourInfo.has("portID")) {
                              // Parsing the corresponding LLDP Neighbor
                              String remoteIp = neighbourInfo.get("manageIpv4").asText();
                              // A port number that is not numeric gives -1 here, unlike the 0 that
                              // asInt() gives in the branch above.
                              int localPortNo = neighborInformationJsonNode.get("port").asInt(-1);
                              String localPortDesc = neighborInformationJsonNode.get("port").asText();
                              String remoteSysName = neighborInformationJsonNode.has("sysName") ? neighborInformationJsonNode.get("sysName").asText("") : "";
                              String remoteSysDesc = neighborInformationJsonNode.has("sysDesc") ? neighborInformationJsonNode.get("sysDesc").asText("") : "";
                              String remoteChassisId = neighborInformationJsonNode.has("chassisID") ? neighborInformationJsonNode.get("chassisID").asText("") : "";
                              String remotePortId = neighborInformationJsonNode.has("portID") ? neighborInformationJsonNode.get("portID").asText("") : "";
                              String remotePortDesc = neighborInformationJsonNode.has("portDescription") ? neighborInformationJsonNode.get("portDescription").asText("") : "";

                              JsonNode remoteCapabilitiesEnabledRaw = neighborInformationJsonNode.get("capabilitiesEnabled");

                              DeviceLldpCdpNeigbour neighbor = new DeviceLldpCdpNeigbour();
                              neighbor.setLocalPortId(localPortNo);
                              neighbor.setLocalPortDescription(localPortDesc);
                              neighbor.setRemoteMgmtAddress(remoteIp);
                              neighbor.setRemoteSysName(remoteSysName);
                              neighbor.setRemoteSysDesc(remoteSysDesc);
                              neighbor.setRemoteChassisId(remoteChassisId);

                              List<String> remoteCapabilitiesEnabled = new ArrayList<>();
                              if (remoteCapabilitiesEnabledRaw != null) {
                                 for (Iterator<JsonNode> iter = remoteCapabilitiesEnabledRaw.elements(); iter.hasNext(); ) {
                                    JsonNode element = iter.next();
                                    String remoteCapabilityEnabledRaw = element.asText();
                                    if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_OTHER")) {
                                       remoteCapabilitiesEnabled.add("OTHER");
                                    } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_REPEATER")) {
                                       remoteCapabilitiesEnabled.add("REPEATER");
                                    } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_BRIDGE")) {
                                       remoteCapabilitiesEnabled.add("BRIDGE");
                                    } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_WLAN")) {
                                       remoteCapabilitiesEnabled.add("WLAN");
                                    } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_ROUTER")) {
                                       remoteCapabilitiesEnabled.add("ROUTER");
                                    } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_TELEPHONE")) {
                                       remoteCapabilitiesEnabled.add("TELEPHONE");
                                    } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_DOCSIS")) {
                                       remoteCapabilitiesEnabled.add("DOCSIS");
                                    } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_STATION")) {
                                       remoteCapabilitiesEnabled.add("STATION");
                                    } else {
                                       remoteCapabilitiesEnabled.add("OTHER");
                                    }
                                 }
                              }
                              neighbor.setRemoteCapabilitiesEnabled(remoteCapabilitiesEnabled);
                              neighbor.setRemotePortIdentification(remotePortId);
                              neighbor.setRemotePortDescription(remotePortDesc);

                              neighbors.add(neighbor);
                           }
                        }
                     }
                  }

               } else if (lldpNeighborInformationJsonNode != null && lldpNeighborInformationJsonNode.has("remote")) {
                  JsonNode lldpNeighborInformationListJsonNode = lldpNeighborInformationJsonNode.get("remote");
                  if (lldpNeighborInformationListJsonNode != null && lldpNeighborInformationListJsonNode.isArray()) {
                     for (Iterator<JsonNode> elementsList = lldpNeighborInformationListJsonNode.elements(); elementsList.hasNext(); ) {
                        JsonNode neighborInformationJsonNode = elementsList.next();
                        // First we should make sure all the required information is present
                        if (neighborInformationJsonNode.has("portNo") &&
                              neighborInformationJsonNode.has("mgmtIP") &&
                              (ApplicationLogic.getApplicationLogicInstance().isValidIPv4(neighborInformationJsonNode.get("mgmtIP").asText("")) ||
                                    ApplicationLogic.getApplicationLogicInstance().isValidIPv6(neighborInformationJsonNode.get("mgmtIP").asText(""))) &&
                              neighborInformationJsonNode.has("portIdentification")) {
                           // Parsing the corresponding LLDP Neighbor
                           String remoteIp = neighborInformationJsonNode.get("mgmtIP").asText();
                           int localPortNo = neighborInformationJsonNode.get("portNo").asInt(-1);
                           String localPortDesc = neighborInformationJsonNode.get("portNo").asText();
                           String remoteSysName = neighborInformationJsonNode.has("sysName") ? neighborInformationJsonNode.get("sysName").asText("") : "";
                           String remoteSysDesc = neighborInformationJsonNode.has("sysDesc") ? neighborInformationJsonNode.get("sysDesc").asText("") : "";
                           String remoteChassisId = neighborInformationJsonNode.has("chassisID") ? neighborInformationJsonNode.get("chassisID").asText("") : "";
                           String remotePortId = neighborInformationJsonNode.has("portIdentification") ? neighborInformationJsonNode.get("portIdentification").asText("") : "";
                           String remotePortDesc = neighborInformationJsonNode.has("portDescription") ? neighborInformationJsonNode.get("portDescription").asText("") : "";

                           JsonNode remoteCapabilitiesEnabledRaw = neighborInformationJsonNode.get("capabilitiesEnabled");

                           DeviceLldpCdpNeigbour neighbor = new DeviceLldpCdpNeigbour();
                           neighbor.setLocalPortId(localPortNo);
                           neighbor.setLocalPortDescription(localPortDesc);
                           neighbor.setRemoteMgmtAddress(remoteIp);
                           neighbor.setRemoteSysName(remoteSysName);
                           neighbor.setRemoteSysDesc(remoteSysDesc);
                           neighbor.setRemoteChassisId(remoteChassisId);

                           List<String> remoteCapabilitiesEnabled = new ArrayList<>();
                           if (remoteCapabilitiesEnabledRaw != null) {
                              for (Iterator<JsonNode> iter = remoteCapabilitiesEnabledRaw.elements(); iter.hasNext(); ) {
                                 JsonNode element = iter.next();
                                 String remoteCapabilityEnabledRaw = element.asText();
                                 if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_OTHER")) {
                                    remoteCapabilitiesEnabled.add("OTHER");
                                 } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_REPEATER")) {
                                    remoteCapabilitiesEnabled.add("REPEATER");
                                 } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_BRIDGE")) {
                                    remoteCapabilitiesEnabled.add("BRIDGE");
                                 } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_WLAN")) {
                                    remoteCapabilitiesEnabled.add("WLAN");
                                 } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_ROUTER")) {
                                    remoteCapabilitiesEnabled.add("ROUTER");
                                 } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_TELEPHONE")) {
                                    remoteCapabilitiesEnabled.add("TELEPHONE");
                                 } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_DOCSIS")) {
                                    remoteCapabilitiesEnabled.add("DOCSIS");
                                 } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_STATION")) {
                                    remoteCapabilitiesEnabled.add("STATION");
                                 } else {
                                    remoteCapabilitiesEnabled.add("OTHER");
                                 }
                              }
                           }
                           neighbor.setRemoteCapabilitiesEnabled(remoteCapabilitiesEnabled);
                           neighbor.setRemotePortIdentification(remotePortId);
                           neighbor.setRemotePortDescription(remotePortDesc);

                           neighbors.add(neighbor);
                        }
                     }
                  }
               }
            }
         } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
         }
      } else if (getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS657308PMX ||
            getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400970M ||
            getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400980M ||
            getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400981M ||
            getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400990M ||
            getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP ||
            getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP) {
         // Without an SNMP value map the list stays empty.
         if (getDeviceHashMapDataSNMP() != null) {
            // The idea is to search for all the remote entries available in the LLDP remote table of the SNMP data
            Iterator<String> keysIterator = getDeviceHashMapDataSNMP().keySet().iterator();
            while (keysIterator.hasNext()) {
               String oid = keysIterator.next();
               if (oid.startsWith(".1.0.8802.1.1.2.1.4.1.1.4.")) {
                  try {
                     // Example: for the key prefix + "12.3.1" the index is "12.3.1", and the
                     // address is read from ".1.0.8802.1.1.2.1.4.2.1.2.12.3.1".
                     String index = oid.replaceAll(".1.0.8802.1.1.2.1.4.1.1.4.", "");
                     // A missing address gives "", and newlines in the value are removed. The
                     // address is not validated here.
                     String remoteIp = getDeviceHashMapDataSNMP().getOrDefault(".1.0.8802.1.1.2.1.4.2.1.2." + index, "").replaceAll("\n", "");
                     int localPortNo = -1;
                     String localPortDesc;
                     try {
                        // A missing key parses as "-1". An unparsable value is swallowed, which
                        // also leaves -1.
                        localPortNo = Integer.parseInt(getDeviceHashMapDataSNMP().containsKey(".1.0.8802.1.1.2.1.4.1.1.2." + index) ? getDeviceHashMapDataSNMP().get(".1.0.8802.1.1.2.1.4.1.1.2." + index) : "-1");
                     } catch (Exception e) {
                     }
                     // This is read from a key with a different prefix but the same index suffix,
                     // and is "" when absent.
                     localPortDesc = getDeviceHashMapDataSNMP().containsKey(".1.0.8802.1.1.2.1.3.7.1.3." + index) ? getDeviceHashMapDataSNMP().get(".1.0.8802.1.1.2.1.3.7.1.3." + index) : "";

                     String remoteSysName = getDeviceHashMapDataSNMP().containsKey(".1.0.8802.1.1.2.1.4.1.1.9." + index) ? getDeviceHashMapDataSNMP().get(".1.0.8802.1.1.2.1.4.1.1.9." + index) : "";
                     String remoteSysDesc = getDeviceHashMapDataSNMP().containsKey(".1.0.8802.1.1.2.1.4.1.1.10." + index) ? getDeviceHashMapDataSNMP().get(".1.0.8802.1.1.2.1.4.1.1.10." + index) : "";
                     String remoteChassisId = getDeviceHashMapDataSNMP().containsKey(".1.0.8802.1.1.2.1.4.1.1.5." + index) ? getDeviceHashMapDataSNMP().get(".1.0.8802.1.1.2.1.4.1.1.5." + index) : "";
                     String remotePortId = getDeviceHashMapDataSNMP().containsKey(".1.0.8802.1.1.2.1.4.1.1.7." + index) ? getDeviceHashMapDataSNMP().get(".1.0.8802.1.1.2.1.4.1.1.7." + index) : "";
                     String remotePortDesc = getDeviceHashMapDataSNMP().containsKey(".1.0.8802.1.1.2.1.4.1.1.8." + index) ? getDeviceHashMapDataSNMP().get(".1.0.8802.1.1.2.1.4.1.1.8." + index) : "";

                     DeviceLldpCdpNeigbour neighbor = new DeviceLldpCdpNeigbour();
                     neighbor.setLocalPortId(localPortNo);
                     neighbor.setLocalPortDescription(localPortDesc);
                     neighbor.setRemoteMgmtAddress(remoteIp);
                     neighbor.setRemoteSysName(remoteSysName);
                     neighbor.setRemoteSysDesc(remoteSysDesc);
                     neighbor.setRemoteChassisId(remoteChassisId);

                     List<String> remoteCapabilitiesEnabled = new ArrayList<>();
                     // Capabilities are not read from the SNMP data, so every entry gets OTHER.
                     remoteCapabilitiesEnabled.add("OTHER");

                     neighbor.setRemoteCapabilitiesEnabled(remoteCapabilitiesEnabled);
                     neighbor.setRemotePortIdentification(remotePortId);
                     neighbor.setRemotePortDescription(remotePortDesc);

                     neighbors.add(neighbor);
                  } catch (Exception e) {
                     NmpLogManager.getLogManager().debugLog(e);
                  }
               }
            }
         }
      }
      // Never null; it may be empty.
      return neighbors;
   }

   public String getCustomMibName() {
      return customMibName;
   }

   public void setCustomMibName (String customMibName) {
      this.customMibName = customMibName;
   }

}
