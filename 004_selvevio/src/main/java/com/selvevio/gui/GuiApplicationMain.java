package com.selvevio.gui;

import com.selvevio.CommandLineArguments;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.Versionization;
import com.selvevio.client_server.client.ClientDeviceListOperations;
import com.selvevio.client_server.client.UnacceptedDbDeviceMessagesChecker;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.tools.DeviceSearchTool;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.swing.JFrame;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.ToolBar;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.tools.scheduler.Scheduler;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import com.selvevio.ReleaseInfo;
import com.selvevio.device.msSwitches.SwitchAllVlanChange;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceList.DevicesLogicTree.TreeNode;
import com.selvevio.eventManager.EventManager;
import com.selvevio.eventManager.EventRecipient;
import com.selvevio.eventManager.EventsConfig.Relevance;
import com.selvevio.eventManager.EventsConfig.Severity;
import com.selvevio.eventManager.EventsConfig.Source;
import com.selvevio.licenseManager.v2.licenseManagerGUI.LicenseManagerGUI;
import com.selvevio.tools.DuplicatedDeviceEntriesDetector;
import com.selvevio.tools.deviceDiscovery.DeviceDiscovery;
import com.selvevio.tools.ipRangeScanner.IpRangeScanner;
import com.selvevio.tools.production.ProductionToolsConfigurator;
import com.selvevio.tools.rmaExchanger.RmaConfigurator;
import com.selvevio.tools.rmaExchanger.RmaIpRangeScanner;
import com.selvevio.tools.scheduler.SchedulerGui;
import com.selvevio.tools.switchPassChanger.Window;
import java.util.ArrayList;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.events.MenuListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.CoolBar;
import org.eclipse.swt.widgets.CoolItem;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import com.selvevio.log.NmpLogManager;
import com.selvevio.tools.services.ServicesLogicHandler;
import com.selvevio.tools.services.view.ServicesMainTab;
import java.text.Collator;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import org.apache.commons.lang3.ArrayUtils;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableColumn;
import com.selvevio.device.jsonApiSwitches.JsonApiSwitchCliScriptExecutor;
import com.selvevio.device.xmlG6Switches.gui.G6CliScriptExecutor;
import com.selvevio.tools.DeviceResetter;
import com.selvevio.tools.deviceStatusGenerator.SwitchDataGenerator;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.DragDetectEvent;
import org.eclipse.swt.events.DragDetectListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MenuDetectEvent;
import org.eclipse.swt.events.MenuDetectListener;
import org.eclipse.swt.widgets.Button;
import com.selvevio.deviceDataBeans.DeviceDataStorage.STORAGE_ADDITIONAL_DATA_KEY;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus.DeviceType;
import java.util.Iterator;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.widgets.List;
import com.selvevio.device.converter.ConverterCTabInfo;
import com.selvevio.device.desktopSwitch_MS453490M.SwitchDeskMS453490MCTabInfo;
import com.selvevio.device.desktopSwitch_MS453522M.SwitchDeskCTabInfo;
import com.selvevio.device.expertLineSwitches.SwitchExpertCTabInfo;
import com.selvevio.device.fisecFm100.FisecFm100CTabInfo;
import com.selvevio.device.ipMux.IpMuxCTabInfo;
import com.selvevio.device.jsonApiSwitches.jsonGui.JsonGui_SwitchCTabInfo;
import com.selvevio.device.modbus.ModBusDeviceCTabInfo;
import com.selvevio.device.modular3Switch.Modular3SwitchCTabInfo;
import com.selvevio.device.msSwitches.SwitchCTabInfo;
import com.selvevio.device.nonSelvevioSnmp.NonSelvevioDeviceCTabInfo;
import com.selvevio.device.oem_switch_MS400834M.status.MS400834M_StatusPanelFactory;
import com.selvevio.device.raman.RamanCTabInfo;
import com.selvevio.device.scalance.status.ScalanceCTabInfo;
import com.selvevio.device.smartIoModule.SmartIoCTabInfo;
import com.selvevio.device.switch_MS653410MX.status.MS653410MX_StatusPanelFactory;
import com.selvevio.device.switch_UTEPO.status.Utepo_StatusPanelFactory;
import com.selvevio.device.teraMileChassis.TeraMileSystemCTabInfo;
import com.selvevio.device.wifiApAskey.WiFiApAskeyCTabInfo;
import com.selvevio.device.xmlG6Switches.gui.G6SwitchCTabInfo;
import com.selvevio.deviceDataBeans.ModBusDeviceObject;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import java.io.BufferedWriter;
import java.io.FileWriter;
import com.selvevio.applicationLogic.SelvevioMibDataResolver;
import com.selvevio.device.converter.ConverterVisualisation;
import com.selvevio.device.desktopSwitch_MS453490M.SwitchDeskMS453490MVisualisation;
import com.selvevio.device.desktopSwitch_MS453522M.SwitchDeskVisualisation;
import com.selvevio.device.expertLineSwitches.SwitchExpertVisualisation;
import com.selvevio.device.ipMux.IpMuxVisualisation;
import com.selvevio.device.jsonApiSwitches.g6s.G6sSwitchVisualisation;
import com.selvevio.device.jsonApiSwitches.g7.G7SwitchVisualisation;
import com.selvevio.device.modular3Switch.Modular3SwitchVisualisation;
import com.selvevio.device.modular10GSystem.Modular10GSystemCTabInfo;
import com.selvevio.device.modular10GSystem.Modular10GSystemVisualisation;
import com.selvevio.device.msSwitches.SwitchVisualisation;
import com.selvevio.device.nonSelvevioSnmp.NonSelvevioDeviceVisualization;
import com.selvevio.device.oem_switch_MS400834M.MS400834M_Visualization;
import com.selvevio.device.raman.RamanVisualisation;
import com.selvevio.device.scalance.ScalanceVisualisation;
import com.selvevio.device.smartIoModule.SmartIoVisualisation;
import com.selvevio.device.switch_UTEPO.UTEPOSwitchVisualisation;
import com.selvevio.device.teraMileChassis.TeraMileSystemVisualisation;
import com.selvevio.device.xmlG6Switches.gui.G6SwitchVisualisation;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Link;
import com.selvevio.tools.printer.TextPrinter;
import java.awt.Desktop;
import java.io.File;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Group;

/**
 * Main application window. Each constructor records itself as the shared instance, creates the
 * pastel colours and, except the first, loads the toolbar images and the layout values from the
 * application config.
 */
public class GuiApplicationMain {
	/**
	 * Overwritten by every constructor, so it always holds the most recently built instance.
	 */
	private static GuiApplicationMain gam;
	public GuiLogicAndAdditionalWindows glanw = null;
	
	private Shell sShell = null;

	private Menu menuBar = null;
	
	public ToolBar toolBar = null;
	
	public Menu chevronToolbarMenu = null;
	
	private SashForm sashForm = null;
	public HashMap<String, Image> appImages = null;
	private Image logo_big = null;
	private Image toolbar_logo = null;
	
	//Variables for main window size
	private int mainWinSizeX = 800;
	private int mainWinSizeY = 600;
	private int mainWinLocX = 20;
	private int mainWinLocY = 20;
	/**
	 * Default tree/data split. Both constructors that take a logic object or a shell replace these
	 * from config; SashForm weights are ratios, so 20/80 means one fifth to the tree.
	 */
	private int treeSashPrcA = 20;
	private int treeSashPrcB = 80;
	
	public static Color cPastellBackgroundYellow;
	public static Color cPastelLightRed = null;
	public static Color cPastelLightGreen = null;
	public static Color cPastelLightOrange = null;
	public static Color cPastelLightBlue;
	public static Color cPastelLightCyan;
	public static Color cPastelLightGray;
	
	private SashForm dataSashForm;
	private SashForm selectedTreeItemSashForm;
	
	private int sashLogPrcA = 80;
	private int sashLogPrcB = 20;
	private int sashVisPrcA = 50;
	private int sashVisPrcB = 50;
	
	public boolean tabbedLog = false;
	
	private Shell shellLog = null;
	private Shell shellVis = null;
	private Shell shellTopology = null;
	public CTabFolder dataTabFolder = null;
	public CTabItem statsTabItem = null;
	public CTabItem dataTabItem = null;
	
	public CTabItem mapTabItem = null;
	public CTabItem endToEndProvTabItem = null;
	public CTabItem servicesTabItem = null;
	public CTabItem logTabItem = null;
	
	private StyledText statisticsLabel = null;
	public Table statisticsTable = null;
	public Composite backTextComposite = null;
	public Composite backVisComposite = null;
	
	public Composite mapArea = null;
	public Composite endToEndProvComposite = null;
	public Composite servicesComposite = null;
	private Composite channelsComposite = null;
	private Composite logComposite = null;
	private ScrolledComposite compositeVis = null;
	private Composite deviceVisualisation = null;
	
	public DeviceSearchTool dst = null;
	
	/**
	 * Static, so the flags are shared across all instances of this class.
	 */
	public static boolean firmwareUpdateInProgress = false;
	public static boolean ipRangeScanInProgress = false;
	
	/**
	 * One-element arrays give a final reference whose element can still be changed.
	 */
	public final boolean[] helpRunning = new boolean[1];
	public final JFrame[] helpWin = new JFrame[1];
	
	/**
	* Constructor for GuiApplicationMain that only registers the instance and creates the basic colours.
	*/
	public GuiApplicationMain() {
		gam = this;
		
		//Create required colours
		cPastelLightRed = new Color(GuiDisplay.getDisplayInstance(), 255, 165, 120);
		cPastelLightGreen = new Color(GuiDisplay.getDisplayInstance(), 159, 255, 110);
		cPastelLightOrange = new Color(GuiDisplay.getDisplayInstance(), 251, 206, 0);
		cPastelLightBlue = new Color(GuiDisplay.getDisplayInstance(), 102, 204, 255);
	}
	
