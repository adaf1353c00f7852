/*
 * Checks the view paths the permissions controller reports: the ID chain from the tree root to the
 * node a view is attached to, ended by "-1", and for the SHOW_ALL view just "-1".
 */
package com.selvevio.client_server.server.restApi.controller.nmp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.deviceList.AclView;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;

import java.util.List;

import org.junit.jupiter.api.Test;

class NetworkPermissionsControllerTest {

	// a view's path runs from its tree root to its node; the whole-tree view SHOW_ALL has no node and no path
	@Test
	void pathsOfAGroupViewAndOfTheWholeTreeView() throws Exception {
		DevicesLogicTree tree = DevicesList.getDevicesListInstance().getLogicTree();
		DevicesLogicTree.TreeNode root = tree.addTreeRootNode("Site", false);
		// The third argument gives the child the ID floor-1, which the view is attached to and
		// which the path is expected to contain.
		root.addChildNode("Floor 1", false, "floor-1");
		NetworkPermissionsController controller = new NetworkPermissionsController();
		AclView view = new AclView();
		view.setViewName("Floor view");
		view.setAccessMode(AclView.ACCESS_MODE_READ_ONLY);
		view.setApplyToSubGroups(true);
		try {
			controller.addNewAclView("floor-1", view);
			assertEquals(List.of(root.getId(), "floor-1", "-1"), controller.getViews("Floor view"));
			tree.addAclView("SHOW_ALL", new AclView("SHOW_ALL", AclView.ACCESS_MODE_READ_WRITE, null, true));
			assertEquals(List.of("-1"), controller.getViews("SHOW_ALL"));
		} finally {
			// The view and the root node are removed again because the devices tree is a shared
			// singleton.
			tree.deleteAclView("Floor view");
			root.deleteTreeNode();
		}
	}
}
