package com.selvevio.deviceDataBeans;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.device.xmlG6Switches.utilities.XmlAccessRights;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceOperationLogic.DeviceHttpGetSetData;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.gui.DevicesGuiTree;
import com.selvevio.interfaces.AccumulatedDbLogSource;
import com.selvevio.lmmpProcessor.Lmmp;
import com.selvevio.lmmpProcessor.LmmpMsg;
import com.selvevio.log.NmpLogManager;
import java.io.Serializable;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceObject implements DeviceTypeAndStatus, Serializable, AccumulatedDbLogSource {

	//SNMP variables start
	private String snmpVersion;//1,2c,3
	private String snmpUsmUser;
	private String snmpAuthAlgorithm;
	private String snmpAuthPass;
	private String snmpPrivAlgorithm;
	private String snmpPrivPass;
	private String snmpContext;
	
	private String snmpGetCommunityString;//by snmp v1,v2 to get values
	private String snmpSetCommunityString;

	private int snmpRetriesCount;
	private int snmpTimeoutSec;
	
	
	//G6 variables
	private String ftpLogin;
	private String ftpPass;
	//G6 variables end

	//UDP device variables information
	private int autoRefreshInterval;

	private String deviceAddress;//IP
	
	private int deviceType;

	//device obtained from recently made subnet scan
	private int downloadDeviceType;
	
	private int deviceStatus;
//end UDP device variables information

	private ArrayList<Object> treeNodes=null;
	private HashMap<Integer,HashMap<Integer,HashMap<Integer,HashMap<Integer,LmmpMsg>>>> teraMileDeviceData=null;

	/**
	 * Returns null when the stored LMMP data has no entry for this node and rack. Only slots
	 * holding both the -1 and the 26 entry are listed, keyed by slot id and named from byte 1 of
	 * entry 26.
	 */
	public HashMap<Integer, String> getLmmpDeviceModulesList(int nodeId, int rackId)
	{
		HashMap<Integer, String> modulesList = null;
		// This local shadows the field of the same name; the data is always read from
		// DeviceDataStorage under deviceAddress.
		HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();
		if(teraMileDeviceData!=null && teraMileDeviceData.containsKey(nodeId) && teraMileDeviceData.get(nodeId)!=null &&
				teraMileDeviceData.get(nodeId).containsKey(rackId) && teraMileDeviceData.get(nodeId).get(rackId)!=null)
		{
			modulesList = new HashMap<Integer, String>();
			HashMap<Integer, HashMap<Integer, LmmpMsg>> unit=teraMileDeviceData.get(nodeId).get(rackId);
			// Iterates a copy of the slot keys taken before the loop.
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
        // The default is true. Missing LED, status or valid-slot data, a port number of 4 or more,
        // or an unlisted module type all report the link as up.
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
			
			// Byte 1 of the status message holds the block count. More than 5 blocks leaves every
			// port flag at -1. Each block is a tag byte, a length byte and that many payload
			// bytes, so the next block starts blockLen+2 bytes on. For example, a block at index 2
			// with length 3 puts the next tag at index 7.
			int blockCount=msgStatus.getBit8At(valueIndex++); 
			if(blockCount<=5)
			{
				while(blockCount>0) {	
					if(msgStatus.getBit8At(valueIndex)==0x41)
						blockLen=msgStatus.getBit8At(valueIndex+1);
					else if(msgStatus.getBit8At(valueIndex)==0x81) {
						// In a 0x81 block the payload starts with the port id and then its status
						// bits. The id indexes the four-entry flag array.
						blockLen=msgStatus.getBit8At(valueIndex+1);
						int portId=msgStatus.getBit8At(valueIndex+2);
						int linkStatusBit=msgStatus.getBit8At(valueIndex+3);
						portStatusFlags[portId] = linkStatusBit;
					}
					
					blockCount--;
					valueIndex+=(blockLen+2);
				}
			}
			
			if(portNo<portStatusFlags.length)
			{
				if(moduleType==101 || moduleType==108 || moduleType==110) {
					// For these module types the LMMP flags are not used; the link state comes
					// from the XML port_status frame. Without the "Y" frame the result stays true.
					// A missing port_status frame or any read error gives false.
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
					// -1 means no 0x81 block reported this port, which counts as link up. Only
					// AUD, LOS, CFY and AIS mark the link down; RMT, CTX and CRX are ignored.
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

	public void updateLmmpDeviceUnitNodeMapElement() {
		if (getAllNodeCopies() != null) {
			//refresh rack item look
			ArrayList<Object> treeNodes=getAllNodeCopies();
			for(int i=0;i<treeNodes.size();i++) {
				// Entries that are not tree nodes are skipped.
				if(treeNodes.get(i)!=null && treeNodes.get(i) instanceof DevicesLogicTree.TreeNode)
					((DevicesLogicTree.TreeNode)treeNodes.get(i)).refreshNodeTreeItemLook(true);
			}
		}
	}
	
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
	 * Does nothing without a GUI tree. All five status columns must be present. Slots 0 to 11 are
	 * passed to the tree as 1 to 12. Any parse or lookup failure is logged and ends the pass, so
	 * later slots are not refreshed.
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

	//LMMP/V2/V3 access-specific fields
	private String sessionUserName = "local";
	private String sessionUserPassword = "admin";
	/**
	 * These session fields are transient, so a deserialized device starts with no session
	 * required, id 0, protocol version 0 and user level 0.
	 */
	private transient boolean sessionRequired = false;
	private transient int sessionId = 0;
	private transient int protocolVersion = 0;
	private transient int userLevel = 0;
	
	/**
	 * The argument is ignored; the LMMP session user name is always "local", and the getter resets
	 * it as well.
	 */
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
	 * Copies credentials, SNMP settings, type, status and refresh interval. Transient session,
	 * login, lock and socket state and the protected inventory strings are not copied here.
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
	 * Created lazily because the transient map is null after deserialization. Locking an already
	 * locked frame renews its time stamp.
	 */
	public void lockFrame(String frameId) {
		if(lockedUdpFrames == null)
			lockedUdpFrames = new ConcurrentHashMap<String, Long>();
		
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
	 * A lock lasts 60000 ms. Locked at t, it is still held at t+59999 and is removed at t+60000.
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
	 * A socket is reused until closed. A new one binds an ephemeral port on the configured
	 * interface, chosen by the address family of deviceAddress. In server mode the interface comes
	 * from server settings, otherwise from application config.
	 */
	public DatagramSocket getDatagramSocket(int soTimeout) {
		if(switchSocket==null || switchSocket!=null && switchSocket.isClosed()) {
			boolean isIPv6=ApplicationLogic.getApplicationLogicInstance().isValidIPv6(deviceAddress);
			String defTrapInterface = isIPv6 ? "0:0:0:0:0:0:0:0" : "0.0.0.0";
			
			if(isIPv6)
				if(ApplicationLogic.getApplicationLogicInstance().nmpServerMode)
					defTrapInterface = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("deviceInterfaceAddressV6", "0:0:0:0:0:0:0:1");
				else
				defTrapInterface=(String)ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("ipv6Interface");
			else
				if(ApplicationLogic.getApplicationLogicInstance().nmpServerMode)
					defTrapInterface = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("deviceInterfaceAddress", "0.0.0.0");
				else
				defTrapInterface=(String)ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpTrapInterface");
			
			// Creation errors are not reported; the method then returns null or the earlier closed
			// socket.
			try {
				switchSocket=new DatagramSocket(0, InetAddress.getByName(defTrapInterface));
				switchSocket.setSoTimeout(soTimeout);//for further processing (connect is not used)
			}
			catch(Exception e) {}
		}
		return switchSocket;
	}
	
	public void closeDatagramSocket() {
		if(switchSocket!=null) {
			switchSocket.close();
			// Clearing the field makes the next getDatagramSocket call create a new socket.
			switchSocket=null;
		}	
	}
	
	//G6 only
	private String sessionUserNameG6 = "admin";
	private String sessionUserPasswordG6 = "administrator";
	public transient boolean loggedIn = false;
	public transient int loginLevel = 0;
	public transient long loginStatusCounter = 0;
	public transient int httpsPort = 0;
	
	private transient XmlAccessRights accessRights = null;
	private HashMap<String, byte[]> xmlData;
	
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
		// A null name becomes "admin" through the setter.
		if(sessionUserNameG6 == null)
			setSecuredSessionUserNameG6("admin");
		return sessionUserNameG6;
	}
	
	public void setSecuredSessionUserPasswordG6(String newUserPassword) {
		this.sessionUserPasswordG6=newUserPassword;
	}

	public String getSecuredSessionUserPasswordG6() {
		// A null G6 password falls back to the LMMP session password.
		if(sessionUserPasswordG6 == null)
			setSecuredSessionUserPasswordG6(getSecuredSessionUserPassword());
		return sessionUserPasswordG6;
	}
	
	public void setG6NextLoginUpdate() {
		//locally trigger device login status update, 5 minutes plus up to 60 s
		loginStatusCounter = System.currentTimeMillis() + 300000L +
				new Random().nextInt(60)*1000;
	}
	
	public int getHttpsCommunicationPort() {
		// 0 means no port set; 1025 is used then.
		return httpsPort == 0 ? 1025 : httpsPort;
	}
	
	public void setHttpsCommunicationPort(int httpsPort) {
		this.httpsPort = httpsPort;
	}
//G6 end
//L2Net start

	public HashMap<String, byte[]> getDeviceXmlDataMap() {
		// XML, JSON and additional data live in DeviceDataStorage under deviceAddress, not in this
		// object, so objects with the same address see the same entry.
		return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceXmlDataMap();
	}
	
	public void setDeviceXmlDataMap(HashMap<String, byte[]> deviceXmlData) {
		DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).setDeviceXmlDataMap(deviceXmlData);
		// setCachedValues follows each whole-map replacement, XML or JSON, but not single-frame
		// updates.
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
	
	public void setDeviceXmlByteDataFrame(String resource_name, byte[] byte_array, boolean setNativeXmlDataObj) {
		// A null array is ignored. With the native flag the frame is locked first, so
		// isFrameLocked reports it for up to 60 s.
		if (byte_array != null) {			
			if(setNativeXmlDataObj)
				lockFrame(resource_name);
			
			DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).setDeviceXmlByteDataFrame(resource_name, byte_array);
			
			// The trap detail level is updated only after logging_config has been stored.
			if(resource_name.equals("logging_config")) {
				setTrapDetailLevel();
			}
		}
	}
	
	public void setXmlAccessRights() {
		// Without an access_config frame accessRights stays null, and the getter retries on each
		// call.
		if (checkDeviceXmlDataFrame("access_config"))
			this.accessRights = new XmlAccessRights(this);
	}
	
	public XmlAccessRights getXmlAccessRights() {
		if (this.accessRights == null)
			setXmlAccessRights();
		return this.accessRights;
	}
	
	public HashMap<String, byte[]> getDeviceJsonDataMap() {
		return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceJsonDataMap();
	}
	
	public void setDeviceJsonDataMap(HashMap<String, byte[]> deviceXmlData) {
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
		if (byte_array != null) {
			if(setNativeJsonDataObj)
				lockFrame(resource_name);
			DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).setDeviceJsonByteDataFrame(resource_name, byte_array);
		}
	}
	
	public Object getDeviceAdditionalData(String dataKey) {
		HashMap<String, Object> deviceAdditionalDataMap = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getAdditionalDataMap();
		// Null when the map is missing or the key is absent.
		return deviceAdditionalDataMap != null && deviceAdditionalDataMap.containsKey(dataKey) ? deviceAdditionalDataMap.get(dataKey) : null;
	}
	
	public HashMap<String, Object> getDeviceAdditionalDataMap() {
		return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getAdditionalDataMap();
	}
	
	public void setDeviceAdditionalDataMap(HashMap<String, Object> deviceAdditionalDataMap) {
		DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).setAdditionalDataMap(deviceAdditionalDataMap);
	}
	
	//L2Net end
	protected transient String hostname="";
	protected String mask="";
	protected String gateway="";
	protected String dhcp_mode="";
	protected String mac="";
	protected String article_no="";
	protected String serial_no="";
	protected String hw_ver="";
	protected String inv_str="";
	protected String firmware_ver="";
	protected String contact="";
	protected String location="";
	
	//values not cached in this device's instance
	protected transient String uptime=""; 
	protected transient String temperature="";
	protected transient String total_poe_power_consumed="";
	
	public boolean snmpVisualizationStackedUnits = false;
}
