package com.selvevio.deviceOperationLogic;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.network.SnmpRequest;
import java.util.HashMap;

public class DeviceGetSetDataSNMP {

   private String address;
   private String port = "161";

   private String debug = "OFF";
   private String version = "2c";

                
   //for SNMP v1 or v2
   private String setCommunity = "private";

   //retries for all versions, the rest for SNMP v3
   private String retries = "2";
   private String usmUser = "user";
   private String authAlg = "MD5";
   private String authPass = "";
   private String privAlg = "DES";
   private String privPass = "";
   private String context = "context";
   
   
   public  HashMap<String, String> getSELVEVIODeviceData(int systemType) {	
	  
      if(systemType==DeviceTypeAndStatus.SNMP_2 || systemType==DeviceTypeAndStatus.SNMP_3|| systemType==DeviceTypeAndStatus.SNMP_14
		  || systemType==DeviceTypeAndStatus.SNMP_28){
		  
            return getModularSystemData(systemType);
      }
      else if(systemType==DeviceTypeAndStatus.CWDM_8) {
    	  return getCompactCwdmSystemData(systemType);
      }
      else if(systemType==DeviceTypeAndStatus.SNMP_CONV_24_OLD) {
    	  return getMpcOldData(systemType);
      }
      else if(systemType==DeviceTypeAndStatus.IP_MUX_1 || systemType==DeviceTypeAndStatus.IP_MUX_4) {
    	  return getIpMuxData(systemType);
      }
      else if(systemType==DeviceTypeAndStatus.GTDM_MUX_2 || systemType==DeviceTypeAndStatus.GTDM_MUX_4 || systemType==DeviceTypeAndStatus.GTDM_MUX_8){
    	  return getTdmMuxData(systemType);
      }
      else if(systemType==DeviceTypeAndStatus.SNMP_CONV_24_NEW || systemType==DeviceTypeAndStatus.SNMP_CONV_12_NEW) {
    	  return getMpcNewData(systemType);
      }
      else if(systemType==DeviceTypeAndStatus.GIGA10_SMALL || systemType==DeviceTypeAndStatus.GIGA10_SMALL_8SLOT || systemType==DeviceTypeAndStatus.GIGA10_BIG_6HU || systemType==DeviceTypeAndStatus.GIGA10_BIG_7HU || systemType==DeviceTypeAndStatus.GIGA100_1HU) {
    	  return get10GSystemData(systemType);
      }
      else if(systemType==DeviceTypeAndStatus.RAMAN) {
    	  return getRamanData(systemType);
      }
      else if(systemType==DeviceTypeAndStatus.SMART_IO_MODULE) {
    	  return getSmartIoModuleData(systemType);
      }
      else if(systemType==DeviceTypeAndStatus.FISEC_FM_100) {
    	  return getFisecFm100ModuleData(systemType);
      }
      else if(systemType==DeviceTypeAndStatus.SNMP_SWITCH_MS453522M) {
    	  return getDesktopSwitch_MS453522M_Data(systemType);
      }
      else if(systemType==DeviceTypeAndStatus.SNMP_SWITCH_MS453490M) {
    	  return getDesktopSwitch_MS453490M_Data(systemType);
      }
      else if(systemType==DeviceTypeAndStatus.SNMP_SWITCH_MS400834M) {
    	  return getOemSnmpSwitch_MS400834M_Data(systemType);
      }
      else if(systemType==DeviceTypeAndStatus.SNMP_SWITCH_MS653410MX) {
    	  return getOemSnmpSwitch_MS653410MX_Data(systemType);
      }
      else if(systemType==DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400970M || systemType==DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400980M ||
    		  systemType==DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400981M || systemType==DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS657308PMX
    		  || systemType==DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP || systemType==DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP
                     || systemType==DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400990M) {
    	  return getOemSnmpSwitch_UTEPO_Data(systemType);
      }
      else if(systemType==DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400991M) {
    	  return getOemSnmpSwitch_UTPRUJ_MS400991_Data(systemType);
      }
      else if(systemType==DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400995M) {
    	  return getOemSnmpSwitch_UTPRUJ_MS400995_Data(systemType);
      }
      else if(systemType==DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400996M) {
    	  return getOemSnmpSwitch_UTPRUJ_MS400996_Data(systemType);
      }
      else if(systemType==DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD || systemType==DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX ||
    		  systemType==DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX || systemType==DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX) {
    	  return getExperLineSwitchData(systemType);
      }
      else if(systemType==DeviceTypeAndStatus.LMMP_DEVICE) {
    	  return getLmmpDeviceData(systemType);
      }
      else if(systemType==DeviceTypeAndStatus.SNMP_NON_SELVEVIO) {
    	  return getNonSelvevioData(systemType);
      }
      else if(systemType==DeviceTypeAndStatus.SCALANCE || systemType==DeviceTypeAndStatus.SCALANCE_XM408_4C_L3
              || systemType==DeviceTypeAndStatus.SCALANCE_XM408_8C_L3 || systemType==DeviceTypeAndStatus.SCALANCE_XM408_4C
              || systemType==DeviceTypeAndStatus.SCALANCE_XM408_8C) {
          return getScalance_Data();
      }
      else {
         return null;
      }
   }

