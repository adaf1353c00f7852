package com.selvevio.deviceOperationLogic;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.SelvevioMibDataResolver;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.mibFactory.MibFactory;
import com.selvevio.mibFactory.MibParser;
import com.selvevio.network.SnmpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import com.selvevio.device.modular10GSystem.Modular10GSystemAdditionlActions;
import com.selvevio.log.NmpLogManager;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;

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
					int reportedType = Integer.parseInt(valueX);//convert to int
					
					if(reportedType==1){//check the reported device type, anything other than 1 or 4 is an error
						
						deviceType = DeviceTypeAndStatus.IP_MUX_1;
						device.setDeviceType(deviceType);
						
					}else if(reportedType==4){
						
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
	


	/** (GTDM MUX)
	 * get the data from device
	 * @param deviceType device type used unless the device reports its channel count
	 * @return data of the device
	 */
	private HashMap<String, String> getTdmMuxData(int deviceType) {
		HashMap<String, String> deviceHashMap = null;

		// version = 1
		SnmpRequest si = new SnmpRequest(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
				"-v", "1", "-c", this.getCommunity, "-p", "GET", (this.address + "/" + this.port),
				"1.3.6.1.4.1.3181.8.2.2.1.1.0"});

		HashMap<String, String> response = si.performSnmpOperation(null);
		if(response != null && response.size() == 1) {
			Object[] tempX = response.keySet().toArray();
			String valueX = response.get(tempX[0]);
			if(!valueX.equals("Null") && !valueX.equals("null") && !valueX.equals("noSuchInstance") && !valueX.equals("noSuchObject")) {
				try {
					// devices with 2, 4 or 8 channels
					int channelCount = -1;
					try {
						channelCount = Integer.parseInt(valueX);
						if(channelCount == 2) {
							deviceType = DeviceTypeAndStatus.GTDM_MUX_2;
							device.setDeviceType(deviceType);
						} else if (channelCount == 4) {
							deviceType = DeviceTypeAndStatus.GTDM_MUX_4;
							device.setDeviceType(deviceType);
						} else if (channelCount == 8) {
							deviceType = DeviceTypeAndStatus.GTDM_MUX_8;
							device.setDeviceType(deviceType);
						} else {
							deviceType = -1;
							device.setDeviceType(deviceType);
						}
					} catch(NumberFormatException nfe) {
						deviceType = -1;
						device.setDeviceType(deviceType);
					}
				} catch(NumberFormatException nfe) {
					deviceType = -1;
					device.setDeviceType(deviceType);
				}
			}
		}

		deviceHashMap = new HashMap<String, String>();
		if(deviceType != -1){
			MibParser mp = MibFactory.getMibFactory().getMibParser("selvevio-gbe1e3tdm.mib");
			ArrayList<String[]> commands = new ArrayList<String[]>();
			for(int i = 4; i <= 6; i++)
				commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
						"-v", this.version, "-c", this.getCommunity, "-p", "GET", (this.address + "/" + this.port),
						"1.3.6.1.2.1.1." + i + ".0"});
			// system
			for(int i=1;i<=4;i++)
				commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout, "-v", this.version, "-c", this.getCommunity, "-p", "GET", (this.address + "/" + this.port), "1.3.6.1.4.1.3181.8.2.1." + i + ".0"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", this.version, "-c", this.getCommunity, "-p", "GET", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.8.2.2.1.1.0"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", this.version, "-c", this.getCommunity, "-p", "GET", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.8.2.2.1.2.0"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.8.2.2.2"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.8.2.2.3"});
			// power supplies
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", this.version, "-c", this.getCommunity, "-p", "GET", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.8.2.3.1.1.0"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", this.version, "-c", this.getCommunity, "-p", "GET", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.8.2.3.1.2.0"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.8.2.3.2"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.8.2.3.3"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.8.2.3.4"});
			// fans
			for(int i=1;i<=3;i++) {
				commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout, "-v", this.version, "-c", this.getCommunity, "-p", "GET", (this.address + "/" + this.port), "1.3.6.1.4.1.3181.8.2.4.1." + i + ".0"});
			}
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.8.2.4.3"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.8.2.4.4"});
			// device type, BPHL, PERWARNING
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", this.version, "-c", this.getCommunity, "-p", "GET", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.8.2.5.2.1.0"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", this.version, "-c", this.getCommunity, "-p", "GET", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.8.2.5.2.2.0"});
			// items in status
			for(int i=1;i<=9;i++) {
				commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout, "-v", this.version, "-c", this.getCommunity, "-p", "GET", (this.address + "/" + this.port), "1.3.6.1.4.1.3181.8.2.5.10." + i + ".0"});
			}
			HashMap<String, String> temp;

			for(int i=0;i<commands.size();i++) {
				temp = si.performSnmpOperation(commands.get(i), mp);
				if(temp == null) {
					deviceHashMap = null;
					temp = null;
					break;
				} else {
					deviceHashMap.putAll(temp);
					temp.clear();
					temp = null;
				}
			}

			mp = null;

			return deviceHashMap;
		} else
			return deviceHashMap;
	}

	/** (NEW MPC)
	 * get the data from device
	 * @param deviceType device type used unless the device reports its port count
	 * @return data of the device
	 */
	private HashMap<String, String> getMpcNewData(int deviceType) {
		HashMap<String, String> deviceHashMap = null;

		SnmpRequest si = new SnmpRequest(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
				"-v", "1", "-c", this.getCommunity, "-p", "GET", (this.address + "/" + this.port),
				"1.3.6.1.4.1.3181.3.10.5.1.0"});
		HashMap<String, String> response = si.performSnmpOperation(null);
		if(response != null && response.size() == 1){
			Object[] tempResponse = response.keySet().toArray();
			String value = response.get(tempResponse[0]);
			if(!value.equals("Null") && !value.equals("null") && !value.equals("noSuchInstance") && !value.equals("noSuchObject")) {
				try {
					int portCount=Integer.parseInt(value);
					if(portCount == 24) {
						deviceType = DeviceTypeAndStatus.SNMP_CONV_24_NEW;
						device.setDeviceType(deviceType);
					} else if(portCount == 12) {
						deviceType = DeviceTypeAndStatus.SNMP_CONV_12_NEW;
						device.setDeviceType(deviceType);
					} else {
						deviceType = -1;
						device.setDeviceType(deviceType);
					}
				} catch (NumberFormatException nfe) {
					deviceType = -1;
					device.setDeviceType(deviceType);
				}
			}
		}

		if(deviceType != -1){
			MibParser mp = MibFactory.getMibFactory().getMibParser("mcMPnew24");
			ArrayList<String[]> commands = new ArrayList<String[]>();

			// information
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.1"});
			// cards
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.2"});
			// power supplies
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", this.version, "-c", this.getCommunity, "-p", "GET", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.3.1.0"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", this.version, "-c", this.getCommunity, "-p", "GET", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.3.2.0"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.3.5.1.2"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.3.5.1.3"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.3.5.1.4"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.3.5.1.5"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.3.5.1.6"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.3.5.1.7"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.3.5.1.8"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.3.5.1.9"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.3.5.1.10"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.3.5.1.11"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.3.5.1.12"});
			// fans
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.4"});
			// alarms
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.5.2.1.2"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.5.2.1.3"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.5.2.1.4"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.5.2.1.5"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.5.2.1.6"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.5.2.1.7"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.5.2.1.8"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.5.2.1.9"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.5.2.1.10"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.5.2.1.11"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.5.2.1.12"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.5.2.1.13"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.5.2.1.14"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.5.2.1.15"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.10"});
			// network management
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.11"});

			deviceHashMap = new HashMap<String, String>();
			HashMap<String, String> temp;

			for(int i=0;i<commands.size();i++) {
				temp = si.performSnmpOperation(commands.get(i), mp);
				if(temp == null) {
					deviceHashMap = null;
					temp = null;
					break;
				} else {
					deviceHashMap.putAll(temp);
					temp.clear();
					temp = null;
				}
			}

			mp = null;

			return deviceHashMap;
		} else {
			return deviceHashMap;
		}
	}

	/** (RAMAN)
	 * get the data from device
	 * @param deviceType device type
	 * @return data of the device
	 */
	private HashMap<String, String> getRamanData(int deviceType) {
		HashMap<String, String> deviceHashMap = null;

		MibParser mp = null;
		ArrayList<String[]> commands = new ArrayList<String[]>();
		// system
		commands.add(new String[] {"-d", this.debug, "-r", this.retries,
				"-t", this.timeout, "-v", this.version, "-c", this.getCommunity, "-p", "GETNEXT",
				"-Ow", (this.address + "/" + this.port), "1.3.6.1.2.1.1"});

		commands.add(new String[] {"-d", this.debug, "-r", this.retries,
				"-t", this.timeout, "-v", this.version, "-c", this.getCommunity, "-p", "GETNEXT",
				"-Ow", (this.address + "/" + this.port), "1.3.6.1.4.1.22468"});

		deviceHashMap = new HashMap<String, String>();
		HashMap<String, String> temp;
		SnmpRequest si = new SnmpRequest(commands.get(0));

		for(int i=0;i<commands.size();i++) {
			temp = si.performSnmpOperation(commands.get(i), mp);
			if(temp == null) {
				deviceHashMap = null;
				temp = null;
				break;
			} else {
				deviceHashMap.putAll(temp);
				temp.clear();
				temp = null;
			}
		}

		mp = null;
		return deviceHashMap;
	}

	/** (SMART IO MODULE)
	 * get the data from device
	 * @param deviceType device type
	 * @return data of the device
	 */
	private HashMap<String, String> getSmartIoModuleData(int deviceType) {
		HashMap<String, String> deviceHashMap = null;

		MibParser mp = null;
		ArrayList<String[]> commands = new ArrayList<String[]>();
		// system
		commands.add(new String[] {"-d", this.debug, "-r", this.retries,
				"-t", this.timeout, "-v", this.version, "-c", this.getCommunity, "-p", "GETNEXT",
				"-Ow", (this.address + "/" + this.port), "1.3.6.1.2.1.1"});

		commands.add(new String[] {"-d", this.debug, "-r", this.retries,
				"-t", this.timeout, "-v", this.version, "-c", this.getCommunity, "-p", "GET",
				(this.address + "/" + this.port), "1.3.6.1.2.1.2.1.0"});

		commands.add(new String[] {"-d", this.debug, "-r", this.retries,
				"-t", this.timeout, "-v", this.version, "-c", this.getCommunity, "-p", "GETNEXT",
				"-Ow", (this.address + "/" + this.port), "1.3.6.1.2.1.2.2.1"});

		commands.add(new String[] {"-d", this.debug, "-r", this.retries,
				"-t", this.timeout, "-v", this.version, "-c", this.getCommunity, "-p", "GETNEXT",
				"-Ow", (this.address + "/" + this.port), "1.3.6.1.4.1.17491.1.1"});

		deviceHashMap = new HashMap<String, String>();
		HashMap<String, String> temp;
		SnmpRequest si = new SnmpRequest(commands.get(0));

		for(int i=0;i<commands.size();i++) {
			temp = si.performSnmpOperation(commands.get(i), mp);
			if(temp == null) {
				deviceHashMap = null;
				temp = null;
				break;
			} else {
				deviceHashMap.putAll(temp);
				temp.clear();
				temp = null;
			}
		}

		mp = null;
		return deviceHashMap;
	}

	/** (FM100)
	 * get the data from device
	 * @param deviceType device type
	 * @return data of the device
	 */
	private HashMap<String, String> getFisecFm100ModuleData(int deviceType) {
		HashMap<String, String> deviceHashMap = null;

		MibParser mp = null;
		ArrayList<String[]> commands = new ArrayList<String[]>();

		// system
		commands.add(new String[] {"-d", this.debug, "-r", this.retries,
				"-t", this.timeout, "-v", this.version, "-c", this.getCommunity, "-p", "GETNEXT",
				"-Ow", (this.address + "/" + this.port), "1.3.6.1.2.1.1"});

		commands.add(new String[] {"-d", this.debug, "-r", this.retries,
				"-t", this.timeout, "-v", this.version, "-c", this.getCommunity, "-p", "GET",
				(this.address + "/" + this.port), "1.3.6.1.2.1.2.1.0"});

		// device type, serial number, temperature, phase rotation, optical status
		commands.add(new String[] {"-d", this.debug, "-r", this.retries,
				"-t", this.timeout, "-v", this.version, "-c", this.getCommunity, "-p", "GETNEXT",
				"-Ow", (this.address + "/" + this.port), "1.3.6.1.4.1.27418.1.1.1"});

		commands.add(new String[] {"-d", this.debug, "-r", this.retries,
				"-t", this.timeout, "-v", this.version, "-c", this.getCommunity, "-p", "GETNEXT",
				"-Ow", (this.address + "/" + this.port), "1.3.6.1.4.1.27418.1.1.2"});

		commands.add(new String[] {"-d", this.debug, "-r", this.retries,
				"-t", this.timeout, "-v", this.version, "-c", this.getCommunity, "-p", "GETNEXT",
				"-Ow", (this.address + "/" + this.port), "1.3.6.1.4.1.27418.1.1.3"});

		commands.add(new String[] {"-d", this.debug, "-r", this.retries,
				"-t", this.timeout, "-v", this.version, "-c", this.getCommunity, "-p", "GETNEXT",
				"-Ow", (this.address + "/" + this.port), "1.3.6.1.4.1.27418.1.1.4"});

		// all system values
		commands.add(new String[] {"-d", this.debug, "-r", this.retries,
				"-t", this.timeout, "-v", this.version, "-c", this.getCommunity, "-p", "GETNEXT",
				"-Ow", (this.address + "/" + this.port), "1.3.6.1.4.1.27418.1.1.5.1"});

		deviceHashMap = new HashMap<String, String>();
		HashMap<String, String> temp;
		SnmpRequest si = new SnmpRequest(commands.get(0));

		for(int i=0;i<commands.size();i++) {
			temp = si.performSnmpOperation(commands.get(i), mp);
			if(temp == null) {
				deviceHashMap = null;
				temp = null;
				break;
			} else {
				deviceHashMap.putAll(temp);
				temp.clear();
				temp = null;
			}
		}

		mp = null;
		return deviceHashMap;
	}



	/**
	 * This method gets 10G System data using SNMP programs
	 * 
	 * @param deviceType
	 *            integer specifying the device type
	 * @return returns data in HashMap
	 */
	private HashMap<String, String> get10GSystemData(int deviceType) {

		HashMap<String, String> deviceHashMap = null;
		// read the chassis type
		SnmpRequest request = new SnmpRequest(new String[] { "-d", debug, "-r",
				retries, "-t", timeout, "-v", "2c", "-c", getCommunity, "-p",
				"GET",
				address + "/" + port,
				"1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid
						+ ".7.6.8.0" });
		HashMap<String, String> response = request.performSnmpOperation(null);
		if (response != null && response.size() == 1) {
			Object[] tempResponse = response.keySet().toArray();
			String value = response.get(tempResponse[0]);

			if (value.equals("Null")
					|| value.equals("null")
					|| value.equals("noSuchInstance")
					|| value.equals("noSuchObject")) {
				deviceType = -1;
				device.setDeviceType(deviceType);
			} else if (value.indexOf("C600HC") != -1
					|| value.indexOf("msXTP6HCchassis") != -1) {
				deviceType = DeviceTypeAndStatus.GIGA10_BIG_7HU;
				device.setDeviceType(deviceType);
			} else if (value.indexOf("C600") != -1
					|| value.indexOf("msXTP6chassis") != -1) {
				deviceType = DeviceTypeAndStatus.GIGA10_BIG_6HU;
				device.setDeviceType(deviceType);
			} else if (value.indexOf("C200HC") != -1
					|| value.indexOf("msXTPHCchassis") != -1) {
				deviceType = DeviceTypeAndStatus.GIGA10_SMALL_8SLOT;
				device.setDeviceType(deviceType);
			} else if (value.indexOf("C200") != -1
					|| value.indexOf("msXTPchassis") != -1) {
				deviceType = DeviceTypeAndStatus.GIGA10_SMALL;
				device.setDeviceType(deviceType);
			} else {
				deviceType = -1;
				device.setDeviceType(deviceType);
			}

		}

		if (deviceType == -1) {

			// this is probably a GIGA100 device

			request = new SnmpRequest(new String[] { "-d", debug, "-r",
					retries, "-t", timeout, "-v", "2c", "-c", getCommunity,
					"-p", "GET",
					address + "/" + port,
					"1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid
					+ ".7.6.1.0" });
			response = request.performSnmpOperation(null);
			if (response != null && response.size() == 1) {
				Object[] tempResponse = response.keySet().toArray();
				String value = response.get(tempResponse[0]);
				if (value.equals("Null")
						|| value.equals("null")
						|| value.equals("noSuchInstance")
						|| value.equals("noSuchObject")) {
					deviceType = -1;
					device.setDeviceType(deviceType);
				} else if (value.indexOf("msXTP100G") != -1
						|| value.indexOf("RM-100xx") != -1
						|| value.indexOf("RM_100xx") != -1) {
					deviceType = DeviceTypeAndStatus.GIGA100_1HU;
					device.setDeviceType(deviceType);
				}
			}
		}
		deviceHashMap = new HashMap<String, String>();

		// Start building SNMP commands for different platforms
		if (deviceType != -1) {
			String entOid = "20044";
			MibParser mp=null;
			ArrayList<String[]> commands = new ArrayList<String[]>();

			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GETBULK",
					"-Cr",
					"6",
					address + "/" + port,
					"1.3.6.1.2.1.1"
			});

			// /start building command array for individual snmp requests

			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GETNEXT",
					"-Ow",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.1.1"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GETNEXT",
					"-Ow",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.1.2"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GET",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.1.5.0"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GETBULK",
					"-Cr",
					"3",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.1.8"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GET",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.2.3.17.1.0"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GET",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.2.3.17.2.0"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GET",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.2.3.18.0"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GET",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.2.3.25.1.0"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GET",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.2.3.25.2.0"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GET",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.2.3.27.0"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GETBULK",
					"-Cr",
					"1",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.1.7"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GETBULK",
					"-Cr",
					"12",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.2.3.20"
			});

			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GETBULK",
					"-Cr",
					"6",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.2.1.0.9"
			});

			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GETBULK",
					"-Cr",
					"4",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.2.1.1.1"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GETBULK",
					"-Cr",
					"12",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.2.1.16"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GETBULK",
					"-Cr",
					"3",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.2.1.24.13"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GETBULK",
					"-Cr",
					"7",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.2.1.20.2"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GETBULK",
					"-Cr",
					"2",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.2.1.32.1"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GETBULK",
					"-Cr",
					"2",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.2.1.34.1"
			});

			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GET",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.6.9.0"
			});

			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GET",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.6.8.0"
			});

			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GET",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.6.1.0"
			});

			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GET",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.6.2.0"
			});

			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GETNEXT",
					"-Ow",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".1000.1.1"
			});

			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GET",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".45.2.1.2.16.15.0"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GET",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".45.2.1.3.0.9.0"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GET",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".45.2.1.3.1.10.0"
			});

			// do the SNMP GET commands and store results in HashMap

			for (int i = 0; i < commands.size(); i++) {
				HashMap<String, String> temp = request
				.performSnmpOperation(
						commands.get(i),mp);

				if (temp == null) {
					deviceHashMap = null;
					break;
				} else {
					deviceHashMap.putAll(temp);
					temp.clear();
				}
			}

			commands.clear();
			if (deviceHashMap==null) {
				return deviceHashMap;
			}

			// get all boards information
			// do the SNMP GETNEXT command and store results in HashMap
			HashMap<String, String> temp = request.performSnmpOperation(
					new String[] {
							"-d",
							debug,
							"-r",
							retries,
							"-t",
							timeout,
							"-v",
							version,
							"-c",
							getCommunity,
							"-p",
							"GETNEXT",
							"-Ow",
							address + "/" + port,
							"1.3.6.1.4.1." + entOid + ".7.1.2.1.1"
					},mp);
			if (temp == null) {
				return deviceHashMap;
			} else {
				deviceHashMap.putAll(temp);
				// search for the boardPart to determine the next command/s to
				// build
				Object[] keySet = temp.keySet().toArray();
				ArrayList<String> tmpListPart = new ArrayList<String>();
				ArrayList<String> tmpListPos = new ArrayList<String>();
				ArrayList<String> tmpListOid = new ArrayList<String>();
				for (int i = 0; i < keySet.length; i++) {
					if (keySet[i].toString().startsWith(
							".1.3.6.1.4.1." + entOid + ".7.1.2.1.1.1."))
					{
						if (temp.containsKey(".1.3.6.1.4.1." + entOid
								+ ".7.1.2.1.1.3."
								+ temp.get(keySet[i]))
								&& temp.get(".1.3.6.1.4.1." + entOid
										+ ".7.1.2.1.1.3."
										+ temp.get(keySet[i])) != null
										&& !temp.get(
												".1.3.6.1.4.1."
												+ entOid
												+ ".7.1.2.1.1.3."
												+ temp
												.get(keySet[i]))
												.equals("empty")
												&& temp
												.containsKey(".1.3.6.1.4.1."
														+ entOid
														+ ".7.1.2.1.1.2."
														+ temp.get(keySet[i]))
														&& temp.get(".1.3.6.1.4.1."
																+ entOid
																+ ".7.1.2.1.1.2."
																+ temp
																.get(keySet[i])) != null
																&& tmpListPos
																.indexOf(".1.3.6.1.4.1."
																		+ entOid
																		+ ".7.1.2.1.1.2."
																		+ temp
																		.get(keySet[i])) == -1)
						{

							// the position must be an integer

							try {

								Integer.parseInt(temp.get(".1.3.6.1.4.1."
										+ entOid + ".7.1.2.1.1.2."
										+ temp.get(keySet[i])));
								// store part, position and oid of the board
								tmpListPart
								.add(temp.get(".1.3.6.1.4.1."
										+ entOid
										+ ".7.1.2.1.1.3."
										+ temp
										.get(keySet[i])));
								tmpListPos
								.add(temp.get(".1.3.6.1.4.1."
										+ entOid
										+ ".7.1.2.1.1.2."
										+ temp
										.get(keySet[i])));
								tmpListOid
								.add(temp.get(".1.3.6.1.4.1."
										+ entOid
										+ ".7.1.2.1.1.7."
										+ temp
										.get(keySet[i])));
							} catch (Exception e) {

								NmpLogManager.getLogManager().debugLog(e);
							}
						}
					}
				}

				// For each part get that part dependant OID list and then do
				// SNMP
				for (int i = 0; i < tmpListPart.size(); i++) {

					// select the slot of the board, up to three attempts
					boolean test = false;
					int count = 0;
					do {
						try {

							HashMap<String, String> boardSelector = new HashMap<String, String>();
							boardSelector.put("1.3.6.1.4.1." + entOid
									+ ".7.1.2.7.0", "i"
									+ tmpListPos.get(i));

							test = setSELVEVIODeviceData(boardSelector, 2);
						} catch (Exception e) {
							NmpLogManager.getLogManager().debugLog(e);
						}
						count++;
						if (test) {
							count = 3;
						}

					} while (count != 3);

					if (test) {
						// create the command list based upon the part number
						// or the oid of the board
						if (tmpListOid.get(i).equals("1.3.6.1.4.1.20044.59.7")) {

							msXTPHCfan_commands(entOid, commands);

						} else if (tmpListOid.get(i).equals(
								"1.3.6.1.4.1.20044.9.7")) {

							msXTPOABP_commands(entOid, commands);

						} else if (tmpListOid.get(i).equals(
								"1.3.6.1.4.1.20044.71.7")) {

							msXTPLPM1_commands(entOid, commands);

						} else if (tmpListPart.get(i).equals("msXTPOAIL")) {

							msXTPOAIL_commands(entOid, commands);

						} else if (tmpListOid.get(i).equals(
								"1.3.6.1.4.1.20044.23.7")) {
							msXTPOAB_commands(entOid, commands);
						} else if (tmpListOid.get(i).equals(
								"1.3.6.1.4.1.20044.61.7")) {
							msXTPOAB_17_commands(entOid, commands);
						} else if (tmpListOid.get(i).equals(
								"1.3.6.1.4.1.20044.87.7")) {
							msXTP200G20MPF_PM_commands(entOid, commands);
						} else if (tmpListOid.get(i).equals(
								"1.3.6.1.4.1.20044.91.7")) {
							msXTP100G_AGG_commands(entOid, commands);
						} else if (tmpListOid.get(i).equals(
								"1.3.6.1.4.1.20044.95.7")) {
							msXTPOTDR_commands(entOid, commands);
						} else if (tmpListOid.get(i).equals(
								"1.3.6.1.4.1.20044.96.7")) {
							msXTPCRYPTO_commands(entOid, commands);
						} else if (tmpListOid.get(i).equals(
								"1.3.6.1.4.1.20044.101.7")) {
							msXTPCRYPTO_E100_PM_commands(entOid, commands);
						} else if (tmpListOid.get(i).equals(
								"1.3.6.1.4.1.20044.90.7")) {
							msXTP200FRS02_commands(entOid, commands);

						} else if (tmpListPart.get(i).equals("msXTP10GTDM4V")) {

							msXTP10GTDM4V_commands(entOid, commands);

						} else if (tmpListPart.get(i).equals("pm1001lh")
								|| tmpListPart.get(i).equals("msXTP10GLH")
								|| tmpListPart.get(i).equals("pm1001vlh")
								|| tmpListPart.get(i).equals("msXTP10GVLH")
								|| tmpListPart.get(i).equals("msXTPC10G")
								|| tmpListPart.get(i).equals("msXTPC10GHC")) {

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"3",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.2.1.3.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.2.1.1.2.5.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"9",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.2.3.3.7"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"4",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.2.3.3.128"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"3",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.2.3.3.133"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"10",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.2.2.3.8"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"2",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.2.2.3.16"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"4",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.2.2.3.72"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.4.2.32.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.4.2.64.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.4.3.152.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.4.3.154.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"4",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.3.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"7",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.3.3"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.6.2.18.1.2.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.6.2.20.1.2.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.6.2.52.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.6.3.74.1.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.6.3.208.1.2.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.6.3.209.1.2.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.6.3.210.1.2.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.6.3.212.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.6.3.215.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.6.1.193.1.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.6.1.197.1.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.6.1.198.1.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.10.1.1.1.3.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".10.10.1.1.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".10.10.2.1.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"2",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".10.10.2.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".10.10.2.3.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".10.10.2.4.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.10.3.1.1.3.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.10.3.2.1.3.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".10.7.3.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".10.7.5.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".10.7.7.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".10.7.8.0"
							});

						} else if (tmpListOid.get(i).equals(
								"1.3.6.1.4.1.20044.16.7")) {
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.9.1.1.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.9.2.1.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.9.3.1.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.9.3.2.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","3",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.9.2.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.6.2.16.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.6.2.17.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.6.2.18.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.6.2.19.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.6.2.20.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.6.3.64.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.6.3.65.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.6.3.66.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.7.1.1.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.7.1.2.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.7.3.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.7.5.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.4.2.16.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.4.2.24.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.4.3.64.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.4.3.65.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.3.3.68.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.3.3.67.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.3.3.66.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.3.3.65.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.3.3.64.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.3.2.48.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.3.2.40.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.3.2.32.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.3.2.24.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.3.2.16.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.2.3.3.64.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.2.3.3.7.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.2.3.2.65.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.2.3.1.66.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.2.2.3.40.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.2.2.3.16.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.2.2.3.8.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.2.2.2.24.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.2.2.1.32.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","3",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.2.1.3.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","1",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.6.1.73"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.6.1.41.0"});
						} else if (tmpListPart.get(i).equals("pm404")
								|| tmpListPart.get(i).equals("msXTP4G43R")) {
							msXTP4G43R_commands(entOid,commands);
						} else if (tmpListOid.get(i).equals(
								"1.3.6.1.4.1.20044.77.9")) {
							msXTP16G43R_commands(entOid,commands);
						} else if (tmpListPart.get(i).equals("msXTPAPC")) {
							msXTPAPC_commands(entOid,commands);
						} else if (tmpListPart.get(i).equals("msXTPO6006MP")) {
							msXTPO6006MP_commands(entOid,commands);
						} else if (tmpListPart.get(i).equals("msXTP100GEMUX")) {

							msXTP100GEMUX_commands(entOid,commands);

						} else if (tmpListPart.get(i).equals("msXTP20020E40MA")) {
							msXTP20020E40MA_commands(entOid,commands);

						} else if (tmpListPart.get(i).equals("msXTP10GTDM2")) {
							msXTP10GTDM2_commands(entOid,commands);
						} else if (tmpListPart.get(i).equals("msXTPE1008")) {
							msXTPE1008_commands(entOid,commands);
						} else if (tmpListPart.get(i).equals("msXTP600FRS06-SF")) {
							msXTP600FRS06_SF_commands(entOid,commands);
						} else if (tmpListPart.get(i).equals("pm1001rr")
								|| tmpListPart.get(i).equals("msXTP10GRR")
								|| tmpListPart.get(i).equals("msXTP10GRRT")) {
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".8.2.2.3"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".8.2.3.3"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".8.2.1.3.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".8.3.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".8.3.3"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".8.6.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".8.6.3"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".8.9.2.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".8.9.2.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".8.9.1.1.2.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".8.9.2.4.6.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".8.9.2.4.5.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".8.9.2.3.6.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".8.9.2.3.5.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".8.7.4.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".8.7.5.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".8.7.6.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".8.7.7.0"
							});

						} else if (tmpListPart.get(i).equals("msXTP8GRR")) {
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.2.2.3"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.2.3.3"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.2.1.3.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.3.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.3.3"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.6.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.6.3"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.9.2.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.9.2.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.9.3.1.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.9.3.2.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.9.2.4"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.9.1.1.2.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.9.2.4.6.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.9.2.4.5.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.9.2.3.6.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.9.2.3.5.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.7.4.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.7.5.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.7.6.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.7.7.0"});
						} else if (tmpListPart.get(i).equals("msXTPOSC")) {
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".14.2.2.3"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".14.2.3.3"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".14.2.1.3.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".14.3.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".14.3.3"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".14.9.2.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".14.9.2.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".14.9.3.1.1.3.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".14.9.3.2.1.3.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".14.7.4.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".14.7.5.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".14.7.6.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".14.7.7.0"});
						} else if (tmpListPart.get(i).equals("msXTP6HCfan")) {
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".45.2.1.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".45.2.1.3"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".45.3.1.64.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".45.9.2.1.10.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".45.7.3.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".45.7.5.0"});
						} else if (tmpListPart.get(i).equals("pmmc")
								|| tmpListPart.get(i).equals("msXTP2G53R")) {
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"4",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".21.2.1.3.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"9",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".21.2.2.3"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"9",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".21.2.3.3"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"1",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".21.6.2.16"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"1",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".21.6.3.24"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"5",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".21.3.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"5",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".21.3.3"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"3",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".21.9.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".21.7.4.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".21.7.5.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".21.7.6.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".21.7.7.0"
							});
						} else if (tmpListPart.get(i).equals("pm253")
								|| tmpListPart.get(i).equals("msXTP2G5TDM3")) {
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.2.1.1.0.9.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.2.2.3.8.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.2.2.3.16.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.2.2.3.72.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.2.2.3.104.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.2.3.3.4.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.2.3.3.128.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.2.3.3.160.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.4.2.32.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.4.2.64.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.4.3.152.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.3.2.16.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.3.2.24.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.3.2.32.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.3.2.40.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.3.2.48.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.3.3.160.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.3.3.161.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.3.3.162.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.3.3.163.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.3.3.164.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".13.6.2.16.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".13.6.2.18.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".13.6.2.20.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".13.6.2.48.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".13.6.3.74.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".13.6.3.160.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".13.6.3.162.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".13.9.1.1.1.3"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".13.9.2.1.1.3"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".13.9.3.1.1.3"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".13.9.2.1.1.4"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".13.9.2.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".13.9.3.2.1.3"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.7.1.1.1.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.7.1.2.1.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".13.7.3.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".13.7.5.0"
							});
						} else if (tmpListOid.get(i).equals(
								"1.3.6.1.4.1.20044.47.7")) {
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.2.1.3.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.2.2.3.8.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.2.2.3.16.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.2.2.3.72.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.2.3.3.7.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.2.3.3.128.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.2.3.3.133.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.2.3.3.211.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.3.2.16.1.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.3.2.24.1.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.3.2.32.1.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.3.2.40.1.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.3.2.48.1.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","2",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.3.3.208.1.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","2",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.3.3.210.1.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","2",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.3.3.211.1.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","2",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.3.3.212.1.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","2",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.3.3.227.1.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.4.2.32.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.4.2.64.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.4.3.152.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.4.3.154.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","1",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.6.1.5.5"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","1",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.6.1.5.6"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.6.2.16.1.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.6.2.20.1.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.6.2.26.1.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.6.3.216.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.6.3.217.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.6.3.218.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.9.1.1.1.3"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.9.4.1.1.3"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.9.2.1.1.3"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.9.2.1.1.4"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","2",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.9.4.2.1.3"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","5",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.9.2.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","2",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.9.2.3.1.3"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","2",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.9.2.4.1.6"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","2",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.9.2.4.1.7"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.9.3.1.2.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.9.5.1.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.9.6.1.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.9.7.1.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.9.8.1.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.7.3.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.7.5.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.7.1.1.1.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","2",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.7.1.2.1.2"});
						} else if (tmpListPart.get(i).equals("msXTP10G8GEC")
								|| tmpListPart.get(i).equals("msXTP10GTDM8GE")
								|| tmpListPart.get(i).equals("pm1008dc")
								|| tmpListPart.get(i).equals("msXTP10GTDM8DC")
								|| tmpListPart.get(i).equals("pm1008")
								|| tmpListPart.get(i).equals("msXTP10GTDM8")
								|| tmpListPart.get(i).equals("msXTP10GTDM8T")
								|| tmpListPart.get(i).equals("pm1004")
								|| tmpListPart.get(i).equals("msXTP10GTDM4")
								|| tmpListPart.get(i).equals("msXTP10GTD")
								|| tmpListPart.get(i).equals("pm1005")
								|| tmpListPart.get(i).equals("msXTP10GTDM5")
								|| tmpListPart.get(i).equals("msXTP10GTDM5T")
								|| tmpListPart.get(i).equals("msXTP10GD")
								|| tmpListPart.get(i).equals("msXTP10GTDMXC")) {
							int moduleOid = -1;
							int bulkCount = -1;
							// get the correct moduleOid
							if (tmpListPart.get(i).equals("pm1008")
									|| tmpListPart.get(i).equals("msXTP10GTDM8")
									||tmpListPart.get(i).equals("msXTP10GTDM8T")
									|| tmpListPart.get(i).equals("msXTP10GTDMXC")
									|| tmpListPart.get(i).equals("msXTP10GD")) {
								moduleOid = 3;
								bulkCount = 8;
							} else if (tmpListPart.get(i).equals("pm1008dc")
									|| tmpListPart.get(i).equals(
											"msXTP10GTDM8DC")
											|| tmpListPart.get(i).equals("msXTP10GTDM8GE") || tmpListPart.get(i).equals("msXTP10G8GEC")) {
								moduleOid = 27;
								bulkCount = 8;
							} else if (tmpListPart.get(i).equals("pm1005")
									|| tmpListPart.get(i).equals("msXTP10GTDM5")
									|| tmpListPart.get(i).equals("msXTP10GTDM5T")) {
								moduleOid = 26;
								bulkCount = 5;
							} else if (tmpListPart.get(i).equals("pm1004")
									|| tmpListPart.get(i).equals("msXTP10GTDM4")
									|| tmpListPart.get(i).equals("msXTP10GTD")) {
								moduleOid = 18;
								bulkCount = 4;
							}

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"3",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".2.1.3.0"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".2.2.3.8.1"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".2.2.3.16.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"" + bulkCount,
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".2.2.3.72.1.2"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"" + bulkCount,
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".2.2.3.72.1.12"
							});

							if (moduleOid == 18) {
								commands
								.add(new String[] {
										"-d",
										debug,
										"-r",
										retries,
										"-t",
										timeout,
										"-v",
										version,
										"-c",
										getCommunity,
										"-p",
										"GETBULK",
										"-Cr",
										"" + bulkCount,
										address + "/" + port,
										"1.3.6.1.4.1." + entOid + "."
										+ moduleOid + ".2.2.3.104.1.6"
								});
								commands
								.add(new String[] {
										"-d",
										debug,
										"-r",
										retries,
										"-t",
										timeout,
										"-v",
										version,
										"-c",
										getCommunity,
										"-p",
										"GETBULK",
										"-Cr",
										"" + bulkCount,
										address + "/" + port,
										"1.3.6.1.4.1." + entOid + "."
										+ moduleOid + ".2.2.3.104.1.7"
								});
								commands
								.add(new String[] {
										"-d",
										debug,
										"-r",
										retries,
										"-t",
										timeout,
										"-v",
										version,
										"-c",
										getCommunity,
										"-p",
										"GETBULK",
										"-Cr",
										"" + bulkCount,
										address + "/" + port,
										"1.3.6.1.4.1." + entOid + "."
										+ moduleOid + ".2.2.3.104.1.8"
								});

							}

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".2.3.3.7.1"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".2.3.3.128.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"2",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".2.3.3.133.1.17"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".4.2.32.1"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".4.2.64.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".4.3.152.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".4.3.154.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"" + bulkCount,
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".3.2.16.1.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"" + bulkCount,
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".3.2.24.1.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"" + bulkCount,
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".3.2.32.1.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"" + bulkCount,
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".3.2.40.1.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"" + bulkCount,
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".3.2.48.1.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"2",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".3.3.208.1.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"2",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".3.3.210.1.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"2",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".3.3.211.1.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"2",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".3.3.212.1.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"2",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".3.3.227.1.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"1",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".6.1.5.5"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"1",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".6.1.5.6"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"" + bulkCount,
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".6.2.16.1.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"" + bulkCount,
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".6.2.18.1.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"" + bulkCount,
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".6.2.19.1.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"" + bulkCount,
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".6.2.20.1.2"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"" + bulkCount,
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".6.2.48.1.2"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".6.3.74.1"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".6.3.208.1"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".6.3.209.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".6.3.210.1"
							});

							if (tmpListPart.get(i).equals("msXTP10GTDM8T")
									|| tmpListPart.get(i).equals(
									"msXTP10GTDM5T")
									|| tmpListPart.get(i).equals(
									"msXTP10GTDM4T")
									|| tmpListPart.get(i).equals("msXTP10GD")) {
								commands
								.add(new String[] {
										"-d",
										debug,
										"-r",
										retries,
										"-t",
										timeout,
										"-v",
										version,
										"-c",
										getCommunity,
										"-p",
										"GETNEXT",
										"-Ow",
										address + "/" + port,
										"1.3.6.1.4.1." + entOid + "."
										+ moduleOid + ".6.3.212.1"
								});
								commands
								.add(new String[] {
										"-d",
										debug,
										"-r",
										retries,
										"-t",
										timeout,
										"-v",
										version,
										"-c",
										getCommunity,
										"-p",
										"GETNEXT",
										"-Ow",
										address + "/" + port,
										"1.3.6.1.4.1." + entOid + "."
										+ moduleOid + ".6.3.215.1"
								});
							}

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".6.1.192.3.0"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".6.1.197.1.0"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".6.1.196.0"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"" + bulkCount,
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".9.1.1.1.3"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"" + bulkCount,
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".9.2.1.1.3"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"" + bulkCount,
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".9.2.1.1.4"
							});

							if (tmpListPart.get(i).equals("msXTP10GTDM8DC")
									|| tmpListPart.get(i).equals("msXTP10GTDM8GE") || tmpListPart.get(i).equals("msXTP10G8GEC")) {
								commands
								.add(new String[] {
										"-d",
										debug,
										"-r",
										retries,
										"-t",
										timeout,
										"-v",
										version,
										"-c",
										getCommunity,
										"-p",
										"GETBULK",
										"-Cr",
										"" + bulkCount,
										address + "/" + port,
										"1.3.6.1.4.1." + entOid + "."
										+ moduleOid + ".9.4.1.1.3"
								});

							} else {
								commands
								.add(new String[] {
										"-d",
										debug,
										"-r",
										retries,
										"-t",
										timeout,
										"-v",
										version,
										"-c",
										getCommunity,
										"-p",
										"GETBULK",
										"-Cr",
										"" + bulkCount,
										address + "/" + port,
										"1.3.6.1.4.1." + entOid + "."
										+ moduleOid + ".9.3.1.1.3"
								});
							}
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"4",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".9.2.2"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"2",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".9.2.3.1.3"
							});

							if (tmpListPart.get(i).equals("msXTP10GTDM8DC")
									|| tmpListPart.get(i).equals("msXTP10GTDM8GE") || tmpListPart.get(i).equals("msXTP10G8GEC")) {
								commands
								.add(new String[] {
										"-d",
										debug,
										"-r",
										retries,
										"-t",
										timeout,
										"-v",
										version,
										"-c",
										getCommunity,
										"-p",
										"GETBULK",
										"-Cr",
										"2",
										address + "/" + port,
										"1.3.6.1.4.1." + entOid + "."
										+ moduleOid + ".9.4.2.1.3"
								});
							} else {
								commands
								.add(new String[] {
										"-d",
										debug,
										"-r",
										retries,
										"-t",
										timeout,
										"-v",
										version,
										"-c",
										getCommunity,
										"-p",
										"GETBULK",
										"-Cr",
										"2",
										address + "/" + port,
										"1.3.6.1.4.1." + entOid + "."
										+ moduleOid + ".9.3.2.1.3"
								});
							}

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"2",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".9.2.4.1.6"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".9.4.1.1.6.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".9.4.1.1.7.0"
							});

							if (tmpListPart.get(i).equals("msXTP10GTDM8DC")
									|| tmpListPart.get(i).equals("msXTP10GTDM8GE") || tmpListPart.get(i).equals("msXTP10G8GEC")) {
								commands
								.add(new String[] {
										"-d",
										debug,
										"-r",
										retries,
										"-t",
										timeout,
										"-v",
										version,
										"-c",
										getCommunity,
										"-p",
										"GETBULK",
										"-Cr",
										"5",
										address + "/" + port,
										"1.3.6.1.4.1." + entOid + "."
										+ moduleOid + ".9.3.1"
								});
							}

							if (tmpListPart.get(i).equals("msXTP10GTDM8DC")
									|| tmpListPart.get(i).equals("msXTP10GTDM8GE") || tmpListPart.get(i).equals("msXTP10G8GEC")) {
								commands
								.add(new String[] {
										"-d",
										debug,
										"-r",
										retries,
										"-t",
										timeout,
										"-v",
										version,
										"-c",
										getCommunity,
										"-p",
										"GETNEXT",
										"-Ow",
										address + "/" + port,
										"1.3.6.1.4.1." + entOid + "."
										+ moduleOid + ".6.2.128.1"
								});
								commands
								.add(new String[] {
										"-d",
										debug,
										"-r",
										retries,
										"-t",
										timeout,
										"-v",
										version,
										"-c",
										getCommunity,
										"-p",
										"GETNEXT",
										"-Ow",
										address + "/" + port,
										"1.3.6.1.4.1." + entOid + "."
										+ moduleOid + ".6.2.136.1"
								});
							}

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".7.3.0"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".7.5.0"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".7.4.0"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".7.1.1.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".7.1.2.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".6.3.73.1.0"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".6.3.73.2.0"
							});

						} 

						else if(tmpListPart.get(i).startsWith("msXTPOM1") || tmpListPart.get(i).startsWith("msXTPODC") ||  tmpListPart.get(i).startsWith("msXTPOC"))
						{
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + "20.1.1.0"
							});


						}
						else if(tmpListPart.get(i).startsWith("msXTP100G10MP") || tmpListPart.get(i).startsWith("msXTP100G10MP-RM") || tmpListPart.get(i).startsWith("RM_10010MP"))
						{
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".54" });
						}
						else if(tmpListPart.get(i).startsWith("msXTP100GE40"))
						{
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".57"});

						}

					}

					for (int l = 0; l < commands.size(); l++) {
						temp = request.performSnmpOperation(commands.get(l),mp);
						if (temp == null) {
							deviceHashMap = null;
							break;
						} else {
							Object[] keySetX = temp.keySet().toArray();
							HashMap<String, String> tempX = new HashMap<String, String>();
							for (int x = 0; x < keySetX.length; x++) {
								tempX
								.put(
										"slot" + tmpListPos.get(i)
										+ "_" + keySetX[x],
										temp.get(keySetX[x]));

							}
							deviceHashMap.putAll(tempX);
							tempX.clear();
						}
					}

					commands.clear();
					if (deviceHashMap == null) {
						return deviceHashMap;
					}
				}
			}
		}
		return deviceHashMap;

	}



    private void msXTPE1008_commands(String entOid, ArrayList<String[]> snmpCommands){

        /***POWER SUPPLY***/

        // FIRST POWER SUPPLY EXISTS
        String[] powerSupply1Commands = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"3",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.2.1.3.0"};
        snmpCommands.add(powerSupply1Commands);
        // FIRST POWER SUPPLY EXISTS (GET INDEX)
        String[] powerSupplyTable1IndexCommand = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.2.2.3.8.1"}; //GET MSPSUSTATUSINDEX
        snmpCommands.add(powerSupplyTable1IndexCommand);
        // FIRST POWER SUPPLY POWER STATUS
        String[] powerSupplyTable1PowStatus = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.2.2.2.88.1"}; //GET MSPSUPOWERSUPPLYSTATUS
        snmpCommands.add(powerSupplyTable1PowStatus);
        // FIRST POWER SUPPLY DESCRIPTION
        String[] powerSupplyTable1Desc = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.2.2.2.216.1"}; //GET MSPSUPOWERSUPPLYDESCRIPTION
        snmpCommands.add(powerSupplyTable1Desc);
        // FIRST POWER SUPPLY LAST VOLTAGE READING
        String[] powerSupplyTable1LastReading = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.2.2.1.232.1"}; //GET MSPSUPOWERSUPPLYACTUALVOLTAGE
        snmpCommands.add(powerSupplyTable1LastReading);

        // SECOND POWER SUPPLY EXISTS (GET INDEX)
        String[] powerSupplyTable2IndexCommand = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.2.3.3.24.1"};
        snmpCommands.add(powerSupplyTable2IndexCommand);
        // SECOND POWER SUPPLY POWER STATUS
        String[] powerSupplyTable2PowStatus = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.2.3.2.104.1"}; //GET MSPSUEOWERSUPPLYSTATUS
        snmpCommands.add(powerSupplyTable2PowStatus);
        // SECOND POWER SUPPLY DESCRIPTION
        String[] powerSupplyTable2Desc = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.2.3.2.120.1"}; //GET MSPSUEOWERSUPPLYDESCRIPTION
        snmpCommands.add(powerSupplyTable2Desc);
        // SECOND POWER SUPPLY LAST VOLTAGE READING
        String[] powerSupplyTable2LastReading = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.2.3.2.152.1"}; //GET MSPSUEOWERSUPPLYACTUALVOLTAGE
        snmpCommands.add(powerSupplyTable2LastReading);

        /***SERIAL NUMBERS***/

        // SERIAL NUMBER HARDWARE
        String[] serialNumHardware = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.4.2.96.1"}; //GET HARDWARE SERIAL NUMBER
        snmpCommands.add(serialNumHardware);
        // PRODUCTION DATE HARDWARE
        String[] prodDateHardware = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.4.3.192.1"}; //GET HARDWARE PRODUCTION DATE
        snmpCommands.add(prodDateHardware);
        // SOFTWARE VERSION
        String[] softwareHardware = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.4.3.216.1"}; //GET SOFTWARE VERSION
        snmpCommands.add(softwareHardware);

        /***FANS***/

        // FAN 1
        String[] fan1OID = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.3.2.16.1"}; //GET FAN 1 OIDs
        snmpCommands.add(fan1OID);
        // FAN 2
        String[] fan2OID = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.3.2.32.1"}; //GET FAN 2 OIDs
        snmpCommands.add(fan2OID);
        // FAN 3
        String[] fan3OID = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.3.2.48.1"}; //GET FAN 3 OIDs
        snmpCommands.add(fan3OID);
        // FAN 4
        String[] fan4OID = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.3.2.64.1"}; //GET FAN 4 OIDs
        snmpCommands.add(fan4OID);

        /***TEMPERATURE AND TEMPERATURE CONTROL***/

        // TEMPERATURE INDEX
        String[] temeratureIndex = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.3.3.80.1"}; //GET TEMPERATURE INDEX
        snmpCommands.add(temeratureIndex);
        // TEMPERATURE OID & DESCRIPTION
        String[] temeratureDescOid = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.3.3.96.1"}; //GET TEMPERATURE DESCRIPTION AND TEMP OID
        snmpCommands.add(temeratureDescOid);
        // TEMPERATURE VALUE
        String[] temperatureValue = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.3.3.112.1"}; //GET TEMPERATURE VALUE
        snmpCommands.add(temperatureValue);
        // TEMPERATURE OID
        String[] temperatureOid = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.3.3.128.1"}; //GET TEMPERATURE OID
        snmpCommands.add(temperatureOid);

        /***PERFORMANCE AND PERFORMANCE CONTROL***/

        // PERFORMANCE INDEX
        String[] performanceIndex = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.6.2.16.1"}; //GET PERFORMANCE INDEX
        snmpCommands.add(performanceIndex);
        // PERFORMANCE DESCRIPTION
        String[] performanceDesc = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.6.2.17.1"}; //GET PERFORMANCE DESCRIPTION
        snmpCommands.add(performanceDesc);
        // TX VALUE
        String[] performanceTXValue = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.6.3.64.1.2"}; //GET TX VALUE (0.1 uW)
        snmpCommands.add(performanceTXValue);
        // RX VALUE
        String[] performanceRXValue = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.6.3.66.1.2"}; //GET RX VALUE (0.1 uW)
        snmpCommands.add(performanceRXValue);

        /***CARD INFORMATION (NODE 79.9)***/

        String[] cardNode9_2_1 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.9.2.1.1"};
        snmpCommands.add(cardNode9_2_1);
        String[] cardNode9_1_1 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.9.1.1.1"};
        snmpCommands.add(cardNode9_1_1);
        String[] cardNode9_2_2 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.9.2.2.1"};
        snmpCommands.add(cardNode9_2_2);
        String[] cardNode9_1_2 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.9.1.2.1"};
        snmpCommands.add(cardNode9_1_2);

        // CARD DESCRIPTION/NAME
        String[] linePort1CardDescr = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.7"}; //GET CARD DESCRIPTION/NAME
        snmpCommands.add(linePort1CardDescr);

        /***LINE CARD VALUES (NODE 79.11.2.4), 8 REPETITIONS EACH***/

        // LINE VALUES NODE 16
        String[] lineValues16Index2 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.16.1.2"};
        snmpCommands.add(lineValues16Index2);
        String[] lineValues16Index3 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.16.1.3"};
        snmpCommands.add(lineValues16Index3);
        String[] lineValues16Index4 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.16.1.4"};
        snmpCommands.add(lineValues16Index4);

        // LINE VALUES NODE 32
        String[] lineValues32Index2 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.32.1.2"};
        snmpCommands.add(lineValues32Index2);
        String[] lineValues32Index3 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.32.1.3"};
        snmpCommands.add(lineValues32Index3);
        String[] lineValues32Index4 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.32.1.4"};
        snmpCommands.add(lineValues32Index4);

        // LINE VALUES NODE 48
        String[] lineValues48Index2 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.48.1.2"};
        snmpCommands.add(lineValues48Index2);
        String[] lineValues48Index3 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.48.1.3"};
        snmpCommands.add(lineValues48Index3);
        String[] lineValues48Index4 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.48.1.4"};
        snmpCommands.add(lineValues48Index4);

        // LINE VALUES NODE 64
        String[] lineValues64Index2 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.64.1.2"};
        snmpCommands.add(lineValues64Index2);
        String[] lineValues64Index3 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.64.1.3"};
        snmpCommands.add(lineValues64Index3);
        String[] lineValues64Index4 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.64.1.4"};
        snmpCommands.add(lineValues64Index4);

        // LINE VALUES NODE 80
        String[] lineValues80Index2 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.80.1.2"};
        snmpCommands.add(lineValues80Index2);
        String[] lineValues80Index3 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.80.1.3"};
        snmpCommands.add(lineValues80Index3);
        String[] lineValues80Index4 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.80.1.4"};
        snmpCommands.add(lineValues80Index4);

        // LINE VALUES NODE 96
        String[] lineValues96Index2 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.96.1.2"};
        snmpCommands.add(lineValues96Index2);
        String[] lineValues96Index3 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.96.1.3"};
        snmpCommands.add(lineValues96Index3);
        String[] lineValues96Index4 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.96.1.4"};
        snmpCommands.add(lineValues96Index4);

        // LINE VALUES NODE 224
        String[] lineValues224Index2 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.224.1.2"};
        snmpCommands.add(lineValues224Index2);
        String[] lineValues224Index3 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.224.1.3"};
        snmpCommands.add(lineValues224Index3);
        String[] lineValues224Index4 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.224.1.4"};
        snmpCommands.add(lineValues224Index4);

        // LINE VALUES NODE 240
        String[] lineValues240Index2 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.240.1.2"};
        snmpCommands.add(lineValues240Index2);
        String[] lineValues240Index3 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.240.1.3"};
        snmpCommands.add(lineValues240Index3);
        String[] lineValues240Index4 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.240.1.4"};
        snmpCommands.add(lineValues240Index4);

    }



    /*
    These functions define the different snmp commands. The commands are added
    to the given commands list.
     */


    private void msXTPHCfan_commands(String entOid, ArrayList<String[]> commands){
        //***** same tables as msXTP6HCfan, module 59 *****
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".59.2.1.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".59.2.1.3"});
        for (String oid : new String[]{".59.3.1.64.0", ".59.9.2.1.10.0", ".59.7.3.0", ".59.7.5.0"})
            commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + oid});
    }

    private void msXTPAPC_commands(String entOid, ArrayList<String[]> commands){
        //***** alarms, monitoring, maintenance and startup tables of module 42 *****
        for (String oid : new String[]{".42.2.1", ".42.2.2", ".42.3.1", ".42.3.2", ".42.6.1", ".42.6.2", ".42.9.2", ".42.9.3"})
            commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + oid});
        //***** Summary ******
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".42.7.3.0"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".42.7.5.0"});
    }

    private void msXTP10GTDM2_commands(String entOid, ArrayList<String[]> commands){
        //***** same tables as msXTP10GTDM4V, module 50 with its startup tables in .50.10 *****
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "3", address + "/" + port, "1.3.6.1.4.1." + entOid + ".50.2.1.3.0"});
        for (String oid : new String[]{".50.2.2.3.8.1", ".50.2.2.3.16.1", ".50.2.2.3.72.1", ".50.2.3.3.7.1", ".50.2.3.3.128.1", ".50.2.3.3.133.1",
                ".50.3.2.16.1", ".50.3.2.32.1", ".50.3.2.40.1", ".50.3.2.48.1", ".50.3.3.208.1", ".50.3.3.211.1", ".50.3.3.212.1", ".50.3.3.227.1",
                ".50.4.2.32.1", ".50.4.3.152.1", ".50.4.3.154.1", ".50.6.1", ".50.6.2.16.1", ".50.6.3.66.1", ".50.6.3.216.1", ".50.7.1.2.1", ".50.10"})
            commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + oid});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".50.7.3.0"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".50.7.5.0"});
    }

    private void msXTPCRYPTO_commands(String entOid, ArrayList<String[]> commands){
        //***** same tables as msXTPCRYPTO_E100_PM, module 96 with ten client ports *****
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".96.2.1.3.0"});
        for (String oid : new String[]{".96.2.2.2.152.1", ".96.2.2.3.8.1", ".96.2.3.2.196.1", ".96.2.3.3.40.1", ".96.3.1", ".96.3.2", ".96.3.3",
                ".96.4.3.192.1", ".96.4.3.193.1", ".96.6.2.16.1", ".96.6.2.17.1", ".96.6.3.64.1", ".96.6.3.66.1", ".96.9", ".96.11.2.4", ".96.7.1.1.1.2", ".96.7.1.2.1.2"})
            commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + oid});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".96.7.3.0"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".96.7.5.0"});
    }

    private void msXTP600FRS06_SF_commands(String entOid, ArrayList<String[]> commands){
        //***** module 115 tables read by its tab (line, six client ports, FEC, maintenance, startup) *****
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".115.2.1.3.0"});
        for (String oid : new String[]{".115.2.1.3.78", ".115.2.2.2.152.1", ".115.2.2.3.8.1", ".115.2.3.1.184.1", ".115.2.3.2.196.1", ".115.2.3.3.40.1",
                ".115.3.1", ".115.3.2", ".115.3.3", ".115.4.2", ".115.4.3", ".115.6.1", ".115.6.2", ".115.6.3", ".115.9", ".115.11.2.4"})
            commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + oid});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".115.7.3.0"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".115.7.5.0"});
    }

    private void msXTPOABP_commands(String entOid, ArrayList<String[]> commands){
        String oid;
        //***** Ethernet ports ******
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "7",address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.2.1.3.0"}); //ifTypeforQBPLC

        oid = "1.3.6.1.4.1." + entOid + ".9.2.2.2.32"; //ifOperStatus
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "8",address + "/" + port, oid});

        oid = "1.3.6.1.4.1." + entOid + ".9.2.2.1.33"; //ifAdminStatus
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "8",address + "/" + port, oid});

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6",address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.2.2.3.8"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "5",address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.2.2.3.35"}); //updatePeriodforQBPLC

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "8",address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.2.3.1.41"}); //overloadStatusforQBPLC

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "8",address + "/" + port, "1.3.6.1.4.1." +entOid + ".9.2.3.2.40"}); //reactivatePeriodforQBPLC

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6",address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.2.3.3.7"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "5",address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.2.3.3.43"}); //autoResetStatusforQBPLC

        //***** Channel Redundancy *****
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.3.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.3.3"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "2", address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.3.1"});

        //***** SNMP McSystem Configuration *****
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.6.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.6.3"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.6.1.72.1.0"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.6.1.75.1.0"});

        //***** ACL ******
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "2",address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.9.1.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.9.3.1.1.3.0"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.9.3.1.1.3.1"});

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "2",address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.9.2.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.9.3.2.1.3.0"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.9.3.2.1.3.1"});

        //***** Summary ******
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.7.3.0"}); //summaryEndStationAddressinfoforQBPLC
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.7.4.0"}); //summaryportBasedAuthInfo
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.7.5.0"}); //summarysecurityAddressesinfoforQBPLC
    }

    private void msXTPLPM1_commands(String entOid, ArrayList<String[]> commands){
        //***** Ethernet ports ******
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "3",address + "/" + port, "1.3.6.1.4.1." + entOid + ".71.2.1.3.0"}); //ifTypeforLPM1

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "2",address + "/" + port, "1.3.6.1.4.1." +entOid + ".71.2.1.1.64"}); //vlanInterfaceNumberforR300

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".71.2.2.2.24.1"}); //ifOperStatus
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".71.2.3.2.32.1"}); //ifAdminStatus
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".71.2.3.3.16.1"}); //overloadThresholdforLP73A
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".71.3.3.16.1"}); //Threshold for port overloadThresholdTable

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." +entOid + ".71.3.3.24.1"}); //disableByHwReset

        //***** LP73A additions ***********
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".71.9.2.1.1"}); //portPwManagementTable
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".71.9.2.2.1"}); //portBasedPwManagementTable
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".71.9.4.1.1"}); //epms timer info etc for LP73A
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".71.9.4.2.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".71.9.3.1.2.0"});

        //***** Summary ******
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".71.7.3.0"}); //summaryEndStationAddressinfo
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".71.7.4.0"}); //summaryportBasedAuthInfo
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".71.7.5.0"}); //summarysecurityAddressesinfo
    }

    private void msXTPOAIL_commands(String entOid, ArrayList<String[]> commands){
        String oid;
        //***** Ethernet ports ******
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "7",address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.2.1.3.0"}); //ifTypeforIL

        oid = "1.3.6.1.4.1." + entOid + ".36.2.2.2.32"; //ifOperStatus
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "8",address + "/" + port, oid});

        oid = "1.3.6.1.4.1." + entOid + ".36.2.2.1.33"; //ifAdminStatus
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "8",address + "/" + port, oid});

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6",address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.2.2.3.8"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "5",address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.2.2.3.35"}); //updatePeriodforIL

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "8",address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.2.3.1.41"}); //overloadStatusforIL

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "8",address + "/" + port, "1.3.6.1.4.1." +entOid + ".36.2.3.2.40"}); //reactivatePeriodforIL

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6",address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.2.3.3.7"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "5",address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.2.3.3.43"}); //autoResetStatusforIL

        //***** Channel Redundancy *****
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.3.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.3.3"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "2", address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.3.1"});

        //***** SNMP McSystem Configuration *****
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.6.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.6.3"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.6.1.72.1.0"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.6.1.75.1.0"});

        //***** ACL ******
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "2",address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.9.1.1"});

        //no "-Cr" switch here
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.9.3.1.1"});

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "2",address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.9.2.1"});

        //no "-Cr" switch here
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.9.3.2.1"});

        //***** Summary ******
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.7.3.0"}); //summaryEndStationAddressinfoforIL
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.7.4.0"}); //summaryportBasedAuthInfo
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.7.5.0"}); //summarysecurityAddressesinfoforIL
    }

    private void msXTPOAB_commands(String entOid, ArrayList<String[]> commands) {
        //***** Ethernet ports ******
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "7",address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.2.1.3.0"}); //ifTypeforBaB

        //***** Ethernet ports for BaB *********
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "5",address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.2.2.1.33"}); //ifAdminStatus

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "5",address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.2.2.2.32"}); //OperStatus

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "5",address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.2.2.3.35"}); //updatePeriodforBaB

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "8",address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.2.3.1.41"}); //overloadStatusforBaB

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "8",address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.2.3.2.40"}); //reactivatePeriodforBaB

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6",address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.2.3.3.7"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "5",address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.2.3.3.43"}); //autoResetStatusforBaB


        //***** Channel Redundancy *****
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.3.3"}); //channelRedundancyTypeBaB
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.3.2"}); // channelRedundancyMinimumFreeThresholdBaB
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "2", address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.3.1"}); // channelRedundancyNumberOfConfigurationsBaB

        //***** SNMP McSystem Configuration for BaB *****
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.6.3"}); //snmpEnablePasswordProtectionBaB

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.6.1.72.1.0"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.6.1.75.1.0"});

        //***** ACL for BaB******
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "2",address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.9.2.1"});

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.9.3.1.1.3.0"}); //endStationAddressTableBaB

        //***** Summary for BaB******
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.7.3.0"}); //summaryEndStationAddressinfoforBaB
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.7.4.0"}); //summaryportBasedAuthInfo
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.7.5.0"}); //summarysecurityAddressesinfoforBaB
    }


	
	private void msXTP200G20MPF_PM_commands(String entOid,	ArrayList<String[]> list)
	{
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETBULK","-Cr","2",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.2.1.2.336"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETBULK","-Cr","4",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.2.1.3.0"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.2.2.2.152.1"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.2.2.3.8.1"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETBULK","-Cr","9",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.2.1.3.78"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.2.3.2.196.1"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.2.3.3.40.1"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.4.2.112.1"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.4.2.144.1"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.3.2.16.1"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.3.2.48.1"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.3.2.80.1"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.3.2.112.1"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.4.3.192.1"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.4.3.196.1"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.3.3.144.1"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.3.3.148.1"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.3.3.156.1"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.3.3.160.1"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.3.3.164.1"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.3.1"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.6.2.16.1"});			
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.6.2.17.1"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.6.3.64.1"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETBULK","-Cr","20",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.9.3.1.1.3"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETBULK","-Cr","20",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.9.2.1.1.3"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETBULK","-Cr","20",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.9.2.1.1.4"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETBULK","-Cr","1",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.9.3.2.1.3"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETBULK","-Cr","1",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.9.2.2.1.3"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETBULK","-Cr","1",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.9.2.2.1.14"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETBULK","-Cr","1",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.9.2.3.1.3"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETBULK","-Cr","1",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.9.4.1.1.6"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETBULK","-Cr","1",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.9.4.1.1.7"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETBULK","-Cr","4",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.9.5.1"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.7.1.1.1.2"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.7.1.2.1.2"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GET",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.7.3.0"});
		list.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version ,"-c",getCommunity,"-p","GET",address + "/" + port,"1.3.6.1.4.1."+entOid+".87.7.5.0"});
	}

	// Adds the SNMP request argument sets for this device type, built under the given enterprise OID.
	private void msXTP100G_AGG_commands(String ent, ArrayList<String[]>commands){
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","2", address + "/" + port, "1.3.6.1.4.1." + ent +".91.2.1.2.336"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.2.1.3.0"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.2.2.2.152.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.2.2.3.8.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","9",address + "/" + port,"1.3.6.1.4.1." + ent +".91.2.1.3.78"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + ent +".91.2.3.2.196.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,"1.3.6.1.4.1." + ent +".91.2.3.3.40.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.3.2.16.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.3.2.48.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.3.2.80.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.3.2.112.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.4.3.192.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.4.3.193.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.3.3.144.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.3.3.160.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.3.3.176.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.3.3.192.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.3.3.208.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.3.3.240.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.3.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.6.2.16.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.6.2.17.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.6.3.64.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.6.3.66.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","10","" + address + "/" + port, "1.3.6.1.4.1." + ent +".91.9.3.1.1.3"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","10","" + address + "/" + port, "1.3.6.1.4.1." + ent +".91.9.2.1.1.3"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","10","" + address + "/" + port, "1.3.6.1.4.1." + ent +".91.9.2.1.1.4"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","1","" + address + "/" + port, "1.3.6.1.4.1." + ent +".91.9.3.2.1.3"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","1","" + address + "/" + port, "1.3.6.1.4.1." + ent +".91.9.2.2.1.3"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","1","" + address + "/" + port, "1.3.6.1.4.1." + ent +".91.9.2.2.1.14"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","1","" + address + "/" + port, "1.3.6.1.4.1." + ent +".91.9.2.3.1.3"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","1","" + address + "/" + port, "1.3.6.1.4.1." + ent +".91.9.4.1.1.6"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","1","" + address + "/" + port, "1.3.6.1.4.1." + ent +".91.9.4.1.1.7"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","4","" + address + "/" + port, "1.3.6.1.4.1." + ent +".91.9.5.1"});
		
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","10",address + "/" + port,"1.3.6.1.4.1." + ent +".91.11.2.4.48.1.2"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","10",address + "/" + port,"1.3.6.1.4.1." + ent +".91.11.2.4.48.1.3"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","10",address + "/" + port,"1.3.6.1.4.1." + ent +".91.11.2.4.48.1.4"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","10",address + "/" + port,"1.3.6.1.4.1." + ent +".91.11.2.4.80.1.2"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","10",address + "/" + port,"1.3.6.1.4.1." + ent +".91.11.2.4.80.1.3"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","10",address + "/" + port,"1.3.6.1.4.1." + ent +".91.11.2.4.80.1.4"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","10",address + "/" + port,"1.3.6.1.4.1." + ent +".91.11.2.4.432.1.2"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","10",address + "/" + port,"1.3.6.1.4.1." + ent +".91.11.2.4.432.1.3"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","10",address + "/" + port,"1.3.6.1.4.1." + ent +".91.11.2.4.432.1.4"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","10",address + "/" + port,"1.3.6.1.4.1." + ent +".91.11.2.4.464.1.2"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","10",address + "/" + port,"1.3.6.1.4.1." + ent +".91.11.2.4.464.1.3"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","10",address + "/" + port,"1.3.6.1.4.1." + ent +".91.11.2.4.464.1.4"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.7.1.1.1.2"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.7.1.2.1.2"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + ent +".91.7.3.0"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + ent +".91.7.5.0"});
	}
	


    /*
     *  Builds the SNMP command argument arrays for the E100PM device (GET_BULK, GET_NEXT and GET) and adds them to the given list.
     */
    private void msXTPCRYPTO_E100_PM_commands(String deviceEnterprise, ArrayList<String[]> entriesList) {
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "2", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.2.1.2.336"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.2.1.3.0"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.2.2.2.152.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.2.2.3.8.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "9", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.2.1.3.78"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.2.3.2.196.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.2.3.3.40.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.3.2.256.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.3.2.272.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.3.2.288.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.3.2.304.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.3.2.336.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.3.2.368.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.4.3.192.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.4.3.193.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.3.3.144.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.3.3.160.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.3.3.176.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.3.3.192.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.3.3.208.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.3.3.240.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.3.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.6.2.16.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.6.2.17.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.6.3.64.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.6.3.66.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.9.3.1.1.3"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.9.2.1.1.3"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.9.2.1.1.4"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.9.3.2.1.3"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.9.2.2.1.3"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.9.2.2.1.14"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.9.2.3.1.3"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.9.4.1.1.6"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.9.4.1.1.7"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.9.5.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.11.2.4.48.1.2"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.11.2.4.48.1.3"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.11.2.4.48.1.4"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.11.2.4.80.1.2"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.11.2.4.80.1.3"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.11.2.4.80.1.4"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.11.2.4.432.1.2"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.11.2.4.432.1.3"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.11.2.4.432.1.4"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.11.2.4.464.1.2"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.11.2.4.464.1.3"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.11.2.4.464.1.4"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.7.1.1.1.2"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.7.1.2.1.2"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.7.3.0"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.7.5.0"});
    }



    // Appends the SNMP query argument arrays for the device's enterprise OID to the list.
    private void msXTP200FRS02_commands(String entOid, ArrayList<String[]> veccomlist) {

        String[] command = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "4", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.2.1.3.0",
        };
        veccomlist.add(command);

        String[] com2 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.2.2.2.152.1",
        };
        veccomlist.add(com2);

        String[] com3 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.2.2.3.8.1",
        };
        veccomlist.add(com3);

        String[] com4 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "13", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.2.1.3.78",
        };
        veccomlist.add(com4);

        String[] com5 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.2.3.2.196.1",
        };
        veccomlist.add(com5);

        String[] com6 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.2.3.3.40.1",
        };
        veccomlist.add(com6);

        String[] com7 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.4.2.112.1",
        };
        veccomlist.add(com7);

        String[] com8 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.4.2.144.1",
        };
        veccomlist.add(com8);

        String[] com9 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.3.2.16.1",
        };
        veccomlist.add(com9);

        String[] com10 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.3.2.48.1",
        };
        veccomlist.add(com10);

        String[] com12 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.3.2.80.1",
        };
        veccomlist.add(com12);

        String[] com13 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.3.2.112.1",
        };
        veccomlist.add(com13);

        String[] com14 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.3.2.256.1",
        };
        veccomlist.add(com14);

        String[] com15 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.3.2.288.1",
        };
        veccomlist.add(com15);

        String[] com21 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.4.3.192.1",
        };
        veccomlist.add(com21);

        String[] com22 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.4.3.196.1",
        };
        veccomlist.add(com22);

        String[] com23 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.3.3.144.1",
        };
        veccomlist.add(com23);

        String[] com24 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.3.3.148.1",
        };
        veccomlist.add(com24);

        String[] com25 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.3.3.156.1",
        };
        veccomlist.add(com25);

        String[] com26 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.3.3.160.1",
        };
        veccomlist.add(com26);

        String[] com27 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.3.3.164.1",
        };
        veccomlist.add(com27);

        String[] com28 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GET", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.3.3.12.0",
        };
        veccomlist.add(com28);

        String[] com29 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GET", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.3.1.252.0",
        };
        veccomlist.add(com29);

        String[] com30 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GET", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.3.1.253.0",
        };
        veccomlist.add(com30);

        String[] com31 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.6.2.16.1",
        };
        veccomlist.add(com31);

        String[] com32 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.6.2.17.1",
        };
        veccomlist.add(com32);

        String[] com33 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.6.3.64.1",
        };
        veccomlist.add(com33);

        String[] com34 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.6.3.66.1",
        };
        veccomlist.add(com34);

        String[] com35 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.6.3.210.1",
        };
        veccomlist.add(com35);

        String[] com41 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "10", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.9.3.1.1.3",
        };
        veccomlist.add(com41);

        String[] com46 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "10", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.9.2.1.1.3",
        };
        veccomlist.add(com46);

        String[] com47 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "10", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.9.2.1.1.4",
        };
        veccomlist.add(com47);

        String[] com48 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "1", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.9.3.2.1.3",
        };
        veccomlist.add(com48);


        String[] com50 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "1", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.9.2.2.1.3",
        };
        veccomlist.add(com50);

        String[] com51 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "1", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.9.2.2.1.14",
        };
        veccomlist.add(com51);

        String[] com52 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "1", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.9.2.3.1.3",
        };
        veccomlist.add(com52);

        String[] com53 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "1", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.9.4.1.1.7",
        };
        veccomlist.add(com53);


        String[] com54 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "4", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.9.5.1",
        };
        veccomlist.add(com54);

        String[] com54a = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "10", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.11.2.4.48.1.2",
        };
        veccomlist.add(com54a);

        String[] com54b = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "10", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.11.2.4.48.1.3",
        };
        veccomlist.add(com54b);

        String[] com54c = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "10", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.11.2.4.48.1.4",
        };
        veccomlist.add(com54c);


        String[] com55 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "10", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.11.2.4.80.1.2",
        };
        veccomlist.add(com55);

        String[] com56 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "10", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.11.2.4.80.1.3",
        };
        veccomlist.add(com56);

        String[] com57 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "10", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.11.2.4.80.1.4",
        };
        veccomlist.add(com57);

        String[] com58 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "10", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.11.2.4.432.1.2",
        };
        veccomlist.add(com58);

        String[] com59 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "10", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.11.2.4.432.1.3",
        };
        veccomlist.add(com59);

        String[] com60 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "10", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.11.2.4.432.1.4",
        };
        veccomlist.add(com60);


        String[] com61 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "10", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.11.2.4.464.1.2",
        };
        veccomlist.add(com61);

        String[] com62 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "10", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.11.2.4.464.1.3",
        };
        veccomlist.add(com62);

        String[] com63 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "10", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.11.2.4.464.1.4",
        };
        veccomlist.add(com63);

        String[] arpIpIndex = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.7.1.1.1.2",
        };
        veccomlist.add(arpIpIndex);

        String[] arpMacIndex = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.7.1.2.1.2",
        };
        veccomlist.add(arpMacIndex);

        String[] arpIpStartIndex = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GET", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.7.3.0",
        };
        veccomlist.add(arpIpStartIndex);

        String[] macStartIndex = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GET", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.7.5.0",
        };
        veccomlist.add(macStartIndex);
    }


  private void msXTPOAB_17_commands(
    String entOid,
    ArrayList<String[]> commands
  ) {
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "6",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.2.3.3.43"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "5",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.2.3.3.7"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "8",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.2.3.2.40"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "8",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.2.3.1.41"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "6",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.2.2.3.35"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "5",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.2.2.3.8"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "8",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.2.2.2.32"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "8",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.2.2.1.33"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.2.3.3.48.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.2.3.3.49.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.2.3.3.50.1"
      }
    );

    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "8",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.2.1.3.0"
      }
    );

    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.4.3.16.1"
      }
    );

    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "11",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.3.3"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "11",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.3.2"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GET",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.3.3.64.1.2.0"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GET",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.3.3.65.1.2.0"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GET",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.3.1.80.0"
      }
    );

    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GET",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.6.3.53.1.0"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GET",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.6.2.34.0"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GET",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.6.2.37.1.0"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GET",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.6.2.33.1.0"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GET",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.6.1.76.1.0"
      }
    );

    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "8",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.9.2.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.9.4.2.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "8",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.9.1.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.9.4.1.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.9.3.1.1"
      }
    );

    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GET",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.7.3.0"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GET",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.7.4.0"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GET",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.7.5.0"
      }
    );
  }

  private void msXTP10GTDM4V_commands(
    String entOid,
    ArrayList<String[]> commands
  ) {
    int moduleOid;
    moduleOid = 32;

    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "3",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".2.1.3.0"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GET",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".2.1.1.2.5.0"
      }
    );

    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".2.2.3.112.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".2.2.3.72.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".2.2.3.16.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".2.2.3.8.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".2.2.1.56.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".2.3.3.211.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".2.3.3.133.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".2.3.3.128.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".2.3.3.7.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".2.3.2.210.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".3.2.16.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".3.2.24.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".3.2.32.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".3.2.40.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".3.2.48.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".3.3.208.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".3.3.210.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".3.3.211.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".3.3.212.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".6.2.16.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".6.3.209.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".6.3.210.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "2",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".6.3.73.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "6",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".9.1.1.1.3"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "6",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".9.2.1.1.3"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "6",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".9.4.1.1.20"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "2",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".6.3.73.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "2",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".9.4.2.1.20"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "2",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".9.2.3.1.3"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".9.2.2"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "6",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".9.3.1.1.3"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "6",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".9.3.2.1.3"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GET",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".7.3.0"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GET",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".7.5.0"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "6",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".7.1.1.1.2"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".7.1.2.1"
      }
    );

    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GET",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".6.3.73.1.0"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GET",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".6.3.73.2.0"
      }
    );
  }


	/**
	 * Adds the SNMP query argument arrays for an XTP 4G43R device to the given command list,
	 * using the device address, port and session settings.
	 */
	private void msXTP4G43R_commands(String entOid, ArrayList<String[]> cList) {
		cList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "3", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.2.1.3.0"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.2.2.3.8.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.2.2.3.16.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.2.3.3.12.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.2.3.3.20.1"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.3.2.16.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.3.2.24.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.3.2.32.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.3.2.40.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.3.2.48.1"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.3.3.20.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.3.3.28.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.3.3.36.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.3.3.44.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.3.3.52.1"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.6.2.16.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.6.2.20.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.6.2.17.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.6.2.48.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.6.3.64.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.6.3.65.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.6.3.66.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.6.1.73.1.0"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.9.1.1.1.3"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.9.2.1.1.3"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.9.2.2.1.3"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.9.2.1.1.4"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.9.2.2.1.4"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.9.2.1.1.5"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.9.3.1.1.3"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.9.3.2.1.3"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.7.1.1.1.2"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.7.1.2.1.2"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.7.3.0"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.7.5.0"});
	}

	/**
	 * Adds the SNMP query argument arrays for an XTP 16G43R device to the given command list,
	 * using the device address, port and session settings.
	 */
	private void msXTP16G43R_commands(String entOid, ArrayList<String[]> cList) {
		cList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "3", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.2.1.3.0"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.2.2.3.8.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.2.2.3.16.1"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.2.3.3.12.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.2.3.3.20.1"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.3.2.16.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.3.2.24.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.3.2.32.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.3.2.40.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.3.2.48.1"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.3.3.20.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.3.3.28.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.3.3.36.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.3.3.44.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.3.3.52.1"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.6.2.16.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.6.2.20.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.6.2.17.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.6.2.48.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.6.3.64.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.6.3.65.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.6.3.66.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.6.1.73.1.0"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.9.1.1.1.3"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.9.2.1.1.3"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.9.2.2.1.3"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.9.2.1.1.4"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.9.2.2.1.4"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.9.2.1.1.5"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.9.2.3.1.7"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.9.3.1.1.3"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.9.3.2.1.3"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.7.1.1.1.2"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.7.1.2.1.2"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.7.3.0"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.7.5.0"});
	}


	
	/**
	 * Adds the SNMP command argument arrays that read the MIB entries of an XTP-100 GEMUX device.
	 */
	private void msXTP100GEMUX_commands(String entOid, ArrayList<String[]> commands)
	{
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.2.1.3.0" }); // OID_GEMUX_CHASSIS_DataBASE
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.2.2.2.152.1" }); // OID_GEMUX_SLOT_EntryTable
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.2.2.3.8.1" }); // OID_GEMUX_SLOT_CFG_EntryTable
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.2.3.2.196.1" }); // OID_GEMUX_MANAGEMENT_EntryTable
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.2.3.3.40.1" }); // OID_GEMUX_DEVICENAMING_EntryTable
		// IF-17
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.3.2.16.1" }); // OID_GEMUX_IF_17_EntryTable
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.3.2.48.1" }); // OID_GEMUX_IF_17_G9031_EntryTable
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.3.2.80.1" }); // OID_GEMUX_IF_17_G9080__EntryTable
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.3.2.112.1" }); // OID_GEMUX_IF_17_G9032__EntryTable
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.3.2.256.1" }); // OID_GEMUX_IF_17_G9024__EntryTable
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.3.2.288.1" }); // OID_GEMUX_IF_17_G9025__EntryTable
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.4.3.192.1" }); // OID_GEMUX_TEMPERATURE_G9033_EntryTable
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.4.3.196.1" }); // OID_GEMUX_TEMPERATURE_G9034_EntryTable
		// SC-GBIC-XT devices
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.3.3.144.1" }); // OID_GEMUX_IF_04_G7220__EntryTable          
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.3.3.160.1" }); // OID_GEMUX_IF_05_G7220__EntryTable         
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.3.3.176.1" }); // OID_GEMUX_IF_06_G7220__EntryTable          
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.3.3.192.1" }); // OID_GEMUX_IF_07_G7220__EntryTable          
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.3.3.208.1" }); // OID_GEMUX_IF_08_G7220__EntryTable          
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.3.3.224.1" }); // OID_GEMUX_IF_09_G7220__EntryTable

		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.3.3.12.0" }); // OID_GEMUX_IF_09_CFG_G7220__EntryTable 
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.3.1" });
		// IF-40
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.6.2.16.1" }); // OID_GEMUX_IF_40_G9821_EntryTable
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.6.2.17.1" }); // OID_GEMUX_IF_41_CFG_G9822_EntryTable
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.6.3.64.1" }); // OID_GEMUX_IF_46_CFG_G9821
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.6.3.66.1" }); // OID_GEMUX_IF_47_CFG_G9821
		// config table IF-41
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.9.3.1.1.3" }); // OID_GEMUX_IF_41_CFG_G9822_HDX
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.9.2.1.1.3" }); // OID_GEMUX_IF_01_CFG_G9811_DataRate
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.9.2.1.1.4" }); // OID_GEMUX_IF_01_CFG_G9811_FDX            
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.9.3.2.1.3" }); // OID_GEMUX_IF_42_CFG_G9822_HDX_1 
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.9.2.2.1.3" }); // OID_GEMUX_IF_02_CFG_G9811_DataRate      
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.9.2.2.1.14" }); // OID_GEMUX_IF_02_CFG_G9811_RateUnit       
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.9.2.3.1.3" }); // OID_GEMUX_IF_03_CFG_G9811_HDX_1         
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.9.4.1.1.6" }); // OID_GEMUX_IF_04_CFG_G9817_Enable        
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.9.4.1.1.7" }); // OID_GEMUX_IF_04_CFG_G9817_Mode          
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.9.5.1.5.0" });               // OID_GEMUX_IF_05_CFG_G9813_HDX_1             
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.7.1.1.1.2" }); // OID_GEMUX_VLAN_CFG_0001_Flags
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.7.1.2.1.2" }); // OID_GEMUX_VLAN_CFG_0001_PVID

		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.7.3.0" });               // OID_GEMUX_VLAN_Rules_AssignVIDHiddenPorts
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.7.5.0" });               // OID_GEMUX_VLAN_Rules_AssignVIDUntaggedPriority
		// IF-64
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.11.2.4.48.1.2" });               // OID_GEMUX_IF_64_CFG_G9841_Enable
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.11.2.4.48.1.3" });               // OID_GEMUX_IF_64_CFG_G9841_PossiblePPS
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.11.2.4.48.1.4" });               // OID_GEMUX_IF_64_CFG_G9841_ActivePPS
		// IF-65
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.11.2.4.80.1.2" });               // OID_GEMUX_IF_65_CFG_G9841_Enable
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.11.2.4.80.1.3" });               // OID_GEMUX_IF_65_CFG_G9841_PossiblePPS
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.11.2.4.80.1.4" });               // OID_GEMUX_IF_65_CFG_G9841_ActivePPS

		// IF-42
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.11.2.4.432.1.2" });               // OID_GEMUX_IF_42_CFG_G9822_Enable
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.11.2.4.432.1.3" });               // OID_GEMUX_IF_42_CFG_G9822_PossiblePPS
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.11.2.4.432.1.4" });               // OID_GEMUX_IF_42_CFG_G9822_ActivePPS
		// IF-58
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.11.2.4.464.1.2" });               // OID_GEMUX_IF_58_CFG_G9836_Enable
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.11.2.4.464.1.3" });               // OID_GEMUX_IF_58_CFG_G9836_PossiblePPS
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + entOid + ".103.11.2.4.464.1.4" });               // OID_GEMUX_IF_58_CFG_G9836_ActivePPS
	}



    
    // Appends the SNMP request argument lists below the given enterprise OID.
    private void msXTPO6006MP_commands(String entOid, ArrayList<String[]> commands) {
        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "3", address + "/" + port,
            "1.3.6.1.4.1." + entOid + "." + "70.2.1.3.0"});
        
        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.2.2.2.88.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.2.2.3.8.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.2.3.2.152.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.2.3.3.24.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.4.2.64.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.4.2.96.1"});
        
        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.3.2.16.1"});
        
        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.3.2.32.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.3.2.48.1"});
        
        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.3.2.64.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.4.3.192.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.4.3.200.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.4.3.208.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.3.3.80.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.3.3.96.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.3.3.112.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.3.3.128.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.6.2.16.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.6.2.17.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.6.3.64.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.6.3.66.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.2.1.1.3"});
        
        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.1.1.1.3"});
        
        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.1.1.1.4"});
        
        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.4.1.1.4"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.4.1.1.5"});
        
        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.6.1.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.7.1.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.9.1.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.10.1.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.2.2.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.1.2.1.3"});
          
        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.1.2.1.14"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.1.3.1.7"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.5.1.1.4"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.5.1.1.5"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.5.1.1.6"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.12.1.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.13.1.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.15.1.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.16.1.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.7.1.1.1.2"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.7.1.2.1.2"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GET", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.7.3.0"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GET", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.7.5.0"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.16.1.2"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.16.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.16.1.4"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.32.1.2"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.32.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.32.1.4"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.48.1.2"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.48.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.48.1.4"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.64.1.2"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.64.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.64.1.4"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.80.1.2"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.80.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.80.1.4"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.96.1.2"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.96.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.96.1.4"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.224.1.2"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.224.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.224.1.4"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.240.1.2"});
        
        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.240.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.240.1.4"});
    }    


	// method to set commands for OTDR - XTP device
	private void msXTPOTDR_commands(String entOid, ArrayList<String[]> commands) {
		
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",	version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4",  address+"/"+port, "1.3.6.1.4.1." + entOid + ".95.2.1.3.0" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",	version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1." + entOid + ".95.2.3.3.24.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",	version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1." + entOid + ".95.2.3.3.40.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",	version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1." + entOid + ".95.2.3.3.56.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",	version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1." + entOid + ".95.3.3.20.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",	version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1." + entOid + ".95.3.3.28.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",	version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1." + entOid + ".95.9.1.1.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",	version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1." + entOid + ".95.9.2.2.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",	version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1." + entOid + ".95.7.1.2.1.2" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",	version, "-c", getCommunity, "-p", "GET", address+"/"+port, "1.3.6.1.4.1." + entOid + ".95.7.3.0" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",	version, "-c", getCommunity, "-p", "GET", address+"/"+port, "1.3.6.1.4.1." + entOid + ".95.7.5.0" });

	}
	
	//method to set commands for XTP20020E40MA - XTP device
	private void msXTP20020E40MA_commands(String entOid, ArrayList<String[]> commands) {
		
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETBULK", "-Cr", "2",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.2.1.2.336" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETBULK", "-Cr", "4",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.2.1.3.0" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.2.2.2.152.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.2.2.3.8.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETBULK", "-Cr", "9",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.2.1.3.78" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.2.3.2.196.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.2.3.3.40.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.4.2.112.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.4.2.144.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.3.2.16.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.3.2.48.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.3.2.80.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.3.2.112.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.4.3.192.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.4.3.196.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.3.3.144.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.3.3.148.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.3.3.156.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.3.3.160.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.3.3.164.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.3.1" });
		
		
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.3.3.12.0" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.6.3.64.1" });

		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "20", address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.9.3.1.1.3" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "20", address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.9.2.1.1.3" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "20", address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.9.2.1.1.4" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.9.3.2.1.3" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.9.2.2.1.3" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.9.2.2.1.14" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.9.2.3.1.3" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.9.4.1.1.7" });
		
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.7.1.1.1.2" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.7.1.2.1.2" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.7.3.0" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.7.5.0" });
		
	}            
	



	private HashMap <String, String> getDesktopSwitch_MS453522M_Data(int deviceType)
	{
		//gain the # of vlans in the first quick snmp request.
		int numVlans = -1;
  		SnmpRequest requestTmp = new SnmpRequest(new String []{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.2.1.17.7.1.1.4.0"});
  		HashMap <String, String> response = requestTmp.performSnmpOperation(null);
  		//the response should have 1 entry already in it.
  		if(response !=null && response.size() ==1)
  		{
  			Object [] tempResponse = response.keySet().toArray();
  			//its a string convert this string to an int
  			String value = response.get(tempResponse[0]);
  			if(value.equals("Null")|| value.equals("null") ||value.equals("noSuchInstance")||value.equals("noSuchObject"))
  				numVlans = -1;
  			else
  			{
  				try
  				{
  					numVlans = Integer.parseInt(value);
  				}
  				catch(Exception e)
  				{
  					numVlans = -1;
  				}
  			}
  		}

		HashMap <String, String> deviceHashMap = null;
  		
		MibParser mp = MibFactory.getMibFactory().getMibParser("ms453522m_v2.22c");
		ArrayList<String[]> commands = new ArrayList<String[]>();
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","6",address+"/"+port,"1.3.6.1.2.1.1"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","5",address+"/"+port,"1.3.6.1.2.1.17.7.1.1"});

		//verify that if there are many vlans to be retrived we retrive them in 1 bulk operation
		if(numVlans == -1)
		{
  			commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.2.1.17.7.1.4.3.1.1"});
			commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.2.1.17.7.1.4.3.1.2"});
			commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.2.1.17.7.1.4.3.1.3"});
			commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.2.1.17.7.1.4.3.1.4"});
			commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.2.1.17.7.1.4.3.1.5"});
		}
		else
		{
  			commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr",""+numVlans,address+"/"+port,"1.3.6.1.2.1.17.7.1.4.3.1.1"});
			commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr",""+numVlans,address+"/"+port,"1.3.6.1.2.1.17.7.1.4.3.1.2"});
			commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr",""+numVlans,address+"/"+port,"1.3.6.1.2.1.17.7.1.4.3.1.3"});
			commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr",""+numVlans,address+"/"+port,"1.3.6.1.2.1.17.7.1.4.3.1.4"});
			commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr",""+numVlans,address+"/"+port,"1.3.6.1.2.1.17.7.1.4.3.1.5"});
		}

		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.2.1.17.7.1.4.5"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","9",address+"/"+port,"1.3.6.1.4.1.3181.10.14.1.1.1.1.1.0"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","6",address+"/"+port,"1.3.6.1.4.1.3181.10.14.1.1.1.2"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address+"/"+port,"1.3.6.1.4.1.3181.10.14.1.1.1.3"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","1",address+"/"+port,"1.3.6.1.4.1.3181.10.14.1.1.1.4"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1.3181.10.14.1.1.1.4.2"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","3",address+"/"+port,"1.3.6.1.4.1.3181.10.14.1.1.2"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1.3181.10.14.1.1.2.4"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","1",address+"/"+port,"1.3.6.1.4.1.3181.10.14.1.1.3.1"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1.3181.10.14.1.1.3.1.2.1"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","4",address+"/"+port,"1.3.6.1.4.1.3181.10.14.1.1.3.2"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","4",address+"/"+port,"1.3.6.1.4.1.3181.10.14.1.1.3.3"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1.3181.10.14.1.1.3.2.5.1"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1.3181.10.14.1.1.3.3.5.1"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","1",address+"/"+port,"1.3.6.1.4.1.3181.10.14.1.1.9.1"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1.3181.10.14.1.1.9.1.2.1"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1.3181.10.14.1.1.9.2.2.1"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1.3181.10.14.1.1.11.1.2.1"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1.3181.10.14.1.1.12.1.2.1"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1.3181.10.14.1.1.13.2.1"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1.3181.10.14.1.1.13.3.0"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","3",address+"/"+port,"1.3.6.1.4.1.3181.10.14.1.1.10"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","1",address+"/"+port,"1.3.6.1.4.1.3181.10.14.1.1.4"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","1",address+"/"+port,"1.3.6.1.4.1.3181.10.14.1.1.8"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","1",address+"/"+port,"1.3.6.1.4.1.3181.10.14.1.1.5.2"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","1",address+"/"+port,"1.3.6.1.4.1.3181.10.14.1.1.5.2.2.0"});

		deviceHashMap = new HashMap <String, String> ();
		SnmpRequest request = new SnmpRequest(commands.get(0));
		//step through each command and place it's contents into the devices Hashtable
		for(int i=0;i<commands.size();i++)
		{
			HashMap<String, String> temp = request.performSnmpOperation(commands.get(i),mp	); 

			if(temp == null)
			{
				deviceHashMap = null;
				break;
			}
			deviceHashMap.putAll(temp);
			temp.clear();
		}
		mp = null;

		return deviceHashMap;
	}

	private HashMap <String, String> getDesktopSwitch_MS453490M_Data(int deviceType)
	{
		HashMap <String, String> deviceHashMap = null;

		ArrayList<String[]> commands = new ArrayList<String[]>();
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","6",address+"/"+port,"1.3.6.1.2.1.1"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1.3181.10.14.2.1.1"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","10",address+"/"+port,"1.3.6.1.2.1.2.2.1.1"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","10",address+"/"+port,"1.3.6.1.2.1.2.2.1.7"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","10",address+"/"+port,"1.3.6.1.2.1.2.2.1.8"});
		
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1.3181.10.14.2.1.2.1.1"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1.3181.10.14.2.1.17.4"});
		
		deviceHashMap = new HashMap <String, String> ();
		SnmpRequest request = new SnmpRequest(commands.get(0));
		//step through each command and place it's contents into the devices Hashtable
		for(int i=0;i<commands.size();i++)
		{
			HashMap<String, String> temp = request.performSnmpOperation(commands.get(i),null	); 

			if(temp == null)
			{
				deviceHashMap = null;
				break;
			}
			deviceHashMap.putAll(temp);
			temp.clear();
		}
		
		return deviceHashMap;
	}




	private HashMap<String, String> getOemSnmpSwitch_MS400834M_Data(int deviceType) {

		HashMap<String, String> deviceHashMap = null;

		ArrayList<String[]> commands = new ArrayList<String[]>();

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETBULK", "-Cr", "6", this.address+"/"+this.port, "1.3.6.1.2.1.1"});
		commands.add(new String[] {"-d", debug, "-r",retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, ".1.3.6.1.2.1.2.2"});	
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETBULK", "-Cr", "12", this.address+"/"+this.port, "1.3.6.1.4.1.3181.16.5.1.1"});				
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETBULK", "-Cr", "14", this.address+"/"+this.port, "1.3.6.1.4.1.3181.16.5.1.2.1"});		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.3.6.1.4.1.3181.16.5.1.2.2"});	
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.3.6.1.4.1.3181.16.5.1.3"});	
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.3.6.1.4.1.3181.16.5.1.4"});	
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.3.6.1.4.1.3181.16.5.1.5.1"});	
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.3.6.1.4.1.3181.16.5.1.5.2"});	
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.3.6.1.4.1.3181.16.5.1.7"});	
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.3.6.1.4.1.3181.16.5.1.10"});	

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.3.6.1.4.1.3181.16.5.2.1.5.1"});
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.3.6.1.4.1.3181.16.5.2.10"});
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.3.6.1.4.1.3181.16.5.2.12"});
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.3.6.1.4.1.3181.16.5.2.13"});
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.3.6.1.4.1.3181.16.5.2.18"});
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.3.6.1.4.1.3181.16.5.2.23"});
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.3.6.1.4.1.3181.16.5.2.24"});


		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.3.6.1.4.1.3181.16.5.3.1"});
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.3.6.1.4.1.3181.16.5.3.2"});
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.3.6.1.4.1.3181.16.5.3.3"});
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.3.6.1.4.1.3181.16.5.3.5"});
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.3.6.1.4.1.3181.16.5.3.7"});
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.3.6.1.4.1.3181.16.5.3.9"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.3.6.1.4.1.3181.16.5.4.3"});
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.3.6.1.4.1.3181.16.5.4.4"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.3.111.2.802.1.1.3"});
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.3.111.2.802.1.1.6"});


		deviceHashMap = new HashMap<String, String>();

		SnmpRequest request = new SnmpRequest(commands.get(0));

		HashMap<String, String> temp;

		// any failed request invalidates the whole result
		for(int i = 0; i < commands.size(); i++) {

			temp = request.performSnmpOperation(commands.get(i), null);

			if(temp != null) {

				deviceHashMap.putAll(temp);

				temp.clear();

			}
			else {
				deviceHashMap = null;
				break;
			}
		}

		return deviceHashMap;
	}


	private HashMap<String, String> getOemSnmpSwitch_MS653410MX_Data(int deviceType) {
		
		HashMap<String, String> deviceHashMap = null;
		
		int numVlans = -1;

		String[] command = new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GET", this.address+"/"+this.port, "1.3.6.1.2.1.17.7.1.1.4.0"};

		SnmpRequest requestTmp = new SnmpRequest(command);

		HashMap<String, String> response = requestTmp.performSnmpOperation(null);

		if(response != null && response.size() == 1) {

			Object[] tempResponse = response.keySet().toArray();

			String value = response.get(tempResponse[0]);

			if(!value.equals("Null") && !value.equals("null") && !value.equals("noSuchInstance") && !value.equals("noSuchObject") ){

				try {
					numVlans = Integer.parseInt(value);
				}catch(Exception e) {
					numVlans = -1;
				}

			}
		}


		ArrayList<String[]> commands = new ArrayList<String[]>();

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETBULK", "-Cr", "6", this.address+"/"+this.port, "1.3.6.1.2.1.1"});
		
		commands.add(new String[] {"-d", debug, "-r",retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GET", this.address+"/"+this.port, "1.3.6.1.2.1.2.1.0"});	
		commands.add(new String[] {"-d", debug, "-r",retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.3.6.1.2.1.2.2.1"});	
		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GET", this.address+"/"+this.port, "1.3.6.1.4.1.3181.1.20.2.4.0"});  
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GET", this.address+"/"+this.port, "1.3.6.1.4.1.3181.1.20.2.11.1.0"});
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GET", this.address+"/"+this.port, "1.3.6.1.4.1.3181.1.20.2.12.0"});
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GET", this.address+"/"+this.port, "1.3.6.1.4.1.3181.1.20.217.1.7.0.1"});
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GET", this.address+"/"+this.port, "1.3.6.1.4.1.3181.1.20.83.2.1.1.1.4.68420482"});
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.3.6.1.4.1.3181.1.20.26.1.1"});
		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETBULK", "-Cr", "1", this.address+"/"+this.port, "1.3.6.1.4.1.3181.1.20.26.17.1.1.4"});
		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.3.6.1.4.1.3181.1.20.57.9"});

		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.3.6.1.2.1.16.1.1"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETBULK", "-Cr", "5", this.address+"/"+this.port, "1.3.6.1.2.1.17.7.1.1"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.3.6.1.2.1.17.7.1.4.2"});
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.3.6.1.2.1.17.7.1.4.3"});
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.3.6.1.2.1.17.7.1.4.5"});
		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.0.8802.1.1.2.1.3.7"});
		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.0.8802.1.1.2.1.4.1"});
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", this.usmUser, "-a", this.authAlg, "-A", this.authPass, "-x", this.privAlg, "-X", this.privPass, "-n", this.context, "-p", "GETNEXT", "-Ow", this.address+"/"+this.port, "1.0.8802.1.1.2.1.4.2"});
		

		
		deviceHashMap = new HashMap<String, String>();
		
		SnmpRequest request = new SnmpRequest(commands.get(0));
		
		HashMap<String, String> temp;
		
		// any failed request invalidates the whole result
		for(int i = 0; i < commands.size(); i++) {
			
			temp = request.performSnmpOperation(commands.get(i), null);
			
			if(temp != null) {
				
				deviceHashMap.putAll(temp);
				
				temp.clear();
				
			}else {
				deviceHashMap = null;
				break;
			}
		}

		return deviceHashMap;
	}





	// Pre-commands for UTEPO which are specific to a certain device type.
	private HashMap<String, String> getOemSnmpSwitch_UTEPO_Data(int deviceType) {
		HashMap<String, String> deviceHashMap = null;
		int numVlans = -1;
		
		{
			// Get Q_BRIDGE num of VLANs
			String[] command = {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
					"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
					"-p", "GET", address + "/" + port, "1.3.6.1.2.1.17.7.1.1.4.0"};

			// The request
			SnmpRequest requestTmp = new SnmpRequest(command);

			// Response: Hashmap with response data
			HashMap<String, String> response = requestTmp.performSnmpOperation(null);

			if (response != null && response.size() == 1) {
				Object[] tempResponse = response.keySet().toArray();
				String value = response.get(tempResponse[0]);
				if (!value.equals("Null") && !value.equals("null") && !value.equals("noSuchInstance") && !value.equals("noSuchObject")) {
					try {
						numVlans = Integer.parseInt(value);
					} catch (Exception e) {
						numVlans = -1;
					}
				}
				
			}
		}

		ArrayList<String[]> commands = new ArrayList<String[]>();

		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETBULK"	, "-Cr","6", address + "/" + port, "1.3.6.1.2.1.1"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GET", address + "/" + port, "1.3.6.1.2.1.2.1.0"});

		// IF Table
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.2.2.1"});

		// RMON and Q_BRIDGE
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.16.1.1"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETBULK", "-Cr", "5", address + "/" + port, "1.3.6.1.2.1.17.7.1.1"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.17.7.1.4.2"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.17.7.1.4.3"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.17.7.1.4.5"});

		// LLDP
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.1"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.3.7"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.4.1"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.4.2"});

		// OEM SNMP MIB
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181"});

		deviceHashMap = new HashMap<>();
		SnmpRequest request = new SnmpRequest(commands.get(0));
		for (int i = 0; i < commands.size(); i++) {
			HashMap<String, String> temp = request.performSnmpOperation(commands.get(i), null);
			if (temp == null) {
				deviceHashMap = null;
				break;
			}
			deviceHashMap.putAll(temp);
			temp.clear();
		}

		return deviceHashMap;
	}


	// Pre-commands for UTPRUJ which are specific to a certain device type.
	private HashMap<String, String> getOemSnmpSwitch_UTPRUJ_MS400991_Data(int deviceType) {
		HashMap<String, String> deviceHashMap = null;
		int numVlans = -1;

		{
			// Get Q_BRIDGE num of VLANs
			String[] command = {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
					"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
					"-p", "GET", address + "/" + port, "1.3.6.1.2.1.17.7.1.1.4.0"};

			// The request
			SnmpRequest requestTmp = new SnmpRequest(command);

			// Response: Hashmap with response data
			HashMap<String, String> response = requestTmp.performSnmpOperation(null);

			if (response != null && response.size() == 1) {
				Object[] tempResponse = response.keySet().toArray();
				String value = response.get(tempResponse[0]);
				if (!value.equals("Null") && !value.equals("null") && !value.equals("noSuchInstance") && !value.equals("noSuchObject")) {
					try {
						numVlans = Integer.parseInt(value);
					} catch (Exception e) {
						numVlans = -1;
					}
				}

			}
		}

		ArrayList<String[]> commands = new ArrayList<String[]>();


		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETBULK"	, "-Cr","6", address + "/" + port, "1.3.6.1.2.1.1"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GET", address + "/" + port, "1.3.6.1.2.1.2.1.0"});

		// IF Table
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.2.2.1"});

		// LLDP
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.1"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.3.7"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.4.1"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.4.2"});

		// OEM SNMP MIB: UTPRUJ
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.6339.100"});

		deviceHashMap = new HashMap<>();
		SnmpRequest request = new SnmpRequest(commands.get(0));
		for (int i = 0; i < commands.size(); i++) {
			HashMap<String, String> temp = request.performSnmpOperation(commands.get(i), null);
			if (temp == null) {
				deviceHashMap = null;
				break;
			}
			deviceHashMap.putAll(temp);
			temp.clear();
		}

		return deviceHashMap;
	}



	// Pre-commands for UTPRUJ which are specific to a certain device type.
	private HashMap<String, String> getOemSnmpSwitch_UTPRUJ_MS400995_Data(int deviceType) {
		HashMap<String, String> deviceHashMap = null;
		int numVlans = -1;

		{
			// Get Q_BRIDGE num of VLANs
			String[] command = {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
					"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
					"-p", "GET", address + "/" + port, "1.3.6.1.2.1.17.7.1.1.4.0"};

			// The request
			SnmpRequest requestTmp = new SnmpRequest(command);

			// Response: Hashmap with response data
			HashMap<String, String> response = requestTmp.performSnmpOperation(null);

			if (response != null && response.size() == 1) {
				Object[] tempResponse = response.keySet().toArray();
				String value = response.get(tempResponse[0]);
				if (!value.equals("Null") && !value.equals("null") && !value.equals("noSuchInstance") && !value.equals("noSuchObject")) {
					try {
						numVlans = Integer.parseInt(value);
					} catch (Exception e) {
						numVlans = -1;
					}
				}

			}
		}

		ArrayList<String[]> commands = new ArrayList<String[]>();


		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETBULK"	, "-Cr","6", address + "/" + port, "1.3.6.1.2.1.1"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GET", address + "/" + port, "1.3.6.1.2.1.2.1.0"});

		// IF Table
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.2.2.1"});

		// LLDP
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.1"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.3.7"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.4.1"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.4.2"});

		// OEM SNMP MIB: UTPRUJ
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.1.1.10"});

		deviceHashMap = new HashMap<>();
		SnmpRequest request = new SnmpRequest(commands.get(0));
		for (int i = 0; i < commands.size(); i++) {
			HashMap<String, String> temp = request.performSnmpOperation(commands.get(i), null);
			if (temp == null) {
				deviceHashMap = null;
				break;
			}
			deviceHashMap.putAll(temp);
			temp.clear();
		}

		return deviceHashMap;
	}



	// Pre-commands for UTPRUJ which are specific to a certain device type.
	private HashMap<String, String> getOemSnmpSwitch_UTPRUJ_MS400996_Data(int deviceType) {
		HashMap<String, String> deviceHashMap = null;
		int numVlans = -1;

		{
			// Get Q_BRIDGE num of VLANs
			String[] command = {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
					"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
					"-p", "GET", address + "/" + port, "1.3.6.1.2.1.17.7.1.1.4.0"};

			// The request
			SnmpRequest requestTmp = new SnmpRequest(command);

			// Response: Hashmap with response data
			HashMap<String, String> response = requestTmp.performSnmpOperation(null);

			if (response != null && response.size() == 1) {
				Object[] tempResponse = response.keySet().toArray();
				String value = response.get(tempResponse[0]);
				if (!value.equals("Null") && !value.equals("null") && !value.equals("noSuchInstance") && !value.equals("noSuchObject")) {
					try {
						numVlans = Integer.parseInt(value);
					} catch (Exception e) {
						numVlans = -1;
					}
				}

			}
		}

		ArrayList<String[]> commands = new ArrayList<String[]>();


		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETBULK"	, "-Cr","6", address + "/" + port, "1.3.6.1.2.1.1"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GET", address + "/" + port, "1.3.6.1.2.1.2.1.0"});

		// IF Table
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.2.2.1"});

		// LLDP
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.1"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.3.7"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.4.1"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.4.2"});

		// OEM SNMP MIB: UTPRUJ
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.0.1.1.10"});

		deviceHashMap = new HashMap<>();
		SnmpRequest request = new SnmpRequest(commands.get(0));
		for (int i = 0; i < commands.size(); i++) {
			HashMap<String, String> temp = request.performSnmpOperation(commands.get(i), null);
			if (temp == null) {
				deviceHashMap = null;
				break;
			}
			deviceHashMap.putAll(temp);
			temp.clear();
		}

		return deviceHashMap;
	}




	// Reads the data of an expert line switch; returns null if one of the base requests fails.
	private HashMap<String, String> getExperLineSwitchData(int deviceType) {
		int portNo;
		String devId, devType;
		HashMap<String, String> deviceHashMap = null;
		MibParser mp = null;
		devId = "1";
		devType = "17";
		portNo = 10;
		if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX) {
			mp = MibFactory.getMibFactory().getMibParser("MS651220PM_v103k169");
			devId = "1";
			portNo = 10;
		} else if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX) {
			mp = MibFactory.getMibFactory().getMibParser("MS651310M_v100k169");
			devId = "3";
			portNo = 8;
		} else if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX) {
			mp = MibFactory.getMibFactory().getMibParser("MS651230M_v100k169");
			devId = "2";
			portNo = 18;
		} else if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD) {
			mp = MibFactory.getMibFactory().getMibParser("MS655166PM");
			devType = "303";
			devId = "64";
			portNo = 10;
		}
		ArrayList<String[]> commands = new ArrayList<String[]>();
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "6", address + "/" + port, "1.3.6.1.2.1.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET",
				address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".11.2.0" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "8", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".1.1.1.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + (portNo * 2), address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".1.1.2.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "6", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".1.2.1.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "7", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".1.3.1.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".1.3.2.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + portNo, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".1.3.3.1.2" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "8", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".1.4" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "12", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".1.4.9.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "4", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".1.4.10.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "30", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".1.4.11.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".1.4.11.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "8", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".1.4.12.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "13", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".4.3" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "3", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".5" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "2", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".6" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "2", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".2.4" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + portNo, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".2.4.3.1.2" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + portNo, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".2.5.1.1.2" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + portNo, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".2.5.1.1.3" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + portNo, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".2.5.1.1.4" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET",
				address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".2.3.1.0" });
		int trunkGroups = 4;
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + trunkGroups, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".2.3.2.1.2" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + trunkGroups, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".2.3.2.1.3" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + trunkGroups, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".2.3.2.1.4" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + trunkGroups, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".2.3.2.1.5" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-n", context,
				"-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".2.3.3.1.2" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "14", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.6" });
		// the SNTP group its SNTP window reads (sntpClientStatus .. sntpDaylightSavingOffset, .3.4.1.0 .. .3.4.8.0)
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "8", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.4" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "2", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.5" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.5.3.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "2", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.3" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + portNo, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.3.3.1.2" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + portNo, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.3.4.1.2" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.3.5.1.2" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "5", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.2" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + portNo, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.2.7.1.2" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + portNo, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.2.7.1.3" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + portNo, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.2.7.1.4" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + portNo, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.2.7.1.5" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + portNo, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.2.7.1.6" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "7", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.2.6.1" });
		for (int i = 2; i <= 8; i++)
			commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity,
					"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p",
					"GETBULK", "-Cr", "" + portNo, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId
							+ ".3.2.8.1." + i });

		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "3", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.1.4.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.1.5.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.1.6.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "12", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".4.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + portNo, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".4.1.13.1.3" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".4.2.1.1.2" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".4.2.1.1.3" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".4.2.1.1.4" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".4.2.2.1.2" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "11", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".9.1.1" });
		for (int i = 2; i <= 11; i++)
			commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity,
					"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p",
					"GETBULK", "-Cr", "" + (portNo - 2), address + "/" + port,
					"1.3.6.1.4.1.3181." + devType + ".1." + devId + ".9.2.1." + i });
		deviceHashMap = new HashMap<String, String>();
		SnmpRequest request = new SnmpRequest(commands.get(0));
		for (int i = 0; i < commands.size(); i++) {
			HashMap<String, String> temp = request.performSnmpOperation(commands.get(i), mp);
			if (temp != null) {
				deviceHashMap.putAll(temp);
				temp.clear();
			} else {
				deviceHashMap = null;
				break;
			}
		}
		if (deviceHashMap != null) {
			HashMap<String, String> temp = request.performSnmpOperation(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",
					version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X",
					privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port,
					"1.3.6.1.4.1.3181." + devType + ".1." + devId + ".2.1.1.2" }, mp);
			if (temp != null) {
				deviceHashMap.putAll(temp);
				int grpNo = temp.size();
				for (int i = 3; i <= 8; i++) {
					temp = request.performSnmpOperation(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",
							version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg,
							"-X", privPass, "-n", context, "-p", "GETBULK", "-Cr", "" + grpNo, address + "/" + port,
							"1.3.6.1.4.1.3181." + devType + ".1." + devId + ".2.1.1." + i }, mp);
					if (temp != null)
						deviceHashMap.putAll(temp);
				}
				for (int i = 2; i <= 13; i++) {
					temp = request.performSnmpOperation(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",
							version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg,
							"-X", privPass, "-n", context, "-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,
							"1.3.6.1.4.1.3181." + devType + ".1." + devId + ".2.2.1." + i }, mp);
					if (temp != null)
						deviceHashMap.putAll(temp);
				}
			}
		}
		mp = null;
		return deviceHashMap;
	}


    // Builds the list of SNMP commands for a modular switch and runs them to collect the device
    // data into one map; returns null as soon as one of the requests yields no result.
    private HashMap<String, String> getModularSwitchData(int deviceType){
        ArrayList<String[]> commands = null;
        HashMap<String, String> deviceHashMap = null;
        MibParser mp = MibFactory.getMibFactory().getMibParser("MS400820M_10Jul08");
        commands = new ArrayList<String[]>();

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address+"/"+port, "1.3.6.1.2.1.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "7", address+"/"+port, "1.3.6.1.4.1.3181.16.1.1.1.1.1.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address+"/"+port, "1.3.6.1.4.1.3181.16.1.1.2.1.1.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "7", address+"/"+port, "1.3.6.1.4.1.3181.16.1.1.3.1.1.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.1.3.2.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "26", address+"/"+port, "1.3.6.1.4.1.3181.16.1.1.3.3.1.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "2", address+"/"+port, "1.3.6.1.4.1.3181.16.1.1.4.1.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.1.4.1.3.1.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "7", address+"/"+port, "1.3.6.1.4.1.3181.16.1.1.4.2.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address+"/"+port, "1.3.6.1.4.1.3181.16.1.1.4.2.8.1.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address+"/"+port, "1.3.6.1.4.1.3181.16.1.1.4.3.1.1.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "26", address+"/"+port, "1.3.6.1.4.1.3181.16.1.1.4.3.2.1.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "26", address+"/"+port, "1.3.6.1.4.1.3181.16.1.1.4.3.2.1.3"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "8", address+"/"+port, "1.3.6.1.4.1.3181.16.1.1.5"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "13", address+"/"+port, "1.3.6.1.4.1.3181.16.1.1.6"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "3", address+"/"+port, "1.3.6.1.4.1.3181.16.1.5"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address+"/"+port, "1.3.6.1.4.1.3181.16.1.1.7.1.0"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "8", address+"/"+port, "1.3.6.1.4.1.3181.16.1.1.8"});

        for (int i = 2; i <= 13; i++) {
            commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "26", address+"/"+port, "1.3.6.1.4.1.3181.16.1.2.1.1."+i});
        }

        for (int i = 2; i <= 8; i++) {
            commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "26", address+"/"+port, "1.3.6.1.4.1.3181.16.1.2.2.1."+i});
        }

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address+"/"+port, "1.3.6.1.4.1.3181.16.1.2.3.1.0"});

        for (int i = 2; i <= 5; i++) {
            commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "13", address+"/"+port, "1.3.6.1.4.1.3181.16.1.2.3.2.1."+i});
        }

        for (int i = 2; i <= 3; i++) {
            commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "13", address+"/"+port, "1.3.6.1.4.1.3181.16.1.2.3.3.1."+i});
        }

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "26", address+"/"+port, "1.3.6.1.4.1.3181.16.1.2.3.4.1.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "3", address+"/"+port, "1.3.6.1.4.1.3181.16.1.2.4.1"});

        for (int i = 2; i <= 3; i++) {
            commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "26", address+"/"+port, "1.3.6.1.4.1.3181.16.1.2.5.1.1."+i});
        }


        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "2", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.1.6.0"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.1.3.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.1.4.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.1.5.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "5", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "26", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.2.7.1.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "26", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.2.7.1.3"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "26", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.2.7.1.4"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "26", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.2.7.1.5"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "26", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.2.7.1.6"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "7", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.2.6.1"});

        for (int i = 2; i <= 8; i++) {
            commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "26", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.2.8.1."+i});
        }

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.4"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "7", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.4.2.1.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "26", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.4.3.1.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.4.4.1.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "2", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.5"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.5.3.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "2", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.6"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "14", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.7"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address+"/"+port, "1.3.6.1.4.1.3181.16.1.4.1.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address+"/"+port, "1.3.6.1.4.1.3181.16.1.4.1.3"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "26", address+"/"+port, "1.3.6.1.4.1.3181.16.1.4.1.2.1.3"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.4.2.1.1.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.4.2.1.1.3"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.4.2.1.1.4"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.4.2.2.1.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.4.2.2.1.3"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.4.2.3.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.4.2.5.1.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.4.2.5.1.3"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.4.2.5.1.4"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.4.3.1.1"});
        // the groups its IP security, access control list and user authentication windows read
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.4.3"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.4.4"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "3", address+"/"+port, "1.3.6.1.4.1.3181.16.1.4.5"});


        deviceHashMap = new HashMap<String, String>();
        HashMap<String, String> temp;
        SnmpRequest request = new SnmpRequest(commands.get(0));

        for (int i = 0; i < commands.size(); i++) {
            temp = request.performSnmpOperation(commands.get(i), mp);
            if (temp == null) {
                deviceHashMap = null;
                break;
            }

            deviceHashMap.putAll(temp);
            temp.clear();
        }
        return deviceHashMap;
    }



    private HashMap<String, String> getNonSelvevioData(final int deviceType) {
        String[] command;
        SnmpRequest requestTmp;
        HashMap<String, String> response;
        Object[] tempResponse;
        String value;
        int numVlans = -1;
        command = new String[]{
                "-d",
                debug,
                "-r",
                retries,
                "-t",
                timeout,
                "-v",
                version,
                "-c",
                getCommunity,
                "-u",
                usmUser,
                "-a",
                authAlg,
                "-A",
                authPass,
                "-x",
                privAlg,
                "-X",
                privPass,
                "-n",
                context,
                "-p",
                "GET",
                address + "/" + port,
                "1.3.6.1.2.1.17.7.1.1.4.0"};
        requestTmp = new SnmpRequest(command);
        response = requestTmp.performSnmpOperation(null);
        if (response != null && response.size() == 1) {
            tempResponse = response.keySet().toArray();
            value = response.get(tempResponse[0]);
            if (value.equals("Null") || value.equals("null") || value.equals("noSuchInstance") || value.equals("noSuchObject")) {
            } else {
                try {
                    numVlans = Integer.parseInt(value);
                } catch (Exception e) {
                    numVlans = -1;
                }
            }
        }

        HashMap<String, String> deviceHashMap = null;
        ArrayList<String[]> commands = new ArrayList<>();
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.2.1.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address + "/" + port, "1.3.6.1.2.1.2.1.0"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.2.2.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.16.1.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr", "5", address + "/" + port, "1.3.6.1.2.1.17.7.1.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.17.7.1.4.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.17.7.1.4.3"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.17.7.1.4.5"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.3.7"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.4.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.4.2"});
        deviceHashMap = new HashMap<>();
        final SnmpRequest request = new SnmpRequest(commands.get(0));
        for (int i = 0; i < commands.size(); i++) {
            final HashMap<String, String> temp = request.performSnmpOperation(commands.get(i), null);
            if (temp == null) {
                deviceHashMap = null;
                break;
            } else {
                deviceHashMap.putAll(temp);
                temp.clear();
            }
        }
        return deviceHashMap;
    }

    private HashMap<String, String> getLmmpDeviceData(final int deviceType) {
        HashMap<String, String> deviceHashMap = null;
        final ArrayList<String[]> commands = new ArrayList<>();
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.2.1.1"});
        deviceHashMap = new HashMap<>();
        final SnmpRequest request = new SnmpRequest(commands.get(0));
        for (int i = 0; i < commands.size(); i++) {
            final HashMap<String, String> temp = request.performSnmpOperation(commands.get(i), null);
            if (temp == null) {
                deviceHashMap = null;
                break;
            } else {
                deviceHashMap.putAll(temp);
                temp.clear();
            }
        }
        return deviceHashMap;
    }


		
	private HashMap<String, String> getScalance_Data()
	{
		HashMap<String, String> deviceHashMap = null;
		ArrayList<String[]> commands = new ArrayList<String[]>();
		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
									       ,"-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.31.1.2.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
									       ,"-X", privPass, "-n", context, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.2.1.1"});
		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg 
										,"-X", privPass, "-n", context, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.4.1.4329.6.1.2.100.2.1.1.1.1.3"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
									       ,"-X", privPass, "-n", context, "-p", "GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.2"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
		 							       ,"-X", privPass, "-n", context, "-p", "GETBULK", "-Cr", "9", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.28"});
		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
		 								,"-X", privPass, "-n", context, "-p", "GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.28.60.1"});
		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
		                		       	,"-X", privPass, "-n", context, "-p", "GETNEXT","-Ow", address + "/" + port, "1.3.6.1.2.1.4.35.1"});
		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
		                		       	,"-X", privPass, "-n", context, "-p", "GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.31"});
		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.2.1.2.2.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg,
							       "-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.2.1.16.1.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg,
							       "-X",privPass,"-n",context,"-p","GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.17.2.1.4.7.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg,
							       "-X",privPass,"-n",context,"-p","GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.20"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg,
							       "-X",privPass,"-n",context,"-p","GETBULK","-Cr", "7", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.4.1.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.1.1.0"});
		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.1.60.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.6.1.2.100.3.1.4.3.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.6.1.2.100.3.1.4.4.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.6"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, ".1.3.6.1.4.1.4329.20.1.1.1.1.82.10.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK", "-Cr", "8",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.24.2"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK", "-Cr", "12",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.24.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK", "-Cr", "8",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.24.2"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK", "-Cr", "2",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.24.3"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK", "-Cr", "12",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.23"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK", "-Cr", "4",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.35"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.34.5"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port,"1.3.6.1.4.1.4329.20.1.1.1.1.34.8"});
		
		commands.add(new String[] {"-d",debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context ,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.34.11"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK", "-Cr", "20",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.34.15.1.2"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK", "-Cr", "20",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.34.15.1.3"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
 							       ,"-X",privPass,"-n",context,"-p","GETBULK", "-Cr", "20",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.34.15.1.4"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GETBULK", "-Cr", "20",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.34.15.1.5"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.65.1.2.1.1.6"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK","-Cr", "4",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.17.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK","-Cr", "2",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.17.2.1.4.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.17.2.1.4.2.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK","-Cr", "2",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.49.3.1.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.49.3.1.2.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.49.3.1.3.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.20.7.0"});
		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.6.3.8.1.3.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.28.14.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.21.1.23.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.21.1.5.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.21.1.24.1"});
		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.28.13.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.21.1.20.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.1.100.10.1"});
		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.28.80.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.28.85.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.28.10.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.28.11.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.28.12.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK","-Cr", "8",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.32"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK","-Cr", "4",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.62"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.3.41.1"});
		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.2.1.17.6.1.2.1.1.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK","-Cr", "5",address + "/" + port, "1.3.6.1.2.1.17.7.1.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.2.1.17.7.1.4.2"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.2.1.17.7.1.4.3"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.2.1.17.7.1.4.5"});
		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.3.51.7.1.2"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.3.48.20.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.26.1.0"});
		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.26.5.10.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK","-Cr", "4",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.26.10"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.26.10.10.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.26.10.11.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.24.1.11.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.29.90.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK","-Cr", "7",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.4.1.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.54.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.1.27.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.1.30.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.19.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK","-Cr", "4",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.33.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.33.2.1.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
			       					,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.0.8802.1.1.2.1.1.6.1.2"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.0.8802.1.1.2.1.4.1.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
						       		,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.12.3.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
						        		,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.2.1.16.2.1.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.36"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg   
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.22.3.1.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg   
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.22.4"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.1.3.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.1.15.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.2.1.17.4.2.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.1.20.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.82.10.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.2.1.17.7.1.2.1.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.2.1.17.7.1.3.1.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.2.1.17.7.1.3.2.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg      
							       ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.2.1.17.6.1.1.3.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg      
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.2.1.17.6.1.4.1.1.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg      
					                        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.9.2.1.3"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg      
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.9.2.1.6"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.9.2.1.19"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.9.2.1.20"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
					                        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.9.3.1.4"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.9.3.1.9"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg 
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.9.3.1.12"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg 
								        ,"-X",privPass,"-n",context,"-p","GETBULK","-Cr", "38",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.6"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg      
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.6.63.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg      
			       						,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.6.60.1.3"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg      
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.6.64.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg      
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.6.47.1.6"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg      
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.6.47.1.7"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg      
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.6.47.1.8"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg      
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.6.47.1.9"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg      
								        ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.1.35.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.2.1.31.1.1.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg      
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.29.90.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg      
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.34.4.1.4"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg      
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.1.5.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg      
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.5.12.1.8"});
		
		// the groups only the configuration windows read: DHCP relay, static routes, route maps, NAT, PIM, MGMD, MSDP, IGMP interfaces
		for (String subtree : new String[] {"1.3.6.1.4.1.4329.20.1.1.1.1.17.3", "1.3.6.1.4.1.4329.20.1.1.1.1.13.1.32", "1.3.6.1.4.1.4329.20.1.1.1.1.53.1",
				"1.3.6.1.4.1.4329.20.1.1.1.1.75", "1.3.6.1.4.1.4329.20.1.1.1.1.76", "1.3.6.1.4.1.4329.20.1.1.1.1.77", "1.3.6.1.4.1.4329.20.1.1.1.1.78", "1.3.6.1.2.1.85.1.1"})
			commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, subtree});
		
		deviceHashMap = new HashMap<String, String>();
		HashMap<String, String> temp;
		SnmpRequest request = new SnmpRequest(commands.get(0));
		for(int i = 0; i < commands.size();i++)
		{
			 temp = request.performSnmpOperation(commands.get(i),null);
			if(temp != null)
			{
				deviceHashMap.putAll(temp);
				temp.clear();
			}
		}
		
		return deviceHashMap;
	}

   
   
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
      else if(systemType==DeviceTypeAndStatus.SNMP_SWITCH_MODULAR_3) {
    	  return getModularSwitchData(systemType);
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
      
      return snmpSet.performSnmpSetOperation(valuesSet);
         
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
	      
	      return snmpSet.performSnmpSetOperationUnsort(valuesSet);
	         
	   }

   


    /**
     * Return values = device type from DeviceTypeAndStatus, or -1 if no SNMP version got an answer
     */
    public int checkSELVEVIODeviceMainType(long timeout, int forceSnmpVersion){
            String timeoutStr = "" + timeout;
            ArrayList<String[]> typeCommands = new ArrayList<String[]>();

            if(forceSnmpVersion == -1 || forceSnmpVersion == 3) {
                typeCommands.add(new String[]{"-d", debug, "-r", retries, "-t", timeoutStr, "-v", "3", "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address + "/" + port, "1.3.6.1.2.1.1.2.0"});
            }
            if(forceSnmpVersion == -1 || forceSnmpVersion == 2) {
                typeCommands.add(new String[]{"-d", debug, "-r", retries, "-t", timeoutStr, "-v", "2c", "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.2.1.1.2.0"});
            }
            if(forceSnmpVersion == -1 || forceSnmpVersion == 1) {
                typeCommands.add(new String[]{"-d", debug, "-r", retries, "-t", timeoutStr, "-v", "1", "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.2.1.1.2.0"});
            }
            for(int i = 0 ; i < typeCommands.size(); i++){

                String snmpVersion = typeCommands.get(i)[7]; // get snmpVersion

                SnmpRequest requestX = new SnmpRequest(typeCommands.get(i));
                HashMap<String, String> responseX = requestX.performSnmpOperation(null);
                if (responseX != null && responseX.size() == 1) {
                    Object temp[] = responseX.keySet().toArray();
                    String value = responseX.get(temp[0]);
                    if (!value.equals("Null") && !value.equals("null") && !value.equals("noSuchInstance") && !value.equals("noSuchObject")) {
                        if(value.equals("1.3.6.1.4.1.20044")){ //GIGA10 Enterprise ID
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.GIGA10_SMALL;
                        }else if(value.equals("1.3.6.1.4.1.22468.1") || value.equals("1.3.6.1.4.1.22468.10")){ //RAMAN Enterprise ID
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.RAMAN;
                        }else if(value.equals("1.3.6.1.4.1.3181.3.10")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.SNMP_CONV_12_NEW;
                        }else if(value.equals("1.3.6.1.4.1.3181.10.14.1")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.SNMP_SWITCH_MS453522M;
                        }else if(value.equals("1.3.6.1.4.1.3181.10.14.2")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.SNMP_NON_SELVEVIO;
                        }else if(value.equals("1.3.6.1.4.1.3181.16.5")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.SNMP_SWITCH_MS400834M;
                        }else if(value.equals("1.3.6.1.4.1.3181.1.20")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.SNMP_SWITCH_MS653410MX;
                        }else if(value.equals("1.3.6.1.4.1.3181.17.1.1")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX;
                        }else if(value.equals("1.3.6.1.4.1.3181.17.1.3")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX;
                        }else if(value.equals("1.3.6.1.4.1.3181.17.1.2")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX;
                        }else if(value.equals("1.3.6.1.4.1.3181.303.1.64")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD;
                        }else if(value.equals("1.3.6.1.4.1.3181.16.1")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.SNMP_SWITCH_MODULAR_3;
                        }else if(value.equals("1.3.6.1.4.1.3181.8.2")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.GTDM_MUX_2;
                        }else if(value.equals("1.3.6.1.4.1.3181.8.3")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.IP_MUX_1;
                        }else if(value.equals("1.3.6.1.4.1.17491.2.1.3")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.SMART_IO_MODULE;
                        }else if(value.equals("1.3.6.1.4.1.27418.1.1")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.FISEC_FM_100;
                        }else if(value.equals("1.3.6.1.4.1.6339.1.1.3.397")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400991M;
                        }else if(value.equals("1.3.6.1.4.1.3181.1.1.10.1.740")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400995M;
                        }else if(value.equals("1.3.6.1.4.1.0.1.1.10.1.516")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400996M;
                        }else if(value.equals("1.3.6.1.4.1.6089.1") || value.equals("1.3.6.1.4.1.3181.30")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.LMMP_DEVICE;
                        }else if (value.startsWith("1.3.6.1.4.1.3181.10.120"))
                            //SELVEVIO Model ID for: MS400980M | MS400970M | MS657308PMX | MS400981M | MS400990M
                        {
                            device.setSnmpVersion(snmpVersion);
                            int returnType=-1;
                            if(value.equals("1.3.6.1.4.1.3181.10.120.1.2"))
                            {
                                device.setSnmpVersion(snmpVersion);
                                returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400980M;
                            }else if(value.equals("1.3.6.1.4.1.3181.10.120.9.2")){
                                device.setSnmpVersion(snmpVersion);
                                returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400970M;
                            }else if(value.equals("1.3.6.1.4.1.3181.10.120.2.2")){
                                device.setSnmpVersion(snmpVersion);
                                returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400981M;
                            }else if(value.equals("1.3.6.1.4.1.3181.10.120.5.2")){
                                device.setSnmpVersion(snmpVersion);
                                returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS657308PMX;
                            }else if(value.equals("1.3.6.1.4.1.3181.10.120.3.2")){
                                device.setSnmpVersion(snmpVersion);
                                returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400990M;
                            }else if(value.equals("1.3.6.1.4.1.3181.10.120.4.1")){
                                device.setSnmpVersion(snmpVersion);
                                returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP;
                            }else if(value.equals("1.3.6.1.4.1.3181.10.120.6.1")){
                                device.setSnmpVersion(snmpVersion);
                                returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP;
                            }

                            if(value.equals("1.3.6.1.4.1.3181.10.120.5.2")){
                                String[] subTypeCommand = null;
                                // Send extra SNMP get for special switch of type MS657308PMX / MS400990M
                                if(snmpVersion.equals("3")){
                                    subTypeCommand = new String[]{"-d", debug, "-r", retries, "-t", timeoutStr, "-v", "3", "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.10.120.5.2.1.1.0"};
                                }else if(snmpVersion.equals("1")){
                                    subTypeCommand = new String[]{"-d", debug, "-r", retries, "-t", timeoutStr, "-v", "1", "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.10.120.5.2.1.1.0"};
                                }else{
                                    subTypeCommand = new String[]{"-d", debug, "-r", retries, "-t", timeoutStr, "-v", "2c", "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.10.120.5.2.1.1.0"};
                                }

                                SnmpRequest request = new SnmpRequest(subTypeCommand);
                                HashMap<String, String> response = null;
                                response = request.performSnmpOperation(null);
                                if (response != null && response.size() == 1) {
                                    Object tempX[] = response.keySet().toArray();
                                    String valueX = response.get(tempX[0]);

                                    // Analyze model string
                                    if (!valueX.equals("Null") && !valueX.equals("null") && !valueX.equals("noSuchInstance") && !valueX.equals("noSuchObject")) {
                                        String value2 = UtepoHelper.convertHexToString(valueX, ":");
                                        if (value2.contains("MS657308PMX")) {
                                            returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS657308PMX;
                                        } else if (value2.contains("MS400990M")) {
                                            returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400990M;
                                        }
                                    }
                                }
                            }
                            return returnType;
                        }else if (value.startsWith("1.3.6.1.4.1.3181")) //SNMP CONV24, CWDM, special version of SNMP CONV24
                        {
                            int returnType=-1;
                            if(snmpVersion.equals("3")){
                                device.setSnmpVersion(snmpVersion);
                            }else {
                                ArrayList<String[]> commands = new ArrayList<String[]>();
                                commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeoutStr, "-v", "2c", "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.3.4.100.0"});
                                commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeoutStr, "-v", "2c", "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.6.4.100.0"});
                                commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeoutStr, "-v", "1", "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.3.6.1.1.6.1"});
                                // All three requests are sent; a later valid answer overrides an earlier result
                                for (int x = 0; x < commands.size(); x++) {
                                    SnmpRequest request = new SnmpRequest(commands.get(x));
                                    HashMap<String, String> response = null;
                                    response = request.performSnmpOperation(null);
                                    if (response != null && response.size() == 1) {
                                        Object tempX[] = response.keySet().toArray();
                                        String valueX = response.get(tempX[0]);
                                        device.setSnmpVersion(snmpVersion);
                                        // skip if read was not ok
                                        if (valueX.equals("Null") || valueX.equals("null") || valueX.equals("noSuchInstance") || valueX.equals("noSuchObject")) {
                                            continue;
                                        }
                                        if (x == 0) {
                                            try {
                                                returnType = Integer.parseInt(valueX);
                                            } catch (NumberFormatException e) {
                                                returnType = -1;
                                            }
                                        } else if (x == 1) {
                                            returnType = DeviceTypeAndStatus.CWDM_8;
                                        } else if (x == 2) {
                                            try {
                                                int portCount = Integer.parseInt(valueX);
                                                if (portCount == 24) {
                                                    returnType = DeviceTypeAndStatus.SNMP_CONV_24_OLD;
                                                } else if (portCount == 12) {
                                                    returnType = -1;
                                                } else {
                                                    returnType = -1;
                                                }
                                            } catch (NumberFormatException e) {
                                                returnType = -1;
                                            }
                                        }
                                    } else {
                                        continue;
                                    }
                                }
                            }
                            if(returnType==-1){
                                returnType=DeviceTypeAndStatus.SNMP_NON_SELVEVIO;
                            }
                            return returnType;
                        }else if(value.equals("1.3.6.1.4.1.4329.6.1.2.1.4")) //check for SCALANCE XM408-4C | XM408-8C | XM408-4C L3 | XM408-8C L3
                        {
                            device.setSnmpVersion(snmpVersion);

                            int returnType=-1;
                            String[] subTypeCommand = null;
                            // Send extra SNMP get
                            if(snmpVersion.equals("3")){
                                subTypeCommand = new String[]{"-d", debug, "-r", retries, "-t", timeoutStr, "-v", "3", "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.2.5.0"};
                            }else if(snmpVersion.equals("1")){
                                subTypeCommand = new String[]{"-d", debug, "-r", retries, "-t", timeoutStr, "-v", "1", "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.2.5.0"};
                            }else{
                                subTypeCommand = new String[]{"-d", debug, "-r", retries, "-t", timeoutStr, "-v", "2c", "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.2.5.0"};
                            }

                            SnmpRequest request = new SnmpRequest(subTypeCommand);
                            HashMap<String, String> response = null;
                            response = request.performSnmpOperation(null);
                            if (response != null && response.size() == 1) {
                                Object tempX[] = response.keySet().toArray();
                                String valueX = response.get(tempX[0]);

                                // Analyze model string
                                if (!valueX.equals("Null") && !valueX.equals("null") && !valueX.equals("noSuchInstance") && !valueX.equals("noSuchObject")) {

                                    if(valueX.contains("XM408-4C") && valueX.contains("L3")){
                                        returnType=DeviceTypeAndStatus.SCALANCE_XM408_4C_L3;
                                    }else if(valueX.contains("XM408-4C")) {
                                        returnType=DeviceTypeAndStatus.SCALANCE_XM408_4C;
                                    }else if(valueX.contains("XM408-8C") && valueX.contains("L3")){
                                        returnType=DeviceTypeAndStatus.SCALANCE_XM408_8C_L3;
                                    }else if(valueX.contains("XM408-8C")) {
                                        returnType=DeviceTypeAndStatus.SCALANCE_XM408_8C;
                                    }

                                }
                            }
                            return returnType;
                        }else{
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.SNMP_NON_SELVEVIO;
                        }
                    }
                }
            }
        return -1;
    }
    /**
     * return String array with two elements - hardware/software version strings, or null for unsupported device types or when the waiting thread is interrupted
     */
    public String[] checkSELVEVIOAgentUpdateStatus(int deviceType) {
        String[] response = new String[2];
        if (deviceType == DeviceTypeAndStatus.SNMP_2 || deviceType == DeviceTypeAndStatus.SNMP_3 || deviceType == DeviceTypeAndStatus.SNMP_14 || deviceType == DeviceTypeAndStatus.SNMP_28) {
            SnmpRequest request = new SnmpRequest(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.3.4.10.4.0"});


            do {
                HashMap<String, String> tmp;
                tmp = request.performSnmpOperation(null);
                if (tmp != null && tmp.size() == 1) {
                    Object temp[] = tmp.keySet().toArray();
                    response[0] = tmp.get(temp[0]);
                } else {
                    response[0] = null;
                }

                try {
                    Thread.sleep(2000);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            } while (response[0] == null || response[0].equals("noSuchObject"));
            HashMap<String, String> tmp;
            tmp = request.performSnmpOperation(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.2.1.1.1.0"}, null);
            if (tmp != null && tmp.size() == 1) {
                Object temp[] = tmp.keySet().toArray();
                response[1] = tmp.get(temp[0]);
            } else {
                response[1] = null;
            }
            return response;
        } else if (deviceType == DeviceTypeAndStatus.SNMP_CONV_24_OLD || deviceType == DeviceTypeAndStatus.SNMP_CONV_12_OLD) {

            do {
                SnmpRequest request = new SnmpRequest(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.3.6.10.4.0"});
                HashMap<String, String> tmp;
                tmp = request.performSnmpOperation(null);
                if (tmp != null && tmp.size() == 1) {
                    Object temp[] = tmp.keySet().toArray();
                    response[0] = tmp.get(temp[0]);
                } else {
                    response[0] = null;
                }

                try {
                    Thread.sleep(2000);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            } while (response[0] == null || response[0].equals("noSuchObject"));
            SnmpRequest request = new SnmpRequest(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.2.1.1.1.0"});
            HashMap<String, String> tmp;
            tmp = request.performSnmpOperation(null);
            if (tmp != null && tmp.size() == 1) {
                Object temp[] = tmp.keySet().toArray();
                response[1] = tmp.get(temp[0]);
            } else {
                response[1] = null;
            }
            return response;

        } else if (deviceType == DeviceTypeAndStatus.SNMP_CONV_24_NEW || deviceType == DeviceTypeAndStatus.SNMP_CONV_12_NEW) {
            SnmpRequest request;
            do {
                request = new SnmpRequest(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.3.10.2.1.0",});
                HashMap<String, String> tmp;
                tmp = request.performSnmpOperation(null);
                if (tmp != null && tmp.size() == 1) {
                    Object temp[] = tmp.keySet().toArray();
                    response[0] = tmp.get(temp[0]);
                } else {
                    response[0] = null;
                }

                try {
                    Thread.sleep(2000);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    return null;
                }

            } while (response[0] == null || response[0].equals("noSuchObject"));
            request = new SnmpRequest(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.3.10.1.4.0",});
            HashMap<String, String> tmp;
            tmp = request.performSnmpOperation(null);
            if (tmp != null && tmp.size() == 1) {
                Object temp[] = tmp.keySet().toArray();
                response[1] = tmp.get(temp[0]);
            } else {
                response[1] = null;
            }
            return response;
        }
        return null;
    }





	
	/**
	 * to get the list of SNMP compatible devices
	 */
	public HashMap<String, DeviceObject> scanForSnmpDevices(Object displayer, boolean searchForNonMsSnmp)
	{
		SnmpRequest request = new SnmpRequest(new String[]{
				
				"-d",debug,
				"-r","1",
				"-t",timeout,
				"-v","1",
				"-c",getCommunity,
								
				"-p","GET",
				"255.255.255.255/161",
				"1.3.6.1.2.1.1.2.0"
						}, true);		
		HashMap<String, String> responses=request.scanForSNMPDevices(displayer,searchForNonMsSnmp);
		if(ApplicationLogic.getApplicationLogicInstance().isIPv6ForDeviceDiscoveryUsed())
		{
			request = new SnmpRequest(new String[]{
					
					"-d",debug,
					"-r","1",
					"-t",timeout,
					"-v","1",
					"-c",getCommunity,
									
					"-p","GET",
					"FF02::1/161",
					"1.3.6.1.2.1.1.2.0"
							}, true);		
			HashMap<String, String> responses_v6=request.scanForSNMPDevices(displayer,searchForNonMsSnmp);
			responses.putAll(responses_v6);
		}
		HashMap<String, DeviceObject> foundedDevices=new HashMap<String, DeviceObject>();	
		if (responses!=null)
		{
			Object[] keySet=responses.keySet().toArray();			
			for (int i=0; i<keySet.length; i++)
			{
				DeviceObject device = new DeviceObject(keySet[i].toString(), ApplicationLogic.getApplicationLogicInstance());	
				if (searchForNonMsSnmp)
				{
					foundedDevices.put(keySet[i].toString(), device);
				}
				else
				{
					// MS SNMP device
					if ( (responses.get(keySet[i]).startsWith("1.3.6.1.4.1."+"3181"))
							|| (responses.get(keySet[i]).startsWith("1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid)) )
					{
						foundedDevices.put(keySet[i].toString(), device);
					}
				}					
			}
			responses.clear();
			responses=null;
			return foundedDevices;
		}
		else
		{
			return foundedDevices;	
		}
	}
	
	public boolean set10GSystemSelectedBoardNo(int slotNo)
	{		
		boolean test=false;
		
		HashMap<String, String> data=new HashMap<String, String>();		
		data.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.7.0", "i"+slotNo);
		// change board;
		test=setSELVEVIODeviceData(data, 2);
		if (!test)//second try
		{
			setSELVEVIODeviceData(data, 2);
		}
		
		SnmpRequest request = new SnmpRequest(new String[]{
				
				"-d",debug,
				"-r",retries,
				"-t",timeout,
				"-v","2c",
				"-c",getCommunity,
				
				"-p","GET",
				address+"/"+port,
				"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.7.0"
						});
		data=request.performSnmpOperation(null);
		Object[] temp;
		if (data!=null)
		{
			if (data.size()==1)
			{					
				temp=data.keySet().toArray();
				if (data.get(temp[0]).equals(""+slotNo))
				{
					test= true;
				}
				else
				{
					test=false;
				}
			}
			else
			{
				test= false;	
			}
		}
		else
		{
			test= false;	
		}		
		return test;	
	}	
	
	/**
	 * to get bitValue for 1 Gig and 10 Gig SW
	 * @param snmpObjVal
	 * @param bitNo from 0 to 15
	 * @return bitValue
	 */
	public static int get10GBit(String snmpObjVal, int bitNo)
	{
		int bitValue=0;
		String snmpObjValBin;
		try 
		{	
			// need to fill to 16 because of 0's from front		
			snmpObjValBin=DeviceSelvevioUdpGetSetData.fillToX(Integer.toBinaryString(Integer.parseInt(snmpObjVal)),16);
			if (snmpObjValBin.charAt(15-bitNo)=='1')
			{
				bitValue=1;		
			}				
			else
			{
				bitValue=0;		
			}					
		} 
		catch (NumberFormatException e) 
		{
			bitValue=0;
		}
		return bitValue;
	}
	
	/**
	 * to set bitValue for 1 Gig and 10 Gig SW
	 * @param snmpObjVal
	 * @param bitNo from 0 to 15
	 * @param bitVal
	 * @return bit string to set on device
	 */
	public static String set10GBit(String snmpObjVal, int bitNo, int bitVal)
	{
		String snmpObjValBin="";
		try 
		{
			// need to fill to 16 because of 0's from front				
			snmpObjValBin=DeviceSelvevioUdpGetSetData.fillToX(Integer.toBinaryString(Integer.parseInt(snmpObjVal)),16);			
			char[] charTab=snmpObjValBin.toCharArray();
			if (bitVal==1)
			{
				charTab[15-bitNo]='1';
			}
			else
			{
				charTab[15-bitNo]='0';
			}
			snmpObjValBin=String.valueOf(charTab);
			return ""+DeviceSelvevioUdpGetSetData.bin2decimal(snmpObjValBin);
		} 
		catch (NumberFormatException e) 
		{
			return "0";
		}
	}	
	
	/**
	 * to set Active Memory Bank for 10G Sw
	 * @param entOid,module
	 */
	public void setActive10GSWMemoryBank(String entOid, int moduleOid)
	{
		SnmpRequest request = new SnmpRequest(new String[]{
				
				"-d",debug,
				"-r",retries,
				"-t",timeout,
				"-v","2c",
				"-c",getCommunity,
				
				"-p","GET",
				address+"/"+port,
				"1.3.6.1.4.1."+entOid+"."+moduleOid+".8.1.1.1.0"
						});
		HashMap<String, String> data=request.performSnmpOperation(null);
		Object[] temp;
		if (data!=null)//first try
		{
			if (data.size()==1)
			{					
				temp=data.keySet().toArray();
				if (data.get(temp[0]).equals("2"))
				{
					HashMap<String, String> dataSet=new HashMap<String, String>();		
					dataSet.put(".1.3.6.1.4.1."+entOid+"."+moduleOid+".6.1.5.5.0", "i2");	
					setSELVEVIODeviceData(dataSet, 2);
					return;
				}
			}
		}
		data=request.performSnmpOperation(new String[]{
				
				"-d",debug,
				"-r",retries,
				"-t",timeout,
				"-v","2c",
				"-c",getCommunity,
				
				"-p","GET",
				address+"/"+port,
				"1.3.6.1.4.1."+entOid+"."+moduleOid+".8.1.1.2.0"
						}
		,null);		
		if (data!=null)//second try
		{
			if (data.size()==1)
			{					
				temp=data.keySet().toArray();
				if (data.get(temp[0]).equals("2"))
				{
					HashMap<String, String> dataSet=new HashMap<String, String>();		
					dataSet.put(".1.3.6.1.4.1."+entOid+"."+moduleOid+".6.1.5.6.0", "i2");	
					setSELVEVIODeviceData(dataSet, 2);
					return;
				}
			}
		}				
	}
	
	/**
	 * Function to get via SNMP GET from device single oid value
	 * @param oid
	 * @return value, or null if not available
	 */
	public String getSingleSnmpOid(String oid)
	{
		SnmpRequest request = new SnmpRequest(new String[] {

				"-d", debug,
				"-r", retries,
				"-t", timeout,
				"-v", version,

				// v1 v2c
				"-c", getCommunity,

				"-p", "GET",
				address + "/" + port,
				oid
		});
		
		HashMap<String, String> response = request.performSnmpOperation(null);
		if (response != null)
		{
			if (response.size() == 1)
			{					
				Object[] tempResponse = response.keySet().toArray();
				String value=response.get(tempResponse[0]);
				if ( (value.equals("Null")) || (value.equals("null")) || 
						(value.equals("noSuchInstance")) || (value.equals("noSuchObject")) )
				{
					// do nothing
				}
				else
				{
					return value;	
				}
			}
		}
		return null;	
	}	
	
	/**
	 * Function to get via SNMP walk from device data under specified oid 
	 * and replace the previous data under that oid in device hashmap
	 * @param oid
	 */
	public void pollSnmpTableData(String oid)
	{
		// first clean hashmap from previous data
		Object[] oids=device.getDeviceHashMapDataSNMP().keySet().toArray();
		for (Object tmp:oids)
		{
			String current_oid=(String)tmp;
			if (current_oid.startsWith("."+oid))
			{
				device.getDeviceHashMapDataSNMP().remove(current_oid);
			}			
		}		
			
		final String[] command =new String[] {

				"-d", debug,
				"-r", retries,
				"-t", timeout,
				"-v", version,

				 //v1 v2c
				"-c", getCommunity,

				//v3
				"-u", usmUser,
				"-a", authAlg,
				"-A", authPass,
				"-x", privAlg,
				"-X", privPass,
				"-n", context,

				"-p", "GETNEXT",
				"-Ow",
				address + "/" + port,
				oid
		};

		SnmpRequest request = new SnmpRequest(command);		
		final HashMap<String, String> response = request.performSnmpOperation(command,null);
		if (response != null)
		{			
			device.getDeviceHashMapDataSNMP().putAll(response);
		}
	}
			
	/**
	 * to get table length by direct counting OIDS
	 * @param device device holding the SNMP data
	 * @param tableIndexOid oid of the table index column
	 * @return highest found index, or 0 if none
	 */	
	public static int getTableLength(DeviceObject device, String tableIndexOid)
	{		
		int idx=1;
		while ((device.getDeviceHashMapDataSNMP().containsKey(tableIndexOid+"."+idx)))
		{
			idx=idx+10;
		}
		
		while (!(device.getDeviceHashMapDataSNMP().containsKey(tableIndexOid+"."+idx)))
		{
			idx=idx-1;
			if (idx<=0)
			{
				break;
			}
		}		
		return idx;
	}

}
