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
 * Holds one device's settings and status. The UDP and SNMP data maps are not kept here but in the
 * DeviceDataStorage entry keyed by deviceAddress, so deviceAddress must be set before those
 * accessors are used.
 */
public class DeviceObject implements DeviceTypeAndStatus, Serializable, AccumulatedDbLogSource {
	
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
	private String deviceAddress;
	private int deviceType;
	private int downloadDeviceType;
	private String deviceGroup;
	private String deviceDescription;
	private HashMap<String, String> devicePortDescHashMapDataSNMP;
	private HashMap<String, byte[]> udpData;
	private int deviceStatus;
	
	private int deviceWebServerStatus = -1;
	public String lastResponseTime = "no response";
	public String lastPollTime = "no data poll";
	private int deviceAdditionalUserAlarmStatus;
	private HashMap<Integer, ArrayList<Boolean>> devicePortLinkAlarms;
	/**
	 * Transient fields are not serialized, and on deserialization their initializers do not run.
	 * After a reload they hold false, 0 and null rather than the values shown, which is why
	 * getDeviceHostname guards against a null hostname.
	 */
	public transient boolean previousAlarmStatus = false;
	public transient long lastPollTimestamp = -1L;
	public transient long lastResponseTimestamp = -1L;
	protected transient String hostname = "";
	
