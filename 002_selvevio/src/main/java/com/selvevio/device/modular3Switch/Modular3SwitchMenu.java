/*
 * Adds one settings entry for a switch device to an existing SWT context menu. getMenu fills a
 * drop-down submenu with push items, split by separators into five groups. Selecting any item
 * builds a new settings window and opens it for the captured device, with the parent shell as
 * owner. None of the handlers here talk to the device themselves; they only open windows. Whether
 * the cascade entry can be opened is decided once, at the end, from the device state and the login
 * rights.
 */
package com.selvevio.device.modular3Switch;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

public class Modular3SwitchMenu {

	/*************************************************************************************************
	 * 
	 * Adds the settings submenu for the device to the PopUpTreeMenu for Devices
	 * 
	 ***************************************************************************************************/
	public void getMenu(final DeviceObject device, Menu treeMenu, final Shell parenShell) {

		// This one shared instance supplies the localized label bundle and the client-mode and
		// admin flags checked in the final enable test.
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

		MenuItem menuItem = new MenuItem(treeMenu, SWT.CASCADE);
		menuItem.setText(al.bundle.getString("popup.dev.txt2"));

		// The submenu is owned by the parent shell and must be DROP_DOWN so setMenu can attach it
		// to the CASCADE item below. Items appear on screen in the order they are created.
		Menu settingsSubmenu = new Menu(parenShell, SWT.DROP_DOWN);

		//==== Network and device settings (Start) ============================
		MenuItem submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		// Labels mix bundle lookups with fixed English text, so only the bundle-based labels
		// follow the active locale.
		submenuItem.setText(al.bundle.getString("popup.dev.txt26"));
		submenuItem.addSelectionListener(new SelectionAdapter() {
			// Every handler captures device and parenShell, which is why both parameters are
			// declared final.
			public void widgetSelected(SelectionEvent e2) {
				// A new window object is built on each selection, so repeated clicks open
				// independent windows on the same device.
				new Modular3SwitchWindowDeviceSettings().displaySwitchDeviceWindow(parenShell, device);
			}
		});

		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		// The same bundle key used for the cascade title is reused here behind a fixed prefix. The
		// DHCP and SNTP entries below build their labels the same way.
		submenuItem.setText("IP " + al.bundle.getString("popup.dev.txt2"));
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e2) {
				new Modular3SwitchWindowIpSettings().displayExpertSwitchIpSettings(parenShell, device);
			}
		});

		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText("DHCP Server " + al.bundle.getString("popup.dev.txt2"));
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e2) {
				new Modular3SwitchWindowDhcpSettings().displayExpertSwitchDhcpSettings(parenShell, device);
			}
		});

		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText("IP Binding");
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e2) {
				new Modular3SwitchWindowIpBindingSettings().displayExpertSwitchIpBindingSettings(parenShell, device);
			}
		});

		//event log
		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText("System event log");
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e2) {
				new Modular3SwitchWindowEventLogSettings().displayExpertSwitchEventLogSettings(parenShell, device);
			}
		});

		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText("SNTP " + al.bundle.getString("popup.dev.txt2"));
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e2) {
				new Modular3SwitchWindowSNTPSettings().displayExpertSwitchSNTPSettings(parenShell, device);
			}
		});

		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		// This label takes a different bundle key from its neighbours, behind the same fixed "IP "
		// prefix.
		submenuItem.setText("IP " + al.bundle.getString("config.txt1"));
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e2) {
				new Modular3SwitchWindowIPSecuritySettings().displayExpertSwitchIpSecuritySettings(parenShell, device);
			}
		});

		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText("TFTP/Configuration");
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e2) {
				new Modular3SwitchWindowTftpSettings().displayExpertSwitchTftpWindow(parenShell, device);
			}
		});

		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText("User authentication");
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e2) {
				new Modular3SwitchWindowUserAuth().displaySwitchUserAuthWindow(parenShell, device);
			}
		});

		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText("Advanced configuration");
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e2) {
				new Modular3SwitchWindowAdvancedConfig().displaySwitchAdvancedConfigWindow(parenShell, device);
			}
		});

		// No reference is kept to a separator because nothing is set on it; it only divides the
		// list into groups.
		new MenuItem(settingsSubmenu, SWT.SEPARATOR);

		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		// The next four entries form the port group, each opening its own port window class.
		submenuItem.setText("Port Configuration");
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e2) {
				new Modular3SwitchWindowPortSettings().displayExpertSwitchPortSettingsWindow(parenShell, device);
			}
		});

		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText("Port Mirroring");
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e2) {
				new Modular3SwitchWindowPortMirrorSettings().displayExpertSwitchPortMirrorWindow(parenShell, device);
			}
		});

		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText("Port Rate Limiting");
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e2) {
				new Modular3SwitchWindowPortRateSettings().displayExpertSwitchPortRateWindow(parenShell, device);
			}
		});

		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText("Port Trunk - Aggregator");
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e2) {
				new Modular3SwitchWindowPortTrunkSettings().displayExpertSwitchPortTrunkWindow(parenShell, device);
			}
		});

		new MenuItem(settingsSubmenu, SWT.SEPARATOR);

		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText("VLAN");
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e2) {
				// Several window classes from here on share the method name
				// displayExpertSwitchWindow, so these entries differ only in the class that is
				// constructed.
				new Modular3SwitchWindowVlanSettings().displayExpertSwitchWindow(parenShell, device);
			}
		});

		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText("RSTP");
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e2) {
				new Modular3SwitchWindowRstpSettings().displayExpertSwitchWindow(parenShell, device);
			}
		});

		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText("QoS");
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e2) {
				new Modular3SwitchWindowQosSettings().displayExpertSwitchWindow(parenShell, device);
			}
		});

		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText("IGMP");
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e2) {
				new Modular3SwitchWindowIgmpSettings().displayExpertSwitchWindow(parenShell, device);
			}
		});

		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText("LLDP");
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e2) {
				new Modular3SwitchWindowLldpSettings().displayExpertSwitchWindow(parenShell, device);
			}
		});

		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText("M-Ring");
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e2) {
				new Modular3SwitchWindowMRingSettings().displayExpertSwitchWindow(parenShell, device);
			}
		});

		// Separators split the list again before the last two groups: three filtering and table
		// entries, then access control on its own.
		new MenuItem(settingsSubmenu, SWT.SEPARATOR);

		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText("802.1x/Radius");
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e2) {
				new Modular3SwitchWindowRadiusSettings().displayExpertSwitchWindow(parenShell, device);
			}
		});

		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText("MAC Address Table");
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e2) {
				new Modular3SwitchWindowMacAddressSettings().displayExpertSwitchWindow(parenShell, device);
			}
		});

		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText("Multicast filtering");
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e2) {
				new Modular3SwitchWindowMulicastFiltering().displayExpertSwitchWindow(parenShell, device);
			}
		});

		new MenuItem(settingsSubmenu, SWT.SEPARATOR);

		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText("Access control list");
		submenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e2) {
				// This is the last item; any new entry must be added before setMenu below so it is
				// part of the attached submenu.
				new Modular3SwitchWindowAclSettings().displayExpertSwitchWindow(parenShell, device);
			}
		});

		//finish settings sub menu
		menuItem.setMenu(settingsSubmenu);
		// The child items are never disabled one by one. When this test fails, the cascade entry
		// is disabled and none of them can be reached. The test passes only if the device is
		// present, its management mode is RW, the user has edit rights and the device status is 3.
		// Edit rights come from ClientLoginManager in client mode and from the admin login status
		// otherwise. The null check runs first, so getMgntMode is never called on a null device.
		// The value is set only here, when the menu is built.
		menuItem.setEnabled(device != null && device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW) && (al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus()) && device.getDeviceStatus() == 3);
	}

}
