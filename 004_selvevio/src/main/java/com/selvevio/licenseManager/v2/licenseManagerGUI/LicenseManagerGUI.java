/*
 * Builds the license dialogs of the application on SWT/JFace and fills them with data read from
 * the Nmpv2LicenseManager singleton. openLicensePromptGUI shows a small blocking prompt for
 * loading a license file and runs its own event loop until closed. openLicenseManagerGUI builds a
 * non-blocking window of three stacked parts: a product summary of labels, a table of license
 * files with a delete button per row, and a table of license records, plus action buttons. The
 * window registers itself with the license manager after opening and unregisters when disposed,
 * and refresh() reloads every part through syncExec. installLicenseFile is shared by both dialogs:
 * it checks a chosen .lic file, reports each failing status in its own message, and installs when
 * the check allows it.
 */
package com.selvevio.licenseManager.v2.licenseManagerGUI;

import com.selvevio.ReleaseInfo;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.gui.MsgBox;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager.Definitions.LICENSE_FILE_STATUS;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager.Definitions.LICENSE_RECORD_STATUS;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager.Definitions.RECORD_TYPE;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager.Definitions.SOFTWARE_CLASS;
import com.selvevio.licenseManager.v2.licenseContainer.LicenseEntry;
import com.selvevio.licenseManager.v2.licenseContainer.RecordEntry;
import com.selvevio.log.NmpLogManager;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang3.SystemUtils;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.resource.ResourceManager;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

import resources.Localization;

/**
 * Not thread-bound itself; every widget it creates belongs to the default Display, and the label
 * and viewer fields below are only valid after openLicenseManagerGUI has built them.
 */
public class LicenseManagerGUI {
	
	/**
	 * Application-wide singleton; its nmpServerMode and nmpClientMode flags pick resource paths,
	 * titles and the permission rule used to enable editing buttons.
	 */
	private ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
	/**
	 * Both images are created by openLicensePromptGUI and owned by its shell, which disposes them;
	 * another call replaces the references with new images.
	 */
	private Image ico = null;
	private Image logo = null;

