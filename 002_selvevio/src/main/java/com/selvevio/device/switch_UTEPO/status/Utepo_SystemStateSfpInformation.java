/*
 * Fills an SFP status panel with three per-port tables read over SNMP, but only for five listed
 * Utepo switch types; any other type gets no content. Each table is described by a title, an OID,
 * paired arrays of column labels and SNMP types, a start index of 2 and the device's SFP port
 * count from UtepoHelper.getSfpNumber, and is handed to the inherited createPortTable. Each OID
 * joins a fixed enterprise prefix, the device's value from UtepoHelper.getSnmpOID and a table
 * suffix. The tables are created in order: common, manufacture, then diagnostic.
 */
package com.selvevio.device.switch_UTEPO.status;

import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;
import com.selvevio.device.switch_UTEPO.tools.UtepoHelper.SNMP_OBJECT_TYPE;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;

import org.eclipse.swt.widgets.Composite;

public class Utepo_SystemStateSfpInformation extends Utepo_StatusPanel{

	public Utepo_SystemStateSfpInformation(DeviceObject device, String this_panelName) {
		super(device, this_panelName);
	}
	
	@Override
	protected void createPanelContent(DeviceObject device, Composite contentComposite) {
		// The check compares type constants with ==, and there is no else branch, so a device
		// outside these five leaves the panel without content.
		if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M ||
				device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M ||
				device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX ||
				device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M ||
				device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M){
					

			String this_keyValue = "Commonn Information";
			String this_oid = null;
			
			String[] this_labelNames = null;
			SNMP_OBJECT_TYPE[] this_labelTypes = null;
			int this_startTableIndex = 2;
			int this_numberSfpPorts = 0;	
			
			// If UtepoHelper.getSnmpOID returned "5", this OID would be
			// ".1.3.6.1.4.1.3181.10.120.5.2.4.1.1.1"; only the suffix after the device part
			// differs between the three tables.
			this_oid = ".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(device) + ".2.4.1.1.1";
			this_labelNames = new String[]{"Index", "Transceiver Type", "Connector Type", "Wavelength", "Transfer Distance", "DDM"};
			// Types pair with labels by position, so both arrays must keep the same length (six
			// here); Transfer Distance is read as a hex string while the other text columns are
			// display strings.
			this_labelTypes = new SNMP_OBJECT_TYPE[]{SNMP_OBJECT_TYPE.INTEGER, SNMP_OBJECT_TYPE.DISPLAYSTRING,
												SNMP_OBJECT_TYPE.DISPLAYSTRING, SNMP_OBJECT_TYPE.DISPLAYSTRING,
												SNMP_OBJECT_TYPE.HEXSTRING, SNMP_OBJECT_TYPE.DISPLAYSTRING};	
			this_startTableIndex = 2;
			// The port count is fetched again before each table, so every table gets whatever
			// UtepoHelper.getSfpNumber returns at that moment.
			this_numberSfpPorts = UtepoHelper.getSfpNumber(device);
			this.createPortTable(this_keyValue, this_oid, this_startTableIndex, this_labelNames, this_numberSfpPorts, this_labelTypes);

			
			this_keyValue = "Manufacture Information";
			// Same layout as the common table, but under suffix .2.4.2.1.1 instead of .2.4.1.1.1.
			this_oid = ".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(device) + ".2.4.2.1.1";
			this_labelNames = new String[]{"Index", "Vendor Name", "Vendor Part Number", "Serial Number", "Manufacturing Date", "Vendor Revision"};
			this_labelTypes = new SNMP_OBJECT_TYPE[]{SNMP_OBJECT_TYPE.INTEGER, SNMP_OBJECT_TYPE.DISPLAYSTRING,
												SNMP_OBJECT_TYPE.DISPLAYSTRING, SNMP_OBJECT_TYPE.DISPLAYSTRING,
												SNMP_OBJECT_TYPE.DISPLAYSTRING, SNMP_OBJECT_TYPE.DISPLAYSTRING};	
			this_startTableIndex = 2;
			this_numberSfpPorts = UtepoHelper.getSfpNumber(device);
			this.createPortTable(this_keyValue, this_oid, this_startTableIndex, this_labelNames, this_numberSfpPorts, this_labelTypes);
			
			
			this_keyValue = "Diagnostic Information";
			this_oid = ".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(device) + ".2.4.3.1.1";
			this_labelNames = new String[]{"Index", "Temperature", "Temperature High Threshold", "Temperature Low Threshold",
												"Voltage", "Voltage High Threshold", "Voltage Low Threshold",
												"Bias Current", "Bias Current High Threshold", "Bias Current Low Threshold",
												"RX Power", "RX Power High Threshold", "RX Power Low Threshold",
												"TX Power", "TX Power High Threshold", "TX Power Low Threshold"};
			// Sixteen types for sixteen labels: only Index is an integer, so every reading and
			// threshold is passed as a display string.
			this_labelTypes = new SNMP_OBJECT_TYPE[]{SNMP_OBJECT_TYPE.INTEGER, SNMP_OBJECT_TYPE.DISPLAYSTRING,
												SNMP_OBJECT_TYPE.DISPLAYSTRING, SNMP_OBJECT_TYPE.DISPLAYSTRING,
												SNMP_OBJECT_TYPE.DISPLAYSTRING, SNMP_OBJECT_TYPE.DISPLAYSTRING,
												SNMP_OBJECT_TYPE.DISPLAYSTRING, SNMP_OBJECT_TYPE.DISPLAYSTRING,
												SNMP_OBJECT_TYPE.DISPLAYSTRING, SNMP_OBJECT_TYPE.DISPLAYSTRING,
												SNMP_OBJECT_TYPE.DISPLAYSTRING, SNMP_OBJECT_TYPE.DISPLAYSTRING,
												SNMP_OBJECT_TYPE.DISPLAYSTRING, SNMP_OBJECT_TYPE.DISPLAYSTRING,
												SNMP_OBJECT_TYPE.DISPLAYSTRING, SNMP_OBJECT_TYPE.DISPLAYSTRING};	
			this_startTableIndex = 2;
			this_numberSfpPorts = UtepoHelper.getSfpNumber(device);
			this.createPortTable(this_keyValue, this_oid, this_startTableIndex, this_labelNames, this_numberSfpPorts, this_labelTypes);						  
		}
	}
}
