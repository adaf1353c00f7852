/*
 * Shows a modal window that sends one firmware file to a list of switches and shows each switch's
 * result in its table row. Start launches a coordinator thread, which starts one worker thread per
 * IP address. Each worker calls update() on a single shared SwitchUpdateFirmwareProcedureNoGui, so
 * that object's ok and error lists cover the whole run. Workers reach the widgets only through
 * Display.asyncExec and append to the optional log file through the synchronized log(). When every
 * worker is done, the scheduled task, if any, gets its summary and Close is enabled again.
 */
package com.selvevio.device.msSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.log.NmpLogManager;
import com.selvevio.tools.scheduler.FirmwareUpdate;
import com.selvevio.tools.scheduler.ScheduledTask;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Firmware update window of MS (G5 and older UDP) switches: lists the switches, lets the user
 * choose the firmware file and updates them one by one or in parallel over TFTP (see
 * SwitchUpdateFirmwareProcedureNoGui). With a firmware file given (scheduled task) it starts at
 * once. The constructor returns when the window is closed.
 */
public class SwitchUpdateFirmwareProcedure {

	private final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
	/**
	 * Replaced by the file dialog; Start reads it once into a final local before any thread
	 * starts.
	 */
	private File firmware;

	public SwitchUpdateFirmwareProcedure(final ArrayList<String> ipList, final boolean multiThread, Shell parent, File firmwareFile, final String logFilePath, final FirmwareUpdate task) {
		firmware = firmwareFile;
		final Shell shell = new Shell(parent, SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL);
		shell.setText(al.bundle.getString("popup.dev.txt22"));
		shell.setImage(parent.getImage());
		// Three columns: the file label and the table span all three, and the three buttons share
		// the last row.
		shell.setLayout(new GridLayout(3, false));

		final Label lFile = new Label(shell, SWT.NONE);
		lFile.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
		lFile.setText(firmware != null ? firmware.getAbsolutePath() : "-");

		final Table table = new Table(shell, SWT.BORDER | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1);
		gd.heightHint = 200;
		table.setLayoutData(gd);
		new TableColumn(table, SWT.NONE).setText("IP");
		new TableColumn(table, SWT.NONE).setText(al.bundle.getString("info.txt695"));
		// Row index equals list index, which the workers rely on when they call setRowText(table,
		// row, ...).
		for (String ip : ipList)
			new TableItem(table, SWT.NONE).setText(new String[] { ip, "" });
		for (TableColumn c : table.getColumns())
			c.setWidth(200);

		final Button btFile = new Button(shell, SWT.PUSH);
		btFile.setText("...");
		final Button btStart = new Button(shell, SWT.PUSH);
		btStart.setText(al.bundle.getString("info.txt878"));
		// Start stays disabled until a firmware file is known, either passed in or picked with the
		// file button.
		btStart.setEnabled(firmware != null);
		final Button btClose = new Button(shell, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));

		btFile.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				FileDialog fd = new FileDialog(shell, SWT.OPEN | SWT.SINGLE);
				fd.setText(al.bundle.getString("popup.dev.txt22"));
				String selected = fd.open();
				if (selected != null) {
					firmware = new File(selected);
					lFile.setText(selected);
					btStart.setEnabled(true);
				}
			}
		});
		btStart.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// All three buttons are disabled so that a second run cannot start while workers
				// are active; the title bar can still close the window, hence the disposal checks
				// later.
				btFile.setEnabled(false);
				btStart.setEnabled(false);
				btClose.setEnabled(false);
				final File file = firmware;
				// The coordinator runs off the UI thread because it blocks in join; the event loop
				// below keeps dispatching the row updates meanwhile.
				new Thread() {
					public void run() {
						final SwitchUpdateFirmwareProcedureNoGui procedure = new SwitchUpdateFirmwareProcedureNoGui();
						ArrayList<Thread> threads = new ArrayList<Thread>();
						for (int i = 0; i < ipList.size(); i++) {
							final int row = i;
							// One thread per switch; in one-by-one mode only one of them is alive
							// at a time.
							Thread t = new Thread() {
								public void run() {
									setRowText(table, row, al.bundle.getString("msg.txt20") + "...");
									String start = new Date().toString();
									String message = procedure.update(ipList.get(row), file);
									setRowText(table, row, message);
									// Log line fields: IP, start time, end time and the result
									// message, separated by ";".
									log(logFilePath, ipList.get(row) + ";" + start + ";" + new Date() + ";" + message);
								}
							};
							t.start();
							threads.add(t);
							// One-by-one mode joins each worker before starting the next; the
							// later loop joins them all again, which returns at once for finished
							// threads.
							if (!multiThread)
								waitFor(t);
						}
						for (Thread t : threads)
							waitFor(t);
						// task is null when the window is opened by hand; only a scheduled run
						// gets the summary and the finished status.
						if (task != null) {
							// With 3 switches ok and 1 failed the text reads "3 devices were
							// updated successfully." followed by "1 devices were not updated:
							// [ip]"; with no failures the second part is an empty string.
							task.sendTaskStatusNotification("Scheduled firmware update task has been finished.\n\n" + procedure.ipListFinishedOk.size() + " devices were updated successfully.\n"
									+ (procedure.ipListFinishedError.isEmpty() ? "" : procedure.ipListFinishedError.size() + " devices were not updated: " + procedure.ipListFinishedError + "\n"));
							task.setStatus(ScheduledTask.TASK_STATUS_FINISHED);
						}
						if (!btClose.isDisposed())
							btClose.getDisplay().asyncExec(new Runnable() {
								public void run() {
									// Checked again inside the runnable because the window can be
									// disposed between queuing and running it.
									if (!btClose.isDisposed())
										btClose.setEnabled(true);
								}
							});
					}
				}.start();
			}
		});
		btClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				shell.close();
			}
		});

		shell.pack();
		shell.open();
		// batch mode (scheduled task): start with the given file at once
		if (firmware != null)
			btStart.notifyListeners(SWT.Selection, null);
		// Runs the event loop here, so the constructor blocks the caller until the shell is
		// disposed; queued row updates execute in this loop.
		while (!shell.isDisposed()) {
			if (!shell.getDisplay().readAndDispatch())
				shell.getDisplay().sleep();
		}
	}

	/**
	 * An InterruptedException ends the wait early and is swallowed, so the caller can continue
	 * before the thread has finished.
	 */
	private static void waitFor(Thread t) {
		try {
			t.join();
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Called from worker threads: the change is queued to the UI thread, and skipped if the table
	 * is already disposed.
	 */
	private static void setRowText(final Table table, final int row, final String text) {
		if (!table.isDisposed())
			table.getDisplay().asyncExec(new Runnable() {
				public void run() {
					if (!table.isDisposed())
						table.getItem(row).setText(1, text);
				}
			});
	}

	/**
	 * Static and synchronized, so parallel workers append whole lines one at a time. A null path
	 * turns logging off. The file is opened in append mode for each line. A write failure goes
	 * only to the debug log and does not affect the update result.
	 */
	private static synchronized void log(String logFilePath, String line) {
		if (logFilePath == null)
			return;
		try (FileWriter w = new FileWriter(logFilePath, true)) {
			w.write(line + System.lineSeparator());
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}
}
