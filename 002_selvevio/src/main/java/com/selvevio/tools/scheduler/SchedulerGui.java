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

/**
 * 
 * This class creates the Scheduler GUI window, where the user can manage the scheduled tasks.
 *
 */
public class SchedulerGui {
	
	//class variables
	private ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
	
	/**
	 * Formats start times in the table, e.g. 5 March 2024 14:07 becomes "05.03.2024 - 14:07".
	 */
	private SimpleDateFormat formatter = null;


	/**
	 * Constructor. Calls the createWindow() method to open the window.
	 * 
	 * @param parentShell the parent shell (the NMP main window)
	 */
	public SchedulerGui(final Shell parentShell) {
		this.formatter = new SimpleDateFormat("dd.MM.yyyy - HH:mm");
		this.createWindow(parentShell);
	}

	
	private Shell sh = null;
	//this is the table where the scheduled tasks are shown
	private Table tasksTable = null;

	/**
	 * This method creates and opens the GUI window for the scheduler.
	 * @param parentShell the parent shell (the NMP main window)
	 */
	private void createWindow(final Shell parentShell) {
		//create window
		this.sh = new Shell(parentShell, SWT.CLOSE | SWT.TITLE | SWT.MIN | SWT.MAX | SWT.RESIZE | SWT.APPLICATION_MODAL);
		this.sh.setText(al.bundle.getString("info.txt1008"));
		this.sh.setLayout(new GridLayout(4, true));
		this.sh.setImage(parentShell.getImage());
		final GridData gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false, 4, 1);
		gd.heightHint = 150;
		//create the table
		this.tasksTable = new Table(this.sh, SWT.BORDER | SWT.SINGLE | SWT.FULL_SELECTION);
		this.tasksTable.setLinesVisible(true);
		this.tasksTable.setHeaderVisible(true);
		this.tasksTable.setLayoutData(gd);
		
		//create table headers
		final String[] names = new String[]{"Type", al.bundle.getString("config.txt16"), "Periodical", "Start time", "Status"};
		//set the headers to the table
		for (final String header : names){
			final TableColumn tc = new TableColumn(this.tasksTable, SWT.NONE);
			tc.setText(header);
			tc.pack();
		}
		
		//get the list of tasks
		ArrayList<ScheduledTask> tmpTaskList = null;
		if (this.al.nmpClientMode) {
			//the scheduler is running on the NMP Server
			//get the task list from the server
			try {
				// On a connection failure the list stays null and the null check below turns it
				// into an empty list, so the window still opens with an empty table.
				tmpTaskList = ClientCommands.getClientCommands().getServerScheduler().getServerTaskList();
			} catch (Exception e) {
				MsgBox.displayBox(this.sh, SWT.ICON_WARNING, "NMP Client", "NMP Client-Server connection error.\nRestart NMP Client and check NMP Server status.");
			}
		}else{
			//the scheduler is running locallly
			tmpTaskList = Scheduler.getScheduler().getTaskList();
		}
		
		//check task list
		if (tmpTaskList == null){
			tmpTaskList = new ArrayList<ScheduledTask>();
		}
		final ArrayList<ScheduledTask> taskList = tmpTaskList;
		
