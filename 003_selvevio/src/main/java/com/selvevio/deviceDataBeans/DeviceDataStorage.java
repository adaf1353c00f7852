/*
 * Holds per-device temporary data in memory, keyed by an IP address string, behind one shared
 * DeviceDataStorage instance returned by getDeviceDataContainer. Callers fetch or create an entry
 * with getDeviceDataStorageEntry, then read and write the DeviceData maps through its getters and
 * setters. These maps hold SNMP key/value strings, UDP byte frames, XML and JSON payloads passed
 * through GZipCompressor, a four-level Integer-keyed map of LmmpMsg objects, and enum-keyed extra
 * values. updateDeviceDataStorage empties selected maps of an existing entry according to a device
 * type code, while delete and clear drop whole entries. The outer map is a ConcurrentHashMap, but
 * each DeviceData holds plain HashMaps that getters and setters share by reference with callers.
 */
package com.selvevio.deviceDataBeans;

import com.selvevio.applicationLogic.GZipCompressor;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.lmmpProcessor.LmmpMsg;
import com.selvevio.log.NmpLogManager;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class implements some temporary data storage for the different device types.
 * 
 * It is implemented as a singleton, so that everybody can access it the same way.
 * The identifier for the data to write is the IP address of the device.
 */
public class DeviceDataStorage {
    
    /**
     * Keys for the additional data of a DeviceData entry; setAdditionalData stores values under
     * key.name(), so renaming a constant changes the string key visible through
     * getAdditionalDataMap.
     */
    public enum STORAGE_ADDITIONAL_DATA_KEY {
        G6_FREE_MEMORY_ROOT,
        G6_FREE_MEMORY_RAM0,
        G6_FREE_MEMORY_RAM1
    }
    
    //singleton instance
    private static DeviceDataStorage dataStorage=null;
    
    /**
     * Maps an IP address string to its DeviceData. Being a ConcurrentHashMap, it rejects null
     * keys, so every method here that receives a null ip throws NullPointerException.
     */
    private ConcurrentHashMap<String,DeviceData> storage=null;
    
    private DeviceDataStorage()
    {
        this.storage=new ConcurrentHashMap<String, DeviceData>();
    }
    
    /**
     * Method returns the singleton instance of this class.
     * 
     * @return Singleton instance of this class.
     */
    public static DeviceDataStorage getDeviceDataContainer()
    {
        // Creates the instance lazily on the first call; later calls return the same object, so
        // every caller works on the same storage map.
        if(dataStorage==null)
            dataStorage=new DeviceDataStorage();
        
        return dataStorage;
    }
    
    /**
     * Method returns the data storage entry for the given IP address. If no entry for the given IP address exists, 
     * a new storage entry is created and returned.
     *  
     * @param ip IP address to get the storage entry for.
     * 
     * @return DeviceData for the given IP address.
     */
    public DeviceData getDeviceDataStorageEntry(String ip)
    {
        // A missing entry is created empty, with every map allocated except additionalData, and is
        // stored before it is returned. Calling this for an unknown IP therefore always leaves an
        // entry behind; containsDeviceDataStorageEntry tests for one without creating it.
        if(!storage.containsKey(ip))
        {
            DeviceData deviceData=new DeviceData();
            this.storage.put(ip, deviceData);
            return deviceData;
        }
        else
        {
            return this.storage.get(ip);
        }
    }
    
    public boolean containsDeviceDataStorageEntry(String ip)
    {
        return storage.containsKey(ip);
    }
    
    /**
     * Method deletes the device storage entry for the given IP address.
     * 
     * @param ip IP address to delete the storage entry for.
     */
    public void deleteDeviceDataStorageEntry(String ip)
    {
        // Removing an absent key is already a no-op in the map, so the containsKey guard only
        // skips the remove call.
        if(this.storage.containsKey(ip))
            this.storage.remove(ip);
    }
    
