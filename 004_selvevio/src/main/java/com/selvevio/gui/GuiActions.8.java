package com.selvevio.gui;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.device.jsonApiSwitches.JsonApiActions;
import com.selvevio.device.jsonApiSwitches.StaticJsonApiUrls;
import com.selvevio.device.msSwitches.Switch;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.AclView;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.eventManager.EventManager;
import java.util.ArrayList;
import java.util.HashMap;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * GUI helper actions used by the application windows.
 */
public class GuiActions {
	private ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

	/**
	 * This function displays a dialog for editing the name of the given {@link DeviceObject}.
	 * The name is limited in length and may not start with '=', '+' or '-'.
	 * @param parentShell - {@link Shell}
	 * @param device - {@link DeviceObject}
	 */
	public void displayDeviceNameWindow(final Shell parentShell,final DeviceObject device)
	{
		// Setting the shell properties
		final Shell shell = new Shell(parentShell, SWT.DIALOG_TRIM|SWT.APPLICATION_MODAL);
		shell.setText(al.bundle.getString("info.txt708") + " - "+ device.getDeviceAddress());
		// Places the dialog 300 px left of the parent's horizontal centre and 20 px below the
		// parent's top edge.
		shell.setLocation(parentShell.getLocation().x + parentShell.getSize().x/2 - 300 ,parentShell.getLocation().y + 20);
		shell.setImage(parentShell.getImage());
		
		GridLayout shellGl = new GridLayout();
		shellGl.numColumns=1;
		shellGl.makeColumnsEqualWidth=true;
		shellGl.marginHeight = 5;
		shellGl.marginWidth = 5;
		shellGl.horizontalSpacing = 5;
		shell.setLayout(shellGl);
		GridData shellGd;
		
		// Setting the group containing the name items of the device
		shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace=true;
		shellGd.horizontalAlignment=SWT.FILL;
		Group grp = new Group(shell,SWT.NONE);
		grp.setLayoutData(shellGd);
		
		GridLayout descGl = new GridLayout();
		descGl.numColumns=2;
		descGl.makeColumnsEqualWidth=false;
		descGl.marginHeight = 5;
		descGl.marginWidth = 5;
		grp.setLayout(descGl);
		GridData descGd = new GridData();
		
		// Name Label
		Label l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt708") + ":");
		l.setLayoutData(descGd);
		
		// Name Text Box
		descGd = new GridData();
		descGd.widthHint = 200;
		final Text txtName = new Text(grp, SWT.BORDER);
		txtName.setText(device.getDeviceName());
		txtName.setLayoutData(descGd);
		txtName.selectAll();
		// Device type 100 allows at most 25 characters; all other types allow 255.
		txtName.setTextLimit(device.getDeviceType()==100 ? 25 : 255);
		txtName.addVerifyListener(new VerifyListener(){

			@Override
			public void verifyText(VerifyEvent e) {
				
				String oldS = txtName.getText();
				// Builds the text as it would read after this edit, so a deletion that would
				// expose a leading sign is rejected too. For example, deleting the first character
				// of "a-b" (start 0, end 1, text "") gives "-b", and the edit is blocked.
				String newS = oldS.substring(0, e.start) +e.text + oldS.substring(e.end);
				if(newS.startsWith("=") || newS.startsWith("+") || newS.startsWith("-"))
				{
					e.doit = false;
				}
			}

		});
		
		// Group for the buttons 'Apply' and 'Close'
		shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace=true;
		shellGd.horizontalAlignment=SWT.FILL;
		grp = new Group(shell,SWT.NONE);
		grp.setLayoutData(shellGd);
		
		descGl = new GridLayout();
		descGl.numColumns=2;
		descGl.makeColumnsEqualWidth=true;
		descGl.marginHeight = 5;
		descGl.marginWidth = 5;
		descGd = new GridData();
		descGd.grabExcessHorizontalSpace=true;
		descGd.horizontalAlignment=SWT.FILL;

		// 'Apply' button
		final Button appBt = new Button(grp,SWT.PUSH);
		appBt.setText(al.bundle.getString("global.buttonApply"));
		appBt.addSelectionListener(new SelectionAdapter(){
			
			public void widgetSelected(SelectionEvent e){

				// Outside client mode, Apply is always allowed. In client mode it needs edit
				// rights and an unlocked device list.
				boolean doIt = al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceListEditRights() && 
						!DevicesList.getDevicesListInstance().isDeviceListLocked() : true;
				
				if(!doIt)
				{
					// If the user has edit rights, the refusal came from the list lock, so the
					// lock message is shown instead of the rights message.
					String message = ClientLoginManager.getInstance().getDeviceListEditRights() ? al.bundle.getString("info.txt1149") : al.bundle.getString("info.txt1148"); 
					MsgBox.displayBox(parentShell, SWT.ICON_WARNING|SWT.OK, al.bundle.getString("info.txt1150"), message);
					shell.close();
					return;
				}
				
				// Array so that the name can be reverted from within the listener if setting it fails
				final String[] newName = new String[]{txtName.getText()};
				// Only devices with status 3 get the name written to the device. For any other
				// status, only the local description is changed.
				if(device.getDeviceStatus() == 3)
				{
					// changing the device name on the device
					int resposne = SWT.YES;
					if(resposne == SWT.YES)
					{
						if(device.getDeviceType() == 100)
						{
							int response1 = SWT.YES;
							if(response1 == SWT.YES)
							{
								// Kept so the previous name can be restored if sending the frame
								// fails.
								String oldName = device.getUdpData("M", "UDS");
								device.setDeviceUdpData("M", "UDS", newName[0]);
								DeviceSelvevioUdpGetSetData setter =  new DeviceSelvevioUdpGetSetData(device);
								int returnCode = setter.sendDeviceFrameSettings("M", device.getDeviceUdpDataSendFrame("M"));
								// Any return code other than -1 counts as failure. The local value
								// and newName[0] are both reverted, so the description set further
								// down gets the old name back.
								if(returnCode != -1)
								{
									device.setDeviceUdpData("M", "UDS", oldName);
									newName[0] = oldName;
									EventManager.getEventManager().deviceEvent(device, 6, Switch.resolveSecuredSessionResponseCode(returnCode), false);
									MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
									mb.setMessage(Switch.resolveSecuredSessionResponseCode(returnCode));
									mb.open();
								}
							}	
						}
						else if(device.getDeviceType() == 110 ||
								device.getDeviceType() == 115 ||
								(device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE && device.checkDeviceUdpDataFrame("Y")))									
						{
							int response1 = SWT.YES;
							if(response1 == SWT.YES)
							{
								// The config is sent on a new thread and its result is not awaited
								// here, so nothing is reverted on this path.
								XmlHandler.getXmlHandlerInstance().setValue(device, "snmp_config", 
										XmlHandler.xpath_config_snmp_device_info_sys_name, newName[0]);
								XmlHandler.getXmlHandlerInstance().sendConfig_new_thread(device, "snmp_config");
							}
						}
						else if(device.getDeviceType() == 112 || 
								device.getDeviceType() == 113 ||
								device.getDeviceType() == 114)
						{
							int response1 = SWT.YES;
							if(response1 == SWT.YES)
							{
								JsonApiActions.getJsonApiActions(device).putAndSaveConfig(
										StaticJsonApiUrls.getStaticJsonApiUrls(device).api_url_sys_name, 
										StaticJsonApiUrls.getStaticJsonApiUrls(device).api_key_sys_name_json_body, 
										newName[0]);
							}
						}
						else
						{
							// The SNMP set runs on its own thread, so the dialog closes and the
							// description is updated before the result is known. A failed set does
							// not revert the description.
							new Thread()
							{
								public void run() {
									DeviceGetSetDataSNMP setter =  new DeviceGetSetDataSNMP(device);
									HashMap<String, String> data = new HashMap<String, String>();
									// This is the standard MIB-II sysName object.
									data.put(".1.3.6.1.2.1.1.5.0", "s"+newName[0]);
									if(device.getDeviceType() == DeviceTypeAndStatus.GIGA10_SMALL ||
											device.getDeviceType() == DeviceTypeAndStatus.GIGA10_SMALL_8SLOT ||
											device.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_6HU ||
											device.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_7HU)
									{
										data.put(".1.3.6.1.4.1.20044.7.1.5.0", "s"+newName[0]);
									}
									boolean test = setter.setSELVEVIODeviceData(data, 1);
									// The cached SNMP value is updated only after a successful
									// set, and only if the cache map exists. The cache stores the
									// name without the leading "s" that is sent.
									if(test && device.getDeviceHashMapDataSNMP()!=null)
									{
										device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.1.5.0", newName[0]);
										if(device.getDeviceType() == DeviceTypeAndStatus.GIGA10_SMALL ||
												device.getDeviceType() == DeviceTypeAndStatus.GIGA10_SMALL_8SLOT ||
												device.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_6HU ||
												device.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_7HU)
										{
											device.getDeviceHashMapDataSNMP().put(".1.3.6.1.4.1.20044.7.1.5.0", newName[0]);
										}
									}
								}
							}.start();
						}
					}	
				}
				// Runs on every path. It uses the new name when the status is not 3 or the set was
				// started asynchronously, and the old name after a failed UDP set.
				device.setDeviceDescription(newName[0]);
				device.refreshTreeNodes(false, false);
				shell.close();
			}
		});
		appBt.setLayoutData(descGd);
		// the name can only be applied in read-write management mode
		appBt.setEnabled(device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW)); 
				
