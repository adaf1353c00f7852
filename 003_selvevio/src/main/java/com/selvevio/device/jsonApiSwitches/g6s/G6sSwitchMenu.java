/*
 * Builds the context-menu entries for a switch node in the device tree and wires each entry to a
 * device action. The first cascade is filled with settings items by JsonGui_Menu, followed by
 * reboot, four factory-reset variants and an LED test. Further entries open configuration
 * import/export, CLI script tools and firmware update. Each listener captures the device, its
 * StaticJsonApiUrls set and the parent shell, and runs only when clicked. Whether an entry is
 * enabled depends on device status, management mode and edit rights; rights come from
 * ClientLoginManager in client mode and from the admin login state otherwise.
 */
package com.selvevio.device.jsonApiSwitches.g6s;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.device.jsonApiSwitches.JsonApiActions;
import com.selvevio.device.jsonApiSwitches.JsonApiSwitchCliScriptExecutor;
import com.selvevio.device.jsonApiSwitches.JsonApiSwitchFirmwareUpdateInit;
import com.selvevio.device.jsonApiSwitches.StaticJsonApiUrls;
import com.selvevio.device.jsonApiSwitches.jsonGui.JsonGui_Menu;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.gui.MsgBox;
import com.selvevio.tools.ConfigImportExportTool;
import com.selvevio.tools.TextEditor;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

public class G6sSwitchMenu {

	/**
	 * Reassigned on every getMenu call; the firmware listener reads it through G6sSwitchMenu.this
	 * when clicked, not when the menu is built.
	 */
	private ApplicationLogic al = null;

	public void getMenu(final DevicesLogicTree.TreeNode treeNode, Menu treeMenu, final Shell parentShell) {

		final DeviceObject device = treeNode.getDeviceObject();
		
		// Resolved once per menu build; the reset listeners take their mode values from this set.
		final StaticJsonApiUrls staticJsonApiUrls = StaticJsonApiUrls.getStaticJsonApiUrls(device);
		
		// Must be set before the first bundle lookup below, which reads localized labels through
		// it.
		this.al = ApplicationLogic.getApplicationLogicInstance();

		MenuItem deviceMenu = new MenuItem(treeMenu, SWT.CASCADE);
		deviceMenu.setText(this.al.bundle.getString("popup.dev.txt2"));

		Menu settingsSubMenu = new Menu(parentShell, SWT.DROP_DOWN);
		deviceMenu.setMenu(settingsSubMenu);
		
		// Provisional state: status 3 and device type 113, 114, 116 or 117. The block below sets
		// it again from edit rights and status alone, which replaces this value.
		deviceMenu.setEnabled((device.getDeviceStatus() == 3) &&
				(  device.getDeviceType() == 113
				|| device.getDeviceType() == 114
				|| device.getDeviceType() == 116
				|| device.getDeviceType() == 117 ));
		
		MenuItem menuItem;

		// Separator placed in the tree menu right after the device cascade.
		new MenuItem(treeMenu, SWT.SEPARATOR);
		

		if (settingsSubMenu != null) {
			JsonGui_Menu jsonMenu = new JsonGui_Menu();
			// Settings items go in first, so the reboot, reset and LED items appear after the
			// separator that follows.
			jsonMenu.createSettingsMenu(device, settingsSubMenu);
			
			new MenuItem(settingsSubMenu, SWT.SEPARATOR);
			
			MenuItem resetDeviceSubmenuItem = new MenuItem(settingsSubMenu, SWT.PUSH);
			resetDeviceSubmenuItem.setText(al.bundle.getString("rebootDevice.presentConfiguration"));
			resetDeviceSubmenuItem.addSelectionListener(new SelectionAdapter() {
						public void widgetSelected(SelectionEvent e) {
							// Reboot runs only after the user confirms; a false result from
							// rebootDevice opens an error dialog titled with the device address.
							boolean confirmation = MessageDialog.openConfirm(parentShell, "Confirm", "Are You sure?");
							if (confirmation) {
								boolean test = JsonApiActions.getJsonApiActions(device).rebootDevice();
								if (!test) {
									MessageDialog.openError(parentShell, device.getDeviceAddressx(), "Action execution error!");
								}
							}
						}
					});
			// Device actions in this submenu are enabled only in RW management mode, whatever the
			// user's rights.
			resetDeviceSubmenuItem.setEnabled( device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW) );
			
			MenuItem factoryResetDeviceSubmenuItem = new MenuItem(settingsSubMenu, SWT.PUSH);
			factoryResetDeviceSubmenuItem.setText("Reset To Factory Default (Keep All)");
			// The four reset items differ only in label and in the reset-mode value passed to
			// factoryResetDevice; one variable is reused to hold each new item.
			factoryResetDeviceSubmenuItem.addSelectionListener(new SelectionAdapter() {
						public void widgetSelected(SelectionEvent e) {
							boolean confirmation = MessageDialog.openConfirm(parentShell, "Confirm", "Are You sure?");
							if (confirmation) {
								boolean test = JsonApiActions.getJsonApiActions(device).factoryResetDevice(staticJsonApiUrls.mode_configuration_reset_keep_all);
								if (!test) {
									MessageDialog.openError(parentShell, device.getDeviceAddressx(), "Action execution error!");
								}
							}
						}
					});
			factoryResetDeviceSubmenuItem.setEnabled( device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW) );
			
