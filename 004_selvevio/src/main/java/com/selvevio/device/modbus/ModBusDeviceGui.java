/*
 * Builds the modal SWT dialog used to add a new ModBus device or edit an existing one, plus three
 * nested dialogs for a single data point, its value map and its alarm conditions. openAddWindow or
 * openEditWindow checks edit rights, stores the target device in modbusDev and then builds the
 * configuration, register and data point panels. Those panels read that field, so it must be set
 * first. Register blocks and data point definitions are edited as copies held in
 * modbusRegistersList and modbusDataPointDefinitionList; only the Add or Apply handler clears the
 * device's own lists and refills them from these copies. The nested dialogs write into the
 * definition object they are given, while the value map and alarm dialogs work on a copied map or
 * list that replaces the definition's only on Save.
 */
package com.selvevio.device.modbus;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceDataBeans.ModBusDeviceObject;
import com.selvevio.deviceDataBeans.ModBusDeviceObject.AlarmConditionType;
import com.selvevio.deviceDataBeans.ModBusDeviceObject.ModBusDataFormat;
import com.selvevio.deviceDataBeans.ModBusDeviceObject.ModBusDataPointDefinition;
import com.selvevio.deviceDataBeans.ModBusDeviceObject.ModBusDataPointDefinition.AlarmCondition;
import com.selvevio.deviceDataBeans.ModBusDeviceObject.ModBusRegisters;
import com.selvevio.deviceDataBeans.ModBusDeviceObject.ModBusType;
import com.selvevio.deviceDataBeans.ModBusDeviceObject.ValueTranformationOperationType;
import com.selvevio.deviceList.AclView;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree.TreeNode;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.gui.DevicesGuiTree;
import com.selvevio.gui.ImageCache;
import com.selvevio.gui.MsgBox;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.apache.commons.lang.ArrayUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

@SuppressWarnings("unused")
public class ModBusDeviceGui {
		
	/**
	 * Shared application singleton; it supplies the client-mode flag, the resource bundle for
	 * every message and the IPv4 and IPv6 validators used by the Add handler.
	 */
	private ApplicationLogic al;
		
	/**
	 * parentShell is the owner window. shell starts equal to it and is replaced by the modal
	 * dialog in each open method, and every message box and nested dialog below is parented on
	 * shell.
	 */
	private Shell parentShell, shell;
	
	/**
	 * Icons fetched from ImageCache in the constructor and released by file name and size when the
	 * dialog shell is disposed.
	 */
	private Image imgDel, imgAddDp, imgAdd, imgExit, imgSave, imgEdit;
		
	/**
	 * True only after openEditWindow; the communication panel reads it to disable the IP field, so
	 * it has to be set before the panels are built.
	 */
	private boolean editMode;
	
	/**
	 * Device being configured: a fresh object in add mode, the caller's own object in edit mode,
	 * which Apply then changes in place.
	 */
	private ModBusDeviceObject modbusDev;
		
	private Text txtId, txtIpAddress, txtPort, txtUnitId;
	
	private Button btRtuOverTcp, btAutorefresh;
	
	private Combo cbAutorefreshInterval;
		
	/**
	 * Working copies of the register blocks shown as rows. It is null until the first row is added
	 * and is set back to null when the last row is deleted, which the save handlers and
	 * isRegisterPolled treat as no blocks at all.
	 */
	private ArrayList<ModBusRegisters> modbusRegistersList;
	
	/**
	 * Controls of the value map dialog, kept in fields so the row Edit and Delete buttons built in
	 * addValueMapDefinitionEntry can load and reset the inputs; each opening of that dialog
	 * replaces them. txtValue is a Combo for single-bit points and a Text otherwise.
	 */
	private Table valueMapTable;
	private Combo cbBoolean;
	private Combo cbOperator;
	private Text txtString, txtAlmValue;
	private Button btString, btBoolean, btSet;
	private Control txtValue;
	
	/**
	 * Controls of the alarm conditions dialog, replaced each time alarmConditionsDefinition opens
	 * it and shared with addAlarmConditionEntry.
	 */
	private Button btSetAlmCnd;
	
	private Table alarmCndTable;
	
	/**
	 * Virtual table whose rows are drawn by index from modbusDataPointDefinitionList through its
	 * SetData listener.
	 */
	private Table tableDataPoints;
	
	/**
	 * Working copies of the data point definitions, built from the device in modbusDataPointsPanel
	 * and grown by addModbusDataPointDefinition; null while none exist.
	 */
	private ArrayList<ModBusDataPointDefinition> modbusDataPointDefinitionList;
		
	/**
	 * Fetches the six 16-pixel icons from the shared cache; no window is built here, so
	 * openAddWindow or openEditWindow has to be called next.
	 */
	public ModBusDeviceGui(Shell parenShell) {
		al = ApplicationLogic.getApplicationLogicInstance();
		imgDel = null;
		imgAddDp = null;
		imgAdd = null;
		imgExit = null;
		imgSave = null;
		imgEdit = null;
		editMode = false;
		modbusDev = null;
		parentShell = parenShell;
		shell = parenShell;
		imgDel = ImageCache.getImageCache().getImage("garbage_can.png", 16);
		imgAdd = ImageCache.getImageCache().getImage("plus.png", 16);
		imgSave = ImageCache.getImageCache().getImage("ok.png", 16);
		imgExit = ImageCache.getImageCache().getImage("exit.png", 16);
		imgAddDp = ImageCache.getImageCache().getImage("touch.png", 16);
		imgEdit = ImageCache.getImageCache().getImage("edit.png", 16);
	}

	public void openAddWindow() {

		// Outside client mode anyone may add; in client mode the user needs device-list edit
		// rights and the list must not be locked. When refused, the message key depends only on
		// whether edit rights exist, so a locked list with rights gives the first key and missing
		// rights the second.
		String message = "";
		boolean doIt = (al.nmpClientMode ? ClientLoginManager.getInstance()
				.getDeviceListEditRights()
				&& !DevicesList.getDevicesListInstance().isDeviceListLocked() : true);
		if (!doIt) {
			message = (ClientLoginManager.getInstance()
					.getDeviceListEditRights() ? al.bundle
					.getString("info.txt1149") : al.bundle
					.getString("info.txt1148"));
		}
		
		// In client mode the device goes under a parent node, on which the user needs read-write
		// access. The node is taken, in order, from a selected non-device node, from the parent of
		// a selected device whose parent has a tree item, or from the first root node when it is
		// not a device; a selection carrying parentDeviceNode data matches neither of the first
		// two cases and falls through to the root check.
		if (doIt && al.nmpClientMode) {
			TreeNode parentDeviceNode = null;
			if (DevicesGuiTree.getDevicesTreeInstance().getGuiTree()
					.getSelectionCount() == 1
					&& DevicesGuiTree.getDevicesTreeInstance().getGuiTree()
							.getSelection()[0].getData("parentDeviceNode") == null
					&& DevicesGuiTree.getDevicesTreeInstance().getGuiTree()
							.getSelection()[0].getData("node") != null
					&& !((TreeNode) DevicesGuiTree.getDevicesTreeInstance()
							.getGuiTree().getSelection()[0].getData("node"))
							.isDevice())
				parentDeviceNode = (TreeNode) DevicesGuiTree
						.getDevicesTreeInstance().getGuiTree().getSelection()[0]
						.getData("node");
			else if (DevicesGuiTree.getDevicesTreeInstance().getGuiTree()
					.getSelectionCount() == 1
					&& DevicesGuiTree.getDevicesTreeInstance().getGuiTree()
							.getSelection()[0].getData("parentDeviceNode") == null
					&& DevicesGuiTree.getDevicesTreeInstance().getGuiTree()
							.getSelection()[0].getData("node") != null
					&& ((TreeNode) DevicesGuiTree.getDevicesTreeInstance()
							.getGuiTree().getSelection()[0].getData("node"))
							.isDevice()
					&& ((TreeNode) DevicesGuiTree.getDevicesTreeInstance()
							.getGuiTree().getSelection()[0].getData("node"))
							.getParentTreeNode() != null
					&& ((TreeNode) DevicesGuiTree.getDevicesTreeInstance()
							.getGuiTree().getSelection()[0].getData("node"))
							.getParentTreeNode().getNodeTreeItem() != null)
				parentDeviceNode = ((TreeNode) DevicesGuiTree
						.getDevicesTreeInstance().getGuiTree().getSelection()[0]
						.getData("node")).getParentTreeNode();
			else if (DevicesList.getDevicesListInstance().getLogicTree()
					.getTreeRootNodesList() != null
					&& DevicesList.getDevicesListInstance().getLogicTree()
							.getTreeRootNodesList().size() > 0
					&& !(DevicesList.getDevicesListInstance()
							.getLogicTree().getTreeRootNodesList().get(0))
							.isDevice())
				parentDeviceNode = DevicesList.getDevicesListInstance()
						.getLogicTree().getTreeRootNodesList().get(0);
			// When no parent node is found the access check is skipped and doIt keeps the
			// edit-rights result.
			if (parentDeviceNode != null) {
				doIt = parentDeviceNode.getAccessMode() == AclView.ACCESS_MODE_READ_WRITE;
				if (!doIt) {
					message = "[NO ACCESS]";
				}
			}
		}
		
		if(doIt) {
			// Starting values shown in the form; the object is not added to the device list until
			// the Add button passes all checks.
			modbusDev = new ModBusDeviceObject("0.0.0.0", 502, DeviceTypeAndStatus.MODBUS_DEVICE, "ModBus Device");
			
			shell = new Shell(parentShell, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
			shell.setImage(parentShell.getImage());
			shell.setText(al.bundle.getString("main.menu.add.addNew"));
			shell.setLayout(new GridLayout(1, false));
			// Nested dialogs are child shells of this one, so by the time this runs nothing still
			// draws the six icons and they are released.
			shell.addDisposeListener(new DisposeListener() {
				@Override
				public void widgetDisposed(DisposeEvent e) {
					ImageCache.getImageCache().dispose("garbage_can.png", 16);
					ImageCache.getImageCache().dispose("plus.png", 16);
					ImageCache.getImageCache().dispose("ok.png", 16);
					ImageCache.getImageCache().dispose("exit.png", 16);
					ImageCache.getImageCache().dispose("touch.png", 16);
					ImageCache.getImageCache().dispose("edit.png", 16);
				}
			});
			
			// The shell's grid has one column, so the panels stack top to bottom in creation
			// order: configuration, registers, data points, separator, buttons.
			Composite c = createConfigurationPanel(shell);
			c.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false));
			
			c = modbusRegistersPanel(shell);
			c.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
			
			c = modbusDataPointsPanel(shell);
			c.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
			
			new Label(shell, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false));
			
