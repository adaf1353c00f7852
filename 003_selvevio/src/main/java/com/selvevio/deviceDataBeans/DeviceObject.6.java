package com.selvevio.deviceDataBeans;
import com.selvevio.device.modular10GSystem.Modular10GSystemAdditionlActions;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.interfaces.AccumulatedDbLogSource;
import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds a device's address, type and alarm state. The type constants compared in
 * checkDeviceSfpPresence come from DeviceTypeAndStatus.
 */
public class DeviceObject implements DeviceTypeAndStatus, Serializable, AccumulatedDbLogSource {

	private String deviceAddress;
	private int deviceType;
	/**
	 * checkDeviceSfpPresence does not read this field; it takes the map from DeviceDataStorage
	 * instead.
	 */
	private HashMap<String,String> deviceHashMapDataSNMP;
	/**
	 * Public, so code that writes this field directly skips the reset of deviceAlarmIndicator done
	 * in the setter.
	 */
	public boolean globalAlarmConfirmed = false;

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

}
