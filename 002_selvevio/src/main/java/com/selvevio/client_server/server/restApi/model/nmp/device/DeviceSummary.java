/*
 * Builds a flat, JSON-ready snapshot of one device's network, inventory and health data for the
 * REST model layer. A constructor reads each value once from a DeviceObject and from its place in
 * the DevicesLogicTree, taking the group name from the parent node. After that the summary keeps
 * its own field values and does not re-read the device. The free-memory text is the only derived
 * value, built from two additional-data entries for one device type. Jackson serializes the
 * getters and leaves out null fields.
 */
package com.selvevio.client_server.server.restApi.model.nmp.device;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.selvevio.deviceDataBeans.DeviceDataStorage;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;

/**
 * Summary containing interesting data for a particular device.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DeviceSummary {
    /**
     * Tree node id, not a device property; both constructors set it through setId.
     */
    private String id;
    private String ipAddress;
    private String deviceName;
    /**
     * Name of the parent tree node, that is the group the device sits under in the device list.
     */
    private String deviceListGroup;
    private String location;
    private String macAddress;
    private String lastPoll;
    private String lastResponse;


    private String subnetMask;
    private String gateway;
    private String dhcpMode;
    private String contact;
    private String articleNo;
    private String serialNo;
    private String firmwareVersion;
    private String hardwareVersion;
    private String inventoryString;
    private String systemUptime;

    private String hostname;

    /**
     * poe values
     */
    private String poePoweredDevice;
    private String temperature;

    /**
     * Taken from the device's auto-refresh interval. As primitives, this and the next two are
     * always written to JSON, even when zero.
     */
    private int dataAutoPollIntervalTime;
    private int deviceType;
    private int status;

    /**
     * Derived text that is never null after construction: either a formatted Flash/RAM string or
     * an empty string.
     */
    private String freeMemory;

    private String customMibName;

    /**
     * Copies each value at call time. The device's tree node must be a DevicesLogicTree.TreeNode
     * with a parent, because the cast and the parent lookup are not checked.
     */
    public DeviceSummary(DeviceObject deviceObject) {
        DevicesLogicTree.TreeNode tn = (DevicesLogicTree.TreeNode) deviceObject.getTreeNode();
        DevicesLogicTree.TreeNode parentNode = tn.getParentTreeNode();
        setId(tn.getId());
        this.ipAddress = deviceObject.getDeviceAddress();
        this.deviceName = deviceObject.getDeviceName();
        // The group comes from the parent node's name, so moving the device to another group
        // changes this value only in summaries built afterwards.
        this.deviceListGroup = parentNode.getTreeNodeName();
        this.location = deviceObject.getDeviceLocation();
        this.macAddress = deviceObject.getDeviceMac();
        // These two are read from public fields instead of getters.
        this.lastPoll = deviceObject.lastPollTime;
        this.lastResponse = deviceObject.lastResponseTime;
        this.subnetMask = deviceObject.getDeviceSubnetMask();
        this.gateway = deviceObject.getDeviceGatewayAddress();
        this.dhcpMode = deviceObject.getDeviceDhcpMode();
        this.contact = deviceObject.getDeviceContact();
        this.articleNo = deviceObject.getDeviceArticleNo();
        this.serialNo = deviceObject.getDeviceSerialNo();
        this.firmwareVersion = deviceObject.getDeviceFirmwareVersion();
        this.hardwareVersion = deviceObject.getDeviceHardwareVersion();
        this.inventoryString = deviceObject.getDeviceInventoryString();
        this.systemUptime = deviceObject.getDeviceUptime();
        this.hostname = deviceObject.getDeviceHostname();
        this.poePoweredDevice = deviceObject.getDevicePoePoweredDeviceStatus();
        this.temperature = deviceObject.getDeviceTemperature();
        this.dataAutoPollIntervalTime = deviceObject.getAutoRefreshInterval();
        // Raw type code, also the input to the free-memory check below.
        this.deviceType = deviceObject.getDeviceType();
        this.status = deviceObject.getDeviceStatus();
        this.customMibName = deviceObject.getCustomMibName();
        // free memory is only reported for SELVEVIO XML switches
        if(DeviceTypeAndStatus.DeviceType.valueOf(deviceObject.getDeviceType()) == DeviceTypeAndStatus.DeviceType.SWITCH_SELVEVIO_XML){
            // Both entries must be present. If only one is, the text is empty rather than partly
            // filled.
            if(deviceObject.getDeviceAdditionalData(DeviceDataStorage.STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_ROOT.name()) != null &&
                    deviceObject.getDeviceAdditionalData(DeviceDataStorage.STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_RAM1.name()) != null){
                // Each entry is cast to Double, so a stored value of another type fails here.
                // Example: root 12.5 and RAM 40.0 give "Flash 12.5 MB \ RAM 40.0 MB"; the escaped
                // backslash prints as one.
                freeMemory = new StringBuilder("Flash ").append(deviceObject.getDeviceAdditionalData(DeviceDataStorage.STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_ROOT.name()) != null ?
                        (((Double) deviceObject.getDeviceAdditionalData(DeviceDataStorage.STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_ROOT.name())).toString() + " MB") : "?").append(" \\ RAM ").append(deviceObject.getDeviceAdditionalData(DeviceDataStorage.STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_RAM1.name()) != null ?
                        (((Double) deviceObject.getDeviceAdditionalData(DeviceDataStorage.STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_RAM1.name())).toString() + " MB") : "?").toString();
            }else{
                // A matching switch that lacks either memory entry also gets an empty string.
                freeMemory = "";
            }
        }else{
            // Other device types get an empty string, not null, so the field still appears in
            // JSON.
            freeMemory = "";
        }
    }

    /**
     * Builds from the node's device object, then replaces the id with the given node's own id.
     */
    public DeviceSummary(DevicesLogicTree.TreeNode treeNode) {
        this(treeNode.getDeviceObject());
        setId(treeNode.getId());
    }

    /**
     * Jackson names JSON properties after these getters; for example, getDataAutoPollIntervalTime
     * becomes dataAutoPollIntervalTime.
     */
    public String getId() {
        return id;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceListGroup() {
        return deviceListGroup;
    }

    public String getLocation() {
        return location;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getLastPoll() {
        return lastPoll;
    }

    public String getLastResponse() {
        return lastResponse;
    }



    public String getSubnetMask() {
        return subnetMask;
    }

    public String getGateway() {
        return gateway;
    }

    public String getDhcpMode() {
        return dhcpMode;
    }

    public String getContact() {
        return contact;
    }

    public String getArticleNo() {
        return articleNo;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getInventoryString() {
        return inventoryString;
    }

    public String getSystemUptime() {
        return systemUptime;
    }

    public String getHostname() {
        return hostname;
    }

    public String getPoePoweredDevice() {
        return poePoweredDevice;
    }

    public String getTemperature() {
        return temperature;
    }

    public int getDataAutoPollIntervalTime() {
        return dataAutoPollIntervalTime;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the text fixed by the constructor unless setFreeMemory has replaced it.
     */
    public String getFreeMemory() {
        return freeMemory;
    }

    public String getCustomMibName() {
        return customMibName;
    }

    /**
     * Used by both constructors. The last call wins, so the tree-node constructor's id overrides
     * the id read from the device's own node.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceListGroup(String deviceListGroup) {
        this.deviceListGroup = deviceListGroup;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setLastPoll(String lastPoll) {
        this.lastPoll = lastPoll;
    }

    public void setLastResponse(String lastResponse) {
        this.lastResponse = lastResponse;
    }



    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setDhcpMode(String dhcpMode) {
        this.dhcpMode = dhcpMode;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setArticleNo(String articleNo) {
        this.articleNo = articleNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setInventoryString(String inventoryString) {
        this.inventoryString = inventoryString;
    }

    public void setSystemUptime(String systemUptime) {
        this.systemUptime = systemUptime;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public void setPoePoweredDevice(String poePoweredDevice) {
        this.poePoweredDevice = poePoweredDevice;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    /**
     * Overwrites the copied interval in this summary only; the device keeps its own refresh
     * setting.
     */
    public void setDataAutoPollIntervalTime(int dataAutoPollIntervalTime) {
        this.dataAutoPollIntervalTime = dataAutoPollIntervalTime;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Setting null here drops freeMemory from the JSON output because of the NON_NULL rule.
     */
    public void setFreeMemory(String freeMemory) {
        this.freeMemory = freeMemory;
    }

    /**
     * As with the other string setters, a null value omits the property from serialized output.
     */
    public void setCustomMibName(String customMibName) {
        this.customMibName = customMibName;
    }
}
