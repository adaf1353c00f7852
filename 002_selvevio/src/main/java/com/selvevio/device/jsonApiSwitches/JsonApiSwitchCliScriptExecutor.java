/*
 * Uploads one chosen CLI script file to a set of switch devices over their JSON API and shows each
 * device's outcome in an SWT window. A constructor gathers the device nodes, and openGui asks for
 * the script before it builds the window. Pressing Start launches a producer thread that queues
 * one task per listed device into a fixed-size pool. Each task checks the device, uploads the
 * file, and writes its status and progress back through syncExec. The shared counter pendingTasks
 * makes whichever thread finishes last call stopProcedure, which restores the saved thread limit
 * and re-enables the controls.
 */
package com.selvevio.device.jsonApiSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesLogicTree.TreeNode;
import com.selvevio.deviceOperationLogic.JsonApiCommunicationController;
import com.selvevio.deviceOperationLogic.JsonApiResponseData;
import com.selvevio.gui.GuiActions;
import com.selvevio.log.NmpLogManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * All window and run state lives in instance fields, so one instance drives one window; inProgress
 * and tableItemMap are read by the UI thread, the producer thread and the pool threads.
 */
public class JsonApiSwitchCliScriptExecutor {

	private ApplicationLogic al = null;
	protected File cliScriptFile = null;
	/**
	 * Only devices whose getDeviceType() equals this value get the script; the others are marked
	 * as the wrong type.
	 */
	private int deviceType = -1;

	/**
	 * Null entries and non-device nodes may appear; both loops over this list skip them.
	 */
	private ArrayList<TreeNode> nodesList = null;

	/**
	 * A device node is taken alone; any other node has its child devices collected into a new
	 * list, and a null node leaves nodesList null.
	 */
	public JsonApiSwitchCliScriptExecutor(int deviceType, TreeNode node) {
		al = ApplicationLogic.getApplicationLogicInstance();
		this.deviceType = deviceType;
		if (node != null) {
			nodesList = new ArrayList<TreeNode>();
			if (node.isDevice()) {
				nodesList.add(node);
			} else {
				node.getChildDeviceNodesList(nodesList);
			}
		}
	}

	/**
	 * Keeps the caller's list itself, so the caller's later edits to it show up here.
	 */
	public JsonApiSwitchCliScriptExecutor(int deviceType, ArrayList<TreeNode> nodesList) {
		al = ApplicationLogic.getApplicationLogicInstance();
		this.deviceType = deviceType;
		this.nodesList = nodesList;
	}

	private Shell parentShell = null;
	/**
	 * False for the whole of a run; the shell listener reads it to veto closing the window until
	 * stopProcedure sets it back.
	 */
	private boolean closeAllowed = true;

	/**
	 * The window opens only if a file was picked and exists on disk; a cancelled dialog on first
	 * use leaves cliScriptFile null, and a null parent shell does nothing.
	 */
	public void openGui(Shell parentShell) {
		this.parentShell = parentShell;
		if (parentShell != null) {
			cliScriptSelectAction();
			if (cliScriptFile != null && cliScriptFile.exists()) {
				createExecutorWindow();
			}
		}
	}

	private Shell executorShell = null;

	private Label scriptFilePath = null;
	private Table resultsTable = null;
	/**
	 * Keyed by device address; when two devices share an address, the map keeps the later row, and
	 * the tasks for both write to that row.
	 */
	private HashMap<String, TableItem> tableItemMap;
	private ProgressBar progressBar = null;
	private Button btStartProcedure = null;
	private Button btExportResults = null;
	private Button btClose = null;

