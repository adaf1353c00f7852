package com.selvevio.device.msSwitches;

import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.gui.GuiActions;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Firmware update of the switches of a tree item (the device itself or the devices of a group): the
 * common firmware update dialog of the device tree, which also offers one-by-one or parallel update.
 */
public class SwitchUpdateFirmwareWindow {

	public SwitchUpdateFirmwareWindow(Shell parentShell, TreeItem treeItem, boolean multiThread) {
		DevicesLogicTree.TreeNode treeNode = (DevicesLogicTree.TreeNode) treeItem.getData("node");
		ArrayList<DevicesLogicTree.TreeNode> nodes = new ArrayList<DevicesLogicTree.TreeNode>();
		if (treeNode.isDevice()) {
			nodes.add(treeNode);
		} else {
			treeNode.getChildDeviceNodesList(nodes);
		}
		GuiActions.getGuiActionsInstance().updateSelectedTreeNodesFirmware(nodes);
	}
}
