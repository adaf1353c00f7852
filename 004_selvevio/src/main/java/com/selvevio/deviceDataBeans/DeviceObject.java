/*
 * Represents one managed network device: its access settings (SNMP v1/v2c/v3 credentials, FTP and
 * session logins, polling interval), its detected type and status, and the summary values cached
 * for display. Bulk data read from the device is mostly kept not in these fields but in the
 * DeviceDataStorage entry keyed by deviceAddress, so most accessors go through that entry, and
 * changing the address points the object at different data. The usual order is checkDeviceType to
 * settle deviceType and downloadDeviceType, then devicePoolData, which picks UDP, SNMP, HTTP/XML,
 * JSON or LMMP by that type, stores the replies and calls setCachedValues and setDeviceStatus.
 * setDeviceStatus in turn moves the alarm counters of the tree nodes registered through
 * addTreeNode. UDP frames edited locally are locked until getDeviceUdpDataSendFrame turns them
 * into send frames, so polling of type 100 devices does not overwrite a pending edit.
 */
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
import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;
import com.selvevio.device.xmlG6Switches.utilities.G6Actions;
import com.selvevio.eventManager.EventManager;
import com.selvevio.lmmpProcessor.Lmmp;
import com.selvevio.lmmpProcessor.LmmpProcessor;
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
import java.util.Iterator;
import com.selvevio.device.converter.ConverterMibDataResolver;
import java.util.Map;
import java.util.stream.Collectors;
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
 * Serializable, so transient fields are not written; after deserialization they hold Java defaults
 * (false, 0, null), not their initializers. That is why readObject has to restore mgntMode and
 * httpsPort, and why several getters below check for null. As AccumulatedDbLogSource it keeps a
 * database message id together with the time of the first message in a run, see
 * setAccumulatedMessageId.
 */
public class DeviceObject implements DeviceTypeAndStatus, Serializable, AccumulatedDbLogSource {

	/**
	 * Login for the secured session of non-G6 access; the two configuration-driven constructors
	 * overwrite this default, the explicit-values constructor keeps it, and the DeviceModel
	 * constructor overwrites it only when the model supplies a non-null value.
	 */
	private String sessionUserName = "local";
	private String sessionUserPassword = "admin";

	/**
	 * Credentials for G6-style HTTP sessions; getSecuredSessionUserNameG6 and
	 * getSecuredSessionUserPasswordG6 substitute a value when these are null, which can happen
	 * when they are read from a configuration map that lacks the keys.
	 */
	private String sessionUserNameG6 = "admin";
	private String sessionUserPasswordG6 = "administrator";

	 /**
	  * Objects serialized with another value fail to deserialize with InvalidClassException, so
	  * this number must stay as it is for saved device lists to remain readable.
	  */
	 private static final long serialVersionUID = 10000000001L;

	/**
	 * Kept as the string "1", "2c" or "3"; getSnmpVersionNo turns it into 1, 2 or 3 and treats
	 * anything else, null included, as 2, while getSnmpVersion reports null as "2c".
	 */
	private String snmpVersion;

	/**
	 * SNMPv3 user-based security settings; in server mode the first constructor falls back to
	 * fixed defaults when the configuration lacks a key, elsewhere they come straight from the
	 * application config map and may be null.
	 */
	private String snmpUsmUser;
	private String snmpAuthAlgorithm;
	private String snmpAuthPass;
	private String snmpPrivAlgorithm;
	private String snmpPrivPass;

    /**
     * SNMPv3 context name, filled from the same sources as the other v3 settings.
     */
    private String snmpContext;

	private String snmpGetCommunityString;
	private String snmpSetCommunityString;
	/**
	 * Plain counts read from configuration; checkDeviceType multiplies snmpTimeoutSec by 1000 for
	 * the SNMP probe, so a value of 3 gives a 3000 ms probe timeout.
	 */
	private int snmpRetriesCount;
	private int snmpTimeoutSec;
	/**
	 * FTP login for the device, taken from configuration or the explicit constructor and copied by
	 * cloneDeviceObject.
	 */
	private String ftpLogin;
	private String ftpPass;
	/**
	 * Whether this device is polled automatically; constructors also derive advancedCounter from
	 * it.
	 */
	private boolean autoRefresh;
	/**
	 * Poll interval from configuration (defaultDeviceAutoPollInterval in server mode, poolAutoInt
	 * otherwise); nothing in this class converts or checks its unit.
	 */
	private int autoRefreshInterval;
	/**
	 * Name of a user-supplied MIB, set only through the DeviceModel constructor or
	 * setCustomMibName.
	 */
	private String customMibName;

	/**
	 * Key into DeviceDataStorage: every storage-backed accessor looks its entry up by this string,
	 * so setDeviceAddress redirects all of them to another entry without moving any data.
	 */
	private String deviceAddress;

	/**
	 * Type used to choose the protocol for polling and parsing; -1 means unknown. setDeviceType
	 * also reports each change to DeviceDataStorage.
	 */
	private int deviceType;
	/**
	 * Result of the last successful detection, -1 until one succeeds. devicePoolData polls only
	 * when it is not -1, and for types 110 and 115 it can differ from deviceType, because
	 * checkDeviceType writes the outcome of the HTTP access check (111 or -1) here only.
	 */
	private int downloadDeviceType;
	/**
	 * Group name; "Device List" from the configuration-driven constructors, cleared to "" by
	 * clearToSaveObject and left null by the DeviceModel constructor.
	 */
	private String deviceGroup;
	/**
	 * Display name, refreshed from the name reported by the device during polling; a change away
	 * from a non-empty value raises device event 16.
	 */
	private String deviceDescription;
	/**
	 * Local copies used only by the virtual-device helpers and by
	 * copyDataBeforeClearing/restoreDataAfterClearing; polled data lives in DeviceDataStorage, and
	 * local variables of the same name in devicePoolData refer to the stored map, not to this
	 * field.
	 */
	private HashMap<String, String> deviceHashMapDataSNMP;
	/**
	 * Port description map held directly on this object, unlike the other SNMP data, and reached
	 * only through its own getter and setter.
	 */
	private HashMap<String, String> devicePortDescHashMapDataSNMP;
	private HashMap<String, byte[]> udpData;

	/**
	 * Status code written by setDeviceStatus. In this class 0 is the initial state, 6 marks a
	 * running type check, 1 a running poll, 3 a successful poll, 2 a failure, and 8 a 110/115/111
	 * poll whose download type is neither 110 nor 115 but which has a Y frame; refreshTreeNodes
	 * counts 2 as an alarm and 3 and 8 as cleared.
	 */
	private int deviceStatus;

	/**
	 * Management mode with a numeric id; setMgntMode(NONE) wipes the detected type and status, and
	 * readObject resets the transient mode to RW after deserialization.
	 */
	public enum DEVICE_MGNT_MODE {
		RW(0), RO(1), NONE(2);
		private int id;

		private DEVICE_MGNT_MODE(int id) {
			this.id = id;
		}

		/**
		 * Overloads the implicit valueOf(String) of the enum and looks up by id rather than by
		 * name; any id other than 0, 1 or 2, e.g. 7, yields NONE.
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

	/**
	 * Web server state, -1 when unknown; checkDeviceType resets it to -1 when a never-detected
	 * device stays undetected, and clearToSaveObject does the same.
	 */
	private int deviceWebServerStatus = -1;

	/**
	 * Epoch milliseconds set at construction to now plus 0 to 9 seconds when auto refresh is on,
	 * -1 otherwise; e.g. Random giving 4 yields now + 4000. The random part spreads the values of
	 * devices created at the same moment. clearToSaveObject sets it back to -1.
	 */
	public long advancedCounter = -1l;

	/**
	 * Once set through setGlobalAlarmConfirmed(true), setAlarmIndicator keeps the alarm indicator
	 * off whatever it is passed.
	 */
	public boolean globalAlarmConfirmed = false;

	/**
	 * Human-readable "dd.MM.yyyy - HH:mm:ss" stamps written by setDeviceStatus; the response stamp
	 * changes only for status 3 or 8, the poll stamp on every status change.
	 */
	public String lastResponseTime = "no response";
	public String lastPollTime = "no data poll";

	/**
	 * Extra alarm state derived from checkTdmAlarmStatus; setDeviceStatus recomputes it on status
	 * 3 or 8 only when devicePortLinkAlarms holds entries.
	 */
	private int deviceAdditionalUserAlarmStatus;

	/**
	 * Per-port alarm flags; a non-empty map is what makes setDeviceStatus recompute
	 * deviceAdditionalUserAlarmStatus.
	 */
	private HashMap<Integer, ArrayList<Boolean>> devicePortLinkAlarms;

	/**
	 * Database message id of the accumulated log entry, -1 when none; see setAccumulatedMessageId.
	 */
	private long messageId = -1;

	/**
	 * Time the current accumulation run began, set when messageId changes from -1 to a real id.
	 */
	private long initialTimestamp = -1l;

	/**
	 * Set by the first three constructors only; the DeviceModel constructor leaves -1, which makes
	 * isAddedWithinLast24h return false for such objects.
	 */
	private long creationTimestamp = -1l;

	/**
	 * Transient: after deserialization this is false and the two timestamps below read 0 rather
	 * than -1, because field initializers do not run for deserialized Serializable objects.
	 */
	public transient boolean virtualDevice = false;

	/**
	 * True when the last status among 2, 3 and 8 before the current change was 2; refreshTreeNodes
	 * uses it so that alarm counters move only on a transition between alarm and clear.
	 */
	public transient boolean previousAlarmStatus=false;

	/**
	 * Set by checkDeviceType: true on detection, false on an IPv6 address when IPv6 is disabled,
	 * and for undetectable devices the result of a plain reachability test.
	 */
	public transient boolean deviceAccessible = false;

	/**
	 * Millisecond stamps matching lastPollTime and lastResponseTime; setDeviceStatus writes both
	 * forms together.
	 */
	public transient long lastPollTimestamp = -1l;
	public transient long lastResponseTimestamp = -1l;

	/**
	 * Builds a device from application-wide defaults. In server mode settings come from
	 * ServerSettings with per-key fallbacks and numeric parse errors fall back to fixed numbers;
	 * otherwise they come from the application config map and a missing or non-numeric defSnmpRet,
	 * defSnmpTO or poolAutoInt makes Integer.parseInt throw out of the constructor.
	 */
	public DeviceObject(String deviceAddress) {

		this.creationTimestamp = System.currentTimeMillis();

		this.deviceAddress = deviceAddress;

		// Goes through setDeviceType so that DeviceDataStorage.updateDeviceDataStorage is told
		// about this address with type -1 right away.
		setDeviceType(-1);

		downloadDeviceType = -1;

		deviceGroup = "Device List";

		deviceDescription = "";

		// Status 0 without tree refresh, since no tree node is registered yet; setDeviceStatus
		// also stamps the current time into lastPollTime.
		setDeviceStatus(0, false);


		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

		// Server mode reads the server configuration file; the SNMP version is fixed to "1" here
		// rather than read from configuration.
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
			// A value such as "abc" throws NumberFormatException and the fixed default 2 is used
			// instead; the timeout and poll interval below follow the same pattern with 3 and 30.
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

			// Schedules the next login status check five to six minutes ahead, see
			// setG6NextLoginUpdate.
			setG6NextLoginUpdate();

			// Only the exact string "true" enables auto refresh; "TRUE" or "yes" leave it off.
			autoRefresh = config.getProperty("defaultDeviceAutoRefresh", "true").equals("true") ? true : false;
			// Random.nextInt(10) is 0 to 9, so the first value lies between now and now + 9000 ms;
			// with auto refresh off it is -1.
			advancedCounter = autoRefresh ? System.currentTimeMillis() + (new Random().nextInt(10) * 1000) : -1l;
			try {
				autoRefreshInterval = Integer
						.parseInt(config.getProperty("defaultDeviceAutoPollInterval", "30"));
			} catch (Exception e) {
				autoRefreshInterval = 30;
			}
		} else {
			// Non-server mode takes everything from the application config map by short keys; the
			// casts assume String values, and a missing key yields null for the string settings.
			snmpVersion = (String) al.getApplicationConfigData().get("defSnmpVer");

			snmpUsmUser = (String) al.getApplicationConfigData().get("defSnmpUsmUser");
			snmpAuthAlgorithm = (String) al.getApplicationConfigData().get("defSnmpAuthAlg");
			snmpAuthPass = (String) al.getApplicationConfigData().get("defSnmpAuthPass");
			snmpPrivAlgorithm = (String) al.getApplicationConfigData().get("defSnmpPrivAlg");
			snmpPrivPass = (String) al.getApplicationConfigData().get("defSnmpPrivPass");
			snmpContext =  (String) al.getApplicationConfigData().get("defSnmpContext");

			snmpGetCommunityString = (String) al.getApplicationConfigData().get("defSnmpGet");
			snmpSetCommunityString = (String) al.getApplicationConfigData().get("defSnmpSet");
			// Integer.parseInt(null) throws NumberFormatException, so defSnmpRet and defSnmpTO
			// must be present and numeric here, unlike in the server branch.
			snmpRetriesCount = Integer.parseInt((String) al.getApplicationConfigData().get("defSnmpRet"));
			snmpTimeoutSec = Integer.parseInt((String) al.getApplicationConfigData().get("defSnmpTO"));

			ftpLogin = (String) al.getApplicationConfigData().get("defFtpLog");
			ftpPass = (String) al.getApplicationConfigData().get("defFtpPass");

			sessionUserName = (String) al.getApplicationConfigData().get("ssUname");
			sessionUserPassword = (String) al.getApplicationConfigData().get("ssPass");

			sessionUserNameG6 = (String) al.getApplicationConfigData().get("ssUnameG6");
			sessionUserPasswordG6 = (String) al.getApplicationConfigData().get("ssPassG6");
			setG6NextLoginUpdate();

			// Auto refresh is on only for the exact value "1"; the key has to be present, since
			// equals is called on the value.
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
	 * Same defaults as the non-server branch of the first constructor, but read from the passed
	 * ApplicationLogic and without checking nmpServerMode, so it uses the config map even in
	 * server mode.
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

		// Parsed without a fallback, so a missing or non-numeric poolAutoInt makes the constructor
		// throw.
		autoRefreshInterval = Integer.parseInt((String) al.getApplicationConfigData().get("poolAutoInt"));

		setDeviceStatus(0, false);

		// The first poll time gets the same 0 to 9 second random offset as in the first
		// constructor; with auto refresh off the counter is -1.
		if (((String) al.getApplicationConfigData().get("poolAuto")).equals("1")) {
			autoRefresh = true;
			advancedCounter = System.currentTimeMillis() + (new Random().nextInt(10) * 1000);
		} else {
			autoRefresh = false;
			advancedCounter = -1l;
		}
	}

	/**
	 * Builds a device from explicit settings. snmpVersion and the v3 fields are not set and stay
	 * null, so getSnmpVersion reports "2c" and getSnmpVersionNo 2; session logins keep their field
	 * initializers.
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

		// Unlike the other constructors this sets the first poll time even when autoRefresh is
		// false.
		advancedCounter = System.currentTimeMillis() + (new Random().nextInt(10) * 1000);

		setG6NextLoginUpdate();
	}

	/**
	 * Builds a device from a REST model: each non-null value is copied and a null one leaves the
	 * field at its Java default, e.g. a null retry count leaves snmpRetriesCount at 0. It does not
	 * call setDeviceStatus, so lastPollTime stays "no data poll" and creationTimestamp stays -1.
	 */
	public DeviceObject(DeviceModel deviceData) {

		Optional.ofNullable(deviceData.getIpAddress()).ifPresentOrElse(value -> this.deviceAddress = value,
				() -> new IllegalArgumentException("Lack of ip address"));

		// Optional.ofNullable(...).ifPresent runs the assignment only for a non-null value; the
		// same idiom repeats for every model field below.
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


		// The model has no SNMP version field in this constructor, so the version is always "2c"
		// here.
		this.snmpVersion = "2c";

		setDeviceType(-1);

		downloadDeviceType = -1;

		// deviceGroup is not assigned in this constructor and stays null.
		this.deviceDescription = "";
	}

	/**
	 * Detects or confirms the device type and sets status, deviceType, downloadDeviceType and
	 * deviceAccessible accordingly; on a failed confirmation it resets the type and calls itself
	 * once for a full discovery.
	 */
	public void checkDeviceType() {
		Logger loggerDeviceCommunication = NmpLogManager.getLogManager()
				.getLogger(NmpLogManager.DefaultLogger.DeviceCommunication);

		loggerDeviceCommunication.fine(deviceAddress + ": checking device type");
		

		// With IPv6 disabled for device communication an IPv6 address is never probed: status 2,
		// type -1, not accessible.
		if (ApplicationLogic.getApplicationLogicInstance().isIPv6ForDeviceCommunicationUsed() == false
				&& ApplicationLogic.getApplicationLogicInstance().isValidIPv6(getDeviceAddress())) {

			loggerDeviceCommunication.fine(deviceAddress + ": device address IPv6, but IPv6 not used by NMP");
			setDeviceStatus(2, true);
			setDeviceType(-1);
			this.deviceAccessible = false;
			return;
		} else {
			// Status 6 with tree refresh marks the running check; it is replaced by 0 on success
			// or by 2 for an undetected new device.
			setDeviceStatus(6, true);
		}
		// The type before this check decides between full discovery and a cheaper confirmation
		// with the protocol already known.
		int currentDeviceType = getDeviceType();
		int newDeviceType = -1;

		// Both probes take their settings from this object, e.g. snmpTimeoutSec and the SNMP
		// credentials.
		DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this);

		DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);

		// Unknown or non-SELVEVIO SNMP devices go through full discovery: UDP first, then the
		// JSON API, then SNMP. The first result other than -1 wins.
		if (currentDeviceType == -1 || currentDeviceType == SNMP_NON_SELVEVIO) {
			loggerDeviceCommunication.fine(deviceAddress + ": check if G6 or older Gx device type");

			// -1 as argument is passed as is; a result of -1 means no UDP answer and discovery
			// continues with the next protocol.
			newDeviceType = udpOP.checkDeviceType(-1);

			if (newDeviceType == -1) {
				loggerDeviceCommunication.fine(deviceAddress + ": check if G7 or G6s");

				newDeviceType = JsonApiCommunicationController.checkDeviceType(this);
			}

			if (newDeviceType == -1) {
				loggerDeviceCommunication.fine(deviceAddress + ": check if SNMP based device");
				// Discovery uses version argument -1 in the SNMP probe, while the confirmation
				// below passes the configured version number.
				newDeviceType = snmpOP.checkSELVEVIODeviceMainType(snmpTimeoutSec * 1000, -1);
			}
		} else {

			// Confirmation path: the known type selects one protocol, and a -1 result sends the
			// method through the failure branch below.
			loggerDeviceCommunication.fine(deviceAddress + ": confirm device type, current is " + currentDeviceType);
			if (currentDeviceType == 110 || currentDeviceType == 115
					|| currentDeviceType == 111
					|| (currentDeviceType == LMMP_DEVICE && checkDeviceUdpDataFrame("Y"))) {
				// Types 110, 115 and 111 and LMMP devices that already sent a Y frame are
				// confirmed through the same UDP probe.
				newDeviceType = udpOP.isTypeG6OrMSP1000NM3(-1);
			} else {

				if (currentDeviceType == 112 || currentDeviceType == 113 || currentDeviceType == 114) {
					// Types 112 to 114 are confirmed through the JSON API probe also used for
					// discovery.
					newDeviceType = JsonApiCommunicationController.checkDeviceType(this);
				} else if (currentDeviceType == 100) {
					newDeviceType = udpOP.isTypeG5OrOlderUDP(-1);
				} else if (currentDeviceType == UDP_CONV_12_NEW || currentDeviceType == UDP_CONV_24_NEW) {
					// UDP converters have their own UDP probe; all remaining known types fall
					// through to the SNMP probe.
					newDeviceType = udpOP.isTypeMediaConverter(-1);
				} else {
					// For non-UDP types the configured version (1, 2 or 3) is used, with
					// snmpTimeoutSec converted to milliseconds.
					newDeviceType = snmpOP.checkSELVEVIODeviceMainType(snmpTimeoutSec * 1000,
							getSnmpVersionNo());
				}

			}

		}