    /**
     * Empties, in place, some of the maps of an existing entry depending on deviceType; an IP with
     * no entry is ignored and no entry is created. Maps are cleared, not replaced, so references
     * that callers already hold from the getters see the emptied map. jsonData is cleared only by
     * the last branch and additionalData by none. LMMP_DEVICE, or any code matching no branch,
     * leaves everything as it was.
     */
    public void updateDeviceDataStorage(String ip, int deviceType)
    {
        if(this.storage.containsKey(ip))
        {
            DeviceData deviceStorage=this.storage.get(ip);
            
            // Most branches below clear teraMileDeviceData, udpData and xmlData and keep
            // deviceHashMapDataSNMP and jsonData. The null checks matter because the setters can
            // store null references.
            if(deviceType==DeviceTypeAndStatus.SNMP_NON_SELVEVIO)
            {
                if(deviceStorage.teraMileDeviceData!=null)
                    deviceStorage.teraMileDeviceData.clear();
                if(deviceStorage.udpData!=null)
                    deviceStorage.udpData.clear();
                if(deviceStorage.xmlData!=null)
                    deviceStorage.xmlData.clear();
            }
            else if(deviceType==DeviceTypeAndStatus.SNMP_2||deviceType==DeviceTypeAndStatus.SNMP_3
                    ||deviceType==DeviceTypeAndStatus.SNMP_14||deviceType==DeviceTypeAndStatus.SNMP_28)
            {
                if(deviceStorage.teraMileDeviceData!=null)
                    deviceStorage.teraMileDeviceData.clear();
                if(deviceStorage.udpData!=null)
                    deviceStorage.udpData.clear();
                if(deviceStorage.xmlData!=null)
                    deviceStorage.xmlData.clear();
            }
            else if(deviceType==DeviceTypeAndStatus.CWDM_8)
            {
                if(deviceStorage.teraMileDeviceData!=null)
                    deviceStorage.teraMileDeviceData.clear();
                if(deviceStorage.udpData!=null)
                    deviceStorage.udpData.clear();
                if(deviceStorage.xmlData!=null)
                    deviceStorage.xmlData.clear();	
            }
            else if(deviceType==DeviceTypeAndStatus.SMART_IO_MODULE||deviceType==DeviceTypeAndStatus.FISEC_FM_100)
            {
                if(deviceStorage.teraMileDeviceData!=null)
                    deviceStorage.teraMileDeviceData.clear();
                if(deviceStorage.udpData!=null)
                    deviceStorage.udpData.clear();
                if(deviceStorage.xmlData!=null)
                    deviceStorage.xmlData.clear();
            }
            else if(deviceType==DeviceTypeAndStatus.IP_MUX_1||deviceType==DeviceTypeAndStatus.IP_MUX_4)
            {
                if(deviceStorage.teraMileDeviceData!=null)
                    deviceStorage.teraMileDeviceData.clear();
                if(deviceStorage.udpData!=null)
                    deviceStorage.udpData.clear();
                if(deviceStorage.xmlData!=null)
                    deviceStorage.xmlData.clear();
            }
            else if(deviceType==DeviceTypeAndStatus.GTDM_MUX_2||deviceType==DeviceTypeAndStatus.GTDM_MUX_4
                    ||deviceType==DeviceTypeAndStatus.GTDM_MUX_8)
            {
                if(deviceStorage.teraMileDeviceData!=null)
                    deviceStorage.teraMileDeviceData.clear();
                if(deviceStorage.udpData!=null)
                    deviceStorage.udpData.clear();
                if(deviceStorage.xmlData!=null)
                    deviceStorage.xmlData.clear();
            }
            else if(deviceType==DeviceTypeAndStatus.SNMP_SWITCH_MS453522M||deviceType==DeviceTypeAndStatus.SNMP_SWITCH_MS453490M)
            {
                if(deviceStorage.teraMileDeviceData!=null)
                    deviceStorage.teraMileDeviceData.clear();
                if(deviceStorage.udpData!=null)
                    deviceStorage.udpData.clear();
                if(deviceStorage.xmlData!=null)
                    deviceStorage.xmlData.clear();
            }
            else if(deviceType==DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD ||
                    deviceType==DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX||
                    deviceType==DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX||
                    deviceType==DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX)
            {
                if(deviceStorage.teraMileDeviceData!=null)
                    deviceStorage.teraMileDeviceData.clear();
                if(deviceStorage.udpData!=null)
                    deviceStorage.udpData.clear();
                if(deviceStorage.xmlData!=null)
                    deviceStorage.xmlData.clear();
            }
            else if(deviceType==DeviceTypeAndStatus.SNMP_SWITCH_MODULAR_3)
            {
                if(deviceStorage.teraMileDeviceData!=null)
                    deviceStorage.teraMileDeviceData.clear();
                if(deviceStorage.udpData!=null)
                    deviceStorage.udpData.clear();
                if(deviceStorage.xmlData!=null)
                    deviceStorage.xmlData.clear();
            }
            else if(deviceType==DeviceTypeAndStatus.SNMP_CONV_24_OLD )
            {
                if(deviceStorage.teraMileDeviceData!=null)
                    deviceStorage.teraMileDeviceData.clear();
                if(deviceStorage.udpData!=null)
                    deviceStorage.udpData.clear();
                if(deviceStorage.xmlData!=null)
                    deviceStorage.xmlData.clear();
            }
            else if(deviceType==DeviceTypeAndStatus.SNMP_CONV_24_NEW||deviceType==DeviceTypeAndStatus.SNMP_CONV_12_NEW)
            {
                // For these two converter types udpData is kept, and only the LMMP and XML maps
                // are cleared. For example, after an update with SNMP_CONV_24_NEW, a frame
                // previously stored in udpData is still returned by getUdpData.
                if(deviceStorage.teraMileDeviceData!=null)
                    deviceStorage.teraMileDeviceData.clear();
                if(deviceStorage.xmlData!=null)
                    deviceStorage.xmlData.clear();
            }
            else if(deviceType==DeviceTypeAndStatus.GIGA10_SMALL||
                    deviceType==DeviceTypeAndStatus.GIGA10_SMALL_8SLOT||deviceType==DeviceTypeAndStatus.GIGA10_BIG_6HU
                    ||deviceType==DeviceTypeAndStatus.GIGA10_BIG_7HU||deviceType==DeviceTypeAndStatus.GIGA100_1HU)
            {
                if(deviceStorage.teraMileDeviceData!=null)
                    deviceStorage.teraMileDeviceData.clear();
                if(deviceStorage.udpData!=null)
                    deviceStorage.udpData.clear();
                if(deviceStorage.xmlData!=null)
                    deviceStorage.xmlData.clear();
            }
            else if(deviceType==DeviceTypeAndStatus.RAMAN)
            {
                if(deviceStorage.teraMileDeviceData!=null)
                    deviceStorage.teraMileDeviceData.clear();
                if(deviceStorage.udpData!=null)
                    deviceStorage.udpData.clear();
                if(deviceStorage.xmlData!=null)
                    deviceStorage.xmlData.clear();
            }
            else if(deviceType==DeviceTypeAndStatus.UDP_CONV_12_NEW||deviceType==DeviceTypeAndStatus.UDP_CONV_24_NEW)
            {
                // Here the SNMP string map is cleared in place of udpData, so UDP frames survive
                // while SNMP, LMMP and XML data are dropped.
                if(deviceStorage.deviceHashMapDataSNMP!=null)
                    deviceStorage.deviceHashMapDataSNMP.clear();
                
                if(deviceStorage.teraMileDeviceData!=null)
                    deviceStorage.teraMileDeviceData.clear();
                
                if(deviceStorage.xmlData!=null)
                    deviceStorage.xmlData.clear();
            }
            else if(deviceType==DeviceTypeAndStatus.LMMP_DEVICE)
            {
                // LMMP devices keep their stored data
            }
            else if(deviceType==100)
            {
                // Type code 100 is handled exactly like the UDP converter branch above: the SNMP,
                // LMMP and XML maps are emptied and udpData is kept.
                if(deviceStorage.deviceHashMapDataSNMP!=null)
                    deviceStorage.deviceHashMapDataSNMP.clear();
                
                if(deviceStorage.teraMileDeviceData!=null)
                    deviceStorage.teraMileDeviceData.clear();
                
                if(deviceStorage.xmlData!=null)
                    deviceStorage.xmlData.clear();
            }
            else if(deviceType==110 || deviceType==115 || deviceType==111)
            {
                // Codes 110, 111 and 115 keep both xmlData and udpData; only the SNMP and LMMP
                // maps are emptied.
                if(deviceStorage.deviceHashMapDataSNMP!=null)
                    deviceStorage.deviceHashMapDataSNMP.clear();
                
                if(deviceStorage.teraMileDeviceData!=null)
                    deviceStorage.teraMileDeviceData.clear();
            }
            else if(deviceType==112 || deviceType==113 || deviceType==114 || deviceType==116 || deviceType==117 || deviceType==DeviceTypeAndStatus.WIFI_ACCESS_POINT_ASKEY)
            {
                // These codes touch only jsonData; the SNMP, UDP, XML and LMMP maps keep their
                // contents.
                if(deviceStorage.jsonData!=null)
                    deviceStorage.jsonData.clear();
            }
        }
    }
    
