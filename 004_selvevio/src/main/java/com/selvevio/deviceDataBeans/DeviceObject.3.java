package com.selvevio.deviceDataBeans;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.deviceOperationLogic.JsonApiCommunicationController;
import com.selvevio.interfaces.AccumulatedDbLogSource;
import java.io.Serializable;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;

/**
 * <h1>Class for SELVEVIO-Device-Objects</h1>
 * @Description
 * An instance of this class represents a single SELVEVIO device. 
 * It contains all required, general information about the device 
 * and operational parameters which are needed for different features within the device. 
 * All the information and device data can be access through instances of this class or globally
 * from 'DeviceDataStorage.getDeviceDataContainer()'.
 * 
 */
public class DeviceObject implements DeviceTypeAndStatus, Serializable, AccumulatedDbLogSource
{

	/**
	 * deviceAddress is the key for every DeviceDataStorage lookup in this class. Changing it
	 * points all frame and SNMP reads and writes at another entry.
	 */
	private String deviceAddress; 

	/**
	 * downloadDeviceType selects the query path in deviceCheckFirmwareUpdateStatus. deviceType is
	 * passed to the SNMP checks and is replaced by the UDP and JSON checks.
	 */
	private int deviceType, downloadDeviceType;

	/*
	 * HashMap for data blocks of SELVEVIO devices supporting UDP communication with subcontainers
	 */
	private HashMap<String, byte[]> udpData;

	/*
	 * HashMap for data records of SELVEVIO devices supporting SNMP communication.
	 * Storing basic device data as well as tabular data as one consolidated list.
	 */
	private HashMap<String, String> deviceHashMapDataSNMP;

