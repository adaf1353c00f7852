/*
 * Exports device configurations to files and imports them back into devices, either from a modal
 * SWT window or from a scheduled backup run. The window constructor first fills the status table
 * from the selected tree node and only then builds the export or import panel, because the panels
 * read singleDevice, allG7OrG6sType and childDeviceNodesList; it then runs the event loop until
 * the window closes. Each run walks childDeviceNodesList on a worker thread, records results in
 * statusItemList and messageItemList, and posts row and progress updates to the UI thread. The
 * device type picks the format: serialized frame maps (.bmscf, .bmpccf) or .xml, .yml, .g6s,
 * .bmapcf and .mpccf files.
 */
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
import java.util.Arrays;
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
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.graphics.Color;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.tools.scheduler.ScheduledTask;
import com.selvevio.tools.scheduler.ScheduledTaskEditor;
import com.selvevio.tools.scheduler.Scheduler;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Text;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.gui.MsgBox;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;
import com.selvevio.device.msSwitches.Switch;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.network.UdpDatagramOperations;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.util.List;
import com.selvevio.log.NmpLogManager;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import com.selvevio.device.jsonApiSwitches.JsonApiActions;
import com.selvevio.device.teraMileChassis.LmmpConfigurationManager;
import com.selvevio.device.xmlG6Switches.utilities.ConfigHandler;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import com.selvevio.device.xmlG6Switches.gui.G6ActionProgressTester;
import com.selvevio.device.xmlG6Switches.utilities.G6Actions;
import com.selvevio.device.xmlG6Switches.utilities.G6XmlResponse;
import com.selvevio.deviceOperationLogic.DeviceHttpGetSetData;
import com.selvevio.eventManager.EventManager;
import java.io.ObjectInputFilter;

/**
 * One instance serves one window or one scheduled run. Widget fields stay null until a window is
 * built, so the public import, export and apply methods can also run on an instance from the
 * no-argument constructor. The exception is applyConfiguration, which reads childDeviceIpsList,
 * and only fillDevicesTable(TreeNode) creates that list.
 */
public class ConfigImportExportTool {

	//**********************************
	//This class automatically export configuration setting of devices by scheduler
	//Used in GUI or in backup NMP application mode (server)
	//***********************************
	
	private String directoryPath = null;
	/**
	 * File-name scheme for exported files. 0 uses the device address with ':' replaced by '_', 1
	 * gives address_name, 2 gives name_address and 3 gives prefix_address; spaces in the name or
	 * prefix become '_'. Example: address A, name "Core Sw" and scheme 2 give "Core_Sw_A", and the
	 * exporter then adds the extension for the device type.
	 */
	private int fNameType = 0;
	/**
	 * Text used by scheme 3. The prefix box's modify listener keeps it in step with the widget,
	 * and a scheduled task can preset it. When it is null, the name builders treat it as empty
	 * before replacing spaces.
	 */
	private String userPrefix = null;
	
	/**
	 * Single slot for the backup task tied to this window. The scheduler constructor puts its task
	 * here, and the schedule buttons create one on first use. While the slot is set, a later
	 * schedule click opens the editor on the same task instead of adding a second one.
	 */
	private ConfigurationBackupTask[] cbt = new ConfigurationBackupTask[1];
	
	/**
	 * Application singleton. It supplies the client and server mode flags, the resource bundle
	 * behind every label and message, the app data folder that holds DeviceConfigurationFiles, and
	 * the stored last configuration path.
	 */
	private ApplicationLogic al = null;
	
	
	//flag: export - true or import - false
	private boolean exportMode = true;
	/**
	 * In import mode, true means directoryPath holds one file chosen by the user and used for
	 * every listed device. False means directoryPath holds a folder that is searched per device by
	 * address. The scheduler constructor sets it to false.
	 */
	private boolean specificConfigurationFileMode = true;
	//flag: only G7/G6s devices given
	private boolean allG7OrG6sType = true;
	//flag: only one device given
	private boolean singleDevice = false;
	
	
	/**
	 * Owner shell for the modal tool window and for the scheduled task editor. The scheduler
	 * constructor takes the display's first open shell; when there is none, it switches to the
	 * path that writes files without a window.
	 */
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
		// The ApplicationLogic instance is fetched first because every branch below reads its mode
		// flags, and building any window reads its bundle for titles and labels.
		al = ApplicationLogic.getApplicationLogicInstance();
		this.exportMode = exportMode;
		this.specificConfigurationFileMode = specificConfigurationFileMode;
		this.parentShell = parentShell;