    /**
     * Method clears all stored temporary device data.
     */
    public void clearDeviceDataStorage()
    {
        // Drops every entry. DeviceData objects still held by callers stay usable but are no
        // longer reachable by IP, and a later getDeviceDataStorageEntry call creates a fresh one.
        this.storage.clear();
    }
    
    
    /**
     * Helper class, holding temporary device data, accessed via the device's IP address.
     */
    protected class DeviceData {    
    	
        private HashMap<String,String> deviceHashMapDataSNMP;    
        private HashMap<String,byte[]> udpData;
        /**
         * Four nested Integer-keyed levels ending in an LmmpMsg. A full lookup needs one key per
         * level, and any intermediate level may be absent.
         */
        private HashMap<Integer,HashMap<Integer,HashMap<Integer,HashMap<Integer,LmmpMsg>>>> teraMileDeviceData=null;
        private HashMap<String,byte[]> xmlData;
        private HashMap<String,byte[]> jsonData;
        /**
         * Not created by the constructor. It stays null until setAdditionalData or
         * setAdditionalDataMap assigns it, so getAdditionalDataMap can return null on a fresh
         * entry.
         */
        private HashMap<String,Object> additionalData;
        
        /**
         * Allocates every map except additionalData, so a fresh entry can be written without null
         * checks. As an inner class, each instance is tied to the enclosing DeviceDataStorage that
         * created it.
         */
        public DeviceData() {
            super();
            this.deviceHashMapDataSNMP=new HashMap<String, String>();
            this.xmlData=new HashMap<String, byte[]>();
            this.jsonData=new HashMap<String, byte[]>();
            this.udpData=new HashMap<String, byte[]>();
            this.teraMileDeviceData=new HashMap<Integer,HashMap<Integer,HashMap<Integer,HashMap<Integer,LmmpMsg>>>>();
        }
        
