/*
 * Edits the single RMA IP range scan task in an SWT dialog and can run it at once.
 * openRmaIpRangeScannerWindow fills in a null task from the local or server scheduler, builds the
 * form from the task's values and then runs its own event loop until the shell is disposed. Both
 * buttons go through save, which validates the addresses, writes them and the period into the task
 * and adds or edits it in the scheduler. The scan button runs the task only after save succeeds:
 * on the server in client mode, otherwise on a worker thread here.
 */
package com.selvevio.tools.rmaExchanger;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree.TreeNode;
import com.selvevio.gui.DevicesGuiTree;
import com.selvevio.gui.MsgBox;
import com.selvevio.tools.scheduler.RmaIpRangeScanTask;
import com.selvevio.tools.scheduler.Scheduler;

import java.util.Calendar;

import org.apache.commons.validator.routines.InetAddressValidator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

/**
 * Window of the RMA IP range scan: sets the IP range and the period of the (single) RMA scan task,
 * saves it to the scheduler (of the NMP server in client mode) and runs the scan at once.
 */
public class RmaIpRangeScanner {

	private final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
	private RmaIpRangeScanTask task;
	/**
	 * True only while the task was created in this window and not yet stored; save clears it after
	 * its first success, so later saves edit the stored task instead of adding it again.
	 */
	private boolean newTask = false;

	/**
	 * @param task - the task to edit; null takes the scheduler's RMA scan task, or a new one if there is none
	 */
	public RmaIpRangeScanner(RmaIpRangeScanTask task) {
		this.task = task;
	}

