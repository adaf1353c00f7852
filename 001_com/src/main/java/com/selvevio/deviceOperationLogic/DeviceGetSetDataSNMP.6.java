package com.selvevio.deviceOperationLogic;

import java.util.ArrayList;

// Holds the SNMP connection settings and builds the SNMP command argument sets for one device family.
public class DeviceGetSetDataSNMP
{
	private String	address;
	private String port="161";
	private String debug="OFF";
	private String version="2c";
	private String getCommunity="public";
	private String retries="2";
	private String timeout="5000";
	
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
}
