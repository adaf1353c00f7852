package com.selvevio.deviceOperationLogic;

import com.selvevio.mibFactory.MibFactory;
import com.selvevio.mibFactory.MibParser;
import com.selvevio.network.SnmpRequest;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceGetSetDataSNMP {
    private String address;
    private String port = "161";
	private String debug = "OFF";
	private String version = "2c";
	private String getCommunity = "public"; private String retries = "2"; private String timeout = "5000";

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

}
