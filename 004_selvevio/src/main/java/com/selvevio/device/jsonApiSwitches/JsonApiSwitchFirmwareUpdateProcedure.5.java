package com.selvevio.device.jsonApiSwitches;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.DesEncrypter;
import com.selvevio.applicationLogic.LogShortFormatter;
import com.selvevio.client_server.beans.DeviceFirmwareUpdateProcedure;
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
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog that runs a firmware update over an external FTP server for every switch IP in ipList,
 * and shows per-switch progress in a table. IPs move between the pending, in-progress, finished-ok
 * and finished-error lists, and the status line counts each list.
 */
@SuppressWarnings("rawtypes")
public class JsonApiSwitchFirmwareUpdateProcedure {

	/**
	 * Anonymous listeners reach the outer fields through this reference, so it must be assigned
	 * before any button or shell event fires.
	 */
	private JsonApiSwitchFirmwareUpdateProcedure this_obj;
	/**
	 * While false, every attempt to close the window is vetoed, including the Close button.
	 */
	private boolean closeAllowed = true;
	/**
	 * While true, the start button ends the running procedure instead of starting one, and closing
	 * the window asks for confirmation.
	 */
	private boolean inProgress = false;
	/**
	 * When set, closing in client mode skips finishUpdateProcedure on the bean.
	 */
	private boolean wasScheduled = false;
	private String originalFileName;
	private String ftpFilePath;
	private String ftpAddress;
	private String ftpPort;
	private String ftpUser;
	private String ftpPassword;
	private String ftpClients;
	private ArrayList<String> ipList = null;
	private ArrayList<String> ipListInProgress;
	private ArrayList<String> ipListFinishedOk;
	private ArrayList<String> ipListFinishedError;
	private HashMap<String,SwitchUpdateInfo> updateInfo;
	
	private Logger logger = null;
	private String logFilePath;
	private ApplicationLogic al;
	private Shell parentShell;
	
	//GUI
	private Shell shell = null;
	private Table statusTable;
	private ProgressBar totalBar;
	private Button btStartUpdate;
	private Button btLogFile;
	private Button btScheduleUpdate;
	private Button btClose;
	private Label lUpdateStatus;
	private Label lLogPath;
	
	/**
	 * Upper bound of each per-switch progress bar, so a switch's progress runs in steps from 0 to
	 * 5.
	 */
	private int bar_max = 5;
	private Text firmwarFilePath = null;
	private Text firmwarFileName = null;
	private Text ftpServerAddress = null;
	private Text ftpServerPort = null;
	private Text ftpUserName = null;
	private Text ftpUserPassword = null;
	private Text ftpMaxClient = null;
	private Button ftpsEnabled;
	
	private DeviceFirmwareUpdateProcedure deviceFirmwareUpdateProcedureBean = null;

