/*
 * Asks the user to confirm, then reboots a set of device tree nodes on a background thread. Each
 * device is handled by the action class for its switch family, chosen by device type. A
 * constructor collects the nodes, and the list stays null when there is nothing to collect, in
 * which case reset shows no dialog. The worker thread reads the same list the constructor stored,
 * and it stops at the first exception.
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

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;

public class DeviceResetter 
{
	/**
	 * Stays null when a constructor gets null or a node that is itself a device.
	 */
	private ArrayList<TreeNode> devices = null;
	
	/***
	 * Creates a new DeviceResetter Object for the device nodes below the given tree node
	 * @param deviceNode
	 */
	public DeviceResetter(TreeNode deviceNode)
	{
		// check param
		if(deviceNode!=null && !deviceNode.isDevice()){
			// Only a non-device node is expanded: getChildDeviceNodesList fills this new list with
			// its device nodes.
			devices = new ArrayList<TreeNode>();
			deviceNode.getChildDeviceNodesList(devices);
		}
	}
	
	public DeviceResetter(ArrayList<TreeNode> deviceTreeNodes){
		// check param
		if(deviceTreeNodes!=null){
			// The caller's list is stored, not copied, so the worker thread later iterates
			// whatever that list holds then.
			devices = deviceTreeNodes;
		}
	}
	
	public void reset()
	{	
		// check devices and application shell
		if(devices == null || GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell() == null || 
				GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell().isDisposed()){
			// nothing to reset

		}else{
			// Stays NO unless the user presses YES; closing the box any other way starts nothing.
			int response = SWT.NO;
			MessageBox mb = new MessageBox(GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), SWT.YES | SWT.NO | SWT.ICON_WARNING);
			mb.setMessage(ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt256")+"\n"+ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt257"));
			// MessageBox.open blocks until the user answers, so reset has to run on the SWT UI
			// thread that owns the shell.
			response = mb.open();
			if(response == SWT.YES)
			{				
				// The reboots run on their own thread, and reset returns right after starting it
				// without waiting.
				Thread t = new Thread(new Runnable() 
				{						
					public void run()
					{
						// Any exception ends the whole loop without a message, so devices after
						// the failing one are not rebooted.
						try
						{
							for(TreeNode tree_node : devices)
							{
								// skip devices in status 0, 8, 5 and 2
								if(	tree_node != null && tree_node.isDevice() && tree_node.getDeviceObject() != null && 
									tree_node.getDeviceObject().getDeviceStatus() != 0 && 
									tree_node.getDeviceObject().getDeviceStatus() != 8 &&
									tree_node.getDeviceObject().getDeviceStatus() != 5 &&
									tree_node.getDeviceObject().getDeviceStatus() != 2)
								{
									// Only devices that pass the status filter reach the type
									// checks below.
									DeviceObject device = tree_node.getDeviceObject();	
									/*
									 * MS switches 
									 */
									if(device.getDeviceType() == 100)
									{
										// reboot device silently
										SwitchAdditionalActions smA = new SwitchAdditionalActions(device);
										smA.deviceResetAction_silent();
										// Each branch ends with continue, so a device matches at
										// most one branch; types not listed here get no action.
										continue;
									}
									/*
									 * G6 XML switches
									 */
									if(device.getDeviceType() == 110 || device.getDeviceType() == 115){
										// reboot G6 Device
										EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt25"), false);
										// The user event is logged before the reboot is fired.
										G6Actions g6Actions = new G6Actions(device);
										g6Actions.fireAction_reboot_device();
										continue;
									}
									/*
									 * JSON API switches 
									 */
									if(device.getDeviceType() == 112)
									{
										// fire reboot device
										EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt25"), false);
										JsonApiActions actions = new JsonApiActions(device);
										actions.rebootDevice();
										continue;
									}
									/*
									 * further JSON API devices
									 */
									if(device.getDeviceType() == 113 || device.getDeviceType() == 114 
									|| device.getDeviceType() == 116 || device.getDeviceType() == 117)
									{
										// fire reboot device
										EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt25"), false);
										// Types 113, 114, 116 and 117 take the same path as 112.
										JsonApiActions actions = new JsonApiActions(device);
										actions.rebootDevice();
										continue;
									}
								}									
							}	
						}
						catch(Exception e)
						{
							// stop resetting on error
							return;
						}
					}
				});
				// The thread is named so it can be told apart in thread dumps.
				t.setName("Switch resetter");
				t.start();
			}
		}
	}		
}
