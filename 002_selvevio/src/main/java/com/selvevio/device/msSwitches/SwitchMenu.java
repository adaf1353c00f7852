/*
 * Builds the right-click menu for a switch node in the device tree. It has a cascading settings
 * submenu of feature dialogs, reset entries that appear only in production mode, a configuration
 * import/export submenu, and top-level items for the configuration editor, firmware update and
 * password change. Every entry gets a selection listener that opens its window or runs its action
 * on the device and parent shell captured when the menu is built. Enabled states are set once,
 * while the menu is built. They come from the UDP data frames the device object holds and, for the
 * top-level entries, from management mode, device status and the user's edit rights, and nothing
 * here updates them later.
 */
package com.selvevio.device.msSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.gui.MsgBox;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.tools.ConfigImportExportTool;
import com.selvevio.tools.switchMasterConfigurationEditor.SwitchMasterConfigurationEditor;
import com.selvevio.tools.switchPassChanger.Window;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

/**
 * Holds no fields; all work happens in getMenu, so any instance gives the same result for the same
 * node, menu and shell.
 */
public class SwitchMenu 
{
	/**
	 * Builds the specific menu for the Switches
	 * 
	 * @param treeNode
	 * @param treeMenu
	 * @param parentShell
	 */
	public void getMenu (final DevicesLogicTree.TreeNode treeNode, Menu treeMenu, final Shell parentShell)
	{
		// Fetched once and captured by every listener below, so each dialog acts on this device
		// object even if the node is given another one after the menu is built.
		final DeviceObject device = treeNode.getDeviceObject();
		
		// Reused for each top-level entry (settings cascade, configuration cascade, editor,
		// firmware, password); reassigning it does not remove the earlier item from the menu.
		MenuItem item;
		
		// Supplies the resource bundle for labels and the client-mode and admin-login flags read
		// by the enable checks further down.
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();	
		
		// The submenu is attached to this cascade only after all its items exist; disabling this
		// one item blocks the whole settings submenu, whatever the enabled states of its children.
		item = new MenuItem (treeMenu, SWT.CASCADE);
		item.setText (al.bundle.getString("popup.dev.txt2"));
		
		//Create sub menu and add it to item "Settings"
		Menu settingsSubMenu = new Menu (parentShell, SWT.DROP_DOWN);
		
		// Each settings entry follows the same pattern: create a push item, add a listener that
		// builds a new window instance on every click, then enable the item only if the device
		// holds the required UDP data frame. The creation order here is the display order in the
		// submenu.
		final MenuItem portSettingsSubmenuItem = new MenuItem (settingsSubMenu, SWT.PUSH);
		portSettingsSubmenuItem.setText (al.bundle.getString("info.txt151"));
		portSettingsSubmenuItem.addSelectionListener (new SelectionAdapter() 
		{
			@Override
			public void widgetSelected (SelectionEvent e) 
			{
				new SwitchPortSettingsWindow().displayPortSettingsWindow (parentShell, device);
			}
		});
		
		//if (the device is reachable)
		if (device.checkDeviceUdpDataFrame ("M"))
			portSettingsSubmenuItem.setEnabled (true);
		else
			portSettingsSubmenuItem.setEnabled (false);
		
		final MenuItem deviceSettingsSubmenuItem = new MenuItem (settingsSubMenu, SWT.PUSH);
		deviceSettingsSubmenuItem.setText (al.bundle.getString("popup.dev.txt26"));
		deviceSettingsSubmenuItem.addSelectionListener (new SelectionAdapter() 
		{
			@Override
			public void widgetSelected (SelectionEvent e) 
			{
				new SwitchDeviceSettingsWindow().displayDeviceSettingsWindow (parentShell, device);
			}
		});
		//if (the device is reachable)
		if (device.checkDeviceUdpDataFrame ("M"))
			deviceSettingsSubmenuItem.setEnabled (true);
		else
			deviceSettingsSubmenuItem.setEnabled (false);
		

		// PoE needs frame M and also a PoE port count above zero, looked up from the ARTNO value
		// of frame M. A device that holds frame M but whose ARTNO gives a count of 0 keeps this
		// item disabled. The label is a literal, not a bundle key.
		final MenuItem poeSettingsSubmenuItem = new MenuItem (settingsSubMenu, SWT.PUSH);
		poeSettingsSubmenuItem.setText ("PoE");
		poeSettingsSubmenuItem.addSelectionListener (new SelectionAdapter() 
		{
			@Override
			public void widgetSelected (SelectionEvent e) 
			{
				new SwitchPoeSettingsWindow().displayPoeSettingsWindow(parentShell, device);
			}
		});
		
		//if (the device is reachable)
		if (
				(device.checkDeviceUdpDataFrame ("M"))      &&
				(Switch.getPoePortCount(device.getUdpData("M", "ARTNO"))>0)//check if device has at least 1 poe port
			)
			poeSettingsSubmenuItem.setEnabled (true);	
		else
			poeSettingsSubmenuItem.setEnabled (false);
		
		final MenuItem qosSettingsSubmenuItem = new MenuItem (settingsSubMenu, SWT.PUSH);
		qosSettingsSubmenuItem.setText (al.bundle.getString("popup.dev.txt9"));
		qosSettingsSubmenuItem.addSelectionListener (new SelectionAdapter() 
		{
			@Override
			public void widgetSelected (SelectionEvent e) 
			{
				new SwitchPrioritizationWindow().displayPrioritizationSettingsWindow(parentShell, device);
			}
		});
		//if (the device is reachable)
		if (device.checkDeviceUdpDataFrame ("M"))
			qosSettingsSubmenuItem.setEnabled (true);
		else
			qosSettingsSubmenuItem.setEnabled (false);
		
		
		final MenuItem vlanSettingsSubmenuItem = new MenuItem (settingsSubMenu, SWT.PUSH);
		// Enabled by frame V rather than M, so VLAN can be available or not independently of the
		// items above.
		vlanSettingsSubmenuItem.setText ("VLAN");
		vlanSettingsSubmenuItem.addSelectionListener (new SelectionAdapter() 
		{
			@Override
			public void widgetSelected (SelectionEvent e) 
			{
				new SwitchVlanSettingsWindow().displayVlanSettingsWindow(parentShell, device);
			}
		});
		
		//if (the device provides the VLAN data)
		if (device.checkDeviceUdpDataFrame ("V"))
			vlanSettingsSubmenuItem.setEnabled (true);
		else
			vlanSettingsSubmenuItem.setEnabled (false);
		
		final MenuItem snmpEnhSettingsSubmenuItem = new MenuItem (settingsSubMenu, SWT.PUSH);
		// Enabled by frame P, but the window opened depends on frame T, checked at click time.
		// Without T the basic SNMP window opens, and with T the enhanced one opens.
		snmpEnhSettingsSubmenuItem.setText ("SNMP - "+al.bundle.getString("main.menu.appSett.sett"));
		snmpEnhSettingsSubmenuItem.addSelectionListener (new SelectionAdapter() 
		{
			@Override
			public void widgetSelected (SelectionEvent e) 
			{
				// If the device provides the trap data use the enhanced dialog
				if (!device.checkDeviceUdpDataFrame("T"))
					new SwitchSnmpSettingsWindow().displaySnmpSettingsWindow (parentShell, device);
				else
					new SwitchSnmpEnhancedSettingsWindow().displayTrapSettingsWindow (parentShell, device);
			}
		});
		
		//if (the device is reachable)
		if (device.checkDeviceUdpDataFrame ("P"))
			snmpEnhSettingsSubmenuItem.setEnabled (true);
		else
			snmpEnhSettingsSubmenuItem.setEnabled (false);
		
		
		
		// Enabled by frame T. When T is present, both this item and the SNMP item above lead to
		// trap-related windows.
		final MenuItem snmpTrapSettingsSubmenuItem = new MenuItem (settingsSubMenu, SWT.PUSH);
		snmpTrapSettingsSubmenuItem.setText ("SNMP - Traps");
		snmpTrapSettingsSubmenuItem.addSelectionListener (new SelectionAdapter() 
		{
			@Override
			public void widgetSelected (SelectionEvent e) 
			{
				new SwitchSnmpTrapSettingsWindow().displayTrapSettingsWindow (parentShell, device);
			}
		});
		//if (the device provides the trap data)
		if (device.checkDeviceUdpDataFrame ("T"))
			snmpTrapSettingsSubmenuItem.setEnabled (true);
		else
			snmpTrapSettingsSubmenuItem.setEnabled (false);

		
		
		final MenuItem authSettingsSubmenuItem = new MenuItem (settingsSubMenu, SWT.PUSH);
		
		// The label needs both A and R1, enabling needs A only, and the window chosen on click
		// needs R1 only. With A and R1 the label and window are the access-control ones; with A
		// alone the item shows the 802.1X label and opens the authentication window.
		if ( (device.checkDeviceUdpDataFrame("A")) && (device.checkDeviceUdpDataFrame("R1")) )	//change menu item to "Port Access Control" if APC is available
			authSettingsSubmenuItem.setText (al.bundle.getString("popup.dev.txt11"));			//text: "Port Access Control"
		else
			authSettingsSubmenuItem.setText ("IEEE 802.1X "+al.bundle.getString("popup.dev.txt10"));
		
		authSettingsSubmenuItem.addSelectionListener (new SelectionAdapter() 
		{
			@Override
			public void widgetSelected (SelectionEvent e) 
			{
				// If the device provides the APC data then we are editing APC settings, otherwise edit the 802.1X settings
				if (device.checkDeviceUdpDataFrame ("R1"))
				{
					new SwitchPortAccessControlWindow().displayPortAccessControlSettingsWindow (parentShell, device);
				}
				else
				{
					new SwitchAuthenticationSettingsWindow().displayAuthenticationSettingsWindow (parentShell, device);
				}
			}
		});
		
		//if (the device is reachable)
		if (device.checkDeviceUdpDataFrame ("A"))
			authSettingsSubmenuItem.setEnabled (true);
		else
			authSettingsSubmenuItem.setEnabled (false);
		
		
		// Radius uses frame C, Syslog below uses D, and Multicast Snooping uses J; each item is
		// enabled only by its own frame.
		final MenuItem radiusSettingsSubmenuItem = new MenuItem (settingsSubMenu, SWT.PUSH);
		radiusSettingsSubmenuItem.setText ("Radius");
		radiusSettingsSubmenuItem.addSelectionListener (new SelectionAdapter() 
		{
			@Override
			public void widgetSelected (SelectionEvent e) 
			{
				new SwitchRadiusSettingsWindow().displayRadiusSettingsWindow (parentShell, device);
			}
		});
		//if (the device is reachable)
		if (device.checkDeviceUdpDataFrame ("C"))
			radiusSettingsSubmenuItem.setEnabled (true);
		else
			radiusSettingsSubmenuItem.setEnabled (false);
		
		
		final MenuItem syslogSettingsSubmenu = new MenuItem (settingsSubMenu, SWT.PUSH);
		syslogSettingsSubmenu.setText ("Syslog");
		syslogSettingsSubmenu.addSelectionListener (new SelectionAdapter() 
		{
			@Override
			public void widgetSelected (SelectionEvent e) 
			{
				new SwitchSyslogSettingsWindow().displaySyslogSettingsWindow (parentShell, device);
			}
		});
		//if (the device is reachable)
		if (device.checkDeviceUdpDataFrame ("D"))
			syslogSettingsSubmenu.setEnabled (true);
		else
			syslogSettingsSubmenu.setEnabled (false);

		// STP
		final MenuItem rstpSettingsSubmenuItem = new MenuItem (settingsSubMenu, SWT.PUSH);
		// Enabled when frame B is present or when its EN7 value equals "1". Because ||
		// short-circuits, EN7 is only read when the B-frame check returns false.
		rstpSettingsSubmenuItem.setText ("STP");
		rstpSettingsSubmenuItem.addSelectionListener (new SelectionAdapter() 
		{
			@Override
			public void widgetSelected (SelectionEvent e) 
			{
				new SwitchRstpSettingsWindow().displayRstpSettingsWindow (parentShell, device);
			}
		});
		
		// If the device provides the B frame or EN7 is set then enable the STP settings dialog
		if (device.checkDeviceUdpDataFrame ("B") || device.getUdpData ("B", "EN7").equals("1"))
			rstpSettingsSubmenuItem.setEnabled (true);
		else
			rstpSettingsSubmenuItem.setEnabled (false);
		
		
		final MenuItem igmpSnoopingSettingsWindow = new MenuItem (settingsSubMenu, SWT.PUSH);
		igmpSnoopingSettingsWindow.setText ("Multicast Snooping");
		igmpSnoopingSettingsWindow.addSelectionListener (new SelectionAdapter() 
		{
			@Override
			public void widgetSelected (SelectionEvent e) 
			{
				new SwitchIgmpSettingsWindow().displayIgmpSettingsWindow (parentShell, device);
			}
		});
		
		//if (the device is reachable)
		if (device.checkDeviceUdpDataFrame ("J"))
			igmpSnoopingSettingsWindow.setEnabled (true);
		else
			igmpSnoopingSettingsWindow.setEnabled (false);
		
		
		
		// Gated by frame G, the same frame that gates the factory-reset entries further down.
		final MenuItem systemSettingsSubmenuItem = new MenuItem(settingsSubMenu, SWT.PUSH);
		systemSettingsSubmenuItem.setText(al.bundle.getString("info.txt255"));
		systemSettingsSubmenuItem.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				new SwitchAdminSettingsWindow().displayAdminSettingsWindow(parentShell, device);
			}
		});
		//if (the device is reachable)
		if (device.checkDeviceUdpDataFrame("G"))
		{
			systemSettingsSubmenuItem.setEnabled(true);
		}
		else
		{
			systemSettingsSubmenuItem.setEnabled(false);
		}
		
		
		
		
		
		//-----------------------------------------------------------------------------
		final MenuItem cdpSettingsSubmenuItem = new MenuItem (settingsSubMenu, SWT.PUSH);
		// Gated by frame H.
		cdpSettingsSubmenuItem.setText ("CDP");
		cdpSettingsSubmenuItem.addSelectionListener (new SelectionAdapter() 
		{
			@Override
			public void widgetSelected (SelectionEvent e) 
			{
				new SwitchCdpSettingsWindow().displayCdpSettingsWindow (parentShell, device);
			}
		});
		//if (the device is reachable)
		if (device.checkDeviceUdpDataFrame("H"))
		{
			cdpSettingsSubmenuItem.setEnabled (true);
		}
		else
		{
			cdpSettingsSubmenuItem.setEnabled (false);
		}	
		//-----------------------------------------------------------------------------
		
		
		
		//-----------------------------------------------------------------------------
		// RTC (Real Time Clock) Controller 
		final MenuItem rtcSettingsSubmenuItem = new MenuItem (settingsSubMenu, SWT.PUSH);
		// Gated by frame X.
		rtcSettingsSubmenuItem.setText ("RTC");
		rtcSettingsSubmenuItem.addSelectionListener (new SelectionAdapter() 
		{
			@Override
			public void widgetSelected (SelectionEvent e) 
			{
				new SwitchRtcSettingsWindow().displayRtcSettingsWindow (parentShell, device);
			}
		});
		//if (the device provides the RTC data)
		if (device.checkDeviceUdpDataFrame("X"))
		{
			rtcSettingsSubmenuItem.setEnabled (true);
		}
		else
		{
			rtcSettingsSubmenuItem.setEnabled (false);
		}	
		//-----------------------------------------------------------------------------
		
		
		new MenuItem (settingsSubMenu, SWT.SEPARATOR);

		//Create the menu item for apply IP to the Switch
		final MenuItem applyIpSubmenuItem = new MenuItem (settingsSubMenu, SWT.PUSH);
		// The label joins two bundle strings with a space. No enable check follows, so this item
		// is usable whenever the settings cascade is enabled; the false argument is passed
		// unchanged to the window.
		applyIpSubmenuItem.setText (al.bundle.getString("popup.dev.txt13") + " " + al.bundle.getString("popup.dev.txt2"));
		applyIpSubmenuItem.addSelectionListener (new SelectionAdapter() 
		{
			@Override
			public void widgetSelected (SelectionEvent e) 
			{
				new SwitchApplyIpWindow().displayApplyIpToSwitchWindow (parentShell, device, false);
			}
		});
		
		//----------------------------------------------------------------------------------------------------------------------
		new MenuItem (settingsSubMenu, SWT.SEPARATOR);
		//----------------------------------------------------------------------------------------------------------------------
		
		final MenuItem additionalActionsSubmenuItem = new MenuItem (settingsSubMenu, SWT.PUSH);
		// Also has no enable check of its own. It runs the device reset action of a new
		// SwitchAdditionalActions built for this shell and device.
		additionalActionsSubmenuItem.setText (al.bundle.getString("popup.dev.txt14"));
		additionalActionsSubmenuItem.addSelectionListener (new SelectionAdapter() 
		{
			@Override
			public void widgetSelected (SelectionEvent e) 
			{
				new SwitchAdditionalActions(parentShell, device).deviceResetAction();
			}
		});		
		
		
		final MenuItem factoryresetSettingsSubmenuItem = new MenuItem (settingsSubMenu, SWT.PUSH);
		// Runs the factory-reset action and, unlike the item above, depends on frame G being
		// present.
		factoryresetSettingsSubmenuItem.setText (al.bundle.getString("info.txt174"));
		factoryresetSettingsSubmenuItem.addSelectionListener (new SelectionAdapter() 
		{
			@Override
			public void widgetSelected (SelectionEvent e) 
			{
				new SwitchAdditionalActions(parentShell, device).deviceFactoryResetAction();
			}
		});
		//if (the device is reachable)
		if (device.checkDeviceUdpDataFrame("G"))
		{
			factoryresetSettingsSubmenuItem.setEnabled (true);
		}
		else
		{
			factoryresetSettingsSubmenuItem.setEnabled (false);
		}
		//----------
		
	
		
		//Create menu item for resetting the switch statistics
		final MenuItem resetStatsSubmenuItem = new MenuItem (settingsSubMenu, SWT.PUSH);
		// Enabled by either frame S1 or frame J, so a device holding only the J frame can still
		// have its statistics reset.
		resetStatsSubmenuItem.setText (al.bundle.getString("popup.dev.txt25"));
		resetStatsSubmenuItem.addSelectionListener (new SelectionAdapter() 
		{
			@Override
			public void widgetSelected (SelectionEvent e) 
			{
				// Both flags are passed as true to the statistics reset action.
				new SwitchAdditionalActions(parentShell, device).deviceResetStatsAction(true, true);
			}
		});
		//if (the device provides the statistics data)
		if (device.checkDeviceUdpDataFrame ("S1") || device.checkDeviceUdpDataFrame("J"))
			resetStatsSubmenuItem.setEnabled (true);
		else
			resetStatsSubmenuItem.setEnabled (false);

		// Next the cascade is enabled only if all of these hold: management mode RW, edit rights,
		// and device status exactly 3. Edit rights come from the client login manager's
		// device-data rights in client mode, otherwise from the local admin login. The && chain
		// stops at the first false term.
		item.setMenu (settingsSubMenu);
		
		//Set item "Settings" enabled or disabled according to the device mgnt mode		
		if ((device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW))&&
			(( al.nmpClientMode) ? (ClientLoginManager.getInstance ().getDeviceDataEditRights()) : (al.getAdminLoggedStatus()))&&
			 (device!=null)&&
			 (device.getDeviceStatus()== 3)
	  	    )
				item.setEnabled (true);
		else
			item.setEnabled (false);
		
		
		//----------      
		//BrivaNo  --> in case of production mode, also add the reset actions to the menu itself
		if(Nmpv2LicenseManager.getLicenseManager ().isModeProduction())
		{
			// Only in production mode are the reset actions repeated directly on the tree menu,
			// framed by two separators. They are then reachable without opening the settings
			// submenu, while still subject to the same mode, rights and status gate.
			new MenuItem (treeMenu, SWT.SEPARATOR);
			
			// Opens the same reset action as the submenu's additional-actions item and uses the
			// same gate as the settings cascade.
			final MenuItem factoryresetSubmenuItem = new MenuItem (treeMenu, SWT.PUSH);
			factoryresetSubmenuItem.setText (al.bundle.getString("popup.dev.txt14"));
			factoryresetSubmenuItem.addSelectionListener (new SelectionAdapter() 
			{
				@Override
				public void widgetSelected (SelectionEvent e) 
				{
					new SwitchAdditionalActions(parentShell, device).deviceResetAction();
				}
			});		
			//Set the item enabled or disabled according to the device mgnt mode		
			if ((device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW))&&
				(( al.nmpClientMode) ? (ClientLoginManager.getInstance ().getDeviceDataEditRights()) : (al.getAdminLoggedStatus()))&&
				 (device!=null)&&
				 (device.getDeviceStatus()== 3)
		  	    )
				factoryresetSubmenuItem.setEnabled (true);
			else
				factoryresetSubmenuItem.setEnabled (false);
			
			
			// Runs the factory-reset action. It needs frame G first and then the shared gate,
			// matching the G check on the submenu's factory-reset item.
			final MenuItem resetSubmenuItem = new MenuItem (treeMenu, SWT.PUSH);
			resetSubmenuItem.setText (al.bundle.getString("info.txt174"));
			resetSubmenuItem.addSelectionListener (new SelectionAdapter() 
			{
				@Override
				public void widgetSelected (SelectionEvent e) 
				{
					new SwitchAdditionalActions(parentShell, device).deviceFactoryResetAction();
				}
			});
			//if (the device is reachable)
			if (device.checkDeviceUdpDataFrame("G"))
			{
				//Set the item enabled or disabled according to the device mgnt mode		
				if ((device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW))&&
					(( al.nmpClientMode) ? (ClientLoginManager.getInstance ().getDeviceDataEditRights()) : (al.getAdminLoggedStatus()))&&
					 (device!=null)&&
					 (device.getDeviceStatus()== 3)
			  	    )
					resetSubmenuItem.setEnabled (true);
				else
					resetSubmenuItem.setEnabled (false);
			}
			else
			{
				resetSubmenuItem.setEnabled (false);
			}
			
			// Closing separator that sets the production-only block apart from the configuration
			// entries that follow.
			new MenuItem (treeMenu, SWT.SEPARATOR);
			
		}
		
		//----------      

		//Create item: "Configuration" 
		item = new MenuItem (treeMenu, SWT.CASCADE);
		// Cascade grouping the two configuration import/export actions.
		item.setText (al.bundle.getString("popup.dev.txt15"));

		//Create sub menu and add it to item "Configuration"
		Menu ConfigExImMenu = new Menu (parentShell, SWT.DROP_DOWN);
		// The two entries call the same tool and differ only in the first constructor argument,
		// true here and false below. The tree node is taken from the device at click time and cast
		// to the logic tree's node type.
		MenuItem ConfigExImMenuItem = new MenuItem (ConfigExImMenu, SWT.PUSH);
		ConfigExImMenuItem.setText (al.bundle.getString("popup.dev.txt16"));
		ConfigExImMenuItem.addSelectionListener (new SelectionAdapter() 
		{
			@Override
			public void widgetSelected (SelectionEvent e) 
			{
				new ConfigImportExportTool(true, true, parentShell, (DevicesLogicTree.TreeNode) device.getTreeNode());
			}
		});

		// Separator between the two import/export entries.
		new MenuItem (ConfigExImMenu, SWT.SEPARATOR);

		ConfigExImMenuItem = new MenuItem (ConfigExImMenu, SWT.PUSH);
		ConfigExImMenuItem.setText (al.bundle.getString("popup.dev.txt17"));
		ConfigExImMenuItem.addSelectionListener (new SelectionAdapter() 
		{
			@Override
			public void widgetSelected (SelectionEvent e) 
			{
				new ConfigImportExportTool(false, true, parentShell, (DevicesLogicTree.TreeNode) device.getTreeNode());
			}
		});

			item.setMenu (ConfigExImMenu);
		// Unlike the other top-level items, this one accepts any device status except 2 instead of
		// requiring exactly 3. It still needs RW mode and edit rights.
		item.setEnabled ((device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW))&&
						 (( al.nmpClientMode) ? (ClientLoginManager.getInstance ().getDeviceDataEditRights()) : (al.getAdminLoggedStatus()))&&
							(device!=null)&&
							(device.getDeviceStatus() != 2)
						);
		
		//----------      
		
		//Create menu item: Programmable Switch Config Editor:
		item = new MenuItem (treeMenu, SWT.PUSH);
		// The key's inline comment gives the English label.
		item.setText (al.bundle.getString("info.txt1139" /*"Switch Configuration Editor"*/));
		item.addSelectionListener (new SelectionAdapter() 
		{
			@Override
			public void widgetSelected (SelectionEvent e) 
			{
				new SwitchMasterConfigurationEditor(parentShell, device);
			}
		});
		// In local mode the editor also needs a license variant that is not the standard one. In
		// client mode only the client's device-data edit rights count, whatever the license
		// variant.
		item.setEnabled((device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW))&&
				  (( al.nmpClientMode) ? (ClientLoginManager.getInstance ().getDeviceDataEditRights()) : (al.getAdminLoggedStatus() && !Nmpv2LicenseManager.getLicenseManager ().isStandardVariant()) )&&
				(device!=null)&&
				(device.getDeviceStatus()== 3)
	  	    );
		// On a standard-variant license the item gets the "pro" image, but only when that image is
		// loaded in the application's image map. The item's enabled state does not change.
		if( Nmpv2LicenseManager.getLicenseManager ().isStandardVariant() &&
			GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro")!=null)
				item.setImage(GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro"));
		
		//----------

		//Create item: "Update Firmware"
		item = new MenuItem (treeMenu, SWT.PUSH);
		item.setText (al.bundle.getString("popup.dev.txt22"));
		item.addSelectionListener (new SelectionAdapter() 
		{
			@Override
			public void widgetSelected (SelectionEvent e) 
			{
				// A click while the global firmware-update flag is set does nothing and shows no
				// message.
				if (!GuiApplicationMain.firmwareUpdateInProgress)
				{
					boolean test = true;
					
					// In client mode the user also needs device-list edit rights and an unlocked
					// device list. The second assignment combines both results. In local mode test
					// stays true.
					if(al.nmpClientMode)
					{
						test = ClientLoginManager.getInstance().getDeviceListEditRights();
						test = test && (!DevicesList.getDevicesListInstance().isDeviceListLocked());
	 	    		}//if
					if(test)
					{
						// The window receives the node's tree item, looked up at click time, and
						// false as its last argument.
						new SwitchUpdateFirmwareWindow(parentShell , treeNode.getNodeTreeItem(), false);
					}//if
					else
					{
						// Shown only in client mode when list rights are missing or the device
						// list is locked.
						final String message = al.bundle.getString ("info.txt1149");
						MsgBox.displayBox (parentShell, SWT.ICON_WARNING | SWT.OK, al.bundle.getString ("info.txt1150"), message);
					}
				}
			}
		});
		// Besides the shared mode, rights and status-3 gate, the four GIGA10 device types are
		// excluded. Firmware update is never enabled for them from this menu.
		item.setEnabled(
				(device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW))&&
				(( al.nmpClientMode) ? (ClientLoginManager.getInstance ().getDeviceDataEditRights()) : (al.getAdminLoggedStatus()))&&
				(device!=null)&&
				(device.getDeviceStatus()== 3)&&
				(device.getDeviceType() != DeviceTypeAndStatus.GIGA10_SMALL && 
				 device.getDeviceType() != DeviceTypeAndStatus.GIGA10_SMALL_8SLOT &&
				 device.getDeviceType() != DeviceTypeAndStatus.GIGA10_BIG_6HU && 
				 device.getDeviceType() != DeviceTypeAndStatus.GIGA10_BIG_7HU ));
		
		//Create menu item: Change Password:
		item = new MenuItem (treeMenu, SWT.PUSH);
		item.setText (al.bundle.getString("info.txt725" /*"Change Password"*/));
		item.addSelectionListener (new SelectionAdapter() 
		{
			@Override
			public void widgetSelected (SelectionEvent e) 
			{
				// Window is the password-changer class imported from switchPassChanger; it is
				// built with the parent shell and the captured device.
				new Window(parentShell, device);
			}
		});
		// Same license rule as the configuration editor: in local mode a standard-variant license
		// keeps the item disabled, even for a logged-in admin.
		item.setEnabled((device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW))&&
						(( al.nmpClientMode) ? (ClientLoginManager.getInstance ().getDeviceDataEditRights()) : (al.getAdminLoggedStatus() && !Nmpv2LicenseManager.getLicenseManager ().isStandardVariant()) )&&
						(device!=null)&&
						(device.getDeviceStatus()== 3)
			  	    );
		// Same "pro" image marking as the configuration editor item, added only when the image
		// exists.
		if( Nmpv2LicenseManager.getLicenseManager ().isStandardVariant() &&
		    GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro")!=null)
				item.setImage(GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro"));

	}
}
