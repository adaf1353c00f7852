package com.selvevio.deviceOperationLogic;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.network.SnmpRequest;
import java.util.HashMap;

/**
 * Builds SNMP SET requests for a device at address/port, either locally through SnmpRequest or, in
 * client mode, by forwarding to the server through ClientCommands.
 */
public class DeviceGetSetDataSNMP {

    /**
     * Used as the request target in both modes. Locally it is joined with port, so "host" and
     * "161" become "host/161".
     */
    private String address;
    private String port = "161";
	private String debug = "OFF";
	/**
	 * Only "3" selects the USM argument set. Any other value, including this default, sends a
	 * community-based request.
	 */
	private String version = "2c";
	/**
	 * Sent with -c only in the non-"3" branch. The v3 branch never passes it.
	 */
	private String setCommunity = "private";
	private String retries = "2";
	private String usmUser = "user";
	private String authAlg = "MD5";
	private String authPass = "";

	private String privAlg = "DES";
	private String privPass = "";
	private String context = "context";


    /**
     * This Methode is able to find the correct device data related to the deviice type
	 * @param deviceType Device Type related to DeviceTypeAndStatus
     * @return returns a Hashmap with all Information related to the device, or null for an unknown type
     */
    public HashMap<String, String> getSELVEVIODeviceData(int deviceType) {

    	// modular Systems
		if (deviceType == DeviceTypeAndStatus.SNMP_2 || deviceType == DeviceTypeAndStatus.SNMP_3 || deviceType == DeviceTypeAndStatus.SNMP_14 
			|| deviceType == DeviceTypeAndStatus.SNMP_28)
			return this.getModularSystemData(deviceType);


		//  compact CWDM
		else if (deviceType == DeviceTypeAndStatus.CWDM_8)
			return this.getCompactCwdmSystemData(deviceType);


		// old MPCs
		else if (deviceType == DeviceTypeAndStatus.SNMP_CONV_24_OLD)
			return this.getMpcOldData(deviceType);


		// IP Muxes
		else if (deviceType == DeviceTypeAndStatus.IP_MUX_1 || deviceType == DeviceTypeAndStatus.IP_MUX_4)
			return this.getIpMuxData(deviceType);

		
		// GTDM Muxes
		else if (deviceType == DeviceTypeAndStatus.GTDM_MUX_2 || deviceType == DeviceTypeAndStatus.GTDM_MUX_4 
			|| deviceType == DeviceTypeAndStatus.GTDM_MUX_8)
			return this.getTdmMuxData(deviceType);


		else if (deviceType == DeviceTypeAndStatus.SNMP_CONV_24_NEW || deviceType == DeviceTypeAndStatus.SNMP_CONV_12_NEW)
			return this.getMpcNewData(deviceType);


    	else if (deviceType == DeviceTypeAndStatus.RAMAN)
			return this.getRamanData(deviceType);


    	else if (deviceType == DeviceTypeAndStatus.SMART_IO_MODULE)
			return this.getSmartIoModuleData(deviceType);


		else if  (deviceType == DeviceTypeAndStatus.FISEC_FM_100)
			return this.getFisecFm100ModuleData(deviceType);


    	else if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_MS453522M)
    		return this.getDesktopSwitch_MS453522M_Data(deviceType);


