package com.selvevio.tools;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.log.NmpLogManager;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;

/**
 * Applies a previously exported switch configuration, a serialized map from frame key to raw frame
 * bytes, onto the frames held by a device object. Each enabled section patches only its listed
 * byte ranges and stores the frame again.
 */
public class ConfigImportExportTool {
	
	/**	 
	 * 
	 * The import binary configuration function.
	 * Imports specific Protocol Data Frames from the HashMap and store them into the device.
	 * 
	 * @param specific Together with group, skips the LLDP setting
	 * @param group Group Management, skips the static IP configuration
	 * @param selectedDevice The selected device
	 * @param path The path, where the binary config file is store.
	 * @param portSet Enable the Port Config
	 * @param deviceSet Enable the Device Config
	 * @param poeSet Enable the PoE Config
	 * @param prioSet Enable the QoS Config
	 * @param vlanSet Enable the VLAN Config
	 * @param snmpSet Enable the SNMP Config
	 * @param pacSet Enable the ACL Config
	 * @param radiusSet Enable the RADIUS Config
	 * @param syslogSet Enable the Syslog Config
	 * @param stpSet Enable the STP Config
	 * @param igmpSet Enable the IGMP Config
	 * @param userInterfacesSet Enable the User Interfaces
	 * @param cdpSet Enable the SWDP Config
	 * @param rtcSet Enable the RTC Config
	 * @return true, if the import was successful
	 */
	public boolean importBinarySwitchConfiguration(boolean specific, boolean group, DeviceObject selectedDevice, String path, 
			boolean portSet, boolean deviceSet, boolean poeSet, boolean prioSet, boolean vlanSet, boolean snmpSet, 
			boolean pacSet, boolean radiusSet, boolean syslogSet, boolean stpSet, boolean igmpSet, boolean userInterfacesSet, boolean cdpSet, boolean rtcSet){
		// RO devices must not be written
		if (selectedDevice.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO)) {
			// Read-only devices return false before the file is opened, so nothing is read or
			// written.
			return false;
		}
		
