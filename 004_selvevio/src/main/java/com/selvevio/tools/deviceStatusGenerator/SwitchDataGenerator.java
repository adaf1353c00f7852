/*
 * Builds a semicolon-separated CSV report of switch settings and status. The columns are chosen
 * through groups of check boxes, and their state lives in parallel name and flag arrays. The same
 * object works as an interactive window (openWindow, createPanel, export_job) and as a scheduler
 * task (initTimerTask, startTask), and both routes end in export_data. export_data writes one
 * header line, then walks the device tree nodes and reads each device's values through a JSON API
 * handler, an XML frame handler or UDP frame data, chosen by device type. It writes one line per
 * device, or lines per port when the port-number flag portEnabled[0] is set. The interactive route
 * runs the export on a worker thread while the UI thread keeps pumping events, and the two threads
 * share the inProgress and forceStop flags to block closing and to stop between devices.
 */
package com.selvevio.tools.deviceStatusGenerator;

import com.fasterxml.jackson.core.JsonPointer;
import com.fasterxml.jackson.databind.JsonNode;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.device.jsonApiSwitches.JsonHandler;
import com.selvevio.device.msSwitches.Switch;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree.TreeNode;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.MsgBox;
import com.selvevio.log.NmpLogManager;
import com.selvevio.tools.scheduler.ScheduledTask;
import com.selvevio.tools.scheduler.ScheduledTaskEditor;
import com.selvevio.tools.scheduler.Scheduler;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TimerTask;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * As a ScheduledTask subclass, the column choices and file settings are plain fields, while every
 * widget field is transient, so a configured task keeps its choices apart from its window. Both
 * export routes read the same flag arrays, so a box changed in the window also changes what a
 * scheduled run of this same object writes.
 */
