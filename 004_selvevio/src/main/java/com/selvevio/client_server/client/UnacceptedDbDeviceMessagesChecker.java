/*
 * Lists the device events in the server database that have no acknowledge time and lets the user
 * acknowledge all of them at once. The constructor does all the work: it builds a modal window
 * with a table, fills it from one query, and throws the window away if no row came back. Otherwise
 * it shows the window and runs its own event loop until the window closes. The Apply button calls
 * acknowledge, which stamps every listed event with one shared time in one batch.
 */
package com.selvevio.client_server.client;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.dbConnection.DbConnector;
import com.selvevio.eventManager.EventsConfig;
import com.selvevio.log.NmpLogManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * NMP client: shows the device messages in the NMP server's database that no user has acknowledged
 * yet (events of the source DEVICE without an acknowledge time); the user can acknowledge them there.
 * Nothing opens when there are none.
 */
public class UnacceptedDbDeviceMessagesChecker
{
	private final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

	/**
	 * Checks the server's database and, if needed, opens the window; returns when it is closed.
	 */
	public UnacceptedDbDeviceMessagesChecker(Shell parentShell)
	{
		// Application modal, so the user must close this window before going back to the parent.
		Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL);
		sh.setText(al.bundle.getString("label.focusLogTableOnUnackMsg"));
		sh.setLayout(new GridLayout(2, false));
		final Table table = new Table(sh, SWT.BORDER | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gd.heightHint = 250;
		table.setLayoutData(gd);
		// The first column has no header and holds the event time; the others hold the source id
		// and the message.
		new TableColumn(table, SWT.LEFT).setWidth(150);
		TableColumn tc = new TableColumn(table, SWT.LEFT);
		tc.setText(al.bundle.getString("info.txt640"));
		tc.setWidth(130);
		tc = new TableColumn(table, SWT.LEFT);
		tc.setText(al.bundle.getString("info.txt125"));
		tc.setWidth(400);

		// If getRemoteDbConnection returns null, prepareStatement throws, the catch below logs it,
		// and the table stays empty, so nothing opens.
		try (Connection connection = DbConnector.getDbConnectorInstance().getRemoteDbConnection();
				PreparedStatement ps = connection.prepareStatement(
						"SELECT EVENT_ID, EVENT_TIME, EVENT_SRC_ID, EVENT_MESSAGE FROM EVENTS WHERE EVENT_SRC = ? AND EVENT_ACK_TIME IS NULL ORDER BY EVENT_TIME DESC"))
		{
			ps.setInt(1, EventsConfig.Source.DEVICE.getId());
			try (ResultSet rs = ps.executeQuery())
			{
				while (rs.next())
				{
					TableItem ti = new TableItem(table, SWT.NONE);
					// The EVENT_ID is kept as a Long on the row; acknowledge casts it back to pick
					// the row to update.
					ti.setData(rs.getLong(1));
					ti.setText(new String[] {String.valueOf(rs.getTimestamp(2)), rs.getString(3), rs.getString(4)});
				}
			}
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
		}
		// Reached with no rows both when nothing is waiting and when the query failed.
		if (table.getItemCount() == 0)
		{
			sh.dispose();
			return;
		}

		Button btAck = new Button(sh, SWT.PUSH);
		btAck.setText(al.bundle.getString("global.buttonApply"));
		btAck.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false));
		// Acknowledges every row in the table, not just the selected ones; on failure the window
		// stays open so the user can retry or close.
		btAck.addListener(SWT.Selection, e -> {
			if (acknowledge(table.getItems()))
				sh.close();
		});
		Button btClose = new Button(sh, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.addListener(SWT.Selection, e -> sh.close());
		sh.pack();
		sh.open();
		// The constructor blocks here until the window is disposed.
		while (!sh.isDisposed())
		{
			if (!sh.getDisplay().readAndDispatch()) sh.getDisplay().sleep();
		}
	}

	/**
	 * Sets the acknowledge time (now) and user of the shown messages, as EventsController.acknowledgeEvent does.
	 */
	private boolean acknowledge(TableItem[] items)
	{
		// One prepared update is batched per row, and all rows get the same timestamp taken once
		// before the loop.
		try (Connection connection = DbConnector.getDbConnectorInstance().getRemoteDbConnection();
				PreparedStatement ps = connection.prepareStatement("UPDATE EVENTS SET EVENT_ACK_TIME = ?, EVENT_ACK_USER_ID = ? WHERE EVENT_ID = ?"))
		{
			Timestamp now = new Timestamp(System.currentTimeMillis());
			for (TableItem ti : items)
			{
				ps.setTimestamp(1, now);
				// The acknowledging user column gets the string form of the USER event source.
				ps.setString(2, EventsConfig.Source.USER.toString());
				ps.setLong(3, (Long) ti.getData());
				ps.addBatch();
			}
			// Success is returned once the batch runs without an exception; per-row update counts
			// are not checked.
			ps.executeBatch();
			return true;
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			return false;
		}
	}
}
