package com.selvevio.deviceOperationLogic;
import com.selvevio.network.SnmpRequest;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceGetSetDataSNMP {

	private String address;

	private String port="161";
	private String debug="OFF"; 
	private String version="2c";
	private String getCommunity="public"; 
	private String retries="2";
	private String timeout="5000";

	private String usmUser="user";
	private String authAlg="MD5";
	private String authPass="";
	private String privAlg="DES";
	private String privPass="";
	private String context="context";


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

}