	public byte[] getDeviceUdpDataSendFrame(String frameId) {
		// Returns null when there is no data map, no entry for the id, an unknown id, or a failing
		// frame check. A null frameId throws at startsWith.
		HashMap<String, byte[]> deviceUdpDataMap = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceUdpDataMap();
		DeviceSelvevioUdpGetSetData deviceSelvevioUdpOperations = new DeviceSelvevioUdpGetSetData(this);
		
		if(deviceUdpDataMap != null) {
			// all frame ids starting with "W" share the single "W" data entry
			if( (!frameId.startsWith("W") && deviceUdpDataMap.containsKey(frameId)) || (frameId.startsWith("W") && deviceUdpDataMap.containsKey("W"))) {
				// In each branch the frame is unlocked before the send frame is built from the
				// stored bytes. A failed check drops to the later branches, and since no other
				// branch matches the same id, it ends in null.
				if(frameId.equals("P") && checkDeviceUdpDataFrame(frameId)){
					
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
	
	public HashMap<String, byte[]> getDeviceUdpDataMap() {
		return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceUdpDataMap();
	}
	
	/**
	 * Cached values are refreshed after storing, so they are derived from the new map.
	 */
	public void setDeviceUdpDataMap(HashMap<String, byte[]> deviceUdpDataMap) {
		DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).setDeviceUdpDataMap(deviceUdpDataMap);
		setCachedValues();
	}
	
	public HashMap<String, String> getDeviceHashMapDataSNMP() {
		return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceHashMapDataSNMP();
	}
	
	public void setDeviceHashMapDataSNMP(HashMap<String, String> deviceHashMapData) {
		DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).setDeviceHashMapDataSNMP(deviceHashMapData);
	}
	
	
	public void setDevicePortDescHashMapDataSNMP(HashMap<String, String> devicePortDescHashMapData) {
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
	 * Also updates the storage entry under the current deviceAddress, so the address should be set
	 * first.
	 */
	public void setDeviceType(int deviceType){
		this.deviceType=deviceType;
		DeviceDataStorage.getDeviceDataContainer().updateDeviceDataStorage(this.deviceAddress, deviceType);
	}
	
	public int getDownloadDeviceType() {
		return downloadDeviceType;
	}
	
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
	 * Builds the path from the root down, joined by "->". For device "sw1" in group "Lab" under
	 * "All", true gives "All->Lab->sw1" and false gives "All->Lab". Returns "" when there is no
	 * tree node or parent.
	 */
	public String getDeviceGroupChain(boolean deviceItself) {
		if(getTreeNode() instanceof DevicesLogicTree.TreeNode) {
			DevicesLogicTree.TreeNode treeNode = (DevicesLogicTree.TreeNode) getTreeNode();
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
			return "";
		}
	}
	
	public String getDeviceName(){
		// replaceAll takes a regex, and this literal contains no special characters. A null
		// description yields "".
		return (deviceDescription != null ? deviceDescription.replaceAll("Ekinops", "SELVEVIO") : "");
	}
	
	public String getDeviceHostname() {
		return (hostname != null ? hostname : "-");
	}
	
	public String getDevicePoePoweredDeviceStatus() {
		String poePowered__status = "-";
		
		// Only types 110 and 115 report this. Both the "Y" UDP frame and the "hardware_status" XML
		// must be present. A value of "1" gives "yes", any other value or null gives "no", and any
		// exception gives "-".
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
	
	public void setDeviceDescription(String deviceDescription) {
		this.deviceDescription = deviceDescription;
		
		// The check uses the current deviceType, so the type must be set before the description
		// for the hostname to follow it.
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
	public void setDeviceStatus(int deviceStatus, boolean refreshTreeNode){
		Calendar now = Calendar.getInstance();
		// SimpleDateFormat is not thread-safe, so fresh instances are created per call.
		SimpleDateFormat formatterDate = new SimpleDateFormat("dd.MM.yyyy");
		SimpleDateFormat formatterTime = new SimpleDateFormat("HH:mm:ss"); 
		
		String time = formatterTime.format(now.getTime());
		String date = formatterDate.format(now.getTime());
		
		// previousAlarmStatus changes only when the old status is 2, 3 or 8. An old status of 2
		// sets it true, 3 or 8 set it false, and any other old status leaves it unchanged.
		if(this.deviceStatus == 2 || this.deviceStatus == 3 || this.deviceStatus == 8) 
			previousAlarmStatus = (this.deviceStatus == 3 || this.deviceStatus == 8) ? false : true;
		this.deviceStatus = deviceStatus;
		{
			long timstamp = System.currentTimeMillis();
			// Statuses 3 and 8 count as a response and update the response time. The poll time
			// below is updated for every status.
			if(this.deviceStatus == 3 || this.deviceStatus == 8) {
				lastResponseTime = date + " - " + time;
				lastResponseTimestamp = timstamp;
				// The TDM alarm status is rechecked only when port link alarms exist. false
				// suppresses a tree refresh here, so the tree is refreshed at most once, at the
				// end.
				if(devicePortLinkAlarms != null && devicePortLinkAlarms.size() > 0) this.setDeviceAdditionalUserAlarmStatus(new AdditionalAlarms_ModularSystem().checkTdmAlarmStatus(this), false);
			}
			
			lastPollTime = date + " - " + time;
			lastPollTimestamp = timstamp;
		}
		if(refreshTreeNode) {
			refreshTreeNodes(true, true);
		}
	}
	
	
	/**
	 * Same status rules as above, but the times come from the given epoch millisecond values
	 * instead of the clock.
	 */
	public void setDeviceStatus(int deviceStatus, long lastPool, long lastResponse, boolean refreshTreeNode) {
		SimpleDateFormat formatterDate = new SimpleDateFormat("dd.MM.yyyy");
		SimpleDateFormat formatterTime = new SimpleDateFormat("HH:mm:ss");
		
		if(this.deviceStatus == 2 || this.deviceStatus == 3 || this.deviceStatus == 8) 
			previousAlarmStatus = (this.deviceStatus == 3 || this.deviceStatus == 8) ? false : true;
		
		this.deviceStatus = deviceStatus;
		if(this.deviceStatus == 3 || this.deviceStatus == 8) {
			// format accepts a Number and treats it as epoch milliseconds.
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
	 * With updateTree false the caller is responsible for any tree refresh.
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
	/**
	 * A null version reads as "2c".
	 */
	public String getSnmpVersion() {
		return this.snmpVersion != null ? this.snmpVersion : "2c";
	}
	/**
	 * Anything other than "1", "2c" or "3", including null, maps to 2, matching the getSnmpVersion
	 * default.
	 */
	public int getSnmpVersionNo() {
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
	public HashMap<Integer, ArrayList<Boolean>> getDevicePortLinkAlarms() {
		return devicePortLinkAlarms;
	}
	
	public void setDevicePortLinkAlarms(HashMap<Integer, ArrayList<Boolean>> devicePortLinkAlarms) {
		this.devicePortLinkAlarms = devicePortLinkAlarms;
	}
}
