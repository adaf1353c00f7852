package com.selvevio.deviceDataBeans;
import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;
import com.selvevio.device.xmlG6Switches.utilities.G6Actions;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.deviceOperationLogic.DeviceHttpGetSetData;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.deviceOperationLogic.JsonApiCommunicationController;
import com.selvevio.eventManager.EventManager;
import com.selvevio.interfaces.AccumulatedDbLogSource;
import com.selvevio.lmmpProcessor.Lmmp;
import com.selvevio.lmmpProcessor.LmmpProcessor;
import com.selvevio.log.NmpLogManager;
import java.io.Serializable;
import java.util.HashMap;
import java.util.logging.Logger;

/**
 * Device known by its address. devicePoolData picks the transport from deviceType: SNMP, UDP
 * frames, HTTP/XML or a JSON API. Polled data goes to the DeviceDataStorage entry for
 * deviceAddress. Only the description and the status are kept on this object.
 */
public class DeviceObject implements  DeviceTypeAndStatus, Serializable, AccumulatedDbLogSource {

	/**
	 * Key for this device's entry in DeviceDataStorage. Every poll branch looks its data up by
	 * this value.
	 */
	private String deviceAddress;


	/** device type */
	private int deviceType;

	/**
	 * -1 stops devicePoolData from contacting the device. For G6 types it also chooses between the
	 * HTTP path and status 8.
	 */
	private int downloadDeviceType;

	/** device description */
	private String deviceDescription;


	private HashMap<String, String> deviceHashMapDataSNMP;

	private HashMap<String, byte[]> udpData;

	/**
	 * Last value passed to setDeviceStatus. It is logged at the end of every poll.
	 */
	private int deviceStatus;