public class SwitchDataGenerator extends ScheduledTask
{
	private static final long serialVersionUID = 1L;
	/**
	 * Null until openWindow runs. The progress-bar helpers test it for null and disposal, so
	 * export_data can also run with no window open.
	 */
	private transient Shell toolShell = null;
	private transient ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
	/**
	 * Fills the column-name arrays that the field initializers leave unset, each with an all-false
	 * flag array of the same length, so a fresh task exports only the IP address. Field
	 * initializers run before this body, so deviceColumns, ipColumns and their flag arrays already
	 * exist here. The index order of every array is a contract: export_data builds headers by
	 * looping over these names but builds values by fixed index. Inserting or reordering an entry
	 * therefore needs matching changes in each of the three device branches.
	 */
	public SwitchDataGenerator()
	{
		// Index 1 is the IP address column. Forcing it on here, together with the disabled,
		// pre-checked box in the panel, keeps the address in every report; select-all skips
		// disabled boxes, so it cannot clear it either.
		ipEnabled[1] = true;
		// Five VLAN columns, filled by index in export_data. In the XML branch, for example, 0 is
		// the filtering flag, 1 the force-default-VID flag, 2 the voice VLAN ID, 3 the RSTP VLAN
		// ID and 4 the unauthorized VLAN ID.
		vlanColumns = new String[] { "VLAN filtering enabled", al.bundle.getString("info.txt1060"),  al.bundle.getString("info.txt947"), "RSTP VLAN ID", al.bundle.getString("info.txt948") };
		vlanEnabled = new boolean[vlanColumns.length];
		// Twelve per-port columns whose indexes match the slots of port_values in the JSON branch:
		// 0-3 basic configuration, 4-6 link status, 7-10 VLAN port settings and 11 VLAN
		// membership. Index 0 is the port number, and its flag doubles as the switch between
		// device lines and port lines.
		portColumns = new String[] { al.bundle.getString("info.txt69"), al.bundle.getString("info.txt243"), al.bundle.getString("info.txt424"), al.bundle.getString("info.txt107"), al.bundle.getString("info.txt105"), al.bundle.getString("info.txt106"), "MDI-MDIX", "VLAN " + al.bundle.getString("info.txt103"), al.bundle.getString("info.txt151") + " VID", al.bundle.getString("info.txt1060"), al.bundle.getString("info.txt38"), al.bundle.getString("info.txt200") };
		portEnabled = new boolean[portColumns.length];
		// Indexes 0 and 1 are device-wide values, written with the device columns before the port
		// columns; indexes 2 to 9 are per-port values, written after them. The header loops in
		// export_data split the array the same way, and the panel links only 2 to 9 to the
		// port-number box.
		poeColumns = new String[] { "PoE MAX Total Input Power", "PoE " + al.bundle.getString("info.txt1177"), "PoE " + al.bundle.getString("info.txt103"), "PoE PLUS", al.bundle.getString("info.txt158"), al.bundle.getString("info.txt159"), "PoE Priority Mode", "PoE Determined Class", "PoE Status", "PoE Power" };
		poeEnabled = new boolean[poeColumns.length];
		// Three neighbour columns per port: remote device identifier, management IP and remote
		// port identifier. They come from LLDP data in the JSON and XML branches and from the CDP
		// table in the UDP branch.
		cdpColumns = new String[] { "CDP/LLDP " + al.bundle.getString("info.txt954"), "CDP/LLDP Device IP", "CDP/LLDP Device Port ID"};
		cdpEnabled = new boolean[cdpColumns.length];
		// Eight columns per port-access entry, written in this order by every branch. The UDP
		// branch always writes empty fields for entry state, VLAN alias and login time.
		paccColumns = new String[] { "Entry state", "Authorization state", "Authorization mode", "User MAC", "User name", "PACC VLAN ID", "PACC VLAN Alias", "Login Time Stamp" };
		paccEnabled = new boolean[paccColumns.length];
		
		// A single column for the MAC addresses learned on a port, written either one per line or
		// bracketed together, as oneMacAddressTablePerLine decides.
		macTableColumns = new String[] { "MAC Table Entries" };
		macTableEnabled = new boolean[macTableColumns.length];
		skipUplinksDownlinks = false;
		oneMacAddressTablePerLine = false;
		
		// Filled by createPanel as it adds each per-port check box; btPortNo is created there too.
		portButtons = new ArrayList<Button>();
		btPortNo = null;
		inProgress = false;
		forceStop = false;
		this_task = null;
		// Default name and folder for scheduled runs. export_data adds ".csv" when the name lacks
		// it, and initTaskConfiguration replaces this folder right after.
		fileName = "report";
		filePath = ".";
		overWriteLastFile = true;
		initTaskConfiguration();
	}
	/**
	 * The grid data is kept so export_job can toggle exclude together with visibility. A hidden
	 * control that is not excluded would still take up its row in the grid.
	 */
	private transient GridData exportProgressBarGridData = null;
	private transient ProgressBar exportProgressBar = null;
	private transient Button btExport = null;
	private transient Button btSchedule = null;
	private transient Button btClose = null;
	/**
	 * Opens the modal export window for the device subtree around selectedNode. The Generate
	 * listener captures the node and hands it to export_data unchanged, where null means every
	 * device in the logic tree. The shell has to exist before the panel, progress bar and buttons
	 * are created, because they all use it as parent, and its three-column grid places the three
	 * buttons side by side.
	 */
	public void openWindow(Shell parentShell, final TreeNode selectedNode)
	{
		toolShell = new Shell(parentShell, SWT.SHELL_TRIM | SWT.APPLICATION_MODAL | SWT.SINGLE);
		toolShell.setText(al.bundle.getString("dataExportTool.SwitchDataExport"));
		toolShell.setImage(parentShell.getImage());
		GridLayout toolShellRowLayout = new GridLayout(3, true);
		toolShell.setLayout(toolShellRowLayout);
		
		// The panel's scrolled area spans all three grid columns and grabs extra space, so it
		// fills the rows above the progress bar and the buttons.
		createPanel(toolShell, true);
		// progress
		exportProgressBarGridData = new GridData(SWT.FILL, GridData.CENTER, true, false, 3, 1);
		exportProgressBar = new ProgressBar(toolShell, SWT.SMOOTH);
		exportProgressBar.setLayoutData(exportProgressBarGridData);
  
		exportProgressBar.setVisible(false);
		exportProgressBarGridData.exclude = true;
		new Label(toolShell, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 3, 1));
		// menu
		btExport = new Button(toolShell, SWT.PUSH);
		btExport.setText(al.bundle.getString("dataExportTool.generateReportNow"));
		btExport.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		btExport.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// The dialog is created with overwrite confirmation on, so the export always
				// starts with overwrite true and replaces an existing file of the chosen name
				// instead of renaming it aside. The folder and file name are taken from the dialog
				// separately. A cancelled dialog returns null and starts nothing.
				FileDialog fd = new FileDialog(toolShell, SWT.SAVE);
				fd.setFilterExtensions(new String[] { "*.csv" });
				fd.setFileName("report.csv");
				fd.setOverwrite(true);
				String selected = fd.open();
				if (selected != null)
				{
					export_job(fd.getFilterPath(), fd.getFileName(), true, selectedNode);
				}
			}
		});

		btSchedule = new Button(toolShell, SWT.PUSH);
		btSchedule.setText(al.bundle.getString("dataExportTool.scheduleReportGeneration"));
		btSchedule.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		btSchedule.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				scheduleTask();
			}
		});
		
		btClose = new Button(toolShell, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		// The boolean stored under "stopAction" turns this button into a Stop button while an
		// export runs; export_job sets it and clears it again.
		btClose.setData("stopAction", false);
		btClose.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// Outside an export the button closes the window. During one it only asks for
				// confirmation and sets forceStop, which export_data checks before each device, so
				// the device being read still finishes.
				if( !(Boolean)btClose.getData("stopAction") )
				{
					toolShell.close();
				}
				else
				{
					int response = MsgBox.displayBox(toolShell, SWT.YES | SWT.NO | SWT.ICON_QUESTION, toolShell.getText(), al.bundle.getString("info.txt643"));
					// Answering No writes false, which also withdraws an earlier stop request that
					// export_data has not yet seen.
					forceStop = response == SWT.YES;
				}
			}
		});
		
	    toolShell.addShellListener(new ShellAdapter()
	    {
	    	public void shellClosed(ShellEvent e)
	    	{
	    		// Closing through the title bar is vetoed while inProgress is true, so the shell
	    		// and its widgets stay alive for the worker thread's syncExec calls.
	    		e.doit = !inProgress;
	    	}
		});
		
		// A stored size from GuiActions is used when available; null falls back to the packed
		// preferred size.
		Point windowSize = GuiActions.calculateWindowSize(toolShell);
		if (windowSize == null)
			toolShell.pack();
		else 
			toolShell.setSize(windowSize);
		toolShell.open();
	}
	
	/**
	 * Updates the widget through syncExec because export_data calls this from the worker thread.
	 * The null and disposed checks make it a no-op when no window is open.
	 */
	private void initProgressBar(final int maximum )
	{
		if( toolShell != null && !toolShell.isDisposed() )
		{
			toolShell.getDisplay().syncExec(new Runnable()
			{
				@Override
				public void run()
				{
					exportProgressBar.setMinimum(0);
					exportProgressBar.setMaximum(maximum);
					exportProgressBar.setSelection(0);
				}
			});
		}
	}
	
	/**
	 * Adds one step per device visited, including null nodes that are skipped afterwards. With the
	 * maximum set to the device count, the bar therefore ends full.
	 */
	private void increaseProgressBar()
	{
		if( toolShell != null && !toolShell.isDisposed() )
		{
			toolShell.getDisplay().syncExec(new Runnable()
			{
				@Override
				public void run()
				{
					exportProgressBar.setSelection(exportProgressBar.getSelection()+1);
				}
			});
		}
	}
	
	/**
	 * Device columns in the order export_data writes them. Judging by the getters each branch
	 * calls, flag 0 is the article number, 1 the serial number, 2 the firmware, 3 the name, 4 the
	 * contact, 5 the location, 6 the inventory, 7 the hardware version and 8 the temperature.
	 */
	private String[] deviceColumns =  new String[] { al.bundle.getString("ipReq.art"), al.bundle.getString("ipReq.ser"), al.bundle.getString("info.txt37"), al.bundle.getString("info.txt708"), al.bundle.getString("info.txt12"),  al.bundle.getString("info.txt14"), al.bundle.getString("info.txt946"),  al.bundle.getString("info.txt323"), al.bundle.getString("info.txt173") };
	/**
	 * Flag arrays start all false and are sized from their name arrays, so the length checks in
	 * the panel and in the export pass.
	 */
	private boolean[] deviceEnabled = new boolean[deviceColumns.length];
	/**
	 * By the getters used in export_data, index 0 is the DHCP mode, 1 the IP address, 2 the subnet
	 * mask, 3 the gateway and 4 the MAC.
	 */
	private String[] ipColumns = new String[] { al.bundle.getString("info.txt17"), al.bundle.getString("ipReq.ip"), al.bundle.getString("ipReq.mask"), al.bundle.getString("ipReq.gate"), al.bundle.getString("ipReq.mac") }; 
	private boolean[] ipEnabled = new boolean[ipColumns.length];
	private String[] vlanColumns; 
	private boolean[] vlanEnabled;
	private String[] portColumns;
	private boolean[] portEnabled;
	
	private String[] poeColumns;
	private boolean[] poeEnabled;
	
	private String[] cdpColumns;
	private boolean[] cdpEnabled;
	
	private String[] paccColumns;
	private boolean[] paccEnabled;
	
	
	private String[] macTableColumns;
	private boolean[] macTableEnabled;
	/**
	 * Both are MAC-table options. skipUplinksDownlinks leaves out the MACs of ports the device
	 * reports in an uplink or downlink role, or, for UDP switches, ports outside the no-uplink
	 * mask. oneMacAddressTablePerLine writes one line per MAC instead of one bracketed list per
	 * port.
	 */
	private boolean skipUplinksDownlinks;
	private boolean oneMacAddressTablePerLine;
	
	/**
	 * Every per-port check box except btPortNo: port columns 1-11, PoE columns 2-9, and all CDP,
	 * port-access and MAC-table boxes. Their listeners scan this list to decide whether btPortNo
	 * may be cleared.
	 */
	private transient ArrayList<Button> portButtons;
	/**
	 * Mirrors portEnabled[0]. It is driven by the other per-port boxes, not by the user.
	 */
	private transient Button btPortNo;
	/**
	 * Shared across threads: the worker writes inProgress and the UI thread reads it for the close
	 * veto, while the UI's Stop dialog writes forceStop and the worker reads it between devices.
	 */
	private transient boolean inProgress; 
	private transient boolean forceStop;
	/**
	 * Holds this same object once initTaskConfiguration runs, so scheduleTask can hand the task to
	 * the editor and the scheduler.
	 */
	private SwitchDataGenerator this_task;
	
	private String fileName;
	private String filePath;
	private ArrayList<String> ipList;
	/**
	 * When false, export_data renames an existing report before writing. The interactive export
	 * ignores this field and always passes true.
	 */
	private boolean overWriteLastFile;
	
	/**
	 * Builds one labelled group of check boxes per column family. Each box writes its own
	 * flag-array slot when toggled, and each family gets a select-all box that drives its enabled
	 * boxes through their own listeners. openWindow calls it with its shell, and the scrolled
	 * composite lets the whole set scroll when the window is smaller than the content.
	 */
	public void createPanel(Composite parentControl, boolean actionBar)
	{
		GridLayout rl = new GridLayout(1, true);
		
		ScrolledComposite sc = new ScrolledComposite(parentControl, SWT.V_SCROLL | SWT.H_SCROLL);
		
		sc.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
		Composite cp = new Composite(sc, SWT.NONE);
		cp.setLayout(rl);

		Label l ;
		
		
		// When a name array and its flag array differ in length, the whole group is left out of
		// the panel; export_data skips the group's header in the same case.
		if( deviceColumns.length == deviceEnabled.length)
		{
			l = new Label(cp, SWT.NONE);
			l.setText(al.bundle.getString("info.txt135"));
			new Label(cp, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		
			Composite buttonsContainer = new Composite(cp, SWT.NONE);
			buttonsContainer.setLayout(new GridLayout(5, false));
			final Button[] buttons = new Button[deviceColumns.length];
			for(int i = 0; i< deviceColumns.length; i++)
			{
				final int i_final = i;
				final Button bt = new Button(buttonsContainer, SWT.CHECK);
				buttons[i] = bt;
				bt.setText(deviceColumns[i]);
				bt.addSelectionListener(new SelectionAdapter()
				{
					@Override
					public void widgetSelected(SelectionEvent e)
					{
						// i_final is a per-iteration copy, because the anonymous listener can only
						// capture an effectively final local.
						deviceEnabled[i_final] = bt.getSelection();
					}
				});
			}
			// Select-all sets each enabled box and then fires its Selection listeners by hand,
			// because setSelection alone sends no event in SWT. This way the flag arrays and the
			// port-number link update exactly as they do for a click.
			final Button btSelectAll = new Button(cp, SWT.CHECK);
			btSelectAll.setText(al.bundle.getString("info.txt842"));
			btSelectAll.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
			btSelectAll.addSelectionListener(new SelectionAdapter()
			{
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					for(final Button button: buttons)
					{
						if( button.isEnabled() )
						{
							button.setSelection( btSelectAll.getSelection() );
							button.notifyListeners(SWT.Selection, null);
						}
					}
				}
			});
		}
		if( ipColumns.length == ipEnabled.length)
		{
			l = new Label(cp, SWT.NONE);
			l.setText("IP/MAC");
			new Label(cp, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		
			Composite buttonsContainer = new Composite(cp, SWT.NONE);
			buttonsContainer.setLayout(new GridLayout(5, false));
			final Button[] buttons = new Button[ipColumns.length];
			for(int i = 0; i< ipColumns.length; i++)
			{
				final int i_final = i;
				final Button bt = new Button(buttonsContainer, SWT.CHECK);
				bt.setText(ipColumns[i]);
				buttons[i] = bt;
				// The forced box is recognised by comparing its text with the bundle string used
				// for ipColumns[1]. It is locked and pre-checked without firing its listener,
				// which is fine because ipEnabled[1] is already true from the constructor.
				bt.setEnabled( !al.bundle.getString("ipReq.ip").equals(ipColumns[i]) );
				bt.setSelection( al.bundle.getString("ipReq.ip").equals(ipColumns[i])  );
				bt.addSelectionListener(new SelectionAdapter()
				{
					@Override
					public void widgetSelected(SelectionEvent e)
					{
						ipEnabled[i_final] = bt.getSelection();
					}
				});
			}
			final Button btSelectAll = new Button(cp, SWT.CHECK);
			btSelectAll.setText(al.bundle.getString("info.txt842"));
			btSelectAll.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
			btSelectAll.addSelectionListener(new SelectionAdapter()
			{
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					for(final Button button: buttons)
					{
						// Skipping disabled boxes keeps the forced IP box checked when select-all
						// is cleared.
						if( button.isEnabled() )
						{
							button.setSelection( btSelectAll.getSelection() );
							button.notifyListeners(SWT.Selection, null);
						}
					}
				}
			});
		}
		if( vlanColumns.length == vlanEnabled.length)
		{
			l = new Label(cp, SWT.NONE);
			l.setText("VLAN");
			new Label(cp, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		
			Composite buttonsContainer = new Composite(cp, SWT.NONE);
			buttonsContainer.setLayout(new GridLayout(5, false));
			final Button[] buttons = new Button[vlanColumns.length];
			for(int i = 0; i< vlanColumns.length; i++)
			{
				final int i_final = i;
				final Button bt = new Button(buttonsContainer, SWT.CHECK);
				buttons[i] = bt;
				bt.setText(vlanColumns[i]);
				bt.addSelectionListener(new SelectionAdapter()
				{
					@Override
					public void widgetSelected(SelectionEvent e)
					{
						vlanEnabled[i_final] = bt.getSelection();
					}
				});
			}
			final Button btSelectAll = new Button(cp, SWT.CHECK);
			btSelectAll.setText(al.bundle.getString("info.txt842"));
			btSelectAll.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
			btSelectAll.addSelectionListener(new SelectionAdapter()
			{
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					for(final Button button: buttons)
					{
						if( button.isEnabled() )
						{
							button.setSelection( btSelectAll.getSelection() );
							button.notifyListeners(SWT.Selection, null);
						}
					}
				}
			});
		}
		
		l = new Label(cp, SWT.NONE);
		l.setText("Port");
		new Label(cp, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		
		Composite buttonsContainer = new Composite(cp, SWT.NONE);
		buttonsContainer.setLayout(new GridLayout(5, false));
		
		// The port-number box is not in portButtons and is placed first in the Port group.
		btPortNo = new Button(buttonsContainer, SWT.CHECK);
		btPortNo.setText(portColumns[0]);
		// The constructor stores this same bundle text at portColumns[0], so the box is disabled
		// and changes only through the other per-port listeners. Those listeners set it and fire
		// its listener, so portEnabled[0] follows along.
		btPortNo.setEnabled( !al.bundle.getString("info.txt69").equals(portColumns[0]) );
		btPortNo.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				portEnabled[0] = btPortNo.getSelection();
			}
		});
		if( portColumns.length == portEnabled.length)
		{
			// The select-all array leaves out index 0, so the port-number box is reached only
			// through the linked listeners.
			final Button[] buttons = new Button[portColumns.length-1];
			for(int i = 1; i< portColumns.length; i++)
			{
				final int i_final = i;
				final Button bt = new Button(buttonsContainer, SWT.CHECK);
				buttons[i-1] = bt;
				bt.setText(portColumns[i]);
				bt.addSelectionListener(new SelectionAdapter()
				{
					@Override
					public void widgetSelected(SelectionEvent e)
					{
						// Checking any per-port box checks the port-number box, which switches the
						// export to per-port lines. Example: with two port boxes checked, clearing
						// one leaves portEnabled[0] true because the scan finds the other;
						// clearing the second then finds none and resets it.
						portEnabled[i_final] = bt.getSelection();
						if( !bt.getSelection() )
						{
							boolean anySelection = false;
							for(final Button button: portButtons)
							{
								// The OR accumulates the result, and the loop stops at the first
								// checked box.
								anySelection |= button.getSelection();
								if( anySelection )
									break;
							}
							if( !anySelection )
							{
								btPortNo.setSelection( false );
								btPortNo.notifyListeners(SWT.Selection, null);
							}
						}
						else
						{
							btPortNo.setSelection( true );
							btPortNo.notifyListeners(SWT.Selection, null);
						}
						
					}
				});
				portButtons.add(bt);
			}
			final Button btSelectAll = new Button(cp, SWT.CHECK);
			btSelectAll.setText(al.bundle.getString("info.txt842"));
			btSelectAll.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
			btSelectAll.addSelectionListener(new SelectionAdapter()
			{
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					for(final Button button: buttons)
					{
						if( button.isEnabled() )
						{
							button.setSelection( btSelectAll.getSelection() );
							button.notifyListeners(SWT.Selection, null);
						}
					}
				}
			});
		}
		if( poeColumns.length == poeEnabled.length)
		{
			l = new Label(cp, SWT.NONE);
			l.setText("PoE");
			new Label(cp, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		
			buttonsContainer = new Composite(cp, SWT.NONE);
			buttonsContainer.setLayout(new GridLayout(5, false));
			final Button[] buttons = new Button[poeColumns.length];
			for(int i = 0; i< poeColumns.length; i++)
			{
				final int i_final = i;
				final Button bt = new Button(buttonsContainer, SWT.CHECK);
				buttons[i] = bt;
				bt.setText(poeColumns[i]);
				bt.addSelectionListener(new SelectionAdapter()
				{
					@Override
					public void widgetSelected(SelectionEvent e)
					{
						poeEnabled[i_final] = bt.getSelection();
						// Only PoE columns 2 and up are per-port. Columns 0 and 1 are device-wide,
						// so they neither set the port-number box nor join portButtons, and
						// selecting only them keeps one line per device.
						if(i_final >= 2 )
						{
							if( !bt.getSelection() )
							{
								boolean anySelection = false;
								for(final Button button: portButtons)
								{
									anySelection |= button.getSelection();
									if( anySelection )
										break;
								}
								if( !anySelection )
								{
									btPortNo.setSelection( false );
									btPortNo.notifyListeners(SWT.Selection, null);
								}
							}
							else
							{
								btPortNo.setSelection( true );
								btPortNo.notifyListeners(SWT.Selection, null);
							}
						}
						
					}
				});
				if(i_final >= 2 )
					portButtons.add(bt);
			}
			final Button btSelectAll = new Button(cp, SWT.CHECK);
			btSelectAll.setText(al.bundle.getString("info.txt842"));
			btSelectAll.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
			btSelectAll.addSelectionListener(new SelectionAdapter()
			{
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					for(final Button button: buttons)
					{
						if( button.isEnabled() )
						{
							button.setSelection( btSelectAll.getSelection() );
							button.notifyListeners(SWT.Selection, null);
						}
					}
				}
			});
		}
		if( cdpColumns.length == cdpEnabled.length)
		{
			l = new Label(cp, SWT.NONE);
			l.setText("CDP/LLDP");
			new Label(cp, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		
			buttonsContainer = new Composite(cp, SWT.NONE);
			buttonsContainer.setLayout(new GridLayout(5, false));
			final Button[] buttons = new Button[cdpColumns.length];
			for(int i = 0; i< cdpColumns.length; i++)
			{
				final int i_final = i;
				final Button bt = new Button(buttonsContainer, SWT.CHECK);
				buttons[i] = bt;
				bt.setText(cdpColumns[i]);
				bt.addSelectionListener(new SelectionAdapter()
				{
					@Override
					public void widgetSelected(SelectionEvent e)
					{
						cdpEnabled[i_final] = bt.getSelection();
						if( !bt.getSelection() )
						{
							boolean anySelection = false;
							for(final Button button: portButtons)
							{
								anySelection |= button.getSelection();
								if( anySelection )
									break;
							}
							if( !anySelection )
							{
								btPortNo.setSelection( false );
								btPortNo.notifyListeners(SWT.Selection, null);
							}
						}
						else
						{
							btPortNo.setSelection( true );
							btPortNo.notifyListeners(SWT.Selection, null);
						}
						
					}
				});
				// CDP boxes always count as per-port, so checking any of them switches the export
				// to port lines.
				portButtons.add(bt);
			}
			final Button btSelectAll = new Button(cp, SWT.CHECK);
			btSelectAll.setText(al.bundle.getString("info.txt842"));
			btSelectAll.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
			btSelectAll.addSelectionListener(new SelectionAdapter()
			{
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					for(final Button button: buttons)
					{
						if( button.isEnabled() )
						{
							button.setSelection( btSelectAll.getSelection() );
							button.notifyListeners(SWT.Selection, null);
						}
					}
				}
			});
		}
		
		if( paccColumns.length == paccEnabled.length)
		{
			l = new Label(cp, SWT.NONE);
			l.setText(al.bundle.getString("popup.dev.txt11"));
			new Label(cp, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		
			buttonsContainer = new Composite(cp, SWT.NONE);
			buttonsContainer.setLayout(new GridLayout(5, false));
			final Button[] buttons = new Button[paccColumns.length];
			for(int i = 0; i< paccColumns.length; i++)
			{
				final int i_final = i;
				final Button bt = new Button(buttonsContainer, SWT.CHECK);
				buttons[i] = bt;
				bt.setText(paccColumns[i]);
				bt.addSelectionListener(new SelectionAdapter()
				{
					@Override
					public void widgetSelected(SelectionEvent e)
					{
						paccEnabled[i_final] = bt.getSelection();
						if( !bt.getSelection() )
						{
							boolean anySelection = false;
							for(final Button button: portButtons)
							{
								anySelection |= button.getSelection();
								if( anySelection )
									break;
							}
							if( !anySelection )
							{
								btPortNo.setSelection( false );
								btPortNo.notifyListeners(SWT.Selection, null);
							}
						}
						else
						{
							btPortNo.setSelection( true );
							btPortNo.notifyListeners(SWT.Selection, null);
						}
						
					}
				});
				// Port-access columns are per-port too, because their entries are written as extra
				// lines under each port.
				portButtons.add(bt);
			}
			final Button btSelectAll = new Button(cp, SWT.CHECK);
			btSelectAll.setText(al.bundle.getString("info.txt842"));
			btSelectAll.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
			btSelectAll.addSelectionListener(new SelectionAdapter()
			{
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					for(final Button button: buttons)
					{
						if( button.isEnabled() )
						{
							button.setSelection( btSelectAll.getSelection() );
							button.notifyListeners(SWT.Selection, null);
						}
					}
				}
			});
		}
		
		if( macTableColumns.length == macTableEnabled.length)
		{
			l = new Label(cp, SWT.NONE);
			l.setText(al.bundle.getString("info.txt964"));
			new Label(cp, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		
			buttonsContainer = new Composite(cp, SWT.NONE);
			buttonsContainer.setLayout(new GridLayout(5, false));
			for(int i = 0; i< macTableColumns.length; i++)
			{
				final int i_final = i;
				final Button bt = new Button(buttonsContainer, SWT.CHECK);
				
				bt.setText(macTableColumns[i]);
				bt.addSelectionListener(new SelectionAdapter()
				{
					@Override
					public void widgetSelected(SelectionEvent e)
					{
						macTableEnabled[i_final] = bt.getSelection();
						if( !bt.getSelection() )
						{
							boolean anySelection = false;
							for(final Button button: portButtons)
							{
								anySelection |= button.getSelection();
								if( anySelection )
									break;
							}
							if( !anySelection )
							{
								btPortNo.setSelection( false );
								btPortNo.notifyListeners(SWT.Selection, null);
							}
						}
						else
						{
							btPortNo.setSelection( true );
							btPortNo.notifyListeners(SWT.Selection, null);
						}
						
					}
				});
				// The MAC-table box is per-port as well, because the MACs are grouped by port.
				portButtons.add(bt);
			}
			// A second row holds the two MAC options. Their boxes carry no text; the labels beside
			// them show the option names and the enclosing parentheses. They do not touch btPortNo
			// and only take effect when the MAC column is exported.
			buttonsContainer = new Composite(cp, SWT.NONE);
			buttonsContainer.setLayout(new GridLayout(5, false));
			l = new Label(buttonsContainer, SWT.NONE);
			l.setText("("+al.bundle.getString("info.txt965"));
			final Button btSkipUplinksDownlinksButton = new Button(buttonsContainer, SWT.CHECK);
			btSkipUplinksDownlinksButton.addSelectionListener(new SelectionAdapter()
			{
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					skipUplinksDownlinks = btSkipUplinksDownlinksButton.getSelection();
				}
			});
			l = new Label(buttonsContainer, SWT.NONE);
			l.setText(al.bundle.getString("dataExportTool.oneMacPerLine"));
			final Button btOneMacPerLineButton = new Button(buttonsContainer, SWT.CHECK);
			btOneMacPerLineButton.addSelectionListener(new SelectionAdapter()
			{
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					oneMacAddressTablePerLine = btOneMacPerLineButton.getSelection();
				}
			});
			l = new Label(buttonsContainer, SWT.NONE);
			l.setText(")");
		}
		
		
		// The content is packed to its preferred size before it is set, because a
		// ScrolledComposite shows its content at the content's own size and scrolls when that is
		// larger than the visible area.
		cp.pack();
		sc.setContent(cp);
	}
	
	/**
	 * Runs export_data without freezing the window. BusyIndicator shows the busy cursor while
	 * longJob runs on the UI thread; longJob starts a worker thread for the export and keeps
	 * dispatching events until the worker sets done, so Stop and repaints still work. Every widget
	 * change made from the worker goes through syncExec.
	 */
	private void export_job(final String filePath, final String fileName, final boolean overwrite, final TreeNode selectedNode)
	{
		final Runnable longJob = new Runnable()
		{
			// Written by the worker and read by the event loop below. The wake() call that follows
			// it ends any pending sleep, so the loop sees the change.
			boolean done = false;
			public void run()
			{
				Thread thread = new Thread(new Runnable()
				{					
					public void run()
					{
						// getDisplay on a disposed shell throws, so the worker quits when the
						// window has already gone.
						if( toolShell.isDisposed() )
							return;
						toolShell.getDisplay().syncExec(new Runnable()
						{
							public void run()
							{
								// Generate and Schedule are disabled so no second export or
								// schedule edit can start mid-run. Close is relabelled and flagged
								// as Stop, and the progress bar is shown and taken back into the
								// layout before the shell is laid out and packed.
								btExport.setEnabled(false);
								btSchedule.setEnabled(false);
								btClose.setText(al.bundle.getString("info.txt205"));
								btClose.setData("stopAction", true);
								exportProgressBar.setVisible(true);
								exportProgressBarGridData.exclude = false;
								toolShell.layout();
								toolShell.pack();
							}
						});
						// Both flags are set only after the UI switch, which discards any stop
						// request left over from a previous run.
						inProgress = true;
						forceStop = false;
						// Runs on the worker thread. It returns null on success or the exception
						// message on failure.
						final String message = export_data(filePath, fileName, overwrite, selectedNode);
						if( toolShell.isDisposed() )
							return;
						toolShell.getDisplay().syncExec(new Runnable()
						{
							@Override
							public void run()
							{
								// After a stop no message is shown. Otherwise the bar is filled
								// and a success or error box appears, with the message returned by
								// export_data as the error text. The buttons and layout are
								// restored in both cases.
								if( !forceStop )
								{
									exportProgressBar.setSelection(exportProgressBar.getMaximum());
									if( message == null )
										MsgBox.displayBox(toolShell, SWT.OK | SWT.ICON_INFORMATION,"Status generator", "File "+fileName+" successfully  created.");
									else
										MsgBox.displayBox(toolShell, SWT.OK | SWT.ICON_ERROR,"Status generator", "File "+fileName+" not  created.\n\n"+message);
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
						done = true;
						toolShell.getDisplay().wake();
						// inProgress is cleared only after the restored UI is in place, so closing
						// stays vetoed for the whole run.
						inProgress = false;
						forceStop = false;
					}
				});
				thread.start();

				// The loop also ends if the display is disposed, so the UI thread is not left
				// waiting on a display that no longer exists.
				while (!done && !toolShell.getDisplay().isDisposed()) 
				{
					if (!toolShell.getDisplay().readAndDispatch())
						toolShell.getDisplay().sleep();
				}
			}
		};
		// showWhile returns only when longJob returns, that is after the worker has set done.
		BusyIndicator.showWhile(toolShell.getDisplay(), longJob);
	}
	
	/**
	 * Collects the target devices, opens the report file, writes the header and then each device's
	 * lines. On success it returns null; on any failure it records a system event and returns the
	 * exception message. It runs on a worker thread for interactive exports and from the timer
	 * task or startTask otherwise, and touches widgets only through the guarded progress-bar
	 * helpers. A stop through forceStop ends the device loop early but still flushes and closes
	 * the file and returns null.
	 */
	private String export_data(final String filePath, final String fileName, final boolean overwrite, TreeNode selectedNode)
	{
		ArrayList<TreeNode> devices = new ArrayList<TreeNode>();
		if( selectedNode == null)
		{
			// A null node, as every scheduled run passes, exports every device node of the logic
			// tree. This path does not set the progress bar's range.
			DevicesList.getDevicesListInstance().getLogicTree().getChildDeviceNodesList(devices);
		}
		else
		{
			// When a device node is selected, its parent is used instead, so the export covers
			// that device together with its sibling devices. A node that is not a device is used
			// as given.
			final TreeNode finalTreeNode = selectedNode != null ? selectedNode.isDevice() ? selectedNode.getParentTreeNode() : selectedNode : null;
			if( finalTreeNode != null )
			{
				finalTreeNode.getChildDeviceNodesList(devices);
				// The bar's maximum is the number of collected device nodes, matching one step per
				// loop iteration below.
				initProgressBar(devices.size());
			}
		}
		try
		{
			
			// ".csv" is appended unless the name already contains it anywhere. So "report" becomes
			// report.csv under filePath, while "report.csv.old" is used as it is.
			File f = new File( filePath+System.getProperty("file.separator")+fileName+(!fileName.contains(".csv") ?  ".csv" : ""));
			// Without overwrite, an existing report is first renamed by appending "_" and the
			// current time in milliseconds, so report.csv becomes report.csv_<millis>. A fresh
			// File for the original name is then opened for writing.
			if( !overwrite && f.exists() )
			{
				f.renameTo( new File( filePath+System.getProperty("file.separator")+fileName+(!fileName.contains(".csv") ?  ".csv" : "")+"_"+System.currentTimeMillis() ) );
				f = new File( filePath+System.getProperty("file.separator")+fileName+(!fileName.contains(".csv") ?  ".csv" : "") );
			}
			
			
			FileWriter writer = new FileWriter(f);
			
			// Headers follow the exact order the data lines use: device, IP, VLAN, PoE 0-1, port,
			// PoE 2-9, CDP, port access, MAC table, with each enabled name followed by ";". Any
			// change to column order here must be mirrored in all three device branches.
			String columnHeaders = "";
			if( deviceColumns.length == deviceEnabled.length)
			{
				for(int i = 0; i< deviceColumns.length; i++)
				{
					columnHeaders += deviceEnabled[i] ? deviceColumns[i]+";" : "";
				}
			}
			if( ipColumns.length == ipEnabled.length)
			{
				for(int i = 0; i< ipColumns.length; i++)
				{
					columnHeaders += ipEnabled[i] ? ipColumns[i]+";" : "";
				}
			}
			if( vlanColumns.length == vlanEnabled.length)
			{
				for(int i = 0; i< vlanColumns.length; i++)
				{
					columnHeaders += vlanEnabled[i] ? vlanColumns[i]+";" : "";
				}
			}
			
			if( poeColumns.length == poeEnabled.length)
			{
				for(int i = 0; i< 2; i++)
				{
					columnHeaders += poeEnabled[i] ? poeColumns[i]+";" : "";
				}
			}
			if( portColumns.length == portEnabled.length)
			{
				for(int i = 0; i< portColumns.length; i++)
				{
					columnHeaders += portEnabled[i] ? portColumns[i]+";" : "";
				}
			}
			if( poeColumns.length == poeEnabled.length)
			{
				for(int i = 2; i< poeColumns.length; i++)
				{
					columnHeaders += poeEnabled[i] ? poeColumns[i]+";" : "";
				}
			}
			if( cdpColumns.length == cdpEnabled.length)
			{
				for(int i = 0; i< cdpColumns.length; i++)
				{
					columnHeaders += cdpEnabled[i] ? cdpColumns[i]+";" : "";
				}
			}
			if( this.paccColumns.length == this.paccEnabled.length)
			{
				for(int i = 0; i< this.paccColumns.length; i++)
				{
					columnHeaders += this.paccEnabled[i] ? this.paccColumns[i]+";" : "";
				}
			}
			if( macTableColumns.length == macTableEnabled.length)
			{
				for(int i = 0; i< macTableColumns.length; i++)
				{
					columnHeaders += macTableEnabled[i] ? macTableColumns[i]+";" : "";
				}
			}
			
			// One extra ";" follows the last header, so the header line ends with an empty field.
			writer.append(columnHeaders+";");
			writer.append(System.getProperty("line.separator"));
			
			
			
			// Each node adds one progress step before it is checked, so skipped nodes still
			// advance the bar.
			for( TreeNode treeNode : devices )
			{
				
				// A stop takes effect only here, between devices; a slow device keeps the export
				// running until that device is finished.
				if( forceStop )
				{
					break;
				}
				increaseProgressBar();
				if( treeNode== null || treeNode.getDeviceObject() == null)
				{	
					continue;
				}
				// switches read over the JSON API
				if( treeNode.getDeviceObject().getDeviceType() == 112  
					|| treeNode.getDeviceObject().getDeviceType() == 113
					|| treeNode.getDeviceObject().getDeviceType() == 114)
				{
					DeviceObject device = treeNode.getDeviceObject();
					String line;

					int portCount = 0;
					int switch_idx = -1;
					// switch_idx picks the row of every two-variant path and key table below: 0
					// for type 112, which has 7 ports, and 1 for types 113 and 114, which have 8.
					// Inside this type test the default case is not reached.
					switch(device.getDeviceType())
					{
						case 112  : portCount = 7; switch_idx = 0; break;
						case 113  : portCount = 8; switch_idx = 1; break; 
						case 114  : portCount = 8; switch_idx = 1; break;
						default : switch_idx = -1; portCount = 0; break; 
					}
					// With the port-number flag clear, the device gets a single line of device,
					// IP, VLAN and device-wide PoE fields. Otherwise the else branch writes
					// per-port lines that repeat those same fields as their prefix.
					if( !portEnabled[0] )
					{
						line = deviceEnabled[0] ? device.getDeviceArticleNo()+";" : "";
						line += deviceEnabled[1] ? device.getDeviceSerialNo()+";" : "";
						line += deviceEnabled[2] ? device.getDeviceFirmwareVersion()+";" : "";
						line += deviceEnabled[3] ? device.getDeviceName()+";" : "";
						line += deviceEnabled[4] ? device.getDeviceContact()+";" : "";
						line += deviceEnabled[5] ? device.getDeviceLocation()+";" : "";
						line += deviceEnabled[6] ? device.getDeviceInventoryString()+";" : "";
						line += deviceEnabled[7] ? device.getDeviceHardwareVersion()+";" : "";
						line += deviceEnabled[8] ? device.getDeviceTemperature()+";" : "";
						line += ipEnabled[0] ? device.getDeviceDhcpMode()+";" : "";
						// The address is written without testing ipEnabled[1], which is forced on,
						// so this field always stays under its header.
						line += device.getDeviceAddress()+";";
						line += ipEnabled[2] ? device.getDeviceSubnetMask()+";" : "";
						line += ipEnabled[3] ? device.getDeviceGatewayAddress()+";" : "";
						line += ipEnabled[4] ? device.getDeviceMac()+";" : "";

						// Each table has one row per switch_idx, because the same value sits under
						// a different path and key on the two switch variants. The voice VLAN ID,
						// for example, is "voiceVid" under the first path for switch_idx 0 and
						// "voiceVlanId" under the second for switch_idx 1.
						final String[] api_path = new String[] {"/api/v1/vlan/basic/basic-configurations", "/api/v1/vlan/802_1q/basicConfig"};
						final String[][] json_keys = new String[][] {
							new String[] {"voiceVid", "unauthorizedVID"},
							new String[] {"voiceVlanId", "unauthorizedVlanId"}
						};
						String[] json_values = new String[json_keys.length];
						JsonNode jsonNode = switch_idx != -1 ? JsonHandler.getJsonHandler().getDeviceJsonNode(device, api_path[switch_idx]) : null;
						if( jsonNode != null )
						{
							String[] keys = json_keys[switch_idx];
							for(int idx = 0; idx < keys.length; idx++)
							{
								JsonPointer pointer = JsonPointer.compile("/"+keys[idx]);
								// Jackson's at() returns a missing node rather than null for an
								// absent key, and its asText() is the empty string, so a key
								// missing from the response becomes an empty field.
								JsonNode jsonNodeAtPointer = jsonNode.at(pointer);
								json_values[idx] = jsonNodeAtPointer != null ? jsonNodeAtPointer.asText() : "";
							}
						}
						// On these switches, filtering is written as the constant "true" and
						// columns 1 and 3 as empty fields, so each enabled VLAN header still has
						// exactly one field under it.
						line += vlanEnabled[0] ? "true;" : "";
						line += vlanEnabled[1] ? ";" : "";
						line += vlanEnabled[2] ? json_values[0]+";" : "";
						line += vlanEnabled[3] ? ";" : "";
						line += vlanEnabled[4] ? json_values[1]+";" : "";
						
						final String[] api_path2 = new String[] {"/api/v1/port/poe/configuration", "/api/v1/poe/port"};
						final String[][] json_keys2 = new String[][] {
							new String[] {"maxPowerAvailable"},
							new String[] {"availableMaxPower"}
						};
						String[] json_values2 = new String[json_keys2.length];
						jsonNode = switch_idx != -1 ? JsonHandler.getJsonHandler().getDeviceJsonNode(device, api_path2[switch_idx]) : null;
						if( jsonNode != null )
						{
							String[] keys = json_keys2[switch_idx];
							for(int idx = 0; idx < keys.length; idx++)
							{
								JsonPointer pointer = JsonPointer.compile("/"+keys[idx]);
								JsonNode jsonNodeAtPointer = jsonNode.at(pointer);
								json_values2[idx] = jsonNodeAtPointer != null ? jsonNodeAtPointer.asText() : "";
							}
						}
						// Device-wide PoE column 1 is always empty for these switches; column 0
						// holds the maximum-power value read just above.
						line += poeEnabled[0] ? json_values2[0]+";" : "";
						line += poeEnabled[1] ? ";" : "";
						writer.append(line);
						writer.append(System.getProperty("line.separator"));
					}
					else
					{
						// The device prefix is built the same way as in the single-line case and
						// becomes the start of every port line.
						line = deviceEnabled[0] ? device.getDeviceArticleNo()+";" : "";
						line += deviceEnabled[1] ? device.getDeviceSerialNo()+";" : "";
						line += deviceEnabled[2] ? device.getDeviceFirmwareVersion()+";" : "";
						line += deviceEnabled[3] ? device.getDeviceName()+";" : "";
						line += deviceEnabled[4] ? device.getDeviceContact()+";" : "";
						line += deviceEnabled[5] ? device.getDeviceLocation()+";" : "";
						line += deviceEnabled[6] ? device.getDeviceInventoryString()+";" : "";
						line += deviceEnabled[7] ? device.getDeviceHardwareVersion()+";" : "";
						line += deviceEnabled[8] ? device.getDeviceTemperature()+";" : "";
						line += ipEnabled[0] ? device.getDeviceDhcpMode()+";" : "";
						line += device.getDeviceAddress()+";";
						line += ipEnabled[2] ? device.getDeviceSubnetMask()+";" : "";
						line += ipEnabled[3] ? device.getDeviceGatewayAddress()+";" : "";
						line += ipEnabled[4] ? device.getDeviceMac()+";" : "";

						String[] api_path = new String[] {"/api/v1/vlan/basic/basic-configurations", "/api/v1/vlan/802_1q/basicConfig"};
						String[][] json_keys = new String[][] {
							new String[] {"voiceVid", "unauthorizedVID"},
							new String[] {"voiceVlanId", "unauthorizedVlanId"}
						};
						String[] json_values = new String[json_keys.length];
						JsonNode jsonNode = switch_idx != -1 ? JsonHandler.getJsonHandler().getDeviceJsonNode(device, api_path[switch_idx]) : null;
						if( jsonNode != null )
						{
							String[] keys = json_keys[switch_idx];
							for(int idx = 0; idx < keys.length; idx++)
							{
								JsonPointer pointer = JsonPointer.compile("/"+keys[idx]);
								JsonNode jsonNodeAtPointer = jsonNode.at(pointer);
								json_values[idx] = jsonNodeAtPointer != null ? jsonNodeAtPointer.asText() : "";
							}
						}
						line += vlanEnabled[0] ? "true;" : "";
						line += vlanEnabled[1] ? ";" : "";
						line += vlanEnabled[2] ? json_values[0]+";" : "";
						line += vlanEnabled[3] ? ";" : "";
						line += vlanEnabled[4] ? json_values[1]+";" : "";
						
						String[] api_path2 = new String[] {"/api/v1/port/poe/configuration", "/api/v1/poe/port"};
						String[][] json_keys2 = new String[][] {
							new String[] {"maxPowerAvailable"},
							new String[] {"availableMaxPower"}
						};
						String[] json_values2 = new String[json_keys2.length];
						JsonNode jsonNode2 = switch_idx != -1 ? JsonHandler.getJsonHandler().getDeviceJsonNode(device, api_path2[switch_idx]) : null;
						if( jsonNode2 != null )
						{
							String[] keys = json_keys2[switch_idx];
							for(int idx = 0; idx < keys.length; idx++)
							{
								JsonPointer pointer = JsonPointer.compile("/"+keys[idx]);
								JsonNode jsonNodeAtPointer = jsonNode2.at(pointer);
								json_values2[idx] = jsonNodeAtPointer != null ? jsonNodeAtPointer.asText() : "";
							}
						}
						line += poeEnabled[0] ? json_values2[0]+";" : "";
						line += poeEnabled[1] ? ";" : "";
						
						// One row per port, with columns matching the portEnabled indexes. Slots
						// 0-3 come from the basic configuration below, 4-6 from link status (key
						// index plus 4), 7-10 from VLAN port settings (plus 7) and 11 from VLAN
						// status (plus 11). Rows are filled by array position, not by port number,
						// so each response must list its ports in order and no more than portCount
						// of them.
						final String[][] port_values = new String[portCount][12];
						api_path = new String[] {"/api/v1/port/basic/configuration", "/api/v1/ports/basic/configuration"};
						String[]  json_array_key = new String[] {"list", "ports"};
						json_keys = new String[][] {
							new String[] {"portNo", "alias", "portOperation", "speedDuplex"},
							new String[] {"port", "description", "enabled", "speed"}
						};
						// Set for a port whose "role" text contains uplink or downlink in any
						// letter case. It is used only when skipUplinksDownlinks is on.
						final boolean[] port_uplink_downlink_role = new boolean[portCount];
						final String[]  port_uplink_downlink_role_json_array_key = new String[] {"role", "role"};
						jsonNode = switch_idx != -1 ? JsonHandler.getJsonHandler().getDeviceJsonNode(device, api_path[switch_idx]) : null;
						if( jsonNode != null )
						{
							JsonNode jsonArrayNodeAtPointer;
							
							String array_key = json_array_key[switch_idx];
							JsonPointer arrayPointer = JsonPointer.compile("/"+array_key);
							jsonArrayNodeAtPointer = jsonNode.at(arrayPointer);
							
							// A response without an array under the expected key is ignored.
							if( jsonArrayNodeAtPointer != null && jsonArrayNodeAtPointer.isArray() )
							{
								Iterator<JsonNode> itr = jsonArrayNodeAtPointer.iterator();
								String[] keys = json_keys[switch_idx];
								int portIdx = 0;
								while (itr.hasNext())
								{
									JsonNode arryItemNode = itr.next();
									for(int idx = 0; idx < keys.length; idx++)
									{
										JsonPointer pointer = JsonPointer.compile("/"+keys[idx]);
										JsonNode jsonNodeAtPointer = arryItemNode.at(pointer);
										port_values[portIdx][idx] = jsonNodeAtPointer != null ? jsonNodeAtPointer.asText() : "";
									}
									
									JsonPointer pointer = JsonPointer.compile("/"+ port_uplink_downlink_role_json_array_key[switch_idx]);
									JsonNode jsonNodeAtPointer = arryItemNode.at(pointer);
									// Example: a role of "Uplink-Port" lowercases to text
									// containing "uplink" and marks the port, while "normal"
									// leaves it unmarked.
									port_uplink_downlink_role[portIdx] = jsonNodeAtPointer != null ? jsonNodeAtPointer.asText().toLowerCase().contains("uplink") || jsonNodeAtPointer.asText().toLowerCase().contains("downlink") : false;
									
									portIdx++;
								}
							}
						}
						
						api_path = new String[] {"/api/v1/port/basic/status", "/api/v1/ports/basic/status"};
						json_array_key = new String[] {"list", "ports"};
						// switch_idx 0 reads the combined "speedDuplexUsed" into both the speed
						// and the duplex slot, while switch_idx 1 has separate keys. The key
						// "null" in the MDI slot of switch_idx 1 is looked up like any other name,
						// and it fills the slot so the later indexes still line up.
						json_keys = new String[][] {
							new String[] {"speedDuplexUsed", "speedDuplexUsed", "mdiUSed"},
							new String[] {"speed", "duplex", "null"}
						};
						jsonNode = switch_idx != -1 ? JsonHandler.getJsonHandler().getDeviceJsonNode(device, api_path[switch_idx]) : null;
						if( jsonNode != null )
						{
							JsonNode jsonArrayNodeAtPointer;
							
							String array_key = json_array_key[switch_idx];
							JsonPointer arrayPointer = JsonPointer.compile("/"+array_key);
							jsonArrayNodeAtPointer = jsonNode.at(arrayPointer);
							
							if( jsonArrayNodeAtPointer != null && jsonArrayNodeAtPointer.isArray() )
							{
								Iterator<JsonNode> itr = jsonArrayNodeAtPointer.iterator();
								String[] keys = json_keys[switch_idx];
								int portIdx = 0;
								while (itr.hasNext())
								{
									JsonNode arryItemNode = itr.next();
									for(int idx = 0; idx < keys.length; idx++)
									{
										JsonPointer pointer = JsonPointer.compile("/"+keys[idx]);
										JsonNode jsonNodeAtPointer = arryItemNode.at(pointer);
										port_values[portIdx][idx+4] = jsonNodeAtPointer != null ? jsonNodeAtPointer.asText() : "";
									}
									portIdx++;
								}
							}
						}
						
						api_path = new String[] {"/api/v1/vlan/basic/port-configurations", "/api/v1/vlan/802_1q/portConfig"};
						json_array_key = new String[] {"list", "ports"};
						json_keys = new String[][] {
							new String[] {"mode", "defaultVID", "forceDefaultVID", "defaultPriority"},
							new String[] {"mode", "defVlan", "forceDefaultVlan", "defPri"}
						};
						jsonNode = switch_idx != -1 ? JsonHandler.getJsonHandler().getDeviceJsonNode(device, api_path[switch_idx]) : null;
						if( jsonNode != null )
						{
							JsonNode jsonArrayNodeAtPointer;
							
							String array_key = json_array_key[switch_idx];
							JsonPointer arrayPointer = JsonPointer.compile("/"+array_key);
							jsonArrayNodeAtPointer = jsonNode.at(arrayPointer);
							
							if( jsonArrayNodeAtPointer != null && jsonArrayNodeAtPointer.isArray() )
							{
								Iterator<JsonNode> itr = jsonArrayNodeAtPointer.iterator();
								String[] keys = json_keys[switch_idx];
								int portIdx = 0;
								while (itr.hasNext())
								{
									JsonNode arryItemNode = itr.next();
									for(int idx = 0; idx < keys.length; idx++)
									{
										JsonPointer pointer = JsonPointer.compile("/"+keys[idx]);
										JsonNode jsonNodeAtPointer = arryItemNode.at(pointer);
										port_values[portIdx][idx+7] = jsonNodeAtPointer != null ? jsonNodeAtPointer.asText() : "";
									}
									portIdx++;
								}
							}
						}
						
						api_path = new String[] {"/api/v1/vlan/basic/status", "/api/v1/vlan/802_1q/vlanStatus"};
						json_array_key = new String[] {"portStatus", "portStatus"};
						json_keys = new String[][] {
							new String[] {"assignedVIDList"},
							new String[] {"vlanList"}
						};
						jsonNode = switch_idx != -1 ? JsonHandler.getJsonHandler().getDeviceJsonNode(device, api_path[switch_idx]) : null;
						if( jsonNode != null )
						{
							JsonNode jsonArrayNodeAtPointer;
							
							String array_key = json_array_key[switch_idx];
							JsonPointer arrayPointer = JsonPointer.compile("/"+array_key);
							jsonArrayNodeAtPointer = jsonNode.at(arrayPointer);
							
							if( jsonArrayNodeAtPointer != null && jsonArrayNodeAtPointer.isArray() )
							{
								Iterator<JsonNode> itr = jsonArrayNodeAtPointer.iterator();
								String[] keys = json_keys[switch_idx];
								int portIdx = 0;
								while (itr.hasNext())
								{
									JsonNode arryItemNode = itr.next();
									for(int idx = 0; idx < keys.length; idx++)
									{
										JsonPointer pointer = JsonPointer.compile("/"+keys[idx]);
										JsonNode jsonNodeAtPointer = arryItemNode.at(pointer);
										// VLAN membership may come as an array. Arrays are written
										// as their JSON text, for example [1,20], and scalars
										// through asText.
										port_values[portIdx][idx+11] = jsonNodeAtPointer != null ? jsonNodeAtPointer.isArray() ? jsonNodeAtPointer.toString() : jsonNodeAtPointer.asText() : "";
									}
									portIdx++;
								}
							}
						}
						
						// Eight PoE values per port, matching poeEnabled 2-9 shifted down by two:
						// slots 0-4 come from the PoE configuration and 5-7 from the PoE status.
						// Unlike port_values, these rows are addressed by the 1-based port number
						// in each entry, so an entry for port 3 fills row 2. The two "null" keys
						// fill slots 2 and 3, written under PoE columns 4 and 5.
						final String[][] port_poe_values = new String[portCount][8];
						api_path = new String[] {"/api/v1/port/poe/configuration", "/api/v1/poe/port"};
						json_array_key = new String[] {"list", "ports"};
						json_keys = new String[][] {
							new String[] {"portNo", "enabled", "poePlusMode", "null", "null", "priorityPort"},
							new String[] {"port", "enabled", "powerMode", "null", "null", "priority"}
						};
						jsonNode = switch_idx != -1 ? JsonHandler.getJsonHandler().getDeviceJsonNode(device, api_path[switch_idx]) : null;
						if( jsonNode != null )
						{
							JsonNode jsonArrayNodeAtPointer;
							
							String array_key = json_array_key[switch_idx];
							JsonPointer arrayPointer = JsonPointer.compile("/"+array_key);
							jsonArrayNodeAtPointer = jsonNode.at(arrayPointer);
							
							if( jsonArrayNodeAtPointer != null && jsonArrayNodeAtPointer.isArray() )
							{
								Iterator<JsonNode> itr = jsonArrayNodeAtPointer.iterator();
								String[] keys = json_keys[switch_idx];
								
								while (itr.hasNext())
								{
									JsonNode arryItemNode = itr.next();
									
									JsonPointer pointer = JsonPointer.compile("/"+keys[0]);
									JsonNode jsonNodeAtPointer = arryItemNode.at(pointer);
									int portIdx = jsonNodeAtPointer != null ? jsonNodeAtPointer.asInt() : -1;
									// Entries with a negative port number or one above portCount
									// are skipped. Port numbers are 1-based and stored at portIdx
									// - 1.
									if ( portIdx == -1 || portIdx < 0 || portIdx > portCount )
									{
										continue;
									}
									
									for(int idx = 1; idx < keys.length; idx++)
									{
										pointer = JsonPointer.compile("/"+keys[idx]);
										jsonNodeAtPointer = arryItemNode.at(pointer);
										port_poe_values[portIdx-1][idx-1] = jsonNodeAtPointer != null ? jsonNodeAtPointer.asText() : "";
									}
								}
							}
						}
						
						api_path = new String[] {"/api/v1/port/poe/status", "/api/v1/poe/status"};
						json_array_key = new String[] {"list", "ports"};
						json_keys = new String[][] {
							new String[] {"portNo", "determinedClass", "condition", "outputPower"},
							new String[] {"port", "null", "status", "null"}
						};
						jsonNode = switch_idx != -1 ? JsonHandler.getJsonHandler().getDeviceJsonNode(device, api_path[switch_idx]) : null;
						if( jsonNode != null )
						{
							JsonNode jsonArrayNodeAtPointer;
							
							String array_key = json_array_key[switch_idx];
							JsonPointer arrayPointer = JsonPointer.compile("/"+array_key);
							jsonArrayNodeAtPointer = jsonNode.at(arrayPointer);
							
							if( jsonArrayNodeAtPointer != null && jsonArrayNodeAtPointer.isArray() )
							{
								Iterator<JsonNode> itr = jsonArrayNodeAtPointer.iterator();
								String[] keys = json_keys[switch_idx];
								
								while (itr.hasNext())
								{
									JsonNode arryItemNode = itr.next();
									
									JsonPointer pointer = JsonPointer.compile("/"+keys[0]);
									JsonNode jsonNodeAtPointer = arryItemNode.at(pointer);
									int portIdx = jsonNodeAtPointer != null ? jsonNodeAtPointer.asInt() : -1;
									if ( portIdx == -1 || portIdx < 0 || portIdx > portCount )
									{
										continue;
									}
									
									for(int idx = 1; idx < keys.length; idx++)
									{
										pointer = JsonPointer.compile("/"+keys[idx]);
										jsonNodeAtPointer = arryItemNode.at(pointer);
										// Status values go to slots 5-7 (key index - 1 + 5). For
										// example, the condition key at index 2 lands in slot 6
										// and is written under PoE column 8.
										port_poe_values[portIdx-1][idx-1+5] = jsonNodeAtPointer != null ? jsonNodeAtPointer.asText() : "";
									}
								}
							}
						}
						
						
						
						
						
						// Three neighbour values per port, indexed by the entry's 1-based port
						// number just like the PoE rows.
						final String[][] port_lldp_values = new String[portCount][3];
						api_path = new String[] {"/api/v1/discovery/lldp/neighbor-information", "/api/v1/discovery/lldp/neighbors"};
						json_array_key = new String[] {"remote", "ports"};
						json_keys = new String[][] {
							new String[] {"portNo", "chassisID", "mgmtIP", "portIdentification"},
							new String[] {"port", "neighbourInfo"}
						};
						jsonNode = switch_idx != -1 ? JsonHandler.getJsonHandler().getDeviceJsonNode(device, api_path[switch_idx]) : null;
						if( jsonNode != null )
						{
							JsonNode jsonArrayNodeAtPointer;
							
							String array_key = json_array_key[switch_idx];
							JsonPointer arrayPointer = JsonPointer.compile("/"+array_key);
							jsonArrayNodeAtPointer = jsonNode.at(arrayPointer);
							
							if( jsonArrayNodeAtPointer != null && jsonArrayNodeAtPointer.isArray() )
							{
								Iterator<JsonNode> itr = jsonArrayNodeAtPointer.iterator();
								String[] keys = json_keys[switch_idx];
								
								while (itr.hasNext())
								{
									JsonNode arryItemNode = itr.next();
									
									JsonPointer pointer = JsonPointer.compile("/"+keys[0]);
									JsonNode jsonNodeAtPointer = arryItemNode.at(pointer);
									int portIdx = jsonNodeAtPointer != null ? jsonNodeAtPointer.asInt() : -1;
									if ( portIdx == -1 || portIdx < 0 || portIdx > portCount )
									{
										continue;
									}
									
									// On switch_idx 0 the three values are direct members; on
									// switch_idx 1 they are nested in a neighbourInfo object and
									// read with has/get, so a missing member gives an empty field.
									// Array members are written as their JSON text.
									if( switch_idx == 0 )
									{
										for(int idx = 1; idx < keys.length; idx++)
										{
											pointer = JsonPointer.compile("/"+keys[idx]);
											jsonNodeAtPointer = arryItemNode.at(pointer);
											port_lldp_values[portIdx-1][idx-1] = jsonNodeAtPointer != null ? jsonNodeAtPointer.isArray() ? jsonNodeAtPointer.toString() : jsonNodeAtPointer.asText() : "";
										}
									}
									else
									{
										pointer = JsonPointer.compile("/"+keys[1]);
										jsonNodeAtPointer = arryItemNode.at(pointer);
										port_lldp_values[portIdx-1][0] = jsonNodeAtPointer != null && jsonNodeAtPointer.has("sysName") ?  jsonNodeAtPointer.get("sysName").asText() : "";
										port_lldp_values[portIdx-1][1] = jsonNodeAtPointer != null && jsonNodeAtPointer.has("manageIpv4") ?  jsonNodeAtPointer.get("manageIpv4").asText() : "";
										port_lldp_values[portIdx-1][2] = jsonNodeAtPointer != null && jsonNodeAtPointer.has("portID") ?  jsonNodeAtPointer.get("portID").asText() : "";
									}
								}
							}
						}
						
						// Port-access entries are read only for switch_idx 0. For the other
						// switches the map stays null, and the port loop writes no port-access
						// lines.
						HashMap<Integer, ArrayList<String []> > port_pacc_values_map = null;
						
						if( switch_idx == 0)
						{
							port_pacc_values_map = new HashMap<Integer, ArrayList<String []> >();
							
							api_path = new String[] {"/api/v1/security/pacc/user-status"};
							json_array_key = new String[] {"list"};
							json_keys = new String[][] {
								new String[] {"port", "entryMode", "authorizationState", "authorizationMode", "userMAC", "userName", "vid", "vlanAlias", "loginTimeStamp"}
							};
							jsonNode = switch_idx != -1 ? JsonHandler.getJsonHandler().getDeviceJsonNode(device, api_path[switch_idx]) : null;
							if( jsonNode != null )
							{
								JsonNode jsonArrayNodeAtPointer;
								String array_key = json_array_key[switch_idx];
								JsonPointer arrayPointer = JsonPointer.compile("/"+array_key);
								jsonArrayNodeAtPointer = jsonNode.at(arrayPointer);
								if( jsonArrayNodeAtPointer != null && jsonArrayNodeAtPointer.isArray() )
								{
									Iterator<JsonNode> itr = jsonArrayNodeAtPointer.iterator();
									String[] keys = json_keys[switch_idx];
									while (itr.hasNext())
									{
										JsonNode arryItemNode = itr.next();
										
										JsonPointer pointer = JsonPointer.compile("/"+keys[0]);
										JsonNode jsonNodeAtPointer = arryItemNode.at(pointer);
										int portIdx = jsonNodeAtPointer != null ? jsonNodeAtPointer.asInt() : -1;
										
										pointer = JsonPointer.compile("/"+keys[1]);
										jsonNodeAtPointer = arryItemNode.at(pointer);
										// The second key holds the entry mode, which is compared
										// with the unused-entry marker. Unused or unreadable
										// entries are dropped, so only occupied entries produce
										// lines.
										boolean validEntry = jsonNodeAtPointer != null ? !jsonNodeAtPointer.asText().equals("PACC_ENTRY_STATE_UNUSED") : false;
										
										if ( !validEntry || portIdx == -1 || portIdx < 0 || portIdx > portCount )
										{
											continue;
										}
										// Eight values per entry: key idx goes to slot idx - 1,
										// matching paccEnabled 0-7. keys[0], the port, is not
										// stored.
										String[] port_entry_pacc_values = new String[8];
										for(int idx = 1; idx < keys.length; idx++)
										{
											pointer = JsonPointer.compile("/"+keys[idx]);
											jsonNodeAtPointer = arryItemNode.at(pointer);
											if( jsonNodeAtPointer != null )
											{
												port_entry_pacc_values[idx-1] = jsonNodeAtPointer != null ? jsonNodeAtPointer.asText() : "";
											}
										}
										// Entries are grouped by port number, so several users on
										// one port give several lines for that port.
										ArrayList<String []> port_entries_list = port_pacc_values_map.containsKey(portIdx) && (port_pacc_values_map.get(portIdx) != null) ? port_pacc_values_map.get(portIdx) : new ArrayList<String []>();
										port_entries_list.add(port_entry_pacc_values);
										port_pacc_values_map.put(portIdx, port_entries_list);
									}
								}
							}
							
						}
						
						
						// Maps each port number to its learned MACs. Entries whose port number is
						// out of range are skipped.
						final HashMap<Integer, ArrayList<String>> port_mac_values_map = new HashMap<Integer, ArrayList<String>>();
						api_path = new String[] {"/api/v1/security/mactable/mac-table", "/api/v1/security/mac/macEntry"};
						json_array_key = new String[] {"list", "macList"};
						json_keys = new String[][] {
							new String[] {"portNo", "macAddress"},
							new String[] {"port", "mac"}
						};
						jsonNode = switch_idx != -1 ? JsonHandler.getJsonHandler().getDeviceJsonNode(device, api_path[switch_idx]) : null;
						if( jsonNode != null )
						{
							JsonNode jsonArrayNodeAtPointer;
							
							String array_key = json_array_key[switch_idx];
							JsonPointer arrayPointer = JsonPointer.compile("/"+array_key);
							jsonArrayNodeAtPointer = jsonNode.at(arrayPointer);
							
							if( jsonArrayNodeAtPointer != null && jsonArrayNodeAtPointer.isArray() )
							{
								Iterator<JsonNode> itr = jsonArrayNodeAtPointer.iterator();
								String[] keys = json_keys[switch_idx];
								
								while (itr.hasNext())
								{
									JsonNode arryItemNode = itr.next();
									
									JsonPointer pointer = JsonPointer.compile("/"+keys[0]);
									JsonNode jsonNodeAtPointer = arryItemNode.at(pointer);
									int portIdx = jsonNodeAtPointer != null ? jsonNodeAtPointer.asInt() : -1;
									if ( portIdx == -1 || portIdx < 0 || portIdx > portCount )
									{
										continue;
									}
									
									
									pointer = JsonPointer.compile("/"+keys[1]);
									jsonNodeAtPointer = arryItemNode.at(pointer);
									if ( jsonNodeAtPointer == null )
									{
										continue;
									}
									String mac = jsonNodeAtPointer != null ? jsonNodeAtPointer.asText() : null;
									if( mac == null )
									{
										continue;
									}
									
									ArrayList<String> port_mac_list = port_mac_values_map.containsKey(portIdx) && port_mac_values_map.get(portIdx) != null ?  port_mac_values_map.get(portIdx) : new ArrayList<String>();
									port_mac_list.add( mac );
									port_mac_values_map.put(portIdx, port_mac_list);
								}
							}
						}
						
						// Rows are 0-based, while the port-access and MAC maps are keyed by the
						// 1-based port number; hence the i + 1 lookups.
						for(int i =0; i < portCount; i++)
						{
							String portLine = "";
							
							portLine += portEnabled[0] ? port_values[i][0]+";" : "";
							portLine += portEnabled[1] ? port_values[i][1]+";" : "";
							portLine += portEnabled[2] ? port_values[i][2]+";" : "";
							portLine += portEnabled[3] ? port_values[i][3]+";" : "";
							
							// Each cell has its own catch: when building the value throws, nothing
							// is appended, and the catch then writes one empty field, so a failure
							// affects only that column.
							try
							{
								portLine += portEnabled[4] ? port_values[i][4]+";" : "";
							}
							catch(Exception e)
							{
								portLine += portEnabled[4] ? ";" : "";
							}
							try
							{
								portLine += portEnabled[5] ? port_values[i][5]+";" : "";
							}
							catch(Exception e)
							{
								portLine += portEnabled[5] ? ";" : "";
							}
							try
							{
								portLine += portEnabled[6] ? port_values[i][6]+";" : "";
							}
							catch(Exception e)
							{
								portLine += portEnabled[6] ? ";" : "";
							}
							try
							{
								portLine += portEnabled[7] ? port_values[i][7]+";" : "";
							}
							catch(Exception e)
							{
								portLine += portEnabled[7] ? ";" : "";
							}
							try
							{
								portLine += portEnabled[8] ? port_values[i][8]+";" : "";
							}
							catch(Exception e)
							{
								portLine += portEnabled[8] ? ";" : "";
							}
							try
							{
								portLine += portEnabled[9] ? port_values[i][9]+";" : "";
							}
							catch(Exception e)
							{
								portLine += portEnabled[9] ? ";" : "";
							}
							try
							{
								portLine += portEnabled[10] ? port_values[i][10]+";" : "";
							}
							catch(Exception e)
							{
								portLine += portEnabled[10] ? ";" : "";
							}
							try
							{
								portLine += portEnabled[11] ? port_values[i][11]+";" : "";
							}
							catch(Exception e)
							{
								portLine += portEnabled[11] ? ";" : "";
							}
							try
							{
								// PoE values missing from the responses are null in the array and
								// are written as empty fields.
								portLine += poeEnabled[2] ? (port_poe_values[i][0] != null ? port_poe_values[i][0]  : "")+";" : "";
							}
							catch(Exception e)
							{
								portLine += poeEnabled[2] ? ";" : "";
							}
							try
							{
								portLine += poeEnabled[3] ? (port_poe_values[i][1] != null ? port_poe_values[i][1] : "")+";" : "";
							}
							catch(Exception e)
							{
								portLine += poeEnabled[3] ? ";" : "";
							}
							try
							{
								portLine += poeEnabled[4] ? (port_poe_values[i][2] != null ? port_poe_values[i][2] : "")+";" : "";
							}
							catch(Exception e)
							{
								portLine += poeEnabled[4] ? ";" : "";
							}
							try
							{
								portLine += poeEnabled[5] ? (port_poe_values[i][3] != null ? port_poe_values[i][3]  : "")+";" : "";
							}
							catch(Exception e)
							{
								portLine += poeEnabled[5] ? ";" : "";
							}
							try
							{
								portLine += poeEnabled[6] ? (port_poe_values[i][4] != null ? port_poe_values[i][4]  : "")+";" : "";
							}
							catch(Exception e)
							{
								portLine += poeEnabled[6] ? ";" : "";
							}
							try
							{
								portLine += poeEnabled[7] ? (port_poe_values[i][5] != null ? port_poe_values[i][5]  : "")+";" : "";
							}
							catch(Exception e)
							{
								portLine += poeEnabled[7] ? ";" : "";
							}
							try
							{
								portLine += poeEnabled[8] ? (port_poe_values[i][6] != null ? port_poe_values[i][6] : "")+";" : "";
							}
							catch(Exception e)
							{
								portLine += poeEnabled[8] ? ";" : "";
							}
							try
							{
								portLine += poeEnabled[9] ? (port_poe_values[i][7] != null ? port_poe_values[i][7] : "")+";" : "";
							}
							catch(Exception e)
							{
								portLine += poeEnabled[9] ? ";" : "";
							}
							
							portLine += cdpEnabled[0] ? (port_lldp_values[i][0] != null ? port_lldp_values[i][0] : "")+";" : "";
							portLine += cdpEnabled[1] ? (port_lldp_values[i][1] != null ? port_lldp_values[i][1] : "")+";" : "";
							portLine += cdpEnabled[2] ? (port_lldp_values[i][2] != null ? port_lldp_values[i][2] : "")+";" : "";
							
							// common_line is the device prefix plus this port's fields, and every
							// line written for this port starts with it.
							String common_line = line+portLine;
							String pacc = "";
							// Holds one empty field per enabled port-access column. MAC lines use
							// it so the MAC value stays under the MAC header even though those
							// lines carry no port-access data; with three port-access columns
							// enabled it is ";;;".
							String paccColumns = this.paccEnabled[0] ? ";" : "";
							paccColumns += this.paccEnabled[1] ? ";" : "";
							paccColumns += this.paccEnabled[2] ? ";" : "";
							paccColumns += this.paccEnabled[3] ? ";" : "";
							paccColumns += this.paccEnabled[4] ? ";" : "";
							paccColumns += this.paccEnabled[5] ? ";" : "";
							paccColumns += this.paccEnabled[6] ? ";" : "";
							paccColumns += this.paccEnabled[7] ? ";" : "";
							
							// Each port-access entry on this port adds a full line: the common
							// prefix followed by the enabled entry fields.
							if( port_pacc_values_map != null && port_pacc_values_map.containsKey(i+1) && port_pacc_values_map.get(i+1) != null && port_pacc_values_map.get(i+1).size() > 0 )
							{
								ArrayList<String []> port_entries_list = port_pacc_values_map.get(i+1);
								for(String[] port_entry :  port_entries_list)
								{
									String singleLine ="";
									singleLine += this.paccEnabled[0] ? port_entry[0]+";" : "";
									singleLine += this.paccEnabled[1] ? port_entry[1]+";" : "";
									singleLine += this.paccEnabled[2] ? port_entry[2]+";" : "";
									singleLine += this.paccEnabled[3] ? port_entry[3]+";" : "";
									singleLine += this.paccEnabled[4] ? port_entry[4]+";" : "";
									singleLine += this.paccEnabled[5] ? port_entry[5]+";" : "";
									singleLine += this.paccEnabled[6] ? port_entry[6]+";" : "";
									singleLine += this.paccEnabled[7] ? port_entry[7]+";" : "";
									pacc += common_line + singleLine;
									pacc += System.getProperty("line.separator");
								}
							}
							
							String macs = "";
							try
							{
								if(macTableEnabled[0])
								{
									boolean is_port_uplink_downlink = port_uplink_downlink_role[i];
									if( oneMacAddressTablePerLine )
									{
										// A port's MACs are written unless skipping is on and the
										// port has an uplink or downlink role. In one-per-line
										// mode each MAC gets its own line, ending with that MAC.
										if( port_mac_values_map.containsKey(i+1) && (!skipUplinksDownlinks || (skipUplinksDownlinks && !is_port_uplink_downlink)) )
										{
											ArrayList<String> port_macs = port_mac_values_map.get(i+1);
											for(String mac : port_macs)
											{
												macs += common_line + paccColumns + mac  +";";
												macs += System.getProperty("line.separator");
											}
										}
									}
									else
									{
										if( port_mac_values_map.containsKey(i+1) && (!skipUplinksDownlinks || (skipUplinksDownlinks && !is_port_uplink_downlink)) )
										{
											ArrayList<String> port_macs = port_mac_values_map.get(i+1);
											for(String mac : port_macs)
											{
												macs +=  "["+mac  +"]";
											}
											// Otherwise the MACs are joined in brackets into a
											// single field, so two MACs a and b give "[a][b];"
											// after the prefix and the empty port-access fields.
											// An empty result writes nothing.
											macs = macs.equals("") ? "" : common_line + paccColumns + macs +";" + System.getProperty("line.separator");
										}
									}
								}
							}
							catch(Exception e)
							{
								// A failure in the MAC step drops only this port's MAC lines, and
								// it is logged.
								macs = "";
								NmpLogManager.getLogManager().debugLog(e);
							}
							// Port-access lines come first, then MAC lines, each repeating the
							// port fields; only a port with neither gets its plain common line. A
							// port with two users and three MACs in one-per-line mode therefore
							// yields five lines, and a port with no such data yields one.
							boolean commonLineAdded = false;
							if( !pacc.equals("") )
							{
								writer.append(pacc);
								commonLineAdded = true;
							}
							
							if(!macs.equals("") )
							{
								writer.append(macs);
								commonLineAdded = true;
							}
							
							if( !commonLineAdded )
							{
								writer.append(common_line);
								writer.append(System.getProperty("line.separator"));
							}
						}
						
					}
				}
				// switches read over XML frames
				else if( treeNode.getDeviceObject().getDeviceType() == 110   
						|| treeNode.getDeviceObject().getDeviceType() == 115  	)
				{
					DeviceObject device = treeNode.getDeviceObject();
					String line;
					// XML switches in device-line mode write the same columns as the JSON branch,
					// but each value is read from a named frame and path through XmlHandler. Flag
					// values of "0" become off or false, and anything else becomes on or true.
					if( !portEnabled[0] )
					{
						line = ( deviceEnabled[0] ? XmlHandler.getXmlHandlerInstance().getValue_stax(device, "factory_config", XmlHandler.xpath_config_factory_article_number)+";" : "" )
							 + ( deviceEnabled[1] ? XmlHandler.getXmlHandlerInstance().getValue_stax(device, "factory_config", XmlHandler.xpath_config_factory_serial_number)+";" : "" )
							 + ( deviceEnabled[2] ? XmlHandler.getXmlHandlerInstance().getValue_stax(device, "system_status", XmlHandler.xpath_status_system_firmware_running_version)+";" : "" )
							 + ( deviceEnabled[3] ? XmlHandler.getXmlHandlerInstance().getValue_stax(device, "snmp_config", XmlHandler.xpath_config_snmp_device_info_sys_name)+";" : "" )
							 + ( deviceEnabled[4] ? XmlHandler.getXmlHandlerInstance().getValue_stax(device, "snmp_config", XmlHandler.xpath_config_snmp_device_info_sys_contact)+";" : "" )
							 + ( deviceEnabled[5] ? XmlHandler.getXmlHandlerInstance().getValue_stax(device, "snmp_config", XmlHandler.xpath_config_snmp_device_info_sys_location)+";" : "" )
							 + ( deviceEnabled[6] ? XmlHandler.getXmlHandlerInstance().getValue_stax(device, "system_config", XmlHandler.xpath_config_system_inventory)+";" : "" )
							 + ( deviceEnabled[7] ? XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_module_info_hardware_version, 0)+";" : "" )
							 + ( deviceEnabled[8] ? XmlHandler.getXmlHandlerInstance().getValue_stax(device, "system_status", XmlHandler.xpath_status_system_temperature)+";" : "" )
							 + ( ipEnabled[0] ? ((XmlHandler.getXmlHandlerInstance().getValue_stax(device, "ip_config", XmlHandler.xpath_config_ip_v4_config_dhcp_mode)).equals("0") ? "off" : "on")+";" : "" )
							 + device.getDeviceAddress()+";"
							 + ( ipEnabled[2] ? XmlHandler.getXmlHandlerInstance().getValue_stax(device, "ip_config", XmlHandler.xpath_config_ip_v4_config_static_subnet_mask)+";" : "" )
							 + ( ipEnabled[3] ? XmlHandler.getXmlHandlerInstance().getValue_stax(device, "ip_config", XmlHandler.xpath_config_ip_v4_config_static_gateway)+";" : "" )
							 + ( ipEnabled[4] ? XmlHandler.getXmlHandlerInstance().getValue_stax(device, "factory_config", XmlHandler.xpath_config_factory_device_mac)+";" : "" )
							 + ( vlanEnabled[0] ? ((XmlHandler.getXmlHandlerInstance().getValue_stax(device, "vlan_config", XmlHandler.xpath_config_vlan_enable_vlan_filtering)).equals("0") ? "false" : "true")+";" : "" )
							 + ( vlanEnabled[1] ? ((XmlHandler.getXmlHandlerInstance().getValue_stax(device, "vlan_config", XmlHandler.xpath_config_vlan_vlan_id_config_force_default_vlan_ids)).equals("0") ? "false" : "true")+";" : "" )
							 + ( vlanEnabled[2] ? XmlHandler.getXmlHandlerInstance().getValue_stax(device, "vlan_config", XmlHandler.xpath_config_vlan_vlan_id_config_voice_vlan_id)+";" : "" )
							 + ( vlanEnabled[3] ? XmlHandler.getXmlHandlerInstance().getValue_stax(device, "vlan_config", XmlHandler.xpath_config_vlan_vlan_id_config_rstp_vlan_id)+";" : "" )
							 + ( vlanEnabled[4] ? XmlHandler.getXmlHandlerInstance().getValue_stax(device, "vlan_config", XmlHandler.xpath_config_vlan_vlan_id_config_unauthorized_vlan_id)+";" : "" )
							 + ( poeEnabled[0] ? XmlHandler.getXmlHandlerInstance().getValue_stax(device, "poe_config", XmlHandler.xpath_config_poe_poe_max_power_available)+";" : "" )
							 + ( poeEnabled[1] ? ";" : "" );
						writer.append(line);
						writer.append(System.getProperty("line.separator"));
					}
					else
					{
						int portCount = 0;
						try
						{
							// The port count comes from the hardware status frame. An unreadable
							// count becomes 0, and the device then writes no line at all in port
							// mode.
							portCount = Integer.parseInt( XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_num_of_ports));
						}
						catch(Exception e)
						{
							portCount = 0;
						}
						
						ArrayList<String> vlan_ids = null;
						// The VLAN ID list is fetched only when membership is exported; its size
						// bounds the filter entries scanned for each port.
						if( portEnabled[11] )
						{
							vlan_ids = XmlHandler.getXmlHandlerInstance().getValueList_stax(device, "vlan_config",  XmlHandler.xpath_config_vlan_filter_config_vlan_id);
						}
						
						ArrayList<String> entry_state = null;
						ArrayList<String> port = null;
						boolean paccStatusEnabled = false;
						// The port-access status lists are fetched only when at least one
						// port-access column is enabled.
						for(boolean isEnabled : this.paccEnabled )
						{
							paccStatusEnabled |=isEnabled;
						}
						if( paccStatusEnabled )
						{
							entry_state = XmlHandler.getXmlHandlerInstance().getValueList_stax(device, "pacc_status",  XmlHandler.xpath_status_pacc_user_status_entry_state);
							port = XmlHandler.getXmlHandlerInstance().getValueList_stax(device, "pacc_status", XmlHandler.xpath_status_pacc_user_status_port);
						}
						
						
						ArrayList<String> mac_table = null;
						if( macTableEnabled[0] )
						{
							// The MAC state list is fetched only for the MAC column; its size sets
							// how many MAC table entries are scanned below.
							mac_table = XmlHandler.getXmlHandlerInstance().getValueList_stax(device, "mac_status", XmlHandler.xpath_status_mac_mac_table_state);
						}
						
						
						
						// Numeric codes from the frames index these tables; a speed code "2", for
						// example, becomes 100_MBIT. A code that is not a number, or that points
						// past the end of its table, throws inside the cell's try and produces an
						// empty field.
						String[] speedUsed = new String[] { "DOWN", "10_MBIT", "100_MBIT", "1000_MBIT" };
						String[] fullDuplexUsed = new String[] { "HALF", "FULL" };
						String[] mdiMdixUsed = new String[] { "MDI", "MDIX" };
						String[] poeModes = new String[] { "DISABLED", "AUTOMATIC", "CLASS_0", "CLASS_1", "CLASS_2", "CLASS_3", "CLASS_4", "FORCED_ON" };
						String[] poePlus = new String[] { "DISABLED", "ENABLED", "LLDP_CONTROLLED" };
						// Determined class 255 is handled separately as IS_UNKNOWN before this
						// table is indexed.
						String[] determinedClasses = new String[] { "IS_CLASS_0 (approx. 12.5 W)",  "IS_CLASS_1 (approx. 4.0 W)",  "IS_CLASS_2 (approx. 6.5 W)",  "IS_CLASS_3 (approx. 12.5 W)",  "IS_CLASS_4 (approx. 15W)", "IS_OVERLOADED", "", "PROBES_NOT_EQUAL" };
						String[] poeCondition = new String[] { "DISABLED", "POWER_OFF", "DISCOVERING", "POWERED", "CLASS_MISMATCH", "SHORT_CIRCUIT", "REJECTED", "OVER_CURRENT", "OVER_TEMP", "VOLTAGE_TOO_LOW" };
						String[] vlanModes = new String[] { "Access", "Hybrid", "Trunk" };
						// The same device prefix as in the single-line case, built once and reused
						// for every port.
						line = ( deviceEnabled[0] ? XmlHandler.getXmlHandlerInstance().getValue_stax(device, "factory_config", XmlHandler.xpath_config_factory_article_number)+";" : "" )
						 + ( deviceEnabled[1] ? XmlHandler.getXmlHandlerInstance().getValue_stax(device, "factory_config", XmlHandler.xpath_config_factory_serial_number)+";" : "" )
						 + ( deviceEnabled[2] ? XmlHandler.getXmlHandlerInstance().getValue_stax(device, "system_status", XmlHandler.xpath_status_system_firmware_running_version)+";" : "" )
						 + ( deviceEnabled[3] ? XmlHandler.getXmlHandlerInstance().getValue_stax(device, "snmp_config", XmlHandler.xpath_config_snmp_device_info_sys_name)+";" : "" )
						 + ( deviceEnabled[4] ? XmlHandler.getXmlHandlerInstance().getValue_stax(device, "snmp_config", XmlHandler.xpath_config_snmp_device_info_sys_contact)+";" : "" )
						 + ( deviceEnabled[5] ? XmlHandler.getXmlHandlerInstance().getValue_stax(device, "snmp_config", XmlHandler.xpath_config_snmp_device_info_sys_location)+";" : "" )
						 + ( deviceEnabled[6] ? XmlHandler.getXmlHandlerInstance().getValue_stax(device, "system_config", XmlHandler.xpath_config_system_inventory)+";" : "" )
						 + ( deviceEnabled[7] ? XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_module_info_hardware_version, 0)+";" : "" )
						 + ( deviceEnabled[8] ? XmlHandler.getXmlHandlerInstance().getValue_stax(device, "system_status", XmlHandler.xpath_status_system_temperature)+";" : "" )
						 + ( ipEnabled[0] ? ((XmlHandler.getXmlHandlerInstance().getValue_stax(device, "ip_config", XmlHandler.xpath_config_ip_v4_config_dhcp_mode)).equals("0") ? "off" : "on")+";" : "" )
						 + ( ipEnabled[1] ? device.getDeviceAddress()+";" : "")
						 + ( ipEnabled[2] ? XmlHandler.getXmlHandlerInstance().getValue_stax(device, "ip_config", XmlHandler.xpath_config_ip_v4_config_static_subnet_mask)+";" : "" )
						 + ( ipEnabled[3] ? XmlHandler.getXmlHandlerInstance().getValue_stax(device, "ip_config", XmlHandler.xpath_config_ip_v4_config_static_gateway)+";" : "" )
						 + ( ipEnabled[4] ? XmlHandler.getXmlHandlerInstance().getValue_stax(device, "factory_config", XmlHandler.xpath_config_factory_device_mac)+";" : "" )
						 + ( vlanEnabled[0] ? ((XmlHandler.getXmlHandlerInstance().getValue_stax(device, "vlan_config", XmlHandler.xpath_config_vlan_enable_vlan_filtering)).equals("0") ? "false" : "true")+";" : "" )
						 + ( vlanEnabled[1] ? ((XmlHandler.getXmlHandlerInstance().getValue_stax(device, "vlan_config", XmlHandler.xpath_config_vlan_vlan_id_config_force_default_vlan_ids)).equals("0") ? "false" : "true")+";" : "" )
						 + ( vlanEnabled[2] ? XmlHandler.getXmlHandlerInstance().getValue_stax(device, "vlan_config", XmlHandler.xpath_config_vlan_vlan_id_config_voice_vlan_id)+";" : "" )
						 + ( vlanEnabled[3] ? XmlHandler.getXmlHandlerInstance().getValue_stax(device, "vlan_config", XmlHandler.xpath_config_vlan_vlan_id_config_rstp_vlan_id)+";" : "" )
						 + ( vlanEnabled[4] ? XmlHandler.getXmlHandlerInstance().getValue_stax(device, "vlan_config", XmlHandler.xpath_config_vlan_vlan_id_config_unauthorized_vlan_id)+";" : "" )
						 + ( poeEnabled[0] ? XmlHandler.getXmlHandlerInstance().getValue_stax(device, "poe_config", XmlHandler.xpath_config_poe_poe_max_power_available)+";" : "" )
						 + ( poeEnabled[1] ? ";" : "" );
						
						
						// Built only when the MAC table was read. It is keyed by each entry's raw
						// port string, which the port loop matches against the 0-based port number
						// written as text.
						HashMap<String, ArrayList<String>> macs_per_port = null;
						if( macTableEnabled[0] && mac_table != null )
						{
							macs_per_port = new HashMap<String, ArrayList<String>>();
							for(int mac_idx =0; mac_idx < mac_table.size(); mac_idx++)
							{
								String macAddress = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "mac_status", XmlHandler.xpath_status_mac_mac_table_mac, mac_idx);
								// An empty MAC ends the scan, so no entries after the first empty
								// one are read.
								if( macAddress.equals("") )
									break;
								// Entries whose state is "0" are left out of the map.
								if( !XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "mac_status", XmlHandler.xpath_status_mac_mac_table_state, mac_idx).equals("0") )
								{
									String portIdx = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "mac_status", XmlHandler.xpath_status_mac_mac_table_port, mac_idx);
									if( !macs_per_port.containsKey(portIdx) )
									{
										macs_per_port.put(portIdx, new ArrayList<String>());
									}
									macs_per_port.get(portIdx).add(macAddress);
								}
							}
							
						}
						
						for(int portNum = 0; portNum < portCount; portNum++)
						{
							String portLine = "";
							
							// The port-number column holds whatever getPortIndex returns for the
							// 0-based position, not the loop counter itself.
							portLine += portEnabled[0] ? XmlHandler.getXmlHandlerInstance().getPortIndex(device, ""+portNum)+";" : "";
							portLine += portEnabled[1] ? XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_config", XmlHandler.xpath_config_port_config_alias, portNum)+";" : "";
							portLine += portEnabled[2] ? (XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_config", XmlHandler.xpath_config_port_config_port_operation, portNum).equals("1") ? "true" : "false") +";" : "";
							portLine += portEnabled[3] ? (XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_config", XmlHandler.xpath_config_port_config_auto_negotiation, portNum).equals("1") ? "true" : "false") +";" : "";
							try
							{
								portLine += portEnabled[4] ? speedUsed[Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_status", XmlHandler.xpath_status_port_status_speed_used, portNum))]+";" : "";
							}
							catch(Exception e)
							{
								portLine += portEnabled[4] ? ";" : "";
							}
							
							try
							{
								portLine += portEnabled[5] ? fullDuplexUsed[Integer.parseInt( XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_status", XmlHandler.xpath_status_port_status_full_duplex_used, portNum ) ) ]+";" : "";
							}
							catch(Exception e)
							{
								portLine += portEnabled[5] ? ";" : "";
							}
							
							try
							{
								portLine += portEnabled[6] ? mdiMdixUsed[Integer.parseInt( XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_status", XmlHandler.xpath_status_port_status_mdi_used, portNum ) ) ]+";" : "";
							}
							catch(Exception e)
							{
								portLine += portEnabled[6] ? ";" : "";
							}
							
							try
							{
								portLine += portEnabled[7] ? vlanModes[Integer.parseInt( XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "vlan_config", XmlHandler.xpath_config_vlan_port_config_vlan_mode, portNum ) ) ]+";" : "";
							}
							catch(Exception e)
							{
								portLine += portEnabled[7] ? ";" : "";
							}
							try
							{
								portLine += portEnabled[8] ? XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "vlan_config", XmlHandler.xpath_config_vlan_port_config_default_vlan_id, portNum)+";" : "";
							}
							catch(Exception e)
							{
								portLine += portEnabled[8] ? ";" : "";
							}
							
							try
							{
								portLine += portEnabled[9] ? ( XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "vlan_config", XmlHandler.xpath_config_vlan_port_config_force_default_vlan_id, portNum).equals("1") ? "true" : "false") +";" : "";
							}
							catch(Exception e)
							{
								portLine += portEnabled[9] ? ";" : "";
							}
							try
							{
								portLine += portEnabled[10] ? (XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "vlan_config", XmlHandler.xpath_config_vlan_port_config_default_priority, portNum))+";" : "";
							}
							catch(Exception e)
							{
								portLine += portEnabled[10] ? ";" : "";
							}
							try
							{
								// Membership lists every VLAN filter entry in mode "1" whose
								// port-member mask has this port's bit set, writing each such VLAN
								// as "[vid/alias]".
								if(portEnabled[11] && vlan_ids != null )
								{
									String members = "";
									for(int vlan_id=0; vlan_id < vlan_ids.size(); vlan_id++)
									{
										if( XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "vlan_config", XmlHandler.xpath_config_vlan_filter_config_entry_mode, vlan_id).equals("1") )
										{
											long portMembers = XmlHandler.converter_toLongValue(XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "vlan_config", XmlHandler.xpath_config_vlan_filter_config_port_members, vlan_id));
											// Bit portNum of the member mask marks membership. A
											// mask of 5 (binary 101) includes ports 0 and 2, so
											// port 2 shows the VLAN and port 1 does not.
											if( (portMembers & (int)Math.pow(2, portNum)) != 0 )
											{
												String vlanAlias = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "vlan_config", XmlHandler.xpath_config_vlan_filter_config_alias, vlan_id);
												members += "["+vlan_ids.get(vlan_id)+"/"+vlanAlias+"]";
											}
										}
									}
									portLine += portEnabled[11] ? members+";" : "";
								}
							}
							catch(Exception e)
							{
								portLine += portEnabled[11] ? ";" : "";
							}
							
							try
							{
								portLine += poeEnabled[2] ? poeModes[Integer.parseInt( XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "poe_config", XmlHandler.xpath_config_poe_config_mode, portNum ) ) ]+";" : "";
							}
							catch(Exception e)
							{
								portLine += poeEnabled[2] ? ";" : "";
							}

							try
							{
								portLine += poeEnabled[3] ? poePlus[Integer.parseInt( XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "poe_config", XmlHandler.xpath_config_poe_config_mode, portNum ) ) ]+";" : "";
							}
							catch(Exception e)
							{
								portLine += poeEnabled[3] ? ";" : "";
							}
							
							try
							{
								// XML switches give PoE columns 4 and 5 no value, so only an empty
								// field is written for them.
								portLine += poeEnabled[4] ? ";" : "";
							}
							catch(Exception e)
							{
								portLine += poeEnabled[4] ?  ";" : "";
							}
							
							try
							{
								portLine += poeEnabled[5] ? ";" : "";
							}
							catch(Exception e)
							{
								portLine += poeEnabled[5] ?  ";" : "";
							}

							try
							{
								portLine += poeEnabled[6] ? (Integer.parseInt( XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "poe_config", XmlHandler.xpath_config_poe_config_priority_port, portNum ) ) == 0 ? "false" : "true" )+";" : "";
							}
							catch(Exception e)
							{
								portLine += poeEnabled[6] ? ";" : "";
							}
							
							try
							{
								// Code 255 is written as IS_UNKNOWN; any other code indexes
								// determinedClasses.
								if( Integer.parseInt( XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "poe_status", XmlHandler.xpath_status_poe_status_determined_class, portNum ) ) == 255)
								{
									portLine += poeEnabled[7] ? "IS_UNKNOWN;" : "";
								}
								else
								{
									portLine += poeEnabled[7] ? determinedClasses[Integer.parseInt( XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "poe_status", XmlHandler.xpath_status_poe_status_determined_class, portNum ) ) ]+";" : "";
								}
							}
							catch(Exception e)
							{
								portLine += poeEnabled[7] ? ";" : "";
							}
							
							try
							{
								portLine += poeEnabled[8] ? poeCondition[Integer.parseInt( XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "poe_status", XmlHandler.xpath_status_poe_status_condition, portNum ) ) ]+";" : "";
							}
							catch(Exception e)
							{
								portLine += poeEnabled[8] ? ";" : "";
							}
							
							try
							{
								// Output power is written with a " mW" suffix, for example "3400
								// mW;".
								portLine += poeEnabled[9] ? XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "poe_status", XmlHandler.xpath_status_poe_status_output_power, portNum)+" mW;" : "";
							}
							catch(Exception e)
							{
								portLine += poeEnabled[9] ? ";" : "";
							}
							
							portLine += cdpEnabled[0] ? XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "lldp_status", XmlHandler.xpath_status_lldp_received_overview_chassis_id, portNum)+";" : "";
							portLine += cdpEnabled[1] ? XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "lldp_status", XmlHandler.xpath_status_lldp_received_overview_mgmt_ip, portNum)+";" : "";
							portLine += cdpEnabled[2] ? XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "lldp_status", XmlHandler.xpath_status_lldp_received_overview_port_identification, portNum)+";" : "";
							
							
							String common_line = line+portLine;
							
							String pacc = "";
							String paccColumns = this.paccEnabled[0] ? ";" : "";
							paccColumns += this.paccEnabled[1] ? ";" : "";
							paccColumns += this.paccEnabled[2] ? ";" : "";
							paccColumns += this.paccEnabled[3] ? ";" : "";
							paccColumns += this.paccEnabled[4] ? ";" : "";
							paccColumns += this.paccEnabled[5] ? ";" : "";
							paccColumns += this.paccEnabled[6] ? ";" : "";
							paccColumns += this.paccEnabled[7] ? ";" : "";
							// Port-access lines need the pacc_status frame and the entry states
							// read above. port and entry_state are parallel lists, matched by
							// entry index.
							if( device.checkDeviceXmlDataFrame("pacc_status") && entry_state != null  )
							{
								boolean any_valid_pacc_data = false;
								// A first pass looks for an entry on this port with a non-zero
								// state, so the seven other lists are read only for ports that
								// have such entries.
								for(int entry_id = 0; entry_id < entry_state.size(); entry_id++)
								{
									if( !entry_state.get(entry_id).equals("0") && port.get(entry_id).equals(""+portNum) )
									{
										any_valid_pacc_data = true;
										break;
									}
								}
								
								if( any_valid_pacc_data )
								{
									ArrayList<String> user_mac =XmlHandler.getXmlHandlerInstance().getValueList_stax(device, "pacc_status", XmlHandler.xpath_status_pacc_user_status_user_mac);
									ArrayList<String> user_name = XmlHandler.getXmlHandlerInstance().getValueList_stax(device, "pacc_status", XmlHandler.xpath_status_pacc_user_status_user_name);
									ArrayList<String> auth_state = XmlHandler.getXmlHandlerInstance().getValueList_stax(device, "pacc_status", XmlHandler.xpath_status_pacc_user_status_authorization_state);
									ArrayList<String> auth_mode = XmlHandler.getXmlHandlerInstance().getValueList_stax(device, "pacc_status", XmlHandler.xpath_status_pacc_user_status_authorization_mode);
									ArrayList<String> vlan_alias = XmlHandler.getXmlHandlerInstance().getValueList_stax(device, "pacc_status", XmlHandler.xpath_status_pacc_user_status_vlan_alias);
									ArrayList<String> vlan_id = XmlHandler.getXmlHandlerInstance().getValueList_stax(device, "pacc_status", XmlHandler.xpath_status_pacc_user_status_vlan_id);
									ArrayList<String> login_time_stamp = XmlHandler.getXmlHandlerInstance().getValueList_stax(device, "pacc_status", XmlHandler.xpath_status_pacc_user_status_login_time_stamp);
									for(int entry_id = 0; entry_id < entry_state.size(); entry_id++)
									{
										if( !entry_state.get(entry_id).equals("0") && port.get(entry_id).equals(""+portNum) )
										{
											String singleLine ="";
											// getTemplateMaskDefine turns the raw entry state,
											// authorization state and mode into the names defined
											// for their paths; the other fields are written raw.
											singleLine += this.paccEnabled[0] ? XmlHandler.getXmlHandlerInstance().getTemplateMaskDefine(device, "pacc_status", XmlHandler.xpath_status_pacc_user_status_entry_state, entry_state.get(entry_id))+";" : "";
											singleLine += this.paccEnabled[1] ? XmlHandler.getXmlHandlerInstance().getTemplateMaskDefine(device, "pacc_status", XmlHandler.xpath_status_pacc_user_status_authorization_state, auth_state.get(entry_id))+";" : "";
											singleLine += this.paccEnabled[2] ? XmlHandler.getXmlHandlerInstance().getTemplateMaskDefine(device, "pacc_status", XmlHandler.xpath_status_pacc_user_status_authorization_mode, auth_mode.get(entry_id))+";" : "";
											singleLine += this.paccEnabled[3] ? user_mac.get(entry_id)+";" : "";
											singleLine += this.paccEnabled[4] ? user_name.get(entry_id)+";" : "";
											singleLine += this.paccEnabled[5] ? vlan_id.get(entry_id)+";" : "";
											singleLine += this.paccEnabled[6] ? vlan_alias.get(entry_id)+";" : "";
											singleLine += this.paccEnabled[7] ?  login_time_stamp.get(entry_id)+";" : "";
											pacc += common_line + singleLine;
											pacc += System.getProperty("line.separator");
										}
									}
								}
							}
							
							String macs = "";
							try
							{
								if(macTableEnabled[0] && mac_table != null)
								{
									// The port role is read once per port and matters only when
									// skipUplinksDownlinks is set, in which case ports with role
									// "2" or "3" have their MACs left out.
									String port_role =  XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_config", XmlHandler.xpath_config_port_config_role, portNum);
									if( oneMacAddressTablePerLine )
									{
										// macs_per_port is non-null here, because it is built
										// whenever the MAC column is enabled and mac_table is
										// non-null.
										if( macs_per_port.containsKey( ""+(portNum) ) && (!skipUplinksDownlinks || (skipUplinksDownlinks && !port_role.equals("2") && !port_role.equals("3"))) )
										{
											ArrayList<String> port_macs = macs_per_port.get( ""+(portNum) );
											for(String mac : port_macs)
											{
												macs += common_line + paccColumns + mac  +";";
												macs += System.getProperty("line.separator");
											}
										}
									}
									else
									{
										if( macs_per_port.containsKey( ""+(portNum) ) && (!skipUplinksDownlinks || (skipUplinksDownlinks && !port_role.equals("2") && !port_role.equals("3"))) )
										{
											ArrayList<String> port_macs = macs_per_port.get( ""+(portNum) );
											for(String mac : port_macs)
											{
												macs +=  "["+mac  +"]";
											}
											macs = macs.equals("") ? "" : common_line + paccColumns + macs +";" + System.getProperty("line.separator");
										}
									}
								}
							}
							catch(Exception e)
							{
								macs = "";
								NmpLogManager.getLogManager().debugLog(e);
							}
							// Same output order as in the JSON branch: port-access lines first,
							// then MAC lines, else the plain port line.
							boolean commonLineAdded = false;
							if( !pacc.equals("") )
							{
								writer.append(pacc);
								commonLineAdded = true;
							}
							
							if(!macs.equals("") )
							{
								writer.append(macs);
								commonLineAdded = true;
							}
							
							if( !commonLineAdded )
							{
								writer.append(common_line);
								writer.append(System.getProperty("line.separator"));
							}
						}
					}
					
				}
				// switches read over UDP frames
				else if( treeNode.getDeviceObject().getDeviceType() == 100 )
				{
					DeviceObject device = treeNode.getDeviceObject();
					String line;
					// UDP switches keep their data in frames named by letters, read key by key
					// through getUdpData; when a frame is missing, the fields that test for it get
					// "-". Values are fetched into locals only for enabled columns, except the
					// article number and the address, which the port code also needs.
					String ipAddress = device.getDeviceAddress();
					String articleNumber = device.checkDeviceUdpDataFrame("M") ? device.getUdpData("M", "ARTNO") : "-";
					String serialNo = deviceEnabled[1] ? (device.checkDeviceUdpDataFrame("M") ? device.getUdpData("M", "SERNO") : "-") : "";
					String firmwareVersion = deviceEnabled[2] ? (device.checkDeviceUdpDataFrame("M") ? device.getUdpData("M", "SREV") : "-") : "";
					String devName = deviceEnabled[3] ? (device.checkDeviceUdpDataFrame("M") ? device.getUdpData("M", "UDS") : "-"): "";
					String systemContact = deviceEnabled[4] ? device.getDeviceContact() : "";
					String systemLocation = deviceEnabled[5] ? device.getDeviceLocation() : "";
					
					String inventoryString = deviceEnabled[6] ? device.getDeviceInventoryString() : "";
					String hardwareVersion = deviceEnabled[7] ? device.getDeviceHardwareVersion() : "";
					String temperature = deviceEnabled[8] ? device.getDeviceTemperature() : "";
					
					String dhcpMode = ipEnabled[0] ? device.getDeviceDhcpMode() : "";
					String subnetMask = ipEnabled[2] ? device.getDeviceSubnetMask() : "";
					String gateway = ipEnabled[3] ? device.getDeviceGatewayAddress() : "";
					String macAddress = ipEnabled[4] ? device.getDeviceMac() : "";
					
					// The VLAN flags are turned into words: VEE "1" gives true, and NR "0" gives
					// no while any other NR gives yes.
					String vlanFilteringEnabled  = vlanEnabled[0] ? ( device.checkDeviceUdpDataFrame("V") ? (device.getUdpData("V", "VEE").equals("1") ? "true" : "false") : "-"): "";
					String forceDefaultVid = vlanEnabled[1] ? ( device.checkDeviceUdpDataFrame("V") ? (device.getUdpData("V", "NR").equals("0") ? "no" : "yes") : "-"): "";
					String voiceVid =  vlanEnabled[2] ? ( device.checkDeviceUdpDataFrame("L") ? device.getUdpData("L", "VVID") : "-"): "";
					String rstpVid =  vlanEnabled[3] ? ( device.checkDeviceUdpDataFrame("L") ? device.getUdpData("L", "RSTPVID") : "-"): "";
					String unauthVid =  vlanEnabled[4] ? ( device.checkDeviceUdpDataFrame("L") ? device.getUdpData("L", "UVID") : "-"): "";
					
					String poeMaxTotalInput = poeEnabled[0] ? ( device.checkDeviceUdpDataFrame("M") ? device.getUdpData("M", "POLMTP") : "-") : "";
					String poeExtVoltRange = "";
					if(poeEnabled[1] )
					{
						try
						{
							int[] frameVersion = new int[] {1};
							frameVersion[0] = Integer.parseInt( device.getUdpData("L", "VN") );
							// The extended-range flag is "true" only when SF2_13 is "1", the L
							// frame's version VN is at least 2 and MIBI_3 is "1". Any other
							// combination gives "false", and a version that does not parse gives
							// "-".
							poeExtVoltRange = (!device.getUdpData("L", "SF2_13").equals("1") || frameVersion[0] < 2 || !device.getUdpData("L", "MIBI_3").equals("1")) ? "false" : "true";
						}
						catch(Exception e)
						{
							poeExtVoltRange = "-";
						}
					}
					if( !portEnabled[0] )
					{
						line = (deviceEnabled[0] ? articleNumber+";" : "" )
							 + (deviceEnabled[1] ? serialNo+";" : "" )
							 + (deviceEnabled[2] ? firmwareVersion+";" : "" )
							 + (deviceEnabled[3] ? devName+";" : "" )
							 + (deviceEnabled[4] ? systemContact+";" : "" )
							 + (deviceEnabled[5] ? systemLocation+";" : "" )
							 + (deviceEnabled[6] ? inventoryString+";" : "" )
							 + (deviceEnabled[7] ? hardwareVersion+";" : "" )
							 + (deviceEnabled[8] ? temperature+";" : "" )
							 + (ipEnabled[0] ? dhcpMode+";" : "" )
							 + (ipEnabled[1] ? ipAddress+";" : "" )
							 + (ipEnabled[2] ? subnetMask+";" : "" )
							 + (ipEnabled[3] ? gateway+";" : "" )
							 + (ipEnabled[4] ? macAddress+";" : "" )
							 + (vlanEnabled[0] ? vlanFilteringEnabled+";" : "" )
							 + (vlanEnabled[1] ? forceDefaultVid+";" : "" )
							 + (vlanEnabled[2] ? voiceVid+";" : "" )
							 + (vlanEnabled[3] ? rstpVid+";" : "" )
							 + (vlanEnabled[4] ? unauthVid+";" : "" )
							 + (poeEnabled[0] ? poeMaxTotalInput+";" : "")
							 + (poeEnabled[1] ? poeExtVoltRange+";" : "")
							 ; 
						writer.append(line);
						writer.append(System.getProperty("line.separator"));
					}
					else
					{
						// The port count, and all port attributes below, come from Switch helpers
						// keyed by the article number.
						int portCount = Switch.getPortCount( articleNumber );
						// Mode, PD class and status codes index these tables; a code past the end
						// throws and falls into the PoE catch below.
						String[] poeModes = new String[] {"disabled", "802.3af", "forced" };
						String[] pdClasses = new String[] {"0 (max. 15.4 W)", "1 (max. 4.0 W)", "2 (max. 7.0 W)", "3 (max. 15.4 W)", "4 (reserved)"};
						String[] poeStatus = new String[] {"off", "discovering", "powered", "fault", "disabled", "rejected", "unknown", "unknown", "over-current", "unknown"};
						String[] vlanModes = new String[] { "Access", "Hybrid", "Trunk" };
						
						// The manager port's bit number in the switch's internal port numbering;
						// MAC table port numbers are renumbered around it further down.
						final int managerIndex = Switch.getPortVlanMemberBitNo( articleNumber, 0 );
						// port 0 is the manager port
						for(int i = 0; i <= portCount; i++)
						{
							// Mask of the non-uplink ports for this article. It depends only on
							// the article, although it is read again for every row.
							int portMask = Switch.getNoUplinkPortMask( articleNumber );
							
							// Every row repeats the article, serial, name and address, but the
							// other device-wide values appear only on row 0, the manager row; rows
							// 1 and up get empty fields there. With firmware enabled, for example,
							// row 0 holds the version and rows 1 to portCount hold just ";".
							line = (deviceEnabled[0] ? articleNumber+";" : "" )
								 + (deviceEnabled[1] ? serialNo+";" : "" )
								 + (deviceEnabled[2] ? (i == 0 ? firmwareVersion+";" : ";") : "" )
								 + (deviceEnabled[3] ? devName+";" : "" )
								 + (deviceEnabled[4] ? (i == 0 ? systemContact+";" : ";") : "" )
								 + (deviceEnabled[5] ? (i == 0 ? systemLocation+";" : ";") : "" )
								 + (deviceEnabled[6] ? (i == 0 ? inventoryString+";" : ";") : "" )
								 + (deviceEnabled[7] ? (i == 0 ? hardwareVersion+";" : ";") : "" )
								 + (deviceEnabled[8] ? (i == 0 ? temperature+";" : ";") : "" )
								 + (ipEnabled[0] ? (i == 0 ? dhcpMode+";" : ";") : "" )
								 + (ipEnabled[1] ? ipAddress+";" : "" )
								 + (ipEnabled[2] ? (i == 0 ? subnetMask+";" : ";") : "" )
								 + (ipEnabled[3] ? (i == 0 ? gateway+";" : ";") : "" )
								 + (ipEnabled[4] ? (i == 0 ? macAddress+";" : ";") : "" ) 
								 + (vlanEnabled[0] ? (i == 0 ? vlanFilteringEnabled+";" : ";") : "" )
								 + (vlanEnabled[1] ? (i == 0 ? forceDefaultVid+";" : ";") : "" )
								 + (vlanEnabled[2] ? (i == 0 ? voiceVid+";" : ";") : "" )
								 + (vlanEnabled[3] ? (i == 0 ? rstpVid+";" : ";") : "" )
								 + (vlanEnabled[4] ? (i == 0 ? unauthVid+";" : ";") : "" )
								 + (poeEnabled[0] ? (i == 0 ? poeMaxTotalInput+";" : ";") : "") 
								 + (poeEnabled[1] ? (i == 0 ? poeExtVoltRange+";" : ";") : "") 
								 ; 


							// Row 0 is labelled "Manager", and every other port "i [connector]",
							// with the connector text from Switch.
							line += portEnabled[0] ? (i == 0 ? "Manager;" : i+" ["+Switch.getPortConnector(articleNumber,  i )+"];") : "";
							line += portEnabled[1] ? (i == 0 ? ";" : (device.checkDeviceUdpDataFrame("U") ? (device.getUdpData("U", "PA"+i)+";") : ";")) : "";
							line += portEnabled[2] ? (i == 0 ? ";" : (Switch.getPortStatus_Settings( device, articleNumber,  i) ? "true;" : "false;") ) : "";
							line += portEnabled[3] ? (i == 0 ? ";" : (Switch.getPortAutoNegotiation_Settings(device, articleNumber, i) ? "true;" : "false;") ) : "";
							line += portEnabled[4] ? (i == 0 ? ";" : (Switch.getPortSpeed_Status(device, articleNumber, i)+";") ) : "";
							line += portEnabled[5] ? (i == 0 ? ";" : (Switch.getPortDuplex_Status(device, articleNumber, i)+";") ) : "";
							line += portEnabled[6] ? (i == 0 ? ";" : (Switch.getPortMdiMdix_Settings(device, articleNumber, i)+";") ) : "";
							
							String portVlanMode = "";
							String portVid = "";
							String portForceVid = "";
							String portVlanPrio = "";
							String portVlanMembership = "";
							try
							{
								// Up to 16 VLAN entries are scanned, unless both the L and W
								// frames exist and L's VLF parses, in which case that value gives
								// the count.
								int vlanNo = 16;
								if( device.checkDeviceUdpDataFrame("L") && device.checkDeviceUdpDataFrame("W") )
								{
									try
									{
										vlanNo = Integer.parseInt( device.getUdpData("L", "VLF") );
									}
									catch(Exception e){}
								}
								if( i != 0 )
								{
									if( device.checkDeviceUdpDataFrame("V") )
									{
										if( portEnabled[7] )
										{
											int selection = 0;
											// The port's VLAN member bit b selects the key names:
											// below 8 the TI/TR keys with suffix b, from 8 up the
											// ETI/ETR keys with suffix b - 8. Bit 10, for example,
											// reads ETI2 and ETR2.
											if( Switch.getPortVlanMemberBitNo(articleNumber, i) < 8)
											{
												if( device.getUdpData("V", "TI"+Switch.getPortVlanMemberBitNo(articleNumber, i)).equals("0") && device.getUdpData("V", "TR"+Switch.getPortVlanMemberBitNo(articleNumber, i)).equals("1") )
												{
													selection = 0;
												}
												else if( device.getUdpData("V", "TI"+Switch.getPortVlanMemberBitNo(articleNumber, i)).equals("1") && device.getUdpData("V", "TR"+Switch.getPortVlanMemberBitNo(articleNumber, i)).equals("1") )
												{
													selection = 1;
												}
												else if( device.getUdpData("V", "TI"+Switch.getPortVlanMemberBitNo(articleNumber, i)).equals("1") && device.getUdpData("V", "TR"+Switch.getPortVlanMemberBitNo(articleNumber, i)).equals("0") )
												{
													selection = 2;
												}
											}
											else
											{
												if( device.getUdpData("V", "ETI"+(Switch.getPortVlanMemberBitNo(articleNumber, i)-8)).equals("0") && device.getUdpData("V", "ETR"+(Switch.getPortVlanMemberBitNo(articleNumber, i)-8)).equals("1") )
												{
													selection = 0;
												}
												else if( device.getUdpData("V", "ETI"+(Switch.getPortVlanMemberBitNo(articleNumber, i)-8)).equals("1") && device.getUdpData("V", "ETR"+(Switch.getPortVlanMemberBitNo(articleNumber, i)-8)).equals("1") )
												{
													selection = 1;
												}
												else if( device.getUdpData("V", "ETI"+(Switch.getPortVlanMemberBitNo(articleNumber, i)-8)).equals("1") && device.getUdpData("V", "ETR"+(Switch.getPortVlanMemberBitNo(articleNumber, i)-8)).equals("0") )
												{
													selection = 2;
												}
											}
											// TI "0" with TR "1" selects Access, "1" with "1"
											// Hybrid, and "1" with "0" Trunk; any other pair keeps
											// selection 0 and is written as Access.
											portVlanMode = selection != -1 ? vlanModes[selection] : "";
										}
										// The default-VID and priority keys use the member bit
										// plus one, while the force-default-VID key uses the port
										// number minus one, so port 1 reads FVID0.
										portVid = portEnabled[8] ?  device.getUdpData("V", "DVID"+(Switch.getPortVlanMemberBitNo(articleNumber, i)+1)) : "";
										portForceVid = portEnabled[9] ? (device.getUdpData("V", "FVID"+(i-1)).equals("1") ? "true" : "false") : "";
										portVlanPrio = portEnabled[10] ? device.getUdpData("V", "VPRIO"+(Switch.getPortVlanMemberBitNo(articleNumber, i)+1)) : "";
										
										if( portEnabled[11] )
										{
											// Without the W frame, VLAN y counts when VF<y> is "1"
											// and the port's PMV member flag for y (EPMV for bits
											// from 8 up) is "1". With the W frame, the 0-based
											// entry y - 1 is read from FLAG0_ENTRY,
											// PMV_<bit>ENTRY, VID_ENTRY and ALIAS_ENTRY. Aliases
											// are written only when VEEXF is "1" or "2".
											for(int y = 1; y<=vlanNo; y++)
											{
												if( !device.checkDeviceUdpDataFrame("W") )
												{
													if( device.getUdpData("V", "VF"+y).equals("1") && (Switch.getPortVlanMemberBitNo(articleNumber, i) < 8 ? device.getUdpData("V", "PMV"+y+"_"+Switch.getPortVlanMemberBitNo(articleNumber, i)).equals("1") : device.getUdpData("V", "EPMV"+y+"_"+(Switch.getPortVlanMemberBitNo(articleNumber, i)-8)).equals("1") ) )
													{
														String vlanNoTxt = device.getUdpData("V", "VID"+y);
														String vlanAlias = device.getUdpData("V", "VEEXF").equals("1") || device.getUdpData("V", "VEEXF").equals("2") ? device.getUdpData("V", "AVID"+y) : "";
														portVlanMembership += "["+vlanNoTxt+"/"+vlanAlias+"]";
													}
												}
												else
												{
													if( device.getUdpData("W", "FLAG0_ENTRY"+(y-1)).equals("1") && device.getUdpData("W", "PMV_"+Switch.getPortVlanMemberBitNo(articleNumber, i)+"ENTRY"+(y-1)).equals("1") )
													{
														String vlanNoTxt = device.getUdpData("W", "VID_ENTRY"+(y-1));
														String vlanAlias = device.getUdpData("V", "VEEXF").equals("1") || device.getUdpData("V", "VEEXF").equals("2") ? device.getUdpData("W", "ALIAS_ENTRY"+(y-1)) : "";
														portVlanMembership += "["+vlanNoTxt+"/"+vlanAlias+"]";
													}
												}
											}
										}
									}  
								}
								else
								{
									// The manager row reads its VID, priority and membership
									// through member bit 0's mapping, and gets no VLAN mode or
									// force flag.
									portVid = portEnabled[8] ?  device.getUdpData("V", "DVID"+(Switch.getPortVlanMemberBitNo(articleNumber, 0)+1)) : "";
									portVlanPrio = portEnabled[10] ? device.getUdpData("V", "VPRIO"+(Switch.getPortVlanMemberBitNo(articleNumber, 0)+1)) : "";
									if( portEnabled[11] )
									{
										for(int y = 1; y<=vlanNo; y++)
										{
											if( !device.checkDeviceUdpDataFrame("W") )
											{
												if( device.getUdpData("V", "VF"+y).equals("1") && (Switch.getPortVlanMemberBitNo(articleNumber, 0) < 8 ? device.getUdpData("V", "PMV"+y+"_"+Switch.getPortVlanMemberBitNo(articleNumber, 0)).equals("1") : device.getUdpData("V", "EPMV"+y+"_"+(Switch.getPortVlanMemberBitNo(articleNumber, 0)-8)).equals("1") ) )
												{
													String vlanNoTxt = device.getUdpData("V", "VID"+y);
													String vlanAlias = device.getUdpData("V", "VEEXF").equals("1") || device.getUdpData("V", "VEEXF").equals("2") ? device.getUdpData("V", "AVID"+y) : "";
													portVlanMembership += "["+vlanNoTxt+"/"+vlanAlias+"]";
												}
											}
											else
											{
												if( device.getUdpData("W", "FLAG0_ENTRY"+(y-1)).equals("1") && device.getUdpData("W", "PMV_"+Switch.getPortVlanMemberBitNo(articleNumber, 0)+"ENTRY"+(y-1)).equals("1") )
												{
													String vlanNoTxt = device.getUdpData("W", "VID_ENTRY"+(y-1));
													String vlanAlias = device.getUdpData("V", "VEEXF").equals("1") || device.getUdpData("V", "VEEXF").equals("2") ? device.getUdpData("W", "ALIAS_ENTRY"+(y-1)) : "";
													portVlanMembership += "["+vlanNoTxt+"/"+vlanAlias+"]";
												}
											}
										}
									}
								}
							}
							catch(Exception e)
							{
							}
							// A failure in the VLAN block leaves the values it had not reached
							// empty; whatever it computed before the failure is still written.
							line += portEnabled[7] ? portVlanMode+";" : "";
							line += portEnabled[8] ? portVid+";" : "";
							line += portEnabled[9] ? portForceVid+";" : "";
							line += portEnabled[10] ? portVlanPrio+";" : "";
							line += portEnabled[11] ? portVlanMembership+";" : "";
							
							try
							{
								// PoE values are filled only for ports whose connector text
								// contains "TP"; other ports and the manager row get empty fields.
								boolean tpPort = i == 0 ? false : Switch.getPortConnector(articleNumber, i).contains("TP");
								// Mode and configured class read their keys by port number
								// (POLPM<i>, POLPCM<i>), while the detected class, status and
								// power use the PoE port number from Switch.
								line += poeEnabled[2] ? (i == 0 ? ";" : (tpPort ? poeModes[ Integer.parseInt( device.getUdpData("M", "POLPM"+i) ) ] : "")+";") : "";
								line += poeEnabled[3] ? ";" : "";
								line += poeEnabled[4] ? (i == 0 ? ";" : ((tpPort ? Switch.getPortPoePsePower_Settings(device, articleNumber, Switch.getPoePortNumber(articleNumber, i)) : "")+";")) : "";
								line += poeEnabled[5] ? (i == 0 ? ";" : ((tpPort ? pdClasses[ Integer.parseInt(device.getUdpData("M", "POLPCM"+i)) ] : "")+";")) : "";
								line += poeEnabled[6] ? ";" : "";
								// A detected class of 255 is written as "unknown"; any other value
								// indexes pdClasses.
								line += poeEnabled[7] ? (i == 0 ? ";" : ((tpPort ? (Integer.parseInt(device.getUdpData("M", "POLPCS"+Switch.getPoePortNumber(articleNumber, i))) == 255 ? "unknown" : pdClasses[ Integer.parseInt(device.getUdpData("M", "POLPCS"+Switch.getPoePortNumber(articleNumber, i))) ]) : "")+";")) : "";
								line += poeEnabled[8] ? (i == 0 ? ";" : ((tpPort ? poeStatus[Integer.parseInt(device.getUdpData("M", "POLPS"+Switch.getPoePortNumber(articleNumber, i)))] : "")+";")) : "";
								line += poeEnabled[9] ? (i == 0 ? ";" : ((tpPort ? Switch.getPortPoePsePower_Status(device, articleNumber, Switch.getPoePortNumber(articleNumber, i)) : "")+";")) : "";
							}
							catch(Exception e)
							{
								// On any failure the error is logged and one empty field is
								// appended for each enabled PoE column.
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
							
							String portCdpDeviceId = "";
							String portCdpDeviceIp = "";
							String portCdpPortId = "";
							// Neighbour data is looked up only for real ports, not the manager
							// row, and only when a CDP column is enabled.
							if( i > 0 && (cdpEnabled[0] || cdpEnabled[1] || cdpEnabled[2]) )
							{
								try
								{
									if(device.checkDeviceUdpDataFrame("H") )
									{
										// START_SET, USED_SETS and LEFT_SETS from the H frame are
										// added up to give the number of entries scanned. The
										// first entry whose port number equals i is used, and then
										// the loop breaks.
										int entryCount = Integer.parseInt( device.getUdpData("H", "START_SET")) + Integer.parseInt( device.getUdpData("H", "USED_SETS")) + Integer.parseInt( device.getUdpData("H", "LEFT_SETS")) ;
										for( int j = 0; j < entryCount; j++)
										{
											if( device.getUdpData("H", "PORT_NUMBER_ENTRY"+j).equals(""+i) )
											{
												if( cdpEnabled[0] )
												{
													portCdpDeviceId =device.getUdpData("H", "DEVICE_ID_STRING_ENTRY"+j);
												}
												// The IP and remote port ID are not in the H frame.
												// They need a separate request for entry j inside a
												// secured session, which is opened only when one of
												// those columns is wanted and is closed afterwards.
												if( cdpEnabled[1] || cdpEnabled[2] )
												{
													DeviceSelvevioUdpGetSetData getData = new DeviceSelvevioUdpGetSetData(device);
													getData.startSecuredSession(1000, false);
													
													byte[] buforIn =getData.getCdpSwitchEntryInfo( j );
													if( buforIn != null )
													{
														portCdpDeviceIp = getData.getDataFrom_CDP_ENTRY_I_frame("IP_ADDRESS", buforIn);
														// these devices report the IP address bytes in reverse order
														if( articleNumber.startsWith("MS450") )
														{
															try
															{
																String newIp="";
																String[] ipAddressBytes = portCdpDeviceIp.split("\\.");
																if( ipAddressBytes != null && ipAddressBytes.length == 4 )
																{
																	for(int x=3; x>=0; x--)
																	{
																		newIp += ipAddressBytes[x];
																		if(x != 0)
																			newIp += ".";
																	}
																	if( ApplicationLogic.getApplicationLogicInstance().isValidIPv4(newIp) )
																		portCdpDeviceIp = newIp;
																}
															}
															catch(Exception e){}
														}
														portCdpPortId = getData.getDataFrom_CDP_ENTRY_I_frame("PORT_ID", buforIn);
													}
													getData.closeSecuredSession();
												}
												break;
											}
										}
									}
								}
								catch(Exception e)
								{
								}
							}
							line += cdpEnabled[0] ? (portCdpDeviceId)+";" : "";
							line += cdpEnabled[1] ? (portCdpDeviceIp)+";" : "";
							line += cdpEnabled[2] ? (portCdpPortId)+";" : "";
							
							// True when any port-access column is enabled; the loop stops at the
							// first one it finds.
							boolean pacc_enabled = false;
							for(boolean tmp : this.paccEnabled)
							{
								pacc_enabled |= tmp;
								if( pacc_enabled )
									break;
							}
							
							String common_line = line;
							String pacc = "";
							String paccColumns = this.paccEnabled[0] ? ";" : "";
							paccColumns += this.paccEnabled[1] ? ";" : "";
							paccColumns += this.paccEnabled[2] ? ";" : "";
							paccColumns += this.paccEnabled[3] ? ";" : "";
							paccColumns += this.paccEnabled[4] ? ";" : "";
							paccColumns += this.paccEnabled[5] ? ";" : "";
							paccColumns += this.paccEnabled[6] ? ";" : "";
							paccColumns += this.paccEnabled[7] ? ";" : "";
							
							if( i > 0 && pacc_enabled )
							{
								// Without the R1 frame, each port gets one port-access line built
								// from the A frame's AM<i> value alone, and the user-level fields
								// stay empty.
								if( !device.checkDeviceUdpDataFrame("R1") )
								{
									String[] modes = new String[] { "IEEE 802.1x Authentication", "force-unauthorized", "force-authorized" };
									String[] status = new String[] { "undefined", "authorized", "unauthorized", "rejected", "unknown" };
									int a = -1;
									try
									{
										a = Integer.parseInt( device.getUdpData("A", "AM"+i) );
									}
									catch(Exception e){}
									
									pacc += this.paccEnabled[0] ? ";" : "";
									// An AM value of -1 (unparsable) or one past the end of a
									// table is written as "unknown".
									pacc += this.paccEnabled[1] ? ( (status.length > a && a != -1 ) ? status[a] : "unknown" )+";" : "";
									pacc += this.paccEnabled[2] ? ( (modes.length > a && a != -1 ) ? modes[a] : "unknown" )+";" : "";
									pacc += this.paccEnabled[3] ? ";" : "";
									pacc += this.paccEnabled[4] ? ";" : "";
									pacc += this.paccEnabled[5] ? ";" : "";
									pacc += this.paccEnabled[6] ? ";" : "";
									pacc += this.paccEnabled[7] ? ";" : "";
									pacc = common_line + pacc + System.getProperty("line.separator");
								}
								else
								{
									String[] modes = new String[] { "IEEE 802.1x Authentication", "force-unauthorized", "force-authorized", "RADIUS MAC Authentication", "MAC Locking", "parallel 802.1X and MAC Authentication ", "MAC Notification", "unknown" };
									String[] status = new String[] { "undefined", "authorized", "unauthorized", "rejected", "unknown" };
									// 7 and 4 index the "unknown" entries of modes and status.
									// They are kept when the A frame, or its AM or AS value, is
									// missing or unreadable.
									int a = 7;
									int b = 4;
									if( device.checkDeviceUdpDataFrame("A") )
									{
										if( !device.getUdpData("A", "AM"+i).equals("") && !device.getUdpData("A", "AS"+i).equals("") )
										{
											try
											{
												a = Integer.parseInt( device.getUdpData("A", "AM"+i) );
												b = Integer.parseInt( device.getUdpData("A", "AS"+i) );
												
											}
											catch(Exception e){}
										}
									}
									// User lines come from the port's own R<i> frame; a port
									// without one gets no port-access lines.
									if( device.checkDeviceUdpDataFrame("R"+i) )
									{
										int au_count = 4;
										try
										{
											// AU gives the number of user slots, or 4 when it does
											// not parse; slots are numbered from 1 in the keys.
											au_count = Integer.parseInt( device.getUdpData("R"+i, "AU") );
										}
										catch(NumberFormatException e) {}
										for( int j = 0; j < au_count; j++)
										{
											String auth_state = status.length > b ? status[b] : "";
											// AUS code 0 keeps the port-level status taken from
											// AS; codes 1 to 5, and any other value, take their
											// text from the resource bundle.
											if( device.getUdpData("R"+i, "AUS"+(j+1)).equals("0") )
											{
												auth_state = status.length > b ? status[b] : "";
											}
											else if( device.getUdpData("R"+i, "AUS"+(j+1)).equals("1") )
											{
												auth_state = ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt789");
											}
											else if( device.getUdpData("R"+i, "AUS"+(j+1)).equals("2") )
											{
												auth_state =  ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt790");
											}
											else if( device.getUdpData("R"+i, "AUS"+(j+1)).equals("3") )
											{
												auth_state =  ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt492");
											}
											else if( device.getUdpData("R"+i, "AUS"+(j+1)).equals("4") )
											{
												auth_state =  ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt791");
											}
											else if( device.getUdpData("R"+i, "AUS"+(j+1)).equals("5") )
											{
												auth_state =  ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt792");
											}
											else
											{
												auth_state =  ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt67");
											}
											String single_line ="";
											single_line += this.paccEnabled[0] ? ";" : "";
											single_line += this.paccEnabled[1] ? auth_state+";" : "";
											single_line += this.paccEnabled[2] ? ( (modes.length > a ) ? modes[a] : "unknown" )+";" : "";
											// An all-zero user MAC, and a VID of "-", are written
											// as empty fields.
											single_line += this.paccEnabled[3] ? (device.getUdpData("R"+i, "UMAC"+(j+1)).equals("00-00-00-00-00-00") ? "" : device.getUdpData("R"+i, "UMAC"+(j+1)))+";" : "";
											single_line += this.paccEnabled[4] ? device.getUdpData("R"+i, "UN"+(j+1))+";" : "";
											single_line += this.paccEnabled[5] ? (device.getUdpData("R"+i, "UVID"+(j+1)).equals("-") ? "" : device.getUdpData("R"+i, "UVID"+(j+1)))+";" : "";
											single_line += this.paccEnabled[6] ? ";" : "";
											single_line += this.paccEnabled[7] ? ";" : "";
											pacc += common_line + single_line + System.getProperty("line.separator");
										}
									}
								}
							}
							
							String macs = "";
							if( i> 0 && macTableEnabled[0] ) 
							{
								try
								{
									// USED_SETS from the N frame bounds the MAC scan; a missing or
									// unparsable value gives 0, and then no MAC lines.
									int entryCount = 0;
									try
									{
										entryCount = Integer.parseInt( device.getUdpData("N", "USED_SETS") );
									}
									catch(Exception e) {};
									if( oneMacAddressTablePerLine )
									{
										for( int j = 0; j < entryCount; j++)
										{
											String macEntry = device.getUdpData("N", "MAC_ENTRY"+j);
											String portNoTmp = device.getUdpData("N", "PORT_NUMBER_ENTRY"+j);
											int tmp = Integer.parseInt( device.getUdpData("N", "PORT_NUMBER_ENTRY"+j) );
											// Table port numbers are renumbered around the
											// manager. With managerIndex 4, table number 5 becomes
											// "M", 7 becomes "6" and 3 stays "3"; only entries
											// equal to this row's i are written.
											if( tmp-1 == managerIndex )
											{
												portNoTmp = "M";
											}
											else if( tmp-1 > managerIndex )
											{
												portNoTmp = ""+(tmp-1);
											}
											else
											{
												portNoTmp = ""+tmp;
											}
											// With skipUplinksDownlinks, an entry is kept only
											// when bit (port - 1) of portMask is clear. All-zero
											// MACs are never written.
											// Entries of other rows, "M" among them, are skipped
											// before the port number is parsed.
											if( portNoTmp.equals(""+i) && (!skipUplinksDownlinks || (skipUplinksDownlinks && (portMask & (1 << (Integer.parseInt(portNoTmp)-1))) == 0) ) && !macEntry.equals("00-00-00-00-00-00") )
											{
												macs += common_line + paccColumns + macEntry  +";";
												macs += System.getProperty("line.separator");
											}
										}
									}
									else
									{
										for( int j = 0; j < entryCount; j++)
										{
											String macEntry = device.getUdpData("N", "MAC_ENTRY"+j);
											String portNoTmp = device.getUdpData("N", "PORT_NUMBER_ENTRY"+j);
											int tmp = Integer.parseInt( device.getUdpData("N", "PORT_NUMBER_ENTRY"+j) );
											if( tmp-1 == managerIndex )
											{
												portNoTmp = "M";
											}
											else if( tmp-1 > managerIndex )
											{
												portNoTmp = ""+(tmp-1);
											}
											else
											{
												portNoTmp = ""+tmp;
											}
											// Same filter as in the one-per-line case; the
											// matching MACs are joined in brackets into a single
											// field.
											if( portNoTmp.equals(""+i) && (!skipUplinksDownlinks || (skipUplinksDownlinks && (portMask & (1 << (Integer.parseInt(portNoTmp)-1))) == 0) ) && !macEntry.equals("00-00-00-00-00-00") )
											{
												macs += "["+macEntry  +"]";
											}
										}
										macs = macs.equals("") ? "" : common_line + paccColumns + macs +";" + System.getProperty("line.separator");
									}
								}
								catch(Exception e)
								{
									// A failure, such as a port number that does not parse, drops
									// all MAC data for this port.
									macs = "";
								}
							}
							
							// Same output order as in the other branches; the fallback writes
							// line, which here already holds the whole device and port prefix.
							boolean commonLineAdded = false;
							if( !pacc.equals("") )
							{
								writer.append(pacc);
								commonLineAdded = true;
							}
							
							if(!macs.equals("") )
							{
								writer.append(macs);
								commonLineAdded = true;
							}
							
							if( !commonLineAdded )
							{
								writer.append(line);
								writer.append(System.getProperty("line.separator"));
							}
						}
					}
					
				}
			}
			
			// Reached after the last device or after a stop, so a stopped export still leaves a
			// closed file holding the devices finished so far.
			writer.flush();
			writer.close();
		}
		catch (Exception e)
		{
			// Any exception, whether from the file or from device data, ends the whole report. It
			// records a system event with the task name and the message, and returns that message
			// for export_job's error box.
			EventManager.getEventManager().systemEvent(2, ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt704") + " - " +  getName() + " (" + e.getMessage() + ")");
			NmpLogManager.getLogManager().debugLog(e);
			return e.getMessage();
		}
		return null;
	}
	
	/**
	 * Opens the task editor for this object and registers the result with the local Scheduler, or
	 * in client mode with the server's scheduler through ClientCommands. Whether a switch-data
	 * task already exists decides between adding and editing; the editor's last argument is false
	 * for a new task and true for an edit.
	 */
	private void scheduleTask()
	{
		if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode)
		{
			try
			{
				if (ClientCommands.getClientCommands().getServerScheduler().getSwitchDataGeneratorTask() == null)
				{
					new ScheduledTaskEditor(toolShell, this_task, false);
					ClientCommands.getClientCommands().getServerScheduler().addNewScheduledTask(this_task);
				}
				else
				{
					new ScheduledTaskEditor(toolShell, this_task, true);
					ClientCommands.getClientCommands().getServerScheduler().editTask(this_task);
				}
			}
			catch (Exception e1)
			{
				// Any exception on the client path shows a connection warning.
				MsgBox.displayBox(toolShell, SWT.ICON_WARNING, "NMP Client", "NMP Client-Server connection error.\nRestart NMP Client and check NMP Server status.");
			}
			
		}
		else
		{
			if (Scheduler.getScheduler().getSwitchDataGeneratorTask() == null)
			{
				new ScheduledTaskEditor(toolShell, this_task, false);
				// A new task is added locally only if it has a start time once the editor returns.
				if ( this_task.getStartTime() != null )
					Scheduler.getScheduler().addTask(this_task);
			}
			else
			{
				new ScheduledTaskEditor(toolShell, this_task, true);
				Scheduler.getScheduler().editTimerTask(this_task);
			}
		}
	}
	
	/**
	 * Points this_task at this object and picks the default output folder: the server's dataDir
	 * property in client mode, the application data path otherwise, and "." if that lookup throws.
	 * It runs at the end of the constructor, after filePath was set to ".".
	 */
	private void initTaskConfiguration() {
		this_task = this;
		try
		{
			filePath = ApplicationLogic.getApplicationLogicInstance().nmpClientMode ? ClientCommands.getClientCommands().getRemoteConfiguration().getServerProperty("dataDir") : ApplicationLogic.getApplicationLogicInstance().getAppDataPath();
		}
		catch(Exception e)
		{
			filePath = ".";
		}
		setType(TASK_GENERATE_STATUS);
	}
	
	public String getFileName() {
		return fileName;
	}
	
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	public ArrayList<String> getIpList() {
		return ipList;
	}

	public void setIpList(ArrayList<String> ipList) {
		this.ipList = ipList;
	}
	
	public boolean isOverWriteLastFile() {
		return overWriteLastFile;
	}

	public void setOverWriteLastFile(boolean overWriteLastFile) {
		this.overWriteLastFile = overWriteLastFile;
	}
	
	@Override
	public String getPeriodText() {
		// The period is kept in milliseconds and shown in whole days by integer division:
		// 172800000 ms gives "2 day(s)", and 36 hours gives "1 day(s)".
		return (getPeriod() / (24 * 3600000)) + " day(s)"; 
	}
	
	/**
	 * Builds the file-name, folder and overwrite controls used when editing the task. Each control
	 * writes its field as soon as it changes; there is no separate apply step here.
	 */
	public Group createConfigurationPanel(final Composite parentControl, boolean actionBar) {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		Group g = new Group(parentControl, SWT.NULL);
		g.setText(al.bundle.getString("dataExportTool.SwitchDataExport"));
		g.setLayout(new GridLayout(3, false));
		Label l = new Label(g, SWT.NONE);
		l.setText(al.bundle.getString("dataExportTool.generatedFileName") + " (.csv)");
		l.setLayoutData(new GridData());
		GridData gd;
		final Text fileNameText = new Text(g, SWT.BORDER);
		gd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 2, 1);
		gd.widthHint = 150;
		fileNameText.setLayoutData(gd);
		fileNameText.setText(fileName);
		fileNameText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				fileName = fileNameText.getText();
			}
		});
		l = new Label(g, SWT.NONE);
		l.setText(al.bundle.getString("dataExportTool.generatedFileLocation"));
		l.setLayoutData(new GridData());
		// In client mode the folder is free text, in line with the server-side default set in
		// initTaskConfiguration. Otherwise it is read-only and changes only through a directory
		// dialog that opens at the current folder.
		if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode) {
			final Text filePathText = new Text(g, SWT.BORDER);
			gd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 2, 1);
			gd.widthHint = 150;
			filePathText.setLayoutData(gd);
			filePathText.setText(filePath);
			filePathText.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					filePath = filePathText.getText();
				}
			});
		}
		else {
			final Text filePathText2 = new Text(g, SWT.BORDER | SWT.READ_ONLY);
			gd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);
			gd.widthHint = 150;
			filePathText2.setLayoutData(gd);
			filePathText2.setText(filePath);
			Button selectPathButton = new Button(g, SWT.PUSH);
			selectPathButton.setText(al.bundle.getString("button.select"));
			selectPathButton.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
			selectPathButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					DirectoryDialog dd = new DirectoryDialog(parentControl.getShell());
					dd.setText("NMP");
					dd.setMessage(al.bundle.getString("file.selectSaveLocation"));
					dd.setFilterPath(filePath);
					String selected = dd.open();
					// A cancelled dialog returns null and leaves the folder unchanged.
					if (selected != null) {
						filePath = selected;
						filePathText2.setText(filePath);
					}
				}
			});
		}
		l = new Label(g, SWT.NONE);
		l.setText(al.bundle.getString("dataExportTool.overwriteLastFile"));
		l.setLayoutData(new GridData());
		final Button btOverwrite = new Button(g, SWT.CHECK);
		btOverwrite.setSelection(overWriteLastFile);
		btOverwrite.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 2, 1));
		btOverwrite.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				overWriteLastFile = btOverwrite.getSelection();
			}
		});
		g.pack();
		return g;
	}
	
	@Override
	public TimerTask initTimerTask() {
		if (timerTask == null) {
			setStatus(TASK_STATUS_WAITING);
			timerTask = new TimerTask() {
				public void run() {
					if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
						EventManager.getEventManager().systemEvent(0, ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt705") + " - " +  getName() + " (Switch Data Generator)");
						setStatus(TASK_STATUS_RUNNING);
						export_data(filePath, fileName, overWriteLastFile, null);
						if (isPeriodical()) {
							Calendar startTime = getStartTime();
							// Example: a 7-day period adds 7 to the start date, while a period
							// under one day adds 0 and leaves the start time where it was.
							startTime.add(Calendar.DATE, (int)(getPeriod() / (24 * 3600000)));
							setStartTime(startTime);
						}
						setStatus(isPeriodical() ? TASK_STATUS_WAITING : TASK_STATUS_FINISHED);
					}
					else {
						EventManager.getEventManager().systemEvent(0, ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt705") + " - " +  getName() + " (Switch Data Generator)");
						setStatus(TASK_STATUS_RUNNING);
						export_data(filePath, fileName, overWriteLastFile, null);
						if (isPeriodical()) {
							Calendar startTime = getStartTime();
							startTime.add(Calendar.DATE, (int)(getPeriod() / (24 * 3600000)));
							setStartTime(startTime);
						}
						setStatus(isPeriodical() ? TASK_STATUS_WAITING : TASK_STATUS_FINISHED);
					}
				}
			};
			return timerTask;
		}
		return null;
	}
	
	@Override
	public void startTask() {
		EventManager.getEventManager().systemEvent(0, ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt705") + " - " + getName() + " (" + ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt591") + ")");
		setStatus(TASK_STATUS_RUNNING);
		if (!isPeriodical()) {
			setStartTime(Calendar.getInstance());
		}
		export_data(filePath, fileName, overWriteLastFile, null);
		setStatus(isPeriodical() ? TASK_STATUS_WAITING : TASK_STATUS_FINISHED);
	}
}