		//the return value of the function
		// true if successful
		boolean test = true;
		// read the local HashMap
		// check what the user selected
		// copy these parts into the actual device
		try{
			FileInputStream fis = new FileInputStream(path);
			// The stream only resolves HashMap, String and byte[]. Any other class in the file
			// throws InvalidClassException, which the outer catch turns into a false result.
			ObjectInputStream ois = new ObjectInputStream(fis) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					String name = desc.getName();
					if (!name.equals(HashMap.class.getName()) && !name.equals(String.class.getName())
							&& !name.equals(byte[].class.getName())) {
						throw new InvalidClassException(name, "Unexpected class in configuration file");
					}
					return super.resolveClass(desc);
				}
			};  
			Object o = ois.readObject();
			fis.close();
			ois.close();
			// A root object that is not a HashMap writes nothing and returns false. The cast is
			// unchecked: a map value that is not a byte[] fails with ClassCastException at the
			// first get of that key. Frames stored by earlier sections stay stored.
			if(o instanceof HashMap<?,?>){
				@SuppressWarnings("unchecked")
				HashMap<String, byte[]> deviceConfig = (HashMap<String, byte[]>) o;
				
				// Port Settings
				if(portSet){
					if(deviceConfig.containsKey("M") && selectedDevice.checkDeviceUdpDataFrame("M")){
						byte[] frame_config = deviceConfig.get("M");
						byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("M");
						// Port Settings don't have a specific frame index, so write them manually
						int[][] config_bytes = {
								{28, 1},	// Egress Rate Limit
								{149, 1},	// Port Mirroring
								{32, 1},	// Storm Control Unicast
								{153, 1},	// Port Isolation
								{34, 1},	// Storm Control Multicast
								{155, 1},	// Storm Control Control/BPDU Frames
								{146, 1},	// Storm Control Broadcast
								{161, 1},	// Storm Control Threshold
								{35, 1},	// Flow control
								{156, 1},	// Control Protocol Forwarding
								{96, 1},	//	EcoSetting
								{97, 1}		// Link Local
						};
						for(int i=0;i<config_bytes.length;i++){
							// Source and target use the same offset, so the stored frame must be
							// at least offset+length long. The longest entry here needs 162 bytes
							// (161+1). A shorter frame throws, the whole call returns false, and
							// sections already stored before the throw are kept.
							System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
						}
						selectedDevice.setDeviceUdpDataFrame("M",frame_device,true);
					}
					if(deviceConfig.containsKey("U") && selectedDevice.checkDeviceUdpDataFrame("U")){
						// Port Name doesn't have a specific frame index. write it manually
						byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("U");
						byte[] frame_config = deviceConfig.get("U");
						{
						// The port name block covers bytes 5..340 (5+336). The bandwidth fields
						// sit after it at 343..350.
						int[][] config_bytes = {
								{5,336},  //Port Name
								{349,2},	// Max Port Bandwidth
								{343,2},	// Min Port Bandwidth
								{347,2}		// Bandwidth Mode
						};
						for(int i=0;i<config_bytes.length;i++){
							System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
						}
						}
						// The port capability index is read from the device's own U frame, not
						// from the file. A value that does not parse leaves pvidx at 0, so neither
						// the priority nor the rate block below is copied.
						String tmpIndex = (selectedDevice.checkDeviceUdpDataFrame("U")) ? selectedDevice.getUdpData("U", "PVIDX") : "0";
						int pvidx = 0;
						try{ pvidx  = Integer.parseInt(tmpIndex);}catch(Exception e){};
						
						if(pvidx >= 2){
							// The priority block (727..758) needs index 2 or higher and the L flag
							// SF2_21 set to "1". The rate block below needs only index 3 or
							// higher.
							if(selectedDevice.checkDeviceUdpDataFrame("L") && selectedDevice.getUdpData("L", "SF2_21").equals("1")){
								int[][] config_bytes = {
										{727, 32} //PRIORITY
								};
								for(int i=0;i<config_bytes.length;i++){
									System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
								}
							}
						}
						
						if(pvidx >= 3){
							int[][] config_bytes = {
									{759, 64} //RATE
								};
							for(int i=0;i<config_bytes.length;i++){
								System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
							}
						}
						
						// The U frame is stored once, after the base fields and any
						// index-dependent blocks have been patched into it.
						selectedDevice.setDeviceUdpDataFrame("U",frame_device,true);
					}
					
					if(deviceConfig.containsKey("L") && selectedDevice.checkDeviceUdpDataFrame("L")){
						// only when "SF2_23" is set
						if(selectedDevice.getUdpData("L", "SF2_23").equals("1")){
							byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("L");
							byte[] frame_config = deviceConfig.get("L");
							int[][] config_bytes = {
									{75, 1},	//EEE
									{76, 2},	//Auto Uplink Port
									{78, 2},	//BaseT/SFP preferred
							};
							for(int i=0;i<config_bytes.length;i++){
								System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
							}
							selectedDevice.setDeviceUdpDataFrame("L",frame_device,true);
						}
						
					}
				}
				
				//Ethernet Switch Settings
				if(deviceSet){
					// M frame settings
					if(deviceConfig.containsKey("M") && selectedDevice.checkDeviceUdpDataFrame("M")){
						byte[] frame_config = deviceConfig.get("M");
						// Each section fetches the device frame again before patching, so it works
						// on whatever the earlier sections stored for the same key.
						byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("M");
						
						// In group mode the list is empty, so the static IP block (38..62) keeps
						// the device's current values.
						int[][] config_bytes = (group)?new int[][] {
								} : 
								new int[][] {
								{38, 25} // Static IP configuration
								};
						for(int i=0;i<config_bytes.length;i++){
							System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
						}
						
						config_bytes = new int[][] {
								{210, 26},	// DNS 1
								{236, 26},	// DNS 2
								{262, 26}	//DNS 3
						};
						for(int i=0;i<config_bytes.length;i++){
							System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
						}
						
							config_bytes = 	new int[][] {
								{99, 1},	// Storm Control Unicast Coefficient
								{100, 1},	// Storm Control Multicast Coefficient
								{101, 1},	// Storm Control Broadcast Coefficient
								{102, 1},	// Storm Control Mode
								{184, 1},	//E6010 Port Number
								{185, 4},	//E6010 Pri. WDG Port (Backup) - Data 1
								{181, 1},	//E6010 Pri. WDG Port (Backup) - Data Type;
								{182, 1},	//E6010 Sec. WDG Port (Uplink) - Data Type
								{183, 1},   //E7100 Top-Ring Status ;
								{94, 1}		//HTTPS only Mode
								
						};
						for(int i=0;i<config_bytes.length;i++){
							System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
						}
						
						selectedDevice.setDeviceUdpDataFrame("M",frame_device,true);
					}
					
					// L Frame Settings
					if(deviceConfig.containsKey("L") && selectedDevice.checkDeviceUdpDataFrame("L")){
						byte[] frame_config = deviceConfig.get("L");
						byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("L");
						
						// LLDP (byte 80) is skipped only when both group and specific are set.
						int[][] config_bytes = (group && specific)?new int[][] {
								{19, 21} // EnVision Setting Fields
								} : 
								new int[][] {
									{19, 21}, // EnVision Setting Fields
									{80, 1}	// LLDP
								};
						for(int i=0;i<config_bytes.length;i++){
							// Unlike the other sections, a failed copy here skips only that entry.
							// The loop continues and the L frame is still stored.
							try{
								System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
							}catch(Exception e){};
						}
						selectedDevice.setDeviceUdpDataFrame("L",frame_device,true);
					}
				}
				
				//PoE Settings
				if(poeSet && deviceConfig.containsKey("M") && selectedDevice.checkDeviceUdpDataFrame("M")){
					byte[] frame_config = deviceConfig.get("M");
					byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("M");
					int[][] config_bytes = {
							{163, 1},	//PoE/PoE+ Auto Power Off Threshold;
							{103, 8},	// PoE+ Power/Port	
							{172, 8},	// PoE+ Class/Port
							{164, 8}	// PoE/PoE+ Mode
					};
					for(int i=0;i<config_bytes.length;i++){
						System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
					}				
					selectedDevice.setDeviceUdpDataFrame("M",frame_device,true);
				}
				
				//Priority Settings (QoS)
				if(prioSet && deviceConfig.containsKey("M") && selectedDevice.checkDeviceUdpDataFrame("M")){
					byte[] frame_config = deviceConfig.get("M");
					byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("M");
					int[][] config_bytes = {
						{98, 1},	// Bridge Priority
						{33, 1},	// QoS
						{143, 1},	// Force VLAN Tag
						{154, 1},	// GMRP
						{159, 1},	// GVRP
						{36, 1},	// Broadcast Limit
						{63, 1},	// DiffServ
						{314, 1},	//CoS Mapping
						{37, 1},	// Class Of Service
						{64, 8},	// IP Based Priority
						{135, 8}	// MAC Based Priority
					};
					for(int i=0;i<config_bytes.length;i++){
						System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
					}
					selectedDevice.setDeviceUdpDataFrame("M",frame_device,true);
				}
				
				// VLAN Settings
				if(vlanSet){
					//  V Frame Settings
					if(deviceConfig.containsKey("V") && selectedDevice.checkDeviceUdpDataFrame("V")){
						byte[] frame_config = deviceConfig.get("V");
						byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("V");
					
						int[][] config_bytes = {
							{51, 1},	//Inter VLAN Communication
							{52, 1},	// VLAN Pvid Priority Enable
							{49, 2},	//	VLAN Trunk Mode
							{1, 32},	// Port-based VLAN
							{109, 256},	// VLAN
							{33, 16},	// VLAN PVID
							{89, 16},	// VLAN TPID
							{53, 1},	// VLAN Priority
							{54, 1},	// VLAN Tagged
							{105, 1},	// Port Tagged
							{106, 1},	// Port Untagged
							{57, 32},	// Static Multicast
							{365, 2},	// Not Tagged VLANs
							{367, 2}	// Not Tagged VLAN Pvid
						};
						for(int i=0;i<config_bytes.length;i++){
							System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
						}
						selectedDevice.setDeviceUdpDataFrame("V",frame_device,true);
					}
					
					// L Frame Settings
					if(deviceConfig.containsKey("L") && selectedDevice.checkDeviceUdpDataFrame("L")){
						byte[] frame_config = deviceConfig.get("L");
						byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("L");
					
						int[][] config_bytes = {
							{41, 2},	//802.1Q Tagging QUBE
							{43, 2},	// 802.1Q Tagging POOL
							{45, 2}	// 802.1Q Tagging VoIP
						};
						for(int i=0;i<config_bytes.length;i++){
							System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
						}
						selectedDevice.setDeviceUdpDataFrame("L",frame_device,true);
					}
					
					// set the new VLAN table directly
					if(deviceConfig.containsKey("W") && selectedDevice.checkDeviceUdpDataFrame("W")){
						byte[] frame_config  = deviceConfig.get("W");
						// The stored W frame replaces the device frame as a whole, with no length
						// check.
						selectedDevice.setDeviceUdpDataFrame("W",frame_config,true);
					}
				}
				
				// SNMP Settings (SNMP and Log)
				if(snmpSet){
					if(deviceConfig.containsKey("P") && selectedDevice.checkDeviceUdpDataFrame("P")){
						byte[] frame_config = deviceConfig.get("P");
						// copy the whole frame 
						selectedDevice.setDeviceUdpDataFrame("P",frame_config,true);
					}

					// Log <- T Frame
					if(deviceConfig.containsKey("T") && selectedDevice.checkDeviceUdpDataFrame("T")){
						byte[] frame_config = deviceConfig.get("T");
						byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("T");
						// The first 385 bytes of the stored T frame overwrite the device frame.
						// Both frames must be at least 385 bytes long.
						System.arraycopy(frame_config, 0, frame_device, 0, 385);
						selectedDevice.setDeviceUdpDataFrame("T",frame_device,true);
					}
					
					if(deviceConfig.containsKey("6") && selectedDevice.checkDeviceUdpDataFrame("6")){
						byte[] frame_config = deviceConfig.get("6");
						// copy the whole frame 
						selectedDevice.setDeviceUdpDataFrame("6",frame_config,true);
					}
					
					if(deviceConfig.containsKey("G") && selectedDevice.checkDeviceUdpDataFrame("G")){
						byte[] frame_config = deviceConfig.get("G");
						byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("G");
						DeviceSelvevioUdpGetSetData gsd = new DeviceSelvevioUdpGetSetData(selectedDevice);
						// Only the three UIEM fields are carried over from the stored G frame,
						// through the get/set helpers, into the device's G frame.
						gsd.setDataTo_ADMIN_G_frame("UIEM0",frame_device,gsd.getDataFrom_ADMIN_G_frame("UIEM0",frame_config));
						gsd.setDataTo_ADMIN_G_frame("UIEM7",frame_device,gsd.getDataFrom_ADMIN_G_frame("UIEM7",frame_config));
						gsd.setDataTo_ADMIN_G_frame("UIEM8",frame_device,gsd.getDataFrom_ADMIN_G_frame("UIEM8",frame_config));
					}
				}
				
				
				
				// Port Access Control
				if(pacSet && deviceConfig.containsKey("A") && selectedDevice.checkDeviceUdpDataFrame("A")){
					byte[] frame_config = deviceConfig.get("A");
					byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("A");
					
					int[][] config_bytes = {};
					// A 896-byte frame copies the last VLAN block up to its end (125+771=896). Any
					// other size copies only 768 bytes there, so it must still be at least 893
					// bytes long.
					if(frame_config.length == 896){
						// 896 byte frame
						config_bytes = new int[][] {
							{5, 1},	//PAC
							{38, 4},	// QoS and Port On/Off	
							{42, 2},	// Bandwidth Limit/Port
							{44, 20},	// Port On/Off
							{6, 16},	// Low-High Priority/Port
							{74, 1},	// PAC Untagged VLAN
							{75, 2},	//PAC VLAN ID
							{77, 16},	// PAC Port on/off
							{93, 16},	//Auto assignment
							{109, 16},	//Priority to TOS
							{125, 771}	// {VLAN Port1} ... {VLAN Port 8}
						};
					}
					else {
						// other frame sizes
						config_bytes = new int[][] {
							{5, 1},	//PAC
							{38, 4},	// QoS and Port On/Off	
							{42, 2},	// Bandwidth Limit/Port
							{44, 20},	// Port On/Off
							{6, 16},	// Low-High Priority/Port
							{74, 1},	// PAC Untagged VLAN
							{75, 2},	//PAC VLAN ID
							{77, 16},	// PAC Port on/off
							{93, 16},	//Auto assignment
							{109, 16},	//Priority to TOS
							{125, 768}	// {VLAN Port1} ... {VLAN Port 8}
						};
					}
					for(int i=0;i<config_bytes.length;i++){
						System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
					}
					selectedDevice.setDeviceUdpDataFrame("A",frame_device,true);
				}
				
				// Radius Settings
				if(radiusSet && deviceConfig.containsKey("C") && selectedDevice.checkDeviceUdpDataFrame("C")){
					byte[] frame_config = deviceConfig.get("C");
					// copy the whole frame 
					selectedDevice.setDeviceUdpDataFrame("C",frame_config,true);
				}
				
				// Syslog Server Settings
				if(syslogSet && deviceConfig.containsKey("D") && selectedDevice.checkDeviceUdpDataFrame("D")){
					byte[] frame_config = deviceConfig.get("D");
					byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("D");
					// The first 257 bytes of the stored D frame overwrite the device frame.
					System.arraycopy(frame_config, 0, frame_device, 0, 257);
					selectedDevice.setDeviceUdpDataFrame("D",frame_device,true);
				}
				
				//Spanning Tree Settings
				if(stpSet && deviceConfig.containsKey("B") && selectedDevice.checkDeviceUdpDataFrame("B")){
					byte[] frame_config = deviceConfig.get("B");
					byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("B");
					// copy global settings
					System.arraycopy(frame_config, 5, frame_device, 5, 4);
					System.arraycopy(frame_config, 10, frame_device, 10, 1);
					System.arraycopy(frame_config, 12, frame_device, 12, 1);
					System.arraycopy(frame_config, 14, frame_device, 14, 2);
					
					// The per-port records are 33 bytes apart, starting at 33. For i=0 the loop
					// copies 35..38 and 43..45. For i=15 it copies 530..533 and 538..540, so both
					// frames need at least 541 bytes.
					for(int i=0;i<16;i++){
						// Bridge priority and path cost
						System.arraycopy(frame_config, 33 + i * 33 + 2, frame_device, 33 + i * 33 + 2, 4);
						// port priority and hello time
						System.arraycopy(frame_config, 33 + i * 33 + 10, frame_device, 33 + i * 33 + 10, 3);						
					}
					// merge the lower 7 bits of byte 1 into the device frame
					frame_device[1] |= (frame_config[1] & 0x7F);
					
					selectedDevice.setDeviceUdpDataFrame("B",frame_device,true);
				}
				
				// IGMP Proxy Settings
				if(igmpSet && deviceConfig.containsKey("J") && selectedDevice.checkDeviceUdpDataFrame("J")){
					byte[] frame_config = deviceConfig.get("J");
					byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("J");
					System.arraycopy(frame_config, 5, frame_device, 5, 12);
					System.arraycopy(frame_config, 19, frame_device, 19, 9);
					
					// Bytes 69..84 are copied only when the L flag SF2_17 is "1" and both frames
					// are at least 121 bytes long. Otherwise only the two fixed blocks (5..16,
					// 19..27) are taken.
					if(selectedDevice.checkDeviceUdpDataFrame("L") && selectedDevice.getUdpData("L", "SF2_17").equals("1")){
						if((frame_config.length >= 121) && (frame_device.length >= 121)){
							System.arraycopy(frame_config, 69, frame_device, 69, 16);
						}
					}
					
					selectedDevice.setDeviceUdpDataFrame("J",frame_device,true);
				}
				if(userInterfacesSet){
					// Disabled User Interface
					if(deviceConfig.containsKey("G") && selectedDevice.checkDeviceUdpDataFrame("G")){
						byte[] frame_config = deviceConfig.get("G");
						byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("G");
						// Copies bytes 9..12 of the G frame, which hold the disabled user
						// interface settings.
						System.arraycopy(frame_config, 9, frame_device, 9, 4);
						selectedDevice.setDeviceUdpDataFrame("G",frame_device,true);
					}
					// BACnet/IP -> L frame
					if(deviceConfig.containsKey("L") && selectedDevice.checkDeviceUdpDataFrame("L")){
						byte[] frame_config = deviceConfig.get("L");
						byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("L");
						// The guard covers only the stored frame (71+4=75). The device frame's
						// length is not checked.
						if(frame_config.length >= 75){
							int[][] config_bytes = {
									{71, 4}	//BACnet Port		
							};
							for(int i=0;i<config_bytes.length;i++){
								System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
							}
							selectedDevice.setDeviceUdpDataFrame("L",frame_device,true);
						}
					}
					// Modbus -> M Frame
					if(deviceConfig.containsKey("M") && selectedDevice.checkDeviceUdpDataFrame("M")){
						byte[] frame_config = deviceConfig.get("M");
						byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("M");
						int[][] config_bytes = {
								{288, 16},		//Modbus Slave ID
								{304, 2}		//Modbus Port	
						};
						for(int i=0;i<config_bytes.length;i++){
							System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
						}
						selectedDevice.setDeviceUdpDataFrame("M",frame_device,true);
					}
				}
				
				// SWDP Settings <- H frame
				if(cdpSet && deviceConfig.containsKey("H") && selectedDevice.checkDeviceUdpDataFrame("H")){
					byte[] frame_config = deviceConfig.get("H");
					byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("H");
					System.arraycopy(frame_config, 5, frame_device, 5, 16);
					selectedDevice.setDeviceUdpDataFrame("H",frame_device,true);
				}
				
				// X Frame <- RTC Settings
				if(rtcSet && deviceConfig.containsKey("X") && selectedDevice.checkDeviceUdpDataFrame("X")){
					byte[] frame_config = deviceConfig.get("X");
					byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("X");

					// CONFIG_BITS and CONFIG
					System.arraycopy(frame_config, 5, frame_device, 5, 1);
					// These are the RTC CONFIG fields. The bytes between the ranges (6..10,
					// 24..25, 31, 37, 43) keep the device's values.
					System.arraycopy(frame_config, 11, frame_device, 11, 13);
					System.arraycopy(frame_config, 26, frame_device, 26, 5);
					System.arraycopy(frame_config, 32, frame_device, 32, 5);
					System.arraycopy(frame_config, 38, frame_device, 38, 5);
					System.arraycopy(frame_config, 44, frame_device, 44, 5);
					selectedDevice.setDeviceUdpDataFrame("X",frame_device,true);
				}
			}
			else{
				test = false;
			}
		}catch(Exception e){
			// Any exception is logged only at debug level and reported as false. Frames already
			// stored are not rolled back.
			NmpLogManager.getLogManager().debugLog(e);
			test = false;
		}		
		return test;
	}
}
