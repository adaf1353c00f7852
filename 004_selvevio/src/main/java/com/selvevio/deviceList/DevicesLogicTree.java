package com.selvevio.deviceList;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.gui.DevicesGuiTree;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.gui.GuiDisplay;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.TreeItem;

/**
 * The devices list tree: root nodes with groups and device nodes, the map of device objects (by device address),
 * the ACL views with the views of each user, and the channels. The whole object is saved as the devices list file.
 * A device may stand in several nodes (copies); all of them share one DeviceObject.
 * Root node flags: 0 - the device list root, 1 - special group root, 2 - lost and found.
 */
public class DevicesLogicTree implements Serializable, Cloneable
{
	private static final long serialVersionUID = 1L;

	private static final String LOST_AND_FOUND = "Lost and found";

	private long id = 0;
	// a new list is of the current structure; a list read from a file older than this field gets 0 (old structure)
	private int versionNumber = 1;
	private ArrayList<TreeNode> treeRootNodes = new ArrayList<TreeNode>();
	private ConcurrentHashMap<String, DeviceObject> devicesList = new ConcurrentHashMap<String, DeviceObject>();
	private HashMap<String, AclView> aclViews = new HashMap<String, AclView>();
	private HashMap<String, ArrayList<String>> userViews = new HashMap<String, ArrayList<String>>();
	private ArrayList<Channel> channels = new ArrayList<Channel>();

	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public int getVersionNumber()
	{
		return versionNumber;
	}

	public void setVersionNumber(int versionNumber)
	{
		this.versionNumber = versionNumber;
	}

	public ConcurrentHashMap<String, DeviceObject> getDevicesList()
	{
		return devicesList;
	}

	public boolean containsDevice(String deviceAddress)
	{
		return deviceAddress != null && devicesList.containsKey(deviceAddress);
	}

	public void clearDevicesLogicTree()
	{
		treeRootNodes.clear();
		for (DeviceObject device : devicesList.values())
		{
			device.removeAllNodes();
		}
		devicesList.clear();
		channels.clear();
	}

	public TreeNode addTreeRootNode(String name, boolean isDevice)
	{
		TreeNode node = new TreeNode(null, name, isDevice);
		node.setId(UUID.randomUUID().toString());
		treeRootNodes.add(node);
		return node;
	}

	public TreeNode addTreeRootNode(TreeNode node)
	{
		node.setParentTreeNode(null);
		if (!treeRootNodes.contains(node)) treeRootNodes.add(node);
		return node;
	}

	/**
	 * Root nodes visible to the current user.
	 */
	public ArrayList<TreeNode> getTreeRootNodesList()
	{
		ArrayList<TreeNode> list = new ArrayList<TreeNode>();
		for (TreeNode node : treeRootNodes)
		{
			if (node.isVisibleOnTree()) list.add(node);
		}
		return list;
	}

	public ArrayList<TreeNode> getAllTreeRootNodesList()
	{
		return new ArrayList<TreeNode>(treeRootNodes);
	}

	public TreeNode getRootNodeWithFlag(int flag)
	{
		for (TreeNode node : treeRootNodes)
		{
			if (node.getFlag(flag)) return node;
		}
		return null;
	}

	/**
	 * Returns the group at the end of the dot separated chain of group names below the device list root; missing groups are created.
	 */
	public TreeNode addTreeGroupNodeChain(String nodeChain)
	{
		TreeNode node = getRootNodeWithFlag(0);
		if (node == null)
		{
			node = addTreeRootNode("Device List", false);
			node.setFlag(0, true);
			node.setExpanded(true);
		}
		for (String name : nodeChain.split("\\."))
		{
			if (name.isEmpty()) continue;
			TreeNode child = null;
			for (TreeNode tmp : node.childNodes)
			{
				if (!tmp.isDevice() && tmp.getTreeNodeName().equals(name))
				{
					child = tmp;
					break;
				}
			}
			if (child == null)
			{
				child = node.addChildNode(name, false);
				child.setId(UUID.randomUUID().toString());
			}
			node = child;
		}
		return node;
	}

