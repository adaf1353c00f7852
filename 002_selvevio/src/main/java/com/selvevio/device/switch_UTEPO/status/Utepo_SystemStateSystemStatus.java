/*
 * Fills a system status panel with label/value grids read over SNMP, choosing the grids by device
 * type. Five Utepo switch types get System State, Memory and CPU grids, the two 8x1G RJ / 2x1G SFP
 * types get System State and Time grids, and any other type gets no content. Each grid is handed
 * to the inherited createLabelValueGrid with a title, an OID prefix and paired arrays of labels
 * and SNMP types. Each prefix joins a fixed enterprise prefix, the value of UtepoHelper.getSnmpOID
 * and a suffix ending in a dot.
 */
package com.selvevio.device.switch_UTEPO.status;

import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;
import com.selvevio.device.switch_UTEPO.tools.UtepoHelper.SNMP_OBJECT_TYPE;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;

import org.eclipse.swt.widgets.Composite;

public class Utepo_SystemStateSystemStatus extends Utepo_StatusPanel{

	public Utepo_SystemStateSystemStatus(DeviceObject device, String this_panelName) {
		super(device, this_panelName);
	}
	
	@Override
	protected void createPanelContent(DeviceObject device, Composite contentComposite) {
		// Same five types as the SFP information panel.
		if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M ||
				device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M ||
				device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX ||
				device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M ||
				device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M){
					

			String this_keyValue = null; 
			String this_oid = null;
			
			String[] this_labelNames = null;
			SNMP_OBJECT_TYPE[] this_labelTypes = null;

			//System state
			this_keyValue = "System State";
			// Base suffix .2.1. for this group; the Memory and CPU grids below sit under it at
			// .2.1.7. and .2.1.8.
			this_oid = ".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(device) + ".2.1.";
			
			this_labelNames = new String[]{"Hostname/Device Name", "MAC Address", "Firmware Version", "Hardware Version", "System Time", "Up Time"};
			// Labels and types pair by position, so both arrays must keep six entries; only Up
			// Time is read as timeticks, the rest as hex strings.
			this_labelTypes = new SNMP_OBJECT_TYPE[]{SNMP_OBJECT_TYPE.HEXSTRING, SNMP_OBJECT_TYPE.HEXSTRING,
												SNMP_OBJECT_TYPE.HEXSTRING, SNMP_OBJECT_TYPE.HEXSTRING,
												SNMP_OBJECT_TYPE.HEXSTRING, SNMP_OBJECT_TYPE.TIMETICKS};			
			this.createLabelValueGrid(this_keyValue, this_oid, this_labelNames, this_labelTypes);
			
			//Memory Information
			this_oid = ".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(device) + ".2.1.7.";
			// Here the title is set after the OID; the order does not matter as long as all four
			// values are set before the grid call.
			this_keyValue = "Memory Information";
			this_labelNames = new String[]{"Memory Total", "Memory Used", "Memory Free", "Buffer"};	
			// Four hex-string types matching the four memory labels.
			this_labelTypes = new SNMP_OBJECT_TYPE[]{SNMP_OBJECT_TYPE.HEXSTRING, SNMP_OBJECT_TYPE.HEXSTRING, 
													SNMP_OBJECT_TYPE.HEXSTRING, SNMP_OBJECT_TYPE.HEXSTRING};
			this.createLabelValueGrid(this_keyValue, this_oid, this_labelNames, this_labelTypes);
			
			//CPU Information
			this_oid = ".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(device) + ".2.1.8.";
			this_keyValue = "CPU Information";
			this_labelNames = new String[]{"Microprocessor", "System Frequency", "System Feature", "System Description"};	
			// Four hex-string types matching the four CPU labels.
			this_labelTypes = new SNMP_OBJECT_TYPE[]{SNMP_OBJECT_TYPE.HEXSTRING, SNMP_OBJECT_TYPE.HEXSTRING,  
													SNMP_OBJECT_TYPE.HEXSTRING, SNMP_OBJECT_TYPE.HEXSTRING};
			this.createLabelValueGrid(this_keyValue, this_oid, this_labelNames, this_labelTypes);
			
		}
		//System State and Time
		else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_IND_8x1G_RJ_2x1G_SFP ||
				device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_DESK_8x1G_RJ_2x1G_SFP){

			// The title and arrays are local to this branch, separate from the variables in the
			// first branch.
			String this_keyValue = "System State";
			String this_oid = null;
			
			String[] this_labelNames = null;
			SNMP_OBJECT_TYPE[] this_labelTypes = null;
			
			this_labelNames = new String[]{"Device Name", "Contact Information", "Contact Address", "MAC Address", "Hardware Version", "Firmware Version"};
			this_labelTypes = new SNMP_OBJECT_TYPE[]{SNMP_OBJECT_TYPE.HEXSTRING, SNMP_OBJECT_TYPE.HEXSTRING,
												SNMP_OBJECT_TYPE.HEXSTRING, SNMP_OBJECT_TYPE.HEXSTRING,
												SNMP_OBJECT_TYPE.HEXSTRING, SNMP_OBJECT_TYPE.HEXSTRING};	
			// In this group System State reads under .2.2., while the first group reads its System
			// State under .2.1.
			this_oid = ".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(device) + ".2.2.";

			this.createLabelValueGrid(this_keyValue, this_oid, this_labelNames, this_labelTypes);


			this_keyValue = "Time";
			this_labelNames = new String[]{"World Time Zone", "Auto adjust DST", "Time source", "NTP Server", "System Time", "Up Time"};
			// The first three time settings are read as integers; the NTP server and system time
			// as hex strings, and up time as timeticks.
			this_labelTypes = new SNMP_OBJECT_TYPE[]{SNMP_OBJECT_TYPE.INTEGER, SNMP_OBJECT_TYPE.INTEGER,
												SNMP_OBJECT_TYPE.INTEGER, SNMP_OBJECT_TYPE.HEXSTRING,
												SNMP_OBJECT_TYPE.HEXSTRING, SNMP_OBJECT_TYPE.TIMETICKS};					
			// Time reuses the .2.1. base that the other group uses for its System State grid, with
			// a different set of labels.
			this_oid = ".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(device) + ".2.1.";

			this.createLabelValueGrid(this_keyValue, this_oid, this_labelNames, this_labelTypes);			
		}
	}
}
