/*
 * Connects the logical devices list tree to an SWT Tree. Each TreeItem keeps its node under the
 * "node" key and each node points back to its item. Items are rebuilt from the nodes by
 * refreshTree rather than patched. Selection, keys, context menu and drag and drop change nodes,
 * mark the list for saving, rebuild items and refill the statistics table. gui moves widget work
 * onto the display thread. A display timer alternates the colour of devices in the alarm list,
 * which other threads share under its own lock.
 */
package com.selvevio.gui;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.device.scalance.config.*;
import com.selvevio.device.teraMileChassis.LmmpConfigurationManager;
import com.selvevio.tools.ConfigImportExportTool;
import com.selvevio.device.converter.ConverterWindowChannelSettings;
import com.selvevio.device.converter.ConverterWindowDeviceSettingsWindow;
import com.selvevio.device.converter.ConverterWindowIpSettings;
import com.selvevio.device.converter.ConverterWindowSnmpSettings;
import com.selvevio.device.converter.ConverterWindowSyslogSettings;
import com.selvevio.device.gbeTdmMux.TdmMuxEthernetSettingsWindow;
import com.selvevio.device.gbeTdmMux.TdmMuxUplinkSettingsWindow;
import com.selvevio.device.ipMux.IpMuxDeviceSettingsWindow;
import com.selvevio.device.ipMux.IpMuxFirmwareUpdateWindow;
import com.selvevio.device.desktopSwitch_MS453490M.SwitchDeskMS453490MVlanSettingsWindow;
import com.selvevio.device.nonSelvevioSnmp.NonSelvevioDeviceVlanSettingsWindow;
import com.selvevio.device.switch_UTEPO.config.*;
import com.selvevio.device.oem_switch_MS400834M.config.*;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.device.desktopSwitch_MS453522M.SwitchDeskMenu;
import com.selvevio.device.expertLineSwitches.SwitchExpertMenu;
import com.selvevio.device.jsonApiSwitches.g6s.G6sSwitchMenu;
import com.selvevio.device.modular10GSystem.Modular10GSystemMenu;
import com.selvevio.device.modular3Switch.Modular3SwitchMenu;
import com.selvevio.device.msSwitches.SwitchMenu;
import com.selvevio.device.xmlG6Switches.gui.G6SwitchMenu;
import com.selvevio.deviceList.AclView;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceList.DevicesLogicTree.TreeNode;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.log.NmpLogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * The devices tree of the main window: shows the devices list tree (groups, devices with their status, alarm list),
 * lets the user select, add, rename, delete, copy and move its nodes, and blinks devices in alarm.
 * Without a GUI (server) the instance has no tree and its GUI calls do nothing.
 */
public class DevicesGuiTree
{
	/**
	 * The singleton. initDevicesGuiTreeInstance replaces it with an instance that has a widget.
	 * getDevicesTreeInstance creates a widgetless one when none exists yet.
	 */
	private static DevicesGuiTree devicesGuiTree = null;

	/**
	 * The group is found again by root flag 1, not by this name, so renaming it does not create a
	 * second one.
	 */
	private static final String ALARM_LIST = "Alarm list";

	private final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
	private Tree guiTree = null;
	/**
	 * Null until setTreeData. refreshTree and the alarm group code return early while it is null.
	 */
	private DevicesLogicTree treeData = null;

	/** nodes and tree items copied or dragged (from the tree or the statistics table) */
	public final ArrayList<TreeNode> clipboardList = new ArrayList<TreeNode>();
	/**
	 * Filled by dragStart in step with clipboardList, one item per dragged node.
	 */
	public final ArrayList<TreeItem> clipboardItemList = new ArrayList<TreeItem>();
	/** the clipboard holds a copy (paste adds copies instead of moving) */
	public final boolean[] copy = {false};
	/** the running drag copies instead of moving (Ctrl held) */
	public final boolean[] drag_copy = {false};

	/**
	 * Devices in alarm, without duplicates. It is written from any thread and read by the blink
	 * timer, so every access holds its monitor.
	 */
	private final ArrayList<DeviceObject> alarmList = new ArrayList<DeviceObject>();
	/**
	 * The foreground colour per rack module node. A node without an entry is drawn black.
	 */
	private final HashMap<TreeNode, Integer> moduleColors = new HashMap<TreeNode, Integer>();
	/**
	 * Icons cached by colour and shape, so each one is drawn once. The tree's dispose listener
	 * releases them all.
	 */
	private final HashMap<Integer, Image> images = new HashMap<Integer, Image>();
	/**
	 * Set while a blink chain is scheduled, so startTreeTimer never starts a second one. Clearing
	 * it makes the pending tick end the chain.
	 */
	private boolean treeTimerRunning = false;
	/**
	 * The blink phase. It flips on every tick, turning red on one tick and black on the next.
	 */
	private boolean blinkOn = false;

	private DevicesGuiTree()
	{
	}

	/**
	 * Creates the devices tree in the parent (the main window's sash).
	 */
	public static DevicesGuiTree initDevicesGuiTreeInstance(Composite parent)
	{
		// Replaces any widgetless instance made earlier by getDevicesTreeInstance.
		devicesGuiTree = new DevicesGuiTree();
		devicesGuiTree.createTree(parent);
		return devicesGuiTree;
	}

	public static synchronized DevicesGuiTree getDevicesTreeInstance()
	{
		// An instance created here has no widget. isTreeDisposed is then true and the GUI methods
		// return early.
		if (devicesGuiTree == null) devicesGuiTree = new DevicesGuiTree();
		return devicesGuiTree;
	}

	public Tree getGuiTree()
	{
		return guiTree;
	}

	public boolean isTreeDisposed()
	{
		// True both when no widget was ever created and after disposal. Nearly every widget path
		// checks it first.
		return guiTree == null || guiTree.isDisposed();
	}

