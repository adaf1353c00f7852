package com.selvevio.gui;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.DeviceListGenerator;
import com.selvevio.applicationLogic.Versionization;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.AclView;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.eventManager.EventManager;
import com.selvevio.network.SnmpTrapReceiver;
import java.util.ArrayList;
import java.util.HashMap;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class GuiLogicAndAdditionalWindows
{


	public CTabFolder cTabFolderText = null;

	public Font textInfoFont = null;

	//font for log messages
	protected Font logFont = null;


	/*This Method reloads the text and log fonts from the application configuration*/
	protected void reloadWindowsFont()
	{

		int style = SWT.NORMAL;

		// The old font is disposed before the new one is created. Fonts hold OS resources that
		// garbage collection does not release.
		if (textInfoFont != null)
			textInfoFont.dispose();

		// The style key must be present: a missing textFontStyle makes the equals call throw
		// NullPointerException. Any value other than Reg, Bold, Ital or BoldItal keeps SWT.NORMAL.
		if (((String) al.getApplicationConfigData().get("textFontStyle")).equals("Reg"))
		{
			style = SWT.NORMAL;
		}
		else if (((String) al.getApplicationConfigData().get("textFontStyle")).equals("Bold"))
		{
			style = SWT.BOLD;
		}
		else if (((String) al.getApplicationConfigData().get("textFontStyle")).equals("Ital"))
		{
			style = SWT.ITALIC;
		}
		else if (((String) al.getApplicationConfigData().get("textFontStyle")).equals("BoldItal"))
		{
			style = SWT.BOLD | SWT.ITALIC;
		}
		// The size must be a decimal integer string; otherwise parseInt throws
		// NumberFormatException after the old font has already been disposed.
		textInfoFont = new Font(GuiDisplay.getDisplayInstance(), (String) al.getApplicationConfigData().get("textFontName"), Integer.parseInt((String) al.getApplicationConfigData().get("textFontSize")), style);


		if (cTabFolderText != null && !cTabFolderText.isDisposed())
		{
			// The font is applied only while the tab folder is alive. Firing a Selection event on
			// the tree re-runs its selection listeners so they pick up the new font.
			cTabFolderText.setFont(textInfoFont);

			//ant this point we have also to reload and update the font in the location tree
			if (DevicesGuiTree.getDevicesTreeInstance().getGuiTree() != null && !DevicesGuiTree.getDevicesTreeInstance().getGuiTree().isDisposed())
				DevicesGuiTree.getDevicesTreeInstance().getGuiTree().notifyListeners(SWT.Selection, null);
		}



		if (logFont != null)
			logFont.dispose();

		if (((String) al.getApplicationConfigData().get("logFontStyle")).equals("Reg"))
		{
			style = SWT.NORMAL;
		}
		else if (((String) al.getApplicationConfigData().get("logFontStyle")).equals("Bold"))
		{
			style = SWT.BOLD;
		}
		else if (((String) al.getApplicationConfigData().get("logFontStyle")).equals("Ital"))
		{
			style = SWT.ITALIC;
		}
		else if (((String) al.getApplicationConfigData().get("logFontStyle")).equals("BoldItal"))
		{
			style = SWT.BOLD | SWT.ITALIC;
		}
		logFont = new Font(GuiDisplay.getDisplayInstance(), (String) al.getApplicationConfigData().get("logFontName"), Integer.parseInt((String) al.getApplicationConfigData().get("logFontSize")), style);

	}

	/**
	 * ApplicationLogic object
	 */
	//object of the ApplicationLogic
	public ApplicationLogic al;

	/**
	 * exportDeviceList Method, which export a file with all devices on the Tree
	 */
	public void exportDeviceList(final Shell parentShell, final String directory)
	{
		final String[] filterExtensions =
		{
		        "*.nmpdl"
		};
		final FileDialog fd = new FileDialog(parentShell, SWT.SAVE);
		// Asks the user to confirm before an existing file is replaced.
		fd.setOverwrite(true);
		fd.setText(al.bundle.getString("main.menu.file.expDev"));
		fd.setFilterExtensions(filterExtensions);
		// With a directory the dialog starts there with the name "devicesList"; without one it
		// uses the dialog's default folder and "savedDevicesList".
		if (directory != null)
		{
			fd.setFilterPath(directory);
			fd.setFileName("devicesList");
		}
		else
			fd.setFileName("savedDevicesList");

		// open() returns null on cancel, and nothing is exported then.
		final String path = fd.open();
		if (path == null)
		{
			return;
		}
		//make tread for export
		new Thread(new Runnable()
		{
			public void run()
			{
				boolean test = false;
				// This runs off the UI thread so exporting a large list does not freeze the
				// window. The extension is appended only when missing, e.g. "C:\lists\site"
				// becomes "C:\lists\site.nmpdl".
				test = DevicesList.getDevicesListInstance().exportDevicesList((path.endsWith(".nmpdl") ? path : path + ".nmpdl"));
				if (test)
				{
					EventManager.getEventManager().systemEvent(1, al.bundle.getString("msg.7") + " [" + fd.getFileName() + "] " + al.bundle.getString("msg.2") + ": " + path);
				}
				else if (!test)
				{
					EventManager.getEventManager().systemEvent(2, al.bundle.getString("msg.8"));
				}
			}
		}).start();

	}// end of export Device List Methode

	/**
	 * listIsLoaded
	 * Indicate that the list is (or not) loading
	 **/
	boolean listIsLoaded = false;

	/**
	 * importDeviceList Method
	 * Methode which import all devices from the file
	 */
	public void importDeviceList(final Shell parentShell, final boolean fromDevMan)
	{
		boolean doIt = true;

		if (al.nmpClientMode)
		{
			//Do not open the import options if
			//a) I have not the right to import a list
			//b) In case of a full access client at the moment of the import the list is in use by the server
			// (we have to wait the end of the import)
			doIt = ClientLoginManager.getInstance().getDeviceListEditRights() && !DevicesList.getDevicesListInstance().isDeviceListLocked();
		}

		if (doIt)
		{
			// Only one import may run at a time. The flag is set before the dialog opens and
			// cleared either when the dialog yields no file or when the worker thread ends. A
			// second request in the meantime gets the in-progress message instead.
			if (!listIsLoaded)
			{
				listIsLoaded = true;

				final FileDialog fd = new FileDialog(parentShell, SWT.OPEN);
				fd.setText(al.bundle.getString("main.menu.file.impDev"));

				if (!fromDevMan)
				{
					final String[] filterExtensions =
					{
					        "*.nmpdl", "*.zip"
					};
					fd.setFilterExtensions(filterExtensions);

				}
				else
				{
					final String[] filterExtensions =
					{
					        "*.csv"
					};
					fd.setFilterExtensions(filterExtensions);
				}


				final String filePath = fd.open();
				final String fileName = fd.getFileName();
				final String path = fd.getFilterPath();

				// An empty file name means the dialog was cancelled. The flag must be cleared
				// here, otherwise every later import would be refused as still in progress.
				if (fileName.equals(null) || fileName.equals(""))
				{
					listIsLoaded = false;
					return;
				}
				//make tread for import
				final ArrayList<DevicesLogicTree.TreeNode> selectedNodes = DevicesGuiTree.getDevicesTreeInstance().getSelectedNodes(true, false);
				// The selected nodes are read here on the UI thread, before the worker starts,
				// because SWT widgets may only be queried from the thread that owns the display.
				new Thread(new Runnable()
				{
					public void run()
					{
						boolean testAccessRight = true;
						boolean test = false;
						if (!fileName.equals(null) && !fileName.equals(""))
						{
							if (!fromDevMan)
							{
								// The default target is the root node with flag 0. A single
								// selected node that is not a device replaces it, so the list is
								// imported below that folder. Several selected nodes, or a
								// selected device, keep the root.
								DevicesLogicTree.TreeNode newRoot = DevicesList.getDevicesListInstance().getLogicTree().getRootNodeWithFlag(0);
								if (selectedNodes != null && selectedNodes.size() == 1 && selectedNodes.get(0) != null && !selectedNodes.get(0).isDevice())
								{
									//only one TreeNode without device is selected
									newRoot = selectedNodes.get(0);
								}

								// Imports go only into a read-write node; otherwise
								// testAccessRight turns false and the access-right error
								// (info.txt1148) is shown instead of a result.
								if (newRoot.getAccessMode() == AclView.ACCESS_MODE_READ_WRITE)
								{
									test = DevicesList.getDevicesListInstance().importDevicesList(path, fileName, newRoot, false);
								}
								else
									testAccessRight = false;
							}
							else
							{
								// The DevMan CSV import takes the full path returned by the
								// dialog, while the native import takes directory and file name
								// separately.
								test = DevicesList.getDevicesListInstance().importDevManDeviceList(filePath);
							}
						}

						if (testAccessRight)
						{
							if (test && (fileName != null && !fileName.equals("")))
							{
								// After a successful import the trap receiver's USM user entries
								// are re-initialised; when getTrapReceiverInstance(false) returns
								// null this step is skipped.
								final SnmpTrapReceiver snmpTrapReceiver = SnmpTrapReceiver.getTrapReceiverInstance(false);
								if (snmpTrapReceiver != null)
									snmpTrapReceiver.initUSMUserEntries();
								EventManager.getEventManager().systemEvent(1, al.bundle.getString("msg.7") + " [" + fileName + "] " + al.bundle.getString("msg.3") + "...");
							}
							else if (!test && (fileName != null && !fileName.equals("")))
							{
								EventManager.getEventManager().systemEvent(2, al.bundle.getString("msg.9"));

								// The worker thread shows dialogs through syncExec, since a
								// MessageBox must be created on the UI thread; the worker waits
								// until the user closes it.
								parentShell.getDisplay().syncExec(new Runnable()
								{
									public void run()
									{
										final MessageBox mb = new MessageBox(parentShell, SWT.ICON_ERROR);
										mb.setText(al.bundle.getString("global.error"));
										mb.setMessage(al.bundle.getString("info.txt1101"));
										mb.open();
									}
								});
							}
						}
						else
						{
							parentShell.getDisplay().syncExec(new Runnable()
							{
								public void run()
								{
									final MessageBox mb = new MessageBox(parentShell, SWT.ICON_ERROR);
									mb.setText(al.bundle.getString("global.error"));
									mb.setMessage(al.bundle.getString("info.txt1148"));
									mb.open();
								}
							});
						}

						// Reached on every path through the worker: success, failure or denied
						// access.
						listIsLoaded = false;
					}
				}).start();
			}
			else
			{
				final MessageBox mb = new MessageBox(parentShell, SWT.ICON_INFORMATION);
				mb.setMessage(al.bundle.getString("deviceListLoad.inProgressMessage"));
				mb.open();
			}
		}
		else
		{
			// Only reachable in client mode. With edit rights the refusal must come from the
			// locked list (info.txt1149); without them it is the missing right (info.txt1148).
			String message = ClientLoginManager.getInstance().getDeviceListEditRights() ? al.bundle.getString("info.txt1149") : al.bundle.getString("info.txt1148");
			MsgBox.displayBox(parentShell, SWT.ICON_WARNING | SWT.OK, al.bundle.getString("info.txt1150"), message);
		}

	}// end of import Device List Methode

	/**
	 *  Method to display additional window to select which kind of data should go into stock list
	 */
	public void displayStockTakingListWindow(Shell parentShell)
	{
		GridData shellGd;
		GridData grpGd;
		GridLayout shellGl;
		GridLayout grpGl;

		// The dialog is application-modal, so the main window takes no input while it is open.
		final Shell shell = new Shell(parentShell, SWT.CLOSE | SWT.TITLE | SWT.BORDER | SWT.APPLICATION_MODAL);

		shell.setText(al.bundle.getString("stock.title.1"));
		// Places the dialog 100 pixels left of the parent's horizontal centre and 50 below its
		// top, e.g. a parent at x=200 with width 1000 gives x=600.
		shell.setLocation(parentShell.getLocation().x + parentShell.getSize().x / 2 - 100, parentShell.getLocation().y + 50);
		shellGl = new GridLayout();
		shellGl.numColumns = 1;
		shellGl.makeColumnsEqualWidth = true;
		shellGl.marginWidth = 5;
		shellGl.marginHeight = 5;
		shell.setLayout(shellGl);
		shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = GridData.FILL;

		//First group: what devices should be added
		grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 15;
		Group grp = new Group(shell, SWT.NONE);
		grp.setText(al.bundle.getString("stock.txt1"));
		grp.setLayoutData(shellGd);
		grp.setLayout(grpGl);

		grpGd = new GridData();
		Label l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt843"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btFilSwitch = new Button(grp, SWT.CHECK);
		// All device-family filters start checked; of the data fields only article and serial
		// number do.
		btFilSwitch.setSelection(true);
		btFilSwitch.setLayoutData(grpGd);
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("stock.txt2") + "/10G");
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btFilMod = new Button(grp, SWT.CHECK);
		btFilMod.setSelection(true);
		btFilMod.setLayoutData(grpGd);
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt844"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btFilCwdm = new Button(grp, SWT.CHECK);
		btFilCwdm.setSelection(true);
		btFilCwdm.setLayoutData(grpGd);
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt845"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btCompConv = new Button(grp, SWT.CHECK);
		btCompConv.setSelection(true);
		btCompConv.setLayoutData(grpGd);
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText("IP MUX/TDM MUX");
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btMuxes = new Button(grp, SWT.CHECK);
		btMuxes.setSelection(true);
		btMuxes.setLayoutData(grpGd);

		//Add group to define what data fields shall be stored in stock list
		shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = GridData.FILL;
		grpGl = new GridLayout();
		// Six columns hold three label/checkbox pairs per row, so the 17 fields take six rows, the
		// last one with two pairs.
		grpGl.numColumns = 6;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 15;
		grp = new Group(shell, SWT.NONE);
		grp.setText(al.bundle.getString("stock.txt4"));
		grp.setLayoutData(shellGd);
		grp.setLayout(grpGl);
		//Device group
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt232"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddGroup = new Button(grp, SWT.CHECK);
		btAddGroup.setLayoutData(grpGd);
		//Article NUmber
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("ipReq.art"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddArtNo = new Button(grp, SWT.CHECK);
		btAddArtNo.setLayoutData(grpGd);
		btAddArtNo.setSelection(true);
		//Device serial number
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("ipReq.ser"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddSerialNo = new Button(grp, SWT.CHECK);
		btAddSerialNo.setLayoutData(grpGd);
		btAddSerialNo.setSelection(true);
		//FW version
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt37"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddFv = new Button(grp, SWT.CHECK);
		btAddFv.setLayoutData(grpGd);
		//Device name
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt708"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddDevName = new Button(grp, SWT.CHECK);
		btAddDevName.setLayoutData(grpGd);
		//System contact
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt12"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddSysContact = new Button(grp, SWT.CHECK);
		btAddSysContact.setLayoutData(grpGd);
		//System location
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt14"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddSysLocation = new Button(grp, SWT.CHECK);
		btAddSysLocation.setLayoutData(grpGd);
		//DHCP Mode
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt17"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddDhcpMode = new Button(grp, SWT.CHECK);
		btAddDhcpMode.setLayoutData(grpGd);
		//IP address
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("ipReq.ip"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddIpAddress = new Button(grp, SWT.CHECK);
		btAddIpAddress.setLayoutData(grpGd);
		//Subnet Mask
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("ipReq.mask"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddSubnet = new Button(grp, SWT.CHECK);
		btAddSubnet.setLayoutData(grpGd);
		//Default Gateway
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("ipReq.gate"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddGate = new Button(grp, SWT.CHECK);
		btAddGate.setLayoutData(grpGd);
		//MAC address
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("ipReq.mac"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddMac = new Button(grp, SWT.CHECK);
		btAddMac.setLayoutData(grpGd);
		//IP Inventory String
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt946"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddInventoryStr = new Button(grp, SWT.CHECK);
		btAddInventoryStr.setLayoutData(grpGd);
		//Hardwware version
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt323"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddHwVer = new Button(grp, SWT.CHECK);
		btAddHwVer.setLayoutData(grpGd);
		//Latest Poll
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1006"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddLastPoll = new Button(grp, SWT.CHECK);
		btAddLastPoll.setLayoutData(grpGd);
		//Latest Response
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1005"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddLastResponse = new Button(grp, SWT.CHECK);
		btAddLastResponse.setLayoutData(grpGd);
		//Uptime
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt11"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddUptime = new Button(grp, SWT.CHECK);
		btAddUptime.setLayoutData(grpGd);

		//Add group to define whether configuration and port state shall be stored in stock list
		shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = GridData.FILL;
		grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grp = new Group(shell, SWT.NONE);
		grp.setLayoutData(shellGd);
		grp.setLayout(grpGl);
		//Configuration add
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("label.addCfg") + " (" + al.bundle.getString("deviceFamily.msG5Switches") + ")");
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddConfiguration = new Button(grp, SWT.CHECK);
		btAddConfiguration.setLayoutData(grpGd);
		//Port status add
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("label.addPortStatus") + " (for MS653410MX)");
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddPortStatus = new Button(grp, SWT.CHECK);
		btAddPortStatus.setLayoutData(grpGd);



		// Last group: with create and close button
		shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = GridData.FILL;
		grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grp = new Group(shell, SWT.NONE);
		grp.setLayoutData(shellGd);
		grp.setLayout(grpGl);

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		Button btGen = new Button(grp, SWT.PUSH);
		btGen.setText(al.bundle.getString("stock.button"));
		btGen.setLayoutData(grpGd);
		btGen.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(final SelectionEvent e)
			{
				final FileDialog fd = new FileDialog(shell, SWT.SAVE);
				fd.setText(al.bundle.getString("global.save"));
				final String[] filterExt =
				{
					"*.csv"
				}; //$NON-NLS-1$
				fd.setFilterExtensions(filterExt);
				// The default name is the branding "company" value plus "_devices_list.csv".
				fd.setFileName(Versionization.getBrandingData("company") + "_" + "devices_list.csv");
				final String selected = fd.open();
				// open() returns null on cancel, and nothing is generated then.
				if (selected != null && !selected.equals(null) && !selected.equals(""))
				{
					// The info array is positional: group, article, serial, firmware, name,
					// contact, location, DHCP, IP, mask, gateway, MAC, inventory, hardware, last
					// poll, last response, uptime (17 entries). Moving checkboxes must not reorder
					// it. The filters are passed as switches, modular, converters, CWDM, muxes,
					// which differs from their order on screen.
					final DeviceListGenerator list = new DeviceListGenerator();
					//get filter selection
					final boolean switches = btFilSwitch.getSelection();
					final boolean modular = btFilMod.getSelection();
					final boolean convertes = btCompConv.getSelection();
					final boolean cwdm = btFilCwdm.getSelection();
					final boolean muxes = btMuxes.getSelection();
					//prepare data selection array for device info
					final boolean[] info =
					{
					        btAddGroup.getSelection(), btAddArtNo.getSelection(), btAddSerialNo.getSelection(), btAddFv.getSelection(), btAddDevName.getSelection(), btAddSysContact.getSelection(),
					        btAddSysLocation.getSelection(), btAddDhcpMode.getSelection(), btAddIpAddress.getSelection(), btAddSubnet.getSelection(), btAddGate.getSelection(), btAddMac.getSelection(),
					        btAddInventoryStr.getSelection(), btAddHwVer.getSelection(), btAddLastPoll.getSelection(), btAddLastResponse.getSelection(), btAddUptime.getSelection()
					};

					//Get all child devices of root
					ArrayList<DevicesLogicTree.TreeNode> childDeviceNodeList = new ArrayList<DevicesLogicTree.TreeNode>();
					DevicesList.getDevicesListInstance().getLogicTree().getChildDeviceNodesList(childDeviceNodeList);
					HashMap<String, DeviceObject> devices = new HashMap<String, DeviceObject>();
					// Devices are keyed by tree node name, so two devices with the same name yield
					// one entry, and the later one in the list wins.
					for (final DevicesLogicTree.TreeNode treeNode : childDeviceNodeList)
					{
						if (treeNode.isDevice())
							devices.put(treeNode.getTreeNodeName(), treeNode.getDeviceObject());
					}

					//generate the file
					boolean test = true;
					// The file is written on the UI thread, so the window does not respond until
					// generation finishes.
					test = list.generateCVSInventoryList(selected, devices, switches, modular, convertes, cwdm, muxes, info, btAddConfiguration.getSelection(), btAddPortStatus.getSelection());
					if (!test)
					{
						final MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);

						mb.setText(al.bundle.getString("global.saveError"));
						mb.setMessage(al.bundle.getString("stock.error"));
						mb.open();
					}

					// The window closes after any attempt, including after the error box.
					// Cancelling the save dialog leaves it open.
					shell.close();
				}
			}
		});

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		Button btClose = new Button(grp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(grpGd);
		btClose.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(final SelectionEvent e)
			{
				shell.close();
			}
		});

		// Layout, then pack, sizes the window to fit its content.
		shell.layout();
		shell.pack();

		shell.open();
		// Nested event loop: the method returns only after the window is disposed, through either
		// button or the close box.
		while (!shell.isDisposed())
		{
			if (!GuiDisplay.getDisplayInstance().readAndDispatch())
				GuiDisplay.getDisplayInstance().sleep();
		}
	}



}