        public HashMap<String,String> getDeviceHashMapDataSNMP() {
			return deviceHashMapDataSNMP;
		}


		/**
		 * Stores the given map by reference. Passing null makes later gets return null and makes
		 * updateDeviceDataStorage skip clearing this map.
		 */
		public void setDeviceHashMapDataSNMP(HashMap<String,String> deviceHashMapData) {
			this.deviceHashMapDataSNMP = deviceHashMapData;
		}


		/**
		 * Replaces the contents instead of merging them: the existing map object is emptied and
		 * then filled with every entry of the argument. For example, if the map held keys a and b
		 * and the argument holds b and c, the result holds only b and c. A null argument throws
		 * NullPointerException from putAll after the clear has already emptied the map.
		 */
		public HashMap<String,String> appendDeviceHashMapDataSNMP(HashMap<String,String> deviceHashMapData) {
			if(this.deviceHashMapDataSNMP==null)
				this.deviceHashMapDataSNMP=new HashMap<String,String>();
			
			this.deviceHashMapDataSNMP.clear();
			this.deviceHashMapDataSNMP.putAll(deviceHashMapData);
			
			return this.deviceHashMapDataSNMP;
		}

        
        
        public HashMap<String,byte[]> getDeviceUdpDataMap() {
        	
			return udpData;
		}


		public void setDeviceUdpDataMap(HashMap<String,byte[]> dataMap) {
			this.udpData = dataMap;
		}


		/**
		 * Returns true only when the identifier maps to a non-null array; a key stored with a null
		 * value counts as absent.
		 */
		public boolean checkDeviceUdpDataFrame(String dataIdentifier)
        {
        	
            if(this.udpData!=null && this.udpData.containsKey(dataIdentifier) && this.udpData.get(dataIdentifier)!=null)
                return true;
            else
                return false;
        }
        
        /**
         * Returns null both for a missing identifier and for one stored with a null value.
         */
        public byte[] getUdpData(String dataIdentifier) {
            if (this.udpData!=null && this.udpData.containsKey(dataIdentifier)){
                    return this.udpData.get(dataIdentifier);
            } else {
                  return null;
            }    
        }   
        