	/**
	 * Adds the device to the group named by its device group (dot separated chain).
	 */
	public TreeNode addTreeDeviceNode(DeviceObject device)
	{
		String group = device.getDeviceGroup();
		TreeNode parent = addTreeGroupNodeChain(group == null ? "" : group);
		TreeNode node = parent.addChildNode(device.getDeviceAddress(), true);
		node.setId(UUID.randomUUID().toString());
		node.setDeviceObject(device, true);
		return node;
	}

	private TreeNode getLostAndFoundNode()
	{
		TreeNode node = getRootNodeWithFlag(2);
		if (node == null)
		{
			node = addTreeRootNode(LOST_AND_FOUND, false);
			node.setFlag(2, true);
		}
		return node;
	}

	public void addToLostAndFound(TreeNode node)
	{
		node.moveNodeToNewParentNode(getLostAndFoundNode());
	}

	public void addToLostAndFound(DeviceObject device)
	{
		TreeNode node = getLostAndFoundNode().addChildNode(device.getDeviceAddress(), true);
		node.setId(UUID.randomUUID().toString());
		node.setDeviceObject(device, true);
	}

	public TreeNode findTreeNodeById(String treeNodeId)
	{
		if (treeNodeId == null) return null;
		for (TreeNode root : treeRootNodes)
		{
			TreeNode found = root.findById(treeNodeId);
			if (found != null) return found;
		}
		return null;
	}

	/**
	 * Fills the list with all group nodes below the node.
	 */
	public void getAllFoldersOfNode(TreeNode node, List<TreeNode> folders)
	{
		for (TreeNode child : node.childNodes)
		{
			if (!child.isDevice())
			{
				folders.add(child);
				getAllFoldersOfNode(child, folders);
			}
		}
	}

	public List<TreeNode> getDevicesOfNode(TreeNode node)
	{
		ArrayList<TreeNode> devices = new ArrayList<TreeNode>();
		node.getChildDeviceNodesList(devices);
		return devices;
	}

	/**
	 * The device objects below the node, each once.
	 */
	public List<DeviceObject> getTreeNodesChildsDevices(TreeNode node)
	{
		ArrayList<DeviceObject> devices = new ArrayList<DeviceObject>();
		for (TreeNode deviceNode : getDevicesOfNode(node))
		{
			DeviceObject device = deviceNode.getDeviceObject();
			if (device != null && !devices.contains(device)) devices.add(device);
		}
		return devices;
	}

	/**
	 * Fills the list with the device nodes of all root nodes.
	 */
	public void getChildDeviceNodesList(ArrayList<TreeNode> list)
	{
		for (TreeNode root : treeRootNodes)
		{
			if (root.isDevice()) list.add(root);
			root.getChildDeviceNodesList(list);
		}
	}

	/**
	 * Links every device node with its device object again (after loading or before saving).
	 */
	public void initDeviceObjects()
	{
		for (DeviceObject device : devicesList.values())
		{
			device.removeAllNodes();
		}
		ArrayList<TreeNode> deviceNodes = new ArrayList<TreeNode>();
		getChildDeviceNodesList(deviceNodes);
		for (TreeNode node : deviceNodes)
		{
			DeviceObject device = node.deviceObject != null ? node.deviceObject : devicesList.get(node.getTreeNodeName());
			if (device != null)
			{
				devicesList.putIfAbsent(device.getDeviceAddress(), device);
				node.deviceObject = devicesList.get(device.getDeviceAddress());
				node.deviceObject.addTreeNode(node);
			}
		}
	}

	/**
	 * Removes the groups built from the polled device data (stack nodes and units); they are built again when the device is polled.
	 */
	public void removeDynamicGroups()
	{
		for (TreeNode root : treeRootNodes)
		{
			root.removeDynamicChildren();
		}
	}

	/**
	 * Gives every node without an id, or with the id of another node, a new unique id.
	 */
	public void setUniqeIds()
	{
		HashSet<String> ids = new HashSet<String>();
		ArrayList<TreeNode> nodes = new ArrayList<TreeNode>();
		for (TreeNode root : treeRootNodes)
		{
			nodes.add(root);
			nodes.addAll(root.getWholeChildrenOfTreeNode(root));
		}
		for (TreeNode node : nodes)
		{
			if (node.getId() == null || !ids.add(node.getId()))
			{
				node.setId(UUID.randomUUID().toString());
				ids.add(node.getId());
			}
		}
	}

