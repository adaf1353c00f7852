package com.selvevio.tools;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceList.DevicesLogicTree.TreeNode;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.tools.scheduler.ConfigurationBackupTask;
import com.selvevio.tools.scheduler.ScheduledTask;
import com.selvevio.tools.scheduler.ScheduledTaskEditor;
import com.selvevio.tools.scheduler.Scheduler;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog that lists the selected devices with a per-device status and, in export mode, writes
 * their configuration files or schedules a backup task. Status per tree node is 0 (green), 1 (red)
 * or 2 (orange), kept in statusItemList.
 */
public class ConfigImportExportTool{

	private ApplicationLogic al = null;
	private boolean exportMode=true;
	private boolean singleDevice=false;

	private Shell parentShell=null;
	private Shell toolShell=null;
	private Composite container=null;
	private Composite dependentPanel=null;
	private Table statusTable=null;
	private Composite buttonBar=null;
	private Button showAllFilter=null;
	private Button showErrFilter=null;
	private Button showImpFilter=null;
	private HashMap<DevicesLogicTree.TreeNode, TableItem> tableItemList=null;
	private HashMap<DevicesLogicTree.TreeNode, Integer> statusItemList=null;
	private HashMap<DevicesLogicTree.TreeNode, String> messageItemList=null;
	private HashMap<DevicesLogicTree.TreeNode, String> messageDetailedItemList=null;
	private ArrayList<TreeNode> childDeviceNodesList=null;

	
	/**
	 * A null or empty list returns at once and leaves tableItemList and childDeviceNodesList
	 * unchanged. Addresses with no device or no tree node get no row.
	 */
	private void fillDevicesTable(ArrayList<String> ipList){
		if (ipList==null || ipList.size()<=0) return;
		
		tableItemList=new HashMap<DevicesLogicTree.TreeNode, TableItem>();
		childDeviceNodesList=new ArrayList<DevicesLogicTree.TreeNode>();
		// Counted from the input list, before unknown addresses are dropped, so one unknown
		// address still counts as a single device.
		singleDevice=ipList.size()==1;
		
		for (String string: ipList){
			DeviceObject device=DevicesList.getDevicesListInstance().getDeviceObject(string);
			if (device != null && device.getTreeNode() != null) {
				TableItem ti=new TableItem(statusTable, SWT.NONE);
				String[] tiTexts={device.getDeviceAddress(), device.getDeviceName(), ""};
				ti.setText(tiTexts);
				// A duplicate address adds a second row, but the map keeps only the last row for
				// that node.
				tableItemList.put((TreeNode) device.getTreeNode(), ti);
				childDeviceNodesList.add((TreeNode) device.getTreeNode());
			}
		}

		// Columns marked with "noPack" keep their set width; all others are fitted to their
		// content.
		for (TableColumn tc: statusTable.getColumns()) if(tc.getData("noPack")==null) tc.pack();
	}

	
	/**
	 * Rebuilds the table from statusItemList. filterType 0 shows statuses 0, 1 and 2, filterType 1
	 * only status 1, filterType 2 only status 2; any other status value is never shown. Nodes
	 * without a device object are skipped.
	 */
	private void showFilteredDevicesTable(int filterType){

		// The table is hidden while it is emptied and refilled, and shown again at the end.
		statusTable.setVisible(false);
		// tableItemList is rebuilt so that it maps only the rows currently shown.
		tableItemList.clear();
		statusTable.removeAll();
		for (Object key: statusItemList.keySet().toArray()){
			int status=statusItemList.get(key);
			TreeNode deviceTreeNode=(TreeNode) key;
			DeviceObject device=deviceTreeNode.getDeviceObject();
			
			if (device!=null){

				if (filterType==0 && status==0){
					TableItem ti=new TableItem(statusTable, SWT.NONE);
					String[] tiTexts={device.getDeviceAddress(), device.getDeviceName(), 
							messageItemList.get(key), messageDetailedItemList!=null && messageDetailedItemList.containsKey(key) ? messageDetailedItemList.get(key): ""};
					ti.setText(tiTexts);
					// Only the message column, index 2, is coloured by status.
					ti.setBackground(2, GuiApplicationMain.cPastelLightGreen);
					tableItemList.put(deviceTreeNode, ti);
				}
				if (filterType==0 || filterType==1){
					if (status==1){
						TableItem ti=new TableItem(statusTable, SWT.NONE);
						String[] tiTexts={device.getDeviceAddress(), device.getDeviceName(), 
								messageItemList.get(key), messageDetailedItemList!=null && messageDetailedItemList.containsKey(key) ? messageDetailedItemList.get(key): ""};
						ti.setText(tiTexts);
						ti.setBackground(2, GuiApplicationMain.cPastelLightRed);
						tableItemList.put(deviceTreeNode, ti);
					}
				}
				if (filterType==0 || filterType==2){
					if (status==2){
						TableItem ti=new TableItem(statusTable, SWT.NONE);
						String[] tiTexts={device.getDeviceAddress(), device.getDeviceName(),
								messageItemList.get(key), messageDetailedItemList!=null && messageDetailedItemList.containsKey(key) ? messageDetailedItemList.get(key): ""};
						ti.setText(tiTexts);
						ti.setBackground(2, GuiApplicationMain.cPastelLightOrange);
						tableItemList.put(deviceTreeNode, ti);
					}
				}
			}
		}
		
		for (TableColumn tc: statusTable.getColumns()) if(tc.getData("noPack")==null) tc.pack();
		statusTable.setVisible(true);
	}

	
	/**
	 * Blocks in its own event loop and returns only after the tool shell is disposed.
	 */
	private void openToolShell(boolean autoStart){

		container.pack();
		// With no calculated size, the shell falls back to its packed size.
		final Point windowSize=GuiActions.calculateWindowSize(toolShell);
		if (windowSize==null){
			toolShell.pack();
		}
		else{
			toolShell.setSize(windowSize);
		}
		
		toolShell.setMinimumSize(450, 300);
		
		toolShell.open();
		// The export click is simulated only after open(), only in export mode and only once the
		// button exists.
		if (autoStart && exportMode && exportButton!=null){
			exportButton.setSelection(true);
			exportButton.notifyListeners(SWT.Selection, null);
		}
		
		while (!toolShell.isDisposed()) {
			if (!toolShell.getDisplay().readAndDispatch())
				toolShell.getDisplay().sleep();
		}
	}

	
	//Panel for export mode
	private Button selectPathButton=null;
	private Button closeButton=null;
	private String directoryPath=null;
	private int fNameType=0;
	private String userPrefix=null;
	private Button nameIpBt=null;
	private Button nameIpDescBt=null;
	private Button nameDescIpBt=null;
	private Button namePrefixIpBt=null;
	private Text textPrefix=null;
	private void createExportModeDependentPanel(){
		
		//Prepare folder for the configuration files
		File configDir=new File(al.getAppDataPath()+"/DeviceConfigurationFiles");
		if (!configDir.exists()) configDir.mkdirs();		
		final String fileSeparator=System.getProperty("file.separator");
		// A path chosen in an earlier call is kept. Otherwise it defaults to the folder created
		// just above.
		directoryPath=directoryPath==null? al.getAppDataPath()+fileSeparator+"DeviceConfigurationFiles": directoryPath;

		
		//Dep panel layout
		GridLayout gl=new GridLayout(1, false);
		gl.marginBottom=0;
		gl.marginTop=0;
		gl.marginLeft=0;
		gl.marginRight=0;
		gl.marginHeight=0;
		gl.marginWidth=0;
		dependentPanel.setLayout(gl);


		
		//Selection of directory
		Label l=new Label(dependentPanel, SWT.NONE);
		l.setText(al.bundle.getString("info.txt805"));
		l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
		
		
		selectPathButton=new Button(dependentPanel, SWT.PUSH);
		selectPathButton.setText(al.bundle.getString("info.txt830"));
		selectPathButton.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
		final Label pathLabel=new Label(dependentPanel, SWT.NONE);
		// The label shows at most 60 characters of the path.
		pathLabel.setText(al.pathLengthShortener(directoryPath, 60));
		pathLabel.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
		selectPathButton.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				
				final DirectoryDialog dd=new DirectoryDialog(toolShell);
				dd.setText(al.bundle.getString("info.txt830"));
				dd.setMessage(al.bundle.getString("info.txt805"));
				dd.setFilterPath(al.getAppDataPath()+"/DeviceConfigurationFiles");
				final String dir=dd.open();
	    		  
				// A cancelled dialog returns null and leaves the path unchanged.
				if (dir!=null){
					directoryPath=dir;
					pathLabel.setText(al.pathLengthShortener(directoryPath, 60));
				}
			}});

		
		l=new Label(dependentPanel, SWT.SEPARATOR | SWT.HORIZONTAL);
		l.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		final Composite fNameComposite=new Composite(dependentPanel, SWT.NONE);
		fNameComposite.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		fNameComposite.setLayout(new GridLayout(4, false));
		l=new Label(fNameComposite, SWT.NONE);
		l.setText(al.bundle.getString("info.txt590")+": ");
		l.setLayoutData(new GridData());
		nameIpBt=new Button(fNameComposite, SWT.RADIO);
		nameIpBt.setText("IP.[ext]");
		nameIpBt.setLayoutData(new GridData());
		// fNameType 0 to 3 selects IP, IP_description, description_IP or userPrefix_IP file names.
		// The matching radio starts selected.
		nameIpBt.setSelection(fNameType==0);
		nameIpBt.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				textPrefix.setEnabled(false);
				fNameType=0;
			}});
		nameIpDescBt=new Button(fNameComposite, SWT.RADIO);
		nameIpDescBt.setText("IP_description.[ext]");
		nameIpDescBt.setLayoutData(new GridData());
		nameIpDescBt.setSelection(fNameType==1);
		nameIpDescBt.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				textPrefix.setEnabled(false);
				fNameType=1;
			}});
		nameDescIpBt=new Button(fNameComposite, SWT.RADIO);
		nameDescIpBt.setText("description_IP.[ext]");
		nameDescIpBt.setLayoutData(new GridData());
		nameDescIpBt.setSelection(fNameType==2);
		nameDescIpBt.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				textPrefix.setEnabled(false);
				fNameType=2;
			}});
		l=new Label(fNameComposite, SWT.NONE);
		l.setLayoutData(new GridData());
		namePrefixIpBt=new Button(fNameComposite, SWT.RADIO);
		namePrefixIpBt.setText("userPrefix_IP.[ext]");
		namePrefixIpBt.setLayoutData(new GridData());
		namePrefixIpBt.setSelection(fNameType==3);
		namePrefixIpBt.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				textPrefix.setEnabled(true);
				fNameType=3;
			}});
		textPrefix=new Text(fNameComposite, SWT.BORDER);
		textPrefix.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));
		textPrefix.setText(userPrefix!=null? userPrefix: "");
		// The prefix field is editable only for name type 3.
		textPrefix.setEnabled(fNameType==3);
		textPrefix.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent e) {
				// Updated on every keystroke, so the latest text is used at export or scheduling
				// time.
				userPrefix=textPrefix.getText();
			}});
		
	}
	
	
	private Button exportButton=null;
	private Button scheduleExportButton=null;
	/**
	 * Single slot for the backup task created by this tool. The first click creates it, and later
	 * clicks edit the same task.
	 */
	private ConfigurationBackupTask[] cbt=new ConfigurationBackupTask[1];
	private void createExportModeButtonBar(){

		GridLayout gl=new GridLayout(3, true);
		gl.marginBottom=0;
		gl.marginTop=0;
		gl.marginLeft=0;
		gl.marginRight=0;
		gl.marginHeight=0;
		gl.marginWidth=0;
		buttonBar.setLayout(gl);
		
		exportButton=new Button(buttonBar, SWT.PUSH);
		exportButton.setText(al.bundle.getString("info.txt591"));
		exportButton.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		exportButton.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				  
				// Path, naming and filter controls are disabled here so the settings cannot change
				// once the export has started.
				selectPathButton.setEnabled(false);
				exportButton.setEnabled(false);
				scheduleExportButton.setEnabled(false);
				nameIpBt.setEnabled(false);
				nameIpDescBt.setEnabled(false);
				nameDescIpBt.setEnabled(false);
				showAllFilter.setEnabled(false);
				showErrFilter.setEnabled(false);
				showImpFilter.setEnabled(false);
				
				exportConfigurationFiles(directoryPath, toolShell);
			}});

		scheduleExportButton=new Button(buttonBar, SWT.PUSH);
		scheduleExportButton.setText(al.bundle.getString("deviceConfigTool.scheduleBackup"));
		scheduleExportButton.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		scheduleExportButton.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				//Check if a configuration backup task was already created by this tool
				boolean editMode=false;
				if (cbt[0]==null){//No backup config task available
					
					//Create new backup config task
					cbt[0]=new ConfigurationBackupTask();
					cbt[0].setType(ScheduledTask.TASK_CONFIGURATION_BACKUP);
					ArrayList<String> ipList=new ArrayList<String>();
					// The task covers only nodes that are devices with a device object.
					for (TreeNode devNode: childDeviceNodesList){
						if (devNode!=null && devNode.isDevice() && devNode.getDeviceObject()!=null){
							ipList.add(devNode.getDeviceObject().getDeviceAddress());
						}
					}
					cbt[0].setIpList(ipList);
					editMode=false;				
				}
				else{
					editMode=true;
				}
				
				//Apply settings on the fly
				cbt[0].setCfgBackupPath(directoryPath);
				cbt[0].setFileNameType(fNameType);
				cbt[0].setUserPrefix(userPrefix);
				
				new ScheduledTaskEditor(parentShell, cbt[0], editMode);
				
				// A new task is added to the scheduler only if a start time was set. Otherwise the
				// slot is cleared so the next click starts over. An edited task is not added
				// again.
				if (!editMode){
					if (cbt[0].getStartTime()!=null) Scheduler.getScheduler().addTask(cbt[0]);//Add only the new task
					else cbt[0]=null;//Clear it in case aborted
				}
			}});
		
		// In the standard variant scheduling is unavailable, and the button is marked with the
		// "pro" image when that image exists.
		if (Nmpv2LicenseManager.getLicenseManager().isStandardVariant()){
			scheduleExportButton.setEnabled(false);
			if (GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro")!=null){
				scheduleExportButton.setImage(GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro"));
			}
		}
		
		closeButton=new Button(buttonBar, SWT.PUSH);
		closeButton.setText(al.bundle.getString("global.buttonClose"));
		closeButton.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		closeButton.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				toolShell.close();
			}});
	}
}
