/*
 * Saves device configuration backups as Java-serialized maps in the device_config table, and
 * restores, lists, looks up, deletes and exports them. writeDeviceConfig picks a branch for each
 * device family and builds the map from UDP frames, XML sections, JSON API exports, SNMP data or
 * an LMMP configuration manager. It then inserts a row, or rewrites an existing one found by name
 * or by the ten-backup limit for scheduled saves. readDeviceConfig reads a blob back by name and
 * address or by row ID, checks a marker key to confirm the family, merges the chosen sections into
 * the live device and hands them to that family's apply or import routine. Most helpers take their
 * own connection from DbConnector and close it themselves. The marker keys written on save are the
 * keys that restore, MAC search and file export test for.
 */
package com.selvevio.deviceList;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.GZipCompressor;
import com.selvevio.client_server.dbConnection.DbConnector;
import com.selvevio.client_server.server.DataCollector;
import com.selvevio.client_server.server.restApi.model.nmp.device.configurationBackup.ConfigBackupsWrapper;
import com.selvevio.client_server.server.restApi.model.nmp.device.configurationBackup.ConfigurationBackup;
import com.selvevio.client_server.server.userManager.UserData;
import com.selvevio.device.converter.ConverterAdditionalActions;
import com.selvevio.device.converter.ConverterMibDataResolver;
import com.selvevio.device.jsonApiSwitches.JsonApiActions;
import com.selvevio.device.jsonApiSwitches.StaticJsonApiUrls;
import com.selvevio.device.msSwitches.Switch;
import com.selvevio.device.teraMileChassis.LmmpConfigurationManager;
import com.selvevio.device.xmlG6Switches.utilities.ConfigHandler;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.eventManager.EventManager;
import com.selvevio.lmmpProcessor.LmmpMsg;
import com.selvevio.log.NmpLogManager;
import com.selvevio.tools.ConfigImportExportTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DeviceConfigurationLoadSave {

    /**
     * Thirteen placeholders that follow the column list in order. Every insert in
     * writeDeviceConfig binds them by position, so CONFIG_ID is 1, the serialized CONFIG blob is 4
     * and FV_VER is 13. Reordering the columns here means reordering every binding block below.
     */
    static final String WRITE_OBJECT_SQL = "INSERT INTO device_config (CONFIG_ID, SAVE_TYPE, DEV_ID, CONFIG, TIME, SUBNETMASK, GATE, DHCP, MAC, DEV_NAME, ARTICLE_NO, SERIAL_NO, FV_VER) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    /**
     * Rewrites the blob and the metadata of one existing row. The row ID goes to the eleventh and
     * last placeholder, while CONFIG_ID, SAVE_TYPE and DEV_ID keep their stored values.
     */
    static final String UPDATE_OBJECT_SQL = "UPDATE device_config SET CONFIG = ?, TIME = ?, SUBNETMASK = ?, GATE = ?, DHCP = ?, MAC = ?, DEV_NAME = ?, ARTICLE_NO = ?, SERIAL_NO = ?, FV_VER = ? WHERE ID = ?";
    /**
     * Used by readDeviceConfig when a specific row ID is requested. It yields at most one blob
     * because ID is the primary key.
     */
    static final String READ_OBJECT_SQL_BY_ID = "SELECT CONFIG FROM device_config WHERE ID = ?";
    /**
     * Matches by configuration name and device address, with no ordering and no SAVE_TYPE filter.
     * When several rows share both values, the restore takes whichever row the database returns
     * first.
     */
    static final String READ_OBJECT_SQL_BY_CFGNAME_AND_IP = "SELECT CONFIG FROM device_config WHERE CONFIG_ID = ? AND DEV_ID = ?";
    /**
     * Newest backup first. getDeviceConfig reads only the first row, so it gets the latest blob
     * stored for an address.
     */
    static final String READ_OBJECT_SQL_BY_IP = "SELECT CONFIG FROM device_config WHERE DEV_ID = ? ORDER BY TIME DESC";

    /**
     * Adds the CREATE TABLE statement of device_config, with the columns the statements above write and read (the
     * database gives the ID).
     */
    public static void addCreateTable(List<String> queries) {
        queries.add("CREATE TABLE device_config (ID INT NOT NULL GENERATED ALWAYS AS IDENTITY, CONFIG_ID VARCHAR(255) NOT NULL,"
                + " SAVE_TYPE INT NOT NULL, DEV_ID VARCHAR(255) NOT NULL, CONFIG BLOB NOT NULL, TIME TIMESTAMP NOT NULL,"
                + " SUBNETMASK VARCHAR(255), GATE VARCHAR(255), DHCP INT, MAC VARCHAR(255), DEV_NAME VARCHAR(255),"
                + " ARTICLE_NO VARCHAR(255), SERIAL_NO VARCHAR(255), FV_VER VARCHAR(255), PRIMARY KEY (ID))");
    }
    
    /**
     * CONFIG_ID written for scheduled backups in place of the caller's configName.
     * countScheduledBackupsByIp and getOldestScheduledBackupByIp filter on this value, so changing
     * it would separate new scheduled rows from the ones already stored.
     */
    public static String SCHEDULED_BACKUP_CFG_NAME = "ScheduledBackup";
    /**
     * Values stored in the SAVE_TYPE column. Together with CONFIG_ID and DEV_ID they decide
     * whether a manual write finds an existing row to update.
     */
    public static int MODE_BACKUP_SCHEDULED = 0;
    public static int MODE_BACKUP_MANUAL = 1;
    
    /**
     * Results returned by writeDeviceConfig. The status variable is reassigned for every device,
     * so the caller sees the outcome of the last device in the list, not a summary of all of them.
     */
    public static int STATUS_BACKUP_OK = 0;
    public static int STATUS_BACKUP_OVERWTITTEN = 1;
    public static int STATUS_BACKUP_NOT_OVERWTITTEN = 2;
    public static int STATUS_BACKUP_ERROR = 3;
    public static int STATUS_BACKUP_NOT_POSSIBLE = 4;
    public static int STATUS_READ_ONLY_DEVICE = 5;
	
	/**
	 * Saves the configuration of the given devices to the database
	 * 
	 * @param save_type
	 * 		0 - scheduled backup
	 * 		1 - manual backup
	 */
	public int writeDeviceConfig(String configName, int save_type, List<DeviceObject> deviceList, boolean overwrite, UserData userData){
		
		// Walks the list and picks one branch per device from its type and the data it holds.
		// Every saving branch serializes a map with ObjectOutputStream, derives the display
		// columns, looks for an existing row ID, then updates or inserts and records an event. The
		// connection opened here stays open while the helper queries open and close their own. An
		// SQLException or IOException stops the loop, so later devices are not saved and
		// STATUS_BACKUP_ERROR is returned.
		Connection connection = DbConnector.getDbConnectorInstance().getDbConnection();
		try {
			boolean exportTest = true;
			int exportStatus = STATUS_BACKUP_OK;
			PreparedStatement pstmt = null;
            for(int i = 0; i < deviceList.size(); i++){
            	
            	DeviceObject device = deviceList.get(i);
				
				// Read-only devices are refused before any of their data is read. A null entry
				// fails every test below and ends in the final else, which reports it as not
				// possible.
				if(device != null && device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO)){
					
					// The actor text is the user's name and surname, or "System" when no user
					// started the backup. The same expression recurs in every event in this file.
					EventManager.getEventManager().userDeviceEvent(
							userData != null ? userData.getUserName() + " " + userData.getUserSurname() : "System", device, 2, "Configuration backup not possible, READ-ONLY device", true);
					exportTest &= false;
					exportStatus = STATUS_READ_ONLY_DEVICE;
				}else
				if(device != null && device.getDeviceType() == 100 && device.getDeviceUdpDataMap() != null && device.checkDeviceUdpDataFrame("M")){

					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					ObjectOutput out = new ObjectOutputStream(bos);
					out.writeObject(device.getDeviceUdpDataMap());
					out.close();
					byte[] buf = bos.toByteArray();
		            
		            Timestamp time = new Timestamp(new Date().getTime());
		            // The metadata columns come from named fields of the live M frame. They are
		            // read separately from the serialized map, not extracted from it.
		            String mask = device.getUdpData("M", "MASK");
					String gate = device.getUdpData("M", "GATE");
					// The DHCP column holds 1 only when the field text is exactly "1". Any other
					// text, such as "0" or "2", is stored as 0.
					int dhcp = device.getUdpData("M", "DHCP").equals("1") ? 1 : 0;
					String mac = device.getUdpData("M", "MAC");
		            String name = device.getUdpData("M", "UDS");
		            String artNo = device.getUdpData("M", "ARTNO");
		            String serialNo = device.getUdpData("M", "SERNO");
		            String fVersion = device.getUdpData("M", "SREV");
		            
		            int cntScheduledBackups = 0;
		            
		            // once 10 scheduled backups exist, the oldest one is reused
		            int idCfg = -1;
		            // Scheduled backups ignore configName and depend only on the count for the
		            // address. With 9 stored rows, idCfg stays -1 and a tenth row is inserted.
		            // With 10 rows, idCfg is the oldest row's ID. Manual backups look instead for
		            // a row with the same name, save type and address.
		            if(save_type == DeviceConfigurationLoadSave.MODE_BACKUP_SCHEDULED){
		            	cntScheduledBackups = countScheduledBackupsByIp(device.getDeviceAddress());
		            	idCfg = cntScheduledBackups < 10 ? -1 : this.getOldestScheduledBackupByIp(device.getDeviceAddress());
		            }else{
		            	idCfg = checkIfConfigExists(configName, save_type, device.getDeviceAddress());
		            }
		            
		            // When a match exists and overwrite is set, the found row is rewritten in
		            // place. In every other case a new row is inserted. That includes a match
		            // without overwrite, which therefore adds another row with the same name, or
		            // an eleventh scheduled row.
		            if(overwrite && idCfg != -1){
		            	pstmt = connection.prepareStatement(DeviceConfigurationLoadSave.UPDATE_OBJECT_SQL);
			            pstmt.setObject(1, buf);
			            pstmt.setTimestamp(2, time);
			            pstmt.setString(3, mask);
			            pstmt.setString(4, gate);
			            pstmt.setInt(5, dhcp);
			            pstmt.setString(6, mac);
			            pstmt.setString(7, name);
			            pstmt.setString(8, artNo);
			            pstmt.setString(9, serialNo);
			            pstmt.setString(10, fVersion);
			            
			            pstmt.setInt(11, idCfg);
			            pstmt.executeUpdate();
		            }else{
		            
		            	pstmt = connection.prepareStatement(DeviceConfigurationLoadSave.WRITE_OBJECT_SQL);
			            // CONFIG_ID gets the fixed scheduled name for scheduled saves and the
			            // caller's configName otherwise.
			            pstmt.setString(1, save_type == DeviceConfigurationLoadSave.MODE_BACKUP_SCHEDULED ? SCHEDULED_BACKUP_CFG_NAME : configName);
			            pstmt.setInt(2, save_type);
			            pstmt.setString(3, device.getDeviceAddress());                
			            pstmt.setObject(4, buf);
			            pstmt.setTimestamp(5, time);
			            pstmt.setString(6, mask);
			            pstmt.setString(7, gate);
			            pstmt.setInt(8, dhcp);
			            pstmt.setString(9, mac);
			            pstmt.setString(10, name);
			            pstmt.setString(11, artNo);
			            pstmt.setString(12, serialNo);
			            pstmt.setString(13, fVersion);

						pstmt.executeUpdate();
		            }
					
					// The event and the status follow the same three cases as the write decision:
					// the row was updated, a match was found without overwrite (the insert above
					// still ran), or it was a fresh insert.
					if(overwrite && idCfg != -1){
						EventManager.getEventManager().userDeviceEvent(
			            					userData != null ? userData.getUserName() + " " + userData.getUserSurname() : "System", device, 10, "Switch configuration backup (overwritten)", true);
						exportStatus = STATUS_BACKUP_OVERWTITTEN;
					}else
					if(!overwrite && idCfg != -1){
						EventManager.getEventManager().userDeviceEvent(
			            					userData != null ? userData.getUserName() + " " + userData.getUserSurname() : "System", device, 10, "Switch configuration already backuped (not overwritten)", true);
						exportStatus = STATUS_BACKUP_NOT_OVERWTITTEN;
					}else{
						
						EventManager.getEventManager().userDeviceEvent(
			            					userData != null ? userData.getUserName() + " " + userData.getUserSurname() : "System", device, 10, "Switch configuration backup", true);
						exportStatus = STATUS_BACKUP_OK;
					}
					
					exportTest &= true;
				}else
				if(device != null && (device.getDeviceType() == 110 || device.getDeviceType() == 115) && device.getDeviceUdpDataMap() != null && device.checkDeviceUdpDataFrame("Y") && device.getDeviceXmlDataMap() != null && device.getDeviceXmlDataMap().size() != 0 && device.checkDeviceXmlDataFrame("factory_config") || device != null && device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE && device.getDeviceUdpDataMap() != null && device.checkDeviceUdpDataFrame("Y") && device.getDeviceXmlDataMap() != null && device.getDeviceXmlDataMap().size() != 0 && device.checkDeviceXmlDataFrame("factory_config")){
					
					HashMap<String, byte[]> deviceConfig_tmp = device.getDeviceXmlDataMap();
					
					HashMap<String, byte[]> xmlByteConfig = new HashMap<String, byte[]>();
					
					HashMap<String, byte[]> hm = deviceConfig_tmp;
					
					Object[] keySet = hm.keySet().toArray();
					
					// Only keys containing "_config" are kept, each one decompressed with
					// GZipCompressor. A key whose decompression throws is left out without any
					// message. factory_config passes this filter, and it is the key that restore
					// and export later test for.
					for(int j = 0; j < keySet.length; j++){
						
						try{
							
							String cfg_id = (String) keySet[j];
							
							if(!cfg_id.contains("_config")) continue;
							
							xmlByteConfig.put(cfg_id, GZipCompressor.decompress(hm.get(cfg_id)));
						}catch(Exception e){}
					}
					
					// The decompressed copy is serialized, not the device's own map, so the stored
					// sections hold the decompressed bytes.
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					ObjectOutput out = new ObjectOutputStream(bos);
					out.writeObject(xmlByteConfig);
					out.close();
	
					byte[] buf = bos.toByteArray();
					
					Timestamp time = new Timestamp(new Date().getTime());
		            // Defaults used when the XML lookups fail. dhcp starts at -1, which the
		            // listing in getConfigsFromDevices displays as disabled.
		            String mask = "";
					String gate = "";
					int dhcp = -1;
					String mac = "";
		            String name = device.getDeviceName();
		            String artNo = "";
		            String serialNo = "";
		            String fVersion = "";
		            
		            // The lookups run in order, and one exception ends the block. Fields read
		            // before the failure keep their values and later ones keep the defaults. For
		            // example, a non-numeric dhcp_mode leaves fVersion empty while mask, gate,
		            // mac, artNo and serialNo are already set.
		            try{
		            
			            String dhcp_mode = XmlHandler.getXmlHandlerInstance().getValue_stax(device, "ip_config", XmlHandler.xpath_config_ip_v4_config_dhcp_mode);
			            // A dhcp_mode of "0" takes the subnet mask and gateway from the static
			            // ip_config section. Any other mode takes the values reported in
			            // ip_status.
			            mask = 	dhcp_mode.equals("0") ? XmlHandler.getXmlHandlerInstance().getValue_stax(device, "ip_config", XmlHandler.xpath_config_ip_v4_config_static_subnet_mask) :
							XmlHandler.getXmlHandlerInstance().getValue_stax(device, "ip_status", XmlHandler.xpath_status_ip_v4_status_dynamic_subnet_mask);
						gate = dhcp_mode.equals("0") ? XmlHandler.getXmlHandlerInstance().getValue_stax(device, "ip_config", XmlHandler.xpath_config_ip_v4_config_static_gateway) :
							XmlHandler.getXmlHandlerInstance().getValue_stax(device, "ip_status", XmlHandler.xpath_status_ip_v4_status_dynamic_gateway);
						mac = XmlHandler.getXmlHandlerInstance().getValue_stax(device, "factory_config", XmlHandler.xpath_config_factory_device_mac);
			            artNo = XmlHandler.getXmlHandlerInstance().getValue_stax(device, "factory_config", XmlHandler.xpath_config_factory_article_number);
			            serialNo = XmlHandler.getXmlHandlerInstance().getValue_stax(device, "factory_config", XmlHandler.xpath_config_factory_serial_number);
			            dhcp = Integer.parseInt(dhcp_mode);
			            fVersion = XmlHandler.getXmlHandlerInstance().getValue_stax(device, "system_status", XmlHandler.xpath_status_system_firmware_running_version);
		            }catch(Exception e){}
		            
		            int cntScheduledBackups = 0;
		            
		            int idCfg = -1;
		            if(save_type == DeviceConfigurationLoadSave.MODE_BACKUP_SCHEDULED){
		            	cntScheduledBackups = countScheduledBackupsByIp(device.getDeviceAddress());
		            	idCfg = cntScheduledBackups < 10 ? -1 : this.getOldestScheduledBackupByIp(device.getDeviceAddress());
		            }else{
		            	idCfg = checkIfConfigExists(configName, save_type, device.getDeviceAddress());
		            }
		            
		            if(overwrite && idCfg != -1){
		            	pstmt = connection.prepareStatement(DeviceConfigurationLoadSave.UPDATE_OBJECT_SQL);
			            pstmt.setObject(1, buf);
			            pstmt.setTimestamp(2, time);
			            pstmt.setString(3, mask);
			            pstmt.setString(4, gate);
			            pstmt.setInt(5, dhcp);
			            pstmt.setString(6, mac);
			            pstmt.setString(7, name);
			            pstmt.setString(8, artNo);
			            pstmt.setString(9, serialNo);
			            pstmt.setString(10, fVersion);
			            
			            pstmt.setInt(11, idCfg);
			            pstmt.executeUpdate();
		            }else{
		            
		            	pstmt = connection.prepareStatement(DeviceConfigurationLoadSave.WRITE_OBJECT_SQL);
			            pstmt.setString(1, save_type == DeviceConfigurationLoadSave.MODE_BACKUP_SCHEDULED ? SCHEDULED_BACKUP_CFG_NAME : configName);
			            pstmt.setInt(2, save_type);
			            pstmt.setString(3, device.getDeviceAddress());                
			            pstmt.setObject(4, buf);
			            pstmt.setTimestamp(5, time);
			            pstmt.setString(6, mask);
			            pstmt.setString(7, gate);
			            pstmt.setInt(8, dhcp);
			            pstmt.setString(9, mac);
			            pstmt.setString(10, name);
			            pstmt.setString(11, artNo);
			            pstmt.setString(12, serialNo);
			            pstmt.setString(13, fVersion);

						pstmt.executeUpdate();
		            }

            		if(overwrite && idCfg != -1){
						EventManager.getEventManager().userDeviceEvent(
            							userData != null ? userData.getUserName() + " " + userData.getUserSurname() : "System", device, 10, "Switch configuration backup (overwritten)", true);
						exportStatus = STATUS_BACKUP_OVERWTITTEN;
					}else
					if(!overwrite && idCfg != -1){
						EventManager.getEventManager().userDeviceEvent(
            							userData != null ? userData.getUserName() + " " + userData.getUserSurname() : "System", device, 10, "Switch configuration already backuped (not overwritten)", true);
						exportStatus = STATUS_BACKUP_NOT_OVERWTITTEN;
					}else{
						
						EventManager.getEventManager().userDeviceEvent(
            							userData != null ? userData.getUserName() + " " + userData.getUserSurname() : "System", device, 10, "Switch configuration backup", true);
						exportStatus = STATUS_BACKUP_OK;
					}
					
					exportTest &= true;
				}else
				if(device != null && device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE && device.getTeraMileDeviceData() != null){

					LmmpConfigurationManager cfgManager = new LmmpConfigurationManager(device);
					cfgManager.backupConfiguration(false);
					HashMap<String, HashMap<Integer, LmmpMsg>> configuration = cfgManager.getConfigurationMap();
					
					// A null map means nothing could be collected. The device gets an event with
					// code 2 and STATUS_BACKUP_ERROR, and no row is written.
					if(configuration != null){
											
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						ObjectOutput out = new ObjectOutputStream(bos);
						out.writeObject(configuration);
						out.close();
	
						byte[] buf = bos.toByteArray();										
						
						Timestamp time = new Timestamp(new Date().getTime());
			            // Network metadata is not read for these devices. The text columns stay
			            // empty, DHCP is 0, and the article column carries the fixed text "MSP
			            // 1000".
			            String mask = "";
						String gate = "";
						int dhcp = 0;
						String mac = "";
			            String name = device.getDeviceName();
			            String artNo = "MSP 1000";
			            String serialNo = "";
			            String fVersion = "";
			            
			            int cntScheduledBackups = 0;
			            
			            int idCfg = -1;
			            if(save_type == DeviceConfigurationLoadSave.MODE_BACKUP_SCHEDULED){
			            	cntScheduledBackups = countScheduledBackupsByIp(device.getDeviceAddress());
			            	idCfg = cntScheduledBackups < 10 ? -1 : this.getOldestScheduledBackupByIp(device.getDeviceAddress());
			            }else{
			            	idCfg = checkIfConfigExists(configName, save_type, device.getDeviceAddress());
			            }
			            
			            if(overwrite && idCfg != -1){
			            	pstmt = connection.prepareStatement(DeviceConfigurationLoadSave.UPDATE_OBJECT_SQL);
				            pstmt.setObject(1, buf);
				            pstmt.setTimestamp(2, time);
				            pstmt.setString(3, mask);
				            pstmt.setString(4, gate);
				            pstmt.setInt(5, dhcp);
				            pstmt.setString(6, mac);
				            pstmt.setString(7, name);
				            pstmt.setString(8, artNo);
				            pstmt.setString(9, serialNo);
				            pstmt.setString(10, fVersion);
				            
				            pstmt.setInt(11, idCfg);
				            pstmt.executeUpdate();
			            }else{
			            
			            	pstmt = connection.prepareStatement(DeviceConfigurationLoadSave.WRITE_OBJECT_SQL);
				            pstmt.setString(1, save_type == DeviceConfigurationLoadSave.MODE_BACKUP_SCHEDULED ? SCHEDULED_BACKUP_CFG_NAME : configName);
				            pstmt.setInt(2, save_type);
				            pstmt.setString(3, device.getDeviceAddress());                
				            pstmt.setObject(4, buf);
				            pstmt.setTimestamp(5, time);
				            pstmt.setString(6, mask);
				            pstmt.setString(7, gate);
				            pstmt.setInt(8, dhcp);
				            pstmt.setString(9, mac);
				            pstmt.setString(10, name);
				            pstmt.setString(11, artNo);
				            pstmt.setString(12, serialNo);
				            pstmt.setString(13, fVersion);

							pstmt.executeUpdate();
			            }

	            		if(overwrite && idCfg != -1){
							EventManager.getEventManager().userDeviceEvent(
	            							userData != null ? userData.getUserName() + " " + userData.getUserSurname() : "System", device, 10, "MSP 1000 configuration backup (overwritten)", true);
							exportStatus = STATUS_BACKUP_OVERWTITTEN;
						}else
						if(!overwrite && idCfg != -1){
							EventManager.getEventManager().userDeviceEvent(
	            							userData != null ? userData.getUserName() + " " + userData.getUserSurname() : "System", device, 10, "MSP 1000 configuration already backuped (not overwritten)", true);
							exportStatus = STATUS_BACKUP_NOT_OVERWTITTEN;
						}else{
							
							EventManager.getEventManager().userDeviceEvent(
	            							userData != null ? userData.getUserName() + " " + userData.getUserSurname() : "System", device, 10, "MSP 1000 configuration backup", true);
							exportStatus = STATUS_BACKUP_OK;
						}
					}else{
						EventManager.getEventManager().userDeviceEvent(
            					userData != null ? userData.getUserName() + " " + userData.getUserSurname() : "System", device, 2, "MSP 1000 configuration backup not saved", true);
						exportStatus = STATUS_BACKUP_ERROR;
					}
					
					exportTest &= true;
				}else
				if(device != null && (device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW || device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW) && device.getDeviceHashMapDataSNMP() != null){
					
					HashMap<String, String> deviceConfig = new ConverterAdditionalActions().exportConverterConfigurationDb(device);
					
					if(deviceConfig != null){
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						ObjectOutput out = new ObjectOutputStream(bos);
						out.writeObject(deviceConfig);
						out.close();
	
						byte[] buf = bos.toByteArray();
						
						Timestamp time = new Timestamp(new Date().getTime());
			            // Metadata comes from SNMP values keyed by object name with the ".0"
			            // instance suffix. A missing key gives null in that column.
			            String mask = device.getDeviceHashMapDataSNMP().get("agentSubnetMask.0");
						String gate = device.getDeviceHashMapDataSNMP().get("agentGateway.0");
						// DHCP is 1 only when agentIpMode.0 exists and equals "1". A missing key
						// or any other value gives 0.
						int dhcp = device.getDeviceHashMapDataSNMP().containsKey("agentIpMode.0") != true ? 0 : device.getDeviceHashMapDataSNMP().get("agentIpMode.0").equals("1") ? 1 : 0;
						String mac = device.getDeviceHashMapDataSNMP().get("agentMacAddress.0");
			            String name = device.getDeviceName();
			            String artNo = device.getDeviceHashMapDataSNMP().get("deviceArtNo.0");
			            String serialNo = device.getDeviceHashMapDataSNMP().get("deviceSerNo.0");
			            // The raw firmware value passes through ConverterMibDataResolver before it
			            // is stored, so FV_VER holds the resolved text.
			            String fVersion = ConverterMibDataResolver.multiPortConverterDataResolver(device.getDeviceHashMapDataSNMP().get("agentFirmware.0"), "agentFirmware.0");
			            
			            int cntScheduledBackups = 0;
			            
			            int idCfg = -1;
			            if(save_type == DeviceConfigurationLoadSave.MODE_BACKUP_SCHEDULED){
			            	cntScheduledBackups = countScheduledBackupsByIp(device.getDeviceAddress());
			            	idCfg = cntScheduledBackups < 10 ? -1 : this.getOldestScheduledBackupByIp(device.getDeviceAddress());
			            }else{
			            	idCfg = checkIfConfigExists(configName, save_type, device.getDeviceAddress());
			            }
			            
			            if(overwrite && idCfg != -1){
			            	pstmt = connection.prepareStatement(DeviceConfigurationLoadSave.UPDATE_OBJECT_SQL);
				            // JDBC keeps the last value bound to each parameter index. The three
				            // bindings here are replaced by those on the following lines, so the
				            // statement runs with the same eleven values as the other update
				            // branches.
				            pstmt.setString(1, save_type == DeviceConfigurationLoadSave.MODE_BACKUP_SCHEDULED ? SCHEDULED_BACKUP_CFG_NAME : configName);
				            pstmt.setInt(2, save_type);
				            pstmt.setString(3, device.getDeviceAddress());
				            pstmt.setObject(1, buf);
				            pstmt.setTimestamp(2, time);
				            pstmt.setString(3, mask);
				            pstmt.setString(4, gate);
				            pstmt.setInt(5, dhcp);
				            pstmt.setString(6, mac);
				            pstmt.setString(7, name);
				            pstmt.setString(8, artNo);
				            pstmt.setString(9, serialNo);
				            pstmt.setString(10, fVersion);
				            
				            pstmt.setInt(11, idCfg);
				            pstmt.executeUpdate();
			            }else{
			            
			            	pstmt = connection.prepareStatement(DeviceConfigurationLoadSave.WRITE_OBJECT_SQL);
				            pstmt.setString(1, save_type == DeviceConfigurationLoadSave.MODE_BACKUP_SCHEDULED ? SCHEDULED_BACKUP_CFG_NAME : configName);
				            pstmt.setInt(2, save_type);
				            pstmt.setString(3, device.getDeviceAddress());
				            pstmt.setObject(4, buf);
				            pstmt.setTimestamp(5, time);
				            pstmt.setString(6, mask);
				            pstmt.setString(7, gate);
				            pstmt.setInt(8, dhcp);
				            pstmt.setString(9, mac);
				            pstmt.setString(10, name);
				            pstmt.setString(11, artNo);
				            pstmt.setString(12, serialNo);
				            pstmt.setString(13, fVersion);
	
							pstmt.executeUpdate();
			            }

	            		if(overwrite && idCfg != -1){
							EventManager.getEventManager().userDeviceEvent(
	            							userData != null ? userData.getUserName() + " " + userData.getUserSurname() : "System", device, 10, "Converter configuration backup (overwritten)", true);
							exportStatus = STATUS_BACKUP_OVERWTITTEN;
						}else
						if(!overwrite && idCfg != -1){
							EventManager.getEventManager().userDeviceEvent(
	            							userData != null ? userData.getUserName() + " " + userData.getUserSurname() : "System", device, 10, "Converter configuration already backuped (not overwritten)", true);
							exportStatus = STATUS_BACKUP_NOT_OVERWTITTEN;
						}else{
							
							EventManager.getEventManager().userDeviceEvent(
	            							userData != null ? userData.getUserName() + " " + userData.getUserSurname() : "System", device, 10, "Converter configuration backup", true);
							exportStatus = STATUS_BACKUP_OK;
						}
						
						exportTest &= true;
					}else{
						exportTest &= false;
						exportStatus = STATUS_BACKUP_ERROR;
					}
				}else
				if(device != null && device.getDeviceType() == 112){
					
					JsonApiActions g7Actions = JsonApiActions.getJsonApiActions(device);
					byte[] yaml_config = g7Actions.configExport();
					
					if(yaml_config != null){
						HashMap<String, byte[]> deviceConfig = new HashMap<String, byte[]>();
						deviceConfig.put("g7_yaml", yaml_config);
						
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						ObjectOutput out = new ObjectOutputStream(bos);
						out.writeObject(deviceConfig);
						out.close();
	
						byte[] buf = bos.toByteArray();						
						
						Timestamp time = new Timestamp(new Date().getTime());
			            String mask = device.getDeviceSubnetMask();
						String gate = device.getDeviceGatewayAddress();
						// DHCP is 0 when the device's mode equals the no-DHCP mode string that
						// StaticJsonApiUrls gives for this device, and 1 for any other mode.
						int dhcp = device.getDeviceDhcpMode().equals(StaticJsonApiUrls.getStaticJsonApiUrls(device).mode_no_dhcp) ? 0 : 1;
						String mac = device.getDeviceMac();
			            String name = device.getDeviceName();
			            String artNo = device.getDeviceArticleNo();
			            String serialNo = device.getDeviceSerialNo();
			            String fVersion = device.getDeviceFirmwareVersion();
			            
			            int cntScheduledBackups = 0;
			            
			            int idCfg = -1;
			            if(save_type == DeviceConfigurationLoadSave.MODE_BACKUP_SCHEDULED){
			            	cntScheduledBackups = countScheduledBackupsByIp(device.getDeviceAddress());
			            	idCfg = cntScheduledBackups < 10 ? -1 : this.getOldestScheduledBackupByIp(device.getDeviceAddress());
			            }else{
			            	idCfg = checkIfConfigExists(configName, save_type, device.getDeviceAddress());
			            }
			            
			            if(overwrite && idCfg != -1){
			            	pstmt = connection.prepareStatement(DeviceConfigurationLoadSave.UPDATE_OBJECT_SQL);
				            pstmt.setObject(1, buf);
				            pstmt.setTimestamp(2, time);
				            pstmt.setString(3, mask);
				            pstmt.setString(4, gate);
				            pstmt.setInt(5, dhcp);
				            pstmt.setString(6, mac);
				            pstmt.setString(7, name);
				            pstmt.setString(8, artNo);
				            pstmt.setString(9, serialNo);
				            pstmt.setString(10, fVersion);
				            
				            pstmt.setInt(11, idCfg);
				            pstmt.executeUpdate();
			            }else{
			            
			            	pstmt = connection.prepareStatement(DeviceConfigurationLoadSave.WRITE_OBJECT_SQL);
				            pstmt.setString(1, save_type == DeviceConfigurationLoadSave.MODE_BACKUP_SCHEDULED ? SCHEDULED_BACKUP_CFG_NAME : configName);
				            pstmt.setInt(2, save_type);
				            pstmt.setString(3, device.getDeviceAddress());                
				            pstmt.setObject(4, buf);
				            pstmt.setTimestamp(5, time);
				            pstmt.setString(6, mask);
				            pstmt.setString(7, gate);
				            pstmt.setInt(8, dhcp);
				            pstmt.setString(9, mac);
				            pstmt.setString(10, name);
				            pstmt.setString(11, artNo);
				            pstmt.setString(12, serialNo);
				            pstmt.setString(13, fVersion);

							pstmt.executeUpdate();
			            }

	            		if(overwrite && idCfg != -1){
							EventManager.getEventManager().userDeviceEvent(
	            							userData != null ? userData.getUserName() + " " + userData.getUserSurname() : "System", device, 10, "Switch configuration backup (overwritten)", true);
							exportStatus = STATUS_BACKUP_OVERWTITTEN;
						}else
						if(!overwrite && idCfg != -1){
							EventManager.getEventManager().userDeviceEvent(
	            							userData != null ? userData.getUserName() + " " + userData.getUserSurname() : "System", device, 10, "Switch configuration already backuped (not overwritten)", true);
							exportStatus = STATUS_BACKUP_NOT_OVERWTITTEN;
						}else{
							
							EventManager.getEventManager().userDeviceEvent(
	            							userData != null ? userData.getUserName() + " " + userData.getUserSurname() : "System", device, 10, "Switch configuration backup", true);
							exportStatus = STATUS_BACKUP_OK;
						}
						
						exportTest &= true;
					}else{
						EventManager.getEventManager().userDeviceEvent(
            					userData != null ? userData.getUserName() + " " + userData.getUserSurname() : "System", device, 2, "Configuration backup not possible. Could not load configuration from device", true);
						exportTest &= false;
						exportStatus = STATUS_BACKUP_NOT_POSSIBLE;
					}
				}else
				if(device != null && (device.getDeviceType() == 113 || device.getDeviceType() == 114 || device.getDeviceType() == 116 || device.getDeviceType() == 117)){
					
					JsonApiActions g6sActions = JsonApiActions.getJsonApiActions(device);
					byte[] config = g6sActions.configExport();
					
					if(config != null){
						HashMap<String, byte[]> deviceConfig = new HashMap<String, byte[]>();
						deviceConfig.put("g6s", config);
						
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						ObjectOutput out = new ObjectOutputStream(bos);
						out.writeObject(deviceConfig);
						out.close();
	
						byte[] buf = bos.toByteArray();										
						
						Timestamp time = new Timestamp(new Date().getTime());
			            String mask = device.getDeviceSubnetMask();
						String gate = device.getDeviceGatewayAddress();
						int dhcp = device.getDeviceDhcpMode().equals(StaticJsonApiUrls.getStaticJsonApiUrls(device).mode_no_dhcp) ? 0 : 1;
						String mac = device.getDeviceMac();
			            String name = device.getDeviceName();
			            String artNo = device.getDeviceArticleNo();
			            String serialNo = device.getDeviceSerialNo();
			            String fVersion = device.getDeviceFirmwareVersion();
			            
			            int cntScheduledBackups = 0;
			            
			            int idCfg = -1;
			            if(save_type == DeviceConfigurationLoadSave.MODE_BACKUP_SCHEDULED){
			            	cntScheduledBackups = countScheduledBackupsByIp(device.getDeviceAddress());
			            	idCfg = cntScheduledBackups < 10 ? -1 : this.getOldestScheduledBackupByIp(device.getDeviceAddress());
			            }else{
			            	idCfg = checkIfConfigExists(configName, save_type, device.getDeviceAddress());
			            }
			            
			            if(overwrite && idCfg != -1){
			            	pstmt = connection.prepareStatement(DeviceConfigurationLoadSave.UPDATE_OBJECT_SQL);
				            pstmt.setObject(1, buf);
				            pstmt.setTimestamp(2, time);
				            pstmt.setString(3, mask);
				            pstmt.setString(4, gate);
				            pstmt.setInt(5, dhcp);
				            pstmt.setString(6, mac);
				            pstmt.setString(7, name);
				            pstmt.setString(8, artNo);
				            pstmt.setString(9, serialNo);
				            pstmt.setString(10, fVersion);
				            
				            pstmt.setInt(11, idCfg);
				            pstmt.executeUpdate();
			            }else{
			            
			            	pstmt = connection.prepareStatement(DeviceConfigurationLoadSave.WRITE_OBJECT_SQL);
				            pstmt.setString(1, save_type == DeviceConfigurationLoadSave.MODE_BACKUP_SCHEDULED ? SCHEDULED_BACKUP_CFG_NAME : configName);
				            pstmt.setInt(2, save_type);
				            pstmt.setString(3, device.getDeviceAddress());                
				            pstmt.setObject(4, buf);
				            pstmt.setTimestamp(5, time);
				            pstmt.setString(6, mask);
				            pstmt.setString(7, gate);
				            pstmt.setInt(8, dhcp);
				            pstmt.setString(9, mac);
				            pstmt.setString(10, name);
				            pstmt.setString(11, artNo);
				            pstmt.setString(12, serialNo);
				            pstmt.setString(13, fVersion);

							pstmt.executeUpdate();
			            }

	            		if(overwrite && idCfg != -1){
							EventManager.getEventManager().userDeviceEvent(
	            							userData != null ? userData.getUserName() + " " + userData.getUserSurname() : "System", device, 10, "Switch configuration backup (overwritten)", true);
							exportStatus = STATUS_BACKUP_OVERWTITTEN;
						}else
						if(!overwrite && idCfg != -1){
							EventManager.getEventManager().userDeviceEvent(
	            							userData != null ? userData.getUserName() + " " + userData.getUserSurname() : "System", device, 10, "Switch configuration already backuped (not overwritten)", true);
							exportStatus = STATUS_BACKUP_NOT_OVERWTITTEN;
						}else{
							
							EventManager.getEventManager().userDeviceEvent(
	            							userData != null ? userData.getUserName() + " " + userData.getUserSurname() : "System", device, 10, "Switch configuration backup", true);
							exportStatus = STATUS_BACKUP_OK;
						}
						
						exportTest &= true;
					}else{
						EventManager.getEventManager().userDeviceEvent(
            					userData != null ? userData.getUserName() + " " + userData.getUserSurname() : "System", device, 2, "Configuration backup not possible. Could not load configuration from device", true);
						exportTest &= false;
						exportStatus = STATUS_BACKUP_NOT_POSSIBLE;
					}
				}else{

					// Any device that matched no branch, including a null entry, ends here with
					// event code 2.
					EventManager.getEventManager().userDeviceEvent(
							userData != null ? userData.getUserName() + " " + userData.getUserSurname() : "System", device, 2, "Configuration backup not possible", true);
					exportTest &= false;
					exportStatus = STATUS_BACKUP_NOT_POSSIBLE;
				}
			}
            
            // This is the normal exit; the returned value is the status of the last device
            // handled.
            if(pstmt != null) pstmt.close();
            connection.close();
            
			return exportStatus;
		} catch (SQLException e) {
			// A database or serialization failure ends the whole batch with STATUS_BACKUP_ERROR,
			// even if earlier devices were already saved.
			NmpLogManager.getLogManager().debugLog(e);
			return STATUS_BACKUP_ERROR;
		} catch (IOException e) {
			NmpLogManager.getLogManager().debugLog(e);
			return STATUS_BACKUP_ERROR;
		}
    }

	/**
	 * Restores stored backups into the listed devices. Returns false when any device is refused,
	 * has no matching row, carries a backup of another family or reports an import failure. With
	 * specificConfigId of -1 the row is found by specificConfigName and the device's own address;
	 * otherwise the row with that ID is used for every device. The flags choose which sections are
	 * restored. UDP switches merge byte ranges into their live frames, XML switches replace whole
	 * sections, and other families pass the stored bytes to their import routines. apply reaches
	 * only the converter import.
	 */
	public boolean readDeviceConfig(ArrayList<DeviceObject> deviceList, boolean apply, UserData userData, int specificConfigId, String specificConfigName, boolean replaceName, boolean portSet, boolean deviceSet, boolean poeSet, boolean prioSet, boolean vlanSet, boolean snmpSet, boolean pacSet, boolean radiusSet, boolean syslogSet, boolean stpSet, boolean igmpSet, boolean userInterfacesSet, boolean cdpSet, boolean rtcSet, boolean lacpSet, boolean msp1000Set, boolean snmp_overwriteG6SnmpEngineId){
        
       	Connection conn = DbConnector.getDbConnectorInstance().getDbConnection();
		
		try {
			
			boolean importTest = true;
			
			// Prepared once and reused for every device with fresh parameters. The two statements
			// differ in parameter count, which is why each branch binds either two values or one.
			PreparedStatement pstmt = conn.prepareStatement(specificConfigId == -1 ? DeviceConfigurationLoadSave.READ_OBJECT_SQL_BY_CFGNAME_AND_IP : DeviceConfigurationLoadSave.READ_OBJECT_SQL_BY_ID);
			
			try {
	
				for(int y = 0; y < deviceList.size(); y++)
				{
					DeviceObject device = deviceList.get(y);
					
					// Read-only devices get an event and count as a failure; the database is not
					// queried for them.
					if(device != null && device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO)){						

						EventManager.getEventManager().deviceEvent(device, 9, "Switch configuration restore -> READ-ONLY device", true);
						importTest &= false;
					}else
					if(device != null && device.getDeviceType() == 100 && device.getDeviceUdpDataMap() != null && device.checkDeviceUdpDataFrame("M") && device.getDeviceStatus() == 3){
						
						// devName is captured only for restores by ID, where the backup may come
						// from another device. The userInterfaces step uses it to write the
						// device's current name back after the M frame ranges are copied.
						String devName = null;					
						if(specificConfigId == -1){
							pstmt.setString(1, specificConfigName);
						    pstmt.setString(2, device.getDeviceAddress());
						}else{							
							pstmt.setInt(1, specificConfigId);
							devName = device.getUdpData("M", "UDS");
						}

						ResultSet rs = pstmt.executeQuery();
						
						if (rs.next()) {
						
							byte[] buf = rs.getBytes(1);
		
						    // The blob should be the HashMap<String, byte[]> that
						    // writeDeviceConfig stored for this type. An object that is not a
						    // HashMap throws on the cast, and the catch below returns false for
						    // the whole call.
						    ObjectInput in = new ObjectInputStream(new ByteArrayInputStream(buf));
		
						    @SuppressWarnings("unchecked")
							HashMap<String, byte[]> deviceConfig = (HashMap<String, byte[]>)in.readObject();
						    in.close();
						    
						    DeviceSelvevioUdpGetSetData deviceAction = new DeviceSelvevioUdpGetSetData(device);
						    
						    // A stored map without an M frame cannot be a type-100 backup and is
						    // refused. When restoring by ID, Switch.getSwitchType is applied to
						    // the article number of both the live device and the stored M frame;
						    // if the results differ, the restore is refused. Restores by name and
						    // address skip this check.
						    boolean doRestore = deviceConfig.containsKey("M");
						    if(doRestore && specificConfigId != -1){
						    	String artNo = device.getUdpData("M", "ARTNO");
						    	int devType = Switch.getSwitchType(artNo);
						    	int cfgType = Switch.getSwitchType(deviceAction.getDataFrom_HARDWARE_M_frame("ARTNO", deviceConfig.get("M")));
						    	if(cfgType != devType){
						    		doRestore = false;
						    	}
						    }
						    
						    if(doRestore){
								int sessionStatus = -1;

								EventManager.getEventManager().userDeviceEvent(
				            					userData != null ? userData.getUserName() + " " + userData.getUserSurname() : "System", device, 7, "Switch configuration restore", true);
								
								Object[] keySet = deviceConfig.keySet().toArray();
								Arrays.sort(keySet);
																
								if(portSet){
									if(deviceConfig.containsKey("M") && device.checkDeviceUdpDataFrame("M")){
										
										byte[] frame_config = deviceConfig.get("M");
										byte[] frame_device = device.getDeviceUdpDataFrame("M");
										
										int[][] config_bytes = {
												{28, 1},
												{149, 1},
												{32, 1},
												{153, 1},
												{34, 1},
												{155, 1},
												{146, 1},
												{161, 1},
												{35, 1},
												{156, 1},
												{96, 1},
												{97, 1}
										};
										
										// Each pair is {offset, length}. The bytes at that offset
										// in the stored frame overwrite the same offset in the
										// live frame, so {28, 1} copies index 28 only. If a frame
										// is shorter than offset plus length, System.arraycopy
										// throws, and the catch below ends the whole call with
										// false.
										for(int i=0; i < config_bytes.length; i++){

											System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
										}

										device.setDeviceUdpDataFrame("M", frame_device, true);
									}
									if(deviceConfig.containsKey("U") && device.checkDeviceUdpDataFrame("U")){						    		
										
										byte[] frame_device = device.getDeviceUdpDataFrame("U");
										byte[] frame_config = deviceConfig.get("U");
	
										int[][] config_bytes = {
												{5,336},
												{349,2},
												{343,2},
												{347,2}
												};
										
										// {5, 336} is one block covering indices 5 through 340.
										// The three 2-byte ranges after it copy indices 343 to 350
										// in three separate pairs.
										for(int i=0; i < config_bytes.length; i++)
											System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
										
										// PVIDX from the live U frame decides how much of the
										// extended U area is copied, and text that cannot be
										// parsed leaves it at 0. For example, PVIDX 3 with SF2_21
										// of "1" in the L frame copies both the 32 bytes from 727
										// and the 64 bytes from 759. PVIDX 2 copies at most the
										// first of those ranges.
										String tmpIndex = device.checkDeviceUdpDataFrame("U") ? device.getUdpData("U", "PVIDX") : "0";
										int pvidx = 0;
										try{
											pvidx = Integer.parseInt(tmpIndex);
										}catch(Exception e){}

										if(pvidx >= 2 && device.checkDeviceUdpDataFrame("L")){
											if(device.getUdpData("L", "SF2_21").equals("1"))
											{													
												config_bytes = new int[][]{
														{727,32}
														};
												for(int i=0; i < config_bytes.length; i++){
													System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
												}
											}
										}
										
										if(pvidx >= 3){
											config_bytes = new int[][]{
													{759,64}
													};
											for(int i=0; i < config_bytes.length; i++){
												System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
											}
										}											
										device.setDeviceUdpDataFrame("U", frame_device, true);
									}
									// The L frame ranges are copied only when the live device
									// reports SF2_23 as "1".
									if(deviceConfig.containsKey("L") && device.checkDeviceUdpDataFrame("L") && device.getUdpData("L", "SF2_23").equals("1")){
										byte[] frame_device = device.getDeviceUdpDataFrame("L");
										byte[] frame_config = deviceConfig.get("L");
								    	
										int[][] config_bytes = {
												{75, 1},
												{76, 2},
												{78, 2}
												};
										
										for(int i=0; i < config_bytes.length; i++){
											System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
										}
											
										device.setDeviceUdpDataFrame("L", frame_device, true);
									}												
								}	
								if(deviceSet){
									if(deviceConfig.containsKey("M") && device.checkDeviceUdpDataFrame("M")){	
										byte[] frame_config = deviceConfig.get("M");
										byte[] frame_device = device.getDeviceUdpDataFrame("M");
		
										// A restore by ID leaves out the 25 bytes from offset 38,
										// which a restore by name and address does copy. The other
										// ranges are the same in both lists.
										int[][] config_bytes = specificConfigId != -1 ? new int[][] {
											{210, 26},
											{236, 26},
											{262, 26},
											{99, 1},
											{100, 1},
											{101, 1},
											{102, 1},
											{184, 1},
											{185, 4},
											{181, 1},
											{182, 1},
											{183, 1},
											{94, 1}
										} : new int[][] {
											{38, 25},
											{210, 26},
											{236, 26},
											{262, 26},
											{99, 1},
											{100, 1},
											{101, 1},
											{102, 1},
											{184, 1},
											{185, 4},
											{181, 1},
											{182, 1},
											{183, 1},
											{94, 1}
										};
										for(int i=0; i < config_bytes.length; i++){
											System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
										}
											
										device.setDeviceUdpDataFrame("M", frame_device, true);
									}
									if(deviceConfig.containsKey("L") && device.checkDeviceUdpDataFrame("L")){
										byte[] frame_config = deviceConfig.get("L");
										byte[] frame_device = device.getDeviceUdpDataFrame("L");
										
										// The L frame works the same way: the 21 bytes from offset
										// 19 are copied only when restoring by name and address.
										int[][] config_bytes = specificConfigId == -1 ? new int[][] {
											{19, 21},
											{80, 1}
										} : new int[][] {
											{80, 1}
										};
										// Unlike the other copy loops, each range here has its own
										// catch. A range that does not fit is logged and skipped,
										// and the other range still reaches the frame.
										for(int i=0; i < config_bytes.length; i++)
											try{
												System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
											}catch(Exception e){NmpLogManager.getLogManager().debugLog(e);}
																			
										device.setDeviceUdpDataFrame("L", frame_device, true);
									}
								}
								if(poeSet){
									if(deviceConfig.containsKey("M") && device.checkDeviceUdpDataFrame("M")){	
										byte[] frame_config = deviceConfig.get("M");
										byte[] frame_device = device.getDeviceUdpDataFrame("M");
										
										int[][] config_bytes = new int[][] {
												{163, 1},
												{103, 8},
												{172, 8},
												{164, 8}
										};
										
										for(int i=0; i < config_bytes.length; i++){
											System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
										}
										device.setDeviceUdpDataFrame("M", frame_device, true);
									}
								}
								if(prioSet){
									if(deviceConfig.containsKey("M") && device.checkDeviceUdpDataFrame("M")){	
										byte[] frame_config = deviceConfig.get("M");
										byte[] frame_device = device.getDeviceUdpDataFrame("M");
							
										int[][] config_bytes = new int[][] {
												{98, 1},
												{33, 1},
												{143, 1},
												{154, 1},
												{159, 1},
												{36, 1},
												{63, 1},
												{314, 1},
												{37, 1},
												{64, 8},
												{135, 8}
										};
										for(int i=0; i < config_bytes.length; i++){
											System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
										}
	
										device.setDeviceUdpDataFrame("M", frame_device, true);
									}									
								}
								if(vlanSet)
								{
									if(deviceConfig.containsKey("V") && device.checkDeviceUdpDataFrame("V")){		

										byte[] frame_config = deviceConfig.get("V");
										byte[] frame_device = device.getDeviceUdpDataFrame("V");
										
										// The last range, {367, 2}, means both V frames need at
										// least 369 bytes.
										int[][] config_bytes = {
												{51, 1},
												{52, 1},
												{49, 2},
												{1, 32},
												{109, 256},
												{33, 16},
												{89, 16},
												{53, 1},
												{54, 1},
												{105, 1},
												{106, 1},
												{57, 32},
												{365, 2},
												{367, 2}
										};
										
										for(int i=0; i < config_bytes.length; i++){

											System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
										}
											
										device.setDeviceUdpDataFrame("V", frame_device, true);
									}
									if(deviceConfig.containsKey("L") && device.checkDeviceUdpDataFrame("L")){								    		
										
										byte[] frame_config = deviceConfig.get("L");
										byte[] frame_device = device.getDeviceUdpDataFrame("L");
										
										int[][] config_bytes = {
												{41, 2},
												{43, 2},
												{45, 2}
										};
										
										for(int i=0; i < config_bytes.length; i++){

											System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
										}
											
										device.setDeviceUdpDataFrame("L", frame_device, true);
									}
									// The W frame is replaced by the stored frame as a whole
									// rather than by ranges. P, 6 and C below are replaced whole
									// in the same way.
									if(deviceConfig.containsKey("W") && device.checkDeviceUdpDataFrame("W")){								    		
										
										byte[] frame_config = deviceConfig.get("W");
										
										device.setDeviceUdpDataFrame("W", frame_config, true);
									}
								}
								
								if(snmpSet){
									if(deviceConfig.containsKey("P") && device.checkDeviceUdpDataFrame("P")){								    		
										
										byte[] frame_config = deviceConfig.get("P");
										
										device.setDeviceUdpDataFrame("P", frame_config, true);
									}
									if(deviceConfig.containsKey("T") && device.checkDeviceUdpDataFrame("T")){
										byte[] frame_config = deviceConfig.get("T");
										byte[] frame_device = device.getDeviceUdpDataFrame("T");									    		
								    	
										// Only the first 385 bytes of T are copied, so both frames
										// must be at least that long.
										System.arraycopy(frame_config, 0, frame_device, 0, 385);
										
										device.setDeviceUdpDataFrame("T", frame_device, true);
									}									
									if(deviceConfig.containsKey("6") && device.checkDeviceUdpDataFrame("6")){								    		
										
										byte[] frame_config = deviceConfig.get("6");
										
										device.setDeviceUdpDataFrame("6", frame_config, true);
									}
									if(deviceConfig.containsKey("G") && device.checkDeviceUdpDataFrame("G")){								    		

										byte[] frame_config = deviceConfig.get("G");
										byte[] frame_device = device.getDeviceUdpDataFrame("G");									    		
										
										// For G, only three fields named UIEM0, UIEM7 and UIEM8
										// are transferred. Each is read from the stored frame and
										// written into the live frame bytes through the field
										// helpers, not by raw offsets.
										DeviceSelvevioUdpGetSetData gsd = new DeviceSelvevioUdpGetSetData(device);
										gsd.setDataTo_ADMIN_G_frame("UIEM0", frame_device, gsd.getDataFrom_ADMIN_G_frame("UIEM0", frame_config));					
										gsd.setDataTo_ADMIN_G_frame("UIEM7", frame_device, gsd.getDataFrom_ADMIN_G_frame("UIEM7", frame_config));
										gsd.setDataTo_ADMIN_G_frame("UIEM8", frame_device, gsd.getDataFrom_ADMIN_G_frame("UIEM8", frame_config));
									}
								}
								if(pacSet)
								{
									
									if(deviceConfig.containsKey("A") && device.checkDeviceUdpDataFrame("A")){								    		
										
										  byte[] frame_config = deviceConfig.get("A");

									      byte[] frame_device =
									    		  device.getDeviceUdpDataFrame("A");
										  
										  int[][] config_bytes = new int[0][]; 
										  
										  // The stored A frame length picks the final range. For
										  // 896 bytes it copies 771 bytes from offset 125, ending
										  // exactly at index 895; otherwise it copies 768 bytes,
										  // ending at index 892. All earlier ranges are identical
										  // in both lists.
										  if(frame_config.length == 896)
										  {
											  config_bytes = new int[][] {
													{5, 1},
													{38, 4},
													{42, 2},
													{44, 20},
													{6, 16},
													{74, 1},
													{75, 2},
													{77, 16},
													{93, 16},
													{109, 16},
													{125, 771}
											  };
										  } else
										  {
										  
										  config_bytes = new int[][] {
												{5, 1},
												{38, 4},
												{42, 2},
												{44, 20},
												{6, 16},
												{74, 1},
												{75, 2},
												{77, 16},
												{93, 16},
												{109, 16},
												{125, 768}
										  };
										  }
									    
									    for(int i=0; i < config_bytes.length; i++){

									      System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
									    }
									    
									    device.setDeviceUdpDataFrame("A", frame_device, true);
									  }
								}
								if(radiusSet){
									
									if(deviceConfig.containsKey("C") && device.checkDeviceUdpDataFrame("C")){								    		
										
										byte[] frame_config = deviceConfig.get("C");
									    
									    device.setDeviceUdpDataFrame("C", frame_config, true);
									}
								}
								if(syslogSet){
									if(deviceConfig.containsKey("D") && device.checkDeviceUdpDataFrame("D")){								    		
										
										byte[] frame_config = deviceConfig.get("D");
									    
									    byte[] frame_device = device.getDeviceUdpDataFrame("D");
									    
									  // Only the first 257 bytes of D are copied.
									  System.arraycopy(frame_config, 0, frame_device, 0, 257);
									    
									  device.setDeviceUdpDataFrame("D", frame_device, true);
									}
								}
								if(stpSet){
									if(deviceConfig.containsKey("B") && device.checkDeviceUdpDataFrame("B")){								    		
										
										byte[] frame_config = deviceConfig.get("B");
										byte[] frame_device = device.getDeviceUdpDataFrame("B");

										// STP restore first copies four small ranges from the
										// frame header, then the per-block ranges in the loop.
										System.arraycopy(frame_config, 5, frame_device, 5, 4);
										System.arraycopy(frame_config, 10, frame_device, 10, 1);
										System.arraycopy(frame_config, 12, frame_device, 12, 1);
										System.arraycopy(frame_config, 14, frame_device, 14, 2);
										
										// The loop walks 16 blocks of 33 bytes starting at offset
										// 33 and copies two ranges inside each block. For i = 1
										// the block starts at 66, so bytes 68 to 71 and 76 to 78
										// are copied. The last block needs frames of at least 541
										// bytes.
										for(int i=0; i < 16; i++){													
										    System.arraycopy(frame_config, 33+(i*33)+2, frame_device, 33+(i*33)+2, 4);	
										    System.arraycopy(frame_config, 33+(i*33)+10, frame_device, 33+(i*33)+10, 3);											    
										}
										
										// Byte 1 is merged, not overwritten. Since & binds tighter
										// than |, the low seven bits of the stored byte are ORed
										// into the live byte, and bits already set in the live
										// byte stay set. For stored 0x85 and live 0x02 the result
										// is 0x05 | 0x02 = 0x07.
										frame_device[1] = (byte) (frame_config[1] & 0x7F | frame_device[1]); 
										
									    device.setDeviceUdpDataFrame("B", frame_device, true);
									}
								}
								if(igmpSet){
									if(deviceConfig.containsKey("J") && device.checkDeviceUdpDataFrame("J")){								    		
										
										byte[] frame_config = deviceConfig.get("J");
										byte[] frame_device = device.getDeviceUdpDataFrame("J");
										
										System.arraycopy(frame_config, 5, frame_device, 5, 12);										
										System.arraycopy(frame_config, 19, frame_device, 19, 9);
										
										// The extra 16 bytes from offset 69 are copied only when
										// the live L frame reports SF2_17 as "1" and both J frames
										// have at least 121 bytes.
										if(device.checkDeviceUdpDataFrame("L") && device.getUdpData("L", "SF2_17").equals("1") && frame_config.length >= 121 && frame_device.length >= 121)
											System.arraycopy(frame_config, 69, frame_device, 69, 16);
										
										device.setDeviceUdpDataFrame("J", frame_device, true);
									}
								}
								if(userInterfacesSet){
									if(deviceConfig.containsKey("G") && device.checkDeviceUdpDataFrame("G")){								    		
										
										byte[] frame_config = deviceConfig.get("G");
										byte[] frame_device = device.getDeviceUdpDataFrame("G");
										
										System.arraycopy(frame_config, 9, frame_device, 9, 4);
										device.setDeviceUdpDataFrame("G", frame_device, true);
									}
									if(deviceConfig.containsKey("L") && device.checkDeviceUdpDataFrame("L")){								    		
										
										byte[] frame_config = deviceConfig.get("L");
										byte[] frame_device = device.getDeviceUdpDataFrame("L");
										
										// The length test makes sure the stored L frame reaches
										// index 74, the last byte of the range {71, 4}.
										if(frame_config.length >= 75)
										{
											int[][] config_bytes = {
													{71, 4}
											};
											for(int i=0; i < config_bytes.length; i++){
												System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
											}
											device.setDeviceUdpDataFrame("L", frame_device, true);
										}
									}
									if(deviceConfig.containsKey("M") && device.checkDeviceUdpDataFrame("M")){										
										byte[] frame_config = deviceConfig.get("M");
										byte[] frame_device = device.getDeviceUdpDataFrame("M");
										
										int[][] config_bytes = {
												{288,16},
												{304,2}
										};
										for(int i=0; i < config_bytes.length; i++){
											System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
										}
										device.setDeviceUdpDataFrame("M", frame_device, true);
										// When restoring by ID with replaceName false, the device
										// name captured before the copy is written back into the M
										// frame.
										if(devName != null && replaceName==false){
											device.setDeviceUdpData("M", "UDS", devName);
										}
									}
								}
								if(cdpSet){
									if(deviceConfig.containsKey("H") && device.checkDeviceUdpDataFrame("H")){							    		
										
										byte[] frame_config = deviceConfig.get("H");
										byte[] frame_device = device.getDeviceUdpDataFrame("H");
										
										System.arraycopy(frame_config, 5, frame_device, 5, 16);
										
										device.setDeviceUdpDataFrame("H", frame_device, true);
									}
								}
								if(rtcSet){
									if(deviceConfig.containsKey("X") && device.checkDeviceUdpDataFrame("X")){								    		
										
										byte[] frame_config = deviceConfig.get("X");
										byte[] frame_device = device.getDeviceUdpDataFrame("X");
										
										// RTC restore copies six separate ranges between offsets 5
										// and 48. The bytes in between, such as 6 to 10 and 24 to
										// 25, keep the live device's values.
										System.arraycopy(frame_config, 5, frame_device, 5, 1);
										System.arraycopy(frame_config, 11, frame_device, 11, 13);
										System.arraycopy(frame_config, 26, frame_device, 26, 5);
										System.arraycopy(frame_config, 32, frame_device, 32, 5);
										System.arraycopy(frame_config, 38, frame_device, 38, 5);
										System.arraycopy(frame_config, 44, frame_device, 44, 5);
										
										device.setDeviceUdpDataFrame("X", frame_device, true);
									}
								}
							
								// ConfigImportExportTool sends the modified frames for the
								// selected sections to the device. A return of -1 counts as
								// success; any other value is turned into text by
								// Switch.resolveSecuredSessionResponseCode for the event. The
								// device is re-polled on a new thread either way, and its frames
								// are unlocked afterwards.
								sessionStatus = new ConfigImportExportTool().applyConfigurationAction(device, portSet, deviceSet, poeSet, prioSet, vlanSet, snmpSet, pacSet, radiusSet, syslogSet, stpSet, igmpSet, userInterfacesSet, cdpSet, rtcSet);
				    			
				    			DataCollector.getDataCollector().devicePollAction_newThread(device);
								if(sessionStatus != -1){
									importTest = false;
									EventManager.getEventManager().deviceEvent(device, 6, "Switch configuration restore -> " + Switch.resolveSecuredSessionResponseCode(sessionStatus), true);
								}else{									
									importTest &= true;
								}
								device.unlockAllFrames();
						    }else{
						    	
						    	// Reached when the stored map lacks an M frame or, for a restore
						    	// by ID, when the switch types differ.
						    	EventManager.getEventManager().deviceEvent(device, 9, "Switch configuration restore -> Imported configuration comes from another type of device, import and apply not possible!", true);
								importTest &= false;
						    }
						 }else{
							 EventManager.getEventManager().deviceEvent(device, 9, "Switch configuration restore -> No configuration at the database", true);
							 importTest &= false;
						 }
						 // Each branch closes its own result set, so the shared statement can run
						 // again for the next device.
						 rs.close();
					}else
					if(device != null && device.getDeviceType() == 112 && device.getDeviceStatus() == 3){
												
						if(specificConfigId == -1){
							pstmt.setString(1, specificConfigName);
						    pstmt.setString(2, device.getDeviceAddress());
						}else{
							pstmt.setInt(1, specificConfigId);
						}

						ResultSet rs = pstmt.executeQuery();
						
						if (rs.next()) {
						    byte[] buf = rs.getBytes(1);
		
						    ObjectInput in = new ObjectInputStream(new ByteArrayInputStream(buf));
		
						    @SuppressWarnings("unchecked")
							HashMap<String, byte[]> deviceConfigYmlBytes = (HashMap<String, byte[]>)in.readObject();
						    in.close();
							
						    boolean doRestore = deviceConfigYmlBytes.containsKey("g7_yaml");
						    
						    if(doRestore){
								EventManager.getEventManager().userDeviceEvent(
				            					userData != null ? userData.getUserName() + " " + userData.getUserSurname() : "System", device, 7, "Switch configuration restore", true);
								
								JsonApiActions g7Actions = JsonApiActions.getJsonApiActions(device);
								// The import result is ANDed into importTest. The same holds for
								// the other configImport and applyXmlConfiguration calls.
								importTest &= g7Actions.configImport(deviceConfigYmlBytes.get("g7_yaml"), true);
								DataCollector.getDataCollector().devicePollAction_newThread(device);
							}else{
						    	EventManager.getEventManager().deviceEvent(device, 9, "Switch configuration restore -> Imported configuration comes from another type of device, import and apply not possible!", true);
								importTest &= false;
						    }
						 }else{
							 EventManager.getEventManager().deviceEvent(device, 9, "Switch configuration restore -> No configuration at the database", true);
							 importTest &= false;
						 }
						 rs.close();
					}else
					if(device != null && (device.getDeviceType() == 113 || device.getDeviceType() == 114 || device.getDeviceType() == 116
							|| device.getDeviceType() == 117) && device.getDeviceStatus() == 3){
												
						if(specificConfigId == -1){
							pstmt.setString(1, specificConfigName);
						    pstmt.setString(2, device.getDeviceAddress());
						}else{
							pstmt.setInt(1, specificConfigId);
						}

						ResultSet rs = pstmt.executeQuery();
						
						if (rs.next()) {
						    byte[] buf = rs.getBytes(1);
		
						    ObjectInput in = new ObjectInputStream(new ByteArrayInputStream(buf));
		
						    @SuppressWarnings("unchecked")
							HashMap<String, byte[]> deviceConfigBytes = (HashMap<String, byte[]>)in.readObject();
						    in.close();
							
						    boolean doRestore = deviceConfigBytes.containsKey("g6s");
						    
						    if(doRestore){
								EventManager.getEventManager().userDeviceEvent(
				            					userData != null ? userData.getUserName() + " " + userData.getUserSurname() : "System", device, 7, "Switch configuration restore", true);
								
								JsonApiActions g7Actions = JsonApiActions.getJsonApiActions(device);
								importTest &= g7Actions.configImport(deviceConfigBytes.get("g6s"), true);
								DataCollector.getDataCollector().devicePollAction_newThread(device);
							}else{
						    	EventManager.getEventManager().deviceEvent(device, 9, "Switch configuration restore -> Imported configuration comes from another type of device, import and apply not possible!", true);
								importTest &= false;
						    }
						 }else{
							 EventManager.getEventManager().deviceEvent(device, 9, "Switch configuration restore -> No configuration at the database", true);
							 importTest &= false;
						 }
						 rs.close();
					}else
					if(device != null && (device.getDeviceType() == 110 || device.getDeviceType() == 115) && device.getDeviceUdpDataMap() != null && device.checkDeviceUdpDataFrame("Y") && device.getDeviceStatus() == 3 || device != null && device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE && device.getDeviceUdpDataMap() != null && device.checkDeviceUdpDataFrame("Y") && device.getDeviceStatus() == 3){
						
						if(specificConfigId == -1){
							pstmt.setString(1, specificConfigName);
						    pstmt.setString(2, device.getDeviceAddress());
						}else{
							pstmt.setInt(1, specificConfigId);
						}

						ResultSet rs = pstmt.executeQuery();
						
						if (rs.next()) {
						    byte[] buf = rs.getBytes(1);
		
						    ObjectInput in = new ObjectInputStream(new ByteArrayInputStream(buf));
		
						    @SuppressWarnings("unchecked")
							HashMap<String, byte[]> deviceConfigXmlBytes = (HashMap<String, byte[]>)in.readObject();
						    in.close();
						    
						    // The XML branch of writeDeviceConfig is entered only when the device
						    // holds factory_config, so a map without that key is treated as coming
						    // from another family.
						    boolean doRestore = deviceConfigXmlBytes.containsKey("factory_config");					    
						    				  
						    if(doRestore){
						    	
						    	EventManager.getEventManager().userDeviceEvent(
		            					userData != null ? userData.getUserName() + " " + userData.getUserSurname() : "System", device, 7, "Switch configuration restore", true);
		    			    	
		    			    	// configuration groups selected for restore
		    			    	ArrayList<String> groups = new ArrayList<String>();
		    			    	
		    			    	// Each flag adds the names of the XML sections it covers.
		    			    	// deviceSet and snmpSet both cover snmp_config, and the contains
		    			    	// checks keep it from being added twice. factory_config is in none
		    			    	// of the groups, so it is never written back.
		    			    	if(portSet){
		    			    		groups.add("port_config");
		    			    	}
		    			    	if(deviceSet){	    			    		
		    			    		if(!groups.contains("snmp_config")){
		    			    			groups.add("snmp_config");
		    			    		}
		    			    		groups.add("system_config");	    			    		
		    			    		groups.add("sfp_config");
		    			    		groups.add("ring_config");
		    			    	}
		    			    	if(userInterfacesSet){
		    			    		groups.add("access_config");		    			    		
		    			    		groups.add("cli_config");
		    			    		groups.add("web_config");
		    			    		groups.add("files_config");
		    			    	}			    			
		    			    	if(poeSet){
		    			    		groups.add("poe_config");
		    			    	}
		    			    	if(prioSet){
		    			    		groups.add("qos_config");
		    			    	}
		    			    	if(vlanSet){
		    			    		groups.add("vlan_config");
		    			    	}
		    			    	if(snmpSet && !groups.contains("snmp_config")){
		    			    		groups.add("snmp_config");
		    			    	}
		    			    	if(pacSet){
		    			    		groups.add("pacc_config");
		    			    	}
		    			    	if(radiusSet){
		    			    		groups.add("radius_config");
		    			    	}
		    			    	if(syslogSet){
		    			    		groups.add("event_config");
		    			    		groups.add("logging_config");
		    			    	}
		    			    	if(stpSet){	    			    		
		    			    		groups.add("stp_config");	    			    		
		    			    	}
		    			    	if(igmpSet){
		    			    		groups.add("igmp_config");
		    			    	}
		    			    	if(cdpSet){
		    			    		groups.add("lldp_config");
		    			    	}
		    			    	if(rtcSet){
		    			    		groups.add("ntp_config");
		    			    	}
		    			    	if(lacpSet){
		    			    		groups.add("lacp_config");
		    			    	}
		    			    	if(msp1000Set){
		    			    		groups.add("msp1000_config");
		    			    	}
		    			    	
		    			    	// A stored section is written into the device's XML data only when
		    			    	// its group was selected. A section that throws is skipped without
		    			    	// a message, and the others continue.
		    			    	for(String cfg_id : deviceConfigXmlBytes.keySet()) 
		    			    	{   
		    			    		try{
			    			    	    if(cfg_id.contains("_config") && groups.contains(cfg_id)){
			    			    	    	device.setDeviceXmlByteDataFrame(cfg_id, deviceConfigXmlBytes.get(cfg_id), true);
			    			    	    }
		    			    		}catch(Exception e){}
		    			    	}
		    			    	
		    			    	// When requested, the SNMP engine ID is set to the device MAC with
		    			    	// every ':' and '-' removed. This replaces the engine ID that the
		    			    	// restored snmp_config carried.
		    			    	if(snmpSet && snmp_overwriteG6SnmpEngineId)
		    			    		XmlHandler.getXmlHandlerInstance().setValue(device, "snmp_config", XmlHandler.xpath_config_snmp_v3_config_snmp_engine_id, device.getDeviceMac().replaceAll(":","").replaceAll("-",""));
		    			    	
				    			// applyXmlConfiguration sends the selected sections to the device.
				    			// It also receives the lacp and msp1000 flags, which the UDP path
				    			// does not use.
				    			importTest &= new ConfigImportExportTool().applyXmlConfiguration(device, userData, portSet, deviceSet, poeSet, prioSet, vlanSet, snmpSet, pacSet, radiusSet, syslogSet, stpSet, igmpSet, userInterfacesSet, cdpSet, rtcSet, lacpSet, msp1000Set);
				    			DataCollector.getDataCollector().devicePollAction_newThread(device);						    			
						    }else{
						    	EventManager.getEventManager().deviceEvent(device, 9, "Switch configuration restore -> Imported configuration comes from another type of device, import and apply not possible!", true);
								importTest &= false;
						    }
						 }else{
							 EventManager.getEventManager().deviceEvent(device, 9, "Switch configuration restore -> No configuration at the database", true);
							 importTest &= false;
						 }
						 rs.close();
					}else 
					if(device != null && (device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW || device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW) && device.getDeviceHashMapDataSNMP() != null && device.getDeviceStatus() == 3){

						if(specificConfigId == -1){
							pstmt.setString(1, specificConfigName);
						    pstmt.setString(2, device.getDeviceAddress());
						}else{
							pstmt.setInt(1, specificConfigId);
						}

						ResultSet rs = pstmt.executeQuery();
						
						if (rs.next()) {
						    byte[] buf = rs.getBytes(1);
		
						    ObjectInput in = new ObjectInputStream(new ByteArrayInputStream(buf));
		
						    @SuppressWarnings("unchecked")
							HashMap<String, String> deviceConfig = (HashMap<String, String>)in.readObject();
						    in.close();
						    
						    // Converter backups are accepted only when CONFIG_TYPE is "MPC_NEW".
						    // The import receives the apply flag, but its outcome does not feed
						    // importTest, which stays as it was for this device.
						    boolean doRestore = deviceConfig.containsKey("CONFIG_TYPE") && deviceConfig.get("CONFIG_TYPE").equals("MPC_NEW");
						    
						    if(doRestore){
								EventManager.getEventManager().userDeviceEvent(
				            					userData != null ? userData.getUserName() + " " + userData.getUserSurname() : "System", device, 7, "Converter configuration restore", true);
								
								new ConverterAdditionalActions().importConverterConfigurationDb(device, deviceConfig, apply, false, userData);
								DataCollector.getDataCollector().devicePollAction_newThread(device);
								
								importTest &= true;
							}else{
						    	EventManager.getEventManager().deviceEvent(device, 9, "Converter configuration restore -> Imported configuration comes from another type of device, import and apply not possible!", true);
								importTest &= false;
						    }
						 }else{
							 EventManager.getEventManager().deviceEvent(device, 9, "Converter configuration restore -> No configuration at the database", true);
							 importTest &= false;
						 }
						 rs.close();

					}else{

						// Devices of other types, and supported types whose status is not 3 or
						// whose data is missing, count as failures without an event.
						importTest &= false;
					}

				}
		
				// The statement and connection are closed here once every device has been handled.
				pstmt.close();
	
		        conn.close();
		        
		        return importTest;
			} catch (Exception e) {
				// Any exception inside the loop, such as a short frame in System.arraycopy or a
				// blob that cannot be deserialized, abandons the remaining devices and returns
				// false.
				NmpLogManager.getLogManager().debugLog(e);
				return false;
			}
    	} catch (Exception e) {
    		// Reached when preparing the statement fails, before any device is handled.
    		NmpLogManager.getLogManager().debugLog(e);
			return false;
		}
    }

    /**
     * Runs a plain SQL string and returns its result set. Returns null when the connection is
     * closed or the query fails. The caller must close the result set and its statement, as
     * exportConfigToFile does through rs.getStatement().
     */
    private ResultSet queryExecutor(String query, Connection dbConnection){
        ResultSet rs = null;

        try {
            Statement dbStatement = dbConnection.createStatement();
            
            if(dbConnection == null || dbConnection.isClosed()){
            	return null;
            }

            rs = dbStatement.executeQuery(query);

            return rs;
        } catch (SQLException e) {
            return null;
        }
    }
    
    /**
     * Builds one filtered, optionally sorted and paged listing of backup metadata for the given
     * addresses; the CONFIG blob is not selected. queryParams collects the bound values in the
     * same order as the ? markers are appended: the addresses first, then the three search
     * patterns.
     */
    public ConfigBackupsWrapper getConfigsFromDevices(List<String> devs, Calendar dateStart, Calendar dateEnd, String sortBy, String sort, String searchText, long page, int rowsPerPage, List<DeviceObject> devices){
    	ArrayList<ConfigurationBackup> backups = new ArrayList<ConfigurationBackup>();
    	ArrayList<String> queryParams = new ArrayList<String>();
    	
        // The clause is kept in a one-element array because a lambda can capture only effectively
        // final locals, and the lambda below appends to it.
        String[] getQueryWhere = new String[]{"WHERE device_config.DEV_ID IN ("};

        devs.forEach( (ipAddress) -> {
        	queryParams.add(ipAddress);
        	// One "?" per element; queryParams holds only the addresses so far, so only the first
        	// "?" goes without a comma before it.
        	getQueryWhere[0] += queryParams.size() == 1 ? "?" : ", ?";
        	
        });
        // With an empty devs list the clause becomes IN (). If preparing or running the query then
        // throws, rs stays null and no backups are listed.
        getQueryWhere[0] += ")";
        // The time filter applies only when both ends are given. The bounds are exclusive and are
        // embedded as text in the form yyyy-MM-dd HH:mm:ss.
        if(dateStart != null && dateEnd != null){
        	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String start = sdf.format(dateStart.getTime().getTime());
            String end = sdf.format(dateEnd.getTime().getTime());

        	final String timeWhere = " and TIME > '" + start + "' AND TIME < '" + end + "'";
        	getQueryWhere[0] += timeWhere;
        }
    	// searchText must not be null; an empty string turns the search off. Otherwise the lowered
    	// text is wrapped in %, so "Sw" becomes "%sw%", which is matched against the lowered
    	// CONFIG_ID, DEV_ID and MAC.
    	if(!searchText.equals("")){
    		String searchPattern = "%" + searchText.toLowerCase() + "%";
    		getQueryWhere[0] += " and ("
    						+ "LOWER(device_config.CONFIG_ID) LIKE ?";
    		getQueryWhere[0] += " or LOWER(device_config.DEV_ID) LIKE ?"
    						+ " or LOWER(device_config.MAC) LIKE ?" + ")";
    		queryParams.add(searchPattern);
    		queryParams.add(searchPattern);
    		queryParams.add(searchPattern);
        }    	
    	
    	if(sortBy != null && !sortBy.equals("")){
            String sortColumnName = "";
            String sortDirection = "";

            if(sortBy != null){
                // sortBy is expected as "COLUMN,DIRECTION". For example, "TIME,DESCENDING" becomes
                // ORDER BY device_config.TIME DESC. Any other number of parts leaves the column
                // empty, which fails the identifier check, so no ordering is added.
                String[] sortValues = sortBy.split(",");
                if(sortValues.length == 2){
                    sortColumnName = sortValues[0];
                    sortDirection = sortValues[1];

                }
            }

            if(sortDirection.equals("ASCENDING"))
                sortDirection = "ASC";
            else if(sortDirection.equals("DESCENDING"))
                sortDirection = "DESC";

            // column and direction cannot be bound as parameters, so only plain identifiers are accepted
            if(sortColumnName.matches("\\w+") && sortDirection.matches("\\w*"))
            	getQueryWhere[0] += " ORDER BY device_config." + sortColumnName + " " + sortDirection;
        }
    	
        String query = "SELECT device_config.ID, device_config.CONFIG_ID, device_config.SAVE_TYPE, device_config.DEV_ID, device_config.TIME, device_config.SUBNETMASK, device_config.GATE, device_config.DHCP, device_config.MAC, device_config.DEV_NAME, device_config.ARTICLE_NO, device_config.SERIAL_NO, device_config.FV_VER FROM device_config " + getQueryWhere[0];
        // Pages count from 1: page 3 with 20 rows per page skips 40 rows and fetches the next 20.
        // A page or row count of 0 turns paging off and returns every match.
        long offset = (page - 1) * rowsPerPage;

        if(page != 0 && rowsPerPage != 0)
            query += " OFFSET " + offset + " ROWS FETCH NEXT " + rowsPerPage + " ROWS ONLY";
        

        Connection connection = DbConnector.getDbConnectorInstance().getDbConnection();
        ResultSet rs = null;
        try {
        	PreparedStatement pstmt = connection.prepareStatement(query);
        	for(int i = 0; i < queryParams.size(); i++)
        		pstmt.setString(i + 1, queryParams.get(i));
        	rs = pstmt.executeQuery();
        } catch (SQLException e) {
        	rs = null;
        }
        if(rs != null) {
            try {
                while (rs.next()) {
                    int id = rs.getInt("ID");
                    String configId = rs.getString("CONFIG_ID");
                    String devAddress = rs.getString("DEV_ID");
                    Date time = rs.getTimestamp("TIME");
                    // DHCP values 1 and 2 display as enabled. 0, and the -1 stored when the XML
                    // lookups fail, display as disabled.
                    String dhcp = rs.getInt("DHCP") == 1 || rs.getInt("DHCP") == 2 ? "enabled" : "disabled";
                    String mask = rs.getString("SUBNETMASK");
                    String gate = rs.getString("GATE");
                    String mac = rs.getString("MAC");
                    String name = rs.getString("DEV_NAME");
                    String artNo = rs.getString("ARTICLE_NO");
                    String serNo = rs.getString("SERIAL_NO");
                    String fvVer = rs.getString("FV_VER");
                    
                    ConfigurationBackup backup = new ConfigurationBackup(id, configId, 
                            time, dhcp, mask, gate, mac, artNo, name, devAddress, serNo, fvVer);
                    
                    // The device type comes from the first device in the given list with the same
                    // address. Backups whose address matches no listed device get no type set
                    // here.
                    DeviceObject foundDev = devices.stream().filter(dev -> backup.getIpAddress().equals(dev.getDeviceAddress())).findFirst().orElse(null);
                    if(foundDev != null){
                    	backup.setDeviceType(foundDev.getDeviceType());
                    }
                    
                    backups.add(backup);

                }
                rs.close();
            } catch (SQLException e) {
                NmpLogManager.getLogManager().debugLog(e);
            }
        }

		// The total counts every row of device_config, without the address, date or search filters
		// used above.
		rs = queryExecutor("SELECT COUNT(*) AS amount FROM device_config", connection);

		int amount = 0;

		try {
			if (rs != null && rs.next()) {
				amount = rs.getInt("amount");
			}
			rs.close();
			connection.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}

        return new ConfigBackupsWrapper(amount, backups);
    }

    /**
     * Returns the newest stored map for a type-100 switch with an M frame or for an SNMP
     * converter, in either case only in status 3. Returns null when the device does not qualify,
     * no row exists or reading fails. A non-null configIpId replaces the device address in the
     * lookup, so another address's latest backup can be read. A converter map whose CONFIG_TYPE is
     * present but not "MPC_NEW" is discarded; one without CONFIG_TYPE is returned as it is.
     */
    @SuppressWarnings("unchecked")
	public HashMap<String, ?> getDeviceConfig(DeviceObject device, String configIpId){
    	HashMap<String, ?> deviceConfig = null;
    	Connection conn = DbConnector.getDbConnectorInstance().getDbConnection();
		
		try {
			PreparedStatement pstmt = conn.prepareStatement(DeviceConfigurationLoadSave.READ_OBJECT_SQL_BY_IP);
			if(device != null && device.getDeviceStatus() == 3 && (device.getDeviceType() == 100 && device.getDeviceUdpDataMap() != null && device.checkDeviceUdpDataFrame("M") || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW || device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW) && device.getDeviceHashMapDataSNMP() != null)){
				
				if(configIpId == null){
				    pstmt.setString(1, device.getDeviceAddress());
				}else{
					pstmt.setString(1, configIpId);
				}
			    ResultSet rs = pstmt.executeQuery();
			    
			    if (rs.next()) {
				    byte[] buf = rs.getBytes(1);
	
				    ObjectInput in = new ObjectInputStream(new ByteArrayInputStream(buf));
	
				    deviceConfig = (HashMap<String, ?>)in.readObject();
				    
				    if(
				    		(device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW || device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW) && 
				    		deviceConfig != null && 
				    		deviceConfig.containsKey("CONFIG_TYPE") && 
				    		!deviceConfig.get("CONFIG_TYPE").equals("MPC_NEW")){
				    	deviceConfig = null;
				    }
				    
				    in.close();
			    }
			    rs.close();
			}
	
			pstmt.close();
	
	        conn.close();
        } catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);			
		}
        return deviceConfig;
    }

    /**
     * Deletes the row with the given ID. cfg_name and devIp only feed the event, which is recorded
     * only when a user is given. Deleting an ID that does not exist changes nothing and raises no
     * error.
     */
    public void deleteDbConfig(int cfg_id, String cfg_name, String devIp, UserData userData){
    	Connection connection = DbConnector.getDbConnectorInstance().getDbConnection();
		
		if (connection != null) {
			try {

				Statement s = connection.createStatement();
				s.executeUpdate("DELETE FROM device_config WHERE ID=" + cfg_id);
				if(userData != null){
					EventManager.getEventManager().userDeviceEvent(userData != null ? userData.getUserName() + " " + userData.getUserSurname() : "System", devIp, 11, "Delete device configuration backup from database [" + cfg_name + "]", true);
				}
				
				s.close();
				
				connection.close();
			} catch (Exception e) {
        		NmpLogManager.getLogManager().debugLog(e);
			}
		}
    }
    
    /**
     * Returns the ID of a row matching name, save type and address, or -1 when none exists or the
     * query fails. With several matches, the first row returned is used. writeDeviceConfig relies
     * on it for manual backups.
     */
    public int checkIfConfigExists(String config_name, int save_type, String devIP){
    	int id = -1;
    	Connection connection = DbConnector.getDbConnectorInstance().getDbConnection();
		
		if (connection != null) {
			try {

				PreparedStatement s = connection.prepareStatement("SELECT ID FROM device_config WHERE CONFIG_ID=? AND SAVE_TYPE=? AND DEV_ID=?");
				s.setString(1, config_name);
				s.setInt(2, save_type);
				s.setString(3, devIP);
		        ResultSet rs = s.executeQuery();
		        
		        if(rs.next())
		        	id = rs.getInt(1);
		        
		        rs.close();
				s.close();
				
				connection.close();
			} catch (Exception e) {

				NmpLogManager.getLogManager().debugLog(e);
			}
		}
		
		return id;
    }
    
    /**
     * True only when exactly one row has this ID; since ID is the primary key, the count is 0 or
     * 1.
     */
    public boolean checkIfConfigExists(int id){
    	boolean exist = false;
    	Connection connection = DbConnector.getDbConnectorInstance().getDbConnection();
		
		if (connection != null) {
			try {
				
				Statement s = connection.createStatement();
				s.executeQuery("SELECT COUNT(ID) FROM device_config WHERE ID=" + id);
		        ResultSet rs = s.getResultSet();
		        if (rs.next()){
		            int count = rs.getInt(1);
		            if(count == 1) exist = true;
		        }
		        rs.close();
				s.close();
				
				connection.close();
			} catch (Exception e) {

				NmpLogManager.getLogManager().debugLog(e);
			}
		}
		
		return exist;
    }
    
    /**
     * True when any row, for any device and any save type, uses this configuration name.
     */
    public boolean checkIfConfigExists(String cfgName){
    	boolean exist = false;
    	Connection connection = DbConnector.getDbConnectorInstance().getDbConnection();
		
		if (connection != null) {
			try {
				
				PreparedStatement s = connection.prepareStatement("SELECT COUNT(ID) FROM device_config WHERE CONFIG_ID=?");
				s.setString(1, cfgName);
		        ResultSet rs = s.executeQuery();
		        if (rs.next()){
		            int count = rs.getInt(1);
		            if(count != 0) exist = true;
		        }
		        rs.close();
				s.close();
				
				connection.close();
			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
			}
		}
		
		return exist;
    }  
    
    /**
     * True when the address has at least one stored backup of any kind.
     */
    public boolean checkIfConfigExistsByIp(String cfgIp){
    	boolean exist = false;
    	Connection connection = DbConnector.getDbConnectorInstance().getDbConnection();
		
		if (connection != null) {
			try {
				
				PreparedStatement s = connection.prepareStatement("SELECT COUNT(ID) FROM device_config WHERE DEV_ID=?");
				s.setString(1, cfgIp);
		        ResultSet rs = s.executeQuery();
		        if (rs.next()){
		            int count = rs.getInt(1);
		            if(count != 0) exist = true;
		        }
		        rs.close();
				s.close();
				
				connection.close();
			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
			}
		}
		
		return exist;
    }  
    
    /**
     * Returns the ID of the earliest-timed scheduled backup for the address, which
     * writeDeviceConfig reuses once ten exist. Returns -1 when there is none or the query fails.
     */
    public int getOldestScheduledBackupByIp(String devIP){
    	int id = -1;
    	Connection connection = DbConnector.getDbConnectorInstance().getDbConnection();
		
		if (connection != null) {
			try {

				PreparedStatement s = connection.prepareStatement("SELECT ID FROM device_config WHERE CONFIG_ID=? AND SAVE_TYPE=? AND DEV_ID=? ORDER BY TIME ASC FETCH FIRST 1 ROWS ONLY");
				s.setString(1, SCHEDULED_BACKUP_CFG_NAME);
				s.setInt(2, MODE_BACKUP_SCHEDULED);
				s.setString(3, devIP);
		        ResultSet rs = s.executeQuery();
		        
		        if(rs.next())
		        	id = rs.getInt(1);
		        
		        rs.close();
				s.close();
				
				connection.close();
			} catch (Exception e) {

				NmpLogManager.getLogManager().debugLog(e);
			}
		}
		
		return id;
    }
    
    /**
     * Counts scheduled backups for the address. On a failed query it returns 0, which makes
     * writeDeviceConfig insert a new row instead of reusing the oldest.
     */
    public int countScheduledBackupsByIp(String devIP){
    	int count = 0;
    	Connection connection = DbConnector.getDbConnectorInstance().getDbConnection();
		
		if (connection != null) {
			try {

				PreparedStatement s = connection.prepareStatement("SELECT COUNT(ID) FROM device_config WHERE CONFIG_ID=? AND SAVE_TYPE=? AND DEV_ID=?");
				s.setString(1, SCHEDULED_BACKUP_CFG_NAME);
				s.setInt(2, MODE_BACKUP_SCHEDULED);
				s.setString(3, devIP);
		        ResultSet rs = s.executeQuery();
		        
		        if(rs.next())
		        	count = rs.getInt(1);
		        
		        rs.close();
				s.close();
				
				connection.close();
			} catch (Exception e) {

				NmpLogManager.getLogManager().debugLog(e);
			}
		}
		
		return count;
    }
    
    /**
     * Returns the ID of the newest backup of any type for the address, reading only the first row
     * of the descending list, or -1 when there is none.
     */
    public int getLastCfgIdByIp(String cfgIp){
    	int id = -1;
    	Connection connection = DbConnector.getDbConnectorInstance().getDbConnection();
		
		if (connection != null) {
			try {
				
				PreparedStatement s = connection.prepareStatement("SELECT ID FROM device_config WHERE DEV_ID=? ORDER BY TIME DESC");
				s.setString(1, cfgIp);
		        ResultSet rs = s.executeQuery();
		        if (rs.next()){
		            id = rs.getInt(1);
		        }
		        rs.close();
				s.close();
				
				connection.close();
			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
			}
		}
		
		return id;
    }
    
    /**
     * Finds the newest backup whose stored data confirms the given MAC and returns its IP settings
     * as {dhcp, address, mask, gateway}, or null when nothing matches. Rows are pre-filtered on
     * the MAC column and read newest first. The loop stops at the first map that passes its
     * family's check.
     */
    @SuppressWarnings("unchecked")
	public String[] searchMacDeviceConfiguration(String deviceConfigurationMac){
    	
    	String[] ipCfg = null;
    	Connection connection = DbConnector.getDbConnectorInstance().getDbConnection();
		
		if (connection != null) {
			
			try {
				
				PreparedStatement s = connection.prepareStatement("SELECT DEV_ID, CONFIG FROM device_config WHERE MAC = ? ORDER BY TIME DESC");
				s.setString(1, deviceConfigurationMac);
		        ResultSet rs = s.executeQuery();

		        while (rs.next()){
		        	
		        	String ipAddres = rs.getString("DEV_ID");
		        	
		        	byte[] buf = rs.getBytes("CONFIG");
		        	
		        	ObjectInput in = new ObjectInputStream(new ByteArrayInputStream(buf));
		        	
		        	Object deviceConfig = in.readObject();		        	
		        
		        	in.close();

		        	HashMap<String, ?> configurationMapTmp = null;
			        if(deviceConfig instanceof HashMap<?, ?>){		
				        
				        configurationMapTmp = (HashMap<String, ?>) deviceConfig;
				        
				        // For a UDP switch map, the MAC inside the stored M frame must equal the
				        // argument exactly; otherwise the row is skipped and the next older row is
				        // tried. The helper is built without a device and is used here to read
				        // fields from the stored frame bytes.
				        if(configurationMapTmp.containsKey("M")){
				        	
				        	HashMap<String, byte[]> configurationMap = (HashMap<String, byte[]>) deviceConfig;
							DeviceSelvevioUdpGetSetData dataGetter = new DeviceSelvevioUdpGetSetData(null);
							
							String currentMac = dataGetter.getDataFrom_HARDWARE_M_frame("MAC", configurationMap.get("M"));
							
							if(!currentMac.equals(deviceConfigurationMac)) continue;

				            ipCfg = new String[4];
				            
				            ipCfg[0] = dataGetter.getDataFrom_HARDWARE_M_frame("DHCP", configurationMap.get("M"));
				            ipCfg[1] = ipAddres;
				            ipCfg[2] = dataGetter.getDataFrom_HARDWARE_M_frame("MASK", configurationMap.get("M"));				        
				            ipCfg[3] = dataGetter.getDataFrom_HARDWARE_M_frame("GATE", configurationMap.get("M"));
				            
				            break;
				        }else
				        if(configurationMapTmp.containsKey("CONFIG_TYPE") && configurationMapTmp.get("CONFIG_TYPE").equals("MPC_NEW") && configurationMapTmp.containsKey("CONFIG_MAC") && (configurationMapTmp.get("CONFIG_MAC").toString().toUpperCase().equals(deviceConfigurationMac) || configurationMapTmp.get("CONFIG_MAC").toString().toUpperCase().replaceAll(":","-").equals(deviceConfigurationMac))){
				        	
				            ipCfg = new String[4];
				            
				            ipCfg[0] = configurationMapTmp.containsKey("CONFIG_DHCP") ? configurationMapTmp.get("CONFIG_DHCP").toString() : "2";
				            ipCfg[1] = ipAddres;
				            ipCfg[2] = configurationMapTmp.containsKey("CONFIG_MASK") ? configurationMapTmp.get("CONFIG_MASK").toString() : "255.255.255.0";				        
				            ipCfg[3] = configurationMapTmp.containsKey("CONFIG_GATE") ? configurationMapTmp.get("CONFIG_GATE").toString() : "0.0.0.0";
				            
				            break;
				        }
			        }
		        }
		        rs.close();
				s.close();
				
				connection.close();
			} catch (Exception e) {
				
				NmpLogManager.getLogManager().debugLog(e);
			}
		}
		
		return ipCfg;
    }
    
    /**
     * Result of exportConfigToFile: the full path written, the bare file name and whether the
     * export succeeded. As a non-static inner class, it can be created only through an instance of
     * the enclosing class.
     */
    public class ExportConfigInfo {
    	private String directory;
    	private String fileName;
    	private boolean status;
    	
    	public String getDirectory() {
			return directory;
		}
		public void setDirectory(String directory) {
			this.directory = directory;
		}
		public boolean isStatus() {
			return status;
		}
		public void setStatus(boolean status) {
			this.status = status;
		}
		public String getFileName() {
			return fileName;
		}		
		public void setFileName(String fileName) {
			this.fileName = fileName;
		}
    }
    
    /**
     * Both paths are made absolute and normalized before the comparison, so ".." segments are
     * resolved first. With dirPath "exp", the file "exp/../other/x" becomes "other/x" and is
     * rejected. The target must lie strictly below the directory; the directory itself is also
     * rejected.
     */
    private static void checkInsideDirectory(String dirPath, String filePath) throws IOException {
    	Path base = Paths.get(dirPath + "/").toAbsolutePath().normalize();
    	Path target = Paths.get(filePath).toAbsolutePath().normalize();
    	if(!target.startsWith(base) || target.equals(base)){
    		throw new IOException("Export file path is outside of the export directory");
    	}
    }
    
    /**
     * Writes one stored backup to a file in dirPath, choosing the format and extension from the
     * marker key in the stored map, and returns the path, the name and a success flag. The name is
     * the address, plus "_" and cfg_id when cfg_id is non-empty: address "A" with cfg_id "weekly"
     * gives "A_weekly.bmscf" for a UDP switch backup. A missing row, an unknown map shape or any
     * exception leaves the status false.
     */
    @SuppressWarnings("unchecked")
	public ExportConfigInfo exportConfigToFile(int id, String cfg_id, String deviceAddress, String dirPath){
    	ExportConfigInfo exportConfigInfo = new ExportConfigInfo();
    	boolean result = false;
    	Connection connection = null;
    	Statement statement = null;
    	try{
			connection = DbConnector.getDbConnectorInstance().getDbConnection();
			
			// The int ID is concatenated into the query text. If queryExecutor returns null, no
			// file is written and the status stays false.
			String query = "SELECT CONFIG FROM device_config WHERE ID = " + id;
	        ResultSet rs = queryExecutor(query, connection);
	        if(rs != null) {
	        	// The statement is kept so the finally block can close it, since queryExecutor
	        	// leaves it open.
	        	statement = rs.getStatement();
	        	
	            if(rs.next()) {
	                byte[] buf = rs.getBytes(1);
		
				    ObjectInput in = new ObjectInputStream(new ByteArrayInputStream(buf));
				    
				    Object deviceConfig = in.readObject();
					    
					// Marker keys are tested in this order: M for UDP switch frames,
					// factory_config for XML sections, g7_yaml, g6s, CONFIG_TYPE_MSP1000, and
					// finally converter maps. A map matching none of them leaves the status false.
					if(deviceConfig instanceof HashMap<?, ?> && ((HashMap<String, ?>)deviceConfig).containsKey("M"))
					{				
						// UDP switch backups are written back as a Java-serialized map, the same
						// form that is stored in the database.
						String fileName = deviceAddress + (cfg_id == null || cfg_id.equals("") ? "" : "_" + cfg_id) + ".bmscf";
				        String fileDir = dirPath + "/" + fileName;
				        checkInsideDirectory(dirPath, fileDir);
						FileOutputStream fos = new FileOutputStream(fileDir);
						ObjectOutputStream oos = new ObjectOutputStream(fos);             
						oos.writeObject((HashMap<String, byte[]>)deviceConfig);
						oos.close(); 
						fos.close();
						
						result = true;
						exportConfigInfo.setDirectory(fileDir);
						exportConfigInfo.setFileName(fileName);
						
					}else
					if(deviceConfig instanceof HashMap<?, ?> && ((HashMap<String, ?>)deviceConfig).containsKey("factory_config")){
						
						ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
				        DeviceObject tmp = new DeviceObject("0.0.0.0", al);
				        tmp.setDeviceXmlDataMap((HashMap<String, byte[]>)deviceConfig);
				         
				        String fileName = deviceAddress + (cfg_id == null || cfg_id.equals("") ? "" : "_" + cfg_id) + ".xml";
				        String fileDir = dirPath + "/" + fileName;
				        checkInsideDirectory(dirPath, fileDir);
				        result = ConfigHandler.backupXmlConfiguration(tmp, fileDir, true);
				        tmp = null;

						exportConfigInfo.setDirectory(fileDir);
						exportConfigInfo.setFileName(fileName);
					}else
					if(deviceConfig instanceof HashMap<?, ?> && ((HashMap<String, ?>)deviceConfig).containsKey("g7_yaml")){
						
						byte[] yaml_configuration = ((HashMap<String, byte[]>)deviceConfig).get("g7_yaml");
						
						String fileName = deviceAddress + (cfg_id == null || cfg_id.equals("") ? "" : "_" + cfg_id) + ".yaml";
				        String fileDir = dirPath + "/" + fileName;
				        checkInsideDirectory(dirPath, fileDir);
				        
				        // A null payload under the key writes no file and leaves the status false,
				        // although the name was already checked against the directory.
				        if(yaml_configuration != null){
				        	
							FileOutputStream fos = new FileOutputStream(fileDir);
					        fos.write(yaml_configuration);
					        fos.flush();
					        fos.close();

					        exportConfigInfo.setDirectory(fileDir);
							exportConfigInfo.setFileName(fileName);
			        
							result = true;
				        }else{
				        	result = false;
				        }				        
					}else
					if(deviceConfig instanceof HashMap<?, ?> && ((HashMap<String, ?>)deviceConfig).containsKey("g6s")){
						
						byte[] g6s_configuration = ((HashMap<String, byte[]>)deviceConfig).get("g6s");
						
						String fileName = deviceAddress + (cfg_id == null || cfg_id.equals("") ? "" : "_" + cfg_id) + ".g6s";
				        String fileDir = dirPath + "/" + fileName;
				        checkInsideDirectory(dirPath, fileDir);
				        
				        if(g6s_configuration != null){

							FileOutputStream fos = new FileOutputStream(fileDir);
					        fos.write(g6s_configuration);
					        fos.flush();
					        fos.close();
					        
					        exportConfigInfo.setDirectory(fileDir);
							exportConfigInfo.setFileName(fileName);
							
					        result = true;
				        }else{
				        	result = false;
				        }
					}else
					if(deviceConfig instanceof HashMap<?, ?> && ((HashMap<String, ?>)deviceConfig).containsKey("CONFIG_TYPE_MSP1000"))
					{		
						
						// These maps are serialized whole to a .bmapcf file, the same way UDP
						// switch backups are.
						String fileName = deviceAddress + (cfg_id == null || cfg_id.equals("") ? "" : "_" + cfg_id) + ".bmapcf";
				        String fileDir = dirPath + "/" + fileName;
				        checkInsideDirectory(dirPath, fileDir);
						FileOutputStream fos = new FileOutputStream(fileDir);
						ObjectOutputStream oos = new ObjectOutputStream(fos);             
						oos.writeObject((HashMap<String, byte[]>)deviceConfig);
						oos.close(); 
						fos.close();
						
						exportConfigInfo.setDirectory(fileDir);
						exportConfigInfo.setFileName(fileName);
						
						result = true;
					}else
					if(deviceConfig instanceof HashMap<?, ?> && ((HashMap<String, ?>)deviceConfig).containsKey("CONFIG_TYPE") && ((String)((HashMap<String, ?>)deviceConfig).get("CONFIG_TYPE")).equals("MPC_NEW"))
					{		
						// Converter backups are recognised but not exported, so the status stays
						// false.
						result = false;
					}
					in.close();
			    }
			    rs.close();
	        }
	        
	        exportConfigInfo.setStatus(result);
	        return exportConfigInfo;
    	}catch(Exception e){
    		
    		// Any failure, including a path rejected by checkInsideDirectory, returns the info
    		// with whatever status was reached before the exception.
    		exportConfigInfo.setStatus(result);
    		return exportConfigInfo;
    	}finally{
    		// Statement and connection are closed in separate try blocks, so a failure closing one
    		// does not skip the other.
    		try{
    			if(statement != null) statement.close();
    		}catch(SQLException e){}
    		try{
    			if(connection != null) connection.close();
    		}catch(SQLException e){}
    	}
    }
}
