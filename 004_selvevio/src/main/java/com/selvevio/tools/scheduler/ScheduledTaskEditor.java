/*
 * Builds a modal window from the task's current values, with the task's own panel below, and
 * blocks in its event loop until the window closes. Save checks the start time, writes name,
 * start, periodic flag and period into the task object, and in edit mode reschedules it locally or
 * on the server. Cancel closes without touching the task.
 */
package com.selvevio.tools.scheduler;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.gui.MsgBox;

import java.util.Calendar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

/**
 * Modal window to set the name, start time and period of a scheduled task, with the task's own settings below. Save
 * writes the values into the task (a new task keeps no start time if the window is cancelled); an edited task is
 * scheduled again (on the NMP server in client mode).
 */
public class ScheduledTaskEditor
{
	private final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

	public ScheduledTaskEditor(Shell parentShell, final ScheduledTask task, final boolean editMode)
	{
		final Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL);
		sh.setText(al.bundle.getString("scheduledTaskEditor.title"));
		sh.setLayout(new GridLayout(3, false));

		new Label(sh, SWT.NONE).setText(al.bundle.getString("scheduledTaskEditor.name") + ":");
		final Text txName = new Text(sh, SWT.BORDER);
		txName.setText(task.getName() == null ? "" : task.getName());
		txName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

		// A task without a start time opens at the current time.
		Calendar start = task.getStartTime() != null ? task.getStartTime() : Calendar.getInstance();
		new Label(sh, SWT.NONE).setText(al.bundle.getString("scheduledTaskEditor.startTime") + ":");
		final DateTime dtDate = new DateTime(sh, SWT.DATE | SWT.DROP_DOWN);
		// Calendar and DateTime both count months from 0, so the month passes unchanged.
		dtDate.setDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
		final DateTime dtTime = new DateTime(sh, SWT.TIME | SWT.SHORT);
		dtTime.setTime(start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), 0);

		final Button btPeriodical = new Button(sh, SWT.CHECK);
		btPeriodical.setText(al.bundle.getString("scheduledTaskEditor.periodical"));
		btPeriodical.setSelection(task.isPeriodical());
		new Label(sh, SWT.NONE).setText(al.bundle.getString("scheduledTaskEditor.periodHours") + ":");
		final Spinner spPeriod = new Spinner(sh, SWT.BORDER);
		// The period is stored in milliseconds and shown in hours: 86400000 gives 24, and 0 shows
		// as 1. The range is 1 to 8784 hours (366 days), with a page step of one day.
		spPeriod.setValues(Math.max(1, (int) (task.getPeriod() / 3600000L)), 1, 24 * 366, 0, 1, 24);
		spPeriod.setEnabled(task.isPeriodical());
		btPeriodical.addListener(SWT.Selection, e -> spPeriod.setEnabled(btPeriodical.getSelection()));

		Composite taskPanel = new Composite(sh, SWT.NONE);
		taskPanel.setLayout(new GridLayout(3, false));
		taskPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
		task.createPanel(taskPanel, false);

		Composite buttons = new Composite(sh, SWT.NONE);
		buttons.setLayout(new GridLayout(2, true));
		buttons.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false, 3, 1));
		Button btSave = new Button(buttons, SWT.PUSH);
		btSave.setText(al.bundle.getString("global.save"));
		Button btCancel = new Button(buttons, SWT.PUSH);
		btCancel.setText(al.bundle.getString("global.buttonCancel"));

		btSave.addListener(SWT.Selection, e -> {
			Calendar startTime = Calendar.getInstance();
			// Seconds and milliseconds are zeroed, so the start falls on the whole minute.
			startTime.set(dtDate.getYear(), dtDate.getMonth(), dtDate.getDay(), dtTime.getHours(), dtTime.getMinutes(), 0);
			startTime.set(Calendar.MILLISECOND, 0);
			// Only a single task must start in the future. A periodic task with a past start is
			// moved forward by whole periods when Scheduler schedules it.
			if (!btPeriodical.getSelection() && startTime.before(Calendar.getInstance()))
			{
				MsgBox.displayBox(sh, SWT.ICON_WARNING | SWT.OK, sh.getText(), al.bundle.getString("scheduledTaskEditor.startTimePassed"));
				return;
			}
			task.setName(txName.getText().trim());
			task.setStartTime(startTime);
			task.setPeriodical(btPeriodical.getSelection());
			// A single task gets period 0. For example, 12 hours gives 43200000 ms.
			task.setPeriod(btPeriodical.getSelection() ? spPeriod.getSelection() * 3600000L : 0);
			// Only edited tasks are rescheduled here. A new task just gets its values.
			if (editMode)
			{
				try
				{
					if (al.nmpClientMode) ClientCommands.getClientCommands().getServerScheduler().editTask(task);
					else Scheduler.getScheduler().editTimerTask(task);
				}
				catch (Exception ex)
				{
					// On failure the values stay in the task object and the window still closes.
					MsgBox.displayBox(sh, SWT.ICON_WARNING, "NMP Client", "NMP Client-Server connection error.\nRestart NMP Client and check NMP Server status.");
				}
			}
			sh.close();
		});
		btCancel.addListener(SWT.Selection, e -> sh.close());

		sh.pack();
		sh.open();
		// Blocks, so the caller sees the updated task once the constructor returns.
		while (!sh.isDisposed())
		{
			if (!sh.getDisplay().readAndDispatch()) sh.getDisplay().sleep();
		}
	}
}
