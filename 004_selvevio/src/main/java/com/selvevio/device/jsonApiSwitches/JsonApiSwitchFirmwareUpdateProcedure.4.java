package com.selvevio.device.jsonApiSwitches;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.LogShortFormatter;
import com.selvevio.client_server.beans.DeviceFirmwareUpdateProcedure;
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
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class JsonApiSwitchFirmwareUpdateProcedure {
	private JsonApiSwitchFirmwareUpdateProcedure this_obj;
	private boolean closeAllowed = true;
	private boolean inProgress = false;	
	private boolean wasScheduled = false; // to be skipped in deviceFirmwareUpdateProcedureBean

	private boolean multiThread = false;
	
	private File firmware;
	private String originalFileName;
	/**
	 * Both fileSize and maxSize stay -1 until a firmware file has been selected or preselected.
	 */
	private int fileSize = -1;
	private int maxSize = -1;
	
	private ArrayList<String> ipList;
	private ArrayList<String> ipListInProgress;
	private ArrayList<String> ipListFinishedOk;
	private ArrayList<String> ipListFinishedError;
	private HashMap<String, SwitchUpdateInfo> updateInfo;
	
	private Logger logger;
	private String logFilePath;
	
	private ApplicationLogic al;
	private Shell parentShell;
	
	private Shell shell;
	private Table statusTable;
	private ProgressBar totalBar;
	private Button btStartUpdate, btFileSelect, btLogFile, btScheduleUpdate, btClose;
	private Label lUpdateStatus, lName, lStatus;

	private ProgressBar fileUploadBar;
	
	private Label lLogPath;
		
	private DeviceFirmwareUpdateProcedure deviceFirmwareUpdateProcedureBean = null;
	
	private void displayProgressBarWindow() {
		// This global flag stays set while the window is open. The close paths in the shell
		// listener clear it again.
		GuiApplicationMain.firmwareUpdateInProgress = true;
		
		if(parentShell != null) {
			shell = new Shell(parentShell, SWT.SHELL_TRIM);
			shell.setImage(parentShell.getImage());
		} else
			shell = new Shell(GuiDisplay.getDisplayInstance(), SWT.SHELL_TRIM);
		
		shell.setText(al.bundle.getString("popup.dev.txt22"));
		
		GridLayout shGl = new GridLayout();
		shGl.numColumns = 1;
		
		GridData shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = SWT.FILL;
		shellGd.grabExcessVerticalSpace = true;
		shellGd.verticalAlignment = SWT.FILL;
		// The ScrolledComposite does not expand its content, so the container keeps the size it
		// gets from pack() before setContent. Packing later would leave it unsized.
		ScrolledComposite sc = new ScrolledComposite(shell, SWT.V_SCROLL | SWT.H_SCROLL);
		sc.setLayoutData(shellGd);
		RowLayout rl = new RowLayout(SWT.VERTICAL);
		rl.fill = true;
		Composite container = new Composite(sc, SWT.NONE);
		container.setLayout(rl);
		
		Group grp = new Group(container, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt861"));
		grp.setLayoutData(new RowData());
		GridLayout grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = false;
		GridData grpGd = new GridData();
		grpGd.horizontalSpan = 2;
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		grpGd.widthHint = 500;
		
		btFileSelect = new Button(grp, SWT.PUSH);
		btFileSelect.setText(al.bundle.getString("info.txt862"));
		btFileSelect.setLayoutData(grpGd);
		
		grpGd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);
		Label l = new Label(grp, SWT.NONE);
		// Only client mode creates fileUploadBar, so it stays null in standalone mode.
		l.setText(al.nmpClientMode ? al.bundle.getString("global.status") + ":" : al.bundle.getString("info.txt291") + ":");
		l.setLayoutData(grpGd);
		
		if(al.nmpClientMode) {			
			lStatus = new Label(grp, SWT.NONE);
			lStatus.setText(al.bundle.getString("info.txt864"));
			lStatus.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
			
			fileUploadBar = new ProgressBar(grp, SWT.SMOOTH | SWT.BORDER);
			fileUploadBar.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));		
		} else {
			lStatus = new Label(grp, SWT.NONE);
			lStatus.setText(al.bundle.getString("info.txt864"));
			lStatus.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		}
		
		grpGd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt590") + ":");
		l.setLayoutData(grpGd);
		grpGd = new GridData(SWT.FILL, GridData.CENTER, true, false);
		lName = new Label(grp, SWT.NONE);
		lName.setText(al.bundle.getString("info.txt864"));
		lName.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		grpGd.horizontalSpan = 2;
		Label ll = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
		ll.setLayoutData(grpGd);
		
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt865") + ":");
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		
		btLogFile = new Button(grp, SWT.CHECK);
		btLogFile.setLayoutData(grpGd);
		btLogFile.setEnabled(false);
		
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt866") + ":");
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		lLogPath = new Label(grp, SWT.NONE);
		lLogPath.setText(al.bundle.getString("info.txt867"));
		lLogPath.setLayoutData(grpGd);
		grp.setLayout(grpGl);
		
		grp = new Group(container, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt868"));
		grp.setLayoutData(new RowData());
		grpGl = new GridLayout();
		grpGl.numColumns = 1;
		grpGl.makeColumnsEqualWidth = false;
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		grpGd.heightHint = 300;
		statusTable = new Table(grp, SWT.BORDER);
		statusTable.setHeaderVisible(true);
		statusTable.setLinesVisible(true);
				
		// Exactly six columns are created. The header and width code below addresses indices 0 to
		// 5 directly.
		for(int i = 0; i < 6; i++)
			new TableColumn(statusTable, SWT.NONE);
		
		statusTable.getColumn(0).setText(al.bundle.getString("ipReq.ip"));
		statusTable.getColumn(1).setText(al.bundle.getString("info.txt869"));
		statusTable.getColumn(2).setText(al.bundle.getString("info.txt870"));
		statusTable.getColumn(3).setText(al.bundle.getString("info.txt871"));
		statusTable.getColumn(4).setText(al.bundle.getString("info.txt872"));
		statusTable.getColumn(5).setText(al.bundle.getString("info.txt868"));
		
		// updateInfo is keyed by IP, with one SwitchUpdateInfo per table row. The row item and its
		// bar are stored there so later updates can find them by address.
		for(int i = 0; i < ipList.size(); i++) {			
			SwitchUpdateInfo switchUpdateInfo = new SwitchUpdateInfo();
			updateInfo.put(ipList.get(i), switchUpdateInfo);

			TableItem item = new TableItem(statusTable, SWT.NONE);
			item.setText(ipList.get(i));
			
			ProgressBar bar = new ProgressBar(statusTable, SWT.SMOOTH);
			bar.setSelection(0);
			TableEditor editor = new TableEditor(statusTable);
			editor.grabVertical = true;
			editor.grabHorizontal = true;
			// The per-device bar is laid over column 1 of the row. Columns 2 to 5 hold text that
			// is cleared when an update is restarted.
			editor.setEditor(bar, item, 1);

			switchUpdateInfo.setTableItem(item);
			switchUpdateInfo.setProgressBar(bar);
		}
		
		statusTable.getColumn(0).setWidth(100);
		statusTable.getColumn(1).setWidth(100);
		statusTable.getColumn(2).setWidth(75);
		statusTable.getColumn(3).setWidth(75);
		statusTable.getColumn(4).setWidth(150);
		statusTable.getColumn(5).setWidth(250);

		statusTable.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		lUpdateStatus = new Label(grp, SWT.NONE);
		// The summary counts the four device lists: pending, in progress, finished ok and finished
		// with error.
		lUpdateStatus.setText(
				al.bundle.getString("info.txt868") + ": " + 
				ipList.size() + " " + al.bundle.getString("info.txt873") + ", " + 
				ipListInProgress.size() + " " + al.bundle.getString("info.txt874") + ", " +
				ipListFinishedOk.size() + " " + al.bundle.getString("info.txt875") + ", " + 
				ipListFinishedError.size() + " " + al.bundle.getString("info.txt876") + "."
				);
		lUpdateStatus.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt877"));
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		totalBar = new ProgressBar(grp, SWT.SMOOTH);
		totalBar.setSelection(0);
		totalBar.setLayoutData(grpGd);
		grp.setLayout(grpGl);
		container.pack();
		
		sc.setContent(container);
		
		GridData shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = SWT.FILL;
		grp = new Group(shell, SWT.NONE);
		grp.setLayoutData(shGd);
		grpGl = new GridLayout();
		grpGl.numColumns = 3;
		grpGl.makeColumnsEqualWidth = true;
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		btStartUpdate = new Button(grp, SWT.PUSH);
		btStartUpdate.setText(al.bundle.getString("info.txt878"));
		btStartUpdate.setLayoutData(grpGd);
		btStartUpdate.setEnabled(false);
		
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		btScheduleUpdate = new Button(grp, SWT.PUSH);
		btScheduleUpdate.setText(al.bundle.getString("info.txt879"));
		btScheduleUpdate.setLayoutData(grpGd);
		btScheduleUpdate.setEnabled(false);
		if(Nmpv2LicenseManager.getLicenseManager().isStandardVariant() && GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro") != null)
			btScheduleUpdate.setImage(GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro"));
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		btClose = new Button(grp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(grpGd);
		grp.setLayout(grpGl);
		
		shell.addShellListener(new ShellAdapter() {
			public void shellClosed(ShellEvent e) {
				// When closeAllowed is false, the window cannot be closed at all. During a running
				// update the user must confirm, and confirming ends the procedure. Otherwise, in
				// client mode, the server-side procedure is finished unless the update was
				// scheduled. Exceptions there are ignored so the window still closes.
				if(closeAllowed) {
					if(inProgress) {
						MessageBox mb = new MessageBox(this_obj.shell, SWT.ICON_QUESTION | SWT.YES | SWT.NO);
						mb.setMessage(al.bundle.getString("info.txt880") +
									"\n" + al.bundle.getString("info.txt881"));
						int response = mb.open();
						if(response == SWT.NO)
							e.doit = false;
						else {
							e.doit = true;
							GuiApplicationMain.firmwareUpdateInProgress = false;
							// The global flag is cleared before the procedure is finished, so it
							// is already false while finishing runs.
							finishUpdateProcedure();	
						}				
					} else {
						// finish the server-side procedure when the window is closed
						if(al.nmpClientMode && deviceFirmwareUpdateProcedureBean != null && !wasScheduled) {
							try {
								deviceFirmwareUpdateProcedureBean.finishUpdateProcedure();
							} catch (Exception e1) {}
						}
						
						e.doit = true;
						GuiApplicationMain.firmwareUpdateInProgress = false;					
					}
				} else
					e.doit = false;
			}
		});
		
		shell.setLayout(shGl);
		
		// set window size
		Point windowSize = GuiActions.calculateWindowSize(shell);
		// A null size from calculateWindowSize means the window is sized to its content. The
		// minimum of 450x300 applies either way.
		if(windowSize == null)			
			shell.pack();
		else
			shell.setSize(windowSize);
		shell.setMinimumSize(450, 300);
		shell.open();
		
		btFileSelect.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				FileDialog fd = new FileDialog(this_obj.shell, SWT.OPEN | SWT.SINGLE);
		        fd.setText(al.bundle.getString("popup.dev.txt22"));
		        // filter path
		        fd.setFilterPath(al.getApplicationConfigData().get("lastFirmwarePath") != null && !((String) al.getApplicationConfigData().get("lastFirmwarePath")).equals("") ?
		        		((String) al.getApplicationConfigData().get("lastFirmwarePath")) : null);
		        // filter file type
		        String[] filterExt = { "*" };
		        fd.setFilterExtensions(filterExt);
		        String selected = fd.open();
		        if(selected != null) {
		        	this_obj.firmware = new File(selected);	
		        	if(this_obj.firmware != null) {
		        		al.getApplicationConfigData().put("lastFirmwarePath", this_obj.firmware.getParent());
		        		al.getApplicationConfigData().put("lastFirmwareName", this_obj.firmware.getName());
		        		this_obj.originalFileName = this_obj.firmware.getName();
		        		// The sum is computed in long and then narrowed to int. For a 1000-byte
		        		// file this gives 1000 * 2 + 1000 / 2 = 2500. The same formula appears in
		        		// the production-mode preselection below, so keep the two in step.
		        		this_obj.fileSize = (int) ((long) this_obj.firmware.length() * 2 + (int) this_obj.firmware.length() / 2);
		        		// The overall bar counts one step per device, so with 4 IPs it runs 0..4.
		        		// Each row's bar below gets a fixed maximum of 5 steps.
		        		this_obj.maxSize = this_obj.ipList.size();
		        		this_obj.totalBar.setMaximum(this_obj.maxSize);
		        		
		    			for(int i = 0; i < this_obj.ipList.size(); i++) {
		    				SwitchUpdateInfo deviceInfo = this_obj.updateInfo.get(this_obj.ipList.get(i));
		    				if(deviceInfo != null)
		    					if(deviceInfo.getProgressBar() != null && !deviceInfo.getProgressBar().isDisposed())
		    						deviceInfo.getProgressBar().setMaximum(5);
		    			}

			        	// In client mode, selecting a file immediately starts the client-server
			        	// procedure. In standalone mode it only fills the labels and enables the
			        	// start, schedule and log controls.
			        	if(al.nmpClientMode) {
							startClientServerUpdateProcedure();
			        	} else {
			        		lStatus.setText(this_obj.firmware.getParent());
			        		lName.setText(this_obj.firmware.getName());
			        		btStartUpdate.setEnabled(true);
			        		// Scheduling is enabled only outside the standard variant, which is
			        		// also where the button shows the "pro" image.
			        		if(!Nmpv2LicenseManager.getLicenseManager().isStandardVariant())
			        			btScheduleUpdate.setEnabled(true);
			        		btLogFile.setEnabled(true);
			        	}
		        	} else {
		        		btStartUpdate.setEnabled(false);
		        		btScheduleUpdate.setEnabled(false);
		        		btLogFile.setEnabled(false);
		        	}
		        }
			}			
		});
		
		btLogFile.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(btLogFile.getSelection()) {
					FileDialog fd = new FileDialog(this_obj.shell, SWT.SAVE | SWT.SINGLE);
			        fd.setText(al.bundle.getString("info.txt866"));
			        String[] filterExt = { "*.csv" };
			        fd.setFilterExtensions(filterExt);
			        String selected = fd.open();
			        if(selected != null) {
			        	// ".csv" is appended when missing, so the label and logFilePath always
			        	// show the same path.
			        	File f = new File(selected.endsWith(".csv") ? selected : selected + ".csv");
			        		lLogPath.setText(f.getAbsolutePath());
			        	this_obj.logFilePath = selected.endsWith(".csv") ? selected : selected + ".csv";
			        } else
			        	btLogFile.setSelection(false);
				} else {
					// Unticking clears logFilePath, so no log file is used unless the box is
					// ticked again.
					lLogPath.setText(al.bundle.getString("info.txt867"));
					this_obj.logFilePath = null;
				}
			}			
		});
		
		btStartUpdate.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(!inProgress) {
					if(this_obj.ipList.size() > 0) {			
						// Iterates over a copy of the keys. Any device whose status is not 0 has
						// its row text, colour and bar reset. It is then moved from the error or
						// in-progress list back to ipList so the next run covers it again; devices
						// in ipListFinishedOk are not re-added. This reset only runs while ipList
						// still has entries.
						for(Object key : updateInfo.keySet().toArray()) {
							if(updateInfo.get(key).getSwitchUpdateStatus() != 0) {
								TableItem ti = updateInfo.get(key).getTableItem();
								if(ti != null && !ti.isDisposed()) {											
									ti.setForeground(ti.getDisplay().getSystemColor(SWT.COLOR_BLACK));
									ti.setText(2, "");
									ti.setText(3, "");
									ti.setText(4, "");
									ti.setText(5, "");
								}
								
								// reset progress bar
								ProgressBar pb = updateInfo.get(key).getProgressBar();
								if(pb != null && !pb.isDisposed())
									pb.setSelection(0);
	
								// check which devices in which lists
								if(this_obj.ipListFinishedError.contains(key)) {
									this_obj.ipListFinishedError.remove(key);
									this_obj.ipList.add((String) key);
								} else if(this_obj.ipListInProgress.contains(key)) {
									this_obj.ipListInProgress.remove(key);
									this_obj.ipList.add((String) key);
								}
							}
						}
				
						lUpdateStatus.setText(
								al.bundle.getString("info.txt868") + ": " + 
								this_obj.ipList.size() + " " + al.bundle.getString("info.txt873") + ", " + 
								this_obj.ipListInProgress.size() + " " + al.bundle.getString("info.txt874") + ", " +
								this_obj.ipListFinishedOk.size() + " " + al.bundle.getString("info.txt875") + ", " + 
								this_obj.ipListFinishedError.size() + " " + al.bundle.getString("info.txt876") + "."
								);
						
						// From here the start button acts as a stop button: pressing it while
						// inProgress goes to finishUpdateProcedure. Close is disabled, but the
						// window's own close still reaches the confirmation in the shell listener.
						btStartUpdate.setText(al.bundle.getString("info.txt205"));
						if(btFileSelect != null && !btFileSelect.isDisposed())
							btFileSelect.setEnabled(false);
						if(btLogFile != null && !btLogFile.isDisposed())
							btLogFile.setEnabled(false);
						if(btScheduleUpdate != null && !btScheduleUpdate.isDisposed())
							btScheduleUpdate.setEnabled(false);
						if(btClose != null && !btClose.isDisposed())
							btClose.setEnabled(false);
						
						inProgress = true;
						
			            if(btLogFile.getSelection()) {
			            	// This is a shared logger looked up by another class's name. The
			            	// FileHandler appends to the chosen CSV. If opening it throws
			            	// IOException, the update still starts without a log file.
			            	logger = Logger.getLogger(GuiLogicAndAdditionalWindows.class.getName());
			            	logger.setLevel(Level.INFO);
			            	try {
			            		logger.addHandler(new FileHandler(this_obj.logFilePath, true));
			            	} catch(IOException e1) {}
			            	
			            	// get FileHandler and set formatter
			            	Handler[] handlers = logger.getHandlers();
			            	for(int i = 0; i < handlers.length; i++)
			            		if(handlers[i] instanceof FileHandler)
			            			((FileHandler) handlers[i]).setFormatter(new LogShortFormatter());
			            }
			                            
						startUpdateProcedure(this_obj.multiThread);
					} else {
						MessageBox mb = new MessageBox(this_obj.shell, SWT.ICON_INFORMATION);
						mb.setMessage(al.bundle.getString("info.txt882"));
						mb.open();
					}
				} else
					finishUpdateProcedure();
			}			
		});
		
		btScheduleUpdate.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Every action control is disabled before the schedule window opens, so no
				// immediate update can start alongside a scheduled one.
				btScheduleUpdate.setEnabled(false);
				btStartUpdate.setEnabled(false);
				btFileSelect.setEnabled(false);
				btLogFile.setEnabled(false);
				
				displayTimeScheduleFirmUpdateWindow(this_obj.shell);
			}			
		});
		
		btClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				this_obj.shell.close();
			}			
		});
		
		// in production mode, preselect the last used firmware file
		if(Nmpv2LicenseManager.getLicenseManager().isModeProduction() &&
				!((String) al.getApplicationConfigData().get("lastFirmwarePath")).equals("") &&
				!((String) al.getApplicationConfigData().get("lastFirmwareName")).equals("")) {
		  	
			// Preselects the last used file from the stored directory and name. If that file no
			// longer exists, the action buttons stay disabled. Any exception is logged at debug
			// level, and the window then stays open with nothing selected.
			try {
				String path = ((String) al.getApplicationConfigData().get("lastFirmwarePath")) + System.getProperty("file.separator") +
					((String) al.getApplicationConfigData().get("lastFirmwareName"));
									 
				File file = new File(path);
				if(file != null && file.exists()) {
			  		// This mirrors the file dialog listener; a change to one needs the same change
			  		// in the other.
			  		this_obj.firmware = file;
			  		this_obj.originalFileName = this_obj.firmware.getName();
			  		this_obj.fileSize = (int) ((long) this_obj.firmware.length() * 2 + (int) this_obj.firmware.length() / 2);
			  		this_obj.maxSize = this_obj.ipList.size();
			  		this_obj.totalBar.setMaximum(this_obj.maxSize);
			  		
			  		for(int i = 0; i < this_obj.ipList.size(); i++) {
			  			SwitchUpdateInfo deviceInfo = this_obj.updateInfo.get(this_obj.ipList.get(i));
			  			if(deviceInfo != null) {
			  				if(deviceInfo.getProgressBar() != null && !deviceInfo.getProgressBar().isDisposed())
			  					deviceInfo.getProgressBar().setMaximum(5);
			  			}
			  		}
			  	
			  		if(al.nmpClientMode) {
			  			startClientServerUpdateProcedure();
			  		} else {
			  			lStatus.setText(this_obj.firmware.getParent());
			  			lName.setText(this_obj.firmware.getName());
			  			btStartUpdate.setEnabled(true);
			  			if(!Nmpv2LicenseManager.getLicenseManager().isStandardVariant())
			  				btScheduleUpdate.setEnabled(true);
			  			btLogFile.setEnabled(true);
			  		}
				} else {
					btStartUpdate.setEnabled(false);
					btScheduleUpdate.setEnabled(false);
					btLogFile.setEnabled(false);
				}
			} catch(Exception e1) { NmpLogManager.getLogManager().debugLog(e1); }
		}
	}
}
