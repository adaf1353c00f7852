/*
 * Builds the right-click context menu for a switch node in the device tree by appending items to
 * the given tree menu in a fixed order. The order is a settings cascade (filled by XMLGui_Menu and
 * extended here with reboot, two factory-reset variants and an LED test), configuration
 * import/export, CLI script tools, firmware update, a switch password tool, and application
 * management. Each listener hands work to another window or action class; the factory resets run
 * on a background thread and return to the SWT UI thread only to open a progress window. Enabled
 * states combine the device's management mode, status code, type and the user's rights, which come
 * from the client login manager in client mode and from the admin login state otherwise.
 */
package com.selvevio.device.xmlG6Switches.gui;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.device.xmlG6Switches.utilities.G6Actions;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceOperationLogic.DeviceHttpGetSetData;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.gui.MsgBox;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.log.NmpLogManager;
import com.selvevio.tools.ConfigImportExportTool;
import com.selvevio.tools.TextEditor;
import com.selvevio.tools.switchPassChanger.Window;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

public class G6SwitchMenu {

	/**
	 * Application logic singleton, re-fetched on every getMenu call; listeners created there read
	 * it again later for the client-mode flag and resource bundle, so it must still be set when an
	 * item is clicked.
	 */
	private ApplicationLogic al=null;

	/**
	 * The node must carry a device object, since device is dereferenced at once for its mode,
	 * status and type; parentShell parents every dialog and drop-down menu created here.
	 */
	public void getMenu(final DevicesLogicTree.TreeNode treeNode,Menu treeMenu,final Shell parentShell)
	{
		final DeviceObject device=treeNode.getDeviceObject();
		al=ApplicationLogic.getApplicationLogicInstance();


		MenuItem menuItem=null;


		menuItem= new MenuItem (treeMenu, SWT.CASCADE);
		menuItem.setText(al.bundle.getString("popup.dev.txt2"));
		Menu settingsSubMenu=null;

		XMLGui_Menu menu=new XMLGui_Menu();
		// XMLGui_Menu is handed this cascade item, and any submenu it leaves on the item is read
		// back below; when none is there, the reboot, reset and LED items are skipped entirely.
		menu.displayMenu(treeNode.getDeviceObject(), parentShell,menuItem);

		// Provisional enable state: when a submenu exists, the rights-and-status check further
		// down replaces it, so this expression only decides the case with no submenu.
		menuItem.setEnabled(device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW)&&device.getDeviceStatus()==3&device.getDeviceType()==110);

		settingsSubMenu=menuItem.getMenu();

		// The separator follows the settings cascade whether or not a submenu exists.
		new MenuItem (treeMenu, SWT.SEPARATOR);