	/** This method is responsible for checking the firmware status of the device object.
	 * Depending on the download device type, the SNMP agent version, the UDP device type
	 * or the device type reported by the JSON API of the device is queried.
	 * @return true if a changed version or device type was detected
	 * */
	public boolean deviceCheckFirmwareUpdateStatus() {
		// For these SNMP types the check compares agent version strings, not device types, so
		// deviceType is never changed in this branch.
		if (downloadDeviceType == SNMP_2 || downloadDeviceType == SNMP_3 || downloadDeviceType == SNMP_14 || downloadDeviceType == SNMP_28){
			DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
			// The answer is used only as a two-element array. Element 0 is the version compared
			// below and element 1 is stored with it. A null answer or any other length leaves the
			// map untouched and returns false.
			String[] newVer = snmpOP.checkSELVEVIOAgentUpdateStatus(deviceType);

			// Load mapdata
			String oldVer = "";
			// Reads the SNMP map from the DeviceDataStorage entry for deviceAddress, not from the
			// field of the same name. The puts below therefore change the stored map, not this
			// object's field.
			HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceHashMapDataSNMP();
			if (deviceHashMapDataSNMP != null && deviceHashMapDataSNMP.get("agentVersion.0") != null)
				oldVer = deviceHashMapDataSNMP.get("agentVersion.0");
			// When no agentVersion.0 is stored, oldVer stays "", so any two-element answer counts
			// as a change. Otherwise true comes back only when the version string differs. For
			// example, stored "4.1" and reported "4.1" give false, while reported "4.2" gives
			// true.
			if (newVer != null && newVer.length == 2 && !oldVer.equals(newVer[0])) {
				if (newVer != null && newVer.length == 2) {
					deviceHashMapDataSNMP.put("agentVersion.0", newVer[0]);
					// Element 1 goes under the MIB-II sysDescr OID, so it replaces the system
					// description held for the device.
					deviceHashMapDataSNMP.put(".1.3.6.1.2.1.1.1.0", newVer[1]);
					return true;
				} else {
					return false;
				}
			} else
				return false;

		} else if (downloadDeviceType == SNMP_CONV_12_NEW || downloadDeviceType == SNMP_CONV_24_NEW) {

			DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
			String[] newVer = snmpOP.checkSELVEVIOAgentUpdateStatus(deviceType);

			// Load mapdata
			String oldVer = "";
			HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceHashMapDataSNMP();
			// Converter types keep the version under agentFirmware.0 and the second element under
			// deviceName.0, not under the keys of the branch above. Reading one branch's keys for
			// the other type finds nothing.
			if (deviceHashMapDataSNMP != null && deviceHashMapDataSNMP.get("agentFirmware.0") != null)
				oldVer = deviceHashMapDataSNMP.get("agentFirmware.0");
			if (newVer != null && newVer.length == 2 && !oldVer.equals(newVer[0])) {
				if (newVer != null && newVer.length == 2) {
					deviceHashMapDataSNMP.put("agentFirmware.0", newVer[0]);
					deviceHashMapDataSNMP.put("deviceName.0", newVer[1]);
					return true;
				} else {
					return false;
				}
			} else
				return false;
		} else if (downloadDeviceType == UDP_CONV_12_NEW || downloadDeviceType == UDP_CONV_24_NEW) {
			DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this,2,1);
			// -1 is both the argument passed and the "no result" answer. Any other value replaces
			// deviceType and returns true, without being compared to the previous type.
			int newDeviceType = udpOP.isTypeMediaConverter(-1);
			udpOP = null;
			if (newDeviceType == -1)
				return false;
			else {
				deviceType = newDeviceType;
				return true;
			}
		} else if (downloadDeviceType == 100) {
			// G5 or older UDP devices
			DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this,2,1);
			int newDeviceType = udpOP.isTypeG5OrOlderUDP(-1);
			udpOP = null;
			if (newDeviceType == -1)
				return false;
			else {
				deviceType = newDeviceType;
				return true;
			}
		} else if (downloadDeviceType == 110 || downloadDeviceType == 115 || 
				(downloadDeviceType == DeviceTypeAndStatus.LMMP_DEVICE && checkDeviceUdpDataFrame("Y"))) {
			// G6 or MSP1000 NM3 devices
			DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this,3,2);
			// Reached for types 110 and 115, and for LMMP devices only when a discovery Y frame is
			// already stored. An LMMP device without a Y frame falls through to the final false.
			int newDeviceType = udpOP.isTypeG6OrMSP1000NM3(-1);
			udpOP = null;
			if (newDeviceType == -1)
				return false;
			else {
				deviceType = newDeviceType;
				return true;
			}
		} else if (downloadDeviceType == 112 || downloadDeviceType == 113 || downloadDeviceType == 114) {
			// devices queried through the JSON API
			int newDeviceType = JsonApiCommunicationController.checkDeviceType(this);
			// As in the UDP branches, any answer other than -1 overwrites deviceType and is
			// reported as a change.
			if (newDeviceType == -1)
				return false;
			else {
				deviceType = newDeviceType;
				return true;
			}
		}
		// A downloadDeviceType outside the listed values is never queried and always reports no
		// change.
		return false;
	}

    /**
     * Records the system time at which this device object was created.
     * This value is stored in milliseconds since the epoch (1970-01-01T00:00:00Z).
     */
    private long creationTimestamp = -1;
    /**
     * Retrieves the timestamp, in milliseconds since the epoch, representing the
     * system time at which this device object was created.
     *
     * @return the creation timestamp in milliseconds since the epoch
     */
    public long getCreationTimestamp()
    {
        // Returns -1 while no creation time has been recorded.
        return this.creationTimestamp;
    }
    /**
     * Determines whether this device object was added within the last 24 hours.
     *
     * @return true if the record was added within the last 24 hours, false otherwise.
     */
    public boolean isAddedWithinLast24h()
    {
        boolean withinLast24h = false;

        // -1 marks an unset creation time, and such an object is never reported as recently added.
        if (this.creationTimestamp != -1)
        {
            final Instant creation = Instant.ofEpochMilli(this.creationTimestamp);
            final Instant now = Instant.now();
            // Instant arithmetic runs on the UTC timeline, so 24 hours is always exactly
            // 86,400,000 ms, unaffected by daylight saving changes.
            final Instant twentyFourHoursEarlier = now.minus(24, ChronoUnit.HOURS);

            // The window is half open: creation exactly 24 hours ago counts, creation at or after
            // now does not. Example with now = 100,000,000 ms: the boundary is 13,600,000 ms, so a
            // creation time of 13,600,000 gives true, 13,599,999 gives false and 100,000,000 gives
            // false.
            withinLast24h = !creation.isBefore(twentyFourHoursEarlier) && creation.isBefore(now);
        }
        return withinLast24h;
    }





	/**
	 * This method returns the data specified by the data frame type and key provided.
	 * 
	 * <table align = "left">
	 * <tr><th>Frame type identifier	</th>	<th>&nbsp;&nbsp;&nbsp;&nbsp;</th>		<th>Occurrence / Description			</th></tr>
	 * <tr><td>A						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>Authentication				</td></tr>
	 * <tr><td>6						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>SNMP								</td></tr>
	 * <tr><td>M						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>Hardware Data						</td></tr>
	 * <tr><td>N						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>Firmware/MAC Table Addresses/Port Statistics		</td></tr>
	 * <tr><td>C						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>Cascaded devices  			</td></tr>
	 * <tr><td>P						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>SNMP Daemon					</td></tr>
	 * <tr><td>T						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>SNMP Trap receiver			</td></tr>
	 * <tr><td>G						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>Admin/link/AutoMDIX/VLAN	</td></tr>
	 * <tr><td>D						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>Syslog Server				</td></tr>
	 * <tr><td>W						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>VLAN Port Configuration		</td></tr>
	 * <tr><td>H						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>LLDP Neighbours				</td></tr>
	 * <tr><td>L						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>Logging Server and Alarm Group, Module Configuration  </td></tr>
	 * <tr><td>R(x){1...72}			</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>Authentication Status		</td></tr>
	 * <tr><td>S(x){1...72}			</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>Statistics					</td></tr>
	 * <tr><td>U						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>Enhanced Port Configuration	</td></tr>
	 * <tr><td>B						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>RSTP Configuration			</td></tr>
	 * <tr><td>V                        </td>   <td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>VLAN modes                  </td></tr>
	 * <tr><td>J						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>IGMP Configuration			</td></tr>
	 * <tr><td>K						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>IGMP Groups					</td></tr>
	 * <tr><td>X						</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>RTC Configuration			</td></tr>
	 * <tr><td>x{C0...C4)				</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>		<td>Media-Converter information <td></tr>
	 * </table>
	 * @param dataIdentifier Identifier of the data frame
	 * @param key subkey to find desired index in frames
	 * @return String sub-data at the given index
	 */	
	public String getUdpData(String dataIdentifier, String key)
	{
		/*
		 * Always load the consolidated map content with consolidated data for the device.
		 * This will be several data frames represented by byte[]
		 */
		HashMap<String, byte[]> udpData = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceUdpDataMap();  
		DeviceSelvevioUdpGetSetData operation;

		// The map comes from the DeviceDataStorage entry, not from the udpData field. An absent
		// map or frame yields "", the same value returned when a frame exists but no branch
		// accepts it, so callers cannot tell the two cases apart.
		if (udpData == null || !udpData.containsKey(dataIdentifier))
			return "";

		// Branches are tried in order. Single letters and Y match exactly, while R, S, 6, 4, 7 and
		// C0 to C4 match by prefix. So "S12" reaches the port statistics reader and "C" alone
		// reaches the C frame reader. A new identifier starting with one of these prefixes would
		// be captured by that branch.
		operation = new DeviceSelvevioUdpGetSetData(this);

		/*<<-----------------------------------------------------------------------------------------------------------------------------------
			PROCESSING OF G5 FRAMES  
		 * ---------------------------------------------------------------------------------------------------------------------------------*/
		if (dataIdentifier.equals("P") && checkDeviceUdpDataFrame("P"))
			return operation.getDataFrom_SNMP_P_frame(key,udpData.get("P"));

		else if (dataIdentifier.equals("T") && checkDeviceUdpDataFrame("T"))
			return operation.getDataFrom_TRAP_T_frame(key,udpData.get("T"));

		else if (dataIdentifier.equals("G") && checkDeviceUdpDataFrame("G"))
			return operation.getDataFrom_ADMIN_G_frame(key,udpData.get("G"));

		else if (dataIdentifier.equals("D") && checkDeviceUdpDataFrame("D"))
			return operation.getDataFrom_SYSLOG_D_frame(key,udpData.get("D"));

		else if (dataIdentifier.equals("L") && checkDeviceUdpDataFrame("L"))
            return operation.getDataFrom_ENHANCED_SWITCH_L_frame(key,udpData.get("L"));

		else if (dataIdentifier.equals("W") && checkDeviceUdpDataFrame("W"))
			return operation.getDataFrom_EXT_VLAN_W_frame(key,udpData.get("W"));

		else if (dataIdentifier.equals("H") && checkDeviceUdpDataFrame("H"))
			return operation.getDataFrom_CDP_H_frame(key,udpData.get("H"));

		else if (dataIdentifier.equals("N") && checkDeviceUdpDataFrame("N"))
			return operation.getDataFrom_MAC_TABLE_ENTRY_N_frame(key,udpData.get("N"));

		else if (dataIdentifier.equals("C") && checkDeviceUdpDataFrame("C"))
			return operation.getDataFrom_RADIUS_C_frame(key,udpData.get("C"));

		else if (dataIdentifier.equals("A") && checkDeviceUdpDataFrame("A"))
			return operation.getDataFrom_AUTHENTICATION_A_frame(key,udpData.get("A"));

		else if (dataIdentifier.equals("U") && checkDeviceUdpDataFrame("U"))
			return operation.getDataFrom_ENHANCED_PORT_U_frame(key,udpData.get("U"));

		else if (dataIdentifier.equals("B") && checkDeviceUdpDataFrame("B"))
			return operation.getDataFrom_RSTP_B_frame(key,udpData.get("B"));

        else if (dataIdentifier.equals("V") && checkDeviceUdpDataFrame("V"))
            return operation.getDataFrom_VLAN_V_frame(key,udpData.get("V"));

        else if (dataIdentifier.equals("M") && checkDeviceUdpDataFrame("M"))
			return operation.getDataFrom_HARDWARE_M_frame(key,udpData.get("M"));

		else if (dataIdentifier.equals("J") && checkDeviceUdpDataFrame("J"))
			return operation.getDataFrom_IGMP_J_frame(key,udpData.get(dataIdentifier));

		else if (dataIdentifier.equals("X") && checkDeviceUdpDataFrame("X"))
			return operation.getDataFrom_RTC_X_frame(key,udpData.get(dataIdentifier));

		else if (dataIdentifier.equals("K") && checkDeviceUdpDataFrame("K"))
			return operation.getDataFrom_IGMP_K_frame(key,udpData.get(dataIdentifier));

		/*<<-----------------------------------------------------------------------------------------------------------------------------------
			PROCESSING OF G6 FRAMES  
		 * ---------------------------------------------------------------------------------------------------------------------------------*/
		else if (dataIdentifier.startsWith("R") && checkDeviceUdpDataFrame(dataIdentifier))
			return operation.getDataFrom_AUTHENTICATION_STATUS_Rx_frame(key,udpData.get(dataIdentifier));

		else if (dataIdentifier.startsWith("S") && checkDeviceUdpDataFrame(dataIdentifier))
			return operation.getDataFrom_PORT_STATS_Sx_frame(key,udpData.get(dataIdentifier));

		else if (dataIdentifier.startsWith("6") && checkDeviceUdpDataFrame(dataIdentifier))
			return operation.getDataFrom_SNMPv3_6_frame(key,udpData.get(dataIdentifier));

		else if (dataIdentifier.startsWith("4") && checkDeviceUdpDataFrame(dataIdentifier))
			return operation.getDataFrom_SfpInfo_4_frame(key,udpData.get(dataIdentifier));

		else if (dataIdentifier.startsWith("7") && checkDeviceUdpDataFrame(dataIdentifier))
			return operation.getDataFrom_IPv6_7_frame(key,udpData.get(dataIdentifier));

		/*<<-----------------------------------------------------------------------------------------------------------------------------------
			PROCESSING OF CoreRate Media-Converter FRAMES  
		 * ---------------------------------------------------------------------------------------------------------------------------------*/
		else if (dataIdentifier.startsWith("C0") && checkDeviceUdpDataFrame(dataIdentifier))
			return operation.getDataFrom_CONV_HARDWARE_C0_frame(key,udpData.get(dataIdentifier));

		else if (dataIdentifier.startsWith("C1") && checkDeviceUdpDataFrame(dataIdentifier))
			return operation.getDataFrom_CONV_CHANNEL_C1_frame(key,udpData.get(dataIdentifier));

		else if (dataIdentifier.startsWith("C2") && checkDeviceUdpDataFrame(dataIdentifier))
			return operation.getDataFrom_CONV_SNMP_C2_frame(key,udpData.get(dataIdentifier));

		else if (dataIdentifier.startsWith("C3") && checkDeviceUdpDataFrame(dataIdentifier))
			return operation.getDataFrom_CONV_SYSLOG_C3_frame(key,udpData.get(dataIdentifier));

		else if (dataIdentifier.startsWith("C4") && checkDeviceUdpDataFrame(dataIdentifier))
			return operation.getDataFrom_CONV_ADMIN_C4_frame(key,udpData.get(dataIdentifier));
		/*<<-----------------------------------------------------------------------------------------------------------------------------------
			Discovery Y FRAME  
		 * ---------------------------------------------------------------------------------------------------------------------------------*/
		else if (dataIdentifier.equals("Y") && checkDeviceUdpDataFrame(dataIdentifier))
			return operation.getDataFrom_DISCOVERY_Y_frame(key,udpData.get(dataIdentifier));

		// Reached when the identifier is stored but matches no branch, or when
		// checkDeviceUdpDataFrame rejects it.
		return "";
	}

	/**
	 * This method allows to set the data specified by the data frame type and sub-key to the provided data
	 * The data frames are described below:
	 * 
	 * <table align = "left">
	 *	<tr><th colspan = 6>UDP Data Frame information for G5 devices	</th></tr>
	 *	<tr><th>Frame type identifier</th>	<th>&nbsp;&nbsp;&nbsp;&nbsp;</th>	<th>Occurrence / Description		</th> </tr>
	 *	<tr><td>A					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Authentication 				</td> </tr>
	 *	<tr><td>M					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Hardware Data					</td> </tr>
	 *	<tr><td>C					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Cascaded devices  				</td> </tr>
	 *	<tr><td>P					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>SNMP Daemon					</td> </tr>
	 *	<tr><td>T					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>SNMP Trap receiver				</td> </tr>
	 *	<tr><td>G					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Admin/link/AutoMDIX/VLAN		</td> </tr>
	 *	<tr><td>D					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Syslog Server					</td> </tr>
	 *	<tr><td>W					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>VLAN Port Configuration 		</td> </tr>
	 *	<tr><td>H					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>LLDP Neighbours				</td> </tr>
	 *	<tr><td>N					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Firmware/MAC Table Addresses/Port Statistics		</td> </tr>
	 *	<tr><td>L					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Logging Server and Alarm Group, Module Configuration 	</td> </tr>
	 *	<tr><td>U					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Enhanced Port Configuration	</td> </tr>
	 *	<tr><td>B					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>RSTP Configuration 			</td> </tr>
	 *	<tr><td>V					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>VLAN modes </td> </tr>
	 *	<tr><td>J					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>IGMP Configuration				</td> </tr>
	 *	<tr><td>K					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>IGMP Groups					</td> </tr>
	 *	<tr><td>X					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>RTC Configuration				</td> </tr>
	 *	<tr><td> 					</td>	<td>&nbsp;&nbsp;&nbsp;		</td>	<td>			 					</td> </tr>
	 *	<tr><td colspan = 6>UDP Data Frame information for G6 devices	</td></tr>
	 *	<tr><th>Frame type identifier</th>	<th>&nbsp;&nbsp;&nbsp;&nbsp;</th>	<th>Occurrence / Description		</th> </tr>	
	 *	<tr><td>M					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Hardware Data								</td> </tr>
	 *	<tr><td>L					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>General device parameters					</td> </tr>
	 *	<tr><td>W					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>802.1Q VLAN configuration					</td> </tr>	
	 *	<tr><td>U					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Enhanced Port Configuration					</td> </tr>	
	 *	<tr><td>X					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Real-time clock parameters 					</td> </tr>	
	 *	<tr><td>A					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Device Administration						</td> </tr>
	 *	<tr><td>C					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Cross-section cable tests					</td> </tr>
	 *	<tr><td>D					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Syslog configuration							</td> </tr>
	 *	<tr><td>B					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>RSTP Configuration 							</td> </tr>	
	 *	<tr><td>J					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>IGMP Configuration							</td> </tr>	
	 *	<tr><td>R					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Authentication State							</td> </tr>
	 *	<tr><td>S					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Port statistics 							</td> </tr>
	 *	<tr><td>P					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>SNMP daemon parameters 						</td> </tr>
	 *	<tr><td>T					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Traps 										</td> </tr>
	 *	<tr><td>H					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>LLDP neighbours 							</td> </tr>
	 *	<tr><td>N					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Firmware/MAC Table Addresses/Port Statistics &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; 							</td> </tr>
	 *	<tr><td>K, k					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>IGMP Groups									</td> </tr>
	 *	<tr><td>T					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Staticy Filters								</td> </tr>
	 *	<tr><td>F					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Authentication information					</td> </tr>
	 *	<tr><td>					</td>	<td>&nbsp;&nbsp;&nbsp;</td>	<td>											</td> </tr>
	 *	<tr><td colspan = 6>Advanced UDP Data Frame information for SELVEVIO Media-Converters	</td></tr>
	 *	<tr><th>Frame type identifier</th>	<th>&nbsp;&nbsp;&nbsp;&nbsp;</th>	<th>Occurrence / Description		</th> </tr>	
	 *	<tr><td>C0Q					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>configuration for this 6xC media converter	</td> </tr>
	 *	<tr><td>C1Q{x}{y}			</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Channel configuration for this x and y (0, 1, 2) 6xC media converter	</td> </tr>
	 *	<tr><td>C2Q					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>SNMP configuration for this 6xC media converter		</td> </tr>
	 *	<tr><td>C3Q					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Syslog configuration for this 6xC media converter		</td> </tr>
	 *	<tr><td>C4Q					</td>	<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>	<td>Admin configuration for this 6xC media converter		</td> </tr>
	 *</table>
	 *
	 * 
	 * @param dataIdentifier data frame identifier 
	 * @param key sub-key whose respecitve data will be updated
	 * @param data data to be inserted
	 */
	public void setDeviceUdpData(String dataIdentifier, String key, String data)
	{
		// As in getUdpData, the map is taken from the DeviceDataStorage entry, not from the
		// udpData field.
		HashMap<String, byte[]> udpData = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceUdpDataMap(); 
		DeviceSelvevioUdpGetSetData operation;

		// A missing map or unknown frame returns silently, before anything is locked.
		if (udpData == null || !udpData.containsKey(dataIdentifier))
			return;

		// lockFrame is called before dispatch, whether or not a branch below matches. Only exact
		// identifiers are handled here. R, S, N, K, Y and prefixed forms such as "S12" have no
		// setter branch, so for them the frame is locked and nothing is written.
		lockFrame(dataIdentifier);
		operation = new DeviceSelvevioUdpGetSetData(this);

		/*<<-----------------------------------------------------------------------------------------------------------------------------------
			PROCESSING OF G5 FRAMES  
		 * ---------------------------------------------------------------------------------------------------------------------------------*/
		if(dataIdentifier.equals("P") && checkDeviceUdpDataFrame("P")) {
			operation.setDataTo_SNMP_P_frame(key,udpData.get("P"),data);
		} else if(dataIdentifier.equals("T") && checkDeviceUdpDataFrame("T")) {
			operation.setDataTo_TRAP_T_frame(key,udpData.get("T"),data);
		} else if(dataIdentifier.equals("G") && checkDeviceUdpDataFrame("G")) {
			operation.setDataTo_ADMIN_G_frame(key,udpData.get("G"),data);
		} else if(dataIdentifier.equals("D") && checkDeviceUdpDataFrame("D")) {
			operation.setDataTo_SYSLOG_D_frame(key,udpData.get("D"),data);

		} else if(dataIdentifier.equals("L") && checkDeviceUdpDataFrame("L")) {
            operation.setDataTo_ENHANCED_SWITCH_L_frame(key,udpData.get("L"),data);

		} else if(dataIdentifier.equals("W") && checkDeviceUdpDataFrame("W")) {
			operation.setDataTo_EXT_VLAN_W_frame(key,udpData.get("W"),data);
		} else if(dataIdentifier.equals("H") && checkDeviceUdpDataFrame("H")) {
			operation.setDataTo_CDP_H_frame(key,udpData.get("H"),data);
		} else if(dataIdentifier.equals("C") && checkDeviceUdpDataFrame("C")) {
			operation.setDataTo_RADIUS_C_frame(key,udpData.get("C"),data);
		} else if(dataIdentifier.equals("A") && checkDeviceUdpDataFrame("A")) {
			operation.setDataTo_AUTHENTICATION_A_frame(key,udpData.get("A"),data);
		} else if(dataIdentifier.equals("U") && checkDeviceUdpDataFrame("U")) {
			operation.setDataTo_ENHANCED_PORT_U_frame(key,udpData.get("U"),data);
		} else if(dataIdentifier.equals("B") && checkDeviceUdpDataFrame("B")) {
			operation.setDataTo_RSTP_B_frame(key,udpData.get("B"),data);
		} else if(dataIdentifier.equals("V") && checkDeviceUdpDataFrame("V")) {
			operation.setDataTo_VLAN_V_frame(key,udpData.get("V"),data);
		} else if(dataIdentifier.equals("M") && checkDeviceUdpDataFrame("M")) {
			operation.setDataTo_HARDWARE_M_frame(key,udpData.get("M"),data);
		} else if(dataIdentifier.equals("J") && checkDeviceUdpDataFrame("J")) {
			operation.setDataTo_IGMP_J_frame(key,udpData.get("J"),data);
		} else if(dataIdentifier.equals("X") && checkDeviceUdpDataFrame("X")) {
			operation.setDataTo_RTC_X_frame(key,udpData.get("X"),data);

			/*<<-----------------------------------------------------------------------------------------------------------------------------------
				PROCESSING OF G6 FRAMES  
			 * ---------------------------------------------------------------------------------------------------------------------------------*/
		} else if (dataIdentifier.equals("6") && checkDeviceUdpDataFrame("6")) {
			operation.setDataTo_SNMPv3_6_frame(key,udpData.get("6"),data);

		} else if (dataIdentifier.equals("4") && checkDeviceUdpDataFrame("4")) {
			operation.setDataTo_SfpInfo_4_frame(key,udpData.get("4"),data);

		} else if (dataIdentifier.equals("7") && checkDeviceUdpDataFrame("7")) {
			operation.setDataTo_IPv6_7_frame(key,udpData.get("7"),data);

			/*<<-----------------------------------------------------------------------------------------------------------------------------------
				PROCESSING OF CoreRate Media-Converter FRAMES
			 * ---------------------------------------------------------------------------------------------------------------------------------*/
		} else if (dataIdentifier.equals("C0") && checkDeviceUdpDataFrame("C0")) {
			operation.setDataTo_CONV_HARDWARE_C0_frame(key,udpData.get("C0"),data);

		} else if (dataIdentifier.equals("C1") && checkDeviceUdpDataFrame("C1")) {
			operation.setDataTo_CONV_CHANNEL_C1_frame(key,udpData.get("C1"),data);

		} else if (dataIdentifier.equals("C2") && checkDeviceUdpDataFrame("C2")) {
			operation.setDataTo_CONV_SNMP_C2_frame(key,udpData.get("C2"),data);

		} else if (dataIdentifier.equals("C3") && checkDeviceUdpDataFrame("C3")) {
			operation.setDataTo_CONV_SYSLOG_C3_frame(key,udpData.get("C3"),data);

		} else if (dataIdentifier.equals("C4") && checkDeviceUdpDataFrame("C4")) {
			operation.setDataTo_CONV_ADMIN_C4_frame(key,udpData.get("C4"),data);
		}
	}

	/**
	 * This method will check the UDP data frame availability before checking frame data
	 * @param dataIdentifier Identifier of the data frame
	 * @return true if dataframe is available.
	 */	
	public boolean checkDeviceUdpDataFrame(String dataIdentifier)
	{
		// All frame state is held in the DeviceDataStorage entry for deviceAddress, and this
		// method only forwards the lookup.
		return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).checkDeviceUdpDataFrame(dataIdentifier);
	}

	/**
	 * This method will return the UDP data frame if available for further processing
	 * @param dataIdentifier Identifier of the data frame
	 * @return data frame
	 */	
	public byte[] getDeviceUdpDataFrame(String dataIdentifier)
	{
		// Returns the frame held by the storage entry, not anything from the udpData field.
		return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getUdpData(dataIdentifier);
	}

	/**
	 * This will optionally lock the stored UDP data frame and overwrite stored frame data with new data 
	 * @param dataIdentifier Identifier of the data frame
	 * @param data new frame data
	 * @param lockFrame true for locking process
	 */	
	public void setDeviceUdpDataFrame(String dataIdentifier,byte[] data, boolean lockFrame)
	{
		// Only a frame that is already stored is replaced. An identifier not yet present is not
		// added, and the data is dropped without notice.
		if(DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).checkDeviceUdpDataFrame(dataIdentifier))
		{
			if (lockFrame) {
				// When requested, the lock is taken before the overwrite, not after it.
				lockFrame(dataIdentifier);
			}
			DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).setDeviceUdpDataFrame(dataIdentifier,data);
		}
	}
	
}
