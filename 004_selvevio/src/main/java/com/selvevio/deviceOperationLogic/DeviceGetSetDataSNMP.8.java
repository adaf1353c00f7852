package com.selvevio.deviceOperationLogic;
import com.selvevio.network.SnmpRequest;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceGetSetDataSNMP {
	
	/**
	 * There is no default address. Requests target address + "/" + port.
	 */
	private String address;
	private String port = "161";
	private String debug = "OFF";
	private String version = "2c";
	private String getCommunity = "public";
	private String retries = "2";
	private String timeout = "5000";
	
	private String usmUser = "user";
	private String authAlg = "MD5";
	private String authPass = "";
	private String privAlg = "DES";
	private String privPass = "";
	private String context = "context";
	
	/**
	 * Reads system, interface, RMON, VLAN and LLDP data from a connected non-Selvevio device.
	 * Returns null if any of the requests fails.
	 */
	private HashMap<String,String> getNonSelvevioData(int deviceType)
	{
		HashMap<String,String> deviceHashMap = null;
		int numVlans = -1;
		
		// A single GET of the Q-BRIDGE VLAN count, sent before the table requests.
		String[] command = new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-u",usmUser,"-a",authAlg,"-A",authPass,"-x",privAlg,"-X",privPass,"-n",context,"-p","GET",address+"/"+port,"1.3.6.1.2.1.17.7.1.1.4.0"};
		SnmpRequest requestTmp = new SnmpRequest(command);
		
		HashMap<String, String> response = requestTmp.performSnmpOperation(null);
		
		// Only a single-entry reply is parsed. Any other reply, including null, leaves the VLAN
		// count at -1.
		if(response!=null && response.size()==1)
		{
			Object[] tempResponse = response.keySet().toArray();
			String value = response.get(tempResponse[0]);
			// These strings, like a non-numeric value below, mean the agent has no value, and the
			// count stays -1.
			if(value.equals("Null") || value.equals("null") || value.equals("noSuchInstance") || value.equals("noSuchObject"))
			{
				numVlans = -1;
			}
			else
				try{
					numVlans = Integer.parseInt(value);
				}
				catch(Exception e)
				{
					numVlans = -1;
				}
		}
		
		
		
		ArrayList<String[]> commands = new ArrayList<String[]>();
		
		// GETBULK with -Cr 6 limits the system group read to six repetitions.
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-u",usmUser,"-a",authAlg,"-A",authPass,"-x",privAlg,"-X",privPass,"-n",context,"-p","GETBULK","-Cr","6",address+"/"+port,"1.3.6.1.2.1.1"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-u",usmUser,"-a",authAlg,"-A",authPass,"-x",privAlg,"-X",privPass,"-n",context,"-p","GET",address+"/"+port,"1.3.6.1.2.1.2.1.0"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-u",usmUser,"-a",authAlg,"-A",authPass,"-x",privAlg,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.2.1.2.2.1"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-u",usmUser,"-a",authAlg,"-A",authPass,"-x",privAlg,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.2.1.16.1.1"});
		
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-u",usmUser,"-a",authAlg,"-A",authPass,"-x",privAlg,"-X",privPass,"-n",context,"-p","GETBULK","-Cr","5",address+"/"+port,"1.3.6.1.2.1.17.7.1.1"});
		
		// VLAN tables (Q-BRIDGE MIB)
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-u",usmUser,"-a",authAlg,"-A",authPass,"-x",privAlg,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address+"/"+port,"1.3.6.1.2.1.17.7.1.4.2"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-u",usmUser,"-a",authAlg,"-A",authPass,"-x",privAlg,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address+"/"+port,"1.3.6.1.2.1.17.7.1.4.3"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-u",usmUser,"-a",authAlg,"-A",authPass,"-x",privAlg,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address+"/"+port,"1.3.6.1.2.1.17.7.1.4.5"});
		
		// LLDP MIB: local port table, remote systems table, remote management address table
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-u",usmUser,"-a",authAlg,"-A",authPass,"-x",privAlg,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address+"/"+port,"1.0.8802.1.1.2.1.3.7"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-u",usmUser,"-a",authAlg,"-A",authPass,"-x",privAlg,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address+"/"+port,"1.0.8802.1.1.2.1.4.1"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-u",usmUser,"-a",authAlg,"-A",authPass,"-x",privAlg,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address+"/"+port,"1.0.8802.1.1.2.1.4.2"});
		
		// Get the response for the SNMP request
		deviceHashMap = new HashMap<String, String>();
		SnmpRequest request = new SnmpRequest(commands.get(0));
		
		for(int i=0;i<commands.size();i++ )
		{
			// One SnmpRequest, built from the first command, runs every command in turn. Each call
			// gets its own argument array, so the commands must stay self-contained.
			HashMap<String, String> temp = request.performSnmpOperation(commands.get(i),null);
			if(temp==null)
			{
				// Any single failed request discards everything gathered so far, so callers get
				// either all tables or null, never a partial map.
				deviceHashMap = null;
				break;
			}
			// Results are merged by OID key, so a key returned twice keeps the later command's
			// value.
			deviceHashMap.putAll(temp);
			// putAll copies the entries, so clearing temp afterwards leaves deviceHashMap intact.
			temp.clear();
		}
		
		return deviceHashMap;
	}
	
	
	
	
	/**
	 * Reads the system group of a connected LMMP device.
	 * Returns null if the request fails.
	 */
	private HashMap<String,String> getLmmpDeviceData(int deviceType)
	{
		HashMap<String,String> deviceHashMap = null;
		ArrayList<String[]> commands = new ArrayList<String[]>();
				
		// Unlike the non-Selvevio path, this command passes only the community, with no SNMPv3
		// user, auth, privacy or context options.
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","6",address+"/"+port,"1.3.6.1.2.1.1"});
		
		deviceHashMap = new HashMap<String, String>();
		SnmpRequest request = new SnmpRequest(commands.get(0));
		for(int i=0;i<commands.size();i++ )
		{
			HashMap<String, String> temp = request.performSnmpOperation(commands.get(i),null);
			if(temp==null)
			{
				deviceHashMap = null;
				break;
			}
			deviceHashMap.putAll(temp);
			temp.clear();
		}
		
		return deviceHashMap;
	}
	
}
