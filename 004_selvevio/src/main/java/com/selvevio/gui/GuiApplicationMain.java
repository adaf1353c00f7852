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
	public static Color cPastelLightRed;
	public static Color cPastelLightGreen;
	public static Color cPastelLightOrange;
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
		mainWinSizeX = Integer.parseInt((String)glanw.al.getApplicationConfigData().get("mainWinSizX"));
		mainWinSizeY = Integer.parseInt((String)glanw.al.getApplicationConfigData().get("mainWinSizY"));
		mainWinLocX = Integer.parseInt((String)glanw.al.getApplicationConfigData().get("mainWinLocX"));
		mainWinLocY = Integer.parseInt((String)glanw.al.getApplicationConfigData().get("mainWinLocY"));
		treeSashPrcA = Integer.parseInt((String)glanw.al.getApplicationConfigData().get("mainWinTreePrc"));
		treeSashPrcB = Integer.parseInt((String)glanw.al.getApplicationConfigData().get("mainWinDataPrc"));
		sashVisPrcA = Integer.parseInt((String)glanw.al.getApplicationConfigData().get("mainWinTxtPrc"));
		sashVisPrcB = Integer.parseInt((String)glanw.al.getApplicationConfigData().get("mainWinVisPrc"));
		sashLogPrcA = Integer.parseInt((String)glanw.al.getApplicationConfigData().get("sashLogAPrc"));
		sashLogPrcB = Integer.parseInt((String)glanw.al.getApplicationConfigData().get("sashLogBPrc"));
		// Only the exact string "true" enables the tabbed log; "TRUE" or any other value gives
		// false.
		tabbedLog = (((String)glanw.al.getApplicationConfigData().get("tabbedLog")).equals("true")? true : false);
		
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
		
		mainWinSizeX = Integer.parseInt((String)glanw.al.getApplicationConfigData().get("mainWinSizX"));
		mainWinSizeY = Integer.parseInt((String)glanw.al.getApplicationConfigData().get("mainWinSizY"));
		mainWinLocX = Integer.parseInt((String)glanw.al.getApplicationConfigData().get("mainWinLocX"));
		mainWinLocY = Integer.parseInt((String)glanw.al.getApplicationConfigData().get("mainWinLocY"));
		treeSashPrcA = Integer.parseInt((String)glanw.al.getApplicationConfigData().get("mainWinTreePrc"));
		treeSashPrcB = Integer.parseInt((String)glanw.al.getApplicationConfigData().get("mainWinDataPrc"));
		sashVisPrcA = Integer.parseInt((String)glanw.al.getApplicationConfigData().get("mainWinTxtPrc"));
		sashVisPrcB = Integer.parseInt((String)glanw.al.getApplicationConfigData().get("mainWinVisPrc"));
		sashLogPrcA = Integer.parseInt((String)glanw.al.getApplicationConfigData().get("sashLogAPrc"));
		sashLogPrcB = Integer.parseInt((String)glanw.al.getApplicationConfigData().get("sashLogBPrc"));
		tabbedLog = (((String)glanw.al.getApplicationConfigData().get("tabbedLog")).equals("true")? true : false);
		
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
}