			c = createAddActionBar(shell);
			c.setLayoutData(new GridData(GridData.FILL, GridData.END, true, false));
			
			shell.pack();
			shell.open();
		}
		else {
			// Shown instead of the dialog when rights or node access are missing; message holds
			// the reason chosen above.
			MsgBox.displayBox(parentShell, SWT.ICON_WARNING | SWT.OK, al.bundle.getString("info.txt1150"), message);
		}
	}
	
	/**
	 * Builds the Add and Cancel buttons. The parent argument is not used; the buttons go into the
	 * shell field, which at this point is the dialog created by openAddWindow.
	 */
	private Composite createAddActionBar(Shell parent) {
		
		Composite actions = new Composite(shell, SWT.NONE);
		actions.setLayout(new GridLayout(2, false));
		
		Button btAdd = new Button(actions, SWT.PUSH);
		btAdd.setText("Add");
		btAdd.setImage(imgSave);
		btAdd.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false));
		btAdd.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				
				// Rights are checked again because they, or the list lock, may change while the
				// dialog is open; on refusal the dialog is closed without saving.
				boolean doIt = (al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceListEditRights() && !DevicesList.getDevicesListInstance().isDeviceListLocked() : true);
				if(!doIt) {
					String message = (ClientLoginManager.getInstance().getDeviceListEditRights() ? al.bundle.getString("info.txt1149") : al.bundle.getString("info.txt1148"));
					MsgBox.displayBox(parentShell, SWT.ICON_WARNING | SWT.OK, al.bundle.getString("info.txt1150"), message);
					shell.close();
				}
				else {
					int maxDevices = Nmpv2LicenseManager.getLicenseManager().getMaxPossibleNumberOfManagedDevices();
					
					// The address must parse as IPv4 or IPv6. This and the integer check return
					// early and leave the dialog open for correction, while every later outcome
					// falls through to shell.close().
					if(!al.isValidIPv4(txtIpAddress.getText()) && !al.isValidIPv6(txtIpAddress.getText())) {
						MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
						mb.setText(al.bundle.getString("global.error1"));
						mb.setMessage(al.bundle.getString("global.error2"));
						mb.open();
						return;
					}
					else if(!isValidInteger(txtPort.getText()) || !isValidInteger(txtUnitId.getText())) {
						MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
						mb.setText(al.bundle.getString("global.error"));
						mb.setMessage(al.bundle.getString("wrongInputMessage"));
						mb.open();
						return;
					}
					else {
						// License limit check: with maxDevices 100 and 100 devices already listed
						// the add is refused, and the dialog still closes afterwards.
						if (DevicesList.getDevicesListInstance().getDevicesListSize() >= maxDevices) {
							MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
							mb.setText(al.bundle.getString("global.error"));
							mb.setMessage(al.bundle.getString("info.txt731") + " = " + maxDevices);
							mb.open();
						} else if (DevicesList.getDevicesListInstance().containsDevice(txtIpAddress.getText())) {
							MessageBox mb = new MessageBox(shell, SWT.ICON_WARNING | SWT.YES | SWT.NO);
							mb.setText(al.bundle.getString("global.error4"));
							mb.setMessage(al.bundle.getString("addNew.error1") + "\n" + al.bundle.getString("addNewDevice.addDeviceCopy"));
							int answer = mb.open();
							if (answer == SWT.YES)
								DevicesGuiTree.getDevicesTreeInstance().createDeviceCopy(txtIpAddress.getText());
						}
						else {
							// Form values reach modbusDev only now. The interval comes from the
							// combo's data slot, which always holds an Integer because it is
							// seeded when the combo is created.
							modbusDev.setDeviceDescription(txtId.getText());
							modbusDev.setDeviceAddress(txtIpAddress.getText());
							modbusDev.setPort(Integer.parseInt(txtPort.getText()));
							modbusDev.setUnitId(Integer.parseInt(txtUnitId.getText()));
							modbusDev.setModbusRtuOverTcp(btRtuOverTcp.getSelection());
							modbusDev.setAutoRefresh(btAutorefresh.getSelection());
							modbusDev.setAutoRefreshInterval((Integer)cbAutorefreshInterval.getData("interval"));
							
							// The device's lists are cleared and rebuilt from the working copies,
							// so rows deleted in the dialog disappear and a null working list
							// leaves the device with none.
							modbusDev.clearModBusRegistersList();
							if(modbusRegistersList != null) {
								for(ModBusRegisters modBusRegisters : modbusRegistersList) {
									modbusDev.addModBusRegister(modBusRegisters.getModBusType(), modBusRegisters.getStartRegisterAddress(), 
											modBusRegisters.getNumberOfRegistersToRead());
								}
							}
							
							modbusDev.clearModBusDataPointDefinitionList();
							if(modbusDataPointDefinitionList != null) {
								for(ModBusDataPointDefinition modBusDataPointDefinition : modbusDataPointDefinitionList) {
									modbusDev.addModBusDataPointDefinition(modBusDataPointDefinition.getType(), modBusDataPointDefinition.getDataFormat(), 
											modBusDataPointDefinition.getRegister_no(), modBusDataPointDefinition.getName(), modBusDataPointDefinition.getDescription(), 
											modBusDataPointDefinition.getValueMap(), modBusDataPointDefinition.getMinValue(), modBusDataPointDefinition.getMaxValue(),
											modBusDataPointDefinition.getUnit(), modBusDataPointDefinition.getTransformations(), modBusDataPointDefinition.getAlarmConditions(),
											modBusDataPointDefinition.isEditable());
								}
							}
							
							DevicesGuiTree.getDevicesTreeInstance().addTreeDevice(modbusDev);
						}
					}

					shell.close();
				}
			}
		});
		
		Button btClose = new Button(actions, SWT.PUSH);
		btClose.setText("Cancel");
		btClose.setImage(imgExit);
		btClose.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		btClose.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				shell.close();
			}
		});
		
		return actions;
	}
	
	/**
	 * Same rights check as the add path but without the parent node access check. editMode and
	 * modbusDev are set before the panels, which read both, and the title shows the device
	 * address.
	 */
	public void openEditWindow(ModBusDeviceObject device) {
		String message = "";
		
		boolean doIt = (al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceListEditRights() && !DevicesList.getDevicesListInstance().isDeviceListLocked() : true);
		if(!doIt) {
			message = (ClientLoginManager.getInstance().getDeviceListEditRights() ? al.bundle.getString("info.txt1149") : al.bundle.getString("info.txt1148"));
		}

		if(doIt) {	
			editMode = true;
			
			modbusDev = device;
			
			shell = new Shell(parentShell, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
			shell.setText("Edit " + device.getDeviceAddress());
			shell.setLayout(new GridLayout(1, false));
			shell.addDisposeListener(new DisposeListener() {
				@Override
				public void widgetDisposed(DisposeEvent e) {
					ImageCache.getImageCache().dispose("garbage_can.png", 16);
					ImageCache.getImageCache().dispose("plus.png", 16);
					ImageCache.getImageCache().dispose("ok.png", 16);
					ImageCache.getImageCache().dispose("exit.png", 16);
					ImageCache.getImageCache().dispose("touch.png", 16);
					ImageCache.getImageCache().dispose("edit.png", 16);
				}
			});
			
			Composite c = createConfigurationPanel(shell);
			c.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false));
			
			c = modbusRegistersPanel(shell);
			c.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
			
			c = modbusDataPointsPanel(shell);
			c.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
			
			new Label(shell, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false));
			
			c = createEditActionBar(shell);
			c.setLayoutData(new GridData(GridData.FILL, GridData.END, true, false));
			
			shell.pack();
			shell.open();
		}
		else {
			MsgBox.displayBox(parentShell, SWT.ICON_WARNING | SWT.OK, al.bundle.getString("info.txt1150"), message);
		}
	}
	
	/**
	 * Builds Apply and Cancel. Apply changes the passed device in place; Cancel closes without
	 * touching it, because register and data point edits live only in the working lists until
	 * Apply.
	 */
	private Composite createEditActionBar(Shell parent) {
		
		Composite actions = new Composite(shell, SWT.NONE);
		actions.setLayout(new GridLayout(2, false));
		
		Button btApply = new Button(actions, SWT.PUSH);
		btApply.setText("Apply");
		btApply.setImage(imgSave);
		btApply.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false));
		btApply.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Only port and unit ID are validated; the IP field is disabled in edit mode and
				// its text is not copied back. On bad input the dialog stays open.
				if(isValidInteger(txtPort.getText()) && isValidInteger(txtUnitId.getText())) {				
					modbusDev.setDeviceDescription(txtId.getText());
					modbusDev.setPort(Integer.parseInt(txtPort.getText()));
					modbusDev.setUnitId(Integer.parseInt(txtUnitId.getText()));
					modbusDev.setModbusRtuOverTcp(btRtuOverTcp.getSelection());
					modbusDev.setAutoRefresh(btAutorefresh.getSelection());
					modbusDev.setAutoRefreshInterval((Integer)cbAutorefreshInterval.getData("interval"));
					
					// Same rebuild of registers and data points as in the add handler;
					// refreshTreeNodes then updates the tree for the changed device.
					modbusDev.clearModBusRegistersList();
					if(modbusRegistersList != null) {
						for(ModBusRegisters modBusRegisters : modbusRegistersList) {
							modbusDev.addModBusRegister(modBusRegisters.getModBusType(), modBusRegisters.getStartRegisterAddress(), modBusRegisters.getNumberOfRegistersToRead());
						}
					}
					
					modbusDev.clearModBusDataPointDefinitionList();
					if(modbusDataPointDefinitionList != null) {
						for(ModBusDataPointDefinition modBusDataPointDefinition : modbusDataPointDefinitionList) {
							modbusDev.addModBusDataPointDefinition(modBusDataPointDefinition.getType(), modBusDataPointDefinition.getDataFormat(), 
									modBusDataPointDefinition.getRegister_no(), modBusDataPointDefinition.getName(), modBusDataPointDefinition.getDescription(), 
									modBusDataPointDefinition.getValueMap(), modBusDataPointDefinition.getMinValue(), modBusDataPointDefinition.getMaxValue(),
									modBusDataPointDefinition.getUnit(), modBusDataPointDefinition.getTransformations(), modBusDataPointDefinition.getAlarmConditions(),
									modBusDataPointDefinition.isEditable());
						}
					}
					
					modbusDev.refreshTreeNodes(false, true);
				}
				else {
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error"));
					mb.setMessage(al.bundle.getString("wrongInputMessage"));
					mb.open();
					return;
				}
				
				shell.close();
			}
		});
		
		Button btClose = new Button(actions, SWT.PUSH);
		btClose.setText("Cancel");
		btClose.setImage(imgExit);
		btClose.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		btClose.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				shell.close();
			}
		});
		
		return actions;
	}
	
	/**
	 * Stacks the identification and communication groups in a one-column grid, each filling the
	 * width.
	 */
	private Composite createConfigurationPanel(Shell shell) {
		Composite config = new Composite(shell, SWT.NONE);
		config.setLayout(new GridLayout(1, true));
		
		Composite c = identificationParametersPanel(config);
		c.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false));
		
		c = communicationParametersPanel(config);
		c.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false));
		
		return config;
	}
	
	/**
	 * The Device ID field is filled from getDeviceName, while both save handlers store its text
	 * with setDeviceDescription.
	 */
	private Composite identificationParametersPanel(final Composite parent) {
		GridLayout gl = new GridLayout(2, false);
		
		Group c = new Group(parent, SWT.NONE);
		c.setText("Identification");
		c.setLayout(gl);
		
		Label l = new Label(c, SWT.NONE);
		l.setText("Device ID:");
		
		GridData gd = new GridData();
		gd.widthHint = 150;
		
		txtId = new Text(c, SWT.BORDER);
		txtId.setLayoutData(gd);
		txtId.setText(modbusDev.getDeviceName());
		
		return c;
	}
	
	private Composite communicationParametersPanel(final Composite parent) {
		// Four columns, so label and control pairs run two per row: IP and port, unit ID and RTU
		// flag, auto refresh and interval.
		GridLayout gl = new GridLayout(4, false);
		gl.horizontalSpacing = 15;
		
		Group c = new Group(parent, SWT.NONE);
		c.setText("Communication");
		c.setLayout(gl);
		
		Label l = new Label(c, SWT.NONE);
		l.setText(al.bundle.getString("ipReq.ip") + ":");
		
		GridData gd = new GridData(GridData.END, GridData.CENTER, false, false);
		gd.widthHint = 100;
		
		txtIpAddress = new Text(c, SWT.BORDER);
		txtIpAddress.setLayoutData(gd);
		// The address cannot be changed in edit mode; Apply does not read this field.
		txtIpAddress.setEnabled(!editMode);
		txtIpAddress.setText(modbusDev.getDeviceAddress());
		
		l = new Label(c, SWT.NONE);
		l.setText("Port TCP/IP:");
		
		gd = new GridData(GridData.END, GridData.CENTER, false, false);
		gd.widthHint = 50;
		
		txtPort = new Text(c, SWT.BORDER);
		txtPort.setLayoutData(gd);
		txtPort.setText(Integer.toString(modbusDev.getPort()));
		
		l = new Label(c, SWT.NONE);
		l.setText("Unit ID:");
		
		gd = new GridData(GridData.END, GridData.CENTER, false, false);
		gd.widthHint = 50;
		
		txtUnitId = new Text(c, SWT.BORDER);
		txtUnitId.setLayoutData(gd);
		txtUnitId.setText(Integer.toString(modbusDev.getUnitId()));
		
		l = new Label(c, SWT.NONE);
		l.setText("RTU over TCP:");
		btRtuOverTcp = new Button(c, SWT.CHECK);
		btRtuOverTcp.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false));
		btRtuOverTcp.setSelection(modbusDev.isModbusRtuOverTcp());
		
		gd = new GridData();
		gd.widthHint = 50;
		l = new Label(c, SWT.NONE);
		l.setText(al.bundle.getString("config.txt9") + ":");
		btAutorefresh = new Button(c, SWT.CHECK);
		btAutorefresh.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false));
		btAutorefresh.setSelection(modbusDev.getAutoRefresh());
		
		l = new Label(c, SWT.NONE);
		l.setText(al.bundle.getString("addNew.txt2") + " [min]:");
		
		// Entries pair by index: label i shows valuesMin[i], so '1 min' is 1 and '1 h' is 60,
		// while the three second-based labels carry negative numbers, e.g. '15 sec' is -15.
		String[] valuesTxt = {"5 sec", "15 sec", "30 sec", "1 min", "5 min", "10 min", "15 min", "20 min", "30 min", "45 min", "1 h", "2 h", "3 h", "4 h", "5 h", "6 h", "12 h", "24 h"};
		final int[] valuesMin  = {-5, -15, -30, 1, 5, 10, 15, 20, 30, 45, 60, 120, 180, 240, 300, 360, 720, 1440};
		
		cbAutorefreshInterval = new Combo(c, SWT.BORDER|SWT.READ_ONLY);
		// Seeded so the save handlers always find an Integer; if the device's current interval is
		// not in valuesMin, nothing is selected and 30 is saved unless the user picks an entry.
		cbAutorefreshInterval.setData("interval", 30);
		gd = new GridData(GridData.END, GridData.CENTER, true, false);
		cbAutorefreshInterval.setLayoutData(gd);
		// Copies the chosen entry's number into the data slot, e.g. selecting '2 h' at index 11
		// stores 120.
		cbAutorefreshInterval.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				cbAutorefreshInterval.setData("interval", valuesMin[cbAutorefreshInterval.getSelectionIndex()]);
			}
		 });
		
		for(int i=0; i<valuesTxt.length; i++) {
			cbAutorefreshInterval.add(valuesTxt[i]);
        }
        /* Set the current value */
        try {
        	// A current value found in valuesMin selects the same index, e.g. 240 selects '4 h' at
        	// index 13; an exception falls back to index 1, '15 sec', stored as -15.
        	int currentValue = modbusDev.getAutoRefreshInterval();
        	boolean test = ArrayUtils.contains(valuesMin, currentValue);
        	if (test) {
    		    int index = ArrayUtils.indexOf(valuesMin, currentValue);
    		    if(index != ArrayUtils.INDEX_NOT_FOUND) {
    		    	cbAutorefreshInterval.select(index);
    		    	cbAutorefreshInterval.setData("interval", valuesMin[index]);
    		    }
    		    else {
    		    	cbAutorefreshInterval.select(1);
    		    	cbAutorefreshInterval.setData("interval", valuesMin[1]);
    		    }
    		}
        }
        catch(Exception e) {
        	cbAutorefreshInterval.select(1);
	    	cbAutorefreshInterval.setData("interval", valuesMin[1]);
        }
        
		return c;
	}
	
	/**
	 * Shows each register block as one row of a five-column grid inside a scrolled composite,
	 * under header labels matching the five controls of addModbusRegister. Rows are built from
	 * copies of the device's blocks, so typing into them changes nothing on the device before Add
	 * or Apply.
	 */
	private Composite modbusRegistersPanel(Composite parent) {
		Group grp = new Group(parent, SWT.NONE);
		grp.setText("ModBus Registers");
		grp.setLayout(new GridLayout(1, true));
		
		GridData gd = new GridData(GridData.FILL, GridData.FILL, true, true);	
		gd.heightHint = 150;
		
		ScrolledComposite sc = new ScrolledComposite(grp, SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setLayoutData(gd);
		sc.setLayout(new FillLayout());
		
		GridLayout gl = new GridLayout(5, false);
		gl.horizontalSpacing = 10;
		
		final Composite c = new Composite(sc, SWT.NONE);
		c.setLayout(gl);
				
		Label l = new Label(c, SWT.NONE);
		l.setText("Type");
		
		l = new Label(c, SWT.NONE);
		l.setText("Start register address");
		
		l = new Label(c, SWT.NONE);
		l.setText("Number of register to read");
		
		l = new Label(c, SWT.NONE);
		l.setText("Add Data Point");
		
		l = new Label(c, SWT.NONE);
		l.setText("Delete");
		
		// The separator spans all five columns so it takes a whole grid row and the rows below
		// stay aligned with the headers.
		new Label(c, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false, 5, 1));
		
		ArrayList<ModBusRegisters> modbusRegistersList = modbusDev.getModBusRegistersList();
		
		if(modbusRegistersList != null) {
			for(ModBusRegisters modBusRegisters : modbusRegistersList) {
				final ModBusRegisters localCopyOfModbusRegister = modbusDev.new ModBusRegisters(modBusRegisters.getModBusType(), modBusRegisters.getStartRegisterAddress(), 
						modBusRegisters.getNumberOfRegistersToRead());
				
				addModbusRegister(c, localCopyOfModbusRegister);
			}
		}
		
		c.pack();
		// setContent after pack gives the scrolled area the content's computed size; later row
		// additions and deletions pack c again.
		sc.setContent(c);
		
		new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false));
		
		Button btAdd = new Button(grp, SWT.PUSH);
		btAdd.setImage(imgAdd);
		btAdd.setLayoutData(new GridData(GridData.END, GridData.BEGINNING, true, false));
		// Adds a block made by the no-argument constructor, with whatever defaults it has, and
		// re-lays out the grid to fit the new row.
		btAdd.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				addModbusRegister(c, modbusDev.new ModBusRegisters());
				
				c.layout();
				c.pack();
			}
		});
		return grp;
	}
	
	/**
	 * Appends one row of five controls to c and registers the block in modbusRegistersList. Each
	 * control writes straight into the given block object, and c's parent must be the
	 * ScrolledComposite from modbusRegistersPanel because of the casts at the end.
	 */
	private void addModbusRegister(final Composite c, final ModBusRegisters modBusRegisters) {
		if(modbusRegistersList == null)
			modbusRegistersList = new ArrayList<ModBusRegisters>();
		
		final Combo cbType = new Combo(c, SWT.BORDER|SWT.READ_ONLY);
		// The combo lists ModBusType.values() in order, so a selection index is also an index into
		// that array, both here and in the Add Data Point handler.
		cbType.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				modBusRegisters.setModBusType(ModBusType.values()[cbType.getSelectionIndex()]);
			}
		});
		for(ModBusType modBusType : ModBusType.values()) {
			cbType.add(modBusType.name());
		}
		try {
			boolean test = ArrayUtils.contains(ModBusType.values(), modBusRegisters.getModBusType());
			if (test) {
			    int index = ArrayUtils.indexOf(ModBusType.values(), modBusRegisters.getModBusType());
			    if(index != ArrayUtils.INDEX_NOT_FOUND)
			    	cbType.select(index);
			    else
			    	cbType.select(0);
			}
		}
		catch(Exception e) {
			cbType.select(0);
		}
		
		GridData gd = new GridData(GridData.CENTER, GridData.CENTER, false, false);
		gd.widthHint = 50;
		
		final Text txtStartRegister = new Text(c, SWT.BORDER);
		// The text is set before the modify listener is attached, so the initial value is neither
		// validated nor written back.
		txtStartRegister.setText(Integer.toString(modBusRegisters.getStartRegisterAddress()));
		txtStartRegister.setLayoutData(gd);
		txtStartRegister.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// Runs on every edit: a negative or non-integer text, including the empty text
				// seen while retyping, shows an error and the block keeps its last accepted start
				// address.
				try {
					int start = Integer.parseInt(txtStartRegister.getText());
					if(start < 0) {
						MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
						mb.setText(al.bundle.getString("global.error"));
						mb.setMessage(al.bundle.getString("wrongInputMessage") + " (>= 0)");
						mb.open();
					}
					else {
						modBusRegisters.setStartRegisterAddress(start);
					}
				}
				catch(Exception ex) {
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error"));
					mb.setMessage(al.bundle.getString("wrongInputMessage") + " (>= 0)");
					mb.open();
				}
			}
		});
		
		gd = new GridData(GridData.CENTER, GridData.CENTER, false, false);
		gd.widthHint = 50;
		
		final Text txtNumberOfRegistersToRead = new Text(c, SWT.BORDER);
		txtNumberOfRegistersToRead.setText(Integer.toString(modBusRegisters.getNumberOfRegistersToRead()));
		txtNumberOfRegistersToRead.setLayoutData(gd);
		txtNumberOfRegistersToRead.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				try {
					int length = Integer.parseInt(txtNumberOfRegistersToRead.getText());
					// Accepted counts are 1 to 120; e.g. 0 or 121 shows the error and the block
					// keeps its previous count.
					if(length < 1 || length > 120) {
						MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
						mb.setText(al.bundle.getString("global.error"));
						mb.setMessage(al.bundle.getString("wrongInputMessage") + " (min = 1, max = 120)");
						mb.open();
					}
					else {
						modBusRegisters.setNumberOfRegistersToRead(length);
					}
				}
				catch(Exception ex) {
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error"));
					mb.setMessage(al.bundle.getString("wrongInputMessage") + " (min = 1, max = 120)");
					mb.open();
				}
			}
		});
		
		final Button btAddDp = new Button(c, SWT.PUSH);
		btAddDp.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
		btAddDp.setImage(imgAddDp);
		// Starts a new data point for this row's current type, editable by default only for
		// holding registers and coil status. The range check in defineModbusDataPoint later looks
		// at all register blocks, not only this row.
		btAddDp.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				ModBusDataPointDefinition modBusDataPointDefinition = modbusDev.new ModBusDataPointDefinition();
				modBusDataPointDefinition.setType(ModBusType.values()[cbType.getSelectionIndex()]);
				modBusDataPointDefinition.setEditable((modBusDataPointDefinition.getType() == ModBusType.HOLDING_REGISTER || modBusDataPointDefinition.getType() == ModBusType.COIL_STATUS));
				defineModbusDataPoint(modBusDataPointDefinition, false);
			}
		});
		
		final Button btDelete = new Button(c, SWT.PUSH);
		btDelete.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
		btDelete.setImage(imgDel);
		btDelete.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Disposes the row's five controls so the remaining rows shift up in the grid,
				// then removes the block by identity from the working list.
				cbType.dispose();
				txtStartRegister.dispose();
				txtNumberOfRegistersToRead.dispose();
				btAddDp.dispose();
				btDelete.dispose();
				modbusRegistersList.remove(modBusRegisters);
				if(modbusRegistersList.size() == 0)
					modbusRegistersList = null;
				c.layout();
				c.pack();
			}
		});
		
		// Packing the shell lets the dialog grow with the rows, and showControl scrolls the new
		// row's delete button into view.
		modbusRegistersList.add(modBusRegisters);
		c.pack();
		((ScrolledComposite)c.getParent()).getShell().pack();
		((ScrolledComposite)c.getParent()).showControl(btDelete);
	}

	/**
	 * Opens the modal editor for one data point and, unlike the value map and alarm dialogs, runs
	 * the event loop until it closes. The editMode parameter shadows the field: true from the data
	 * point table's Edit menu, where the register number is locked and the range and duplicate
	 * checks are skipped; false for a new point from a register row.
	 */
	public void defineModbusDataPoint(final ModBusDataPointDefinition modBusDataPointDefinition, final boolean editMode) {
		Shell sh = new Shell(shell, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
		sh.setImage(shell.getImage());
		sh.setText("ModBus Data Point");
		sh.setLayout(new GridLayout(2, true));
		sh.setLocation(sh.getDisplay().getCursorLocation());
	
		Label l = new Label(sh, SWT.NONE);
		l.setText("Data format");
		
		GridData gd = new GridData(GridData.BEGINNING, GridData.CENTER, false, false);
		
		final Combo cbDataFormat = new Combo(sh, SWT.BORDER|SWT.READ_ONLY);
		cbDataFormat.setLayoutData(gd);
		for(ModBusDataFormat modBusDataFormat : ModBusDataFormat.values()) {
			cbDataFormat.add(modBusDataFormat.name());
		}
		// The format is selected by its getValue() used as a combo index, 0 when no format is set;
		// the combo lists ModBusDataFormat.values() in order and Save maps the index back through
		// that array.
		cbDataFormat.select(modBusDataPointDefinition.getDataFormat() != null ? modBusDataPointDefinition.getDataFormat().getValue() : 0);
		
		l = new Label(sh, SWT.NONE);
		l.setText("Register no");
		
		GridLayout glRegister = new GridLayout(5, false);
		glRegister.marginWidth = 0;
		glRegister.marginTop = 0;
		glRegister.marginRight = 0;
		glRegister.marginLeft = 0;
		glRegister.marginHeight = 0;
		glRegister.marginBottom = 0;
		gd = new GridData(GridData.FILL, GridData.CENTER, true, false);
		gd.widthHint = 150;
		
		Composite cRegister = new Composite(sh, SWT.NONE);
		cRegister.setLayout(glRegister);
		cRegister.setLayoutData(gd);
		
		gd = new GridData(GridData.FILL, GridData.CENTER, true, false, (modBusDataPointDefinition.getType() == ModBusType.INPUT_REGISTER || modBusDataPointDefinition.getType() == ModBusType.HOLDING_REGISTER ? 1 : 3), 1);
		
		final Text txtRegisterNo = new Text(cRegister, SWT.BORDER);
		txtRegisterNo.setLayoutData(gd);
		// A register number of -1 is shown as an empty field, as is -255 in the min and max fields
		// below.
		txtRegisterNo.setText(modBusDataPointDefinition.getRegister_no() != -1 ? Integer.toString(modBusDataPointDefinition.getRegister_no()) : "");
		txtRegisterNo.setEnabled(!editMode);
		
		l = new Label(sh, SWT.NONE);
		l.setText("Name");
		
		gd = new GridData();
		gd.widthHint = 150;
		
		final Text txtName = new Text(sh, SWT.BORDER);
		txtName.setLayoutData(gd);
		txtName.setText(modBusDataPointDefinition.getName() != null ? modBusDataPointDefinition.getName() : "");
		
		l = new Label(sh, SWT.NONE);
		l.setText("Description");
		
		gd = new GridData();
		gd.widthHint = 150;
		
		final Text txtDescription = new Text(sh, SWT.BORDER);
		txtDescription.setLayoutData(gd);
		txtDescription.setText(modBusDataPointDefinition.getDescription() != null ? modBusDataPointDefinition.getDescription() : "");
		
		// One-element arrays hold controls that exist only for some types, so the anonymous
		// listeners can reach them through a final reference; a null slot means the control was
		// not created for this type.
		final Button[] btReadOnly = new Button[1];
		
		// Only holding registers and coil status get a Read-Only box, shown as the inverse of
		// isEditable and saved back inverted.
		if(modBusDataPointDefinition.getType() == ModBusType.HOLDING_REGISTER || modBusDataPointDefinition.getType() == ModBusType.COIL_STATUS) {
			l = new Label(sh, SWT.NONE);
			l.setText("Read-Only");
			
			gd = new GridData();
			
			btReadOnly[0] = new Button(sh, SWT.CHECK);
			btReadOnly[0].setLayoutData(gd);
			btReadOnly[0].setSelection(!modBusDataPointDefinition.isEditable());
		}
		
		l = new Label(sh, SWT.NONE);
		l.setText("Value map");
		
		Button btValueMapDef = new Button(sh, SWT.PUSH);
		btValueMapDef.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		btValueMapDef.setText("SET VALUE MAP");
		btValueMapDef.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Register types get a value map with free numeric values; the other types get the
				// 0/1 value combo.
				valueMapDefinition(modBusDataPointDefinition, !(modBusDataPointDefinition.getType() == ModBusType.INPUT_REGISTER || modBusDataPointDefinition.getType() == ModBusType.HOLDING_REGISTER));
			}
		});
		
		final Label[] lblMinVal = new Label[1];
		final Text[] txtMinVal = new Text[1];		
		final Label[] lblMaxVal = new Label[1];
		final Text[] txtMaxVal = new Text[1];
		
		final Label[] lblUnit = new Label[1];
		final Text[] txtUnit = new Text[1];
		
		final Label[] lblTransformation = new Label[1];
		final Composite[] cTransformation = new Composite[1];
		final Button[] btTransformation = new Button[1];
		final Combo[] cbTransformationOperation = new Combo[1];
		final Text[] txtTransformationValue = new Text[1];

		// Min, max, unit and transformation fields are created only for input and holding
		// registers; for other types their slots stay null and Save skips them.
		if(modBusDataPointDefinition.getType() == ModBusType.INPUT_REGISTER || modBusDataPointDefinition.getType() == ModBusType.HOLDING_REGISTER) {
			gd = new GridData();
			lblMinVal[0] = new Label(sh, SWT.NONE);
			lblMinVal[0].setText("Min value");
			lblMinVal[0].setLayoutData(gd);
			
			gd = new GridData();
			gd.widthHint = 150;
			
			txtMinVal[0] = new Text(sh, SWT.BORDER);
			txtMinVal[0].setLayoutData(gd);
			txtMinVal[0].setText(modBusDataPointDefinition.getMinValue() != -255 ? Double.toString(modBusDataPointDefinition.getMinValue()) : "");
			
			gd = new GridData();
			
			lblMaxVal[0] = new Label(sh, SWT.NONE);
			lblMaxVal[0].setText("Max value");
			lblMaxVal[0].setLayoutData(gd);
			
			gd = new GridData();
			gd.widthHint = 150;
			
			txtMaxVal[0] = new Text(sh, SWT.BORDER);
			txtMaxVal[0].setLayoutData(gd);
			txtMaxVal[0].setText(modBusDataPointDefinition.getMaxValue() != -255 ? Double.toString(modBusDataPointDefinition.getMaxValue()) : "");
			
			gd = new GridData();
			
			lblUnit[0] = new Label(sh, SWT.NONE);
			lblUnit[0].setText("Unit");
			lblUnit[0].setLayoutData(gd);
			
			gd = new GridData();
			gd.widthHint = 150;
			
			txtUnit[0] = new Text(sh, SWT.BORDER);
			txtUnit[0].setLayoutData(gd);
			txtUnit[0].setText(modBusDataPointDefinition.getUnit() != null ? modBusDataPointDefinition.getUnit() : "");
			
			gd = new GridData();
			
			lblTransformation[0] = new Label(sh, SWT.NONE);
			lblTransformation[0].setText("Transformation");
			lblTransformation[0].setLayoutData(gd);
			
			GridLayout glTransformation = new GridLayout(3, false);
			glTransformation.marginWidth = 0;
			glTransformation.marginTop = 0;
			glTransformation.marginRight = 0;
			glTransformation.marginLeft = 0;
			glTransformation.marginHeight = 0;
			glTransformation.marginBottom = 0;
			gd = new GridData(GridData.FILL, GridData.CENTER, true, false);
			
			cTransformation[0] = new Composite(sh, SWT.NONE);
			cTransformation[0].setLayout(glTransformation);
			cTransformation[0].setLayoutData(gd);
			
			btTransformation[0] = new Button(cTransformation[0], SWT.CHECK);
			btTransformation[0].setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
			btTransformation[0].setSelection(modBusDataPointDefinition.isTransformation());
			
			GridData gdTransformation = new GridData(GridData.END, GridData.CENTER, false, false);
			
			cbTransformationOperation[0] = new Combo(cTransformation[0], SWT.BORDER|SWT.READ_ONLY);
			cbTransformationOperation[0].add("/");
			cbTransformationOperation[0].add("*");
			cbTransformationOperation[0].add("+");
			cbTransformationOperation[0].add("-");
			// A stored transformation is shown only when exactly one exists and the box is
			// checked; otherwise the combo starts at '/' and the value is empty.
			cbTransformationOperation[0].select((btTransformation[0].getSelection() && modBusDataPointDefinition.getTransformations() != null && modBusDataPointDefinition.getTransformations().size() == 1 ? modBusDataPointDefinition.getTransformations().get(0).getOperation().ordinal() : 0));
			cbTransformationOperation[0].setEnabled(btTransformation[0].getSelection());
			cbTransformationOperation[0].setLayoutData(gdTransformation);
			
			gdTransformation = new GridData(GridData.FILL, GridData.CENTER, true, false);
			
			txtTransformationValue[0] = new Text(cTransformation[0], SWT.BORDER);
			txtTransformationValue[0].setEnabled(btTransformation[0].getSelection());
			txtTransformationValue[0].setLayoutData(gdTransformation);
			txtTransformationValue[0].setText(btTransformation[0].getSelection() && modBusDataPointDefinition.getTransformations() != null && modBusDataPointDefinition.getTransformations().size() == 1 ? "" + modBusDataPointDefinition.getTransformations().get(0).getValue() : "");
			txtTransformationValue[0].addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent e) {
					// Checked on each text edit: a non-number shows the input error, and 0 while
					// the first entry '/' is selected shows DIV/0!. Changing the operator alone
					// does not run this check.
					try {
						double val = Double.parseDouble(txtTransformationValue[0].getText());
						if(val == 0 && cbTransformationOperation[0].getSelectionIndex() == 0) {
							MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
							mb.setText(al.bundle.getString("global.error"));
							mb.setMessage("DIV/0!");
							mb.open();
						}
					}
					catch(Exception ex) {
						MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
						mb.setText(al.bundle.getString("global.error"));
						mb.setMessage(al.bundle.getString("wrongInputMessage"));
						mb.open();
					}
				}
			});
			// The operation and value inputs follow the checkbox, enabled only while it is ticked.
			btTransformation[0].addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					cbTransformationOperation[0].setEnabled(btTransformation[0].getSelection());
					txtTransformationValue[0].setEnabled(btTransformation[0].getSelection());
				}
			});
		}

		l = new Label(sh, SWT.NONE);
		l.setText("Alarm conditions");
		
		Button btAlarmConditionsDef = new Button(sh, SWT.PUSH);
		btAlarmConditionsDef.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		btAlarmConditionsDef.setText("SET CONDITIONS");
		btAlarmConditionsDef.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				alarmConditionsDefinition(modBusDataPointDefinition);
			}
		});
		
		new Label(sh, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false, 2, 1));
		
		Button btAdd = new Button(sh, SWT.PUSH);
		btAdd.setText("Save");
		btAdd.setImage(imgSave);
		btAdd.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		btAdd.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The register number must be an integer, min and max may be blank or a number,
				// and a name of only spaces is refused.
				if(isValidInteger(txtRegisterNo.getText()) && (txtMinVal[0] == null || isValidNumber(txtMinVal[0].getText(), true))
						&& (txtMaxVal[0] == null ||  isValidNumber(txtMaxVal[0].getText(), true))) {
					if(txtName.getText().replaceAll(" ", "").equals("")) {
						MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
						mb.setText(al.bundle.getString("global.error"));
						mb.setMessage("Name cannot be empty");
						mb.open();
					}
					else {
						// Fields are written onto the definition before the add-mode checks, so a
						// point refused for range or duplication already holds the new values
						// while the dialog stays open.
						modBusDataPointDefinition.setDataFormat(ModBusDataFormat.values()[cbDataFormat.getSelectionIndex()]);
						modBusDataPointDefinition.setRegister_no(Integer.parseInt(txtRegisterNo.getText()));
						modBusDataPointDefinition.setName(txtName.getText());
						// A description of only spaces is stored as null.
						modBusDataPointDefinition.setDescription(txtDescription.getText().replaceAll(" ", "").equals("") ? null : txtDescription.getText());
						
						if(btReadOnly[0] != null) {
							modBusDataPointDefinition.setEditable(!btReadOnly[0].getSelection());
						}
						
						if(modBusDataPointDefinition.getType() == ModBusType.INPUT_REGISTER || modBusDataPointDefinition.getType() == ModBusType.HOLDING_REGISTER) {
							// Blank min or max leaves the stored value unchanged; otherwise the
							// text is parsed as a double.
							if(txtMinVal[0] != null && !txtMinVal[0].getText().replaceAll(" ", "").equals("")) {
								modBusDataPointDefinition.setMinValue(txtMinVal[0].getText().replaceAll(" ", "").equals("") ? 0 : Double.parseDouble(txtMinVal[0].getText()));
							}
							if(txtMaxVal[0] != null && !txtMaxVal[0].getText().replaceAll(" ", "").equals("")) {
								modBusDataPointDefinition.setMaxValue(txtMaxVal[0].getText().replaceAll(" ", "").equals("") ? 0 : Double.parseDouble(txtMaxVal[0].getText()));
							}
							if(txtUnit[0] != null) {
								modBusDataPointDefinition.setUnit(txtUnit[0].getText());
							}
						}
						// The prefill uses the stored operation's ordinal and Save maps the index
						// back through ValueTranformationOperationType.values(), so combo position
						// i stands for enum constant i.
						if(btTransformation[0] != null && btTransformation[0].getSelection()) {
							modBusDataPointDefinition.addTransformationOperation(ValueTranformationOperationType.values()[cbTransformationOperation[0].getSelectionIndex()], Double.parseDouble(txtTransformationValue[0].getText()));
						}
						
						// Add-mode checks: the register must lie inside a polled block of the same
						// type, and no existing point may share type and register number. Only
						// then is the point appended and the table scrolled to its last row, which
						// is the new one.
						if(!editMode) {
							if(!isRegisterPolled(modBusDataPointDefinition)) {
								MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
								mb.setText(al.bundle.getString("global.error"));
								mb.setMessage("Register with given number is not in range of defined register to be polled.");
								mb.open();
							}
							else if(isDataPointDefined(modBusDataPointDefinition)) {
								MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
								mb.setText(al.bundle.getString("global.error"));
								mb.setMessage("Already defined for register no " + modBusDataPointDefinition.getRegister_no());
								mb.open();
							}
							else {
								addModbusDataPointDefinition(modBusDataPointDefinition);
								tableDataPoints.showItem(tableDataPoints.getItem(tableDataPoints.getItemCount() - 1));
								sh.close();
							}
						}
						else {
							// In edit mode the object already in the working list was changed in
							// place, so closing is enough; the Edit menu handler then refreshes
							// its row.
							sh.close();
						}
					}
				}
				else {
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error"));
					mb.setMessage(al.bundle.getString("wrongInputMessage"));
					mb.open();
				}
			}
		});
		
		Button btCancel = new Button(sh, SWT.PUSH);
		btCancel.setText("Cancel");
		btCancel.setImage(imgExit);
		btCancel.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		btCancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				sh.close();
			}
		});

		sh.pack();
		sh.open();		
		
		// block until the dialog is closed so callers see the edited values
		while (!sh.isDisposed()) {
            if (!sh.getDisplay().readAndDispatch()) sh.getDisplay().sleep();
        }
	}
	
	/**
	 * Opens the value map editor on a copy of the definition's map; only Save hands the copy to
	 * the definition. The method returns right after opening, so the data point dialog keeps
	 * running underneath.
	 */
	private void valueMapDefinition(final ModBusDataPointDefinition modBusDataPointDefinition, boolean singleBitMode) {
		final LinkedHashMap<Double, String> currentValueMap = modBusDataPointDefinition.getValueMap();
		final LinkedHashMap<Double, String> newValueMap = currentValueMap == null ? new LinkedHashMap<Double, String>() : new LinkedHashMap<Double, String>(currentValueMap);
		
		// The call from defineModbusDataPoint passes singleBitMode as false for INPUT_REGISTER and
		// HOLDING_REGISTER, so register points keep a free numeric value. When true, the value
		// is chosen from a 0/1 combo and the description defaults to the TRUE/FALSE combo.
		final boolean booleanType = (modBusDataPointDefinition.getType() == ModBusType.COIL_STATUS || modBusDataPointDefinition.getType() == ModBusType.INPUT_STATUS || singleBitMode);
		
		Shell sh = new Shell(shell, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
		sh.setImage(shell.getImage());
		sh.setText("Value map definition");
		sh.setLayout(new GridLayout(2, true));
		sh.setLocation(sh.getDisplay().getCursorLocation());
		
		GridData gd = new GridData(GridData.FILL, GridData.BEGINNING, true, false, 2, 1);
		gd.heightHint = 150;
		
		// The shared table field is assigned before the rows below are added, because
		// addValueMapDefinitionEntry writes its rows into that field.
		valueMapTable = new Table(sh, SWT.FULL_SELECTION | SWT.BORDER);
		valueMapTable.setLinesVisible(true);
		valueMapTable.setHeaderVisible(true);
		valueMapTable.setLayoutData(gd);
		String[] headers = { 
				"Value",
				"Description",
				"Edit",
				"Delete",
				};
		for(String header : headers) {
			TableColumn tc = new TableColumn(valueMapTable, SWT.NONE);
			tc.setText(header);
			tc.pack();
		}
		
		// Rows appear in the map's insertion order.
		Iterator<Double> keys = newValueMap.keySet().iterator();
		while(keys.hasNext()) {
			double key = keys.next();
			addValueMapDefinitionEntry(newValueMap, key, newValueMap.get(key), booleanType);
		}
		
		Composite c = new Composite(sh, SWT.NONE);
		c.setLayout(new GridLayout(6, false));
		c.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false, 2, 1));
		
		gd = new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 1, 2);
		
		Label l = new Label(c, SWT.NONE);
		l.setText("Value");
		l.setLayoutData(gd);
		
		gd = new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 1, 2);
		gd.widthHint = 40;
		
		// Single-bit points pick 0 or 1 from a combo, which also moves the FALSE/TRUE description
		// combo to the same index, so choosing 1 selects TRUE.
		txtValue = (booleanType ? new Combo(c, SWT.BORDER|SWT.READ_ONLY) : new Text(c, SWT.BORDER));
		txtValue.setLayoutData(gd);
		if(booleanType) {
			((Combo)txtValue).add("0");
			((Combo)txtValue).add("1");
			((Combo)txtValue).select(0);
			((Combo)txtValue).addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					cbBoolean.select(((Combo)txtValue).getSelectionIndex());
				}
			});
		}
		
		gd = new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 1, 2);
		
		l = new Label(c, SWT.NONE);
		l.setText("Description");
		l.setLayoutData(gd);
		
		gd = new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 1, 1);
		
		btString = new Button(c, SWT.RADIO);
		btString.setLayoutData(gd);
		btString.setSelection(!booleanType);
		
		gd = new GridData(GridData.CENTER, GridData.CENTER, false, false, 1, 1);
		gd.widthHint = 150;
		
		txtString = new Text(c, SWT.BORDER);
		txtString.setLayoutData(gd);
		txtString.setEnabled(!booleanType);
		
		gd = new GridData(GridData.END, GridData.CENTER, false, false, 1, 2);
		
		btSet = new Button(c, SWT.PUSH);
		btSet.setImage(imgAdd);
		btSet.setLayoutData(gd);
		// MODE and TI drive the Set button: ADD appends a new entry, while EDIT with a stored
		// TableItem rewrites that row.
		btSet.setData("MODE", "ADD");
		btSet.setData("TI", null);
		
		gd = new GridData(GridData.CENTER, GridData.CENTER, false, false, 1, 1);
		
		btBoolean = new Button(c, SWT.RADIO);
		btBoolean.setLayoutData(gd);
		btBoolean.setSelection(booleanType);
		
		gd = new GridData(GridData.END, GridData.CENTER, false, false, 1, 1);
		
		cbBoolean = new Combo(c, SWT.BORDER|SWT.READ_ONLY);
		cbBoolean.setLayoutData(gd);
		cbBoolean.add("FALSE");
		cbBoolean.add("TRUE");
		cbBoolean.select(0);
		cbBoolean.setEnabled(booleanType);
		
		// The two radios switch which description input is active: free text or the FALSE/TRUE
		// combo.
		btString.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				txtString.setEnabled(true);
				cbBoolean.setEnabled(false);
			}
		});
		btBoolean.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				txtString.setEnabled(false);
				cbBoolean.setEnabled(true);
			}
		});
		
		btSet.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Edit mode counts only when MODE is EDIT and a row is stored. In add mode a value
				// already present as a key is refused; e.g. '2' and '2.0' both parse to 2.0 and
				// collide.
				boolean editMode = ((String)btSet.getData("MODE")).equals("EDIT") && btSet.getData("TI") != null;
				if(!isValidNumber((booleanType ? ((Combo)txtValue).getText() : ((Text)txtValue).getText()), false)) {
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error"));
					mb.setMessage(al.bundle.getString("wrongInputMessage"));
					mb.open();
				}
				else if(!editMode && newValueMap.containsKey(Double.parseDouble((booleanType ? ((Combo)txtValue).getText() : ((Text)txtValue).getText())))) {
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error"));
					mb.setMessage("Map for value already exist");
					mb.open();
				}
				else if(btString.getSelection() && txtString.getText().replaceAll(" ", "").equals("")) {
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error"));
					mb.setMessage("Value description can not be empty");
					mb.open();
				}
				else {
					// An edited row gets the new texts and BOOLEAN flag and the button returns to
					// add mode; a new entry gets a fresh row with its own Edit and Delete buttons.
					if(editMode) {
						TableItem ti = (TableItem)btSet.getData("TI");
						ti.setText(0, (booleanType ? ((Combo)txtValue).getText() : ((Text)txtValue).getText()));
						ti.setText(1, (btString.getSelection() ? txtString.getText() : cbBoolean.getText()));
						ti.setData("BOOLEAN", btBoolean.getSelection());
						btSet.setImage(imgAdd);
						btSet.setData("MODE", "ADD");
						btSet.setData("TI", null);
					}
					else {
						addValueMapDefinitionEntry(newValueMap, Double.parseDouble((booleanType ? ((Combo)txtValue).getText() : ((Text)txtValue).getText())), (btString.getSelection() ? txtString.getText() : cbBoolean.getText()), btBoolean.getSelection());
					}
					
					// The map entry is written in both cases, keyed by the parsed value and
					// holding the active description.
					newValueMap.put(Double.parseDouble((booleanType ? ((Combo)txtValue).getText() : ((Text)txtValue).getText())), (btString.getSelection() ? txtString.getText() : cbBoolean.getText()));
					
					// Inputs return to their type's defaults: value cleared and enabled,
					// description mode text for register points and FALSE/TRUE for single-bit
					// ones.
					if(booleanType) {
						((Combo)txtValue).select(0);
						((Combo)txtValue).setEnabled(true);
					}
					else {
						((Text)txtValue).setText("");
						((Text)txtValue).setEnabled(true);
					}
					btString.setSelection(!booleanType);
					txtString.setEnabled(!booleanType);
					txtString.setText("");
					btBoolean.setSelection(booleanType);
					cbBoolean.setEnabled(booleanType);
					cbBoolean.select(0);
				}
			}
		});
		
		new Label(sh, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false, 2, 1));
		
		Button btSave = new Button(sh, SWT.PUSH);
		btSave.setText("Save");
		btSave.setImage(imgSave);
		btSave.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		btSave.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The dialog's map object itself becomes the definition's value map.
				modBusDataPointDefinition.setValueMap(newValueMap);
				sh.close();
			}
		});
		
		Button btCancel = new Button(sh, SWT.PUSH);
		btCancel.setText("Cancel");
		btCancel.setImage(imgExit);
		btCancel.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		btCancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Clearing affects only the working copy; the definition keeps its original map
				// because setValueMap was not called.
				newValueMap.clear();
				sh.close();
			}
		});
		
		sh.pack();
		sh.open();
	}
	
	/**
	 * Adds one table row for a map entry, with Edit and Delete buttons placed in columns 2 and 3
	 * by TableEditors. The BOOLEAN flag records whether the description came from the FALSE/TRUE
	 * combo, so Edit can restore the matching radio.
	 */
	private void addValueMapDefinitionEntry(final LinkedHashMap<Double, String> newValueMap, final double value, final String description, final boolean booleanValue) {
		final TableItem ti = new TableItem(valueMapTable, SWT.NONE);
		ti.setText(0, Double.toString(value));
		ti.setText(1, description);
		ti.setData("BOOLEAN", booleanValue);
		
		final Button btEdit = new Button(valueMapTable, SWT.PUSH | SWT.SINGLE);
		btEdit.setImage(imgEdit);
		btEdit.pack();
		btEdit.setBackground(btEdit.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		TableEditor editorEdit = new TableEditor(valueMapTable);
		editorEdit.grabHorizontal = true;
		editorEdit.grabVertical = true;
		editorEdit.setEditor(btEdit, ti, 2);
		editorEdit.layout();
		btEdit.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Loads the row into the inputs and locks the value field so the key cannot change
				// during the edit. The combo lists '0' and '1', so the row's '1.0' is turned into
				// '1' before being set.
				if(txtValue instanceof Combo) {
					((Combo)txtValue).setText(Integer.toString((int)Double.parseDouble(ti.getText(0))));
					((Combo)txtValue).setEnabled(false);
				}
				else {
					((Text)txtValue).setText(ti.getText(0));
					((Text)txtValue).setEnabled(false);
				}
				if ((boolean)ti.getData("BOOLEAN")) {
					btString.setSelection(false);
					txtString.setText("");
					txtString.setEnabled(false);
					btBoolean.setSelection(true);
					cbBoolean.setEnabled(true);
					cbBoolean.setText(ti.getText(1));
				} else {
					btString.setSelection(true);
					txtString.setText(ti.getText(1));
					txtString.setEnabled(true);
					btBoolean.setSelection(false);
					cbBoolean.setEnabled(false);
					cbBoolean.select(0);
				}
				btSet.setImage(imgEdit);
				btSet.setData("MODE", "EDIT");
				btSet.setData("TI", ti);
			};
		});
		
		final Button btDel = new Button(valueMapTable, SWT.PUSH | SWT.SINGLE);
		btDel.setImage(imgDel);
		btDel.pack();
		btDel.setBackground(btDel.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		TableEditor editorDel = new TableEditor(valueMapTable);
		editorDel.grabHorizontal = true;
		editorDel.grabVertical = true;
		editorDel.setEditor(btDel, ti, 3);
		editorDel.layout();
		btDel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {					
				// The key is parsed back from the row text, e.g. '3.0' gives 3.0, equal to the
				// Double key in the map. The Set button returns to add mode, which also drops any
				// edit in progress, since its stored row may be the one removed.
				double val = Double.parseDouble(ti.getText(0));
				
				btEdit.dispose();
				editorEdit.dispose();
				btDel.dispose();
				editorDel.dispose();
				valueMapTable.remove(valueMapTable.indexOf(ti));
				
				valueMapTable.update();
				valueMapTable.pack();
				valueMapTable.getParent().layout();
				
				txtValue.setEnabled(true);
				btSet.setImage(imgAdd);
				btSet.setData("MODE", "ADD");
				btSet.setData("TI", null);
				newValueMap.remove(val);
			}
		});
	}

	/**
	 * Opens the alarm condition editor over a copy of the definition's list; Save installs the
	 * copy, Cancel clears it and leaves the definition's list as it was. Like the value map
	 * dialog, it returns as soon as it opens.
	 */
	private void alarmConditionsDefinition(final ModBusDataPointDefinition modBusDataPointDefinition) {
		final ArrayList<AlarmCondition> currentAlarmConditions = modBusDataPointDefinition.getAlarmConditions();	
		final ArrayList<AlarmCondition> newAlarmConditions = (currentAlarmConditions == null ? new ArrayList<AlarmCondition>() : new ArrayList<AlarmCondition>(currentAlarmConditions));
		
		Shell sh = new Shell(shell, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
		sh.setImage(shell.getImage());
		sh.setText("Alarm conditions");
		sh.setLayout(new GridLayout(2, true));
		sh.setLocation(sh.getDisplay().getCursorLocation());
		
		GridData gd = new GridData(GridData.FILL, GridData.BEGINNING, true, false, 2, 1);
		gd.heightHint = 150;
		
		// The shared table field is assigned before existing conditions are listed, because
		// addAlarmConditionEntry writes into it.
		alarmCndTable = new Table(sh, SWT.FULL_SELECTION | SWT.BORDER);
		alarmCndTable.setLinesVisible(true);
		alarmCndTable.setHeaderVisible(true);
		alarmCndTable.setLayoutData(gd);
		String[] headers = { 
				"Condition",
				"",
				"Delete",
				};
		for(String header : headers) {
			TableColumn tc = new TableColumn(alarmCndTable, SWT.NONE);
			tc.setText(header);
			tc.pack();
		}
		
		for(AlarmCondition alarmCondition : newAlarmConditions) {
			addAlarmConditionEntry(newAlarmConditions, alarmCondition);
		}
		
		Composite c = new Composite(sh, SWT.NONE);
		c.setLayout(new GridLayout(4, false));
		c.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false, 2, 1));
		
		gd = new GridData(GridData.BEGINNING, GridData.CENTER, false, false);
		
		Label l = new Label(c, SWT.NONE);
		l.setText("Alarm when value is");
		l.setLayoutData(gd);
		
		cbOperator = new Combo(c, SWT.BORDER|SWT.READ_ONLY);
		// Operators are listed in AlarmConditionType.values() order, so the selection index maps
		// back to the same constant.
		for(int i=0; i<AlarmConditionType.values().length; i++) {
			cbOperator.add(AlarmConditionType.values()[i].getText());
		}
		cbOperator.select(0);
		
		gd = new GridData(GridData.BEGINNING, GridData.CENTER, false, false);
		gd.widthHint = 40;
		
		txtAlmValue = new Text(c, SWT.BORDER);
		txtAlmValue.setLayoutData(gd);
		
		gd = new GridData(GridData.END, GridData.CENTER, false, false);
		
		btSetAlmCnd = new Button(c, SWT.PUSH);
		btSetAlmCnd.setImage(imgAdd);
		btSetAlmCnd.setLayoutData(gd);
		btSetAlmCnd.setData("MODE", "ADD");
		btSetAlmCnd.setData("TI", null);
		btSetAlmCnd.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {	
				// Blank or non-numeric values are refused. A valid entry creates a condition bound
				// to this definition, appends it to the working list and the table, and resets the
				// inputs.
				if(!isValidNumber(txtAlmValue.getText(), false)) {
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error"));
					mb.setMessage(al.bundle.getString("wrongInputMessage"));
					mb.open();
				}
				else {
					AlarmCondition almCnd = modBusDataPointDefinition.new AlarmCondition();
					almCnd.setOperator(AlarmConditionType.values()[cbOperator.getSelectionIndex()]);
					almCnd.setValue(Double.parseDouble(txtAlmValue.getText()));
					newAlarmConditions.add(almCnd);
					addAlarmConditionEntry(newAlarmConditions, almCnd);
					
					txtAlmValue.setText("");
					cbOperator.select(0);
				}
			}
		});
			
		new Label(sh, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false, 2, 1));
		
		Button btSave = new Button(sh, SWT.PUSH);
		btSave.setText("Save");
		btSave.setImage(imgSave);
		btSave.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		btSave.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				modBusDataPointDefinition.setAlarmConditions(newAlarmConditions);
				sh.close();
			}
		});
		
		Button btCancel = new Button(sh, SWT.PUSH);
		btCancel.setText("Cancel");
		btCancel.setImage(imgExit);
		btCancel.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		btCancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				newAlarmConditions.clear();
				sh.close();
			}
		});
		
		sh.pack();
		sh.open();
	}
	
	/**
	 * Adds one row whose first column joins 'val', the operator text and the value, e.g. a value
	 * of 5 prints as 5.0. Column 1 links rows with 'or' and column 2 holds a Delete button.
	 */
	private void addAlarmConditionEntry(final ArrayList<AlarmCondition> newAlarmConditions, final AlarmCondition almCnd) {
		final TableItem ti = new TableItem(alarmCndTable, SWT.NONE);
		ti.setText(0, "val " + almCnd.getOperator().getText() + " " + almCnd.getValue());
		
		final Button btDel = new Button(alarmCndTable, SWT.PUSH | SWT.SINGLE);
		btDel.setImage(imgDel);
		btDel.pack();
		btDel.setBackground(btDel.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		TableEditor editorDel = new TableEditor(alarmCndTable);
		editorDel.grabHorizontal = true;
		editorDel.grabVertical = true;
		editorDel.setEditor(btDel, ti, 2);
		editorDel.layout();
		btDel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {	
				// When the last of several rows is removed, the row above becomes last and loses
				// its 'or'; e.g. with rows A 'or', B, deleting B clears A's column 1. Removing a
				// row from the middle leaves the others' marks as they are.
				if(alarmCndTable.indexOf(ti) == alarmCndTable.getItemCount() - 1 && alarmCndTable.getItemCount() > 1) {
					alarmCndTable.getItem(alarmCndTable.indexOf(ti)-1).setText(1, "");
				}
				btDel.dispose();
				editorDel.dispose();
				alarmCndTable.remove(alarmCndTable.indexOf(ti));
				
				alarmCndTable.update();
				alarmCndTable.pack();
				alarmCndTable.getParent().layout();
				
				newAlarmConditions.remove(almCnd);
			}
		});
		
		// The new row is always last, so the row before it gets 'or': adding B after A makes A
		// read 'or'.
		if(alarmCndTable.getItemCount() > 1) {
			alarmCndTable.getItem(alarmCndTable.indexOf(ti)-1).setText(1, "or");
		}
		
		for(TableColumn column : alarmCndTable.getColumns()) {
			column.pack();
		}
	}
	
	/**
	 * Builds the data point table as a virtual table with a right-click menu to edit or delete a
	 * row. Definitions from the device are copied into the working list first, and the editable
	 * flag is set separately because the constructor call does not take it.
	 */
	private Composite modbusDataPointsPanel(Composite parent) {
		Group grp = new Group(parent, SWT.NONE);
		grp.setText("ModBus Data Points");
		grp.setLayout(new GridLayout(1, false));
		
		GridData gd = new GridData(GridData.FILL, GridData.FILL, true, true);	
		gd.heightHint = 150;
		
		tableDataPoints = new Table(grp, SWT.SINGLE | SWT.VIRTUAL | SWT.FULL_SELECTION | SWT.BORDER);
		tableDataPoints.setLinesVisible(true);
		tableDataPoints.setHeaderVisible(true);
		tableDataPoints.setLayoutData(gd);
		String[] headers = { 
				"Type",
				"Data Format",
				"Register no",
				"Name",
				};
		for(String header : headers) {
			TableColumn column = new TableColumn(tableDataPoints, SWT.NONE);
			column.setText(header);
			column.pack();
		}
		
		ArrayList<ModBusDataPointDefinition> modBusDataPointDefinitionList = modbusDev.getModBusDataPointDefinitionList();
		
		if(modBusDataPointDefinitionList != null) {
			for(ModBusDataPointDefinition modBusDataPointDefinition : modBusDataPointDefinitionList) {
				final ModBusDataPointDefinition localCopyOfModBusDataPointDefinition = modbusDev.new ModBusDataPointDefinition(modBusDataPointDefinition.getType(), 
						modBusDataPointDefinition.getDataFormat(), modBusDataPointDefinition.getRegister_no(), modBusDataPointDefinition.getName(), modBusDataPointDefinition.getDescription(), 
						modBusDataPointDefinition.getValueMap(), modBusDataPointDefinition.getMinValue(), modBusDataPointDefinition.getMaxValue(), modBusDataPointDefinition.getUnit(), 
						modBusDataPointDefinition.getTransformations(), modBusDataPointDefinition.getAlarmConditions());
				
				localCopyOfModBusDataPointDefinition.setEditable(modBusDataPointDefinition.isEditable());
				
				if(modbusDataPointDefinitionList == null)
					modbusDataPointDefinitionList = new ArrayList<ModBusDataPointDefinition>();
				
				modbusDataPointDefinitionList.add(localCopyOfModBusDataPointDefinition);
			}
		}
		
		// The item count drives the virtual table: SWT asks for each shown row through SetData,
		// and the listener fills it from the working list at event.index and stores the definition
		// as OBJ for the menu actions.
		tableDataPoints.setItemCount((modbusDataPointDefinitionList != null ? modbusDataPointDefinitionList.size() : 0));
		tableDataPoints.addListener(SWT.SetData, new Listener() {
			public void handleEvent(Event event) {
				if(modbusDataPointDefinitionList != null) {
					TableItem item = (TableItem)event.item;
					int index = event.index;
					ModBusDataPointDefinition modBusDataPointDefinition = modbusDataPointDefinitionList.get(index);
					item.setText(0, modBusDataPointDefinition.getType().name());
					// A definition without a format shows the text 'null'.
					item.setText(1, (modBusDataPointDefinition.getDataFormat() != null ? modBusDataPointDefinition.getDataFormat().name() : "null"));
					item.setText(2, Integer.toString(modBusDataPointDefinition.getRegister_no()));
					item.setText(3, modBusDataPointDefinition.getName());
					item.setData("OBJ", modBusDataPointDefinition);
				}
			}
		});
		for(TableColumn column : tableDataPoints.getColumns()) {
			column.pack();
		}
		
		// The popup menu belongs to the table's shell and acts on the single selected row.
		Menu menu = new Menu(tableDataPoints.getShell(), SWT.POP_UP);
		
		MenuItem menuItem_showObject = new MenuItem(menu, SWT.PUSH);
		menuItem_showObject.setText("Edit");
		menuItem_showObject.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Edit waits on defineModbusDataPoint, which blocks until its dialog closes, then
				// rewrites the row; its type text gains ' [R/W]' for coil status and holding
				// registers and ' [R]' otherwise, unlike the plain name from SetData. Exceptions
				// are swallowed, so a failure leaves the row as it was.
				try {
					int selected = tableDataPoints.getSelectionIndex();
					if(selected != -1) {
						TableItem ti = tableDataPoints.getItem(selected);
						ModBusDataPointDefinition modBusDataPointDefinition = (ModBusDataPointDefinition)ti.getData("OBJ");
						if(modBusDataPointDefinition != null) {
							defineModbusDataPoint(modBusDataPointDefinition, true);
							ti.setText(0, modBusDataPointDefinition.getType().name() + " [" + (modBusDataPointDefinition.getType() == ModBusType.COIL_STATUS || modBusDataPointDefinition.getType() == ModBusType.HOLDING_REGISTER ? "R/W" : "R") + "]");
							ti.setText(1, modBusDataPointDefinition.getDataFormat().name());
							ti.setText(2, Integer.toString(modBusDataPointDefinition.getRegister_no()));
							ti.setText(3, modBusDataPointDefinition.getName());
						}
					}
				}
				catch(Exception ex) { }
			}
		});
		
		new MenuItem(menu, SWT.SEPARATOR);
		
		MenuItem menuItem_removeActiveAlarm = new MenuItem(menu, SWT.PUSH);
		menuItem_removeActiveAlarm.setText("Delete");
		menuItem_removeActiveAlarm.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Delete removes the definition by identity from the working list and its row from
				// the table, then resets the item count so virtual indexes match the list again.
				try {
					int selected = tableDataPoints.getSelectionIndex();
					if(selected != -1) {
						TableItem ti = tableDataPoints.getItem(selected);
						ModBusDataPointDefinition modBusDataPointDefinition = (ModBusDataPointDefinition)ti.getData("OBJ");
						if(modBusDataPointDefinition != null) {
							modbusDataPointDefinitionList.remove(modBusDataPointDefinition);
							tableDataPoints.remove(tableDataPoints.indexOf(ti));
							tableDataPoints.setItemCount(modbusDataPointDefinitionList.size());
							tableDataPoints.update();
							tableDataPoints.pack();
							tableDataPoints.getParent().layout();
						}
					}
				}
				catch(Exception ex) { }
			}
		});
		tableDataPoints.setMenu(menu);
		
		return grp;
	}
	
	/**
	 * Appends a new definition and grows the virtual table by one; SetData fills that last row
	 * when it is shown, and defineModbusDataPoint then scrolls to it.
	 */
	private void addModbusDataPointDefinition(ModBusDataPointDefinition modBusDataPointDefinition) {
		if(modbusDataPointDefinitionList == null)
			modbusDataPointDefinitionList = new ArrayList<ModBusDataPointDefinition>();
		
		modbusDataPointDefinitionList.add(modBusDataPointDefinition);
		tableDataPoints.setItemCount(modbusDataPointDefinitionList.size());
		for(TableColumn column : tableDataPoints.getColumns()) {
			column.pack();
		}
	}
	
	/**
	 * True for any text Double.parseDouble accepts, which includes surrounding spaces and forms
	 * like '1e3'. With emptyAllowed, text that is empty after removing spaces also counts; e.g. '
	 * ' is valid for min and max but not for a map or alarm value.
	 */
	private boolean isValidNumber(final String txt, final boolean emptyAllowed) {
		try {
			if(emptyAllowed && txt.replaceAll(" ", "").equals(""))
				return true;
			Double.parseDouble(txt);
			return true;
		}
		catch(Exception e) {
			return false;
		}
	}
	
	/**
	 * True only for text Integer.parseInt accepts: no spaces, no decimal point, within int range;
	 * e.g. '502' passes, while '502.0' and the empty string fail.
	 */
	private boolean isValidInteger(final String txt) {
		try {
			Integer.parseInt(txt);
			return true;
		}
		catch(Exception e) {
			return false;
		}
	}
	
	/**
	 * True when the point's register lies in a block of the same type, from start inclusive to
	 * start plus count exclusive; double-word points need both register and register+1 in one
	 * block. E.g. start 100, count 10 covers 100 to 109: a single-word point at 109 passes, a
	 * double-word one fails because 110 is not below 110. A null block list means nothing is
	 * polled.
	 */
	private boolean isRegisterPolled(final ModBusDataPointDefinition def) {
		if(modbusRegistersList != null) {
			if(def.isDoubleWord()) {
				for(ModBusRegisters modBusRegisters  : modbusRegistersList) {
					if(modBusRegisters.getModBusType() == def.getType() && (def.getRegister_no() >= modBusRegisters.getStartRegisterAddress() && def.getRegister_no() < modBusRegisters.getStartRegisterAddress() + modBusRegisters.getNumberOfRegistersToRead()) &&
							(def.getRegister_no() + 1 >= modBusRegisters.getStartRegisterAddress() && def.getRegister_no() + 1 < modBusRegisters.getStartRegisterAddress() + modBusRegisters.getNumberOfRegistersToRead())) {
						return true;
					}
				}
				
				return false;
			}
			else {
				for(ModBusRegisters modBusRegisters  : modbusRegistersList) {
					if(modBusRegisters.getModBusType() == def.getType() && def.getRegister_no() >= modBusRegisters.getStartRegisterAddress() && 
							def.getRegister_no() < modBusRegisters.getStartRegisterAddress() + modBusRegisters.getNumberOfRegistersToRead()) {
						return true;
					}
				}
				
				return false;
			}
		}
		else {
			return false;
		}
	}
	
	/**
	 * A duplicate means same register number and same type, so the same number under another type
	 * is allowed; only the working list is searched.
	 */
	private boolean isDataPointDefined(final ModBusDataPointDefinition def) {
		if(modbusDataPointDefinitionList != null) {
			for(ModBusDataPointDefinition modBusDataPointDefinition : modbusDataPointDefinitionList) {
				if(modBusDataPointDefinition.getRegister_no() == def.getRegister_no() && modBusDataPointDefinition.getType() == def.getType()) {
					return true;
				}
			}
			return false;
		}
		else {
			return false;
		}
	}
}
