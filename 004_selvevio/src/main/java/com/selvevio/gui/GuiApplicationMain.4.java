package com.selvevio.gui;
import com.selvevio.applicationLogic.Versionization;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceList.DevicesLogicTree.TreeNode;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.tools.DeviceSearchTool;
import com.selvevio.tools.deviceDiscovery.DeviceDiscovery;
import com.selvevio.tools.ipRangeScanner.IpRangeScanner;
import com.selvevio.tools.scheduler.SchedulerGui;
import java.util.ArrayList;
import java.util.HashMap;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.MenuListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.CoolBar;
import org.eclipse.swt.widgets.CoolItem;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * 
 *         Basic GUI class that implements GUI layout and element initialization.
 *         Main application logic is implemented in GuiLogicAndAdditionalWindows
 *         class
 */
public class GuiApplicationMain {
	public GuiLogicAndAdditionalWindows glanw = null;
	private Shell sShell = null;
	private Menu menuBar = null;
	public ToolBar toolBar = null;
	/**
	 * Kept so the previous chevron menu can be disposed on the next chevron click.
	 */
	public Menu chevronToolbarMenu = null;
	public HashMap<String, Image> appImages = null;
	private Image toolbar_logo = null;
	public Table statisticsTable = null;
	public DeviceSearchTool dst = null;

