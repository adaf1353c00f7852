package com.selvevio.gui;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.device.jsonApiSwitches.JsonApiSwitchCliScriptExecutor;
import com.selvevio.device.xmlG6Switches.gui.G6CliScriptExecutor;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceList.DevicesLogicTree.TreeNode;
import com.selvevio.tools.DeviceResetter;
import com.selvevio.tools.deviceStatusGenerator.SwitchDataGenerator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.DragDetectEvent;
import org.eclipse.swt.events.DragDetectListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MenuDetectEvent;
import org.eclipse.swt.events.MenuDetectListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.TreeItem;

public class GuiApplicationMain {
	public GuiLogicAndAdditionalWindows glanw = null;
	private Shell sShell = null;
	public HashMap<String,Image> appImages = null;
	
	public CTabFolder dataTabFolder = null;
	public CTabItem dataTabItem = null;
	private StyledText statisticsLabel = null;
	public Table statisticsTable = null;
	   
	/**
	 * Saved column choices store indexes into this list, so reordering or removing entries changes
	 * the columns that users already chose. Append new headers at the end.
	 */
	private ArrayList<String> statsTableHeaders = new ArrayList<String>();
	private Timer statisticsTableSortTimer = null;
	private TimerTask statisticsTableSortTimerTask = null;
	
