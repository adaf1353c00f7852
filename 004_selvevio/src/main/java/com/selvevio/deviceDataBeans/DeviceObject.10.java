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

public class DeviceObject implements DeviceTypeAndStatus, Serializable, AccumulatedDbLogSource {

    private String deviceAddress;
    private int deviceType; 
    private int downloadDeviceType;
    private HashMap<String,String> deviceHashMapDataSNMP;
    private HashMap<String,byte[]> udpData;
    private int deviceStatus;
    private HashMap<String,byte[]> xmlData;

    
    


    public int snmpVisualizationDevNumPortsPerLine = 12;
    public int snmpVisualizationDevNumPortsPerUnit = 12;

    public boolean autoMeasurementStarted = false;

    public int mesaurementIntervalIndex = 1;

    public String devicePairedWith = null;



    /**
     * Sets the type and the download type together, then records the new type in the shared
     * storage under this address.
     */
    public void setVirtualDeviceType(int deviceType) {
        this.deviceType = deviceType;
        this.downloadDeviceType = deviceType;
        
        DeviceDataStorage.getDeviceDataContainer().updateDeviceDataStorage(deviceAddress, deviceType);


    }

    /**
     * Pushes whatever local maps are held now, null included, through the setters. Call
     * initVirtualDeviceLocalDataMaps first if the shared entry's maps are wanted.
     */
    public void initVirtualDeviceDataStorage (){

        setDeviceHashMapDataSNMP(deviceHashMapDataSNMP);
        setDeviceXmlDataMap(xmlData);
        setDeviceUdpDataMap(udpData);

    }

    /**
     * The storage entry for deviceAddress must already exist. These fields then refer to the same
     * maps the entry returns.
     */
    public void initVirtualDeviceLocalDataMaps() {
        this.deviceHashMapDataSNMP = 
            DeviceDataStorage
            .getDeviceDataContainer()
            .getDeviceDataStorageEntry(deviceAddress)
            .getDeviceHashMapDataSNMP();
    
        this.xmlData = 
            DeviceDataStorage
            .getDeviceDataContainer()
            .getDeviceDataStorageEntry(deviceAddress)
            .getDeviceXmlDataMap();
    
        this.udpData = 
            DeviceDataStorage
            .getDeviceDataContainer()
            .getDeviceDataStorageEntry(deviceAddress)
            .getDeviceUdpDataMap();
    }


    /**
     * Only drops this object's references; the shared storage entry is not touched here.
     */
    public void clearVirtualDeviceLocalDataMaps() {
        this.deviceHashMapDataSNMP = null;
    
    
        this.xmlData = null;

        
        this.udpData = null;
    }


    public transient ArrayList<ServiceObject> parentServices = null;
    public transient ArrayList<ServiceObject> parentServiceInService = null;

    public transient Integer directorHistoryId = null;
    public transient StatisticDB.DirectorMode directorHistoryMode = null;

    /**
     * Being transient, this comes back as false, not true, after deserialization, because field
     * initializers do not run then. It stays so until setTrapDetailLevel finds a matching target.
     */
    public transient boolean short_trap = true;

