package com.selvevio.deviceOperationLogic;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.SelvevioMibDataResolver;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.mibFactory.MibFactory;
import com.selvevio.mibFactory.MibParser;
import com.selvevio.network.SnmpRequest;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceGetSetDataSNMP {

	private DeviceObject device = null;
	
	private String address;//device address
	
	private String port = "161";//device snmp port
	
	private String debug = "OFF";//snmp debug
	
	private String version = "2c";//snmp version
	
	private String getCommunity = "public";//snmp get community
	
	private String setCommunity = "private";//snmp set community
	
	private String retries = "2";//snmp retries per request
	
	private String timeout = "5000";//snmp timeout in ms
	
	private String usmUser = "user";//snmpv3 user
	private String authAlg = "MD5";//snmpv3 auth
	private String authPass = "";//snmpv3 auth password
	private String privAlg = "DES";//snmpv3 priv
	private String privPass = "";//snmpv3 priv password
	private String context = "context";//snmpv3
	
	public DeviceGetSetDataSNMP(String address, String getCommunityString, String setCommunityString, String usmUser,
			String authAlg, String authPass, String privAlg, String privPass, String context, int snmpRetriesCount,
			int snmpTimeoutSec, ApplicationLogic al){
		
		this.address = address;
		this.getCommunity = getCommunityString;
		this.setCommunity = setCommunityString;
		this.retries = ""+(snmpRetriesCount-1);//retries after the first attempt
		this.timeout = ""+(snmpTimeoutSec*1000);
		
		this.usmUser = usmUser;
		this.authAlg = authAlg;
		this.authPass = authPass.replaceAll(" ", "").equals("") ? null : authPass;
		this.privAlg = privAlg;
		this.privPass = privPass.replaceAll(" ", "").equals("") ? null : privPass;
		this.context = context;
		
	}
	
	public DeviceGetSetDataSNMP(DeviceObject device){
		
		this.device = device;
		
		this.address = device.getDeviceAddress();
		this.version = device.getSnmpVersion();
		this.getCommunity = device.getSnmpGetCommunityString();
		this.setCommunity = device.getSnmpSetCommunityString();
		this.retries = ""+(device.getSnmpRetriesCount()-1);
		this.timeout = ""+(device.getSnmpTimeoutSec()*1000);
		
		this.usmUser = device.getSnmpUsmUser();
		this.authAlg = device.getSnmpAuthAlgorithm();
		this.authPass = device.getSnmpAuthPass().replaceAll(" ", "").equals("") ? null : device.getSnmpAuthPass();
		this.privAlg = device.getSnmpPrivAlgorithm();		
		this.privPass = device.getSnmpPrivPass().replaceAll(" ", "").equals("") ? null : device.getSnmpPrivPass();
		this.context = device.getSnmpContext();
		
	}
	
	public void setTimeOut(int timeoutSec){
		this.timeout = ""+(timeoutSec*1000);			
	}
	
	private HashMap<String, String> getModularSystemData(int deviceType){

		HashMap<String, String> deviceHashMap = null;
		
		MibParser mp = MibFactory.getMibFactory().getMibParser("mic_mod");//get mib parser
		
		ArrayList<String[]> commands = new ArrayList<>();
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","6",address+"/"+port,"1.3.6.1.2.1.1"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.2.1.2.2.1.6.2"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address+"/"+port,"1.3.6.1.4.1.3181.3.4.10"});
		
		for(int i=2;i<=17;i++) commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr",""+deviceType,address+"/"+port,"1.3.6.1.4.1.3181.3.4.5.1."+i});
       
        
        commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1.3181.3.4.6.1"});
        for(int i=1;i<=4;i++) commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1.3181.3.4.28."+i});
        commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1.3181.3.4.30.2"});

		
		deviceHashMap = new HashMap<>();
		SnmpRequest request = new SnmpRequest(commands.get(0));
		
		int i=0;
		for(i=0;i<commands.size();i++){
			
			HashMap<String, String> temp = request.performSnmpOperation(commands.get(i),mp);
			
			if(temp!=null){
				
				deviceHashMap.putAll(temp);
				temp.clear();
			}
			else{
				deviceHashMap = null;
				break;
			}			
		}
		
		
		for(int i2 = 1;i2<=deviceType;i2++) SelvevioMibDataResolver.setSelvevioDeviceNewAlarmStatus(deviceHashMap, i2);
		
		
		mp = null;
		return deviceHashMap;
		
	}
	
	
	private HashMap<String, String> getCompactCwdmSystemData(int deviceType){

		HashMap<String, String> deviceHashMap = null;
		
		MibParser mp = MibFactory.getMibFactory().getMibParser("miccwdm8");//get mib parser

		
		ArrayList<String[]> commands = new ArrayList<>();
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","6",address+"/"+port,"1.3.6.1.2.1.1"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","1",address+"/"+port,"1.3.6.1.2.1.2.2.1.6.1"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","10",address+"/"+port,"1.3.6.1.4.1.3181.6.4.1.1.2"});
		
		for(int i=2;i<=13;i++) commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address+"/"+port,"1.3.6.1.4.1.3181.6.4.2.1."+i});
		
		for(int i=2;i<=22;i++){
			commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address+"/"+port,"1.3.6.1.4.1.3181.6.4.3.1."+i});
			commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address+"/"+port,"1.3.6.1.4.1.3181.6.4.4.1."+i});
		}
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","16",address+"/"+port,"1.3.6.1.4.1.3181.6.4.5.1.2"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address+"/"+port,"1.3.6.1.4.1.3181.6.4.6.1.2"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","2",address+"/"+port,"1.3.6.1.4.1.3181.6.4.7.1.2"});

       
        
        for(int i=2;i<=4;i++) commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address+"/"+port,"1.3.6.1.4.1.3181.6.4.8.1."+i});
		
		deviceHashMap = new HashMap<>();
		SnmpRequest request = new SnmpRequest(commands.get(0));
		
		int i=0;
		
		for(i=0;i<commands.size();i++){
			
			HashMap<String, String> temp = request.performSnmpOperation(commands.get(i),mp);
			
			if(temp!=null){
				
				deviceHashMap.putAll(temp);
				temp.clear();
			}
			else{
				deviceHashMap = null;
				break;
			}			
		}
		mp = null;
		return deviceHashMap;
	}
		
	private HashMap<String, String> getMpcOldData(int deviceType){
		
		HashMap<String, String> deviceHashMap = null;
		
		MibParser mp = MibFactory.getMibFactory().getMibParser("micMPold24");//get mib parser

		
		ArrayList<String[]> commands = new ArrayList<>();
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","6",address+"/"+port,"1.3.6.1.2.1.1"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","7",address+"/"+port,"1.3.6.1.4.1.3181.3.6.10"});
		
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1.3181.3.6.1.1"});
        
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1.3181.3.6.2.1"});
        
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1.3181.3.6.3.1"});
        
        commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1.3181.3.6.4.1"});
		
		
		deviceHashMap = new HashMap<>();
		SnmpRequest request = new SnmpRequest(commands.get(0));
		
		int i=0;
		
		for(i=0;i<commands.size();i++){
			
			HashMap<String, String> temp = request.performSnmpOperation(commands.get(i),mp);
			
			if(temp!=null){
				
				deviceHashMap.putAll(temp);
				temp.clear();
			}
			else{
				deviceHashMap = null;
				break;
			}			
		}
		mp = null;
		return deviceHashMap;
		
	}
	
	private HashMap<String, String> getIpMuxData(int deviceType){
		
		HashMap<String, String> deviceHashMap = null;
		
		//detect real device type
		SnmpRequest request = new SnmpRequest(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1.3181.8.3.2.1.0"});
		HashMap<String, String> response = request.performSnmpOperation(null);
		
		if(response!=null && response.size()==1){//valid data
			
			Object[] tempX = response.keySet().toArray();
			
			String valueX = response.get(tempX[0]);//get device type
			
			if(valueX.equals("Null") || valueX.equals("null") || valueX.equals("noSuchInstance") || valueX.equals("noSuchObject")){//error
				
				//nothing to do
			}
			else{//ok
				
				try{
					int xx = Integer.parseInt(valueX);//convert to int
					
					if(xx==1){//check the reported device type, anything other than 1 or 4 is an error
						
						deviceType = DeviceTypeAndStatus.IP_MUX_1;
						device.setDeviceType(deviceType);
						
					}else if(xx==4){
						
						deviceType = DeviceTypeAndStatus.IP_MUX_4;
						device.setDeviceType(deviceType);
					}
					else{
						deviceType = -1;
						device.setDeviceType(deviceType);
					}
					
				}catch(NumberFormatException e){//wrong device type
					deviceType = -1;
					device.setDeviceType(deviceType);
				}
				
			}
			
		}
		
		deviceHashMap = new HashMap<>();
		
		if(deviceType!=-1){			
			
			MibParser mp = MibFactory.getMibFactory().getMibParser("muxpdhoverip.mib");//get mib parser

			
			ArrayList<String[]> commands = new ArrayList<>();
			
			for(int x=4;x<=6;x++) commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.2.1.1."+x+".0"});
			

			for(int i=1;i<=7;i++) commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1.3181.8.3.1."+i+".0"});
	        

			commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1.3181.8.3.2.1.0"});
			commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1.3181.8.3.2.2"});
			commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1.3181.8.3.2.3"});
			
			commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1.3181.8.3.3.1.0"});
			commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1.3181.8.3.3.2"});
			commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1.3181.8.3.3.3"});

	        
	        for(int i=1;i<=7;i++) commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1.3181.8.3.4."+i+".0"});
	        
            
	        for(int i=1;i<=8;i++) commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1.3181.8.3.4.10."+i+".0"});
	                
	        commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1.3181.8.3.5.1.0"});
	        commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1.3181.8.3.5.2"});
			
			int i=0;
			for(i=0;i<commands.size();i++){
				
				HashMap<String, String> temp = request.performSnmpOperation(commands.get(i),mp);
				
				if(temp!=null){
					
					deviceHashMap.putAll(temp);
					temp.clear();
				}
				else{
					deviceHashMap = null;
					break;
				}			
			}
			mp = null;
			
		}
		
		return deviceHashMap;
		
	}
	
}