		// In client mode the export window backs the configurations up through the server; the import has no
		// client-server form, so there no window is built.
		if (!al.nmpClientMode) {
			// Build order matters here. The common shell creates statusTable. fillDevicesTable
			// then adds rows and sets singleDevice, allG7OrG6sType and childDeviceNodesList. Only
			// after that can the mode panels read those flags, for example to collapse the
			// category boxes or to enable the editor import button.
			createToolCommonShell();
			fillDevicesTable(treeNode);
			// exportMode decides which pair of panel and button bar fills the empty dependentPanel
			// and buttonBar composites created by createToolCommonShell.
			if (exportMode) {
				createExportModeDependentPanel();
				createExportModeButtonBar();
			}
			else {
				createImportModeDependentPanel();
				createImportModeButtonBar();
			}
			// Passing false means no export starts by itself. openToolShell spins the SWT event
			// loop until the shell is disposed, so this constructor returns only after the user
			// closes the window.
			openToolShell(false);
		}
		else if (exportMode) {
			// In client mode only export is offered. Configurations go to the server under a
			// chosen name rather than to a local folder, so this path builds the panel with the
			// overwrite box and the name field, plus its own button bar.
			createToolCommonShell();
			fillDevicesTable(treeNode);
			createExportModeDependentPanel_ClientServer();
			createExportModeButtonBar_ClientServer();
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
		// Fetched before any branch: the mode flags below decide whether files are written here,
		// handed to DeviceConfigurationLoadSave, or whether nothing happens at all.
		al = ApplicationLogic.getApplicationLogicInstance();
		
		// The scheduler form always exports and always works in folder mode, whatever the task
		// holds.
		this.exportMode = true;
		this.specificConfigurationFileMode = false;

		// A GUI run needs an owner shell. When the display has no open shell, guiMode is turned
		// off, and the run writes the files directly on this thread without showing progress.
		if (guiMode) {
			if (GuiDisplay.getDisplayInstance().getShells() != null && GuiDisplay.getDisplayInstance().getShells().length>0)
				parentShell = GuiDisplay.getDisplayInstance().getShells()[0];
			else
				guiMode = false;
		}
		
		// Only standalone mode writes files from this constructor. Server mode collects the
		// devices for DeviceConfigurationLoadSave below. In client mode neither branch runs, so
		// the constructor only fetches the application logic.
		if (!al.nmpClientMode && !al.nmpServerMode) {
			// The task supplies the folder, the name scheme and the prefix. The GUI branch below
			// shows them preselected, because createExportModeDependentPanel reads these same
			// fields.
			directoryPath = autoExportCfg.getCfgBackupPath();
			fNameType = autoExportCfg.getFileNameType();
			userPrefix = autoExportCfg.getUserPrefix();
			
			// The target folder is created with all missing parents before any old file is deleted
			// or new file written.
			File preparedDirectory = new File(directoryPath);
			if (!preparedDirectory.exists())
				preparedDirectory.mkdirs();
			
			if (!guiMode) {
	
				// One filter object is reused for all devices; setIpAddress retargets it before
				// each listFiles call.
				final FileNameFilter fileNameFilter = new FileNameFilter();
				final ArrayList<String> devicesList = autoExportCfg.getIpList();
				// Devices are processed in the task's IP order on the calling thread. An IP that
				// is not in the device list, a device with status 0 or 2, and a type outside the
				// list below are skipped, and no result is recorded for them.
				for (String ip : devicesList) {
					//find device by given IP address
					DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(ip);
					// The type tests mirror the dispatch below. Types 110 and 115 need a 'Y'
					// frame, type 100 needs an 'M' frame and the UDP converters need a 'C0' frame,
					// while 112, 113, 114, the SNMP converters and LMMP devices are accepted as
					// they are.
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
						// The filter key is the address with ':' replaced by '_'. FileNameFilter
						// accepts files that start with this key followed by '.' or '_', or that
						// contain it between '_' and '.', and that end in a known extension.
						fileNameFilter.setIpAddress(fileName);
						// Every earlier file of this device, in any known extension, is deleted
						// before writing, so a device keeps one file even after a change of scheme
						// or format. Example: for address A, an old "A.xml" from scheme 0 is
						// removed before scheme 1 writes "A_Core.xml".
						File[] filesList = preparedDirectory.listFiles(fileNameFilter);
						if (filesList != null && filesList.length>0) {
							for (File file : filesList)
								file.delete();
						}
						
						// Scheme 0 keeps the colon-free address set above; the other schemes
						// rebuild the name from the raw address. Example: address A with name "Lab
						// Switch 2" gives "A_Lab_Switch_2" for scheme 1 and "Lab_Switch_2_A" for
						// scheme 2.
						if (fNameType == 1) { //ip_devName
							fileName = device.getDeviceAddress()+"_"+device.getDeviceName().replaceAll(" ", "_");
						}
						else
							if (fNameType == 2) { //devName_ip
								fileName = device.getDeviceName().replaceAll(" ", "_")+"_"+device.getDeviceAddress();
							}
							else
								if (fNameType == 3) { //user text_ip
									// A null prefix is treated as empty. Spaces in the prefix
									// become '_', so the prefix "site one" with address A gives
									// "site_one_A".
									fileName = (userPrefix == null ? "" : userPrefix).replaceAll(" ", "_")+"_"+device.getDeviceAddress();
								}
	
						// The tests run in order, so an LMMP device with a 'Y' frame is exported
						// as XML, and only an LMMP device without one reaches
						// exportLmmpDeviceConfiguration with the .bmapcf name. The return values
						// of the export calls are not collected in this mode.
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
				// Keeping the task lets the schedule button open it in edit mode instead of
				// building a second task from the table rows.
				cbt[0] = autoExportCfg;
				
				createToolCommonShell();
				// Rows are built from the task's IP strings rather than from a tree node. This
				// leaves childDeviceIpsList unset, so the dispose listener unlocks nothing for
				// these devices.
				fillDevicesTable(autoExportCfg.getIpList());
				createExportModeDependentPanel();
				createExportModeButtonBar();
				// true makes openToolShell trigger the export button right after the window opens,
				// so the backup runs at once with the task's folder and name scheme preselected.
				openToolShell(true);
			}
		} else {
			if (al.nmpServerMode) { //if NMP running in the server mode
				
				final ArrayList<String> devicesList = autoExportCfg.getIpList();
				final ArrayList<DeviceObject> devices = new ArrayList<DeviceObject>();
				for (String ip : devicesList) {
					//find device by given IP address
					DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(ip);
					// Same eligibility rules as the standalone path, except that UDP converters
					// are left out and LMMP devices need a 'Y' frame. Matching devices are
					// collected and handed over in one call instead of being written one file at a
					// time.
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
				// The backup runs under a fixed user named "System" with the "ScheduledTask"
				// label, not under a logged-in user.
				UserData userData = new UserData(-1, 0, "System", "System", "ScheduledTask", "", "", false);
				DeviceConfigurationLoadSave ls = new DeviceConfigurationLoadSave();
				// The first argument is null. The scheduled-backup mode, the task's overwrite flag
				// and the system user are the only settings handed over with the device list.
				ls.writeDeviceConfig(null, DeviceConfigurationLoadSave.MODE_BACKUP_SCHEDULED, devices, autoExportCfg.isOverWriteCfg(), userData);
			}
		}
	}
	
	/**
	 * constructor without import and export needed
	 */
	public ConfigImportExportTool() {
		// Leaves every widget, list and flag at its default value. This form suits the public
		// helper methods only; applyConfiguration also needs childDeviceIpsList, which stays null
		// here.
		al = ApplicationLogic.getApplicationLogicInstance();
	}
	
	//common
	private Shell toolShell = null;
    /**
     * Vertical stack inside the shell: dependentPanel, a separator, the status table, the filter
     * radios, the progress bar, a separator, the status line and a final separator.
     */
    private Composite container = null;
	/**
	 * Empty until one of the create...DependentPanel methods gives it a layout and its widgets.
	 */
	private Composite dependentPanel = null;
    /**
     * Columns are 0 address, 1 name, 2 result text with a colored background, and 3 detail text.
     * The run threads write columns 2 and 3 by index, finding the row through tableItemList.
     */
    private Table statusTable = null;
    /**
     * When a run starts, the maximum is set to the number of device nodes; each finished device
     * moves the bar to its index plus one.
     */
    private ProgressBar progressBar = null;
    /**
     * Shows the error, not-possible and ok counts when an export run ends; import runs leave it
     * unchanged.
     */
    private Label statusLabel = null;
	/**
	 * Filled by the matching create...ButtonBar method after the common shell is built.
	 */
	private Composite buttonBar = null; 
	/**
	 * The three filter radios start disabled and are enabled when a run ends, because their
	 * handler reads statusItemList, which only a run creates.
	 */
	private Button showAllFilter = null;
	private Button showErrFilter = null;
	private Button showImpFilter = null;	
	
	//**************************************
    //creates common shell assets for BackUp and Restore shells
    //**************************************
	
    private void createToolCommonShell() {
    	// SHELL_TRIM with APPLICATION_MODAL gives a resizable window that blocks input to the
    	// other application windows while the tool is open.
    	toolShell = new Shell(parentShell, SWT.SHELL_TRIM | SWT.APPLICATION_MODAL | SWT.TOOL);
    	// The title follows exportMode: the export text for a backup window, the import text
    	// otherwise.
    	toolShell.setText(exportMode ? al.bundle.getString("info.txt804") : al.bundle.getString("info.txt417")); //$NON-NLS-N$
    	GridLayout mainLayout = new GridLayout();
        mainLayout.numColumns = 1;
        GridData shellGd = new GridData();
        shellGd.grabExcessHorizontalSpace = true;
        shellGd.horizontalAlignment = GridData.FILL;
        shellGd.grabExcessVerticalSpace = true;
        shellGd.verticalAlignment = GridData.FILL;
        // The container grabs all extra space, so the status table grows with the window while the
        // button bar below keeps its natural height.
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
        // The table is the only child that fills and grabs vertical space. widthHint gives it a
        // preferred width of 450 pixels when the shell is packed.
        GridData statusTableGd = new GridData(SWT.FILL, SWT.FILL, true, true);
        statusTableGd.widthHint = 450;
        statusTable.setLayoutData(statusTableGd);
        /** Builds the listeners that sort statusTable by the clicked column. The rows keep their items
         *  and tableItemList is pointed at the item that now shows each device. */
        class SortListenerFactory {
        	/**
        	 * Each column gets its own listener object, but all of them work on the shared
        	 * statusTable and tableItemList.
        	 */
        	Listener getListener() {
        		return new Listener() {
        			public void handleEvent(Event event) {
        				TableColumn column = (TableColumn) event.widget;
        				// The index of the clicked column selects which text of each row is
        				// compared.
        				final int columnIndex = statusTable.indexOf(column);
        				// Clicking the column that is already sorted ascending turns the order
        				// descending; any other click sorts ascending. Example: three clicks on
        				// the name column give UP, DOWN, UP.
        				int direction = (statusTable.getSortColumn() == column && statusTable.getSortDirection() == SWT.UP) ? SWT.DOWN : SWT.UP;
        				final boolean ascending = direction == SWT.UP;
        				// Row texts and status colors are copied out first, because the same
        				// TableItems are rewritten in place, and reading them during the rewrite
        				// would mix old and new values.
        				TableItem[] items = statusTable.getItems();
        				final String[][] texts = new String[items.length][statusTable.getColumnCount()];
        				Color[] colors = new Color[items.length];
        				TreeNode[] nodes = new TreeNode[items.length];
        				Integer[] order = new Integer[items.length];
        				for (int row = 0; row < items.length; row++) {
        					for (int col = 0; col < texts[row].length; col++)
        						texts[row][col] = items[row].getText(col);
        					// Only column 2 carries a background color, so only that color is
        					// saved and moved with its row.
        					colors[row] = items[row].getBackground(2);
        					order[row] = row;
        				}
        				// Inverts tableItemList into row index to tree node, so each node can
        				// follow its texts to the new row. Rows whose item is not in the map keep
        				// a null node and are not remapped.
        				if (tableItemList != null) for (TreeNode node : tableItemList.keySet()) {
        					int row = statusTable.indexOf(tableItemList.get(node));
        					if (row >= 0) nodes[row] = node;
        				}
        				// Sorts row indices, not items, by the clicked column's text, ignoring
        				// case. Arrays.sort on objects is stable, so equal texts keep their
        				// current order. Example: statuses "ok", "Error", "ok" sorted ascending
        				// give "Error", "ok", "ok", with both ok rows in their old order.
        				Arrays.sort(order, (first, second) -> {
        					int result = texts[first][columnIndex].compareToIgnoreCase(texts[second][columnIndex]);
        					return ascending ? result : -result;
        				});
        				// Row r now shows the old row order[r]. tableItemList is repointed so that
        				// later progress updates from a running thread change the row that now
        				// shows that device.
        				for (int row = 0; row < items.length; row++) {
        					items[row].setText(texts[order[row]]);
        					items[row].setBackground(2, colors[order[row]]);
        					if (nodes[order[row]] != null) tableItemList.put(nodes[order[row]], items[row]);
        				}
        				// Records the sort column and direction so the header shows the arrow and
        				// the next click can toggle it.
        				statusTable.setSortColumn(column);
        				statusTable.setSortDirection(direction);
        			}
        		};
        	}
        }
        // The first three columns sort on click; the detail column gets no sort listener.
        TableColumn tc1 = new TableColumn(statusTable, SWT.LEFT);
        tc1.setText(al.bundle.getString("stock.txt5"));	//$NON-NLS-N$
        tc1.addListener(SWT.Selection, new SortListenerFactory().getListener());
        TableColumn tc2 = new TableColumn(statusTable, SWT.LEFT);
        tc2.setText(al.bundle.getString("stock.txt6"));	//$NON-NLS-N$
        tc2.addListener(SWT.Selection, new SortListenerFactory().getListener());
        TableColumn tc3 = new TableColumn(statusTable, SWT.CENTER);
        // The header text is padded with ten spaces on each side, which widens the status column
        // when it is packed.
        tc3.setText("          "+al.bundle.getString("global.status")+"          ");	//$NON-NLS-N$
        tc3.addListener(SWT.Selection, new SortListenerFactory().getListener());
        TableColumn tc4 = new TableColumn(statusTable, SWT.LEFT);
        tc4.setData("noPack", true); //marks the column so that fillDevicesTable() does not pack it
        tc4.setText(al.bundle.getString("info.txt1205"));	//$NON-NLS-N$
        // The detail column keeps this fixed width because fillDevicesTable and
        // showFilteredDevicesTable skip it when packing. The import thread packs every column and
        // can change the width.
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
        // Radio group of three filters; each one calls showFilteredDevicesTable with 0 for all
        // results, 1 for errors or 2 for not-possible results.
        showAllFilter = new Button(filter, SWT.RADIO);
        showAllFilter.setText(al.bundle.getString("log.menu1")); //$NON-NLS-N$
        showAllFilter.setSelection(true);
        showAllFilter.setLayoutData(new RowData());
        // Disabled here and enabled by the end-of-run code, so filtering never runs before
        // statusItemList exists.
        showAllFilter.setEnabled(false);
        showAllFilter.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Filter 0 shows every device that has a result, in the key order of
				// statusItemList.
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
				// Filter 1 keeps only rows whose status is 1, the error code.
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
				// Filter 2 keeps only rows whose status is 2, the not-possible code used for
				// read-only and unsupported devices.
				showFilteredDevicesTable(2);
			}
		});
        //progress common for Import and Export
        progressBar = new ProgressBar(container, SWT.SMOOTH | SWT.BORDER);
        // The bar counts devices, not steps within a device.
        progressBar.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));

        Label s3 = new Label(container,SWT.SEPARATOR | SWT.HORIZONTAL);
        s3.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
        
    	// One line under the progress bar for the summary counts; only export runs write it.
    	statusLabel = new Label(container, SWT.NONE);
    	statusLabel.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));

        Label s4 = new Label(container,SWT.SEPARATOR | SWT.HORIZONTAL);
        s4.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
  
        // Packing here sizes the container for the widgets built so far; openToolShell packs it
        // again after the mode panel has been filled.
        container.pack();

        GridData gd = new GridData();
        gd.grabExcessHorizontalSpace = true;
        gd.horizontalAlignment = GridData.FILL;
        // The button bar is a direct child of the shell, below container, so it stays at the
        // bottom when the table grows.
        buttonBar = new Composite(toolShell, SWT.NONE); // button layout and creation in createImportModeButtonBar() or
        											// createExportModeButtonBar()
        buttonBar.setLayoutData(gd);

        toolShell.setLayout(mainLayout);
        
        // When the tool shell closes, every device still in childDeviceIpsList gets
        // unlockAllFrames. applyConfiguration removes a device from that list, so devices whose
        // settings were sent are not unlocked here.
        toolShell.addDisposeListener(new DisposeListener() {
			
			@Override
			public void widgetDisposed(DisposeEvent e) {
				// The list is null when the rows came from fillDevicesTable(ArrayList) and empty
				// when no device was selected; both cases skip unlocking.
				if (childDeviceIpsList != null && childDeviceIpsList.size()>0) {
					for (String devIp : childDeviceIpsList) {
						// A device removed from the device list after the window opened returns
						// null here and is skipped.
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
    /**
     * Result code per device from the last run: 0 ok, 1 error, 2 not possible. Each run replaces
     * the map, and the filter radios rebuild the table from it.
     */
    private HashMap<TreeNode, Integer> statusItemList = null;
    /**
     * Short result text per device, shown in column 2.
     */
    private HashMap<TreeNode, String> messageItemList = null;
    /**
     * Detail text per device for column 3. Export runs fill it; import runs leave it as it was,
     * which is null in an import window.
     */
    private HashMap<TreeNode, String> messageDetailedItemList = null;
	/**
	 * The devices a run walks, in row order. The run threads use the loop index both to read this
	 * list and to check that the table still has that many rows.
	 */
	private ArrayList<TreeNode> childDeviceNodesList = null;
	/**
	 * Addresses of the devices selected through the tree. The shell's dispose listener unlocks
	 * their frames, and applyConfiguration removes entries from it.
	 */
	private ArrayList<String> childDeviceIpsList = null;
	
    /**
     * Creates one table row per device under the selected node and records the device order and
     * the address list that the runs use. A null node leaves all lists empty and allG7OrG6sType
     * true.
     */
    private void fillDevicesTable(TreeNode selectedDeviceNode) {
        tableItemList = new HashMap<TreeNode, TableItem>(); //relate each device to its line in statusTable
    	childDeviceNodesList = new ArrayList<TreeNode>();
    	childDeviceIpsList = new ArrayList<String>();
     	if (selectedDeviceNode != null) {
    		// A non-device node is a group: all device nodes below it are collected. Nodes without
    		// a device object stay in childDeviceNodesList but get no row and no address entry, so
    		// a run reports them as errors.
    		if (!selectedDeviceNode.isDevice()) { // some children
    			singleDevice = false;
    			selectedDeviceNode.getChildDeviceNodesList(childDeviceNodesList);
    			for (TreeNode deviceTreeNode : childDeviceNodesList) { // for each selected  device
    				DeviceObject device = deviceTreeNode.getDeviceObject();
    				if (device != null) { // skip nodes without device object
    					//create for each device a line in statusTable and relate them
    					TableItem ti = new TableItem(statusTable, SWT.NONE);
    					// Column 2 starts empty and is filled by the run; column 3 is left unset
    					// until a result arrives.
    					String[] tiTexts = new String[] {device.getDeviceAddress(), device.getDeviceName(), ""};
    					ti.setText(tiTexts);
    					tableItemList.put(deviceTreeNode, ti);
    					childDeviceIpsList.add(device.getDeviceAddress());
    				}
    			}
    		}
    		else { //no children
    			// A device node counts as a single device. singleDevice decides whether the import
    			// panel shows the disabled IP box and whether the editor import button can be
    			// enabled.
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
	    		if (childDeviceNode.isDevice() && childDeviceNode.getDeviceObject() != null &&
	    				childDeviceNode.getDeviceObject().getDeviceType() != 112 && 
	    				childDeviceNode.getDeviceObject().getDeviceType() != 113 && 
	    				childDeviceNode.getDeviceObject().getDeviceType() != 114) {
	    			allG7OrG6sType = false;
	    			break;
	    		}
	    	}
    	}
        // Columns fit their content, except the one marked noPack, whose width stays fixed.
        for (TableColumn tc : statusTable.getColumns())
        	if (tc.getData("noPack") == null)   // avoid packing if no pack requested
        		tc.pack();
    }	



	
	/**
	 * Variant used by the scheduled GUI run: rows come from IP strings, and only devices that
	 * exist and have a tree node get a row. childDeviceIpsList and allG7OrG6sType are not touched
	 * here.
	 */
	private void fillDevicesTable(ArrayList<String> ipList){
		// With no IPs the table stays empty and the row maps are not created.
		if (ipList==null || ipList.size()<=0) return;
		
		tableItemList=new HashMap<DevicesLogicTree.TreeNode, TableItem>();
		childDeviceNodesList=new ArrayList<DevicesLogicTree.TreeNode>();
		// singleDevice follows the number of IPs given, counted before lookup, so one unknown IP
		// still counts as a single device.
		singleDevice=ipList.size()==1;
		
		for (String string: ipList){
			DeviceObject device=DevicesList.getDevicesListInstance().getDeviceObject(string);
			if (device != null && device.getTreeNode() != null) {
				TableItem ti=new TableItem(statusTable, SWT.NONE);
				String[] tiTexts={device.getDeviceAddress(), device.getDeviceName(), ""};
				ti.setText(tiTexts);
				// The tree node is cast to TreeNode because it is the key that the run threads and
				// the filters use to find the row.
				tableItemList.put((TreeNode) device.getTreeNode(), ti);
				childDeviceNodesList.add((TreeNode) device.getTreeNode());
			}
		}

		for (TableColumn tc: statusTable.getColumns()) if(tc.getData("noPack")==null) tc.pack();
	}

	
	/**
	 * Rebuilds the table from statusItemList instead of hiding rows, so rows follow the map's key
	 * order, not the original order or any column sort. tableItemList is repointed to the new
	 * items so that later lookups find them.
	 */
	private void showFilteredDevicesTable(int filterType){

		// The table is hidden while all rows are removed and recreated, and shown again at the
		// end.
		statusTable.setVisible(false);
		// removeAll disposes the old items, so the map is emptied first and refilled with the new
		// items below.
		tableItemList.clear();
		statusTable.removeAll();
		for (Object key: statusItemList.keySet().toArray()){
			int status=statusItemList.get(key);
			TreeNode deviceTreeNode=(TreeNode) key;
			DeviceObject device=deviceTreeNode.getDeviceObject();
			
			if (device!=null){

				// Status 0 rows appear only under filter 0; errors appear under filters 0 and 1,
				// and not-possible rows under filters 0 and 2.
				if (filterType==0 && status==0){
					TableItem ti=new TableItem(statusTable, SWT.NONE);
					// Column 3 comes from messageDetailedItemList when it has an entry and is
					// empty otherwise, which is the case after an import run.
					String[] tiTexts={device.getDeviceAddress(), device.getDeviceName(), 
							messageItemList.get(key), messageDetailedItemList!=null && messageDetailedItemList.containsKey(key) ? messageDetailedItemList.get(key): ""};
					ti.setText(tiTexts);
					// Colors match the run updates: green for 0, red for 1, orange for 2.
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
		
		// Column widths are recomputed for the new texts, again leaving the noPack detail column
		// as it is.
		for (TableColumn tc: statusTable.getColumns()) if(tc.getData("noPack")==null) tc.pack();
		statusTable.setVisible(true);
	}

	
	/**
	 * Sizes and opens the shell, then blocks in the event loop until the shell is disposed. With
	 * autoStart true, an export starts as soon as the window is visible.
	 */
	private void openToolShell(boolean autoStart){

		// Packed again so the size calculation sees the mode panel added after
		// createToolCommonShell.
		container.pack();
		// GuiActions.calculateWindowSize may return null, in which case the shell takes its packed
		// size.
		final Point windowSize=GuiActions.calculateWindowSize(toolShell);
		if (windowSize==null){
			toolShell.pack();
		}
		else{
			toolShell.setSize(windowSize);
		}
		
		// The user cannot shrink the window below 450 by 300 pixels.
		toolShell.setMinimumSize(450, 300);
		
		toolShell.open();
		// Only an export window whose export button exists can start by itself; an import window
		// ignores autoStart.
		if (autoStart && exportMode && exportButton!=null){
			exportButton.setSelection(true);
			// notifyListeners runs the export button's selection listener the same way a user
			// click does, so the widgets are disabled and the export thread starts.
			exportButton.notifyListeners(SWT.Selection, null);
		}
		
		// Standard SWT loop: dispatch events while any are queued and sleep otherwise, which keeps
		// the window responsive while worker threads post updates through asyncExec.
		while (!toolShell.isDisposed()) {
			if (!toolShell.getDisplay().readAndDispatch())
				toolShell.getDisplay().sleep();
		}
	}

	
	//Panel for export mode
	private Button selectPathButton=null;
	private Button closeButton=null;
	/**
	 * Radio buttons for name schemes 0 to 3. Each one sets fNameType, and only scheme 3 enables
	 * the prefix box.
	 */
	private Button nameIpBt=null;
	private Button nameIpDescBt=null;
	private Button nameDescIpBt=null;
	private Button namePrefixIpBt=null;
	/**
	 * Prefix entry for scheme 3; it is enabled only while that scheme is selected.
	 */
	private Text textPrefix=null;
	/**
	 * Builds the folder chooser and the name scheme radios of a local export window. directoryPath
	 * keeps a value set earlier, such as a scheduled task's folder, and otherwise points to the
	 * default DeviceConfigurationFiles folder in the app data path.
	 */
	private void createExportModeDependentPanel(){
		
		//Prepare folder for the configuration files
		File configDir=new File(al.getAppDataPath()+"/DeviceConfigurationFiles");
		// The default folder is created even when a task supplies a different path, because the
		// folder dialog always starts there.
		if (!configDir.exists()) configDir.mkdirs();		
		final String fileSeparator=System.getProperty("file.separator");
		// A path already set by the scheduler constructor wins. The default joins the app data
		// path, the platform file separator and DeviceConfigurationFiles.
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
		// Long paths are shortened for the label by pathLengthShortener with limit 60;
		// directoryPath keeps the full path.
		pathLabel.setText(al.pathLengthShortener(directoryPath, 60));
		pathLabel.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
		// Choosing a folder replaces directoryPath and the label; cancelling the dialog returns
		// null and leaves both unchanged.
		selectPathButton.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				
				final DirectoryDialog dd=new DirectoryDialog(toolShell);
				dd.setText(al.bundle.getString("info.txt830"));
				dd.setMessage(al.bundle.getString("info.txt805"));
				// The dialog always starts in the default folder, not in the one currently chosen.
				dd.setFilterPath(al.getAppDataPath()+"/DeviceConfigurationFiles");
				final String dir=dd.open();
	    		  
				if (dir!=null){
					directoryPath=dir;
					pathLabel.setText(al.pathLengthShortener(directoryPath, 60));
				}
			}});

		
		l=new Label(dependentPanel, SWT.SEPARATOR | SWT.HORIZONTAL);
		l.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		final Composite fNameComposite=new Composite(dependentPanel, SWT.NONE);
		fNameComposite.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		// Four columns: the label and three radios on the first row, then an empty label, the
		// prefix radio and the prefix box spanning two columns on the second row.
		fNameComposite.setLayout(new GridLayout(4, false));
		l=new Label(fNameComposite, SWT.NONE);
		l.setText(al.bundle.getString("info.txt590")+": ");
		l.setLayoutData(new GridData());
		nameIpBt=new Button(fNameComposite, SWT.RADIO);
		nameIpBt.setText("IP.[ext]");
		nameIpBt.setLayoutData(new GridData());
		// Each radio starts selected from fNameType, so a scheduled task's scheme appears
		// preselected.
		nameIpBt.setSelection(fNameType==0);
		nameIpBt.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				// Schemes 0 to 2 disable the prefix box. Its text and userPrefix are kept, so they
				// are still there after a switch back to scheme 3.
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
		textPrefix.setEnabled(fNameType==3);
		// userPrefix follows every edit, so an export or schedule click reads the current text
		// without querying the widget.
		textPrefix.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent e) {
				userPrefix=textPrefix.getText();
			}});
		
	}
	
	
	/**
	 * Export button of the local or client-server bar. The run threads watch whether it is
	 * disposed or enabled to stop their loop, and re-enable it when they finish.
	 */
	private Button exportButton=null;
	/**
	 * Opens the scheduled task editor; it is disabled while a run is in progress.
	 */
	private Button scheduleExportButton=null;
	/**
	 * Three equal-width buttons: export now, schedule a backup, and close.
	 */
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
		// Disables the controls that change the folder, the scheme or the filters, then starts the
		// export thread, which reads directoryPath and fNameType while it works. The disabled
		// button also marks the run as active for the thread's stop check.
		exportButton.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				  
				selectPathButton.setEnabled(false);
				exportButton.setEnabled(false);
				scheduleExportButton.setEnabled(false);
				nameIpBt.setEnabled(false);
				nameIpDescBt.setEnabled(false);
				nameDescIpBt.setEnabled(false);
				showAllFilter.setEnabled(false);
				showErrFilter.setEnabled(false);
				showImpFilter.setEnabled(false);
				
				// directoryPath becomes the run's path; a null path falls back to the default
				// folder inside exportConfigurationFiles.
				exportConfigurationFiles(directoryPath, toolShell);
			}});

		scheduleExportButton=new Button(buttonBar, SWT.PUSH);
		scheduleExportButton.setText(al.bundle.getString("deviceConfigTool.scheduleBackup"));
		scheduleExportButton.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		// On first use, builds a backup task from the listed devices. On every click, copies the
		// current folder and name settings into the task and opens the task editor.
		scheduleExportButton.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				//Check if a configuration backup task was already created by this tool
				boolean editMode=false;
				// When there is no task yet, a new one gets the backup type and the IPs of all
				// listed devices; later clicks reuse the same task in edit mode.
				if (cbt[0]==null){//No backup config task available
					
					//Create new backup config task
					cbt[0]=new ConfigurationBackupTask();
					cbt[0].setType(ScheduledTask.TASK_CONFIGURATION_BACKUP);
					ArrayList<String> ipList=new ArrayList<String>();
					// Only nodes that are devices with a device object contribute an IP, so group
					// nodes and empty nodes are skipped.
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
				
				// The editor receives the owner shell, the task, and whether an existing task is
				// being edited.
				new ScheduledTaskEditor(parentShell, cbt[0], editMode);
				
				// A new task is added to the scheduler only when the editor left it with a start
				// time; otherwise the slot is cleared so the next click builds a fresh task. An
				// edited task is not added again.
				if (!editMode){
					if (cbt[0].getStartTime()!=null) Scheduler.getScheduler().addTask(cbt[0]);//Add only the new task
					else cbt[0]=null;//Clear it in case aborted
				}
			}});
		
		// The standard license variant cannot schedule: the button is disabled and shows the "pro"
		// image when one is loaded.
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
				// Closing disposes the shell, which ends the event loop in openToolShell and runs
				// the dispose listener that unlocks frames.
				toolShell.close();
			}});
	}


    /**
     * Exports every listed device on a worker thread, writing one file per device into path, and
     * fills the result maps and the table rows. Results use 0 for ok, 1 for error and 2 for not
     * possible.
     */
    private void exportConfigurationFiles(String path, final Shell parentShell) {
        // Fresh maps for this run; the filter radios read them after the run ends.
        statusItemList = new HashMap<TreeNode, Integer>();
        messageItemList = new HashMap<TreeNode, String>();
        messageDetailedItemList = new HashMap<TreeNode, String>();
        // A null path falls back to the default folder in the app data path.
        if (path == null) path = al.getAppDataPath() + "/DeviceConfigurationFiles";
        final String directoryPath = path;
        File configDir = new File(directoryPath);
        if (!configDir.exists()) configDir.mkdirs();

        // The bar's maximum is the number of device nodes, including nodes without a device
        // object, which end as errors.
        if (progressBar != null && !progressBar.isDisposed()) progressBar.setMaximum(childDeviceNodesList.size());
        // Device work runs on a separate thread so the event loop in openToolShell keeps the
        // window responsive; widget changes from this thread are posted through asyncExec.
        new Thread(new Runnable() {
            public void run() {
                // One-element arrays hold the counters so the inner runnables can read them; they
                // feed the summary line at the end.
                final int[] statusOkCounter = new int[1], statusErrorCounter = new int[1], statusImpossibleCounter = new int[1];
                // The thread uses its own filter instance, retargeted for each device before the
                // folder is listed.
                FileNameFilter fileNameFilter = new FileNameFilter();
                for (int i = 0; i < childDeviceNodesList.size(); i++) {
                    // Posts a check to the UI thread that sets this device's stop flag when the
                    // export button is disposed or enabled again. When the button is already
                    // missing or disposed, the flag is set at once and the loop ends before this
                    // device.
                    final boolean[] stopLoop = new boolean[1];
                    if (exportButton != null && !exportButton.isDisposed()) {
                        exportButton.getDisplay().asyncExec(new Runnable() {
                            public void run() {
                                if (exportButton.isDisposed() || !exportButton.isDisposed() && exportButton.isEnabled()) stopLoop[0] = true;
                            }
                        });
                    } else stopLoop[0] = true;
                    if (stopLoop[0]) break;
                    if (parentShell == null) break;
                    // Final copy of the index for the runnable that updates this device's row
                    // after the thread has moved on to the next device.
                    final int j = i;
                    DeviceObject device = childDeviceNodesList.get(i).getDeviceObject();
                    // Each device starts as an error with the generic texts, so any branch that
                    // sets nothing reports an error.
                    final int[] exportStatus = new int[] { 1 };
                    final String[] exportMessage = new String[] { al.bundle.getString("global.error") };
                    final String[] exportDetailedMessage = new String[] { al.bundle.getString("cfgExpImp_detStatus_error") };
                    // Only read-write devices whose status is neither 0 nor 2 are exported.
                    // Read-only devices are handled below, and every other case stays an error.
                    if (device != null && device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW) && (device.getDeviceStatus() != 2 && device.getDeviceStatus() != 0)) {
                        // Supported types match the scheduler's list: 110 and 115 with a 'Y'
                        // frame, 100 with an 'M' frame, UDP converters with a 'C0' frame, and 112,
                        // 113, 114, the SNMP converters and LMMP devices as they are.
                        if (device.getDeviceType() == 100 && device.checkDeviceUdpDataFrame("M") || device.getDeviceType() == 112 || device.getDeviceType() == 113 || device.getDeviceType() == 114 || device.getDeviceType() == 110 && device.checkDeviceUdpDataFrame("Y") || device.getDeviceType() == 115 && device.checkDeviceUdpDataFrame("Y") || (device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW || device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW) && device.checkDeviceUdpDataFrame("C0") || device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW || device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW || device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE) {
                            // Older files of this device, in any known extension, are deleted
                            // before writing, so a change of scheme or format leaves one file per
                            // device.
                            String fileName = device.getDeviceAddress().replaceAll(":", "_");
                            fileNameFilter.setIpAddress(fileName);
                            File[] filesList = configDir.listFiles(fileNameFilter);
                            if (filesList != null && filesList.length > 0) {
                                for (File file : filesList) {
                                    file.delete();
                                }
                            }
                            // Same naming as the scheduler path: scheme 0 keeps the colon-free
                            // address, 1 gives address_name, 2 name_address and 3 prefix_address,
                            // with spaces turned into '_'. Example: address A, name "Floor 3" and
                            // scheme 1 give "A_Floor_3".
                            if (fNameType == 1) fileName = device.getDeviceAddress() + "_" + device.getDeviceName().replaceAll(" ", "_"); else if (fNameType == 2) fileName = device.getDeviceName().replaceAll(" ", "_") + "_" + device.getDeviceAddress(); else if (fNameType == 3) fileName = (userPrefix == null ? "" : userPrefix).replaceAll(" ", "_") + "_" + device.getDeviceAddress();

                            boolean exportTest = false;
                            // Branch order matters: an LMMP device with a 'Y' frame is caught by
                            // the XML branch, so only an LMMP device without one reaches the
                            // .bmapcf export, which takes the folder and the file name separately.
                            if (device.getDeviceType() == 100 && device.checkDeviceUdpDataFrame("M")) {
                                exportTest = exportBinaryUdpDeviceConfiguration(device, directoryPath + "/" + fileName + ".bmscf");
                            } else if (device.getDeviceType() == 110 && device.checkDeviceUdpDataFrame("Y") || device.getDeviceType() == 115 && device.checkDeviceUdpDataFrame("Y") || device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE && device.checkDeviceUdpDataFrame("Y")) {
                                exportTest = exportXMLDeviceConfiguration(device, directoryPath + "/" + fileName + ".xml");
                            } else if (device.getDeviceType() == 112) {
                                exportTest = exportG7DeviceConfiguration(device, directoryPath + "/" + fileName + ".yml");
                            } else if (device.getDeviceType() == 113 || device.getDeviceType() == 114) {
                                exportTest = exportG6sDeviceConfiguration(device, directoryPath + "/" + fileName + ".g6s");
                            } else if (device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE) {
                                exportTest = exportLmmpDeviceConfiguration(device, directoryPath, fileName + ".bmapcf");
                            } else if ((device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW || device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW) && device.checkDeviceUdpDataFrame("C0")) {
                                exportTest = exportBinaryUdpDeviceConfiguration(device, directoryPath + "/" + fileName + ".bmpccf");
                            } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW || device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW) {
                                exportTest = new ConverterAdditionalActions().exportConverterConfiguration(device, directoryPath + "/" + fileName + ".mpccf");
                            }
                            // A false result from any exporter, including a read-only refusal,
                            // counts as an error with the generic texts.
                            if (exportTest) {
                                exportStatus[0] = 0;
                                exportMessage[0] = "ok";
                                exportDetailedMessage[0] = al.bundle.getString("cfgExpImp_detStatus_ok");
                                statusOkCounter[0]++;
                            } else statusErrorCounter[0]++;
                        } else {
                            // A read-write device of an unsupported type is reported as not
                            // possible, not as an error.
                            exportStatus[0] = 2;
                            exportMessage[0] = al.bundle.getString("info.txt1110");
                            exportDetailedMessage[0] = al.bundle.getString("cfgExpImp_detStatus_not_possible");
                            statusImpossibleCounter[0]++;
                        }
                    } else if (device != null && device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO)) {
                        // Read-only devices are reported as not possible with the fixed text
                        // "READ-ONLY device"; the exporters would refuse them anyway.
                        exportStatus[0] = 2;
                        exportMessage[0] = al.bundle.getString("info.txt1110");
                        exportDetailedMessage[0] = "READ-ONLY device";
                        statusImpossibleCounter[0]++;
                    } else statusErrorCounter[0]++;
                    // Results are stored before the row update is posted, so the filter radios see
                    // every finished device.
                    statusItemList.put(childDeviceNodesList.get(i), exportStatus[0]);
                    messageItemList.put(childDeviceNodesList.get(i), exportMessage[0]);
                    messageDetailedItemList.put(childDeviceNodesList.get(i), exportDetailedMessage[0]);
                    // The bar moves to j + 1 so that it reaches its maximum after the last device.
                    // Example: with 3 devices it shows 1, 2 and 3 of 3.
                    if (progressBar != null && !progressBar.isDisposed())
                        progressBar.getDisplay().asyncExec(new Runnable() {
                            public void run() {
                                if (!progressBar.isDisposed()) progressBar.setSelection(j + 1);
                                // Rows are found by tree node rather than by index; nodes that
                                // never got a row receive no update.
                                if (!statusTable.isDisposed() && statusTable.getItemCount() > j) {
                                    TableItem ti = tableItemList.get(childDeviceNodesList.get(j));
                                    if (ti != null && !ti.isDisposed()) {
                                        ti.setText(2, exportMessage[0]);
                                        ti.setText(3, exportDetailedMessage[0]);
                                        // Background colors follow the status code: green for 0,
                                        // red for 1, orange for 2.
                                        if (exportStatus[0] == 0) ti.setBackground(2, GuiApplicationMain.cPastelLightGreen); else if (exportStatus[0] == 1) ti.setBackground(2, GuiApplicationMain.cPastelLightRed); else if (exportStatus[0] == 2) ti.setBackground(2, GuiApplicationMain.cPastelLightOrange);
                                        // Scrolls the table so the device just finished is
                                        // visible.
                                        if (!statusTable.isDisposed()) statusTable.showItem(ti);
                                    }
                                }
                            }
                        });
                }
                // After the loop, whether it finished or stopped early, the controls disabled by
                // the export click are re-enabled and the counts are shown.
                if (parentShell != null && !parentShell.isDisposed()) parentShell.getDisplay().asyncExec(new Runnable() {
                    public void run() {
                        if (!selectPathButton.isDisposed()) selectPathButton.setEnabled(true);
                        // Summary format: the status label, then the error count, the not-possible
                        // count and the ok count, each after its label and an arrow. Example: 5
                        // devices with one failure give the counts 1, 0 and 4 in that order.
                        if (!statusLabel.isDisposed()) statusLabel.setText(al.bundle.getString("global.status") + ": " + al.bundle.getString("global.error") + " -> " + statusErrorCounter[0] + ", " + (al.bundle.getString("info.txt1110")) + " -> " + statusImpossibleCounter[0] + ", ok -> " + statusOkCounter[0]);
                        if (!exportButton.isDisposed()) exportButton.setEnabled(true);
                        if (!scheduleExportButton.isDisposed()) scheduleExportButton.setEnabled(true);
                        if (!showAllFilter.isDisposed()) showAllFilter.setEnabled(true);
                        if (!showErrFilter.isDisposed()) showErrFilter.setEnabled(true);
                        if (!showImpFilter.isDisposed()) showImpFilter.setEnabled(true);
                        if (!nameIpBt.isDisposed()) nameIpBt.setEnabled(true);
                        if (!nameIpDescBt.isDisposed()) nameIpDescBt.setEnabled(true);
                        if (!nameDescIpBt.isDisposed()) nameDescIpBt.setEnabled(true);
                    }
                });
            }
        }).start();
    }

    /**
     * Client-server export option, passed to the server as the overwrite flag; the server's result
     * codes include overwritten and not-overwritten.
     */
    private Button btOverwriteDbConfiguration = null;
    /**
     * Name under which the server stores the exported configurations; at most 255 characters.
     */
    private Text txtConfigurationId = null;

    /**
     * Builds the client-server export panel in two columns: an overwrite checkbox, a configuration
     * name field and a gray note.
     */
    private void createExportModeDependentPanel_ClientServer() {
        GridLayout gl = new GridLayout(2, false);
        gl.marginBottom = 0;
        gl.marginTop = 0;
        gl.marginLeft = 0;
        gl.marginRight = 0;
        gl.marginHeight = 0;
        gl.marginWidth = 0;
        dependentPanel.setLayout(gl);

        Label l = new Label(dependentPanel, SWT.NONE);
        l.setText(al.bundle.getString("deviceConfigTool.overwriteExistingConfig"));
        l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
        btOverwriteDbConfiguration = new Button(dependentPanel, SWT.CHECK);
        btOverwriteDbConfiguration.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
        l = new Label(dependentPanel, SWT.NONE);
        l.setText(al.bundle.getString("deviceConfigTool.configName"));
        l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
        GridData gd = new GridData(GridData.BEGINNING, GridData.CENTER, false, false);
        gd.widthHint = 150;
        txtConfigurationId = new Text(dependentPanel, SWT.BORDER);
        txtConfigurationId.setTextLimit(255);
        txtConfigurationId.setLayoutData(gd);

        l = new Label(dependentPanel, SWT.NONE);
        l.setForeground(l.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
        l.setText(al.bundle.getString("deviceConfigTool.scheduledTaskInfo"));
        // The note spans both columns of the panel.
        l.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false, 2, 1));
    }

	

	/**
	 * Buttons for client-server export: export now through the server, schedule a server task, and
	 * close.
	 */
	private void createExportModeButtonBar_ClientServer()
	{
		// create buttons
		GridLayout gl = new GridLayout(3, true);
		gl.marginBottom = 0;
		gl.marginTop = 0;
		gl.marginLeft = 0;
		gl.marginRight = 0;
		gl.marginHeight = 0;
		gl.marginWidth = 0;
		buttonBar.setLayout(gl);
		
		exportButton = new Button(buttonBar, SWT.PUSH);
		exportButton.setText(al.bundle.getString("info.txt591")); 
		exportButton.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		exportButton.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// The overwrite box and the name field are disabled too, because the run reads
				// their values only once, at its start.
				btOverwriteDbConfiguration.setEnabled(false);
				txtConfigurationId.setEnabled(false);
				exportButton.setEnabled(false);
				scheduleExportButton.setEnabled(false);
				showAllFilter.setEnabled(false);
				showErrFilter.setEnabled(false);
				showImpFilter.setEnabled(false);
				// toolShell is passed as the owner; the run uses it for the end-of-run update and
				// for the error box.
				exportConfigurationFiles_ClientServer(toolShell);
			}
		});
		
		scheduleExportButton = new Button(buttonBar, SWT.PUSH);
		scheduleExportButton.setText(al.bundle.getString("deviceConfigTool.scheduleBackup"));
		scheduleExportButton.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		// Works like the local schedule button, but the task goes to the server's scheduler and
		// carries no folder or name scheme.
		scheduleExportButton.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				boolean editMode = false;
				
				if (cbt[0]==null)
				{
					// create backup task
					cbt[0] = new ConfigurationBackupTask();
					cbt[0].setType(ScheduledTask.TASK_CONFIGURATION_BACKUP);
					
					// get ip addresses to backup
					ArrayList<String> ipList = new ArrayList<String>();
					for (DevicesLogicTree.TreeNode devNode : childDeviceNodesList)
					{
						if (devNode!=null && devNode.isDevice() && devNode.getDeviceObject()!=null )
							ipList.add(devNode.getDeviceObject().getDeviceAddress());
					}
					cbt[0].setIpList(ipList);
					
					editMode = false;
				}
        else
        {
					// backup task already exists
        	editMode = true;
        }
	
				// Tasks created here always overwrite, whatever the checkbox in the panel says.
				cbt[0].setOverWriteCfg(true);
				new ScheduledTaskEditor(parentShell, cbt[0], editMode);
				if (!editMode)
				{
					if (cbt[0].getStartTime()!=null)
					{
						try
						{
							// A new task with a start time is added through the server connection
							// instead of the local Scheduler.
							ClientCommands.getClientCommands().getServerScheduler().addNewScheduledTask(cbt[0]);
						}
						catch (Exception e1)
						{
							// A connection failure is reported in a warning box owned by the
							// button bar's shell.
							MsgBox.displayBox(buttonBar.getShell(), SWT.ICON_WARNING, "NMP Client", "NMP Client-Server connection error.\nRestart NMP Client and check NMP Server status.");
						}
					}
					else
					{
						// If the editor was left without a start time, the slot is cleared so the
						// next click builds a new task.
						cbt[0] = null;
					}
				}
			}
		});
		
		closeButton = new Button(buttonBar, SWT.PUSH);
		closeButton.setText(al.bundle.getString("global.buttonClose")); 
		closeButton.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		closeButton.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				toolShell.close();
			}
		});
	}
	
	/**
	 * Exports every listed device through the server connection on a worker thread. Results and
	 * table updates work as in the local export, but the server reports the result codes.
	 */
	private void exportConfigurationFiles_ClientServer(Shell parentShell)
	{
		statusItemList = new HashMap<DevicesLogicTree.TreeNode, Integer>();
		messageItemList = new HashMap<DevicesLogicTree.TreeNode, String>();
		messageDetailedItemList = new HashMap<DevicesLogicTree.TreeNode, String>();
		if (progressBar!=null && !progressBar.isDisposed())
			progressBar.setMaximum(childDeviceNodesList.size());

		// The checkbox and the name are read here, on the UI thread, before the worker starts,
		// because SWT widgets may only be read from the thread that created them.
		final boolean overWrite = btOverwriteDbConfiguration.getSelection();
		final String cfg_name = txtConfigurationId.getText();
		
		new Thread(
      new Runnable()
      {
      	 public void run()
         {
      		 int statusOkCounter[] = new int[1];
      		 int statusErrorCounter[] = new int[1];
      		 int statusImpossibleCounter[] = new int[1];
      		 
      		 // Same loop structure as the local export: stop check, result defaults, the
      		 // per-device call, the stored result and the posted row update.
      		 for(int i=0; i<childDeviceNodesList.size(); i++)
           {
      			 // stop when the export button is gone or enabled again
	            final boolean[] stopLoop = new boolean[1];
							if (exportButton != null && !exportButton.isDisposed())
							{		
								exportButton.getDisplay().asyncExec(
					          new Runnable() 
					          {
					            public void run() 
					            {
					            	if(exportButton.isDisposed() || (!exportButton.isDisposed() && exportButton.isEnabled()))
					            		stopLoop[0] = true;	                
					            }
					          }
					      );
							}
							else
								stopLoop[0] = true;
						
							if (stopLoop[0] || parentShell==null) 
	             	break;

	            final int j=i;
	            DeviceObject device = childDeviceNodesList.get(i).getDeviceObject();
	            // 0 = ok, 1 = error, 2 = not possible
	            final int exportStatus[] = {1};
	            final String exportMessage[] = {al.bundle.getString("global.error")};
	            final String exportDetailedMessage[] = {al.bundle.getString("cfgExpImp_detStatus_error")};
	            // Eligibility follows the same read-write and status rule as the local export.
	            if (device!= null && device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW) && (device.getDeviceStatus()!=2 && device.getDeviceStatus()!=0))
	            {
	            	// UDP converters are not in this list and end as not possible; LMMP devices
	            	// are accepted with or without a 'Y' frame.
	            	if ( device.getDeviceType() == 112  
	            			|| device.getDeviceType() == 113
	            			|| device.getDeviceType() == 114
	            			|| (device.getDeviceType() == 110 && device.checkDeviceUdpDataFrame("Y") )
	            			|| (device.getDeviceType() == 115 && device.checkDeviceUdpDataFrame("Y") )
	            			|| (device.getDeviceType() == 100  && device.checkDeviceUdpDataFrame("M"))
	            			|| device.getDeviceType()==DeviceTypeAndStatus.SNMP_CONV_24_NEW
	            			|| device.getDeviceType()==DeviceTypeAndStatus.SNMP_CONV_12_NEW
	            			|| device.getDeviceType()==DeviceTypeAndStatus.LMMP_DEVICE  )
			        {
			        	// Starts as the backup error code, so a call that throws leaves the device
			        	// as an error.
			        	int exportTest = DeviceConfigurationLoadSave.STATUS_BACKUP_ERROR;
			        	try
	            	{
			        		// All branches make the same server call with the configuration name,
			        		// the address, the logged-in user and the overwrite flag; the type
			        		// tests only decide whether a call is made. Example: a type 114 device
			        		// matches the second branch.
			        		if (device.getDeviceType() == 100  && device.checkDeviceUdpDataFrame("M"))
			        		{
				        		exportTest = ClientCommands.getClientCommands().getDeviceConfigurationOperations().exportSingleDeviceConfiguration(
		      		    	    	cfg_name, device.getDeviceAddress(), ClientLoginManager.getInstance().getUser(), overWrite);
			        		}
			        		else if (
			        				( device.getDeviceType() == 110 && device.checkDeviceUdpDataFrame("Y") )
			        				|| (device.getDeviceType() == 115 && device.checkDeviceUdpDataFrame("Y") )
			        				|| (device.getDeviceType() == 114  )  
			        				)
			        		{
				        		exportTest = ClientCommands.getClientCommands().getDeviceConfigurationOperations().exportSingleDeviceConfiguration(
		      		    	    	cfg_name, device.getDeviceAddress(), ClientLoginManager.getInstance().getUser(), overWrite);
			        		}
			        		else if (device.getDeviceType() == 112)
			        		{
				        		exportTest = ClientCommands.getClientCommands().getDeviceConfigurationOperations().exportSingleDeviceConfiguration(
		      		    	    	cfg_name, device.getDeviceAddress(), ClientLoginManager.getInstance().getUser(), overWrite);	
			        		}
			        		else if (device.getDeviceType() == 113)
			        		{
				        		exportTest = ClientCommands.getClientCommands().getDeviceConfigurationOperations().exportSingleDeviceConfiguration(
				        			cfg_name, device.getDeviceAddress(), ClientLoginManager.getInstance().getUser(), overWrite);	   
			        		}
			        		else if (device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE)
			        		{
				        		exportTest = ClientCommands.getClientCommands().getDeviceConfigurationOperations().exportSingleDeviceConfiguration(
		      		    	    	cfg_name, device.getDeviceAddress(), ClientLoginManager.getInstance().getUser(), overWrite);
			        		}
			        		else if (device.getDeviceType()==DeviceTypeAndStatus.SNMP_CONV_24_NEW || device.getDeviceType()==DeviceTypeAndStatus.SNMP_CONV_12_NEW)
			        		{
				        		exportTest = ClientCommands.getClientCommands().getDeviceConfigurationOperations().exportSingleDeviceConfiguration(
		      		    	    	cfg_name, device.getDeviceAddress(), ClientLoginManager.getInstance().getUser(), overWrite);
			        		}
	            }
	            catch (Exception e1)
	            {
	        			// MsgBox.displayBox is called from the worker thread for every device
	        			// whose call throws; the device keeps the error code set above.
	        			MsgBox.displayBox(parentShell, SWT.ICON_WARNING, "NMP Client", "NMP Client-Server connection error.\nRestart NMP Client and check NMP Server status.");
	            }
        		
	            // Three server outcomes count as ok: stored, an existing configuration replaced,
	            // and an existing configuration kept. Each has its own texts.
	            if (exportTest==DeviceConfigurationLoadSave.STATUS_BACKUP_OK)									// export succeeded
	            {
	            	exportStatus[0] = 0;
	            	exportMessage[0] = "ok";
		        	exportDetailedMessage[0] = al.bundle.getString("cfgExpImp_detStatus_ok");
		        	statusOkCounter[0] ++;
	            }
	            else if (exportTest==DeviceConfigurationLoadSave.STATUS_BACKUP_OVERWTITTEN)								// existing configuration overwritten
	            {
	            	// A replaced configuration is still a success with status 0; only the texts
	            	// differ.
	            	exportStatus[0] = 0;
	            	exportMessage[0] = al.bundle.getString("cfgExpImp_overwritten");
		        	exportDetailedMessage[0] = al.bundle.getString("cfgExpImp_detStatus_overwritten");
		        	statusOkCounter[0] ++;
	            }
	            else if (exportTest==DeviceConfigurationLoadSave.STATUS_BACKUP_NOT_OVERWTITTEN)			// existing configuration kept
	            {
	            	// Keeping the existing configuration is also counted as ok, so the green color
	            	// and the ok count do not show whether anything new was stored.
	            	exportStatus[0] = 0;
	            	exportMessage[0] = al.bundle.getString("cfgExpImp_not_overwritten");
		        	exportDetailedMessage[0] = al.bundle.getString("cfgExpImp_detStatus_not_overwritten");
		        	statusOkCounter[0] ++;
	            }
	            else if (exportTest==DeviceConfigurationLoadSave.STATUS_BACKUP_NOT_POSSIBLE)			// export not possible
	            {
	            	// The server's not-possible code maps to status 2, like unsupported types.
	            	exportStatus[0] = 2;
	            	exportMessage[0] = al.bundle.getString("info.txt1110");
		        	exportDetailedMessage[0] = al.bundle.getString("cfgExpImp_detStatus_not_possible");
		        	statusImpossibleCounter[0] ++;
	            }
	            else																									// error
	            {
	        			// Any other code, including the initial error code, keeps the error
	        			// defaults.
	        			statusErrorCounter[0] ++;
	            }
			    }
	            	else
	            	{
	            		// device type does not support configuration export
	            		exportStatus[0] = 2;
	            		exportMessage[0] = al.bundle.getString("info.txt1110");
	            		exportDetailedMessage[0] = al.bundle.getString("cfgExpImp_detStatus_not_possible");
	            		statusImpossibleCounter[0] ++;
	            	}
	            }
	            else
	            {
		            // Read-only devices are not sent to the server and are counted as not
		            // possible.
		            if (device!=null && device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO) )
		            {
		            	exportStatus[0] = 2;
		            	exportMessage[0] = al.bundle.getString("info.txt1110");
			        	exportDetailedMessage[0] = "READ-ONLY device";
			        	statusImpossibleCounter[0] ++;
		            }
		            else
		        			statusErrorCounter[0] ++;
	            }
	            
		        // Results are stored before the row update is posted, as in the local export.
		        statusItemList.put(childDeviceNodesList.get(i), exportStatus[0]);
		        messageItemList.put(childDeviceNodesList.get(i), exportMessage[0]);
		        messageDetailedItemList.put(childDeviceNodesList.get(i), exportDetailedMessage[0]);
		        if (progressBar!=null && !progressBar.isDisposed())
		        {
		        progressBar.getDisplay().asyncExec(
	          new Runnable() 
	          {
	            public void run() 
	            {
	            	if (!progressBar.isDisposed())
	            		progressBar.setSelection(j+1);
	            	if (!statusTable.isDisposed() && statusTable.getItemCount()>j)
	            	{
		            	TableItem ti = tableItemList.get(childDeviceNodesList.get(j));
		            	if (ti!=null && !ti.isDisposed())
		            	{
	                	ti.setText(2, exportMessage[0]);
	                	ti.setText(3, exportDetailedMessage[0]);
			            	if (exportStatus[0]==0)
			            		ti.setBackground(2, GuiApplicationMain.cPastelLightGreen);
			            	else if (exportStatus[0]==1)
			            		ti.setBackground(2, GuiApplicationMain.cPastelLightRed);
			            	else if (exportStatus[0]==2)
			            		ti.setBackground(2, GuiApplicationMain.cPastelLightOrange);
			            	if (!statusTable.isDisposed())
			            		statusTable.showItem(ti);
		            	}
	            	}
	            }
	          });
		        }
          }
       // The end-of-run update re-enables the controls disabled by the export click and writes the
       // same summary line as the local export.
       if (!parentShell.isDisposed())
       {
        parentShell.getDisplay().asyncExec(
  	      new Runnable() 
  	      {
  	        public void run() 
  	        {
  	        	if (!btOverwriteDbConfiguration.isDisposed())
  	        		btOverwriteDbConfiguration.setEnabled(true);
  	        	if(!txtConfigurationId.isDisposed())
  	        		txtConfigurationId.setEnabled(true);            
      	    	if (!statusLabel.isDisposed())
      	    		statusLabel.setText(al.bundle.getString("global.status")+": "+al.bundle.getString("global.error")+" -> "+statusErrorCounter[0]+", "+al.bundle.getString("info.txt1110")+" -> "+statusImpossibleCounter[0]+", ok -> "+statusOkCounter[0]);
      	    	if (!exportButton.isDisposed())
      	    		exportButton.setEnabled(true);
            if (!scheduleExportButton.isDisposed())
              scheduleExportButton.setEnabled(true);
            if (!showAllFilter.isDisposed())
        	  	showAllFilter.setEnabled(true);
            if (!showErrFilter.isDisposed())
        	  	showErrFilter.setEnabled(true);
            if (!showImpFilter.isDisposed())
        	  	showImpFilter.setEnabled(true);
  	        }
  	      }
  	    );
       }
      }    
     }  
   ).start();
	}
	
	/**
	 * Select-all checkbox. When checked, it selects and disables every category box, and the
	 * import validation accepts it on its own.
	 */
	private Button selectAllCategoriesBt = null;
	/**
	 * Category checkboxes of the import panel. importConfigurationFiles reads their selection
	 * once, before its thread starts, and passes them on as flags to the import and apply methods.
	 */
	private Button categoryPortSettingsBt = null;
	

	private Button categoryDeviceSettingsBt = null;
	private Button categoryPoeBt = null;
	private Button categoryQosBt = null;
	private Button categoryVlanBt = null;
	private Button categorySnmpBt = null;
	/**
	 * Extra SNMP option, shown for types 110 and 115 and for LMMP devices with a 'Y' frame. During
	 * XML import it sets the SNMP engine id from the target's MAC address.
	 */
	private Button categorySnmp_overwriteG6SnmpEngineIdBt = null;
	/**
	 * Separator line shown and hidden together with the engine-id option.
	 */
	private Label categorySnmp_overwriteG6SnmpEngineIdLbl = null;
	private Button categoryPortAccessControlBt = null;
	private Button categoryRadiusBt = null;
	private Button categorySyslogBt = null;
	private Button categoryStpBt = null;
	private Button categoryIgmpBt = null;
	private Button categoryUserInterfacesBt = null;
	private Button categoryCdpBt = null;
	private Button categoryRtcBt = null;
	private Button categoryLacpBt = null;
	private Button categoryMsp1000Bt = null;

	/**
	 * Builds the import panel: a folder or file chooser depending on
	 * specificConfigurationFileMode, then the category checkboxes. Some device sets select all
	 * categories and collapse the boxes.
	 */
	@SuppressWarnings({"unchecked"})
	private void createImportModeDependentPanel() {
		final String fileSeparator = System.getProperty("file.separator");
		GridLayout gl = new GridLayout(1, false);
		gl.marginBottom = 0;
		gl.marginTop = 0;
		gl.marginLeft = 0;
		gl.marginRight = 0;
		gl.marginHeight = 0;
		gl.marginWidth = 0;
		dependentPanel.setLayout(gl);

		// Folder mode: the import looks up each device's file by address in the chosen folder,
		// which starts as the default folder.
		if (!specificConfigurationFileMode) {
			File f = new File(al.getAppDataPath() + "/DeviceConfigurationFiles");
			if (!f.exists()) {
				f.mkdirs();
			}
			// directoryPath is preset to the default folder, so Import passes its path check even
			// when the user never opens the dialog.
			directoryPath = al.getAppDataPath() + "/DeviceConfigurationFiles";

			Label l = new Label(dependentPanel, SWT.NONE);
			l.setText(al.bundle.getString("info.txt855"));
			l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
			selectPathButton = new Button(dependentPanel, SWT.PUSH);
			selectPathButton.setText(al.bundle.getString("info.txt830"));
			selectPathButton.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
			final Label pathLabel = new Label(dependentPanel, SWT.NONE);
			pathLabel.setText(al.bundle.getString("global.default") + ": "
					+ al.pathLengthShortener(al.getAppDataPath() + fileSeparator + fileSeparator + "DeviceConfigurationFiles", 60));
			pathLabel.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
			// A chosen folder replaces directoryPath; cancelling keeps the current one.
			selectPathButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					DirectoryDialog dd = new DirectoryDialog(toolShell);
					dd.setText(al.bundle.getString("info.txt830"));
					dd.setMessage(al.bundle.getString("info.txt805"));
					dd.setFilterPath(al.getAppDataPath() + "/DeviceConfigurationFiles");
					String dir = dd.open();
					if (dir != null) {
						directoryPath = dir;
						pathLabel.setText(al.pathLengthShortener(directoryPath, 60));
						// The label is packed so its width fits the new path text.
						pathLabel.pack();
					}
				}
			});

			l = new Label(dependentPanel, SWT.SEPARATOR | SWT.HORIZONTAL);
			l.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));

		} else {
			// File mode: one file is picked and used for every listed device. Until then
			// directoryPath stays null, and Import reports a missing file.
			selectPathButton = new Button(dependentPanel, SWT.PUSH);
			selectPathButton.setText(al.bundle.getString("info.txt1114"));
			selectPathButton.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
			final Label pathLabel = new Label(dependentPanel, SWT.NONE);
			pathLabel.setText(al.bundle.getString("info.txt369_1") + ":");
			pathLabel.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
			selectPathButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					File f = new File(al.getAppDataPath() + "/DeviceConfigurationFiles");
					if (!f.exists()) {
						f.mkdirs();
					}

					// Offers every import extension except .bmapcf. The import then picks the
					// reader by device type and by the extension in the file name.
					String[] filterExtensions = new String[] {"*.xml", "*.yml", "*.g6s", "*.bmscf", "*.bmpccf", "*.mscf", "*.mpccf"};
					FileDialog dlg = new FileDialog(toolShell, SWT.OPEN);
					dlg.setText(al.bundle.getString("popup.dev.txt18"));
					// The dialog starts in the last folder used for a device configuration file,
					// or in the default folder when none is stored or the stored value is empty.
					dlg.setFilterPath((al.getApplicationConfigData().get("lastDevCfgPath") == null ||
							al.getApplicationConfigData().get("lastDevCfgPath").equals(""))
							? al.getAppDataPath() + "/DeviceConfigurationFiles"
							: al.getApplicationConfigData().get("lastDevCfgPath"));
					dlg.setFilterExtensions(filterExtensions);
					String dir = dlg.open();
					if (dir != null) {
						// The parent folder is stored in the application config for the next
						// dialog, while directoryPath takes the full file path.
						al.getApplicationConfigData().put("lastDevCfgPath", new File(dir).getParent());
						directoryPath = dir;
						// The label shows only the file name, not the folder.
						pathLabel.setText(al.bundle.getString("info.txt369_1") + ": " + dlg.getFileName());
						pathLabel.pack();
					}
				}
			});
			Label l = new Label(dependentPanel, SWT.SEPARATOR | SWT.HORIZONTAL);
			l.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		}

		// The GridData is kept in a local variable so heightHint can be set to 0 below, which
		// hides the whole category area.
		GridData importCategoryContainerGridData = new GridData(GridData.FILL, GridData.CENTER, true, false);
		Composite importCategoryContainerComposite = new Composite(dependentPanel, SWT.NONE);
		importCategoryContainerComposite.setLayoutData(importCategoryContainerGridData);
		// Four columns; select-all, the hint label and the engine-id widgets span all four.
		importCategoryContainerComposite.setLayout(new GridLayout(4, false));

		selectAllCategoriesBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		selectAllCategoriesBt.setText(al.bundle.getString("info.txt553"));
		selectAllCategoriesBt.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 4, 0));

		Label l = new Label(importCategoryContainerComposite, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1116"));
		l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 4, 0));

		// With several devices, a disabled "IP" box appears in the grid; it is not kept in a
		// field.
		if (!singleDevice) {
			Button categoryIpSettingsBt = new Button(importCategoryContainerComposite, SWT.CHECK);
			categoryIpSettingsBt.setText("IP");
			categoryIpSettingsBt.setLayoutData(new GridData());
			categoryIpSettingsBt.setEnabled(false);
		}

		categoryPortSettingsBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categoryPortSettingsBt.setText(al.bundle.getString("info.txt142"));
		categoryPortSettingsBt.setLayoutData(new GridData());

		categoryDeviceSettingsBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categoryDeviceSettingsBt.setText(al.bundle.getString("popup.dev.txt26") + " (User information, SFP, Ring)");
		categoryDeviceSettingsBt.setLayoutData(new GridData());

		categoryPoeBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categoryPoeBt.setText("PoE");
		categoryPoeBt.setLayoutData(new GridData());

		categoryQosBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categoryQosBt.setText("QoS");
		categoryQosBt.setLayoutData(new GridData());

		categoryVlanBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categoryVlanBt.setText("VLAN");
		categoryVlanBt.setLayoutData(new GridData());

		categorySnmpBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categorySnmpBt.setText("SNMP");
		categorySnmpBt.setLayoutData(new GridData());
		// Shows the engine-id option only while SNMP is checked and at least one listed device is
		// of type 110 or 115, or is an LMMP device with a 'Y' frame; the option is cleared on
		// every toggle.
		categorySnmpBt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				boolean anyG6orNm3 = false;
				// Stops at the first matching device; nodes that are not devices or have no device
				// object are skipped.
				for (DevicesLogicTree.TreeNode devNode : childDeviceNodesList) {
					if (devNode != null && devNode.isDevice() && devNode.getDeviceObject() != null) {
						if (devNode.getDeviceObject().getDeviceType() == 110
								|| devNode.getDeviceObject().getDeviceType() == 115
								|| (devNode.getDeviceObject().getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE
								&& devNode.getDeviceObject().checkDeviceUdpDataFrame("Y"))) {
							anyG6orNm3 = true;
							break;
						}
					}
				}
				// The engine-id widgets are created at the end of this method. The listener only
				// runs on later clicks or from the select-all listener, and by then they exist.
				categorySnmp_overwriteG6SnmpEngineIdLbl.setVisible(anyG6orNm3
						&& categorySnmpBt.getSelection());
				// The option is unchecked on every SNMP toggle, so it has to be chosen again after
				// SNMP is switched.
				categorySnmp_overwriteG6SnmpEngineIdBt
						.setSelection(false);
				categorySnmp_overwriteG6SnmpEngineIdBt
						.setVisible(anyG6orNm3
								&& categorySnmpBt.getSelection());
			}
		});

		categoryPortAccessControlBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categoryPortAccessControlBt.setText(al.bundle.getString("popup.dev.txt11"));
		categoryPortAccessControlBt.setLayoutData(new GridData());

		categoryRadiusBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categoryRadiusBt.setText("RADIUS");
		categoryRadiusBt.setLayoutData(new GridData());

		categorySyslogBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categorySyslogBt.setText("Syslog/Logging/Events");
		categorySyslogBt.setLayoutData(new GridData());

		categoryStpBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categoryStpBt.setText("STP");
		categoryStpBt.setLayoutData(new GridData());

		categoryIgmpBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categoryIgmpBt.setText("Multicast Snooping");
		categoryIgmpBt.setLayoutData(new GridData());

		categoryUserInterfacesBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categoryUserInterfacesBt.setText(al.bundle.getString("info.txt255") + " (Access, CLI, Web, Files)");
		categoryUserInterfacesBt.setLayoutData(new GridData());

		categoryCdpBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categoryCdpBt.setText("CDP/LLDP");
		categoryCdpBt.setLayoutData(new GridData());

		categoryRtcBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categoryRtcBt.setText("RTC");
		categoryRtcBt.setLayoutData(new GridData());

		categoryLacpBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categoryLacpBt.setText("LACP");
		categoryLacpBt.setLayoutData(new GridData());
		
		categoryMsp1000Bt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categoryMsp1000Bt.setText("MSP1000");
		categoryMsp1000Bt.setLayoutData(new GridData());

		// Copies the select-all state to every category box and disables the boxes while
		// select-all is checked, so single categories cannot be changed against it.
		selectAllCategoriesBt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				categoryPortSettingsBt.setSelection(((Button) e.widget).getSelection());
				categoryDeviceSettingsBt.setSelection(((Button) e.widget).getSelection());
				categoryPoeBt.setSelection(((Button) e.widget).getSelection());
				categoryQosBt.setSelection(((Button) e.widget).getSelection());
				categoryVlanBt.setSelection(((Button) e.widget).getSelection());
				categorySnmpBt.setSelection(((Button) e.widget).getSelection());
				// setSelection fires no selection event, so the SNMP listener is run by hand to
				// update the engine-id widgets.
				categorySnmpBt.notifyListeners(SWT.Selection, null);
				categoryPortAccessControlBt.setSelection(((Button) e.widget).getSelection());
				categoryRadiusBt.setSelection(((Button) e.widget).getSelection());
				categorySyslogBt.setSelection(((Button) e.widget).getSelection());
				categoryStpBt.setSelection(((Button) e.widget).getSelection());
				categoryIgmpBt.setSelection(((Button) e.widget).getSelection());
				categoryUserInterfacesBt.setSelection(((Button) e.widget).getSelection());
				categoryCdpBt.setSelection(((Button) e.widget).getSelection());
				categoryRtcBt.setSelection(((Button) e.widget).getSelection());
				categoryLacpBt.setSelection(((Button) e.widget).getSelection());
				categoryMsp1000Bt.setSelection(((Button) e.widget).getSelection());

				// Unchecking select-all re-enables the boxes but leaves them checked.
				categoryPortSettingsBt.setEnabled(!((Button) e.widget).getSelection());
				categoryDeviceSettingsBt.setEnabled(!((Button) e.widget).getSelection());
				categoryPoeBt.setEnabled(!((Button) e.widget).getSelection());
				categoryQosBt.setEnabled(!((Button) e.widget).getSelection());
				categoryVlanBt.setEnabled(!((Button) e.widget).getSelection());
				categorySnmpBt.setEnabled(!((Button) e.widget).getSelection());
				categoryPortAccessControlBt.setEnabled(!((Button) e.widget).getSelection());
				categoryRadiusBt.setEnabled(!((Button) e.widget).getSelection());
				categorySyslogBt.setEnabled(!((Button) e.widget).getSelection());
				categoryStpBt.setEnabled(!((Button) e.widget).getSelection());
				categoryIgmpBt.setEnabled(!((Button) e.widget).getSelection());
				categoryUserInterfacesBt.setEnabled(!((Button) e.widget).getSelection());
				categoryCdpBt.setEnabled(!((Button) e.widget).getSelection());
				categoryRtcBt.setEnabled(!((Button) e.widget).getSelection());
				categoryLacpBt.setEnabled(!((Button) e.widget).getSelection());
				categoryMsp1000Bt.setEnabled(!((Button) e.widget).getSelection());
			}
		});

		// A single SNMP or UDP converter in file mode imports everything: select-all is checked
		// and the category area is collapsed.
		if (specificConfigurationFileMode
				&& childDeviceNodesList != null
				&& childDeviceNodesList.size() == 1
				&& childDeviceNodesList.get(0) != null
				&& childDeviceNodesList.get(0).isDevice()
				&& childDeviceNodesList.get(0).getDeviceObject() != null
				&& (childDeviceNodesList.get(0).getDeviceObject().getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW
				|| childDeviceNodesList.get(0).getDeviceObject().getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW
				|| childDeviceNodesList.get(0).getDeviceObject().getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW
				|| childDeviceNodesList.get(0).getDeviceObject().getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW)) {
			// Only the select-all box is checked here. Its listener does not run, so the single
			// boxes keep their unchecked state; the import still passes the category check through
			// select-all.
			selectAllCategoriesBt.setSelection(true);
			// Height hint 0 collapses the category composite, and the layout call applies it.
			importCategoryContainerGridData.heightHint = 0;
			dependentPanel.layout();
		}

		// Windows whose devices are all of types 112, 113 and 114, or that list no device at all,
		// hide the categories the same way.
		if (allG7OrG6sType) {
			selectAllCategoriesBt.setSelection(true);
			importCategoryContainerGridData.heightHint = 0;
			dependentPanel.layout();
		}

		// Optional SNMP options
		categorySnmp_overwriteG6SnmpEngineIdLbl = new Label(importCategoryContainerComposite, SWT.SEPARATOR | SWT.HORIZONTAL);
		categorySnmp_overwriteG6SnmpEngineIdLbl.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 4, 0));
		// Hidden at first, since no code above checks the SNMP box.
		categorySnmp_overwriteG6SnmpEngineIdLbl.setVisible(categorySnmpBt.getSelection());
		categorySnmp_overwriteG6SnmpEngineIdBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categorySnmp_overwriteG6SnmpEngineIdBt
				.setText("[G6/NM3] " + al.bundle.getString("overwriteSnmpEngineIdWithTargetMacAddress"));
		categorySnmp_overwriteG6SnmpEngineIdBt.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 4, 0));
		categorySnmp_overwriteG6SnmpEngineIdBt.setVisible(categorySnmpBt.getSelection());
	}



    // widgets used when in import mode - buttons
    private Button importAndApplyButton = null;
    /**
     * Second import button. It runs the import with apply set to false, which skips the apply step
     * for switch, converter and XML devices.
     */
    private Button importIntoEditorButton = null;

    /**
     * create and prepare button bar for import mode
     */
    private void createImportModeButtonBar() {
        // create layout
        GridLayout gl = new GridLayout(2, true);
        gl.marginBottom = 0;
        gl.marginTop = 0;
        gl.marginLeft = 0;
        gl.marginRight = 0;
        gl.marginHeight = 0;
        gl.marginWidth = 0;
        buttonBar.setLayout(gl);

        // create button for import and apply
        importAndApplyButton = new Button(buttonBar, SWT.PUSH);
        // set text of button
        importAndApplyButton.setText(al.bundle.getString("info.txt854"));
        // set grid layout data
        importAndApplyButton.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
        // configure what should happen if someone pushes the import and apply button
        importAndApplyButton.addSelectionListener(new SelectionAdapter(){

            // Checks that at least one category and a path are set, collecting one line per
            // missing item. It then either disables the controls and starts the import with apply
            // true, or shows the collected lines in an error box.
            @Override
            public void widgetSelected(SelectionEvent e) {
                // check requirements
                boolean test = true;
                String message = "";

                // test for enabled categories
                if(!anyImportCategorySelected()){
                    test = false;
                    // Each missing item adds one line starting with "- ", so both problems can
                    // appear in the same box.
                    message += "- "+(al.bundle.getString("info.txt939"))+"\n";
                }

                // test for selected import path
                if(directoryPath == null){
                    test = false;

                    // The missing-path text depends on the mode: choose a folder in folder mode,
                    // choose a file in file mode.
                    if(!specificConfigurationFileMode) {
                        message += "- "+(al.bundle.getString("info.txt855"))+"\n";
                    }
                    else {
                        message += "- "+(al.bundle.getString("info.txt1114"))+"\n";
                    }
                }

                // all requirements meet?
                if(test){
                    // disable main dialog content
                    selectPathButton.setEnabled(false);
                    // Everything that could change the import inputs is disabled. The thread's
                    // stop check also treats the disabled import-and-apply button as a running
                    // import.
                    selectAllCategoriesBt.setEnabled(false);
                    categoryPortSettingsBt.setEnabled(false);
                    categoryDeviceSettingsBt.setEnabled(false);
                    categoryPoeBt.setEnabled(false);
                    categoryQosBt.setEnabled(false);
                    categoryVlanBt.setEnabled(false);
                    categorySnmpBt.setEnabled(false);
                    // The engine-id option is disabled as well, even when hidden; the end of the
                    // run enables it again.
                    categorySnmp_overwriteG6SnmpEngineIdBt.setEnabled(false);
                    categoryPortAccessControlBt.setEnabled(false);
                    categoryRadiusBt.setEnabled(false);
                    categorySyslogBt.setEnabled(false);
                    categoryStpBt.setEnabled(false);
                    categoryIgmpBt.setEnabled(false);
                    categoryUserInterfacesBt.setEnabled(false);
                    categoryCdpBt.setEnabled(false);
                    categoryRtcBt.setEnabled(false);
                    categoryLacpBt.setEnabled(false);
                    categoryMsp1000Bt.setEnabled(false);
                    importAndApplyButton.setEnabled(false);
                    // The editor button is created after this listener is attached; by the time of
                    // a click, it exists.
                    if(importIntoEditorButton != null) {
                        importIntoEditorButton.setEnabled(false);
                    }
                    showAllFilter.setEnabled(false);
                    showErrFilter.setEnabled(false);
                    showImpFilter.setEnabled(false);

                    // start import
                    importConfigurationFiles(true, directoryPath, toolShell);
                }
                else {
                    // The error box lists all missing items, and the controls stay enabled.
                    MessageBox mb = new MessageBox(toolShell, SWT.ICON_ERROR);
                    mb.setText(al.bundle.getString("global.error"));
                    mb.setMessage(message);
                    mb.open();
                }
            }
        });

        // create button for import into config editor
        importIntoEditorButton = new Button(buttonBar, SWT.PUSH);
        // set text of button
        importIntoEditorButton.setText(al.bundle.getString("info.txt856"));
        // set grid layout data
        importIntoEditorButton.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
        // configure what should happen if someone pushes the import into config button
        importIntoEditorButton.addSelectionListener(new SelectionAdapter(){

            // Same checks and disabling as the apply button; the only difference is apply false
            // when the import starts.
            @Override
            public void widgetSelected(SelectionEvent e) {
                // check requirements
                boolean test = true;
                String message = "";

                // test for enabled categories
                if(!anyImportCategorySelected()){
                    test = false;
                    message += "- "+(al.bundle.getString("info.txt939"))+"\n";
                }

                // test for selected import path
                if(directoryPath == null){
                    test = false;

                    if(!specificConfigurationFileMode) {
                        message += "- "+(al.bundle.getString("info.txt855"))+"\n";
                    }
                    else {
                        message += "- "+(al.bundle.getString("info.txt1114"))+"\n";
                    }
                }

                // all requirements meet?
                if(test){
                    selectPathButton.setEnabled(false);
                    selectAllCategoriesBt.setEnabled(false);
                    categoryPortSettingsBt.setEnabled(false);
                    categoryDeviceSettingsBt.setEnabled(false);
                    categoryPoeBt.setEnabled(false);
                    categoryQosBt.setEnabled(false);
                    categoryVlanBt.setEnabled(false);
                    categorySnmpBt.setEnabled(false);
                    categorySnmp_overwriteG6SnmpEngineIdBt.setEnabled(false);
                    categoryPortAccessControlBt.setEnabled(false);
                    categoryRadiusBt.setEnabled(false);
                    categorySyslogBt.setEnabled(false);
                    categoryStpBt.setEnabled(false);
                    categoryIgmpBt.setEnabled(false);
                    categoryUserInterfacesBt.setEnabled(false);
                    categoryCdpBt.setEnabled(false);
                    categoryRtcBt.setEnabled(false);
                    categoryLacpBt.setEnabled(false);
                    categoryMsp1000Bt.setEnabled(false);
                    importAndApplyButton.setEnabled(false);
                    if(importIntoEditorButton != null) {
                        importIntoEditorButton.setEnabled(false);
                    }
                    showAllFilter.setEnabled(false);
                    showErrFilter.setEnabled(false);
                    showImpFilter.setEnabled(false);

                    // start import
                    importConfigurationFiles(false, directoryPath, toolShell);
                }
                else {
                    MessageBox mb = new MessageBox(toolShell, SWT.ICON_ERROR);
                    mb.setText(al.bundle.getString("global.error"));
                    mb.setMessage(message);
                    mb.open();
                }
            }
        });

        // import into editor is only available for a single device which is not of G7/G6S type
        importIntoEditorButton.setEnabled((singleDevice && (!allG7OrG6sType)));

        // create close button
        closeButton = new Button(buttonBar, SWT.PUSH);
        // set button text
        closeButton.setText(al.bundle.getString("global.buttonClose"));
        // set grid layout data
        closeButton.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 2, 0));
        // configure what should happen if someone pushes the close button
        closeButton.addSelectionListener(new SelectionAdapter(){

            @Override
            public void widgetSelected(SelectionEvent e) {
                toolShell.close();
            }
        });
    }

	
	/**
	 * Imports a configuration file into every listed device on a worker thread and, when apply is
	 * true, sends it to the device. In folder mode each device's file is found by address; in file
	 * mode the one chosen file is used for all devices.
	 */
	private void importConfigurationFiles(final boolean apply, String path, final Shell parentShell) {
		
		// Only the status and message maps are renewed; the detail map is left as it is.
		statusItemList = new HashMap<DevicesLogicTree.TreeNode, Integer> ();
		messageItemList = new HashMap<DevicesLogicTree.TreeNode, String> ();
		
		// A null path is replaced by the default folder only in folder mode; in file mode nothing
		// is imported.
		if(path==null && !specificConfigurationFileMode) {
			//use standard save path
			path = al.getAppDataPath()+"/"+"DeviceConfigurationFiles";
		}
		final String directoryPath = path;
		
		if(directoryPath!=null) {
			// Holds a folder in folder mode and the chosen file in file mode.
			final File configuration = new File(directoryPath);
			
			if(this.progressBar!=null && !this.progressBar.isDisposed())
				this.progressBar.setMaximum(this.childDeviceNodesList.size());
			
			// Only an existing file or folder starts the import thread.
			if(configuration.exists()) {
			
				//read out which configuration categories the user has selected
				final boolean portSet = this.categoryPortSettingsBt.getSelection();
				final boolean deviceSet = this.categoryDeviceSettingsBt.getSelection();
				final boolean poeSet = this.categoryPoeBt.getSelection();
				final boolean prioSet = this.categoryQosBt.getSelection();
				final boolean vlanSet = this.categoryVlanBt.getSelection();
				final boolean snmpSet = this.categorySnmpBt.getSelection();
				final boolean pacSet = this.categoryPortAccessControlBt.getSelection();
				final boolean radiusSet = this.categoryRadiusBt.getSelection();
				final boolean syslogSet = this.categorySyslogBt.getSelection();
				final boolean stpSet = this.categoryStpBt.getSelection();
				final boolean igmpSet = this.categoryIgmpBt.getSelection();
				final boolean userInterfacesSet = this.categoryUserInterfacesBt.getSelection();
				final boolean cdpSet = this.categoryCdpBt.getSelection();
				final boolean rtcSet = this.categoryRtcBt.getSelection();
				final boolean lacpSet = this.categoryLacpBt.getSelection();
				final boolean msp1000Set = this.categoryMsp1000Bt.getSelection();
				// Engine-id option; only the XML import uses it, and only together with SNMP.
				final boolean snmp_overwriteG6SnmpEngineId = this.categorySnmp_overwriteG6SnmpEngineIdBt.getSelection();
				
				// Device work runs on a separate thread so the window stays responsive; the thread
				// ends with a syncExec that re-enables the controls.
				Thread importThread = new Thread(new Runnable() {
					@Override
					public void run() {
						final int statusOkCounter[] = new int[1];
						final int statusErrorCounter[] = new int[1];
						final int statusImpossibleCounter[] = new int[1];
						// One filter for the whole run, retargeted to each device's address before
						// the folder is listed.
						final FileNameFilter fileNameFilter = new FileNameFilter();
						for (int i=0; i<ConfigImportExportTool.this.childDeviceNodesList.size(); i++) {
							
							final int j = i;
							
							// Posts a check that sets this device's stop flag when the
							// import-and-apply button is disposed or enabled again. When the
							// button is already missing or disposed, the loop ends at once. The
							// editor-import button is not watched.
							final boolean stopLoop[] = new boolean[1];
							if(importAndApplyButton!=null && !importAndApplyButton.isDisposed())
								importAndApplyButton.getDisplay().asyncExec(new Runnable() {
									public void run() {
										if(importAndApplyButton.isDisposed() || (!importAndApplyButton.isDisposed() && importAndApplyButton.isEnabled())) {
											//User stopped import
											stopLoop[0] = true;
										}
									}
								});
							else
								stopLoop[0] = true;
							
							if(stopLoop[0]==true || parentShell==null) {
								//We return if the user has stopped this
								break;
							}
							
							//update the list of devices
							if(progressBar!=null && !progressBar.isDisposed())
							progressBar.getDisplay().asyncExec(new Runnable() {
								// Marks the row as in progress before the device is processed,
								// then packs every column, including the detail column that
								// fillDevicesTable leaves at a fixed width.
								public void run() {
									if(ConfigImportExportTool.this.statusTable.isDisposed())
										return;
									if(ConfigImportExportTool.this.statusTable.getItemCount()<=j)
										return;
									TableItem ti = ConfigImportExportTool.this.tableItemList.get(ConfigImportExportTool.this.childDeviceNodesList.get(j));
									if(ti==null || ti.isDisposed())
										return;
									ti.setText(2, "In progress. Please wait...");
									if(!ConfigImportExportTool.this.statusTable.isDisposed())
										ConfigImportExportTool.this.statusTable.showItem(ti);
									//dynamic column size
									for (TableColumn tc : ConfigImportExportTool.this.statusTable.getColumns()) {
										tc.pack();
									}
								}
							});
							
							//import configuration file
							DeviceObject device = ConfigImportExportTool.this.childDeviceNodesList.get(i).getDeviceObject();
							// Starts as an error with the generic text; the branches below replace
							// it.
							final int importStatus[] = new int[]{1}; //0 -> OK, 1 -> ERROR, 2-> IMPOSSIBLE
							final String importMessage[] = new String[]{al.bundle.getString("global.error")};
							
							// Same eligibility rule as export: a read-write device whose status is
							// neither 0 nor 2.
							if(device!=null && device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW) && device.getDeviceStatus()!=2 && device.getDeviceStatus()!=0) {
								
								String ipAddress = device.getDeviceAddress();
								
								// Supported for import: 100 with an 'M' frame, LMMP, 110 and 115
								// with a 'Y' frame, 112, 113, 114, UDP converters with a 'C0'
								// frame, and SNMP converters. LMMP devices without a 'Y' frame
								// count as not possible.
								if( (device.getDeviceType() == 100 && device.checkDeviceUdpDataFrame("M")) ||
									(device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE && device.checkDeviceUdpDataFrame("Y")) ||
									(device.getDeviceType() == 110 && device.checkDeviceUdpDataFrame("Y")) ||
									(device.getDeviceType() == 115 && device.checkDeviceUdpDataFrame("Y")) ||
									device.getDeviceType() == 112 ||
									device.getDeviceType() == 113 ||
									device.getDeviceType() == 114 ||
									( (device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW || device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW) && device.checkDeviceUdpDataFrame("C0")) ||
									device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW || device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW) {
									//import configuration file
									File[] filesList = null;
									// The colon-free address is the filter key, as in export; the
									// listing returns every known configuration file of this
									// device.
									if(!specificConfigurationFileMode) {
										//find the file of this device
										fileNameFilter.setIpAddress(ipAddress.replaceAll(":", "_"));
										filesList = configuration.listFiles(fileNameFilter);
									}
									else {
										// File mode gives every device the same file; the
										// extension checks below decide whether it fits the device
										// type.
										filesList = new File[]{configuration};
									}
									
									// Exactly one matching file is required. Example: a folder
									// holding both "A.xml" and "A_old.xml" for address A gives two
									// matches, and the device is reported as "cfg file not found".
									if(filesList!=null && filesList.length==1 && filesList[0]!=null && filesList[0].exists()) {
										
										boolean importTest = false;
											
										// Type 100 devices accept two formats, told apart by the
										// extension in the file name.
										if(device.getDeviceType() == 100 && device.checkDeviceUdpDataFrame("M")) {
											// -1 means no session status was set, which counts as
											// success when applying.
											int sessionStatus = -1;
											String fileName = filesList[0].getName();
											
											// indexOf looks for ".mscf" anywhere in the name. A
											// ".bmscf" name does not contain it, because its dot
											// is followed by 'b', so the order of the two tests
											// does not matter. Example: "A.bmscf" fails this test
											// and passes the next one.
											if(fileName.indexOf(".mscf")!=-1) {
												// The text import writes the tagged values into the
												// device's frames; the apply step then sends the
												// frames.
												importTest = importSwitchConfiguration(device,filesList[0].getAbsolutePath(), portSet, deviceSet, poeSet, prioSet, vlanSet, snmpSet, pacSet, radiusSet,syslogSet,stpSet,igmpSet,userInterfacesSet,cdpSet,rtcSet);
												// With apply, any session status other than -1 turns
												// the import into a failure, whose message is the
												// decoded session response.
												if(apply) {
													//apply changes made before
													sessionStatus = applyConfiguration(device, portSet, deviceSet, poeSet, prioSet, vlanSet, snmpSet, pacSet, radiusSet, syslogSet, stpSet, igmpSet, userInterfacesSet, cdpSet, rtcSet);
													if(sessionStatus != -1) {
														importTest = false;
														importMessage[0] = Switch.resolveSecuredSessionResponseCode(sessionStatus);
													}
												}
											}
											else if(fileName.indexOf(".bmscf")!=-1) {
												
												boolean importPossible = true;
												//check switch types
												int switchCfgType = getMsSwitchConfigurationFileType(filesList[0].getAbsolutePath());
												int devType = Switch.getSwitchType(device.getUdpData("M", "ARTNO"));
												if(devType!=switchCfgType) {
													importPossible = false;
												}
												
												if(importPossible) {
													// specific is false and group is true: the 25 bytes
													// at M offset 38 are not copied, while the L frame
													// byte at 80 is.
													importTest = importBinarySwitchConfiguration(false,true,device, filesList[0].getAbsolutePath(), portSet, deviceSet, poeSet, prioSet, vlanSet, snmpSet, pacSet, radiusSet,syslogSet,stpSet,igmpSet,userInterfacesSet,cdpSet,rtcSet);
													if(apply) {
														//apply changes made before
														sessionStatus = applyConfiguration(device, portSet, deviceSet, poeSet, prioSet, vlanSet, snmpSet, pacSet, radiusSet, syslogSet, stpSet, igmpSet, userInterfacesSet, cdpSet, rtcSet);
														if(sessionStatus != -1) {
															importTest = false;
															importMessage[0] = Switch.resolveSecuredSessionResponseCode(sessionStatus);
														}
													}
												}
												else {
													importTest = false;
													// A type mismatch stops this device with the
													// wrong-type message, and nothing is applied.
													importMessage[0] = al.bundle.getString("info.txt961");
												}
											}
										}
										else if((device.getDeviceType() == 110 && device.checkDeviceUdpDataFrame("Y")) ||
												(device.getDeviceType() == 115 && device.checkDeviceUdpDataFrame("Y")) ||
												(device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE && device.checkDeviceUdpDataFrame("Y"))) {
											//XML configuration handling
											String fileName = filesList[0].getName();
											// XML files go through ConfigHandler and, with apply,
											// through applyXmlConfiguration with a null userData,
											// so the events name the current user.
											if(fileName.indexOf(".xml")!=-1) {
												importTest = importXMLSwitchConfiguration(false,true, device, filesList[0].getAbsolutePath(),portSet,deviceSet,poeSet,prioSet,vlanSet,snmpSet,pacSet,radiusSet,syslogSet,stpSet,igmpSet,userInterfacesSet,cdpSet,rtcSet,lacpSet,msp1000Set,snmp_overwriteG6SnmpEngineId);
												if(apply) {
													// The apply step runs only after a successful
													// import.
													if(importTest) {
														boolean sessionStatus = applyXmlConfiguration(device, null, portSet,deviceSet,poeSet,prioSet,vlanSet,snmpSet,pacSet,radiusSet,syslogSet,stpSet,igmpSet,userInterfacesSet,cdpSet,rtcSet,lacpSet,msp1000Set);
														if(!sessionStatus) {
															importTest = false;
														}
													}
												}
											}
										}
										else if (device.getDeviceType() == 112){
											//G7 device
											String fileName = filesList[0].getName();
											if(fileName.indexOf(".yml")!=-1) {
												// Type 112 needs a ".yml" name; any other extension
												// leaves importTest false, which is an error. The
												// apply flag plays no part for this type.
												importTest = importG7DeviceConfiguration(device, filesList[0].getAbsolutePath());
											}
										}
										else if (device.getDeviceType() == 113 || 
												device.getDeviceType() == 114){
											//G6s device
											String fileName = filesList[0].getName();
											if(fileName.indexOf(".g6s")!=-1) {
												// Types 113 and 114 need a ".g6s" name and use the
												// same JSON API import as type 112; the apply flag
												// plays no part.
												importTest = importG6sDeviceConfiguration(device, filesList[0].getAbsolutePath());
											}
										}
										else if( (device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW || device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW) && device.checkDeviceUdpDataFrame("C0") ) {
											//UDP converter
											String fileName = filesList[0].getName();
											// UDP converters use the binary switch import on their
											// frames. The apply result is not checked, so
											// importTest reflects only the import.
											if(fileName.indexOf(".bmpccf")!=-1) {
												importTest = importBinarySwitchConfiguration(false,true,device, filesList[0].getAbsolutePath(), portSet, deviceSet, poeSet, prioSet, vlanSet, snmpSet, pacSet, radiusSet,syslogSet,stpSet,igmpSet,userInterfacesSet,cdpSet,rtcSet);
												//apply changes made before
												if(apply)
													applyConfiguration(device, portSet, deviceSet, poeSet, prioSet, vlanSet, snmpSet, pacSet, radiusSet, syslogSet, stpSet, igmpSet, userInterfacesSet, cdpSet, rtcSet);
											}
										}
										else if( device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW || device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW) {
											//SNMP converter
											String fileName = filesList[0].getName();
											if(fileName.indexOf(".mpccf")!=-1) {
												ConverterAdditionalActions cc = new ConverterAdditionalActions();
												// The converter import receives the apply flag and
												// whether several devices are listed.
												importTest = cc.importConverterConfiguration(device, filesList[0].getAbsolutePath(), apply, !singleDevice);
											}
										}
										
										// Success sets status 0 and "ok". A failure keeps status 1
										// and whatever message a branch set, such as a session
										// response or the wrong-type text.
										if(importTest) {
											//update result to ok
											importStatus[0] = 0;
											importMessage[0] = "ok";
											statusOkCounter[0]++;
										}

										else {
											//update result to error
											statusErrorCounter[0]++;
										}
									}
									else {
										//update result to error: no configuration file
										importMessage[0] = "cfg file not found";
										// A missing, ambiguous or nonexistent file counts as an
										// error.
										statusErrorCounter[0]++;
									}
								}
								//unsupported devices
								else {
									//update result to impossible
									importStatus[0] = 2;
									// A read-write device of an unsupported type is reported as
									// not possible.
									importMessage[0] = al.bundle.getString("info.txt1110");
									statusImpossibleCounter[0]++;
								}
							}
							//not RW mode
							else if (device!=null && device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO)) {
								// Read-only devices are reported as not possible with the fixed
								// text "READ-ONLY device".
								importStatus[0] = 2;
								importMessage[0] = "READ-ONLY device";
								statusImpossibleCounter[0]++;
							}
							else {
								//update result to error
								statusErrorCounter[0]++;
							}
							
							// Stored before the row update is posted; no detail text is stored for
							// imports.
							ConfigImportExportTool.this.statusItemList.put(ConfigImportExportTool.this.childDeviceNodesList.get(i), importStatus[0]);
							ConfigImportExportTool.this.messageItemList.put(ConfigImportExportTool.this.childDeviceNodesList.get(i), importMessage[0]);
							
							//update the list of devices
							if(progressBar!=null && !progressBar.isDisposed())
							progressBar.getDisplay().asyncExec(new Runnable() {
								// Final row update for this device: progress to j + 1, the result
								// text, the color by status, a scroll to the row, and a repack of
								// every column.
								public void run() {
									if(!progressBar.isDisposed())
										progressBar.setSelection(j+1);
									if(ConfigImportExportTool.this.statusTable.isDisposed())
										return;
									if(ConfigImportExportTool.this.statusTable.getItemCount()<=j)
										return;
									TableItem ti = ConfigImportExportTool.this.tableItemList.get(ConfigImportExportTool.this.childDeviceNodesList.get(j));
									if(ti==null || ti.isDisposed())
										return;
									ti.setText(2, importMessage[0]);
									if(importStatus[0]==0) {
										ti.setBackground(2, GuiApplicationMain.cPastelLightGreen);
									}
									else if(importStatus[0]==1) {
										ti.setBackground(2, GuiApplicationMain.cPastelLightRed);
									}
									else if(importStatus[0]==2) {
										ti.setBackground(2, GuiApplicationMain.cPastelLightOrange);
									}
									if(!ConfigImportExportTool.this.statusTable.isDisposed())
										ConfigImportExportTool.this.statusTable.showItem(ti);
									//dynamic column size
									for (TableColumn tc : ConfigImportExportTool.this.statusTable.getColumns()) {
										tc.pack();
									}
								}
							});
						}
						
						// syncExec waits until the UI thread has re-enabled the controls, so the
						// thread ends only after the window is usable again.
						if(parentShell!=null && !parentShell.isDisposed())
							parentShell.getDisplay().syncExec(new Runnable() {
								public void run() {
									
									// Restores the enabled state that the select-all listener
									// would give: the single category boxes are enabled only when
									// select-all is unchecked.
									if(!selectPathButton.isDisposed())
										selectPathButton.setEnabled(true);
									
									//select all button
									if(!selectAllCategoriesBt.isDisposed())
										selectAllCategoriesBt.setEnabled(true);
									//individual categories
									if(!categoryPortSettingsBt.isDisposed())
										categoryPortSettingsBt.setEnabled(!selectAllCategoriesBt.getSelection());
									if(!categoryDeviceSettingsBt.isDisposed())
										categoryDeviceSettingsBt.setEnabled(!selectAllCategoriesBt.getSelection());
									if(!categoryPoeBt.isDisposed())
										categoryPoeBt.setEnabled(!selectAllCategoriesBt.getSelection());
									if(!categoryQosBt.isDisposed())
										categoryQosBt.setEnabled(!selectAllCategoriesBt.getSelection());
									if(!categoryVlanBt.isDisposed())
										categoryVlanBt.setEnabled(!selectAllCategoriesBt.getSelection());
									if(!categorySnmpBt.isDisposed())
										categorySnmpBt.setEnabled(!selectAllCategoriesBt.getSelection());
									// The engine-id option is enabled regardless of select-all;
									// its visibility is left as it was.
									if(!categorySnmp_overwriteG6SnmpEngineIdBt.isDisposed())
										categorySnmp_overwriteG6SnmpEngineIdBt.setEnabled(true);
									if(!categoryPortAccessControlBt.isDisposed())
										categoryPortAccessControlBt.setEnabled(!selectAllCategoriesBt.getSelection());
									if(!categoryRadiusBt.isDisposed())
										categoryRadiusBt.setEnabled(!selectAllCategoriesBt.getSelection());
									if(!categorySyslogBt.isDisposed())
										categorySyslogBt.setEnabled(!selectAllCategoriesBt.getSelection());
									if(!categoryStpBt.isDisposed())
										categoryStpBt.setEnabled(!selectAllCategoriesBt.getSelection());
									if(!categoryIgmpBt.isDisposed())
										categoryIgmpBt.setEnabled(!selectAllCategoriesBt.getSelection());
									if(!categoryUserInterfacesBt.isDisposed())
										categoryUserInterfacesBt.setEnabled(!selectAllCategoriesBt.getSelection());
									if(!categoryCdpBt.isDisposed())
										categoryCdpBt.setEnabled(!selectAllCategoriesBt.getSelection());
									if(!categoryRtcBt.isDisposed())
										categoryRtcBt.setEnabled(!selectAllCategoriesBt.getSelection());
									if(!categoryLacpBt.isDisposed())
										categoryLacpBt.setEnabled(!selectAllCategoriesBt.getSelection());
									if(!categoryMsp1000Bt.isDisposed())
										categoryMsp1000Bt.setEnabled(!selectAllCategoriesBt.getSelection());
									
									if(!importAndApplyButton.isDisposed())
										importAndApplyButton.setEnabled(true);
									if(importIntoEditorButton!=null && !importIntoEditorButton.isDisposed())
										importIntoEditorButton.setEnabled(true);
									if(!showAllFilter.isDisposed())
										showAllFilter.setEnabled(true);
									if(!showErrFilter.isDisposed())
										showErrFilter.setEnabled(true);
									if(!showImpFilter.isDisposed())
										showImpFilter.setEnabled(true);
								}
							});
					}
				}); //importThread
				// The thread starts only after the selections were read, so any box changes during
				// the run do not reach it.
				importThread.start();
			}
		}
	}


    /* accepts configuration files named after the device ip address with a known extension */
    private class FileNameFilter implements FilenameFilter {

        /**
         * Extensions accepted as configuration files; a file name must end with one of them.
         */
        private String oldMsSwitchCfgFormatExtension = ".mscf";
        private String newMsSwitchCfgFormatExtension = ".bmscf";
        private String mpcCfgExtension = ".mpccf";
        private String newMpcCfgExtension = ".bmpccf";
        private String xmlG6Devices = ".xml";
        private String ymlG7Devices = ".yml";
        private String cfgG6sDevices = ".g6s";
        /**
         * Address to match; setIpAddress sets it before every listing in this class.
         */
        private String ipAddress = "0.0.0.0";

        public FileNameFilter() {
        }

        /**
         * Called once per device, so one filter can serve a whole loop.
         */
        public void setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
        }

        @Override
        public boolean accept(File dir, String name) {
            // A file matches when its name starts with the address followed by '.' or '_', or
            // contains '_', the address and '.', and ends with a known extension. Example for
            // address A: "A.xml", "A_Core.yml" and "Core_A.g6s" match; "A.txt" and "AB.xml" do
            // not.
            if ((name.startsWith(ipAddress + ".") || name.startsWith(ipAddress + "_") || name.contains("_" + ipAddress + "."))
                    && (name.endsWith(cfgG6sDevices)
                            || name.endsWith(ymlG7Devices)
                            || name.endsWith(xmlG6Devices)
                            || name.endsWith(oldMsSwitchCfgFormatExtension)
                            || name.endsWith(newMsSwitchCfgFormatExtension)
                            || name.endsWith(mpcCfgExtension) || name
                                .endsWith(newMpcCfgExtension))) {
                return true;
            }
            return false;
        }
    }

    /**
     * Imports device configuration
     *
     * @param device
     * Specifies the device the configuration is imported into
     * @param path
     * Specifies the path to the device configuration file
     * @param portSet
     * Specifies the partition of the configuration for ports
     * @param deviceSet
     * Specifies the partition of the configuration for devices
     * @param poeSet
     * Specifies the partition of the configuration for POE
     * @param prioSet
     * Specifies the partition of the configuration for priority
     * @param vlanSet
     * Specifies the partition of the configuration for VLANs
     * @param snmpSet
     * Specifies the partition of the configuration for SNMP
     * @param pacSet
     * Specifies the partition of the configuration for PAC
     * @param radiusSet
     * Specifies the partition of the configuration for RADIUS
     * @param syslogSet
     * Specifies the partition of the configuration for SYSLOG
     * @param stpSet
     * Specifies the partition of the configuration for STP
     * @param igmpSet
     * Specifies the partition of the configuration for IGMP
     * @param userInterfacesSet
     * Specifies the partition of the configuration for user interfaces
     * @param cdpSet
     * Specifies the partition of the configuration for CDP
     * @param rtcSet
     * not used
     * @return true on success, otherwise false
     */
    public boolean importSwitchConfiguration(DeviceObject device, String path,
            boolean portSet, boolean deviceSet,
            boolean poeSet, boolean prioSet,
            boolean vlanSet, boolean snmpSet,
            boolean pacSet, boolean radiusSet,
            boolean syslogSet, boolean stpSet,
            boolean igmpSet, boolean userInterfacesSet,
            boolean cdpSet, boolean rtcSet) {
        // if its ro device there is no permitions to save configuration
        if (device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO)) {
            // Read-only devices are refused before the file is opened.
            return false;
        }
        /* Trying open device configuration file */
        File configFile = new File(path);
        // Stays null when the file is missing or cannot be read, which makes the method return
        // false.
        String cfgFileData = null;
        if (configFile.exists()) {
            // 1. open the file
            try {
                InputStream in = null;
                byte buf[] = null;
                // Read chunk size: 1024 * 20000 = 20,480,000 bytes. Each read is copied into a
                // chunk of exactly the bytes it returned.
                int bufLen = 1024 * 20000;
                in = new BufferedInputStream(new FileInputStream(configFile));
                // 2. going thought the file with buffor
                buf = new byte[bufLen];
                byte[] tmp = null;
                int len = 0;
                List<byte[]> data = new ArrayList<byte[]>(24);
                // read returns -1 at end of file; shorter reads simply give shorter chunks.
                while ((len = in.read(buf, 0, bufLen)) != -1) {
                    tmp = new byte[len];
                    System.arraycopy(buf, 0, tmp, 0, len);
                    data.add(tmp);
                }
                in.close();
                // get length of data
                len = 0;
                // Total length of all chunks, used to size one array that holds the whole file.
                // Example: chunks of 20,480,000 and 5 bytes give 20,480,005.
                for (int i = 0; i < data.size(); i++) {
                    len = len + data.get(i).length;
                }
                buf = new byte[len];
                len = 0;
                for (int i = 0; i < data.size(); i++) {
                    tmp = data.get(i);
                    System.arraycopy(tmp, 0, buf, len, tmp.length);
                    len = len + tmp.length;
                }
                // The bytes become text with the platform default charset; tags are then found by
                // plain string search.
                cfgFileData = new String(buf);
            } catch (Exception e) {
                // 3. file is corupted
                // nothing need to do
            }
        }
        /* if config file not exists */
        if (cfgFileData == null || cfgFileData.equals(null)) {
            return false;
        }
        /* prepare import list */
        HashMap<String, String[]> importList = new HashMap<String, String[]>();
        /* add variables from hardware to import list */
        if (portSet || deviceSet) {
            // The hardware list is used both for port settings and for device settings; its keys
            // are written into the M frame below.
            String[] keys = new String[]{
                "portStat", "portAutoNegSett", "portPrio",
                "portSpeedSett", "portFdxSett", "desc",
                "alarmSett", "autoMdiSett", "autoMdiStat",
                "prioSchem", "ringMode", "ringCfg",
                "ringNo1", "ringNo2", "portPrio4q",
                "portSpeedSettG", "portStatExt", "portAutoNegSettExt",
                "portSpeedSettExt", "portFdxSettExt", "portPrioExt",
                "autoMdiSettExt", "autoMdiStatExt", "portPrio4qExt",
                "portSpeedSettExtG",
                "monitoringMode", "monitorFromPort", "monitoringPort",
                "grpName", "contact", "location", "prompt",
                "consoleTime",
                "redUplinkMode",
                "redUplinkIp",
                "inventory_string"
            };
            // The list name picks the frame branch below: hardware, poe and qosl3 go to frame M,
            // port to U, vlan to V, snmp to P, trap to T, auth to A, radius to C, syslog to D,
            // admin to G, rstp to B, igmp to J and cdp to H.
            importList.put("hardware", keys);
        }
        /* add variables from port to import list */
        if (portSet) {
            // Port aliases and the flow, far-end and gigabit flags go to the U frame.
            String[] keys = new String[]{
                "portAlias1", "portAlias2", "portAlias3",
                "portAlias4", "portAlias5", "portAlias6",
                "portAlias7", "portAlias8", "portAlias9",
                "portAlias10", "portAlias11", "portAlias12",
                "portAlias13", "portAlias14", "portAlias15",
                "portAlias16", "flowCntSett", "farEndSett",
                "advGigaFlags"
            };
            importList.put("port", keys);
        }
        /* add variables from poe to import list */
        if (poeSet) {
            // PoE keys are written into the M frame, at offsets handled in the hardware branch.
            String[] keys = new String[]{
                "poeTotalPow",
                // power limits in different power modes
                "maxPowLoad1", "maxPowLoad2", "maxPowLoad3", "maxPowLoad4",
                "maxPowLoad5", "maxPowLoad6", "maxPowLoad7", "maxPowLoad8",
                // poe modes
                "poePortMode1", "poePortMode2", "poePortMode3", "poePortMode4",
                "poePortMode5", "poePortMode6", "poePortMode7", "poePortMode8",
                // power classes
                "maxPowClass1", "maxPowClass2", "maxPowClass3", "maxPowClass4",
                "maxPowClass5", "maxPowClass6", "maxPowClass7", "maxPowClass8"
            };
            importList.put("poe", keys);
        }
        /* add variables from priority to import list */
        if (prioSet) {
            // QoS keys use the list name qosl3 and are also written into the M frame.
            String[] keys = new String[]{
                "vlanPrio", "prioIeee", "prioIeeeExt", "diffSrvPrio",
                "diffSrvCode1", "diffSrvCode2",
                "diffSrvCode3", "diffSrvCode4", "diffSrvCode5",
                "diffSrvCode6", "diffSrvCode7", "diffSrvCode8",
                "45x45DiffSrvCode1", "45x45DiffSrvCode2",
                "45x45DiffSrvCode3", "45x45DiffSrvCode4",
                "45x45DiffSrvCode5", "45x45DiffSrvCode6",
                "45x45DiffSrvCode7", "45x45DiffSrvCode8"
            };
            importList.put("qosl3", keys);
        }
        /* add variables from vlan to import list */
        if (vlanSet) {
            // Choosing VLAN removes the 'W' entry from the device's frame map before the V frame
            // keys are written.
            device.getDeviceUdpDataMap().remove("W");
            String[] keys = new String[]{
                "vid1", "vid2", "vid3", "vid4", "vid5",
                "vid6", "vid7", "vid8", "vid9", "vid10",
                "vid11", "vid12", "vid13", "vid14", "vid15",
                "vid16", "pm1", "pm2", "pm3", "pm4", "pm5", "pm6",
                "pm7", "pm8", "pm9", "pm10", "pm11", "pm12",
                "pm13", "pm14", "pm15", "pm16", "flag1", "flag2",
                "onOffV", "repNullVid",
                "tagIns", "tagRem", "ingFilt",
                "nonPvidDis", "defVidPort1", "defVidPort2",
                "defVidPort3", "defVidPort4", "defVidPort5",
                "defVidPort6", "defVidPort7", "defVidPort8",
                "defVidPort9", "defVidPort10", "defVidPort11",
                "defVidPort12", "defVidPort13", "defVidPort14",
                "defVidPort15", "defVidPort16", "pmExt1", "pmExt2",
                "pmExt3", "pmExt4", "pmExt5", "pmExt6",
                "pmExt7", "pmExt8", "pmExt9", "pmExt10",
                "pmExt11", "pmExt12", "pmExt13", "pmExt14",
                "pmExt15", "pmExt16",
                "tagInsExt", "tagRemExt",
                "ingFiltExt",
                "nonPvidDisExt",
                "avid1", "avid2", "avid3", "avid4", "avid5",
                "avid6", "avid7", "avid8", "avid9", "avid10",
                "avid11", "avid12", "avid13", "avid14",
                "avid15", "avid16",
                "voice_vlan",
                "rstp_vlan",
                "unauthorized_vlan"
            };
            importList.put("vlan", keys);
        }
        /* add variables from snmp to import list */
        if (snmpSet) {
            /* add snmp */
            String[] keys = new String[]{
                "getComm", "setComm", "trapDest1",
                "trapComm1", "trapFilt", "trapDest2",
                "trapComm2", "trapDestEn"
            };
            // SNMP community and trap target keys go to the P frame; the extended trap table keys
            // below go to T.
            importList.put("snmp", keys);
            String[] keysTrap = new String[]{
                "trapEn1", "trapEn2", "trapEn3", "trapEn4",
                "trapDestAlias1", "trapDestAlias2", "trapDestAlias3", "trapDestAlias4",
                "trapDestAlias5", "trapDestAlias6", "trapDestAlias7", "trapDestAlias8",
                "trapFlags1", "trapFlags2", "trapFlags3", "trapFlags4",
                "trapFlags5", "trapFlags6", "trapFlags7", "trapFlags8",
                "trapDestIP1", "trapDestIP2", "trapDestIP3", "trapDestIP4",
                "trapDestIP5", "trapDestIP6", "trapDestIP7", "trapDestIP8",
                "trapDestPort1", "trapDestPort2", "trapDestPort3", "trapDestPort4",
                "trapDestPort5", "trapDestPort6", "trapDestPort7", "trapDestPort8",
                "trapCommunity1", "trapCommunity2", "trapCommunity3", "trapCommunity4",
                "trapCommunity5", "trapCommunity6", "trapCommunity7", "trapCommunity8",
                "trapEvent1", "trapEvent2", "trapEvent3", "trapEvent4",
                "trapEvent5", "trapEvent6", "trapEvent7", "trapEvent8",
                "trapSuppEvent"};
            importList.put("trap", keysTrap);
        }
        /* add variables from pac to import list */
        if (pacSet) {
            // Port access control keys for the A frame: 16 port modes, server address, port and
            // secret, timers, per-port MAC limits, and eight MAC slots per port.
            String[] keys = new String[]{
                "enAuth", "authPortMode1",
                "authPortMode2", "authPortMode3", "authPortMode4", "authPortMode5",
                "authPortMode6", "authPortMode7", "authPortMode8", "authPortMode9",
                "authPortMode10", "authPortMode11", "authPortMode12", "authPortMode13",
                "authPortMode14", "authPortMode15", "authPortMode16",
                "radiusIp", "radiusPort", "radiusSecret",
                "authFlags", "authReAuth",
                "authQuietPer",
                "authReTrans",
                "authRadTimeout", "authModUnauth",
                "authDefUnauthVlan",
                "portMaxMac1",
                "portMaxMac2", "portMaxMac3", "portMaxMac4",
                "portMaxMac5", "portMaxMac6", "portMaxMac7",
                "portMaxMac8", "portMaxMac9", "portMaxMac10",
                "portMaxMac11", "portMaxMac12", "portMaxMac13",
                "portMaxMac14", "portMaxMac15", "portMaxMac16",
                "portMacLocEn1", "portMacLocEn2", "portMacLocEn3",
                "portMacLocEn4", "portMacLocEn5", "portMacLocEn6",
                "portMacLocEn7", "portMacLocEn8", "portMacLocEn9",
                "portMacLocEn10", "portMacLocEn11", "portMacLocEn12",
                "portMacLocEn13", "portMacLocEn14", "portMacLocEn15",
                "portMacLocEn16", "portMacLocLe1", "portMacLocLe2",
                "portMacLocLe3", "portMacLocLe4", "portMacLocLe5",
                "portMacLocLe6", "portMacLocLe7", "portMacLocLe8",
                "portMacLocLe9", "portMacLocLe10", "portMacLocLe11",
                "portMacLocLe12", "portMacLocLe13", "portMacLocLe14",
                "portMacLocLe15", "portMacLocLe16", "macLoc1port1",
                "macLoc1port2", "macLoc1port3", "macLoc1port4",
                "macLoc1port5", "macLoc1port6", "macLoc1port7",
                "macLoc1port8", "macLoc1port9", "macLoc1port10",
                "macLoc1port11", "macLoc1port12", "macLoc1port13",
                "macLoc1port14", "macLoc1port15", "macLoc1port16",
                "macLoc2port1", "macLoc2port2", "macLoc2port3",
                "macLoc2port4", "macLoc2port5", "macLoc2port6",
                "macLoc2port7", "macLoc2port8", "macLoc2port9",
                "macLoc2port10", "macLoc2port11", "macLoc2port12",
                "macLoc2port13", "macLoc2port14", "macLoc2port15",
                "macLoc2port16", "macLoc3port1", "macLoc3port2",
                "macLoc3port3", "macLoc3port4", "macLoc3port5",
                "macLoc3port6", "macLoc3port7", "macLoc3port8",
                "macLoc3port9", "macLoc3port10", "macLoc3port11",
                "macLoc3port12", "macLoc3port13", "macLoc3port14",
                "macLoc3port15", "macLoc3port16", "macLoc4port1",
                "macLoc4port2", "macLoc4port3", "macLoc4port4",
                "macLoc4port5", "macLoc4port6", "macLoc4port7",
                "macLoc4port8", "macLoc4port9", "macLoc4port10",
                "macLoc4port11", "macLoc4port12", "macLoc4port13",
                "macLoc4port14", "macLoc4port15", "macLoc4port16",
                "macLoc5port1", "macLoc5port2", "macLoc5port3",
                "macLoc5port4", "macLoc5port5", "macLoc5port6",
                "macLoc5port7", "macLoc5port8", "macLoc5port9",
                "macLoc5port10", "macLoc5port11", "macLoc5port12",
                "macLoc5port13", "macLoc5port14", "macLoc5port15",
                "macLoc5port16", "macLoc6port1", "macLoc6port2",
                "macLoc6port3", "macLoc6port4", "macLoc6port5",
                "macLoc6port6", "macLoc6port7", "macLoc6port8",
                "macLoc6port9", "macLoc6port10", "macLoc6port11",
                "macLoc6port12", "macLoc6port13", "macLoc6port14",
                "macLoc6port15", "macLoc6port16", "macLoc7port1",
                "macLoc7port2", "macLoc7port3", "macLoc7port4",
                "macLoc7port5", "macLoc7port6", "macLoc7port7",
                "macLoc7port8", "macLoc7port9", "macLoc7port10",
                "macLoc7port11", "macLoc7port12", "macLoc7port13",
                "macLoc7port14", "macLoc7port15", "macLoc7port16",
                "macLoc8port1", "macLoc8port2", "macLoc8port3",
                "macLoc8port4", "macLoc8port5", "macLoc8port6",
                "macLoc8port7", "macLoc8port8", "macLoc8port9",
                "macLoc8port10", "macLoc8port11", "macLoc8port12",
                "macLoc8port13", "macLoc8port14", "macLoc8port15",
                "macLoc8port16"
            };
            importList.put("auth", keys);
        }
        /* add variables from radius to import list */
        if (radiusSet) {
            // RADIUS keys for eight servers, written into the C frame.
            String[] keys = new String[]{
                "radEn1", "radEn2", "radEn3", "radEn4",
                "radSrvAlias1", "radSrvAlias2", "radSrvAlias3", "radSrvAlias4",
                "radSrvAlias5", "radSrvAlias6", "radSrvAlias7", "radSrvAlias8",
                "radSrvFlags1", "radSrvFlags2", "radSrvFlags3", "radSrvFlags4",
                "radSrvFlags5", "radSrvFlags6", "radSrvFlags7", "radSrvFlags8",
                "radSrvIP1", "radSrvIP2", "radSrvIP3", "radSrvIP4",
                "radSrvIP5", "radSrvIP6", "radSrvIP7", "radSrvIP8",
                "radPortAccess1", "radPortAccess2", "radPortAccess3", "radPortAccess4",
                "radPortAccess5", "radPortAccess6", "radPortAccess7", "radPortAccess8",
                "radPortAccount1", "radPortAccount2", "radPortAccount3", "radPortAccount4",
                "radPortAccount5", "radPortAccount6", "radPortAccount7", "radPortAccount8",
                "radSecret1", "radSecret2", "radSecret3", "radSecret4",
                "radSecret5", "radSecret6", "radSecret7", "radSecret8",
                "radTimeout1", "radTimeout2", "radTimeout3", "radTimeout4",
                "radTimeout5", "radTimeout6", "radTimeout7", "radTimeout8",
                "radMacPass"
            };
            importList.put("radius", keys);
        }
        /* add variables from syslog to import list */
        if (syslogSet) {
            // Syslog keys for eight servers in the D frame, using the trap table layout up to
            // offset 192.
            String[] keys = new String[]{
                "syslogEn1", "syslogEn2", "syslogEn3", "syslogEn4",
                "syslogSrvAlias1", "syslogSrvAlias2", "syslogSrvAlias3", "syslogSrvAlias4",
                "syslogSrvAlias5", "syslogSrvAlias6", "syslogSrvAlias7", "syslogSrvAlias8",
                "syslogSrvFlags1", "syslogSrvFlags2", "syslogSrvFlags3", "syslogSrvFlags4",
                "syslogSrvFlags5", "syslogSrvFlags6", "syslogSrvFlags7", "syslogSrvFlags8",
                "syslogSrvIP1", "syslogSrvIP2", "syslogSrvIP3", "syslogSrvIP4",
                "syslogSrvIP5", "syslogSrvIP6", "syslogSrvIP7", "syslogSrvIP8",
                "syslogPort1", "syslogPort2", "syslogPort3", "syslogPort4",
                "syslogPort5", "syslogPort6", "syslogPort7", "syslogPort8",
                "syslogEvent1", "syslogEvent2", "syslogEvent3", "syslogEvent4",
                "syslogEvent5", "syslogEvent6", "syslogEvent7", "syslogEvent8"
            };
            importList.put("syslog", keys);
        }
        /* add variables from user interfaces to import list */
        if (userInterfacesSet) {
            // Four user-interface enable bytes in the G frame.
            String[] keys = new String[]{
                "uiEn1", "uiEn2", "uiEn3", "uiEn4"
            };
            importList.put("admin", keys);
        }
        /* add variables from rstp to import list */
        if (stpSet) {
            // 7 global keys plus 5 per port for 16 ports: 7 + 16 * 5 = 87 entries.
            String[] keys = new String[87];
            keys[0] = "STPMode";
            keys[1] = "STPEn";
            keys[2] = "BridgePrio";
            keys[3] = "HelloTime";
            keys[4] = "MaxAge";
            keys[5] = "ForwardDelay";
            keys[6] = "TxHoldCount";
            // Port n (1 to 16) fills slots 7 + 5(n-1) to 11 + 5(n-1); for port 16 that is 82 to
            // 86, the last slots.
            for (int xxx = 0; xxx < 16; xxx++) {
                keys[7 + xxx * 5] = "Port" + (xxx + 1) + "_PathCost";
                keys[8 + xxx * 5] = "Port" + (xxx + 1) + "_Prio";
                keys[9 + xxx * 5] = "Port" + (xxx + 1) + "_EnableStp";
                keys[10 + xxx * 5] = "Port" + (xxx + 1) + "_EdgePort";
                keys[11 + xxx * 5] = "Port" + (xxx + 1) + "_PtoP";
            }
            importList.put("rstp", keys);
        }
        /* add variables from igmp to import list */
        if (igmpSet) {
            // 11 global keys plus 2 per port for 16 ports: 11 + 16 * 2 = 43 entries.
            String[] keys = new String[43];
            keys[0] = "IGMPEnable";
            keys[1] = "FastLeave";
            keys[2] = "FloodingUnregPkts";
            keys[3] = "ReportAggregation";
            keys[4] = "RouterDetection";
            keys[5] = "GroupLimit";
            keys[6] = "GroupMembershipInt";
            keys[7] = "MaxResponseTime";
            keys[8] = "LastMemberQueryTime";
            keys[9] = "NeighbourDeadInt";
            keys[10] = "RouterAgingTime";
            // Port n fills slots 11 + 2(n-1) and 12 + 2(n-1); port 16 ends at slot 42, the last
            // one.
            for (int xxx = 0; xxx < 16; xxx++) {
                keys[11 + xxx * 2] = "PortEnable" + (xxx + 1);
                keys[12 + xxx * 2] = "StaticRouterPort" + (xxx + 1);
            }
            importList.put("igmp", keys);
        }
        /* add variables from CDP to import list */
        if (cdpSet) {
            // Ten CDP keys: CDPF1 to CDPF4, CDPPM1 to CDPPM4, CDPMP and CDPTTL.
            String[] keys = new String[10];
            keys[0] = "CDPF1";
            keys[1] = "CDPF2";
            keys[2] = "CDPF3";
            keys[3] = "CDPF4";
            keys[4] = "CDPPM1";
            keys[5] = "CDPPM2";
            keys[6] = "CDPPM3";
            keys[7] = "CDPPM4";
            keys[8] = "CDPMP";
            keys[9] = "CDPTTL";
            importList.put("cdp", keys);
        }
        /* import config form array list to device data structure */
        Object[] keySet = importList.keySet().toArray();
        for (int j = 0; j < keySet.length; j++) {
            String[] keys = importList.get(keySet[j]);
            for (int i = 0; i < keys.length; i++) {
                // Each key is searched together with its angle brackets, so "portPrio" does not
                // match the opening tag of "portPrio4q", and "vid1" does not match that of
                // "vid10".
                String keyStart = "<" + keys[i] + ">";
                String keyStop = "</" + keys[i] + ">";
                if (cfgFileData.indexOf(keyStart) != -1 && cfgFileData.indexOf(keyStop) != -1) {
                    // The value is the text between the first opening tag and the first closing
                    // tag of the key. Example: ringMode holding 2 between its tags gives "2".
                    String cfgData = cfgFileData.substring(cfgFileData.indexOf(keyStart) + keyStart.length(), cfgFileData.indexOf(keyStop));
                    // if key is hardware port data
                    if ((keySet[j].toString().equals("hardware")
                            || keySet[j].toString().equals("poe")
                            || keySet[j].toString().equals("qosl2")
                            || keySet[j].toString().equals("qosl3"))
                            && device.checkDeviceUdpDataFrame("M")) {
                        // Keys of the hardware, poe and qosl3 lists are written only when the
                        // device has an M frame; otherwise they are skipped without notice.
                        byte[] buforOut = device.getDeviceUdpDataFrame("M");
                        /* if we want to change port status */
                        if (keys[i].equals("portStat")) {
                            // Binary-digit values go through bin2decimal and decimal ones through
                            // Integer.parseInt, depending on the key; either result is cast to a
                            // byte.
                            buforOut[28] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        /* if we want to change port autoneg */
                        if (keys[i].equals("portAutoNegSett")) {
                            buforOut[32] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        /* if we want to change port speed */
                        if (keys[i].equals("portSpeedSett")) {
                            buforOut[34] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        /* if we want to change duplex mode */
                        if (keys[i].equals("portFdxSett")) {
                            buforOut[35] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        /* if we want to change port priority */
                        if (keys[i].equals("portPrio")) {
                            buforOut[33] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        /* if we want to change vlan priority */
                        if (keys[i].equals("vlanPrio")) {
                            buforOut[36] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        /* if we want to change diffserv priority */
                        if (keys[i].equals("diffSrvPrio")) {
                            buforOut[37] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        /* if we want to change description */
                        if (keys[i].equals("desc")) {
                            // The description takes bytes 38 to 62: all 25 are zeroed, then at
                            // most 25 bytes of the text are copied. Example: a 30-byte text keeps
                            // its first 25 bytes; a 10-byte text leaves 48 to 62 at zero.
                            byte[] buf = cfgData.getBytes();
                            for (int x = 0; x < 25; x++) {
                                buforOut[38 + x] = 0;
                            }
                            for (int x = 38; x < Math.min(buf.length, 25) + 38; x++) {
                                buforOut[x] = buf[x - 38];
                            }
                        }
                        /* if we want to change ieee priority */
                        if (keys[i].equals("prioIeee")) {
                            // prioIeee and prioIeeeExt are decimal values, stored at 63 and 314.
                            buforOut[63] = (byte) Integer.parseInt(cfgData);
                        }
                        if (keys[i].equals("prioIeeeExt")) {
                            buforOut[314] = (byte) Integer.parseInt(cfgData);
                        }
                        /* if we want to change diffserv code */
                        for (int x = 0; x < 8; x++) {
                            // diffSrvCode1 to diffSrvCode8 map to bytes 64 to 71.
                            if (keys[i].equals("diffSrvCode" + (x + 1))) {
                                buforOut[64 + x] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                            }
                        }
                        /* if we want to change status of alarm */
                        if (keys[i].equals("alarmSett")) {
                            // alarmSett is decimal, unlike its binary neighbours.
                            buforOut[94] = (byte) Integer.parseInt(cfgData);
                        }
                        /* if we want to change mdi-1 and mdi-2 setting */
                        if (keys[i].equals("autoMdiSett")) {
                            buforOut[96] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        /* if we want to change mdi-1 and mdi-2 status */
                        if (keys[i].equals("autoMdiStat")) {
                            buforOut[97] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        /* if we want to change prioritization scheme */
                        if (keys[i].equals("prioSchem")) {
                            buforOut[98] = (byte) Integer.parseInt(cfgData);
                        }
                        /* if we want to change ring mode */
                        if (keys[i].equals("ringMode")) {
                            // The ring settings occupy bytes 99 to 102, all decimal.
                            buforOut[99] = (byte) Integer.parseInt(cfgData);
                        }
                        /* if we want to change ring configuration */
                        if (keys[i].equals("ringCfg")) {
                            buforOut[100] = (byte) Integer.parseInt(cfgData);
                        }
                        /* if we want to change ring number of first port */
                        if (keys[i].equals("ringNo1")) {
                            buforOut[101] = (byte) Integer.parseInt(cfgData);
                        }
                        /* if we want to change ring number of second port */
                        if (keys[i].equals("ringNo2")) {
                            buforOut[102] = (byte) Integer.parseInt(cfgData);
                        }
                        /* getting port modes */
                        for (int x = 0; x < 8; x++) {
                            // poePortMode1 to 8 map to bytes 103 to 110.
                            if (keys[i].equals("poePortMode" + (x + 1))) {
                                buforOut[103 + x] = (byte) Integer.parseInt(cfgData);
                            }
                        }
                        /* getting power classes */
                        for (int x = 0; x < 8; x++) {
                            // maxPowClass1 to 8 map to bytes 164 to 171, just after the total
                            // power byte at 163.
                            if (keys[i].equals("maxPowClass" + (x + 1))) {
                                buforOut[164 + x] = (byte) Integer.parseInt(cfgData);
                            }
                        }
                        /* getting 45x45 diff serv codes */
                        for (int x = 0; x < 8; x++) {
                            if (keys[i].equals("45x45DiffSrvCode" + (x + 1))) {
                                // 45x45DiffSrvCode1 to 8 map to bytes 135 to 142.
                                buforOut[135 + x] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                            }
                        }
                        /* if we want to change port prio for 4 queue */
                        if (keys[i].equals("portPrio4q")) {
                            buforOut[143] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        /* if we want to change port speed gig */
                        if (keys[i].equals("portSpeedSettG")) {
                            buforOut[146] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("portStatExt")) {
                            // The Ext keys fill byte 149 and bytes 153 to 159; portSpeedSettExtG
                            // fills byte 161.
                            buforOut[149] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("portAutoNegSettExt")) {
                            buforOut[153] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("portSpeedSettExt")) {
                            buforOut[155] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("portFdxSettExt")) {
                            buforOut[156] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("portPrioExt")) {
                            buforOut[154] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("autoMdiSettExt")) {
                            buforOut[157] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("autoMdiStatExt")) {
                            buforOut[158] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("portPrio4qExt")) {
                            buforOut[159] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("portSpeedSettExtG")) {
                            buforOut[161] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        /* POE SECTION */
                        /* get total power limit */
                        if (keys[i].equals("poeTotalPow")) {
                            buforOut[163] = (byte) Integer.parseInt(cfgData);
                        }
                        /* getting power limits in different power modes */
                        for (int x = 0; x < 8; x++) {
                            if (keys[i].equals("maxPowLoad" + (x + 1))) {
                                // maxPowLoad1 to 8 map to bytes 172 to 179.
                                buforOut[172 + x] = (byte) Integer.parseInt(cfgData);
                            }
                        }
                        /* monitoring mode */
                        if (keys[i].equals("monitoringMode")) {
                            // The monitoring settings use bytes 181 to 183.
                            buforOut[181] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        /* monitor from port */
                        if (keys[i].equals("monitorFromPort")) {
                            buforOut[182] = (byte) Integer.parseInt(cfgData);
                        }
                        /* port to monitoring */
                        if (keys[i].equals("monitoringPort")) {
                            buforOut[183] = (byte) Integer.parseInt(cfgData);
                        }
                        /* red uplink mode */
                        if (keys[i].equals("redUplinkMode")) {
                            buforOut[184] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        /* red uplink ip */
                        String tmp2 = "";
                        String tmp1 = "0.0.0.0";
                        // Splits the dotted text at each '.' and stores the four numbers in order
                        // at 185 to 188. Example: "w.x.y.z" puts w at 185 and z at 188.
                        if (keys[i].equals("redUplinkIp")) {
                            tmp1 = cfgData;
                            tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                            buforOut[185] = (byte) Integer.parseInt(tmp2);
                            tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                            tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                            buforOut[186] = (byte) Integer.parseInt(tmp2);
                            tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                            tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                            buforOut[187] = (byte) Integer.parseInt(tmp2);
                            tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                            buforOut[188] = (byte) Integer.parseInt(tmp1);
                        }
                        if (keys[i].equals("grpName")) {
                            // Group name, contact and location each take 26 zeroed bytes, at 210,
                            // 236 and 262, and copy at most 26 bytes of text.
                            byte[] buf = cfgData.getBytes();
                            for (int x = 0; x < 26; x++) {
                                buforOut[210 + x] = 0;
                            }
                            for (int x = 210; x < Math.min(buf.length, 26) + 210; x++) {
                                buforOut[x] = buf[x - 210];
                            }
                        }
                        if (keys[i].equals("contact")) {
                            byte[] buf = cfgData.getBytes();
                            for (int x = 0; x < 26; x++) {
                                buforOut[236 + x] = 0;
                            }
                            for (int x = 236; x < Math.min(buf.length, 26) + 236; x++) {
                                buforOut[x] = buf[x - 236];
                            }
                        }
                        if (keys[i].equals("location")) {
                            byte[] buf = cfgData.getBytes();
                            for (int x = 0; x < 26; x++) {
                                buforOut[262 + x] = 0;
                            }
                            for (int x = 262; x < Math.min(buf.length, 26) + 262; x++) {
                                buforOut[x] = buf[x - 262];
                            }
                        }
                        if (keys[i].equals("prompt")) {
                            // The prompt takes 16 bytes, 288 to 303.
                            byte[] buf = cfgData.getBytes();
                            for (int x = 0; x < 16; x++) {
                                buforOut[288 + x] = 0;
                            }
                            for (int x = 288; x < Math.min(buf.length, 16) + 288; x++) {
                                buforOut[x] = buf[x - 288];
                            }
                        }
                        if (keys[i].equals("consoleTime")) {
                            String tmp = cfgData;
                            try {
                                // The decimal time becomes a 16-digit binary string: its first 8
                                // digits go to byte 304 and the last 8 to byte 305. Text that is
                                // not a number leaves both bytes as they were.
                                tmp = DeviceSelvevioUdpGetSetData.fillToX(Integer.toBinaryString(Integer.parseInt(tmp)), 16);
                                buforOut[304] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp.substring(0, 8));
                                buforOut[305] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp.substring(8));
                            } catch (NumberFormatException formatException) {
                                // a console time that is not a number is ignored
                            }
                        }
                        if (device.checkDeviceUdpDataFrame("L") && keys[i].equals("inventory_string")) {
                            // The inventory string needs an L frame and is set by field name
                            // rather than by offset.
                            device.setDeviceUdpData("L", "IS", cfgData);
                        }
                    } else if (keySet[j].toString().equals("vlan") && device.checkDeviceUdpDataFrame("V")) {
                        /* if key is vlan */
                        byte[] buforOut = device.getDeviceUdpDataFrame("V");
                        // Temporaries for splitting 16-bit and 12-bit values into bytes.
                        String tmp0 = "", tmp1 = "", tmp2 = "";
                        /* getting vlans */
                        for (int x = 1; x <= 16; x++) {
                            if (keys[i].equals("vid" + x)) {
                                // Pairs of byte offsets per VLAN: VLAN n uses bytes 2n-1 and 2n.
                                int[][] tab = {{1, 2}, {3, 4}, {5, 6}, {7, 8}, {9, 10}, {11, 12}, {13, 14}, {15, 16}, {17, 18}, {19, 20}, {21, 22}, {23, 24}, {25, 26}, {27, 28}, {29, 30}, {31, 32}};
                                tmp0 = cfgData;
                                tmp0 = Integer.toBinaryString(Integer.parseInt(tmp0));
                                tmp0 = DeviceSelvevioUdpGetSetData.fillToX(tmp0, 16);
                                tmp2 = tmp0.substring(0, 8);
                                tmp1 = tmp0.substring(8);
                                // The decimal ID becomes a 16-digit binary string. Its last 8
                                // digits, the low byte, go to the first offset and its first 8
                                // digits, the high byte, to the second. Example: vid3 writes byte
                                // 5 (low) and byte 6 (high).
                                buforOut[tab[x - 1][0]] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp1);
                                buforOut[tab[x - 1][1]] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp2);
                            }
                        }
                        /* get port membership */
                        for (int x = 33; x <= 48; x++) {
                            if (keys[i].equals("pm" + (x - 32))) {
                                // pm1 to pm16 map to bytes 33 to 48.
                                buforOut[x] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                            }
                        }
                        /* get adm vlan flag */
                        for (int x = 49; x <= 50; x++) {
                            if (keys[i].equals("flag" + (x - 48))) {
                                // flag1 and flag2 map to bytes 49 and 50.
                                buforOut[x] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                            }
                        }
                        /* get miscellaneous */
                        for (int x = 51; x <= 52; x++) {
                            if (x == 51) {
                                if (keys[i].equals("onOffV")) {
                                    // onOffV and repNullVid are decimal values for bytes 51 and
                                    // 52.
                                    buforOut[x] = (byte) Integer.parseInt(cfgData);
                                }
                                continue;
                            } else if (x == 52) {
                                if (keys[i].equals("repNullVid")) {
                                    buforOut[x] = (byte) Integer.parseInt(cfgData);
                                }
                                continue;
                            }
                        }
                        /* get miscellaneous2 */
                        for (int x = 53; x <= 56; x++) {
                            if (x == 53) {
                                if (keys[i].equals("tagIns")) {
                                    // tagIns, tagRem, ingFilt and nonPvidDis are binary values for
                                    // bytes 53 to 56.
                                    buforOut[x] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                                }
                                continue;
                            } else if (x == 54) {
                                if (keys[i].equals("tagRem")) {
                                    buforOut[x] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                                }
                                continue;
                            } else if (x == 55) {
                                if (keys[i].equals("ingFilt")) {
                                    buforOut[x] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                                }
                                continue;
                            } else if (x == 56) {
                                if (keys[i].equals("nonPvidDis")) {
                                    buforOut[x] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                                }
                                continue;
                            }
                        }
                        /* get default vlan id on ports */
                        for (int x = 1; x <= 16; x++) {
                            String x1 = "", x2 = "";
                            // The value format is id+priority. The ID part becomes 12 binary
                            // digits and the priority 3; the first byte gets the ID's last 8
                            // digits, the second byte the priority digits, a 0 digit and the ID's
                            // first 4 digits. Example: defVidPort2 writes bytes 59 and 60.
                            if (keys[i].equals("defVidPort" + x)) {
                                int[][] tab = {{57, 58}, {59, 60}, {61, 62}, {63, 64}, {65, 66}, {67, 68}, {69, 70}, {71, 72}, {73, 74}, {75, 76}, {77, 78}, {79, 80}, {81, 82}, {83, 84}, {85, 86}, {87, 88}};
                                tmp0 = cfgData;
                                // An empty ID part before '+' is read as 0.
                                tmp2 = tmp0.substring(0, tmp0.indexOf("+"));
                                tmp1 = tmp0.substring(tmp0.indexOf("+") + 1);
                                if (tmp2.equals("")) {
                                    tmp2 = "0";
                                }
                                tmp2 = DeviceSelvevioUdpGetSetData.fillToX(Integer.toBinaryString(Integer.parseInt(tmp2)), 12);
                                tmp1 = DeviceSelvevioUdpGetSetData.fillToX(Integer.toBinaryString(Integer.parseInt(tmp1)), 3);
                                /* x1 first byte */
                                /* x2 second byte */
                                x1 = tmp2.substring(4);
                                x2 = tmp2.substring(0, 4);
                                // Second byte layout: 3 priority digits, one 0 digit, then the 4
                                // high ID digits, 8 digits in all.
                                x2 = tmp1 + "0" + x2;
                                buforOut[tab[x - 1][0]] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(x1);
                                buforOut[tab[x - 1][1]] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(x2);
                            }
                        }
                        /* getting extended port membership */
                        for (int x = 89; x <= 104; x++) {
                            if (keys[i].equals("pmExt" + (x - 88))) {
                                // pmExt1 to pmExt16 map to bytes 89 to 104.
                                buforOut[x] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                            }
                        }
                        /* getting extended vlan miscelaneous */
                        for (int x = 105; x <= 108; x++) {
                            if (x == 105) {
                                // The extended tag, filter and PVID flags map to bytes 105 to 108.
                                if (keys[i].equals("tagInsExt")) {
                                    buforOut[x] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                                }
                            } else if (x == 106) {
                                if (keys[i].equals("tagRemExt")) {
                                    buforOut[x] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                                }
                            } else if (x == 107) {
                                if (keys[i].equals("ingFiltExt")) {
                                    buforOut[x] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                                }
                            } else if (x == 108) {
                                if (keys[i].equals("nonPvidDisExt")) {
                                    buforOut[x] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                                }
                            }
                        }
                        /* getting admin vlans */
                        for (int x = 1; x <= 16; x++) {
                            if (keys[i].equals("avid" + x)) {
                                // Admin VLAN IDs are set by field names AVID1 to AVID16 instead of
                                // by offsets.
                                device.setDeviceUdpData("V", "AVID" + x, cfgData);
                            }
                        }
                        /* getting voice, rstp and unauthorized vlan */
                        if (device.checkDeviceUdpDataFrame("L") && (keys[i].equals("voice_vlan") || keys[i].equals("rstp_vlan") || keys[i].equals("unauthorized_vlan"))) {
                            // The voice, RSTP and unauthorized VLANs need an L frame and go to its
                            // VVID, RSTPVID and UVID fields.
                            if (keys[i].equals("voice_vlan")) {
                                device.setDeviceUdpData("L", "VVID", cfgData);
                            }
                            if (keys[i].equals("rstp_vlan")) {
                                device.setDeviceUdpData("L", "RSTPVID", cfgData);
                            }
                            if (keys[i].equals("unauthorized_vlan")) {
                                device.setDeviceUdpData("L", "UVID", cfgData);
                            }
                        }
                    } else if (keySet[j].toString().equals("snmp") && device.checkDeviceUdpDataFrame("P")) {
                        /* get snmp data and insert to device udp data structure */
                        byte[] buf = null;
                        // SNMP community strings and two trap targets in the P frame.
                        byte[] buforOut = device.getDeviceUdpDataFrame("P");
                        if (keys[i].equals("getComm")) {
                            buf = cfgData.getBytes();
                            if (buf != null) {
                                // The get community is copied from byte 1, at most 16 bytes; the
                                // set community below starts at byte 17.
                                for (int x = 1; x < 16; x++) {
                                    buforOut[x] = 0;
                                }
                                for (int x = 1; x < Math.min(buf.length, 16) + 1; x++) {
                                    buforOut[x] = buf[x - 1];
                                }
                            }
                        }
                        if (keys[i].equals("setComm")) {
                            buf = cfgData.getBytes();
                            if (buf != null) {
                                for (int x = 17; x < 33; x++) {
                                    buforOut[x] = 0;
                                }
                                for (int x = 17; x < Math.min(buf.length, 16) + 17; x++) {
                                    buforOut[x] = buf[x - 17];
                                }
                            }
                        }
                        // Trap target addresses are stored with the octets reversed: for
                        // "w.x.y.z", w goes to byte 36 and z to byte 33.
                        if (keys[i].equals("trapDest1")) {
                            String tmp1 = "0.0.0.0";
                            tmp1 = cfgData.toString();
                            String tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                            buforOut[36] = (byte) Integer.parseInt(tmp2);
                            tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                            tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                            buforOut[35] = (byte) Integer.parseInt(tmp2);
                            tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                            tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                            buforOut[34] = (byte) Integer.parseInt(tmp2);
                            tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                            buforOut[33] = (byte) Integer.parseInt(tmp1);
                        }
                        if (keys[i].equals("trapComm1")) {
                            buf = cfgData.getBytes();
                            if (buf != null) {
                                // Trap community 1 takes 16 bytes, 37 to 52.
                                for (int x = 37; x < 53; x++) {
                                    buforOut[x] = 0;
                                }
                                for (int x = 37; x < Math.min(buf.length, 16) + 37; x++) {
                                    buforOut[x] = buf[x - 37];
                                }
                            }
                        }
                        if (keys[i].equals("trapFilt")) {
                            // The filter byte is written only when the value has exactly 8 binary
                            // digits; any other length is ignored.
                            if (cfgData.length() == 8) {
                                buforOut[53] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                            }
                        }
                        // Second trap target, reversed like the first: w goes to 57 and z to 54.
                        if (keys[i].equals("trapDest2")) {
                            String tmp2 = "";
                            String tmp1 = "0.0.0.0";
                            tmp1 = cfgData;
                            tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                            buforOut[57] = (byte) Integer.parseInt(tmp2);
                            tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                            tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                            buforOut[56] = (byte) Integer.parseInt(tmp2);
                            tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                            tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                            buforOut[55] = (byte) Integer.parseInt(tmp2);
                            tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                            buforOut[54] = (byte) Integer.parseInt(tmp1);
                        }
                        if (keys[i].equals("trapComm2")) {
                            buf = cfgData.getBytes();
                            if (buf != null) {
                                // Trap community 2 takes 16 bytes, 58 to 73, and the enable byte
                                // follows at 74.
                                for (int x = 58; x < 74; x++) {
                                    buforOut[x] = 0;
                                }
                                for (int x = 58; x < Math.min(buf.length, 16) + 58; x++) {
                                    buforOut[x] = buf[x - 58];
                                }
                            }
                        }
                        if (keys[i].equals("trapDestEn")) {
                            buforOut[74] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                    } else if (keySet[j].toString().equals("trap") && device.checkDeviceUdpDataFrame("T")) {
                        /* get trap data and insert to device udp data structure */
                        byte[] buf = null;
                        // Extended trap table in the T frame: four enable bytes at 5 to 8, then
                        // per-target data for eight targets.
                        byte[] buforOut = device.getDeviceUdpDataFrame("T");
                        /* trap enable program */
                        if (keys[i].equals("trapEn1")) {
                            buforOut[5] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("trapEn2")) {
                            buforOut[6] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("trapEn3")) {
                            buforOut[7] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("trapEn4")) {
                            buforOut[8] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        /* trap destination alias */
                        for (int x = 1; x <= 8; x++) {
                            // Target alias x takes 16 bytes at 9 + 16(x-1); alias 8 ends at 136,
                            // just before the flags at 137.
                            if (keys[i].equals("trapDestAlias" + x)) {
                                buf = cfgData.getBytes();
                                for (int y = 9 + 16 * (x - 1); y < 25 + 16 * (x - 1); y++) {
                                    buforOut[y] = 0;
                                }
                                for (int y = 9 + 16 * (x - 1); y < Math.min(buf.length, 16) + (9 + 16 * (x - 1)); y++) {
                                    buforOut[y] = buf[y - (9 + 16 * (x - 1))];
                                }
                            }
                        }
                        /* trap destination flags */
                        for (int x = 1; x <= 8; x++) {
                            if (keys[i].equals("trapFlags" + x)) {
                                // trapFlags1 to 8 map to bytes 137 to 144.
                                buforOut[137 + (x - 1)] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                            }
                        }
                        /* trap destination IP */
                        for (int x = 1; x <= 8; x++) {
                            String tmp1 = "0.0.0.0";
                            // Target IP x takes 4 bytes with reversed octets: the first number at
                            // 148 + 4(x-1) and the last at 145 + 4(x-1). Example: x = 2 uses bytes
                            // 149 to 152, with the first number at 152.
                            if (keys[i].equals("trapDestIP" + x)) {
                                tmp1 = cfgData;
                                String tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                                buforOut[148 + (x - 1) * 4] = (byte) Integer.parseInt(tmp2);
                                tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                                tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                                buforOut[147 + (x - 1) * 4] = (byte) Integer.parseInt(tmp2);
                                tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                                tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                                buforOut[146 + (x - 1) * 4] = (byte) Integer.parseInt(tmp2);
                                tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                                buforOut[145 + (x - 1) * 4] = (byte) Integer.parseInt(tmp1);
                            }
                        }
                        /* trap destination port */
                        for (int x = 1; x <= 8; x++) {
                            if (keys[i].equals("trapDestPort" + x)) {
                                // Ports become 16 binary digits: the high byte at 177 + 2(x-1) and
                                // the low byte after it; port 8 uses bytes 191 and 192.
                                String tmp2 = DeviceSelvevioUdpGetSetData.fillToX(Integer.toBinaryString((Integer.parseInt(cfgData))), 16);
                                buforOut[177 + (x - 1) * 2] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(0, 8));
                                buforOut[178 + (x - 1) * 2] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(8));
                            }
                        }
                        /* trap destination community */
                        for (int x = 1; x <= 8; x++) {
                            if (keys[i].equals("trapCommunity" + x)) {
                                buf = cfgData.getBytes();
                                // Community x takes 16 bytes at 193 + 16(x-1); community 8 ends at
                                // 320, just before the events at 321.
                                for (int y = 193 + 16 * (x - 1); y < 209 + 16 * (x - 1); y++) {
                                    buforOut[y] = 0;
                                }
                                for (int y = 193 + 16 * (x - 1); y < Math.min(buf.length, 16) + (193 + 16 * (x - 1)); y++) {
                                    buforOut[y] = buf[y - (193 + 16 * (x - 1))];
                                }
                            }
                        }
                        /* trap destination events */
                        for (int x = 1; x <= 8; x++) {
                            if (keys[i].equals("trapEvent" + x)) {
                                // Events are a 64-digit binary value split into 8 bytes, most
                                // significant first, at 321 + 8(x-1); target 8 ends at 384. The
                                // value is parsed as an int here, while the syslog block parses a
                                // long.
                                String tmp2 = DeviceSelvevioUdpGetSetData.fillToX(Integer.toBinaryString((Integer.parseInt(cfgData))), 64);
                                buforOut[321 + (x - 1) * 8] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(0, 8)));
                                buforOut[322 + (x - 1) * 8] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(8, 16)));
                                buforOut[323 + (x - 1) * 8] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(16, 24)));
                                buforOut[324 + (x - 1) * 8] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(24, 32)));
                                buforOut[325 + (x - 1) * 8] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(32, 40)));
                                buforOut[326 + (x - 1) * 8] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(40, 48)));
                                buforOut[327 + (x - 1) * 8] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(48, 56)));
                                buforOut[328 + (x - 1) * 8] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(56)));
                            }
                        }
                    } else if (keySet[j].toString().equals("syslog") && device.checkDeviceUdpDataFrame("D")) {
                        /* get syslog data and insert to device udp data structure */
                        byte[] buf = null;
                        // Syslog servers use the trap table layout for the enable bytes, aliases,
                        // flags, addresses and ports.
                        byte[] buforOut = device.getDeviceUdpDataFrame("D");
                        /* syslog enable program */
                        if (keys[i].equals("syslogEn1")) {
                            buforOut[5] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("syslogEn2")) {
                            buforOut[6] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("syslogEn3")) {
                            buforOut[7] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("syslogEn4")) {
                            buforOut[8] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        /* syslog destination alias */
                        for (int x = 1; x <= 8; x++) {
                            if (keys[i].equals("syslogSrvAlias" + x)) {
                                buf = cfgData.getBytes();
                                for (int y = 9 + 16 * (x - 1); y < 25 + 16 * (x - 1); y++) {
                                    buforOut[y] = 0;
                                }
                                for (int y = 9 + 16 * (x - 1); y < Math.min(buf.length, 16) + (9 + 16 * (x - 1)); y++) {
                                    buforOut[y] = buf[y - (9 + 16 * (x - 1))];
                                }
                            }
                        }
                        /* syslog destination flags */
                        for (int x = 1; x <= 8; x++) {
                            if (keys[i].equals("syslogSrvFlags" + x)) {
                                buforOut[137 + (x - 1)] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                            }
                        }
                        /* syslog destination IP */
                        for (int x = 1; x <= 8; x++) {
                            String tmp1 = "0.0.0.0";
                            if (keys[i].equals("syslogSrvIP" + x)) {
                                tmp1 = cfgData;
                                String tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                                buforOut[148 + (x - 1) * 4] = (byte) Integer.parseInt(tmp2);
                                tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                                tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                                buforOut[147 + (x - 1) * 4] = (byte) Integer.parseInt(tmp2);
                                tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                                tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                                buforOut[146 + (x - 1) * 4] = (byte) Integer.parseInt(tmp2);
                                tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                                buforOut[145 + (x - 1) * 4] = (byte) Integer.parseInt(tmp1);
                            }
                        }
                        /* syslog destination port */
                        for (int x = 1; x <= 8; x++) {
                            if (keys[i].equals("syslogPort" + x)) {
                                String tmp2 = DeviceSelvevioUdpGetSetData.fillToX(Integer.toBinaryString((Integer.parseInt(cfgData))), 16);
                                buforOut[177 + (x - 1) * 2] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(0, 8));
                                buforOut[178 + (x - 1) * 2] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(8));
                            }
                        }
                        /* syslog destination events */
                        for (int x = 1; x <= 8; x++) {
                            if (keys[i].equals("syslogEvent" + x)) {
                                // Syslog events are parsed as a long and split into 8 bytes at 193
                                // + 8(x-1); server 8 ends at 256.
                                String tmp2 = DeviceSelvevioUdpGetSetData.fillToX(Long.toBinaryString((Long.parseLong(cfgData))), 64);
                                buforOut[193 + (x - 1) * 8] = (byte) Long.parseLong("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(0, 8)));
                                buforOut[194 + (x - 1) * 8] = (byte) Long.parseLong("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(8, 16)));
                                buforOut[195 + (x - 1) * 8] = (byte) Long.parseLong("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(16, 24)));
                                buforOut[196 + (x - 1) * 8] = (byte) Long.parseLong("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(24, 32)));
                                buforOut[197 + (x - 1) * 8] = (byte) Long.parseLong("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(32, 40)));
                                buforOut[198 + (x - 1) * 8] = (byte) Long.parseLong("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(40, 48)));
                                buforOut[199 + (x - 1) * 8] = (byte) Long.parseLong("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(48, 56)));
                                buforOut[200 + (x - 1) * 8] = (byte) Long.parseLong("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(56)));
                            }
                        }
                    } else if (keySet[j].toString().equals("radius") && device.checkDeviceUdpDataFrame("C")) {
                        /* get radius data and insert to device udp data structure */
                        byte[] buf = null;
                        // RADIUS servers share the trap table layout up to the access ports, then
                        // add accounting ports, secrets, timeouts and a MAC password.
                        byte[] buforOut = device.getDeviceUdpDataFrame("C");
                        /* radius enable program */
                        if (keys[i].equals("radEn1")) {
                            buforOut[5] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("radEn2")) {
                            buforOut[6] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("radEn3")) {
                            buforOut[7] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("radEn4")) {
                            buforOut[8] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        /* radius destination alias */
                        for (int x = 1; x <= 8; x++) {
                            if (keys[i].equals("radSrvAlias" + x)) {
                                buf = cfgData.getBytes();
                                for (int y = 9 + 16 * (x - 1); y < 25 + 16 * (x - 1); y++) {
                                    buforOut[y] = 0;
                                }
                                for (int y = 9 + 16 * (x - 1); y < Math.min(buf.length, 16) + (9 + 16 * (x - 1)); y++) {
                                    buforOut[y] = buf[y - (9 + 16 * (x - 1))];
                                }
                            }
                        }
                        /* radius destination flags */
                        for (int x = 1; x <= 8; x++) {
                            if (keys[i].equals("radSrvFlags" + x)) {
                                buforOut[137 + (x - 1)] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                            }
                        }
                        /* radius destination IP */
                        for (int x = 1; x <= 8; x++) {
                            String tmp1 = "0.0.0.0";
                            if (keys[i].equals("radSrvIP" + x)) {
                                tmp1 = cfgData;
                                String tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                                buforOut[148 + (x - 1) * 4] = (byte) Integer.parseInt(tmp2);
                                tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                                tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                                buforOut[147 + (x - 1) * 4] = (byte) Integer.parseInt(tmp2);
                                tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                                tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                                buforOut[146 + (x - 1) * 4] = (byte) Integer.parseInt(tmp2);
                                tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                                buforOut[145 + (x - 1) * 4] = (byte) Integer.parseInt(tmp1);
                            }
                        }
                        /* radius destination port access */
                        for (int x = 1; x <= 8; x++) {
                            if (keys[i].equals("radPortAccess" + x)) {
                                String tmp2 = DeviceSelvevioUdpGetSetData.fillToX(Integer.toBinaryString((Integer.parseInt(cfgData))), 16);
                                buforOut[177 + (x - 1) * 2] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(0, 8));
                                buforOut[178 + (x - 1) * 2] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(8));
                            }
                        }
                        /* radius destination port account */
                        for (int x = 1; x <= 8; x++) {
                            // Accounting port x uses byte 193 + 2(x-1) and the next one, high byte
                            // first; server 8 ends at 208.
                            if (keys[i].equals("radPortAccount" + x)) {
                                String tmp2 = DeviceSelvevioUdpGetSetData.fillToX(Integer.toBinaryString((Integer.parseInt(cfgData))), 16);
                                buforOut[193 + (x - 1) * 2] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(0, 8));
                                buforOut[194 + (x - 1) * 2] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(8));
                            }
                        }
                        /* radius destination secret */
                        for (int x = 1; x <= 8; x++) {
                            if (keys[i].equals("radSecret" + x)) {
                                buf = cfgData.getBytes();
                                // Secret x takes 20 bytes at 209 + 20(x-1); secret 8 ends at 368,
                                // just before the timeouts at 369.
                                for (int y = 209 + (x - 1) * 20; y < 229 + (x - 1) * 20; y++) {
                                    buforOut[y] = 0;
                                }
                                for (int y = 209 + (x - 1) * 20; y < Math.min(buf.length, 20) + (209 + (x - 1) * 20); y++) {
                                    buforOut[y] = buf[y - (209 + (x - 1) * 20)];
                                }
                            }
                        }
                        /* radius destination timeout */
                        for (int x = 1; x <= 8; x++) {
                            if (keys[i].equals("radTimeout" + x)) {
                                // Timeout x uses byte 369 + 2(x-1) and the next one; server 8 ends
                                // at 384.
                                String tmp2 = DeviceSelvevioUdpGetSetData.fillToX(Integer.toBinaryString((Integer.parseInt(cfgData))), 16);
                                buforOut[369 + (x - 1) * 2] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(0, 8));
                                buforOut[370 + (x - 1) * 2] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(8));
                            }
                        }
                        /* radius mac pass secret */
                        if (keys[i].equals("radMacPass")) {
                            buf = cfgData.getBytes();
                            // The MAC password takes 20 bytes, 385 to 404.
                            for (int y = 385; y < 405; y++) {
                                buforOut[y] = 0;
                            }
                            for (int y = 385; y < 385 + Math.min(buf.length, 20); y++) {
                                buforOut[y] = buf[y - 385];
                            }
                        }
                    } else if (keySet[j].toString().equals("auth") && device.checkDeviceUdpDataFrame("A")) {
                        /* setting pac data */
                        byte[] buf = null;
                        byte[] buforOut = device.getDeviceUdpDataFrame("A");
                        /* enable auth */
                        if (keys[i].equals("enAuth")) {
                            buforOut[5] = (byte) Integer.parseInt(cfgData);
                        }
                        /* authority mode */
                        for (int x = 2; x <= 17; x++) {
                            if (keys[i].equals("authPortMode" + (x - 1))) {
                                // authPortMode1 to 16 map to bytes 6 to 21, one byte per port.
                                buforOut[x + 4] = (byte) Integer.parseInt(cfgData);
                            }
                        }
                        String tmp1 = "0.0.0.0";
                        // The server address is stored with reversed octets, from 41 down to 38.
                        if (keys[i].equals("radiusIp")) {
                            tmp1 = cfgData;
                            String tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                            buforOut[41] = (byte) Integer.parseInt(tmp2);
                            tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                            tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                            buforOut[40] = (byte) Integer.parseInt(tmp2);
                            tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                            tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                            buforOut[39] = (byte) Integer.parseInt(tmp2);
                            tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                            buforOut[38] = (byte) Integer.parseInt(tmp1);
                        }
                        /* radius server port */
                        if (keys[i].equals("radiusPort")) {
                            // The RADIUS port becomes two bytes: high at 42 and low at 43.
                            String tmp2 = DeviceSelvevioUdpGetSetData.fillToX(Integer.toBinaryString((Integer.parseInt(cfgData))), 16);
                            buforOut[42] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(0, 8)));
                            buforOut[43] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(8)));
                        }
                        /* radius secret key */
                        if (keys[i].equals("radiusSecret")) {
                            buf = cfgData.getBytes();
                            // The secret takes 20 bytes, 44 to 63.
                            for (int x = 44; x < 64; x++) {
                                buforOut[x] = 0;
                            }
                            for (int x = 44; x < Math.min(buf.length, 20) + 44; x++) {
                                buforOut[x] = buf[x - 44];
                            }
                        }
                        /* pac flags */
                        if (keys[i].equals("authFlags")) {
                            // authFlags, authReAuth, authQuietPer and authReTrans are already
                            // binary digit strings and are only widened to 16 digits, unlike
                            // authRadTimeout below, which is decimal first.
                            String tmp2 = DeviceSelvevioUdpGetSetData.fillToX(cfgData, 16);
                            buforOut[64] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(0, 8)));
                            buforOut[65] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(8)));
                        }
                        /* re auth */
                        if (keys[i].equals("authReAuth")) {
                            String tmp2 = DeviceSelvevioUdpGetSetData.fillToX(cfgData, 16);
                            buforOut[66] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(0, 8)));
                            buforOut[67] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(8)));
                        }
                        /* quiet period */
                        if (keys[i].equals("authQuietPer")) {
                            String tmp2 = DeviceSelvevioUdpGetSetData.fillToX(cfgData, 16);
                            buforOut[68] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(0, 8)));
                            buforOut[69] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(8)));
                        }
                        /* re transmission */
                        if (keys[i].equals("authReTrans")) {
                            String tmp2 = DeviceSelvevioUdpGetSetData.fillToX(cfgData, 16);
                            buforOut[70] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(0, 8)));
                            buforOut[71] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(8)));
                        }
                        /* radius timeout */
                        if (keys[i].equals("authRadTimeout")) {
                            String tmp2 = DeviceSelvevioUdpGetSetData.fillToX(Integer.toBinaryString((Integer.parseInt(cfgData))), 16);
                            buforOut[72] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(0, 8)));
                            buforOut[73] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(8)));
                        }
                        /* mode unauth */
                        if (keys[i].equals("authModUnauth")) {
                            buforOut[74] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(cfgData));
                        }
                        /* default unauth vlan */
                        if (keys[i].equals("authDefUnauthVlan")) {
                            String tmp2 = DeviceSelvevioUdpGetSetData.fillToX(Integer.toBinaryString((Integer.parseInt(cfgData))), 16);
                            buforOut[75] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(0, 8)));
                            buforOut[76] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(8)));
                        }
                        /* Port MaxMac */
                        for (int x = 1; x <= 16; x++) {
                            if (keys[i].equals("portMaxMac" + x)) {
                                // portMaxMac1 to 16 map to bytes 77 to 92, as decimal values.
                                buforOut[76 + x] = (byte) Integer.parseInt(cfgData);
                            }
                        }
                        /* port mac lock enable */
                        for (int x = 1; x <= 16; x++) {
                            if (keys[i].equals("portMacLocEn" + x)) {
                                // Lock enable bytes 93 to 108 and lock settings 109 to 124 come
                                // before the MAC table at 125.
                                buforOut[92 + x] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                            }
                        }
                        /* port mac lock settings */
                        for (int x = 1; x <= 16; x++) {
                            if (keys[i].equals("portMacLocLe" + x)) {
                                buforOut[108 + x] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                            }
                        }
                        /* macloc mac address */
                        for (int x = 1; x <= 8; x++) {
                            for (int y = 1; y <= 16; y++) {
                                // MAC slot x of port y takes 6 bytes at 125 + 6(y-1) + 96(x-1).
                                // Example: slot 2, port 3 uses bytes 233 to 238; slot 8, port 16
                                // ends at byte 892.
                                if (keys[i].equals("macLoc" + x + "port" + y)) {
                                    byte[] mac = UdpDatagramOperations.getBytesFromMac(cfgData);
                                    for (int k = 0; k < 6; k++) {
                                        buforOut[125 + k + (y - 1) * 6 + (x - 1) * 96] = mac[k];
                                    }
                                }
                            }
                        }
                    } else if (keySet[j].toString().equals("admin") && device.checkDeviceUdpDataFrame("G")) {
                        byte[] buforOut = device.getDeviceUdpDataFrame("G");
                        /* getting enabled user interfaces */
                        if (keys[i].equals("uiEn1")) {
                            // uiEn1 to uiEn4 map to bytes 9 to 12 of the G frame.
                            buforOut[9] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("uiEn2")) {
                            buforOut[10] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("uiEn3")) {
                            buforOut[11] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("uiEn4")) {
                            buforOut[12] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                    } else if (keySet[j].toString().equals("port")
                            && device.checkDeviceUdpDataFrame("U")) {
                        /* if key is port */
                        byte[] buforOut = device.getDeviceUdpDataFrame("U");
                        /* getting port aliases */
                        for (int x = 1; x <= 16; x++) {
                            if (keys[i].equals("portAlias" + x)) {
                                byte[] buf = cfgData.getBytes();
                                for (int y = 5 + 21 * (x - 1); y < 26 + 21 * (x - 1); y++) {
                                    buforOut[y] = 0;
                                }
                                for (int y = 5 + 21 * (x - 1); y < Math.min(buf.length, 21) + (5 + 21 * (x - 1)); y++) {
                                    buforOut[y] = buf[y - (5 + 21 * (x - 1))];
                                }
                            }
                        }
                        /* getting flow control settings */
                        if (keys[i].equals("flowCntSett")) {
                            String tmp = cfgData;
                            if (tmp.length() == 16) {
                                buforOut[343] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp.substring(0, 8));
                                buforOut[344] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp.substring(8));
                            }
                        }
                        /* getting farEnd settings */
                        if (keys[i].equals("farEndSett")) {
                            String tmp = cfgData;
                            if (tmp.length() == 16) {
                                buforOut[347] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp.substring(0, 8));
                                buforOut[348] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp.substring(8));
                            }
                        }
                        /* getting advance gigabit settings */
                        if (keys[i].equals("advGigaFlags")) {
                            String tmp = cfgData;
                            if (tmp.length() == 16) {
                                buforOut[349] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp.substring(0, 8));
                                buforOut[350] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp.substring(8));
                            }
                        }
                    } else if (keySet[j].toString().equals("rstp") && device.checkDeviceUdpDataFrame("B")) {
                        if (keys[i].equals("STPMode")) {
                            if (device.getUdpData("B", "EN6").equals("0")) {
                                device.setDeviceUdpData("B", "EN0", cfgData);
                            } else {
                                if (cfgData.equals("0")) {
                                    device.setDeviceUdpData("B", "EN0", "1");
                                    device.setDeviceUdpData("B", "EN4", "0");
                                } else {
                                    device.setDeviceUdpData("B", "EN0", cfgData);
                                    device.setDeviceUdpData("B", "EN4", "1");
                                }
                            }
                        } else if (keys[i].equals("STPEn")) {
                            device.setDeviceUdpData("B", "EN4", cfgData);
                        } else if (keys[i].equals("BridgePrio")) {
                            device.setDeviceUdpData("B", "BP", cfgData);
                        } else if (keys[i].equals("HelloTime")) {
                            device.setDeviceUdpData("B", "BHT", cfgData);
                        } else if (keys[i].equals("MaxAge")) {
                            device.setDeviceUdpData("B", "BMA", cfgData);
                        } else if (keys[i].equals("ForwardDelay")) {
                            device.setDeviceUdpData("B", "BFD", cfgData);
                        } else if (keys[i].equals("TxHoldCount")) {
                            device.setDeviceUdpData("B", "THC", cfgData);
                        } else if (keys[i].startsWith("Port")) {
                            for (int xxx = 0; xxx < 16; xxx++) {
                                if (keys[i].equals("Port" + (xxx + 1) + "_PathCost")) {
                                    device.setDeviceUdpData("B", "S" + xxx + "_CPC", cfgData);
                                } else if (keys[i].equals("Port" + (xxx + 1) + "_Prio")) {
                                    device.setDeviceUdpData("B", "S" + xxx + "_PP", cfgData);
                                } else if (keys[i].equals("Port" + (xxx + 1) + "_EnableStp")) {
                                    device.setDeviceUdpData("B", "S" + xxx + "_ENEP2", cfgData);
                                } else if (keys[i].equals("Port" + (xxx + 1) + "_EdgePort")) {
                                    device.setDeviceUdpData("B", "S" + xxx + "_ENEP0", cfgData);
                                } else if (keys[i].equals("Port" + (xxx + 1) + "_PtoP")) {
                                    device.setDeviceUdpData("B", "S" + xxx + "_PTP0", cfgData);
                                }
                            }
                        }
                    } else if (keySet[j].toString().equals("igmp") && device.checkDeviceUdpDataFrame("J")) {
                        if (keys[i].equals("IGMPEnable")) {
                            device.setDeviceUdpData("J", "GF0", cfgData);
                        } else if (keys[i].equals("FastLeave")) {
                            device.setDeviceUdpData("J", "GF1", cfgData);
                        } else if (keys[i].equals("FloodingUnregPkts")) {
                            device.setDeviceUdpData("J", "GF2", cfgData);
                        } else if (keys[i].equals("ReportAggregation")) {
                            device.setDeviceUdpData("J", "GF3", cfgData);
                        } else if (keys[i].equals("RouterDetection")) {
                            device.setDeviceUdpData("J", "GF4", cfgData);
                        } else if (keys[i].equals("GroupLimit")) {
                            device.setDeviceUdpData("J", "IGL", cfgData);
                        } else if (keys[i].equals("GroupMembershipInt")) {
                            device.setDeviceUdpData("J", "GMI", cfgData);
                        } else if (keys[i].equals("MaxResponseTime")) {
                            device.setDeviceUdpData("J", "MRT", cfgData);
                        } else if (keys[i].equals("LastMemberQueryTime")) {
                            device.setDeviceUdpData("J", "LMQT", cfgData);
                        } else if (keys[i].equals("NeighbourDeadInt")) {
                            device.setDeviceUdpData("J", "NDI", cfgData);
                        } else if (keys[i].equals("RouterAgingTime")) {
                            device.setDeviceUdpData("J", "RATBQ", cfgData);
                        } else if (keys[i].startsWith("PortEnable") || keys[i].startsWith("StaticRouterPort")) {
                            for (int xxx = 0; xxx < 16; xxx++) {
                                if (keys[i].equals("PortEnable" + (xxx + 1))) {
                                    device.setDeviceUdpData("J", "PEM" + (xxx + 1), cfgData);
                                } else if (keys[i].equals("StaticRouterPort" + (xxx + 1))) {
                                    device.setDeviceUdpData("J", "SRPM" + (xxx + 1), cfgData);
                                }
                            }
                        }
                    } else if (keySet[j].toString().equals("cdp") && device.checkDeviceUdpDataFrame("H")) {
                        byte[] buforOut = device.getDeviceUdpDataFrame("H");
                        if (keys[i].equals("CDPF1")) buforOut[5] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        if (keys[i].equals("CDPF2")) buforOut[6] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        if (keys[i].equals("CDPF3")) buforOut[7] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        if (keys[i].equals("CDPF4")) buforOut[8] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        if (keys[i].equals("CDPPM1")) buforOut[9] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        if (keys[i].equals("CDPPM2")) buforOut[10] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        if (keys[i].equals("CDPPM3")) buforOut[11] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        if (keys[i].equals("CDPPM4")) buforOut[12] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        if (keys[i].equals("CDPMP")) device.setDeviceUdpData("H", "MSGP", cfgData);
                        /* ttl set */
                        if (keys[i].equals("CDPTTL")) device.setDeviceUdpData("H", "TTL", cfgData);
                    }
                }
            }
        }
        return true;
    }

	
	/**	 
	 * 
	 * The import binary configuration function.
	 * Imports specific Protocol Data Frames from the HashMap and store them into the device.
	 * 
	 * @param specific Together with group, skips the LLDP setting
	 * @param group Group Management, skips the static IP configuration
	 * @param selectedDevice The selected device
	 * @param path The path, where the binary config file is store.
	 * @param portSet Enable the Port Config
	 * @param deviceSet Enable the Device Config
	 * @param poeSet Enable the PoE Config
	 * @param prioSet Enable the QoS Config
	 * @param vlanSet Enable the VLAN Config
	 * @param snmpSet Enable the SNMP Config
	 * @param pacSet Enable the ACL Config
	 * @param radiusSet Enable the RADIUS Config
	 * @param syslogSet Enable the Syslog Config
	 * @param stpSet Enable the STP Config
	 * @param igmpSet Enable the IGMP Config
	 * @param userInterfacesSet Enable the User Interfaces
	 * @param cdpSet Enable the SWDP Config
	 * @param rtcSet Enable the RTC Config
	 * @return true, if the import was successful
	 */
	public boolean importBinarySwitchConfiguration(boolean specific, boolean group, DeviceObject selectedDevice, String path, 
			boolean portSet, boolean deviceSet, boolean poeSet, boolean prioSet, boolean vlanSet, boolean snmpSet, 
			boolean pacSet, boolean radiusSet, boolean syslogSet, boolean stpSet, boolean igmpSet, boolean userInterfacesSet, boolean cdpSet, boolean rtcSet){
		// RO devices must not be written
		if (selectedDevice.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO)) {
			return false;
		}
		
		//the return value of the function
		// true if successful
		boolean test = true;
		// read the local HashMap
		// check what the user selected
		// copy these parts into the actual device
		try{
			FileInputStream fis = new FileInputStream(path);
			ObjectInputStream ois = new ObjectInputStream(fis) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					String name = desc.getName();
					if (!name.equals(HashMap.class.getName()) && !name.equals(String.class.getName())
							&& !name.equals(byte[].class.getName())) {
						throw new InvalidClassException(name, "Unexpected class in configuration file");
					}
					return super.resolveClass(desc);
				}
			};  
			Object o = ois.readObject();
			fis.close();
			ois.close();
			if(o instanceof HashMap<?,?>){
				@SuppressWarnings("unchecked")
				HashMap<String, byte[]> deviceConfig = (HashMap<String, byte[]>) o;
				
				// Port Settings
				if(portSet){
					if(deviceConfig.containsKey("M") && selectedDevice.checkDeviceUdpDataFrame("M")){
						byte[] frame_config = deviceConfig.get("M");
						byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("M");
						// Port Settings don't have a specific frame index, so write them manually
						int[][] config_bytes = {
								{28, 1},	// Egress Rate Limit
								{149, 1},	// Port Mirroring
								{32, 1},	// Storm Control Unicast
								{153, 1},	// Port Isolation
								{34, 1},	// Storm Control Multicast
								{155, 1},	// Storm Control Control/BPDU Frames
								{146, 1},	// Storm Control Broadcast
								{161, 1},	// Storm Control Threshold
								{35, 1},	// Flow control
								{156, 1},	// Control Protocol Forwarding
								{96, 1},	//	EcoSetting
								{97, 1}		// Link Local
						};
						for(int i=0;i<config_bytes.length;i++){
							System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
						}
						selectedDevice.setDeviceUdpDataFrame("M",frame_device,true);
					}
					if(deviceConfig.containsKey("U") && selectedDevice.checkDeviceUdpDataFrame("U")){
						// Port Name doesn't have a specific frame index. write it manually
						byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("U");
						byte[] frame_config = deviceConfig.get("U");
						{
						int[][] config_bytes = {
								{5,336},  //Port Name
								{349,2},	// Max Port Bandwidth
								{343,2},	// Min Port Bandwidth
								{347,2}		// Bandwidth Mode
						};
						for(int i=0;i<config_bytes.length;i++){
							System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
						}
						}
						String tmpIndex = (selectedDevice.checkDeviceUdpDataFrame("U")) ? selectedDevice.getUdpData("U", "PVIDX") : "0";
						int pvidx = 0;
						try{ pvidx  = Integer.parseInt(tmpIndex);}catch(Exception e){};
						
						if(pvidx >= 2){
							if(selectedDevice.checkDeviceUdpDataFrame("L") && selectedDevice.getUdpData("L", "SF2_21").equals("1")){
								int[][] config_bytes = {
										{727, 32} //PRIORITY
								};
								for(int i=0;i<config_bytes.length;i++){
									System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
								}
							}
						}
						
						if(pvidx >= 3){
							int[][] config_bytes = {
									{759, 64} //RATE
								};
							for(int i=0;i<config_bytes.length;i++){
								System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
							}
						}
						
						selectedDevice.setDeviceUdpDataFrame("U",frame_device,true);
					}
					
					if(deviceConfig.containsKey("L") && selectedDevice.checkDeviceUdpDataFrame("L")){
						// only when "SF2_23" is set
						if(selectedDevice.getUdpData("L", "SF2_23").equals("1")){
							byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("L");
							byte[] frame_config = deviceConfig.get("L");
							int[][] config_bytes = {
									{75, 1},	//EEE
									{76, 2},	//Auto Uplink Port
									{78, 2},	//BaseT/SFP preferred
							};
							for(int i=0;i<config_bytes.length;i++){
								System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
							}
							selectedDevice.setDeviceUdpDataFrame("L",frame_device,true);
						}
						
					}
				}
				
				//Ethernet Switch Settings
				if(deviceSet){
					// M frame settings
					if(deviceConfig.containsKey("M") && selectedDevice.checkDeviceUdpDataFrame("M")){
						byte[] frame_config = deviceConfig.get("M");
						byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("M");
						
						int[][] config_bytes = (group)?new int[][] {
								} : 
								new int[][] {
								{38, 25} // Static IP configuration
								};
						for(int i=0;i<config_bytes.length;i++){
							System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
						}
						
						config_bytes = new int[][] {
								{210, 26},	// DNS 1
								{236, 26},	// DNS 2
								{262, 26}	//DNS 3
						};
						for(int i=0;i<config_bytes.length;i++){
							System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
						}
						
							config_bytes = 	new int[][] {
								{99, 1},	// Storm Control Unicast Coefficient
								{100, 1},	// Storm Control Multicast Coefficient
								{101, 1},	// Storm Control Broadcast Coefficient
								{102, 1},	// Storm Control Mode
								{184, 1},	//E6010 Port Number
								{185, 4},	//E6010 Pri. WDG Port (Backup) - Data 1
								{181, 1},	//E6010 Pri. WDG Port (Backup) - Data Type;
								{182, 1},	//E6010 Sec. WDG Port (Uplink) - Data Type
								{183, 1},   //E7100 Top-Ring Status ;
								{94, 1}		//HTTPS only Mode
								
						};
						for(int i=0;i<config_bytes.length;i++){
							System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
						}
						
						selectedDevice.setDeviceUdpDataFrame("M",frame_device,true);
					}
					
					// L Frame Settings
					if(deviceConfig.containsKey("L") && selectedDevice.checkDeviceUdpDataFrame("L")){
						byte[] frame_config = deviceConfig.get("L");
						byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("L");
						
						int[][] config_bytes = (group && specific)?new int[][] {
								{19, 21} // EnVision Setting Fields
								} : 
								new int[][] {
									{19, 21}, // EnVision Setting Fields
									{80, 1}	// LLDP
								};
						for(int i=0;i<config_bytes.length;i++){
							try{
								System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
							}catch(Exception e){};
						}
						selectedDevice.setDeviceUdpDataFrame("L",frame_device,true);
					}
				}
				
				//PoE Settings
				if(poeSet && deviceConfig.containsKey("M") && selectedDevice.checkDeviceUdpDataFrame("M")){
					byte[] frame_config = deviceConfig.get("M");
					byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("M");
					int[][] config_bytes = {
							{163, 1},	//PoE/PoE+ Auto Power Off Threshold;
							{103, 8},	// PoE+ Power/Port	
							{172, 8},	// PoE+ Class/Port
							{164, 8}	// PoE/PoE+ Mode
					};
					for(int i=0;i<config_bytes.length;i++){
						System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
					}				
					selectedDevice.setDeviceUdpDataFrame("M",frame_device,true);
				}
				
				//Priority Settings (QoS)
				if(prioSet && deviceConfig.containsKey("M") && selectedDevice.checkDeviceUdpDataFrame("M")){
					byte[] frame_config = deviceConfig.get("M");
					byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("M");
					int[][] config_bytes = {
						{98, 1},	// Bridge Priority
						{33, 1},	// QoS
						{143, 1},	// Force VLAN Tag
						{154, 1},	// GMRP
						{159, 1},	// GVRP
						{36, 1},	// Broadcast Limit
						{63, 1},	// DiffServ
						{314, 1},	//CoS Mapping
						{37, 1},	// Class Of Service
						{64, 8},	// IP Based Priority
						{135, 8}	// MAC Based Priority
					};
					for(int i=0;i<config_bytes.length;i++){
						System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
					}
					selectedDevice.setDeviceUdpDataFrame("M",frame_device,true);
				}
				
				// VLAN Settings
				if(vlanSet){
					//  V Frame Settings
					if(deviceConfig.containsKey("V") && selectedDevice.checkDeviceUdpDataFrame("V")){
						byte[] frame_config = deviceConfig.get("V");
						byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("V");
					
						int[][] config_bytes = {
							{51, 1},	//Inter VLAN Communication
							{52, 1},	// VLAN Pvid Priority Enable
							{49, 2},	//	VLAN Trunk Mode
							{1, 32},	// Port-based VLAN
							{109, 256},	// VLAN
							{33, 16},	// VLAN PVID
							{89, 16},	// VLAN TPID
							{53, 1},	// VLAN Priority
							{54, 1},	// VLAN Tagged
							{105, 1},	// Port Tagged
							{106, 1},	// Port Untagged
							{57, 32},	// Static Multicast
							{365, 2},	// Not Tagged VLANs
							{367, 2}	// Not Tagged VLAN Pvid
						};
						for(int i=0;i<config_bytes.length;i++){
							System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
						}
						selectedDevice.setDeviceUdpDataFrame("V",frame_device,true);
					}
					
					// L Frame Settings
					if(deviceConfig.containsKey("L") && selectedDevice.checkDeviceUdpDataFrame("L")){
						byte[] frame_config = deviceConfig.get("L");
						byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("L");
					
						int[][] config_bytes = {
							{41, 2},	//802.1Q Tagging QUBE
							{43, 2},	// 802.1Q Tagging POOL
							{45, 2}	// 802.1Q Tagging VoIP
						};
						for(int i=0;i<config_bytes.length;i++){
							System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
						}
						selectedDevice.setDeviceUdpDataFrame("L",frame_device,true);
					}
					
					// set the new VLAN table directly
					if(deviceConfig.containsKey("W") && selectedDevice.checkDeviceUdpDataFrame("W")){
						byte[] frame_config  = deviceConfig.get("W");
						selectedDevice.setDeviceUdpDataFrame("W",frame_config,true);
					}
				}
				
				// SNMP Settings (SNMP and Log)
				if(snmpSet){
					if(deviceConfig.containsKey("P") && selectedDevice.checkDeviceUdpDataFrame("P")){
						byte[] frame_config = deviceConfig.get("P");
						// copy the whole frame 
						selectedDevice.setDeviceUdpDataFrame("P",frame_config,true);
					}

					// Log <- T Frame
					if(deviceConfig.containsKey("T") && selectedDevice.checkDeviceUdpDataFrame("T")){
						byte[] frame_config = deviceConfig.get("T");
						byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("T");
						System.arraycopy(frame_config, 0, frame_device, 0, 385);
						selectedDevice.setDeviceUdpDataFrame("T",frame_device,true);
					}
					
					if(deviceConfig.containsKey("6") && selectedDevice.checkDeviceUdpDataFrame("6")){
						byte[] frame_config = deviceConfig.get("6");
						// copy the whole frame 
						selectedDevice.setDeviceUdpDataFrame("6",frame_config,true);
					}
					
					if(deviceConfig.containsKey("G") && selectedDevice.checkDeviceUdpDataFrame("G")){
						byte[] frame_config = deviceConfig.get("G");
						byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("G");
						DeviceSelvevioUdpGetSetData gsd = new DeviceSelvevioUdpGetSetData(selectedDevice);
						gsd.setDataTo_ADMIN_G_frame("UIEM0",frame_device,gsd.getDataFrom_ADMIN_G_frame("UIEM0",frame_config));
						gsd.setDataTo_ADMIN_G_frame("UIEM7",frame_device,gsd.getDataFrom_ADMIN_G_frame("UIEM7",frame_config));
						gsd.setDataTo_ADMIN_G_frame("UIEM8",frame_device,gsd.getDataFrom_ADMIN_G_frame("UIEM8",frame_config));
					}
				}
				
				
				
				// Port Access Control
				if(pacSet && deviceConfig.containsKey("A") && selectedDevice.checkDeviceUdpDataFrame("A")){
					byte[] frame_config = deviceConfig.get("A");
					byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("A");
					
					int[][] config_bytes = {};
					if(frame_config.length == 896){
						// 896 byte frame
						config_bytes = new int[][] {
							{5, 1},	//PAC
							{38, 4},	// QoS and Port On/Off	
							{42, 2},	// Bandwidth Limit/Port
							{44, 20},	// Port On/Off
							{6, 16},	// Low-High Priority/Port
							{74, 1},	// PAC Untagged VLAN
							{75, 2},	//PAC VLAN ID
							{77, 16},	// PAC Port on/off
							{93, 16},	//Auto assignment
							{109, 16},	//Priority to TOS
							{125, 771}	// {VLAN Port1} ... {VLAN Port 8}
						};
					}
					else {
						// other frame sizes
						config_bytes = new int[][] {
							{5, 1},	//PAC
							{38, 4},	// QoS and Port On/Off	
							{42, 2},	// Bandwidth Limit/Port
							{44, 20},	// Port On/Off
							{6, 16},	// Low-High Priority/Port
							{74, 1},	// PAC Untagged VLAN
							{75, 2},	//PAC VLAN ID
							{77, 16},	// PAC Port on/off
							{93, 16},	//Auto assignment
							{109, 16},	//Priority to TOS
							{125, 768}	// {VLAN Port1} ... {VLAN Port 8}
						};
					}
					for(int i=0;i<config_bytes.length;i++){
						System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
					}
					selectedDevice.setDeviceUdpDataFrame("A",frame_device,true);
				}
				
				// Radius Settings
				if(radiusSet && deviceConfig.containsKey("C") && selectedDevice.checkDeviceUdpDataFrame("C")){
					byte[] frame_config = deviceConfig.get("C");
					// copy the whole frame 
					selectedDevice.setDeviceUdpDataFrame("C",frame_config,true);
				}
				
				// Syslog Server Settings
				if(syslogSet && deviceConfig.containsKey("D") && selectedDevice.checkDeviceUdpDataFrame("D")){
					byte[] frame_config = deviceConfig.get("D");
					byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("D");
					System.arraycopy(frame_config, 0, frame_device, 0, 257);
					selectedDevice.setDeviceUdpDataFrame("D",frame_device,true);
				}
				
				//Spanning Tree Settings
				if(stpSet && deviceConfig.containsKey("B") && selectedDevice.checkDeviceUdpDataFrame("B")){
					byte[] frame_config = deviceConfig.get("B");
					byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("B");
					// copy global settings
					System.arraycopy(frame_config, 5, frame_device, 5, 4);
					System.arraycopy(frame_config, 10, frame_device, 10, 1);
					System.arraycopy(frame_config, 12, frame_device, 12, 1);
					System.arraycopy(frame_config, 14, frame_device, 14, 2);
					
					for(int i=0;i<16;i++){
						// Bridge priority and path cost
						System.arraycopy(frame_config, 33 + i * 33 + 2, frame_device, 33 + i * 33 + 2, 4);
						// port priority and hello time
						System.arraycopy(frame_config, 33 + i * 33 + 10, frame_device, 33 + i * 33 + 10, 3);						
					}
					// merge the lower 7 bits of byte 1 into the device frame
					frame_device[1] |= (frame_config[1] & 0x7F);
					
					selectedDevice.setDeviceUdpDataFrame("B",frame_device,true);
				}
				
				// IGMP Proxy Settings
				if(igmpSet && deviceConfig.containsKey("J") && selectedDevice.checkDeviceUdpDataFrame("J")){
					byte[] frame_config = deviceConfig.get("J");
					byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("J");
					System.arraycopy(frame_config, 5, frame_device, 5, 12);
					System.arraycopy(frame_config, 19, frame_device, 19, 9);
					
					if(selectedDevice.checkDeviceUdpDataFrame("L") && selectedDevice.getUdpData("L", "SF2_17").equals("1")){
						if((frame_config.length >= 121) && (frame_device.length >= 121)){
							System.arraycopy(frame_config, 69, frame_device, 69, 16);
						}
					}
					
					selectedDevice.setDeviceUdpDataFrame("J",frame_device,true);
				}
				if(userInterfacesSet){
					// Disabled User Interface
					if(deviceConfig.containsKey("G") && selectedDevice.checkDeviceUdpDataFrame("G")){
						byte[] frame_config = deviceConfig.get("G");
						byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("G");
						System.arraycopy(frame_config, 9, frame_device, 9, 4);
						selectedDevice.setDeviceUdpDataFrame("G",frame_device,true);
					}
					// BACnet/IP -> L frame
					if(deviceConfig.containsKey("L") && selectedDevice.checkDeviceUdpDataFrame("L")){
						byte[] frame_config = deviceConfig.get("L");
						byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("L");
						if(frame_config.length >= 75){
							int[][] config_bytes = {
									{71, 4}	//BACnet Port		
							};
							for(int i=0;i<config_bytes.length;i++){
								System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
							}
							selectedDevice.setDeviceUdpDataFrame("L",frame_device,true);
						}
					}
					// Modbus -> M Frame
					if(deviceConfig.containsKey("M") && selectedDevice.checkDeviceUdpDataFrame("M")){
						byte[] frame_config = deviceConfig.get("M");
						byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("M");
						int[][] config_bytes = {
								{288, 16},		//Modbus Slave ID
								{304, 2}		//Modbus Port	
						};
						for(int i=0;i<config_bytes.length;i++){
							System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
						}
						selectedDevice.setDeviceUdpDataFrame("M",frame_device,true);
					}
				}
				
				// SWDP Settings <- H frame
				if(cdpSet && deviceConfig.containsKey("H") && selectedDevice.checkDeviceUdpDataFrame("H")){
					byte[] frame_config = deviceConfig.get("H");
					byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("H");
					System.arraycopy(frame_config, 5, frame_device, 5, 16);
					selectedDevice.setDeviceUdpDataFrame("H",frame_device,true);
				}
				
				// X Frame <- RTC Settings
				if(rtcSet && deviceConfig.containsKey("X") && selectedDevice.checkDeviceUdpDataFrame("X")){
					byte[] frame_config = deviceConfig.get("X");
					byte[] frame_device = selectedDevice.getDeviceUdpDataFrame("X");

					// CONFIG_BITS and CONFIG
					System.arraycopy(frame_config, 5, frame_device, 5, 1);
					System.arraycopy(frame_config, 11, frame_device, 11, 13);
					System.arraycopy(frame_config, 26, frame_device, 26, 5);
					System.arraycopy(frame_config, 32, frame_device, 32, 5);
					System.arraycopy(frame_config, 38, frame_device, 38, 5);
					System.arraycopy(frame_config, 44, frame_device, 44, 5);
					selectedDevice.setDeviceUdpDataFrame("X",frame_device,true);
				}
			}
			else{
				test = false;
			}
		}catch(Exception e){
			NmpLogManager.getLogManager().debugLog(e);
			test = false;
		}		
		return test;
	}

	public boolean importXMLSwitchConfiguration(boolean backup, boolean edit, DeviceObject device, String path,
			boolean port, boolean devi, boolean poE, boolean qoS,
			boolean vlan, boolean snmp, boolean pacc, boolean radius, boolean syslog,
			boolean stp, boolean igmp, boolean mng, boolean cdp,
			boolean rtc, boolean lacp, boolean msp, boolean forceSnmp)
	{
		if (device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO))
		{
			return false;
		}
		boolean test = true;
		try
		{
			ArrayList<String> groups = new ArrayList<String>();
			if (port)
			{
				groups.add("port_config");
			}
			if (devi)
			{
				if (!groups.contains("snmp_config"))
					groups.add("snmp_config");
				groups.add("system_config");
				groups.add("sfp_config");
				groups.add("ring_config");
				groups.add("scriptdata_config");
			}
			if (mng)
			{
				groups.add("access_config");
				groups.add("cli_config");
				groups.add("web_config");
				groups.add("files_config");
				groups.add("acl_config");
			}
			if (poE)
			{
				groups.add("poe_config");
			}

			if (qoS)
			{
				groups.add("qos_config");
			}
			if (vlan)
			{
				groups.add("vlan_config");
			}
			if (snmp && !groups.contains("snmp_config"))
			{
				groups.add("snmp_config");
			}
			if (pacc)
			{
				groups.add("pacc_config");
			}
			if (radius)
			{
				groups.add("radius_config");
			}
			if (syslog)
			{
				groups.add("event_config");
				groups.add("logging_config");
			}
			if (stp)
			{
				groups.add("stp_config");
			}
			if (igmp)
			{
				groups.add("igmp_config");
			}
			if (cdp)
			{
				groups.add("lldp_config");
			}
			if (rtc)
			{
				groups.add("ntp_config");
			}
			if (lacp)
			{
				groups.add("lacp_config");
			}
			if (msp)
			{
				groups.add("msp1000_config");
			}

			test = ConfigHandler.restoreXmlConfiguration(device, path, groups);
			// derive the SNMP engine id from the device MAC address
			if (snmp && forceSnmp)
			{
				XmlHandler.getXmlHandlerInstance().setValue(device, "snmp_config",
						XmlHandler.xpath_config_snmp_v3_config_snmp_engine_id,
						device.getDeviceMac().replaceAll(":", "").replaceAll("-", ""));
			}
			device.unlockAllFrames();
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			test = false;
		}
		return test;
	}

	public boolean importBinaryMpcConfiguration(boolean backup, boolean edit, DeviceObject device, String path) {
		if (device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO)) {
			return false;
		}
		boolean test = true;
		try {
			FileInputStream fis = new FileInputStream(path);
			ObjectInputStream ois = new ObjectInputStream(fis) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					String name = desc.getName();
					if (!name.equals(HashMap.class.getName()) && !name.equals(String.class.getName())
							&& !name.equals(byte[].class.getName())) {
						throw new InvalidClassException(name, "Unexpected class in configuration file");
					}
					return super.resolveClass(desc);
				}
			};
			Object o = ois.readObject();
			fis.close();
			ois.close();
			if (o instanceof HashMap<?, ?>) {
				@SuppressWarnings("unchecked")
				HashMap<String, byte[]> deviceConfig = (HashMap<String, byte[]>) o;
				if (deviceConfig.containsKey("C0") && device.checkDeviceUdpDataFrame("C0")) {
					byte[] frame_config = deviceConfig.get("C0");
					byte[] frame_device = device
							.getDeviceUdpDataFrame("C0");
					// copy only the configuration bytes (offset, length) from the stored frame
					int[][] config_bytes = {{28, 1},{149, 1},{32, 1},{153, 1},{34, 1},{155, 1},{146, 1},{161, 1},{35, 1},{156, 1},{96, 1},{97, 1}};
					for (int i = 0; i < config_bytes.length; i++)
						System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
					// The merged C0 bytes are written back under the "C0" key.
					device.setDeviceUdpDataFrame("C0", frame_device, true);
					return test;
				}
			} else {
				test = false;
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			test = false;
		}
		return test;
	}

	public boolean importG7DeviceConfiguration(DeviceObject device, String path)
	{
		if (device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO))
		{
			return false;
		}
		try
		{
			boolean test = JsonApiActions.getJsonApiActions(device).configImportFromFile(path, true);
			return test;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public boolean importG6sDeviceConfiguration(DeviceObject device, String path)
	{
		if (device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO))
		{
			return false;
		}
		try
		{
			boolean test = JsonApiActions.getJsonApiActions(device).configImportFromFile(path, true);
			return test;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public boolean exportBinaryUdpDeviceConfiguration(DeviceObject device, String path)
	{
		if (device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO))
		{
			return false;
		}
		try
		{
			FileOutputStream fos = new FileOutputStream(path);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(device.getDeviceUdpDataMap());
			oos.close();
			fos.close();
			return true;
		}
		catch (Exception e)
		{
		}
		return false;
	}

	public boolean exportXMLDeviceConfiguration(DeviceObject device, String path)
	{
		if (device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO))
		{
			return false;
		}
		try
		{
			boolean test = ConfigHandler.backupXmlConfiguration(device, path, false);
			return test;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public boolean exportG7DeviceConfiguration(DeviceObject device, String path)
	{
		if (device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO))
		{
			return false;
		}
		try
		{
			boolean test = JsonApiActions.getJsonApiActions(device).configExportToFile(path);
			return test;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public boolean exportG6sDeviceConfiguration(DeviceObject device, String path)
	{
		if (device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO))
		{
			return false;
		}
		try
		{
			boolean test = JsonApiActions.getJsonApiActions(device).configExportToFile(path);
			return test;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public boolean exportLmmpDeviceConfiguration(DeviceObject device, String path, String fileName)
	{
		if (device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO))
		{
			return false;
		}
		try
		{
			LmmpConfigurationManager manager = new LmmpConfigurationManager(device, path, fileName);
			boolean test = manager.backupConfiguration(false);
			return test;
		}
		catch (Exception e)
		{
			return false;
		}
	}



	/**
	 * Does the import and apply it to the target device
	 *
	 * @param g6Device   target g6 device
	 * @param userData   user who started the import, or null for the current user
	 * @param port       restore the port configuration
	 * @param device     restore the snmp, system, scriptdata, sfp, ring and dhcp configuration
	 * @param poe        restore the poe configuration
	 * @param prio       restore the qos configuration
	 * @param vlan       restore the vlan configuration
	 * @param snmp       restore the snmp configuration
	 * @param pac        restore the pacc configuration
	 * @param radius     restore the radius configuration
	 * @param syslog     restore the event and logging configuration
	 * @param stp        restore the stp configuration
	 * @param igmp       restore the igmp configuration
	 * @param adminGui   restore the access, acl, web, files and cli configuration
	 * @param cdp        restore the lldp configuration
	 * @param rtc        restore the ntp configuration
	 * @param lacp       restore the lacp configuration
	 * @param msp1000    restore the msp1000 configuration
	 * @return true if the configuration was restored
	 */
	public boolean applyXmlConfiguration(DeviceObject g6Device, UserData userData, boolean port, boolean device, boolean poe, boolean prio, boolean vlan,
                                         boolean snmp, boolean pac, boolean radius, boolean syslog, boolean stp, boolean igmp, boolean adminGui, boolean cdp, boolean rtc, boolean lacp, boolean msp1000) {
        boolean testFlag = false;
        try {
            G6XmlResponse g6XmlResponse;
            final DeviceHttpGetSetData httpGetSetData = new DeviceHttpGetSetData(g6Device);
            boolean actionTest;
            String backup_dir_path = "nmp_restore";

            actionTest = new G6Actions(g6Device).fireAction_backup_to_folder(backup_dir_path);
            if (actionTest) {
            	String fw_version = g6Device.getDeviceFirmwareVersion();
            	if(!fw_version.startsWith("10.3")){
	                G6ActionProgressTester g6ActionProgressTester = new G6ActionProgressTester(null, g6Device, "files.configuration.backup_to_folder");
	                actionTest = g6ActionProgressTester.waitForEndOfAction(httpGetSetData, false);
            	}
                if (actionTest) {
                    testFlag = true;
                    // upload the selected config frames again

                    // "port"
                    if (port) {
                    	if (g6Device.checkDeviceXmlDataFrame("port_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("port_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [port_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "port", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [port_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [port_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}

                    }

                    // "poe"
                    if (poe) {
                    	if (g6Device.checkDeviceXmlDataFrame("poe_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("poe_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [poe_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "poe", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [poe_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [poe_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    }

                    // "prio"
                    if (prio) {
                    	if (g6Device.checkDeviceXmlDataFrame("qos_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("qos_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [qos_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "qos", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [qos_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [qos_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    }

                    // "stp"
                    if (stp) {
                    	if (g6Device.checkDeviceXmlDataFrame("stp_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("stp_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [stp_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "stp", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [stp_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [stp_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    }

                    // "pac"
                    if (pac) {
                    	if (g6Device.checkDeviceXmlDataFrame("pacc_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("pacc_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [pacc_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "pacc", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [pacc_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [pacc_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    }

                    // "igmp"
                    if (igmp) {
                    	if (g6Device.checkDeviceXmlDataFrame("igmp_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("igmp_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [igmp_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "igmp", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [igmp_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [igmp_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    }

                    // "ntp"
                    if (rtc) {
                    	if (g6Device.checkDeviceXmlDataFrame("ntp_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("ntp_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [ntp_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "ntp", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [ntp_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [ntp_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    }

                    // "aggregation"
                    if (lacp) {
                    	if (g6Device.checkDeviceXmlDataFrame("lacp_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("lacp_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [lacp_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "lacp", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [lacp_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [lacp_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    }

                    // "msp1000"
                    if (msp1000) {
                    	if (g6Device.checkDeviceXmlDataFrame("msp1000_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("msp1000_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [msp1000_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "msp1000", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [msp1000_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [msp1000_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    }

                    // "cdp" or LLDP
                    if (cdp) {
                    	if (g6Device.checkDeviceXmlDataFrame("lldp_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("lldp_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [lldp_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "lldp", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [lldp_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [lldp_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    }

                    // "snmp" or "device"
                    if (snmp || device) {
                    	if (g6Device.checkDeviceXmlDataFrame("snmp_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("snmp_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [snmp_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "snmp", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [snmp_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [snmp_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    }

                    // "radius"
                    if (radius) {
                    	if (g6Device.checkDeviceXmlDataFrame("radius_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("radius_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [radius_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "radius", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [radius_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [radius_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    }

                    // "syslog"
                    if (syslog) {
                    	if (g6Device.checkDeviceXmlDataFrame("event_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("event_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [event_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "event", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [event_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [event_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    	if (g6Device.checkDeviceXmlDataFrame("logging_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("logging_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [logging_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "logging", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [logging_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [logging_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    }
                    
                    // "device"
                    if (device) {
                    	if (g6Device.checkDeviceXmlDataFrame("system_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("system_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [system_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "system", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [system_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [system_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    	if (g6Device.checkDeviceXmlDataFrame("scriptdata_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("scriptdata_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [scriptdata_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "scriptdata", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [scriptdata_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [scriptdata_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    	if (g6Device.checkDeviceXmlDataFrame("sfp_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("sfp_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [sfp_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "sfp", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [sfp_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [sfp_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    	if (g6Device.checkDeviceXmlDataFrame("ring_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("ring_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [ring_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "ring", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [ring_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [ring_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    	if (g6Device.checkDeviceXmlDataFrame("dhcp_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("dhcp_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [dhcp_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "dhcp", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [dhcp_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [dhcp_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    }    
                    if (adminGui) {
                    	if (g6Device.checkDeviceXmlDataFrame("access_config")) {
                    		byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("access_config");
                    		EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [access_config]", false);
                    		g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "access", xmlByteArray, backup_dir_path);
                    		testFlag &= g6XmlResponse.isPositiveResponse();
                    		if (testFlag) {
                    			EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [access_config]", false);
                    		} else {
                    			EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [access_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                    		}
                    	}
                    	if (g6Device.checkDeviceXmlDataFrame("acl_config")) {
                    		byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("acl_config");
                    		EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [acl_config]", false);
                    		g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "acl", xmlByteArray, backup_dir_path);
                    		testFlag &= g6XmlResponse.isPositiveResponse();
                    		if (testFlag) {
                    			EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [acl_config]", false);
                    		} else {
                    			EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [acl_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                    		}
                    	}
                    	if (g6Device.checkDeviceXmlDataFrame("web_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("web_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [web_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "web", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [web_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [web_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    	if (g6Device.checkDeviceXmlDataFrame("files_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("files_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [files_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "files", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [files_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [files_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    }
                    
                    // "vlan"
                    if (vlan) {
                    	if (g6Device.checkDeviceXmlDataFrame("vlan_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("vlan_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [vlan_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "vlan", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [vlan_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [vlan_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    }
                    
                    // "cli"
                    if (adminGui) {
                    	if (g6Device.checkDeviceXmlDataFrame("cli_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("cli_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [cli_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "cli", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [cli_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [cli_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    }
                    
                    if (testFlag && !fw_version.startsWith("10.3")) {
                    	// commit config
                        testFlag = new G6Actions(g6Device).fireAction_commit_config(backup_dir_path);
                        G6ActionProgressTester g6ActionProgressTester = new G6ActionProgressTester(null, g6Device, "files.configuration.commit_config");
                        g6ActionProgressTester.waitForEndOfAction(httpGetSetData, false);

                        // restore from folder
                        testFlag = new G6Actions(g6Device).fireAction_restore_from_folder(backup_dir_path);
                        if (testFlag) {
                            g6ActionProgressTester = new G6ActionProgressTester(null, g6Device, "files.configuration.restore_from_folder");
                            testFlag = g6ActionProgressTester.waitForEndOfAction(httpGetSetData, false);
                        }
                    }
                    	
                    if(testFlag) {
                    	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, "Configuration restored!", false);
                    } else {
                    	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, "Configuration not restored!", false);
                    }
                }
            }
		
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
        }
        return testFlag;
    }

	
	
	
	/**
	 * Applies configuration to a single device and removes it from the list of pending devices.
	 * 
	 * @param device The device to be configured.
	 * @param portSet Whether port settings are to be configured.
	 * @param deviceSet Whether general device settings are to be configured.
	 * @param poeSet Whether PoE settings are to be configured.
	 * @param prioSet Whether priority settings are to be configured.
	 * @param vlanSet Whether VLAN settings are to be configured.
	 * @return the session status, or -1 if no status has been set.
	 */
	public int applyConfiguration(
			DeviceObject device, 
			boolean portSet, 
			boolean deviceSet, 
			boolean poeSet, 
			boolean prioSet, 
			boolean vlanSet, 
			boolean snmpSet, 
			boolean pacSet, 
			boolean radiusSet, 
			boolean syslogSet, 
			boolean stpSet, 
			boolean igmpSet, 
			boolean userInterfacesSet, 
			boolean cdpSet, 
			boolean rtcSet) {
		
		childDeviceIpsList.remove(device.getDeviceAddress());
		int sessionStatus = applyConfigurationAction(device, portSet, deviceSet, poeSet, prioSet, vlanSet, snmpSet, pacSet, radiusSet, syslogSet, stpSet, igmpSet, userInterfacesSet, cdpSet, rtcSet);
		return sessionStatus;
	}
	
	
	
	/*
	 * Sends the selected configuration categories to the device and reports a set session status as a device event.
	 */
	public int applyConfigurationAction(
			DeviceObject device, 
			boolean portSet, 
			boolean deviceSet, 
			boolean poeSet, 
			boolean prioSet, 
			boolean vlanSet, 
			boolean snmpSet,
			boolean pacSet,
			boolean radiusSet,
			boolean syslogSet,
			boolean stpSet,
			boolean igmpSet,
			boolean userInterfacesSet,
			boolean cdpSet,
			boolean rtcSet) {
		
		int sessionStatus = -1; // -1 no status has been set yet.
		if(DevicesList.getDevicesListInstance().getDeviceObject(device.getDeviceAddress()) != null) {
			DeviceSelvevioUdpGetSetData deviceAction = new DeviceSelvevioUdpGetSetData(device);
			// SNMP
			if(snmpSet) {
				if(device.checkDeviceUdpDataFrame("P") == true) {
					// send take over
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt10")+" [SNMP]", false);
					sessionStatus = (sessionStatus == -1) ? deviceAction.sendDeviceFrameSettings("P", device.getDeviceUdpDataSendFrame("P")) : sessionStatus;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
				}
				if(device.checkDeviceUdpDataFrame("T") == true) {
					sessionStatus = (sessionStatus == -1) ? deviceAction.sendDeviceFrameSettings("T", device.getDeviceUdpDataSendFrame("T")) : sessionStatus;
					sessionStatus = (sessionStatus == -1) ? deviceAction.sendDeviceFrameSettings("G", device.getDeviceUdpDataSendFrame("G")) : sessionStatus;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
				}
			}
			// Port Access Control
			if(pacSet) {
				if(device.checkDeviceUdpDataFrame("A") == true) {
					// send take over
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt10")+" [Port Access Control]", false);
					sessionStatus = (sessionStatus == -1) ? deviceAction.sendDeviceFrameSettings("A", device.getDeviceUdpDataSendFrame("A")) : sessionStatus;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
				}
			}
			// RADIUS
			if(radiusSet) {
				if(device.checkDeviceUdpDataFrame("C") == true) {
					// send take over
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt10")+" [RADIUS]", false);
					sessionStatus = (sessionStatus == -1) ? deviceAction.sendDeviceFrameSettings("C", device.getDeviceUdpDataSendFrame("C")) : sessionStatus;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
				}
			}
			// Syslog
			if(syslogSet) {
				if(device.checkDeviceUdpDataFrame("D") == true) {
					// send take over
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt10")+" [Syslog]", false);
					sessionStatus = (sessionStatus == -1) ? deviceAction.sendDeviceFrameSettings("D", device.getDeviceUdpDataSendFrame("D")) : sessionStatus;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
				}
			}
			// User interfaces
			if(userInterfacesSet) {
				if(device.checkDeviceUdpDataFrame("G") == true) {
					// send take over
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt10")+" [User Interfaces]", false);
					sessionStatus = (sessionStatus == -1) ? deviceAction.sendDeviceFrameSettings("G", device.getDeviceUdpDataSendFrame("G")) : sessionStatus;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
				}
			}
			// Device, Port
			if(portSet) {
				if(device.checkDeviceUdpDataFrame("U") == true) { 
					// send take over
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt10")+" [Device, Port]", false);
					sessionStatus = (sessionStatus == -1) ? deviceAction.sendDeviceFrameSettings("U", device.getDeviceUdpDataSendFrame("U")) : sessionStatus;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
				}
			}
			// Multicast Snooping
			if(igmpSet) {
				if(device.checkDeviceUdpDataFrame("J") == true) {
					// send take over
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt10")+" [Multicast Snooping]", false);
					sessionStatus = (sessionStatus == -1) ? deviceAction.sendDeviceFrameSettings("J", device.getDeviceUdpDataSendFrame("J")) : sessionStatus;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
				}
			}
			// CDP
			if(cdpSet) {
				if(device.checkDeviceUdpDataFrame("H") == true) {
					// send take over
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt10")+" [CDP]", false);
					sessionStatus = (sessionStatus == -1) ? deviceAction.sendDeviceFrameSettings("H", device.getDeviceUdpDataSendFrame("H")) : sessionStatus;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
				}
			}
			// RTC
			if(rtcSet) {
				if(device.checkDeviceUdpDataFrame("X") == true) {
					// send take over
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt10")+" [RTC]", false);
					sessionStatus = (sessionStatus == -1) ? deviceAction.sendDeviceFrameSettings("X", device.getDeviceUdpDataSendFrame("X")) : sessionStatus;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
				}
			}
			// VLAN
			if(vlanSet) {
				if(device.checkDeviceUdpDataFrame("V") == true) { 
					// send take over
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt10")+" [VLAN]", false);
					sessionStatus = (sessionStatus == -1) ? deviceAction.sendDeviceFrameSettings("V", device.getDeviceUdpDataSendFrame("V")) : sessionStatus;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
					// VLAN mapping of ports, sent in four frames, only together with the VLAN settings
					if(device.checkDeviceUdpDataFrame("W") == true) {
						for(int x=0; x<4; x++) {
							sessionStatus = (sessionStatus == -1) ? deviceAction.sendDeviceFrameSettings("W", device.getDeviceUdpDataSendFrame("W"+x)) : sessionStatus;
						}
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
						}					
					}
				}
			}
			sessionStatus = (sessionStatus == -1) ? deviceAction.sendDeviceFrameSettings("L", device.getDeviceUdpDataSendFrame("L")) : sessionStatus;
			if(deviceSet) {
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt10")+" [Device]", false);
			}

			// PoE
			if(poeSet) {
				if(device.checkDeviceUdpDataFrame("M") == true && Switch.getPoePortCount(device.getUdpData("M", "ARTNO")) > 0) { 
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt10")+" [PoE]", false);
				}
			}
			// Priority
			if(prioSet) {
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt10")+" [L2 QoS, L3 QoS]", false);
			}
			// STP
			if(stpSet) {
				if(device.checkDeviceUdpDataFrame("B") == true) {
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt10")+" [STP]", false);
					sessionStatus = (sessionStatus == -1) ? deviceAction.sendDeviceFrameSettings("B", device.getDeviceUdpDataSendFrame("B")) : sessionStatus;
					try {
						Thread.sleep(1000*30);
					} catch (InterruptedException e) {
					}
				}
			}
			// send hardware frame M last
			sessionStatus = (sessionStatus == -1) ? deviceAction.sendDeviceFrameSettings("M", device.getDeviceUdpDataSendFrame("M")) : sessionStatus;
		}
		if(sessionStatus != -1) {
			EventManager.getEventManager().deviceEvent(device, 6, Switch.resolveSecuredSessionResponseCode(sessionStatus), false);
		}
		return sessionStatus;

	}
	
	
	
	/**
	 * Returns the switch type of the configuration in the specified file, read from the article number in its M frame.
	 * @param filePath The configuration file path, the program tries to load
	 * @return The switch type, or -1 if the file can't be read or holds no M frame.
	 */
	public int getMsSwitchConfigurationFileType(String filePath) {
		try {
			FileInputStream fis = new FileInputStream(filePath);
			ObjectInputStream ois = openConfigurationStream(fis);
			Object currentObject = ois.readObject();
			fis.close();
			ois.close();
			int type = -1;
			if(currentObject instanceof HashMap) {
				@SuppressWarnings("unchecked")
				HashMap<String, byte[]> deviceConfig = (HashMap<String, byte[]>) currentObject;
				if(deviceConfig.containsKey("M") == true) {
					byte[] mFrame = deviceConfig.get("M");
					DeviceSelvevioUdpGetSetData frameHelper = new DeviceSelvevioUdpGetSetData(null);
					String artNo = frameHelper.getDataFrom_HARDWARE_M_frame("ARTNO", mFrame);
					type = Switch.getSwitchType(artNo);
				}
			}
			return type;
		} catch (Exception e) {
			return -1;
		}
	}
	
	
	
	/**
	 * Returns the configuration read from a specified file.
	 * @param filePath The path of the file, the program tries to load.
	 * @return A Hash table of raw byte arrays containing the device configuration, or null on failure.
	 */
	@SuppressWarnings("unchecked")
	public HashMap<String, byte[]> getBinaryConfiguration(String filePath) {
		// read configuration file
		try {
			FileInputStream fis = new FileInputStream(filePath);
			ObjectInputStream ois = openConfigurationStream(fis);
			Object currentObject = ois.readObject();
			fis.close();
			ois.close();
			if(currentObject instanceof HashMap<?,?> == false) 
				return null;
			return (HashMap<String, byte[]>) currentObject;
		} catch (Exception e) {
			return null;
		}
		
	}
	
	
	
	/*
	 * Opens an object stream on a configuration file that only accepts the classes of a stored configuration map.
	 */
	private static ObjectInputStream openConfigurationStream(FileInputStream fis) throws IOException {
		ObjectInputStream ois = new ObjectInputStream(fis);
		// "!*" rejects every class not listed. If the stream holds another class, readObject
		// throws InvalidClassException, and the callers turn that into -1 or null. HashMap.readObject
		// checks its table as an array of java.util.Map$Entry.
		ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.util.HashMap;java.util.Map$Entry;java.lang.String;[B;!*"));
		return ois;
	}

	
	
	//-------------------------- GUI Source------------------------------- 
	private boolean anyImportCategorySelected() {
		boolean categorySelected = false;
		if(selectAllCategoriesBt.getSelection() || 
		   categoryPortSettingsBt.getSelection() ||
		   categoryDeviceSettingsBt.getSelection() ||
		   categoryPoeBt.getSelection() ||
		   categoryQosBt.getSelection() ||
		   categoryVlanBt.getSelection() ||
			categorySnmpBt.getSelection() ||
			categoryPortAccessControlBt.getSelection() ||
			categoryRadiusBt.getSelection() ||
			categorySyslogBt.getSelection() ||
			categoryStpBt.getSelection() ||
			categoryIgmpBt.getSelection() ||
			categoryUserInterfacesBt.getSelection() ||
			categoryCdpBt.getSelection() ||
			categoryRtcBt.getSelection() ||
			categoryLacpBt.getSelection() ||
		   categoryMsp1000Bt.getSelection()) {
			categorySelected = true;
		}		
		return categorySelected;
	}
	
	
	
}
