/*
 * Resets or reboots a set of device tree nodes after the user confirms in a warning dialog. A node
 * is skipped unless it is a device whose status is outside the excluded values. The list comes
 * either from a grouping node's child devices or from a caller's list. reset() asks the user on
 * the calling thread, then does the per-device work on a separate thread, choosing the action by
 * device type.
 */
package com.selvevio.tools;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.jsonApiSwitches.JsonApiActions;
import com.selvevio.device.msSwitches.SwitchAdditionalActions;
import com.selvevio.device.xmlG6Switches.utilities.G6Actions;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesLogicTree.TreeNode;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiApplicationMain;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;

public class DeviceResetter {
	
	/**
	 * Devices to reset. This stays null when no usable input was given, and reset() then does
	 * nothing.
	 */
	private ArrayList<TreeNode> devices = null;
	
	/**
	 * Collects the device nodes under a grouping node into a new list. A null node, or a node that
	 * is itself a device, leaves the list null, so reset() on that instance does nothing.
	 */
	public DeviceResetter(TreeNode treeNode) {
		if(treeNode != null) {
			if(!treeNode.isDevice()) {
				devices = new ArrayList<TreeNode>();
				treeNode.getChildDeviceNodesList(devices);
			}
		}
	}
	
	/**
	 * Keeps the given list itself, not a copy. The worker thread in reset() later iterates this
	 * same list.
	 */
	public DeviceResetter(ArrayList<TreeNode> deviceTreeNodes) {
		if(deviceTreeNodes != null)
			devices = deviceTreeNodes;
	}

	public void reset() {
		// A live application shell is needed to parent the confirmation dialog. If it is missing
		// or disposed, nothing is reset and no dialog appears.
		if((devices != null) && (GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell() != null) && 
				(!GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell().isDisposed()))
		{
			//Check with user
			int response = SWT.NO;
			final MessageBox mb = new MessageBox(GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), SWT.ICON_WARNING | SWT.YES | SWT.NO);
			mb.setMessage(new StringBuilder(ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt256")).append("\n").
					append(ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt257")).toString());
			// open() blocks until the user closes the dialog, and only a Yes answer goes on to the
			// reset.
			response = mb.open();
			
			if(response == SWT.YES) {
				// The resets run off the calling thread, so reset() returns once the thread is
				// started. Devices are handled one after another in list order.
				final Thread t = new Thread(
					new Runnable() {
						@Override
						public void run() {
							for(TreeNode tree_node : devices) {
								// Each node has its own try, so an exception for one device is
								// logged and the loop moves on to the next.
								try {
									// skip devices in status 0, 8, 5 and 2
									if((tree_node != null) && (tree_node.isDevice()) && (tree_node.getDeviceObject() != null) && 
											(tree_node.getDeviceObject().getDeviceStatus() != 0) && (tree_node.getDeviceObject().getDeviceStatus() != 8) && 
											(tree_node.getDeviceObject().getDeviceStatus() != 5) && (tree_node.getDeviceObject().getDeviceStatus() != 2)) 
									{
										final DeviceObject device = tree_node.getDeviceObject();
										// Type 100 is reset silently with no user event. Types
										// 110, 112, 113 and 114 first record a user device event
										// with code 7 and then reboot. Any other type is passed
										// over.
										if(device.getDeviceType() == 100) {
											(new SwitchAdditionalActions(device)).deviceResetAction_silent();
										}
										else if(device.getDeviceType() == 110) {
											EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
													ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt25"), false);
											(new G6Actions(device)).fireAction_reboot_device();
										}
										else if(device.getDeviceType() == 112) {
											EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
													ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt25"), false);
											(new JsonApiActions(device)).rebootDevice();
										}
										else if((device.getDeviceType() == 113) || (device.getDeviceType() == 114)) {
											EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
													ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt25"), false);
											(new JsonApiActions(device)).rebootDevice();
										}
									}
								}
								catch(Exception e) {
									Logger.getLogger(DeviceResetter.class.getName()).log(Level.WARNING, "Device reset failed", e);
								}
							}
						}
					}
				);
				t.setName("Switch resetter");
				t.start();
			}
		}
	}

}
