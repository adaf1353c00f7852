package com.selvevio.deviceDataBeans;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.modular10GSystem.Modular10GSystemAdditionlActions;
import com.selvevio.device.modular10GSystem.ModulesDescriptor_10G;
import com.selvevio.device.modularSystem.ModulesDescriptor_MsCwdm;
import com.selvevio.device.msSwitches.Switch;
import com.selvevio.device.teraMileChassis.utilities.ModulesDescriptor_LMMP;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.gui.DevicesGuiTree;
import com.selvevio.interfaces.AccumulatedDbLogSource;
import com.selvevio.lmmpProcessor.LmmpMsg;
import com.selvevio.log.NmpLogManager;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import org.snmp4j.smi.VariableBinding;

public class DeviceObject implements DeviceTypeAndStatus, Serializable, AccumulatedDbLogSource{
	
	private String deviceAddress;
	private int deviceType;
	private int downloadDeviceType;
	private String deviceGroup;
	private HashMap<String, String> deviceHashMapDataSNMP;
	private HashMap<String, byte[]> udpData;
	private int deviceStatus;
	
	private int deviceWebServerStatus = -1;
	
	public long advancedCounter = -1;
	
	public boolean globalAlarmConfirmed = false;
	
	private long messageId = -1;
	
	
	/*
	 * logical field (not serializable)
	 * whether the device was already counted as being in ALARM state
	 * */
	public transient boolean previousAlarmStatus = false;
	
	private HashMap<Integer, HashMap<Integer,HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData = null;
	
	private HashMap<String, byte[]> xmlData;
	
	//DEVICE VARIABLES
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
	//DEVICE VARIABLES volatile
	protected transient String uptime = "";
	protected transient String temperature = "";
	protected transient String total_poe_power_consumed = "";
	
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
	 * Variable indicating that there is at least one ALARM on device<br>
	*/
	private transient boolean deviceAlarmIndicator = false;
	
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
					Object treeNode = (Object) iterator.next();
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
}