	/**
	 * Builds and opens the dialog. ipList, updateInfo, the three state lists and al must already
	 * be non-null, because they are dereferenced here without checks. The global in-progress flag
	 * is set at entry and is only cleared again by the shell close handler.
	 */
	private void displayExternalFtpVersionGui() {
		GuiApplicationMain.firmwareUpdateInProgress = true;
		if(parentShell != null) {
			this.shell = new Shell(this.parentShell,SWT.SHELL_TRIM);
			shell.setImage(this.parentShell.getImage());
		} else {
			this.shell = new Shell(GuiDisplay.getDisplayInstance(),SWT.SHELL_TRIM);
		}
		shell.setText(al.bundle.getString("popup.dev.txt22"));
		GridLayout shGl = new GridLayout();
		shGl.numColumns = 1;
		GridData shellGd = new GridData();
	    shellGd.grabExcessHorizontalSpace = true;
	    shellGd.horizontalAlignment = GridData.FILL;
	    shellGd.grabExcessVerticalSpace = true;
	    shellGd.verticalAlignment = GridData.FILL;
	    
	    final ScrolledComposite sc = new ScrolledComposite(shell, SWT.H_SCROLL|SWT.V_SCROLL);
	    sc.setLayoutData(shellGd);
	    RowLayout rl = new RowLayout(SWT.VERTICAL);
		rl.fill = true;
		Composite container = new Composite(sc, SWT.NONE);
		container.setLayout(rl);
	    
	    Group grp = new Group(container,SWT.NONE);
	    grp.setText(al.bundle.getString("firmwareUpdateProcedure.groupTitle"));
	    grp.setLayoutData(new RowData());
	    GridLayout grpGl = new GridLayout();
	    grpGl.numColumns = 4;
	    grpGl.makeColumnsEqualWidth= false;
	    Label l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("info.txt291"));
		l.setLayoutData(new GridData());
		firmwarFilePath = new Text(grp,SWT.BORDER);
		firmwarFilePath.setLayoutData(new GridData(SWT.FILL,GridData.CENTER,true,false));
		// Values already held in the fields win over stored config. Each lastFtp* key must be
		// present as a String, because a missing key throws on equals.
		if(ftpFilePath == null && !((String)al.getApplicationConfigData().get("lastFtpFirmwarePath")).equals("")) {
			ftpFilePath = (String)al.getApplicationConfigData().get("lastFtpFirmwarePath");
		}
		firmwarFilePath.setText(ftpFilePath != null ? ftpFilePath : "/");
		