	private void createTree(Composite parent)
	{
		// MULTI lets several nodes be selected for drag, delete, copy and cut.
		guiTree = new Tree(parent, SWT.MULTI | SWT.BORDER);
		guiTree.addDisposeListener(e -> {
			for (Image img : images.values()) img.dispose();
			images.clear();
		});
		guiTree.addListener(SWT.Selection, e -> showSelection());
		// Expansion is mirrored into the node because refreshTree rebuilds items from the node's
		// stored state.
		guiTree.addListener(SWT.Expand, e -> ((TreeNode) e.item.getData("node")).setExpanded(true));
		guiTree.addListener(SWT.Collapse, e -> ((TreeNode) e.item.getData("node")).setExpanded(false));
		// A double-click or Enter on a device row asks GuiActions to poll that device. A group row
		// does nothing.
		guiTree.addListener(SWT.DefaultSelection, e -> {
			TreeNode node = e.item == null ? null : (TreeNode) e.item.getData("node");
			if (node != null && node.getDeviceObject() != null) GuiActions.getGuiActionsInstance().devicePollRequest(node.getDeviceObject(), true, false);
		});
		guiTree.addListener(SWT.KeyDown, e -> keyPressed(e));
		// The menu is rebuilt on each request for the single selected node, and the previous one
		// is disposed so menus do not accumulate. An empty or multiple selection gets no menu.
		guiTree.addListener(SWT.MenuDetect, e -> {
			TreeItem[] ti = guiTree.getSelection();
			if (guiTree.getMenu() != null) guiTree.getMenu().dispose();
			guiTree.setMenu(ti.length == 1 ? addTreeMenu(true, true, SWT.POP_UP, (TreeNode) ti[0].getData("node"), guiTree.getShell()) : null);
		});

		// Only a marker string travels through the transfer. The drop handler reads the real nodes
		// from clipboardList.
		Transfer[] types = new Transfer[] {TextTransfer.getInstance()};
		DragSource source = new DragSource(guiTree, DND.DROP_MOVE | DND.DROP_COPY);
		source.setTransfer(types);
		source.addDragListener(new DragSourceAdapter() {
			@Override
			public void dragStart(DragSourceEvent event)
			{
				// The drag is refused without edit rights or without a selection.
				event.doit = isEditAllowed() && guiTree.getSelectionCount() > 0;
				if (!event.doit) return;
				clipboardList.clear();
				clipboardItemList.clear();
				for (TreeItem item : guiTree.getSelection())
				{
					TreeNode node = (TreeNode) item.getData("node");
					// Stack unit nodes and roots are left out, so they are never moved or copied
					// by dragging.
					if (node != null && !node.isStackUnitDevice() && node.getParentTreeNode() != null)
					{
						clipboardList.add(node);
						clipboardItemList.add(item);
					}
				}
			}

			@Override
			public void dragSetData(DragSourceEvent event)
			{
				event.data = "drag&drop_fromTree";
			}
		});
		DropTarget target = new DropTarget(guiTree, DND.DROP_MOVE | DND.DROP_COPY);
		target.setTransfer(types);
		target.addDropListener(new DropTargetAdapter() {
			@Override
			public void dragOver(DropTargetEvent event)
			{
				// Hovered groups expand automatically only when expTreeOnDragOver is "1".
				event.feedback = DND.FEEDBACK_SELECT | DND.FEEDBACK_SCROLL;
				if ("1".equals(al.getApplicationConfigData().get("expTreeOnDragOver"))) event.feedback |= DND.FEEDBACK_EXPAND;
			}

			@Override
			public void drop(DropTargetEvent event)
			{
				TreeNode targetNode = event.item == null ? null : (TreeNode) event.item.getData("node");
				// A drop on a device goes into the device's parent group.
				if (targetNode != null && targetNode.isDevice()) targetNode = targetNode.getParentTreeNode();
				// No drop outside a node, onto a stack unit, or into a group the user cannot
				// write. DROP_NONE tells the source that nothing changed.
				if (targetNode == null || targetNode.isStackUnitDevice() || targetNode.getAccessMode() != AclView.ACCESS_MODE_READ_WRITE)
				{
					event.detail = DND.DROP_NONE;
					return;
				}
				// The drop copies when Ctrl was tracked in drag_copy or the platform reported a
				// copy drop. The list is copied because clipboardList is cleared right after.
				boolean copyNodes = drag_copy[0] || event.detail == DND.DROP_COPY;
				pasteNodes(targetNode, new ArrayList<TreeNode>(clipboardList), copyNodes);
				if (copyNodes) event.detail = DND.DROP_COPY;
				clipboardList.clear();
			}
		});
		// Blinking starts with the tree only when blinkAlarm is "1". Otherwise startTreeTimer must
		// be called later.
		if ("1".equals(al.getApplicationConfigData().get("blinkAlarm"))) startTreeTimer();
	}

	/**
	 * Sets the devices list tree shown and builds the items.
	 */
	public void setTreeData(DevicesLogicTree treeData)
	{
		this.treeData = treeData;
		// Rebuilds all items, because null selects the full rebuild.
		refreshTree(null);
	}

	/**
	 * Builds the items of the node again (all items for null), keeping the expanded state of the nodes.
	 */
	public void refreshTree(TreeNode node)
	{
		// Does nothing without a widget or before setTreeData.
		if (isTreeDisposed() || treeData == null) return;
		gui(() -> {
			// A null node, or one whose item is missing or disposed, leads to a full rebuild,
			// since there is no item to hang the children on.
			if (node == null || node.getNodeTreeItem() == null || node.getNodeTreeItem().isDisposed())
			{
				guiTree.removeAll();
				for (TreeNode root : treeData.getTreeRootNodesList())
				{
					createItem(root, null);
				}
			}
			else
			{
				// Only the children are replaced, so the node's own item keeps its selection.
				for (TreeItem child : node.getNodeTreeItem().getItems()) child.dispose();
				for (TreeNode child : node.getChildNodes()) createItem(child, node.getNodeTreeItem());
				// The stored state is applied after the children exist, the same order createItem
				// uses.
				node.getNodeTreeItem().setExpanded(node.isExpanded());
			}
		});
	}

	private TreeItem createItem(TreeNode node, TreeItem parentItem)
	{
		// Nodes without a parent item become top-level items.
		TreeItem item = parentItem == null ? new TreeItem(guiTree, SWT.NONE) : new TreeItem(parentItem, SWT.NONE);
		item.setData("node", node);
		// The two-way link between item and node that every refresh, selection and menu path
		// relies on.
		node.setNodeTreeItem(item);
		refreshTreeItemLook(node);
		for (TreeNode child : node.getChildNodes())
		{
			createItem(child, item);
		}
		// Expansion is applied after the children are created, depth first, so nested groups keep
		// their state.
		item.setExpanded(node.isExpanded());
		return item;
	}

	/**
	 * Shows the node's text (by the "displayTree" setting for devices, with the alarm count for groups), access and image in its item.
	 */
	public void refreshTreeItemLook(TreeNode node)
	{
		TreeItem item = node.getNodeTreeItem();
		if (item == null || item.isDisposed()) return;
		String text = node.getTreeNodeName();
		DeviceObject device = node.getDeviceObject();
		if (device != null)
		{
			String name = device.getDeviceName() == null ? "" : device.getDeviceName();
			String host = device.getDeviceHostname() == null ? "" : device.getDeviceHostname();
			// Setting "2" or "4" replaces the node name with the device name or hostname, while
			// "3" or "5" appends it after " / ". An empty name or hostname, or any other setting,
			// keeps the node name: for node "A" and name "B", "3" gives "A / B".
			switch (String.valueOf(al.getApplicationConfigData().get("displayTree")))
			{
				case "2": text = name.isEmpty() ? text : name; break;
				case "3": text = name.isEmpty() ? text : text + " / " + name; break;
				case "4": text = host.isEmpty() ? text : host; break;
				case "5": text = host.isEmpty() ? text : text + " / " + host; break;
				default: break;
			}
		}
		else if (node.alarmCounter > 0)
		{
			// Only nodes without a device show the count, for example "Site [3]" for an alarm
			// counter of 3.
			text += " [" + node.alarmCounter + "]";
		}
		if (node.getAccessMode() == AclView.ACCESS_MODE_NO_ACCESS) text += " [NO ACCESS]";
		item.setText(text);
		Integer moduleColor = moduleColors.get(node);
		// Grey for no access takes precedence over a module colour, which takes precedence over
		// black. The blink timer overrides all three while it runs.
		item.setForeground(item.getDisplay().getSystemColor(node.getAccessMode() == AclView.ACCESS_MODE_NO_ACCESS ? SWT.COLOR_GRAY
				: moduleColor != null ? moduleColor : SWT.COLOR_BLACK));
		item.setImage(getTreeItemImage(node));
	}

