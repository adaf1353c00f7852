package com.selvevio.gui;
import com.selvevio.ReleaseInfo;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.Versionization;
import com.selvevio.client_server.client.ClientDeviceListOperations;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.device.msSwitches.SwitchAllVlanChange;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceList.DevicesLogicTree.TreeNode;
import com.selvevio.eventManager.EventManager;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.licenseManager.v2.licenseManagerGUI.LicenseManagerGUI;
import com.selvevio.tools.DeviceSearchTool;
import com.selvevio.tools.DuplicatedDeviceEntriesDetector;
import com.selvevio.tools.deviceDiscovery.DeviceDiscovery;
import com.selvevio.tools.ipRangeScanner.IpRangeScanner;
import com.selvevio.tools.production.ProductionToolsConfigurator;
import com.selvevio.tools.rmaExchanger.RmaConfigurator;
import com.selvevio.tools.rmaExchanger.RmaIpRangeScanner;
import com.selvevio.tools.scheduler.SchedulerGui;
import com.selvevio.tools.switchPassChanger.Window;
import java.util.ArrayList;
import java.util.HashMap;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.TreeItem;

/**
 * This class is responsible for the main application GUI
 */
public class GuiApplicationMain {
	
	/**
	 * This must be set before createMenuBar runs, because every label, rights check and action
	 * goes through it.
	 */
	public GuiLogicAndAdditionalWindows glanw = null;
	
	private Shell sShell = null;

	/**
	 * This must be set before createMenuBar runs. A missing key only leaves an item without an
	 * icon, since every lookup is null-checked.
	 */
	public HashMap<String,Image> appImages = null;
	
	private SashForm dataSashForm;
	/**
	 * This is the sash split saved while the log sits in a tab and restored when it returns. 80/20
	 * applies until a split has been saved.
	 */
	private int sashLogPrcA = 80;
	private int sashLogPrcB = 20;
	
	public boolean tabbedLog = false; //false - log below the data view, true - log in tab
	
	/**
	 * A null value means the window is pinned into the main view. The view menu toggles each
	 * window between its own shell and the main view.
	 */
	private Shell shellLog = null;
	private Shell shellVis = null;	
	private Shell shellTopology = null;
		
	public CTabFolder dataTabFolder = null;
	/**
	 * This is non-null exactly while the log is shown as a tab in dataTabFolder, and it changes
	 * together with tabbedLog.
	 */
	public CTabItem logTabItem = null;
	public Table statisticsTable = null;
	
	private Composite logComposite = null;
	
	public DeviceSearchTool dst = null;
	
