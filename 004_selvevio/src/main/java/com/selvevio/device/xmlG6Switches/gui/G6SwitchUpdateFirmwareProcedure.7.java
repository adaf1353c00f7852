package com.selvevio.device.xmlG6Switches.gui;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.LogShortFormatter;
import com.selvevio.client_server.beans.DeviceFirmwareUpdateProcedure;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.gui.GuiLogicAndAdditionalWindows;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.log.NmpLogManager;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class G6SwitchUpdateFirmwareProcedure
{
	/**
	 * Every listener reaches shell, firmware and the lists through this_obj, so it must refer to
	 * this instance before any listener fires.
	 */
	private G6SwitchUpdateFirmwareProcedure this_obj;

	/**
	 * inProgress turns the start button into a stop button and makes closing ask first.
	 * wasScheduled keeps the close handler from finishing the server bean.
	 */
	private boolean closeAllowed = true, inProgress = false, wasScheduled = false;
	private boolean multiThread = false;
	private boolean g6NeoHardware = true;

	private File firmware;
	private String originalFileName, releaseVersion;
	private String logFilePath;

	/**
	 * Both values are -1 until a firmware file is chosen. maxSize is the device count and becomes
	 * the maximum of totalBar.
	 */
	private int fileSize = -1, maxSize = -1;

	private boolean reboot = true;
	private boolean deleteFirmware;

	/**
	 * ipList holds devices still to update. The status label shows the size of all four lists, and
	 * a restart moves error and in-progress devices back into ipList.
	 */
	private ArrayList<String> ipList;
	private ArrayList<String> ipListInProgress;
	private ArrayList<String> ipListFinishedOk;
	private ArrayList<String> ipListFinishedError;

	/**
	 * One entry per IP, filled when the table is built. If an IP appears twice in ipList, the
	 * later row replaces the earlier one in this map.
	 */
	private HashMap<String, SwitchUpdateInfo> updateInfo;

	private Logger logger;

	private ApplicationLogic al;

	private Shell parentShell;

	private Shell shell;
	private Table statusTable;
	private ProgressBar totalBar;
	private Button btStartUpdate;
	private Button btFileSelect;
	private Button btLogFile;
	private Button btReboot;
	private Button btScheduleUpdate;
	private Button btClose;

	private Label lUpdateStatus;
	private Label lName;
	private Label lReleaseVer;
	private Label lStatus;
	private ProgressBar fileUploadBar;
	private Label lLogPath;
	private Button deleteFirmwareFile;

	/**
	 * Used only in client mode; it is finished on close unless the update was scheduled.
	 */
	private DeviceFirmwareUpdateProcedure deviceFirmwareUpdateProcedureBean = null;

	/**
	 * Builds and opens the update window for the devices in ipList. ipList, the three other lists,
	 * updateInfo and al must already be set.
	 */
	private void displayProgressBarWindow()
	{
		// The global flag is raised before the window exists and is cleared only by the close
		// handler.
		GuiApplicationMain.firmwareUpdateInProgress = true;

		if (this.parentShell != null)
		{
			this.shell = new Shell(this.parentShell, SWT.SHELL_TRIM | SWT.RESIZE);
			this.shell.setImage(this.parentShell.getImage());
		}
		else
		{
			this.shell = new Shell(GuiDisplay.getDisplayInstance(), SWT.SHELL_TRIM | SWT.RESIZE);
		}
		this.shell.setText(this.al.bundle.getString("popup.dev.txt22"));
		GridLayout shGl = new GridLayout();
		shGl.numColumns = 1;

		GridData shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = SWT.FILL;
		shellGd.grabExcessVerticalSpace = true;
		shellGd.verticalAlignment = SWT.FILL;

		ScrolledComposite sc = new ScrolledComposite(this.shell, SWT.V_SCROLL | SWT.H_SCROLL);
		sc.setLayoutData(shellGd);

		RowLayout rl = new RowLayout(SWT.VERTICAL);
		rl.fill = true;

		Composite container = new Composite(sc, SWT.NONE);
		container.setLayout(rl);

		Group grp = new Group(container, SWT.NULL);
		grp.setText(this.al.bundle.getString("info.txt861"));
		grp.setLayoutData(new RowData());

		GridLayout grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = false;

		GridData grpGd = new GridData();
		grpGd.horizontalSpan = 2;
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		grpGd.widthHint = 500;

		this.btFileSelect = new Button(grp, SWT.PUSH);
		this.btFileSelect.setText(this.al.bundle.getString("info.txt862"));
		this.btFileSelect.setLayoutData(grpGd);

		grpGd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);

		Label l = new Label(grp, SWT.NULL);
		l.setText(this.al.nmpClientMode ? this.al.bundle.getString("global.status") + ":" : this.al.bundle.getString("info.txt291") + ":");
		l.setLayoutData(grpGd);

		// In client mode the status label is followed by an upload bar spanning both columns.
		// Otherwise fileUploadBar stays null, and lStatus later shows the firmware's folder.
		if (this.al.nmpClientMode)
		{
			this.lStatus = new Label(grp, SWT.NULL);
			this.lStatus.setText(this.al.bundle.getString("info.txt864"));
			this.lStatus.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

			this.fileUploadBar = new ProgressBar(grp, SWT.SMOOTH | SWT.BORDER);
			this.fileUploadBar.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));
		}
		else
		{
			this.lStatus = new Label(grp, SWT.NULL);
			this.lStatus.setText(this.al.bundle.getString("info.txt864"));
			this.lStatus.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		}

		grpGd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);

		l = new Label(grp, SWT.NULL);
		l.setText(this.al.bundle.getString("info.txt590") + ":");
		l.setLayoutData(grpGd);

		grpGd = new GridData(SWT.FILL, GridData.CENTER, true, false);

		this.lName = new Label(grp, SWT.NULL);
		this.lName.setText(this.al.bundle.getString("info.txt864"));
		this.lName.setLayoutData(grpGd);

		grpGd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);

		l = new Label(grp, SWT.NULL);
		l.setText(this.al.bundle.getString("info.txt949") + ":");
		l.setLayoutData(grpGd);

		grpGd = new GridData(SWT.FILL, GridData.CENTER, true, false);

		this.lReleaseVer = new Label(grp, SWT.NULL);
		this.lReleaseVer.setText("");
		this.lReleaseVer.setLayoutData(grpGd);

		grpGd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);

		l = new Label(grp, SWT.NULL);
		l.setText(this.al.bundle.getString("firmwareUpdate.deleteFileFromDevice") + ":");
		l.setLayoutData(grpGd);

		grpGd = new GridData(SWT.FILL, GridData.CENTER, true, false);

		this.deleteFirmwareFile = new Button(grp, SWT.CHECK);
		this.deleteFirmwareFile.setLayoutData(grpGd);

		// An empty config value keeps the default of false; any other value other than "true" also
		// means false.
		if(!this.al.getApplicationConfigData().get("deleteFwFile").equals("")) {
			deleteFirmware = this.al.getApplicationConfigData().get("deleteFwFile").equals("true");
		}
		this.deleteFirmwareFile.setSelection(this.deleteFirmware);

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		grpGd.horizontalSpan = 2;

		new Label(grp, SWT.HORIZONTAL | SWT.SEPARATOR).setLayoutData(grpGd);

		grpGd = new GridData();

		l = new Label(grp, SWT.NULL);
		l.setText(this.al.bundle.getString("info.txt865") + ":");
		l.setLayoutData(grpGd);

		grpGd = new GridData();

		this.btLogFile = new Button(grp, SWT.CHECK);
		this.btLogFile.setLayoutData(grpGd);
		// Logging can be chosen only after a firmware file is loaded.
		this.btLogFile.setEnabled(false);

		grpGd = new GridData();

		l = new Label(grp, SWT.NULL);
		l.setText(this.al.bundle.getString("info.txt866") + ":");
		l.setLayoutData(grpGd);

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;

		this.lLogPath = new Label(grp, SWT.NULL);
		this.lLogPath.setText(this.al.bundle.getString("info.txt867"));
		this.lLogPath.setLayoutData(grpGd);

		grp.setLayout(grpGl);

		grp = new Group(container, SWT.NULL);
		// The reboot option sits in a group titled for versions up to 10.4.2.
		grp.setText(this.al.bundle.getString("info.txt428") + " (" + this.al.bundle.getString("info.txt37") + " <= 10.4.2)");
		grp.setLayoutData(new RowData());

		grpGl = new GridLayout();
		grpGl.numColumns = 1;
		grpGl.makeColumnsEqualWidth = false;

		grpGd = new GridData();

		l = new Label(grp, SWT.NULL);
		l.setText(this.al.bundle.getString("firmwareUpdate.deleteMessage"));
		l.setLayoutData(grpGd);

		grpGd = new GridData();

		this.btReboot = new Button(grp, SWT.CHECK);
		this.btReboot.setText(this.al.bundle.getString("info.txt428"));
		this.btReboot.setLayoutData(grpGd);
		// This must match the field reboot, which starts as true; the listener keeps the two in
		// step.
		this.btReboot.setSelection(true);
		this.btReboot.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(final SelectionEvent e)
			{
				G6SwitchUpdateFirmwareProcedure.this.reboot = G6SwitchUpdateFirmwareProcedure.this.btReboot.getSelection();
			}
		});

		grp.setLayout(grpGl);

		grp = new Group(container, SWT.NULL);
		grp.setText(this.al.bundle.getString("info.txt868"));
		grp.setLayoutData(new RowData());

		grpGl = new GridLayout();
		grpGl.numColumns = 1;
		grpGl.makeColumnsEqualWidth = false;

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		grpGd.heightHint = 300;

		this.statusTable = new Table(grp, SWT.BORDER);
		this.statusTable.setHeaderVisible(true);
		this.statusTable.setLinesVisible(true);
		// Column 1 holds each device's progress bar and column 6 its log link. Columns 2 to 5 are
		// text cells that a restart clears.
		for (int i = 0; i < 7; i++)
		{
			new TableColumn(this.statusTable, SWT.NULL);
		}

		this.statusTable.getColumn(0).setText(this.al.bundle.getString("ipReq.ip"));
		this.statusTable.getColumn(1).setText(this.al.bundle.getString("info.txt869"));
		this.statusTable.getColumn(2).setText(this.al.bundle.getString("info.txt870"));
		this.statusTable.getColumn(3).setText(this.al.bundle.getString("info.txt871"));
		this.statusTable.getColumn(4).setText(this.al.bundle.getString("info.txt872"));
		this.statusTable.getColumn(5).setText(this.al.bundle.getString("info.txt868"));
		this.statusTable.getColumn(6).setText(this.al.bundle.getString("config.txt27"));
		for (int j = 0; j < this.ipList.size(); j++)
		{
			final String deviceIp = this.ipList.get(j);

			final SwitchUpdateInfo switchUpdateInfo = new SwitchUpdateInfo(); // create new SwitchUpdateInfo

			this.updateInfo.put(this.ipList.get(j), switchUpdateInfo);

			TableItem item = new TableItem(this.statusTable, SWT.NULL);
			item.setText(this.ipList.get(j));

			ProgressBar bar = new ProgressBar(this.statusTable, SWT.SMOOTH);
			bar.setSelection(0);

			TableEditor editor = new TableEditor(this.statusTable);
			editor.grabVertical = true;
			editor.grabHorizontal = true;
			editor.setEditor(bar, item, 1);

			Link logLink = new Link(this.statusTable, SWT.NULL);
			logLink.setText("<a>" + this.al.bundle.getString("config.txt27") + "</a>");
			logLink.setEnabled(false);
			logLink.addSelectionListener(new SelectionAdapter()
			{
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					// The device is looked up at click time, so a device no longer in the list
					// does nothing. Status 0 or 1 shows "last_update_log"; any other status shows
					// the install log.
					int test = switchUpdateInfo.getSwitchUpdateStatus();
					DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(deviceIp);
					if(device == null) {
						return;
					}

					if((test == 0) || (test == 1))
					{
						// display file
						new G6ActionProgressTester(G6SwitchUpdateFirmwareProcedure.this.parentShell, device,
								"last_update_log").displayActionProgressWindow(false);
					}
					else
					{
						// display file
						new G6ActionProgressTester(G6SwitchUpdateFirmwareProcedure.this.parentShell, device,
								"files.firmware.install_software_update").displayActionProgressWindow(false);
					}
				}
			});
			editor = new TableEditor(this.statusTable);
			editor.grabVertical = true;
			editor.grabHorizontal = true;
			editor.setEditor(logLink, item, 6);

			switchUpdateInfo.setTableItem(item);
			switchUpdateInfo.setProgressBar(bar);
			switchUpdateInfo.setLogLink(logLink);
		}
		this.statusTable.getColumn(0).setWidth(100);
		this.statusTable.getColumn(1).setWidth(100);
		this.statusTable.getColumn(2).setWidth(75);
		this.statusTable.getColumn(3).setWidth(75);
		this.statusTable.getColumn(4).setWidth(150);
		this.statusTable.getColumn(5).setWidth(250);
		this.statusTable.getColumn(6).setWidth(70);

		// grpGd here is still the one with heightHint 300, created before the table.
		this.statusTable.setLayoutData(grpGd);

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;

		this.lUpdateStatus = new Label(grp, SWT.NULL);
		this.lUpdateStatus.setText(this.al.bundle.getString("info.txt868") + ": " + this.ipList.size() + " "
			+ this.al.bundle.getString("info.txt873") + ", " + this.ipListInProgress.size() + " "
			+ this.al.bundle.getString("info.txt874") + ", " + this.ipListFinishedOk.size() + " "
			+ this.al.bundle.getString("info.txt875") + ", " + this.ipListFinishedError.size() + " "
			+ this.al.bundle.getString("info.txt876") + "."); //$NON-NLS-1$
		this.lUpdateStatus.setLayoutData(grpGd);

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;

		l = new Label(grp, SWT.NULL);
		l.setText(this.al.bundle.getString("info.txt877"));
		l.setLayoutData(grpGd);

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;

		this.totalBar = new ProgressBar(grp, SWT.SMOOTH);
		this.totalBar.setSelection(0);
		this.totalBar.setLayoutData(grpGd);

		grp.setLayout(grpGl);

		// The container must be packed before setContent, because the scrolled composite shows its
		// content at that size.
		container.pack();
		sc.setContent(container);

		GridData shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = SWT.FILL;

		// The button bar belongs to the shell, not the scrolled area, so it stays visible when the
		// table scrolls.
		grp = new Group(this.shell, SWT.NULL);
		grp.setLayoutData(shGd);

		grpGl = new GridLayout();
		grpGl.numColumns = 3;
		grpGl.makeColumnsEqualWidth = true;

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;

		this.btStartUpdate = new Button(grp, SWT.PUSH);
		this.btStartUpdate.setText(this.al.bundle.getString("info.txt878"));
		this.btStartUpdate.setLayoutData(grpGd);
		this.btStartUpdate.setEnabled(false);

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		this.btScheduleUpdate = new Button(grp, SWT.PUSH);
		this.btScheduleUpdate.setText(this.al.bundle.getString("info.txt879"));
		this.btScheduleUpdate.setLayoutData(grpGd);
        this.btScheduleUpdate.setEnabled(false);
		// Standard variants keep scheduling disabled and mark the button with the "pro" image.
		if(Nmpv2LicenseManager.getLicenseManager().isStandardVariant()) {
            if(GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro") != null) {
                this.btScheduleUpdate.setImage(GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro"));
            }
        }
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		this.btClose = new Button(grp, SWT.PUSH);
		this.btClose.setText(this.al.bundle.getString("global.buttonClose"));
		this.btClose.setLayoutData(grpGd);

		grp.setLayout(grpGl);

		// If closeAllowed is false, every close is vetoed. While an update runs, the user must
		// confirm, and "No" keeps the window open. Otherwise, in client mode the server bean is
		// finished unless the update was scheduled. Its exceptions are swallowed so that closing
		// always proceeds.
		this.shell.addShellListener(new ShellAdapter()
		{
			@Override
			public void shellClosed(ShellEvent e)
			{
				if (G6SwitchUpdateFirmwareProcedure.this.closeAllowed)
				{
					if (G6SwitchUpdateFirmwareProcedure.this.inProgress)
					{
						MessageBox mb = new MessageBox(G6SwitchUpdateFirmwareProcedure.this.this_obj.shell, SWT.YES | SWT.NO | SWT.ICON_QUESTION);
						mb.setMessage(G6SwitchUpdateFirmwareProcedure.this.al.bundle.getString("info.txt880") + "\n"
							+ G6SwitchUpdateFirmwareProcedure.this.al.bundle.getString("info.txt881")); //$NON-NLS-1$
						int response = mb.open();
						if (response == SWT.NO)
						{
							e.doit = false;
						}
						else
						{
							e.doit = true;
							GuiApplicationMain.firmwareUpdateInProgress = false;
							G6SwitchUpdateFirmwareProcedure.this.finishUpdateProcedure();
						}
					}
					else
					{
						if ((G6SwitchUpdateFirmwareProcedure.this.al.nmpClientMode) && (G6SwitchUpdateFirmwareProcedure.this.deviceFirmwareUpdateProcedureBean != null) && !G6SwitchUpdateFirmwareProcedure.this.wasScheduled)
						{
							try
							{
								G6SwitchUpdateFirmwareProcedure.this.deviceFirmwareUpdateProcedureBean.finishUpdateProcedure();
							}
							catch (Exception ex)
							{
								// ignore
							}
						}
						e.doit = true;
						GuiApplicationMain.firmwareUpdateInProgress = false;
					}
				}
				else
				{
					e.doit = false;
				}
			}
		});

		this.shell.setLayout(shGl);

		// If no stored size is available, the window takes its packed size instead.
		Point windowSize = GuiActions.calculateWindowSize(this.shell);
		if (windowSize == null)
		{
			this.shell.pack();
		}
		else
		{
			this.shell.setSize(windowSize);
		}

		this.shell.setMinimumSize(450, 300);
		this.shell.open();

		this.btFileSelect.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				FileDialog fd = new FileDialog(G6SwitchUpdateFirmwareProcedure.this.this_obj.shell, SWT.OPEN | SWT.SINGLE);
				fd.setText(G6SwitchUpdateFirmwareProcedure.this.al.bundle.getString("popup.dev.txt22"));
				// The dialog starts in the last used folder. An unset or empty value leaves the
				// dialog's own default.
				fd.setFilterPath((G6SwitchUpdateFirmwareProcedure.this.al.getApplicationConfigData().get("lastFirmwarePath") != null)
					&& !G6SwitchUpdateFirmwareProcedure.this.al.getApplicationConfigData().get("lastFirmwarePath").equals("") ? (String) G6SwitchUpdateFirmwareProcedure.this.al.getApplicationConfigData().get("lastFirmwarePath") : null);
				String[] filterExt = {"*"}; //$NON-NLS-1$
				fd.setFilterExtensions(filterExt);
				String selected = fd.open();
				if (selected != null)
				{
					G6SwitchUpdateFirmwareProcedure.this.this_obj.firmware = new File(selected);
					if (G6SwitchUpdateFirmwareProcedure.this.this_obj.firmware != null)
					{
						// The folder and name are remembered before the release check, so a
						// rejected file is still offered next time.
						G6SwitchUpdateFirmwareProcedure.this.al.getApplicationConfigData().put("lastFirmwarePath", G6SwitchUpdateFirmwareProcedure.this.this_obj.firmware.getParent()); //$NON-NLS-1$
						G6SwitchUpdateFirmwareProcedure.this.al.getApplicationConfigData().put("lastFirmwareName", G6SwitchUpdateFirmwareProcedure.this.this_obj.firmware.getName()); //$NON-NLS-1$

						G6SwitchUpdateFirmwareProcedure.this.getNewFirmwareReleaseInfo();
						G6SwitchUpdateFirmwareProcedure.this.this_obj.originalFileName = G6SwitchUpdateFirmwareProcedure.this.this_obj.firmware.getName();
						// fileSize is two and a half times the file length. For example, 1,000,000
						// bytes gives 2,000,000 + 500,000 = 2,500,000. The result fits an int only
						// for files below about 858 MB.
						G6SwitchUpdateFirmwareProcedure.this.this_obj.fileSize = (int) ((G6SwitchUpdateFirmwareProcedure.this.this_obj.firmware.length() * 2) + (((int) G6SwitchUpdateFirmwareProcedure.this.this_obj.firmware.length()) / 2));
						G6SwitchUpdateFirmwareProcedure.this.this_obj.maxSize = G6SwitchUpdateFirmwareProcedure.this.this_obj.ipList.size();
						G6SwitchUpdateFirmwareProcedure.this.this_obj.totalBar.setMaximum(G6SwitchUpdateFirmwareProcedure.this.this_obj.maxSize);
						for (int i = 0; i < G6SwitchUpdateFirmwareProcedure.this.this_obj.ipList.size(); i++)
						{
							SwitchUpdateInfo deviceInfo = G6SwitchUpdateFirmwareProcedure.this.this_obj.updateInfo.get(G6SwitchUpdateFirmwareProcedure.this.this_obj.ipList.get(i));
							if ((deviceInfo != null) && (deviceInfo.getProgressBar() != null) && !deviceInfo.getProgressBar().isDisposed())
							{
								// Each device bar counts five steps.
								deviceInfo.getProgressBar().setMaximum(5);
							}
						}
						G6SwitchUpdateFirmwareProcedure.this.getNewFirmwareReleaseInfo();
						// The release prefix must match the hardware: "12" when g6NeoHardware is
						// set, "10" otherwise. A null releaseVersion passes both checks. A
						// rejected file returns before any button changes, but firmware, fileSize,
						// maxSize and the bar maxima set above already refer to it.
						if(G6SwitchUpdateFirmwareProcedure.this.g6NeoHardware && G6SwitchUpdateFirmwareProcedure.this.this_obj.releaseVersion != null && !G6SwitchUpdateFirmwareProcedure.this.this_obj.releaseVersion.startsWith("12")) {
							MessageBox mb = new MessageBox(G6SwitchUpdateFirmwareProcedure.this.this_obj.shell, SWT.ICON_ERROR);
							mb.setMessage("Wrong firmware file for G6 devices with hardware 2.x");
							mb.open();
							return;
						} else if(!G6SwitchUpdateFirmwareProcedure.this.g6NeoHardware && G6SwitchUpdateFirmwareProcedure.this.this_obj.releaseVersion != null && !G6SwitchUpdateFirmwareProcedure.this.this_obj.releaseVersion.startsWith("10")) {
							MessageBox mb = new MessageBox(G6SwitchUpdateFirmwareProcedure.this.this_obj.shell, SWT.ICON_ERROR);
							mb.setMessage("Wrong firmware file for G6 devices with hardware 1.x");
							mb.open();
							return;
						}
						// In client mode the upload is handed to the server procedure instead of
						// enabling the buttons here.
						if (G6SwitchUpdateFirmwareProcedure.this.al.nmpClientMode)
						{
							G6SwitchUpdateFirmwareProcedure.this.startClientServerUpdateProcedure();
						}
						else
						{
							G6SwitchUpdateFirmwareProcedure.this.lStatus.setText(G6SwitchUpdateFirmwareProcedure.this.this_obj.firmware.getParent());
							G6SwitchUpdateFirmwareProcedure.this.lName.setText(G6SwitchUpdateFirmwareProcedure.this.this_obj.firmware.getName());
							G6SwitchUpdateFirmwareProcedure.this.lReleaseVer.setText((G6SwitchUpdateFirmwareProcedure.this.this_obj.releaseVersion != null ? G6SwitchUpdateFirmwareProcedure.this.this_obj.releaseVersion : "-")); //$NON-NLS-1$
							G6SwitchUpdateFirmwareProcedure.this.btStartUpdate.setEnabled(true);
							if(!Nmpv2LicenseManager.getLicenseManager().isStandardVariant()) {
							    G6SwitchUpdateFirmwareProcedure.this.btScheduleUpdate.setEnabled(true);
							}
							G6SwitchUpdateFirmwareProcedure.this.btLogFile.setEnabled(true);
						}
					}
					else
					{
						G6SwitchUpdateFirmwareProcedure.this.btStartUpdate.setEnabled(false);
						G6SwitchUpdateFirmwareProcedure.this.btScheduleUpdate.setEnabled(false);
						G6SwitchUpdateFirmwareProcedure.this.btLogFile.setEnabled(false);
					}
				}
			}
		});

		this.btLogFile.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				if (G6SwitchUpdateFirmwareProcedure.this.btLogFile.getSelection())
				{
					FileDialog fd = new FileDialog(G6SwitchUpdateFirmwareProcedure.this.this_obj.shell, SWT.SAVE | SWT.SINGLE);
					fd.setText(G6SwitchUpdateFirmwareProcedure.this.al.bundle.getString("info.txt866"));
					String[] filterExt = {"*.csv"}; //$NON-NLS-1$
					fd.setFilterExtensions(filterExt);
					String selected = fd.open();
					if (selected != null)
					{
						// ".csv" is appended when missing, so "fw" becomes "fw.csv".
						File f = new File(selected.endsWith(".csv") ? selected : selected + ".csv");
						G6SwitchUpdateFirmwareProcedure.this.lLogPath.setText(f.getAbsolutePath());
						// log to the same file that is shown to the user
						G6SwitchUpdateFirmwareProcedure.this.this_obj.logFilePath = f.getAbsolutePath();
					}
					else
					{
						// Cancelling the dialog unticks the box, so a ticked box always has a
						// path.
						G6SwitchUpdateFirmwareProcedure.this.btLogFile.setSelection(false);
					}
				}
				else
				{
					G6SwitchUpdateFirmwareProcedure.this.lLogPath.setText(G6SwitchUpdateFirmwareProcedure.this.al.bundle.getString("info.txt867")); //$NON-NLS-1$
					G6SwitchUpdateFirmwareProcedure.this.this_obj.logFilePath = null;
				}
			}
		});

		this.btStartUpdate.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// The start button also stops a run: while inProgress is set, pressing it finishes
				// the procedure instead.
				if (!G6SwitchUpdateFirmwareProcedure.this.inProgress)
				{
					if (G6SwitchUpdateFirmwareProcedure.this.this_obj.ipList.size() > 0)
					{
						// Only rows whose status is not 0 are reset. Their cells 2 to 5 and their
						// bar are cleared. Devices in the error or in-progress list go back to
						// ipList, while devices in ipListFinishedOk stay there and are not updated
						// again. The loop runs over a copied key array.
						for (Object key : G6SwitchUpdateFirmwareProcedure.this.updateInfo.keySet().toArray())
						{
							if (G6SwitchUpdateFirmwareProcedure.this.updateInfo.get(key).getSwitchUpdateStatus() != 0)
							{
								TableItem ti = G6SwitchUpdateFirmwareProcedure.this.updateInfo.get(key).getTableItem();
								if ((ti != null) && !ti.isDisposed())
								{
									ti.setForeground(ti.getDisplay().getSystemColor(SWT.COLOR_BLACK));
									ti.setText(2, "");
									ti.setText(3, "");
									ti.setText(4, "");
									ti.setText(5, "");
								}
								ProgressBar pb = G6SwitchUpdateFirmwareProcedure.this.updateInfo.get(key).getProgressBar();
								if ((pb != null) && !pb.isDisposed())
								{
									pb.setSelection(0);
								}
								if (G6SwitchUpdateFirmwareProcedure.this.this_obj.ipListFinishedError.contains(key))
								{
									G6SwitchUpdateFirmwareProcedure.this.this_obj.ipListFinishedError.remove(key);
									G6SwitchUpdateFirmwareProcedure.this.this_obj.ipList.add((String) key);
								}
								else if (G6SwitchUpdateFirmwareProcedure.this.this_obj.ipListInProgress.contains(key))
								{
									G6SwitchUpdateFirmwareProcedure.this.this_obj.ipListInProgress.remove(key);
									G6SwitchUpdateFirmwareProcedure.this.this_obj.ipList.add((String) key);
								}
							}
						}
						G6SwitchUpdateFirmwareProcedure.this.lUpdateStatus.setText(G6SwitchUpdateFirmwareProcedure.this.al.bundle.getString("info.txt868") + ": " + G6SwitchUpdateFirmwareProcedure.this.this_obj.ipList.size() + " "
							+ G6SwitchUpdateFirmwareProcedure.this.al.bundle.getString("info.txt873") + ", " + G6SwitchUpdateFirmwareProcedure.this.this_obj.ipListInProgress.size() + " " + G6SwitchUpdateFirmwareProcedure.this.al.bundle.getString("info.txt874") + ", "
							+ G6SwitchUpdateFirmwareProcedure.this.this_obj.ipListFinishedOk.size() + " " + G6SwitchUpdateFirmwareProcedure.this.al.bundle.getString("info.txt875") + ", " + G6SwitchUpdateFirmwareProcedure.this.this_obj.ipListFinishedError.size() + " "
							+ G6SwitchUpdateFirmwareProcedure.this.al.bundle.getString("info.txt876") + "."); //$NON-NLS-1$

						// During a run every control except the stop button is disabled. Closing
						// through the title bar still goes through the confirmation.
						G6SwitchUpdateFirmwareProcedure.this.btStartUpdate.setText(G6SwitchUpdateFirmwareProcedure.this.al.bundle.getString("info.txt205"));
						if ((G6SwitchUpdateFirmwareProcedure.this.btFileSelect != null) && !G6SwitchUpdateFirmwareProcedure.this.btFileSelect.isDisposed())
						{
							G6SwitchUpdateFirmwareProcedure.this.btFileSelect.setEnabled(false);
						}
						if ((G6SwitchUpdateFirmwareProcedure.this.btLogFile != null) && !G6SwitchUpdateFirmwareProcedure.this.btLogFile.isDisposed())
						{
							G6SwitchUpdateFirmwareProcedure.this.btLogFile.setEnabled(false);
						}
						if ((G6SwitchUpdateFirmwareProcedure.this.btReboot != null) && !G6SwitchUpdateFirmwareProcedure.this.btReboot.isDisposed())
						{
							G6SwitchUpdateFirmwareProcedure.this.btReboot.setEnabled(false);
						}
						if ((G6SwitchUpdateFirmwareProcedure.this.btScheduleUpdate != null) && !G6SwitchUpdateFirmwareProcedure.this.btScheduleUpdate.isDisposed())
						{
							G6SwitchUpdateFirmwareProcedure.this.btScheduleUpdate.setEnabled(false);
						}
						if ((G6SwitchUpdateFirmwareProcedure.this.btClose != null) && !G6SwitchUpdateFirmwareProcedure.this.btClose.isDisposed())
						{
							G6SwitchUpdateFirmwareProcedure.this.btClose.setEnabled(false);
						}
						G6SwitchUpdateFirmwareProcedure.this.inProgress = true;
						if (G6SwitchUpdateFirmwareProcedure.this.btLogFile.getSelection())
						{
							// Each start adds another FileHandler, in append mode, to the same
							// named logger, and every FileHandler on it gets the short formatter.
							// If the file cannot be opened, the run continues with whatever
							// handlers the logger already has.
							G6SwitchUpdateFirmwareProcedure.this.logger = Logger.getLogger(GuiLogicAndAdditionalWindows.class.getName());
							G6SwitchUpdateFirmwareProcedure.this.logger.setLevel(Level.INFO);
							try
							{
								G6SwitchUpdateFirmwareProcedure.this.logger.addHandler(new FileHandler(G6SwitchUpdateFirmwareProcedure.this.this_obj.logFilePath, true));
							}
							catch (IOException ex)
							{
							}
							Handler[] handlers = G6SwitchUpdateFirmwareProcedure.this.logger.getHandlers();
							for (int i = 0; i < handlers.length; i++)
							{
								if (handlers[i] instanceof FileHandler)
								{
									((FileHandler) handlers[i]).setFormatter(new LogShortFormatter());
								}
							}
						}
						// The delete choice is saved to the config and copied to the field before
						// the run starts.
						G6SwitchUpdateFirmwareProcedure.this.al.getApplicationConfigData().put("deleteFwFile", G6SwitchUpdateFirmwareProcedure.this.deleteFirmwareFile.getSelection() ? "true" : "false");
						G6SwitchUpdateFirmwareProcedure.this.deleteFirmware = G6SwitchUpdateFirmwareProcedure.this.deleteFirmwareFile.getSelection();
						G6SwitchUpdateFirmwareProcedure.this.startUpdateProcedure(G6SwitchUpdateFirmwareProcedure.this.this_obj.multiThread);
					}
					else
					{
						MessageBox mb = new MessageBox(G6SwitchUpdateFirmwareProcedure.this.this_obj.shell, SWT.ICON_INFORMATION);
						mb.setMessage(G6SwitchUpdateFirmwareProcedure.this.al.bundle.getString("info.txt882")); //$NON-NLS-1$
						mb.open();
					}
				}
				else
				{
					G6SwitchUpdateFirmwareProcedure.this.finishUpdateProcedure();
				}
			}
		});

		this.btScheduleUpdate.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// Scheduling disables everything but Close. It does not set inProgress, so closing
				// afterwards asks nothing.
				G6SwitchUpdateFirmwareProcedure.this.btScheduleUpdate.setEnabled(false);
				G6SwitchUpdateFirmwareProcedure.this.btStartUpdate.setEnabled(false);
				G6SwitchUpdateFirmwareProcedure.this.btFileSelect.setEnabled(false);
				G6SwitchUpdateFirmwareProcedure.this.btLogFile.setEnabled(false);
				G6SwitchUpdateFirmwareProcedure.this.btReboot.setEnabled(false);

				G6SwitchUpdateFirmwareProcedure.this.displayTimeScheduleFirmUpdateWindow(G6SwitchUpdateFirmwareProcedure.this.this_obj.shell);
			}
		});

		this.btClose.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				G6SwitchUpdateFirmwareProcedure.this.this_obj.shell.close();
			}
		});

		// In production mode the last remembered file is preloaded. Both config entries must be
		// non-null here. Unlike manual selection, a wrong release only shows a warning, and the
		// buttons are still enabled. Any exception is logged at debug level.
		if(Nmpv2LicenseManager.getLicenseManager().isModeProduction()) { // get last selected
			if(!this.al.getApplicationConfigData().get("lastFirmwarePath").equals("") && !this.al.getApplicationConfigData().get("lastFirmwareName").equals("")) {
				try {
					// The path is rebuilt from the remembered folder and name.
					String path = this.al.getApplicationConfigData().get("lastFirmwarePath") + System.getProperty("file.separator") + this.al.getApplicationConfigData().get("lastFirmwareName");
					File file = new File(path);
					if(file != null && file.exists()) {
						this.this_obj.firmware = file;
						this.this_obj.originalFileName = this.this_obj.firmware.getName();
						this.this_obj.fileSize = (int) ((this.this_obj.firmware.length() * 2) + (((int) this.this_obj.firmware.length()) / 2));
						this.this_obj.maxSize = this.this_obj.ipList.size();
						this.this_obj.totalBar.setMaximum(this.this_obj.maxSize);
						for (int i = 0; i < this.this_obj.ipList.size(); i++)
						{
							SwitchUpdateInfo deviceInfo = this.this_obj.updateInfo.get(this.this_obj.ipList.get(i));
							if ((deviceInfo != null) && (deviceInfo.getProgressBar() != null) && !deviceInfo.getProgressBar().isDisposed())
							{
								deviceInfo.getProgressBar().setMaximum(5);
							}
						}
						this.getNewFirmwareReleaseInfo();
						if (this.al.nmpClientMode)
						{
							this.startClientServerUpdateProcedure();
						}
						else
						{
							this.lStatus.setText(this.this_obj.firmware.getParent());
							this.lName.setText(this.this_obj.firmware.getName());
							this.lReleaseVer.setText((this.this_obj.releaseVersion != null ? this.this_obj.releaseVersion : "-")); //$NON-NLS-1$
							if(this.g6NeoHardware && this.this_obj.releaseVersion != null && !this.this_obj.releaseVersion.startsWith("12")) {
								MessageBox mb = new MessageBox(this.this_obj.shell, SWT.ICON_ERROR);
								mb.setMessage("Wrong firmware file for G6 devices with hardware 2.x");
								mb.open();
							} else if(!this.g6NeoHardware && this.this_obj.releaseVersion != null && !this.this_obj.releaseVersion.startsWith("10")) {
								MessageBox mb = new MessageBox(this.this_obj.shell, SWT.ICON_ERROR);
								mb.setMessage("Wrong firmware file for G6 devices with hardware 1.x");
								mb.open();
							}
							this.btStartUpdate.setEnabled(true);
							if(!Nmpv2LicenseManager.getLicenseManager().isStandardVariant()) {
		                        this.btScheduleUpdate.setEnabled(true);
		                    }
							this.btLogFile.setEnabled(true);
						}
					}
					else {
						this.btStartUpdate.setEnabled(false);
						this.btScheduleUpdate.setEnabled(false);
						this.btLogFile.setEnabled(false);
					}
				} catch (Exception e) {
					NmpLogManager.getLogManager().debugLog(e);
				}
			}
		}
	}

}
