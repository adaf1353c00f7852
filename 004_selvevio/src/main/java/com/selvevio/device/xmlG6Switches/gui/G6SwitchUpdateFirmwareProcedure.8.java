package com.selvevio.device.xmlG6Switches.gui;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.DesEncrypter;
import com.selvevio.applicationLogic.LogShortFormatter;
import com.selvevio.client_server.beans.DeviceFirmwareUpdateProcedure;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.gui.GuiLogicAndAdditionalWindows;
import com.selvevio.gui.MsgBox;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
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
import org.eclipse.swt.widgets.Text;

public class G6SwitchUpdateFirmwareProcedure {

    private G6SwitchUpdateFirmwareProcedure this_obj;

    private boolean closeAllowed = true;
    private boolean inProgress = false;
    private boolean wasScheduled = false;
    private String originalFileName;

    //To be inizialitated if ExternalFTP update is needed
    private String ftpFilePath;
    private String ftpAddress;
    private String ftpPort;
    private String ftpUser;
    private String ftpPassword;
    private String ftpClients;
    private boolean deleteFirmware;

    private ArrayList<String> ipList;
    private ArrayList<String> ipListInProgress;
    private ArrayList<String> ipListFinishedOk;
    private ArrayList<String> ipListFinishedError;
    private HashMap<String, SwitchUpdateInfo> updateInfo;

    private Logger logger;
    private String logFilePath;

    private boolean reboot = true;

    private ApplicationLogic al;
    private Shell parentShell;
    private Shell shell;
    private Table statusTable;
    private ProgressBar totalBar;
    private Button btStartUpdate;
    private Button btLogFile;
    private Button btReboot;
    private Button btScheduleUpdate;
    private Button btClose;
    private Label lUpdateStatus;
    private Label lLogPath;
    private Button deleteFirmwareFile;

    private int bar_max = 5;

    //Specific GUI for external FTP version
    private Text firmwarFilePath;
    private Text firmwarFileName;
    private Text ftpServerAddress;
    private Text ftpServerPort;
    private Text ftpUserName;
    private Text ftpUserPassword;
    private Text ftpMaxClient;

    private DeviceFirmwareUpdateProcedure deviceFirmwareUpdateProcedureBean = null;

    private void displayExternalFtpVersionGui() {
        GuiApplicationMain.firmwareUpdateInProgress = true;
        //Shell division
        if (parentShell != null) {
            shell = new Shell(parentShell, SWT.SHELL_TRIM);
            shell.setImage(parentShell.getImage());
        } else
            shell = new Shell(GuiDisplay.getDisplayInstance(), SWT.SHELL_TRIM);
        shell.setText(al.bundle.getString("popup.dev.txt22"));
        GridLayout shGl = new GridLayout();
        shGl.numColumns = 1;

        //Composite general data
        GridData shellGd = new GridData();
        shellGd.grabExcessHorizontalSpace = true;
        shellGd.horizontalAlignment = GridData.FILL;
        shellGd.grabExcessVerticalSpace = true;
        shellGd.verticalAlignment = GridData.FILL;
        final ScrolledComposite sc = new ScrolledComposite(shell, SWT.H_SCROLL | SWT.V_SCROLL);
        sc.setLayoutData(shellGd);
        RowLayout rl = new RowLayout(SWT.VERTICAL);
        rl.fill = true;
        Composite container = new Composite(sc, SWT.NONE);
        container.setLayout(rl);

        //FTP Data Composite
        Group grp = new Group(container, SWT.NONE);
        grp.setText(al.bundle.getString("firmwareUpdateProcedure.groupTitle"));
        grp.setLayoutData(new RowData());
        GridLayout grpGl = new GridLayout();
        grpGl.numColumns = 4;
        grpGl.makeColumnsEqualWidth = false;

        //Firmware File Path
        Label l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("info.txt291"));
        l.setLayoutData(new GridData());
        firmwarFilePath = new Text(grp, SWT.BORDER);
        firmwarFilePath.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
        if (ftpFilePath == null && !((String) al.getApplicationConfigData().get("lastFtpFirmwarePath")).equals(""))
            ftpFilePath = (String) al.getApplicationConfigData().get("lastFtpFirmwarePath");
        firmwarFilePath.setText((ftpFilePath != null ? ftpFilePath : "/"));