			factoryResetDeviceSubmenuItem = new MenuItem(settingsSubMenu, SWT.PUSH);
			factoryResetDeviceSubmenuItem.setText("Reset To Factory Default (Keep Network)");
			factoryResetDeviceSubmenuItem.addSelectionListener(new SelectionAdapter() {
						public void widgetSelected(SelectionEvent e) {
							boolean confirmation = MessageDialog.openConfirm(parentShell, "Confirm", "Are You sure?");
							if (confirmation) {
								boolean test = JsonApiActions.getJsonApiActions(device).factoryResetDevice(staticJsonApiUrls.mode_configuration_reset_keep_network);
								if (!test) {
									MessageDialog.openError(parentShell, device.getDeviceAddressx(), "Action execution error!");
								}
							}
						}
					});
			factoryResetDeviceSubmenuItem.setEnabled( device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW) );
			
			factoryResetDeviceSubmenuItem = new MenuItem(settingsSubMenu, SWT.PUSH);
			factoryResetDeviceSubmenuItem.setText("Reset To Factory Default (Keep User)");
			factoryResetDeviceSubmenuItem.addSelectionListener(new SelectionAdapter() {
						public void widgetSelected(SelectionEvent e) {
							boolean confirmation = MessageDialog.openConfirm(parentShell, "Confirm", "Are You sure?");
							if (confirmation) {
								boolean test = JsonApiActions.getJsonApiActions(device).factoryResetDevice(staticJsonApiUrls.mode_configuration_reset_keep_user);
								if (!test) {
									MessageDialog.openError(parentShell, device.getDeviceAddressx(), "Action execution error!");
								}
							}
						}
					});
			factoryResetDeviceSubmenuItem.setEnabled( device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW) );
			
			factoryResetDeviceSubmenuItem = new MenuItem(settingsSubMenu, SWT.PUSH);
			factoryResetDeviceSubmenuItem.setText("Reset To Factory Default (Reset All)");
			factoryResetDeviceSubmenuItem.addSelectionListener(new SelectionAdapter() {
						public void widgetSelected(SelectionEvent e) {
							boolean confirmation = MessageDialog.openConfirm(parentShell, "Confirm", "Are You sure?");
							if (confirmation) {
								boolean test = JsonApiActions.getJsonApiActions(device).factoryResetDevice(staticJsonApiUrls.mode_configuration_reset_reset_all);
								if (!test) {
									MessageDialog.openError(parentShell, device.getDeviceAddressx(), "Action execution error!");
								}
							}
						}
					});
			factoryResetDeviceSubmenuItem.setEnabled( device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW) );
			
			new MenuItem(settingsSubMenu, SWT.SEPARATOR);
			
			MenuItem ledTestSubmenuItem = new MenuItem(settingsSubMenu, SWT.PUSH);
			ledTestSubmenuItem.setText("LED " + this.al.bundle.getString("info.txt1072") );
			// Unlike reboot and reset, the LED test runs without a confirmation dialog.
			ledTestSubmenuItem.addSelectionListener(new SelectionAdapter() {
						public void widgetSelected(SelectionEvent e) {
							boolean test = JsonApiActions.getJsonApiActions(device).ledTest();
							if (!test) {
								MessageDialog.openError(parentShell, device.getDeviceAddressx(), "Action execution error!");
							}
						}
					});
			ledTestSubmenuItem.setEnabled( device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW) );
			
			deviceMenu.setMenu(settingsSubMenu);
			// Final enabled state of the device cascade. For example, in client mode with
			// data-edit rights and status 3 it is enabled; outside client mode with no admin
			// logged in it is disabled.
			deviceMenu.setEnabled((this.al.nmpClientMode ? 
					ClientLoginManager.getInstance().getDeviceDataEditRights() : this.al.getAdminLoggedStatus()) 
					 && device != null && device.getDeviceStatus() == 3);
		}
		
		// Configuration import/export cascade; the two items differ only in the first boolean
		// passed to ConfigImportExportTool, true for the first item and false for the second.
		menuItem = new MenuItem(treeMenu, SWT.CASCADE);
		menuItem.setText(this.al.bundle.getString("popup.dev.txt15")); 
		Menu configExImMenu = new Menu(parentShell, SWT.DROP_DOWN);
		MenuItem configExImItem = new MenuItem(configExImMenu, SWT.PUSH);
		configExImItem.setText(this.al.bundle.getString("popup.dev.txt16"));
		configExImItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The tool receives the tree node taken from the device and cast, not the treeNode
				// argument.
				new ConfigImportExportTool(true, true, parentShell, (DevicesLogicTree.TreeNode) device.getTreeNode());
			}
		});
		new MenuItem(configExImMenu, SWT.SEPARATOR);
		MenuItem configImTypeItem = new MenuItem(configExImMenu, SWT.PUSH);
		configImTypeItem.setText(this.al.bundle.getString("popup.dev.txt17"));
		configImTypeItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				new ConfigImportExportTool(false, true, parentShell, (DevicesLogicTree.TreeNode) device.getTreeNode());
			}
		});
		menuItem.setMenu(configExImMenu);
		// Looser status rule than the other entries: any status except 2 is allowed, together with
		// RW mode and edit rights.
		menuItem.setEnabled( (device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW)) && (this.al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : this.al.getAdminLoggedStatus()) && device != null && device.getDeviceStatus() != 2);
		
		
		menuItem = new MenuItem(treeMenu, SWT.CASCADE);
		menuItem.setText(this.al.bundle.getString("info.txt1139"));
		Menu masterConfigMenu = new Menu(parentShell, SWT.DROP_DOWN);

		MenuItem applyCliMenuItem = new MenuItem(masterConfigMenu, SWT.PUSH);
		applyCliMenuItem.setText(this.al.bundle.getString("command.applyCliScript"));
		applyCliMenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The executor is built per click from the device type and the tree node, then
				// opens its own window on the parent shell.
				new JsonApiSwitchCliScriptExecutor(device.getDeviceType(), treeNode).openGui(parentShell);
			}
		});
		// Needs edit rights and status 3; management mode is not checked for this item.
		applyCliMenuItem.setEnabled( (this.al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : this.al.getAdminLoggedStatus()) && device != null && device.getDeviceStatus() == 3 );
		
		MenuItem editScriptMenuItem = new MenuItem(masterConfigMenu, SWT.PUSH);
		// No enable condition is set here, so this item stays enabled regardless of rights, status
		// or mode.
		editScriptMenuItem.setText("Edit CLI Script file");
		editScriptMenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				new TextEditor(parentShell);
			}
		});
		
		// Attached after both items exist; the cascade itself has no enable condition of its own.
		menuItem.setMenu(masterConfigMenu);

		
		menuItem = new MenuItem(treeMenu, SWT.PUSH);
		menuItem.setText(this.al.bundle.getString("popup.dev.txt22"));
		menuItem.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						// While the global firmware-update flag is set, a click does nothing and
						// shows no message.
						if (!GuiApplicationMain.firmwareUpdateInProgress) {
							// In client mode the click also requires device-list edit rights and
							// an unlocked device list; outside client mode this check always
							// passes.
							boolean test = G6sSwitchMenu.this.al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceListEditRights() && !DevicesList.getDevicesListInstance().isDeviceListLocked() : true;
							if (test) {
								new JsonApiSwitchFirmwareUpdateInit(parentShell, treeNode.getNodeTreeItem(), false, device.getDeviceType());
							} else {
								String message = G6sSwitchMenu.this.al.bundle.getString("info.txt1149");
								// Shown when the client lacks list rights or the list is locked.
								MsgBox.displayBox(parentShell, SWT.ICON_WARNING | SWT.OK, G6sSwitchMenu.this.al.bundle.getString("info.txt1150"), message);
							}
						}
					}
				});
		// The enabled state checks RW mode, data-edit rights and status 3; the list-rights and
		// lock check above happens only at click time.
		menuItem.setEnabled( (device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW)) && (this.al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : this.al.getAdminLoggedStatus()) && device != null && device.getDeviceStatus() == 3);
	
	}
}