	/**
	* Constructor for GuiApplicationMain with a given ApplicationLogic; builds the main window and runs the event loop.
	*/
	public GuiApplicationMain(final ApplicationLogic al) {
		glanw = GuiLogicAndAdditionalWindows.getInstance();
		// Set before any window is built, so code run from here on already gets this instance from
		// getGuiApplicationMainInstance.
		gam = this;
		
		//Store real ApplicationLogic object
		glanw.al = al;
		
		//Reload Windows font
		glanw.reloadWindowsFont();
		
		//Create required colours
		cPastelLightRed = new Color(GuiDisplay.getDisplayInstance(), 255, 165, 120);
		cPastelLightGreen = new Color(GuiDisplay.getDisplayInstance(), 159, 255, 110);
		cPastelLightOrange = new Color(GuiDisplay.getDisplayInstance(), 251, 206, 0);
		cPastelLightBlue = new Color(GuiDisplay.getDisplayInstance(), 102, 204, 255);
		cPastelLightGray = new Color(GuiDisplay.getDisplayInstance(), 231, 231, 231);
		
		// Parallel to image_names: entry i is the map key for file i. Both arrays must keep the
		// same order and length, or keys get the wrong image or the loop throws
		// ArrayIndexOutOfBoundsException.
		String[] image_keys = {
				"app.ico", "load", "load_hot", "export", "export_hot", "pollAll", "pollAll_hot", 
				"poll_selected", "poll_selected_hot", "poll_selected_dis", "mac_discovery", "mac_discovery_hot", 
				"addDev", "addDev_hot", "addGrp", "addGrp_hot", "inventory", "inventory_hot", "inventory_dis", 
				"topology", "topology_hot", "topology_dis", "hide_arrow", "show_arrow", "pin_arrow", "unpin_arrow", 
				"pro", "settings", "settings_hot", "settings_dis", "help", "help_hot", "search", "search_hot", 
				"search_dis","scheduler","scheduler_hot","scheduler_dis","export_small","load_small",
				"poll_all_small","poll_selected_small","poll_selected_small_dis","discovery_small",
				"add_device_small","add_group_small","inventory_small","topology_small","scheduler_small",
				"search_small","settings_small","help_small"};
		String[] image_names = {
				"app.ico", "load.png", "load_hot.png", "export.png", "export_hot.png", "poll_all.png", "poll_all_hot.png",
				"poll_selected.png", "poll_selected_hot.png", "poll_selected_dis.png", "mac_discovery.png", "mac_discovery_hot.png",
				"add_device.png", "add_device_hot.png", "add_group.png", "add_group_hot.png", "inventory.png", "inventory_hot.png",
				"inventory_dis.png", "topology.png", "topology_hot.png", "topology_dis.png", "hide_arrow.gif", "show_arrow.gif",
				"pin_arrow.gif", "unpin_arrow.gif", "pro.gif", "settings.png", "settings_hot.png", "settings_dis.png", "help.png",
				"help_hot.png", "search.png", "search_hot.png", "search_dis.png","scheduler.png","scheduler_hot.png","scheduler_dis.png",
				"export_small.png","load_small.png","poll_all_small.png","poll_selected_small.png","poll_selected_small_dis.png",
				"discovery_small.png","add_device_small.png","add_group_small.png","inventory_small.png","topology_small.png",
				"scheduler_small.png","search_small.png","settings_small.png","help_small.png"};
		
		//Read all cached images into a hash map
		appImages = new HashMap<String, Image>();
		// A file missing from the classpath is skipped, so its key is absent and appImages.get
		// returns null for it. Callers must tolerate that.
		for(int i=0; i<image_keys.length; i++) {
			try {
				InputStream is = getClass().getResourceAsStream("/images/app_img/" + image_names[i]);
				if(is != null) {
					Image img = new Image(GuiDisplay.getDisplayInstance(), is);
					appImages.put(image_keys[i], img);
					is.close();
				}
			} catch (IOException ex) {}
		}
		
		try {
			InputStream is = getClass().getResourceAsStream("/images/app_img/logo_big.jpg");
			if(is != null) {
				logo_big = new Image(GuiDisplay.getDisplayInstance(), is);
				is.close();	
			}
			
			// Loaded only when the branding entry is non-empty. The value is appended directly
			// after "/images/app_img", so it must start with its own path separator.
			if (!Versionization.getBrandingData("toolbar_logo").equals("")) {
				is = getClass().getResourceAsStream("/images/app_img" + Versionization.getBrandingData("toolbar_logo"));
				if (is != null) {
					toolbar_logo = new Image(GuiDisplay.getDisplayInstance(), is);
					is.close();
				}
			}
		} catch (IOException ex) {}
		
		//Load window sizes
		mainWinSizeX = Integer.parseInt(glanw.al.getApplicationConfigData().get("mainWinSizX"));
		mainWinSizeY = Integer.parseInt(glanw.al.getApplicationConfigData().get("mainWinSizY"));
		mainWinLocX = Integer.parseInt(glanw.al.getApplicationConfigData().get("mainWinLocX"));
		mainWinLocY = Integer.parseInt(glanw.al.getApplicationConfigData().get("mainWinLocY"));
		treeSashPrcA = Integer.parseInt(glanw.al.getApplicationConfigData().get("mainWinTreePrc"));
		treeSashPrcB = Integer.parseInt(glanw.al.getApplicationConfigData().get("mainWinDataPrc"));
		sashVisPrcA = Integer.parseInt(glanw.al.getApplicationConfigData().get("mainWinTxtPrc"));
		sashVisPrcB = Integer.parseInt(glanw.al.getApplicationConfigData().get("mainWinVisPrc"));
		sashLogPrcA = Integer.parseInt(glanw.al.getApplicationConfigData().get("sashLogAPrc"));
		sashLogPrcB = Integer.parseInt(glanw.al.getApplicationConfigData().get("sashLogBPrc"));
		// Only the exact string "true" enables the tabbed log; "TRUE" or any other value gives
		// false.
		tabbedLog = (glanw.al.getApplicationConfigData().get("tabbedLog").equals("true")? true : false);
		
		// the stand alone program runs as the user logged in here (admin or user); cancel ends it
		if (!glanw.al.nmpClientMode && !openLoginWindow()) {
			return;
		}
		
		//Create the main project window
		createSShell();
		sShell.open();
		
		//Create unpinned text window if needed
		if(glanw.al.getApplicationConfigData().get("mainWinTxtLoc").equals("position")) {
			createUnpinnedLogWindow();
		}
		
		//Create unpinned visualisation window if needed
		if(glanw.al.getApplicationConfigData().get("mainWinVisLoc").equals("position")) {
			createUnpinnedVisualInfoWindow();
		}
		
		if (!glanw.al.nmpClientMode) {
			// select the device handed over via startup parameters, if it is in the device list
			if (CommandLineArguments.getCommandLineArguments() != null
					&& CommandLineArguments.getCommandLineArguments().getSelectDevice() != null) {
				if (DevicesList.getDevicesListInstance().containsDevice(CommandLineArguments.getCommandLineArguments()
						.getSelectDevice())) {
					DevicesGuiTree.getDevicesTreeInstance().selectTreeNode(
							DevicesList.getDevicesListInstance().getDeviceObject(
									CommandLineArguments.getCommandLineArguments().getSelectDevice()));
				}
			}
		} else {
			// In client mode the device list comes from the server, so the sync interface opens
			// instead of a local selection.
			ClientDeviceListOperations cdlop = new ClientDeviceListOperations(true, false);
			cdlop.openDeviceListSyncInterface(sShell, false, true, false);
			try {
				// Any exception from the checker is swallowed so startup still reaches the event
				// loop.
				new UnacceptedDbDeviceMessagesChecker(sShell);
			} catch (Exception ex) {
			}
		}
		
		//Check Brivano license manager for product maintenance
		Nmpv2LicenseManager lm = Nmpv2LicenseManager.getLicenseManager();
		if(lm.isEvaluation()) {
			long trialDaysLeft = lm.getRemainingProductMaintenanceDays();
			// Warns only with 1 to 10 days left. For example, 10 warns, while 11 or 0 stays
			// silent, as does any negative value.
			if(trialDaysLeft <= 10 && trialDaysLeft > 0) {
				MessageBox mb = new MessageBox(sShell, SWT.ICON_WARNING);
				mb.setText(glanw.al.bundle.getString("info.txt983"));
				mb.setMessage("Your nmp evaluation license expires in " + trialDaysLeft + " days");
				mb.open();
			}
		}
		
		boolean checkForUpdates = false;
		
		//======================================================Event loop====================================================
		while (!sShell.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch())
				GuiDisplay.getDisplayInstance().sleep();
			}	
		}
	
	
	/**
	 * Login of the stand alone program: asks for the user (admin or user) and password until
	 * ApplicationLogic.checkLogin accepts them, asking again after a wrong password. False on cancel.
	 */
	private boolean openLoginWindow() {
		final Shell shell = new Shell(GuiDisplay.getDisplayInstance(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setText(glanw.al.bundle.getString("login.title"));
		if(appImages.get("app.ico") != null)
			shell.setImage(appImages.get("app.ico"));
		shell.setLayout(new GridLayout(2, false));
		new Label(shell, SWT.NONE).setText(glanw.al.bundle.getString("accessLevel.user") + ":");
		final Combo cbUser = new Combo(shell, SWT.READ_ONLY);
		cbUser.setItems(new String[] {"admin", "user"});
		cbUser.select(0);
		new Label(shell, SWT.NONE).setText(glanw.al.bundle.getString("login.password") + ":");
		final Text txtPass = new Text(shell, SWT.BORDER | SWT.PASSWORD);
		txtPass.setLayoutData(new GridData(150, SWT.DEFAULT));
		final Button btLogin = new Button(shell, SWT.PUSH);
		btLogin.setText(glanw.al.bundle.getString("login.title"));
		final Button btCancel = new Button(shell, SWT.PUSH);
		btCancel.setText(glanw.al.bundle.getString("global.buttonCancel"));
		final boolean[] logged = new boolean[1];
		btLogin.addListener(SWT.Selection, e -> {
			logged[0] = glanw.al.checkLogin(cbUser.getText(), txtPass.getText());
			if (logged[0]) {
				shell.dispose();
			} else {
				MsgBox.displayBox(shell, SWT.ICON_ERROR | SWT.OK, glanw.al.bundle.getString("login.errorTitle"), glanw.al.bundle.getString("login.wrongPassword"));
				txtPass.setText("");
				txtPass.setFocus();
			}
		});
		btCancel.addListener(SWT.Selection, e -> shell.dispose());
		shell.setDefaultButton(btLogin);
		shell.pack();
		Rectangle area = GuiDisplay.getDisplayInstance().getPrimaryMonitor().getBounds();
		shell.setLocation(area.x + (area.width - shell.getSize().x) / 2, area.y + (area.height - shell.getSize().y) / 2);
		shell.open();
		txtPass.setFocus();
		while (!shell.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch())
				GuiDisplay.getDisplayInstance().sleep();
		}
		return logged[0];
	}
	
	/**
	* Constructor for GuiApplicationMain opens under a given Shell.
	*/
	public GuiApplicationMain(final Shell parentShell) {
		glanw = GuiLogicAndAdditionalWindows.getInstance();
		gam = this;
		
		//Load ApplicationLogic instance
		glanw.al = ApplicationLogic.getApplicationLogicInstance();
		
		//Create required colours
		cPastellBackgroundYellow = new Color(GuiDisplay.getDisplayInstance(), 255, 240, 179);
		cPastelLightRed = new Color(GuiDisplay.getDisplayInstance(), 255, 165, 120);
		cPastelLightGreen = new Color(GuiDisplay.getDisplayInstance(), 159, 255, 110);
		cPastelLightOrange = new Color(GuiDisplay.getDisplayInstance(), 251, 206, 0);
		cPastelLightBlue = new Color(GuiDisplay.getDisplayInstance(), 102, 204, 255);
		cPastelLightCyan = new Color(GuiDisplay.getDisplayInstance(), 224, 255, 255);
		cPastelLightGray = new Color(GuiDisplay.getDisplayInstance(), 231, 231, 231);
		
		String[] image_keys = {
				"app.ico", "load", "load_hot", "export", "export_hot", "pollAll", "pollAll_hot", 
				"poll_selected", "poll_selected_hot", "poll_selected_dis", "mac_discovery", "mac_discovery_hot", 
				"addDev", "addDev_hot", "addGrp", "addGrp_hot", "inventory", "inventory_hot", "inventory_dis", 
				"topology", "topology_hot", "topology_dis", "hide_arrow", "show_arrow", "pin_arrow", "unpin_arrow", 
				"pro", "settings", "settings_hot", "settings_dis", "help", "help_hot", "search", "search_hot", 
				"search_dis","scheduler","scheduler_hot","scheduler_dis","export_small","load_small",
				"poll_all_small","poll_selected_small","poll_selected_small_dis","discovery_small",
				"add_device_small","add_group_small","inventory_small","topology_small","scheduler_small",
				"search_small","settings_small","help_small"};
		String[] image_names = {
				"app.ico", "load.png", "load_hot.png", "export.png", "export_hot.png", "poll_all.png", "poll_all_hot.png",
				"poll_selected.png", "poll_selected_hot.png", "poll_selected_dis.png", "mac_discovery.png", "mac_discovery_hot.png",
				"add_device.png", "add_device_hot.png", "add_group.png", "add_group_hot.png", "inventory.png", "inventory_hot.png",
				"inventory_dis.png", "topology.png", "topology_hot.png", "topology_dis.png", "hide_arrow.gif", "show_arrow.gif",
				"pin_arrow.gif", "unpin_arrow.gif", "pro.gif", "settings.png", "settings_hot.png", "settings_dis.png", "help.png",
				"help_hot.png", "search.png", "search_hot.png", "search_dis.png","scheduler.png","scheduler_hot.png","scheduler_dis.png",
				"export_small.png","load_small.png","poll_all_small.png","poll_selected_small.png","poll_selected_small_dis.png",
				"discovery_small.png","add_device_small.png","add_group_small.png","inventory_small.png","topology_small.png",
				"scheduler_small.png","search_small.png","settings_small.png","help_small.png"};
		
		//Read all cached images into a hash map
		appImages = new HashMap<String, Image>();
		for(int i=0; i<image_keys.length; i++) {
			try {
				InputStream is = getClass().getResourceAsStream("/images/app_img/" + image_names[i]);
				if(is != null) {
					Image img = new Image(GuiDisplay.getDisplayInstance(), is);
					appImages.put(image_keys[i], img);
					is.close();
				}
			} catch (IOException ex) {}
		}
		
		try {
			InputStream is = getClass().getResourceAsStream("/images/app_img/logo_big.jpg");
			if(is != null) {
				logo_big = new Image(GuiDisplay.getDisplayInstance(), is);
				is.close();	
			}
			
			if (!Versionization.getBrandingData("toolbar_logo").equals("")) {
				is = getClass().getResourceAsStream("/images/app_img" + Versionization.getBrandingData("toolbar_logo"));
				if (is != null) {
					toolbar_logo = new Image(GuiDisplay.getDisplayInstance(), is);
					is.close();
				}
			}
		} catch (IOException ex) {}
		
		mainWinSizeX = Integer.parseInt(glanw.al.getApplicationConfigData().get("mainWinSizX"));
		mainWinSizeY = Integer.parseInt(glanw.al.getApplicationConfigData().get("mainWinSizY"));
		mainWinLocX = Integer.parseInt(glanw.al.getApplicationConfigData().get("mainWinLocX"));
		mainWinLocY = Integer.parseInt(glanw.al.getApplicationConfigData().get("mainWinLocY"));
		treeSashPrcA = Integer.parseInt(glanw.al.getApplicationConfigData().get("mainWinTreePrc"));
		treeSashPrcB = Integer.parseInt(glanw.al.getApplicationConfigData().get("mainWinDataPrc"));
		sashVisPrcA = Integer.parseInt(glanw.al.getApplicationConfigData().get("mainWinTxtPrc"));
		sashVisPrcB = Integer.parseInt(glanw.al.getApplicationConfigData().get("mainWinVisPrc"));
		sashLogPrcA = Integer.parseInt(glanw.al.getApplicationConfigData().get("sashLogAPrc"));
		sashLogPrcB = Integer.parseInt(glanw.al.getApplicationConfigData().get("sashLogBPrc"));
		tabbedLog = (glanw.al.getApplicationConfigData().get("tabbedLog").equals("true")? true : false);
		
		// Assigned only after the images and config are loaded; the shell-dependent steps all
		// follow from here.
		sShell = parentShell;
		
		// SWT returns null here when the shell was not created with a tool bar.
		toolBar = sShell.getToolBar();
		
		if(appImages.get("app.ico") != null) {
			sShell.setImage(appImages.get("app.ico"));
		}
		
		glanw.textInfoFont = sShell.getFont();
		
		GuiActions.getGuiActionsInstance().startDevicesTimer();
		
		if (!glanw.al.nmpClientMode) {
			// select the device handed over via startup parameters, if it is in the device list
			if (CommandLineArguments.getCommandLineArguments() != null
					&& CommandLineArguments.getCommandLineArguments().getSelectDevice() != null) {
				if (DevicesList.getDevicesListInstance().containsDevice(CommandLineArguments.getCommandLineArguments()
						.getSelectDevice())) {
					DevicesGuiTree.getDevicesTreeInstance().selectTreeNode(
							DevicesList.getDevicesListInstance().getDeviceObject(
									CommandLineArguments.getCommandLineArguments().getSelectDevice()));
				}
			}
		} else {	
			ClientDeviceListOperations cdlop = new ClientDeviceListOperations(true, false);
			cdlop.openDeviceListSyncInterface(sShell, false, true, false);
			try {
				new UnacceptedDbDeviceMessagesChecker(sShell);
			} catch (Exception ex) {
			}
		}
		
		//Check Brivano license manager for product maintenance
		Nmpv2LicenseManager lm = Nmpv2LicenseManager.getLicenseManager();
		if(lm.isEvaluation()) {
			long trialDaysLeft = lm.getRemainingProductMaintenanceDays();
			if(trialDaysLeft <= 10 && trialDaysLeft > 0) {
				MessageBox mb = new MessageBox(sShell, SWT.ICON_WARNING);
				mb.setText(glanw.al.bundle.getString("info.txt983"));
				mb.setMessage("Your nmp evaluation license expires in " + trialDaysLeft + " days");
				mb.open();
			}
		}
		
		boolean checkForUpdates = false;
		
		// Releases images, fonts and colours when the shell closes. The static colour fields still
		// reference the disposed colours afterwards, so any later use of them fails.
		sShell.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				if(dst != null) {
					dst.closeDeviceSearchToolWindow();
				}
				if(logo_big != null) {
					logo_big.dispose();
				}
				if(toolbar_logo != null) {
					toolbar_logo.dispose();
				}
				if(glanw.textInfoFont != null) {
					glanw.textInfoFont.dispose();
				}
				if(glanw.logFont != null) {
					glanw.logFont.dispose();
				}
				
				// Null checks cover colours that were never created, for example when only the
				// first constructor ran.
				if(cPastellBackgroundYellow != null) {
					cPastellBackgroundYellow.dispose();
				}
				if(cPastelLightRed != null) {
					cPastelLightRed.dispose();
				}
				if(cPastelLightGreen != null) {
					cPastelLightGreen.dispose();
				}
				if(cPastelLightOrange != null) {
					cPastelLightOrange.dispose();
				}
				if(cPastelLightBlue != null) {
					cPastelLightBlue.dispose();
				}
				if(cPastelLightCyan != null) {
					cPastelLightCyan.dispose();
				}
				if(cPastelLightGray != null) {
					cPastelLightGray.dispose();
				}
				// Keys are copied first, and already-disposed images are skipped, so an image
				// disposed elsewhere is not disposed twice.
				Object[] keySet = appImages.keySet().toArray();
				for(int i=0; i<keySet.length; i++) {
					if(appImages.get(keySet[i]) != null && !appImages.get(keySet[i]).isDisposed()) {
						appImages.get(keySet[i]).dispose();
					}
				}
			}
		});
	}
	
	/**
	 * Returns null until one of the constructors has run.
	 */
	public static GuiApplicationMain getGuiApplicationMainInstance() {
		return gam;
	}

	
	/**
	 * This method initializes sShell
	 */
	private void createSShell() {
		sShell = new Shell(GuiDisplay.getDisplayInstance());
		
		// In client mode the title shows user, server address and rights instead of the admin/user
		// label.
		if(!glanw.al.nmpClientMode) {
			if(glanw.al.getAdminLoggedStatus()) {
				sShell.setText(Versionization.getBrandingData("company") + " Network Management Platform [admin: " + glanw.al.bundle.getString("title.1") + "]");
			} else {
				sShell.setText(Versionization.getBrandingData("company") + " Network Management Platform [user: " + glanw.al.bundle.getString("title.2") + "]");
			}
			
			// The evaluation suffix is added only outside client mode.
			if (Nmpv2LicenseManager.getLicenseManager().isEvaluation()) sShell.setText(sShell.getText() + "  ..:: EVALUATION VERSION ::..");
		} else {
			sShell.setText(Versionization.getBrandingData("company") + " Network Management Platform [user: " + ClientLoginManager.getInstance().getUser()
					+ "@" + ClientCommands.getClientCommands().getNmps_ip_address() + " -> " + ClientLoginManager.getInstance().getRightsString() +"]");
			sShell.setText(sShell.getText() + "  ..:: NMP Client ::..");
		}
		
		//set images
		if(appImages.get("app.ico")!=null)
			sShell.setImage(appImages.get("app.ico"));

		// Size and location fields default to 800x600 at 20,20.
		sShell.setSize(new org.eclipse.swt.graphics.Point(mainWinSizeX,mainWinSizeY));
		sShell.setMinimumSize(350, 200);
		
		// A stored position beyond the display's client area falls back to 20, e.g. x 2500 on a
		// 1920 wide area becomes 20. Only too-large values are reset.
		if(mainWinLocX > GuiDisplay.getDisplayInstance().getClientArea().width) {
			mainWinLocX = 20;
		}
		if(mainWinLocY > GuiDisplay.getDisplayInstance().getClientArea().height) {
			mainWinLocY = 20;
		}
		sShell.setLocation(new org.eclipse.swt.graphics.Point(mainWinLocX,mainWinLocY));
		
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 1;
		gridLayout.marginHeight = 1;
		gridLayout.numColumns = 2; 
		gridLayout.makeColumnsEqualWidth = false;
		sShell.setLayout(gridLayout);
		
		//create menu bar, toolBar and SashForm
		menuBar = new Menu(sShell,SWT.BAR);
		createMenuBar(menuBar);
		sShell.setMenuBar(menuBar);
		
		// GridLayout places children in creation order, so the tool bar must be created before the
		// sash form.
		createToolBar();
		createSashForm();
		
		sShell.addShellListener(new ShellAdapter() {
			//CLOSE SHELL AND SAVE APPLICATION DATA
			
			public void shellClosed(ShellEvent e) {
				// Both answers start as YES so that, when no dialog is shown, the window closes.
				int response = SWT.YES;
				int overWriteResponse = SWT.YES;
				
				//save devicesList? - decide only if not in nmpClientMode
				if(!glanw.al.nmpClientMode && glanw.al.getApplicationConfigData().get("dlAutosave").equals("0")) {
					overWriteResponse = MsgBox.displayBox(sShell, SWT.YES | SWT.NO | SWT.CANCEL | SWT.ICON_QUESTION, "NMP",
							glanw.al.bundle.getString("info.txt1168"));
					if(overWriteResponse == SWT.YES) DevicesList.getDevicesListInstance().setSaveDevicesList(true);
					else DevicesList.getDevicesListInstance().setSaveDevicesList(false);
				}
				
				if(!glanw.al.nmpClientMode) {	//Client mode do not concern about above issues
					//is there any process inside scheduler?
					//is there any unfinished loop timer?
					boolean unfinishedTasks = Scheduler.getScheduler().anyWaitingTasks();
							
					if(glanw.al.anyUnfinishedLoopTimer()) unfinishedTasks = true;
					//messageBox
					if(unfinishedTasks && overWriteResponse != SWT.CANCEL) {
						MessageBox mb = new MessageBox(sShell, SWT.YES | SWT.NO | SWT.ICON_WARNING);
						mb.setText(ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt704"));
						mb.setMessage(ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt935"));
						response = mb.open();
					}
				}
				
				// Closing goes ahead only if no dialog returned NO or CANCEL; otherwise doit stays
				// false and the window remains open.
				if(response == SWT.YES && overWriteResponse != SWT.CANCEL) {
					//saving data when NMP is closing
					//close device search tool if available
					if(dst!=null) dst.closeDeviceSearchToolWindow();
					
					glanw.al.getApplicationConfigData().put("mainWinSizX", ""+sShell.getSize().x);
					glanw.al.getApplicationConfigData().put("mainWinSizY", ""+sShell.getSize().y);
					glanw.al.getApplicationConfigData().put("mainWinLocX", ""+sShell.getLocation().x);
					glanw.al.getApplicationConfigData().put("mainWinLocY", ""+sShell.getLocation().y);
					// Index 0 is the tree pane and index 1 the data pane of the main sash form.
					glanw.al.getApplicationConfigData().put("mainWinTreePrc", ""+sashForm.getWeights()[0]);
					glanw.al.getApplicationConfigData().put("mainWinDataPrc", ""+sashForm.getWeights()[1]);
					
					// Pane ratios are saved only when exactly two panes are present, so earlier
					// stored values are kept otherwise.
					if(selectedTreeItemSashForm.getWeights().length==2) {
						glanw.al.getApplicationConfigData().put("mainWinTxtPrc", ""+selectedTreeItemSashForm.getWeights()[0]);
						glanw.al.getApplicationConfigData().put("mainWinVisPrc", ""+selectedTreeItemSashForm.getWeights()[1]);
					}
					
					if(dataSashForm.getWeights().length==2) {
						glanw.al.getApplicationConfigData().put("sashLogAPrc", ""+dataSashForm.getWeights()[0]);
						glanw.al.getApplicationConfigData().put("sashLogBPrc", ""+dataSashForm.getWeights()[1]);
					}
					
					glanw.al.getApplicationConfigData().put("tabbedLog", logTabItem==null ? "false" : "true");					
					
					//all shells must be disposed
					if(shellLog!=null && !shellLog.isDisposed()) shellLog.dispose();
					if(shellTopology!=null && !shellTopology.isDisposed()) shellTopology.dispose();
					if(shellVis!=null && !shellVis.isDisposed()) shellVis.dispose();
					
					//images must be disposed
					if(logo_big!=null) logo_big.dispose();
					if(toolbar_logo!=null) toolbar_logo.dispose();
					
					//fonts must be disposed
					if(glanw.textInfoFont!=null) glanw.textInfoFont.dispose();
					if(glanw.logFont!=null) glanw.logFont.dispose();
					
					//colors must be disposed
					if(cPastellBackgroundYellow!=null) cPastellBackgroundYellow.dispose();
					if(cPastelLightRed!=null) cPastelLightRed.dispose();
					if(cPastelLightGreen!=null) cPastelLightGreen.dispose();
					if(cPastelLightOrange!=null) cPastelLightOrange.dispose();
					if(cPastelLightBlue!=null) cPastelLightBlue.dispose();
					if(cPastelLightCyan!=null) cPastelLightCyan.dispose();
					if(cPastelLightGray!=null) cPastelLightGray.dispose();
					
					//other images must be disposed
					Object[] keySet = appImages.keySet().toArray();
					for(int i = 0; i < keySet.length; i++) {
						if(appImages.get(keySet[i])!=null && !appImages.get(keySet[i]).isDisposed())
							appImages.get(keySet[i]).dispose();
					}				
					//and this is end
					e.doit = true;
				} else {
					e.doit = false;
				}
			}
		});
	}
		
	/**
	 * Get ApplicationShell
	 */
	public org.eclipse.swt.widgets.Shell getApplicationShell() {
		return sShell;
	}
	
	/**
	 * Update the window title
	 */
	public void updateApplicationShellTittle() {
		// Returns early once the shell is disposed. asyncExec lets this be called from any thread;
		// the title is changed later on the UI thread.
		if(sShell==null || sShell.isDisposed()) return;
		
		sShell.getDisplay().asyncExec(new Runnable() {
			public void run() {
				if(!glanw.al.nmpClientMode) {
					if(glanw.al.getAdminLoggedStatus())
						sShell.setText(Versionization.getBrandingData("company") + " Network Management Platform [admin: " + glanw.al.bundle.getString("title.1") + "]");					
					else
						sShell.setText(Versionization.getBrandingData("company") + " Network Management Platform [user: " + glanw.al.bundle.getString("title.2") + "]");
					
					if (Nmpv2LicenseManager.getLicenseManager().isEvaluation()) sShell.setText(sShell.getText() + "  ..:: EVALUATION VERSION ::..");
				} else {
					sShell.setText(Versionization.getBrandingData("company") + " Network Management Platform [user: " + ClientLoginManager.getInstance().getUser()
							+ "@" + ClientCommands.getClientCommands().getNmps_ip_address() + " -> " + ClientLoginManager.getInstance().getRightsString() +"]");
					sShell.setText(sShell.getText() + "  ..:: NMP Client ::..");
				}
			}
		});
	}

	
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



	/**
	 * This method initializes sashForm	
	 *
	 */
	private void createSashForm() 
	{
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData1.horizontalSpan = 2;
		sashForm = new SashForm(sShell, SWT.NONE);
		sashForm.setLayout(new FillLayout());
		sashForm.setLayoutData(gridData1);
		sashForm.setSashWidth(2);
		createTree();
		createDataArea();
		// Root items are expanded only after createTree has set the tree data.
		DevicesGuiTree.getDevicesTreeInstance().expandRootItems();
		// The two weights match the tree and the data area, which must exist by now; SWT rejects a
		// weight array whose length differs from the number of children.
		sashForm.setWeights(new int[] {treeSashPrcA, treeSashPrcB});
	}

	/**
	 * Erstellt den Baum
	 */
	private void createTree()
	{
		DevicesGuiTree guiTreeInstance = DevicesGuiTree.initDevicesGuiTreeInstance(sashForm);
		DevicesList devList = DevicesList.getDevicesListInstance();
		if (devList != null)
		{
			guiTreeInstance.setTreeData(devList.getLogicTree());
			// The device timer starts only when a device list exists.
			GuiActions.getGuiActionsInstance().startDevicesTimer();
		}
	}
	
	private void createDataArea()
	{
		dataSashForm = new SashForm(sashForm, SWT.VERTICAL);
		dataSashForm.setLayout(new FillLayout());
		dataSashForm.setSashWidth(2);
		
		dataTabFolder = new CTabFolder(dataSashForm, SWT.NONE);
		dataTabFolder.setBackground(dataTabFolder.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		dataTabFolder.setBackgroundMode(SWT.INHERIT_FORCE);
		statsTabItem = new CTabItem(dataTabFolder, SWT.NONE);
		statsTabItem.setText(glanw.al.bundle.getString("info.txt741"));
		Composite c = new Composite(dataTabFolder, SWT.BORDER);
		createStatsTab(c);
		statsTabItem.setControl(c);
		dataTabItem = new CTabItem(dataTabFolder, SWT.NONE);
		dataTabItem.setText(glanw.al.bundle.getString("global.status"));
		
		selectedTreeItemSashForm = new SashForm(dataTabFolder,SWT.VERTICAL);
		selectedTreeItemSashForm.setLayout(new FillLayout());
		selectedTreeItemSashForm.setSashWidth(2);
		dataTabItem.setControl(selectedTreeItemSashForm);
		backTextComposite = new Composite(selectedTreeItemSashForm, SWT.NONE);
		backTextComposite.setLayout(new FillLayout());
		
		createTextTabs(null, -1, -1, -1, -1);

		GridLayout gridLayoutVis = new GridLayout();
		gridLayoutVis.numColumns = 1;
		backVisComposite = new Composite(selectedTreeItemSashForm, SWT.BORDER);
		backVisComposite.setLayout(gridLayoutVis);
		backVisComposite.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_WHITE));
		createDeviceVisualisation(null, -1, -1);

		// Set after backTextComposite and backVisComposite are both children, matching the two
		// weights.
		selectedTreeItemSashForm.setWeights(new int[] {sashVisPrcA, sashVisPrcB});
		
		// The map and end-to-end tabs exist only in the professional variant, and the services tab
		// also needs services to be active, so these fields may stay null.
		if (Nmpv2LicenseManager.getLicenseManager().isProfessionalVariant()) {
		mapTabItem = new CTabItem(dataTabFolder, SWT.NONE);
		mapTabItem.setText(glanw.al.bundle.getString("info.txt1007"));
		mapTabItem.setData("tab", "topology");
		mapArea = new Composite(dataTabFolder, SWT.BORDER);
		mapTabItem.setControl(mapArea);

		endToEndProvTabItem = new CTabItem(dataTabFolder, SWT.NONE);
		endToEndProvTabItem.setText("End-To-End Monitoring");
		endToEndProvComposite = new Composite(dataTabFolder, SWT.NONE);		
		createEndToEndProvisioningInteface();
		endToEndProvTabItem.setControl(endToEndProvComposite);
		if (ServicesLogicHandler.getInstance().getServicesActiveFlag())
		{
			servicesTabItem = new CTabItem(dataTabFolder,SWT.NONE);
			servicesTabItem.setText("Services");
			servicesComposite = new Composite(dataTabFolder, SWT.NONE);
			new ServicesMainTab(servicesComposite);
			servicesTabItem.setControl(servicesComposite);
		}
		}
		createLogInfo(null);
		if (tabbedLog)
			{
				// Maximizing the tab folder hides the log pane instead of splitting with it.
				dataSashForm.setMaximizedControl(dataTabFolder);
			}
		else
			{
				// These two weights must match the number of children dataSashForm has after
				// createLogInfo.
				dataSashForm.setWeights(new int[] {sashLogPrcA, sashLogPrcB});
			}
		// Index 0 is the statistics tab, created first.
		dataTabFolder.setSelection(0);
	}

	private ArrayList<String> statsTableHeaders = new ArrayList<String>();
	final class StatsSortListenerFactory implements Listener
	{
		private Collator col = Collator.getInstance(Locale.getDefault());

		private StatsSortListenerFactory()
		{
		}

		public Listener getListener()
		{
			// Each call returns a fresh listener, so every column keeps its own colIndex and
			// updown.
			return new StatsSortListenerFactory();
		}
		private int colIndex = 0; //Index der Spalte, nach der die Tabelle sortiert wird
		private int updown = -1;
		private Comparator<TableItem> strComparator = new Comparator<TableItem>()
		{
			public int compare(TableItem t1, TableItem t2)
			{
				if (statisticsTable.getColumn(colIndex).getText().equals(glanw.al.bundle.getString("info.txt1006")) || statisticsTable.getColumn(colIndex).getText().equals(glanw.al.bundle.getString("info.txt1005")))
				{
					String v1 = t1.getText(colIndex);
					String v2 = t2.getText(colIndex);
					try
					{
						DateFormat formatter = new SimpleDateFormat ("dd.MM.yyyy - HH:mm:ss");
						// Parsed dates become millisecond values; values with the same number of
						// digits order as strings the same as numbers. If parsing throws, any text
						// not yet converted is compared as it is.
						v1 = ""+formatter.parse(v1).getTime();
						v2 = ""+formatter.parse(v2).getTime();
					}
					catch (ParseException pE)
					{
					}
					return col.compare(v1, v2) * updown;
				}
				String v1 = t1.getText(colIndex);
				String v2 = t2.getText(colIndex);
				
				return col.compare(v1, v2) * updown;
			}
		};
		private Comparator<TableItem> statusComparator = new Comparator<TableItem>()
		{
			public int compare(TableItem t1,TableItem t2)
			{
				// Rows without a node or device count as status 0.
				DeviceObject d1 = (t1.getData("node") != null)?((DevicesLogicTree.TreeNode)t1.getData("node")).getDeviceObject():null;
				DeviceObject d2 = (t2.getData("node") != null)?((DevicesLogicTree.TreeNode)t2.getData("node")).getDeviceObject():null;
				try
				{
					int d1S = (d1 == null)?0:d1.getDeviceStatus();
					int d2S = (d2 == null)?0:d2.getDeviceStatus();

					if (d1S > d2S)
						return 1 * updown;
					else if (d1S < d2S)
						return -1 * updown;
					else
						return 0 * updown;
				}
				catch (Exception e)
				{
					NmpLogManager.getLogManager().debugLog(e);
					return -1 * updown;
				}
			}
		};
		private Comparator<TableItem> uptimeComparator = new Comparator<TableItem>()
		{
			public int compare(TableItem t1,TableItem t2)
			{
				String v1 = t1.getText(colIndex);
				String v2 = t2.getText(colIndex);
				try
				{
					// All non-digits are stripped before parsing, e.g. "1d 02:03:04" becomes
					// 1020304; an empty cell counts as 0, and a text with no digits fails parsing
					// and returns -1*updown.
					long v1L = (v1.equals(""))?0L:Long.parseLong(v1.replaceAll("[\\D]", ""));
					long v2L = (v2.equals(""))?0L:Long.parseLong(v2.replaceAll("[\\D]", ""));

					if (v1L > v2L)
						return 1 * updown;
					else if (v1L < v2L)
						return -1 * updown;
					else
						return 0 * updown;
				}
				catch (Exception e)
				{
					NmpLogManager.getLogManager().debugLog(e);
					return -1 * updown;
				}
			}
		};
		private Comparator<TableItem> cIp = new Comparator<TableItem>() //Eigenes Sortiervergleicher für IP-Adressen (hier werden die IP-Adressen vernuenftig sortiert)
		{
			public int compare(TableItem t1, TableItem t2)
			{
				if (glanw.al.isValidIPv4(t1.getText(colIndex)) && glanw.al.isValidIPv4(t2.getText(colIndex)))
				{
					try
					{
						String[] ipBytesA = t1.getText(colIndex).split("\\.");
						String[] ipBytesB = t2.getText(colIndex).split("\\.");
						
						long aa = 0;
						long bb = 0;
						
						for (int i = 3; i >= 0; i--)
						{
							aa += ((Integer.parseInt(ipBytesA[i]) % 256) * Math.pow(256, 3 - i));
							bb += ((Integer.parseInt(ipBytesB[i]) % 256) * Math.pow(256, 3 - i));
						}
						if (aa > bb)
							return 1 * updown;
						else if (aa < bb)
							return -1 * updown;
						else
							return 0 * updown;
					}
					catch (NumberFormatException nFE)
					{ //In diesem Fall wurde ein String in eine Zahl parsen wollen -> Fehler!
						return -1 * updown;
					}
				}
				else if (glanw.al.isValidIPv4(t1.getText(colIndex)) && !glanw.al.isValidIPv4(t2.getText(colIndex)))
					return 1 * updown;
				else if (!glanw.al.isValidIPv4(t1.getText(colIndex)) && glanw.al.isValidIPv4(t2.getText(colIndex)))
					return -1 * updown;
				else
					return -1 * updown;
			}
		};
		
	
		public void handleEvent(Event e)
		{
			TableColumn currentColumn = (TableColumn)e.widget;
			Table table = currentColumn.getParent();
			TableItem[] selected = table.getSelection();
			// detail 0 marks a real header click, which flips the direction when the same column
			// is clicked again; a re-sort started by fireStatisticsTableSort passes 1 so the
			// current direction is kept.
			if (e.detail == 0 )
			{
				int sortDirection = table.getSortDirection();
				int newSortDirection;
				if(sortDirection == SWT.UP)
				{
					newSortDirection = SWT.DOWN;
				}
				else
				{
					newSortDirection = SWT.UP;
				}
				if(currentColumn == table.getSortColumn())
				{
					// updown multiplies every comparator result and starts at -1, so the first
					// click on the sort column makes it ascending.
					updown = (updown == 1) ? -1 : 1;
					table.setSortDirection(newSortDirection);
				}
				else
				{
					table.setSortDirection(sortDirection);
				}
				table.setSortColumn(currentColumn);
			}

			colIndex = searchColumnIndex(currentColumn);
			table.setRedraw(false); 
			TableItem[] items = table.getItems();
			if (table.getColumn(colIndex).getText().equals(glanw.al.bundle.getString("ipReq.ip")) || table.getColumn(colIndex).getText().equals(glanw.al.bundle.getString("ipReq.mask")) || table.getColumn(colIndex).getText().equals(glanw.al.bundle.getString("ipReq.gate")))
			{
				Arrays.sort(items, cIp);
			}
			else if (table.getColumn(colIndex).getText().equals(glanw.al.bundle.getString("info.txt11")))
			{
				Arrays.sort(items, uptimeComparator);
			}
			else
			{
				// Column 0 is sorted by device status, not by its text.
				if (colIndex == 0)
				{
					Arrays.sort(items, statusComparator);
				}
				else
				{
					Arrays.sort(items, strComparator);
				}
			}

			table.setItemCount(items.length);
			ArrayList<TableItem> select = new ArrayList<TableItem>();
			// SWT table rows cannot be moved, so each row is rebuilt at its sorted index and the
			// old one disposed; every row must carry a TreeNode under "node", and the node is
			// pointed at its new item.
			for (int i = 0; i < items.length; i++) //Eintraege in sortierter Reihenfolge neu anlegen, alte entfernen
			{
				TableItem item = new TableItem(table, SWT.NONE, i);
				item.setImage(0, items[i].getImage(0));
				item.setText(getData(items[i]));
				item.setData("node", items[i].getData("node"));
				((DevicesLogicTree.TreeNode)items[i].getData("node")).setNodeTableItem(item);
				// Selection is carried over by matching old items, since the new items are not yet
				// selected.
				if (selected != null && selected.length > 0 && ArrayUtils.contains(selected, items[i]))
					select.add(item);
				items[i].dispose();
			}
			if (select != null && select.size() > 0)
			{
				selected = new TableItem[select.size()];
				table.setSelection(select.toArray(selected));
			}

			table.setRedraw(true);
		}
	
		private String[] getData(TableItem t)
		{
			Table table = t.getParent();
			int colCount = table.getColumnCount();
			String[] s = new String[colCount];
			for (int i = 0; i < colCount; i++)
				s[i] = t.getText(i);
			return s;
		}
		
		/**
		 * Returns 0 if the column is not found in its table.
		 */
		private int searchColumnIndex(TableColumn currentColumn)
		{
			Table table = currentColumn.getParent();
			int in = 0;
			for (int i = 0; i < table.getColumnCount(); i++)
			{
				if (table.getColumn(i) == currentColumn)
				{
					in = i;
				}
			}
			return in;
		}
	}
	private boolean statsUpdated = false;
	private Timer statisticsTableSortTimer = null;
	private TimerTask statisticsTableSortTimerTask = null;
	
	/**
	 * Loest die Sortierung der Statistiktabelle nach der aktuellen Sortierspalte erneut aus
	 */
	private void fireStatisticsTableSort()
	{
		if (statisticsTable != null && !statisticsTable.isDisposed())
			statisticsTable.getDisplay().asyncExec(new Runnable()
			{
				public void run()
				{
					try
					{
						if (statisticsTable != null && !statisticsTable.isDisposed() && statisticsTable.getSortColumn() != null)
						{
							if (statisticsTable.getSortColumn().getListeners(SWT.Selection) != null && statisticsTable.getSortColumn().getListeners(SWT.Selection).length > 0)
							{
								Event e = new Event();
								e.widget = statisticsTable.getSortColumn();
								e.detail = 1;								
								// Only the first selection listener of the sort column is called,
								// and any exception is dropped.
								statisticsTable.getSortColumn().getListeners(SWT.Selection)[0].handleEvent(e);
							}
						}
					}
					catch (Exception e)
					{
					}
				}
			});
	}


	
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
					} else if (e.keyCode == SWT.F2) { // F2 Key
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
					} else if (e.keyCode == SWT.F5) { // F5 key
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
					} else if (e.keyCode == SWT.DEL) { // Delete Key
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
					final int index = Integer.parseInt(glanw.al.getApplicationConfigData().get("statsColumn" + (i+1)));
					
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


    /**
     * Fills the statistics table with all devices contained in the selected branch or whole list if selectedTreeNode is null.
     * 
     * @param selectedTreeNode node whose branch is shown; for a device node its parent branch is shown
     * @param force force update; 'false' means update only if the selected branch changed
     */
    public void fillStatsTable(TreeNode selectedTreeNode, boolean force)
    {
        // Does nothing before the table exists or after it has been disposed.
        if (statisticsTable == null)
            return;

        if (statisticsTable.isDisposed())
            return;

        TreeNode prevSelectedNode = (TreeNode) statisticsTable.getData("selectedNode");
        
        // A device node is replaced by its parent, so clicking a device shows its whole branch.
        // Null means the whole device list.
        TreeNode finalTreeNode = (selectedTreeNode != null) ? ((selectedTreeNode.isDevice()) ? selectedTreeNode.getParentTreeNode() : selectedTreeNode) : null;

        // The nodes are compared by reference. If the same branch is selected again and force is
        // false, the rebuild is skipped, but the sort and redraw at the end still run.
        if ((prevSelectedNode != finalTreeNode) || force)
        {
            statisticsTable.setData("selectedNode", finalTreeNode);
            statisticsTable.removeAll();

            ArrayList<TreeNode> childDeviceNodesList = new ArrayList<TreeNode>();
            
            
            int length1 = -1;
            int index1 = -1;

            int length2 = -1;
            int index2 = -1;

            int length3 = -1;
            int index3 = -1;
            
            
            
            
            
            String stat = "";
            
            
            if (finalTreeNode != null)
            {
                finalTreeNode.getChildDeviceNodesList(childDeviceNodesList);
        
        
                stat =  "[" + finalTreeNode.getTreeNodeName() + "] "
                        + childDeviceNodesList.size() + " " + glanw.al.bundle.getString("scaner.dev") + ", "
                        + finalTreeNode.alarmCounter +  " " + glanw.al.bundle.getString("info.txt995") + ".";
                        
                // The three lengths are measured on the same pieces that build stat, so the bold
                // and colour ranges line up with the text. Change them together with stat. For a
                // node named "Core" the first piece is "[Core] " (length 7), so the count piece
                // starts at 7.
                length1 = ("[" + finalTreeNode.getTreeNodeName() + "] ").length();
                index1 = 0;
                
                length2 = (childDeviceNodesList.size() + " " + glanw.al.bundle.getString("scaner.dev") + ", ").length();
                index2 = length1;
                
                length3 = (finalTreeNode.alarmCounter + " " +  glanw.al.bundle.getString("info.txt995") + ".").length();
                index3 = length1 + length2;
            }
            else
            {
                DevicesList.getDevicesListInstance().getLogicTree().getChildDeviceNodesList(childDeviceNodesList);
                
                ArrayList<TreeNode> roots = DevicesList.getDevicesListInstance().getLogicTree().getTreeRootNodesList();
                // In the whole-list view, the alarm count is the sum over all root nodes.
                int alarmCounter = 0;
                 if (roots != null)
                 {
                     for (TreeNode treeNode : roots)
                     {
                         alarmCounter += treeNode.alarmCounter;
                     }
                 }
                 
                 stat = "[" + glanw.al.bundle.getString("info.txt994") + "] "
                         + childDeviceNodesList.size() + " " + glanw.al.bundle.getString("scaner.dev") + ", "
                         + alarmCounter + " " + glanw.al.bundle.getString("info.txt995") + ".";
                 
                 length1 = ("[" + glanw.al.bundle.getString("info.txt994") + "] ").length();
                 index1 = 0;
                 
                 length2 = (childDeviceNodesList.size() + " " + glanw.al.bundle.getString("scaner.dev") + ", ").length();
                 index2 = length1;
                 
                 length3 = (alarmCounter + " " + glanw.al.bundle.getString("info.txt995") + ".").length();
                 
                 index3 = length1 + length2;
            }
            
            // The text is set before the style ranges because StyledText rejects a range that
            // falls outside its current text.
            statisticsLabel.setText(stat);
            
            if ((index1 != -1) && (length1 != -1))
            {
                StyleRange styleRange = new StyleRange();
                styleRange.start = index1;
                styleRange.length = length1;
                styleRange.fontStyle = SWT.BOLD;
                statisticsLabel.setStyleRange(styleRange);
            }

            if ((index2 != -1) && (length2 != -1))
            {
                StyleRange styleRange = new StyleRange();
                styleRange.start = index2;
                styleRange.length = length2;
                styleRange.fontStyle = SWT.BOLD;
                styleRange.foreground = statisticsLabel.getDisplay().getSystemColor(SWT.COLOR_BLUE);
                statisticsLabel.setStyleRange(styleRange);
            }

            if ((index2 != -1) && (length2 != -1))
            {
                StyleRange styleRange = new StyleRange();
                styleRange.start = index3;
                styleRange.length = length3;
                styleRange.fontStyle = SWT.BOLD;
                styleRange.foreground = cPastelLightRed;
                statisticsLabel.setStyleRange(styleRange);
            }


            statisticsLabel.pack();
            // The count and node are stored on the label so updateStatsLabel can rebuild the text
            // later without walking the tree again.
            statisticsLabel.setData("grpSize", childDeviceNodesList.size());
            statisticsLabel.setData("grpTreeNode", finalTreeNode);

            for (TreeNode treeDeviceNode : childDeviceNodesList)
            {
                DeviceObject device = treeDeviceNode.getDeviceObject();
                if (device != null)
                {
                    TableItem ti = new TableItem(statisticsTable, SWT.NONE);
                    ti.setData("node", treeDeviceNode);
                    
                    // Column 0 holds only the node's icon, which is why the text loop starts at 1.
                    ti.setImage(0, DevicesGuiTree.getDevicesTreeInstance().getTreeItemImage(treeDeviceNode));

                    for (int i = 1; i < statisticsTable.getColumnCount(); i++)
                    {
                        // Columns are matched by header text, not by position. dataIndex is the
                        // header's place in statsTableHeaders, so the branches below must follow
                        // that list's order. Columns whose header is not in the list stay empty.
                        int dataIndex = statsTableHeaders.indexOf(statisticsTable.getColumn(i).getText());
                        if (dataIndex != -1)
                        {
                            String data = "";
                            if (dataIndex == 0)
                                data = device.getDeviceAddressx();
                            else
                            if (dataIndex == 1)
                                data = device.getDeviceSubnetMask();
                            else
                            if (dataIndex == 2)
                                data = device.getDeviceGatewayAddress();
                            else
                            if (dataIndex == 3)
                                data = device.getDeviceMac();
                            else
                            if (dataIndex == 4)
                                data = device.getDeviceDhcpMode();
                            else
                            if (dataIndex == 5)
                                data = device.getDeviceName();
                            else
                            if (dataIndex == 6)
                                data = (treeDeviceNode.getParentTreeNode() != null) ? treeDeviceNode.getParentTreeNode().getTreeNodeName() : "";
                            else
                            if (dataIndex == 7)
                                data = device.getDeviceLocation();
                            else
                            if (dataIndex == 8)
                                data = device.getDeviceContact();
                            else
                            if (dataIndex == 9)
                                data = device.getDeviceArticleNo();
                            else
                            if (dataIndex == 10)
                                data = device.getDeviceSerialNo();
                            else
                            if (dataIndex == 11)
                                data = device.getDeviceFirmwareVersion();
                            else
                            if (dataIndex == 12)
                                data = device.getDeviceHardwareVersion();
                            else
                            if (dataIndex == 13)
                                data = device.getDeviceInventoryString();
                            else
                            if (dataIndex == 14)
                                data = (device.lastPollTime != null) ? device.lastPollTime : "";
                            else
                            if (dataIndex == 15)
                                data = (device.lastResponseTime != null) ? device.lastResponseTime : "";
                            else
                            if (dataIndex == 16)
                                data = device.getDeviceUptime();
                            else
                            if (dataIndex == 17)
                                data = device.getDeviceHostname();
                            else
                            if (dataIndex == 18)
                                data = device.getDevicePoePoweredDeviceStatus();
                            else
                            if (dataIndex == 19)
                                data = device.getDeviceTemperature();
                            else
                            if (dataIndex == 20)
                            {
                                String valuesTxt[] =  {"5 sec", "15 sec", "30 sec", "1 min", "5 min", "10 min", "15 min", "20 min", "30 min", "45 min", "1 h", "2 h", "3 h", "4 h", "5 h", "6 h", "12 h", "24 h"};
                                // This array runs parallel to valuesTxt. Negative entries pair
                                // with the second labels (-15 gives "15 sec"), and positive ones
                                // are minutes (60 gives "1 h").
                                int valuesMin[] = {-5, -15, -30, 1, 5, 10, 15, 20, 30, 45, 60, 120, 180, 240, 300, 360, 720, 1440};
                                if (ArrayUtils.indexOf(valuesMin, device.getAutoRefreshInterval()) != -1)
                                {
                                    // A valid interval still shows "OFF" when auto refresh is
                                    // disabled.
                                    data = (device.getAutoRefresh()) ? valuesTxt[ArrayUtils.indexOf(valuesMin, device.getAutoRefreshInterval())] : "OFF";
                                }
                                else
                                {
                                    // valuesTxt[5] is "10 min", which matches the value written
                                    // back on the next line.
                                    data = valuesTxt[5];
                                    device.setAutoRefreshInterval(10); // interval not among the allowed values: reset to 10 min
                                }
                            }
                            else
                            if (dataIndex == 21)
                                data = DeviceType.valueOf(device.getDeviceType()).getTypeName();
                            else
                            if (dataIndex == 22)
                            {
                                if (DeviceType.valueOf(device.getDeviceType()) == DeviceType.SWITCH_SELVEVIO_XML)
                                {
                                    if ((device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_ROOT.name()) != null) && (device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_RAM1.name()) != null))
                                        data = "Flash " + ((device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_ROOT.name()) != null) ? (((Double) device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_ROOT.name())).toString() + " MB") : "?") + "\\RAM " + ((device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_RAM1.name()) != null) ? (((Double) device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_RAM1.name())).toString() + " MB") : "?");
                                    else
                                        data = "";
                                }
                                else
                                    data = "";
                            }
                            else
                            if (dataIndex == 23)
                                data = device.getMgntMode().name();
                                
                                
                            
                            // Getters may return null, and TableItem.setText throws on a null
                            // string.
                            if (data == null)
                                data = "";
    
                            ti.setText(i, data);
                        }
                    }
                    
                    // The node keeps its row so later updates can reach that row directly.
                    treeDeviceNode.setNodeTableItem(ti);
                }
            }

            // Columns are packed after all rows exist, so the widths fit the longest cell.
            TableColumn[] tc = statisticsTable.getColumns();
            if (tc != null)
            {
                for (TableColumn tableColumn : tc)
                {
                    if ((tableColumn != null) && (!tableColumn.isDisposed()))
                        tableColumn.pack();
                }
            }


            // Each rebuild cancels the previous task and schedules a new one, so only one periodic
            // sort stays active. A TimerTask cannot be scheduled twice, so a fresh instance is
            // needed each time.
            if (statisticsTableSortTimerTask != null)
                statisticsTableSortTimerTask.cancel();

            statisticsTableSortTimerTask = new TimerTask()
            {
                @Override
                public void run()
                {
                    // The sort runs only when statsUpdated has been set. The flag is cleared
                    // before sorting, so a change that arrives during the sort triggers the next
                    // run. This code runs on the Timer's background thread.
                    if (statsUpdated)
                    {
                        statsUpdated = false;
                        
                        fireStatisticsTableSort();
                    }
                }
            };

            int period = 60*1000; // 60 сек
            // Small lists are re-sorted every 5 s and larger ones every 60 s: 200 devices gives 5
            // s, 201 gives 60 s.
            if (childDeviceNodesList.size() <= 200)
                period = 5*1000; // 5 сек
                        
            // statisticsTableSortTimer must be non-null by the time a rebuild happens. The first
            // run comes 10 s after scheduling.
            statisticsTableSortTimer.schedule(statisticsTableSortTimerTask, 10 * 1000, period); // initial delay 10 sec
            
        }

        // This runs on every call, even when the rows were not rebuilt.
        fireStatisticsTableSort();
        statisticsTable.redraw();
    }

    /**
     * Refreshes the statistics label text from the stored group size and group tree node.
     */
    private void updateStatsLabel()
    {
        int length1 = -1;
        int index1 = -1;

        int length2 = -1;
        int index2 = -1;

        int length3 = -1;
        int index3 = -1;
        
        
        
        
        
        String stat = "";
        
        
        // The device count comes from the value stored by the last fillStatsTable, while alarm
        // counters are read fresh. Before any fill, grpSize is null and the text shows "null".
        TreeNode finalTreeNode = (TreeNode) statisticsLabel.getData("grpTreeNode");
        if (finalTreeNode != null)
        {
            stat =    "[" + finalTreeNode.getTreeNodeName() + "] "
                    + statisticsLabel.getData("grpSize") + " " + glanw.al.bundle.getString("scaner.dev") + ", "
                    + finalTreeNode.alarmCounter + " " +  glanw.al.bundle.getString("info.txt995") + ".";
                    
            // These offsets follow the same rule as in fillStatsTable and must stay in step with
            // stat.
            length1 = ("[" + finalTreeNode.getTreeNodeName() + "] ").length();
            index1 = 0;
            
            length2 = (statisticsLabel.getData("grpSize") + " " +  glanw.al.bundle.getString("scaner.dev") + ", ").length();
            index2 = length1;
            
            length3 = (finalTreeNode.alarmCounter + " " + glanw.al.bundle.getString("info.txt995") + ".").length();
            index3 = length1 + length2;
        }
        else
        {
            ArrayList<TreeNode> roots = DevicesList.getDevicesListInstance().getLogicTree().getTreeRootNodesList();
            int alarmCounter = 0;
             if (roots != null)
             {
                 // The loop runs over a copy, so changes to the root list during the sum do not
                 // break the iteration.
                 ArrayList<TreeNode> localRoots = new ArrayList<TreeNode>(roots);
                 Iterator<TreeNode> itr = localRoots.iterator();
                 TreeNode treeNode;
                 while (itr.hasNext())
                 {
                     treeNode = itr.next();
                     alarmCounter += treeNode.alarmCounter;
                 }
             }
             
             stat = "[" + glanw.al.bundle.getString("info.txt994") + "] "
                     + statisticsLabel.getData("grpSize") + " " + glanw.al.bundle.getString("scaner.dev") + ", "
                     + alarmCounter + " " + glanw.al.bundle.getString("info.txt995") + ".";
             
             length1 = ("[" + glanw.al.bundle.getString("info.txt994") + "] ").length();
             index1 = 0;
             
             length2 = (statisticsLabel.getData("grpSize") + " " + glanw.al.bundle.getString("scaner.dev") + ", ").length();
             index2 = length1;
             
             length3 = (alarmCounter + " " + glanw.al.bundle.getString("info.txt995") + ".").length();
             
             index3 = length1 + length2;
        }
        
        statisticsLabel.setText(stat);
        if ((index1 != -1) && (length1 != -1))
        {
            StyleRange styleRange = new StyleRange();
            styleRange.start = index1;
            styleRange.length = length1;
            styleRange.fontStyle = SWT.BOLD;
            statisticsLabel.setStyleRange(styleRange);
        }

        if ((index2 != -1) && (length2 != -1))
        {
            StyleRange styleRange = new StyleRange();
            styleRange.start = index2;
            styleRange.length = length2;
            styleRange.fontStyle = SWT.BOLD;
            styleRange.foreground = statisticsLabel.getDisplay().getSystemColor(SWT.COLOR_BLUE);
            statisticsLabel.setStyleRange(styleRange);
        }

        if ((index2 != -1) && (length2 != -1))
        {
            StyleRange styleRange = new StyleRange();
            styleRange.start = index3;
            styleRange.length = length3;
            styleRange.fontStyle = SWT.BOLD;
            styleRange.foreground = cPastelLightRed;
            statisticsLabel.setStyleRange(styleRange);
        }
        
        statisticsLabel.pack();
    }

	/**
	 * Schedules the row update on the display thread, so it may be called from any thread. The
	 * checks here run in the caller's thread; the item is checked again in run() because it can be
	 * disposed before the runnable executes.
	 */
	public void updateStatsTableItem(TableItem ti,TreeNode treeDeviceNode)
	{
		if(statisticsTable==null || statisticsTable.isDisposed())return;
		
		final TreeNode treeDevice=treeDeviceNode;
		
		final DeviceObject device = treeDeviceNode.getDeviceObject();
		if (device == null)
		{
			return;
		}		
		if(ti==null||ti.isDisposed())return;
		
		final TableItem tii=ti;
		GuiDisplay.getDisplayInstance().asyncExec(new Runnable()
		{							
			@Override
			public void run()
			{
				if(tii!=null && !tii.isDisposed())
				{
					tii.setImage(0,DevicesGuiTree.getDevicesTreeInstance().getTreeItemImage(treeDevice));
					tii.setBackground(null);
					
					// Column 0 carries only the device image, so text columns start at 1.
					for(int i=1;i<statisticsTable.getColumnCount();i++)
					{
						// A column is mapped to its data by header text, not by position, so
						// user-chosen column orders still show the right values.
						int dataIndex=statsTableHeaders.indexOf(statisticsTable.getColumn(i).getText());
						
						if(dataIndex==-1)continue;
						String data="";
						
						if(dataIndex==0)
						{
						  data=device.getDeviceAddressx();
						}
						else if(dataIndex==1)
						{
							data=device.getDeviceSubnetMask();
						}
						else if(dataIndex==2)
						{
							data=device.getDeviceGatewayAddress();
						}
						else if(dataIndex==3)
						{
							data=device.getDeviceMac();
						}
						else if(dataIndex==4)
						{
							data=device.getDeviceDhcpMode();
						}
						else if(dataIndex==5)
						{
							data=device.getDeviceName();
						}
						else if(dataIndex==6)
						{
							data=(treeDevice.getParentTreeNode()!=null)?treeDevice.getParentTreeNode().getTreeNodeName():""; //$NON-NLS-1$
						}
						else if(dataIndex==7)
						{
							data=device.getDeviceLocation();
						}
						else if(dataIndex==8)
						{
							data=device.getDeviceContact();
						}
						else if(dataIndex==9)
						{
						  data=device.getDeviceArticleNo();								  
						}
						else if(dataIndex==10)
						{
						  data=device.getDeviceSerialNo();								  								  
						}
						else if(dataIndex==11)
						{
						  data=device.getDeviceFirmwareVersion();								  								  								  
						}
						else if(dataIndex==12)
						{
						  data=device.getDeviceHardwareVersion();								  								  								  								  
						}
						else if(dataIndex==13)
						{
						  data=device.getDeviceInventoryString();								  								  								  								  								
						}
						else if(dataIndex==14)
						{
							data=(device.lastPollTime!=null)?device.lastPollTime:""; //$NON-NLS-1$
						}
						else if(dataIndex==15)
						{
							data=(device.lastResponseTime!=null)?device.lastResponseTime:""; //$NON-NLS-1$
						}
						else if(dataIndex==16)
						{
							data=device.getDeviceUptime();
						}
						else if(dataIndex==17)
						{
							data=device.getDeviceHostname();
						}
						else if(dataIndex==18)
						{
							data=device.getDevicePoePoweredDeviceStatus();
						}
						else if(dataIndex==19)
						{
							data=device.getDeviceTemperature();
						}
						else if(dataIndex==20)
						{
							// valuesTxt and valuesMin are parallel arrays of equal length.
							// Negative entries are seconds and positive ones minutes, e.g. -15
							// gives "15 sec" and 120 gives "2 h".
							String[]valuesTxt={"5 sec","15 sec","30 sec","1 min","5 min","10 min","15 min","20 min","30 min","45 min","1 h","2 h","3 h","4 h","5 h","6 h","12 h","24 h"};  
							int[]valuesMin={-5,-15,-30,1,5,10,15,20,30,45,60,120,180,240,300,360,720,1440};
							
							// An interval found in the table shows its label, or "OFF" when auto
							// refresh is disabled.
							if(ArrayUtils.indexOf(valuesMin, device.getAutoRefreshInterval())!=-1)
							{
								data=(device.getAutoRefresh())?valuesTxt[ArrayUtils.indexOf(valuesMin, device.getAutoRefreshInterval())]:"OFF";
							}
							else
							{
								// An interval not in the table shows "10 min" whatever the auto
								// refresh flag is, and the device is reset to 10 minutes so later
								// displays agree with the stored value.
								data=valuesTxt[5];
								device.setAutoRefreshInterval(10);
							}
						}
						else if(dataIndex==21)
						{
							data=DeviceType.valueOf(device.getDeviceType()).getTypeName();
						}
						else if(dataIndex==22)
						{
							// Free memory is shown only for SWITCH_SELVEVIO_XML devices with both
							// values stored. The values are expected to be Doubles, giving e.g.
							// "Flash 12.5 MB\RAM 40.0 MB".
							if(DeviceType.valueOf(device.getDeviceType())==DeviceType.SWITCH_SELVEVIO_XML && device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_ROOT.name())!=null && device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_RAM1.name())!=null)
							{
								data="Flash "+((device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_ROOT.name())!=null)?((Double) device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_ROOT.name())).toString()+ " MB":"?")+"\\"+"RAM "+((device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_RAM1.name())!=null)?((Double) device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_RAM1.name())).toString()+ " MB":"?"); //$NON-NLS-1$
							}
							else
							{
								data="";
							}
						}
						else if(dataIndex==23)
						{
							data=device.getMgntMode().name();
						}
						
						// Getters that return null are shown as empty cells.
						tii.setText(i, (data!=null)?data:""); //$NON-NLS-1$
					}
					
					// statsUpdated is set only after a row has actually been written.
					updateStatsLabel();
					statsUpdated=true;
				}
			}
		});
	}
	
	/**
	 * Same row update as updateStatsTableItem, but runs immediately on the calling thread. SWT
	 * widgets may only be touched from the display thread, so callers must already be on it.
	 */
	public void updateStatsTableItem_noSync(TableItem ti,TreeNode treeDeviceNode)
	{
		if(statisticsTable==null || statisticsTable.isDisposed())return;
		
		final TreeNode treeDevice=treeDeviceNode;
		
		final DeviceObject device = treeDeviceNode.getDeviceObject();
		if (device == null)
		{
			return;
		}		
		if(ti==null||ti.isDisposed())return;
		
		final TableItem tii=ti;
		
		if(tii!=null && !tii.isDisposed())
		{
			tii.setImage(0,DevicesGuiTree.getDevicesTreeInstance().getTreeItemImage(treeDevice));
			tii.setBackground(null);
			
			for(int i=1;i<statisticsTable.getColumnCount();i++)
			{
				int dataIndex=statsTableHeaders.indexOf(statisticsTable.getColumn(i).getText());
				
				if(dataIndex==-1)continue;
				String data="";
				
				if(dataIndex==0)
				{
				  data=device.getDeviceAddressx();
				}
				else if(dataIndex==1)
				{
					data=device.getDeviceSubnetMask();
				}
				else if(dataIndex==2)
				{
					data=device.getDeviceGatewayAddress();
				}
				else if(dataIndex==3)
				{
					data=device.getDeviceMac();
				}
				else if(dataIndex==4)
				{
					data=device.getDeviceDhcpMode();
				}
				else if(dataIndex==5)
				{
					data=device.getDeviceName();
				}
				else if(dataIndex==6)
				{
					data=(treeDevice.getParentTreeNode()!=null)?treeDevice.getParentTreeNode().getTreeNodeName():""; //$NON-NLS-1$
				}
				else if(dataIndex==7)
				{
					data=device.getDeviceLocation();
				}
				else if(dataIndex==8)
				{
					data=device.getDeviceContact();
				}
				else if(dataIndex==9)
				{
				  data=device.getDeviceArticleNo();								  
				}
				else if(dataIndex==10)
				{
				  data=device.getDeviceSerialNo();								  								  
				}
				else if(dataIndex==11)
				{
				  data=device.getDeviceFirmwareVersion();								  								  								  
				}
				else if(dataIndex==12)
				{
				  data=device.getDeviceHardwareVersion();								  								  								  								  
				}
				else if(dataIndex==13)
				{
				  data=device.getDeviceInventoryString();								  								  								  								  								
				}
				else if(dataIndex==14)
				{
					data=(device.lastPollTime!=null)?device.lastPollTime:""; //$NON-NLS-1$
				}
				else if(dataIndex==15)
				{
					data=(device.lastResponseTime!=null)?device.lastResponseTime:""; //$NON-NLS-1$
				}
				else if(dataIndex==16)
				{
					data=device.getDeviceUptime();
				}
				else if(dataIndex==17)
				{
					data=device.getDeviceHostname();
				}
				else if(dataIndex==18)
				{
					data=device.getDevicePoePoweredDeviceStatus();
				}
				else if(dataIndex==19)
				{
					data=device.getDeviceTemperature();
				}
				else if(dataIndex==20)
				{
					String[]valuesTxt={"5 sec","15 sec","30 sec","1 min","5 min","10 min","15 min","20 min","30 min","45 min","1 h","2 h","3 h","4 h","5 h","6 h","12 h","24 h"};  
					int[]valuesMin={-5,-15,-30,1,5,10,15,20,30,45,60,120,180,240,300,360,720,1440};
					
					if(ArrayUtils.indexOf(valuesMin, device.getAutoRefreshInterval())!=-1)
					{
						data=(device.getAutoRefresh())?valuesTxt[ArrayUtils.indexOf(valuesMin, device.getAutoRefreshInterval())]:"OFF";
					}
					else
					{
						data=valuesTxt[5];
						device.setAutoRefreshInterval(10);
					}
				}
				else if(dataIndex==21)
				{
					data=DeviceType.valueOf(device.getDeviceType()).getTypeName();
				}
				else if(dataIndex==22)
				{
					if(DeviceType.valueOf(device.getDeviceType())==DeviceType.SWITCH_SELVEVIO_XML && device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_ROOT.name())!=null && device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_RAM1.name())!=null)
					{
						data="Flash "+((device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_ROOT.name())!=null)?((Double) device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_ROOT.name())).toString()+ " MB":"?")+"\\"+"RAM "+((device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_RAM1.name())!=null)?((Double) device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_RAM1.name())).toString()+ " MB":"?"); //$NON-NLS-1$
					}
					else
					{
						data="";
					}
				}
				else if(dataIndex==23)
				{
					data=device.getMgntMode().name();
				}
				
				tii.setText(i, (data!=null)?data:""); //$NON-NLS-1$
			}
			
			updateStatsLabel();
			statsUpdated=true;
		}
	}
	
	
	//dialog for choosing which statistics columns are shown and in which order
	private void statisticTableColumnSelect(Table statisticTable)
	{
		final Shell sh=new Shell(statisticTable.getShell(),SWT.DIALOG_TRIM|SWT.TOOL);
		
		sh.setText(glanw.al.bundle.getString("info.txt741")+" - "+glanw.al.bundle.getString("info.txt1188")); //$NON-NLS-1$ //$NON-NLS-2$
		sh.setLayout(new GridLayout(4,false));
		GridData gd=new GridData();
		gd.horizontalSpan=2;
		Label l=new Label(sh,SWT.NONE);
		l.setText(glanw.al.bundle.getString("info.txt1189")); //$NON-NLS-1$
		l.setLayoutData(gd);	
		gd=new GridData();
		gd.horizontalSpan=2;
		l=new Label(sh,SWT.NONE);
		l.setText(glanw.al.bundle.getString("info.txt1190")); //$NON-NLS-1$
		l.setLayoutData(gd);
		gd=new GridData();
		gd.widthHint=150;
		gd.heightHint=250;
		// Left list: headers not yet shown. The right list holds the shown columns in display
		// order.
		final List availableColumnsList=new List(sh,SWT.MULTI|SWT.V_SCROLL|SWT.BORDER);
		for(String item:this.statsTableHeaders)availableColumnsList.add(item);
		availableColumnsList.setLayoutData(gd);
		
		Composite c=new Composite(sh,SWT.NONE);
		c.setLayout(new GridLayout(1,true));
		c.setLayoutData(new GridData(GridData.CENTER,GridData.CENTER,false,false));
		final Button selectOne=new Button(c,SWT.ARROW|SWT.RIGHT);
		selectOne.setLayoutData(new GridData(SWT.FILL,GridData.CENTER,true,false));
		final Button unselectOne=new Button(c,SWT.ARROW|SWT.LEFT);
		unselectOne.setLayoutData(new GridData(SWT.FILL,GridData.CENTER,true,false));
		gd=new GridData();
		gd.widthHint=150;
		gd.heightHint=250;
		final List selectedColumnsList=new List(sh,SWT.MULTI|SWT.V_SCROLL|SWT.BORDER);
		selectedColumnsList.setLayoutData(gd);
		c=new Composite(sh,SWT.NONE);
		c.setLayout(new GridLayout(1,true));
		c.setLayoutData(new GridData(GridData.CENTER,GridData.CENTER,false,false));	
		// A plain SWT.ARROW button points up by default.
		final Button moveUp=new Button(c,SWT.ARROW);
		moveUp.setLayoutData(new GridData(SWT.FILL,GridData.CENTER,true,false));
		final Button moveDown=new Button(c,SWT.ARROW|SWT.DOWN);
		moveDown.setLayoutData(new GridData(SWT.FILL,GridData.CENTER,true,false));
		
		selectOne.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				String[] selection=availableColumnsList.getSelection();
				
				if(selection!=null && selection.length>0)
				{
					for(String item:selection)
					{
						// Items are moved by text, which relies on header texts being unique.
						availableColumnsList.remove(item);
						selectedColumnsList.add(item);
					}
				}
			}		
		});
		
		unselectOne.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				String[] selection=selectedColumnsList.getSelection();
				
				if(selection!=null && selection.length>0)
				{
					for(String item:selection)
					{
						selectedColumnsList.remove(item);
						availableColumnsList.add(item);
					}
				}
			}		
		});
		
		moveUp.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				String[] selection=selectedColumnsList.getSelection();
				
				// Reordering works on exactly one selected entry. Multiple or no selection is
				// ignored.
				if(selection==null || selection.length!=1)return;
				
				String item=selection[0];
				int index=selectedColumnsList.indexOf(item);
				if(index>=1)
				{
					selectedColumnsList.remove(index);
					selectedColumnsList.add(item,index-1);
                                        selectedColumnsList.deselectAll();
					// Keeping the moved entry selected lets repeated clicks keep moving it.
					selectedColumnsList.select(index-1);
				}
			}		
		});
		
		moveDown.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				String[] selection=selectedColumnsList.getSelection();
				
				if(selection==null || selection.length!=1)return;
				
				String item=selection[0];
				
				int index=selectedColumnsList.indexOf(item);
				if(index<selectedColumnsList.getItemCount()-1)
				{
					selectedColumnsList.remove(index);
					selectedColumnsList.add(item,index+1);							
                                        selectedColumnsList.deselectAll();					
					selectedColumnsList.select(index+1);
                                        
				}
			}		
		});
		
		
		new Label(sh,SWT.SEPARATOR|SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL,GridData.CENTER,true,false,4,1));
		
		final Button btApply=new Button(sh,SWT.PUSH);
		btApply.setText(glanw.al.bundle.getString("global.buttonApply"));		 //$NON-NLS-1$
		btApply.setLayoutData(new GridData(SWT.FILL,GridData.CENTER,true,false,2,1));
		
		btApply.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				String[] selectedItems=selectedColumnsList.getItems();
				// Applying with no selected columns closes the dialog and leaves the config and
				// table unchanged.
				if(selectedItems==null || selectedItems.length<=0)
				{
					sh.close();
					return;
				}
				
				// The keys are copied to an array before removing, so the config map is not
				// modified while its key set is being iterated. All old statsColumn keys are
				// dropped so a shorter selection leaves no stale entries.
				Object[] keys=glanw.al.getApplicationConfigData().keySet().toArray();
				for(Object key:keys)
				{
					if(((String) key).startsWith("statsColumn")) //$NON-NLS-1$
					{
						glanw.al.getApplicationConfigData().remove(key);
					}
				}
				
				for(int i=0;i<selectedItems.length;i++)
				{
					// Keys are 1-based and store the header index. Selecting the headers at
					// indices 3 and 5, in that order, gives statsColumn1="3" and statsColumn2="5".
					String key="statsColumn"+(i+1); //$NON-NLS-1$
					glanw.al.getApplicationConfigData().put(key, ""+statsTableHeaders.indexOf(selectedItems[i])); //$NON-NLS-1$
				}
				
				// Rows are cleared before columns are disposed. Every row is rebuilt by
				// fillStatsTable below.
				statisticTable.removeAll();
				TableColumn[] columns=statisticTable.getColumns();
				for(TableColumn column:columns)
				{
					column.dispose();
				}
				
				// Untitled first column reserved for the device image that the row fillers put in
				// column 0.
				TableColumn tc=new TableColumn(statisticsTable,SWT.NONE);
				
				// There can be no more statsColumn keys than headers, so the header count bounds
				// the scan.
				for(int i=0;i<statsTableHeaders.size();i++)
				{
					if(glanw.al.getApplicationConfigData().containsKey("statsColumn"+(i+1))) //$NON-NLS-1$
					{
						try
						{
							tc=new TableColumn(statisticsTable,SWT.NONE);
							// A value that does not parse or is out of range throws here, and that
							// column is silently left out.
							tc.setText(statsTableHeaders.get(Integer.parseInt(glanw.al.getApplicationConfigData().get("statsColumn"+(i+1))))); //$NON-NLS-1$
							tc.addListener(SWT.Selection, new StatsSortListenerFactory().getListener());
							tc.pack();
						}
						catch(Exception ex){
						}
					}
				}
				
				// The table is refilled for the node stored under "node" on the single selected
				// tree item. With no selection or several selections, null is passed.
				if(DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelectionCount()==1 && DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection()[0]!=null)
				{
					TreeItem selection=DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection()[0];
					fillStatsTable((TreeNode)selection.getData("node"),true); //$NON-NLS-1$
				}
				else
				{		
					fillStatsTable(null,true);
				}
												
				sh.close();
			}
		});
		
		Button btCancel=new Button(sh,SWT.PUSH);
		btCancel.setText(glanw.al.bundle.getString("global.buttonCancel"));		 //$NON-NLS-1$
		btCancel.setLayoutData(new GridData(SWT.FILL,GridData.CENTER,true,false,2,1));
		btCancel.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				sh.close();
			}
		});
		
		//get existing selected entries and check in all availables
		TableColumn[] currentColumns=statisticTable.getColumns();
		if(currentColumns!=null && currentColumns.length>0)
		{
			for(TableColumn tableColumn:currentColumns)
			{
				String item=tableColumn.getText();
				int index=availableColumnsList.indexOf(item);
				if(index!=-1)
				{
					selectedColumnsList.add(item);
					availableColumnsList.remove(item);
				}
			}
		}
		
		sh.pack();
		sh.open();

		while(!sh.isDisposed())
		{
			if(!sh.getDisplay().readAndDispatch())sh.getDisplay().sleep();
		}	
	}	


	/**
	 * Throws away the current tab folder and builds a new one for the given device or tree
	 * selection. nodeId, rackId, slotId and moduleType are only passed on in the LMMP branch. A
	 * device type of -1 falls through to the single info.txt8 tab. So does a null device when more
	 * than one tree node is selected.
	 */
	public void createTextTabs(DeviceObject device, int nodeId, int rackId,
			int slotId, int moduleType) {
		
		// Without a live parent there is nowhere to build the folder. The old folder is left in
		// place.
		if (backTextComposite == null || backTextComposite.isDisposed())
			return;
		
		// text of the previously selected tab, restored after the tabs are rebuilt
		String deviceName = "";
		
		if (glanw.cTabFolderText != null && !glanw.cTabFolderText.isDisposed()) {
			// The title is read before the old folder is disposed, because its items die with it.
			// It is kept only when the old folder had two or more tabs. With a single tab,
			// deviceName stays empty and the new folder opens on its first tab.
			deviceName = glanw.cTabFolderText.getSelection() != null && glanw.cTabFolderText.getItemCount() > 1 && !glanw.cTabFolderText.getSelection().isDisposed() ? glanw.cTabFolderText.getSelection().getText() : "";
			glanw.cTabFolderText.dispose();
		}

		// A new folder is made on every call rather than reusing the old one. Any listeners a
		// builder added to the old folder go away with it.
		glanw.cTabFolderText = new CTabFolder(backTextComposite, SWT.BORDER);
		glanw.cTabFolderText.setSimple(true);
		
		if(glanw.textInfoFont != null)
			glanw.cTabFolderText.setFont(glanw.textInfoFont);
		glanw.cTabFolderText.setSelectionForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
		// Kept hidden while tabs are added, then shown again at the end of this method.
		glanw.cTabFolderText.setVisible(false);
		
		// No device and nothing selected in the tree, so the group info tab is built with a null
		// node.
		if (device == null && DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelectionCount() == 0) {
			
			CTabItem textTabItem1 = new CTabItem(glanw.cTabFolderText, SWT.NONE);

			createSelectedGroupInfo(textTabItem1, null);
			
		}
		else
			if (device == null && DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelectionCount() == 1) {
				
				CTabItem textTabItem1 = new CTabItem(glanw.cTabFolderText, SWT.NONE);
				
				DevicesLogicTree.TreeNode nodeUserObj = (DevicesLogicTree.TreeNode)DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection()[0].getData("node");
				
				// A selected node that is itself a device is passed on as null.
				// createSelectedGroupInfo only receives group nodes.
				nodeUserObj = nodeUserObj != null && !nodeUserObj.isDevice() ? nodeUserObj : null;
				 
				createSelectedGroupInfo(textTabItem1, nodeUserObj);
				
				
			}
			else
				if (device != null && device.getDeviceType() != -1) {

					// These types get a general tab and a modules tab. The modules tab is still
					// created, left empty, when there is no SNMP data. This keeps the tab count
					// the same for restoring by title.
					if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_2 || device.getDeviceType() == DeviceTypeAndStatus.SNMP_3
							|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_14 || device.getDeviceType() == DeviceTypeAndStatus.SNMP_28) {

						CTabItem textTabItem1 = new CTabItem(
								glanw.cTabFolderText, SWT.NONE);
						textTabItem1.setText(glanw.al.bundle
								.getString("info.txt1"));

						createDeviceGeneralInfoSelvevioSnmp(device,
								textTabItem1);
						
						CTabItem textTabItem2 = new CTabItem(
							glanw.cTabFolderText, SWT.NONE);
						textTabItem2.setText(glanw.al.bundle
								.getString("info.txt3"));
						
						if(device.getDeviceHashMapDataSNMP() != null) {
							
							createDeviceModulesTableSelvevioSnmp(device,
									textTabItem2);
							
						}
						
						
					}
					else {

						if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW 
								|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_OLD
								|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW
								|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_OLD 
								|| device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW
								|| device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW){

							ConverterCTabInfo converterCTabInfo = new ConverterCTabInfo();
							
							converterCTabInfo.createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont);

						}else
							if (device.getDeviceType() == DeviceTypeAndStatus.IP_MUX_1 || device.getDeviceType() == DeviceTypeAndStatus.IP_MUX_4) {

								IpMuxCTabInfo ipMuxCTabInfo = new IpMuxCTabInfo();
								
								ipMuxCTabInfo.createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont);

							}
							else
								if (device.getDeviceType() == DeviceTypeAndStatus.SMART_IO_MODULE) {
									SmartIoCTabInfo smartIoCTabInfo = new SmartIoCTabInfo();

									smartIoCTabInfo.createTextInfo(device,glanw.cTabFolderText, glanw.textInfoFont);
								}
								else if(device.getDeviceType() == DeviceTypeAndStatus.FISEC_FM_100) {
		                    		  new FisecFm100CTabInfo().createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont);
		                      }
								else
									if (device.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_2 || device.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_4
											|| device.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_8) {

										// Five tabs: general, uplink, Ethernet, E1/T1 and Vlan.
										// Every tab exists even without SNMP data, and only its
										// content is skipped.
										CTabItem textTabItem1 = new CTabItem(glanw.cTabFolderText, SWT.NONE);
										textTabItem1.setText(glanw.al.bundle.getString("info.txt1"));
										createDeviceGeneralInfoSelvevioSnmp(device, textTabItem1);

										CTabItem textTabItem2 = new CTabItem(glanw.cTabFolderText, SWT.NONE);
										textTabItem2.setText(glanw.al.bundle.getString("info.txt274"));
										if(device.getDeviceHashMapDataSNMP() != null) {
											createTdmMuxUplinkTable(device, textTabItem2);
										}

										CTabItem textTabItem3 = new CTabItem(glanw.cTabFolderText, SWT.NONE);
										textTabItem3.setText(glanw.al.bundle.getString("info.txt275"));
										if(device.getDeviceHashMapDataSNMP() != null) {
											createTdmMuxEthernetTable(device, textTabItem3);
										}

										CTabItem textTabItem4 = new CTabItem(glanw.cTabFolderText, SWT.NONE);
										textTabItem4.setText(glanw.al.bundle.getString("info.txt276"));
										if(device.getDeviceHashMapDataSNMP() != null) {
											createTdmMuxE1T1Table(device, textTabItem4);
										}

										CTabItem textTabItem5 = new CTabItem(glanw.cTabFolderText, SWT.NONE);
										textTabItem5.setText("Vlan");
										if(device.getDeviceHashMapDataSNMP() != null) {
											createTdmMuxVlanTable(device, textTabItem5);
										}
									}
									else
										if (device.getDeviceType() != -1 && device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE) {
											// GUI for the LMMP device
											
											TeraMileSystemCTabInfo tabInfoCrate = new TeraMileSystemCTabInfo();
											
											tabInfoCrate.createTextInfo(device, nodeId, rackId, slotId, moduleType, glanw.cTabFolderText, glanw.textInfoFont);
										}else
											
											if (device.getDeviceType() == DeviceTypeAndStatus.RAMAN) {
												RamanCTabInfo ramanCTabInfo = new RamanCTabInfo();

												ramanCTabInfo.createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont);
											}
											else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_NON_SELVEVIO) {
												NonSelvevioDeviceCTabInfo nonSelvevioDeviceCTabInfo = new NonSelvevioDeviceCTabInfo();

												nonSelvevioDeviceCTabInfo.createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont);
											}
											else if (device.getDeviceType() == DeviceTypeAndStatus.CWDM_8) {

												// Eight tabs in a fixed order. As with the other
												// SNMP layouts, the titles are created even when
												// getDeviceHashMapDataSNMP() is null.
												CTabItem textTabItem1 = new CTabItem(glanw.cTabFolderText, SWT.NONE);
												textTabItem1.setText(glanw.al.bundle.getString("info.txt1"));
												createDeviceGeneralInfoSelvevioSnmp(device, textTabItem1);

												CTabItem textTabItem2 = new CTabItem(glanw.cTabFolderText, SWT.NONE);
												textTabItem2.setText(glanw.al.bundle.getString("info.txt745"));
												if(device.getDeviceHashMapDataSNMP() != null) {
													createCwdmPortTable(device, textTabItem2);
												}


												CTabItem textTabItem3 = new CTabItem(glanw.cTabFolderText, SWT.NONE);
												textTabItem3.setText(glanw.al.bundle.getString("info.txt746"));
												if(device.getDeviceHashMapDataSNMP() != null) {
													createCwdmLocalModuleTable(device, textTabItem3);
												}


												CTabItem textTabItem4 = new CTabItem(glanw.cTabFolderText, SWT.NONE);
												textTabItem4.setText(glanw.al.bundle.getString("info.txt747"));
												if(device.getDeviceHashMapDataSNMP() != null) {
													createCwdmLineModuleTable(device, textTabItem4);
												}


												CTabItem textTabItem5 = new CTabItem(glanw.cTabFolderText, SWT.NONE);
												textTabItem5.setText(glanw.al.bundle.getString("info.txt748"));
												if(device.getDeviceHashMapDataSNMP() != null) {
													createCwdmPowerModuleTable(device, textTabItem5);
												}

												CTabItem textTabItem6 = new CTabItem(glanw.cTabFolderText, SWT.NONE);
												textTabItem6.setText(glanw.al.bundle.getString("info.txt749"));
												if(device.getDeviceHashMapDataSNMP() != null) {
													createCwdmLineIntTable(device, textTabItem6);
												}

												CTabItem textTabItem7 = new CTabItem(glanw.cTabFolderText, SWT.NONE);
												textTabItem7.setText(glanw.al.bundle.getString("info.txt750"));
												if(device.getDeviceHashMapDataSNMP() != null) {
													createCwdmPassiveModuleTable(device, textTabItem7);
												}

												CTabItem textTabItem8 = new CTabItem(glanw.cTabFolderText, SWT.NONE);
												textTabItem8.setText(glanw.al.bundle.getString("info.txt751"));
												if(device.getDeviceHashMapDataSNMP() != null) {
													createCwdmChProtTable(device, textTabItem8);
												}
											}
											else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MS453522M) {
												SwitchDeskCTabInfo switchDesk = new SwitchDeskCTabInfo();

												switchDesk.createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont);

											}
											else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MS453490M) {
												SwitchDeskMS453490MCTabInfo switchDesk = new SwitchDeskMS453490MCTabInfo();

												switchDesk.createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont);
											
											}
											else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MS400834M) {
												
												MS400834M_StatusPanelFactory snmpSwitchDesk = new MS400834M_StatusPanelFactory(device, glanw.cTabFolderText);
												snmpSwitchDesk.createStatusPanels();
												
											}
											else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MS653410MX) {
												
												MS653410MX_StatusPanelFactory statusPanelFactory = new MS653410MX_StatusPanelFactory(device, glanw.cTabFolderText);
												statusPanelFactory.createStatusPanels();
												
											}
											else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400970M 
														|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400980M
														|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400981M
														|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS657308PMX
														|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP
														|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP
														|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400990M) {
												
												Utepo_StatusPanelFactory snmpSwitchDesk = new Utepo_StatusPanelFactory(device, glanw.cTabFolderText);
												snmpSwitchDesk.createStatusPanels();
												
												
											}
											else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400991M) {
												// These UTP switch types use the same builder as
												// non-SelveVio SNMP devices.
												NonSelvevioDeviceCTabInfo nonSelvevioDeviceCTabInfo = new NonSelvevioDeviceCTabInfo();

												nonSelvevioDeviceCTabInfo.createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont);
												
											}
											else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400995M) {
												NonSelvevioDeviceCTabInfo nonSelvevioDeviceCTabInfo = new NonSelvevioDeviceCTabInfo();

												nonSelvevioDeviceCTabInfo.createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont);
											}
											else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400996M) {
												NonSelvevioDeviceCTabInfo nonSelvevioDeviceCTabInfo = new NonSelvevioDeviceCTabInfo();

												nonSelvevioDeviceCTabInfo.createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont);
											}
											else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX
													|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD
													|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX
													|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX) {
												
												SwitchExpertCTabInfo switchExpertCTabInfo = new SwitchExpertCTabInfo();
												
											
												switchExpertCTabInfo.createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont);
											}
											else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MODULAR_3) {
												
												Modular3SwitchCTabInfo modular3SwitchCTabInfo = new Modular3SwitchCTabInfo();
			
												modular3SwitchCTabInfo.createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont);
												
											}
											else if(device.getDeviceType() == 100) {
												SwitchCTabInfo switchCTabInfo = new SwitchCTabInfo();
												
											
												switchCTabInfo.createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont, deviceName);
											}
											else if(device.getDeviceType() == 110 || device.getDeviceType() == 115 || device.getDeviceType() == 111) {
												
												G6SwitchCTabInfo xmlGSwitchCTabInfo = new G6SwitchCTabInfo();
												
											
												xmlGSwitchCTabInfo.createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont, deviceName);
											}
											else if(device.getDeviceType() == 112) {
												JsonGui_SwitchCTabInfo jsonGui_SwitchCTabInfo = new JsonGui_SwitchCTabInfo();
												
											
												jsonGui_SwitchCTabInfo.createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont, deviceName);
											}
											else if(device.getDeviceType() == 113 || device.getDeviceType() == 114) {
												JsonGui_SwitchCTabInfo jsonGui_SwitchCTabInfo = new JsonGui_SwitchCTabInfo();
												
											
												jsonGui_SwitchCTabInfo.createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont, deviceName);
											}
											else if(device.getDeviceType() == DeviceTypeAndStatus.WIFI_ACCESS_POINT_ASKEY ) {
												WiFiApAskeyCTabInfo wiFiApAskeyCTabInfo = new WiFiApAskeyCTabInfo();
												
											
												wiFiApAskeyCTabInfo.createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont);
											} else if (device.getDeviceType() ==  DeviceTypeAndStatus.MODBUS_DEVICE && device instanceof ModBusDeviceObject) {
												ModBusDeviceObject modBusDeviceObject = (ModBusDeviceObject) device;
												ModBusDeviceCTabInfo modBusDeviceCTabInfo = new ModBusDeviceCTabInfo();
												modBusDeviceCTabInfo.createTextInfo(modBusDeviceObject, glanw.cTabFolderText, glanw.textInfoFont);
											}
											else if(device.getDeviceType() == DeviceTypeAndStatus.SCALANCE || device.getDeviceType() == DeviceTypeAndStatus.SCALANCE_XM408_4C_L3
													|| device.getDeviceType() == DeviceTypeAndStatus.SCALANCE_XM408_8C_L3
													|| device.getDeviceType() == DeviceTypeAndStatus.SCALANCE_XM408_4C
													|| device.getDeviceType() == DeviceTypeAndStatus.SCALANCE_XM408_8C) {
												ScalanceCTabInfo scalanceCTabInfo = new ScalanceCTabInfo();
												
												// The Scalance builder is the only one here that
												// gets no font.
												scalanceCTabInfo.createTextInfo(device, glanw.cTabFolderText);
												
												
											}
											else if (device.getDeviceType() == DeviceTypeAndStatus.GIGA10_SMALL || device.getDeviceType() == DeviceTypeAndStatus.GIGA10_SMALL_8SLOT
													|| device.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_6HU
													|| device.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_7HU
													|| device.getDeviceType() == DeviceTypeAndStatus.GIGA100_1HU) {
												Modular10GSystemCTabInfo modular10GSystemCTabInfo = new Modular10GSystemCTabInfo();

												modular10GSystemCTabInfo.createTextInfo(device, glanw.cTabFolderText, glanw.textInfoFont);
											}

					}

				}
				else {

					// Fallback when there is no usable device type, or several tree nodes are
					// selected without a device.
					CTabItem textTabItem1 = new CTabItem(
							glanw.cTabFolderText, SWT.NONE);
					textTabItem1.setText(glanw.al.bundle
							.getString("info.txt8"));

				}

		// Restores the previous tab by its title. If that title is gone, the first tab is used
		// instead.
		CTabItem[] tabItems = glanw.cTabFolderText.getItems();
		
		if(tabItems != null && !deviceName.equals("")) {
			
			boolean isSelected = false;
			
			for(CTabItem select : tabItems) {
				
				// Titles are compared exactly, and only the first matching tab is considered.
				if(select.getText().equals(deviceName)) {
					
					if(select != null && glanw.cTabFolderText.indexOf(select) != -1) {
						
						glanw.cTabFolderText.setSelection(select);
						// setSelection does not fire SWT.Selection, so the event is sent by hand.
						// This lets the tab's selection listeners fill its content.
						Event event = new Event();
						event.item = select;
						glanw.cTabFolderText.notifyListeners(SWT.Selection, event);
						isSelected = true;
						
					}
					break;
				}
					
			}
			
			// The previous title no longer exists, for example after switching to another device
			// type.
			if(!isSelected) {
				
				// On an empty folder, setSelection(0) selects nothing. The event then carries a
				// null item.
				glanw.cTabFolderText.setSelection(0);
				Event event = new Event();
				event.item = glanw.cTabFolderText.getSelection();
				glanw.cTabFolderText.notifyListeners(SWT.Selection, event);
				
			}
			
		}else if(tabItems != null && deviceName.equals("")){
			// No title to restore, so the first tab is selected and announced in the same way.
			glanw.cTabFolderText.setSelection(0);
			Event event = new Event();
			event.item = glanw.cTabFolderText.getSelection();
			glanw.cTabFolderText.notifyListeners(SWT.Selection, event);
		}
		
		// Shown only after a tab is selected, so the folder is never displayed half built.
		glanw.cTabFolderText.setVisible(true);
		// The new folder replaced a disposed child, so the parent has to lay out again to size it.
		backTextComposite.layout();

	}

	
	/**
	 * Writes the table as semicolon-separated text: a header line, then one line per row. Every
	 * field is followed by a ';', including the last. For example, columns Id, Name, Rx and a row
	 * "1, p1, 42" give "Name;Rx;" and "p1;42;".
	 */
	private void exportStatisticsTable(String fileName, Table table) {
	
		if(table == null || table.isDisposed())
			return;
		
		try {
			TableColumn[] column = table.getColumns();
			TableItem[] item = table.getItems();
			// A table without columns or without rows writes no file at all. An existing file is
			// left untouched in that case.
			if (column != null && column.length > 0 && item != null && item.length > 0) {
				// FileWriter replaces any existing file and writes in the platform default
				// charset.
				BufferedWriter out = new BufferedWriter(new FileWriter(fileName));
				// the first column is skipped in the export
				String head = "";
				for (int i = 1; i < column.length; i++) {
					head = head + column[i].getText() + ";";
				}
				out.write(head + "\n");
				for (TableItem it : item) {
					String line = "";
					for (int i = 1; i < column.length; i++) {
						line = line + it.getText(i) + ";";
					}
					out.write(line + "\n");
				}
				out.close();
			}
		} catch (Exception e) {
			// Any I/O or widget error ends the export and is only written to the debug log. A
			// partly written file may remain.
			NmpLogManager.getLogManager().debugLog(e);
		}
		
		
	}
	


	/** Creates a visual representation of the given device. Without a device the logo is shown.
	 * 
	 * @param deviceObject the device to display, or null
	 * @param devicesSelected_at node id handed to the TeraMile visualisation
	 * @param devicesSelected_r rack id handed to the TeraMile visualisation
	 */
	@SuppressWarnings("unchecked")
	public void createDeviceVisualisation(DeviceObject deviceObject, int devicesSelected_at, int devicesSelected_r) {
		// Does nothing while the host composite is missing or disposed, so a call before the GUI
		// is built or after it is torn down has no effect.
		if ((backVisComposite != null) && (!backVisComposite.isDisposed())) {
			// Holds every image loaded during this call, keyed by file name; the one exception is
			// empty.jpg, which may be stored under "unknown.jpg". The map lives only as long as
			// deviceVisualisation, whose dispose listener releases every entry, so these images
			// must not be used after the view is replaced. Images from elsewhere, such as
			// logo_big, are never put here and are not disposed with it.
			final HashMap<String, Image> imageRegistry = new HashMap<String, Image>();

			// Clear old information if existing
			if ((deviceVisualisation != null) && (!deviceVisualisation.isDisposed())) {
				// Both widgets are disposed explicitly. Once the content has been moved into
				// shellVis it is no longer a child of compositeVis, so disposing the scrolled
				// composite alone would leave the old view standing in the separate window.
				// Disposing deviceVisualisation also fires the listener below, which releases the
				// images of the previous call.
				deviceVisualisation.dispose();
				compositeVis.dispose();
			}

			// Create a scrollable canvas
			GridData gridDataVis = new GridData();
			gridDataVis.grabExcessVerticalSpace = true;
			gridDataVis.grabExcessHorizontalSpace = true;
			gridDataVis.horizontalAlignment = GridData.CENTER;
			gridDataVis.verticalAlignment = GridData.CENTER;

			compositeVis = new ScrolledComposite(backVisComposite, SWT.H_SCROLL | SWT.V_SCROLL);
			compositeVis.setLayoutData(gridDataVis);

			compositeVis.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_WHITE));

			deviceVisualisation = new Composite(compositeVis, SWT.NONE);

			// Ties image lifetime to the view: every image in imageRegistry is disposed together
			// with deviceVisualisation. The map is then emptied so no disposed handle stays
			// reachable through it. Null entries are skipped.
			deviceVisualisation.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) {
					Object[] keySet = imageRegistry.keySet().toArray();
					for (int i = 0; i < keySet.length; i++) {
						if (imageRegistry.get(keySet[i]) != null) {
							imageRegistry.get(keySet[i]).dispose();
						}
					}

					imageRegistry.clear();
				}
			});

			if (deviceObject == null) {
				// No device selected, show the default view
				FormLayout deviceLayout = new FormLayout();
				deviceLayout.marginHeight = 0;
				deviceLayout.marginWidth = 0;

				// logo_big is not put in imageRegistry, so it survives the disposal of this view.
				// If it is null, the view stays empty.
				Image moduleImage = logo_big;

				FormData moduleLayoutData = new FormData();
				if (moduleImage != null) {
					Composite module = new Composite(deviceVisualisation, SWT.NULL);

					moduleLayoutData.top = new FormAttachment(0, 0);
					moduleLayoutData.bottom = new FormAttachment(0, moduleImage.getImageData().height);
					moduleLayoutData.left = new FormAttachment(0, 0);
					moduleLayoutData.width = moduleImage.getImageData().width;

					module.setBackgroundImage(moduleImage);
					module.setLayoutData(moduleLayoutData);
				}

				deviceVisualisation.setLayout(deviceLayout);

				deviceVisualisation.layout();

				// Force update of visualisation (new heights/widths)
				Point pt = deviceVisualisation.computeSize(SWT.DEFAULT, SWT.DEFAULT);
				deviceVisualisation.setSize(pt);

				// The logo view shows no scrollbars. Both bars are disposed, so this scrolled
				// composite cannot scroll again; it is replaced on the next call.
				compositeVis.getVerticalBar().dispose();
				compositeVis.getHorizontalBar().dispose();

				// Set new content for scrolled composite
				compositeVis.setContent(deviceVisualisation);
				backVisComposite.layout();

				// Align content directly to shell
				if ((shellVis != null) && (!shellVis.isDisposed())) {
					deviceVisualisation.setParent(shellVis);
					shellVis.layout();
					shellVis.pack();
				}
			} else if ((deviceObject != null) && (((deviceObject.getDeviceHashMapDataSNMP() == null) && (!deviceObject.checkDeviceUdpDataFrame("M")) && (!deviceObject.checkDeviceUdpDataFrame("C0")) && (deviceObject.getTeraMileDeviceData() == null) && (!deviceObject.checkDeviceUdpDataFrame("Y"))))) {
				// Device selected but no information to visualize for selected device
				Label l = new Label(deviceVisualisation, SWT.CENTER);

				// No layout is set in this branch, so the label keeps these fixed bounds.
				l.setBounds(10, 10, 300, 20);

				l.setText(glanw.al.bundle.getString("info.txt1004"));
			} else if ((deviceObject != null) && (((deviceObject.getDeviceHashMapDataSNMP() != null) || (deviceObject.checkDeviceUdpDataFrame("M")) || (deviceObject.checkDeviceUdpDataFrame("C0")) || (deviceObject.getTeraMileDeviceData() != null) || (deviceObject.checkDeviceUdpDataFrame("Y"))))) {

				// A device is selected and information is available

				if (deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_14 || deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_28) {
					HashMap<String, String> deviceData = deviceObject.getDeviceHashMapDataSNMP();

					FormLayout deviceLayout = new FormLayout();
					deviceLayout.marginHeight = 0;
					deviceLayout.marginWidth = 0;

					// Slots are laid out in rows of 14, and the row count is the type value
					// divided by 14. For example, a value of 28 gives two rows covering slots 1-14
					// and 15-28.
					int rows = deviceObject.getDeviceType() / 14;

					for (int i = 1; i <= rows; i++) {
						// Reset for every row, so the first button of each row attaches to the
						// left edge instead of to the last button of the previous row.
						Button beforeLast = null;
						Button last = null;
						// Row i covers slots 14*(i-1)+1 to 14*i. The body also advances j when a
						// module image spans several slots, so not every slot gets its own button.
						for (int j = 1 + (14 * (i - 1)); j <= (14 * i); j++) {
							boolean tdm = false;
							int tdmModules = 0;
							FormData moduleLayoutData = new FormData();
							FormData moduleStatusLayoutData = new FormData();

							int slotTemp = j;
							// An MS416440M whose description contains "ower" is labelled one slot
							// lower than the slot it is drawn in. slotNo becomes j-1, and the
							// status text, click handlers, port descriptions and tooltip all use
							// slotNo. The alarm and image lookups still read slot j.
							if ((deviceData.get("artNo." + j) != null) && deviceData.get("artNo." + j).equals("MS416440M") && ((deviceData.get("description." + j) != null) && deviceData.get("description." + j).indexOf("ower") != -1)) {
								slotTemp = j - 1;
							}
							final int slotNo = slotTemp;

							final Button module = new Button(deviceVisualisation, SWT.PUSH);

							Label moduleStatus = new Label(deviceVisualisation, 16779265);

							// The label is grey with "empty" when the slot has no article number,
							// reports "unknown", or has no alarm value. Otherwise alarm "0" is
							// green, "1" red, "2" yellow, and any other value grey with "unknown".
							if ((deviceData != null) && (deviceData.get("artNo." + j) != null) && (!deviceData.get("artNo." + j).equals("unknown")) && (deviceData.get("moduleAlarm." + j) != null)) {
								String status = deviceData.get("moduleAlarm." + j);

								if ((status != null) && (status.equals("0"))) {
									moduleStatus.setBackground(cPastelLightGreen);
									moduleStatus.setText(slotNo + " " + SelvevioMibDataResolver.alarmResolver(status));
								} else if ((status != null) && (status.equals("1"))) {
									moduleStatus.setBackground(cPastelLightRed);
									moduleStatus.setText(slotNo + " " + SelvevioMibDataResolver.alarmResolver(status));
								} else if ((status != null) && (status.equals("2"))) {
									moduleStatus.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
									moduleStatus.setText(slotNo + " " + SelvevioMibDataResolver.alarmResolver(status));
								} else {
									moduleStatus.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GRAY));
									moduleStatus.setText(slotNo + " unknown");
								}

							} else {
								moduleStatus.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GRAY));
								moduleStatus.setText(slotNo + " empty");
							}
							Image moduleImage = null;
							String imageKey = null;

							if (deviceData != null) {
								try {
									if (deviceData.get("artNo." + j) != null) {
										imageKey = glanw.getModuleImage(deviceData.get("artNo." + j));

										// A TDM chassis also needs tdm.jpg, which is handed to
										// addTdmModuleImage for 360-px modules further down. The
										// chassis image itself is still loaded through imageKey
										// below.
										if (imageKey.equals("tdm_chassis.jpg")) {
											InputStream is = getClass().getResourceAsStream("/images/modular_system/tdm.jpg");
											if ((is != null) && (!imageRegistry.containsKey("tdm.jpg"))) {
												moduleImage = new Image(GuiDisplay.getDisplayInstance(), is);
												imageRegistry.put("tdm.jpg", moduleImage);
												is.close();
											}

										}
										// An unknown module in slot j, followed in slot j+1 by an
										// "ower" MS416440M, is anchored to the button before the
										// previous one. It therefore takes the previous button's
										// horizontal position instead of opening a new column.
										if (imageKey.equals("unknown.jpg") && (deviceData.get("artNo." + (j + 1)) != null) && (deviceData.get("artNo." + (j + 1)).equals("MS416440M")) && ((deviceData.get("description." + (j + 1)) != null) && deviceData.get("description." + (j + 1)).indexOf("ower") != -1)) {
											last = beforeLast;
										}
									} else {
										imageKey = "unknown.jpg";
									}

									InputStream is = getClass().getResourceAsStream("/images/modular_system/" + imageKey);

									// Each file is read at most once per call; later slots with
									// the same image reuse the registry entry. If the resource is
									// missing, the key stays absent and the slot falls back to the
									// placeholder below.
									if ((is != null) && (!imageRegistry.containsKey(imageKey))) {
										moduleImage = new Image(GuiDisplay.getDisplayInstance(), is);
										imageRegistry.put(imageKey, moduleImage);
										is.close();
									}

								} catch (IOException ioe) {
								}
							} else {
								try {
									imageKey = "unknown.jpg";

									// Without any device data every slot shows empty.jpg, stored
									// under the key "unknown.jpg". The lookup further down uses
									// the same key, so file and key must change together.
									InputStream is = getClass().getResourceAsStream("/images/modular_system/empty.jpg");

									if ((is != null) && (!imageRegistry.containsKey("unknown.jpg"))) {
										moduleImage = new Image(GuiDisplay.getDisplayInstance(), is);
										imageRegistry.put("unknown.jpg", moduleImage);
										is.close();
									}

								} catch (IOException ioe) {
								}
							}

							// Each row is 252 px high plus a 15-px strip for the status label, so
							// row i starts at 267*(i-1). For i = 2 the module spans 267 to 519 and
							// its label 519 to 534.
							if ((imageRegistry.containsKey(imageKey)) && (imageRegistry.get(imageKey) != null) && (!imageRegistry.get(imageKey).isDisposed())) {
								Image img = imageRegistry.get(imageKey);

								moduleLayoutData.top = new FormAttachment(0, ((i - 1) * 252) + ((i - 1) * 15));
								moduleLayoutData.bottom = new FormAttachment(0, ((i - 1) * 252) + 252 + ((i - 1) * 15));

								// Buttons chain from left to right: each attaches to the previous
								// button's right edge, and the first of a row attaches to the left
								// border.
								if (last == null) {
									moduleLayoutData.left = new FormAttachment(0);
								} else {
									moduleLayoutData.left = new FormAttachment(last);
								}

								moduleLayoutData.width = img.getImageData().width;

								module.setImage(img);

								moduleStatusLayoutData.top = new FormAttachment(module);
								moduleStatusLayoutData.bottom = new FormAttachment(0, ((i - 1) * 252) + 252 + (15 * i));

								if (last == null) {
									moduleStatusLayoutData.left = new FormAttachment(0);
								} else {
									moduleStatusLayoutData.left = new FormAttachment(last);
								}

								moduleStatusLayoutData.width = img.getImageData().width;

								// The image width decides how many slots the module occupies,
								// counting the loop's own j++. 120 px covers two slots, 180 px
								// three, and any other width but 360 one. A 360-px TDM module
								// covers five slots when slot j holds the "ower" MS416440M (j+4,
								// then j++) and six otherwise (j+5, then j++). For j = 3 the next
								// slot examined is 8 or 9 respectively.
								if (img.getImageData().width == 120) {
									j++;
								} else if (img.getImageData().width == 180) {
									j = j + 2;
								} else if (img.getImageData().width == 360) {
									tdm = true;
									// The status label is rewritten to cover both positions of the
									// TDM frame, slot j and j+1. Alarm values other than "0" and
									// "1" keep the text and colour chosen earlier.
									String statusTxt = moduleStatus.getText();
									Color statusCol = moduleStatus.getBackground();
									if (deviceData.get("artNo." + j) != null && deviceData.get("artNo." + j).equals("MS416440M") && ((deviceData.get("description." + j) != null) && deviceData.get("description." + j).indexOf("ower") != -1)) {
										// The number passed to addTdmModuleImage and kept in
										// tdmModules tells which of the two frame positions are
										// populated. It is 2 when j is empty and j+1 present, 3
										// when both are present, and 1 when j is present and j+1
										// empty, matching the status texts set here.
										glanw.addTdmModuleImage(module, 2, imageRegistry.get("tdm.jpg"), deviceObject, deviceData, j);
										if (deviceData.get("moduleAlarm." + j) != null && deviceData.get("moduleAlarm." + j).equals("0")) {
											statusTxt = j + " - empty, " + (j + 1) + " - ok";
											statusCol = cPastelLightGreen;
										} else if ((deviceData.get("moduleAlarm." + j) != null) && deviceData.get("moduleAlarm." + j).equals("1")) {
											statusTxt = j + " - empty, " + (j + 1) + " - alarm";
											statusCol = cPastelLightRed;
										}
										j = j + 4;
										tdmModules = 2;
									} else {
										if (deviceData.get("artNo." + (j + 1)) != null && deviceData.get("artNo." + (j + 1)).equals("MS416440M")) {
											glanw.addTdmModuleImage(module, 3, imageRegistry.get("tdm.jpg"), deviceObject, deviceData, j);
											// Both modules show green only if both report "0". If
											// either reports "1", both are labelled as alarm.
											if (deviceData.get("moduleAlarm." + j) != null && deviceData.get("moduleAlarm." + j).equals("0") && (deviceData.get("moduleAlarm." + (j + 1)) != null) && deviceData.get("moduleAlarm." + (j + 1)).equals("0")) {
												statusTxt = j + " - ok, " + (j + 1) + " - ok";
												statusCol = cPastelLightGreen;
											} else if (((deviceData.get("moduleAlarm." + j) != null) && deviceData.get("moduleAlarm." + j).equals("1")) || (deviceData.get("moduleAlarm." + (j + 1)) != null) && deviceData.get("moduleAlarm." + (j + 1)).equals("1")) {
												statusTxt = j + " - alarm, " + (j + 1) + " - alarm";
												statusCol = cPastelLightRed;
											}
											tdmModules = 3;
										} else {
											glanw.addTdmModuleImage(module, 1, imageRegistry.get("tdm.jpg"), deviceObject, deviceData, j);
											if (deviceData.get("moduleAlarm." + j) != null && deviceData.get("moduleAlarm." + j).equals("0")) {
												statusTxt = j + " - ok, " + (j + 1) + " - empty";
												statusCol = cPastelLightGreen;
											} else if ((deviceData.get("moduleAlarm." + j) != null) && deviceData.get("moduleAlarm." + j).equals("1")) {
												statusTxt = j + " - alarm, " + (j + 1) + " - empty";
												statusCol = cPastelLightRed;
											}
											tdmModules = 1;
										}
										j = j + 5;
									}
									moduleStatus.setText(statusTxt);
									moduleStatus.setBackground(statusCol);
								}

								// The listeners need fixed values, but tdm and tdmModules are
								// reassigned above, so final copies are captured instead.
								final boolean tdmFin = tdm;
								final int tdmModulesFin = tdmModules;

								// Clicks are reported with slotNo, not j, so a shifted MS416440M
								// opens the information for slot j-1.
								module.addSelectionListener(new SelectionAdapter() {
									public void widgetSelected(SelectionEvent e) {

										// Display additional information about the selected module
										glanw.displayModuleInformationWindow(sShell, deviceObject.getDeviceAddressx(), deviceObject, deviceData, slotNo, tdmFin);
									}
								});

								// Add mouse listener for module "right click" / description

								module.addMouseListener(new MouseListener() {
									public void mouseDoubleClick(MouseEvent e) {
									}

									public void mouseDown(MouseEvent e) {
										// SWT button 2 is the middle and button 3 the right mouse
										// button. The left button is handled by the selection
										// listener above.
										if ((e.button == 2) || (e.button == 3)) {
											glanw.displayModulePortDescription(sShell, deviceObject, slotNo, tdmFin, tdmModulesFin);
										}

									}

									public void mouseUp(MouseEvent e) {
									}
								});

								// Check if Port-Description for the current module exist, if so set port description to tool tip

								if (deviceObject.getDevicePortDescHashMapDataSNMP() != null && deviceObject.getDevicePortDescHashMapDataSNMP().size() > 0) {
									// A tooltip is set only when the device has any port
									// descriptions at all. Keys have the form "s<slot>p<port>",
									// for example "s5p3", and only ports 1 to 6 are checked.
									String tooltip_text = "";
									for (int y = 1; y <= 6; y++) {
										String port_desc = "s" + slotNo + "p" + y;
										if (deviceObject.getDevicePortDescHashMapDataSNMP().containsKey(port_desc)) {
											tooltip_text = tooltip_text + "Port " + y + ": " + deviceObject.getDevicePortDescHashMapDataSNMP().get(port_desc) + "\n";
										}
									}

									// Article number and description are read for slotNo, which
									// differs from j for a shifted MS416440M.
									String module_text = "Slot: " + slotNo + "\nArticle no: " + ((deviceData.get("artNo." + slotNo) != null) ? deviceData.get("artNo." + slotNo) : "unknown") + "\nDescription: " + ((deviceData.get("description." + slotNo) != null) ? deviceData.get("description." + slotNo) : "unknown");
									if (!tooltip_text.equals("")) {
										module.setToolTipText(module_text + "\n\n" + tooltip_text);
									} else {
										module.setToolTipText(module_text + "\n\nPort descriptions not defined...");
									}
								}

								// Add link images and LEDs to the module
								glanw.addModuleLinksAndLeds(deviceObject, module, deviceObject.getDeviceType(), deviceData, slotNo, imageKey);
							} else {

								// When no image could be loaded, the slot is a blank 60-px button,
								// the width of one slot, and j advances by one only.
								moduleLayoutData.top = new FormAttachment(0, (i - 1) * 252);
								moduleLayoutData.bottom = new FormAttachment(0, ((i - 1) * 252) + 252);

								moduleLayoutData.left = new FormAttachment(0);
								if (last == null) {
									moduleLayoutData.left = new FormAttachment(0);
								} else {
									moduleLayoutData.left = new FormAttachment(last);

								}
								moduleLayoutData.width = 60;
							}

							module.setLayoutData(moduleLayoutData);

							moduleStatus.setLayoutData(moduleStatusLayoutData);

							// last and beforeLast hold the two most recently created buttons of
							// this row. beforeLast is what the unknown-module shift above falls
							// back to.
							beforeLast = last;
							last = module;
						}

					}
					deviceVisualisation.setLayout(deviceLayout);

					deviceVisualisation.layout();
				} else if (deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_2) {
					final HashMap<String, String> deviceData = deviceObject.getDeviceHashMapDataSNMP();

					FormLayout deviceLayout = new FormLayout();
					deviceLayout.marginHeight = 0;
					deviceLayout.marginWidth = 0;

					// The two slots are drawn top to bottom in reverse order: slot 2 first, then
					// slot 1.
					int reverseCount = 2;

					for (int i = 1; i <= 2; i++) {
						FormData moduleLayoutData = new FormData();
						FormData moduleStatusLayoutData = new FormData();

						final int slotNo = reverseCount;

						final Button module = new Button(deviceVisualisation, SWT.PUSH);

						module.addSelectionListener(new SelectionAdapter() {
							public void widgetSelected(SelectionEvent e) {

								// Display additional information about the selected module
								glanw.displayModuleInformationWindow(sShell, deviceObject.getDeviceAddressx(), deviceObject, deviceData, slotNo, false);
							}
						});

						// Add mouse listener for module "right click" / description

						module.addMouseListener(new MouseListener() {
							public void mouseDoubleClick(MouseEvent e) {
							}

							public void mouseDown(MouseEvent e) {
								if ((e.button == 2) || (e.button == 3)) {
									glanw.displayModulePortDescription(sShell, deviceObject, slotNo, false, 0);
								}

							}

							public void mouseUp(MouseEvent e) {
							}
						});

						// Check if Port-Description for the current module exist, if so set port description to tool tip

						if (deviceObject.getDevicePortDescHashMapDataSNMP() != null && deviceObject.getDevicePortDescHashMapDataSNMP().size() > 0) {
							String tooltip_text = "";
							for (int y = 1; y <= 6; y++) {
								String port_desc = "s" + slotNo + "p" + y;
								if (deviceObject.getDevicePortDescHashMapDataSNMP().containsKey(port_desc)) {
									tooltip_text = tooltip_text + "Port " + y + ": " + deviceObject.getDevicePortDescHashMapDataSNMP().get(port_desc) + "\n";
								}
							}

							String module_text = "Slot: " + slotNo + "\nArticle no: " + ((deviceData.get("artNo." + slotNo) != null) ? deviceData.get("artNo." + slotNo) : "unknown") + "\nDescription: " + ((deviceData.get("description." + slotNo) != null) ? deviceData.get("description." + slotNo) : "unknown");
							if (!tooltip_text.equals("")) {
								module.setToolTipText(module_text + "\n\n" + tooltip_text);
							} else {
								module.setToolTipText(module_text + "\n\nPort descriptions not defined...");
							}
						}

						Label moduleStatus = new Label(deviceVisualisation, SWT.CENTER | SWT.BORDER);

						if ((deviceData != null) && (deviceData.get("artNo." + slotNo) != null) && (!deviceData.get("artNo." + slotNo).equals("unknown")) && (deviceData.get("moduleAlarm." + slotNo) != null)) {
							String status = deviceData.get("moduleAlarm." + slotNo);

							if ((status != null) && (status.equals("0"))) {
								moduleStatus.setBackground(cPastelLightGreen);
								moduleStatus.setText(slotNo + " " + SelvevioMibDataResolver.alarmResolver(status));

							} else if ((status != null) && (status.equals("1"))) {
								moduleStatus.setBackground(cPastelLightRed);
								moduleStatus.setText(slotNo + " " + SelvevioMibDataResolver.alarmResolver(status));
							} else if ((status != null) && (status.equals("2"))) {
								moduleStatus.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
								moduleStatus.setText(slotNo + " " + SelvevioMibDataResolver.alarmResolver(status));
							} else {
								moduleStatus.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GRAY));
								moduleStatus.setText(slotNo + " unknown");
							}

						} else {
							moduleStatus.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GRAY));
							moduleStatus.setText(slotNo + " empty");
						}
						Image moduleImage = null;

						String imageKey = null;

						if (deviceData != null) {
							try {
								if (deviceData.get("artNo." + slotNo) != null) {
									imageKey = glanw.getModuleImage(deviceData.get("artNo." + slotNo));

								}

								// A missing article number, or a null result from getModuleImage,
								// shows empty.jpg.
								if (imageKey == null) {
									imageKey = "empty.jpg";
								}

								InputStream is = getClass().getResourceAsStream("/images/modular_system/" + imageKey);

								if ((is != null) && (!imageRegistry.containsKey(imageKey))) {
									// Module images of this chassis are rotated, and only the
									// rotated copy is kept. The unrotated temporary image is
									// disposed at once because the registry would never release
									// it.
									Image temp = new Image(GuiDisplay.getDisplayInstance(), is);

									moduleImage = new Image(GuiDisplay.getDisplayInstance(), glanw.rotate(temp.getImageData(), SWT.LEFT));
									temp.dispose();

									imageRegistry.put(imageKey, moduleImage);
									is.close();
								}

							} catch (IOException ioe) {
							}
						}

						if ((imageRegistry.containsKey(imageKey)) && (imageRegistry.get(imageKey) != null) && (!imageRegistry.get(imageKey).isDisposed())) {
							Image img = imageRegistry.get(imageKey);

							// Each slot is 60 px high plus a 15-px status strip. The upper slot
							// (2) spans 0 to 60 with its label to 75, and the lower slot (1) spans
							// 75 to 135 with its label to 150.
							moduleLayoutData.top = new FormAttachment(0, ((i - 1) * 60) + ((i - 1) * 15));
							moduleLayoutData.bottom = new FormAttachment(0, ((i - 1) * 60) + 60 + ((i - 1) * 15));

							moduleLayoutData.left = new FormAttachment(0);

							moduleLayoutData.width = img.getImageData().width;

							module.setImage(img);

							// Add link images and LEDs to the module

							glanw.addModuleLinksAndLeds(deviceObject, module, deviceObject.getDeviceType(), deviceData, slotNo, imageKey);

							moduleStatusLayoutData.top = new FormAttachment(module);
							moduleStatusLayoutData.bottom = new FormAttachment(0, ((i - 1) * 60) + 60 + (15 * i));

							moduleStatusLayoutData.left = new FormAttachment(0);

							moduleStatusLayoutData.width = img.getImageData().width;

						} else {
							// A blank 252 x 60 button stands in when no image could be loaded.
							moduleLayoutData.top = new FormAttachment(0, (i - 1) * 60);
							moduleLayoutData.bottom = new FormAttachment(0, ((i - 1) * 60) + 60);

							moduleLayoutData.left = new FormAttachment(0);
							moduleLayoutData.left = new FormAttachment(0);
							moduleLayoutData.width = 252;
						}
						module.setLayoutData(moduleLayoutData);
						moduleStatus.setLayoutData(moduleStatusLayoutData);

						reverseCount--;
					}
					deviceVisualisation.setLayout(deviceLayout);

					deviceVisualisation.layout();
				} else if (deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_3) {
					final HashMap<String, String> deviceData = deviceObject.getDeviceHashMapDataSNMP();

					FormLayout deviceLayout = new FormLayout();
					deviceLayout.marginHeight = 0;
					deviceLayout.marginWidth = 0;

					// The three slots sit side by side with left edges at 0, 252 and 504. Each is
					// 60 px high with a 15-px status strip below.
					for (int i = 1; i <= 3; i++) {
						FormData moduleLayoutData = new FormData();
						FormData moduleStatusLayoutData = new FormData();

						final int slotNo = i;

						final Button module = new Button(deviceVisualisation, SWT.PUSH);

						module.addSelectionListener(new SelectionAdapter() {
							public void widgetSelected(SelectionEvent e) {

								// Display additional information about the selected module
								glanw.displayModuleInformationWindow(sShell, deviceObject.getDeviceAddressx(), deviceObject, deviceData, slotNo, false);
							}
						});

						// Add mouse listener for module "right click" / description

						module.addMouseListener(new MouseListener() {
							public void mouseDoubleClick(MouseEvent e) {
							}

							public void mouseDown(MouseEvent e) {
								if ((e.button == 2) || (e.button == 3)) {
									glanw.displayModulePortDescription(sShell, deviceObject, slotNo, false, 0);
								}

							}

							public void mouseUp(MouseEvent e) {
							}
						});

						// Check if Port-Description for the current module exist, if so set port description to tool tip

						if (deviceObject.getDevicePortDescHashMapDataSNMP() != null && deviceObject.getDevicePortDescHashMapDataSNMP().size() > 0) {
							String tooltip_text = "";
							for (int y = 1; y <= 6; y++) {
								String port_desc = "s" + slotNo + "p" + y;
								if (deviceObject.getDevicePortDescHashMapDataSNMP().containsKey(port_desc)) {
									tooltip_text = tooltip_text + "Port " + y + ": " + deviceObject.getDevicePortDescHashMapDataSNMP().get(port_desc) + "\n";
								}
							}

							String module_text = "Slot: " + slotNo + "\nArticle no: " + ((deviceData.get("artNo." + slotNo) != null) ? deviceData.get("artNo." + slotNo) : "unknown") + "\nDescription: " + ((deviceData.get("description." + slotNo) != null) ? deviceData.get("description." + slotNo) : "unknown");
							if (!tooltip_text.equals("")) {
								module.setToolTipText(module_text + "\n\n" + tooltip_text);
							} else {
								module.setToolTipText(module_text + "\n\nPort descriptions not defined...");
							}
						}

						Label moduleStatus = new Label(deviceVisualisation, SWT.CENTER | SWT.BORDER);

						if ((deviceData != null) && (deviceData.get("artNo." + slotNo) != null) && (!deviceData.get("artNo." + slotNo).equals("unknown")) && (deviceData.get("moduleAlarm." + slotNo) != null)) {
							String status = deviceData.get("moduleAlarm." + slotNo);

							if ((status != null) && (status.equals("0"))) {
								moduleStatus.setBackground(cPastelLightGreen);
								moduleStatus.setText(slotNo + " " + SelvevioMibDataResolver.alarmResolver(status));

							} else if ((status != null) && (status.equals("1"))) {
								moduleStatus.setBackground(cPastelLightRed);
								moduleStatus.setText(slotNo + " " + SelvevioMibDataResolver.alarmResolver(status));
							} else if ((status != null) && (status.equals("2"))) {
								moduleStatus.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
								moduleStatus.setText(slotNo + " " + SelvevioMibDataResolver.alarmResolver(status));
							} else {
								moduleStatus.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GRAY));
								moduleStatus.setText(slotNo + " unknown");
							}

						} else {
							moduleStatus.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GRAY));
							moduleStatus.setText(slotNo + " empty");
						}
						Image moduleImage = null;

						String imageKey = null;

						if (deviceData != null) {
							// In this branch any exception while loading or rotating is swallowed,
							// not only IOException, and the slot then shows the placeholder.
							try {
								if (deviceData.get("artNo." + slotNo) != null) {
									imageKey = glanw.getModuleImage(deviceData.get("artNo." + slotNo));
								}

								if (imageKey == null) {
									imageKey = "empty.jpg";
								}

								InputStream is = getClass().getResourceAsStream("/images/modular_system/" + imageKey);

								if ((is != null) && (!imageRegistry.containsKey(imageKey))) {
									Image temp = new Image(GuiDisplay.getDisplayInstance(), is);
									moduleImage = new Image(GuiDisplay.getDisplayInstance(), glanw.rotate(temp.getImageData(), SWT.LEFT));
									temp.dispose();

									imageRegistry.put(imageKey, moduleImage);
									is.close();
								}

							} catch (Exception ex) {
							}
						}

						if ((imageRegistry.containsKey(imageKey)) && (imageRegistry.get(imageKey) != null) && (!imageRegistry.get(imageKey).isDisposed())) {
							Image img = imageRegistry.get(imageKey);

							moduleLayoutData.top = new FormAttachment(0, 0);
							moduleLayoutData.bottom = new FormAttachment(0, 0 + 60);

							moduleLayoutData.left = new FormAttachment(0, (i - 1) * 252);

							moduleLayoutData.width = img.getImageData().width;

							module.setImage(img);

							// Add link images and LEDs to the module

							glanw.addModuleLinksAndLeds(deviceObject, module, deviceObject.getDeviceType(), deviceData, slotNo, imageKey);
							moduleStatusLayoutData.top = new FormAttachment(module);
							moduleStatusLayoutData.bottom = new FormAttachment(0, 0 + 60 + 15);

							moduleStatusLayoutData.left = new FormAttachment(0, (i - 1) * 252);

							moduleStatusLayoutData.width = img.getImageData().width;

						} else {
							moduleLayoutData.top = new FormAttachment(0, 0);
							moduleLayoutData.bottom = new FormAttachment(0, 0 + 60);

							moduleLayoutData.left = new FormAttachment(0, (i - 1) * 252);
							moduleLayoutData.width = 252;
						}
						module.setLayoutData(moduleLayoutData);
						moduleStatus.setLayoutData(moduleStatusLayoutData);
					}
					deviceVisualisation.setLayout(deviceLayout);

					deviceVisualisation.layout();
				} else if (((deviceObject.getDeviceHashMapDataSNMP() != null) && (deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_NON_SELVEVIO))) {
					new NonSelvevioDeviceVisualization().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE)) {
					new TeraMileSystemVisualisation().displayVisualisation(deviceObject, devicesSelected_at, devicesSelected_r, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == DeviceTypeAndStatus.RAMAN)) {
					new RamanVisualisation().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == DeviceTypeAndStatus.SMART_IO_MODULE)) {
					new SmartIoVisualisation().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MS453522M)) {
					new SwitchDeskVisualisation().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MS453490M)) {
					new SwitchDeskMS453490MVisualisation().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MS400834M)) {
					new MS400834M_Visualization().displayVisualisation(deviceObject, deviceVisualisation);

				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MS653410MX)) {
					// This switch type reuses the generic non-Selvevio visualisation.
					new NonSelvevioDeviceVisualization().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400980M || deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400970M || deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS657308PMX || deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP || deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP || deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400981M || deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400990M)) {
					new UTEPOSwitchVisualisation().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1)
						// Converter old + new
						&& (deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_OLD || deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW || deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW || deviceObject.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW || deviceObject.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW)) {
					new ConverterVisualisation().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == DeviceTypeAndStatus.CWDM_8)) {

					FormLayout deviceLayout = new FormLayout();
					deviceLayout.marginHeight = 0;
					deviceLayout.marginWidth = 0;

					Image conImageFront = null;
					Image conImageBack = null;
					Image powerSupp = null;
					Image powerOff = null;
					Image powerOn = null;

					try {
						InputStream is = getClass().getResourceAsStream("/images/cwdm/CWDM_8_ch_front.gif");

						if (is != null) {
							conImageFront = new Image(GuiDisplay.getDisplayInstance(), is);
							imageRegistry.put("CWDM_8_ch_front.gif", conImageFront);
							is.close();
						}

					} catch (IOException ioe) {
						NmpLogManager.getLogManager().debugLog(ioe);
					}
					try {
						InputStream is = getClass().getResourceAsStream("/images/cwdm/CWDM_8_ch_back.gif");

						if (is != null) {
							conImageBack = new Image(GuiDisplay.getDisplayInstance(), is);
							imageRegistry.put("CWDM_8_ch_back.gif", conImageBack);
							is.close();
						}

					} catch (IOException ioe) {
					}
					try {
						InputStream is = getClass().getResourceAsStream("/images/cwdm/power_mod_cwdm.gif");

						if (is != null) {
							powerSupp = new Image(GuiDisplay.getDisplayInstance(), is);
							imageRegistry.put("power_mod_cwdm.gif", powerSupp);
							is.close();
						}

					} catch (IOException ioe) {
					}
					try {
						InputStream is = getClass().getResourceAsStream("/images/cwdm/power_off_cwdm.gif");

						if (is != null) {
							powerOff = new Image(GuiDisplay.getDisplayInstance(), is);
							imageRegistry.put("power_off_cwdm.gif", powerOff);
							is.close();
						}

					} catch (IOException ioe) {
					}
					try {
						InputStream is = getClass().getResourceAsStream("/images/cwdm/power_on_cwdm.gif");

						if (is != null) {
							powerOn = new Image(GuiDisplay.getDisplayInstance(), is);
							imageRegistry.put("power_on_cwdm.gif", powerOn);
							is.close();
						}

					} catch (IOException ioe) {
					}

					FormData moduleLayoutDataFront = new FormData();
					FormData moduleLayoutDataBack = new FormData();

					// Front and back are drawn only when both images loaded; otherwise the view
					// stays empty. The back image is placed directly below the front one.
					if ((conImageFront != null) && (conImageBack != null)) {
						Composite moduleFront = new Composite(deviceVisualisation, SWT.NULL);

						moduleLayoutDataFront.top = new FormAttachment(0, 0);
						moduleLayoutDataFront.bottom = new FormAttachment(0, conImageFront.getImageData().height);
						moduleLayoutDataFront.left = new FormAttachment(0, 0);
						moduleLayoutDataFront.width = conImageFront.getImageData().width;

						moduleFront.setBackgroundImage(conImageFront);
						moduleFront.setLayoutData(moduleLayoutDataFront);

						Composite moduleBack = new Composite(deviceVisualisation, SWT.NULL);

						moduleLayoutDataBack.top = new FormAttachment(0, conImageFront.getImageData().height);
						moduleLayoutDataBack.bottom = new FormAttachment(0, conImageFront.getImageData().height + conImageBack.getImageData().height);
						moduleLayoutDataBack.left = new FormAttachment(0, 0);
						moduleLayoutDataBack.width = conImageBack.getImageData().width;

						moduleBack.setBackgroundImage(conImageBack);
						moduleBack.setLayoutData(moduleLayoutDataBack);

						// Power modules are painted over the back image on every repaint, read
						// from the current SNMP map. "powerStatus.2" is drawn at x 300 with its
						// LED at 530, and "powerStatus.1" at x 590 with its LED at 820. "0" draws
						// the off LED and "1" the on LED. Any other value, or a missing entry,
						// draws neither module nor LED.
						moduleBack.addPaintListener(new PaintListener() {

							public void paintControl(PaintEvent e) {
								if (deviceObject.getDeviceHashMapDataSNMP() != null && deviceObject.getDeviceHashMapDataSNMP().get("powerStatus.2") != null && ((deviceObject.getDeviceHashMapDataSNMP().get("powerStatus.2").equals("0")) || (deviceObject.getDeviceHashMapDataSNMP().get("powerStatus.2").equals("1"))) && (imageRegistry.containsKey("power_mod_cwdm.gif")) && (!imageRegistry.get("power_mod_cwdm.gif").equals(null))) {
									e.gc.drawImage(imageRegistry.get("power_mod_cwdm.gif"), 300, 1);
									if (deviceObject.getDeviceHashMapDataSNMP().get("powerStatus.2").equals("0")) {
										e.gc.drawImage(imageRegistry.get("power_off_cwdm.gif"), 530, 16);
									} else if (deviceObject.getDeviceHashMapDataSNMP().get("powerStatus.2").equals("1")) {
										e.gc.drawImage(imageRegistry.get("power_on_cwdm.gif"), 530, 16);
									}
								}

								if (deviceObject.getDeviceHashMapDataSNMP() != null && deviceObject.getDeviceHashMapDataSNMP().get("powerStatus.1") != null && ((deviceObject.getDeviceHashMapDataSNMP().get("powerStatus.1").equals("0")) || (deviceObject.getDeviceHashMapDataSNMP().get("powerStatus.1").equals("1"))) && (imageRegistry.containsKey("power_mod_cwdm.gif")) && (!imageRegistry.get("power_mod_cwdm.gif").equals(null))) {
									e.gc.drawImage(imageRegistry.get("power_mod_cwdm.gif"), 590, 1);
									if (deviceObject.getDeviceHashMapDataSNMP().get("powerStatus.1").equals("0")) {
										e.gc.drawImage(imageRegistry.get("power_off_cwdm.gif"), 820, 16);
									} else if (deviceObject.getDeviceHashMapDataSNMP().get("powerStatus.1").equals("1")) {
										e.gc.drawImage(imageRegistry.get("power_on_cwdm.gif"), 820, 16);
									}
								}

							}

						});

						glanw.addCwdmLinksAndLeds(moduleFront, deviceObject.getDeviceHashMapDataSNMP());

					}

					deviceVisualisation.setLayout(deviceLayout);

					deviceVisualisation.layout();
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == DeviceTypeAndStatus.IP_MUX_1 || deviceObject.getDeviceType() == DeviceTypeAndStatus.IP_MUX_4)) {
					new IpMuxVisualisation().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_2 || deviceObject.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_4 || deviceObject.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_8)) {

					FormLayout deviceLayout = new FormLayout();
					deviceLayout.marginHeight = 0;
					deviceLayout.marginWidth = 0;

					Image tdm_mux = null;

					try {
						String imageType = "tdm_8.jpg";
						// GTDM_MUX_2, _4 and _8 use tdm_2.jpg, tdm_4.jpg and tdm_8.jpg. Any other
						// type shows tdm_8.jpg.
						if (deviceObject.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_2) {
							imageType = "tdm_2.jpg";
						} else if (deviceObject.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_4) {
							imageType = "tdm_4.jpg";
						} else if (deviceObject.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_8) {
							imageType = "tdm_8.jpg";
						} else {
							imageType = "tdm_8.jpg";
						}

						InputStream is = getClass().getResourceAsStream("/images/tdm_mux/" + imageType);

						if (is != null) {
							tdm_mux = new Image(GuiDisplay.getDisplayInstance(), is);
							imageRegistry.put(imageType, tdm_mux);
							is.close();
						}

					} catch (IOException ioe) {
						NmpLogManager.getLogManager().debugLog(ioe);
					}

					FormData moduleLayoutDataFront = new FormData();

					if ((tdm_mux != null) && (tdm_mux != null)) {
						Composite moduleFront = new Composite(deviceVisualisation, SWT.NULL);

						moduleLayoutDataFront.top = new FormAttachment(0, 0);
						moduleLayoutDataFront.bottom = new FormAttachment(0, tdm_mux.getImageData().height);
						moduleLayoutDataFront.left = new FormAttachment(0, 0);
						moduleLayoutDataFront.width = tdm_mux.getImageData().width;

						moduleFront.setBackgroundImage(tdm_mux);
						moduleFront.setLayoutData(moduleLayoutDataFront);

						glanw.addTdmMuxLinksAndLeds(moduleFront, deviceObject.getDeviceHashMapDataSNMP(), deviceObject.getDeviceType());

					}

					deviceVisualisation.setLayout(deviceLayout);

					deviceVisualisation.layout();
				} else if ((deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX) || (deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD) || (deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX) || (deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX)) {
					new SwitchExpertVisualisation().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MODULAR_3)) {
					new Modular3SwitchVisualisation().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == 100)) {
					new SwitchVisualisation().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && ((deviceObject.getDeviceType() == 110) || (deviceObject.getDeviceType() == 115))) {
					new G6SwitchVisualisation().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == 112)) {
					new G7SwitchVisualisation().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == 113)) {
					new G6sSwitchVisualisation().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == 114)) {
					new G6sSwitchVisualisation().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == DeviceTypeAndStatus.SCALANCE_XM408_4C_L3 || deviceObject.getDeviceType() == DeviceTypeAndStatus.SCALANCE_XM408_8C_L3 || deviceObject.getDeviceType() == DeviceTypeAndStatus.SCALANCE_XM408_4C || deviceObject.getDeviceType() == DeviceTypeAndStatus.SCALANCE_XM408_8C)) {

					new ScalanceVisualisation().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceHashMapDataSNMP() != null) && (deviceObject.getDeviceType() == DeviceTypeAndStatus.GIGA10_SMALL || deviceObject.getDeviceType() == DeviceTypeAndStatus.GIGA10_SMALL_8SLOT || deviceObject.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_6HU || deviceObject.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_7HU || deviceObject.getDeviceType() == DeviceTypeAndStatus.GIGA100_1HU)) {
					new Modular10GSystemVisualisation().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == DeviceTypeAndStatus.FISEC_FM_100)) {
					// Nothing is displayed for this device type
				}

				// computeSize(SWT.DEFAULT, SWT.DEFAULT) asks for the preferred size.
				// ScrolledComposite does not size its content by itself, so without setSize the
				// view would keep a zero size and show nothing.
				Point pt = deviceVisualisation.computeSize(SWT.DEFAULT, SWT.DEFAULT);

				// Force update of visualisation (new heights/widths)
				deviceVisualisation.setSize(pt);
				compositeVis.setContent(deviceVisualisation);
				backVisComposite.layout();

				// Align content directly to shell
				if ((shellVis != null) && (!shellVis.isDisposed())) {
					// With a separate visualisation window, the content is moved out of the
					// scrolled composite into shellVis, and pack then resizes that window to fit.
					// The window title is the bundle text followed by the device address.
					deviceVisualisation.setParent(shellVis);
					shellVis.setText(glanw.al.bundle.getString("info.txt112") + ((deviceObject != null) ? (" - " + deviceObject.getDeviceAddressx()) : ""));

					shellVis.layout();
					shellVis.pack();
				}
			}
		}
	}




	/**
	 * Moves the device visualisation into its own shell and collapses its pane in the sash.
	 * Everything is undone by the dispose listener below, so each change made here needs a
	 * matching restore there.
	 */
	private void createUnpinnedVisualInfoWindow() {

		// remember maximized/pinned ratio
		sashVisPrcA = selectedTreeItemSashForm.getWeights()[0];
		// The current weights are read before being overwritten with {100,0}, so that the dispose
		// listener can put back the user's split. Swapping these steps would restore 100/0.
		sashVisPrcB = selectedTreeItemSashForm.getWeights()[1];
		// give the whole sash to the first part
		selectedTreeItemSashForm.setWeights(new int[] {100,0});

		shellVis = new Shell(sShell, SWT.CLOSE | SWT.MIN);

		if(appImages.get("app.ico") != null)
			shellVis.setImage(appImages.get("app.ico"));
		shellVis.setText(glanw.al.bundle.getString("info.txt112"));
		shellVis.setLayout(new FillLayout());
		deviceVisualisation.setParent(shellVis);
		shellVis.layout();

		shellVis.addShellListener(new ShellAdapter() {
			// if user closes shellVis, the visualisation goes back to this window
			public void shellClosed(final ShellEvent e) {
				// This runs only when the user closes the window. It records that the
				// visualisation should be shown in the main window again.
				glanw.al.getApplicationConfigData().put("mainWinVisLoc", "together");
			}
		});
		
		// save information about shellVis location now
		shellVis.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(final DisposeEvent e) {
				// The listener still reads shellVis here, so the field is cleared only at its end.
				glanw.al.getApplicationConfigData().put("visWinLocX", "" + shellVis.getLocation().x);
				glanw.al.getApplicationConfigData().put("visWinLocY", "" + shellVis.getLocation().y);


				deviceVisualisation.setParent(compositeVis);
				backVisComposite.setEnabled(true);
				backVisComposite.setVisible(true);

				selectedTreeItemSashForm.setWeights(new int[]{sashVisPrcA, sashVisPrcB});
				selectedTreeItemSashForm.layout();

				shellVis = null;
			}
		});

		// disable backVisComposite
		backVisComposite.setEnabled(false);
		backVisComposite.setVisible(false);

		selectedTreeItemSashForm.layout();

		// restore saved position
		int location_x = 20;
		int location_y = 20;

		try {
			// Missing or non-numeric values keep the default of 20. If X parses and Y does not, X
			// is kept and Y stays 20.
			location_x = Integer.parseInt(glanw.al.getApplicationConfigData().get("visWinLocX"));
			location_y = Integer.parseInt(glanw.al.getApplicationConfigData().get("visWinLocY"));
		} catch (Exception ex) {}

		shellVis.setLocation(location_x, location_y);

		shellVis.open();
		// Packing after open sizes the window to the reparented visualisation. No size is stored
		// for this window.
		shellVis.pack();
	}


	/**
	 * With tabbedLog and a null parent, a new log tab is created. With tabbedLog and a given
	 * parent, that composite is used. Otherwise the log gets the second pane of dataSashForm. In
	 * every case a system event is posted, with its text chosen by admin login status.
	 */
	public void createLogInfo(Composite logCompositeParent) {
		final GridLayout gl = new GridLayout(1, true);
		gl.marginWidth = 0; gl.marginTop = 0; gl.marginRight = 0; gl.marginLeft = 0; gl.marginHeight = 0; gl.marginBottom = 0;
		gl.horizontalSpacing = 0; gl.verticalSpacing = 0;

		if(tabbedLog) {
			if(logCompositeParent == null) {
				logTabItem = new CTabItem(dataTabFolder, SWT.NONE); // log
				logTabItem.setText(glanw.al.bundle.getString("config.txt27")); // text for log CTabItem
		
				logComposite = new Composite(dataTabFolder, SWT.NONE);
				logComposite.setLayout(gl);
				logTabItem.setControl(logComposite);
			}
			else {
				// use the given composite for the log
				logComposite = logCompositeParent;

				logComposite.setLayout(gl);
			}
		}
		else {
			logComposite = new Composite(dataSashForm, SWT.NONE);
			logComposite.setLayout(gl);
		}

		// the event log table (time, source, message), fed by the event manager's GUI log recipient
		final Table logTable = new Table(logComposite, SWT.MULTI | SWT.FULL_SELECTION);
		logTable.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		logTable.setHeaderVisible(true);
		logTable.setLinesVisible(true);
		if(glanw.logFont != null)
			logTable.setFont(glanw.logFont);
		String[] logColumns = {"", glanw.al.bundle.getString("info.txt1000"), glanw.al.bundle.getString("info.txt125")};
		int[] logColumnWidths = {150, 130, 600};
		for(int i = 0; i < logColumns.length; i++) {
			TableColumn tc = new TableColumn(logTable, SWT.LEFT);
			tc.setText(logColumns[i]);
			tc.setWidth(logColumnWidths[i]);
		}
		EventManager.getEventManager().registerRecipient(EventManager.EVENT_RECIPIENT_GUI_LOG_ID, new EventRecipient(EventManager.EVENT_RECIPIENT_GUI_LOG_ID) {
			public void event(long timestamp, Source event_source, String source_id, int event_type, Relevance event_relevance, Severity event_severity, long event_mode, String event_text) {
				final String[] row = {new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(timestamp), source_id != null ? source_id : event_source.toString(), event_text};
				// a message that needs acknowledging brings the log to the front when focusLogTable is set
				final boolean focus = !EventManager.getEventManager().isAutoAckMessage(event_type, event_severity) && "1".equals(glanw.al.getApplicationConfigData().get("focusLogTable"));
				GuiDisplay.getDisplayInstance().asyncExec(() -> {
					if(logTable.isDisposed())
						return;
					TableItem ti = new TableItem(logTable, SWT.NONE);
					ti.setText(row);
					if(event_relevance == Relevance.NEGATIVE)
						ti.setBackground(cPastelLightRed);
					logTable.showItem(ti);
					if(focus) {
						if(shellLog != null && !shellLog.isDisposed())
							shellLog.forceActive();
						else if(logTabItem != null && !logTabItem.isDisposed())
							dataTabFolder.setSelection(logTabItem);
						logTable.setSelection(ti);
					}
				});
			}

			public void register() {
				EventManager.getEventManager().registerRecipient(recipient_id, this);
			}

			public void unregister() {
			}
		});
		logTable.addDisposeListener(e -> EventManager.getEventManager().unregisterRecipient(EventManager.EVENT_RECIPIENT_GUI_LOG_ID));

		if(glanw.al.getAdminLoggedStatus())
			EventManager.getEventManager().systemEvent(0, glanw.al.bundle.getString("msg.txt8"));
		else
			EventManager.getEventManager().systemEvent(0, glanw.al.bundle.getString("msg.txt9"));
	}

	// display the log in its own window
	private void createUnpinnedLogWindow() {
		shellLog = new Shell(sShell, SWT.CLOSE | SWT.MIN | SWT.MAX | SWT.RESIZE);
		if(appImages.get("app.ico") != null)
			shellLog.setImage(appImages.get("app.ico"));
		shellLog.setText(glanw.al.bundle.getString("info.txt113"));
		shellLog.setLayout(new FillLayout());

		
		// test if log is in tab folder or not
		if(tabbedLog) {
			// The composite is moved out before its tab item is disposed, and the first remaining
			// tab is then selected. Disposing the tab item hides its control, so it is shown after.
			logComposite.setParent(shellLog);
			logTabItem.dispose();
			logComposite.setVisible(true);
			dataTabFolder.setSelection(0);
		}
		else {
			// Saved so the dispose listener can restore the sash split. Maximizing dataTabFolder
			// hides the now-empty log pane.
			sashLogPrcA = dataSashForm.getWeights()[0];
			sashLogPrcB = dataSashForm.getWeights()[1];

			// data tab folder has all the sash
			dataSashForm.setMaximizedControl(dataTabFolder);
			logComposite.setParent(shellLog);
		}
		shellLog.layout();

		shellLog.addShellListener(new ShellAdapter() {
			public void shellClosed(final ShellEvent e) {
				glanw.al.getApplicationConfigData().put("mainWinTxtLoc", "together");
			}
		});

		shellLog.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(final DisposeEvent e) {
				// save information about shellLog location and size now
				glanw.al.getApplicationConfigData().put("logWinLocX", "" + shellLog.getLocation().x);
				glanw.al.getApplicationConfigData().put("logWinLocY", "" + shellLog.getLocation().y);

				glanw.al.getApplicationConfigData().put("logWinSizX", "" + shellLog.getSize().x);
				glanw.al.getApplicationConfigData().put("logWinSizY", "" + shellLog.getSize().y);

				// test if close in tab folder or not
				if(tabbedLog) {
					// close in tab folder
					logComposite.setParent(dataTabFolder);
					// The recreated log tab is added as a new CTabItem, not put back into its
					// former slot.
					logTabItem = new CTabItem(dataTabFolder, SWT.NONE); // log
					logTabItem.setText(glanw.al.bundle.getString("config.txt27")); // text for log CTabItem
					logTabItem.setControl(logComposite);
				}
				else {
					// close in SashForm
					logComposite.setParent(dataSashForm);

					// The maximized state must be cleared before the weights are restored, or the
					// log pane stays hidden.
					dataSashForm.setMaximizedControl(null);
					dataSashForm.setWeights(new int[]{sashLogPrcA, sashLogPrcB});
					dataSashForm.layout();
				}

				shellLog = null;
			}
		});

		// restore saved position and size
		int location_x = 20;
		int location_y = 20;
		int size_x = 700;
		int size_y = 400;

		try {
			location_x = Integer.parseInt(glanw.al.getApplicationConfigData().get("logWinLocX"));
			location_y = Integer.parseInt(glanw.al.getApplicationConfigData().get("logWinLocY"));
			size_x = Integer.parseInt(glanw.al.getApplicationConfigData().get("logWinSizX"));
			size_y = Integer.parseInt(glanw.al.getApplicationConfigData().get("logWinSizY"));
		} catch (Exception e1) {
			NmpLogManager.getLogManager().debugLog(e1);
		}
		// Defaults are 20,20 at 700x400. A parse failure keeps the remaining defaults and is only
		// debug-logged.
		shellLog.setBounds(location_x, location_y, size_x, size_y);

		shellLog.open();
	}


	// END 2 END provisioning pane

	private Font channelNameFont = null;

	public void createEndToEndProvisioningInteface() {
		// A missing ETEP_ZOOM is stored as "2". Any stored value other than "1" or "2" also gives
		// zoom 2.
		if(!glanw.al.getApplicationConfigData().containsKey("ETEP_ZOOM")) {
			zoomLevel = 2;
			glanw.al.getApplicationConfigData().put("ETEP_ZOOM", "2");
		}
		else {
			String zoomStr = glanw.al.getApplicationConfigData().get("ETEP_ZOOM");
			if(zoomStr.equals("1"))
				zoomLevel = 1;
			else if(zoomStr.equals("2"))
				zoomLevel = 2;
			else
				zoomLevel = 2;
		}

		// A 12-point bold copy of the first font face of the composite. It is disposed together
		// with channelsComposite.
		channelNameFont = new Font(endToEndProvComposite.getDisplay(), endToEndProvComposite.getFont().getFontData()[0].getName(), 12, SWT.BOLD);

		GridLayout glContainer = new GridLayout(1, false);
		glContainer.marginBottom = 0; glContainer.marginTop = 0; glContainer.marginLeft = 0; glContainer.marginRight = 0; glContainer.marginWidth = 0; glContainer.marginHeight = 0;
		glContainer.verticalSpacing = 2;

		endToEndProvComposite.setLayout(glContainer);

		final ScrolledComposite sc = new ScrolledComposite(endToEndProvComposite, SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
		sc.setLayout(new FillLayout());

		sc.addMouseTrackListener(new MouseTrackAdapter() {
			public void mouseEnter(MouseEvent arg0) {
				// Focus follows the pointer so that scrolling acts on this area without a click
				// first.
				sc.setFocus();
			}
		});

		GridLayout glChannels = new GridLayout(1, false);
		glChannels.marginBottom = 1; glChannels.marginTop = 1; glChannels.marginLeft = 1; glChannels.marginRight = 1; glChannels.marginWidth = 1; glChannels.marginHeight = 1;
		glChannels.verticalSpacing = 2;
		channelsComposite = new Composite(sc, SWT.NONE);
		channelsComposite.setLayout(glChannels);
		channelsComposite.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				if(channelNameFont != null)
					channelNameFont.dispose();
			}
		});

		// The table is filled before setContent. The pack in fillChannelsTable sets the content
		// size that the scrolled composite uses.
		fillChannelsTable(true);

		sc.setContent(channelsComposite);


		// buttons Composite
		GridLayout glActinBar = new GridLayout(4, false);
		glActinBar.marginWidth = 0; glActinBar.marginTop = 0; glActinBar.marginRight = 0; glActinBar.marginLeft = 0; glActinBar.marginHeight = 0; glActinBar.marginBottom = 0;
		final Composite channelsActionsComposite = new Composite(endToEndProvComposite, SWT.BORDER);
		channelsActionsComposite.setLayout(glActinBar);
		channelsActionsComposite.setLayoutData(new GridData(GridData.FILL, GridData.END, true, false));


		// AddNew
		Button addNewChannel = new Button(channelsActionsComposite, SWT.PUSH);
		addNewChannel.setText(glanw.al.bundle.getString("info.txt1191"));
		addNewChannel.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));

		addNewChannel.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				// in Client mode we need rights from the login manager to edit
				boolean doIt = true;
				// In client mode, adding needs edit rights and an unlocked device list. Outside
				// client mode it is always allowed once the button is enabled.
				if(glanw.al.nmpClientMode)
					doIt = ClientLoginManager.getInstance().getDeviceListEditRights() && !DevicesList.getDevicesListInstance().isDeviceListLocked();

				if(doIt) {
					// add new, so oldChannel == null
					new ChannelDefinitionWindow(channelsComposite, null, null, true);
				}
				else {
					String message = "";
					// Edit rights being present here means the list is locked, so the message is
					// chosen by which condition failed.
					if(ClientLoginManager.getInstance().getDeviceListEditRights())
						message = glanw.al.bundle.getString("info.txt1149");
					else
						message = glanw.al.bundle.getString("info.txt1148");

					MsgBox.displayBox(sShell, SWT.OK | SWT.ICON_WARNING, glanw.al.bundle.getString("info.txt1150"), message);
				}

			}
		});
		// Enabled state follows edit rights in client mode and admin login otherwise. A lock on
		// the list is checked only at click time.
		addNewChannel.setEnabled(glanw.al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceListEditRights() : glanw.al.getAdminLoggedStatus());

		// PrintAllButton
		final Button printAllChannels = new Button(channelsActionsComposite, SWT.PUSH);
		printAllChannels.setText(glanw.al.bundle.getString("info.txt1192"));
		printAllChannels.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
		printAllChannels.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) { printChannels(null); }
		});

		// ZoomLabel
		Label l = new Label(channelsActionsComposite, SWT.NONE);
		l.setText(glanw.al.bundle.getString("info.txt1193") + ": ");
		l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
		// ZoomCombo
		final Combo zoomLevelSelector = new Combo(channelsActionsComposite, SWT.BORDER | SWT.READ_ONLY);
		zoomLevelSelector.add(glanw.al.bundle.getString("info.txt1194"));
		zoomLevelSelector.add(glanw.al.bundle.getString("info.txt1195"));
		zoomLevelSelector.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));

		zoomLevelSelector.addSelectionListener(new SelectionAdapter() { 
			public void widgetSelected(SelectionEvent e) {
				// Combo index 0 means zoom 2 and index 1 means zoom 1. The order matches the
				// select calls below.
				zoomLevel = zoomLevelSelector.getSelectionIndex() == 0 ? 2 : 1;
				glanw.al.getApplicationConfigData().put("ETEP_ZOOM", ""+zoomLevel);
				fillChannelsTable(false);
			}
		});
		if(zoomLevel == 2)
			zoomLevelSelector.select(0);
		else if(zoomLevel == 1)
			zoomLevelSelector.select(1);
		else
			zoomLevelSelector.select(0);
	}


	private int zoomLevel = 2;


	/**
	 * Does nothing before the channels composite exists or after it is disposed. Otherwise it
	 * disposes every child and rebuilds one visualisation per channel. With no channels the area
	 * stays empty.
	 */
	public void fillChannelsTable(boolean refresh) {
		if(channelsComposite == null || channelsComposite.isDisposed())
			return;

		// clean whole tab
		Control[] controls = channelsComposite.getChildren();
		if(controls != null) {
			for(Control control : controls) {
				if(control != null && control.isDisposed() == false) {
					control.dispose();
				}
			}
		}

		// fill tab with channels
		ArrayList<DevicesLogicTree.Channel> channels = DevicesList.getDevicesListInstance().getLogicTree().getChannels();
		if(channels != null && channels.size() > 0) {
			for(DevicesLogicTree.Channel channel : channels) {
				createChannelVisualization(channel, channelsComposite, null, refresh);
			}
		}

		channelsComposite.pack();
	}


	public void createChannelVisualization(final DevicesLogicTree.Channel channel, final Composite channelsComposite, final Composite editedChannelComposite, boolean refresh) {
		if(zoomLevel == 2) {
			channelVisualization_zoom2(channel, channelsComposite, editedChannelComposite, refresh);
		}
		else if(zoomLevel == 1) {
			channelVisualization_zoom1(channel, channelsComposite, editedChannelComposite, refresh);
		}
		else {
			// Any zoom level other than 1 or 2 is drawn as zoom 2.
			channelVisualization_zoom2(channel, channelsComposite, editedChannelComposite, refresh);
		}
	}




    /**
     * Detailed channel view: a row with the name and the Details, Refresh, Edit, Delete and Print
     * buttons, then one box per connection with a Link and a Label. If editedChannelComposite is
     * given, it is emptied and refilled.
     */
    private void channelVisualization_zoom2(final DevicesLogicTree.Channel channel, final Composite channelsComposite, Composite editedChannelComposite, boolean refresh)
    {
        final ArrayList<DevicesLogicTree.ChannelConnection> connections = channel.getConnections();
        // One grid column per connection; the info bar below spans all of them, so the connection
        // boxes form a single row under it. With 3 connections the grid has 3 columns: the info
        // bar fills row one and the boxes fill row two.
        GridLayout glChannel = new GridLayout(connections.size(), false);
        glChannel.marginBottom = 1;
        glChannel.marginTop = 1;
        glChannel.marginLeft = 1;
        glChannel.marginRight = 1;
        glChannel.marginWidth = 1;
        glChannel.marginHeight = 1;
        glChannel.verticalSpacing = 5;
        glChannel.horizontalSpacing = 1;

        // When editedChannelComposite is given, that same composite is rebuilt in place so its
        // position among the other channels is kept. Only a newly created composite gets layout
        // data; a reused one keeps its own.
        final Composite channelComposite = (editedChannelComposite == null) ? new Composite(channelsComposite, SWT.BORDER) : editedChannelComposite;
        channelComposite.setBackground(channelComposite.getDisplay().getSystemColor(SWT.COLOR_WHITE));
        channelComposite.setLayout(glChannel);

        if (editedChannelComposite == null)
            channelComposite.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false));
        else // Delete all the children so that the channel can be recreated
        {
            // Old children must go before new ones are added, or a rebuild would show the widgets
            // twice.
            Control[] controls = editedChannelComposite.getChildren();
            if (controls != null)
                for (Control control : controls)
                    if (control != null && !control.isDisposed())
                        control.dispose();
        }

        RowLayout rowLayout = new RowLayout(SWT.HORIZONTAL);
        rowLayout.center = true;

        final Composite infoBar = new Composite(channelComposite, SWT.NONE);
        infoBar.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, connections.size(), 1));
        infoBar.setLayout(rowLayout);

        Label lName = new Label(infoBar, SWT.CENTER);
        lName.setFont(channelNameFont);
        // The trailing spaces keep the name apart from the buttons in the row.
        lName.setText(channel.getChannelName() + "   ");

        Button lDetails = new Button(infoBar, SWT.NONE);
        lDetails.setText(glanw.al.bundle.getString("info.txt958"));
        lDetails.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                // This opens the same window as Edit, but with false as the last argument.
                new ChannelDefinitionWindow(channelsComposite, channel, channelComposite, false);
            }
        });

        Button lRefresh = new Button(infoBar, SWT.NONE);
        lRefresh.setText(glanw.al.bundle.getString("info.txt1196"));
        lRefresh.addSelectionListener(new SelectionAdapter()
        {

            public void widgetSelected(SelectionEvent e)
            {
                GuiActions.getGuiActionsInstance().refreshChannelData(channel);
            }
        });

        Button lEdit = new Button(infoBar, SWT.NONE);
        lEdit.setText(glanw.al.bundle.getString("main.menu.edit"));
        lEdit.addSelectionListener(new SelectionAdapter()
        {

            public void widgetSelected(SelectionEvent e)
            {
                boolean doIt = false;
                // In client mode both edit rights and an unlocked device list are required at
                // click time. Otherwise the click is always accepted, and admin status is handled
                // only by the button's enabled state.
                doIt = glanw.al.nmpClientMode ? (ClientLoginManager.getInstance().getDeviceListEditRights() == true && DevicesList.getDevicesListInstance().isDeviceListLocked() == false) : true;

                if (doIt == true)
                    new ChannelDefinitionWindow(channelsComposite, channel, channelComposite, true);
                else
                {
                    // With edit rights the refusal must be due to the lock, so key 1149 is shown;
                    // without rights, key 1148 is shown.
                    String message = ClientLoginManager.getInstance().getDeviceListEditRights() == true ? glanw.al.bundle.getString("info.txt1149") : glanw.al.bundle.getString("info.txt1148");
                    MsgBox.displayBox(sShell, SWT.ICON_WARNING | SWT.OK, glanw.al.bundle.getString("info.txt1150"), message);
                }
            }
        });
        // The enabled state ignores the lock, so a locked list still leaves the button active and
        // the click handler gives the warning.
        lEdit.setEnabled(glanw.al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceListEditRights() : glanw.al.getAdminLoggedStatus());

        Button lDelete = new Button(infoBar, SWT.NONE);
        lDelete.setText(glanw.al.bundle.getString("main.menu.del"));
        lDelete.addSelectionListener(new SelectionAdapter()
        {

            public void widgetSelected(SelectionEvent e)
            {
                boolean doIt = false;
                doIt = glanw.al.nmpClientMode ? (ClientLoginManager.getInstance().getDeviceListEditRights() == true && DevicesList.getDevicesListInstance().isDeviceListLocked() == false) : true;

                if (doIt == true)
                {
                    int response = MsgBox.displayBox(channelsComposite.getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO, "Endo to end provisioning", glanw.al.bundle.getString("etep.channelDeleteQuestion"));
                    if (response == SWT.YES)
                    {
                        // The channel is removed from the logic tree before its composite is
                        // disposed. The parent is then packed so the remaining channels close the
                        // gap.
                        DevicesList.getDevicesListInstance().getLogicTree().deleteChannel(channel);
                        channelComposite.dispose();
                        channelsComposite.pack();
                    }
                }
                else
                {
                    String message = ClientLoginManager.getInstance().getDeviceListEditRights() == true ? glanw.al.bundle.getString("info.txt1149") : glanw.al.bundle.getString("info.txt1148");
                    MsgBox.displayBox(sShell, SWT.ICON_WARNING | SWT.OK, glanw.al.bundle.getString("info.txt1150"), message);
                }
            }
        });
        lDelete.setEnabled(glanw.al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceListEditRights() : glanw.al.getAdminLoggedStatus());

        Button lPrint = new Button(infoBar, SWT.NONE);
        lPrint.setText(glanw.al.bundle.getString("info.txt1197"));
        lPrint.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                printChannels(channel);
            }
        });

        for (final DevicesLogicTree.ChannelConnection connection : connections)
        {
            final Composite cConnection = new Composite(channelComposite, SWT.BORDER);
            cConnection.setLayoutData(new GridData(SWT.BEGINNING, SWT.FILL, false, true));
            cConnection.setToolTipText(connection.getNote());
            cConnection.setLayout(new RowLayout(SWT.VERTICAL));
            // Children draw with this composite's background, so a color set on cConnection also
            // shows behind the Link and Label.
            cConnection.setBackgroundMode(SWT.INHERIT_FORCE);
            final Link cLink = new Link(cConnection, SWT.NONE);
            cLink.addSelectionListener(new SelectionAdapter()
            {
                public void widgetSelected(SelectionEvent e)
                {
                    // Selects this connection's device in the tree and switches to the data tab
                    // when both tab references are set.
                    DevicesGuiTree.getDevicesTreeInstance().selectTreeNode(DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp()));
                    if (dataTabFolder != null && dataTabItem != null)
                        dataTabFolder.setSelection(dataTabItem);
                }
            });
            // The Link and Label are stored under fixed keys so that code holding only the
            // composite can reach them. The compact view stores neither.
            cConnection.setData("LINK", cLink); //$NON-NLS-1$
            final Label cLabel = new Label(cConnection, SWT.NONE);
            cConnection.setData("LABEL", cLabel); //$NON-NLS-1$

            // With refresh, the status is reset before the control is attached and updated, so the
            // update call below sees the reset value instead of the old one.
            if (refresh)
                connection.connectionStatus = -1;

            // The update call is given only the connection, so the new composite has to be
            // attached to it first.
            connection.setConnectionGuiControl(cConnection);
            updateConnectionControl(connection);

            MenuDetectListener mdl = new MenuDetectListener()
            {
                public void menuDetected(MenuDetectEvent e)
                {
                    // The menu is rebuilt on every right-click so it reflects the current device
                    // list and monitored objects. The previous menu is disposed first so menus do
                    // not pile up.
                    if (cConnection.getMenu() != null && !cConnection.getMenu().isDisposed())
                        cConnection.getMenu().dispose();

                    // A menu is set only if the device is active, present in the device list, of
                    // the same device type, and has a module in this slot whose kind matches
                    // getModuleArt(). If any check fails, no new menu is set.
                    if (connection.isActiveDevice() && connection.getDeviceIp() != null && DevicesList.getDevicesListInstance().containsDevice(connection.getDeviceIp()))
                    {
                        if (DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp()) != null && DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp()).getDeviceType() == connection.getDeviceType())
                        {
                            if (DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp()).getModulesList() != null && DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp()).getModulesList().containsKey(connection.getModuleNo()))
                            {
                                if (DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp()).getModulesList().get(connection.getModuleNo()).equals(connection.getModuleArt()))
                                {
                                    final Menu menu = new Menu(cConnection);

                                    HashMap<String, String> possibleOidsList = DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp()).getModulePortMonitorParameters(connection.getModuleArt(), connection.getModuleNo(), connection.getPortNo());
                                    if (possibleOidsList != null)
                                    {
                                        final ArrayList<String> monitoredOids = connection.getMonitoredObjects();

                                        // HashMap order is undefined, so the names are sorted to
                                        // keep the menu order stable.
                                        final Object oidStrings[] = possibleOidsList.keySet().toArray();
                                        Arrays.sort(oidStrings);

                                        for (final Object key : oidStrings)
                                        {
                                            final MenuItem item = new MenuItem(menu, SWT.CHECK);
                                            // The key is the shown name and the value is the OID.
                                            // Both the check state and the add or remove calls
                                            // below work on the value, not the name.
                                            item.setData("OID", possibleOidsList.get(key));
                                            item.setText((String) key);
                                            item.setSelection((monitoredOids != null && monitoredOids.indexOf(possibleOidsList.get(key)) != -1));
                                            item.addSelectionListener(new SelectionAdapter()
                                            {
                                                public void widgetSelected(SelectionEvent e)
                                                {
                                                    if (item.getSelection() == true)
                                                        connection.addMonitoredObject((String) item.getData("OID"));
                                                    else
                                                        connection.removeMonitoredObject((String) item.getData("OID"));
                                                }
                                            });
                                        }
                                    }
                                    else
                                    {
                                        // With no parameter list, a single checked but disabled
                                        // item shows the message instead of an empty menu.
                                        MenuItem item = new MenuItem(menu, SWT.CHECK);
                                        item.setText(glanw.al.bundle.getString("info.txt104"));
                                        item.setSelection(true);
                                        item.setEnabled(false);
                                    }

                                    cConnection.setMenu(menu);
                                }
                            }
                        }
                    }
                }
            };

            // The listener is added to the composite and to both children, so a right-click on the
            // Link or Label also rebuilds the menu.
            cConnection.addMenuDetectListener(mdl);
            cLink.addMenuDetectListener(mdl);
            cLabel.addMenuDetectListener(mdl);
        }

        // The channel is laid out and packed before its parent, so the parent's pack uses the
        // channel's new size.
        channelComposite.layout();
        channelComposite.pack();
        channelsComposite.pack();
    }

    /**
     * Compact channel view: the name followed by one small box per connection in a single row,
     * with no buttons. The same rules for reusing editedChannelComposite apply as in the detailed
     * view.
     */
    private void channelVisualization_zoom1(final DevicesLogicTree.Channel channel, final Composite channelsComposite, Composite editedChannelComposite, boolean refresh)
    {
        final ArrayList<DevicesLogicTree.ChannelConnection> connections = channel.getConnections();
        // The extra column holds the name label, so the name and all connection boxes sit in one
        // row. With 3 connections the grid has 4 columns.
        GridLayout glChannel = new GridLayout(connections.size() + 1, false);
        glChannel.marginBottom = 1;
        glChannel.marginTop = 1;
        glChannel.marginLeft = 1;
        glChannel.marginRight = 1;
        glChannel.marginWidth = 1;
        glChannel.marginHeight = 1;
        glChannel.verticalSpacing = 5;
        glChannel.horizontalSpacing = 1;

        final Composite channelComposite = (editedChannelComposite == null) ? new Composite(channelsComposite, SWT.BORDER) : editedChannelComposite;
        channelComposite.setBackground(channelComposite.getDisplay().getSystemColor(SWT.COLOR_WHITE));
        channelComposite.setLayout(glChannel);

        if (editedChannelComposite == null)
            channelComposite.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false));
        else // Delete all the children so that the channel can be recreated
        {
            Control[] controls = editedChannelComposite.getChildren();
            if (controls != null)
                for (Control control : controls)
                    if (control != null && !control.isDisposed())
                        control.dispose();
        }

        Label lName = new Label(channelComposite, SWT.CENTER);
        lName.setFont(channelNameFont);
        lName.setText(channel.getChannelName() + "   ");

        lName.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));

        for (final DevicesLogicTree.ChannelConnection connection : connections)
        {
            GridData connectionGd = new GridData(SWT.BEGINNING, SWT.FILL, false, true);
            // Each connection is shown as a fixed 20 by 20 box with no Link or Label; only the
            // tooltip and right-click menu carry details.
            connectionGd.widthHint = 20;
            connectionGd.heightHint = 20;

            final Composite cConnection = new Composite(channelComposite, SWT.BORDER);
            cConnection.setLayoutData(connectionGd);
            cConnection.setToolTipText(connection.getNote());
            cConnection.setBackgroundMode(SWT.INHERIT_FORCE);

            if (refresh)
                connection.connectionStatus = -1;

            connection.setConnectionGuiControl(cConnection);
            updateConnectionControl(connection);

            MenuDetectListener mdl = new MenuDetectListener()
            {
                public void menuDetected(MenuDetectEvent e)
                {
                    if (cConnection.getMenu() != null && !cConnection.getMenu().isDisposed())
                        cConnection.getMenu().dispose();

                    if (connection.isActiveDevice() && connection.getDeviceIp() != null && DevicesList.getDevicesListInstance().containsDevice(connection.getDeviceIp()))
                    {
                        if (DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp()) != null && DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp()).getDeviceType() == connection.getDeviceType())
                        {
                            if (DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp()).getModulesList() != null && DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp()).getModulesList().containsKey(connection.getModuleNo()))
                            {
                                if (DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp()).getModulesList().get(connection.getModuleNo()).equals(connection.getModuleArt()))
                                {
                                    final Menu menu = new Menu(cConnection);

                                    HashMap<String, String> possibleOidsList = DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp()).getModulePortMonitorParameters(connection.getModuleArt(), connection.getModuleNo(), connection.getPortNo());
                                    if (possibleOidsList != null)
                                    {
                                        final ArrayList<String> monitoredOids = connection.getMonitoredObjects();

                                        final Object oidStrings[] = possibleOidsList.keySet().toArray();
                                        Arrays.sort(oidStrings);

                                        for (final Object key : oidStrings)
                                        {
                                            final MenuItem item = new MenuItem(menu, SWT.CHECK);
                                            item.setData("OID", possibleOidsList.get(key));
                                            item.setText((String) key);
                                            item.setSelection((monitoredOids != null && monitoredOids.indexOf(possibleOidsList.get(key)) != -1));
                                            item.addSelectionListener(new SelectionAdapter()
                                            {
                                                public void widgetSelected(SelectionEvent e)
                                                {
                                                    if (item.getSelection() == true)
                                                        connection.addMonitoredObject((String) item.getData("OID"));
                                                    else
                                                        connection.removeMonitoredObject((String) item.getData("OID"));
                                                }
                                            });
                                        }
                                    }
                                    else
                                    {
                                        MenuItem item = new MenuItem(menu, SWT.CHECK);
                                        item.setText(glanw.al.bundle.getString("info.txt104"));
                                        item.setSelection(true);
                                        item.setEnabled(false);
                                    }

                                    cConnection.setMenu(menu);
                                }
                            }
                        }
                    }
                }
            };

            cConnection.addMenuDetectListener(mdl);
        }

        channelComposite.layout();
        channelComposite.pack();
        channelsComposite.pack();
    }



	public void updateConnectionControl(final DevicesLogicTree.ChannelConnection connection) {
		if(connection == null || connection.getConnectionGuiControl() == null || connection.getConnectionGuiControl().isDisposed())
			return;

		final Composite control = connection.getConnectionGuiControl();

		if (control == null || control.isDisposed()) return;

		// syncExec blocks the calling thread until the UI thread has applied the update, so this
		// method can be called from a background thread. It must not be called while that UI
		// thread is waiting on the caller.
		control.getDisplay().syncExec(new Runnable() {
			@Override
			public void run() {					
				// Level 2 shows the state as link and label text, and level 1 shows it as a
				// tooltip. Any other value only recolours the parent and redoes the layout.
				if(zoomLevel == 2) {
					// The composite must carry a Link under "LINK" and a Label under "LABEL" for
					// this level.
					Link link = (Link)control.getData("LINK");
					Label label = (Label)control.getData("LABEL");

					if(connection.isActiveDevice() && !connection.isThirdPartyDevice()) {
						if(connection.getDeviceIp() != null && DevicesList.getDevicesListInstance().containsDevice(connection.getDeviceIp())) {
							DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp());
							int nodeNo = connection.getNodeNo();
							int unitNo = connection.getUnitNo();
							int moduleNo = connection.getModuleNo();
							String moduleArt = connection.getModuleArt();
							int portNo = connection.getPortNo();

							// Only status 3 is checked against the stored device type and module.
							// With any other status the stored data is shown without those checks.
							if(device != null && device.getDeviceStatus() == 3){
								if(device.getDeviceType() == connection.getDeviceType()) {
									HashMap<Integer, String> modulesList = null;
									// LMMP devices keep their module list per node and unit, so
									// the stored node and unit select which list is checked.
									if(device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE)
										modulesList = device.getLmmpDeviceModulesList(nodeNo, unitNo);
									else
										modulesList = device.getModulesList();

									// The module at the stored slot must still be of the stored
									// kind. Otherwise the connection is shown as changed, on a
									// white background.
									if(modulesList != null && modulesList.containsKey(moduleNo) && modulesList.get(moduleNo).equals(moduleArt)) {
										// If the port array is missing or too short, the raw port
										// number is shown. For example, with 4 ports and portNo 4,
										// the text reads "4".
										String portDescription = (device.getModulePorts(moduleArt) != null) ? ((device.getModulePorts(moduleArt).length > portNo) ? device.getModulePorts(moduleArt)[portNo] : null) : null;
										link.setText(glanw.al.bundle.getString("info.txt1198") + ": <a>" + connection.getDeviceIp() + "</a>");
										label.setText("Name: " + device.getDeviceName() + "\n" +
												((device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE) ? "(Node: " + nodeNo + ", Unit: " + unitNo + ")\n" : "") +
												glanw.al.bundle.getString("info.txt1199") + ": " + connection.getModuleNo() + " (" + connection.getModuleArt() + ")\n" +
												glanw.al.bundle.getString("info.txt151") + ": " + ((portDescription != null) ? portDescription : portNo));
										label.pack();

										// Status -1 is orange, 0 is green and 1 is red. Any other
										// value leaves the previous background.
										if(connection.connectionStatus == -1)
											control.setBackground(cPastelLightOrange);
										else if(connection.connectionStatus == 0)
											control.setBackground(cPastelLightGreen);
										else if(connection.connectionStatus == 1)
											control.setBackground(cPastelLightRed);
									}
									else {
										link.setText(glanw.al.bundle.getString("deviceModuleChanged"));
										label.setText(glanw.al.bundle.getString("info.txt1202"));
										control.setBackground(control.getDisplay().getSystemColor(SWT.COLOR_WHITE));
									}
								}
								else {
									link.setText(glanw.al.bundle.getString("deviceTypeChanged"));
									label.setText(glanw.al.bundle.getString("info.txt1202"));
									control.setBackground(control.getDisplay().getSystemColor(SWT.COLOR_WHITE));
								}
							}
							else if(device != null) {
								// A port number of -1 skips the description lookup and is shown as
								// is.
								String portDescription = (device.getModulePorts(moduleArt) != null && portNo != -1) ? ((device.getModulePorts(moduleArt).length > portNo) ? device.getModulePorts(moduleArt)[portNo] : null) : null;
								link.setText(glanw.al.bundle.getString("info.txt1198") + ": <a>" + connection.getDeviceIp() + "</a>");
								label.setText("Name: " + device.getDeviceName() + "\n" +
										glanw.al.bundle.getString("info.txt1199") + ": " + connection.getModuleNo() + " (" + connection.getModuleArt() + ")\n" +
										glanw.al.bundle.getString("info.txt151") + ": " + ((portDescription != null) ? portDescription : portNo));
								label.pack();

								if(connection.connectionStatus == -1)
									control.setBackground(cPastelLightOrange);
								else if(connection.connectionStatus == 0)
									control.setBackground(cPastelLightGreen);
								else if(connection.connectionStatus == 1)
									control.setBackground(cPastelLightRed);
							}
						}
						else {
							link.setText(glanw.al.bundle.getString("deviceDeletedFromList"));
							label.setText(glanw.al.bundle.getString("info.txt1202"));
							control.setBackground(control.getDisplay().getSystemColor(SWT.COLOR_WHITE));
						}
					}
					else {
						// A passive third-party connection matches neither branch, so it keeps its
						// previous link text.
						if(connection.isActiveDevice() && connection.isThirdPartyDevice())
							link.setText((connection.getNote() != null && !connection.getNote().equals("")) ? connection.getNote() : glanw.al.bundle.getString("info.txt1201"));
						else if(!connection.isActiveDevice() && !connection.isThirdPartyDevice())
							link.setText((connection.getNote() != null && !connection.getNote().equals("")) ? connection.getNote() : glanw.al.bundle.getString("info.txt1200"));

						label.setText(glanw.al.bundle.getString("info.txt1202"));
						control.setBackground(control.getDisplay().getSystemColor(SWT.COLOR_GRAY));
					}

					// Packing after setText lets the widgets grow to fit the new, possibly
					// multi-line text.
					link.pack();
					label.pack();
				}
				else if(zoomLevel == 1) {
					if(connection.isActiveDevice() && !connection.isThirdPartyDevice()) {
						if(connection.getDeviceIp() != null && DevicesList.getDevicesListInstance().containsDevice(connection.getDeviceIp())) {
							DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp());
							int nodeNo = connection.getNodeNo();
							int unitNo = connection.getUnitNo();
							int moduleNo = connection.getModuleNo();
							String moduleArt = connection.getModuleArt();
							int portNo = connection.getPortNo();

							if(device.getDeviceStatus() == 3){
								if(device.getDeviceType() == connection.getDeviceType()) {
									HashMap<Integer, String> modulesList = null;
									if(device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE)
										modulesList = device.getLmmpDeviceModulesList(nodeNo, unitNo);
									else
										modulesList = device.getModulesList();

									if(modulesList != null && modulesList.containsKey(moduleNo) && modulesList.get(moduleNo).equals(moduleArt)) {
										String portDescription = (device.getModulePorts(moduleArt) != null) ? ((device.getModulePorts(moduleArt).length > portNo) ? device.getModulePorts(moduleArt)[portNo] : null) : null;
										String toolTip = glanw.al.bundle.getString("info.txt1198") + ": " + connection.getDeviceIp() + "\n" +
												glanw.al.bundle.getString("info.txt1199") + ": " + connection.getModuleNo() + " (" + connection.getModuleArt() + ")\n" +
												glanw.al.bundle.getString("info.txt151") + ": " + ((portDescription != null) ? portDescription : portNo);
										control.setToolTipText(toolTip);

										if(connection.connectionStatus == -1)
											control.setBackground(cPastelLightOrange);
										else if(connection.connectionStatus == 0)
											control.setBackground(cPastelLightGreen);
										else if(connection.connectionStatus == 1)
											control.setBackground(cPastelLightRed);
									}
									else {
										String toolTip = "Device module changed.\n" + glanw.al.bundle.getString("info.txt1202");
										control.setToolTipText(toolTip);
										control.setBackground(control.getDisplay().getSystemColor(SWT.COLOR_WHITE));
									}
								}
								else {
									String toolTip = "Device type changed.\n" + glanw.al.bundle.getString("info.txt1202");
									control.setToolTipText(toolTip);
									control.setBackground(control.getDisplay().getSystemColor(SWT.COLOR_WHITE));
								}
							}
							else {
								String portDescription = (device.getModulePorts(moduleArt) != null && portNo != -1) ? ((device.getModulePorts(moduleArt).length > portNo) ? device.getModulePorts(moduleArt)[portNo] : null) : null;
								String toolTip = glanw.al.bundle.getString("info.txt1198") + ": " + connection.getDeviceIp() + "\n" +
										glanw.al.bundle.getString("info.txt1199") + ": " + connection.getModuleNo() + " (" + connection.getModuleArt() + ")\n" +
										glanw.al.bundle.getString("info.txt151") + ": " + ((portDescription != null) ? portDescription : portNo);
								control.setToolTipText(toolTip);

								if(connection.connectionStatus == -1)
									control.setBackground(cPastelLightOrange);
								else if(connection.connectionStatus == 0)
									control.setBackground(cPastelLightGreen);
								else if(connection.connectionStatus == 1)
									control.setBackground(cPastelLightRed);
							}
						}
						else {
							String toolTip = "Device deleted from list.\n" + glanw.al.bundle.getString("info.txt1202");
							control.setToolTipText(toolTip);
							control.setBackground(control.getDisplay().getSystemColor(SWT.COLOR_WHITE));
						}
					}
					else {
						String toolTip = glanw.al.bundle.getString("info.txt1202");

						if(connection.isActiveDevice() && connection.isThirdPartyDevice()) 
							toolTip = glanw.al.bundle.getString("info.txt1201") + "\n" + glanw.al.bundle.getString("info.txt1202");
						else if(!connection.isActiveDevice() && !connection.isThirdPartyDevice())
							toolTip = glanw.al.bundle.getString("info.txt1200") + "\n" + glanw.al.bundle.getString("info.txt1202");

						control.setToolTipText(toolTip);
						control.setBackground(control.getDisplay().getSystemColor(SWT.COLOR_GRAY));
					}
				}

				//Set parent channel color
				if(connection.getParentChannel() != null) {
					if(connection.getParentChannel().isChannelStatusOk())
						control.getParent().setBackground(control.getDisplay().getSystemColor(SWT.COLOR_WHITE));
					else
						control.getParent().setBackground(cPastelLightRed);
				}

				// Children are packed before the parent so that the parent size takes in their new
				// sizes.
				control.pack();
				control.layout();
				control.getParent().pack();
				control.getParent().layout();
			}
		});
	}

	/**
	 * A null channel prints every channel of the logic tree. If the text ends up empty, no print
	 * is started.
	 */
	public void printChannels(DevicesLogicTree.Channel channel) {
		String testString = "";

		if(channel == null) {
			ArrayList<DevicesLogicTree.Channel> channels = DevicesList.getDevicesListInstance().getLogicTree().getChannels();
			if(channels != null)
				for(DevicesLogicTree.Channel ch : channels)
					testString += getChannelString(ch);
		}
		else {
			testString = getChannelString(channel);
		}

		if(!testString.equals("")) {
			new TextPrinter(sShell).printText(testString);
		}
	}

	/**
	 * Connections are numbered from 1 in list order.
	 */
	public String getChannelString(DevicesLogicTree.Channel channel) {
		String testString = "Channel name: " + channel.getChannelName() + "\nDescription: " + channel.getChannelDescription() + "\n\nConnections:\n";

		ArrayList<DevicesLogicTree.ChannelConnection> connections = channel.getConnections();
		if(connections != null) {
			int counter = 1;
			for(DevicesLogicTree.ChannelConnection connection : connections) {
				testString += "\tConnection no.: " + (counter++) + "\n";
				if(connection.isActiveDevice() && !connection.isThirdPartyDevice()) {
					String portDescription = null;
					int moduleNo = connection.getModuleNo();
					String moduleArt = connection.getModuleArt();
					int portNo = connection.getPortNo();

					if(connection.getDeviceIp() != null && DevicesList.getDevicesListInstance().containsDevice(connection.getDeviceIp())) {
						DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp());
						// Port descriptions are looked up only when the stored type and module
						// still match the device. Otherwise the raw port number is printed.
						if(device.getDeviceStatus() == 3 
								&& device.getDeviceType() == connection.getDeviceType()
								&& device.getModulesList() != null 
								&& device.getModulesList().containsKey(moduleNo)
								&& device.getModulesList().get(moduleNo).equals(moduleArt)) {
							portDescription = (device.getModulePorts(moduleArt) != null) ? ((device.getModulePorts(moduleArt).length > portNo) ? device.getModulePorts(moduleArt)[portNo] : null) : null;
						}
					}

					// The device name is added only while the address is still in the devices
					// list.
					testString += "\tDevice: " + connection.getDeviceIp() + ((DevicesList.getDevicesListInstance().containsDevice(connection.getDeviceIp())) ? (" (" + DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp()).getDeviceName() + ")") : "") + "\n" +
							"\tModule no.: " + moduleNo + " -> " + moduleArt + "\n" +
							"\tPort: " + ((portDescription != null) ? portDescription : portNo) + "\n" +
							"\tNote: " + connection.getNote() + "\n\n";
				}
				else {
					// Passive and third-party connections print only their note.
					testString += "\tDevice: Passive or third party device\n" +
							"\tNote: " + connection.getNote() + "\n\n";
				}
			}
		}

		return testString;
	}

	private Shell popupShell = null;

	/**
	 * Opens a borderless on-top popup at the cursor. It closes when the mouse leaves it or when it
	 * loses focus.
	 */
	private void popUpWindow(String text) {
		// Any open popup is closed first, so at most one exists at a time.
		if(popupShell != null && !popupShell.isDisposed())
			popupShell.close();

		popupShell = new Shell(sShell, SWT.ON_TOP);
		popupShell.setLocation(sShell.getDisplay().getCursorLocation());

		FillLayout fl = new FillLayout();
		fl.marginHeight = 0;
		fl.marginWidth = 0;
		popupShell.setLayout(fl);

		Text t = new Text(popupShell, SWT.BORDER | SWT.READ_ONLY | SWT.MULTI);
		t.setBackground(t.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		t.setText(text);

		t.addMouseTrackListener(new MouseTrackAdapter() {
			public void mouseExit(MouseEvent e) {
				closePopUpWindow();
			}

			public void mouseEnter(MouseEvent arg0) {
				//do nothing
			}
		});
		
		t.addFocusListener(new FocusListener() {
			public void focusLost(FocusEvent arg0) {
				closePopUpWindow();
			}

			@Override
			public void focusGained(FocusEvent arg0) {
				//do nothing
			}
		});

		popupShell.pack();
		popupShell.open();
		// Focus is set after open so that a later focus loss can close the popup.
		t.setFocus();
		// The popup opens with its corner at the cursor. Moving the cursor 10 pixels inside puts
		// it over the text, so leaving the text later fires mouseExit.
		popupShell.getDisplay().setCursorLocation(popupShell.getLocation().x + 10, popupShell.getLocation().y + 10);
	}

	private void closePopUpWindow() {
		if(popupShell != null && !popupShell.isDisposed())
			popupShell.close();
	}
	
	public void openManual(String languageKey) {
		try {
			// The path is relative to the working directory. For example, key "EN" gives
			// manuals/User_Manual_NMP_EN.pdf.
			File pdfFile = new File("manuals/User_Manual_NMP_" + languageKey + ".pdf");
			if (pdfFile.exists()) {
				// Desktop support is checked before open, because getDesktop throws where the
				// platform lacks it.
				if (Desktop.isDesktopSupported()) {           
					Desktop.getDesktop().open(pdfFile);
				} 
				else {
					MsgBox.displayBox(sShell, SWT.ICON_ERROR, "NMP - open manual", "Operation is not supported by operating system or the PDF file has no associated application!\nTry to open file (" + pdfFile.getAbsolutePath() + ") manually");
				}
			} 
			else {
				MsgBox.displayBox(sShell, SWT.ICON_ERROR, "NMP - open manual", "File not found!");
			}
		} catch (Exception ex) {
			String separator = System.getProperty("file.separator");
			String filePath = new File("").getAbsolutePath() + separator + "manuals" + separator + "User_Manual_NMP_" + languageKey + ".pdf";
			MsgBox.displayBox(sShell, SWT.ICON_ERROR, "NMP - open manual", "Operation is not supported by operating system or the PDF file has no associated application!\nTry to open file (" + filePath + ") manually");
		}
	}


	private void createSelectedGroupInfo(CTabItem generalInfoTabItem, TreeNode treeNode){
		Composite composite = new Composite(glanw.cTabFolderText, SWT.BORDER);			
		
		composite.setBackground(composite.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		composite.setLayout(new GridLayout());
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace=true;
		gd.grabExcessVerticalSpace=true;
		gd.horizontalAlignment=GridData.CENTER;
		gd.verticalAlignment=GridData.CENTER;
		
		StyledText styledTextInfo = new StyledText(composite,SWT.READ_ONLY);
		styledTextInfo.setBackground(styledTextInfo.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		int length1 = -1, index1 = -1;
		int length2 = -1, index2 = -1;
		int length3 = -1, index3 = -1;
		String stat = "";
		ArrayList<TreeNode> childDeviceNodesList = new ArrayList<TreeNode>();
		if (treeNode != null) {
			treeNode.getChildDeviceNodesList(childDeviceNodesList);
			// Each style range below is measured from the same three pieces that build this text,
			// so any change to a piece here must be mirrored in length1 to length3. For example, a
			// node named "Hall" gives "[Hall] " with length1 7, so index2 is 7. Three devices with
			// a seven-letter word give "3 xxxxxxx, " with length2 11, so index3 is 18.
			stat = "[" + treeNode.getTreeNodeName() + "] " + childDeviceNodesList.size() + " " + glanw.al.bundle.getString("scaner.dev") + ", " + treeNode.alarmCounter + " " + glanw.al.bundle.getString("info.txt995") + ".";
			
			length1 = ("[" + treeNode.getTreeNodeName() + "] ").length(); index1 = 0;
			length2 = (childDeviceNodesList.size() + " " + glanw.al.bundle.getString("scaner.dev") + ", ").length(); index2 = length1;
			length3 = (treeNode.alarmCounter + " " + glanw.al.bundle.getString("info.txt995") + ".").length(); index3 = length1 + length2;
			generalInfoTabItem.setText(treeNode.getTreeNodeName());
		}
		else {

			// With no node selected, the summary covers the whole logic tree. The device count
			// comes from the tree and the alarm count is the sum over its root nodes, or 0 when
			// the root list is null.
			DevicesList.getDevicesListInstance().getLogicTree().getChildDeviceNodesList(childDeviceNodesList);
			ArrayList<TreeNode> roots = DevicesList.getDevicesListInstance().getLogicTree().getTreeRootNodesList();
			int alarmCounter = 0;
			if (roots!=null) for (TreeNode tmp : roots) alarmCounter += tmp.alarmCounter;
			stat = "[" + glanw.al.bundle.getString("info.txt994")+ "] " + childDeviceNodesList.size() + " " + glanw.al.bundle.getString("scaner.dev") + ", " + alarmCounter + " " + glanw.al.bundle.getString("info.txt995") + ".";
			// These lengths must match the piece widths in stat above, in the same order, or the
			// bold and colour ranges land on the wrong characters.
			length1 = ("[" + glanw.al.bundle.getString("info.txt994") + "] ").length(); index1 = 0;
			length2 = (childDeviceNodesList.size() + " " + glanw.al.bundle.getString("scaner.dev") + ", ").length(); index2 = length1;
			length3 = (alarmCounter + " " + glanw.al.bundle.getString("info.txt995") + ".").length(); index3 = length1 + length2;
			generalInfoTabItem.setText(glanw.al.bundle.getString("info.txt994"));

		}
		// The text is set before any style range is applied, because setStyleRange needs the range
		// to lie inside the current text.
		styledTextInfo.setText(stat);

		if (index1 != -1 && length1 != -1) {
	        StyleRange styleRange = new StyleRange();
	        styleRange.start = index1;
	        styleRange.length = length1;
	        styleRange.fontStyle = SWT.BOLD;
	        styledTextInfo.setStyleRange(styleRange);
			
		}
		if (index2 != -1 && length2 != -1) {
	        StyleRange styleRange = new StyleRange();
	        styleRange.start = index2;
	        styleRange.length = length2;
	        styleRange.fontStyle = SWT.BOLD;
	        styleRange.foreground= styledTextInfo.getDisplay().getSystemColor(SWT.COLOR_BLUE);
	        styledTextInfo.setStyleRange(styleRange);			
		}
		if (index2 != -1 && length2 != -1) {
	        StyleRange styleRange = new StyleRange();
	        styleRange.start = index3;
	        styleRange.length = length3;
	        styleRange.fontStyle = SWT.BOLD;
	        // The alarm count is drawn in cPastelLightRed. While that static is null, StyleRange
	        // falls back to the widget's default foreground.
	        styleRange.foreground= cPastelLightRed;
	        styledTextInfo.setStyleRange(styleRange);			
		}

		styledTextInfo.pack();
		// The layout data centres the packed text in the white composite in both directions.
		styledTextInfo.setLayoutData(gd);
		generalInfoTabItem.setControl(composite);
		glanw.cTabFolderText.setSelection(0);
	}
	
	/**
	 * Creates snmp data overview for selected device
	 * @param device - device bean object
	 */
	private void createDeviceGeneralInfoSelvevioSnmp(DeviceObject device,CTabItem generalInfoTabItem){
		GridLayout glGeneralInfo = new GridLayout();
		glGeneralInfo.numColumns=2;
		glGeneralInfo.makeColumnsEqualWidth=false;
		glGeneralInfo.marginHeight=10;
		glGeneralInfo.marginWidth=10;
		glGeneralInfo.horizontalSpacing=20;			
		ScrolledComposite scrolledGeneralInfo = new ScrolledComposite(glanw.cTabFolderText,SWT.H_SCROLL | SWT.V_SCROLL);
		Composite compositGeneralInfo = new Composite(scrolledGeneralInfo,SWT.NONE);
		compositGeneralInfo.setLayout(glGeneralInfo);
		// Empty defaults mean a device type matched by none of the branches below gets no
		// label/value rows, only an empty scrolled area.
		String labels[] = {};	
		String keys[] = {};
		// labels and keys are parallel arrays. Row i shows labels[i] next to the value stored
		// under keys[i], so both must keep the same length and order. A shorter keys array throws
		// in the loop below.
		if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_2 || device.getDeviceType() == DeviceTypeAndStatus.SNMP_3 || device.getDeviceType() == DeviceTypeAndStatus.SNMP_14 || device.getDeviceType() == DeviceTypeAndStatus.SNMP_28) {
				
			String labelsSnmp[] = {			
					glanw.al.bundle.getString("config.txt16"),			//#1
					glanw.al.bundle.getString("info.txt10"),
					glanw.al.bundle.getString("info.txt11"),
					glanw.al.bundle.getString("info.txt12"),
					glanw.al.bundle.getString("info.txt13"),
					glanw.al.bundle.getString("info.txt14"),			//#6

					glanw.al.bundle.getString("ipReq.mac")				//#7
			};
			// The dotted keys are standard MIB-2 system group objects (sysDescr, sysObjectID,
			// sysUpTime, sysContact, sysName, sysLocation). The last one is ifPhysAddress of
			// interface index 2.
			String keysSnmp[] = {				
					".1.3.6.1.2.1.1.1.0",
					".1.3.6.1.2.1.1.2.0",
					".1.3.6.1.2.1.1.3.0",
					".1.3.6.1.2.1.1.4.0",
					".1.3.6.1.2.1.1.5.0",
					".1.3.6.1.2.1.1.6.0",								//#6
					
					".1.3.6.1.2.1.2.2.1.6.2"
			};
			labels = labelsSnmp;
			keys = keysSnmp;
		}
		else if (device.getDeviceType() == DeviceTypeAndStatus.CWDM_8) {
			
			String labelsSnmp[] = {			
					glanw.al.bundle.getString("config.txt16"),
					glanw.al.bundle.getString("info.txt10"),
					glanw.al.bundle.getString("info.txt11"),
					glanw.al.bundle.getString("info.txt12"), //4

					glanw.al.bundle.getString("info.txt13"),
					glanw.al.bundle.getString("info.txt14"),
					
					glanw.al.bundle.getString("ipReq.mac")
			};
			
			String keysSnmp[] = {				
					".1.3.6.1.2.1.1.1.0",
					".1.3.6.1.2.1.1.2.0",
					".1.3.6.1.2.1.1.3.0",
					".1.3.6.1.2.1.1.4.0", //4
					
					".1.3.6.1.2.1.1.5.0",
					".1.3.6.1.2.1.1.6.0",

					".1.3.6.1.2.1.2.2.1.6.2" //MAC
			};

			labels = labelsSnmp;
			keys = keysSnmp;
		}
		else if (device.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_2 || device.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_4 || device.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_8) {
			
			String labelsSnmp[] = {		
					glanw.al.bundle.getString("config.txt16"),		//1
					
					glanw.al.bundle.getString("info.txt13"),
					glanw.al.bundle.getString("info.txt14"),
					glanw.al.bundle.getString("info.txt12"),
					
					glanw.al.bundle.getString("info.txt37"), //GTDMFWVER

					glanw.al.bundle.getString("ipReq.ser"), //6
					
					glanw.al.bundle.getString("info.txt265"), //status uplink
					glanw.al.bundle.getString("info.txt273"), //ethernet mode
					glanw.al.bundle.getString("info.txt273_1"), //interfaces mode
					
					glanw.al.bundle.getString("info.txt41") + " 1", //power supply
					glanw.al.bundle.getString("info.txt41") + " 2",
					
					glanw.al.bundle.getString("info.txt293") //last firmware update status
					
			};
			
			
			// Here the label order differs from the standard block, so each label must stay beside
			// its own key: sysName, sysLocation, then sysContact.
			String keysSnmp[] = {				
					"gtdmDeviceName.0",
					
					".1.3.6.1.2.1.1.5.0",
					".1.3.6.1.2.1.1.6.0",
					".1.3.6.1.2.1.1.4.0", //sysContact

					"gtdmDeviceSoftwareRevision.0",

					"gtdmDeviceSerialNumber.0", //6

					"gtdmActiveUplink.0",
					"gtdmEthernetMode.0",
					"gtdmInterfacesMode.0",
					
					"unitPowerSupply1Status.0",
					"unitPowerSupply2Status.0",
					
					"tftpLastUpdateResult.0"
					

			};
			
			labels = labelsSnmp;
			keys = keysSnmp;
		}
		else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MS453522M) {
			
			String labelsSnmp[] = {		
					glanw.al.bundle.getString("config.txt16"),		//1
					
					glanw.al.bundle.getString("info.txt13"),
					glanw.al.bundle.getString("info.txt12"),
					glanw.al.bundle.getString("info.txt14"),

					glanw.al.bundle.getString("info.txt11"),
					
					glanw.al.bundle.getString("info.txt120"),

					glanw.al.bundle.getString("ipReq.ser"),	//7
					glanw.al.bundle.getString("ipReq.mac"),	//8
					
					glanw.al.bundle.getString("info.txt17"), //DHCP
					glanw.al.bundle.getString("ipReq.ip"),
					glanw.al.bundle.getString("ipReq.mask"),
					glanw.al.bundle.getString("ipReq.gate"),
					
					"DNS - " + glanw.al.bundle.getString("info.txt103"),//DNS
					"DNS - " + glanw.al.bundle.getString("info.txt290"),	//DNS Server

					
			};
			
			
			String keysSnmp[] = {				
					".1.3.6.1.2.1.1.1.0", //sysDescr
					
					".1.3.6.1.2.1.1.5.0",
					".1.3.6.1.2.1.1.4.0", //sysContact
					".1.3.6.1.2.1.1.6.0", //sysLocation

					".1.3.6.1.2.1.1.3.0", //sysUpTime

					"ms453522mDevicePort.0",
					"ms453522mSerialNumber.0", //serial number //7
					
					"ms453522mHostMacAddress.0", //8
					
					"ms453522mDhcpSetting.0", //DHCP
					"ms453522mIPAddress.0",
					"ms453522mNetMask.0",
					"ms453522mDefaultGateway.0",
					
					"ms453522mDnsSetting.0", //DNS
					"ms453522mDnsServer.0", //DNS Server

			};
			
			labels = labelsSnmp;
			keys = keysSnmp;
		}
		
	
		// Two grid columns: each pass adds a label cell and then a blue value cell.
		for (int i=0;i<labels.length;i++) {
			Label l = new Label(compositGeneralInfo,SWT.NONE);
			if (glanw.textInfoFont!=null) l.setFont(glanw.textInfoFont);
			l.setText(labels[i]);
			l.pack(); 
			GridData gd = new GridData();
			// The width hint is fixed at the packed text size, so the columns size to their
			// longest entry.
			gd.widthHint = l.getSize().x;
			gd.horizontalAlignment=GridData.BEGINNING;
			l.setLayoutData(gd);
			
			l = new Label(compositGeneralInfo,SWT.NONE);
			l.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
			if (glanw.textInfoFont!=null) l.setFont(glanw.textInfoFont);

			// For the three MUX types, only the five listed status keys are translated by the
			// resolver. All three variants are resolved as GTDM_MUX_2. Other present values are
			// shown as stored. Map values are cast to String, so a non-String value here would
			// throw ClassCastException.
			if (device.getDeviceHashMapDataSNMP()!=null && (device.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_2 || device.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_4 || device.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_8) && device.getDeviceHashMapDataSNMP().get(keys[i])!=null) {
				if (keys[i].equals("unitPowerSupply1Status.0") || keys[i].equals("unitPowerSupply2Status.0") || keys[i].equals("gtdmActiveUplink.0") || keys[i].equals("gtdmEthernetMode.0") || keys[i].equals("gtdmInterfacesMode.0")) {
					l.setText(SelvevioMibDataResolver.ipMuxTdmMuxDataResolver(device.getDeviceHashMapDataSNMP().get(keys[i]),keys[i].toString(),DeviceTypeAndStatus.GTDM_MUX_2));
				}
				else {
					l.setText(device.getDeviceHashMapDataSNMP().get(keys[i]));					
				}
			}
			else if (device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(keys[i])!=null && (keys[i].equals("telnet") || keys[i].equals("www"))){		
				l.setText(SelvevioMibDataResolver.portStatusResolver(device.getDeviceHashMapDataSNMP().get(keys[i])));
			}
			else if (device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(keys[i])!=null) l.setText(device.getDeviceHashMapDataSNMP().get(keys[i]));
			else if (!keys[i].equals("")) l.setText(glanw.al.bundle.getString("info.txt23"));
			
			l.pack();
			GridData gd1 = new GridData();
			gd1.widthHint = l.getSize().x;
			gd1.horizontalAlignment=GridData.BEGINNING;
			l.setLayoutData(gd1);			
		}
		
		// The CWDM block spans both outer columns and uses four inner columns, that is two
		// label/value pairs per row.
		if (device.getDeviceHashMapDataSNMP()!=null && device.getDeviceType() == DeviceTypeAndStatus.CWDM_8) {
		
			GridData g1 = new GridData();
			g1.grabExcessHorizontalSpace=true;
			g1.horizontalAlignment = GridData.FILL;
			g1.horizontalSpan = 2;
			Group grp = new Group(compositGeneralInfo,SWT.NONE);
			grp.setLayoutData(g1);
			GridLayout glGrpConv = new GridLayout();
			glGrpConv.horizontalSpacing=20;
			glGrpConv.makeColumnsEqualWidth=false;
			glGrpConv.numColumns = 4;
			grp.setLayout(glGrpConv);

			String labelsConv[] = {
					"CWDM - " + glanw.al.bundle.getString("ipReq.art"),
					"CWDM - " + glanw.al.bundle.getString("ipReq.ser"),
					
					"Temperature [C]",
					"Temperature Alarm Treshold [C]",
					"Temperature alarm",
					
					"Temperature shutdown",
					"Transceiver Board Power Failure",
					"Minor Alarm",
					"Major Alarm"
			};
			
			// Keys end in ".1", the first table row. They must stay index-aligned with labelsConv.
			String keysConv[] = {
					"deviceArtNo.1",
					"deviceSerNo.1",
					
					"deviceTemperature.1",
					"deviceTempAlarmThreshold.1",
					"deviceTempAlarm.1",					

					"deviceTempShutdown.1",
					"deviceTrPowerFailureAlarm.1",
					"deviceMinorAlarm.1",
					"deviceMajorAlarm.1"
			};
			
			for (int i=0;i<labelsConv.length;i++){
				
				Label l = new Label(grp,SWT.NONE);
				if (glanw.textInfoFont != null) l.setFont(glanw.textInfoFont);
				l.setText(labelsConv[i]);

				l.pack(); 
				GridData gd = new GridData();
				gd.widthHint = l.getSize().x;
				gd.horizontalAlignment=GridData.BEGINNING;
				l.setLayoutData(gd);
				
				l = new Label(grp, SWT.NONE);
				l.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
				if (glanw.textInfoFont != null) l.setFont(glanw.textInfoFont);

				if (device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(keysConv[i])!=null) {
					l.setText(SelvevioMibDataResolver.compactCwdmDataResolver(device.getDeviceHashMapDataSNMP().get(keysConv[i]),keysConv[i].toString()));
					//filter alarms show in red..
					if (l.getText().equals("alarm") || l.getText().indexOf("channel")!=-1)	l.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
					else if (l.getText().equals("no alarm")) l.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_DARK_GREEN));
				}				
				else if (!keysConv[i].equals("")) l.setText(glanw.al.bundle.getString("info.txt23"));

				l.pack(); 
				gd = new GridData();
				gd.widthHint = l.getSize().x;
				gd.horizontalAlignment=GridData.BEGINNING;
				l.setLayoutData(gd);		
			
			}
		}
		// Packing first gives the content its preferred size. ScrolledComposite shows the content
		// at its own size and scrolls when it is larger than the tab.
		compositGeneralInfo.pack();
		scrolledGeneralInfo.setContent(compositGeneralInfo);
		generalInfoTabItem.setControl(scrolledGeneralInfo);
		glanw.cTabFolderText.setSelection(generalInfoTabItem);
	}
	

	
	/**
	 * Creates a table for detailed SNMP device type data for Selvevio products. 
	 * @param device device data
	 * @param generalInfoTabItem tab item reference
	 */
	private void createDeviceModulesTableSelvevioSnmp(DeviceObject device, CTabItem generalInfoTabItem) {

		// The table's parent must be the tab folder, because CTabItem.setControl accepts only a
		// child of its own folder.
		Table modulesTable = new Table(glanw.cTabFolderText, SWT.SINGLE | SWT.FULL_SELECTION);
		modulesTable.setLinesVisible(true);
		modulesTable.setHeaderVisible(true);
		modulesTable.setBackground(modulesTable.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		if (glanw.textInfoFont != null)
			modulesTable.setFont(glanw.textInfoFont);

		// For any other device type no columns or rows are made, but the empty table is still
		// placed in the tab.
		if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_2 || device.getDeviceType() == DeviceTypeAndStatus.SNMP_3 || device.getDeviceType() == DeviceTypeAndStatus.SNMP_14 || device.getDeviceType() == DeviceTypeAndStatus.SNMP_28) {

			//indices of the slots holding a known module
			ArrayList<String> indexList = new ArrayList<String>();
			// The device type value also serves as the highest slot number probed, so keys run
			// from "artNo.1" to "artNo.<type>". Slots with no article number or "unknown" get no
			// column.
			for (int i = 1; i <= device.getDeviceType(); i++) {
				if (device.getDeviceHashMapDataSNMP().get("artNo." + i) != null) {
					if (!device.getDeviceHashMapDataSNMP().get("artNo." + i).equals("unknown")) {
						indexList.add("" + i);
					}
				}
			}

			// The inclusive bound gives one column per listed slot plus column 0 for the row
			// labels. For example, three known slots give four columns.
			for (int i = 0; i <= indexList.size(); i++) {
				TableColumn tc = new TableColumn(modulesTable, SWT.LEFT);
				tc.setWidth(100);
			}

			// Labels and keys are parallel arrays and must keep the same length and order. Each
			// key gets the slot number appended, for example "tpLink1." and slot "3" give
			// "tpLink1.3".
			String[] labels = { "Slot-No.", "Article-No.", "Serial-No.", "Link 1", "Link 2", "Link 3", "Link 4", "Port 1", "Port 2", "Port 3", "Port 4", "Temperature [C]", "Module Power [W]", "Module Power Load [%]", "Module Power Stat.", "Status" };
			String[] keys = { "slot", "artNo.", "serNo.", "tpLink1.", "fbLink1.", "tpLink2.", "fbLink2.", "tpPort1.", "fbPort1.", "tpPort2.", "fbPort2.", "moduleTemp.", "modulePower.", "modulePowerLoad.", "modulePowerStat.", "moduleAlarm." };
			for (int i = 0; i < labels.length; i++) {
				TableItem ti = new TableItem(modulesTable, SWT.NONE);
				ti.setText(0, labels[i]);
				for (int j = 1; j <= indexList.size(); j++) {
					// The "slot" row has no map entry and shows the slot number itself.
					if (!keys[i].equals("slot")) {
						if (device.getDeviceHashMapDataSNMP().get(keys[i] + indexList.get(j - 1)) != null) {
							if (keys[i].equals("tpLink1.") || keys[i].equals("tpLink2.") || keys[i].equals("fbLink2.") || keys[i].equals("fbLink1.")) {
								// A link value of "0" is red and "1" is green. Any other value
								// keeps the default background but is still passed to the
								// resolver.
								if (device.getDeviceHashMapDataSNMP().get(keys[i] + indexList.get(j - 1)).equals("0")) ti.setBackground(j, cPastelLightRed);
								else
									if (device.getDeviceHashMapDataSNMP().get(keys[i] + indexList.get(j - 1)).equals("1")) ti.setBackground(j, cPastelLightGreen);
								ti.setText(j, SelvevioMibDataResolver.linkStatusResolver(device.getDeviceHashMapDataSNMP().get(keys[i] + indexList.get(j - 1))));
							} else if (keys[i].equals("tpPort1.") || keys[i].equals("tpPort2.")) {
								// This reads the Article-No. row (row 1) of the same column. It
								// works only because rows are added in label order, so that row is
								// already filled when the port rows are built.
								if (modulesTable.getItem(1).getText(j).equals("MS416453MR")) ti.setText(j, "sfp");
								else
									ti.setText(j, SelvevioMibDataResolver.portResolver(device.getDeviceHashMapDataSNMP().get(keys[i] + indexList.get(j - 1)), true));
							} else if (keys[i].equals("fbPort1.") || keys[i].equals("fbPort2.")) ti.setText(j, SelvevioMibDataResolver.portResolver(device.getDeviceHashMapDataSNMP().get(keys[i] + indexList.get(j - 1)), false));
							else if (keys[i].equals("modulePowerStat.")) ti.setText(j, SelvevioMibDataResolver.powerStatusResolver(device.getDeviceHashMapDataSNMP().get(keys[i] + indexList.get(j - 1))));
							else if (keys[i].equals("moduleAlarm.")) {
								// Alarm colors are the reverse of link colors: "0" is green and
								// "1" is red.
								if (device.getDeviceHashMapDataSNMP().get(keys[i] + indexList.get(j - 1)).equals("0")) ti.setBackground(j, cPastelLightGreen);
								else
									if (device.getDeviceHashMapDataSNMP().get(keys[i] + indexList.get(j - 1)).equals("1")) ti.setBackground(j, cPastelLightRed);
								ti.setText(j, SelvevioMibDataResolver.alarmResolver(device.getDeviceHashMapDataSNMP().get(keys[i] + indexList.get(j - 1))));
							} else
								if (device.getDeviceHashMapDataSNMP().get(keys[i] + indexList.get(j - 1)).equals("-255")) ti.setText(j, glanw.al.bundle.getString("info.txt67"));
								else
									ti.setText(j, device.getDeviceHashMapDataSNMP().get(keys[i] + indexList.get(j - 1)));
						} else ti.setText(j, glanw.al.bundle.getString("info.txt68"));
					} else ti.setText(j, indexList.get(j - 1));
				}

			}

		}

		// Packing after filling sizes each column to its text and replaces the fixed width of 100
		// set above.
		for (int i = 0; i < modulesTable.getColumnCount(); i++)
			modulesTable.getColumn(i).pack();

		generalInfoTabItem.setControl(modulesTable);
		glanw.cTabFolderText.setSelection(1);
	}
	
	/**
	 * Creates TDM Mux uplink status tab.
	 * @param device device data
	 * @param generalInfoTabItem instance of a tab item where to add text
	 */
	private void createTdmMuxUplinkTable(DeviceObject device, CTabItem generalInfoTabItem) {
		
		//every module in its own frame
		GridLayout glGeneralInfo = new GridLayout();
		glGeneralInfo.numColumns = 1;
		glGeneralInfo.makeColumnsEqualWidth = true;
		glGeneralInfo.marginHeight = 7;
		glGeneralInfo.marginWidth = 7;
		glGeneralInfo.horizontalSpacing = 20;
		
		// As with the tables, the scrolled composite must be a child of the tab folder to be set
		// as the tab's control.
		ScrolledComposite scrolledGeneralInfo = new ScrolledComposite(glanw.cTabFolderText, SWT.V_SCROLL | SWT.H_SCROLL);
		Composite compositGeneralInfo = new Composite(scrolledGeneralInfo, SWT.NONE);
		compositGeneralInfo.setLayout(glGeneralInfo);
		
		// Two uplinks is the default when the count key is missing or not a number. A zero or
		// negative count produces no groups.
		int numUplinks = 2;
		try{
			if(device.getDeviceHashMapDataSNMP().containsKey("gtdmNumUplinkSlots.0")){
				numUplinks = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("gtdmNumUplinkSlots.0"));
			}
		}catch(NumberFormatException e){}
		
		String[] labels = { glanw.al.bundle.getString("info.txt104"), glanw.al.bundle.getString("info.txt266"), glanw.al.bundle.getString("info.txt267"), glanw.al.bundle.getString("info.txt268"), glanw.al.bundle.getString("info.txt269"),
				glanw.al.bundle.getString("ipReq.art"), glanw.al.bundle.getString("ipReq.ser"), glanw.al.bundle.getString("info.txt28"), glanw.al.bundle.getString("info.txt122"), glanw.al.bundle.getString("info.txt173"), glanw.al.bundle.getString("info.txt33"),
				glanw.al.bundle.getString("info.txt270"), "TX " + glanw.al.bundle.getString("info.txt110"), "RX " + glanw.al.bundle.getString("info.txt110"), "SFP " + glanw.al.bundle.getString("info.txt272") };
		
		// Parallel to labels, with 15 entries each. The uplink number is appended to each key, for
		// example "sfpSerialNo.2".
		String[] keys = { "uplLinkStatus.", "uplSFPDetStatus.", "uplStatusTrap.", "uplDetectTrap.", "sfpVendorName.", "sfpProductId.", "sfpSerialNo.", "sfpConnType.", "sfpWavelength.",
				"sfpTemperatureStatus.", "sfpSupplyVccStatus.", "sfpTxBiasStatus.", "sfpTxPowerStatus.", "sfpRxPowerStatus.", "sfpTrapsEnable." };
		
		
		for(int i = 1; i <= numUplinks; i++){
			GridData gd = new GridData();
			gd.grabExcessHorizontalSpace = true;
			gd.horizontalAlignment = GridData.FILL;
			GridLayout grpLayout = new GridLayout();
			// Each entry takes two cells, a label and a value, so six columns hold three pairs per
			// row. The 15 pairs fill five rows.
			grpLayout.numColumns = 6;
			grpLayout.makeColumnsEqualWidth = true;
			grpLayout.marginHeight = 5;
			grpLayout.marginWidth = 5;
			grpLayout.horizontalSpacing = 25;
			Group grp = new Group(compositGeneralInfo, SWT.NONE);
			grp.setText(glanw.al.bundle.getString("info.txt297") + " "+i);
			grp.setLayoutData(gd);
			grp.setLayout(grpLayout);
			for(int x = 0; x < labels.length; x++){
				GridData gdGrp = new GridData();
				gdGrp.grabExcessHorizontalSpace = false;
				gdGrp.horizontalAlignment = GridData.BEGINNING;
				Label l = new Label(grp, SWT.NONE);
				l.setText(labels[x]);
				l.setLayoutData(gdGrp);
				
				gdGrp = new GridData();
				gdGrp.grabExcessHorizontalSpace = false;
				gdGrp.horizontalAlignment = GridData.BEGINNING;
				l = new Label(grp, SWT.NONE);
				l.setForeground(l.getDisplay().getSystemColor(SWT.COLOR_BLUE));
				if(device.getDeviceHashMapDataSNMP().containsKey(keys[x] + i)){
					l.setText(SelvevioMibDataResolver.ipMuxTdmMuxDataResolver(device.getDeviceHashMapDataSNMP().get(keys[x] + i), keys[x] + i, device.getDeviceType()));
					// Colors depend on the resolved text, not the raw value. The red check uses
					// prefixes, so any text starting with "lo" or "hi" turns red.
					if(l.getText().equals("up") || l.getText().equals("detected") || l.getText().equals("good")){
						l.setForeground(l.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
					}else{
						if(l.getText().equals("down") || l.getText().startsWith("lo") || l.getText().startsWith("hi")){
							l.setForeground(l.getDisplay().getSystemColor(SWT.COLOR_RED));
						}
					}
				}else{
					l.setText(glanw.al.bundle.getString("info.txt68"));
				}
				l.setLayoutData(gdGrp);
			}
		}
		
		// The scrolled composite shows its content at the content's current size, so the size has
		// to be set before setContent.
		compositGeneralInfo.pack();
		scrolledGeneralInfo.setContent(compositGeneralInfo);
		generalInfoTabItem.setControl(scrolledGeneralInfo);
	}

	/**
	 * Creates a table with TDM Mux ethernet ports data/interfaces.
	 * @param device device data
	 * @param generalInfoTabItem reference to the tab item in the window
	 */
	private void createTdmMuxEthernetTable(DeviceObject device, CTabItem generalInfoTabItem) {
		
		//Table with interface data for TDM Devices
		Table modulesTable = new Table(glanw.cTabFolderText, SWT.SINGLE | SWT.FULL_SELECTION);
		modulesTable.setLinesVisible(true);
		modulesTable.setHeaderVisible(true);
		modulesTable.setBackground(modulesTable.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		if (glanw.textInfoFont != null)
			modulesTable.setFont(glanw.textInfoFont);
		
		//TableColumn labels
		String[] columns = new String[] { "No.", glanw.al.bundle.getString("info.txt104"), glanw.al.bundle.getString("info.txt105"), glanw.al.bundle.getString("info.txt106"),
				glanw.al.bundle.getString("config.txt16"), glanw.al.bundle.getString("info.txt277"), glanw.al.bundle.getString("info.txt278"), glanw.al.bundle.getString("info.txt279"),
				glanw.al.bundle.getString("global.default")+" Vlan", glanw.al.bundle.getString("info.txt280") + " [Mbps]", glanw.al.bundle.getString("info.txt267") };
		
		//create labels
		for (int i = 0; i < columns.length; i++) {
			TableColumn tc = new TableColumn(modulesTable, SWT.LEFT);
			tc.setText(columns[i]);
		}
		
		//Check no. of available interfaces
		int numInterfaces = 5;
		try{
			if(device.getDeviceHashMapDataSNMP().containsKey("gtdmNumEthernetPorts.0")){
				// Row 0 is the uplink, so rows run from index 0 to the port count. For example, 4
				// ports give 5 rows. A missing or unparsable count falls back to 5.
				numInterfaces = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("gtdmNumEthernetPorts.0"))+1;//Uplink needs to be added +1!
			}
		}catch(NumberFormatException e){
			numInterfaces = 5;
		}
		
		// Parallel to columns, with 11 entries each, and matched by index j. A missing key shows
		// the info.txt23 text in that cell.
		String[] keys = new String[] { "ethConfigPortIndex.", "ethLinkStatus.", "ethSpeed.", "ethDuplex.", "ethDescription.", "ethSpeedmode.", "ethFlowCtrlEn.",
				"ethVlanMode.", "ethDefaultVlan.", "ethRateLimitMb.", "ethLinkTrap." };
		
		for(int i = 0; i < numInterfaces; i++){
			TableItem ti = new TableItem(modulesTable, SWT.NONE);
				for(int j = 0; j < keys.length; j++){
					if(device.getDeviceHashMapDataSNMP().containsKey(keys[j] + i)){
						ti.setText(j, SelvevioMibDataResolver.ipMuxTdmMuxDataResolver(device.getDeviceHashMapDataSNMP().get(keys[j] + i), keys[j] + i, device.getDeviceType()));
						
						if(j == 0){
							// Only row 0's number cell is replaced, and it is replaced after the
							// resolved text has been written.
							if(i == 0) ti.setText(j, "uplink");
						}else if(j == 1){
							// Link status is green for "up" and red for "down". Other results keep
							// the default background.
							if(SelvevioMibDataResolver.ipMuxTdmMuxDataResolver(device.getDeviceHashMapDataSNMP().get(keys[j] + i), keys[j] + i, device.getDeviceType()).equals("up")) ti.setBackground(j, cPastelLightGreen);
							else
								if(SelvevioMibDataResolver.ipMuxTdmMuxDataResolver(device.getDeviceHashMapDataSNMP().get(keys[j] + i), keys[j] + i, device.getDeviceType()).equals("down")) ti.setBackground(j, cPastelLightRed);
						}
					}else ti.setText(j, ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt23"));
				}
			
		}
		
		for (int i = 0; i < modulesTable.getColumnCount(); i++)
			modulesTable.getColumn(i).pack();
		
		generalInfoTabItem.setControl(modulesTable);
		
		glanw.cTabFolderText.setSelection(1);
		
	}
	
	/**
	 * Creates a table with TDM Mux E1/T1 slot data.
	 * @param device device data
	 * @param generalInfoTabItem reference to the tab item in the window
	 */
	private void createTdmMuxE1T1Table(DeviceObject device, CTabItem generalInfoTabItem) {
		
		//Table with interface data for TDM Devices
		Table modulesTable = new Table(glanw.cTabFolderText, SWT.SINGLE | SWT.FULL_SELECTION);
		modulesTable.setLinesVisible(true);
		modulesTable.setHeaderVisible(true);
		modulesTable.setBackground(modulesTable.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		if (glanw.textInfoFont != null)
			modulesTable.setFont(glanw.textInfoFont);
		
		//TableColumn labels
		String[] columns = new String[] { "No.", glanw.al.bundle.getString("info.txt104"), "AIS", glanw.al.bundle.getString("config.txt16"), glanw.al.bundle.getString("info.txt281"),
				glanw.al.bundle.getString("info.txt282"), glanw.al.bundle.getString("info.txt283"), glanw.al.bundle.getString("info.txt284"), glanw.al.bundle.getString("info.txt285"),
				glanw.al.bundle.getString("info.txt286"), glanw.al.bundle.getString("info.txt287"), glanw.al.bundle.getString("info.txt288"), glanw.al.bundle.getString("info.txt267"),
			glanw.al.bundle.getString("info.txt267_1")
				
		};
		
		//create labels
		for (int i = 0; i < columns.length; i++) {
			
			TableColumn tc = new TableColumn(modulesTable, SWT.LEFT);
			tc.setText(columns[i]);
		
		}
		
		//number of interfaces, taken from the device if available
		int numInterfaces = 8;
		try{
			if(device.getDeviceHashMapDataSNMP().containsKey("gtdmNumInterfaces.0")){
				// Unlike the Ethernet table, these interfaces are numbered from 1. A missing or
				// unparsable count falls back to 8.
				numInterfaces = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("gtdmNumInterfaces.0"));
			}
		}catch(NumberFormatException e){
			numInterfaces = 8;
		}
		
		// Parallel to columns, with 14 entries each. Keys get the interface number appended, for
		// example "ifBaud.3".
		String[] keys = new String[] { "ifIfIndex.", "ifLinkStatus.", "ifAISStatus.", "ifDescription.", "ifLineType.", "ifType.", "ifEmulation.",
				"ifBaud.", "ifLineCoding.", "ifLineBuildout.", "ifClock.", "ifDataMode.", "ifLinkTraps.", "ifAISTraps." };
		
		for(int i = 1; i <= numInterfaces; i++){
			TableItem ti = new TableItem(modulesTable, SWT.NONE);
				for(int j = 0; j < keys.length; j++){
					if(device.getDeviceHashMapDataSNMP().containsKey(keys[j] + i)){
						ti.setText(j, SelvevioMibDataResolver.ipMuxTdmMuxDataResolver(device.getDeviceHashMapDataSNMP().get(keys[j] + i), keys[j] + i, device.getDeviceType()));
						
						// Columns 1 and 2 (link and AIS status) are colored with the same up/down
						// rule.
						if(j == 1 || j == 2){
							if(SelvevioMibDataResolver.ipMuxTdmMuxDataResolver(device.getDeviceHashMapDataSNMP().get(keys[j] + i), keys[j] + i, device.getDeviceType()).equals("up")) ti.setBackground(j, cPastelLightGreen);
							else
								if(SelvevioMibDataResolver.ipMuxTdmMuxDataResolver(device.getDeviceHashMapDataSNMP().get(keys[j] + i), keys[j] + i, device.getDeviceType()).equals("down")) ti.setBackground(j, cPastelLightRed);
						}
					}else ti.setText(j, ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt23"));
				}
		}
		
		for (int i = 0; i < modulesTable.getColumnCount(); i++)
			modulesTable.getColumn(i).pack();
		
		generalInfoTabItem.setControl(modulesTable);
		
		glanw.cTabFolderText.setSelection(1);
		
	}
	

	
	private void createTdmMuxVlanTable (DeviceObject device, CTabItem generalInfoTabItem){
		ArrayList<String> vlansId = new ArrayList<>();
		Object[] keySet = device.getDeviceHashMapDataSNMP().keySet().toArray();
		// Sorting fixes the row order, but it uses the keys' natural order, so as strings
		// "vlanID.10" comes before "vlanID.2". All keys must be comparable with each other, or the
		// sort throws ClassCastException.
		Arrays.sort(keySet);
		for (int i=0; i<keySet.length;i++){
			if (keySet[i].toString().startsWith("vlanID.")){
				// Duplicate VLAN ID values give duplicate rows, since nothing filters them. If no
				// key starts with "vlanID.", the table has headers but no rows.
				vlansId.add(device.getDeviceHashMapDataSNMP().get(keySet[i]));
			}		
		}
		Table modulesTable = new Table(glanw.cTabFolderText, SWT.SINGLE | SWT.FULL_SELECTION);
		modulesTable.setLinesVisible(true);
		modulesTable.setHeaderVisible(true);
		modulesTable.setBackground(modulesTable.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		if (glanw.textInfoFont!=null) modulesTable.setFont(glanw.textInfoFont);
		String[] columns = {
				"Vlan ID",		
				"Vlan valid",			
				"Vlan "+glanw.al.bundle.getString("config.txt16"),
				"Vlan "+glanw.al.bundle.getString("info.txt108"),
				glanw.al.bundle.getString("info.txt151")+" 1 "+glanw.al.bundle.getString("info.txt302"),	
				glanw.al.bundle.getString("info.txt151")+" 2 "+glanw.al.bundle.getString("info.txt302"),					
				glanw.al.bundle.getString("info.txt151")+" 3 "+glanw.al.bundle.getString("info.txt302"),
				glanw.al.bundle.getString("info.txt151")+" 4 "+glanw.al.bundle.getString("info.txt302"),
				"Uplink "+glanw.al.bundle.getString("info.txt302"),			
		};
		for ( int i=0; i<columns.length; i++ ) {
			 TableColumn tc = new TableColumn(modulesTable, SWT.LEFT);
			 tc.setText(columns[i]);
		}
		String[]keys={
				"vlanID.",
				"vlanValid.",
				"vlanName.",
				"vlanPrio.",
				"vlanPort1EgressMode.",
				"vlanPort2EgressMode.",
				"vlanPort3EgressMode.",
				"vlanPort4EgressMode.",
				"vlanUplinkEgressMode."
		};
		for (int i=0; i<vlansId.size(); i++){
			TableItem ti = new TableItem(modulesTable, SWT.NONE);
			for (int j=0; j<keys.length; j++){
				// The row key is built from the VLAN ID value, not from the suffix of the vlanID
				// key it came from. A value "5" looks up "vlanName.5", "vlanPrio.5" and so on.
				// Each keys entry fills the column at the same index, so keys and columns must
				// keep the same order and length.
				if (device.getDeviceHashMapDataSNMP().containsKey(keys[j]+vlansId.get(i))){
					ti.setText(j,SelvevioMibDataResolver.ipMuxTdmMuxDataResolver(
							device.getDeviceHashMapDataSNMP().get(keys[j]+vlansId.get(i)),
							keys[j]+vlansId.get(i),device.getDeviceType()));				
				}
				else {
					// A column whose key is absent for this VLAN shows the placeholder text
					// instead of staying blank.
					ti.setText(j, ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt23"));		
				}
			}
		}
		// Packing after the rows are filled sizes each column to fit both its header and its cell
		// text.
		for (int i=0; i<modulesTable.getColumnCount(); i++) modulesTable.getColumn(i).pack(); 
		generalInfoTabItem.setControl(modulesTable);
		// SWT rejects a tab control whose parent is a different folder, so generalInfoTabItem must
		// belong to glanw.cTabFolderText. After the control is set, the tab at index 1 is
		// selected.
		glanw.cTabFolderText.setSelection(1);
	}
	
	private void createCwdmPortTable (DeviceObject device, CTabItem generalInfoTabItem){
		Table modulesTable = new Table(glanw.cTabFolderText, SWT.SINGLE | SWT.FULL_SELECTION);
		modulesTable.setLinesVisible(true);
		modulesTable.setHeaderVisible(true);
		modulesTable.setBackground(modulesTable.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		if (glanw.textInfoFont!=null) modulesTable.setFont(glanw.textInfoFont);
		// Nine columns: column 0 holds the row label and columns 1 to 8 hold ports 1 to 8. Only
		// column 0 is packed later, so the port columns keep this fixed width.
		for (int i=0; i<=8; i++) (new TableColumn(modulesTable, SWT.CENTER)).setWidth(90);
		String[]labels={
				"Port-No.",
				"Channel Status",			
				"Local-Line Link-Through",
				"Line-Local Link-Through",
				"Local Module",
				"Line Module",
				"Local Link",
				"Line Link",
				"Local TX-Fault",
				"Line TX-Fault",
				"Local Power Fault",
				"Line Power Fault",
				"Port Rate"			
		};
		// Parallel to labels: row i shows labels[i] and reads keys[i] followed by the port number.
		// For port 3, "portLocalLink." reads "portLocalLink.3". keys needs at least as many
		// entries as labels.
		String[]keys={
				"port",
				"portChannelEnabled.",
				"portLinkThroughLocalLine.",
				"portLinkThroughLineLocal.",
				"portLocalModuleInstalled.",
				"portLineModuleInstalled.",
				"portLocalLink.",
				"portLineLink.",
				"portLocalTxFault.",
				"portLineTxFault.",
				"portLocalPowerFault.",
				"portLinePowerFault.",
				"portRateSelect."
		};
		for (int i=0; i<labels.length; i++){
			TableItem ti = new TableItem(modulesTable, SWT.NONE);
			ti.setText(0, labels[i]);
			for (int j=1; j<=8; j++){
				// The "port" row reads no data and numbers the columns instead, e.g. "- 3 -".
				if (!keys[i].equals("port")){
					// A missing or null value shows the info.txt68 text and gets no colour.
					if (device.getDeviceHashMapDataSNMP().get(keys[i]+j)!=null){
						ti.setText(j,SelvevioMibDataResolver.compactCwdmDataResolver(device.getDeviceHashMapDataSNMP().get(keys[i]+j),keys[i]));
						// Set background with color depending on text of ti(j)
						if (ti.getText(j).equals("enabled") || ti.getText(j).equals("installed") || ti.getText(j).equals("on") || ti.getText(j).equals("no alarm")) {
							ti.setBackground(j, GuiApplicationMain.cPastelLightGreen);
						}
						else if (ti.getText(j).equals("disabled") || ti.getText(j).equals("not installed") || ti.getText(j).equals("off") || ti.getText(j).equals("alarm")) {
							ti.setBackground(j, GuiApplicationMain.cPastelLightRed);
						}
					}
					else ti.setText(j, glanw.al.bundle.getString("info.txt68"));
				}
				else ti.setText(j, "- "+j+" -");
			}
		}
		// Only the label column is packed; the port columns keep the width set when they were
		// created.
		modulesTable.getColumn(0).pack();
		generalInfoTabItem.setControl(modulesTable);
		glanw.cTabFolderText.setSelection(1);
	}
	
	private void createCwdmLocalModuleTable (DeviceObject device, CTabItem generalInfoTabItem){
		Table modulesTable = new Table(glanw.cTabFolderText, SWT.SINGLE | SWT.FULL_SELECTION);
		modulesTable.setLinesVisible(true);
		modulesTable.setHeaderVisible(true);
		modulesTable.setBackground(modulesTable.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		if (glanw.textInfoFont!=null) modulesTable.setFont(glanw.textInfoFont);
		// Same layout as the port table, with wider columns for the longer module values: the
		// label column plus ports 1 to 8.
		for (int i=0; i<=8; i++) (new TableColumn(modulesTable, SWT.CENTER)).setWidth(130);
		String[]labels={"Port-No.",
				"Connector type",			
				"SONET compliance",
				"Gigabit ethernet compliance",
				"Fibre channel link length",
				"Fibre channel transmitter technology",
				"Fibre channel transmission media",
				"Fibre channel speed",
				"Nominal bit rate",
				"Link length 9micron/km",
				"Link length 9micron/100m",
				"Link length 50micron/10m",
				"Link length 62.5micron/10m",
				"Link length copper",
				"Vendor serial number",
				"Vendor date code",
				"Laser bias current",
				"Optical output power",
				"Optical received power",
				"Laser temperature",
				"Transceiver supply voltage",
				"Wavelength"};
		// Parallel to labels. The "port" entry marks the numbering row; every other key gets the
		// port number appended.
		String[]keys={"port",
				"localModuleConnector.",
				"localModuleTrCodeSonet.",
				"localModuleTrCodeGigabit.",
				"localModuleTrCodeFbLinkLength.",
				"localModuleTrCodeFbTrTech.",
				"localModuleTrCodeFbTrMedia.",
				"localModuleTrCodeFbSpeed.",
				"localModuleBrNominal.",
				"localModuleLength9km.",
				"localModuleLength9m.",
				"localModuleLength50.",
				"localModuleLength62.",
				"localModuleLengthCopper.",
				"localModuleVendorSN.",
				"localModuleDateCode.",
				"localModuleLaserCurrent.",
				"localModuleTransmittedPower.",
				"localModuleReceivedPower.",
				"localModuleLaserTemperature.",
				"localModuleVoltage.",
				"localModuleWaveLength."
		};
		
		for (int i=0; i<labels.length; i++){
			TableItem ti = new TableItem(modulesTable, SWT.NONE);
			ti.setText(0, labels[i]);
			for (int j=1; j<=8; j++){
				if (!keys[i].equals("port")){
					if (device.getDeviceHashMapDataSNMP().get(keys[i]+j)!=null){
						ti.setText(j,SelvevioMibDataResolver.compactCwdmDataResolver(device.getDeviceHashMapDataSNMP().get(keys[i]+j),keys[i]));
					}
					else ti.setText(j, glanw.al.bundle.getString("info.txt68"));
				}
				else ti.setText(j, "- "+j+" -");
			}
		}
		modulesTable.getColumn(0).pack();
		generalInfoTabItem.setControl(modulesTable);
		glanw.cTabFolderText.setSelection(1);
	}
	
	private void createCwdmLineModuleTable (DeviceObject device, CTabItem generalInfoTabItem){
		Table modulesTable = new Table(glanw.cTabFolderText, SWT.SINGLE | SWT.FULL_SELECTION);
		modulesTable.setLinesVisible(true);
		modulesTable.setHeaderVisible(true);
		modulesTable.setBackground(modulesTable.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		if (glanw.textInfoFont!=null) modulesTable.setFont(glanw.textInfoFont);
		for (int i=0; i<=8; i++) (new TableColumn(modulesTable, SWT.CENTER)).setWidth(130);
		String[]labels={"Port-No.",
				"Connector type",			
				"SONET compliance",
				"Gigabit ethernet compliance",
				"Fibre channel link length",
				"Fibre channel transmitter technology",
				"Fibre channel transmission media",
				"Fibre channel speed",
				"Nominal bit rate",
				"Link length 9micron/km",
				"Link length 9micron/100m",
				"Link length 50micron/10m",
				"Link length 62.5micron/10m",
				"Link length copper",
				"Vendor serial number",
				"Vendor date code",
				"Laser bias current",
				"Optical output power",
				"Optical received power",
				"Laser temperature",
				"Transceiver supply voltage",
				"Wavelength"};
		// Same rows as the local module table, but reading the line-side keys.
		String[]keys={"port",
				"lineModuleConnector.",
				"lineModuleTrCodeSonet.",
				"lineModuleTrCodeGigabit.",
				"lineModuleTrCodeFbLinkLength.",
				"lineModuleTrCodeFbTrTech.",
				"lineModuleTrCodeFbTrMedia.",
				"lineModuleTrCodeFbSpeed.",
				"lineModuleBrNominal.",
				"lineModuleLength9km.",
				"lineModuleLength9m.",
				"lineModuleLength50.",
				"lineModuleLength62.",
				"lineModuleLengthCopper.",
				"lineModuleVendorSN.",
				"lineModuleDateCode.",
				"lineModuleLaserCurrent.",
				"lineModuleTransmittedPower.",
				"lineModuleReceivedPower.",
				"lineModuleLaserTemperature.",
				"lineModuleVoltage.",
				"lineModuleWaveLength."
		};
		for (int i=0; i<labels.length; i++){
			TableItem ti = new TableItem(modulesTable, SWT.NONE);
			ti.setText(0, labels[i]);
			for (int j=1; j<=8; j++){
				if (!keys[i].equals("port")){
					if (device.getDeviceHashMapDataSNMP().get(keys[i]+j)!=null){
						ti.setText(j,SelvevioMibDataResolver.compactCwdmDataResolver(device.getDeviceHashMapDataSNMP().get(keys[i]+j),keys[i]));
					}
					else ti.setText(j, glanw.al.bundle.getString("info.txt68"));
				}
				else ti.setText(j, "- "+j+" -");
			}
		}
		modulesTable.getColumn(0).pack();
		generalInfoTabItem.setControl(modulesTable);
		glanw.cTabFolderText.setSelection(1);
	}
	
	private void createCwdmPowerModuleTable (DeviceObject device, CTabItem generalInfoTabItem){
		Table modulesTable = new Table(glanw.cTabFolderText, SWT.SINGLE | SWT.FULL_SELECTION);
		modulesTable.setLinesVisible(true);
		modulesTable.setHeaderVisible(true);
		modulesTable.setBackground(modulesTable.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		if (glanw.textInfoFont!=null) modulesTable.setFont(glanw.textInfoFont);
		// Three columns: the label and power supplies 1 and 2. The inner loop bound of 2 must
		// match this count.
		for (int i=0; i<=2; i++) (new TableColumn(modulesTable, SWT.CENTER)).setWidth(180);
		String[]labels={
				"Power Supply No.",
				"Art.-No.",			
				"Ser.-No.",
				"Description",
				"Temperature [C]",
				"Operation status",
				"Power output [W]",
				"Load level [%]",
				"Fan status"
		};
		String[]keys={
				"port",
				"powerArtNo.",
				"powerSerNo.",
				"powerDesc.",
				"powerTemperature.",
				"powerStatus.",
				"powerSuppliedPower.",
				"powerLoad.",
				"powerFanStatus."
		};
		for (int i=0; i<labels.length; i++){
			TableItem ti = new TableItem(modulesTable, SWT.NONE);
			ti.setText(0, labels[i]);
			for (int j=1; j<=2; j++){
				if (!keys[i].equals("port")){
					if (device.getDeviceHashMapDataSNMP().get(keys[i]+j)!=null){
						ti.setText(j,SelvevioMibDataResolver.compactCwdmDataResolver(device.getDeviceHashMapDataSNMP().get(keys[i]+j),keys[i]));
						// Only "active" and "not active" are coloured; any other text keeps the
						// default background.
						if (ti.getText(j).equals("active")) ti.setBackground(j, GuiApplicationMain.cPastelLightGreen);
						else if (ti.getText(j).equals("not active")) ti.setBackground(j, GuiApplicationMain.cPastelLightRed);
					}
					else ti.setText(j, glanw.al.bundle.getString("info.txt68"));
				}
				else ti.setText(j, "- "+j+" -");
			}
		}
		modulesTable.getColumn(0).pack();
		generalInfoTabItem.setControl(modulesTable);
		glanw.cTabFolderText.setSelection(1);
	}
	
	private void createCwdmLineIntTable (DeviceObject device, CTabItem generalInfoTabItem){
		Table modulesTable = new Table(glanw.cTabFolderText, SWT.SINGLE | SWT.FULL_SELECTION);
		modulesTable.setLinesVisible(true);
		modulesTable.setHeaderVisible(true);
		modulesTable.setBackground(modulesTable.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		if (glanw.textInfoFont!=null) modulesTable.setFont(glanw.textInfoFont);
		// Two columns: the label and a single interface at index 1. Every key is therefore read
		// with suffix 1, e.g. "lineIfArtNo.1".
		for (int i=0; i<=1; i++) (new TableColumn(modulesTable, SWT.CENTER)).setWidth(180);
		String[]labels={"Art.-No.",
				"Ser.-No.",
				"West link status",			
				"East link status",
				"West channel status",
				"East channel status",
				"West link receive power [dBm]",
				"East link receive power [dBm]"
				};
		String[]keys={
				"lineIfArtNo.",
				"lineIfSerNo.",
				"lineIfWestLinkStatus.",
				"lineIfEastLinkStatus.",
				"lineIfWestChannelStatus.",
				"lineIfEastChannelStatus.",
				"lineIfWestLinkRcvPower.",
				"lineIfEastLinkRcvPower."
		};
		// There is no "port" row here, so every row reads data and no key is skipped.
		for (int i=0; i<labels.length; i++){
			TableItem ti = new TableItem(modulesTable, SWT.NONE);
			ti.setText(0, labels[i]);
			for (int j=1; j<=1; j++){
				if (device.getDeviceHashMapDataSNMP().get(keys[i]+j)!=null){
					ti.setText(j,SelvevioMibDataResolver.compactCwdmDataResolver(device.getDeviceHashMapDataSNMP().get(keys[i]+j),keys[i]));
					// Text other than the listed values, including the placeholder, is left
					// uncoloured.
					if (ti.getText(j).equals("on") || ti.getText(j).equals("in use")) ti.setBackground(j, GuiApplicationMain.cPastelLightGreen);
					else if (ti.getText(j).equals("of") || ti.getText(j).equals("unknown") || ti.getText(j).equals("not in use"))
						ti.setBackground(j, GuiApplicationMain.cPastelLightRed);
				}
				else ti.setText(j, glanw.al.bundle.getString("info.txt68"));
			}
		}
		modulesTable.getColumn(0).pack();
		generalInfoTabItem.setControl(modulesTable);
		glanw.cTabFolderText.setSelection(1);
	}
	
	private void createCwdmPassiveModuleTable (DeviceObject device, CTabItem generalInfoTabItem){
		Table modulesTable = new Table(glanw.cTabFolderText, SWT.SINGLE | SWT.FULL_SELECTION);
		modulesTable.setLinesVisible(true);
		modulesTable.setHeaderVisible(true);
		modulesTable.setBackground(modulesTable.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		if (glanw.textInfoFont!=null) modulesTable.setFont(glanw.textInfoFont);
		// Same single-index layout as the line interface table, so the keys are read as
		// "passiveArtNo.1" and "passiveSerNo.1".
		for (int i=0; i<=1; i++) (new TableColumn(modulesTable, SWT.CENTER)).setWidth(180);
		String[]labels={"Art.-No.",
				"Ser.-No."
				};
		String[]keys={
				"passiveArtNo.",
				"passiveSerNo."
		};
		for (int i=0; i<labels.length; i++){
			TableItem ti = new TableItem(modulesTable, SWT.NONE);
			ti.setText(0, labels[i]);
			for (int j=1; j<=1; j++){
				if (device.getDeviceHashMapDataSNMP().get(keys[i]+j)!=null){
					ti.setText(j,SelvevioMibDataResolver.compactCwdmDataResolver(device.getDeviceHashMapDataSNMP().get(keys[i]+j),keys[i]));
				}
				else ti.setText(j, glanw.al.bundle.getString("info.txt68"));
			}
		}
		modulesTable.getColumn(0).pack();
		generalInfoTabItem.setControl(modulesTable);
		glanw.cTabFolderText.setSelection(1);
	}
	
	private void createCwdmChProtTable (DeviceObject device, CTabItem generalInfoTabItem){
		Table modulesTable = new Table(glanw.cTabFolderText, SWT.SINGLE | SWT.FULL_SELECTION);
		modulesTable.setLinesVisible(true);
		modulesTable.setHeaderVisible(true);
		modulesTable.setBackground(modulesTable.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		if (glanw.textInfoFont!=null) modulesTable.setFont(glanw.textInfoFont);
		// The label column plus ports 1 to 8.
		for (int i=0; i<=8; i++) (new TableColumn(modulesTable, SWT.CENTER)).setWidth(100);
		String[]labels={
				"Port No.",
				"Coupling",			
				"Mode",
				"Status"
		};
		// Parallel to labels, with the "port" entry giving the numbering row. The row count is
		// taken from labels, so keys must not be shorter.
		String[]keys={
				"port",
				"channelProtectionCoupling.",
				"channelProtectionStatus.",
				"channelProtectionActivationFlag."
		};
		for (int i=0; i<labels.length; i++){
			TableItem ti = new TableItem(modulesTable, SWT.NONE);
			ti.setText(0, labels[i]);
			for (int j=1; j<=8; j++){
				if (!keys[i].equals("port")){
					if (device.getDeviceHashMapDataSNMP().get(keys[i]+j)!=null){
						ti.setText(j,SelvevioMibDataResolver.compactCwdmDataResolver(device.getDeviceHashMapDataSNMP().get(keys[i]+j),keys[i]));
						// Set background with color depending on text of ti(j)
						if (ti.getText(j).equals("enabled") || ti.getText(j).equals("active")){
							ti.setBackground(j, GuiApplicationMain.cPastelLightGreen);
						}
						else if (ti.getText(j).equals("disabled") ||ti.getText(j).equals("not active")){
								ti.setBackground(j, GuiApplicationMain.cPastelLightRed);
						}
					}
					else ti.setText(j, glanw.al.bundle.getString("info.txt68"));
				}
				else ti.setText(j, "- "+j+" -");
			}
		}
		modulesTable.getColumn(0).pack();
		generalInfoTabItem.setControl(modulesTable);
		glanw.cTabFolderText.setSelection(1);
	}
}
