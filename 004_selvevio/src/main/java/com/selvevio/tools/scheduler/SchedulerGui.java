/*
 * Opens a modal window that lists scheduled tasks and lets the user edit, delete or start the
 * selected one. Tasks come from the server scheduler in client mode and from the local `Scheduler`
 * otherwise. Table row i always shows `taskList.get(i)`, and each handler relies on this to map a
 * selected row to its task. After each action the table's selection listeners are fired by hand so
 * that the Edit, Delete and Start buttons are enabled only while exactly one row is selected. The
 * constructor blocks in its own event loop until the window is disposed, and `refreshTasksTable`
 * rebuilds the rows and list while it is open.
 */
package com.selvevio.tools.scheduler;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.MsgBox;
import com.selvevio.tools.deviceStatusGenerator.SwitchDataGenerator;
import com.selvevio.tools.rmaExchanger.RmaIpRangeScanner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class SchedulerGui {
	
	private ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();	
	private SimpleDateFormat formatter = null;
	
	
	public SchedulerGui(final Shell parentShell) {
		// Start times are shown as day.month.year, then " - ", then the hour on a 24-hour clock
		// and the minutes.
		formatter = new SimpleDateFormat("dd.MM.yyyy - HH:mm");
		// `createWindow` runs the event loop itself, so the constructor does not return until the
		// window is closed.
		createWindow(parentShell);
	}

	private Shell sh = null;
	private Table tasksTable = null;
	/**
	 * Kept index-aligned with the rows of `tasksTable`; any add or remove must change both at the
	 * same position.
	 */
	private ArrayList<ScheduledTask> taskList = null;
	
	
	private void createWindow(final Shell parentShell) {		
		sh = new Shell(parentShell, SWT.SHELL_TRIM | SWT.APPLICATION_MODAL);
		sh.setText(al.bundle.getString("info.txt1008"));
		sh.setLayout(new GridLayout(4, true));
		sh.setImage(parentShell.getImage());
		
		GridData gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false, 4, 1);
		gd.heightHint = 150;

		tasksTable = new Table(sh, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
		tasksTable.setLinesVisible(true);
		tasksTable.setHeaderVisible(true);
		tasksTable.setLayoutData(gd);

		String[] headerNames = {"Type", al.bundle.getString("config.txt16"), "Periodical", "Start time", "Status"};

		for (String header: headerNames) {
			TableColumn tc = new TableColumn(tasksTable, SWT.NULL);
			tc.setText(header);
			tc.pack();
		}

		ArrayList<ScheduledTask> tmpTaskList = null;

		// In client mode a failed server call shows a warning and leaves the list null, so the
		// window opens with an empty table.
		if (al.nmpClientMode) {
			try {
				tmpTaskList = ClientCommands.getClientCommands().getServerScheduler().getServerTaskList();

			} catch (Exception e) {
				MsgBox.displayBox(sh, SWT.ICON_WARNING, "NMP Client", "NMP Client-Server connection error.\nRestart NMP Client and check NMP Server status.");
			}

		} else {
			tmpTaskList = Scheduler.getScheduler().getTaskList();
		}

		if (tmpTaskList == null) {
			tmpTaskList = new ArrayList<ScheduledTask>();
		}

		taskList = tmpTaskList;

		for (ScheduledTask scheduledTask : taskList) {
			TableItem ti = new TableItem(tasksTable, SWT.NULL);
			setTaskTableItemTexts(scheduledTask, ti);
		}

		TableColumn[] columns = tasksTable.getColumns();
		
		int arr = 0;

		// Every column is packed to its content and the widths are summed, then the name column is
		// set to 800 minus that sum. For example, widths 60, 100, 70, 80 and 50 give 360, so the
		// name column becomes 440 wide.
		for (int i = 0; i < columns.length; i++) {
			TableColumn tableColumn = columns[i];
			tableColumn.pack();
			arr += tableColumn.getWidth();
		}
		
		// the name column takes up the rest of an 800 pixel wide table
		tasksTable.getColumns()[1].setWidth(800 - arr);
		

		Label lineSeparator = new Label(sh, SWT.HORIZONTAL | SWT.SEPARATOR);
		lineSeparator.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 4, 1));

		final Button btEdit = new Button(sh, SWT.PUSH);
		btEdit.setText(al.bundle.getString("main.menu.edit"));
		btEdit.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		btEdit.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (tasksTable.getSelectionCount()==1) {
					TableItem tableItem = tasksTable.getSelection()[0];
					int indexOf = tasksTable.indexOf(tableItem);
					ScheduledTask scheduledTask = taskList.get(indexOf);
					// An IP range scan task is edited in its own window, and afterwards the whole
					// table is reloaded. Any other task goes through `ScheduledTaskEditor`, and
					// only its row is rewritten once that call returns.
					if (scheduledTask instanceof RmaIpRangeScanTask) {
						RmaIpRangeScanner rmaIpRangeScanner = new RmaIpRangeScanner((RmaIpRangeScanTask) scheduledTask);
						rmaIpRangeScanner.openRmaIpRangeScannerWindow(sh, false);
						refreshTasksTable();
					} else {
						new ScheduledTaskEditor(sh, scheduledTask, true);
						setTaskTableItemTexts(scheduledTask, tableItem);
					}
				}
				// Fired without a real event, only to re-run the listener that enables or disables
				// the buttons for the current selection.
				tasksTable.notifyListeners(SWT.Selection, null);
			}
		});

		final Button btDelete = new Button(sh, SWT.PUSH);
		btDelete.setText(al.bundle.getString("main.menu.del"));
		btDelete.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		btDelete.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				if (tasksTable.getSelectionCount()==1) {
					TableItem tableItem = tasksTable.getSelection()[0];
					int indexOf = tasksTable.indexOf(tableItem);
					// The task is looked up by the row's index in the list, and the row is
					// removed only once the task has been deleted.
					ScheduledTask scheduledTask = taskList.get(indexOf);
					// In client mode the row and list entry are removed only when the server call
					// succeeds. If it throws, both stay, so the table still matches the list.
					if (al.nmpClientMode) {
						try {
							ClientCommands.getClientCommands().getServerScheduler().deleteTask(scheduledTask);
							taskList.remove(scheduledTask);
							tasksTable.remove(indexOf);

						} catch (Exception e1) {
							MsgBox.displayBox(sh, SWT.ICON_WARNING, "NMP Client", "NMP Client-Server connection error.\nRestart NMP Client and check NMP Server status.");
						}
					} else {
						Scheduler.getScheduler().removeTask(scheduledTask);
						taskList.remove(scheduledTask);
						tasksTable.remove(indexOf);
					}
				}
				tasksTable.notifyListeners(SWT.Selection, null);
			}
		});

		
		final Button btStart = new Button(sh, SWT.PUSH);
		btStart.setText(al.bundle.getString("scheduler.startNow"));
		btStart.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		btStart.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {				
				if (tasksTable.getSelectionCount()==1) {
					TableItem tableItem = tasksTable.getSelection()[0];
					int indexOf = tasksTable.indexOf(tableItem);
					ScheduledTask scheduledTask = taskList.get(indexOf);					
					// The row is rewritten afterwards from the local task object in both modes. In
					// client mode that object is not reloaded from the server.
					if (al.nmpClientMode) {
						try {
							ClientCommands.getClientCommands().getServerScheduler().startTaskNow(scheduledTask);							
						} catch (Exception e1) {
							MsgBox.displayBox(sh, SWT.ICON_WARNING, "NMP Client", "NMP Client-Server connection error.\nRestart NMP Client and check NMP Server status.");							
						}
					} else {
						scheduledTask.startTask();
					}
					setTaskTableItemTexts(scheduledTask, tableItem);
				}
				tasksTable.notifyListeners(SWT.Selection, null);
			}
		});

		
		
		final Button btClose = new Button(sh, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		btClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				sh.close();
			}
		});
		
		// Exactly one selected row enables all three action buttons; none selected disables them
		// all.
		tasksTable.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {				
				if (tasksTable.getSelectionCount()==1) {
					btEdit.setEnabled(true);
					btDelete.setEnabled(true);
					btStart.setEnabled(true);					
				} else {
					btEdit.setEnabled(false);
					btDelete.setEnabled(false);
					btStart.setEnabled(false);
				}
			}
		});

		// Nothing is selected yet, so this starts the window with the three action buttons
		// disabled.
		tasksTable.notifyListeners(SWT.Selection, null);

		// A null size from `calculateWindowSize` makes the window take its packed size instead.
		Point windowSize = GuiActions.calculateWindowSize(sh);
        if (windowSize==null) {
        	sh.pack();
        } else {
        	sh.setSize(windowSize);
        }
        
        sh.setMinimumSize(400, 250);
		sh.open();

		// Dispatches events until the window is closed, which keeps the caller blocked while the
		// dialog is open.
		while (!sh.isDisposed()) {
			if (!sh.getDisplay().readAndDispatch()) sh.getDisplay().sleep();
		}
	}

	/**
	 * Fills the five columns in the order of `headerNames`. The type label comes from the first
	 * matching `instanceof` check, and types or status codes that are not matched are shown as
	 * "unknown".
	 */
	private void setTaskTableItemTexts(ScheduledTask scheduledTask, TableItem ti) {

		String type = "unknown";

		if (scheduledTask instanceof FirmwareUpdate) {
			type = "FirmwareUpdateTask";
		} else if (scheduledTask instanceof ConfigurationBackupTask) {
			type = "ConfigurationBackupTask";
		} else if (scheduledTask instanceof RmaIpRangeScanTask) {
			type = "RmaIpRangeScanner";
		} else if (scheduledTask instanceof SwitchDataGenerator) {
			type = "SwitchReportGenerator";
		}

		ti.setText(0, type);
		ti.setText(1, scheduledTask.getName() != null ? scheduledTask.getName() : "");
		ti.setText(2, scheduledTask.isPeriodical() ? "yes ("+scheduledTask.getPeriodText()+")" : "no");
		ti.setText(3, formatter.format(scheduledTask.getStartTime().getTime()));

		String status = "unknown";

		if (scheduledTask.getStatus() == ScheduledTask.TASK_STATUS_FINISHED) {
			status = "finished";
		} else if (scheduledTask.getStatus() == ScheduledTask.TASK_STATUS_NOT_STARTED) {
			status = "not started";
		} else if (scheduledTask.getStatus() == ScheduledTask.TASK_STATUS_RUNNING) {
			status = "running";
		} else if (scheduledTask.getStatus() == ScheduledTask.TASK_STATUS_WAITING) {
			status = "waiting";
		}

		ti.setText(4, status);
	}

	/**
	 * Returns early if the window was never built or is already disposed. Otherwise it removes all
	 * rows and disables the buttons, then loads a fresh list from the same source as
	 * `createWindow` and adds one row per task. Column widths are not recalculated here.
	 */
	public void refreshTasksTable() {
		
		if (sh == null || sh.isDisposed() || tasksTable == null || tasksTable.isDisposed()) return;

		tasksTable.clearAll();
		tasksTable.removeAll();
		tasksTable.notifyListeners(SWT.Selection, null);

		ArrayList<ScheduledTask> tmpTaskList = null;

		if (al.nmpClientMode) {
			try {
				tmpTaskList = ClientCommands.getClientCommands().getServerScheduler().getServerTaskList();

			} catch (Exception e) {
				MsgBox.displayBox(sh, SWT.ICON_WARNING, "NMP Client", "NMP Client-Server connection error.\nRestart NMP Client and check NMP Server status.");
			}

		} else {
			tmpTaskList = Scheduler.getScheduler().getTaskList();
		}

		if (tmpTaskList == null) {
			tmpTaskList = new ArrayList<ScheduledTask>();
		}

		// Replaced as a whole before the rows are rebuilt, so row indexes again match list
		// indexes.
		taskList = tmpTaskList;

		for (ScheduledTask scheduledTask : taskList) {
			TableItem ti = new TableItem(tasksTable, SWT.NULL);
			setTaskTableItemTexts(scheduledTask, ti);
		}

		tasksTable.notifyListeners(SWT.Selection, null);
	}
}
