package com.selvevio.gui;

import com.selvevio.ReleaseInfo;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.beans.ServerDevice;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceDataBeans.ModBusDeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.eventManager.EventManager;
import com.selvevio.lmmpProcessor.Lmmp;
import com.selvevio.lmmpProcessor.LmmpProcessor;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeController;
import com.selvevio.tools.services.logic.VerifyServiceDevice;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Runs device polling in standard or Nmp client mode and passes each result on to alarms, tree
 * selection and the refresh schedule of the device.
 */
public class GuiActions
{
    /**
     * nmpClientMode is read on every call, so a mode change takes effect with the next poll.
     */
    private ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

    /**
     * Devices whose tree nodes need a refresh after a client-mode poll. It is a concurrent queue,
     * so polls running on several threads can add to it without a lock.
     */
    private ConcurrentLinkedQueue<DeviceObject> refreshNodes = new ConcurrentLinkedQueue<>();

    /**
     * Polls the device and updates its status, alarms and tree node.<br>
     * In Nmp client mode the data is requested from and fetched through the remote server device.<br>
     */
    public void devicePollAction(DeviceObject device, boolean forcePoll, boolean groupPoll)
    {
        // A null device is ignored without any effect.
        if (device != null)
        {
            String deviceAddress = device.getDeviceAddress();

            // The broadcast address and virtual devices are never polled. When this is false
            // nothing changes, not even the advancedCounter.
            boolean pollAction = DevicesList.getDevicesListInstance().containsDevice(deviceAddress)
                    && !device.virtualDevice
                    && !device.getDeviceAddress().equals("255.255.255.255");

            if (pollAction)
            {
                // The alarm indicator is cleared on every poll and set again only on an alarm
                // path, so a recovered device loses its marker.
                device.setAlarmIndicator(false);

                // standard mode - no Nmp Client
                if (!al.nmpClientMode)
                {
                    if (!device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.NONE))
                    {
                        device.checkDeviceType();

                        if (!GuiDisplay.getDisplayInstance().isDisposed())
                        {
                            // Type -1 or status 2 raises an alarm. The event code is 0 when the
                            // device is still accessible, otherwise 16 if the global alarm was
                            // confirmed, or else 5.
                            if (device.getDeviceType() == -1 || device.getDeviceStatus() == 2)
                            {
                                // add localized alarm message

                                if (device.deviceAccessible)
                                    EventManager.getEventManager().deviceEvent(device, 0, al.bundle.getString("msg.txt22_3"), true);
                                else
                                    EventManager.getEventManager().deviceEvent(device, (device.isGlobalAlarmConfirmed()) ? 16 : 5, al.bundle.getString("msg.txt22_2"), true);

                                device.setAlarmIndicator(true);
                                DevicesGuiTree.getDevicesTreeInstance().addToAlarmList(device);
                            }
                            else
                            {
                                device.devicePoolData();

                                if (!GuiDisplay.getDisplayInstance().isDisposed())
                                {
                                    if (device.getDeviceStatus() == 3)
                                    {
                                        // status 3 -> resolve alarm and remove from alarms list

                                        EventManager.getEventManager().deviceEvent(device, 4, al.bundle.getString("msg.txt22"), true);
                                        DevicesGuiTree.getDevicesTreeInstance().removeFromAlarmList(device);

                                        // Only type 100 devices are checked. The "L" frame is
                                        // checked first, so SF2_12 is read only when that frame
                                        // exists, and the auth failure event fires when the flag
                                        // is "1" and no secured session is required.
                                        if (device.getDeviceType() == 100 && device.checkDeviceUdpDataFrame("L") && device.getUdpData("L", "SF2_12").equals("1") && !device.isSecuredSessionRequired())
                                            EventManager.getEventManager().deviceEvent(device, 6, al.bundle.getString("umacSession.authFailureMessage"), true);
                                    }
                                    else if (device.getDeviceStatus() == 8)
                                        EventManager.getEventManager().deviceEvent(device, 6, "Authorization error, please check device communication parameters.", true);
                                }
                            }

                            // syncExec blocks this poll thread until the UI thread has run the
                            // block. The tree is checked again inside it because it can be
                            // disposed before the block runs.
                            if (!GuiDisplay.getDisplayInstance().isDisposed() && !DevicesGuiTree.getDevicesTreeInstance().isTreeDisposed())
                                GuiDisplay.getDisplayInstance().syncExec(new Runnable()
                                {
                                    public void run()
                                    {
                                        if (!DevicesGuiTree.getDevicesTreeInstance().isTreeDisposed())
                                        {
                                            TreeItem selectedTreeItem[] = DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection();

                                            // Refresh happens only for a single selected, live
                                            // item that carries a tree node. "node" is preferred
                                            // over "parentDeviceNode" when both are set.
                                            if (selectedTreeItem != null && selectedTreeItem.length == 1 && selectedTreeItem[0] != null && !selectedTreeItem[0].isDisposed() && (selectedTreeItem[0].getData("node") != null || selectedTreeItem[0].getData("parentDeviceNode") != null))
                                            {
                                                String nodeDataKey = null;

                                                if (selectedTreeItem[0].getData("node") != null)
                                                    nodeDataKey = "node";
                                                else if (selectedTreeItem[0].getData("parentDeviceNode") != null)
                                                    nodeDataKey = "parentDeviceNode";

                                                // refresh the selection if the selected tree item shows this device

                                                if (nodeDataKey != null && ((DevicesLogicTree.TreeNode) selectedTreeItem[0].getData(nodeDataKey)).isDevice() && ((DevicesLogicTree.TreeNode) selectedTreeItem[0].getData(nodeDataKey)).getDeviceObject() != null && ((DevicesLogicTree.TreeNode) selectedTreeItem[0].getData(nodeDataKey)).getDeviceObject().equals(device))
                                                    DevicesGuiTree.getDevicesTreeInstance().getGuiTree().notifyListeners(SWT.Selection, null);
                                            }
                                        }
                                    }
                                });
                        }

                        // update device if specific service is assigned

                        if (!(device instanceof ModBusDeviceObject))
                            VerifyServiceDevice.verifyDeviceInParentServices(device);
                    }
                    else
                    {
                        // In standard mode a NONE device is reset without events or a tree
                        // refresh, and its status is set with true, unlike the false used in
                        // client mode.
                        device.setDeviceType(-1);
                        device.setDeviceStatus(0, true);
                    }

                    // update advanced counter

                    int interval_ms = ((device.getAutoRefreshInterval() > 0)
                            ? (60 * 1000 * device.getAutoRefreshInterval()) + (10 * 1000 * (new java.util.Random().nextInt(7)))
                            : (-1) * 1000 * device.getAutoRefreshInterval());

                    // random extra delay of 0-60 seconds (0-6 '* 10.000 ms')

                    device.advancedCounter = (device.getAutoRefresh() ? System.currentTimeMillis() + interval_ms : -1);
                }
                else  // nmp client mode - poll through the remote server device
                {
                    try
                    {
                        // While the display is disposed, client mode does nothing and the
                        // advancedCounter keeps its old value.
                        if (!GuiDisplay.getDisplayInstance().isDisposed())
                        {
                            // If there is no remote device, deviceData stays null and only the
                            // short reschedule in the final else branch runs.
                            ServerDevice remoteDevice = ClientCommands.getClientCommands().getRemoteDevice();
                            HashMap<String, Object> deviceData = null;

                            // call poll device remote command if:
                            // - not NONE management mode and forcePoll or groupPoll is set to true

                            if (remoteDevice != null && !device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.NONE) && (forcePoll || groupPoll))
                            {
                                // update device and node status before the remote poll request

                                device.setDeviceStatus(1, (forcePoll || (groupPoll && (DevicesList.getDevicesListInstance().getDevicesListSize() <= 100))));

                                // The status 1 set just before gets a true second argument only
                                // for a forced poll, or for a group poll when the list holds at
                                // most 100 devices. Without forcePoll or groupPoll no remote poll
                                // is asked for, and only the data already gathered since
                                // lastPollTimestamp is fetched.
                                remoteDevice.pollRemoteDevice(deviceAddress, forcePoll, groupPoll);
                            }

                            // call get data remote command

                            deviceData = (remoteDevice != null) ? remoteDevice.getAccumulatedDeviceData(deviceAddress, device.lastPollTimestamp) : null;

                            // process polled data

                            if (deviceData != null && !GuiDisplay.getDisplayInstance().isDisposed())
                            {
                                // process status first: [0] - type, [1] - status, [2] - user alarms status, [3] - management mode

                                int remoteStatus[] = ((deviceData.containsKey("status")) ? (int[]) deviceData.get("status") : new int[] { -1, 0, 0, 0 });
                                // With no "status" key the default array gives type -1 and a
                                // management mode built from 0. The mode is stored before the NONE
                                // check, so a remote NONE resets type and status below.
                                device.setMgntMode(DeviceObject.DEVICE_MGNT_MODE.valueOf(remoteStatus[3]));

                                // continue only if the management mode is not NONE

                                if (!device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.NONE))
                                {
                                    // retrieve poll_info field: [0] - last poll timestamp, [1] - last response timestamp

                                    long poll_info[] = null;

                                    if (deviceData.containsKey("poll_info") && deviceData.get("poll_info") != null && (deviceData.get("poll_info") instanceof long[]) && ((long[]) deviceData.get("poll_info")).length == 3)
                                        poll_info = (long[]) deviceData.get("poll_info");

                                    // process polled data if the device type is known and its status is 3, 7 or 8

                                    if (remoteStatus[0] != -1 && (remoteStatus[1] == 3 || remoteStatus[1] == 8 || remoteStatus[1] == 7) && poll_info != null && poll_info[2] != -2)
                                    {
                                        // The type is set only when data is processed or status is
                                        // 2. A missing key leaves that earlier map on the device
                                        // unchanged.
                                        device.setDeviceType(remoteStatus[0]);

                                        // retrieve data according to device type

                                        if (device instanceof ModBusDeviceObject)
                                        {
                                            // The map casts are unchecked; a value of another type
                                            // throws only when it is used, here or inside the
                                            // setter.
                                            if (deviceData.containsKey("modbus_data"))
                                                ((ModBusDeviceObject) device).setModBusRegistersRawData((HashMap<String, int[]>) deviceData.get("modbus_data"));
                                        }
                                        else if (remoteStatus[0] == 100)
                                        {
                                            if (deviceData.containsKey("udp_map"))
                                                device.setDeviceUdpDataMap((HashMap<String, HashMap<String, String>>) deviceData.get("udp_map"));

                                            if (deviceData.containsKey("flag_ssr"))
                                                device.setSecuredSessionRequired((boolean) deviceData.get("flag_ssr"));

                                            if (device.checkDeviceUdpDataFrame("L") && device.getUdpData("L", "SF2_12").equals("1") && !device.isSecuredSessionRequired())
                                                EventManager.getEventManager().deviceEvent(device, 6, al.bundle.getString("umacSession.authFailureMessage"), true);
                                        }
                                        else if (remoteStatus[0] == 110 || remoteStatus[0] == 115 || remoteStatus[0] == 111)
                                        {
                                            if (deviceData.containsKey("udp_map"))
                                                device.setDeviceUdpDataMap((HashMap<String, HashMap<String, String>>) deviceData.get("udp_map"));

                                            if (deviceData.containsKey("xml_map"))
                                                device.setDeviceXmlDataMap((HashMap<String, String>) deviceData.get("xml_map"));
                                        }
                                        else if (remoteStatus[0] == 112 || remoteStatus[0] == 113 || remoteStatus[0] == 114)
                                        {
                                            if (deviceData.containsKey("json_map"))
                                                device.setDeviceJsonDataMap((HashMap<String, HashMap<String, String>>) deviceData.get("json_map"));
                                        }
                                        else if (remoteStatus[0] == DeviceTypeAndStatus.WIFI_ACCESS_POINT_ASKEY)
                                        {
                                            if (deviceData.containsKey("json_map"))
                                                device.setDeviceJsonDataMap((HashMap<String, HashMap<String, String>>) deviceData.get("json_map"));
                                        }
                                        else if (remoteStatus[0] == DeviceTypeAndStatus.LMMP_DEVICE)
                                        {
                                            if (deviceData.containsKey("llmp_map"))
                                                device.setTeraMileDeviceData((HashMap) deviceData.get("llmp_map"));

                                            if (deviceData.containsKey("llmp_subtype_map"))
                                                device.setLmmpDeviceUnitSubtypeData((HashMap<String, String>) deviceData.get("llmp_subtype_map"));

                                            if (deviceData.containsKey("udp_map"))
                                                device.setDeviceUdpDataMap((HashMap<String, HashMap<String, String>>) deviceData.get("udp_map"));

                                            if (deviceData.containsKey("xml_map"))
                                                device.setDeviceXmlDataMap((HashMap<String, String>) deviceData.get("xml_map"));

                                            // This runs after every LMMP map of this poll is
                                            // stored. discover() is skipped when no processor
                                            // exists for the device.
                                            device.updateLmmpDeviceRackUnitModules_xml();

                                            LmmpProcessor processor = Lmmp.lmmpInstance().getLmmpProcessor(device);

                                            if (processor != null)
                                                processor.discover();
                                        }
                                        else if (remoteStatus[0] == DeviceTypeAndStatus.SNMP_CONV_12_NEW || remoteStatus[0] == DeviceTypeAndStatus.SNMP_CONV_24_NEW)
                                        {
                                            if (deviceData.containsKey("udp_map"))
                                                device.setDeviceUdpDataMap((HashMap<String, HashMap<String, String>>) deviceData.get("udp_map"));

                                            if (deviceData.containsKey("snmp_map"))
                                                device.setDeviceHashMapDataSNMP((HashMap<String, String>) deviceData.get("snmp_map"));
                                        }
                                        else
                                        {
                                            if (deviceData.containsKey("snmp_map"))
                                                device.setDeviceHashMapDataSNMP((HashMap<String, String>) deviceData.get("snmp_map"));
                                        }

                                        // The port description, port alarm, port usage and
                                        // additional maps apply to every device type, after the
                                        // type-specific data.
                                        if (deviceData.containsKey("port_desc_map"))
                                            device.setDevicePortDescHashMapDataSNMP((HashMap<Integer, String>) deviceData.get("port_desc_map"));

                                        // additional alarms: link error alarms for ports

                                        if (deviceData.containsKey("port_alarms_map"))
                                            device.setDevicePortLinkAlarms((HashMap<String, HashMap<String, Long>[]>) deviceData.get("port_alarms_map"));

                                        // port usage info

                                        if (deviceData.containsKey("port_usage_map"))
                                            device.setPortUsageMap((HashMap<Integer, int[]>) deviceData.get("port_usage_map"));

                                        if (deviceData.containsKey("additional_data"))
                                            device.setDeviceAdditionalDataMap((HashMap<String, Object>) deviceData.get("additional_data"));

                                        // set device status first, then the additional user alarm status

                                        if (poll_info != null)
                                            device.setDeviceStatus(remoteStatus[1], poll_info[0], poll_info[1], forcePoll);

                                        device.setDeviceAdditionalUserAlarmStatus(remoteStatus[2], false);

                                        // store the values collected during polling

                                        device.setCachedValues();

                                        // update tree node according to device current status

                                        if (!GuiDisplay.getDisplayInstance().isDisposed())
                                        {
                                            if (device.getDeviceStatus() == 3)
                                            {
                                                // status 3 -> resolve alarm and remove from alarms list

                                                EventManager.getEventManager().deviceEvent(device, 4, al.bundle.getString("msg.txt22"), true);

                                                // Unlike the standard mode path, this path checks
                                                // the tree instance for null before using it.
                                                if (DevicesGuiTree.getDevicesTreeInstance() != null)
                                                    DevicesGuiTree.getDevicesTreeInstance().removeFromAlarmList(device);
                                            }
                                            else if (device.getDeviceStatus() == 8)
                                                EventManager.getEventManager().deviceEvent(device, 6, "Authorization error, please check device communication parameters.", true);

                                            if (!GuiDisplay.getDisplayInstance().isDisposed() && DevicesGuiTree.getDevicesTreeInstance() != null && !DevicesGuiTree.getDevicesTreeInstance().isTreeDisposed())
                                                GuiDisplay.getDisplayInstance().syncExec(new Runnable()
                                                {
                                                    public void run()
                                                    {
                                                        if (!DevicesGuiTree.getDevicesTreeInstance().isTreeDisposed())
                                                        {
                                                            TreeItem selectedTreeItem[] = DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection();

                                                            if (selectedTreeItem != null && selectedTreeItem.length == 1 && selectedTreeItem[0] != null && !selectedTreeItem[0].isDisposed() && (selectedTreeItem[0].getData("node") != null || selectedTreeItem[0].getData("parentDeviceNode") != null))
                                                            {
                                                                String nodeDataKey = null;

                                                                if (selectedTreeItem[0].getData("node") != null)
                                                                    nodeDataKey = "node";
                                                                else if (selectedTreeItem[0].getData("parentDeviceNode") != null)
                                                                    nodeDataKey = "parentDeviceNode";

                                                                // refresh the selection if the selected tree item shows this device

                                                                if (nodeDataKey != null && ((DevicesLogicTree.TreeNode) selectedTreeItem[0].getData(nodeDataKey)).isDevice() && ((DevicesLogicTree.TreeNode) selectedTreeItem[0].getData(nodeDataKey)).getDeviceObject() != null && ((DevicesLogicTree.TreeNode) selectedTreeItem[0].getData(nodeDataKey)).getDeviceObject().equals(device))
                                                                    DevicesGuiTree.getDevicesTreeInstance().getGuiTree().notifyListeners(SWT.Selection, null);
                                                            }
                                                        }
                                                    }
                                                });
                                        }

                                        // update advanced counter

                                        int interval_ms = ((device.getAutoRefreshInterval() > 0)
                                                ? (60 * 1000 * device.getAutoRefreshInterval()) + (30 * 1000) + (new java.util.Random().nextInt(30 * 1000))
                                                : (-1) * 1000 * device.getAutoRefreshInterval());

                                        // In client mode a positive interval is in minutes plus a
                                        // fixed 30 s and a random 0 to 29.999 s, e.g. interval 5
                                        // gives 330000 to 359999 ms after now. A non-positive
                                        // interval is read as seconds, e.g. -20 gives 20000 ms,
                                        // and 0 makes the device due at once. With auto refresh
                                        // off the counter becomes -1.
                                        device.advancedCounter = (device.getAutoRefresh() ? System.currentTimeMillis() + interval_ms : -1);

                                        // The device is queued for a tree node refresh. The queue
                                        // allows duplicates, so a device polled again before the
                                        // queue is drained appears more than once.
                                        refreshNodes.add(device);
                                    }
                                    else if (remoteStatus[1] == 2)
                                    {
                                        // polling finished with status 2 -> set device status to process user alarms

                                        if (poll_info != null)
                                            device.setDeviceStatus(remoteStatus[1], poll_info[0], poll_info[1], forcePoll);
                                        else
                                            device.setDeviceStatus(remoteStatus[1], forcePoll);

                                        // For status 2 the type is stored after the status, and
                                        // the alarm event uses the same 16/5 choice as the
                                        // standard mode.
                                        device.setDeviceType(remoteStatus[0]);

                                        // add or update localized alarm message

                                        if (!GuiDisplay.getDisplayInstance().isDisposed())
                                        {
                                            EventManager.getEventManager().deviceEvent(device, (device.isGlobalAlarmConfirmed()) ? 16 : 5, al.bundle.getString("msg.txt22_2"), true);
                                            device.setAlarmIndicator(true);
                                        }

                                        // update advanced counter

                                        int interval_ms = ((device.getAutoRefreshInterval() > 0)
                                                ? (60 * 1000 * device.getAutoRefreshInterval()) + (30 * 1000) + (new java.util.Random().nextInt(30 * 1000))
                                                : (-1) * 1000 * device.getAutoRefreshInterval());

                                        device.advancedCounter = (device.getAutoRefresh() ? System.currentTimeMillis() + interval_ms : -1);

                                        refreshNodes.add(device);
                                    }
                                    else if (remoteStatus[1] == 6 || remoteStatus[1] == 1)
                                    {
                                        // status 6 or 1 -> reschedule polling with a shorter delay

                                        device.advancedCounter = (device.getAutoRefresh() ? System.currentTimeMillis() + (forcePoll ? 5 * 1000 : 15 * 1000 + (new java.util.Random().nextInt(15 * 1000))) : -2);
                                    }
                                    else if (remoteStatus[1] == 0)
                                    {
                                        // status 0 -> reschedule polling

                                        long prevAdvCnt = device.advancedCounter;
                                        // For status 0 a forced poll retries after 5 s, otherwise
                                        // after 30 to 60 s. With auto refresh off, a counter
                                        // already at -2 stays -2 and any other value becomes -1,
                                        // unlike the status 6/1 branch, which always sets -2.
                                        device.advancedCounter = (device.getAutoRefresh() ? System.currentTimeMillis() + ((forcePoll) ? 5 * 1000 : 30 * 1000 + (new java.util.Random().nextInt(30 * 1000))) : (prevAdvCnt == -2 ? -2 : -1));
                                    }
                                    else if (poll_info[2] == -2)
                                    {
                                        // poll info flagged with -2

                                        device.advancedCounter = -2;
                                    }

                                    // set last poll and response timestamp

                                    if (poll_info != null)
                                    {
                                        // DateFormat.format accepts the long millisecond values
                                        // boxed as Long. The formatters are local because
                                        // SimpleDateFormat is not thread-safe.
                                        SimpleDateFormat formatterDate = new SimpleDateFormat("dd.MM.yyyy");
                                        SimpleDateFormat formatterTime = new SimpleDateFormat("HH:mm:ss");

                                        // The next getAccumulatedDeviceData call passes this
                                        // timestamp, so each fetch asks only for data newer than
                                        // the last poll seen.
                                        device.lastPollTimestamp = poll_info[0];
                                        device.lastPollTime = formatterDate.format(poll_info[0]) + " - " + formatterTime.format(poll_info[0]);

                                        device.lastResponseTimestamp = poll_info[1];
                                        // lastResponseTimestamp is always overwritten, but the
                                        // readable time is kept from the previous response when
                                        // poll_info[1] is 0 or less. Both strings have the form
                                        // "dd.MM.yyyy - HH:mm:ss".
                                        device.lastResponseTime = (poll_info[1] <= 0 ? device.lastResponseTime : formatterDate.format(poll_info[1]) + " - " + formatterTime.format(poll_info[1]));
                                    }

                                    // release remote device reference

                                    remoteDevice = null;

                                    // Statuses 0, 6 and 1 mean no finished poll result, so the
                                    // smart building and service updates are skipped for them.
                                    if (device.getDeviceStatus() != 0 && device.getDeviceStatus() != 6 && device.getDeviceStatus() != 1)
                                    {
                                        // update smart buildings service info if assigned

                                        if (ReleaseInfo.getReleaseInfo().isSBM())
                                            SmartOfficeController.getSmartOfficeController().updateSmartDeviceStatus(device);

                                        // update device if specific service is assigned

                                        if (!(device instanceof ModBusDeviceObject))
                                            VerifyServiceDevice.verifyDeviceInParentServices(device);
                                    }
                                }
                                else
                                {
                                    // NONE management mode -> reset type and status, update advanced counter

                                    device.setDeviceType(-1);
                                    // Status 0 here is set with false, while standard mode uses
                                    // true for the same reset.
                                    device.setDeviceStatus(0, false);

                                    // Same schedule as after a good poll: interval 2 gives 150000
                                    // to 179999 ms, and a negative interval counts as seconds.
                                    int interval_ms = ((device.getAutoRefreshInterval() > 0)
                                            ? (60 * 1000 * device.getAutoRefreshInterval()) + (30 * 1000) + (new java.util.Random().nextInt(30 * 1000))
                                            : (-1) * 1000 * device.getAutoRefreshInterval());

                                    device.advancedCounter = (device.getAutoRefresh() ? System.currentTimeMillis() + interval_ms : -1);

                                    refreshNodes.add(device);
                                }
                            }
                            else
                            {
                                // update advanced counter (use shorter time)

                                device.advancedCounter = (device.getAutoRefresh() ? System.currentTimeMillis() + (forcePoll ? 5 * 1000 : 30 * 1000 + (new java.util.Random().nextInt(30 * 1000))) : -2);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // Any exception in client mode, including a ClassCastException from the
                        // unchecked map casts above, lands here. It resets the status to 0 and
                        // retries after 60 to 90 s, or sets -2 when auto refresh is off.
                        device.setDeviceStatus(0, false);

                        // update advanced counter

                        device.advancedCounter = (device.getAutoRefresh() ? System.currentTimeMillis() + (60 * 1000) + (new java.util.Random().nextInt(30 * 1000)) : -2);

                        // log exception

                        NmpLogManager.getLogManager().debugLog(e);
                    }
                }
            }
        }
    }
}
