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

/**
 * The devices objects database.
 */
public class DeviceObject implements DeviceTypeAndStatus, Serializable, AccumulatedDbLogSource {

    private String deviceAddress;
    private int deviceType;
    private HashMap<String, String> deviceHashMapDataSNMP;
    private HashMap<String, byte[]> udpData;

    /**
     * -1 means no accumulation is active. initialTimestamp follows the same rule.
     */
    private long messageId = -1;
    private long initialTimestamp = -1;


    /**
     * One entry per deployed view, each cast to DevicesLogicTree.TreeNode where it is used.
     */
    private ArrayList<Object> treeNodes = null;
    private ArrayList<DevicesLogicTree.ChannelConnection> channelConnections;

    private HashMap<String, byte[]> xmlData;

    /**
     * Restores the mapped data for this device object from the given data container. Existing data entries are
     * replaced by copies of the given ones.
     *
     * @param dataMaps The de-serialized data entries.
     */
    public void restoreDataAfterClearing(HashMap<String, HashMap<?, ?>> dataMaps) {
        // Keys are applied in the order snmp, udp, xml, lmmp. A missing key leaves that data
        // unchanged. An exception, such as a null map under a present key, is swallowed and skips
        // every later key.
        try {
            if (dataMaps != null) {
                if (dataMaps.containsKey("snmp")) {
                    HashMap<String, String> tmp = (HashMap<String, String>) dataMaps.get("snmp");
                    deviceHashMapDataSNMP = new HashMap<>(tmp);
                }
                if (dataMaps.containsKey("udp")) {
                    HashMap<String, byte[]> tmp = (HashMap<String, byte[]>) dataMaps.get("udp");
                    udpData = new HashMap<>(tmp);
                }
                if (dataMaps.containsKey("xml")) {
                    HashMap<String, byte[]> tmp = (HashMap<String, byte[]>) dataMaps.get("xml");
                    xmlData = new HashMap<>(tmp);
                }
                if (dataMaps.containsKey("lmmp")) {
                    HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> tmp = (HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>>) dataMaps.get("lmmp");
                    // Only this field is set here, not the DeviceDataStorage map that the LMMP
                    // accessors read. The HashMap copy is shallow, so the inner node, rack and
                    // slot maps stay shared with the given container.
                    teraMileDeviceData = new HashMap<>(tmp);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Add a ChannelConnection instance.
     *
     * @param connection The ChannelConnection to add.
     */
    public void addChannelConnection(DevicesLogicTree.ChannelConnection connection) {
        // The list is created even when the connection is null, so it can exist while empty.
        if (channelConnections == null) {
            channelConnections = new ArrayList<>();
        }
        if (connection != null) {
            // The connection takes the device type at the moment it is added. Later changes to
            // deviceType do not reach it.
            connection.setDeviceType(deviceType);
            channelConnections.add(connection);
        }
    }

    /**
     * Removes a ChannelConnection instance. If no more ChannelConnection objects are available, the ArrayList is
     * totally removed.
     *
     * @param connection The ChannelConnection to remove.
     */
    public void removeChannelConnection(DevicesLogicTree.ChannelConnection connection) {
        if (channelConnections != null) {
            channelConnections.remove(connection);
            // An empty list is dropped, so getChannelConnections returns null rather than an empty
            // list.
            if (channelConnections.size() == 0) {
                channelConnections = null;
            }
        }
    }

    /**
     * Get the ChannelConnection objects.
     *
     * @return The list of the ChannelConnection objects or null if there are none.
     */
    public ArrayList<DevicesLogicTree.ChannelConnection> getChannelConnections() {
        return channelConnections;
    }

    /**
     * Represents a matrix to remember the port usage times in the device at a specific status.
     */
    private transient HashMap<Integer, Long> portUsageMap = null;

    /**
     * Get the port usage map from the device. This can get out of sync. <p></p> The element(s) in this map remember the
     * port numbers where a link was up and the timestamp of that time. Ports which are entered for the first time
     * without a link get the value -1. <b> Please re-check this map with the actual port link status and if
     * required this map must be rebuilt.</b><br></br> <b> Please note, that not for all devices this map contains valid
     * content. </b>
     *
     * @return The port mapped usage map.
     */
    public HashMap<Integer, Long> getPortUsageMap() {
        return portUsageMap;
    }

    /**
     * Set the matrix with the port usage times of the device.
     *
     * @param portUsageMap The matrix to set.
     */
    public void setPortUsageMap(HashMap<Integer, Long> portUsageMap) {
        this.portUsageMap = portUsageMap;
    }

    /**
     * Refresh the port usage map from the UDP "M" frame data or, for XML based devices, from the XML status data.
     */
    private void fillDevicePortUsageMap() {
        // UDP "M" frame data with an article number takes precedence. XML status data is used only
        // for device types 110 and 115 when no such frame is present.
        if ((checkDeviceUdpDataFrame("M")) && (getUdpData("M", "ARTNO") != null)) {
            if (portUsageMap == null) {
                portUsageMap = new HashMap<>();
            }
            String articleNumber = getUdpData("M", "ARTNO");
            int portMask = Switch.getNoUplinkPortMask(getUdpData("M", "ARTNO"));
            for (int i = 1; i <= Switch.getPortCount(articleNumber); i++) {   // consider port counts here
                // Bit i-1 of the mask stands for port i. With a mask of 0x3, ports 1 and 2 are
                // skipped and keep whatever entry they already had.
                if ((portMask & (1 << (i - 1))) != 0) { // not necessary to derive link status for this port
                    continue;
                }
                boolean link = Switch.getPortLink_Status(this, articleNumber, i);
                // A port seen for the first time without a link gets -1. A port with a link gets
                // the current time on every refresh. When a link drops later, the last timestamp
                // is kept.
                if (!portUsageMap.containsKey(i)) {
                    portUsageMap.put(i, -1L);
                }
                if (link) {
                    portUsageMap.put(i, System.currentTimeMillis());
                }
            }
        } else if ((deviceType == 110) || (deviceType == 115)) {
            if ((checkDeviceUdpDataFrame("Y"))) {   // device port usage map available only with valid y frame data
                try {
                    if (portUsageMap == null) {
                        portUsageMap = new HashMap<>();
                    }
                    String num_of_ports = XmlHandler.getXmlHandlerInstance().getValue_stax(DeviceObject.this, "hardware_status",
                            XmlHandler.xpath_status_hardware_num_of_ports);
                    HashMap<Integer, String> portRole = XmlHandler.getXmlHandlerInstance().getIndexValueMap_stax(DeviceObject.this, "port_config",
                            XmlHandler.xpath_config_port_config_role);
                    HashMap<Integer, String> portLink = XmlHandler.getXmlHandlerInstance().getIndexValueMap_stax(DeviceObject.this, "port_status",
                            XmlHandler.xpath_status_port_status_link_up);
                    // A null or non-numeric port count throws here. The catch below then leaves
                    // the map as it is, possibly newly created and empty.
                    int num_of_ports_int = Integer.parseInt(num_of_ports);
                    for (int i = 0; i < num_of_ports_int; i++) {
                        // This branch indexes ports from 0, the UDP branch from 1. Only ports
                        // whose role is "0" or "1" and that have a link entry are tracked.
                        if ((!portRole.containsKey(i)) || (!(portRole.get(i).equals("0") || portRole.get(i).equals("1")))) {
                            continue;
                        }
                        if (!portLink.containsKey(i)) {
                            continue;
                        }
                        boolean link = portLink.get(i).equals("1") ? true : false;//link up/down
                        if (!portUsageMap.containsKey(i)) {
                            portUsageMap.put(i, -1L);
                        }
                        if (link) {
                            portUsageMap.put(i, System.currentTimeMillis());
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Set the current UDP frame message number received from this device as in accumulated messages the last status.
     * Accumulated messages can safely set or reset the message ID by sending a <code>-1</code>.
     *
     * @param dbMessageId The number of received UDP frames or <code>-1</code> to reset the information.
     */
    @Override
    public void setAccumulatedMessageId(long dbMessageId) {
        if (dbMessageId == -1) {
            messageId = -1;
            initialTimestamp = -1;
        } else {
            // The start time is taken only on the change from -1 to a real ID, so later IDs keep
            // the original start. Sending -1 clears both values.
            if (messageId == -1) {
                initialTimestamp = System.currentTimeMillis();
            }
            messageId = dbMessageId;
        }
    }

    /**
     * Get the actual message counter, counted during accumulated messages. A <code>-1</code> indicates, that the
     * message counter is not set.
     *
     * @return The message counter or <code>-1</code> if not set.
     */
    @Override
    public long getAccumulatedMessageId() {
        return messageId;
    }

    /**
     * Get initial timestamp of accumulation counter.
     *
     * @return The timestamp for starting accumulating data or <code>-1</code> if in non-accumulating state.
     */
    @Override
    public long getInitialAccumulatedMessageTimestamp() {
        return initialTimestamp;
    }

    /**
     * Maps "node:unit" keys to the TeraMile LMMP device subtype of that rack unit.
     */
    private transient HashMap<String, Integer> lmmpDeviceUnitSubtype = null;

    private HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData = null;

    /**
     * Add a new TeraMile LMMP device data message.
     *
     * @param lmmpMsg The new device data message.
     */
    public void addTeraMileModuleData(LmmpMsg lmmpMsg) {

        int msgType = lmmpMsg.getMessageType();
        int nodeId = lmmpMsg.getSourceNodeId();
        int rackId = lmmpMsg.getSourceRackId();
        int slotId = lmmpMsg.getSourceSlotId();
        boolean frontModule = lmmpMsg.isSourceFrontModule();

        // Only front-module messages are stored. All others are ignored.
        if (frontModule) {
            HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>> nodeData;
            HashMap<Integer, HashMap<Integer, LmmpMsg>> rackData;
            HashMap<Integer, LmmpMsg> slotData;

            // This local hides the field of the same name. The map changed here is the one
            // DeviceDataStorage holds for deviceAddress, so that entry and its map must already
            // exist or this throws.
            HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();

            boolean newNodeId = false, newRackId = false;
            if (!teraMileDeviceData.containsKey(nodeId)) {
                nodeData = new HashMap<>();
                teraMileDeviceData.put(nodeId, nodeData);
                newNodeId = true;
            } else {
                nodeData = teraMileDeviceData.get(nodeId);
            }
            if (!nodeData.containsKey(rackId)) {
                rackData = new HashMap<>();
                nodeData.put(rackId, rackData);
                newRackId = true;
            } else {
                rackData = nodeData.get(rackId);
            }
            if (!rackData.containsKey(slotId)) {
                slotData = new HashMap<>();
                rackData.put(slotId, slotData);
            } else {
                slotData = rackData.get(slotId);
            }
            // Messages are keyed by type, so a newer message of the same type replaces the older
            // one.
            slotData.put(lmmpMsg.getMessageType(), lmmpMsg);

            boolean newModule = false;
            // Types 26 and 14 also store a built entry under slot key -1 that marks the slot as
            // holding a valid module. newModule is true only when that entry did not exist before.
            if (msgType == 26 || msgType == 14) {
                // mark the slot as holding a valid module
                LmmpMsg validSlotMsg = new LmmpMsg();
                validSlotMsg.setMessageType(2, 0, false);
                validSlotMsg.setBit8At(0, 1);
                validSlotMsg.setDataFieldLength(1);
                if (!slotData.containsKey(-1)) {
                    newModule = true;
                }
                slotData.put(-1, validSlotMsg);
            }

            // Tree and GUI updates happen only outside server mode.
            if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                // A type 26 message that also creates a node or rack is refreshed in both loops.
                if ((newNodeId || newRackId) && treeNodes != null) {
                    for (int i = 0; i < treeNodes.size(); i++) { // iterate through number of deployed views

                        if (newNodeId) {
                            ((DevicesLogicTree.TreeNode) treeNodes.get(i)).setupStackNodeTreeNode(nodeId);
                        }
                        if (newRackId) {
                            ((DevicesLogicTree.TreeNode) treeNodes.get(i)).setupStackUnitTreeNode(nodeId, rackId);
                        }
                        ((DevicesLogicTree.TreeNode) treeNodes.get(i)).refreshRackUnitModules(nodeId, rackId, newModule);
                        if( msgType == 26 ) {
                            DevicesGuiTree.getDevicesTreeInstance().refreshRackUnitModuleTreeItemIndicator(
                                    (DevicesLogicTree.TreeNode) treeNodes.get( i ), lmmpMsg.getSourceNodeId(), lmmpMsg.getSourceRackId(), lmmpMsg.getSourceSlotId(), lmmpMsg);
                        }

                    }
                }
                if (msgType == 26) {
                    if (treeNodes != null) {
                        for (int i = 0; i < treeNodes.size(); i++) // iterate through number of deployed views
                        {
                            ((DevicesLogicTree.TreeNode) treeNodes.get(i)).refreshRackUnitModules(nodeId, rackId, newModule);
                            if (DevicesGuiTree.getDevicesTreeInstance() != null) {
                                DevicesGuiTree.getDevicesTreeInstance().refreshRackUnitModuleTreeItemIndicator((DevicesLogicTree.TreeNode) treeNodes.get(i), lmmpMsg.getSourceNodeId(), lmmpMsg.getSourceRackId(), lmmpMsg.getSourceSlotId(), lmmpMsg);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Get the full TeraMile LMMP device data object.
     *
     * @return The nodes from the lmmp modules.
     */
    public HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> getTeraMileDeviceData() {
        return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();
    }

    /**
     * Set the TeraMile LMMP device data object. An existing and valid map is replaced.
     *
     * @param tmDeviceData The new device data object for the lmmp modules.
     */
    public void setTeraMileDeviceData(HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> tmDeviceData) {
        // The views are rebuilt from the map that setDeviceLmmpDataMap returns. Nothing is
        // refreshed when it returns null or when there are no views.
        HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).setDeviceLmmpDataMap(tmDeviceData);
        if (teraMileDeviceData != null && treeNodes != null) {

            for (int i = 0; i < treeNodes.size(); i++) // iterate through number of deployed views
            {
                DevicesLogicTree.TreeNode treeNode = (DevicesLogicTree.TreeNode) treeNodes.get(i);
                if (treeNode != null) {

                    Iterator<Integer> nodeIds = teraMileDeviceData.keySet().iterator();

                    while (nodeIds.hasNext()) {
                        int nodeId = nodeIds.next();
                        if (treeNode.getStackNodeTreeNode(nodeId) == null) {
                            treeNode.setupStackNodeTreeNode(nodeId); // create all nodes
                        }

                        if (teraMileDeviceData.get(nodeId) != null) {
                            Iterator<Integer> rackIds = teraMileDeviceData.get(nodeId).keySet().iterator();
                            while (rackIds.hasNext()) {
                                int rackId = rackIds.next();
                                if (treeNode.getStackUnitTreeNode(rackId) == null) {
                                    treeNode.setupStackUnitTreeNode(nodeId, rackId); // create all rack-units
                                }
                                // Every known rack is refreshed as holding new modules, even if
                                // its tree node already existed.
                                treeNode.refreshRackUnitModules(nodeId, rackId, true); // add all available modules
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Get the TeraMile LMMP device data by node id, rack id and slot id.
     *
     * @param nodeId  The stack node id.
     * @param rackId  The rack unit id.
     * @param slotId  The module slot id.
     * @param msgType The message type.
     * @return The lmmp message or null.
     */
    public LmmpMsg getTeraMileDeviceData(int nodeId, int rackId, int slotId, int msgType) {
        HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();

        if (teraMileDeviceData != null && teraMileDeviceData.containsKey(nodeId)) {
            HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>> nodeData = teraMileDeviceData.get(nodeId);

            if (nodeData != null && nodeData.containsKey(rackId)) {
                HashMap<Integer, HashMap<Integer, LmmpMsg>> rackData = nodeData.get(rackId);

                if (rackData != null && rackData.containsKey(slotId) && rackData.get(slotId) != null) {
                    HashMap<Integer, LmmpMsg> slotData = rackData.get(slotId);

                    if (slotData != null && slotData.containsKey(msgType) && slotData.get(msgType) != null) {
                        return slotData.get(msgType);
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Check, if a TeraMile LMMP device data by node id, rack id and slot id is available.
     *
     * @param nodeId  The stack node id.
     * @param rackId  The rack unit id.
     * @param slotId  The module slot id.
     * @param msgType The message type.
     * @return True, if TeraMile LMMP device data is available, otherwise false.
     */
    public boolean isLmmpFrameAvailable(int nodeId, int rackId, int slotId, int msgType) {
        HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();
        if (teraMileDeviceData != null && teraMileDeviceData.containsKey(nodeId)) {
            HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>> nodeData = teraMileDeviceData.get(nodeId);
            if (nodeData != null && nodeData.containsKey(rackId)) {
                HashMap<Integer, HashMap<Integer, LmmpMsg>> rackData = nodeData.get(rackId);
                if (rackData != null && rackData.containsKey(slotId) && rackData.get(slotId) != null) {
                    HashMap<Integer, LmmpMsg> slotData = rackData.get(slotId);
                    if (slotData != null && slotData.containsKey(msgType) && slotData.get(msgType) != null) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Set the module working mode ( LED status ) from an accumulated LMMP TRAP message. The stored LMMP LED_STATUS
     * message (type = 0x1A) is updated and the device tree indicators are refreshed.
     *
     * @param trapMsg The LMMP message ( type should be 0x0F).
     */
    public void setTeraMileDeviceModuleLedStatus(LmmpMsg trapMsg) {
        HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();
        if (teraMileDeviceData != null && !(trapMsg == null) && trapMsg.getMessageType() == 15) {
            LmmpMsg ledMsg = getTeraMileDeviceData(trapMsg.getSourceNodeId(), trapMsg.getSourceRackId(), trapMsg.getSourceSlotId(), 26);
            if (ledMsg != null) {
                try {
                    // The 16-bit value at offset 16 of the trap is compared with offset 2 of the
                    // stored LED message. Views are refreshed and status data is downloaded again
                    // only when the two differ.
                    if (trapMsg.getBit16At(16) != ledMsg.getBit16At(2)) {
                        ledMsg.setBit16At(2, trapMsg.getBit16At(16)); // copy led mode value from trap message
                        // treeNodes must be non-null here. Otherwise the loop throws, the outer
                        // catch swallows the exception, and the downloads below are skipped.
                        for (int i = 0; i < treeNodes.size(); i++) { // iterate through number of deployed views
                            DevicesGuiTree.getDevicesTreeInstance().refreshRackUnitModuleTreeItemIndicator((DevicesLogicTree.TreeNode) treeNodes.get(i), ledMsg.getSourceNodeId(), ledMsg.getSourceRackId(), ledMsg.getSourceSlotId(), ledMsg);
                        }
                        if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                            try {
                                DeviceHttpGetSetData httpsClient = new DeviceHttpGetSetData(this);

                                // Each download is stored as soon as it returns. If the second one
                                // fails, the first is already stored and the selected tree item is
                                // not notified.
                                byte[] data = httpsClient.downloadDeviceStatusResource(getDeviceAddress(), "msp1000_status");
                                setDeviceXmlByteDataFrame("msp1000_status", data, false);
                                data = httpsClient.downloadDeviceStatusResource(getDeviceAddress(), "sfp_status");
                                setDeviceXmlByteDataFrame("sfp_status", data, false);

                                DevicesGuiTree.getDevicesTreeInstance().notifySelectedDeviceTreeItem(this);

                            } catch (Exception ex) {
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Determine the status color of a TeraMile LMMP stack node and / or rack unit from the LED status messages
     * (type 26) of its modules. The module with the highest status wins.
     *
     * @param nodeId The stack node id number to check modules from, or <code>-1</code> for checking all stack nodes.
     * @param rackId The rack unit id number to check modules from, or <code>-1</code> for checking all rack units.
     * @return The color code of the highest status found, or <code>-1</code> if no status is available.
     */
    public int calculateTeraMileDeviceStatus(int nodeId, int rackId) {

        HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();
        // The index is the rank computed per slot below. A higher index wins in the Math.max
        // chain, whatever colour code it maps to.
        int priorityList[] = {15, 5, 7, 3};
        int maxPriority = -1;

        if (teraMileDeviceData != null) {
            for (Object node : teraMileDeviceData.keySet().toArray()) {
                if (nodeId != -1 && nodeId != (Integer) node) {
                    continue; // optionally check only node-x
                }

                HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>> nodeData = teraMileDeviceData.get(((Integer) node));
                int maxPriorityInNode = -1;
                if (nodeData != null) {
                    for (Object rack : nodeData.keySet().toArray()) {
                        if (rackId != -1 && rackId != (Integer) rack) {
                            continue; // optionally check only rack-x
                        }

                        HashMap<Integer, HashMap<Integer, LmmpMsg>> rackData = nodeData.get((rack));
                        int maxPriorityInRack = -1;

                        if (rackData != null) {
                            for (Object slot : rackData.keySet().toArray()) {

                                int maxPriorityInSlot = -1;

                                HashMap<Integer, LmmpMsg> slotData = rackData.get(slot);

                                if (slotData != null && slotData.containsKey(26) && slotData.get(26) != null) {
                                    LmmpMsg lmmpMsg = slotData.get(26);
                                    // Byte 3 of the stored type 26 message is read as a set of
                                    // alarm class bits.
                                    int alarmClass = lmmpMsg.getBit8At(3);

                                    int currentPriority = -1;
                                    // Only the first matching bit counts, tested in the order 8,
                                    // 2, 4, 1. An alarm class of 0x0A therefore ranks 0 (colour
                                    // 15), not 3, even though bit 2 is also set.
                                    if ((alarmClass & 8) != 0) {
                                        currentPriority = 0;
                                    } else if ((alarmClass & 2) != 0) {
                                        currentPriority = 3;
                                    } else if ((alarmClass & 4) != 0) {
                                        currentPriority = 2;
                                    } else if ((alarmClass & 1) != 0) {
                                        currentPriority = 1;
                                    }
                                    maxPriorityInSlot = Math.max(maxPriorityInSlot, currentPriority);
                                }
                                maxPriorityInRack = Math.max(maxPriorityInRack, maxPriorityInSlot);
                            }
                        }
                        maxPriorityInNode = Math.max(maxPriorityInNode, maxPriorityInRack);
                    }
                }
                maxPriority = Math.max(maxPriority, maxPriorityInNode);
            }
        }
        // The rank is an index into priorityList, so ranks 0 to 3 give colour codes 15, 5, 7 and
        // 3. For example, an alarm class of 0x02 gives rank 3 and returns 3, and 0x08 gives rank 0
        // and returns 15. When no module has an LED status message, the result is -1.
        return maxPriority != -1 ? priorityList[maxPriority] : -1;
    }

    /**
     * Clear all passive modules state.
     */
    public void clearPassiveModulesData() {
        HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceLmmpDataMap();

        if (teraMileDeviceData != null) {
            // The key arrays are snapshots, so entries can be removed from the maps during the
            // loop without a ConcurrentModificationException.
            for (Object node : teraMileDeviceData.keySet().toArray()) {

                HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>> nodeData = teraMileDeviceData.get(node);

                if (nodeData != null) {
                    for (Object rack : nodeData.keySet().toArray()) {

                        HashMap<Integer, HashMap<Integer, LmmpMsg>> rackData = nodeData.get(rack);

                        if (rackData != null) {
                            for (Object slot : rackData.keySet().toArray()) {

                                HashMap<Integer, LmmpMsg> slotData = rackData.get(slot);

                                if (slotData != null && slotData.containsKey(26) && slotData.get(26) != null) {
                                    LmmpMsg lmmpMsg = slotData.get(26);

                                    // When byte 1 of the LED message equals 3, the whole slot is
                                    // removed, including every other message type stored for it.
                                    if (lmmpMsg.getBit8At(1) == 3) {

                                        rackData.remove(slot);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Set the TeraMile LMMP device subtype for a specific rack unit.
     *
     * @param nodeId            The node id.
     * @param unitId            The rack unit id.
     * @param lmmpDeviceSubtype The TeraMile LMMP device subtype for this rack unit.
     */
    public void setLmmpDeviceUnitSubtype(int nodeId, int unitId, int lmmpDeviceSubtype) {
        if (lmmpDeviceUnitSubtype == null) {
            lmmpDeviceUnitSubtype = new HashMap<>();
        }
        // The key joins both IDs with a colon, so node 2 and unit 5 give "2:5".
        lmmpDeviceUnitSubtype.put(nodeId + ":" + unitId, lmmpDeviceSubtype);
    }

    /**
     * Get the LMMP device subtype for a specific rack unit.
     *
     * @param nodeId The node id.
     * @param unitId The rack unit id.
     * @return The LMMP device subtype for this rack unit or <code>-1</code> if non-existing.
     */
    public int getLmmpDeviceUnitSubtype(int nodeId, int unitId) {
        // A value is returned only when the map exists and holds the "node:unit" key.
        if (lmmpDeviceUnitSubtype != null && (lmmpDeviceUnitSubtype == null || lmmpDeviceUnitSubtype.containsKey(nodeId + ":" + unitId))) {
            return (lmmpDeviceUnitSubtype.get(nodeId + ":" + unitId)).intValue();
        }
        return -1;
    }

    /**
     * Get the LMMP device unit subtype data map.
     *
     * @return The node and unit mapped subtypes.
     */
    public HashMap<String, Integer> getLmmpDeviceUnitSubtypeData() {
        return lmmpDeviceUnitSubtype;
    }

}
