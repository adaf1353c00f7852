package com.selvevio.tools;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.userManager.UserData;
import com.selvevio.device.converter.ConverterAdditionalActions;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DeviceConfigurationLoadSave;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree.TreeNode;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.tools.scheduler.ConfigurationBackupTask;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class ConfigImportExportTool {

	//**********************************
	//This class automatically export configuration setting of devices by scheduler
	//Used in GUI or in backup NMP application mode (server)
	//***********************************
	
	private String directoryPath = null;
	/**
	 * Selects the backup file name pattern: 1 is ip_devName, 2 is devName_ip, 3 is prefix_ip, and
	 * anything else is the address alone.
	 */
	private int fNameType = 0;
	private String userPrefix = null;
	
	private ConfigurationBackupTask[] cbt = new ConfigurationBackupTask[1];
	
	private ApplicationLogic al = null;
	
	
	//flag: export - true or import - false
	private boolean exportMode = true;
	private boolean specificConfigurationFileMode = true;
	//flag: only G7/G6s devices given
	private boolean allG7OrG6sType = true;
	//flag: only one device given
	private boolean singleDevice = false;
	
	
	private Shell parentShell = null;
	
	/**
	 * constructor
	 * @param exportMode - true if export is needed, false - import
	 * @param specificConfigurationFileMode - for G7/G6s devices true for specific file can be selected (own file), false if no input of file should be done
	 * @param parentShell
	 * @param treeNode
	 */
	public ConfigImportExportTool(boolean exportMode, boolean specificConfigurationFileMode, Shell parentShell,
			TreeNode treeNode) {
		al = ApplicationLogic.getApplicationLogicInstance();
		this.exportMode = exportMode;
		this.specificConfigurationFileMode = specificConfigurationFileMode;
		this.parentShell = parentShell;

		// In client mode no window is built and nothing else happens.
		if (!al.nmpClientMode) {
			createToolCommonShell();
			fillDevicesTable(treeNode);
			if (exportMode) {
				createExportModeDependentPanel();
				createExportModeButtonBar();
			}
			else {
				createImportModeDependentPanel();
				createImportModeButtonBar();
			}
			openToolShell(false);
		}
	}
	
	//***************************************
	//constructor for scheduler/NMP backup
	//***************************************
	
	/**
	 * constructor
	 * @param autoExportCfg - config backup option object
	 * @param guiMode - if gui is used
	 */
	public ConfigImportExportTool(final ConfigurationBackupTask autoExportCfg, boolean guiMode) {
		al = ApplicationLogic.getApplicationLogicInstance();
		
		this.exportMode = true;
		this.specificConfigurationFileMode = false;

		if (guiMode) {
			// A dialog needs an open shell to attach to. With none open, the run falls back to the
			// headless export path below.
			if (GuiDisplay.getDisplayInstance().getShells() != null && GuiDisplay.getDisplayInstance().getShells().length>0)
				parentShell = GuiDisplay.getDisplayInstance().getShells()[0];
			else
				guiMode = false;
		}
		
		// Only the standalone mode exports from here. Server mode hands the work to
		// DeviceConfigurationLoadSave in the else branch, and client mode does nothing.
		if (!al.nmpClientMode && !al.nmpServerMode) {
			directoryPath = autoExportCfg.getCfgBackupPath();
			fNameType = autoExportCfg.getFileNameType();
			userPrefix = autoExportCfg.getUserPrefix();
			
			// mkdirs also creates missing parent folders. Its result is not checked, so a folder
			// that could not be created shows up later as a null from listFiles, which is guarded
			// below.
			File preparedDirectory = new File(directoryPath);
			if (!preparedDirectory.exists())
				preparedDirectory.mkdirs();
			
			if (!guiMode) {
	
				final FileNameFilter fileNameFilter = new FileNameFilter();
				final ArrayList<String> devicesList = autoExportCfg.getIpList();
				for (String ip : devicesList) {
					//find device by given IP address
					DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(ip);
					// This filter must stay in step with the dispatch chain below. A device that
					// passes it but matches no export branch still has its old files deleted and
					// gets no new file.
					if (device != null &&
							device.getDeviceStatus() != 2 && 
							device.getDeviceStatus() != 0 &&
							(device.getDeviceType() == 112 || 
									device.getDeviceType() == 113 || 
									device.getDeviceType() == 114 || 								
									(device.getDeviceType() == 110 &&  device.checkDeviceUdpDataFrame("Y")) ||
									(device.getDeviceType() == 115 && device.checkDeviceUdpDataFrame("Y")) ||
									(device.getDeviceType() == 100 && device.checkDeviceUdpDataFrame("M")) ||
									((device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW ||
									device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW) && device.checkDeviceUdpDataFrame("C0")) ||
									device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW ||
									device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW ||
									device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE)) {
						
						//remove old files from config backup folder
						String fileName = device.getDeviceAddress().replaceAll(":", "_");
						// Old files are matched by the address with ':' turned into '_', whatever
						// fNameType is. For example, "fe80::1" becomes "fe80__1".
						fileNameFilter.setIpAddress(fileName);
						File[] filesList = preparedDirectory.listFiles(fileNameFilter);
						if (filesList != null && filesList.length>0) {
							for (File file : filesList)
								file.delete();
						}
						
						if (fNameType == 1) { //ip_devName
							fileName = device.getDeviceAddress()+"_"+device.getDeviceName().replaceAll(" ", "_");
						}
						else
							if (fNameType == 2) { //devName_ip
								fileName = device.getDeviceName().replaceAll(" ", "_")+"_"+device.getDeviceAddress();
							}
							else
								if (fNameType == 3) { //user text_ip
									fileName = userPrefix.replaceAll(" ", "_")+"_"+device.getDeviceAddress();
								}
	
						// Order matters here. An LMMP_DEVICE that answers "Y" is written as XML,
						// and only the remaining LMMP devices reach the .bmapcf branch.
						if (device.getDeviceType() == 100 &&
								device.checkDeviceUdpDataFrame("M"))
							exportBinaryUdpDeviceConfiguration(device, directoryPath+"/"+fileName+".bmscf");
						else if ((device.getDeviceType() == 110 &&
								device.checkDeviceUdpDataFrame("Y")) ||
								(device.getDeviceType() == 115 &&
								device.checkDeviceUdpDataFrame("Y")) ||
								(device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE &&
								device.checkDeviceUdpDataFrame("Y")))
							exportXMLDeviceConfiguration(device, directoryPath+"/"+fileName+".xml");
						else if (device.getDeviceType() == 112)
							exportG7DeviceConfiguration(device, directoryPath+"/"+fileName+".yml");
						else if (device.getDeviceType() == 113 ||
								(device.getDeviceType() == 114))
							exportG6sDeviceConfiguration(device, directoryPath+"/"+fileName+".g6s");
						else if (device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE)
							exportLmmpDeviceConfiguration(device, directoryPath, fileName+".bmapcf");
						else if ((device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW ||
								device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW) && device.checkDeviceUdpDataFrame("C0"))
							exportBinaryUdpDeviceConfiguration(device, directoryPath+"/"+fileName+".bmpccf");
						else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW ||
								device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW)
							new ConverterAdditionalActions().exportConverterConfiguration(device, directoryPath+"/"+fileName+".mpccf");
	
					}
				}				
			}
			else {
				// Only this GUI path stores the task. cbt[0] stays null for every other
				// construction.
				cbt[0] = autoExportCfg;
				
				createToolCommonShell();
				fillDevicesTable(autoExportCfg.getIpList());
				createExportModeDependentPanel();
				createExportModeButtonBar();
				// true is passed here, while the tree-node constructor passes false.
				openToolShell(true);
			}
		} else {
			if (al.nmpServerMode) { //if NMP running in the server mode
				
				final ArrayList<String> devicesList = autoExportCfg.getIpList();
				final ArrayList<DeviceObject> devices = new ArrayList<DeviceObject>();
				for (String ip : devicesList) {
					//find device by given IP address
					DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(ip);
					// This list differs from the standalone filter. UDP_CONV_*_NEW devices are not
					// included, and LMMP_DEVICE needs "Y".
					if (device != null &&
							device.getDeviceStatus() != 2 && 
							device.getDeviceStatus() != 0 &&
							(device.getDeviceType() == 112 || 
									device.getDeviceType() == 113 || 
									device.getDeviceType() == 114 || 								
									(device.getDeviceType() == 110 &&  device.checkDeviceUdpDataFrame("Y")) ||
									(device.getDeviceType() == 115 &&  device.checkDeviceUdpDataFrame("Y")) ||
									(device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE &&  device.checkDeviceUdpDataFrame("Y")) ||
									(device.getDeviceType() == 100 && device.checkDeviceUdpDataFrame("M")) ||
									device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW ||
									device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW)) {
						devices.add(device);
					}
				}
				// Scheduled server backups run under a fixed "System" identity rather than a
				// logged-in user.
				UserData userData = new UserData(-1, 0, "System", "System", "ScheduledTask", "", "", false);
				DeviceConfigurationLoadSave ls = new DeviceConfigurationLoadSave();
				// The overwrite choice comes from the task itself.
				ls.writeDeviceConfig(null, DeviceConfigurationLoadSave.MODE_BACKUP_SCHEDULED, devices, autoExportCfg.isOverWriteCfg(), userData);
			}
		}
	}
	
	/**
	 * constructor without import and export needed
	 */
	public ConfigImportExportTool() {
		al = ApplicationLogic.getApplicationLogicInstance();
	}
	
	//common
	private Shell toolShell = null;
    private Composite container = null;
	private Composite dependentPanel = null;
    private Table statusTable = null;
    private ProgressBar progressBar = null;
    private Label statusLabel = null;
	private Composite buttonBar = null; 
	private Button showAllFilter = null;
	private Button showErrFilter = null;
	private Button showImpFilter = null;	
	
	//**************************************
    //creates common shell assets for BackUp and Restore shells
    //**************************************
	
    private void createToolCommonShell() {
    	// APPLICATION_MODAL blocks input to the other application windows while this tool is open.
    	toolShell = new Shell(parentShell, SWT.SHELL_TRIM | SWT.APPLICATION_MODAL | SWT.TOOL);
    	toolShell.setText(exportMode ? al.bundle.getString("info.txt804") : al.bundle.getString("info.txt417")); //$NON-NLS-N$
    	GridLayout mainLayout = new GridLayout();
        mainLayout.numColumns = 1;
        GridData shellGd = new GridData();
        shellGd.grabExcessHorizontalSpace = true;
        shellGd.horizontalAlignment = GridData.FILL;
        shellGd.grabExcessVerticalSpace = true;
        shellGd.verticalAlignment = GridData.FILL;
        container = new Composite(toolShell, SWT.NONE);
        container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        GridLayout containerGl = new GridLayout(1, true);
        container.setLayout(containerGl);
               
        dependentPanel = new Composite(container, SWT.NONE); //device list dependent assets of the shell. exact layout in
        								// createImportModeDependentPanel(), createExportModeDependentPanel()
        dependentPanel.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
                              
        Label s2 = new Label(container,SWT.SEPARATOR | SWT.HORIZONTAL);
        s2.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));

        //source and status text filds common for Import and Export       
        statusTable = new Table(container, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
        statusTable.setLinesVisible(true);
        statusTable.setHeaderVisible(true);
        GridData statusTableGd = new GridData(SWT.FILL, SWT.FILL, true, true);
        statusTableGd.widthHint = 450;
        statusTable.setLayoutData(statusTableGd);
        TableColumn tc1 = new TableColumn(statusTable, SWT.LEFT);
        tc1.setText(al.bundle.getString("stock.txt5"));	//$NON-NLS-N$
        // Each column gets its listener from a new factory instance.
        tc1.addListener(SWT.Selection, new ConfigImportExportTool$1SortListenerFactory(this).getListener());
        TableColumn tc2 = new TableColumn(statusTable, SWT.LEFT);
        tc2.setText(al.bundle.getString("stock.txt6"));	//$NON-NLS-N$
        tc2.addListener(SWT.Selection, new ConfigImportExportTool$1SortListenerFactory(this).getListener());
        TableColumn tc3 = new TableColumn(statusTable, SWT.CENTER);
        // The padding spaces widen the status column, because fillDevicesTable() packs it to its
        // header text.
        tc3.setText("          "+al.bundle.getString("global.status")+"          ");	//$NON-NLS-N$
        tc3.addListener(SWT.Selection, new ConfigImportExportTool$1SortListenerFactory(this).getListener());
        TableColumn tc4 = new TableColumn(statusTable, SWT.LEFT);
        tc4.setData("noPack", true); //marks the column so that fillDevicesTable() does not pack it
        tc4.setText(al.bundle.getString("info.txt1205"));	//$NON-NLS-N$
        // A fixed width is set because this column is excluded from packing.
        tc4.setWidth(300);
        
        //status (filter) buttons common for Import and Export
        Composite filter = new Composite(container, SWT.NONE);
        filter.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
        RowLayout rl2 = new RowLayout(SWT.HORIZONTAL);
        rl2.spacing = 20;
        filter.setLayout(rl2);
        Label l = new Label(filter, SWT.NONE);
        l.setText(al.bundle.getString("info.txt1065")+":"); //$NON-NLS-N$
        l.setLayoutData(new RowData());
        showAllFilter = new Button(filter, SWT.RADIO);
        showAllFilter.setText(al.bundle.getString("log.menu1")); //$NON-NLS-N$
        showAllFilter.setSelection(true);
        showAllFilter.setLayoutData(new RowData());
        // All filter buttons start disabled, with "all" preselected.
        showAllFilter.setEnabled(false);
        showAllFilter.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The filter codes are 0 for all, 1 for the errors button and 2 for the third
				// button.
				showFilteredDevicesTable(0);
			}
		});
        showErrFilter = new Button(filter, SWT.RADIO);
        showErrFilter.setText(al.bundle.getString("log.menu2")); //$NON-NLS-N$
        showErrFilter.setLayoutData(new RowData());
        showErrFilter.setEnabled(false);
        showErrFilter.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				showFilteredDevicesTable(1);
			}
		});
        showImpFilter = new Button(filter, SWT.RADIO);
        showImpFilter.setText(al.bundle.getString("info.txt1115")); //$NON-NLS-N$
        showImpFilter.setLayoutData(new RowData());
        showImpFilter.setEnabled(false);
        showImpFilter.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				showFilteredDevicesTable(2);
			}
		});
        //progress common for Import and Export
        progressBar = new ProgressBar(container, SWT.SMOOTH | SWT.BORDER);
        progressBar.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));

        Label s3 = new Label(container,SWT.SEPARATOR | SWT.HORIZONTAL);
        s3.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
        
    	statusLabel = new Label(container, SWT.NONE);
    	statusLabel.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));

        Label s4 = new Label(container,SWT.SEPARATOR | SWT.HORIZONTAL);
        s4.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
  
        // The container is packed before the button bar exists, so the bar does not affect its
        // size.
        container.pack();

        GridData gd = new GridData();
        gd.grabExcessHorizontalSpace = true;
        gd.horizontalAlignment = GridData.FILL;
        // The button bar is a child of the shell, not of the container, so mainLayout places it
        // below the container.
        buttonBar = new Composite(toolShell, SWT.NONE); // button layout and creation in createImportModeButtonBar() or
        											// createExportModeButtonBar()
        buttonBar.setLayoutData(gd);

        toolShell.setLayout(mainLayout);
        
        // Closing the window unlocks the frames of every listed device. Addresses no longer found
        // in DevicesList are skipped.
        toolShell.addDisposeListener(new DisposeListener() {
			
			@Override
			public void widgetDisposed(DisposeEvent e) {
				if (childDeviceIpsList != null && childDeviceIpsList.size()>0) {
					for (String devIp : childDeviceIpsList) {
						if (DevicesList.getDevicesListInstance().getDeviceObject(devIp) != null)
							DevicesList.getDevicesListInstance().getDeviceObject(devIp).unlockAllFrames();	
					}	
				}
				
			}
		});
    }

	//************************
	//device list dependent variables and sub-routines
	//************************
    private HashMap<TreeNode, TableItem> tableItemList = null;
    private HashMap<TreeNode, Integer> statusItemList = null;
    private HashMap<TreeNode, String> messageItemList = null;
    private HashMap<TreeNode, String> messageDetailedItemList = null;
	private ArrayList<TreeNode> childDeviceNodesList = null;
	private ArrayList<String> childDeviceIpsList = null;
	
    /**
     * This rebuilds the table maps and device lists from one tree node. A group node adds every
     * descendant device that has a device object. A device node adds just itself. With a null node
     * the table stays empty and allG7OrG6sType stays true.
     */
    private void fillDevicesTable(TreeNode selectedDeviceNode) {
        tableItemList = new HashMap<TreeNode, TableItem>(); //relate each device to its line in statusTable
    	childDeviceNodesList = new ArrayList<TreeNode>();
    	childDeviceIpsList = new ArrayList<String>();
     	if (selectedDeviceNode != null) {
    		if (!selectedDeviceNode.isDevice()) { // some children
    			singleDevice = false;
    			// The child list can include nodes without a device object. Those nodes get no
    			// table row and no address.
    			selectedDeviceNode.getChildDeviceNodesList(childDeviceNodesList);
    			for (TreeNode deviceTreeNode : childDeviceNodesList) { // for each selected  device
    				DeviceObject device = deviceTreeNode.getDeviceObject();
    				if (device != null) { // skip nodes without device object
    					//create for each device a line in statusTable and relate them
    					TableItem ti = new TableItem(statusTable, SWT.NONE);
    					String[] tiTexts = new String[] {device.getDeviceAddress(), device.getDeviceName(), ""};
    					ti.setText(tiTexts);
    					tableItemList.put(deviceTreeNode, ti);
    					childDeviceIpsList.add(device.getDeviceAddress());
    				}
    			}
    		}
    		else { //no children
    			singleDevice = true;
    			DeviceObject device = selectedDeviceNode.getDeviceObject();
				if (device != null) { // skip nodes without device object
					//create a line in statusTable
					TableItem ti = new TableItem(statusTable, SWT.NONE);
					String[] tiTexts = new String[] {device.getDeviceAddress(), device.getDeviceName(), ""};
					ti.setText(tiTexts);
					tableItemList.put(selectedDeviceNode, ti); //relate device to statusTable line
					childDeviceNodesList.add(selectedDeviceNode);
					childDeviceIpsList.add(device.getDeviceAddress());
				}
    		}
    	}
     	//if at least one non-G7/G6s device is present, clear the G7/G6s-only flag
    	if (childDeviceNodesList != null) {
	    	for (TreeNode childDeviceNode : childDeviceNodesList) {
	    		// Nodes without a device object do not clear the flag, so a selection of only such
	    		// nodes counts as G7/G6s-only.
	    		if (childDeviceNode.isDevice() && childDeviceNode.getDeviceObject() != null &&
	    				childDeviceNode.getDeviceObject().getDeviceType() != 112 && 
	    				childDeviceNode.getDeviceObject().getDeviceType() != 113 && 
	    				childDeviceNode.getDeviceObject().getDeviceType() != 114) {
	    			allG7OrG6sType = false;
	    			break;
	    		}
	    	}
    	}
        // Packing runs after the rows are added so that the column widths fit their content.
        for (TableColumn tc : statusTable.getColumns())
        	if (tc.getData("noPack") == null)   // avoid packing if no pack requested
        		tc.pack();
    }	

}
