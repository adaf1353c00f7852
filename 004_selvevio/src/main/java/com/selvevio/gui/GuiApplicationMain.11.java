package com.selvevio.gui;

import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.eventManager.EventManager;
import com.selvevio.log.NmpLogManager;
import java.util.ArrayList;
import java.util.HashMap;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class GuiApplicationMain {

	// data

	public GuiLogicAndAdditionalWindows glanw = null;


	private Shell sShell = null; // @jve:decl-index=0:visual-constraint="10,10"
	public HashMap<String, Image> appImages = null;


	// this class data

	private SashForm dataSashForm, selectedTreeItemSashForm;
	private int sashLogPrcA = 80, sashLogPrcB = 20, sashVisPrcA = 50, sashVisPrcB = 50;
	public boolean tabbedLog = false;

	private Shell shellLog, shellVis = null;


	public CTabFolder dataTabFolder = null;
	public CTabItem logTabItem = null;

	public Composite backVisComposite = null, endToEndProvComposite = null;

	private Composite channelsComposite = null, logComposite = null;

	private ScrolledComposite compositeVis = null;
	private Composite deviceVisualisation = null;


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
			location_x = Integer.parseInt((String)glanw.al.getApplicationConfigData().get("visWinLocX"));
			location_y = Integer.parseInt((String)glanw.al.getApplicationConfigData().get("visWinLocY"));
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
			// tab is then selected.
			logComposite.setParent(shellLog);
			logComposite.setVisible(true);
			logTabItem.dispose();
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
			location_x = Integer.parseInt((String)glanw.al.getApplicationConfigData().get("logWinLocX"));
			location_y = Integer.parseInt((String)glanw.al.getApplicationConfigData().get("logWinLocY"));
			size_x = Integer.parseInt((String)glanw.al.getApplicationConfigData().get("logWinSizX"));
			size_y = Integer.parseInt((String)glanw.al.getApplicationConfigData().get("logWinSizY"));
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
			String zoomStr = (String)glanw.al.getApplicationConfigData().get("ETEP_ZOOM");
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

} // GuiApplicationMain