	/**
	 * Builds every menu of the main window. Enabled states set here from login status or license
	 * variant are fixed when the menu bar is built. Items whose state depends on selection, focus,
	 * rights or the device-list lock are recomputed in each menu's menuShown listener every time
	 * that menu opens.
	 */
	private void createMenuBar(final Menu menuBar) {
		    		
		// FILE MENU HEADER		
		final MenuItem fileMenuHeader = new MenuItem(menuBar, SWT.CASCADE);
		fileMenuHeader.setText(glanw.al.bundle.getString("main.menu.file"));		
		final Menu fileMenu = new Menu(menuBar.getShell(), SWT.DROP_DOWN);
		fileMenuHeader.setMenu(fileMenu);
		
		// FILE MENU ITEMS
		// FILE MENU -> Export Application
		MenuItem fileItem = new MenuItem(fileMenu, SWT.PUSH);
		fileItem.setText(glanw.al.bundle.getString("main.menu.file.expApp"));
		// This is evaluated once, when the menu is built. In client mode it is always enabled,
		// otherwise only if an admin was logged in at that moment.
		fileItem.setEnabled(glanw.al.nmpClientMode ? true : glanw.al.getAdminLoggedStatus());
		fileItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {

				final String[] filterExtensions={"*.nmpcfg"};
				FileDialog fd = new FileDialog(sShell,SWT.SAVE);
				fd.setText(glanw.al.bundle.getString("main.menu.file.expApp"));
				fd.setFileName("nmp_config");
				fd.setFilterExtensions(filterExtensions);
				fd.open();

				final String fileName = fd.getFileName();
				final String path = fd.getFilterPath();
				// Both the file name and the folder must be non-empty, otherwise nothing is
				// exported and no message is logged.
				if((fileName != null)&&(!fileName.equals(""))&&(path != null)&&(!path.equals(""))) {

					// The export runs off the UI thread so the window stays responsive. The result
					// is reported only through EventManager.
					new Thread(new Runnable() {				
						public void run() {
							boolean test = false;
							// The extension is appended only when ".nmpcfg" appears nowhere in the
							// name. For example, "backup" is saved as "backup.nmpcfg", while
							// "backup.nmpcfg" and "a.nmpcfg.old" are kept as typed.
							if ((fileName.indexOf(".nmpcfg"))==-1){
								test = glanw.al.exportCfgFile(path,fileName+".nmpcfg");
							}
							else{
								test = glanw.al.exportCfgFile(path,fileName);
							}
							if (test) {
								EventManager.getEventManager().systemEvent(1, glanw.al.bundle.getString("msg.1")+" ["+fileName+"] "+glanw.al.bundle.getString("msg.2")+" "+path);
							}
							else {
								EventManager.getEventManager().systemEvent(2, glanw.al.bundle.getString("msg.4"));
							}
						}
					}).start();

				}

			}
		});
		
		// FILE MENU -> Export Devices
		fileItem = new MenuItem(fileMenu, SWT.PUSH);
		fileItem.setText(glanw.al.bundle.getString("main.menu.file.expDev"));
		if(appImages.get("export_small") != null) {
			fileItem.setImage(appImages.get("export_small"));
		}
		fileItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {
				glanw.exportDeviceList(sShell, null);				
			}
		});
		
		// FILE MENU -> ------------------------
		fileItem = new MenuItem(fileMenu, SWT.SEPARATOR);

		// FILE MENU -> Import Application
		fileItem = new MenuItem(fileMenu, SWT.PUSH);
		fileItem.setText(glanw.al.bundle.getString("main.menu.file.impApp"));
		fileItem.setEnabled(glanw.al.nmpClientMode ? true : glanw.al.getAdminLoggedStatus());
		fileItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {				

				final String[] filterExtensions={"*.nmpcfg"};
				FileDialog fd = new FileDialog(sShell,SWT.OPEN);
				fd.setText(glanw.al.bundle.getString("main.menu.file.impApp"));
				fd.setFilterExtensions(filterExtensions);
				fd.open();

				final String fileName = fd.getFileName();
				final String path = fd.getFilterPath();

				// The import also runs on its own thread. When the name is empty, the import is
				// skipped and the failure message is logged.
				new Thread(new Runnable() {				
					public void run() {
						boolean test = false;
						if((!fileName.equals(null))&&(!fileName.equals(""))) {
							test = glanw.al.importCfgFile(path,fileName);
						}
						if (test) {
							EventManager.getEventManager().systemEvent(1, glanw.al.bundle.getString("msg.1")+" ["+fileName+"] "+glanw.al.bundle.getString("msg.3"));
							MsgBox.displayBox(sShell, SWT.ICON_INFORMATION, "SELVEVIO NMP", glanw.al.bundle.getString("info.txt833"));
						}
						else {
							EventManager.getEventManager().systemEvent(2, glanw.al.bundle.getString("msg.5"));
						}
					}
				}).start();
			}
		});
		
		// FILE MENU -> Import Devices
		fileItem = new MenuItem(fileMenu, SWT.PUSH);
		fileItem.setText(glanw.al.bundle.getString("main.menu.file.impDev"));
		if(appImages.get("load_small") != null) {
			fileItem.setImage(appImages.get("load_small"));
		}
		fileItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {
				glanw.importDeviceList(sShell, false);				
			}
		});
		
		// FILE MENU -> ------------------------
		fileItem = new MenuItem(fileMenu, SWT.SEPARATOR);

		// FILE MENU -> Import Network Manager Devices
		fileItem = new MenuItem(fileMenu, SWT.PUSH);
		fileItem.setText(glanw.al.bundle.getString("main.menu.file.impDevMan"));
		fileItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {
				glanw.importDeviceList(sShell, true);				
			}
		});
		
		// FILE MENU -> ------------------------
		fileItem = new MenuItem(fileMenu, SWT.SEPARATOR);
		
		// FILE MENU -> Exit
		fileItem = new MenuItem(fileMenu, SWT.PUSH);
		fileItem.setText(glanw.al.bundle.getString("main.menu.file.exit"));
		fileItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {
				sShell.close();
			}
		});

		
		// EDIT MENU HEADER		
		final MenuItem editMenuHeader = new MenuItem(menuBar, SWT.CASCADE);
		editMenuHeader.setText(glanw.al.bundle.getString("main.menu.edit"));		
		final Menu editMenu = new Menu(menuBar.getShell(), SWT.DROP_DOWN);
		editMenuHeader.setMenu(editMenu);

		// EDIT MENU ITEMS	
		// EDIT MENU -> Edit Descroption 
		/*
		 * Device name, group name change or add description
		 */
		final MenuItem editDescItem = new MenuItem(editMenu, SWT.PUSH);
		// The text after the tab is only shown as a hint. No accelerator is set on this item here.
		editDescItem.setText(glanw.al.bundle.getString("popup.grp.txt2")+"\t [F2]");
		editDescItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {
				
				// The permission is checked at click time. In client mode it needs device-list
				// edit rights and an unlocked list. Standalone, it needs an admin to be logged in.
				boolean doIt = 
						glanw.al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceListEditRights()&&(!DevicesList.getDevicesListInstance().isDeviceListLocked()) : glanw.al.getAdminLoggedStatus();
				
				if (doIt) {				
		
					TreeItem ti[] = null;
					// The selection comes from the statistics table if it has focus, otherwise
					// from the tree. Each table row is mapped to its tree item through its "node"
					// data. A null or disposed row leaves its slot null.
					if(statisticsTable.isFocusControl()) {
						TableItem[] tmpTablItems = statisticsTable.getSelection();
						if((tmpTablItems != null)&&(tmpTablItems.length != 0)) {
							ti = new TreeItem[tmpTablItems.length];
							for(int i=0;i<tmpTablItems.length;i++) {
								if((tmpTablItems[i] != null)&&(!tmpTablItems[i].isDisposed())) {
									ti[i] = ((TreeNode)tmpTablItems[i].getData("node")).getNodeTreeItem();
								}
							}
						}
					}
					else {
						ti = DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection();
					}
					
					// Only a single selection does anything. A device node opens the device name
					// window, and any other node gets its description edited in the tree. A
					// multiple selection is ignored.
					if((ti != null)&&(ti.length == 1)&&(ti[0] != null)&&(!ti[0].isDisposed())&&(ti[0].getData("node") != null)&&(((TreeNode)ti[0].getData("node")).isDevice())) {
						if(((TreeNode)ti[0].getData("node")).getDeviceObject() != null) {
							DeviceObject devOb = ((TreeNode)ti[0].getData("node")).getDeviceObject();
							GuiActions.getGuiActionsInstance().displayDeviceNameWindow(sShell, devOb);
						}
					}				
					else if((ti != null)&&(ti.length == 1)&&(ti[0] != null)&&(!ti[0].isDisposed())&&(ti[0].getData("node") != null)&&(!((TreeNode)ti[0].getData("node")).isDevice())) {
						DevicesGuiTree.getDevicesTreeInstance().changeTreeItemDescription(ti[0]);
					}
				}
				else {
					// The warning text depends on whether the client holds device-list edit rights
					// at all.
					String message = ClientLoginManager.getInstance().getDeviceListEditRights() ? glanw.al.bundle.getString("info.txt1149") : glanw.al.bundle.getString("info.txt1148");
					MsgBox.displayBox(sShell, SWT.ICON_WARNING|SWT.OK, glanw.al.bundle.getString("info.txt1150"), message);	
				}
			}
		});
		
		//EDIT MENU -> ------------------------	
		MenuItem editItem = new MenuItem(editMenu, SWT.SEPARATOR);
		

		// EDIT MENU -> copy 
		/*
		 * sends CTRL+c to the statistics table or the device tree, whichever has the focus
		 */
		final MenuItem copyMenuItem = new MenuItem(editMenu, SWT.PUSH);
		copyMenuItem.setText(glanw.al.bundle.getString("main.menu.copy")+"\t [CTRL+c]");
		copyMenuItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {				
				// The menu command synthesizes a CTRL+key KeyDown and sends it to the widget's own
				// listeners. This way the menu and the keyboard shortcut share one handler. The
				// event reaches only listeners registered on that widget.
				Event ev = new Event();
				ev.stateMask = SWT.CTRL;
				ev.keyCode = 'c';
				
				// Copy goes to the statistics table when it has focus. Cut and paste below always
				// go to the device tree.
				if (statisticsTable.isFocusControl()) statisticsTable.notifyListeners (SWT.KeyDown, ev);
				else DevicesGuiTree.getDevicesTreeInstance().getGuiTree().notifyListeners (SWT.KeyDown, ev);
			}
		});
		
		// EDIT MENU -> cut 
		/*
		 * sends CTRL+x to the device tree
		 */
		final MenuItem cutMenuItem = new MenuItem(editMenu, SWT.PUSH);
		cutMenuItem.setText(glanw.al.bundle.getString("main.menu.cut")+"\t [CTRL+x]");
		cutMenuItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {				
				Event ev = new Event();
				ev.stateMask = SWT.CTRL;
				ev.keyCode = 'x';
				
				DevicesGuiTree.getDevicesTreeInstance().getGuiTree().notifyListeners (SWT.KeyDown, ev);
			}
		});
		// EDIT MENU -> paste
		/*
		 * sends CTRL+v to the device tree
		 */
		final MenuItem pasteMenuItem = new MenuItem(editMenu, SWT.PUSH);
		pasteMenuItem.setText(glanw.al.bundle.getString("main.menu.paste")+"\t [CTRL+v]");
		pasteMenuItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {				
				Event ev = new Event();
				ev.stateMask = SWT.CTRL;
				ev.keyCode = 'v';
				
				DevicesGuiTree.getDevicesTreeInstance().getGuiTree().notifyListeners (SWT.KeyDown, ev);
			}
		});
		
		final MenuItem deleteMenuItem = new MenuItem(editMenu, SWT.PUSH);
		deleteMenuItem.setText(glanw.al.bundle.getString("main.menu.del")+"\t [DEL]");
		deleteMenuItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {
				
				boolean doIt = 
						glanw.al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceListEditRights()&&(!DevicesList.getDevicesListInstance().isDeviceListLocked()) : glanw.al.getAdminLoggedStatus();
				
				if(doIt) {
		
					TreeItem ti[] = null;
					if(statisticsTable.isFocusControl()) {
						TableItem[] tmpTablItems = statisticsTable.getSelection();
						if((tmpTablItems != null)&&(tmpTablItems.length != 0)) {
							ti = new TreeItem[tmpTablItems.length];
							for(int i=0;i<tmpTablItems.length;i++) {
								ti[i] = ((TreeNode)tmpTablItems[i].getData("node")).getNodeTreeItem();
							}
						}
					}
					else {
						ti = DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection();
					}
					
					// Delete accepts any number of items after confirmation. Answering "yes to
					// all" is passed on as the second argument of deleteTreeItems.
					if((ti != null)&&(ti.length >= 1)) {
						int response = MsgBox.displayYesToAllQuestionBox(sShell, "",glanw.al.bundle.getString("info.txt253")+"\n"+glanw.al.bundle.getString("deleteDevices.deleteAllCopies"));					
						if((response == MsgBox.YES)||(response == MsgBox.YES_TO_ALL)) {
							DevicesGuiTree.getDevicesTreeInstance().deleteTreeItems(ti,(response == MsgBox.YES_TO_ALL),true);
						}
					}
				}
				else {
					String message = ClientLoginManager.getInstance().getDeviceListEditRights() ? glanw.al.bundle.getString("info.txt1149") : glanw.al.bundle.getString("info.txt1148");
					MsgBox.displayBox(sShell, SWT.ICON_WARNING|SWT.OK, glanw.al.bundle.getString("info.txt1150"), message);	
				}
			}
		});
		
		//EDIT MENU -> ------------------------	
		editItem = new MenuItem(editMenu, SWT.SEPARATOR);
		
		//EDIT MENU -> Detect duplicated devices
		final MenuItem detectDuplicatedDevicesMenuItem = new MenuItem(editMenu, SWT.PUSH);
		detectDuplicatedDevicesMenuItem.setText(glanw.al.bundle.getString("menu.edit.detectDuplicatedDevices"));
		detectDuplicatedDevicesMenuItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {
				new DuplicatedDeviceEntriesDetector().openTool(sShell);
			}
		});
		
		//EDIT MENU -> ------------------------	
		editItem = new MenuItem(editMenu, SWT.SEPARATOR);
		
		//EDIT MENU -> Clear Device List
		final MenuItem clearListMenuItem = new MenuItem(editMenu, SWT.PUSH);
		clearListMenuItem.setText(glanw.al.bundle.getString("info.txt940"));
		clearListMenuItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {				
				DevicesGuiTree.getDevicesTreeInstance().clearGuiTree();
			}
		});
		
		// These are one-element holders so the edit menu listener can reach items that exist only
		// in client mode. Outside client mode the slot stays null, and the listener checks for
		// null before touching it.
		final MenuItem lockUnlockMenItem[] = new MenuItem[1];
		final MenuItem syncRemoteDevList[] = new MenuItem[1];
		if(glanw.al.nmpClientMode) {
			// NMP CLIENT ---------------------------------------
			//EDIT MENU -> ---------------------	
			editItem = new MenuItem(editMenu, SWT.SEPARATOR);
			//EDIT MENU -> Lock/unlock device list
			lockUnlockMenItem[0] = new MenuItem(editMenu, SWT.PUSH);				
			// This is only the initial text. The edit menu listener replaces it each time the menu
			// opens.
			lockUnlockMenItem[0].setText(glanw.al.bundle.getString("nmpClient.unlockDevList"));
			lockUnlockMenItem[0].addSelectionListener(new SelectionAdapter() {				
				public void widgetSelected(SelectionEvent e) {				
					DevicesGuiTree.getDevicesTreeInstance().toggleDeviceListLock(false);
				}
			});
			lockUnlockMenItem[0].setEnabled(ClientLoginManager.getInstance().getDeviceListEditRights());
			
			//EDIT MENU -> -----------------------
			editItem = new MenuItem(editMenu, SWT.SEPARATOR);
			//EDIT MENU ->  Synchronize local device list
			editItem = new MenuItem(editMenu, SWT.PUSH);				
			editItem.setText(glanw.al.bundle.getString("nmpClient.devListSyncCommand_1"));
			editItem.addSelectionListener(new SelectionAdapter() {				
				public void widgetSelected(SelectionEvent e) {
					new ClientDeviceListOperations(true,false).openDeviceListSyncInterface(sShell,false,true,false);
				}
			});
			//EDIT MENU -> Synchronize remote device list
			syncRemoteDevList[0] = new MenuItem(editMenu, SWT.PUSH);				
			syncRemoteDevList[0].setText(glanw.al.bundle.getString("nmpClient.devListSyncCommand_2"));
			syncRemoteDevList[0].addSelectionListener(new SelectionAdapter() {				
				public void widgetSelected(SelectionEvent e) {
					new ClientDeviceListOperations(false,false).openDeviceListSyncInterface(sShell,false,true,true);
				}
			});
			syncRemoteDevList[0].setEnabled(ClientLoginManager.getInstance().getDeviceListEditRights());
			// -------------------------------------------------
		}
				
		// Focus and selection change between openings, so labels and enabled states are worked out
		// again each time the edit menu is shown.
		editMenu.addMenuListener(	new MenuAdapter() {
			public void menuShown(MenuEvent e) {

				TreeItem ti[] = null;
				if(statisticsTable.isFocusControl()) {
					TableItem[] tmpTablItems = statisticsTable.getSelection();
					if((tmpTablItems != null)&&(tmpTablItems.length != 0)) {
						ti = new TreeItem[tmpTablItems.length];
						for(int i=0;i<tmpTablItems.length;i++) {
							ti[i] = ((TreeNode)tmpTablItems[i].getData("node")).getNodeTreeItem();
						}
					}
				}
				else {
					ti = DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection();
				}
				
				// The label switch applies only to a single top-level node, one without
				// "parentDeviceNode". A device gets the device wording and any other node gets the
				// group wording. For every other selection the labels keep their last text.
				if((ti != null)&&(ti.length == 1)&&(ti[0] != null)&&(!ti[0].isDisposed())&&(ti[0].getData("node") != null)&&((ti[0].getData("parentDeviceNode") == null))&&(((TreeNode)ti[0].getData("node")).isDevice())) {
					editDescItem.setText(ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt708")+"\t [F2]");
					deleteMenuItem.setText(ApplicationLogic.getApplicationLogicInstance().bundle.getString("main.menu.del")+"\t [DEL]");
				}
				else if((ti != null)&&(ti.length == 1)&&(ti[0] != null)&&(!ti[0].isDisposed())&&(ti[0].getData("node") != null)&&((ti[0].getData("parentDeviceNode") == null))&&(!((TreeNode)ti[0].getData("node")).isDevice())) {
					editDescItem.setText(ApplicationLogic.getApplicationLogicInstance().bundle.getString("popup.grp.txt2")+"\t [F2]");
					deleteMenuItem.setText(ApplicationLogic.getApplicationLogicInstance().bundle.getString("main.menu.del")+"\t [DEL]");
				}
				// Enabling rules: a single item needs a "node" and no "parentDeviceNode". Several
				// items allow copy and delete. Cut and paste act only on the tree, so they stay
				// off while the statistics table has focus. With nothing selected, only paste can
				// be enabled, and only while the tree has focus.
				if((ti != null)&&(ti.length != 0)) {
					if(ti.length == 1) {
						editDescItem.setEnabled(ti[0].getData("node") != null && ti[0].getData("parentDeviceNode") == null);
						copyMenuItem.setEnabled(ti[0].getData("node") != null && ti[0].getData("parentDeviceNode") == null);
						cutMenuItem.setEnabled(!statisticsTable.isFocusControl() && ti[0].getData("node") != null && ti[0].getData("parentDeviceNode") == null);
						pasteMenuItem.setEnabled(!statisticsTable.isFocusControl() && ti[0].getData("node") != null && ti[0].getData("parentDeviceNode") == null);
						deleteMenuItem.setEnabled(ti[0].getData("node") != null && ti[0].getData("parentDeviceNode") == null);
					}
					else if(ti.length > 1) {
						editDescItem.setEnabled(false);
						copyMenuItem.setEnabled(true);
						cutMenuItem.setEnabled(!statisticsTable.isFocusControl() );
						pasteMenuItem.setEnabled(!statisticsTable.isFocusControl() );
						deleteMenuItem.setEnabled(true);
					}
					else {
						editDescItem.setEnabled(false);
						deleteMenuItem.setEnabled(false);
						cutMenuItem.setEnabled(!statisticsTable.isFocusControl());
						pasteMenuItem.setEnabled(!statisticsTable.isFocusControl());
					}
				}
				else {
					editDescItem.setEnabled(false);
					copyMenuItem.setEnabled(false);
					cutMenuItem.setEnabled(false);
					pasteMenuItem.setEnabled(!statisticsTable.isFocusControl());
					deleteMenuItem.setEnabled(false);
				}
				
				// The lock entry's text follows the current lock state: it reads unlock while the
				// list is locked and lock otherwise.
				if(glanw.al.nmpClientMode) {
					if(lockUnlockMenItem[0] != null) {
						lockUnlockMenItem[0].setText(DevicesList.getDevicesListInstance().isDeviceListLocked() ? glanw.al.bundle.getString("nmpClient.unlockDevList") : glanw.al.bundle.getString("nmpClient.lockDevList"));
						lockUnlockMenItem[0].setEnabled(ClientLoginManager.getInstance().getDeviceListEditRights());
					}
					if(syncRemoteDevList[0] != null) {
						syncRemoteDevList[0].setEnabled(ClientLoginManager.getInstance().getDeviceListEditRights());
					}
				}
			}
		});		

		
		// DATA POLLING MENU HEADER		
		final MenuItem dataPollMenuHeader = new MenuItem(menuBar, SWT.CASCADE);
		dataPollMenuHeader.setText(glanw.al.bundle.getString("main.menu.dataPolling"));		
		final Menu dataPollMenu = new Menu(menuBar.getShell(), SWT.DROP_DOWN);
		dataPollMenuHeader.setMenu(dataPollMenu);
		
		// DATA POLLING MENU ITEMS
		// DATA POLLING MENU -> Data Poll Selected Devices
		final MenuItem pollSelectedMenuItem = new MenuItem(dataPollMenu, SWT.PUSH);
		pollSelectedMenuItem.setText(glanw.al.bundle.getString("poll.sel")+"\t [F5]");		
		pollSelectedMenuItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {
				
				ArrayList<DevicesLogicTree.TreeNode> treeNodes = null;
				if(statisticsTable.isFocusControl()) {
					TableItem[] tmpTablItems = statisticsTable.getSelection();
					if((tmpTablItems != null)&&(tmpTablItems.length != 0)) {
						treeNodes = new ArrayList<DevicesLogicTree.TreeNode>();
						for(int i=0;i<tmpTablItems.length;i++) {
							treeNodes.add((TreeNode)tmpTablItems[i].getData("node"));
						}
					}
				}
				else {
					treeNodes = DevicesGuiTree.getDevicesTreeInstance().getSelectedNodes(true,true);
				}
				
				// treeNodes stays null when the focused table has no selection, and then nothing
				// is polled.
				if(treeNodes != null) GuiActions.getGuiActionsInstance().startGroupPolling(treeNodes);
				
			}
		});
		// DATA POLLING MENU -> Data Poll All Devices
		final MenuItem pollAllMenuItem = new MenuItem(dataPollMenu, SWT.PUSH);
		pollAllMenuItem.setText(glanw.al.bundle.getString("poll.all"));
		if(appImages.get("poll_all_small") != null) {
			pollAllMenuItem.setImage(appImages.get("poll_all_small"));
		}
		pollAllMenuItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {
				GuiActions.getGuiActionsInstance().startGroupPolling(DevicesList.getDevicesListInstance().getLogicTree().getTreeRootNodesList());
			}
		});
		//add menu listener;
		dataPollMenu.addMenuListener(	new MenuAdapter() {
			public void menuShown(MenuEvent e) {

				TreeItem ti[] = null;
				if(statisticsTable.isFocusControl()) {
					TableItem[] tmpTablItems = statisticsTable.getSelection();
					if((tmpTablItems != null)&&(tmpTablItems.length != 0)) {
						ti = new TreeItem[tmpTablItems.length];
						for(int i=0;i<tmpTablItems.length;i++) {
							ti[i] = ((TreeNode)tmpTablItems[i].getData("node")).getNodeTreeItem();
						}
					}
				}
				else {
					ti = DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection();
				}
				
				// Polling a single item is allowed when it carries either a "node" or a
				// "parentDeviceNode". The icon is swapped to match the enabled state.
				if((ti != null)&&(ti.length == 1)&&(ti[0] != null)&&(!ti[0].isDisposed())&&((ti[0].getData("node") != null)||(ti[0].getData("parentDeviceNode") != null))) {
					pollSelectedMenuItem.setEnabled(true);
					if(appImages.get("poll_selected_small") != null) {
						pollSelectedMenuItem.setImage(appImages.get("poll_selected_small"));
					}
				}
				else {
					pollSelectedMenuItem.setEnabled(false);
					if(appImages.get("poll_selected_small_dis") != null) {
						pollSelectedMenuItem.setImage(appImages.get("poll_selected_small_dis"));
					}
				}
			}
		});
		
		
		
		// INSERT MENU HEADER		
		final MenuItem insertMenuHeader = new MenuItem(menuBar, SWT.CASCADE);
		insertMenuHeader.setText(glanw.al.bundle.getString("main.menu.insert"));		
		final Menu insertMenu = new Menu(menuBar.getShell(), SWT.DROP_DOWN);
		insertMenuHeader.setMenu(insertMenu);
		
		// INSERT MENU ITEMS	
		// INSERT MENU -> Insert New Device
		final MenuItem addNewDevMenuItem = new MenuItem(insertMenu, SWT.PUSH);
		addNewDevMenuItem.setText(glanw.al.bundle.getString("main.menu.add.addNew"));
		if(appImages.get("add_device_small") != null) {
			addNewDevMenuItem.setImage(appImages.get("add_device_small"));
		}
		addNewDevMenuItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {
				GuiActions.getGuiActionsInstance().displayAddNewDeviceWindow(sShell);
			}
		});
		
		// INSERT MENU -> Insert Group
		final MenuItem addNewGrpMenuItem = new MenuItem(insertMenu, SWT.PUSH);
		addNewGrpMenuItem.setText(glanw.al.bundle.getString("popup.grp.txt3"));
		if(appImages.get("add_group_small") != null) {
			addNewGrpMenuItem.setImage(appImages.get("add_group_small"));
		}
		addNewGrpMenuItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {	
				// The new group is created with a placeholder name, and editing of its description
				// starts right away.
				DevicesGuiTree.getDevicesTreeInstance().changeTreeItemDescription(DevicesGuiTree.getDevicesTreeInstance().addTreeGroup("new group"));								
			}
		});
		
		// INSERT MENU -> --------------------------------------
		final MenuItem separatorItem = new MenuItem(insertMenu, SWT.SEPARATOR);	
		
		// INSERT MENU -> basic discovery
		final MenuItem devDiscMenuItem[] = new MenuItem[1];
		devDiscMenuItem[0] = new MenuItem(insertMenu, SWT.PUSH);
		devDiscMenuItem[0].setText(glanw.al.bundle.getString("info.txt810"));		
		if(appImages.get("discovery_small") != null) {
			devDiscMenuItem[0].setImage(appImages.get("discovery_small"));
		}			
		devDiscMenuItem[0].addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {
			    DeviceDiscovery.getInstance().discover(true, true,true,false,false);
			}
		});
		
		// INSERT MENU -> SNMP discovery
		final MenuItem snmpDiscMenuItem = new MenuItem(insertMenu, SWT.PUSH);
		snmpDiscMenuItem.setText(glanw.al.bundle.getString("main.menu.devS.snmpDis")+" (SNMP v1/v2c)");
		if(appImages.get("discovery_small") != null) {
			snmpDiscMenuItem.setImage(appImages.get("discovery_small"));
		}				
		snmpDiscMenuItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {
			    DeviceDiscovery.getInstance().discover(false,false,false,true,false);
			}
		});
		
		// INSERT MENU -> MSP1000 ipDiscovery
		final MenuItem msp1000DiscoveryMenuItem = new MenuItem(insertMenu, SWT.PUSH);
		msp1000DiscoveryMenuItem.setText(glanw.al.bundle.getString("msp1000Platform.ipDiscovery"));
		if(appImages.get("discovery_small") != null) {
			msp1000DiscoveryMenuItem.setImage(appImages.get("discovery_small"));
		}				
		msp1000DiscoveryMenuItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {
				DeviceDiscovery.getInstance().discover(false,false,false,false,true);
			}
		});
		
		// INSERT MENU -> --------------	
		final MenuItem separItem2 = new MenuItem(insertMenu, SWT.SEPARATOR);

		// INSERT MENU -> Network Scanner
		final MenuItem scanIpMenUItem = new MenuItem(insertMenu, SWT.PUSH);
		scanIpMenUItem.setText(glanw.al.bundle.getString("main.menu.devS.scan")); 
		scanIpMenUItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {
				IpRangeScanner.getIpRangeScanner().networkScannerWindow(sShell);
			}
		});
		
		//add menu listener;
		insertMenu.addMenuListener(	new MenuAdapter() {
			public void menuShown(MenuEvent e) {
				// In client mode, inserting needs device-list edit rights and an unlocked list.
				// Standalone, these items are always enabled.
				boolean enableItems = glanw.al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceListEditRights()&&(!DevicesList.getDevicesListInstance().isDeviceListLocked()) : true;
				addNewDevMenuItem.setEnabled(enableItems);
				addNewGrpMenuItem.setEnabled(enableItems);
				msp1000DiscoveryMenuItem.setEnabled(enableItems);
				snmpDiscMenuItem.setEnabled(enableItems);
				if(devDiscMenuItem[0] != null) devDiscMenuItem[0].setEnabled(enableItems);
				scanIpMenUItem.setEnabled(enableItems);
			}
		});

		
		
		// CONFIGURE MENU HEADER		
		final MenuItem configureMenuHeader = new MenuItem(menuBar, SWT.CASCADE);
		configureMenuHeader.setText(glanw.al.bundle.getString("main.menu.devConfig"));		
		final Menu configureMenu = new Menu(menuBar.getShell(), SWT.DROP_DOWN);
		configureMenuHeader.setMenu(configureMenu);
		
		// CONFIGURE MENU ITEMS
		// CONFIGURE MENU -> Global Configure Devices
		final MenuItem globalDevConfMenuItem = new MenuItem(configureMenu, SWT.CASCADE);
		globalDevConfMenuItem.setText(glanw.al.bundle.getString("main.menu.allDev"));
		
		final Menu globalDevConfMenuSubmenu = new Menu(menuBar.getShell(), SWT.DROP_DOWN);
		globalDevConfMenuItem.setMenu(globalDevConfMenuSubmenu);
			

		// CONFIGURE MENU -> GLOBAL MENU -> COMMUNICATION SETTINGS
		final MenuItem commSettMenuItem = new MenuItem(globalDevConfMenuSubmenu, SWT.PUSH);
		commSettMenuItem.setText(glanw.al.bundle.getString("main.menu.allDev.comm"));
		commSettMenuItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {
				GuiActions.getGuiActionsInstance().displayDeviceCommunicationParametersWindow(sShell, null);
			}
		});
		
		// CONFIGURE MENU -> Configure Devices
		// submenu is created by the Devices Gui Tree when the menu is shown
		final MenuItem currentDevConfMenuItem = new MenuItem(configureMenu, SWT.CASCADE);
		currentDevConfMenuItem.setText(glanw.al.bundle.getString("main.menu.currentDev"));		
		// CONFIGURE MENU -> Configure Device Groups
		// submenu is created by the Devices Gui Tree when the menu is shown
		final MenuItem currentGrpConfMenuItem = new MenuItem(configureMenu, SWT.CASCADE);
		currentGrpConfMenuItem.setText(glanw.al.bundle.getString("main.menu.currentGrp"));
		
		//add menu listener;
		configureMenu.addMenuListener(	new MenuAdapter() {
			public void menuShown(MenuEvent e) {
				// The same rule as the insert menu applies to the global communication settings.
				// The per-device and per-group entries are handled below.
				boolean enableCommSettItem = glanw.al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceListEditRights()&&(!DevicesList.getDevicesListInstance().isDeviceListLocked()) : true;
				commSettMenuItem.setEnabled(enableCommSettItem);
				
				
				// The configure submenus are rebuilt on every opening for the current selection.
				// The previous ones are disposed first so that repeated openings do not pile up
				// Menu objects, and they are detached so that a stale submenu stays off a disabled
				// item.
				if(currentDevConfMenuItem.getMenu() != null) currentDevConfMenuItem.getMenu().dispose();
				currentDevConfMenuItem.setMenu(null);
				if(currentGrpConfMenuItem.getMenu() != null) currentGrpConfMenuItem.getMenu().dispose();
				currentGrpConfMenuItem.setMenu(null);


				TreeItem ti[] = null;
				if(statisticsTable.isFocusControl()) {
					TableItem[] tmpTablItems = statisticsTable.getSelection();
					if((tmpTablItems != null)&&(tmpTablItems.length != 0)) {
						ti = new TreeItem[tmpTablItems.length];
						for(int i=0;i<tmpTablItems.length;i++) {
							ti[i] = ((TreeNode)tmpTablItems[i].getData("node")).getNodeTreeItem();
						}
					}
				}
				else {
					ti = DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection();
				}
				
				if((ti != null)&&(ti.length == 1)&&(ti[0] != null)&&(!ti[0].isDisposed())&&(ti[0].getData("node") != null)&&(((TreeNode)ti[0].getData("node")).isDevice())) {
					// The submenu comes from DevicesGuiTree for the one selected node. A device
					// fills the device entry, and any other node fills the group entry.
					currentDevConfMenuItem.setMenu(DevicesGuiTree.getDevicesTreeInstance().addTreeMenu(false,true,SWT.DROP_DOWN,(TreeNode)ti[0].getData("node"),null));
					currentDevConfMenuItem.setEnabled(true);
					currentGrpConfMenuItem.setEnabled(false);
				}
				else if((ti != null)&&(ti.length == 1)&&(ti[0] != null)&&(!ti[0].isDisposed())&&(ti[0].getData("node") != null)&&(!((TreeNode)ti[0].getData("node")).isDevice())) {
					currentGrpConfMenuItem.setMenu(DevicesGuiTree.getDevicesTreeInstance().addTreeMenu(false,true,SWT.DROP_DOWN,(TreeNode)ti[0].getData("node"),null));
					currentDevConfMenuItem.setEnabled(false);
					currentGrpConfMenuItem.setEnabled(true);
				}
				else {
					// With no selection or several selected items, both entries are disabled and
					// have no submenu.
					currentDevConfMenuItem.setEnabled(false);
					currentGrpConfMenuItem.setEnabled(false);
				}
			}
		});
		
		final MenuItem viewMenuHeader = new MenuItem(menuBar, SWT.CASCADE);
		viewMenuHeader.setText(glanw.al.bundle.getString("main.menu.view"));		
		final Menu viewMenu = new Menu(menuBar.getShell(), SWT.DROP_DOWN);
		viewMenuHeader.setMenu(viewMenu);
		
		// VIEW MENU ITEMS
		
		final MenuItem unpinVisMenuItem = new MenuItem(viewMenu, SWT.PUSH);
		unpinVisMenuItem.setText(glanw.al.bundle.getString("main.menu.view.upVis"));
		unpinVisMenuItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) { 				
				
				// A null shellVis means the view is pinned, so clicking unpins it. Otherwise the
				// window is closed, or the reference is cleared if that shell is already disposed.
				// The chosen placement is stored under "mainWinVisLoc" in both cases.
				if(shellVis == null) {
					createUnpinnedVisualInfoWindow();
					glanw.al.getApplicationConfigData().put("mainWinVisLoc","position");
				}
				else {
					if((shellVis != null)&&(!shellVis.isDisposed())) shellVis.close();
					else shellVis = null;
					glanw.al.getApplicationConfigData().put("mainWinVisLoc","together");
				}
			}
		});
		// PRO feature
		if(Nmpv2LicenseManager.getLicenseManager().isStandardVariant()) {
			// In the standard variant this item is disabled and marked with the "pro" image.
			unpinVisMenuItem.setEnabled(false);
			if(appImages.get("pro") != null) {
				unpinVisMenuItem.setImage(appImages.get("pro"));
			}			
		}
		
		if(Nmpv2LicenseManager.getLicenseManager().isStandardVariant()) {
			final MenuItem unpinTopologyMenuItem = new MenuItem(viewMenu, SWT.PUSH);
			unpinTopologyMenuItem.setText(glanw.al.bundle.getString("main.menu.view.upTopology"));
			unpinTopologyMenuItem.addSelectionListener(new SelectionAdapter() {				
				public void widgetSelected(SelectionEvent e) { 				
					//unpinned Topology window handling:
					if(shellTopology == null) {
						glanw.al.getApplicationConfigData().put("mainWinTopologyLoc","position");
					}
					else {
						if((shellTopology != null)&&(!shellTopology.isDisposed())) {
							shellTopology.close();
						}
						else {
							shellTopology = null;
						}
						glanw.al.getApplicationConfigData().put("mainWinTopologyLoc","together");
					}
				}
			});
		}

		
		final MenuItem unpinLogMenuItem = new MenuItem(viewMenu, SWT.PUSH);
		unpinLogMenuItem.setText(glanw.al.bundle.getString("main.menu.view.upLog"));
		unpinLogMenuItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) { 				
				//unpinned log window handling:
				if(shellLog == null) {
					createUnpinnedLogWindow();
					glanw.al.getApplicationConfigData().put("mainWinTxtLoc", "position");
				}
				else {
					if((shellLog != null)&&(!shellLog.isDisposed())) shellLog.close();
					else shellLog = null;
					glanw.al.getApplicationConfigData().put("mainWinTxtLoc","together");
				}
			}
		});
		// PRO feature
		if(Nmpv2LicenseManager.getLicenseManager().isStandardVariant()) {
			unpinLogMenuItem.setEnabled(false);
			if(appImages.get("pro") != null) {
				unpinLogMenuItem.setImage(appImages.get("pro"));
			}
		}
		
		final MenuItem logToTab = new MenuItem(viewMenu, SWT.PUSH);
		logToTab.setText(tabbedLog ? glanw.al.bundle.getString("info.txt1015") : glanw.al.bundle.getString("info.txt1014"));
		logToTab.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) { 
				// The log can move between the sash and a tab only while it is pinned. When it is
				// unpinned into its own shell, an information box is shown instead.
				if(shellLog == null) {
					if(logTabItem == null) {
						logTabItem = new CTabItem(dataTabFolder,SWT.NONE);
						logTabItem.setText(glanw.al.bundle.getString("config.txt27"));
						// The current split is saved only when the sash holds exactly two weights,
						// and these values are restored later. Otherwise the earlier or default
						// values are kept, 80/20 at start.
						if(dataSashForm.getWeights().length == 2) {
							sashLogPrcA = dataSashForm.getWeights()[0];
							sashLogPrcB = dataSashForm.getWeights()[1];
						}
						// move the logComposite in the logTab folder item
						dataSashForm.setMaximizedControl(dataTabFolder);
						// Maximizing the folder first hides the log pane in the sash. The
						// composite is then moved into the folder and becomes the control of the
						// new tab, so the same widget is reused instead of being recreated.
						logComposite.setParent(dataTabFolder);
						logTabItem.setControl(logComposite);
						dataSashForm.layout();
						//update flag
						tabbedLog = true;
						logToTab.setText(glanw.al.bundle.getString("info.txt1015"));
					}
					else {
						//move the logComposite back to the main screen (based on the logTabItem variable)
						dataTabFolder.setSelection(0);						
						// The log composite has to be back in the sash before setWeights runs,
						// because SashForm needs exactly one weight per child. The folder is
						// switched to tab 0 first so that the log tab is no longer the selected
						// tab when its control is moved out.
						logComposite.setParent(dataSashForm);
						// CTabFolder hides the controls of tabs that are not selected, so the
						// composite is made visible explicitly after it leaves the folder.
						logComposite.setVisible(true);
						dataSashForm.setMaximizedControl(null);
						dataSashForm.setWeights(new int[] {sashLogPrcA,sashLogPrcB});
						dataSashForm.layout();
						// The tab item is disposed only after its control has been reparented. A
						// null logTabItem is what marks the log as back below the data view.
						logTabItem.dispose();
						logTabItem = null;
						//update flag
						tabbedLog = false;
						logToTab.setText(glanw.al.bundle.getString("info.txt1014"));
					}
				}
				else {
					MessageBox mb = new MessageBox(sShell, SWT.ICON_INFORMATION);
					mb.setText("NMP");
					mb.setMessage(glanw.al.bundle.getString("info.txt1013"));
					mb.open();
				}
			}
		});
		
		// TOOLS MENU HEADER	
		final MenuItem toolsMenuHeader = new MenuItem(menuBar, SWT.CASCADE);
		toolsMenuHeader.setText(glanw.al.bundle.getString("main.menu.tools"));		
		final Menu toolsMenu = new Menu(menuBar.getShell(), SWT.DROP_DOWN);
		toolsMenuHeader.setMenu(toolsMenu);

		// INVENTORY
		final MenuItem reportMenuItem = new MenuItem(toolsMenu, SWT.PUSH);
		reportMenuItem.setText(glanw.al.bundle.getString("main.menu.tools.inventory"));
		reportMenuItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) { 				
				glanw.displayStockTakingListWindow(sShell);
			}
		});
		if(appImages.get("inventory_small") != null) {
			reportMenuItem.setImage(appImages.get("inventory_small"));
		}
		// PRO feature
		if(Nmpv2LicenseManager.getLicenseManager().isStandardVariant()) {
			reportMenuItem.setEnabled(false);
			if(appImages.get("pro") != null) {
				reportMenuItem.setImage(appImages.get("pro"));
			}
		}

		
		// TOOLS MENU -> --------------------------------------
		final MenuItem separatorToolsItem01 = new MenuItem(toolsMenu, SWT.SEPARATOR);
		
		final MenuItem scheduleViewerMenuItem = new MenuItem(toolsMenu, SWT.PUSH);
		scheduleViewerMenuItem.setText(glanw.al.bundle.getString("info.txt734"));
		if(appImages.get("scheduler_small") != null) {
			scheduleViewerMenuItem.setImage(appImages.get("scheduler_small"));
		}
		scheduleViewerMenuItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {				
				new SchedulerGui(sShell);
			}
		});
		// PRO feature
		if(Nmpv2LicenseManager.getLicenseManager().isStandardVariant()) {
			scheduleViewerMenuItem.setEnabled(false);
			if(appImages.get("pro") != null) {
				scheduleViewerMenuItem.setImage(appImages.get("pro"));
			}
		}

		// TOOLS MENU -> --------------------------------------
		final MenuItem separatorToolsItem011 = new MenuItem(toolsMenu, SWT.SEPARATOR);		
		
		final MenuItem switchPassChangerMenuItem = new MenuItem(toolsMenu, SWT.PUSH);
		switchPassChangerMenuItem.setText(glanw.al.bundle.getString("info.txt725"));
		switchPassChangerMenuItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {				
				new Window(sShell,null);
			}
		});
		switchPassChangerMenuItem.setEnabled(glanw.al.nmpClientMode ? true : glanw.al.getAdminLoggedStatus());
		// PRO feature
		if(Nmpv2LicenseManager.getLicenseManager().isStandardVariant()) {
			// The license check runs after the rights-based setEnabled, so in the standard variant
			// the item stays disabled whatever the login state.
			switchPassChangerMenuItem.setEnabled(false);
			if(appImages.get("pro") != null) {
				switchPassChangerMenuItem.setImage(appImages.get("pro"));
			}
		}
		
		final MenuItem separatorToolsItem012 = new MenuItem(toolsMenu, SWT.SEPARATOR);
		
		// TOOL MENU -> DEVICE SEARCH TOOL
		final MenuItem searchToolMenuItem = new MenuItem(toolsMenu, SWT.PUSH);
		searchToolMenuItem.setText(glanw.al.bundle.getString("info.txt706"));
		if(appImages.get("search_small") != null) {
			searchToolMenuItem.setImage(appImages.get("search_small"));
		}
		searchToolMenuItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {
				// A new search tool is opened only while the static DeviceSearchTool.dst is null,
				// which keeps it to one window at a time.
				if(DeviceSearchTool.dst == null) {
					dst = new DeviceSearchTool(false);					
					dst.displayDeviceSearchToolWindow(menuBar.getShell(),DevicesGuiTree.getDevicesTreeInstance().getGuiTree());
				}
			}
		});
		// PRO feature
		if(Nmpv2LicenseManager.getLicenseManager().isStandardVariant()) {
			searchToolMenuItem.setEnabled(false);
			if(appImages.get("pro") != null) {
				searchToolMenuItem.setImage(appImages.get("pro"));
			}
		}
		
		final MenuItem separatorToolsItem015 = new MenuItem(toolsMenu, SWT.SEPARATOR);
		
		// TOOL MENU -> RMA IP RANGE SCANNER
		final MenuItem rmaScannerToolMenuItem = new MenuItem(toolsMenu, SWT.PUSH);
		rmaScannerToolMenuItem.setText(glanw.al.bundle.getString("info.txt1172"));
		rmaScannerToolMenuItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {	
				new RmaIpRangeScanner(null).openRmaIpRangeScannerWindow(sShell, false);
			}
		});
		// TOOL MENU ->  RMA CONFIGURATOR
		final MenuItem rmaConfiguratorToolMenuItem = new MenuItem(toolsMenu, SWT.PUSH);
		rmaConfiguratorToolMenuItem.setText(glanw.al.bundle.getString("info.txt1173"));
		rmaConfiguratorToolMenuItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {	
				new RmaConfigurator().displayWindow(sShell);
			}
		});
		// PRO feature
		if(Nmpv2LicenseManager.getLicenseManager().isStandardVariant()) {
			rmaScannerToolMenuItem.setEnabled(false);
			if(appImages.get("pro") != null) {
				rmaScannerToolMenuItem.setImage(appImages.get("pro"));
			}
			rmaConfiguratorToolMenuItem.setEnabled(false);
			if(appImages.get("pro") != null) {
				rmaConfiguratorToolMenuItem.setImage(appImages.get("pro"));
			}
		}
		
		final MenuItem separatorToolsItem0135 = new MenuItem(toolsMenu, SWT.SEPARATOR);
		
		final MenuItem switchVlanChangerMenuItem = new MenuItem(toolsMenu, SWT.PUSH);
		switchVlanChangerMenuItem.setText(glanw.al.bundle.getString("info.txt735"));
		switchVlanChangerMenuItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {				
				new SwitchAllVlanChange().displayVlanSettingsWindow(sShell);
			}
		});
		// In client mode the VLAN changer needs device-data edit rights, not device-list rights.
		switchVlanChangerMenuItem.setEnabled(glanw.al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : glanw.al.getAdminLoggedStatus());
		// PRO feature
		if(Nmpv2LicenseManager.getLicenseManager().isStandardVariant()) {
			switchVlanChangerMenuItem.setEnabled(false);
			if(appImages.get("pro") != null) {
				switchVlanChangerMenuItem.setImage(appImages.get("pro"));
			}
		}

		// TOOLS MENU -> --------------------------------------
		final MenuItem separatorToolsItem013 = new MenuItem(toolsMenu, SWT.SEPARATOR);

		// optional tool items; the menu listener only updates the ones that exist
		final MenuItem updateMenuItem[] = new MenuItem[1];
		// Nothing in this method fills these slots, so they stay null unless assigned elsewhere.
		// The tools menu listener skips any slot that is null.
		final MenuItem userManagerMenuItem[] = new MenuItem[1];
		final MenuItem aclMenuItem[] = new MenuItem[1];
		final MenuItem nmpServerStatusMenuItem[] = new MenuItem[1];
		
		toolsMenu.addMenuListener(new MenuAdapter() {
			public void menuShown(MenuEvent e) {
				// The user manager and ACL entries need a rights value of 0. The server status
				// entry accepts 0 or 1.
				if(userManagerMenuItem[0] != null) userManagerMenuItem[0].setEnabled(ClientLoginManager.getInstance().getRights() == 0);
				if(aclMenuItem[0] != null) aclMenuItem[0].setEnabled(ClientLoginManager.getInstance().getRights() == 0);
				if(nmpServerStatusMenuItem[0] != null) nmpServerStatusMenuItem[0].setEnabled(ClientLoginManager.getInstance().getRights() == 0||ClientLoginManager.getInstance().getRights() == 1);
				
				// The update entry is managed only outside client mode, and it is enabled only
				// during the maintenance period.
				if(updateMenuItem[0] != null&&glanw.al.nmpClientMode==false) {
					updateMenuItem[0].setEnabled(Nmpv2LicenseManager.getLicenseManager().isSoftwareInMaintenancePeriod());
				}
			}
		});

		// CONFIGURATION MENU		
		final MenuItem appSettMenuHeader = new MenuItem(menuBar, SWT.CASCADE);
		appSettMenuHeader.setText(glanw.al.bundle.getString("main.menu.appSett"));		
		final Menu appSettMenu = new Menu(menuBar.getShell(), SWT.DROP_DOWN);
		appSettMenuHeader.setMenu(appSettMenu);
		
		
		// APPLICATION SETTINGS MENU ITEMS
		MenuItem appSettMenuItem = null;
		//Application Settings/Configuration - config.txt1		
		if(!glanw.al.nmpClientMode) {
			// This entry exists only outside client mode. Because of that, the index passed by the
			// following settings entries is one lower in client mode.
			appSettMenuItem = new MenuItem(appSettMenu, SWT.PUSH);			
			appSettMenuItem.setText(glanw.al.bundle.getString("config.txt1"));
			if(appImages.get("settings_small") != null) {
				appSettMenuItem.setImage(appImages.get("settings_small"));
			}
			appSettMenuItem.setEnabled(glanw.al.nmpClientMode ? true : glanw.al.getAdminLoggedStatus());
			appSettMenuItem.addSelectionListener(new SelectionAdapter() {				
				public void widgetSelected(SelectionEvent e) {				
					glanw.displayApplicationSettingsWindow(menuBar.getShell(),0);
				}
			});	
		}
		
		//User settings config.txt6
		appSettMenuItem = new MenuItem(appSettMenu, SWT.PUSH);			
		appSettMenuItem.setText(glanw.al.bundle.getString("config.txt6"));
		if(appImages.get("settings_small") != null) {
			appSettMenuItem.setImage(appImages.get("settings_small"));
		}
		appSettMenuItem.setEnabled(glanw.al.nmpClientMode ? true : glanw.al.getAdminLoggedStatus());
		appSettMenuItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {				
				// The index shifts between modes: 0 or 1 here, then 1 or 2, then 2 or 3 for the
				// next two entries.
				glanw.displayApplicationSettingsWindow(menuBar.getShell(),glanw.al.nmpClientMode? 0 : 1);
			}
		});				
		
		//Device settings main.menu.appSett		
		appSettMenuItem = new MenuItem(appSettMenu, SWT.PUSH);			
		appSettMenuItem.setText(glanw.al.bundle.getString("main.menu.appSett"));
		if(appImages.get("settings_small") != null) {
			appSettMenuItem.setImage(appImages.get("settings_small"));
		}
		appSettMenuItem.setEnabled(glanw.al.nmpClientMode ? true : glanw.al.getAdminLoggedStatus());
		appSettMenuItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {				
				glanw.displayApplicationSettingsWindow(menuBar.getShell(),glanw.al.nmpClientMode? 1 : 2);
			}
		});

		//Products settings
		appSettMenuItem = new MenuItem(appSettMenu, SWT.PUSH);			
		appSettMenuItem.setText(glanw.al.nmpClientMode ? glanw.al.bundle.getString("config.txt21_1") : glanw.al.bundle.getString("config.txt21"));
		if(appImages.get("settings_small") != null) {
			appSettMenuItem.setImage(appImages.get("settings_small"));
		}
		appSettMenuItem.setEnabled(glanw.al.nmpClientMode ? true : glanw.al.getAdminLoggedStatus());
		appSettMenuItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {				
				glanw.displayApplicationSettingsWindow(menuBar.getShell(),glanw.al.nmpClientMode? 2 : 3);
			}
		});
		//Production features
		if(Nmpv2LicenseManager.getLicenseManager().isModeProduction()) {
			//appsett separator
			new MenuItem(appSettMenu, SWT.SEPARATOR);
			new MenuItem(appSettMenu, SWT.SEPARATOR);
			//tools/production configurator
			appSettMenuItem = new MenuItem(appSettMenu, SWT.PUSH);			
			appSettMenuItem.setText("Production tools configurator");
			appSettMenuItem.addSelectionListener(new SelectionAdapter() {				
				public void widgetSelected(SelectionEvent e) {
					new ProductionToolsConfigurator().openConfigurator(sShell);
				}
			});
		}
		
		// HELP MENU HEADER		
		final MenuItem helpMenuHeader = new MenuItem(menuBar, SWT.CASCADE);
		helpMenuHeader.setText(glanw.al.bundle.getString("main.menu.help"));		
		final Menu helpMenu = new Menu(menuBar.getShell(), SWT.DROP_DOWN);
		helpMenuHeader.setMenu(helpMenu);
		
		// HELP MENU ITEMS
		MenuItem helpItem = new MenuItem(helpMenu, SWT.CASCADE);
		helpItem.setText(glanw.al.bundle.getString("main.menu.help.appHelp"));
  		if(appImages.get("help_small") != null) {
  			helpItem.setImage(appImages.get("help_small"));
  		}
		
		Menu manualsMenu = new Menu(menuBar.getShell(), SWT.DROP_DOWN);
			MenuItem manualEnItem = new MenuItem(manualsMenu, SWT.PUSH);
			manualEnItem.setText(glanw.al.bundle.getString("nmpMaual")+" [EN]");
			manualEnItem.addSelectionListener(new SelectionAdapter() {				
				public void widgetSelected(SelectionEvent e) {
					openManual("EN");
				}
			});
		helpItem.setMenu(manualsMenu);
		
		helpItem = new MenuItem(helpMenu, SWT.SEPARATOR);
		
		helpItem = new MenuItem(helpMenu, SWT.PUSH);
		// In client mode the label is prefixed with "Server ".
		helpItem.setText(glanw.al.nmpClientMode ? "Server "+glanw.al.bundle.getString("main.menu.help.licInf") : glanw.al.bundle.getString("main.menu.help.licInf"));				
		helpItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {
				// The license window opens only when no license manager GUI is registered, which
				// prevents a second instance.
				if(!Nmpv2LicenseManager.getLicenseManager().isLicenseManagerGUIRegistered()) {
					new LicenseManagerGUI().openLicenseManagerGUI(sShell);
				}
			}
		});
		
		helpItem = new MenuItem(helpMenu, SWT.SEPARATOR);
		
		helpItem = new MenuItem(helpMenu, SWT.PUSH);
		helpItem.setText(glanw.al.bundle.getString("main.menu.help.about"));
		helpItem.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent e) {				
				MessageBox mb = new MessageBox(sShell, SWT.ICON_INFORMATION);
		        mb.setText(glanw.al.bundle.getString("main.menu.help.about")+" "+Versionization.getBrandingData("company")+" NMP");
		        // The about text combines the branding data with the product version and CPU
		        // architecture reported by ReleaseInfo.
		        mb.setMessage(Versionization.getBrandingData("company")+" NMP\nversion: nmp "+ReleaseInfo.getReleaseInfo().getProductVersion()+" ("+ReleaseInfo.getReleaseInfo().getCpuArchVersion()+")\n\n"+Versionization.getBrandingData("short_contact"));
		        mb.open();			
			}
		});
		
	}

}