		// Success: status 0 without tree refresh and the type is stored before the HTTP access
		// check, so deviceType keeps the probed value even if that check below changes
		// newDeviceType.
		if (newDeviceType != -1) {

			setDeviceStatus(0, false);
			setDeviceType(newDeviceType);
			this.deviceAccessible = true;
			// Only types 110 and 115 get the extra HTTP check; its result decides what
			// downloadDeviceType becomes.
			if (newDeviceType == 110 || newDeviceType == 115) {

				DeviceHttpGetSetData http = new DeviceHttpGetSetData(this);

				try {
					// checkRemotePort runs first, then the factory_config resource is requested
					// for the access check.
					http.checkRemotePort();

					// The reply is read as a two-element array: HTTP status code and body bytes;
					// anything else counts as failure.
					Object[] data = http.checkDeviceAccessRights(this.getDeviceAddress(), "factory_config");

					if (data != null && data.length == 2) {

						// A 200 with a body is parsed for the hardware version; a 401 turns the
						// result into 111 and any other code into -1.
						if (data[0].equals(200) && data[1] != null) {

							SAXBuilder builder = new SAXBuilder();
							// the reply comes from the network: no external entities
							builder.setExpandEntities(false);
							builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
							builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

							// JDOM XPath over the parsed reply; the expression selects the first
							// hardware_version par inside the factory group.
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

							// evaluateFirst returns null when the element is absent; the null then
							// passes through the strip step unchanged.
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

			// Failure for a device of unknown type: status 2, web server state reset, and a
			// reachability test decides deviceAccessible.
			if (currentDeviceType == -1) {
				loggerDeviceCommunication.fine(deviceAddress + ": device type could not be detected, unavailable?");
				setDeviceStatus(2, true);
				deviceWebServerStatus = -1;
				try {
					// InetAddress.isReachable with a 1000 ms timeout; an unknown host or other
					// error counts as not accessible.
					this.deviceAccessible = InetAddress.getByName(this.getDeviceAddress()).isReachable(1000);
				} catch (Exception e) {
					this.deviceAccessible = false;
				}
			} else {

				// A known type that no longer answers is reset to -1 and checked again from
				// scratch; the nested call starts with type -1, so it ends in discovery or the
				// branch above and cannot recurse further.
				setDeviceType(-1);
				checkDeviceType();
				return;
			}
		}
		// Stores the result after the HTTP check, so for a type 110 device that answered 401,
		// deviceType is 110 while downloadDeviceType is 111; on an undetected new device it stores
		// -1.
		this.downloadDeviceType = newDeviceType;
		loggerDeviceCommunication.fine(deviceAddress + ": detected device type = "+DeviceType.valueOf(newDeviceType));
	}

	/**
	 * Full discovery with an explicit timeout and retry count, returning the detected type or -1.
	 * Unlike the no-argument version it never confirms a known type, sets both type fields after
	 * each step, and changes the status only in the IPv6 case.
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

		// One fifth of the timeout in milliseconds is used for the UDP and SNMP probes, e.g.
		// timeout 3 gives (3 * 1000) / 5 = 600.
		int t = (timeout * 1000) / 5;

		// This UDP helper receives the timeout and retry count directly, while the JSON probe
		// below uses only this object.
		DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this, timeout, ret);
		int newType = udpOP.checkDeviceType(t);
		setDeviceType(newType);
		this.downloadDeviceType = newType;

		if (deviceType == -1) {
			loggerDeviceCommunication.fine(deviceAddress + ": check if G7 or G6s");
			newType = JsonApiCommunicationController.checkDeviceType(this);
			setDeviceType(newType);
			this.downloadDeviceType = newType;
		}

		if (deviceType == -1) {
			DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);

			// The SNMP probe runs with version argument -1, as in the discovery of the no-argument
			// method.
			newType = snmpOP.checkSELVEVIODeviceMainType(t, -1);

			setDeviceType(newType);

			this.downloadDeviceType = newType;

		}
		loggerDeviceCommunication.fine(deviceAddress + ": detected device type = "+newType);
		// Returns the field rather than newType; both are equal here since each step stores its
		// result through setDeviceType.
		return deviceType;
	}


	/**
	 * True when the one-retry discovery finds any type; exceptions thrown during detection are
	 * logged at debug level and give false.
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

			// The update goes to the web socket clients of the topology view; any exception is
			// logged at debug level and not rethrown, so callers continue.
			try {

				TopologyServletController.getInstance().updateWebSocketClients(this);

			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
			}


	}



	/**
	 * after this Method is Called all device Data equal the Actual Values from
	 * the Device
	 */
	public  void devicePoolData() {
		// Dispatch is by deviceType, but each branch also requires downloadDeviceType != -1, so a
		// device whose detection has not succeeded falls to the last else and gets status 2.
		Logger loggerDevicePoll = NmpLogManager.getLogManager().getLogger(NmpLogManager.DefaultLogger.DevicePoll);
		loggerDevicePoll.fine(this.deviceAddress+": polling device data");

		// Non-vendor SNMP devices: status 1 while polling, then 3 when data came back and 2 when
		// the reply was null or empty.
		if (this.downloadDeviceType != -1 && this.deviceType == DeviceTypeAndStatus.SNMP_NON_SELVEVIO) {
			this.setDeviceStatus(1, true);
			/* Pooling Data by SNMP */
			DeviceGetSetDataSNMP  snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String, String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if (temp != null && temp.size() > 0) {
				// Single quotes are removed from every key before merging, e.g. a key x'1' is
				// stored as x1; appendDeviceHashMapDataSNMP returns the merged stored map, which
				// the name check below reads.
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp.entrySet().stream().collect(HashMap::new, (m, e) -> m.put(e.getKey().replaceAll("'", ""), e.getValue()), HashMap::putAll));

				/*
				 * trigger event when device name is changed during runtime
				 */
				if (deviceHashMapDataSNMP != null) {
					// The value under this key is the name the device reports, compared with
					// deviceDescription to detect a rename.
					if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
						// Event 16 fires only when a non-empty description differs from the
						// reported name; on the first poll the description is "" and the name is
						// taken over silently.
						if (this.deviceDescription != null && !this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
							EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
						}
						this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
					}
				}

				// Cached values are refreshed before status 3 is set, so the tree refresh inside
				// setDeviceStatus already sees the new values.
				this.setCachedValues();


				this.setDeviceStatus(3, true);
				temp.clear();
			} else {
				this.setDeviceStatus(2, true);
			}
			temp = null;
			snmpOP = null;
		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.SNMP_2|| this.deviceType == DeviceTypeAndStatus.SNMP_3 || this.deviceType == DeviceTypeAndStatus.SNMP_14 || this.deviceType == DeviceTypeAndStatus.SNMP_28) ) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP  snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if(temp != null && temp.size() > 0)
			{
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);

				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
					}
					this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
				}

				this.setCachedValues();


				this.setDeviceStatus(3, true);
				temp.clear();
			} else {
				this.setDeviceStatus(2, true);
			}
			temp = null;
			snmpOP = null;
		} else if (this.downloadDeviceType != -1 && this.deviceType == DeviceTypeAndStatus.CWDM_8) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String, String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if (temp != null && temp.size() > 0) {
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);

				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
					}
					this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
				}

				this.setCachedValues();


				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}

		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.SMART_IO_MODULE || this.deviceType == DeviceTypeAndStatus.FISEC_FM_100)) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String, String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if (temp != null && temp.size() > 0) {
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);

				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
					}
					this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
				}

				this.setCachedValues();

				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.IP_MUX_1 || this.deviceType == DeviceTypeAndStatus.IP_MUX_4)) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String, String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if (temp != null && temp.size() > 0) {
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);

				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
					}
					this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
				}
				this.setCachedValues();

				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.GTDM_MUX_2 || this.deviceType == DeviceTypeAndStatus.GTDM_MUX_4 || this.deviceType == DeviceTypeAndStatus.GTDM_MUX_8)) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP  snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if(temp != null && temp.size() > 0)
			{
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);

				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
					}
					this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
				}
				this.setCachedValues();


				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_MS453522M)) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP  snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if(temp != null && temp.size() > 0)
			{
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);

				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
					}
					this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
				}
				this.setCachedValues();


				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_MS453490M)) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP  snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if(temp != null && temp.size() > 0)
			{
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);

				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
					}
					this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
				}
				this.setCachedValues();


				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_MS400834M)) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP  snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if(temp != null && temp.size() > 0)
			{
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);
				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
					}
					this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
				}
				this.setCachedValues();


				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_MS653410MX)) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP  snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if(temp != null && temp.size() > 0)
			{
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);
				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
					}
					this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
				}
				this.setCachedValues();


				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400980M
				|| this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400970M
				|| this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS657308PMX
				|| this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP
				|| this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP
				|| this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400981M
				|| this.deviceType==DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400990M)) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP  snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if(temp != null && temp.size() > 0)
			{
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);
				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					if (this.deviceDescription != null && !this.deviceDescription.equals("") && !this.deviceDescription.equals(UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":") + "'", true);
					}
					this.setDeviceDescription(UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":"));
				}
				this.setCachedValues();


				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400991M)) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP  snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if(temp != null && temp.size() > 0)
			{
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);
				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					if (this.deviceDescription != null && !this.deviceDescription.equals("") && !this.deviceDescription.equals(UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":") + "'", true);
					}
					this.setDeviceDescription(UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":"));
				}
				this.setCachedValues();


				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400995M
				|| this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400996M)) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP  snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if(temp != null && temp.size() > 0)
			{
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);
				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					if (this.deviceDescription != null && !this.deviceDescription.equals("") && !this.deviceDescription.equals(UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":") + "'", true);
					}
					this.setDeviceDescription(UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":"));
				}
				this.setCachedValues();


				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD
				|| this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX
				|| this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX
				|| this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX)) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP  snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if(temp != null && temp.size() > 0)
			{
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);
				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
					}
					this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
				}
				this.setCachedValues();


				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_MODULAR_3)) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP  snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if(temp != null && temp.size() > 0)
			{
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);
				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
					}
					this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
				}
				this.setCachedValues();


				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.SNMP_CONV_24_OLD)) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP  snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if(temp != null && temp.size() > 0)
			{
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);

				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
					}
					this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
				}
				this.setCachedValues();


				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.SNMP_CONV_24_NEW
				|| this.deviceType == DeviceTypeAndStatus.SNMP_CONV_12_NEW)) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String, String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if (temp != null && temp.size() > 0) {
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);

				/* get consolePrompt and consoleTimeout from the hardware info */
				DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this);
				// A null hwInfo means no UDP answer; the SNMP data is still kept and the console
				// entries are simply not added.
				byte[] hwInfo = udpOP.getHardwareConverterInfo();
				if (hwInfo != null) {
					// A new empty map replaces the stored UDP map for this address before the
					// console values are read from hwInfo.
					HashMap<String, byte[]> udpData = new HashMap<>();
					DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setDeviceUdpDataMap(udpData);

					String consolePrompt = udpOP.getDataFrom_CONV_HARDWARE_C0_frame("CONSP", hwInfo);
					String consoleTimeout = udpOP.getDataFrom_CONV_HARDWARE_C0_frame("CONST", hwInfo);
					// The console values are added to the merged stored SNMP map, so they appear
					// with the polled SNMP data.
					deviceHashMapDataSNMP.put("consolePrompt.0", consolePrompt);
					deviceHashMapDataSNMP.put("consoleTimeout.0", consoleTimeout);
				}

				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey("deviceName.0")) {
					if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get("deviceName.0"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get("deviceName.0") + "'", true);
					}
					this.setDeviceDescription(deviceHashMapDataSNMP.get("deviceName.0"));
				}
				this.setCachedValues();

				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.RAMAN)) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP  snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if(temp != null && temp.size() > 0)
			{
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);
				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
					}
					this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
				}
				this.setCachedValues();


				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.UDP_CONV_12_NEW
				|| this.deviceType == DeviceTypeAndStatus.UDP_CONV_24_NEW)) {
			/* Pooling Data by UDP from device */
			this.setDeviceStatus(1, true);
			DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this);
			HashMap<String, byte[]> udpData = udpOP.getDataFromConverter();
			// The map returned by the converter query is stored before it is checked, so a failed
			// poll leaves a null or empty map in storage.
			DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setDeviceUdpDataMap(udpData);

			if (udpData != null && udpData.size() > 0 && udpData.containsKey("C0")) {
				/* trigger event when device name is changed during runtime */
				if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(this.getUdpData("C0", "NAME"))) {
					EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + this.getUdpData("C0", "NAME") + "'", true);
				}
				// The name comes from the NAME field of the C0 frame, the same source
				// setCachedValues uses for these types.
				this.setDeviceDescription(this.getUdpData("C0", "NAME"));
				this.setCachedValues();

				this.setDeviceStatus(3, true);

			} else {
				this.setDeviceStatus(2, true);

			}

		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.LMMP_DEVICE)) {
			this.setDeviceStatus(1, true);
			DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this);

			// With no stored map or an empty one, the whole reply replaces it; otherwise frames
			// are merged one by one, so stored frames the device did not send again are kept.
			if (DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).getDeviceUdpDataMap() == null
					|| DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).getDeviceUdpDataMap() != null
					&& DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).getDeviceUdpDataMap().size() == 0){
				HashMap<String, byte[]> udpData = udpOP.getDataFromG6Device();
				DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setDeviceUdpDataMap(udpData);
			} else {
				HashMap<String, byte[]> tmpData = udpOP.getDataFromG6Device();
				// Unlike the type 100 branch, frames are overwritten here even when they are
				// locked.
				for(String frameId:tmpData.keySet()){
					DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setDeviceUdpDataFrame(frameId, tmpData.get(frameId));
				}
				tmpData = null;
			}

			// A Y frame marks a device that also answers over HTTP/XML; without one, basic data is
			// read by SNMP instead.
			if (DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).checkDeviceUdpDataFrame("Y")) {
				DeviceHttpGetSetData xmlOP = new DeviceHttpGetSetData(this);
				xmlOP.poolData();
				if (DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress) != null
						&& DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).checkDeviceUdpDataFrame("Y")
						&& DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).checkDeviceXmlDataFrame("factory_config")) {
					// Status 3 here needs both the Y frame and the factory_config XML resource
					// after the XML poll.
					this.setCachedValues();
					this.setDeviceStatus(3, true);
				}
			} else {
				// set static data
				DeviceGetSetDataSNMP  snmpOP = new DeviceGetSetDataSNMP(this);
				HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
				if(temp != null && temp.size() > 0) {
					HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);
					/* trigger event when device name is changed during runtime */
					if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
						if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
							EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
						}
						this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
					}
				}
			}

			// The final status depends only on whether an LMMP processor exists for this device;
			// with one it is 3, even when the XML or SNMP step above got nothing.
			LmmpProcessor lmmpProcessor = Lmmp.lmmpInstance().getLmmpProcessor(this);
			if (lmmpProcessor != null) {
				lmmpProcessor.setUsedNodeId();
				// setUsedNodeId is called before discover, and cached values are refreshed after
				// discovery.
				lmmpProcessor.discover();
				this.setCachedValues();
				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}

		} else if (this.downloadDeviceType != -1 && (this.deviceType == 100)) {
			/* Pooling Data by UDP from device */
			this.setDeviceStatus(1, true);
			DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this);

			if(DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).getDeviceUdpDataMap() == null
					|| DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).getDeviceUdpDataMap() != null
					&& DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).getDeviceUdpDataMap().size() == 0){
				DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setDeviceUdpDataMap(udpOP.getDataFromSwitch());
			} else {
				HashMap<String, byte[]> tmpData = udpOP.getDataFromSwitch();
				for(String frameId:tmpData.keySet()){
					// Frames locked by setDeviceUdpData within the last 60 seconds are not
					// overwritten, so a pending edit survives the poll until
					// getDeviceUdpDataSendFrame unlocks it.
					if(!this.isFrameLocked(frameId)){
						DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setDeviceUdpDataFrame(frameId, tmpData.get(frameId));
					}
				}
				tmpData = null;
			}


			// The M frame carries the device name (UDS); without it the poll counts as failed.
			if (DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).checkDeviceUdpDataFrame("M")) {
				/* trigger event when device name is changed during runtime */
				if (this.deviceDescription != null && !this.deviceDescription.equals("") && !this.deviceDescription.equals(this.getUdpData("M", "UDS"))) {
					EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + this.getUdpData("M", "UDS") + "'", true);
				}
				this.setDeviceDescription(this.getUdpData("M", "UDS"));
				// Port usage is updated from the fresh link states before caching and status
				// change.
				this.fillDevicePortUsageMap();

				this.setCachedValues();
				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == 110 || this.deviceType == 115 || this.deviceType == 111)) {
			/* Pooling Data by UDP from G6 device */
			this.setDeviceStatus(1, true);
			DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this);

			if (DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).getDeviceUdpDataMap() == null
					|| DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).getDeviceUdpDataMap() != null
					&& DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).getDeviceUdpDataMap().size() == 0) {
				HashMap<String, byte[]> udpData = udpOP.getDataFromG6Device();
				DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setDeviceUdpDataMap(udpData);
			} else {
				HashMap<String, byte[]> tmpData = udpOP.getDataFromG6Device();
				for(String frameId:tmpData.keySet()){
					DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setDeviceUdpDataFrame(frameId, tmpData.get(frameId));
				}
				tmpData = null;
			}

			// The branch keys on downloadDeviceType, so a device with deviceType 110 whose access
			// check gave 111 skips the XML poll.
			if(this.downloadDeviceType == 110 || this.downloadDeviceType == 115){
				DeviceHttpGetSetData xmlOP = new DeviceHttpGetSetData(this);
				xmlOP.poolData();
				if(DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress) != null
						&& DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).checkDeviceUdpDataFrame("Y")
						&& DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).checkDeviceXmlDataFrame("factory_config")){

					this.fillDevicePortUsageMap();
					// Free memory per file system is stored as additional data for the three
					// mounts the code looks for; mounts absent from the reply are left unchanged.
					HashMap<String, Double> freeMemory = new G6Actions(this).fireAction_get_available_memory();
					if (freeMemory.containsKey("/dev/root")) {
						DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setAdditionalData(DeviceDataStorage.STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_ROOT, freeMemory.get("/dev/root"));
					}
					if (freeMemory.containsKey("/dev/ram0")) {
						DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setAdditionalData(DeviceDataStorage.STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_RAM0, freeMemory.get("/dev/ram0"));
					}
					if (freeMemory.containsKey("/dev/ram1")) {
						DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setAdditionalData(DeviceDataStorage.STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_RAM1, freeMemory.get("/dev/ram1"));
					}

					this.setCachedValues();
					this.setDeviceStatus(3, true);
				} else {
					this.setDeviceStatus(2, true);
				}
			} else {
				// Without an XML poll the status is 8 when a Y frame exists and 2 otherwise.
				if (DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).checkDeviceUdpDataFrame("Y")) {
					this.setDeviceStatus(8, true);
				} else {
					this.setDeviceStatus(2, true);

				}
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == 112)) {
			this.setDeviceStatus(1, true);

			JsonApiCommunicationController g7CommunicationController = new JsonApiCommunicationController(this);
			g7CommunicationController.pollData();

			// Success is judged by the existence of the storage entry for this address, not by the
			// content of the poll.
			if (DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress) != null) {
				this.setCachedValues();
				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);

			}


		} else if (this.downloadDeviceType != -1 && (this.deviceType == 113 || this.deviceType == 114)) {
			this.setDeviceStatus(1, true);

			JsonApiCommunicationController g6sCommunicationController = new JsonApiCommunicationController(this);
			g6sCommunicationController.pollData();

			if (DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress) != null) {
				this.setCachedValues();
				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);

			}


		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.SCALANCE || this.deviceType == DeviceTypeAndStatus.SCALANCE_XM408_4C_L3 || this.deviceType == DeviceTypeAndStatus.SCALANCE_XM408_8C_L3 || this.deviceType == DeviceTypeAndStatus.SCALANCE_XM408_4C || this.deviceType == DeviceTypeAndStatus.SCALANCE_XM408_8C)) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP  snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if(temp != null && temp.size() > 0)
			{
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);

				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
					}
					this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
				}
				this.setCachedValues();


				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else {
			// Unsupported types, and any device whose downloadDeviceType is -1, end here with
			// status 2.
			this.setDeviceStatus(2, true);
		}
		loggerDevicePoll.fine(this.deviceAddress+": polling device data finished, device status = "+this.deviceStatus);
	}



	/** This method is responsible for checking the firmware status of the device object.
	 * Depending on the download device type, the SNMP agent version, the UDP device type
	 * or the device type reported by the JSON API of the device is queried.
	 * @return true if a changed version or device type was detected
	 * */
	public boolean deviceCheckFirmwareUpdateStatus() {
		// Chassis SNMP types compare agentVersion.0 with the version the agent reports; a
		// differing version overwrites the stored version and description and returns true.
		if (downloadDeviceType == SNMP_2 || downloadDeviceType == SNMP_3 || downloadDeviceType == SNMP_14 || downloadDeviceType == SNMP_28){
			DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
			// The reply is used only when it has exactly two elements: version first, description
			// second.
			String[] newVer = snmpOP.checkSELVEVIOAgentUpdateStatus(deviceType);

			// Load mapdata
			String oldVer = "";
			HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceHashMapDataSNMP();
			// A missing stored version counts as "", so any non-empty reported version is a
			// change; e.g. stored "1.2" and reported "1.3" returns true and stores "1.3".
			if (deviceHashMapDataSNMP != null && deviceHashMapDataSNMP.get("agentVersion.0") != null)
				oldVer = deviceHashMapDataSNMP.get("agentVersion.0");
			if (newVer != null && newVer.length == 2 && !oldVer.equals(newVer[0])) {
				if (newVer != null && newVer.length == 2) {
					deviceHashMapDataSNMP.put("agentVersion.0", newVer[0]);
					deviceHashMapDataSNMP.put(".1.3.6.1.2.1.1.1.0", newVer[1]);
					return true;
				} else {
					return false;
				}
			} else
				return false;

		} else if (downloadDeviceType == SNMP_CONV_12_NEW || downloadDeviceType == SNMP_CONV_24_NEW) {

			DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
			String[] newVer = snmpOP.checkSELVEVIOAgentUpdateStatus(deviceType);

			// Load mapdata
			String oldVer = "";
			HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceHashMapDataSNMP();
			if (deviceHashMapDataSNMP != null && deviceHashMapDataSNMP.get("agentFirmware.0") != null)
				oldVer = deviceHashMapDataSNMP.get("agentFirmware.0");
			if (newVer != null && newVer.length == 2 && !oldVer.equals(newVer[0])) {
				if (newVer != null && newVer.length == 2) {
					deviceHashMapDataSNMP.put("agentFirmware.0", newVer[0]);
					deviceHashMapDataSNMP.put("deviceName.0", newVer[1]);
					return true;
				} else {
					return false;
				}
			} else
				return false;
		} else if (downloadDeviceType == UDP_CONV_12_NEW || downloadDeviceType == UDP_CONV_24_NEW) {
			// Timeout 2 and one retry, in the (timeout, retries) order used by
			// checkDeviceType(int, int).
			DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this,2,1);
			int newDeviceType = udpOP.isTypeMediaConverter(-1);
			udpOP = null;
			if (newDeviceType == -1)
				return false;
			else {
				// Assigns the field directly, so, unlike setDeviceType, DeviceDataStorage is not
				// told about the new type; the branches below do the same.
				deviceType = newDeviceType;
				return true;
			}
		} else if (downloadDeviceType == 100) {
			// G5 or older UDP devices
			DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this,2,1);
			int newDeviceType = udpOP.isTypeG5OrOlderUDP(-1);
			udpOP = null;
			if (newDeviceType == -1)
				return false;
			else {
				deviceType = newDeviceType;
				return true;
			}
		} else if (downloadDeviceType == 110 || downloadDeviceType == 115 || 
				(downloadDeviceType == DeviceTypeAndStatus.LMMP_DEVICE && checkDeviceUdpDataFrame("Y"))) {
			// G6 or MSP1000 NM3 devices
			DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this,3,2);
			int newDeviceType = udpOP.isTypeG6OrMSP1000NM3(-1);
			udpOP = null;
			if (newDeviceType == -1)
				return false;
			else {
				deviceType = newDeviceType;
				return true;
			}
		} else if (downloadDeviceType == 112 || downloadDeviceType == 113 || downloadDeviceType == 114) {
			// devices queried through the JSON API
			int newDeviceType = JsonApiCommunicationController.checkDeviceType(this);
			if (newDeviceType == -1)
				return false;
			else {
				deviceType = newDeviceType;
				return true;
			}
		}
		// Types not listed above never report a change.
		return false;
	}
    /**
     * Retrieves the timestamp, in milliseconds since the epoch, representing the
     * system time at which this device object was created.
     *
     * @return the creation timestamp in milliseconds since the epoch
     */
    public long getCreationTimestamp()
    {
        return this.creationTimestamp;
    }
    /**
     * Determines whether this device object was added within the last 24 hours.
     *
     * @return true if the record was added within the last 24 hours, false otherwise.
     */
    public boolean isAddedWithinLast24h()
    {
        // Objects built by the DeviceModel constructor have creationTimestamp -1 and therefore
        // report false.
        boolean withinLast24h = false;

        if (this.creationTimestamp != -1)
        {
            final Instant creation = Instant.ofEpochMilli(this.creationTimestamp);
            final Instant now = Instant.now();
            final Instant twentyFourHoursEarlier = now.minus(24, ChronoUnit.HOURS);

            // The window includes its start and excludes now: created exactly 24 h ago counts as
            // within, created 25 h ago or with a stamp in the future does not.
            withinLast24h = !creation.isBefore(twentyFourHoursEarlier) && creation.isBefore(now);
        }
        return withinLast24h;
    }





	/**
	 * This method returns the data specified by the data frame type and key provided.
	 * 
	 * <table align = "left">
	 * <tr><th>Frame type identifier	</th>	<th>&nbsp;&nbsp;&nbsp;&nbsp;</th>		<th>Occurrence / Description			</th></tr>
	 * <tr><td>A						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>Authentication				</td></tr>
	 * <tr><td>6						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>SNMP								</td></tr>
	 * <tr><td>M						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>Hardware Data						</td></tr>
	 * <tr><td>N						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>Firmware/MAC Table Addresses/Port Statistics		</td></tr>
	 * <tr><td>C						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>Cascaded devices  			</td></tr>
	 * <tr><td>P						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>SNMP Daemon					</td></tr>
	 * <tr><td>T						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>SNMP Trap receiver			</td></tr>
	 * <tr><td>G						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>Admin/link/AutoMDIX/VLAN	</td></tr>
	 * <tr><td>D						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>Syslog Server				</td></tr>
	 * <tr><td>W						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>VLAN Port Configuration		</td></tr>
	 * <tr><td>H						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>LLDP Neighbours				</td></tr>
	 * <tr><td>L						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>Logging Server and Alarm Group, Module Configuration  </td></tr>
	 * <tr><td>R(x){1...72}			</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>Authentication Status		</td></tr>
	 * <tr><td>S(x){1...72}			</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>Statistics					</td></tr>
	 * <tr><td>U						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>Enhanced Port Configuration	</td></tr>
	 * <tr><td>B						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>RSTP Configuration			</td></tr>
	 * <tr><td>V                        </td>   <td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>VLAN modes                  </td></tr>
	 * <tr><td>J						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>IGMP Configuration			</td></tr>
	 * <tr><td>K						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>IGMP Groups					</td></tr>
	 * <tr><td>X						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>RTC Configuration			</td></tr>
	 * <tr><td>x{C0...C4)				</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>Media-Converter information <td></tr>
	 * </table>
	 * @param dataIdentifier Identifier of the data frame
	 * @param key subkey to find desired index in frames
	 * @return String sub-data at the given index
	 */	
	public String getUdpData(String dataIdentifier, String key)
	{
		/*
		 * Always load the consolidated map content with consolidated data for the device.
		 * This will be several data frames represented by byte[]
		 */
		HashMap<String, byte[]> udpData = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceUdpDataMap();  
		// The parser is created only after the frame has been found, one per call.
		DeviceSelvevioUdpGetSetData operation;

		// Callers get "" rather than null when no UDP map is stored or the frame is missing, and
		// may compare against "".
		if (udpData == null || !udpData.containsKey(dataIdentifier))
			return "";

		// Exact identifiers (P, T, G, D, L, W, H, N, C, A, U, B, V, M, J, X, K, Y) are tested with
		// equals; R, S, 6, 4, 7 and C0 to C4 by prefix, so e.g. "S12" reaches the port statistics
		// parser.
		operation = new DeviceSelvevioUdpGetSetData(this);

		/*<<-----------------------------------------------------------------------------------------------------------------------------------
			PROCESSING OF G5 FRAMES  
		 * ---------------------------------------------------------------------------------------------------------------------------------*/
		if (dataIdentifier.equals("P") && checkDeviceUdpDataFrame("P"))
			return operation.getDataFrom_SNMP_P_frame(key,udpData.get("P"));

		else if (dataIdentifier.equals("T") && checkDeviceUdpDataFrame("T"))
			return operation.getDataFrom_TRAP_T_frame(key,udpData.get("T"));

		else if (dataIdentifier.equals("G") && checkDeviceUdpDataFrame("G"))
			return operation.getDataFrom_ADMIN_G_frame(key,udpData.get("G"));

		else if (dataIdentifier.equals("D") && checkDeviceUdpDataFrame("D"))
			return operation.getDataFrom_SYSLOG_D_frame(key,udpData.get("D"));

		else if (dataIdentifier.equals("L") && checkDeviceUdpDataFrame("L"))
            return operation.getDataFrom_ENHANCED_SWITCH_L_frame(key,udpData.get("L"));

		else if (dataIdentifier.equals("W") && checkDeviceUdpDataFrame("W"))
			return operation.getDataFrom_EXT_VLAN_W_frame(key,udpData.get("W"));

		else if (dataIdentifier.equals("H") && checkDeviceUdpDataFrame("H"))
			return operation.getDataFrom_CDP_H_frame(key,udpData.get("H"));

		else if (dataIdentifier.equals("N") && checkDeviceUdpDataFrame("N"))
			return operation.getDataFrom_MAC_TABLE_ENTRY_N_frame(key,udpData.get("N"));

		else if (dataIdentifier.equals("C") && checkDeviceUdpDataFrame("C"))
			return operation.getDataFrom_RADIUS_C_frame(key,udpData.get("C"));

		else if (dataIdentifier.equals("A") && checkDeviceUdpDataFrame("A"))
			return operation.getDataFrom_AUTHENTICATION_A_frame(key,udpData.get("A"));

		else if (dataIdentifier.equals("U") && checkDeviceUdpDataFrame("U"))
			return operation.getDataFrom_ENHANCED_PORT_U_frame(key,udpData.get("U"));

		else if (dataIdentifier.equals("B") && checkDeviceUdpDataFrame("B"))
			return operation.getDataFrom_RSTP_B_frame(key,udpData.get("B"));

        else if (dataIdentifier.equals("V") && checkDeviceUdpDataFrame("V"))
            return operation.getDataFrom_VLAN_V_frame(key,udpData.get("V"));

        else if (dataIdentifier.equals("M") && checkDeviceUdpDataFrame("M"))
			return operation.getDataFrom_HARDWARE_M_frame(key,udpData.get("M"));

		else if (dataIdentifier.equals("J") && checkDeviceUdpDataFrame("J"))
			return operation.getDataFrom_IGMP_J_frame(key,udpData.get(dataIdentifier));

		else if (dataIdentifier.equals("X") && checkDeviceUdpDataFrame("X"))
			return operation.getDataFrom_RTC_X_frame(key,udpData.get(dataIdentifier));

		else if (dataIdentifier.equals("K") && checkDeviceUdpDataFrame("K"))
			return operation.getDataFrom_IGMP_K_frame(key,udpData.get(dataIdentifier));

		/*<<-----------------------------------------------------------------------------------------------------------------------------------
			PROCESSING OF G6 FRAMES  
		 * ---------------------------------------------------------------------------------------------------------------------------------*/
		else if (dataIdentifier.startsWith("R") && checkDeviceUdpDataFrame(dataIdentifier))
			return operation.getDataFrom_AUTHENTICATION_STATUS_Rx_frame(key,udpData.get(dataIdentifier));

		else if (dataIdentifier.startsWith("S") && checkDeviceUdpDataFrame(dataIdentifier))
			return operation.getDataFrom_PORT_STATS_Sx_frame(key,udpData.get(dataIdentifier));

		else if (dataIdentifier.startsWith("6") && checkDeviceUdpDataFrame(dataIdentifier))
			return operation.getDataFrom_SNMPv3_6_frame(key,udpData.get(dataIdentifier));

		else if (dataIdentifier.startsWith("4") && checkDeviceUdpDataFrame(dataIdentifier))
			return operation.getDataFrom_SfpInfo_4_frame(key,udpData.get(dataIdentifier));

		else if (dataIdentifier.startsWith("7") && checkDeviceUdpDataFrame(dataIdentifier))
			return operation.getDataFrom_IPv6_7_frame(key,udpData.get(dataIdentifier));

		/*<<-----------------------------------------------------------------------------------------------------------------------------------
			PROCESSING OF CoreRate Media-Converter FRAMES  
		 * ---------------------------------------------------------------------------------------------------------------------------------*/
		else if (dataIdentifier.startsWith("C0") && checkDeviceUdpDataFrame(dataIdentifier))
			return operation.getDataFrom_CONV_HARDWARE_C0_frame(key,udpData.get(dataIdentifier));

		else if (dataIdentifier.startsWith("C1") && checkDeviceUdpDataFrame(dataIdentifier))
			return operation.getDataFrom_CONV_CHANNEL_C1_frame(key,udpData.get(dataIdentifier));

		else if (dataIdentifier.startsWith("C2") && checkDeviceUdpDataFrame(dataIdentifier))
			return operation.getDataFrom_CONV_SNMP_C2_frame(key,udpData.get(dataIdentifier));

		else if (dataIdentifier.startsWith("C3") && checkDeviceUdpDataFrame(dataIdentifier))
			return operation.getDataFrom_CONV_SYSLOG_C3_frame(key,udpData.get(dataIdentifier));

		else if (dataIdentifier.startsWith("C4") && checkDeviceUdpDataFrame(dataIdentifier))
			return operation.getDataFrom_CONV_ADMIN_C4_frame(key,udpData.get(dataIdentifier));
		/*<<-----------------------------------------------------------------------------------------------------------------------------------
			Discovery Y FRAME  
		 * ---------------------------------------------------------------------------------------------------------------------------------*/
		else if (dataIdentifier.equals("Y") && checkDeviceUdpDataFrame(dataIdentifier))
			return operation.getDataFrom_DISCOVERY_Y_frame(key,udpData.get(dataIdentifier));

		// Reached for identifiers that match no branch, e.g. a frame "Z" that is in the map but
		// has no parser.
		return "";
	}

	/**
	 * This method allows to set the data specified by the data frame type and sub-key to the provided data
	 * The data frames are described below:
	 * 
	 * <table align = "left">
	 *	<tr><th colspan = 6>UDP Data Frame information for G5 devices	</th></tr>
	 *	<tr><th>Frame type identifier</th>	<th>&nbsp;&nbsp;&nbsp;&nbsp;</th>	<th>Occurrence / Description		</th> </tr>
	 *	<tr><td>A					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Authentication 				</td> </tr>
	 *	<tr><td>M					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Hardware Data					</td> </tr>
	 *	<tr><td>C					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Cascaded devices  				</td> </tr>
	 *	<tr><td>P					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>SNMP Daemon					</td> </tr>
	 *	<tr><td>T					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>SNMP Trap receiver				</td> </tr>
	 *	<tr><td>G					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Admin/link/AutoMDIX/VLAN		</td> </tr>
	 *	<tr><td>D					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Syslog Server					</td> </tr>
	 *	<tr><td>W					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>VLAN Port Configuration 		</td> </tr>
	 *	<tr><td>H					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>LLDP Neighbours				</td> </tr>
	 *	<tr><td>N					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Firmware/MAC Table Addresses/Port Statistics		</td> </tr>
	 *	<tr><td>L					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Logging Server and Alarm Group, Module Configuration 	</td> </tr>
	 *	<tr><td>U					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Enhanced Port Configuration	</td> </tr>
	 *	<tr><td>B					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>RSTP Configuration 			</td> </tr>
	 *	<tr><td>V					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>VLAN modes </td> </tr>
	 *	<tr><td>J					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>IGMP Configuration				</td> </tr>
	 *	<tr><td>K					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>IGMP Groups					</td> </tr>
	 *	<tr><td>X					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>RTC Configuration				</td> </tr>
	 *	<tr><td> 					</td>	<td>&nbsp;&nbsp;&nbsp;		</td>	<td>			 					</td> </tr>
	 *	<tr><td colspan = 6>UDP Data Frame information for G6 devices	</td></tr>
	 *	<tr><th>Frame type identifier</th>	<th>&nbsp;&nbsp;&nbsp;&nbsp;</th>	<th>Occurrence / Description		</th> </tr>	
	 *	<tr><td>M					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Hardware Data								</td> </tr>
	 *	<tr><td>L					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>General device parameters					</td> </tr>
	 *	<tr><td>W					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>802.1Q VLAN configuration					</td> </tr>	
	 *	<tr><td>U					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Enhanced Port Configuration					</td> </tr>	
	 *	<tr><td>X					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Real-time clock parameters 					</td> </tr>	
	 *	<tr><td>A					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Device Administration						</td> </tr>
	 *	<tr><td>C					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Cross-section cable tests					</td> </tr>
	 *	<tr><td>D					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Syslog configuration							</td> </tr>
	 *	<tr><td>B					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>RSTP Configuration 							</td> </tr>	
	 *	<tr><td>J					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>IGMP Configuration							</td> </tr>	
	 *	<tr><td>R					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Authentication State							</td> </tr>
	 *	<tr><td>S					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Port statistics 							</td> </tr>
	 *	<tr><td>P					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>SNMP daemon parameters 						</td> </tr>
	 *	<tr><td>T					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Traps 										</td> </tr>
	 *	<tr><td>H					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>LLDP neighbours 							</td> </tr>
	 *	<tr><td>N					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Firmware/MAC Table Addresses/Port Statistics &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; 							</td> </tr>
	 *	<tr><td>K, k					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>IGMP Groups									</td> </tr>
	 *	<tr><td>T					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Staticy Filters								</td> </tr>
	 *	<tr><td>F					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Authentication information					</td> </tr>
	 *	<tr><td>					</td>	<td>&nbsp;&nbsp;&nbsp;</td>	<td>											</td> </tr>
	 *	<tr><td colspan = 6>Advanced UDP Data Frame information for SELVEVIO Media-Converters	</td></tr>
	 *	<tr><th>Frame type identifier</th>	<th>&nbsp;&nbsp;&nbsp;&nbsp;</th>	<th>Occurrence / Description		</th> </tr>	
	 *	<tr><td>C0Q					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>configuration for this 6xC media converter	</td> </tr>
	 *	<tr><td>C1Q{x}{y}			</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Channel configuration for this x and y (0, 1, 2) 6xC media converter	</td> </tr>
	 *	<tr><td>C2Q					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>SNMP configuration for this 6xC media converter		</td> </tr>
	 *	<tr><td>C3Q					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Syslog configuration for this 6xC media converter		</td> </tr>
	 *	<tr><td>C4Q					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Admin configuration for this 6xC media converter		</td> </tr>
	 *</table>
	 *
	 * 
	 * @param dataIdentifier data frame identifier 
	 * @param key sub-key whose respecitve data will be updated
	 * @param data data to be inserted
	 */
	public void setDeviceUdpData(String dataIdentifier, String key, String data)
	{
		// Writes into the stored frame in storage; callers send it later through
		// getDeviceUdpDataSendFrame.
		HashMap<String, byte[]> udpData = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceUdpDataMap(); 
		DeviceSelvevioUdpGetSetData operation;

		// Nothing is locked or changed when no UDP map is stored or the frame has never been
		// received.
		if (udpData == null || !udpData.containsKey(dataIdentifier))
			return;

		// The frame is locked before dispatch, even when no branch matches, so a type 100 poll
		// within the next 60 s leaves it as it is.
		lockFrame(dataIdentifier);
		// Each setter receives the stored byte array for its frame along with the key and the new
		// value.
		operation = new DeviceSelvevioUdpGetSetData(this);

		/*<<-----------------------------------------------------------------------------------------------------------------------------------
			PROCESSING OF G5 FRAMES  
		 * ---------------------------------------------------------------------------------------------------------------------------------*/
		if(dataIdentifier.equals("P") && checkDeviceUdpDataFrame("P")) {
			operation.setDataTo_SNMP_P_frame(key,udpData.get("P"),data);
		} else if(dataIdentifier.equals("T") && checkDeviceUdpDataFrame("T")) {
			operation.setDataTo_TRAP_T_frame(key,udpData.get("T"),data);
		} else if(dataIdentifier.equals("G") && checkDeviceUdpDataFrame("G")) {
			operation.setDataTo_ADMIN_G_frame(key,udpData.get("G"),data);
		} else if(dataIdentifier.equals("D") && checkDeviceUdpDataFrame("D")) {
			operation.setDataTo_SYSLOG_D_frame(key,udpData.get("D"),data);

		} else if(dataIdentifier.equals("L") && checkDeviceUdpDataFrame("L")) {
            operation.setDataTo_ENHANCED_SWITCH_L_frame(key,udpData.get("L"),data);

		} else if(dataIdentifier.equals("W") && checkDeviceUdpDataFrame("W")) {
			operation.setDataTo_EXT_VLAN_W_frame(key,udpData.get("W"),data);
		} else if(dataIdentifier.equals("H") && checkDeviceUdpDataFrame("H")) {
			operation.setDataTo_CDP_H_frame(key,udpData.get("H"),data);
		} else if(dataIdentifier.equals("C") && checkDeviceUdpDataFrame("C")) {
			operation.setDataTo_RADIUS_C_frame(key,udpData.get("C"),data);
		} else if(dataIdentifier.equals("A") && checkDeviceUdpDataFrame("A")) {
			operation.setDataTo_AUTHENTICATION_A_frame(key,udpData.get("A"),data);
		} else if(dataIdentifier.equals("U") && checkDeviceUdpDataFrame("U")) {
			operation.setDataTo_ENHANCED_PORT_U_frame(key,udpData.get("U"),data);
		} else if(dataIdentifier.equals("B") && checkDeviceUdpDataFrame("B")) {
			operation.setDataTo_RSTP_B_frame(key,udpData.get("B"),data);
		} else if(dataIdentifier.equals("V") && checkDeviceUdpDataFrame("V")) {
			operation.setDataTo_VLAN_V_frame(key,udpData.get("V"),data);
		} else if(dataIdentifier.equals("M") && checkDeviceUdpDataFrame("M")) {
			operation.setDataTo_HARDWARE_M_frame(key,udpData.get("M"),data);
		} else if(dataIdentifier.equals("J") && checkDeviceUdpDataFrame("J")) {
			operation.setDataTo_IGMP_J_frame(key,udpData.get("J"),data);
		} else if(dataIdentifier.equals("X") && checkDeviceUdpDataFrame("X")) {
			operation.setDataTo_RTC_X_frame(key,udpData.get("X"),data);

			/*<<-----------------------------------------------------------------------------------------------------------------------------------
				PROCESSING OF G6 FRAMES  
			 * ---------------------------------------------------------------------------------------------------------------------------------*/
		} else if (dataIdentifier.equals("6") && checkDeviceUdpDataFrame("6")) {
			// Unlike getUdpData, the 6, 4 and 7 frames and C0 to C4 are matched exactly here, so
			// an identifier such as "6x" changes nothing.
			operation.setDataTo_SNMPv3_6_frame(key,udpData.get("6"),data);

		} else if (dataIdentifier.equals("4") && checkDeviceUdpDataFrame("4")) {
			operation.setDataTo_SfpInfo_4_frame(key,udpData.get("4"),data);

		} else if (dataIdentifier.equals("7") && checkDeviceUdpDataFrame("7")) {
			operation.setDataTo_IPv6_7_frame(key,udpData.get("7"),data);

			/*<<-----------------------------------------------------------------------------------------------------------------------------------
				PROCESSING OF CoreRate Media-Converter FRAMES
			 * ---------------------------------------------------------------------------------------------------------------------------------*/
		} else if (dataIdentifier.equals("C0") && checkDeviceUdpDataFrame("C0")) {
			operation.setDataTo_CONV_HARDWARE_C0_frame(key,udpData.get("C0"),data);

		} else if (dataIdentifier.equals("C1") && checkDeviceUdpDataFrame("C1")) {
			operation.setDataTo_CONV_CHANNEL_C1_frame(key,udpData.get("C1"),data);

		} else if (dataIdentifier.equals("C2") && checkDeviceUdpDataFrame("C2")) {
			operation.setDataTo_CONV_SNMP_C2_frame(key,udpData.get("C2"),data);

		} else if (dataIdentifier.equals("C3") && checkDeviceUdpDataFrame("C3")) {
			operation.setDataTo_CONV_SYSLOG_C3_frame(key,udpData.get("C3"),data);

		} else if (dataIdentifier.equals("C4") && checkDeviceUdpDataFrame("C4")) {
			operation.setDataTo_CONV_ADMIN_C4_frame(key,udpData.get("C4"),data);
		}
	}

	/**
	 * This method will check the UDP data frame availability before checking frame data
	 * @param dataIdentifier Identifier of the data frame
	 * @return true if dataframe is available.
	 */	
	public boolean checkDeviceUdpDataFrame(String dataIdentifier)
	{
		// Delegates to the storage entry for deviceAddress.
		return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).checkDeviceUdpDataFrame(dataIdentifier);
	}

	/**
	 * This method will return the UDP data frame if available for further processing
	 * @param dataIdentifier Identifier of the data frame
	 * @return data frame
	 */	
	public byte[] getDeviceUdpDataFrame(String dataIdentifier)
	{
		// Raw frame bytes from storage, without parsing.
		return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getUdpData(dataIdentifier);
	}

	/**
	 * This will optionally lock the stored UDP data frame and overwrite stored frame data with new data 
	 * @param dataIdentifier Identifier of the data frame
	 * @param data new frame data
	 * @param lockFrame true for locking process
	 */	
	public void setDeviceUdpDataFrame(String dataIdentifier,byte[] data, boolean lockFrame)
	{
		// Only frames already present are replaced; an unknown identifier is ignored and not
		// locked.
		if(DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).checkDeviceUdpDataFrame(dataIdentifier))
		{
			if (lockFrame) {
				lockFrame(dataIdentifier);
			}
			DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).setDeviceUdpDataFrame(dataIdentifier,data);
		}
	}
	

	/**
	 * Transient with initializer "", so after deserialization it is null until setCachedValues or
	 * setDeviceDescription sets it; getDeviceHostname reports null as "-".
	 */
	protected transient String hostname = "";
	
	/**
	 * Builds the byte frame to send for one stored frame and releases its edit lock, returning
	 * null when no map is stored, the frame is missing or no builder exists for the id.
	 */
	public byte[] getDeviceUdpDataSendFrame(String frameId) {
		HashMap<String, byte[]> deviceUdpDataMap = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceUdpDataMap();
		DeviceSelvevioUdpGetSetData deviceSelvevioUdpOperations = new DeviceSelvevioUdpGetSetData(this);
		
		if(deviceUdpDataMap != null) {
			// all frame ids starting with "W" share the single "W" data entry
			if( (!frameId.startsWith("W") && deviceUdpDataMap.containsKey(frameId)) || (frameId.startsWith("W") && deviceUdpDataMap.containsKey("W"))) {
				if(frameId.equals("P") && checkDeviceUdpDataFrame(frameId)){
					
					// Unlocking here ends the protection set by setDeviceUdpData, since the edited
					// frame is now on its way to the device; every branch below does the same.
					unlockFrame(frameId);
					return deviceSelvevioUdpOperations.createFrameToSend_SNMP_P( deviceUdpDataMap.get(frameId) );
				} else
					if(frameId.equals("T") && checkDeviceUdpDataFrame(frameId)){
					
					unlockFrame(frameId);
					return deviceSelvevioUdpOperations.createFrameToSend_TRAP_T( deviceUdpDataMap.get(frameId) );
				} else
					if(frameId.equals("G") && checkDeviceUdpDataFrame(frameId)){
					
					unlockFrame(frameId);
					return deviceSelvevioUdpOperations.createFrameToSend_ADMIN_G( deviceUdpDataMap.get(frameId) );
				} else
					if(frameId.equals("D") && checkDeviceUdpDataFrame(frameId)){
					
					unlockFrame(frameId);
					return deviceSelvevioUdpOperations.createFrameToSend_SYSLOG_D( deviceUdpDataMap.get(frameId) );
				} else
					if(frameId.equals("L") && checkDeviceUdpDataFrame(frameId)){
					
					unlockFrame(frameId);
					return deviceSelvevioUdpOperations.createFrameToSend_ENHANCED_SWITCH_L( deviceUdpDataMap.get(frameId) );
				} else
					if(frameId.startsWith("W") && checkDeviceUdpDataFrame("W")){
					
					unlockFrame("W");
					// The full frameId is passed along with the shared W data, while the lock is
					// released under "W".
					return deviceSelvevioUdpOperations.createFrameToSend_EXT_VLAN_W( frameId, deviceUdpDataMap.get("W") );
				} else
					if(frameId.equals("H") && checkDeviceUdpDataFrame(frameId)){
					
					unlockFrame(frameId);
					return deviceSelvevioUdpOperations.createFrameToSend_CDP_H( deviceUdpDataMap.get(frameId) );
				} else
					if(frameId.equals("C") && checkDeviceUdpDataFrame(frameId)){
					
					unlockFrame(frameId);
					return deviceSelvevioUdpOperations.createFrameToSend_RADIUS_C( deviceUdpDataMap.get(frameId) );
				} else
					if(frameId.equals("A") && checkDeviceUdpDataFrame(frameId)){
					
					unlockFrame(frameId);
					return deviceSelvevioUdpOperations.createFrameToSend_AUTHENTICATION_A( deviceUdpDataMap.get(frameId) );
				} else
					if(frameId.equals("B") && checkDeviceUdpDataFrame(frameId)){
					
					unlockFrame(frameId);
					return deviceSelvevioUdpOperations.createFrameToSend_RSTP_B( deviceUdpDataMap.get(frameId) );
				} else
					if(frameId.equals("U") && checkDeviceUdpDataFrame(frameId)){
					
					unlockFrame(frameId);
					return deviceSelvevioUdpOperations.createFrameToSend_ENHANCED_PORT_U( deviceUdpDataMap.get(frameId) );
				} else
					if(frameId.equals("V") && checkDeviceUdpDataFrame(frameId)){
					
					unlockFrame(frameId);
					return deviceSelvevioUdpOperations.createFrameToSend_VLAN_V( deviceUdpDataMap.get(frameId) );
				} else
					if(frameId.equals("M") && checkDeviceUdpDataFrame(frameId)){
					
					unlockFrame(frameId);
					return deviceSelvevioUdpOperations.createFrameToSend_HARDWARE_M( deviceUdpDataMap.get(frameId) );
				} else
					if(frameId.equals("J") && checkDeviceUdpDataFrame(frameId)){
					
					unlockFrame(frameId);
					return deviceSelvevioUdpOperations.createFrameToSend_IGMP_J( deviceUdpDataMap.get(frameId) );
				} else
					if(frameId.equals("X") && checkDeviceUdpDataFrame(frameId)){
					
					unlockFrame(frameId);
					return deviceSelvevioUdpOperations.createFrameToSend_RTC_X( deviceUdpDataMap.get(frameId) );
				} else
					if(frameId.equals("6") && checkDeviceUdpDataFrame(frameId)
							){
					
					unlockFrame(frameId);
					// Frame ids without a send builder, e.g. C1, R or S frames, fall to the final
					// else and give null.
					return deviceSelvevioUdpOperations.createFrameToSend_SNMPv3_6( deviceUdpDataMap.get(frameId) );
				} else
					if(frameId.equals("7") && checkDeviceUdpDataFrame(frameId)){
					
					unlockFrame(frameId);
					return deviceSelvevioUdpOperations.createFrameToSend_IPv6_7( deviceUdpDataMap.get(frameId) );
				} else
					if(frameId.equals("C0") && checkDeviceUdpDataFrame(frameId)){
					
					unlockFrame(frameId);
					return deviceSelvevioUdpOperations.createFrameToSend_CONV_HARDWARE_C0( deviceUdpDataMap.get(frameId) );
				} else
					if(frameId.equals("C2") && checkDeviceUdpDataFrame(frameId)){
					
					unlockFrame(frameId);
					return deviceSelvevioUdpOperations.createFrameToSend_CONV_SNMP_C2( deviceUdpDataMap.get(frameId) );
				} else
					if(frameId.equals("C3") && checkDeviceUdpDataFrame(frameId)){
					
					unlockFrame(frameId);
					return deviceSelvevioUdpOperations.createFrameToSend_CONV_SYSLOG_C3( deviceUdpDataMap.get(frameId) );
				} else
					if(frameId.equals("C4") && checkDeviceUdpDataFrame(frameId)){
					
					unlockFrame(frameId);
					return deviceSelvevioUdpOperations.createFrameToSend_CONV_ADMIN_C4( deviceUdpDataMap.get(frameId) );
				} else
					return null;
				
			} else
				return null;
			
		} else return null;
	}
	
	/**
	 * Returns the stored map itself, not a copy.
	 */
	public HashMap<String, byte[]> getDeviceUdpDataMap() {
		return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceUdpDataMap();
	}
	
	/**
	 * Replaces the stored UDP map and recomputes the cached display values from it at once.
	 */
	public void setDeviceUdpDataMap(HashMap<String, byte[]> deviceUdpDataMap) {
		DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).setDeviceUdpDataMap(deviceUdpDataMap);
		setCachedValues();
	}
	
	public HashMap<String, String> getDeviceHashMapDataSNMP() {
		return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceHashMapDataSNMP();
	}
	
	/**
	 * Replaces the stored SNMP map; unlike the UDP setter this does not refresh cached values.
	 */
	public void setDeviceHashMapDataSNMP(HashMap<String, String> deviceHashMapData) {
		DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).setDeviceHashMapDataSNMP(deviceHashMapData);
	}
	
	
	public void setDevicePortDescHashMapDataSNMP(HashMap<String, String> devicePortDescHashMapData) {
		// Stored on this object, not in DeviceDataStorage.
		this.devicePortDescHashMapDataSNMP = devicePortDescHashMapData;
	}
	
	public HashMap<String, String> getDevicePortDescHashMapDataSNMP() {
		return this.devicePortDescHashMapDataSNMP;
	}
	
	public String getDeviceAddress(){
		return deviceAddress;
	}
	
	public String getDeviceAddressx(){
		return deviceAddress;
	}
	public void setDeviceAddress(String deviceAddress){
		this.deviceAddress=deviceAddress;
	}
	
	public int getDeviceType(){
		return deviceType;
	}
	/**
	 * The storage entry for the current address is updated along with the field.
	 */
	public void setDeviceType(int deviceType){
		this.deviceType=deviceType;
		DeviceDataStorage.getDeviceDataContainer().updateDeviceDataStorage(this.deviceAddress, deviceType);
	}
	
	public int getDownloadDeviceType() {
		return downloadDeviceType;
	}
	
	/**
	 * Sets only the field and does not touch DeviceDataStorage.
	 */
	protected void setDownloadDeviceType(int downloadDeviceType) {
		this.downloadDeviceType = downloadDeviceType;
	}
	
	public String getFtpLogin(){
		return ftpLogin;
	}
	public void setFtpLogin(String ftpLogin){
		this.ftpLogin=ftpLogin;
	}
	public String getFtpPass(){
		return ftpPass;
	}
	public void setFtpPass(String ftpPass){
		this.ftpPass=ftpPass;
	}
	public String getSnmpGetCommunityString(){
		return snmpGetCommunityString;
	}
	public void setSnmpGetCommunityString(String snmpGetCommunityString){
		this.snmpGetCommunityString=snmpGetCommunityString;
	}
	public String getSnmpSetCommunityString(){
		return snmpSetCommunityString;
	}
	public void setSnmpSetCommunityString(String snmpSetCommunityString){
		this.snmpSetCommunityString=snmpSetCommunityString;
	}
	
	public int getSnmpRetriesCount(){
		return snmpRetriesCount;
	}
	public void setSnmpRetriesCount(int snmpRetriesCount){
		this.snmpRetriesCount=snmpRetriesCount;
	}
	public int getSnmpTimeoutSec(){
		return snmpTimeoutSec;
	}
	public void setSnmpTimeoutSec(int snmpTimeoutSec){
		this.snmpTimeoutSec=snmpTimeoutSec;
	}
	public String getDeviceGroup() {
		return deviceGroup;
	}
	public void setDeviceGroup(String deviceGroup) {
		this.deviceGroup = deviceGroup;
	}
	/**
	 * Builds the group path of the first tree node as names joined by "->", from the root down;
	 * with deviceItself false the device's own node is left out. E.g. node D under B under A: true
	 * gives "A->B->D", false gives "A->B".
	 */
	public String getDeviceGroupChain(boolean deviceItself) {
		if(getTreeNode() instanceof DevicesLogicTree.TreeNode) {
			DevicesLogicTree.TreeNode treeNode = (DevicesLogicTree.TreeNode) getTreeNode();
			// Starting at the parent drops the device's own name from the chain.
			if(!deviceItself && treeNode != null)
				treeNode = treeNode.getParentTreeNode();
			
			if(treeNode != null) {
				String groupChain = treeNode.getTreeNodeName();
				
				treeNode = treeNode.getParentTreeNode();
				while(treeNode != null) {
					groupChain = treeNode.getTreeNodeName() + "->" + groupChain;
					treeNode = treeNode.getParentTreeNode();
				}
				return groupChain;
			} else
				return "";
		} else {
			// Devices without a tree node, or whose first node is of another class, return "".
			return "";
		}
	}
	
	public String getDeviceName(){
		// Replaces one fixed brand spelling with another; the match is case-sensitive, so other
		// capitalisations pass unchanged. A null description gives "".
		return (deviceDescription != null ? deviceDescription.replaceAll("Ekinops", "SELVEVIO") : "");
	}
	
	public String getDeviceHostname() {
		return (hostname != null ? hostname : "-");
	}
	
	/**
	 * Reports "yes" or "no" from the running-on-PoE flag of the hardware_status XML for types 110
	 * and 115, and "-" for all other types, missing data or a read error.
	 */
	public String getDevicePoePoweredDeviceStatus() {
		String poePowered__status = "-";
		
		if(deviceType == 110 || deviceType == 115) {
			if(checkDeviceUdpDataFrame("Y") && this.checkDeviceXmlDataFrame("hardware_status")) {
				try {
					String poeHwStatus = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "hardware_status", XmlHandler.xpath_status_hardware_running_on_poe);
					poePowered__status = (poeHwStatus != null && poeHwStatus.equals("1") ? "yes" : "no");
				} catch (Exception e) {
					poePowered__status = "-";
				}
			}
		}
		
		return poePowered__status;
	}
	
	/**
	 * For the UTP switch types the description doubles as hostname, since these types keep both
	 * from the same name value.
	 */
	public void setDeviceDescription(String deviceDescription) {
		this.deviceDescription = deviceDescription;
		
		if(	deviceType == SNMP_SWITCH_UTP_MS400980M ||
			deviceType == SNMP_SWITCH_UTP_MS400970M ||
			deviceType == SNMP_SWITCH_UTP_MS657308PMX ||
			deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP ||
			deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP ||
			deviceType == SNMP_SWITCH_UTP_MS400981M ||
			deviceType == SNMP_SWITCH_UTP_MS400990M) {
			
			this.hostname = this.deviceDescription;
		}
	}
	public int getDeviceStatus(){
		return deviceStatus;
	}
	/**
	 * Stores a new status, stamps poll and response times, and optionally refreshes the tree.
	 * Example: a device goes from 2 to 3; previousAlarmStatus becomes true, so refreshTreeNodes
	 * lowers the alarm counter once.
	 */
	public void setDeviceStatus(int deviceStatus, boolean refreshTreeNode){
		Calendar now = Calendar.getInstance();
		SimpleDateFormat formatterDate = new SimpleDateFormat("dd.MM.yyyy");
		SimpleDateFormat formatterTime = new SimpleDateFormat("HH:mm:ss"); 
		
		String time = formatterTime.format(now.getTime());
		String date = formatterDate.format(now.getTime());
		
		// Only settled states (2, 3, 8) update previousAlarmStatus; a transition through 1 or 6
		// keeps the memory of the last settled state, so 2 -> 1 -> 3 still counts as clearing an
		// alarm.
		if(this.deviceStatus == 2 || this.deviceStatus == 3 || this.deviceStatus == 8) 
			previousAlarmStatus = (this.deviceStatus == 3 || this.deviceStatus == 8) ? false : true;
		this.deviceStatus = deviceStatus;
		{
			long timstamp = System.currentTimeMillis();
			// Only success states refresh the response stamp; failure states change lastPollTime
			// only.
			if(this.deviceStatus == 3 || this.deviceStatus == 8) {
				lastResponseTime = date + " - " + time;
				lastResponseTimestamp = timstamp;
				// The extra alarm status is recomputed without its own tree refresh, because the
				// refresh below covers it.
				if(devicePortLinkAlarms != null && devicePortLinkAlarms.size() > 0) this.setDeviceAdditionalUserAlarmStatus(new AdditionalAlarms_ModularSystem().checkTdmAlarmStatus(this), false);
			}
			
			lastPollTime = date + " - " + time;
			lastPollTimestamp = timstamp;
		}
		// With refreshTreeNode true, alarm counters and node looks are updated synchronously
		// through refreshTreeNodes(true, true).
		if(refreshTreeNode) {
			refreshTreeNodes(true, true);
		}
	}
	
	
	/**
	 * Variant taking poll and response times from the caller instead of the clock, with the same
	 * previousAlarmStatus and tree handling as the other overload.
	 */
	public void setDeviceStatus(int deviceStatus, long lastPool, long lastResponse, boolean refreshTreeNode) {
		SimpleDateFormat formatterDate = new SimpleDateFormat("dd.MM.yyyy");
		SimpleDateFormat formatterTime = new SimpleDateFormat("HH:mm:ss");
		
		if(this.deviceStatus == 2 || this.deviceStatus == 3 || this.deviceStatus == 8) 
			previousAlarmStatus = (this.deviceStatus == 3 || this.deviceStatus == 8) ? false : true;
		
		this.deviceStatus = deviceStatus;
		if(this.deviceStatus == 3 || this.deviceStatus == 8) {
			// Both stamps are formatted with the same patterns as the live overload, so the
			// strings look identical.
			lastResponseTime = formatterDate.format(lastResponse) + " - " + formatterTime.format(lastResponse);
			lastResponseTimestamp = lastResponse;
			if(devicePortLinkAlarms != null && devicePortLinkAlarms.size() > 0) this.setDeviceAdditionalUserAlarmStatus(new AdditionalAlarms_ModularSystem().checkTdmAlarmStatus(this), false);
		}
		if(lastPollTimestamp <= 0) 	lastPollTime = "no data poll";
		else						lastPollTime = formatterDate.format(lastPool) + " - " + formatterTime.format(lastPool);
		lastPollTimestamp = lastPool;
		
		if(refreshTreeNode) refreshTreeNodes(true, true);
	}
	
	public int getDeviceAdditionalUserAlarmStatus() {
		return deviceAdditionalUserAlarmStatus;
	}
	/**
	 * updateTree false only stores the value; true also runs a full tree refresh with alarm
	 * counters.
	 */
	public void setDeviceAdditionalUserAlarmStatus(int deviceUserAlarmStatus, boolean updateTree) {
		this.deviceAdditionalUserAlarmStatus = deviceUserAlarmStatus;
		if(updateTree) refreshTreeNodes(true, true);
	}
	
	public int getDeviceWebServerStatus() {
		return this.deviceWebServerStatus;
	}
	
	public void setDeviceWebServerStatus(int deviceWebServerStatus) {
		this.deviceWebServerStatus = deviceWebServerStatus;
	}
	
	public boolean getAutoRefresh(){
		return autoRefresh;
	}
	public void setAutoRefresh(boolean autoRefresh){
		this.autoRefresh=autoRefresh;
	}
	public int getAutoRefreshInterval(){
		return autoRefreshInterval;
	}
	public void setAutoRefreshInterval(int autoRefreshInterval){
		this.autoRefreshInterval=autoRefreshInterval;
	}
	public String getSnmpVersion() {
		// Reports null as "2c", in line with getSnmpVersionNo's default of 2.
		return this.snmpVersion != null ? this.snmpVersion : "2c";
	}
	public int getSnmpVersionNo() {
		// E.g. "2c" gives 2 and "3" gives 3; null, "v2" or any other string also gives 2.
		if("1".equals(snmpVersion)) return 1;
		else if("2c".equals(snmpVersion)) return 2;
		else if("3".equals(snmpVersion)) return 3;
		else return 2;
	}
	public void setSnmpVersion(String snmpVersion) {
		this.snmpVersion = snmpVersion;
	}
	public String getSnmpUsmUser() {
		return snmpUsmUser;
	}
	public void setSnmpUsmUser(String snmpUsmUser) {
		this.snmpUsmUser = snmpUsmUser;
	}
	public String getSnmpAuthAlgorithm() {
		return snmpAuthAlgorithm;
	}
	public void setSnmpAuthAlgorithm(String snmpAuthAlgorithm) {
		this.snmpAuthAlgorithm = snmpAuthAlgorithm;
	}
	public String getSnmpAuthPass() {
		return snmpAuthPass;
	}
	public void setSnmpAuthPass(String snmpAuthPass) {
		this.snmpAuthPass = snmpAuthPass;
	}
	public String getSnmpPrivAlgorithm() {
		return snmpPrivAlgorithm;
	}
	public void setSnmpPrivAlgorithm(String snmpPrivAlgorithm) {
		this.snmpPrivAlgorithm = snmpPrivAlgorithm;
	}
	public String getSnmpPrivPass() {
		return snmpPrivPass;
	}
	public void setSnmpPrivPass(String snmpPrivPass) {
		this.snmpPrivPass = snmpPrivPass;
	}
	public String getSnmpContext() {
		return snmpContext;
	}
	public void setSnmpContext(String snmpContext) {
		this.snmpContext = snmpContext;
	}
	/**
	 * Returns the map itself; a non-empty map makes setDeviceStatus recompute the extra alarm
	 * status.
	 */
	public HashMap<Integer, ArrayList<Boolean>> getDevicePortLinkAlarms() {
		return devicePortLinkAlarms;
	}
	
	public void setDevicePortLinkAlarms(HashMap<Integer, ArrayList<Boolean>> devicePortLinkAlarms) {
		this.devicePortLinkAlarms = devicePortLinkAlarms;
	}

		
	/**
	 * Transient; after deserialization it is false until setAlarmIndicator is called.
	 */
	private transient boolean deviceAlarmIndicator = false;
	

	//check also geam for etherplexers	
	public boolean checkDeviceLinkStatus(int nodeId, int unitId, int moduleNo, int portNo) {
		//link indices start with one
		boolean link = true;
		//read snmp data object
		HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceHashMapDataSNMP();
		//found device of snmp type
		if(deviceHashMapDataSNMP != null && (deviceType == SNMP_14 ||
				deviceType == SNMP_28 || deviceType == SNMP_2 || deviceType == SNMP_3)) {
			//check wheather etherplexer instaleld
			if(deviceHashMapDataSNMP.containsKey("artNo."+(moduleNo+1)) && deviceHashMapDataSNMP.get("artNo."+(moduleNo+1)).indexOf("MS416195")!=-1) {
				//search geamdevice slotid == slotno
				int[] dataIndex = {-1};
				// Searches table rows 1 to 84 for the channel whose slot id equals moduleNo + 1
				// and takes the first match; e.g. moduleNo 2 looks for slot id "3".
				for(int i=1; i<=84; i++) {
					//found slot valid
					if((deviceHashMapDataSNMP.get("geamChannelSlotId."+i)!=null) && (deviceHashMapDataSNMP.get("geamChannelSlotId."+i).equals(""+(moduleNo+1)))) {
						dataIndex[0] = i;
						break;
					}	
				}
				if(dataIndex[0] != -1) {
					//check for appropriate port link indication 
					String key = "";
					//even ports are fx ports, odd ports are tx ports of the channels
					if(portNo == 0) {
						// Each channel row serves two ports: even portNo is the Fx link and odd
						// portNo the Tx link, and rows advance every two ports; e.g. a match at
						// row 5 with portNo 3 reads geamChannelTxLink.6.
						key = "geamChannelFxLink."+(dataIndex[0]+0);
					}
					else if(portNo == 1) {
						
						key = "geamChannelTxLink."+(dataIndex[0]+0);
					}
					else if(portNo == 2) {
						
						key = "geamChannelFxLink."+(dataIndex[0]+1);
					}
					else if(portNo == 3) {
						
						key = "geamChannelTxLink."+(dataIndex[0]+1);
					}
					else if(portNo == 4) {
						
						key = "geamChannelFxLink."+(dataIndex[0]+2);
					}
					else if(portNo == 5) {
						
						key = "geamChannelTxLink."+(dataIndex[0]+2);
					}	
					// "1" means link up and "2" or "-255" link down; an absent key or any other
					// value keeps the default true.
					if(deviceHashMapDataSNMP != null && deviceHashMapDataSNMP.containsKey(key) && deviceHashMapDataSNMP.get(key).equals("1")) {
						link = true;
					}//check wether received no data(possibly device disconnected)
					else if(deviceHashMapDataSNMP != null && deviceHashMapDataSNMP.containsKey(key) && 
							(deviceHashMapDataSNMP.get(key).equals("2") || deviceHashMapDataSNMP.get(key).equals("-255"))) {
						link = false;		
					}	
				}//found no valid slot of etherplexer					
			}//no etherplexer casette inserted in module slot 
			else {
				//derive snmp tp link index from modul no 
				String key = "";
				//try to correct non existing ports position
				if(deviceHashMapDataSNMP.containsKey("artNo."+(moduleNo+1))) {
					// For modules with fewer than four ports the requested port is shifted to the
					// column matching its connector; e.g. portNo 0 on a module whose first port
					// contains "FO" is read from fbLink1.
					String[] ports = getModulePorts(deviceHashMapDataSNMP.get("artNo."+(moduleNo+1)));
					if(ports!=null && ports.length>portNo && ports.length<4) {
						if(portNo==0 && ports[portNo].indexOf("FO")!=-1) {
							portNo=1;
						}
						else if(portNo == 1 && ports[portNo].indexOf("FO")!=-1) {
							portNo=3;
						}
						else if(portNo ==1 && ports[portNo].indexOf("TP")!=-1) {
							portNo=2;
						}
						else if(portNo == 2 && ports[portNo].indexOf("FO")!=-1) {
							portNo=3;
						}
					}				
				}			
				// Ports 0 to 3 map to tpLink1, fbLink1, tpLink2 and fbLink2 of module moduleNo +
				// 1; higher numbers leave the key "" and keep the default true.
				if(portNo == 0) 
					key = "tpLink1."+(moduleNo+1);
				else if(portNo == 1) 
					key = "fbLink1."+(moduleNo+1);
				else if(portNo == 2) 
					key = "tpLink2."+(moduleNo+1);	
				else if(portNo == 3) 
					key = "fbLink2."+(moduleNo+1);
				// "0" or "2" means down; an absent key or another value keeps true.
				if(deviceHashMapDataSNMP != null && deviceHashMapDataSNMP.containsKey(key) && deviceHashMapDataSNMP.get(key).equals("1")) {
					link = true;
				}//check wether received no data(possibly device disconnected)
				else if(deviceHashMapDataSNMP != null && deviceHashMapDataSNMP.containsKey(key) && 
						(deviceHashMapDataSNMP.get(key).equals("0") || deviceHashMapDataSNMP.get(key).equals("2"))) {
					link = false;		
				}			
			}
		}//found device of snmp expert switch type
		else if(deviceHashMapDataSNMP != null && (deviceType == SNMP_SWITCH_EXPERT_6TX || deviceType ==SNMP_SWITCH_EXPERT_8TX_OLD ||
				deviceType == SNMP_SWITCH_EXPERT_8TX || deviceType ==SNMP_SWITCH_EXPERT_16TX)) {

			// Only ports whose state is "1" are judged; other ports keep the default true.
			if(deviceHashMapDataSNMP.containsKey("swPortStatState."+(portNo+1)) &&
					deviceHashMapDataSNMP.get("swPortStatState."+(portNo+1)).equals("1")) {
				if(deviceHashMapDataSNMP.containsKey("swPortStatLink."+(portNo+1)) && 
						deviceHashMapDataSNMP.get("swPortStatLink."+(portNo+1)).equals("1"))
					link = true;
				else {
					link = false;
				}
			}//port not enabled, may be no link active						
		}//found device of snmp managed switch type ineos 'ms453522m'
		else if(deviceHashMapDataSNMP != null && deviceType == SNMP_SWITCH_MS453522M) {
			// A missing state counts as enabled, any state containing "Disable" as disabled; the
			// link needs a status containing "up".
			boolean portEnabled = ((deviceHashMapDataSNMP.get("ms453522mPortStatusPortState."+ (portNo+1)) == null) || 
					( deviceHashMapDataSNMP.get("ms453522mPortStatusPortState."+(portNo+1)).indexOf("Disable")==-1)) ;
			boolean portLink = (deviceHashMapDataSNMP.get("ms453522mPortStatusLink."+(portNo+1))!=null && deviceHashMapDataSNMP.get("ms453522mPortStatusLink."+(portNo+1)).indexOf("up")!=-1);		
			if(portEnabled && portLink) {
				link = true;
			}
			else {
				link = false;
			}
		}//found device of snmp managed switch type ineos 'ms400834m'
		else if(deviceHashMapDataSNMP != null && deviceType == SNMP_SWITCH_MS400834M) {

			// Enabled and linked both require "1", read from the .7 and .8 interface columns with
			// index portNo + 1.
			boolean portEnabled = (deviceHashMapDataSNMP.get(".1.3.6.1.2.1.2.2.1.7."+ (portNo+1))!=null && 
					deviceHashMapDataSNMP.get(".1.3.6.1.2.1.2.2.1.7."+ (portNo+1)).equals("1")) ;
			boolean portLink = (deviceHashMapDataSNMP.get(".1.3.6.1.2.1.2.2.1.8."+(portNo+1))!=null && deviceHashMapDataSNMP.get(".1.3.6.1.2.1.2.2.1.8."+(portNo+1)).equals("1"));
			if(portEnabled && portLink) {
				link = true;
			}
			else {
				link = false;
			}
		}//found device of snmp managed switch type ineos 'ms653410mx'
		else if(deviceHashMapDataSNMP != null && deviceType == SNMP_SWITCH_MS653410MX) {
			//check wheather link was established
			int ifIndex = portNo+1;
			// Only the .8 column is checked here: "1" is up, anything else, including a missing
			// entry, down.
			if(getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.2.2.1.8."+ifIndex) && getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.2.2.1.8."+ifIndex).equals("1")) {
				link = true;
			}
			else {
				link = false;
			}		
		}//found device of snmp managed switch type ineos 'SNMP_SWITCH_UTP...'
		else if(deviceHashMapDataSNMP != null && (deviceType == SNMP_SWITCH_UTP_MS400980M ||
				  deviceType == SNMP_SWITCH_UTP_MS400970M || 
				  deviceType == SNMP_SWITCH_UTP_MS657308PMX ||  
				  deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP || 
				  deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP || 
				  deviceType == SNMP_SWITCH_UTP_MS400981M || 
				  deviceType == SNMP_SWITCH_UTP_MS400990M)) {
			//check wheather link was established
			int ifIndex = portNo+1;
			// The UTP switch group uses the same .8 column test with index portNo + 1.
			if(getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.2.2.1.8."+ifIndex) && getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.2.2.1.8."+ifIndex).equals("1")) {
				link = true;
			}
			else {
				link = false;
			}		
		}//found managed switch device
		else if (deviceType == 100){
			// The helper returns a boolean, so the ON/OFF string is always one of the two and the
			// link state is always set here.
			String linkRes = ((Switch.getPortLink_Status(this, getUdpData("M", "ARTNO"), portNo+1)) ? "ON" : "OFF");
			if(linkRes.equals("ON"))
				link = true;
			else if(linkRes.equals("OFF"))
				link = false;
			//else keep old link status
		}//found xml api device
		else if(deviceType == 110 || deviceType == 115) {
			//extract port_status module
			try {
				// Without port_status XML the link counts as down.
				if(!checkDeviceXmlDataFrame("port_status"))
					link = false;
				else {
					//read port status
					try {
						//get port_status link status value
						String value = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this, "port_status", XmlHandler.xpath_status_port_status_link_up, portNo);
						// A null value for a missing index throws on equals and ends in the inner
						// catch as down.
						link = ((value.equals("1"))? true : false);
					}//possibly received incomplete xml frame
					catch(Exception ex2) {
						link = false;
					}				
				}					
			}
			catch(Exception ex) {
				//log exception and error message
				NmpLogManager.getLogManager().debugLog(ex);
				link = false;
			}
		}//found json api device
		else if(deviceType == 112) {
			//extract json port status info
			try {
				// Port entries are matched on portNo == portNo + 1; if no entry matches, the
				// default true is returned.
				JsonNode portsStatusJsonNode =  JsonHandler.getJsonHandler().getDeviceJsonNode(this, "/api/v1/port/basic/status");
				if(portsStatusJsonNode != null && portsStatusJsonNode.has("list")) {
					JsonNode portsStatusListJsonNode = portsStatusJsonNode.get("list");
					if(portsStatusListJsonNode != null && portsStatusListJsonNode.isArray()) {
						Iterator<JsonNode> elementsList = portsStatusListJsonNode.elements();
						//take the first entry of the requested port, keep old link status if none found
						while(elementsList.hasNext()) {
							JsonNode portStatusListJsonNode = elementsList.next();
							if(portStatusListJsonNode.has("portNo") && 
								portStatusListJsonNode.get("portNo").asInt() == (portNo + 1) &&
								portStatusListJsonNode.has("linkUp")) {
								link = portStatusListJsonNode.get("linkUp").asBoolean(false);
								break;
							}
						}
					}//incomplete status structure
				}
			}//possibly parsing error
			catch (Exception e) {
				//log exception and error message
				NmpLogManager.getLogManager().debugLog(e);
				link = false;
			}
			
		}//found json api device with ports status list
		else if(deviceType == 113 || deviceType == 114) {
			//extract json port status info
			try {
				// Types 113 and 114 use a different resource and field names; only the status text
				// PORTS_STATUS_STATUS_UP counts as up.
				JsonNode portsStatusJsonNode =  JsonHandler.getJsonHandler().getDeviceJsonNode(this, "/api/v1/ports/basic/status");
				
				if(portsStatusJsonNode != null && portsStatusJsonNode.has("ports")) {
					JsonNode portsStatusListJsonNode = portsStatusJsonNode.get("ports");
					if(portsStatusListJsonNode != null && portsStatusListJsonNode.isArray()) {
						Iterator<JsonNode> elementsList = portsStatusListJsonNode.elements();
						//take the first entry of the requested port, keep old link status if none found
						while(elementsList.hasNext()) {
							JsonNode portStatusListJsonNode = elementsList.next();
							if(portStatusListJsonNode.has("port") && 
								portStatusListJsonNode.get("port").asInt() == (portNo + 1) &&
								portStatusListJsonNode.has("status")) {
								link = portStatusListJsonNode.get("status").asText("").equals("PORTS_STATUS_STATUS_UP");
								break;
							}
						}
					}//incomplete status structure
				}
			}//possibly parsing error
			catch (Exception e) {
				//log exception and error message
				NmpLogManager.getLogManager().debugLog(e);
				link = false;
			}			
		}//found lmmp device type
		else if(deviceType == LMMP_DEVICE) {
			// LMMP slots are 1-based, so moduleNo + 1 is passed as the slot number.
			link = checkLmmpModuleLinkStatus(nodeId, unitId, moduleNo+1, portNo);			
		}//found snmp device of non selvevio type
		else if(deviceType == SNMP_NON_SELVEVIO) {
			//check wheather link was established
			int ifIndex = portNo+1;
			// Non-vendor SNMP devices use the .8 column test with index portNo + 1.
			if(getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.2.2.1.8."+ifIndex) && getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.2.2.1.8."+ifIndex).equals("1")) {
				link = true;
			}
			else {
				link = false;
			}
		}
		// The result starts as true, so a type not handled above, or a branch whose data is
		// missing, reports the link as up.
		return link;
	}
	
	//checks whether a SFP is present on the module
	//currently only implemented for 14/28 manager
	public boolean checkDeviceSfpPresence(int moduleNo, int portNo) {
		//link indices start with zero
		boolean link = false;
		//read snmp data object
		HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceHashMapDataSNMP();
		// Only chassis SNMP types are checked; all others report false. The table is scanned over
		// rows 1 to 168 for a row whose slot id equals moduleNo and whose port number equals
		// portNo, without the +1 offset used in checkDeviceLinkStatus.
		if(deviceType == SNMP_14 ||
				deviceType == SNMP_28 || deviceType == SNMP_2 || deviceType == SNMP_3) {
			
			for(int i=1; i<=168; i++) {
				
				//found valid module
				if(deviceHashMapDataSNMP != null && deviceHashMapDataSNMP.containsKey("extPortSlotId."+ i) && 
						deviceHashMapDataSNMP.get("extPortSlotId."+ i).equals(""+moduleNo)) {
					//found valid port
					if(deviceHashMapDataSNMP != null && deviceHashMapDataSNMP.containsKey(("extPortNumber."+ i)) && 
							deviceHashMapDataSNMP.get(("extPortNumber."+ i)).equals(""+portNo)) {
						link = true;
						break;	
					}				
				}
			}

		}
		
		return link;
	}

	public boolean isGlobalAlarmConfirmed() {
		return globalAlarmConfirmed;
	}

	/**
	 * Confirming clears the alarm indicator at once; unconfirming leaves it off until
	 * setAlarmIndicator is called again.
	 */
	public void setGlobalAlarmConfirmed(boolean globalAlarmConfirmed) {
		this.globalAlarmConfirmed = globalAlarmConfirmed;
		if (globalAlarmConfirmed) {
			this.deviceAlarmIndicator = false;
		}
	}


    /**
     * Display values filled by setCachedValues; the non-transient ones are serialized, so the last
     * known values survive a save, while uptime, temperature and PoE consumption come back as
     * null.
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
    protected transient String uptime = "";
    protected transient String temperature = "";
    protected transient String total_poe_power_consumed = "";

    /**
     * This method sets / updates all the object's cached Values, based on the static properties of the network device
     * instance.
     */
    public void setCachedValues() {

        // Type 100: most values come from the M frame, the hardware version from L and the uptime
        // from G; each frame is used only when present.
        if (deviceType == 100) {
            if (checkDeviceUdpDataFrame("M")) {
                // Parse all necessary values from the UDP frames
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
                // Only "1" counts as on; any other value, including "" for a missing field, gives
                // "off".
                dhcp_mode = (getUdpData("M", "DHCP").equals("1")) ? "on" : "off";
                temperature = getUdpData("M", "TEMP");
            }

            if (checkDeviceUdpDataFrame("L")) {
                hw_ver = getUdpData("L", "HWS");
            }

            if (checkDeviceUdpDataFrame("G")) {
                uptime = getUdpData("G", "UPT");
            }
        } else if ((deviceType == 110) && checkDeviceUdpDataFrame("Y") || (deviceType == 115) && checkDeviceUdpDataFrame("Y") || (deviceType == LMMP_DEVICE) && checkDeviceUdpDataFrame("Y")) {
            //Parse all necessary values for g6+ devices
            try {
                //From snmp_config frame
                if (checkDeviceXmlDataFrame("snmp_config")) {
                    String value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "snmp_config", XmlHandler.xpath_config_snmp_device_info_sys_location);
                    location = (value != null) ? value : "";
                    value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "snmp_config", XmlHandler.xpath_config_snmp_device_info_sys_contact);
                    contact = (value != null) ? value : "";
                }

                //From system_config frame
                if (checkDeviceXmlDataFrame("system_config")) {
                    // The inventory comes from system_config, but the name in this block is read
                    // from snmp_config.
                    String value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "system_config", XmlHandler.xpath_config_system_inventory);
                    inv_str = (value != null) ? value : "";
                    value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "snmp_config", XmlHandler.xpath_config_snmp_device_info_sys_name);
                    deviceDescription = (value != null) ? value : "";
                }

                //From system_status frame
                if (checkDeviceXmlDataFrame("system_status")) {
                    String value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "system_status", XmlHandler.xpath_status_system_uptime);
                    // Uptime is given in seconds and formatted as hours, minutes and seconds; a
                    // non-numeric value throws and lands in the outer catch below.
                    uptime = (value != null) ? ApplicationLogic.formatSecondsIntoHHMMSS(Long.parseLong(value)) : "";
                    value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "system_status", XmlHandler.xpath_status_system_temperature);
                    temperature = (value != null) ? value : "";
                }

                //From ip_config frame
                if (checkDeviceXmlDataFrame("ip_config")) {
                    String value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "ip_config", XmlHandler.xpath_config_ip_hostname);
                    hostname = (value != null) ? value : "";
                }

                //From poe_status frame
                if (checkDeviceXmlDataFrame("poe_status")) {
                    // The reading is divided by 1000 for display, e.g. "12500" becomes "12.5"; a
                    // missing or non-numeric value leaves "" and is logged.
                    String value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "poe_status", XmlHandler.xpath_status_poe_total_power_consumed);
                    try {
                        double total_poe_power_consumed_num = Double.parseDouble(value);
                        total_poe_power_consumed_num = total_poe_power_consumed_num / 1000;
                        total_poe_power_consumed = Double.toString(total_poe_power_consumed_num);
                    } catch (Exception ex) {
                        NmpLogManager.getLogManager().debugLog(ex);
                        total_poe_power_consumed = "";
                    }

                }

                //From Y Frame
                mac = getUdpData("Y", "MAC");
                hw_ver = getUdpData("Y", "HWVER");
                firmware_ver = getUdpData("Y", "FWVER");
                article_no = getUdpData("Y", "ARTNO");
                serial_no = getUdpData("Y", "SERNO");
                gateway = getUdpData("Y", "GATE");
                mask = getUdpData("Y", "MASK");
                String dhcpMode = getUdpData("Y", "DHCP");

                // "1" is on, "2" on with script, "0" off, and any other value "?".
                switch (dhcpMode) {
                    case "1":
                        dhcp_mode = "on";
                        break;
                    case "2":
                        dhcp_mode = "on with script";
                        break;
                    case "0":
                        dhcp_mode = "off";
                        break;
                    default:
                        dhcp_mode = "?";
                        break;
                }
            } catch (Exception ex) {    //Fall back to the name from the Y frame
                deviceDescription = getUdpData("Y", "NAME");
            }
            // Runs after the try, also after the fallback, and reads the ring_config and
            // ring_status resources.
            setG6_ring_data();

        } else if (deviceType == 112) {
            //Parse all necessary values from the JSON API resources
            try {
                //From factory
                if (checkDeviceJsonDataFrame("/api/v1/system/information/factory")) {
                    // JsonNode.get returns null for a missing field, so a missing field throws on
                    // asText, and the outer catch skips every later resource.
                    JsonNode informationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/system/information/factory"));
                    if (informationJsonNode != null) {
                        article_no = informationJsonNode.get("articleNumber").asText();
                        mac = informationJsonNode.get("deviceMAC").asText();
                        serial_no = informationJsonNode.get("serialNumber").asText();
                        hw_ver = informationJsonNode.get("hardwareVersion").asText();
                        inv_str = informationJsonNode.get("inventory").asText();
                    }
                }

                //From system status
                if (checkDeviceJsonDataFrame("/api/v1/system/information/system-status")) {
                    JsonNode informationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/system/information/system-status"));
                    if (informationJsonNode != null) {
                        temperature = informationJsonNode.get("temperature").asText();
                        try {
                            // Numeric uptime is formatted as hours, minutes and seconds; if
                            // formatting throws, the raw text is kept.
                            uptime = ApplicationLogic.formatSecondsIntoHHMMSS(informationJsonNode.get("uptime").asLong());
                        } catch (Exception e) {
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
                //From information firmware
                if (checkDeviceJsonDataFrame("/api/v1/system/information/firmware")) {
                    JsonNode informationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/system/information/firmware"));
                    if (informationJsonNode != null) {
                        firmware_ver = informationJsonNode.get("runningVersion").asText();
                    }
                }
                //From ip status
                if (checkDeviceJsonDataFrame("/api/v1/ip/v4/status")) {
                    JsonNode ipv4JsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/ip/v4/status"));
                    if (ipv4JsonNode != null) {
                        gateway = ipv4JsonNode.get("dynamicGateway").asText();
                        mask = ipv4JsonNode.get("dynamicSubnetMask").asText();
                    }
                }
                //From ip configuration
                if (checkDeviceJsonDataFrame("/api/v1/ip/v4/configuration")) {
                    JsonNode ipv4JsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/ip/v4/configuration"));
                    if (ipv4JsonNode != null) {
                        dhcp_mode = ipv4JsonNode.get("dhcpMode").asText();
                    }
                }
                //From ip basic
                if (checkDeviceJsonDataFrame("/api/v1/ip/basic")) {
                    JsonNode ipv4JsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/ip/basic"));
                    if (ipv4JsonNode != null) {
                        hostname = ipv4JsonNode.get("hostname").asText();
                    }
                }
                //From SNMP configuration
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
        } else if (deviceType != 113 && deviceType != 114) {
            if ((deviceType == UDP_CONV_12_NEW || deviceType == UDP_CONV_24_NEW) && checkDeviceUdpDataFrame("C0")) {
                //From C0 Frame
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
                // Converters report DHCP as "1" for on; anything else counts as off.
                dhcp_mode = (getUdpData("C0", "DHCP").equals("1") ? "on" : "off");
            } else if (!(deviceType == -1) && deviceType < 100) {
                HashMap<String, String> deviceHashMapDataSnmp = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceHashMapDataSNMP();
                if (deviceHashMapDataSnmp != null) {
                    if (deviceType == SNMP_CONV_12_NEW || deviceType == SNMP_CONV_24_NEW) {
                        deviceDescription = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("deviceName.0") && deviceHashMapDataSnmp.get("deviceName.0") != null) ? deviceHashMapDataSnmp.get("deviceName.0") : "";
                        location = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("deviceLocation.0") && deviceHashMapDataSnmp.get("deviceLocation.0") != null) ? deviceHashMapDataSnmp.get("deviceLocation.0") : "";
                        contact = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("deviceContact.0") && deviceHashMapDataSnmp.get("deviceContact.0") != null) ? deviceHashMapDataSnmp.get("deviceContact.0") : "";
                    } else if (deviceType != SNMP_SWITCH_UTP_MS657308PMX && deviceType != SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP && deviceType != SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP && deviceType != SNMP_SWITCH_UTP_MS400970M && deviceType != SNMP_SWITCH_UTP_MS400980M && deviceType != SNMP_SWITCH_UTP_MS400981M && deviceType != SNMP_SWITCH_UTP_MS400990M) {
                        // For these chassis types a vendor-specific name key is preferred, then
                        // the generic name key, then a fixed default name.
                        if (deviceType == GIGA10_BIG_6HU || deviceType == GIGA10_BIG_7HU || deviceType == GIGA10_SMALL || deviceType == GIGA10_SMALL_8SLOT || deviceType == GIGA100_1HU) {
                            deviceDescription = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.20044.7.1.5.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.20044.7.1.5.0") != null) ? deviceHashMapDataSnmp.get(".1.3.6.1.4.1.20044.7.1.5.0") : (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.2.1.1.5.0") && deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.5.0") != null) ? deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.5.0") : "SELVEVIO MSP3000";
                            //Resolve the device name string, from EKINOPS to SELVEVIO
                            if (deviceDescription.toUpperCase().contains("EKINOPS")) {
                                // Any of three capitalisations of one vendor name in the name is
                                // replaced with the display brand.
                                deviceDescription = deviceDescription.replaceAll("EKINOPS", "SELVEVIO").replaceAll("Ekinops", "SELVEVIO").replaceAll("ekinops", "SELVEVIO");
                            }
                            //Other parameters
                            location = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.2.1.1.6.0") && deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.6.0") != null) ? deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.6.0") : "";
                            contact = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.2.1.1.4.0") && deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.4.0") != null) ? deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.4.0") : "";
                            //Replace an EKINOPS contact with the support contact
                            if (contact.toUpperCase().contains("EKINOPS")) {
                                // A contact that names that vendor in any case is replaced with a
                                // fixed support contact.
                                contact = "support@vendor.example";
                            }
                        } else {
                            deviceDescription = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.2.1.1.5.0") && deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.5.0") != null) ? deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.5.0") : "";
                            location = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.2.1.1.6.0") && deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.6.0") != null) ? deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.6.0") : "";
                            contact = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.2.1.1.4.0") && deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.4.0") != null) ? deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.4.0") : "";
                        }
                    } else {
                        // UTP switches report text as hex, decoded with convertHexToString and ":"
                        // as separator; missing keys give "".
                        deviceDescription = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.2.1.1.5.0") && deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.5.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.5.0"), ":") : "";
                        location = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.2.1.1.6.0") && deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.6.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.6.0"), ":") : "";
                        contact = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.2.1.1.4.0") && deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.4.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.4.0"), ":") : "";
                    }

                    // No inventory string exists for SNMP types.
                    inv_str = "-"; // Not available ...

                    // The MAC key depends on the type; only these GIGA types fall back to "-"
                    // instead of "", and types with no entry in this chain get "-".
                    if (deviceType == SNMP_SWITCH_MS453522M) {
                        mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("ms453522mHostMacAddress.0") && deviceHashMapDataSnmp.get("ms453522mHostMacAddress.0") != null) ? deviceHashMapDataSnmp.get("ms453522mHostMacAddress.0") : "";
                    } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                        mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("agentMacAddress.0") && deviceHashMapDataSnmp.get("agentMacAddress.0") != null) ? deviceHashMapDataSnmp.get("agentMacAddress.0") : "";
                    } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                        mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.2.1.2.2.1.6.2") && deviceHashMapDataSnmp.get(".1.3.6.1.2.1.2.2.1.6.2") != null) ? deviceHashMapDataSnmp.get(".1.3.6.1.2.1.2.2.1.6.2") : "";
                    } else if (deviceType != SNMP_SWITCH_EXPERT_16TX && deviceType != SNMP_SWITCH_EXPERT_6TX && deviceType != SNMP_SWITCH_EXPERT_8TX && deviceType != SNMP_SWITCH_EXPERT_8TX_OLD) {
                        if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                            mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.2.1.2.2.1.6.2") && deviceHashMapDataSnmp.get(".1.3.6.1.2.1.2.2.1.6.2") != null) ? deviceHashMapDataSnmp.get(".1.3.6.1.2.1.2.2.1.6.2") : "";
                        } else if (deviceType == CWDM_8) {
                            mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.2.1.2.2.1.6.2") && deviceHashMapDataSnmp.get(".1.3.6.1.2.1.2.2.1.6.2") != null) ? deviceHashMapDataSnmp.get(".1.3.6.1.2.1.2.2.1.6.2") : "";
                        } else if (deviceType == GIGA10_BIG_6HU || deviceType == GIGA10_BIG_7HU || deviceType == GIGA10_SMALL || deviceType == GIGA10_SMALL_8SLOT || deviceType == GIGA100_1HU) {
                            mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.2.1.2.2.1.6.2") && deviceHashMapDataSnmp.get(".1.3.6.1.2.1.2.2.1.6.2") != null) ? deviceHashMapDataSnmp.get(".1.3.6.1.2.1.2.2.1.6.2") : "-";
                        } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                            mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("MAC") && deviceHashMapDataSnmp.get("MAC") != null) ? deviceHashMapDataSnmp.get("MAC") : "";
                        } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                            mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("MAC") && deviceHashMapDataSnmp.get("MAC") != null) ? deviceHashMapDataSnmp.get("MAC") : "";
                        } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                            mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.1.20.2.12.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.1.20.2.12.0") != null) ? deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.1.20.2.12.0") : "";
                        } else if (deviceType == SNMP_SWITCH_UTP_MS657308PMX) {
                            mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.5.2.1.2.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.5.2.1.2.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.5.2.1.2.0"), ":") : "";
                        } else if (deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP) {
                            mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.6.2.1.2.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.6.2.1.2.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.6.2.1.2.0"), ":") : "";
                        } else if (deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP) {
                            mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.4.2.1.2.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.4.2.1.2.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.4.2.1.2.0"), ":") : "";
                        } else if (deviceType == SNMP_SWITCH_UTP_MS400981M) {
                            mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.2.2.1.2.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.2.2.1.2.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.2.2.1.2.0"), ":") : "";
                        } else if (deviceType == SNMP_SWITCH_UTP_MS400990M) {
                            mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.3.2.1.2.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.3.2.1.2.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.3.2.1.2.0"), ":") : "";
                        } else if (deviceType == SNMP_SWITCH_UTP_MS400980M) {
                            mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.1.2.1.2.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.1.2.1.2.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.1.2.1.2.0"), ":") : "";
                        } else if (deviceType == SNMP_SWITCH_UTP_MS400970M) {
                            mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.9.2.1.2.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.9.2.1.2.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.9.2.1.2.0"), ":") : "";
                        } else {
                            mac = "-";
                        }
                    } else {
                        mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("swMacAddress.1") && deviceHashMapDataSnmp.get("swMacAddress.1") != null) ? deviceHashMapDataSnmp.get("swMacAddress.1") : "";
                    }

                    // Most SNMP types have no hardware version and show "-"; MS653410MX and the
                    // UTP types read it from vendor keys.
                    if (deviceType == SNMP_SWITCH_MS453522M) {
                        hw_ver = "-";
                    } else if (deviceType != SNMP_SWITCH_EXPERT_16TX && deviceType != SNMP_SWITCH_EXPERT_6TX && deviceType != SNMP_SWITCH_EXPERT_8TX && deviceType != SNMP_SWITCH_EXPERT_8TX_OLD) {
                        if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                            hw_ver = "-";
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
                        } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                            hw_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.1.20.2.11.1.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.1.20.2.11.1.0") != null) ? deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.1.20.2.11.1.0") : "";
                        } else if (deviceType == SNMP_SWITCH_UTP_MS657308PMX) {
                            hw_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.5.2.1.4.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.5.2.1.4.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.5.2.1.4.0"), ":") : "";
                        } else if (deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP) {
                            hw_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.6.2.1.4.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.6.2.1.4.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.6.2.1.4.0"), ":") : "";
                        } else if (deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP) {
                            hw_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.4.2.1.4.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.4.2.1.4.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.4.2.1.4.0"), ":") : "";
                        } else if (deviceType == SNMP_SWITCH_UTP_MS400981M) {
                            hw_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.2.2.1.4.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.2.2.1.4.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.2.2.1.4.0"), ":") : "";
                        } else if (deviceType == SNMP_SWITCH_UTP_MS400990M) {
                            hw_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.3.2.1.4.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.3.2.1.4.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.3.2.1.4.0"), ":") : "";
                        } else if (deviceType == SNMP_SWITCH_UTP_MS400980M) {
                            hw_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.1.2.1.4.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.1.2.1.4.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.1.2.1.4.0"), ":") : "";
                        } else if (deviceType == SNMP_SWITCH_UTP_MS400970M) {
                            hw_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.9.2.1.4.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.9.2.1.4.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.9.2.1.4.0"), ":") : "";
                        }
                    } else {
                        hw_ver = "-";
                    }

                    // Firmware keys are type specific; old and new converters pass the raw value
                    // through ConverterMibDataResolver, and types not listed keep their previous
                    // firmware_ver.
                    if (deviceType == SNMP_SWITCH_MS453522M) {
                        firmware_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("ms453522mFirmwareVersion.0") && deviceHashMapDataSnmp.get("ms453522mFirmwareVersion.0") != null) ? deviceHashMapDataSnmp.get("ms453522mFirmwareVersion.0") : "";
                    } else if (deviceType == SNMP_SWITCH_EXPERT_16TX || deviceType == SNMP_SWITCH_EXPERT_6TX || deviceType == SNMP_SWITCH_EXPERT_8TX || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD) {
                        firmware_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("swFwVer.1") && deviceHashMapDataSnmp.get("swFwVer.1") != null) ? deviceHashMapDataSnmp.get("swFwVer.1") : "";
                    } else if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                        firmware_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("agentVersion.0") && deviceHashMapDataSnmp.get("agentVersion.0") != null) ? deviceHashMapDataSnmp.get("agentVersion.0") : "";
                    } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                        firmware_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("agentVersion.0") && deviceHashMapDataSnmp.get("agentVersion.0") != null) ? ConverterMibDataResolver.multiPortConverterDataResolver(deviceHashMapDataSnmp.get("agentVersion.0"), "agentVersion.0") : "";
                    } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                        firmware_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("agentFirmware.0") && deviceHashMapDataSnmp.get("agentFirmware.0") != null) ? ConverterMibDataResolver.multiPortConverterDataResolver(deviceHashMapDataSnmp.get("agentFirmware.0"), "agentFirmware.0") : "";
                    } else if (deviceType == CWDM_8) {
                        firmware_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("agentFirmware.0") && deviceHashMapDataSnmp.get("agentFirmware.0") != null) ? deviceHashMapDataSnmp.get("agentFirmware.0") : "";
                    } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                        firmware_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("unitSoftwareRevision.0") && deviceHashMapDataSnmp.get("unitSoftwareRevision.0") != null) ? deviceHashMapDataSnmp.get("unitSoftwareRevision.0") : "";
                    } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                        firmware_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("gtdmDeviceSoftwareRevision.0") && deviceHashMapDataSnmp.get("gtdmDeviceSoftwareRevision.0") != null) ? deviceHashMapDataSnmp.get("gtdmDeviceSoftwareRevision.0") : "";
                    } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                        firmware_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.1.20.2.4.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.1.20.2.4.0") != null) ? deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.1.20.2.4.0") : "";
                    } else if (deviceType == SNMP_SWITCH_UTP_MS657308PMX) {
                        firmware_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.5.2.1.3.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.5.2.1.3.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.5.2.1.3.0"), ":") : "";
                    } else if (deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP) {
                        firmware_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.6.2.1.3.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.6.2.1.3.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.6.2.1.3.0"), ":") : "";
                    } else if (deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP) {
                        firmware_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.4.2.1.3.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.4.2.1.3.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.4.2.1.3.0"), ":") : "";
                    } else if (deviceType == SNMP_SWITCH_UTP_MS400981M) {
                        firmware_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.2.2.1.3.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.2.2.1.3.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.2.2.1.3.0"), ":") : "";
                    } else if (deviceType == SNMP_SWITCH_UTP_MS400990M) {
                        firmware_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.3.2.1.3.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.3.2.1.3.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.3.2.1.3.0"), ":") : "";
                    } else if (deviceType == SNMP_SWITCH_UTP_MS400980M) {
                        firmware_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.1.2.1.3.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.1.2.1.3.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.1.2.1.3.0"), ":") : "";
                    } else if (deviceType == SNMP_SWITCH_UTP_MS400970M) {
                        firmware_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.9.2.1.3.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.9.2.1.3.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.9.2.1.3.0"), ":") : "";
                    }

                    // Some article numbers are fixed per type rather than read from the device.
                    if (deviceType == SNMP_SWITCH_MS453522M) {
                        article_no = "MS453522M";
                    } else if (deviceType == SNMP_SWITCH_EXPERT_16TX || deviceType == SNMP_SWITCH_EXPERT_6TX || deviceType == SNMP_SWITCH_EXPERT_8TX || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD) {
                        String art_no = "unknown";
                        // Expert switch types are told apart by their numeric type: 70 to 73 each
                        // map to one article number, any other gives "unknown"; e.g. type 71
                        // yields "MS651220PM-48".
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
                        article_no = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("agentArtNo.0") && deviceHashMapDataSnmp.get("agentArtNo.0") != null) ? deviceHashMapDataSnmp.get("agentArtNo.0") : "";
                    } else if (deviceType == GIGA10_BIG_6HU || deviceType == GIGA10_BIG_7HU || deviceType == GIGA10_SMALL || deviceType == GIGA10_SMALL_8SLOT || deviceType == GIGA100_1HU) {
                        article_no = "MS430520M";
                    } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                        article_no = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("deviceArtNo.1") && deviceHashMapDataSnmp.get("deviceArtNo.1") != null) ? deviceHashMapDataSnmp.get("deviceArtNo.1") : "";
                    } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                        article_no = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("deviceArtNo.0") && deviceHashMapDataSnmp.get("deviceArtNo.0") != null) ? deviceHashMapDataSnmp.get("deviceArtNo.0") : "";
                    } else if (deviceType == CWDM_8) {
                        article_no = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("deviceArtNo.1") && deviceHashMapDataSnmp.get("deviceArtNo.1") != null) ? deviceHashMapDataSnmp.get("deviceArtNo.1") : "";
                    } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                        article_no = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("ARTNO") && deviceHashMapDataSnmp.get("ARTNO") != null) ? deviceHashMapDataSnmp.get("ARTNO") : "";
                    } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                        article_no = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("ARTNO") && deviceHashMapDataSnmp.get("ARTNO") != null) ? deviceHashMapDataSnmp.get("ARTNO") : "";
                    } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                        article_no = "MS653410MX";
                    } else if (deviceType == SNMP_SWITCH_UTP_MS657308PMX) {
                        article_no = "MS657308PMX";
                    } else if (deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP) {
                        article_no = "MS657409PMX";
                    } else if (deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP) {
                        article_no = "MS453536PM";
                    } else if (deviceType == SNMP_SWITCH_UTP_MS400981M) {
                        article_no = "MS400981M";
                    } else if (deviceType == SNMP_SWITCH_UTP_MS400990M) {
                        article_no = "MS400990M";
                    } else if (deviceType == SNMP_SWITCH_UTP_MS400980M) {
                        article_no = "MS400980M";
                    } else if (deviceType == SNMP_SWITCH_UTP_MS400970M) {
                        article_no = "MS400970M";
                    }


                    // Serial keys are type specific; expert switches have none and get "", and
                    // types not listed keep the previous value.
                    if (deviceType == SNMP_SWITCH_MS453522M) {
                        serial_no = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("ms453522mSerialNumber.0") && deviceHashMapDataSnmp.get("ms453522mSerialNumber.0") != null) ? deviceHashMapDataSnmp.get("ms453522mSerialNumber.0") : "";
                    } else if (deviceType == SNMP_SWITCH_EXPERT_16TX || deviceType == SNMP_SWITCH_EXPERT_6TX || deviceType == SNMP_SWITCH_EXPERT_8TX || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD) {
                        serial_no = "";
                    } else if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                        serial_no = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("agentSerNo.0") && deviceHashMapDataSnmp.get("agentSerNo.0") != null) ? deviceHashMapDataSnmp.get("agentSerNo.0") : "";
                    } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                        serial_no = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("deviceSerNo.1") && deviceHashMapDataSnmp.get("deviceSerNo.1") != null) ? deviceHashMapDataSnmp.get("deviceSerNo.1") : "";
                    } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                        serial_no = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("deviceSerNo.0") && deviceHashMapDataSnmp.get("deviceSerNo.0") != null) ? deviceHashMapDataSnmp.get("deviceSerNo.0") : "";
                    } else if (deviceType == CWDM_8) {
                        serial_no = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("deviceSerNo.1") && deviceHashMapDataSnmp.get("deviceSerNo.1") != null) ? deviceHashMapDataSnmp.get("deviceSerNo.1") : "";
                    } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                        serial_no = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("unitSerialNumber.0") && deviceHashMapDataSnmp.get("unitSerialNumber.0") != null) ? deviceHashMapDataSnmp.get("unitSerialNumber.0") : "";
                    } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                        serial_no = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("gtdmDeviceSerialNumber.0") && deviceHashMapDataSnmp.get("gtdmDeviceSerialNumber.0") != null) ? deviceHashMapDataSnmp.get("gtdmDeviceSerialNumber.0") : "";
                    } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                        // Reads the map through getDeviceHashMapDataSNMP directly; a missing key
                        // gives "-".
                        serial_no = this.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.3181.1.20.217.1.7.0.1") ? this.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.3181.1.20.217.1.7.0.1") : "-";
                    }

                    if (deviceType == SNMP_SWITCH_MS453522M) {
                        gateway = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("ms453522mDefaultGateway.0") && deviceHashMapDataSnmp.get("ms453522mDefaultGateway.0") != null) ? deviceHashMapDataSnmp.get("ms453522mDefaultGateway.0") : "";
                    } else if (deviceType == SNMP_SWITCH_EXPERT_16TX || deviceType == SNMP_SWITCH_EXPERT_6TX || deviceType == SNMP_SWITCH_EXPERT_8TX || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD) {
                        gateway = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("swIpCfgGateway.1") && deviceHashMapDataSnmp.get("swIpCfgGateway.1") != null) ? deviceHashMapDataSnmp.get("swIpCfgGateway.1") : "";
                    } else if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                        gateway = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("GATE") && deviceHashMapDataSnmp.get("GATE") != null) ? deviceHashMapDataSnmp.get("GATE") : "";
                    } else if (deviceType == GIGA10_BIG_6HU || deviceType == GIGA10_BIG_7HU || deviceType == GIGA10_SMALL || deviceType == GIGA10_SMALL_8SLOT || deviceType == GIGA100_1HU) {
                        gateway = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.20044.7.1.1.5.1.2.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.20044.7.1.1.5.1.2.0") != null) ? deviceHashMapDataSnmp.get(".1.3.6.1.4.1.20044.7.1.1.5.1.2.0") : "-";
                    } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                        gateway = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("agentGateway.0") && deviceHashMapDataSnmp.get("agentGateway.0") != null) ? deviceHashMapDataSnmp.get("agentGateway.0") : "";
                    } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                        gateway = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("agentGateway.0") && deviceHashMapDataSnmp.get("agentGateway.0") != null) ? deviceHashMapDataSnmp.get("agentGateway.0") : "";
                    } else if (deviceType == CWDM_8) {
                        gateway = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("agentGateway.0") && deviceHashMapDataSnmp.get("agentGateway.0") != null) ? deviceHashMapDataSnmp.get("agentGateway.0") : "";
                    } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                        gateway = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("GATE") && deviceHashMapDataSnmp.get("GATE") != null) ? deviceHashMapDataSnmp.get("GATE") : "";
                    } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                        gateway = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("GATE") && deviceHashMapDataSnmp.get("GATE") != null) ? deviceHashMapDataSnmp.get("GATE") : "";
                    } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                        // Uses the value of the first key with this prefix; HashMap iteration
                        // order is unspecified, so with several such keys which one wins is not
                        // defined.
                        for (String oid : this.getDeviceHashMapDataSNMP().keySet()) {
                            if (oid.startsWith(".1.3.6.1.4.1.3181.1.20.26.17.1.1.4.")) {
                                gateway = oid != null && this.getDeviceHashMapDataSNMP().containsKey(oid) ? this.getDeviceHashMapDataSNMP().get(oid) : "-";
                                break;
                            }
                        }
                    } else if (deviceType == SNMP_SWITCH_UTP_MS400970M || deviceType == SNMP_SWITCH_UTP_MS400980M || deviceType == SNMP_SWITCH_UTP_MS400990M || deviceType == SNMP_SWITCH_UTP_MS657308PMX || deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP || deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP || deviceType == SNMP_SWITCH_UTP_MS400981M) {

                        // The OID branch number for this UTP model, used to build the route table
                        // prefixes below.
                        int oid = UtepoHelper.getSnmpOID(this);

                        Map<String, String> filteredMap = this.getDeviceHashMapDataSNMP().entrySet()
                                .stream()
                                .filter(x -> x.getKey().startsWith(".1.3.6.1.4.1.3181.10.120." + oid + ".13.1.1.1.1.") && x.getValue().equals("0.0.0.0"))
                                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

                        if (filteredMap != null && filteredMap.size() == 1) {//there should be only one entry with same data
                            try {
                                String key = filteredMap.keySet().iterator().next();
                                String keyIndex = key.substring(key.lastIndexOf(".") + 1);
                                gateway = this.getDeviceHashMapDataSNMP().getOrDefault(".1.3.6.1.4.1.3181.10.120." + oid + ".13.1.1.1.2." + keyIndex, "");
                            } catch (Exception ex) {
                                // gateway stays unchanged
                            }
                        }
                    }


                    if (deviceType == SNMP_SWITCH_MS453522M) {
                        mask = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("ms453522mNetMask.0") && deviceHashMapDataSnmp.get("ms453522mNetMask.0") != null) ? deviceHashMapDataSnmp.get("ms453522mNetMask.0") : "";
                    } else if (deviceType == SNMP_SWITCH_EXPERT_16TX || deviceType == SNMP_SWITCH_EXPERT_6TX || deviceType == SNMP_SWITCH_EXPERT_8TX || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD) {
                        mask = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("swIpCfgSubMask.1") && deviceHashMapDataSnmp.get("swIpCfgSubMask.1") != null) ? deviceHashMapDataSnmp.get("swIpCfgSubMask.1") : "";
                    } else if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                        mask = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("MASK") && deviceHashMapDataSnmp.get("MASK") != null) ? deviceHashMapDataSnmp.get("MASK") : "";
                    } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                        mask = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("agentSubnetMask.0") && deviceHashMapDataSnmp.get("agentSubnetMask.0") != null) ? deviceHashMapDataSnmp.get("agentSubnetMask.0") : "";
                    } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                        mask = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("agentSubnetMask.0") && deviceHashMapDataSnmp.get("agentSubnetMask.0") != null) ? deviceHashMapDataSnmp.get("agentSubnetMask.0") : "";
                    } else if (deviceType == CWDM_8) {
                        mask = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("agentSubnetMask.0") && deviceHashMapDataSnmp.get("agentSubnetMask.0") != null) ? deviceHashMapDataSnmp.get("agentSubnetMask.0") : "";
                    } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                        mask = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("MASK") && deviceHashMapDataSnmp.get("MASK") != null) ? deviceHashMapDataSnmp.get("MASK") : "";
                    } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                        mask = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("MASK") && deviceHashMapDataSnmp.get("MASK") != null) ? deviceHashMapDataSnmp.get("MASK") : "";
                    } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                        // The mask row is indexed by the device's own address appended to the OID.
                        mask = this.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.3181.1.20.26.1.1.3." + deviceAddress) ? this.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.3181.1.20.26.1.1.3." + deviceAddress) : "-";
                    } else if (deviceType == SNMP_SWITCH_UTP_MS400970M
                            || deviceType == SNMP_SWITCH_UTP_MS400980M
                            || deviceType == SNMP_SWITCH_UTP_MS400990M
                            || deviceType == SNMP_SWITCH_UTP_MS657308PMX
                            || deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP
                            || deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP
                            || deviceType == SNMP_SWITCH_UTP_MS400981M) {

                        int oid = UtepoHelper.getSnmpOID(this);
                        String ipAddressPrefix = this.deviceAddress.substring(0, this.deviceAddress.lastIndexOf("."));

                        Map<String, String> filteredMap = this.getDeviceHashMapDataSNMP().entrySet()
                                .stream()
                                .filter(x -> x.getKey().startsWith(".1.3.6.1.4.1.3181.10.120." + oid + ".13.1.1.1.1.") && x.getValue().startsWith(ipAddressPrefix))
                                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

                        // With exactly one matching row, column 7 of the same index holds the
                        // mask; with none or several, mask keeps its previous value.
                        if (filteredMap != null && filteredMap.size() == 1) {//there should be only one entry with same data
                            try {
                                String key = filteredMap.keySet().iterator().next();
                                String keyIndex = key.substring(key.lastIndexOf(".") + 1);

                                mask = this.getDeviceHashMapDataSNMP().getOrDefault(".1.3.6.1.4.1.3181.10.120." + oid + ".13.1.1.1.7." + keyIndex, "");
                            } catch (Exception ex) {
                                // mask stays unchanged
                            }
                        }
                    }

                    if (deviceType == SNMP_SWITCH_MS453522M) {
                        // Types that report uptime by SNMP use the generic uptime key, new
                        // converters their own; a missing key gives "-".
                        uptime = (this.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? this.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-");
                    } else if (deviceType == SNMP_SWITCH_EXPERT_16TX || deviceType == SNMP_SWITCH_EXPERT_6TX || deviceType == SNMP_SWITCH_EXPERT_8TX || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD) {
                        uptime = (this.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? this.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-");
                    } else if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                        uptime = (this.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? this.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-");
                    } else if (deviceType == GIGA10_BIG_6HU || deviceType == GIGA10_BIG_7HU || deviceType == GIGA10_SMALL || deviceType == GIGA10_SMALL_8SLOT || deviceType == GIGA100_1HU) {
                        uptime = (this.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? this.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-");
                    } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                        uptime = (this.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? this.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-");
                    } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                        uptime = (this.getDeviceHashMapDataSNMP().containsKey("deviceUpTime.0") ? this.getDeviceHashMapDataSNMP().get("deviceUpTime.0") : "-");
                    } else if (deviceType == CWDM_8) {
                        uptime = (this.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? this.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-");
                    } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                        uptime = (this.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? this.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-");
                    } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                        uptime = (this.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? this.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-");
                    } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                        uptime = (this.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? this.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-");
                    } else if (deviceType == SNMP_SWITCH_UTP_MS400970M
                            || deviceType == SNMP_SWITCH_UTP_MS400980M
                            || deviceType == SNMP_SWITCH_UTP_MS400990M
                            || deviceType == SNMP_SWITCH_UTP_MS657308PMX
                            || deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP
                            || deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP
                            || deviceType == SNMP_SWITCH_UTP_MS400981M) {
                        uptime = (this.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? this.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-");
                    }

                    // DHCP mode per type: "1" on, other values off; a missing key gives "unknown",
                    // and types without DHCP support are fixed to "off".
                    if (deviceType == SNMP_SWITCH_MS453522M) {
                        dhcp_mode = (this.getDeviceHashMapDataSNMP().containsKey("ms453522mDhcpSetting.0") ? (this.getDeviceHashMapDataSNMP().get("ms453522mDhcpSetting.0").equals("1") ? "on" : "off") : "unknown");
                    } else if (deviceType == SNMP_SWITCH_EXPERT_16TX || deviceType == SNMP_SWITCH_EXPERT_6TX || deviceType == SNMP_SWITCH_EXPERT_8TX || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD) {
                        dhcp_mode = (this.getDeviceHashMapDataSNMP().containsKey("swIpCfgDHCPStatus.1") ? (this.getDeviceHashMapDataSNMP().get("swIpCfgDHCPStatus.1").equals("1") ? "on" : "off") : "unknown");
                    } else if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                        dhcp_mode = "off";
                    } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                        dhcp_mode = "off";
                    } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                        dhcp_mode = (this.getDeviceHashMapDataSNMP().containsKey("agentIpMode.0") ? (this.getDeviceHashMapDataSNMP().get("agentIpMode.0").equals("1") ? "on" : "off") : "unknown");
                    } else if (deviceType == CWDM_8) {
                        dhcp_mode = "off";
                    } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                        dhcp_mode = (this.getDeviceHashMapDataSNMP().containsKey("DHCP") ? this.getDeviceHashMapDataSNMP().get("DHCP") : "unknown");
                    } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                        dhcp_mode = (this.getDeviceHashMapDataSNMP().containsKey("DHCP") ? this.getDeviceHashMapDataSNMP().get("DHCP") : "unknown");
                    } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                        // Here "2" means on and any other value off.
                        dhcp_mode = this.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.3181.1.20.26.1.1.10." + deviceAddress) ? (this.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.3181.1.20.26.1.1.10." + deviceAddress).equals("2") ? "on" : "off") : "-";
                    } else if (deviceType == SNMP_SWITCH_UTP_MS400970M
                            || deviceType == SNMP_SWITCH_UTP_MS400980M
                            || deviceType == SNMP_SWITCH_UTP_MS400990M
                            || deviceType == SNMP_SWITCH_UTP_MS657308PMX
                            || deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP
                            || deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP
                            || deviceType == SNMP_SWITCH_UTP_MS400981M) {

                        // Like the mask lookup: exactly one interface row on the device's subnet,
                        // then column 3 of that row gives "0" off, "1" on, anything else "".
                        int oid = UtepoHelper.getSnmpOID(this);
                        String ipAddressPrefix = this.deviceAddress.substring(0, this.deviceAddress.lastIndexOf("."));

                        Map<String, String> filteredMap = this.getDeviceHashMapDataSNMP().entrySet()
                                .stream()
                                .filter(x -> x.getKey().startsWith(".1.3.6.1.4.1.3181.10.120." + oid + ".7.1.1.1.4.") && x.getValue().startsWith(ipAddressPrefix))
                                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

                        if (filteredMap != null && filteredMap.size() == 1) {//there should be only one entry with same data
                            try {
                                String key = filteredMap.keySet().iterator().next();
                                String keyIndex = key.substring(key.lastIndexOf(".") + 1);
                                String dhcpModeTmp = this.getDeviceHashMapDataSNMP().getOrDefault(".1.3.6.1.4.1.3181.10.120." + oid + ".7.1.1.1.3." + keyIndex, "");

                                if (dhcpModeTmp.equals("0")) {
                                    dhcp_mode = "off";
                                } else if (dhcpModeTmp.equals("1")) {
                                    dhcp_mode = "on";
                                } else {
                                    dhcp_mode = "";
                                }
                            } catch (Exception ex) {
                                // dhcp mode stays unchanged
                            }
                        }
                    }

                    // Only MS653410MX and the UTP group set a hostname here; other SNMP types keep
                    // theirs.
                    if (deviceType == SNMP_SWITCH_MS653410MX) {
                        this.hostname = this.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.5.0") ? this.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.5.0") : "-";
                    } else if (deviceType == SNMP_SWITCH_UTP_MS400970M
                            || deviceType == SNMP_SWITCH_UTP_MS400980M
                            || deviceType == SNMP_SWITCH_UTP_MS400990M
                            || deviceType == SNMP_SWITCH_UTP_MS657308PMX
                            || deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP
                            || deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP
                            || deviceType == SNMP_SWITCH_UTP_MS400981M) {
                        this.hostname = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(this) + ".2.1.1.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(this) + ".2.1.1.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(this) + ".2.1.1.0"), ":") : "";
                        // The decoded PoE value has non-printable characters removed with
                        // \P{Print}.
                        this.total_poe_power_consumed = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(this) + ".3.5.2.1.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(this) + ".3.5.2.1.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(this) + ".3.5.2.1.0"), ":").replaceAll("\\P{Print}", "") : "";
                    }

                    if (deviceType == SNMP_SWITCH_MS653410MX) {
                        String tempValue = "";
                        // Temperature is read from one fixed instance key; a missing key gives
                        // "-".
                        tempValue = this.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.3181.1.20.83.2.1.1.1.4.68420482") ? this.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.3181.1.20.83.2.1.1.1.4.68420482") : "-";
                        this.temperature = tempValue;
                    }
                }
            }
        } else {
            //Parse all necessary values for the device types 113 and 114 from the JSON API resources
            try {
                //From system information
                if (checkDeviceJsonDataFrame("/api/v1/system/information")) {
                    // Types 113 and 114: missing fields throw on asText and the outer catch skips
                    // the remaining resources, except PoE, which has its own catch.
                    JsonNode informationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/system/information"));
                    if (informationJsonNode != null) {
                        article_no = informationJsonNode.get("article").asText();
                        serial_no = informationJsonNode.get("serialNumber").asText();
                        temperature = informationJsonNode.get("cpuTemperature").asText();
                        uptime = informationJsonNode.get("upTime").asText();
                        firmware_ver = informationJsonNode.get("softwareVersion").asText();
                    }
                }
                //From poe status
                if (checkDeviceJsonDataFrame("/api/v1/poe/status")) {
                    JsonNode informationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/poe/status"));
                    if (informationJsonNode != null) {
                        try {
                            total_poe_power_consumed = informationJsonNode.get("totalPowerConsumed").asText();
                        } catch (Exception e) {
                            NmpLogManager.getLogManager().debugLog(e);
                        }
                    }
                }
                //From hardware configuration
                if (checkDeviceJsonDataFrame("/api/v1/system/hardware/configuration")) {
                    JsonNode hardwareJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/system/hardware/configuration"));
                    if (hardwareJsonNode != null) {
                        mac = hardwareJsonNode.get("macAddress").asText();
                    }
                }
                //From system configuration
                if (checkDeviceJsonDataFrame("/api/v1/system/configuration")) {
                    JsonNode configurationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/system/configuration"));
                    if (configurationJsonNode != null) {
                        inv_str = configurationJsonNode.get("inventory").asText();
                    }
                }
                //From SNMP configuration
                if (checkDeviceJsonDataFrame("/api/v1/userinterface/snmp/configuration")) {
                    JsonNode configurationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/userinterface/snmp/configuration"));
                    if (configurationJsonNode != null) {
                        deviceDescription = configurationJsonNode.get("sysName").asText();
                        location = configurationJsonNode.get("sysLocation").asText();
                        contact = configurationJsonNode.get("sysContact").asText();
                    }
                }
                //From hostname
                if (checkDeviceJsonDataFrame("/api/v1/system/ipaddress/hostname")) {
                    JsonNode configurationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/system/ipaddress/hostname"));
                    if (configurationJsonNode != null) {
                        hostname = configurationJsonNode.get("hostname").asText();
                    }
                }
                //From ipv4 configuration
                if (checkDeviceJsonDataFrame("/api/v1/system/ipaddress/ipv4/configuration")) {
                    JsonNode ipv4ConfigurationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/system/ipaddress/ipv4/configuration"));
                    if (ipv4ConfigurationJsonNode != null && ipv4ConfigurationJsonNode.has("mainip")) {
                        JsonNode ipv4ConfigurationMainIpJsonNode = ipv4ConfigurationJsonNode.get("mainip");
                        if (ipv4ConfigurationMainIpJsonNode != null) {
                            // The DHCP client value is kept as the text the device sends, unlike
                            // the mapped on/off of other types.
                            dhcp_mode = ipv4ConfigurationMainIpJsonNode.get("dhcpClient").asText();
                            gateway = ipv4ConfigurationMainIpJsonNode.get("gw").asText();
                            mask = ipv4ConfigurationMainIpJsonNode.get("mask").asText();
                        }
                    }
                }
            } catch (Exception e) {
                NmpLogManager.getLogManager().debugLog(e);
            }
        }
        // Normalises the MAC separator and case, e.g. "aa-bb-cc-dd-ee-ff" becomes
        // "AA:BB:CC:DD:EE:FF".
        this.mac = this.mac.replaceAll("-", ":").toUpperCase();
    }


	/**
	 * Local copies used by copyDataBeforeClearing and the virtual-device helpers; live data for
	 * the address is kept in DeviceDataStorage.
	 */
	private HashMap<String, byte[]> xmlData;
	private HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData = null;

	/**
	 * Each getter below maps null to "", so callers never get null for a cached value.
	 */
	public String getDeviceLocation() {
		return (location != null) ? location : "";
	}

	public String getDeviceContact() {
		return (contact != null) ? contact : "";
	}

	public String getDeviceInventoryString() {
		return (inv_str != null) ? inv_str : "";
	}

	public String getDeviceMac() {
		return (mac != null) ? mac : "";
	}

	public String getDeviceHardwareVersion() {
		return (hw_ver != null) ? hw_ver : "";
	}

	public String getDeviceFirmwareVersion() {
		return (firmware_ver != null) ? firmware_ver : "";
	}

	public String getDeviceArticleNo() {
		return (article_no != null) ? article_no : "";
	}

	public String getDeviceSerialNo() {
		return (serial_no != null) ? serial_no : "";
	}

	public String getDeviceGatewayAddress() {
		return (gateway != null) ? gateway : "";
	}

	public String getDeviceSubnetMask() {
		return (mask != null) ? mask : "";
	}

	public String getDeviceUptime() {
		return (uptime != null) ? uptime : "";
	}

	public String getDeviceDhcpMode() {
		return (dhcp_mode != null) ? dhcp_mode : "";
	}

	public String getDeviceTemperature() {
		// Appends a space and the degree Celsius sign to any non-null value, "" included; only
		// null yields an empty string.
		return ((temperature != null) ? (temperature + " " + "\u2103") : ""); // celsius
	}

	public String getPoeTotalPowerConsumed() {
		// Blank values, including whitespace only, give ""; any other value gets " W" appended,
		// e.g. "12.5" becomes "12.5 W".
		return ((total_poe_power_consumed != null) && (!total_poe_power_consumed.trim().equals("")) ? (total_poe_power_consumed + " W") : "");
	}

	/**
	 * return modules list e.g. <slot_no, art_no>
	 * 
	 * */
	public HashMap<Integer, String> getModulesList() {
		// Returns null for types without a module list, and for chassis types when no SNMP data is
		// stored.
		HashMap<Integer, String> deviceModules = null;
		HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceHashMapDataSNMP();

		switch (deviceType) {
		case DeviceTypeAndStatus.SNMP_2:
		case DeviceTypeAndStatus.SNMP_3:
		case DeviceTypeAndStatus.SNMP_14:
		case DeviceTypeAndStatus.SNMP_28:
			if (deviceHashMapDataSNMP != null) {
				deviceModules = new HashMap<Integer, String>();

				// The numeric type value itself bounds the slot loop, and slots reporting
				// "unknown" are left out.
				for (int i = 1; i <= deviceType; i++) {
					if ((deviceHashMapDataSNMP.get("artNo." + i) != null) && (!deviceHashMapDataSNMP.get("artNo." + i).equals("unknown"))) {
						deviceModules.put(i, deviceHashMapDataSNMP.get("artNo." + i));
					}
				}
			}
			break;
		case 100:
			deviceModules = new HashMap<Integer, String>();
			// Single-unit types list themselves as module 0 with their article number.
			deviceModules.put(0, getUdpData("M", "ARTNO"));
			break;
		case 110:
		case 115:
			deviceModules = new HashMap<Integer, String>();
			deviceModules.put(0, getUdpData("Y", "ARTNO"));
			break;
		case 112:
			deviceModules = new HashMap<Integer, String>();
			deviceModules.put(0, getDeviceArticleNo());
			break;
		case 113:
		case 114:
			deviceModules = new HashMap<Integer, String>();
			deviceModules.put(0, getDeviceArticleNo());
			break;
		}

		return deviceModules;
	}

	/**
	 * return ports list e.g. "1 [RJ45]"
	 * 
	 * */
	public String[] getModulePorts(String artNo) {

		// Returns one label per port, or null for unsupported types; chassis and LMMP types
		// delegate to their module descriptors.
		String[] ports = null;
		switch (deviceType) {
		case DeviceTypeAndStatus.SNMP_2:
		case DeviceTypeAndStatus.SNMP_3:
		case DeviceTypeAndStatus.SNMP_14:
		case DeviceTypeAndStatus.SNMP_28:
			return ModulesDescriptor_MsCwdm.getModulePortList(artNo);
		case 110:
		case 115:
			// e.g. "1 / 1 [SFP]"

			try {
				if (checkDeviceXmlDataFrame("hardware_status")) {
					String value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "hardware_status", XmlHandler.xpath_status_hardware_num_of_ports);

					int num_of_ports = 0;
					try {
						// An unparsable port count stays 0 and yields an empty array.
						num_of_ports = Integer.parseInt(value);
					} catch (Exception e) {

					}

					ports = new String[num_of_ports];

					for (int i = 1; i <= ports.length; i++) {
						long portProperties = 0;
						short userSlot = -1;
						short userPort = -1;
						try {
							value = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this, "hardware_status", XmlHandler.xpath_status_hardware_port_info_properties,
									(i - 1));
							// If any of the three reads fails, the remaining values keep their
							// defaults, so a port can show as "-1 / -1" with no connector.
							portProperties = Long.parseLong(value);

							value = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this, "hardware_status", XmlHandler.xpath_status_hardware_port_info_user_slot, (i - 1));
							userSlot = Short.parseShort(value);

							value = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this, "hardware_status", XmlHandler.xpath_status_hardware_port_info_user_port, (i - 1));
							userPort = Short.parseShort(value);
						} catch (Exception e) {

						}

						String connector = "";
						// Bits 4, 5 and 6 of the properties select RJ45, SFP or SC, first match
						// wins; e.g. properties 0x20 (bit 5) on user slot 1, port 3 gives "1 / 3
						// [SFP]".
						if ((portProperties & (1 << 4)) != 0) {
							connector = " [RJ45]";
						} else if ((portProperties & (1 << 5)) != 0) {
							connector = " [SFP]";
						} else if ((portProperties & (1 << 6)) != 0) {
							connector = " [SC]";
						}

						ports[i - 1] = userSlot + " / " + userPort + connector;
					}

				}
			} catch (Exception e1) {
				NmpLogManager.getLogManager().debugLog(e1);
			}

			break;
		case 100:
			// Labels come from the Switch table, e.g. "1 [RJ45]"; an unknown article number with
			// port count 0 leaves null.
			if (Switch.getPortCount(artNo) > 0) {
				ports = new String[Switch.getPortCount(artNo)];
				for (int i = 1; i <= ports.length; i++) {
					ports[i - 1] = i + " [" + Switch.getPortConnector(artNo, i) + "]";
				}
			}
			break;

		case 112:
			// Types 112, 113 and 114 have fixed port layouts.
			ports = new String[7];
			ports[0] = "1 [RJ45]";
			ports[1] = "2 [RJ45]";
			ports[2] = "3 [RJ45]";
			ports[3] = "4 [RJ45]";
			ports[4] = "5 [SFP]";
			ports[5] = "6 [SFP]";
			ports[6] = "7 [RJ45]";
			break;
		case 113:
			ports = new String[6];
			ports[0] = "1 [RJ45]";
			ports[1] = "2 [RJ45]";
			ports[2] = "3 [RJ45]";
			ports[3] = "4 [RJ45]";
			ports[4] = "5 [RJ45/SFP]";
			ports[5] = "6 [RJ45/SFP]";

			break;
		case 114:
			ports = new String[8];
			ports[0] = "1 [RJ45]";
			ports[1] = "2 [RJ45]";
			ports[2] = "3 [RJ45]";
			ports[3] = "4 [RJ45]";
			ports[4] = "5 [RJ45]";
			ports[5] = "6 [RJ45]";
			ports[6] = "7 [SFP]";
			ports[7] = "8 [SFP]";
			break;
		case DeviceTypeAndStatus.LMMP_DEVICE:
			return ModulesDescriptor_LMMP.getModulePortList(artNo);
		}

		return ports;
	}

	public HashMap<String, String> getModulePortMonitorParameters(String artNo, int slotNo, int portNo) {
		// Always returns null.
		return null;
	}

	public void setAlarmIndicator(boolean alarmIndicator) {
		// While the global alarm is confirmed the indicator is forced off, whatever is passed.
		if (globalAlarmConfirmed) {
			this.deviceAlarmIndicator = false;
		} else {
			this.deviceAlarmIndicator = alarmIndicator;
		}
	}

	public boolean getAlarmIndicator() {
		return deviceAlarmIndicator;
	}

	/**
	 * Import data from snmp trap
	 * */
	public void importDataFromTrap(boolean v1Trap, String enterprise, int generic, int specific, VariableBinding[] vbsTab) {
		// Applies a received trap to the stored UDP frames; only type 100 devices are handled, and
		// nothing happens while the status is 0 or 2.
		try {
			if ((deviceStatus == 2) || (deviceStatus == 0)) {
				return;
			} else {
				boolean linkChange_event = false;
				boolean linkChange_activate = false;
				int interfaceNo = -1;

				boolean sfpStatusChange_event = false;
				int sfpNo = -1;
				boolean sfpDetect = false;

				switch (deviceType) {
				case 100:
					// The article number maps the interface number to a bit position of the link
					// state fields.
					String articleNo = this.getUdpData("M", "ARTNO");
					for (int i = 0; i < vbsTab.length; i++) {
						// The trap OID varbind selects the event: the standard link-down and
						// link-up values set the state directly, the vendor values only flag a
						// link or SFP change.
						if (vbsTab[i].getOid().toString().equals("1.3.6.1.6.3.1.1.4.1.0")) {
							if (vbsTab[i].toValueString().equals("1.3.6.1.6.3.1.1.5.3")) {
								linkChange_event = true;
								linkChange_activate = false;
							} else if (vbsTab[i].toValueString().equals("1.3.6.1.6.3.1.1.5.4")) {
								linkChange_event = true;
								linkChange_activate = true;
							}
							else if (vbsTab[i].toValueString().equals("1.3.6.1.4.1.3181.10.3.100.1")) {
								linkChange_event = true;
							} else if (vbsTab[i].toValueString().equals("1.3.6.1.4.1.3181.10.3.100.9")) {
								sfpStatusChange_event = true;
							}
						}
						if (vbsTab[i].getOid().toString().equals("1.3.6.1.2.1.2.2.1.1.1")
								|| vbsTab[i].getOid().toString().startsWith("1.3.6.1.4.1.3181.10.3.3.10.1.1.")) {
							// The interface number comes from the standard ifIndex varbind or the
							// vendor port table.
							interfaceNo = Integer.parseInt(vbsTab[i].toValueString());
						}
						if (vbsTab[i].getOid().toString().startsWith("1.3.6.1.4.1.3181.10.3.3.10.1.3.")) {
							// An explicit state of 1 means link up.
							linkChange_activate = (Integer.parseInt(vbsTab[i].toValueString()) == 1) ? true : false;
						}
						if (vbsTab[i].getOid().toString().startsWith("1.3.6.1.4.1.3181.10.3.9.10.1.2.")) {
							sfpNo = Integer.parseInt(vbsTab[i].toValueString());
						}
						if (vbsTab[i].getOid().toString().startsWith("1.3.6.1.4.1.3181.10.3.9.10.1.3.")) {
							sfpDetect = (Integer.parseInt(vbsTab[i].toValueString()) == 1) ? true : false;
						}

						// For v1 traps the generic and specific numbers give the same information:
						// generic 2 and 3 are link down and up, and generic 6 with the vendor
						// enterprise carries specific 1 or 9.
						if (v1Trap) {
							if (specific == 0 && (generic == 2 || generic == 3)) // linkDown / linkUp
							{
								linkChange_event = true;
								if (generic == 2) {
									linkChange_activate = false;
								} else if (generic == 3) {
									linkChange_activate = true;
								}
							}
							if (enterprise.startsWith("1.3.6.1.4.1.3181.10.3")) {
								if (generic == 6 && specific == 1) // enterprise specific link change
								{
									linkChange_event = true;
								} else if (generic == 6 && specific == 9) {
									sfpStatusChange_event = true;
								}
							}
						}
					}

					// set UDP LinkState bit and update UDP Frame
					if (linkChange_event && interfaceNo != -1 && Switch.getPortBit(articleNo, interfaceNo) != -1 && this.checkDeviceUdpDataFrame("M")) {
						// Ports up to 8 use the LS bits and higher ports the ELS bits, each at the
						// position from Switch.getPortBit.
						String key = "LS" + Switch.getPortBit(articleNo, interfaceNo);
						if (interfaceNo <= 8) {
							key = "LS" + Switch.getPortBit(articleNo, interfaceNo);
						} else {
							key = "ELS" + Switch.getPortBit(articleNo, interfaceNo);
						}

						// Goes through setDeviceUdpData, so the M frame is also locked against the
						// next poll for up to 60 seconds.
						this.setDeviceUdpData("M", key, (linkChange_activate) ? "1" : "0");
					}

					else if (sfpStatusChange_event && sfpNo != -1 && this.checkDeviceUdpDataFrame("4")) {
						// Only the SFP detect flag of frame 4 is updated; the SFP number only has
						// to be present.
						this.setDeviceUdpData("4", "SET0SFP_DETECT", (sfpDetect) ? "1" : "0");
					}

					// Refreshes the node look without changing alarm counters.
					refreshTreeNodes(false, true);

					// update in the selected tree too
					DevicesGuiTree.getDevicesTreeInstance().notifySelectedDeviceTreeItem(this);
					break;
				}
			}
		} catch (Exception e) {
		}
	}

	// STORAGE STUFF /////////////////////////////////////////////////////

	private ArrayList<Object> treeNodes = null;
	/**
	 * Channel connections are stamped with this device's type when added.
	 */
	private ArrayList<DevicesLogicTree.ChannelConnection> channelConnections;

	/**
	 * Duplicates by equals are ignored, so registering the same node twice has no effect.
	 */
	public void addTreeNode(Object treeNode) {
		if (treeNodes == null) {
			treeNodes = new ArrayList<Object>();
		}

		if (!treeNodes.contains(treeNode)) {
			treeNodes.add(treeNode);
		}
	}

	public Object getTreeNode() {
		// The first registered node counts as the primary one.
		if ((treeNodes != null) && (treeNodes.size() > 0)) {
			return treeNodes.get(0);
		}
		return null;
	}

	public Object getTreeNodeOfParentNode(DevicesLogicTree.TreeNode parentNode) {
		// With a single node it is returned whatever its parent; with several, the first whose
		// parent equals parentNode, or null.
		if ((treeNodes != null) && treeNodes.size() == 1) {
			return treeNodes.get(0);
		} else if ((treeNodes != null) && treeNodes.size() > 1) {
			DevicesLogicTree.TreeNode selected = null;
			for (Object treeNode : treeNodes) {
				if ((treeNode != null) && ((DevicesLogicTree.TreeNode) treeNode).getParentTreeNode().equals(parentNode)) {
					selected = (DevicesLogicTree.TreeNode) treeNode;
					break;
				}
			}
			return selected;
		}
		return null;
	}

	/**
	 * True, if there is more than 1 node of the same device.
	 * */
	public boolean hasNodeCopies() {
		// More than one registered node means the device appears several times in the tree.
		if (treeNodes != null && treeNodes.size() > 1) {
			return true;
		}

		return false;
	}

	public ArrayList<Object> getAllNodeCopies() {
		return treeNodes;
	}

	/**
	 * Adjusts alarm counters on alarm transitions and refreshes every node's name and look; sync
	 * selects the synchronous or the _noSync variants. Example: status 2 with previousAlarmStatus
	 * false increases each node's counter once; a second call with status still 2 changes nothing
	 * only if previousAlarmStatus was updated in between.
	 */
	public void refreshTreeNodes(boolean changeAlarmCountr, boolean sync) {
		if (treeNodes != null) {
			if (changeAlarmCountr) {
				// Counters decrease only when leaving an alarm (previousAlarmStatus true) and
				// increase only when entering one (previousAlarmStatus false).
				if ((deviceStatus == 3) || (deviceStatus == 8)) {
					if (previousAlarmStatus) {
						for (int i = 0; i < treeNodes.size(); i++) {
							((DevicesLogicTree.TreeNode) treeNodes.get(i)).decreaseAlarmCounter();
							if (sync) {
								((DevicesLogicTree.TreeNode) treeNodes.get(i)).refreshParentTreeNodesGroupAlarmCounter();
							} else {
								((DevicesLogicTree.TreeNode) treeNodes.get(i)).refreshParentTreeNodesGroupAlarmCounter_noSync();
							}
						}
					}
				} else if (deviceStatus == 2) {
					if (!previousAlarmStatus) {
						for (int i = 0; i < treeNodes.size(); i++) {
							((DevicesLogicTree.TreeNode) treeNodes.get(i)).increaseAlarmCounter();
							if (sync) {
								((DevicesLogicTree.TreeNode) treeNodes.get(i)).refreshParentTreeNodesGroupAlarmCounter();
							} else {
								((DevicesLogicTree.TreeNode) treeNodes.get(i)).refreshParentTreeNodesGroupAlarmCounter_noSync();
							}
						}
					}
				}
			}

			// Node names are refreshed from the address and the look redrawn, whether or not
			// counters changed.
			for (int i = 0; i < treeNodes.size(); i++) {
				((DevicesLogicTree.TreeNode) treeNodes.get(i)).changeTreeNodeName(this.deviceAddress);
				if (sync) {
					((DevicesLogicTree.TreeNode) treeNodes.get(i)).refreshNodeTreeItemLook(false);
				} else {
					((DevicesLogicTree.TreeNode) treeNodes.get(i)).refreshNodeTreeItemLook_noSync(false);
				}
			}
		}
	}

	public void removeTreeNode(Object treeNode) {
		if ((treeNodes != null) && treeNodes.contains(treeNode)) {
			treeNodes.remove(treeNode);
		}
	}

	public void removeAllNodes() {
		if (treeNodes != null) {
			treeNodes.clear();
		}
	}

	public boolean isDeviceTreeNodeVisible() {
		// Outside client mode the device is always visible; in client mode at least one node must
		// be visible on the tree.
		boolean visible = !ApplicationLogic.getApplicationLogicInstance().nmpClientMode;
		if ((!visible) && (getAllNodeCopies() != null)) {
			for (Object treeNode : getAllNodeCopies()) {
				if ((treeNode != null) && (treeNode instanceof DevicesLogicTree.TreeNode) && ((DevicesLogicTree.TreeNode) treeNode).isVisibleOnTree()) {
					visible = true;
					break;
				}
			}
		}

		return visible;
	}

	/**
	 * Resets runtime type, status and counters before the object is saved, so a reloaded device
	 * starts undetected.
	 */
	public void clearToSaveObject() {
		deviceType = -1;
		downloadDeviceType = -1;
		deviceGroup = "";
		deviceStatus = 0;
		previousAlarmStatus = false;
		deviceWebServerStatus = -1;
		advancedCounter = -1;

		// messageId is kept in server and client mode and reset only in standalone mode.
		if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode && !ApplicationLogic.getApplicationLogicInstance().nmpClientMode) {
			messageId = -1;
		}
	}

	/**
	 * Moves the local data maps into a holder keyed "snmp", "udp", "xml" and "lmmp" and nulls the
	 * fields; the copies are shallow, so byte arrays and LmmpMsg objects are shared. Returns null
	 * if copying throws.
	 */
	public HashMap<String, HashMap<?, ?>> copyDataBeforeClearing() {
		try {
			HashMap<String, HashMap<?, ?>> dataMaps = new HashMap<String, HashMap<?, ?>>();
			if (deviceHashMapDataSNMP != null) {
				dataMaps.put("snmp", new HashMap<String, String>(deviceHashMapDataSNMP));
				deviceHashMapDataSNMP.clear();
				deviceHashMapDataSNMP = null;
			}
			if (udpData != null) {
				dataMaps.put("udp", new HashMap<String, byte[]>(udpData));
				udpData.clear();
				udpData = null;
			}
			if (xmlData != null) {
				dataMaps.put("xml", new HashMap<String, byte[]>(xmlData));
				xmlData.clear();
				xmlData = null;
			}
			if (teraMileDeviceData != null) {
				dataMaps.put("lmmp", new HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>>(teraMileDeviceData));
				teraMileDeviceData.clear();
				teraMileDeviceData = null;
			}

			return dataMaps;

		} catch (Exception e) {

		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public void restoreDataAfterClearing(HashMap<String, HashMap<?, ?>> dataMaps) {
		try {
			if (dataMaps != null) {
				if (dataMaps.containsKey("snmp")) {
					HashMap<String, String> tmp = (HashMap<String, String>) dataMaps.get("snmp");
					deviceHashMapDataSNMP = new HashMap<String, String>(tmp);
				}
				if (dataMaps.containsKey("udp")) {
					HashMap<String, byte[]> tmp = (HashMap<String, byte[]>) dataMaps.get("udp");
					udpData = new HashMap<String, byte[]>(tmp);
				}
				if (dataMaps.containsKey("xml")) {
					HashMap<String, byte[]> tmp = (HashMap<String, byte[]>) dataMaps.get("xml");
					xmlData = new HashMap<String, byte[]>(tmp);
				}
				if (dataMaps.containsKey("lmmp")) {
					HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> tmp = (HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>>) dataMaps
							.get("lmmp");
					teraMileDeviceData = new HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>>(tmp);
				}
			}
		} catch (Exception e) {
		}
	}

	public void addChannelConnection(DevicesLogicTree.ChannelConnection connection) {
		if (channelConnections == null) {
			channelConnections = new ArrayList<DevicesLogicTree.ChannelConnection>();
		}

		if (connection != null) {
			// The connection takes the device's type at the moment it is added; later type changes
			// are not propagated.
			connection.setDeviceType(this.deviceType);
			channelConnections.add(connection);
		}
	}

	public void removeChannelConnection(DevicesLogicTree.ChannelConnection connection) {
		if (channelConnections != null) {
			channelConnections.remove(connection);
			// An emptied list is dropped, so getChannelConnections returns null rather than an
			// empty list.
			if (channelConnections.size() == 0) {
				channelConnections = null;
			}
		}
	}

	public ArrayList<DevicesLogicTree.ChannelConnection> getChannelConnections() {
		return channelConnections;
	}

	/**
	 * Transient: port usage history is rebuilt after deserialization.
	 */
	private transient HashMap<Integer, Long> portUsageMap = null;

	public HashMap<Integer, Long> getPortUsageMap() {
		return portUsageMap;
	}

	public void setPortUsageMap(HashMap<Integer, Long> portUsageMap) {
		this.portUsageMap = portUsageMap;
	}

	
	
	

	/**
	 * Records for each non-uplink port the last time a link was seen: -1 when first seen without
	 * link, the current time whenever the link is up.
	 */
	private void fillDevicePortUsageMap()
	{
		if(this.checkDeviceUdpDataFrame("M") && getUdpData("M", "ARTNO")!=null)
		{
		if(portUsageMap==null)portUsageMap=new HashMap<>();
		String articleNumber=getUdpData("M", "ARTNO");
		// Ports whose bit is set in the uplink mask are skipped; e.g. mask 0b1100 on a 4-port
		// switch skips ports 3 and 4. Type 100 ports are keyed 1-based.
		int portMask=Switch.getNoUplinkPortMask(getUdpData("M", "ARTNO"));
		for(int i=1;i<=Switch.getPortCount(articleNumber);i++)
		{
			if((portMask&(1<<(i-1)))==0)
			{
			boolean link=Switch.getPortLink_Status(this, articleNumber, i);
			if(portUsageMap.containsKey(i)==false)
			{
				
				portUsageMap.put(i, -1L);
			}
			if(link==true)
			{
				portUsageMap.put(i, System.currentTimeMillis());
			}
			}
		}
		}
		else if((this.deviceType==110 || this.deviceType==115) && checkDeviceUdpDataFrame("Y"))
		{
			try
			{
				if(portUsageMap==null)portUsageMap=new HashMap<>();
				String num_of_ports=XmlHandler.getXmlHandlerInstance().getValue_stax(this, "hardware_status",XmlHandler.xpath_status_hardware_num_of_ports);
				// Types 110 and 115 key ports 0-based and track only ports with role "0" or "1"
				// and a known link state; any read error leaves the map as it was.
				HashMap<Integer,String> portRole=XmlHandler.getXmlHandlerInstance().getIndexValueMap_stax(this, "port_config", XmlHandler.xpath_config_port_config_role);
				HashMap<Integer,String> portLink=XmlHandler.getXmlHandlerInstance().getIndexValueMap_stax(this, "port_status", XmlHandler.xpath_status_port_status_link_up);
				int num_of_ports_int=Integer.parseInt(num_of_ports);
				for(int i=0;i<num_of_ports_int;i++)
				{
					
					if(portRole.containsKey(i) && (portRole.get(i).equals("0") || portRole.get(i).equals("1")) && portLink.containsKey(i))
					{
					
						boolean link=(portLink.get(i).equals("1"))?true:false;
						
						if(portUsageMap.containsKey(i)==false)
						{
							portUsageMap.put(i, -1L);
							
						}
						
						if(link==true)
						{
							portUsageMap.put(i, System.currentTimeMillis());
							
						}
					}
				}
			
			}catch(Exception ex)
			{
				
			}	
		
		}
	
	}
	
	
	/**
	 * -1 ends a run and clears both values; the first real id after that also records the start
	 * time. Example: ids -1, 42, 43 give initialTimestamp at 42 and messageId 43.
	 */
	@Override
	public void setAccumulatedMessageId(long dbMessageId)
	{
		if(dbMessageId==-1)
		{
			messageId=-1;
			initialTimestamp=-1;
		}
		else
		{
			if(messageId==-1)
			{
				//first message? -> set initial timestamp
				initialTimestamp=System.currentTimeMillis();
			}
			messageId=dbMessageId;
		}
	}
	
	@Override
	public long getAccumulatedMessageId()
	{
		return(messageId);
	}
	
	@Override
	public long getInitialAccumulatedMessageTimestamp()
	{
		return(initialTimestamp);
	}


	
	//LMMP data
	
	private transient HashMap<String,Integer> lmmpDeviceUnitSubtype=null;

	
	
	
	/**
	 * Stores an LMMP message in the node -> rack -> slot -> message type tree of the storage entry
	 * and updates tree items for new nodes, racks or modules.
	 */
	public void addTeraMileModuleData(LmmpMsg lmmpMsg)
	{
		int msgType=lmmpMsg.getMessageType();
		

		int nodeId = lmmpMsg.getSourceNodeId();
		int rackId = lmmpMsg.getSourceRackId();
		int slotId = lmmpMsg.getSourceSlotId();
		boolean frontModule = lmmpMsg.isSourceFrontModule();
	
		// Only front-module messages are stored; all others are dropped.
		if (frontModule)
		{
			
			HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData=DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();
			
			boolean newNodeId=false;
			HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>> nodeData=null;
			if(teraMileDeviceData.containsKey(nodeId)==false)
			{
				newNodeId=true;
				nodeData = new HashMap<>();
				teraMileDeviceData.put(nodeId, nodeData);
			}
			else
				nodeData=teraMileDeviceData.get(nodeId);
			

			
			boolean newRackId=false;
			HashMap<Integer, HashMap<Integer, LmmpMsg>> rackData=null;
			if(nodeData.containsKey(rackId)==false)
			{
				newRackId=true;
				rackData= new HashMap<>();
				nodeData.put(rackId, rackData);
			}
			else
				rackData=nodeData.get(rackId);
			
			
			HashMap<Integer, LmmpMsg> slotData=null;
			if(rackData.containsKey(slotId)==false)
			{
				slotData= new HashMap<>();
				rackData.put(slotId, slotData);
			}
			else
				slotData=rackData.get(slotId);
			
			
			// Keyed by message type, so a newer message of the same type replaces the older one.
			slotData.put(lmmpMsg.getMessageType(), lmmpMsg);
			boolean newModule=false;
			// Message types 26 and 14 also add a synthetic valid-slot message under key -1, which
			// getLmmpDeviceModulesList and checkLmmpModuleLinkStatus require.
			if(msgType==26 || msgType==14)
			{
				//Add fake module valid status
				LmmpMsg validSlotMsg = new LmmpMsg();
				// Message type 2 with its first data byte 1 and data length 1.
				validSlotMsg.setMessageType(2, 0, false);
				validSlotMsg.setBit8At(0, 1);
				validSlotMsg.setDataFieldLength(1); 
				
				//is new module?
				if(slotData.containsKey(-1)==false) newModule=true;
				
				slotData.put(-1, validSlotMsg);
			}
			
			// Tree items are created and refreshed only outside server mode.
			if(ApplicationLogic.getApplicationLogicInstance().nmpServerMode==false)
			{
				//Create TreeItem? (for this node/stack device)
				if(newNodeId || newRackId)
				{
					if(treeNodes!=null)
					for(int i=0;i<treeNodes.size();i++)
					{
						if(newNodeId)((DevicesLogicTree.TreeNode)treeNodes.get(i)).setupStackNodeTreeNode(nodeId);
						if(newRackId)((DevicesLogicTree.TreeNode)treeNodes.get(i)).setupStackUnitTreeNode(nodeId, rackId);
						((DevicesLogicTree.TreeNode)treeNodes.get(i)).refreshRackUnitModules(nodeId, rackId,newModule);
						if(msgType==26) DevicesGuiTree.getDevicesTreeInstance().refreshRackUnitModuleTreeItemIndicator((DevicesLogicTree.TreeNode)treeNodes.get(i) , lmmpMsg.getSourceNodeId(),lmmpMsg.getSourceRackId(),lmmpMsg.getSourceSlotId(),lmmpMsg);
					}
				}
				
				// Type 26 messages always refresh the rack's modules and the module indicator,
				// whether or not the node or rack is new.
				if(msgType==26)
				{
					//Update RackUnit-Tree item if a (new) module was added
					if(treeNodes!=null)
					for(int i=0;i<treeNodes.size();i++)
					{
						//refresh rack unit modules
						((DevicesLogicTree.TreeNode)treeNodes.get(i)).refreshRackUnitModules(nodeId, rackId,newModule);

					
						//Update module image
						if(DevicesGuiTree.getDevicesTreeInstance()!=null) //may be null
						DevicesGuiTree.getDevicesTreeInstance().refreshRackUnitModuleTreeItemIndicator((DevicesLogicTree.TreeNode)treeNodes.get(i) , lmmpMsg.getSourceNodeId(),lmmpMsg.getSourceRackId(),lmmpMsg.getSourceSlotId(),lmmpMsg);
					}
				
				}
			}
			

		}
		
	}
	
	/**
	 * Returns the stored tree itself, or null when none is stored.
	 */
	public HashMap<Integer,HashMap<Integer,HashMap<Integer,HashMap<Integer,LmmpMsg>>>> getTeraMileDeviceData()
	{
		return(DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap());
	}
	/**
	 * Replaces the stored LMMP tree, then creates any missing node and rack tree items for each
	 * registered tree node and refreshes their modules.
	 */
	public void setTeraMileDeviceData(HashMap<Integer,HashMap<Integer,HashMap<Integer,HashMap<Integer,LmmpMsg>>>> tmDeviceData)
	{	
		
		 HashMap<Integer,HashMap<Integer,HashMap<Integer,HashMap<Integer,LmmpMsg>>>> teraMileDeviceData=DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).setDeviceLmmpDataMap(tmDeviceData);
		 
		 //Note: teraMileDeviceData can be null as well as input of this function tmDeviceData can be null.

		 if(teraMileDeviceData!=null && treeNodes!=null)
		 {
			
			 //Devices tree callback: Create tree item from stored data. 
			 for(int i=0;i<treeNodes.size();i++)
			 {
				 DevicesLogicTree.TreeNode treeNode=(DevicesLogicTree.TreeNode)treeNodes.get(i);
						
				 if(treeNode!=null)
				 {
					 Iterator<Integer> nodeIds=teraMileDeviceData.keySet().iterator();

					 //setup node/stack items
					 while(nodeIds.hasNext())
					 {
						 int nodeId=nodeIds.next();

						 //Create StackNodeTreeNode if not available
						 if(treeNode.getStackNodeTreeNode(nodeId)==null)
						 {
							 treeNode.setupStackNodeTreeNode(nodeId);
						 }

						 //setup rack items
						 if(teraMileDeviceData.get(nodeId)==null) continue; //should not be possible..

						 Iterator<Integer> rackIds=teraMileDeviceData.get(nodeId).keySet().iterator();
						 while(rackIds.hasNext())
						 {
							 int rackId=rackIds.next();

							 //add RackUnitTreeNode and it's module child items if not available
							 if(treeNode.getStackUnitTreeNode(rackId)==null)
							 {
								 treeNode.setupStackUnitTreeNode(nodeId, rackId);
							 }
							 treeNode.refreshRackUnitModules(nodeId,rackId,true);
						 }

					 }
					
				 }
			 }
		
		
		
		 }
	}
	
	
	/**
	 * Returns the message of the given type for one slot, or null when any level of the tree is
	 * missing.
	 */
	public LmmpMsg getTeraMileDeviceData(int nodeId,int rackId,int slotId, int msgType)
	{
		
		
		HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData=DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();
		if(teraMileDeviceData!=null && teraMileDeviceData.containsKey(nodeId))
		{
			HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>> nodeData = teraMileDeviceData.get(nodeId);
			if(nodeData!=null && nodeData.containsKey(rackId))
			{
				HashMap<Integer, HashMap<Integer, LmmpMsg>>  rackData=nodeData.get(rackId);
				if(rackData!=null && rackData.containsKey(slotId) && rackData.get(slotId)!=null)
				{
					HashMap<Integer,LmmpMsg>  slotData = rackData.get(slotId);
					if(slotData!=null && slotData.containsKey(msgType) && slotData.get(msgType)!=null)
					{
						return(slotData.get(msgType));
					}
				}
			}
		}
		return(null);
		
	}
	
	/**
	 * Same walk as getTeraMileDeviceData, reporting presence instead of the message.
	 */
	public  boolean isLmmpFrameAvailable(int nodeId,int rackId,int slotId, int msgType)
	{
		
		
		
		 HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>>  teraMileDeviceData=DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();
		if(teraMileDeviceData!=null && teraMileDeviceData.containsKey(nodeId))
		{
			HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>> nodeData = teraMileDeviceData.get(nodeId);
			if(nodeData!=null && nodeData.containsKey(rackId))
			{
				HashMap<Integer, HashMap<Integer, LmmpMsg>>  rackData=nodeData.get(rackId);
				if(rackData!=null && rackData.containsKey(slotId) && rackData.get(slotId)!=null)
				{
					HashMap<Integer,LmmpMsg>  slotData = rackData.get(slotId);
					if(slotData!=null && slotData.containsKey(msgType) && slotData.get(msgType)!=null)
					{
						return(true);
					}else return(false);
				}else return(false);
			}else return(false);
		}else return(false);
		
	}	

	

	

	/**
	 * Applies an LMMP trap of type 15 to the stored LED message of the same slot and refreshes the
	 * tree and, outside server mode, the status XML when the LED field changed.
	 */
	public void setTeraMileDeviceModuleLedStatus(LmmpMsg trapMsg)
	{
		HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData=DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();
		if(teraMileDeviceData==null || trapMsg==null ) return;
		if(trapMsg.getMessageType()!=15) return;
		
		LmmpMsg ledMsg = getTeraMileDeviceData(trapMsg.getSourceNodeId(),trapMsg.getSourceRackId(),trapMsg.getSourceSlotId(),26);
		
		if(ledMsg!=null)
		{
			//Check if status changed and if yes update tree
			
			try
			{
				// The 16-bit value at offset 16 of the trap is compared with the one at offset 2
				// of the stored LED message; only a difference triggers updates.
				if(trapMsg.getBit16At(16)!=ledMsg.getBit16At(2))
				{
					 ledMsg.setBit16At(2,trapMsg.getBit16At(16));
					for(int i=0;i<treeNodes.size();i++)
					{
						DevicesGuiTree.getDevicesTreeInstance().refreshRackUnitModuleTreeItemIndicator((DevicesLogicTree.TreeNode)treeNodes.get(i) , ledMsg.getSourceNodeId(),ledMsg.getSourceRackId(),ledMsg.getSourceSlotId(),ledMsg);
						
					}
					
					// Outside server mode the msp1000_status and sfp_status resources are
					// downloaded again and stored without locking.
					if(ApplicationLogic.getApplicationLogicInstance().nmpServerMode==false)
					{
						//download msp1000_status/sfp_status xml
						try
						{
							DeviceHttpGetSetData httpsClient=new DeviceHttpGetSetData(this);
							//MSP1000 Status
							byte[] data = httpsClient.downloadDeviceStatusResource(getDeviceAddress(), "msp1000_status");
							setDeviceXmlByteDataFrame("msp1000_status", data, false);
							//SFP Status
							data = httpsClient.downloadDeviceStatusResource(getDeviceAddress(), "sfp_status");
							setDeviceXmlByteDataFrame("sfp_status", data, false);
							
							//Notify the selected tree item
							DevicesGuiTree.getDevicesTreeInstance().notifySelectedDeviceTreeItem(this);
						}catch(Exception ex){/*Do nothing*/}
					}
				

				}
			}catch(Exception ex){/*Do nothing*/}
			
		}
			
	}
	
	/**
	 * Combines the LED state of every module of the selected node and rack (-1 selects all) into
	 * one overview value, or -1 when no module has LED data.
	 */
	public int calculateTeraMileDeviceStatus(int nodeId,int rackId)
	{
		//QoE status to color
		final int[] modulesQoEStatusToOverviewColor={15,5,7,3};
				
		int resultQoEStatus=-1;
		
		
		HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData=DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();

		
		if(teraMileDeviceData!=null)
		{
			Object[] nodesSet=teraMileDeviceData.keySet().toArray();
			
			for(Object nodeNo:nodesSet)
			{
				if(nodeId!=-1 && nodeId!=(Integer)nodeNo) continue;
				
				HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>> nodeData = teraMileDeviceData.get(nodeNo);
				int moduleWorstPriorityQoEStatus=-1;
				if(nodeData!=null)
				{
					Object[] racksSet=nodeData.keySet().toArray();
					
					
					for(Object rackNo:racksSet)
					{
						if(rackId!=-1 && rackId!=(Integer)rackNo) continue;
						
						HashMap<Integer, HashMap<Integer, LmmpMsg>>  rackData=nodeData.get(rackNo);
						int modulesQoEStatusToOverviewColorIndex=-1;
						if(rackData!=null  )
						{
							Object[] slotsSet=rackData.keySet().toArray();
							
							for(Object slotNo:slotsSet)
							{
								
								HashMap<Integer,LmmpMsg>  slotData = rackData.get(slotNo);
								
								int moduleQoEStatus=-1;
								if(slotData!=null && slotData.containsKey(26) && slotData.get(26)!=null)
								{
									int ledQoEStatus = slotData.get(26).getBit8At(3);
									// Bits are tested in the order 0x08, 0x02, 0x04, 0x01, which
									// map to levels 0, 3, 2 and 1; e.g. 0x0A gives level 0 because
									// 0x08 is tested first.
									if((ledQoEStatus&0x08)!=0) moduleQoEStatus=0;
									else if((ledQoEStatus&0x02)!=0) moduleQoEStatus=3;
									else if((ledQoEStatus&0x04)!=0) moduleQoEStatus=2;
									else if((ledQoEStatus&0x01)!=0) moduleQoEStatus=1;
								}

								// The highest level wins at every stage: slot, rack and node.
								modulesQoEStatusToOverviewColorIndex=Math.max(modulesQoEStatusToOverviewColorIndex, moduleQoEStatus);

							}
							
						}
						

						moduleWorstPriorityQoEStatus=Math.max(moduleWorstPriorityQoEStatus, modulesQoEStatusToOverviewColorIndex);
							
						
					} //rack
				} //node
				
				resultQoEStatus=Math.max(resultQoEStatus, moduleWorstPriorityQoEStatus);
			}
		}
		
		// The level indexes the overview table; e.g. modules at levels 1 and 3 give max 3 and
		// overview value 3.
		return((resultQoEStatus>=0)?modulesQoEStatusToOverviewColor[resultQoEStatus]:-1);
	}
	
	
	/** Removes data of modules marked as removed */
	public void clearPassiveModulesData()
	{

		HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData=DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();

		if((teraMileDeviceData==null )) return;
		
		
		Object[] nodesSet=teraMileDeviceData.keySet().toArray();
		
		for(Object node:nodesSet)
		{
			HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>> nodeData = teraMileDeviceData.get(node);
			
			if(nodeData!=null)
			{
				Object[] racksSet=nodeData.keySet().toArray();
				
				
				for(Object rack:racksSet)
				{
					HashMap<Integer, HashMap<Integer, LmmpMsg>>  rackData=nodeData.get(rack);
					
					if(rackData!=null  )
					{
						Object[] slotsSet=rackData.keySet().toArray();
						
						for(Object slot:slotsSet)
						{
							HashMap<Integer,LmmpMsg> slotData = rackData.get(slot);
							
							if(slotData!=null && slotData.containsKey(26) && slotData.get(26)!=null)
							{
								LmmpMsg lmmpMsg=slotData.get(26);
								
								// Slots whose LED message has data byte 1 equal to 3 are removed;
								// the key arrays are copied first, so removing during the loop is
								// allowed.
								if(lmmpMsg.getBit8At(1)==3)
								{
									//Remove data of this module because marked as removed
									rackData.remove(slot);
								}
							}
						}
					}
				}
			}
		}
	}	


	public void setLmmpDeviceUnitSubtype(int nodeId,int unitId,int lmmpDeviceSubtype)
	{
		if(lmmpDeviceUnitSubtype==null) lmmpDeviceUnitSubtype=new HashMap<>();
		// The key joins node and unit with ":", e.g. node 3 unit 1 gives "3:1".
		lmmpDeviceUnitSubtype.put(nodeId+":"+unitId, lmmpDeviceSubtype);
	}
	
	/**
	 * Returns the subtype stored under nodeId:unitId, or -1 when none was stored.
	 */
	public int getLmmpDeviceUnitSubtype(int nodeId,int unitId)
	{
		if(lmmpDeviceUnitSubtype!=null && (lmmpDeviceUnitSubtype==null || lmmpDeviceUnitSubtype.containsKey(nodeId+":"+unitId)))
		{
			return(lmmpDeviceUnitSubtype.get(nodeId+":"+unitId));
		}
		else return(-1);
	}
	
	public HashMap<String,Integer> getLmmpDeviceUnitSubtypeData()
	{
		return(lmmpDeviceUnitSubtype);
	}
	public void setLmmpDeviceUnitSubtypeData(HashMap<String,Integer> lmmpDeviceUnitSubtypeData)
	{
		lmmpDeviceUnitSubtype=lmmpDeviceUnitSubtypeData;
	}
	
	/**
	 * Returns null, not an empty iterator, when no LMMP data is stored.
	 */
	public Iterator<Integer> getLmmpDeviceNodeIds()
	{
		Iterator<Integer> nodeIds=null;	
		HashMap<Integer,HashMap<Integer,HashMap<Integer,HashMap<Integer,LmmpMsg>>>> teraMileDeviceData=DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();
		if(teraMileDeviceData!=null)
		{
			nodeIds=teraMileDeviceData.keySet().iterator();
		}
		return(nodeIds);
	}
	
	public Iterator<Integer> getLmmpDeviceUnitIds(int nodeId)
	{
		// Null when the node is unknown.
		Iterator<Integer> unitIds=null;	
		HashMap<Integer,HashMap<Integer,HashMap<Integer,HashMap<Integer,LmmpMsg>>>> teraMileDeviceData=DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();
		if(teraMileDeviceData!=null && teraMileDeviceData.containsKey(nodeId) && teraMileDeviceData.get(nodeId)!=null)
		{
			unitIds=teraMileDeviceData.get(nodeId).keySet().iterator();
		}
		return(unitIds);
	}
	
	


	public HashMap<Integer, String> getLmmpDeviceModulesList(int nodeId, int rackId)
	{
		HashMap<Integer, String> modulesList = null;
		HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();
		if(teraMileDeviceData!=null && teraMileDeviceData.containsKey(nodeId) && teraMileDeviceData.get(nodeId)!=null &&
				teraMileDeviceData.get(nodeId).containsKey(rackId) && teraMileDeviceData.get(nodeId).get(rackId)!=null)
		{
			modulesList = new HashMap<Integer, String>();
			// Only slots with both the synthetic valid entry (-1) and LED data (26) are listed;
			// data byte 1 of the LED message gives the module type for the name lookup.
			HashMap<Integer, HashMap<Integer, LmmpMsg>> unit=teraMileDeviceData.get(nodeId).get(rackId);
			for(Object slotId: unit.keySet().toArray())
			{
				int moduleType = -1;
				HashMap<Integer, LmmpMsg> slotData=unit.get(slotId);
				//-1: valid module entry, 26: module LED data
				if(slotData.containsKey(-1) && slotData.containsKey(26))
				{
					moduleType = slotData.get(26).getBit8At(1);
					modulesList.put((Integer) slotId, Lmmp.resolveModuleName(moduleType, true));
				}
			}
		}
		return modulesList;
	}

	public boolean checkLmmpModuleLinkStatus(int nodeId, int rackId, int slotNo, int portNo) {
        // The default true is returned when the module has no status, LED or valid-slot message,
        // or its type is not listed below.
        boolean linkStatus = true;
		LmmpMsg msgLeds=getTeraMileDeviceData(nodeId, rackId, slotNo, 26);
		LmmpMsg msgStatus=getTeraMileDeviceData(nodeId, rackId, slotNo, 14);
        LmmpMsg msgValidSlot=getTeraMileDeviceData(nodeId, rackId, slotNo, -1);
		if(msgStatus!=null && msgLeds != null && msgValidSlot != null)
		{
			int moduleType = msgLeds.getBit8At(1);
			int portStatusFlags[] = new int[4];
			int valueIndex=1; int blockLen=0;
			//2^7|2^6|2^5|2^4|2^3|2^2|2^1|2^0
			//2^7->AUD; 2^6->LOS; 2^5->RMT; 2^4->AIS; 2^3->CTX; 2^2->CRX; 2^1->CFY; 2^0-NONE
			for(int i=0;i<portStatusFlags.length;i++)
				portStatusFlags[i] = -1;
			
			// Byte 1 holds the block count; only counts up to 5 are parsed. Each block has a tag,
			// a length and the data, and a tag 0x81 block carries a port id and its status byte;
			// e.g. count 1 with 0x81, 2, 1, 0x40 sets port 1 to 0x40.
			int blockCount=msgStatus.getBit8At(valueIndex++); 
			if(blockCount<=5)
			{
				while(blockCount>0) {	
					if(msgStatus.getBit8At(valueIndex)==0x41)
						blockLen=msgStatus.getBit8At(valueIndex+1);
					else if(msgStatus.getBit8At(valueIndex)==0x81) {
						blockLen=msgStatus.getBit8At(valueIndex+1);
						int portId=msgStatus.getBit8At(valueIndex+2);
						int linkStatusBit=msgStatus.getBit8At(valueIndex+3);
						portStatusFlags[portId] = linkStatusBit;
					}
					
					blockCount--;
					// Skips the tag and length bytes plus the data length to reach the next block.
					valueIndex+=(blockLen+2);
				}
			}
			
			// Only ports 0 to 3 are judged; higher numbers keep true.
			if(portNo<portStatusFlags.length)
			{
				// These module types are read from the port_status XML instead, with requested
				// ports 2 and 3 shifted to 4 and 5.
				if(moduleType==101 || moduleType==108 || moduleType==110) {
					if(checkDeviceUdpDataFrame("Y")) {
						try {
							//rebrandedPortNoCorrection
							portNo = portNo==2 || portNo==3 ? portNo+2 : portNo;
							
							if (checkDeviceXmlDataFrame("port_status")) {
								try {
									String linkStatusName = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this, "port_status", XmlHandler.xpath_status_port_status_link_up, portNo);
									linkStatus = linkStatusName.equals("1") ? true : false;
								} catch (Exception e) {
									linkStatus = false;
								}
							}
							else
								linkStatus = false;
						} catch (Exception e) {NmpLogManager.getLogManager().debugLog(e);
						linkStatus = false;
						}
					}
				}
				else if(moduleType==54 || 
						moduleType==61 || moduleType==84 || moduleType==85 || moduleType==62 || 
						moduleType==88 || moduleType==56 || moduleType==60 ||
						moduleType==63 || moduleType==87) {
					// -1 means no status block for the port and counts as up; any of the flags
					// 0x80, 0x40, 0x02 or 0x10 counts as down.
					if(portStatusFlags[portNo]==-1)
						linkStatus = true;
					
					else if((portStatusFlags[portNo] & 0x80) != 0)
						linkStatus = false;
					else if((portStatusFlags[portNo] & 0x40) != 0)
						linkStatus = false;
					else if((portStatusFlags[portNo] & 0x02) != 0)
						linkStatus = false;
					else if((portStatusFlags[portNo] & 0x10) != 0) //AIS
						linkStatus = false;
					else
						linkStatus = true;
				}
				else if(moduleType==3 || moduleType==102) {
			        linkStatus = true;
				}
			}
		}
		
		return linkStatus;
	}

	/**
	 * Redraws every registered tree node, e.g. after unit data changed.
	 */
	public void updateLmmpDeviceUnitNodeMapElement() {
		if (getAllNodeCopies() != null) {
			//refresh rack item look
			ArrayList<Object> treeNodes=getAllNodeCopies();
			for(int i=0;i<treeNodes.size();i++) {
				if(treeNodes.get(i)!=null && treeNodes.get(i) instanceof DevicesLogicTree.TreeNode)
					((DevicesLogicTree.TreeNode)treeNodes.get(i)).refreshNodeTreeItemLook(true);
			}
		}
	}
	
	/**
	 * Rebuilds the module items of one rack in every registered tree node.
	 */
	public void updateLmmpDeviceRackUnitModules(int nodeId, int rackId) {
		if (getAllNodeCopies() != null) {
			//refresh rack items look ie. modules inserted
			ArrayList<Object> treeNodes=getAllNodeCopies();
			for(int i=0;i<treeNodes.size();i++) {
				if(treeNodes.get(i)!=null && treeNodes.get(i) instanceof DevicesLogicTree.TreeNode)
					((DevicesLogicTree.TreeNode)treeNodes.get(i)).refreshRackUnitModules(nodeId, rackId, true);
			}
		}
	}
	
	/**
	 * Reads the node and rack ids and the module table of the msp1000_status XML and refreshes the
	 * indicators of slots 1 to 12; all five columns must be present, and any error is logged.
	 */
	public void updateLmmpDeviceRackUnitModules_xml() {
		if (DevicesGuiTree.getDevicesTreeInstance() != null) {
			try {
				int nodeId = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(this, "msp1000_status", XmlHandler.xpath_status_msp1000_system_status_used_node_id));
				int rackId = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(this, "msp1000_status", XmlHandler.xpath_status_msp1000_system_status_local_rack));
				HashMap<String,HashMap<Integer,String>> msp1000_module_status_map = XmlHandler.getXmlHandlerInstance().getIndexStructureMap_stax(this, "msp1000_status", XmlHandler.xpath_status_msp1000_module_status);
				
				if(msp1000_module_status_map!=null && msp1000_module_status_map.containsKey("module") && msp1000_module_status_map.containsKey("system_ok") && msp1000_module_status_map.containsKey("error_condition") &&
						msp1000_module_status_map.containsKey("test_mode") && msp1000_module_status_map.containsKey("spare_part"))
				{
					for(int slotId=0;slotId<12;slotId++) {
						String moduleType=msp1000_module_status_map.get("module").get(slotId);
						boolean system_ok=msp1000_module_status_map.get("system_ok").get(slotId).equals("1") ? true : false;
						boolean error_condition=msp1000_module_status_map.get("error_condition").get(slotId).equals("1") ? true : false;
						boolean test_mode=msp1000_module_status_map.get("test_mode").get(slotId).equals("1") ? true : false;
						boolean spare_part=msp1000_module_status_map.get("spare_part").get(slotId).equals("1") ? true : false;
						if (getAllNodeCopies() != null) {
							ArrayList<Object> treeNodes=getAllNodeCopies();
							for(int i=0;i<treeNodes.size();i++) {
								if(treeNodes.get(i)!=null && treeNodes.get(i) instanceof DevicesLogicTree.TreeNode)
									DevicesGuiTree.getDevicesTreeInstance().refreshRackUnitModuleTreeItemIndicators_xml((DevicesLogicTree.TreeNode)treeNodes.get(i), nodeId, rackId, slotId+1, moduleType, system_ok, error_condition, test_mode, spare_part);
							}
						}
					}
				}
			} catch (Exception e) {NmpLogManager.getLogManager().debugLog(e);}
		}
	}
	/**
	 * Transient session state; after deserialization it starts as not required with id, version
	 * and level 0.
	 */
	private transient boolean sessionRequired = false;
	private transient int sessionId = 0;
	private transient int protocolVersion = 0;
	private transient int userLevel = 0;
	
	public void setSecuredSessionUserName(String newUserName) {
		sessionUserName = "local";
	}
	
	public String getSecuredSessionUserName() {
		sessionUserName = "local";
		return sessionUserName;
	}
	
	public void setSecuredSessionUserPassword(String newUserPassword) {
		this.sessionUserPassword=newUserPassword;
	}
	
	public String getSecuredSessionUserPassword() {
		return this.sessionUserPassword;
	}
	
	/**
	 * Flag stored for callers; nothing in this class sets it except its setter.
	 */
	public boolean isSecuredSessionRequired() {
		return sessionRequired;
	}

	public void setSecuredSessionRequired(boolean requirement) {
		this.sessionRequired=requirement;
	}

	public int getSecuredSessionId() {
		return this.sessionId;
	}

	public void setSecuredSessionId(int sessionId) {
		this.sessionId=sessionId;
	}

	public int getSecuredSessionProtocolVersion() {
		return this.protocolVersion;
	}

	public void setSecuredSessionProtocolVersion(int protocolVersion) {
		this.protocolVersion=protocolVersion;
	}

	public int getSecuredSessionUserLevel() {
		return this.userLevel;
	}

	public void setSecuredSessionUserLevel(int userLevel) {
		this.userLevel=userLevel;
	}

	/**
	 * Copies settings and type to a new object for another address. The new object runs the first
	 * constructor, so fields not copied here, e.g. autoRefresh, deviceGroup and advancedCounter,
	 * come from the configuration defaults.
	 */
	public DeviceObject cloneDeviceObject(String deviceAddress) {
		DeviceObject clonedDevice = new DeviceObject(deviceAddress);
		//copy all fields
		clonedDevice.snmpVersion=snmpVersion;
		clonedDevice.snmpUsmUser=snmpUsmUser;
		clonedDevice.snmpAuthAlgorithm=snmpAuthAlgorithm;
		clonedDevice.snmpAuthPass=snmpAuthPass;
		clonedDevice.snmpPrivAlgorithm=snmpPrivAlgorithm;
		clonedDevice.snmpPrivPass=snmpPrivPass;
		clonedDevice.snmpContext=snmpContext;
		clonedDevice.snmpGetCommunityString=snmpGetCommunityString;
		clonedDevice.snmpSetCommunityString=snmpSetCommunityString;
		clonedDevice.snmpRetriesCount=snmpRetriesCount;
		clonedDevice.snmpTimeoutSec=snmpTimeoutSec;
		clonedDevice.ftpLogin=ftpLogin;
		clonedDevice.ftpPass=ftpPass;
		clonedDevice.deviceType=deviceType;
		clonedDevice.downloadDeviceType=downloadDeviceType;
		clonedDevice.sessionUserName=sessionUserName;
		clonedDevice.sessionUserPassword=sessionUserPassword;
		clonedDevice.sessionUserNameG6=sessionUserNameG6;
		clonedDevice.sessionUserPasswordG6=sessionUserPasswordG6;
		clonedDevice.autoRefreshInterval=autoRefreshInterval;
		clonedDevice.deviceStatus=deviceStatus;
		return clonedDevice;
	}
	
