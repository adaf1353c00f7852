package com.selvevio.deviceOperationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.mibFactory.MibFactory;
import com.selvevio.mibFactory.MibParser;
import com.selvevio.network.SnmpRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads device data over SNMP into flat string maps. Each request is an argument array laid out as
 * "-d debug -r retries -t timeout -v version -c community -p operation [options] host/port oid".
 * Each method merges the results of all its requests into one map, and a null from any request
 * makes the whole method return null.
 */
public class DeviceGetSetDataSNMP {

	private String address;

	/**
	 * These settings are kept as strings because they go straight into the argument arrays. "161"
	 * is the standard SNMP agent port.
	 */
	private String port = "161";
	private String debug = "OFF";
	private String version = "2c";
	private String getCommunity = "public";
	private String retries = "2";
	private String timeout = "5000";

	/**
	 * This must be set before getTdmMuxData or getMpcNewData runs, because their probes call
	 * setDeviceType on it.
	 */
	private DeviceObject device = null;

	/**
	 * The probe picks the TDM mux variant and updates the device. The deviceType argument is only
	 * the fallback when the probe gives no usable answer. The method returns an empty map, not
	 * null, when the variant is unrecognised.
	 */
	private HashMap<String,String> getTdmMuxData(int deviceType) {
		HashMap<String, String> deviceHashMap = null;
		// probe the port count to tell which TDM mux variant answers
		SnmpRequest request = new SnmpRequest(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GET",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.2.1.1.0"});
		// The probe always uses version "1", whatever the version field holds.
		HashMap<String, String> response = request.performSnmpOperation(null);
		if(response!=null) {
			// Only a single-entry response is accepted. An empty or multi-entry map, or one of the
			// four placeholder strings, leaves deviceType at the passed-in value and the device
			// untouched.
			if(response.size() == 1) {
				Object[] tempResponse = response.keySet().toArray();
				String value = response.get(tempResponse[0]);
				if(!value.equals("Null") && !value.equals("null") && !value.equals("noSuchInstance")&&!value.equals("noSuchObject")) {
					try {
						int deviceData = Integer.parseInt(value);
						// A reply of "4" selects GTDM_MUX_4. Any other number, or text that is not
						// a number, sets the type to -1, and -1 skips every further request.
						if(deviceData == 2) {
							deviceType = DeviceTypeAndStatus.GTDM_MUX_2;
							device.setDeviceType(deviceType);
						}else if(deviceData == 4) {
							deviceType = DeviceTypeAndStatus.GTDM_MUX_4;
							device.setDeviceType(deviceType);
						}else if(deviceData == 8) {
							deviceType = DeviceTypeAndStatus.GTDM_MUX_8;				
							device.setDeviceType(deviceType);
						}else {
							deviceType = -1;
							device.setDeviceType(deviceType);
						}
					}catch(NumberFormatException ex) {
						deviceType = -1;
						device.setDeviceType(deviceType);
					}
				}


			}
		}
		// This is created before the -1 check, so an unrecognised variant yields an empty map.
		// getMpcNewData yields null in the same case.
		deviceHashMap = new HashMap<String, String>();
		if(deviceType!=-1) {	
			MibParser mp = MibFactory.getMibFactory().getMibParser("selvevio-gbe1e3tdm.mib");
			ArrayList<String[]> commands = new ArrayList<String[]>();
			// With i from 4 to 6 this reads sysContact, sysName and sysLocation from the standard
			// MIB-II system group.
			for(int i=4;i<=6;i++){
				commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GET",this.address+"/"+this.port,"1.3.6.1.2.1.1."+i+".0"});
			}		

			for(int i=1;i<=4;i++){
				commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GET",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.1."+i+".0"});
			}

			//			TDM1_TALK  ::= { tdm 2 } 
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GET",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.2.1.1.0"});

			//			tdm1talkStatus OBJECT-TYPE
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GET",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.2.1.2.0"});

			//			TDM1_TALK  ::= { tdm 2} 
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.2.2"});

			// Table reads use GETNEXT with the version fixed at "1". Scalar GETs follow the
			// version field instead.
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.2.3"});

			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GET",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.3.1.1.0"});

			//			tdm1msLineRxLos OBJECT-TYPE
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GET",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.3.1.2.0"});

			//			tdm1msTalkTable  ::= { tdm 3}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.3.2"});

			//			MIB_tabularTdm1msLineData  ::={ tdm 3}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.3.3"});

			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.3.4"});			

			//			TDM,multiplex_dte,pool,tdm1dte,tdm1dteUplink ::= { tdm 4}
			for(int i=1;i<=3;i++){
				commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GET",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.4.1."+i+".0"});
			}


			//			tdm1dteTable  ::= { tdm 4}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.4.3"});

			//			tabularTdm1Ether  ::= { tdm 4}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.4.4"});			

			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GET",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.5.2.1.0"});
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GET",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.5.2.2.0"});

			for(int i=1;i<=9;i++){
				commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GET",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.5.10."+i+".0"});
			}	



			// Order sets precedence: putAll lets a later response overwrite a key merged earlier.
			// A null response stops the loop at once and throws away everything merged so far.
			for(int i=0;i<commands.size();i++){
				// The probe's request object is reused. Each call passes its own argument array,
				// so the OID given to the constructor does not limit later calls.
				HashMap<String, String> temp = request.performSnmpOperation(commands.get(i),mp);
				if(temp == null) {
					deviceHashMap = null;
					break;
				}
				deviceHashMap.putAll(temp);
				// The clear runs only after putAll has copied the entries, so the merged data
				// survives it.
				temp.clear();
			}
			mp = null;
		}

		return deviceHashMap;
	}



	/**
	 * The probe picks the MPC variant from the value read at 1.3.6.1.4.1.3181.3.10.5.1.0: 24 or
	 * 12, and anything else becomes -1. As in getTdmMuxData, an unusable probe response keeps the
	 * passed-in deviceType.
	 */
	private HashMap<String, String> getMpcNewData(int deviceType) {
		HashMap<String, String> deviceHashMap = null;
		// probe the port count to tell which MPC variant answers
		SnmpRequest request = new SnmpRequest(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GET",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.5.1.0"});
		HashMap<String, String> response = request.performSnmpOperation(null);
		if(response!=null) {
			if(response.size() == 1) {
				Object[] tempResponse = response.keySet().toArray();
				String value = response.get(tempResponse[0]);
				if(!value.equals("Null") && !value.equals("null") && !value.equals("noSuchInstance")&&!value.equals("noSuchObject")) {
					try {
						int deviceData = Integer.parseInt(value);
						if(deviceData == 24) {
							deviceType = DeviceTypeAndStatus.SNMP_CONV_24_NEW;
							device.setDeviceType(deviceType);
						}else if(deviceData == 12) {
							deviceType = DeviceTypeAndStatus.SNMP_CONV_12_NEW;
							device.setDeviceType(deviceType);
						}else {
							deviceType = -1;
							device.setDeviceType(deviceType);
						}
					}catch(NumberFormatException ex) {
						deviceType = -1;
						device.setDeviceType(deviceType);
					}
				}


			}
		}
		// No map is allocated before this check, so -1 returns null rather than an empty map.
		if(deviceType!=-1) {	
			MibParser mp = MibFactory.getMibFactory().getMibParser("mcMPnew24");
			ArrayList<String[]> commands = new ArrayList<String[]>();
			//		=================MPC OBJECT NAMES====================================//				
			//			MPCentry ::= { test 10}
			//			MPCreset ::={ MPCentry 1}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.1"});
			//			MPCresetStatus ::={ MPCentry 2}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.2"});		
			//			MPCoutput ::={ MPCentry 3}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GET",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.3.1.0"});
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GET",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.3.2.0"});		
			//			MPCslotFailure OBJECT-TYPE
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.3.5.1.2"});		
			//			MPCslotState ::={ MPCslotEntry 3}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.3.5.1.3"});		
			//			MPCslotPodFailure ::={ MPCslotEntry 4}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.3.5.1.4"});		
			//			MPCslotRxPower ::={ MPCslotEntry 5}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.3.5.1.5"});		
			//			MPCslotTxPower ::={ MPCslotEntry 6}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.3.5.1.6"});		
			//			MPCslotRxTrafficCounter ::={ MPCslotEntry 7}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.3.5.1.7"});		
			//			MPCslotTxTrafficCounter ::={ MPCslotEntry 8}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.3.5.1.8"});		
			//			MPCslotBoxType ::={ MPCslotEntry 9}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.3.5.1.9"});				
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.3.5.1.10"});		
			//			MPCslotPodTemperature ::={ MPCslotEntry 11}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.3.5.1.11"});		
			//			MPCslotPodDriveCurrent ::={ MPCslotEntry 12}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.3.5.1.12"});		
			//			MPCpowSupplyFailureTable ::= { MPCentry 4}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.4"});		
			//			MPCpowSupplyFailStatus ::={ MPCpowSupply 1}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.5.2.1.2"});		
			//			MPCpowSupplyFailNotification ::={ MPCpowSupply 2}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.5.2.1.3"});		
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.5.2.1.4"});		
			//			MPCpowSupplySlot0Fail ::={ MPCpowSupplySlotFailEntry 5}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.5.2.1.5"});		
			//			MPCpowSupplySlot1Fail ::={ MPCpowSupplySlotFailEntry 6}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.5.2.1.6"});		
			//			MPCpowSupplySlot2Fail ::={ MPCpowSupplySlotFailEntry 7}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.5.2.1.7"});		
			//			MPCpowSupplySlot3Fail ::={ MPCpowSupplySlotFailEntry 8}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.5.2.1.8"});		
			//			MPCpowSupplySlot4Fail ::={ MPCpowSupplySlotFailEntry 9}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.5.2.1.9"});				
			//			MPCpowSupplySlot5Fail ::={ MPCpowSupplySlotFailEntry 10}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.5.2.1.10"});		
			//			MPCpowSupplySlot6Fail ::={ MPCpowSupplySlotFailEntry 11}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.5.2.1.11"});		
			//			MPCpowSupplySlot7Fail ::={ MPCpowSupplySlotFailEntry 12}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.5.2.1.12"});		
			//			MPCpowSupplySlot8Fail ::={ MPCpowSupplySlotFailEntry 13}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.5.2.1.13"});		
			//			MPCpowSupplySlot9Fail ::={ MPCpowSupplySlotFailEntry 14}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.5.2.1.14"});				
			//			MPCpowSupplySlot10Fail ::={ MPCpowSupplySlotFailEntry 15}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.5.2.1.15"});		
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.10"});		
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.11"});		
			//		=================MPC OBJECT NAMES END HERE============================//		

			deviceHashMap = new HashMap<String, String>();

			// Same merge rules as in getTdmMuxData: later keys win, and any null response discards
			// everything and returns null.
			for(int i=0;i<commands.size();i++){
				HashMap<String, String> temp = request.performSnmpOperation(commands.get(i),mp);
				if(temp == null) {
					deviceHashMap = null;
					break;
				}
				deviceHashMap.putAll(temp);
				temp.clear();
			}
			mp = null;
		}
		return deviceHashMap;
	}



	/**
	 * There is no probe and no MIB parser here, so the device type is never changed. The method
	 * walks the standard system group and the enterprise subtree 1.3.6.1.4.1.22468, both using the
	 * version field.
	 */
	private HashMap<String, String> getRamanData(int deviceType) {
		HashMap<String, String> deviceHashMap = null;
		MibParser mp = null;
		ArrayList<String[]> commands = new ArrayList<String[]>();

		commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.2.1.1"});
		commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.22468"});

		deviceHashMap = new HashMap<String, String>();
		// The request object is built from the first command's arguments. The loop still sends
		// that command again at index 0, passing its own array.
		SnmpRequest request = new SnmpRequest(commands.get(0));			
		for(int i=0;i<commands.size();i++){
			HashMap<String, String> temp = request.performSnmpOperation(commands.get(i),mp);
			if(temp == null) {
				deviceHashMap = null;
				break;
			}
			deviceHashMap.putAll(temp);
			temp.clear();
		}
		mp = null;
		return deviceHashMap;
	}

	/**
	 * There is no probe and no MIB parser here. The method reads the system group, the interface
	 * count, the interface table entries and the enterprise subtree 1.3.6.1.4.1.17491.1.1, all
	 * using the version field.
	 */
	private HashMap<String, String> getSmartIoModuleData(int deviceType) {
		HashMap<String, String> deviceHashMap = null;
		MibParser mp = null;
		ArrayList<String[]> commands = new ArrayList<String[]>();

		commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.2.1.1"});
		// The interface count (ifNumber) is a single scalar, so it uses GET. The tables around it
		// use GETNEXT.
		commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GET",this.address+"/"+this.port,"1.3.6.1.2.1.2.1.0"});
		commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.2.1.2.2.1"});
		commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.17491.1.1"});

		deviceHashMap = new HashMap<String, String>();
		// As in getRamanData, the constructor arguments are the first command. Each loop call
		// supplies its own array.
		SnmpRequest request = new SnmpRequest(commands.get(0));			
		for(int i=0;i<commands.size();i++){
			HashMap<String, String> temp = request.performSnmpOperation(commands.get(i),mp);
			if(temp == null) {
				deviceHashMap = null;
				break;
			}
			deviceHashMap.putAll(temp);
			temp.clear();
		}
		mp = null;
		return deviceHashMap;
	}

}