		else if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_MS453490M)
			return this.getDesktopSwitch_MS453490M_Data(deviceType);


		else if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_MS400834M)
			return this.getOemSnmpSwitch_MS400834M_Data(deviceType);


		else if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_MS653410MX)
			return this.getOemSnmpSwitch_MS653410MX_Data(deviceType);


		else if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400970M
				|| deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400980M
				|| deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400981M
				|| deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS657308PMX
				|| deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP
				|| deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP
				|| deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400990M)
			return this.getOemSnmpSwitch_UTEPO_Data(deviceType);


		else if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400991M)
			return this.getOemSnmpSwitch_UTPRUJ_MS400991_Data(deviceType);


		else if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400995M)
			return this.getOemSnmpSwitch_UTPRUJ_MS400995_Data(deviceType);


		else if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400996M)
			return this.getOemSnmpSwitch_UTPRUJ_MS400996_Data(deviceType);


    	else if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD
				|| deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX
				|| deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX
				|| deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX)
    		return this.getExperLineSwitchData(deviceType);


		else if ( deviceType == DeviceTypeAndStatus.LMMP_DEVICE )
			return this.getLmmpDeviceData(deviceType);


		//----------------------------------------------------- NON SELVEVIO EQUIPMENT --------------------------------------//

		else if ( deviceType == DeviceTypeAndStatus.SNMP_NON_SELVEVIO )
			return this.getNonSelvevioData(deviceType);


    	else if (deviceType == DeviceTypeAndStatus.SCALANCE
				|| deviceType == DeviceTypeAndStatus.SCALANCE_XM408_4C_L3
				|| deviceType == DeviceTypeAndStatus.SCALANCE_XM408_8C_L3
				|| deviceType == DeviceTypeAndStatus.SCALANCE_XM408_4C
				|| deviceType == DeviceTypeAndStatus.SCALANCE_XM408_8C)
			return this.getScalance_Data();
    	

    	else 
    		return null;
    	
    }


	/**
	 * This Method will distinguishe and sends the Information based on the client mode
	 * @param setDataHashmap the values to set, keyed by object ID
	 */
	public boolean setSELVEVIODeviceData(HashMap<String, String> setDataHashmap, int snmpVersion) {
		// set standard timeout of 20 sec
		return setSELVEVIODeviceData(setDataHashmap, snmpVersion, 20000);
	}


	/**
	 * This Method will distinguishe and sends the Information based on the client mode
	 * @param setDataHashmap the values to set, keyed by object ID
	 * @return returns a boolean value if change was succsessfull or not
	 */
	public boolean setSELVEVIODeviceData(HashMap<String, String> setDataHashmap, int snmpVersion, int timeout) {

		// The local path takes the SNMP version from the version field. The snmpVersion argument
		// is only passed on in client mode.
		String versionInfo = version;
		// The timeout is in milliseconds, so the default 20000 becomes the string "20000" after
		// -t.
		String time = Integer.toString(timeout);
		boolean result;

		if( ApplicationLogic.getApplicationLogicInstance().nmpClientMode ){

			// client mode: forward the configuration to the server
			try {
				// The server gets the address, the map and snmpVersion, but none of the local
				// port, community, credential or timeout fields.
				result = ClientCommands.getClientCommands().getRemoteDevice().sendDeviceSnmpConfiguration(this.address, setDataHashmap, snmpVersion);
				return result;
			} catch (Exception e) {
				// Any exception on the remote path becomes false, so callers cannot tell a
				// transport error from a rejected set.
				return false;
			}

		}
		
		else{

			// used for local SNMP
			String[] snmpVariables = null;

			// SNMPv3 uses the USM credentials
			if (versionInfo.equals("3")) {
				
				// Flags and values must stay in pairs, with "-p", "SET" and the host/port target
				// last. The v3 set replaces -c with user, auth and privacy algorithms and
				// passwords, and context.
				snmpVariables = new String[] { 
						"-d", debug,
						"-r", retries,
						"-t", time,
						"-v", versionInfo,
						"-u", usmUser, 
						"-a", authAlg,
						"-A", authPass,
						"-x", privAlg,
						"-X", privPass, 
						"-n", context, 
						"-p", "SET", address + "/" + port };
		
			} // end if -- == 3

			else {
				// Same layout as the v3 array, with only the community as credential.
				snmpVariables = new String[] { 
						"-d", debug,
						"-r", retries,
						"-t", time,
						"-v", versionInfo,
						"-c", setCommunity,
						"-p", "SET", address + "/" + port };
				
			} // end else -- == 3


			// A new request is built per call from the current field values. Changes to the fields
			// take effect on the next set.
			SnmpRequest snmpRequest = new SnmpRequest(snmpVariables);
			// runs the snmp set operation. The method receives a hashmap defined per objectID
			result = snmpRequest.performSnmpSetOperation(setDataHashmap);
			return result;

		}

	}



	/**
	 * This Method will distinguishe and sends the Information based on the client mode
	 * @param setDataHashmap the values to set, keyed by object ID
	 */
	public boolean setSELVEVIODeviceDataUnsort(HashMap<String, String> setDataHashmap, int snmpVersion) {
		// Uses the same 20000 ms default as setSELVEVIODeviceData.
		return setSELVEVIODeviceDataUnsort(setDataHashmap, snmpVersion, 20000);
	}



	/**
	 * This Method will distinguishe and sends the Information based on the client mode
	 * @param setDataHashmap the values to set, keyed by object ID
	 */
	public boolean setSELVEVIODeviceDataUnsort(HashMap<String, String> setDataHashmap, int snmpVersion, int timeout) {

		// Identical to setSELVEVIODeviceData up to the final call. Keep both argument arrays in
		// step when changing either.
		String versionInfo = version;
		String time = Integer.toString(timeout);
		boolean result;

		if( ApplicationLogic.getApplicationLogicInstance().nmpClientMode ){

			// client mode: forward the configuration to the server
			try {
				result = ClientCommands.getClientCommands().getRemoteDevice().sendDeviceSnmpConfiguration(this.address, setDataHashmap, snmpVersion);
				return result;
			} catch (Exception e) {
				return false;
			}

		}

		else{

			// used for local SNMP
			String[] snmpVariables = null;

			// SNMPv3 uses the USM credentials
			if (versionInfo.equals("3")) {

				snmpVariables = new String[] {
						"-d", debug,
						"-r", retries,
						"-t", time,
						"-v", versionInfo,
						"-u", usmUser,
						"-a", authAlg,
						"-A", authPass,
						"-x", privAlg,
						"-X", privPass,
						"-n", context,
						"-p", "SET", address + "/" + port };

			} // end if -- == 3

			else {
				snmpVariables = new String[] {
						"-d", debug,
						"-r", retries,
						"-t", time,
						"-v", versionInfo,
						"-c", setCommunity,
						"-p", "SET", address + "/" + port };

			} // end else -- == 3


			// The only difference from the sorted variant is performSnmpSetOperationUnsort. The
			// client-mode path is the same for both.
			SnmpRequest snmpRequest = new SnmpRequest(snmpVariables);
			// runs the snmp set operation without sorting. The method receives a hashmap defined per objectID
			result = snmpRequest.performSnmpSetOperationUnsort(setDataHashmap);
			return result;

		}

	}




}
