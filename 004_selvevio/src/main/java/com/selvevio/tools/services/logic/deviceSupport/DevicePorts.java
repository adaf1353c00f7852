/*
 * Lists monitored devices, their modules and their ports, and reports port state and details for
 * several device families, for a caller that picks a device, a module ("child") and a port number.
 * Every public method dispatches on the device's type code and reads that device's cached data
 * through XmlHandler XPath lookups, the Switch helper or the SNMP value map, so nothing is queried
 * here directly. Child labels built by getTeraMilesChilds as "[slot] name" are parsed back by the
 * port, status and detail methods, so that format must stay in step across them. Port lists always
 * put "None" at index 0, so a list position equals the port number passed back in.
 */
package com.selvevio.tools.services.logic.deviceSupport;

import com.selvevio.device.msSwitches.Switch;
import com.selvevio.device.teraMileChassis.utilities.ModulesDescriptor_LMMP;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.lmmpProcessor.Lmmp;
import com.selvevio.tools.services.logic.objects.ActiveDeviceObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import static com.selvevio.device.xmlG6Switches.utilities.XmlHandler.*;

public class DevicePorts {

	/**
	 * Filter for device and module listings: ALL keeps every entry, ACTIVE drops modules judged
	 * passive, PASSIVE keeps only those.
	 */
	public enum ModulesType{
		ALL,
		ACTIVE,
		PASSIVE
	}
	/**
	 * Module type codes that isTeraPassiveModule treats as passive; a module whose resolved name
	 * contains "unknown" counts as passive too.
	 */
	private static final int passiveModulesList[] = {3, 2, 10, 11, 12, 13, 14, 15, 16, 17, 18};

	/**
	 * Builds the list from the shared device tree, skipping devices whose status is not 3 or whose
	 * type is -1. ACTIVE and ALL take the same path here; only PASSIVE narrows the result further,
	 * to LMMP devices. Returns an empty array, never null, when nothing matches.
	 */
	public static String[] getIPList(ModulesType modulesType){
		ArrayList<String> ipList = new ArrayList<>();
		ConcurrentHashMap<String, DeviceObject> devices = DevicesList.getDevicesListInstance().getLogicTree().getDevicesList();
		Iterator<String> it = devices.keySet().iterator();
		while(it.hasNext()){
			String ipAddress = it.next();
			DeviceObject device = devices.get(ipAddress);
			// Status 3 is the only status accepted here; getPortDetails also accepts status 1.
			if(device.getDeviceStatus() != 3 ||
					device.getDeviceType() == -1) continue;
			if(modulesType == ModulesType.PASSIVE && 
					device.getDeviceType() != DeviceTypeAndStatus.LMMP_DEVICE) continue;
			ipList.add(ipAddress);
		}
		String[] ipArray = new String[ipList.size()];
		ipArray = ipList.toArray(ipArray);
		return ipArray;
	}