	public void createStatsTab(Composite parent) {
		// The list is cleared so that building the tab again does not add the headers twice.
		statsTableHeaders.clear();
		statsTableHeaders.add(glanw.al.bundle.getString("ipReq.ip"));               //0
		statsTableHeaders.add(glanw.al.bundle.getString("ipReq.mask"));             //1
		statsTableHeaders.add(glanw.al.bundle.getString("ipReq.gate"));             //2
		statsTableHeaders.add(glanw.al.bundle.getString("ipReq.mac"));              //3
		statsTableHeaders.add(glanw.al.bundle.getString("info.txt17"));             //4
		statsTableHeaders.add(glanw.al.bundle.getString("info.txt708"));			//5
		statsTableHeaders.add(glanw.al.bundle.getString("info.txt1164"));       	//6
		statsTableHeaders.add(glanw.al.bundle.getString("info.txt204"));        	//7
		statsTableHeaders.add(glanw.al.bundle.getString("info.txt203"));        	//8
		statsTableHeaders.add(glanw.al.bundle.getString("ipReq.art"));             //9
		statsTableHeaders.add(glanw.al.bundle.getString("ipReq.ser"));              //10
		statsTableHeaders.add(glanw.al.bundle.getString("info.txt37"));             //11
		statsTableHeaders.add(glanw.al.bundle.getString("info.txt323"));   			//12
		statsTableHeaders.add(glanw.al.bundle.getString("info.txt946"));            //13
		statsTableHeaders.add(glanw.al.bundle.getString("info.txt1006"));           //14
		statsTableHeaders.add(glanw.al.bundle.getString("info.txt1005"));           //15
		statsTableHeaders.add(glanw.al.bundle.getString("info.txt11"));             //16
		statsTableHeaders.add(glanw.al.bundle.getString("label.hostname"));			//17
		statsTableHeaders.add("PoE Powered Device");          						//18
		statsTableHeaders.add(glanw.al.bundle.getString("info.txt173"));            //19
		statsTableHeaders.add(glanw.al.bundle.getString("addNew.txt2"));            //20
		statsTableHeaders.add(glanw.al.bundle.getString("deviceType"));             //21
		statsTableHeaders.add("Free Memory");										//22
		statsTableHeaders.add("Management Mode");									//23
		
		parent.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		GridLayout gl = new GridLayout();

		// The label and the table span all four columns. The four buttons below fill the four
		// cells of the last row, so adding a button needs a wider grid or it wraps to a new row.
		gl.numColumns = 4;
		gl.marginBottom = 0; 
		gl.marginTop = 0;
		gl.marginHeight = 0;
		gl.marginWidth = 0;
		gl.marginLeft = 0;
		gl.marginRight = 0;
		gl.horizontalSpacing = 0;
		gl.verticalSpacing = 0;
		parent.setLayout(gl);
		
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = false;
		gd.horizontalAlignment = GridData.CENTER;
		gd.verticalAlignment = GridData.CENTER;
		gd.horizontalSpan = 4;
		statisticsLabel = new StyledText(parent, SWT.READ_ONLY);
		statisticsLabel.setBackground(statisticsLabel.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		statisticsLabel.setLayoutData(gd);
		
		statisticsLabel.addControlListener(new ControlListener() {
			@Override
			public void controlResized(ControlEvent e) {
				// Packing keeps the label at the preferred size for its current text.
				statisticsLabel.pack();				
			}

			@Override
			public void controlMoved(ControlEvent arg0) {}
						
		});
		
		
		gd = new GridData();
		gd.horizontalSpan = 4;
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		gd.verticalAlignment = SWT.FILL;
		statisticsTable = new Table(parent, SWT.MULTI | SWT.FULL_SELECTION);
		statisticsTable.setBackground(statisticsTable.getDisplay().getSystemColor(SWT.COLOR_WHITE)); 
		statisticsTable.setHeaderVisible(true);
		statisticsTable.setLinesVisible(true);
		// No node is selected before the first fill.
		statisticsTable.setData("selectedNode", null);
		statisticsTable.addMouseListener(new MouseListener() {
			
			@Override
			public void mouseUp(MouseEvent arg0) {}
			
			@Override
			public void mouseDown(MouseEvent arg0) {}
			
			@Override
			public void mouseDoubleClick(MouseEvent arg0) {
				TableItem[] ti = statisticsTable.getSelection();
				if (ti.length > 0 && ti[0] != null) {
					// Every table row keeps its tree node under the key "node", and each handler
					// here reads it from there.
					DevicesLogicTree.TreeNode node = (DevicesLogicTree.TreeNode) ti[0].getData("node");
					if (node != null) {
						DevicesGuiTree.getDevicesTreeInstance().selectTreeNode(node);
						// The data tab is selected only while it still exists.
						if (dataTabItem != null && !dataTabItem.isDisposed()) {
							dataTabFolder.setSelection(dataTabItem);
						}
					}

				}				
			}
		});
		statisticsTable.addSelectionListener(new SelectionAdapter() {					
			public void widgetSelected(SelectionEvent e) {
				// Selecting a device row clears its alarm indicator, and its tree nodes are
				// refreshed only when the indicator was set.
				DevicesLogicTree.TreeNode node = (DevicesLogicTree.TreeNode)e.item.getData("node");
					
					if (node != null) {
					    if (node.isDevice() && 
					       ((DevicesLogicTree.TreeNode) e.item.getData("node")).getDeviceObject() != null) {
										
							DeviceObject device = ((DevicesLogicTree.TreeNode) e.item.getData("node")).getDeviceObject();
							
							if (device.getAlarmIndicator()) {
								device.setAlarmIndicator(false);
								device.refreshTreeNodes(false, true);
							}							
						}						
					}
			}
		});		
		statisticsTable.setLayoutData(gd);
		statisticsTable.addMenuDetectListener(new MenuDetectListener() {
			
			@Override
			public void menuDetected(MenuDetectEvent e) {
				MenuItem menuItem = null;
				final Menu tableMenu;
			
				// A new popup menu is built on every right-click, so the previous one is disposed
				// first. Clearing the menu means an empty selection shows no menu at all.
				if (statisticsTable.getMenu() != null) {
					statisticsTable.getMenu().dispose();
				}
				
				statisticsTable.setMenu(null);
				
				TableItem[] ti = statisticsTable.getSelection();		
				if (ti.length == 1) {
					// A single row gets the same menu as the devices tree, built for that row's
					// node.
					statisticsTable.setMenu(DevicesGuiTree.getDevicesTreeInstance()
							.addTreeMenu(false, true, SWT.POP_UP, (TreeNode) ti[0].getData("node"), null));
					return;
				} else if (ti.length > 1) {
					int g6Cnt = 0;
					int g6NeoCnt = 0;
					int g7Cnt = 0;
					int g6sCnt = 0;
					int g6sPlusCnt = 0;
					int other = 0;
					final ArrayList<TreeNode> selectedDeviceNodes = new ArrayList<TreeNode>();
									
					for (TableItem tableItem : ti) {
						if (tableItem != null && !tableItem.isDisposed() && tableItem.getData("node") != null) {
							TreeNode treeNode = (TreeNode) tableItem.getData("node");
							// A device can appear both as its own row and under a selected group,
							// so the contains check counts each device once. With three devices
							// selected twice over, the list still holds three.
							if (treeNode.isDevice() && treeNode.getDeviceObject() != null && !selectedDeviceNodes.contains(treeNode)) {
								selectedDeviceNodes.add(treeNode);
								
								g6Cnt += (treeNode.getDeviceObject().getDeviceType() == 110) ? 1 : 0; 
								g6NeoCnt += (treeNode.getDeviceObject().getDeviceType() == 115) ? 1 : 0; 
								g7Cnt += (treeNode.getDeviceObject().getDeviceType() == 112) ? 1 : 0;
								g6sCnt += (treeNode.getDeviceObject().getDeviceType() == 113) ? 1 : 0;
								g6sPlusCnt += (treeNode.getDeviceObject().getDeviceType() == 114) ? 1 : 0;
								// Any device type other than 110, 112, 113, 114 and 115 counts
								// here, and one such device makes every "only" flag below false.
								other += (treeNode.getDeviceObject().getDeviceType() != 110
										  && treeNode.getDeviceObject().getDeviceType() != 115
										  && treeNode.getDeviceObject().getDeviceType() != 112
										  && treeNode.getDeviceObject().getDeviceType() != 113
										  && treeNode.getDeviceObject().getDeviceType() != 114) ? 1 : 0; 	
							} else if (!treeNode.isDevice()) {
								// A group row stands for all the devices below it, so its child
								// device nodes are added and counted like directly selected
								// devices.
								ArrayList<TreeNode> childNodes = new ArrayList<TreeNode>();
								treeNode.getChildDeviceNodesList(childNodes);
								
								for (TreeNode childNode : childNodes) {
									if (childNode.isDevice() && childNode.getDeviceObject() != null && !selectedDeviceNodes.contains(childNode)) {
										selectedDeviceNodes.add(childNode);
										
										g6Cnt += (childNode.getDeviceObject().getDeviceType() == 110) ? 1 : 0; 
										g6NeoCnt += (childNode.getDeviceObject().getDeviceType() == 115) ? 1 : 0; 
										g7Cnt += (childNode.getDeviceObject().getDeviceType() == 112) ? 1 : 0;
										g6sCnt += (childNode.getDeviceObject().getDeviceType() == 113) ? 1 : 0;
										g6sPlusCnt += (childNode.getDeviceObject().getDeviceType() == 114) ? 1 : 0;
										other += (childNode.getDeviceObject().getDeviceType() != 110
												  && childNode.getDeviceObject().getDeviceType() != 115
												  && childNode.getDeviceObject().getDeviceType() != 112
												  && childNode.getDeviceObject().getDeviceType() != 113
												  && childNode.getDeviceObject().getDeviceType() != 114) ? 1 : 0;	
									}
								}
							}							
						}
					}
					
					// The flags below all come from the same counts and exclude each other, so at
					// most one type-specific block is added. A mixed selection, such as one type
					// 110 and one type 112, gets only the poll, delete and no reset item.
					boolean onlyG6 = (g6Cnt != 0) 
			        		   & (g6NeoCnt == 0) 
			        		   & (g7Cnt == 0)
			        		   & (g6sCnt == 0)
			        		   & (g6sPlusCnt == 0)
			        		   & (other == 0); 
		
					boolean onlyG6Neo = (g6Cnt == 0) 
							& (g6NeoCnt != 0) 
			        		& (g7Cnt == 0)
			        		& (g6sCnt == 0)
			        		& (g6sPlusCnt == 0)
							& (other == 0); 
					
					// Types 110 and 115 may be mixed, for example two of 110 and one of 115, and
					// still share one G6 block.
					boolean onlyG6AndG6Neo = ((g6Cnt != 0) | (g6NeoCnt != 0))
			        		                  & (g7Cnt == 0)
			        		                  & (g6sCnt == 0)
			        		                  & (g6sPlusCnt == 0)
			        		                  & (other == 0);
					
			        boolean onlyG7 = (g6Cnt == 0) 
			        		   & (g6NeoCnt == 0)
			        		   & (g7Cnt != 0)
			        		   & (g6sCnt == 0)
			        		   & (g6sPlusCnt == 0)
			                   & (other == 0); 
			        
			        boolean onlyG6s = (g6Cnt == 0) 
			        		   & (g6NeoCnt == 0)
			        		   & (g7Cnt == 0)
			        		   & (g6sCnt != 0)
			        		   & (g6sPlusCnt == 0)
			                   & (other == 0); 
			        
			        boolean onlyG6Plus = (g6Cnt == 0) 
			        		   & (g6NeoCnt == 0)
			        		   & (g7Cnt == 0)
			        		   & (g6sCnt == 0)
			        		   & (g6sPlusCnt != 0)
			        		   & (other == 0); 
										
					// If the selection holds no device, even through its groups, no menu is set
					// and nothing pops up.
					if (selectedDeviceNodes.size() > 0) {
						tableMenu = new Menu(statisticsTable.getShell(), SWT.POP_UP);
						menuItem = new MenuItem(tableMenu, SWT.PUSH);
						menuItem.setText(glanw.al.bundle.getString("poll.all") + "\t [F5]");
						
						if (GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("poll_selected_small") != null) {
							menuItem.setImage(GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("poll_selected_small"));
						}
						
						menuItem.addSelectionListener(new SelectionAdapter() {
							public void widgetSelected(SelectionEvent e) {
								GuiActions.getGuiActionsInstance().startGroupPolling(selectedDeviceNodes);
							}
						});					
						
						// The device list used by these items is captured when the menu is built,
						// not when an item is clicked.
						if (onlyG6AndG6Neo) {
							// Devices Firmware Update Menu Item
							new MenuItem(tableMenu, SWT.SEPARATOR);
									
							menuItem = new MenuItem(tableMenu, SWT.CASCADE);
							menuItem.setText(glanw.al.bundle.getString("info.txt1139"));
							final Menu masterConfigMenu = new Menu(tableMenu.getShell(), SWT.DROP_DOWN);
										
							MenuItem applyCliMenuItem = new MenuItem(masterConfigMenu, SWT.PUSH);
							applyCliMenuItem.setText("[G6] " + glanw.al.bundle.getString("command.applyCliScript"));
							applyCliMenuItem.addSelectionListener(new SelectionAdapter() {
								public void widgetSelected(SelectionEvent e) {
									new G6CliScriptExecutor(selectedDeviceNodes).openGui(tableMenu.getShell());
								}
							});
										
							menuItem.setMenu(masterConfigMenu);
							
							MenuItem firmweareUpdateMenuItem = new MenuItem(tableMenu, SWT.PUSH);
							firmweareUpdateMenuItem.setText("[G6] " + glanw.al.bundle.getString("popup.dev.txt22"));
							firmweareUpdateMenuItem.addSelectionListener(new SelectionAdapter() {
								public void widgetSelected(SelectionEvent e) {
									GuiActions.getGuiActionsInstance().updateSelectedTreeNodesFirmware(selectedDeviceNodes);
								}
							});
										
							// In client mode this item depends on device data edit rights;
							// otherwise it needs an admin login. The CLI script item is not gated
							// this way.
							firmweareUpdateMenuItem.setEnabled(glanw.al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : glanw.al.getAdminLoggedStatus());
										
							menuItem = new MenuItem(tableMenu, SWT.SEPARATOR);
						} else if (onlyG7) {
							// Devices Firmware Update Menu Item
							new MenuItem(tableMenu, SWT.SEPARATOR);
									
							menuItem = new MenuItem(tableMenu, SWT.CASCADE);
							menuItem.setText(glanw.al.bundle.getString("info.txt1139"));
							final Menu masterConfigMenu = new Menu(tableMenu.getShell(), SWT.DROP_DOWN);
										
							MenuItem applyCliMenuItem = new MenuItem(masterConfigMenu, SWT.PUSH);
							applyCliMenuItem.setText("[G7X] " + glanw.al.bundle.getString("command.applyCliScript"));
							applyCliMenuItem.addSelectionListener(new SelectionAdapter() {
								public void widgetSelected(SelectionEvent e) {
									new JsonApiSwitchCliScriptExecutor(112, selectedDeviceNodes).openGui(tableMenu.getShell());
								}
							});
										
							menuItem.setMenu(masterConfigMenu);
							
							MenuItem firmweareUpdateMenuItem = new MenuItem(tableMenu, SWT.PUSH);
							firmweareUpdateMenuItem.setText("[G7X] " + glanw.al.bundle.getString("popup.dev.txt22"));
							firmweareUpdateMenuItem.addSelectionListener(new SelectionAdapter() {
								public void widgetSelected(SelectionEvent e) {
									GuiActions.getGuiActionsInstance().updateSelectedTreeNodesFirmware(selectedDeviceNodes);
								}
							});
										
							firmweareUpdateMenuItem.setEnabled(glanw.al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : glanw.al.getAdminLoggedStatus());
										
							menuItem = new MenuItem(tableMenu, SWT.SEPARATOR);
						} else if (onlyG6s) {
							// Devices Firmware Update Menu Item
							new MenuItem(tableMenu, SWT.SEPARATOR);
									
							menuItem = new MenuItem(tableMenu, SWT.CASCADE);
							menuItem.setText(glanw.al.bundle.getString("info.txt1139"));
							final Menu masterConfigMenu = new Menu(tableMenu.getShell(), SWT.DROP_DOWN);
										
							MenuItem applyCliMenuItem = new MenuItem(masterConfigMenu, SWT.PUSH);
							applyCliMenuItem.setText("[G7Combo] " + glanw.al.bundle.getString("command.applyCliScript"));
							applyCliMenuItem.addSelectionListener(new SelectionAdapter() {
								public void widgetSelected(SelectionEvent e) {
									new JsonApiSwitchCliScriptExecutor(113, selectedDeviceNodes).openGui(tableMenu.getShell());
								}
							});
										
							menuItem.setMenu(masterConfigMenu);
							
							MenuItem firmweareUpdateMenuItem = new MenuItem(tableMenu, SWT.PUSH);
							firmweareUpdateMenuItem.setText("[G7Combo] " + glanw.al.bundle.getString("popup.dev.txt22"));
							firmweareUpdateMenuItem.addSelectionListener(new SelectionAdapter() {
								public void widgetSelected(SelectionEvent e) {
									GuiActions.getGuiActionsInstance().updateSelectedTreeNodesFirmware(selectedDeviceNodes);
								}
							});
										
							firmweareUpdateMenuItem.setEnabled(glanw.al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : glanw.al.getAdminLoggedStatus());
										
							menuItem = new MenuItem(tableMenu, SWT.SEPARATOR);
						} else if (onlyG6Plus) {
							// Devices Firmware Update Menu Item
							new MenuItem(tableMenu, SWT.SEPARATOR);
									
							menuItem = new MenuItem(tableMenu, SWT.CASCADE);
							menuItem.setText(glanw.al.bundle.getString("info.txt1139"));
							final Menu masterConfigMenu = new Menu(tableMenu.getShell(), SWT.DROP_DOWN);
										
							MenuItem applyCliMenuItem = new MenuItem(masterConfigMenu, SWT.PUSH);
							applyCliMenuItem.setText("[G7MacSec] " + glanw.al.bundle.getString("command.applyCliScript"));
							applyCliMenuItem.addSelectionListener(new SelectionAdapter() {
								public void widgetSelected(SelectionEvent e) {
									new JsonApiSwitchCliScriptExecutor(114, selectedDeviceNodes).openGui(tableMenu.getShell());
								}
							});
										
							menuItem.setMenu(masterConfigMenu);
							
							MenuItem firmweareUpdateMenuItem = new MenuItem(tableMenu, SWT.PUSH);
							firmweareUpdateMenuItem.setText("[G7MAcSec] " + glanw.al.bundle.getString("popup.dev.txt22"));
							firmweareUpdateMenuItem.addSelectionListener(new SelectionAdapter() {
								public void widgetSelected(SelectionEvent e) {
									GuiActions.getGuiActionsInstance().updateSelectedTreeNodesFirmware(selectedDeviceNodes);
								}
							});
										
							firmweareUpdateMenuItem.setEnabled(glanw.al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : glanw.al.getAdminLoggedStatus());
										
							menuItem = new MenuItem(tableMenu, SWT.SEPARATOR);
						}
										
						MenuItem delMenuItem = new MenuItem(tableMenu, SWT.PUSH);
						delMenuItem.setText(glanw.al.bundle.getString("main.menu.del") + "\t [DEL]");
						delMenuItem.addSelectionListener(new SelectionAdapter() {
							public void widgetSelected(SelectionEvent e) {
								// In client mode, deleting needs device list edit rights and an
								// unlocked device list; otherwise it needs an admin login.
								boolean doIt = glanw.al.nmpClientMode ? (ClientLoginManager.getInstance().getDeviceListEditRights() && 
																		 !DevicesList.getDevicesListInstance().isDeviceListLocked()) : 
																		glanw.al.getAdminLoggedStatus();
												
								if (doIt) {
									TreeItem[] ti = null;
													
									// The delete item reads the table selection again at click
									// time instead of using the captured device list, so group
									// rows are deleted as groups.
									TableItem[] tmpTablItems = statisticsTable.getSelection();
													
									if (tmpTablItems != null && tmpTablItems.length != 0) {
										ti = new TreeItem[tmpTablItems.length];
												
										for (int i = 0; i < tmpTablItems.length; i++) {
											ti[i] = ((TreeNode) tmpTablItems[i].getData("node")).getNodeTreeItem();
										}
									}
												
									if (ti != null && ti.length >= 1) {
										int response = MsgBox.displayYesToAllQuestionBox(sShell, "", glanw.al.bundle.getString("info.txt253") 
																					+ "\n" 
																					+ glanw.al.bundle.getString("deleteDevices.deleteAllCopies"));
										
										if (response == MsgBox.YES || response == MsgBox.YES_TO_ALL) {
											DevicesGuiTree.getDevicesTreeInstance().deleteTreeItems(ti, response == MsgBox.YES_TO_ALL, false);
											// The table is refilled afterwards from the node
											// stored under "selectedNode".
											fillStatsTable((TreeNode) statisticsTable.getData("selectedNode"), true);
										}
									}
								} else {
									// In client mode a refusal with list edit rights held can only
									// come from a locked list, so the message depends on those
									// rights.
									String message = ClientLoginManager.getInstance().getDeviceListEditRights() ? glanw.al.bundle.getString("info.txt1149") : glanw.al.bundle.getString("info.txt1148");
									MsgBox.displayBox(sShell, SWT.OK | SWT.ICON_WARNING, glanw.al.bundle.getString("info.txt1150"), message);
								}						
							}
						});
										
						// Resetting is offered only when every selected device is of type 110 or
						// 115, or every one is of type 112.
						if (onlyG6AndG6Neo || onlyG7) {
							MenuItem resetter;
								
							menuItem = new MenuItem(tableMenu, SWT.SEPARATOR);
							resetter = new MenuItem(tableMenu, SWT.PUSH);
							resetter.setText(glanw.al.bundle.getString("command.resetSwitches"));
							resetter.addSelectionListener(new SelectionAdapter() {
								public void widgetSelected(SelectionEvent e) {
									new DeviceResetter(selectedDeviceNodes).reset();
								}
							});
							resetter.setEnabled(glanw.al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : glanw.al.getAdminLoggedStatus());										
						}
											
						statisticsTable.setMenu(tableMenu);
					}
				}
			}
		});
		
		statisticsTable.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {										
					// The state mask must equal Ctrl exactly, so Ctrl+Shift+C does not copy. Key
					// codes 99 and 67 are the lower and upper case letter c.
					if ((e.stateMask == SWT.CTRL) && ((e.keyCode == 99) || (e.keyCode == 67))) {
						// Outside client mode this check always passes for the keyboard shortcuts
						// and dragging.
						boolean doIt = glanw.al.nmpClientMode ? (ClientLoginManager.getInstance().getDeviceListEditRights() 
																 && !DevicesList.getDevicesListInstance().isDeviceListLocked()) : true;
																		
						if (doIt) {																 
							if (statisticsTable.getSelectionCount() > 0) {
								DevicesGuiTree.getDevicesTreeInstance().clipboardList.clear();
								
								// The copied nodes replace any earlier clipboard content. The copy
								// flag marks the clipboard as a copy for the devices tree, and the
								// rows are deselected afterwards.
								for (int i=0; i < statisticsTable.getSelection().length;i++) {
									DevicesGuiTree.getDevicesTreeInstance().clipboardList.add((TreeNode)statisticsTable.getSelection()[i].getData("node"));
								}
								
								DevicesGuiTree.getDevicesTreeInstance().copy[0] = true;
								statisticsTable.deselectAll();
							}
						} else {
							String message = ClientLoginManager.getInstance().getDeviceListEditRights() ? glanw.al.bundle.getString("info.txt1149") : glanw.al.bundle.getString("info.txt1148");
							MsgBox.displayBox(sShell, SWT.OK | SWT.ICON_WARNING, glanw.al.bundle.getString("info.txt1150"), message);
						}
					} else if (e.keyCode == 16777227) { // F2 Key
						TreeNode tmp = null;
						boolean doIt = glanw.al.nmpClientMode ? (ClientLoginManager.getInstance().getDeviceListEditRights() && 
																 !DevicesList.getDevicesListInstance().isDeviceListLocked()) : true;
								
						if (doIt) {
							TableItem[] ti = statisticsTable.getSelection();
							if (ti != null && ti.length == 1) {
								tmp = (TreeNode)ti[0].getData("node");
							
								if (tmp != null && tmp.isDevice() && tmp.getDeviceObject() != null) {
									GuiActions.getGuiActionsInstance().displayDeviceNameWindow(statisticsTable.getShell(), tmp.getDeviceObject());
								}
							} 
						} else {
							String message = ClientLoginManager.getInstance().getDeviceListEditRights() ? glanw.al.bundle.getString("info.txt1149") : glanw.al.bundle.getString("info.txt1148");
							MsgBox.displayBox(statisticsTable.getShell(), SWT.OK | SWT.ICON_WARNING, glanw.al.bundle.getString("info.txt1150"), message);
						}
					} else if (e.keyCode == 16777230) { // F5 key
						TreeNode tmp = null;
						ArrayList<TreeNode> treeNodes = null;
						TableItem[] ti = statisticsTable.getSelection();
						
						if (ti != null && ti.length > 0) {
							for (int i = 0; i < ti.length; i++) {
								tmp = (TreeNode) ti[i].getData("node");
								
								if (tmp != null && tmp.isDevice() && tmp.getDeviceObject() != null) {
									GuiActions.getGuiActionsInstance().devicePollRequest(tmp.getDeviceObject(), true, false);
								} else if (tmp != null && !tmp.isDevice()) {
									// Each selected group row starts its own group poll with a
									// one-element list. Device rows are polled one by one.
									treeNodes = new ArrayList<TreeNode>();
									treeNodes.add(tmp);
									GuiActions.getGuiActionsInstance().startGroupPolling(treeNodes);
								}
							}
						} 
					} else if (e.keyCode == 127) { // Delete Key
					    boolean doIt = glanw.al.nmpClientMode ? (ClientLoginManager.getInstance().getDeviceListEditRights() && 
																 !DevicesList.getDevicesListInstance().isDeviceListLocked()) : true;
					    															
					    if (doIt) {
							TableItem[] ti = statisticsTable.getSelection();
											
							if (ti != null && ti.length > 0) {
							    int response = MsgBox.displayYesToAllQuestionBox(sShell, "", glanw.al.bundle.getString("info.txt253") 
																					 + "\n" + glanw.al.bundle.getString("deleteDevices.deleteAllCopies"));
								if (response == MsgBox.YES || response == MsgBox.YES_TO_ALL) {
									ArrayList<TreeNode> treeNodesToUpdate = new ArrayList<TreeNode>();
									ArrayList<TreeNode> treeNodesToDelete = new ArrayList<TreeNode>();
									
									for (int i = 0; i < ti.length; i++) {
										// Every selected row is queued for deletion. Only rows
										// whose node has no tree item yet are also queued to be
										// shown in the tree first.
										if (ti[i] != null && !ti[i].isDisposed() && (TreeNode) ti[i].getData("node") != null && ((TreeNode) ti[i].getData("node")).getNodeTreeItem() == null) {
											treeNodesToUpdate.add((TreeNode) ti[i].getData("node"));
										}
										
										treeNodesToDelete.add((TreeNode) ti[i].getData("node"));
									}
									
									// Rows whose node has no tree item are shown in the tree
									// first, so the tree items collected below exist for them.
									// Collecting the items before this call would give null for
									// those rows.
									DevicesGuiTree.getDevicesTreeInstance().showSelectedDevices(treeNodesToUpdate);
									
									TreeItem[] treeItems = new TreeItem[treeNodesToDelete.size()];
									
									for (int i = 0; i < treeNodesToDelete.size(); i++) {
										treeItems[i] = treeNodesToDelete.get(i).getNodeTreeItem();
									}
								
									DevicesGuiTree.getDevicesTreeInstance().deleteTreeItems(treeItems, response == MsgBox.YES_TO_ALL, true);
								}
							}
						} else {
							String message = ClientLoginManager.getInstance().getDeviceListEditRights() ? glanw.al.bundle.getString("info.txt1149") : glanw.al.bundle.getString("info.txt1148");
							MsgBox.displayBox(statisticsTable.getShell(), SWT.OK | SWT.ICON_WARNING, glanw.al.bundle.getString("info.txt1150"), message);
						}
					} 
				}		
		});
		