        /**
         * Creates the map if it is null, then stores the frame only when dataIdentifier is already
         * a key. It therefore overwrites existing frames but never adds a new identifier, so on an
         * empty map nothing is stored. A null data value is stored as given, after which
         * checkDeviceUdpDataFrame reports false for that key.
         */
        public void setDeviceUdpDataFrame(String dataIdentifier, byte[] data)
        {
        	
            if(this.udpData==null)
                this.udpData=new HashMap<String, byte[]>();
            
            if(this.udpData!=null && this.udpData.containsKey(dataIdentifier))
                this.udpData.put(dataIdentifier, data);    	
        }
        
        
        public HashMap<String,byte[]> getDeviceXmlDataMap() {
    			return this.xmlData;
		}
        
        public void setDeviceXmlDataMap(HashMap<String,byte[]> xmlData) {
        	try {
    			this.xmlData=xmlData;
        	} catch (Exception e) {
			}
		}
        
        public boolean checkDeviceXmlDataFrame(String dataIdentifier)
        {
            if(this.xmlData!=null && this.xmlData.containsKey(dataIdentifier) && this.xmlData.get(dataIdentifier)!=null)
                return true;
            else
                return false;
        }
       
        
        /**
         * Values written by setDeviceXmlByteDataFrame hold the output of GZipCompressor.compress,
         * and this getter passes them back through GZipCompressor.decompress. A map assigned
         * through setDeviceXmlDataMap is stored as given, so how its values decompress depends on
         * how the caller filled it.
         */
        public byte[] getDeviceXmlByteArray(String resource_name) {
            if( (this.xmlData != null) && (this.xmlData.containsKey(resource_name)) && (this.xmlData.get(resource_name)!=null) ) {
            	byte [] byte_array= this.xmlData.get(resource_name);
            	byte_array = GZipCompressor.decompress(byte_array);
            	return byte_array;
            } else {
                  return null;
            }
        }

        /**
         * Returns the stored bytes unchanged, which is the compressed form for entries written by
         * setDeviceXmlByteDataFrame.
         */
        public byte[] getDeviceXmlByteArray_not_compressed(String resource_name) {
            if( (this.xmlData != null) && (this.xmlData.containsKey(resource_name)) && (this.xmlData.get(resource_name)!=null) ) {
            	return this.xmlData.get(resource_name);
            } else {
                  return null;
            }
        }
        
        /**
         * Returns the same stored bytes as the _not_compressed getter; any exception caught here
         * is logged and turned into a null result.
         */
        public byte[] getDeviceXmlDataFrame(String resource_name) {
            if( (this.xmlData != null) && (this.xmlData.containsKey(resource_name)) && (this.xmlData.get(resource_name)!=null) ) {
            	try
            	{
                    return this.xmlData.get(resource_name);
            	}catch(Exception e)
            	{
            		NmpLogManager.getLogManager().debugLog(e);
            		return null;
            	}
            } else {
                  return null;
            }
        }
        
        /**
         * Compresses the bytes before storing them and replaces any previous value for
         * resource_name. A null byte_array is ignored and leaves an existing entry unchanged. If
         * compression throws, the exception is logged and the map is not modified.
         */
        public void setDeviceXmlByteDataFrame(String resource_name, byte[] byte_array) {
            if(this.xmlData==null) {
                this.xmlData=new HashMap<String, byte[]>();
            }
            
            if( (this.xmlData != null) && (byte_array!=null) ) {
            	try 
            	{

            		this.xmlData.put(resource_name, GZipCompressor.compress(byte_array));
            		
            	} catch (Exception e) {
    				NmpLogManager.getLogManager().debugLog(e);
    			}
            }
        }
 
        // - /JSON DATA BEGIN ////////////////////////////////////////////        
        public HashMap<String,byte[]> getDeviceJsonDataMap() {
		      return this.jsonData;
		}

		public void setDeviceJsonDataMap(HashMap<String,byte[]> jsonData) {
			try {
			   this.jsonData=jsonData;
			} catch (Exception e) {
			  }
		}
        
        public boolean checkDeviceJsonDataFrame(String dataIdentifier)
        {
            if(this.jsonData!=null && this.jsonData.containsKey(dataIdentifier) && this.jsonData.get(dataIdentifier)!=null)
                return true;
            else
                return false;
        }