	public HashMap<String, AclView> getAclViews()
	{
		return aclViews;
	}

	public void addAclView(String viewName, AclView view)
	{
		aclViews.put(viewName, view);
	}

	public void deleteAclView(String viewName)
	{
		aclViews.remove(viewName);
	}

	public HashMap<String, ArrayList<String>> getUserViews()
	{
		return userViews;
	}

	public void setUserViews(HashMap<String, ArrayList<String>> userViews)
	{
		this.userViews = userViews;
	}

	/**
	 * Sets the access mode and visibility of all nodes for the user: no user (stand alone, server) or a sysadmin / super
	 * admin gets full access; any other user gets the access of the views assigned to him (the best one where views
	 * overlap) and no access elsewhere. The groups above a node the user may see stay visible.
	 */
	/**
	 * A copy of the tree with its own nodes (the device objects are shared), so a user's ACL
	 * rules can be applied to it without touching the tree.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		DevicesLogicTree copy = (DevicesLogicTree) super.clone();
		copy.treeRootNodes = new ArrayList<TreeNode>();
		for (TreeNode root : treeRootNodes)
		{
			copy.treeRootNodes.add(root.copy(null));
		}
		return copy;
	}

	public void applyAclListRules(String user, int rights)
	{
		boolean fullAccess = user == null || rights == 0 || rights == 7;
		for (TreeNode root : treeRootNodes)
		{
			root.setAccess(fullAccess ? AclView.ACCESS_MODE_READ_WRITE : AclView.ACCESS_MODE_NO_ACCESS, true);
		}
		if (fullAccess || userViews.get(user) == null) return;

		for (String viewName : userViews.get(user))
		{
			AclView view = aclViews.get(viewName);
			if (view == null) continue;
			if (view.getTreeNode() == null)
			{
				for (TreeNode root : treeRootNodes)
				{
					root.grantAccess(view.getAccessMode(), true);
				}
				continue;
			}
			TreeNode node = findTreeNodeById(view.getTreeNode().getId());
			if (node == null) continue;
			node.grantAccess(view.getAccessMode(), view.isApplyToSubGroups());
		}
		for (TreeNode root : treeRootNodes)
		{
			root.updateVisibility();
		}
	}

	public ArrayList<Channel> getChannels()
	{
		return channels;
	}

	public void deleteChannel(Channel channel)
	{
		channels.remove(channel);
		for (ChannelConnection connection : channel.getConnections())
		{
			DeviceObject device = connection.getDeviceIp() != null ? devicesList.get(connection.getDeviceIp()) : null;
			if (device != null) device.removeChannelConnection(connection);
		}
	}

	/**
	 * A group or device node of the tree.
	 */
	public class TreeNode implements Serializable, Cloneable, Comparable<TreeNode>
	{
		private static final long serialVersionUID = 1L;

		private String id = null;
		private String treeNodeName;
		private boolean device;
		private DeviceObject deviceObject = null;
		private TreeNode parentTreeNode;
		private ArrayList<TreeNode> childNodes = new ArrayList<TreeNode>();
		private boolean[] flags = new boolean[8];
		private boolean expanded = false;
		public int alarmCounter = 0;

		private int accessMode = AclView.ACCESS_MODE_READ_WRITE;
		private boolean visibleOnTree = true;

		// nodes built from the polled data of a stack device (node -> unit -> module), not saved
		private boolean dynamic = false;
		private int stackNodeId = -1;
		private int stackUnitId = -1;
		private int stackSlotId = -1;

		// map view of the group
		private boolean treeNodeHasMap = false;
		private String mapBackgroundFieName = null;
		private Point mapElementLocation = new Point(0, 0);
		private boolean blackAndWhiteImage = false;
		private boolean visibleImage = true;
		private HashMap<String, Object> mapSettings = null;
		private Point lastImageSize = null;
		private boolean openUnallocatedElementsWindow = false;
		private HashMap<Object[], MapLink> mapLinks = null;
		private ArrayList<OffMapConnection> offMapConnections = null;