	/**
	 * A folder for groups, a status light for devices: grey not polled, green ok, red unavailable, orange user alarm, blue busy.
	 */
	public Image getTreeItemImage(TreeNode node)
	{
		// A node without a device counts as status 0.
		int status = node.getDeviceObject() == null ? 0 : node.getDeviceObject().getDeviceStatus();
		// Groups are yellow. Devices are coloured by status: 3 or 8 green, 2 red, 7 orange, 0
		// grey, any other value blue.
		int[] rgb = !node.isDevice() ? new int[] {230, 190, 60} : status == 3 || status == 8 ? new int[] {0, 180, 0} : status == 2 ? new int[] {220, 0, 0}
				: status == 7 ? new int[] {255, 140, 0} : status == 0 ? new int[] {160, 160, 160} : new int[] {0, 100, 220};
		// Packs the RGB into 24 bits and adds bit 24 for devices, so a circle and a rectangle of
		// one colour get separate cache entries. Green device (0,180,0) gives 0xB400 + 0x1000000 =
		// 0x100B400.
		int key = (rgb[0] << 16 | rgb[1] << 8 | rgb[2]) + (node.isDevice() ? 1 << 24 : 0);
		Image img = images.get(key);
		if (img == null)
		{
			Display display = GuiDisplay.getDisplayInstance();
			img = new Image(display, 16, 16);
			// The GC and the Color are disposed right after drawing. Only the Image is kept, in
			// the cache, until the tree is disposed.
			GC gc = new GC(img);
			gc.setBackground(display.getSystemColor(SWT.COLOR_LIST_BACKGROUND));
			gc.fillRectangle(0, 0, 16, 16);
			Color fill = new Color(display, rgb[0], rgb[1], rgb[2]);
			gc.setBackground(fill);
			if (node.isDevice()) gc.fillOval(2, 2, 12, 12);
			else gc.fillRectangle(1, 4, 14, 10);
			gc.dispose();
			fill.dispose();
			images.put(key, img);
		}
		return img;
	}

	/**
	 * Reapplies text, colour and icon to every item without rebuilding. stopTreeTimer uses this to
	 * clear blink colours.
	 */
	public void updateTreeItemsText()
	{
		if (isTreeDisposed()) return;
		gui(() -> {
			for (TreeItem item : guiTree.getItems()) refreshItems(item);
		});
	}

	/**
	 * Depth-first over the item and all its descendants.
	 */
	private void refreshItems(TreeItem item)
	{
		refreshTreeItemLook((TreeNode) item.getData("node"));
		for (TreeItem child : item.getItems()) refreshItems(child);
	}

	/**
	 * Touches widgets without going through gui, so it must be called on the display thread.
	 */
	public void expandRootItems()
	{
		if (isTreeDisposed()) return;
		for (TreeItem item : guiTree.getItems())
		{
			item.setExpanded(true);
			((TreeNode) item.getData("node")).setExpanded(true);
		}
	}

	/**
	 * Adds items for the nodes below the top root of the node (e.g. scan results or an imported list) and shows them.
	 */
	public void addImportedItems(TreeNode node)
	{
		// A null node is ignored.
		if (node == null) return;
		node.setExpanded(true);
		// Marks the devices list for saving before the rebuild so the imported nodes are stored.
		DevicesList.getDevicesListInstance().setSaveDevicesList(true);
		refreshTree(null);
		// Queued through gui after the rebuild, in the same order, so the table is filled once the
		// new items exist.
		gui(() -> {
			if (GuiApplicationMain.getGuiApplicationMainInstance() != null) GuiApplicationMain.getGuiApplicationMainInstance().fillStatsTable(node, true);
		});
	}

	/**
	 * Shows the data of the selected node in the main window.
	 */
	private void showSelection()
	{
		GuiApplicationMain gam = GuiApplicationMain.getGuiApplicationMainInstance();
		// Nothing is shown unless exactly one node is selected.
		if (gam == null || guiTree.getSelectionCount() != 1) return;
		TreeNode node = (TreeNode) guiTree.getSelection()[0].getData("node");
		DeviceObject device = null;
		// Walks up to the device to show. A device node gives itself, and a stack unit node that
		// is not a device passes to its parent. The walk stops at the first plain group, leaving
		// device null.
		for (TreeNode tmp = node; tmp != null && device == null; tmp = tmp.getParentTreeNode())
		{
			if (tmp.isDevice()) device = tmp.getDeviceObject();
			if (!tmp.isStackUnitDevice() && !tmp.isDevice()) break;
		}
		gam.createTextTabs(device, -1, -1, -1, -1);
		gam.createDeviceVisualisation(device, -1, -1);
		gam.fillStatsTable(node, false);
	}

	/**
	 * Selects the first node of the device and shows its data.
	 */
	public void selectTreeNode(DeviceObject device)
	{
		// getTreeNode is checked with instanceof, which also rejects null.
		if (device != null && device.getTreeNode() instanceof TreeNode) selectTreeNode((TreeNode) device.getTreeNode());
	}

	/**
	 * Selects the node (a device or group row of the statistics table) and shows its data.
	 */
	public void selectTreeNode(TreeNode node)
	{
		// A node without a live item is ignored.
		TreeItem item = (isTreeDisposed() || node == null) ? null : node.getNodeTreeItem();
		if (item == null || item.isDisposed()) return;
		guiTree.setSelection(item);
		// A programmatic setSelection sends no Selection event in SWT, so showSelection is called
		// directly after scrolling to the item.
		guiTree.showSelection();
		showSelection();
	}

	/**
	 * Shows the new data of the device if it is the selected one.
	 */
	public void notifySelectedDeviceTreeItem(DeviceObject device)
	{
		if (isTreeDisposed()) return;
		gui(() -> {
			// The device is compared by identity, so only the same DeviceObject instance refreshes
			// the view.
			if (guiTree.getSelectionCount() == 1 && guiTree.getSelection()[0].getData("node") instanceof TreeNode
					&& ((TreeNode) guiTree.getSelection()[0].getData("node")).getDeviceObject() == device)
			{
				showSelection();
			}
		});
	}

	/**
	 * The selected group nodes (groups) and/or device nodes (devices).
	 */
	public ArrayList<TreeNode> getSelectedNodes(boolean groups, boolean devices)
	{
		ArrayList<TreeNode> nodes = new ArrayList<TreeNode>();
		if (isTreeDisposed()) return nodes;
		for (TreeItem item : guiTree.getSelection())
		{
			TreeNode node = (TreeNode) item.getData("node");
			// A node is returned if it is a device and devices is true, or a group and groups is
			// true. With both false the list is empty.
			if (node != null && (node.isDevice() ? devices : groups)) nodes.add(node);
		}
		return nodes;
	}

	/**
	 * Items for nodes chosen outside the tree (statistics table) that have none yet.
	 */
	public void showSelectedDevices(ArrayList<TreeNode> nodes)
	{
		for (TreeNode node : nodes)
		{
			// Expands every ancestor so that after the rebuild each node is visible.
			for (TreeNode tmp = node.getParentTreeNode(); tmp != null; tmp = tmp.getParentTreeNode()) tmp.setExpanded(true);
		}
		if (!nodes.isEmpty()) refreshTree(null);
	}

	private boolean isEditAllowed()
	{
		// Outside client mode editing is always allowed. A client needs the edit right from its
		// login and an unlocked devices list.
		return !al.nmpClientMode || (com.selvevio.client_server.client.ClientLoginManager.getInstance().getDeviceListEditRights()
				&& !DevicesList.getDevicesListInstance().isDeviceListLocked());
	}

	/**
	 * Deletes the nodes of the items; with allCopies every node of the devices is deleted. With refreshStats the statistics table is filled again.
	 */
	public void deleteTreeItems(TreeItem[] items, boolean allCopies, boolean refreshStats)
	{
		for (TreeItem item : items)
		{
			// Skips null and disposed items and items that do not hold a node.
			if (item == null || item.isDisposed() || !(item.getData("node") instanceof TreeNode)) continue;
			TreeNode node = (TreeNode) item.getData("node");
			// A root with flag 0 set is never deleted, and the menu applies the same rule.
			if (node.getParentTreeNode() == null && node.getFlag(0)) continue;
			// With allCopies, every node of the device is deleted. The loop iterates over a copy
			// of that list so it does not depend on deleteTreeNode leaving the list unchanged.
			if (allCopies && node.getDeviceObject() != null && node.getDeviceObject().getAllNodeCopies() != null)
			{
				for (Object copyNode : new ArrayList<Object>(node.getDeviceObject().getAllNodeCopies()))
				{
					disposeItem(((TreeNode) copyNode).getNodeTreeItem());
					((TreeNode) copyNode).deleteTreeNode();
				}
			}
			else
			{
				node.deleteTreeNode();
			}
			// disposeItem ignores items that are already disposed, for example when this item was
			// among the copies.
			disposeItem(item);
		}
		DevicesList.getDevicesListInstance().setSaveDevicesList(true);
		// Refreshes the remaining items' text after the deletions.
		updateTreeItemsText();
		if (refreshStats && GuiApplicationMain.getGuiApplicationMainInstance() != null) GuiApplicationMain.getGuiApplicationMainInstance().fillStatsTable(null, true);
	}