    /**
     * Client-only mode returns early, leaving short_trap unchanged. Any exception, including a
     * non-numeric detail level, is swallowed and also keeps the last value, even partway through
     * the loop.
     */
    private void setTrapDetailLevel(){
        try {
            ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
            if ( (!al.nmpServerMode) && (al.nmpClientMode) ) { return;}
            if (!checkDeviceXmlDataFrame("logging_config")) {return;}
            HashMap<String,HashMap<Integer,String>> logging_target = 
                    XmlHandler.getXmlHandlerInstance().getIndexStructureMap_stax(this, "logging_config", 
                                                                                    XmlHandler.xpath_config_logging_target);
            if (logging_target==null){return;}
            if (!logging_target.containsKey("host_address")){return;}
            HashMap<Integer,String> host_address = logging_target.get("host_address");
            if (host_address==null){return;}
            // In server mode the trap interface comes from the server settings, defaulting to
            // 127.0.0.1. Otherwise it comes from the application config and may be null, in which
            // case no host matches.
            String trap_interface = al.nmpServerMode?ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("deviceInterfaceAddress", "127.0.0.1"):
                    (String) al.getApplicationConfigData().get("defSnmpTrapInterface");
            // every logging target pointing at the trap interface is checked; the last one found decides
            Iterator <Integer> keys_iterator = host_address.keySet().iterator();
            while (keys_iterator.hasNext()) {
                int key = keys_iterator.next();
                if (host_address.get(key)==null){continue;}
                if (host_address.get(key).equals(trap_interface)){
                    HashMap<Integer, String> detail_level = logging_target.get("detail_level");
                    if (detail_level==null){continue;}
                    if (!detail_level.containsKey(key)) {continue;}
                    // A detail level of 0 means short traps and any other number means long ones.
                    short_trap = (Integer.parseInt(detail_level.get(key))==0);
                }
            }
        } catch (Exception exc) {}
    }



    





    /**
     * Type 111 passes here but isSmartDirector rejects it unless the status is 2.
     */
    public boolean canBeSmartOfficeDeviceType(){
        if (   (deviceType==110)
             ||(deviceType==115)
             ||(deviceType==111) ){
            return true;
        }
        return false;
    }

    public boolean isSmartOfficeDeviceType(){
        return isSmartDirector();
    }

    public transient boolean isSmartDirectorInitialized = false;
    public transient boolean isSmartDirector = false;
    

    /**
     * Status 2 counts as a director for any device type. Only a positive XML result is cached, so
     * a negative or missing config is re-read on every call.
     */
    public boolean isSmartDirector(){
        if (deviceStatus==2) {return true;}
        if (   (deviceType!=110)
        &&(deviceType!=115) ){
           return false;
        }
        if (!isSmartDirectorInitialized){
            if (!checkDeviceXmlDataFrame("smartoffice_config")){return false;}
            if (!XmlHandler.getXmlHandlerInstance().getValue_stax(this, "smartoffice_config", 
                                                                   XmlHandler.xpath_config_smartoffice_enable_smart_office)
                                                                   .equals("1")){return false;}
            isSmartDirectorInitialized = true;
            isSmartDirector = true;
            return true;
        } else {
            return isSmartDirector;
        }

    }


    private transient java.util.ArrayList<ActiveAlarm> activeAlarmsList;

    /**
     * Returns the stored list itself, inactive alarms included, and may be null.
     */
    public java.util.ArrayList<ActiveAlarm> getAlarmsList() {
        return activeAlarmsList;
    }

    /**
     * Returns null rather than an empty list when there are no alarms or none is active, so
     * callers must check for null.
     */
    public java.util.ArrayList<ActiveAlarm> getActiveAlarmsList() {
        java.util.ArrayList<ActiveAlarm> alarms = null;
        if (this.activeAlarmsList == null) { return alarms; }
        for (ActiveAlarm activeAlarm:this.activeAlarmsList) {
            if (activeAlarm.isActive()) {
                if (alarms == null){
                    alarms = new java.util.ArrayList<ActiveAlarm>();
                }
                alarms.add(activeAlarm);
            }
        }
        return alarms;
    }

    public void setActiveAlarmsList(java.util.ArrayList<ActiveAlarm> activeAlarmsList){
        this.activeAlarmsList = activeAlarmsList;
    }

    public void addActiveAlarm(ActiveAlarm activeAlarm){
        if (activeAlarmsList == null) {
            activeAlarmsList = new java.util.ArrayList<ActiveAlarm>();
        }
        activeAlarmsList.add(activeAlarm);
    }