	/**
	 * Opens the window; returns when it is closed.
	 * @param modal - application modal window
	 */
	public void openRmaIpRangeScannerWindow(Shell parentShell, boolean modal) {
		final Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM | (modal ? SWT.APPLICATION_MODAL : SWT.NONE));
		sh.setText(al.bundle.getString("info.txt1172"));
		sh.setLayout(new GridLayout(2, false));
		if (task == null) {
			try {
				// A connection failure is reported and leaves task null, so the block below still
				// gives the window a fresh task to edit.
				task = al.nmpClientMode ? ClientCommands.getClientCommands().getServerScheduler().getRmaIpRangeScanTask() : Scheduler.getScheduler().getRmaIpRangeScanTask();
			} catch (Exception e) {
				MsgBox.displayBox(sh, SWT.ICON_WARNING, "NMP Client", "NMP Client-Server connection error.\nRestart NMP Client and check NMP Server status.");
			}
			if (task == null) {
				task = new RmaIpRangeScanTask();
				task.setName(al.bundle.getString("info.txt1172"));
				newTask = true;
			}
		}
		new Label(sh, SWT.NONE).setText(al.bundle.getString("rmaIpRangeScanner.startIp") + ":");
		final Text txStartIp = new Text(sh, SWT.BORDER);
		txStartIp.setText(task.getStartIp() == null ? "" : task.getStartIp());
		txStartIp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		new Label(sh, SWT.NONE).setText(al.bundle.getString("rmaIpRangeScanner.endIp") + ":");
		final Text txEndIp = new Text(sh, SWT.BORDER);
		txEndIp.setText(task.getEndIp() == null ? "" : task.getEndIp());
		txEndIp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		final Button btPeriodical = new Button(sh, SWT.CHECK);
		btPeriodical.setText(al.bundle.getString("scheduledTaskEditor.periodical"));
		btPeriodical.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false, 2, 1));
		btPeriodical.setSelection(task.isPeriodical());
		new Label(sh, SWT.NONE).setText(al.bundle.getString("scheduledTaskEditor.periodHours") + ":");
		final Spinner spPeriod = new Spinner(sh, SWT.BORDER);
		// The period is stored in milliseconds and shown in whole hours, so 7,200,000 ms shows 2.
		// A zero period, as on a new task, is raised to the minimum of 1. The maximum is 24 * 366
		// = 8784 hours, and paging moves by 24.
		spPeriod.setValues(Math.max(1, (int) (task.getPeriod() / 3600000L)), 1, 24 * 366, 0, 1, 24);
		spPeriod.setEnabled(task.isPeriodical());
		// The hours spinner is editable only while the periodical box is checked, since save
		// stores a zero period otherwise.
		btPeriodical.addListener(SWT.Selection, e -> spPeriod.setEnabled(btPeriodical.getSelection()));
		final Label lbResult = new Label(sh, SWT.NONE);
		lbResult.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

		Label separator = new Label(sh, SWT.SEPARATOR | SWT.HORIZONTAL);
		separator.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		Composite buttons = new Composite(sh, SWT.NONE);
		buttons.setLayout(new GridLayout(3, true));
		buttons.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false, 2, 1));
		Button btSave = new Button(buttons, SWT.PUSH);
		btSave.setText(al.bundle.getString("global.save"));
		Button btScan = new Button(buttons, SWT.PUSH);
		btScan.setText(al.bundle.getString("scheduler.startNow"));
		Button btClose = new Button(buttons, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));

		btSave.addListener(SWT.Selection, e -> save(sh, txStartIp.getText().trim(), txEndIp.getText().trim(), btPeriodical.getSelection(), spPeriod.getSelection()));
		btScan.addListener(SWT.Selection, e -> {
			// A failed save, from bad addresses or a scheduler error, has already shown its
			// message, so no scan starts.
			if (!save(sh, txStartIp.getText().trim(), txEndIp.getText().trim(), btPeriodical.getSelection(), spPeriod.getSelection())) return;
			// In client mode the server runs the task, and this method returns without touching
			// the result label or the device tree.
			if (al.nmpClientMode) {
				try {
					ClientCommands.getClientCommands().getServerScheduler().startTaskNow(task);
				} catch (Exception ex) {
					MsgBox.displayBox(sh, SWT.ICON_WARNING, "NMP Client", "NMP Client-Server connection error.\nRestart NMP Client and check NMP Server status.");
				}
				return;
			}
			// the scan runs in its own thread while this one keeps the window alive
			final boolean[] done = new boolean[1];
			final Display display = sh.getDisplay();
			btScan.setEnabled(false);
			new Thread(() -> {
				task.startTask();
				done[0] = true;
				// wake() makes display.sleep() in the loop below return, so the loop sees the flag
				// without waiting for another UI event.
				display.wake();
			}, "RMA IP range scan").start();
			// The nested loop keeps the window responsive under the busy cursor and ends when the
			// scan finishes or the window closes.
			BusyIndicator.showWhile(display, () -> {
				while (!done[0] && !sh.isDisposed()) {
					if (!display.readAndDispatch()) display.sleep();
				}
			});
			// If the window was closed during the scan, the scan thread still runs to its end but
			// nothing is shown.
			if (sh.isDisposed()) return;
			btScan.setEnabled(true);
			// The count is every child of the root node with flag 3, where the scan puts its
			// devices, and is 0 when no such node exists yet.
			TreeNode rmaList = DevicesList.getDevicesListInstance().getLogicTree().getRootNodeWithFlag(3);
			lbResult.setText(al.bundle.getString("rmaIpRangeScanner.found") + ": " + (rmaList == null ? 0 : rmaList.getChildNodesCount()));
			if (rmaList != null && DevicesGuiTree.getDevicesTreeInstance().getGuiTree() != null && !DevicesGuiTree.getDevicesTreeInstance().getGuiTree().isDisposed()) {
				DevicesGuiTree.getDevicesTreeInstance().addImportedItems(rmaList);
			}
		});
		btClose.addListener(SWT.Selection, e -> sh.close());

		sh.pack();
		sh.open();
		while (!sh.isDisposed()) {
			if (!sh.getDisplay().readAndDispatch()) sh.getDisplay().sleep();
		}
	}

	/**
	 * Writes the values into the task and adds it to the scheduler (new task) or schedules it again.
	 */
	private boolean save(Shell sh, String startIp, String endIp, boolean periodical, int periodHours) {
		InetAddressValidator validator = InetAddressValidator.getInstance();
		if (!validator.isValidInet4Address(startIp) || !validator.isValidInet4Address(endIp)) {
			MsgBox.displayBox(sh, SWT.ICON_WARNING | SWT.OK, sh.getText(), al.bundle.getString("rmaIpRangeScanner.startIp") + " / " + al.bundle.getString("rmaIpRangeScanner.endIp"));
			return false;
		}
		task.setStartIp(startIp);
		task.setEndIp(endIp);
		task.setPeriodical(periodical);
		// The long literal keeps the product a long, because the 8784-hour maximum gives
		// 31,622,400,000 ms, which does not fit an int. A non-periodical task stores period 0.
		task.setPeriod(periodical ? periodHours * 3600000L : 0);
		// Every save moves the start time to now.
		task.setStartTime(Calendar.getInstance());
		try {
			if (al.nmpClientMode) {
				if (newTask) ClientCommands.getClientCommands().getServerScheduler().addNewScheduledTask(task);
				else ClientCommands.getClientCommands().getServerScheduler().editTask(task);
			} else {
				if (newTask) Scheduler.getScheduler().addTask(task);
				else Scheduler.getScheduler().editTimerTask(task);
			}
			newTask = false;
			return true;
		} catch (Exception e) {
			MsgBox.displayBox(sh, SWT.ICON_WARNING, "NMP Client", "NMP Client-Server connection error.\nRestart NMP Client and check NMP Server status.");
		}
		return false;
	}
}