		l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("info.txt590"));
		l.setLayoutData(new GridData());
		firmwarFileName = new Text(grp,SWT.BORDER);
		firmwarFileName.setLayoutData(new GridData(SWT.FILL,GridData.CENTER,true,false));
		if(originalFileName == null && !((String)al.getApplicationConfigData().get("lastFtpFirmwarePath")).equals("")) {
			originalFileName = (String)al.getApplicationConfigData().get("lastFtpFirmwareName");
		}
		firmwarFileName.setText(originalFileName != null ? originalFileName : "");
		
		l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("ftp.serverAddress"));
		l.setLayoutData(new GridData());
		ftpServerAddress = new Text(grp,SWT.BORDER);
		ftpServerAddress.setLayoutData(new GridData(SWT.FILL,GridData.CENTER,true,false));
		if(ftpAddress == null && !((String)al.getApplicationConfigData().get("lastFtpAdress")).equals("")) {
			ftpAddress = (String)al.getApplicationConfigData().get("lastFtpAdress");
		}
		ftpServerAddress.setText(ftpAddress != null ? ftpAddress : "");
		
		l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("ftp.serverPort"));
		l.setLayoutData(new GridData());
		GridData gd = new GridData(SWT.BEGINNING,GridData.CENTER,true,false);
		gd.widthHint = 50;
		ftpServerPort = new Text(grp,SWT.BORDER);
		// Any failure, including a non-numeric value such as "abc", leaves ftpPort null, so the
		// field falls back to 21.
		try {
			if(ftpPort == null && !((String)al.getApplicationConfigData().get("lastFtpPort")).equals("")) {
				// only take the stored port if it is a number
				@SuppressWarnings("unused")
				int value = Integer.parseInt((String)al.getApplicationConfigData().get("lastFtpPort"));
				ftpPort = (String)al.getApplicationConfigData().get("lastFtpPort");
			}
		} catch(Exception e) {}
		ftpServerPort.setText(ftpPort != null ? ftpPort : "21");
		ftpServerPort.setLayoutData(gd);
		
		l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("ftp.userName"));
		l.setLayoutData(new GridData());
		ftpUserName = new Text(grp,SWT.BORDER);
		ftpUserName.setLayoutData(new GridData(SWT.FILL,GridData.CENTER,true,false));
		if(ftpUser == null && !((String)al.getApplicationConfigData().get("lastFtpUser")).equals("")) {
			ftpUser = (String)al.getApplicationConfigData().get("lastFtpUser");
		}
		ftpUserName.setText(ftpUser != null ? ftpUser : "");
		
		l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("ftp.password"));
		l.setLayoutData(new GridData());
		ftpUserPassword = new Text(grp,SWT.BORDER|SWT.PASSWORD);
		ftpUserPassword.setLayoutData(new GridData(SWT.FILL,GridData.CENTER,true,false));
		// The stored password is kept encrypted. Decryption must use the same passphrase as the
		// encrypt call in the start handler, or the round trip fails.
		if(ftpPassword == null && !((String)al.getApplicationConfigData().get("lastFtpPass")).equals("")) {
			DesEncrypter encrypter = new DesEncrypter("PASSPHRASE_PLACEHOLDER");
			ftpPassword = encrypter.decrypt((String)al.getApplicationConfigData().get("lastFtpPass"));
		}
		ftpUserPassword.setText(ftpPassword != null ? ftpPassword: "");
		
		l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("ftp.maxClients") + " (0 = " + al.bundle.getString("unlimited") + ")");
		l.setLayoutData(new GridData());
		ftpMaxClient = new Text(grp,SWT.BORDER);
		ftpMaxClient.setLayoutData(new GridData(SWT.FILL,GridData.CENTER,true,false));
		if(ftpClients == null && !((String)al.getApplicationConfigData().get("lastFtpClientsNo")).equals("")) {
			ftpClients = (String)al.getApplicationConfigData().get("lastFtpClientsNo");
		}
		// 0 means unlimited, as the label states. Without a stored value the field shows 10.
		ftpMaxClient.setText(ftpClients != null ? ftpClients : "10");
		
		l = new Label(grp,SWT.NONE);
		l.setText("FTPS");
		l.setLayoutData(new GridData());
		ftpsEnabled = new Button(grp,SWT.CHECK);
		ftpsEnabled.setLayoutData(new GridData(SWT.BEGINNING,GridData.CENTER,false,false));
		
		grp.setLayout(grpGl);
		
		grp = new Group(container,SWT.NONE);
		grp.setText(al.bundle.getString("log.logFile"));
		grp.setLayoutData(new RowData());
		grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth= false;
		grp.setLayout(grpGl);
		
		GridData grpGd = new GridData();
		l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("info.txt865") + ":");
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		btLogFile = new Button(grp,SWT.CHECK);
		btLogFile.setLayoutData(grpGd);
		
		grpGd = new GridData();
		l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("info.txt866") + ":");
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		lLogPath = new Label(grp,SWT.NONE);
		lLogPath.setText(al.bundle.getString("info.txt867"));
		lLogPath.setLayoutData(grpGd);

		grp = new Group(container,SWT.NONE);
		grp.setText(al.bundle.getString("info.txt868"));
		grp.setLayoutData(new RowData());
		grpGl = new GridLayout();
		grpGl.numColumns = 1;
		grpGl.makeColumnsEqualWidth= false;

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		grpGd.heightHint = 300;
		statusTable = new Table(grp,SWT.BORDER);
		statusTable.setHeaderVisible(true);
		statusTable.setLinesVisible(true);
		
		// All five columns must exist before getColumn(0..4) is used below.
		for(int i=0;i<5;i++) {
			@SuppressWarnings("unused")
			TableColumn col = new TableColumn(statusTable, SWT.NONE);
		}
		statusTable.getColumn(0).setText(al.bundle.getString("ipReq.ip"));
		statusTable.getColumn(1).setText(al.bundle.getString("global.progres"));
		statusTable.getColumn(2).setText(al.bundle.getString("info.txt870"));
		statusTable.getColumn(3).setText(al.bundle.getString("info.txt871"));
		statusTable.getColumn(4).setText(al.bundle.getString("info.txt868"));
		
		// One SwitchUpdateInfo per IP is keyed by the IP string. A duplicate IP gets two rows but
		// only the last entry survives in updateInfo.
		for(int i=0;i<ipList.size();i++) {
			SwitchUpdateInfo switchUpdateInfo = new SwitchUpdateInfo();
			updateInfo.put(ipList.get(i),switchUpdateInfo);
			TableItem item = new TableItem(statusTable, SWT.NONE);
			item.setText(ipList.get(i));
			ProgressBar bar = new ProgressBar(statusTable, SWT.SMOOTH);
			bar.setSelection(0);
			bar.setMaximum(bar_max);
			TableEditor editor = new TableEditor(statusTable);
			editor.grabVertical = true;
			editor.grabHorizontal = true;
			// Column 1 holds a live ProgressBar widget rather than text.
			editor.setEditor(bar, item, 1);
			switchUpdateInfo.setTableItem(item);
			switchUpdateInfo.setProgressBar(bar);
		}
			
		statusTable.getColumn(0).setWidth(100);
		statusTable.getColumn(1).setWidth(100);
		statusTable.getColumn(2).setWidth(85);
		statusTable.getColumn(3).setWidth(85);
		statusTable.getColumn(4).setWidth(300);
		statusTable.setLayoutData(grpGd);
		

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		lUpdateStatus = new Label(grp,SWT.NONE);
		lUpdateStatus.setText(al.bundle.getString("info.txt868") + ": " +ipList.size() + " " + al.bundle.getString("info.txt873")+ ", " +
				ipListInProgress.size() + " " + al.bundle.getString("info.txt874") + ", " +
				ipListFinishedOk.size() + " " + al.bundle.getString("info.txt875") + ", " + 
				ipListFinishedError.size() + " " + al.bundle.getString("info.txt876") + ".");
		lUpdateStatus.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("firmwareUpdate.progress"));
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		totalBar = new ProgressBar(grp, SWT.SMOOTH);
	    totalBar.setSelection(0);
	    totalBar.setLayoutData(grpGd);
	    // The overall bar counts switches, so its maximum is the pending list size when the window
	    // is built.
	    totalBar.setMaximum(ipList.size());
		
		grp.setLayout(grpGl);
		
		container.pack();
		sc.setContent(container);
		
		GridData shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = SWT.FILL;
		
		grp = new Group(shell,SWT.NONE);
		grp.setLayoutData(shGd);
		
		grpGl = new GridLayout();
		grpGl.numColumns = 3;
		grpGl.makeColumnsEqualWidth= true;
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		btStartUpdate = new Button(grp,SWT.PUSH);
		btStartUpdate.setText(al.bundle.getString("info.txt878"));
		btStartUpdate.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		btScheduleUpdate = new Button(grp,SWT.PUSH);
		btScheduleUpdate.setText(al.bundle.getString("info.txt879"));
		btScheduleUpdate.setLayoutData(grpGd);
		// The standard license variant cannot schedule updates. The button is disabled and shows
		// the "pro" image when that image is loaded.
		if(Nmpv2LicenseManager.getLicenseManager().isStandardVariant()) {
			btScheduleUpdate.setEnabled(false);
			if(GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro")!=null) {
				btScheduleUpdate.setImage(GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro"));
			}
		}
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		btClose = new Button(grp,SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(grpGd);
		
		grp.setLayout(grpGl);
		
		// Close handling has three outcomes. It is vetoed outright when closeAllowed is false.
		// While running, it closes only after the user confirms, and the procedure is finished on
		// confirmation. Otherwise the bean's procedure is finished in client mode, unless it was
		// scheduled.
		shell.addShellListener(new ShellAdapter() {
			public void shellClosed(ShellEvent e) {
				if(closeAllowed) {
					if(inProgress) {
						MessageBox mb = new MessageBox(this_obj.shell,SWT.ICON_QUESTION|SWT.YES|SWT.NO);
						mb.setMessage(al.bundle.getString("info.txt880") + "\n" + al.bundle.getString("info.txt881"));
						int response = mb.open();
						if(response == SWT.NO) e.doit = false;
						else {
							e.doit = true;
							GuiApplicationMain.firmwareUpdateInProgress = false;
							finishUpdateProcedure();
						}
					} else {
						if(al.nmpClientMode){
							if(deviceFirmwareUpdateProcedureBean != null) {
								if(!wasScheduled) {
									try {
										deviceFirmwareUpdateProcedureBean.finishUpdateProcedure();
									} catch(Exception ex) {}
								}
							}
						}
						e.doit = true;
						GuiApplicationMain.firmwareUpdateInProgress = false;
					}
				} else {
					e.doit = false;
				}
			}
		});
		
		shell.setLayout(shGl);
		// A null size means no computed size is available, so the shell is packed to its preferred
		// size instead.
		Point windowSize = GuiActions.calculateWindowSize(shell);
		if(windowSize == null) {
			shell.pack();
		}
		else {
			shell.setSize(windowSize);
		}
		shell.setMinimumSize(450, 300);
		shell.open();
		
		// The same button toggles between start and finish, depending on inProgress.
		btStartUpdate.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				if(!inProgress) {
					if(this_obj.ipList.size() > 0) {
						// Keys are copied to an array before iterating, because the loop changes
						// the lists. A non-zero status marks a switch touched by an earlier run.
						// Its row is cleared and it returns to ipList if it had ended in error or
						// was still in progress, while finished-ok switches stay where they are.
						for(Object key : updateInfo.keySet().toArray()) {							
							//set default values for in progress procedure evaluation
							if(updateInfo.get(key).getSwitchUpdateStatus() != 0) {
								TableItem ti = updateInfo.get(key).getTableItem();
								if(ti != null && !ti.isDisposed()) {
									ti.setForeground(ti.getDisplay().getSystemColor(SWT.COLOR_BLACK));
									ti.setText(2, "");
									ti.setText(3,"");
									ti.setText(4,"");
								}
								ProgressBar pb = updateInfo.get(key).getProgressBar();
								if(pb!= null && !pb.isDisposed()) {
									pb.setSelection(0);
								}
	
								if(this_obj.ipListFinishedError.contains(key)) {
									this_obj.ipListFinishedError.remove(key);
									this_obj.ipList.add((String)key);
								} else {
									if(this_obj.ipListInProgress.contains(key)) {
										this_obj.ipListInProgress.remove(key);
										this_obj.ipList.add((String)key);
									}
								}
							}
						}
						lUpdateStatus.setText(al.bundle.getString("info.txt868") + ": " + this_obj.ipList.size() + " " + al.bundle.getString("info.txt873")+ ", " +
							this_obj.ipListInProgress.size() + " " + al.bundle.getString("info.txt874") + ", " +
							this_obj.ipListFinishedOk.size() + " " + al.bundle.getString("info.txt875") + ", " + 
							this_obj.ipListFinishedError.size() + " " + al.bundle.getString("info.txt876") + ".");
						// The button is relabelled for its finish role. Schedule and Close stay
						// disabled while the run is active.
						btStartUpdate.setText(al.bundle.getString("info.txt205"));
						
						if(btScheduleUpdate!= null && !btScheduleUpdate.isDisposed()) {
							btScheduleUpdate.setEnabled(false);
						}
						if(btClose != null && !btClose.isDisposed()) {
							btClose.setEnabled(false);
						}
						inProgress = true;
						// An IOException is ignored, so the run continues without a file log when
						// the file cannot be opened. Every FileHandler on the logger gets the
						// short formatter.
						if(btLogFile.getSelection()){
							logger = Logger.getLogger(GuiLogicAndAdditionalWindows.class.getName());
							logger.setLevel(Level.INFO);
							try {
								logger.addHandler(new FileHandler(this_obj.logFilePath,true));
							} catch (IOException e1) {}
							Handler[] h = logger.getHandlers();
							for(int i=0;i<h.length;i++) {
								if(h[i] instanceof FileHandler) {
									((FileHandler)h[i]).setFormatter(new LogShortFormatter());
								}
							}
						}
						// The entered settings are saved before starting so that the next dialog
						// is prefilled. The password is stored only in encrypted form.
						DesEncrypter encrypter = new DesEncrypter("PASSPHRASE_PLACEHOLDER");
						al.getApplicationConfigData().put("lastFtpFirmwarePath", firmwarFilePath.getText());
						al.getApplicationConfigData().put("lastFtpFirmwareName", firmwarFileName.getText());
						al.getApplicationConfigData().put("lastFtpAdress", ftpServerAddress.getText());
						al.getApplicationConfigData().put("lastFtpPort", ftpServerPort.getText());
						al.getApplicationConfigData().put("lastFtpPort", ftpServerPort.getText());
						al.getApplicationConfigData().put("lastFtpUser", ftpUserName.getText());
						al.getApplicationConfigData().put("lastFtpPass", encrypter.encrypt(ftpUserPassword.getText()));
						al.getApplicationConfigData().put("lastFtpClientsNo", ftpMaxClient.getText());
						
						// Raw field texts are passed on. The port and max-client values are not
						// checked as numbers here.
						startExternalFtpUpdateProcedure(ftpsEnabled.getSelection(),ftpServerAddress.getText(),ftpServerPort.getText(),ftpUserName.getText(),ftpUserPassword.getText(),ftpMaxClient.getText(),firmwarFilePath.getText(), firmwarFileName.getText());
					} else {
						MessageBox mb = new MessageBox(this_obj.shell,SWT.ICON_INFORMATION);
						mb.setMessage(al.bundle.getString("info.txt882"));
						mb.open();
					}
				} else {
					finishUpdateProcedure();
				}
			}
		});
		
		btLogFile.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				// Cancelling the file dialog unticks the box, so a ticked box always has a path.
				if(btLogFile.getSelection()){
					FileDialog fd = new FileDialog(this_obj.shell,SWT.SAVE|SWT.SINGLE);
					fd.setText(al.bundle.getString("info.txt866"));
					String[] filterExt = { "*.csv"};
					fd.setFilterExtensions(filterExt);
					String selected = fd.open();
					if(selected != null){
						// ".csv" is appended when missing, for example "run" becomes "run.csv".
						File f = new File(selected.endsWith(".csv") ? selected : selected + ".csv");
						lLogPath.setText(f.getAbsolutePath());
						this_obj.logFilePath = selected.endsWith(".csv") ? selected : selected + ".csv";
					}
					else {
						btLogFile.setSelection(false);
					}
				}
				else {
					// Unticking clears the path, and the start handler then attaches no file
					// logger.
					lLogPath.setText(al.bundle.getString("info.txt867"));
					this_obj.logFilePath = null;
				}
			}
		});
		
		btScheduleUpdate.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				// Scheduling needs every FTP and firmware field except max clients to be
				// non-empty.
				if(ftpServerAddress.getText().equals("") || ftpServerPort.getText().equals("") ||
						ftpUserName.getText().equals("") || ftpUserPassword.getText().equals("") || 
						firmwarFilePath.getText().equals("") || firmwarFileName.getText().equals("")) {
					MsgBox.displayBox(this_obj.shell, 1, this_obj.shell.getText(), "FTP Server configuration is needed in order to schedule the firmware update!");
				} else {
					// The inputs are locked so that the values handed to the schedule window
					// cannot change afterwards.
					btScheduleUpdate.setEnabled(false);
					btStartUpdate.setEnabled(false);
					btLogFile.setEnabled(false);
					ftpServerAddress.setEnabled(false);
					ftpServerPort.setEnabled(false);
					ftpUserName.setEnabled(false);
					ftpUserName.setEnabled(false);
					ftpUserPassword.setEnabled(false);
					firmwarFileName.setEnabled(false);
					firmwarFilePath.setEnabled(false);
					//open a new window to start the schedule option
					displayTimeScheduleFirmUpdateWindow(this_obj.shell);
				}
			}
		});
		
		btClose .addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				// This goes through the shell listener, so the same close rules and confirmation
				// apply.
				this_obj.shell.close();
			}
		});
	}
}