		private transient TreeItem nodeTreeItem = null;
		private transient TableItem nodeTableItem = null;

		public TreeNode(TreeNode parentTreeNode, String treeNodeName, boolean device)
		{
			this.parentTreeNode = parentTreeNode;
			this.treeNodeName = treeNodeName;
			this.device = device;
		}

		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}

		TreeNode copy(TreeNode parent) throws CloneNotSupportedException
		{
			TreeNode c = (TreeNode) clone();
			c.parentTreeNode = parent;
			c.flags = flags.clone();
			c.childNodes = new ArrayList<TreeNode>();
			for (TreeNode child : childNodes)
			{
				c.childNodes.add(child.copy(c));
			}
			return c;
		}

		@Override
		public int compareTo(TreeNode o)
		{
			if (id != null && o.id != null) return id.compareTo(o.id);
			return treeNodeName.compareTo(o.treeNodeName);
		}

		public String getId()
		{
			return id;
		}

		public void setId(String id)
		{
			this.id = id;
		}

		public String getTreeNodeName()
		{
			return treeNodeName;
		}

		public void setTreeNodeName(String treeNodeName)
		{
			this.treeNodeName = treeNodeName;
		}

		public void changeTreeNodeName(String treeNodeName)
		{
			this.treeNodeName = treeNodeName;
		}

		/**
		 * Path of group names from the root, separated by "/".
		 */
		public String getTreeNodePath()
		{
			return parentTreeNode == null ? treeNodeName : parentTreeNode.getTreeNodePath() + "/" + treeNodeName;
		}

		public boolean isDevice()
		{
			return device;
		}

		public void setDevice(boolean device)
		{
			this.device = device;
		}

		public DeviceObject getDeviceObject()
		{
			return device ? deviceObject : null;
		}

		/**
		 * Sets the device of this node; with register the device enters the devices list (a device already listed
		 * under its address is used instead) and knows this node as one of its nodes.
		 */
		public void setDeviceObject(DeviceObject deviceObject, boolean register)
		{
			if (deviceObject == null) return;
			this.device = true;
			if (register)
			{
				DeviceObject listed = devicesList.putIfAbsent(deviceObject.getDeviceAddress(), deviceObject);
				if (listed != null) deviceObject = listed;
				deviceObject.addTreeNode(this);
			}
			this.deviceObject = deviceObject;
			this.treeNodeName = deviceObject.getDeviceAddress();
		}

		public TreeNode getParentTreeNode()
		{
			return parentTreeNode;
		}

		public void setParentTreeNode(TreeNode parentTreeNode)
		{
			this.parentTreeNode = parentTreeNode;
		}

		public TreeNode getTopRootNode()
		{
			TreeNode node = this;
			while (node.parentTreeNode != null)
			{
				node = node.parentTreeNode;
			}
			return node;
		}

		public TreeNode addChildNode(String name, boolean isDevice)
		{
			TreeNode child = new TreeNode(this, name, isDevice);
			child.accessMode = accessMode;
			childNodes.add(child);
			return child;
		}

		public TreeNode addChildNode(String name, boolean isDevice, String nodeId)
		{
			TreeNode child = addChildNode(name, isDevice);
			child.setId(nodeId);
			return child;
		}

		public TreeNode addChildNode(TreeNode child)
		{
			child.parentTreeNode = this;
			if (!childNodes.contains(child)) childNodes.add(child);
			return child;
		}

		public void removeChildNode(TreeNode child)
		{
			childNodes.remove(child);
		}

		/**
		 * Children visible to the current user.
		 */
		public ArrayList<TreeNode> getChildNodes()
		{
			ArrayList<TreeNode> list = new ArrayList<TreeNode>();
			for (TreeNode child : childNodes)
			{
				if (child.visibleOnTree) list.add(child);
			}
			return list;
		}

		public int getChildNodesCount()
		{
			return getChildNodes().size();
		}

		public ArrayList<TreeNode> getAllChildNodes()
		{
			return new ArrayList<TreeNode>(childNodes);
		}

		public int getAllChildNodesCount()
		{
			return childNodes.size();
		}

