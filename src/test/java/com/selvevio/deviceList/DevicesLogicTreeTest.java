package com.selvevio.deviceList;

import static org.junit.jupiter.api.Assertions.assertFalse;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.gui.GuiDisplay;

import org.junit.jupiter.api.Test;

class DevicesLogicTreeTest {

	// the server polls its devices on its own threads and has no tree to show them in: a poll that refreshes a
	// node's look does not wait for the display thread (here the busy test thread; in service mode there is none)
	@Test
	void serverNodeLookRefreshDoesNotWaitForTheDisplay() throws Exception {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		boolean serverMode = al.nmpServerMode;
		GuiDisplay.getDisplayInstance();
		al.nmpServerMode = true;
		try {
			DevicesLogicTree.TreeNode node = new DevicesLogicTree().addTreeRootNode("127.0.0.9", true);
			Thread poll = new Thread(() -> node.refreshNodeTreeItemLook(true));
			poll.start();
			poll.join(5000);
			assertFalse(poll.isAlive());
		} finally {
			al.nmpServerMode = serverMode;
		}
	}
}
