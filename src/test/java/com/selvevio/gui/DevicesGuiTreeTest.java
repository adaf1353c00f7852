/*
 * Drives the SWT device tree in a real Shell by selecting tree items and firing key, traverse and
 * selection events through notifyListeners. Each test builds a DevicesLogicTree and hands it to
 * DevicesGuiTree.initDevicesGuiTreeInstance, or builds a node directly for the menu tests. It then
 * checks the logic nodes, the devices list flag or the labels of the menus built by addTreeMenu.
 * Each shell is disposed in finally.
 */
package com.selvevio.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.applicationLogic.ApplicationLogic;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceList.DevicesLogicTree.TreeNode;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.junit.jupiter.api.Test;

class DevicesGuiTreeTest {

	/**
	 * Selecting the node's item first matters because the key handlers act on the selection. The
	 * event goes straight to the tree's listeners without real keyboard input.
	 */
	private static void press(Tree tree, TreeNode node, int stateMask, int keyCode) {
		tree.setSelection(node.getNodeTreeItem());
		Event e = new Event();
		e.stateMask = stateMask;
		e.keyCode = keyCode;
		tree.notifyListeners(SWT.KeyDown, e);
	}

	@Test
	void keysRenameCopyCutPasteAndDeleteTheSelectedNodes() {
		Display display = GuiDisplay.getDisplayInstance();
		Shell shell = new Shell(display);
		DevicesLogicTree data = new DevicesLogicTree();
		// The group flag is false for groups and the root, and true for nodes that carry a
		// DeviceObject.
		TreeNode root = data.addTreeRootNode("Device List", false);
		TreeNode device = root.addChildNode("127.0.0.5", true);
		device.setDeviceObject(new DeviceObject("127.0.0.5"), true);
		TreeNode group = root.addChildNode("G1", false);
		DevicesGuiTree tree = DevicesGuiTree.initDevicesGuiTreeInstance(shell);
		tree.setTreeData(data);
		// refreshTree creates the SWT items, so getNodeTreeItem in press is not null.
		tree.refreshTree(null);
		Tree t = tree.getGuiTree();
		try {
			press(t, group, 0, SWT.F2);
			// The rename editor is expected to be the tree's first child control.
			Text editor = (Text) t.getChildren()[0];
			editor.setText("Hall 2");
			Event enter = new Event();
			enter.detail = SWT.TRAVERSE_RETURN;
			// A Traverse event with TRAVERSE_RETURN commits the edit, as Enter would.
			editor.notifyListeners(SWT.Traverse, enter);
			assertEquals("Hall 2", group.getTreeNodeName());

			press(t, device, SWT.CTRL, 'c');
			press(t, group, SWT.CTRL, 'v');
			// A copy leaves the original in place, so the root still has the device and the group.
			assertEquals(2, root.getChildNodesCount());
			// assertSame shows that the pasted node shares the original's DeviceObject rather than
			// a copy of it.
			assertSame(device.getDeviceObject(), group.getChildNodes().get(0).getDeviceObject());

			press(t, device, SWT.CTRL, 'x');
			press(t, group, SWT.CTRL, 'v');
			// A cut removes the device from the root, leaving only the group. The group then holds
			// the earlier copy plus the moved node, which makes 2.
			assertEquals(1, root.getChildNodesCount());
			assertEquals(2, group.getChildNodesCount());

			// DEL opens a confirmation dialog whose own event loop would block press. The timer
			// runs inside that loop after 300 ms and clicks the first "Yes" button it finds among
			// the direct children of any shell.
			display.timerExec(300, () -> {
				for (Shell s : display.getShells())
					for (Control c : s.getChildren())
						if (c instanceof Button && "Yes".equals(((Button) c).getText())) {
							c.notifyListeners(SWT.Selection, null);
							return;
						}
			});
			press(t, group, 0, SWT.DEL);
			// Deleting the group removes the root's last child.
			assertEquals(0, root.getChildNodesCount());
		} finally {
			shell.dispose();
		}
	}

	// a group copied into its own subgroup is left out of the paste (copying it would copy the copy again, endlessly)
	@Test
	void aGroupIsNotCopiedIntoItsOwnSubgroup() {
		Shell shell = new Shell(GuiDisplay.getDisplayInstance());
		DevicesLogicTree data = new DevicesLogicTree();
		TreeNode group = data.addTreeRootNode("Device List", false).addChildNode("Hall", false);
		TreeNode sub = group.addChildNode("Floor 1", false);
		DevicesGuiTree tree = DevicesGuiTree.initDevicesGuiTreeInstance(shell);
		tree.setTreeData(data);
		tree.refreshTree(null);
		try {
			press(tree.getGuiTree(), group, SWT.CTRL, 'c');
			press(tree.getGuiTree(), sub, SWT.CTRL, 'v');
			// After the paste into its own subgroup the group still holds only Floor 1, and Floor
			// 1 stays empty.
			assertEquals(1, group.getChildNodesCount());
			assertEquals(0, sub.getChildNodesCount());
		} finally {
			shell.dispose();
		}
	}