      /**
       * Der SNMP-Timer wird ueber den Parameter "-t" gesetzt.
       * Ohne Angabe wird ein Timeout von 20000 verwendet.
       */

   public boolean setSELVEVIODeviceData(HashMap<String, String> valuesSet, int systemType) {
   	   return setSELVEVIODeviceData(valuesSet, systemType,20000);
   }
   
   public boolean setSELVEVIODeviceData(HashMap<String, String> valuesSet, int systemType, int timer) {
     
	  String version = this.version;
      String timerStr = Integer.toString(timer);
      
      if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode) {  // client mode has to be intialized as NMP client    
    	   try {
    		   return ClientCommands.getClientCommands().getRemoteDevice().sendDeviceSnmpConfiguration(address, valuesSet, systemType);
    	   }
    	   catch (Exception e) {return false;}
       } 

      
      String[] sm = null;
      
      if (version.equals("3")) {  sm = new String[]{ "-d" , debug , "-r" , retries , "-t" , timerStr , "-v"   , version , "-u"  , usmUser , "-a" , authAlg , "-A" , authPass , "-x" , privAlg , "-X" ,
    		                          privPass , "-n" , context , "-p" , "SET" , address + "/" + port };
      }
      else { sm = new String[]{"-d" , debug , "-r" , retries , "-t" , timerStr , "-v"   , version , "-c"  , setCommunity , "-p" , "SET" , address + "/" + port}; 
      }
      
      SnmpRequest snmpSet = new SnmpRequest(sm);
      
      boolean test = snmpSet.performSnmpSetOperation(valuesSet);
      
      return test;
         
   }
   
   public boolean setSELVEVIODeviceDataUnsort(HashMap<String, String> valuesSet, int systemType) {
	   return setSELVEVIODeviceDataUnsort(valuesSet, systemType,20000);
  }
   
   public boolean setSELVEVIODeviceDataUnsort(HashMap<String, String> valuesSet, int systemType, int timer) {
	     
		  String version = this.version;
	      String timerStr = Integer.toString(timer);
	      
	      
	      if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode) {  // client mode has to be intialized as NMP client    
	    	try {	
			   return ClientCommands.getClientCommands().getRemoteDevice().sendDeviceSnmpConfiguration(address, valuesSet, systemType);
	    	}
	    	catch (Exception e) {return false;}
	       } 

	      
	      String[] sm = null;
	      
	      if (version.equals("3")) {  sm = new String[]{ "-d" , debug , "-r" , retries , "-t" , timerStr , "-v"   , version , "-u"  , usmUser , "-a" , authAlg , "-A" , authPass , "-x" , privAlg , "-X" ,
	    		                          privPass , "-n" , context , "-p" , "SET" , address + "/" + port };
	      }
	      else { sm = new String[]{"-d" , debug , "-r" , retries , "-t" , timerStr , "-v"   , version , "-c"  , setCommunity , "-p" , "SET" , address + "/" + port}; 
	      }
	      
	      SnmpRequest snmpSet = new SnmpRequest(sm);
	      
	      boolean test = snmpSet.performSnmpSetOperationUnsort(valuesSet);
	      
	      return test;
	         
	   }

   
}