		statisticsTable.addDragDetectListener(new DragDetectListener() {
			public void dragDetected(DragDetectEvent e) {
				// Whether Ctrl was held when the drag began is stored for the devices tree, so it
				// can copy instead of move.
				if ((e.stateMask & SWT.CTRL) !=0) {
					DevicesGuiTree.getDevicesTreeInstance().drag_copy[0] = true;
				} else {
					DevicesGuiTree.getDevicesTreeInstance().drag_copy[0] = false;
				}
			}
		});
		
		 // Cancelling the task and the timer on dispose ends the timer's thread. A Timer built
		 // with a name runs a non-daemon thread, which would otherwise keep the application
		 // running.
		 statisticsTable.addDisposeListener(new DisposeListener() {
		    	public void widgetDisposed(DisposeEvent e) {
		    		if (statisticsTableSortTimerTask != null) {
		    			statisticsTableSortTimerTask.cancel();
		    			statisticsTableSortTimerTask = null;
		    		}
		    		
		    		if (statisticsTableSortTimer != null) {
		    			statisticsTableSortTimer.cancel();
		    			statisticsTableSortTimer = null;
		    		}
		    	}
		  });
		
		// default column selection
		if (!glanw.al.getApplicationConfigData().containsKey("statsColumn1")) {
			// Defaults for a first start: the first seven columns show headers 0, 5, 6, 7, 3, 14
			// and 15. Keys are numbered from 1, values are header indexes kept as strings.
			glanw.al.getApplicationConfigData().put("statsColumn1", "0");
			glanw.al.getApplicationConfigData().put("statsColumn2", "5");
			glanw.al.getApplicationConfigData().put("statsColumn3", "6");
			glanw.al.getApplicationConfigData().put("statsColumn4", "7");
			glanw.al.getApplicationConfigData().put("statsColumn5", "3");
			glanw.al.getApplicationConfigData().put("statsColumn6", "14");
			glanw.al.getApplicationConfigData().put("statsColumn7", "15");
		}
				