	@Test
	void itemsAddedByAScanOrAnImportMarkTheDeviceListToBeSaved() {
		Shell shell = new Shell(GuiDisplay.getDisplayInstance());
		try {
			DevicesGuiTree tree = DevicesGuiTree.initDevicesGuiTreeInstance(shell);
			// The flag is cleared first, so the assert can only pass if addImportedItems sets it.
			DevicesList.getDevicesListInstance().setSaveDevicesList(false);
			tree.addImportedItems(new DevicesLogicTree().addTreeRootNode("Scan results", false));
			assertTrue(DevicesList.getDevicesListInstance().isSaveDevicesList());
		} finally {
			shell.dispose();
		}
	}

	@Test
	void deviceMenuOffersFirmwareUpdateOnce() {
		Shell shell = new Shell(GuiDisplay.getDisplayInstance());
		try {
			TreeNode node = new DevicesLogicTree().addTreeRootNode("Device List", false).addChildNode("127.0.0.6", true);
			node.setDeviceObject(new DeviceObject("127.0.0.6"), true);
			DevicesGuiTree tree = DevicesGuiTree.initDevicesGuiTreeInstance(shell);
			// The label comes from the same resource bundle as the menu, so the match does not
			// depend on the language.
			String firmware = ApplicationLogic.getApplicationLogicInstance().bundle.getString("popup.dev.txt22");
			for (int type : new int[] { -1, 110 }) { // no family menu, the G6 family menu with its own item
				node.getDeviceObject().setDeviceType(type);
				int count = 0;
				for (MenuItem item : tree.addTreeMenu(true, true, SWT.POP_UP, node, shell).getItems())
					if (firmware.equals(item.getText())) count++;
				// Exactly one firmware update item is expected for each type, counted over the top
				// level of the menu only.
				assertEquals(1, count, "type " + type);
			}
		} finally {
			shell.dispose();
		}
	}

	@Test
	void eachFamilysMenuHoldsItsSettingsWindows() {
		Shell shell = new Shell(GuiDisplay.getDisplayInstance());
		TreeNode root = new DevicesLogicTree().addTreeRootNode("Device List", false);
		DevicesGuiTree tree = DevicesGuiTree.initDevicesGuiTreeInstance(shell);
		// Each row holds the device type, the number of windows expected under Settings, and
		// labels that must be among them.
		Object[][] families = {
				{DeviceTypeAndStatus.SCALANCE_XM408_8C, 19, "Auto Logout", "Spanning Tree", "VLAN"},
				{DeviceTypeAndStatus.SNMP_SWITCH_MS400834M, 8, "System Time", "IPMC Profile Rule Table"},
				{DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M, 8, "PoE Setting", "Static Address Lock"},
				{DeviceTypeAndStatus.SNMP_NON_SELVEVIO, 1, "VLAN"},
				{DeviceTypeAndStatus.SNMP_SWITCH_MS453490M, 1, "VLAN"},
				{DeviceTypeAndStatus.GTDM_MUX_4, 2, "Ethernet settings", "Uplink"},
				{DeviceTypeAndStatus.IP_MUX_1, 2, "Device settings", "Firmware update"},
				{DeviceTypeAndStatus.SNMP_CONV_12_NEW, 5, "Device settings", "IP Settings", "SNMP Settings", "SysLog Settings", "Port settings"},
				{DeviceTypeAndStatus.LMMP_DEVICE, 2, "Configuration export", "Select configuration"},
		};
		try {
			for (Object[] family : families) {
				// Every row gets a fresh node under the same root, so one type's menu cannot carry
				// over to the next.
				TreeNode node = root.addChildNode("127.0.0.9", true);
				node.setDeviceObject(new DeviceObject("127.0.0.9"), true);
				node.getDeviceObject().setDeviceType((Integer) family[0]);
				List<String> labels = new ArrayList<String>();
				for (MenuItem item : tree.addTreeMenu(true, true, SWT.NONE, node, shell).getItems())
					if ("Settings".equals(item.getText()))
						for (MenuItem window : item.getMenu().getItems()) labels.add(window.getText());
				// The label list is the failure message, so a wrong count shows which windows the
				// menu actually offered.
				assertEquals(family[1], labels.size(), labels.toString());
				for (int i = 2; i < family.length; i++) assertTrue(labels.contains(family[i]), family[i] + " in " + labels);
			}
		} finally {
			shell.dispose();
		}
	}
}