    /**
     * Only updates the alarm object and never adds it to this device's list.
     */
    public void setActiveAlarmActive(ActiveAlarm activeAlarm){
        if (activeAlarm==null) {return;}
        activeAlarm.setLastSeenTimestamp();
        activeAlarm.increaseCount();
        activeAlarm.setActive(true);
    }

    public void removeActiveAlarm(ActiveAlarm activeAlarm){
        if (activeAlarmsList == null) { return; }
        if (activeAlarmsList.contains(activeAlarm)) {
            activeAlarmsList.remove(activeAlarm);
        }
    }

    public void inactivateAlarm(ActiveAlarm activeAlarm) {
        if (activeAlarm==null) { return; }
        activeAlarm.setActive(false);
    }

    private transient String r1e = null;
    private transient String r1m = null;
    private transient String r1s = null;

    private transient String r2e = null;
    private transient String r2m = null;
    private transient String r2s = null;

    /**
     * Only ring indexes 0 and 1 are kept. A missing key, index or value becomes "0".
     */
    private void setG6_ring_data() {
        HashMap<String,HashMap<Integer,String>> ring_config;
        ring_config =
            XmlHandler
            .getXmlHandlerInstance()
            .getIndexStructureMap_stax(this, "ring_config", XmlHandler.xpath_config_ring_config);

        if (   ring_config.containsKey("enable_ring") 
            && (ring_config.get("enable_ring")!= null)) {
            java.util.HashMap<Integer,String> enable_ring = ring_config.get("enable_ring");
            r1e = enable_ring.containsKey(0) && (enable_ring.get(0)!= null)? enable_ring.get(0) : "0";
            r2e = enable_ring.containsKey(1) && (enable_ring.get(1)!= null)? enable_ring.get(1) : "0";
        } else {
            r1e = "0"; 
            r2e = "0";
        }

        if (   ring_config.containsKey("ring_master") 
            && (ring_config.get("ring_master")!= null)) {
            java.util.HashMap<Integer,String> ring_master = ring_config.get("ring_master");
            r1m = ring_master.containsKey(0) && (ring_master.get(0)!= null)? ring_master.get(0) : "0";
            r2m = ring_master.containsKey(1) && (ring_master.get(1)!= null)? ring_master.get(1) : "0";
        } else {
            r1m = "0"; 
            r2m = "0";
        }

        HashMap<String,HashMap<Integer,String>> ring_status;

        ring_status = 
            XmlHandler
            .getXmlHandlerInstance()
            .getIndexStructureMap_stax(this, "ring_status", XmlHandler.xpath_status_ring_status);

        if (    ring_status.containsKey("global_ring_alarm") 
            &&(ring_status.get("global_ring_alarm")!= null)) {
            java.util.HashMap<Integer,String> global_ring_alarm = ring_status.get("global_ring_alarm");
            r1s = global_ring_alarm.containsKey(0) && (global_ring_alarm.get(0)!= null)? global_ring_alarm.get(0) : "0";
            r2s = global_ring_alarm.containsKey(1) && (global_ring_alarm.get(1)!= null)? global_ring_alarm.get(1) : "0";
        } else {
            r1s = "0"; 
            r2s = "0";
        }

    }

    /**
     * Returns "0" for any index other than 0 or 1, and also before ring data has been loaded or
     * after deserialization, since these fields are transient.
     */
    public String getG6_ring_config_enable_ring(int idx) {
        if (idx==0) {return r1e!=null?r1e:"0";}
        if (idx==1) {return r2e!=null?r2e:"0";}
        return "0";
    }
    public String getG6_ring_config_ring_master(int idx) {
        if (idx==0) {return r1m!=null?r1m:"0";}
        if (idx==1) {return r2m!=null?r2m:"0";}
        return "0";
    }
    public String getG6_ring_status_global_ring_alarm(int idx){
        if (idx==0) {return r1s!=null?r1s:"0";}
        if (idx==1) {return r2s!=null?r2s:"0";}
        return "0";
    }




    

}
