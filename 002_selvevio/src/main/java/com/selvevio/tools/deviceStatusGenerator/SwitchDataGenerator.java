/*
 * Builds a semicolon-separated CSV report of switch data for the devices under one node of the
 * device tree, with the columns picked by check boxes. The report runs either on demand from a
 * window or as a scheduled task. openWindow builds the shell and calls createPanel, whose check
 * boxes write straight into the boolean ...Enabled arrays. The export button goes through
 * export_job, which runs export_data on a worker thread while the UI thread keeps dispatching
 * events; initTimerTask and startTask call export_data directly with the stored file settings and
 * a null node. export_data writes one header from the column-name arrays and their flags, then one
 * or more lines per device: JSON API data for types 112 to 114, XML data for type 110, and UDP
 * frame data for type 100. The transient flags inProgress and forceStop are shared between the UI
 * thread and the worker, to veto closing the window and to stop the device loop.
 */
package com.selvevio.tools.deviceStatusGenerator;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.MsgBox;
import com.selvevio.tools.scheduler.ScheduledTask;
import java.util.ArrayList;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Composite;
import com.fasterxml.jackson.core.JsonPointer;
import com.fasterxml.jackson.databind.JsonNode;
import com.selvevio.device.jsonApiSwitches.JsonHandler;
import com.selvevio.device.msSwitches.Switch;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.eventManager.EventManager;
import com.selvevio.log.NmpLogManager;
import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Iterator;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.tools.scheduler.ScheduledTaskEditor;
import com.selvevio.tools.scheduler.Scheduler;
import java.util.Calendar;
import java.util.TimerTask;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;

/**
 * <p>
 * This class realize export of a customizable selection of sections of switch internal data for the switches in a substructure of the devices tree of the application.
 *
 */
public class SwitchDataGenerator extends ScheduledTask {
	/**
	 * Application-logic singleton whose resource bundle supplies every label and column name; the
	 * constructor assigns it again before building the column arrays.
	 */
	private transient ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
	// layout Frame
	private transient Shell toolShell = null;
	
	// progress and action controls
	private transient GridData exportProgressBarGridData = null;	
	/**
	 * Created hidden in openWindow and shown only while an export runs; its GridData exclude flag
	 * is toggled together with its visibility so that the hidden bar leaves no empty row in the
	 * grid.
	 */
	private transient ProgressBar exportProgressBar = null;	
	/**
	 * Export and schedule buttons are disabled by export_job while a run is active and enabled
	 * again when it ends, so a second export cannot start on top of the first.
	 */
	private transient Button btExport = null;
	private transient Button btSchedule = null;
	/**
	 * Also acts as the stop button: its "stopAction" data key decides whether a click closes the
	 * shell or asks the user whether to set forceStop.
	 */
	private transient Button btClose = null;
	
	/**
	 * Opens the switch data export window.
	 */
	public void openWindow(Shell parentShell, final DevicesLogicTree.TreeNode selectedNode) {
		// main window
		toolShell = new Shell(parentShell, SWT.TOOL | SWT.APPLICATION_MODAL | SWT.CLOSE | SWT.TITLE | SWT.MIN | SWT.MAX | SWT.RESIZE);
		// The shell is application-modal, so the rest of the application stays blocked while the
		// export window is open; its title is also reused as the caption of the stop question.
		toolShell.setText(al.bundle.getString("dataExportTool.SwitchDataExport"));
		toolShell.setImage(parentShell.getImage());
		// Three equal columns: the scrolled panel, the progress bar and the separator each span
		// all three, and the three action buttons share one row beneath them.
		toolShell.setLayout(new GridLayout(3, true));
		// panel in main window
		createPanel(toolShell, true);
		// filling the main window
		exportProgressBarGridData = new GridData(SWT.FILL, GridData.CENTER, true, false, 3, 1);
		// The bar is parented directly to the shell rather than to the panel, so it sits below the
		// scrolled check-box area and is not scrolled away.
		exportProgressBar = new ProgressBar(toolShell, SWT.SMOOTH);
		exportProgressBar.setLayoutData(exportProgressBarGridData);
		exportProgressBar.setVisible(false);
		// exclude removes the invisible bar from the layout computation; export_job sets it back
		// to false, then calls layout() and pack() so the row appears.
		exportProgressBarGridData.exclude = true;
		
		// Full-width horizontal separator between the option panel and the button row.
		new Label(toolShell, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 3, 1));
		// buttons to execute actions
		btExport = new Button(toolShell, SWT.PUSH);
		// Immediate export: the user picks the target file and the report is written at once for
		// the node the window was opened on.
		btExport.setText(al.bundle.getString("dataExportTool.generateReportNow"));
		btExport.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		// The handler shows a save dialog limited to *.csv with "report.csv" as the proposed name;
		// the dialog itself asks before replacing an existing file.
		btExport.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// export now
				FileDialog fd = new FileDialog(toolShell,  SWT.SAVE);
				fd.setFilterExtensions(new String[]{"*.csv"});
				fd.setFileName("report.csv");
				// setOverwrite(true) makes the dialog ask for confirmation when the chosen file
				// already exists, which is why export_job is later called with overwrite set to
				// true.
				fd.setOverwrite(true);
				String selected = fd.open();
				
