package com.selvevio.deviceOperationLogic;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.modular10GSystem.Modular10GSystemAdditionlActions;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.network.SnmpRequest;
import java.util.HashMap;

public class DeviceGetSetDataSNMP 
{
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
	
	private DeviceObject device=null;
	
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