	/**
	 * Blocks the caller until the prompt shell is disposed, because it runs its own
	 * readAndDispatch loop at the end, so it must be called on the UI thread.
	 */
	public void openLicensePromptGUI (Shell parentShell) {
		Nmpv2LicenseManager lm = Nmpv2LicenseManager.getLicenseManager();
		
		Display display = Display.getDefault();
		
		InputStream is = null;
		
		// A missing resource gives a null stream and no image; any other failure is only
		// debug-logged, so the dialog still opens, without an icon.
		try {
			is = this.getClass().getResourceAsStream("/images/app_img/" + (al.nmpServerMode ? "Server.ico" : "app.ico"));
			if(is != null) { ico = new Image(display, is); is.close(); }
		} catch (Exception e) { NmpLogManager.getLogManager().debugLog(e); }
		
		try {
			// Server mode picks one of two PNG logos by the isSBM() flag; otherwise a JPEG logo is
			// used.
			String logo_path = al.nmpServerMode ?
					(ReleaseInfo.getReleaseInfo().isSBM() ? "/images/app_img/logo_sbm.png" : "/images/app_img/logo_server.png") : 
						"/images/app_img/logo.jpg";
			is = this.getClass().getResourceAsStream(logo_path);
			if(is != null) { logo = new Image(display, is); is.close(); }
		} catch (Exception e) { NmpLogManager.getLogManager().debugLog(e); }
		
		// APPLICATION_MODAL blocks input to all other shells of the application while the prompt
		// is open.
		final Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		sh.setText((al.nmpServerMode ? (ReleaseInfo.getReleaseInfo().isSBM() ? "SBM" : "NMP Enterprise") : "NMP") + " - " + Localization.LicenseManagerGUI_10);
		sh.setImage(ico);
		GridLayout gridLayout = new GridLayout(1, true); 
		sh.setLayout(gridLayout);
		
		// SWT images hold native resources that are not freed by garbage collection, so they are
		// disposed together with the shell that shows them; the isDisposed checks keep a second
		// dispose from failing.
		sh.addDisposeListener(new DisposeListener(){
			public void widgetDisposed(DisposeEvent e) {
				
				if(ico != null && !ico.isDisposed())
					ico.dispose();
				if(logo != null && !logo.isDisposed())
					logo.dispose();
			}
		});
		
		// A width hint of 250 sets the minimum width of the single layout column, which the group
		// and buttons below fill as well.
		GridData gridData = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
    	gridData.widthHint = 250;
		Canvas logoCanvas = new Canvas(sh, SWT.BORDER);
		logoCanvas.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
		logoCanvas.setLayoutData(gridData);
		logoCanvas.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				
				// draw the logo centered on the canvas
				if(logo != null && !logo.isDisposed()) {
					// Centers the logo; for example a 250-pixel-wide canvas and a 200-pixel-wide
					// logo give x = (250 - 200) / 2 = 25. A logo wider than the canvas gives a
					// negative x and is clipped on both sides.
					int x = (logoCanvas.getSize().x - logo.getImageData().width) / 2;
					int y = (logoCanvas.getSize().y - logo.getImageData().height) / 2;
					e.gc.drawImage(logo, x, y);
				}
			}
		});
		
		Group grp = new Group(sh, SWT.NONE);
		grp.setLayout(new GridLayout(1, true));
		
		gridData = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		grp.setLayoutData(gridData);
		
		GridData grpGd = new GridData(); 
		grpGd.grabExcessHorizontalSpace = true; 
		grpGd.horizontalAlignment = GridData.FILL; 
		
		Button btLoad = new org.eclipse.swt.widgets.Button(grp, SWT.PUSH);
		btLoad.setText(Localization.LicenseManagerGUI_11);	
		gridData = new GridData(SWT.FILL, GridData.CENTER, true, false);
		btLoad.setLayoutData(gridData);
		btLoad.pack();
		btLoad.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {

				// A system time that the license manager rejects blocks installation; the dialog
				// is then closed after the error message, without opening a file dialog.
				boolean installPossible = true;
				if(!Nmpv2LicenseManager.getLicenseManager().isSystemTimeValid()) {
					MessageDialog.openError(sh, Localization.LicenseManagerGUI_12,
											Localization.LicenseManagerGUI_13 + "\n"+
											Localization.LicenseManagerGUI_15 + "\n"+
											Localization.LicenseManagerGUI_17);
					installPossible = false;
				}
				
				boolean installed = false;
				if(installPossible) {

					// When no valid product record is installed yet, the chosen file is required
					// to carry one, which installLicenseFile passes on to the license check.
					boolean isValidProductAvailable = Nmpv2LicenseManager.getLicenseManager().isValidProductRecordAvailable();
					installed = installLicenseFile(sh, !isValidProductAvailable);
					// The state is read again after the install attempt, because the chosen file
					// may have added a product record or a maintenance period.
					isValidProductAvailable = Nmpv2LicenseManager.getLicenseManager().isValidProductRecordAvailable();
					boolean isInMaintenancePeriod = Nmpv2LicenseManager.getLicenseManager().isSoftwareInMaintenancePeriod();
					boolean firstRequestForMaintenanceLicense = true;
					// Keeps offering further installs while the software is outside its
					// maintenance period; the loop ends only when the user declines or an
					// installed file brings the software into maintenance.
					while(!isInMaintenancePeriod) {
						boolean answere = false;
						// Without a product record the same question is asked each time and the
						// first-request flag is reset; with one, the first question differs from
						// the repeated ones, e.g. ask 1 shows LicenseManagerGUI_1, ask 2 onward
						// shows LicenseManagerGUI_2.
						if(!isValidProductAvailable) {
							answere = MessageDialog.openQuestion(parentShell, Localization.LicenseManagerGUI_93, Localization.LicenseManagerGUI_0);
							firstRequestForMaintenanceLicense = true;
						} else {
							answere = MessageDialog.openQuestion(parentShell, Localization.LicenseManagerGUI_93, firstRequestForMaintenanceLicense ? Localization.LicenseManagerGUI_1 : Localization.LicenseManagerGUI_2);
							firstRequestForMaintenanceLicense = false;
						}
						
						// Declining leaves installed with the result of the latest attempt only,
						// so an earlier successful install followed by a failed one keeps the
						// prompt open.
						if(!answere)
							break;

						installed = installLicenseFile(sh, !isValidProductAvailable);
						isValidProductAvailable = Nmpv2LicenseManager.getLicenseManager().isValidProductRecordAvailable();
						isInMaintenancePeriod = Nmpv2LicenseManager.getLicenseManager().isSoftwareInMaintenancePeriod();
					}
				}

				// The prompt closes after a successful latest install or after the time error; a
				// cancelled file dialog leaves it open for another try.
				if(installed || !installPossible)
					sh.close();
			}
		});
		
		Button btClose = new org.eclipse.swt.widgets.Button(grp, SWT.PUSH);
		btClose.setText(Localization.LicenseManagerGUI_18);	
		gridData = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		btClose.setLayoutData(gridData);
		btClose.pack();
		btClose.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				sh.close();
			}
		});
		
		// Packing after layout sizes the shell to the preferred size of its children before it is
		// centered.
		sh.layout();
		sh.pack();

		Monitor primary = display.getPrimaryMonitor();
		Rectangle bounds = primary.getBounds();
		Rectangle rect = sh.getBounds();
		// Centers on the primary monitor; for a monitor at x 0 with width 1920 and a shell 400
		// wide, x = 0 + (1920 - 400) / 2 = 760.
		int x = bounds.x + (bounds.width - rect.width) / 2;
		int y = bounds.y + (bounds.height - rect.height) / 2;
		sh.setLocation(x, y);
		sh.forceActive();
		sh.forceFocus();
		sh.open();
		// On Linux the shell is packed a second time once it is visible.
		if (SystemUtils.IS_OS_LINUX) sh.pack();

		// These checks run after open so the error dialogs appear on top of the visible prompt,
		// not before it.
		if(!lm.isSystemTimeValid()) {
			MessageDialog.openError(sh, Localization.LicenseManagerGUI_19,
									Localization.LicenseManagerGUI_20 + "\n"+
							    	Localization.LicenseManagerGUI_22 + "\n"+
									Localization.LicenseManagerGUI_24);
		}

		// The release-date check only runs when a valid product record exists; without one there
		// is no licensed release range to compare against.
		if(lm.isValidProductRecordAvailable()) {
			boolean isSoftwareReleaseAllowed = lm.isSoftwareReleaseUsagePossible(ReleaseInfo.getReleaseInfo().getReleaseDate());
			if(!isSoftwareReleaseAllowed) {
				MessageDialog.openError(sh, Localization.LicenseManagerGUI_29,
										Localization.LicenseManagerGUI_30 + "\n"+
										Localization.LicenseManagerGUI_32 +
										" (" + ReleaseInfo.getReleaseInfo().getSoftwareClassName() + ")\n" +
										Localization.LicenseManagerGUI_36 + "\n"+
										Localization.LicenseManagerGUI_38);
			}
		}

		// Standard SWT event loop: dispatches pending events and sleeps when none are queued,
		// returning only after the prompt shell is disposed.
		while (!sh.isDisposed()) {

			if (!display.readAndDispatch())
				display.sleep();
		}
	}
	
	/**
	 * Set only by openLicenseManagerGUI; setLicenseInfo and the row color helpers take their
	 * Display from it, so they need that method to have run first.
	 */
	private Shell parentShell = null;
	
	/**
	 * Returns right after opening the window; the window relies on the caller's event loop for its
	 * events.
	 */
	public void openLicenseManagerGUI(Shell parenShell) {
		
		// Stored before any part is built, because createProductInfo calls setLicenseInfo, which
		// reads parentShell's display.
		this.parentShell = parenShell;
		final Shell shell = new Shell(this.parentShell, SWT.SHELL_TRIM | SWT.APPLICATION_MODAL);
		shell.setText(Localization.LicenseManagerGUI_39);
		shell.setImage(this.parentShell.getImage());
		
		GridLayout layout = new GridLayout(1, true);
		
		// The summary keeps its preferred height while both tables take the spare vertical space,
		// with height hints of 100 and 200 as their starting sizes.
		GridData gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false, 1, 1);
		Group groupProductInfo = createProductInfo(shell);
		groupProductInfo.setLayoutData(gd);
		
		gd = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1); gd.heightHint = 100;
		Group groupLicenseFiles = createLicenseFilesList(shell);
		groupLicenseFiles.setLayoutData(gd);
		
		gd = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1); gd.heightHint = 200;
		Group groupLicenseRecords = createLicenseRecordsList(shell);
		groupLicenseRecords.setLayoutData(gd);
		
		gd = new GridData(GridData.END, SWT.BEGINNING, false, false, 1, 1);
		Composite compositeActionButtons = createActionButtons(shell);
		compositeActionButtons.setLayoutData(gd);
		
		shell.setLayout(layout);
		
		// Uses a size computed by GuiActions when it returns one and falls back to the packed
		// preferred size when it returns null.
		Point windowSize = GuiActions.calculateWindowSize(shell);
		if (windowSize==null) shell.pack(); else shell.setSize(windowSize);
		
		// Unregistering on dispose pairs with the registration after open, so the license manager
		// never keeps a reference to a closed window.
		shell.addDisposeListener(new DisposeListener() {
			
			@Override
			public void widgetDisposed(DisposeEvent e) {

				Nmpv2LicenseManager.getLicenseManager().unregisterLicenseManagerGUI();
			}
		});
		shell.open();
		
		// Registered only after the shell is open, so every widget that refresh() touches already
		// exists when the license manager can call it.
		Nmpv2LicenseManager.getLicenseManager().registerLicenseManagerGUI(this);
	}
	
	/**
	 * Value widgets of the product summary; setLicenseInfo rewrites their text and colors each
	 * time it runs. The data point fields stay null unless isSBM() is true.
	 */
	private Label lSwClassVal = null;
	private Label lSwVariantVal = null;
	private Label lEndOfSwMaintenanceVal = null;
	private Label lSwUpdateVal = null;
	private Label lMaxNumOfMgntDevVal = null;
	private Label lMaxDevicesForMaintenanceVal = null;
	private Label lCurrentNumOfMgntDevVal = null;
	private Label lMaxNumOfMgntDpsVal = null;
	private Label lMaxDatapointsForMaintenanceVal = null;
	private Label lCurrentNumOfMgntDpsVal = null;
	private Text tSystemKeyVal = null;
	private Text tUsbKeyVal = null;
	private Label lLicenseViolation_update = null;
	private Label lLicenseViolation_numOfDevices = null;
	private Label lLicenseViolation_numOfDatapoints = null;
	
	/**
	 * Lays out label and value pairs in a six-column grid and fills them once through
	 * setLicenseInfo before returning the group.
	 */
	private Group createProductInfo(final Shell parent) {
		
		// Derives a bold variant of the system font; the created Font is owned here and freed by
		// the group's dispose listener.
		FontDescriptor boldDescriptor = FontDescriptor.createFrom(parent.getDisplay().getSystemFont()).setStyle(SWT.BOLD);
		final Font boldFont = boldDescriptor.createFont(parent.getDisplay());
		
		// Each row fills six cells: a label and a value, then a label and a value spanning three
		// cells, or three label and value pairs, as in the device row.
		GridLayout layout = new GridLayout(6, false);
		layout.horizontalSpacing = 25;
		
		Group group = new Group(parent, SWT.NONE);
		group.setText(Localization.LicenseManagerGUI_40);
		group.setLayout(layout);
		
		final Label lSwClass = new Label(group, SWT.NONE);
		lSwClass.setText(Localization.LicenseManagerGUI_41 + ":");
		lSwClassVal = new Label(group, SWT.NONE);
		lSwClassVal.setFont(boldFont);

		final Label lSwVariant = new Label(group, SWT.NONE);
		lSwVariant.setText(Localization.LicenseManagerGUI_43 + ":");
		lSwVariantVal = new Label(group, SWT.NONE);
		lSwVariantVal.setFont(boldFont);
		// Spanning three cells makes the second pair fill the rest of the row: 1 + 1 + 1 + 3 = 6.
		lSwVariantVal.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, true, false, 3, 1));

		final Label lEndOfSwMaintenance = new Label(group, SWT.NONE);
		lEndOfSwMaintenance.setText(Localization.LicenseManagerGUI_45 + ":");
		lEndOfSwMaintenanceVal = new Label(group, SWT.NONE);
		lEndOfSwMaintenanceVal.setFont(boldFont);

		final Label lSwUpdate = new Label(group, SWT.NONE);
		lSwUpdate.setText(Localization.LicenseManagerGUI_47 + ":");
		lSwUpdateVal = new Label(group, SWT.NONE);
		lSwUpdateVal.setFont(boldFont);
		lSwUpdateVal.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, true, false, 3, 1));

		final Label lMaxNumOfMgntDev = new Label(group, SWT.NONE); 
			// With lifetime product maintenance the device labels change meaning, and
			// setLicenseInfo fills the values of this row to match that branch.
			lMaxNumOfMgntDev.setText(Nmpv2LicenseManager.getLicenseManager().isLifetimeProductMaintenance() ?
										"Max possible device list size" : Localization.LicenseManagerGUI_49 + ":");
		lMaxNumOfMgntDevVal = new Label(group, SWT.NONE);
			lMaxNumOfMgntDevVal.setFont(boldFont);
		
		final Label lMaxDevicesForMaintenance = new Label(group, SWT.NONE);
			lMaxDevicesForMaintenance.setText(Nmpv2LicenseManager.getLicenseManager().isLifetimeProductMaintenance() ?
										"Current device list size" : Localization.LicenseManagerGUI_51 + ":");
		lMaxDevicesForMaintenanceVal = new Label(group, SWT.NONE);
			lMaxDevicesForMaintenanceVal.setFont(boldFont);
		
		final Label lCurrentNumOfMgntDev = new Label(group, SWT.NONE);
			lCurrentNumOfMgntDev.setText(Localization.LicenseManagerGUI_53 + ":");
		lCurrentNumOfMgntDevVal = new Label(group, SWT.NONE);
			lCurrentNumOfMgntDevVal.setFont(boldFont);
		
		// The data point row exists only when isSBM() is true; setLicenseInfo checks the same flag
		// before touching these fields.
		if(ReleaseInfo.getReleaseInfo().isSBM()) {
			final Label lMaxNumOfMgntDps = new Label(group, SWT.NONE); 
				lMaxNumOfMgntDps.setText(Nmpv2LicenseManager.getLicenseManager().isLifetimeProductMaintenance() ?
											"Max possible data point list size" : Localization.LicenseManagerGUI_23 + ":");
			lMaxNumOfMgntDpsVal = new Label(group, SWT.NONE);
				lMaxNumOfMgntDpsVal.setFont(boldFont);
			
			final Label lMaxDatapointsForMaintenance = new Label(group, SWT.NONE);
				lMaxDatapointsForMaintenance.setText(Nmpv2LicenseManager.getLicenseManager().isLifetimeProductMaintenance() ?
											"Current data point list size" : Localization.LicenseManagerGUI_42 + ":");
			lMaxDatapointsForMaintenanceVal = new Label(group, SWT.NONE);
				lMaxDatapointsForMaintenanceVal.setFont(boldFont);
			
			final Label lCurrentNumOfMgntDps = new Label(group, SWT.NONE);
				lCurrentNumOfMgntDps.setText(Localization.LicenseManagerGUI_46 + ":");
			lCurrentNumOfMgntDpsVal = new Label(group, SWT.NONE);
				lCurrentNumOfMgntDpsVal.setFont(boldFont);
		}
		
		final Label lHardwareKey = new Label(group, SWT.NONE);
			lHardwareKey.setText(Localization.LicenseManagerGUI_55 + ":");
		// Read-only Text instead of Label lets the user select and copy the key; the widget
		// background keeps it looking like a label.
		tSystemKeyVal = new Text(group, SWT.READ_ONLY);		
			tSystemKeyVal.setFont(boldFont);
			tSystemKeyVal.setBackground(tSystemKeyVal.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
			// A span of five fills the row after the one-cell caption: 1 + 5 = 6.
			tSystemKeyVal.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, true, false, 5, 1));
		
		final Label lUsbKey = new Label(group, SWT.NONE);
			lUsbKey.setText(Localization.LicenseManagerGUI_56 + ":");
		tUsbKeyVal = new Text(group, SWT.READ_ONLY);		
			tUsbKeyVal.setFont(boldFont);
			tUsbKeyVal.setBackground(tUsbKeyVal.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
			tUsbKeyVal.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, true, false, 5, 1));
			
		// Starts excluded from the grid; setLicenseInfo switches exclude on each refresh, so the
		// warning takes space only while the condition holds. The text depends on whether the
		// license is an evaluation.
		lLicenseViolation_update = new Label(group, SWT.NONE);
			lLicenseViolation_update.setFont(boldFont);
			lLicenseViolation_update.setForeground(lLicenseViolation_update.getDisplay().getSystemColor(SWT.COLOR_RED));
			lLicenseViolation_update.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, true, false, 6, 1));
			((GridData) lLicenseViolation_update.getLayoutData()).exclude = true;
			lLicenseViolation_update.setText(Nmpv2LicenseManager.getLicenseManager().isEvaluation() ? Localization.LicenseManagerGUI_3 : Localization.LicenseManagerGUI_57);
			
		lLicenseViolation_numOfDevices = new Label(group, SWT.NONE);
			lLicenseViolation_numOfDevices.setFont(boldFont);
			lLicenseViolation_numOfDevices.setForeground(lLicenseViolation_numOfDevices.getDisplay().getSystemColor(SWT.COLOR_RED));
			lLicenseViolation_numOfDevices.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, true, false, 6, 1));
			((GridData) lLicenseViolation_numOfDevices.getLayoutData()).exclude = true;
			lLicenseViolation_numOfDevices.setText(Localization.LicenseManagerGUI_58);

		// Created only for isSBM(), matching the guarded exclude update in setLicenseInfo.
		if(ReleaseInfo.getReleaseInfo().isSBM()) {
			lLicenseViolation_numOfDatapoints = new Label(group, SWT.NONE);
				lLicenseViolation_numOfDatapoints.setFont(boldFont);
				lLicenseViolation_numOfDatapoints.setForeground(lLicenseViolation_numOfDevices.getDisplay().getSystemColor(SWT.COLOR_RED));
				lLicenseViolation_numOfDatapoints.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, true, false, 6, 1));
				((GridData) lLicenseViolation_numOfDatapoints.getLayoutData()).exclude = true;
				lLicenseViolation_numOfDatapoints.setText(Localization.LicenseManagerGUI_54);
		}

		// The font is not held by any registry, so it must be disposed here or its native handle
		// stays allocated.
		group.addDisposeListener(new DisposeListener() {
			
			@Override
			public void widgetDisposed(DisposeEvent e) {

				boldFont.dispose();
			}
		});

		// Runs after every value widget exists, because setLicenseInfo writes to all of them.
		setLicenseInfo();
		
		return group;
	}

	/**
	 * Needs parentShell set and the summary widgets built; it only writes text, colors and exclude
	 * flags and builds nothing.
	 */
	private void setLicenseInfo()  {
		
		// syncExec runs the update on the UI thread and waits for it, so refresh() can be called
		// from another thread; on the UI thread it runs at once.
		parentShell.getDisplay().syncExec(new Runnable() {
			
			@Override
			public void run() {

				// The release class is converted through SOFTWARE_CLASS.valueOf and shown by its
				// constant name.
				lSwClassVal.setText(SOFTWARE_CLASS.valueOf(ReleaseInfo.getReleaseInfo().getSoftwareClass()).name());
				lSwClassVal.pack();

				// With isSBM() the variant is the fixed text sbm; otherwise the license manager's
				// variant in lower case.
				lSwVariantVal.setText(ReleaseInfo.getReleaseInfo().isSBM() ? "sbm" :
										Nmpv2LicenseManager.getLicenseManager().getSoftwareVariant().name().toLowerCase());
				lSwVariantVal.pack();

				// The maintenance state sets both the text and its color: dark green while updates
				// are possible, dark yellow once they are not.
				final boolean isSoftwareUpdatePossible = Nmpv2LicenseManager.getLicenseManager().isSoftwareInMaintenancePeriod();
				lEndOfSwMaintenanceVal.setText(Nmpv2LicenseManager.getLicenseManager().getEndOfSoftwareMaintenanceDate());
				lEndOfSwMaintenanceVal.pack();
				lSwUpdateVal.setText(isSoftwareUpdatePossible ? Localization.LicenseManagerGUI_33 : Localization.LicenseManagerGUI_34);
				lSwUpdateVal.setForeground(isSoftwareUpdatePossible ? 
											lSwUpdateVal.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN) : 
											lSwUpdateVal.getDisplay().getSystemColor(SWT.COLOR_DARK_YELLOW));
				lSwUpdateVal.pack();

				// A lifetime license whose max possible device list size equals -255 shows the
				// localized text LicenseManagerGUI_5; every other case shows the max possible
				// number of managed devices.
				lMaxNumOfMgntDevVal.setText(Nmpv2LicenseManager.getLicenseManager().isLifetimeProductMaintenance() &&
											Nmpv2LicenseManager.getLicenseManager().getMaxPossibleDeviceListSize() == -255 ?
										Localization.LicenseManagerGUI_5 :
										Integer.toString(Nmpv2LicenseManager.getLicenseManager().getMaxPossibleNumberOfManagedDevices()));
				lMaxNumOfMgntDevVal.pack();

				// In the lifetime branch the second value shows the current device count and the
				// third the maintenance limit; the other branch shows them in the opposite order.
				if(Nmpv2LicenseManager.getLicenseManager().isLifetimeProductMaintenance()) {
					lMaxDevicesForMaintenanceVal.setText(Integer.toString(Nmpv2LicenseManager.getLicenseManager().getCurrentNumberOfManagedDevices()));
					// Dark yellow marks a current count above the max possible count; e.g. 120
					// current against 100 possible is dark yellow, 80 is blue.
					lMaxDevicesForMaintenanceVal.setForeground(Nmpv2LicenseManager.getLicenseManager().getCurrentNumberOfManagedDevices() > Nmpv2LicenseManager.getLicenseManager().getMaxPossibleNumberOfManagedDevices() ?
																lMaxDevicesForMaintenanceVal.getDisplay().getSystemColor(SWT.COLOR_DARK_YELLOW) :
																lMaxDevicesForMaintenanceVal.getDisplay().getSystemColor(SWT.COLOR_BLUE));
					lMaxDevicesForMaintenanceVal.pack();
					
					// With isSBM() the maintenance device limit is shown as a dash; the color
					// stays blue either way.
					lCurrentNumOfMgntDevVal.setText(ReleaseInfo.getReleaseInfo().isSBM() ? "-" : Integer.toString(Nmpv2LicenseManager.getLicenseManager().getMaxDevicesForMaintenance()));
					lCurrentNumOfMgntDevVal.setForeground(lCurrentNumOfMgntDevVal.getDisplay().getSystemColor(SWT.COLOR_BLUE));
					lCurrentNumOfMgntDevVal.pack();
				} else {
					// Here the maintenance limit turns dark yellow when it is above the max
					// possible count, e.g. a limit of 150 with 100 possible.
					lMaxDevicesForMaintenanceVal.setText(Integer.toString(Nmpv2LicenseManager.getLicenseManager().getMaxDevicesForMaintenance()));
					lMaxDevicesForMaintenanceVal.setForeground(Nmpv2LicenseManager.getLicenseManager().getMaxDevicesForMaintenance() > Nmpv2LicenseManager.getLicenseManager().getMaxPossibleNumberOfManagedDevices() ?
																lMaxDevicesForMaintenanceVal.getDisplay().getSystemColor(SWT.COLOR_DARK_YELLOW) :
																lMaxDevicesForMaintenanceVal.getDisplay().getSystemColor(SWT.COLOR_BLUE));
					lMaxDevicesForMaintenanceVal.pack();

					lCurrentNumOfMgntDevVal.setText(Integer.toString(Nmpv2LicenseManager.getLicenseManager().getCurrentNumberOfManagedDevices()));
					// Red marks more managed devices than the maintenance limit; e.g. limit 50,
					// current 60 is red, current 50 is dark green.
					lCurrentNumOfMgntDevVal.setForeground(Nmpv2LicenseManager.getLicenseManager().getCurrentNumberOfManagedDevices() > Nmpv2LicenseManager.getLicenseManager().getMaxDevicesForMaintenance() ?
																lCurrentNumOfMgntDevVal.getDisplay().getSystemColor(SWT.COLOR_RED) :
																lCurrentNumOfMgntDevVal.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
					lCurrentNumOfMgntDevVal.pack();
				}
					
				// Follows the device logic above for data points, except that a count or limit of
				// -1 is shown as a dash instead of a number.
				if(ReleaseInfo.getReleaseInfo().isSBM()) {
					
					// Nested conditional: the -255 check comes first, then a max possible count of
					// -1 gives a dash, else the number is shown.
					lMaxNumOfMgntDpsVal.setText(Nmpv2LicenseManager.getLicenseManager().isLifetimeProductMaintenance() &&
												Nmpv2LicenseManager.getLicenseManager().getMaxPossibleDataPointListSize() == -255 ?
											Localization.LicenseManagerGUI_5 :
											Nmpv2LicenseManager.getLicenseManager().getMaxPossibleNumberOfManagedDatapoints() == -1 ?
												"-" :
												Integer.toString(Nmpv2LicenseManager.getLicenseManager().getMaxPossibleNumberOfManagedDatapoints()));
					lMaxNumOfMgntDpsVal.pack();
					
					if(Nmpv2LicenseManager.getLicenseManager().isLifetimeProductMaintenance()) {
						// The current count is compared with the max possible count even when
						// either is -1; the dash only affects the text.
						lMaxDatapointsForMaintenanceVal.setText(Nmpv2LicenseManager.getLicenseManager().getCurrentNumberOfManagedDatapoints() == -1 ?
																	"-" :
																	Integer.toString(Nmpv2LicenseManager.getLicenseManager().getCurrentNumberOfManagedDatapoints()));
						lMaxDatapointsForMaintenanceVal.setForeground(Nmpv2LicenseManager.getLicenseManager().getCurrentNumberOfManagedDatapoints() > Nmpv2LicenseManager.getLicenseManager().getMaxPossibleNumberOfManagedDatapoints() ?
																			lMaxDatapointsForMaintenanceVal.getDisplay().getSystemColor(SWT.COLOR_DARK_YELLOW) :
																			lMaxDatapointsForMaintenanceVal.getDisplay().getSystemColor(SWT.COLOR_BLUE));
						lMaxDatapointsForMaintenanceVal.pack();
						
						// In the lifetime branch the third value holds the maintenance limit, in
						// blue regardless of its value.
						lCurrentNumOfMgntDpsVal.setText(Nmpv2LicenseManager.getLicenseManager().getMaxDatapointsForMaintenance() == -1 ?
																		"-" :
																		Integer.toString(Nmpv2LicenseManager.getLicenseManager().getMaxDatapointsForMaintenance()));
						lCurrentNumOfMgntDpsVal.setForeground(lCurrentNumOfMgntDpsVal.getDisplay().getSystemColor(SWT.COLOR_BLUE));
						lCurrentNumOfMgntDpsVal.pack();
					} else {
						// A maintenance limit above the max possible count is dark yellow, e.g.
						// 5000 against 2000.
						lMaxDatapointsForMaintenanceVal.setText(Nmpv2LicenseManager.getLicenseManager().getMaxDatapointsForMaintenance() == -1 ?
																		"-" :
																		Integer.toString(Nmpv2LicenseManager.getLicenseManager().getMaxDatapointsForMaintenance()));
						lMaxDatapointsForMaintenanceVal.setForeground(Nmpv2LicenseManager.getLicenseManager().getMaxDatapointsForMaintenance() > Nmpv2LicenseManager.getLicenseManager().getMaxPossibleNumberOfManagedDatapoints() ?
																		lMaxDatapointsForMaintenanceVal.getDisplay().getSystemColor(SWT.COLOR_DARK_YELLOW) :
																		lMaxDatapointsForMaintenanceVal.getDisplay().getSystemColor(SWT.COLOR_BLUE));
						lMaxDatapointsForMaintenanceVal.pack();

						// Read once into a local so the text and the color use the same count.
						int currentNumberOfManagedDatapoints = Nmpv2LicenseManager.getLicenseManager().getCurrentNumberOfManagedDatapoints();
						lCurrentNumOfMgntDpsVal.setText(currentNumberOfManagedDatapoints == -1 ?
															"-" :
															Integer.toString(currentNumberOfManagedDatapoints));
						// A limit of -1 never turns the count red; e.g. limit -1 and count 10
						// shows 10 in dark green, while limit 100 and count 150 is red.
						lCurrentNumOfMgntDpsVal.setForeground(Nmpv2LicenseManager.getLicenseManager().getMaxDatapointsForMaintenance() != -1 &&
																currentNumberOfManagedDatapoints > Nmpv2LicenseManager.getLicenseManager().getMaxDatapointsForMaintenance() ?
																lCurrentNumOfMgntDpsVal.getDisplay().getSystemColor(SWT.COLOR_RED) :
																lCurrentNumOfMgntDpsVal.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
						lCurrentNumOfMgntDpsVal.pack();
					}
				}

				// A null system key is shown as the localized text LicenseManagerGUI_60 instead of
				// a key.
				tSystemKeyVal.setText(Nmpv2LicenseManager.getLicenseManager().getUsedSystemKey() == null ?
										Localization.LicenseManagerGUI_60 :
										Nmpv2LicenseManager.getLicenseManager().getUsedSystemKey());
				// A null foreground restores the default text color; red appears only for a
				// missing key when neither keyless activation nor evaluation applies.
				tSystemKeyVal.setForeground(Nmpv2LicenseManager.getLicenseManager().isNoLicenseActivationKeyAllowed() || Nmpv2LicenseManager.getLicenseManager().isEvaluation() ?
											null :
											Nmpv2LicenseManager.getLicenseManager().getUsedSystemKey() == null ?
											tSystemKeyVal.getDisplay().getSystemColor(SWT.COLOR_RED) :
											null);
				// Four cases: a present USB key shows its number, plus a suffix with
				// Nmpv2LicenseManager_84 text when no license uses USB activation; an absent key
				// shows LicenseManagerGUI_60 text when some license needs it, else
				// Nmpv2LicenseManager_84 text.
				tUsbKeyVal.setText(Nmpv2LicenseManager.getLicenseManager().isUsbKeyPresent() ?
												Integer.toString(Nmpv2LicenseManager.getLicenseManager().getUsedUsbKey(false)) +
												(Nmpv2LicenseManager.getLicenseManager().isAnyLicenseWithUsbKeyActivation() ?
														"" :
														" (" + Localization.Nmpv2LicenseManager_84 + ")") :
												(Nmpv2LicenseManager.getLicenseManager().isAnyLicenseWithUsbKeyActivation() ?
														Localization.LicenseManagerGUI_60 :
														Localization.Nmpv2LicenseManager_84));
				// Red only when the key is absent, some license uses USB activation, and neither
				// keyless activation nor evaluation applies.
				tUsbKeyVal.setForeground(Nmpv2LicenseManager.getLicenseManager().isUsbKeyPresent() == true || Nmpv2LicenseManager.getLicenseManager().isAnyLicenseWithUsbKeyActivation() == false || Nmpv2LicenseManager.getLicenseManager().isNoLicenseActivationKeyAllowed() || Nmpv2LicenseManager.getLicenseManager().isEvaluation() ?
											null :
											tUsbKeyVal.getDisplay().getSystemColor(SWT.COLOR_RED));
				
				((GridData) lLicenseViolation_update.getLayoutData()).exclude = Nmpv2LicenseManager.getLicenseManager().isSoftwareReleaseUsagePossible(ReleaseInfo.getReleaseInfo().getReleaseDate());
				((GridData) lLicenseViolation_numOfDevices.getLayoutData()).exclude = Nmpv2LicenseManager.getLicenseManager().isNumberOfManagedDevicesViolated() == false;
				// The two lines above exclude the update warning while this release may be used
				// and the device warning while the device limit holds; this one does the same for
				// data points, only under isSBM().
				if(ReleaseInfo.getReleaseInfo().isSBM()) 
					((GridData) lLicenseViolation_numOfDatapoints.getLayoutData()).exclude = Nmpv2LicenseManager.getLicenseManager().isNumberOfManagedDatapointsViolated() == false;

				// Exclude flags take effect only on the next layout, so the group is repacked and
				// laid out, then the shell is laid out again to give the group its new height.
				lLicenseViolation_update.getParent().pack();
				lLicenseViolation_update.getParent().layout();
				lLicenseViolation_update.getParent().getParent().layout();
			}
		});
	}
	
	/**
	 * One delete button per license entry, keyed by the entry object; update() reuses a button for
	 * an element already in the map and creates one otherwise.
	 */
	private Map<Object, Button> buttons = new HashMap<Object, Button>();
	/**
	 * Also read by getLicenseRecordFgColor to find the selected license file.
	 */
	private TableViewer licenseEntriesTableViewer = null;
	/**
	 * The table shows one row per license entry from the license manager; row colors come from the
	 * helper methods below, and the last column holds a delete button per row.
	 */
	private Group createLicenseFilesList(Shell parent) {
		
		// May be null; the delete button then gets no image.
		ImageDescriptor IMAGE_DELETE = getImageDescriptor("icons/o_collection_office/16x16/garbage_can.png");

		GridLayout layout = new GridLayout(1, true);
		Group group = new Group(parent, SWT.NONE);
		group.setText(Localization.LicenseManagerGUI_62);
		group.setLayout(layout);
		
		// SINGLE selection gives getLicenseRecordFgColor at most one selected license file to
		// highlight records for.
		licenseEntriesTableViewer = new TableViewer(group, SWT.SINGLE
													| SWT.BORDER
													| SWT.FULL_SELECTION);
		licenseEntriesTableViewer.getTable().setHeaderVisible(true);
		licenseEntriesTableViewer.getTable().setLinesVisible(true);
		licenseEntriesTableViewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		TableViewerColumn column = new TableViewerColumn(licenseEntriesTableViewer, SWT.NONE);
		column.getColumn().setText(Localization.LicenseManagerGUI_63);
		column.getColumn().setWidth(150);
		// Columns marked fixedWidth keep their width of 150; the column loop below packs only the
		// unmarked ones.
		column.getColumn().setData("fixedWidth", true);
		column.setLabelProvider(new ColumnLabelProvider() {
			
			@Override
			public String getText(Object element) {
				
				LicenseEntry entry = (LicenseEntry)element;
				return entry.getFile_name();
			}
			
			public Color getForeground(Object element) {
				
				return getLicenseEntryFgColor((LicenseEntry)element);
			}
		});

		column = new TableViewerColumn(licenseEntriesTableViewer, SWT.NONE);
		column.getColumn().setText(Localization.LicenseManagerGUI_65);
		column.setLabelProvider(new ColumnLabelProvider() {
			
			public String getText(Object element) {
				
				LicenseEntry entry = (LicenseEntry)element;
				// Shows the version number with the activation mode in brackets, e.g. a version
				// 2.0 entry as "2.0 [" followed by the mode's text and "]".
				return Double.toString(entry.getVersion()) + " [" + entry.getActivationMode().toString() + "]";
			}
			
			public Color getForeground(Object element) {
				
				return getLicenseEntryFgColor((LicenseEntry)element);
			}
		});
		
		column = new TableViewerColumn(licenseEntriesTableViewer, SWT.NONE);
		column.getColumn().setText(Localization.LicenseManagerGUI_66);
		column.setLabelProvider(new ColumnLabelProvider() {
			
			@Override
			public String getText(Object element) {
				
				LicenseEntry entry = (LicenseEntry)element;
				return entry.getType().toString();
			}
			
			public Color getForeground(Object element) {
				
				return getLicenseEntryFgColor((LicenseEntry)element);
			}
		});

		column = new TableViewerColumn(licenseEntriesTableViewer, SWT.NONE);
		column.getColumn().setText(Localization.LicenseManagerGUI_67);
		column.getColumn().setWidth(150);
		column.getColumn().setData("fixedWidth", true);
		column.setLabelProvider(new ColumnLabelProvider() {
			
			@Override
			public String getText(Object element) {
				
				LicenseEntry entry = (LicenseEntry)element;
				return entry.getLicenseHolder();
			}
			
			public Color getForeground(Object element) {
				
				return getLicenseEntryFgColor((LicenseEntry)element);
			}
		});

		column = new TableViewerColumn(licenseEntriesTableViewer, SWT.NONE);
		column.getColumn().setText(Localization.LicenseManagerGUI_69);
		column.setLabelProvider(new ColumnLabelProvider() {
			
			@Override
			public String getText(Object element) {
				
				LicenseEntry entry = (LicenseEntry)element;
				return entry.getOrderNumber();
			}
			
			public Color getForeground(Object element) {
				
				return getLicenseEntryFgColor((LicenseEntry)element);
			}
		});

		column = new TableViewerColumn(licenseEntriesTableViewer, SWT.NONE);
		column.getColumn().setText(Localization.LicenseManagerGUI_70);
		column.setLabelProvider(new ColumnLabelProvider() {
			
			@Override
			public String getText(Object element) {
				
				LicenseEntry entry = (LicenseEntry)element;
				return entry.getSoftwareClass().name();
			}
			
			public Color getForeground(Object element) {
				
				return getLicenseEntryFgColor((LicenseEntry)element);
			}
		});
		
		column = new TableViewerColumn(licenseEntriesTableViewer, SWT.NONE);
		column.getColumn().setText(Localization.LicenseManagerGUI_71);
		column.setLabelProvider(new ColumnLabelProvider() {
			
			@Override
			public String getText(Object element) {
				
				LicenseEntry entry = (LicenseEntry)element;
				return ReleaseInfo.getReleaseInfo().isSBM() ? "sbm" : entry.getSoftwareVariant().name();
			}
			
			public Color getForeground(Object element) {
				
				return getLicenseEntryFgColor((LicenseEntry)element);
			}
		});
		
		column = new TableViewerColumn(licenseEntriesTableViewer, SWT.NONE);
		column.getColumn().setText(Localization.LicenseManagerGUI_73);
		column.setLabelProvider(new ColumnLabelProvider() {
			
			@Override
			public String getText(Object element) {
				
				LicenseEntry entry = (LicenseEntry)element;
				return entry.getEntryStatus().toString();
			}
			
			public Color getForeground(Object element) {
				
				return getLicenseEntryFgColor((LicenseEntry)element);
			}
			
			public Color getBackground(Object element) {
				
				return getLicenseEntryBgColor_status((LicenseEntry)element);
			}
		});
		
		column = new TableViewerColumn(licenseEntriesTableViewer, SWT.NONE);
		column.getColumn().setText(Localization.LicenseManagerGUI_74);
		column.setLabelProvider(new ColumnLabelProvider() {
			
			@Override
			public String getText(Object element) {
				
				LicenseEntry entry = (LicenseEntry)element;
				// A maintenance range error shows start and end date joined by an arrow; otherwise
				// the remaining time while days remain, else the time spent out of maintenance.
				if(entry.getEntryStatus() == LICENSE_ENTRY_STATUS.MAINTENANCE_RANGE_ERROR)
					return entry.getMaintenance_start_date() + " \u2192 " + entry.getMaintenance_end_date();
				else if(entry.getMaintenance_remaining_days() > 0) return entry.getMaintenance_remaining_time();
				else return entry.getOutOfMaintenance_time();
			}
			
			public Color getForeground(Object element) {
				
				return getLicenseEntryFgColor((LicenseEntry)element);
			}
			
			public Color getBackground(Object element) {
				
				return getLicenseEntryBgColor_maintenance((LicenseEntry)element);
			}
		});
		
		// last column holds a delete button per license file
		column = new TableViewerColumn(licenseEntriesTableViewer, SWT.NONE);
		column.getColumn().setText("");
		column.setLabelProvider(new ColumnLabelProvider() {
			
			// Images made through this manager are disposed together with it, so each button image
			// is freed when the label provider is disposed.
			private ResourceManager resourceManager = new LocalResourceManager(JFaceResources.getResources());

			@Override
			public String getText(Object element) {
				
				// No text, so only the button placed over the cell is seen.
				return null;
			}

			@Override
			public void dispose() {

				super.dispose();
				resourceManager.dispose();
				Iterator<Button> buttonsIterator =  buttons.values().iterator();
				while(buttonsIterator.hasNext()) {
					Button bt = buttonsIterator.next();
					bt.dispose();
				}
				buttons.clear();
			}

			@Override
			public void update(ViewerCell cell) {

				// update() runs for each row of this column on every refresh or setInput; the
				// entry is written into the button again so the button always refers to the row's
				// current element.
				final LicenseEntry entry = (LicenseEntry)cell.getElement();
				TableItem item = (TableItem)cell.getItem();
				// A reused button is attached again to the TableEditor stored on the table item
				// under the key editor when the button was first created.
				if(buttons.containsKey(cell.getElement())) {
					Button button = buttons.get(cell.getElement());
					button.setData(entry);
					((TableEditor)item.getData("editor")).setEditor(button);
				} else {
					// The button is a child of the table itself, and the TableEditor below places
					// it over this cell.
					final Button button = new Button((Composite)cell.getViewerRow().getControl(), SWT.FLAT);
					button.setImage(IMAGE_DELETE != null ? resourceManager.createImage(IMAGE_DELETE) : null);
					button.setData(entry);
					button.setToolTipText(Localization.LicenseManagerGUI_31);
					// Enabled in server mode always, in client mode by the login's license edit
					// rights, otherwise only while an administrator is logged in; the install
					// button uses the same rule.
					button.setEnabled(al.nmpServerMode ?
										true :
										al.nmpClientMode ?
											ClientLoginManager.getInstance().getNmpsLicenseEditRights() :
											ApplicationLogic.getApplicationLogicInstance().getAdminLoggedStatus());
					buttons.put(cell.getElement(), button);
					button.addSelectionListener(new SelectionAdapter() {
						
				        @Override
					    public void widgetSelected(SelectionEvent e){

				        	// Deletion proceeds only on an explicit YES; any other answer leaves
				        	// the file in place.
				        	int response = MsgBox.displayBox(button.getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO,
				        									Localization.LicenseManagerGUI_35,Localization.LicenseManagerGUI_37);
				        	if(response == SWT.YES) {
				        		Nmpv2LicenseManager.getLicenseManager().deleteLicenseFile(entry);

				        		// All buttons are disposed and the map cleared before the new
				        		// input, so no button of a deleted entry remains on the table and
				        		// update() builds fresh buttons and editors for the reloaded rows.
				        		Iterator<Button> buttonsIterator =  buttons.values().iterator();
								while(buttonsIterator.hasNext()) {
									Button bt = buttonsIterator.next();
									bt.dispose();
								}
								buttons.clear();
								
				        		licenseEntriesTableViewer.setInput(Nmpv2LicenseManager.getLicenseManager().getLicenseEntries().toArray());
				        	}
					    }
					});
				    // grabHorizontal and grabVertical stretch the button to the full cell; the
				    // editor is kept on the item so the reuse branch above can reach it.
				    TableEditor editor = new TableEditor(item.getParent());
				    editor.grabHorizontal = true;
				    editor.grabVertical = true;
				    editor.setEditor(button, item, cell.getColumnIndex());
				    editor.layout();
				    item.setData("editor", editor);
				}
			}
		});
		
		// ArrayContentProvider turns the array from toArray() into one row per element.
		licenseEntriesTableViewer.setContentProvider(ArrayContentProvider.getInstance());
		licenseEntriesTableViewer.setInput(Nmpv2LicenseManager.getLicenseManager().getLicenseEntries().toArray());
		// Changing the file selection redraws the records table so getLicenseRecordFgColor can
		// highlight the records of the newly selected file; clearing the selection triggers no
		// redraw.
		licenseEntriesTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			
			@Override
			public void selectionChanged(SelectionChangedEvent event) {

				Object selectedElement = event.getStructuredSelection().getFirstElement();
				if(selectedElement != null)
					licenseRecordsTableViewer.refresh();
			}
		});
		
		// One comparator is shared by all column headers; each click passes the column index to it
		// and copies its direction to the table's sort indicator.
		final LicenseFileEntriesComparator licenseFilesComparator = new LicenseFileEntriesComparator();
		licenseEntriesTableViewer.setComparator(licenseFilesComparator);
		
		int colIndex = 0;
		// Packing runs after the rows are set, so unmarked columns are sized to their content and
		// header.
		for (TableColumn tableColumn : licenseEntriesTableViewer.getTable().getColumns()) {
			
			if(tableColumn.getData("fixedWidth") == null) tableColumn.pack();
			// The index is copied into a final local because the listener needs the value of this
			// iteration, not the counter after the loop.
			final int columnIndex = colIndex;
			tableColumn.addSelectionListener(new SelectionAdapter() {
				
				@Override
				public void widgetSelected(SelectionEvent e) {
					
					licenseFilesComparator.setColumn(columnIndex);
					int dir = licenseFilesComparator.getDirection();
					licenseEntriesTableViewer.getTable().setSortDirection(dir);
					licenseEntriesTableViewer.getTable().setSortColumn(tableColumn);
					licenseEntriesTableViewer.refresh();
				}
			});
			colIndex += 1;
		}
		
		return group;
	}
	
	/**
	 * Only COPY entries are greyed out; null leaves the table's default text color.
	 */
	private Color getLicenseEntryFgColor(LicenseEntry entry) {
		
		if(entry.getEntryStatus().equals(LICENSE_ENTRY_STATUS.COPY)) {
			
			return parentShell.getDisplay().getSystemColor(SWT.COLOR_GRAY);
		}
		
		return null;
	}

	/**
	 * Green for OK, red for the five key, time, class, variant and maintenance range error
	 * statuses, grey for COPY; any other status returns null and keeps the default background.
	 */
	private Color getLicenseEntryBgColor_status(LicenseEntry entry) {
		
		if(entry.getEntryStatus().equals(LICENSE_ENTRY_STATUS.OK)) {
			
			return GuiApplicationMain.cPastelLightGreen;
		} else { 
			if( entry.getEntryStatus().equals(LICENSE_ENTRY_STATUS.ACTIVATION_KEY_MISMATCH) ||
				entry.getEntryStatus().equals(LICENSE_ENTRY_STATUS.TIME_MANIPULATION) ||
				entry.getEntryStatus().equals(LICENSE_ENTRY_STATUS.SOFTWARE_CLASS_MISMATCH) ||
				entry.getEntryStatus().equals(LICENSE_ENTRY_STATUS.SOFTWARE_VARIANT_MISMATCH) ||
				entry.getEntryStatus().equals(LICENSE_ENTRY_STATUS.MAINTENANCE_RANGE_ERROR))
	
				return GuiApplicationMain.cPastelLightRed;
			else if(entry.getEntryStatus().equals(LICENSE_ENTRY_STATUS.COPY))
				
				return GuiApplicationMain.cPastelLightGray;
		}
		
		return null;
	}
	
	/**
	 * Red for a maintenance range error comes first; then green while days remain and grey once
	 * none remain, so every row gets a color.
	 */
	private Color getLicenseEntryBgColor_maintenance(LicenseEntry entry) {

		if(entry.getEntryStatus() == LICENSE_ENTRY_STATUS.MAINTENANCE_RANGE_ERROR)

			return GuiApplicationMain.cPastelLightRed;
		else if(entry.getMaintenance_remaining_days() > 0)
			
			return GuiApplicationMain.cPastelLightGreen;

		return GuiApplicationMain.cPastelLightGray;
	}
	
	/**
	 * Redrawn by the selection listener of the license file table so record colors follow that
	 * selection.
	 */
	private TableViewer licenseRecordsTableViewer = null;
	/**
	 * Shows the license records from the license manager in a sortable table whose columns depend
	 * on isSBM().
	 */
	private Group createLicenseRecordsList(Shell parent) {

		GridLayout layout = new GridLayout(1, true);
		Group group = new Group(parent, SWT.NONE);
		group.setText(Localization.LicenseManagerGUI_79);
		group.setLayout(layout);

		// HIDE_SELECTION keeps the selection from being drawn while the table lacks focus.
		licenseRecordsTableViewer = new TableViewer(group, SWT.SINGLE
															| SWT.BORDER
															| SWT.HIDE_SELECTION);
		licenseRecordsTableViewer.getTable().setHeaderVisible(true);
		licenseRecordsTableViewer.getTable().setLinesVisible(true);
		licenseRecordsTableViewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		TableViewerColumn column = new TableViewerColumn(licenseRecordsTableViewer, SWT.NONE);
		column.getColumn().setText(Localization.LicenseManagerGUI_80);
		column.setLabelProvider(new ColumnLabelProvider() {
			
			public String getText(Object element) {
				
				RecordEntry entry = (RecordEntry)element;
				return entry.getRecordArticleNo();
			}
			
			public Color getForeground(Object element) {
				
				return getLicenseRecordFgColor((RecordEntry)element);
			}
		});
		
		column = new TableViewerColumn(licenseRecordsTableViewer, SWT.NONE);
		column.getColumn().setText(Localization.LicenseManagerGUI_81);
		column.setLabelProvider(new ColumnLabelProvider() {
			
			@Override
			public String getText(Object element) {
				
				RecordEntry entry = (RecordEntry)element;
				return entry.getRecordType().toString();
			}
			
			public Color getForeground(Object element) {
				
				return getLicenseRecordFgColor((RecordEntry)element);
			}
		});

		column = new TableViewerColumn(licenseRecordsTableViewer, SWT.NONE);
		column.getColumn().setText(Localization.LicenseManagerGUI_82);
		column.setLabelProvider(new ColumnLabelProvider() {
			
			@Override
			public String getText(Object element) {
				
				RecordEntry entry = (RecordEntry)element;
				return entry.getMaintenance_period_text();
			}
			
			public Color getForeground(Object element) {
				
				return getLicenseRecordFgColor((RecordEntry)element);
			}
		});
		
		column = new TableViewerColumn(licenseRecordsTableViewer, SWT.NONE);
		column.getColumn().setText(Localization.LicenseManagerGUI_83);
		column.setLabelProvider(new ColumnLabelProvider() {
			
			@Override
			public String getText(Object element) {
				
				RecordEntry entry = (RecordEntry)element;
				return entry.getMaintenance_start_date();
			}
			
			public Color getForeground(Object element) {
				
				return getLicenseRecordFgColor((RecordEntry)element);
			}
		});
		
		column = new TableViewerColumn(licenseRecordsTableViewer, SWT.NONE);
		column.getColumn().setText(Localization.LicenseManagerGUI_84);
		column.setLabelProvider(new ColumnLabelProvider() {
			
			@Override
			public String getText(Object element) {
				
				RecordEntry entry = (RecordEntry)element;
				return entry.getMaintenance_end_date();
			}
			
			public Color getForeground(Object element) {
				
				return getLicenseRecordFgColor((RecordEntry)element);
			}
		});

		column = new TableViewerColumn(licenseRecordsTableViewer, SWT.NONE);
		column.getColumn().setText(Localization.LicenseManagerGUI_85);
		column.setLabelProvider(new ColumnLabelProvider() {
			
			public String getText(Object element) {
				
				RecordEntry entry = (RecordEntry)element;
				RECORD_TYPE recordType = entry.getRecordType();
				// With isSBM(), data point and product lifetime records show a dash instead of a
				// device count.
				return ReleaseInfo.getReleaseInfo().isSBM() &&
						(
							recordType == RECORD_TYPE.DATA_POINT_LICENSE ||
							recordType == RECORD_TYPE.PRODUCT_LIFETIME
						) ?
					"-" :
					"" + entry.getManagedDevices();
			}
			
			public Color getForeground(Object element) {
				
				return getLicenseRecordFgColor((RecordEntry)element);
			}
		});
		
		// This column exists only with isSBM(), so the index passed to the comparator for each
		// later column is one higher when it is present.
		if(ReleaseInfo.getReleaseInfo().isSBM()) {
			
			column = new TableViewerColumn(licenseRecordsTableViewer, SWT.NONE);
			column.getColumn().setText(Localization.LicenseManagerGUI_59);
			column.setLabelProvider(new ColumnLabelProvider() {
				
				@Override
				public String getText(Object element) {
					
					RecordEntry entry = (RecordEntry)element;
					return entry.getManagedDatapoints() == -1 ? "-" : "" + entry.getManagedDatapoints();
				}
				
				public Color getForeground(Object element) {
					
					return getLicenseRecordFgColor((RecordEntry)element);
				}
			});
		}

		column = new TableViewerColumn(licenseRecordsTableViewer, SWT.NONE);
		column.getColumn().setText(Localization.LicenseManagerGUI_87);
		column.setLabelProvider(new ColumnLabelProvider() {
			
			@Override
			public String getText(Object element) {
				
				RecordEntry entry = (RecordEntry)element;
				return entry.getEntryStatus().toString();
			}
			
			public Color getForeground(Object element) {
				
				return getLicenseRecordFgColor((RecordEntry)element);
			}
			
			public Color getBackground(Object element) {
				
				return getLicenseRecordBgColor_status((RecordEntry)element);
			}
		});
		
		column = new TableViewerColumn(licenseRecordsTableViewer, SWT.NONE);
		column.getColumn().setText(Localization.LicenseManagerGUI_88);
		column.setLabelProvider(new ColumnLabelProvider() {
			
			@Override
			public String getText(Object element) {
				
				RecordEntry entry = (RecordEntry)element;
				return entry.getMaintenance_remaining_time();
			}
			
			public Color getForeground(Object element) {
				
				return getLicenseRecordFgColor((RecordEntry)element);
			}
			
			public Color getBackground(Object element) {
				
				return getLicenseRecordBgColor_maintenance((RecordEntry)element);
			}
		});
		
		// Loaded once here; later changes arrive through refresh(), which replaces the input.
		licenseRecordsTableViewer.setContentProvider(ArrayContentProvider.getInstance());
		licenseRecordsTableViewer.setInput(Nmpv2LicenseManager.getLicenseManager().getLicenseRecords().toArray());
		
		final LicenseRecordsComparator licenseRecordsComparator = new LicenseRecordsComparator();
		licenseRecordsTableViewer.setComparator(licenseRecordsComparator);
		
		int colIndex = 0;
		// Unlike the files table, every column here is packed to its content.
		for (TableColumn tableColumn : licenseRecordsTableViewer.getTable().getColumns()) {
			
			tableColumn.pack();
			final int columnIndex = colIndex;
			tableColumn.addSelectionListener(new SelectionAdapter() {
				
				@Override
				public void widgetSelected(SelectionEvent e) {
					
					licenseRecordsComparator.setColumn(columnIndex);
					int dir = licenseRecordsComparator.getDirection();
					licenseRecordsTableViewer.getTable().setSortDirection(dir);
					licenseRecordsTableViewer.getTable().setSortColumn(tableColumn);
					licenseRecordsTableViewer.refresh();
				}
			});
			colIndex += 1;
		}
		
		return group;
	}
	
	/**
	 * Checked in order: blue for a record of the selected license file wins over grey for unused
	 * or wrong-model records; null keeps the default color.
	 */
	private Color getLicenseRecordFgColor(RecordEntry entry) {

		// records of the selected license file are highlighted
		final Object selectedLicenseEntry = licenseEntriesTableViewer.getStructuredSelection().getFirstElement();
		// getFirstElement returns null without a selection, so records are then colored by status
		// only.
		if(selectedLicenseEntry != null && selectedLicenseEntry instanceof LicenseEntry) {
			
			final LicenseEntry licenseEntry = (LicenseEntry)selectedLicenseEntry;
			if(entry.isRecordOf(licenseEntry)) {
				
				return parentShell.getDisplay().getSystemColor(SWT.COLOR_BLUE);
			}
		}
		
		// equals is called on the record status, so it has to be non-null here.
		if(entry.getEntryStatus().equals(LICENSE_RECORD_STATUS.NOT_USED) ||
			entry.getEntryStatus().equals(LICENSE_RECORD_STATUS.WRONG_LICENSING_MODEL)) {
			
			return parentShell.getDisplay().getSystemColor(SWT.COLOR_GRAY);
		}

		return null;
	}
	
	/**
	 * Green for IN_USE, grey for NOT_USED or WRONG_LICENSING_MODEL, light orange for
	 * OUT_OF_MAINTENANCE; any other status keeps the default background.
	 */
	private Color getLicenseRecordBgColor_status(RecordEntry entry) {
		
		if(entry.getEntryStatus().equals(LICENSE_RECORD_STATUS.IN_USE)) {
			
			return GuiApplicationMain.cPastelLightGreen;
		} else { 
			if(	entry.getEntryStatus().equals(LICENSE_RECORD_STATUS.NOT_USED) ||
				entry.getEntryStatus().equals(LICENSE_RECORD_STATUS.WRONG_LICENSING_MODEL))
				
				return GuiApplicationMain.cPastelLightGray;
			else if(entry.getEntryStatus().equals(LICENSE_RECORD_STATUS.OUT_OF_MAINTENANCE))
				
				return GuiApplicationMain.cPastelLightOrange;
		}
		
		return null;
	}

	/**
	 * Green needs both remaining days and IN_USE; NOT_USED with days left keeps the default
	 * background; every other case, including zero days, is grey.
	 */
	private Color getLicenseRecordBgColor_maintenance(RecordEntry entry) {

		if(entry.getMaintenance_remaining_days() > 0 && entry.getEntryStatus().equals(LICENSE_RECORD_STATUS.IN_USE))

			return GuiApplicationMain.cPastelLightGreen;
		else if(entry.getMaintenance_remaining_days() > 0 && entry.getEntryStatus().equals(LICENSE_RECORD_STATUS.NOT_USED))

			return null;

		return GuiApplicationMain.cPastelLightGray;
	}

	/**
	 * Three buttons in a row of three columns; only the install button is limited by user rights.
	 */
	private Composite createActionButtons(final Shell shell) {

		Composite composite = new Composite(shell, SWT.NONE);
		composite.setLayout(new GridLayout(3, false));
		
		final Button btShowLicenseAgreement = new Button(composite, SWT.PUSH);
		btShowLicenseAgreement.setText(Localization.LicenseManagerGUI_89);
		btShowLicenseAgreement.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
		btShowLicenseAgreement.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {

				showLicenseAgreement();
			}
		});
		
		final Button btInstallLicense = new Button(composite, SWT.PUSH);
		btInstallLicense.setText(Localization.LicenseManagerGUI_90);
		btInstallLicense.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
		// Same rights rule as the delete buttons in the license file table.
		btInstallLicense.setEnabled(al.nmpServerMode ?
									true :
									al.nmpClientMode ?
									ClientLoginManager.getInstance().getNmpsLicenseEditRights() :
									ApplicationLogic.getApplicationLogicInstance().getAdminLoggedStatus());
		btInstallLicense.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {

				// From the manager window no product record is required in the chosen file; any
				// message is shown on this shell, and the result value is not used here.
				installLicenseFile(shell, false);
			}
		});

		final Button btClose = new Button(composite, SWT.PUSH);
		btClose.setText(Localization.LicenseManagerGUI_91);
		btClose.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
		btClose.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				
				shell.close();
			}
		});

		// Makes Enter close the window.
		shell.setDefaultButton(btClose);
		
		return composite;
	}
	
	/**
	 * Returns true only when a file was chosen, passed the check with FILE_OK or
	 * OUT_OF_MAINTENANCE, and the license manager installed it without an error text.
	 */
	private boolean installLicenseFile(Shell parentShell, boolean validProductRecordRequired) {

		FileDialog fileDialog = new FileDialog(parentShell, SWT.OPEN);
		fileDialog.setFilterExtensions(new String[] {"*.lic"});
		fileDialog.setOverwrite(false);
		// open() returns null when the dialog is cancelled, which skips all checks and returns
		// false.
		String licensFilePath = fileDialog.open();
		
		if(licensFilePath != null) {
			
			try {

				// The boolean parameter asks the license manager to also require a valid product
				// record, reported back as NO_VALID_PRODUCT_RECORD.
				LICENSE_FILE_STATUS license_file_status = Nmpv2LicenseManager.getLicenseManager().checkLicenseFile(Paths.get(licensFilePath).toFile(), validProductRecordRequired);
				if(license_file_status.equals(LICENSE_FILE_STATUS.WRONG_FILE)) {
					
					MessageDialog.openError(parentShell, Localization.LicenseManagerGUI_93, Localization.LicenseManagerGUI_94);
				} else if(	license_file_status.equals(LICENSE_FILE_STATUS.UNIQUE_SYSTEM_KEY_ACTIVATION_KEY_MISMATCH) ||
							license_file_status.equals(LICENSE_FILE_STATUS.USB_ACTIVATION_KEY_MISMATCH)) {
					
					// A USB key mismatch with no key plugged in gets its own message; any other
					// key mismatch names the key kind in brackets, [USB] or [System].
					if( license_file_status.equals(LICENSE_FILE_STATUS.USB_ACTIVATION_KEY_MISMATCH) &&
						Nmpv2LicenseManager.getLicenseManager().getUsedUsbKey(false) == Nmpv2LicenseManager.USB_KEY_NOT_PRESENT)
					
						MessageDialog.openError(parentShell, Localization.LicenseManagerGUI_95, Localization.LicenseManagerGUI_26);
					else
						MessageDialog.openError(parentShell, Localization.LicenseManagerGUI_95, Localization.LicenseManagerGUI_96 +
											" (" + (license_file_status.equals(LICENSE_FILE_STATUS.USB_ACTIVATION_KEY_MISMATCH) ? "[USB]" : "[System]") + ")");
				} else if(license_file_status.equals(LICENSE_FILE_STATUS.SOFTWARE_CLASS_MISMATCH)) {
					
					MessageDialog.openError(parentShell, Localization.LicenseManagerGUI_97, Localization.LicenseManagerGUI_98);
				} else if(license_file_status.equals(LICENSE_FILE_STATUS.SOFTWARE_VARIANT_MISMATCH)) {
					
					MessageDialog.openError(parentShell, Localization.LicenseManagerGUI_99, Localization.LicenseManagerGUI_100);
				} else if(license_file_status.equals(LICENSE_FILE_STATUS.NO_VALID_PRODUCT_RECORD)) {
					
					MessageDialog.openError(parentShell, Localization.LicenseManagerGUI_101, Localization.LicenseManagerGUI_102);
				} else if(license_file_status.equals(LICENSE_FILE_STATUS.OUT_OF_MAINTENANCE)) {
					
					// This status shows the error text and then still installs the file in the
					// step below.
					MessageDialog.openError(parentShell, Localization.LicenseManagerGUI_103, 
											Localization.LicenseManagerGUI_104 + "\n"+
											Localization.LicenseManagerGUI_106 +
												" (" + ReleaseInfo.getReleaseInfo().getSoftwareClassName() +
													(ReleaseInfo.getReleaseInfo().isNMP() ? (" " + Nmpv2LicenseManager.getLicenseManager().getSoftwareVariant().name().toLowerCase()) : "") +
												")\n" +
											Localization.LicenseManagerGUI_110 + "\n"+
											Localization.LicenseManagerGUI_112);
				} else if(!license_file_status.equals(LICENSE_FILE_STATUS.FILE_OK)) {
					
					MessageDialog.openError(parentShell, Localization.LicenseManagerGUI_113, Localization.LicenseManagerGUI_114);
				}

				// Only these two statuses reach the install; every other status has already shown
				// its message and ends with false.
				if( license_file_status.equals(LICENSE_FILE_STATUS.FILE_OK) ||
					license_file_status.equals(LICENSE_FILE_STATUS.OUT_OF_MAINTENANCE)) {

					// A null result means success; any non-null value is the error text shown to
					// the user.
					String result = Nmpv2LicenseManager.getLicenseManager().installLicenseFile(Paths.get(licensFilePath));
					if(result != null) {
						
						MessageDialog.openError(parentShell, Localization.LicenseManagerGUI_115, result);
						return false;
					} else {
						
						return true;
					}
				}
			} catch (Exception e1) {
				// Any exception from the check or the install is shown with its simple class name
				// and message, and the method then returns false.
				MessageDialog.openError(parentShell, Localization.LicenseManagerGUI_116, e1.getClass().getSimpleName() + "\n" + e1.getMessage());
			}
		}
		return false;
	}
	
	/**
	 * Opens a modal text window on parentShell, so openLicenseManagerGUI must have set that field
	 * first; it returns at once and uses the caller's event loop.
	 */
	private void showLicenseAgreement() {

		final Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		sh.setText(Localization.LicenseManagerGUI_118);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.makeColumnsEqualWidth = true;
		GridData gridData = new GridData();
		gridData.widthHint = 550;
		gridData.heightHint = 300;
		byte[] license = null;

		try {
			// The path is relative to the process working directory; if reading fails for any
			// reason, the localized fallback text is shown instead.
			license = Files.readAllBytes(Paths.get("./license/LICENSE.TXT"));
		} catch (Exception e) { license = Localization.LicenseManagerGUI_120.getBytes(); }

		Text txt = new Text(sh, SWT.READ_ONLY | SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
		txt.setBackground(txt.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		txt.setLayoutData(gridData);
		// The bytes are decoded with the platform default charset.
		txt.setText(new String(license));
		
		gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		
		Button bt = new Button(sh, SWT.PUSH);
		bt.setText(Localization.LicenseManagerGUI_121); 
		bt.setLayoutData(gridData);
		bt.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				
				sh.close();
			}
		});

		sh.setDefaultButton(bt); 
		sh.setLayout(gridLayout);
		sh.pack();
		// No event loop here; the caller's loop dispatches events for this shell until the button
		// closes it.
		sh.open();
	}

	/**
	 * Rereads the summary and both tables from the license manager; each part runs through
	 * syncExec, so it may be called from any thread and returns after the UI has been updated.
	 */
	public void refresh() {

		setLicenseInfo();
		
		// The viewers are skipped while not yet created or after their tables were disposed with
		// the window.
		if(licenseEntriesTableViewer != null && !licenseEntriesTableViewer.getTable().isDisposed()) {
			licenseEntriesTableViewer.getControl().getDisplay().syncExec(new Runnable() {
				
				@Override
				public void run() {
	
					// Buttons are cleared before the new input for the same reason as after a
					// delete: each row must get a fresh button and editor for its new element.
					Iterator<Button> buttonsIterator =  buttons.values().iterator();
					while(buttonsIterator.hasNext()) {
						Button bt = buttonsIterator.next();
						bt.dispose();
					}
					buttons.clear();
					
					licenseEntriesTableViewer.setInput(Nmpv2LicenseManager.getLicenseManager().getLicenseEntries().toArray());
				}
			});
		}
		
		if(licenseRecordsTableViewer != null && !licenseRecordsTableViewer.getTable().isDisposed()) {
			
			licenseRecordsTableViewer.getControl().getDisplay().syncExec(new Runnable() {
				
				@Override
				public void run() {

					licenseRecordsTableViewer.setInput(Nmpv2LicenseManager.getLicenseManager().getLicenseRecords().toArray());
				}
			});
		}
	}
	
	/**
	 * Picks one of two classpath images by server mode; a missing resource or any error is
	 * debug-logged and gives null.
	 */
	private ImageDescriptor getImageDescriptor(String file) {
		try {
			
			if(al.nmpServerMode) {

				URL url = LicenseManagerGUI.class.getResource("/images/app_img/garbage_can.png");
				return ImageDescriptor.createFromURL(url);
			} else {
				
				URL url = LicenseManagerGUI.class.getResource("/icons/o_collection_office/16x16/garbage_can.png");
				return ImageDescriptor.createFromURL(url);
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		return null;
	}

	/**
	 * Runs directly without syncExec, so it has to be called on the UI thread; the active shell
	 * may be null, in which case the dialog has no parent.
	 */
	public void displaySoftwareClassMismatchMessage() {

		Display display = Display.getDefault();
		MessageDialog.openError(display.getActiveShell(), Localization.LicenseManagerGUI_124,
								Localization.LicenseManagerGUI_125 + " (" + ReleaseInfo.getReleaseInfo().getSoftwareClassName() +
								" != " + Nmpv2LicenseManager.getLicenseManager().getSoftwareClass().name() + ")!");
	}
	
	/**
	 * Wrapped in syncExec so it can be called from a worker thread; the caller waits until the
	 * user closes the warning.
	 */
	public void displayLicenseRecordsMaintenanceEndMessage() {
		
		final Display display = Display.getDefault();
		display.syncExec(new Runnable() {
			
			@Override
			public void run() {
				MessageDialog.openWarning(display.getActiveShell(), Localization.LicenseManagerGUI_129,
										Localization.LicenseManagerGUI_130 + "\n" +
										Localization.LicenseManagerGUI_132 + "\n" +
										Localization.LicenseManagerGUI_134);
			}
		});
	}
}