		// Column 0 has no text and is marked "status_col". Configured columns therefore start at
		// table column 1.
		TableColumn tc = new TableColumn(statisticsTable, SWT.NONE);
		tc.setData("status_col", true);
		tc.addListener(SWT.Selection, new StatsSortListenerFactory().getListener());
		
		// Keys statsColumn1 up to statsColumn24 are read, one per header. A missing key is skipped
		// and the keys after it are still read.
		for (int i = 0; i < statsTableHeaders.size(); i++) {
			if (glanw.al.getApplicationConfigData().containsKey("statsColumn" + (i+1))) {
				try {
					// A value that does not parse as a number adds no column and is ignored.
					final int index = Integer.parseInt((String) glanw.al.getApplicationConfigData().get("statsColumn" + (i+1)));
					
					tc = new TableColumn(statisticsTable, SWT.NONE);
					tc.setText(statsTableHeaders.get(index));
					tc.addListener(SWT.Selection, new StatsSortListenerFactory().getListener());
					tc.pack();					
				} catch (Exception ex) {}
			}
		}
				
		gd = new GridData();
		gd.grabExcessHorizontalSpace = false;
		gd.grabExcessVerticalSpace = false;
		gd.horizontalAlignment = SWT.BEGINNING;	
		gd.verticalAlignment = SWT.FILL;		
		Button btChooseColumns = new Button(parent, SWT.PUSH);
	    btChooseColumns.setText(glanw.al.bundle.getString("info.txt1169"));
	    btChooseColumns.setLayoutData(gd);
	    btChooseColumns.addSelectionListener(new SelectionAdapter() {		    	
			public void widgetSelected(SelectionEvent e) {
				statisticTableColumnSelect(statisticsTable);
			}
		});
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = false;
		gd.grabExcessVerticalSpace = false;
		gd.horizontalAlignment = SWT.BEGINNING;	
		gd.verticalAlignment = SWT.FILL;		
		Button btRefresh = new Button(parent, SWT.PUSH);
		btRefresh.setText(glanw.al.bundle.getString("info.txt959"));
		btRefresh.setLayoutData(gd);
		btRefresh.addSelectionListener(new SelectionAdapter() {	    	
	    	public void widgetSelected(SelectionEvent e) {
	    		ArrayList<TreeNode> selectedNodes = DevicesGuiTree.getDevicesTreeInstance().getSelectedNodes(true, true);
	    		TreeNode selectedNode = null;
	    		
	    		// The stats and the export both use the first node selected in the devices tree,
	    		// or null when nothing is selected.
	    		if (selectedNodes != null && selectedNodes.size() > 0 && selectedNodes.get(0) != null) {
	    			selectedNode = selectedNodes.get(0);	    			
	    		}	    		
	    		fillStatsTable(selectedNode, true);
	    	} 
		});
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = false;
		gd.grabExcessVerticalSpace = false;
		gd.horizontalAlignment = SWT.BEGINNING;	
		gd.verticalAlignment = SWT.FILL;	
		Button btExportTable = new Button(parent, SWT.PUSH);
		btExportTable.setText(glanw.al.bundle.getString("button.exportTable"));
		btExportTable.setLayoutData(gd);		
		btExportTable.addSelectionListener(new SelectionAdapter() {	    	
	    	public void widgetSelected(SelectionEvent e) {
	    		FileDialog fd = new FileDialog(sShell, SWT.SAVE);
	    		fd.setText(glanw.al.bundle.getString("global.save"));
	    		fd.setFileName("statistics_table.csv");
	    		
	    		String[] filterExt = {"*.csv"};

	    		fd.setFilterExtensions(filterExt);	    		
	    		// The dialog returns null when it is cancelled, and then nothing is exported.
	    		String selected = fd.open();
	    		
	    		if (selected != null) {
	    			exportStatisticsTable(selected, statisticsTable);
	    		}
	    	} 
		});
		
		
		Button btExportSpecifiedDeviceData = new Button(parent, SWT.PUSH);
		btExportSpecifiedDeviceData.setText(glanw.al.bundle.getString("dataExportTool.button"));
		btExportSpecifiedDeviceData.setLayoutData(new GridData(SWT.BEGINNING, SWT.FILL, false, false));
		btExportSpecifiedDeviceData.addSelectionListener(new SelectionAdapter() {		    	
	    	public void widgetSelected(SelectionEvent e) {
	    		ArrayList<TreeNode> selectedNodes = DevicesGuiTree.getDevicesTreeInstance().getSelectedNodes(true, true);
	    		TreeNode selectedNode = null;
	    		
	    		if (selectedNodes != null && selectedNodes.size() > 0 && selectedNodes.get(0) != null) {
	    			selectedNode = selectedNodes.get(0);	    			
	    		}	    		
	    		
	    		new SwitchDataGenerator().openWindow(sShell, selectedNode);
	    	} 
	    });
		