	/**
	 * Create ToolBar Element
	 *
	 */
	private void createToolBar() {

		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = false;
		// Spans two columns so the separator runs over both the cool bar and the logo cell.
		gridData.horizontalSpan = 2;

		Label coolBarSep = new Label(sShell, SWT.SEPARATOR | SWT.HORIZONTAL);
		coolBarSep.setLayoutData(gridData);

		gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.BEGINNING;
		gridData.horizontalAlignment = GridData.BEGINNING;
		CoolBar coolBar = new CoolBar(sShell, SWT.FLAT);
		coolBar.setLayoutData(gridData);

		toolBar = new ToolBar(coolBar, SWT.FLAT);

		ToolItem ti = new ToolItem(toolBar, SWT.PUSH);
		ti.setText(glanw.al.bundle.getString("info.txt1012"));
		// Each image is set only when present in appImages, so a missing image leaves the item
		// text-only rather than failing.
		if (appImages.get("load") != null)
			ti.setImage(appImages.get("load"));
		if (appImages.get("load_hot") != null)
			ti.setHotImage(appImages.get("load_hot"));
		ti.setToolTipText(glanw.al.bundle.getString("main.menu.file.impDev"));
		ti.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				glanw.importDeviceList(sShell, false);
			}
		});

		ti = new ToolItem(toolBar, SWT.PUSH);
		ti.setText(glanw.al.bundle.getString("global.save"));
		if (appImages.get("export") != null)
			ti.setImage(appImages.get("export"));
		if (appImages.get("export_hot") != null)
			ti.setHotImage(appImages.get("export_hot"));
		ti.setToolTipText(glanw.al.bundle.getString("main.menu.file.expDev"));
		ti.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				glanw.exportDeviceList(sShell, null);
			}
		});

		ti = new ToolItem(toolBar, SWT.SEPARATOR);

		ti = new ToolItem(toolBar, SWT.FLAT);
		ti.setText(glanw.al.bundle.getString("info.txt1011"));
		if (appImages.get("pollAll") != null)
			ti.setImage(appImages.get("pollAll"));
		if (appImages.get("pollAll_hot") != null)
			ti.setHotImage(appImages.get("pollAll_hot"));
		ti.setToolTipText(glanw.al.bundle.getString("poll.all"));
		ti.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				GuiActions.getGuiActionsInstance().startGroupPolling(
						DevicesList.getDevicesListInstance().getLogicTree().getTreeRootNodesList());
			}
		});

		ti = new ToolItem(toolBar, SWT.FLAT);
		ti.setText(glanw.al.bundle.getString("poll.sel"));
		if (appImages.get("poll_selected") != null)
			ti.setImage(appImages.get("poll_selected"));
		if (appImages.get("poll_selected_hot") != null)
			ti.setHotImage(appImages.get("poll_selected_hot"));
		if (appImages.get("poll_selected_dis") != null)
			ti.setDisabledImage(appImages.get("poll_selected_dis"));
		ti.setToolTipText(glanw.al.bundle.getString("poll.sel"));
		ti.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				ArrayList<DevicesLogicTree.TreeNode> treeNodes = null;
				// When the statistics table has focus, its selected rows supply the nodes through
				// their "node" data. Otherwise the tree selection is used. An empty table
				// selection polls nothing.
				if (statisticsTable.isFocusControl()) {
					TableItem[] tmpTablItems = statisticsTable.getSelection();
					if (tmpTablItems == null || tmpTablItems.length == 0)
						return;
					treeNodes = new ArrayList<DevicesLogicTree.TreeNode>();
					for (int i = 0; i < tmpTablItems.length; i++) {
						treeNodes.add((TreeNode) tmpTablItems[i].getData("node"));
					}
				} else
					treeNodes = DevicesGuiTree.getDevicesTreeInstance().getSelectedNodes(true, true);
				if (treeNodes != null) {
					GuiActions.getGuiActionsInstance().startGroupPolling(treeNodes);
				}
			}
		});

		ti = new ToolItem(toolBar, SWT.SEPARATOR);

		ti = new ToolItem(toolBar, SWT.PUSH);
		ti.setText(glanw.al.bundle.getString("addNew.button"));
		if (appImages.get("addDev") != null)
			ti.setImage(appImages.get("addDev"));
		if (appImages.get("addDev_hot") != null)
			ti.setHotImage(appImages.get("addDev_hot"));
		ti.setToolTipText(glanw.al.bundle.getString("main.menu.add.addNew"));
		ti.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				GuiActions.getGuiActionsInstance().displayAddNewDeviceWindow(sShell);
			}
		});

		ti = new ToolItem(toolBar, SWT.PUSH);
		ti.setText(glanw.al.bundle.getString("info.txt1010"));
		if (appImages.get("addGrp") != null)
			ti.setImage(appImages.get("addGrp"));
		if (appImages.get("addGrp_hot") != null)
			ti.setHotImage(appImages.get("addGrp_hot"));
		ti.setToolTipText(glanw.al.bundle.getString("popup.grp.txt3"));
		ti.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				DevicesGuiTree.getDevicesTreeInstance()
						.changeTreeItemDescription(DevicesGuiTree.getDevicesTreeInstance().addTreeGroup("new group"));
			}
		});

		// The discovery menu is created before its tool item so the item's listener can open it.
		final Menu menuDiscovery = new Menu(toolBar.getShell(), SWT.POP_UP);
		final MenuItem itemDiscoveryMac = new MenuItem(menuDiscovery, SWT.PUSH);
		itemDiscoveryMac.setText(glanw.al.bundle.getString("info.txt810"));
		itemDiscoveryMac.addSelectionListener((new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				DeviceDiscovery.getInstance().discover(true, true, true, false, false);
			}
		}));
		final MenuItem itemDiscoverySnmp = new MenuItem(menuDiscovery, SWT.PUSH);
		itemDiscoverySnmp.setText(glanw.al.bundle.getString("main.menu.devS.snmpDis")+" (SNMP v1/v2c)");
		itemDiscoverySnmp.addSelectionListener((new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				DeviceDiscovery.getInstance().discover(false, false, false, true, false);
			}
		}));
		final MenuItem itemDiscoveryMsp1000 = new MenuItem(menuDiscovery, SWT.PUSH);
		itemDiscoveryMsp1000.setText(glanw.al.bundle.getString("msp1000Platform.ipDiscovery"));
		itemDiscoveryMsp1000.addSelectionListener((new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				DeviceDiscovery.getInstance().discover(false, false, false, false, true);
			}
		}));
		new MenuItem(menuDiscovery, SWT.SEPARATOR);
		MenuItem item = new MenuItem(menuDiscovery, SWT.PUSH);
		final MenuItem itemIpScan = item;
		item.setText(glanw.al.bundle.getString("main.menu.devS.scan"));
		item.addSelectionListener((new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				IpRangeScanner.getIpRangeScanner().networkScannerWindow(sShell);
			}
		}));

		menuDiscovery.addMenuListener(new MenuListener() {
			public void menuHidden(MenuEvent e) {
			}

			// Rights and the lock state are checked each time the menu opens, because they can
			// change after the toolbar is built. Outside client mode every entry stays enabled.
			public void menuShown(MenuEvent e) {
				boolean enableItem = true;
				if (glanw.al.nmpClientMode) {
					enableItem = ClientLoginManager.getInstance().getDeviceListEditRights()
							&& !DevicesList.getDevicesListInstance().isDeviceListLocked();
				}
				// In client mode discovery is allowed only with edit rights and an unlocked device
				// list.
				if (itemDiscoveryMac != null)
					itemDiscoveryMac.setEnabled(enableItem);
				itemDiscoveryMsp1000.setEnabled(enableItem);
				itemDiscoverySnmp.setEnabled(enableItem);
				itemIpScan.setEnabled(enableItem);
			}
		});

		ti = new ToolItem(toolBar, SWT.DROP_DOWN);
		// Both branches use the same text key.
		ti.setText(glanw.al.nmpClientMode ? glanw.al.bundle.getString("info.txt1155") : glanw.al.bundle.getString("info.txt1155"));
		if (appImages.get("mac_discovery") != null) ti.setImage(appImages.get("mac_discovery"));
		if (appImages.get("mac_discovery_hot") != null)	ti.setHotImage(appImages.get("mac_discovery_hot"));
		ti.setToolTipText(glanw.al.nmpClientMode ? glanw.al.bundle.getString("info.txt1155") : glanw.al.bundle.getString("info.txt1155"));
		ti.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The arrow opens the discovery menu below the item. A plain click runs every
				// discovery kind at once, under the same rights check as the menu.
				if (e.detail == SWT.ARROW) {// Drop Down Menu
					Rectangle rect = ((ToolItem) e.widget).getBounds();
					// Bottom-left corner of the item, turned into display coordinates so the
					// pop-up appears right under it.
					Point pt = new Point(rect.x, rect.y + rect.height);
					pt = toolBar.toDisplay(pt);
					menuDiscovery.setLocation(pt.x, pt.y);
					menuDiscovery.setVisible(true);
				} else { // Main Action - Perform Discovery Operation
					boolean enableItem = true;
					if (glanw.al.nmpClientMode) {
						enableItem = ClientLoginManager.getInstance().getDeviceListEditRights() && !DevicesList.getDevicesListInstance().isDeviceListLocked();
					}
					if (enableItem) {
						DeviceDiscovery.getInstance().discover(true, true, true, true, true);
					}	else {
						// With edit rights present, the refusal can only come from the locked
						// list, so the message is chosen by the rights alone.
						String message = ClientLoginManager.getInstance().getDeviceListEditRights() ? glanw.al.bundle.getString("info.txt1149") : glanw.al.bundle.getString("info.txt1148");
						MsgBox.displayBox(sShell, SWT.ICON_WARNING | SWT.OK, glanw.al.bundle.getString("info.txt1150"), message);
					}
				}
			}
		});

		ti = new ToolItem(toolBar, SWT.SEPARATOR);

		ti = new ToolItem(toolBar, SWT.PUSH);
		ti.setText(glanw.al.bundle.getString("main.menu.tools.inventory"));
		if (appImages.get("inventory") != null)
			ti.setImage(appImages.get("inventory"));
		if (appImages.get("inventory_hot") != null)
			ti.setHotImage(appImages.get("inventory_hot"));
		if (appImages.get("inventory_dis") != null)
			ti.setDisabledImage(appImages.get("inventory_dis"));
		ti.setToolTipText(glanw.al.bundle.getString("stock.button"));
		ti.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				glanw.displayStockTakingListWindow(sShell);
			}
		});
		// Enabled once at creation from the license variant. A later license change does not
		// update this item.
		ti.setEnabled(Nmpv2LicenseManager.getLicenseManager().isProfessionalVariant());// Not Licensed!

		ti = new ToolItem(toolBar, SWT.FLAT);
		ti.setText(glanw.al.bundle.getString("info.txt720"));
		if (appImages.get("search") != null)
			ti.setImage(appImages.get("search"));
		if (appImages.get("search_hot") != null)
			ti.setHotImage(appImages.get("search_hot"));
		if (appImages.get("search_dis") != null)
			ti.setDisabledImage(appImages.get("search_dis"));
		ti.setToolTipText(glanw.al.bundle.getString("info.txt706"));
		ti.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// A new search window is made only while DeviceSearchTool.dst is null.
				if (DeviceSearchTool.dst == null) {
					dst = new DeviceSearchTool(false);
					
					dst.displayDeviceSearchToolWindow(toolBar.getShell(), DevicesGuiTree.getDevicesTreeInstance().getGuiTree());
				}
			}
		});
		ti.setEnabled(Nmpv2LicenseManager.getLicenseManager().isProfessionalVariant());// Not Licensed!

		ti = new ToolItem(toolBar, SWT.FLAT);
		ti.setText(glanw.al.bundle.getString("info.txt1008"));
		if (appImages.get("scheduler") != null)
			ti.setImage(appImages.get("scheduler"));
		if (appImages.get("scheduler_hot") != null)
			ti.setHotImage(appImages.get("scheduler_hot"));
		if (appImages.get("scheduler_dis") != null)
			ti.setDisabledImage(appImages.get("scheduler_dis"));
		ti.setToolTipText(glanw.al.bundle.getString("info.txt734"));
		ti.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				new SchedulerGui(sShell);
			}
		});
		ti.setEnabled(Nmpv2LicenseManager.getLicenseManager().isProfessionalVariant());// Not Licensed!
		ti = new ToolItem(toolBar, SWT.SEPARATOR);

		ti = new ToolItem(toolBar, SWT.FLAT);
		ti.setText(glanw.al.bundle.getString("popup.dev.txt2"));
		if (appImages.get("settings") != null)
			ti.setImage(appImages.get("settings"));
		if (appImages.get("settings_hot") != null)
			ti.setHotImage(appImages.get("settings_hot"));
		if (appImages.get("settings_dis") != null)
			ti.setDisabledImage(appImages.get("settings_dis"));
		ti.setToolTipText(glanw.al.bundle.getString("main.menu.appSett"));
		ti.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				glanw.displayApplicationSettingsWindow(toolBar.getShell(), 0);
			}
		});
		// Admin Login is Not Necessary for NmpClient Login
		ti.setEnabled(glanw.al.nmpClientMode ? true : glanw.al.getAdminLoggedStatus());

		ti = new ToolItem(toolBar, SWT.FLAT | SWT.DROP_DOWN);
		ti.setText(glanw.al.bundle.getString("main.menu.help"));
		if (appImages.get("help") != null)
			ti.setImage(appImages.get("help"));
		if (appImages.get("help_hot") != null)
			ti.setHotImage(appImages.get("help_hot"));
		ti.setToolTipText(glanw.al.bundle.getString("main.menu.help.appHelp"));
		// Needs menuBar to exist already, so the menu bar must be created before this method runs.
		final Menu manualsMenu = new Menu(menuBar.getShell(), SWT.POP_UP);

		// Add Manuals Menu Items
		final MenuItem manualEnItem = new MenuItem(manualsMenu, SWT.PUSH);
		manualEnItem.setText(glanw.al.bundle.getString("nmpMaual") + " [EN]");
		manualEnItem.addSelectionListener(//Open EN Manual
				(new SelectionAdapter() {public void widgetSelected(SelectionEvent e) {openManual("EN");}
			}));
		// Own-brand variant - Enable Manuals for DE and FR as well
		if (Versionization.getBrandingData("company").equals("SELVEVIO")) {
			MenuItem manualDeItem = new MenuItem(manualsMenu, SWT.PUSH);
			manualDeItem.setText(glanw.al.bundle.getString("nmpMaual") + " [DE]");
			manualDeItem.addSelectionListener(//Open DE Manual
					(new SelectionAdapter() {public void widgetSelected(SelectionEvent e) {openManual("DE");}
				}));
			MenuItem manualFrItem = new MenuItem(manualsMenu, SWT.PUSH);
			manualFrItem.setText(glanw.al.bundle.getString("nmpMaual") + " [FR]");
			manualFrItem.addSelectionListener(//Open FR Manual
					(new SelectionAdapter() {public void widgetSelected(SelectionEvent e) {openManual("FR");}
				}));
		}

		ti.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (e.detail == SWT.ARROW) {// Drop Down Menu
					Rectangle rect = ((ToolItem) e.widget).getBounds();
					Point pt = new Point(rect.x, rect.y + rect.height);
					pt = toolBar.toDisplay(pt);
					manualsMenu.setLocation(pt.x, pt.y);
					manualsMenu.setVisible(true);
				} else { // Default = English
					// A plain click opens the English manual by firing the EN item's own
					// listeners, so both paths share one handler.
					manualEnItem.setSelection(true);
					manualEnItem.notifyListeners(SWT.Selection, null);
				}
			}
		});

		// minimum cool item width is the widest tool item
		int minWidth = 0;
		int width = 0;
		for (int i = 0; i < toolBar.getItemCount(); i++) {
			width = toolBar.getItem(i).getWidth();
			if (width > minWidth)
				minWidth = width;
		}

		CoolItem coolItem = new CoolItem(coolBar, SWT.DROP_DOWN);
		coolItem.setControl(toolBar);
		// The preferred and actual size follow the toolbar's natural size. The minimum width comes
		// from the widest item found above.
		Point size = toolBar.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		Point coolSize = coolItem.computeSize(size.x, size.y);
		coolItem.setMinimumSize(minWidth, coolSize.y);
		coolItem.setPreferredSize(coolSize);
		coolItem.setSize(coolSize);
		coolItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(org.eclipse.swt.events.SelectionEvent event) {
				if (event.detail == SWT.ARROW) {
					CoolItem item = (CoolItem) event.widget;
					ToolBar bar = (ToolBar) item.getControl();
					ToolItem[] tools = bar.getItems();
					int i = 0;
					// Finds the first tool whose right edge passes the visible bar width; it and
					// every later tool go into the chevron menu. Example: bar width 300 and tool
					// right edges 120, 250 and 330 give i = 2, so the third tool onward is listed.
					while (i < tools.length) {
						Rectangle toolBounds = tools[i].getBounds();
						Rectangle barBounds = bar.getBounds();
						if (barBounds.width < toolBounds.x + toolBounds.width)
							break;
						i++;
					}
					// The chevron menu is rebuilt on every click, so the previous one is disposed
					// first to keep menus from piling up.
					if (chevronToolbarMenu != null) chevronToolbarMenu.dispose();
					chevronToolbarMenu = new Menu(coolBar);
					for (int j = i; j < tools.length; j++) {
						if (tools[j].getStyle() != SWT.SEPARATOR) {
							final MenuItem menuItem = tools[j].getStyle() == SWT.DROP_DOWN ? new MenuItem(chevronToolbarMenu, SWT.CASCADE) : new MenuItem(chevronToolbarMenu, SWT.PUSH);
							menuItem.setText(tools[j].getText());
							menuItem.setEnabled(tools[j].getEnabled());
							// Disabled tools show their disabled image in the menu, matching their
							// toolbar look.
							if (tools[j].getEnabled())
								menuItem.setImage(tools[j].getImage());
							else
								menuItem.setImage(tools[j].getDisabledImage());
							// Push items reuse only their first selection listener. Drop-down
							// items become cascades with an empty submenu, since their own menus
							// are built locally and cannot be reached from here.
							if (tools[j].getListeners(SWT.Selection) != null && tools[j].getStyle() != SWT.DROP_DOWN && tools[j].getListeners(SWT.Selection).length >= 1)
								menuItem.addListener(SWT.Selection, tools[j].getListeners(SWT.Selection)[0]);
							else if (tools[j].getStyle() == SWT.DROP_DOWN) {

								// drop-down tool items get a drop-down sub menu

								Menu pop_up_menu = null;
								pop_up_menu = new Menu(toolBar.getShell(), SWT.DROP_DOWN);
								menuItem.setMenu(pop_up_menu);

							}
						} else {
							new MenuItem(chevronToolbarMenu, SWT.SEPARATOR);
						}
					}

					Point pt = coolBar.toDisplay(new Point(event.x, event.y));
					chevronToolbarMenu.setLocation(pt.x, pt.y);
					chevronToolbarMenu.setVisible(true);
				}
			}
		});

		gridData = new GridData();
		gridData.grabExcessHorizontalSpace = false;
		gridData.horizontalAlignment = GridData.END;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.CENTER;

		// The logo cell exists only when a logo image is loaded. Its width follows the image and
		// its height is fixed at 24.
		if (toolbar_logo != null) {
			gridData.widthHint = toolbar_logo.getImageData().width;
			gridData.heightHint = 24;
			Canvas canvas = new Canvas(toolBar.getShell(), SWT.NO_REDRAW_RESIZE);
			canvas.addPaintListener(new PaintListener() {
				public void paintControl(PaintEvent e) {
					e.gc.drawImage(toolbar_logo, 0, 0);
				}
			});

			// The hidden device-image menu is offered only outside client mode.
			if (!glanw.al.nmpClientMode) {
				canvas.addMouseListener(new MouseListener() {
					Menu menu = null;

					public void mouseDoubleClick(MouseEvent arg0) {
					}

					// The hidden menu is built only when Ctrl and Shift are both held on mouse
					// down, and is attached to the canvas so the context menu can show it. Any
					// other press disposes it and detaches it.
					public void mouseDown(MouseEvent arg0) {
						if (((arg0.stateMask & SWT.CONTROL) != 0) && ((arg0.stateMask & SWT.SHIFT) != 0)) {
							menu = new Menu(toolBar.getShell(), SWT.POP_UP);
							MenuItem item = new MenuItem(menu, SWT.PUSH);
							item.setText(glanw.al.bundle.getString("info.txt736"));
							item.addSelectionListener(new SelectionAdapter() {
								public void widgetSelected(SelectionEvent e) {
									TreeItem selection[] = DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection();
									// Saving needs exactly one selected tree item.
									if (selection != null && selection.length == 1 && selection[0] != null) {
										FileDialog fd = new FileDialog(toolBar.getShell(), SWT.SAVE);
										fd.setFileName("image.dimg");
										fd.setFilterExtensions(new String[] { "*.dimg" });
										String path = fd.open();
										// Only a device node whose status equals 3 is saved. The
										// file dialog opens before this check, so a cancelled
										// dialog is handled by the path test below.
										if (selection[0].getData("node") != null
												&& ((TreeNode) selection[0].getData("node")).isDevice()
												&& ((TreeNode) selection[0].getData("node")).getDeviceObject() != null
												&& ((TreeNode) selection[0].getData("node")).getDeviceObject().getDeviceStatus() == 3) {
											if (path != null) {
												((TreeNode) selection[0].getData("node")).getDeviceObject().initVirtualDeviceLocalDataMaps();
												glanw.al.saveDeviceImage(path, ((TreeNode) selection[0].getData("node")).getDeviceObject());
												((TreeNode) selection[0].getData("node")).getDeviceObject().clearVirtualDeviceLocalDataMaps();
											}
										} else {
											MessageBox mb = new MessageBox(toolBar.getShell(), SWT.ICON_WARNING);
											mb.setMessage(glanw.al.bundle.getString("info.txt737"));
											mb.open();
										}
									} else {
										MessageBox mb = new MessageBox(toolBar.getShell(), SWT.ICON_WARNING);
										mb.setMessage(glanw.al.bundle.getString("info.txt738"));
										mb.open();
									}
								}
							});

							MenuItem item1 = new MenuItem(menu, SWT.PUSH);
							item1.setText(glanw.al.bundle.getString("info.txt739"));
							item1.addSelectionListener(new SelectionAdapter() {
								public void widgetSelected(SelectionEvent e) {
									FileDialog fd = new FileDialog(toolBar.getShell(), SWT.OPEN);
									fd.setFilterExtensions(new String[] { "*.dimg" });
									String path = fd.open();
									if (path != null) {
										String address = "";
										// Takes the first address from .1 to .254 not already in
										// the device list. If every one is in use, the loop ends
										// with .254.
										for (int i = 1; i < 255; i++) {
											address = "191.167.0." + i;
											if (!DevicesList.getDevicesListInstance().containsDevice(address)) {
												break;
											}
										}
										// A null result means the image could not be loaded. An
										// error box is shown and nothing is added.
										DeviceObject img = glanw.al.loadDeviceImage(path);
										if (img != null) {
											img.setDeviceAddress(address);
											img.setAutoRefresh(false);
											img.initVirtualDeviceDataStorage();
											Tree tree = DevicesGuiTree.getDevicesTreeInstance().getGuiTree();
											// The device is added to the list and tree only while
											// the GUI tree exists and is not disposed.
											if (tree != null && !tree.isDisposed()) {
												HashMap<String, DeviceObject> data = new HashMap<String, DeviceObject>();
												data.put(address, img);
												TreeNode scanResultsNode = DevicesList.getDevicesListInstance().addScanResultsToList(data,
														5);
												DevicesGuiTree.getDevicesTreeInstance().addImportedItems(scanResultsNode);
											}
										} else {
											MessageBox mb = new MessageBox(sShell, SWT.ICON_ERROR);
											mb.setText(glanw.al.bundle.getString("global.error"));
											mb.setMessage(glanw.al.bundle.getString("info.txt740"));
											mb.open();
										}
									}
								}
							});

							MenuItem item2 = new MenuItem(menu, SWT.PUSH);
							item2.setText(glanw.al.bundle.getString("info.txt739_1"));
							item2.addSelectionListener(new SelectionAdapter() {
								public void widgetSelected(SelectionEvent e) {
									FileDialog fd = new FileDialog(toolBar.getShell(), SWT.OPEN);
									fd.setFilterExtensions(new String[] { "*.tar.gz" });
									String path = fd.open();
									if (path != null) {
										String address = "";
										for (int i = 1; i < 255; i++) {
											address = "191.167.0." + i;
											if (!DevicesList.getDevicesListInstance().containsDevice(address)) {
												break;
											}
										}
										// Same free-address search as the image import, but the
										// device is built from a .tar.gz snapshot.
										DeviceObject img = glanw.al.createG6DeviceImageFromSnapshot(address, path);
										if (img != null) {
											Tree tree = DevicesGuiTree.getDevicesTreeInstance().getGuiTree();
											if (tree != null && !tree.isDisposed()) {
												HashMap<String, DeviceObject> data = new HashMap<String, DeviceObject>();
												data.put(address, img);
												TreeNode scanResultsNode = DevicesList.getDevicesListInstance().addScanResultsToList(data,
														5);
												DevicesGuiTree.getDevicesTreeInstance().addImportedItems(scanResultsNode);
											}
										} else {
											MessageBox mb = new MessageBox(sShell, SWT.ICON_ERROR);
											mb.setText(glanw.al.bundle.getString("global.error"));
											mb.setMessage(glanw.al.bundle.getString("info.txt740"));
											mb.open();
										}
									}
								}
							});

							canvas.setMenu(menu);
						} else {
							if (menu != null) {
								menu.dispose();
								menu = null;
								canvas.setMenu(null);
							}
						}
					}

					public void mouseUp(MouseEvent arg0) {
					}

				});
			}

			canvas.setLayoutData(gridData);
		}
	}

}