	private void disposeItem(TreeItem item)
	{
		if (item != null && !item.isDisposed()) item.dispose();
	}

	/**
	 * The group new nodes go to: the selected group, the group of the selected device, else the device list root.
	 */
	private TreeNode getTargetGroup()
	{
		// Several selected nodes count as no selection, so the fallback chain is used.
		TreeNode node = null;
		if (!isTreeDisposed() && guiTree.getSelectionCount() == 1) node = (TreeNode) guiTree.getSelection()[0].getData("node");
		if (node != null && node.isDevice()) node = node.getParentTreeNode();
		if (node == null || node.isStackUnitDevice()) node = treeData.addTreeGroupNodeChain("");
		return node;
	}

	public TreeItem addTreeGroup(String name)
	{
		TreeNode parent = getTargetGroup();
		TreeNode node = parent.addChildNode(name, false);
		// Every node added here gets a random UUID id, as do copies and alarm group nodes.
		node.setId(UUID.randomUUID().toString());
		parent.setExpanded(true);
		DevicesList.getDevicesListInstance().setSaveDevicesList(true);
		// Only the parent's children are rebuilt. On the display thread this creates the new item
		// before returning it; from another thread the rebuild is queued and null is returned.
		refreshTree(parent);
		return node.getNodeTreeItem();
	}

	/**
	 * Adds the device to the target group and selects it.
	 */
	public TreeItem addTreeDevice(DeviceObject device)
	{
		TreeNode parent = getTargetGroup();
		// The new device node is named by the device address.
		TreeNode node = parent.addChildNode(device.getDeviceAddress(), true);
		node.setId(UUID.randomUUID().toString());
		node.setDeviceObject(device, true);
		parent.setExpanded(true);
		DevicesList.getDevicesListInstance().setSaveDevicesList(true);
		refreshTree(parent);
		// The item is null when the rebuild was queued from another thread. Nothing is selected
		// then.
		if (node.getNodeTreeItem() != null)
		{
			guiTree.setSelection(node.getNodeTreeItem());
			showSelection();
			// The branch may be the one shown already: its table is filled again with the new node.
			if (GuiApplicationMain.getGuiApplicationMainInstance() != null) GuiApplicationMain.getGuiApplicationMainInstance().fillStatsTable(node, true);
		}
		return node.getNodeTreeItem();
	}