        //Firmware name
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("info.txt590"));
        l.setLayoutData(new GridData());
        firmwarFileName = new Text(grp, SWT.BORDER);
        firmwarFileName.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
        if (originalFileName == null && !((String) al.getApplicationConfigData().get("lastFtpFirmwarePath")).equals(""))
            originalFileName = (String) al.getApplicationConfigData().get("lastFtpFirmwareName");
        firmwarFileName.setText((originalFileName != null ? originalFileName : ""));


        //FTP Address
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("ftp.serverAddress"));
        l.setLayoutData(new GridData());
        ftpServerAddress = new Text(grp, SWT.BORDER);
        ftpServerAddress.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
        if (ftpAddress == null && !((String) al.getApplicationConfigData().get("lastFtpAdress")).equals(""))
            ftpAddress = (String) al.getApplicationConfigData().get("lastFtpAdress");
        ftpServerAddress.setText((ftpAddress != null ? ftpAddress : ""));

        //FTP PORT
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("ftp.serverPort"));
        l.setLayoutData(new GridData());
        GridData gd = new GridData(GridData.BEGINNING, GridData.CENTER, true, false);
        gd.widthHint = 50;
        ftpServerPort = new Text(grp, SWT.BORDER);
        try {
            if (ftpPort == null && !((String) al.getApplicationConfigData().get("lastFtpPort")).equals("")) {
                Integer.parseInt((String) al.getApplicationConfigData().get("lastFtpPort"));
                ftpPort = (String) al.getApplicationConfigData().get("lastFtpPort");
            }
        } catch (Exception e1) {
        }
        ftpServerPort.setText((ftpPort != null ? ftpPort : "21"));
        ftpServerPort.setLayoutData(gd);

        //User name
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("ftp.userName"));
        l.setLayoutData(new GridData());
        ftpUserName = new Text(grp, SWT.BORDER);
        ftpUserName.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
        if (ftpUser == null && !((String) al.getApplicationConfigData().get("lastFtpUser")).equals(""))
            ftpUser = (String) al.getApplicationConfigData().get("lastFtpUser");
        ftpUserName.setText((ftpUser != null ? ftpUser : ""));

        //Password
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("ftp.password"));
        l.setLayoutData(new GridData());
        ftpUserPassword = new Text(grp, SWT.BORDER | SWT.PASSWORD);
        ftpUserPassword.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
        if (ftpPassword == null && !((String) al.getApplicationConfigData().get("lastFtpPass")).equals("")) {
            DesEncrypter encrypter = new DesEncrypter("PLACEHOLDER_PASSPHRASE");
            ftpPassword = encrypter.decrypt((String) al.getApplicationConfigData().get("lastFtpPass"));
        }
        ftpUserPassword.setText((ftpPassword != null ? ftpPassword : ""));

        //Max clients
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("ftp.maxClients") + " (0 = " + al.bundle.getString("unlimited") + ")");
        l.setLayoutData(new GridData());
        ftpMaxClient = new Text(grp, SWT.BORDER);
        ftpMaxClient.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
        if (ftpClients == null && !((String) al.getApplicationConfigData().get("lastFtpClientsNo")).equals(""))
            ftpClients = (String) al.getApplicationConfigData().get("lastFtpClientsNo");
        ftpMaxClient.setText((ftpClients != null ? ftpClients : "10"));

        //Delete firmware from device
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("firmwareUpdate.deleteFileFromDevice"));
        l.setLayoutData(new GridData());
        deleteFirmwareFile = new Button(grp, SWT.CHECK);
        deleteFirmwareFile.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
        if (!((String) al.getApplicationConfigData().get("deleteFwFile")).equals(""))
            deleteFirmware = ((String) al.getApplicationConfigData().get("deleteFwFile")).equals("true") ? true : false;
        deleteFirmwareFile.setSelection(deleteFirmware);

        grp.setLayout(grpGl);

        //Log file path selection
        grp = new Group(container, SWT.NONE);
        grp.setText(al.bundle.getString("log.logFile"));
        grp.setLayoutData(new RowData());
        grpGl = new GridLayout();
        grpGl.numColumns = 2;
        grpGl.makeColumnsEqualWidth = false;
        grp.setLayout(grpGl);
        GridData grpGd = new GridData();
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("info.txt865") + ":");
        l.setLayoutData(grpGd);
        grpGd = new GridData();
        btLogFile = new Button(grp, SWT.CHECK);
        btLogFile.setLayoutData(grpGd);
        grpGd = new GridData();
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("info.txt866") + ":");
        l.setLayoutData(grpGd);
        grpGd = new GridData();
        grpGd.grabExcessHorizontalSpace = true;
        grpGd.horizontalAlignment = GridData.FILL;
        lLogPath = new Label(grp, SWT.NONE);
        lLogPath.setText(al.bundle.getString("info.txt867"));
        lLogPath.setLayoutData(grpGd);

        //Reboot checkbox
        grp = new Group(container, SWT.NONE);
        grp.setText(al.bundle.getString("info.txt428") + " (" + al.bundle.getString("info.txt37") + " <= 10.4.2)");
        grp.setLayoutData(new RowData());
        grpGl = new GridLayout();
        grpGl.numColumns = 1;
        grpGl.makeColumnsEqualWidth = false;
        grpGd = new GridData();
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("firmwareUpdate.deleteMessage"));
        l.setLayoutData(grpGd);
        grpGd = new GridData();
        btReboot = new Button(grp, SWT.CHECK);
        btReboot.setText(al.bundle.getString("info.txt428"));
        btReboot.setLayoutData(grpGd);
        btReboot.setSelection(true);
        btReboot.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                reboot = btReboot.getSelection();
            }
        });
        grp.setLayout(grpGl);


        //Status info
        grp = new Group(container, SWT.NONE);
        grp.setText(al.bundle.getString("info.txt868"));
        grp.setLayoutData(new RowData());
        grpGl = new GridLayout();
        grpGl.numColumns = 1;
        grpGl.makeColumnsEqualWidth = false;
        grpGd = new GridData();
        grpGd.grabExcessHorizontalSpace = true;
        grpGd.horizontalAlignment = GridData.FILL;
        grpGd.heightHint = 300;
        //Table creation and settings
        statusTable = new Table(grp, SWT.BORDER);
        statusTable.setHeaderVisible(true);
        statusTable.setLinesVisible(true);
        //Column creation
        for (int i = 0; i < 6; i++) {
            new TableColumn(statusTable, SWT.NONE);
        }
        statusTable.getColumn(0).setText(al.bundle.getString("ipReq.ip"));
        statusTable.getColumn(1).setText(al.bundle.getString("global.progres"));
        statusTable.getColumn(2).setText(al.bundle.getString("info.txt870"));
        statusTable.getColumn(3).setText(al.bundle.getString("info.txt871"));
        statusTable.getColumn(4).setText(al.bundle.getString("info.txt868"));
        statusTable.getColumn(5).setText(al.bundle.getString("config.txt27"));

        //Adding switches from IP list
        for (int i = 0; i < ipList.size(); i++) {
            final String deviceIp = ipList.get(i);
            final SwitchUpdateInfo switchUpdateInfo = new SwitchUpdateInfo();
            updateInfo.put(ipList.get(i), switchUpdateInfo);

            TableItem item = new TableItem(statusTable, SWT.NONE);
            item.setText(ipList.get(i));

            ProgressBar bar = new ProgressBar(statusTable, SWT.SMOOTH);
            bar.setSelection(0);
            bar.setMaximum(bar_max);
            TableEditor editor = new TableEditor(statusTable);
            editor.grabVertical = true;
            editor.grabHorizontal = true;
            editor.setEditor(bar, item, 1);

            //Create the link to open the log

            final Link logLink = new Link(statusTable, SWT.NONE);
            logLink.setText("<a>" + al.bundle.getString("config.txt27") + "</a>");
            logLink.setEnabled(false);
            logLink.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    int test = switchUpdateInfo.getSwitchUpdateStatus();
                    DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(deviceIp);
                    if (device != null) {
                        if (test != 0 && test != 1) {
                            new G6ActionProgressTester(parentShell, device, "files.firmware.install_software_update").displayActionProgressWindow(false);
                        } else {
                            new G6ActionProgressTester(parentShell, device, "last_update_log").displayActionProgressWindow(false);
                        }
                    }
                }
            });

            editor = new TableEditor(statusTable);
            editor.grabVertical = true;
            editor.grabHorizontal = true;
            editor.setEditor(logLink, item, 5);

            switchUpdateInfo.setTableItem(item);
            switchUpdateInfo.setProgressBar(bar);
            switchUpdateInfo.setLogLink(logLink);
        }
        statusTable.getColumn(0).setWidth(100);
        statusTable.getColumn(1).setWidth(100);
        statusTable.getColumn(2).setWidth(85);
        statusTable.getColumn(3).setWidth(85);
        statusTable.getColumn(4).setWidth(300);
        statusTable.getColumn(5).setWidth(50);

        statusTable.setLayoutData(grpGd);
        {
            grpGd = new GridData();
            grpGd.grabExcessHorizontalSpace = true;
            grpGd.horizontalAlignment = GridData.FILL;
            lUpdateStatus = new Label(grp, SWT.NONE);
            lUpdateStatus.setText(al.bundle.getString("info.txt868") + ": " + ipList.size() + " " + al.bundle.getString("info.txt873") + ", " + ipListInProgress.size() + " " + al.bundle.getString("info.txt874") + ", " + ipListFinishedOk.size() + " " + al.bundle.getString("info.txt875") + ", " + ipListFinishedError.size() + " " + al.bundle.getString("info.txt876") + ".");
            lUpdateStatus.setLayoutData(grpGd);

            grpGd = new GridData();
            grpGd.grabExcessHorizontalSpace = true;
            grpGd.horizontalAlignment = GridData.FILL;
            l = new Label(grp, SWT.NONE);
            l.setText(al.bundle.getString("firmwareUpdate.progress"));
            l.setLayoutData(grpGd);

            grpGd = new GridData();
            grpGd.grabExcessHorizontalSpace = true;
            grpGd.horizontalAlignment = GridData.FILL;
            totalBar = new ProgressBar(grp, SWT.SMOOTH);
            totalBar.setSelection(0);
            totalBar.setLayoutData(grpGd);
            totalBar.setMaximum(ipList.size());
        }

        grp.setLayout(grpGl);

        container.pack();
        //Some scroll stuff
        sc.setContent(container);

        //Buttons
        GridData shGd = new GridData();
        shGd.grabExcessHorizontalSpace = true;
        shGd.horizontalAlignment = GridData.FILL;
        grp = new Group(shell, SWT.NONE);
        grp.setLayoutData(shGd);
        grpGl = new GridLayout();
        grpGl.numColumns = 3;
        grpGl.makeColumnsEqualWidth = true;

        {
            grpGd = new GridData();
            grpGd.grabExcessHorizontalSpace = true;
            grpGd.horizontalAlignment = GridData.FILL;
            btStartUpdate = new Button(grp, SWT.PUSH);
            btStartUpdate.setText(al.bundle.getString("info.txt878"));
            btStartUpdate.setLayoutData(grpGd);

            grpGd = new GridData();
            grpGd.grabExcessHorizontalSpace = true;
            grpGd.horizontalAlignment = GridData.FILL;
            btScheduleUpdate = new Button(grp, SWT.PUSH);
            btScheduleUpdate.setText(al.bundle.getString("info.txt879"));
            btScheduleUpdate.setLayoutData(grpGd);
            if (Nmpv2LicenseManager.getLicenseManager().isStandardVariant()) {
                btScheduleUpdate.setEnabled(false);
                if (GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro") != null)
                    btScheduleUpdate.setImage(GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro"));
            }

            grpGd = new GridData();
            grpGd.grabExcessHorizontalSpace = true;
            grpGd.horizontalAlignment = GridData.FILL;
            btClose = new Button(grp, SWT.PUSH);
            btClose.setText(al.bundle.getString("global.buttonClose"));
            btClose.setLayoutData(grpGd);

        }
        grp.setLayout(grpGl);
        shell.addShellListener(new ShellAdapter() {
            public void shellClosed(ShellEvent e) {
                if (closeAllowed) {
                    if (inProgress) {
                        MessageBox mb = new MessageBox(this_obj.shell, SWT.ICON_QUESTION | SWT.YES | SWT.NO);
                        mb.setMessage(al.bundle.getString("info.txt880") + "\n" + al.bundle.getString("info.txt881"));
                        int response = mb.open();
                        if (response == SWT.NO) {
                            e.doit = false;
                        } else {
                            e.doit = true;
                            GuiApplicationMain.firmwareUpdateInProgress = false;
                            finishUpdateProcedure();
                        }
                    } else {
                        //Clean up stuff if its not scheduled
                        if (al.nmpClientMode && deviceFirmwareUpdateProcedureBean != null) {
                            if (!wasScheduled) {
                                try {
                                    deviceFirmwareUpdateProcedureBean.finishUpdateProcedure();
                                } catch (Exception e1) {
                                }
                            }
                        }
                        e.doit = true;
                        GuiApplicationMain.firmwareUpdateInProgress = false;
                    }
                } else
                    e.doit = false;
            }
        });

        shell.setLayout(shGl);

        // window size: calculated one if available, packed otherwise
        Point windowSize = GuiActions.calculateWindowSize(shell);
        if (windowSize == null) {
            shell.pack();
        } else {
            shell.setSize(windowSize);
        }
        shell.setMinimumSize(450, 300);
        shell.open();

        btStartUpdate.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                //Button is Start
                if (!inProgress) {
                    //2. Check if update ip list is empty
                    if (this_obj.ipList.size() > 0) {
                        for (Object key : updateInfo.keySet().toArray()) {
                            if (updateInfo.get(key).getSwitchUpdateStatus() != 0) {
                                TableItem ti = updateInfo.get(key).getTableItem();
                                if (ti != null && !ti.isDisposed()) {
                                    ti.setForeground(ti.getDisplay().getSystemColor(SWT.COLOR_BLACK));
                                    ti.setText(2, "");
                                    ti.setText(3, "");
                                    ti.setText(4, "");
                                }
                                ProgressBar pb = updateInfo.get(key).getProgressBar();
                                if (pb != null && !pb.isDisposed())
                                    pb.setSelection(0);
                                if (this_obj.ipListFinishedError.contains(key)) {
                                    this_obj.ipListFinishedError.remove(key);
                                    this_obj.ipList.add((String) key);
                                } else if (this_obj.ipListInProgress.contains(key)) {
                                    this_obj.ipListInProgress.remove(key);
                                    this_obj.ipList.add((String) key);
                                }
                            }
                        }
                        lUpdateStatus.setText(al.bundle.getString("info.txt868") + ": " + this_obj.ipList.size() + " " + al.bundle.getString("info.txt873") + ", " + this_obj.ipListInProgress.size() + " " + al.bundle.getString("info.txt874") + ", " + this_obj.ipListFinishedOk.size() + " " + al.bundle.getString("info.txt875") + ", " + this_obj.ipListFinishedError.size() + " " + al.bundle.getString("info.txt876") + ".");
                        btStartUpdate.setText(al.bundle.getString("info.txt205"));
                        if (btReboot != null && !btReboot.isDisposed())
                            btReboot.setEnabled(false);
                        if (btScheduleUpdate != null && !btScheduleUpdate.isDisposed())
                            btScheduleUpdate.setEnabled(false);
                        if (btClose != null && !btClose.isDisposed())
                            btClose.setEnabled(false);
                        inProgress = true;
                        if (btLogFile.getSelection()) {
                            logger = Logger.getLogger(GuiLogicAndAdditionalWindows.class.getName());
                            logger.setLevel(Level.INFO);
                            try {
                                logger.addHandler(new FileHandler(this_obj.logFilePath, true));
                            } catch (IOException e1) {
                            }
                            Handler[] handlers = logger.getHandlers();
                            for (int i = 0; i < handlers.length; i++) {
                                if (handlers[i] instanceof FileHandler) {
                                    ((FileHandler) handlers[i]).setFormatter(new LogShortFormatter());
                                }
                            }
                        }

                        //Saving configuration
                        DesEncrypter encrypter = new DesEncrypter("PLACEHOLDER_PASSPHRASE");
                        al.getApplicationConfigData().put("lastFtpFirmwarePath", firmwarFilePath.getText());
                        al.getApplicationConfigData().put("lastFtpFirmwareName", firmwarFileName.getText());
                        al.getApplicationConfigData().put("lastFtpAdress", ftpServerAddress.getText());
                        al.getApplicationConfigData().put("lastFtpPort", ftpServerPort.getText());
                        al.getApplicationConfigData().put("lastFtpPort", ftpServerPort.getText());
                        al.getApplicationConfigData().put("lastFtpUser", ftpUserName.getText());
                        al.getApplicationConfigData().put("lastFtpPass", encrypter.encrypt(ftpUserPassword.getText()));
                        al.getApplicationConfigData().put("lastFtpClientsNo", ftpMaxClient.getText());
                        al.getApplicationConfigData().put("deleteFwFile", (deleteFirmwareFile.getSelection() ? "true" : "false"));

                        deleteFirmware = deleteFirmwareFile.getSelection();

                        //Start update procedure
                        startExternalFtpUpdateProcedure(ftpServerAddress.getText(), ftpServerPort.getText(), ftpUserName.getText(), ftpUserPassword.getText(), ftpMaxClient.getText(), firmwarFilePath.getText(), firmwarFileName.getText(), deleteFirmwareFile.getSelection());
                    } else {
                        //1. Display error info window
                        MessageBox mb = new MessageBox(this_obj.shell, SWT.ICON_INFORMATION);
                        mb.setMessage(al.bundle.getString("info.txt882"));
                        mb.open();
                    }
                }
                //Button is Finish
                else {
                    finishUpdateProcedure();
                }
            }
        });
        btLogFile.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                if (btLogFile.getSelection()) {
                    FileDialog fd = new FileDialog(this_obj.shell, SWT.SAVE | SWT.SINGLE);
                    fd.setText(al.bundle.getString("info.txt866"));
                    String[] filterExt = {"*.csv"};

                    fd.setFilterExtensions(filterExt);
                    String selected = fd.open();

                    if (selected != null) {
                        File f = new File(selected.endsWith(".csv") ? selected : selected + ".csv");
                        lLogPath.setText(f.getAbsolutePath());
                        this_obj.logFilePath = f.getAbsolutePath();
                    } else
                        btLogFile.setSelection(false);
                } else {
                    lLogPath.setText(al.bundle.getString("info.txt867"));
                    this_obj.logFilePath = null;
                }
            }
        });
        btScheduleUpdate.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                //Making sure ftp settings fields are not blank
                if (!ftpServerAddress.getText().equals("") && !ftpServerPort.getText().equals("") &&
                        !ftpUserName.getText().equals("") && !ftpUserPassword.getText().equals("") &&
                        !firmwarFilePath.getText().equals("") && !firmwarFileName.getText().equals(""))
                    //Open time scheduler window
                {
                    btScheduleUpdate.setEnabled(false);
                    btStartUpdate.setEnabled(false);
                    btReboot.setEnabled(false);
                    btLogFile.setEnabled(false);
                    ftpServerAddress.setEnabled(false);
                    ftpServerPort.setEnabled(false);
                    ftpUserName.setEnabled(false);
                    ftpUserName.setEnabled(false);
                    ftpUserPassword.setEnabled(false);
                    firmwarFileName.setEnabled(false);
                    firmwarFilePath.setEnabled(false);
                    displayTimeScheduleFirmUpdateWindow(this_obj.shell);
                } else {
                    //Display error dialog
                    MsgBox.displayBox(this_obj.shell, SWT.ICON_ERROR, this_obj.shell.getText(), "FTP Server configuration is needed in order to schedule the firmware update!");
                }
            }
        });

        //Close button
        btClose.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                this_obj.shell.close();
            }
        });
    }

}