        /**
         * Mirrors the XML accessors: values written by setDeviceJsonByteDataFrame are compressed,
         * and this getter decompresses them. Among the update branches, only the last one clears
         * this map.
         */
        public byte[] getDeviceJsonByteArray(String resource_name)
        {
            if( (this.jsonData != null) && (this.jsonData.containsKey(resource_name)) && (this.jsonData.get(resource_name)!=null) )
            {
                byte [] byte_array= this.jsonData.get(resource_name);
                byte_array = GZipCompressor.decompress(byte_array);
                return byte_array;

            } else {
                return null;
            }
        }

        /**
         * Returns the stored, still compressed bytes without passing them through decompress.
         */
        public byte[] getDeviceJsonByteArray_not_compressed(String resource_name) {
            if( (this.jsonData != null) && (this.jsonData.containsKey(resource_name)) && (this.jsonData.get(resource_name)!=null) ) {
                return this.jsonData.get(resource_name);
            } else {
                return null;
            }
        }

        public byte[] getDeviceJsonDataFrame(String resource_name) {
            if( (this.jsonData != null) && (this.jsonData.containsKey(resource_name)) && (this.jsonData.get(resource_name)!=null) ) {
                try
                {
                    return this.jsonData.get(resource_name);
                }catch(Exception e)
                {
                    NmpLogManager.getLogManager().debugLog(e);
                    return null;
                }
            } else {
                return null;
            }
        }

        /**
         * Follows the same rules as setDeviceXmlByteDataFrame: null input is ignored, compression
         * failures are logged, and a previous value for the same name is overwritten.
         */
        public void setDeviceJsonByteDataFrame(String resource_name, byte[] byte_array) {
            if(this.jsonData==null) {
                this.jsonData=new HashMap<String, byte[]>();
            }

            if( (this.jsonData != null) && (byte_array!=null) ) {
                try {

                    this.jsonData.put(resource_name, GZipCompressor.compress(byte_array));

                } catch (Exception e) {
                    NmpLogManager.getLogManager().debugLog(e);
                }
            }
        }
        
        
        // - /JSON DATA END ///////////////////////////////////////
        
        
        
        public HashMap<Integer,HashMap<Integer,HashMap<Integer,HashMap<Integer,LmmpMsg>>>> getDeviceLmmpDataMap() {
		// Returns the live nested map, so changes made through it are what updateDeviceDataStorage
		// later clears. Calls with LMMP_DEVICE leave it untouched.
		return teraMileDeviceData;
	}
        
        /**
         * Replaces the map reference and returns the argument itself, including null.
         */
        public HashMap<Integer,HashMap<Integer,HashMap<Integer,HashMap<Integer,LmmpMsg>>>> setDeviceLmmpDataMap(HashMap<Integer,HashMap<Integer,HashMap<Integer,HashMap<Integer,LmmpMsg>>>> data) {
            this.teraMileDeviceData=data;
            return this.teraMileDeviceData;

	}
        
        /**
         * Creates the map on first use and stores data under the constant's name. For example,
         * setAdditionalData(G6_FREE_MEMORY_RAM0, v) puts v under the string key
         * G6_FREE_MEMORY_RAM0, and a later call with the same key overwrites it. A null key throws
         * NullPointerException from key.name().
         */
        public void setAdditionalData(STORAGE_ADDITIONAL_DATA_KEY key, Object data) {
            if(this.additionalData==null) {
                this.additionalData=new HashMap<String,Object>();
            }
            
            this.additionalData.put(key.name(), data);
        }
        
        /**
         * Returns null both when nothing was stored for the key and when null itself was stored,
         * so the two cases cannot be told apart here.
         */
        public Object getAdditionalData(STORAGE_ADDITIONAL_DATA_KEY key) {
            if(this.additionalData!=null && this.additionalData.containsKey(key.name())) {
                return this.additionalData.get(key.name());
            }
            else {
              return null;
            }
        }
        
        public HashMap<String,Object> getAdditionalDataMap() {
              return this.additionalData;
        }
        
        /**
         * Replaces the whole map by reference. Entries put into it directly are found by
         * getAdditionalData only when their keys equal an enum constant's name.
         */
        public void setAdditionalDataMap(HashMap<String,Object> additionalDataMap) {
            try {
               this.additionalData=additionalDataMap;
            } catch (Exception e) {
              }
        }
    }
}
