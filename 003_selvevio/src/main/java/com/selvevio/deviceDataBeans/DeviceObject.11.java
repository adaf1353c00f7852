package com.selvevio.deviceDataBeans;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.interfaces.AccumulatedDbLogSource;
import com.selvevio.networkAdministration.controller.activeAlarms.ActiveAlarm;
import com.selvevio.smartOffice.model.smartStatistics.StatisticDB;
import com.selvevio.tools.services.logic.objects.ServiceObject;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Most device data is not held here but in the DeviceDataStorage entry keyed by deviceAddress,
 * looked up on every call. Transient fields are not serialized and come back as null, false or
 * zero after deserialization, since field initializers do not run then.
 */
public class DeviceObject implements DeviceTypeAndStatus, Serializable,AccumulatedDbLogSource {
	
	private String deviceAddress;
	private int deviceType;
	private int downloadDeviceType;
	private HashMap<String, String> deviceHashMapDataSNMP;
	private HashMap<String, byte[]> udpData;
	private int deviceStatus;
	private HashMap<String, byte[]> xmlData;
	
	public void setDeviceJsonByteDataFrame(String resource_name, byte[] byte_array, boolean lockFrame)
	{
		if(byte_array != null)
		{
			if(lockFrame)
			{
				// lock frame!
				this.lockFrame(resource_name);
			}
			// A null array is ignored and the frame is not locked. Otherwise the lock is taken
			// before the new data is stored.
			DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).setDeviceJsonByteDataFrame(resource_name, byte_array);
		}
	}
	
	public Object getDeviceAdditionalData(String key)
	{
		HashMap<String, Object> additionalData = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getAdditionalDataMap();
		// Returns null both when the key is absent and when the entry has no additional data map.
		if (additionalData != null && additionalData.containsKey(key))
			return additionalData.get(key);
		else
			return null;
	}
	
	public HashMap<String, Object> getDeviceAdditionalDataMap()
	{
		return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getAdditionalDataMap();
	}
	
	public void setDeviceAdditionalDataMap(HashMap<String, Object> additionalDataMap)
	{
		DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).setAdditionalDataMap(additionalDataMap);
	}
	
	// Non Static
	protected String mask = "";
	protected String gateway = "";
	protected String dhcp_mode = "";
	protected String mac = "";
	protected String article_no = "";
	protected String serial_no = "";
	protected String hw_ver = "";
	protected String inv_str = "";
	protected String firmware_ver = "";
	protected String contact = "";
	protected String location = "";
	
	/**
	 * These transient defaults hold only for newly constructed objects. After deserialization
	 * these fields are null.
	 */
	protected transient String uptime = "";
	protected transient String temperature = "";
	protected transient String total_poe_power_consumed = "";
	protected transient String hostname = "";
	
	// Non Static for SNMP Setting
	public boolean snmpVisualizationStackedUnits = false;
	public int snmpVisualizationDevNumPortsPerLine = 12;
	public int snmpVisualizationDevNumPortsPerUnit = 12;
	public boolean autoMeasurementStarted = false;
	public int mesaurementIntervalIndex = 1;
	public String devicePairedWith = null;
	
	
	
	/**
	 * The download type is forced to match, and the storage entry is updated for the new type.
	 */
	public void setVirtualDeviceType(int deviceType) {
		this.deviceType = deviceType;
		this.downloadDeviceType = deviceType;
		DeviceDataStorage.getDeviceDataContainer().updateDeviceDataStorage(deviceAddress, deviceType);
	}
	
	public void initVirtualDeviceDataStorage() {
		// Pushes whatever the local maps currently hold into storage, which is null after
		// clearVirtualDeviceLocalDataMaps.
		setDeviceHashMapDataSNMP(deviceHashMapDataSNMP);
		setDeviceXmlDataMap(xmlData);
		setDeviceUdpDataMap(udpData);
	}
	
	public void initVirtualDeviceLocalDataMaps() {
		deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceHashMapDataSNMP();
		xmlData = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceXmlDataMap();
		udpData = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceUdpDataMap();
	}

	/**
	 * Only drops the local references. The storage entry keeps its maps.
	 */
	public void clearVirtualDeviceLocalDataMaps() {
		deviceHashMapDataSNMP = null;
		xmlData = null;
		udpData = null;
	}
	
	public transient ArrayList<ServiceObject> parentServices = null;
	public transient ArrayList<ServiceObject> parentServiceInService = null;
	public transient Integer directorHistoryId = null;
	public transient StatisticDB.DirectorMode directorHistoryMode = null;
	/**
	 * Deserialized objects start with false here, not true.
	 */
	public transient boolean short_trap = true;
	/**
	 * In server mode the trap interface is the server's deviceInterfaceAddress, defaulting to
	 * 127.0.0.1. Otherwise it is the defSnmpTrapInterface setting. Any exception, including a
	 * non-numeric detail level, leaves short_trap unchanged.
	 */
	private void setTrapDetailLevel(){
		try
		{
			ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
			
			if ((al.nmpServerMode || !al.nmpClientMode)&& this.checkDeviceXmlDataFrame("logging_config")) // only for Server/Standalone
			{
				HashMap<String,HashMap<Integer,String>> logging_target = XmlHandler.getXmlHandlerInstance()
						.getIndexStructureMap_stax(this, "logging_config",XmlHandler.xpath_config_logging_target);
				if (logging_target != null && logging_target.containsKey("host_address"))
				{
					HashMap<Integer, String> host_address = logging_target.get("host_address");
					if(host_address != null)
					{
						String trap_interface = ((al.nmpServerMode)?ServerSettings.getServerSettingsInstance().getConfiguration()
								  .getProperty("deviceInterfaceAddress", "127.0.0.1"):
								 (String)al.getApplicationConfigData().get("defSnmpTrapInterface"));
						Iterator<Integer> keys_iterator = host_address.keySet().iterator();
						while(keys_iterator.hasNext())
						{
							int key = keys_iterator.next();
							if(host_address.get(key) != null && host_address.get(key).equals(trap_interface))
							{
								// found matching trap configuration
								// check detail-level
								HashMap<Integer, String> detail_level = logging_target.get("detail_level");
								if(detail_level != null && detail_level.containsKey(key))
								{
									// Detail level "0" gives short traps and any other number
									// gives full traps. If several host entries match, the last
									// one iterated wins.
									this.short_trap = (Integer.parseInt(detail_level.get(key))==0);
								}
							}
						}
								
					}
				}
			}
		}catch(Exception ex) {}
	}
	
	/**
	 * Type 111 is accepted here but can never pass isSmartDirector.
	 */
	public boolean canBeSmartOfficeDeviceType(){
		if(deviceType == 110
				|| deviceType == 115 || deviceType == 111) return true;
		return false;
	}

	public boolean isSmartOfficeDeviceType(){
		return isSmartDirector();
	}
	
	// Smart director specific

	public transient boolean isSmartDirectorInitialized = false;
	public transient boolean isSmartDirector = false;
	
	/**
	 * Status 2 always counts as a smart director. Otherwise only types 110 and 115 qualify, and
	 * only if smartoffice_config has the enable flag set to "1". Only a positive result is cached,
	 * so a negative result is checked again against the XML on every call.
	 */
	public boolean isSmartDirector(){
		if(deviceStatus == 2) {
				return true;
		}

		// only device types 110 and 115 can be smart directors
		if(!(deviceType == 110 || deviceType == 115)) {
			return false;
		}

		// check the smart office setting in the XML configuration once
		if(!isSmartDirectorInitialized) {
			if(this.checkDeviceXmlDataFrame("smartoffice_config")
					&& XmlHandler.getXmlHandlerInstance().getValue_stax(this, "smartoffice_config", XmlHandler.xpath_config_smartoffice_enable_smart_office).equals("1")) {
				isSmartDirectorInitialized = true;
				isSmartDirector = true;
			} 
			else {
				return false;
			}
		} else {
			// isSmartDirectorInitialized is only set together with isSmartDirector = true, so this
			// branch returns true.
			return isSmartDirector;
		}
		
		return true;
	}

	private transient ArrayList<ActiveAlarm> activeAlarmsList;

	/**
	 * The raw list, including inactive alarms. It may be null.
	 */
	public ArrayList<ActiveAlarm> getAlarmsList() {
		return activeAlarmsList;
	}

	/**
	 * Returns null rather than an empty list when nothing is active. The result is a new list, so
	 * changing it leaves the stored list untouched.
	 */
	public ArrayList<ActiveAlarm> getActiveAlarmsList() {
		ArrayList<ActiveAlarm> alarms = null;
		if (activeAlarmsList != null){
			for(ActiveAlarm activeAlarm : activeAlarmsList){
				if(activeAlarm.isActive()){
					if(alarms == null) alarms = new ArrayList<>();
					alarms.add(activeAlarm);
				}
			}
		}
		return alarms;
	}

	public void setActiveAlarmsList(ArrayList<ActiveAlarm> activeAlarmsList) {
		this.activeAlarmsList = activeAlarmsList;
	}

	public void addActiveAlarm(ActiveAlarm activeAlarm) {
		if (activeAlarmsList == null) {
			activeAlarmsList = new ArrayList<>();
		}
		activeAlarmsList.add(activeAlarm);
	}

	/**
	 * The alarm is not added to the list here. Only its state, count and timestamp change.
	 */
	public void setActiveAlarmActive(ActiveAlarm activeAlarm){
		if(activeAlarm != null) {
			activeAlarm.setLastSeenTimestamp();
			activeAlarm.increaseCount();
			activeAlarm.setActive(true);
		}
	}

	public void removeActiveAlarm(ActiveAlarm activeAlarm) {
		if (activeAlarmsList != null && activeAlarmsList.contains(activeAlarm)) {
			activeAlarmsList.remove(activeAlarm);
		}
	}

	/**
	 * The alarm stays in the list, only flagged inactive.
	 */
	public void inactivateAlarm(ActiveAlarm activeAlarm) {
		if (activeAlarm != null) {
			activeAlarm.setActive(false);
		}
	}


	////////////
	/// G6 ring meta data  --- // --- //
	///////////
	
	private transient String r1e = null;
	private transient String r1m = null;
	private transient String r1s = null;
	private transient String r2e = null;
	private transient String r2m = null;
	private transient String r2s = null;
	
	/**
	 * Index 0 of each XML list fills the ring-1 fields and index 1 fills the ring-2 fields.
	 * Missing entries become "0".
	 */
	private void setG6_ring_data()
	{
		HashMap<String,HashMap<Integer,String>> ring_config = XmlHandler.getXmlHandlerInstance()
						.getIndexStructureMap_stax(this, "ring_config",XmlHandler.xpath_config_ring_config);
		
		if(ring_config.containsKey("enable_ring") && ring_config.get("enable_ring") != null)
		{
			HashMap<Integer, String> enable_ring = ring_config.get("enable_ring");
			r1e = (enable_ring.containsKey(0) && enable_ring.get(0) != null)?enable_ring.get(0):"0";
			r2e = (enable_ring.containsKey(1) && enable_ring.get(1) != null)?enable_ring.get(1):"0";
		}
		else
		{
			r1e = "0";
			r2e = "0";
		}
		
		if(ring_config.containsKey("ring_master") && ring_config.get("ring_master") != null)
		{
			HashMap<Integer, String> ring_master = ring_config.get("ring_master");
			r1m = (ring_master.containsKey(0) && ring_master.get(0) != null)?ring_master.get(0):"0";
			r2m = (ring_master.containsKey(1) && ring_master.get(1) != null)?ring_master.get(1):"0";
		}
		else
		{
			r1m = "0";
			r2m = "0";
		}
		
		HashMap<String,HashMap<Integer,String>> ring_status = XmlHandler.getXmlHandlerInstance()
				.getIndexStructureMap_stax(this, "ring_status",XmlHandler.xpath_status_ring_status);
		if(ring_status.containsKey("global_ring_alarm") && ring_status.get("global_ring_alarm") != null)
		{
			HashMap<Integer, String> global_ring_alarm = ring_status.get("global_ring_alarm");
			r1s = (global_ring_alarm.containsKey(0) && global_ring_alarm.get(0) != null)?global_ring_alarm.get(0):"0";
			r2s = (global_ring_alarm.containsKey(1) && global_ring_alarm.get(1) != null)?global_ring_alarm.get(1):"0";
		}
		else
		{
			r1s = "0";
			r2s = "0";
		}
	}

	/**
	 * Ring ids other than 0 or 1 give "0", and so does any field not yet filled by
	 * setG6_ring_data.
	 */
	public String getG6_ring_config_enable_ring(int desiredRingId)
	{
		//call this method only for the g6 series devices!
		
		if(desiredRingId == 0)
		{
			return (r1e != null)?r1e:"0";
		}
		else if(desiredRingId == 1)
		{
			return (r2e != null)?r2e:"0";
		}
		return "0";
	}
	
	public String getG6_ring_config_ring_master(int desiredRingId)
	{
		//call this method only for the g6 series devices!
		
		if(desiredRingId == 0)
		{
			return (r1m != null)?r1m:"0";
		}
		else if(desiredRingId == 1)
		{
			return (r2m != null)?r2m:"0";
		}
		return "0";
	}
	
	public String getG6_ring_status_global_ring_alarm(int desiredRingId)
	{
		//call this method only for the g6 series devices!
		if(desiredRingId == 0)
		{
			return (r1s != null)?r1s:"0";
		}
		else if(desiredRingId == 1)
		{
			return (r2s != null)?r2s:"0";
		}
		return "0";
	}
	
}