	private void createExecutorWindow() {
		executorShell = new Shell(parentShell, SWT.SHELL_TRIM | SWT.SINGLE);
		executorShell.setImage(parentShell.getImage());
		executorShell.setText(al.bundle.getString("cliScriptExecutor"));
		executorShell.setLayout(new GridLayout(1, false));

		// scriptSelection sub-container
		GridLayout containterGl = new GridLayout(2, true);
		containterGl.marginWidth = 0;
		containterGl.marginTop = 0;
		containterGl.marginRight = 0;
		containterGl.marginLeft = 0;
		containterGl.marginHeight = 0;
		containterGl.marginBottom = 0;

		final Composite container = new Composite(executorShell, SWT.NONE);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		container.setLayout(containterGl);

		Button scriptSelector = new Button(container, SWT.PUSH);
		scriptSelector.setText(al.bundle.getString("cliScript.selectCliScript"));
		scriptSelector.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false, 2, 1));
		scriptSelector.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				cliScriptSelectAction();
				// Cancelling the dialog keeps the previous file, so the label is refreshed only
				// when a file is set.
				if (cliScriptFile != null) {
					scriptFilePath.setText(al.bundle.getString("cliScriptExecutor.selectedScript") + ": " + (cliScriptFile != null ? ApplicationLogic.getApplicationLogicInstance().pathLengthShortener(cliScriptFile.getAbsolutePath(), 200) : ""));
					scriptFilePath.pack();
					container.layout();
				}

			}
		});
		scriptFilePath = new Label(container, SWT.NONE);
		scriptFilePath.setText(al.bundle.getString("cliScriptExecutor.selectedScript") + ": " + (cliScriptFile != null ? ApplicationLogic.getApplicationLogicInstance().pathLengthShortener(cliScriptFile.getAbsolutePath(), 200) : ""));
		scriptFilePath.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));

		new Label(container, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));

		// resultSet table
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		resultsTable = new Table(container, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
		resultsTable.setHeaderVisible(true);
		resultsTable.setLinesVisible(true);
		resultsTable.setBackground(resultsTable.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		resultsTable.setLayoutData(gd);

		TableColumn tc = new TableColumn(resultsTable, SWT.NONE);
		tc.setText(al.bundle.getString("info.txt1000"));
		tc.setWidth(100);
		tc = new TableColumn(resultsTable, SWT.NONE);
		tc.setText(al.bundle.getString("info.txt708"));
		tc.setWidth(120);
		tc = new TableColumn(resultsTable, SWT.NONE);
		tc.setText(al.bundle.getString("global.status"));
		tc.setWidth(250);
		tableItemMap = new HashMap<String, TableItem>();
		// One row per device node: address in column 0, name in column 1, and column 2 is filled
		// later by displayMessage.
		for (int i = 0; i < nodesList.size(); i++) {
			TreeNode deviceNode = nodesList.get(i);
			if (deviceNode != null && deviceNode.isDevice()) {
				TableItem ti = new TableItem(resultsTable, SWT.NONE);
				ti.setText(0, deviceNode.getDeviceObject().getDeviceAddress());
				ti.setText(1, deviceNode.getDeviceObject().getDeviceName());
				ti.setData("node", deviceNode);
				tableItemMap.put(deviceNode.getDeviceObject().getDeviceAddress(), ti);
			}
		}

		progressBar = new ProgressBar(container, SWT.SMOOTH | SWT.BORDER);
		progressBar.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));
		// The maximum equals the row count, and each task that runs while inProgress adds one, so
		// a full run of 3 devices ends at 3 of 3.
		progressBar.setMaximum(resultsTable.getItemCount());
		
		btStartProcedure = new Button(container, SWT.PUSH);
		btStartProcedure.setText(al.bundle.getString("start"));
		btStartProcedure.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		btStartProcedure.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The same button starts the run and, while a run is in progress, cancels it.
				// Cancelling only clears the flag: tasks that are already queued return without
				// doing anything, and the button stays disabled until the last of them has ended.
				if (!inProgress) {
					startProcedure();
				} else {
					inProgress = false;
					btStartProcedure.setEnabled(false);
				}
			}
		});

		btExportResults = new Button(container, SWT.PUSH);
		btExportResults.setText(al.bundle.getString("exportResults.csvFormat"));
		btExportResults.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		btExportResults.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				FileDialog fd = new FileDialog(parentShell, SWT.SAVE);
				fd.setText(al.bundle.getString("exportResults.csvFormat"));
				fd.setFileName("log.csv");
				fd.setFilterExtensions(new String[] { "*.csv" });
				String selected = fd.open();
				if (selected != null) {
					try {
						TableColumn[] tableColumns = resultsTable.getColumns();
						TableItem[] tableItems = resultsTable.getItems();
						// Nothing is written when the table has no columns or no rows.
						if (tableColumns != null && tableColumns.length > 0 && tableItems != null && tableItems.length > 0) {
							BufferedWriter out = new BufferedWriter(new FileWriter(selected));
							String header = "";
							// Each field ends with a semicolon, the last one included, so three
							// columns give the header "A;B;C;Script file;".
							for (int i = 0; i < tableColumns.length; i++) {
								header += tableColumns[i].getText() + ";";
							}
							header += "Script file" + ";";
							out.write(header + "\n");
							for (TableItem tableItem : tableItems) {
								String dataRow = "";
								for (int i = 0; i < tableColumns.length; i++) {
									dataRow += tableItem.getText(i) + ";";
								}
								// Every row ends with the name of the script that is current at
								// export time.
								dataRow += cliScriptFile.getName() + ";";
								out.write(dataRow + "\n");
							}
							out.close();
						}
					} catch (Exception ex) {
						NmpLogManager.getLogManager().debugLog(ex);
					}
				}
			}
		});
		
		container.pack();

		new Label(executorShell, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

		btClose = new Button(executorShell, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
		btClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				try {
					// Close is disabled during a run, so this normally runs after the producer
					// thread has ended.
					if (procedureThread != null) {
						procedureThread.stop();
					}
				} catch (Exception ex) {
				}
				executorShell.close();
			}
		});

		executorShell.pack();
		// This fixed size is replaced by the bounds that GuiActions calculates just below.
		executorShell.setSize(650, 400);

		executorShell.addShellListener(new ShellAdapter() {
			// Vetoes closing by the title bar as well while a run holds closeAllowed false.
			public void shellClosed(ShellEvent e) {
				if (closeAllowed) {
					e.doit = true;
				} else {
					e.doit = false;
				}
			}
		});

		Rectangle rect = GuiActions.calculateWindowSizeAndPosition(executorShell);
		executorShell.setBounds(rect);
		executorShell.open();
	}

	/**
	 * The file is replaced only when the dialog returns a path; a cancel keeps the earlier choice.
	 */
	private void cliScriptSelectAction() {
		// create a FileDialog
		FileDialog fd = new FileDialog(parentShell, SWT.OPEN);
		fd.setText(al.bundle.getString("cliScript.selectCliScript"));

		String selected = fd.open();
		if (selected != null) {
			cliScriptFile = new File(selected);
		}

	}

	private Thread procedureThread = null;
	private boolean inProgress = false;

	private void startProcedure() {
		// The current non-user thread limit is saved and then set to 2 for the run; stopProcedure
		// restores it, unless the saved value was 0.
		maxPollThread = GuiActions.getGuiActionsInstance().getMaxThreadsNonUser();
		GuiActions.getGuiActionsInstance().setMaxThreadsNonUser(2);

		// Core and maximum sizes are equal and the queue is unbounded, so at most 10 or 20 uploads
		// run at once and the rest wait in the queue.
		int poolSize = al.nmpClientMode ? 10 : 20;

		queue = new LinkedBlockingQueue<Runnable>();
		threadPool = new ThreadPoolExecutor(poolSize, poolSize, 0L, TimeUnit.SECONDS, queue);

		inProgress = true;
		btStartProcedure.setText(al.bundle.getString("info.txt205"));
		btExportResults.setEnabled(false);
		btClose.setEnabled(false);
		closeAllowed = false;
		progressBar.setSelection(0);
		// The count starts at 1 on behalf of the producer thread, so it cannot reach 0 while tasks
		// are still being queued. With 2 devices it goes 1, 2, 3; the two tasks and the producer
		// each subtract one, and whichever brings it to 0 calls stopProcedure.
		pendingTasks = new AtomicInteger(1);

		procedureThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The loop breaks as soon as the run is cancelled; devices without a table row get
				// no task.
				for (int i = 0; i < nodesList.size(); i++) {
					if (!inProgress) {
						break;
					}
					TreeNode deviceNode = nodesList.get(i);
					if (deviceNode != null && deviceNode.isDevice()) {
						if (tableItemMap.containsKey(deviceNode.getDeviceObject().getDeviceAddress())) {
							DeviceObject device = deviceNode.getDeviceObject();
							createTask(device);
						}
					}
				}
				// The producer's own decrement: if every task has already ended, the producer
				// stops the procedure itself.
				if (pendingTasks.decrementAndGet() == 0) {
					stopProcedure();
				}
			}
		});
		procedureThread.start();
	}

	private int maxPollThread = 0;
	private AtomicInteger pendingTasks = null;
	private LinkedBlockingQueue<Runnable> queue = null;
	private ThreadPoolExecutor threadPool = null;

	/**
	 * This runs on whichever producer or pool thread brings the counter to 0, so the widget
	 * changes are passed to the UI thread.
	 */
	private void stopProcedure() {
		inProgress = false;
		if (maxPollThread != 0) {
			GuiActions.getGuiActionsInstance().setMaxThreadsNonUser(maxPollThread);
		}
		// Clearing the queue drops any tasks that have not started; those never decrement the
		// counter, but the run is already over at this point.
		if (queue != null) {
			queue.clear();
			queue = null;
		}
		if (threadPool != null) {
			threadPool.shutdownNow();
			threadPool = null;
		}
		// syncExec blocks the calling thread until the UI thread has re-enabled the buttons and
		// allowed closing.
		resultsTable.getDisplay().syncExec(new Runnable() {
			@Override
			public void run() {
				btStartProcedure.setText(al.bundle.getString("start"));
				btStartProcedure.setEnabled(true);
				btExportResults.setEnabled(true);
				btClose.setEnabled(true);
				closeAllowed = true;
			}
		});
	}

	/**
	 * The counter is raised before execute so that a task which finishes at once cannot bring it
	 * to 0 while devices remain to be queued.
	 */
	private void createTask(final DeviceObject device) {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				// A cancelled task skips all work and does not advance the progress bar; it only
				// takes part in the countdown below.
				if (inProgress) {
					if (device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW)) {
						
						
						// A device goes ahead only if its status is not 2 and its type matches the
						// one this executor was built for.
						if (device.getDeviceStatus() != 2 && device.getDeviceType() == deviceType) {
							
							displayMessage(tableItemMap.get(device.getDeviceAddress()), SWT.COLOR_BLACK, "Sending configuration CLI Script");
							
							// send configuration
							ActionResult ar = cliScriptUploadAction(device);
							// On success the message comes from cliScriptUploadAction, and the
							// device is then asked to poll again.
							if (ar.isActionResult()) {
								displayMessage(tableItemMap.get(device.getDeviceAddress()), SWT.COLOR_DARK_GREEN, ar.getActionMessage());
								
								// re-poll the device after the script was executed
								GuiActions.getGuiActionsInstance().devicePollRequest(device, true, true);
							} else {
								displayMessage(tableItemMap.get(device.getDeviceAddress()), SWT.COLOR_RED, ar.getActionMessage());
							}
							
							resultsTable.getDisplay().syncExec(new Runnable() {
								@Override
								public void run() {
									progressBar.setSelection(progressBar.getSelection() + 1);
								}
							});
							
						} else { // configuration impossible for device in state 2 or of another type
							displayMessage(tableItemMap.get(device.getDeviceAddress()), SWT.COLOR_RED, "Wrong device type! Configuration not possible!");
							
							resultsTable.getDisplay().syncExec(new Runnable() {
								@Override
								public void run() {
									progressBar.setSelection(progressBar.getSelection() + 1);
								}
							});
						}

					} else { // configuration impossible for read-only device
						displayMessage(tableItemMap.get(device.getDeviceAddress()), SWT.COLOR_RED, "READ-ONLY device");
						
						resultsTable.getDisplay().syncExec(new Runnable() {
							@Override
							public void run() {
								progressBar.setSelection(progressBar.getSelection() + 1);
							}
						});
					}
				}
				// check processing finished
				if (pendingTasks.decrementAndGet() == 0) {
					stopProcedure();
				}
			}
		};
		pendingTasks.incrementAndGet();
		threadPool.execute(task);
	}

	/**
	 * Nothing is shown once the table is disposed; otherwise the status text and colour of the
	 * given row are set on the UI thread, and the calling pool thread waits for that.
	 */
	private void displayMessage(final TableItem ti, final int color, final String message) {
		if (resultsTable != null && !resultsTable.isDisposed()) 
		{
			resultsTable.getDisplay().syncExec(new Runnable() {
				@Override
				public void run() {
					ti.setText(2, message);
					ti.setForeground(resultsTable.getDisplay().getSystemColor(color));
				}
			});
		}
	}
	
	/**
	 * A success flag paired with the text that the task puts into the status column.
	 */
	protected class ActionResult {
		private boolean actionResult = false;
		private String actionMessage = "";

		public ActionResult(boolean actionResult, String actionMessage) {
			setActionResult(actionResult);
			setActionMessage(actionMessage);
		}

		public boolean isActionResult() {
			return actionResult;
		}

		public void setActionResult(boolean actionResult) {
			this.actionResult = actionResult;
		}

		public String getActionMessage() {
			return actionMessage;
		}

		public void setActionMessage(String actionMessage) {
			this.actionMessage = actionMessage;
		}
	}
	
	/**
	 * Sends the whole script file to the device's CLI-script run endpoint as a form upload.
	 * Success means a non-null and valid response; otherwise the message carries the response
	 * body, decoded as a String, or the exception's message. Any exception is logged and turned
	 * into a failed result, so callers never see it thrown.
	 */
	protected ActionResult cliScriptUploadAction(DeviceObject device) {
		ActionResult ar = new ActionResult(false, "");
		try {
			JsonApiCommunicationController controller = new JsonApiCommunicationController(device);
			JsonApiResponseData responseData = controller.uploadFile(controller.staticJsonApiUrls.api_url_maintenance_cliscript_run_scriptFile_local, controller.staticJsonApiUrls.file_upload_http_method, cliScriptFile,
					controller.staticJsonApiUrls.file_upload_form_data_key, cliScriptFile.getName(), null);
			if (responseData != null && responseData.isValid()) {
				ar.setActionResult(true);
				ar.setActionMessage("CLI script was executed");
			} else {
				ar.setActionResult(false);
				ar.setActionMessage("CLI script was not executed (" + ((responseData != null && responseData.getData() != null) ? (new String(responseData.getData())) : "") + ")");
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			ar.setActionResult(false);
			ar.setActionMessage("CLI script was not executed (" + e.getMessage() + ")");
		}
		return ar;
	}
}
