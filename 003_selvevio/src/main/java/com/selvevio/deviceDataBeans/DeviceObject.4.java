package com.selvevio.deviceDataBeans;
import com.selvevio.device.modularSystem.AdditionalAlarms_ModularSystem;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.interfaces.AccumulatedDbLogSource;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 *
 * @brief
 * DeviceObject
 * This class stores the settings and status of a device<br>
 *<br>
 */
public class DeviceObject implements DeviceTypeAndStatus, Serializable, AccumulatedDbLogSource 
{   
	// snmp
	private String snmpVersion; // "1", "2c", "3"
	private String snmpUsmUser;
	private String snmpAuthAlgorithm; // authentication algorithm aka authentication protocol, ex. MD5, SHA1
	private String snmpAuthPass;
	private String snmpPrivAlgorithm; // privacy algorithm aka privacy protocol, ex. DES, AES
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
	private String deviceAddress;
	private int deviceType;
	private int downloadDeviceType;
	private String deviceGroup;		
	private String deviceDescription;
	private HashMap<String, String> devicePortDescHashMapDataSNMP;
	private HashMap<String, byte[]> udpData;
	private int deviceStatus; 
	private int deviceWebServerStatus=-1;
	/**
	 * Placeholder text stays until the first status of 3 or 8 is set.
	 */
	public String lastResponseTime="no response";
	public String lastPollTime="no data poll";
	private int deviceAdditionalUserAlarmStatus;
	private HashMap<Integer, ArrayList<Boolean>> devicePortLinkAlarms;
	public transient boolean previousAlarmStatus=false;
	/**
	 * -1 marks a new object that has never been polled or answered. These fields are transient and
	 * skip their initializers on deserialization, so a restored object holds 0 instead.
	 */
	public transient long lastPollTimestamp=-1;
	public transient long lastResponseTimestamp=-1;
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
}