		// drag source: moving or copying stats rows into the devices tree
		Transfer[] types = new Transfer[] { TextTransfer.getInstance() };
		int operations = DND.DROP_MOVE | DND.DROP_COPY;
		
		DragSource source = new DragSource(statisticsTable, operations);
		source.setTransfer(types);
		source.addDragListener(new DragSourceListener() {
		    // A drag starts only with a non-empty selection and the same rights as deleting, and
		    // it empties both clipboard lists for the nodes added when the data is requested.
		    public void dragStart(DragSourceEvent event) {
		        TableItem[] selection = statisticsTable.getSelection();
	        
		        if (selection.length > 0) {
		        	boolean doIt = glanw.al.nmpClientMode ? (ClientLoginManager.getInstance().getDeviceListEditRights() && 
															 !DevicesList.getDevicesListInstance().isDeviceListLocked()) : true;
							
					if (doIt) {
		        		event.doit = true;
		        		DevicesGuiTree.getDevicesTreeInstance().clipboardList.clear();
		        		DevicesGuiTree.getDevicesTreeInstance().clipboardItemList.clear();
		        	} else {
		        		event.doit = false;
		        	}
		        }
		        else {
		            event.doit = false;
		        }
		      }
		      
		      public void dragSetData(DragSourceEvent event) {		        
		        // This fixed text marks the drop as coming from this table. The nodes themselves
		        // travel through the tree's clipboard lists.
		        event.data = "drag&drop_fromStats";
		        
		        for (int i = 0; i < statisticsTable.getSelection().length; i++) {
					DevicesGuiTree.getDevicesTreeInstance().clipboardList.add((TreeNode)statisticsTable.getSelection()[i].getData("node")); 
					DevicesGuiTree.getDevicesTreeInstance().clipboardItemList.add(((TreeNode) statisticsTable.getSelection()[i].getData("node")).getNodeTreeItem());		  						
				}        
		      }

		      public void dragFinished(DragSourceEvent event) {
		         // On a move the source tree items are disposed, skipping items that are null or
		         // already disposed. The table rows are left to the next fill.
		         if (event.detail == DND.DROP_MOVE) {
		        	for (int i=0; i<DevicesGuiTree.getDevicesTreeInstance().clipboardItemList.size(); i++) {
		        		if (DevicesGuiTree.getDevicesTreeInstance().clipboardItemList.get(i) != null && !DevicesGuiTree.getDevicesTreeInstance().clipboardItemList.get(i).isDisposed()) {
		        			DevicesGuiTree.getDevicesTreeInstance().clipboardItemList.get(i).dispose();
		        		} 
					}         	 
		         }
		        
		        // The item list and the copy flag are reset after every drag, whether or not it
		        // was a move. The node list is left as it is.
		        DevicesGuiTree.getDevicesTreeInstance().drag_copy[0] = false;
		        DevicesGuiTree.getDevicesTreeInstance().clipboardItemList.clear();		        
		        DevicesGuiTree.getDevicesTreeInstance().expandRootItems();
		      }		    
		});
		
		// The sort timer exists from here until the table is disposed.
		statisticsTableSortTimer = new Timer("StatsTableSortTimer");
		fillStatsTable(null, true);
	}
}