				 // open() returns null when the dialog is cancelled, and then no export starts.
				 if (selected != null) {
					 // Directory and bare file name are passed separately, and export_data joins
					 // them with the platform file separator; overwrite true means an existing
					 // file is replaced rather than renamed aside.
					 export_job(fd.getFilterPath(), fd.getFileName(), true, selectedNode);
				 }
			}
		});
		// Opens the schedule editor on this same object, so the column choices made in the panel
		// become part of the scheduled task.
		btSchedule = new Button(toolShell, SWT.PUSH);
		btSchedule.setText(al.bundle.getString("dataExportTool.scheduleReportGeneration"));
		btSchedule.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		btSchedule.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				scheduleTask();
			}
		});
		btClose = new Button(toolShell, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		// Starts false; export_job sets it to true when a run begins and back to false when it
		// ends, which switches this button between close and stop.
		btClose.setData("stopAction", false);
		btClose.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// With no run active the shell closes; otherwise the user is asked to confirm the
				// stop, and the answer is stored in forceStop.
				if ((Boolean)btClose.getData("stopAction") == false) {
					toolShell.close();
				} else {
					int response = MsgBox.displayBox(toolShell, SWT.ICON_QUESTION | SWT.YES | SWT.NO, toolShell.getText(),
							al.bundle.getString("info.txt643"));
					// export_data reads forceStop only at the start of each device, so the current
					// device is finished before the loop ends; answering NO clears a YES given
					// earlier if the loop has not seen it yet.
					forceStop = (response == SWT.YES);
				}
			}
		});
		
		// Vetoes every close request, including the title-bar button and toolShell.close(), while
		// inProgress is true, so the widgets the worker updates through syncExec are not disposed
		// in the middle of a run.
		toolShell.addShellListener(new ShellAdapter() {
			@Override
			public void shellClosed(ShellEvent e) {
				// if job is running, refuse to close
				e.doit = !inProgress;
			}
		});
		// size the window
		Point windowSize = GuiActions.calculateWindowSize(toolShell);
		// calculateWindowSize can return null, and then pack() gives the shell its natural size
		// instead.
		if (windowSize == null) {
			toolShell.pack();
		} else {
			toolShell.setSize(windowSize);
		}
		
		toolShell.open();
	}
	
	/**
	 * Resets the bar to range 0..maximum on the UI thread via syncExec, because export_data runs
	 * on a worker thread; it does nothing when no window exists, as in scheduled runs.
	 */
	private void initProgressBar(final int maximum){
		if((toolShell != null)&&(!toolShell.isDisposed())){	
			toolShell.getDisplay().syncExec(new Runnable() {
				public void run() {
					// maximum is the number of child device nodes collected by export_data, so
					// each visited node moves the bar by exactly one step.
					exportProgressBar.setMinimum(0);
					exportProgressBar.setMaximum(maximum);
					exportProgressBar.setSelection(0);
				}
			});
		}
	}
	
	/**
	 * Advances the bar by one step on the UI thread; syncExec blocks the worker until the update
	 * is done, and the call is skipped once the shell is gone.
	 */
	private void increaseProgressBar(){
		if((toolShell != null)&&(!toolShell.isDisposed())){
			toolShell.getDisplay().syncExec(new Runnable() {
				public void run() {
					// Called once per tree node before its type is checked, so non-switch nodes
					// also count and the bar ends at the node count.
					exportProgressBar.setSelection(exportProgressBar.getSelection()+1);
				}
			});
		}
	}
	
	// data
	private static final long serialVersionUID = 1L;
	// general
	private String[] deviceColumns;
	/**
	 * Replaced in the constructor; like every ...Enabled array it must match its column array in
	 * length, because createPanel and the header writer skip a whole section when the lengths
	 * differ.
	 */
	private boolean[] deviceEnabled = new boolean[9];
	/**
	 * Field initializers run in declaration order, so al from the first field is already set here;
	 * the constructor later rebuilds the same five names.
	 */
	private String[] ipColumns = new String[] {
		al.bundle.getString("info.txt17"), al.bundle.getString("ipReq.ip"), al.bundle.getString("ipReq.mask"), al.bundle.getString("ipReq.gate"), al.bundle.getString("ipReq.mac")
	};
	/**
	 * Flag at index 1 (IP address) stays true: its check box is created selected and disabled, and
	 * the JSON branch writes the address unconditionally.
	 */
	private boolean[] ipEnabled;
	// VLAN
	private String[] vlanColumns;
	/**
	 * VLAN flags in the order filtering, force default, voice VID, RSTP VID, unauthorized VID;
	 * every device branch appends these five fields in that order.
	 */
	private boolean[] vlanEnabled;
	// PORT
	private String[] portColumns;
	/**
	 * Port flags; index 0 (port number) is the switch between one line per device and one line per
	 * port, and is set only indirectly by the other port-related boxes.
	 */
	private boolean[] portEnabled;
	// POE
	private String[] poeColumns;
	/**
	 * PoE flags; indexes 0 and 1 are device-level columns written next to the VLAN data, and
	 * indexes 2 to 9 are per-port columns written after the port columns.
	 */
	private boolean[] poeEnabled;
	// CDP
	private String[] cdpColumns;
	/**
	 * Three neighbour columns (device id, device IP, device port id), filled from LLDP data for
	 * JSON and XML devices and from CDP frame entries for type 100.
	 */
	private boolean[] cdpEnabled;
	// PACC
	private String[] paccColumns;
	/**
	 * Eight PACC flags; when any is set, ports with authentication entries get one output line per
	 * entry.
	 */
	private boolean[] paccEnabled;
	// MAC address Table
	private String[] macTableColumns;
	/**
	 * Single flag for the MAC table column, whose layout is shaped by skipUplinksDownlinks and
	 * oneMacAddressTablePerLine.
	 */
	private boolean[] macTableEnabled;
	
	/**
	 * When true, MAC entries of ports the device marks as uplink or downlink are left out; each
	 * device branch detects such ports in its own way.
	 */
	private boolean skipUplinksDownlinks;
	/**
	 * True writes a separate line for each MAC address; false joins all MACs of a port as
	 * "[mac1][mac2]" on one line.
	 */
	private boolean oneMacAddressTablePerLine;
	/**
	 * Every check box whose column only makes sense per port; while any of them is selected,
	 * btPortNo stays selected and portEnabled[0] stays true.
	 */
	private transient ArrayList<Button> portButtons = null;
	/**
	 * Port-number check box, disabled for the user and driven by the listeners of the boxes in
	 * portButtons.
	 */
	private transient Button btPortNo = null;
	
	/**
	 * Written by the worker thread in export_job and read by the shell-close listener on the UI
	 * thread.
	 */
	private transient boolean inProgress;
	/**
	 * Set by the stop dialog and reset by export_job at the start and end of each run; export_data
	 * checks it between devices.
	 */
	private transient boolean forceStop;
	
	/**
	 * Self-reference filled in by initTaskConfiguration and handed to the schedule editor and to
	 * the schedulers.
	 */
	private SwitchDataGenerator this_task;
	/**
	 * File name used by scheduled runs; export_data adds ".csv" when the name does not already
	 * contain it.
	 */
	private String fileName;
	/**
	 * Target directory for scheduled runs, preset by initTaskConfiguration and editable in
	 * createConfigurationPanel.
	 */
	private String filePath;
	private ArrayList<String> ipList;
	/**
	 * For scheduled runs, false keeps the previous report by renaming it with a timestamp suffix
	 * before the new file is written.
	 */
	private boolean overWriteLastFile;
	
	/**
	 * Builds the localized column names, starts every flag unselected except the IP address, and
	 * sets the file defaults; initTaskConfiguration then replaces the "." path with the configured
	 * data directory.
	 */
	public SwitchDataGenerator() {
		al = ApplicationLogic.getApplicationLogicInstance();
		// general
		deviceColumns = new String[] {al.bundle.getString("ipReq.art"), al.bundle.getString("ipReq.ser"), al.bundle.getString("info.txt37"),
				al.bundle.getString("info.txt708"), al.bundle.getString("info.txt12"), al.bundle.getString("info.txt14"),
				al.bundle.getString("info.txt946"), al.bundle.getString("info.txt323"), al.bundle.getString("info.txt173")};
		// Nine device columns: article, serial, firmware, name, contact, location, inventory,
		// hardware version, temperature, in the order every device branch appends them.
		deviceEnabled = new boolean[] {false, false, false, false, false, false, false, false, false};
		// assigned IP
		ipColumns = new String[] {al.bundle.getString("info.txt17"), al.bundle.getString("ipReq.ip"), al.bundle.getString("ipReq.mask"),
				al.bundle.getString("ipReq.gate"), al.bundle.getString("ipReq.mac")};
		// true only at index 1, matching the IP check box that createPanel creates selected and
		// disabled, so the IP column is always in the header.
		ipEnabled = new boolean[] {false, true, false, false, false};
		// VLAN
		vlanColumns = new String[] {"VLAN filtering enabled", al.bundle.getString("info.txt1060"), al.bundle.getString("info.txt947"), "RSTP VLAN ID", al.bundle.getString("info.txt948")};
		vlanEnabled = new boolean[] {false, false, false, false, false};
		// PORT
		portColumns = new String[] {al.bundle.getString("info.txt69"), al.bundle.getString("info.txt243"), al.bundle.getString("info.txt424"),
				al.bundle.getString("info.txt107"),al.bundle.getString("info.txt105"), al.bundle.getString("info.txt106"), "MDI-MDIX",
				"VLAN "+al.bundle.getString("info.txt103"), al.bundle.getString("info.txt151")+" VID", al.bundle.getString("info.txt1060"),
				al.bundle.getString("info.txt38"), al.bundle.getString("info.txt200")};
		// Twelve port flags whose indexes also address the twelve columns of port_values in the
		// JSON branch.
		portEnabled = new boolean[] {false, false, false, false, false, false, false, false, false, false, false, false};
	    // POE
		poeColumns = new String[] {"PoE MAX Total Input Power", "PoE "+al.bundle.getString("info.txt1177"), "PoE "+al.bundle.getString("info.txt103"),
				"PoE PLUS", al.bundle.getString("info.txt158"), al.bundle.getString("info.txt159"), "PoE Priority Mode", "PoE Determined Class",
				"PoE Status", "PoE Power"};
		// Ten PoE flags; createPanel and export_data treat indexes below 2 as device-level and the
		// rest as per-port.
		poeEnabled = new boolean[] {false, false, false, false, false,false, false, false, false, false};
		// CDP
		cdpColumns = new String[] {"CDP/LLDP "+al.bundle.getString("info.txt954"), "CDP/LLDP Device IP", "CDP/LLDP Device Port ID"};
		cdpEnabled = new boolean[] {false, false, false};
		// PACC
		paccColumns = new String[] {"Entry state", "Authorization state", "Authorization mode", "User MAC", "User name", "PACC VLAN ID",
				"PACC VLAN Alias", "Login Time Stamp"};
		paccEnabled = new boolean[] {false, false, false, false, false, false, false, false};
		// MAC address Table
		macTableColumns = new String[] {"MAC Table Entries"};
		// One flag matching the single "MAC Table Entries" column.
		macTableEnabled = new boolean[] {false};
		
		// Both MAC options start off, so by default MACs are joined on one line and no ports are
		// skipped.
		skipUplinksDownlinks = false;
		oneMacAddressTablePerLine = false;
		
		// Filled by createPanel; starts empty so the select-state scans only see boxes of the
		// current panel.
		portButtons = new ArrayList<Button>();
		btPortNo = null;
		inProgress = false;
		forceStop = false;
		this_task = null;
		// Default name "report" becomes "report.csv" when export_data builds the path.
		fileName = "report";
		filePath = ".";
		// Overwrite by default, so a scheduled run replaces the previous file unless the option is
		// turned off.
		overWriteLastFile = true;
		// init task settings
		initTaskConfiguration();
	}
	


	/**
	 * Builds one titled block per section, each with check boxes in a five-column grid and a
	 * select-all box, inside a scrolled composite; each box writes its own flag when toggled. A
	 * section is built only if its name and flag arrays have equal length, except the port label
	 * and port-number box, which are always built.
	 */
	@Override
	public void createPanel(final Composite parentControl, boolean actionBar) {
		//create Main
		GridLayout rl = new GridLayout(1, true);
		// Scrolls in both directions because the full set of sections can be taller and wider than
		// the window.
		ScrolledComposite sc = new ScrolledComposite(parentControl, SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 3, 1));
		// Content composite; it must be packed before setContent so the scrolled composite knows
		// its size.
		final Composite cp = new Composite(sc, SWT.NONE);
		cp.setLayout(rl);

		// Switch informations
		if(deviceColumns.length == deviceEnabled.length) {
			Label l = new Label(cp, SWT.NONE);
			l.setText(al.bundle.getString("info.txt135"));
			Label separator = new Label(cp, SWT.SEPARATOR | SWT.HORIZONTAL);
			GridData gd = new GridData(GridData.FILL, GridData.CENTER, true, false);
			separator.setLayoutData(gd);
			Composite buttonsContainer = new Composite(cp, SWT.NONE);
			buttonsContainer.setLayout(new GridLayout(5, false));
			// Kept so the select-all listener of this section can reach every box it created.
			final Button buttons[] = new Button[deviceColumns.length];
			for(int i = 0; i < deviceColumns.length; ++i) {
				// Copy of the loop index that the anonymous listener can capture.
				final int i_final = i;
				final Button bt = new Button(buttonsContainer, SWT.CHECK);
				buttons[i] = bt;
				bt.setText(deviceColumns[i]);
				bt.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						// The flag mirrors the box; the export reads only the flag, never the
						// widget.
						deviceEnabled[i_final] = bt.getSelection();
					}
				});
			}
			// Select-all sets every enabled box of the section and fires a Selection event on it,
			// because setSelection alone does not notify listeners and the flags would stay
			// unchanged.
			final Button btSelectAll = new Button(cp, SWT.CHECK);
			btSelectAll.setText(al.bundle.getString("info.txt842"));
			btSelectAll.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
			btSelectAll.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					for(Button button : buttons) {
						// Disabled boxes are skipped, so the locked IP box keeps its selection
						// whatever select-all does.
						if(button.isEnabled()) {
							button.setSelection(btSelectAll.getSelection());
							button.notifyListeners(SWT.Selection, null);
						}
					}
				}
			});
		}

		if(ipColumns.length == ipEnabled.length) {
			Label l = new Label(cp, SWT.NONE);
			l.setText("IP/MAC");
			Label separator = new Label(cp, SWT.SEPARATOR | SWT.HORIZONTAL);
			GridData gd = new GridData(GridData.FILL, GridData.CENTER, true, false);
			separator.setLayoutData(gd);
			Composite buttonsContainer = new Composite(cp, SWT.NONE);
			buttonsContainer.setLayout(new GridLayout(5, false));
			final Button buttons[] = new Button[ipColumns.length];
			for(int i = 0; i < ipColumns.length; ++i) {
				final int i_final = i;
				final Button bt = new Button(buttonsContainer, SWT.CHECK);
				bt.setText(ipColumns[i]);
				buttons[i] = bt;
				// The box whose text equals the IP label is disabled and created selected,
				// matching ipEnabled[1]; every other IP box is enabled and starts unselected.
				bt.setEnabled(!al.bundle.getString("ipReq.ip").equals(ipColumns[i]));
				bt.setSelection(al.bundle.getString("ipReq.ip").equals(ipColumns[i]));
				bt.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						ipEnabled[i_final] = bt.getSelection();
					}
				});
			}
			final Button btSelectAll = new Button(cp, SWT.CHECK);
			btSelectAll.setText(al.bundle.getString("info.txt842"));
			btSelectAll.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
			btSelectAll.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					for(Button button : buttons) {
						if(button.isEnabled()) {
							button.setSelection(btSelectAll.getSelection());
							button.notifyListeners(SWT.Selection, null);
						}
					}
				}
			});
		}

		// VLANs
		if(vlanColumns.length == vlanEnabled.length) {
			Label l = new Label(cp, SWT.NONE);
			l.setText("VLAN");
			Label separator = new Label(cp, SWT.SEPARATOR | SWT.HORIZONTAL);
			GridData gd = new GridData(GridData.FILL, GridData.CENTER, true, false);
			separator.setLayoutData(gd);
			Composite buttonsContainer = new Composite(cp, SWT.NONE);
			buttonsContainer.setLayout(new GridLayout(5, false));
			final Button buttons[] = new Button[vlanColumns.length];
			for(int i = 0; i < vlanColumns.length; ++i) {
				final int i_final = i;
				final Button bt = new Button(buttonsContainer, SWT.CHECK);
				bt.setText(vlanColumns[i]);
				buttons[i] = bt;
				bt.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						vlanEnabled[i_final] = bt.getSelection();
					}
				});
			}
			final Button btSelectAll = new Button(cp, SWT.CHECK);
			btSelectAll.setText(al.bundle.getString("info.txt842"));
			btSelectAll.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
			btSelectAll.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					for(Button button : buttons) {
						if(button.isEnabled()) {
							button.setSelection(btSelectAll.getSelection());
							button.notifyListeners(SWT.Selection, null);
						}
					}
				}
			});
		}

		// Ports
		Label l = new Label(cp, SWT.NONE);
		l.setText("Port");
		Label separator = new Label(cp, SWT.SEPARATOR | SWT.HORIZONTAL);
		GridData gd = new GridData(GridData.FILL, GridData.CENTER, true, false);
		separator.setLayoutData(gd);
		Composite buttonsContainer = new Composite(cp, SWT.NONE);
		buttonsContainer.setLayout(new GridLayout(5, false));
		// Created first in the port block so that it is the first box in the row, ahead of the
		// other port columns.
		btPortNo = new Button(buttonsContainer, SWT.CHECK);
		btPortNo.setText(portColumns[0]);
		// portColumns[0] is the same bundle string, so this box is always disabled; it changes
		// only through the listeners of the boxes in portButtons.
		btPortNo.setEnabled(!al.bundle.getString("info.txt69").equals(portColumns[0]));
		btPortNo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Flag 0 decides in export_data between a single device line and one line per
				// port.
				portEnabled[0] = btPortNo.getSelection();
			}
		});
		// Port boxes start at index 1 and are stored at i - 1, because index 0 is the separate
		// port-number box.
		if(portColumns.length == portEnabled.length) {
			final Button buttons[] = new Button[portColumns.length - 1];
			for(int i = 1; i < portColumns.length; ++i) {
				final int i_final = i;
				final Button bt = new Button(buttonsContainer, SWT.CHECK);
				buttons[i - 1] = bt;
				bt.setText(portColumns[i]);
				bt.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						// Checking any port column forces the port number on; unchecking clears it
						// only when no box in portButtons is still selected. Example: tick Alias,
						// so portEnabled[0] becomes true; untick it with nothing else selected,
						// and it becomes false again.
						portEnabled[i_final] = bt.getSelection();
						if(!bt.getSelection()) {
							// Stops at the first selected box; one is enough to keep per-port
							// output.
							boolean anySelection = false;
							for(Button button : portButtons) {
								anySelection |= button.getSelection();
								if(anySelection) {
									break;
								}
							}
							if(!anySelection) {
								btPortNo.setSelection(false);
								// notifyListeners runs the port-number listener, which copies the
								// new state into portEnabled[0].
								btPortNo.notifyListeners(SWT.Selection, null);
							}
						} else {
							btPortNo.setSelection(true);
							btPortNo.notifyListeners(SWT.Selection, null);
						}
					}
				});
				// Registered so the other sections' listeners include this box when checking for
				// remaining per-port selections.
				portButtons.add(bt);
			}
			final Button btSelectAll = new Button(cp, SWT.CHECK);
			btSelectAll.setText(al.bundle.getString("info.txt842"));
			btSelectAll.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
			btSelectAll.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					for(Button button : buttons) {
						if(button.isEnabled()) {
							button.setSelection(btSelectAll.getSelection());
							button.notifyListeners(SWT.Selection, null);
						}
					}
				}
			});
		}

		// PoE
		if(poeColumns.length == poeEnabled.length) {
			l = new Label(cp, SWT.NONE);
			l.setText("PoE");
			separator = new Label(cp, SWT.SEPARATOR | SWT.HORIZONTAL);
			gd = new GridData(GridData.FILL, GridData.CENTER, true, false);
			separator.setLayoutData(gd);
			buttonsContainer = new Composite(cp, SWT.NONE);
			buttonsContainer.setLayout(new GridLayout(5, false));
			final Button buttons[] = new Button[poeColumns.length];
			for(int i = 0; i < poeColumns.length; ++i) {
				final int i_final = i;
				final Button bt = new Button(buttonsContainer, SWT.CHECK);
				buttons[i] = bt;
				bt.setText(poeColumns[i]);
				bt.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						poeEnabled[i_final] = bt.getSelection();
						// Only PoE columns from index 2 are per port; indexes 0 and 1 never change
						// the port-number state.
						if(i_final >= 2) {
							if(!bt.getSelection()) {
								boolean anySelection = false;
								for(Button button : portButtons) {
									anySelection |= button.getSelection();
									if(anySelection) {
										break;
									}
								}
								if(!anySelection) {
									btPortNo.setSelection(false);
									btPortNo.notifyListeners(SWT.Selection, null);
								}
							} else {
								btPortNo.setSelection(true);
								btPortNo.notifyListeners(SWT.Selection, null);
							}
						}
					}
				});
				// For the same reason only PoE boxes from index 2 join portButtons.
				if(i >= 2) {
					portButtons.add(bt);
				}
			}
			final Button btSelectAll = new Button(cp, SWT.CHECK);
			btSelectAll.setText(al.bundle.getString("info.txt842"));
			btSelectAll.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
			btSelectAll.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					for(Button button : buttons) {
						if(button.isEnabled()) {
							button.setSelection(btSelectAll.getSelection());
							button.notifyListeners(SWT.Selection, null);
						}
					}
				}
			});
		}

		// CDP/LLDP
		if(cdpColumns.length == cdpEnabled.length) {
			l = new Label(cp, SWT.NONE);
			l.setText("CDP/LLDP");
			separator = new Label(cp, SWT.SEPARATOR | SWT.HORIZONTAL);
			gd = new GridData(GridData.FILL, GridData.CENTER, true, false);
			separator.setLayoutData(gd);
			buttonsContainer = new Composite(cp, SWT.NONE);
			buttonsContainer.setLayout(new GridLayout(5, false));
			final Button buttons[] = new Button[cdpColumns.length];
			for(int i = 0; i < cdpColumns.length; ++i) {
				final int i_final = i;
				final Button bt = new Button(buttonsContainer, SWT.CHECK);
				buttons[i] = bt;
				bt.setText(cdpColumns[i]);
				bt.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						cdpEnabled[i_final] = bt.getSelection();
						if(!bt.getSelection()) {
							boolean anySelection = false;
							for(Button button : portButtons) {
								anySelection |= button.getSelection();
								if(anySelection) {
									break;
								}
							}
							if(!anySelection) {
								btPortNo.setSelection(false);
								btPortNo.notifyListeners(SWT.Selection, null);
							}
						} else {
							btPortNo.setSelection(true);
							btPortNo.notifyListeners(SWT.Selection, null);
						}
					}
				});
				// CDP/LLDP values are per port, so these boxes also drive the port-number box.
				portButtons.add(bt);
			}
			final Button btSelectAll = new Button(cp, SWT.CHECK);
			btSelectAll.setText(al.bundle.getString("info.txt842"));
			btSelectAll.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
			btSelectAll.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					for(Button button : buttons) {
						if(button.isEnabled()) {
							button.setSelection(btSelectAll.getSelection());
							button.notifyListeners(SWT.Selection, null);
						}
					}
				}
			});
		}

		// PACCs
		if(paccColumns.length == paccEnabled.length) {
			l = new Label(cp, SWT.NONE);
			l.setText(al.bundle.getString("popup.dev.txt11"));
			separator = new Label(cp, SWT.SEPARATOR | SWT.HORIZONTAL);
			gd = new GridData(GridData.FILL, GridData.CENTER, true, false);
			separator.setLayoutData(gd);
			buttonsContainer = new Composite(cp, SWT.NONE);
			buttonsContainer.setLayout(new GridLayout(5, false));
			final Button buttons[] = new Button[paccColumns.length];
			for(int i = 0; i < paccColumns.length; ++i) {
				final int i_final = i;
				final Button bt = new Button(buttonsContainer, SWT.CHECK);
				buttons[i] = bt;
				bt.setText(paccColumns[i]);
				bt.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						paccEnabled[i_final] = bt.getSelection();
						if(!bt.getSelection()) {
							boolean anySelection = false;
							for(Button button : portButtons) {
								anySelection |= button.getSelection();
								if(anySelection) {
									break;
								}
							}
							if(!anySelection) {
								btPortNo.setSelection(false);
								btPortNo.notifyListeners(SWT.Selection, null);
							}
						} else {
							btPortNo.setSelection(true);
							btPortNo.notifyListeners(SWT.Selection, null);
						}
					}
				});
				// PACC entries are listed per port, so these boxes join portButtons as well.
				portButtons.add(bt);
			}
			final Button btSelectAll = new Button(cp, SWT.CHECK);
			btSelectAll.setText(al.bundle.getString("info.txt842"));
			btSelectAll.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
			btSelectAll.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					for(Button button : buttons) {
						if(button.isEnabled()) {
							button.setSelection(btSelectAll.getSelection());
							button.notifyListeners(SWT.Selection, null);
						}
					}
				}
			});
		}

		// MAC table
		if(macTableColumns.length == macTableEnabled.length) {
			l = new Label(cp, SWT.NONE);
			l.setText(al.bundle.getString("info.txt964"));
			separator = new Label(cp, SWT.SEPARATOR | SWT.HORIZONTAL);
			gd = new GridData(GridData.FILL, GridData.CENTER, true, false);
			separator.setLayoutData(gd);
			buttonsContainer = new Composite(cp, SWT.NONE);
			buttonsContainer.setLayout(new GridLayout(5, false));
			for(int i = 0; i < macTableColumns.length; ++i) {
				final int i_final = i;
				final Button bt = new Button(buttonsContainer, SWT.CHECK);
				bt.setText(macTableColumns[i]);
				bt.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						// Turning on the MAC table column also forces per-port output, since MACs
						// are collected per port.
						macTableEnabled[i_final] = bt.getSelection();
						if(!bt.getSelection()) {
							boolean anySelection = false;
							for(Button button : portButtons) {
								anySelection |= button.getSelection();
								if(anySelection) {
									break;
								}
							}
							if(!anySelection) {
								btPortNo.setSelection(false);
								btPortNo.notifyListeners(SWT.Selection, null);
							}
						} else {
							btPortNo.setSelection(true);
							btPortNo.notifyListeners(SWT.Selection, null);
						}
					}
				});
				// Registered with the other per-port boxes.
				portButtons.add(bt);
			}
			// Second row with the two MAC options, placed between "(" and ")" labels; both are
			// read only when the MAC table column is selected.
			buttonsContainer = new Composite(cp, SWT.NONE);
			buttonsContainer.setLayout(new GridLayout(5, false));
			l = new Label(buttonsContainer, SWT.NONE);
			l.setText("(" + al.bundle.getString("info.txt965"));
			final Button btSkipUplinksDownlinksButton = new Button(buttonsContainer, SWT.CHECK);
			btSkipUplinksDownlinksButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Read by all three device branches when deciding whether a port's MACs are
					// written.
					skipUplinksDownlinks = btSkipUplinksDownlinksButton.getSelection();
				}
			});
			l = new Label(buttonsContainer, SWT.NONE);
			l.setText(al.bundle.getString("dataExportTool.oneMacPerLine"));
			final Button btOneMacPerLineButton = new Button(buttonsContainer, SWT.CHECK);
			btOneMacPerLineButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Read when the MAC rows are built: true gives one row per MAC, false one
					// joined row per port.
					oneMacAddressTablePerLine = btOneMacPerLineButton.getSelection();
				}
			});
			l = new Label(buttonsContainer, SWT.NONE);
			l.setText(")");
		}

		// Packing fixes the content size; without it the scrolled composite would show a
		// zero-sized child.
		cp.pack();

		sc.setContent(cp);
	}

	/**
	 * BusyIndicator.showWhile runs longJob on the UI thread; longJob starts a worker thread for
	 * the export and keeps dispatching UI events until the worker reports done, so the window can
	 * still repaint, answer the stop button and update the progress bar.
	 */
	private void export_job(final String filePath, final String fileName, final boolean overwrite, final DevicesLogicTree.TreeNode selectedNode) {
		Runnable longJob = new Runnable() {
			// Written by the worker and read by the dispatch loop; the worker calls display.wake()
			// after setting it so a sleeping loop notices.
			boolean done = false;
			@Override
			public void run() {
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						// The shell can be gone before the worker starts, and then no export runs.
						if(toolShell.isDisposed()) {
							return;
						}
						// syncExec waits until the UI switch is finished, so the buttons are
						// already disabled and the close button already acts as stop before
						// export_data starts.
						toolShell.getDisplay().syncExec(new Runnable() {
							@Override
							public void run() {
								btExport.setEnabled(false);
								btSchedule.setEnabled(false);
								btClose.setText(al.bundle.getString("info.txt205"));
								btClose.setData("stopAction", true);
								exportProgressBar.setVisible(true);
								exportProgressBarGridData.exclude = false;
								// layout() applies the changed exclude flag, and pack() resizes
								// the shell to make room for the bar.
								toolShell.layout();
								toolShell.pack();
							}
						});
						// Set only after the UI switch; from here on the shell listener refuses
						// close requests.
						inProgress = true;
						// Clears any stop answer left from an earlier run so it cannot abort this
						// one at once.
						forceStop = false;
						// Returns null on success, or the exception message when the export
						// failed.
						final String message = export_data(filePath, fileName, overwrite, selectedNode);
						// If the shell was disposed meanwhile, the UI is not restored, and done is
						// never set on this path.
						if(toolShell.isDisposed()) {
							return;
						}
						toolShell.getDisplay().syncExec(new Runnable() {
							@Override
							public void run() {
								// After a user stop no result box appears; the controls are still
								// restored below.
								if(!forceStop) {
									// Fills the bar completely before the result message is shown.
									exportProgressBar.setSelection(exportProgressBar.getMaximum());
									if(message == null) {
										MsgBox.displayBox(toolShell, SWT.ICON_INFORMATION | SWT.OK, "Status generator", "File " + fileName + " successfully  created.");
									} else {
										MsgBox.displayBox(toolShell, SWT.ICON_ERROR | SWT.OK, "Status generator", "File " + fileName + " not  created.\n\n" + message);
									}
								}
								btExport.setEnabled(true);
								btSchedule.setEnabled(true);
								btClose.setText(al.bundle.getString("global.buttonClose"));
								btClose.setData("stopAction", false);
								exportProgressBar.setVisible(false);
								exportProgressBarGridData.exclude = true;
								toolShell.layout();
								toolShell.pack();
							}
						});
						// Setting done and waking the display ends the dispatch loop, which in
						// turn ends showWhile and the busy cursor.
						done = true;
						toolShell.getDisplay().wake();
						// Cleared after the UI is restored, so the window can be closed again.
						inProgress = false;
						forceStop = false;
					}
				});
				thread.start();
				// Also ends when the display is disposed, so the loop cannot spin on a dead
				// display.
				while(!done && !toolShell.getDisplay().isDisposed()) {
					if(!toolShell.getDisplay().readAndDispatch()) {
						toolShell.getDisplay().sleep();
					}
				}
			}
		};
		// Shows the busy cursor over all shells while longJob runs.
		BusyIndicator.showWhile(toolShell.getDisplay(), longJob);
	}


	/**
	 * Returns null on success or the exception message on failure. It collects the device nodes,
	 * writes the header, then the lines for each supported device type; any exception in writing
	 * or parsing outside the local try blocks ends the whole export.
	 */
	private String export_data(String filePath, String fileName,
			boolean overwrite,
			com.selvevio.deviceList.DevicesLogicTree.TreeNode selectedNode) {
		// Filled by getChildDeviceNodesList from the tree; the loop below visits it in list order.
		ArrayList<DevicesLogicTree.TreeNode> devices = new ArrayList<DevicesLogicTree.TreeNode>();

		// A null node, as in scheduled runs, exports every device node of the whole tree and does
		// not touch the progress bar.
		if (selectedNode == null)
			DevicesList.getDevicesListInstance().getLogicTree()
					.getChildDeviceNodesList(devices);
		else {
			// For a device node its parent is used, so the export covers that device and its
			// siblings; a folder node is used as it is.
			DevicesLogicTree.TreeNode finalTreeNode = selectedNode != null ? selectedNode
					.isDevice() ? selectedNode.getParentTreeNode()
					: selectedNode : null;
			if (finalTreeNode != null) {
				finalTreeNode.getChildDeviceNodesList(devices);
				// The progress range is set only for window exports, since only they pass a node.
				initProgressBar(devices.size());
			}
		}

		try {
			// ".csv" is appended only when the name does not already contain it anywhere. Example:
			// "report" becomes "report.csv", while "report.csv" is kept unchanged.
			File f = new File(filePath
					+ System.getProperty("file.separator") + fileName
					+ (!fileName.contains(".csv") ? ".csv" : ""));
			// Without overwrite, an existing file is renamed first by appending "_" and the
			// current milliseconds, giving for example "report.csv_<millis>", so the new report
			// keeps the plain name.
			if (!overwrite) {
				if (f.exists())
					f.renameTo(new File(filePath
							+ System.getProperty("file.separator")
							+ fileName
							+ (!fileName.contains(".csv") ? ".csv" : "")
							+ "_"
							+ System.currentTimeMillis()));
				// A fresh File object for the original path, used as the new report's target.
				f = new File(filePath + System.getProperty("file.separator")
						+ fileName + (!fileName.contains(".csv") ? ".csv" : ""));
			}
			// FileWriter creates the file or truncates an existing one.
			FileWriter writer = new FileWriter(f);

			// Header order: device, IP, VLAN, PoE 0 and 1, port, PoE 2 to 9, CDP, PACC, MAC. Every
			// branch appends its value fields in this same order, so the columns line up.
			String columnHeaders = "";

			if (deviceColumns.length == deviceEnabled.length)
				for (int i = 0; i < deviceColumns.length; i++)
					columnHeaders += deviceEnabled[i] ? deviceColumns[i] + ";"
							: "";
			if (ipColumns.length == ipEnabled.length)
				for (int i = 0; i < ipColumns.length; i++)
					columnHeaders += ipEnabled[i] ? ipColumns[i] + ";" : "";
			if (vlanColumns.length == vlanEnabled.length)
				for (int i = 0; i < vlanColumns.length; i++)
					columnHeaders += vlanEnabled[i] ? vlanColumns[i] + ";" : "";
			// Only the first two PoE columns are device-level; they sit before the port columns,
			// as in every data line.
			if (poeColumns.length == poeEnabled.length)
				for (int i = 0; i < 2; i++)
					columnHeaders += poeEnabled[i] ? poeColumns[i] + ";" : "";

			if (portColumns.length == portEnabled.length)
				for (int i = 0; i < portColumns.length; i++)
					columnHeaders += portEnabled[i] ? portColumns[i] + ";"
							: "";

			// Per-port PoE columns start at index 2 and follow the port columns.
			if (poeColumns.length == poeEnabled.length)
				for (int i = 2; i < poeColumns.length; i++)
					columnHeaders += poeEnabled[i] ? poeColumns[i] + ";" : "";

			if (cdpColumns.length == cdpEnabled.length)
				for (int i = 0; i < cdpColumns.length; i++)
					columnHeaders += cdpEnabled[i] ? cdpColumns[i] + ";" : "";

			if (paccColumns.length == paccEnabled.length)
				for (int i = 0; i < paccColumns.length; i++)
					columnHeaders += paccEnabled[i] ? paccColumns[i] + ";" : "";

			if (macTableColumns.length == macTableEnabled.length)
				for (int i = 0; i < macTableColumns.length; i++)
					columnHeaders += macTableEnabled[i] ? macTableColumns[i]
							+ ";" : "";

			// An extra ";" ends the header with one empty column. Example: with only the fixed IP
			// column selected, the header reads "<IP label>;;".
			writer.append(columnHeaders + ";");
			writer.append(System.getProperty("line.separator"));

			// The label lets the single-line JSON case jump straight to the next device.
			deviceLoop: for (DevicesLogicTree.TreeNode treeNode : devices) {
				// Checked only between devices; a stop keeps the lines already written, and the
				// file is still closed normally.
				if (forceStop)
					break;

				// Counted before the type check so the progress bar reaches the full node count
				// even when nodes are skipped.
				increaseProgressBar();

				// Device types 112, 113 and 114 are read through the JSON API handler.
				if (treeNode != null
						&& treeNode.getDeviceObject() != null
						&& (treeNode.getDeviceObject().getDeviceType() == 112
								|| treeNode.getDeviceObject().getDeviceType() == 113 || treeNode
								.getDeviceObject().getDeviceType() == 114)) {
					DeviceObject device = treeNode.getDeviceObject();

					// Selects which entry of every two-element path and key array is used: 0 for
					// type 112, and 1 for both 113 and 114.
					int switch_idx = -1;
					switch (device.getDeviceType()) {
					case 112: {
						switch_idx = 0;
						break;
					}
					case 113: {
						switch_idx = 1;
						break;
					}
					case 114: {
						switch_idx = 1;
						break;
					}

					default: {
						switch_idx = -1;
					}
					}

					// Port number off means one line per device, holding only the device, IP, VLAN
					// and PoE 0 and 1 columns.
					if (!portEnabled[0]) {
						String line = deviceEnabled[0] ? device
								.getDeviceArticleNo() + ";" : "";
						line += deviceEnabled[1] ? device.getDeviceSerialNo()
								+ ";" : "";
						line += deviceEnabled[2] ? device
								.getDeviceFirmwareVersion() + ";" : "";
						line += deviceEnabled[3] ? device.getDeviceName() + ";"
								: "";
						line += deviceEnabled[4] ? device.getDeviceContact()
								+ ";" : "";
						line += deviceEnabled[5] ? device.getDeviceLocation()
								+ ";" : "";
						line += deviceEnabled[6] ? device
								.getDeviceInventoryString() + ";" : "";
						line += deviceEnabled[7] ? device
								.getDeviceHardwareVersion() + ";" : "";
						line += deviceEnabled[8] ? device.getDeviceTemperature()
								+ ";" : "";

						line += ipEnabled[0] ? device.getDeviceDhcpMode() + ";"
								: "";
						// The address is written whatever ipEnabled[1] says; this matches the
						// header, because that flag cannot be cleared in the panel.
						line += device.getDeviceAddress() + ";";
						line += ipEnabled[2] ? device.getDeviceSubnetMask()
								+ ";" : "";
						line += ipEnabled[3] ? device.getDeviceGatewayAddress()
								+ ";" : "";
						line += ipEnabled[4] ? device.getDeviceMac() + ";" : "";

						// Index 0 holds the type 112 path, index 1 the path used for 113 and 114.
						String[] api_path = new String[] {
								"/api/v1/vlan/basic/basic-configurations",// 112
								"/api/v1/vlan/802_1q/basicConfig" };// 113

						String[][] json_keys = new String[][] {
								new String[] { "voiceVid", "unauthorizedVID" },
								new String[] { "voiceVlanId",
										"unauthorizedVlanId" } };

						// Entries stay null when no JSON node is returned, and string
						// concatenation then writes the text "null" into enabled columns.
						String[] json_values = new String[2];

						// With switch_idx of -1 no request is made and the node is treated as
						// absent.
						JsonNode jsonNode = switch_idx != -1 ? JsonHandler
								.getJsonHandler().getDeviceJsonNode(device,
										api_path[switch_idx]) : null;
						if (jsonNode != null) {
							String[] keys = json_keys[switch_idx];
							for (int idx = 0; idx < keys.length; idx++) {
								// Each key becomes a pointer "/key" relative to the returned node;
								// Jackson's at() yields a missing node rather than null for an
								// absent path, whose text is empty.
								JsonPointer pointer = JsonPointer
										.compile("/" + keys[idx]);
								JsonNode jsonNodeAtPointer = jsonNode
										.at(pointer);
								json_values[idx] = jsonNodeAtPointer != null ? jsonNodeAtPointer
										.asText() : "";
							}
						}

						// These devices always report "true" for VLAN filtering, and the
						// force-default and RSTP columns are written empty so the later columns
						// stay aligned.
						line += vlanEnabled[0] ? "true;" : "";

						line += vlanEnabled[1] ? ";" : "";

						line += vlanEnabled[2] ? json_values[0] + ";" : "";

						line += vlanEnabled[3] ? ";" : "";

						line += vlanEnabled[4] ? json_values[1] + ";" : "";

						// Second request, for the maximum available PoE power; it reuses the
						// variables with one-element arrays.
						api_path = new String[] {
								"/api/v1/port/poe/configuration",// 112
								"/api/v1/poe/port" };// 113

						json_keys = new String[][] {
								new String[] { "maxPowerAvailable" },
								new String[] { "availableMaxPower" } };

						json_values = new String[1];

						jsonNode = switch_idx != -1 ? JsonHandler
								.getJsonHandler().getDeviceJsonNode(device,
										api_path[switch_idx]) : null;
						if (jsonNode != null) {
							String[] keys = json_keys[switch_idx];
							for (int idx = 0; idx < keys.length; idx++) {
								JsonPointer pointer = JsonPointer
										.compile("/" + keys[idx]);
								JsonNode jsonNodeAtPointer = jsonNode
										.at(pointer);
								json_values[idx] = jsonNodeAtPointer != null ? jsonNodeAtPointer
										.asText() : "";
							}
						}

						line += poeEnabled[0] ? json_values[0] + ";" : "";

						// The second device-level PoE column is always empty for JSON devices.
						line += poeEnabled[1] ? ";" : "";

						writer.append(line);
						writer.append(System.getProperty("line.separator"));

						// Skips the per-port code below and continues with the next device.
						continue deviceLoop;
					}

					// Number of port rows per device: 7 for type 112 and 8 for types 113 and 114;
					// it sizes every per-port array below.
					int portCount = 0;
					switch (device.getDeviceType()) {
					case 112: {
						portCount = 7;
						break;
					}
					case 113: {
						portCount = 8;
						break;
					}
					case 114: {
						portCount = 8;
						break;
					}
					default:
						switch_idx = 0;
					}

					// Same device-level prefix as the single-line case; it starts every port row
					// of this device.
					String line = deviceEnabled[0] ? device
							.getDeviceArticleNo() + ";" : "";
					line += deviceEnabled[1] ? device.getDeviceSerialNo() + ";"
							: "";
					line += deviceEnabled[2] ? device
							.getDeviceFirmwareVersion() + ";" : "";
					line += deviceEnabled[3] ? device.getDeviceName() + ";"
							: "";
					line += deviceEnabled[4] ? device.getDeviceContact() + ";"
							: "";
					line += deviceEnabled[5] ? device.getDeviceLocation() + ";"
							: "";
					line += deviceEnabled[6] ? device
							.getDeviceInventoryString() + ";" : "";
					line += deviceEnabled[7] ? device
							.getDeviceHardwareVersion() + ";" : "";
					line += deviceEnabled[8] ? device.getDeviceTemperature()
							+ ";" : "";

					line += ipEnabled[0] ? device.getDeviceDhcpMode() + ";"
							: "";
					line += device.getDeviceAddress() + ";";
					line += ipEnabled[2] ? device.getDeviceSubnetMask() + ";"
							: "";
					line += ipEnabled[3] ? device.getDeviceGatewayAddress()
							+ ";" : "";
					line += ipEnabled[4] ? device.getDeviceMac() + ";" : "";

					// The VLAN and power requests repeat here, because the per-port path needs the
					// same prefix values.
					String[] api_path = new String[] {
							"/api/v1/vlan/basic/basic-configurations",// 112
							"/api/v1/vlan/802_1q/basicConfig" };// 113

					String[][] json_keys = new String[][] {
							new String[] { "voiceVid", "unauthorizedVID" },
							new String[] { "voiceVlanId", "unauthorizedVlanId" } };

					String[] json_values = new String[2];

					JsonNode jsonNode = switch_idx != -1 ? JsonHandler
							.getJsonHandler().getDeviceJsonNode(device,
									api_path[switch_idx]) : null;
					if (jsonNode != null) {
						String[] keys = json_keys[switch_idx];
						for (int idx = 0; idx < keys.length; idx++) {
							JsonPointer pointer = JsonPointer.compile("/"
									+ keys[idx]);
							JsonNode jsonNodeAtPointer = jsonNode.at(pointer);
							json_values[idx] = jsonNodeAtPointer != null ? jsonNodeAtPointer
									.asText() : "";
						}
					}

					line += vlanEnabled[0] ? "true;" : "";

					line += vlanEnabled[1] ? ";" : "";

					line += vlanEnabled[2] ? json_values[0] + ";" : "";

					line += vlanEnabled[3] ? ";" : "";

					line += vlanEnabled[4] ? json_values[1] + ";" : "";

					api_path = new String[] { "/api/v1/port/poe/configuration",// 112
							"/api/v1/poe/port" };// 113

					json_keys = new String[][] {
							new String[] { "maxPowerAvailable" },
							new String[] { "availableMaxPower" } };

					json_values = new String[1];

					jsonNode = switch_idx != -1 ? JsonHandler
							.getJsonHandler().getDeviceJsonNode(device,
									api_path[switch_idx]) : null;
					if (jsonNode != null) {
						String[] keys = json_keys[switch_idx];
						for (int idx = 0; idx < keys.length; idx++) {
							JsonPointer pointer = JsonPointer.compile("/"
									+ keys[idx]);
							JsonNode jsonNodeAtPointer = jsonNode.at(pointer);
							json_values[idx] = jsonNodeAtPointer != null ? jsonNodeAtPointer
									.asText() : "";
						}
					}

					line += poeEnabled[0] ? json_values[0] + ";" : "";

					line += poeEnabled[1] ? ";" : "";

					// Twelve columns per port, matching portEnabled indexes: 0 to 3 from basic
					// configuration, 4 to 6 from status, 7 to 10 from VLAN port configuration, and
					// 11 from VLAN status.
					String[][] port_values = new String[portCount][12];

					api_path = new String[] {
							"/api/v1/port/basic/configuration",// 112
							"/api/v1/ports/basic/configuration" };// 113

					// Name of the array inside each reply: "list" for type 112 and "ports" for the
					// others.
					String[] json_array_key = new String[] { "list", "ports" };

					json_keys = new String[][] {
							new String[] { "portNo", "alias", "portOperation",
									"speedDuplex" },
							new String[] { "port", "description", "enabled",
									"speed" } };

					// One flag per port, set from the port's "role" text; used only when
					// skipUplinksDownlinks is on.
					boolean[] port_uplink_downlink_role = new boolean[portCount];
					String[] port_uplink_downlink_role_json_array_key = new String[] {
							"role", "role" };

					jsonNode = switch_idx != -1 ? JsonHandler.getJsonHandler()
							.getDeviceJsonNode(device, api_path[switch_idx])
							: null;
					if (jsonNode != null) {
						String array_key = json_array_key[switch_idx];
						JsonPointer arrayPointer = JsonPointer.compile("/"
								+ array_key);
						JsonNode jsonArrayNodeAtPointer = jsonNode
								.at(arrayPointer);
						// If the reply has no array under the key, the port columns of this
						// request stay null.
						if (jsonArrayNodeAtPointer != null
								&& jsonArrayNodeAtPointer.isArray()) {
							Iterator<JsonNode> itr = jsonArrayNodeAtPointer
									.iterator();
							String[] keys = json_keys[switch_idx];
							// Rows are filled by position: the n-th array item becomes port row n,
							// so the reply must list ports in port order.
							int portIdx = 0;
							while (itr.hasNext()) {
								JsonNode arryItemNode = itr.next();
								for (int idx = 0; idx < keys.length; idx++) {
									JsonPointer pointer = JsonPointer
											.compile("/" + keys[idx]);
									JsonNode jsonNodeAtPointer = arryItemNode
											.at(pointer);

									// Keys 0 to 3 fill columns 0 to 3 of the row.
									port_values[portIdx][idx] = jsonNodeAtPointer != null ? jsonNodeAtPointer
											.asText() : "";
								}

								JsonPointer pointer = JsonPointer
										.compile("/"
												+ port_uplink_downlink_role_json_array_key[switch_idx]);
								JsonNode jsonNodeAtPointer = arryItemNode
										.at(pointer);

								// Case-insensitive check for "uplink" or "downlink" in the role
								// text; for example "Uplink" marks the port, while an empty role
								// does not.
								port_uplink_downlink_role[portIdx] = jsonNodeAtPointer != null ? (jsonNodeAtPointer
										.asText().toLowerCase().contains("uplink") || jsonNodeAtPointer
										.asText().toLowerCase()
										.contains("downlink")) : false;

								portIdx++;
							}
						}
					}

					api_path = new String[] { "/api/v1/port/basic/status",// 112
							"/api/v1/ports/basic/status" };// 113

					json_array_key = new String[] { "list", "ports" };

					// For the second key set, a key named "null" matches no field unless the reply
					// has one by that name, so column 6 stays empty for types 113 and 114.
					json_keys = new String[][] {
							new String[] { "speedDuplexUsed",
									"speedDuplexUsed", "mdiUSed" },
							new String[] { "speed",
									"duplex", "null" } };

					jsonNode = switch_idx != -1 ? JsonHandler.getJsonHandler()
							.getDeviceJsonNode(device, api_path[switch_idx])
							: null;
					if (jsonNode != null) {
						String array_key = json_array_key[switch_idx];
						JsonPointer arrayPointer = JsonPointer.compile("/"
								+ array_key);
						JsonNode jsonArrayNodeAtPointer = jsonNode
								.at(arrayPointer);
						if (jsonArrayNodeAtPointer != null
								&& jsonArrayNodeAtPointer.isArray()) {
							Iterator<JsonNode> itr = jsonArrayNodeAtPointer
									.iterator();
							String[] keys = json_keys[switch_idx];
							int portIdx = 0;
							while (itr.hasNext()) {
								JsonNode arryItemNode = itr.next();
								for (int idx = 0; idx < keys.length; idx++) {
									JsonPointer pointer = JsonPointer
											.compile("/" + keys[idx]);
									JsonNode jsonNodeAtPointer = arryItemNode
											.at(pointer);

									// Status values land in columns 4 to 6 by offsetting the key
									// index by 4.
									port_values[portIdx][idx + 4] = jsonNodeAtPointer != null ? jsonNodeAtPointer
											.asText() : "";
								}
								portIdx++;
							}
						}
					}

					api_path = new String[] {
							"/api/v1/vlan/basic/port-configurations",// 112
							"/api/v1/vlan/802_1q/portConfig" };// 113

					json_array_key = new String[] { "list", "ports" };

					// Mode, default VID, force flag and default priority, in the order of port
					// columns 7 to 10.
					json_keys = new String[][] {
							new String[] { "mode", "defaultVID",
									"forceDefaultVID", "defaultPriority" },
							new String[] { "mode", "defVlan",
									"forceDefaultVlan", "defPri" } };

					jsonNode = switch_idx != -1 ? JsonHandler.getJsonHandler()
							.getDeviceJsonNode(device, api_path[switch_idx])
							: null;
					if (jsonNode != null) {
						String array_key = json_array_key[switch_idx];
						JsonPointer arrayPointer = JsonPointer.compile("/"
								+ array_key);
						JsonNode jsonArrayNodeAtPointer = jsonNode
								.at(arrayPointer);
						if (jsonArrayNodeAtPointer != null
								&& jsonArrayNodeAtPointer.isArray()) {
							Iterator<JsonNode> itr = jsonArrayNodeAtPointer
									.iterator();
							String[] keys = json_keys[switch_idx];
							int portIdx = 0;
							while (itr.hasNext()) {
								JsonNode arryItemNode = itr.next();
								for (int idx = 0; idx < keys.length; idx++) {
									JsonPointer pointer = JsonPointer
											.compile("/" + keys[idx]);
									JsonNode jsonNodeAtPointer = arryItemNode
											.at(pointer);

									// Offset 7 places key 0 in column 7 and key 3 in column 10.
									port_values[portIdx][idx + 7] = jsonNodeAtPointer != null ? jsonNodeAtPointer
											.asText() : "";
								}
								portIdx++;
							}
						}
					}

					api_path = new String[] { "/api/v1/vlan/basic/status",// 112
							"/api/v1/vlan/802_1q/vlanStatus" };// 113

					// Both device families use "portStatus" as the array name in the VLAN status
					// reply.
					json_array_key = new String[] { "portStatus", "portStatus" };

					json_keys = new String[][] {
							new String[] { "assignedVIDList" },
							new String[] { "vlanList" } };

					jsonNode = switch_idx != -1 ? JsonHandler.getJsonHandler()
							.getDeviceJsonNode(device, api_path[switch_idx])
							: null;

					if (jsonNode != null) {
						String array_key = json_array_key[switch_idx];
						JsonPointer arrayPointer = JsonPointer.compile("/"
								+ array_key);
						JsonNode jsonArrayNodeAtPointer = jsonNode
								.at(arrayPointer);
						if (jsonArrayNodeAtPointer != null
								&& jsonArrayNodeAtPointer.isArray()) {
							Iterator<JsonNode> itr = jsonArrayNodeAtPointer
									.iterator();
							String[] keys = json_keys[switch_idx];
							int portIdx = 0;
							while (itr.hasNext()) {
								JsonNode arryItemNode = itr.next();
								for (int idx = 0; idx < keys.length; idx++) {
									JsonPointer pointer = JsonPointer
											.compile("/" + keys[idx]);
									JsonNode jsonNodeAtPointer = arryItemNode
											.at(pointer);

									// Column 11 keeps an array value as its JSON text, for example
									// "[1,20]", and other values as plain text.
									port_values[portIdx][idx + 11] = jsonNodeAtPointer != null ? (jsonNodeAtPointer
											.isArray() ? jsonNodeAtPointer
											.toString() : jsonNodeAtPointer
											.asText()) : "";
								}
								portIdx++;
							}
						}
					}

					// Eight PoE values per port, matching poeEnabled 2 to 9: columns 0 to 4 come
					// from the configuration reply, and columns 5 to 7 from the status reply.
					String[][] port_poe_values = new String[portCount][8];

					api_path = new String[] {
							"/api/v1/port/poe/configuration", "/api/v1/poe/port" };

					json_array_key = new String[] { "list", "ports" };

					// Key 0 identifies the port; keys 1 to 5 fill columns 0 to 4. Keys named
					// "null" give empty Max Power and Power Class columns unless such a field
					// exists.
					json_keys = new String[][] {
							new String[] { "portNo", "enabled", "poePlusMode",
									"null", "null", "priorityPort" },
							new String[] { "port", "enabled", "powerMode",
									"null", "null", "priority" } };

					jsonNode = switch_idx != -1 ? JsonHandler.getJsonHandler()
							.getDeviceJsonNode(device, api_path[switch_idx])
							: null;
					if (jsonNode != null) {
						String array_key = json_array_key[switch_idx];
						JsonPointer arrayPointer = JsonPointer.compile("/"
								+ array_key);
						JsonNode jsonArrayNodeAtPointer = jsonNode
								.at(arrayPointer);
						if (jsonArrayNodeAtPointer != null
								&& jsonArrayNodeAtPointer.isArray()) {
							Iterator<JsonNode> itr = jsonArrayNodeAtPointer
									.iterator();
							String[] keys = json_keys[switch_idx];
							while (itr.hasNext()) {
								JsonNode arryItemNode = itr.next();
								JsonPointer pointer = JsonPointer
										.compile("/" + keys[0]);
								JsonNode jsonNodeAtPointer = arryItemNode
										.at(pointer);

								// Here rows are addressed by the item's own 1-based port number,
								// not by position; port 3 lands in row 2.
								int portIdx = jsonNodeAtPointer != null ? jsonNodeAtPointer
										.asInt() : -1;
								// Items whose port number exceeds portCount are ignored.
								if (portIdx != -1 && portIdx >= 0
										&& portIdx <= portCount) {

									for (int idx = 1; idx < keys.length; idx++) {

										pointer = JsonPointer.compile("/"
												+ keys[idx]);
										jsonNodeAtPointer = arryItemNode
												.at(pointer);

										// Key idx goes to column idx - 1, so "enabled" (key 1)
										// fills column 0.
										port_poe_values[portIdx - 1][idx - 1] = jsonNodeAtPointer != null ? jsonNodeAtPointer
												.asText() : "";
									}
								}
							}
						}
					}

					api_path = new String[] {
							"/api/v1/port/poe/status", "/api/v1/poe/status" };

					json_array_key = new String[] { "list", "ports" };

					// Status keys 1 to 3 fill columns 5 to 7; for the second key set only "status"
					// is a real field name.
					json_keys = new String[][] {
							new String[] { "portNo", "determinedClass",
									"condition", "outputPower" },
							new String[] { "port", "null", "status",
									"null" } };

					jsonNode = switch_idx != -1 ? JsonHandler.getJsonHandler()
							.getDeviceJsonNode(device, api_path[switch_idx])
							: null;
					if (jsonNode != null) {
						String array_key = json_array_key[switch_idx];
						JsonPointer arrayPointer = JsonPointer.compile("/"
								+ array_key);
						JsonNode jsonArrayNodeAtPointer = jsonNode
								.at(arrayPointer);
						if (jsonArrayNodeAtPointer != null
								&& jsonArrayNodeAtPointer.isArray()) {
							Iterator<JsonNode> itr = jsonArrayNodeAtPointer
									.iterator();
							String[] keys = json_keys[switch_idx];
							while (itr.hasNext()) {
								JsonNode arryItemNode = itr.next();
								JsonPointer pointer = JsonPointer
										.compile("/" + keys[0]);
								JsonNode jsonNodeAtPointer = arryItemNode
										.at(pointer);

								int portIdx = jsonNodeAtPointer != null ? jsonNodeAtPointer
										.asInt() : -1;
								if (portIdx != -1 && portIdx >= 0
										&& portIdx <= portCount) {

									for (int idx = 1; idx < keys.length; idx++) {

										pointer = JsonPointer.compile("/"
												+ keys[idx]);
										jsonNodeAtPointer = arryItemNode
												.at(pointer);

										// Offset: status key 1 lands in column 5 and key 3 in
										// column 7.
										port_poe_values[portIdx - 1][idx
												- 1 + 5] = jsonNodeAtPointer != null ? jsonNodeAtPointer
												.asText() : "";
									}
								}
							}
						}
					}

					// Three neighbour values per port: chassis or system name, management IP, and
					// port id.
					String[][] port_lldp_values = new String[portCount][3];

					api_path = new String[] {
							"/api/v1/discovery/lldp/neighbor-information",// 112
							"/api/v1/discovery/lldp/neighbors" };// 113

					json_array_key = new String[] { "remote", "ports" };

					// For type 112 three flat keys are read; for the others the values sit inside
					// one "neighbourInfo" object per item.
					json_keys = new String[][] {
							new String[] { "portNo", "chassisID", "mgmtIP",
									"portIdentification" },
							new String[] { "port", "neighbourInfo" } };

					jsonNode = switch_idx != -1 ? JsonHandler.getJsonHandler()
							.getDeviceJsonNode(device, api_path[switch_idx])
							: null;
					if (jsonNode != null) {
						String array_key = json_array_key[switch_idx];
						JsonPointer arrayPointer = JsonPointer.compile("/"
								+ array_key);
						JsonNode jsonArrayNodeAtPointer = jsonNode
								.at(arrayPointer);
						if (jsonArrayNodeAtPointer != null
								&& jsonArrayNodeAtPointer.isArray()) {
							Iterator<JsonNode> itr = jsonArrayNodeAtPointer
									.iterator();
							String[] keys = json_keys[switch_idx];

							while (itr.hasNext()) {
								JsonNode arryItemNode = itr.next();
								JsonPointer pointer = JsonPointer
										.compile("/" + keys[0]);
								JsonNode jsonNodeAtPointer = arryItemNode
										.at(pointer);

								// The neighbour item's 1-based port number selects the row, as in
								// the PoE replies.
								int portIdx = jsonNodeAtPointer != null ? jsonNodeAtPointer
										.asInt() : -1;
								if (portIdx != -1 && portIdx >= 0
										&& portIdx <= portCount) {

									// For type 112 keys 1 to 3 fill columns 0 to 2, keeping array
									// values as JSON text.
									if (switch_idx == 0) {
										for (int idx = 1; idx < keys.length; idx++) {

											pointer = JsonPointer
													.compile("/" + keys[idx]);
											jsonNodeAtPointer = arryItemNode
													.at(pointer);

											port_lldp_values[portIdx - 1][idx - 1] = jsonNodeAtPointer != null ? (jsonNodeAtPointer
													.isArray() ? jsonNodeAtPointer
													.toString()
													: jsonNodeAtPointer
															.asText())
													: "";
										}
									} else {

										pointer = JsonPointer.compile("/"
												+ keys[1]);
										jsonNodeAtPointer = arryItemNode
												.at(pointer);

										// For the other types sysName, manageIpv4 and portID are
										// read from the nested object; each absent field gives an
										// empty string.
										port_lldp_values[portIdx - 1][0] = jsonNodeAtPointer != null
												&& jsonNodeAtPointer
														.has("sysName") ? jsonNodeAtPointer
												.get("sysName").asText() : "";

										port_lldp_values[portIdx - 1][1] = jsonNodeAtPointer != null
												&& jsonNodeAtPointer
														.has("manageIpv4") ? jsonNodeAtPointer
												.get("manageIpv4").asText() : "";

										port_lldp_values[portIdx - 1][2] = jsonNodeAtPointer != null
												&& jsonNodeAtPointer
														.has("portID") ? jsonNodeAtPointer
												.get("portID").asText() : "";
									}
								}
							}
						}
					}

					// Stays null for types 113 and 114, so their port rows never get PACC lines.
					HashMap<Integer, ArrayList<String[]>> port_pacc_values_map = null;

					// PACC user status is requested only for type 112, with single-element arrays
					// indexed by switch_idx 0.
					if (switch_idx == 0) {
						port_pacc_values_map = new HashMap<Integer, ArrayList<String[]>>();

						api_path = new String[] { "/api/v1/security/pacc/user-status" };// 112

						json_array_key = new String[] { "list" };

						json_keys = new String[][] { new String[] { "port",
								"entryMode", "authorizationState",
								"authorizationMode", "userMAC", "userName",
								"vid", "vlanAlias", "loginTimeStamp" } };

						jsonNode = switch_idx != -1 ? JsonHandler
								.getJsonHandler().getDeviceJsonNode(device,
										api_path[switch_idx]) : null;
						if (jsonNode != null) {
							String array_key = json_array_key[switch_idx];
							JsonPointer arrayPointer = JsonPointer
									.compile("/" + array_key);
							JsonNode jsonArrayNodeAtPointer = jsonNode
									.at(arrayPointer);
							if (jsonArrayNodeAtPointer != null
									&& jsonArrayNodeAtPointer.isArray()) {
								Iterator<JsonNode> itr = jsonArrayNodeAtPointer
										.iterator();
								String[] keys = json_keys[switch_idx];

								while (itr.hasNext()) {
									JsonNode arryItemNode = itr.next();
									JsonPointer pointer = JsonPointer
											.compile("/" + keys[0]);
									JsonNode jsonNodeAtPointer = arryItemNode
											.at(pointer);

									int portIdx = jsonNodeAtPointer != null ? jsonNodeAtPointer
											.asInt() : -1;
									pointer = JsonPointer.compile("/"
											+ keys[1]);
									jsonNodeAtPointer = arryItemNode
											.at(pointer);
									// Entries in state PACC_ENTRY_STATE_UNUSED, or without an
									// entry-mode field, are dropped.
									boolean validEntry = jsonNodeAtPointer != null ? !jsonNodeAtPointer
											.asText().equals(
													"PACC_ENTRY_STATE_UNUSED")
											: false;
									if (validEntry && portIdx != -1
											&& portIdx >= 0
											&& portIdx <= portCount) {
										// Keys 1 to 8 fill positions 0 to 7 in paccEnabled order:
										// state, authorization state, mode, MAC, name, VLAN id,
										// alias, login time.
										String[] port_entry_pacc_values = new String[8];
										for (int idx = 1; idx < keys.length; idx++) {
											pointer = JsonPointer
													.compile("/" + keys[idx]);
											jsonNodeAtPointer = arryItemNode
													.at(pointer);

											if (jsonNodeAtPointer != null)
												port_entry_pacc_values[idx - 1] = jsonNodeAtPointer != null ? jsonNodeAtPointer
														.asText() : "";
										}

										// Reuses the port's existing list or starts a new one, so
										// a port can carry several PACC entries, each written
										// later as its own line.
										ArrayList<String[]> port_entries_list = port_pacc_values_map
												.containsKey(portIdx)
												&& port_pacc_values_map
														.get(portIdx) != null ? port_pacc_values_map
												.get(portIdx)
												: new ArrayList<String[]>();
										port_entries_list
												.add(port_entry_pacc_values);
										port_pacc_values_map.put(portIdx,
												port_entries_list);
									}
								}
							}
						}
					}

					// Maps a 1-based port number to its MAC addresses in reply order; created for
					// every JSON device.
					HashMap<Integer, ArrayList<String>> port_mac_values_map = new HashMap<Integer, ArrayList<String>>();

					api_path = new String[] {
							"/api/v1/security/mactable/mac-table",// 112
							"/api/v1/security/mac/macEntry" };// 113

					json_array_key = new String[] { "list", "macList" };

					json_keys = new String[][] {
							new String[] { "portNo", "macAddress" },
							new String[] { "port", "mac" } };

					jsonNode = switch_idx != -1 ? JsonHandler.getJsonHandler()
							.getDeviceJsonNode(device, api_path[switch_idx])
							: null;
					if (jsonNode != null) {
						String array_key = json_array_key[switch_idx];
						JsonPointer arrayPointer = JsonPointer.compile("/"
								+ array_key);
						JsonNode jsonArrayNodeAtPointer = jsonNode
								.at(arrayPointer);
						if (jsonArrayNodeAtPointer != null
								&& jsonArrayNodeAtPointer.isArray()) {
							Iterator<JsonNode> itr = jsonArrayNodeAtPointer
									.iterator();
							String[] keys = json_keys[switch_idx];
							while (itr.hasNext()) {
								JsonNode arryItemNode = itr.next();
								JsonPointer pointer = JsonPointer
										.compile("/" + keys[0]);
								JsonNode jsonNodeAtPointer = arryItemNode
										.at(pointer);

								int portIdx = jsonNodeAtPointer != null ? jsonNodeAtPointer
										.asInt() : -1;
								// MAC entries of port numbers above portCount are ignored.
								if (portIdx != -1 && portIdx >= 0
										&& portIdx <= portCount) {

									pointer = JsonPointer.compile("/"
											+ keys[1]);
									jsonNodeAtPointer = arryItemNode
											.at(pointer);

									if (jsonNodeAtPointer != null) {
										String mac = jsonNodeAtPointer != null ? jsonNodeAtPointer
												.asText() : null;

										if (mac != null) {
											// Appends to the port's list, creating it on first
											// use.
											ArrayList<String> port_mac_list = port_mac_values_map
													.containsKey(portIdx)
													&& port_mac_values_map
															.get(portIdx) != null ? port_mac_values_map
													.get(portIdx)
													: new ArrayList<String>();
											port_mac_list.add(mac);
											port_mac_values_map.put(portIdx,
													port_mac_list);
										}
									}
								}
							}
						}
					}

					// One pass per port row; the maps are keyed by 1-based port numbers, hence the
					// i + 1 lookups below.
					for (int i = 0; i < portCount; i++) {
						String portLine = "";

						portLine += portEnabled[0] ? port_values[i][0] + ";"
								: ""; // Port
						portLine += portEnabled[1] ? port_values[i][1] + ";"
								: ""; // Port-alias
						portLine += portEnabled[2] ? port_values[i][2] + ";"
								: ""; // Enabled
						portLine += portEnabled[3] ? port_values[i][3] + ";"
								: ""; // Auto-Neg
						// Each column has its own catch that appends an empty field, so a failure
						// in one column does not shift the columns after it.
						try {
							portLine += portEnabled[4] ? port_values[i][4] + ";"
									: ""; // Speed/Duplex (current)
						} catch (Exception e) {
							portLine += portEnabled[4] ? ";" : ""; // Speed/Duplex
																	// (current)
						}

						try {
							portLine += portEnabled[5] ? port_values[i][5] + ";"
									: ""; // Duplex (current)
						} catch (Exception e) {
							portLine += portEnabled[5] ? ";" : "";// Duplex
																	// (current)
						}

						try {
							portLine += portEnabled[6] ? port_values[i][6] + ";"
									: "";// MDI/MDIX (current)
						} catch (Exception e) {
							portLine += portEnabled[6] ? ";" : "";// MDI/MDIX
																	// (current)
						}

						try {
							portLine += portEnabled[7] ? port_values[i][7] + ";"
									: "";// VLAN Mode (current)
						} catch (Exception e) {
							portLine += portEnabled[7] ? ";" : "";// VLAN Mode
																	// (current)
						}

						try {
							portLine += portEnabled[8] ? port_values[i][8] + ";"
									: "";// Default VLAN (current)
						} catch (Exception e) {
							portLine += portEnabled[8] ? ";" : "";// Default
																	// VLAN
																	// (current)
						}

						try {
							portLine += portEnabled[9] ? port_values[i][9] + ";"
									: "";// Force Default VLAN (current)
						} catch (Exception e) {
							portLine += portEnabled[9] ? ";" : "";// Force
																	// Default
																	// VLAN
																	// (current)
						}

						try {
							portLine += portEnabled[10] ? port_values[i][10]
									+ ";" : "";// Default Priority (current)
						} catch (Exception e) {
							portLine += portEnabled[10] ? ";" : "";// Default
																	// Priority
																	// (current)
						}

						try {
							portLine += portEnabled[11] ? port_values[i][11]
									+ ";" : "";// VLAN Membership
						} catch (Exception e) {
							portLine += portEnabled[11] ? ";" : "";// VLAN
																	// Membership
						}

						try {
							// PoE and neighbour values left null are written as empty fields.
							portLine += poeEnabled[2] ? (port_poe_values[i][0] != null ? port_poe_values[i][0]
									: "")
									+ ";"
									: "";// PoE Mode (current)
						} catch (Exception e) {
							portLine += poeEnabled[2] ? ";" : "";// PoE Mode
																	// (current)
						}

						try {
							portLine += poeEnabled[3] ? (port_poe_values[i][1] != null ? port_poe_values[i][1]
									: "")
									+ ";"
									: "";// PoE Plus Mode
						} catch (Exception e) {
							portLine += poeEnabled[3] ? ";" : "";// PoE Plus
																	// Mode
						}

						try {
							portLine += poeEnabled[4] ? (port_poe_values[i][2] != null ? port_poe_values[i][2]
									: "")
									+ ";"
									: "";// Max. Power
						} catch (Exception e) {
							portLine += poeEnabled[4] ? ";" : "";// Max. Power
						}

						try {
							portLine += poeEnabled[5] ? (port_poe_values[i][3] != null ? port_poe_values[i][3]
									: "")
									+ ";"
									: "";// Max. Power Class
						} catch (Exception e) {
							portLine += poeEnabled[5] ? ";" : "";// Max. Power
																	// Class
						}

						try {
							portLine += poeEnabled[6] ? (port_poe_values[i][4] != null ? port_poe_values[i][4]
									: "")
									+ ";"
									: "";// Priority Port
						} catch (Exception e) {
							portLine += poeEnabled[6] ? ";" : "";// Priority
																	// Port
						}

						try {
							portLine += poeEnabled[7] ? (port_poe_values[i][5] != null ? port_poe_values[i][5]
									: "")
									+ ";"
									: "";// Determined Class
						} catch (Exception e) {
							portLine += poeEnabled[7] ? ";" : "";// Determined
																	// Class
						}

						try {
							portLine += poeEnabled[8] ? (port_poe_values[i][6] != null ? port_poe_values[i][6]
									: "")
									+ ";"
									: "";// Condition
						} catch (Exception e) {
							portLine += poeEnabled[8] ? ";" : "";// Condition
						}

						try {
							portLine += poeEnabled[9] ? (port_poe_values[i][7] != null ? port_poe_values[i][7]
									: "")
									+ ";"
									: "";// Output Power	
						} catch (Exception e) {
							portLine += poeEnabled[9] ? ";" : "";// Output Power
						}

						portLine += cdpEnabled[0] ? (port_lldp_values[i][0] != null ? port_lldp_values[i][0]
								: "")
								+ ";"
								: ""; // ChassisIds
						portLine += cdpEnabled[1] ? (port_lldp_values[i][1] != null ? port_lldp_values[i][1]
								: "")
								+ ";"
								: ""; // mgmt_ips
						portLine += cdpEnabled[2] ? (port_lldp_values[i][2] != null ? port_lldp_values[i][2]
								: "")
								+ ";"
								: ""; // port_ids

						// Device prefix plus port columns; every line for this port starts with
						// it.
						String common_line = line + portLine;
						String pacc = "";

						// One empty field per enabled PACC column, put in front of MAC values so
						// they line up under the MAC header after the PACC columns.
						String paccColumns = paccEnabled[0] ? ";" : "";
						paccColumns += paccEnabled[1] ? ";" : "";
						paccColumns += paccEnabled[2] ? ";" : "";
						paccColumns += paccEnabled[3] ? ";" : "";
						paccColumns += paccEnabled[4] ? ";" : "";
						paccColumns += paccEnabled[5] ? ";" : "";
						paccColumns += paccEnabled[6] ? ";" : "";
						paccColumns += paccEnabled[7] ? ";" : "";

						// Each PACC entry of the port becomes its own line: common_line followed
						// by the entry's enabled values.
						if (port_pacc_values_map != null
								&& port_pacc_values_map.containsKey(i + 1)
								&& port_pacc_values_map.get(i + 1) != null
								&& port_pacc_values_map.get(i + 1).size() > 0) {
							ArrayList<String[]> port_entries_list = port_pacc_values_map
									.get(i + 1);
							for (String[] port_entry : port_entries_list) {
								String singleLine = "";
								singleLine += paccEnabled[0] ? port_entry[0]
										+ ";" : "";
								singleLine += paccEnabled[1] ? port_entry[1]
										+ ";" : "";
								singleLine += paccEnabled[2] ? port_entry[2]
										+ ";" : "";
								singleLine += paccEnabled[3] ? port_entry[3]
										+ ";" : "";
								singleLine += paccEnabled[4] ? port_entry[4]
										+ ";" : "";
								singleLine += paccEnabled[5] ? port_entry[5]
										+ ";" : "";
								singleLine += paccEnabled[6] ? port_entry[6]
										+ ";" : "";
								singleLine += paccEnabled[7] ? port_entry[7]
										+ ";" : "";

								pacc += common_line + singleLine;
								pacc += System.getProperty("line.separator");
							}
						}

						String macs = "";

						try {
							if (macTableEnabled[0]) {
								// Without a role entry for the row this flag stays false, so the
								// port is never skipped.
								boolean is_port_uplink_downlink = port_uplink_downlink_role[i];

								if (oneMacAddressTablePerLine) {
									// Keeps the port when skipping is off or the port is not
									// uplink/downlink; ports without MAC entries add nothing.
									if (port_mac_values_map.containsKey(i + 1)
											&& (!skipUplinksDownlinks || (skipUplinksDownlinks && !is_port_uplink_downlink))) {
										ArrayList<String> port_macs = port_mac_values_map
												.get(i + 1);

										for (String mac : port_macs) {

											macs += common_line + paccColumns;
											macs += mac + ";";
											macs += System
													.getProperty("line.separator");
										}
									}
								} else {
									if (port_mac_values_map.containsKey(i + 1)
											&& (!skipUplinksDownlinks || (skipUplinksDownlinks && !is_port_uplink_downlink))) {
										ArrayList<String> port_macs = port_mac_values_map
												.get(i + 1);

										for (String mac : port_macs) {
											macs += "[" + mac + "]";
										}

										// Joined form: two MACs a and b give common_line +
										// paccColumns + "[a][b];" plus a line break, while no MACs
										// leave macs empty.
										macs = macs.equals("") ? ""
												: common_line + paccColumns
														+ macs
														+ ";"
														+ System.getProperty("line.separator");

									}
								}
							}
						} catch (Exception e) {
							// A failure while building the MAC rows drops only this port's MAC
							// output and logs the exception.
							macs = "";
							NmpLogManager.getLogManager().debugLog(e);
						}

						// PACC lines and MAC lines are both written when present; only a port with
						// neither gets one plain common_line. For example, two PACC entries and
						// three MACs one-per-line give five lines.
						boolean commonLineAdded = false;

						if (!pacc.equals("")) {
							writer.append(pacc);
							commonLineAdded = true;
						}
						if (!macs.equals("")) {
							writer.append(macs);
							commonLineAdded = true;
						}
						if (!commonLineAdded) {
							writer.append(common_line);
							writer.append(System.getProperty("line.separator"));
						}
					}
				} else if (treeNode != null
						&& treeNode.getDeviceObject() != null
						&& treeNode.getDeviceObject().getDeviceType() == 110) {
					// Device type 110 is read from XML data frames through the XML handler.
					DeviceObject device = treeNode.getDeviceObject();

					// One line per device when the port-number column is off.
					if (!portEnabled[0]) {
						String line = deviceEnabled[0] ? XmlHandler
								.getXmlHandlerInstance().getValue_stax(device,
										"factory_config",
										XmlHandler.xpath_config_factory_article_number)
								+ ";" : "";
						line += deviceEnabled[1] ? XmlHandler
								.getXmlHandlerInstance()
								.getValue_stax(device, "factory_config",
										XmlHandler.xpath_config_factory_serial_number)
								+ ";" : "";
						line += deviceEnabled[2] ? XmlHandler
								.getXmlHandlerInstance()
								.getValue_stax(device, "system_status",
										XmlHandler.xpath_status_system_firmware_running_version)
								+ ";" : "";
						line += deviceEnabled[3] ? XmlHandler
								.getXmlHandlerInstance().getValue_stax(device,
										"snmp_config",
										XmlHandler.xpath_config_snmp_device_info_sys_name)
								+ ";" : "";
						line += deviceEnabled[4] ? XmlHandler
								.getXmlHandlerInstance().getValue_stax(device,
										"snmp_config",
										XmlHandler.xpath_config_snmp_device_info_sys_contact)
								+ ";" : "";
						line += deviceEnabled[5] ? XmlHandler
								.getXmlHandlerInstance().getValue_stax(device,
										"snmp_config",
										XmlHandler.xpath_config_snmp_device_info_sys_location)
								+ ";" : "";
						line += deviceEnabled[6] ? XmlHandler
								.getXmlHandlerInstance().getValue_stax(device,
										"system_config",
										XmlHandler.xpath_config_system_inventory)
								+ ";" : "";
						line += deviceEnabled[7] ? XmlHandler
								.getXmlHandlerInstance().getValueIndexed_stax(
										device, "hardware_status",
										XmlHandler.xpath_status_hardware_module_info_hardware_version,
										0) + ";" : "";
						line += deviceEnabled[8] ? XmlHandler
								.getXmlHandlerInstance().getValue_stax(device,
										"system_status",
										XmlHandler.xpath_status_system_temperature)
								+ ";" : "";

						// DHCP mode "0" is written as "off", and any other value as "on".
						line += ipEnabled[0] ? (XmlHandler
								.getXmlHandlerInstance().getValue_stax(device,
										"ip_config",
										XmlHandler.xpath_config_ip_v4_config_dhcp_mode)
								.equals("0") ? "off" : "on")
								+ ";" : "";
						// As in the JSON branch, the address is written whatever ipEnabled[1]
						// says.
						line += device.getDeviceAddress() + ";";
						line += ipEnabled[2] ? XmlHandler
								.getXmlHandlerInstance().getValue_stax(device,
										"ip_config",
										XmlHandler.xpath_config_ip_v4_config_static_subnet_mask)
								+ ";" : "";
						line += ipEnabled[3] ? XmlHandler
								.getXmlHandlerInstance().getValue_stax(device,
										"ip_config",
										XmlHandler.xpath_config_ip_v4_config_static_gateway)
								+ ";" : "";
						line += ipEnabled[4] ? XmlHandler
								.getXmlHandlerInstance().getValue_stax(device,
										"factory_config",
										XmlHandler.xpath_config_factory_device_mac)
								+ ";" : "";

						// VLAN filtering "0" becomes "false"; any other value becomes "true".
						line += vlanEnabled[0] ? (XmlHandler
								.getXmlHandlerInstance()
								.getValue_stax(device, "vlan_config",
										XmlHandler.xpath_config_vlan_enable_vlan_filtering)
								.equals("0") ? "false" : "true")
								+ ";"
								: "";
						// The force-default flag is inverted relative to filtering: anything other
						// than "0" is written as "true".
						line += vlanEnabled[1] ? ((!XmlHandler
								.getXmlHandlerInstance()
								.getValue_stax(
										device,
										"vlan_config",
										XmlHandler.xpath_config_vlan_vlan_id_config_force_default_vlan_ids)
								.equals("0")) ? "true" : "false")
								+ ";"
								: "";
						line += vlanEnabled[2] ? XmlHandler
								.getXmlHandlerInstance().getValue_stax(device,
										"vlan_config",
										XmlHandler.xpath_config_vlan_vlan_id_config_voice_vlan_id)
								+ ";" : "";
						line += vlanEnabled[3] ? XmlHandler
								.getXmlHandlerInstance().getValue_stax(device,
										"vlan_config",
										XmlHandler.xpath_config_vlan_vlan_id_config_rstp_vlan_id)
								+ ";" : "";
						line += vlanEnabled[4] ? XmlHandler
								.getXmlHandlerInstance()
								.getValue_stax(device, "vlan_config",
										XmlHandler.xpath_config_vlan_vlan_id_config_unauthorized_vlan_id)
								+ ";" : "";

						line += poeEnabled[0] ? XmlHandler
								.getXmlHandlerInstance().getValue_stax(device,
										"poe_config",
										XmlHandler.xpath_config_poe_poe_max_power_available)
								+ ";" : "";
						// The second device-level PoE column is always empty for XML devices.
						line += poeEnabled[1] ? ";" : "";

						writer.append(line);
						writer.append(System.getProperty("line.separator"));
					} else {
						// Port count read from hardware status; when parsing fails it stays 0, and
						// the device then produces no port lines at all.
						int portCount = 0;
						try {
							portCount = Integer
									.parseInt(XmlHandler
											.getXmlHandlerInstance()
											.getValue_stax(
													device,
													"hardware_status",
													XmlHandler.xpath_status_hardware_num_of_ports));
						} catch (Exception e) {
						}

						ArrayList<String> vlan_ids = null;

						// The VLAN id list is read only when the membership column is wanted; its
						// indexes are reused for the filter entries below.
						if (portEnabled[11])
							vlan_ids = XmlHandler.getXmlHandlerInstance()
									.getValueList_stax(
											device,
											"vlan_config",
											XmlHandler.xpath_config_vlan_filter_config_vlan_id);

						ArrayList<String> entry_state = null;
						ArrayList<String> port = null;

						boolean paccStatusEnabled = false;

						// True when any PACC column is selected; the PACC lists are read only
						// then.
						for (boolean isEnabled : paccEnabled) {
							paccStatusEnabled |= isEnabled;
						}

						if (paccStatusEnabled) {
							entry_state = XmlHandler
									.getXmlHandlerInstance()
									.getValueList_stax(
											device,
											"pacc_status",
											XmlHandler.xpath_status_pacc_user_status_entry_state);

							// entry_state and port are parallel lists: position n of each
							// describes the same PACC entry.
							port = XmlHandler
									.getXmlHandlerInstance()
									.getValueList_stax(
											device,
											"pacc_status",
											XmlHandler.xpath_status_pacc_user_status_port);
						}

						ArrayList<String> mac_table = null;

						// The MAC state list is used only for its size, which bounds the MAC scan
						// below.
						if (macTableEnabled[0])
							mac_table = XmlHandler
									.getXmlHandlerInstance()
									.getValueList_stax(
											device,
											"mac_status",
											XmlHandler.xpath_status_mac_mac_table_state);

						// Lookup tables indexed by the numeric values the XML holds; a non-numeric
						// or out-of-range value throws, and that column's catch writes an empty
						// field instead.
						String[] speedUsed = new String[] { "DOWN", "10_MBIT",
								"100_MBIT", "1000_MBIT" };
						String[] fullDuplexUsed = new String[] { "HALF",
								"FULL" };
						String[] mdiMdixUsed = new String[] { "MDI", "MDIX" };

						String[] poeModes = new String[] { "DISABLED",
								"AUTOMATIC", "CLASS_0", "CLASS_1", "CLASS_2",
								"CLASS_3", "CLASS_4", "FORCED_ON" };
						String[] poePlus = new String[] { "DISABLED",
								"ENABLED", "LLDP_CONTROLLED" };
						String[] determinedClasses = new String[] {
								"IS_CLASS_0 (approx. 12.5 W)",
								"IS_CLASS_1 (approx. 4.0 W)",
								"IS_CLASS_2 (approx. 6.5 W)",
								"IS_CLASS_3 (approx. 12.5 W)",
								"IS_CLASS_4 (approx. 15W)", "IS_OVERLOADED", "",
								"PROBES_NOT_EQUAL" };
						String[] poeCondition = new String[] { "DISABLED",
								"POWER_OFF", "DISCOVERING", "POWERED",
								"CLASS_MISMATCH", "SHORT_CIRCUIT", "REJECTED",
								"OVER_CURRENT", "OVER_TEMP", "VOLTAGE_TOO_LOW" };
						String[] vlanModes = new String[] { "Access", "Hybrid",
								"Trunk" };

						// Device-level prefix for each port line; unlike the JSON branch, the IP
						// address here follows ipEnabled[1].
						String line = (deviceEnabled[0] ? XmlHandler
								.getXmlHandlerInstance().getValue_stax(device,
										"factory_config",
										XmlHandler.xpath_config_factory_article_number)
								+ ";" : "")
								+ (deviceEnabled[1] ? XmlHandler
										.getXmlHandlerInstance().getValue_stax(
												device, "factory_config",
												XmlHandler.xpath_config_factory_serial_number)
										+ ";" : "")
								+ (deviceEnabled[2] ? XmlHandler
										.getXmlHandlerInstance()
										.getValue_stax(device,
												"system_status",
												XmlHandler.xpath_status_system_firmware_running_version)
										+ ";" : "")
								+ (deviceEnabled[3] ? XmlHandler
										.getXmlHandlerInstance().getValue_stax(
												device, "snmp_config",
												XmlHandler.xpath_config_snmp_device_info_sys_name)
										+ ";" : "")
								+ (deviceEnabled[4] ? XmlHandler
										.getXmlHandlerInstance().getValue_stax(
												device, "snmp_config",
												XmlHandler.xpath_config_snmp_device_info_sys_contact)
										+ ";" : "")
								+ (deviceEnabled[5] ? XmlHandler
										.getXmlHandlerInstance()
										.getValue_stax(
												device,
												"snmp_config",
												XmlHandler.xpath_config_snmp_device_info_sys_location)
										+ ";" : "")
								+ (deviceEnabled[6] ? XmlHandler
										.getXmlHandlerInstance().getValue_stax(
												device, "system_config",
												XmlHandler.xpath_config_system_inventory)
										+ ";" : "")
								+ (deviceEnabled[7] ? XmlHandler
										.getXmlHandlerInstance()
										.getValueIndexed_stax(device,
												"hardware_status",
												XmlHandler.xpath_status_hardware_module_info_hardware_version,
												0) + ";" : "")
								+ (deviceEnabled[8] ? XmlHandler
										.getXmlHandlerInstance()
										.getValue_stax(
												device,
												"system_status",
												XmlHandler.xpath_status_system_temperature)
										+ ";" : "")
								+ (ipEnabled[0] ? (XmlHandler
										.getXmlHandlerInstance()
										.getValue_stax(
												device,
												"ip_config",
												XmlHandler.xpath_config_ip_v4_config_dhcp_mode)
										.equals("0") ? "off" : "on")
										+ ";" : "")
								+ (ipEnabled[1] ? device.getDeviceAddress()
										+ ";" : "")
								+ (ipEnabled[2] ? XmlHandler
										.getXmlHandlerInstance().getValue_stax(
												device, "ip_config",
												XmlHandler.xpath_config_ip_v4_config_static_subnet_mask)
										+ ";" : "")
								+ (ipEnabled[3] ? XmlHandler
										.getXmlHandlerInstance().getValue_stax(
												device, "ip_config",
												XmlHandler.xpath_config_ip_v4_config_static_gateway)
										+ ";" : "")
								+ (ipEnabled[4] ? XmlHandler
										.getXmlHandlerInstance()
										.getValue_stax(
												device,
												"factory_config",
												XmlHandler.xpath_config_factory_device_mac)
										+ ";" : "")
								+ (vlanEnabled[0] ? (XmlHandler
										.getXmlHandlerInstance()
										.getValue_stax(
												device,
												"vlan_config",
												XmlHandler.xpath_config_vlan_enable_vlan_filtering)
										.equals("0") ? "false" : "true")
										+ ";" : "")
								+ (vlanEnabled[1] ? ((!XmlHandler
										.getXmlHandlerInstance()
										.getValue_stax(
												device,
												"vlan_config",
												XmlHandler.xpath_config_vlan_vlan_id_config_force_default_vlan_ids)
										.equals("0")) ? "true" : "false")
										+ ";" : "")
								+ (vlanEnabled[2] ? XmlHandler
										.getXmlHandlerInstance()
										.getValue_stax(
												device,
												"vlan_config",
												XmlHandler.xpath_config_vlan_vlan_id_config_voice_vlan_id)
										+ ";" : "")
								+ (vlanEnabled[3] ? XmlHandler
										.getXmlHandlerInstance()
										.getValue_stax(
												device,
												"vlan_config",
												XmlHandler.xpath_config_vlan_vlan_id_config_rstp_vlan_id)
										+ ";" : "")
								+ (vlanEnabled[4] ? XmlHandler
										.getXmlHandlerInstance()
										.getValue_stax(
												device,
												"vlan_config",
												XmlHandler.xpath_config_vlan_vlan_id_config_unauthorized_vlan_id)
										+ ";" : "")
								+ (poeEnabled[0] ? XmlHandler
										.getXmlHandlerInstance().getValue_stax(
												device, "poe_config",
												XmlHandler.xpath_config_poe_poe_max_power_available)
										+ ";" : "") + (poeEnabled[1] ? ";"
								: "");

						// Port index text from the MAC table mapped to the MAC addresses found for
						// it.
						HashMap<String, ArrayList<String>> macs_per_port = null;

						if (macTableEnabled[0] && mac_table != null) {
							macs_per_port = new HashMap<String, ArrayList<String>>();

							for (int mac_idx = 0; mac_idx < mac_table.size(); mac_idx++) {
								String macAddress = XmlHandler
										.getXmlHandlerInstance()
										.getValueIndexed_stax(
												device,
												"mac_status",
												XmlHandler.xpath_status_mac_mac_table_mac,
												mac_idx);

								// The scan stops at the first empty MAC address, even if mac_table
								// lists more entries.
								if (macAddress.equals(""))
									break;

								// Entries whose state is "0" are skipped.
								if (!XmlHandler
										.getXmlHandlerInstance()
										.getValueIndexed_stax(
												device,
												"mac_status",
												XmlHandler.xpath_status_mac_mac_table_state,
												mac_idx).equals("0")) {

									String portIdx = XmlHandler
											.getXmlHandlerInstance()
											.getValueIndexed_stax(
													device,
													"mac_status",
													XmlHandler.xpath_status_mac_mac_table_port,
													mac_idx);

									// Creates the port's list on first use, then appends.
									if (!macs_per_port.containsKey(portIdx))
										macs_per_port.put(portIdx,
												new ArrayList<String>());

									macs_per_port.get(portIdx).add(macAddress);
								}
							}
						}

						// Port rows use 0-based indexes, which also select the indexed XML values
						// of each port.
						for (int portIndex = 0; portIndex < portCount; portIndex++) {
							String portLine = "";

							// The handler turns the 0-based index into the port label written in
							// the port column.
							portLine += portEnabled[0] ? XmlHandler
									.getXmlHandlerInstance().getPortIndex(
											device, portIndex + "")
									+ ";" : "";
							portLine += portEnabled[1] ? XmlHandler
									.getXmlHandlerInstance()
									.getValueIndexed_stax(device,
											"port_config",
											XmlHandler.xpath_config_port_config_alias,
											portIndex) + ";" : ""; // Port-alias
							// "1" is written as "true"; anything else, including an empty value,
							// as "false".
							portLine += portEnabled[2] ? ((XmlHandler
									.getXmlHandlerInstance()
									.getValueIndexed_stax(
											device,
											"port_config",
											XmlHandler.xpath_config_port_config_port_operation,
											portIndex).equals("1")) ? "true"
									: "false")
									+ ";"
									: ""; // Enabled
							portLine += portEnabled[3] ? ((XmlHandler
									.getXmlHandlerInstance()
									.getValueIndexed_stax(
											device,
											"port_config",
											XmlHandler.xpath_config_port_config_auto_negotiation,
											portIndex).equals("1")) ? "true"
									: "false")
									+ ";"
									: ""; // Auto-Neg
							try {
								// The numeric speed value indexes speedUsed, so for example "2"
								// gives "100_MBIT".
								portLine += portEnabled[4] ? speedUsed[Integer
										.parseInt(XmlHandler
												.getXmlHandlerInstance()
												.getValueIndexed_stax(
														device,
														"port_status",
														XmlHandler.xpath_status_port_status_speed_used,
														portIndex))]
										+ ";"
										: "";
							} // Speed/Duplex (current)
							catch (Exception e) {
								portLine += portEnabled[4] ? ";" : "";// Speed/Duplex
																		// (current)
							}
							try {
								portLine += portEnabled[5] ? fullDuplexUsed[Integer
										.parseInt(XmlHandler
												.getXmlHandlerInstance()
												.getValueIndexed_stax(
														device,
														"port_status",
														XmlHandler.xpath_status_port_status_full_duplex_used,
														portIndex))]
										+ ";"
										: "";
							} // Duplex (current)
							catch (Exception e) {
								portLine += portEnabled[5] ? ";" : "";// Duplex
																		// (current)
							}
							try {
								portLine += portEnabled[6] ? mdiMdixUsed[Integer
										.parseInt(XmlHandler
												.getXmlHandlerInstance()
												.getValueIndexed_stax(
														device,
														"port_status",
														XmlHandler.xpath_status_port_status_mdi_used,
														portIndex))]
										+ ";"
										: "";
							} // MDI/MDIX (current)
							catch (Exception e) {
								portLine += portEnabled[6] ? ";" : "";// MDI/MDIX
																		// (current)
							}

							try {
								portLine += portEnabled[7] ? vlanModes[Integer
										.parseInt(XmlHandler
												.getXmlHandlerInstance()
												.getValueIndexed_stax(
														device,
														"vlan_config",
														XmlHandler.xpath_config_vlan_port_config_vlan_mode,
														portIndex))]
										+ ";"
										: "";
							} // VLAN Mode (current)
							catch (Exception e) {
								portLine += portEnabled[7] ? ";" : "";// VLAN
																		// Mode
																		// (current)
							}
							try {
								portLine += portEnabled[8] ? XmlHandler
										.getXmlHandlerInstance()
										.getValueIndexed_stax(
												device,
												"vlan_config",
												XmlHandler.xpath_config_vlan_port_config_default_vlan_id,
												 portIndex)
										+ ";"
										: "";
							} // Default VLAN (current)
							catch (Exception e) {
								portLine += portEnabled[8] ? ";" : "";// Default
																		// VLAN
																		// (current)
							}
							try {
								portLine += portEnabled[9] ? (XmlHandler
										.getXmlHandlerInstance()
										.getValueIndexed_stax(
												device,
												"vlan_config",
												XmlHandler.xpath_config_vlan_port_config_force_default_vlan_id,
												 portIndex)
										.equals("1") ? "true" : "false")
										+ ";"
										: "";
							} // Force Default VLAN (current)
							catch (Exception e) {
								portLine += portEnabled[9] ? ";" : "";// Force
																		// Default
																		// VLAN
																		// (current)
							}							

							try {
								portLine += portEnabled[10] ? XmlHandler
										.getXmlHandlerInstance()
										.getValueIndexed_stax(
												device,
												"vlan_config",
												XmlHandler.xpath_config_vlan_port_config_default_priority,
												 portIndex)
										+ ";"
										: "";
							} // Default Priority (current)
							catch (Exception e) {
								portLine += portEnabled[10] ? ";" : "";// Default
																		// Priority
																		// (current)
							}

							try {
								// Membership is built only when the VLAN id list was read.
								if (portEnabled[11] && vlan_ids != null) {
									String members = "";
									for (int vlan_id = 0; vlan_id < vlan_ids
											.size(); vlan_id++) {
										// Only filter entries whose mode is "1" are considered.
										if (XmlHandler
												.getXmlHandlerInstance()
												.getValueIndexed_stax(
														device,
														"vlan_config",
														XmlHandler.xpath_config_vlan_filter_config_entry_mode,
														 vlan_id)
												.equals("1")) {
											long portMembers = XmlHandler
													.converter_toLongValue(XmlHandler
															.getXmlHandlerInstance()
															.getValueIndexed_stax(
																	device,
																	"vlan_config",
																	XmlHandler.xpath_config_vlan_filter_config_port_members,
																	 vlan_id));

											// portMembers is a bit mask with one bit per 0-based
											// port. Example: members 5 (binary 101) include ports
											// 0 and 2; for portIndex 2 the test is 4 & 5, which is
											// nonzero, so the VLAN is listed.
											if ((portMembers & ((int) Math
													.pow(2, portIndex))) != 0) {
												String vlanAlias = XmlHandler
														.getXmlHandlerInstance()
														.getValueIndexed_stax(
																device,
																"vlan_config",
																XmlHandler.xpath_config_vlan_filter_config_alias,
																 vlan_id);

												// Each matching VLAN is added as "[id/alias]",
												// giving for example "[1/default][20/voice]".
												members += "["
														+ vlan_ids.get(vlan_id)
														+ "/" + vlanAlias + "]";
											}
										}
									}

									portLine += portEnabled[11] ? members + ";"
											: "";
								}
							} // VLAN Membership
							catch (Exception e) {
								portLine += portEnabled[11] ? ";" : "";// VLAN
																		// Membership
							}

							try {
								portLine += poeEnabled[2] ? poeModes[Integer
										.parseInt(XmlHandler
												.getXmlHandlerInstance()
												.getValueIndexed_stax(device,
														"poe_config",
														XmlHandler.xpath_config_poe_config_mode,
														portIndex))]
										+ ";"
										: "";
							} // PoE Mode (current)
							catch (Exception e) {
								portLine += poeEnabled[2] ? ";" : "";// PoE Mode
																		// (current)
							}

							try {
								portLine += poeEnabled[3] ? poePlus[Integer
										.parseInt(XmlHandler
												.getXmlHandlerInstance()
												.getValueIndexed_stax(device,
														"poe_config",
														XmlHandler.xpath_config_poe_config_mode,
														portIndex))]
										+ ";"
										: "";
							} // PoE Plus Mode (current)
							catch (Exception e) {
								portLine += poeEnabled[3] ? ";" : "";// PoE Plus
																		// Mode
							}
							try {
								// The Max Power and Max Power Class columns are always empty for
								// XML devices.
								portLine += poeEnabled[4] ? ";" : "";
							} // Max Power
							catch (Exception e) {
								portLine += poeEnabled[4] ? ";" : "";// Max Power
							}
							try {
								portLine += poeEnabled[5] ? ";" : "";
							} // Max Power Class
							catch (Exception e) {
								portLine += poeEnabled[5] ? ";" : "";// Max
																		// Power
																		// Class
							}
							try {
								// Priority value 0 becomes "false", and any other number "true".
								portLine += poeEnabled[6] ? (Integer
										.parseInt(XmlHandler
												.getXmlHandlerInstance()
												.getValueIndexed_stax(
														device,
														"poe_config",
														XmlHandler.xpath_config_poe_config_priority_port,
														portIndex)) == 0 ? "false"
										: "true")
										+ ";"
										: "";
							} // Priority Port
							catch (Exception e) {
								portLine += poeEnabled[6] ? ";" : "";// Priority
																		// Port
							}

							try {
								// A determined class of 255 is written as "IS_UNKNOWN"; other
								// values index determinedClasses.
								if (Integer
										.parseInt(XmlHandler
												.getXmlHandlerInstance()
												.getValueIndexed_stax(
														device,
														"poe_status",
														XmlHandler.xpath_status_poe_status_determined_class,
														portIndex)) == 255)
									portLine += poeEnabled[7] ? "IS_UNKNOWN;"
											: "";
								else
									portLine += poeEnabled[7] ? determinedClasses[Integer
											.parseInt(XmlHandler
													.getXmlHandlerInstance()
													.getValueIndexed_stax(
															device,
															"poe_status",
															XmlHandler.xpath_status_poe_status_determined_class,
															 portIndex))]
											+ ";"
											: "";
							} // Determined Class
							catch (Exception e) {
								portLine += poeEnabled[7] ? ";" : "";// Determined
																		// Class
							}

							try {
								portLine += poeEnabled[8] ? poeCondition[Integer
										.parseInt(XmlHandler
												.getXmlHandlerInstance()
												.getValueIndexed_stax(device,
														"poe_status",
														XmlHandler.xpath_status_poe_status_condition,
														portIndex))]
										+ ";"
										: "";
							} // Condition
							catch (Exception e) {
								portLine += poeEnabled[8] ? ";" : "";// Condition
							}

							try {
								// The raw output-power value is written with " mW" appended.
								portLine += poeEnabled[9] ? XmlHandler
										.getXmlHandlerInstance()
										.getValueIndexed_stax(
												device,
												"poe_status",
												XmlHandler.xpath_status_poe_status_output_power,
												portIndex)
										+ " mW;" : "";
							} // Output Power
							catch (Exception e) {
								portLine += poeEnabled[9] ? ";" : "";// Output
																		// Power
							}

							portLine += cdpEnabled[0] ? XmlHandler.getXmlHandlerInstance()
									.getValueIndexed_stax(device,
											"lldp_status",
											XmlHandler.xpath_status_lldp_received_overview_chassis_id,
											 portIndex)
									+ ";"
									: "";

							portLine += cdpEnabled[1] ? XmlHandler.getXmlHandlerInstance()
									.getValueIndexed_stax(device,
											"lldp_status",
											XmlHandler.xpath_status_lldp_received_overview_mgmt_ip,
											 portIndex)
									+ ";"
									: "";

							portLine += cdpEnabled[2] ? XmlHandler.getXmlHandlerInstance()
									.getValueIndexed_stax(device,
											"lldp_status",
											XmlHandler.xpath_status_lldp_received_overview_port_identification,
											portIndex)
									+ ";"
									: "";

							// Per-port line prefix, shared by the PACC, MAC and plain lines below.
							String common_line = line + portLine;
							String pacc = "";

							String paccColumns = paccEnabled[0] ? ";" : "";
							paccColumns += paccEnabled[1] ? ";" : "";
							paccColumns += paccEnabled[2] ? ";" : "";
							paccColumns += paccEnabled[3] ? ";" : "";
							paccColumns += paccEnabled[4] ? ";" : "";
							paccColumns += paccEnabled[5] ? ";" : "";
							paccColumns += paccEnabled[6] ? ";" : "";
							paccColumns += paccEnabled[7] ? ";" : "";

							// PACC lines need both the pacc_status frame and the entry list read
							// above.
							if (device.checkDeviceXmlDataFrame("pacc_status")
									&& entry_state != null) {
								boolean any_valid_pacc_data = false;
								for (int entry_id = 0; entry_id < entry_state
										.size(); entry_id++) {
									// An entry counts when its state is not "0" and its port
									// equals this row's index; the first match is enough to decide
									// whether to load the remaining lists.
									if (!entry_state.get(entry_id).equals("0")
											&& port.get(entry_id).equals(
													portIndex + "")) {
										any_valid_pacc_data = true;
										break;
									}
								}

								// The other parallel PACC lists are read only for ports that have
								// at least one valid entry.
								if (any_valid_pacc_data) {
									ArrayList<String> user_mac = XmlHandler
											.getXmlHandlerInstance()
											.getValueList_stax(
													device,
													"pacc_status",
													XmlHandler.xpath_status_pacc_user_status_user_mac);

									ArrayList<String> user_name = XmlHandler
											.getXmlHandlerInstance()
											.getValueList_stax(
													device,
													"pacc_status",
													XmlHandler.xpath_status_pacc_user_status_user_name);

									ArrayList<String> auth_state = XmlHandler
											.getXmlHandlerInstance()
											.getValueList_stax(
													device,
													"pacc_status",
													XmlHandler.xpath_status_pacc_user_status_authorization_state);

									ArrayList<String> auth_mode = XmlHandler
											.getXmlHandlerInstance()
											.getValueList_stax(
													device,
													"pacc_status",
													XmlHandler.xpath_status_pacc_user_status_authorization_mode);

									ArrayList<String> vlan_alias = XmlHandler
											.getXmlHandlerInstance()
											.getValueList_stax(
													device,
													"pacc_status",
													XmlHandler.xpath_status_pacc_user_status_vlan_alias);

									ArrayList<String> vlan_id = XmlHandler
											.getXmlHandlerInstance()
											.getValueList_stax(
													device,
													"pacc_status",
													XmlHandler.xpath_status_pacc_user_status_vlan_id);

									ArrayList<String> login_time_stamp = XmlHandler
											.getXmlHandlerInstance()
											.getValueList_stax(
													device,
													"pacc_status",
													XmlHandler.xpath_status_pacc_user_status_login_time_stamp);

									for (int entry_id = 0; entry_id < entry_state
											.size(); entry_id++) {
										if (!entry_state.get(entry_id).equals(
												"0")
												&& port.get(entry_id).equals(
														portIndex + "")) {
											String singleLine = "";

											// State, authorization state and mode are raw codes
											// turned into text by the handler's template lookup;
											// the other fields are written as stored.
											singleLine += paccEnabled[0] ? XmlHandler
													.getXmlHandlerInstance()
													.getTemplateMaskDefine(
															device,
															"pacc_status",
															XmlHandler.xpath_status_pacc_user_status_entry_state,
															entry_state
																	.get(entry_id))
													+ ";"
													: "";

											singleLine += paccEnabled[1] ? XmlHandler
													.getXmlHandlerInstance()
													.getTemplateMaskDefine(
															device,
															"pacc_status",
															XmlHandler.xpath_status_pacc_user_status_authorization_state,
															auth_state
																	.get(entry_id))
													+ ";"
													: "";
											singleLine += paccEnabled[2] ? XmlHandler
													.getXmlHandlerInstance()
													.getTemplateMaskDefine(
															device,
															"pacc_status",
															XmlHandler.xpath_status_pacc_user_status_authorization_mode,
															auth_mode
																	.get(entry_id))
													+ ";"
													: "";
											singleLine += paccEnabled[3] ? user_mac
													.get(entry_id) + ";" : "";
											singleLine += paccEnabled[4] ? user_name
													.get(entry_id) + ";" : "";
											singleLine += paccEnabled[5] ? vlan_id
													.get(entry_id) + ";" : "";
											singleLine += paccEnabled[6] ? vlan_alias
													.get(entry_id) + ";" : "";
											singleLine += paccEnabled[7] ? login_time_stamp
													.get(entry_id) + ";" : "";

											pacc += common_line + singleLine;
											pacc += System
													.getProperty("line.separator");

										}
									}
								}
							}

							String macs = "";

							try {
								if (macTableEnabled[0] && mac_table != null) {
									// Port role read per port; with skipping on, roles "2" and "3"
									// are left out of the MAC output.
									String port_role = XmlHandler
											.getXmlHandlerInstance()
											.getValueIndexed_stax(
													device,
													"port_config",
													XmlHandler.xpath_config_port_config_role,
													portIndex);

									if (oneMacAddressTablePerLine) {
										// Ports missing from macs_per_port, because they had no
										// active entries, produce no MAC lines.
										if (macs_per_port.containsKey(portIndex
												+ "")
												&& (!skipUplinksDownlinks || (skipUplinksDownlinks
														&& !port_role
																.equals("2") && !port_role
														.equals("3")))) {
											ArrayList<String> port_macs = macs_per_port
													.get(portIndex + "");

											for (String mac : port_macs) {
												macs += common_line
														+ paccColumns + mac
														+ ";";
												macs += System
														.getProperty("line.separator");
											}
										}
									} else {
										if (macs_per_port.containsKey(portIndex
												+ "")
												&& (!skipUplinksDownlinks || (skipUplinksDownlinks
														&& !port_role
																.equals("2") && !port_role
														.equals("3")))) {
											ArrayList<String> port_macs = macs_per_port
													.get(portIndex + "");

											for (String mac : port_macs) {
												macs += "[" + mac + "]";
											}

											// Joined form, the same as in the JSON branch; an
											// empty result leaves macs empty, so the plain line is
											// written instead.
											macs = macs.equals("") ? ""
													: common_line + paccColumns
															+ macs
															+ ";"
															+ System.getProperty("line.separator");

										}
									}
								}
							} catch (Exception e) {
								macs = "";
								NmpLogManager.getLogManager().debugLog(e);
							}

							// Same output rule as in the JSON branch: PACC and MAC lines when
							// present, otherwise one plain line.
							boolean commonLineAdded = false;

							if (!pacc.equals("")) {
								writer.append(pacc);
								commonLineAdded = true;
							}
							if (!macs.equals("")) {
								writer.append(macs);
								commonLineAdded = true;
							}
							if (!commonLineAdded) {
								writer.append(common_line);
								writer.append(System
										.getProperty("line.separator"));
							}
						}
					}
				} else if (treeNode != null
						&& treeNode.getDeviceObject() != null
						&& treeNode.getDeviceObject().getDeviceType() == 100) {
					// Device type 100 is read from cached UDP data frames identified by letters,
					// each checked before use.
					DeviceObject device = treeNode.getDeviceObject();
					String ipAddress = device.getDeviceAddress();
					// The article number is always read, because the port count, connector names
					// and bit numbers are all looked up by it; "-" means frame M is missing.
					String articleNumber = (device
							.checkDeviceUdpDataFrame("M")) ? device
							.getUdpData("M", "ARTNO")
							: "-";

					// Pattern for the values below: an empty string when the column is off, "-"
					// when the needed frame is missing, otherwise the frame value.
					String serialNo = deviceEnabled[1] ? (device
							.checkDeviceUdpDataFrame("M")) ? device
							.getUdpData("M", "SERNO")
							: "-" : "";
					String firmwareVersion = deviceEnabled[2] ? (device
							.checkDeviceUdpDataFrame("M")) ? device
							.getUdpData("M", "SREV")
							: "-" : "";
					String devName = deviceEnabled[3] ? (device
							.checkDeviceUdpDataFrame("M")) ? device
							.getUdpData("M", "UDS")
							: "-" : "";
					String systemContact = deviceEnabled[4] ? device
							.getDeviceContact() : "";
					String systemLocation = deviceEnabled[5] ? device
							.getDeviceLocation() : "";
					String inventoryString = deviceEnabled[6] ? device
							.getDeviceInventoryString() : "";
					String hardwareVersion = deviceEnabled[7] ? device
							.getDeviceHardwareVersion() : "";
					String temperature = deviceEnabled[8] ? device
							.getDeviceTemperature() : "";

					String dhcpMode = ipEnabled[0] ? device.getDeviceDhcpMode()
							: "";
					String subnetMask = ipEnabled[2] ? device
							.getDeviceSubnetMask() : "";
					String gateway = ipEnabled[3] ? device
							.getDeviceGatewayAddress() : "";
					String macAddress = ipEnabled[4] ? device.getDeviceMac()
							: "";

					// VEE "1" gives "true" and any other value "false"; the force-default column
					// uses "yes"/"no" instead.
					String vlanFilteringEnabled = vlanEnabled[0] ? (device
							.checkDeviceUdpDataFrame("V")) ? (device.getUdpData(
							"V", "VEE")
							.equals("1") ? "true" : "false") : "-" : "";
					String forceDefaultVid = vlanEnabled[1] ? (device
							.checkDeviceUdpDataFrame("V")) ? (device
							.getUdpData("V", "NR")
							.equals("0") ? "no" : "yes") : "-" : "";
					String voiceVid = vlanEnabled[2] ? (device
							.checkDeviceUdpDataFrame("L")) ? device
							.getUdpData("L", "VVID") : "-" : "";
					String rstpVid = vlanEnabled[3] ? (device
							.checkDeviceUdpDataFrame("L")) ? device.getUdpData(
							"L", "RSTPVID") : "-" : "";
					String unauthVid = vlanEnabled[4] ? (device
							.checkDeviceUdpDataFrame("L")) ? device.getUdpData(
							"L", "UVID") : "-" : "";

					String poeMaxTotalInput = poeEnabled[0] ? (device
							.checkDeviceUdpDataFrame("M")) ? device
							.getUdpData("M", "POLMTP") : "-" : "";
					String poeExtVoltRange = "";

					if (poeEnabled[1])
						try {
							// Extended voltage range is "true" only when SF2_13 is "1", the L
							// frame version is at least 2 and MIBI_3 is "1"; a version that fails
							// to parse gives "-".
							int[] frameVersion = new int[] { 1 };
							frameVersion[0] = Integer.parseInt(device
									.getUdpData("L", "VN"));

							poeExtVoltRange = ((device
									.getUdpData("L", "SF2_13").equals("1"))
									&& (frameVersion[0] >= 2) && (device
									.getUdpData("L", "MIBI_3").equals("1"))) ? "true"
									: "false";
						} catch (Exception e) {
							poeExtVoltRange = "-";
						}

					// SINGLE LINE PER DEVICE
					if (!portEnabled[0]) {
						// Single line per device, with each enabled value followed by ";".
						String line = (deviceEnabled[0] ? articleNumber + ";"
								: "")
								+ (deviceEnabled[1] ? serialNo + ";" : "")
								+ (deviceEnabled[2] ? firmwareVersion + ";"
										: "")
								+ (deviceEnabled[3] ? devName + ";" : "")
								+ (deviceEnabled[4] ? systemContact + ";" : "")
								+ (deviceEnabled[5] ? systemLocation + ";" : "")
								+ (deviceEnabled[6] ? inventoryString + ";"
										: "")
								+ (deviceEnabled[7] ? hardwareVersion + ";"
										: "")
								+ (deviceEnabled[8] ? temperature + ";" : "")
								+ (ipEnabled[0] ? dhcpMode + ";" : "")
								+ (ipEnabled[1] ? ipAddress + ";" : "")
								+ (ipEnabled[2] ? subnetMask + ";" : "")
								+ (ipEnabled[3] ? gateway + ";" : "")
								+ (ipEnabled[4] ? macAddress + ";" : "")
								+ (vlanEnabled[0] ? vlanFilteringEnabled + ";"
										: "")
								+ (vlanEnabled[1] ? forceDefaultVid + ";" : "")
								+ (vlanEnabled[2] ? voiceVid + ";" : "")
								+ (vlanEnabled[3] ? rstpVid + ";" : "")
								+ (vlanEnabled[4] ? unauthVid + ";" : "")
								+ (poeEnabled[0] ? poeMaxTotalInput + ";" : "")
								+ (poeEnabled[1] ? poeExtVoltRange + ";" : "");

						writer.append(line);
						writer.append(System.getProperty("line.separator"));
					}
					// MULTIPLE LINES PER DEVICE (multiple ports)
					else {
						// Number of physical ports for this article number.
						int portCount = Switch.getPortCount(articleNumber);

						// Text tables indexed by numeric frame values; out-of-range values throw
						// and end up in the PoE catch below.
						String[] poeModes = { "disabled", "802.3af", "forced" };
						String[] pdClasses = { "0 (max. 15.4 W)",
								"1 (max. 4.0 W)", "2 (max. 7.0 W)",
								"3 (max. 15.4 W)", "4 (reserved)" };
						String[] poeStatus = { "off", "discovering", "powered",
								"fault", "disabled", "rejected", "unknown",
								"unknown", "over-current", "unknown" };
						String[] vlanModes = { "Access", "Hybrid", "Trunk" };

						// Bit number of the manager interface, used to translate port numbers from
						// the MAC table.
						int managerIndex = Switch.getPortVlanMemberBitNo(
								articleNumber, 0);

						// port 0 is the manager interface
						for (int i = 0; i <= portCount; i++) {
							// Bit p - 1 of this mask is tested when skipping MAC entries of port
							// p, as explained at the MAC filter.
							int portMask = Switch
									.getNoUplinkPortMask(articleNumber);
							// Article, serial, device name and IP repeat on every row; the other
							// device values appear only on row 0, and later rows get empty fields
							// in their place.
							String line = (deviceEnabled[0] ? articleNumber
									+ ";" : "")
									+ (deviceEnabled[1] ? serialNo + ";" : "")
									+ (deviceEnabled[2] ? i == 0 ? firmwareVersion
											+ ";"
											: ";"
											: "")
									+ (deviceEnabled[3] ? devName + ";" : "")
									+ (deviceEnabled[4] ? i == 0 ? systemContact
											+ ";"
											: ";"
											: "")
									+ (deviceEnabled[5] ? i == 0 ? systemLocation
											+ ";"
											: ";"
											: "")
									+ (deviceEnabled[6] ? i == 0 ? inventoryString
											+ ";"
											: ";"
											: "")
									+ (deviceEnabled[7] ? i == 0 ? hardwareVersion
											+ ";"
											: ";"
											: "")
									+ (deviceEnabled[8] ? i == 0 ? temperature
											+ ";"
											: ";"
											: "")
									+ (ipEnabled[0] ? i == 0 ? dhcpMode + ";"
											: ";" : "")
									+ (ipEnabled[1] ? ipAddress + ";" : "")
									+ (ipEnabled[2] ? i == 0 ? subnetMask + ";"
											: ";" : "")
									+ (ipEnabled[3] ? i == 0 ? gateway + ";"
											: ";" : "")
									+ (ipEnabled[4] ? i == 0 ? macAddress + ";"
											: ";" : "")
									+ (vlanEnabled[0] ? i == 0 ? vlanFilteringEnabled
											+ ";"
											: ";"
											: "")
									+ (vlanEnabled[1] ? i == 0 ? forceDefaultVid
											+ ";"
											: ";"
											: "")
									+ (vlanEnabled[2] ? i == 0 ? voiceVid + ";"
											: ";" : "")
									+ (vlanEnabled[3] ? i == 0 ? rstpVid + ";"
											: ";" : "")
									+ (vlanEnabled[4] ? i == 0 ? unauthVid
											+ ";" : ";" : "")
									+ (poeEnabled[0] ? i == 0 ? poeMaxTotalInput
											+ ";"
											: ";"
											: "")
									+ (poeEnabled[1] ? i == 0 ? poeExtVoltRange
											+ ";"
											: ";"
											: "");

							// Row 0 is labelled "Manager"; port rows read for example "3 [TP]",
							// using the connector name of that port.
							line += portEnabled[0] ? (i == 0 ? "Manager;"
									: i + " ["
											+ Switch.getPortConnector(
													articleNumber, i) + "];")
									: "";
							// The manager row gets empty fields for every port setting; the port
							// alias comes from key "PA" + port in the U frame.
							line += portEnabled[1] ? (i == 0 ? ";"
									: (device.checkDeviceUdpDataFrame("U") ? device
											.getUdpData("U", "PA" + i)
											+ ";"
											: ";"))
									: "";
							line += portEnabled[2] ? (i == 0 ? ";"
									: (Switch.getPortStatus_Settings(device,
											articleNumber, i) ? "true;"
											: "false;")) : "";
							line += portEnabled[3] ? (i == 0 ? ";"
									: (Switch.getPortAutoNegotiation_Settings(
											device, articleNumber, i) ? "true;"
											: "false;")) : "";
							line += portEnabled[4] ? (i == 0 ? ";"
									: Switch.getPortSpeed_Status(device,
											articleNumber, i) + ";") : "";
							line += portEnabled[5] ? (i == 0 ? ";"
									: Switch.getPortDuplex_Status(device,
											articleNumber, i) + ";") : "";
							line += portEnabled[6] ? (i == 0 ? ";"
									: Switch.getPortMdiMdix_Settings(device,
											articleNumber, i) + ";") : "";

							// VLAN
							String portVlanMode = "";
							String portVid = "";
							String portForceVid = "";
							String portVlanPrio = "";
							String portVlanMembership = "";
							try {
								// Number of VLAN slots to scan, 16 by default; when both L and W
								// frames exist it is read from VLF, and a bad value keeps 16.
								int vlanNo = 16;
								if (device.checkDeviceUdpDataFrame("L")
										&& device.checkDeviceUdpDataFrame("W")) {
									try {
										vlanNo = Integer.parseInt(device
												.getUdpData("L", "VLF"));
									} catch (Exception e) {
									}
								}

								// Port rows fill all five VLAN columns; row 0 fills only the
								// default VID, the priority and the membership.
								if (i != 0) {
									if (device.checkDeviceUdpDataFrame("V")) {
										if (portEnabled[7]) {

											// The mode comes from the TI/TR pair for member bits
											// below 8, and from ETI/ETR at bit - 8 above that:
											// (0,1) is Access, (1,1) Hybrid, (1,0) Trunk. Any
											// other pair keeps 0 and writes Access.
											int selection = 0;
											if (Switch.getPortVlanMemberBitNo(
													articleNumber, i) < 8) {

												if ((device
														.getUdpData(
																"V",
																"TI"
																		+ Switch.getPortVlanMemberBitNo(
																				articleNumber,
																				i))
														.equals("0"))
														&& (device
																.getUdpData(
																		"V",
																		"TR"
																				+ Switch.getPortVlanMemberBitNo(
																						articleNumber,
																						i))
																.equals("1"))) {
													selection = 0;
												} else if ((device
														.getUdpData(
																"V",
																"TI"
																		+ Switch.getPortVlanMemberBitNo(
																				articleNumber,
																				i))
														.equals("1"))
														&& (device
																.getUdpData(
																		"V",
																		"TR"
																				+ Switch.getPortVlanMemberBitNo(
																						articleNumber,
																						i))
																.equals("1"))) {
													selection = 1;
												} else if ((device
														.getUdpData(
																"V",
																"TI"
																		+ Switch.getPortVlanMemberBitNo(
																				articleNumber,
																				i))
														.equals("1"))
														&& (device
																.getUdpData(
																		"V",
																		"TR"
																				+ Switch.getPortVlanMemberBitNo(
																						articleNumber,
																						i))
																.equals("0"))) {
													selection = 2;
												}
											} else {
												if ((device
														.getUdpData(
																"V",
																"ETI"
																		+ (Switch
																				.getPortVlanMemberBitNo(
																						articleNumber,
																						i) - 8))
														.equals("0"))
														&& (device
																.getUdpData(
																		"V",
																		"ETR"
																				+ (Switch
																						.getPortVlanMemberBitNo(
																								articleNumber,
																								i) - 8))
																.equals("1"))) {
													selection = 0;
												} else if ((device
														.getUdpData(
																"V",
																"ETI"
																		+ (Switch
																				.getPortVlanMemberBitNo(
																						articleNumber,
																						i) - 8))
														.equals("1"))
														&& (device
																.getUdpData(
																		"V",
																		"ETR"
																				+ (Switch
																						.getPortVlanMemberBitNo(
																								articleNumber,
																								i) - 8))
																.equals("1"))) {
													selection = 1;
												} else if ((device
														.getUdpData(
																"V",
																"ETI"
																		+ (Switch
																				.getPortVlanMemberBitNo(
																						articleNumber,
																						i) - 8))
														.equals("1"))
														&& (device
																.getUdpData(
																		"V",
																		"ETR"
																				+ (Switch
																						.getPortVlanMemberBitNo(
																								articleNumber,
																								i) - 8))
																.equals("0"))) {
													selection = 2;
												}
											}

											portVlanMode = selection != -1 ? vlanModes[selection]
													: "";
										}

										// Default VID and priority keys use the member bit number
										// plus one; for example bit 2 reads DVID3 and VPRIO3.
										portVid = portEnabled[8] ? device
												.getUdpData(
														"V",
														"DVID"
																+ (Switch
																		.getPortVlanMemberBitNo(
																				articleNumber,
																				i) + 1))
												: "";
										// The force flag is keyed by the port number minus one
										// instead of the bit number; "1" becomes "true".
										portForceVid = portEnabled[9] ? (device
												.getUdpData(
														"V",
														"FVID"
																+ (i - 1))
												.equals("1") ? "true" : "false")
												: "";
										portVlanPrio = portEnabled[10] ? device
												.getUdpData(
														"V",
														"VPRIO"
																+ (Switch
																		.getPortVlanMemberBitNo(
																				articleNumber,
																				i) + 1))
												: "";

										if (portEnabled[11]) {
											// Without a W frame, VLAN slot y counts when VF y is
											// "1" and the port's PMV (or EPMV for bits from 8)
											// flag is "1"; with a W frame, entry y - 1 of that
											// frame is checked instead.
											for (int y = 1; y <= vlanNo; y++) {
												if (!device
														.checkDeviceUdpDataFrame("W")) {
													if ((device.getUdpData(
															"V",
															"VF"
																	+ y)
															.equals("1") && ((Switch
															.getPortVlanMemberBitNo(
																	articleNumber,
																	i) < 8) ? (device
															.getUdpData(
																	"V",
																	"PMV"
																			+ y
																			+ "_"
																			+ Switch.getPortVlanMemberBitNo(
																					articleNumber,
																					i)))
															.equals("1")
															: (device
																	.getUdpData(
																			"V",
																			"EPMV"
																					+ y
																					+ "_"
																					+ (Switch
																							.getPortVlanMemberBitNo(
																									articleNumber,
																									i) - 8)))
															.equals("1")))) {

														String vlanNoTxt = device
																.getUdpData(
																		"V",
																		"VID"
																				+ y);
														// An alias is added only when VEEXF is "1" or "2";
														// otherwise the VLAN appears as "[id/]".
														String vlanAlias = (device
																.getUdpData(
																		"V",
																		"VEEXF")
																.equals("1") || device
																.getUdpData(
																		"V",
																		"VEEXF")
																.equals("2")) ? device
																.getUdpData(
																		"V",
																		"AVID"
																				+ y)
																: "";

														portVlanMembership += "["
																+ vlanNoTxt
																+ "/"
																+ vlanAlias
																+ "]";
													}
												} else {
													if ((device.getUdpData(
															"W",
															"FLAG0_ENTRY"
																	+ (y - 1))
															.equals("1") && device
															.getUdpData(
																	"W",
																	"PMV_"
																			+ Switch.getPortVlanMemberBitNo(
																					articleNumber,
																					i)
																			+ "ENTRY"
																			+ (y - 1))
															.equals("1"))) {

														String vlanNoTxt = device
																.getUdpData(
																		"W",
																		"VID_ENTRY"
																				+ (y - 1));
														String vlanAlias = (device
																.getUdpData(
																		"V",
																		"VEEXF")
																.equals("1") || device
																.getUdpData(
																		"V",
																		"VEEXF")
																.equals("2")) ? device
																.getUdpData(
																		"W",
																		"ALIAS_ENTRY"
																				+ (y - 1))
																: "";

														portVlanMembership += "["
																+ vlanNoTxt
																+ "/"
																+ vlanAlias
																+ "]";
													}
												}
											}
										}
									}
								} else {
									// The manager row uses the member bit of port 0 for its
									// default VID, priority and membership.
									portVid = portEnabled[8] ? device
											.getUdpData(
													"V",
													"DVID"
															+ (Switch
																	.getPortVlanMemberBitNo(
																			articleNumber,
																			0) + 1))
											: "";

									portVlanPrio = portEnabled[10] ? device
											.getUdpData(
													"V",
													"VPRIO"
															+ (Switch
																	.getPortVlanMemberBitNo(
																			articleNumber,
																			0) + 1))
											: "";

									if (portEnabled[11]) {
										for (int y = 1; y <= vlanNo; y++) {
											if (!device
													.checkDeviceUdpDataFrame("W")) {
												if ((device
														.getUdpData(
																"V",
																"VF"
																		+ y)
														.equals("1") && ((Switch
														.getPortVlanMemberBitNo(
																articleNumber,
																0) < 8) ? (device
														.getUdpData(
																"V",
																"PMV"
																		+ y
																		+ "_"
																		+ Switch.getPortVlanMemberBitNo(
																				articleNumber,
																				0)))
														.equals("1")
														: (device
																.getUdpData(
																		"V",
																		"EPMV"
																				+ y
																				+ "_"
																				+ (Switch
																						.getPortVlanMemberBitNo(
																								articleNumber,
																								0) - 8)))
														.equals("1")))) {

													String vlanNoTxt = device
															.getUdpData(
																	"V",
																	"VID"
																			+ y);
													String vlanAlias = (device
															.getUdpData(
																	"V",
																	"VEEXF")
															.equals("1") || device
															.getUdpData(
																	"V",
																	"VEEXF")
															.equals("2")) ? device
															.getUdpData(
																	"V",
																	"AVID"
																			+ y)
															: "";

													portVlanMembership += "["
															+ vlanNoTxt
															+ "/"
															+ vlanAlias + "]";
												}
											} else {
												if ((device.getUdpData("W",
														"FLAG0_ENTRY" + (y - 1))
														.equals("1") && device
														.getUdpData(
																"W",
																"PMV_"
																		+ Switch.getPortVlanMemberBitNo(
																				articleNumber,
																				0)
																		+ "ENTRY"
																		+ (y - 1))
														.equals("1"))) {

													String vlanNoTxt = device
															.getUdpData(
																	"W",
																	"VID_ENTRY"
																			+ (y - 1));
													String vlanAlias = (device
															.getUdpData(
																	"V",
																	"VEEXF")
															.equals("1") || device
															.getUdpData(
																	"V",
																	"VEEXF")
															.equals("2")) ? device
															.getUdpData(
																	"W",
																	"ALIAS_ENTRY"
																			+ (y - 1))
															: "";

													portVlanMembership += "["
															+ vlanNoTxt
															+ "/"
															+ vlanAlias + "]";
												}
											}
										}
									}
								}
							} catch (Exception e) {
							}

							// Any exception in the VLAN block leaves the values built so far and
							// empty strings for the rest; the empty catch ensures the line is
							// always written.
							line += portEnabled[7] ? portVlanMode + ";" : "";
							line += portEnabled[8] ? portVid + ";" : "";
							line += portEnabled[9] ? portForceVid + ";" : "";
							line += portEnabled[10] ? portVlanPrio + ";" : "";
							line += portEnabled[11] ? portVlanMembership + ";"
									: "";

							try {
								// Only ports whose connector name contains "TP" get PoE values;
								// other ports and the manager row get empty fields.
								boolean tpPort = i == 0 ? false : Switch
										.getPortConnector(articleNumber, i)
										.contains("TP");

								// The POLPM value of the port indexes poeModes, so "1" gives
								// "802.3af".
								line += poeEnabled[2] ? i == 0 ? ";"
										: (tpPort ? poeModes[Integer
												.parseInt(device.getUdpData(
														"M",
														"POLPM"
																+ i))]
												: "") + ";" : "";
								// The PoE Plus and Priority Port columns are always empty for this
								// device type.
								line += poeEnabled[3] ? ";" : "";
								line += poeEnabled[4] ? (i == 0 ? ";"
										: tpPort ? Switch
												.getPortPoePsePower_Settings(
														device,
														articleNumber,
														Switch.getPoePortNumber(
																articleNumber,
																i)) + ";"
												: ";") : "";
								line += poeEnabled[5] ? i == 0 ? ";"
										: (tpPort ? pdClasses[Integer
												.parseInt(device.getUdpData(
														"M",
														"POLPCM"
																+ i))] : "")
												+ ";" : "";
								line += poeEnabled[6] ? ";" : "";
								// A POLPCS value of 255 is written as fixed text; other values
								// index pdClasses, using the PoE port number rather than the row
								// number.
								line += poeEnabled[7] ? i == 0 ? ";"
										: (tpPort ? Integer.parseInt(device
												.getUdpData(
														"M",
														"POLPCS"
																+ Switch.getPoePortNumber(
																		articleNumber,
																		i))) == 255 ? "unkniwn"
												: pdClasses[Integer
														.parseInt(device
																.getUdpData(
																		"M",
																		"POLPCS"
																				+ Switch.getPoePortNumber(
																						articleNumber,
																						i)))]
												: "")
												+ ";" : "";
								line += poeEnabled[8] ? i == 0 ? ";"
										: (tpPort ? poeStatus[Integer
												.parseInt(device.getUdpData(
														"M",
														"POLPS"
																+ Switch.getPoePortNumber(
																		articleNumber,
																		i)))]
												: "")
												+ ";" : "";
								line += poeEnabled[9] ? i == 0 ? ";"
										: (tpPort ? Switch
												.getPortPoePsePower_Status(
														device,
														articleNumber,
														Switch.getPoePortNumber(
																articleNumber,
																i)) : "") + ";"
										: "";
							} catch (Exception e) {
								// On failure the exception is logged and one empty field is
								// appended for each enabled per-port PoE column.
								NmpLogManager.getLogManager().debugLog(e);
								line += poeEnabled[2] ? ";" : "";
								line += poeEnabled[3] ? ";" : "";
								line += poeEnabled[4] ? ";" : "";
								line += poeEnabled[5] ? ";" : "";
								line += poeEnabled[6] ? ";" : "";
								line += poeEnabled[7] ? ";" : "";
								line += poeEnabled[8] ? ";" : "";
								line += poeEnabled[9] ? ";" : "";
							}

							// CDP
							String portCdpDeviceId = "";
							// Neighbour values default to empty and are filled only for port rows
							// with a matching entry.
							String portCdpDeviceIp = "";
							String portCdpPortId = "";

							if (i > 0
									&& (cdpEnabled[0] || cdpEnabled[1] || cdpEnabled[2]))
								try {
									if (device
											.checkDeviceUdpDataFrame("H")) {
										// The number of entries to scan is START_SET + USED_SETS +
										// LEFT_SETS; for example 0 + 3 + 5 scans entries 0 to 7.
										final int entryCount = Integer.parseInt(device
												.getUdpData("H", "START_SET"))
												+ Integer
														.parseInt(device
																.getUdpData("H", "USED_SETS"))
												+ Integer
														.parseInt(device
																.getUdpData("H", "LEFT_SETS"));

										for (int j = 0; j < entryCount; j++) {
											// The first entry whose port number equals this row is
											// used, and the break below ends the scan.
											if (device
													.getUdpData(
															"H",
															"PORT_NUMBER_ENTRY"
																	+ j)
													.equals(i + "")) {

												if (cdpEnabled[0])
													portCdpDeviceId = device
															.getUdpData(
																	"H",
																	"DEVICE_ID_STRING_ENTRY"
																			+ j);

												if (cdpEnabled[1]
														|| cdpEnabled[2]) {
													// IP and port id are not in the cached frame: a
													// session is opened on the device, entry j is
													// fetched as raw bytes, and the session is closed
													// after parsing.
													final DeviceSelvevioUdpGetSetData getData = new DeviceSelvevioUdpGetSetData(
															device);
													getData.startSecuredSession(
															1000, false);

													byte[] buforIn = getData
															.getCdpSwitchEntryInfo(j);

													if (buforIn != null) {
														portCdpDeviceIp = getData
																.getDataFrom_CDP_ENTRY_I_frame(
																		"IP_ADDRESS",
																		buforIn);

														// MS450 devices report the address in reversed byte order
														if (articleNumber
																.startsWith("MS450")) {
															try {
																String newIp = "";
																final String[] ipAddressBytes = portCdpDeviceIp
																		.split("\\.");

																if (ipAddressBytes != null
																		&& ipAddressBytes.length == 4) {

																	for (int x = 3; x >= 0; x--) {
																		newIp += ipAddressBytes[x];
																		if (x != 0)
																			newIp += ".";
																	}
																	if (ApplicationLogic
																			.getApplicationLogicInstance()
																			.isValidIPv4(
																					newIp))
																		portCdpDeviceIp = newIp;
																}
															} catch (final Exception e) {
															}
														}

														portCdpPortId = getData
																.getDataFrom_CDP_ENTRY_I_frame(
																		"PORT_ID",
																		buforIn);
													}
													getData.closeSecuredSession();
												}
												break;
											}
										}
									}
								} catch (final Exception e) {
								}

							line += cdpEnabled[0] ? portCdpDeviceId + ";" : "";
							line += cdpEnabled[1] ? portCdpDeviceIp + ";" : "";
							line += cdpEnabled[2] ? portCdpPortId + ";" : "";

							boolean pacc_enabled = false;

							// True when any PACC column is selected; the loop stops at the first
							// selected flag.
							for (final boolean tmp : paccEnabled) {
								pacc_enabled |= tmp;
								if (pacc_enabled)
									break;
							}

							final String common_line = line;
							String pacc = "";

							// One empty field per enabled PACC column, placed in front of MAC
							// values so they align with the header.
							String paccColumns = paccEnabled[0] ? ";" : "";
							paccColumns += paccEnabled[1] ? ";" : "";
							paccColumns += paccEnabled[2] ? ";" : "";
							paccColumns += paccEnabled[3] ? ";" : "";
							paccColumns += paccEnabled[4] ? ";" : "";
							paccColumns += paccEnabled[5] ? ";" : "";
							paccColumns += paccEnabled[6] ? ";" : "";
							paccColumns += paccEnabled[7] ? ";" : "";

							// PACC lines are produced only for port rows, never for the manager
							// row.
							if (i > 0 && pacc_enabled) {
								// Without the R1 frame a single line is written per port, using
								// the AM value as index into both the status and the mode tables.
								if (!device.checkDeviceUdpDataFrame("R1")) {
									final String[] modes = new String[] {
											"IEEE 802.1x Authentication",
											"force-unauthorized",
											"force-authorized" };
									final String[] status = new String[] {
											"undefined", "authorized",
											"unauthorized", "rejected",
											"unknown" };

									int authIdx = -1;
									try {
										authIdx = Integer
												.parseInt(device
														.getUdpData(
																"A",
																"AM"
																		+ i));
									} catch (final Exception e) {
									}

									pacc += paccEnabled[0] ? ";" : "";
									// An index of -1, after a parse failure, or one beyond the
									// table gives "unknown".
									pacc += paccEnabled[1] ? (status.length > authIdx
											&& authIdx != -1 ? status[authIdx]
											: "unknown")
											+ ";"
											: "";
									pacc += paccEnabled[2] ? (modes.length > authIdx
											&& authIdx != -1 ? modes[authIdx]
											: "unknown")
											+ ";"
											: "";

									pacc += paccEnabled[3] ? ";" : "";
									pacc += paccEnabled[4] ? ";" : "";
									pacc += paccEnabled[5] ? ";" : "";
									pacc += paccEnabled[6] ? ";" : "";
									pacc += paccEnabled[7] ? ";" : "";

									pacc = common_line
											+ pacc
											+ System.getProperty("line.separator");
								}
								else {
									// With the R1 frame, modeIdx 7 and stateIdx 4 default to the
									// last table entries, both "unknown", until valid AM and AS
									// values are read.
									final String[] modes = new String[] {
											"IEEE 802.1x Authentication",
											"force-unauthorized",
											"force-authorized",
											"RADIUS MAC Authentication",
											"MAC Locking",
											"parallel 802.1X and MAC Authentication ",
											"MAC Notification", "unknown" };
									final String[] status = new String[] {
											"undefined", "authorized",
											"unauthorized", "rejected",
											"unknown" };

									int modeIdx = 7;
									int stateIdx = 4;

									// Both AM and AS must be present and non-empty; a parse
									// failure keeps the defaults, or the mode already parsed.
									if (device.checkDeviceUdpDataFrame("A")
											&& !device.getUdpData("A", "AM"
													+ i).equals("")
											&& !device.getUdpData("A", "AS"
													+ i).equals("")) {
										try {
											modeIdx = Integer.parseInt(device
													.getUdpData("A", "AM" + i));
											stateIdx = Integer
													.parseInt(device
															.getUdpData("A",
																	"AS" + i));
										} catch (final Exception e) {
										}
									}

									// PACC user slots come from the port's own frame "R" + port
									// number; without that frame the port gets no PACC lines.
									if (device
											.checkDeviceUdpDataFrame("R"
													+ i)) {

										// Slot count defaults to 4 when AU does not parse.
										int au_count = 4;

										try {
											au_count = Integer
													.parseInt(device
															.getUdpData(
																	"R"
																			+ i,
																	"AU"));
										} catch (final NumberFormatException e) {
										}

										for (int j = 0; j < au_count; j++) {

											String auth_state = status.length > stateIdx ? status[stateIdx]
													: "";

											// Slot state AUS: "0" keeps the port-level status
											// text, "1" to "5" map to bundle texts, and any other
											// value to a generic bundle text.
											if (device
													.getUdpData(
															"R"
																	+ i,
															"AUS"
																	+ (j + 1))
													.equals("0"))

												auth_state = status.length > stateIdx ? status[stateIdx]
														: "";
											else if (device
													.getUdpData(
															"R"
																	+ i,
															"AUS"
																	+ (j + 1))
													.equals("1"))

												auth_state = ApplicationLogic
														.getApplicationLogicInstance().bundle
														.getString("info.txt789");
											else if (device
													.getUdpData(
															"R"
																	+ i,
															"AUS"
																	+ (j + 1))
													.equals("2"))

												auth_state = ApplicationLogic
														.getApplicationLogicInstance().bundle
														.getString("info.txt790");
											else if (device
													.getUdpData(
															"R"
																	+ i,
															"AUS"
																	+ (j + 1))
													.equals("3"))

												auth_state = ApplicationLogic
														.getApplicationLogicInstance().bundle
														.getString("info.txt492");
											else if (device
													.getUdpData(
															"R"
																	+ i,
															"AUS"
																	+ (j + 1))
													.equals("4"))

												auth_state = ApplicationLogic
														.getApplicationLogicInstance().bundle
														.getString("info.txt791");
											else if (device
													.getUdpData(
															"R"
																	+ i,
															"AUS"
																	+ (j + 1))
													.equals("5"))

												auth_state = ApplicationLogic
														.getApplicationLogicInstance().bundle
														.getString("info.txt792");
											else
												auth_state = ApplicationLogic
														.getApplicationLogicInstance().bundle
														.getString("info.txt67");

											String single_line = "";

											single_line += paccEnabled[0] ? ";"
													: "";
											single_line += paccEnabled[1] ? auth_state
													+ ";" : "";
											single_line += paccEnabled[2] ? (modes.length > modeIdx ? modes[modeIdx]
													: "unknown")
													+ ";"
													: "";
											// An all-zero user MAC is written as an empty field.
											single_line += paccEnabled[3] ? (device
													.getUdpData(
															"R"
																	+ i,
															"UMAC"
																	+ (j + 1))
													.equals("00-00-00-00-00-00") ? ""
													: device.getUdpData(
															"R"
																	+ i,
															"UMAC"
																	+ (j + 1)))
													+ ";"
													: "";
											single_line += paccEnabled[4] ? device
													.getUdpData(
															"R"
																	+ i,
															"UN"
																	+ (j + 1))
													+ ";"
													: "";
											// A VLAN id of "-" is written as an empty field.
											single_line += paccEnabled[5] ? (device
													.getUdpData(
															"R"
																	+ i,
															"UVID"
																	+ (j + 1))
													.equals("-") ? ""
													: device.getUdpData(
															"R"
																	+ i,
															"UVID"
																	+ (j + 1)))
													+ ";"
													: "";
											// Alias and login-time columns, like the entry-state
											// column, are always empty for this device type.
											single_line += paccEnabled[6] ? ";"
													: "";
											single_line += paccEnabled[7] ? ";"
													: "";

											// Every slot up to au_count produces a line, even when
											// its fields are empty.
											pacc += common_line
													+ single_line
													+ System.getProperty("line.separator");
										}
									}
								}
							}

							String macs = "";

							// MAC entries are written only for port rows, never for the manager
							// row.
							if (i > 0 && macTableEnabled[0])
								try {
									// Number of used MAC entries in the N frame; a parse failure
									// leaves 0, and the port then gets no MAC lines.
									int entryCount = 0;

									try {
										entryCount = Integer
												.parseInt(device
														.getUdpData(
																"N",
																"USED_SETS"));
									} catch (final Exception e) {
									}

									if (oneMacAddressTablePerLine)
										for (int j = 0; j < entryCount; j++) {
											final String macEntry = device
													.getUdpData(
															"N",
															"MAC_ENTRY"
																	+ j);
											String portNoTmp = device
													.getUdpData(
															"N",
															"PORT_NUMBER_ENTRY"
																	+ j);
											// Raw entry ports are shifted around the manager: with
											// managerIndex 4, raw 5 becomes "M", raw 7 becomes
											// "6", and raw 3 stays "3". Only the shifted number is
											// compared with the row.
											final int tmp = Integer.parseInt(device
													.getUdpData(
															"N",
															"PORT_NUMBER_ENTRY"
																	+ j));

											// exception for manager interface
											if (tmp - 1 == managerIndex)
												portNoTmp = "M";
											else
												portNoTmp = tmp - 1 > managerIndex ? tmp
														- 1 + ""
														: tmp + "";

											// The uplink filter tests bit (port - 1) of portMask;
											// for example, port 3 tests mask value 4. Entries for
											// other rows, including those mapped to "M", are
											// skipped before the port number is parsed.
											if (portNoTmp.equals(i + "")
													&& (!skipUplinksDownlinks || (portMask & (1 << (Integer
													.parseInt(portNoTmp) - 1))) == 0)
													&& !macEntry
															.equals("00-00-00-00-00-00")) {
												// One line per MAC: port prefix, empty PACC fields,
												// then the MAC.
												macs += common_line
														+ paccColumns
														+ macEntry + ";";
												macs += System
														.getProperty("line.separator");
											}
										}
									else {
										for (int j = 0; j < entryCount; j++) {
											final String macEntry = device
													.getUdpData(
															"N",
															"MAC_ENTRY"
																	+ j);
											String portNoTmp = device
													.getUdpData(
															"N",
															"PORT_NUMBER_ENTRY"
																	+ j);
											final int tmp = Integer.parseInt(device
													.getUdpData(
															"N",
															"PORT_NUMBER_ENTRY"
																	+ j));

											// exception for manager interface
											if (tmp - 1 == managerIndex)
												portNoTmp = "M";
											else
												portNoTmp = tmp - 1 > managerIndex ? tmp
														- 1 + ""
														: tmp + "";

											// Same filter as in the one-per-line case; matching
											// MACs are collected as "[mac]".
											if (portNoTmp.equals(i + "")
													&& (!skipUplinksDownlinks || (portMask & (1 << (Integer
													.parseInt(portNoTmp) - 1))) == 0)
													&& !macEntry
															.equals("00-00-00-00-00-00")) {
												macs += "[" + macEntry + "]";
											}
										}

										// An empty collection writes nothing; otherwise one joined
										// line, as in the other branches.
										macs = macs.equals("") ? ""
												: common_line + paccColumns
														+ macs + ";"
														+ System.getProperty("line.separator");
									}
								} catch (final Exception e) {
									// Any failure, such as a non-numeric port number, discards all
									// MAC output of this port.
									macs = "";
								}

							// Same output rule as the other branches; line here equals
							// common_line.
							boolean commonLineAdded = false;

							if (!pacc.equals("")) {
								writer.append(pacc);
								commonLineAdded = true;
							}
							if (!macs.equals("")) {
								writer.append(macs);
								commonLineAdded = true;
							}
							if (!commonLineAdded) {
								writer.append(line);
								writer.append(System
										.getProperty("line.separator"));
							}
						}
					}
				}
			}

			// Reached when all devices were processed or the loop stopped on forceStop; a stopped
			// run therefore leaves a complete header and the lines written so far.
			writer.flush();
			writer.close();
		} catch (Exception e) {
			// Any exception not caught locally ends the export: a system event with the task name
			// and message is raised, the trace is logged, and the message is returned for the
			// error box.
			EventManager
					.getEventManager()
					.systemEvent(
							2,
							ApplicationLogic.getApplicationLogicInstance().bundle
									.getString("info.txt704")
									+ " - " + getName() + " (" + e.getMessage()
									+ ")");
			NmpLogManager.getLogManager().debugLog(e);

			return e.getMessage();
		}

		// null tells export_job and the scheduled callers that the file was written.
		return null;
	}


	/**
	 * Opens the schedule editor on this object and registers it with the scheduler. In client mode
	 * the server's scheduler is used; any exception there shows a connection warning.
	 */
	private void scheduleTask(){
		if(ApplicationLogic.getApplicationLogicInstance().nmpClientMode){
			try {
				// Only one switch-data task is tracked: when one already exists, the editor opens
				// in edit mode and the existing entry is updated instead of a new one being added.
				if(ClientCommands.getClientCommands().getServerScheduler().getSwitchDataGeneratorTask() == null){
					// In client mode the task is added even without a start time.
					new ScheduledTaskEditor(toolShell,this_task, false);
					ClientCommands.getClientCommands().getServerScheduler().addNewScheduledTask(this_task);
				} else {
					new ScheduledTaskEditor(toolShell,this_task, true);
					ClientCommands.getClientCommands().getServerScheduler().editTask(this_task);
				}
			} catch (Exception e){					
				MsgBox.displayBox(toolShell,SWT.ICON_WARNING, "NMP Client", "NMP Client-Server connection error.\nRestart NMP Client and check NMP Server status.");					
			}
		} else {	
			if(Scheduler.getScheduler().getSwitchDataGeneratorTask() == null){
				new ScheduledTaskEditor(toolShell,this_task, false);
				// Locally a new task is added only when the editor gave it a start time.
				if(this_task.getStartTime() != null){
					Scheduler.getScheduler().addTask(this_task);
				}
			} else {
				new ScheduledTaskEditor(toolShell,this_task, true);		
				Scheduler.getScheduler().editTimerTask(this_task);
			}			
		}				
	}
	
	/**
	 * Links this_task to this object, chooses the default output directory and sets the task type
	 * used by the scheduler.
	 */
	private void initTaskConfiguration(){
		this_task = this;		
		
		try {
			// Client mode takes the server's "dataDir" property, otherwise the local application
			// data path; any exception, for example a lost connection, falls back to ".".
			filePath = ApplicationLogic.getApplicationLogicInstance().nmpClientMode ? ClientCommands.getClientCommands().getRemoteConfiguration().getServerProperty("dataDir") : ApplicationLogic.getApplicationLogicInstance().getAppDataPath();
		} catch (Exception e) {
			filePath = ".";
		}
		this.setType(TASK_GENERATE_STATUS);
	}

	/**
	 * @return the fileName
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * @param fileName the fileName to set
	 */
	public void setFileName(String fileName) {
		// Written by the configuration panel and read by scheduled runs; export_data adds ".csv"
		// when the name lacks it.
		this.fileName = fileName;
	}

	/**
	 * @return the filePath
	 */
	public String getFilePath() {
		return filePath;
	}

	/**
	 * @param filePath the filePath to set
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * @return the ipList
	 */
	public ArrayList<String> getIpList() {
		return ipList;
	}

	/**
	 * @param ipList the ipList to set
	 */
	public void setIpList(ArrayList<String> ipList) {
		this.ipList = ipList;
	}

	/**
	 * @return the overWriteLastFile
	 */
	public boolean isOverWriteLastFile() {
		return overWriteLastFile;
	}

	/**
	 * @param overWriteLastFile the overWriteLastFile to set
	 */
	public void setOverWriteLastFile(boolean overWriteLastFile) {
		// Read by the timer task and startTask and passed to export_data as its overwrite
		// argument.
		this.overWriteLastFile = overWriteLastFile;
	}

	/**
	 * Integer division drops partial days: 172800000 ms gives "2 day(s)", and 36 hours gives "1
	 * day(s)".
	 */
	@Override
	public String getPeriodText() {
		// period is kept in milliseconds; shown in whole days
		return (getPeriod() / 86400000L) + " day(s)";
	}

	/**
	 * Builds the scheduler settings group for file name, location and overwrite; each control
	 * writes straight into the field a scheduled run reads, so there is no separate apply step.
	 */
	public Group createConfigurationPanel(final Composite parentControl, boolean actionBar){
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		Group g = new Group(parentControl, SWT.NONE);
		g.setText(al.bundle.getString("dataExportTool.SwitchDataExport"));
		
		// Three columns: label, field, and either a select button or a field spanning two columns.
		g.setLayout(new GridLayout(3, false));
		
		Label l = new Label(g, SWT.NONE);
		l.setText(al.bundle.getString("dataExportTool.generatedFileName") + " (.csv)");
		l.setLayoutData(new GridData());				
		final Text fileNameText = new Text(g, SWT.BORDER);
		GridData gd = new GridData(GridData.BEGINNING,GridData.CENTER,false,false,2,1);
		gd.widthHint = 150;
		fileNameText.setLayoutData(gd);
		fileNameText.setText(fileName);		
		fileNameText.addModifyListener(new ModifyListener() {			
			@Override
			public void modifyText(ModifyEvent e) {
				// Every keystroke updates fileName, so the value at the time of the run is what is
				// used.
				fileName = fileNameText.getText();				
			}
		});
		l = new Label(g, SWT.NONE);
		l.setText(al.bundle.getString("dataExportTool.generatedFileLocation"));
		l.setLayoutData(new GridData());
		// In client mode the location is a free-text path, since the file is written where the
		// task runs; locally it is read-only text plus a directory chooser.
		if(ApplicationLogic.getApplicationLogicInstance().nmpClientMode){
			final Text filePathText = new Text(g, SWT.BORDER);	
			gd = new GridData(GridData.BEGINNING,GridData.CENTER,false,false,2,1);
			gd.widthHint = 150;
			filePathText.setLayoutData(gd);
			filePathText.setText(filePath);
			filePathText.addModifyListener(new ModifyListener() {			
				@Override
				public void modifyText(ModifyEvent e) {
					filePath = filePathText.getText();				
				}
			});
		} else {
			final Text filePathText = new Text(g, SWT.BORDER | SWT.READ_ONLY);	
			// This field spans one column only, leaving the third for the select button.
			gd = new GridData(GridData.BEGINNING,GridData.CENTER,false,false);
			gd.widthHint = 150;
			filePathText.setLayoutData(gd);
			filePathText.setText(filePath);				
			Button selectPathButton = new Button(g, SWT.PUSH);
			selectPathButton.setText(al.bundle.getString("button.select"));
			selectPathButton.setLayoutData(new GridData(GridData.END,GridData.CENTER,false,false));
			selectPathButton.addSelectionListener(new SelectionAdapter() {	
				public void widgetSelected(SelectionEvent e) {									
					DirectoryDialog dd = new DirectoryDialog(parentControl.getShell());
					dd.setText("NMP");
					dd.setMessage(al.bundle.getString("file.selectSaveLocation"));
					dd.setFilterPath(filePath);
					String selected = dd.open();
					// open() returns null on cancel, and the previous path is kept.
					if (selected != null) {
						filePath = selected;
						filePathText.setText(filePath);
					}
				}
			});
		}
		
		l = new Label(g, SWT.NONE);
		l.setText(al.bundle.getString("dataExportTool.overwriteLastFile"));
		l.setLayoutData(new GridData());			
		final Button btOverwrite = new Button(g, SWT.CHECK);		
		btOverwrite.setSelection(overWriteLastFile);
		btOverwrite.setLayoutData(new GridData(GridData.BEGINNING,GridData.CENTER,false, false, 2,1));
		btOverwrite.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Stores the choice used when a scheduled run decides whether to rename the old
				// report.
				overWriteLastFile = btOverwrite.getSelection();
			}
		});				
				
		g.pack();

		return g;
	}

	/**
	 * Creates the timer task only once; while timerTask is set, later calls return null. The task
	 * is marked waiting as soon as it is created.
	 */
	@Override
	public TimerTask initTimerTask() {
		if(timerTask == null){
			setStatus(TASK_STATUS_WAITING);
			timerTask = new TimerTask() {				
				@Override
				public void run() {		
					// Server mode and local mode run the same steps: event, running status, export
					// of the whole tree, and rescheduling.
					if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
						EventManager.getEventManager().systemEvent(0,ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt705") + " - " + getName() + " (Switch Data Generator)");
						setStatus(TASK_STATUS_RUNNING);
						// A null node makes export_data export every device of the tree; without a
						// window the progress helpers do nothing.
						export_data(filePath,fileName,overWriteLastFile,null);
						if(isPeriodical()){
							// advance the next start by the period in whole days
							Calendar startTime = getStartTime();
							// The next start moves forward by the period in whole days; for
							// example 604800000 ms adds 7 days.
							startTime.add(Calendar.DAY_OF_MONTH, (int)(getPeriod() / (1000 * 60 * 60 * 24)));
							setStartTime(startTime);
						}
						// Periodic tasks go back to waiting for their next start, and one-shot
						// tasks end as finished.
						setStatus(isPeriodical() ? TASK_STATUS_WAITING : TASK_STATUS_FINISHED);
					} else {						
						EventManager.getEventManager().systemEvent(0,ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt705") + " - " + getName() + " (Switch Data Generator)");
						setStatus(TASK_STATUS_RUNNING);
						export_data(filePath,fileName,overWriteLastFile,null);
						if(isPeriodical()){
							Calendar startTime = getStartTime();
							startTime.add(Calendar.DAY_OF_MONTH, (int)(getPeriod() / (1000 * 60 * 60 * 24)));
							setStartTime(startTime);
						}
						setStatus(isPeriodical() ? TASK_STATUS_WAITING : TASK_STATUS_FINISHED);						
					}						
				}
			};	
			return timerTask;
		} else {
			return null;
		}
	}

	/**
	 * Runs the export immediately on the calling thread; a one-shot task first records the current
	 * time as its start time.
	 */
	@Override
	public void startTask() {
		EventManager.getEventManager().systemEvent(0,ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt705") + " - " + getName() + " (" + ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt591") + ")");	
        setStatus(TASK_STATUS_RUNNING);	
        if(!isPeriodical()){        	
        	setStartTime(Calendar.getInstance());
        }        
		// Uses the stored file settings and the whole device tree, as the timer task does.
		export_data(filePath,fileName,overWriteLastFile,null);
		setStatus(isPeriodical() ? TASK_STATUS_WAITING : TASK_STATUS_FINISHED);
	}	
}