		if(settingsSubMenu!=null)
		{
			MenuItem resetDeviceSubmenuItem = new MenuItem (settingsSubMenu, SWT.PUSH);
			resetDeviceSubmenuItem.setText(al.bundle.getString("rebootDevice.presentConfiguration"));
			resetDeviceSubmenuItem.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {

					new G6Actions(device).fireAction_reboot_device();
				}
			});
			// Item-level enables here test only the RW mode; rights and status are applied through
			// the parent cascade's enable below.
			resetDeviceSubmenuItem.setEnabled(device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW));


			MenuItem factoryResetDeviceSubmenuItem = new MenuItem (settingsSubMenu, SWT.PUSH);
			factoryResetDeviceSubmenuItem.setText(al.bundle.getString("info.txt363_2")); //  IP address remains unchanged

			factoryResetDeviceSubmenuItem.addSelectionListener(new SelectionAdapter() {
				// The reset runs on a new thread, so HTTP polling, the event log entry and the
				// reset request all stay off the UI thread; only the progress window goes through
				// syncExec, since SWT widgets may only be built on the display thread.
				public void widgetSelected(SelectionEvent e) {



					// no ip
					new Thread(new Runnable(){	public void run(){
						try
						{


							// test if device is factory default capable.
							DeviceHttpGetSetData getter=new DeviceHttpGetSetData(device);
							// The device's "files" data is fetched first; the reset proceeds only
							// when that poll leaves a "files_config" frame on the device, and
							// otherwise the thread ends with no message to the user.
							getter.poolSpecifiedData("files");
							if(device.checkDeviceXmlDataFrame("files_config"))
							{

								// The reset is logged as a user event of kind 7 under the current
								// user before the request is sent, so the entry exists even if the
								// request then throws.
								EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device,7, "Factory reset (IP address not changed)", false);

								// find factory defaults folder.
								String factory_folder=XmlHandler.getXmlHandlerInstance().getValue_stax(treeNode.getDeviceObject(), "files_config",XmlHandler.xpath_config_files_configuration_factory_default_folder);


								G6Actions actions=new G6Actions(device);
								// The folder read from the files_config frame is passed unchanged;
								// the two reset variants differ only in which G6Actions method
								// they call and which log text they record.
								actions.fireNmpAction_reset_to_factory_defaults_without_ip(factory_folder);


								// display window displaying progress of action.
								parentShell.getDisplay().syncExec(new Runnable(){ public void run(){

									// Both reset variants track the same action key; syncExec
									// makes the worker thread wait until this window call returns.
									G6ActionProgressTester actionProgress= new G6ActionProgressTester(parentShell,device,"files.configuration.restore_from_folder");
									actionProgress.displayActionProgressWindow(false);

								}});

							}

						}
						catch(Exception e)
						{
							// Any failure in polling, reading the folder or sending the request is
							// only written to the debug log, and the user sees no dialog.
							NmpLogManager.getLogManager().debugLog(e);

						}
					}}).start();

				}
			});
			factoryResetDeviceSubmenuItem.setEnabled(device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW));

			// The variable is reused for the second reset item; the first item keeps its own
			// listener and enable state.
			factoryResetDeviceSubmenuItem = new MenuItem (settingsSubMenu, SWT.PUSH);
			factoryResetDeviceSubmenuItem.setText(al.bundle.getString("info.txt363_1"));  // IP address changed
			factoryResetDeviceSubmenuItem.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {



					// Same sequence as the previous reset, but it ends in the with-ip action and
					// logs a different event text.
					new Thread(new Runnable(){	public void run(){
						try
						{

							// test if device is factory default capable.
							DeviceHttpGetSetData getter=new DeviceHttpGetSetData(device);
							getter.poolSpecifiedData("files");
							if(device.checkDeviceXmlDataFrame("files_config"))
							{

								// log factory default as user event.
								EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device,7, "Factory reset (IP address changed)", false);


								// find factory defaults folder.
								String factory_folder=XmlHandler.getXmlHandlerInstance().getValue_stax(treeNode.getDeviceObject(), "files_config",XmlHandler.xpath_config_files_configuration_factory_default_folder);


								G6Actions actions=new G6Actions(device);
								actions.fireNmpAction_reset_to_factory_defaults_with_ip(factory_folder);


								// display window displaying progress of action.
								parentShell.getDisplay().syncExec(new Runnable(){ public void run(){

									G6ActionProgressTester actionProgress= new G6ActionProgressTester(parentShell,device,"files.configuration.restore_from_folder");
									actionProgress.displayActionProgressWindow(false);

								}});
							}

						}
						catch(Exception e)
						{
							NmpLogManager.getLogManager().debugLog(e);

						}
					}}).start();

				}
			});
			factoryResetDeviceSubmenuItem.setEnabled(device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW));




			// separator
			new MenuItem (settingsSubMenu, SWT.SEPARATOR);


			MenuItem ledTestSubmenuItem = new MenuItem (settingsSubMenu, SWT.PUSH);
			ledTestSubmenuItem.setText("LED "+al.bundle.getString("info.txt1072"));

			// add selection listener
			ledTestSubmenuItem.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// The LED test fires directly on the UI thread, unlike the resets.
					new G6Actions(device).fireAction_led_test();
				}
			});

			ledTestSubmenuItem.setEnabled(device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW));


			// Reattaches the same submenu, which now also holds the items appended above.
			menuItem.setMenu(settingsSubMenu);
			// Overrides the provisional enable: in client mode the data edit right decides,
			// otherwise the admin login state, and the device must report status code 3. Mode and
			// type are not checked, so a non-RW device with status 3 can open the cascade, while
			// the items added here stay disabled.
			menuItem.setEnabled((al.nmpClientMode?
					ClientLoginManager.getInstance().getDeviceDataEditRights()
					:
						al.getAdminLoggedStatus())&&device!=null&&device.getDeviceStatus()==3);

			// In production license mode the same reboot, two resets and LED test are added again
			// straight onto the tree menu, framed by separators. There is no parent cascade here,
			// so only each item's RW check gates them, and they appear only when the settings
			// submenu existed.
			if(Nmpv2LicenseManager.getLicenseManager().isModeProduction())
			{
				new MenuItem (treeMenu, SWT.SEPARATOR);

				MenuItem resetDeviceSubmenuItem2 = new MenuItem (treeMenu, SWT.PUSH);
				resetDeviceSubmenuItem2.setText(al.bundle.getString("rebootDevice.presentConfiguration"));
				resetDeviceSubmenuItem2.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {

						new G6Actions(device).fireAction_reboot_device();
					}
				});
				resetDeviceSubmenuItem2.setEnabled(device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW));


				MenuItem factoryResetDeviceSubmenuItem2 = new MenuItem (treeMenu, SWT.PUSH);
				factoryResetDeviceSubmenuItem2.setText(al.bundle.getString("info.txt363_2")); //  IP address remains unchanged
				factoryResetDeviceSubmenuItem2.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {



						// no ip
						new Thread(new Runnable(){	public void run(){
							// Same reset flow as the submenu version, with an inner and an outer
							// catch that both only debug-log.
							try
							{
								try
								{
									// test if device is factory default capable.
									DeviceHttpGetSetData getter=new DeviceHttpGetSetData(device);
									getter.poolSpecifiedData("files");
									if(device.checkDeviceXmlDataFrame("files_config"))
									{

										EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device,7, "Factory reset (IP address not changed)", false);

										// find factory defaults folder.
										String factory_folder=XmlHandler.getXmlHandlerInstance().getValue_stax(treeNode.getDeviceObject(), "files_config",XmlHandler.xpath_config_files_configuration_factory_default_folder);


										G6Actions actions=new G6Actions(device);
										actions.fireNmpAction_reset_to_factory_defaults_without_ip(factory_folder);


										// display window displaying progress of action.
										parentShell.getDisplay().syncExec(new Runnable(){ public void run(){

											G6ActionProgressTester actionProgress= new G6ActionProgressTester(parentShell,device,"files.configuration.restore_from_folder");
											actionProgress.displayActionProgressWindow(false);

										}});

									}
								}
								catch(Exception e)
								{
									NmpLogManager.getLogManager().debugLog(e);

								}

							}
							catch(Exception e)
							{
								NmpLogManager.getLogManager().debugLog(e);

							}
						}}).start();

					}
				});
				factoryResetDeviceSubmenuItem2.setEnabled(device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW));

				factoryResetDeviceSubmenuItem2 = new MenuItem (treeMenu, SWT.PUSH);
				factoryResetDeviceSubmenuItem2.setText(al.bundle.getString("info.txt363_1"));  // IP address changed
				factoryResetDeviceSubmenuItem2.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {



						new Thread(new Runnable(){	public void run(){
							try
							{
								try
								{

									// test if device is factory default capable.
									DeviceHttpGetSetData getter=new DeviceHttpGetSetData(device);
									getter.poolSpecifiedData("files");
									if(device.checkDeviceXmlDataFrame("files_config"))
									{

										// log factory default as user event.
										EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device,7, "Factory reset (IP address changed)", false);


										// find factory defaults folder.
										String factory_folder=XmlHandler.getXmlHandlerInstance().getValue_stax(treeNode.getDeviceObject(), "files_config",XmlHandler.xpath_config_files_configuration_factory_default_folder);


										G6Actions actions=new G6Actions(device);
										actions.fireNmpAction_reset_to_factory_defaults_with_ip(factory_folder);


										// display window displaying progress of action.
										parentShell.getDisplay().syncExec(new Runnable(){ public void run(){

											G6ActionProgressTester actionProgress= new G6ActionProgressTester(parentShell,device,"files.configuration.restore_from_folder");
											actionProgress.displayActionProgressWindow(false);

										}});
									}
								}
								catch(Exception e)
								{
									NmpLogManager.getLogManager().debugLog(e);

								}

							}
							catch(Exception e)
							{
								NmpLogManager.getLogManager().debugLog(e);

							}
						}}).start();

					}
				});
				factoryResetDeviceSubmenuItem2.setEnabled(device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW));


				// separator
				new MenuItem (treeMenu, SWT.SEPARATOR);



				MenuItem ledTestSubmenuItem2 = new MenuItem (treeMenu, SWT.PUSH);
				ledTestSubmenuItem2.setText("LED "+al.bundle.getString("info.txt1072"));

				// add selection listener
				ledTestSubmenuItem2.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						new G6Actions(device).fireAction_led_test();
					}
				});

				ledTestSubmenuItem2.setEnabled(device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW));

				new MenuItem (treeMenu, SWT.SEPARATOR);

			}

		}





		// Configuration import/export cascade with its own drop-down menu.
		menuItem= new MenuItem (treeMenu, SWT.CASCADE);
		menuItem.setText(al.bundle.getString("popup.dev.txt15"));

		Menu configExImMenu= new Menu(parentShell, SWT.DROP_DOWN);

		// manual im export
		MenuItem configExImItem= new MenuItem (configExImMenu, SWT.PUSH);
		configExImItem.setText(al.bundle.getString("popup.dev.txt16"));

		configExImItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The two items differ only in the first constructor flag (true here, false
				// below); both use the node stored on the device rather than the treeNode
				// argument.
				new ConfigImportExportTool(true,true,parentShell,(DevicesLogicTree.TreeNode)device.getTreeNode());
			}
		});

		new MenuItem (configExImMenu, SWT.SEPARATOR);

		MenuItem configImTypeItem= new MenuItem (configExImMenu, SWT.PUSH);
		configImTypeItem.setText(al.bundle.getString("popup.dev.txt17"));

		configImTypeItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				new ConfigImportExportTool(false,true,parentShell,(DevicesLogicTree.TreeNode)device.getTreeNode());

			}
		});



		menuItem.setMenu(configExImMenu);
		// Unlike the other status checks, this one only excludes status code 2, so any other
		// status leaves the cascade enabled when mode and rights allow.
		menuItem.setEnabled(device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW)&&
				((al.nmpClientMode?ClientLoginManager.getInstance().getDeviceDataEditRights()
						:
							al.getAdminLoggedStatus())&&device!=null&&device.getDeviceStatus()!=2));


		// CLI script cascade; the cascade and its three items each use a different enable rule.
		menuItem= new MenuItem (treeMenu, SWT.CASCADE);
		menuItem.setText(al.bundle.getString("info.txt1139"));

		Menu masterConfigMenu= new Menu(parentShell, SWT.DROP_DOWN);


		// apply cli menu
		MenuItem applyCliMenuItem= new MenuItem (masterConfigMenu, SWT.PUSH);
		applyCliMenuItem.setText(al.bundle.getString("command.applyCliScript"));

		applyCliMenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				new G6CliScriptExecutor(treeNode).openGui(parentShell);
			}
		});

		// Applying a script needs edit rights and status code 3.
		applyCliMenuItem.setEnabled((
				al.nmpClientMode?ClientLoginManager.getInstance().getDeviceDataEditRights()
						:
							al.getAdminLoggedStatus()
				)
		&&device!=null&&device.getDeviceStatus()==3);


		MenuItem generateCliMenuItem= new MenuItem (masterConfigMenu, SWT.PUSH);
		generateCliMenuItem.setText(al.bundle.getString("command.generateCliScript"));

		generateCliMenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				new ConfigCliScriptsWindow(parentShell, device).display();
			}
		});

		// Generating a script needs only status code 3, with no rights check.
		generateCliMenuItem.setEnabled(device!=null&&device.getDeviceStatus()==3);




		MenuItem editScriptMenuItem= new MenuItem (masterConfigMenu, SWT.PUSH);
		// This item has no enable check and no device tie, so only the parent cascade's RW test
		// gates it.
		editScriptMenuItem.setText("Edit CLI Script file");

		editScriptMenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				new TextEditor(parentShell);
			}
		});

		menuItem.setMenu(masterConfigMenu);
		// The cascade itself checks only the RW mode; the rights and status checks sit on the
		// items above.
		menuItem.setEnabled(device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW));





		menuItem= new MenuItem (treeMenu, SWT.PUSH);
		menuItem.setText(al.bundle.getString("popup.dev.txt22"));

		// add selection listener
		menuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				// While a firmware update is already running, the click is ignored without any
				// message.
				if(!GuiApplicationMain.firmwareUpdateInProgress)
				{
					// In standalone mode test stays true; in client mode the user also needs
					// device list edit rights and the shared device list must be unlocked, or a
					// warning box is shown instead of the update window.
					boolean test=true;

					if(al.nmpClientMode)
					{

						test= (ClientLoginManager.getInstance().getDeviceListEditRights()
								&&
								!DevicesList.getDevicesListInstance().isDeviceListLocked());
					}

					if(test)
					{
						new G6SwitchUpdateFirmwareWindow(parentShell,treeNode.getNodeTreeItem(),false);
					}
					else
					{
						String message=al.bundle.getString("info.txt1149");

						MsgBox.displayBox(parentShell, SWT.ICON_WARNING | SWT.OK, al.bundle.getString("info.txt1150"), message);

					}
				}

			}
		});

		// Requires RW mode, edit rights and status code 3, and excludes the four GIGA10 type
		// constants, so those device types never get this item enabled.
		menuItem.setEnabled(device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW)&&
				(al.nmpClientMode?ClientLoginManager.getInstance().getDeviceDataEditRights()
						:
							al.getAdminLoggedStatus())&&device!=null&&device.getDeviceStatus()==3
							&&(device.getDeviceType()!=DeviceTypeAndStatus.GIGA10_SMALL&&
							device.getDeviceType()!=DeviceTypeAndStatus.GIGA10_SMALL_8SLOT&&
							device.getDeviceType()!=DeviceTypeAndStatus.GIGA10_BIG_6HU&&
							device.getDeviceType()!=DeviceTypeAndStatus.GIGA10_BIG_7HU));


		menuItem= new MenuItem (treeMenu, SWT.PUSH);
		menuItem.setText(al.bundle.getString("info.txt725"));

		// add selection listener
		menuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Opens the switchPassChanger Window for this device.
				new Window(parentShell,device);
			}
		});

		// In standalone mode the standard license variant disables the item even for an admin,
		// while in client mode only the edit right counts.
		menuItem.setEnabled(device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW)&&
				(al.nmpClientMode?ClientLoginManager.getInstance().getDeviceDataEditRights()
						:
							(al.getAdminLoggedStatus()&&
									!Nmpv2LicenseManager.getLicenseManager().isStandardVariant()))
				&&device!=null&&device.getDeviceStatus()==3);

		// The "pro" image is set only in the standard variant and only when the application has
		// that image loaded.
		if(Nmpv2LicenseManager.getLicenseManager().isStandardVariant()&&GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro")!=null)
		{
			menuItem.setImage(GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro"));
		}


		MenuItem menuItemTmp= new MenuItem (treeMenu, SWT.CASCADE);
		menuItemTmp.setText("Applications");
		// XMLGui_Menu fills this cascade as it does the settings cascade, but nothing is read back
		// or appended here.
		XMLGui_Menu menuApps=new XMLGui_Menu();
		menuApps.displayMenu_Apps(treeNode.getDeviceObject(), parentShell,menuItemTmp);

		// Uses the same type 110 and status code 3 test as the provisional settings enable, with
		// no rights check.
		menuItemTmp.setEnabled(device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW)&&device.getDeviceStatus()==3&&device.getDeviceType()==110);



		menuItemTmp= new MenuItem (treeMenu, SWT.PUSH);
		menuItemTmp.setText("Install/Uninstall applications");

		// add selection listener
		menuItemTmp.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				// A new G6Apps is created per click and initialised with the shell.
				new G6Apps(device).init(parentShell);

			}
		});

		// Install/uninstall needs RW mode, edit rights and status code 3.
		menuItemTmp.setEnabled(device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW)&&
				(al.nmpClientMode?ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus())
				&&device!=null&&device.getDeviceStatus()==3);


	}

}
