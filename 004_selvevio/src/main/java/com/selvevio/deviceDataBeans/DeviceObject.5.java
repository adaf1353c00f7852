package com.selvevio.deviceDataBeans;

import com.fasterxml.jackson.databind.JsonNode;
import com.selvevio.device.jsonApiSwitches.JsonHandler;
import com.selvevio.device.msSwitches.Switch;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.interfaces.AccumulatedDbLogSource;
import com.selvevio.log.NmpLogManager;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds one device's address, type and alarm state; the link and SFP checks read the device's
 * current SNMP data from DeviceDataStorage by address.
 */
public class DeviceObject implements DeviceTypeAndStatus, Serializable, AccumulatedDbLogSource {

	private String deviceAddress;

	private int deviceType;
		
	private HashMap<String, String> deviceHashMapDataSNMP;  //snmp data pairs

	public boolean globalAlarmConfirmed = false;
		
	/**
	 * Being transient, the indicator is false again after deserialization.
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
				// Slot ids are 1-based, so moduleNo+1 is matched; the first channel row with that
				// slot wins.
				for(int i=1; i<=84; i++) {
					//found slot valid
					if((deviceHashMapDataSNMP.get("geamChannelSlotId."+i)!=null) && (deviceHashMapDataSNMP.get("geamChannelSlotId."+i).equals(""+(moduleNo+1)))) {
						dataIndex[0] = i;
						break;
					}	
				}
				// Each geam channel carries two ports: an even port is the channel's Fx link and
				// an odd port its Tx link, at channel index plus portNo/2. For example, a slot
				// found at index 7 with port 3 reads geamChannelTxLink.8. Ports above 5 get no
				// channel key.
				if(dataIndex[0] != -1) {
					//check for appropriate port link indication 
					String key = "";
					//even ports are fx ports, odd ports are tx ports of the channels
					if(portNo == 0) {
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
					// Only "1" sets the link up, and "2" or "-255" set it down. A missing key or
					// any other value leaves link at its starting value true.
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
					String[] ports = getModulePorts(deviceHashMapDataSNMP.get("artNo."+(moduleNo+1)));
					// Ports are only remapped when the module lists fewer than four port
					// descriptors and portNo falls inside that list. For example, a module whose
					// first port is "FO" reads port 0 as fbLink1, and a second "TP" port reads as
					// tpLink2.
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
				// Port numbers map as 0 tpLink1, 1 fbLink1, 2 tpLink2, 3 fbLink2, each with the
				// 1-based module number. Other port numbers build no key, so link stays true.
				if(portNo == 0) 
					key = "tpLink1."+(moduleNo+1);
				else if(portNo == 1) 
					key = "fbLink1."+(moduleNo+1);
				else if(portNo == 2) 
					key = "tpLink2."+(moduleNo+1);	
				else if(portNo == 3) 
					key = "fbLink2."+(moduleNo+1);
				// Here "0" also counts as down, unlike the geam channel values.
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

			// The link is only evaluated when swPortStatState is "1"; a disabled or unknown port
			// leaves link true.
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
			// A missing port state counts as enabled; only a state containing "Disable" blocks the
			// link, and the link value must contain "up".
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

			// These are the IF-MIB ifAdminStatus (.7) and ifOperStatus (.8) columns indexed by
			// ifIndex; "1" means up in both.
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
			// These branches read the map through getDeviceHashMapDataSNMP() rather than the map
			// fetched from DeviceDataStorage above.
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
			if(getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.2.2.1.8."+ifIndex) && getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.2.2.1.8."+ifIndex).equals("1")) {
				link = true;
			}
			else {
				link = false;
			}		
		}//found managed switch device
		else if (deviceType == 100){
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
				// A device without a port_status frame, or any failure while reading it, reports
				// the link as down. Unlike the other API branches, portNo is passed here without
				// adding one.
				if(!checkDeviceXmlDataFrame("port_status"))
					link = false;
				else {
					//read port status
					try {
						//get port_status link status value
						String value = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this, "port_status", XmlHandler.xpath_status_port_status_link_up, portNo);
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
				JsonNode portsStatusJsonNode =  JsonHandler.getJsonHandler().getDeviceJsonNode(this, "/api/v1/port/basic/status");
				if(portsStatusJsonNode != null && portsStatusJsonNode.has("list")) {
					JsonNode portsStatusListJsonNode = portsStatusJsonNode.get("list");
					if(portsStatusListJsonNode != null && portsStatusListJsonNode.isArray()) {
						Iterator<JsonNode> elementsList = portsStatusListJsonNode.elements();
						//take the first entry of the requested port, keep old link status if none found
						while(elementsList.hasNext()) {
							JsonNode portStatusListJsonNode = elementsList.next();
							// JSON port numbers are 1-based, and a linkUp value that cannot be
							// read as a boolean counts as down.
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
								// Only the exact text PORTS_STATUS_STATUS_UP counts as link up.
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
			// Only the module number is shifted to 1-based; portNo is passed unchanged.
			link = checkLmmpModuleLinkStatus(nodeId, unitId, moduleNo+1, portNo);			
		}//found snmp device of non selvevio type
		else if(deviceType == SNMP_NON_SELVEVIO) {
			//check wheather link was established
			int ifIndex = portNo+1;
			if(getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.2.2.1.8."+ifIndex) && getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.2.2.1.8."+ifIndex).equals("1")) {
				link = true;
			}
			else {
				link = false;
			}
		}
		return link;
	}
	
	//checks whether a SFP is present on the module
	//currently only implemented for 14/28 manager
	public boolean checkDeviceSfpPresence(int moduleNo, int portNo) {
		//link indices start with zero
		boolean link = false;
		//read snmp data object
		HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceHashMapDataSNMP();
		if(deviceType == SNMP_14 ||
				deviceType == SNMP_28 || deviceType == SNMP_2 || deviceType == SNMP_3) {
			
			// Unlike the link check, moduleNo and portNo are compared as given, without adding
			// one. The first ext port row matching both ends the scan.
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
		
		// Device types other than the four SNMP manager types always report no SFP.
		return link;
	}

	public boolean isGlobalAlarmConfirmed() {
		return globalAlarmConfirmed;
	}

	public void setGlobalAlarmConfirmed(boolean globalAlarmConfirmed) {
		this.globalAlarmConfirmed = globalAlarmConfirmed;
		// Confirming clears the alarm indicator; withdrawing the confirmation leaves the indicator
		// as it was.
		if (globalAlarmConfirmed) {
			this.deviceAlarmIndicator = false;
		}
	}
}