		//insert the available tasks to the table
		for (final ScheduledTask scheduledTask : taskList) {
			final TableItem ti = new TableItem(this.tasksTable, SWT.NONE);
			ti.setData(scheduledTask);
			this.setTaskTableItemTexts(scheduledTask, ti);
		}
		//resize the columns according to the content
		final TableColumn[] columns = this.tasksTable.getColumns();
		int totalWidth = 0;
		for (int i = 0; i < columns.length; i++) {
			columns[i].pack();
			totalWidth += columns[i].getWidth();
		}
		//set the size of the Name column
		this.tasksTable.getColumns()[1].setWidth(800-totalWidth);
		

		
		//create separator
		final Label sep = new Label(this.sh, SWT.HORIZONTAL | SWT.SEPARATOR);
		sep.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 4, 1));
		
		
		//add Button: "Edit"
		final Button btEdit = new Button(this.sh, SWT.PUSH);
		btEdit.setText(al.bundle.getString("main.menu.edit"));
		btEdit.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		btEdit.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				//edit the selected task
				if (SchedulerGui.this.tasksTable.getSelectionCount() == 1){
					//there is only one task selected
					final TableItem tableItem = SchedulerGui.this.tasksTable.getSelection()[0];
					int index = SchedulerGui.this.tasksTable.indexOf(tableItem);
					// Each row carries its task as item data, so the lookup stays correct after
					// refreshTasksTable rebuilds the table from a fresh list.
					final ScheduledTask task = (ScheduledTask) tableItem.getData();
					if (task instanceof RmaIpRangeScanTask) {
						final RmaIpRangeScanner rmaIpRangeScanner = new RmaIpRangeScanner((RmaIpRangeScanTask) task);
						rmaIpRangeScanner.openRmaIpRangeScannerWindow(SchedulerGui.this.sh,false);
						// The scanner window may change the task list, so the whole table is
						// rebuilt rather than one row updated.
						SchedulerGui.this.refreshTasksTable();
					}else{
						new ScheduledTaskEditor(SchedulerGui.this.sh, task, true);
						SchedulerGui.this.setTaskTableItemTexts(task, tableItem);
					}
				}
				// Firing Selection by hand re-runs the table listener so the three action buttons
				// follow the current selection count after the action.
				SchedulerGui.this.tasksTable.notifyListeners(SWT.Selection, null);	//update the buttons status
			}
		});
		
		//add Button: "Delete"
		final Button btDelete = new Button(this.sh, SWT.PUSH);
		btDelete.setText(al.bundle.getString("main.menu.del"));
		btDelete.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		btDelete.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				//delete the selected task
				if (SchedulerGui.this.tasksTable.getSelectionCount() == 1){
					//there is only one task selected
					final TableItem tableItem = SchedulerGui.this.tasksTable.getSelection()[0];	//get the selected table item
					int index = SchedulerGui.this.tasksTable.indexOf(tableItem);	//get the table row of the table item
					// The task is read from the row's item data, so it matches the selected row.
					final ScheduledTask task = (ScheduledTask) tableItem.getData();
					if (SchedulerGui.this.al.nmpClientMode) {
						//the scheduler is running on the NMP Server
						//delete the task on the server
						try {
							ClientCommands.getClientCommands().getServerScheduler().deleteTask(task);
							// The captured list and the row are trimmed only after the server
							// accepts the delete, so on a connection error both stay.
							taskList.remove(task);
							SchedulerGui.this.tasksTable.remove(index);	//remove the table item from the table
						} catch (Exception e2) {
							MsgBox.displayBox(SchedulerGui.this.sh, SWT.ICON_WARNING, "NMP Client", "NMP Client-Server connection error.\nRestart NMP Client and check NMP Server status.");
						}
					}else{
						//the scheduler is running locallly
						Scheduler.getScheduler().removeTask(task);
						SchedulerGui.this.tasksTable.remove(index);	//remove the table item from the table
					}
				}
				SchedulerGui.this.tasksTable.notifyListeners(SWT.Selection, null);	//update the buttons status
			}
		});
		
		//add Button: "Start now"
		final Button btStart = new Button(this.sh, SWT.PUSH);
		btStart.setText(al.bundle.getString("scheduler.startNow"));
		btStart.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		btStart.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				//start the selected task now
				if (SchedulerGui.this.tasksTable.getSelectionCount() == 1){
					//there is only one task selected
					final TableItem tableItem = SchedulerGui.this.tasksTable.getSelection()[0];	//get the selected table item
					int index = SchedulerGui.this.tasksTable.indexOf(tableItem);	//get the table row of the table item
					final ScheduledTask task = (ScheduledTask) tableItem.getData();
					if (SchedulerGui.this.al.nmpClientMode) {
						//the scheduler is running on the NMP Server
						//start the task on the server
						try {
							ClientCommands.getClientCommands().getServerScheduler().startTaskNow(task);
						} catch (Exception e2) {
							MsgBox.displayBox(SchedulerGui.this.sh, SWT.ICON_WARNING, "NMP Client", "NMP Client-Server connection error.\nRestart NMP Client and check NMP Server status.");
						}
					}else{
						//the scheduler is running locallly
						task.startTask();
					}
					// Runs in both modes, so after a failed server call the row is only redrawn
					// from the local copy of the task.
					SchedulerGui.this.setTaskTableItemTexts(task, tableItem);
				}
				SchedulerGui.this.tasksTable.notifyListeners(SWT.Selection, null);	//update the buttons status
			}
		});

		
		//add Button: "Close" - closes the Window
		final Button btClose = new Button(this.sh, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		btClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				//close the window
				SchedulerGui.this.sh.close();
			}
		});
		
		
		//add SelectionListener to the Table
		this.tasksTable.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				//only if there is one table row selected the Buttons Edit, Delete and Start are enabled
				if (SchedulerGui.this.tasksTable.getSelectionCount() == 1) {
					//enable button
					btEdit.setEnabled(true);
					btDelete.setEnabled(true);
					btStart.setEnabled(true);
				}else{
					//disable buttons
					btEdit.setEnabled(false);
					btDelete.setEnabled(false);
					btStart.setEnabled(false);
				}
			}
		});

		//disable all buttons at the beginning
		this.tasksTable.notifyListeners(SWT.Selection, null);
		
		// A null size from the helper falls back to packing the shell to its preferred size.
		final Point windowSize = GuiActions.calculateWindowSize(this.sh);
		if (windowSize == null){
			this.sh.pack();
		}else{
			this.sh.setSize(windowSize);
		}
		this.sh.setMinimumSize(400, 250);
		this.sh.open();

		//event loop
		while (!this.sh.isDisposed()) {
			if (!this.sh.getDisplay().readAndDispatch()) {
				this.sh.getDisplay().sleep();
			}
		}
		/*
		 * The method returns as soon as the dialog is closed. The method is just responsible for dispatching events as long as the dialog is open, 
		 * so for modal dialogs the code to retrieve and process the dialog data would go after the call to open() returns.
		 */
	}
	
	
	/**
	 * This method inserts the task information into the TableItem
	 * 
	 * @param scheduledTask the ScheduledTask, which TaskInfo the method puts in the table item
	 * @param ti the table item, which is updated with the Task information
	 */
	private void setTaskTableItemTexts(final ScheduledTask scheduledTask, final TableItem ti) {
		//set the type of the task
		String type = "unknown";
		// Checks run in order and the first match wins, so a task matching more than one type
		// shows the earlier label.
		if (scheduledTask instanceof FirmwareUpdate) {
			type = "FirmwareUpdateTask";
		}else if (scheduledTask instanceof ConfigurationBackupTask) {
			type = "ConfigurationBackupTask";
		}else if (scheduledTask instanceof RmaIpRangeScanTask) {
			type = "RmaIpRangeScanner";
		}else if (scheduledTask instanceof SwitchDataGenerator) {
			type = "SwitchReportGenerator";
		}
		ti.setText(0, type);
		//set the name of the task
		ti.setText(1, scheduledTask.getName() != null ? scheduledTask.getName() : "");
		//set the periodical status of the task
		ti.setText(2, scheduledTask.isPeriodical() ? "yes (" + scheduledTask.getPeriodText() + ")" : "no");
		//set the start time
		ti.setText(3, this.formatter.format(scheduledTask.getStartTime().getTime()));
		//set the status text
		String status = "unknown";
		if (scheduledTask.getStatus() == ScheduledTask.TASK_STATUS_FINISHED){
			status = "finished";
		}else if (scheduledTask.getStatus() == ScheduledTask.TASK_STATUS_NOT_STARTED){
			status = "not started";
		}else if (scheduledTask.getStatus() == ScheduledTask.TASK_STATUS_RUNNING){
			status = "running";
		}else if (scheduledTask.getStatus() == ScheduledTask.TASK_STATUS_WAITING){
			status = "waiting";
		}
		ti.setText(4, status);
	}
	
	
	/**
	 * This method refreshes the Task table
	 */
	public void refreshTasksTable() {
		if ((this.sh != null) && !this.sh.isDisposed()) {
			if ((this.tasksTable != null) && !this.tasksTable.isDisposed()) {
				// clearAll only empties item contents; removeAll then drops the rows themselves.
				this.tasksTable.clearAll();	//clear selection
				this.tasksTable.removeAll();	//remove table items
				// Buttons are disabled while the table is empty during the rebuild.
				this.tasksTable.notifyListeners(SWT.Selection, null);	//update the buttons status

				//read task list
				ArrayList<ScheduledTask> tmpTaskList = null;
				if (this.al.nmpClientMode) {
					//the scheduler is running on the NMP Server
					//get the task list from the server
					try {
						tmpTaskList = ClientCommands.getClientCommands().getServerScheduler().getServerTaskList();
					} catch (Exception e) {
						MsgBox.displayBox(this.sh, SWT.ICON_WARNING, "NMP Client", "NMP Client-Server connection error.\nRestart NMP Client and check NMP Server status.");
					}
				}else{
					//the scheduler is running locallly
					tmpTaskList = Scheduler.getScheduler().getTaskList();
				}
				
				//check task list
				if (tmpTaskList == null){
					tmpTaskList = new ArrayList<ScheduledTask>();
				}
				final ArrayList<ScheduledTask> taskList = tmpTaskList;
				
				//insert the available tasks to the table
				for (final ScheduledTask scheduledTask : taskList) {
					final TableItem ti = new TableItem(this.tasksTable, SWT.NONE);
					ti.setData(scheduledTask);
					this.setTaskTableItemTexts(scheduledTask, ti);
				}
				
				this.tasksTable.notifyListeners(SWT.Selection, null);	//update the buttons status
			}
		}
		
	}
	
}