//LMMP/V2/V3 end access-specific fields	

	private transient ConcurrentHashMap<String, Long> lockedUdpFrames;
	
	/**
	 * Records the lock time; isFrameLocked treats a lock as expired after 60 seconds.
	 */
	public void lockFrame(String frameId) {
		if(lockedUdpFrames == null)
			lockedUdpFrames = new ConcurrentHashMap<String, Long>();
		
		// Locking an already locked frame refreshes its time, extending the protection.
		lockedUdpFrames.put(frameId, System.currentTimeMillis());
	}
	
	public void unlockFrame(String frameId) {
		if(lockedUdpFrames != null && lockedUdpFrames.containsKey(frameId))
			lockedUdpFrames.remove(frameId);
	}
	
	
	public void unlockAllFrames() {
		if(lockedUdpFrames != null)
			lockedUdpFrames.clear();
	}
	
	/**
	 * A lock is honoured for less than 60 s: locked at t, it reads true at t + 59999 and at t +
	 * 60000 is removed and reads false.
	 */
	public boolean isFrameLocked(String frameId) {
	    if (lockedUdpFrames != null && lockedUdpFrames.containsKey(frameId)) {
	        final long lockTime = lockedUdpFrames.get(frameId);
	        final long currentTime = System.currentTimeMillis();
	        long difference = currentTime - lockTime;
	        
	        if (difference >= 60000) {//do not permit to leave outdated lock for 60s
	            lockedUdpFrames.remove(frameId);
	            return false;
	        } else {
	            return true;
	        }
	    }
	    return false;
	}

	private transient DatagramSocket switchSocket=null;
	
	/**
	 * Lazily creates one UDP socket per device, bound to an ephemeral port on the configured
	 * interface, and recreates it after close; soTimeout applies only when a socket is created.
	 */
	public DatagramSocket getDatagramSocket(int soTimeout) {
		if(switchSocket==null || switchSocket!=null && switchSocket.isClosed()) {
			boolean isIPv6=ApplicationLogic.getApplicationLogicInstance().isValidIPv6(deviceAddress);
			String defTrapInterface = isIPv6 ? "0:0:0:0:0:0:0:0" : "0.0.0.0";
			
			if(isIPv6)
				if(ApplicationLogic.getApplicationLogicInstance().nmpServerMode)
					defTrapInterface = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("deviceInterfaceAddressV6", "0:0:0:0:0:0:0:0");
				else
				defTrapInterface=(String)ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("ipv6Interface");
			else
				if(ApplicationLogic.getApplicationLogicInstance().nmpServerMode)
					defTrapInterface = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("deviceInterfaceAddress", "0.0.0.0");
				else
				defTrapInterface=(String)ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpTrapInterface");
			
			try {
				// Port 0 lets the system choose a free port; if creation fails the exception is
				// swallowed and the field keeps its previous value.
				switchSocket=new DatagramSocket(0, InetAddress.getByName(defTrapInterface));
				switchSocket.setSoTimeout(soTimeout);//for further processing (connect is not used)
			}
			catch(Exception e) {}
		}
		return switchSocket;
	}
	
	/**
	 * Closing also drops the reference, so the next getDatagramSocket opens a new socket.
	 */
	public void closeDatagramSocket() {
		if(switchSocket!=null) {
			switchSocket.close();
			switchSocket=null;
		}	
	}
	/**
	 * Transient login state; it restarts as logged out after deserialization.
	 */
	public transient boolean loggedIn = false;
	public transient int loginLevel = 0;
	public transient long loginStatusCounter = 0;
	public transient int httpsPort = 0;
	
	private transient XmlAccessRights accessRights = null;
	
	/**
	 * Changing to another user while logged in first logs the old user out, but only for a polled
	 * (status 3) type 110 or 115 device.
	 */
	public void setSecuredSessionUserNameG6(String newUserName) {
		//if another user than already logged in - logout of previous
		if(loggedIn && !sessionUserNameG6.equals(newUserName)) {
			if(deviceStatus == 3 && (deviceType == 110 || deviceType == 115)) {
				new DeviceHttpGetSetData(this).logout();
			}
		}
		sessionUserNameG6=newUserName;
	}

	public String getSecuredSessionUserNameG6() {
		if(sessionUserNameG6 == null)
			setSecuredSessionUserNameG6("admin");
		return sessionUserNameG6;
	}
	
	public void setSecuredSessionUserPasswordG6(String newUserPassword) {
		this.sessionUserPasswordG6=newUserPassword;
	}

	public String getSecuredSessionUserPasswordG6() {
		if(sessionUserPasswordG6 == null)
			setSecuredSessionUserPasswordG6(getSecuredSessionUserPassword());
		return sessionUserPasswordG6;
	}
	
	/**
	 * Next login check at now + 300000 ms plus 0 to 59 seconds, e.g. Random giving 12 yields now +
	 * 312000.
	 */
	public void setG6NextLoginUpdate() {
		//locally trigger device login status update, 5 minutes plus up to 60 s
		loginStatusCounter = System.currentTimeMillis() + 300000L +
				new Random().nextInt(60)*1000;
	}
	
	public int getHttpsCommunicationPort() {
		// 0 reads as port 1025; readObject sets 443 after deserialization, so restored devices
		// report 443 until changed.
		return httpsPort == 0 ? 1025 : httpsPort;
	}
	
	public void setHttpsCommunicationPort(int httpsPort) {
		this.httpsPort = httpsPort;
	}
