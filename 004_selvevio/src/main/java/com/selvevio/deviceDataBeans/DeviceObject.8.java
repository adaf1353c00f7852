package com.selvevio.deviceDataBeans;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.msSwitches.Switch;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceOperationLogic.DeviceHttpGetSetData;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.gui.DevicesGuiTree;
import com.selvevio.interfaces.AccumulatedDbLogSource;
import com.selvevio.lmmpProcessor.LmmpMsg;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DeviceObject implements DeviceTypeAndStatus, Serializable, AccumulatedDbLogSource
{
 

		

	private String deviceAddress;
	private int deviceType;
	
	
	
	
/**
 * Holds DevicesLogicTree.TreeNode entries. They are cast wherever they are used.
 */
private ArrayList<Object> treeNodes=null;

	
	
	
    /**
     * Transient, so port usage is lost on serialization and rebuilt from later frames.
     */
    private transient HashMap<Integer,Long> portUsageMap=null;
	
	
	

	private void fillDevicePortUsageMap()
	{
		if(this.checkDeviceUdpDataFrame("M") && getUdpData("M", "ARTNO")!=null)
		{
		if(portUsageMap==null)portUsageMap=new HashMap<>();
		String articleNumber=getUdpData("M", "ARTNO");
		int portMask=Switch.getNoUplinkPortMask(getUdpData("M", "ARTNO"));
		for(int i=1;i<=Switch.getPortCount(articleNumber);i++)
		{
			// Port numbers are 1-based, so port i maps to mask bit i-1. With a mask of 0b0011,
			// ports 1 and 2 are never tracked.
			if((portMask&(1<<(i-1)))==0)
			{
			boolean link=Switch.getPortLink_Status(this, articleNumber, i);
			if(portUsageMap.containsKey(i)==false)
			{
				
				// -1 marks a port that has been seen but never had a link. Otherwise the value is
				// the last time its link was up, in epoch milliseconds.
				portUsageMap.put(i, -1L);
			}
			if(link==true)
			{
				portUsageMap.put(i, System.currentTimeMillis());
			}
			}
		}
		}
		else if((this.deviceType==110 || this.deviceType==115) && checkDeviceUdpDataFrame("Y"))
		{
			try
			{
				if(portUsageMap==null)portUsageMap=new HashMap<>();
				String num_of_ports=XmlHandler.getXmlHandlerInstance().getValue_stax(this, "hardware_status",XmlHandler.xpath_status_hardware_num_of_ports);
				HashMap<Integer,String> portRole=XmlHandler.getXmlHandlerInstance().getIndexValueMap_stax(this, "port_config", XmlHandler.xpath_config_port_config_role);
				HashMap<Integer,String> portLink=XmlHandler.getXmlHandlerInstance().getIndexValueMap_stax(this, "port_status", XmlHandler.xpath_status_port_status_link_up);
				int num_of_ports_int=Integer.parseInt(num_of_ports);
				// In this branch port indices are 0-based. Only ports whose role is "0" or "1" and
				// that report a link state are tracked.
				for(int i=0;i<num_of_ports_int;i++)
				{
					
					if(portRole.containsKey(i) && (portRole.get(i).equals("0") || portRole.get(i).equals("1")) && portLink.containsKey(i))
					{
					
						boolean link=(portLink.get(i).equals("1"))?true:false;
						
						if(portUsageMap.containsKey(i)==false)
						{
							portUsageMap.put(i, -1L);
							
						}
						
						if(link==true)
						{
							portUsageMap.put(i, System.currentTimeMillis());
							
						}
					}
				}
			
			}catch(Exception ex)
			{
				
			}	
		
		}
	
	}

	

	


	
	private long messageId=-1;//Accumulated log message id
	private long initialTimestamp=-1; //Timestamp of the first message (=first entry time)
	
	
	@Override
	public void setAccumulatedMessageId(long dbMessageId)
	{
		if(dbMessageId==-1)
		{
			messageId=-1;
			initialTimestamp=-1;
		}
		else
		{
			// The initial timestamp is set only when moving from -1 to a real id. Later ids keep
			// the first entry time until -1 resets both.
			if(messageId==-1)
			{
				//first message? -> set initial timestamp
				initialTimestamp=System.currentTimeMillis();
			}
			messageId=dbMessageId;
		}
	}
	
	@Override
	public long getAccumulatedMessageId()
	{
		return(messageId);
	}
	
	@Override
	public long getInitialAccumulatedMessageTimestamp()
	{
		return(initialTimestamp);
	}


	
	//LMMP data
	
	private transient HashMap<String,Integer> lmmpDeviceUnitSubtype=null;
	
	private HashMap<Integer,HashMap<Integer,HashMap<Integer,HashMap<Integer,LmmpMsg>>>> teraMileDeviceData=null; 

	
	
	
	public void addTeraMileModuleData(LmmpMsg lmmpMsg)
	{
		int msgType=lmmpMsg.getMessageType();
		

		int nodeId = lmmpMsg.getSourceNodeId();
		int rackId = lmmpMsg.getSourceRackId();
		int slotId = lmmpMsg.getSourceSlotId();
		boolean frontModule = lmmpMsg.isSourceFrontModule();
	
		// Only front-module messages are stored. Any other message is ignored without effect.
		if (frontModule)
		{
			
			// The data lives in the storage entry for deviceAddress, not in this object. This
			// local variable shadows the field of the same name.
			HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData=DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();
			
			boolean newNodeId=false;
			HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>> nodeData=null;
			if(teraMileDeviceData.containsKey(nodeId)==false)
			{
				newNodeId=true;
				nodeData = new HashMap<>();
				teraMileDeviceData.put(nodeId, nodeData);
			}
			else
				nodeData=teraMileDeviceData.get(nodeId);
			

			
			boolean newRackId=false;
			HashMap<Integer, HashMap<Integer, LmmpMsg>> rackData=null;
			if(nodeData.containsKey(rackId)==false)
			{
				newRackId=true;
				rackData= new HashMap<>();
				nodeData.put(rackId, rackData);
			}
			else
				rackData=nodeData.get(rackId);
			
			
			HashMap<Integer, LmmpMsg> slotData=null;
			if(rackData.containsKey(slotId)==false)
			{
				slotData= new HashMap<>();
				rackData.put(slotId, slotData);
			}
			else
				slotData=rackData.get(slotId);
			
			
			// The map is keyed node, rack, slot, then message type. A newer message of the same
			// type replaces the older one.
			slotData.put(lmmpMsg.getMessageType(), lmmpMsg);
			boolean newModule=false;
			// Key -1 in a slot map holds a synthetic message-type-2 "module valid" entry.
			// newModule is true only the first time a type 26 or 14 message arrives for that slot.
			if(msgType==26 || msgType==14)
			{
				//Add fake module valid status
				LmmpMsg validSlotMsg = new LmmpMsg();
				validSlotMsg.setMessageType(2, 0, false);
				validSlotMsg.setBit8At(0, 1);
				validSlotMsg.setDataFieldLength(1); 
				
				//is new module?
				if(slotData.containsKey(-1)==false) newModule=true;
				
				slotData.put(-1, validSlotMsg);
			}
			
			// Tree items are created and refreshed only outside server mode. The stored data is
			// updated either way.
			if(ApplicationLogic.getApplicationLogicInstance().nmpServerMode==false)
			{
				//Create TreeItem? (for this node/stack device)
				if(newNodeId || newRackId)
				{
					if(treeNodes!=null)
					for(int i=0;i<treeNodes.size();i++)
					{
						if(newNodeId)((DevicesLogicTree.TreeNode)treeNodes.get(i)).setupStackNodeTreeNode(nodeId);
						if(newRackId)((DevicesLogicTree.TreeNode)treeNodes.get(i)).setupStackUnitTreeNode(nodeId, rackId);
						((DevicesLogicTree.TreeNode)treeNodes.get(i)).refreshRackUnitModules(nodeId, rackId,newModule);
						if(msgType==26) DevicesGuiTree.getDevicesTreeInstance().refreshRackUnitModuleTreeItemIndicator((DevicesLogicTree.TreeNode)treeNodes.get(i) , lmmpMsg.getSourceNodeId(),lmmpMsg.getSourceRackId(),lmmpMsg.getSourceSlotId(),lmmpMsg);
					}
				}
				
				if(msgType==26)
				{
					//Update RackUnit-Tree item if a (new) module was added
					if(treeNodes!=null)
					for(int i=0;i<treeNodes.size();i++)
					{
						//refresh rack unit modules
						((DevicesLogicTree.TreeNode)treeNodes.get(i)).refreshRackUnitModules(nodeId, rackId,newModule);

					
						//Update module image
						if(DevicesGuiTree.getDevicesTreeInstance()!=null) //may be null
						DevicesGuiTree.getDevicesTreeInstance().refreshRackUnitModuleTreeItemIndicator((DevicesLogicTree.TreeNode)treeNodes.get(i) , lmmpMsg.getSourceNodeId(),lmmpMsg.getSourceRackId(),lmmpMsg.getSourceSlotId(),lmmpMsg);
					}
				
				}
			}
			

		}
		
	}
	
	public HashMap<Integer,HashMap<Integer,HashMap<Integer,HashMap<Integer,LmmpMsg>>>> getTeraMileDeviceData()
	{
		return(DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap());
	}
	public void setTeraMileDeviceData(HashMap<Integer,HashMap<Integer,HashMap<Integer,HashMap<Integer,LmmpMsg>>>> tmDeviceData)
	{	
		
		 // The map returned by the storage entry drives tree creation. Every rack is refreshed
		 // with newModule=true so its module items are rebuilt.
		 HashMap<Integer,HashMap<Integer,HashMap<Integer,HashMap<Integer,LmmpMsg>>>> teraMileDeviceData=DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).setDeviceLmmpDataMap(tmDeviceData);
		 
		 //Note: teraMileDeviceData can be null as well as input of this function tmDeviceData can be null.

		 if(teraMileDeviceData!=null && treeNodes!=null)
		 {
			
			 //Devices tree callback: Create tree item from stored data. 
			 for(int i=0;i<treeNodes.size();i++)
			 {
				 DevicesLogicTree.TreeNode treeNode=(DevicesLogicTree.TreeNode)treeNodes.get(i);
						
				 if(treeNode!=null)
				 {
					 Iterator<Integer> nodeIds=teraMileDeviceData.keySet().iterator();

					 //setup node/stack items
					 while(nodeIds.hasNext())
					 {
						 int nodeId=nodeIds.next();

						 //Create StackNodeTreeNode if not available
						 if(treeNode.getStackNodeTreeNode(nodeId)==null)
						 {
							 treeNode.setupStackNodeTreeNode(nodeId);
						 }

						 //setup rack items
						 if(teraMileDeviceData.get(nodeId)==null) continue; //should not be possible..

						 Iterator<Integer> rackIds=teraMileDeviceData.get(nodeId).keySet().iterator();
						 while(rackIds.hasNext())
						 {
							 int rackId=rackIds.next();

							 //add RackUnitTreeNode and it's module child items if not available
							 if(treeNode.getStackUnitTreeNode(rackId)==null)
							 {
								 treeNode.setupStackUnitTreeNode(nodeId, rackId);
							 }
							 treeNode.refreshRackUnitModules(nodeId,rackId,true);
						 }

					 }
					
				 }
			 }
		
		
		
		 }
	}
	
	
	/**
	 * Returns null as soon as any level of node, rack, slot or type is missing.
	 */
	public LmmpMsg getTeraMileDeviceData(int nodeId,int rackId,int slotId, int msgType)
	{
		
		
		HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData=DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();
		if(teraMileDeviceData!=null && teraMileDeviceData.containsKey(nodeId))
		{
			HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>> nodeData = teraMileDeviceData.get(nodeId);
			if(nodeData!=null && nodeData.containsKey(rackId))
			{
				HashMap<Integer, HashMap<Integer, LmmpMsg>>  rackData=nodeData.get(rackId);
				if(rackData!=null && rackData.containsKey(slotId) && rackData.get(slotId)!=null)
				{
					HashMap<Integer,LmmpMsg>  slotData = rackData.get(slotId);
					if(slotData!=null && slotData.containsKey(msgType) && slotData.get(msgType)!=null)
					{
						return(slotData.get(msgType));
					}
				}
			}
		}
		return(null);
		
	}
	
	public  boolean isLmmpFrameAvailable(int nodeId,int rackId,int slotId, int msgType)
	{
		
		
		
		 HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>>  teraMileDeviceData=DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();
		if(teraMileDeviceData!=null && teraMileDeviceData.containsKey(nodeId))
		{
			HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>> nodeData = teraMileDeviceData.get(nodeId);
			if(nodeData!=null && nodeData.containsKey(rackId))
			{
				HashMap<Integer, HashMap<Integer, LmmpMsg>>  rackData=nodeData.get(rackId);
				if(rackData!=null && rackData.containsKey(slotId) && rackData.get(slotId)!=null)
				{
					HashMap<Integer,LmmpMsg>  slotData = rackData.get(slotId);
					if(slotData!=null && slotData.containsKey(msgType) && slotData.get(msgType)!=null)
					{
						return(true);
					}else return(false);
				}else return(false);
			}else return(false);
		}else return(false);
		
	}	

	

	

	public void setTeraMileDeviceModuleLedStatus(LmmpMsg trapMsg)
	{
		HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData=DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();
		// Only type-15 traps are handled, and only for slots that already have a type-26 message.
		if(teraMileDeviceData==null || trapMsg==null ) return;
		if(trapMsg.getMessageType()!=15) return;
		
		LmmpMsg ledMsg = getTeraMileDeviceData(trapMsg.getSourceNodeId(),trapMsg.getSourceRackId(),trapMsg.getSourceSlotId(),26);
		
		if(ledMsg!=null)
		{
			//Check if status changed and if yes update tree
			
			try
			{
				// Compares the 16-bit value at offset 16 of the type-15 trap with offset 2 of the
				// stored type-26 message. Tree and downloads are touched only when they differ.
				if(trapMsg.getBit16At(16)!=ledMsg.getBit16At(2))
				{
					 // The stored message is updated before the tree refresh, so the indicator
					 // reads the new value.
					 ledMsg.setBit16At(2,trapMsg.getBit16At(16));
					for(int i=0;i<treeNodes.size();i++)
					{
						DevicesGuiTree.getDevicesTreeInstance().refreshRackUnitModuleTreeItemIndicator((DevicesLogicTree.TreeNode)treeNodes.get(i) , ledMsg.getSourceNodeId(),ledMsg.getSourceRackId(),ledMsg.getSourceSlotId(),ledMsg);
						
					}
					
					if(ApplicationLogic.getApplicationLogicInstance().nmpServerMode==false)
					{
						//download msp1000_status/sfp_status xml
						try
						{
							// The status and SFP resources are fetched again only after an LED
							// change, and any download failure is ignored.
							DeviceHttpGetSetData httpsClient=new DeviceHttpGetSetData(this);
							//MSP1000 Status
							byte[] data = httpsClient.downloadDeviceStatusResource(getDeviceAddress(), "msp1000_status");
							setDeviceXmlByteDataFrame("msp1000_status", data, false);
							//SFP Status
							data = httpsClient.downloadDeviceStatusResource(getDeviceAddress(), "sfp_status");
							setDeviceXmlByteDataFrame("sfp_status", data, false);
							
							//Notify the selected tree item
							DevicesGuiTree.getDevicesTreeInstance().notifySelectedDeviceTreeItem(this);
						}catch(Exception ex){/*Do nothing*/}
					}
				

				}
			}catch(Exception ex){/*Do nothing*/}
			
		}
			
	}
	
	/**
	 * Passing -1 for nodeId or rackId includes every node or every rack in the result.
	 */
	public int calculateTeraMileDeviceStatus(int nodeId,int rackId)
	{
		//QoE status to color
		final int[] modulesQoEStatusToOverviewColor={15,5,7,3};
				
		int resultQoEStatus=-1;
		
		
		HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData=DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();

		
		if(teraMileDeviceData!=null)
		{
			Object[] nodesSet=teraMileDeviceData.keySet().toArray();
			
			for(Object nodeNo:nodesSet)
			{
				if(nodeId!=-1 && nodeId!=(Integer)nodeNo) continue;
				
				HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>> nodeData = teraMileDeviceData.get(nodeNo);
				int moduleWorstPriorityQoEStatus=-1;
				if(nodeData!=null)
				{
					Object[] racksSet=nodeData.keySet().toArray();
					
					
					for(Object rackNo:racksSet)
					{
						if(rackId!=-1 && rackId!=(Integer)rackNo) continue;
						
						HashMap<Integer, HashMap<Integer, LmmpMsg>>  rackData=nodeData.get(rackNo);
						int modulesQoEStatusToOverviewColorIndex=-1;
						if(rackData!=null  )
						{
							Object[] slotsSet=rackData.keySet().toArray();
							
							for(Object slotNo:slotsSet)
							{
								
								HashMap<Integer,LmmpMsg>  slotData = rackData.get(slotNo);
								
								int moduleQoEStatus=-1;
								if(slotData!=null && slotData.containsKey(26) && slotData.get(26)!=null)
								{
									int ledQoEStatus = slotData.get(26).getBit8At(3);
									// The 0x08 bit is tested first, so it overrides the others: a
									// status byte of 0x0A gives priority 0 even though 0x02 is
									// also set. Otherwise 0x02 ranks 3, 0x04 ranks 2 and 0x01
									// ranks 1, and a slot with no message type 26 counts as -1.
									if((ledQoEStatus&0x08)!=0) moduleQoEStatus=0;
									else if((ledQoEStatus&0x02)!=0) moduleQoEStatus=3;
									else if((ledQoEStatus&0x04)!=0) moduleQoEStatus=2;
									else if((ledQoEStatus&0x01)!=0) moduleQoEStatus=1;
								}

								modulesQoEStatusToOverviewColorIndex=Math.max(modulesQoEStatusToOverviewColorIndex, moduleQoEStatus);

							}
							
						}
						

						moduleWorstPriorityQoEStatus=Math.max(moduleWorstPriorityQoEStatus, modulesQoEStatusToOverviewColorIndex);
							
						
					} //rack
				} //node
				
				resultQoEStatus=Math.max(resultQoEStatus, moduleWorstPriorityQoEStatus);
			}
		}
		
		// The highest priority found indexes the colour table. For example, modules ranked 1 and 3
		// give max 3, which returns 3. -1 means no module of the selected node/rack carried a
		// status.
		return((resultQoEStatus>=0)?modulesQoEStatusToOverviewColor[resultQoEStatus]:-1);
	}
	
	
	/** Removes data of modules marked as removed */
	public void clearPassiveModulesData()
	{

		HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData=DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();

		if((teraMileDeviceData==null )) return;
		
		
		// Keys are copied to arrays so that removing slots inside the loops does not break
		// iteration of the live key sets.
		Object[] nodesSet=teraMileDeviceData.keySet().toArray();
		
		for(Object node:nodesSet)
		{
			HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>> nodeData = teraMileDeviceData.get(node);
			
			if(nodeData!=null)
			{
				Object[] racksSet=nodeData.keySet().toArray();
				
				
				for(Object rack:racksSet)
				{
					HashMap<Integer, HashMap<Integer, LmmpMsg>>  rackData=nodeData.get(rack);
					
					if(rackData!=null  )
					{
						Object[] slotsSet=rackData.keySet().toArray();
						
						for(Object slot:slotsSet)
						{
							HashMap<Integer,LmmpMsg> slotData = rackData.get(slot);
							
							if(slotData!=null && slotData.containsKey(26) && slotData.get(26)!=null)
							{
								LmmpMsg lmmpMsg=slotData.get(26);
								
								// A byte value of 3 at offset 1 removes the whole slot, including
								// the synthetic -1 entry. Emptied racks and nodes stay in the map.
								if(lmmpMsg.getBit8At(1)==3)
								{
									//Remove data of this module because marked as removed
									rackData.remove(slot);
								}
							}
						}
					}
				}
			}
		}
	}	


	public void setLmmpDeviceUnitSubtype(int nodeId,int unitId,int lmmpDeviceSubtype)
	{
		if(lmmpDeviceUnitSubtype==null) lmmpDeviceUnitSubtype=new HashMap<>();
		// Keys combine node and unit as text, e.g. node 2, unit 5 gives "2:5".
		lmmpDeviceUnitSubtype.put(nodeId+":"+unitId, lmmpDeviceSubtype);
	}
	
	/**
	 * Returns -1 when nothing was recorded for the node/unit pair.
	 */
	public int getLmmpDeviceUnitSubtype(int nodeId,int unitId)
	{
		if(lmmpDeviceUnitSubtype!=null && (lmmpDeviceUnitSubtype==null || lmmpDeviceUnitSubtype.containsKey(nodeId+":"+unitId)))
		{
			return(lmmpDeviceUnitSubtype.get(nodeId+":"+unitId));
		}
		else return(-1);
	}
	
	public HashMap<String,Integer> getLmmpDeviceUnitSubtypeData()
	{
		return(lmmpDeviceUnitSubtype);
	}
	public void setLmmpDeviceUnitSubtypeData(HashMap<String,Integer> lmmpDeviceUnitSubtypeData)
	{
		lmmpDeviceUnitSubtype=lmmpDeviceUnitSubtypeData;
	}
	
	/**
	 * Returns null when there is no LMMP data. Otherwise the iterator runs over the live key set.
	 */
	public Iterator<Integer> getLmmpDeviceNodeIds()
	{
		Iterator<Integer> nodeIds=null;	
		HashMap<Integer,HashMap<Integer,HashMap<Integer,HashMap<Integer,LmmpMsg>>>> teraMileDeviceData=DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();
		if(teraMileDeviceData!=null)
		{
			nodeIds=teraMileDeviceData.keySet().iterator();
		}
		return(nodeIds);
	}
	
	/**
	 * Returns null when the node is unknown.
	 */
	public Iterator<Integer> getLmmpDeviceUnitIds(int nodeId)
	{
		Iterator<Integer> unitIds=null;	
		HashMap<Integer,HashMap<Integer,HashMap<Integer,HashMap<Integer,LmmpMsg>>>> teraMileDeviceData=DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();
		if(teraMileDeviceData!=null && teraMileDeviceData.containsKey(nodeId) && teraMileDeviceData.get(nodeId)!=null)
		{
			unitIds=teraMileDeviceData.get(nodeId).keySet().iterator();
		}
		return(unitIds);
	}
	
	
}
