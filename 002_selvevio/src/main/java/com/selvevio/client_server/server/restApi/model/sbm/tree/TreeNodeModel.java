/*
 * Serialisable tree node exchanged with the web client for the device tree. It holds an id,
 * display text, node type, the parent's id and a list of child nodes, plus device details for
 * device nodes. A model is filled from a DevicesLogicTree.TreeNode by the copying constructor, and
 * iterateForTreeNodeChildren walks that node's children to build the nested child list
 * recursively. parentNode is a Java-side link that Jackson skips, so only the parent id reaches
 * JSON, and null fields are omitted.
 */
package com.selvevio.client_server.server.restApi.model.sbm.tree;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.selvevio.client_server.server.restApi.model.nmp.device.DeviceModel;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.smartOfficeWeb.model.buildingCustomization.modbus.ModbusDefinitionModel;

import java.util.ArrayList;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class TreeNodeModel implements Cloneable, Comparable<TreeNodeModel> {

    private String id;
    private String text;
    private NodeType type;
    private String parent;

    @JsonIgnore
    private TreeNodeModel parentNode;

    /**
     * Starts as an empty list so a leaf serialises as an empty array; iterateForTreeNodeChildren
     * only replaces it when the source node has children.
     */
    private List<TreeNodeModel> childs = new ArrayList<>();
    private boolean isEditable;
    private int deviceType;
    private int status;
    private DeviceModel device;
    /**
     * Set by the web client when the node is a new Modbus device to build.
     */
    private ModbusDefinitionModel modbusDevice;

    private boolean isRoot;

    private String hostname;
    private String deviceName;
    private String customMibName;

    public TreeNodeModel() {
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Hostname, device name and custom MIB name are copied only for device nodes that have a
     * device object; for group nodes they stay null and are left out of JSON.
     */
    public TreeNodeModel(DevicesLogicTree.TreeNode treeNode) {
        this.id = treeNode.getId();
        this.text = treeNode.getTreeNodeName();
        this.type = treeNode.isDevice() ? NodeType.DeviceNode : NodeType.GroupNode;
        this.isEditable = !(treeNode.hasHiddenGroups());
        this.isRoot = treeNode.getFlag(0);
        if(treeNode.isDevice() && treeNode.getDeviceObject() != null && treeNode.getDeviceObject().getDeviceHostname() != null) {
            this.hostname = treeNode.getDeviceObject().getDeviceHostname();
        }
        
        if(treeNode.isDevice() && treeNode.getDeviceObject() != null && treeNode.getDeviceObject().getDeviceName() != null) {
            this.deviceName = treeNode.getDeviceObject().getDeviceName();
        }
        
        if(treeNode.isDevice() && treeNode.getDeviceObject() != null && treeNode.getDeviceObject().getCustomMibName() != null) {
            this.customMibName = treeNode.getDeviceObject().getCustomMibName();
        }

        if (treeNode.getParentTreeNode() != null) {
            this.parent = treeNode.getParentTreeNode().getId();
        }
        
        // Unlike the fields above, deviceType is taken whenever a device object exists, whether or
        // not the node is a device; otherwise it stays 0.
        if(treeNode != null && treeNode.getDeviceObject() != null) {
        	deviceType = treeNode.getDeviceObject().getDeviceType();
        }

        // Status is -1 for group nodes and for device nodes without a device object.
        this.status = treeNode.isDevice() ? (treeNode.getDeviceObject() != null ? treeNode.getDeviceObject().getDeviceStatus() : -1) : -1;
    }

    /**
     * Children that are not visible on the tree are skipped together with their whole subtree.
     * Each kept child gets this model's id as its parent, replacing the id the constructor took
     * from the source tree, and its own children are filled by recursing on it. The returned list
     * is not stored here; the caller sets it, for example with setChilds.
     */
    public List<TreeNodeModel> iterateForTreeNodeChildren(DevicesLogicTree.TreeNode tn) {
        List<TreeNodeModel> children = new ArrayList<>();

        for (DevicesLogicTree.TreeNode child : tn.getChildNodes()) {
            if(child.isVisibleOnTree()) {
                TreeNodeModel tnm = new TreeNodeModel(child);
                tnm.setParent(this.getId());
                if (child.getChildNodes() != null && child.getChildNodes().size() > 0) {
                    tnm.setChilds(tnm.iterateForTreeNodeChildren(child));
                }
                children.add(tnm);
            }
        }
        return children;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public NodeType getType() {
        return type;
    }

    public void setType(NodeType type) {
        this.type = type;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public TreeNodeModel getParentNode() {
        return parentNode;
    }

    public void setParentNode(TreeNodeModel parentNode) {
        this.parentNode = parentNode;
    }

    public List<TreeNodeModel> getChilds() {
        return childs;
    }

    public void setChilds(List<TreeNodeModel> childs) {
        this.childs = childs;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DeviceModel getDevice() {
        return device;
    }

    public void setDevice(DeviceModel device) {
        this.device = device;
    }

    public ModbusDefinitionModel getModbusDevice() {
        return modbusDevice;
    }

    public void setModbusDevice(ModbusDefinitionModel modbusDevice) {
        this.modbusDevice = modbusDevice;
    }

    public boolean isRoot() {
        return isRoot;
    }

    public void setRoot(boolean isRoot) {
        this.isRoot = isRoot;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getCustomMibName() {
        return customMibName;
    }

    public void setCustomMibName(String customMibName) {
        this.customMibName = customMibName;
    }

    @Override
    public int compareTo(TreeNodeModel o) {
        if (o == null || !(o instanceof TreeNodeModel))
            return -1;
        else {
            if(this.getId().equals(o.getId()))
                return 0;
            else
                return -1;
        }
    }
}
