package com.selvevio.gui;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.Versionization;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.tools.DeviceSearchTool;
import com.selvevio.tools.scheduler.Scheduler;
import java.util.HashMap;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Main application window: builds the shell, menu, tool bar and sash form, and on close saves
 * window geometry and disposes the SWT resources it owns.
 */
public class GuiApplicationMain {
	//variables
	public GuiLogicAndAdditionalWindows glanw = null;
	
	private Shell sShell = null;
	private Menu menuBar = null;
	private SashForm sashForm = null; //create sashForm after toolBar!
	public HashMap<String, Image> appImages = null;
	private Image logo_big = null, toolbar_logo = null;
	private int mainWinSizeX = 800, mainWinSizeY = 600, mainWinLocX = 20, mainWinLocY = 20;
	
	//colours
	public static Color cPastellBackgroundYellow, cPastelLightRed, cPastelLightGreen, cPastelLightOrange,
						cPastelLightBlue, cPastelLightCyan, cPastelLightGray;

	//windows sizes params
	private SashForm dataSashForm, selectedTreeItemSashForm;

	//print shells and tabbed log tab item
	private Shell shellLog = null, shellVis = null, shellTopology = null;
	public CTabItem logTabItem = null;
	
	//Device search tool
	public DeviceSearchTool dst = null;
	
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
				if(!glanw.al.nmpClientMode && ((String)glanw.al.getApplicationConfigData().get("dlAutosave")).equals("0")) {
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
}