		/**
		 * Fills the list with the device nodes below this node.
		 */
		public void getChildDeviceNodesList(ArrayList<TreeNode> list)
		{
			for (TreeNode child : childNodes)
			{
				if (child.isDevice()) list.add(child);
				child.getChildDeviceNodesList(list);
			}
		}

		/**
		 * All nodes below the node.
		 */
		public ArrayList<TreeNode> getWholeChildrenOfTreeNode(TreeNode node)
		{
			ArrayList<TreeNode> list = new ArrayList<TreeNode>();
			for (TreeNode child : node.childNodes)
			{
				list.add(child);
				list.addAll(getWholeChildrenOfTreeNode(child));
			}
			return list;
		}

		private TreeNode findById(String nodeId)
		{
			if (nodeId.equals(id)) return this;
			for (TreeNode child : childNodes)
			{
				TreeNode found = child.findById(nodeId);
				if (found != null) return found;
			}
			return null;
		}

		public void moveNodeToNewParentNode(TreeNode newParent)
		{
			if (parentTreeNode != null) parentTreeNode.childNodes.remove(this);
			else treeRootNodes.remove(this);
			newParent.addChildNode(this);
		}

		/**
		 * Deletes the node with all nodes below it; a device whose last node is deleted leaves the devices list.
		 */
		public void deleteTreeNode()
		{
			for (TreeNode child : new ArrayList<TreeNode>(childNodes))
			{
				child.deleteTreeNode();
			}
			if (deviceObject != null)
			{
				deviceObject.removeTreeNode(this);
				if (deviceObject.getAllNodeCopies() == null || deviceObject.getAllNodeCopies().isEmpty())
				{
					devicesList.remove(deviceObject.getDeviceAddress(), deviceObject);
				}
			}
			if (parentTreeNode != null)
			{
				parentTreeNode.childNodes.remove(this);
				if (alarmCounter > 0) refreshParentTreeNodesGroupAlarmCounter_noSync();
			}
			else
			{
				treeRootNodes.remove(this);
			}
		}

		/**
		 * Deletes all nodes below the node.
		 */
		public void clearNode()
		{
			for (TreeNode child : new ArrayList<TreeNode>(childNodes))
			{
				child.deleteTreeNode();
			}
		}

		public boolean getFlag(int flag)
		{
			return flag >= 0 && flag < flags.length && flags[flag];
		}

		public void setFlag(int flag, boolean value)
		{
			flags[flag] = value;
		}

		public boolean isExpanded()
		{
			return expanded;
		}

		public void setExpanded(boolean expanded)
		{
			this.expanded = expanded;
		}

		public int getAccessMode()
		{
			return accessMode;
		}

		public boolean isVisibleOnTree()
		{
			return visibleOnTree;
		}

		/**
		 * True if a node below this one is hidden from the current user.
		 */
		public boolean hasHiddenGroups()
		{
			for (TreeNode child : childNodes)
			{
				if (!child.visibleOnTree || child.hasHiddenGroups()) return true;
			}
			return false;
		}

		private void setAccess(int mode, boolean subGroups)
		{
			accessMode = mode;
			visibleOnTree = mode != AclView.ACCESS_MODE_NO_ACCESS;
			for (TreeNode child : childNodes)
			{
				if (subGroups || child.isDevice()) child.setAccess(mode, subGroups);
			}
		}

		private void grantAccess(int mode, boolean subGroups)
		{
			if (mode > accessMode) accessMode = mode;
			for (TreeNode child : childNodes)
			{
				if (subGroups || child.isDevice()) child.grantAccess(mode, subGroups);
			}
		}

		private boolean updateVisibility()
		{
			boolean visible = accessMode != AclView.ACCESS_MODE_NO_ACCESS;
			for (TreeNode child : childNodes)
			{
				visible |= child.updateVisibility();
			}
			visibleOnTree = visible;
			return visible;
		}

		public void increaseAlarmCounter()
		{
			alarmCounter++;
		}

		public void decreaseAlarmCounter()
		{
			if (alarmCounter > 0) alarmCounter--;
		}

		/**
		 * Sets the alarm counter of every group above the node to the sum of its children's and shows it (on the GUI thread, waiting).
		 */
		public void refreshParentTreeNodesGroupAlarmCounter()
		{
			countParentAlarms(true);
		}