	/**
	 * after this Method is Called all device Data equal the Actual Values from
	 * the Device
	 */
	public  void devicePoolData() {
		// Start and end of each poll are logged at fine level on the DevicePoll logger, with the
		// address as prefix.
		Logger loggerDevicePoll = NmpLogManager.getLogManager().getLogger(NmpLogManager.DefaultLogger.DevicePoll);
		loggerDevicePoll.fine(this.deviceAddress+": polling device data");

		// Every branch requires downloadDeviceType != -1. With -1 the chain falls through to the
		// final else, and the device gets status 2 without any request.
		if (this.downloadDeviceType != -1 && this.deviceType == DeviceTypeAndStatus.SNMP_NON_SELVEVIO) {
			// Each branch sets status 1 before contacting the device, then 3 once data has been
			// stored, or 2 when nothing usable came back.
			this.setDeviceStatus(1, true);
			/* Pooling Data by SNMP */
			DeviceGetSetDataSNMP  snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String, String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if (temp != null && temp.size() > 0) {
				// Single quotes are removed from every key before merging, so the keys are stored
				// without them and the sysName lookup below can match. The map returned by append
				// holds the merged storage content, not only this poll's result. This local
				// shadows the field of the same name.
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp.entrySet().stream().collect(HashMap::new, (m, e) -> m.put(e.getKey().replaceAll("'", ""), e.getValue()), HashMap::putAll));

				/*
				 * trigger event when device name is changed during runtime
				 */
				if (deviceHashMapDataSNMP != null) {
					// .1.3.6.1.2.1.1.5.0 is the standard SNMP sysName.0 object; its value becomes
					// the device description.
					if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
						// No event is raised while the description is still null or empty, so the
						// first successful poll sets the name silently. Event code 16 marks a name
						// change in every branch.
						if (this.deviceDescription != null && !this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
							EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
						}
						// The description is written on every poll that carries a name, even when
						// unchanged. The event above is raised first so its text can show both the
						// old and the new name.
						this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
					}
				}

				// Cached values are refreshed after the name is set and before status 3 is
				// published, so readers of status 3 see current values.
				this.setCachedValues();


				this.setDeviceStatus(3, true);
				temp.clear();
			} else {
				this.setDeviceStatus(2, true);
			}
			temp = null;
			snmpOP = null;
		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.SNMP_2|| this.deviceType == DeviceTypeAndStatus.SNMP_3 || this.deviceType == DeviceTypeAndStatus.SNMP_14 || this.deviceType == DeviceTypeAndStatus.SNMP_28) ) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP  snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if(temp != null && temp.size() > 0)
			{
				// Keys are merged exactly as returned, without the quote stripping done in the
				// branch above.
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);

				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
					}
					this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
				}

				this.setCachedValues();


				this.setDeviceStatus(3, true);
				temp.clear();
			} else {
				this.setDeviceStatus(2, true);
			}
			temp = null;
			snmpOP = null;
		} else if (this.downloadDeviceType != -1 && this.deviceType == DeviceTypeAndStatus.CWDM_8) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String, String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if (temp != null && temp.size() > 0) {
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);

				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
					}
					this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
				}

				this.setCachedValues();


				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}

		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.SMART_IO_MODULE || this.deviceType == DeviceTypeAndStatus.FISEC_FM_100)) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String, String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if (temp != null && temp.size() > 0) {
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);

				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
					}
					this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
				}

				this.setCachedValues();

				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.IP_MUX_1 || this.deviceType == DeviceTypeAndStatus.IP_MUX_4)) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String, String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if (temp != null && temp.size() > 0) {
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);

				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
					}
					this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
				}
				this.setCachedValues();

				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.GTDM_MUX_2 || this.deviceType == DeviceTypeAndStatus.GTDM_MUX_4 || this.deviceType == DeviceTypeAndStatus.GTDM_MUX_8)) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP  snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if(temp != null && temp.size() > 0)
			{
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);

				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
					}
					this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
				}
				this.setCachedValues();


				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_MS453522M)) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP  snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if(temp != null && temp.size() > 0)
			{
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);

				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
					}
					this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
				}
				this.setCachedValues();


				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_MS453490M)) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP  snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if(temp != null && temp.size() > 0)
			{
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);

				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
					}
					this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
				}
				this.setCachedValues();


				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_MS400834M)) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP  snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if(temp != null && temp.size() > 0)
			{
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);
				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
					}
					this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
				}
				this.setCachedValues();


				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_MS653410MX)) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP  snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if(temp != null && temp.size() > 0)
			{
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);
				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
					}
					this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
				}
				this.setCachedValues();


				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400980M
				|| this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400970M
				|| this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS657308PMX
				|| this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP
				|| this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP
				|| this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400981M
				|| this.deviceType==DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400990M)) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP  snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if(temp != null && temp.size() > 0)
			{
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);
				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					// These switches return sysName as a hex string with ':' separators. It is
					// converted to text before both the comparison and the stored description, so
					// the event text and the stored name show the converted form.
					if (this.deviceDescription != null && !this.deviceDescription.equals("") && !this.deviceDescription.equals(UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":") + "'", true);
					}
					this.setDeviceDescription(UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":"));
				}
				this.setCachedValues();


				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400991M)) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP  snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if(temp != null && temp.size() > 0)
			{
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);
				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					if (this.deviceDescription != null && !this.deviceDescription.equals("") && !this.deviceDescription.equals(UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":") + "'", true);
					}
					this.setDeviceDescription(UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":"));
				}
				this.setCachedValues();


				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400995M
				|| this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400996M)) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP  snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if(temp != null && temp.size() > 0)
			{
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);
				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					if (this.deviceDescription != null && !this.deviceDescription.equals("") && !this.deviceDescription.equals(UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":") + "'", true);
					}
					this.setDeviceDescription(UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":"));
				}
				this.setCachedValues();


				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD
				|| this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX
				|| this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX
				|| this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX)) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP  snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if(temp != null && temp.size() > 0)
			{
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);
				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
					}
					this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
				}
				this.setCachedValues();


				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.SNMP_SWITCH_MODULAR_3)) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP  snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if(temp != null && temp.size() > 0)
			{
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);
				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
					}
					this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
				}
				this.setCachedValues();


				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.SNMP_CONV_24_OLD)) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP  snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if(temp != null && temp.size() > 0)
			{
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);

				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
					}
					this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
				}
				this.setCachedValues();


				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.SNMP_CONV_24_NEW
				|| this.deviceType == DeviceTypeAndStatus.SNMP_CONV_12_NEW)) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String, String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if (temp != null && temp.size() > 0) {
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);

				/* get consolePrompt and consoleTimeout from the hardware info */
				DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this);
				byte[] hwInfo = udpOP.getHardwareConverterInfo();
				if (hwInfo != null) {
					// A new empty UDP map replaces the stored one each time hardware info arrives,
					// so UDP frames stored by earlier polls are dropped here.
					HashMap<String, byte[]> udpData = new HashMap<>();
					DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setDeviceUdpDataMap(udpData);

					String consolePrompt = udpOP.getDataFrom_CONV_HARDWARE_C0_frame("CONSP", hwInfo);
					String consoleTimeout = udpOP.getDataFrom_CONV_HARDWARE_C0_frame("CONST", hwInfo);
					deviceHashMapDataSNMP.put("consolePrompt.0", consolePrompt);
					deviceHashMapDataSNMP.put("consoleTimeout.0", consoleTimeout);
				}

				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey("deviceName.0")) {
					if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get("deviceName.0"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get("deviceName.0") + "'", true);
					}
					this.setDeviceDescription(deviceHashMapDataSNMP.get("deviceName.0"));
				}
				this.setCachedValues();

				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.RAMAN)) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP  snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if(temp != null && temp.size() > 0)
			{
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);
				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
					}
					this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
				}
				this.setCachedValues();


				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.UDP_CONV_12_NEW
				|| this.deviceType == DeviceTypeAndStatus.UDP_CONV_24_NEW)) {
			/* Pooling Data by UDP from device */
			this.setDeviceStatus(1, true);
			DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this);
			HashMap<String, byte[]> udpData = udpOP.getDataFromConverter();
			DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setDeviceUdpDataMap(udpData);

			// The UDP result is stored before it is checked, so a null or empty result also
			// replaces the stored data. Success requires the C0 frame, whose NAME field supplies
			// the device description.
			if (udpData != null && udpData.size() > 0 && udpData.containsKey("C0")) {
				/* trigger event when device name is changed during runtime */
				if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(this.getUdpData("C0", "NAME"))) {
					EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + this.getUdpData("C0", "NAME") + "'", true);
				}
				this.setDeviceDescription(this.getUdpData("C0", "NAME"));
				this.setCachedValues();

				this.setDeviceStatus(3, true);

			} else {
				this.setDeviceStatus(2, true);

			}

		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.LMMP_DEVICE)) {
			this.setDeviceStatus(1, true);
			DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this);

			// Because && binds tighter than ||, this test reads as "no stored UDP map, or an empty
			// one". In that case the whole map is replaced. Otherwise each polled frame overwrites
			// the stored frame with the same id, and frames absent from this poll keep their
			// earlier contents.
			if (DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).getDeviceUdpDataMap() == null
					|| DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).getDeviceUdpDataMap() != null
					&& DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).getDeviceUdpDataMap().size() == 0){
				HashMap<String, byte[]> udpData = udpOP.getDataFromG6Device();
				DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setDeviceUdpDataMap(udpData);
			} else {
				HashMap<String, byte[]> tmpData = udpOP.getDataFromG6Device();
				for(String frameId:tmpData.keySet()){
					DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setDeviceUdpDataFrame(frameId, tmpData.get(frameId));
				}
				tmpData = null;
			}

			// A stored Y frame selects the HTTP path. Without it, data is fetched by SNMP instead,
			// and only the name is taken from that reply here.
			if (DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).checkDeviceUdpDataFrame("Y")) {
				DeviceHttpGetSetData xmlOP = new DeviceHttpGetSetData(this);
				xmlOP.poolData();
				// Status 3 is set here only when both the Y frame and the factory_config XML frame
				// are present. The LMMP block below sets the status again in either case.
				if (DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress) != null
						&& DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).checkDeviceUdpDataFrame("Y")
						&& DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).checkDeviceXmlDataFrame("factory_config")) {
					this.setCachedValues();
					this.setDeviceStatus(3, true);
				}
			} else {
				// set static data
				DeviceGetSetDataSNMP  snmpOP = new DeviceGetSetDataSNMP(this);
				HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
				// A null or empty SNMP reply is ignored here; the status is decided by the LMMP
				// block that follows.
				if(temp != null && temp.size() > 0) {
					HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);
					/* trigger event when device name is changed during runtime */
					if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
						if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
							EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
						}
						this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
					}
				}
			}

			LmmpProcessor lmmpProcessor = Lmmp.lmmpInstance().getLmmpProcessor(this);
			if (lmmpProcessor != null) {
				lmmpProcessor.setUsedNodeId();
				lmmpProcessor.discover();
				this.setCachedValues();
				// This block sets the final status whatever the HTTP step above did. It is 3 when
				// a processor exists for this device and discover has run, and 2 when none exists.
				// A missing Y or factory_config frame still ends in status 3 if a processor is
				// found.
				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}

		} else if (this.downloadDeviceType != -1 && (this.deviceType == 100)) {
			/* Pooling Data by UDP from device */
			this.setDeviceStatus(1, true);
			DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this);

			if(DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).getDeviceUdpDataMap() == null
					|| DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).getDeviceUdpDataMap() != null
					&& DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).getDeviceUdpDataMap().size() == 0){
				DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setDeviceUdpDataMap(udpOP.getDataFromSwitch());
			} else {
				HashMap<String, byte[]> tmpData = udpOP.getDataFromSwitch();
				for(String frameId:tmpData.keySet()){
					// Locked frames are skipped during the merge, so a frame for which
					// isFrameLocked is true keeps its stored value even when the device reports a
					// new one. The first-poll path above replaces the whole map without this
					// check.
					if(!this.isFrameLocked(frameId)){
						DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setDeviceUdpDataFrame(frameId, tmpData.get(frameId));
					}
				}
				tmpData = null;
			}


			// Frame M decides success. Its UDS field supplies the device description, and port
			// usage is refreshed before cached values.
			if (DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).checkDeviceUdpDataFrame("M")) {
				/* trigger event when device name is changed during runtime */
				if (this.deviceDescription != null && !this.deviceDescription.equals("") && !this.deviceDescription.equals(this.getUdpData("M", "UDS"))) {
					EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + this.getUdpData("M", "UDS") + "'", true);
				}
				this.setDeviceDescription(this.getUdpData("M", "UDS"));
				this.fillDevicePortUsageMap();

				this.setCachedValues();
				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == 110 || this.deviceType == 115 || this.deviceType == 111)) {
			/* Pooling Data by UDP from G6 device */
			this.setDeviceStatus(1, true);
			DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this);

			if (DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).getDeviceUdpDataMap() == null
					|| DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).getDeviceUdpDataMap() != null
					&& DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).getDeviceUdpDataMap().size() == 0) {
				// Same replace-or-merge rule as the LMMP branch, but without the frame lock check
				// used for type 100.
				HashMap<String, byte[]> udpData = udpOP.getDataFromG6Device();
				DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setDeviceUdpDataMap(udpData);
			} else {
				HashMap<String, byte[]> tmpData = udpOP.getDataFromG6Device();
				for(String frameId:tmpData.keySet()){
					DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setDeviceUdpDataFrame(frameId, tmpData.get(frameId));
				}
				tmpData = null;
			}

			// This test uses downloadDeviceType, not deviceType. Only 110 and 115 fetch HTTP data.
			// For any other value the result is status 8 when a Y frame is stored and 2 otherwise,
			// and no HTTP request is sent.
			if(this.downloadDeviceType == 110 || this.downloadDeviceType == 115){
				DeviceHttpGetSetData xmlOP = new DeviceHttpGetSetData(this);
				xmlOP.poolData();
				// Success needs both the UDP frame Y and the XML frame factory_config in storage.
				// If either is missing the status becomes 2, and port usage, free memory and
				// cached values stay as they were.
				if(DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress) != null
						&& DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).checkDeviceUdpDataFrame("Y")
						&& DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).checkDeviceXmlDataFrame("factory_config")){

					this.fillDevicePortUsageMap();
					// Free-memory values are keyed by device path. Only paths present in this
					// reply are stored, so a path missing from the reply leaves its earlier stored
					// value in place.
					HashMap<String, Double> freeMemory = new G6Actions(this).fireAction_get_available_memory();
					if (freeMemory.containsKey("/dev/root")) {
						DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setAdditionalData(DeviceDataStorage.STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_ROOT, freeMemory.get("/dev/root"));
					}
					if (freeMemory.containsKey("/dev/ram0")) {
						DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setAdditionalData(DeviceDataStorage.STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_RAM0, freeMemory.get("/dev/ram0"));
					}
					if (freeMemory.containsKey("/dev/ram1")) {
						DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setAdditionalData(DeviceDataStorage.STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_RAM1, freeMemory.get("/dev/ram1"));
					}

					this.setCachedValues();
					this.setDeviceStatus(3, true);
				} else {
					this.setDeviceStatus(2, true);
				}
			} else {
				// A stored Y frame is enough for status 8 here; no HTTP or XML data is checked on
				// this path.
				if (DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).checkDeviceUdpDataFrame("Y")) {
					this.setDeviceStatus(8, true);
				} else {
					this.setDeviceStatus(2, true);

				}
			}
		} else if (this.downloadDeviceType != -1 && (this.deviceType == 112)) {
			this.setDeviceStatus(1, true);

			JsonApiCommunicationController g7CommunicationController = new JsonApiCommunicationController(this);
			g7CommunicationController.pollData();

			// The outcome depends only on whether a storage entry exists for the address, not on
			// what pollData fetched. A poll that brings back nothing still ends in status 3 while
			// the entry exists.
			if (DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress) != null) {
				this.setCachedValues();
				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);

			}


		} else if (this.downloadDeviceType != -1 && (this.deviceType == 113 || this.deviceType == 114)) {
			this.setDeviceStatus(1, true);

			JsonApiCommunicationController g6sCommunicationController = new JsonApiCommunicationController(this);
			g6sCommunicationController.pollData();

			// Same rule as the branch above: status 3 follows from the storage entry existing, not
			// from the result of pollData.
			if (DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress) != null) {
				this.setCachedValues();
				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);

			}


		} else if (this.downloadDeviceType != -1 && (this.deviceType == DeviceTypeAndStatus.SCALANCE || this.deviceType == DeviceTypeAndStatus.SCALANCE_XM408_4C_L3 || this.deviceType == DeviceTypeAndStatus.SCALANCE_XM408_8C_L3 || this.deviceType == DeviceTypeAndStatus.SCALANCE_XM408_4C || this.deviceType == DeviceTypeAndStatus.SCALANCE_XM408_8C)) {
			/* Pooling Data by SNMP */
			this.setDeviceStatus(1, true);
			DeviceGetSetDataSNMP  snmpOP = new DeviceGetSetDataSNMP(this);
			HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
			if(temp != null && temp.size() > 0)
			{
				HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);

				/* trigger event when device name is changed during runtime */
				if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
					if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
						EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
					}
					this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
				}
				this.setCachedValues();


				this.setDeviceStatus(3, true);
			} else {
				this.setDeviceStatus(2, true);
			}
		} else {
			// Reached for device types not listed above, or when downloadDeviceType is -1. No
			// request is sent to the device.
			this.setDeviceStatus(2, true);
		}
		// Logs the status left by whichever branch ran.
		loggerDevicePoll.fine(this.deviceAddress+": polling device data finished, device status = "+this.deviceStatus);
	}

}
