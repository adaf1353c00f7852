package com.selvevio.device.desktopSwitch_MS453522M;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.eventManager.EventManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

/**
 * The Class SwitchDeskMenu contains the menu handler for the pop-up menu in the
 * nmp tree. The menu can call several setting/configuration windows. Based on
 * this class several menu items are executed.
 *
 */
public class SwitchDeskMenu {

	/**
	 * Pop up menu in the nmp tree. If clicks another window (e.g. setting
	 * windows) are called to execute the clicked menu point. For example, if
	 * the menu point IP Settings is clicked a ip-setting window is called.
	 *
	 * @param device
	 * 		Device object that holds all information about the device.
	 * @param treeMenu
	 * 		Pop up menu from the NMP tree
	 * @param parenShell
	 * 		Parent shell of the setting/configuration windows.
	 */

	public void getMenu(final DeviceObject device, Menu treeMenu, final Shell parenShell) {
		//application logic holding the language bundle
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

		//-----------------------------------------------------------------------------------------------------------------------------
		//Settings
		MenuItem menuItem = new MenuItem(treeMenu, SWT.CASCADE);
		// This cascade item is the only gate for every entry below it. The submenu entries are
		// never disabled one by one, so disabling this item blocks all settings, configuration and
		// reset actions at once.
		menuItem.setText(al.bundle.getString("popup.dev.txt2"));

		// The submenu is built on the parent shell, not on the tree menu, because SWT requires a
		// DROP_DOWN menu for a CASCADE item. It only becomes reachable through the Settings item
		// once setMenu is called after all entries are added. Entries appear in the order they are
		// created, so moving a block moves its menu position.
		Menu settingsSubmenu = new Menu(parenShell, SWT.DROP_DOWN); 

		////////////////////////////////////////////////////////////////////////////////////////////
		//Settings->Device
		MenuItem submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText(al.bundle.getString("popup.dev.txt26"));
		//add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {

			// Each selection creates a fresh window object. The device and shell are captured from
			// the method arguments, so the window works on the device object as it is at click
			// time, not as it was when the menu was built.
			public void widgetSelected(SelectionEvent e) {
				//call setting window
				new SwitchDeskDeviceSettingsWindow().displayGbEDeskSwitchDeviceWindow(parenShell, device);
			}
		});


		////////////////////////////////////////////////////////////////////////////////////////////
		//Settings->IP
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		// Only the word after "IP " is translated. The prefix is fixed text in every language.
		submenuItem.setText("IP "+al.bundle.getString("popup.dev.txt2"));
		//add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				//call setting window
				new SwitchDeskIpSettingsWindow().displayGbEDeskSwitchIpSettings(parenShell, device);
			}
		});

		////////////////////////////////////////////////////////////////////////////////////////////
		//Settings->Port
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText(al.bundle.getString("info.txt142"));
		//add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				//call setting window
				new SwitchDeskPortSettingsWindow().displayGbEDeskSwitchPortSettings(parenShell, device);
			}
		});

		////////////////////////////////////////////////////////////////////////////////////////////
		//Settings->Bandwidth
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText(al.bundle.getString("info.txt351"));
		//add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				//call setting window
				new SwitchDeskBandwidthSettingsWindow().displayGbEDeskSwitchBandwidthSettings(parenShell, device);
			}
		});

		////////////////////////////////////////////////////////////////////////////////////////////
		//Settings->Loop
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText(al.bundle.getString("info.txt356"));
		//add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				//call setting window
				new SwitchDeskLoopSettingsWindow().displayGbEDeskSwitchLoopSettings(parenShell, device);
			}
		});

		////////////////////////////////////////////////////////////////////////////////////////////
		//Settings->Mirror
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText(al.bundle.getString("info.txt359"));
		//add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				//call setting window
				new SwitchDeskMirrorSettingsWindow().displayGbEDeskSwitchMirrorSettings(parenShell, device);
			}
		});

		////////////////////////////////////////////////////////////////////////////////////////////
		//Settings->Time
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText(al.bundle.getString("info.txt327"));
		//add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				//call setting window
				new SwitchDeskTimeSettingsWindow().displayGbEDeskSwitchTimeSettings(parenShell, device);
			}
		});

		////////////////////////////////////////////////////////////////////////////////////////////
		//Settings->Account
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText(al.bundle.getString("info.txt247"));
		//add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				//call setting window
				new SwitchDeskAccountSettingsWindow().displayGbEDeskSwitchAccountSettings(parenShell, device);
			}
		});

		////////////////////////////////////////////////////////////////////////////////////////////
		//Settings->SNMP
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		// "SNMP", "Email/SMS" and "VLAN" are fixed labels and are not looked up in the language
		// bundle.
		submenuItem.setText("SNMP");
		//add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				//call setting window
				new SwitchDeskSnmpSettingsWindow().displayGbEDeskSwitchSnmpSettings(parenShell, device); 
			}
		});

		////////////////////////////////////////////////////////////////////////////////////////////
		//Settings->Events
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText(al.bundle.getString("info.txt347"));
		//add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				//call setting window
				new SwitchDeskEventsSettingsWindow().displayGbEDeskSwitchEventsSettings(parenShell, device); 
			}
		});

		////////////////////////////////////////////////////////////////////////////////////////////
		//Settings->Email/SMS
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText("Email/SMS");
		//add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				//call setting window
				new SwitchDeskEmailSmsmSettingsWindow().displayGbEDeskSwitchEmailSmsSettings(parenShell, device);
			}
		});

		////////////////////////////////////////////////////////////////////////////////////////////
		// VLAN
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText("VLAN");
		// add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				// call setting window
				new SwitchDeskVlanSettingsWindow().displayVlanSettingsWindow(parenShell, device);
			}
		});

		// Separator
		new MenuItem(settingsSubmenu, SWT.SEPARATOR);

		////////////////////////////////////////////////////////////////////////////////////////////
		//Settings->Configuration->Save current as start configuration
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText(al.bundle.getString("info.txt361"));

		//add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {

			// The save itself is delegated to the additional actions object with the device only.
			// No shell is passed, so no dialog from this menu is parented to the tree window.
			public void widgetSelected(SelectionEvent e) {

				//save cmd user action
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("info.txt361"), false);

				//save configuration
				new SwitchDeskAdditionalActions().save_current_configuration_as_start_configuration(device);
			}
		});


		////////////////////////////////////////////////////////////////////////////////////////////
		//Settings->Configuration->Save current as user configuration
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText(al.bundle.getString("info.txt362"));

		//add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {

			// This entry follows the same pattern as the start configuration save: log first, then
			// act. Only the bundle key and the called action differ.
			public void widgetSelected(SelectionEvent e) {

				//save cmd user action
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("info.txt362"), false);

				//save configuration
				new SwitchDeskAdditionalActions().save_current_configuration_as_user_configuration(device);
			}
		});

		////////////////////////////////////////////////////////////////////////////////////////////
		//Settings->Configuration->Restore user
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText(al.bundle.getString("info.txt363"));

		//add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {

			// This restores the stored user configuration onto the device. Its label key is shared
			// with the log text, so renaming the key changes both.
			public void widgetSelected(SelectionEvent e) {

				//save cmd user action
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("info.txt363"), false);

				//restore configuration
				new SwitchDeskAdditionalActions().restore_user_configuration(device);
			}
		});

		////////////////////////////////////////////////////////////////////////////////////////////
		//Settings->Configuration->Restore factory settings with IP
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText(al.bundle.getString("info.txt363_1"));

		//add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {

			// Of the two factory restore entries, this one keeps the IP settings. The other one,
			// below, also resets them and may make the device unreachable at its current address.
			public void widgetSelected(SelectionEvent e) {

				//save cmd user action
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("info.txt363_1"), false);

				//restore configuration
				new SwitchDeskAdditionalActions().restore_factory_configuration_with_ip(device);
			}
		});

		////////////////////////////////////////////////////////////////////////////////////////////
		//Settings->Configuration->Restore factory settings without IP
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText(al.bundle.getString("info.txt363_2"));

		//add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {

				//save cmd user action
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("info.txt363_2"), false);

				//restore configuration
				new SwitchDeskAdditionalActions().restore_factory_configuration_without_ip(device);
			}
		});

		// Separator
		new MenuItem(settingsSubmenu, SWT.SEPARATOR);

		////////////////////////////////////////////////////////////////////////////////////////////
		//Settings->Config save/load
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText(al.bundle.getString("popup.dev.txt15"));
		//add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {

			// This opens a window rather than acting at once. Unlike the entries above, it does
			// not log the user action here.
			public void widgetSelected(SelectionEvent e) {
				//call setting window
				new SwitchDeskConfigSaveLoadSettingsWindow().displayGbEDeskSwitchConfigSaveLoadSettings(parenShell, device);
			}
		});


		// Separator
		new MenuItem(settingsSubmenu, SWT.SEPARATOR);


		////////////////////////////////////////////////////////////////////////////////////////////
		//Settings->Reset with saving start configuration
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText(al.bundle.getString("info.txt345"));

		//add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {

			// The reset entries also log first. A reset may drop the connection, so logging
			// afterwards could be lost if the action blocks or fails.
			public void widgetSelected(SelectionEvent e) {

				//save cmd user action
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("info.txt345"), false);

				//reset device with saving start configuration
				new SwitchDeskAdditionalActions().reset_with_saving_start(device);
			}
		});

		////////////////////////////////////////////////////////////////////////////////////////////
		//Settings->Reset without saving start configuration
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText(al.bundle.getString("info.txt346"));

		//add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {

				//save cmd user action
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("info.txt346"), false);

				//reset device without saving start configuration
				new SwitchDeskAdditionalActions().reset_without_saving_start(device);
			}
		});

		//add SubMenu to menuItem
		menuItem.setMenu(settingsSubmenu);

		//if client server option -> check edit rights for setting a device
		menuItem.setEnabled(device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW) && ((al.nmpClientMode?ClientLoginManager.getInstance().getDeviceDataEditRights():al.getAdminLoggedStatus())) && device != null && device.getDeviceStatus() == 3);


		//-----------------------------------------------------------------------------------------------------------------------------
		//Update Firmware SNMP
		if(!al.nmpClientMode){
			// The firmware entry is added only outside client mode. Inside this branch the rights
			// check therefore always resolves to the admin login status, never to the client login
			// manager.
			menuItem = new MenuItem(treeMenu, SWT.PUSH);
			menuItem.setText(al.bundle.getString("popup.dev.txt22"));
			//add listener to menu item
			menuItem.addSelectionListener(new SelectionAdapter() {

				public void widgetSelected(SelectionEvent e) {
					//open a window to select and upload new firmware
					new SwitchDeskUpdateFirmwareWindow().updateFirmwareGigaSwitchSNMP(parenShell, device); 

				}
			});

			//if client server option -> check edit rights for setting a device
			menuItem.setEnabled(device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW) && ((al.nmpClientMode?ClientLoginManager.getInstance().getDeviceDataEditRights():al.getAdminLoggedStatus())) && device != null && device.getDeviceStatus() == 3);
		}



	}

}
