/*
 * Reacts to SNMP traps from known devices by scheduling a delayed poll of their smart office data
 * and a status update, and separately runs a recurring task that syncs local smart director status
 * with a remote server's status list. The single shared instance keeps a queue of numeric IPs with
 * a pending poll, so bursts of traps from one device collapse into one poll. handleTrap and
 * startClientTrapHandlerTask share no state beyond the device list and the model controller.
 */
package com.selvevio.smartOffice.controller;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.beans.ServerDevice;
import com.selvevio.client_server.beans.SmartOfficeRemoteInterface;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceOperationLogic.DeviceHttpGetSetData;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.model.smartOfficeModel.DeviceNode;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartDirectorNode;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;
import com.selvevio.taskExecutorService.NmpThreadExecutorService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

public class SmartOfficeSnmpTrapHandler {
    /**
     * Created on the first call to getSmartOfficeSnmpTrapHandler and returned on every later call.
     */
    private static SmartOfficeSnmpTrapHandler smartOfficeSnmpTrapHandler=null;

    /**
     * Holds the numeric IP of each device whose poll is scheduled but not yet finished. An IP is
     * added when its task is scheduled and removed when the task ends, so traps arriving in
     * between are dropped.
     */
    private ConcurrentLinkedQueue<Long> queue=null;

    private SmartOfficeSnmpTrapHandler(){
        queue=new ConcurrentLinkedQueue<Long>();
    }

    public static SmartOfficeSnmpTrapHandler getSmartOfficeSnmpTrapHandler(){
        if(smartOfficeSnmpTrapHandler==null)
            smartOfficeSnmpTrapHandler=new SmartOfficeSnmpTrapHandler();
        return smartOfficeSnmpTrapHandler;
    }

    public void handleTrap(String trap_source_ip){
        // Traps with a null or invalid IPv4 source, or from an address missing from the device
        // list, are ignored with no log.
        if((trap_source_ip!=null)&&(ApplicationLogic.getApplicationLogicInstance().isValidIPv4(trap_source_ip))&&(DevicesList.getDevicesListInstance().containsDevice(trap_source_ip))) {
            // The numeric form of the address is the queue key, both when adding here and when
            // removing in the task.
            long ipNumeric= ApplicationLogic.getApplicationLogicInstance().ipToLong(trap_source_ip);
            List<DeviceNode> smartDeviceNodes = SmartOfficeModelController.getSmartOfficeModelController().getSmartDeviceNodesByIp(trap_source_ip);
            if ((smartDeviceNodes != null) && (smartDeviceNodes.size() > 0)) {
                for (final DeviceNode smartDeviceNode : smartDeviceNodes) {
                    // Only smart director nodes schedule a poll. If several director nodes share
                    // this IP, only the first gets a task: after its add, the contains check fails
                    // for the rest.
                    if ((smartDeviceNode != null) && (smartDeviceNode instanceof SmartDirectorNode)&&(queue!=null)&&(!queue.contains(ipNumeric))) {
                        queue.add(ipNumeric);
                        Runnable task = new Runnable() {
                            public void run() {
                                try {
                                    DeviceHttpGetSetData client=new DeviceHttpGetSetData(DevicesList.getDevicesListInstance().getDeviceObject(trap_source_ip));
                                    client.poolSpecifiedData("smartoffice");
                                    SmartOfficeModelController.getSmartOfficeModelController().updateSmartDeviceStatus(smartDeviceNode);
                                } finally {
                                    // Removal sits in finally so the IP is released even if
                                    // polling or the status update throws; otherwise every later
                                    // trap from that device would be ignored.
                                    SmartOfficeSnmpTrapHandler.this.queue.remove(ipNumeric);
                                }
                            }
                        };
                        /*
                       This task will be delayed for 15 seconds. While the device is queued, further snmptraps
                       from the same device are ignored. After 15s the smartoffice data is polled and the
                       status of the smart device node is updated.
                         */
                        NmpThreadExecutorService.getNmpThreadExecutorService().schedule(task, 15, TimeUnit.SECONDS);
                    }
                }
            }
        }
    }

    /**
     * The task first runs 30 seconds after this call, then 30 seconds after each run ends. Each
     * call schedules another such task.
     */
    public void startClientTrapHandlerTask(){
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    SmartOfficeRemoteInterface smartOfficeRemoteInterface=ClientCommands.getClientCommands().getSmartOfficeRemoteInterface();
                    if(smartOfficeRemoteInterface!=null) {
                        // The remote map is keyed by numeric IP. Each key is turned back into
                        // dotted form for the local lookups below.
                        HashMap<Long, SmartOfficeNode.GeneralNodeStatus> smartDevicesStatusList_remote = smartOfficeRemoteInterface.getSmartDevicesStatusList();
                        if(smartDevicesStatusList_remote!=null){
                            Iterator<Long> remoteSmartDevicesIterator=smartDevicesStatusList_remote.keySet().iterator();

                            while (remoteSmartDevicesIterator.hasNext()){
                                long smartDeviceIpNo=remoteSmartDevicesIterator.next();
                                String smartDeviceIp=ApplicationLogic.getApplicationLogicInstance().longToIp(smartDeviceIpNo);
                                SmartOfficeNode.GeneralNodeStatus remoteSmartDeviceStatus=smartDevicesStatusList_remote.get(smartDeviceIpNo);
                                List<DeviceNode> localSmartDeviceNodes=SmartOfficeModelController.getSmartOfficeModelController().getSmartDeviceNodesByIp(smartDeviceIp);
                                if((localSmartDeviceNodes!=null)&&(localSmartDeviceNodes.size()>0)){
                                    for(DeviceNode localSmartDeviceNode:localSmartDeviceNodes){
                                        // Remote data is fetched only for local director nodes
                                        // whose status differs, compared with !=, from the remote
                                        // status for the same IP.
                                        if((localSmartDeviceNode!=null)&&(localSmartDeviceNode instanceof SmartDirectorNode)&&(localSmartDeviceNode.getGeneralNodeStatus()!=remoteSmartDeviceStatus)){
                                            ServerDevice remoteDeviceObject= ClientCommands.getClientCommands().getRemoteDevice();
                                            // The remote XML is fetched before the device list is
                                            // checked. It is stored under "smartoffice_status",
                                            // and the node's status is then recomputed from the
                                            // local device object.
                                            byte[] smartoffice_status=remoteDeviceObject.getRemoteXmlDeviceData(smartDeviceIp,"smartoffice",true);
                                            if(DevicesList.getDevicesListInstance().containsDevice(smartDeviceIp)){
                                                DevicesList.getDevicesListInstance().getDeviceObject(smartDeviceIp).setDeviceXmlByteDataFrame("smartoffice_status",smartoffice_status,false);
                                                SmartOfficeModelController.getSmartOfficeModelController().updateSmartDeviceStatus(localSmartDeviceNode);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure in a pass, including remote call errors, is logged at debug
                    // level and ends that pass, so devices not yet visited wait for the next run.
                    NmpLogManager.getLogManager().debugLog(e);
                }
            }
        };
        NmpThreadExecutorService.getNmpThreadExecutorService().scheduleWithFixedDelay(task, 30, 30, TimeUnit.SECONDS);
    }

}
