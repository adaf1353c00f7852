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

/**
 * <p>
 * This class realize export of a customizable selection of sections of switch internal data for the switches in a substructure of the devices tree of the application.
 *
 */
public class SwitchDataGenerator extends ScheduledTask {
	
	private transient ApplicationLogic al;
	// layout Frame
	private transient Shell toolShell = null;
	
	// progress and action controls
	private transient GridData exportProgressBarGridData = null;	
	private transient ProgressBar exportProgressBar = null;	
	private transient Button btExport = null;
	private transient Button btSchedule = null;
	private transient Button btClose = null;
	
	/**
	 * Opens the switch data export window.
	 */
	public void openWindow(Shell parentShell, final DevicesLogicTree.TreeNode selectedNode) {
		// main window
		toolShell = new Shell(parentShell, SWT.TOOL | SWT.APPLICATION_MODAL | SWT.CLOSE | SWT.TITLE | SWT.MIN | SWT.MAX | SWT.RESIZE);
		toolShell.setText(al.bundle.getString("dataExportTool.SwitchDataExport"));
		toolShell.setImage(parentShell.getImage());
		toolShell.setLayout(new GridLayout(3, true));
		// panel in main window
		createPanel(toolShell, true);
		// filling the main window
		exportProgressBarGridData = new GridData(SWT.FILL, GridData.CENTER, true, false, 3, 1);
		exportProgressBar = new ProgressBar(toolShell, SWT.SMOOTH);
		exportProgressBar.setLayoutData(exportProgressBarGridData);
		exportProgressBar.setVisible(false);
		// Excluded from the grid layout as well as hidden, so no empty row is reserved until an
		// export shows it.
		exportProgressBarGridData.exclude = true;
		
		new Label(toolShell, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 3, 1));
		// buttons to execute actions
		btExport = new Button(toolShell, SWT.PUSH);
		btExport.setText(al.bundle.getString("dataExportTool.generateReportNow"));
		btExport.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		btExport.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// export now
				FileDialog fd = new FileDialog(toolShell,  SWT.SAVE);
				fd.setFilterExtensions(new String[]{"*.csv"});
				fd.setFileName("report.csv");
				fd.setOverwrite(true);
				String selected = fd.open();
				