		public void refreshParentTreeNodesGroupAlarmCounter_noSync()
		{
			countParentAlarms(false);
		}

		private void countParentAlarms(boolean sync)
		{
			for (TreeNode node = parentTreeNode; node != null; node = node.parentTreeNode)
			{
				int sum = 0;
				for (TreeNode child : node.childNodes)
				{
					sum += child.alarmCounter;
				}
				node.alarmCounter = sum;
				if (sync) node.refreshNodeTreeItemLook(false);
				else node.refreshNodeTreeItemLook_noSync(false);
			}
		}

		public TreeItem getNodeTreeItem()
		{
			return nodeTreeItem;
		}

		public void setNodeTreeItem(TreeItem nodeTreeItem)
		{
			this.nodeTreeItem = nodeTreeItem;
		}

		public TableItem getNodeTableItem()
		{
			return nodeTableItem;
		}

		public void setNodeTableItem(TableItem nodeTableItem)
		{
			this.nodeTableItem = nodeTableItem;
		}

		/**
		 * Shows the node's current name, alarm state and image in its tree item and its statistics table row; with parents also in the items
		 * of the groups above.
		 * The server has no device tree: there it shows nothing (its service mode has no display at all).
		 */
		public void refreshNodeTreeItemLook(final boolean parents)
		{
			if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode && !GuiDisplay.getDisplayInstance().isDisposed()) GuiDisplay.getDisplayInstance().syncExec(() -> showLook(parents));
		}

		public void refreshNodeTreeItemLook_noSync(final boolean parents)
		{
			if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode && !GuiDisplay.getDisplayInstance().isDisposed()) GuiDisplay.getDisplayInstance().asyncExec(() -> showLook(parents));
		}

		private void showLook(boolean parents)
		{
			for (TreeNode node = this; node != null; node = parents ? node.parentTreeNode : null)
			{
				if (node.nodeTreeItem != null && !node.nodeTreeItem.isDisposed()) DevicesGuiTree.getDevicesTreeInstance().refreshTreeItemLook(node);
				if (node.nodeTableItem != null && GuiApplicationMain.getGuiApplicationMainInstance() != null) GuiApplicationMain.getGuiApplicationMainInstance().updateStatsTableItem_noSync(node.nodeTableItem, node);
			}
		}

		public boolean isStackUnitDevice()
		{
			return dynamic;
		}

		public TreeNode getStackNodeTreeNode(int nodeId)
		{
			for (TreeNode child : childNodes)
			{
				if (child.dynamic && child.stackNodeId == nodeId && child.stackUnitId == -1) return child;
			}
			return null;
		}

		public TreeNode getStackUnitTreeNode(int rackId)
		{
			for (TreeNode stackNode : childNodes)
			{
				if (!stackNode.dynamic) continue;
				for (TreeNode unit : stackNode.childNodes)
				{
					if (unit.stackUnitId == rackId) return unit;
				}
			}
			return null;
		}

		/**
		 * Adds the group of stack node nodeId below the device node.
		 */
		public TreeNode setupStackNodeTreeNode(int nodeId)
		{
			TreeNode node = getStackNodeTreeNode(nodeId);
			if (node == null)
			{
				node = addChildNode("Node " + nodeId, false);
				node.dynamic = true;
				node.stackNodeId = nodeId;
				node.setId(UUID.randomUUID().toString());
			}
			return node;
		}

		/**
		 * Adds the group of rack unit rackId of stack node nodeId below the device node.
		 */
		public TreeNode setupStackUnitTreeNode(int nodeId, int rackId)
		{
			TreeNode stackNode = setupStackNodeTreeNode(nodeId);
			for (TreeNode unit : stackNode.childNodes)
			{
				if (unit.stackUnitId == rackId) return unit;
			}
			TreeNode unit = stackNode.addChildNode("Unit " + rackId, false);
			unit.dynamic = true;
			unit.stackNodeId = nodeId;
			unit.stackUnitId = rackId;
			unit.setId(UUID.randomUUID().toString());
			return unit;
		}

		/**
		 * The node of module slot slotId in rack unit rackId of stack node nodeId; it is added if missing.
		 */
		public TreeNode getStackModuleTreeNode(int nodeId, int rackId, int slotId)
		{
			TreeNode unit = setupStackUnitTreeNode(nodeId, rackId);
			for (TreeNode module : unit.childNodes)
			{
				if (module.stackSlotId == slotId) return module;
			}
			TreeNode module = unit.addChildNode("Slot " + slotId, false);
			module.dynamic = true;
			module.stackNodeId = nodeId;
			module.stackUnitId = rackId;
			module.stackSlotId = slotId;
			module.setId(UUID.randomUUID().toString());
			return module;
		}

		/**
		 * With newModule a node is added for every module slot of the rack unit the device reported.
		 */
		public void refreshRackUnitModules(int nodeId, int rackId, boolean newModule)
		{
			if (!newModule || getStackNodeTreeNode(nodeId) == null || getDeviceObject() == null || getDeviceObject().getTeraMileDeviceData() == null) return;
			HashMap<Integer, ?> rack = getDeviceObject().getTeraMileDeviceData().get(nodeId) == null ? null : getDeviceObject().getTeraMileDeviceData().get(nodeId).get(rackId);
			if (rack == null) return;
			for (Integer slotId : rack.keySet())
			{
				getStackModuleTreeNode(nodeId, rackId, slotId);
			}
		}

		private void removeDynamicChildren()
		{
			childNodes.removeIf(child -> child.dynamic);
			for (TreeNode child : childNodes)
			{
				child.removeDynamicChildren();
			}
		}

		public boolean isTreeNodeHasMap()
		{
			return treeNodeHasMap;
		}

		public void setTreeNodeHasMap(boolean treeNodeHasMap)
		{
			this.treeNodeHasMap = treeNodeHasMap;
		}

		public String getMapBackgroundFieName()
		{
			return mapBackgroundFieName;
		}

		public void setMapBackgroundFieName(String mapBackgroundFieName)
		{
			this.mapBackgroundFieName = mapBackgroundFieName;
		}

		public Point getMapElementLocation()
		{
			return mapElementLocation;
		}

		public void setMapElementLocation(Point mapElementLocation)
		{
			this.mapElementLocation = mapElementLocation;
		}

		public boolean getBlackAndWhiteImage()
		{
			return blackAndWhiteImage;
		}

		public void setBlackAndWhiteImage(boolean blackAndWhiteImage)
		{
			this.blackAndWhiteImage = blackAndWhiteImage;
		}

		public boolean getVisibleImage()
		{
			return visibleImage;
		}

		public void setVisibleImage(boolean visibleImage)
		{
			this.visibleImage = visibleImage;
		}

		public HashMap<String, Object> getMapSettings()
		{
			return mapSettings;
		}

		public void setMapSettings(HashMap<String, Object> mapSettings)
		{
			this.mapSettings = mapSettings;
		}

		public Point getLastImageSize()
		{
			return lastImageSize;
		}

		public void setLastImageSize(Point lastImageSize)
		{
			this.lastImageSize = lastImageSize;
		}

		public boolean isOpenUnallocatedElementsWindow()
		{
			return openUnallocatedElementsWindow;
		}

		public void setOpenUnallocatedElementsWindow(boolean openUnallocatedElementsWindow)
		{
			this.openUnallocatedElementsWindow = openUnallocatedElementsWindow;
		}

		public HashMap<Object[], MapLink> getMapLinks()
		{
			return mapLinks;
		}

		public void setMapLinks(HashMap<Object[], MapLink> mapLinks)
		{
			this.mapLinks = mapLinks;
		}

		public ArrayList<OffMapConnection> getOffMapConnections()
		{
			return offMapConnections;
		}

		public void setOffMapConnections(ArrayList<OffMapConnection> offMapConnections)
		{
			this.offMapConnections = offMapConnections;
		}

		@Override
		public String toString()
		{
			return treeNodeName;
		}
	}

	/**
	 * A link drawn on a group's map between two map elements (tree nodes or off-map connections).
	 */
	public static class MapLink implements Serializable
	{
		private static final long serialVersionUID = 1L;

		private Object start;
		private Object end;

		public Object getStart()
		{
			return start;
		}

		public void setStart(Object start)
		{
			this.start = start;
		}

		public Object getEnd()
		{
			return end;
		}

		public void setEnd(Object end)
		{
			this.end = end;
		}
	}

	/**
	 * A map element standing for a connection that leaves the group's map.
	 */
	public static class OffMapConnection implements Serializable
	{
		private static final long serialVersionUID = 1L;

		private Point position = new Point(0, 0);

		public Point getPosition()
		{
			return position;
		}
	}

	/**
	 * A named channel: the chain of device ports a service runs over.
	 */
	public static class Channel implements Serializable
	{
		private static final long serialVersionUID = 1L;

		private String channelName;
		private String channelDescription;
		private ArrayList<ChannelConnection> connections = new ArrayList<ChannelConnection>();

		public String getChannelName()
		{
			return channelName;
		}

		public String getChannelDescription()
		{
			return channelDescription;
		}

		public ArrayList<ChannelConnection> getConnections()
		{
			return connections;
		}

		public void setChannelName(String channelName)
		{
			this.channelName = channelName;
		}

		public void setChannelDescription(String channelDescription)
		{
			this.channelDescription = channelDescription;
		}

		/** false when a connection of the channel reports a fault */
		public boolean isChannelStatusOk()
		{
			for (ChannelConnection connection : connections)
				if (connection.connectionStatus == 1) return false;
			return true;
		}
	}

	/**
	 * One hop of a channel: a port of a managed device (or of a third party device), with the OIDs watched on it.
	 */
	public static class ChannelConnection implements Serializable
	{
		private static final long serialVersionUID = 1L;

		/** -1 unknown (polling), 0 OK, 1 fault (drawn orange, green, red) */
		public transient int connectionStatus = -1;

		private Channel parentChannel;
		private boolean activeDevice;
		private boolean thirdPartyDevice;
		private String deviceIp;
		private int deviceType;
		private int nodeNo;
		private int unitNo;
		private int moduleNo;
		private String moduleArt;
		private int portNo;
		private String note;
		private ArrayList<String> monitoredObjects = new ArrayList<String>();
		private transient Composite connectionGuiControl;

		public ChannelConnection(Channel parentChannel, boolean activeDevice, boolean thirdPartyDevice, String deviceIp, int deviceType, int nodeNo, int unitNo,
				int moduleNo, String moduleArt, int portNo, String note)
		{
			this.parentChannel = parentChannel;
			this.activeDevice = activeDevice;
			this.thirdPartyDevice = thirdPartyDevice;
			this.deviceIp = deviceIp;
			this.deviceType = deviceType;
			this.nodeNo = nodeNo;
			this.unitNo = unitNo;
			this.moduleNo = moduleNo;
			this.moduleArt = moduleArt;
			this.portNo = portNo;
			this.note = note;
		}

		public Channel getParentChannel()
		{
			return parentChannel;
		}

		public boolean isActiveDevice()
		{
			return activeDevice;
		}

		public boolean isThirdPartyDevice()
		{
			return thirdPartyDevice;
		}

		public String getDeviceIp()
		{
			return deviceIp;
		}

		public int getDeviceType()
		{
			return deviceType;
		}

		public void setDeviceType(int deviceType)
		{
			this.deviceType = deviceType;
		}

		public int getNodeNo()
		{
			return nodeNo;
		}

		public int getUnitNo()
		{
			return unitNo;
		}

		public int getModuleNo()
		{
			return moduleNo;
		}

		public String getModuleArt()
		{
			return moduleArt;
		}

		public int getPortNo()
		{
			return portNo;
		}

		public String getNote()
		{
			return note;
		}

		public ArrayList<String> getMonitoredObjects()
		{
			return monitoredObjects;
		}

		public void addMonitoredObject(String oid)
		{
			if (!monitoredObjects.contains(oid)) monitoredObjects.add(oid);
		}

		public void removeMonitoredObject(String oid)
		{
			monitoredObjects.remove(oid);
		}

		public Composite getConnectionGuiControl()
		{
			return connectionGuiControl;
		}

		public void setConnectionGuiControl(Composite connectionGuiControl)
		{
			this.connectionGuiControl = connectionGuiControl;
		}
	}
}