//G6 end
//L2Net start

	public HashMap<String, byte[]> getDeviceXmlDataMap() {
		return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceXmlDataMap();
	}
	
	public void setDeviceXmlDataMap(HashMap<String, byte[]> deviceXmlData) {
		// Replacing the XML map recomputes the cached display values at once.
		DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).setDeviceXmlDataMap(deviceXmlData);
		setCachedValues();
	}

	public boolean checkDeviceXmlDataFrame(String dataIdentifier) {
		return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).checkDeviceXmlDataFrame(dataIdentifier);
	}
	
	public byte[] getDeviceXmlByteArray(String resource_name) {
		return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceXmlByteArray(resource_name);
	}
	
	public byte[] getDeviceXmlByteArray_not_compressed(String resource_name) {
		return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceXmlByteArray_not_compressed(resource_name);
	}
	
	/**
	 * A null array is ignored; with the flag set the resource is locked like an edited UDP frame.
	 */
	public void setDeviceXmlByteDataFrame(String resource_name, byte[] byte_array, boolean setNativeXmlDataObj) {
		if (byte_array != null) {			
			if(setNativeXmlDataObj)
				lockFrame(resource_name);
			
			DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).setDeviceXmlByteDataFrame(resource_name, byte_array);
			
			// Storing logging_config re-evaluates short_trap.
			if(resource_name.equals("logging_config")) {
				setTrapDetailLevel();
			}
		}
	}
	
	public void setXmlAccessRights() {
		if (checkDeviceXmlDataFrame("access_config"))
			this.accessRights = new XmlAccessRights(this);
	}
	
	public XmlAccessRights getXmlAccessRights() {
		// Built once from access_config on first use and then reused; it stays null while
		// access_config is missing.
		if (this.accessRights == null)
			setXmlAccessRights();
		return this.accessRights;
	}
	
	public HashMap<String, byte[]> getDeviceJsonDataMap() {
		return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceJsonDataMap();
	}
	
	public void setDeviceJsonDataMap(HashMap<String, byte[]> deviceXmlData) {
		// Replacing the JSON map recomputes the cached display values at once.
		DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).setDeviceJsonDataMap(deviceXmlData);
		setCachedValues();
	}

	public boolean checkDeviceJsonDataFrame(String dataIdentifier) {
		return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).checkDeviceJsonDataFrame(dataIdentifier);
	}
	
	public byte[] getDeviceJsonByteArray(String resource_name) {
		return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceJsonByteArray(resource_name);
	}
	
	public byte[] getDeviceJsonByteArray_not_compressed(String resource_name) {
		return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceJsonByteArray_not_compressed(resource_name);
	}
		
	public void setDeviceJsonByteDataFrame(String resource_name, byte[] byte_array, boolean setNativeJsonDataObj) {
		// Same rules as the XML variant: null is ignored and the flag locks the resource.
		if (byte_array != null) {
			if(setNativeJsonDataObj)
				lockFrame(resource_name);
			DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).setDeviceJsonByteDataFrame(resource_name, byte_array);
		}
	}
	
	public Object getDeviceAdditionalData(String dataKey) {
		HashMap<String, Object> deviceAdditionalDataMap = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getAdditionalDataMap();
		// Null when no additional data map is stored or the key is absent.
		return deviceAdditionalDataMap != null && deviceAdditionalDataMap.containsKey(dataKey) ? deviceAdditionalDataMap.get(dataKey) : null;
	}
	
	public HashMap<String, Object> getDeviceAdditionalDataMap() {
		return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getAdditionalDataMap();
	}
	
	public void setDeviceAdditionalDataMap(HashMap<String, Object> deviceAdditionalDataMap) {
		DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).setAdditionalDataMap(deviceAdditionalDataMap);
	}
	
	/**
	 * Public layout settings for drawing SNMP devices, read and written directly by other code.
	 */
	public boolean snmpVisualizationStackedUnits = false;


    
    


    public int snmpVisualizationDevNumPortsPerLine = 12;
    public int snmpVisualizationDevNumPortsPerUnit = 12;

    public boolean autoMeasurementStarted = false;

    public int mesaurementIntervalIndex = 1;

    public String devicePairedWith = null;



    /**
     * Sets both type fields at once without detection and still informs DeviceDataStorage.
     */
    public void setVirtualDeviceType(int deviceType) {
        this.deviceType = deviceType;
        this.downloadDeviceType = deviceType;
        
        DeviceDataStorage.getDeviceDataContainer().updateDeviceDataStorage(deviceAddress, deviceType);


    }

    /**
     * Pushes the local maps into storage; the XML and UDP setters each call setCachedValues, so it
     * runs twice.
     */
    public void initVirtualDeviceDataStorage (){

        setDeviceHashMapDataSNMP(deviceHashMapDataSNMP);
        setDeviceXmlDataMap(xmlData);
        setDeviceUdpDataMap(udpData);

    }

    /**
     * Pulls references to the stored maps into the local fields; they are shared, not copied.
     */
    public void initVirtualDeviceLocalDataMaps() {
        this.deviceHashMapDataSNMP = 
            DeviceDataStorage
            .getDeviceDataContainer()
            .getDeviceDataStorageEntry(deviceAddress)
            .getDeviceHashMapDataSNMP();
    
        this.xmlData = 
            DeviceDataStorage
            .getDeviceDataContainer()
            .getDeviceDataStorageEntry(deviceAddress)
            .getDeviceXmlDataMap();
    
        this.udpData = 
            DeviceDataStorage
            .getDeviceDataContainer()
            .getDeviceDataStorageEntry(deviceAddress)
            .getDeviceUdpDataMap();
    }


    /**
     * Drops only the local references; the stored data is kept.
     */
    public void clearVirtualDeviceLocalDataMaps() {
        this.deviceHashMapDataSNMP = null;
    
    
        this.xmlData = null;

        
        this.udpData = null;
    }


    /**
     * Transient runtime links to services using this device.
     */
    public transient ArrayList<ServiceObject> parentServices = null;
    public transient ArrayList<ServiceObject> parentServiceInService = null;

    public transient Integer directorHistoryId = null;
    public transient StatisticDB.DirectorMode directorHistoryMode = null;

    /**
     * Transient with initializer true, so after deserialization it is false until logging_config
     * is stored again.
     */
    public transient boolean short_trap = true;

    private void setTrapDetailLevel(){
        try {
            ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
            // Skipped in pure client mode and when logging_config is missing.
            if ( (!al.nmpServerMode) && (al.nmpClientMode) ) { return;}
            if (!checkDeviceXmlDataFrame("logging_config")) {return;}
            HashMap<String,HashMap<Integer,String>> logging_target = 
                    XmlHandler.getXmlHandlerInstance().getIndexStructureMap_stax(this, "logging_config", 
                                                                                    XmlHandler.xpath_config_logging_target);
            if (logging_target==null){return;}
            if (!logging_target.containsKey("host_address")){return;}
            HashMap<Integer,String> host_address = logging_target.get("host_address");
            if (host_address==null){return;}
            String trap_interface = al.nmpServerMode?ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("deviceInterfaceAddress", "127.0.0.1"):
                    (String) al.getApplicationConfigData().get("defSnmpTrapInterface");
            // every logging target pointing at the trap interface is checked; the last one found decides
            Iterator <Integer> keys_iterator = host_address.keySet().iterator();
            while (keys_iterator.hasNext()) {
                int key = keys_iterator.next();
                if (host_address.get(key)==null){continue;}
                if (host_address.get(key).equals(trap_interface)){
                    HashMap<Integer, String> detail_level = logging_target.get("detail_level");
                    if (detail_level==null){continue;}
                    if (!detail_level.containsKey(key)) {continue;}
                    // Detail level "0" makes short_trap true and any other number false; a
                    // non-numeric value throws and leaves short_trap as it was.
                    short_trap = (Integer.parseInt(detail_level.get(key))==0);
                }
            }
        } catch (Exception exc) {}
    }



    





    /**
     * True only for types 110, 115 and 111.
     */
    public boolean canBeSmartOfficeDeviceType(){
        if (   (deviceType==110)
             ||(deviceType==115)
             ||(deviceType==111) ){
            return true;
        }
        return false;
    }

    public boolean isSmartOfficeDeviceType(){
        return isSmartDirector();
    }

    public transient boolean isSmartDirectorInitialized = false;
    public transient boolean isSmartDirector = false;
    

    public boolean isSmartDirector(){
        if (deviceStatus==2) {return true;}
        if (   (deviceType!=110)
        &&(deviceType!=115) ){
           return false;
        }
        // The result is cached once it is true: after one positive check later calls skip the XML
        // read, while a negative result is read again every time.
        if (!isSmartDirectorInitialized){
            if (!checkDeviceXmlDataFrame("smartoffice_config")){return false;}
            if (!XmlHandler.getXmlHandlerInstance().getValue_stax(this, "smartoffice_config", 
                                                                   XmlHandler.xpath_config_smartoffice_enable_smart_office)
                                                                   .equals("1")){return false;}
            isSmartDirectorInitialized = true;
            isSmartDirector = true;
            return true;
        } else {
            return isSmartDirector;
        }

    }


    private transient java.util.ArrayList<ActiveAlarm> activeAlarmsList;

    public java.util.ArrayList<ActiveAlarm> getAlarmsList() {
        return activeAlarmsList;
    }

    /**
     * Returns null, not an empty list, when there are no alarms or none is active.
     */
    public java.util.ArrayList<ActiveAlarm> getActiveAlarmsList() {
        java.util.ArrayList<ActiveAlarm> alarms = null;
        if (this.activeAlarmsList == null) { return alarms; }
        for (ActiveAlarm activeAlarm:this.activeAlarmsList) {
            if (activeAlarm.isActive()) {
                if (alarms == null){
                    alarms = new java.util.ArrayList<ActiveAlarm>();
                }
                alarms.add(activeAlarm);
            }
        }
        return alarms;
    }

    public void setActiveAlarmsList(java.util.ArrayList<ActiveAlarm> activeAlarmsList){
        this.activeAlarmsList = activeAlarmsList;
    }

    public void addActiveAlarm(ActiveAlarm activeAlarm){
        if (activeAlarmsList == null) {
            activeAlarmsList = new java.util.ArrayList<ActiveAlarm>();
        }
        activeAlarmsList.add(activeAlarm);
    }

    /**
     * Marks an alarm as seen again: last-seen time, count and active flag are updated.
     */
    public void setActiveAlarmActive(ActiveAlarm activeAlarm){
        if (activeAlarm==null) {return;}
        activeAlarm.setLastSeenTimestamp();
        activeAlarm.increaseCount();
        activeAlarm.setActive(true);
    }

    public void removeActiveAlarm(ActiveAlarm activeAlarm){
        if (activeAlarmsList == null) { return; }
        if (activeAlarmsList.contains(activeAlarm)) {
            activeAlarmsList.remove(activeAlarm);
        }
    }

    public void inactivateAlarm(ActiveAlarm activeAlarm) {
        if (activeAlarm==null) { return; }
        activeAlarm.setActive(false);
    }

    /**
     * Ring settings for ring indices 0 and 1, filled by setG6_ring_data.
     */
    private transient String r1e = null;
    private transient String r1m = null;
    private transient String r1s = null;

    private transient String r2e = null;
    private transient String r2m = null;
    private transient String r2s = null;

    /**
     * Reads enable, master and alarm values for rings 0 and 1; any missing column or index reads
     * "0".
     */
    private void setG6_ring_data() {
        HashMap<String,HashMap<Integer,String>> ring_config;
        ring_config =
            XmlHandler
            .getXmlHandlerInstance()
            .getIndexStructureMap_stax(this, "ring_config", XmlHandler.xpath_config_ring_config);

        if (   ring_config.containsKey("enable_ring") 
            && (ring_config.get("enable_ring")!= null)) {
            java.util.HashMap<Integer,String> enable_ring = ring_config.get("enable_ring");
            r1e = enable_ring.containsKey(0) && (enable_ring.get(0)!= null)? enable_ring.get(0) : "0";
            r2e = enable_ring.containsKey(1) && (enable_ring.get(1)!= null)? enable_ring.get(1) : "0";
        } else {
            r1e = "0"; 
            r2e = "0";
        }

        if (   ring_config.containsKey("ring_master") 
            && (ring_config.get("ring_master")!= null)) {
            java.util.HashMap<Integer,String> ring_master = ring_config.get("ring_master");
            r1m = ring_master.containsKey(0) && (ring_master.get(0)!= null)? ring_master.get(0) : "0";
            r2m = ring_master.containsKey(1) && (ring_master.get(1)!= null)? ring_master.get(1) : "0";
        } else {
            r1m = "0"; 
            r2m = "0";
        }

        HashMap<String,HashMap<Integer,String>> ring_status;

        ring_status = 
            XmlHandler
            .getXmlHandlerInstance()
            .getIndexStructureMap_stax(this, "ring_status", XmlHandler.xpath_status_ring_status);

        if (    ring_status.containsKey("global_ring_alarm") 
            &&(ring_status.get("global_ring_alarm")!= null)) {
            java.util.HashMap<Integer,String> global_ring_alarm = ring_status.get("global_ring_alarm");
            r1s = global_ring_alarm.containsKey(0) && (global_ring_alarm.get(0)!= null)? global_ring_alarm.get(0) : "0";
            r2s = global_ring_alarm.containsKey(1) && (global_ring_alarm.get(1)!= null)? global_ring_alarm.get(1) : "0";
        } else {
            r1s = "0"; 
            r2s = "0";
        }

    }

    /**
     * Indices other than 0 and 1 return "0", as do values not yet read.
     */
    public String getG6_ring_config_enable_ring(int idx) {
        if (idx==0) {return r1e!=null?r1e:"0";}
        if (idx==1) {return r2e!=null?r2e:"0";}
        return "0";
    }
    public String getG6_ring_config_ring_master(int idx) {
        if (idx==0) {return r1m!=null?r1m:"0";}
        if (idx==1) {return r2m!=null?r2m:"0";}
        return "0";
    }
    public String getG6_ring_status_global_ring_alarm(int idx){
        if (idx==0) {return r1s!=null?r1s:"0";}
        if (idx==1) {return r2s!=null?r2s:"0";}
        return "0";
    }




    



	// Preparing list of LLDPCDPNeighbour for the devices.
	public List<DeviceLldpCdpNeigbour> getLldpCdpNeighbors() {

		// Collects the LLDP/CDP neighbours of the device from JSON (types 112 to 114), SNMP (UTP
		// switches) or XML (types 110 and 115 and LMMP devices with a Y frame); other types return
		// an empty list.
		List<DeviceLldpCdpNeigbour> neighbors = new ArrayList<DeviceLldpCdpNeigbour>();

		// Device types 110 and 115 and LMMP devices answering over UDP only use the XML handling below.
		if (getDeviceType() != 110 && getDeviceType() != 115
				&& (getDeviceType() != DeviceTypeAndStatus.LMMP_DEVICE || !checkDeviceUdpDataFrame("Y"))) {
			if (getDeviceType() == 112) {
				try {
					// CDP and LLDP resources are both read when at least one of them is stored; a
					// missing one yields no neighbours from it.
					if (checkDeviceJsonDataFrame("/api/v1/discovery/cdp/neighbor-information")
							|| checkDeviceJsonDataFrame("/api/v1/discovery/lldp/neighbor-information")) {
						JsonNode cdpNeighborInformationJsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(this,
								"/api/v1/discovery/cdp/neighbor-information");
						if (cdpNeighborInformationJsonNode != null && cdpNeighborInformationJsonNode.has("list")) {
							JsonNode cdpNeighborInformationListJsonNode = cdpNeighborInformationJsonNode.get("list");
							if (cdpNeighborInformationListJsonNode != null && cdpNeighborInformationListJsonNode.isArray()) {
								Iterator<JsonNode> elementsList = cdpNeighborInformationListJsonNode.elements();
								while (elementsList.hasNext()) {
									JsonNode neighborInformationJsonNode = elementsList.next();
									if (!neighborInformationJsonNode.has("address")
											|| !neighborInformationJsonNode.has("portNo")
											|| !neighborInformationJsonNode.has("portThroughInterface"))
										continue;
									JsonNode remoteAddressJsonNode = neighborInformationJsonNode.get("address");
									if (remoteAddressJsonNode == null || !remoteAddressJsonNode.has("ip")
											|| !remoteAddressJsonNode.get("ip").isArray())
										continue;
									// Only the first address of the ip list is used.
									JsonNode remoteAddressIpJsonNode = remoteAddressJsonNode.get("ip").elements().next();
									if (!remoteAddressIpJsonNode.has("addr")
											|| (!ApplicationLogic.getApplicationLogicInstance()
													.isValidIPv4(remoteAddressIpJsonNode.get("addr").asText())
													&& !ApplicationLogic.getApplicationLogicInstance()
															.isValidIPv6(remoteAddressIpJsonNode.get("addr").asText())))
										continue;

									String remoteIp = remoteAddressIpJsonNode.get("addr").asText();
									int localPortNo = neighborInformationJsonNode.get("portNo").asInt();
									// The local port description is the port number as text.
									String localPortDesc = neighborInformationJsonNode.get("portNo").asText();
									String remoteSysName = (neighborInformationJsonNode.has("systemName"))
											? neighborInformationJsonNode.get("systemName").asText("")
											: "";
									String remoteSysDesc = "";
									String remoteChassisId = "";
									String remotePortId = neighborInformationJsonNode.get("portThroughInterface").asText();
									String remotePortDesc = neighborInformationJsonNode.get("portThroughInterface").asText("");
									JsonNode remoteCapabilitiesEnabledRaw = neighborInformationJsonNode.get("capability");

									// Preparing LldpCdpNeigbour Object.
									DeviceLldpCdpNeigbour neighbor = new DeviceLldpCdpNeigbour();
									neighbor.setLocalPortId(localPortNo);
									neighbor.setLocalPortDescription(localPortDesc);

									neighbor.setRemoteMgmtAddress(remoteIp);
									neighbor.setRemoteSysName(remoteSysName);
									neighbor.setRemoteSysDesc(remoteSysDesc);
									neighbor.setRemoteChassisId(remoteChassisId);

									// Making list of all the enabled capabilities
									List<String> remoteCapabilitiesEnabled = new ArrayList<String>();
									if (remoteCapabilitiesEnabledRaw != null) {
										Iterator<JsonNode> iter = remoteCapabilitiesEnabledRaw.elements();
										while (iter.hasNext()) {
											JsonNode element = iter.next();
											String remoteCapabilityEnabledRaw = element.asText();
											// CDP capability names are reduced to the LLDP-style
											// labels used elsewhere; bridge, source-route bridge
											// and switch all become BRIDGE, unknown values OTHER.
											if (remoteCapabilityEnabledRaw.equals("CDP_CAPABILITY_OPTIONS_REPEATER")) {
												remoteCapabilitiesEnabled.add("REPEATER");
											} else if (remoteCapabilityEnabledRaw
													.equals("CDP_CAPABILITY_OPTIONS_TRANSPARENT_BRIDGE")
													|| remoteCapabilityEnabledRaw
															.equals("CDP_CAPABILITY_OPTIONS_SOURCE_ROUTE_BRIDGE")
													|| remoteCapabilityEnabledRaw.equals("CDP_CAPABILITY_OPTIONS_SWITCH")) {
												remoteCapabilitiesEnabled.add("BRIDGE");
											} else if (remoteCapabilityEnabledRaw
													.equals("CDP_CAPABILITY_OPTIONS_ROUTER")) {
												remoteCapabilitiesEnabled.add("ROUTER");
											} else if (remoteCapabilityEnabledRaw
													.equals("CDP_CAPABILITY_OPTIONS_VOIP_PHONE")) {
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

						JsonNode lldpNeighborInformationJsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(this,
								"/api/v1/discovery/lldp/neighbor-information");
						if (lldpNeighborInformationJsonNode != null && lldpNeighborInformationJsonNode.has("remote")) {
							JsonNode lldpNeighborInformationListJsonNode = lldpNeighborInformationJsonNode.get("remote");
							if (lldpNeighborInformationListJsonNode != null
									&& lldpNeighborInformationListJsonNode.isArray()) {
								Iterator<JsonNode> elementsList = lldpNeighborInformationListJsonNode.elements();
								while (elementsList.hasNext()) {
									JsonNode neighborInformationJsonNode = elementsList.next();
									if (!neighborInformationJsonNode.has("mgmtIP")
											|| !neighborInformationJsonNode.has("portNo")
											|| !neighborInformationJsonNode.has("portIdentification"))
										continue;
									JsonNode remoteAddressJsonNode = neighborInformationJsonNode.get("mgmtIP");
									if (remoteAddressJsonNode == null || !remoteAddressJsonNode.isArray())
										continue;
									// Only the first management address of the list is used, and
									// it must be valid IPv4 or IPv6.
									JsonNode remoteAddressIpJsonNode = remoteAddressJsonNode.elements().next();
									if (remoteAddressIpJsonNode == null || (!ApplicationLogic.getApplicationLogicInstance()
											.isValidIPv4(remoteAddressIpJsonNode.asText())
											&& !ApplicationLogic.getApplicationLogicInstance()
													.isValidIPv6(remoteAddressIpJsonNode.asText())))
										continue;

									String remoteIp = remoteAddressIpJsonNode.asText();
									int localPortNo = neighborInformationJsonNode.get("portNo").asInt();
									String localPortDesc = neighborInformationJsonNode.get("portNo").asText();
									String remoteSysName = (neighborInformationJsonNode.has("sysName"))
											? neighborInformationJsonNode.get("sysName").asText("")
											: "";
									String remoteSysDesc = (neighborInformationJsonNode.has("sysDesc"))
											? neighborInformationJsonNode.get("sysDesc").asText("")
											: "";
									String remoteChassisId = (neighborInformationJsonNode.has("chassisID"))
											? neighborInformationJsonNode.get("chassisID").asText("")
											: "";
									String remotePortId = neighborInformationJsonNode.get("portIdentification").asText();
									String remotePortDesc = (neighborInformationJsonNode.has("portDescription"))
											? neighborInformationJsonNode.get("portDescription").asText("")
											: "";
									JsonNode remoteCapabilitiesEnabledRaw = neighborInformationJsonNode
											.get("capabilitiesEnabled");

									// Preparing LldpCdpNeigbour Object.
									DeviceLldpCdpNeigbour neighbor = new DeviceLldpCdpNeigbour();
									neighbor.setLocalPortId(localPortNo);
									neighbor.setLocalPortDescription(localPortDesc);

									neighbor.setRemoteMgmtAddress(remoteIp);
									neighbor.setRemoteSysName(remoteSysName);
									neighbor.setRemoteSysDesc(remoteSysDesc);
									neighbor.setRemoteChassisId(remoteChassisId);

									// Making list of all the enabled capabilities
									List<String> remoteCapabilitiesEnabled = new ArrayList<String>();
									if (remoteCapabilitiesEnabledRaw != null) {
										Iterator<JsonNode> iter = remoteCapabilitiesEnabledRaw.elements();
										while (iter.hasNext()) {
											JsonNode element = iter.next();
											String remoteCapabilityEnabledRaw = element.asText();
											if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_OTHER")) {
												remoteCapabilitiesEnabled.add("OTHER");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_REPEATER")) {
												remoteCapabilitiesEnabled.add("REPEATER");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_BRIDGE")) {
												remoteCapabilitiesEnabled.add("BRIDGE");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_WLAN")) {
												remoteCapabilitiesEnabled.add("WLAN");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_ROUTER")) {
												remoteCapabilitiesEnabled.add("ROUTER");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_TELEPHONE")) {
												remoteCapabilitiesEnabled.add("TELEPHONE");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_DOCSIS")) {
												remoteCapabilitiesEnabled.add("DOCSIS");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_STATION")) {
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
				} catch (Exception e) {
					NmpLogManager.getLogManager().debugLog(e);
				}
			} else if (getDeviceType() == 113 || getDeviceType() == 114) {
				try {
					// Types 113 and 114 accept two reply shapes: a "ports" list with nested
					// neighbour info, or a "remote" list like type 112.
					if (checkDeviceJsonDataFrame("/api/v1/discovery/lldp/neighbors")) {
						JsonNode lldpNeighborInformationJsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(this,
								"/api/v1/discovery/lldp/neighbors");
						if (lldpNeighborInformationJsonNode != null && lldpNeighborInformationJsonNode.has("ports")) {
							JsonNode lldpNeighborInformationListJsonNode = lldpNeighborInformationJsonNode.get("ports");
							if (lldpNeighborInformationListJsonNode != null
									&& lldpNeighborInformationListJsonNode.isArray()) {
								Iterator<JsonNode> elementsList = lldpNeighborInformationListJsonNode.elements();
								while (elementsList.hasNext()) {
									JsonNode neighborInformationJsonNode = elementsList.next();
									if (!neighborInformationJsonNode.has("port")
											|| !neighborInformationJsonNode.has("neighbourInfo"))
										continue;
									JsonNode neighbourInfo = null;
									neighbourInfo = neighborInformationJsonNode.get("neighbourInfo");
									if (null == neighbourInfo || !neighbourInfo.has("manageIpv4"))
										continue;
									if ((!ApplicationLogic.getApplicationLogicInstance()
											.isValidIPv4(neighbourInfo.get("manageIpv4").asText(""))
											&& !ApplicationLogic.getApplicationLogicInstance()
													.isValidIPv6(neighbourInfo.get("manageIpv4").asText("")))
											|| !neighbourInfo.has("portID"))
										continue;

									String remoteIp = neighbourInfo.get("manageIpv4").asText();
									// A missing or non-numeric port gives -1 through asInt(-1).
									int localPortNo = neighborInformationJsonNode.get("port").asInt(-1);
									String localPortDesc = neighborInformationJsonNode.get("port").asText();
									String remoteSysName = (neighborInformationJsonNode.has("sysName"))
											? neighborInformationJsonNode.get("sysName").asText("")
											: "";
									String remoteSysDesc = (neighborInformationJsonNode.has("sysDesc"))
											? neighborInformationJsonNode.get("sysDesc").asText("")
											: "";
									String remoteChassisId = (neighborInformationJsonNode.has("chassisID"))
											? neighborInformationJsonNode.get("chassisID").asText("")
											: "";
									String remotePortId = (neighborInformationJsonNode.has("portID"))
											? neighborInformationJsonNode.get("portID").asText("")
											: "";
									String remotePortDesc = (neighborInformationJsonNode.has("portDescription"))
											? neighborInformationJsonNode.get("portDescription").asText("")
											: "";
									JsonNode remoteCapabilitiesEnabledRaw = neighborInformationJsonNode
											.get("capabilitiesEnabled");

									// Preparing LldpCdpNeigbour Object.
									DeviceLldpCdpNeigbour neighbor = new DeviceLldpCdpNeigbour();
									neighbor.setLocalPortId(localPortNo);
									neighbor.setLocalPortDescription(localPortDesc);

									neighbor.setRemoteMgmtAddress(remoteIp);
									neighbor.setRemoteSysName(remoteSysName);
									neighbor.setRemoteSysDesc(remoteSysDesc);
									neighbor.setRemoteChassisId(remoteChassisId);

									// Making list of all the enabled capabilities
									List<String> remoteCapabilitiesEnabled = new ArrayList<String>();
									if (remoteCapabilitiesEnabledRaw != null) {
										Iterator<JsonNode> iter = remoteCapabilitiesEnabledRaw.elements();
										while (iter.hasNext()) {
											JsonNode element = iter.next();
											String remoteCapabilityEnabledRaw = element.asText();
											if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_OTHER")) {
												remoteCapabilitiesEnabled.add("OTHER");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_REPEATER")) {
												remoteCapabilitiesEnabled.add("REPEATER");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_BRIDGE")) {
												remoteCapabilitiesEnabled.add("BRIDGE");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_WLAN")) {
												remoteCapabilitiesEnabled.add("WLAN");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_ROUTER")) {
												remoteCapabilitiesEnabled.add("ROUTER");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_TELEPHONE")) {
												remoteCapabilitiesEnabled.add("TELEPHONE");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_DOCSIS")) {
												remoteCapabilitiesEnabled.add("DOCSIS");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_STATION")) {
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
						} else if (lldpNeighborInformationJsonNode != null && lldpNeighborInformationJsonNode.has("remote")) {
							JsonNode lldpNeighborInformationListJsonNode = lldpNeighborInformationJsonNode.get("remote");
							if (lldpNeighborInformationListJsonNode != null
									&& lldpNeighborInformationListJsonNode.isArray()) {
								Iterator<JsonNode> elementsList = lldpNeighborInformationListJsonNode.elements();
								while (elementsList.hasNext()) {
									JsonNode neighborInformationJsonNode = elementsList.next();
									if (!neighborInformationJsonNode.has("portNo")
											|| !neighborInformationJsonNode.has("mgmtIP")
											|| (!ApplicationLogic.getApplicationLogicInstance()
													.isValidIPv4(neighborInformationJsonNode.get("mgmtIP").asText(""))
													&& !ApplicationLogic.getApplicationLogicInstance().isValidIPv6(
															neighborInformationJsonNode.get("mgmtIP").asText("")))
											|| !neighborInformationJsonNode.has("portIdentification"))
										continue;

									String remoteIp = neighborInformationJsonNode.get("mgmtIP").asText();
									int localPortNo = neighborInformationJsonNode.get("portNo").asInt(-1);
									String localPortDesc = neighborInformationJsonNode.get("portNo").asText();
									String remoteSysName = (neighborInformationJsonNode.has("sysName"))
											? neighborInformationJsonNode.get("sysName").asText("")
											: "";
									String remoteSysDesc = (neighborInformationJsonNode.has("sysDesc"))
											? neighborInformationJsonNode.get("sysDesc").asText("")
											: "";
									String remoteChassisId = (neighborInformationJsonNode.has("chassisID"))
											? neighborInformationJsonNode.get("chassisID").asText("")
											: "";
									String remotePortId = (neighborInformationJsonNode.has("portIdentification"))
											? neighborInformationJsonNode.get("portIdentification").asText("")
											: "";
									String remotePortDesc = (neighborInformationJsonNode.has("portDescription"))
											? neighborInformationJsonNode.get("portDescription").asText("")
											: "";
									JsonNode remoteCapabilitiesEnabledRaw = neighborInformationJsonNode
											.get("capabilitiesEnabled");

									// Preparing LldpCdpNeigbour Object.
									DeviceLldpCdpNeigbour neighbor = new DeviceLldpCdpNeigbour();
									neighbor.setLocalPortId(localPortNo);
									neighbor.setLocalPortDescription(localPortDesc);

									neighbor.setRemoteMgmtAddress(remoteIp);
									neighbor.setRemoteSysName(remoteSysName);
									neighbor.setRemoteSysDesc(remoteSysDesc);
									neighbor.setRemoteChassisId(remoteChassisId);

									// Making list of all the enabled capabilities
									List<String> remoteCapabilitiesEnabled = new ArrayList<String>();
									if (remoteCapabilitiesEnabledRaw != null) {
										Iterator<JsonNode> iter = remoteCapabilitiesEnabledRaw.elements();
										while (iter.hasNext()) {
											JsonNode element = iter.next();
											String remoteCapabilityEnabledRaw = element.asText();
											if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_OTHER")) {
												remoteCapabilitiesEnabled.add("OTHER");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_REPEATER")) {
												remoteCapabilitiesEnabled.add("REPEATER");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_BRIDGE")) {
												remoteCapabilitiesEnabled.add("BRIDGE");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_WLAN")) {
												remoteCapabilitiesEnabled.add("WLAN");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_ROUTER")) {
												remoteCapabilitiesEnabled.add("ROUTER");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_TELEPHONE")) {
												remoteCapabilitiesEnabled.add("TELEPHONE");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_DOCSIS")) {
												remoteCapabilitiesEnabled.add("DOCSIS");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_STATION")) {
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
				} catch (Exception e) {
					NmpLogManager.getLogManager().debugLog(e);
				}
			}

			else if (getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS657308PMX
					|| getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP
					|| getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP
					|| getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400970M
					|| getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400980M
					|| getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400981M
					|| getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400990M) {

				// SNMP Handling started
				if (getDeviceHashMapDataSNMP() == null) {
					// Without stored SNMP data no neighbours can be read.
					return neighbors;
				}

				// Getting keys of the HashMap.
				Iterator<String> keysIterator = getDeviceHashMapDataSNMP().keySet().iterator();

				// Every LLDP remote table entry yields one neighbour.
				while (keysIterator.hasNext()) {
					String oid = keysIterator.next();

					// Each key with this prefix is one row of the remote table; the rest of the
					// key is the row index used for the other columns.
					if (oid.startsWith(".1.0.8802.1.1.2.1.4.1.1.4.")) {
						try {
							// Removes the prefix to leave the row index, e.g. "...1.1.4.0.3.1"
							// gives "0.3.1".
							String index = oid.replaceAll(".1.0.8802.1.1.2.1.4.1.1.4.", "");
							String remoteIp = getDeviceHashMapDataSNMP()
									.getOrDefault(".1.0.8802.1.1.2.1.4.2.1.2." + index, "")
									.replaceAll("\n", "");
							int localPortNo = -1;
							try {
								// A missing or non-numeric local port gives -1.
								localPortNo = Integer.parseInt(
										getDeviceHashMapDataSNMP().containsKey(".1.0.8802.1.1.2.1.4.1.1.2."
												+ index) ? getDeviceHashMapDataSNMP()
														.get(".1.0.8802.1.1.2.1.4.1.1.2." + index) : "-1");

							} catch (Exception e) {
							}
							String localPortDesc = getDeviceHashMapDataSNMP()
									.containsKey(".1.0.8802.1.1.2.1.3.7.1.3." + index)
											? (String) getDeviceHashMapDataSNMP()
													.get(".1.0.8802.1.1.2.1.3.7.1.3." + index)
											: "";
							String remoteSysName = getDeviceHashMapDataSNMP()
									.containsKey(".1.0.8802.1.1.2.1.4.1.1.9." + index)
											? (String) getDeviceHashMapDataSNMP()
													.get(".1.0.8802.1.1.2.1.4.1.1.9." + index)
											: "";
							String remoteSysDesc = getDeviceHashMapDataSNMP()
									.containsKey(".1.0.8802.1.1.2.1.4.1.1.10." + index)
											? (String) getDeviceHashMapDataSNMP()
													.get(".1.0.8802.1.1.2.1.4.1.1.10." + index)
											: "";
							String remoteChassisId = getDeviceHashMapDataSNMP()
									.containsKey(".1.0.8802.1.1.2.1.4.1.1.5." + index)
											? (String) getDeviceHashMapDataSNMP()
													.get(".1.0.8802.1.1.2.1.4.1.1.5." + index)
											: "";
							String remotePortId = getDeviceHashMapDataSNMP()
									.containsKey(".1.0.8802.1.1.2.1.4.1.1.7." + index)
											? (String) getDeviceHashMapDataSNMP()
													.get(".1.0.8802.1.1.2.1.4.1.1.7." + index)
											: "";
							String remotePortDesc = getDeviceHashMapDataSNMP()
									.containsKey(".1.0.8802.1.1.2.1.4.1.1.8." + index)
											? (String) getDeviceHashMapDataSNMP()
													.get(".1.0.8802.1.1.2.1.4.1.1.8." + index)
											: "";

							// Preparing LldpCdpNeigbour Object.
							DeviceLldpCdpNeigbour neighbor = new DeviceLldpCdpNeigbour();
							neighbor.setLocalPortId(localPortNo);
							neighbor.setLocalPortDescription(localPortDesc);

							neighbor.setRemoteMgmtAddress(remoteIp);
							neighbor.setRemoteSysName(remoteSysName);
							neighbor.setRemoteSysDesc(remoteSysDesc);
							neighbor.setRemoteChassisId(remoteChassisId);

							// Making list of all the enabled capabilities
							List<String> remoteCapabilitiesEnabled = new ArrayList<String>();
							// No capability data is read here, so every SNMP neighbour is labelled
							// OTHER.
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

		else// Handling XML Devices.
		if (this.checkDeviceXmlDataFrame("lldp_config")
				&& (XmlHandler.getXmlHandlerInstance()
						.getValue_stax(this, "lldp_config",
								XmlHandler.xpath_config_lldp_config_enable_lldp)
						.equals("1")
						|| XmlHandler.getXmlHandlerInstance().getValue_stax(this,
								"lldp_config", XmlHandler.xpath_config_lldp_config_enable_cdp)
								.equals("1"))
				&& this.checkDeviceXmlDataFrame("lldp_status")) {

			// Getting Number of Ports for the Device.
			int portCount = 0;
			// If the port count cannot be read, the loop below does not run and no XML neighbours
			// are returned.
			try {
				portCount = Integer
						.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(this,
								"hardware_status", XmlHandler.xpath_status_hardware_num_of_ports));
			} catch (Exception ignore) {
			}

			// Indexed Values of the Port Neighbours HashMap
			for (int i = 0; i < portCount; i++) {
				String remoteIp = null;
				// The overview table with one management address per port is preferred; otherwise
				// the remote management table is searched for an entry whose port mask includes
				// this port.
				if (XmlHandler.getXmlHandlerInstance().isXmlNodeExists(this, "lldp_status",
						XmlHandler.xpath_status_lldp_received_overview_mgmt_ip)) {
					remoteIp = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this,
							"lldp_status", XmlHandler.xpath_status_lldp_received_overview_mgmt_ip,
							i);
				} else {
					// else fetching from Local port and Mgmt ip
					HashMap<String/* prefix */, HashMap<Integer, String>> lldpRemoteMgntData = XmlHandler
							.getXmlHandlerInstance().getIndexStructureMap_stax(this, "lldp_status",
									XmlHandler.xpath_status_lldp_received_remote_mgmt);
					if (lldpRemoteMgntData.containsKey("local_port")
							&& lldpRemoteMgntData.containsKey("mgmt_address")) {
						HashMap<Integer, String> lldpRemoteMgntData_localPort = lldpRemoteMgntData
								.get("local_port");
						Iterator<Integer> iter = lldpRemoteMgntData_localPort.keySet().iterator();
						while (iter.hasNext()) {
							int idx = iter.next();

							// get the bitmap value for the port.
							String val = lldpRemoteMgntData_localPort.get(idx);
							// The port mask is read as hex with a 0x prefix or as decimal
							// otherwise; null gives 0.
							long longVal = (val != null) ? ((val.indexOf("0x") != -1)
									? Long.parseLong(val.substring(2), 16)
									: Long.parseLong(val)) : 0;

							// check whether the device port is mapped to this management agent address.
							boolean portIsIncludedAtPortMask = ((longVal & ((int) Math.pow(2, i))) != 0);

							// Bit i of the mask stands for port i; e.g. "0x05" (bits 0 and 2)
							// includes ports 0 and 2, and the first matching entry supplies the
							// address.
							if(portIsIncludedAtPortMask) {
								HashMap<Integer, String> lldpRemoteMgntData_mgmtAddress = lldpRemoteMgntData
										.get("mgmt_address");
								remoteIp = lldpRemoteMgntData_mgmtAddress.get(idx);
								break;
							}
						}
					}
				}

				// IPv4 neighbours are always taken, IPv6 neighbours only if not yet in the device list.
				if (remoteIp == null
						|| (!ApplicationLogic.getApplicationLogicInstance().isValidIPv4(remoteIp)
								&& (!ApplicationLogic.getApplicationLogicInstance().isValidIPv6(remoteIp)
										|| DevicesList.getDevicesListInstance().containsDevice(remoteIp)))) {
					continue;
				}

				String remoteSysName = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this,
						"lldp_status",
						XmlHandler.xpath_status_lldp_received_overview_sys_name, i);
				String remoteSysDesc = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this,
						"lldp_status",
						XmlHandler.xpath_status_lldp_received_overview_sys_desc, i);
				String remoteChassisId = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this,
						"lldp_status",
						XmlHandler.xpath_status_lldp_received_overview_chassis_id, i);
				String remoteCapabilitiesEnabledRaw = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this,
						"lldp_status",
						XmlHandler.xpath_status_lldp_received_overview_capabilities_enabled, i);
				String remotePortId = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this,
						"lldp_status",
						XmlHandler.xpath_status_lldp_received_overview_port_identification, i);
				String remotePortDesc = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this,
						"lldp_status",
						XmlHandler.xpath_status_lldp_received_overview_port_description, i);

				// Preparing LldpCdpNeigbour Object.
				DeviceLldpCdpNeigbour neighbor = new DeviceLldpCdpNeigbour();
				// The local port id is the zero-based index; the description is resolved through
				// getPortIndex.
				neighbor.setLocalPortId(i);
				neighbor.setLocalPortDescription(
						XmlHandler.getXmlHandlerInstance().getPortIndex(this, Integer.toString(i)));

				neighbor.setRemoteMgmtAddress(remoteIp);
				neighbor.setRemoteSysName(remoteSysName);
				neighbor.setRemoteSysDesc(remoteSysDesc);
				neighbor.setRemoteChassisId(remoteChassisId);

				// Making list of all the enabled capabilities
				List<String> remoteCapabilitiesEnabled = new ArrayList<String>();
				if (remoteCapabilitiesEnabledRaw != null) {
					// Capabilities are a comma-separated list of bit values, e.g. "4,16" yields
					// BRIDGE and ROUTER; unknown values give OTHER.
					String[] remoteCapabilitiesEnabledArray = remoteCapabilitiesEnabledRaw.split(",");
					if (remoteCapabilitiesEnabledArray != null) {
						for (String remoteCapabilityEnabledRaw : remoteCapabilitiesEnabledArray) {
							// Convert the Capabilities to Text.
							// "1":"other", "2":"repeater", "4":"bridge",
							// "8":"WLAN",
							// "16":"router","32":"telephone", "64":"cable",
							// "128":"station"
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
		return neighbors;
	}

	/**
	 * Transient; readObject sets it back to RW, since it would otherwise be null after
	 * deserialization.
	 */
	private transient DEVICE_MGNT_MODE mgntMode = DEVICE_MGNT_MODE.RW;

	public DEVICE_MGNT_MODE getMgntMode() {
		return this.mgntMode;
	}

	public void setMgntMode(DEVICE_MGNT_MODE mgntMode) {
		this.mgntMode = mgntMode;

		// An unmanaged device loses its detected type and status.
		if (this.mgntMode.equals(DEVICE_MGNT_MODE.NONE)) {
			this.deviceType = -1;
			this.downloadDeviceType = -1;
			this.deviceStatus = 0;
		}
	}

	/**
	 * Runs the default field restore, then sets the transient management mode and HTTPS port,
	 * which would otherwise be null and 0.
	 */
	private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		this.mgntMode = DEVICE_MGNT_MODE.RW;
		this.httpsPort = 443;
	}

	/**
	 * Name of the custom MIB chosen for this device, or null when none was set.
	 */
	public String getCustomMibName() {
		return this.customMibName;
	}

	public void setCustomMibName(String customMibName) {
		this.customMibName = customMibName;
	}

}