				 // open returns null when the dialog is cancelled; then nothing is exported.
				 if (selected != null) {
					 // The path and name are read back from the dialog, since the user may have
					 // changed both.
					 export_job(fd.getFilterPath(), fd.getFileName(), true, selectedNode);
				 }
			}
		});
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
		btClose.setData("stopAction", false);
		btClose.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The flag is true only while an export runs; then the button asks before stopping
				// instead of closing the window.
				if ((Boolean)btClose.getData("stopAction") == false) {
					toolShell.close();
				} else {
					int response = MsgBox.displayBox(toolShell, SWT.ICON_QUESTION | SWT.YES | SWT.NO, toolShell.getText(),
							al.bundle.getString("info.txt643"));
					// Only a Yes answer requests the stop; the running export is expected to read
					// forceStop and end early, so No leaves it running.
					forceStop = (response == SWT.YES);
				}
			}
		});
		
		// Closing via the title bar is vetoed while inProgress is true, so the window cannot be
		// disposed under a running export.
		toolShell.addShellListener(new ShellAdapter() {
			@Override
			public void shellClosed(ShellEvent e) {
				// if job is running, refuse to close
				e.doit = !inProgress;
			}
		});
		// size the window
		Point windowSize = GuiActions.calculateWindowSize(toolShell);
		// Without a computed size the shell falls back to its preferred packed size.
		if (windowSize == null) {
			toolShell.pack();
		} else {
			toolShell.setSize(windowSize);
		}
		
		toolShell.open();
	}
	
	private void initProgressBar(final int maximum){
		// Skipped when the window was never opened or is already disposed, so a scheduled run
		// without a window still works.
		if((toolShell != null)&&(!toolShell.isDisposed())){	
			// syncExec runs the update on the UI thread and blocks the calling export thread until
			// it is done, because SWT widgets may only be touched from the display thread.
			toolShell.getDisplay().syncExec(new Runnable() {
				public void run() {
					exportProgressBar.setMinimum(0);
					exportProgressBar.setMaximum(maximum);
					exportProgressBar.setSelection(0);
				}
			});
		}
	}
	
	private void increaseProgressBar(){
		if((toolShell != null)&&(!toolShell.isDisposed())){
			toolShell.getDisplay().syncExec(new Runnable() {
				public void run() {
					// Each call advances by one step; the caller has to set the maximum in
					// initProgressBar first, or the bar stops at its old maximum.
					exportProgressBar.setSelection(exportProgressBar.getSelection()+1);
				}
			});
		}
	}
	
	// data
	private static final long serialVersionUID = 1L;
	// general
	private String[] deviceColumns;
	private boolean[] deviceEnabled;
	// assigned IP
	private String[] ipColumns;
	private boolean[] ipEnabled;
	// VLAN
	private String[] vlanColumns;
	private boolean[] vlanEnabled;
	// PORT
	private String[] portColumns;
	private boolean[] portEnabled;
	// POE
	private String[] poeColumns;
	private boolean[] poeEnabled;
	// CDP
	private String[] cdpColumns;
	private boolean[] cdpEnabled;
	// PACC
	private String[] paccColumns;
	private boolean[] paccEnabled;
	// MAC address Table
	private String[] macTableColumns;
	private boolean[] macTableEnabled;
	
	/**
	 * These two options and the column settings are not transient, so they are serialized with the
	 * scheduled task; the widget fields are transient and must be rebuilt after loading.
	 */
	private boolean skipUplinksDownlinks;
	private boolean oneMacAddressTablePerLine;
	
	private transient ArrayList<Button> portButtons;
	private transient Button btPortNo;
	
	private transient boolean inProgress;
	private transient boolean forceStop;
	
	private SwitchDataGenerator this_task;
	private String fileName;
	private String filePath;
	private ArrayList<String> ipList;
	private boolean overWriteLastFile;
	
	public SwitchDataGenerator() {
		al = ApplicationLogic.getApplicationLogicInstance();
		// general
		deviceColumns = new String[] {al.bundle.getString("ipReq.art"), al.bundle.getString("ipReq.ser"), al.bundle.getString("info.txt37"),
				al.bundle.getString("info.txt708"), al.bundle.getString("info.txt12"), al.bundle.getString("info.txt14"),
				al.bundle.getString("info.txt946"), al.bundle.getString("info.txt323"), al.bundle.getString("info.txt173")};
		// Each enabled array is parallel to its columns array: index i switches column i on or
		// off, so both must keep the same length and order.
		deviceEnabled = new boolean[] {false, false, false, false, false, false, false, false, false};
		// assigned IP
		ipColumns = new String[] {al.bundle.getString("info.txt17"), al.bundle.getString("ipReq.ip"), al.bundle.getString("ipReq.mask"),
				al.bundle.getString("ipReq.gate"), al.bundle.getString("ipReq.mac")};
		// Only the IP address column of this section starts enabled; every other column begins
		// switched off.
		ipEnabled = new boolean[] {false, true, false, false, false};
		// VLAN
		vlanColumns = new String[] {"VLAN filtering enabled", al.bundle.getString("info.txt1060"), al.bundle.getString("info.txt947"), "RSTP VLAN ID", al.bundle.getString("info.txt948")};
		vlanEnabled = new boolean[] {false, false, false, false, false};
		// PORT
		portColumns = new String[] {al.bundle.getString("info.txt69"), al.bundle.getString("info.txt243"), al.bundle.getString("info.txt424"),
				al.bundle.getString("info.txt107"),al.bundle.getString("info.txt105"), al.bundle.getString("info.txt106"), "MDI-MDIX",
				"VLAN "+al.bundle.getString("info.txt103"), al.bundle.getString("info.txt151")+" VID", al.bundle.getString("info.txt1060"),
				al.bundle.getString("info.txt38"), al.bundle.getString("info.txt200")};
		portEnabled = new boolean[] {false, false, false, false, false, false, false, false, false, false, false, false};
	    // POE
		poeColumns = new String[] {"PoE MAX Total Input Power", "PoE "+al.bundle.getString("info.txt1177"), "PoE "+al.bundle.getString("info.txt103"),
				"PoE PLUS", al.bundle.getString("info.txt158"), al.bundle.getString("info.txt159"), "PoE Priority Mode", "PoE Determined Class",
				"PoE Status", "PoE Power"};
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
		macTableEnabled = new boolean[] {false};
		
		skipUplinksDownlinks = false;
		oneMacAddressTablePerLine = false;
		
		portButtons = new ArrayList<Button>();
		btPortNo = null;
		inProgress = false;
		forceStop = false;
		this_task = null;
		// Defaults for a scheduled run: report file in the current directory, overwriting the
		// previous output.
		fileName = "report";
		filePath = ".";
		overWriteLastFile = true;
		// init task settings
		initTaskConfiguration();
	}
	
}
