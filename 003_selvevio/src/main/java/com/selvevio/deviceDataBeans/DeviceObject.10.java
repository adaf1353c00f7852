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
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds a device's connection settings, credentials and transient session state. The XML, JSON and
 * LMMP data are not kept here; every accessor reads them from DeviceDataStorage under
 * deviceAddress, so changing the address switches to a different storage entry.
 */
public class DeviceObject implements DeviceTypeAndStatus, Serializable, AccumulatedDbLogSource {
	/**
	 * device data
	 */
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
	private int autoRefreshInterval;
	private String deviceAddress;
	private int deviceType;
	private int downloadDeviceType;
	private int deviceStatus;

	private ArrayList<Object> treeNodes=null;
	
	/**
	 * lmmp data
	 */
	private transient HashMap<String, Integer> lmmpDeviceUnitSubtype=null;
	private HashMap<Integer, HashMap<Integer,HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData=null;
	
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

			        if ((msgStatus.getBit8At(ofs)) == (int) 0x41)  { // index_type: ports status
			          len = msgStatus.getBit8At(ofs+1);
			        } else if ((msgStatus.getBit8At(ofs)) == (int) 0x81)  { // index_type: port status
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
				        case (int) 0x65:
				        case (int) 0x6c:
				        case (int) 0x6e:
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
				        case (int) 0x36:
				        case (int) 0x3d:
				        case (int) 0x54:
				        case (int) 0x55:
				        case (int) 0x3e:
				        case (int) 0x58:
				        case (int) 0x38:
				        case (int) 0x3c:
				        case (int) 0x3f:
				        case (int) 0x57:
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
				        case (int) 0x03:
				        case (int) 0x66:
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
	 * Teramile specific data, command answer section, status request etc.
	 */
	private String sessionUserName="local";
	private String sessionUserPassword="admin";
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
					interfaceAddress = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("deviceInterfaceAddressV6", "0:0:0:0:0:0:0:1") ;
				} else {
					interfaceAddress = (String) ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("ipv6Interface");
				}
			} else {
				if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
					interfaceAddress = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("deviceInterfaceAddress", "0.0.0.0") ;
				} else {
					interfaceAddress = (String) ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpTrapInterface");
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

	/**
	 * g6 switch login data
	 */
	private String sessionUserNameG6="admin";
	private String sessionUserPasswordG6="administrator";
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

	/**
	 * xml data
	 */
	private HashMap<String, byte[]> xmlData;
	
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

}
