package com.selvevio.deviceOperationLogic;
import com.selvevio.mibFactory.MibFactory;
import com.selvevio.mibFactory.MibParser;
import com.selvevio.network.SnmpRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds argument arrays for SNMP requests, one list per device model, and runs each list in
 * order. All results go into one map of key to value.
 */
public class DeviceGetSetDataSNMP {

    /**
     * Settings are kept as strings because they go straight into the argument arrays. Every
     * command targets address + "/" + port.
     */
    private String address, port = "161", debug = "OFF", version = "2c", getCommunity = "public", retries = "2", timeout = "5000";
    
    
	/**
	 * Walks the system group and several enterprise subtrees with one request each. Returns the
	 * merged map, or null if any request returned null. No parser is used, so mp stays null for
	 * every call.
	 */
	private HashMap<String, String> getFisecFm100ModuleData(int deviceType)
	{
	    HashMap<String, String> deviceHashMap = null;
		//inject MibParser
		MibParser mp = null;

		//prepare commands to execute
		ArrayList<String[]> commands = new ArrayList<String[]>();

		// System
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.2.1.1"});
		// Interface
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address + "/" + port,"1.3.6.1.2.1.2.1.0",});
		// Each enterprise subtree is a separate GETNEXT walk, so a null result in any one of them
		// makes the method return null.
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.27418.1.1.1"});
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.27418.1.1.2"});
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.27418.1.1.3"});
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.27418.1.1.4"});
		// This walk starts one level deeper than the subtrees above, at .5.1 instead of .5.
		commands.add(new String[]{ "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.27418.1.1.5.1"});
		
		deviceHashMap = new HashMap<String, String>();
		// run commands and OR results
		SnmpRequest request = new SnmpRequest(commands.get(0));
		// Results are all-or-nothing. The first command that returns null throws away everything
		// gathered so far, and the method returns null. Commands after it are not sent. When two
		// commands return the same key, the later one wins in putAll.
		for (int i = 0; i < commands.size(); i++) {
			HashMap<String, String> temp = request.performSnmpOperation(commands.get(i), mp);
			if (temp == null) {
				deviceHashMap = null;
				break;
			} else {
				deviceHashMap.putAll(temp);
				// putAll has already copied the entries, so clearing temp leaves deviceHashMap
				// unchanged.
				temp.clear();
			}
		}
		mp = null;
		return deviceHashMap;
	}
	
	/**
	 * Reads one VLAN-count value first, because it decides how the VLAN table columns are
	 * requested. Several walks below pass "-v","1" directly, so they use SNMPv1 whatever the
	 * version field holds. The GETBULK repetition counts for the other subtrees are fixed numbers,
	 * not derived from the device.
	 */
	private HashMap<String,String> getDesktopSwitch_MS453522M_Data(int deviceType){

		//find out how many vlans exist on the device
		int numVlans = -1;
	    // Runs as a separate request before the main list, because its result shapes the commands
	    // added below.
	    SnmpRequest requestTmp = new SnmpRequest( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address + "/" + port,"1.3.6.1.2.1.17.7.1.1.4.0",});
	    HashMap<String, String> response = requestTmp.performSnmpOperation(null);
	    // The count is used only when exactly one binding comes back. A null response or any other
	    // size leaves numVlans at -1.
	    if(response!=null && response.size() == 1){
	    	Object[] tempResponse = response.keySet().toArray();
	    	String value = response.get(tempResponse[0]);
	    	// These strings are treated as "no value", and numVlans stays -1. A value that does
	    	// not parse as an int also leaves it at -1 through the catch.
	    	if(!value.equals("Null") && !value.equals("null") && !value.equals("noSuchInstance") && !value.equals("noSuchObject")){
	    		//try to use the value as numVlans
	    		try{
	    			numVlans = Integer.parseInt(value);
	    		}catch(Exception e){
	    			numVlans = -1;
	    		}
	    	}
	    }
	    
		//inject MibParser
	    HashMap<String,String> deviceHashMap = null;
		// This parser is looked up once by the key "ms453522m_v2.22c" and passed to every command
		// in the loop.
		MibParser mp = MibFactory.getMibFactory().getMibParser("ms453522m_v2.22c");
		
		//prepare commands to execute
		ArrayList<String[]> commands = new ArrayList<String[]>();
		
		//snmpwalk -v2c -Cr6 -cpublic 1.3.6.1.2.1.1
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","6",address + "/" + port,"1.3.6.1.2.1.1",});
		//snmpwalk -v2c -Cr5 -cpublic 1.3.6.1.2.1.17.7.1.1
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","5",address + "/" + port,"1.3.6.1.2.1.17.7.1.1",});
		// -1 means the count could not be read. In that case each VLAN column is walked with plain
		// GETNEXT. Otherwise each column is fetched with GETBULK, using the count as the
		// repetition value. For example, a count of 12 gives "-Cr","12". Any parsed value,
		// including 0, takes the bulk branch.
		if( numVlans == -1){
			//snmpwalk -v2c -Ow -cpublic 1.3.6.1.2.1.17.7.1.4.3.1.1
			commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.2.1.17.7.1.4.3.1.1",});
			//snmpwalk -v2c -Ow -cpublic 1.3.6.1.2.1.17.7.1.4.3.1.2
			commands.add( 	new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.2.1.17.7.1.4.3.1.2",});
			//snmpwalk -v2c -Ow -cpublic 1.3.6.1.2.1.17.7.1.4.3.1.3
			commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.2.1.17.7.1.4.3.1.3",});
			//snmpwalk -v2c -Ow -cpublic 1.3.6.1.2.1.17.7.1.4.3.1.4
			commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.2.1.17.7.1.4.3.1.4",});
			//snmpwalk -v2c -Ow -cpublic 1.3.6.1.2.1.17.7.1.4.3.1.5
			commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.2.1.17.7.1.4.3.1.5",});
		}else{
			// one bulk repetition per VLAN
			commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr",""+numVlans,address + "/" + port,"1.3.6.1.2.1.17.7.1.4.3.1.1",});
			commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr",""+numVlans,address + "/" + port,"1.3.6.1.2.1.17.7.1.4.3.1.2",});
			commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr",""+numVlans,address + "/" + port,"1.3.6.1.2.1.17.7.1.4.3.1.3",});
			commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr",""+numVlans,address + "/" + port,"1.3.6.1.2.1.17.7.1.4.3.1.4",});
			commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr",""+numVlans,address + "/" + port,"1.3.6.1.2.1.17.7.1.4.3.1.5",});
		}
		//snmpwalk -v1 -Ow -cpublic 1.3.6.1.2.1.17.7.1.4.5
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.2.1.17.7.1.4.5",});
		
		//snmpwalk -v2c -Cr9 -cpublic 1.3.6.1.4.1.3181.10.14.1.1.1.1.1.0
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","9",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.1.1.1.0",});
		//snmpwalk -v2c -Cr6 -cpublic 1.3.6.1.4.1.3181.10.14.1.1.1.2
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","6",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.1.2",});
		//snmpwalk -v2c -Cr8 -cpublic 1.3.6.1.4.1.3181.10.14.1.1.1.3
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.1.3",});
		//snmpwalk -v2c -Cr1 -cpublic 1.3.6.1.4.1.3181.10.14.1.1.1.4
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","1",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.1.4",});
		//snmpwalk -v1 -Ow -cpublic 1.3.6.1.4.1.3181.10.14.1.1.1.4.2
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.1.4.2",});
		//snmpwalk -v2c -Cr3 -cpublic 1.3.6.1.4.1.3181.10.14.1.1.2
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","3",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.2",});
		//snmpwalk -v1 -Ow -cpublic 1.3.6.1.4.1.3181.10.14.1.1.2.4
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.2.4",});
		//snmpwalk -v2c -Cr1 -cpublic 1.3.6.1.4.1.3181.10.14.1.1.3.1
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","1",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.3.1",});
		//snmpwalk -v1 -Ow -cpublic 1.3.6.1.4.1.3181.10.14.1.1.3.1.2.1
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.3.1.2.1",});
		//snmpwalk -v2c -Cr4 -cpublic 1.3.6.1.4.1.3181.10.14.1.1.3.2
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","4",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.3.2",});
		//snmpwalk -v2c -Cr4 -cpublic 1.3.6.1.4.1.3181.10.14.1.1.3.3
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","4",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.3.3",});
		//snmpwalk -v1 -Ow -cpublic 1.3.6.1.4.1.3181.10.14.1.1.3.2.5.1
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.3.2.5.1",});
		//snmpwalk -v1 -Ow -cpublic 1.3.6.1.4.1.3181.10.14.1.1.3.3.5.1
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.3.3.5.1",});
		//snmpwalk -v2c -Cr1 -cpublic 1.3.6.1.4.1.3181.10.14.1.1.9.1
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","1",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.9.1",});
		//snmpwalk -v1 -Ow -cpublic 1.3.6.1.4.1.3181.10.14.1.1.9.1.2.1
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.9.1.2.1",});
		//snmpwalk -v1 -Ow -cpublic 1.3.6.1.4.1.3181.10.14.1.1.9.2.2.1
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.9.2.2.1",});
		//snmpwalk -v1 -Ow -cpublic 1.3.6.1.4.1.3181.10.14.1.1.11.1.2.1
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.11.1.2.1",});
		//snmpwalk -v1 -Ow -cpublic 1.3.6.1.4.1.3181.10.14.1.1.12.1.2.1
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.12.1.2.1",});
		//snmpwalk -v1 -Ow -cpublic 1.3.6.1.4.1.3181.10.14.1.1.13.2.1
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.13.2.1",});
		//snmpget -v2c -cpublic 1.3.6.1.4.1.3181.10.14.1.1.13.3.0
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.13.3.0",});
		//snmpwalk -v2c -Cr3 -cpublic 1.3.6.1.4.1.3181.10.14.1.1.10
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","3",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.10",});
		
		//snmpwalk -v2c -Cr1 -cpublic 1.3.6.1.4.1.3181.10.14.1.1.4
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","1",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.4",});
		
		//snmpwalk -v2c -Cr1 -cpublic 1.3.6.1.4.1.3181.10.14.1.1.8
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","1",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.8",});
		//snmpwalk -v2c -Cr1 -cpublic 1.3.6.1.4.1.3181.10.14.1.1.5.2
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","1",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.5.2",});
		//snmpwalk -v2c -Cr1 -cpublic 1.3.6.1.4.1.3181.10.14.1.1.5.2.2.0
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","1",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.5.2.2.0",});
	

	    deviceHashMap  = new HashMap<String, String>();
		//run commands and OR results
	    SnmpRequest request = new SnmpRequest(commands.get(0));
		// Same all-or-nothing rule: one null result makes the whole method return null, even if
		// every earlier walk succeeded.
		for (int i = 0; i < commands.size(); i++) {
			HashMap<String, String> temp = request.performSnmpOperation(commands.get(i), mp);
			if (temp == null) {
				deviceHashMap = null;
				break;
			} else {
				deviceHashMap.putAll(temp);
				// putAll has already copied the entries, so clearing temp leaves deviceHashMap
				// unchanged.
				temp.clear();
			}
		}
		mp = null;
		return deviceHashMap;
	}
	
	/**
	 * Uses fixed repetition counts. Ten entries are requested for each interface column.
	 */
	private HashMap<String,String> getDesktopSwitch_MS453490M_Data(int deviceType)
	{

	    HashMap<String, String> deviceHashMap  = null;
			
		//prepare commands to execute
		ArrayList<String[]> commands = new ArrayList<String[]>();
		
		//snmpwalk -d -v2c -Cr6 -cpublic 1.3.6.1.2.1.1
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","6",address + "/" + port,"1.3.6.1.2.1.1",});
		//snmpwalk -d -v2c -Ow -cpublic .1.3.6.1.4.1.3181.10.14.2.1.1
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.3181.10.14.2.1.1",});

		//snmpwalk -d -v2c -Cr10 -cpublic 1.3.6.1.2.1.2.2.1.1
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","10",address + "/" + port,"1.3.6.1.2.1.2.2.1.1",});
		//snmpwalk -d -v2c -Cr10 -cpublic 1.3.6.1.2.1.2.2.1.7
		commands.add( 	new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","10",address + "/" + port,"1.3.6.1.2.1.2.2.1.7",});
		//snmpwalk -d -v2c -Cr10 -cpublic 1.3.6.1.2.1.2.2.1.8
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","10",address + "/" + port,"1.3.6.1.2.1.2.2.1.8",});

		//snmpwalk -d -v2c -Ow -cpublic 1.3.6.1.4.1.3181.10.14.2.1.2.1.1
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.3181.10.14.2.1.2.1.1",});
		
		//snmpwalk -d -v2c -Ow -cpublic 1.3.6.1.4.1.3181.10.14.2.1.17.4
		commands.add( 	new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.3181.10.14.2.1.17.4",});

		 deviceHashMap = new HashMap<String, String>();
		//run commands and OR results
	    SnmpRequest request = new SnmpRequest(commands.get(0));
		// Same all-or-nothing rule. Every command here runs with a null parser argument.
		for (int i = 0; i < commands.size(); i++) {
			HashMap<String, String> temp = request.performSnmpOperation(commands.get(i), null);
			if (temp == null) {
				deviceHashMap = null;
				break;
			} else {
				deviceHashMap.putAll(temp);
				// putAll has already copied the entries, so clearing temp leaves deviceHashMap
				// unchanged.
				temp.clear();
			}
		}
		return deviceHashMap;
	}
}