		// 'Close' button
		descGd = new GridData();
		descGd.grabExcessHorizontalSpace=true;
		descGd.horizontalAlignment=SWT.FILL;
		Button closeBt = new Button(grp,SWT.PUSH);
		closeBt.setText(al.bundle.getString("global.buttonClose"));
		closeBt.addSelectionListener(new SelectionAdapter(){
			
			public void widgetSelected(SelectionEvent e){
				shell.close();
			}
		});	
		closeBt.setLayoutData(descGd);
		
		grp.setLayout(descGl);
		
		// Open the shell
		shell.pack();
		// Pressing Enter in the text box triggers Apply.
		shell.setDefaultButton(appBt);
		shell.open();
		
		// Shell loop
		while (!shell.isDisposed()) {
			// Modal loop; the caller is blocked until the dialog is disposed.
			if (!parentShell.getDisplay().readAndDispatch())
				parentShell.getDisplay().sleep();
		}
	}
	
	/**
	 * This method create the tree under the given parent control of specific type (Tree or TreeItem). The data used
	 * is an ArrayList of {@link DevicesLogicTree.TreeNode}
	 * @param nodes - {@link ArrayList} of {@link DevicesLogicTree.TreeNode}
	 * @param parentControl - used parent control can be instance of {@link Tree} or {@link TreeItem} type
	 */
	public void createGroupsTree(ArrayList<DevicesLogicTree.TreeNode> nodes,Object parentControl)
	{
		// A null list or a null parent produces no items.
		if(nodes == null || parentControl == null)
		{
			return;
		}

		// create new tree items
		for(int i= 0; i < nodes.size();i++)
		{
			DevicesLogicTree.TreeNode treeNode = nodes.get(i);
			// Device nodes are skipped, and their children are never visited. Only group nodes
			// become tree items.
			if(!treeNode.isDevice())
			{
				TreeItem item = null; 
				if(parentControl instanceof Tree)
				{
					item = new TreeItem((Tree)parentControl, SWT.NONE);
				}
				else if(parentControl instanceof TreeItem)
				{
					// If parentControl is neither a Tree nor a TreeItem, item stays null. The
					// recursive call then returns at once, so that subtree is dropped.
					item = new TreeItem((TreeItem)parentControl, SWT.NONE);
				}
				if(item!=null)
				{
					// Node Info text
					item.setText(treeNode.getAccessMode() != AclView.ACCESS_MODE_NO_ACCESS ? treeNode.getTreeNodeName() : treeNode.getTreeNodeName() + " [NO ACCESS]");
					item.setForeground(item.getDisplay().getSystemColor(treeNode.getAccessMode() != AclView.ACCESS_MODE_NO_ACCESS ? SWT.COLOR_BLACK : SWT.COLOR_GRAY));
					// Node Image
					if(treeNode.getNodeTreeItem() !=null && !treeNode.getNodeTreeItem().isDisposed())
					{
						if(treeNode.getNodeTreeItem().getImage()!=null)
						{
							item.setImage(treeNode.getNodeTreeItem().getImage());
						}
					}
					//Store the respective node information in the tree item
					item.setData("node",treeNode);
					if(item.getParentItem() != null)
					{
						// Each parent is expanded as soon as it receives a child, so every created
						// group ends up visible.
						item.getParentItem().setExpanded(true);
					}
				}
				// call recursively the inner group creation method
				if(treeNode.getChildNodesCount()>0)
				{
					createGroupsTree(treeNode.getChildNodes(), item);
				}
			}
		}
		
	}

	/**
	 * This function refreshes the whole graphics tree component on the GUI
	 */
	public void reloadGuiTree() {
		// Clearing the old Tree
		DevicesGuiTree.getDevicesTreeInstance().clearWholeGuiTree();
		
		// The tree is already cleared, so if there is no device list it stays empty.
		DevicesList devList = DevicesList.getDevicesListInstance();
		if (devList != null)
			DevicesGuiTree.getDevicesTreeInstance().setTreeData(devList.getLogicTree());
	}

	
	/**
	 * This static method calculates the size of a window to comply with the screen window size i.e. to be always visible 
	 * @param shell - {@link Shell} The shell which will be calculated
	 * @return {@link Point}
	 */
	public static Point calculateWindowSize(Shell shell)

	{

		// Stays null when the preferred size already fits inside the client area minus 50 px;
		// callers must handle null.
		Point calculatedWindowSize = null;

		if(shell != null)
		{
			
			//first get the usable client area's of the current display
			Rectangle screenClientArea = Display.getCurrent().getClientArea();
			
			// Calculate the preferred size of the shell
			Point preferredShellSize = shell.computeSize(-1, -1);

			// Keeps a 50 px margin. For example, with a client area of 1920x1030 and a preferred
			// size of 800x1100, the result is (800, 980).
			int calculatedWidth = Math.min(screenClientArea.width-50, preferredShellSize.x);

			int calculatedHeight = Math.min(screenClientArea.height - 50, preferredShellSize.y);

			// check if one of the values of the window size has changed
			if(calculatedWidth!= preferredShellSize.x || calculatedHeight != preferredShellSize.y)
			{
				calculatedWindowSize = new Point(calculatedWidth,calculatedHeight);
			}

		}

		return calculatedWindowSize;

	}
	
	/**
	 * This static method calculates the window size and position to comply with the screen clientArea i.e. to be always visible 
	 * and to be in the same monitor as the parent application window is located (if multi-monitor setup)
	 * @param shell - {@link Shell} The shell which will be calculated
	 * @return {@link Rectangle}
	 */
	public static Rectangle calculateWindowSizeAndPosition(Shell shell)
	{

		Monitor currentMonitor = null;
		Monitor[] monitors = null;

		// get the current location of the parent shell
		Point parentLocation = null;
		if(shell.getParent() != null)
		{
			//get the parent shell's coordinates
			parentLocation = shell.getParent().getLocation();
		}
		else
		{
			//get the active shell's coordinates
			parentLocation = Display.getDefault().getActiveShell().getLocation();
		}

		// get all the monitors 
		monitors = shell.getDisplay().getMonitors();

		//set the monitor on which the application's main window is located
		for(Monitor monitor : monitors)
		{
			// Picks the first monitor whose bounds contain the parent's top-left corner.
			if(monitor.getBounds().contains(parentLocation))
			{
				currentMonitor = monitor;
				break;
			}
		}

		// Falls back to the primary monitor when the parent lies outside every monitor.
		if(currentMonitor == null)
		{
			//  there is no monitor on which the application window will be opened
			// set the main monitor
			currentMonitor = shell.getDisplay().getPrimaryMonitor();
		}

		//set the client's monitor client area
		if(currentMonitor != null)
		{
			// current monitor exists
			int scrW = currentMonitor.getClientArea().width;
			int scrOffsetX = currentMonitor.getClientArea().x;
			int winX = shell.getLocation().x;
			int winW = shell.getSize().x;
			int calculatedWindowPositionX = winX;
			int calculatedWindowWidth = winW;
			// The window fits if the space from its x offset to the monitor's right edge covers
			// its width.
			if(scrW- (winX-scrOffsetX)>=winW)
	        {
	            // Window size can be easily managed
	            calculatedWindowPositionX = winX;
	            calculatedWindowWidth = winW;
	        }
	        else
	        {
	            // It has to be ajusted
	            int missingWidth = winW - (scrW - winX);
	            if(winX >= missingWidth)
	            {
	                // Window position can be ajusted
	                calculatedWindowPositionX = scrOffsetX + (scrW-winW)/2;
	                calculatedWindowWidth = winW;
	            }
	            else
	            {
	                // Window position can not be ajusted
	                // Window size has to be ajusted
	            	calculatedWindowPositionX = scrOffsetX + 20;
	            	calculatedWindowWidth = scrW - 40;
	            }
	        }
			
			int scrH = currentMonitor.getClientArea().height;
			int scrOffsetY = currentMonitor.getClientArea().y;
			int winY = shell.getLocation().y;
			int winH = shell.getSize().y;
			int calculatedWindowPositionY = winY;
			int calculatedWindowHeight = winH;
			if(scrH - (winY - scrOffsetY) >= winH)
	        {
	            // Window size can be easily managed
	            calculatedWindowPositionY = winY;
	            calculatedWindowHeight = winH;
	        }
	        else
	        {
	            // It has to be ajusted
	            int missingHeight = winH - (scrH - winY);

	            // The same rule as for the width, applied vertically.
	            if(winY >= missingHeight)
	            {
	                // Window position can be ajusted
	                calculatedWindowPositionY = scrOffsetY + (scrH-winH)/2;
	                calculatedWindowHeight = winH;
	            }
	            else
	            {
	                // Window position can not be ajusted
	                // Window size has to be ajusted
	            	calculatedWindowPositionY = scrOffsetY + 20;
	            	calculatedWindowHeight = scrH - 40;
	            }
	        }
			
			return new Rectangle(calculatedWindowPositionX, calculatedWindowPositionY, calculatedWindowWidth,calculatedWindowHeight);

		}
		

		// Reached only when neither a matching monitor nor a primary monitor is available.
		return shell.getBounds();

	}
	
	/**
	 * This method refreshes the tree nodes of the given devices on the display thread and adds
	 * offline or alarmed devices to the alarm list
	 */
	private void updateDeviceGuiElements(final ArrayList<DeviceObject> devices)
	{
		final DevicesGuiTree guiTree = DevicesGuiTree.getDevicesTreeInstance();
		// Nothing is refreshed when the GUI tree is missing or disposed.
		if(guiTree != null && guiTree.getGuiTree() != null && !guiTree.getGuiTree().isDisposed())
		{
			//update the gui by adding the processed devices into the graphical representation

			guiTree.getGuiTree().getDisplay().syncExec(new Runnable()
			{
				public void run() 
				{
					for(DeviceObject device : devices)
					{
						
						// Null entries are skipped, and once the display is disposed the remaining
						// devices are not touched.
						if(device != null && !GuiDisplay.getDisplayInstance().isDisposed())
						{
							device.refreshTreeNodes(true,false);
							// Status 2 or a raised alarm indicator puts the device on the alarm
							// list.
							if(device.getDeviceStatus() == 2 ||
									device.getAlarmIndicator())
							{
								guiTree.addToAlarmList(device);
							}
						}
					}

				}

			});

		}
	}
}
