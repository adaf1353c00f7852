package com.selvevio.device.expertLineSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

/**
 * The Class SwitchExpertMenu contains the menu handler for the pop-up menu in
 * the nmp tree. The menu can call several setting/configuration windows. Based
 * on this class several menu items are executed.
 * 
 *
 */
public class SwitchExpertMenu {

	/**
	 * Pop up menu in the nmp tree. If clicks another window (e.g. setting
	 * windows) are called to execute the clicked menu point. For example, if
	 * the menu point IP Settings is clicked a ip-setting window is called.
	 * 
	 * @param device
	 *            Device object that holds all information about the device.
	 * @param treeMenu
	 *            Pop up menu from the NMP tree
	 * @param parenShell
	 *            Parent shell of the setting/configuration windows.
	 */
	
	//-----------------------------------------------------------------------------------------------------------------------------
	
	public void getMenu(final DeviceObject device, Menu treeMenu, final Shell parenShell) {
		//application logic holding the language bundle
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

		//-----------------------------------------------------------------------------------------------------------------------------
		//Settings
		MenuItem menuItem = new MenuItem(treeMenu, SWT.CASCADE);
		// The Settings cascade is enabled only when three conditions hold: the management mode is
		// read/write, the user has edit rights, and the device status equals 3. The rights come
		// from the client login manager in client mode and from the admin login status otherwise.
		// The check runs once, when the popup is built, so a later status change shows only after
		// the menu is rebuilt.
		menuItem.setText(al.bundle.getString("popup.dev.txt2"));

		// This is a drop-down menu on the parent shell, as required for a cascade item. It is
		// attached to the Settings item only after all entries, including the PoE check, have been
		// added.
		Menu settingsSubmenu = new Menu(parenShell, SWT.DROP_DOWN); 

		////////////////////////////////////////////////////////////////////////////////////////////
		//Settings->Device
		MenuItem submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText(al.bundle.getString("popup.dev.txt26"));
		//add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {

			// Every settings entry constructs a new window object per click. No window instance is
			// kept or reused by this menu, so opening an entry twice opens two windows.
			public void widgetSelected(SelectionEvent e) {

				//call setting window
				new SwitchExpertWindowDeviceSettings().displayExpertSwitchDeviceWindow(parenShell, device);
			}
		});

		////////////////////////////////////////////////////////////////////////////////////////////
		//Settings->IP
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText("IP "+al.bundle.getString("popup.dev.txt2"));
		//add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {

				//call setting window
				new SwitchExpertWindowIpSettings().displayExpertSwitchIpSettings(parenShell, device);
			}
		});

		////////////////////////////////////////////////////////////////////////////////////////////
		//Settings->DHCP Server
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		// The DHCP and SNTP labels reuse the generic settings word from "popup.dev.txt2" behind a
		// fixed prefix. This matches how the IP entry builds its label.
		submenuItem.setText("DHCP Server "+al.bundle.getString("popup.dev.txt2"));
		//add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {

				//call setting window
				new SwitchExpertWindowDhcpSettings().displayExpertSwitchDhcpSettings(parenShell, device);
			}
		});
		
		////////////////////////////////////////////////////////////////////////////////////////////
		//Settings->Binding
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText(al.bundle.getString("info.txt439"));
		//add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {

				//call setting window
				new SwitchExpertWindowIpBindingSettings().displayExpertSwitchIpBindingSettings(parenShell, device);
			}
		});
		
		////////////////////////////////////////////////////////////////////////////////////////////
		//Settings->Syslog
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText("Syslog");
		//add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {

				//call setting window
				new SwitchExpertWindowEventLogSettings().displayExpertSwitchEventLogSettings(parenShell, device);
			}
		});
		
		////////////////////////////////////////////////////////////////////////////////////////////
		//Settings->SNTP
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText("SNTP "+al.bundle.getString("popup.dev.txt2"));
		//add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {

				//call setting window
				new SwitchExpertWindowSNTPSettings().displayExpertSwitchSNTPSettings(parenShell, device);
			}
		});
		
		////////////////////////////////////////////////////////////////////////////////////////////
		//Settings->IP Security
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		// "IP " is fixed and the rest comes from the bundle key "config.txt1". This key is shared
		// with other parts of the application, so changing its text affects more than this menu.
		submenuItem.setText("IP "+al.bundle.getString("config.txt1"));
		//add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {

				//call setting window
				new SwitchExpertWindowIPSecuritySettings().displayExpertSwitchIpSecuritySettings(parenShell, device);
			}
		});
		
		////////////////////////////////////////////////////////////////////////////////////////////
		// Settings->TFTP
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		// The label joins the fixed "TFTP/" with translated text, so only the second part changes
		// with the language.
		submenuItem.setText("TFTP/" + al.bundle.getString("info.txt369_1"));
		// add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent arg0) {

				// call setting window
				new SwitchExpertWindowTftpSettings().displayExpertSwitchTftpWindow(parenShell, device);
			}
		});
		
		////////////////////////////////////////////////////////////////////////////////////////////
		// Separator
		new MenuItem(settingsSubmenu, SWT.SEPARATOR);
		
		////////////////////////////////////////////////////////////////////////////////////////////
		//Settings->Port
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText(al.bundle.getString("info.txt142"));
		//add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {
 
			public void widgetSelected(SelectionEvent e) {

				//call setting window
				new SwitchExpertWindowPortSettings().displayExpertSwitchPortSettingsWindow(parenShell, device);
			}
		});
		
		////////////////////////////////////////////////////////////////////////////////////////////
		//Settings->Port Mirror
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText(al.bundle.getString("info.txt501"));
		//add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {

				//call setting window
				new SwitchExpertWindowPortMirrorSettings().displayExpertSwitchPortMirrorWindow(parenShell, device);
			}
		});
		
		////////////////////////////////////////////////////////////////////////////////////////////
		// Settings->Port Rate Limit
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText(al.bundle.getString("info.txt502"));
		// add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent arg0) {

				// call setting window
				new SwitchExpertWindowPortRateSettings().displayExpertSwitchPortRateWindow(parenShell, device);
			}
		});
		
		////////////////////////////////////////////////////////////////////////////////////////////
		// Settings->Port Trunk
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		// The label is built from two bundle keys joined by " - ". Both keys must exist in every
		// language bundle, or the lookup fails when the menu is built.
		submenuItem.setText(al.bundle.getString("info.txt503") + " - " + al.bundle.getString("info.txt504"));
		// add subMenuListener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent arg0) {

				// call setting window
				new SwitchExpertWindowPortTrunkSettings().displayExpertSwitchPortTrunkWindow(parenShell, device);
			}
		});

		////////////////////////////////////////////////////////////////////////////////////////////
		// Separator
		new MenuItem(settingsSubmenu, SWT.SEPARATOR);
		
		////////////////////////////////////////////////////////////////////////////////////////////
		// VLAN
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText("VLAN");
		// add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {
			// The VLAN, RSTP, QoS, IGMP, M-Ring, Radius, MAC address and PoE windows all use a
			// method named displayExpertSwitchWindow. The class alone selects which window opens.
			public void widgetSelected(SelectionEvent arg0) {
				// call vlan setting/configuration  window
				new SwitchExpertWindowVlanSettings().displayExpertSwitchWindow(parenShell, device);
			}
		});
		
		////////////////////////////////////////////////////////////////////////////////////////////
		// RSTP
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText("RSTP");
		// add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				//call rstp setting/configuration  window
				new SwitchExpertWindowRstpSettings().displayExpertSwitchWindow(parenShell, device);
			}
		});
		
		////////////////////////////////////////////////////////////////////////////////////////////
		// Qos
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText("QoS");
		// add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				// call qos setting/configuration  window
				new SwitchExpertWindowQosSettings().displayExpertSwitchWindow(parenShell, device);
			}
		});
		
		////////////////////////////////////////////////////////////////////////////////////////////
		// IGMP
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText("IGMP");
		// add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				// call igmp setting/configuration  window
				new SwitchExpertWindowIgmpSettings().displayExpertSwitchWindow(parenShell, device);
			}
		});
		
		////////////////////////////////////////////////////////////////////////////////////////////
		// M_RING
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText("M-Ring");
		// add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				// call mring setting/configuration  window
				new SwitchExpertWindowMRingSettings().displayExpertSwitchWindow(parenShell, device);
			}
		});
		
		////////////////////////////////////////////////////////////////////////////////////////////
		// Separator
		new MenuItem(settingsSubmenu, SWT.SEPARATOR);

		////////////////////////////////////////////////////////////////////////////////////////////
		// 802.1X Radius
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		// "802.1x/Radius", "RSTP", "QoS", "IGMP", "M-Ring" and "PoE" are fixed labels and are not
		// translated.
		submenuItem.setText("802.1x/Radius");
		// add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				// call dot1x/radius setting/configuration  window
				new SwitchExpertWindowRadiusSettings().displayExpertSwitchWindow(parenShell, device);
			}
		});
		
		////////////////////////////////////////////////////////////////////////////////////////////
		// Settings->MAC Address
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText(al.bundle.getString("info.txt505"));
		// add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {

			// The MAC address window follows the same pattern: a new instance per click, opened
			// with the parent shell and the device.
			public void widgetSelected(SelectionEvent arg0) {

				// call mac address setting/configuration window
				new SwitchExpertWindowMacAddressSettings().displayExpertSwitchWindow(parenShell, device);

			}
		});
		
		////////////////////////////////////////////////////////////////////////////////////////////
		// Separator
		new MenuItem(settingsSubmenu, SWT.SEPARATOR);
		

		////////////////////////////////////////////////////////////////////////////////////////////
		// PoE
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		// The PoE check that follows reads submenuItem, so this block must stay the last item
		// created before that check. Otherwise the check would enable or disable a different
		// entry.
		submenuItem.setText("PoE");
		// add listener to menu item
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				// call poe setting/configuration  window
				new SwitchExpertWindowPoeSettings().displayExpertSwitchWindow(parenShell, device);
			}
		});
		
		// check if snmp data exists and contains the poe maximum power entry
		if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().containsKey("poeMaximumPowerAvailable.1") ){
			//if poe exists enable submenu
			submenuItem.setEnabled(true);
		}else{
			// PoE is enabled only when SNMP data exists and contains the key
			// "poeMaximumPowerAvailable.1". A missing map or a missing key disables it. The parent
			// Settings item can still disable the whole submenu regardless of this result.
			submenuItem.setEnabled(false);
		}

		//add SubMenu to pop up menu item
		menuItem.setMenu(settingsSubmenu);

		//-----------------------------------------------------------------------------------------------------------------------------
		//			Settings enabled if:
		//				(1) Management mode read/write
		//				(2) User has edit rights
		//				(3) Device status operational
		
		//if client server option -> check edit rights for setting a device
		menuItem.setEnabled(device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW) && ((al.nmpClientMode?ClientLoginManager.getInstance().getDeviceDataEditRights():al.getAdminLoggedStatus())) && device != null && device.getDeviceStatus() == 3);


		//-----------------------------------------------------------------------------------------------------------------------------
		//Reboot protocol
		menuItem = new MenuItem(treeMenu, SWT.PUSH);
		// Each top-level action item repeats the same enable rule on its own, because it is not
		// under the Settings cascade. A change to the rule must be made in every copy.
		menuItem.setText(al.bundle.getString("info.txt428"));
		//add listener to menu item
		menuItem.addSelectionListener(new SelectionAdapter() {

			// A reboot gets the parent shell so it can show its own dialogs. The desk switch reset
			// entries receive only the device.
			public void widgetSelected(SelectionEvent e) {

				//call additional action reboot system
				new SwitchExpertAdditionalActions().rebootSystem(parenShell, device);
			}
		});
		//if client server option -> check edit rights for setting a device
		menuItem.setEnabled(device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW) && ((al.nmpClientMode?ClientLoginManager.getInstance().getDeviceDataEditRights():al.getAdminLoggedStatus())) && device != null && device.getDeviceStatus() == 3 );
		//-----------------------------------------------------------------------------------------------------------------------------

		//***********************************************************************************************************************************		
		//Save Configuration
		menuItem = new MenuItem(treeMenu, SWT.PUSH);
		menuItem.setText(al.bundle.getString("popup.dev.txt16"));
		//add listener to menu item
		menuItem.addSelectionListener(new SelectionAdapter() {

			// This saves the configuration through the additional actions with the parent shell.
			// This menu logs no user event here, unlike the desk switch configuration entries.
			public void widgetSelected(SelectionEvent e) {

				//call additional action save configuration
				new SwitchExpertAdditionalActions().saveConfiguration(parenShell, device);	
			}
		});
		//if client server option -> check edit rights for setting a device
		menuItem.setEnabled(device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW) && ((al.nmpClientMode?ClientLoginManager.getInstance().getDeviceDataEditRights():al.getAdminLoggedStatus())) && device != null && device.getDeviceStatus() == 3);
		//***********************************************************************************************************************************

		//-----------------------------------------------------------------------------------------------------------------------------
		//Restore factory settings
		menuItem = new MenuItem(treeMenu, SWT.PUSH);
		menuItem.setText(al.bundle.getString("info.txt435"));
		//add listener to menu item
		menuItem.addSelectionListener(new SelectionAdapter() {

			// This loads factory settings on the device. Whether IP settings are kept is decided
			// inside the called action, not by this menu.
			public void widgetSelected(SelectionEvent e) {
				//call additional action load factory settings
				new SwitchExpertAdditionalActions().loadFactorySettings(parenShell, device);
			}
		});
		//if client server option -> check edit rights for setting a device
		menuItem.setEnabled(device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW) && ((al.nmpClientMode?ClientLoginManager.getInstance().getDeviceDataEditRights():al.getAdminLoggedStatus())) && device != null && device.getDeviceStatus() == 3);

		//-----------------------------------------------------------------------------------------------------------------------------
		//Update Firmware
		menuItem = new MenuItem(treeMenu, SWT.PUSH);
		menuItem.setText(al.bundle.getString("popup.dev.txt22"));
		//add listener to menu item
		menuItem.addSelectionListener(new SelectionAdapter() {

			// Update Firmware opens the same TFTP settings window as the TFTP entry under
			// Settings. There is no separate firmware dialog for this device line.
			public void widgetSelected(SelectionEvent e) {
				//call tftp settings window
				new SwitchExpertWindowTftpSettings().displayExpertSwitchTftpWindow(parenShell, device); 
			}
		});

		//if client server option -> check edit rights for setting a device
		menuItem.setEnabled(device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW) && ((al.nmpClientMode?ClientLoginManager.getInstance().getDeviceDataEditRights():al.getAdminLoggedStatus())) && device != null && device.getDeviceStatus() == 3);
	}
}