	/**
	 * Adds another node of the listed device to the target group.
	 */
	public TreeItem createDeviceCopy(String deviceAddress)
	{
		DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);
		// Returns null for an address that is not in the devices list.
		return device == null ? null : addTreeDevice(device);
	}

	/**
	 * Edits the name of the group in place; Enter or leaving the field keeps it, Esc drops it.
	 */
	public void changeTreeItemDescription(TreeItem item)
	{
		// Only groups are renamed in place. Device names are changed through F2 and the device
		// name window.
		if (item == null || item.isDisposed() || !(item.getData("node") instanceof TreeNode) || ((TreeNode) item.getData("node")).isDevice()) return;
		TreeNode node = (TreeNode) item.getData("node");
		TreeEditor editor = new TreeEditor(guiTree);
		editor.grabHorizontal = true;
		Text text = new Text(guiTree, SWT.BORDER);
		text.setText(node.getTreeNodeName());
		text.selectAll();
		// A blank name changes nothing but still closes the editor.
		Runnable save = () -> {
			if (text.isDisposed()) return;
			if (!text.getText().trim().isEmpty())
			{
				node.setTreeNodeName(text.getText().trim());
				DevicesList.getDevicesListInstance().setSaveDevicesList(true);
				refreshTreeItemLook(node);
			}
			text.dispose();
		};
		// The disposed check in save makes a second call after Enter or Esc do nothing, so the
		// name is saved once.
		text.addListener(SWT.FocusOut, e -> save.run());
		text.addListener(SWT.Traverse, e -> {
			if (e.detail == SWT.TRAVERSE_RETURN) save.run();
			else if (e.detail == SWT.TRAVERSE_ESCAPE) text.dispose();
		});
		editor.setEditor(text, item);
		// Focus goes to the field so that a later loss of focus saves the name.
		text.setFocus();
	}

	/**
	 * Moves the nodes into the group, or adds copies of them (a copied device stays one device with several nodes).
	 */
	private void pasteNodes(TreeNode target, ArrayList<TreeNode> nodes, boolean copyNodes)
	{
		for (TreeNode node : nodes)
		{
			// Skips null entries and the target itself.
			if (node == null || node == target) continue;
			boolean inside = false;
			// Walks from the target up to the root. If the node is found there, the target lies
			// inside it, and moving or copying a group into its own subtree is skipped.
			for (TreeNode tmp = target; tmp != null; tmp = tmp.getParentTreeNode()) inside |= tmp == node;
			if (inside) continue;
			if (copyNodes) copyNode(node, target);
			else node.moveNodeToNewParentNode(target);
		}
		target.setExpanded(true);
		DevicesList.getDevicesListInstance().setSaveDevicesList(true);
		// A full rebuild, because moved nodes may come from several parent groups.
		refreshTree(null);
		if (GuiApplicationMain.getGuiApplicationMainInstance() != null) GuiApplicationMain.getGuiApplicationMainInstance().fillStatsTable(target, true);
	}

	private void copyNode(TreeNode node, TreeNode target)
	{
		// Duplicates the node and its subtree recursively, skipping stack unit nodes. Device nodes
		// share the original DeviceObject.
		TreeNode copyNode = target.addChildNode(node.getTreeNodeName(), node.isDevice());
		copyNode.setId(UUID.randomUUID().toString());
		if (node.getDeviceObject() != null) copyNode.setDeviceObject(node.getDeviceObject(), true);
		for (TreeNode child : node.getAllChildNodes())
		{
			if (!child.isStackUnitDevice()) copyNode(child, copyNode);
		}
	}

	/**
	 * The menu of a node: poll, communication parameters and firmware update for devices, new group and rename for
	 * groups, copy, paste and delete.
	 */
	public Menu addTreeMenu(boolean popup, boolean editItems, int style, TreeNode node, Shell shell)
	{
		// With a null shell the tree's shell is used, both as menu parent and for the windows the
		// entries open.
		final Shell parentShell = shell != null ? shell : guiTree.getShell();
		// Popup menus belong to the tree. Other menus belong to the shell with the given style.
		Menu menu = popup ? new Menu(guiTree) : new Menu(parentShell, style);
		// A null node gives an empty menu.
		if (node == null) return menu;
		// Edit entries are enabled only when the caller asks for them, editing is allowed, and the
		// node is read-write.
		boolean edit = editItems && isEditAllowed() && node.getAccessMode() == AclView.ACCESS_MODE_READ_WRITE;

		// Polling is always enabled, even without edit rights.
		addMenuItem(menu, al.bundle.getString("poll.sel"), true, () -> {
			ArrayList<TreeNode> nodes = new ArrayList<TreeNode>();
			nodes.add(node);
			GuiActions.getGuiActionsInstance().startGroupPolling(nodes);
		});
		addMenuItem(menu, al.bundle.getString("devicesTree.communicationParameters"), edit, () -> GuiActions.getGuiActionsInstance().displayDeviceCommunicationParametersWindow(parentShell, node));
		if (node.isDevice())
		{
			// The generic firmware update is added first. Its text is compared below with the
			// family entries.
			MenuItem firmwareItem = addMenuItem(menu, al.bundle.getString("popup.dev.txt22"), edit, () -> {
				ArrayList<TreeNode> nodes = new ArrayList<TreeNode>();
				nodes.add(node);
				GuiActions.getGuiActionsInstance().updateSelectedTreeNodesFirmware(nodes);
			});
			// the device family's own menu entries
			int type = node.getDeviceObject() != null ? node.getDeviceObject().getDeviceType() : -1;
			// A node without a DeviceObject has type -1 and gets no family entries.
			if (type == 110 || type == 115) new G6SwitchMenu().getMenu(node, menu, parentShell);
			else if (type == 113 || type == 114 || type == 116 || type == 117) new G6sSwitchMenu().getMenu(node, menu, parentShell);
			else if (type == DeviceTypeAndStatus.SWITCH_SELVEVIO_UDP) new SwitchMenu().getMenu(node, menu, parentShell);
			// the branded types are -1 (no type) where the branding leaves their family out
			else if (type != -1 && (type == DeviceTypeAndStatus.GIGA10_SMALL || type == DeviceTypeAndStatus.GIGA10_SMALL_8SLOT || type == DeviceTypeAndStatus.GIGA10_BIG_6HU
					|| type == DeviceTypeAndStatus.GIGA10_BIG_7HU || type == DeviceTypeAndStatus.GIGA100_1HU)) new Modular10GSystemMenu().getMenu(node.getDeviceObject(), menu, parentShell);
			else if (type != -1 && type == DeviceTypeAndStatus.SNMP_SWITCH_MS453522M) new SwitchDeskMenu().getMenu(node.getDeviceObject(), menu, parentShell);
			else if (type != -1 && (type == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX || type == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX
					|| type == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX || type == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD)) new SwitchExpertMenu().getMenu(node.getDeviceObject(), menu, parentShell);
			else if (type != -1 && type == DeviceTypeAndStatus.SNMP_SWITCH_MODULAR_3) new Modular3SwitchMenu().getMenu(node.getDeviceObject(), menu, parentShell);
			else if (type != -1 && (type == DeviceTypeAndStatus.SCALANCE || type == DeviceTypeAndStatus.SCALANCE_XM408_4C_L3 || type == DeviceTypeAndStatus.SCALANCE_XM408_8C_L3
					|| type == DeviceTypeAndStatus.SCALANCE_XM408_4C || type == DeviceTypeAndStatus.SCALANCE_XM408_8C)) addScalanceSettings(menu, node.getDeviceObject(), parentShell);
			else if (type != -1 && type == DeviceTypeAndStatus.SNMP_SWITCH_MS400834M) addMs400834mSettings(menu, node.getDeviceObject(), parentShell);
			else if (type != -1 && (type == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M || type == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M
					|| type == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M || type == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX || type == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M
					|| type == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_IND_8x1G_RJ_2x1G_SFP || type == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_DESK_8x1G_RJ_2x1G_SFP)) addUtepoSettings(menu, node.getDeviceObject(), parentShell);
			else if (type != -1 && type == DeviceTypeAndStatus.SNMP_NON_SELVEVIO) addMenuItem(addSettingsMenu(menu, node.getDeviceObject(), parentShell), "VLAN", true, () -> new NonSelvevioDeviceVlanSettingsWindow().displayVlanSettingsWindow(parentShell, node.getDeviceObject()));
			else if (type != -1 && type == DeviceTypeAndStatus.SNMP_SWITCH_MS453490M) addMenuItem(addSettingsMenu(menu, node.getDeviceObject(), parentShell), "VLAN", true, () -> new SwitchDeskMS453490MVlanSettingsWindow().displayVlanSettingsWindow(parentShell, node.getDeviceObject()));
			else if (type != -1 && (type == DeviceTypeAndStatus.GTDM_MUX_2 || type == DeviceTypeAndStatus.GTDM_MUX_4 || type == DeviceTypeAndStatus.GTDM_MUX_8))
			{
				// Families without a menu class get the Settings cascade from addSettingsMenu,
				// with one item per window.
				Menu settings = addSettingsMenu(menu, node.getDeviceObject(), parentShell);
				addMenuItem(settings, al.bundle.getString("info.txt296"), true, () -> new TdmMuxEthernetSettingsWindow().displayTdmMuxEthernetWindow(parentShell, node.getDeviceObject()));
				addMenuItem(settings, al.bundle.getString("info.txt297"), true, () -> new TdmMuxUplinkSettingsWindow().displayTdmMuxUplinkWindow(parentShell, node.getDeviceObject()));
			}
			else if (type != -1 && (type == DeviceTypeAndStatus.IP_MUX_1 || type == DeviceTypeAndStatus.IP_MUX_4))
			{
				Menu settings = addSettingsMenu(menu, node.getDeviceObject(), parentShell);
				addMenuItem(settings, al.bundle.getString("popup.dev.txt26"), true, () -> new IpMuxDeviceSettingsWindow().displayIpMuxDeviceWindow(parentShell, node.getDeviceObject()));
				addMenuItem(settings, al.bundle.getString("popup.dev.txt22"), true, () -> new IpMuxFirmwareUpdateWindow().updateFirmwareMux(parentShell, node.getDeviceObject()));
			}
			else if (type != -1 && (type == DeviceTypeAndStatus.SNMP_CONV_24_NEW || type == DeviceTypeAndStatus.SNMP_CONV_12_NEW))
			{
				DeviceObject device = node.getDeviceObject();
				Menu settings = addSettingsMenu(menu, device, parentShell);
				addMenuItem(settings, al.bundle.getString("popup.dev.txt26"), true, () -> new ConverterWindowDeviceSettingsWindow().displayWindow(parentShell, device));
				addMenuItem(settings, "IP " + al.bundle.getString("popup.dev.txt2"), true, () -> new ConverterWindowIpSettings().conwerterIpSettingsWindow(parentShell, device, device.getDeviceHashMapDataSNMP(), false));
				addMenuItem(settings, "SNMP " + al.bundle.getString("popup.dev.txt2"), true, () -> new ConverterWindowSnmpSettings().conwerterSnmpSettingsWindow(parentShell, device, device.getDeviceHashMapDataSNMP()));
				addMenuItem(settings, "SysLog " + al.bundle.getString("popup.dev.txt2"), true, () -> new ConverterWindowSyslogSettings().conwerterSyslogSettingsWindow(parentShell, device, device.getDeviceHashMapDataSNMP()));
				addMenuItem(settings, al.bundle.getString("info.txt142"), true, () -> new ConverterWindowChannelSettings().conwerterChannelSettingsWindow(parentShell, device, device.getDeviceHashMapDataSNMP()));
			}
			else if (type != -1 && type == DeviceTypeAndStatus.LMMP_DEVICE) addLmmpSettings(menu, node, parentShell);
			// the generic firmware update only where the family's menu has none of its own
			for (MenuItem item : menu.getItems()) if (item != firmwareItem && firmwareItem.getText().equals(item.getText())) { firmwareItem.dispose(); break; }
		}
		else
		{
			// The new group goes under getTargetGroup, which follows the current selection, not
			// necessarily this node. The name editor then opens on the new item.
			addMenuItem(menu, al.bundle.getString("devicesTree.newGroup"), edit, () -> changeTreeItemDescription(addTreeGroup("new group")));
			// Root groups cannot be renamed.
			addMenuItem(menu, al.bundle.getString("devicesTree.rename"), edit && node.getParentTreeNode() != null, () -> changeTreeItemDescription(node.getNodeTreeItem()));
		}
		new MenuItem(menu, SWT.SEPARATOR);
		// Copy replaces the clipboard with this single node. Roots cannot be copied.
		addMenuItem(menu, al.bundle.getString("devicesTree.copy"), edit && node.getParentTreeNode() != null, () -> {
			clipboardList.clear();
			clipboardList.add(node);
			copy[0] = true;
		});
		// Paste only into groups and only with a non-empty clipboard. copy[0] decides between copy
		// and move and is reset afterwards.
		addMenuItem(menu, al.bundle.getString("devicesTree.paste"), edit && !node.isDevice() && !clipboardList.isEmpty(), () -> {
			pasteNodes(node, new ArrayList<TreeNode>(clipboardList), copy[0]);
			clipboardList.clear();
			copy[0] = false;
		});
		addMenuItem(menu, al.bundle.getString("main.menu.del"), edit && !(node.getParentTreeNode() == null && node.getFlag(0)), () -> {
			if (MsgBox.displayBox(parentShell, SWT.ICON_QUESTION | SWT.YES | SWT.NO, "", al.bundle.getString("info.txt253")) == SWT.YES)
			{
				// Deletes only this node, because allCopies is false, and refills the statistics
				// table.
				deleteTreeItems(new TreeItem[] {node.getNodeTreeItem()}, false, true);
			}
		});
		return menu;
	}

	/**
	 * The tree's keys, also sent by the main window's Edit menu: F2 renames the selected node, DEL deletes the
	 * selected nodes, CTRL+C/CTRL+X copy or cut them, CTRL+V pastes them into the selected group.
	 */
	private void keyPressed(Event e)
	{
		// Exact comparison, so Ctrl must be the only modifier; Ctrl+Shift+C is ignored.
		boolean ctrl = e.stateMask == SWT.CTRL;
		// Returns before the rights check, so other keys never trigger the warning.
		if (e.keyCode != SWT.F2 && e.keyCode != SWT.DEL && !(ctrl && (e.keyCode == 'c' || e.keyCode == 'x' || e.keyCode == 'v'))) return;
		if (!isEditAllowed())
		{
			// Reached only in client mode, because isEditAllowed is otherwise true. The message
			// key depends on whether the login has edit rights.
			String message = al.bundle.getString(com.selvevio.client_server.client.ClientLoginManager.getInstance().getDeviceListEditRights() ? "info.txt1149" : "info.txt1148");
			MsgBox.displayBox(guiTree.getShell(), SWT.OK | SWT.ICON_WARNING, al.bundle.getString("info.txt1150"), message);
			return;
		}
		ArrayList<TreeItem> items = new ArrayList<TreeItem>();
		for (TreeItem item : guiTree.getSelection())
		{
			TreeNode node = (TreeNode) item.getData("node");
			// Only read-write nodes that are not stack units are acted on.
			if (node != null && node.getAccessMode() == AclView.ACCESS_MODE_READ_WRITE && !node.isStackUnitDevice()) items.add(item);
		}
		// F2 acts only when exactly one node qualifies.
		if (e.keyCode == SWT.F2 && items.size() == 1)
		{
			TreeNode node = (TreeNode) items.get(0).getData("node");
			// Devices open the name window. Groups other than roots get the in-place editor.
			if (node.isDevice() && node.getDeviceObject() != null) GuiActions.getGuiActionsInstance().displayDeviceNameWindow(guiTree.getShell(), node.getDeviceObject());
			else if (node.getParentTreeNode() != null) changeTreeItemDescription(items.get(0));
		}
		else if (e.keyCode == SWT.DEL && !items.isEmpty())
		{
			// Yes deletes only these nodes. Yes to all also deletes every other node of the same
			// devices.
			int response = MsgBox.displayYesToAllQuestionBox(guiTree.getShell(), "", al.bundle.getString("info.txt253") + "\n" + al.bundle.getString("deleteDevices.deleteAllCopies"));
			if (response == MsgBox.YES || response == MsgBox.YES_TO_ALL) deleteTreeItems(items.toArray(new TreeItem[0]), response == MsgBox.YES_TO_ALL, true);
		}
		else if (e.keyCode == 'c' || e.keyCode == 'x')
		{
			clipboardList.clear();
			for (TreeItem item : items)
			{
				// Roots are skipped. Cut and copy differ only in copy[0]; a cut node moves at
				// paste time and nothing is removed now.
				if (((TreeNode) item.getData("node")).getParentTreeNode() != null) clipboardList.add((TreeNode) item.getData("node"));
			}
			copy[0] = e.keyCode == 'c';
		}
		else if (e.keyCode == 'v' && !clipboardList.isEmpty() && getTargetGroup().getAccessMode() == AclView.ACCESS_MODE_READ_WRITE)
		{
			// The target group was checked for read-write access just above.
			pasteNodes(getTargetGroup(), new ArrayList<TreeNode>(clipboardList), copy[0]);
			clipboardList.clear();
			copy[0] = false;
		}
	}

	/**
	 * The Settings cascade of a family whose windows have no menu class, built as the family menus build theirs:
	 * enabled for a device in RW mode that answers, while the user may change device data. Returns its submenu.
	 */
	private Menu addSettingsMenu(Menu menu, DeviceObject device, Shell shell)
	{
		MenuItem menuItem = new MenuItem(menu, SWT.CASCADE);
		menuItem.setText(al.bundle.getString("popup.dev.txt2"));
		Menu settingsSubmenu = new Menu(shell, SWT.DROP_DOWN);
		menuItem.setMenu(settingsSubmenu);
		// Enabled only in RW management mode, with the right permission (device data edit rights
		// for a client, an admin login otherwise), and with device status 3.
		menuItem.setEnabled(device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW) && (al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus()) && device.getDeviceStatus() == 3);
		return settingsSubmenu;
	}

	/** SCALANCE: one item per configuration window, labelled with its title. */
	private void addScalanceSettings(Menu menu, DeviceObject device, Shell shell)
	{
		Menu settings = addSettingsMenu(menu, device, shell);
		addMenuItem(settings, "Auto Logout", true, () -> new ScalanceAutologoutConfig().displayConfigWindow(shell, device));
		addMenuItem(settings, "DHCP", true, () -> new ScalanceDhcpConfig().displayConfigWindow(shell, device));
		addMenuItem(settings, "Dynamic Host Configuration Protocol (DHCP) Relay Agent", true, () -> new ScalanceDhcpRelayAgentConfig().displayConfigWindow(shell, device));
		addMenuItem(settings, "Dynamic MAC Aging", true, () -> new ScalanceDynamicMacAgingConfig().displayConfigWindow(shell, device));
		addMenuItem(settings, "GVRP", true, () -> new ScalanceGVRPConfig().displayConfigWindow(shell, device));
		addMenuItem(settings, "Internet Group Management Protocol", true, () -> new ScalanceIgmpConfig().displayConfigWindow(shell, device));
		addMenuItem(settings, "Loop Detection", true, () -> new ScalanceLoopDetectionConfig().displayConfigWindow(shell, device));
		addMenuItem(settings, "Multicast Source Discovery Protocol", true, () -> new ScalanceMsdpConfig().displayConfigWindow(shell, device));
		addMenuItem(settings, "Multicast", true, () -> new ScalanceMulticastConfig().displayConfigWindow(shell, device));
		addMenuItem(settings, "Network Address Translation (NAT) Protocol", true, () -> new ScalanceNatConfig().displayConfigWindow(shell, device));
		addMenuItem(settings, "Protocol Independent Multicast", true, () -> new ScalancePimConfig().displayConfigWindow(shell, device));
		addMenuItem(settings, "Rate Control", true, () -> new ScalanceRateControlConfig().displayConfigWindow(shell, device));
		addMenuItem(settings, "RMON", true, () -> new ScalanceRmonConfig().displayConfigWindow(shell, device));
		addMenuItem(settings, "Route Maps", true, () -> new ScalanceRouteMaps().displayConfigWindow(shell, device));
		addMenuItem(settings, "Spanning Tree", true, () -> new ScalanceSpanningTreeConfig().displayConfigWindow(shell, device));
		addMenuItem(settings, "Static Routes", true, () -> new ScalanceStaticRoutesConfig().displayConfigWindow(shell, device));
		addMenuItem(settings, "System Time", true, () -> new ScalanceSystemTimeConfig().displayConfigWindow(shell, device));
		addMenuItem(settings, "Unicast", true, () -> new ScalanceUnicastConfig().displayConfigWindow(shell, device));
		addMenuItem(settings, "VLAN", true, () -> new ScalanceVlanGeneralConfig().displayConfigWindow(shell, device));
	}

	/** MS400834M: one item per configuration window, labelled with the title it is opened with. */
	private void addMs400834mSettings(Menu menu, DeviceObject device, Shell shell)
	{
		Menu settings = addSettingsMenu(menu, device, shell);
		addMenuItem(settings, "System Time", true, () -> new MS400834M_SystemTime(device, "System Time").open(shell));
		// instances "0": the ports' settings of the CIST
		addMenuItem(settings, "Spanning Tree Port Configuration", true, () -> new MS400834M_SpanningTreePortConfig(device, "Spanning Tree Port Configuration", "0").open(shell));
		addMenuItem(settings, "Voice VLAN Configuration", true, () -> new MS400834M_VlanVoiceConfiguration(device, "Voice VLAN Configuration").open(shell));
		addMenuItem(settings, "Protocol Group to VLAN", true, () -> new MS400834M_VlanProtocolGroupToVlan(device, "Protocol Group to VLAN").open(shell));
		addMenuItem(settings, "Static IP Source Guard Table", true, () -> new MS400834M_SecurityIPSourceGuardStaticTable(device, "Static IP Source Guard Table").open(shell));
		addMenuItem(settings, "Static ARP Inspection Table", true, () -> new MS400834M_SecurityArpInspectionStaticTable(device, "Static ARP Inspection Table").open(shell));
		addMenuItem(settings, "IPMC Profile Table", true, () -> new MS400834M_FilteringAddressEntry(device, "IPMC Profile Table").open(shell));
		// the rules of the profile the first rule belongs to
		addMenuItem(settings, "IPMC Profile Rule Table", true, () -> new MS400834M_FilteringProfileRuleTable(device, "IPMC Profile Rule Table",
				device.getDeviceHashMapDataSNMP().getOrDefault(".1.3.6.1.4.1.3181.16.5.2.24.11.4.1.2.1", "")).open(shell));
	}

	/** UTEPO: one item per configuration window, labelled with the title it is opened with. */
	private void addUtepoSettings(Menu menu, DeviceObject device, Shell shell)
	{
		Menu settings = addSettingsMenu(menu, device, shell);
		addMenuItem(settings, "PoE Setting", true, () -> new Utepo_PortConfigurationPoESetting(device, "PoE Setting").open(shell));
		addMenuItem(settings, "Voice VLAN", true, () -> new Utepo_EthernetSwitchVoiceVlan(device, "Voice VLAN").open(shell));
		addMenuItem(settings, "DHCP Snooping", true, () -> new Utepo_IpServiceDhcpSnooping(device, "DHCP Snooping").open(shell));
		addMenuItem(settings, "Profi Ring Protect", true, () -> new Utepo_ReliabilityProfiRingProtect(device, "Profi Ring Protect").open(shell));
		addMenuItem(settings, "802.1X Authentication", true, () -> new Utepo_SecurityConfiguration8021xAuthentication(device, "802.1X Authentication").open(shell));
		addMenuItem(settings, "AAA", true, () -> new Utepo_SecurityConfigurationAAA(device, "AAA").open(shell));
		addMenuItem(settings, "Dynamic Address", true, () -> new Utepo_SecurityConfigurationDynamicAddress(device, "Dynamic Address").open(shell));
		addMenuItem(settings, "Static Address Lock", true, () -> new Utepo_SecurityConfigurationStaticAddressLock(device, "Static Address Lock").open(shell));
	}

	/**
	 * TeraMile chassis: the configuration export (a .bmapcf file of all modules) and, per slot, the selector that
	 * writes a module's configuration from such a file (picked first) to the slot.
	 */
	private void addLmmpSettings(Menu menu, TreeNode node, Shell shell)
	{
		DeviceObject device = node.getDeviceObject();
		Menu settings = addSettingsMenu(menu, device, shell);
		addMenuItem(settings, al.bundle.getString("info.txt804"), true, () -> new ConfigImportExportTool(true, true, shell, node));
		MenuItem restore = new MenuItem(settings, SWT.CASCADE);
		restore.setText(al.bundle.getString("selectConfiguration"));
		Menu slots = new Menu(shell, SWT.DROP_DOWN);
		restore.setMenu(slots);
		// Adds one selector item per module of each node and unit, sorted by module number through
		// the TreeMap. Ids of -1 and missing lists are skipped. Node 1, unit 2, module 3 named X
		// gives "1:2:3 X".
		for (Iterator<Integer> nodeIds = device.getLmmpDeviceNodeIds(); nodeIds != null && nodeIds.hasNext();)
		{
			int nodeId = nodeIds.next();
			for (Iterator<Integer> unitIds = nodeId == -1 ? null : device.getLmmpDeviceUnitIds(nodeId); unitIds != null && unitIds.hasNext();)
			{
				int unitId = unitIds.next();
				HashMap<Integer, String> modules = unitId == -1 ? null : device.getLmmpDeviceModulesList(nodeId, unitId);
				if (modules != null) for (Map.Entry<Integer, String> module : new TreeMap<Integer, String>(modules).entrySet())
					addMenuItem(slots, nodeId + ":" + unitId + ":" + module.getKey() + " " + module.getValue(), true, () -> {
						FileDialog dialog = new FileDialog(shell, SWT.OPEN);
						dialog.setFilterExtensions(new String[] {"*.bmapcf"});
						// A cancelled dialog does nothing.
						if (dialog.open() != null)
							new LmmpConfigurationManager(device, dialog.getFilterPath(), dialog.getFileName()).openConfigurationSelector(shell, nodeId, unitId, module.getKey());
					});
			}
		}
		// The cascade is disabled when no module was found.
		restore.setEnabled(slots.getItemCount() > 0);
	}

	private MenuItem addMenuItem(Menu menu, String text, boolean enabled, Runnable action)
	{
		MenuItem item = new MenuItem(menu, SWT.PUSH);
		item.setText(text);
		item.setEnabled(enabled);
		item.addListener(SWT.Selection, e -> action.run());
		return item;
	}

	/**
	 * Clears the devices list after the user agreed.
	 */
	public void clearGuiTree()
	{
		// Needs a widget and edit rights, and the user must answer yes.
		if (isTreeDisposed() || !isEditAllowed()) return;
		if (MsgBox.displayBox(guiTree.getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO, "", al.bundle.getString("devicesTree.clearListQuestion")) != SWT.YES) return;
		DevicesList.getDevicesListInstance().clearDevicesList(true, true, true);
		DevicesList.getDevicesListInstance().setSaveDevicesList(true);
		// The alarm list is cleared too, since its devices are gone.
		alarmList.clear();
		// Rebuilds all items from the new, empty logic tree.
		setTreeData(DevicesList.getDevicesListInstance().getLogicTree());
		if (GuiApplicationMain.getGuiApplicationMainInstance() != null) GuiApplicationMain.getGuiApplicationMainInstance().fillStatsTable(null, true);
	}

	/**
	 * Removes all items (the data stays).
	 */
	public void clearWholeGuiTree()
	{
		clipboardList.clear();
		clipboardItemList.clear();
		if (!isTreeDisposed()) guiTree.removeAll();
	}

	/**
	 * Client: unlocks the devices list for editing once the server gave its user the server's devices list lock, and
	 * locks it again, giving that lock back.
	 */
	public void toggleDeviceListLock(boolean lockOnly)
	{
		DevicesList list = DevicesList.getDevicesListInstance();
		String user = com.selvevio.client_server.client.ClientLoginManager.getInstance().getUser();
		try
		{
			com.selvevio.client_server.beans.DeviceListExchange exchange = com.selvevio.client_server.client.ClientCommands.getClientCommands().getDeviceListExchange();
			// When the list is locked and lockOnly is false, the list unlocks only if the server
			// grants its lock; otherwise a warning is shown and it stays locked. In every other
			// case the list is locked and the server lock released.
			if (list.isDeviceListLocked() && !lockOnly)
			{
				if (exchange != null && exchange.lockDevicesList(user)) list.unlockDeviceList();
				else MsgBox.displayBox(guiTree.getShell(), SWT.OK | SWT.ICON_WARNING, al.bundle.getString("info.txt1150"), al.bundle.getString("info.txt1149"));
				return;
			}
			list.lockDeviceList();
			if (exchange != null) exchange.unlockDevicesList(user);
		}
		catch (Exception e)
		{
			// On any failure the list ends up locked, so an error never leaves it editable.
			list.lockDeviceList();
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	/**
	 * Marks the device as in alarm (it blinks while the tree timer runs); with the "autoAlarmList" setting it is also
	 * put in the alarm list group.
	 */
	public void addToAlarmList(DeviceObject device)
	{
		synchronized (alarmList)
		{
			// contains keeps each device in the list once.
			if (!alarmList.contains(device)) alarmList.add(device);
		}
		// The alarm list is updated even without tree data or autoAlarmList. Only the alarm group
		// depends on them.
		if (treeData == null || !"1".equals(al.getApplicationConfigData().get("autoAlarmList"))) return;
		gui(() -> {
			// The group is found by root flag 1 and created on first use, expanded.
			TreeNode alarmRoot = treeData.getRootNodeWithFlag(1);
			if (alarmRoot == null)
			{
				alarmRoot = treeData.addTreeRootNode(ALARM_LIST, false);
				alarmRoot.setFlag(1, true);
				alarmRoot.setExpanded(true);
			}
			// A device appears at most once in the alarm group.
			for (TreeNode node : alarmRoot.getAllChildNodes())
			{
				if (node.getDeviceObject() == device) return;
			}
			TreeNode node = alarmRoot.addChildNode(device.getDeviceAddress(), true);
			node.setId(UUID.randomUUID().toString());
			node.setDeviceObject(device, true);
			// A full rebuild, because the group may be a new root.
			refreshTree(null);
		});
	}

	public void removeFromAlarmList(DeviceObject device)
	{
		synchronized (alarmList)
		{
			alarmList.remove(device);
		}
		if (treeData == null) return;
		gui(() -> {
			TreeNode alarmRoot = treeData.getRootNodeWithFlag(1);
			if (alarmRoot == null) return;
			// Removes every node of the device from the alarm group, together with its item.
			for (TreeNode node : alarmRoot.getAllChildNodes())
			{
				if (node.getDeviceObject() == device)
				{
					disposeItem(node.getNodeTreeItem());
					node.deleteTreeNode();
				}
			}
		});
	}

	/**
	 * Starts blinking the devices in alarm (every half second).
	 */
	public void startTreeTimer()
	{
		// At most one chain runs, and none without a widget.
		if (treeTimerRunning || isTreeDisposed()) return;
		treeTimerRunning = true;
		guiTree.getDisplay().timerExec(500, new Runnable() {
			@Override
			public void run()
			{
				// A stop or disposal ends the chain here, because this run is not rescheduled.
				if (!treeTimerRunning || isTreeDisposed()) return;
				blinkOn = !blinkOn;
				ArrayList<DeviceObject> devices;
				synchronized (alarmList)
				{
					// A snapshot, so the lock is not held while widgets are updated.
					devices = new ArrayList<DeviceObject>(alarmList);
				}
				for (DeviceObject device : devices)
				{
					if (device.getAllNodeCopies() == null) continue;
					for (Object node : device.getAllNodeCopies())
					{
						TreeItem item = ((TreeNode) node).getNodeTreeItem();
						// All nodes of a device blink together. The colour overrides the module or
						// no-access colour until stopTreeTimer refreshes the items.
						if (item != null && !item.isDisposed()) item.setForeground(item.getDisplay().getSystemColor(blinkOn ? SWT.COLOR_RED : SWT.COLOR_BLACK));
					}
				}
				// Each tick schedules the next one 500 ms later, so an item is red for half a
				// second and black for the next.
				guiTree.getDisplay().timerExec(500, this);
			}
		});
	}

	public void stopTreeTimer()
	{
		// The flag stops the chain at its next tick. Refreshing the items restores normal colours
		// that the last tick may have left red.
		treeTimerRunning = false;
		updateTreeItemsText();
	}

	/**
	 * Shows the module of the stack device's rack unit slot (reported over LMMP) in the tree.
	 */
	public void refreshRackUnitModuleTreeItemIndicator(TreeNode node, int nodeId, int rackId, int slotId, Object lmmpMsg)
	{
		TreeNode module = node.getStackModuleTreeNode(nodeId, rackId, slotId);
		showModule(node, module);
	}

	/**
	 * Shows the module type and state (red error, orange test mode, grey spare part, green ok) of an MSP 1000 slot.
	 */
	public void refreshRackUnitModuleTreeItemIndicators_xml(TreeNode node, int nodeId, int rackId, int slotId, String moduleType, boolean system_ok,
			boolean error_condition, boolean test_mode, boolean spare_part)
	{
		TreeNode module = node.getStackModuleTreeNode(nodeId, rackId, slotId);
		// Slot 4 with type T becomes "Slot 4 - T". A null or empty type gives "Slot 4".
		module.setTreeNodeName("Slot " + slotId + (moduleType == null || moduleType.isEmpty() ? "" : " - " + moduleType));
		// Error takes precedence over test mode, which takes precedence over spare part, which
		// takes precedence over ok. If none is set the module is black.
		moduleColors.put(module, error_condition ? SWT.COLOR_RED : test_mode ? SWT.COLOR_DARK_YELLOW : spare_part ? SWT.COLOR_DARK_GRAY
				: system_ok ? SWT.COLOR_DARK_GREEN : SWT.COLOR_BLACK);
		showModule(node, module);
	}

	private void showModule(TreeNode deviceNode, TreeNode module)
	{
		if (isTreeDisposed()) return;
		gui(() -> {
			// A module without a live item is new to the tree, so the device node's children are
			// rebuilt. Otherwise only its look is updated.
			if (module.getNodeTreeItem() == null || module.getNodeTreeItem().isDisposed()) refreshTree(deviceNode);
			else refreshTreeItemLook(module);
		});
	}

	private void gui(Runnable r)
	{
		Display display = GuiDisplay.getDisplayInstance();
		// Does nothing once the display is disposed.
		if (display.isDisposed()) return;
		// On the display thread the work runs immediately. From other threads it is queued and
		// skipped if the tree was disposed meanwhile, so such callers return before it has run.
		if (display.getThread() == Thread.currentThread()) r.run();
		else display.asyncExec(() -> { if (!isTreeDisposed()) r.run(); });
	}
}