	/**
	 * Returns true when the port is usable and false otherwise, appending the reason to sb only on
	 * false. Port -1 means unavailable and port 0 means no port chosen, which counts as success
	 * without touching the device.
	 */
	public static boolean isPortStatus(DeviceObject device, String child, int portNo, StringBuilder sb){
		if(portNo == -1){
			sb.append("is unavalible");
			return false;
		}else if(portNo == 0){
			// ==================== Port = none ==================== //
			return true;
		}else if(device.getDeviceStatus() != 3){
			sb.append("is unavalible");
			return false;
		}else if(device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE){
			// A null string from the module check means the port is fine; any other string is the
			// reason and is passed through as is.
			String s = getTeraModulePortStatus(device, child, portNo);
			if(s == null) return true;
			sb.append(s);
			return false;
		}else if(device.getDeviceType() == 110 || 
				device.getDeviceType() == 115){
			// Types 110 and 115 read the link bit from the XML port status, type 100 asks Switch,
			// and the MS653410MX uses the SNMP map; each falls through to the shared "port is
			// inactive" message when the link is down.
			if(getG6PortStatus(device, portNo, false)) return true;
		}else if(device.getDeviceType() == 100){
			if(Switch.getPortLink_Status(device, device.getDeviceArticleNo(), portNo)) return true;
		}else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MS653410MX){
			if(getMS653410MXPortStatus(device, portNo)) return true;
		}else{
			sb.append("device not supported");
			return false;
		}
		sb.append("port is inactive");
		return false;
	}

	/**
	 * Returns labels "[slot] moduleName" for the chassis modules that pass the filter, or null
	 * when the device lacks the needed data frames or the XML read fails. Slot numbers are 1-based
	 * and match the positions in the status lists.
	 */
	public static String[] getTeraMilesChilds(DeviceObject device, ModulesType modulesTypes){
		ArrayList<String> childs = new ArrayList<>();
		int moduleType = -1;
		String moduleTypeName;
		ArrayList<String> slotModules = new ArrayList<String>(); 
		ArrayList<String> modulesOccupiedSlots = new ArrayList<String>(); 
		// All three cached frames must be present before any XPath read; otherwise the method
		// returns null rather than an empty list.
		if(device.checkDeviceUdpDataFrame("Y") && 
				device.checkDeviceXmlDataFrame("msp1000_config") &&
				device.checkDeviceXmlDataFrame("msp1000_status") ){
			try {
				slotModules = com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueList_stax(device, "msp1000_status", xpath_status_msp1000_module_inventory_board_code);
				modulesOccupiedSlots = com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueList_stax(device, "msp1000_status", xpath_status_msp1000_inventory_occupied_slots);
			} catch (Exception e) {
				return null;
			}
			// The two lists are read in parallel by slot position, so a board code at index i-1
			// pairs with the occupied-slot count at the same index.
			for(int i = 1; i <= slotModules.size(); i++){
				moduleType = Integer.parseInt(slotModules.get(i-1));
				moduleTypeName = Lmmp.resolveModuleName(moduleType, true);
				boolean passiveModule = isTeraPassiveModule(moduleType, moduleTypeName);
				// Keeps the module unless PASSIVE was asked and it is active, or ACTIVE was asked
				// and it is passive; ALL keeps everything.
				if(!((modulesTypes == ModulesType.PASSIVE && !passiveModule) ||  
						passiveModule && modulesTypes == ModulesType.ACTIVE)){
					childs.add(String.format("[%d] %s", i, moduleTypeName));
				}
				// Skip the additional slots taken by wide modules
				int moduleOccupiedSlots = Integer.parseInt(modulesOccupiedSlots.get(i-1));
				// Example: slot 2 holding a module that occupies 2 slots sets i to 3, and the loop
				// increment moves on to slot 4, so slot 3 gets no label.
				if(moduleOccupiedSlots > 1){
					i = i + moduleOccupiedSlots - 1;
				}
			}
		}else{
			return null;
		}
		String[] childsArray = new String[childs.size()];
		childsArray = childs.toArray(childsArray);
		return childsArray;
	}
	/**
	 * Checks the fixed code list first and then the resolved name, so a code missing from the list
	 * still counts as passive if its name contains "unknown".
	 */
	private static boolean isTeraPassiveModule(int moduleType, String moduleTypeName){
		for(int passiveModuleCode: passiveModulesList){
			if(moduleType == passiveModuleCode) return true;
		}
		if(moduleTypeName.contains("unknown")) return true;
		return false;
	}

	/**
	 * Checked against five type constants; any other type, including types handled by getPorts by
	 * literal code, reports false here.
	 */
	public static boolean isSupportedDevice(DeviceObject device){
		int[] supportedTypes = new int[]{
				DeviceTypeAndStatus.LMMP_DEVICE,
				DeviceTypeAndStatus.SWITCH_SELVEVIO_XML,
				DeviceTypeAndStatus.SWITCH_SELVEVIO_XML_NEO,
				DeviceTypeAndStatus.SWITCH_SELVEVIO_UDP, 
				DeviceTypeAndStatus.SNMP_SWITCH_MS653410MX
		};
		int deviceType = device.getDeviceType();
		for(int type: supportedTypes){
			if(deviceType == type) return true;
		}
		return false;
	}

	/**
	 * Chassis devices list ports per module; other devices need a non-empty article number before
	 * their type picks the port builder. Unsupported types return null.
	 */
	public static String[] getPorts(DeviceObject device, String moduleName){
		if(device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE){
			return getTeraModulePorts(device, moduleName);
		}else if(device.getDeviceArticleNo().isEmpty()){
			return null;
		}else if(device.getDeviceType() == 110 || 
				device.getDeviceType() == 115){
			return getG6Ports(device, false);
		}else if(device.getDeviceType() == 100){
			return getArrayPorts(Switch.getPortCount(device.getDeviceArticleNo()));
		}else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MS653410MX){
			return getMS653410MXPorts();
		}else{
			return null;
		}
	}

	/**
	 * For chassis devices the stored module detail only has to appear as a substring of some
	 * current module label, checked over all modules; otherwise article numbers must match
	 * exactly.
	 */
	public static boolean isSameArticleNo(DeviceObject device, ActiveDeviceObject activeObj){
		if(device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE){
			String module = activeObj.getModuleDetials();
			String[] deviceModules = getTeraMilesChilds(device, ModulesType.ALL);
			if(deviceModules == null) return false;
			for(String deviceModule: deviceModules){
				if(deviceModule.contains(module)) return true;
			}
			return false;
		}else{
			return activeObj.getArticleNo().equals(device.getDeviceArticleNo());
		}
	}
	/**
	 * Example: 3 ports gives {"None", "1", "2", "3"}, so the array holds numOfPorts+1 entries.
	 */
	private static String[] getArrayPorts(int numOfPorts) {
		String[] ports = new String[numOfPorts+1];
		ports[0] = "None";
		for(int i = 1; i <= numOfPorts; i++){
			ports[i] = String.format("%d", i);
		}
		return ports;
	}

	/**
	 * Fixed layout of 24 copper ports followed by 4 SFP ports, numbered again from 1; position 25
	 * yields "SFP 1" and position 28 yields "SFP 4".
	 */
	private static String[] getMS653410MXPorts() {
		String[] ports = new String[1+24+4];
		ports[0] = "None";
		for(int i = 1; i <= 24 + 4; i++){
			ports[i] = String.format("%s", ((i <= 24)?"RJ45 ":"SFP ") + String.format("%d", ((i <= 24)?i:(i-24))));
		}
		return ports;
	}

	/**
	 * Reads the port count from the hardware status, then labels each port through
	 * XmlHandler.getPortIndex. With isNM3 set, ports whose media-used value is "0" are left out,
	 * so list positions may then differ from hardware indexes. Any parse or read failure returns
	 * null.
	 */
	private static String[] getG6Ports(DeviceObject device, boolean isNM3) {
		try {
			int numOfPorts = Integer.parseInt(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", xpath_status_hardware_num_of_ports));
			List<String> portsList = new LinkedList<>();
			portsList.add("None");
			for(int i = 0; i < numOfPorts; i++){
				if(isNM3)
					if(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_status", xpath_status_port_status_media_used, i).equals("0") ) continue;
				portsList.add(XmlHandler.getXmlHandlerInstance().getPortIndex(device, String.format("%d", i)));
			}
			return portsList.toArray(new String[portsList.size()]);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * A label containing "NM3" is handled as a G6 switch port list. Otherwise the word after the
	 * first space, e.g. "ABC" in "[2] ABC", is looked up in the module descriptor, and only when
	 * no descriptor exists is the port count read from XML.
	 */
	private static String[] getTeraModulePorts(DeviceObject device, String teraModule) {
		if(teraModule == null) return null;
		if(teraModule.contains("NM3")){
			return getG6Ports(device, true);
		}
		String[] ports = ModulesDescriptor_LMMP.getModulePortList(teraModule.split(" ")[1]);
		if(ports == null){
			ports = getTeraModulePortsViaXML(device, teraModule);
			return ports;
		}else{
			List<String> portsList = new LinkedList<>(Arrays.asList(ports));
			// The descriptor list gets "None" put in front so its positions line up with port
			// numbers the same way as getArrayPorts.
			portsList.add(0, "None");
			ports = portsList.toArray(new String[portsList.size()]);
		}
		return ports;
	}

	private static String[] getTeraModulePortsViaXML(DeviceObject device, String teraModule){
		// Splitting "[2] ABC" on "[" or "] " gives {"", "2", "ABC"}; fewer than three parts means
		// the label is not in slot form.
		String elementDetails[] = teraModule.split("(\\[|\\] )");
		if(elementDetails.length < 3 ) return null;
		int numOfPortsInt = -1;
		try{
			// Slot labels are 1-based while the XML lists are 0-based, so "[2]" reads index 1.
			int slot = Integer.parseInt(elementDetails[1])-1;
			String numOfPorts = com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "msp1000_status", xpath_status_msp1000_inventory_number_of_optical_ports, slot);
			numOfPortsInt = Integer.parseInt(numOfPorts);
			// A count below 1 returns null rather than a list holding only "None".
			if(numOfPortsInt < 1){
				return null;
			}
			return getArrayPorts(numOfPortsInt);
		}catch(Exception ex){
			return null;
		}
	}

	/**
	 * With isNM3 set, port numbers above 2 are shifted by 2 before the lookup, so port 3 reads
	 * index 4; ports 1 and 2 map to indexes 0 and 1. Any read or parse error is reported as link
	 * down.
	 */
	private static boolean  getG6PortStatus(DeviceObject device, int portNo, boolean isNM3){
		try{
			if(isNM3){
				portNo = (portNo > 2)?portNo+2:portNo;
			}
			boolean linkUp = false;
			linkUp = com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_status", xpath_status_port_status_link_up, portNo-1).equals("1");
			return linkUp;
		}catch(Exception ex){
			return false;
		}
	}

	/**
	 * Reads the standard IF-MIB ifAdminStatus (.7) and ifOperStatus (.8) columns and reports up
	 * only when both cached values are "1" for the port's ifIndex.
	 */
	private static boolean getMS653410MXPortStatus(DeviceObject device, int portNo){
		//		.1.3.6.1.2.1.2.2.1.7: unsigned(1 = up)
		//		.1.3.6.1.2.1.2.2.1.8: unsigned(2 = down)
		int ifIndex = 0;
		// Copper ports 1 to 24 map straight to ifIndex; SFP ports 25 to 28 add 24, so port 25
		// reads ifIndex 49. Any other port leaves ifIndex at 0.
		if(portNo >= 1 && portNo <= 24){
			ifIndex = portNo;
		}
		else if(portNo > 24 && portNo <= 24+4){
			ifIndex = portNo + 24;
		}
		if(device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.2.2.1.7."+ifIndex) && 
				device.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.2.2.1.7."+ifIndex).equals("1") &&
				device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.2.2.1.8."+ifIndex) && 
				device.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.2.2.1.8."+ifIndex).equals("1") ){
			return true;
		}
		return false;
	}

	/**
	 * Returns null when the port is healthy and a reason string otherwise. A label with "NM3" is
	 * checked as a G6 port with the NM3 index shift.
	 */
	private static String getTeraModulePortStatus(DeviceObject device, String child, int portNo){
		if(child.contains("NM3")){
			if(getG6PortStatus(device, portNo, true)) return null;
			return ": port is inactive";
		}
		try{
			String elementDetails[] = child.split("(\\[|\\] )");
			int slotId = Integer.parseInt(elementDetails[1])-1;
			// Each slot owns four consecutive port entries: slot label "[3]" with port 2 gives
			// slotId 2 and portId 2*4+2-1 = 9.
			int portId = slotId*4+portNo-1;
			int moduleType = Integer.parseInt(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "msp1000_status", xpath_status_msp1000_inventory_type, slotId));
			// Type 3 modules, labelled MEASUREMENT in getTeraMilePortDetails, are first checked
			// against their signal window; the numbers are taken from the text before the first
			// space.
			if(moduleType == 3){
				double lowThreshold = Double.parseDouble(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "msp1000_status", xpath_status_msp1000_port_low_threshold, portId).split("[ ]")[0]);
				double currentSignal = Double.parseDouble(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "msp1000_status", xpath_status_msp1000_port_current_input_signal, portId).split("[ ]")[0]);
				double highThreshold = Double.parseDouble(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "msp1000_status", xpath_status_msp1000_port_high_threshold, portId).split("[ ]")[0]);
				// The bounds are exclusive: a signal equal to either threshold is already reported
				// as too low or too high, and the thresholds are tested before the operational
				// status.
				if(lowThreshold >= currentSignal){
					return ": signal too low";
				}
				if(highThreshold <= currentSignal){
					return ": signal too high";
				}
				if(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "msp1000_status", xpath_status_msp1000_port_oper_status, portId).equals("1") ){
					return null;
				}
				return "port is inactive";
			}else{
				if(!com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "msp1000_status", xpath_status_msp1000_port_oper_status, portId).equals("1") ) return "port is inactive";
				return null;
			}
		}catch(Exception ex){
			// Any read, index or parse failure, including a label without a slot number, ends up
			// as this message instead of an exception.
			return "port is unavalible";
		}
	}

	/**
	 * Returns a multi-line text for display. Unlike isPortStatus, devices with status 1 as well as
	 * 3 are accepted, and each family has its own formatter; unsupported types get a fixed
	 * message.
	 */
	public static String getPortDetails(DeviceObject device, String child, int portNo){
		if(portNo == -1) return "Unavalible";
		else if(portNo == 0) return "Not monitored";
		else if(device.getDeviceStatus() != 3 &&
				device.getDeviceStatus() != 1){ 
			return "No device";
		}
		else if(device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE){
			return getTeraMilePortDetails(device, child, portNo);
		}else if(device.getDeviceType() == 110 || 
				device.getDeviceType() == 115){
			return getG6PortDetails(device, child, portNo);
		}else if(device.getDeviceType() == 100){
			return getG5PortDetails(device, child, portNo);
		}else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MS653410MX){
			return getMS653410MXPortDetails(device, portNo);
		}else{
			return "Can't get details";
		}
	}
	/**
	 * Link state and connector type both come from the Switch helper, keyed by the device article
	 * number and port.
	 */
	private static String getG5PortDetails(DeviceObject device, String child, int portNo){
		StringBuilder details = new StringBuilder();
		details.append("Link: ");
		details.append((Switch.getPortLink_Status(device, device.getDeviceArticleNo(), portNo)? "UP" : "DOWN"));
		String portType = Switch.getPortConnector(device.getDeviceArticleNo(), portNo);
		details.append("\nPort type: ");
		details.append(portType);
		return details.toString();
	}

	private static String getMS653410MXPortDetails(DeviceObject device, int portNo){
		StringBuilder details = new StringBuilder();
		details.append("Link: ");
		details.append((getMS653410MXPortStatus(device, portNo)? "UP" : "DOWN"));
		// Ports above 24 are labelled SFP, matching the numbering used by getMS653410MXPorts.
		String portType = ((portNo > 24)? "SFP": "RJ45");
		details.append("\nPort type: ");
		details.append(portType);
		return details.toString();
	}

	/**
	 * Any exception while reading or parsing returns just "G6" instead of partial details.
	 */
	private static String getG6PortDetails(DeviceObject device, String child, int portNo){
		StringBuilder details = new StringBuilder();
		try{
			boolean linkUp = false;
			long portProperties = com.selvevio.device.xmlG6Switches.utilities.XmlHandler.converter_toLongValue(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "hardware_status", xpath_status_hardware_port_info_properties, portNo-1));
			int mediaUsed = Integer.parseInt(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_status", xpath_status_port_status_media_used, portNo-1));
			linkUp = com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_status", xpath_status_port_status_link_up, portNo-1).equals("1");
			details.append("Link: ");
			details.append(linkUp? "UP" : "DOWN");

			// SFP entries name their port as a bitmask: port 3 gives 2^2 = 4, so the entry whose
			// port value is "4" is found.
			long portMask = (long)Math.pow(2, portNo-1);
			int sfpArrayIndex = com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueList_stax(device, "sfp_status", xpath_status_sfp_information_port).indexOf(""+portMask);
			int statusFlag = 0; 

			// A port with no SFP entry is treated as having status 0, which takes the no-module
			// branch below when the media type is neither 1 nor 2.
			if(sfpArrayIndex == -1){
				statusFlag = 0;
			}else{
				statusFlag = Integer.parseInt(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "sfp_status", xpath_status_sfp_information_status, sfpArrayIndex));
			}
			//Media used:
			// 1 - Ethernet
			// 2 - Fiber
			if(mediaUsed == 1){
				getG6EthernetDetails(device, details, portNo-1);
			}
			else if(mediaUsed == 2){
				getG6SFPDetails(device, details, sfpArrayIndex);
			}
			else{
				if(statusFlag == 0){
					//		            Dual Media
					if((portProperties & 0x00000400) == 1024){
						details.append("\nUse: DUAL MEDIA");
						details.append("\nCOPPER: not inserted");
						details.append("\nSFP: not inserted");
					}
					details.append("\nNo more details");
				}
				else{
					getG6SFPDetails(device, details, sfpArrayIndex);
				}
			}
		}catch(Exception ex){
			return "G6";
		}
		return details.toString();
	}


	/**
	 * Builds details for one chassis module port: the link state via isPortStatus, then the module
	 * type name, then data chosen by the module type code. Any failure returns just "TeraMile".
	 */
	private static String getTeraMilePortDetails(DeviceObject device, String child, int portNo){
		String arrModuleType[] = {"EMPTY","UNKNOWN","TRANSPONDER", "MEASUREMENT", "AMPLIFIER", "MANAGEMENT", "PASSIVE"};
		StringBuilder details = new StringBuilder();
		try{
			// The reason text is discarded; only the boolean is used here.
			boolean linkUp = isPortStatus(device, child, portNo, new StringBuilder());

			details.append("Link: ");
			details.append(linkUp? "UP" : "DOWN");
			String elementDetails[] = child.split("(\\[|\\] )");
			int slotId = Integer.parseInt(elementDetails[1])-1;
			int portId = slotId*4+portNo-1;
			int moduleType = Integer.parseInt(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "msp1000_status", xpath_status_msp1000_inventory_type, slotId));
			details.append("\nModule type: ");
			// The type code indexes the name table directly, so codes 0 to 6 are the only ones
			// that avoid the exception path.
			details.append(arrModuleType[moduleType]);
			// Type 5 ports are read from the switch port status with the same shift as NM3 ports
			// (port 3 reads index 4), while fiber ports use the SFP list at portId-2.
			if(moduleType == 5){
				int mediaUsed = Integer.parseInt(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_status", xpath_status_port_status_media_used, (portNo > 2?portNo+2:portNo)-1));
				if(mediaUsed == 1){
					getG6EthernetDetails(device, details, (portNo > 2?portNo+2:portNo)-1);
				}else if(mediaUsed == 2){
					getG6SFPDetails(device, details, portId-2);
				}
			}else if(moduleType == 4){
				// Type 4 data is read per slot, not per port, so every port of that module shows
				// the same values.
				getTeraEmData(device, details, slotId);
			}else if(moduleType == 3){
				getTeraOmData(device, details, portId);
			}else{
				getG6SFPDetails(device, details, portId);
			}
		}catch(Exception ex){
			return "TeraMile";
		}
		return details.toString();
	}

	/**
	 * Appends fiber details for one SFP list index. A status of 0 stops after "not inserted";
	 * otherwise the lowest set bit among bits 0 to 4 picks the status text, e.g. a flag of 6 gives
	 * "Laser disabled". Type and connector codes index the local tables directly.
	 */
	private static void getG6SFPDetails(DeviceObject device, StringBuilder details, int portId){
		//32bit bitmapped value:
		//Bit 0 = SFP module status is OK
		//Bit 1 = SFP laser is disabled
		//Bit 2 = SFP does not have valid signal
		//Bit 3 = SFP transmitter failed
		//Bit 4 = SFP module error reading I2C-register

		String statusTxt = "Unknown";
		String[] types = {"Empty", "Unknown", "SFP","GBIC","SFF","DWDM SFP","XFP","XFP","CSFP_A","CSFP_B"};
		String[] connectors = {"Unknown", "LC", "SC", "MT_RJ", "RJ 45", "MU"};

		details.append("\nUse: FIBER");
		int statusFlag = Integer.parseInt(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "sfp_status", xpath_status_sfp_information_status, portId));
		if(statusFlag == 0){
			details.append("\nSFP: not inserted");
			return;
		}
		if( (statusFlag & 0x00000001) == 1 ) statusTxt = "OK";
		else if( (statusFlag & 0x00000002) == 2 ) statusTxt = "Laser disabled";
		else if( (statusFlag & 0x00000004) == 4 ) statusTxt = "Loss of signal";
		else if( (statusFlag & 0x00000008) == 8 ) statusTxt = "TX Failure";
		else if( (statusFlag & 0x00000010) == 16 ) statusTxt = "Read error";
		details.append("\nStatus: ");
		details.append(statusTxt);

		int type = Integer.parseInt(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "sfp_status", xpath_status_sfp_information_type, portId));
		details.append("\nType: ");
		details.append(types[type]);

		int connector = Integer.parseInt(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "sfp_status", xpath_status_sfp_information_connector, portId));
		details.append("\nConnectors: ");
		// The connector name is left empty when the type code is 0.
		details.append(type != 0?connectors[connector]:"");

		details.append("\nWavelength: ");
		details.append(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "sfp_status", xpath_status_sfp_information_wavelength, portId));
		details.append("\nTx technology: ");
		details.append(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "sfp_status", xpath_status_sfp_information_tx_technology, portId));
		details.append("\nRx technology: ");
		details.append(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "sfp_status", xpath_status_sfp_information_rx_technology, portId));
		details.append("\nBitrate: ");
		details.append(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "sfp_status", xpath_status_sfp_information_nominal_bitrate, portId));
		details.append("\nTx power: ");
		details.append(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "sfp_status", xpath_status_sfp_information_tx_power, portId));
		details.append("\nRx power: ");
		details.append(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "sfp_status", xpath_status_sfp_information_rx_power, portId));
		details.append("\nTemperature: ");
		details.append(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "sfp_status", xpath_status_sfp_information_temperature, portId));
		details.append("\nMax length: ");
		// Connector code 4 is "RJ 45" in the table, so the copper length is used for it.
		if(connector == 4){
			details.append(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "sfp_status", xpath_status_sfp_information_max_length_copper, portId));
		}else{
			// The fiber kind is found by searching the text already appended, which includes the
			// Tx and Rx technology values, so those lines must be appended before this check.
			if(details.toString().contains("Single Mode")){
				details.append(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "sfp_status", xpath_status_sfp_information_max_length_9_um, portId));
			}else if(details.toString().contains("Multimode")){
				details.append(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "sfp_status", xpath_status_sfp_information_max_length_50_um, portId));
				details.append("||");
				details.append(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "sfp_status", xpath_status_sfp_information_max_length_62_um, portId));
			}else{
				details.append("unknown");
			}
		}
	}

	/**
	 * Appends copper speed and duplex mode for one switch port index; the codes index the two
	 * tables directly, so a code outside them throws to the caller's catch.
	 */
	private static void getG6EthernetDetails(DeviceObject device, StringBuilder details, int portId){
		// Speed used
		// 0 - Port is DOWN
		// 1 - 10 Mbit/s
		// 2 - 100 Mbit/s
		// 3 - 1000 Mbit/s
		String arrSpeedUsed[] = {"DOWN","10_MBIT","100_MBIT","1000_MBIT"};
		// Full duplex used
		// 0 - Port is DOWN
		// 1 - full duplex
		// 2 - half duplex
		String arrFullDuplexUsed[] = {"NONE","FULL","HALF"};

		int speedUsed = 0; 
		int fullDuplexUsed = 0;
		// For copper ports
		speedUsed = Integer.parseInt(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_status", xpath_status_port_status_speed_used, portId));
		fullDuplexUsed = Integer.parseInt(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_status", xpath_status_port_status_full_duplex_used, portId));
		details.append("\nUse: COPPER");
		details.append("\nSpeed: ");
		details.append(arrSpeedUsed[speedUsed]);
		details.append("\nDuplex mode: ");
		details.append(arrFullDuplexUsed[fullDuplexUsed]);
	}

	/**
	 * Appends gain and power readings for a whole slot; every value is the raw XML text, including
	 * any units it carries.
	 */
	private static void getTeraEmData(DeviceObject device, StringBuilder details, int slotId){

		details.append("\nInput power: ");
		details.append(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "msp1000_status", xpath_status_msp1000_em_status_input_power, slotId));
		details.append("\nSignal gain: ");
		details.append(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "msp1000_status", xpath_status_msp1000_em_status_signal_gain, slotId));
		details.append("\nOptimal flat gain: ");
		details.append(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "msp1000_status", xpath_status_msp1000_em_status_optimal_flat_gain, slotId));
		details.append("\nBack reflectrion: ");
		details.append(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "msp1000_status", xpath_status_msp1000_em_status_back_reflection, slotId));

		details.append("\nOutput power: ");
		details.append(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "msp1000_status", xpath_status_msp1000_em_status_signal_output_power, slotId));
		details.append("\nTotal output power: ");
		details.append(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "msp1000_status", xpath_status_msp1000_em_status_total_output_power, slotId));
		details.append("\nMin|max output power: ");
		details.append(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "msp1000_status", xpath_status_msp1000_em_status_min_output_power, slotId));
		details.append("|");
		details.append(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "msp1000_status", xpath_status_msp1000_em_status_max_output_power, slotId));
		details.append("\ncfg output power: ");
		details.append(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "msp1000_status", xpath_status_msp1000_em_status_cfg_output_power, slotId));
	}

	/**
	 * Appends the port's signal window and current input, shown as raw text, unlike
	 * getTeraModulePortStatus, which parses only the number before the first space.
	 */
	private static void getTeraOmData(DeviceObject device, StringBuilder details, int portId){

		details.append("\nLow threshold: ");
		details.append(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "msp1000_status", xpath_status_msp1000_port_low_threshold, portId));
		details.append("\nHigh threshold: ");
		details.append(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "msp1000_status", xpath_status_msp1000_port_high_threshold, portId));
		details.append("\nInput signal: ");
		details.append(com.selvevio.device.xmlG6Switches.utilities.XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "msp1000_status", xpath_status_msp1000_port_current_input_signal, portId));
	}
}
